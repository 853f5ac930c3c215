/*
 * Plays back a device's recorded video in a fragment by asking the presenter for the month's
 * recording days and the day's recording list, then starting a replay at an absolute second equal
 * to the day start plus a timebar offset. Results come back to handleMessage by message code: it
 * fills both timebars, stores the replay id that a start returns, and turns stop results into a
 * re-query or a restart according to mFrom. A daemon TimeThread posts TIME_RUN to ReplayHandler
 * every 40 ms so the timebars follow the decoded frame time. Dragging a timebar posts SEEK_BAR,
 * which stops the current replay. StreamDataCB pushes stream packets into the video view or the
 * audio player, while onResume starts the decoder and time threads and onPause stops them along
 * with the replay.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.model.RealPlayPacket;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.I8HMediaPlayVideoFragmentPresenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AnimationUtil;
import com.ml.yunmonitord.util.DataConvertUtil;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.I8HPermissionUtils;
import com.ml.yunmonitord.util.MemorySizeUtil;
import com.ml.yunmonitord.util.MonthBinaryUtils;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.AudioPlayUtil;
import com.ml.yunmonitord.view.PlayLayout4Direct;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.calendarview.Calendar;
import com.ml.yunmonitord.view.timebar.TimeRuleView;
import com.p2p.cloudclientsdk.VideoRecordAPI;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 由于当前视频回放界面，横竖屏是单独的设计而不是适应，因此这一个类的里面某个方法涉及到横竖屏操作的时候，需要看看横竖屏是否都要进行相同的操作。
 */
public class MediaPlayVideo4DirectFragment extends BasePresenterFragment<I8HMediaPlayVideoFragmentPresenter> implements PermissionUtils.PermissionGrant {
    /**
     * Key under which the fragment registers on the LiveDataBus in initCreat and unregisters in
     * onDestroyView; StreamDataCB also uses it as its log tag.
     */
    public static final String TAG = "PlayVideo4Direct";

    /**
     * The two message codes ReplayHandler acts on: both timebar listeners send SEEK_BAR when the
     * user moves the bar, and TimeThread sends TIME_RUN every 40 ms while no move is in progress.
     */
    public static final int SEEK_BAR = 1;
    public static final int TIME_RUN = 2;

    @BindView(R.id.media_play_video_layout_title)
    TitleView mediaPlayVideoLayoutTitle;
    @BindView(R.id.media_play_video_layout_video_textureview)
    PlayLayout4Direct mediaPlayVideoLayoutVideoTextureview;
    @BindView(R.id.media_play_video_layout_video_back)
    ImageView mediaPlayVideoLayoutVideoBack;
    @BindView(R.id.media_play_video_layout_video_title)
    TextView mediaPlayVideoLayoutVideoTitle;
    @BindView(R.id.media_play_video_layout_video_video)
    ImageView mediaPlayVideoLayoutVideoVideo;
    @BindView(R.id.media_play_video_layout_video_day_choose)
    ImageView mediaPlayVideoLayoutVideoDayChoose;
    @BindView(R.id.media_play_video_layout_video_channel_choose)
    ImageView mediaPlayVideoLayoutVideoChannelChoose;
    @BindView(R.id.media_play_video_layout_video_top)
    ConstraintLayout mediaPlayVideoLayoutVideoTop;
    @BindView(R.id.media_play_video_layout_video_cl)
    ConstraintLayout mediaPlayVideoLayoutVideoCl;
    @BindView(R.id.media_play_video_layout_video_timebarview)
    TimeRuleView mediaPlayVideoLayoutVideoTimebarview;
    @BindView(R.id.media_play_video_layout_video_timebarview2)
    TimeRuleView mediaPlayVideoLayoutVideoTimebarview2;
    @BindView(R.id.media_play_video_layout_video_screen_shot)
    ImageView mediaPlayVideoLayoutVideoScreenShot;
    @BindView(R.id.media_play_video_layout_video_multiple_lessen)
    ImageView mediaPlayVideoLayoutVideoMultipleLessen;
    @BindView(R.id.media_play_video_layout_video_multiple_text)
    TextView mediaPlayVideoLayoutVideoMultipleText;
    @BindView(R.id.media_play_video_layout_video_multiple_add)
    ImageView mediaPlayVideoLayoutVideoMultipleAdd;
    @BindView(R.id.media_play_video_layout_video_full_screen)
    ImageView mediaPlayVideoLayoutVideoFullScreen;
    @BindView(R.id.media_play_video_layout_video_bottom)
    ConstraintLayout mediaPlayVideoLayoutVideoBottom;
    @BindView(R.id.media_play_video_layout_video_play)
    ImageView mediaPlayVideoLayoutVideoPlay;
    @BindView(R.id.media_play_video_layout_switch_channel)
    TextView mediaPlayVideoLayoutSwitchChannel;
    @BindView(R.id.media_play_video_layout_video_monitor)
    ImageView mediaPlayVideoLayoutVideoMonitor;

    /**
     * Must be set before initCreat. Its operator becomes mUserId, its playback permission list
     * becomes the channel list, and its channel count picks IPC or NVR requests; most methods read
     * it without a null check.
     */
    private I8HDeviceInfo mI8HDeviceInfo;
    private CalendarFragment mCalendarFragment;
    private CalendarFragment mCalendarFragment2;
    /**
     * Created once and reused. showSwitchChannel places it in the channel container and
     * showSwitchChannel2 in the full-screen container, and onBackPressed removes it from whichever
     * one holds it.
     */
    private MediaPlayVideoChannel4DirectFragment mMediaPlayChannelFragment;

    /**
     * Either an entry of deviceChildList or, on single-channel devices, a bean made for channel
     * "1". changeOpenDevice returns its id as the previous channel before replacing it.
     */
    private DeviceInfoBean nowSelectChannel = null;      //选中的通道信息

    /**
     * Set while a local recording started by onRecord is running. onDestroyView, changeOpenDevice
     * and updataDateSelect call stopRecord when it is true, so a recording never outlives a
     * channel or date change.
     */
    private boolean recordVideo = false;
    /**
     * Time of the last recording start. onRecord refuses any toggle within 3000 ms of it;
     * stopClickTime only records when the last stop happened.
     */
    private long curClickTime = 0;
    private long stopClickTime = 0;

    public I8HDeviceInfo getI8HDeviceInfo() {
        return mI8HDeviceInfo;
    }

    public void setI8HDeviceInfo(I8HDeviceInfo i8HDeviceInfo) {
        mI8HDeviceInfo = i8HDeviceInfo;
    }

    /**
     * mTimeThreadFlag keeps TimeThread looping. mTimeThreadExitFlag is set by the thread once its
     * loop ends, and stopTimeThread waits for that before dropping the thread.
     */
    boolean mTimeThreadFlag = false;
    boolean mTimeThreadExitFlag = true;
    /**
     * While true, TimeThread posts nothing and TIME_RUN returns early, so a seek, channel change
     * or date change is not overwritten by the old frame time. A non-zero start result
     * (20547/20548) or a non-empty list result (20492/20493) clears it again.
     */
    boolean mMoveTimebar = false;         //移动了时间轴
    /**
     * Holds two kinds of value. TIME_RUN stores an absolute second taken from the frame time,
     * while a timebar drag stores a day offset. The seek restart in the 20536 handler adds
     * getCurStarttime to it, so after a drag it must hold the offset.
     */
    long mCurTimeMSec = 0;                //当前时间,秒
    String mCurDate = "";                 //年月日
    int mCurChannel = 1;                  //当前所在第几个通道
    int mCurStreamType = 0;               //当前码流类型
    /**
     * Passed unchanged to every list query and replay start.
     */
    int mFileType = 0xff;
    int mChanNum = 0;                     //通道数量
    /**
     * Zero means no replay is active. The play, screenshot, record, monitor and speed buttons all
     * refuse with a toast while it is 0. It is filled from the start result and cleared each time
     * a stop is sent or confirmed.
     */
    long mReplayId = 0;                   //视频ID
    /**
     * Zero is treated as "device offline" by the click handlers and makes both query helpers
     * return without sending anything.
     */
    long mUserId = 0;                     //用户ID

    /**
     * Kept between -4 and 4 by the speed buttons. getSpeed maps it to the device rate, and the
     * video view receives the counter itself; for example, a counter of -2 is sent as speed -4.
     */
    int mSpeedCounter = 0;                //当前速度,>0为快进,<0为慢放
    int mLinkMode = 0;

    public int getCurChannel() {
        return mCurChannel;
    }

    public void setCurChannel(int curChannel) {
        mCurChannel = curChannel;
    }


