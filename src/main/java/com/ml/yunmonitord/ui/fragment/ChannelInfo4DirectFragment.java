/*
 * Shows the channel list of a device reached through a DeviceSet4DirectFragment parent. initCreat
 * registers with LiveDataBusController under TAG, styles the title bar, builds the list with a
 * ChannelInfoAdapter and dividers, and asks the parent for channel info with request code 20513.
 * handleMessage handles that same code as the reply, along with two codes that open and close the
 * loading dialog. onDestroyView removes the registration that initCreat added.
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
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

public class ChannelInfo4DirectFragment extends BaseFragment<DeviceSet4DirectFragment> {
    public static final String TAG = "ChannelInfo4DirectFragment";
    @BindView(R.id.channel_info_layout_title)
    TitleView channelInfoLayoutTitle;
    @BindView(R.id.channel_info_layout_channel_rl)
    RecyclerView channelInfoLayoutChannelRl;
    /**
     * Set on each successful 20513 reply to whatever result data the reply carried, so it can
     * become null again if a later reply carries none.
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
        // The key TAG and this instance must match the removeRegister call in onDestroyView, or
        // the registration outlives the view.
        LiveDataBusController.getInstance().addRegister(ChannelInfo4DirectFragment.TAG, this, null);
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
        // request channel types
        getMyParentFragment().getChannelInfo(20513);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this fragment does not claim the back press itself.
        return false;
    }

    @Override
    public void leftClick() {
        // The activity's back action runs only when flagLeftClick() returns false, but
        // super.leftClick() runs in both cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // show loading dialog
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            // cancel loading dialog
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            // channel types result
            case 20513:
                // Re-enters this method with a 65593 message whose arg1 is 20513, so the cancel
                // branch closes the dialog tied to this request. It runs before the result check,
                // which means the dialog closes on success and on error alike.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // arg1 of 0 is success. Any other value shows the generic error toast and leaves
                // the list as it was.
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean bean = (I8HReplayRequsetBean) msg.obj;
                    mChannelListInfoBean = (ChannelListInfoBean) bean.getResultData();
                    // A reply with no result data leaves the adapter untouched rather than passing
                    // it null.
                    if (mChannelListInfoBean != null) {
                        channelInfoAdapter.setData(mChannelListInfoBean.getChannelStatus());
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
        }
        // Every branch falls through to false, including codes this switch does not handle.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters with the same key and instance used in initCreat.
        LiveDataBusController.getInstance().removeRegister(ChannelInfo4DirectFragment.TAG, this, null);
    }
}
