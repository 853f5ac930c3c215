/*
 * Feeds a ListView with Wi-Fi scan results, one row per WifiScanListDTO showing its SSID and a
 * signal icon. Rows reuse inflated views through a ViewHolder kept in the view tag. The row whose
 * SSID equals mSelectSSid gets the "s" variant of its strength icon. refresh swaps both the list
 * and the selected SSID, then redraws. The selected SSID must be non-null whenever rows are drawn,
 * since getView calls equals on it.
 */
package com.ml.yunmonitord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.WifIChangeBean;

import java.util.List;

/**
 * Extends the platform android.widget.BaseAdapter directly, not the project BaseAdapter that the
 * other adapters in this package use.
 */
public class WifiChangeAdapter extends android.widget.BaseAdapter {

    LayoutInflater mLayoutInflater;
    Context mContext;
    List<WifIChangeBean.WifiScanListDTO> mList;
    String mSelectSSid;

    /**
     * The list is kept by reference, so later changes to it show only after notifyDataSetChanged
     * or refresh.
     */
    public WifiChangeAdapter(Context context, List<WifIChangeBean.WifiScanListDTO> list, String selectSSid) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = list;
        this.mSelectSSid = selectSSid;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView requests no rows and getView is not reached
        // with a null list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when refresh
        // reorders the list.
        return mList == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Only a new view is inflated and given a holder; a recycled view already carries the
        // holder set in this branch as its tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_wifi_change, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_wifichange_title);
            holder.select = (ImageView) convertView.findViewById(R.id.item_wifichange_selete);
            holder.signal = (ImageView) convertView.findViewById(R.id.item_wifichange_signal);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mSelectSSid.equals(mList.get(position).getSsid())) {
            holder.select.setVisibility(View.GONE);
        } else {
            holder.select.setVisibility(View.GONE);
        }

        holder.title.setText(mList.get(position).getSsid());
        // For example, a signal of 45 skips the first band and matches the second, showing
        // wifi_icon2, or wifi_icon2s for the selected SSID; zero, negative and strong values fall
        // through to the last branch.
        int signal = (int) mList.get(position).getSignal();

        // pick the signal icon by strength; the "s" variants mark the selected network
        if (signal > 0 && signal < 30) {
            if (mSelectSSid.equals(mList.get(position).getSsid())) {
                holder.signal.setBackgroundResource(R.mipmap.wifi_icon1s);
            } else {
                holder.signal.setBackgroundResource(R.mipmap.wifi_icon1);
            }
        } else if (signal > 30 && signal < 60) {
            if (mSelectSSid.equals(mList.get(position).getSsid())) {
                holder.signal.setBackgroundResource(R.mipmap.wifi_icon2s);
            } else {
                holder.signal.setBackgroundResource(R.mipmap.wifi_icon2);
            }
        } else if (signal > 60 && signal < 80) {
            if (mSelectSSid.equals(mList.get(position).getSsid())) {
                holder.signal.setBackgroundResource(R.mipmap.wifi_icon3s);
            } else {
                holder.signal.setBackgroundResource(R.mipmap.wifi_icon3);
            }
        } else {
            if (mSelectSSid.equals(mList.get(position).getSsid())) {
                holder.signal.setBackgroundResource(R.mipmap.wifi_icons);
            } else {
                holder.signal.setBackgroundResource(R.mipmap.wifi_icon);
            }
        }

        return convertView;
    }

    /**
     * Replaces list and selection together so the "s" icons match the new list, then notifies the
     * ListView to redraw the visible rows.
     */
    public void refresh(List<WifIChangeBean.WifiScanListDTO> list, String selectSSid) {
        this.mList = list;
        this.mSelectSSid = selectSSid;
        notifyDataSetChanged();
    }

    /**
     * Cached child views for one row, stored as the row view's tag so findViewById runs once per
     * inflated view.
     */
    private class ViewHolder {
        TextView title;
        ImageView select;
        ImageView signal;
    }

    public interface ButtonInterface {
        void onclick(int postion, WifIChangeBean.WifiScanListDTO wifiScanListDTO, int t);

        void selsectChange();
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    private ButtonInterface buttonInterface;


}
