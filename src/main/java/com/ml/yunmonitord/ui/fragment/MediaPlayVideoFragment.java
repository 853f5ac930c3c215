/*
 * Plays back recorded video for one device, or for one child channel of it, on a timebar of the
 * chosen day. initCreat picks the channel, asks the presenter for the device time settings and the
 * day's record list, and builds two calendar fragments and a VideoPlayHelper2 bound to the
 * PlayLayout. Presenter replies arrive in handleMessage, which loads the day's time parts into
 * both TimeRuleView bars (portrait and landscape), points the helper at the first part and may
 * start playback. Drags on either bar seek the helper or mirror the other bar, and helper progress
 * in videoCurrent moves both bars and the calendar clock. Picking a day (updataDateSelect) or a
 * channel (changeOpenDevice) stops playback and any recording, clears the bars and queries again,
 * while owned==0 devices get their share rule rechecked every minute.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.TimeSetBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.MediaPlayVideoFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AnimationUtil;
import com.ml.yunmonitord.util.CacheUtil;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.MemorySizeUtil;
import com.ml.yunmonitord.util.MonthBinaryUtils;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.VideoPlayHelper2;
import com.ml.yunmonitord.view.calendarview.Calendar;
import com.ml.yunmonitord.view.timebar.TimeRuleView;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 视频查看的view
 */

public class MediaPlayVideoFragment extends BasePresenterFragment<MediaPlayVideoFragmentPersenter> implements VideoPlayHelper2.VideoCallBack, PermissionUtils.PermissionGrant, PlayLayout.PlayLayoutListener {
    public static final String TAG = "MediaPlayVideoFragment";
    @BindView(R.id.media_play_video_layout_title)
    TitleView mediaPlayVideoLayoutTitle;                //标题栏
    @BindView(R.id.media_play_video_layout_day_fl)
    FrameLayout mediaPlayVideoLayoutDayFl;              //日历的界面
    private CalendarFragment mCalendarFragment;         // 竖屏日历
    private CalendarFragment mCalendarFragment2;        // 横屏日历
    private MediaPlayVideoChannelFragment mMediaPlayChannelFragment;    //切换通道等的界面，和日历一个布局
    @BindView(R.id.media_play_video_layout_video_textureview)
    PlayLayout mediaPlayVideoLayoutVideoTextureview;         //视频播放view
    @BindView(R.id.media_play_video_layout_video_timebarview)
    TimeRuleView mediaPlayVideoLayoutVideoTimebarview;       //时间轴滚动的view
    @BindView(R.id.media_play_video_layout_video_timebarview2)
    TimeRuleView mediaPlayVideoLayoutVideoTimebarview2;       //横屏时间轴滚动的view
    @BindView(R.id.media_play_video_layout_video_day_choose)
    ImageView mediaPlayVideoLayoutVideoDayChoose;           //日历
    @BindView(R.id.media_play_video_layout_video_channel_choose)
    ImageView mediaPlayVideoLayoutVideoChannelChoose;       //选择 通道
    @BindView(R.id.media_play_video_layout_video_monitor)
    ImageView mediaPlayVideoLayoutVideoMonitor;             //监听
    @BindView(R.id.media_play_video_layout_video_video)
    ImageView mediaPlayVideoLayoutVideoVideo;               //录制视频
    @BindView(R.id.media_play_video_layout_video_screen_shot)
    ImageView mediaPlayVideoLayoutVideoScreenShot;          //截屏
    @BindView(R.id.media_play_video_layout_video_full_screen)
    ImageView mediaPlayVideoLayoutVideoFullScreen;          //全屏
    @BindView(R.id.media_play_video_layout_video_multiple_add)
    ImageView mediaPlayVideoLayoutVideoMultipleAdd;         //倍率加
    @BindView(R.id.media_play_video_layout_video_multiple_lessen)
    ImageView mediaPlayVideoLayoutVideoMultipleLessen;      //倍率减
    @BindView(R.id.media_play_video_layout_video_multiple_text)
    TextView mediaPlayVideoLayoutVideoMultipleText;         //倍率显示
    @BindView(R.id.media_play_video_layout_video_play)
    ImageView mediaPlayVideoLayoutVideoPlay;                //播放视频
    @BindView(R.id.media_play_video_layout_switch_channel)
    TextView mediaPlayVideoLayoutSwitchChannel;             //切换通道
    @BindView(R.id.media_play_video_layout_video_bottom)
    ConstraintLayout mediaPlayVideoLayoutVideoBottom;       //包含了 日历 选择通道   录制  监听视频播放的其他界面
    @BindView(R.id.media_play_video_layout_video_title)
    TextView mediaPlayVideoLayoutVideoTitle;                //视频查看的内容
    @BindView(R.id.media_play_video_layout_video_back)
    ImageView mediaPlayVideoLayoutVideoBack;                //返回
    @BindView(R.id.media_play_video_layout_video_cl)
    ConstraintLayout mediaPlayVideoLayoutVideoCl;           //包含了 视频播放view 日历 选择通道   录制  监听视频播放的全部界面
    @BindView(R.id.media_play_video_layout_video_top)
    ConstraintLayout mediaPlayVideoLayoutVideoTop;          //包含了 标题 日历 选择通道 录制监听视频播放

    private DeviceInfoBean mDeviceInfoBean;                 //传递过来的设备信息
    private ArrayList<DeviceInfoBean> deviceChildList;      //传递过来的通道信息
    private DeviceInfoBean nowSelectChannel = null;          //当前正在播放的通道

    private VideoPlayHelper2 videoPlayHelper;     //播放器帮助类
    /**
     * Device id of the child channel to open first; initCreat compares it with each child's id,
     * and onDestroyView clears it to an empty string.
     */
    String selectIotID = "";
    private boolean recordVideo = false;    //是否录制视频
    /**
     * File path of the recording in progress; startRecord sets it, and stopRecord then deletes
     * that file or registers it with the media store.
     */
    private String path = "";
    /**
     * Wall-clock ms taken right after startRecord returns; stopRecord subtracts it from the stop
     * time to tell short recordings from kept ones.
     */
    private long curClickTime = 0;
    /**
     * Wall-clock ms of the last stopRecord call, compared against curClickTime.
     */
    private long stopClickTime = 0;
    /**
     * True only once the 0x10036 reply shows the device time zone name equals the phone's; while
     * false, queryRecordFileDay returns at once, so no month query reaches the presenter.
     */
    boolean mSameTimeZoneFlag = false;
    /**
     * Start of the time part last handed to the helper by a timebar; cleanTimebarview sets it to
     * -1.
     */
    private int startCurrent;

