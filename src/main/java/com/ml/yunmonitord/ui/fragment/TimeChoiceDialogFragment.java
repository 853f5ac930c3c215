/*
 * Shows two number pickers for hour and minute, seeded from setHourMinute, and on sure passes the
 * picked pair with the caller's type code up to the parent fragment. Callers must set the time and
 * the type before the view is created, because the pickers read them only in onViewCreated. The
 * time is delivered only if a parent fragment's child manager hosts the dialog and that parent is
 * one of the classes setChioseTime checks; otherwise the dialog just closes.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

/**
 * Hour and minute picker (00:00 unless setHourMinute is called before show). Sure hands the time,
 * with the type given to setFromType, to the parent's setChioseTime(type, hour, minute).
 */
public class TimeChoiceDialogFragment extends BaseDialogFragment {

    private int mHour = 0;
    private int mMinute = 0;
    /**
     * Passed back unchanged so the parent can tell which of its fields opened the picker; it is 0
     * unless set.
     */
    private int mFromType;
    private NumberPicker mHourPicker;
    private NumberPicker mMinutePicker;

    public void setHourMinute(int hour, int minute) {
        mHour = hour;
        mMinute = minute;
    }

    public void setFromType(int fromType) {
        mFromType = fromType;
    }

    @Override
    public int[] getDialogWH() {
        return new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.time_chioce_dialog_fragment_w), ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_time_choice_layout;
    }

    @Override
    public void initCreat() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hour range is 0-23 and the minute range is 0-59.
        mHourPicker = initPicker(view, R.id.time_choice_hour, 23, mHour);
        mMinutePicker = initPicker(view, R.id.time_choice_minute, 59, mMinute);
        view.findViewById(R.id.time_choice_sure).setOnClickListener(this);
        view.findViewById(R.id.time_choice_cancle).setOnClickListener(this);
    }

    private NumberPicker initPicker(View view, int id, int max, int value) {
        NumberPicker picker = view.findViewById(id);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        // Out-of-range values are clamped, so setHourMinute(25, -3) shows 23:00.
        picker.setValue(Math.max(0, Math.min(max, value)));
        return picker;
    }

    @Override
    public void onSingleClick(View v) {
        // Both buttons close the dialog; only sure delivers the time.
        if (v.getId() == R.id.time_choice_sure) {
            setChioseTime(getParentFragment(), mFromType, mHourPicker.getValue(), mMinutePicker.getValue());
        }
        // Allowing state loss avoids an exception when the click lands after the host has saved
        // its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onFastClick(View v) {
    }

    /**
     * Dispatches on the parent's runtime class; a null parent, or one not listed, matches no
     * branch and the time is dropped.
     */
    private static void setChioseTime(Fragment fragment, int type, int hour, int minute) {
        if (fragment instanceof ChannelVideoSetFragment) {
            ((ChannelVideoSetFragment) fragment).setChioseTime(type, hour, minute);
        } else if (fragment instanceof ChannelVideoSetNVRFragment) {
            ((ChannelVideoSetNVRFragment) fragment).setChioseTime(type, hour, minute);
        } else if (fragment instanceof VideoManageFragment) {
            ((VideoManageFragment) fragment).setChioseTime(type, hour, minute);
        } else if (fragment instanceof ChannelVideoSet4DirectFragment) {
            ((ChannelVideoSet4DirectFragment) fragment).setChioseTime(type, hour, minute);
        } else if (fragment instanceof ShareDeviceTimeFragment) {
            ((ShareDeviceTimeFragment) fragment).setChioseTime(type, hour, minute);
        } else if (fragment instanceof MotionDetectionFragment) {
            ((MotionDetectionFragment) fragment).setChioseTime(type, hour, minute);
        } else if (fragment instanceof MotionDetectionTimeFragment) {
            ((MotionDetectionTimeFragment) fragment).setChioseTime(type, hour, minute);
        } else if (fragment instanceof AIPersonTheirTime4DirectFragment) {
            ((AIPersonTheirTime4DirectFragment) fragment).setChioseTime(type, hour, minute);
        } else if (fragment instanceof AIVideohideTheirTime4DirectFragment) {
            ((AIVideohideTheirTime4DirectFragment) fragment).setChioseTime(type, hour, minute);
        } else if (fragment instanceof AITheirTimeFragment) {
            ((AITheirTimeFragment) fragment).setChioseTime(type, hour, minute);
        } else if (fragment instanceof AlarmConfigTimeFragment) {
            ((AlarmConfigTimeFragment) fragment).setChioseTime(type, hour, minute);
        }
    }
}
