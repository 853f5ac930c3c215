/*
 * Lists firmware upgrade log entries in an AdapterView, one numbered line per entry. Entries of
 * level 3 or higher are colored red and the rest use the base font color. The text size comes from
 * the dimension resource id given to the constructor.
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
import com.ml.yunmonitord.model.FirmwareUpgradeBean;

import java.util.List;

public class DialogListAdapter extends BaseAdapter {
    private Context mContext;
    private List<FirmwareUpgradeBean.LogListBean> mList;
    private int mColor, mSize;

    /**
     * Keeps the caller's list itself rather than a copy. It must not be null, because getCount
     * reads its size.
     */
    public DialogListAdapter(Context context, List<FirmwareUpgradeBean.LogListBean> mList, int colorId, int size) {
        this.mContext = context;
        this.mList = mList;
        mColor = colorId;
        mSize = size;

    }

    @Override
    public int getCount() {
        return mList.size();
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
    public View getView(int i, View view, ViewGroup v) {
        ViewHolder holder;
        // Inflates a row only when no recycled view is offered, and keeps the holder in the view's
        // tag so the TextView lookup is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_line, null);
            holder.item_dialog_line_log = view.findViewById(R.id.item_dialog_line_log);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //刷新UI
        if (mList != null) {
            FirmwareUpgradeBean.LogListBean logListBean = mList.get(i);
            // Numbering starts at 1: i + 1 is added before the string join, so position 0 with log
            // "ok" shows "1:ok".
            holder.item_dialog_line_log.setText(i + 1 + ":" + logListBean.getLog());
            if (logListBean.getLevel() >= 3) {
                holder.item_dialog_line_log.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                holder.item_dialog_line_log.setTextColor(mContext.getResources().getColor(R.color.font_base_color));
            }
            // mSize is a dimension resource id, not a size. getDimension returns pixels, so the
            // size is applied in pixels.
            holder.item_dialog_line_log.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(mSize));
        }

        return view;
    }

    public class ViewHolder {
        private TextView item_dialog_line_log;
    }
}
