/*
 * Shows the channel list for a device under a DeviceSetFragment2 parent. initCreat builds the same
 * titled list with dividers and calls getChannelInfo() on the parent with no request code. The
 * reply arrives as message 65587 carrying a ChannelListInfoBean directly. Unlike the direct
 * variant, initCreat does not register with LiveDataBusController, and handleMessage has no dialog
 * or error-code branch. For a device the user does not own, the list is narrowed to the channel
 * names in the device's share list.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.ChannelInfoAdapter;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class ChannelInfoFragment extends BaseFragment<DeviceSetFragment2> {
    public static final String TAG = "ChannelInfoFragment";
    @BindView(R.id.channel_info_layout_title)
    TitleView channelInfoLayoutTitle;
    @BindView(R.id.channel_info_layout_channel_rl)
    RecyclerView channelInfoLayoutChannelRl;
    /**
     * Replaced on every 65587 reply and read only inside that branch.
     */
    private ChannelListInfoBean mChannelListInfoBean;
    private ChannelInfoAdapter channelInfoAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_info_layout;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        channelInfoLayoutTitle.setTitleColor(R.color.font_base_color);
        channelInfoLayoutTitle.setLayoutBg(R.color.white);
        channelInfoLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.channel_info), this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        channelInfoAdapter = new ChannelInfoAdapter();
        channelInfoLayoutChannelRl.setLayoutManager(mLayoutManager);
        channelInfoLayoutChannelRl.setAdapter(channelInfoAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                channelInfoLayoutChannelRl.getContext(),
                mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(mActivity.getDrawable(R.drawable.rectangle_ui_bg));
        channelInfoLayoutChannelRl.addItemDecoration(dividerItemDecoration);
        getMyParentFragment().getChannelInfo();
    }

    private void testData() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // channel info result
            case 65587:
                mChannelListInfoBean = (ChannelListInfoBean) msg.obj;
                // An owned value of 1 shows every channel the reply reports. Any other value goes
                // to the share filter.
                if (getMyParentFragment().getDeviceInfoBean().getOwned() == 1) {
                    channelInfoAdapter.setData(mChannelListInfoBean.getChannelStatus());
                } else {
                    // shared device: only show the channels shared with this user
                    List<ChannelListInfoBean.ChannelStatusBean> data = mChannelListInfoBean.getChannelStatus();
                    // Channel names from the device info, compared against getChannelName() with
                    // case-sensitive equals.
                    List<String> shareType = Utils.getShareList(getMyParentFragment().getDeviceInfoBean());
                    List<ChannelListInfoBean.ChannelStatusBean> temp = new ArrayList<>();
                    // The outer loop runs over share names, so the output follows share-list
                    // order. A channel whose name is listed twice is added twice, and unlisted
                    // channels are dropped. For example, share ["CH2","CH1"] against channels
                    // [CH1, CH2, CH3] yields [CH2, CH1].
                    for (int i = 0; i < shareType.size(); i++) {
                        for (int j = 0; j < data.size(); j++) {
                            ChannelListInfoBean.ChannelStatusBean bean = data.get(j);
                            if (shareType.get(i).equals(bean.getChannelName())) {
                                temp.add(bean);
                            }
                        }
                    }
                    // If no share name matches, the adapter receives an empty list and the screen
                    // shows no channels.
                    channelInfoAdapter.setData(temp);
                }
                break;
        }
        // Always false, whether or not the message was handled here.
        return false;
    }
}
