/*
 * Fills each row of a channel picker list from I8HChannelInfoBean items, tinting the label red for
 * a channel already marked selected and blue otherwise. When a ChannelListInfoBean has been
 * supplied, its status entry at the same index overrides the label and picks an online or offline
 * tag image for the current language. Tapping a row hands the bean to the onClick listener only if
 * it is not already selected; otherwise a toast says it is already open.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.I8HChannelInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.ToastUtils;

public class I8HMediaPlayChannelAdapter extends BaseAdapter<I8HChannelInfoBean, I8HMediaPlayChannelAdapter.onClick> {

    int defult = R.color.base_blue;
    /**
     * Status list matched to rows purely by position; while it is null or shorter than the list,
     * rows keep the bean's own name and the tag image is not set.
     */
    ChannelListInfoBean info;

    @Override
    protected void setBindViewHolder(SmipleViewHolder holder, int position) {
        // Rows at or beyond the current list size are left untouched.
        if (list == null || list.size() <= position) return;
        I8HChannelInfoBean deviceInfoBean = list.get(position);

        LinearLayout layout = (LinearLayout) holder.getView(R.id.media_play_channel_item_layout);
        ImageView img = (ImageView) holder.getView(R.id.media_play_channel_item_img);
        ImageView onlineImg = (ImageView) holder.getView(R.id.media_play_channel_item_online_img);
        TextView name = (TextView) holder.getView(R.id.media_play_channel_item_name);
        name.setText(deviceInfoBean.getChannelName());

        layout.setBackgroundResource(R.drawable.shape_item_bg_stroke_10);
        img.setImageResource(R.mipmap.device_label_select);

        if (deviceInfoBean.isChannelSelect()) {
            name.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.red_base));
        } else {
            name.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.base_blue));
        }

        try {

            // The size check keeps the index in range, and any exception from the status lookup is
            // swallowed so the click listener below is still attached.
            if (info != null && info.getChannelStatus() != null && info.getChannelStatus().size() > position) {

                ChannelListInfoBean.ChannelStatusBean bean1 = info.getChannelStatus().get(position);

                if (bean1 != null) {
                    name.setText(bean1.getChannelName());
                    // Status 1 selects the online tag and every other value the offline tag;
                    // Chinese picks the simplified or traditional image, any other language the
                    // English one.
                    if (bean1.getStatus() == 1) {


                        if ("zh".equals(LanguageUtil.getLanguage())) {
                            if (LanguageUtil.getSimplifiedChinese()) {
                                onlineImg.setBackgroundResource(R.mipmap.icon_online_tag);
                            } else {
                                onlineImg.setBackgroundResource(R.mipmap.icon_online_tag_tw);
                            }
                        } else {
                            onlineImg.setBackgroundResource(R.mipmap.icon_online_tag_en);
                        }
                    } else {

                        if ("zh".equals(LanguageUtil.getLanguage())) {
                            if (LanguageUtil.getSimplifiedChinese()) {
                                onlineImg.setBackgroundResource(R.mipmap.icon_offline_tag);
                            } else {
                                onlineImg.setBackgroundResource(R.mipmap.icon_offline_tag_tw);
                            }
                        } else {
                            onlineImg.setBackgroundResource(R.mipmap.icon_offline_tag_en);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }


        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Selection is read from the bean when the tap happens, so a row that became
                    // selected after binding already gets the toast.
                    if (!deviceInfoBean.isChannelSelect()) {
                        listener.onItemClick(list.get(position), position);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_is_open));
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.media_play_channel_item;
    }

    public interface onClick {
        void onItemClick(I8HChannelInfoBean item, int position);
    }


    public void setTextColor(int defult) {
        this.defult = defult;
    }

    /**
     * Replaces the status source and redraws every row so labels and tags follow it.
     */
    public void setChannelListInfoBean(ChannelListInfoBean info){
        this.info = info;
        notifyDataSetChanged();
    }
}
