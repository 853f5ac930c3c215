/*
 * Fills a detail screen from one PushMessageBean: the device name, the event name, the creation
 * time formatted by TimeUtils, and the picture from its extra data. The picture is loaded by Glide
 * into the image view. ButterKnife fills the fields through the @BindView ids below. initCreat
 * styles the title and then copies the message into those views.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.PushMessageBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.GlideUtils;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.view.TitleView;

/**
 * 报警消息详情: the alarm picture, the device, the event and the time of one message.
 */
public class AlarmParticularsFragment extends BaseFragment {

    public static final String TAG = "AlarmParticularsFragment";
    @BindView(R.id.alarm_particulars_title)
    TitleView alarmParticularsTitle;
    @BindView(R.id.alarm_particulars_iv)
    ImageView alarmParticularsIv;
    @BindView(R.id.alarm_particulars_device)
    TextView alarmParticularsDevice;
    @BindView(R.id.alarm_particulars_event)
    TextView alarmParticularsEvent;
    @BindView(R.id.alarm_particulars_time)
    TextView alarmParticularsTime;

    /**
     * Null leaves the texts and the image as the layout defines them.
     */
    private PushMessageBean mPushMessageBean;

    /** Set before the screen is added; it is read once when the views are made. */
    public void setPushMessageBean(PushMessageBean pushMessageBean) {
        mPushMessageBean = pushMessageBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm_particulars_layout;
    }

    @Override
    public void initCreat() {
        // The title is set up before the null check, so the screen keeps a working back arrow even
        // without a message.
        alarmParticularsTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.alarm_info), this);
        alarmParticularsTitle.setLayoutBg(R.color.white);
        alarmParticularsTitle.setTitleColor(R.color.font_base_color);
        if (mPushMessageBean == null) return;
        alarmParticularsDevice.setText(mPushMessageBean.getDeviceName());
        alarmParticularsEvent.setText(mPushMessageBean.getEventName());
        alarmParticularsTime.setText(TimeUtils.millisecondToTime(mPushMessageBean.getGmtCreate()));
        // Without extra data no load starts. A failed load shows alarm_defult instead of the
        // picture.
        if (mPushMessageBean.getExtData() != null) {
            GlideUtils.loadImage(MyApplication.getInstance(), mPushMessageBean.getExtData().getPicUrl(),
                    GlideUtils.optionsAddErrorImage(GlideUtils.creatRequestOptionsDisallowHardwareConfig(), R.mipmap.alarm_defult), alarmParticularsIv);
        }
    }

    @Override
    public void leftClick() {
        // Back is pressed only when flagLeftClick returns false.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public void onFastClick(View v) {
    }
}
