/*
 * Backs a ListView of PTZ presets whose final entry is a trailing add slot rather than a preset:
 * it shows the cruise placeholder image, no title and no checkbox. Tapping that slot asks the
 * Ptz2AdapterOnclick listener to add one unless the list is full, while tapping any other entry
 * asks it to call that preset. Set mode, switched on by a long press or setSetFlag, reveals
 * checkboxes, and tapping one leaves at most that preset checked. Thumbnails come from a locally
 * saved capture file named after the user, the device and the preset number.
 */
package com.ml.yunmonitord.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.PTZ2Bean;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.GlideUtils;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

public class Ptz2Adapter extends android.widget.BaseAdapter {

    /**
     * When true, checkboxes are shown on every preset row; it is read on each bind, so a change
     * shows after the next redraw.
     */
    boolean isSetFlag;
    DeviceInfoBean mDeviceInfoBean;
    Activity mContext;
    LayoutInflater mLayoutInflater;
    List<PTZ2Bean.DataDTO.PresetListDTO> mList;
    Ptz2AdapterOnclick mListener;


    public Ptz2Adapter(Activity activity, List<PTZ2Bean.DataDTO.PresetListDTO> ptzList, DeviceInfoBean deviceInfoBean) {
        mLayoutInflater = LayoutInflater.from(activity);
        mContext = activity;
        mList = ptzList;
        mDeviceInfoBean = deviceInfoBean;
    }

    public void setClickListener(Ptz2AdapterOnclick mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        // The list holds the trailing slot as its last element, so three presets plus the slot
        // give a count of four.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList == null ? null : mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they change whenever the list is refreshed.
        return mList == null ? 0 : i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Views are inflated once and recycled; the holder cached in the tag saves repeated
        // findViewById lookups.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.item_ptz2_, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.img = view.findViewById(R.id.item_ptz2_iv);
            viewHolder.check = view.findViewById(R.id.item_ptz2_iv_select);
            viewHolder.name = view.findViewById(R.id.item_ptz2_tv);
            viewHolder.rl = view.findViewById(R.id.item_ptz2_rel);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }



        if (isSetFlag) {
            viewHolder.check.setVisibility(View.VISIBLE);
        } else {
            viewHolder.check.setVisibility(View.GONE);
        }
        // The check image always follows the bean's flag, so rebinding after notifyDataSetChanged
        // reflects the selection changes made by the taps below.
        if (mList.get(position).isCheck()) {
            viewHolder.check.setBackgroundResource(R.mipmap.check_select_true);
        } else {
            viewHolder.check.setBackgroundResource(R.mipmap.check_select_false);
        }
        viewHolder.name.setText(mList.get(position).getTitle());



        ViewHolder finalViewHolder = viewHolder;
        viewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == getCount() - 1) {
                    // With the slot counted, 17 entries mean 16 presets; the add request is not
                    // sent and the toast is shown instead.
                    if (mList.size() >= 17) {
                        ToastUtils.getToastUtils().showToast(mContext, mContext.getString(R.string.ptz_max_16));
                        return;
                    }
                    if (mListener != null) {
                        mListener.ListViewAdapterClick(mList.get(position), finalViewHolder.rl, position);
                    }
                } else {
                    if (mListener != null) {
                        mListener.ListViewAdapterCallClick(mList.get(position), finalViewHolder.rl, position);
                    }
                }
                // Redraws after every tap, whether or not the listener changed anything.
                notifyDataSetChanged();
            }
        });
        // A long press enters set mode with only this item checked. It returns true, so the
        // ordinary click is not dispatched afterward.
        viewHolder.rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mListener != null) {
                    mListener.ListViewAdapterLongClick(mList.get(position), finalViewHolder.rl, position);
                }
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setCheck(false);
                }
                mList.get(position).setCheck(true);
                setSetFlag(true);
                notifyDataSetChanged();
                return true;
            }
        });
        viewHolder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a checked box clears it; tapping an unchecked one clears every other
                // preset first, leaving only this one checked.
                if (mList.get(position).isCheck()) {
                    mList.get(position).setCheck(false);
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setCheck(false);
                    }
                    mList.get(position).setCheck(true);
                }
                notifyDataSetChanged();
            }
        });

        // Both branches use the alarm placeholder as the error image, shown when no capture file
        // can be loaded.
        String localCaptureURL = getLocalCaptureURL(mList.get(position).getNo());
        if (!TextUtils.isEmpty(localCaptureURL)) {
            GlideUtils.loadImage(mContext, localCaptureURL, GlideUtils.optionsAddErrorImage(GlideUtils.creatRequestOptionsNowCache(), R.mipmap.alarm_defult), viewHolder.img);
        } else {
            GlideUtils.loadImage(mContext, "", GlideUtils.optionsAddErrorImage(GlideUtils.creatRequestOptionsNowCache(), R.mipmap.alarm_defult), viewHolder.img);
        }


        // Runs after the preset setup so the trailing slot overrides the thumbnail, hides the
        // checkbox (INVISIBLE keeps its space) and blanks the title.
        if (position == mList.size() - 1) {
            GlideUtils.loadImage(mContext, "", GlideUtils.optionsAddErrorImage(GlideUtils.creatRequestOptionsNowCache(), R.mipmap.cruise_defult), viewHolder.img);
            viewHolder.check.setVisibility(View.INVISIBLE);
            viewHolder.name.setText("");
        }

        return view;
    }

    public void refresh(List<PTZ2Bean.DataDTO.PresetListDTO> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        ImageView img;
        ImageView check;
        TextView name;
        RelativeLayout rl;
    }

    /**
     * Builds the expected capture file name from the logged-in user's id, this device's id and the
     * preset number; any exception while doing so leaves an empty string.
     */
    public String getLocalCaptureURL(int presetId) {
        String pic_url = "";
        try {
            pic_url = FileNameUtils.creatScreenShotCruiseFileName(UserInfoController.getInstance().getUserInfoBean().getUserId(), mDeviceInfoBean.getDeviceId(), presetId);
        } catch (Exception e) {
        }
        return pic_url;
    }

    public boolean isSetFlag() {
        return isSetFlag;
    }

    public void setSetFlag(boolean setFlag) {
        isSetFlag = setFlag;
    }

    public interface Ptz2AdapterOnclick {
        void ListViewAdapterCallClick(PTZ2Bean.DataDTO.PresetListDTO mItemText, View view, int position);

        void ListViewAdapterClick(PTZ2Bean.DataDTO.PresetListDTO mItemText, View view, int position);

        void ListViewAdapterLongClick(PTZ2Bean.DataDTO.PresetListDTO mItemText, View view, int position);
    }
}
