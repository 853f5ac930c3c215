/*
 * Binds disk entries to ListView rows, reusing convertView when it is given. Each row shows the
 * disk number, with the disk type appended unless devType is 1, and the capacity and free space in
 * MB. The format button reports its view and the row's position with type 7 to the ButtonInterface
 * set through buttonSetOnclick. With no ButtonInterface set, the tap is ignored.
 */
package com.ml.yunmonitord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DiskParam;

import java.util.List;

/**
 * ListView rows of the disks of a device: number, capacity and free space (MB), and for an NVR
 * (devType other than 1) the disk type; the format button calls the listener with type 7.
 */
public class DiskInfoAdapter extends android.widget.BaseAdapter {

    public interface ButtonInterface {
        void onclick(View view, int position, int type);
    }

    private LayoutInflater mLayoutInflater;
    private List<DiskParam.DataBean.HDInfoListBean> mList;
    /**
     * Set once at construction; it decides whether the type suffix is shown.
     */
    private int mDevType;
    private ButtonInterface buttonInterface;

    public DiskInfoAdapter(Context context, List<DiskParam.DataBean.HDInfoListBean> list, int devType) {
        mLayoutInflater = LayoutInflater.from(context);
        mList = list;
        mDevType = devType;
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_disk_info, parent, false);
        }
        // Example: disk 2 of type 1 on a device with devType 2 reads "HDD 2 (type 1)"; with
        // devType 1 it reads "HDD 2".
        DiskParam.DataBean.HDInfoListBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.item_disk_info_no)).setText("HDD " + bean.getHDNo()
                + (mDevType == 1 ? "" : " (type " + bean.getHDType() + ")"));
        ((TextView) convertView.findViewById(R.id.item_disk_info_capacity)).setText(bean.getCapacity() + "MB");
        ((TextView) convertView.findViewById(R.id.item_disk_info_free)).setText(bean.getFreeSpace() + "MB");
        // A new listener is set on every getView and replaces the one from the row's earlier
        // position, so a reused view reports its current position.
        convertView.findViewById(R.id.item_disk_info_format).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonInterface != null) {
                    buttonInterface.onclick(v, position, 7);
                }
            }
        });
        return convertView;
    }
}
