/*
 * Shows devices found on the local network as rows of device_lan_item_layout, each labelled by its
 * apSsid extra when present. A tap reports that row's DeviceInfo and position to the inherited
 * listener.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.TextView;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.ml.yunmonitord.R;

public class AddDeviceLANAdapter extends BaseAdapter<DeviceInfo, AddDeviceLANAdapter.onClick> {


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.device_lan_item_layout;
    }

    @Override
    protected void setBindViewHolder(SmipleViewHolder holder, final int position) {
        if (list == null) {
            return;
        } else if (list.size() <= position) {
            return;
        }
        final DeviceInfo deviceInfo = list.get(position);
        if (deviceInfo == null) {
            return;
        }
        TextView device_lan_item_layout_device_name = (TextView) holder.getView(R.id.device_lan_item_layout_device_name);

        // Prefers the apSsid extra as the label; a null extra falls back to the device's id field.
        Object extra = deviceInfo.getExtraDeviceInfo("apSsid");
        device_lan_item_layout_device_name.setText(extra == null ? deviceInfo.id : extra.toString());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position passed is the one captured when this row was bound.
                    listener.onItemClick(deviceInfo, position);
                }
            }
        });
    }

    public interface onClick {
        void onItemClick(DeviceInfo deviceInfo, int position);
    }
}
