/*
 * Lists the users a device is shared with and names each by nick, then account, then user id,
 * whichever is the first non-empty. Two modes share the same rows. With no select list, the row
 * and its tag icon each call their own listener. Once setSelectList is given a list, both toggle
 * the user's membership in that list instead, and the tag shows the tick state. The caller owns
 * the list and reads it back.
 */
package com.ml.yunmonitord.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.UserInfoBean;

import java.util.List;

/**
 * The accounts a device is shared with. A row tap opens the account's rule (itemClick), its delete
 * icon removes the share (ItemTagClick). With a select list set, taps tick and untick rows in that
 * list instead.
 */
public class ShareDeviceUserAdapter extends BaseAdapter<UserInfoBean, ShareDeviceUserAdapter.itemClick> {

    public interface itemClick {
        void onItemClick(UserInfoBean userInfoBean);
    }

    public interface ItemTagClick {
        void onItemTagClick(UserInfoBean userInfoBean);
    }

    private ItemTagClick itemTagClick;
    /**
     * Null means normal mode; otherwise it is the caller's own list, changed in place.
     */
    private List<UserInfoBean> selectList;

    public void setItemTagClickListener(ItemTagClick itemTagClick) {
        this.itemTagClick = itemTagClick;
    }

    public void setSelectList(List<UserInfoBean> selectList) {
        this.selectList = selectList;
        notifyDataSetChanged();
    }

    @Override
    protected void setBindViewHolder(SmipleViewHolder holder, int position) {
        // Skips a null list or a position past the end of the list.
        if (list == null || list.size() <= position) {
            return;
        }
        final UserInfoBean bean = list.get(position);
        TextView name = (TextView) holder.getView(R.id.item_share_device_user_name);
        ImageView tag = (ImageView) holder.getView(R.id.item_share_device_user_tag);
        name.setText(!TextUtils.isEmpty(bean.getUserNick()) ? bean.getUserNick() : !TextUtils.isEmpty(bean.getAccount()) ? bean.getAccount() : bean.getUserId());
        if (selectList != null) {
            tag.setImageResource(selectList.contains(bean) ? R.mipmap.check_select_true : R.mipmap.check_select_false);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectList != null) {
                    toggle(bean);
                } else if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectList != null) {
                    toggle(bean);
                } else if (itemTagClick != null) {
                    itemTagClick.onItemTagClick(bean);
                }
            }
        });
    }

    private void toggle(UserInfoBean bean) {
        // remove uses the bean's equals. False means the bean was absent, so it is added, and the
        // whole list is then redrawn to update the ticks.
        if (!selectList.remove(bean)) {
            selectList.add(bean);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_share_device_user;
    }
}
