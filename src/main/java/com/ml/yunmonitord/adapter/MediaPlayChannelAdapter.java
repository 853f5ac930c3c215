/*
 * Lists devices as playable channels, marking in red those whose id is a key in the shared
 * now-playing map and in blue the rest. An optional ChannelListInfoBean overrides labels by
 * position and adds an online or offline tag, which type 2 hides. A tap on a device not already
 * playing asks the onClick listener to open it, swaps the id the listener returns out of the map
 * for the tapped one and redraws; a tap on a playing device only shows a toast.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.util.Map;

public class MediaPlayChannelAdapter extends BaseAdapter<DeviceInfoBean, MediaPlayChannelAdapter.onClick> {

    /**
     * Ids of devices currently playing; only key presence matters, values are stored as empty
     * strings. setSelect must supply it before the first bind, since binding and tapping read it
     * without a null check.
     */
    Map<String, String> nowPalyDevice;
    int defult = R.color.base_blue;
    ChannelListInfoBean info;

    /**
     * Display mode: 2 hides the online tag, any other value shows it; the change appears at the
     * next redraw since setType does not trigger one.
     */
    int type = 1;

    @Override
    protected void setBindViewHolder(SmipleViewHolder holder, int position) {
        if (list == null || list.size() <= position) return;
        DeviceInfoBean deviceInfoBean = list.get(position);

        LinearLayout layout = (LinearLayout) holder.getView(R.id.media_play_channel_item_layout);
        ImageView img = (ImageView) holder.getView(R.id.media_play_channel_item_img);
        ImageView onlineImg = (ImageView) holder.getView(R.id.media_play_channel_item_online_img);
        TextView name = (TextView) holder.getView(R.id.media_play_channel_item_name);
        name.setText(Utils.childDeviceInfoBeanName(deviceInfoBean.getDeviceName()));

        layout.setBackgroundResource(R.drawable.shape_item_bg_stroke_10);
        img.setImageResource(R.mipmap.device_label_select);

        if (nowPalyDevice.get(deviceInfoBean.getDeviceId()) != null) {
            name.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.red_base));
        } else {
            name.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.base_blue));
        }

        try {

            // Tag visibility is only touched when status data covers this row; otherwise the view
            // keeps whatever it had.
            if (info != null && info.getChannelStatus() != null && info.getChannelStatus().size() > position) {

                if (type == 2) {
                    onlineImg.setVisibility(View.GONE);
                } else {
                    onlineImg.setVisibility(View.VISIBLE);
                }

                // Index-based lookup: status entry n describes row n, and its name replaces the
                // device name.
                ChannelListInfoBean.ChannelStatusBean bean1 = info.getChannelStatus().get(position);

                if (bean1 != null) {
                    name.setText(bean1.getChannelName());
                    // Status 1 picks the online tag, any other value the offline one, localized as
                    // simplified Chinese, traditional Chinese or English.
                    if (bean1.getStatus() == 1) {


                        if ("zh".equals(LanguageUtil.getLanguage())) {
                            if (LanguageUtil.getSimplifiedChinese()) {
                                onlineImg.setBackgroundResource(R.mipmap.icon_online_tag);
                            } else {
                                onlineImg.setBackgroundResource(R.mipmap.icon_online_tag_tw);
                            }
                        } else {
                            onlineImg.setBackgroundResource(R.mipmap.icon_online_tag_en);
                        }
                    } else {

                        if ("zh".equals(LanguageUtil.getLanguage())) {
                            if (LanguageUtil.getSimplifiedChinese()) {
                                onlineImg.setBackgroundResource(R.mipmap.icon_offline_tag);
                            } else {
                                onlineImg.setBackgroundResource(R.mipmap.icon_offline_tag_tw);
                            }
                        } else {
                            onlineImg.setBackgroundResource(R.mipmap.icon_offline_tag_en);
                        }
                    }
                }
            }
        }catch (Exception e){

        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (nowPalyDevice.get(list.get(position).getDeviceId()) == null) {
                        // The listener returns the id of the device it replaced; for example with
                        // map {A} and a tap on B returning A, the map becomes {B}.
                        String deviceId = listener.onItemClick(list.get(position), position);
                        nowPalyDevice.remove(deviceId);
                        nowPalyDevice.put(list.get(position).getDeviceId(), "");
                        // Only a momentary color: the redraw right after rebinds this row, now in
                        // the map, in red.
                        name.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.white));
                        notifyDataSetChanged();
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_is_open));
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.media_play_channel_item;
    }

    public interface onClick {
        String onItemClick(DeviceInfoBean selectPosition, int position);
    }

    public void setSelect(Map<String, String> nowPalyDevice) {
        this.nowPalyDevice = nowPalyDevice;
    }

    public void setTextColor(int defult) {
        this.defult = defult;
    }

    public void setChannelListInfoBean(ChannelListInfoBean info){
        this.info = info;
        notifyDataSetChanged();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
