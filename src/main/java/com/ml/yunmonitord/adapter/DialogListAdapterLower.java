/*
 * A ListView adapter over a list of strings that prefixes each line with its 1-based number. Each
 * line is styled from the colour and dimension resource ids given at construction. Views are
 * reused through convertView, so every call resets the text, colour and size.
 */
package com.ml.yunmonitord.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ml.yunmonitord.R;

import java.util.List;

/**
 * ListView adapter for the notice lines of the firmware-upgrade prompt, the lower list under the
 * change log: numbered from 1, in the given colour and size (resource ids).
 */
public class DialogListAdapterLower extends BaseAdapter {
    private final Context mContext;
    private final List<String> mList;
    private final int mColor, mSize;

    public DialogListAdapterLower(Context context, List<String> list, int colorId, int sizeId) {
        mContext = context;
        mList = list;
        mColor = colorId;
        mSize = sizeId;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_line, parent, false);
        }
        TextView line = view.findViewById(R.id.item_dialog_line_log);
        // Example: index 0 holding "Reboot" shows "1:Reboot".
        line.setText((i + 1) + ":" + mList.get(i));
        line.setTextColor(mContext.getResources().getColor(mColor));
        // getDimension returns pixels, so the size is applied in PX units to avoid scaling it a
        // second time.
        line.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(mSize));
        return view;
    }
}
