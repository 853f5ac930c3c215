package com.ml.yunmonitord.ui.fragment;
import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomV2;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.help.MediaPlayHelp;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AnimationUtil;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.IconTextView;
import com.ml.yunmonitord.view.RemoteControlView2;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.VideoPlayHelper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

// 播放界面
public class MediaPlayFragment extends BasePresenterFragment<MediaPlayFragmentPersenter> implements RemoteControlView2.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, VideoPlayHelper.GetScreenListener {

    public static final String TAG = "MediaPlayFragment";

    public static final int SCREEN_SPIL_ONE = 1;
    public static final int SCREEN_SPIL_FOUR = 4;
    public static final int SCREEN_SPIL_NINE = 9;
    public static final int SCREEN_SPIL_SIXTEEN = 16;

    @BindView(R.id.mediaplay_layout_root)
    ConstraintLayout mediaplayLayoutRoot;
    @BindView(R.id.mediaplay_layout_title)
    TitleView mediaplayLayoutTitle;
    @BindView(R.id.mediaplay_layout_video_ly)
    ConstraintLayout mediaplayLayoutVideoLy;
    @BindView(R.id.media_play_layout_loding)
    ConstraintLayout mediaplayLayoutLoding;
    @BindView(R.id.media_play_layout_child_fl)
    FrameLayout mediaPlayLayoutChildFl;
    @BindView(R.id.drive_cl)
    ConstraintLayout driveCl;
    @BindView(R.id.drive_tv)
    TextView driveTime;

    IconTextView mediaPlayLayoutPtz, mediaPlayLayoutColour, mediaPlayLayoutAlarm,
            mediaPlayLayoutPlayback, mediaPlayLayoutScreenShot, mediaPlayLayoutDefinition,
            mediaPlayLayoutTalkback, mediaPlayLayoutSet, mediaPlayLayoutScreenSpilt, mediaPlayLayoutVideo,
            mediaPlayLayoutSmartFrame, mediaPlayLayoutMonitor, media_play_layout_light_config;
    private IconTextView mediaPlayLayoutDrive, mediaPlayLayoutPicFlip,
            mediaPlayLayoutShowControl;

    public enum ChildFragmentOpenState {
        CLOSE, OPENING, OPENED
    }

    @BindView(R.id.media_play_layout_full_screen)
    ImageView mediaPlayLayoutFullScreen;
    @BindView(R.id.media_play_layout_no_wifi_hint)
    TextView mediaPlayLayoutNoWifiHint;
    // 通道选择图片列表
    LinearLayout mediaPlayLayoutIconLy1, mediaPlayLayoutIconLy2, mediaPlayLayoutIconLy3;
    @BindView(R.id.media_play_layout_screen_capture_img)
    ImageView mediaPlayLayoutScreenCaptureImg;
    @BindView(R.id.media_play_layout_screen_capture_send)
    TextView mediaPlayLayoutScreenCaptureSend;
    @BindView(R.id.media_play_layout_screen_capture_layout_img)
    LinearLayout mediaPlayLayoutScreenCaptureLayoutImg;
    @BindView(R.id.media_play_layout_screen_capture_layout)
    ConstraintLayout mediaPlayLayoutScreenCaptureLayout;

    @BindView(R.id.media_play_layout_switch_channel)
    TextView mediaPlayLayoutSwitchChannel;

    private ConstraintLayout mediaPlayLandscapeFuncationLayoutTop;
    private ConstraintLayout mediaPlayLandscapeFuncationLayoutBottom;
    private ConstraintLayout mediaPlayLandscapeFuncationLayoutRight;
    private TextView mediaPlayLandscapeFuncationLayoutTitle;
    private TextView mediaPlayLandscapeFuncationLayoutResolution;
    private ImageView mediaPlayLandscapeFuncationLayoutTalkback;
    private ImageView mediaPlayLandscapeFuncationLayoutScreenSpilt;
    private ImageView mediaPlayLandscapeFuncationLayoutVideo;
    private ImageView mediaPlayLandscapeFuncationLayoutMonitor;
    private ImageView landscapeTalkImage;// 语音对讲图片
    private TextView landscapeShowTalk; // 语音对讲文字
    private ConstraintLayout landscapeTalkImageCl;
    private RemoteControlView2 mediaPlayLandscapeFuncationLayoutRemotecontrol;
    private View functionView;// 竖屏界面功能
    private View mLandscapeFuncationView;// 横屏界面功能
    private ImageView landscapePressTalkback;// 全屏时界面的长按对讲

