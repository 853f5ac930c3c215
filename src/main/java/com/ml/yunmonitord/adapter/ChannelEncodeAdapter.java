/*
 * Binds a list of plain strings, one per row, and reports each tap to the listener with the tapped
 * text and its position. The row layout is shared with DevicePushPopuAdapter and
 * OffsetTimeChooseAdapter.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.TextView;

import com.ml.yunmonitord.R;

/**
 * The choices of the list dialog (ChannelEncodeSetDialogFragment), one text a row; a tap hands the
 * text and its position to the listener.
 */
public class ChannelEncodeAdapter extends BaseAdapter<String, ChannelEncodeAdapter.ItemClick> {

    public interface ItemClick {
        void onItemClick(String value, int position);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_channel_encode;
    }

    @Override
    protected void setBindViewHolder(SmipleViewHolder holder, final int position) {
        final String value = list.get(position);
        ((TextView) holder.getView(R.id.item_channel_encode_tv)).setText(value);
        // The text and position are captured at bind time, so the listener gets the value shown on
        // that row; a tap with no listener set is ignored.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(value, position);
                }
            }
        });
    }
}