    /**
     * Read permission at index 0 and write permission at index 1; screenShot and startRecord pair
     * them with request codes 6 and 7.
     */
    String[] permissionRead_Write = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Runs on the looper of the thread that creates the fragment; it carries the one-minute
     * share-rule loop and the 30 s stop runnables, and onDestroyView removes all of them at once.
     */
    Handler shareTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the share-check message is handled; anything else falls through to the base
            // Handler.
            if (msg.what == 0x11007) {
                checkShareTime();
            }
        }
    };

    /**
     * Layout mode passed with the device info to DeviceUtils.ladderControlModel, whose answer
     * picks the vertical layout in getLayoutId and changes back, date and channel handling
     * elsewhere.
     */
    public DeviceUtils.LadderControlModel getLadderControlModel() {
        return mLadderControlModel;
    }

    /**
     * Replaces the mode consulted by every later DeviceUtils.ladderControlModel call in this
     * fragment.
     */
    public void setLadderControlModel(DeviceUtils.LadderControlModel mLadderControlModel) {
        this.mLadderControlModel = mLadderControlModel;
    }

    /**
     * Defaults to HORIZONTAL until setLadderControlModel is called.
     */
    private DeviceUtils.LadderControlModel mLadderControlModel = DeviceUtils.LadderControlModel.HORIZONTAL;

    /**
     * Checks the share rule of this device for the current user; a missing rule or a rule outside
     * its time window posts a message to the MediaPlayFragment bus channel and ends the loop,
     * while a valid rule reschedules the check 60 000 ms later.
     */
    private void checkShareTime() {
        // Reads mDeviceInfoBean and the user info bean without null checks, so both must be
        // present while the loop runs.
        ShareRuleHasPowerBean shareRule = DeviceListController.getInstance().getShareRule(mDeviceInfoBean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId());
        if (shareRule != null) {
            if (!TimeZoneUtil.checkRuleTime(shareRule.rule)) {//超出共享时间，退出播放界面
                LiveDataBusController.getInstance().sendBusMessage("MediaPlayFragment", Message.obtain(null, 0x10079));
            } else {
                // Reposting here is the only thing that keeps the loop alive; a single failed
                // check stops it for good.
                shareTimeHandler.sendEmptyMessageDelayed(0x11007, 1000 * 60);
            }
        } else {
            LiveDataBusController.getInstance().sendBusMessage("MediaPlayFragment", Message.obtain(null, 0x10079));
        }
    }

    @Override
    public MediaPlayVideoFragmentPersenter creatPersenter() {
        return new MediaPlayVideoFragmentPersenter();
    }

    /**
     * Requests channel info for the parent device id; mDeviceInfoBean must already be set, since
     * its id is read without a null check.
     */
    public void getChannelInfo() {
        if (mPersenter != null) {
            mPersenter.getChannelInfo(mDeviceInfoBean.getDeviceId());
        }
    }

    /**
     * Must run before initCreat, which treats a null device as an error and leaves the screen; the
     * arguments are stored as given.
     */
    public void initDevice(DeviceInfoBean deviceInfo, ArrayList<DeviceInfoBean> deviceChildList, String iotID) {
        this.mDeviceInfoBean = deviceInfo;
        this.deviceChildList = deviceChildList;
        this.selectIotID = iotID;
    }


    /**
     * Updates the monitor icon from the helper volume; only exactly 1f or exactly 0f change the
     * icon, which matches the two values the monitor button sets.
     */
    private void changMonitorStatus() {
        if (videoPlayHelper != null) {
            float volume = videoPlayHelper.getVolume();
            if (volume == 1f) {
                mediaPlayVideoLayoutVideoMonitor.setBackgroundResource(R.mipmap.preview_monitor_white);
            } else if (volume == 0f) {
                mediaPlayVideoLayoutVideoMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);
            }
        }
    }

    /**
     * Builds the playback screen in a fixed order: validate the device, start share checks, pick
     * the channel, wire clicks, ask for time settings, schedule the day query, add the calendars,
     * create the player, hook the timebars, then apply group-type and ladder overrides.
     */
    @Override
    public void initCreat() {

        // With no device there is nothing to play, so it toasts, goes back through leftClick and
        // stops here before any view is wired.
        if (mDeviceInfoBean == null) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.deviceInfo_error));
            leftClick();
            return;
        }
        // For owned==0 devices the first share check runs only after 60 000 ms, not immediately,
        // and a message is also posted to the MediaPlayFragment bus channel.
        if (mDeviceInfoBean.getOwned() == 0) {//共享设备定时检查共享时间
            shareTimeHandler.sendEmptyMessageDelayed(0x11007, 1000 * 60);
            LiveDataBusController.getInstance().sendBusMessage("MediaPlayFragment", Message.obtain(null, 0x1007A));
        }

        // The child list is narrowed against the parent device before any channel is chosen from
        // it.
        deviceChildList = Utils.filterChildList(deviceChildList, mDeviceInfoBean);
        mediaPlayVideoLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.remote_playback), this);
        // Type 0 devices play a child channel; an empty list returns early, leaving clicks,
        // calendars, player and timebars all unset.
        if (mDeviceInfoBean.getDeviceType() == 0) {
            if (deviceChildList == null || deviceChildList.size() == 0) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.sub_device_information_abnormal_refresh_device_list_again));
                return;
            }
            // If no child matches selectIotID, the first child channel is used.
            if (!TextUtils.isEmpty(selectIotID)) {
                // Starts from the first child so that an id matching no child still leaves a
                // channel to play.
                nowSelectChannel = deviceChildList.get(0);
                for (DeviceInfoBean child : deviceChildList) {
                    if (child.getDeviceId().equals(selectIotID)) {
                        nowSelectChannel = child;
                        break;
                    }
                }
            } else {
                nowSelectChannel = deviceChildList.get(0);
            }
        } else {
            // Any other device type plays the device itself as its only channel.
            nowSelectChannel = mDeviceInfoBean;
        }

        // Every control routes to onSingleClick through this fragment as the listener.
        mediaPlayVideoLayoutVideoDayChoose.setOnClickListener(this);
        mediaPlayVideoLayoutVideoChannelChoose.setOnClickListener(this);
        mediaPlayVideoLayoutVideoMonitor.setOnClickListener(this);
        mediaPlayVideoLayoutVideoVideo.setOnClickListener(this);
        mediaPlayVideoLayoutVideoScreenShot.setOnClickListener(this);
        mediaPlayVideoLayoutVideoFullScreen.setOnClickListener(this);
        mediaPlayVideoLayoutVideoMultipleAdd.setOnClickListener(this);
        mediaPlayVideoLayoutVideoMultipleLessen.setOnClickListener(this);
        mediaPlayVideoLayoutVideoPlay.setOnClickListener(this);
        mediaPlayVideoLayoutVideoTextureview.setOnClickListener(this);
        mediaPlayVideoLayoutVideoBack.setOnClickListener(this);
        mediaPlayVideoLayoutSwitchChannel.setOnClickListener(this);
        mediaPlayVideoLayoutTitle.setLayoutBg(R.color.white);
        mediaPlayVideoLayoutTitle.setTitleColor(R.color.black);


        // Month queries stay blocked until the time-settings reply confirms both zones match.
        mSameTimeZoneFlag = false;
        if (mPersenter != null) {
            // Time settings for the parent device; the reply comes back as case 0x10036 in
            // handleMessage.
            mPersenter.getTimeSet(mDeviceInfoBean.getDeviceId(),1);
        }

        // Both return values are discarded here; the calls only format startTime and log it.
        getDateFromStart(); //处理跳转时间
        getTimeFromStart();
        // The day query runs 500 ms later on a new Handler, so it starts after this method has
        // created the calendars and the player; this Handler is not the one cleared in
        // onDestroyView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                queryRecordList();
            }
        }, 500);
        // The switch-channel text is shown only for type 0 devices that DeviceUtils.isHVR rejects.
        if (mDeviceInfoBean.getDeviceType() == 0 && !DeviceUtils.isHVR(mDeviceInfoBean)) {
            mediaPlayVideoLayoutSwitchChannel.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutSwitchChannel.setOnClickListener(this);
        } else {
            mediaPlayVideoLayoutSwitchChannel.setVisibility(View.GONE);
        }
        // Button visibility follows the activity's requested orientation, not the argument.
        showLandscapeFuncationFragment(true);

        // Portrait calendar goes into the day frame.
        addClendarFragment();

        // Landscape calendar goes into the full-screen container and starts hidden.
        addClendarFragment2();

        // The helper is built on the application context; setting the view, click target and
        // progress listener before use lets videoCurrent and videoStausCallBack reach this
        // fragment.
        videoPlayHelper = new VideoPlayHelper2(MyApplication.getInstance());
        videoPlayHelper.setTextureView(mediaPlayVideoLayoutVideoTextureview);
        videoPlayHelper.setTextureViewClick(MediaPlayVideoFragment.this);
        videoPlayHelper.videoPrepare();
        videoPlayHelper.setVideoCurrentListen(MediaPlayVideoFragment.this);
        // Runs after the helper exists so the monitor icon matches its starting volume.
        changMonitorStatus();
        // Must follow helper creation, because the timebar listeners call videoPlayHelper without
        // null checks.
        initTimebar();
        // Lets the first onResume after creation skip playVideo; only a resume that follows
        // onPause replays.
        isFirstEnter = true;
        // When embedded from the cloud screen the parent shows the title, so this one is hidden.
        if (fromCloudFlag){
            mediaPlayVideoLayoutTitle.setVisibility(View.GONE);
        }
        // Group type 3 hides day and channel choices and titles the screen from the alarm_info and
        // playback strings.
        if (deviceGroupType == 3) {
            mediaPlayVideoLayoutSwitchChannel.setVisibility(View.GONE);
            mediaPlayVideoLayoutDayFl.setVisibility(View.GONE);
            mediaPlayVideoLayoutTitle.initTitleView(R.mipmap.arrow_left, getString(R.string.alarm_info) + getString(R.string.playback), this);
            mediaPlayVideoLayoutVideoDayChoose.setVisibility(View.GONE);
        }