    ViewGroup mediaplayLayoutIconRoot;// 控制功能的界面
    //存放打开视频的集合
    private Map<Integer, VideoPlayHelper> videoMap = new LinkedHashMap<>();
    // 存放子连接
    private ArrayList<DeviceInfoBean> deviceChildList;
    private ConstraintLayout mediaplayLayoutNvr;// nvr或IPC背景
    private LiveIntercomV2 mLiveIntercomV2;// 全双工组件
    private boolean mLiveIntercomStatus = false;
    private boolean isAddFaction;// 是否添加全双工功能，false 没有
    private String path = "";

    private DeviceInfoBean mDeviceInfoBean;
    private MediaPTZControlFragment mMediaPTZControlFragment;
    MediaPTZControl2Fragment mMediaPTZControl2Fragment;
    private MediaPlayColourFragment mMediaPlayColourFragment;
    private MediaPlaySmartFragment mMediaPlaySmartFragment;
    private MediaPlayChannelFragment mMediaPlayChannelFragment;
    private DeviceSplitScreenFragment mDeviceSplitScreenFragment;
    private MediaPlayHelp mediaPlayHelp;
    private IntercomFragment mIntercomFragment;
    VoiceDialogFragment mVoiceDialogFragment;
    private boolean ifRemotecontrolHideByUser = false;

    private MediaPlayPictureFlipFragment mMediaPlayPictureFlipFragment;
    private MediaPlayShowControlFragment mMediaPlayShowControlFragment;
    private MediaLightConfigFragment mediaLightConfigFragment;

    private ChannelSetFragment mChannelSetFragment;
    private ChannelSetNVRFragment mChannelSetNVRFragment;

    private long mLastMoveTime;
    String[] permissionRead_Write = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The same permission appears twice in this request array.
     */
    String[] permissionAudio = {Manifest.permission.RECORD_AUDIO, Manifest.permission.RECORD_AUDIO};

    private String screenCapturePath = "";
    /**
     * Countdown start value in seconds, one tick per second through driveHandler.
     */
    private int driveSetTime = 30; // 定时停止时长，默认为30
    private boolean isDrive = false;// 定时停止是否开启
    private DeviceUtils.LadderControlModel mLadderControlModel = DeviceUtils.LadderControlModel.HORIZONTAL;

    public DeviceUtils.LadderControlModel getLadderControlModel() {
        return mLadderControlModel;
    }

    public void setLadderControlModel(DeviceUtils.LadderControlModel mLadderControlModel) {
        this.mLadderControlModel = mLadderControlModel;
    }

    /**
     * Minimum gap in milliseconds between accepted moveVideo calls.
     */
    private long moveTimeInterval = 5000L;

    private ChildFragmentOpenState childColorState = ChildFragmentOpenState.CLOSE;
    private boolean isExit = false;

    public void setNowSelectIndex(int index) {
        this.nowSelectIndex = index;
    }

    private int nowSelectIndex = 0;// 选中第几个窗口，默认为0
    /**
     * Defaults to 4 windows. lastScreenSpil keeps the count to restore when single-window play
     * ends.
     */
    private int nowScreenSpil = 4;//需要划分的窗口数量
    private int lastScreenSpil = 1;//退出单窗口播放前,上一次的窗口数量

