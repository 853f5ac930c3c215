/*
 * Binds a RecyclerView of device groups, each card showing the group name with its device count,
 * five clickable views and a GridView preview of its devices. initInfoGridView picks a 1, 2, 3 or
 * 4 column layout from the device count and pads the group's own list with placeholder entries
 * whose subId is "1" until it fills a 1, 4, 9 or 16 cell square. getTrueSize skips those
 * placeholders, so the count in the title stays the number of real devices even after padding.
 * Every click goes to one DeviceGroupAdapterOnclick, and the receiver tells the views apart by the
 * View it is given.
 */
package com.ml.yunmonitord.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.other.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class DeviceGroupAdapter extends RecyclerView.Adapter<DeviceGroupAdapter.ViewHodler> {
    /**
     * Starts empty, and setList may replace it with null, which getItemCount and onBindViewHolder
     * both treat as no items.
     */
    List<DeviceGroupInfo.BodyBean> list = new ArrayList<>();

    DeviceGroupGridAdapter mDeviceGroupGridAdapter;
    /**
     * Holds the device list of the last bound group only and is overwritten on each bind.
     */
    List<DeviceGroupInfo.BodyBean.DeviceListBean> DeviceGroupGridList = null;

    DeviceGroupAdapterOnclick mListener;

    public void setList(List<DeviceGroupInfo.BodyBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<DeviceGroupInfo.BodyBean> getList() {
        return list;
    }

    public void setClickListener(DeviceGroupAdapterOnclick listener) {
        this.mListener = listener;
    }


    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.item_device_group, viewGroup, false);
        return new ViewHodler(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHodler viewHodler, final int position) {
        // Skips binding when the list is gone or has shrunk below this position.
        if (list == null || list.size() <= position) {
            return;
        }
        final DeviceGroupInfo.BodyBean bean = list.get(position);

        if (bean != null) {
            // The title is built before initInfoGridView pads the list, and getTrueSize skips
            // placeholders, so a later rebind still shows the real count.
            viewHodler.groupname.setText(bean.getGroupName() + "(" + (bean.getDeviceList() == null ? 0 : getTrueSize(bean.getDeviceList())) + ")");
            initClick(viewHodler, bean, position);
            DeviceGroupGridList = bean.getDeviceList();
            if (DeviceGroupGridList != null) {
                initInfoGridView(viewHodler.gridView, DeviceGroupGridList);
            }
        }
    }

    /**
     * One listener object is shared by all five views, so the receiver must tell the action apart
     * by the View passed in.
     */
    private void initClick(final ViewHodler viewHodler, final DeviceGroupInfo.BodyBean bean, final int position) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.deviceGroupAdapterClick(bean, v, position);
                }
            }
        };

        viewHodler.delete.setOnClickListener(listener);
        viewHodler.modify.setOnClickListener(listener);
        viewHodler.replay.setOnClickListener(listener);
        viewHodler.play.setOnClickListener(listener);
        viewHodler.ly.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * Pads the passed list in place, so the group's own device list grows: 3 devices get 2 columns
     * plus 1 placeholder for 4 cells, 7 get 3 columns plus 2, 12 get 4 columns plus 4, and an
     * empty list falls to the last branch and gets 16 placeholders. On a rebind the padded sizes
     * 4, 9 or 16 land in the same branch and add nothing.
     */
    public void initInfoGridView(GridView gridView, List<DeviceGroupInfo.BodyBean.DeviceListBean> From1) {
        if (From1 != null) {
            int size = From1.size();
            if (size == 1) {
                gridView.setNumColumns(1);
            } else if (size > 1 && size <= 4) {
                gridView.setNumColumns(2);
                // The bound is computed before any adds, so the loop adds exactly the difference
                // up to the square.
                for (int i = 0; i < 4 - size; i++) {
                    DeviceGroupInfo.BodyBean.DeviceListBean deviceListBean = new DeviceGroupInfo.BodyBean.DeviceListBean();
                    deviceListBean.setSubId("1");
                    From1.add(deviceListBean);
                }
            } else if (size > 4 && size <= 9) {
                gridView.setNumColumns(3);
                for (int i = 0; i < 9 - size; i++) {
                    DeviceGroupInfo.BodyBean.DeviceListBean deviceListBean = new DeviceGroupInfo.BodyBean.DeviceListBean();
                    deviceListBean.setSubId("1");
                    From1.add(deviceListBean);
                }
            } else {
                gridView.setNumColumns(4);
                for (int i = 0; i < 16 - size; i++) {
                    DeviceGroupInfo.BodyBean.DeviceListBean deviceListBean = new DeviceGroupInfo.BodyBean.DeviceListBean();
                    deviceListBean.setSubId("1");
                    From1.add(deviceListBean);
                }
            }
            // size is the count before this call's padding, and DeviceGroupGridAdapter uses it to
            // choose the cell size.
            mDeviceGroupGridAdapter = new DeviceGroupGridAdapter(MyApplication.getInstance(), From1, gridView, size);
            gridView.setAdapter(mDeviceGroupGridAdapter);
        }
    }


    /**
     * Counts entries whose subId is not the "1" placeholder mark, for example 3 devices padded to
     * 4 give 3.
     */
    public int getTrueSize(List<DeviceGroupInfo.BodyBean.DeviceListBean> bodyBeans) {
        int count = 0;
        for (int i = 0; i < bodyBeans.size(); i++) {
            if (!bodyBeans.get(i).getSubId().equals("1")) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        TextView groupname;
        GridView gridView;
        ImageView delete;
        ImageView modify;
        ImageView replay;
        ImageView play;
        RelativeLayout ly;

        public ViewHodler(@NonNull View itemView) {
            super(itemView);
            groupname = itemView.findViewById(R.id.item_device_group_name);
            gridView = itemView.findViewById(R.id.item_device_group_gv);
            delete = itemView.findViewById(R.id.item_device_group_delete);
            modify = itemView.findViewById(R.id.item_device_group_modify);
            replay = itemView.findViewById(R.id.item_device_group_replay);
            play = itemView.findViewById(R.id.item_device_group_play);
            ly = itemView.findViewById(R.id.item_device_group_ly);
        }
    }

    public interface DeviceGroupAdapterOnclick {

        void deviceGroupAdapterClick(DeviceGroupInfo.BodyBean bodyBean, View v, int position);

    }
}
