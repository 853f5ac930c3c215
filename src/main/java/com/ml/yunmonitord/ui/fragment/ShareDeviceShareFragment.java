/*
 * Shows, read-only, how one device is shared with the current user: its name, the shared week
 * days, the time ranges, the granted powers and the channels. setDeviceInfoBean must be called
 * before initCreat, because initCreat does nothing while the device is null. initCreat asks the
 * presenter for the share rule, then reads the rule cached in DeviceListController for the device
 * and user id. When a cached rule exists, parseInit turns its fields into text through
 * ShareWeekAndContentUtils. The status bar is white while this view exists and turns back to base
 * blue in onDestroyView.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.presenter.ShareDeviceShareFragmentPresenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class ShareDeviceShareFragment extends BasePresenterFragment<ShareDeviceShareFragmentPresenter> {
    public static final String TAG = "ShareDeviceShareFragment";

    @BindView(R.id.share_device_layout_title)
    TitleView shareDeviceLayoutTitle;
    @BindView(R.id.share_device_layout_device_name)
    TextView shareDeviceLayoutDeviceName;

    @BindView(R.id.share_device_layout_share_time_context)
    TextView shareDeviceLayoutShareTimeContext;

    @BindView(R.id.share_device_layout_share_time_quantum)
    TextView shareDeviceLayoutShareTimeQuantum;

    @BindView(R.id.share_device_layout_share_context)
    TextView shareDeviceLayoutShareContext;

    @BindView(R.id.share_device_layout_cl_ch)
    ConstraintLayout shareDeviceLayoutShareChLayout;
    @BindView(R.id.share_device_layout_line4)
    View shareDeviceLayoutShareChView;
    @BindView(R.id.share_device_layout_share_ch)
    TextView shareDeviceLayoutShareCh;

    /**
     * The device being shown. It is null until setDeviceInfoBean is called, and getDeviceType
     * reads it too.
     */
    private DeviceInfoBean mDeviceInfoBean;
    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.mDeviceInfoBean = deviceInfoBean;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_device_for_share_layout;
    }



    @Override
    public void onDestroyView() {
        // Sets the status bar back to the colour it had before initCreat made it white.
        super.onDestroyView();
        ((HomeAcitivty)mActivity).changeStatusColor(R.color.base_blue);
    }

    @Override
    public void initCreat() {
        if (mDeviceInfoBean != null) {
            ((HomeAcitivty)mActivity).changeStatusColor(R.color.white);
            shareDeviceLayoutTitle.setTitleColor(R.color.font_base_color);
            shareDeviceLayoutTitle.setLayoutBg(R.color.white);
            shareDeviceLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.device_share), this);

            // Shows the nickname, or the device name if the nickname is null or empty.
            shareDeviceLayoutDeviceName.setText(mActivity.getResources().getString(R.string.now_device) + ":" + (TextUtils.isEmpty(mDeviceInfoBean.getDeviceNickName()) ? mDeviceInfoBean.getDeviceName() : mDeviceInfoBean.deviceNickName));//当前设备

            // The channel row and its divider are shown only for device type 0 whose property type
            // is not "HVR". When the property bean is null, getDeviceType returns "", so a type-0
            // device still shows the row.
            if (mDeviceInfoBean.getDeviceType() == 0 && !getDeviceType().equals("HVR")) {
                shareDeviceLayoutShareChLayout.setVisibility(View.VISIBLE);
                shareDeviceLayoutShareChView.setVisibility(View.VISIBLE);
            } else {
                shareDeviceLayoutShareChLayout.setVisibility(View.GONE);
                shareDeviceLayoutShareChView.setVisibility(View.GONE);
            }

            // Sends the request through the presenter. The text below comes only from the cache as
            // it is at this moment, and handleMessage ignores all messages.
            mPersenter.getShareRule(mDeviceInfoBean, UserInfoController.getInstance().getUserInfoBean().getUserId());
            ShareRuleHasPowerBean shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(mDeviceInfoBean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId());
            if (shareRuleHasPowerBean != null) {
                parseInit(shareRuleHasPowerBean);
            }

        }
    }

    /**
     * Each label is filled only when its part of the rule is present: week above 0, power above 0,
     * at least one time range. Otherwise the label keeps its text from the layout. rule and
     * rule.time must be non-null or this throws.
     */
    private void parseInit(ShareRuleHasPowerBean shareRuleHasPowerBean) {
        //分享日期
        if (shareRuleHasPowerBean.rule.week > 0) {
            String week = ShareWeekAndContentUtils.intToWeek(ShareWeekAndContentUtils.differentDates(shareRuleHasPowerBean));
            shareDeviceLayoutShareTimeContext.setText(week);
        }

        if (shareRuleHasPowerBean.power > 0) {
            String power = ShareWeekAndContentUtils.intToPower(shareRuleHasPowerBean.power, mDeviceInfoBean);
            shareDeviceLayoutShareContext.setText(power);
        }

        if (shareRuleHasPowerBean.rule.time.size() > 0) {
            String startStopTime = ShareWeekAndContentUtils.intToStartStopTime(shareRuleHasPowerBean.rule.time);
            shareDeviceLayoutShareTimeQuantum.setText(startStopTime);
        }

        if (shareRuleHasPowerBean != null) {
            List<Integer> chs = new ArrayList<>();
            // The channel text is built from the share list with the device, so the conversion can
            // depend on that device's channels.
            String content = ShareWeekAndContentUtils.intToCh(shareRuleHasPowerBean.sharelist, mDeviceInfoBean);
            shareDeviceLayoutShareCh.setText(content);
        }
    }

    @Override
    public void leftClick() {
        // Goes back through the activity unless flagLeftClick returns true. The base handler runs
        // in either case.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public ShareDeviceShareFragmentPresenter creatPersenter() {
        return new ShareDeviceShareFragmentPresenter();
    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void onSingleClick(View v) {
    }

    /**
     * Returns the devType of the property bean, or "" when the device or its property bean is
     * null, so callers can compare it without a null check.
     */
    public String getDeviceType() {
        if (mDeviceInfoBean != null) {
            return mDeviceInfoBean.getmDevicePropertyBean() != null ? mDeviceInfoBean.getmDevicePropertyBean().getDevType() : "";
        }
        return "";
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
