/*
 * Lists server notices, each ServerNotifyBean row showing its title, message and start time
 * formatted by TimeUtils, and hands the tapped bean to the StationLetterAdapterClick listener held
 * by BaseAdapter.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ServerNotifyBean;
import com.ml.yunmonitord.util.TimeUtils;

public class StationLetterAdapter extends BaseAdapter<ServerNotifyBean, StationLetterAdapter.StationLetterAdapterClick> {
    public interface StationLetterAdapterClick {
        void adapeterClick(ServerNotifyBean item);
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.station_letter_item_layout;
    }

    @Override
    protected void setBindViewHolder(SmipleViewHolder holder, int pos) {
        // The list is read without a null or size check, so it must be set before binding; a null
        // entry leaves the row's views untouched.
        ServerNotifyBean serverNotifyBean = list.get(pos);
        if (serverNotifyBean != null) {
            TextView title = (TextView) holder.getView(R.id.title);
            TextView context = (TextView) holder.getView(R.id.context);
            // The time field is filled from beginTime, which must be a decimal string, since
            // Long.parseLong throws on null or non-numeric text; the value 90 becomes 90000 ms
            // before formatting.
            TextView time = (TextView) holder.getView(R.id.time);
            title.setText(serverNotifyBean.title);
            context.setText(serverNotifyBean.message);
            // beginTime is in seconds
            time.setText(TimeUtils.millisecondToTime(Long.parseLong(serverNotifyBean.beginTime) * 1000));
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.adapeterClick(serverNotifyBean);
                    }
                }
            });
        }
    }
}
