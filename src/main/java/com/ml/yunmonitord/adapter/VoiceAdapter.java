/*
 * Feeds a list widget the titles of AlarmVoiceBean items, one platform simple_list_item_1 row per
 * item, reusing a recycled row whenever one is passed in.
 */
package com.ml.yunmonitord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ml.yunmonitord.model.AlarmVoiceBean;

import java.util.List;

/**
 * The alarm voices of the voice dialog, one title a row.
 */
public class VoiceAdapter extends android.widget.BaseAdapter {
    private final Context mContext;
    /**
     * Kept by reference, so later changes to the caller's list show on the next redraw; a null
     * list shows no rows.
     */
    private final List<AlarmVoiceBean> mList;

    public VoiceAdapter(Context context, List<AlarmVoiceBean> list) {
        mContext = context;
        mList = list;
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
        // Row ids are just positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled one is given; text1 is the platform layout's
            // TextView that gets the title.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position).getTitle());
        return convertView;
    }
}
