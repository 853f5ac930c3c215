/*
 * Shows the names in list with a check box each and keeps the check states in a separate list
 * indexed by row. The states list grows on demand, and any row beyond its end reads as unchecked.
 */
package com.ml.yunmonitord.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.ml.yunmonitord.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the live view's overlay switches (channel name, date and week, ...): a name and a check
 * box each; ticking a box reports the row and its new state.
 */
public class MediaPlayShowControlAdapter extends BaseAdapter<String, MediaPlayShowControlAdapter.OnItemClick> {

    public interface OnItemClick {
        void OnItemViewClick(int pos, boolean checked);
    }

    private final List<Boolean> checked = new ArrayList<>();

    /** Ticks or clears the box of a row. */
    public void setChecked(int pos, boolean isChecked) {
        while (checked.size() <= pos) checked.add(false);
        // Example: with two states stored, setChecked(4, true) pads rows 2 and 3 with false before
        // setting row 4.
        checked.set(pos, isChecked);
        notifyItemChanged(pos);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_media_play_show_control;
    }

    @Override
    protected void setBindViewHolder(SmipleViewHolder holder, final int position) {
        ((TextView) holder.getView(R.id.select_name)).setText(list.get(position));
        final CheckBox box = (CheckBox) holder.getView(R.id.select_is);
        box.setChecked(position < checked.size() && checked.get(position));
        box.setOnClickListener(v -> {
            // The box has already toggled itself when the click arrives, so its new state is
            // stored and then reported.
            setChecked(position, box.isChecked());
            if (listener != null) listener.OnItemViewClick(position, box.isChecked());
        });
    }
}
