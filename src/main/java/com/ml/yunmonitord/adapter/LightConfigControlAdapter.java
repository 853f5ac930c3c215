/*
 * Shows strings as rows built in code: a centred, full-width TextView with dp_16 padding, 15sp
 * text and the base font colour. setData replaces a null list with an empty one, so getItemCount
 * needs no null check, and it notifies the view. Taps go to the listener with the text and
 * position bound to the row. Taps are ignored while no listener is set.
 */
package com.ml.yunmonitord.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ml.yunmonitord.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of text per choice of the light config dialog; a tap reports the item and its position.
 */
public class LightConfigControlAdapter extends RecyclerView.Adapter<LightConfigControlAdapter.Holder> {

    public interface onClick {
        void onItemClick(String item, int position);
    }

    private List<String> mData = new ArrayList<>();
    private onClick mListener;

    public void setData(List<String> data) {
        // A non-null list is kept as given, not copied, so changes made by the caller show on the
        // next redraw.
        mData = data == null ? new ArrayList<String>() : data;
        notifyDataSetChanged();
    }

    public void setListener(onClick listener) {
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        // getDimensionPixelSize gives whole pixels for the padding.
        int pad = parent.getResources().getDimensionPixelSize(R.dimen.dp_16);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(parent.getResources().getColor(R.color.font_base_color));
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final String item = mData.get(position);
        holder.text.setText(item);
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        /**
         * The row is the TextView itself, so the holder keeps it as text instead of looking it up.
         */
        Holder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
