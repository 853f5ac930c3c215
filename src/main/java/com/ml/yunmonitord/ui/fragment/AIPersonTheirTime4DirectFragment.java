/*
 * Edits a weekly schedule of up to eight time ranges per day for a device channel's detection link
 * setting, then writes it back to the device. The reply to the startup request fills mWeekMap with
 * the device's ranges per day and copies them into mWeekSaveMap. setWeek draws one day into eight
 * fixed rows, and formatTimeadd and resetTime decide how many rows show. getWeek checks the
 * visible rows and stores that day back into mWeekSaveMap. Each day switch and each save runs
 * getWeek first, so edits to the shown day are kept before another day is drawn or save sends the
 * whole map.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description 频道---人员---时间设置  直连设备
 */

public class AIPersonTheirTime4DirectFragment extends BaseFragment<DeviceAI4DirectFragment> implements View.OnClickListener {
    /**
     * Key under which initCreat registers this fragment with LiveDataBusController and
     * onDestroyView removes it; both calls must use the same key.
     */
    public static final String TAG = "AIPersonTheirTime4DirectFragment";

    /**
     * Each of the eight schedule rows n (0-7) uses five views. theirtimeLyn is the whole row, and
     * its visibility marks the row as in use. theirtimeLyn0 and theirtimeLyn1 are the clickable
     * start and stop cells, and theirtimeStartn and theirtimeStopn hold the hh:mm text. getWeek
     * parses the text of every row, hidden or not, so each text must always be in hh:mm form.
     */
    @BindView(R.id.theirtime_back)
    ImageView theirtimeBack;
    @BindView(R.id.theirtime_save)
    TextView theirtimeSave;
    @BindView(R.id.theirtime_week_ly)
    LinearLayout theirtimeWeekLy;
    @BindView(R.id.theirtime_weekday)
    TextView mWeekTextView;
    @BindView(R.id.theirtime_start0)
    TextView theirtimeStart0;
    @BindView(R.id.theirtime_stop0)
    TextView theirtimeStop0;
    @BindView(R.id.theirtime_ly00)
    LinearLayout theirtimeLy00;
    @BindView(R.id.theirtime_ly01)
    LinearLayout theirtimeLy01;
    @BindView(R.id.theirtime_ly0)
    LinearLayout theirtimeLy0;
    @BindView(R.id.theirtime_start1)
    TextView theirtimeStart1;
    @BindView(R.id.theirtime_stop1)
    TextView theirtimeStop1;
    @BindView(R.id.theirtime_ly10)
    LinearLayout theirtimeLy10;
    @BindView(R.id.theirtime_ly11)
    LinearLayout theirtimeLy11;
    @BindView(R.id.theirtime_ly1)
    LinearLayout theirtimeLy1;
    @BindView(R.id.theirtime_start2)
    TextView theirtimeStart2;
    @BindView(R.id.theirtime_stop2)
    TextView theirtimeStop2;
    @BindView(R.id.theirtime_ly20)
    LinearLayout theirtimeLy20;
    @BindView(R.id.theirtime_ly21)
    LinearLayout theirtimeLy21;
    @BindView(R.id.theirtime_ly2)
    LinearLayout theirtimeLy2;
    @BindView(R.id.theirtime_start3)
    TextView theirtimeStart3;
    @BindView(R.id.theirtime_stop3)
    TextView theirtimeStop3;
    @BindView(R.id.theirtime_ly30)
    LinearLayout theirtimeLy30;
    @BindView(R.id.theirtime_ly31)
    LinearLayout theirtimeLy31;
    @BindView(R.id.theirtime_ly3)
    LinearLayout theirtimeLy3;
    @BindView(R.id.theirtime_start4)
    TextView theirtimeStart4;
    @BindView(R.id.theirtime_stop4)
    TextView theirtimeStop4;
    @BindView(R.id.theirtime_ly40)
    LinearLayout theirtimeLy40;
    @BindView(R.id.theirtime_ly41)
    LinearLayout theirtimeLy41;
    @BindView(R.id.theirtime_ly4)
    LinearLayout theirtimeLy4;
    @BindView(R.id.theirtime_start5)
    TextView theirtimeStart5;
    @BindView(R.id.theirtime_stop5)
    TextView theirtimeStop5;
    @BindView(R.id.theirtime_ly50)
    LinearLayout theirtimeLy50;
    @BindView(R.id.theirtime_ly51)
    LinearLayout theirtimeLy51;
    @BindView(R.id.theirtime_ly5)
    LinearLayout theirtimeLy5;
    @BindView(R.id.theirtime_start6)
    TextView theirtimeStart6;
    @BindView(R.id.theirtime_stop6)
    TextView theirtimeStop6;
    @BindView(R.id.theirtime_ly60)
    LinearLayout theirtimeLy60;
    @BindView(R.id.theirtime_ly61)
    LinearLayout theirtimeLy61;
    @BindView(R.id.theirtime_ly6)
    LinearLayout theirtimeLy6;
    @BindView(R.id.theirtime_start7)
    TextView theirtimeStart7;
    @BindView(R.id.theirtime_stop7)
    TextView theirtimeStop7;
    /**
     * Remove-row control; formatTimeadd sets its visibility from whether the row count is above
     * zero.
     */
    @BindView(R.id.theirtime_subtract)
    RelativeLayout theirtimeSubtract;
    @BindView(R.id.theirtime_ly70)
    LinearLayout theirtimeLy70;
    @BindView(R.id.theirtime_ly71)
    LinearLayout theirtimeLy71;
    @BindView(R.id.theirtime_ly7)
    LinearLayout theirtimeLy7;
    /**
     * Add-row control; onSingleClick caps the row count at eight.
     */
    @BindView(R.id.theirtime_add)
    RelativeLayout theirtimeAdd;
    /**
     * Created on first use in chooseChannelFragment and reused for every later week pick.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;//星期，选择器

    /***
     * 已经显示了几个时间段
     */
    int showTimeQuantum = 0;