    // 分享时间检查
    Handler h = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The what codes 65657 and 69639 select the replay or the live share-time check.
            if (msg.what == 65657) {
                checkShareTimeForRePlay();
            } else if (msg.what == 69639) {
                checkShareTime();
            }
        }
    };

    long mLandscapeTalkback = 0L;
    final int INIT_TALK_SHOW_MSG = 2;
    final int TALK_IMAGE_SHOW_MSG = 3;
    int initTalkCount = 0;
    int talkImageCount = 0;
    boolean initflag = false;
    int currentVoiceCall = 0;

    // 对讲准备中文字与对讲图片的循环动画
    Handler talkBackHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == INIT_TALK_SHOW_MSG) {
                if (landscapeShowTalk != null) {
                    // Cycles through 0 to 3 dots every 250 ms for as long as the message keeps
                    // re-posting itself. Stopping requires removing INIT_TALK_SHOW_MSG from this
                    // handler.
                    if (initTalkCount % 4 == 0) {
                        landscapeShowTalk.setText(mActivity.getResources().getString(R.string.intercom_preparation));
                    } else if (initTalkCount % 4 == 1) {
                        landscapeShowTalk.setText(mActivity.getResources().getString(R.string.intercom_preparation) + ".");
                    } else if (initTalkCount % 4 == 2) {
                        landscapeShowTalk.setText(mActivity.getResources().getString(R.string.intercom_preparation) + "..");
                    } else if (initTalkCount % 4 == 3) {
                        landscapeShowTalk.setText(mActivity.getResources().getString(R.string.intercom_preparation) + "...");
                    }
                }
                initTalkCount++;
                talkBackHandler.sendEmptyMessageDelayed(INIT_TALK_SHOW_MSG, 250L);
            } else if (msg.what == TALK_IMAGE_SHOW_MSG) {
                // Steps through four talk frames every 250 ms. landscapeTalkImage is not
                // null-checked here, unlike landscapeShowTalk above, so this message must only be
                // posted after the landscape views exist.
                if (talkImageCount % 4 == 0) {
                    landscapeTalkImage.setBackgroundResource(R.mipmap.talk1);
                } else if (talkImageCount % 4 == 1) {
                    landscapeTalkImage.setBackgroundResource(R.mipmap.talk2);
                } else if (talkImageCount % 4 == 2) {
                    landscapeTalkImage.setBackgroundResource(R.mipmap.talk3);
                } else if (talkImageCount % 4 == 3) {
                    landscapeTalkImage.setBackgroundResource(R.mipmap.talk4);
                }
                talkImageCount++;
                talkBackHandler.sendEmptyMessageDelayed(TALK_IMAGE_SHOW_MSG, 250L);
            }
        }
    };

    // 0 显示无wifi提示，5秒后 1 隐藏
    Handler wifiHintHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mediaPlayLayoutNoWifiHint.setVisibility(View.VISIBLE);
                    // The no-wifi hint hides itself 5 seconds after being shown.
                    wifiHintHandler.sendEmptyMessageDelayed(1, 5000L);
                    break;
                case 1:
                    mediaPlayLayoutNoWifiHint.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    boolean isPause = true;
    boolean isDestroyRelease = false;

    /**
     * These handlers use the default constructor, so they bind to the looper of the thread that
     * creates the fragment.
     */
    Handler adjustmentSmartViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adjustmentSmartView();
        }
    };

    private boolean isDoubleClickSplitScreen = false;

    // 定时停止：0 结束，1 每秒倒计时
    Handler driveHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Clears any pending tick so the countdown cannot resume after it has stopped.
                    driveHandler.removeCallbacksAndMessages(null);
                    isDrive = false;
                    mediaPlayLayoutDrive.setIcon(R.mipmap.drive);
                    driveCl.setVisibility(View.GONE);
                    break;
                case 1:
                    // The countdown state lives in the drive_tv text, so that text must always
                    // hold a plain integer while ticking; otherwise parseInt throws. At 0 the
                    // timer stops itself through message 0.
                    int remain = Integer.parseInt(driveTime.getText().toString());
                    if (remain == 0) {
                        driveHandler.sendEmptyMessage(0);
                        break;
                    }
                    remain--;
                    driveTime.setText("" + remain);
                    driveHandler.sendEmptyMessageDelayed(1, 1000L);
                    break;
                default:
                    break;
            }
        }
    };

    // 截图封面，并收起截图预览
    Handler screenShotHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the latest screenshot request is handled; queued cover or hide messages are
            // dropped.
            screenShotHandler.removeCallbacksAndMessages(null);
            switch (msg.what) {
                case 0:
                    screenShotCover();
                    break;
                case 1:
                    screenShotCover4Group(true);
                    break;
                default:
                    break;
            }
            // The preview is hidden and animated out only if it is still showing.
            if (mediaPlayLayoutScreenCaptureLayout.getVisibility() == View.VISIBLE) {
                mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_top, mediaPlayLayoutScreenCaptureLayout);
            }
        }
    };

    public int deviceGroupType = 1;
    final int SHOW_4G_CARD_SOTP_VIEW = 1;
    int query_4g_count = 0;

    // 4G卡在线查询，连续两次后显示停止播放
    Handler cardHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHOW_4G_CARD_SOTP_VIEW) {
                // When the card has been reported online for two consecutive checks, the stop-play
                // view is shown and the count restarts at 0. An offline result resets the count,
                // so only uninterrupted online reports reach 2.
                if (query_4g_count >= 2) {
                    setQuery4gCount(0);
                    show4gStopPlay();
                } else {
                    if (checkIsCardOnLine()) {
                        setQuery4gCount(++query_4g_count);
                    } else {
                        setQuery4gCount(0);
                    }
                    card4GCountdown();
                }
            }
        }
    };

    public void changeColourFragmentState(ChildFragmentOpenState childColorState) {
        this.childColorState = childColorState;
    }

    @Override
    public void changePlayStatus(String iotid, VideoPlayHelper.playStatus status) {
        // Only status changes for the stream shown in the selected window drive the 4G card
        // countdown; events for other windows are ignored.
        if (videoMap.get(nowSelectIndex) == null || TextUtils.isEmpty(videoMap.get(nowSelectIndex).getIotid())) {
            return;
        }
        if (videoMap.get(nowSelectIndex).getIotid().equals(iotid)) {
            switch (status) {
                case NO_PALY:
                    // 如果设备是4G设备就停止
                    if (mDeviceInfoBean.getDeviceType() == 1) {
                        cardHandler.removeCallbacksAndMessages(null);
                        setQuery4gCount(0);
                    }
                    break;
                case PREPARE_PLAY:
                    if (mDeviceInfoBean.getDeviceType() == 1) {
                        card4GCountdown();
                    }
                    break;
                case STOP_PLAY:
                    if (mDeviceInfoBean.getDeviceType() == 1) {
                        setQuery4gCount(0);
                    }
                    break;
            }
        }
    }

    /**
     * Returns false if any open window is still in PREPARE; an empty map returns true.
     */
    boolean checkPlayIsPrePare() {
        for (Map.Entry<Integer, VideoPlayHelper> entry : videoMap.entrySet()) {
            if (entry.getValue().getPlayStatus() == VideoPlayHelper.playStatus.PREPARE) {
                return false;
            }
        }
        return true;
    }

    void setVideoMapHelperToastShow(boolean show) {
        for (Map.Entry<Integer, VideoPlayHelper> entry : videoMap.entrySet()) {
            entry.getValue().setShowToast(show);
        }
    }

    /**
     * Assumes a helper exists for nowSelectIndex. A null iotid is returned as an empty string.
     */
    public String getNowSelectIot() {
        VideoPlayHelper h = videoMap.get(nowSelectIndex);
        if (h.getIotid() == null) {
            return "";
        } else {
            return h.getIotid();
        }
    }

    /**
     * A missing helper counts as not preparing.
     */
    boolean checkNowSelcetPlayIsPrePare() {
        VideoPlayHelper h = videoMap.get(nowSelectIndex);
        if (h == null) {
            return true;
        }
        if (h.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * When no PTZ fragment exists the speed defaults to 5.
     */
    public int getSpeed() {
        if (mMediaPTZControlFragment != null) {
            return mMediaPTZControlFragment.getPtzSpeed();
        }
        return 5;
    }

    /**
     * 切换视频
     *
     * @param forward true 下一个视频，否则上一个视频
     */
    @Override
    public void moveVideo(boolean forward) {
        // Calls within moveTimeInterval (5000 ms) of the last accepted move are refused. The
        // timestamp is updated before the prepare check, so a refused prepare still starts a new
        // wait.
        long curTime = System.currentTimeMillis();
        if (curTime - mLastMoveTime < moveTimeInterval) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_move_wait));
            return;
        }
        mLastMoveTime = curTime;
        // No move is allowed while any window is still preparing, so a half-open stream is never
        // reassigned.
        if (!checkPlayIsPrePare()) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_prepare_wait));
            return;
        }
        if (deviceChildList == null || deviceChildList.size() == 0) return;

        // Only device type 0 that is not an HVR pages through children; for all other devices this
        // method does nothing after the checks.
        if (mDeviceInfoBean.getDeviceType() == 0 && !DeviceUtils.isHVR(mDeviceInfoBean)) {
            if (nowScreenSpil == SCREEN_SPIL_FOUR || nowScreenSpil == SCREEN_SPIL_NINE || nowScreenSpil == SCREEN_SPIL_SIXTEEN) {
                if (deviceChildList.size() > nowScreenSpil) {
                    for (int i = 0; i < videoMap.size(); i++) {
                        // Shift every open window by one page of nowScreenSpil children, wrapping
                        // past either end of deviceChildList. With 10 children and 4 windows,
                        // forward moves index 8 to 2 and index 5 to 9; backward moves index 1 to
                        // 7.
                        VideoPlayHelper cur = videoMap.get(i);
                        int index = getChildDeviceIndex(cur.getIotid());
                        // A window whose iotid matches no child keeps its current stream rather
                        // than being moved.
                        if (index == -1) {
                            continue;
                        }
                        int position;
                        if (forward) {
                            if ((index + nowScreenSpil) > (deviceChildList.size() - 1)) {
                                position = (index + nowScreenSpil) - deviceChildList.size();
                            } else {
                                position = index + nowScreenSpil;
                            }
                        } else {
                            if ((index - nowScreenSpil) < 0) {
                                position = (index - nowScreenSpil) + deviceChildList.size();
                            } else {
                                position = index - nowScreenSpil;
                            }
                        }
                        changeOpenDevice(deviceChildList.get(position), cur, false);
                    }
                    // After a page move the selection always returns to window 0.
                    changeSelectIndex(nowSelectIndex, 0);
                    setNowSelectIndex(0);
                }
            } else if (nowScreenSpil == SCREEN_SPIL_ONE) {
                // Single-window mode steps one child at a time and wraps. If the current iotid is
                // not found, position stays 0, so the first child is opened.
                if (deviceChildList.size() > 1) {
                    VideoPlayHelper cur = videoMap.get(nowSelectIndex);
                    int index = getChildDeviceIndex(cur.getIotid());
                    int position = 0;
                    if (index != -1) {
                        if (forward) {
                            if (index == deviceChildList.size() - 1) {
                                position = 0;
                            } else {
                                position = index + 1;
                            }
                        } else {
                            if (index == 0) {
                                position = deviceChildList.size() - 1;
                            } else {
                                position = index - 1;
                            }
                        }
                    }
                    // When the single window is not window 0, the layout is rebuilt around window
                    // 0 and the stream type is carried over before the new child is opened there.
                    if (nowSelectIndex != 0) {
                        cur.showHide(false, true);
                        changeSelectIndex(nowSelectIndex, 0);
                        mediaPlayHelp.resetLayout(1, mediaplayLayoutNvr, nowSelectIndex);
                        setNowSelectIndex(0);
                        videoMap.get(nowSelectIndex).setStream(cur.getStream());
                    }
                    setDoubleClickSplitScreen(false);
                    cleanVideoPlayHelperIotid(false);
                    changeOpenDevice(deviceChildList.get(position), true);
                }
            }

            showChannelName();
        }
    }

    /**
     * Defaults the split to four windows.
     */
    public void resetVideoPlayHelperIotid(int position, boolean isChild) {
        resetVideoPlayHelperIotid(position, isChild, SCREEN_SPIL_FOUR);
    }

    public void resetVideoPlayHelperIotid(int position, boolean isChild, int screenSpil) {
        resetVideoPlayHelperIotid(position, isChild, screenSpil, false);
    }
}
