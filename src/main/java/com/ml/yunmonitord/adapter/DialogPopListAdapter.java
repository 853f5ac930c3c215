/*
 * Builds each row in code as a centred, full-width TextView with 12dp padding instead of inflating
 * a layout, then binds the string at each position. The list is held as given and may be null,
 * which counts as zero rows. The click listener is optional and can be set at any time. Rows bound
 * before it is set still read the field when tapped.
 */
package com.ml.yunmonitord.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The choices of a pop-up list dialog, one centred text per row; a tap hands the text and its
 * position to the listener.
 */
public class DialogPopListAdapter extends RecyclerView.Adapter<DialogPopListAdapter.Holder> {

    public interface OnItemClickListener {
        void onClick(String text, int position);
    }

    private final List<String> mData;
    private OnItemClickListener listener;

    public DialogPopListAdapter(List<String> data) {
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // Converts 12dp to pixels for the screen density, since setPadding takes pixels.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        // RecyclerView.LayoutParams with a MATCH_PARENT width lets the text centre across the full
        // row.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final String text = mData.get(position);
        ((TextView) holder.itemView).setText(text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(text, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
