/*
 * Feeds a grid of channel cells for one device group, where each cell shows a check icon, a
 * channel label and a cover image found from the item's subId. Tapping a cell passes the item, the
 * cell layout and its index to a listener of the type declared on DeviceGroup4ListViewAdapter,
 * then redraws the whole grid. DeviceGroup4ListViewAdapter creates one of these per row and sets
 * that shared listener on it.
 */
package com.ml.yunmonitord.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceGroupGridInfo;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.FileNameUtils;

import java.util.List;

public class DeviceGroup4GridViewAdapter extends BaseAdapter {
    Activity mContext;
    LayoutInflater mLayoutInflater;
    List<DeviceGroupGridInfo> mFileGridViewList;
    int mCount = 0;

    /**
     * Typed with the list adapter's callback so the list adapter can hand its own listener
     * straight down to each grid it builds.
     */
    DeviceGroup4ListViewAdapter.DeviceGroup4ListViewAdapterOnclick mListener;

    public DeviceGroup4GridViewAdapter(Activity context, List<DeviceGroupGridInfo> fileGridViewList) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mFileGridViewList = fileGridViewList;
    }

    public void setClickListener(DeviceGroup4ListViewAdapter.DeviceGroup4ListViewAdapterOnclick listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty grid rather than throwing.
        return mFileGridViewList == null ? 0 : mFileGridViewList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFileGridViewList == null ? null : mFileGridViewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mFileGridViewList == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflate and look up the child views only for a fresh cell, then cache them in the tag so
        // recycled cells skip findViewById.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_device_group_ch_gv, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.item_device_group_ch_gv_iv);
            holder.check = (ImageView) convertView.findViewById(R.id.item_device_group_ch_gv_select);
            holder.name = (TextView) convertView.findViewById(R.id.item_device_group_ch_gv_tv);
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.item_device_group_ch_gv_rel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the icon because a recycled cell may still carry the previous item's
        // icon.
        if (mFileGridViewList.get(position).isCheck()) {
            holder.check.setBackgroundResource(R.mipmap.check_select_true);
        }else {
            holder.check.setBackgroundResource(R.mipmap.check_select_false);
        }

        // The label is the resource text followed directly by the channel value, with no separator
        // added here.
        holder.name.setText(mContext.getString(R.string.device_group_string3)+mFileGridViewList.get(position).getDeviceChannel());

        // The anonymous listener below can only capture an effectively final variable, and holder
        // is reassigned above.
        ViewHolder finalHolder = holder;
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.deviceGroup4ListViewAdapterClick(mFileGridViewList.get(position), finalHolder.rl, position);
                }
                // Redrawing after the callback makes any change the listener made to the items,
                // such as their check flags, show on every cell.
                notifyDataSetChanged();
            }
        });

        // An empty path means no cover was found, so the default icon is drawn centred without
        // cropping instead of the crop used for real covers.
        String FileImage = getFileImage(mFileGridViewList.get(position).getSubId());
        if (!TextUtils.isEmpty(FileImage)) {
            // Memory and disk caching are both skipped, so a cover rewritten under the same path
            // is read again on each bind.
            Glide.with(MyApplication.getInstance())
                    .load(FileImage)
                    .apply(RequestOptions
                            .bitmapTransform(new CenterCrop())
                            .skipMemoryCache(true)//不缓存到内存
                            .diskCacheStrategy(DiskCacheStrategy.NONE)//不缓存到SD卡
                            .error(R.mipmap.alarm_defult)
                            .placeholder(R.mipmap.alarm_defult))
                    .into(holder.img);
        } else {
            Glide.with(MyApplication.getInstance())
                    .load(R.mipmap.alarm_defult)
                    .apply(RequestOptions
                            .bitmapTransform(new CenterInside())
                            .skipMemoryCache(true)//不缓存到内存
                            .diskCacheStrategy(DiskCacheStrategy.NONE)//不缓存到SD卡
                            .placeholder(R.mipmap.alarm_defult))
                    .into(holder.img);
        }

        return convertView;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show on the next
     * redraw.
     */
    public void refresh(List<DeviceGroupGridInfo> fileGridViewList) {
        this.mFileGridViewList = fileGridViewList;
        notifyDataSetChanged();
    }


    /**
     * Counts the items whose check flag is set, for example two of three channels checked gives 2;
     * the list must not be null here.
     */
    public int getNum(){
        int count = 0;
        for (int i = 0; i<mFileGridViewList.size(); i++) {
            if (mFileGridViewList.get(i).isCheck()) {
                count++;
            }
        }
        Log.e("wy","======num==="+count);
        return count;
    }

    private class ViewHolder {
        ImageView img;
        TextView name;
        ImageView check;
        RelativeLayout rl;
    }


    /**
     * Delegates the lookup so both image branches in getView depend only on whether the returned
     * path is empty.
     */
    public String getFileImage(String fileName) {
        return FileNameUtils.containScreenShotCoverFileName4Group(fileName);
    }

}