    /**
     * Weekday names, Monday first, filled in initCreat. A name's index here is the day key used in
     * mWeekMap and mWeekSaveMap. setWeek and getWeek find the shown day by comparing
     * mWeekTextView's text with these entries.
     */
    List<String> mWeekLists = new ArrayList<>();

    /***
     * 设备返回的时间 key=星期(0-6)  value为该天的8个时间段，每段 [开始h,开始分,结束h,结束分]
     */
    ConcurrentHashMap<Integer, List<List<Integer>>> mWeekMap = new ConcurrentHashMap<>();
    /***
     * 待保存的时间 key=星期(0-6)  value为该天的8个时间段，每段 [开始h,开始分,结束h,结束分]
     */
    ConcurrentHashMap<Integer, List<List<Integer>>> mWeekSaveMap = new ConcurrentHashMap<>();
    /***
     * 人形布控Save参数
     */
    PersonLinkBean.DataBean mLinkConfigParam;

    /**
     * Device whose operator goes with the get and set requests. It must be set through
     * setI8HDeviceInfo before initCreat runs, because initCreat calls getOperator on it.
     */
    I8HDeviceInfo mI8HDeviceInfo;

    public I8HDeviceInfo getI8HDeviceInfo() {
        return mI8HDeviceInfo;
    }

    public void setI8HDeviceInfo(I8HDeviceInfo i8HDeviceInfo) {
        mI8HDeviceInfo = i8HDeviceInfo;
    }

    /**
     * Handles reply codes and loading-dialog commands delivered through the message bus. Both
     * reply cases first call this method again with code 65593 and arg1 set to the reply code,
     * which closes the loading dialog kept under that code. The result is false for every message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 20497://获取人员布控类型
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {//成功
                    // On success the reply object is an I8HReplayRequsetBean whose result data is
                    // cast to PersonLinkBean. A null bean or null data only shows a toast, and the
                    // code then continues with whatever mLinkConfigParam already holds.
                    PersonLinkBean result = (PersonLinkBean) ((I8HReplayRequsetBean) msg.obj).getResultData();
                    if (result != null && result.getData() != null) {
                        mLinkConfigParam = result.getData();
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
                    }
                    // The alarm time list has one entry per day, each a list of four-number slots.
                    // It is used only when both the setting and its alarm time are present;
                    // otherwise both maps stay as they were.
                    List<List<List<Integer>>> timeList = mLinkConfigParam != null && mLinkConfigParam.getAlarmTime() != null ? mLinkConfigParam.getAlarmTime() : null;
                    if (timeList != null && timeList.size() > 0) {//有数据
                        // List position becomes the day key, so entry 0 is drawn under the first
                        // name in mWeekLists. Example: a seven-entry list fills keys 0 to 6.
                        for (int a = 0; a < timeList.size(); a++) {
                            mWeekMap.put(a, timeList.get(a));
                        }
                        // mWeekSaveMap starts as a copy of the device data, so save sends the
                        // device's own ranges for days that were never opened. putAll shares the
                        // inner lists, but getWeek always stores new lists, so edits never change
                        // the lists held in mWeekMap.
                        mWeekSaveMap.putAll(mWeekMap);
                    }
                    // Monday is drawn first. getWeek then writes the drawn rows straight back into
                    // mWeekSaveMap, which stores Monday in the packed row order that setWeek shows
                    // rather than in the device's slot order.
                    mWeekTextView.setText(getString(R.string.monday));
                    setWeek();
                    getWeek();
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 20498://设置人员布控
                // Reply to the set request sent by save. arg1 tells whether the request went
                // through and arg2 whether the device took the change, which gives three outcomes:
                // set success, set failed, or request error.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {//成功
                    if (msg.arg2 == 0) {//修改成功
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.smart_string_theirtime) + MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {//修改失败
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.smart_string_theirtime) + MyApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            // Shows the loading dialog under the key in arg1; the cast requires the host activity
            // to be a HomeAcitivty.
            case 65592://显示等待框
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            // Closes the loading dialog kept under the key in arg1; the reply cases above pass
            // their own reply code here.
            case 65593://隐藏等待框
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Registers for bus messages and sets this fragment as click listener on every control and
     * time cell. It then builds the weekday list and asks the parent fragment for the setting with
     * type 16 and code 20497, the code handleMessage treats as this request's reply.
     */
    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        // The row count starts at zero; setWeek rebuilds it once device data arrives.
        showTimeQuantum = 0;

