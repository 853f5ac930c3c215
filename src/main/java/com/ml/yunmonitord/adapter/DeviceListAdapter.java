/*
 * Renders a RecyclerView of DeviceInfoBean entries as device cards in one of two layouts, big or
 * small, with one mode for the whole list taken from showModel. setList filters out entries whose
 * deviceId4group is "group" and refreshes the rows. onCreateViewHolder inflates the layout for the
 * current mode. onBindViewHolder fills in the name, the cloud tag, the online state, the 4G wallet
 * button and a cover image, then wires clicks. Every clickable child of a card reports to one
 * DeviceListAdapterOnclick with the bean, the tapped view and the bound position, so the receiver
 * tells actions apart by the view.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DevicePropertyBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHodler> {

    /**
     * Holds the filtered list built by setList. It starts empty, so getItemCount is 0 before the
     * first setList, and getDataList hands out this same object.
     */
    List<DeviceInfoBean> list = new ArrayList<>();

    //显示模式  0：大图，1：小图
    int showModel = 0;
    /**
     * The single receiver for all card clicks. It may stay null, in which case taps are ignored.
     */
    DeviceListAdapterOnclick mListener;

    /**
     * Builds a new list holding every entry whose deviceId4group is null, empty or any string
     * other than exactly "group", then refreshes all rows. For ids null, "", "cam" and "group",
     * the first three are kept. The argument is read but not changed, and it must not be null
     * because its size is read directly.
     */
    public void setList(List<DeviceInfoBean> list) {
        // 根据 deviceId4group 过滤
        List<DeviceInfoBean> filterList = new ArrayList<>();
        for(int i = 0; i < list.size(); i++) {
            if ((list.get(i).getDeviceId4group() == null || TextUtils.isEmpty(list.get(i).getDeviceId4group())) ||
                    !(list.get(i).getDeviceId4group().equals("group"))) {
                filterList.add(list.get(i));
            }
        }
        this.list = filterList;
        notifyDataSetChanged();
    }

    /**
     * Only stores the mode. Existing rows keep their layout until the adapter is refreshed, for
     * example by the next setList.
     */
    public void setShowModel(int showModel) {
        this.showModel = showModel;
    }

    public void setClickListener(DeviceListAdapterOnclick listener) {
        this.mListener = listener;
    }

    /**
     * Called for every clickable view of a card. view is the child that was tapped, and position
     * is the adapter position captured when the row was bound.
     */
    public interface DeviceListAdapterOnclick {
        void deviceListAdapterClick(DeviceInfoBean deviceInfoBean, View view, int position);
    }


    /**
     * Every row gets the same type, so a single mode applies to the whole list, and after a mode
     * change RecyclerView creates holders of the other type.
     */
    @Override
    public int getItemViewType(int position) {
        return showModel;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A mode of 0 selects the big card layout and any other value selects the small one.
        // Inflation uses the application context rather than the parent's context.
        if (viewType == 0) {
            View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.device_item_big, parent, false);
            return new ViewHodler(view);
        } else {
            View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.device_item_min, parent, false);
            return new ViewHodler(view);
        }

    }


    @Override
    public void onBindViewHolder(@NonNull ViewHodler holder, int position) {
        // Positions past the end of the list, and null entries, leave the holder as it was.
        if (list != null && list.size() > position) {
            DeviceInfoBean deviceInfoBean = list.get(position);
            // The name shows deviceNickName and falls back to deviceName when the nickname is null
            // or empty.
            if (deviceInfoBean != null) {
                //设备昵称
                holder.deviceItemName.setText(TextUtils.isEmpty(deviceInfoBean.deviceNickName) ? deviceInfoBean.deviceName : deviceInfoBean.deviceNickName);
                // The property bean may be null, and the 4G check below tests for that before
                // using it.
                DevicePropertyBean devicePropertyBean = deviceInfoBean.getmDevicePropertyBean();
                //云储存
                holder.deviceItemYun.setVisibility(View.GONE);
                // The cloud button appears only for device type 1 that passes
                // Utils.isSupportCloud. Every branch sets visibility explicitly because a holder
                // is reused for other devices.
                if (deviceInfoBean.getDeviceType() != 1) {

                    holder.deviceItemYun.setVisibility(View.GONE);
                } else {
                    if (Utils.isSupportCloud(deviceInfoBean)) {
                        holder.deviceItemYun.setVisibility(View.VISIBLE);
                    } else {
                        holder.deviceItemYun.setVisibility(View.GONE);
                    }
                }

                holder.deviceusecloudly.setVisibility(View.GONE);
                // The cloud usage row follows the same rule as the cloud button and shows the text
                // from getCloud().
                if (deviceInfoBean.getDeviceType() == 1 && Utils.isSupportCloud(deviceInfoBean)){
                    holder.deviceusecloudly.setVisibility(View.VISIBLE);
                    holder.deviceusecloudTextView.setText(deviceInfoBean.getCloud());
                } else {
                    holder.deviceusecloudly.setVisibility(View.GONE);
                }


                //Ai
                if ((devicePropertyBean != null && devicePropertyBean.getSmartAbilityList() != null && devicePropertyBean.getSmartAbilityList().size() > 0) || DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS) {
                    holder.deviceItemAi.setVisibility(View.GONE);
                } else {
                    holder.deviceItemAi.setVisibility(View.GONE);
                }

                // 在线状态
                if (deviceInfoBean.getStatus() == 1) {
                    //在线
                    holder.online1.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.online_green));
                    // Online cards get green status bars. The tag image depends on the language:
                    // simplified Chinese, other Chinese, or the English image for any language
                    // other than "zh".
                    holder.online2.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.online_green));
                    if("zh".equals(LanguageUtil.getLanguage())){
                        if(LanguageUtil.getSimplifiedChinese()){
                            //简体中文
                            holder.deviceIsOnline.setBackgroundResource(R.mipmap.icon_online_tag);
                        }else{
                            //正体中文
                            holder.deviceIsOnline.setBackgroundResource(R.mipmap.icon_online_tag_tw);
                        }

                        // The shade overlay is hidden for online devices in every language branch,
                        // while offline devices have it shown.
                        holder.device_item_shade.setVisibility(View.GONE);
                    }else{
                        holder.deviceIsOnline.setBackgroundResource(R.mipmap.icon_online_tag_en);
                        holder.device_item_shade.setVisibility(View.GONE);
                    }

                    // Online cards use the highlighted "_c" icon set and show the play button.
                    // Type 1 selects the IPC type icon and any other type selects the NVR icon.
                    holder.deviceItemType.setImageResource(deviceInfoBean.getDeviceType() == 1 ?R.mipmap.icon_dev_type_ipc_online : R.mipmap.icon_dev_type_nvr_online);
                    holder.deviceItem4G.setBackgroundResource(R.mipmap.wallet_bule);
                    holder.deviceItemYun.setBackgroundResource(R.mipmap.device_set_yun_c);
                    holder.deviceItemShare.setBackgroundResource(R.mipmap.device_set_share_c);
                    holder.deviceItemEditName.setBackgroundResource(R.mipmap.device_set_edit_name_c);
                    holder.deviceItemAi.setBackgroundResource(R.mipmap.device_set_ai_c);
                    holder.deviceItemSet.setBackgroundResource(R.mipmap.device_set_set_c);
                    holder.device_play.setVisibility(View.VISIBLE);

                } else {
                    //不在线
                    holder.online1.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.font_base_color_gray));
                    // Offline cards get gray bars, the offline tag on both tag views, the plain
                    // icon set and no play button.
                    holder.online2.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.font_base_color_gray));
                    if("zh".equals(LanguageUtil.getLanguage())){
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
                    holder.deviceItemType.setImageResource(deviceInfoBean.getDeviceType() == 1 ?R.mipmap.icon_dev_type_ipc_offline : R.mipmap.icon_dev_type_nvr_offline);
                    holder.deviceItem4G.setBackgroundResource(R.mipmap.wallet);
                    holder.deviceItemYun.setBackgroundResource(R.mipmap.device_set_yun);
                    holder.deviceItemShare.setBackgroundResource(R.mipmap.device_set_share);
                    holder.deviceItemEditName.setBackgroundResource(R.mipmap.device_set_edit_name);
                    holder.deviceItemAi.setBackgroundResource(R.mipmap.device_set_ai2);
                    holder.deviceItemSet.setBackgroundResource(R.mipmap.device_set_set);
                    holder.device_play.setVisibility(View.GONE);

                }

                //4G钱包
                if(MyApplication.getInstance().getResources().getString(R.string.application_id).equals("com.ml.yunmonitord") && deviceInfoBean.getDeviceType()==1 && LanguageUtil.getLanguageToCN_EN().equals("CN") && devicePropertyBean!=null && devicePropertyBean.getmNetLteConfigBean()!=null && !TextUtils.isEmpty(devicePropertyBean.getmNetLteConfigBean().getCCID())){
                    // The 4G wallet button needs all of the following: the application_id string
                    // resource equal to "com.ml.yunmonitord", device type 1, a language mapped to
                    // "CN", and a property bean whose LTE config carries a non-empty CCID.
                    // Otherwise it is hidden.
                    holder.deviceItem4G.setVisibility(View.VISIBLE);
                }else{
                    holder.deviceItem4G.setVisibility(View.GONE);
                }


                // FileNameUtils maps the device id to a string that Glide loads as the cover. A
                // null or empty result falls back to the bundled cover resource.
                String fileImage = deviceInfoBean.getDeviceId();
                fileImage = getFileImage(fileImage);

                if (!TextUtils.isEmpty(fileImage)) {
                    // Memory and disk caches are skipped so each bind reloads from the source. A
                    // load error shows the IPC cover for type 1 and the NVR cover otherwise.
                    Glide.with(MyApplication.getInstance())
                            .load(fileImage)
                            .apply(RequestOptions.bitmapTransform(new CenterCrop())
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .error(deviceInfoBean.getDeviceType() == 1 ? R.mipmap.ipc_cover : R.mipmap.nvr_cover)
                                    .placeholder(deviceInfoBean.getDeviceType() == 1 ? R.mipmap.ipc_cover : R.mipmap.nvr_cover))
                            .into(holder.deviceDeviceBg);
                } else {
                    // Without a screenshot, the type-based cover resource is loaded directly with
                    // the same center crop.
                    Glide.with(MyApplication.getInstance())
                            .load(deviceInfoBean.getDeviceType() == 1 ? R.mipmap.ipc_cover : R.mipmap.nvr_cover)
                            .apply(RequestOptions.bitmapTransform(new CenterCrop())
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .placeholder(deviceInfoBean.getDeviceType() == 1 ? R.mipmap.ipc_cover : R.mipmap.nvr_cover))
                            .into(holder.deviceDeviceBg);
                }

                // Clicks are rewired on every bind so the listener captures this row's bean and
                // position, replacing the one left from the holder's previous device.
                initClick(holder, deviceInfoBean, position);

            }
        }
    }

    /**
     * Returns whatever FileNameUtils.containScreenShotCoverFileName gives for the id.
     * onBindViewHolder treats null or empty as no screenshot.
     */
    public String getFileImage(String deviceId) {
        return FileNameUtils.containScreenShotCoverFileName(deviceId);

    }


    /**
     * One listener is shared by the root, the action icons, the cover and the shade, so taps on an
     * offline card under its shade still arrive. mListener is read at click time, so
     * setClickListener also affects rows that were already bound.
     */
    private void initClick(ViewHodler holder, DeviceInfoBean deviceInfoBean, int position) {

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.deviceListAdapterClick(deviceInfoBean, v, position);
                }
            }
        };

        holder.rootView.setOnClickListener(listener);
        holder.deviceItemYun.setOnClickListener(listener);
        holder.deviceItem4G.setOnClickListener(listener);
        holder.deviceItemSet.setOnClickListener(listener);
        holder.deviceItemShare.setOnClickListener(listener);
        holder.deviceItemEditName.setOnClickListener(listener);
        holder.deviceItemAi.setOnClickListener(listener);
        holder.deviceDeviceBg.setOnClickListener(listener);
        holder.device_item_shade.setOnClickListener(listener);

    }

    @Override
    public int getItemCount() {
        // Reports the filtered count, not the size of the list passed to setList.
        return list == null ? 0 : list.size();
    }



    /**
     * Looks up each card view by id once per holder. Both card layouts need views with these ids,
     * because onBindViewHolder uses each one without a null check.
     */
    class ViewHodler extends RecyclerView.ViewHolder {

        View rootView;
        ImageView deviceDeviceBg;
        ImageView deviceItemYun, deviceItemShare, deviceItemEditName, deviceItemAi, deviceItemSet,deviceItem4G;
        TextView deviceItemName;
        ImageView deviceItemType;
        View online1, online2;
        ImageView deviceIsOnline;
        ImageView deviceIsOnline2;
        ConstraintLayout device_item_shade;
        ImageView device_play;

        LinearLayout deviceusecloudly;
        TextView deviceusecloudTextView;

        public ViewHodler(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.device_item_root);
            deviceDeviceBg = itemView.findViewById(R.id.device_device_bg);
            deviceItemYun = itemView.findViewById(R.id.device_item_yun);
            deviceItemShare = itemView.findViewById(R.id.device_item_share);
            deviceItemEditName = itemView.findViewById(R.id.device_item_edit_name);
            deviceItemAi = itemView.findViewById(R.id.device_item_ai);
            deviceItemSet = itemView.findViewById(R.id.device_item_set);
            deviceItem4G = itemView.findViewById(R.id.device_item_4g);
            deviceItemName = itemView.findViewById(R.id.device_item_name);
            deviceItemType = itemView.findViewById(R.id.device_item_type);
            online1 = itemView.findViewById(R.id.device_item_online1);
            online2 = itemView.findViewById(R.id.device_item_online2);
            deviceIsOnline = itemView.findViewById(R.id.device_is_online);
            device_item_shade = itemView.findViewById(R.id.device_item_shade);
            device_play = itemView.findViewById(R.id.device_play);
            deviceIsOnline2 = itemView.findViewById(R.id.device_is_online2);
            deviceusecloudly = itemView.findViewById(R.id.device_is_usecloud_ly);
            deviceusecloudTextView = itemView.findViewById(R.id.device_is_usecloud);
        }
    }

    /**
     * Returns the adapter's own filtered list, not a copy, so changes made through it reach the
     * rows on the next refresh.
     */
    public List<DeviceInfoBean> getDataList() {
        return list;
    }

}
