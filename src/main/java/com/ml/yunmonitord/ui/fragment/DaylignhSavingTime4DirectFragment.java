/*
 * Lets the user view and edit a device's daylight-saving settings through the parent
 * DeviceSet4DirectFragment. initCreat builds the title bar and an empty list, then asks the parent
 * for the current config. The reply comes to handleMessage, which raises month and week by one,
 * stores the bean plus a snapshot and builds four rows. Row taps toggle the enable flag or open a
 * picker in device_set_layout_fl. daylightSavingTime and changeOffsetTime write the picked values
 * back into the bean and its row. The Complete button runs selectSure, which lowers month and week
 * by one again and sends the config through the parent, whose reply closes the screen on success.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.DaylightSavingTimeBean;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DaylignhSavingTime4DirectFragment extends BaseFragment<DeviceSet4DirectFragment> implements DeviceSetAdapter.OnItemClick {
    public static final String TAG = "DaylignhSavingTime4DirectFragment";
    @BindView(R.id.device_set_layout_title)
    TitleView deviceSetLayoutTitle;
    @BindView(R.id.device_set_layout_rl)
    RecyclerView deviceSetLayoutRl;
    @BindView(R.id.device_set_layout_delet_device)
    TextView deviceSetLayoutDeletDevice;
    @BindView(R.id.device_set_layout_fl)
    FrameLayout deviceSetLayoutFl;

    private DeviceSetAdapter deviceSetAdapter;
    /**
     * Holds the shown rows, one for each string-array entry from index 6 on. changeOffsetTime and
     * daylightSavingTime refresh rows by the fixed positions 1, 2 and 3, which match array entries
     * 7, 8 and 9.
     */
    private ArrayList<TitleItemBean> mTitleItemBeanlist;
    /**
     * Working copy that the rows and pickers edit, kept with month and week one higher than the
     * device sends them. It is null until the load reply arrives and again after onDestroyView.
     */
    private DaylightSavingTimeBean mDaylightSavingTimeBean;
    /**
     * Snapshot taken whenever the working bean is set; selectSure compares against it to decide
     * whether anything was changed.
     */
    private DaylightSavingTimeBean copyDaylightSavingTimeBean;

    private long localOffsetTime;
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    private OffsetTimeChoose4DirectFragment offsetTimeChooseFragment;
    private TimeChooseFragment mTimeChooseFragment;

    /**
     * Calling this again resets the change-detection baseline, so any edit made earlier no longer
     * counts as a change.
     */
    public void setDaylightSavingTimeBean(DaylightSavingTimeBean mDaylightSavingTimeBean) {
        this.mDaylightSavingTimeBean = mDaylightSavingTimeBean;
        this.copyDaylightSavingTimeBean = DataPropertyComparUtil.copyData(mDaylightSavingTimeBean, DaylightSavingTimeBean.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_layout;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void initCreat() {
        // Registers under TAG, and onDestroyView removes the same registration.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        deviceSetLayoutDeletDevice.setVisibility(View.GONE);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);

        deviceSetLayoutTitle.setTitleColor(R.color.font_base_color);
        deviceSetLayoutTitle.setLayoutBg(R.color.white);
        deviceSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.day_lignht_saving_time_set), mActivity.getResources().getString(R.string.complete),
                DaylignhSavingTime4DirectFragment.this);

        LinearLayoutManager mRLayoutmanager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        deviceSetLayoutRl.setLayoutManager(mRLayoutmanager);
        deviceSetLayoutRl.setAdapter(deviceSetAdapter);
        deviceSetAdapter.setListener(this);
        // The list stays empty until the reply reaches handleMessage; the rows are built only
        // there.
        getMyParentFragment().getDstConfig();
    }

    /**
     * Rebuilds every row from the current bean and hands the new list to the adapter. A full
     * rebuild is needed after toggling enable, because the enable flag changes the text of every
     * row.
     */
    private void initDaylightSavingTimeItemData() {
        String[] mStrings = mActivity.getResources().getStringArray(R.array.device_time_set);
        mTitleItemBeanlist = new ArrayList<>();
        // creatTitleBean maps entries 6 to 9 to the enable, start, stop and offset rows; any
        // further entry gets an empty item.
        for (int i = 6; i < mStrings.length; i++) {
            TitleItemBean mitemBean = creatTitleBean(mStrings[i], i);
            mTitleItemBeanlist.add(mitemBean);
        }
        deviceSetAdapter.setData(mTitleItemBeanlist);
    }

    private TitleItemBean creatTitleBean(String title, int i) {
        TitleItemBean mItemBean = new TitleItemBean();
        // The row is chosen by comparing the title with the array entry. The item types 546 to 549
        // set here are the values OnItemViewClick switches on.
        if (mActivity.getResources().getStringArray(R.array.device_time_set)[6].equals(title)) {//夏令时
            mItemBean.init(title,
                    mDaylightSavingTimeBean.getEnable() == 0 ? R.mipmap.check_select_false : R.mipmap.check_select_true,
                    546);
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[7].equals(title)) {//开始时间
            mItemBean.init(title,
                    R.mipmap.arrow_right_gray,
                    formatDaylightSavingTime(mDaylightSavingTimeBean.getStartDay()),
                    547);
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[8].equals(title)) {//结束时间
            mItemBean.init(title,
                    R.mipmap.arrow_right_gray,
                    formatDaylightSavingTime(mDaylightSavingTimeBean.getStopDay()),
                    548);
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[9].equals(title)) {//偏移时间
            // While disabled, the offset row shows 0 whatever offset is stored; for example, an
            // offset of 60 with enable 0 reads as "0" plus the minute unit.
            mItemBean.init(title,
                    R.mipmap.arrow_right_gray,
                    (mDaylightSavingTimeBean.getEnable() == 0 ? "0" : mDaylightSavingTimeBean.getOffset()) + mActivity.getResources().getString(R.string.minute),
                    549);
        } else {
            mItemBean.init();
        }

        return mItemBean;
    }

    /*
     * Handler模块
     *
     * */
    @Override
    public boolean handleMessage(Message mMessage) {
        // 20528 and 20529 carry a config bean in the result; 20530 and 20531 carry a Boolean
        // result. 65592 and 65593 open and close the loading dialog, passing arg1 through.
        switch (mMessage.what) {
            case 20528:
            case 20529:
                // Before handling any reply, the method calls itself with a 65593 message whose
                // arg1 is this reply's what, which closes the loading dialog for that request.
                handleMessage(Message.obtain(null,
                        65593,
                        mMessage.what,
                        0));
                // An arg1 of 0 means the request went through; any other value only shows the
                // generic error toast and leaves the screen as it is.
                if (mMessage.arg1 == 0) {
                    I8HReplayRequsetBean mI8HReplayRequsetBean = (I8HReplayRequsetBean) mMessage.obj;
                    mDaylightSavingTimeBean = (DaylightSavingTimeBean) mI8HReplayRequsetBean.getResultData();

                    // A null result leaves the rows unbuilt, and every later tap or save works on
                    // a null bean.
                    if (mDaylightSavingTimeBean != null) {
                        // The device's month and week are one lower than the values used on
                        // screen. For example, a device month of 2 is shown as 3, and selectSure
                        // sends 3 − 1 = 2 back.
                        mDaylightSavingTimeBean.getStartDay().setMonth(mDaylightSavingTimeBean.getStartDay().getMonth() + 1);
                        mDaylightSavingTimeBean.getStartDay().setWeek(mDaylightSavingTimeBean.getStartDay().getWeek() + 1);
                        mDaylightSavingTimeBean.getStartDay().formatTime();
                        mDaylightSavingTimeBean.getStartDay().formatMonthWeekDay();

                        mDaylightSavingTimeBean.getStopDay().setMonth(mDaylightSavingTimeBean.getStopDay().getMonth() + 1);
                        mDaylightSavingTimeBean.getStopDay().setWeek(mDaylightSavingTimeBean.getStopDay().getWeek() + 1);
                        mDaylightSavingTimeBean.getStopDay().formatTime();
                        mDaylightSavingTimeBean.getStopDay().formatMonthWeekDay();

                        // The snapshot is taken after the shift so it has the same form as the
                        // working bean; unchanged data then counts as unmodified in selectSure.
                        setDaylightSavingTimeBean(mDaylightSavingTimeBean);
                        initDaylightSavingTimeItemData();
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;

            case 20530:
            case 20531:
                handleMessage(Message.obtain(null,
                        65593,
                        mMessage.what,
                        0));
                if (mMessage.arg1 == 0) {
                    I8HReplayRequsetBean mI8HReplayRequsetBean = (I8HReplayRequsetBean) mMessage.obj;
                    boolean isSucces = (Boolean) mI8HReplayRequsetBean.getResultData();
                    if (isSucces) {
                        // On success, the screen is left first and then the success toast is
                        // shown; a false result keeps the screen open with the failure toast.
                        mActivity.onBackPressed();
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;

            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), mMessage.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(mMessage.arg1);
                break;
        }
        return false;
    }

    private void chooseChannelFragment(int channelCount, String whichExpression, List<String> encodestreams) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(channelCount, whichExpression, encodestreams);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    @Override
    public void OnItemViewClick(TitleItemBean mItemBean, int pos) {
        // Only 546 works while the feature is disabled. 547, 548 and 549 show a toast until enable
        // is 1.
        switch (mItemBean.getItemType()) {
            case 546:
                // Flips between 0 and 1, then rebuilds all rows, because the start, stop and
                // offset texts all depend on the flag.
                mDaylightSavingTimeBean.setEnable(mDaylightSavingTimeBean.getEnable() == 0 ? 1 : 0);
                initDaylightSavingTimeItemData();
                break;

            case 548:
                if (mDaylightSavingTimeBean.getEnable() == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_select_daylight_saving_time));
                } else {
                    creatChooseTime(548);
                }
                break;

            case 547:
                if (mDaylightSavingTimeBean.getEnable() == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_select_daylight_saving_time));
                } else {
                    creatChooseTime(547);
                }
                break;

            case 549:
                if (mDaylightSavingTimeBean.getEnable() == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_select_daylight_saving_time));
                } else {
                    creatOffSetTime();
                }
                break;
            default:
                break;
        }
    }

    //筛选开始结束时间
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
            // The picker replaces whatever is in the overlay frame, and onBackPressed removes it
            // from there.
            replaceFragment(mTimeChooseFragment, R.id.device_set_layout_fl, "TimeChooseFragment");
        }
    }

    //筛选偏移时间
    private void creatOffSetTime() {
        if (offsetTimeChooseFragment == null) {
            offsetTimeChooseFragment = new OffsetTimeChoose4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(offsetTimeChooseFragment)) {
            // Unlike the time picker, no current offset is passed in before it is shown.
            replaceFragment(offsetTimeChooseFragment, R.id.device_set_layout_fl, "OffsetTimeChoose4DirectFragment");
        }
    }

    /**
     * Updates only row 3 instead of rebuilding the list, so the rows must already exist. For
     * example, a minute value of 60 shows as "60" plus the minute unit.
     */
    public void changeOffsetTime(Integer minute) {
        mDaylightSavingTimeBean.setOffset(minute);
        mTitleItemBeanlist.get(3).setItemRightInfo(mDaylightSavingTimeBean.getOffset() + mActivity.getResources().getString(R.string.minute));
        deviceSetAdapter.notifyItemChanged(3);
    }

    /**
     * The values are stored as given, with no shift, so they must be in the on-screen form, the
     * same form setDefaultValue received. Any callerId other than 547 writes the stop day and row
     * 2.
     */
    public void daylightSavingTime(int monthTabIndex, int weekTabIndex, int day, int hour, int minute, int callerId) {
        if (callerId == 547) {
            mDaylightSavingTimeBean.getStartDay().setMonth(monthTabIndex);
            mDaylightSavingTimeBean.getStartDay().setWeek(weekTabIndex);
            mDaylightSavingTimeBean.getStartDay().setDay(day);
            mDaylightSavingTimeBean.getStartDay().setHour(hour);
            mDaylightSavingTimeBean.getStartDay().setMinute(minute);
            mDaylightSavingTimeBean.getStartDay().formatTime();
            mDaylightSavingTimeBean.getStartDay().formatMonthWeekDay();
            mTitleItemBeanlist.get(1).setItemRightInfo(formatDaylightSavingTime(mDaylightSavingTimeBean.getStartDay()));
            deviceSetAdapter.notifyItemChanged(1);
        } else {
            mDaylightSavingTimeBean.getStopDay().setMonth(monthTabIndex);
            mDaylightSavingTimeBean.getStopDay().setWeek(weekTabIndex);
            mDaylightSavingTimeBean.getStopDay().setDay(day);
            mDaylightSavingTimeBean.getStopDay().setHour(hour);
            mDaylightSavingTimeBean.getStopDay().setMinute(minute);
            mDaylightSavingTimeBean.getStopDay().formatTime();
            mDaylightSavingTimeBean.getStopDay().formatMonthWeekDay();
            mTitleItemBeanlist.get(2).setItemRightInfo(formatDaylightSavingTime(mDaylightSavingTimeBean.getStopDay()));
            deviceSetAdapter.notifyItemChanged(2);
        }
    }

    /**
     * Builds the right-hand text of the start and stop rows. While disabled, it returns a fixed
     * zero text and ignores dayBean. Otherwise, a month or week of 0 is shown as 1. The day goes
     * through TimeUtils.intToWeek, and hour and minute are appended without zero padding. For
     * example, month 3, week 2, hour 2 and minute 5 give "3", the month unit, how_many_weeks with
     * 2, the day text, then " 2", the hour unit, "5" and the minute2 unit.
     */
    private String formatDaylightSavingTime(DaylightSavingTimeBean.DayBean dayBean) {
        if (mDaylightSavingTimeBean.getEnable() == 0) {
            return 0 +
                    mActivity.getResources().getString(R.string.month) +
                    mActivity.getResources().getString(R.string.how_many_weeks).replace("%d", "0") +
                    " 0" + mActivity.getResources().getString(R.string.hour) +
                    "0" + mActivity.getResources().getString(R.string.minute2);
        } else {
            StringBuilder mStringBuilder = new StringBuilder();
            if (dayBean.getMonth() == 0) {
                mStringBuilder.append(1);
            } else {
                mStringBuilder.append(dayBean.getMonth());
            }
            return mStringBuilder.append(mActivity.getResources().getString(R.string.month))
                    .append(mActivity.getResources().getString(R.string.how_many_weeks).replace("%d", (dayBean.getWeek() == 0 ? 1 : dayBean.getWeek()) + ""))
                    .append(TimeUtils.intToWeek(dayBean.getDay()))
                    .append(" ")
                    .append(dayBean.getHour())
                    .append(mActivity.getResources().getString(R.string.hour))
                    .append(dayBean.getMinute())
                    .append(mActivity.getResources().getString(R.string.minute2))
                    .toString();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bean means a later selectSure shows the data_error toast instead of sending
        // anything.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        mDaylightSavingTimeBean = null;
    }


    @Override
    public boolean onBackPressed() {
        // Back first removes an open picker from the overlay frame and consumes the press. It
        // returns false only when no picker is shown.
        if (getFragment(R.id.device_set_layout_fl) != null) {
            removeFragment(R.id.device_set_layout_fl);
            return true;
        }
        return false;
    }

    @Override
    public void leftClick() {
        // The activity's back action runs only when flagLeftClick returns false.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        // The Complete title button submits through selectSure.
        selectSure();
    }

    public void selectSure() {
        if (mDaylightSavingTimeBean == null) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
            return;
        } else {
            // A false result from moreConsistent against the snapshot stops the submission with
            // the "modify before submitting" toast.
            boolean isModify = DataPropertyComparUtil.moreConsistent(mDaylightSavingTimeBean, copyDaylightSavingTimeBean);
            if (!isModify) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
                return;
            }
        }

        // A new bean is sent instead of the working one, so the working bean keeps its on-screen
        // form if the save fails and the user tries again.
        DaylightSavingTimeBean setBean = new DaylightSavingTimeBean();
        setBean.setEnable(mDaylightSavingTimeBean.getEnable());
        setBean.setOffset(mDaylightSavingTimeBean.getOffset());
        setBean.setType(mDaylightSavingTimeBean.getType());

        setBean.setStartDay(new DaylightSavingTimeBean.DayBean());
        setBean.setStopDay(new DaylightSavingTimeBean.DayBean());

        // Subtracting one returns month and week to the device form. For example, an on-screen
        // month of 3 and week of 1 are sent as 2 and 0.
        setBean.getStartDay().setMonth(mDaylightSavingTimeBean.getStartDay().getMonth() - 1);
        setBean.getStartDay().setWeek(mDaylightSavingTimeBean.getStartDay().getWeek() - 1);
        setBean.getStartDay().setDay(mDaylightSavingTimeBean.getStartDay().getDay());
        setBean.getStartDay().setHour(mDaylightSavingTimeBean.getStartDay().getHour());
        setBean.getStartDay().setMinute(mDaylightSavingTimeBean.getStartDay().getMinute());
        setBean.getStartDay().setSecond(mDaylightSavingTimeBean.getStartDay().getSecond());
        setBean.getStartDay().formatTime();
        setBean.getStartDay().formatMonthWeekDay();

        setBean.getStopDay().setMonth(mDaylightSavingTimeBean.getStopDay().getMonth() - 1);
        setBean.getStopDay().setWeek(mDaylightSavingTimeBean.getStopDay().getWeek() - 1);
        setBean.getStopDay().setDay(mDaylightSavingTimeBean.getStopDay().getDay());
        setBean.getStopDay().setHour(mDaylightSavingTimeBean.getStopDay().getHour());
        setBean.getStopDay().setMinute(mDaylightSavingTimeBean.getStopDay().getMinute());
        setBean.getStopDay().setSecond(mDaylightSavingTimeBean.getStopDay().getSecond());
        setBean.getStopDay().formatTime();
        setBean.getStopDay().formatMonthWeekDay();
        // Only fields marked @Expose are serialized. The JSON is only logged and parsed; setBean
        // itself is what goes to the parent.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String  msSociator = null;
        msSociator = gson.toJson(setBean);

        try {
            Log.e("wy","==mDaylightSavingTimeBean=="+msSociator);
            // parsing only validates the serialized bean before sending
            JSONObject jsonObject = new JSONObject(msSociator);

            // This is reached only if parsing succeeded. The outcome comes back to handleMessage
            // as 20530 or 20531.
            getMyParentFragment().setDstConfig(setBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
