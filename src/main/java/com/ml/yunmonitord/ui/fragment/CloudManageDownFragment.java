/*
 * Lets the user pick a recording type and a date-time range, lists the cloud recording files the
 * parent fragment fetches, and downloads one selected file to local storage while showing
 * progress. Searching, or scrolling to the list end, passes the range and type to the parent. Its
 * answer arrives in handleMessage, which merges the batch by filename into mCurDataList and hands
 * that list to the adapter. A download first asks the parent for an address, then fetches it with
 * OkHttp, whose progress is relayed through a Handler to the progress bar. The type popup and the
 * wheel date picker write back into the shared type field and the range text views that later
 * requests read.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.itheima.wheelpicker.WheelPicker;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.CloudFileAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.CloudFileBean;
import com.ml.yunmonitord.model.DayBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.ScreenUtil;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.XLinearLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Typed on MediaPlayVideoFragment2, so getMyParentFragment() returns that parent; every list
 * fetch, address request and progress dialog goes through it.
 */
public class CloudManageDownFragment extends BaseFragment<MediaPlayVideoFragment2> implements SwipeRefreshLayout.OnRefreshListener {


    public static final String TAG = "CloudManageDownFragment";
    @BindView(R.id.cloud_manage_down_back)
    ImageView mBackView;
    @BindView(R.id.cloud_manage_down_search)
    ImageView mSearchView;
    @BindView(R.id.cloud_manage_down_sl)
    SwipeRefreshLayout alarmLayoutSwipeRefresh;
    @BindView(R.id.cloud_manage_down_rv)
    RecyclerView alarmLayoutRv;
    private CloudFileAdapter mCloudFileAdapter;

    @BindView(R.id.cloud_manage_down_type)
    TextView mTypeTextView;
    @BindView(R.id.cloud_manage_down_start)
    TextView mStartTextView;
    @BindView(R.id.cloud_manage_down_stop)
    TextView mStopTextView;

    /**
     * Held only through the getter and setter; downFile builds its file name from the parent's
     * device info, not from this field.
     */
    DeviceInfoBean mDeviceInfoBean;

    public DeviceInfoBean getDeviceInfoBean() {
        return mDeviceInfoBean;
    }

