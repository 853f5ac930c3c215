/*
 * Shows devices found by a network search as a multi-select list, with the selection kept in a map
 * keyed by serial number rather than by position. Each tap toggles that device in the map, tells
 * the ItemClick listener to refresh its count text and redraws. Bulk helpers select everything,
 * clear the selection or drop selected devices that have no username.
 */
package com.ml.yunmonitord.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.IPConnnectionSearchBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IPSearchAdapter extends BaseAdapter<IPConnnectionSearchBean, IPSearchAdapter.ItemClick> {
    public HashMap<String, IPConnnectionSearchBean> getMap() {
        return map;
    }

    public void setMap(HashMap<String, IPConnnectionSearchBean> map) {
        this.map = map;
    }

    /**
     * Key presence alone marks a row as checked, so list items sharing a serial number are checked
     * and unchecked together.
     */
    HashMap<String, IPConnnectionSearchBean> map = new HashMap();

    @Override
    protected void setBindViewHolder(SmipleViewHolder holder, int i) {
        final IPConnnectionSearchBean ipConnnectionSearchBean = list.get(i);
        if (ipConnnectionSearchBean == null) return;
        TextView name = (TextView) holder.getView(R.id.ip_search_adapter_layout_name);
        ImageView select = (ImageView) holder.getView(R.id.ip_search_adapter_layout_select);
        ImageView type = (ImageView) holder.getView(R.id.ip_search_adapter_layout_type);
        // The label prefers the first network entry's local IP, falls back to the second entry's
        // when the first is empty, and shows the serial number when there are no entries at all.
        if (ipConnnectionSearchBean.getNetInfos() != null && ipConnnectionSearchBean.getNetInfos().size() > 0) {
            String ip = ipConnnectionSearchBean.getNetInfos().get(0).getLocalIP();
            if (TextUtils.isEmpty(ip) && ipConnnectionSearchBean.getNetInfos().size() > 1) {
                ip = ipConnnectionSearchBean.getNetInfos().get(1).getLocalIP();
            }
            name.setText(ip);
        } else {
            name.setText(ipConnnectionSearchBean.getSerialNo());
        }
        // Any device type containing "ipc" in any case, such as "IPC" or "ipc2", gets the IPC
        // icon; everything else gets the NVR icon.
        if (ipConnnectionSearchBean.getDevType().toLowerCase().contains("ipc")) {
            type.setBackgroundResource(R.mipmap.icon_dev_type_ipc_online);
        } else {
            type.setBackgroundResource(R.mipmap.icon_dev_type_nvr_online);
        }
        if (map.get(ipConnnectionSearchBean.getSerialNo()) != null) {
            select.setBackgroundResource(R.mipmap.check_select_true);
        } else {
            select.setBackgroundResource(R.mipmap.check_select_false);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.get(ipConnnectionSearchBean.getSerialNo()) != null) {
                    map.remove(ipConnnectionSearchBean.getSerialNo());
                } else {
                    map.put(ipConnnectionSearchBean.getSerialNo(), ipConnnectionSearchBean);
                }
                if (listener != null) {
                    listener.updataTV();
                }
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.ip_search_adapter_layout;
    }

    public void cleanMap() {
        map.clear();
        notifyDataSetChanged();
    }

    public void clearNoUserName() {
        if (map != null && map.size() > 0) {

            for (Iterator<Map.Entry<String, IPConnnectionSearchBean>> it = map.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, IPConnnectionSearchBean> item = it.next();
                // Removing through the iterator is what lets entries be dropped while walking the
                // map.
                if (TextUtils.isEmpty(item.getValue().getUsername())) {
                    it.remove();
                }
            }
            if (listener != null) {
                listener.updataTV();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike a tap or clearNoUserName, this does not call updataTV.
     */
    public void selectAll() {
        for (IPConnnectionSearchBean item : list
        ) {
            map.put(item.getSerialNo(), item);
        }
        notifyDataSetChanged();
    }

    public boolean getIsSelectAll() {
        // Compares counts only: with three list items where two share a serial number, selectAll
        // leaves two map entries, so this returns false.
        return map.size() == list.size();
    }

    public interface ItemClick {
        void updataTV();
    }
}
