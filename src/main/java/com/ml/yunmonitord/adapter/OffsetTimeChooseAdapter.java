/*
 * Shows each offset with the minute string appended, using the one-line encode row layout. On a
 * tap it passes the Integer offset and its position to the listener.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.TextView;

import com.ml.yunmonitord.R;

/**
 * The daylight-saving offsets to choose from, in minutes; a tap hands the offset to the listener.
 */
public class OffsetTimeChooseAdapter extends BaseAdapter<Integer, OffsetTimeChooseAdapter.onClick> {

    public interface onClick {
        void onItemClick(Integer offsetTime, int position);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_channel_encode;
    }

    @Override
    protected void setBindViewHolder(SmipleViewHolder holder, final int position) {
        final Integer offset = list.get(position);
        TextView textView = (TextView) holder.getView(R.id.item_channel_encode_tv);
        // Example: 30 with a minute string of "min" shows "30min"; no space is added between the
        // number and the unit.
        textView.setText(offset + textView.getResources().getString(R.string.minute));
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(offset, position);
                }
            }
        });
    }
}
