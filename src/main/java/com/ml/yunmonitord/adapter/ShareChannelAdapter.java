/*
 * Binds one checkable row per DeviceInfoBean in a share-channel list. Each row shows the device
 * name, which is replaced by the channel name from the ChannelListInfoBean entry at the same index
 * when one is set, plus an online or offline tag picked by channel status and app language.
 * Tapping the check image toggles the bean's check flag, up to 32 checked rows as counted by
 * checkSize. It then redraws the list and reports the tap to the ShareChannelAdapterOnclick
 * listener. setChannelListInfoBean can arrive after the device list and triggers a full rebind.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

public class ShareChannelAdapter extends BaseAdapter<DeviceInfoBean, ShareChannelAdapter.onClick> {

    /**
     * Second type argument of BaseAdapter; taps on the check image are reported through
     * ShareChannelAdapterOnclick, not through this interface.
     */
    public interface onClick {
        public String onItemClick(DeviceInfoBean get, int position);
    }

    /**
     * Source of channel names and status, matched to rows by index; while it is null, rows keep
     * the device name and no status tag is set.
     */
    ChannelListInfoBean info;

    public void setChannelListInfoBean(ChannelListInfoBean info) {
        this.info = info;
        notifyDataSetChanged();
    }

    @Override
    protected void setBindViewHolder(SmipleViewHolder holder, int position) {
        if (list != null) {
            if (list.size() > position) {
                DeviceInfoBean deviceInfoBean = list.get(position);
                LinearLayout lay = (LinearLayout) holder.getView(R.id.item_share_channel_ly);
                ImageView img = (ImageView) holder.getView(R.id.item_share_channel_img);
                ImageView img2 = (ImageView) holder.getView(R.id.item_share_channel_online_img);
                ImageView imgCheck = (ImageView) holder.getView(R.id.item_share_channel_check_img);
                TextView titleTv = (TextView) holder.getView(R.id.item_share_channel_name);
                titleTv.setText(Utils.childDeviceInfoBeanName(deviceInfoBean.getDeviceName()));
                lay.setBackgroundResource(R.drawable.shape_item_bg_stroke_10);
                img.setImageResource(R.mipmap.device_label_select);
                try {
                    if (info != null) {
                        if (info.getChannelStatus() != null) {
                            // Status entries are paired with rows by position, so the channel list
                            // must be in the same order as the device list; with 4 devices and 2
                            // status entries, rows 2 and 3 keep the device name set above.
                            if (info.getChannelStatus().size() > position) {
                                ChannelListInfoBean.ChannelStatusBean channelStatusBean = info.getChannelStatus().get(position);
                                if (channelStatusBean != null) {
                                    titleTv.setText(channelStatusBean.getChannelName());

                                    // Status 1 means online and any other value shows the offline
                                    // tag; in both cases "zh" with simplified Chinese uses the
                                    // plain icon, other Chinese uses the _tw icon, and any other
                                    // language uses the _en icon.
                                    if (channelStatusBean.getStatus() == 1) {
                                        if ("zh".equals(LanguageUtil.getLanguage())) {
                                            if (LanguageUtil.getSimplifiedChinese()) {
                                                img2.setBackgroundResource(R.mipmap.icon_online_tag);
                                            } else {
                                                img2.setBackgroundResource(R.mipmap.icon_online_tag_tw);
                                            }
                                        } else {
                                            img2.setBackgroundResource(R.mipmap.icon_online_tag_en);
                                        }

                                    } else {
                                        if ("zh".equals(LanguageUtil.getLanguage())) {
                                            if (LanguageUtil.getSimplifiedChinese()) {
                                                img2.setBackgroundResource(R.mipmap.icon_offline_tag);
                                            } else {
                                                img2.setBackgroundResource(R.mipmap.icon_offline_tag_tw);
                                            }
                                        } else {
                                            img2.setBackgroundResource(R.mipmap.icon_offline_tag_en);
                                        }
                                    }

                                }
                            }
                        }
                    }
                } catch (Exception r) {

                }
                if (deviceInfoBean.isCheck()) {
                    imgCheck.setBackgroundResource(R.mipmap.check_select_true);
                } else {
                    imgCheck.setBackgroundResource(R.mipmap.check_select_false);
                }
                // The handler captures this row's bean and position; the bean's flag holds the
                // state, so the rebind after a toggle draws the check image from it.
                imgCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deviceInfoBean.isCheck()) {
                            deviceInfoBean.setCheck(false);
                        } else {
                            // at most 32 channels may be selected
                            if (checkSize() >= 32) {
                                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.share_string1));
                                return;
                            }
                            deviceInfoBean.setCheck(true);
                        }
                        // Redraw comes before the callback, so the listener sees the flag already
                        // flipped and every row showing it.
                        notifyDataSetChanged();
                        if (mListener != null) {
                            mListener.ListViewAdapterClick(deviceInfoBean, imgCheck, position);
                        }
                    }
                });
            }

        }
    }

    /**
     * Counts beans whose isCheck field is true across the whole list, reading the field directly;
     * list must be non-null here, and the scan runs on every tap that tries to check a row.
     */
    public int checkSize() {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck) {
                count++;
            }
        }
        return count;
    }

    public interface ShareChannelAdapterOnclick {
        void ListViewAdapterClick(DeviceInfoBean deviceInfoBean, View view, int position);
    }

    /**
     * Receives each accepted toggle with the bean, the check image and the row position; while
     * null, taps only change the flag and redraw.
     */
    ShareChannelAdapterOnclick mListener;

    public void setClickListener(ShareChannelAdapterOnclick mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_share_channel;
    }
}
