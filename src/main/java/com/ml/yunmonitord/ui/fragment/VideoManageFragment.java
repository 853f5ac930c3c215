/*
 * Shows and edits a device's recording settings and SD card status inside a DeviceSetHighFragment
 * parent. On creation it asks the parent for the current settings. The reply arrives in
 * handleMessage, and initData fills the radio buttons, the start and end time labels and the SD
 * card labels. The time labels hold "HH:MM" text, which the time picker reads and setChioseTime
 * writes back. On save, both labels are parsed into a list [startHour, startMinute, endHour,
 * endMinute] and sent to the parent with mRecordMode. The format button asks for confirmation, and
 * selectSure then forwards the format request to the parent.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.VideoManageBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoManageFragment extends BaseFragment<DeviceSetHighFragment> {
    public static final String TAG = VideoManageFragment.class.getSimpleName();
    /**
     * Recording mode sent on save: 1 when the first radio button is checked and the time range is
     * shown, 2 when the second is. It stays 0 until a button is checked or initData loads a value.
     */
    int mRecordMode = 0;
    @BindView(R.id.video_manage_back)
    ImageView mBackView;
    @BindView(R.id.video_manage_save)
    TextView mSaveView;
    @BindView(R.id.video_manage_rb1)
    RadioButton mRB1;
    @BindView(R.id.video_manage_rb2)
    RadioButton mRB2;
    @BindView(R.id.video_manage_alltime_ly)
    LinearLayout mAllTimeLinearLayout;
    @BindView(R.id.video_manage_stime)
    LinearLayout mStimeLinearLayout;
    @BindView(R.id.video_manage_etime)
    LinearLayout mEtimeLinearLayout;
    @BindView(R.id.video_manage_stime_tv)
    TextView mStimeTextView;
    @BindView(R.id.video_manage_etime_tv)
    TextView mEtimeTextView;
    @BindView(R.id.video_manage_sd_stats)
    TextView mSDstatsTextView;
    @BindView(R.id.video_manage_sd_day)
    TextView mSDdayTextView;
    @BindView(R.id.video_manage_sd_info)
    TextView mSDinfoTextView;
    @BindView(R.id.video_manage_sd_remain)
    TextView mSDremainTextView;
    @BindView(R.id.video_manage_sd_format)
    TextView mSDformatTextView;

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initCreat() {
        mBackView.setOnClickListener(this);
        mSaveView.setOnClickListener(this);
        mStimeLinearLayout.setOnClickListener(this);
        mEtimeLinearLayout.setOnClickListener(this);
        mSDformatTextView.setOnClickListener(this);
        // Only the becoming-checked event changes state, so an uncheck event never overwrites
        // mRecordMode or the time range visibility.
        mRB1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRecordMode = 1;
                    mAllTimeLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        mRB2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRecordMode = 2;
                    mAllTimeLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        // Without a parent nothing is requested, and the labels keep whatever text the layout
        // gives them.
        if (getMyParentFragment() != null){
            getMyParentFragment().getVideoManage();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_manage_layout;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.video_manage_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.video_manage_stime:
                showTimeChoiceFragment(v.getId(), mStimeTextView.getText().toString().trim());
                break;
            case R.id.video_manage_etime:
                showTimeChoiceFragment(v.getId(), mEtimeTextView.getText().toString().trim());
                break;
            case R.id.video_manage_sd_format:
                CreatDialog(1, mActivity.getResources().getString(R.string.video_manage_string10));
                break;
            case R.id.video_manage_save:
                // Both labels must hold "H:M" text with numeric parts, or parsing throws; initData
                // and setChioseTime only write that form.
                int[] stime = formatTime(mStimeTextView.getText().toString());
                int[] etime = formatTime(mEtimeTextView.getText().toString());
                // s1 is true when the end is not after the start: hours are compared first, and
                // minutes only when the hours are equal. For example, 08:30 to 08:30 gives 0 hours
                // then 0 minutes, so true; 09:00 to 08:00 gives -1 hours, so true; 08:00 to 08:15
                // gives false.
                boolean s1 = etime[0] - stime[0] > 0 ? false : etime[0] - stime[0] == 0 ? etime[1] - stime[1] <= 0 ? true : false : true;
                // s2 marks the 00:00 to 00:00 pair, which is let through even though s1 is true
                // for it.
                boolean s2 = stime[1] == 0 && etime[1] == 0 && stime[0] == 0 && etime[0] == 0;
                if (s1 && !s2) {
                    //TimeErr
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string49));
                } else {
                    // The order is start hour, start minute, end hour, end minute, the same layout
                    // initData reads from getRecordSched.
                    List<Integer> list = new ArrayList<>();
                    list.add(stime[0]);
                    list.add(stime[1]);
                    list.add(etime[0]);
                    list.add(etime[1]);
                    getMyParentFragment().setVideoManage(mRecordMode, list);
                }
                break;
            default:
                break;
        }
    }

    /**
     * type is the id of the clicked row, the same value setChioseTime switches on to pick which
     * label to update. time must be "H:M" text, or parseInt throws.
     */
    private void showTimeChoiceFragment(int type, String time) {
        TimeChoiceDialogFragment mTimeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mTimeChoiceDialogFragment)) {
            String[] timeFormat = time.split(":");
            mTimeChoiceDialogFragment.setHourMinute(Integer.parseInt(timeFormat[0]), Integer.parseInt(timeFormat[1]));
            mTimeChoiceDialogFragment.setFromType(type);
            mTimeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }

    /**
     * Ids other than the two time rows are ignored, and both labels stay unchanged.
     */
    public void setChioseTime(int type, int hour, int minute) {
        String time = formatTime(hour, minute);
        switch (type) {
            case R.id.video_manage_stime:
                mStimeTextView.setText(time);
                break;
            case R.id.video_manage_etime:
                mEtimeTextView.setText(time);
                break;
        }
    }


    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Settings reply; it is ignored when the bean or its data is null, so the screen keeps
            // its current values.
            case 1048706:
                VideoManageBean mVideoManageBean = (VideoManageBean) msg.obj;
                if (mVideoManageBean != null && mVideoManageBean.getData() != null) {
                    initData(mVideoManageBean);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Mode 1 checks the first button; any other value, including the default 0, checks the second.
     * setChecked fires the radio listener when the state changes, so if the second button was not
     * already checked, a loaded 0 becomes 2.
     */
    public void initData(VideoManageBean videoManageBean) {
        if (videoManageBean.getData().getRecordMode() != null) {
            mRecordMode = videoManageBean.getData().getRecordMode();
        }
        if (mRecordMode == 1) {
            mRB1.setChecked(true);
            mAllTimeLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mRB2.setChecked(true);
            mAllTimeLinearLayout.setVisibility(View.GONE);
        }
        // A schedule with fewer than four values leaves both time labels as they were.
        List<Integer> timeList = new ArrayList<>();
        if (videoManageBean.getData().getRecordSched() != null) {
            timeList = videoManageBean.getData().getRecordSched();
        }
        if (timeList != null && timeList.size() >= 4) {
            mStimeTextView.setText(formatTime(timeList.get(0), timeList.get(1)));
            mEtimeTextView.setText(formatTime(timeList.get(2), timeList.get(3)));
        }
        String diskState;
        // Status -1 and 1 have their own texts; 0 and any other value show the normal text.
        switch (videoManageBean.getData().getSDStatus()) {
            case -1:
                diskState = getString(R.string.disk_state_ipc1);
                break;
            case 0:
                diskState = getString(R.string.disk_state_normal);
                break;
            case 1:
                diskState = getString(R.string.disk_record_state_v1);
                break;
            default:
                diskState = getString(R.string.disk_state_normal);
                break;
        }
        mSDstatsTextView.setText(diskState);
        // The day count gets a unit suffix from resources; the space values are shown as given
        // with "MB" appended.
        mSDdayTextView.setText(videoManageBean.getData().getSDRecordableDays() + getString(R.string.video_manage_string11));
        mSDinfoTextView.setText(videoManageBean.getData().getSDTotalSpace() + "MB");
        mSDremainTextView.setText(videoManageBean.getData().getSDFreeSpace() + "MB");
    }

    /**
     * Zero-pads each part under 10: (7, 5) gives "07:05" and (12, 30) gives "12:30".
     */
    private String formatTime(int hour, int mintue) {
        String timeFormat = "";
        if (hour < 10) {
            timeFormat = timeFormat + "0" + hour;
        } else {
            timeFormat = timeFormat + hour;
        }
        if (mintue < 10) {
            timeFormat = timeFormat + ":0" + mintue;
        } else {
            timeFormat = timeFormat + ":" + mintue;
        }
        return timeFormat;
    }

    /**
     * Splits on ":" and parses both parts, so "08:30" gives {8, 30}. Text without a colon makes
     * timeArr[1] throw ArrayIndexOutOfBoundsException.
     */
    private int[] formatTime(String time) {
        int[] timeFormat = new int[2];
        String[] timeArr = time.split(":");
        timeFormat[0] = Integer.parseInt(timeArr[0]);
        timeFormat[1] = Integer.parseInt(timeArr[1]);
        return timeFormat;
    }

    /**
     * type 1 and the content go to the confirm dialog; the confirmation comes back through
     * selectSure.
     */
    private void CreatDialog(int type, String content) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(content, type);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * The id is not checked, so any confirmation starts the SD card format.
     */
    public void selectSure(int id) {
        getMyParentFragment().setVideoManageSDFormat();
    }
}