    public void setDeviceInfoBean(DeviceInfoBean mDeviceInfoBean) {
        this.mDeviceInfoBean = mDeviceInfoBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cloud_manage_down_layout;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @BindView(R.id.cloud_manage_down_start_ly)
    LinearLayout mStartLayout;
    @BindView(R.id.cloud_manage_down_stop_ly)
    LinearLayout mStopLayout;
    @BindView(R.id.cloud_manage_down_list_ly)
    RelativeLayout mListLayout;
    @BindView(R.id.cloud_manage_down_down_ly)
    RelativeLayout mDeleteLayout;

    /**
     * Accumulated list behind the adapter; the selection flags on its items are what checkFile
     * reads. After the first update it refers to the very list object getList returned, not a
     * copy, so later clear and addAll act on that object.
     */
    List<CloudFileBean> mCurDataList = new ArrayList<>();

    @BindView(R.id.cloud_manage_down_type_ly)
    LinearLayout mTypeLayout;

    @BindView(R.id.cloud_manage_down_progress_ly)
    LinearLayout mProgressLayout;
    @BindView(R.id.cloud_manage_down_progress_tv)
    TextView mProgressBarTextView;
    @BindView(R.id.cloud_manage_down_progress_pb)
    ProgressBar mProgressBar;

    @BindView(R.id.cloud_manage_down_empty_ly)
    LinearLayout mEmptyLayout;

    /**
     * Either 0 or 1, set by the two popup checkboxes and passed with every list request; 0 pairs
     * with the cloud_string2 label and 1 with cloud_string1.
     */
    int type = 0;
    /**
     * Both range strings follow the "yyyy-MM-dd HH:mm:ss" shape getPupTime produces, and both are
     * re-read from the text views before every request.
     */
    String mStartTime = "";
    String mStopTime = "";

    /**
     * Filename of the file being downloaded, kept so the delayed retry in handleMessage can
     * request the same file again.
     */
    String mDownFile = "";
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * the download progress callback posts its percentages to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The download callback sends an autoboxed Integer percentage as obj, so this unboxing
            // cast depends on that; msg.what is not checked.
            int percent = (int) msg.obj;
            // Completion is judged from the percentage alone, e.g. progress 0.999 gives 99 and
            // changes only the bar, while 1.0 gives 100 and also closes the dialog and shows the
            // toast.
            if (percent == 100) {
                getMyParentFragment().dissProgressBar(1048695);
                ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.file_download_completed));
            }
            mProgressBar.setProgress(percent);
            mProgressBarTextView.setText("" + percent);
        }
    };

    @Override
    public void initCreat() {
        // Registered under TAG here and removed in onDestroyView, so the two calls must stay
        // paired across the view lifecycle.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);

        type = 0;
        // The default range runs from midnight today up to the current moment.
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
        alarmLayoutSwipeRefresh.setColorSchemeResources(
                R.color.base_blue,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mCloudFileAdapter = new CloudFileAdapter();
        // The adapter reports checkbox changes, with 1 selecting and 2 deselecting the row;
        // position indexes mCurDataList, which matches the adapter because setData is always given
        // that list. The callback parameter type shadows the field of the same name.
        mCloudFileAdapter.buttonSetOnclick(new CloudFileAdapter.ButtonInterface() {
            @Override
            public void onclick(int position, CloudFileBean value, int type) {
                switch (type) {
                    case 1:
                        mCurDataList.get(position).setFlag(true);
                        break;
                    case 2:
                        mCurDataList.get(position).setFlag(false);
                        break;
                }
            }
        });
        XLinearLayoutManager linearLayoutManager = new XLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        alarmLayoutRv.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                alarmLayoutRv.getContext(), linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(mActivity.getDrawable(R.drawable.rectangle_ui_bg_1));
        alarmLayoutRv.addItemDecoration(dividerItemDecoration);

        alarmLayoutRv.setAdapter(mCloudFileAdapter);
        // Loads the next page when scrolling stops with the last item visible.
        alarmLayoutRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //获取最后一个可见的ItemPosition
                int lastVisibleItem = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
                if (mCloudFileAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE
                        && ((lastVisibleItem + 1) == mCloudFileAdapter.getItemCount())) {
                    LinearLayoutManager manger = (LinearLayoutManager) layoutManager;
                    if (manger.getItemCount() >= manger.getChildCount()) {
                        // The text views are re-read so the next page uses the range currently on
                        // screen, even if it was edited without pressing search.
                        mStartTime = mStartTextView.getText().toString();
                        mStopTime = mStopTextView.getText().toString();
                        getMyParentFragment().getMoreCloudRecordList(mStartTime, mStopTime, type);
                    }
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.cloud_manage_down_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.cloud_manage_down_search:
                mStartTime = mStartTextView.getText().toString();
                mStopTime = mStopTextView.getText().toString();
                // The range is rejected only when start is later than stop; equal times still go
                // through to the request.
                if (TimeUtils.dayToMillisecond(mStartTime) > TimeUtils.dayToMillisecond(mStopTime)) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string49));
                    return;
                }
                getMyParentFragment().getCloudRecordList(mStartTime, mStopTime, type);

                break;
            case R.id.cloud_manage_down_type_ly:
                // initTextWindow replaces mWindow, so an open popup is dismissed first, before its
                // reference is overwritten.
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
            case R.id.cloud_manage_down_start_ly:
                // The picker is rebuilt on each tap, seeded from the text view's current time and
                // told which text view to fill on confirm.
                initDateChooseWindow(MyApplication.getInstance(),
                        mStartTextView, getString(R.string.start_time), mStartTextView.getText().toString());
                if (!mDateChooseWindow.isShowing()) {
                    showDateChooseWindow(mStartTextView);
                } else {
                    mDateChooseWindow.dismiss();
                }
                break;
            case R.id.cloud_manage_down_stop_ly:
                initDateChooseWindow(MyApplication.getInstance(),
                        mStopTextView, getString(R.string.stop_time), mStopTextView.getText().toString());
                if (!mDateChooseWindow.isShowing()) {
                    showDateChooseWindow(mStopTextView);
                } else {
                    mDateChooseWindow.dismiss();
                }
                break;
            case R.id.cloud_manage_down_down_ly:
                // only a single selected file can be downloaded
                List<String> fileList = checkFile();
                // No selection and more than one selection show the same message.
                if (fileList.size() == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.cloud_string16));
                    return;
                }
                if (fileList.size() > 1) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.cloud_string16));
                    return;
                }
                mDownFile = fileList.get(0);
                // The bar starts at 1 so it is not empty before the first progress callback
                // arrives.
                mProgressBar.setProgress(1);
                mProgressBarTextView.setText("1");
                getMyParentFragment().showProgressBar(1048695);
                // The parent's answer comes back as message 1048695 in handleMessage, which either
                // starts downFile or retries.
                getMyParentFragment().downCloudRecord(mDownFile);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // download address request answered; arg1 == 100 means the address is ready
            case 1048695:
                int v1 = msg.arg1;
                int v2 = msg.arg2;
                String v3 = (String) msg.obj;
                // Any other arg1 schedules the same request again after 1000 ms, so retries
                // continue for as long as the answers are not 100.
                if (v1 == 100) {
                    downFile(v3);
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.file_download_start));
                } else {
                    // A fresh Handler on the current thread's Looper runs the delayed retry.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getMyParentFragment().downCloudRecord(mDownFile);
                        }
                    }, 1000);
                }
                break;
            // cloud file list updated
            case 1048694:
                List<CloudFileBean> mAlarmdataList = getMyParentFragment().getList();
                // The first non-empty batch is adopted as is, without merging or sorting.
                if (mCurDataList.size() == 0) {
                    mCurDataList = mAlarmdataList;
                    Log.e("wy", "==000==" + mCurDataList.size());
                } else {
                    // Merging is keyed by filename, and a new item is added only when its name is
                    // absent. Existing items, and so their selection flags, survive: current {a,
                    // b} plus new {b, c} gives {a, b, c} with the old b kept.
                    Map<String, CloudFileBean> deviceBeanMapLast = new HashMap<>();
                    for (CloudFileBean item : mCurDataList) {
                        deviceBeanMapLast.put(item.getFilename(), item);
                    }
                    for (CloudFileBean item : mAlarmdataList) {
                        if (deviceBeanMapLast.get(item.getFilename()) == null) {
                            deviceBeanMapLast.put(item.getFilename(), item);
                        }
                    }
                    mCurDataList.clear();
                    mCurDataList.addAll(deviceBeanMapLast.values());
                    // HashMap values come back in no set order, so sorting restores a stable order
                    // through CloudFileBean's Comparable implementation.
                    Collections.sort(mCurDataList);
                    Log.e("wy", "==4444==" + mCurDataList.size());
                }
                // The empty-state layout and the list layout are toggled opposite each other,
                // based on the merged size.
                if (mCurDataList.size() == 0) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mListLayout.setVisibility(View.GONE);
                } else {
                    mEmptyLayout.setVisibility(View.GONE);
                    mListLayout.setVisibility(View.VISIBLE);
                }
                mCloudFileAdapter.setData(mCurDataList);
                Log.e("wy", "==111==" + mCurDataList.size());
                break;
            default:
                break;
        }
        // Returns false for every message, including the two it handles.
        return false;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only stops the spinner; new data comes from search or from scrolling to
        // the end.
        if (alarmLayoutSwipeRefresh.isRefreshing()) {
            alarmLayoutSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Returns the filenames of flagged items in list order; an empty list means nothing is
     * selected.
     */
    public List<String> checkFile() {
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < mCurDataList.size(); i++) {
            CloudFileBean cloudFileBean = mCurDataList.get(i);
            if (cloudFileBean.isFlag()) {
                datas.add(cloudFileBean.getFilename());
            }
        }
        return datas;
    }

    public static String creatRecordFileName() {
        String savePath = "";
        try {
            // Any exception while building the path, such as missing user info, is swallowed, and
            // the initial empty string is returned.
            savePath = FileUtils.getFileStoragePathUid(UserInfoController.getInstance().getUserInfoBean().getUserId());
        } catch (Exception e) {

        }
        return savePath;
    }


    public void downFile(String url) {
        // Name pattern is deviceId + "@_@cloud@_@" + current millis + ".mp4", so device "X" gives
        // "X@_@cloud@_@<millis>.mp4".
        String temp = getMyParentFragment().getDeviceInfoBean().getDeviceId() + "@_@cloud@_@" + System.currentTimeMillis() + ".mp4";
        // Timeouts are 60 s to connect and 900 s (15 minutes) to read and write, which leaves room
        // for long recordings.
        OkHttpUtils.get()
                .url(url)
                .build()
                .connTimeOut(60000)
                .readTimeOut(900000)
                .writeTimeOut(900000)
                .execute(new FileCallBack(creatRecordFileName(), temp) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both failure and success close the progress dialog; the success toast
                        // comes from the handler when 100 percent arrives.
                        getMyParentFragment().dissProgressBar(1048695);
                        ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.file_download_failed));
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        getMyParentFragment().dissProgressBar(1048695);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // progress is a fraction from 0 to 1, truncated to a whole percent, e.g.
                        // 0.456 becomes 45.
                        int per = (int) (progress * 100);
                        if (per % 1 == 0) {
                            if (handler != null) {
                                Message msg = handler.obtainMessage(111, per);
                                handler.sendMessage(msg);
                            }
                        }
                    }
                });

    }

    /**
     * Rebuilt by each initTextWindow call, and dismissed by the close icon or a tap on the
     * backdrop layout.
     */
    PopupWindow mWindow;

    /**
     * Builds a popup sized to the screen height and width reported by ScreenUtil, with two
     * checkboxes that show and change the type field.
     */
    public void initTextWindow() {
        View view1 = ((LayoutInflater) MyApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pup_cloud_type, null);
        int mHeight = ScreenUtil.getSrceenHeightv2(mActivity);
        int mWidth = ScreenUtil.getSrceenWidth(mActivity);
        mWindow = new PopupWindow(view1, mWidth, mHeight);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);

        ImageView imageView = view1.findViewById(R.id.pup_cloud_type_close);
        CheckBox imageType1 = view1.findViewById(R.id.pup_cloud_type_cb1);
        CheckBox imageType2 = view1.findViewById(R.id.pup_cloud_type_cb2);

        // The boxes are pre-checked from the current type, so reopening the popup shows the last
        // choice.
        if (type == 0) {
            imageType1.setChecked(true);
            imageType2.setChecked(false);
        } else {
            imageType1.setChecked(false);
            imageType2.setChecked(true);
        }

        // The two listeners keep the boxes exclusive. Tapping box 2 while box 1 is checked sets
        // type 1 and unchecks box 1, whose listener then sets type 1 again and checks box 2. Since
        // box 2 is already checked, CompoundButton fires no further callback and the chain stops.
        imageType1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton precompoundButtonBox, boolean isChecked) {
                if (isChecked) {
                    type = 0;
                    mTypeTextView.setText(getString(R.string.cloud_string2));
                    imageType2.setChecked(false);
                } else {
                    type = 1;
                    mTypeTextView.setText(getString(R.string.cloud_string1));
                    imageType2.setChecked(true);
                }
            }
        });

        imageType2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton precompoundButtonBox, boolean isChecked) {
                if (isChecked) {
                    type = 1;
                    mTypeTextView.setText(getString(R.string.cloud_string1));
                    imageType1.setChecked(false);
                } else {
                    type = 0;
                    mTypeTextView.setText(getString(R.string.cloud_string2));
                    imageType1.setChecked(true);
                }
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindow.dismiss();
            }
        });
        // A tap on the backdrop layout closes the popup as well as the close icon does.
        LinearLayout linearLayout = view1.findViewById(R.id.pup_cloud_ly);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindow.dismiss();
            }
        });
    }

    public void showTextWindow(View root) {
        mWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
    }


    /**
     * The three date wheels and three time wheels are reassigned on every initDateChooseWindow
     * call.
     */
    PopupWindow mDateChooseWindow;
    WheelPicker mStartYear, mStartMonth, mStartDay, mHour, mMinute, mSecond;

    /**
     * Builds a full-screen popup (-1 is MATCH_PARENT) with a transparent background and six wheels
     * seeded from time; confirming writes the formatted result into timeView.
     */
    public void initDateChooseWindow(Context mContext, TextView timeView, String title, String time) {
        View view2 = ((LayoutInflater) MyApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.fragment_date_time_layout, null);
        mDateChooseWindow = new PopupWindow(view2, -1, -1);
        mDateChooseWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mDateChooseWindow.setFocusable(true);
        mDateChooseWindow.setOutsideTouchable(true);
        mDateChooseWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        TextView textView = (TextView) view2.findViewById(R.id.date_time_title);
        textView.setText(title);

        TextView dissCancle = view2.findViewById(R.id.date_time_cancle);
        dissCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateChooseWindow.dismiss();
            }
        });

        TextView dissSure = view2.findViewById(R.id.date_time_sure);
        dissSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel positions map to values as follows: year is position + mDefaultYear, month
                // and day are position + 1, and hour, minute and second are the positions
                // themselves; so year position 1 with month position 0 gives the current year,
                // month 1.
                String result = getPupTime(mStartYear.getCurrentItemPosition() + mDefaultYear,
                        mStartMonth.getCurrentItemPosition() + 1, mStartDay.getCurrentItemPosition() + 1,
                        mHour.getCurrentItemPosition(),
                        mMinute.getCurrentItemPosition(),
                        mSecond.getCurrentItemPosition());
                timeView.setText(result);
                mDateChooseWindow.dismiss();
            }
        });

        mStartYear = (WheelPicker) view2.findViewById(R.id.date_time_y);
        mStartMonth = (WheelPicker) view2.findViewById(R.id.date_time_m);
        mStartDay = (WheelPicker) view2.findViewById(R.id.date_time_d);

        mHour = (WheelPicker) view2.findViewById(R.id.date_time_h);
        mMinute = (WheelPicker) view2.findViewById(R.id.date_time_mini);
        mSecond = (WheelPicker) view2.findViewById(R.id.date_time_s);

        // initWheelDate must run before the selections below, because it sets mDefaultYear, which
        // both these positions and the confirm handler rely on.
        initWheelDate(mStartYear, mStartMonth, mStartDay);


        // Hours come from creatHourList; seconds reuse the minute list.
        mHour.setData(TimeUtils.creatHourList());
        mMinute.setData(TimeUtils.creaMintueList());
        mSecond.setData(TimeUtils.creaMintueList());

        long startTime = TimeUtils.dayToMillisecond(time);
        Date startDate = new Date();
        startDate.setTime(startTime);
        Calendar mStartCalendar = Calendar.getInstance();
        mStartCalendar.setTime(startDate);

        mStartYear.setSelectedItemPosition(mStartCalendar.get(Calendar.YEAR) - mDefaultYear);
        mStartMonth.setSelectedItemPosition(mStartCalendar.get(Calendar.MONTH));
        // The day list is refilled for the parsed year and month before the day is selected, so a
        // day such as 31 has a position to land on.
        updateYearValue(mStartCalendar.get(Calendar.YEAR), mStartMonth, mStartDay);
        mStartDay.setSelectedItemPosition(mStartCalendar.get(Calendar.DAY_OF_MONTH) - 1);
        mHour.setSelectedItemPosition(mStartCalendar.get(Calendar.HOUR_OF_DAY));
        mMinute.setSelectedItemPosition(mStartCalendar.get(Calendar.MINUTE));
        mSecond.setSelectedItemPosition(mStartCalendar.get(Calendar.SECOND));

        // A year change refills the day list, because leap status decides February's length.
        mStartYear.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                int tempyear = position + mDefaultYear;
                updateYearValue(tempyear, mStartMonth, mStartDay);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

        // A month change refills the day list from the stored per-month tables for the selected
        // year's leap status.
        mStartMonth.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                int tempyear = mStartYear.getCurrentItemPosition() + mDefaultYear;
                updateDayValue(tempyear, position, mStartDay);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
    }

    public void showDateChooseWindow(View root) {
        mDateChooseWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    List<Integer> yearList = new ArrayList<>();
    List<Integer> monthList = new ArrayList<>();

    /**
     * Month lengths for common years; runDayArr differs only in February, with 29 days.
     */
    int[] dayArr = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    int[] runDayArr = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    /**
     * Each updateYearValue call appends twelve more entries, and updateDayValue reads them by
     * month index, which selects the first twelve.
     */
    List<DayBean> dayBeans = new ArrayList<>();
    List<DayBean> runDayBeans = new ArrayList<>();

    /**
     * Year wheel position 0 maps to this year; initWheelDate resets it to the previous year.
     */
    int mDefaultYear = 2001;

    public void initWheelDate(WheelPicker wheelPickerYear, WheelPicker wheelPickerMoth, WheelPicker wheelPickerDay) {
        yearList.clear();
        monthList.clear();
        Calendar mCalendar = Calendar.getInstance();
        int year = mCalendar.get(Calendar.YEAR);

        // With the current year Y the wheel holds [Y - 1, Y] and selects position 1.
        mDefaultYear = year - 1;
        yearList.add(mDefaultYear);
        yearList.add(year);
        wheelPickerYear.setData(yearList);
        for (int i = 0; i < 12; i++) {
            monthList.add(i + 1);
        }
        wheelPickerMoth.setData(monthList);
        wheelPickerYear.setSelectedItemPosition(mCalendar.get(Calendar.YEAR) - mDefaultYear);
        wheelPickerMoth.setSelectedItemPosition(mCalendar.get(Calendar.MONTH));
        updateYearValue(wheelPickerYear.getCurrentItemPosition() + mDefaultYear, wheelPickerMoth, wheelPickerDay);
        wheelPickerDay.setSelectedItemPosition(mCalendar.get(Calendar.DAY_OF_MONTH) - 1);

    }

    /**
     * Builds a DayBean holding days 1..n for every month, from the leap or common table, and gives
     * the day wheel the list for the selected month. For example, a common year with month index 1
     * gets days 1..28.
     */
    public void updateYearValue(int tempyear, WheelPicker wheelPickerMoth, WheelPicker wheelPickerDay) {
        int indexMoth = wheelPickerMoth.getCurrentItemPosition();

        boolean flag = isRunYear(tempyear);
        if (flag) {
            for (int i = 0; i < 12; i++) {
                DayBean dayBean = new DayBean();
                dayBean.setMonth((i + 1));
                List<Integer> day = new ArrayList<>();
                for (int j = 0; j < runDayArr[i]; j++) {
                    day.add(j + 1);
                    dayBean.setDay(day);
                }
                runDayBeans.add(dayBean);
                if (indexMoth == i) {
                    wheelPickerDay.setData(runDayBeans.get(indexMoth).getDay());
                }

            }
        } else {
            for (int i = 0; i < 12; i++) {
                DayBean dayBean = new DayBean();
                dayBean.setMonth((i + 1));
                List<Integer> day = new ArrayList<>();
                for (int j = 0; j < dayArr[i]; j++) {
                    day.add(j + 1);
                    dayBean.setDay(day);
                }
                dayBeans.add(dayBean);
                if (indexMoth == i) {
                    wheelPickerDay.setData(dayBeans.get(indexMoth).getDay());
                }

            }
        }
    }

    /**
     * position is a month index from 0 to 11. It only takes effect once updateYearValue has filled
     * the table for this year's leap status; otherwise the loop finds no entry and the wheel keeps
     * its data.
     */
    public void updateDayValue(int tempyear, int position, WheelPicker wheelPickerDay) {

        boolean flag = isRunYear(tempyear);
        if (flag) {
            for (int i = 0; i < runDayBeans.size(); i++) {
                if (position == i) {
                    wheelPickerDay.setData(runDayBeans.get(i).getDay());
                }
            }
        } else {
            for (int i = 0; i < dayBeans.size(); i++) {
                if (position == i) {
                    wheelPickerDay.setData(dayBeans.get(i).getDay());
                }
            }
        }
    }


    public boolean isRunYear(int year) {
        //能被4整除并且不能被100整除，或者能被400整除
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Every field except the year is zero-padded to two digits, so month 3, day 7, hour 9, su 5
     * and mi 0 give "-03-07 09:05:00" after the year. As the confirm handler calls it, su takes
     * the minute wheel and mi the second wheel.
     */
    public String getPupTime(int year, int moth, int day, int hour, int su, int mi) {
        String stringtemp = "";
        stringtemp = stringtemp + year + (moth < 10 ? "-0" + moth : ("-" + moth)) + (day < 10 ? "-0" + day : "-" + day) +
                " " + (hour < 10 ? "0" + hour : "" + hour) + (su < 10 ? ":0" + su : ":" + su) +
                (mi < 10 ? ":0" + mi : ":" + mi);
        return stringtemp;
    }

}
