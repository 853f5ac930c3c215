/*
 * Plays back cloud-stored recordings for one device or one of its child channels, driving a
 * VideoPlayHelper3 from two synchronised TimeRuleView bars and two CalendarFragment date pickers,
 * one used in portrait and one in landscape. initDevice must run before initCreat, which picks the
 * channel, wires the click listeners, creates the player, asks the presenter for this month's
 * recorded days and, 500 ms later, for today's record list. Presenter replies come back through
 * handleMessage. The record-list reply fills both time bars, gives the player its path and time
 * range and starts playback. Player status and position come back through videoStausCallBack and
 * videoCurrent, which keep the play icon, speed label, recording flag, both bars and the
 * calendars' clock text in step. For a device with owned == 0, a one-minute timer on
 * messageHandler re-checks the share rule until it fails or the view is destroyed.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.CloudFileBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.HttpResultQueryCloud;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.MediaPlayVideo4CloudFragmentPersenter;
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
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.VideoPlayHelper3;
import com.ml.yunmonitord.view.calendarview.Calendar;
import com.ml.yunmonitord.view.timebar.TimeRuleView;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The instance registers itself as the callback for VideoPlayHelper3 (setVideoCurrentListen,
 * setTextureViewClick) and for PermissionUtils, so those helpers call straight back into the
 * methods below.
 */
public class MediaPlayVideo4CloudFragment extends BasePresenterFragment<MediaPlayVideo4CloudFragmentPersenter> implements VideoPlayHelper3.VideoCallBack, PermissionUtils.PermissionGrant, PlayLayout.PlayLayoutListener {
    public static final String TAG = "MediaPlayVideo4Cloud";

