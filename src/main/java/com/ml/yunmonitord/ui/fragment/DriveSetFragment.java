/*
 * Shows and edits a device's alarm settings: the alarm duration on a seek bar, plus audible and
 * light alarm switches. initCreat resets the controls and asks the parent fragment to load the
 * settings. The reply arrives in handleMessage, which stores the bean, takes a snapshot copy and
 * fills the controls. The title bar's right button writes the control state back into the bean. It
 * sends the bean to the parent only when the comparison with the snapshot passes.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DriveSetBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

public class DriveSetFragment extends BaseFragment<DeviceSetHighFragment> {
    public static final String TAG = "DriveSetFragment";


    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.alarm_time_sb)
    SeekBar alarmTimeSb;
    @BindView(R.id.audible_alarm_sw)
    Switch audibleAlarmSw;
    @BindView(R.id.light_alarm_sw)
    Switch lightAlarmSw;
    @BindView(R.id.alarm_time_now)
    TextView alarmTimeNow;
    /**
     * Mirrors of the switch states, kept in step by the change listeners and by initView;
     * rigthClick reads these rather than the switches.
     */
    boolean audibleAlarmSwFlag = false;
    boolean lightAlarmSwFlag = false;
    DeviceInfoBean deviceInfoBean;
    private DriveSetBean bean;
    /**
     * Snapshot of bean taken in setBean; rigthClick compares the edited bean against it.
     */
    private DriveSetBean copyBean;

    /**
     * Re-snapshots on every call, so copyBean always reflects the state at the last load or
     * successful save.
     */
    public void setBean(DriveSetBean bean) {
        this.bean = bean;
        copyBean = DataPropertyComparUtil.copyData(bean, DriveSetBean.class);
    }

    /**
     * Set when loading fails. While true, rigthClick refuses to save and only shows the data error
     * toast.
     */
    private boolean dataerror = false;

    @Override
    public boolean handleMessage(Message message) {
        // Always returns false whichever message arrives; a non-zero arg1 is treated as failure in
        // both cases.
        switch (message.what) {
            // drive settings loaded
            case 65713:
                if (message.arg1 == 0) {
                    setBean((DriveSetBean) message.obj);
                    initView();
                    dataerror = false;
                } else {
                    dataerror = true;
                }
                break;
            // drive settings saved
            case 65714:
                if (message.arg1 == 0){
                    // After a successful save, the current bean becomes the new snapshot, so
                    // submitting the same values again is compared against the saved state.
                    setBean(bean);
                }
                break;
        }
        return false;
    }

    private void initView() {
        // Does nothing before data has loaded. setProgress also fires onProgressChanged, which
        // rewrites the same number into alarmTimeNow.
        if (bean != null) {
            alarmTimeSb.setProgress(bean.getDuration());
            alarmTimeNow.setText(bean.getDuration() + "");
            if (bean.getEnableAudio() == 1) {
                audibleAlarmSwFlag = true;
                audibleAlarmSw.setChecked(audibleAlarmSwFlag);
            } else {
                audibleAlarmSwFlag = false;
                audibleAlarmSw.setChecked(audibleAlarmSwFlag);
            }
            if (bean.getEnableLight() == 1) {
                lightAlarmSwFlag = true;
                lightAlarmSw.setChecked(lightAlarmSwFlag);
            } else {
                lightAlarmSwFlag = false;
                lightAlarmSw.setChecked(lightAlarmSwFlag);
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drive_set_layout;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void initCreat() {
        // Passing this registers the fragment for the title bar's left and right clicks (leftClick
        // and rigthClick).
        title.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.drive_set), mActivity.getResources().getString(R.string.complete), this);
        title.setTitleColor(R.color.font_base_color);
        title.setLayoutBg(R.color.white);
        // Resets the controls before the listeners are attached, so these calls do not reach the
        // listeners and the flags are set by hand.
        alarmTimeSb.setProgress(0);
        audibleAlarmSw.setChecked(false);
        lightAlarmSw.setChecked(false);
        audibleAlarmSwFlag = false;
        lightAlarmSwFlag = false;
        alarmTimeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Keeps the label equal to the progress. rigthClick parses the duration back from
                // this text; for example, progress 30 shows "30" and saves duration 30.
                alarmTimeNow.setText(i + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        audibleAlarmSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                audibleAlarmSwFlag = b;
            }
        });
        lightAlarmSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                lightAlarmSwFlag = b;
            }
        });
        dataerror = false;
        // Starts the load. It passes whatever was set through setDeviceInfoBean, which is still
        // null if that was not called first. The result comes back through handleMessage.
        getMyParentFragment().getDriveSetBean(deviceInfoBean);
    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void leftClick() {
        super.leftClick();
        mActivity.onBackPressed();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        // Nothing is saved while bean is null, meaning no successful load yet.
        if (dataerror) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
        } else if (bean != null) {
            // At least one alarm type must stay on. With both switches off, the toast is shown and
            // the bean is left untouched.
            if (!lightAlarmSwFlag && !audibleAlarmSwFlag) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.least_one_sound_alarm_light_alarm_must_selected));
            } else {
                if (lightAlarmSwFlag) {
                    bean.setEnableLight(1);
                } else {
                    bean.setEnableLight(0);
                }
                if (audibleAlarmSwFlag) {
                    bean.setEnableAudio(1);
                } else {
                    bean.setEnableAudio(0);
                }
                // Writes into the loaded bean itself, so the edits stay in bean even when the
                // submit below is refused.
                bean.setDuration(Integer.parseInt(alarmTimeNow.getText().toString()));

                // The bean goes to the parent only when this comparison with the snapshot returns
                // true. Otherwise the user is asked to change something before submitting.
                if (DataPropertyComparUtil.moreConsistent(bean,copyBean)){
                    getMyParentFragment().setDriveSetBean(bean,deviceInfoBean);
                }else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
                }

            }
        }

    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }
}
