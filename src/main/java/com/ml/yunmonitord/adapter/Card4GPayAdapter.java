/*
 * Lists the traffic packages and tracks one selected package by its index. A tap stores the row's
 * position and redraws all rows so only that row has the blue background. It then hands the
 * package to the listener. setData resets the index, so a new list starts with nothing selected.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.TrafficPackageBean;

import java.util.List;

/**
 * The traffic packages of one type on the 4G pay screen, two a row. A tap selects the package
 * (one at a time); a new list clears the selection.
 */
public class Card4GPayAdapter extends BaseAdapter<TrafficPackageBean, Card4GPayAdapter.ItemClick> {
    /**
     * -1 means no selection.
     */
    private int selectIndex = -1;

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_card_4g_pay_layout;
    }

    @Override
    public void setData(List<TrafficPackageBean> list) {
        selectIndex = -1;
        super.setData(list);
    }

    /** The selected package, or null when none is. */
    public TrafficPackageBean getSelectTrafficPackageBean() {
        // Bounds-checked, so an index left over after the list shrinks gives null instead of an
        // exception.
        return selectIndex >= 0 && list != null && selectIndex < list.size() ? list.get(selectIndex) : null;
    }

    @Override
    protected void setBindViewHolder(SmipleViewHolder holder, final int position) {
        final TrafficPackageBean bean = list.get(position);
        ((TextView) holder.getView(R.id.item_card_4g_pay_name)).setText(bean.getName());
        ((TextView) holder.getView(R.id.item_card_4g_pay_traffic)).setText(bean.getTraffic() + "MB");
        ((TextView) holder.getView(R.id.item_card_4g_pay_price)).setText("¥" + bean.getPrice());
        holder.getConvertView().setBackgroundResource(position == selectIndex ? R.color.base_blue : R.color.white);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = position;
                // The whole list is redrawn because the previously selected row must lose its blue
                // background too.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.adapeterClick(bean);
                }
            }
        });
    }

    public interface ItemClick {
        void adapeterClick(TrafficPackageBean trafficPackageBean);
    }
}
