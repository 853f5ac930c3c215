/*
 * Weekly schedule editor shared by device-specific fragments. initCreat gathers the eight rows and
 * their cells, hides every row and calls load. The subclass passes the reply to setAlarmTime,
 * which fills mWeekMap and mWeekSaveMap and draws Monday. The day being edited is whatever text
 * mWeekTextView shows: setWeek draws that day's periods into the rows, getWeek checks the visible
 * rows and writes them back into mWeekSaveMap, and getSaveTime collects all days for save. getWeek
 * must run before the day changes or the schedule is saved, or edits to the shown day are lost.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The weekly schedule screens of the AI settings ("their time"): a day picker and up to eight
 * periods a day, as the direct AIPersonTheirTime4DirectFragment shows them. A schedule is one list
 * per day (Monday first) of eight periods [start hour, start minute, end hour, end minute]; unused
 * periods are all zero. A subclass loads the schedule from its device (load, then setAlarmTime with
 * the reply) and sends the edited one (save). Each day's rows are checked (start before end) before
 * another day is picked or the schedule is saved.
 */
public abstract class AITheirTimeFragment<T extends Fragment> extends BaseFragment<T> {
    @BindView(R.id.theirtime_back)
    ImageView theirtimeBack;
    @BindView(R.id.theirtime_save)
    TextView theirtimeSave;
    @BindView(R.id.theirtime_weekday)
    TextView mWeekTextView;
    @BindView(R.id.theirtime_week_ly)
    LinearLayout theirtimeWeekLy;
    @BindView(R.id.theirtime_ly0)
    LinearLayout theirtimeLy0;
    @BindView(R.id.theirtime_start0)
    TextView theirtimeStart0;
    @BindView(R.id.theirtime_ly00)
    LinearLayout theirtimeLy00;
    @BindView(R.id.theirtime_stop0)
    TextView theirtimeStop0;
    @BindView(R.id.theirtime_ly01)
    LinearLayout theirtimeLy01;
    @BindView(R.id.theirtime_ly1)
    LinearLayout theirtimeLy1;
    @BindView(R.id.theirtime_start1)
    TextView theirtimeStart1;
    @BindView(R.id.theirtime_ly10)
    LinearLayout theirtimeLy10;
    @BindView(R.id.theirtime_stop1)
    TextView theirtimeStop1;
    @BindView(R.id.theirtime_ly11)
    LinearLayout theirtimeLy11;
    @BindView(R.id.theirtime_ly2)
    LinearLayout theirtimeLy2;
    @BindView(R.id.theirtime_start2)
    TextView theirtimeStart2;
    @BindView(R.id.theirtime_ly20)
    LinearLayout theirtimeLy20;
    @BindView(R.id.theirtime_stop2)
    TextView theirtimeStop2;
    @BindView(R.id.theirtime_ly21)
    LinearLayout theirtimeLy21;
    @BindView(R.id.theirtime_ly3)
    LinearLayout theirtimeLy3;
    @BindView(R.id.theirtime_start3)
    TextView theirtimeStart3;
    @BindView(R.id.theirtime_ly30)
    LinearLayout theirtimeLy30;
    @BindView(R.id.theirtime_stop3)
    TextView theirtimeStop3;
    @BindView(R.id.theirtime_ly31)
    LinearLayout theirtimeLy31;
    @BindView(R.id.theirtime_ly4)
    LinearLayout theirtimeLy4;
    @BindView(R.id.theirtime_start4)
    TextView theirtimeStart4;
    @BindView(R.id.theirtime_ly40)
    LinearLayout theirtimeLy40;
    @BindView(R.id.theirtime_stop4)
    TextView theirtimeStop4;
    @BindView(R.id.theirtime_ly41)
    LinearLayout theirtimeLy41;
    @BindView(R.id.theirtime_ly5)
    LinearLayout theirtimeLy5;
    @BindView(R.id.theirtime_start5)
    TextView theirtimeStart5;
    @BindView(R.id.theirtime_ly50)
    LinearLayout theirtimeLy50;
    @BindView(R.id.theirtime_stop5)
    TextView theirtimeStop5;
    @BindView(R.id.theirtime_ly51)
    LinearLayout theirtimeLy51;
    @BindView(R.id.theirtime_ly6)
    LinearLayout theirtimeLy6;
    @BindView(R.id.theirtime_start6)
    TextView theirtimeStart6;
    @BindView(R.id.theirtime_ly60)
    LinearLayout theirtimeLy60;
    @BindView(R.id.theirtime_stop6)
    TextView theirtimeStop6;
    @BindView(R.id.theirtime_ly61)
    LinearLayout theirtimeLy61;
    @BindView(R.id.theirtime_ly7)
    LinearLayout theirtimeLy7;
    @BindView(R.id.theirtime_start7)
    TextView theirtimeStart7;
    @BindView(R.id.theirtime_ly70)
    LinearLayout theirtimeLy70;
    @BindView(R.id.theirtime_stop7)
    TextView theirtimeStop7;
    @BindView(R.id.theirtime_ly71)
    LinearLayout theirtimeLy71;
    @BindView(R.id.theirtime_subtract)
    RelativeLayout theirtimeSubtract;
    @BindView(R.id.theirtime_add)
    RelativeLayout theirtimeAdd;

