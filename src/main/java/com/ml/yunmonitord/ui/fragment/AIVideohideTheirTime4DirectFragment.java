/*
 * Shows and edits a weekly schedule of up to eight start/stop time slots per weekday, then hands
 * the result to the parent fragment. Slot data from mData is copied into mWeekMap and
 * mWeekSaveMap, keyed by weekday index. setWeek fills the rows for the day named in mWeekTextView,
 * and getWeek checks the visible rows and writes them back into mWeekSaveMap. Row count changes go
 * through formatTimeadd, and picked times come in through setChioseTime. Switching days and saving
 * both call getWeek first, so the current day's edits are stored before another day replaces the
 * rows or save() copies mWeekSaveMap into mData.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.VideohideBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The type argument makes getMyParentFragment() return the DeviceAI4DirectFragment that save()
 * passes the edited data to. onSingleClick holds the click handling for every view registered in
 * initCreat, and onFastClick does nothing.
 */
public class AIVideohideTheirTime4DirectFragment extends BaseFragment<DeviceAI4DirectFragment> implements View.OnClickListener {

    /**
     * Key under which initCreat registers with LiveDataBusController and onDestroyView
     * unregisters, so both calls must use this same value.
     */
    public final static String TAG = "AIVideohideTheirTime4DirectFragment";
    @BindView(R.id.theirtime_back)
    ImageView theirtimeBack;
    @BindView(R.id.theirtime_save)
    TextView theirtimeSave;
    @BindView(R.id.theirtime_weekday)//选择星期
    TextView mWeekTextView;
    @BindView(R.id.theirtime_week_ly)
    LinearLayout theirtimeWeekLy;

    /**
     * theirtimeLy0 to theirtimeLy7 are the eight slot rows whose visibility formatTimeadd sets
     * from showTimeQuantum. getWeek treats a row as set only while it is VISIBLE.
     */
    @BindView(R.id.theirtime_ly0)
    LinearLayout theirtimeLy0;
    /**
     * Each row N has two tappable cells: lyN0 for its start time and lyN1 for its stop time. Their
     * ids are what setChioseTime maps back to the matching start or stop TextView.
     */
    @BindView(R.id.theirtime_ly00)
    LinearLayout theirtimeLy00;
    @BindView(R.id.theirtime_ly01)
    LinearLayout theirtimeLy01;
    @BindView(R.id.theirtime_ly1)
    LinearLayout theirtimeLy1;
    @BindView(R.id.theirtime_ly10)
    LinearLayout theirtimeLy10;
    @BindView(R.id.theirtime_ly11)
    LinearLayout theirtimeLy11;
    @BindView(R.id.theirtime_ly2)
    LinearLayout theirtimeLy2;
    @BindView(R.id.theirtime_ly20)
    LinearLayout theirtimeLy20;
    @BindView(R.id.theirtime_ly21)
    LinearLayout theirtimeLy21;
    @BindView(R.id.theirtime_ly3)
    LinearLayout theirtimeLy3;
    @BindView(R.id.theirtime_ly30)
    LinearLayout theirtimeLy30;
    @BindView(R.id.theirtime_ly31)
    LinearLayout theirtimeLy31;
    @BindView(R.id.theirtime_ly4)
    LinearLayout theirtimeLy4;
    @BindView(R.id.theirtime_ly40)
    LinearLayout theirtimeLy40;
    @BindView(R.id.theirtime_ly41)
    LinearLayout theirtimeLy41;
    @BindView(R.id.theirtime_ly5)
    LinearLayout theirtimeLy5;
    @BindView(R.id.theirtime_ly50)
    LinearLayout theirtimeLy50;
    @BindView(R.id.theirtime_ly51)
    LinearLayout theirtimeLy51;
    @BindView(R.id.theirtime_ly6)
    LinearLayout theirtimeLy6;
    @BindView(R.id.theirtime_ly60)
    LinearLayout theirtimeLy60;
    @BindView(R.id.theirtime_ly61)
    LinearLayout theirtimeLy61;
    @BindView(R.id.theirtime_ly7)
    LinearLayout theirtimeLy7;
    @BindView(R.id.theirtime_ly70)
    LinearLayout theirtimeLy70;
    @BindView(R.id.theirtime_ly71)
    LinearLayout theirtimeLy71;

    /**
     * Subtract and add buttons move showTimeQuantum by one within 0 to 8. The subtract button is
     * hidden while no row is shown.
     */
    @BindView(R.id.theirtime_subtract)
    RelativeLayout theirtimeSubtract;
    @BindView(R.id.theirtime_add)
    RelativeLayout theirtimeAdd;


    @BindView(R.id.theirtime_start0)//时间段开始点 第一段
    TextView theirtimeStart0;
    @BindView(R.id.theirtime_stop0)//时间段结束点 第一段
    TextView theirtimeStop0;
    @BindView(R.id.theirtime_start1)//时间段开始点 第二段
    TextView theirtimeStart1;
    @BindView(R.id.theirtime_stop1)//时间段结束点 第二段
    TextView theirtimeStop1;
    @BindView(R.id.theirtime_start2)//时间段开始点 第三段
    TextView theirtimeStart2;
    @BindView(R.id.theirtime_stop2)//时间段结束点 第三段
    TextView theirtimeStop2;
    @BindView(R.id.theirtime_start3)//时间段开始点 第四段
    TextView theirtimeStart3;
    @BindView(R.id.theirtime_stop3)//时间段结束点 第四段
    TextView theirtimeStop3;
    @BindView(R.id.theirtime_start4)//时间段开始点 第五段
    TextView theirtimeStart4;
    @BindView(R.id.theirtime_stop4)//时间段结束点 第五段
    TextView theirtimeStop4;
    @BindView(R.id.theirtime_start5)//时间段开始点 第六段
    TextView theirtimeStart5;
    @BindView(R.id.theirtime_stop5)//时间段结束点 第六段
    TextView theirtimeStop5;
    @BindView(R.id.theirtime_start6)//时间段开始点 第七段
    TextView theirtimeStart6;
    @BindView(R.id.theirtime_stop6)//时间段结束点 第七段
    TextView theirtimeStop6;
    @BindView(R.id.theirtime_start7)//时间段开始点 第八段
    TextView theirtimeStart7;
    @BindView(R.id.theirtime_stop7)//时间段结束点 第八段
    TextView theirtimeStop7;

