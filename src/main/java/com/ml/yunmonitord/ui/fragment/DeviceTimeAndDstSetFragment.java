/*
 * Shows a device's clock settings in one list (sync with phone, running system time, time zone,
 * network time toggle, time server, sync interval) and its daylight-saving settings in a second
 * list, and sends edited values through the parent fragment. initCreat builds both lists and asks
 * the parent for both settings; the replies reach handleMessage, which stores each bean with a
 * snapshot copy, rebuilds the rows and starts a clock that ticks every second. Row clicks are
 * routed by numeric item type to toggles, dialogs and picker fragments, and the pickers call back
 * into the public methods, which change the beans and refresh single rows. The complete button
 * compares the beans with their snapshots and submits only the part that differs.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.GsonBuilder;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.model.DaylightSavingTimeBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.TimeSetBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen fragment that holds the time and daylight-saving editors, owned by DeviceSetFragment2,
 * which fetches and submits the data; it also receives row clicks from the first list.
 */
public class DeviceTimeAndDstSetFragment extends BaseFragment<DeviceSetFragment2> implements DeviceSetAdapter.OnItemClick {

    public static final String TAG = "DeviceTimeAndDstSetFragment";
    @BindView(R.id.device_set_layout_title)
    TitleView deviceSetLayoutTitle;
    @BindView(R.id.device_set_layout_rl)
    RecyclerView deviceSetLayoutRl;
    @BindView(R.id.device_set_layout_delet_device)
    TextView deviceSetLayoutDeletDevice;
    /**
     * Container where the daylight-saving picker fragments are placed; onBackPressed closes
     * whatever is shown here before leaving the screen.
     */
    @BindView(R.id.device_set_layout_fl)
    FrameLayout deviceSetLayoutFl;
    /**
     * Second list, holding only the daylight-saving rows.
     */
    @BindView(R.id.device_set_layout_rl2)
    RecyclerView deviceSetLayoutRl2;

    /**
     * deviceSetAdapter drives the clock rows in deviceSetLayoutRl, and deviceSetAdapter2 drives
     * the daylight-saving rows in deviceSetLayoutRl2.
     */
    private DeviceSetAdapter deviceSetAdapter, deviceSetAdapter2;
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    private TimeSetBean mTimeSetBean;
    private DaylightSavingTimeBean mDaylightSavingTimeBean;
    private ArrayList<TitleItemBean> mTitleItemBeanlist, mTitleItemBeanlist2;
    /**
     * Snapshots taken when data arrives; rigthClick compares the edited beans against them to
     * decide what to submit.
     */
    private DaylightSavingTimeBean copyDaylightSavingTimeBean;
    private TimeSetBean copyTimeSetBean;
    /**
     * Phone clock minus device clock in milliseconds, taken when the time settings load; for
     * example a phone at 10:00:05 and a device at 10:00:00 give 5000, which is later added to the
     * device time to sync it with the phone.
     */
    private long localOffsetTime;
    private DeviceInfoBean mDeviceInfoBean;
    private TimeChooseFragment mTimeChooseFragment;
    private OffsetTimeChooseFragment offsetTimeChooseFragment;

    /**
     * Stores the live bean and a separate snapshot; edits go to the live bean only, so the
     * snapshot must be taken here before any edit.
     */
    public void setTimeSetBean(TimeSetBean timeSetBean) {
        mTimeSetBean = timeSetBean;
        copyTimeSetBean = DataPropertyComparUtil.copyData(timeSetBean, TimeSetBean.class);
    }