//判断是否为阶梯竖屏界面
        if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
            // The ladder layout hides the switch text and relies on the channel-choose button set
            // up in ladderInitView.
            mediaPlayVideoLayoutSwitchChannel.setVisibility(View.GONE);
            ladderInitView();
        }
    }

    /**
     * Sets the vertical ladder controls: status bar changed, portrait timebar and top bar shown,
     * title and full-screen button hidden; the day button appears only for group 1 and the channel
     * button only for type 0 devices.
     */
    private void ladderInitView() {
        ((HomeAcitivty) mActivity).changeStatusBar(true);
        mediaPlayVideoLayoutVideoTimebarview.setVisibility(View.VISIBLE);
        mediaPlayVideoLayoutTitle.setVisibility(View.GONE);
        mediaPlayVideoLayoutVideoFullScreen.setVisibility(View.GONE);

        if (deviceGroupType == 1) {
            mediaPlayVideoLayoutVideoDayChoose.setVisibility(View.VISIBLE);
        }
        if (mDeviceInfoBean.getDeviceType() == 0) {
            mediaPlayVideoLayoutVideoChannelChoose.setVisibility(View.VISIBLE);
        } else {
            mediaPlayVideoLayoutVideoChannelChoose.setVisibility(View.GONE);
        }
        mediaPlayVideoLayoutVideoTop.setVisibility(View.VISIBLE);
        mediaPlayVideoLayoutVideoBack.setVisibility(View.VISIBLE);
        mediaPlayVideoLayoutVideoTitle.setVisibility(View.VISIBLE);
    }


    /**
     * Splits the date on "-" and parses the first two pieces as year and month; fewer than two
     * pieces or non-digit pieces throw.
     */
    private void queryRecordFileDay(String data) {
        if (mPersenter != null) {
            String[] split = data.split("-");
            queryRecordFileDay(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
        }
    }

    /**
     * Month query for the calendar; it returns at once while mSameTimeZoneFlag is false and needs
     * a current channel.
     */
    private void queryRecordFileDay(int year, int month) {
        if (!mSameTimeZoneFlag) { //时区不同禁止对时间日期的获取
            return;
        }
        if (mPersenter != null && nowSelectChannel != null) {
            mPersenter.queryRecordFileDay(nowSelectChannel.getDeviceId(), year, month);
        }
    }

    /**
     * Group 3 queries the day of startTime; every other group queries today.
     */
    private boolean queryRecordList() {
        String nowTimeDay = TimeUtils.getNowTimeDay();
        return queryRecordList(deviceGroupType == 3 ? getDateFromStart() : nowTimeDay);
    }

    /**
     * Asks the presenter for one day's record list; a future day shows a toast and returns false,
     * while an unparsable day still queries and returns true.
     */
    private boolean queryRecordList(String day) {
        try {
            // A negative result from isYeaterday2 marks the day as later than today.
            boolean isFutureDay = TimeUtils.isYeaterday2(day) < 0;
            if (isFutureDay) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.selected_date_greater_than_the_current));
                return false;
            } else {
                if (mPersenter != null) {
                    mPersenter.preQueryRecordList(nowSelectChannel.getDeviceId(), day);
                }
            }
        } catch (ParseException e) {
            // The query still goes out when the day cannot be parsed, so a bad format is left to
            // the presenter.
            if (mPersenter != null) {
                mPersenter.preQueryRecordList(nowSelectChannel.getDeviceId(), day);
            }
        }
        // True means a query was attempted, or the presenter was null; updataDateSelect passes
        // this value to its caller.
        return true;
    }

    /**
     * Saves a still frame of the current video under a name built from the device id and its
     * nickname, or its name when the nickname is empty.
     */
    private void screenShot(VideoPlayHelper2 videoPlayHelper) {
        // When Android would not show a rationale for either permission, it asks through
        // PermissionUtils unless requestMultiPermissions already reports success.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionRead_Write[0]) ||
                !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionRead_Write[1])) {
            if (!PermissionUtils.requestMultiPermissions(mActivity, new int[]{6, 7}, this)) {
                PermissionUtils.requestMultiResult(mActivity, permissionRead_Write, new int[]{6, 7}, this);
            }
        }
        // The same call gates the capture; when it returns false nothing is captured on this tap,
        // and onPermissionGranted does not retry.
        if (PermissionUtils.requestMultiPermissions(mActivity, new int[]{6, 7}, this)) {
            String filePath = FileNameUtils.creatScreenShotFileName(mDeviceInfoBean.getDeviceId(), TextUtils.isEmpty(mDeviceInfoBean.getDeviceNickName()) ? mDeviceInfoBean.getDeviceName() : mDeviceInfoBean.getDeviceNickName());
            boolean screenShotFlag = videoPlayHelper.screenShot(new File(filePath));
            // On success the media file list is told to refresh over the bus and the new file is
            // added to the media store.
            if (screenShotFlag) {
                LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 0x1001F));
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_success));
                CacheUtil.updateMediaStore(mActivity, filePath);
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_fail_video_is_play));
            }
        }
    }

    /**
     * Starts recording to a new file after the same permission steps as screenShot, a free-space
     * check and a check that playback is in PREPARE_PLAY.
     */
    private void startRecord(VideoPlayHelper2 videoPlayHelper) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionRead_Write[0]) ||
                !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionRead_Write[1])) {
            if (!PermissionUtils.requestMultiPermissions(mActivity, new int[]{6, 7}, this)) {
                PermissionUtils.requestMultiResult(mActivity, permissionRead_Write, new int[]{6, 7}, this);
            }
        }
        if (PermissionUtils.requestMultiPermissions(mActivity, new int[]{6, 7}, this)) {
            // The threshold comes from the "disk_space" preference as a string, "50" by default,
            // parsed as a long; a non-numeric stored value throws here.
            if (!MemorySizeUtil.checkFreeSpace(Long.parseLong(SharedPreferencesUtils.getSharedPreferencesDataString(StringConstantResource.SHAREDPREFERENCES_NAME, "disk_space", "50")))) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.insufficient_disk_space));
                return;
            }
            // path changes before the status check, so it holds the new name even when recording
            // does not start.
            path = FileNameUtils.creatRecordFileName(mDeviceInfoBean.getDeviceId(), TextUtils.isEmpty(mDeviceInfoBean.getDeviceNickName()) ? mDeviceInfoBean.getDeviceName() : mDeviceInfoBean.getDeviceNickName());
            File file = new File(path);
            // Only PREPARE_PLAY allows recording; buffering, paused or stopped playback gets the
            // failure toast.
            if (videoPlayHelper.getPlayStatus() == VideoPlayHelper2.PlayStatus.PREPARE_PLAY) {
                boolean startRecordFlag = videoPlayHelper.startRecord(file);
                if (startRecordFlag) {
                    recordVideo = true;
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.start_video));
                    mediaPlayVideoLayoutVideoTextureview.showHideRecord(true);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.record_fail_video_is_play));
                }
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.record_fail_video_is_play));
            }
        }
    }

    /**
     * Ends recording, hides the record mark and clears recordVideo; a stop less than 3000 ms after
     * the start tap deletes the file, e.g. start at 10 000 and stop at 12 500 gives 2 500, so the
     * file is deleted.
     */
    private void stopRecord(VideoPlayHelper2 videoPlayHelper) {
        boolean b = videoPlayHelper.stopRecord();
        // The mark is hidden whatever stopRecord returned.
        mediaPlayVideoLayoutVideoTextureview.showHideRecord(false);
        stopClickTime = System.currentTimeMillis();
        recordVideo = false;
        if ((stopClickTime - curClickTime < 3000)) {//三秒内停止录制不保存视频文件
            CacheUtil.deleteFile(path);
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.delete_file_directly));
        } else {
            // A longer recording is announced and registered only when the helper reported
            // success.
            if (b) {
                LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 0x1001F));
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.stop_video));
                CacheUtil.updateMediaStore(mActivity, path);
            }
        }
    }

    /**
     * Cleared in onPause and set again in onResume or initCreat, so replay on resume happens once
     * per pause.
     */
    boolean isFirstEnter = false;

    /**
     * After a pause, playback restarts at the portrait timebar position.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstEnter) {
            if (videoPlayHelper != null) {
                videoPlayHelper.playVideo(mediaPlayVideoLayoutVideoTimebarview.getCurrentTime());
            }
            isFirstEnter = true;
        }
    }

    /**
     * Stops playback on every pause and resets the speed label to 1X.
     */
    @Override
    public void onPause() {
        super.onPause();
        isFirstEnter = false;
        if (videoPlayHelper != null) {
            videoPlayHelper.stopVideo();
            if (mediaPlayVideoLayoutVideoMultipleText != null) {
                mediaPlayVideoLayoutVideoMultipleText.setText("1X");
            }
        }
    }

    /**
     * Tears down in order: status bar restored for group 3, pending share checks and 30 s stops
     * dropped, an active recording stopped while the helper still exists, then the helper
     * released.
     */
    @Override
    public void onDestroyView() {
        if (deviceGroupType == 3 && mActivity != null) {
            ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
            ((HomeAcitivty) mActivity).changeStatusBar(false);
        }
        // Clearing all messages ends both the share loop and any pending 30 s stopVideo runnable.
        shareTimeHandler.removeCallbacksAndMessages(null);
        mCalendarFragment = null;
        mCalendarFragment2 = null;
        selectIotID = "";
        // stopRecord must run before release, since it still calls into the helper.
        if (recordVideo) {
            stopRecord(videoPlayHelper);
        }
        // Cloud-embedded screens skip this bus message.
        if (!fromCloudFlag){
            LiveDataBusController.getInstance().sendBusMessage("MediaPlayFragment", Message.obtain(null, 0x1004E));
        }
        if (videoPlayHelper != null) {
            videoPlayHelper.release();
        }

        mMediaPlayChannelFragment = null;
        super.onDestroyView();
    }

    /**
     * Both timebars get matching listeners: while stopped a drag only moves the other bar and the
     * calendar clock, while playing it seeks the helper; leaving recorded time stops the helper,
     * and entering a new part loads it into the helper.
     */
    private void initTimebar() {
        mediaPlayVideoLayoutVideoTimebarview.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int time) {
                // In the stopped state the mirror bar is moved here; during playback videoCurrent
                // moves both bars instead.
                if (videoPlayHelper.getPlayStatus() == VideoPlayHelper2.PlayStatus.NO_PALY) {
                    setTime(time);
                    mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime(time);
                }
                // Any state other than NO_PALY, including paused, seeks to the new second.
                if (videoPlayHelper.getPlayStatus() != VideoPlayHelper2.PlayStatus.NO_PALY) {
                    videoPlayHelper.seekTo(time);
                }
            }

            @Override
            public void onTimeNotTimePart() {
                videoPlayHelper.stop();
                mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
                Log.e("MediaPlayVideoFragment", "onTimeNotTimePart");
            }

            // The portrait bar only loads the new part; playback does not start from here.
            @Override
            public void onReflashVideoPath(TimeRuleView.TimePart timePart) {
                videoPlayHelper.setPath(timePart.iotid, timePart.startTime, timePart.endTime);
                startCurrent = timePart.startTime;
            }
        });


        mediaPlayVideoLayoutVideoTimebarview2.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int time) {
                if (videoPlayHelper.getPlayStatus() == VideoPlayHelper2.PlayStatus.NO_PALY) {
                    setTime(time);
                    mediaPlayVideoLayoutVideoTimebarview.setCurrentTime(time);
                }
                if (videoPlayHelper.getPlayStatus() != VideoPlayHelper2.PlayStatus.NO_PALY) {
                    videoPlayHelper.seekTo(time);
                }
            }

            @Override
            public void onTimeNotTimePart() {
                videoPlayHelper.stop();
                mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
                Log.e("MediaPlayVideoFragment", "onTimeNotTimePart");
            }

            @Override
            public void onReflashVideoPath(TimeRuleView.TimePart timePart) {
                videoPlayHelper.setPath(timePart.iotid, timePart.startTime, timePart.endTime);
                startCurrent = timePart.startTime;
                // The landscape bar also simulates a tap on the play button, so landing on a new
                // part starts it at once.
                onSingleClick(mediaPlayVideoLayoutVideoPlay);
            }
        });
    }


    /**
     * Chooses the vertical layout when the ladder mode applies to this device, otherwise the
     * normal one.
     */
    @Override
    public int getLayoutId() {
        return DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel()) ? R.layout.fragment_media_play_video_vertical_layout : R.layout.fragment_media_play_video_layout;
    }

    /**
     * Closes overlays one per press: the ladder channel list first, then whatever sits in the
     * full-screen container, and finally full screen itself; false lets the activity handle the
     * press.
     */
    @Override
    public boolean onBackPressed() {
        // The channel list in the ladder frame slides away first.
        Fragment fragmentBack = getFragment(R.id.media_play_video_layout_channel_fl);// 阶梯时切换通道的fragment
        if (fragmentBack != null) {
            removeFragment((BaseFragment) fragmentBack, R.anim.slide_down_in, R.anim.slide_down_out);
            return true;
        }
        Fragment fragmentFullClBack = getFragment(R.id.media_play_video_layout_full_cl);
        if (fragmentFullClBack != null) {
            if (fragmentFullClBack instanceof CalendarFragment) {
                // A hidden calendar means nothing is open here, so the press either leaves the
                // screen or exits full screen.
                if (fragmentFullClBack.isHidden()) {
                    // A visible full-screen button means portrait; with the ladder mode too, a bus
                    // message goes to MediaPlayFragment and false hands the press on.
                    if (mediaPlayVideoLayoutVideoFullScreen.getVisibility() != View.GONE || DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                        LiveDataBusController.getInstance().sendBusMessage("MediaPlayFragment", Message.obtain(null, 0x10079));
                        return false;
                    }
                    fullScreenChange(false);
                } else {
                    // A visible landscape calendar is hidden, not removed, so its state is kept
                    // for the next day pick.
                    hideFragment((CalendarFragment) fragmentFullClBack);
                }
            } else {
                // Any other fragment here, such as the landscape channel list, slides out to the
                // right.
                removeFragment((BaseFragment) fragmentFullClBack, R.anim.slide_right_in, R.anim.slide_right_out);
            }
            return true;
        }

        // Portrait or ladder with no overlay lets the activity go back; landscape leaves full
        // screen instead.
        if (mediaPlayVideoLayoutVideoFullScreen.getVisibility() != View.GONE || DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
            return false;
        }
        fullScreenChange(false);
        return true;
    }

    /**
     * Shows the channel list in the channel frame; one instance is reused and it is only replaced
     * in when not already added.
     */
    private void showSwitchChannel() {
        if (mMediaPlayChannelFragment == null) {
            mMediaPlayChannelFragment = new MediaPlayVideoChannelFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayChannelFragment)) {
            // Group 2 also passes the parent id and type 2 to the list.
            if (deviceGroupType == 2) {
                mMediaPlayChannelFragment.setData(deviceChildList);
                mMediaPlayChannelFragment.setGroupId(mDeviceInfoBean.getDeviceId());
                mMediaPlayChannelFragment.setType(2);
            } else {
                mMediaPlayChannelFragment.setData(deviceChildList);
            }
            // Type 2 places the list in the portrait or ladder frame.
            mMediaPlayChannelFragment.setNowType(2);
            replaceFragment(mMediaPlayChannelFragment, R.id.media_play_video_layout_channel_fl, "MediaPlayVideoChannelFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    /**
     * Landscape variant: the same reused list with type 1, placed in the full-screen container.
     */
    private void showSwitchChannel2() {
        if (mMediaPlayChannelFragment == null) {
            mMediaPlayChannelFragment = new MediaPlayVideoChannelFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayChannelFragment)) {
            mMediaPlayChannelFragment.setData(deviceChildList);
            mMediaPlayChannelFragment.setNowType(1);
            replaceFragment(mMediaPlayChannelFragment, R.id.media_play_video_layout_full_cl, "MediaPlayVideoChannelFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    /**
     * Dispatches every control tap by view id; taps on unknown ids do nothing.
     */
    @Override
    public void onSingleClick(View v) {
        int id = v.getId();
        // Portrait switch text opens the channel frame list.
        if (id == R.id.media_play_video_layout_switch_channel) {
            showSwitchChannel();
        } else if (id == R.id.media_play_video_layout_video_day_choose) {
            showFragment(mCalendarFragment2);
        } else if (id == R.id.media_play_video_layout_video_channel_choose) {
            if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                showSwitchChannel();
            } else {
                showSwitchChannel2();
            }
        } else if (id == R.id.media_play_video_layout_video_monitor) {
            // Toggles only between 0f and 1f, the two values changMonitorStatus maps to icons.
            if (videoPlayHelper.getVolume() != 0.0f) {
                videoPlayHelper.setVolume(0f);
            } else {
                videoPlayHelper.setVolume(1f);
            }
            changMonitorStatus();
        } else if (id == R.id.media_play_video_layout_video_video) {
            // recordVideo decides whether this tap stops or starts.
            if (recordVideo) {
                stopRecord(videoPlayHelper);
            } else {
                startRecord(videoPlayHelper);
                // Taken after startRecord returns, even if it refused to start.
                curClickTime = System.currentTimeMillis();
            }
        } else if (id == R.id.media_play_video_layout_video_screen_shot) {
            screenShot(videoPlayHelper);
        } else if (id == R.id.media_play_video_layout_video_full_screen) {
            fullScreenChange(true);
        } else if (id == R.id.media_play_video_layout_video_multiple_add) {
            // Speed can change only while buffering or playing; an empty speed text leaves the
            // label as is.
            if (videoPlayHelper != null) {
                if (videoPlayHelper.getPlayStatus() == VideoPlayHelper2.PlayStatus.BUFFING_PLAY || videoPlayHelper.getPlayStatus() == VideoPlayHelper2.PlayStatus.PREPARE_PLAY) {
                    String speedText = videoPlayHelper.setPlaybackSpeed(true);
                    if (!TextUtils.isEmpty(speedText)) {
                        mediaPlayVideoLayoutVideoMultipleText.setText(speedText + "X");
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.only_adjusted_during_playback));
                }
            }
        } else if (id == R.id.media_play_video_layout_video_multiple_lessen) {
            if (videoPlayHelper != null) {
                if (videoPlayHelper.getPlayStatus() == VideoPlayHelper2.PlayStatus.BUFFING_PLAY || videoPlayHelper.getPlayStatus() == VideoPlayHelper2.PlayStatus.PREPARE_PLAY) {
                    String speedText = videoPlayHelper.setPlaybackSpeed(false);
                    if (!TextUtils.isEmpty(speedText)) {
                        mediaPlayVideoLayoutVideoMultipleText.setText(speedText + "X");
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.only_adjusted_during_playback));
                }
            }
        } else if (id == R.id.media_play_video_layout_video_play || id == R.id.video_reset) {
            // The play button and video_reset share this path.
            if (videoPlayHelper != null) {
                // Stopped with no time parts for the day means there is nothing to play, so only a
                // hint is shown.
                if (videoPlayHelper.getPlayStatus() == VideoPlayHelper2.PlayStatus.NO_PALY && (mediaPlayVideoLayoutVideoTimebarview.getmTimePartList() == null || mediaPlayVideoLayoutVideoTimebarview.getmTimePartList().size() == 0)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_confirm_whether_there_any_video_file_on_that_day));
                } else {
                    // The icon follows playVideo's boolean: true shows the stop icon, false the
                    // play icon.
                    if (videoPlayHelper.playVideo(mediaPlayVideoLayoutVideoTimebarview.getCurrentTime())) {
                        mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);
                    } else {
                        mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
                    }
                    // The speed label is refreshed from the helper after each attempt.
                    String speed = videoPlayHelper.getSpeed();
                    mediaPlayVideoLayoutVideoMultipleText.setText(speed + "X");
                }

            }
        } else if (id == R.id.media_play_video_layout_video_textureview) {
            // Portrait taps toggle only the bottom bar; landscape taps toggle top and bottom
            // together, both driven by the bottom bar's current visibility.
            if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                if (mediaPlayVideoLayoutVideoBottom != null) {
                    if (mediaPlayVideoLayoutVideoBottom.getVisibility() == View.VISIBLE) {
                        mediaPlayVideoLayoutVideoBottom.setVisibility(View.GONE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_bottom, mediaPlayVideoLayoutVideoBottom);
                    } else {
                        mediaPlayVideoLayoutVideoBottom.setVisibility(View.VISIBLE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_bottom_to_middle, mediaPlayVideoLayoutVideoBottom);
                    }
                }

            } else {
                if (mediaPlayVideoLayoutVideoBottom != null) {
                    if (mediaPlayVideoLayoutVideoBottom.getVisibility() == View.VISIBLE) {
                        mediaPlayVideoLayoutVideoTop.setVisibility(View.GONE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_top, mediaPlayVideoLayoutVideoTop);
                        mediaPlayVideoLayoutVideoBottom.setVisibility(View.GONE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_bottom, mediaPlayVideoLayoutVideoBottom);
                    } else {
                        mediaPlayVideoLayoutVideoTop.setVisibility(View.VISIBLE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_top_to_middle, mediaPlayVideoLayoutVideoTop);
                        mediaPlayVideoLayoutVideoBottom.setVisibility(View.VISIBLE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_bottom_to_middle, mediaPlayVideoLayoutVideoBottom);
                    }
                }
            }

        } else if (id == R.id.media_play_video_layout_video_back) {
            // In the ladder layout the back icon leaves the screen; otherwise it leaves full
            // screen.
            if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                mActivity.onBackPressed();
            } else {
                fullScreenChange(false);
            }
        }

    }

    /**
     * Switches between full screen and the embedded player: status bar and orientation go to the
     * activity first, then the title, timebar, switch text and video container constraints change,
     * and the buttons are picked last.
     */
    public void fullScreenChange(boolean isFullScreen) {
        ((HomeAcitivty) mActivity).changeStatusBar(isFullScreen);
        ((HomeAcitivty) mActivity).screenCrientation(isFullScreen);
        if (isFullScreen) {

            // Cloud-embedded screens hide the parent's title; getParentFragment must be a
            // MediaPlayVideoFragment2 here.
            if (fromCloudFlag) {
                ((MediaPlayVideoFragment2) getParentFragment()).showTitle(false);
            }
            mediaPlayVideoLayoutVideoTimebarview.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutTitle.setVisibility(View.GONE);
            mediaPlayVideoLayoutSwitchChannel.setVisibility(View.GONE);

            // 0 is ConstraintLayout's parent id, so all four edges pin to the parent.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaPlayVideoLayoutVideoCl.getLayoutParams();
            layoutParams.rightToRight = 0;
            layoutParams.leftToLeft = 0;
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = 0;
            // Both ratio terms are 0, so no aspect ratio applies and the container fills the
            // screen.
            layoutParams.dimensionRatio = "0:0";
            mediaPlayVideoLayoutVideoCl.setLayoutParams(layoutParams);
            showLandscapeFuncationFragment(isFullScreen);
        } else {
            // The portrait timebar is hidden outside full screen.
            mediaPlayVideoLayoutVideoTimebarview.setVisibility(View.GONE);
            if (fromCloudFlag) {
                ((MediaPlayVideoFragment2) getParentFragment()).showTitle(true);
                mediaPlayVideoLayoutTitle.setVisibility(View.GONE);
            } else {
                mediaPlayVideoLayoutTitle.setVisibility(View.VISIBLE);
            }
            // The switch text returns only for type 0, non-HVR devices outside group 3, matching
            // initCreat.
            if (mDeviceInfoBean != null && mDeviceInfoBean.getDeviceType() == 0 && !DeviceUtils.isHVR(mDeviceInfoBean) && deviceGroupType != 3) {
                mediaPlayVideoLayoutSwitchChannel.setVisibility(View.VISIBLE);
            }

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaPlayVideoLayoutVideoCl.getLayoutParams();
            layoutParams.rightToRight = 0;
            layoutParams.leftToLeft = 0;
            // Top hangs below the title while -1, ConstraintLayout's unset value, drops the top
            // and bottom parent links.
            layoutParams.topToBottom = R.id.media_play_video_layout_title;
            layoutParams.bottomToBottom = -1;
            layoutParams.topToTop = -1;
            // Width to height 1.6 to 1, e.g. a 1080 px wide container is 675 px tall.
            layoutParams.dimensionRatio = "1.6:1";
            mediaPlayVideoLayoutVideoCl.setLayoutParams(layoutParams);
            // Called last so the buttons follow the activity's requested orientation at that
            // moment.
            showLandscapeFuncationFragment(isFullScreen);
        }
    }

    /**
     * Adds the portrait calendar with type 2 to the day frame, creating it once and adding it only
     * when absent.
     */
    public void addClendarFragment() {
        if (mCalendarFragment == null) {
            mCalendarFragment = new CalendarFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mCalendarFragment)) {
            mCalendarFragment.setNowType(2);
            addFragment(mCalendarFragment, R.id.media_play_video_layout_day_fl, "CalendarFragment");
        }

    }

    /**
     * Places the landscape calendar in the full-screen container, type 3 in ladder mode and 1
     * otherwise, then hides it at once; the day-choose button shows it.
     */
    public void addClendarFragment2() {
        if (mCalendarFragment2 == null) {
            mCalendarFragment2 = new CalendarFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2)) {
            mCalendarFragment2.setNowType(DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel()) ? 3 : 1);
            replaceFragment(mCalendarFragment2, R.id.media_play_video_layout_full_cl, "CalendarFragment");
            hideFragment(mCalendarFragment2);
        }

    }

    // 根据屏幕方向切换功能按钮的显示
    private void showLandscapeFuncationFragment(boolean isFullScreen) {
        // Portrait shows only the full-screen button and hides the landscape top bar, back icon
        // and video title.
        if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mediaPlayVideoLayoutVideoFullScreen.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutVideoDayChoose.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoChannelChoose.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoTop.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoBack.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoTitle.setVisibility(View.GONE);
        } else {
            // Landscape hides the full-screen button and shows top bar, back icon and title; the
            // day button appears unless group 3.
            mediaPlayVideoLayoutVideoFullScreen.setVisibility(View.GONE);
            if (deviceGroupType != 3) {
                mediaPlayVideoLayoutVideoDayChoose.setVisibility(View.VISIBLE);
            } else {
                mediaPlayVideoLayoutVideoDayChoose.setVisibility(View.GONE);
            }
            // The channel button stays hidden in both orientations here; ladderInitView is what
            // shows it.
            mediaPlayVideoLayoutVideoChannelChoose.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoTop.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutVideoBack.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutVideoTitle.setVisibility(View.VISIBLE);
            if (deviceGroupType == 3) {
                mediaPlayVideoLayoutVideoDayChoose.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Goes back through the activity unless flagLeftClick reports the click handled, and calls the
     * base version in both cases.
     */
    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    /**
     * Resets playback position state: helper reference time 0 and empty path, both bars at 0 with
     * empty part lists, and both calendars refreshed.
     */
    private void cleanTimebarview() {
        // -1 marks that no time part is loaded.
        startCurrent = -1;
        videoPlayHelper.setRecordReferenceTime(0);
        videoPlayHelper.setPath("", 0, 0);
        mediaPlayVideoLayoutVideoTimebarview.setCurrentTime(0);
        mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime(0);
        mediaPlayVideoLayoutVideoTimebarview.setTimePartList(new ArrayList<TimeRuleView.TimePart>());
        mediaPlayVideoLayoutVideoTimebarview2.setTimePartList(new ArrayList<TimeRuleView.TimePart>());
        // mCalendarFragment is used without a check, so addClendarFragment must have run; the
        // landscape one is refreshed only while added.
        mCalendarFragment.updataTimeZore();
        if (FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2)) {
            mCalendarFragment2.updataTimeZore();
        }
    }

    /**
     * Handles presenter replies on the UI side; each case reads arg1, arg2 and obj in its own way,
     * and the method always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Both codes deliver a day's record list; 0x1001D always tries to play, 0x100a2 only
            // while stopped.
            case 0x1001D:
            case 0x100a2:
                long nowSelectDate = 0;
                // The selected day comes from the landscape calendar in ladder mode or landscape
                // orientation, else from the portrait one.
                if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                    nowSelectDate = TimeUtils.dateToMillisecond(mCalendarFragment2.nowSelectDate());
                } else {
                    nowSelectDate = TimeUtils.dateToMillisecond((mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? mCalendarFragment2 : mCalendarFragment).nowSelectDate());

                }
                // arg1 is seconds and the calendar gives ms; 1000L keeps the product in long,
                // since e.g. 1 700 000 000 × 1000 would overflow int, and a reply for another day
                // is ignored.
                if (msg.arg1 * 1000L == nowSelectDate) {
                    // Takes the time parts the presenter holds for the same calendar date chosen
                    // above.
                    List<TimeRuleView.TimePart> timePartList = mPersenter.checkHasTimePart(DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel()) ? mCalendarFragment2.nowSelectDate() : (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? mCalendarFragment2 : mCalendarFragment).nowSelectDate());
                    if (timePartList != null && timePartList.size() > 0) {

                        // The helper's reference time is the day start from arg1, and its path
                        // covers the whole day, 0 to MAX_TIME, for the first part's id.
                        videoPlayHelper.setRecordReferenceTime(msg.arg1);
                        videoPlayHelper.setPath(timePartList.get(0).iotid, 0, TimeRuleView.MAX_TIME);
                        mediaPlayVideoLayoutVideoTimebarview.setTimePartList(timePartList);
                        mediaPlayVideoLayoutVideoTimebarview2.setTimePartList(timePartList);
                        // Both bars start at the first part's start second.
                        mediaPlayVideoLayoutVideoTimebarview.setCurrentTime(timePartList.get(0).startTime);
                        mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime(timePartList.get(0).startTime);

                        // Group 3 shows the clock from startTime instead.
                        if (deviceGroupType == 3) {
                            setTime(getTimeFromStart());
                        } else {
                            setTime(timePartList.get(0).startTime);
                        }
                        if (videoPlayHelper != null) {
                            if (videoPlayHelper.getPlayStatus() == VideoPlayHelper2.PlayStatus.NO_PALY && (mediaPlayVideoLayoutVideoTimebarview.getmTimePartList() == null || mediaPlayVideoLayoutVideoTimebarview.getmTimePartList().size() == 0)) {
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_confirm_whether_there_any_video_file_on_that_day));
                            } else {
                                // Playback starts for 0x1001D always, and for 0x100a2 only when
                                // the helper is NO_PALY.
                                if (((msg.what == 0x100a2) && (videoPlayHelper.getPlayStatus() == VideoPlayHelper2.PlayStatus.NO_PALY)) || (msg.what == 0x1001D)) {
                                    // Group 3 starts 10 s before startTime via getTimeFromStart
                                    // and schedules stopVideo after 30 000 ms on shareTimeHandler.
                                    if (deviceGroupType == 3) {
                                        if (videoPlayHelper.playVideo(getTimeFromStart())) {
                                            mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);

                                            String speed = videoPlayHelper.getSpeed();
                                            mediaPlayVideoLayoutVideoMultipleText.setText(speed + "X");
                                            if (deviceGroupType == 3) {
                                                shareTimeHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        videoPlayHelper.stopVideo();
                                                    }
                                                }, 30000);
                                            }
                                        } else {
                                            // A failed start restores the play icon and shows the
                                            // play-failure toast.
                                            mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
                                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_file_play_fail));
                                        }
                                    } else {
                                        if (videoPlayHelper.playVideo(mediaPlayVideoLayoutVideoTimebarview.getCurrentTime())) {
                                            mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);

                                            String speed = videoPlayHelper.getSpeed();
                                            mediaPlayVideoLayoutVideoMultipleText.setText(speed + "X");
                                            if (deviceGroupType == 3) {
                                                shareTimeHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        videoPlayHelper.stopVideo();
                                                    }
                                                }, 30000);
                                            }
                                        } else {
                                            mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
                                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_file_play_fail));
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_file_play_fail));
                        }
                    } else {
                        // No parts for the day clears the timebars and calendars before the hint.
                        cleanTimebarview();
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_confirm_whether_there_any_video_file_on_that_day));
                    }
                }
                break;
            // arg1 of 0 with an open channel list filters the reply's channel statuses by the
            // share list.
            case 0x10032:
                if (msg.arg1 == 0) {
                    if (mMediaPlayChannelFragment != null && mMediaPlayChannelFragment.isAdded()) {
                        // Only channels whose name starts with a share entry are kept.
                        List<String> shareList = Utils.getShareList(mDeviceInfoBean);
                        List<ChannelListInfoBean.ChannelStatusBean> channelStatus = ((ChannelListInfoBean) msg.obj).getChannelStatus();
                        ChannelListInfoBean channelListInfoBean = new ChannelListInfoBean();
                        List<ChannelListInfoBean.ChannelStatusBean> channelStatusBeans = new ArrayList<>();
                        // The result is ordered by share entry first, e.g. entries "A","B" with
                        // names "A1","B2","A3" give "A1","A3","B2"; a name matching two entries
                        // appears twice.
                        for (int i = 0; i < shareList.size(); i++) {
                            for (int j = 0; j < channelStatus.size(); j++) {
                                ChannelListInfoBean.ChannelStatusBean channelStatusBean = channelStatus.get(j);
                                if (channelStatusBean.getChannelName().startsWith(shareList.get(i))) {
                                    channelStatusBeans.add(channelStatusBean);
                                }
                            }
                        }
                        channelListInfoBean.setChannelStatus(channelStatusBeans);
                        mMediaPlayChannelFragment.setChannelInfo(channelListInfoBean);
                    }
                }
                break;
            // Opens the activity's load dialog, with arg1 passed through.
            case 0x10038:
                ((HomeAcitivty) mActivity).creatLoadDialog("", msg.arg1);
                break;
            // arg1 of -1 is skipped; otherwise arg1 and arg2 are packed into one long and sent to
            // the calendar with obj as its arg1.
            case 0x10052:
                if (msg.arg1 != -1) {
                    long data = MonthBinaryUtils.yearMonthPolymerization(msg.arg1, msg.arg2);
                    LiveDataBusController.getInstance().sendBusMessage("CalendarFragment", Message.obtain(null, 0x10051, (int) msg.obj, 0, data));
                }
                break;
            // -1 closes the dialog plainly; any other arg1 is passed to the cancel call.
            case 0x10039:
                if (msg.arg1 == -1) {
                    ((HomeAcitivty) mActivity).cancleLoadDialog();
                } else {
                    ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                }
                break;
            // Compares the device zone name with the one for the phone's raw offset, which ignores
            // daylight saving.
            case 0x10036:
                if (msg.arg1 == 0) {
                    TimeSetBean timeSetBean = (TimeSetBean) msg.obj;
                    if (timeSetBean != null) {
                        timeSetBean.parseTime();
                        // The device zone index is looked up in the map for this device type.
                        HashMap<Integer, String> timeZoneHashMap = TimeZoneUtil.getTimeZoneHashMap(mDeviceInfoBean.getDeviceType());
                        String s = timeZoneHashMap.get(timeSetBean.getTimeZone());
                        // Raw offset in ms becomes minutes, e.g. 28 800 000 / 60 000 = 480, looked
                        // up in the type-1 map.
                        int offset = TimeZone.getDefault().getRawOffset();
                        int diff = offset / (60 * 1000);
                        String s1 = TimeZoneUtil.getTimeZoneHashMap(1).get(diff);
                        // Only an equal name sets the flag; an error reply or a different zone
                        // leaves it false.
                        if (s.equals(s1)) {
                            mSameTimeZoneFlag = true;
                        }
                    }
                }
                // The current month is queried in every case, but queryRecordFileDay drops it
                // unless the flag is true.
                queryRecordFileDay(TimeUtils.millisecondToDate(System.currentTimeMillis()));
                break;
        }
        return false;
    }

    /**
     * Month query for the calendars, still subject to the time-zone flag.
     */
    void updataHasFileCalendar(int i, int i1) {
        queryRecordFileDay(i, i1);
    }

    @Override
    public void calculateDistanceTraveled(float distanceX, float distanceY, float absDistanceX, float absDistanceY) {
    }

    /**
     * Helper progress moves both timebars and the calendar clock; current is cast to int first.
     */
    @Override
    public void videoCurrent(long current) {
        if (mediaPlayVideoLayoutVideoTimebarview != null) {
            mediaPlayVideoLayoutVideoTimebarview.setCurrentTime((int) current);
        }
        if (mediaPlayVideoLayoutVideoTimebarview2 != null) {
            mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime((int) current);
        }
        setTime(current);
    }

    /**
     * Keeps the play icon and recording in line with the helper state; recording is ended when
     * playback stops, pauses or starts buffering.
     */
    @Override
    public void videoStausCallBack(VideoPlayHelper2.PlayStatus playStatus) {
        if (videoPlayHelper != null) {

            Log.e("wy", "==hideProgressBar===" + playStatus);
        }
        // Stopped or paused shows the play icon and ends any recording.
        if (playStatus == VideoPlayHelper2.PlayStatus.NO_PALY || playStatus == VideoPlayHelper2.PlayStatus.PAUSE_PLAY) {
            mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
            Log.e("MediaPlayVideoFragment", "videoStausCallBack status=" + playStatus);
            if (recordVideo) {
                if (videoPlayHelper != null) {
                    stopRecord(videoPlayHelper);
                }
            }
        } else if (playStatus == VideoPlayHelper2.PlayStatus.BUFFING_PLAY) {
            // Buffering shows the stop icon yet still ends a recording, which startRecord allows
            // only in PREPARE_PLAY.
            mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);
            if (recordVideo) {
                if (videoPlayHelper != null) {
                    stopRecord(videoPlayHelper);
                }
            }
        } else if (playStatus == VideoPlayHelper2.PlayStatus.PREPARE_PLAY) {
            // PREPARE_PLAY shows the stop icon and removes the loading indicator.
            mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);
            if (videoPlayHelper != null) {
                videoPlayHelper.hideProgressBar();
            }
        }
    }


    /**
     * Converts seconds to text with TimeZoneUtil.secToTime and shows it on the calendars; nothing
     * changes unless the portrait calendar is added.
     */
    private void setTime(long time) {
        if (FragmentCheckUtil.fragmentIsAdd(mCalendarFragment)) {
            String data = TimeZoneUtil.secToTime((int) time);
            mCalendarFragment.updataHMS(data);
            if (FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2)) {
                mCalendarFragment2.updataHMS(data);
            }
        }
    }

    /**
     * One-entry map with the playing channel's id as key and an empty value; needs a current
     * channel.
     */
    public Map<String, String> getNowPalyDevice() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put(nowSelectChannel.getDeviceId(), "");
        return maps;
    }

    /**
     * Switches channel: stops playback, clears the bars, ends any recording, swaps the channel,
     * clears the presenter map and queries the portrait calendar's month and day; returns the
     * previous channel id.
     */
    public String changeOpenDevice(DeviceInfoBean changeDevice) {
        videoPlayHelper.stop();
        cleanTimebarview();
        if (recordVideo) {
            stopRecord(videoPlayHelper);
        }
        String iotid = nowSelectChannel.getDeviceId();
        nowSelectChannel = changeDevice;
        // Cleared before the new queries so they start from an empty map.
        mPersenter.clearMap();
        queryRecordFileDay(mCalendarFragment.nowDate());
        queryRecordList(mCalendarFragment.nowDate());
        return iotid;
    }

    /**
     * Applies a day picked in one calendar: refuses while the helper is PREPARE, else stops
     * recording and playback, resets speed and bars, copies the date to the other calendar and
     * queries that day.
     */
    public boolean updataDateSelect(Calendar calendar, CalendarFragment calendarFragment) {
        // PREPARE returns false with a wait toast, leaving playback and bars untouched.
        if (videoPlayHelper.getPlayStatus()==VideoPlayHelper2.PlayStatus.PREPARE){
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_prepare_wait));
            return false;
        }
        if (recordVideo) {
            stopRecord(videoPlayHelper);
        }
        videoPlayHelper.stop();
        mediaPlayVideoLayoutVideoMultipleText.setText("1X");
        cleanTimebarview();
        // Ladder and landscape picks come from the landscape calendar, so the portrait one is
        // updated; portrait picks update the landscape one only while it is added.
        if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {

            mCalendarFragment.setCalendarSelectDate(calendar);
        } else {
            if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

                mCalendarFragment.setCalendarSelectDate(calendar);
            } else {
                if (FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2)) {
                    mCalendarFragment2.setCalendarSelectDate(calendar);
                }

            }
        }
        // The day string has no zero padding, so one-digit months and days stay one digit; the
        // result is queryRecordList's, false for a future day.
        return queryRecordList(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
    }


    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    /**
     * Same as the play button, except the hint for an empty day does not stop the playVideo
     * attempt.
     */
    @Override
    public void PlayLayoutRefreshVideo() {
        if (videoPlayHelper != null) {
            if (videoPlayHelper.getPlayStatus() == VideoPlayHelper2.PlayStatus.NO_PALY && (mediaPlayVideoLayoutVideoTimebarview.getmTimePartList() == null || mediaPlayVideoLayoutVideoTimebarview.getmTimePartList().size() == 0)) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_confirm_whether_there_any_video_file_on_that_day));
            }
            if (videoPlayHelper.playVideo(mediaPlayVideoLayoutVideoTimebarview.getCurrentTime())) {
                mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);
            } else {
                mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
            }
            String speed = videoPlayHelper.getSpeed();
            mediaPlayVideoLayoutVideoMultipleText.setText(speed + "X");
        }
    }

    @Override
    public void playNextTimePart(int currentIndex, int index) {

    }

    /**
     * True while the bottom control bar is visible.
     */
    public boolean getVideoControlViewIsShow() {
        return mediaPlayVideoLayoutVideoBottom.getVisibility() == View.VISIBLE;
    }

    /**
     * Group type read throughout: 1 is the default, 2 adds group data to the channel list, 3 plays
     * from startTime, hides day and channel choices and stops after 30 s.
     */
    public int getDeviceGroupType() {
        return deviceGroupType;
    }

    public void setDeviceGroupType(int deviceGroupType) {
        this.deviceGroupType = deviceGroupType;
    }

    /**
     * Read in initCreat, so setDeviceGroupType must run before it.
     */
    public int deviceGroupType = 1;

    /**
     * When true, this fragment hides its own title, drives the parent MediaPlayVideoFragment2
     * title in fullScreenChange and skips the destroy bus message.
     */
    public boolean isFromCloudFlag() {
        return fromCloudFlag;
    }

    public void setFromCloudFlag(boolean fromCloudFlag) {
        this.fromCloudFlag = fromCloudFlag;
    }

    /**
     * Also read in initCreat and onDestroyView.
     */
    boolean fromCloudFlag = false;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Milliseconds formatted by TimeUtils; group 3 takes both its query day and its start position
     * from it.
     */
    public long startTime;

    /**
     * The date of startTime as formatted by TimeUtils.msecToString_ymd; group 3 queries this day.
     */
    public String getDateFromStart() {
        String s = TimeUtils.msecToString_ymd(startTime);
        Log.e("wy", "===getDateFromStart===" + startTime + "======" + s);
        return s;
    }

    /**
     * Start position for group 3: the hourToSecond2 value of startTime's time of day minus 10,
     * e.g. 3600 gives 3590.
     */
    public int getTimeFromStart() {
        String ss = TimeUtils.msecToString_hms(startTime);
        int hourSeconds = TimeUtils.hourToSecond2(ss);
        int seconds = hourSeconds - 10;
        // A negative result keeps the unreduced value, e.g. 5 stays 5 instead of -5.
        int temp = seconds < 0 ? hourSeconds : seconds;
        Log.e("wy", "===getTimeFromStart===" + hourSeconds + "========" + temp);
        return temp;
    }


}
