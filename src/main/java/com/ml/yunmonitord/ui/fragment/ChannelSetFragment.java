/*
 * Before any click, setDeviceBean must have supplied the device, because every click reads its
 * status first and a null device would throw. The title, the row listeners and the hidden child
 * row are set up once in initCreat.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

/**
 * Channel settings of a single cloud camera opened from live view (the NVR one is
 * ChannelSetNVRFragment). A camera has no child channels; its encode and recording settings live
 * in the device settings, which both rows open.
 */
public class ChannelSetFragment extends BaseFragment<MediaPlayFragment> {
    public static final String TAG = "ChannelSetFragment";
    @BindView(R.id.channel_set_layout_title)
    TitleView channelSetLayoutTitle;
    @BindView(R.id.channel_set_layout_encode_cl)
    ConstraintLayout channelSetLayoutEncodeCl;
    @BindView(R.id.channel_set_layout_video_cl)
    ConstraintLayout channelSetLayoutVideoCl;
    @BindView(R.id.channel_set_layout_child_cl)
    ConstraintLayout channelSetLayoutChildCl;

    /**
     * Only setDeviceBean assigns this field; it stays null until that call.
     */
    private DeviceInfoBean deviceInfoBean;

    public void setDeviceBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_set_layout;
    }

    @Override
    public void initCreat() {
        channelSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelSetLayoutTitle.setLayoutBg(R.color.white);
        channelSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.channel_setting), this);
        channelSetLayoutEncodeCl.setOnClickListener(this);
        channelSetLayoutVideoCl.setOnClickListener(this);
        channelSetLayoutChildCl.setVisibility(View.GONE);
    }

    @Override
    public void onSingleClick(View v) {
        // Status 3 shows the offline toast and blocks every row before the row id is even checked.
        if (deviceInfoBean.getStatus() == 3) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_offline));
            return;
        }
        switch (v.getId()) {
            // Both rows open the same screen with argument 2. The cast assumes the host activity
            // is a HomeAcitivty and throws otherwise.
            case R.id.channel_set_layout_encode_cl:
            case R.id.channel_set_layout_video_cl:
                ((HomeAcitivty) mActivity).creatDeviceSetFragment2(deviceInfoBean, 2);
                break;
        }
    }

    @Override
    public void leftClick() {
        // super.leftClick runs whatever flagLeftClick returns, after the back press if there is
        // one.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    /**
     * Clicks delivered as too fast do nothing here.
     */
    @Override
    public void onFastClick(View v) {
    }

    /**
     * Returning false leaves back handling to the caller.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * No message is handled; every one reports false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
