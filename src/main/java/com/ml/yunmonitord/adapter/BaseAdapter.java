/*
 * Base for the RecyclerView adapters here. Subclasses name a layout per view type and bind the
 * rows. This class inflates each row into a SmipleViewHolder, holds the list and the listener that
 * subclasses read directly, and counts the rows.
 */
package com.ml.yunmonitord.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of T shown with one layout per view type; L is the screen's listener for the rows.
 */
public abstract class BaseAdapter<T, L> extends RecyclerView.Adapter<SmipleViewHolder> {
    protected List<T> list = new ArrayList<>();
    protected L listener;

    public abstract int getLayoutId(int viewType);

    protected abstract void setBindViewHolder(SmipleViewHolder holder, int position);

    /** Replaces the rows and redraws the list. */
    public void setData(List<T> list) {
        // The list is stored as given, not copied, so later changes made by the caller show at the
        // next redraw; null is allowed and counts as empty.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SmipleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SmipleViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SmipleViewHolder holder, int position) {
        setBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