    /**
     * Row i of mStarts, mStops and mRows is period i of the day. The three arrays are filled
     * together in initCreat.
     */
    TextView[] mStarts;
    TextView[] mStops;
    LinearLayout[] mRows;
    /** The tappable start (even index) and end (odd index) cells of the eight rows. */
    LinearLayout[] mCells;
    /**
     * Day picker, made on first use and reused after that.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    /** Rows shown for the current day. */
    int showTimeQuantum = 0;
    /**
     * Day names in index order, so a name's position is its day number. getDay looks the shown
     * text up here.
     */
    List<String> mWeekLists = new ArrayList<>();
    /** The schedule as loaded, by day (0 Monday - 6 Sunday). */
    ConcurrentHashMap<Integer, List<List<Integer>>> mWeekMap = new ConcurrentHashMap<>();
    /** The schedule as edited, by day. */
    ConcurrentHashMap<Integer, List<List<Integer>>> mWeekSaveMap = new ConcurrentHashMap<>();

    /** Asks for the schedule; the reply is passed to setAlarmTime. */
    abstract void load();

    /** Sends the edited schedule. */
    abstract void save(List<List<List<Integer>>> alarmTime);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_persons_theirtime_layout;
    }

    @Override
    public void initCreat() {
        // Array order matters. Row i of each array and cells 2i and 2i+1 must refer to the same
        // period, since setWeek, getWeek and setChioseTime all go by index.
        mStarts = new TextView[]{theirtimeStart0, theirtimeStart1, theirtimeStart2, theirtimeStart3, theirtimeStart4, theirtimeStart5, theirtimeStart6, theirtimeStart7};
        mStops = new TextView[]{theirtimeStop0, theirtimeStop1, theirtimeStop2, theirtimeStop3, theirtimeStop4, theirtimeStop5, theirtimeStop6, theirtimeStop7};
        mRows = new LinearLayout[]{theirtimeLy0, theirtimeLy1, theirtimeLy2, theirtimeLy3, theirtimeLy4, theirtimeLy5, theirtimeLy6, theirtimeLy7};
        mCells = new LinearLayout[]{theirtimeLy00, theirtimeLy01, theirtimeLy10, theirtimeLy11, theirtimeLy20, theirtimeLy21, theirtimeLy30, theirtimeLy31, theirtimeLy40, theirtimeLy41, theirtimeLy50, theirtimeLy51, theirtimeLy60, theirtimeLy61, theirtimeLy70, theirtimeLy71};
        // Data of an earlier view is dropped, so a rebuilt view waits for a fresh load.
        mWeekMap.clear();
        mWeekSaveMap.clear();
        theirtimeBack.setOnClickListener(this);
        theirtimeSave.setOnClickListener(this);
        theirtimeWeekLy.setOnClickListener(this);
        theirtimeSubtract.setOnClickListener(this);
        theirtimeAdd.setOnClickListener(this);
        for (LinearLayout cell : mCells) {
            cell.setOnClickListener(this);
        }
        mWeekLists.clear();
        mWeekLists.add(getString(R.string.monday));
        mWeekLists.add(getString(R.string.tuesday));
        mWeekLists.add(getString(R.string.wednesday));
        mWeekLists.add(getString(R.string.thursday));
        mWeekLists.add(getString(R.string.friday));
        mWeekLists.add(getString(R.string.saturday));
        mWeekLists.add(getString(R.string.sunday));
        mWeekTextView.setText(getString(R.string.monday));
        // All rows stay hidden until the schedule arrives. load comes last so the reply finds the
        // views and arrays ready.
        showTimeQuantum = 0;
        formatTimeadd(0);
        load();
    }

    /** Shows a loaded schedule from Monday; a null or empty one leaves nothing to edit or save. */
    public void setAlarmTime(List<List<List<Integer>>> alarmTime) {
        // Days past the seventh are ignored. The edited map starts with the same per-day lists as
        // the loaded one.
        mWeekMap.clear();
        mWeekSaveMap.clear();
        if (alarmTime != null) {
            for (int day = 0; day < alarmTime.size() && day < 7; day++) {
                mWeekMap.put(day, alarmTime.get(day));
            }
            mWeekSaveMap.putAll(mWeekMap);
        }
        mWeekTextView.setText(getString(R.string.monday));
        // setWeek draws Monday and getWeek at once stores it back in the eight-period form. For
        // example, a loaded Monday of [8,0,12,0] followed by zero periods shows one row,
        // 08:00-12:00, and is stored as that period plus seven periods of zeros.
        setWeek();
        getWeek();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // The host activity must be a HomeAcitivty. These two messages open and close its
            // loading dialog, passing arg1 through.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        return false;
    }

    /** A set reply of the parent: its text already says whether it worked. */
    void showSetResult(Object result) {
        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.smart_string_theirtime) + result);
    }

    /** Shows the first count rows; the rows after them go back to 00:00-24:00. */
    private void formatTimeadd(int count) {
        // The remove button is hidden while no row is shown.
        theirtimeSubtract.setVisibility(count < 1 ? View.GONE : View.VISIBLE);
        for (int i = 0; i < 8; i++) {
            // Hidden rows are reset, so a removed row that is added again starts at 00:00-24:00
            // rather than at its old times.
            if (i >= count) {
                mStarts[i].setText(getString(R.string.zero_hour));
                mStops[i].setText(getString(R.string.end_hour));
            }
            mRows[i].setVisibility(i < count ? View.VISIBLE : View.GONE);
        }
    }

    public String transTime2String(int hh, int mm) {
        // Pads each part to two digits, e.g. (8, 5) gives "08:05".
        return (hh < 10 ? "0" + hh : "" + hh) + ":" + (mm < 10 ? "0" + mm : "" + mm);
    }

    /** "hh:mm" as hh * 100 + mm. */
    public int transTime2Int(String data) {
        // The values compare as times because minutes stay below 100. For example, "08:30" gives
        // 830 and "24:00" gives 2400, so 00:00-24:00 passes the start-before-end check.
        String[] msg = data.split(":");
        return Integer.valueOf(msg[0]) * 100 + Integer.valueOf(msg[1]);
    }

    /** The day shown, 0 (Monday) - 6; text that matches no day counts as Monday. */
    int getDay() {
        // The day lives only in the shown text, so a new day must be shown before setWeek runs.
        int day = mWeekLists.indexOf(mWeekTextView.getText().toString());
        return day < 0 ? 0 : day;
    }

    /** Shows the set (non-zero) periods of the day picked. */
    public void setWeek() {
        // Nothing is drawn before a schedule has loaded.
        if (mWeekMap.size() == 0) {
            return;
        }
        // Edits to the day win over the loaded values.
        List<List<Integer>> periods = mWeekSaveMap.get(getDay()) != null ? mWeekSaveMap.get(getDay()) : mWeekMap.get(getDay());
        if (periods == null) {
            return;
        }
        showTimeQuantum = 0;
        for (int i = 0; i < periods.size() && i < 8; i++) {
            List<Integer> period = periods.get(i);
            // A period counts as set when any of its values is non-zero. Set periods are packed
            // into the top rows, so zero periods between them drop out. For example,
            // [0,0,0,0],[9,0,17,30] shows one row, 09:00-17:30.
            boolean set = false;
            for (Integer value : period) {
                set |= value != null && value != 0;
            }
            // Periods with fewer than four values are skipped even when set.
            if (set && period.size() >= 4) {
                mStarts[showTimeQuantum].setText(transTime2String(period.get(0), period.get(1)));
                mStops[showTimeQuantum].setText(transTime2String(period.get(2), period.get(3)));
                showTimeQuantum++;
            }
        }
        // Rows past the count are hidden and reset to the default times.
        formatTimeadd(showTimeQuantum);
    }

    /**
     * Keeps the rows shown as the schedule of the day shown (hidden rows as zeros). False, with a
     * message, when a row does not start before it ends, or when there is no schedule.
     */
    public boolean getWeek() {
        // With no schedule loaded this fails, so save and the day picker do nothing.
        if (mWeekMap.size() == 0) {
            return false;
        }
        int day = getDay();
        List<List<Integer>> curWeek = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            boolean shown = mRows[i].getVisibility() == View.VISIBLE;
            // Equal times fail too. For example, 12:00-08:00 compares 1200 >= 800 and reports row
            // i + 1, and the day's stored periods are left unchanged.
            if (shown && transTime2Int(mStarts[i].getText().toString()) >= transTime2Int(mStops[i].getText().toString())) {
                showErrorInfo(day, i);
                return false;
            }
            // Each period is [start hour, start minute, end hour, end minute]. Hidden rows become
            // four zeros, so the stored day always has eight periods.
            List<Integer> period = new ArrayList<>();
            for (TextView time : new TextView[]{mStarts[i], mStops[i]}) {
                String[] hhmm = time.getText().toString().split(":");
                period.add(shown ? Integer.valueOf(hhmm[0]) : 0);
                period.add(shown ? Integer.valueOf(hhmm[1]) : 0);
            }
            curWeek.add(period);
        }
        mWeekSaveMap.put(day, curWeek);
        return true;
    }

    /** The edited schedule, Monday first. */
    List<List<List<Integer>>> getSaveTime() {
        List<List<List<Integer>>> alarmTime = new ArrayList<>();
        // Days without an entry are left out of the list.
        for (int day = 0; day < 7; day++) {
            if (mWeekSaveMap.get(day) != null) {
                alarmTime.add(mWeekSaveMap.get(day));
            }
        }
        return alarmTime;
    }

    @Override
    public void onSingleClick(View v) {
        // Each start or end cell opens a time picker tagged with the cell's id. setChioseTime
        // takes the same id.
        for (LinearLayout cell : mCells) {
            if (cell.getId() == v.getId()) {
                TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
                timeChoiceDialogFragment.setFromType(v.getId());
                timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
                return;
            }
        }
        switch (v.getId()) {
            case R.id.theirtime_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.theirtime_save:
                // getWeek stores and checks the shown day first. The other days were checked when
                // they were left.
                if (getWeek()) {
                    save(getSaveTime());
                }
                break;
            case R.id.theirtime_subtract:
                // showTimeQuantum stays within 0-8 and matches the number of visible rows.
                if (showTimeQuantum > 0) {
                    formatTimeadd(--showTimeQuantum);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.min_0_time));
                }
                break;
            case R.id.theirtime_add:
                if (showTimeQuantum < 8) {
                    formatTimeadd(++showTimeQuantum);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.max_add_8_time));
                }
                break;
            case R.id.theirtime_week_ly:
                // The shown day is stored before the picker opens. editChange then draws the day
                // picked.
                if (getWeek()) {
                    if (mChannelEncodeSetDialogFragment == null) {
                        mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
                    }
                    // A second tap while the picker is up does not show it again.
                    if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
                        mChannelEncodeSetDialogFragment.initData(v.getId(), getString(R.string.week), mWeekLists);
                        mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
                    }
                }
                break;
        }
    }

    @Override
    public void onFastClick(View v) {
    }

    /** The time picked for the cell viewId. */
    public void setChioseTime(int viewId, int hour, int minute) {
        // Cell i maps to row i / 2: its start when i is even, its end when i is odd. For example,
        // cell 5 is the end of row 2.
        for (int i = 0; i < mCells.length; i++) {
            if (mCells[i].getId() == viewId) {
                (i % 2 == 0 ? mStarts : mStops)[i / 2].setText(transTime2String(hour, minute));
            }
        }
    }

    /** The day picked. */
    public void editChange(String day, int position) {
        // No getWeek here, because the day being left was stored when the picker was opened.
        mWeekTextView.setText(day);
        setWeek();
    }

    private void showErrorInfo(int day, int item) {
        // The message's %d takes the 1-based row number, and the day's name is put in front.
        String error = getString(R.string.wrong_time_setting).replace("%d", (item + 1) + "");
        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), mWeekLists.get(day) + "," + error);
    }
}