    /**
     * Same pattern as setTimeSetBean; handleMessage calls this after shifting month and week, so
     * the snapshot and the live bean use the same base.
     */
    public void setDaylightSavingTimeBean(DaylightSavingTimeBean daylightSavingTimeBean) {
        mDaylightSavingTimeBean = daylightSavingTimeBean;
        copyDaylightSavingTimeBean = DataPropertyComparUtil.copyData(mDaylightSavingTimeBean, DaylightSavingTimeBean.class);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_timeanddst_layout;
    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public void onFastClick(View view) {

    }

    /**
     * Resets the time-server edit state, hides the delete button, sets up the title bar and both
     * lists, then requests both settings from the parent; rows stay empty until handleMessage gets
     * the replies.
     */
    @Override
    public void initCreat() {
        timeServieStr = "";
        flag = 0;
        deviceSetLayoutDeletDevice.setVisibility(View.GONE);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        deviceSetLayoutTitle.setTitleColor(R.color.font_base_color);
        deviceSetLayoutTitle.setLayoutBg(R.color.white);
        deviceSetLayoutTitle.initTitleView(R.mipmap.arrow_left,
                mActivity.getResources().getString(R.string.time_set),
                mActivity.getResources().getString(R.string.complete), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        deviceSetLayoutRl.setLayoutManager(linearLayoutManager);
        deviceSetLayoutRl.setAdapter(deviceSetAdapter);
        deviceSetAdapter.setListener(this);


        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mActivity);
        deviceSetAdapter2 = new DeviceSetAdapter();
        deviceSetLayoutRl2.setLayoutManager(linearLayoutManager2);
        deviceSetLayoutRl2.setAdapter(deviceSetAdapter2);
        // Daylight-saving rows: 546 flips the enable flag and rebuilds the list, which adds or
        // removes the start, stop and offset rows; 547 to 549 open pickers only while the flag is
        // on.
        deviceSetAdapter2.setListener(new DeviceSetAdapter.OnItemClick() {
            @Override
            public void OnItemViewClick(TitleItemBean titleItemBean, int position) {
                switch (titleItemBean.getItemType()) {
                    case 546:
                        mDaylightSavingTimeBean.setEnable(mDaylightSavingTimeBean.getEnable() == 0 ? 1 : 0);
                        initDaylightSavingTimeItemData();
                        break;
                    case 547:
                        if (mDaylightSavingTimeBean.getEnable() == 0) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_select_daylight_saving_time));
                            return;
                        } else {
                            creatChooseTime(547);
                        }
                        break;
                    case 548:
                        if (mDaylightSavingTimeBean.getEnable() == 0) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_select_daylight_saving_time));
                            return;
                        } else {
                            creatChooseTime(548);
                        }
                        break;
                    case 549:
                        if (mDaylightSavingTimeBean.getEnable() == 0) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_select_daylight_saving_time));
                            return;
                        } else {
                            creatOffSetTime();
                        }
                        break;
                }
            }
        });
        // Both requests return asynchronously through handleMessage (65591 and 65649).
        getMyParentFragment().getTimeSet(1);
        getMyParentFragment().getDaylightSavingTime(1);
    }

    final int UPDATE_SYSTEM_TIME = 1;
    /**
     * Each message advances the shown device time by one second through updateSystem.
     */
    Handler hande = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateSystem();
        }
    };

    /**
     * Adds 1000 ms to the bean, rewrites row 1 (system time) and schedules itself again, so one
     * call starts a chain that runs until onDestroyView or handleMessage 20557 removes pending
     * messages.
     */
    private void updateSystem() {
        mTimeSetBean.setMillisecond(mTimeSetBean.getMillisecond() + 1000);
        // Row 1 is always the system-time row, because creatTitleBean never returns null and rows
        // are added in array order.
        mTitleItemBeanlist.get(1).setItemRightInfo(TimeUtils.msecToString(mTimeSetBean.getMillisecond()));
        deviceSetAdapter.notifyItemChanged(1);
        hande.sendEmptyMessageDelayed(UPDATE_SYSTEM_TIME, 1000);
    }

    /**
     * Builds the clock rows from the shared string array, skipping the last four entries, which
     * the daylight-saving list uses; if the array has ten entries, entries 0 to 5 become rows 0 to
     * 5 here, and row 4 is the time server.
     */
    private void initItemData() {
        String[] timeSetFragments = mActivity.getResources().getStringArray(R.array.device_time_set);
        mTitleItemBeanlist = new ArrayList<>();
        for (int i = 0; i < timeSetFragments.length - 4; i++) {
            TitleItemBean titleItemBean = creatTitleBean(timeSetFragments[i], i);
            if (titleItemBean != null) {
                mTitleItemBeanlist.add(titleItemBean);
            }
        }
        deviceSetAdapter.setData(mTitleItemBeanlist);
    }

    /**
     * Builds the daylight-saving rows from array index 6 to the end; with the flag off
     * creatTitleBean2 returns null for start, stop and offset, leaving one row, and with it on the
     * list has four.
     */
    private void initDaylightSavingTimeItemData() {
        String[] timeSetFragments = mActivity.getResources().getStringArray(R.array.device_time_set);
        mTitleItemBeanlist2 = new ArrayList<>();
        for (int i = 6; i < timeSetFragments.length; i++) {
            TitleItemBean titleItemBean = creatTitleBean2(timeSetFragments[i], i);
            if (titleItemBean != null) {
                mTitleItemBeanlist2.add(titleItemBean);
            }
        }
        deviceSetAdapter2.setData(mTitleItemBeanlist2);
    }

    /**
     * Matches the title against the array entries to give each row its item type (541 to 545, then
     * 578), which OnItemViewClick switches on; a title matching none of them gets an empty row.
     */
    private TitleItemBean creatTitleBean(String title, int posotion) {
        TitleItemBean titleItemBean = new TitleItemBean();
        if (mActivity.getResources().getStringArray(R.array.device_time_set)[0].equals(title)) {//同步时间
            titleItemBean.init(title, R.mipmap.synchronize, 541);
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[1].equals(title)) {//系统时间
            titleItemBean.init(title, 0, TimeUtils.msecToString(mTimeSetBean.getMillisecond()), 542);
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[2].equals(title)) {//时区
            // Time zone text comes from the device-type map keyed by the bean's zone number; a
            // missing key leaves the text null.
            titleItemBean.init(title, R.mipmap.arrow_right_gray, TimeZoneUtil.getTimeZoneHashMap(getMyParentFragment().getDeviceInfoBean().getDeviceType()).get(mTimeSetBean.getTimeZone()), 543);
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[3].equals(title)) {//网络校时
            titleItemBean.init(title, mTimeSetBean.getEnableNTP() == 0 ? R.mipmap.check_select_false : R.mipmap.check_select_true, 544);
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[4].equals(title)) {
            titleItemBean.init(title, 0, mTimeSetBean.getNTPServer(), 545);
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[5].equals(title)) {
            titleItemBean.init(title, 0, mTimeSetBean.getTimeInterval() + "", 578);
        } else {
            titleItemBean.init();
        }
        return titleItemBean;
    }

    /**
     * Same matching for the daylight-saving rows (546 to 549); the dependent rows return null
     * while the flag is off, so they are not added.
     */
    private TitleItemBean creatTitleBean2(String title, int posotion) {
        TitleItemBean titleItemBean = new TitleItemBean();
        if (mActivity.getResources().getStringArray(R.array.device_time_set)[6].equals(title)) {//夏令时
            titleItemBean.init(title, mDaylightSavingTimeBean.getEnable() == 0 ? R.mipmap.check_select_false : R.mipmap.check_select_true, 546);
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[7].equals(title)) {//开始时间
            if (mDaylightSavingTimeBean.getEnable() == 1) {
                titleItemBean.init(title, R.mipmap.arrow_right_gray,
                        formatDaylightSavingTime(mDaylightSavingTimeBean.getStartDay()), 547);
            } else {
                return null;
            }
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[8].equals(title)) {//结束时间
            if (mDaylightSavingTimeBean.getEnable() == 1) {
                titleItemBean.init(title, R.mipmap.arrow_right_gray,
                        formatDaylightSavingTime(mDaylightSavingTimeBean.getStopDay()), 548);
            } else {
                return null;
            }
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[9].equals(title)) {//偏移时间

            if (mDaylightSavingTimeBean.getEnable() == 1) {
                titleItemBean.init(title, R.mipmap.arrow_right_gray,
                        (mDaylightSavingTimeBean.getEnable() == 0 ? "0" : mDaylightSavingTimeBean.getOffset()) + mActivity.getResources().getString(R.string.minute), 549);
            } else {
                return null;
            }
        } else {
            titleItemBean.init();
        }
        return titleItemBean;
    }

    /**
     * Builds the display text for a start or stop point: month, the week text with its %d
     * placeholder replaced, weekday name, then hour and minute with their unit strings.
     */
    private String formatDaylightSavingTime(DaylightSavingTimeBean.DayBean dayBean) {
        // With daylight saving off, returns a fixed text made of zeros instead of reading the
        // DayBean.
        if (mDaylightSavingTimeBean.getEnable() == 0)
            return "0" + mActivity.getResources().getString(R.string.month) + mActivity.getResources().getString(R.string.how_many_weeks).replace("%d", "0") + " 0" + mActivity.getResources().getString(R.string.hour) + "0" + mActivity.getResources().getString(R.string.minute2);
        else {
            StringBuilder stringBuilder = new StringBuilder();
            // A month or week of 0 is shown as 1; for example month 3, week 2, hour 2, minute 0
            // gives "3" plus the month unit, the week text with 2, the weekday, then " 2" plus the
            // hour unit and "0" plus the minute unit.
            if (dayBean.getMonth() == 0) {
                stringBuilder.append(1);
            } else {
                stringBuilder.append(dayBean.getMonth());
            }
            stringBuilder.append(mActivity.getResources().getString(R.string.month));
            int tem = 1;
            if (dayBean.getWeek() == 0) {
                tem = 1;
            } else {
                tem = dayBean.getWeek();
            }
            stringBuilder.append(mActivity.getResources().getString(R.string.how_many_weeks).replace("%d", tem + ""));
            stringBuilder.append(TimeUtils.intToWeek(dayBean.getDay()));
            stringBuilder.append(" ");
            stringBuilder.append(dayBean.getHour()).append(mActivity.getResources().getString(R.string.hour));
            stringBuilder.append(dayBean.getMinute()).append(mActivity.getResources().getString(R.string.minute2));
            return stringBuilder.toString();
        }
    }

    /**
     * Drops the beans and row lists and removes queued handler messages, so the one-second clock
     * stops and no tick reaches a null bean.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTimeSetBean = null;
        mTitleItemBeanlist = null;
        mDaylightSavingTimeBean = null;
        mTitleItemBeanlist2 = null;
        // Passing null removes every pending message and callback on this handler.
        hande.removeCallbacksAndMessages(null);
    }

    /**
     * Back closes a picker fragment in the container first and consumes the event; with nothing
     * shown, it returns false and the normal back path runs.
     */
    @Override
    public boolean onBackPressed() {
        if (getFragment(R.id.device_set_layout_fl) != null) {
            removeFragment(R.id.device_set_layout_fl);
            return true;
        }
        return false;
    }

    /**
     * Leaves through the activity only when flagLeftClick (from the base fragment) returns false.
     */
    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    /**
     * Submit: checks both parts for changes, then sends the clock part, the daylight-saving part,
     * or both in one press.
     */
    @Override
    public void rigthClick() {
        super.rigthClick();
        // Full clock JSON: time, zone, server, network-time flag and interval, without the phone
        // offset.
        JSONObject jsonObject = creatSetTimeBean(mTimeSetBean, localOffsetTime, false);
        boolean result = DataPropertyComparUtil.moreConsistentToTimeSetDedicated(mTimeSetBean, copyTimeSetBean);
        boolean result2 = DataPropertyComparUtil.moreConsistent(mDaylightSavingTimeBean, copyDaylightSavingTimeBean);

        // result and result2 are true when a part differs from its snapshot; if neither differs, a
        // toast asks the user to change something first.
        if (!result && !result2) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
            return;
        }

        if (result) {
            if (mTitleItemBeanlist == null || mTimeSetBean == null) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
            } else {
                // Row 4 holds the time-server text; a server name containing Chinese characters is
                // sent only for device type 0, and any other type gets a toast and nothing is
                // sent.
                if (isContainChinese(mTitleItemBeanlist.get(4).getItemRightInfo())) {
                    if (mDeviceInfoBean.getDeviceType() == 0) {
                        setTimeBean(jsonObject);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.ipc_device_can_not_contain_chinese));
                    }
                } else {
                    setTimeBean(jsonObject);
                }
            }
        }
        // The daylight-saving part is sent independently of the clock-part checks above.
        if (result2) {
            selectSure2();
        }
    }

    /**
     * Adds Method 2 and hands the JSON to the parent; if creatSetTimeBean returned null, the put
     * throws, the exception is caught and nothing is sent.
     */
    private void setTimeBean(JSONObject jsonObject) {
        try {
            jsonObject.put("Method", 2);
            getMyParentFragment().setTimeBean(jsonObject);
        } catch (Exception e) {

        }
    }

    /**
     * Same as setTimeBean but goes to the parent's setTimeBean2, the path used by phone sync.
     */
    private void setTimeBean2(JSONObject jsonObject) {
        try {
            jsonObject.put("Method", 2);
            getMyParentFragment().setTimeBean2(jsonObject);
        } catch (Exception e) {

        }
    }

    /**
     * With flag true, builds JSON with only Time, set to device time plus localOffsetTime, which
     * is the phone's current time; with flag false, it also adds zone, server, network-time flag
     * and interval. Any exception returns null.
     */
    private JSONObject creatSetTimeBean(TimeSetBean timeSetBean, long localOffsetTime, boolean flag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Example: device loaded at 10:00:00 with offset 5000 and ticked for 30 s, so the bean
            // holds 10:00:30 and Time is built from 10:00:35.
            if (flag) {
                jsonObject.put("Time", timeSetBean.assembleTime(timeSetBean.getMillisecond() + localOffsetTime));
            } else {
                jsonObject.put("Time", timeSetBean.assembleTime(timeSetBean.getMillisecond()));
                jsonObject.put("TimeZone", timeSetBean.getTimeZone());
                jsonObject.put("NTPServer", timeSetBean.getNTPServer());
                jsonObject.put("EnableNTP", timeSetBean.getEnableNTP());
                jsonObject.put("TimeInterval", timeSetBean.getTimeInterval());
            }
        } catch (Exception e) {
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Receives the parent's replies by message code and always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Time settings arrived: the bean is parsed into milliseconds, the phone offset is
            // measured, rows are built and the clock is started.
            case 65591:
                setTimeSetBean((TimeSetBean) msg.obj);
                mTimeSetBean.parseTime();
                // Measured right after parseTime, so the offset reflects the device's time at
                // load.
                localOffsetTime = System.currentTimeMillis() - mTimeSetBean.getMillisecond();
                initItemData();
                updateSystem();
                break;
            // Moves the stored time forward by the phone offset, clears the old tick chain so only
            // one runs, and restarts the clock.
            case 20557:

                if (hande != null && mTimeSetBean != null) {
                    hande.removeCallbacksAndMessages(null);
                    mTimeSetBean.setTime(mTimeSetBean.getMillisecond() + localOffsetTime + "");
                    mTimeSetBean.setMillisecond(mTimeSetBean.getMillisecond() + localOffsetTime);
                }
                // After the shift the bean already matches the phone, so the offset is zeroed and
                // a second sync adds nothing.
                localOffsetTime = 0;
                initItemData();
                updateSystem();
                break;
            // Daylight-saving settings arrived: month and week are raised by 1 for display, and
            // selectSure2 lowers them again before sending.
            case 65649:
                Log.e("wy", "====mDaylightSavingTimeBean==");
                mDaylightSavingTimeBean = (DaylightSavingTimeBean) msg.obj;
                mDaylightSavingTimeBean.getStartDay().setMonth(mDaylightSavingTimeBean.getStartDay().getMonth() + 1);
                mDaylightSavingTimeBean.getStartDay().setWeek(mDaylightSavingTimeBean.getStartDay().getWeek() + 1);
                mDaylightSavingTimeBean.getStartDay().formatTime();
                mDaylightSavingTimeBean.getStartDay().formatMonthWeekDay();
                mDaylightSavingTimeBean.getStopDay().setMonth(mDaylightSavingTimeBean.getStopDay().getMonth() + 1);
                mDaylightSavingTimeBean.getStopDay().setWeek(mDaylightSavingTimeBean.getStopDay().getWeek() + 1);
                mDaylightSavingTimeBean.getStopDay().formatTime();
                mDaylightSavingTimeBean.getStopDay().formatMonthWeekDay();

                // The snapshot is taken after the +1 shift, so the comparison in rigthClick uses
                // the same base as the edits.
                setDaylightSavingTimeBean(mDaylightSavingTimeBean);
                initDaylightSavingTimeItemData();
            // Case 65649 falls through to default, which only breaks.
            default:
                break;
        }
        return false;
    }

    /**
     * Reuses one list dialog; callerId is the code editChange later branches on, and the dialog is
     * not shown again while it is already showing.
     */
    private void chooseChannelFragment(int callerId, String title, List<String> info) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(callerId, title, info);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }

    }

    /**
     * Clock rows: 541 syncs with the phone, 543 picks a zone, 544 flips network time, 545 edits
     * the server, and 578 picks the interval; 545 and 578 need network time on.
     */
    @Override
    public void OnItemViewClick(TitleItemBean titleItemBean, int position) {
        switch (titleItemBean.getItemType()) {
            // The sync is sent right away, not through the complete button.
            case 541:
                syncPhoneTime();
                initItemData();
                break;
            case 543:
                chooseChannelFragment(543, mActivity.getResources().getString(R.string.choose_time_zone), new ArrayList<>(TimeZoneUtil.getTimeZoneHashMap(getMyParentFragment().getDeviceInfoBean().getDeviceType()).values()));
                break;
            case 544:
                // Only flips the flag in the bean and redraws; nothing is sent until complete is
                // pressed.
                mTimeSetBean.setEnableNTP(mTimeSetBean.getEnableNTP() == 0 ? 1 : 0);
                initItemData();
                break;
            case 545:
                if (mTimeSetBean.getEnableNTP() == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_open_ntp));
                    return;
                } else {
                    // Captured by the dialog callbacks so a confirmed edit updates this row
                    // directly.
                    TitleItemBean itemBean = mTitleItemBeanlist.get(4);
                    ShowLoadWindowUtil.showMsgEditCS(
                            mActivity, mActivity.getResources().getString(R.string.time_server),
                            itemBean.getItemRightInfo().toString().trim(), true, new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // Any change marks the text as edited; timeServieStr and flag
                                    // are fields, reset only in initCreat.
                                    timeServieStr = s.toString();
                                    flag = 1;
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            }, mActivity.getResources().getString(R.string.cancle), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShowLoadWindowUtil.dismiss();
                                }
                            }, mActivity.getResources().getString(R.string.sure), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirm without edits just closes; with edits, a trimmed
                                    // value of 63 or more characters is rejected (62 is accepted),
                                    // and an empty value shows a toast while the dialog stays
                                    // open.
                                    if (flag == 0) {
                                        ShowLoadWindowUtil.dismiss();
                                    } else if (flag == 1 && !TextUtils.isEmpty(timeServieStr)) {
                                        if (timeServieStr.trim().toCharArray().length >= 63) {
                                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.time_service_length_limit));
                                        } else {
                                            // The row and the bean are updated together, so
                                            // rigthClick sees the new server in both.
                                            itemBean.setItemRightInfo(timeServieStr.trim());
                                            mTimeSetBean.setNTPServer(timeServieStr.trim());
                                            deviceSetAdapter.notifyDataSetChanged();
                                            ShowLoadWindowUtil.dismiss();
                                        }
                                    } else if (TextUtils.isEmpty(timeServieStr)) {
                                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.time_server_can_not_null));
                                    }
                                }
                            });
                }
                break;
            case 578:
                if (mTimeSetBean.getEnableNTP() == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_open_ntp));
                    return;
                } else {
                    chooseChannelFragment(578, mActivity.getResources().getString(R.string.choose_time_interval), TimeZoneUtil.dayHour());
                }
                break;
        }
    }

    /**
     * Does nothing until both the rows and the bean are loaded; otherwise it sends a Time-only
     * JSON built with the phone offset.
     */
    private void syncPhoneTime() {
        if (mTitleItemBeanlist == null || mTimeSetBean == null) {
            return;
        } else {
            setTimeBean2(creatSetTimeBean(mTimeSetBean, localOffsetTime, true));
        }
    }

    /**
     * Clears the right-side text of the rows 1, 2 and 4 after position in the clock list; position
     * plus 4 must be a valid row.
     */
    private void cancleDaylightSavingTime(int position) {
        mTitleItemBeanlist.get(position + 1).setItemRightInfo("");
        mTitleItemBeanlist.get(position + 2).setItemRightInfo("");
        mTitleItemBeanlist.get(position + 4).setItemRightInfo("");

        deviceSetAdapter.notifyItemChanged(position + 1);
        deviceSetAdapter.notifyItemChanged(position + 2);
        deviceSetAdapter.notifyItemChanged(position + 4);
    }

    /**
     * Callback from the list dialog, branching on the callerId given to chooseChannelFragment.
     */
    public void editChange(String data, int callerId) {
        if (callerId == 543) {
            CreatDialog(data);
        } else if (callerId == 578) {
            // The interval text must be a whole number, or parseInt throws NumberFormatException.
            mTimeSetBean.setTimeInterval(Integer.parseInt(data));
            initItemData();
        }
    }

    /**
     * Builds a confirm text of prefix, chosen zone, newline, and a restart warning, where the
     * first part is 14 size gray and the warning is 12 size red.
     */
    private void CreatDialog(String localTimeZone) {
        String content = mActivity.getResources().getString(R.string.time_zone_you_choose);
        String content2 = mActivity.getResources().getString(R.string.warning_choose_time_zone_restart_device);
        String contentAll = content + localTimeZone + "\n" + content2;
        // Span ranges come from lengths: the first span covers everything before the warning, and
        // the second covers the warning to the end.
        SpannableString spannableString = SpanUtil.getSpannableStringSizeColor(contentAll, 0, contentAll.length() - content2.length(), R.dimen.font_size_14, R.color.font_base_color_gray);
        spannableString = SpanUtil.getSpannableStringSizeColor(spannableString, contentAll.length() - content2.length(), contentAll.length(), R.dimen.font_size_12, R.color.red);
        SureCancleDialogFragment sureCancleDialogFragment = new com.ml.yunmonitord.ui.fragment.SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(spannableString, 0);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Strips the prefix and the warning from the confirmed text to recover the zone label, then
     * finds its key in the zone map by reverse lookup; with no match nothing changes.
     */
    public void selectSure(String content) {
        String content1 = mActivity.getResources().getString(R.string.time_zone_you_choose);
        String content2 = mActivity.getResources().getString(R.string.warning_choose_time_zone_restart_device);
        String realContent = content.replace(content1, "").replace("\n" + content2, "");
        for (Map.Entry<Integer, String> entry : TimeZoneUtil.getTimeZoneHashMap(getMyParentFragment().getDeviceInfoBean().getDeviceType()).entrySet()) {
            if (entry.getValue().equals(realContent)) {
                mTimeSetBean.setTimeZone(entry.getKey());
                // Stores the six characters starting at index 4 of the label; a label shorter than
                // 10 characters would throw.
                mTimeSetBean.setOffset(entry.getValue().substring(4, 10));
                initItemData();
                break;
            }
        }
    }

    /**
     * True if the text has at least one character in the range U+4E00 to U+9FA5; a null string
     * throws.
     */
    public static boolean isContainChinese(String str) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * State of the time-server edit dialog: the latest typed text, and 1 once the user has typed.
     */
    private String timeServieStr = "";
    private int flag = 0;

    /**
     * rigthClick reads the device type from this bean, so it must be set before submitting.
     */
    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        mDeviceInfoBean = deviceInfoBean;
    }

    /**
     * Reuses one picker, seeds it with the start (547) or stop (548) values, and tags it with
     * callerId so daylightSavingTime knows which point to update; nothing happens while it is
     * already added.
     */
    private void creatChooseTime(int callerId) {
        if (mTimeChooseFragment == null) {
            mTimeChooseFragment = new TimeChooseFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mTimeChooseFragment)) {
            if (callerId == 547) {
                mTimeChooseFragment.setDefaultValue(mDaylightSavingTimeBean.getStartDay().getMonth(),
                        mDaylightSavingTimeBean.getStartDay().getWeek(),
                        mDaylightSavingTimeBean.getStartDay().getDay(),
                        mDaylightSavingTimeBean.getStartDay().getHour(),
                        mDaylightSavingTimeBean.getStartDay().getMinute());
            } else if (callerId == 548) {
                mTimeChooseFragment.setDefaultValue(mDaylightSavingTimeBean.getStopDay().getMonth(),
                        mDaylightSavingTimeBean.getStopDay().getWeek(),
                        mDaylightSavingTimeBean.getStopDay().getDay(),
                        mDaylightSavingTimeBean.getStopDay().getHour(),
                        mDaylightSavingTimeBean.getStopDay().getMinute());
            }
            mTimeChooseFragment.setCallerId(callerId);
            replaceFragment(mTimeChooseFragment, R.id.device_set_layout_fl, "TimeChooseFragment");
        }
    }

    /**
     * Shows the single offset picker in the container unless it is already added.
     */
    private void creatOffSetTime() {
        if (offsetTimeChooseFragment == null) {
            offsetTimeChooseFragment = new OffsetTimeChooseFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(offsetTimeChooseFragment)) {
            replaceFragment(offsetTimeChooseFragment, R.id.device_set_layout_fl, "OffsetTimeChooseFragment");
        }
    }

    /**
     * Row 3 exists only while daylight saving is on, which the click handler checks before opening
     * this picker.
     */
    public void changeOffsetTime(Integer offsInt) {
        mDaylightSavingTimeBean.setOffset(offsInt);
        mTitleItemBeanlist2.get(3).setItemRightInfo(mDaylightSavingTimeBean.getOffset() + mActivity.getResources().getString(R.string.minute));
        deviceSetAdapter2.notifyItemChanged(3);//偏移时间
    }

    /**
     * Picker result: callerId 547 updates the start point and row 1, and any other id updates the
     * stop point and row 2.
     */
    public void daylightSavingTime(int month, int week, int day, int hour, int minute, int callerId) {
        if (callerId == 547) {
            mDaylightSavingTimeBean.getStartDay().setMonth(month);
            mDaylightSavingTimeBean.getStartDay().setWeek(week);
            mDaylightSavingTimeBean.getStartDay().setDay(day);
            mDaylightSavingTimeBean.getStartDay().setHour(hour);
            mDaylightSavingTimeBean.getStartDay().setMinute(minute);
            // Re-formats the DayBean after the raw setters.
            mDaylightSavingTimeBean.getStartDay().formatTime();
            mDaylightSavingTimeBean.getStartDay().formatMonthWeekDay();

            mTitleItemBeanlist2.get(1).setItemRightInfo(formatDaylightSavingTime(mDaylightSavingTimeBean.getStartDay()));
            deviceSetAdapter2.notifyItemChanged(1);//开始时间

        } else {
            mDaylightSavingTimeBean.getStopDay().setMonth(month);
            mDaylightSavingTimeBean.getStopDay().setWeek(week);
            mDaylightSavingTimeBean.getStopDay().setDay(day);
            mDaylightSavingTimeBean.getStopDay().setHour(hour);
            mDaylightSavingTimeBean.getStopDay().setMinute(minute);
            mDaylightSavingTimeBean.getStopDay().formatTime();
            mDaylightSavingTimeBean.getStopDay().formatMonthWeekDay();

            mTitleItemBeanlist2.get(2).setItemRightInfo(formatDaylightSavingTime(mDaylightSavingTimeBean.getStopDay()));
            deviceSetAdapter2.notifyItemChanged(2);//结束时间
        }
    }

    public void selectSure2() {
        if (mDaylightSavingTimeBean == null) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
            return;
        } else {
            DaylightSavingTimeBean daylightSavingTimeBean = new DaylightSavingTimeBean();
            daylightSavingTimeBean.setEnable(mDaylightSavingTimeBean.getEnable());
            daylightSavingTimeBean.setOffset(mDaylightSavingTimeBean.getOffset());
            daylightSavingTimeBean.setType(mDaylightSavingTimeBean.getType());
            daylightSavingTimeBean.setStartDay(new DaylightSavingTimeBean.DayBean());
            daylightSavingTimeBean.setStopDay(new DaylightSavingTimeBean.DayBean());
            // Example: shown month 3 and week 2 are sent as month 2 and week 1.
            daylightSavingTimeBean.getStartDay().setMonth(mDaylightSavingTimeBean.getStartDay().getMonth() - 1);
            daylightSavingTimeBean.getStartDay().setWeek(mDaylightSavingTimeBean.getStartDay().getWeek() - 1);
            daylightSavingTimeBean.getStartDay().setDay(mDaylightSavingTimeBean.getStartDay().getDay());
            daylightSavingTimeBean.getStartDay().setHour(mDaylightSavingTimeBean.getStartDay().getHour());
            daylightSavingTimeBean.getStartDay().setMinute(mDaylightSavingTimeBean.getStartDay().getMinute());
            daylightSavingTimeBean.getStartDay().setSecond(mDaylightSavingTimeBean.getStartDay().getSecond());
            daylightSavingTimeBean.getStartDay().formatTime();
            daylightSavingTimeBean.getStartDay().formatMonthWeekDay();
            daylightSavingTimeBean.getStopDay().setMonth(mDaylightSavingTimeBean.getStopDay().getMonth() - 1);
            daylightSavingTimeBean.getStopDay().setWeek(mDaylightSavingTimeBean.getStopDay().getWeek() - 1);
            daylightSavingTimeBean.getStopDay().setDay(mDaylightSavingTimeBean.getStopDay().getDay());
            daylightSavingTimeBean.getStopDay().setHour(mDaylightSavingTimeBean.getStopDay().getHour());
            daylightSavingTimeBean.getStopDay().setMinute(mDaylightSavingTimeBean.getStopDay().getMinute());
            daylightSavingTimeBean.getStopDay().setSecond(mDaylightSavingTimeBean.getStopDay().getSecond());
            daylightSavingTimeBean.getStopDay().formatTime();
            daylightSavingTimeBean.getStopDay().formatMonthWeekDay();
            // excludeFieldsWithoutExposeAnnotation drops every field not marked @Expose from the
            // JSON.
            String json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(daylightSavingTimeBean);
            try {
                JSONObject jsonObject = new JSONObject(json);
                jsonObject.put("Method", 2);
                getMyParentFragment().setDaylightSavingTime(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Variant without callerId; its body is empty.
     */
    public void daylightSavingTime(int month, int week, int day, int hour, int minute) {

    }
}