    /**
     * Source and target of the schedule: initCreat reads its alarm time and save() overwrites it
     * with mWeekSaveMap's lists. It must be set through setData before initCreat runs, or no day
     * is loaded.
     */
    VideohideBean.DataDTO mData;
    /**
     * Created on first use by chooseChannelFragment and reused for every later weekday choice.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    //当前显示的布局的数量0-8
    int showTimeQuantum = 0;
    //星期的几
    List<String> mWeekLists = new ArrayList<>();
    //星期的几所对应的数据
    ConcurrentHashMap<Integer, List<List<Integer>>> mWeekMap = new ConcurrentHashMap<>();

    //用于保存当前选中星期几之后内容改变的数据,
    ConcurrentHashMap<Integer, List<List<Integer>>> mWeekSaveMap = new ConcurrentHashMap<>();

    public VideohideBean.DataDTO getData() {
        return mData;
    }

    /**
     * Call this before initCreat so the loaded slots can be read. A null value leaves both maps
     * empty, and then getWeek returns false, which blocks both day switching and saving.
     */
    public void setData(VideohideBean.DataDTO data) {
        mData = data;
    }

    /**
     * Dispatches by msg.what: 65592 opens and 65593 closes the activity's loading dialog, passing
     * arg1 through to it. 1048850 turns arg1 and arg2 into a result toast.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 1048850:
                // Closes the loading dialog by re-entering this method with what 65593 and arg1
                // set to 1048850. The dialog must have been opened with that same value for the
                // close to match it.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // arg1 0 with arg2 0 gives the success toast, and arg1 0 with any other arg2 gives
                // the failure toast. Any non-zero arg1 falls to the error toast below.
                if (msg.arg1 == 0) {//成功了
                    if (msg.arg2 == 0) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.smart_string_theirtime) + MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.smart_string_theirtime) + MyApplication.getInstance().getString(R.string.set_failed));
                    }

                } else {//异常了
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;

        }
        // Returns false for every message, handled or not.
        return false;
    }

    @Override
    public void initCreat() {
        // Registration that the removeRegister call in onDestroyView undoes under the same TAG.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        // Row count starts at zero; setWeek below raises it to the number of set slots for the
        // first day.
        showTimeQuantum = 0;//默认显示0条
        // Hidden from the start because no row is shown yet.
        theirtimeSubtract.setVisibility(View.GONE);//默认隐藏
        theirtimeBack.setOnClickListener(this);
        theirtimeSave.setOnClickListener(this);
        // The weekday label's container opens the weekday chooser, but only after the current
        // day's rows pass getWeek.
        theirtimeWeekLy.setOnClickListener(this);

        theirtimeSubtract.setOnClickListener(this);
        theirtimeAdd.setOnClickListener(this);
        // All sixteen start and stop cells share one handler, which opens a time picker tagged
        // with the tapped cell's id.
        theirtimeLy00.setOnClickListener(this);
        theirtimeLy01.setOnClickListener(this);
        theirtimeLy10.setOnClickListener(this);
        theirtimeLy11.setOnClickListener(this);
        theirtimeLy20.setOnClickListener(this);
        theirtimeLy21.setOnClickListener(this);
        theirtimeLy30.setOnClickListener(this);
        theirtimeLy31.setOnClickListener(this);
        theirtimeLy40.setOnClickListener(this);
        theirtimeLy41.setOnClickListener(this);
        theirtimeLy50.setOnClickListener(this);
        theirtimeLy51.setOnClickListener(this);
        theirtimeLy60.setOnClickListener(this);
        theirtimeLy61.setOnClickListener(this);
        theirtimeLy70.setOnClickListener(this);
        theirtimeLy71.setOnClickListener(this);

        // The position in this list is the weekday key used in both maps: 0 for Monday through 6
        // for Sunday. setWeek and getWeek find the key by matching the label text against it. The
        // list is cleared first so a repeated initCreat does not append a second set of names.
        mWeekLists.clear();
        mWeekLists.add(getString(R.string.monday));
        mWeekLists.add(getString(R.string.tuesday));
        mWeekLists.add(getString(R.string.wednesday));
        mWeekLists.add(getString(R.string.thursday));
        mWeekLists.add(getString(R.string.friday));
        mWeekLists.add(getString(R.string.saturday));
        mWeekLists.add(getString(R.string.sunday));
        // Null-safe read: a missing mData or a missing alarm time leaves both maps empty.
        List<List<List<Integer>>> mArrayLists = (mData == null || mData.getAlarmTime() == null) ? null : mData.getAlarmTime();
        //按星期存入对应的时间段数据
        if (mArrayLists != null && mArrayLists.size() > 0) {
            // Outer list position i becomes key i, so the first day's slots appear under the first
            // label (Monday), the second under Tuesday, and so on.
            for (int i = 0; i < mArrayLists.size(); i++) {
                mWeekMap.put(i, mArrayLists.get(i));
            }
            // mWeekSaveMap starts as a copy of the loaded days, so save() sends every loaded day
            // even if the user never opens it. putAll copies references, so both maps share the
            // same inner lists until getWeek replaces an entry.
            mWeekSaveMap.putAll(mWeekMap);
        }

        // The label must be set before setWeek and getWeek run, since both derive the weekday key
        // from this text.
        mWeekTextView.setText(getString(R.string.monday));
        // setWeek fills Monday's rows. getWeek then validates them and stores them back into
        // mWeekSaveMap in its eight-slot form. If a loaded slot has its start not before its stop,
        // getWeek shows the error toast instead and stores nothing.
        setWeek();
        getWeek();
    }

    /**
     * Applies a row count from 0 to 8. It toggles the subtract button, resets the text of rows at
     * and after the count, then shows rows 0 to count-1 and hides the rest. A value outside 0 to 8
     * resets nothing and leaves row visibility as it was.
     */
    private void formatTimeadd(int showTimeQuantum) {
        // The remove button shows while at least one row is visible, so the last row can be
        // removed too.
        if (showTimeQuantum < 1) {
            theirtimeSubtract.setVisibility(View.GONE);

        } else {
            theirtimeSubtract.setVisibility(View.VISIBLE);
        }
        // Resetting before showing means a row revealed by the add button shows default text. With
        // three rows shown, subtract gives count 2 and resets rows 2 to 7, so a later add brings
        // row 2 back empty rather than with its old times.
        resetTime(showTimeQuantum);
        // Case n shows exactly the first n rows. For example, count 3 shows theirtimeLy0 to
        // theirtimeLy2 and hides theirtimeLy3 to theirtimeLy7.
        switch (showTimeQuantum) {
            case 0:
                theirtimeLy0.setVisibility(View.GONE);
                theirtimeLy1.setVisibility(View.GONE);
                theirtimeLy2.setVisibility(View.GONE);
                theirtimeLy3.setVisibility(View.GONE);
                theirtimeLy4.setVisibility(View.GONE);
                theirtimeLy5.setVisibility(View.GONE);
                theirtimeLy6.setVisibility(View.GONE);
                theirtimeLy7.setVisibility(View.GONE);
                break;
            case 1:
                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.GONE);
                theirtimeLy2.setVisibility(View.GONE);
                theirtimeLy3.setVisibility(View.GONE);
                theirtimeLy4.setVisibility(View.GONE);
                theirtimeLy5.setVisibility(View.GONE);
                theirtimeLy6.setVisibility(View.GONE);
                theirtimeLy7.setVisibility(View.GONE);
                break;
            case 2:
                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.VISIBLE);
                theirtimeLy2.setVisibility(View.GONE);
                theirtimeLy3.setVisibility(View.GONE);
                theirtimeLy4.setVisibility(View.GONE);
                theirtimeLy5.setVisibility(View.GONE);
                theirtimeLy6.setVisibility(View.GONE);
                theirtimeLy7.setVisibility(View.GONE);
                break;
            case 3:
                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.VISIBLE);
                theirtimeLy2.setVisibility(View.VISIBLE);
                theirtimeLy3.setVisibility(View.GONE);
                theirtimeLy4.setVisibility(View.GONE);
                theirtimeLy5.setVisibility(View.GONE);
                theirtimeLy6.setVisibility(View.GONE);
                theirtimeLy7.setVisibility(View.GONE);
                break;
            case 4:
                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.VISIBLE);
                theirtimeLy2.setVisibility(View.VISIBLE);
                theirtimeLy3.setVisibility(View.VISIBLE);
                theirtimeLy4.setVisibility(View.GONE);
                theirtimeLy5.setVisibility(View.GONE);
                theirtimeLy6.setVisibility(View.GONE);
                theirtimeLy7.setVisibility(View.GONE);
                break;
            case 5:
                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.VISIBLE);
                theirtimeLy2.setVisibility(View.VISIBLE);
                theirtimeLy3.setVisibility(View.VISIBLE);
                theirtimeLy4.setVisibility(View.VISIBLE);
                theirtimeLy5.setVisibility(View.GONE);
                theirtimeLy6.setVisibility(View.GONE);
                theirtimeLy7.setVisibility(View.GONE);
                break;
            case 6:
                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.VISIBLE);
                theirtimeLy2.setVisibility(View.VISIBLE);
                theirtimeLy3.setVisibility(View.VISIBLE);
                theirtimeLy4.setVisibility(View.VISIBLE);
                theirtimeLy5.setVisibility(View.VISIBLE);
                theirtimeLy6.setVisibility(View.GONE);
                theirtimeLy7.setVisibility(View.GONE);
                break;
            case 7:
                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.VISIBLE);
                theirtimeLy2.setVisibility(View.VISIBLE);
                theirtimeLy3.setVisibility(View.VISIBLE);
                theirtimeLy4.setVisibility(View.VISIBLE);
                theirtimeLy5.setVisibility(View.VISIBLE);
                theirtimeLy6.setVisibility(View.VISIBLE);
                theirtimeLy7.setVisibility(View.GONE);
                break;
            case 8:

                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.VISIBLE);
                theirtimeLy2.setVisibility(View.VISIBLE);
                theirtimeLy3.setVisibility(View.VISIBLE);
                theirtimeLy4.setVisibility(View.VISIBLE);
                theirtimeLy5.setVisibility(View.VISIBLE);
                theirtimeLy6.setVisibility(View.VISIBLE);
                theirtimeLy7.setVisibility(View.VISIBLE);
                break;

        }

    }

    /**
     * Sets the start and stop text of each row from index showTimeQuantum through 7 to the
     * zero_hour and end_hour strings, leaving lower rows untouched. getWeek later parses these
     * strings, so they must be in hour:minute form.
     */
    private void resetTime(int showTimeQuantum) {
        switch (showTimeQuantum) {
            // Count 0 resets all eight rows; this is the path for a day with no set slot.
            case 0:
                theirtimeStart0.setText(getString(R.string.zero_hour));
                theirtimeStop0.setText(getString(R.string.end_hour));
                theirtimeStart1.setText(getString(R.string.zero_hour));
                theirtimeStop1.setText(getString(R.string.end_hour));
                theirtimeStart2.setText(getString(R.string.zero_hour));
                theirtimeStop2.setText(getString(R.string.end_hour));
                theirtimeStart3.setText(getString(R.string.zero_hour));
                theirtimeStop3.setText(getString(R.string.end_hour));
                theirtimeStart4.setText(getString(R.string.zero_hour));
                theirtimeStop4.setText(getString(R.string.end_hour));
                theirtimeStart5.setText(getString(R.string.zero_hour));
                theirtimeStop5.setText(getString(R.string.end_hour));
                theirtimeStart6.setText(getString(R.string.zero_hour));
                theirtimeStop6.setText(getString(R.string.end_hour));
                theirtimeStart7.setText(getString(R.string.zero_hour));
                theirtimeStop7.setText(getString(R.string.end_hour));
                break;
            case 1:
                theirtimeStart1.setText(getString(R.string.zero_hour));
                theirtimeStop1.setText(getString(R.string.end_hour));
                theirtimeStart2.setText(getString(R.string.zero_hour));
                theirtimeStop2.setText(getString(R.string.end_hour));
                theirtimeStart3.setText(getString(R.string.zero_hour));
                theirtimeStop3.setText(getString(R.string.end_hour));
                theirtimeStart4.setText(getString(R.string.zero_hour));
                theirtimeStop4.setText(getString(R.string.end_hour));
                theirtimeStart5.setText(getString(R.string.zero_hour));
                theirtimeStop5.setText(getString(R.string.end_hour));
                theirtimeStart6.setText(getString(R.string.zero_hour));
                theirtimeStop6.setText(getString(R.string.end_hour));
                theirtimeStart7.setText(getString(R.string.zero_hour));
                theirtimeStop7.setText(getString(R.string.end_hour));
                break;
            case 2:
                theirtimeStart2.setText(getString(R.string.zero_hour));
                theirtimeStop2.setText(getString(R.string.end_hour));
                theirtimeStart3.setText(getString(R.string.zero_hour));
                theirtimeStop3.setText(getString(R.string.end_hour));
                theirtimeStart4.setText(getString(R.string.zero_hour));
                theirtimeStop4.setText(getString(R.string.end_hour));
                theirtimeStart5.setText(getString(R.string.zero_hour));
                theirtimeStop5.setText(getString(R.string.end_hour));
                theirtimeStart6.setText(getString(R.string.zero_hour));
                theirtimeStop6.setText(getString(R.string.end_hour));
                theirtimeStart7.setText(getString(R.string.zero_hour));
                theirtimeStop7.setText(getString(R.string.end_hour));
                break;
            case 3:
                theirtimeStart3.setText(getString(R.string.zero_hour));
                theirtimeStop3.setText(getString(R.string.end_hour));
                theirtimeStart4.setText(getString(R.string.zero_hour));
                theirtimeStop4.setText(getString(R.string.end_hour));
                theirtimeStart5.setText(getString(R.string.zero_hour));
                theirtimeStop5.setText(getString(R.string.end_hour));
                theirtimeStart6.setText(getString(R.string.zero_hour));
                theirtimeStop6.setText(getString(R.string.end_hour));
                theirtimeStart7.setText(getString(R.string.zero_hour));
                theirtimeStop7.setText(getString(R.string.end_hour));
                break;
            case 4:
                theirtimeStart4.setText(getString(R.string.zero_hour));
                theirtimeStop4.setText(getString(R.string.end_hour));
                theirtimeStart5.setText(getString(R.string.zero_hour));
                theirtimeStop5.setText(getString(R.string.end_hour));
                theirtimeStart6.setText(getString(R.string.zero_hour));
                theirtimeStop6.setText(getString(R.string.end_hour));
                theirtimeStart7.setText(getString(R.string.zero_hour));
                theirtimeStop7.setText(getString(R.string.end_hour));
                break;
            case 5:
                theirtimeStart5.setText(getString(R.string.zero_hour));
                theirtimeStop5.setText(getString(R.string.end_hour));
                theirtimeStart6.setText(getString(R.string.zero_hour));
                theirtimeStop6.setText(getString(R.string.end_hour));
                theirtimeStart7.setText(getString(R.string.zero_hour));
                theirtimeStop7.setText(getString(R.string.end_hour));
                break;
            case 6:
                theirtimeStart6.setText(getString(R.string.zero_hour));
                theirtimeStop6.setText(getString(R.string.end_hour));
                theirtimeStart7.setText(getString(R.string.zero_hour));
                theirtimeStop7.setText(getString(R.string.end_hour));
                break;
            case 7:
                theirtimeStart7.setText(getString(R.string.zero_hour));
                theirtimeStop7.setText(getString(R.string.end_hour));
                break;
            // All eight rows are in use, so none is reset.
            case 8:
                break;
        }

    }

    //时分转换成00:00
    public String transTime2String(int hour, int minute) {
        // Pads each part to at least two digits with a leading zero. Hour 8 and minute 5 give
        // "08:05", and hour 17 and minute 30 give "17:30". Values of 10 or more are written
        // unchanged.
        String hour1 = null;
        if (hour < 10) {
            hour1 = "0" + hour;
        } else {
            hour1 = "" + hour;
        }
        String minute1 = null;
        if (minute < 10) {
            minute1 = "0" + minute;
        } else {
            minute1 = minute + "";
        }
        return hour1 + ":" + minute1;
    }

    //00:00时间转换成int
    public int transTime2Int(String time1) {
        int value = 0;
        // Splits on the colon and packs the two parts as hour*100 + minute, so "08:30" gives 830
        // and "17:00" gives 1700. While minutes stay below 100, comparing these numbers orders
        // times the same way a clock does. Text without a colon, or with non-numeric parts,
        // throws.
        String[] time = time1.split(":");
        value = Integer.valueOf(time[0]) * 100;
        value += Integer.valueOf(time[1]);
        return value;
    }

    //根据选择的星期几显示对应的时间段
    public void setWeek() {
        // Without loaded data, the rows are left as they are and showTimeQuantum is not changed.
        if (mWeekMap == null || mWeekMap.size() == 0) {
            return;
        }
        // If no label matches, the key stays 0, so Monday's data is used.
        String week = mWeekTextView.getText().toString();
        //要设置的时间段是哪一天的。
        int keyindex = 0;
        // Linear search over the seven labels; the first match wins.
        for (int k = 0; k < mWeekLists.size(); k++) {
            if (mWeekLists.get(k).equals(week)) {
                keyindex = k;
                break;
            }
        }

        //星期几所对应的数据
        ConcurrentHashMap<Integer, List<List<Integer>>> mWeekMap2 = new ConcurrentHashMap<>();
        //不是第一次进入，，
        if (mWeekSaveMap.get(keyindex) != null) {
            // A day already stored by getWeek is read from the edited map, so returning to a day
            // shows its edits rather than the loaded values.
            mWeekMap2.putAll(mWeekSaveMap);
        } else {
            mWeekMap2.putAll(mWeekMap);
        }
        if (mWeekMap2 == null || mWeekMap2.size() == 0) {
            return;
        }
        // A day with no entry in the chosen map returns without touching the rows, so they keep
        // whatever the previous day showed.
        if (mWeekMap2.get(keyindex) == null) {
            return;
        }

        // Counts the rows filled below; each set slot goes into the next free row.
        showTimeQuantum = 0;
        //查看时间段中是否有开始点或者是结束点非0的，0为无效
        boolean weekValid = false;
        // A slot counts as set when any of its values is non-zero, so the four-zero slot that
        // getWeek writes for a hidden row is skipped. Each day's list must hold at least eight
        // slot lists, since slots 0 to 7 are read.
        for (int i = 0; i < mWeekMap2.get(keyindex).get(0).size(); i++) {
            if (mWeekMap2.get(Integer.valueOf(keyindex)).get(0).get(i) != 0) {
                weekValid = true;
            }
        }
        if (weekValid) {
            // Each slot list holds four values in the order start hour, start minute, stop hour,
            // stop minute; for example [8, 30, 17, 0] shows as 08:30 to 17:00. Set slots fill the
            // rows from the top, so an empty slot between them leaves no row out.
            setRowTime(showTimeQuantum++, mWeekMap2.get(Integer.valueOf(keyindex)).get(0));//第一段
        }
        // The same test repeats for slots 1 to 7. Each set slot is written at the current
        // showTimeQuantum, which is then raised by one.
        weekValid = false;
        for (int i = 0; i < mWeekMap2.get(keyindex).get(0).size(); i++) {
            if (mWeekMap2.get(Integer.valueOf(keyindex)).get(1).get(i) != 0) {
                weekValid = true;
            }
        }
        if (weekValid) {
            setRowTime(showTimeQuantum++, mWeekMap2.get(Integer.valueOf(keyindex)).get(1));//第二段
        }
        weekValid = false;
        for (int i = 0; i < mWeekMap2.get(keyindex).get(0).size(); i++) {
            if (mWeekMap2.get(Integer.valueOf(keyindex)).get(2).get(i) != 0) {
                weekValid = true;
            }
        }
        if (weekValid) {
            setRowTime(showTimeQuantum++, mWeekMap2.get(Integer.valueOf(keyindex)).get(2));//第三段
        }
        weekValid = false;
        for (int i = 0; i < mWeekMap2.get(keyindex).get(0).size(); i++) {
            if (mWeekMap2.get(Integer.valueOf(keyindex)).get(3).get(i) != 0) {
                weekValid = true;
            }
        }
        if (weekValid) {
            setRowTime(showTimeQuantum++, mWeekMap2.get(Integer.valueOf(keyindex)).get(3));//第四段
        }
        weekValid = false;
        for (int i = 0; i < mWeekMap2.get(keyindex).get(0).size(); i++) {
            if (mWeekMap2.get(Integer.valueOf(keyindex)).get(4).get(i) != 0) {
                weekValid = true;
            }
        }
        if (weekValid) {
            setRowTime(showTimeQuantum++, mWeekMap2.get(Integer.valueOf(keyindex)).get(4));//第五段
        }
        weekValid = false;
        for (int i = 0; i < mWeekMap2.get(keyindex).get(0).size(); i++) {
            if (mWeekMap2.get(Integer.valueOf(keyindex)).get(5).get(i) != 0) {
                weekValid = true;
            }
        }
        if (weekValid) {
            setRowTime(showTimeQuantum++, mWeekMap2.get(Integer.valueOf(keyindex)).get(5));//第六段
        }
        weekValid = false;
        for (int i = 0; i < mWeekMap2.get(keyindex).get(0).size(); i++) {
            if (mWeekMap2.get(Integer.valueOf(keyindex)).get(6).get(i) != 0) {
                weekValid = true;
            }
        }
        if (weekValid) {
            setRowTime(showTimeQuantum++, mWeekMap2.get(Integer.valueOf(keyindex)).get(6));//第七段
        }
        weekValid = false;
        for (int i = 0; i < mWeekMap2.get(keyindex).get(0).size(); i++) {
            if (mWeekMap2.get(Integer.valueOf(keyindex)).get(7).get(i) != 0) {
                weekValid = true;
            }
        }
        if (weekValid) {
            setRowTime(showTimeQuantum++, mWeekMap2.get(Integer.valueOf(keyindex)).get(7));//第八段
        }
        // Runs after the rows are filled because its reset only touches rows at index
        // showTimeQuantum and above. For example, two set slots fill rows 0 and 1, then rows 2 to
        // 7 are reset and hidden.
        formatTimeadd(showTimeQuantum);
    }

    //把一个时间段显示到第row行
    private void setRowTime(int row, List<Integer> slot) {
        // These arrays index the row TextViews 0 to 7, so a row above 7 throws.
        TextView[] starts = {theirtimeStart0, theirtimeStart1, theirtimeStart2, theirtimeStart3, theirtimeStart4, theirtimeStart5, theirtimeStart6, theirtimeStart7};
        TextView[] stops = {theirtimeStop0, theirtimeStop1, theirtimeStop2, theirtimeStop3, theirtimeStop4, theirtimeStop5, theirtimeStop6, theirtimeStop7};
        // Only the first four values of the slot are read; extra values are ignored and fewer than
        // four throws.
        starts[row].setText(transTime2String(slot.get(0), slot.get(1)));
        stops[row].setText(transTime2String(slot.get(2), slot.get(3)));
    }

    //保存当前选中点星期
    public boolean getWeek() {
        // Returns false when no data was loaded, which also blocks day switching and saving in
        // onSingleClick. A return of true means the current day's rows were stored.
        if (mWeekMap == null || mWeekMap.size() == 0) {
            return false;
        }
        // The key comes from the label text, as in setWeek, so this must run before the label
        // changes to another day.
        String week = mWeekTextView.getText().toString();
        //要设置的时间段是哪一天的。
        int keyindex = 0;
        // Same lookup as setWeek: an unmatched label falls back to key 0.
        for (int k = 0; k < mWeekLists.size(); k++) {
            if (mWeekLists.get(k).equals(week)) {
                keyindex = k;
                break;
            }
        }

        // Every row's text is parsed, hidden rows included, so all sixteen cells must hold
        // hour:minute text at all times. setChioseTime keeps that form through transTime2String.
        int start0 = transTime2Int(theirtimeStart0.getText().toString());//时间段开始点 第一段
        int stop0 = transTime2Int(theirtimeStop0.getText().toString());//时间段结束点 第一段
        // A visible row needs its start strictly before its stop, so 08:00 to 08:00 (800 against
        // 800) fails. The first failing row shows its error and ends the method before anything is
        // stored.
        if (theirtimeLy0.getVisibility() == View.VISIBLE && start0 >= stop0) {

            showErrorInfo(keyindex, 0);
            return false;
        }

        int start1 = transTime2Int(theirtimeStart1.getText().toString());//时间段开始点 第二段
        int stop1 = transTime2Int(theirtimeStop1.getText().toString());//时间段结束点 第二段
        if (theirtimeLy1.getVisibility() == View.VISIBLE && start1 >= stop1) {

            showErrorInfo(keyindex, 1);
            return false;
        }

        int start2 = transTime2Int(theirtimeStart2.getText().toString());//时间段开始点 第三段
        int stop2 = transTime2Int(theirtimeStop2.getText().toString());//时间段结束点 第三段
        if (theirtimeLy2.getVisibility() == View.VISIBLE && start2 >= stop2) {

            showErrorInfo(keyindex, 2);
            return false;
        }

        int start3 = transTime2Int(theirtimeStart3.getText().toString());//时间段开始点 第四段
        int stop3 = transTime2Int(theirtimeStop3.getText().toString());//时间段结束点 第四段
        if (theirtimeLy3.getVisibility() == View.VISIBLE && start3 >= stop3) {

            showErrorInfo(keyindex, 3);
            return false;
        }

        int start4 = transTime2Int(theirtimeStart4.getText().toString());//时间段开始点 第五段
        int stop4 = transTime2Int(theirtimeStop4.getText().toString());//时间段结束点 第五段
        if (theirtimeLy4.getVisibility() == View.VISIBLE && start4 >= stop4) {

            showErrorInfo(keyindex, 4);
            return false;
        }

        int start5 = transTime2Int(theirtimeStart5.getText().toString());//时间段开始点 第六段
        int stop5 = transTime2Int(theirtimeStop5.getText().toString());//时间段结束点 第六段
        if (theirtimeLy5.getVisibility() == View.VISIBLE && start5 >= stop5) {

            showErrorInfo(keyindex, 5);
            return false;
        }

        int start6 = transTime2Int(theirtimeStart6.getText().toString());//时间段开始点 第七段
        int stop6 = transTime2Int(theirtimeStop6.getText().toString());//时间段结束点 第七段
        if (theirtimeLy6.getVisibility() == View.VISIBLE && start6 >= stop6) {

            showErrorInfo(keyindex, 6);
            return false;
        }

        int start7 = transTime2Int(theirtimeStart7.getText().toString());//时间段开始点 第八段
        int stop7 = transTime2Int(theirtimeStop7.getText().toString());//时间段结束点 第八段
        if (theirtimeLy7.getVisibility() == View.VISIBLE && start7 >= stop7) {
            showErrorInfo(keyindex, 7);
            return false;
        }

        // Always builds eight slots so the stored day has the shape setWeek reads. Visible rows
        // carry their times and hidden rows become four zeros, which setWeek treats as unset.
        List<List<Integer>> daySlots = new ArrayList<>();
        List<Integer> slot0 = new ArrayList<>();
        List<Integer> slot1 = new ArrayList<>();
        List<Integer> slot2 = new ArrayList<>();
        List<Integer> slot3 = new ArrayList<>();
        List<Integer> slot4 = new ArrayList<>();
        List<Integer> slot5 = new ArrayList<>();
        List<Integer> slot6 = new ArrayList<>();
        List<Integer> slot7 = new ArrayList<>();
        //统计当前显示的时间段的数量对应的数据
        if (theirtimeLy0.getVisibility() == View.VISIBLE) {
            // Parsed again from the text rather than reusing start0 and stop0, because those were
            // packed as hour*100+minute. For example, "08:30" gives the values 8 and 30.
            slot0.add(Integer.valueOf(theirtimeStart0.getText().toString().split(":")[0]));//时间段开始点 第一段
            slot0.add(Integer.valueOf(theirtimeStart0.getText().toString().split(":")[1]));//时间段开始点 第一段
            slot0.add(Integer.valueOf(theirtimeStop0.getText().toString().split(":")[0]));//时间段结束点 第一段
            slot0.add(Integer.valueOf(theirtimeStop0.getText().toString().split(":")[1]));//时间段结束点 第一段
        } else {
            // A visible row can never come out as four zeros here, because the check above forces
            // its stop after its start, putting the stop above 00:00. So the all-zero pattern
            // marks hidden rows only.
            slot0.add(0);
            slot0.add(0);
            slot0.add(0);
            slot0.add(0);
        }
        if (theirtimeLy1.getVisibility() == View.VISIBLE) {
            slot1.add(Integer.valueOf(theirtimeStart1.getText().toString().split(":")[0]));//时间段开始点 第二段
            slot1.add(Integer.valueOf(theirtimeStart1.getText().toString().split(":")[1]));//时间段开始点 第二段
            slot1.add(Integer.valueOf(theirtimeStop1.getText().toString().split(":")[0]));//时间段结束点 第二段
            slot1.add(Integer.valueOf(theirtimeStop1.getText().toString().split(":")[1]));//时间段结束点 第二段
        } else {
            slot1.add(0);
            slot1.add(0);
            slot1.add(0);
            slot1.add(0);
        }
        if (theirtimeLy2.getVisibility() == View.VISIBLE) {
            slot2.add(Integer.valueOf(theirtimeStart2.getText().toString().split(":")[0]));//时间段开始点 第三段
            slot2.add(Integer.valueOf(theirtimeStart2.getText().toString().split(":")[1]));//时间段开始点 第三段
            slot2.add(Integer.valueOf(theirtimeStop2.getText().toString().split(":")[0]));//时间段结束点 第三段
            slot2.add(Integer.valueOf(theirtimeStop2.getText().toString().split(":")[1]));//时间段结束点 第三段
        } else {
            slot2.add(0);
            slot2.add(0);
            slot2.add(0);
            slot2.add(0);
        }
        if (theirtimeLy3.getVisibility() == View.VISIBLE) {
            slot3.add(Integer.valueOf(theirtimeStart3.getText().toString().split(":")[0]));//时间段开始点 第四段
            slot3.add(Integer.valueOf(theirtimeStart3.getText().toString().split(":")[1]));//时间段开始点 第四段
            slot3.add(Integer.valueOf(theirtimeStop3.getText().toString().split(":")[0]));//时间段结束点 第四段
            slot3.add(Integer.valueOf(theirtimeStop3.getText().toString().split(":")[1]));//时间段结束点 第四段
        } else {
            slot3.add(0);
            slot3.add(0);
            slot3.add(0);
            slot3.add(0);
        }

        if (theirtimeLy4.getVisibility() == View.VISIBLE) {
            slot4.add(Integer.valueOf(theirtimeStart4.getText().toString().split(":")[0]));//时间段开始点 第五段
            slot4.add(Integer.valueOf(theirtimeStart4.getText().toString().split(":")[1]));//时间段开始点 第五段
            slot4.add(Integer.valueOf(theirtimeStop4.getText().toString().split(":")[0]));//时间段结束点 第五段
            slot4.add(Integer.valueOf(theirtimeStop4.getText().toString().split(":")[1]));//时间段结束点 第五段
        } else {
            slot4.add(0);
            slot4.add(0);
            slot4.add(0);
            slot4.add(0);
        }
        if (theirtimeLy5.getVisibility() == View.VISIBLE) {
            slot5.add(Integer.valueOf(theirtimeStart5.getText().toString().split(":")[0]));//时间段开始点 第六段
            slot5.add(Integer.valueOf(theirtimeStart5.getText().toString().split(":")[1]));//时间段开始点 第六段
            slot5.add(Integer.valueOf(theirtimeStop5.getText().toString().split(":")[0]));//时间段结束点 第六段
            slot5.add(Integer.valueOf(theirtimeStop5.getText().toString().split(":")[1]));//时间段结束点 第六段
        } else {
            slot5.add(0);
            slot5.add(0);
            slot5.add(0);
            slot5.add(0);
        }
        if (theirtimeLy6.getVisibility() == View.VISIBLE) {
            slot6.add(Integer.valueOf(theirtimeStart6.getText().toString().split(":")[0]));//时间段开始点 第七段
            slot6.add(Integer.valueOf(theirtimeStart6.getText().toString().split(":")[1]));//时间段开始点 第七段
            slot6.add(Integer.valueOf(theirtimeStop6.getText().toString().split(":")[0]));//时间段结束点 第七段
            slot6.add(Integer.valueOf(theirtimeStop6.getText().toString().split(":")[1]));//时间段结束点 第七段
        } else {
            slot6.add(0);
            slot6.add(0);
            slot6.add(0);
            slot6.add(0);
        }
        if (theirtimeLy7.getVisibility() == View.VISIBLE) {
            slot7.add(Integer.valueOf(theirtimeStart7.getText().toString().split(":")[0]));//时间段开始点 第八段
            slot7.add(Integer.valueOf(theirtimeStart7.getText().toString().split(":")[1]));//时间段开始点 第八段
            slot7.add(Integer.valueOf(theirtimeStop7.getText().toString().split(":")[0]));//时间段结束点 第八段
            slot7.add(Integer.valueOf(theirtimeStop7.getText().toString().split(":")[1]));//时间段结束点 第八段
        } else {
            slot7.add(0);
            slot7.add(0);
            slot7.add(0);
            slot7.add(0);
        }

        // The order of adding ties slot index to row index. Because setWeek packs set slots from
        // the top, reloading this day shows the same rows in the same order.
        daySlots.add(slot0);
        daySlots.add(slot1);
        daySlots.add(slot2);
        daySlots.add(slot3);
        daySlots.add(slot4);
        daySlots.add(slot5);
        daySlots.add(slot6);
        daySlots.add(slot7);


        //存入对应的时间段
        if (mWeekSaveMap.get(keyindex) == null) {
            // Either branch leaves daySlots as the entry for this day, replacing any earlier edits
            // or the loaded lists.
            mWeekSaveMap.put(keyindex, daySlots);
        } else {
            mWeekSaveMap.replace(Integer.valueOf(keyindex), daySlots);
        }
        return true;
    }

    /**
     * Run getWeek first so the day on screen is included; onSingleClick does this for the save
     * button. Builds the alarm time from mWeekSaveMap and passes mData to the parent fragment.
     */
    public void save() {
        // A null mData shows data_error and sends nothing.
        if (mData == null) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
            return;
        }
        List<List<List<Integer>>> mArrayLists = new ArrayList<>();
        // Adds one list per stored day, in mWeekSaveMap's iteration order. A day that was neither
        // loaded nor stored is absent from the result.
        Set<Map.Entry<Integer, List<List<Integer>>>> entrySet = mWeekSaveMap.entrySet();
        for (Map.Entry<Integer, List<List<Integer>>> entry : entrySet) {
            mArrayLists.add(entry.getValue());
        }
        // Sets the alarm time on the same object that was passed to setData, so any holder of that
        // reference sees the new lists.
        mData.setAlarmTime(mArrayLists);
        Log.e("wy", "data=======" + new Gson().toJson(mData));
        // Hands the updated data to the parent fragment for sending.
        getMyParentFragment().setVideohideBean(mData, 1, 1);

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.theirtime_back:
                // Goes back only when flagLeftClick() returns false.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.theirtime_ly00:
            case R.id.theirtime_ly01:
            case R.id.theirtime_ly10:
            case R.id.theirtime_ly11:
            case R.id.theirtime_ly20:
            case R.id.theirtime_ly21:
            case R.id.theirtime_ly30:
            case R.id.theirtime_ly31:
            case R.id.theirtime_ly40:
            case R.id.theirtime_ly41:
            case R.id.theirtime_ly50:
            case R.id.theirtime_ly51:
            case R.id.theirtime_ly60:
            case R.id.theirtime_ly61:
            case R.id.theirtime_ly70:
            case R.id.theirtime_ly71:
                // Passes the cell id so a picked time can be matched back through setChioseTime to
                // the right start or stop field.
                showTimeChoiceFragment(v.getId());
                break;
            case R.id.theirtime_week_ly:
                // Stores the current day's rows first. If a row is invalid, the chooser does not
                // open and the user stays on this day until it is fixed.
                if (!getWeek()) {
                    return;
                }
                // Opens the weekday list. editChange is the method that applies a chosen label and
                // shows that day's rows.
                chooseChannelFragment(v.getId(), getString(R.string.week), mWeekLists);
                break;
            case R.id.theirtime_subtract:
                // Lowering the count hides the last row and resets its text. At zero only a toast
                // shows, though the button is hidden then.
                if (showTimeQuantum > 0) {
                    showTimeQuantum--;
                    formatTimeadd(showTimeQuantum);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.min_0_time));

                }
                break;
            case R.id.theirtime_add:
                // Allows at most eight rows; a ninth add shows a toast instead.
                if (showTimeQuantum < 8) {
                    showTimeQuantum++;
                    formatTimeadd(showTimeQuantum);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.max_add_8_time));
                }
                break;
            case R.id.theirtime_save:
                // Saving validates and stores the current day first, so an invalid row stops the
                // save with its error toast.
                if (!getWeek()) {
                    return;
                }
                save();
                break;
        }
    }

    //弹出时间选择框
    private void showTimeChoiceFragment(int id) {
        // Creates a new picker for each tap. The id passed to setFromType identifies which cell
        // the chosen time belongs to.
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)) {
            timeChoiceDialogFragment.setFromType(id);
            timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");

        }
    }

    //修改时间段的开始或者是结束时间
    public void setChioseTime(int id, int hour, int minute) {
        // Formats the picked time and writes it into the field that matches the cell id: lyN0 sets
        // the start of row N and lyN1 its stop. Any other id changes nothing. No order check
        // happens here; getWeek checks start before stop later.
        String chioseTime = transTime2String(hour, minute);
        switch (id) {
            case R.id.theirtime_ly00:
                theirtimeStart0.setText(chioseTime);
                break;
            case R.id.theirtime_ly01:
                theirtimeStop0.setText(chioseTime);
                break;
            case R.id.theirtime_ly10:
                theirtimeStart1.setText(chioseTime);
                break;
            case R.id.theirtime_ly11:
                theirtimeStop1.setText(chioseTime);
                break;
            case R.id.theirtime_ly20:
                theirtimeStart2.setText(chioseTime);
                break;
            case R.id.theirtime_ly21:
                theirtimeStop2.setText(chioseTime);
                break;
            case R.id.theirtime_ly30:
                theirtimeStart3.setText(chioseTime);
                break;
            case R.id.theirtime_ly31:
                theirtimeStop3.setText(chioseTime);
                break;
            case R.id.theirtime_ly40:
                theirtimeStart4.setText(chioseTime);
                break;
            case R.id.theirtime_ly41:
                theirtimeStop4.setText(chioseTime);
                break;
            case R.id.theirtime_ly50:
                theirtimeStart5.setText(chioseTime);
                break;
            case R.id.theirtime_ly51:
                theirtimeStop5.setText(chioseTime);
                break;
            case R.id.theirtime_ly60:
                theirtimeStart6.setText(chioseTime);
                break;
            case R.id.theirtime_ly61:
                theirtimeStop6.setText(chioseTime);
                break;
            case R.id.theirtime_ly70:
                theirtimeStart7.setText(chioseTime);
                break;
            case R.id.theirtime_ly71:
                theirtimeStop7.setText(chioseTime);
                break;
        }
    }

    //显示星期选择框
    private void chooseChannelFragment(int id, String titile, List<String> mTiles) {
        // Created lazily once and reused. initData refreshes its content each time before it is
        // shown.
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        // Skips showing when the instance already reports being shown, so the same dialog is not
        // shown twice.
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(id, titile, mTiles);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    //接收选择的星期，刷新对应的时间段
    public void editChange(String selectDay, int position) {
        // The label must change first, because setWeek reads the day from this text. The previous
        // day was already stored by getWeek before the list opened.
        mWeekTextView.setText(selectDay);
        setWeek();
    }

    private void showErrorInfo(Integer keyindex, int textIndex) {
        String item = mActivity.getResources().getString(R.string.wrong_time_setting);
        // Puts the 1-based row number into the %d placeholder by plain text replacement, then
        // prefixes the day label and a comma. For example, key 2 with row index 0 gives the
        // Wednesday label, a comma, and the message with 1.
        String s = item.replace("%d", (textIndex + 1) + "");
        String s1 = mWeekLists.get(keyindex) + "," + s;
        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), s1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters under TAG after the base teardown, undoing the registration made in
        // initCreat.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public int getLayoutId() {
        // Layout that must contain every view id bound above.
        return R.layout.fragment_channel_persons_theirtime_layout;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the caller.
        return false;
    }


}
