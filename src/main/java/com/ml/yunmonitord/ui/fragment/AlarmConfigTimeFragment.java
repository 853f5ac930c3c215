/*
 * Edits one section of an AlarmConfigBean in place, picked by mFrom, without copying it, so the
 * parent sees every change without a save step here. part returns the section as Object, so get
 * and set find getX and setX by name at run time. initCreat fills the switch, the mode buttons and
 * the eight time texts from the section. Times come back through setChioseTime, and the off dialog
 * answers through selectSure2 or selectCancle.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.AlarmConfigBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * When one part of the alarm configuration acts (from: 1 push messages, 2 white light, 3 voice,
 * 4 red-blue light): its switch, its mode (1-3, the labels AlarmConfigFragment shows) and, in mode
 * 3, up to four periods [start hour, start minute, end hour, end minute] a day. Edits go straight
 * into the AlarmConfigBean the parent saves; switching off asks first. Back is refused while a
 * period does not start before it ends.
 */
public class AlarmConfigTimeFragment extends BaseFragment<AlarmConfigFragment> {
    public static final String TAG = "AlarmConfigTimeFragment";
    ImageView mBackView;
    TextView mTitleTextView;
    LinearLayout mAlarmLinearLayout;
    Switch mAlarmSwitch;
    LinearLayout mAlarmAllLinearLayout;
    RadioButton mTimeRb1;
    RadioButton mTimeRb2;
    RadioButton mTimeRb3;
    LinearLayout mDuanLinearLayout;
    TextView mStime1TextView;
    TextView mEtime1TextView;
    TextView mStime2TextView;
    TextView mEtime2TextView;
    TextView mStime3TextView;
    TextView mEtime3TextView;
    TextView mStime4TextView;
    TextView mEtime4TextView;

    /**
     * 1 when setFrom is never called; any value other than 1 to 3 selects IOAlarmCfg.
     */
    int mFrom = 1;
    AlarmConfigBean mAlarmConfigBean;
    /**
     * The start and end texts of period i sit at indexes 2i and 2i+1.
     */
    TextView[] mTimes;

    public void setFrom(int from) {
        mFrom = from;
    }

    public void setAlarmConfigBean(AlarmConfigBean alarmConfigBean) {
        mAlarmConfigBean = alarmConfigBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm_config_time_layout;
    }

    /** The part edited: PushCfg, LightCfg, AudioCfg or IOAlarmCfg (all have Enable, AlarmMode, AlarmTime). */
    private Object part() {
        AlarmConfigBean.DataDTO data = mAlarmConfigBean.getData();
        switch (mFrom) {
            case 1:
                return data.getPushCfg();
            case 2:
                return data.getLightCfg();
            case 3:
                return data.getAudioCfg();
            default:
                return data.getIOAlarmCfg();
        }
    }

    private Object get(String name) {
        try {
            // Any failure, including a missing getter or a null section, returns null, which
            // initCreat treats as unset.
            return part().getClass().getMethod("get" + name).invoke(part());
        } catch (Exception e) {
            return null;
        }
    }

    private void set(String name, Class<?> type, Object value) {
        try {
            // getMethod matches parameter types exactly, so the setter must take Integer or List
            // as passed. Otherwise the stack trace is printed and the value is not stored.
            part().getClass().getMethod("set" + name, type).invoke(part(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initCreat() {
        mTimes = new TextView[]{mStime1TextView, mEtime1TextView, mStime2TextView, mEtime2TextView,
                mStime3TextView, mEtime3TextView, mStime4TextView, mEtime4TextView};
        mTitleTextView.setText(getString(R.string.smart_string_theirtime));
        mBackView.setOnClickListener(this);
        for (View view : new View[]{mTimeRb1, mTimeRb2, mTimeRb3}) {
            view.setOnClickListener(this);
        }
        for (TextView time : mTimes) {
            time.setOnClickListener(this);
        }
        // The switch is set before its listener is attached, so loading the screen does not open
        // the off dialog.
        Integer enable = (Integer) get("Enable");
        mAlarmSwitch.setChecked(enable != null && enable == 1);
        mAlarmAllLinearLayout.setVisibility(mAlarmSwitch.isChecked() ? View.VISIBLE : View.GONE);
        mAlarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectSure2(mFrom);
                } else {
                    // Turning the switch off only asks here. Enable is written when the dialog
                    // confirms through selectSure2, and a cancel turns the switch back on.
                    SureCancleBigDialogFragment dialog = new SureCancleBigDialogFragment();
                    dialog.initContent(getString(R.string.reminder), mTitleTextView.getText().toString(), mFrom, true);
                    dialog.showNow(getChildManager(), "SureCancleDialogFragment");
                }
            }
        });
        Integer mode = (Integer) get("AlarmMode");
        // A missing stored mode counts as mode 1.
        showMode(mode == null ? 1 : mode);
        @SuppressWarnings("unchecked")
        List<List<Integer>> periods = (List<List<Integer>>) get("AlarmTime");
        for (int i = 0; i < 4; i++) {
            // Missing or short periods show the default start and end texts.
            List<Integer> period = periods != null && i < periods.size() ? periods.get(i) : null;
            boolean set = period != null && period.size() >= 4;
            mTimes[i * 2].setText(set ? time(period.get(0), period.get(1)) : getString(R.string.zero_hour));
            mTimes[i * 2 + 1].setText(set ? time(period.get(2), period.get(3)) : getString(R.string.end_hour));
        }
    }

