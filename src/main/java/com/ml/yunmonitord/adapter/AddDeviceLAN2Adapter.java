/*
 * Binds each LAN search result to a row showing its local IP, its serial number and a tick image
 * drawn from the bean's own select flag. The selection lives on the beans themselves, so the
 * owning screen reads it back from the same list it passed in. The adapter only flips the flag and
 * redraws the row. The listener calls run after the flip, so onImageClick and selsectChange
 * already see the new state.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.SearchDeviceInfoBean;

/**
 * Devices found by the LAN search, each with a check box: the box toggles the bean's selection,
 * a tap on the row asks for its details.
 */
public class AddDeviceLAN2Adapter extends BaseAdapter<SearchDeviceInfoBean, AddDeviceLAN2Adapter.onClick> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.add_device_lan2_item_layout;
    }

    @Override
    protected void setBindViewHolder(SmipleViewHolder holder, final int position) {
        // Guards against a null list, a position past the end or a null entry; the row then keeps
        // whatever it showed from its last bind.
        if (list == null || list.size() <= position || list.get(position) == null) {
            return;
        }
        final SearchDeviceInfoBean bean = list.get(position);
        TextView ip = (TextView) holder.getView(R.id.add_device_lan2_item_ip);
        TextView serial = (TextView) holder.getView(R.id.add_device_lan2_item_serial);
        ImageView select = (ImageView) holder.getView(R.id.add_device_lan2_item_select);
        ip.setText(bean.getLocalIP());
        serial.setText(bean.getSerialNo());
        select.setBackgroundResource(bean.isSelect() ? R.mipmap.check_select_true : R.mipmap.check_select_false);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before the listener hears of it, and notifyItemChanged then
                // rebinds this row so the tick image follows the new value.
                bean.setSelect(!bean.isSelect());
                if (listener != null) {
                    listener.onImageClick(bean, position);
                    listener.selsectChange();
                }
                notifyItemChanged(position);
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean, position);
                }
            }
        });
    }

    public interface onClick {
        void onItemClick(SearchDeviceInfoBean items, int pos);

        void onImageClick(SearchDeviceInfoBean items, int pos);

        void selsectChange();
    }
}
