/*
 * Five number pickers, for month, week, weekday, hour and minute, are bounded and seeded in
 * onViewCreated from parallel arrays indexed 0 to 4 in that order. Both buttons close the screen
 * through the activity's back handling; only sure first hands the values and the caller id to the
 * parent. setDefaultValue and setCallerId must be called before the view is created.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.NumberPicker;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.TimeUtils;

/**
 * Picks a daylight-saving switch time: month (1-12), week of the month (1-5), weekday (0 Sunday to
 * 6), hour and minute, starting from setDefaultValue. Sure hands them with the caller id to the
 * parent's daylightSavingTime and closes the picker.
 */
public class TimeChooseFragment extends BaseFragment<Fragment> {

    public static final String TAG = "TimeChooseFragment";

    /**
     * Uses the same order as the picker arrays: month, week, day, hour, minute.
     */
    private int[] mValues = {1, 1, 0, 0, 0};
    /**
     * Passed back unchanged so the parent can tell which switch time was chosen; it is 0 unless
     * set.
     */
    private int mCallerId;
    private NumberPicker[] mPickers = new NumberPicker[5];

    public void setDefaultValue(int month, int week, int day, int hour, int minute) {
        mValues = new int[]{month, week, day, hour, minute};
    }

    public void setCallerId(int callerId) {
        mCallerId = callerId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_time_choose_layout;
    }

    @Override
    public void initCreat() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int[] ids = {R.id.time_choose_month, R.id.time_choose_week, R.id.time_choose_day, R.id.time_choose_hour, R.id.time_choose_minute};
        int[] min = {1, 1, 0, 0, 0};
        int[] max = {12, 5, 6, 23, 59};
        // Weekday names for indexes 0-6 match the day picker's range, so the picker shows names
        // while its value stays a number.
        String[] days = new String[7];
        for (int i = 0; i < 7; i++) {
            days[i] = TimeUtils.intToWeek(i);
        }
        for (int i = 0; i < ids.length; i++) {
            mPickers[i] = view.findViewById(ids[i]);
            mPickers[i].setMinValue(min[i]);
            mPickers[i].setMaxValue(max[i]);
            if (i == 2) {
                // This is set after the range because NumberPicker needs at least as many
                // displayed values as the range holds, here 7 for 0-6.
                mPickers[i].setDisplayedValues(days);
            }
            // Defaults are clamped into range, so (13, 0, 7, 24, 60) shows as 12, 1, 6, 23, 59.
            mPickers[i].setValue(Math.max(min[i], Math.min(max[i], mValues[i])));
        }
        view.findViewById(R.id.time_choose_sure).setOnClickListener(this);
        view.findViewById(R.id.time_choose_cancle).setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.time_choose_sure) {
            Fragment fragment = getParentFragment();
            int month = mPickers[0].getValue(), week = mPickers[1].getValue(), day = mPickers[2].getValue();
            int hour = mPickers[3].getValue(), minute = mPickers[4].getValue();
            if (fragment instanceof DeviceTimeAndDstSetFragment) {
                ((DeviceTimeAndDstSetFragment) fragment).daylightSavingTime(month, week, day, hour, minute, mCallerId);
            } else if (fragment instanceof DaylignhSavingTime4DirectFragment) {
                ((DaylignhSavingTime4DirectFragment) fragment).daylightSavingTime(month, week, day, hour, minute, mCallerId);
            }
        }
        // The screen closes through the activity's back handling rather than a dialog dismiss.
        mActivity.onBackPressed();
    }

    @Override
    public void onFastClick(View v) {
    }
}