    /**
     * Toggles playback from the main time bar's current position. The no-records toast here does
     * not end the method: playVideo is still called after it. The play icon shows stop when
     * playVideo returns true and play otherwise, and the speed label is refreshed from the
     * helper's current speed.
     */
    @Override
    public void PlayLayoutRefreshVideo() {
        if (videoPlayHelper != null) {
            if (videoPlayHelper.getPlayStatus() == VideoPlayHelper3.PlayStatus.NO_PALY && (mediaPlayVideoLayoutVideoTimebarview.getmTimePartList() == null || mediaPlayVideoLayoutVideoTimebarview.getmTimePartList().size() == 0)) {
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

    /**
     * Does nothing for cloud playback; the player's path is instead updated from the time bars'
     * onReflashVideoPath callbacks set up in initTimebar.
     */
    @Override
    public void playNextTimePart(int startCurrent, int currentTime) {
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment. It reacts
     * only to code 69639, which runs checkShareTime; that method posts the same code again, so
     * this forms a repeating poll that onDestroyView ends by removing all callbacks and messages.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 69639:
                    checkShareTime();
                    break;
            }
        }
    };

    // Shared devices: close playback once the share rule no longer allows it, else check again in a minute
    private void checkShareTime() {
        // The rule is looked up by the parent device id and the current user id. A missing rule
        // and an expired rule get the same response, and neither schedules another check, so the
        // poll stops.
        ShareRuleHasPowerBean shareRule = DeviceListController.getInstance().getShareRule(mDeviceInfoBean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId());
        if (shareRule == null) {
            // Code 65657 on the "MediaPlayFragment" bus is the same message onBackPressed sends
            // when it lets a back press through.
            LiveDataBusController.getInstance().sendBusMessage("MediaPlayFragment", Message.obtain(null, 65657));
        } else if (TimeZoneUtil.checkRuleTime(shareRule.rule)) {
            // Rule still valid: check again in 60,000 ms. This branch is the only one that keeps
            // the poll alive.
            messageHandler.sendEmptyMessageDelayed(69639, 1000 * 60);
        } else {
            LiveDataBusController.getInstance().sendBusMessage("MediaPlayFragment", Message.obtain(null, 65657));
        }
    }

    /**
     * Called by BasePresenterFragment to build mPersenter; several methods below still check
     * mPersenter for null before using it.
     */
    @Override
    public MediaPlayVideo4CloudFragmentPersenter creatPersenter() {
        return new MediaPlayVideo4CloudFragmentPersenter();
    }

    /**
     * Requests channel info for the parent device. handleMessage passes a code 65586 result with
     * arg1 0 to the channel picker, and only while that picker is added.
     */
    public void getChannelInfo() {
        if (mPersenter != null) {
            mPersenter.getChannelInfo(mDeviceInfoBean.getDeviceId());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_video_cloud_layout;
    }

    /**
     * Left empty: screenShot and startRecord re-check permissions right after requesting them, so
     * a grant that arrives later does not resume the shot or recording; the user has to tap again.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
    }

    /**
     * Storage permissions needed before writing screenshots and recordings; the array is passed to
     * PermissionUtils together with the request codes {6, 7}.
     */
    String[] permissionRead_Write = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * ButterKnife fills these views from fragment_media_play_video_cloud_layout; every view access
     * below assumes the binding has already happened.
     */
    @BindView(R.id.media_play_video_layout_title)
    TitleView mediaPlayVideoLayoutTitle;
    @BindView(R.id.media_play_video_layout_switch_channel)
    TextView mediaPlayVideoLayoutSwitchChannel;
    @BindView(R.id.media_play_video_layout_video_day_choose)
    ImageView mediaPlayVideoLayoutVideoDayChoose;
    @BindView(R.id.media_play_video_layout_video_title)
    TextView mediaPlayVideoLayoutVideoTitle;
    @BindView(R.id.media_play_video_layout_video_back)
    ImageView mediaPlayVideoLayoutVideoBack;
    @BindView(R.id.media_play_video_layout_video_channel_choose)
    ImageView mediaPlayVideoLayoutVideoChannelChoose;
    /**
     * The surface the player draws on. It also shows the recording indicator through
     * showHideRecord, and a tap on it toggles the control bars in onSingleClick.
     */
    @BindView(R.id.media_play_video_layout_video_textureview)
    PlayLayout mediaPlayVideoLayoutVideoTextureview;
    @BindView(R.id.media_play_video_layout_video_monitor)
    ImageView mediaPlayVideoLayoutVideoMonitor;
    @BindView(R.id.media_play_video_layout_video_screen_shot)
    ImageView mediaPlayVideoLayoutVideoScreenShot;
    @BindView(R.id.media_play_video_layout_video_video)
    ImageView mediaPlayVideoLayoutVideoVideo;
    @BindView(R.id.media_play_video_layout_video_play)
    ImageView mediaPlayVideoLayoutVideoPlay;
    @BindView(R.id.media_play_video_layout_video_multiple_lessen)
    ImageView mediaPlayVideoLayoutVideoMultipleLessen;
    @BindView(R.id.media_play_video_layout_video_multiple_add)
    ImageView mediaPlayVideoLayoutVideoMultipleAdd;
    @BindView(R.id.media_play_video_layout_video_multiple_text)
    TextView mediaPlayVideoLayoutVideoMultipleText;
    @BindView(R.id.media_play_video_layout_video_full_screen)
    ImageView mediaPlayVideoLayoutVideoFullScreen;
    @BindView(R.id.media_play_video_layout_video_top)
    ConstraintLayout mediaPlayVideoLayoutVideoTop;
    /**
     * First of two time bars. Each bar's listener copies its time to the other, and videoCurrent
     * writes the player position to both. fullScreenChange makes this one visible only in full
     * screen.
     */
    @BindView(R.id.media_play_video_layout_video_timebarview)
    TimeRuleView mediaPlayVideoLayoutVideoTimebarview;
    @BindView(R.id.media_play_video_layout_video_timebarview2)
    TimeRuleView mediaPlayVideoLayoutVideoTimebarview2;
    @BindView(R.id.media_play_video_layout_video_bottom)
    ConstraintLayout mediaPlayVideoLayoutVideoBottom;
    @BindView(R.id.media_play_video_layout_video_cl)
    ConstraintLayout mediaPlayVideoLayoutVideoCl;
    @BindView(R.id.media_play_video_layout_video_type_choose)
    LinearLayout mediaPlayVideoLayoutTypeChoose;
    @BindView(R.id.media_play_video_layout_video_type_choose_cb)
    ImageView mediaPlayVideoLayoutTypeChooseCB;

    /**
     * Channel picker, created once and reused by showSwitchChannel (portrait container, nowType 2)
     * and showSwitchChannel2 (full-screen container, nowType 1).
     */
    private MediaPlayVideoChannel4CloudFragment mMediaPlayChannelFragment;
    private DeviceInfoBean mDeviceInfoBean;
    /**
     * Device whose recordings are queried and played: a child channel of a type-0 device, or the
     * device itself. It stays null if initCreat returns early for a type-0 device with no
     * children.
     */
    private DeviceInfoBean nowSelectChannel = null;
    /**
     * Id of the child channel to open first; empty means the first child. onDestroyView clears it.
     */
    String selectIotID = "";
    private List<DeviceInfoBean> deviceChildList;
    /**
     * Portrait calendar (nowType 2, in the day container) and landscape calendar (nowType 1, in
     * the full-screen container, hidden until the day-choose button shows it). handleMessage and
     * updataDateSelect choose between them by the activity's requested orientation.
     */
    private CalendarFragment mCalendarFragment;
    private CalendarFragment mCalendarFragment2;
    private VideoPlayHelper3 videoPlayHelper;
    /**
     * True from a successful startRecord until stopRecord. Every path that stops or switches
     * playback checks it and calls stopRecord first.
     */
    private boolean recordVideo = false;
    /**
     * File of the current recording; stopRecord either deletes it or announces it and adds it to
     * the media store.
     */
    private String path = "";
    /**
     * curClickTime is stamped when the record button starts a recording, even if startRecord
     * fails; stopClickTime is stamped in stopRecord. Their difference drives the three-second
     * rule, whichever path calls stopRecord.
     */
    private long curClickTime = 0, stopClickTime = 0;
    /**
     * Time of the last accepted file-type toggle; taps within 5000 ms of it only show a wait
     * toast.
     */
    long mLastTime = 0;
    /**
     * True while fileType is 1 and checkbox1 is shown, false while fileType is 99 and checkbox2 is
     * shown.
     */
    private boolean typeselectflag = false;

    /**
     * Must be called before initCreat, which reads all three values and closes the screen with an
     * error toast when the device is null.
     */
    public void initDevice(DeviceInfoBean mDeviceInfoBean, List<DeviceInfoBean> deviceChildList, String selectIotID) {
        this.mDeviceInfoBean = mDeviceInfoBean;
        this.deviceChildList = deviceChildList;
        this.selectIotID = selectIotID;
    }

    /**
     * Shows the player volume on the monitor icon. Only an exact 1 or 0 changes the icon; any
     * other volume leaves the previous icon in place.
     */
    private void changMonitorStatus() {
        if (videoPlayHelper != null) {
            float volume = videoPlayHelper.getVolume();
            if (volume == 1)
                mediaPlayVideoLayoutVideoMonitor.setBackgroundResource(R.mipmap.preview_monitor_white);
            else if (volume == 0)
                mediaPlayVideoLayoutVideoMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);
        }
    }

    /**
     * Runs once the views are bound. The channel must be chosen before the first record query,
     * since both queries use nowSelectChannel. The calendars are added before the 500 ms delayed
     * list query, because handling its reply reads their selected dates.
     */
    @Override
    public void initCreat() {
        if (mDeviceInfoBean == null) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.deviceInfo_error));
            leftClick();
            return;
        }
        // For a device with owned == 0, start the share-rule poll one minute from now and post
        // code 65658 to the "MediaPlayFragment" bus.
        if (mDeviceInfoBean.getOwned() == 0) {
            messageHandler.sendEmptyMessageDelayed(69639, 1000 * 60);
            LiveDataBusController.getInstance().sendBusMessage("MediaPlayFragment", Message.obtain(null, 65658));
        }
        // Type-0 devices play one of their child channels. With no children the method returns
        // here, before any listener, calendar or player is set up.
        if (mDeviceInfoBean.getDeviceType() == 0) {
            if (deviceChildList == null || deviceChildList.size() == 0) {
                return;
            }
            if (!TextUtils.isEmpty(selectIotID)) {
                // If selectIotID matches no child, the first child channel is used.
                nowSelectChannel = deviceChildList.get(0);
                // Linear scan for the requested channel; the first match by device id wins, so
                // duplicate ids resolve to the earliest child.
                for (DeviceInfoBean info : deviceChildList) {
                    if (info.getDeviceId().equals(selectIotID)) {
                        nowSelectChannel = info;
                        break;
                    }
                }
            } else {
                nowSelectChannel = deviceChildList.get(0);
            }
        } else {
            // Any other device type is played directly as its own channel.
            nowSelectChannel = mDeviceInfoBean;
        }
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
        mediaPlayVideoLayoutTypeChoose.setOnClickListener(this);
        mediaPlayVideoLayoutVideoBack.setOnClickListener(this);
        mediaPlayVideoLayoutSwitchChannel.setOnClickListener(this);

        mediaPlayVideoLayoutTitle.setLayoutBg(R.color.white);
        mediaPlayVideoLayoutTitle.setTitleColor(R.color.black);
        mediaPlayVideoLayoutTitle.initTitleView(R.mipmap.arrow_left, R.mipmap.cloud, mActivity.getResources().getString(R.string.cloud_string6), 0, 0, 0, false, this);
        // Start with fileType 1 and checkbox1, matching typeselectflag true; this overrides the
        // field's initial value of 99.
        fileType = 1;
        typeselectflag = true;
        mediaPlayVideoLayoutTypeChooseCB.setBackgroundResource(R.mipmap.checkbox1);
        // Only when cloud is enabled: ask for this month's recorded days now, and for today's
        // record list 500 ms later. Otherwise only a toast is shown and no list is ever requested,
        // so the time bars stay empty.
        if (mDeviceInfoBean.devicecloud == 1) {
            queryRecordFileDay(TimeUtils.millisecondToDate(System.currentTimeMillis()));
            new Handler().postDelayed(() -> queryRecordList(), 500);
        } else {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.http_error_code_1000616));
        }
        // Channel switching is offered only for type-0 devices that DeviceUtils.isHVR rejects;
        // fullScreenChange repeats this test when leaving full screen.
        if (mDeviceInfoBean.getDeviceType() == 0 && !DeviceUtils.isHVR(mDeviceInfoBean)) {
            mediaPlayVideoLayoutSwitchChannel.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutSwitchChannel.setOnClickListener(this);
        } else {
            mediaPlayVideoLayoutSwitchChannel.setVisibility(View.GONE);
        }
        // Chooses the portrait or landscape control set from the activity's requested orientation.
        showLandscapeFuncationFragment(true);
        addClendarFragment();
        addClendarFragment2();
        // The helper is built with the application context and is released in onDestroyView. It
        // gets its surface and tap callback, is prepared, and only then receives the listener that
        // reports status and position back to this fragment.
        videoPlayHelper = new VideoPlayHelper3(MyApplication.getInstance());
        videoPlayHelper.setTextureView(mediaPlayVideoLayoutVideoTextureview);
        videoPlayHelper.setTextureViewClick(this);
        videoPlayHelper.videoPrepare();
        videoPlayHelper.setVideoCurrentListen(this);
        changMonitorStatus();
        initTimebar();
        // Marks the first onResume as handled, so it does not call playVideo before any record
        // list has arrived.
        isFirstEnter = true;
        // Toggles between fileType 1 and 99, then tears down current playback (recording, player,
        // speed, time bars) and re-queries the day shown in the portrait calendar with the new
        // type. The 5000 ms guard refuses rapid re-toggles, e.g. a second tap 3000 ms after an
        // accepted one only shows the wait toast.
        mediaPlayVideoLayoutTypeChooseCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mLastTime < 5000) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.video_move_wait));
                } else {
                    if (typeselectflag) {
                        fileType = 99;
                        typeselectflag = false;
                        mediaPlayVideoLayoutTypeChooseCB.setBackgroundResource(R.mipmap.checkbox2);
                    } else {
                        fileType = 1;
                        typeselectflag = true;
                        mediaPlayVideoLayoutTypeChooseCB.setBackgroundResource(R.mipmap.checkbox1);
                    }
                    if (recordVideo) {
                        stopRecord(videoPlayHelper);
                    }
                    videoPlayHelper.stop();
                    videoPlayHelper.resetSpeed();
                    cleanTimebarview();
                    mediaPlayVideoLayoutVideoMultipleText.setText("1X");
                    queryRecordList(mCalendarFragment.nowDate());
                    mLastTime = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * Takes text whose first two '-'-separated fields are year and month; a month field of "07"
     * parses to 7. A non-numeric field throws NumberFormatException.
     */
    private void queryRecordFileDay(String timeFormat) {
        if (mPersenter != null) {
            String[] date = timeFormat.split("-");
            queryRecordFileDay(Integer.parseInt(date[0]), Integer.parseInt(date[1]));
        }
    }

    /**
     * Builds a year+month key with the month zero-padded to two digits: month 7 becomes "07" and
     * month 11 stays "11", so each key has six characters for a four-digit year.
     */
    private void queryRecordFileDay(int year, int month) {
        if (mPersenter != null) {
            String monthStr = "";
            if (month < 10) {
                monthStr += "0" + month;
            } else {
                monthStr += month;
            }
            String date = String.valueOf(year) + monthStr;
            Log.e("wy", "===queryRecordFileDay====" + month + "===" + date);
            // The query uses the selected channel's id, not the parent device's, so switching
            // channels needs a fresh query.
            mPersenter.queryRecordFileDay(nowSelectChannel.getDeviceId(), date);
        }
    }

    /**
     * Record type sent with every record-list query; the checkbox listener toggles it between 1
     * and 99.
     */
    public int fileType = 99;

    /**
     * Queries the list for today, as given by TimeUtils.getNowTimeDay.
     */
    private boolean queryRecordList() {
        return queryRecordList(TimeUtils.getNowTimeDay());
    }

    /**
     * Returns false only when isYeaterday2 reports a negative value for the date, i.e. the chosen
     * date is later than today; then a toast is shown and nothing is sent. If the date text cannot
     * be parsed, the query is sent anyway and true is returned. updataDateSelect hands this result
     * back to its caller.
     */
    private boolean queryRecordList(String format) {
        try {
            if (TimeUtils.isYeaterday2(format) < 0) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.selected_date_greater_than_the_current));
                return false;
            }
            if (mPersenter != null) {
                mPersenter.queryCloudRecordList(nowSelectChannel.getDeviceId(), format, fileType);
            }
        } catch (ParseException e) {
            if (mPersenter != null) {
                mPersenter.queryCloudRecordList(nowSelectChannel.getDeviceId(), format, fileType);
            }
        }
        return true;
    }

    /**
     * Requests storage permissions unless a rationale should be shown for both, then checks again;
     * the shot is taken only if permissions are held at that second check. The file name uses the
     * device id and nickname, falling back to the device name when the nickname is empty. On
     * success MediaFileFragment gets bus code 65567 and the file is added to the media store.
     */
    private void screenShot(VideoPlayHelper3 videoPlayHelper) {
        //判断是否需要  提示用户  开启权限
        boolean showRequestPermission1 = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionRead_Write[0]);
        boolean showRequestPermission2 = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionRead_Write[1]);
        // When a rationale is due for both permissions, nothing is requested here and the check
        // below decides alone.
        if (showRequestPermission1 && showRequestPermission2) {
        } else {
            if (!PermissionUtils.requestMultiPermissions(mActivity, new int[]{6, 7}, this)) {
                PermissionUtils.requestMultiResult(mActivity, permissionRead_Write, new int[]{6, 7}, this);
            }
        }
        if (PermissionUtils.requestMultiPermissions(mActivity, new int[]{6, 7}, this)) {
            String fileName = FileNameUtils.creatScreenShotFileName(mDeviceInfoBean.getDeviceId(), TextUtils.isEmpty(mDeviceInfoBean.getDeviceNickName()) ? mDeviceInfoBean.getDeviceName() : mDeviceInfoBean.getDeviceNickName());
            boolean b = videoPlayHelper.screenShot(new File(fileName));
            if (b) {
                LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 65567));
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_success));
                CacheUtil.updateMediaStore(mActivity, fileName);
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_fail_video_is_play));
            }
        }
    }

    /**
     * Same permission steps as screenShot, followed by a free-space check against the "disk_space"
     * preference, which defaults to 50. The recording path is computed before the play-status
     * check, so path is overwritten even when recording does not start.
     */
    private void startRecord(VideoPlayHelper3 videoPlayHelper) {
        //判断是否需要  提示用户  开启权限
        boolean showRequestPermission1 = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionRead_Write[0]);
        boolean showRequestPermission2 = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionRead_Write[1]);
        if (showRequestPermission1 && showRequestPermission2) {
        } else {
            if (!PermissionUtils.requestMultiPermissions(mActivity, new int[]{6, 7}, this)) {
                PermissionUtils.requestMultiResult(mActivity, permissionRead_Write, new int[]{6, 7}, this);
            }
        }
        if (PermissionUtils.requestMultiPermissions(mActivity, new int[]{6, 7}, this)) {
            // Long.parseLong throws NumberFormatException if the stored preference is not a whole
            // number.
            long space = Long.parseLong(SharedPreferencesUtils.getSharedPreferencesDataString(StringConstantResource.SHAREDPREFERENCES_NAME, "disk_space", "50"));
            if (!MemorySizeUtil.checkFreeSpace(space)) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.insufficient_disk_space));
                return;
            }
            path = FileNameUtils.creatRecordFileName(mDeviceInfoBean.getDeviceId(), TextUtils.isEmpty(mDeviceInfoBean.getDeviceNickName()) ? mDeviceInfoBean.getDeviceName() : mDeviceInfoBean.getDeviceNickName());
            File file = new File(path);
            // Recording is allowed only in PREPARE_PLAY; if the player later reports BUFFING_PLAY,
            // NO_PALY or PAUSE_PLAY, videoStausCallBack stops the recording.
            if (videoPlayHelper.getPlayStatus() == VideoPlayHelper3.PlayStatus.PREPARE_PLAY) {
                if (videoPlayHelper.startRecord(file)) {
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

    // Recordings shorter than three seconds are deleted right away
    private void stopRecord(VideoPlayHelper3 videoPlayHelper) {
        // The helper's result is kept but only matters for recordings of three seconds or more.
        // For example, a start at t and a stop at t + 2500 ms deletes the file even if the helper
        // reported success; at t + 3000 ms the file is kept and announced only when b is true.
        boolean b = videoPlayHelper.stopRecord();
        mediaPlayVideoLayoutVideoTextureview.showHideRecord(false);
        stopClickTime = System.currentTimeMillis();
        recordVideo = false;
        if (stopClickTime - curClickTime < 3000) {
            CacheUtil.deleteFile(path);
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.delete_file_directly));
        } else {
            if (b) {
                LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 65567));
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.stop_video));
                CacheUtil.updateMediaStore(mActivity, path);
            }
        }

    }

    /**
     * Cleared by every onPause; the next onResume then resumes playback at the time bar's position
     * and sets it again.
     */
    boolean isFirstEnter = false;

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
     * Stops playback when the fragment leaves the foreground and shows 1X on the speed label; the
     * label null check covers a pause after the views are gone.
     */
    @Override
    public void onPause() {
        super.onPause();
        isFirstEnter = false;
        if (videoPlayHelper != null) {
            videoPlayHelper.stopVideo();
            if (mediaPlayVideoLayoutVideoMultipleText != null)
                mediaPlayVideoLayoutVideoMultipleText.setText("1X");
        }
    }

    /**
     * Does nothing; all click handling for the listeners registered in initCreat goes through
     * onSingleClick.
     */
    @Override
    public void onFastClick(View v) {
    }

    /**
     * Routes taps by view id. The play and reset cases share the same toggle logic, and the speed
     * buttons work only while the player is buffering or playing.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.media_play_video_layout_switch_channel:
                showSwitchChannel();
                break;
            case R.id.media_play_video_layout_video_back:
                fullScreenChange(false);
                break;
            case R.id.media_play_video_layout_video_channel_choose:
                showSwitchChannel2();
                break;
            // Same toggle as the play button: refuse with a toast when idle with no recorded
            // parts, else let playVideo toggle from the bar's time and show the outcome on the
            // icon.
            case R.id.video_reset:
                if (videoPlayHelper != null) {
                    if (videoPlayHelper.getPlayStatus() == VideoPlayHelper3.PlayStatus.NO_PALY && (mediaPlayVideoLayoutVideoTimebarview.getmTimePartList() == null || mediaPlayVideoLayoutVideoTimebarview.getmTimePartList().size() == 0)) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_confirm_whether_there_any_video_file_on_that_day));
                    } else {
                        if (videoPlayHelper.playVideo(mediaPlayVideoLayoutVideoTimebarview.getCurrentTime())) {
                            mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);
                        } else {
                            mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
                        }
                        String speed = videoPlayHelper.getSpeed();
                        mediaPlayVideoLayoutVideoMultipleText.setText(speed + "X");
                    }
                }
                break;
            // In portrait only the bottom bar slides in or out. In landscape the top and bottom
            // bars move together, and the bottom bar's visibility alone decides which way both go.
            case R.id.media_play_video_layout_video_textureview:
                //竖屏
                if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    if (mediaPlayVideoLayoutVideoBottom.getVisibility() == View.VISIBLE) {
                        mediaPlayVideoLayoutVideoBottom.setVisibility(View.GONE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_bottom, mediaPlayVideoLayoutVideoBottom);
                    } else {
                        mediaPlayVideoLayoutVideoBottom.setVisibility(View.VISIBLE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_bottom_to_middle, mediaPlayVideoLayoutVideoBottom);
                    }
                } else {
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
                break;
            case R.id.media_play_video_layout_video_full_screen:
                fullScreenChange(true);
                break;
            case R.id.media_play_video_layout_video_screen_shot:
                screenShot(videoPlayHelper);
                break;
            case R.id.media_play_video_layout_video_video:
                // The same button starts and stops recording, depending on recordVideo.
                if (recordVideo) {
                    stopRecord(videoPlayHelper);
                } else {
                    startRecord(videoPlayHelper);
                    // Stamped after startRecord returns, whether or not recording actually
                    // started.
                    curClickTime = System.currentTimeMillis();
                }
                break;
            case R.id.media_play_video_layout_video_play:
                if (videoPlayHelper != null) {
                    if (videoPlayHelper.getPlayStatus() == VideoPlayHelper3.PlayStatus.NO_PALY && (mediaPlayVideoLayoutVideoTimebarview.getmTimePartList() == null || mediaPlayVideoLayoutVideoTimebarview.getmTimePartList().size() == 0)) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_confirm_whether_there_any_video_file_on_that_day));
                    } else {
                        if (videoPlayHelper.playVideo(mediaPlayVideoLayoutVideoTimebarview.getCurrentTime())) {
                            mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);
                        } else {
                            mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
                        }
                        String speed = videoPlayHelper.getSpeed();
                        mediaPlayVideoLayoutVideoMultipleText.setText(speed + "X");

                    }
                }
                break;
            // Any nonzero volume mutes, and zero restores full volume 1, so the icon in
            // changMonitorStatus always matches afterwards.
            case R.id.media_play_video_layout_video_monitor:
                float volume = videoPlayHelper.getVolume();
                if (volume != 0) {
                    videoPlayHelper.setVolume(0);
                } else {
                    videoPlayHelper.setVolume(1);
                }
                changMonitorStatus();
                break;
            case R.id.media_play_video_layout_video_multiple_lessen:
                if (videoPlayHelper != null) {
                    if (videoPlayHelper.getPlayStatus() != VideoPlayHelper3.PlayStatus.BUFFING_PLAY && videoPlayHelper.getPlayStatus() != VideoPlayHelper3.PlayStatus.PREPARE_PLAY) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.only_adjusted_during_playback));
                        return;
                    }
                    // setPlaybackSpeed(false) steps the speed down; an empty result leaves the
                    // label unchanged.
                    String speedStr = videoPlayHelper.setPlaybackSpeed(false);
                    if (!TextUtils.isEmpty(speedStr)) {
                        mediaPlayVideoLayoutVideoMultipleText.setText(speedStr + "X");
                    }
                }
                break;
            case R.id.media_play_video_layout_video_multiple_add:
                if (videoPlayHelper != null) {
                    if (videoPlayHelper.getPlayStatus() != VideoPlayHelper3.PlayStatus.BUFFING_PLAY && videoPlayHelper.getPlayStatus() != VideoPlayHelper3.PlayStatus.PREPARE_PLAY) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.only_adjusted_during_playback));
                        return;
                    }
                    // setPlaybackSpeed(true) steps the speed up, with the same empty-result rule
                    // as the decrease button.
                    String speedStr = videoPlayHelper.setPlaybackSpeed(true);
                    if (!TextUtils.isEmpty(speedStr)) {
                        mediaPlayVideoLayoutVideoMultipleText.setText(speedStr + "X");
                    }
                }
                break;
            case R.id.media_play_video_layout_video_day_choose:
                // Shows the landscape calendar that addClendarFragment2 added and hid.
                showFragment(mCalendarFragment2);
                break;
        }
    }

    /**
     * Both bars get the same listener logic, each copying its time to the other. Nothing happens
     * until the helper reports isStartVideo. While idle (NO_PALY), dragging only moves the clock
     * text and the other bar; otherwise it seeks. Landing outside a recorded part stops playback
     * and shows the play icon.
     */
    private void initTimebar() {
        mediaPlayVideoLayoutVideoTimebarview.setFromCloudFlag(true);
        mediaPlayVideoLayoutVideoTimebarview2.setFromCloudFlag(true);
        mediaPlayVideoLayoutVideoTimebarview.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int time) {
                // The listener also dereferences videoPlayHelper, so the bars must not report
                // changes before initCreat creates it.
                if (!videoPlayHelper.isStartVideo()) {
                    return;
                }
                if (videoPlayHelper.getPlayStatus() == VideoPlayHelper3.PlayStatus.NO_PALY) {
                    setTime(time);
                    mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime(time);
                }
                if (videoPlayHelper.getPlayStatus() != VideoPlayHelper3.PlayStatus.NO_PALY) {
                    // seekTo also receives the speed label so the helper can update it after the
                    // seek.
                    videoPlayHelper.seekTo(time, mediaPlayVideoLayoutVideoMultipleText);
                }
            }

            @Override
            public void onTimeNotTimePart() {
                videoPlayHelper.stop();
                mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
            }

            @Override
            public void onReflashVideoPath(TimeRuleView.TimePart nowPart) {
                // When the bar crosses into another recorded part, the player switches to that
                // part's file and time range, and startCurrent records where the part begins. This
                // bar does not start playback here.
                videoPlayHelper.setPath(nowPart.iotid, nowPart.path, nowPart.startTime, nowPart.endTime);
                startCurrent = nowPart.startTime;
            }

        });
        mediaPlayVideoLayoutVideoTimebarview2.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int time) {
                if (!videoPlayHelper.isStartVideo()) {
                    return;
                }
                if (videoPlayHelper.getPlayStatus() == VideoPlayHelper3.PlayStatus.NO_PALY) {
                    setTime(time);
                    mediaPlayVideoLayoutVideoTimebarview.setCurrentTime(time);
                }
                if (videoPlayHelper.getPlayStatus() != VideoPlayHelper3.PlayStatus.NO_PALY) {
                    videoPlayHelper.seekTo(time, mediaPlayVideoLayoutVideoMultipleText);
                }
            }

            @Override
            public void onTimeNotTimePart() {
                videoPlayHelper.stop();
                mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
            }

            @Override
            public void onReflashVideoPath(TimeRuleView.TimePart nowPart) {
                // Same path switch as the first bar, but this bar then triggers the play button
                // handler, which toggles playback through playVideo.
                videoPlayHelper.setPath(nowPart.iotid, nowPart.path, nowPart.startTime, nowPart.endTime);
                startCurrent = nowPart.startTime;
                onSingleClick(mediaPlayVideoLayoutVideoPlay);
            }
        });
    }

    /**
     * Closes the topmost layer first. A fragment in the channel container (picker or cloud manage)
     * is removed. In the full-screen container: with nothing there, or a hidden calendar, the
     * press leaves full screen when the full-screen button is gone (the landscape layout); a
     * visible calendar is hidden; any other fragment is removed. Returning false reports the press
     * as not consumed; for a hidden calendar in portrait it also posts code 65657 first.
     */
    @Override
    public boolean onBackPressed() {
        Fragment channelFragment = getFragment(R.id.media_play_video_layout_channel_fl);
        if (channelFragment != null) {
            removeFragment((BaseFragment) channelFragment, R.anim.slide_down_in, R.anim.slide_down_out);
            return true;
        }
        Fragment calendarFragment = getFragment(R.id.media_play_video_layout_full_cl);
        if (calendarFragment == null) {
            if (mediaPlayVideoLayoutVideoFullScreen.getVisibility() == View.GONE) {
                fullScreenChange(false);
                return true;
            }
        } else {
            if (calendarFragment instanceof CalendarFragment) {
                if (calendarFragment.isHidden()) {
                    if (mediaPlayVideoLayoutVideoFullScreen.getVisibility() == View.GONE) {
                        fullScreenChange(false);
                        return true;
                    }
                    LiveDataBusController.getInstance().sendBusMessage("MediaPlayFragment", Message.obtain(null, 65657));
                } else {
                    hideFragment((CalendarFragment) calendarFragment);
                    return true;
                }
            } else {
                removeFragment((BaseFragment) calendarFragment, R.anim.slide_right_in, R.anim.slide_right_out);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // The share poll is stopped first so it cannot run against a torn-down view. Any recording
        // is stopped before the helper is released, because stopRecord still calls into the
        // helper.
        messageHandler.removeCallbacksAndMessages(null);
        mCalendarFragment = null;
        mCalendarFragment2 = null;
        selectIotID = "";
        if (recordVideo) {
            stopRecord(videoPlayHelper);
        }
        if (videoPlayHelper != null) {
            videoPlayHelper.release();
        }
        mMediaPlayChannelFragment = null;
        super.onDestroyView();
    }


    /**
     * Portrait channel picker in the channel container with nowType 2. When deviceGroupType is 2
     * it also gets the parent device id as group id and type 2. Nothing happens if the picker is
     * already added.
     */
    private void showSwitchChannel() {
        if (mMediaPlayChannelFragment == null) {
            mMediaPlayChannelFragment = new MediaPlayVideoChannel4CloudFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayChannelFragment)) {
            if (deviceGroupType == 2) {
                mMediaPlayChannelFragment.setData(deviceChildList);
                mMediaPlayChannelFragment.setGroupId(mDeviceInfoBean.getDeviceId());
                mMediaPlayChannelFragment.setType(2);
            } else {
                mMediaPlayChannelFragment.setData(deviceChildList);
            }
            mMediaPlayChannelFragment.setNowType(2);
            replaceFragment(mMediaPlayChannelFragment, R.id.media_play_video_layout_channel_fl, MediaPlayVideoChannel4CloudFragment.class.getSimpleName(), R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    /**
     * Full-screen channel picker with nowType 1, placed in the same container as the landscape
     * calendar; onBackPressed removes it through its non-calendar branch.
     */
    private void showSwitchChannel2() {
        if (mMediaPlayChannelFragment == null) {
            mMediaPlayChannelFragment = new MediaPlayVideoChannel4CloudFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayChannelFragment)) {
            mMediaPlayChannelFragment.setData(deviceChildList);
            mMediaPlayChannelFragment.setNowType(1);
            replaceFragment(mMediaPlayChannelFragment, R.id.media_play_video_layout_full_cl, MediaPlayVideoChannel4CloudFragment.class.getSimpleName(), R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    /**
     * Handles presenter results keyed by msg.what, several of them only when arg1 is 0. The method
     * always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
            case 65586:
                if (msg.arg1 == 0) {
                    if (mMediaPlayChannelFragment != null && mMediaPlayChannelFragment.isAdded()) {
                        mMediaPlayChannelFragment.setChannelInfo((ChannelListInfoBean) msg.obj);
                    }
                }
                break;
            // Codes 65592 and 65593 show and hide the activity's load dialog; an arg1 of -1 on
            // 65593 selects the cancel call without an argument.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog("", msg.arg1);
                break;
            case 65593:
                if (msg.arg1 == -1) {
                    ((HomeAcitivty) mActivity).cancleLoadDialog();
                } else {
                    ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                }
                break;
            // days of a month that have recordings
            case 1048689:
                // Forwards to the "CalendarFragment" bus as code 65617, with msg.obj unboxed to an
                // int as arg1 and the year and month packed by
                // MonthBinaryUtils.yearMonthPolymerization as obj. The cast throws if obj is not
                // an Integer.
                if (msg.arg1 != -1) {
                    LiveDataBusController.getInstance().sendBusMessage("CalendarFragment", Message.obtain(null, 65617, (int) msg.obj, 0, MonthBinaryUtils.yearMonthPolymerization(msg.arg1, msg.arg2)));
                }
                break;
            // cloud storage status of the device
            case 1048688:
                // Acts only on a non-null result with code 0 and a body. When used is 1 it repeats
                // initCreat's start-up pair: this month's recorded days now, today's list 500 ms
                // later.
                if (msg.arg1 == 0) {
                    HttpResultQueryCloud httpResultQueryCloud = (HttpResultQueryCloud) msg.obj;
                    if (httpResultQueryCloud != null && httpResultQueryCloud.getResultCode() == 0 && httpResultQueryCloud.getBody() != null) {
                        int used = httpResultQueryCloud.getBody().getUsed();
                        httpResultQueryCloud.getBody().getRecordType();
                        if (used == 1) {
                            queryRecordFileDay(TimeUtils.millisecondToDate(System.currentTimeMillis()));
                            new Handler().postDelayed(() -> queryRecordList(), 500);
                        } else {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.http_error_code_1000616));
                        }
                    }
                }
                break;
            case 1048693:
                // Passes a successful result to the delete fragment only while it is added;
                // otherwise the result is dropped.
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(mCloudManageDeleteFragment)) {
                        mCloudManageDeleteFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                }
                break;
            // record list of the selected day; arg1 is that day's start in seconds
            case 1048690:
                // Ignores a reply for any day other than the one currently selected. The calendar
                // is chosen by orientation, and its date in milliseconds is compared with arg1 ×
                // 1000. The long cast matters: a seconds value around 1.7 × 10^9 times 1000 is
                // about 1.7 × 10^12, far past int's limit of 2,147,483,647.
                long currentTime = TimeUtils.dateToMillisecond(mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? mCalendarFragment2.nowSelectDate() : mCalendarFragment.nowSelectDate());
                if ((1000 * (long) msg.arg1) == currentTime) {
                    // The presenter builds the list of recorded time parts for the selected date.
                    List<TimeRuleView.TimePart> list = mPersenter.checkHasTimePart(mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? mCalendarFragment2.nowSelectDate() : mCalendarFragment.nowSelectDate());//有录像的时间段
                    if (list != null && list.size() > 0) {
                        // The player gets every part, a minimum from the first part's start and a
                        // maximum from the last part's end (so the list is treated as
                        // time-ordered), the day's start in seconds as reference time, and the
                        // first part's file with the full-day range 0 to MAX_TIME.
                        videoPlayHelper.setTimeParts(list);
                        videoPlayHelper.setMinTime(list.get(0).startTime);//设置最小时间
                        videoPlayHelper.setMaxTime(list.get(list.size() - 1).endTime);//设置最大时间
                        videoPlayHelper.setRecordReferenceTime(msg.arg1);
                        videoPlayHelper.setPath(list.get(0).iotid, list.get(0).path, 0, TimeRuleView.MAX_TIME);
                        mediaPlayVideoLayoutVideoTimebarview.setTimePartList(list);
                        mediaPlayVideoLayoutVideoTimebarview2.setTimePartList(list);
                        // Both bars and the calendars' clock text jump to the start of the first
                        // recorded part, which is where playVideo begins below.
                        mediaPlayVideoLayoutVideoTimebarview.setCurrentTime(list.get(0).startTime);
                        mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime(list.get(0).startTime);
                        setTime(list.get(0).startTime);
                        if (videoPlayHelper != null) {
                            if (videoPlayHelper.getPlayStatus() == VideoPlayHelper3.PlayStatus.NO_PALY && (mediaPlayVideoLayoutVideoTimebarview.getmTimePartList() == null || mediaPlayVideoLayoutVideoTimebarview.getmTimePartList().size() == 0)) {
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_confirm_whether_there_any_video_file_on_that_day));
                            } else {
                                if (msg.what == 65698) {
                                    if (videoPlayHelper.getPlayStatus() == VideoPlayHelper3.PlayStatus.NO_PALY) {
                                        if (videoPlayHelper.playVideo(mediaPlayVideoLayoutVideoTimebarview.getCurrentTime())) {
                                            mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);
                                            String speed = videoPlayHelper.getSpeed();
                                            mediaPlayVideoLayoutVideoMultipleText.setText(speed + "X");
                                        } else {
                                            mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
                                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_file_play_fail));
                                        }
                                    }
                                } else {
                                    // Starts playback as soon as the list arrives; a false result
                                    // shows the play icon and a failure toast.
                                    if (videoPlayHelper.playVideo(mediaPlayVideoLayoutVideoTimebarview.getCurrentTime())) {
                                        mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);
                                        String speed = videoPlayHelper.getSpeed();
                                        mediaPlayVideoLayoutVideoMultipleText.setText(speed + "X");
                                    } else {
                                        mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
                                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_file_play_fail));
                                    }
                                }
                            }
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_file_play_fail));
                        }
                    } else {
                        // No parts for the day: both bars are cleared so the play handlers see an
                        // empty list and show the no-records toast.
                        cleanTimebarview();
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_confirm_whether_there_any_video_file_on_that_day));
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Re-queries the recorded-days map for the given year and month on the current channel.
     */
    void updataHasFileCalendar(int year, int month) {
        queryRecordFileDay(year, month);
    }

    /**
     * Adds the portrait calendar into the day container with nowType 2, creating it once and
     * skipping it if it is already added.
     */
    public void addClendarFragment() {
        if (mCalendarFragment == null) {
            mCalendarFragment = new CalendarFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mCalendarFragment)) {
            mCalendarFragment.setNowType(2);
            addFragment(mCalendarFragment, R.id.media_play_video_layout_day_fl, CalendarFragment.class.getSimpleName());
        }
    }

    /**
     * Puts the landscape calendar into the full-screen container with nowType 1 and hides it at
     * once; the day-choose button shows it later.
     */
    public void addClendarFragment2() {
        if (mCalendarFragment2 == null) {
            mCalendarFragment2 = new CalendarFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2)) {
            mCalendarFragment2.setNowType(1);
            replaceFragment(mCalendarFragment2, R.id.media_play_video_layout_full_cl, CalendarFragment.class.getSimpleName());
            hideFragment(mCalendarFragment2);
        }
    }

    /**
     * When flagLeftClick returns false, the activity's back handling runs; super.leftClick is
     * called either way.
     */
    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    /**
     * Keeps both bars' start flag equal to the helper's. A recording is stopped on NO_PALY,
     * PAUSE_PLAY and BUFFING_PLAY, since startRecord allows recording only in PREPARE_PLAY.
     * PREPARE_PLAY also hides the progress bar, and COMPLETE_PALY resets the speed to 1X on both
     * the label and the helper.
     */
    @Override
    public void videoStausCallBack(VideoPlayHelper3.PlayStatus playStatus) {
        if (videoPlayHelper != null) {
            Log.e("wy", "==hideProgressBar===" + playStatus);
        }
        // videoPlayHelper is dereferenced here without the null check used elsewhere in this
        // method.
        mediaPlayVideoLayoutVideoTimebarview.setStartVideo(videoPlayHelper.isStartVideo());
        mediaPlayVideoLayoutVideoTimebarview2.setStartVideo(videoPlayHelper.isStartVideo());
        if (playStatus == VideoPlayHelper3.PlayStatus.NO_PALY || playStatus == VideoPlayHelper3.PlayStatus.PAUSE_PLAY) {
            mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
            if (recordVideo && videoPlayHelper != null) {
                stopRecord(videoPlayHelper);
            }
        } else if (playStatus == VideoPlayHelper3.PlayStatus.BUFFING_PLAY) {
            mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);
            if (recordVideo && videoPlayHelper != null) {
                stopRecord(videoPlayHelper);
            }
        } else if (playStatus == VideoPlayHelper3.PlayStatus.PREPARE_PLAY) {
            mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);
            if (videoPlayHelper != null) {
                videoPlayHelper.hideProgressBar();
            }
        } else if (playStatus == VideoPlayHelper3.PlayStatus.COMPLETE_PALY) {
            mediaPlayVideoLayoutVideoMultipleText.setText("1X");
            if (videoPlayHelper != null) {
                videoPlayHelper.resetSpeed();
            }
        }
    }

    /**
     * Player position, in the same unit the time bars use, is copied to both bars and to the
     * calendars' clock text.
     */
    @Override
    public void videoCurrent(long time) {
        if (mediaPlayVideoLayoutVideoTimebarview != null) {
            mediaPlayVideoLayoutVideoTimebarview.setCurrentTime((int) time);
        }
        if (mediaPlayVideoLayoutVideoTimebarview2 != null) {
            mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime((int) time);
        }
        setTime(time);
    }


    @Override
    public void calculateDistanceTraveled(float nowdistanceX, float distanceX, float nowdistanceY, float distanceY) {
    }

    /**
     * Formats the time with TimeZoneUtil.secToTime for the calendar headers. The landscape
     * calendar is updated only when the portrait one is added as well.
     */
    private void setTime(long time) {
        if (FragmentCheckUtil.fragmentIsAdd(mCalendarFragment)) {
            String timeS = TimeZoneUtil.secToTime((int) time);
            mCalendarFragment.updataHMS(timeS);
            if (FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2)) {
                mCalendarFragment2.updataHMS(timeS);
            }
        }
    }

    /**
     * Start of the recorded part being played, set by onReflashVideoPath; cleanTimebarview resets
     * it to -1.
     */
    private int startCurrent;

    /**
     * Returns a one-entry map keyed by the playing channel's id with an empty value; it throws if
     * no channel was chosen.
     */
    public Map<String, String> getNowPalyDevice() {
        Map<String, String> oldDeviceID = new HashMap<>();
        oldDeviceID.put(nowSelectChannel.getDeviceId(), "");
        return oldDeviceID;
    }

    /**
     * Switches playback to another channel: stop the player, clear the bars, stop any recording,
     * swap nowSelectChannel, clear the presenter's map, then re-query recorded days and the record
     * list for the portrait calendar's date. Returns the previous channel's id.
     */
    public String changeOpenDevice(DeviceInfoBean deviceInfoBean) {
        videoPlayHelper.stop();
        cleanTimebarview();
        if (recordVideo) {
            stopRecord(videoPlayHelper);
        }
        String oldDeviceId = nowSelectChannel.getDeviceId();
        nowSelectChannel = deviceInfoBean;
        mPersenter.clearMap();
        queryRecordFileDay(mCalendarFragment.nowDate());
        queryRecordList(mCalendarFragment.nowDate());
        return oldDeviceId;
    }

    /**
     * Resets the player's path to empty with a 0 to 0 range and its reference time to 0, puts both
     * bars at 0 with empty part lists, and resets the calendars' time display. The empty lists
     * make every play handler show the no-records toast until a new list arrives.
     */
    private void cleanTimebarview() {
        Log.e("MediaPlayVideo4Cloud", "cleanTimebarview");
        startCurrent = -1;
        videoPlayHelper.setRecordReferenceTime(0);
        videoPlayHelper.setPath("", "", 0, 0);
        mediaPlayVideoLayoutVideoTimebarview.setCurrentTime(0);
        mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime(0);
        mediaPlayVideoLayoutVideoTimebarview.setTimePartList(new ArrayList<>());
        mediaPlayVideoLayoutVideoTimebarview2.setTimePartList(new ArrayList<>());
        mCalendarFragment.updataTimeZore();
        if (FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2)) {
            mCalendarFragment2.updataTimeZore();
        }
    }

    /**
     * While the player is in PREPARE this refuses with a toast and returns false. Otherwise it
     * tears down playback, copies the chosen day to the calendar of the other orientation, and
     * queries that day; the result of queryRecordList is returned.
     */
    public boolean updataDateSelect(Calendar calendar, CalendarFragment calendarFragment) {
        if (videoPlayHelper.getPlayStatus() == VideoPlayHelper3.PlayStatus.PREPARE) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_prepare_wait));
            return false;
        }
        if (recordVideo) {
            stopRecord(videoPlayHelper);
        }
        videoPlayHelper.stop();
        mediaPlayVideoLayoutVideoMultipleText.setText("1X");
        cleanTimebarview();
        // The copy goes to the calendar not in use: in landscape the portrait one, in portrait the
        // landscape one only if it is added.
        if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mCalendarFragment.setCalendarSelectDate(calendar);
        } else {
            if (FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2)) {
                mCalendarFragment2.setCalendarSelectDate(calendar);
            }
        }
        // The date text is not zero-padded: month 3 and day 5 join as "…-3-5", which
        // queryRecordList passes on unchanged.
        return queryRecordList(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
    }

    /**
     * Reports whether the bottom control bar is visible.
     */
    public boolean getVideoControlViewIsShow() {
        return mediaPlayVideoLayoutVideoBottom.getVisibility() == View.VISIBLE;
    }

    public int getDeviceGroupType() {
        return deviceGroupType;
    }

    public void setDeviceGroupType(int deviceGroupType) {
        this.deviceGroupType = deviceGroupType;
    }

    /**
     * 1 by default; 2 makes showSwitchChannel pass the group id and type 2 to the picker.
     */
    public int deviceGroupType = 1;

    /**
     * true enters full screen: status bar and orientation are switched through the activity, the
     * parent's title is hidden, the main time bar shown, and the video container pinned to all
     * four parent edges. false reverses this: the container sits below the title at a 1.6:1 ratio
     * and the channel switch returns for non-HVR type-0 devices. showLandscapeFuncationFragment is
     * called after screenCrientation and picks controls from the activity's requested orientation
     * at that point.
     */
    public void fullScreenChange(boolean b) {
        ((HomeAcitivty) mActivity).changeStatusBar(b);
        ((HomeAcitivty) mActivity).screenCrientation(b);
        if (b) {
            ((MediaPlayVideoFragment2) getParentFragment()).showTitle(false);
            mediaPlayVideoLayoutVideoTimebarview.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutTitle.setVisibility(View.GONE);
            mediaPlayVideoLayoutSwitchChannel.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams lps = (ConstraintLayout.LayoutParams) mediaPlayVideoLayoutVideoCl.getLayoutParams();
            lps.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            lps.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            lps.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            lps.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lps.dimensionRatio = "0:0";
            mediaPlayVideoLayoutVideoCl.setLayoutParams(lps);
            showLandscapeFuncationFragment(b);
        } else {
            ((MediaPlayVideoFragment2) getParentFragment()).showTitle(true);
            mediaPlayVideoLayoutVideoTimebarview.setVisibility(View.GONE);
            mediaPlayVideoLayoutTitle.setVisibility(View.VISIBLE);
            if (mDeviceInfoBean != null) {
                if (mDeviceInfoBean.getDeviceType() == 0 && !DeviceUtils.isHVR(mDeviceInfoBean)) {
                    mediaPlayVideoLayoutSwitchChannel.setVisibility(View.VISIBLE);
                }
            }
            ConstraintLayout.LayoutParams lps = (ConstraintLayout.LayoutParams) mediaPlayVideoLayoutVideoCl.getLayoutParams();
            lps.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            lps.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            lps.topToBottom = R.id.media_play_video_layout_title;
            // Bottom and top-to-top constraints are cleared so that, with the width set by the
            // left and right constraints, the 1.6:1 ratio decides height: a 1080-pixel-wide
            // container becomes 675 pixels tall.
            lps.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            lps.topToTop = ConstraintLayout.LayoutParams.UNSET;
            lps.dimensionRatio = "1.6:1";
            mediaPlayVideoLayoutVideoCl.setLayoutParams(lps);
            showLandscapeFuncationFragment(b);
        }

    }

    /**
     * Portrait shows the full-screen button and the file-type chooser; landscape shows the day
     * chooser, top bar, back button and title instead. The channel chooser is hidden in both.
     * onBackPressed treats a hidden full-screen button as meaning landscape.
     */
    private void showLandscapeFuncationFragment(boolean fullScreen) {
        if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mediaPlayVideoLayoutVideoFullScreen.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutVideoDayChoose.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoChannelChoose.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoTop.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoBack.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoTitle.setVisibility(View.GONE);
            mediaPlayVideoLayoutTypeChoose.setVisibility(View.VISIBLE);
        } else {
            mediaPlayVideoLayoutVideoFullScreen.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoDayChoose.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutVideoChannelChoose.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoTop.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutVideoBack.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutVideoTitle.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutTypeChoose.setVisibility(View.GONE);
        }
    }

    public int getCloudType() {
        return cloudType;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public int cloudType = 99;

    /**
     * The title's right icon opens the cloud management screen before the base handling runs.
     */
    @Override
    public void rigthClick() {
        showCloudManage();
        super.rigthClick();
    }

    /**
     * Adds cloud management into the channel container, creating it once; because it sits there,
     * onBackPressed's first branch removes it.
     */
    public void showCloudManage() {
        if (mCloudManageFragment == null) {
            mCloudManageFragment = new CloudManageFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mCloudManageFragment)) {
            addFragment(mCloudManageFragment, R.id.media_play_video_layout_channel_fl, CloudManageFragment.class.getSimpleName());
        }
    }

    /**
     * Adds the delete screen into the channel container; handleMessage forwards successful code
     * 1048693 results to it while it is added.
     */
    public void showCloudManageDelete() {
        if (mCloudManageDeleteFragment == null) {
            mCloudManageDeleteFragment = new CloudManageDeleteFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mCloudManageDeleteFragment)) {
            addFragment(mCloudManageDeleteFragment, R.id.media_play_video_layout_channel_fl, CloudManageDeleteFragment.class.getSimpleName());
        }
    }

    CloudManageFragment mCloudManageFragment;
    CloudManageDeleteFragment mCloudManageDeleteFragment;

    /**
     * Queries the cloud file list for the parent device rather than the selected channel, passing
     * yearMonth, day and day_count through unchanged.
     */
    public void getCloudRecordList(String yearMonth, String day, int day_count) {
        if (mPersenter != null) {
            mPersenter.getCloudRecordList(mDeviceInfoBean.getDeviceId(), yearMonth, day, day_count);
        }
    }

    /**
     * Asks for more cloud files for the parent device; first, last and count go to the presenter
     * unchanged.
     */
    public void getMoreCloudRecordList(String first, String last, int count) {
        if (mPersenter != null) {
            mPersenter.getMoreCloudRecordList(mDeviceInfoBean.getDeviceId(), first, last, count);
        }
    }

    /**
     * Returns the presenter's file list directly, without the null check the other presenter calls
     * use.
     */
    public List<CloudFileBean> getList() {
        return mPersenter.getList();
    }

    /**
     * Asks the presenter to delete the given file ids for the parent device; nothing is sent while
     * mPersenter is null.
     */
    public void deleteCloudRecordList(List<String> fileIdList) {
        if (mPersenter != null) {
            mPersenter.deleteCloudRecordList(mDeviceInfoBean.getDeviceId(), fileIdList);
        }
    }
}
