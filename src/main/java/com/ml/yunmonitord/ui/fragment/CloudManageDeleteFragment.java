/*
 * Lets the user filter one device's cloud recordings by type and by a start and stop time, then
 * list them, page through them, select some and delete them. Every query, page load and delete is
 * handed to the parent MediaPlayVideoFragment2, and the results come back as messages to
 * handleMessage. That method merges the records into mCurDataList by filename, sorts them and
 * passes them to the adapter. Two popups edit the filters: one picks the record type, and one
 * picks a time with wheel pickers whose day wheel is rebuilt from month-length tables. The time
 * text views are the source of truth, and each request reads them into mStartTime and mStopTime
 * first.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.itheima.wheelpicker.WheelPicker;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.CloudFileAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.CloudFileBean;
import com.ml.yunmonitord.model.DayBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ScreenUtil;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.XLinearLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers with LiveDataBusController under TAG in initCreat and unregisters in onDestroyView, so
 * handleMessage only receives messages while the view exists.
 */
public class CloudManageDeleteFragment extends BaseFragment<MediaPlayVideoFragment2> implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "CloudManageDeleteFragment";

    @BindView(R.id.cloud_manage_delete_back)
    ImageView mBackView;

    @BindView(R.id.cloud_manage_delete_search)
    ImageView mSearchView;


    @BindView(R.id.cloud_manage_delete_type)
    TextView mTypeTextView;

    @BindView(R.id.cloud_manage_delete_start)
    TextView mStartTextView;

    @BindView(R.id.cloud_manage_delete_stop)
    TextView mStopTextView;

    @BindView(R.id.cloud_manage_delete_type_ly)
    LinearLayout mTypeLayout;

    @BindView(R.id.cloud_manage_delete_stop_ly)
    LinearLayout mStopLayout;

    @BindView(R.id.cloud_manage_delete_start_ly)
    LinearLayout mStartLayout;


    @BindView(R.id.cloud_manage_delete_empty_ly)
    LinearLayout mEmptyLayout;

    @BindView(R.id.cloud_manage_delete_list_ly)
    RelativeLayout mListLayout;

    @BindView(R.id.cloud_manage_delete_rv)
    RecyclerView alarmLayoutRv;

    @BindView(R.id.cloud_manage_delete_sl)
    SwipeRefreshLayout alarmLayoutSwipeRefresh;

    @BindView(R.id.cloud_manage_delete_delete_ly)
    RelativeLayout mDeleteLayout;

    private CloudFileAdapter mCloudFileAdapter;

    /**
     * Backs both the adapter and the selection: adapter callbacks index into this list by
     * position, and checkFile reads the flags from it, so it must stay the list last given to the
     * adapter.
     */
    List<CloudFileBean> mCurDataList = new ArrayList<>();

    PopupWindow mWindow;

    PopupWindow mDateChooseWindow;

    /**
     * Record-type filter passed with every request. It is 0 while the first checkbox is checked
     * and 1 while the second is, and initCreat resets it to 0.
     */
    int type = 0;

    /**
     * Both times use the "yyyy-MM-dd HH:mm:ss" layout built by getPupTime. They are overwritten
     * from the text views before each request.
     */
    String mStartTime = "";
    String mStopTime = "";
    DeviceInfoBean mDeviceInfoBean;

    public DeviceInfoBean getDeviceInfoBean() {
        return mDeviceInfoBean;
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.mDeviceInfoBean = deviceInfoBean;
    }

    @Override
    public void initCreat() {
        // Registration must happen before any request goes out, or the result messages would not
        // reach handleMessage.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        type = 0;
        // Default range runs from midnight today to now, so the first search covers the current
        // day.
        mStartTime = TimeUtils.getNowTimeDay() + " 00:00:00";
        mStopTime = TimeUtils.getNowTime();
        mStartTextView.setText(mStartTime);
        mStopTextView.setText(mStopTime);
        mBackView.setOnClickListener(this);
        mSearchView.setOnClickListener(this);
        mTypeLayout.setOnClickListener(this);
        mStartLayout.setOnClickListener(this);
        mStopLayout.setOnClickListener(this);
        mListLayout.setOnClickListener(this);
        mDeleteLayout.setOnClickListener(this);
        alarmLayoutSwipeRefresh.setOnRefreshListener(this);
        alarmLayoutSwipeRefresh.setColorSchemeResources(R.color.base_blue, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mCloudFileAdapter = new CloudFileAdapter();
        // The adapter reports taps with a code. Code 1 marks the row selected and code 2 clears
        // it, and any other code is ignored. The position is used directly on mCurDataList, which
        // relies on the adapter showing that same list in the same order.
        mCloudFileAdapter.buttonSetOnclick(new CloudFileAdapter.ButtonInterface() {
            @Override
            public void onclick(int position, CloudFileBean model, int type) {
                switch (type) {
                    case 1:///把点击到的设置为selected状态
                        mCurDataList.get(position).setFlag(true);
                        break;
                    case 2://把点击到的设置为非selected状态
                        mCurDataList.get(position).setFlag(false);
                        break;
                    default:
                        break;
                }
            }
        });
        XLinearLayoutManager xLinearLayoutManager = new XLinearLayoutManager(mActivity);
        xLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        alarmLayoutRv.setLayoutManager(xLinearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(alarmLayoutRv.getContext(), xLinearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(mActivity.getDrawable(R.drawable.rectangle_ui_bg_1));
        alarmLayoutRv.addItemDecoration(dividerItemDecoration);
        alarmLayoutRv.setAdapter(mCloudFileAdapter);
        // Loads the next page when scrolling stops with the last row visible. For example, with 20
        // items and a last visible index of 19, 19 + 1 == 20 triggers a request. Mid-scroll states
        // never trigger one.
        alarmLayoutRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int lastVisibleItemPosition = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                }
                if (mCloudFileAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == mCloudFileAdapter.getItemCount()) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    if (manager.getItemCount() >= manager.getChildCount()) {
                        // Times are re-read from the text views so that a page load uses the range
                        // currently shown. This may differ from the range of the last search if
                        // the user edited a time without searching again.
                        mStartTime = mStartTextView.getText().toString();
                        mStopTime = mStopTextView.getText().toString();
                        getMyParentFragment().getMoreCloudRecordList(mStartTime, mStopTime, type);
                    }
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_cloud_manage_delete_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.cloud_manage_delete_back:
                // Only when flagLeftClick() returns false is the press forwarded to the activity's
                // back handling.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.cloud_manage_delete_search://点击查询
                mStartTime = mStartTextView.getText().toString();
                mStopTime = mStopTextView.getText().toString();
                // Both strings are converted to milliseconds and compared, so a start later than
                // the stop shows a toast and sends no request. Equal times are allowed through.
                if (TimeUtils.dayToMillisecond(mStartTime) > TimeUtils.dayToMillisecond(mStopTime)) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string49));
                } else {
                    getMyParentFragment().getCloudRecordList(mStartTime, mStopTime, type);
                }
                break;
            case R.id.cloud_manage_delete_type_ly:
                // Any earlier type popup is closed, and a fresh one is built on each click, so its
                // checkboxes always start from the current type value.
                if (mWindow != null) {
                    mWindow.dismiss();
                }
                initTextWindow();
                if (!mWindow.isShowing()) {
                    showTextWindow(mTypeTextView);
                } else {
                    mWindow.dismiss();
                }
                break;
            case R.id.cloud_manage_delete_start_ly:
                // The date popup is rebuilt for each click and seeded with the text already in the
                // target view. The chosen time is later written back into that same view.
                initDateChooseWindow(MyApplication.getInstance(), mStartTextView, getString(R.string.start_time), mStartTextView.getText().toString());
                if (!mDateChooseWindow.isShowing()) {
                    showDateChooseWindow(mStartTextView);
                } else {
                    mDateChooseWindow.dismiss();
                }
                break;
            case R.id.cloud_manage_delete_stop_ly:
                initDateChooseWindow(MyApplication.getInstance(), mStopTextView, getString(R.string.stop_time), mStopTextView.getText().toString());
                if (!mDateChooseWindow.isShowing()) {
                    showDateChooseWindow(mStopTextView);
                } else {
                    mDateChooseWindow.dismiss();
                }
                break;
            case R.id.cloud_manage_delete_delete_ly://删除文件
                // Deletion is by filename, taken from every row whose flag is set. With nothing
                // selected, the user gets a toast and no request is made.
                List<String> fileName = checkFile();
                if (fileName.size() == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.select_file_you_want_delete2));
                    return;
                } else {
                    MediaPlayVideoFragment2 mediaPlayVideoFragment2 = getMyParentFragment();
                    mediaPlayVideoFragment2.deleteCloudRecordList(fileName);
                }
                break;
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // Merges incoming records with those already shown. When nothing is shown yet, the
            // parent's list is adopted as is. Otherwise records are keyed by filename, and an
            // existing record keeps its slot over a new one with the same name. Because the
            // HashMap loses order, the merged list is re-sorted by CloudFileBean's natural
            // ordering. For example, holding files a and b and receiving b and c gives a, b, c
            // with the original b kept.
            case 1048694://列表数据返回，与已有数据合并去重
                MediaPlayVideoFragment2 mediaPlayVideoFragment2 = getMyParentFragment();
                List<CloudFileBean> data = mediaPlayVideoFragment2.getList();
                if (mCurDataList.size() == 0) {
                    mCurDataList = data;
                    Log.e("wy","==000=="+mCurDataList.size());
                } else {
                    Map<String, CloudFileBean> map = new HashMap<>();
                    for (CloudFileBean cloudFileBean : mCurDataList) {
                        map.put(cloudFileBean.getFilename(), cloudFileBean);
                    }
                    for (CloudFileBean cloudFileBean : data) {
                        if (map.get(cloudFileBean.getFilename()) == null) {
                            map.put(cloudFileBean.getFilename(), cloudFileBean);
                        }
                    }
                    mCurDataList.clear();
                    mCurDataList.addAll(map.values());
                    Collections.sort(mCurDataList);
                   Log.e("wy","==4444=="+mCurDataList.size());
                }
                // Toggles between the empty placeholder and the list. The check runs after the
                // merge, so a page that adds nothing leaves the list visible.
                if (mCurDataList.size() == 0) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mListLayout.setVisibility(View.GONE);
                } else {
                    mEmptyLayout.setVisibility(View.GONE);
                    mListLayout.setVisibility(View.VISIBLE);
                }
                mCloudFileAdapter.setData(mCurDataList);
                Log.e("wy","==111=="+mCurDataList.size());
                break;
            case 1048693:
                // arg1 == 0 is the case that counts as success here. The toast appends the deleted
                // count taken from obj, and the list is then queried again over the current range
                // so that removed files disappear.
                if (message.arg1 == 0) {//删除之后在请求一次
                    int deleteSize = (int) message.obj;
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.delete_success) + deleteSize);
                    Log.e("wy","==2222=="+mCurDataList.size());
                    Log.e("wy","==333=="+mCurDataList.size());
                    mStartTime = mStartTextView.getText().toString();
                    mStopTime = mStopTextView.getText().toString();
                    getMyParentFragment().getCloudRecordList(mStartTime, mStopTime, type);
                }
                // falls through to show the loading dialog
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), message.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(message.arg1);
                break;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // Pulling to refresh only stops the spinner. Reloading happens through search or by
        // scrolling to the end.
        if (alarmLayoutSwipeRefresh.isRefreshing()) {
            alarmLayoutSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Walks mCurDataList in order and returns the filenames of flagged rows, or an empty list when
     * none are flagged. It never returns null.
     */
    public List<String> checkFile() {
        List<String> fileName = new ArrayList<>();
        for (int i = 0; i < mCurDataList.size(); i++) {
            CloudFileBean cloudFileBean = mCurDataList.get(i);
            if (cloudFileBean.isFlag()) {
                fileName.add(cloudFileBean.getFilename());
            }
        }
        return fileName;
    }
    //初始化类型选择界面

    public void initTextWindow() {
        // The window fills the screen size reported by ScreenUtil. Tapping the root layout or the
        // close icon dismisses it.
        View textContent = ((LayoutInflater) MyApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.pup_cloud_type, null);
        int height = ScreenUtil.getSrceenHeightv2(mActivity);
        int width = ScreenUtil.getSrceenWidth(mActivity);
        mWindow = new PopupWindow(textContent, width, height);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        ImageView close = textContent.findViewById(R.id.pup_cloud_type_close);
        CheckBox cb1 = textContent.findViewById(R.id.pup_cloud_type_cb1);
        CheckBox cb2 = textContent.findViewById(R.id.pup_cloud_type_cb2);
        // Exactly one box starts checked: the first for type 0, the second for any other value.
        if (type == 0) {
            cb1.setChecked(true);
            cb2.setChecked(false);
        } else {
            cb1.setChecked(false);
            cb2.setChecked(true);
        }
        // The two listeners keep the boxes mutually exclusive. Trace of checking the second box
        // while the first is on: the second box's listener sets type to 1 and unchecks the first.
        // The first box's listener then sees false, sets type to 1 again and checks the second
        // box, which is already checked, so no further callback fires.
        cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = 0;
                    mTypeTextView.setText(getString(R.string.cloud_string2));
                    cb2.setChecked(false);
                } else {
                    type = 1;
                    mTypeTextView.setText(getString(R.string.cloud_string1));
                    cb2.setChecked(true);
                }
            }
        });
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = 1;
                    mTypeTextView.setText(getString(R.string.cloud_string1));
                    cb1.setChecked(false);
                } else {
                    type = 0;
                    mTypeTextView.setText(getString(R.string.cloud_string2));
                    cb1.setChecked(true);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWindow.dismiss();
            }
        });
        LinearLayout popWindowLay = textContent.findViewById(R.id.pup_cloud_ly);
        popWindowLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWindow.dismiss();
            }
        });
    }

    public void showTextWindow(View view) {
        mWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Zero-pads each field to two digits and joins them as year-MM-dd HH:mm:ss. For example, year
     * y with month 3, day 5 and 9:07:00 becomes "y-03-05 09:07:00". This matches the layout that
     * TimeUtils.dayToMillisecond parses back.
     */
    public String getPupTime(int year, int month, int day, int hour, int minute, int second) {//获取点击的的时间
        StringBuffer buffer = new StringBuffer();
        buffer.append(year);
        if (month < 10) {
            buffer.append("-0" + month);
        } else {
            buffer.append("-" + month);
        }
        if (day < 10) {
            buffer.append("-0" + day);
        } else {
            buffer.append("-" + day);
        }
        buffer.append(" ");
        if (hour < 10) {
            buffer.append("0" + hour);
        } else {
            buffer.append("" + hour);
        }
        if (minute < 10) {
            buffer.append(":0" + minute);
        } else {
            buffer.append(":" + minute);
        }
        if (second < 10) {
            buffer.append(":0" + second);
        } else {
            buffer.append(":" + second);
        }
        return buffer.toString();
    }

    /**
     * The wheels of the date popup that is currently built, reassigned by each
     * initDateChooseWindow call and read by its listeners.
     */
    WheelPicker mStartYear;
    WheelPicker mStartMonth;
    WheelPicker mStartDay;
    WheelPicker mHour;
    WheelPicker mMinute;
    WheelPicker mSecond;

    public void initDateChooseWindow(Context context, TextView textView, String title, String time) {
        View textContent = ((LayoutInflater) MyApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.fragment_date_time_layout, null);
        // The popup is sized -1 by -1 (match parent) over a fully transparent background.
        mDateChooseWindow = new PopupWindow(textContent, -1, -1);
        mDateChooseWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mDateChooseWindow.setFocusable(true);
        mDateChooseWindow.setOutsideTouchable(true);
        mDateChooseWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        TextView titleView = textContent.findViewById(R.id.date_time_title);
        titleView.setText(title);

        TextView cancle = textContent.findViewById(R.id.date_time_cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDateChooseWindow.dismiss();
            }
        });

        TextView sure = textContent.findViewById(R.id.date_time_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Converts wheel positions into values. The year is mDefaultYear plus its
                // position, and the month and day are position + 1 because their lists start at 1.
                // The hour, minute and second positions are passed unchanged.
                String pupTime = getPupTime(mDefaultYear + mStartYear.getCurrentItemPosition(), mStartMonth.getCurrentItemPosition() + 1, mStartDay.getCurrentItemPosition() + 1,
                        mHour.getCurrentItemPosition(), mMinute.getCurrentItemPosition(), mSecond.getCurrentItemPosition());
                textView.setText(pupTime);
                mDateChooseWindow.dismiss();
            }
        });
        mStartYear = (WheelPicker) textContent.findViewById(R.id.date_time_y);
        mStartMonth = (WheelPicker) textContent.findViewById(R.id.date_time_m);
        mStartDay = (WheelPicker) textContent.findViewById(R.id.date_time_d);

        mHour = (WheelPicker) textContent.findViewById(R.id.date_time_h);
        mMinute = (WheelPicker) textContent.findViewById(R.id.date_time_mini);
        mSecond = (WheelPicker) textContent.findViewById(R.id.date_time_s);

        // initWheelDate must run before the time is decoded below, because it sets mDefaultYear,
        // which the year position is computed against.
        initWheelDate(mStartYear, mStartMonth, mStartDay);
        mHour.setData(TimeUtils.creatHourList());
        mMinute.setData(TimeUtils.creaMintueList());
        mSecond.setData(TimeUtils.creaMintueList());
        // The existing text is parsed and spread over the wheels. updateYearValue runs after the
        // month is chosen and before the day is set, so the day list has the right length for that
        // month.
        long timeMillisecond = TimeUtils.dayToMillisecond(time);
        Date date = new Date();
        date.setTime(timeMillisecond);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        mStartYear.setSelectedItemPosition(calendar.get(Calendar.YEAR) - mDefaultYear);
        mStartMonth.setSelectedItemPosition(calendar.get(Calendar.MONTH));
        updateYearValue(calendar.get(Calendar.YEAR), mStartMonth, mStartDay);
        mStartDay.setSelectedItemPosition(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        mHour.setSelectedItemPosition(calendar.get(Calendar.HOUR_OF_DAY));
        mMinute.setSelectedItemPosition(calendar.get(Calendar.MINUTE));
        mSecond.setSelectedItemPosition(calendar.get(Calendar.SECOND));
        mStartYear.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // Changing the year rebuilds the day list for the current month, which matters for
                // February (28 or 29 days).
                int valueY = position + mDefaultYear;
                updateYearValue(valueY, mStartMonth, mStartDay);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        mStartMonth.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // Changing the month looks up that month's day list for the year now on the year
                // wheel.
                int valueY = mStartYear.getCurrentItemPosition() + mDefaultYear;
                updateDayValue(valueY, position, mStartDay);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
    }

    public void showDateChooseWindow(View view) {
        mDateChooseWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    List<Integer> yearList = new ArrayList<>();
    List<Integer> monthList = new ArrayList<>();

    /**
     * Days per month for a common year, indexed by month position from 0 to 11.
     */
    int[] dayArr = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    /**
     * Same table for a leap year, where only February differs (29).
     */
    int[] runDayArr = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    List<DayBean> dayBeans = new ArrayList<>();

    List<DayBean> runDayBeans = new ArrayList<>();

    /**
     * The year wheel offers two entries, last year and this year, so mDefaultYear becomes the
     * current year minus 1 and year position 0 means last year. The wheels are then moved to
     * today's date.
     */
    public void initWheelDate(WheelPicker year, WheelPicker month, WheelPicker day) {
        yearList.clear();
        monthList.clear();
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        mDefaultYear = curYear - 1;
        yearList.add(mDefaultYear);
        yearList.add(curYear);
        year.setData(yearList);
        for (int i = 0; i < 12; i++) {
            monthList.add(i + 1);
        }
        month.setData(monthList);
        year.setSelectedItemPosition(calendar.get(Calendar.YEAR) - mDefaultYear);
        month.setSelectedItemPosition(calendar.get(Calendar.MONTH));
        int curYearValue = year.getCurrentItemPosition() + mDefaultYear;

        updateYearValue(curYearValue, month, day);

        day.setSelectedItemPosition(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /**
     * Starts at 2001 but is overwritten by initWheelDate before any wheel position is converted.
     */
    int mDefaultYear = 2001;

    /**
     * Builds a DayBean holding days 1..n for each of the 12 months from the leap or common table,
     * and feeds the day wheel the list for the month now selected. For example, in a leap year
     * with month position 1, runDayArr[1] = 29 gives days 1..29.
     */
    public void updateYearValue(int year, WheelPicker month, WheelPicker day) {
        int curMonthValue = month.getCurrentItemPosition();
        boolean runYear = isRunYear(year);
        if (runYear) {
            for (int i = 0; i < 12; i++) {
                DayBean bean = new DayBean();
                bean.setMonth(i + 1);
                List<Integer> tempDayList = new ArrayList<>();
                for (int j = 1; j <= runDayArr[i]; j++) {
                    tempDayList.add(j);
                    bean.setDay(tempDayList);
                }
                runDayBeans.add(bean);
                if (curMonthValue == i) {
                    day.setData(runDayBeans.get(curMonthValue).getDay());
                }
            }
        } else {
            for (int i = 0; i < 12; i++) {
                DayBean bean = new DayBean();
                bean.setMonth(i + 1);
                List<Integer> tempDayList = new ArrayList<>();
                for (int j = 1; j <= dayArr[i]; j++) {
                    tempDayList.add(j);
                    bean.setDay(tempDayList);
                }
                dayBeans.add(bean);
                if (curMonthValue == i) {
                    day.setData(dayBeans.get(curMonthValue).getDay());
                }
            }
        }
    }

    /**
     * Picks the day list for the given month position from beans built earlier by updateYearValue.
     * It leaves the day wheel unchanged if the matching table has no bean at that index.
     */
    public void updateDayValue(int year, int curMonthPosition, WheelPicker day) {
        boolean runYear = isRunYear(year);
        if (runYear) {
            for (int i = 0; i < runDayBeans.size(); i++) {
                if (curMonthPosition == i) {
                    day.setData(runDayBeans.get(i).getDay());
                }
            }
        } else {
            for (int i = 0; i < dayBeans.size(); i++) {
                if (curMonthPosition == i) {
                    day.setData(dayBeans.get(i).getDay());
                }
            }
        }
    }

    /**
     * Gregorian leap rule: divisible by 4 but not by 100, unless also divisible by 400. So 1900 is
     * not a leap year, while 2000 and 2024 are.
     */
    public boolean isRunYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }
}
