/*
 * Shows each DevicePushSetBean by its channel name, reusing the one-line row layout of the encode
 * list. On a tap it passes the whole bean and its position to the listener, so the screen receives
 * the settings and not just the name.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DevicePushSetBean;

/**
 * The push settings of the channels of a device, one channel name a row; a tap hands the channel's
 * settings to the listener.
 */
public class DevicePushPopuAdapter extends BaseAdapter<DevicePushSetBean, DevicePushPopuAdapter.ItemClick> {

    public interface ItemClick {
        void onItemClick(DevicePushSetBean devicePushSetBean, int position);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_channel_encode;
    }

    @Override
    protected void setBindViewHolder(SmipleViewHolder holder, final int position) {
        final DevicePushSetBean bean = list.get(position);
        ((TextView) holder.getView(R.id.item_channel_encode_tv)).setText(bean.getChannelName());
        // A tap with no listener set is ignored; the bean passed is the one bound to this row at
        // its last bind.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean, position);
                }
            }
        });
    }
}
