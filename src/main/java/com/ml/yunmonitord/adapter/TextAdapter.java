/*
 * A RecyclerView adapter that builds every row in code as a padded, full-width TextView and binds
 * one string of the list to it. setData swaps the whole list and redraws everything. A tap on a
 * row reports that row's text and position through the onClick listener.
 */
package com.ml.yunmonitord.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of texts (the saved accounts); a tap hands the text and its position to the
 * listener (type 0: neither MONTH_TYPE nor YEAR_TYPE).
 */
public class TextAdapter extends RecyclerView.Adapter<TextAdapter.TextHolder> {
    /**
     * Type codes of the onClick interface; this adapter itself only ever passes 0.
     */
    public static final int MONTH_TYPE = 1;
    public static final int YEAR_TYPE = 2;

    public interface onClick {
        void onItemClick(String content, int type, int position);
    }

    /**
     * The list is held by reference, not copied; setData(null) is allowed because getItemCount
     * counts a null list as empty.
     */
    private List<String> list = new ArrayList<>();
    private onClick listener;

    public void setListener(onClick listener) {
        this.listener = listener;
    }

    public void setData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // 10dp turned into pixels for the screen's density, e.g. 20 px at density 2.0 and 15 px at
        // 1.5; the cast to int drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TextHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull TextHolder holder, final int position) {
        final String text = list.get(position);
        ((TextView) holder.itemView).setText(text);
        // A new listener is set on every bind because recycled rows show other positions; the text
        // and position it captures are those of this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Nothing is reported when no listener was set, and the type argument is fixed
                    // at 0.
                    listener.onItemClick(text, 0, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        TextHolder(View itemView) {
            super(itemView);
        }
    }
}
