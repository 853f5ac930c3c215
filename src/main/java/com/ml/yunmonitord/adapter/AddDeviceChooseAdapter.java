/*
 * Binds device-choice entries to rows of the add-device choice layout. Each row shows the entry's
 * title, description and icon, and a tap on the row passes that entry to the onItemClick method of
 * the inherited listener. The inherited list supplies the entries.
 */
package com.ml.yunmonitord.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.AddDeviceChooseBean;

public class AddDeviceChooseAdapter extends BaseAdapter<AddDeviceChooseBean, AddDeviceChooseAdapter.onClick> {


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.add_device_choose_item_layout;
    }

    @Override
    protected void setBindViewHolder(SmipleViewHolder holder, int position) {
        if (list == null) {
            return;
        }
        // A null list or a null entry returns before any view is touched, so the row keeps
        // whatever text, icon and click handler it already had.
        if (list.get(position) == null) {
            return;
        }
        final AddDeviceChooseBean addDeviceChooseBean = list.get(position);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(addDeviceChooseBean);
                }
            }
        });

        TextView title = (TextView) holder.getView(R.id.title);
        TextView context = (TextView) holder.getView(R.id.context);
        ImageView icon = (ImageView) holder.getView(R.id.icon);

        // An empty title or description, or an icon id of 0, leaves that view's current content
        // unchanged rather than clearing it.
        if (!TextUtils.isEmpty(addDeviceChooseBean.getTitle())) {
            title.setText(addDeviceChooseBean.getTitle());
        }
        if (!TextUtils.isEmpty(addDeviceChooseBean.getContext())) {
            context.setText(addDeviceChooseBean.getContext());
        }
        if (addDeviceChooseBean.getIcon() != 0) {
            icon.setBackgroundResource(addDeviceChooseBean.getIcon());
        }


    }

    public interface onClick {
        void onItemClick(AddDeviceChooseBean addDeviceChooseBean);
    }
}
