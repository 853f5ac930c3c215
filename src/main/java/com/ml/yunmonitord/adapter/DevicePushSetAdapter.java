/*
 * Lists push event settings with an on/off tick image per row. A tap flips the bean's
 * pushItemIsOpen flag in place and updates the tick image directly, without a rebind. It then
 * passes the changed bean to the listener, which therefore sees the new state.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DevicePushSetItemBean;

/**
 * The push events of a device, each with an on/off box; a tap flips the event and hands the row to
 * the listener.
 */
public class DevicePushSetAdapter extends BaseAdapter<DevicePushSetItemBean, DevicePushSetAdapter.ItemClick> {

    public interface ItemClick {
        void onItemClick(DevicePushSetItemBean item, int position);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_device_set;
    }

    @Override
    protected void setBindViewHolder(SmipleViewHolder holder, final int position) {
        final DevicePushSetItemBean item = list.get(position);
        ((TextView) holder.getView(R.id.item_device_set_title)).setText(item.getPushItemName());
        // Final so that the click handler can redraw this same image after the flip.
        final ImageView select = (ImageView) holder.getView(R.id.item_device_set_image);
        select.setImageResource(item.isPushItemIsOpen() ? R.mipmap.check_select_true : R.mipmap.check_select_false);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean in the list is changed itself, so anyone holding the list sees the new
                // value without a copy step.
                item.setPushItemIsOpen(!item.isPushItemIsOpen());
                select.setImageResource(item.isPushItemIsOpen() ? R.mipmap.check_select_true : R.mipmap.check_select_false);
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });
    }
}
