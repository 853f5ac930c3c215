/*
 * Caches each child view of a row by its id, so findViewById runs at most once per found id for
 * the life of the holder, and getConvertView hands back the row view itself.
 */
package com.ml.yunmonitord.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * A row of a BaseAdapter list; looks its views up by id once.
 */
public class SmipleViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps view id to view; an id that findViewById could not find is stored as null, and the next
     * getView call searches the row again.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public SmipleViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public View getConvertView() {
        return itemView;
    }
}
