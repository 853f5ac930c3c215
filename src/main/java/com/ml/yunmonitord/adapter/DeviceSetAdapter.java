/*
 * Lays out settings rows with two view types. Type 1 is for divider beans, inflated from the
 * divider layout and left unbound. Type 0 is for normal rows, with a title, right-hand text and an
 * optional right-hand icon. getList returns the same list the adapter draws from, not a copy.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.TitleItemBean;

import java.util.List;

/**
 * The settings lists (cloud and direct device settings, the "my" page): each row shows its title,
 * right-hand text and right-hand icon (none for 0); a divider row (isTypeItemTitle) shows only a
 * gap. A tap on a row hands its bean and position to the listener.
 */
public class DeviceSetAdapter extends BaseAdapter<TitleItemBean, DeviceSetAdapter.OnItemClick> {

    public interface OnItemClick {
        void OnItemViewClick(TitleItemBean titleItemBean, int position);
    }

    public List<TitleItemBean> getList() {
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type picks the layout in getLayoutId, so divider rows and normal rows are never
        // recycled into each other.
        return list.get(position).isTypeItemTitle() ? 1 : 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return viewType == 1 ? R.layout.item_device_set_divider : R.layout.item_device_set;
    }

    @Override
    protected void setBindViewHolder(SmipleViewHolder holder, final int position) {
        final TitleItemBean bean = list.get(position);
        if (bean.isTypeItemTitle()) {
            // Divider rows are not bound and get no click listener.
            return;
        }
        ((TextView) holder.getView(R.id.item_device_set_title)).setText(bean.getItemTitle());
        ((TextView) holder.getView(R.id.item_device_set_info)).setText(bean.getItemRightInfo());
        ImageView image = (ImageView) holder.getView(R.id.item_device_set_image);
        // 0 is the no-icon value and hides the icon. Visibility is set in both branches, so a
        // recycled row never keeps the previous row's state.
        if (bean.getItemRightImage() == 0) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(bean.getItemRightImage());
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnItemViewClick(bean, position);
                }
            }
        });
    }
}
