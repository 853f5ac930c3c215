/*
 * Shows the channel settings menu for one device described by an I8HDeviceInfo, with rows for
 * encoding, video and child settings, and swaps a lazily created, reused child fragment into the
 * container R.id.channel_set_layout_fl when a row is clicked. setI8HDeviceInfo must be called
 * before the view is created, because initCreat, the click handler and every request method read
 * mI8HDeviceInfo without a null check. The public request methods pass the device's operator and,
 * for most of them, its channel count to the presenter along with the caller's arguments.
 * handleMessage opens and closes the host activity's loading dialog and handles the recording plan
 * reply that decides whether a single-channel device may open the video page.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.AliyunChannelEncodeBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.RecordPlanBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.presenter.I8HChannelSetFragmentPresenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

public class ChannelSet4DirectFragment extends BasePresenterFragment<I8HChannelSetFragmentPresenter> {
    public static final String TAG = "ChannelSet4DirectFragment";
    @BindView(R.id.channel_set_layout_title)
    TitleView channelSetLayoutTitle;
    @BindView(R.id.channel_set_layout_encode_cl)
    ConstraintLayout channelSetLayoutEncodeCl;
    @BindView(R.id.channel_set_layout_video_cl)
    ConstraintLayout channelSetLayoutVideoCl;
    @BindView(R.id.channel_set_layout_child_cl)
    ConstraintLayout channelSetLayoutChildCl;
    /**
     * Read without null checks by initCreat, onSingleClick and every request method, so it has to
     * be set through setI8HDeviceInfo before the fragment's view is created.
     */
    I8HDeviceInfo mI8HDeviceInfo;
    /**
     * Defaults to channel 1 and is the channel used for the recording plan request when the video
     * row is clicked on a single-channel device.
     */
    int mCurChannel = 1;
    /**
     * The three child fragments are created on first use and then kept, so a later click on the
     * same row reuses the same instance.
     */
    ChannelEncodeSet4DirectFragment channelEncodeSet4DirectFragment;
    ChannelVideoSet4DirectFragment channelVideoSet4DirectFragment;
    ChannelChildInfoNVR4DirectFragment channelChildInfoNVR4DirectFragment;

    public I8HDeviceInfo getI8HDeviceInfo() {
        return mI8HDeviceInfo;
    }

    public void setI8HDeviceInfo(I8HDeviceInfo I8HDeviceInfo) {
        mI8HDeviceInfo = I8HDeviceInfo;
    }

    public int getCurChannel() {
        return mCurChannel;
    }

    public void setCurChannel(int curChannel) {
        mCurChannel = curChannel;
    }

    @Override
    public I8HChannelSetFragmentPresenter creatPersenter() {
        return new I8HChannelSetFragmentPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the addRegister call in initCreat, using the same TAG and owner.
        LiveDataBusController.getInstance()
                             .removeRegister(TAG, this, null);

    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance()
                             .addRegister(TAG, this, null);
        // Only a channel count of exactly 1 hides the child row; any other count, including 0,
        // shows it.
        if (mI8HDeviceInfo.getChanNum() == 1)
            channelSetLayoutChildCl.setVisibility(View.GONE);
        else
            channelSetLayoutChildCl.setVisibility(View.VISIBLE);
        channelSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelSetLayoutTitle.setLayoutBg(R.color.white);
        channelSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources()
                                                                          .getString(R.string.channel_setting),
                                            this);
        channelSetLayoutVideoCl.setOnClickListener(this);
        channelSetLayoutEncodeCl.setOnClickListener(this);
        channelSetLayoutChildCl.setOnClickListener(this);
    }

    @Override
    public boolean onBackPressed() {
        return removeFragment(R.id.channel_set_layout_fl);
    }

    @Override
    public void leftClick() {
        // The activity's back handling runs only when flagLeftClick returns false; super.leftClick
        // runs in both cases.
        if (!flagLeftClick())
            mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
        case R.id.channel_set_layout_encode_cl:
            creatEncodeFragment();
            break;
        case R.id.channel_set_layout_video_cl:
            // On a single-channel device the video page is not opened here: a recording plan is
            // requested with code 20595, and handleMessage, which has a case for that same value,
            // opens the page only if the reply carries a plan. Devices with any other channel
            // count open the page at once.
            if (mI8HDeviceInfo.getChanNum() == 1)
                deviceRecordingPlan(mCurChannel, 20595);
            else
                creatVideoFragment();
            break;
        case R.id.channel_set_layout_child_cl:
            creatChildFragment();
            break;
        }
    }

    private void creatVideoFragment() {
        if (channelVideoSet4DirectFragment == null)
            channelVideoSet4DirectFragment = new ChannelVideoSet4DirectFragment();
        // The fragmentIsAdd check keeps a fragment that is already attached from being put into
        // the container a second time. The same pattern is used in the two methods below.
        if (!FragmentCheckUtil.fragmentIsAdd(channelVideoSet4DirectFragment)) {
            replaceFragment(channelVideoSet4DirectFragment, R.id.channel_set_layout_fl,
                            "ChannelVideoSet4DirectFragment");
        }
    }

    private void creatEncodeFragment() {
        if (channelEncodeSet4DirectFragment == null)
            channelEncodeSet4DirectFragment = new ChannelEncodeSet4DirectFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(channelEncodeSet4DirectFragment)) {
            replaceFragment(channelEncodeSet4DirectFragment, R.id.channel_set_layout_fl,
                            "ChannelEncodeSet4DirectFragment");
        }
    }

    private void creatChildFragment() {
        if (channelChildInfoNVR4DirectFragment == null)
            channelChildInfoNVR4DirectFragment = new ChannelChildInfoNVR4DirectFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(channelChildInfoNVR4DirectFragment)) {
            replaceFragment(channelChildInfoNVR4DirectFragment, R.id.channel_set_layout_fl,
                            "ChannelChildInfoNVR4DirectFragment");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_set_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        // This case and the next cast mActivity to HomeAcitivty, so the fragment must be hosted by
        // that activity. msg.arg1 is passed through as the dialog key.
        case 65592://正在请求状态
            ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources()
                                                                .getString(R.string.loading_data), msg.arg1);
            break;
        case 65593://请求结束状态
            ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
            break;
        case 20595://获取录像计划
            // Closes the loading dialog before the result is checked by re-entering this method
            // with code 65593 and arg1 set to this message's code. For example, a reply with what
            // 20595 leads to cancleLoadDialog(20595).
            handleMessage(Message.obtain(null, 65593, msg.what, 0));
            // A non-zero arg1 and a reply whose result data is a null RecordPlanBean both end in
            // the same "equipment not supported" toast. Only a successful reply with a plan opens
            // the video page.
            if (msg.arg1 == 0) {
                I8HReplayRequsetBean requsetBean = (I8HReplayRequsetBean) msg.obj;
                RecordPlanBean recordPlanBean = (RecordPlanBean) requsetBean.getResultData();
                if (recordPlanBean != null)
                    creatVideoFragment();
                else
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                                                         MyApplication.getInstance().getString(R.string.equipment_not_supported));
            } else
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                                                     MyApplication.getInstance().getString(R.string.equipment_not_supported));
            break;
        }

        // Returns false for every message, including the codes handled above.
        return false;
    }

    /**
     * 获取编码能力数据接口
     */
    public void getEcodeAbility(int chn, int streamType, int mySelf) {
        // This method and every request method below do nothing while the presenter is null.
        if (mPersenter == null) return;
        mPersenter.getChannelEcondeAbility(mI8HDeviceInfo.getOperator(), chn, streamType, mI8HDeviceInfo.getChanNum(), mySelf);
    }

    /**
     * 获取编码配置数据接口
     */
    public void getChannelEncodeBean(int chn, int streamType, int mySelf) {
        if (mPersenter == null) return;
        mPersenter.getChannelEcondeConfig(mI8HDeviceInfo.getOperator(), chn, streamType, mI8HDeviceInfo.getChanNum(), mySelf);
    }

    /**
     * 设置编码配置数据接口
     */
    public void setChannelEncodeBean(AliyunChannelEncodeBean aliyunChannelEncodeBean, int chn, int mySelf) {
        if (mPersenter == null) return;
        mPersenter.setChannelEcondeConfig(mI8HDeviceInfo.getOperator(), chn, mI8HDeviceInfo.getChanNum(), aliyunChannelEncodeBean, mySelf);
    }

    /**
     * 获取录像计划数据接口
     */
    public void deviceRecordingPlan(int chn, int type) {
        if (mPersenter == null) return;
        mPersenter.getRecordPlan(mI8HDeviceInfo.getOperator(), chn, mI8HDeviceInfo.getChanNum(), type);
    }

    /**
     * 设置录像计划数据接口
     */
    public void setDeviceRecordingPlan(int chn, RecordPlanBean recordPlanBean, int type) {
        if (mPersenter == null) return;
        mPersenter.setRecordPlan(mI8HDeviceInfo.getOperator(), chn, mI8HDeviceInfo.getChanNum(), recordPlanBean, type);
    }

    /**
     * Unlike the other request methods, the channel count is not passed along here.
     */
    public void getNVRChildDeviceInfo(int chn, int type) {
        if (mPersenter == null) return;
        mPersenter.getNVRChildDeviceInfo(mI8HDeviceInfo.getOperator(), chn, type);
    }
}
