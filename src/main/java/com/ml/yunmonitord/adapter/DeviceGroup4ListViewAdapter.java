/*
 * Shows device groups as collapsible rows, each holding a name and a non-scrolling grid of that
 * group's channels supplied by DeviceGroup4GridViewAdapter. Each bind builds a new grid adapter
 * and copies the current listener into it, so setClickListener must be called before rows are
 * bound for channel taps to reach the caller. The expanded rows are remembered in openMap by group
 * name, which survives view recycling, and refresh empties it, collapsing every row. The name
 * turns blue when the group's check flag is set.
 */
package com.ml.yunmonitord.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceGroupGridInfo;
import com.ml.yunmonitord.model.DeviceGroupListInfo;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.view.GridView4NoScroll;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceGroup4ListViewAdapter extends BaseAdapter {
    Activity mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Overwritten on every getView with the grid list of the row being bound, so it only ever
     * holds the latest row's channels.
     */
    List<DeviceGroupGridInfo> FileGridViewInfoList = null;
    List<DeviceGroupListInfo> mFileListViewInfoList;
    /**
     * Only the most recently created grid adapter is kept here, since each bind replaces it.
     */
    DeviceGroup4GridViewAdapter mFileManager4GridViewAdapter;
    DeviceGroup4ListViewAdapterOnclick mListener;


    public DeviceGroup4ListViewAdapter(Activity context, List<DeviceGroupListInfo> fileListViewInfoList) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mFileListViewInfoList = fileListViewInfoList;
    }

    public void setClickListener(DeviceGroup4ListViewAdapterOnclick listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mFileListViewInfoList == null ? 0 : mFileListViewInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFileListViewInfoList == null ? null : mFileListViewInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mFileListViewInfoList == null ? 0 : position;
    }


    /**
     * Names of the groups currently expanded; keying by name means two groups with the same name
     * open and close together.
     */
    private Map<String, DeviceGroupListInfo> openMap = new HashMap<>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // An empty list yields a null view instead of an inflated row.
        if (mFileListViewInfoList.size() == 0) {
            return null;
        }
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_device_group_ch, parent, false);
            holder = new ViewHolder();

            holder.ly = (LinearLayout) convertView.findViewById(R.id.item_device_group_ch_ly);

            holder.name = (TextView) convertView.findViewById(R.id.item_device_group_ch_tv);
            holder.check = (ImageView) convertView.findViewById(R.id.item_device_group_ch_iv);

            holder.gridView = (GridView4NoScroll) convertView.findViewById(R.id.item_device_group_ch_gv);
            holder.gridViewly = (LinearLayout) convertView.findViewById(R.id.item_device_group_ch_gv_ly);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder finalViewHolder = holder;
        final DeviceGroupListInfo fileListViewInfo = mFileListViewInfoList.get(position);
        String name = null;
        if (fileListViewInfo != null) {
            name = fileListViewInfo.getName();
            FileGridViewInfoList = mFileListViewInfoList.get(position).getGridInfoList();
        }

        if (!TextUtils.isEmpty(name)) {
            holder.name.setText(name);
        }
        // Unchecked groups use white text when the configured application id matches that string
        // and black text otherwise.
        if (mFileListViewInfoList.get(position).isCheck()) {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.base_blue));
        } else {
            if (MyApplication.getInstance().getString(R.string.application_id).equals("com.enz.startupsprov2")) {
                holder.name.setTextColor(mContext.getResources().getColor(R.color.white));//白色
            }else {
                holder.name.setTextColor(mContext.getResources().getColor(R.color.black));//黑色
            }
        }

        // A null grid list clears the adapter so a recycled row cannot keep showing another
        // group's channels.
        if (FileGridViewInfoList != null) {
            initInfoGridView(holder.gridView, FileGridViewInfoList);
        } else {
            holder.gridView.setAdapter(null);
        }
        // The expanded state comes from openMap and not from the recycled view, whose visibility
        // may belong to a different group.
        if (openMap.get(fileListViewInfo.getName()) == null) {
            holder.gridViewly.setVisibility(View.GONE);
            holder.check.setBackgroundResource(R.mipmap.arrow_down_gray);
        } else {
            holder.gridViewly.setVisibility(View.VISIBLE);
            holder.check.setBackgroundResource(R.mipmap.arrow_up_gray);
        }

        holder.ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle follows this row's current visibility and records the result in
                // openMap so it is restored the next time the row is bound.
                if (finalViewHolder.gridViewly.getVisibility() == View.VISIBLE) {
                    openMap.remove(fileListViewInfo.getName());
                    finalViewHolder.gridViewly.setVisibility(View.GONE);
                    finalViewHolder.check.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    openMap.put(fileListViewInfo.getName(), fileListViewInfo);
                    finalViewHolder.gridViewly.setVisibility(View.VISIBLE);
                    finalViewHolder.check.setBackgroundResource(R.mipmap.arrow_up_gray);
                }
            }
        });

        return convertView;
    }


    /**
     * Each call makes a new grid adapter holding mListener as it is at that moment, so a listener
     * set later only reaches rows bound afterwards.
     */
    public void initInfoGridView(GridView4NoScroll gridView, List<DeviceGroupGridInfo> From1) {
        if (From1 != null) {
            mFileManager4GridViewAdapter = new DeviceGroup4GridViewAdapter(mContext, From1);
            mFileManager4GridViewAdapter.setClickListener(mListener);
            gridView.setAdapter(mFileManager4GridViewAdapter);
        }
    }


    /**
     * Clearing openMap collapses every row, because the new list may hold different group names.
     */
    public void refresh(List<DeviceGroupListInfo> fileListViewInfoList) {
        this.mFileListViewInfoList = fileListViewInfoList;
        openMap.clear();
        notifyDataSetChanged();
    }

    private class ViewHolder {
        LinearLayout ly;
        TextView name;
        ImageView check;
        LinearLayout gridViewly;
        GridView4NoScroll gridView;
    }



    public interface DeviceGroup4ListViewAdapterOnclick {

        /**
         * The position is the cell's index inside its own group grid, not the row index in this
         * list.
         */
        void deviceGroup4ListViewAdapterClick(DeviceGroupGridInfo gridInfo,View view , int position);

    }

}
