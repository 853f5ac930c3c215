/*
 * Shows each channel's name and a status label, coloured green for status 1 and grey otherwise.
 * There is no tap handling, so the listener type is just Object.
 */
package com.ml.yunmonitord.adapter;

import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ChannelListInfoBean;

/**
 * The channels of a device with their state: status 1 is online, anything else offline.
 */
public class ChannelInfoAdapter extends BaseAdapter<ChannelListInfoBean.ChannelStatusBean, Object> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_channel_info;
    }

    @Override
    protected void setBindViewHolder(SmipleViewHolder holder, int position) {
        ChannelListInfoBean.ChannelStatusBean bean = list.get(position);
        ((TextView) holder.getView(R.id.item_channel_info_name)).setText(bean.getChannelName());
        TextView status = (TextView) holder.getView(R.id.item_channel_info_status);
        // Any status other than 1, including 0 or an unknown code, falls to the offline branch
        // with the grey colour.
        if (bean.getStatus() == 1) {
            status.setText("Online");
            status.setTextColor(status.getResources().getColor(R.color.online_green));
        } else {
            status.setText(R.string.device_offline);
            status.setTextColor(status.getResources().getColor(R.color.font_base_color_gray));
        }
    }
}