    TimeThread mTimeThread = null;      //时间线程
    /**
     * mPauseFlag is flipped only by the play button; start results and onPause reset it. mFrom
     * tells the 20536 handler who asked for the stop: 0 wants no follow-up, 1 is a date change
     * that re-queries the list, and 2 is a timebar drag that restarts at mCurTimeMSec. mNodataFlag
     * is set when the day has no recording or lies in the future, and it blocks the restarts in
     * onResume and after a seek.
     */
    boolean mPauseFlag = false;         //暂停播放标志
    AudioPlayUtil mAudioPlayUtil;       //音频处理工具类
    boolean mPlayAudioFlag = false;     //播放音频标志
    boolean mNodataFlag = false;        // 有无数据标志
    int mFrom = 0;

    /**
     * Requested with request codes 6 and 7 before a screenshot or a recording.
     */
    String permissionRead_Write[] = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Passed together with the device to DeviceUtils.ladderControlModel. That result chooses the
     * vertical layout, the vertical calendar type and initLadder, and changes back and full-screen
     * handling.
     */
    private DeviceUtils.LadderControlModel mLadderControlModel = DeviceUtils.LadderControlModel.HORIZONTAL;

    public DeviceUtils.LadderControlModel getLadderControlModel() {
        return mLadderControlModel;
    }

    public void setLadderControlModel(DeviceUtils.LadderControlModel ladderControlModel) {
        mLadderControlModel = ladderControlModel;
    }

    /**
     * Every query and playback command goes through this presenter, and each call carries the
     * message code under which its result returns to handleMessage.
     */
    @Override
    public I8HMediaPlayVideoFragmentPresenter creatPersenter() {
        return new I8HMediaPlayVideoFragmentPresenter();
    }

    /**
     * Epoch seconds of the start of the shown day, which timebar offsets are added to. Zero means
     * unknown, in which case getCurStarttime computes it from mCurDate. A successful list result
     * replaces it with the time the device reports.
     */
    int mCurStarttime = 0;                            //偏移开始时间
    /**
     * Set by initCreat, so the first onResume does not start a replay (the list result does that).
     * onPause clears it, so a later onResume restarts playback at the timebar position.
     */
    boolean isFirstEnter = false;

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        // Init runs until it returns 0 once. The flag lives in MyApplication, so later instances
        // of this fragment skip it.
        if (!MyApplication.mVideoRecordInitFlag) {
            if (VideoRecordAPI.Init(FileUtils.getFileStoragePath(), FileUtils.getFileStoragePath4Direct()) == 0)
                MyApplication.mVideoRecordInitFlag = true;
        }
        mCurTimeMSec = 0;
        mCurDate = "";                 //年月日
        mCurStreamType = 0;               //当前码流类型
        mFileType = 0xff;
        mChanNum = 0;                     //通道数量
        mReplayId = 0;                   //视频ID
        mUserId = 0;                     //用户ID
        mSpeedCounter = 0;
        // Forced to 3, so showSwitchChannel also passes the channel count and type 3 to the
        // picker.
        deviceGroupType = 3;
        //偏移开始时间清零
        setCurStarttime(0);

        mediaPlayVideoLayoutVideoDayChoose.setOnClickListener(this);
        mediaPlayVideoLayoutVideoChannelChoose.setOnClickListener(this);
        mediaPlayVideoLayoutVideoMonitor.setOnClickListener(this);              //监听
        mediaPlayVideoLayoutVideoVideo.setOnClickListener(this);                //视频录像
        mediaPlayVideoLayoutVideoScreenShot.setOnClickListener(this);           //截屏
        mediaPlayVideoLayoutVideoFullScreen.setOnClickListener(this);           //全屏
        mediaPlayVideoLayoutVideoMultipleAdd.setOnClickListener(this);          //倍速加
        mediaPlayVideoLayoutVideoMultipleLessen.setOnClickListener(this);       //倍速减
        mediaPlayVideoLayoutVideoPlay.setOnClickListener(this);                 //播放，暂停
        mediaPlayVideoLayoutVideoTextureview.setOnClickListener(this);

