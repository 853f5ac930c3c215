/*
 * Renders a RecyclerView of I8HDeviceInfo entries as big or small device cards, with one mode for
 * the whole list taken from showModel. setList keeps the caller's list unfiltered.
 * onBindViewHolder sets the name, the online state from getIsLogin, the type icons and a cover
 * image looked up by serial number, then wires clicks. The edit-name, AI and settings icons, the
 * cover, the shade and the root all report to one DeviceListAdapterOnclick with the device, the
 * tapped view and the bound position.
 */
package com.ml.yunmonitord.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

public class I8HDeviceListAdapter extends RecyclerView.Adapter<I8HDeviceListAdapter.ViewHodler> {

    /**
     * Starts empty. setList replaces it with the caller's list object, which may be null.
     */
    List<I8HDeviceInfo> list = new ArrayList<>();

    //显示模式  0：大图，1：小图
    int showModel = 0;
    /**
     * The click receiver. While it is null, taps are dropped.
     */
    I8HDeviceListAdapter.DeviceListAdapterOnclick mListener;

    /**
     * Stores the given list without copying or filtering, then refreshes all rows. A null list is
     * accepted and shows no rows.
     */
    public void setList(List<I8HDeviceInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Only stores the mode. It takes effect when RecyclerView next creates holders, for example
     * after the refresh in setList.
     */
    public void setShowModel(int showModel) {
        this.showModel = showModel;
    }

    public void setClickListener(I8HDeviceListAdapter.DeviceListAdapterOnclick listener) {
        this.mListener = listener;
    }

    public interface DeviceListAdapterOnclick {
        void deviceListAdapterClick(I8HDeviceInfo deviceInfoBean, View view, int position);
    }


    /**
     * Every row gets the same type, so one mode covers the whole list.
     */
    @Override
    public int getItemViewType(int position) {
        return showModel;
    }

    @NonNull
    @Override
    public I8HDeviceListAdapter.ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A mode of 0 selects the big I8H card and any other value selects the small one.
        if (viewType == 0) {
            View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.i8h_device_item_big, parent, false);
            return new I8HDeviceListAdapter.ViewHodler(view);
        } else {
            View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.i8h_device_item_min, parent, false);
            return new I8HDeviceListAdapter.ViewHodler(view);
        }

    }


    @Override
    public void onBindViewHolder(@NonNull I8HDeviceListAdapter.ViewHodler holder, int position) {
        // Positions past the end of the list, and null entries, leave the holder untouched.
        if (list != null && list.size() > position) {
            I8HDeviceInfo deviceInfoBean = list.get(position);
            if (deviceInfoBean != null) {
                //设备名称
                holder.deviceItemName.setText(deviceInfoBean.getDeviceName());

                // 在线状态
                if (deviceInfoBean.getIsLogin() == 1) {
                    //在线
                    holder.deviceItemType.setImageResource(deviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC ? R.mipmap.icon_dev_type_ipc_online : R.mipmap.icon_dev_type_nvr_online);
                    // Logged-in devices, where getIsLogin() is 1, get the highlighted "_c" icons
                    // and the play button. The IPC type selects the camera icon and any other type
                    // selects the NVR icon.
                    holder.deviceItemEditName.setBackgroundResource(R.mipmap.device_set_edit_name_c);
                    holder.deviceItemAi.setBackgroundResource(R.mipmap.device_set_ai_c);
                    holder.deviceItemSet.setBackgroundResource(R.mipmap.device_set_set_c);
                    holder.device_play.setVisibility(View.VISIBLE);

                    // The tag image follows the language: simplified or other Chinese for "zh",
                    // and the English image otherwise. The shade is hidden in each case.
                    if("zh".equals(LanguageUtil.getLanguage())){
                        if(LanguageUtil.getSimplifiedChinese()){
                            //简体中文
                            holder.deviceIsOnline.setBackgroundResource(R.mipmap.icon_online_tag);
                        }else{
                            //正体中文
                            holder.deviceIsOnline.setBackgroundResource(R.mipmap.icon_online_tag_tw);
                        }

                        holder.device_item_shade.setVisibility(View.GONE);
                    }else{
                        holder.deviceIsOnline.setBackgroundResource(R.mipmap.icon_online_tag_en);
                        holder.device_item_shade.setVisibility(View.GONE);
                    }

                } else {
                    //不在线
                    if("zh".equals(LanguageUtil.getLanguage())){
                        // Offline cards show the offline tag on both tag views and show the shade
                        // over the card.
                        if(LanguageUtil.getSimplifiedChinese()){
                            //简体中文
                            holder.deviceIsOnline.setBackgroundResource(R.mipmap.icon_offline_tag);
                            holder.deviceIsOnline2.setBackgroundResource(R.mipmap.icon_offline_tag);
                        }else{
                            //正体中文
                            holder.deviceIsOnline.setBackgroundResource(R.mipmap.icon_offline_tag_tw);
                            holder.deviceIsOnline2.setBackgroundResource(R.mipmap.icon_offline_tag_tw);
                        }
                        holder.device_item_shade.setVisibility(View.VISIBLE);
                    }else{
                        holder.deviceIsOnline.setBackgroundResource(R.mipmap.icon_offline_tag_en);
                        holder.deviceIsOnline2.setBackgroundResource(R.mipmap.icon_offline_tag_en);
                        holder.device_item_shade.setVisibility(View.VISIBLE);
                    }
                    // Offline cards hide play and switch to the plain icon set.
                    holder.device_play.setVisibility(View.GONE);
                    holder.deviceItemType.setImageResource(deviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC ? R.mipmap.icon_dev_type_ipc_offline : R.mipmap.icon_dev_type_nvr_offline);
                    holder.deviceItemEditName.setBackgroundResource(R.mipmap.device_set_edit_name);
                    holder.deviceItemAi.setBackgroundResource(R.mipmap.device_set_ai2);
                    holder.deviceItemSet.setBackgroundResource(R.mipmap.device_set_set);

                }

                // The cover lookup uses the serial number. A null or empty result falls back to
                // the bundled IPC or NVR cover.
                String fileImage = deviceInfoBean.getSerialNo();
                fileImage = getFileImage(fileImage);

                if (!TextUtils.isEmpty(fileImage)) {
                    // Caches are skipped so each bind reloads the cover from its source. A load
                    // error shows the cover that matches the device type.
                    Glide.with(MyApplication.getInstance())
                            .load(fileImage)
                            .apply(RequestOptions.bitmapTransform(new CenterCrop())
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .error(deviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC ? R.mipmap.ipc_cover : R.mipmap.nvr_cover)
                                    .placeholder(deviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC ? R.mipmap.ipc_cover : R.mipmap.nvr_cover))
                            .into(holder.deviceDeviceBg);
                } else {
                    // Without a screenshot, the type-based cover resource is loaded directly with
                    // the same center crop.
                    Glide.with(MyApplication.getInstance())
                            .load(deviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC ? R.mipmap.ipc_cover : R.mipmap.nvr_cover)
                            .apply(RequestOptions.bitmapTransform(new CenterCrop())
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .placeholder(deviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC ? R.mipmap.ipc_cover : R.mipmap.nvr_cover))
                            .into(holder.deviceDeviceBg);
                }

                // Clicks are rewired on every bind so the listener holds this row's device and
                // position rather than those of the holder's previous device.
                initClick(holder, deviceInfoBean, position);

            }
        }
    }

    /**
     * Returns FileNameUtils.containScreenShotCoverFileName for the serial number. Null or empty
     * means no cover file.
     */
    public String getFileImage(String deviceId) {
        return FileNameUtils.containScreenShotCoverFileName(deviceId);

    }


    /**
     * One listener serves the root, the three action icons, the cover and the shade. mListener is
     * read at click time, so a listener set later still receives taps.
     */
    private void initClick(I8HDeviceListAdapter.ViewHodler holder, I8HDeviceInfo deviceInfoBean, int position) {

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.deviceListAdapterClick(deviceInfoBean, v, position);
                }
            }
        };

        holder.rootView.setOnClickListener(listener);
        holder.deviceItemSet.setOnClickListener(listener);
        holder.deviceItemEditName.setOnClickListener(listener);
        holder.deviceItemAi.setOnClickListener(listener);
        holder.deviceDeviceBg.setOnClickListener(listener);
        holder.device_item_shade.setOnClickListener(listener);

    }

    @Override
    public int getItemCount() {
        // A null list from setList counts as empty.
        return list == null ? 0 : list.size();
    }



    /**
     * Looks up each card view by id once per holder. Both I8H layouts need these ids, because
     * binding uses every view without a null check.
     */
    class ViewHodler extends RecyclerView.ViewHolder {

        View rootView;
        ImageView deviceDeviceBg;
        ImageView  deviceItemEditName, deviceItemAi, deviceItemSet;
        TextView deviceItemName;
        ImageView deviceItemType;
        ImageView deviceIsOnline;
        ImageView deviceIsOnline2;
        ConstraintLayout device_item_shade;
        ImageView device_play;

        public ViewHodler(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.device_item_root);
            deviceDeviceBg = itemView.findViewById(R.id.device_device_bg);
            deviceItemEditName = itemView.findViewById(R.id.device_item_edit_name);
            deviceItemAi = itemView.findViewById(R.id.device_item_ai);
            deviceItemSet = itemView.findViewById(R.id.device_item_set);
            deviceItemName = itemView.findViewById(R.id.device_item_name);
            deviceItemType = itemView.findViewById(R.id.device_item_type);
            deviceIsOnline = itemView.findViewById(R.id.device_is_online);
            device_item_shade = itemView.findViewById(R.id.device_item_shade);
            device_play = itemView.findViewById(R.id.device_play);
            deviceIsOnline2 = itemView.findViewById(R.id.device_is_online2);
        }
    }

    /**
     * Returns the same list object that was passed to setList, or the initial empty list.
     */
    public List<I8HDeviceInfo> getDataList() {
        return list;
    }

}