        // Hidden at start because the remove button is shown only when one or more rows are
        // visible.
        theirtimeSubtract.setVisibility(View.GONE);
        // All listeners point at this fragment, so every click ends up in the same dispatch, keyed
        // by view id.
        theirtimeBack.setOnClickListener(this);
        theirtimeSave.setOnClickListener(this);
        theirtimeWeekLy.setOnClickListener(this);


        theirtimeSubtract.setOnClickListener(this);
        theirtimeAdd.setOnClickListener(this);

        //时间段,天的，各个可以点击的时间段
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


        // Cleared first so that a repeated initCreat does not append a second set of names, which
        // would shift the index-to-day mapping.
        mWeekLists.clear();
        mWeekLists.add(getString(R.string.monday));
        mWeekLists.add(getString(R.string.tuesday));
        mWeekLists.add(getString(R.string.wednesday));
        mWeekLists.add(getString(R.string.thursday));
        mWeekLists.add(getString(R.string.friday));
        mWeekLists.add(getString(R.string.saturday));
        mWeekLists.add(getString(R.string.sunday));
        //获取数据
        getMyParentFragment().getDetectLinkPara(mI8HDeviceInfo.getOperator(), AIPersonSet4DirectFragment.mCurChannel, 16, 20497);
    }

    /***
     * 格式化时间段
     * @param index 要显示的时间段数量
     */
    private void formatTimeadd(int index) {
        //没有时间段的时候不能消除
        if (index < 1) {
            theirtimeSubtract.setVisibility(View.GONE);
        } else {
            theirtimeSubtract.setVisibility(View.VISIBLE);
        }
        // Rows from index onward get the default texts before they are hidden, so a row removed
        // and then added again comes back with default times. Example: index 3 resets rows 3 to 7,
        // and the switch below shows rows 0 to 2.
        resetTime(index);
        // Shows rows 0 to index-1 and hides the rest. Values outside 0-8 reach the default branch
        // and leave row visibility unchanged.
        switch (index) {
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
            default:
                break;
        }
    }

    /***
     * 格式化，时间段的时间
     * @param index 从第index个时间段起恢复默认时间
     */
    private void resetTime(int index) {
        // Each case resets row index and every later row to the zero_hour and end_hour strings,
        // listing each later row again instead of falling through. Index 8 or more matches no case
        // and resets nothing, which is what formatTimeadd needs when all eight rows are in use.
        switch (index) {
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
            default:
                break;
        }
    }

    /***
     * 根据时段参数
     * @param hh 时
     * @param mm 分 组合成 时间段数值str
     * @return hh:mm
     */
    public String transTime2String(int hh, int mm) {
        // Builds hh:mm and pads each part with a leading zero when it is below ten. Example: (8,
        // 5) gives 08:05, and (12, 30) gives 12:30.
        String showTime = "";
        if (hh < 10) {
            showTime = showTime + "0" + hh;
        } else {
            showTime = showTime + hh;
        }

        showTime = showTime + ":";

        if (mm < 10) {
            showTime = showTime + "0" + mm;
        } else {
            showTime = showTime + mm;
        }
        return showTime;
    }

    /***
     * 时间str转数值
     * @param data hh:mm
     * @return hh * 100 + mm
     */
    public int transTime2Int(String data) {
        // Splits on the colon and packs hours and minutes into one number for ordering. Example:
        // 08:30 gives 830 and 18:00 gives 1800. Minutes stay below 100, so comparing these numbers
        // matches comparing the times. Text with no colon or with non-digits throws.
        String msg[] = data.split(":");
        return Integer.valueOf(msg[0]) * 100 + Integer.valueOf(msg[1]);
    }

    /***
     * 设置当前选中那一天的时间显示，格式化时间组件
     */
    public void setWeek() {
        // Without device data nothing is drawn, and showTimeQuantum keeps its value.
        if (mWeekMap == null || mWeekMap.size() == 0) {//无数据

        } else {
            // The day index comes from the shown weekday name; a name not in mWeekLists falls back
            // to 0.
            String weekDay = mWeekTextView.getText().toString();
            int day = -1;
            for (int day1 = 0; day1 < mWeekLists.size(); day1++) {
                if (mWeekLists.get(day1).equals(weekDay)) {
                    day = day1;
                    break;
                }
            }
            if (day == -1) {
                day = 0;
            }
            //获取全部数据
            ConcurrentHashMap<Integer, List<List<Integer>>> mWeekMapTemp = new ConcurrentHashMap<>();
            // Days already stored by getWeek are drawn from the edited copy and other days from
            // the device data. A day left and opened again therefore shows the user's edits rather
            // than the device values.
            if (mWeekSaveMap.get(day) != null) {
                mWeekMapTemp.putAll(mWeekSaveMap);
            } else {
                mWeekMapTemp.putAll(mWeekMap);
            }
            if (mWeekMapTemp == null || mWeekMapTemp.size() == 0) {
                return;
            }
            // A day with no entry leaves the rows and the count as they were.
            if (mWeekMapTemp.get(day) == null) {
                return;
            }
            // Counts the slots that have any nonzero value and packs them into consecutive rows,
            // so empty slots between used ones leave no gap. Example: slot 1 = [8,0,12,0] and slot
            // 3 = [13,0,18,0], with the rest zero, give row 0 = 08:00-12:00, row 1 = 13:00-18:00
            // and a count of 2.
            showTimeQuantum = 0;//时间段数量
            //时间段全为0则不显示
            boolean judgeData = false;
            // Each check loops over the length of slot 0 and reads slots 0 to 7 by position. Every
            // day must therefore hold at least eight slots, each at least as long as slot 0, laid
            // out as [start hour, start minute, stop hour, stop minute].
            for (int t = 0; t < mWeekMapTemp.get(day).get(0).size(); t++) {
                if (mWeekMapTemp.get(day).get(0).get(t) != 0) {
                    judgeData = true;
                }
            }
            if (judgeData) {
                showTimeQuantum++;
                // Slot 0 can only land in row 0, so it is written directly instead of through
                // showSlot.
                theirtimeStart0.setText(transTime2String(mWeekMapTemp.get(day).get(0).get(0), mWeekMapTemp.get(day).get(0).get(1)));
                theirtimeStop0.setText(transTime2String(mWeekMapTemp.get(day).get(0).get(2), mWeekMapTemp.get(day).get(0).get(3)));
            }

            judgeData = false;
            for (int t = 0; t < mWeekMapTemp.get(day).get(0).size(); t++) {
                if (mWeekMapTemp.get(day).get(1).get(t) != 0) {
                    judgeData = true;
                }
            }
            if (judgeData) {
                showTimeQuantum++;
                // The slot goes to the next free row, which is the count minus one once the count
                // has been raised.
                showSlot(showTimeQuantum - 1, mWeekMapTemp.get(day).get(1));
            }

            judgeData = false;
            for (int t = 0; t < mWeekMapTemp.get(day).get(0).size(); t++) {
                if (mWeekMapTemp.get(day).get(2).get(t) != 0) {
                    judgeData = true;
                }
            }
            if (judgeData) {
                showTimeQuantum++;
                showSlot(showTimeQuantum - 1, mWeekMapTemp.get(day).get(2));
            }

            judgeData = false;
            for (int t = 0; t < mWeekMapTemp.get(day).get(0).size(); t++) {
                if (mWeekMapTemp.get(day).get(3).get(t) != 0) {
                    judgeData = true;
                }
            }
            if (judgeData) {
                showTimeQuantum++;
                showSlot(showTimeQuantum - 1, mWeekMapTemp.get(day).get(3));
            }

            judgeData = false;
            for (int t = 0; t < mWeekMapTemp.get(day).get(0).size(); t++) {
                if (mWeekMapTemp.get(day).get(4).get(t) != 0) {
                    judgeData = true;
                }
            }
            if (judgeData) {
                showTimeQuantum++;
                showSlot(showTimeQuantum - 1, mWeekMapTemp.get(day).get(4));
            }

            judgeData = false;
            for (int t = 0; t < mWeekMapTemp.get(day).get(0).size(); t++) {
                if (mWeekMapTemp.get(day).get(5).get(t) != 0) {
                    judgeData = true;
                }
            }
            if (judgeData) {
                showTimeQuantum++;
                showSlot(showTimeQuantum - 1, mWeekMapTemp.get(day).get(5));
            }

            judgeData = false;
            for (int t = 0; t < mWeekMapTemp.get(day).get(0).size(); t++) {
                if (mWeekMapTemp.get(day).get(6).get(t) != 0) {
                    judgeData = true;
                }
            }
            if (judgeData) {
                showTimeQuantum++;
                showSlot(showTimeQuantum - 1, mWeekMapTemp.get(day).get(6));
            }

            judgeData = false;
            for (int t = 0; t < mWeekMapTemp.get(day).get(0).size(); t++) {
                if (mWeekMapTemp.get(day).get(7).get(t) != 0) {
                    judgeData = true;
                }
            }
            if (judgeData) {
                showTimeQuantum++;
                showSlot(showTimeQuantum - 1, mWeekMapTemp.get(day).get(7));
            }
            // Applies the count: shows that many rows, resets and hides the rest, and shows or
            // hides the remove button.
            formatTimeadd(showTimeQuantum);
        }

    }

    /**
     * Writes one slot into display row row, which must be 0-7. Slot values 0-1 form the start text
     * and values 2-3 the stop text. The view arrays are rebuilt on each call from the bound
     * fields.
     */
    private void showSlot(int row, List<Integer> slot) {
        TextView[] starts = {theirtimeStart0, theirtimeStart1, theirtimeStart2, theirtimeStart3, theirtimeStart4, theirtimeStart5, theirtimeStart6, theirtimeStart7};
        TextView[] stops = {theirtimeStop0, theirtimeStop1, theirtimeStop2, theirtimeStop3, theirtimeStop4, theirtimeStop5, theirtimeStop6, theirtimeStop7};
        starts[row].setText(transTime2String(slot.get(0), slot.get(1)));
        stops[row].setText(transTime2String(slot.get(2), slot.get(3)));
    }

    /***
     * @return true 格式化成功了, false 无数据或用户输入的时间错误
     * 把当前显示的时间存到周存储里
     */
    public boolean getWeek() {
        // Returns false without checking or storing anything when no device data was loaded. The
        // save and week handlers then stop there as well.
        if (mWeekMap == null || mWeekMap.size() == 0) {//无数据
            return false;
        } else {

            // Same name-to-index lookup as setWeek. The day must be found before anything changes,
            // because mWeekTextView still names the day the rows belong to.
            String weekDay = mWeekTextView.getText().toString();
            int day = -1;
            for (int day1 = 0; day1 < mWeekLists.size(); day1++) {
                if (mWeekLists.get(day1).equals(weekDay)) {
                    day = day1;
                    break;
                }
            }
            if (day == -1) {
                day = 0;
            }
            //校验时间，时间错误，不做修改
            for (int zup = 0; zup < 8; zup++) {
                // Every row's text is parsed, but only visible rows are checked. The first visible
                // row whose start is not strictly before its stop shows an error, and nothing is
                // stored for the day. Example: 18:00 to 08:00 gives 1800 >= 800 and fails, and
                // 09:00 to 09:00 fails too.
                switch (zup) {
                    case 0:
                        int i1 = transTime2Int(theirtimeStart0.getText().toString());
                        int i2 = transTime2Int(theirtimeStop0.getText().toString());
                        if (theirtimeLy0.getVisibility() == View.VISIBLE && i1 >= i2) {
                            showErrorInfo(day, 0);
                            return false;
                        }
                        break;
                    case 1:
                        i1 = transTime2Int(theirtimeStart1.getText().toString());
                        i2 = transTime2Int(theirtimeStop1.getText().toString());
                        if (theirtimeLy1.getVisibility() == View.VISIBLE && i1 >= i2) {
                            showErrorInfo(day, 1);
                            return false;
                        }
                        break;
                    case 2:
                        i1 = transTime2Int(theirtimeStart2.getText().toString());
                        i2 = transTime2Int(theirtimeStop2.getText().toString());
                        if (theirtimeLy2.getVisibility() == View.VISIBLE && i1 >= i2) {
                            showErrorInfo(day, 2);
                            return false;
                        }
                        break;
                    case 3:
                        i1 = transTime2Int(theirtimeStart3.getText().toString());
                        i2 = transTime2Int(theirtimeStop3.getText().toString());
                        if (theirtimeLy3.getVisibility() == View.VISIBLE && i1 >= i2) {
                            showErrorInfo(day, 3);
                            return false;
                        }
                        break;
                    case 4:
                        i1 = transTime2Int(theirtimeStart4.getText().toString());
                        i2 = transTime2Int(theirtimeStop4.getText().toString());
                        if (theirtimeLy4.getVisibility() == View.VISIBLE && i1 >= i2) {
                            showErrorInfo(day, 4);
                            return false;
                        }
                        break;
                    case 5:
                        i1 = transTime2Int(theirtimeStart5.getText().toString());
                        i2 = transTime2Int(theirtimeStop5.getText().toString());
                        if (theirtimeLy5.getVisibility() == View.VISIBLE && i1 >= i2) {
                            showErrorInfo(day, 5);
                            return false;
                        }
                        break;
                    case 6:
                        i1 = transTime2Int(theirtimeStart6.getText().toString());
                        i2 = transTime2Int(theirtimeStop6.getText().toString());
                        if (theirtimeLy6.getVisibility() == View.VISIBLE && i1 >= i2) {
                            showErrorInfo(day, 6);
                            return false;
                        }
                        break;
                    case 7:
                        i1 = transTime2Int(theirtimeStart7.getText().toString());
                        i2 = transTime2Int(theirtimeStop7.getText().toString());
                        if (theirtimeLy7.getVisibility() == View.VISIBLE && i1 >= i2) {
                            showErrorInfo(day, 7);
                            return false;
                        }
                        break;
                }
            }

            // Builds the day as eight four-number slots in row order; there are always eight
            // slots, whatever the visible count.
            List<List<Integer>> curWeek = new ArrayList<>();
            //各时间段
            List<Integer> weekUp = new ArrayList<>();
            List<Integer> weekUp1 = new ArrayList<>();
            List<Integer> weekUp2 = new ArrayList<>();
            List<Integer> weekUp3 = new ArrayList<>();
            List<Integer> weekUp4 = new ArrayList<>();
            List<Integer> weekUp5 = new ArrayList<>();
            List<Integer> weekUp6 = new ArrayList<>();
            List<Integer> weekUp7 = new ArrayList<>();

            //未显示的时间段存0
            if (theirtimeLy0.getVisibility() == View.VISIBLE) {
                // Hours and minutes are read back from the hh:mm texts, which come from
                // transTime2String or from the reset strings.
                weekUp.add(Integer.valueOf(theirtimeStart0.getText().toString().split(":")[0]));
                weekUp.add(Integer.valueOf(theirtimeStart0.getText().toString().split(":")[1]));
                weekUp.add(Integer.valueOf(theirtimeStop0.getText().toString().split(":")[0]));
                weekUp.add(Integer.valueOf(theirtimeStop0.getText().toString().split(":")[1]));
            } else {
                weekUp.add(0);
                weekUp.add(0);
                weekUp.add(0);
                weekUp.add(0);
            }

            if (theirtimeLy1.getVisibility() == View.VISIBLE) {
                weekUp1.add(Integer.valueOf(theirtimeStart1.getText().toString().split(":")[0]));
                weekUp1.add(Integer.valueOf(theirtimeStart1.getText().toString().split(":")[1]));
                weekUp1.add(Integer.valueOf(theirtimeStop1.getText().toString().split(":")[0]));
                weekUp1.add(Integer.valueOf(theirtimeStop1.getText().toString().split(":")[1]));
            } else {
                weekUp1.add(0);
                weekUp1.add(0);
                weekUp1.add(0);
                weekUp1.add(0);
            }

            if (theirtimeLy2.getVisibility() == View.VISIBLE) {
                weekUp2.add(Integer.valueOf(theirtimeStart2.getText().toString().split(":")[0]));
                weekUp2.add(Integer.valueOf(theirtimeStart2.getText().toString().split(":")[1]));
                weekUp2.add(Integer.valueOf(theirtimeStop2.getText().toString().split(":")[0]));
                weekUp2.add(Integer.valueOf(theirtimeStop2.getText().toString().split(":")[1]));
            } else {
                weekUp2.add(0);
                weekUp2.add(0);
                weekUp2.add(0);
                weekUp2.add(0);
            }

            if (theirtimeLy3.getVisibility() == View.VISIBLE) {
                weekUp3.add(Integer.valueOf(theirtimeStart3.getText().toString().split(":")[0]));
                weekUp3.add(Integer.valueOf(theirtimeStart3.getText().toString().split(":")[1]));
                weekUp3.add(Integer.valueOf(theirtimeStop3.getText().toString().split(":")[0]));
                weekUp3.add(Integer.valueOf(theirtimeStop3.getText().toString().split(":")[1]));
            } else {
                weekUp3.add(0);
                weekUp3.add(0);
                weekUp3.add(0);
                weekUp3.add(0);
            }

            if (theirtimeLy4.getVisibility() == View.VISIBLE) {
                weekUp4.add(Integer.valueOf(theirtimeStart4.getText().toString().split(":")[0]));
                weekUp4.add(Integer.valueOf(theirtimeStart4.getText().toString().split(":")[1]));
                weekUp4.add(Integer.valueOf(theirtimeStop4.getText().toString().split(":")[0]));
                weekUp4.add(Integer.valueOf(theirtimeStop4.getText().toString().split(":")[1]));
            } else {
                weekUp4.add(0);
                weekUp4.add(0);
                weekUp4.add(0);
                weekUp4.add(0);
            }

            if (theirtimeLy5.getVisibility() == View.VISIBLE) {
                weekUp5.add(Integer.valueOf(theirtimeStart5.getText().toString().split(":")[0]));
                weekUp5.add(Integer.valueOf(theirtimeStart5.getText().toString().split(":")[1]));
                weekUp5.add(Integer.valueOf(theirtimeStop5.getText().toString().split(":")[0]));
                weekUp5.add(Integer.valueOf(theirtimeStop5.getText().toString().split(":")[1]));
            } else {
                weekUp5.add(0);
                weekUp5.add(0);
                weekUp5.add(0);
                weekUp5.add(0);
            }

            if (theirtimeLy6.getVisibility() == View.VISIBLE) {
                weekUp6.add(Integer.valueOf(theirtimeStart6.getText().toString().split(":")[0]));
                weekUp6.add(Integer.valueOf(theirtimeStart6.getText().toString().split(":")[1]));
                weekUp6.add(Integer.valueOf(theirtimeStop6.getText().toString().split(":")[0]));
                weekUp6.add(Integer.valueOf(theirtimeStop6.getText().toString().split(":")[1]));
            } else {
                weekUp6.add(0);
                weekUp6.add(0);
                weekUp6.add(0);
                weekUp6.add(0);
            }

            if (theirtimeLy7.getVisibility() == View.VISIBLE) {
                weekUp7.add(Integer.valueOf(theirtimeStart7.getText().toString().split(":")[0]));
                weekUp7.add(Integer.valueOf(theirtimeStart7.getText().toString().split(":")[1]));
                weekUp7.add(Integer.valueOf(theirtimeStop7.getText().toString().split(":")[0]));
                weekUp7.add(Integer.valueOf(theirtimeStop7.getText().toString().split(":")[1]));
            } else {
                weekUp7.add(0);
                weekUp7.add(0);
                weekUp7.add(0);
                weekUp7.add(0);
            }

            // Slot order here is row order, the same order setWeek reads back when it draws the
            // day again.
            curWeek.add(weekUp);
            curWeek.add(weekUp1);
            curWeek.add(weekUp2);
            curWeek.add(weekUp3);
            curWeek.add(weekUp4);
            curWeek.add(weekUp5);
            curWeek.add(weekUp6);
            curWeek.add(weekUp7);

            // Both branches leave the new list in mWeekSaveMap for this day and replace any
            // earlier value.
            if (mWeekSaveMap.get(day) == null) {
                mWeekSaveMap.put(day, curWeek);
            } else {
                mWeekSaveMap.replace(day, curWeek);
            }

        }
        return true;
    }

    /***
     * 保存参数
     */
    public void save() {

        // Without a loaded setting there is nothing to send back, so only a toast appears. A sent
        // setting's reply reaches handleMessage as 20498.
        if (mLinkConfigParam == null) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
            return;
        }

        // Collects each day's slot list from mWeekSaveMap into the setting's alarm time list.
        List<List<List<Integer>>> curWeek = new ArrayList<>();
        for (Map.Entry<Integer, List<List<Integer>>> entry : mWeekSaveMap.entrySet()) {
            curWeek.add(entry.getValue());
        }

        // The setting received from the device is changed in place and sent back, so its other
        // fields go out as the device returned them.
        mLinkConfigParam.setAlarmTime(curWeek);
        // Link type 16 is the same type initCreat uses for the get request.
        mLinkConfigParam.setDetectLinkType(16);
        //alarmTimeType=1 自定义时间
        mLinkConfigParam.setAlarmTimeType(1);
        //设置数据
        getMyParentFragment().setDetectLinkPara(mI8HDeviceInfo.getOperator(), AIPersonSet4DirectFragment.mCurChannel, mLinkConfigParam, 20498);
    }

    /**
     * Left empty, so nothing happens through this callback.
     */
    @Override
    public void onFastClick(View view) {

    }

    /**
     * Dispatches clicks from the views wired in initCreat by view id.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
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
            case R.id.theirtime_ly71://时间
                // All sixteen time cells open the same picker and pass the clicked cell's id
                // along. setChioseTime maps these same ids to the matching start or stop text.
                showTimeChoiceFragment(v.getId());
                break;
            case R.id.theirtime_back://返回
                // Leaves through the activity only when flagLeftClick returns false.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.theirtime_save://保存
                // The shown day is checked and stored first. An invalid row stops the save;
                // otherwise this day is sent along with every other day in mWeekSaveMap.
                boolean b = getWeek();
                if (!b) {
                    return;
                }
                save();
                break;
            case R.id.theirtime_subtract:
                // The remove button is hidden only at zero rows, so the last row can be removed
                // too.
                if (showTimeQuantum > 0) {
                    // Lowering the count hides the last visible row and resets its texts, so its
                    // times drop out of this day when getWeek next runs.
                    showTimeQuantum--;
                    formatTimeadd(showTimeQuantum);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.min_0_time));
                }

                break;
            case R.id.theirtime_add:
                // Eight is both the number of rows in the layout and the number of slots per day.
                if (showTimeQuantum < 8) {
                    showTimeQuantum++;
                    formatTimeadd(showTimeQuantum);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.max_add_8_time));
                }
                break;
            case R.id.theirtime_week_ly://周

                //首先保存当前周设置，再弹出周选择
                boolean b1 = getWeek();
                if (!b1) {
                    return;
                }
                // The picker gets the clicked view id as its type, the week title and the
                // Monday-first list. editChange expects one of these names back.
                chooseChannelFragment(v.getId(),getString(R.string.week),mWeekLists);
                break;
            default:
                break;
        }
    }

    /**
     * Creates a new time picker each time and tags it with the clicked cell's id as its from type
     * before showing it.
     */
    private void showTimeChoiceFragment(int viewId) {
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)) {
            timeChoiceDialogFragment.setFromType(viewId);
            timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }

    /**
     * 设置时间选择器的时间
     * @param viewId timeStart----控件
     * @param position 3 代表3时
     * @param arg0 代表30 分
     */
    public void setChioseTime(int viewId, int position, int arg0) {//设置选择的时间
        // position is the hour and arg0 the minute. The text uses the same format setWeek writes,
        // so getWeek can parse it. Example: (9, 30) writes 09:30. Ids other than the sixteen cells
        // change nothing.
        String showTime = transTime2String(position, arg0);
        switch (viewId) {
            case R.id.theirtime_ly00:
                theirtimeStart0.setText(showTime);
                break;
            case R.id.theirtime_ly01:
                theirtimeStop0.setText(showTime);
                break;
            case R.id.theirtime_ly10:
                theirtimeStart1.setText(showTime);
                break;
            case R.id.theirtime_ly11:
                theirtimeStop1.setText(showTime);
                break;
            case R.id.theirtime_ly20:
                theirtimeStart2.setText(showTime);
                break;
            case R.id.theirtime_ly21:
                theirtimeStop2.setText(showTime);
                break;
            case R.id.theirtime_ly30:
                theirtimeStart3.setText(showTime);
                break;
            case R.id.theirtime_ly31:
                theirtimeStop3.setText(showTime);
                break;
            case R.id.theirtime_ly40:
                theirtimeStart4.setText(showTime);
                break;
            case R.id.theirtime_ly41:
                theirtimeStop4.setText(showTime);
                break;
            case R.id.theirtime_ly50:
                theirtimeStart5.setText(showTime);
                break;
            case R.id.theirtime_ly51:
                theirtimeStop5.setText(showTime);
                break;
            case R.id.theirtime_ly60:
                theirtimeStart6.setText(showTime);
                break;
            case R.id.theirtime_ly61:
                theirtimeStop6.setText(showTime);
                break;
            case R.id.theirtime_ly70:
                theirtimeStart7.setText(showTime);
                break;
            case R.id.theirtime_ly71:
                theirtimeStop7.setText(showTime);
                break;
            default:
                break;
        }
    }

    /**
     * 周--选择
     * @param type
     * @param title
     * @param list
     */
    private void chooseChannelFragment(int type, String title, List<String> list) {
        // The single picker instance is shown only when it is not already showing, and initData
        // updates its type, title and list before each showing.
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(type, title, list);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /***
     * 刷新显示的时间
     * @param data
     * @param day
     */
    public void editChange(String data, int day) {
        // data must equal one of the names in mWeekLists for setWeek to find the day; any other
        // text makes setWeek draw day 0 under that text.
        mWeekTextView.setText(data);
        // Draws the new day from mWeekSaveMap, where getWeek stored the previous day before the
        // picker opened.
        setWeek();
        return;
    }

    /**
     * @param tag 是哪一天出错 0-6代表周一到周日
     * @param item 0-7 时间段
     */
    private void showErrorInfo(Integer tag, int item) {
        String error = mActivity.getResources().getString(R.string.wrong_time_setting);
        // Replaces the %d in the resource text with the 1-based row number. Example: item 2
        // becomes 3.
        error = error.replace("%d", (item + 1) + "");
        // tag indexes mWeekLists, so it must be 0-6; the weekday name and the message are joined
        // with a comma.
        String errorInfo = mWeekLists.get(tag) + "," + error;
        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), errorInfo);
    }

    /**
     * Adds nothing to the base class view creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the registration under the same TAG used in initCreat, so bus messages no longer
        // reach handleMessage, which writes to views, after those views are gone.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    /**
     * Returns false for every back press.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * The layout must contain every id bound above, since each row, cell and control is looked up
     * by these ids.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_persons_theirtime_layout;
    }
}