    private static String time(int hour, int minute) {
        // Zero-pads both parts, e.g. 9 and 5 give "09:05", so that string order matches time order
        // in onBackPressed.
        return (hour < 10 ? "0" : "") + hour + ":" + (minute < 10 ? "0" : "") + minute;
    }

    private void showMode(int mode) {
        mTimeRb1.setChecked(mode == 1);
        mTimeRb2.setChecked(mode == 2);
        mTimeRb3.setChecked(mode == 3);
        mDuanLinearLayout.setVisibility(mode == 3 ? View.VISIBLE : View.GONE);
    }

    /** The switch turned on, or off after asking: written into the part. */
    public void selectSure2(int type) {
        set("Enable", Integer.class, mAlarmSwitch.isChecked() ? 1 : 0);
        mAlarmAllLinearLayout.setVisibility(mAlarmSwitch.isChecked() ? View.VISIBLE : View.GONE);
    }

    /** Switching off cancelled: the switch goes back on. */
    public void selectCancle(int type) {
        // Setting the switch back on fires the listener, which calls selectSure2 and rewrites
        // Enable as 1.
        mAlarmSwitch.setChecked(true);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_config_time_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                return;
            case R.id.alarm_config_time_rb1:
            case R.id.alarm_config_time_rb2:
            case R.id.alarm_config_time_rb3:
                // The mode is shown and written at once; mode 3 also makes the periods visible.
                int mode = v.getId() == R.id.alarm_config_time_rb1 ? 1 : v.getId() == R.id.alarm_config_time_rb2 ? 2 : 3;
                showMode(mode);
                set("AlarmMode", Integer.class, mode);
                return;
        }
        // Every other click is one of the eight time texts. Its id goes to the picker and comes
        // back as viewId in setChioseTime.
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        timeChoiceDialogFragment.setFromType(v.getId());
        timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
    }

    /** The time picked for the start or end text viewId; the periods are written into the part. */
    public void setChioseTime(int viewId, int hour, int minute) {
        List<List<Integer>> periods = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            if (mTimes[i].getId() == viewId) {
                mTimes[i].setText(time(hour, minute));
            }
        }
        // All four periods are rebuilt from the texts and written each time, so the stored list
        // holds four [hour, minute, hour, minute] entries.
        for (int i = 0; i < 4; i++) {
            List<Integer> period = new ArrayList<>();
            for (TextView text : new TextView[]{mTimes[i * 2], mTimes[i * 2 + 1]}) {
                String[] hhmm = text.getText().toString().split(":");
                period.add(Integer.valueOf(hhmm[0]));
                period.add(Integer.valueOf(hhmm[1]));
            }
            periods.add(period);
        }
        set("AlarmTime", List.class, periods);
    }

    /** Refused (true) while a period of mode 3 does not start before it ends. */
    @Override
    public boolean onBackPressed() {
        // Outside mode 3 the periods are not checked.
        if (mDuanLinearLayout.getVisibility() != View.VISIBLE) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            // Compares the zero-padded texts, so "08:00" to "17:30" passes while equal or reversed
            // times fail. For example, period 2 from "18:00" to "06:00" is refused.
            if (mTimes[i * 2].getText().toString().compareTo(mTimes[i * 2 + 1].getText().toString()) >= 0) {
                // The message's %d is replaced with the 1-based period number.
                ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.wrong_time_setting).replace("%d", "" + (i + 1)));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFastClick(View v) {
    }
}