        mediaPlayVideoLayoutVideoBack.setOnClickListener(this);
        mediaPlayVideoLayoutSwitchChannel.setOnClickListener(this);
        mediaPlayVideoLayoutTitle.setLayoutBg(R.color.white);
        mediaPlayVideoLayoutTitle.setTitleColor(R.color.black);
        mediaPlayVideoLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.remote_playback), this);

        //初始化当前通道默认为1
        mediaPlayVideoLayoutVideoTextureview.setChannel(mCurChannel);

        //获取当前时间
        mCurDate = TimeUtils.getNowTimeDay();

        //查询录像文件
        if (mI8HDeviceInfo != null) {
            //传入设备相关信息
            mUserId = mI8HDeviceInfo.getOperator();

            // One bean per channel whose playback flag is true, numbered by list position from 1.
            // For flags true, false, true, the list holds ids "1" and "3".
            deviceChildList = new ArrayList<>();
            for (int i = 0; i < mI8HDeviceInfo.getPermissionBean().getPlaybackPermission().size(); i++) {
                if (mI8HDeviceInfo.getPermissionBean().getPlaybackPermission().get(i)) {
                    DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
                    deviceInfoBean.setDeviceId((i + 1) + "");
                    deviceInfoBean.setOwned(1);
                    deviceChildList.add(deviceInfoBean);
                }
            }

            try {
                // On multi-channel devices the selection is picked by position in the filtered
                // list, not by channel id. With ids "1" and "3" and mCurChannel 2, "3" is
                // selected. An index error is caught and printed, leaving nowSelectChannel null.
                if (mI8HDeviceInfo.getChanNum() > 1) {
                    mediaPlayVideoLayoutSwitchChannel.setVisibility(View.VISIBLE);
                    if (mCurChannel == 0) {
                        nowSelectChannel = deviceChildList.get(0);
                    } else {
                        nowSelectChannel = deviceChildList.get(mCurChannel - 1);
                    }
                } else {
                    mediaPlayVideoLayoutSwitchChannel.setVisibility(View.GONE);
                    DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
                    deviceInfoBean.setDeviceId("1");
                    deviceInfoBean.setOwned(1);
                    nowSelectChannel = deviceInfoBean;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mChanNum = mI8HDeviceInfo.getChanNum();
            // The month query is sent only with playback permission on the current channel. Its
            // result (20491) marks the calendar.
            if (I8HPermissionUtils.checkPermissionHasPlayback(mI8HDeviceInfo, mCurChannel)) {
                queryRecordFile4Month(mUserId, mCurDate, mCurChannel);
            }
        }

        // The day's list query runs 500 ms later on a Handler of the calling thread, after the
        // month query. Its result (20492/20493) starts the first replay.
        new Handler().postDelayed(() -> {
            //查询录像文件列表
            if (I8HPermissionUtils.checkPermissionHasPlayback(mI8HDeviceInfo, mCurChannel)) {
                queryRecordList(mUserId, mCurDate, mCurChannel, mFileType, 0);
            }
        }, 500);
        //显示视频功能按钮
        showLandscapeFuncationFragment(true);

        //加入日历fragment和进度条
        addClendarFragment();
        addClendarFragment2();
        initTimebar();
        // Stops the onResume that follows from starting a second replay while the delayed list
        // query is still pending.
        isFirstEnter = true;
        mediaPlayVideoLayoutVideoMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);

        // In the ladder control model the vertical layout needs the top bar, back button and day
        // picker that showLandscapeFuncationFragment just hid in portrait.
        if (DeviceUtils.ladderControlModel(mI8HDeviceInfo, getLadderControlModel())) {
            initLadder();
        }
    }

    /**
     * Shows the top bar, back button, title and day picker and hides full-screen and
     * switch-channel. The channel picker is shown only for NVR devices. mI8HDeviceInfo must be
     * non-null here.
     */
    private void initLadder() {
        mediaPlayVideoLayoutVideoFullScreen.setVisibility(View.GONE);
        mediaPlayVideoLayoutVideoDayChoose.setVisibility(View.VISIBLE);
        mediaPlayVideoLayoutVideoChannelChoose.setVisibility(View.GONE);
        mediaPlayVideoLayoutVideoTop.setVisibility(View.VISIBLE);
        mediaPlayVideoLayoutVideoBack.setVisibility(View.VISIBLE);
        mediaPlayVideoLayoutVideoTitle.setVisibility(View.VISIBLE);
        mediaPlayVideoLayoutSwitchChannel.setVisibility(View.GONE);

        //当前是NVR设备时，需要显示通道选择图标
        if (mI8HDeviceInfo.getDeviceType() == I8HDeviceInfo.I8HDeviceType.NVR) {
            mediaPlayVideoLayoutVideoChannelChoose.setVisibility(View.VISIBLE);
        }
    }

    private void setCurStarttime(int mCurStarttime) {
        this.mCurStarttime = mCurStarttime;
    }

    public int getCurStarttime() {
        // Lazily derives the day start: mCurDate plus " 00:00:00" is parsed to milliseconds,
        // divided by 1000 and cast to int, and the result is cached in the field until
        // setCurStarttime changes it.
        if (mCurStarttime == 0) {
            long mCurStartTime = TimeUtils.dateToMillisecondv3(mCurDate + " 00:00:00") / 1000;
            mCurStarttime = (int) mCurStartTime;
        }
        return mCurStarttime;
    }

    //查询日历录像文件是否存在
    private void queryRecordFile4Month(long hUserId, String date, int nChannel) {
        // The request sends the fields mUserId and mCurChannel; hUserId is only checked against 0.
        // The result arrives as 20491.
        Log.e("wy", "queryRecordFile4Month=date===" + date);
        if (hUserId == 0)
            return;
        if (mPersenter == null)
            return;
        mPersenter.queryRecordFile4Month(mUserId, date, mCurChannel);
    }

    //查询录像文件列表
    private void queryRecordList(long hUserId, String date, int nChannel, int type, int index) {
        // Requires playback permission on nChannel. Single-channel devices use the IPC request
        // with result code 20493, all others the NVR request with 20492, and both are handled by
        // the same handleMessage branch.
        if (I8HPermissionUtils.checkPermissionHasPlayback(mI8HDeviceInfo, nChannel)) {
            if (hUserId == 0)
                return;
            if (mPersenter == null)
                return;
            if (mI8HDeviceInfo.getChanNum() == 1) {   //如果是IPC设备
                mPersenter.queryRecordList4IPC(hUserId, date, nChannel, type, index, 20493);
            } else {      //如果是NVR设备
                mPersenter.queryRecordList4NVR(hUserId, date, nChannel, type, index, 20492);
            }
        }
    }

    //截屏
    private void screenShot(long hUserId, int nChannel) {
        // If either storage permission needs no rationale, the permissions are requested when
        // requestMultiPermissions reports them missing. The capture below still runs only after a
        // second check succeeds, so the first tap that triggers a request takes no shot.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionRead_Write[0]) || !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionRead_Write[1])) {
            if (!PermissionUtils.requestMultiPermissions(mActivity, new int[]{6, 7}, this)) {
                PermissionUtils.requestMultiResult(mActivity, permissionRead_Write,
                        new int[]{6, 7}, this);
            }
        }

        if (PermissionUtils.requestMultiPermissions(mActivity, new int[]{6, 7}, this)) {
            // The view writes the next frame to fileName. The screen-shot result returns as 20546,
            // and 65567 is sent to MediaFileFragment straight away.
            String fileName = FileNameUtils.creatI8HRecordFileName(mI8HDeviceInfo.getSerialNo(), mI8HDeviceInfo.getDeviceName());   //截屏的时候，也采用一样的录像的命名规则
            mediaPlayVideoLayoutVideoTextureview.setCaptureJpeg(true, fileName);
            //刷新视频和图片列表
            LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 65567));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Threads are started before any replay so that the decoders exist when stream packets
        // arrive.
        Log.e("wy", "onResume===" + isFirstEnter);
        //开始解码线程
        startDecoderThread();

        //开始时间轮询线程
        startTimeThread();

        // Runs only on a return after onPause. It resumes at the timebar's current offset plus the
        // day start, for example offset 3600 on day start S restarts at S+3600, unless the day is
        // known to be empty.
        if (!isFirstEnter) {
            //开始回放
            if (!mNodataFlag)
                startReplay(mUserId, mediaPlayVideoLayoutVideoTimebarview.getCurrentTime() + getCurStarttime(), mCurChannel, mCurStreamType, mFileType, 0, mI8HDeviceInfo.getUserName(), mI8HDeviceInfo.getPassWord(), MediaPlayVideo4DirectFragment.this);


            isFirstEnter = true;
        }
    }

    @Override
    public void onPause() {
        // Puts the view and audio player back to normal speed, unpaused and with empty buffers, so
        // a later restart begins cleanly.
        super.onPause();
        Log.e("wy", "onPause=========");
        if (mediaPlayVideoLayoutVideoTextureview != null) {
            mediaPlayVideoLayoutVideoTextureview.setSpeed(0);
            mediaPlayVideoLayoutVideoTextureview.setPause(false);
            mediaPlayVideoLayoutVideoTextureview.cleanBuf();
        }

        if (mAudioPlayUtil != null) {
            mAudioPlayUtil.setSpeed(0);
            mAudioPlayUtil.setPause(false);
        }

        if (mediaPlayVideoLayoutVideoMultipleText != null) {
            mediaPlayVideoLayoutVideoMultipleText.setText("1X");
        }

        // mFrom 0 makes the stop result do nothing more, so no restart or re-query follows the
        // pause.
        if (mReplayId != 0) {
            mFrom = 0;               //要停止当前的视频功能
            stopReplay(mReplayId);
            mReplayId = 0;
        }

        //停止回放视频
        mReplayId = 0;
        mSpeedCounter = 0;
        mPauseFlag = false;

        isFirstEnter = false;
        // Drops pending SEEK_BAR and TIME_RUN messages so none of them acts on a stopped replay.
        // Threads are stopped after that.
        mReplayHandler.removeCallbacksAndMessages(null);
        //停止页面线程功能
        stopDecoderThread();
        stopTimeThread();
    }

    @Override
    public void onDestroyView() {
        // Unregisters from the bus, ends any local recording, then sends 65614 to
        // I8HMediaPlayFragment before the views are released.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        mCalendarFragment = null;
        mCalendarFragment2 = null;
        if (recordVideo) {
            stopRecord();
        }
        LiveDataBusController.getInstance().sendBusMessage("I8HMediaPlayFragment", Message.obtain(null, 65614));
        mMediaPlayChannelFragment = null;
        super.onDestroyView();
    }

    private void initTimebar() {

        // Each bar mirrors the other. A drag updates the shown time, marks mMoveTimebar, posts
        // SEEK_BAR to stop the current replay, and stores the day offset in mCurTimeMSec for the
        // restart that the stop result triggers.
        mediaPlayVideoLayoutVideoTimebarview.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int newTimeValue) {
                setTime(newTimeValue);
                mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime(newTimeValue);
                mMoveTimebar = true;
                mReplayHandler.sendEmptyMessage(SEEK_BAR);
                mCurTimeMSec = newTimeValue;
            }

            @Override
            public void onTimeNotTimePart() {
                //结束播放
                mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
            }

            @Override
            public void onReflashVideoPath(TimeRuleView.TimePart timePart) {
                // Records the start offset of the time part that the bar reports.
                startCurrent = timePart.startTime + 0;
            }
        });
        mediaPlayVideoLayoutVideoTimebarview2.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int newTimeValue) {
                setTime(newTimeValue);
                mediaPlayVideoLayoutVideoTimebarview.setCurrentTime(newTimeValue);
                mMoveTimebar = true;
                mReplayHandler.sendEmptyMessage(SEEK_BAR);
                mCurTimeMSec = newTimeValue;
                Log.e("wy", "newTimeValue===" + newTimeValue);
            }

            @Override
            public void onTimeNotTimePart() {
                //结束播放
                mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
            }

            @Override
            public void onReflashVideoPath(TimeRuleView.TimePart timePart) {
                startCurrent = timePart.startTime + 0;
                // The second bar additionally calls the play button handler, which toggles pause
                // whenever a replay id exists.
                onSingleClick(mediaPlayVideoLayoutVideoPlay);
            }
        });
    }

    private int startCurrent;

    @Override
    public int getLayoutId() {
        // Only the ladder control model gets the vertical layout, and initCreat later calls
        // initLadder for that same case.
        if (DeviceUtils.ladderControlModel(mI8HDeviceInfo, getLadderControlModel())) {
            return R.layout.fragment_media_play_video_layout_direct_vertical;
        } else {
            return R.layout.fragment_media_play_video_layout_direct;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Checked in order: open channel picker, then the full-screen container (calendar or other
        // fragment), then landscape mode. Returns true when one of them consumed the back press.
        Fragment channelFragment = getFragment(R.id.media_play_video_layout_channel_fl);
        if (channelFragment != null) {
            removeFragment((BaseFragment) channelFragment, R.anim.slide_down_in, R.anim.slide_down_out);
            return true;
        }

        Fragment fullFragment = getFragment(R.id.media_play_video_layout_full_cl);
        if (fullFragment != null) {
            if (fullFragment instanceof CalendarFragment) {
                // A hidden calendar means nothing is open there. Landscape, outside the ladder
                // model, goes back to portrait; otherwise 65657 is sent to MediaPlayFragment and
                // the back press is not consumed.
                if (fullFragment.isHidden()) {
                    if (mediaPlayVideoLayoutVideoFullScreen.getVisibility() == View.GONE && !DeviceUtils.ladderControlModel(mI8HDeviceInfo, getLadderControlModel())) {
                        fullScreenChange(false);
                        return true;
                    } else {
                        LiveDataBusController.getInstance().sendBusMessage("MediaPlayFragment", Message.obtain(null, 65657));
                        return false;
                    }
                } else {
                    hideFragment((CalendarFragment) fullFragment);
                    return true;
                }
            } else {
                removeFragment((BaseFragment) fullFragment, R.anim.slide_right_in, R.anim.slide_right_out);
                return true;
            }
        }

        if (mediaPlayVideoLayoutVideoFullScreen.getVisibility() == View.GONE && !DeviceUtils.ladderControlModel(mI8HDeviceInfo, getLadderControlModel())) {
            fullScreenChange(false);
            return true;
        }
        return false;
    }

    public int deviceGroupType = 1;
    private List<DeviceInfoBean> deviceChildList;

    private void showSwitchChannel() {
        // Opens the picker in the channel container. It is skipped while the picker is already
        // added, so repeated taps do not stack it.
        if (mI8HDeviceInfo == null) {
            return;
        }

        Log.e("wy", "=mI8HDeviceInfo==" + mI8HDeviceInfo.getSerialNo());

        if (mMediaPlayChannelFragment == null) {
            mMediaPlayChannelFragment = new MediaPlayVideoChannel4DirectFragment();
        }

        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayChannelFragment)) {
            if (deviceGroupType == 3) {
                mMediaPlayChannelFragment.setData(deviceChildList);
                mMediaPlayChannelFragment.setChanNum(mI8HDeviceInfo.getChanNum());
                mMediaPlayChannelFragment.setType(3);
            } else {
                mMediaPlayChannelFragment.setData(deviceChildList);
            }

            mMediaPlayChannelFragment.setNowType(2);
            replaceFragment(mMediaPlayChannelFragment, R.id.media_play_video_layout_channel_fl, "MediaPlayVideoChannel4DirectFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    private void showSwitchChannel2() {
        // Same as showSwitchChannel, except that the picker goes into the full-screen container
        // used in landscape.
        if (mI8HDeviceInfo == null) {
            return;
        }

        if (mMediaPlayChannelFragment == null) {
            mMediaPlayChannelFragment = new MediaPlayVideoChannel4DirectFragment();
        }

        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayChannelFragment)) {
            if (deviceGroupType == 3) {
                mMediaPlayChannelFragment.setData(deviceChildList);
                mMediaPlayChannelFragment.setChanNum(mI8HDeviceInfo.getChanNum());
                mMediaPlayChannelFragment.setType(3);
            } else {
                mMediaPlayChannelFragment.setData(deviceChildList);
            }

            mMediaPlayChannelFragment.setNowType(2);
            replaceFragment(mMediaPlayChannelFragment, R.id.media_play_video_layout_full_cl, "MediaPlayVideoChannel4DirectFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    @Override
    public void onSingleClick(View v) {
        // All playback actions first require a non-zero mUserId and mReplayId, and all but
        // play/pause and full screen also refuse while paused.
        switch (v.getId()) {
            case R.id.media_play_video_layout_video_play:
            case R.id.video_reset:
                if (mUserId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_offline));
                    return;
                }

                if (mReplayId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.replay_id_is_invalid));
                } else {
                    // Pausing sends 1 to the device before pausing the view and audio. Resuming
                    // unpauses the view and audio before sending 2. The button image shows the
                    // opposite state.
                    if (!mPauseFlag) {
                        mPauseFlag = true;
                        setPause(mReplayId, 1);
                        if (mediaPlayVideoLayoutVideoTextureview != null) {
                            mediaPlayVideoLayoutVideoTextureview.setPause(mPauseFlag);
                        }
                        if (mAudioPlayUtil != null) {
                            mAudioPlayUtil.setPause(mPauseFlag);
                        }
                        mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
                    } else {
                        mPauseFlag = false;
                        if (mediaPlayVideoLayoutVideoTextureview != null) {
                            mediaPlayVideoLayoutVideoTextureview.setPause(mPauseFlag);
                        }
                        if (mAudioPlayUtil != null) {
                            mAudioPlayUtil.setPause(mPauseFlag);
                        }
                        setPause(mReplayId, 2);
                        mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);
                    }
                }

                break;
            case R.id.media_play_video_layout_video_screen_shot: //截屏
                if (mUserId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_offline));
                    return;
                }

                if (mPauseFlag) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.replay_is_pause));
                    return;
                }
                if (mReplayId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.replay_id_is_invalid));
                } else {
                    screenShot(mUserId, mCurChannel);
                }
                break;
            case R.id.media_play_video_layout_video_video: //录像
                if (mUserId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_offline));
                    return;
                }

                if (mPauseFlag) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.replay_is_pause));
                    return;
                }
                if (mReplayId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.replay_id_is_invalid));
                } else {
                    onRecord();
                }
                break;
            case R.id.media_play_video_layout_video_full_screen: //全屏
                fullScreenChange(true);
                break;
            case R.id.media_play_video_layout_video_monitor:      //监听
                if (mUserId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_offline));
                    return;
                }

                if (mPauseFlag) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.replay_is_pause));
                    return;
                }
                if (mReplayId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.replay_id_is_invalid));
                } else {
                    // Turning sound on clears both buffers and calls setVoice with 3 and 1;
                    // turning it off uses 4 and 0. The chosen flag is then handed to the audio
                    // player, which StreamDataCB also consults.
                    if (!mPlayAudioFlag) {
                        if (mediaPlayVideoLayoutVideoTextureview != null) {
                            mediaPlayVideoLayoutVideoTextureview.cleanBuf();
                        }

                        if (mAudioPlayUtil != null) {
                            mAudioPlayUtil.cleanBuf();
                        }

                        if (setVoice(mReplayId, 3, mCurChannel, mCurStreamType, 1)) {
                            mPlayAudioFlag = true;
                            mediaPlayVideoLayoutVideoMonitor.setBackgroundResource(R.mipmap.preview_monitor_white);
                        } else {
                            mPlayAudioFlag = false;
                            mediaPlayVideoLayoutVideoMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);
                        }
                    } else {
                        if (!setVoice(mReplayId, 4, mCurChannel, mCurStreamType, 0)) {
                            mPlayAudioFlag = true;
                            mediaPlayVideoLayoutVideoMonitor.setBackgroundResource(R.mipmap.preview_monitor_white);
                        } else {
                            mPlayAudioFlag = false;
                            mediaPlayVideoLayoutVideoMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);
                        }
                    }

                    if (mAudioPlayUtil != null) {
                        mAudioPlayUtil.setAudioPlay(mPlayAudioFlag);
                    }
                }
                break;
            case R.id.media_play_video_layout_video_multiple_lessen: //慢放
                if (mUserId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_offline));
                    return;
                }

                if (mPauseFlag) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.replay_is_pause));
                    return;
                }

                if (mReplayId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.replay_id_is_invalid));
                    return;
                }

                // One step slower, never below -4. From counter 0, one tap gives -1, which maps to
                // speed -2 and the label "1/2X".
                mSpeedCounter--;
                mSpeedCounter = mSpeedCounter > -4 ? mSpeedCounter : -4;
                int nSpeed = getSpeed(mSpeedCounter, mediaPlayVideoLayoutVideoMultipleText, mediaPlayVideoLayoutVideoMultipleText);
                if (mediaPlayVideoLayoutVideoTextureview != null) {
                    mediaPlayVideoLayoutVideoTextureview.setSpeed(mSpeedCounter);
                }
                Log.e("wy", "=nSpeed==" + nSpeed);
                setSpeed(mReplayId, nSpeed);
                break;
            case R.id.media_play_video_layout_video_multiple_add: //快放
                if (mUserId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_offline));
                    return;
                }

                if (mPauseFlag) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.replay_is_pause));
                    return;
                }

                if (mReplayId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.replay_id_is_invalid));
                    return;
                }

                // One step faster, never above 4. From counter 2, one tap gives 3, which maps to
                // speed 8 and the label "8X".
                mSpeedCounter++;
                mSpeedCounter = mSpeedCounter < +4 ? mSpeedCounter : +4;
                nSpeed = getSpeed(mSpeedCounter, mediaPlayVideoLayoutVideoMultipleText, mediaPlayVideoLayoutVideoMultipleText);
                if (mediaPlayVideoLayoutVideoTextureview != null) {
                    mediaPlayVideoLayoutVideoTextureview.setSpeed(mSpeedCounter);
                }
                Log.e("wy", "=nSpeed==" + nSpeed);
                setSpeed(mReplayId, nSpeed);
                break;
            case R.id.media_play_video_layout_video_back:
                // The ladder model has no landscape mode to leave, so back goes to the activity.
                if (DeviceUtils.ladderControlModel(mI8HDeviceInfo, getLadderControlModel())) {
                    mActivity.onBackPressed();
                } else {
                    fullScreenChange(false);
                }
                break;
            case R.id.media_play_video_layout_video_day_choose:
                showFragment(mCalendarFragment2);
                break;
            case R.id.media_play_video_layout_video_channel_choose:
                if (DeviceUtils.ladderControlModel(mI8HDeviceInfo, getLadderControlModel())) {
                    showSwitchChannel();
                } else {
                    showSwitchChannel2();
                }

                break;
            case R.id.media_play_video_layout_switch_channel:
                showSwitchChannel();
                break;
            case R.id.media_play_video_layout_video_textureview:
                // A tap on the video toggles the controls. In portrait only the bottom bar slides;
                // in landscape the top and bottom bars slide together, keyed on the bottom bar's
                // visibility.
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
            default:
                break;
        }
    }

    private void fullScreenChange(boolean screenChange) {
        ((HomeAcitivty) mActivity).changeStatusBar(screenChange);
        ((HomeAcitivty) mActivity).screenCrientation(screenChange);
        if (screenChange) {
            mediaPlayVideoLayoutVideoTimebarview.setVisibility(View.VISIBLE);                       //时间轮的显示
            mediaPlayVideoLayoutTitle.setVisibility(View.GONE);
            mediaPlayVideoLayoutSwitchChannel.setVisibility(View.GONE);
            // Landscape pins the video container to all four parent edges. Portrait hangs it below
            // the title at a 1.6:1 ratio and puts the switch button back only for multi-channel
            // devices.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaPlayVideoLayoutVideoCl.getLayoutParams();
            layoutParams.rightToRight = ConstraintSet.PARENT_ID;
            layoutParams.leftToLeft = ConstraintSet.PARENT_ID;
            layoutParams.topToTop = ConstraintSet.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
            layoutParams.dimensionRatio = "0:0";
            mediaPlayVideoLayoutVideoCl.setLayoutParams(layoutParams);

            //显示视频功能按钮
            showLandscapeFuncationFragment(screenChange);
        } else {
            mediaPlayVideoLayoutVideoTimebarview.setVisibility(View.GONE);
            mediaPlayVideoLayoutTitle.setVisibility(View.VISIBLE);
            if (mI8HDeviceInfo != null && mI8HDeviceInfo.getChanNum() > 1) {
                mediaPlayVideoLayoutSwitchChannel.setVisibility(View.VISIBLE);
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaPlayVideoLayoutVideoCl.getLayoutParams();
            layoutParams.rightToRight = ConstraintSet.PARENT_ID;
            layoutParams.leftToLeft = ConstraintSet.PARENT_ID;
            layoutParams.topToBottom = R.id.media_play_video_layout_title;
            layoutParams.bottomToBottom = ConstraintSet.UNSET;
            layoutParams.topToTop = ConstraintSet.UNSET;
            layoutParams.dimensionRatio = "1.6:1";
            mediaPlayVideoLayoutVideoCl.setLayoutParams(layoutParams);

            //隐藏视频功能按钮
            showLandscapeFuncationFragment(screenChange);
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    public void addClendarFragment() {

        // Adds the calendar into the day container with type 2. It is never hidden, and setTime
        // and cleanTimebarview always update it.
        if (mCalendarFragment == null) {
            mCalendarFragment = new CalendarFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mCalendarFragment)) {
            mCalendarFragment.setNowType(2);
                addFragment(mCalendarFragment, R.id.media_play_video_layout_day_fl, "CalendarFragment");
        }
    }

    public void addClendarFragment2() {
        // Type 3 in the ladder model, otherwise 1. It is added into the full-screen container and
        // hidden straight away, and the day-choose button shows it again.
        if (mCalendarFragment2 == null) {
            mCalendarFragment2 = new CalendarFragment();
        }

        if (!FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2)) {
            mCalendarFragment2.setNowType(DeviceUtils.ladderControlModel(mI8HDeviceInfo, getLadderControlModel()) ? 3 : 1);
                replaceFragment(mCalendarFragment2, R.id.media_play_video_layout_full_cl, "CalendarFragment");
                hideFragment(mCalendarFragment2);
        }
    }

    //显示视频功能按钮
    private void showLandscapeFuncationFragment(boolean isHorizontal) {
        // The argument is not read; the branch follows the activity's requested orientation.
        // Portrait shows only full screen, while other orientations show the top bar, back button,
        // title and day picker.
        if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mediaPlayVideoLayoutVideoFullScreen.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutVideoDayChoose.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoChannelChoose.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoTop.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoBack.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoTitle.setVisibility(View.GONE);
        } else {
            mediaPlayVideoLayoutVideoFullScreen.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoDayChoose.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutVideoChannelChoose.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoTop.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutVideoBack.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutVideoTitle.setVisibility(View.VISIBLE);
        }
    }

    //Title的返回处理
    @Override
    public void leftClick() {
        // Goes back through the activity unless flagLeftClick returns true.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    private void cleanTimebarview() {
        // Resets both bars to offset 0 with no time parts and tells both calendars to refresh
        // their zone display. The second calendar is touched only when it is added.
        startCurrent = -1;
        mediaPlayVideoLayoutVideoTimebarview.setCurrentTime(0);
        mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime(0);
        mediaPlayVideoLayoutVideoTimebarview.setTimePartList(new ArrayList<TimeRuleView.TimePart>());
        mediaPlayVideoLayoutVideoTimebarview2.setTimePartList(new ArrayList<TimeRuleView.TimePart>());
        mCalendarFragment.updataTimeZore();
        if (FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2))
            mCalendarFragment2.updataTimeZore();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Each query result first re-enters handleMessage as 65593 with arg1 set to the result
            // code, which closes the loading dialog opened for that code.
            case 20491:     //按月查询录像文件结果
                //直接将结果发送给日历控件
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                I8HReplayRequsetBean hQuestBean = (I8HReplayRequsetBean) msg.obj;
                if (msg.arg1 == 1) {        // 0表示查询有录像数据，1表示查询数据失败
                } else {
                    // A successful month result with a non-zero arg2 sends arg2 and the year and
                    // month packed by MonthBinaryUtils to CalendarFragment as 65617.
                    if (msg.arg2 != 0) {//将年月给到日历选择控件
                        long date_long = MonthBinaryUtils.yearMonthPolymerization(TimeUtils.getYearByDate(hQuestBean.getContext()), TimeUtils.getMonthByDate(hQuestBean.getContext()));
                        LiveDataBusController.getInstance().sendBusMessage("CalendarFragment", Message.obtain(null, 65617, msg.arg2, 0, date_long));
                    }
                }
                break;

            case 20492: //NVR录像列表结果
            case 20493: //IPC录像列表结果
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // A failed query or an empty list both leave an empty day: the bars are cleared,
                // loading stops, and mNodataFlag blocks later restarts.
                if (msg.arg1 == 1) {             // 0表示查询有录像数据，1表示查询数据失败
                    mNodataFlag = true;
                    //当没有收到当前查询的数据时，需要将时间轮轴置空
                    cleanTimebarview();
                    if (mediaPlayVideoLayoutVideoTextureview != null)
                        mediaPlayVideoLayoutVideoTextureview.hideLoadAnimation();
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_confirm_whether_there_any_video_file_on_that_day));
                } else {
                    I8HReplayRequsetBean ipcHQuestBean = (I8HReplayRequsetBean) msg.obj;
                    // The reported time becomes the day start. Playback starts at the first time
                    // part, so parts beginning at offset 3600 with start S show 3600 on both bars
                    // and start the replay at S+3600.
                    setCurStarttime(ipcHQuestBean.getTime());
                    List<TimeRuleView.TimePart> timeParts = (List<TimeRuleView.TimePart>) ipcHQuestBean.getResultData();
                    if (timeParts != null && timeParts.size() > 0) {
                        Log.e("wy", "timeParts=========" + new Gson().toJson(timeParts));
                        mediaPlayVideoLayoutVideoTimebarview.setTimePartList(timeParts);
                        mediaPlayVideoLayoutVideoTimebarview2.setTimePartList(timeParts);
                        mediaPlayVideoLayoutVideoTimebarview.setCurrentTime(timeParts.get(0).startTime);
                        mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime(timeParts.get(0).startTime);
                        setTime(timeParts.get(0).startTime);
                        if (mediaPlayVideoLayoutVideoTextureview != null) {
                            mediaPlayVideoLayoutVideoTextureview.setSpeed(0);
                            mediaPlayVideoLayoutVideoTextureview.setPause(false);
                            mediaPlayVideoLayoutVideoTextureview.cleanBuf();
                        }
                        mNodataFlag = false;
                        mMoveTimebar = false;
                        startReplay(mUserId, timeParts.get(0).startTime + getCurStarttime(), mCurChannel, mCurStreamType, mFileType, 0, mI8HDeviceInfo.getUserName(), mI8HDeviceInfo.getPassWord(), MediaPlayVideo4DirectFragment.this);
                    } else {
                        mNodataFlag = true;
                        //当没有收到当前查询的数据时，需要将时间轮轴置空
                        cleanTimebarview();
                        if (mediaPlayVideoLayoutVideoTextureview != null)
                            mediaPlayVideoLayoutVideoTextureview.hideLoadAnimation();
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_confirm_whether_there_any_video_file_on_that_day));

                    }
                }
                break;
            case 20546:     //截屏结果
                if (msg.arg1 == 1) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_fail_video_is_play));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_success));
                }
                break;
            case 20547:     //IPC开始回放结果
            case 20548:     //NVR开始回放结果
                // The result data holds the new replay id. Non-zero ends any seek state and shows
                // the pause image; zero only hides the loading animation.
                I8HReplayRequsetBean replayRequsetBean = ((I8HReplayRequsetBean) msg.obj);
                long t = (long) replayRequsetBean.getResultData();
                mReplayId = t;
                if (mReplayId != 0) {
                    mMoveTimebar = false;
                    mPauseFlag = false;
                    mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);
                } else {
                    if (mediaPlayVideoLayoutVideoTextureview != null)
                        mediaPlayVideoLayoutVideoTextureview.hideLoadAnimation();
                }
                break;
            case 20536:     //停止回放结果
                // A stop from a date change re-queries the list for mCurDate once the stop is
                // confirmed. arg1 1 with arg2 7, or any arg1 other than 1, counts as confirmed;
                // otherwise a toast is shown and the stop is retried with the returned id.
                if (mFrom == 1) {         //日历选择发送的停止播放视频

                    if (msg.arg1 == 1) {
                        I8HReplayRequsetBean replayRequsetBean1 = (I8HReplayRequsetBean) msg.obj;
                        int arg2 = msg.arg2;
                        long t1 = (long) replayRequsetBean1.getResultData();
                        if (arg2 == 7) {                       //7为成功关闭数据
                            mReplayId = 0;
                            queryRecordList(mUserId, mCurDate, mCurChannel, mFileType, 0);
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.replay_close_fail));
                            stopReplay(t1);
                        }
                    } else {
                        mReplayId = 0;
                        queryRecordList(mUserId, mCurDate, mCurChannel, mFileType, 0);
                    }
                } else if (mFrom == 2) {  //时间轴拖动发送的停止播放视频
                    // A stop from a drag uses the same confirmation rule, retrying until
                    // confirmed. Once mReplayId is 0, speed is reset and playback restarts at the
                    // dragged offset plus the day start, unless the day is empty.
                    if (msg.arg1 == 1) {
                        //arg2为7表示已经停止播放，否则再次停止
                        I8HReplayRequsetBean replayRequsetBean1 = (I8HReplayRequsetBean) msg.obj;
                        int arg2 = msg.arg2;
                        long t2 = (long) replayRequsetBean1.getResultData();
                        if (arg2 == 7) {
                            mReplayId = 0;
                        } else {
                            stopReplay(t2);
                        }
                    } else {
                        //已经停止播放
                        mReplayId = 0;
                    }

                    if (mReplayId == 0) {
                        mediaPlayVideoLayoutVideoMultipleText.setText("1X");
                        mSpeedCounter = 0;
                        if (mediaPlayVideoLayoutVideoTextureview != null) {
                            mediaPlayVideoLayoutVideoTextureview.setSpeed(0);
                            mediaPlayVideoLayoutVideoTextureview.setPause(false);
                            mediaPlayVideoLayoutVideoTextureview.cleanBuf();
                        }

                        if (mNodataFlag) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_confirm_whether_there_any_video_file_on_that_day));
                            return false;
                        }
                        //已经停止播放视频，立即从当前时间开始播放
                        Log.e("wy", "====hUserId=====" + mUserId + "===========" + mCurTimeMSec);
                        // Offsets at or beyond the bar's maximum are not replayed, so a drag to
                        // the end does not restart playback.
                        if (mCurTimeMSec < TimeRuleView.MAX_TIME) {
                            startReplay(mUserId, mCurTimeMSec + getCurStarttime(), mCurChannel, mCurStreamType, mFileType, 0, mI8HDeviceInfo.getUserName(), mI8HDeviceInfo.getPassWord(), MediaPlayVideo4DirectFragment.this);
                            setTime(mCurTimeMSec);
                            mediaPlayVideoLayoutVideoTimebarview.setCurrentTime((int) mCurTimeMSec);
                            mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime((int) mCurTimeMSec);
                        }
                    }
                }
                break;
            case 65592:     //显示加载框
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:     //取消加载框
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        return false;
    }


    //设置显示时间
    private void setTime(long time) {
        // Seconds are formatted by TimeZoneUtil.secToTime. Both calendars show the text, but only
        // while the first one is added.
        if (FragmentCheckUtil.fragmentIsAdd(mCalendarFragment)) {
            String hms = TimeZoneUtil.secToTime((int) time);
            mCalendarFragment.updataHMS(hms);
            if (FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2))
                mCalendarFragment2.updataHMS(hms);
        }
    }

    /**
     * Set when a date change stops or queries; no shown code reads it.
     */
    long mLastTime = 0;

    //返回当前正在播放的通道
    public Map<String, String> getNowPalyDevice() {
        // One entry keyed by the current channel number, with an empty value.
        HashMap<String, String> map = new HashMap<>();
        map.put(mCurChannel + "", "");
        return map;
    }

    //通道设置改变
    public String changeOpenDevice(DeviceInfoBean deviceInfoBean) {
        // Switching channel stops the replay without follow-up (mFrom 0), clears the bars and any
        // recording, then queries month and day for the new channel using the first calendar's
        // date.
        boolean isPaly = mPauseFlag;

        mMoveTimebar = true;
        if (mediaPlayVideoLayoutVideoTextureview != null) {
            mediaPlayVideoLayoutVideoTextureview.cleanBuf();
            mediaPlayVideoLayoutVideoTextureview.setSpeed(0);
            mediaPlayVideoLayoutVideoMultipleText.setText("1X");
            mSpeedCounter = 0;
        }

        if (mReplayId != 0) {
            mFrom = 0;               //要停止当前的视频功能
            stopReplay(mReplayId);
            mReplayId = 0;
        }

        //初始化时间轮轴区域
        cleanTimebarview();

        if (recordVideo) {
            stopRecord();
        }

        String oldChannel = "";
        if (nowSelectChannel != null) {
            oldChannel = nowSelectChannel.getDeviceId();
        }

        nowSelectChannel = deviceInfoBean;

        // The bean id must be a decimal channel number, or Integer.valueOf throws.
        mCurChannel = Integer.valueOf(deviceInfoBean.getDeviceId());
        mCurTimeMSec = 0;
        Log.e("wy", "==nowDate=" + mCalendarFragment.nowDate());
        queryRecordFile4Month(mUserId, mCalendarFragment.nowDate(), mCurChannel);
        

        // The list query needs zero-padded parts, so a date whose month part is 3 and day part is
        // 5 becomes "...-03-05". Missing parts fall back to "0".
        String data = mCalendarFragment.nowDate();
        String[] time = data.split("-");
        String dataYear = "0", dataMoth = "0", dataDay = "0";
        if (time.length > 0) {
            dataYear = time[0] + "";
        }
        if (time.length > 1) {
            int temp = Integer.parseInt(time[1]);
            dataMoth = temp < 10 ? "0" + temp : time[1] + "";
        }
        if (time.length > 2) {
            int temp = Integer.parseInt(time[2]);
            dataDay = temp < 10 ? "0" + temp : time[2] + "";
        }

        String nowDate = dataYear + "-" + dataMoth + "-" + dataDay;
        queryRecordList(mUserId, nowDate, mCurChannel, mFileType, 0);

        return oldChannel;
    }

    //改变当前选择的播放日期
    public boolean updataDateSelect(Calendar calendar, CalendarFragment calendarFragment) {
        // Returns true only when the list query was sent directly. A future date, or a running
        // replay whose stop must be confirmed first, returns false.
        long currentTime = System.currentTimeMillis();
        boolean isPays = mPauseFlag;
        mMoveTimebar = true;
        if (recordVideo) {
            stopRecord();
        }
        if (mediaPlayVideoLayoutVideoTextureview != null)
            mediaPlayVideoLayoutVideoTextureview.cleanBuf();
        mSpeedCounter = 0;

        mediaPlayVideoLayoutVideoMultipleText.setText("1X");

        //初始化时间轮轴区域
        cleanTimebarview();

        //当前日期做标记                            
        if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {        //获取当前屏幕方向,横屏和竖屏选中的日期只要一个更改，那么另一个也要更改
            // The selection is copied to the other calendar: landscape updates the first one,
            // other orientations the second one when it is added.
            mCalendarFragment.setCalendarSelectDate(calendar);
        } else {
            if (FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2))
                mCalendarFragment2.setCalendarSelectDate(calendar);
        }

        // Month and day are padded to two digits, so month 3 and day 5 build a mCurDate ending in
        // "-03-05".
        String month = calendar.getMonth() + "";
        String month2 = calendar.getMonth() < 10 ? "0" + calendar.getMonth() : calendar.getMonth() + "";
        String day = calendar.getDay() + "";
        String day2 = calendar.getDay() < 10 ? "0" + calendar.getDay() : calendar.getDay() + "";
        mCurDate = calendar.getYear() + "-" + month2 + "-" + day2;

        //判断当前选择的时间是否大于当前时间
        try {
            //获取通过日历选择的日期和当前系统日期的差值
            long result = TimeUtils.isYeaterday2(mCurDate);
            // A negative difference means the chosen day is after today. Playback then stops
            // without follow-up and the day is marked empty.
            if (result < 0) {
                //选择的日期大于当前日期
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.selected_date_greater_than_the_current));
                if (mediaPlayVideoLayoutVideoTextureview != null)
                    mediaPlayVideoLayoutVideoTextureview.hideLoadAnimation();
                mNodataFlag = true;
                if (mReplayId != 0) {
                    mFrom = 0;               //要停止当前的视频功能
                    stopReplay(mReplayId);
                    mReplayId = 0;
                }
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //停止当前播放视屏
        if (mReplayId != 0) {
            // With a replay running, the query waits for the stop result, which re-queries with
            // mCurDate because mFrom is 1.
            mFrom = 1;
            mLastTime = System.currentTimeMillis();
            stopReplay(mReplayId);
            return false;
        }
        mLastTime = System.currentTimeMillis();
        //日期刷新，重新请求当前日期和通道下录像回放数据
        queryRecordList(mUserId, mCurDate, mCurChannel, mFileType, 0);
        return true;
    }

    /**
     * Asks for a month's recording days for the current channel, but only with playback permission
     * on it.
     */
    void updataHasFileCalendar(int year, int month) {
        // The month is not padded here. Example: 2024 and 3 give "2024-3".
        String date = year + "-" + month;
        if (I8HPermissionUtils.checkPermissionHasPlayback(mI8HDeviceInfo, mCurChannel))
            queryRecordFile4Month(mUserId, date, mCurChannel);
    }

    //返回控制区域是否显示
    public boolean getVideoControlViewIsShow() {
        // Reports whether the bottom control bar is visible.
        return mediaPlayVideoLayoutVideoBottom.getVisibility() == View.VISIBLE;
    }

    public int getDeviceGroupType() {
        return deviceGroupType;
    }

    public void setDeviceGroupType(int deviceGroupType) {
        this.deviceGroupType = deviceGroupType;
    }


    //开始解码线程
    public void startDecoderThread() {
        // The video thread is started on every call, while the audio player is created only when
        // none exists. stopDecoderThread nulls it, so each resume builds a new audio player with
        // the current sound flag.
        if (mediaPlayVideoLayoutVideoTextureview != null) {
            //初始化播放视屏解码器
            mediaPlayVideoLayoutVideoTextureview.setPlayNo(0);
            //启动视频解码线程
            mediaPlayVideoLayoutVideoTextureview.startThread();
        }

        if (mAudioPlayUtil == null) {
            //初始化音频解码器
            mAudioPlayUtil = new AudioPlayUtil(mActivity);
            mAudioPlayUtil.setPlayNo(0);
            //启动音频解码线程
            mAudioPlayUtil.startThread();
            //初始化播放状态
            mAudioPlayUtil.setAudioPlay(mPlayAudioFlag);
        }
    }

    //销毁解码线程
    public void stopDecoderThread() {
        //停止视频线程
        if (mediaPlayVideoLayoutVideoTextureview != null) {
            mediaPlayVideoLayoutVideoTextureview.stopThread();
        }

        //停止音频线程
        if (mAudioPlayUtil != null) {
            // Nulling the player lets the next startDecoderThread create a fresh one; StreamDataCB
            // skips audio while it is null.
            mAudioPlayUtil.stopThread();
            mAudioPlayUtil = null;
        }
    }

    //停止视频回放功能
    public boolean stopReplay(long hReplayHandle) {
        // Sends the stop; the outcome arrives as 20536, where mFrom decides the follow-up. The
        // return value is always true.
        mPersenter.stopReplay(hReplayHandle, 20536);
        return true;
    }


    //开始播放视频
    public long startReplay(long hUserId, long mTime, int nChannel, int nStream, int nFileType, int recordFileType, String user, String pass, Fragment fragment) {
        // Always returns 0. The real replay id reaches mReplayId through the 20547 (single
        // channel) or 20548 result, and mTime is in absolute epoch seconds.
        Log.e("wy", "====stime=========" + mTime);
        if (mediaPlayVideoLayoutVideoTextureview != null)
            mediaPlayVideoLayoutVideoTextureview.showLoadAnimation();
        if (mChanNum == 1) {    //代表IPC
            mPersenter.startReplay4IPC(hUserId, mTime, nChannel, nStream, nFileType, recordFileType, user, pass, fragment, 20547);
        } else {
            mPersenter.startReplay(hUserId, mTime, nChannel, nStream, nFileType, recordFileType, user, pass, fragment, 20548);
        }
        return 0;
    }

    //设置播放速度
    public boolean setSpeed(long hPlayID, int nSpeed) {
        // Speed is forwarded with result code 20537, voice with 20544 and pause with 20545, and
        // each of these helpers returns true.
        mPersenter.setSpeed(hPlayID, nSpeed, 20537);
        return true;
    }

    //设置音频播放
    public boolean setVoice(long hPlayId, int nStartOrStop, int nChannel, int nStream, int nPlayVoice) {
        mPersenter.setVoice(hPlayId, nStartOrStop, nChannel, nStream, nPlayVoice, 20544);
        return true;
    }

    //设置暂停通知
    public boolean setPause(long hPlayId, int pause) {
        mPersenter.setPause(hPlayId, pause, 20545);
        return true;
    }

    //流数据回调
    public void StreamDataCB(long dwDeviceId, int nChannel, int nPtzState, byte[] pData, int nDataLen, Object pUserParam) {
        // Reads ints at byte offsets 4 and 8 of the packet and wraps the first nDataLen bytes.
        // nPtzState 3 marks audio; everything else is video.
        int now = 0;
        now = DataConvertUtil.byteArray2Int(pData, 4);
        int pts = DataConvertUtil.byteArray2Int(pData, 8);
        RealPlayPacket realPlayPacket = new RealPlayPacket();
        realPlayPacket.setBody(pData, nDataLen);
        Log.e(TAG, "===============" + pts);
        if (nPtzState == 3) {                  //代表声音
            if (mPlayAudioFlag) {
                // Audio is fed only while sound is on, retrying every 10 ms until the player
                // accepts the packet, so this callback blocks while its queue is full.
                while (mAudioPlayUtil != null && !mAudioPlayUtil.inputPacket(realPlayPacket)) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {                              //视频图像
            if (mediaPlayVideoLayoutVideoTextureview != null && mReplayId != 0) {
                // Video is fed only while a replay id exists. At speed counters 3 and 4 the retry
                // loop does not sleep, so it spins until the view accepts the packet.
                while (mediaPlayVideoLayoutVideoTextureview != null && !mediaPlayVideoLayoutVideoTextureview.inputPacket(realPlayPacket)) {
                    if (mSpeedCounter < 3) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public void startTimeThread() {
        // Starts at most one thread. The exit flag is cleared first so stopTimeThread knows to
        // wait.
        if (mTimeThread == null) {
            mTimeThreadFlag = true;
            mTimeThreadExitFlag = false;
            mTimeThread = new TimeThread();
            mTimeThread.start();
        }
    }

    public void stopTimeThread() {
        // Blocks the caller, polling every 40 ms, until the thread leaves its loop (up to one 40
        // ms sleep), then resets both flags for the next start.
        if (mTimeThread != null) {
            mTimeThreadFlag = false;

            while (!mTimeThreadExitFlag) {
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            mTimeThreadFlag = false;
            mTimeThreadExitFlag = true;
            mTimeThread = null;
        }
    }

    class TimeThread extends Thread {
        /**
         * A daemon thread, so it does not keep the process alive.
         */
        TimeThread() {
            setDaemon(true);
        }

        @Override
        public void run() {
            // Posts TIME_RUN every 40 ms. While mMoveTimebar is true it loops without posting or
            // sleeping until the flag clears or the loop is told to stop.
            while (mTimeThreadFlag) {
                if (!mMoveTimebar) {
                    mReplayHandler.sendEmptyMessage(TIME_RUN);
                    try {
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            mTimeThreadExitFlag = true;
        }
    }

    /**
     * Runs on the looper of the thread that builds the fragment and reads the outer fragment's
     * fields directly.
     */
    private final ReplayHandler mReplayHandler = new ReplayHandler(this);

    private class ReplayHandler extends Handler {
        private final WeakReference<MediaPlayVideo4DirectFragment> replayActivity;

        public ReplayHandler(MediaPlayVideo4DirectFragment activity) {
            replayActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEEK_BAR:
                    // Clears buffered frames so the old position is not shown. It stops the replay
                    // with mFrom 2, so the 20536 result restarts at mCurTimeMSec.
                    mMoveTimebar = true;
                    if (mediaPlayVideoLayoutVideoTextureview != null) {
                        mediaPlayVideoLayoutVideoTextureview.cleanBuf();
                    }
                    if (mUserId != 0 && mReplayId != 0) {
                        mFrom = 2;        //来自进度条的拖动，要做的视频关闭
                        stopReplay(mReplayId);
                        mReplayId = 0;
                    }
                    break;
                case TIME_RUN:
                    // Skipped while moving, or when the view is gone.
                    if (mMoveTimebar) {
                        Log.e("wy", "=====mMoveTimebar========");
                        return;
                    }
                    if (mediaPlayVideoLayoutVideoTextureview == null) {
                        Log.e("wy", "=====mediaPlayVideoLayoutVideoTextureview========");
                        return;
                    }
                    long frameTime = 0;
                    TimeZone timeZone = TimeZone.getDefault();      //默认当前时区
                    // Frame time is in milliseconds. For NVR devices the zone's raw offset is
                    // removed first, so at UTC+8 the shown second is 28800 lower than for an IPC
                    // frame with the same value.
                    if (mChanNum == 1) {                    //IPC
                        frameTime = mediaPlayVideoLayoutVideoTextureview.getFrameTime() / 1000;
                    } else {                                //NVR 减去时区
                        frameTime = (mediaPlayVideoLayoutVideoTextureview.getFrameTime() - timeZone.getRawOffset()) / 1000;
                    }

                    // A jump of over 6000 seconds resets mCurTimeMSec to 0 and skips this tick,
                    // and the next tick accepts the frame time. After a drag mCurTimeMSec holds a
                    // day offset while the frame gives an absolute second, so the first tick after
                    // restart lands here.
                    if (mCurTimeMSec != 0 && Math.abs(frameTime - mCurTimeMSec) > 6000) {
                        mCurTimeMSec = 0;
                        Log.e("wy", "=====mCurTimeMSec========");
                        return;
                    }
                    mCurTimeMSec = frameTime;
                    // Converts the absolute second to a day offset: frame second S+3600 with day
                    // start S puts both bars at 3600.
                    int setTime = (int) mCurTimeMSec - getCurStarttime();
                    if (mediaPlayVideoLayoutVideoTimebarview != null)
                        mediaPlayVideoLayoutVideoTimebarview.setCurrentTime(setTime);
                    if (mediaPlayVideoLayoutVideoTimebarview2 != null)
                        mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime(setTime);
                    setTime(setTime);
                    break;
                default:
                    break;
            }
        }
    }

    private void onRecord() {
        // Same permission flow as screenShot. The toggle below runs only after the second check
        // succeeds.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionRead_Write[0]) || !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionRead_Write[1])) {
            if (!PermissionUtils.requestMultiPermissions(mActivity, new int[]{6, 7}, this)) {
                PermissionUtils.requestMultiResult(mActivity, permissionRead_Write,
                        new int[]{6, 7}, this);
            }
        }

        if (PermissionUtils.requestMultiPermissions(mActivity, new int[]{6, 7}, this)) {
            // The free-space threshold is read from shared preferences key "disk_space",
            // defaulting to "50", and must parse as a long.
            if (!MemorySizeUtil.checkFreeSpace(Long.parseLong(SharedPreferencesUtils.getSharedPreferencesDataString(StringConstantResource.SHAREDPREFERENCES_NAME, "disk_space", "50")))) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.insufficient_disk_space));
                return;
            }

            //距上次开始录像不足3秒时给出提示
            if ((System.currentTimeMillis() - curClickTime) < 3000) {
                // curClickTime changes only on start, so stopping within 3000 ms of starting is
                // refused as well.
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.delete_file_directly));
                return;
            }

            if (mediaPlayVideoLayoutVideoTextureview == null)
                return;
            // The view's own recording state decides the toggle, and recordVideo follows it.
            if (mediaPlayVideoLayoutVideoTextureview.isRecord()) {
                recordVideo = false;
                stopClickTime = System.currentTimeMillis();
                mediaPlayVideoLayoutVideoTextureview.setRecord(false, "", 0);
                mediaPlayVideoLayoutVideoTextureview.setRecordFlag(false);
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.stop_video));
            } else {
                curClickTime = System.currentTimeMillis();
                recordVideo = true;
                String fileName = FileNameUtils.creatI8HRecordFileName(mI8HDeviceInfo.getSerialNo(), mI8HDeviceInfo.getDeviceName());
                int index = 50000;
                mediaPlayVideoLayoutVideoTextureview.setRecord(true, fileName, index);
                mediaPlayVideoLayoutVideoTextureview.setRecordFlag(true);
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.start_video));
            }
        }
    }

    private void stopRecord() {
        if (mediaPlayVideoLayoutVideoTextureview == null) {
            return;
        }
        // Stops only an active recording, then sends 65567 to MediaFileFragment. The recordVideo
        // field is left unchanged here.
        if (mediaPlayVideoLayoutVideoTextureview.isRecord()) {
            mediaPlayVideoLayoutVideoTextureview.setRecord(false, "", 0);
            mediaPlayVideoLayoutVideoTextureview.setRecordFlag(false);
            //刷新视频和图片列表
            LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 65567));
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    /**
     * 返回播放速度
     */
    public int getSpeed(int nCounter, TextView mMultipleText, TextView nMultipleText1) {
        // Maps counters -4..4 to the rates -16, -8, -4, -2, 1, 2, 4, 8, 16 and writes the label to
        // both views.
        int nSpeed;
        switch (nCounter) {
            case -4:
                nSpeed = -16;
                break;
            case -3:
                nSpeed = -8;
                break;
            case -2:
                nSpeed = -4;
                break;
            case -1:
                nSpeed = -2;
                break;
            case 0:
                nSpeed = 1;
                break;
            case 1:
                nSpeed = 2;
                break;
            case 2:
                nSpeed = 4;
                break;
            case 3:
                nSpeed = 8;
                break;
            case 4:
                nSpeed = 16;
                break;
            default:
                nSpeed = 0;
                break;
        }

        // Positive rates show as "NX"; negative rates show as a fraction, so -8 shows "1/8X".
        if (nSpeed > 0) {
            mMultipleText.setText(nSpeed + "X");
            nMultipleText1.setText(nSpeed + "X");
        } else {
            mMultipleText.setText("1/" + Math.abs(nSpeed) + "X");
            nMultipleText1.setText("1/" + Math.abs(nSpeed) + "X");
        }

        return nSpeed;
    }
}
