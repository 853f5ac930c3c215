/*
 * Runs the live preview screen for one device and adds the toolbar actions that act on it. For a
 * device of type 1 or an HVR it shows one window; for a multi-channel device of type 0 it shows a
 * 4, 9 or 16 window grid filled from deviceChildList. Each window is a VideoPlayHelper kept in
 * videoMap under its window index. nowSelectIndex picks the window that talkback, monitor,
 * definition, recording, PTZ, colour and light settings act on. initCreat prepares the title,
 * timers and MediaPlayHelp; the first onResume calls lazyLoad, which inflates the function bar in
 * the background and then runs initFunctionView and initVideoView. Presenter and bus results come
 * back through handleMessage by message code, and several main-looper Handlers drive the
 * countdowns, the talk animation and the periodic cover captures.
 */
package com.ml.yunmonitord.ui.fragment;
import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.AsyncLayoutInflater;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomException;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomV2;
import com.aliyun.iotx.linkvisual.media.audio.listener.LiveIntercomV2Listener;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.help.MediaPlayHelp;
import com.ml.yunmonitord.model.AlarmGetBean;
import com.ml.yunmonitord.model.AlarmVoiceBean;
import com.ml.yunmonitord.model.Card4GInfoBean2;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DriveSetBean;
import com.ml.yunmonitord.model.HttpResultQueryCloud;
import com.ml.yunmonitord.model.LightConfigResultBean;
import com.ml.yunmonitord.model.MirrorFlipbean;
import com.ml.yunmonitord.model.OSDBean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.SmartBean;
import com.ml.yunmonitord.model.TransControlV2Bean;
import com.ml.yunmonitord.model.VideoeffectBean;
import com.ml.yunmonitord.model.struct.GetDriveResultBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AnimationUtil;
import com.ml.yunmonitord.util.AudioManagerUtil;
import com.ml.yunmonitord.util.CacheUtil;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.MemorySizeUtil;
import com.ml.yunmonitord.util.NetWorkUtils;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ShareFileUtils;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.ShockUtil;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.IconTextView;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.RemoteControlView2;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.VideoPlayHelper;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 播放界面
/**
 * 实时画面播放界面
 */
/*
 * 多窗口多通道预览界面
 */
public class MediaPlayFragment extends BasePresenterFragment<MediaPlayFragmentPersenter> implements RemoteControlView2.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, VideoPlayHelper.GetScreenListener {

    public static final String TAG = "MediaPlayFragment";

    /**
     * Window counts for the grid layouts. moveVideo and screenSpilChange compare nowScreenSpil
     * against these values, and the window click handler treats 4, 9 and 16 as grid modes and 1 as
     * single-window mode.
     */
    public static final int SCREEN_SPIL_ONE = 1;
    public static final int SCREEN_SPIL_FOUR = 4;
    public static final int SCREEN_SPIL_NINE = 9;
    public static final int SCREEN_SPIL_SIXTEEN = 16;

    /**
     * ButterKnife fills the BindView fields from the layout that getLayoutId returns. The vertical
     * ladder layout and the normal layout must both supply every bound id, because each field is
     * shared by both modes.
     */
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

    /**
     * These icon views are not bound. initFunctionView looks them up after the function bar has
     * been inflated in the background. They stay null until lazyLoad's callback has run, so
     * anything that touches them must run after the first onResume has finished inflating.
     */
    IconTextView mediaPlayLayoutPtz, mediaPlayLayoutColour, mediaPlayLayoutAlarm,
            mediaPlayLayoutPlayback, mediaPlayLayoutScreenShot, mediaPlayLayoutDefinition,
            mediaPlayLayoutTalkback, mediaPlayLayoutSet, mediaPlayLayoutScreenSpilt, mediaPlayLayoutVideo,
            mediaPlayLayoutSmartFrame, mediaPlayLayoutMonitor, media_play_layout_light_config;
    /**
     * Also assigned in initFunctionView. mediaPlayLayoutDrive is shown only for MINIONS type
     * devices, and the drive countdown handlers change its icon.
     */
    private IconTextView mediaPlayLayoutDrive, mediaPlayLayoutPicFlip,
            mediaPlayLayoutShowControl;

    /**
     * Tracks the colour panel request. A click sets OPENING before the presenter replies, and case
     * 35 in handleMessage moves it to OPENED and shows the panel. While the state is CLOSE, colour
     * replies are ignored, so a late reply after the panel is closed does not reopen it.
     */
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

    /**
     * Bound from the main layout. In ladder mode initFunctionView replaces this reference with the
     * button from the inflated function layout, so init and fullScreenChange then act on whichever
     * view was assigned last.
     */
    @BindView(R.id.media_play_layout_switch_channel)
    TextView mediaPlayLayoutSwitchChannel;

    /**
     * The landscape overlay controls are looked up in initLandscapeFunctionView when
     * landscapeFuncation finishes inflating. Before that they are null, which is why most code
     * that touches them checks for null first or sits inside a try block.
     */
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
    /**
     * functionView is the portrait function bar that lazyLoad inflates. In ladder mode it starts
     * hidden; the full-screen button shows it and the close button hides it.
     * mLandscapeFuncationView is added on entering full screen and removed and set to null on
     * leaving it.
     */
    private View functionView;// 竖屏界面功能
    private View mLandscapeFuncationView;// 横屏界面功能
    private ImageView landscapePressTalkback;// 全屏时界面的长按对讲

    /**
     * Container of the toolbar icons. fullScreenChange hides it in landscape and shows it again in
     * portrait, so it must be assigned by initFunctionView before full screen is toggled.
     */
    ViewGroup mediaplayLayoutIconRoot;// 控制功能的界面
    //存放打开视频的集合
    private Map<Integer, VideoPlayHelper> videoMap = new LinkedHashMap<>();
    // 存放子连接
    private ArrayList<DeviceInfoBean> deviceChildList;
    /**
     * Root of the grid layout that the NVR branch of initVideoView inflates. MediaPlayHelp
     * re-arranges its windows through resetLayout and setSingleScreenResetLayout. It stays null
     * for single-window devices, where none of the grid paths run.
     */
    private ConstraintLayout mediaplayLayoutNvr;// nvr或IPC背景
    /**
     * Created on demand by initVoiceIntercom for the iotid of the selected window. closeTalkBack
     * stops it, releases it and sets it to null, and destoryLiveIntercomV2 drops it when the
     * selection changes, so the next talk session builds a fresh instance bound to the current
     * channel.
     */
    private LiveIntercomV2 mLiveIntercomV2;// 全双工组件
    /**
     * True between openTalkBack starting the intercom and closeTalkBack stopping it. Both methods
     * check this flag, so repeated open or close calls are ignored. The monitor buttons refuse to
     * act while it is true.
     */
    private boolean mLiveIntercomStatus = false;
    /**
     * Set to true in onCreateView. The first onResume that sees it calls lazyLoad and clears it,
     * so the function bar is inflated once per view. Later resumes take the branch that resumes
     * playback instead.
     */
    private boolean isAddFaction;// 是否添加全双工功能，false 没有
    /**
     * Path of the most recently started recording. stopRecord passes this path to the media store
     * for whichever window stops, so it always reflects the latest startRecord call.
     */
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
    /**
     * Set when the user hides or shows the landscape remote control through the PTZ button.
     * initLandscapeFunctionView and screenSpilChangeAnimationUtil reset it to false.
     */
    private boolean ifRemotecontrolHideByUser = false;

    private MediaPlayPictureFlipFragment mMediaPlayPictureFlipFragment;
    private MediaPlayShowControlFragment mMediaPlayShowControlFragment;
    private MediaLightConfigFragment mediaLightConfigFragment;

    private ChannelSetFragment mChannelSetFragment;
    private ChannelSetNVRFragment mChannelSetNVRFragment;

    /**
     * Time of the last accepted moveVideo call. Together with moveTimeInterval it rejects channel
     * paging within 5000 ms of the previous accepted move.
     */
    private long mLastMoveTime;
    /**
     * Permission lists. permissionAudio is checked element by element in both talkback click
     * handlers before PermissionUtils is asked to request the permissions.
     */
    String[] permissionRead_Write = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String[] permissionAudio = {Manifest.permission.RECORD_AUDIO, Manifest.permission.RECORD_AUDIO};

    /**
     * File of the last portrait screenshot, shown in the capture preview. The preview's delete and
     * share actions read it when tapped.
     */
    private String screenCapturePath = "";
    /**
     * Drive-stop duration in seconds. A 65713 reply replaces the default, and a 65715 start reply
     * uses it both for the countdown text and for the delayed stop message.
     */
    private int driveSetTime = 30; // 定时停止时长，默认为30
    /**
     * True while a drive-stop countdown is running. The drive button reads it to decide between
     * startDrive and stopDrive.
     */
    private boolean isDrive = false;// 定时停止是否开启
    /**
     * Combined with the device by DeviceUtils.ladderControlModel to choose the vertical ladder
     * layouts in getLayoutId, onCreateView, lazyLoad and initCreat. Change it before the view is
     * created, because the layout choice is made then.
     */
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

    /**
     * Starts as CLOSE and is reset to CLOSE in onCreateView. The colour click, the colour reply in
     * case 35, and changeColourFragmentState from the panel itself all change it.
     */
    private ChildFragmentOpenState childColorState = ChildFragmentOpenState.CLOSE;
    /**
     * Set by exit(). Once it is true, onBackPressed restores the status bar and orientation and
     * returns false, so the activity pops this fragment instead of closing inner panels.
     */
    private boolean isExit = false;

    public void setNowSelectIndex(int index) {
        this.nowSelectIndex = index;
    }

    /**
     * Index in videoMap of the highlighted window that toolbar actions target. Change it only
     * together with changeSelectIndex, so the highlight padding follows the selection.
     */
    private int nowSelectIndex = 0;// 选中第几个窗口，默认为0
    /**
     * Current window count: 1, 4, 9 or 16. It starts at 4 but initFunctionView sets it to 1 for
     * IPC and HVR devices, or 4 otherwise, before initVideoView builds the layout.
     */
    private int nowScreenSpil = 4;//需要划分的窗口数量
    /**
     * The grid count to return to after single-window mode. onFastClick and setRestoreSingleScreen
     * read it to rebuild the previous grid.
     */
    private int lastScreenSpil = 1;//退出单窗口播放前,上一次的窗口数量

    // 分享时间检查
    Handler h = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 65657 runs the replay share check, which reposts itself every second.
            // Message 69639 runs the live share check, which reposts itself every 60 s. Each check
            // leaves the screen when the share rule is missing or the current time is outside it.
            if (msg.what == 65657) {
                checkShareTimeForRePlay();
            } else if (msg.what == 69639) {
                checkShareTime();
            }
        }
    };
    /**
     * An alias of the same Handler, so clearing shareTimeHandler in onDestroyView also cancels
     * messages posted through h.
     */
    Handler shareTimeHandler = h;

    long mLandscapeTalkback = 0L;
    /**
     * Message codes for the talk animations. initOpenTalkBack and the touch handler post the
     * literal values 2 and 3, which equal these constants.
     */
    final int INIT_TALK_SHOW_MSG = 2;
    final int TALK_IMAGE_SHOW_MSG = 3;
    int initTalkCount = 0;
    int talkImageCount = 0;
    /**
     * Set to true by talkInitOk after its 100 ms delay and reset by initOpenTalkBack and
     * liveIntercomError. The press-to-talk touch listener ignores touches while it is false.
     */
    boolean initflag = false;
    /**
     * Voice-call state recorded by talkInitOk from the audio manager when talk initialisation
     * finishes.
     */
    int currentVoiceCall = 0;

    // 对讲准备中文字与对讲图片的循环动画
    Handler talkBackHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Each tick shows the preparing text with 0 to 3 trailing dots and reposts itself
            // after 250 ms, so one cycle of dots lasts one second. For example, initTalkCount 6
            // gives 6 % 4 = 2 and two dots. The loop runs until message 2 is removed.
            if (msg.what == INIT_TALK_SHOW_MSG) {
                if (landscapeShowTalk != null) {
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
                // Cycles the talk images talk1 to talk4 every 250 ms while the press-to-talk
                // button is held. Release clears the handler and resets talkImageCount, so the
                // next press starts from talk1.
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
            // Message 0 shows the no-wifi hint and schedules message 1 five seconds later to hide
            // it. initVideoView posts 0 one second after setup on a non-wifi network. Tapping the
            // hint clears the queue and sends 1 at once.
            switch (msg.what) {
                case 0:
                    mediaPlayLayoutNoWifiHint.setVisibility(View.VISIBLE);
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
     * Built without an explicit Looper, so it runs on the looper of the thread that constructs the
     * fragment. Any message re-fits the smart-frame overlay; onConfigurationChanged clears it and
     * posts again, so only the last rotation within a second triggers the refit.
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
            // Message 0 ends the drive-stop countdown: it clears the queue, resets the icon and
            // hides the timer. Message 1 is a per-second tick.
            switch (msg.what) {
                case 0:
                    driveHandler.removeCallbacksAndMessages(null);
                    isDrive = false;
                    mediaPlayLayoutDrive.setIcon(R.mipmap.drive);
                    driveCl.setVisibility(View.GONE);
                    break;
                case 1:
                    // The remaining seconds live only in the text view. Each tick parses the text,
                    // decrements it and writes it back, so the text must hold a plain integer. For
                    // example, 30 shows 29 after one second, and the tick that reads 0 sends
                    // message 0.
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
            // All pending capture messages of both kinds are cleared first. The chosen capture
            // method then queues its own next cycle, so duplicate queued messages never pile up.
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
            // Message 0 from screenShot also serves as the 3 s auto-hide of the capture preview,
            // so a visible preview slides away here.
            if (mediaPlayLayoutScreenCaptureLayout.getVisibility() == View.VISIBLE) {
                mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_top, mediaPlayLayoutScreenCaptureLayout);
            }
        }
    };

    /**
     * Group mode marker. Value 2 skips the share-rule timers and several ownership checks, hides
     * the settings, colour, light, smart-frame, flip and display-control entries, and opens
     * playback in mode 2. Value 1 enables the alarm support query.
     */
    public int deviceGroupType = 1;
    final int SHOW_4G_CARD_SOTP_VIEW = 1;
    /**
     * Count of consecutive 5-minute checks that found the 4G card online.
     */
    int query_4g_count = 0;

    // 4G卡在线查询，连续两次后显示停止播放
    Handler cardHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Every 5 minutes, an online card increments the counter and an offline card resets
            // it, and each such check schedules the next one. When a check finds the counter
            // already at 2, it resets it and shows the stop dialog without rescheduling. So after
            // starting, online checks at 5 and 10 minutes lead to the dialog at 15 minutes.
            if (msg.what == SHOW_4G_CARD_SOTP_VIEW) {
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

    /**
     * Lets the colour panel report its own open or closed state back, so later colour replies in
     * case 35 are handled or ignored to match it.
     */
    public void changeColourFragmentState(ChildFragmentOpenState childColorState) {
        this.childColorState = childColorState;
    }

    @Override
    public void changePlayStatus(String iotid, VideoPlayHelper.playStatus status) {
        // Only events for the selected window's stream count. A status change from another grid
        // window, or from a window with no channel, is ignored.
        if (videoMap.get(nowSelectIndex) == null || TextUtils.isEmpty(videoMap.get(nowSelectIndex).getIotid())) {
            return;
        }
        if (videoMap.get(nowSelectIndex).getIotid().equals(iotid)) {
            switch (status) {
                // For a type 1 (4G-capable) device, NO_PALY cancels the card countdown,
                // PREPARE_PLAY restarts it through card4GCountdown, and STOP_PLAY only resets the
                // counter.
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
     * Returns false as soon as any window is in PREPARE, and true otherwise. moveVideo and
     * screenSpilChange refuse to change the layout while a stream is still starting.
     */
    boolean checkPlayIsPrePare() {
        for (Map.Entry<Integer, VideoPlayHelper> entry : videoMap.entrySet()) {
            if (entry.getValue().getPlayStatus() == VideoPlayHelper.playStatus.PREPARE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Turns the toast messages of every window's helper on or off. Settings and channel panels
     * turn them off while they are open, and onBackPressed turns them back on.
     */
    void setVideoMapHelperToastShow(boolean show) {
        for (Map.Entry<Integer, VideoPlayHelper> entry : videoMap.entrySet()) {
            entry.getValue().setShowToast(show);
        }
    }

    /**
     * Expects a helper at nowSelectIndex and maps a null iotid to an empty string. The cruise and
     * preset helpers compare the result against the channel list.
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
     * Returns true when no helper exists at the selection or when it is not preparing. The
     * single-window changeOpenDevice uses it to refuse switching while the selected stream is
     * starting.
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
     * Uses the speed set in the PTZ panel, or 5 when that panel was never created.
     * onRemoteListener substitutes this value whenever the remote sends speed 0.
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
        // Throttle: calls within 5 s of the last accepted move only show a wait toast. The time is
        // recorded before the prepare check below, so a refusal caused by a preparing stream still
        // starts a new 5 s wait.
        long curTime = System.currentTimeMillis();
        if (curTime - mLastMoveTime < moveTimeInterval) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_move_wait));
            return;
        }
        mLastMoveTime = curTime;
        // Paging while any window is preparing would restart streams mid-start, so the move is
        // refused with a toast.
        if (!checkPlayIsPrePare()) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_prepare_wait));
            return;
        }
        if (deviceChildList == null || deviceChildList.size() == 0) return;

        // Paging applies only to multi-channel devices that are not HVR. IPC and HVR devices have
        // a single window and no channel list to step through.
        if (mDeviceInfoBean.getDeviceType() == 0 && !DeviceUtils.isHVR(mDeviceInfoBean)) {
            // Grid paging moves every window by one page of nowScreenSpil channels, wrapping
            // around the list. For example, with 10 channels and 4 windows, a window on index 8
            // going forward gets 8 + 4 = 12, which is past 9, so it gets 12 - 10 = 2. Going back
            // from 1 gives -3 + 10 = 7.
            if (nowScreenSpil == SCREEN_SPIL_FOUR || nowScreenSpil == SCREEN_SPIL_NINE || nowScreenSpil == SCREEN_SPIL_SIXTEEN) {
                // With no more channels than windows, every channel is already on screen, so there
                // is nothing to page.
                if (deviceChildList.size() > nowScreenSpil) {
                    for (int i = 0; i < videoMap.size(); i++) {
                        VideoPlayHelper cur = videoMap.get(i);
                        int index = getChildDeviceIndex(cur.getIotid());
                        // Windows without a channel, or whose channel is no longer in the list,
                        // keep their content and are skipped.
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
                    // After a page turn the highlight returns to window 0, matching the reset
                    // applied in screenSpilChange.
                    changeSelectIndex(nowSelectIndex, 0);
                    setNowSelectIndex(0);
                }
            } else if (nowScreenSpil == SCREEN_SPIL_ONE) {
                // In single-window mode paging steps one channel with wrap. For example, from the
                // last index forward goes to 0, and from 0 backward goes to size - 1. An unknown
                // current channel falls back to position 0.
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
                    // If the single window is not window 0, its playback moves to window 0. The
                    // current helper is hidden, the layout is reset around window 0, and its
                    // stream choice is copied to window 0's helper before the channel switch.
                    if (nowSelectIndex != 0) {
                        cur.showHide(false, true);
                        changeSelectIndex(nowSelectIndex, 0);
                        mediaPlayHelp.resetLayout(1, mediaplayLayoutNvr, nowSelectIndex);
                        setNowSelectIndex(0);
                        videoMap.get(nowSelectIndex).setStream(cur.getStream());
                    }
                    setDoubleClickSplitScreen(false);
                    // Stops and clears every other window so only the selected one keeps a stream,
                    // then switches the selected window to the new channel and shows its texture
                    // view.
                    cleanVideoPlayHelperIotid(false);
                    changeOpenDevice(deviceChildList.get(position), true);
                }
            }

            // Refreshes the channel labels on all windows after any page move.
            showChannelName();
        }
    }

    /**
     * Overload that fills four windows from the given start position, keeping each window's
     * current stream.
     */
    public void resetVideoPlayHelperIotid(int position, boolean isChild) {
        resetVideoPlayHelperIotid(position, isChild, SCREEN_SPIL_FOUR);
    }

    public void resetVideoPlayHelperIotid(int position, boolean isChild, int screenSpil) {
        resetVideoPlayHelperIotid(position, isChild, screenSpil, false);
    }



    /**
     * Assigns channels start, start+1, … to windows 0, 1, … and subtracts the list size once on
     * overflow. For example, 6 channels from start 4 into 4 windows gives 4, 5, 0, 1. The single
     * subtraction suffices because start is a valid index and i stays below the list size.
     * needLogin is passed on as the show-texture flag.
     */
    public void resetVideoPlayHelperIotid(int start, boolean needLogin, int more, boolean isLowStream) {
        if (deviceChildList == null) {
            return;
        }
        int deviceSize = deviceChildList.size();
        // When there are fewer channels than windows, only the first deviceSize windows get a
        // channel; the rest keep whatever they had.
        if (deviceSize >= more) {
            for (int i = 0; i < more; i++) {
                VideoPlayHelper videoPlayHelper = videoMap.get(i);
                // Low-stream mode puts each window on stream 1, the sub stream, before its channel
                // is opened. screenSpilChange requests this for every device type except HVR.
                if (isLowStream) {
                    videoPlayHelper.setStream(1);
                }
                int index = start + i;
                if (index > deviceChildList.size() - 1) {
                    index = index - deviceChildList.size();
                }
                changeOpenDevice(deviceChildList.get(index), videoPlayHelper, needLogin);

            }
        } else {
            for (int i = 0; i < deviceChildList.size(); i++) {
                VideoPlayHelper videoPlayHelper = videoMap.get(i);
                if (isLowStream) {
                    videoPlayHelper.setStream(1);
                }
                int index = start + i;
                if (index > deviceChildList.size() - 1) {
                    index = index - deviceChildList.size();
                }
                changeOpenDevice(deviceChildList.get(index), videoPlayHelper, needLogin);
            }
        }
    }

    /**
     * Stops every window other than the selected one and blanks its iotid. When the flag is true,
     * the selected window is stopped and blanked as well.
     */
    public void cleanVideoPlayHelperIotid(boolean iFHideOrDestory) {
        Iterator<Map.Entry<Integer, VideoPlayHelper>> it = videoMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, VideoPlayHelper> entry = it.next();
            if (entry.getKey() != nowSelectIndex) {
                entry.getValue().stop();
                entry.getValue().setIotid("");
            } else if (iFHideOrDestory) {
                entry.getValue().stop();
                entry.getValue().setIotid("");
            }


        }
    }

    /**
     * Linear search of deviceChildList by device id. Returns -1 for an empty id or an id that is
     * no longer in the list; callers treat -1 as "skip" or "use position 0".
     */
    private int getChildDeviceIndex(String iot_id) {
        if (TextUtils.isEmpty(iot_id)) {
            return -1;
        }
        for (int i = 0; i < deviceChildList.size(); i++) {
            DeviceInfoBean deviceInfoBean = deviceChildList.get(i);
            if (iot_id.equals(deviceInfoBean.getDeviceId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Handles the answer of a list dialog. Type 0 asks the presenter for the child list again, and
     * the result comes back as message 65550. Type 1 stops all playback and shows the reset prompt
     * on the selected window.
     */
    public void selectSure(int type) {
        //List DialogType  1 RESET 0展开
        if (type == 0) {
            if (mPersenter != null) {
                mPersenter.getChildDevice(mDeviceInfoBean);
            }
        } else if (type == 1) {
            stopAllMedia();
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            if (videoPlayHelper != null) {
                videoPlayHelper.showReset();
            }
        }

    }

    /**
     * Mirror and flip requests go through the presenter with the request codes 1 and 2. The flip
     * panel handles the replies relayed in handleMessage.
     */
    public void getMirrorFlip(String iotId) {
        if (mPersenter != null) {
            mPersenter.getMirrorFlip(iotId, 1);
        }
    }

    public void setMirrorFlip(String iotId, MirrorFlipbean flipbean) {
        if (mPersenter != null) {
            mPersenter.setMirrorFlip(iotId, flipbean, 2);
        }
    }

    /**
     * 获取通道信息
     */
    public void getChannelInfo() {
        if (mPersenter != null) {
            mPersenter.getChannelInfo(mDeviceInfoBean.getDeviceId());
        }
    }


    /**
     * The OSD reply comes back as 65673 and is passed to the display-control panel. setOSDInfo
     * uses 65674, which handleMessage does not dispatch.
     */
    public void getOSDInfo(TransControlV2Bean bean) {
        if (mPersenter != null) {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            mPersenter.getOSDInfo(videoPlayHelper.getIotid(), bean, 65673);
        }
    }

    public void setOSDInfo(TransControlV2Bean bean) {
        if (mPersenter != null) {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            mPersenter.setOSDInfo(videoPlayHelper.getIotid(), bean, 65674);
        }
    }

    /**
     * Shows or hides the 4G overlay of the selected window for that window's device.
     */
    public void set4GLayoutShowHide(boolean show) {
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            videoPlayHelper.getPlayLayout().showHide4g(show, videoPlayHelper.getIotid());
        }
    }

    /**
     * For devices other than type 1, the channel number sent to the presenter is the 1-based
     * position of the selected window's device in deviceChildList. For example, a match at index 2
     * is sent as channel 3. If no entry matches, no request is made.
     */
    public void getCruise(int type) {
        if (mPersenter != null) {
            if (mDeviceInfoBean.getDeviceType() != 1) {
                for (int i = 0; i < deviceChildList.size(); i++) {
                    DeviceInfoBean deviceInfoBean = deviceChildList.get(i);
                    if (getNowSelectIot().equals(deviceInfoBean.getDeviceId())) {
                        mPersenter.getNVRCruise(type, mDeviceInfoBean.getDeviceId(), i + 1);
                        break;
                    }
                }
            } else {
                mPersenter.getCruise(type, mDeviceInfoBean.getDeviceId());
            }
        }

    }

    /**
     * Same channel lookup as getCruise: a 1-based position for multi-channel devices, or the plain
     * device call for type 1.
     */
    public void deletCruise(int index) {
        if (mPersenter != null) {
            if (mDeviceInfoBean.getDeviceType() != 1) {
                for (int i = 0; i < deviceChildList.size(); i++) {
                    DeviceInfoBean deviceInfoBean = deviceChildList.get(i);
                    if (getNowSelectIot().equals(deviceInfoBean.getDeviceId())) {
                        mPersenter.deletNVRCruise(index, mDeviceInfoBean.getDeviceId(), i + 1);
                        break;
                    }
                }
            } else {
                mPersenter.deletCruise(index, mDeviceInfoBean.getDeviceId());
            }
        }
    }

    /**
     * Same channel lookup. Only the NVR call carries the speed; the type 1 call sends the type
     * alone.
     */
    public void useCruise(int type, int speed) {
        if (mPersenter != null) {
            if (mDeviceInfoBean.getDeviceType() != 1) {
                for (int i = 0; i < deviceChildList.size(); i++) {
                    DeviceInfoBean deviceInfoBean = deviceChildList.get(i);
                    if (getNowSelectIot().equals(deviceInfoBean.getDeviceId())) {
                        mPersenter.useNVRCruise(type, mDeviceInfoBean.getDeviceId(), i + 1, speed);
                        break;
                    }
                }
            } else {
                mPersenter.useCruise(type, mDeviceInfoBean.getDeviceId());
            }
        }

    }

    /**
     * Records a cruise or preset name for the selected channel, using the same 1-based channel
     * lookup as the other cruise calls.
     */
    private void addCruise(int type, String deviceName, int cruiseType) {
        if (mPersenter != null) {
            if (mDeviceInfoBean.getDeviceType() != 1) {
                for (int i = 0; i < deviceChildList.size(); i++) {
                    DeviceInfoBean deviceInfoBean = deviceChildList.get(i);
                    if (getNowSelectIot().equals(deviceInfoBean.getDeviceId())) {
                        mPersenter.addNVRCruise(type, cruiseType, deviceName, mDeviceInfoBean.getDeviceId(), i + 1);
                        break;
                    }
                }
            } else {
                mPersenter.addCruise(type, cruiseType, deviceName, mDeviceInfoBean.getDeviceId());
            }
        }
    }

    /**
     * A preset needs a thumbnail, so a cruise screenshot is taken first. An empty path, returned
     * when the window is not in PREPARE_PLAY or the capture fails, aborts with a toast before the
     * naming dialog opens.
     */
    public void setPreset2(int currentPreset) {
        String path = screenShotCruise(currentPreset);
        if (TextUtils.isEmpty(path)) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.failed_screenshot_preset_points));
            return;
        }
        creatPresetPorint2(path, currentPreset);
    }

    //预置点对话匡2
    private void creatPresetPorint2(String picPath, int type) {
        PresetPorintDialog2Fragment presetPorintDialogFragment = new PresetPorintDialog2Fragment();
        presetPorintDialogFragment.init(picPath, type);
        presetPorintDialogFragment.show(getChildManager(), "PresetPorintDialog2Fragment");
    }

    /**
     * Result of the second preset dialog. It is forwarded to the JSON setPreset with opt 2, which
     * the presenter sends with request code 1048724.
     */
    public void setPresetPorint2(String name, int type) {
        setPreset(type, name, 2);
    }

    /**
     * Same capture-first flow as setPreset2, but it opens the first preset dialog, whose result
     * comes back through setPresetPorint.
     */
    public void setPreset(int currentPreset) {
        String path = screenShotCruise(currentPreset);
        if (TextUtils.isEmpty(path)) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.failed_screenshot_preset_points));
            return;
        }
        creatPresetPorint(path, currentPreset);

    }

    //预置点对话匡
    private void creatPresetPorint(String picPath, int type) {
        PresetPorintDialogFragment presetPorintDialogFragment = new PresetPorintDialogFragment();
        presetPorintDialogFragment.init(picPath, type);
        presetPorintDialogFragment.show(getChildManager(), "PresetPorintDialogFragment");
    }

    /**
     * Both branches send remote command 115 with value 1 and the chosen preset type. When the PTZ
     * panel is attached, they also record the name through addCruise using that panel's cruise
     * type.
     */
    public void setPresetPorint(String deviceName, int type) {
        if (mDeviceInfoBean.getDeviceType() == 1) {
            onRemoteListenerPresetPoint(115, 1, type);
            if (FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
                addCruise(mMediaPTZControlFragment.getCruiseInt(), deviceName, type);
            }

        } else {
            onRemoteListenerPresetPoint(115, 1, type);
            if (FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
                addCruise(mMediaPTZControlFragment.getCruiseInt(), deviceName, type);
            }

        }
    }



    /**
     * The cruise-in-use flag is stored per device and channel. The key is "<deviceId>_<channel>"
     * for multi-channel devices, so device A on channel 2 uses "A_2", and "<deviceId>_-1"
     * otherwise. Returns false if the selected device is not in the list.
     */
    public boolean getCruiseUse() {
        if (mDeviceInfoBean.getDeviceType() == 0) {
            for (int i = 0; i < deviceChildList.size(); i++) {
                DeviceInfoBean deviceInfoBean = deviceChildList.get(i);
                if (getNowSelectIot().equals(deviceInfoBean.getDeviceId())) {
                    return SharedPreferencesUtils.getSharedPreferencesDataBool("curise_use", mDeviceInfoBean.getDeviceId() + "_" + (i + 1));
                }
            }

        } else {
            return SharedPreferencesUtils.getSharedPreferencesDataBool("curise_use", mDeviceInfoBean.getDeviceId() + "_" + -1);

        }
        return false;
    }


    /**
     * Writes the flag under the same key scheme as getCruiseUse. For multi-channel devices nothing
     * is written when the selected device is not in the list.
     */
    public void setCruiseUse(boolean use) {
        if (mDeviceInfoBean.getDeviceType() == 0) {
            for (int i = 0; i < deviceChildList.size(); i++) {
                DeviceInfoBean deviceInfoBean = deviceChildList.get(i);
                if (getNowSelectIot().equals(deviceInfoBean.getDeviceId())) {
                    SharedPreferencesUtils.setSharedPreferencesDataBool("curise_use", mDeviceInfoBean.getDeviceId() + "_" + (i + 1), use);
                }
            }

        } else {
            SharedPreferencesUtils.setSharedPreferencesDataBool("curise_use", mDeviceInfoBean.getDeviceId() + "_" + -1, use);
        }
    }




    /**
     * Reports the current window count to VideoPlayHelper through GetScreenListener.
     */
    @Override
    public int getScreen() {
        return nowScreenSpil;
    }

    /**
     * 从门铃操作对讲 监听
     *
     */
    public void openTalkFromIntercom() {
        openTalkBack();
    }

    /**
     * Monitor on means playback volume 1. changMonitorStatus(false) raises a muted window to 1 and
     * leaves other volumes alone.
     */
    public void openMonitorFromIntercom() {
        changMonitorStatus(false);
    }

    public void closeTalkFromIntercom() {
        closeTalkBack();
    }

    /**
     * Mutes the selected window's playback if it is at volume 1. Talk setup and press-to-talk call
     * this so speaker sound does not mix with the talk.
     */
    public void closeMonitorFromIntercom() {
        changMonitorStatus(true);
    }

    public int getNowScreenSpil() {
        return nowScreenSpil;
    }

    public void setNowScreenSpil(int nowScreenSpil) {
        this.nowScreenSpil = nowScreenSpil;
    }

    public int getLastScreenSpil() {
        return lastScreenSpil;
    }

    public void setLastScreenSpil(int lastScreenSpil) {
        this.lastScreenSpil = lastScreenSpil;
    }

    /**
     * Group mode has no share rule to check. For shared devices, a missing rule or a time outside
     * the rule leaves the screen through exit(). Otherwise the check runs again in 60 s.
     */
    private void checkShareTime() {
        if(deviceGroupType == 2){
            return;
        }
        ShareRuleHasPowerBean shareRule = DeviceListController.getInstance().getShareRule(mDeviceInfoBean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId());
        if (shareRule == null) {
            exit();
            return;
        }
        if (TimeZoneUtil.checkRuleTime(shareRule.rule)) {
            h.sendEmptyMessageDelayed(69639, 1000 * 60);
        } else {
            exit();
        }

    }
    /**
     * The replay variant checks every second and leaves through the activity's back press instead
     * of exit(). A rule object without a time rule counts as missing.
     */
    private void checkShareTimeForRePlay() {
        if(deviceGroupType == 2){
            return;
        }
        ShareRuleHasPowerBean shareRule = DeviceListController.getInstance().getShareRule(mDeviceInfoBean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId());
        if (shareRule == null || shareRule.rule == null) {
            mActivity.onBackPressed();
            return;
        }
        if (TimeZoneUtil.checkRuleTime(shareRule.rule)) {
            h.sendEmptyMessageDelayed(65657, 1000);
        } else {
            mActivity.onBackPressed();
        }

    }


    /**
     * Collects the iotids of all windows as map keys with empty values. Duplicates collapse into
     * one key, and empty windows all map to the single "" key.
     */
    public Map<String, String> getNowPalyDevice() {
        Map<String, String> nowPlayDevice = new HashMap<>();
        Iterator<Map.Entry<Integer, VideoPlayHelper>> it = videoMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, VideoPlayHelper> entry = it.next();
            nowPlayDevice.put(entry.getValue().getIotid(), "");


        }
        return nowPlayDevice;
    }


    /**
     * Inflates the function bar off the main thread. The callback sizes the icons, adds the bar to
     * the root layout and wires the icons through initFunctionView, so all icon fields stay null
     * until this callback has run.
     */
    void lazyLoad() {
        AsyncLayoutInflater asyncLayoutInflater = new AsyncLayoutInflater(mActivity);
        int layoutId = DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel()) ? R.layout.media_play_function_key_vertical_layout2 : R.layout.media_play_function_key_layout2;
        asyncLayoutInflater.inflate(layoutId, mediaplayLayoutRoot, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                functionView = view;
                // Sizes every direct child to one fifth of the parent width, which makes five
                // icons per row. For example, a 1080 px parent gives 216 px per icon.
                if (parent instanceof ConstraintLayout) {
                    if (view instanceof FlexboxLayout) {
                        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                            View child = ((ViewGroup) view).getChildAt(i);
                            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                            layoutParams.width = parent.getWidth() / 5;
                            child.setLayoutParams(layoutParams);
                        }

                    } else if (view.findViewById(R.id.media_play_layout_icon_root) != null) {
                        View icon = view.findViewById(R.id.media_play_layout_icon_root);
                        if (icon instanceof FlexboxLayout) {
                            for (int i = 0; i < ((ViewGroup) icon).getChildCount(); i++) {
                                View child = ((ViewGroup) icon).getChildAt(i);
                                ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                                layoutParams.width = parent.getWidth() / 5;
                                child.setLayoutParams(layoutParams);
                            }

                        }
                        functionView.setVisibility(View.GONE);
                    }


                    // In ladder mode the bar has a fixed height, dp_260 for type 1 devices and
                    // dp_315 otherwise. In the normal layout it wraps its content.
                    ConstraintLayout.LayoutParams layoutParams = DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel()) ?
                            (mDeviceInfoBean.getDeviceType() == 1) ?
                                    new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_260)) :
                                    new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_315))
                            :
                            new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // In ladder mode the bar is pinned to the bottom of the parent. Otherwise it
                    // sits directly below the video area.
                    layoutParams.rightToRight = 0;
                    layoutParams.leftToLeft = 0;
                    if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                        layoutParams.bottomToBottom = 0;

                    } else {
                        layoutParams.topToBottom = R.id.mediaplay_layout_video_ly;
                    }

                    // Inserting at childCount - 2 keeps the parent's last two children after the
                    // bar in drawing order, so they are drawn on top of it.
                    parent.addView(view, parent.getChildCount() - 2, layoutParams);
                    // Icon wiring, video setup and the child list lookup all run only after the
                    // bar is attached, because initFunctionView reads views from it.
                    initFunctionView(view);


                }


            }
        });
    }

    /**
     * Inflates the landscape overlay into the video area in the background. Size 0 with all four
     * edges constrained makes it fill the video area under ConstraintLayout's match-constraints
     * rule.
     */
    void landscapeFuncation() {
        AsyncLayoutInflater landscapeFuncationInflater = new AsyncLayoutInflater(mActivity);
        landscapeFuncationInflater.inflate(R.layout.fragment_media_play_landscape_funcation_layout2, mediaplayLayoutVideoLy, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                if (parent instanceof ConstraintLayout) {
                    mLandscapeFuncationView = view;
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
                    layoutParams.rightToRight = 0;
                    layoutParams.leftToLeft = 0;
                    layoutParams.topToTop = 0;
                    layoutParams.bottomToBottom = 0;
                    parent.addView(mLandscapeFuncationView, layoutParams);
                    initLandscapeFunctionView(mLandscapeFuncationView);
                }

            }
        });
    }



    /**
     * Wires the landscape controls after inflation. The press-to-talk button, the remote control
     * and the talk caption start hidden. initLandscapeView then copies the current talk, volume
     * and definition state into the overlay icons.
     */
    void initLandscapeFunctionView(View view) {
        ifRemotecontrolHideByUser = false;
        //横屏按钮按钮
        ImageView mediaPlayLandscapeFuncationLayoutBack = view.findViewById(R.id.media_play_landscape_funcation_layout_back);
        ImageView mediaPlayLandscapeFuncationLayoutExit = view.findViewById(R.id.media_play_landscape_funcation_layout_exit);
        mediaPlayLandscapeFuncationLayoutScreenSpilt = view.findViewById(R.id.media_play_landscape_funcation_layout_screen_spilt);
        mediaPlayLandscapeFuncationLayoutTalkback = view.findViewById(R.id.media_play_landscape_funcation_layout_talkback);
        landscapeShowTalk = view.findViewById(R.id.landscape_show_talk);
        landscapeTalkImageCl = view.findViewById(R.id.landscape_talk_image_cl);
        landscapeTalkImage = view.findViewById(R.id.landscape_talk_image);
        landscapePressTalkback = view.findViewById(R.id.landscape_press_talkback);
        // Hidden here; touches reach the listener set in initLandscapeTalkback only while the
        // button is visible and initflag is true.
        landscapePressTalkback.setVisibility(View.GONE);
        mediaPlayLandscapeFuncationLayoutMonitor = view.findViewById(R.id.media_play_landscape_funcation_layout_monitor);

        mediaPlayLandscapeFuncationLayoutVideo = view.findViewById(R.id.media_play_landscape_funcation_layout_video);
        ImageView mediaPlayLandscapeFuncationLayoutScreenShot = view.findViewById(R.id.media_play_landscape_funcation_layout_screen_shot);
        mediaPlayLandscapeFuncationLayoutResolution = view.findViewById(R.id.media_play_landscape_funcation_layout_resolution);
        mediaPlayLandscapeFuncationLayoutRemotecontrol = view.findViewById(R.id.media_play_landscape_funcation_layout_remotecontrol);
        // The remote control starts hidden. The landscape PTZ button toggles it and records in
        // ifRemotecontrolHideByUser whether the user hid it.
        mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.GONE);
        mediaPlayLandscapeFuncationLayoutTop = view.findViewById(R.id.media_play_landscape_funcation_layout_top);
        mediaPlayLandscapeFuncationLayoutTitle = view.findViewById(R.id.media_play_landscape_funcation_layout_title);
        mediaPlayLandscapeFuncationLayoutBottom = view.findViewById(R.id.media_play_landscape_funcation_layout_bottom);
        mediaPlayLandscapeFuncationLayoutRight = view.findViewById(R.id.media_play_landscape_funcation_layout_right);
        mediaPlayLandscapeFuncationLayoutTitle.setText(TextUtils.isEmpty(mDeviceInfoBean.deviceNickName) ? mDeviceInfoBean.deviceName : mDeviceInfoBean.deviceNickName);
        landscapeShowTalk.setVisibility(View.GONE);

        view.findViewById(R.id.media_play_landscape_funcation_layout_ptz).setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutBack.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutExit.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutScreenSpilt.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutTalkback.setOnClickListener(this);
        initLandscapeTalkback();
        mediaPlayLandscapeFuncationLayoutMonitor.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutVideo.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutScreenShot.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutResolution.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutRemotecontrol.setRemoteListener(this);
        initLandscapeView();

    }




    /**
     * Starts the talk setup state. It clears initflag so press-to-talk is ignored, disables the
     * microphone, and starts the "preparing" dot animation when the landscape caption exists.
     */
    void initOpenTalkBack() {

        initflag = false;
        AudioManagerUtil.disableMicrophone(AudioManagerUtil.getAudioManager(mActivity));

        if (landscapeShowTalk != null) {
            landscapeShowTalk.setText(mActivity.getResources().getString(R.string.intercom_preparation));
            landscapeShowTalk.setVisibility(View.VISIBLE);
            talkBackHandler.sendEmptyMessageDelayed(2, 250);
        }
    }

    /**
     * Ends the talk setup by enabling the microphone again and resetting every talk control
     * through liveIntercomError.
     */
    void initCloseTalkBack() {
        AudioManagerUtil.enableMicrophone(AudioManagerUtil.getAudioManager(mActivity));
        liveIntercomError();
    }

    /**
     * Marks talk as ready after 100 ms on the talk handler: it mutes the monitor, swaps the
     * caption to press-and-hold, calls setMute(false) on the intercom and keeps the microphone
     * disabled until a press.
     */
    void talkInitOk() {
        currentVoiceCall = AudioManagerUtil.currentVoiceCall(AudioManagerUtil.getAudioManager(mActivity));

        talkBackHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initflag = true;

                closeMonitorFromIntercom();
                if (landscapeShowTalk != null) {
                    talkBackHandler.removeMessages(2);
                    landscapeShowTalk.setText(mActivity.getResources().getString(R.string.press_and_hold_talk));
                    landscapeShowTalk.setVisibility(View.VISIBLE);
                }
                // This runs inside the delayed runnable, so any removeCallbacksAndMessages on
                // talkBackHandler within the 100 ms cancels the ready transition too.
                setMute(false);
                AudioManagerUtil.disableMicrophone(AudioManagerUtil.getAudioManager(mActivity));
            }
        }, 100);
    }


    /**
     * Press-and-hold talk. The listener always returns true, so it consumes every touch on the
     * button; it only acts when the view id matches and initflag is set.
     */
    private void initLandscapeTalkback() {
        landscapePressTalkback.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.landscape_press_talkback && initflag) {
                    switch (motionEvent.getAction()) {

                        case MotionEvent.ACTION_DOWN: {

                            // On press: setMute(true) on the intercom, playback muted, microphone
                            // on, a short vibration, the speaking caption and the looping talk
                            // images.
                            setMute(true);

                            closeMonitorFromIntercom();

                            AudioManagerUtil.enableMicrophone(AudioManagerUtil.getAudioManager(mActivity));
                            ShockUtil.shortShock(mActivity);
                            if (landscapeShowTalk != null) {
                                talkBackHandler.removeMessages(2);
                                initTalkCount = 0;
                                landscapeShowTalk.setText(mActivity.getResources().getString(R.string.during_intercom_let_listen_voice));
                                landscapeShowTalk.setVisibility(View.VISIBLE);
                            }
                            if (landscapeTalkImageCl != null) {
                                landscapeTalkImageCl.setVisibility(View.VISIBLE);
                                talkBackHandler.sendEmptyMessageDelayed(3, 250);
                            }
                            break;
                        }
                        // Release and cancel undo the press: images hidden, every pending talk
                        // message cleared, counters reset, setMute(false) and the microphone off
                        // again.
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            if (landscapeTalkImageCl != null) {
                                landscapeTalkImageCl.setVisibility(View.GONE);
                            }
                            talkBackHandler.removeCallbacksAndMessages(null);
                            landscapeShowTalk.setText(mActivity.getResources().getString(R.string.press_and_hold_talk));
                            initTalkCount = 0;
                            talkImageCount = 0;
                            setMute(false);
                            AudioManagerUtil.disableMicrophone(AudioManagerUtil.getAudioManager(mActivity));
                            break;
                    }

                }

                return true;

            }

        });
    }

    /**
     * 对讲错误，关闭
     */
    void liveIntercomError() {
        initflag = false;
        talkBackHandler.removeCallbacksAndMessages(null);
        closeMonitorFromIntercom();
        initTalkCount = 0;
        talkImageCount = 0;
        if (landscapeTalkImageCl != null) {
            landscapeTalkImageCl.setVisibility(View.GONE);
        }

        if (landscapePressTalkback != null) {
            landscapePressTalkback.setVisibility(View.GONE);
        }

        if (landscapeShowTalk != null) {
            landscapeShowTalk.setVisibility(View.GONE);
        }
        if (mediaPlayLandscapeFuncationLayoutTalkback != null) {
            mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white_no);
        }
    }


    /**
     * Passes the mute flag to the intercom if one exists; with no intercom the call does nothing.
     */
    public void setMute(boolean status) {
        if (mLiveIntercomV2 != null) {
            mLiveIntercomV2.setMute(status);
        }
    }



    /**
     * Copies the current state into the freshly inflated overlay: the talk icon from
     * mLiveIntercomStatus, and the monitor icon and the definition label from the selected helper.
     */
    private void initLandscapeView() {

        if (mLiveIntercomStatus) {
            mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white);
        } else {
            mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white_no);
        }


        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            float volume = videoPlayHelper.getVolume();
            // Volume is compared exactly with 1 and 0, so any other value leaves the monitor icon
            // as the layout defined it.
            if (volume == 1) {
                mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white);
            } else if (volume == 0) {
                mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);
            }

            // Stream 1 is the sub stream and shows the SD label; any other value shows HD, the
            // same mapping that sureDefinition uses.
            if (videoPlayHelper.getStream() == 1) {
                //现在是子码流
                if (mediaPlayLandscapeFuncationLayoutResolution != null) {
                    mediaPlayLandscapeFuncationLayoutResolution.setText(mActivity.getResources().getString(R.string.definition_sd));
                }
            } else {
                //现在是主码流
                if (mediaPlayLandscapeFuncationLayoutResolution != null) {
                    mediaPlayLandscapeFuncationLayoutResolution.setText(mActivity.getResources().getString(R.string.definition_hd));
                }
            }

        }
    }


    /**
     * Window count 4 shows the single-screen icon; any other count shows the four-screen icon and
     * makes the landscape resolution label visible.
     */
    private void changScreenSpil() {
        if (nowScreenSpil == 4) {
            mediaPlayLandscapeFuncationLayoutScreenSpilt.setBackgroundResource(R.mipmap.preview_screen1_white);
        } else {
            mediaPlayLandscapeFuncationLayoutScreenSpilt.setBackgroundResource(R.mipmap.preview_screen4_white);
            mediaPlayLandscapeFuncationLayoutResolution.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public MediaPlayFragmentPersenter creatPersenter() {
        return new MediaPlayFragmentPersenter();
    }

    /**
     * Looks the device up by id in DeviceListController. An unknown id leaves mDeviceInfoBean
     * null, and initCreat then shows an error and leaves the screen.
     */
    public void setDevice(String sn) {
        mDeviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(sn);
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return mDeviceInfoBean;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Resets the exit flag and re-arms lazyLoad, because a recreated view needs its function
        // bar inflated again.
        isExit = false;
        isAddFaction = true;

        // Registers this fragment on the bus under "MediaPlayFragment" so bus messages reach
        // handleMessage. onDestroyView removes the registration under the same key.
        LiveDataBusController.getInstance().addRegister("MediaPlayFragment", this, null);

        childColorState = ChildFragmentOpenState.CLOSE;

        //左上角的返回按钮和设备标题
        if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
            // Only the ladder layout has its own back button and title; both route to exit()
            // through onSingleClick.
            view.findViewById(R.id.media_play_layout_video_back).setOnClickListener(this);

            TextView deviceNameTextView =  (TextView) view.findViewById(R.id.media_play_layout_video_title);
            deviceNameTextView.setText(TextUtils.isEmpty(mDeviceInfoBean.deviceNickName) ? mDeviceInfoBean.deviceName : mDeviceInfoBean.deviceNickName);
            deviceNameTextView.setOnClickListener(this);
        }

        return view;

    }

    /**
     * Wires the toolbar icons, decides the window count, builds the video windows and loads the
     * channel list. The whole body sits in a try block whose catch is empty, so an exception ends
     * setup at that step without any report.
     */
    private void initFunctionView(View view) {

        try {
            //云梯模式：切换通道和关闭按钮
            if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                // Ladder mode takes the switch-channel button from the function layout and hides
                // it for type 1 devices, which have no channels to switch.
                mediaPlayLayoutSwitchChannel = (TextView) view.findViewById(R.id.media_play_layout_switch_channel);
                mediaPlayLayoutSwitchChannel.setOnClickListener(this);

                if(mDeviceInfoBean.getDeviceType()==1){
                    mediaPlayLayoutSwitchChannel.setVisibility(View.GONE);
                }

                //添加关闭功能
                view.findViewById(R.id.media_play_layout_close).setOnClickListener(this);
            }

            mediaPlayLayoutPlayback = (IconTextView) view.findViewById(R.id.media_play_layout_playback);
            mediaPlayLayoutScreenShot = (IconTextView) view.findViewById(R.id.media_play_layout_screen_shot);
            mediaPlayLayoutTalkback = (IconTextView) view.findViewById(R.id.media_play_layout_talkback);
            mediaPlayLayoutMonitor = (IconTextView) view.findViewById(R.id.media_play_layout_monitor);
            mediaPlayLayoutVideo = (IconTextView) view.findViewById(R.id.media_play_layout_video);
            mediaPlayLayoutScreenSpilt = (IconTextView) view.findViewById(R.id.media_play_layout_screen_spilt);
            mediaPlayLayoutDefinition = (IconTextView) view.findViewById(R.id.media_play_layout_definition);
            mediaPlayLayoutColour = (IconTextView) view.findViewById(R.id.media_play_layout_colour);
            mediaPlayLayoutPtz = (IconTextView) view.findViewById(R.id.media_play_layout_ptz);
            mediaPlayLayoutSet = (IconTextView) view.findViewById(R.id.media_play_layout_set);
            mediaPlayLayoutShowControl = view.findViewById(R.id.media_play_layout_video_show_control);

            media_play_layout_light_config = (IconTextView)view.findViewById(R.id.media_play_layout_light_config);


            mediaPlayLayoutIconLy1 = (LinearLayout) view.findViewById(R.id.media_play_layout_icon_ly1);
            mediaPlayLayoutIconLy2 = (LinearLayout) view.findViewById(R.id.media_play_layout_icon_ly2);
            mediaplayLayoutIconRoot = (ViewGroup) view.findViewById(R.id.media_play_layout_icon_root);
            mediaPlayLayoutIconLy3 = (LinearLayout) view.findViewById(R.id.media_play_layout_icon_ly3);
            mediaPlayLayoutPicFlip = (IconTextView) view.findViewById(R.id.media_play_layout_pic_flip);

            mediaPlayLayoutSmartFrame = (IconTextView) view.findViewById(R.id.media_play_layout_smartframe);
            mediaPlayLayoutSmartFrame.setIcon(R.mipmap.preview_smart, R.string.smartframe);
            mediaPlayLayoutSmartFrame.setOnClickListener(this);


            mediaPlayLayoutDrive = (IconTextView) view.findViewById(R.id.media_play_layout_drive);
            mediaPlayLayoutDrive.setIcon(R.mipmap.drive, R.string.drive);
            // The drive-stop feature exists only on MINIONS type devices. getDrive asks for the
            // current countdown, and a 65717 reply resumes a timer that is still running.
            DeviceUtils.DeviceTypeForPK deviceTypeForPK = DeviceUtils.getDeviceTypeForPk(mDeviceInfoBean);
            if (deviceTypeForPK == DeviceUtils.DeviceTypeForPK.MINIONS) {
                mediaPlayLayoutDrive.setVisibility(View.VISIBLE);
                mPersenter.getDrive(mDeviceInfoBean);
            } else {
                mediaPlayLayoutDrive.setVisibility(View.GONE);
            }

            //布防撤防
            mediaPlayLayoutAlarm = (IconTextView) view.findViewById(R.id.media_play_layout_alarm);
            mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm, R.string.string_new_alarm);
            mediaPlayLayoutAlarm.setOnClickListener(this);
            // The alarm button stays hidden until a 66561 reply reports the arming state. The
            // chain is support query 66560, then status query 66561, and it starts only in group
            // type 1.
            mediaPlayLayoutAlarm.setVisibility(View.GONE);
            if (deviceGroupType == 1) {
                getAlarmSupport(66560, "frmDevicePara");
            }

            mediaPlayLayoutScreenShot.setIcon(R.mipmap.preview_screen_shot, R.string.screen_shot);
            mediaPlayLayoutPlayback.setIcon(R.mipmap.preview_playback, R.string.playback);
            mediaPlayLayoutTalkback.setIcon(R.mipmap.preview_talkback_no, R.string.talkback);
            mediaPlayLayoutMonitor.setIcon(R.mipmap.preview_monitor_no, R.string.monitor);
            mediaPlayLayoutVideo.setIcon(R.mipmap.preview_video, R.string.video);

            // IPC and HVR devices play in one window; multi-channel devices start with four.
            // initVideoView, which runs next, depends on this value.
            if (mDeviceInfoBean.getDeviceType() == 1 || DeviceUtils.isHVR(mDeviceInfoBean)) {
                nowScreenSpil = 1;
            } else {
                nowScreenSpil = 4;
            }

            mediaPlayLayoutScreenSpilt.setIcon(R.mipmap.preview_screen1, R.string.screen_spilt);
            mediaPlayLayoutDefinition.setIcon(R.mipmap.preview_sd, R.string.definition_sd);
            mediaPlayLayoutColour.setIcon(R.mipmap.preview_color, R.string.colour);
            mediaPlayLayoutPtz.setIcon(R.mipmap.preview_ptz, R.string.ptz);
            mediaPlayLayoutSet.setIcon(R.mipmap.preview_set, R.string.set);
            mediaPlayLayoutShowControl.setIcon(R.mipmap.show_control, R.string.show_control);

            mediaPlayLayoutPicFlip.setIcon(R.mipmap.preview_pic_flip, R.string.pic_flip);

            media_play_layout_light_config.setIcon(R.mipmap.preview_light,R.string.light_config);

            mediaPlayLayoutPlayback.setOnClickListener(this);
            mediaPlayLayoutScreenShot.setOnClickListener(this);
            mediaPlayLayoutPicFlip.setOnClickListener(this);
            mediaPlayLayoutTalkback.setOnClickListener(this);
            mediaPlayLayoutMonitor.setOnClickListener(this);
            mediaPlayLayoutVideo.setOnClickListener(this);
            mediaPlayLayoutScreenSpilt.setOnClickListener(this);
            mediaPlayLayoutDefinition.setOnClickListener(this);
            mediaPlayLayoutColour.setOnClickListener(this);
            mediaPlayLayoutPtz.setOnClickListener(this);
            mediaPlayLayoutDrive.setOnClickListener(this);
            mediaPlayLayoutSet.setOnClickListener(this);
            mediaPlayLayoutShowControl.setOnClickListener(this);
            media_play_layout_light_config.setOnClickListener(this);


            // Group mode hides the entries that change device configuration.
            if (deviceGroupType == 2) {
                mediaPlayLayoutColour.setVisibility(View.GONE);
                mediaPlayLayoutSet.setVisibility(View.GONE);
                mediaPlayLayoutShowControl.setVisibility(View.GONE);
                media_play_layout_light_config.setVisibility(View.GONE);
                mediaPlayLayoutSmartFrame.setVisibility(View.GONE);
                mediaPlayLayoutPicFlip.setVisibility(View.GONE);
            }

            if(deviceTypeForPK == DeviceUtils.DeviceTypeForPK.MINIONS){
                mediaPlayLayoutShowControl.setVisibility(View.GONE);
            }

            // Must follow the window-count decision, because the NVR branch lays out
            // getNowScreenSpil() windows.
            initVideoView();

            if (mDeviceInfoBean.getDeviceType() == 0) {   //查看是否有设备的通道信息

                // Channels come from the cached child list when it has entries. Otherwise the
                // presenter is asked for them and clicks are blocked until message 65550 brings
                // the list.
                List<DeviceInfoBean> childDeviceInfoBeans = DeviceListController.getInstance().getChildDeviceInfoBean(mDeviceInfoBean.getDeviceId());


                if (childDeviceInfoBeans != null && childDeviceInfoBeans.size() > 0) {
                    deviceChildList = (ArrayList<DeviceInfoBean>) childDeviceInfoBeans;
                    deviceChildList = Utils.filterChildList(deviceChildList, mDeviceInfoBean);
                    allocationChildVideo();
                } else {   //如果外面没有的话 就重新获取
                    if (mPersenter != null) {
                        mPersenter.getChildDevice(mDeviceInfoBean);
                        setNoClickEvent(true);
                    }
                }
            }

            //初始化查看是否有智能框数据
            initSmart();
        } catch (Exception e) {
        }
    }

    /**
     * Builds a JSON request with Type 0, Dev 1, Ch 1 and an empty SmartBean under Data, then sends
     * it with its character length. The reply code is the request code the caller passes in.
     */
    public void getAlarmSupport(int requestCode, String cmd) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> pamars = new HashMap<>();
            pamars.put("Type", 0);
            pamars.put("Dev", 1);
            pamars.put("Ch", 1);
            SmartBean smartBean = new SmartBean();
            pamars.put("Data", smartBean);
            String toJson = gson.toJson(pamars);
            mPersenter.getAlarmSupport(mDeviceInfoBean.getDeviceId(), cmd, toJson, toJson.length(), requestCode);
        }
    }

    /**
     * Type 1 is sent with reply code 66562, which shows the armed icon; any other type uses 66563,
     * which shows the disarmed icon. The click handler sends 2 when the button currently reads the
     * "on" string and 1 otherwise.
     */
    public void setAlarmOnOff(int request) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> pamars = new HashMap<>();
            pamars.put("Type", request);  //要告警的类型
            pamars.put("Dev", 1);
            pamars.put("Ch", 1);
            SmartBean smartBean = new SmartBean();
            pamars.put("Data", smartBean);
            String toJson = gson.toJson(pamars);
            Log.e("wy", "setAlarmOnOff=====" + toJson);
            // Reply code 66563 unless the request is type 1.
            int requestCode = 66563;
            if (request == 1) {
                //alarm_ctrl  请求操作码
                requestCode = 66562;
            }
            mPersenter.setAlarmOnOff(mDeviceInfoBean.getDeviceId(), "frmGetAlarmInfo", toJson, toJson.length(), requestCode);
        }
    }


    /**
     * Builds a two-way intercom for the given channel with mono 8 kHz G.711A audio and gain level
     * 3. The listener reports readiness and errors, and keeps the monitor icon in step while the
     * intercom records.
     */
    private LiveIntercomV2 initVoiceIntercom(String iotId) {
        LiveIntercomV2 liveIntercomV2 = new LiveIntercomV2(mActivity, iotId, LiveIntercomV2.LiveIntercomMode.DoubleTalk, AudioParams.AUDIOPARAM_MONO_8K_G711A);
        liveIntercomV2.setGainLevel(3);
        liveIntercomV2.setLiveIntercomV2Listener(new LiveIntercomV2Listener() {

            @Override
            public void onTalkReady() {
                Log.e("MediaPlayFragment", "onTalkReady");
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_start_talking));
            }

            @Override
            public void onError(LiveIntercomException e) {
                Log.e("MediaPlayFragment", "onError e=" + e.getLocalizedMessage());
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.talkback_open_error), 3000);

                // On error the status is forced to true so that closeTalkBack passes its guard,
                // then stops, releases and drops the intercom. The monitor icon is refreshed when
                // the device supports sound.
                if (videoMap.get(nowSelectIndex) != null) {
                    if (!mLiveIntercomStatus) {
                        mLiveIntercomStatus = true;
                    }
                    closeTalkBack();
                    if (mPersenter.getLiveViewAbilityBean() != null) {
                        if (mPersenter.getLiveViewAbilityBean().isHasSounds()) {
                            getMonitorStatus();
                        }
                    }
                }
            }

            @Override
            public void onRecordStart() {
                Log.e("MediaPlayFragment", "onRecordStart");
                VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
                if (videoPlayHelper != null) {
                    // Recording start sets the selected window's playback volume to 0 before the
                    // monitor icon is refreshed.
                    videoPlayHelper.setVolume(0);
                    if (deviceGroupType == 2) {
                        getMonitorStatus();
                    }
                    if (mPersenter.getLiveViewAbilityBean() != null) {
                        if (mPersenter.getLiveViewAbilityBean().isHasSounds()) {
                            getMonitorStatus();
                        }
                    }
                }
            }

            @Override
            public void onRecordEnd() {
                Log.e("MediaPlayFragment", "onRecordEnd");
                VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
                if (videoPlayHelper != null) {
                    if (deviceGroupType == 2) {
                        getMonitorStatus();
                    }
                    if (mPersenter.getLiveViewAbilityBean() != null) {
                        if (mPersenter.getLiveViewAbilityBean().isHasSounds()) {
                            getMonitorStatus();
                        }
                    }
                }
            }

            @Override
            public void onRecordBufferReceived(byte[] bytes, int i, int i1) {

            }
        });
        return liveIntercomV2;
    }


    /**
     * The 4G card info is shown only when the property bean, the default and LTE network configs,
     * and a non-empty CCID all exist, because showCardInfo may query by that CCID.
     */
    private boolean checkShowCardInfo() {
        return mDeviceInfoBean.getmDevicePropertyBean() != null && mDeviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean() != null && mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean() != null&& !TextUtils.isEmpty(mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID());
    }
    /**
     * Same chain as checkShowCardInfo without the CCID requirement.
     */
    private boolean checkShowCardInfo2() {
        return mDeviceInfoBean.getmDevicePropertyBean() != null && mDeviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean() != null && mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean() != null;
    }
    /**
     * Builds the video windows. IPC and HVR get one window that starts playing at once.
     * Multi-channel devices get the full grid of prepared windows, which start when channels are
     * assigned.
     */
    private void initVideoView() {
        boolean isStream;
        if (mDeviceInfoBean.getDeviceType() == 1 || DeviceUtils.isHVR(mDeviceInfoBean)) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_media_play_ipc_layout, null);
            ConstraintLayout mediaplayLayoutIpc = view.findViewById(R.id.mediaplay_layout_ipc);
            PlayLayout playLayout = view.findViewById(R.id.mediaplay_layout_video1);
            playLayout.setOnClickListener(this);
            // Width and height 0 with all four edges constrained makes the player fill the video
            // area under ConstraintLayout's match-constraints rule.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = 0;
            layoutParams.leftToLeft = 0;
            layoutParams.rightToRight = 0;
            mediaplayLayoutIpc.setOnClickListener(this);
            mediaplayLayoutVideoLy.addView(view, 0, layoutParams);
            setVideoConfiguration(playLayout, 0);
            setNowSelectIndex(0);
            changeSelectIndex(-1, nowSelectIndex);
            prepareVideo(0);
            // The stored clarity preference is read per user and device. -1 means nothing is
            // stored yet, so the main stream is used on wifi and the sub stream otherwise; a
            // stored 0 selects the main stream.
            int clarityType = PreferenceController.getClarityType(PreferenceController.getSharedPreferences("clarity_type"), UserInfoController.getInstance().getUserInfoBean().getUserId(), mDeviceInfoBean.getDeviceId());
            if (clarityType == -1) {
                isStream = NetWorkUtils.networkIsWifi(mActivity);
            } else {
                isStream = clarityType == 0;
            }
            startVideo(0, mDeviceInfoBean.getDeviceId(), isStream);
            // The definition icon starts as SD, so it only needs updating to HD when the main
            // stream was chosen.
            if (isStream) {
                sureDefinition(0);
            }
            // Card info is shown only when a CCID exists, because a cache miss queries the card by
            // that CCID.
            if (checkShowCardInfo()) {
                showCardInfo();
            }
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            if (videoPlayHelper != null) {
                videoPlayHelper.getPlayLayout().setDeviceCloud(mDeviceInfoBean);
            }
        } else {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_media_play_nvr_layout, null);
            mediaplayLayoutNvr = view.findViewById(R.id.mediaplay_layout_nvr);
            // MediaPlayHelp finds the grid's players and sets this fragment as their click
            // listener. Each one gets a helper at its list position and is prepared without a
            // channel.
            LinkedList<PlayLayout> playLayouts = mediaPlayHelp.findViewById_setOnClickListener(view, this);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = 0;
            layoutParams.leftToLeft = 0;
            layoutParams.rightToRight = 0;
            mediaplayLayoutNvr.setOnClickListener(this);
            mediaplayLayoutVideoLy.addView(view, 0, layoutParams);
            for (int i = 0; i < playLayouts.size(); i++) {
                setVideoConfiguration(playLayouts.get(i), i);
                prepareVideo(i);
            }
            // Lays out the initial grid. screenSpilChange also assigns channels, but only once
            // deviceChildList is known.
            screenSpilChange(getNowScreenSpil());
            setNowSelectIndex(0);
        }
        // On a non-wifi network the hint appears one second later and hides itself five seconds
        // after that.
        if (!NetWorkUtils.networkIsWifi(mActivity)) {
            wifiHintHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Uses cached card info when present. Otherwise it asks Card4GController to query by CCID, and
     * the update arrives later as message 65671.
     */
    private void showCardInfo() {
        Card4GInfoBean2 cardInfo = Card4GController.getInstance().getCardInfo(mDeviceInfoBean.getDeviceId());
        if (cardInfo != null) {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            if (videoPlayHelper != null) {
                videoPlayHelper.getPlayLayout().setCardInfo(cardInfo, videoPlayHelper.getIotid());
            }
        }else {
            Card4GController.getInstance().queryCardInfo(mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID(),mDeviceInfoBean.getDeviceId());
        }
    }

    /**
     * Moves the highlight padding from oldIndex to newIndex. A negative oldIndex means no previous
     * window, which is how initial selection is done.
     */
    private void
    changeSelectIndex(int oldIndex, int newIndex) {
        if (oldIndex >= 0) {
            VideoPlayHelper playHelper = videoMap.get(oldIndex);
            if (playHelper != null) {
                playHelper.showHidePlayVideoRootPadding(false);
            }
        }
        VideoPlayHelper playHelper = videoMap.get(newIndex);
        if (playHelper != null) {
            playHelper.showHidePlayVideoRootPadding(true);
        }
    }

    /**
     * Fails fast with an exception when no helper exists for the window, since every window must
     * have been created by setVideoConfiguration first.
     */
    private void prepareVideo(int index) {
        VideoPlayHelper videoPlayHelper = videoMap.get(index);
        if (videoPlayHelper == null) {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
        videoPlayHelper.videoPrepare();
    }

    /**
     * Binds the window to a device and a stream choice before starting. true means the main stream
     * here, matching switchStream and the stored clarity value 0.
     */
    private void startVideo(int index, String iotId, boolean isStream) {
        VideoPlayHelper videoPlayHelper = videoMap.get(index);
        if (videoPlayHelper == null) {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
        videoPlayHelper.setIotid(iotId);
        videoPlayHelper.setStream(isStream);
        videoPlayHelper.startVideo();
    }

    /**
     * Same as the three-argument version but keeps the window's current stream setting.
     */
    private void startVideo(int index, String iotId) {
        VideoPlayHelper videoPlayHelper = videoMap.get(index);
        if (videoPlayHelper == null) {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
        videoPlayHelper.setIotid(iotId);
        videoPlayHelper.startVideo();
    }


    /**
     * Creates the helper for one window with the application context and registers this fragment
     * for status and window-count callbacks. Windows are inserted in ascending index order into
     * the LinkedHashMap, so iteration follows window order and loops using get(i) for i below size
     * find every window.
     */
    private void setVideoConfiguration(PlayLayout playLayout, int index) {
        VideoPlayHelper videoPlayHelper = new VideoPlayHelper(MyApplication.getInstance());
        videoPlayHelper.setPlayStatusListener(this);
        videoPlayHelper.setScreenListener(this);
        videoPlayHelper.setTextureView(playLayout);
        videoMap.put(index, videoPlayHelper);
    }

    /**
     * Draws the smart-frame overlay from each stream's resolution: only the selected window in
     * single-window mode, every window otherwise.
     */
    public void showSmartFrame() {
        if (nowScreenSpil == 1) {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            int[] res = videoPlayHelper.getVideoResolution();
            videoPlayHelper.getPlayLayout().showSmartFrameView(res);
        } else {
            for (int i = 0; i < videoMap.size(); i++) {
                VideoPlayHelper videoPlayHelper = videoMap.get(i);
                int[] res = videoPlayHelper.getVideoResolution();
                videoPlayHelper.getPlayLayout().showSmartFrameView(res);
            }
        }
    }


    @Override
    public void initCreat() {
        // Resets per-view state. The screen is kept on while this view is shown, and onDestroyView
        // turns that off again.
        screenCapturePath = "";
        isDestroyRelease = false;
        mediaplayLayoutLoding.setVisibility(View.GONE);
        ((HomeAcitivty) mActivity).keepScreenLight();
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        // Without device info nothing below can work, so the screen reports the error and leaves
        // at once.
        if(mDeviceInfoBean == null){
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.deviceInfo_error));
            leftClick();
            return;
        }
        // For shared devices (owned 0) the first share-rule check runs after 60 s and then repeats
        // itself.
        if (mDeviceInfoBean.getOwned() == 0)
            shareTimeHandler.sendEmptyMessageDelayed(69639, 60000L);
        // MINIONS devices load their drive-stop duration; the reply 65713 sets driveSetTime.
        if (DeviceUtils.getDeviceTypeForPk(mDeviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS) {
            mPersenter.getDriveSetBean(mDeviceInfoBean);
            isDrive = false;
        }
        mediaplayLayoutTitle.setLayoutBg(R.color.white);
        mediaplayLayoutTitle.setTitleColor(R.color.black);
        mediaplayLayoutTitle.initTitleView(R.mipmap.arrow_left, TextUtils.isEmpty(mDeviceInfoBean.deviceNickName) ? mDeviceInfoBean.deviceName : mDeviceInfoBean.deviceNickName, this);
        mediaPlayLayoutFullScreen.setOnClickListener(this);
        mediaPlayLayoutNoWifiHint.setOnClickListener(this);
        mediaPlayLayoutScreenCaptureLayoutImg.setOnClickListener(this);
        mediaPlayLayoutScreenCaptureSend.setOnClickListener(this);
        driveCl.setVisibility(View.GONE);
        init();
        // MediaPlayHelp must exist before the first onResume, because initVideoView, reached
        // through lazyLoad, uses it to find the grid players.
        mediaPlayHelp = new MediaPlayHelp();
        if(mPersenter != null){
            mPersenter.getDeviceAbilityList(mDeviceInfoBean.getDeviceId());
        }
        // Starts both cover capture cycles. The single-window cover fires after 1 s when no cover
        // exists yet, or after 60 s otherwise; the per-channel covers fire every 60 s.
        delayedScreenShot();
        delayedScreenShot4Group();
        mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
        if(DeviceUtils.ladderControlModel(mDeviceInfoBean,getLadderControlModel())){
            ((HomeAcitivty)mActivity).changeStatusBar(true);
        }
    }


    /**
     * The channel switch button appears only for multi-channel devices that are not HVR.
     */
    private void init() {
        if (mDeviceInfoBean != null && mDeviceInfoBean.getDeviceType() == 0 && !DeviceUtils.isHVR(mDeviceInfoBean)) {
            mediaPlayLayoutSwitchChannel.setVisibility(View.VISIBLE);
            mediaPlayLayoutSwitchChannel.setOnClickListener(this);
        } else
            mediaPlayLayoutSwitchChannel.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after view creation inflates the function bar; later resumes restart
        // playback of each window.
        if (isAddFaction) {
            if (mDeviceInfoBean != null) {
                lazyLoad();
            }
            isAddFaction = false;
        } else {
            // Playback resumes only when this fragment is the activity's current fragment, so a
            // resume while another screen covers it leaves the streams paused.
            if (((HomeAcitivty) mActivity).getCurFragmentById() instanceof MediaPlayFragment) {
                Log.e("wy", "===onResume==");
                for (Map.Entry<Integer, VideoPlayHelper> in : videoMap.entrySet()) {
                    final VideoPlayHelper playHelper = in.getValue();
                    // Online windows resume; offline ones show the offline state and clear their
                    // last frame instead of trying to connect.
                    if (isIotIdOnline(playHelper.getIotid())) {
                        if (playHelper != null) {
                            playHelper.onResume();
                        }
                    } else {
                        if (playHelper != null) {
                            playHelper.showOffline();
                            playHelper.clearVideo();
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only when this fragment is current: recordings are stopped before pausing so the files
        // are finished and registered.
        if (((HomeAcitivty) mActivity).getCurFragmentById() instanceof MediaPlayFragment) {
            for (Map.Entry<Integer, VideoPlayHelper> in : videoMap.entrySet()) {
                final VideoPlayHelper playHelper = in.getValue();
                if (playHelper != null) {
                    if (playHelper.isRecordFlag()) {
                        stopRecord(playHelper);
                    }
                    playHelper.pause();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        ((HomeAcitivty) mActivity).changeStatusBar(false);
        ((HomeAcitivty) mActivity).stopScreenLight();
        // Cancels every timer first so no delayed callback touches views that are being destroyed.
        shareTimeHandler.removeCallbacksAndMessages(null);
        driveHandler.removeCallbacksAndMessages(null);
        wifiHintHandler.removeCallbacksAndMessages(null);
        screenShotHandler.removeCallbacksAndMessages(null);
        adjustmentSmartViewHandler.removeCallbacksAndMessages(null);
        LiveDataBusController.getInstance().removeRegister("MediaPlayFragment",this,null);

        // An active talk is closed before the players are released.
        if (mLiveIntercomStatus) {
            closeTalkBack();
        }
        // A single capture without rescheduling, taken before destroyRelease empties videoMap.
        screenShotCover(false);
        screenShotCover4Group(false);
        destroyRelease();
        cardHandler.removeCallbacksAndMessages(null);
        ((HomeAcitivty)mActivity).changeStatusColor(R.color.base_blue);
        super.onDestroyView();
    }


    /**
     * Releases the intercom and all players, then returns the delayed-exit flag that
     * setDelayedExit set.
     */
    public boolean destroyRelease() {
        if (mLiveIntercomV2 != null)
            mLiveIntercomV2.release();
        release();
        return isDestroyRelease;
    }

    /**
     * The first call shows the loading layer and schedules a back press 500 ms later. A second
     * call while the flag is still set only clears it without scheduling another press. Returns
     * the new flag value.
     */
    public boolean setDelayedExit() {
        mediaplayLayoutLoding.setVisibility(View.VISIBLE);
        if (!isDestroyRelease) {
            isDestroyRelease = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null) {
                        mActivity.onBackPressed();
                    }
                }
            }, 500);
        } else {
            isDestroyRelease = false;
        }
        return isDestroyRelease;
    }

    /**
     * Stops recordings and players, releases them and empties videoMap. After this, get() on
     * videoMap returns null for every window.
     */
    private void release() {
        for (Map.Entry<Integer, VideoPlayHelper> in : videoMap.entrySet()) {
            final VideoPlayHelper playHelper = in.getValue();
            if (playHelper != null) {
                if (playHelper.isRecordFlag()) {
                    stopRecord(playHelper);
                }
                playHelper.stop();
                playHelper.release();
            }
        }
        videoMap.clear();
    }


    /**
     * The ladder model picks the vertical layout. All BindView ids must exist in both layouts.
     */
    @Override
    public int getLayoutId() {
        if(DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())){
            return R.layout.fragment_media_play_vertical_layout;
        }
        return R.layout.fragment_media_play_layout;
    }

    /**
     * Back is handled in order: a pending exit goes to the activity, full screen closes its
     * landscape panel or leaves full screen, and an open child panel gets a chance to consume the
     * press first.
     */
    @Override
    public boolean onBackPressed() {
        if (isExit) {
            ((HomeAcitivty) mActivity).changeStatusBar(false);
            ((HomeAcitivty) mActivity).screenCrientation(false);
            return false;
        }
        // The full-screen button is hidden only in landscape full screen, so its visibility tells
        // which mode is active.
        if (mediaPlayLayoutFullScreen != null && mediaPlayLayoutFullScreen.getVisibility() == View.GONE) {
            Fragment fragmentById = getFragment(R.id.media_play_layout_full_fl);
            if(fragmentById != null){
               removeFragment((BaseFragment) fragmentById,R.anim.slide_right_in,R.anim.slide_right_out);
                return true;
            }
            fullScreenChange(false);
            return true;
        }
        Fragment fragmentById = getFragment(R.id.media_play_layout_child_fl);
        if (fragmentById instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragmentById;
            // A child panel that does not consume back is removed here. Returning true in both
            // cases keeps the activity from popping this screen while a panel is open.
            if (!baseFragment.onBackPressed()) {
                // Leaving the channel settings restores toasts and, after 100 ms, the smart
                // overlays that were hidden when the settings opened.
                if (fragmentById instanceof ChannelSetFragment || fragmentById instanceof ChannelSetNVRFragment) {
                    setVideoMapHelperToastShow(true);
                    shareTimeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (nowScreenSpil == 1) {
                                videoMap.get(nowSelectIndex).showSmartView();
                            } else {
                                for (int i = 0; i < videoMap.size(); i++) {
                                    videoMap.get(i).showSmartView();
                                }
                            }
                        }
                    }, 100);
                }
                removeFragment((BaseFragment) fragmentById, R.anim.slide_down_in, R.anim.slide_down_out);
            }
            return true;
        }
        return false;
    }

    public Fragment getCurFragmentById() {
        return getFragment(R.id.media_play_layout_child_fl);
    }


    public void ShowSmartView() {
        if (nowScreenSpil == 1) {
            videoMap.get(nowSelectIndex).showSmartView();
        } else {
            for (int i = 0; i < videoMap.size(); i++) {
                videoMap.get(i).showSmartView();
            }
        }
    }


    @Override
    public String noClickInfo() {
        super.noClickInfo();
        return mActivity.getResources().getString(R.string.no_have_channel_info);
    }



    /**
     * Click entry point. Offline devices (status 3) block every action except landscape back and
     * exit, and multi-channel devices without channels block all actions. For non-owners, a
     * positive result from the ShareWeekAndContentUtils checks or a missing share rule is treated
     * as lacking the right.
     */
    @Override
    public void onSingleClick(View v) {
        //状态值 3 代表离线
        if (mDeviceInfoBean.getStatus() == 3 && v.getId() != R.id.media_play_landscape_funcation_layout_back && v.getId() != R.id.media_play_landscape_funcation_layout_exit) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_offline));
            return;
        }
        if (mDeviceInfoBean.getDeviceType() == 0) {
            if (deviceChildList == null || deviceChildList.size() == 0) {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_nvr_child_error));
                return;
            }
        }

        //获取当前设备的的权限对象
        ShareRuleHasPowerBean shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(mDeviceInfoBean);

        switch (v.getId()) {
            /**
             * 头部单独的竖屏状态下的返回键
             */
            case R.id.media_play_landscape_funcation_layout_back:
                // 触发物理返回键
                mActivity.onBackPressed();
                break;
            // Tapping the capture preview hides it and opens a dialog with delete, share and
            // cancel. Delete removes the file and sends 1048663 to MediaFileFragment.
            case R.id.media_play_layout_screen_capture_layout_img:
                // 截图显示点击
                mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_top, mediaPlayLayoutScreenCaptureLayout);
                String sourcePath = screenCapturePath;
                ShowLoadWindowUtil.showDialogScreenCaptureDSC(mActivity, true, sourcePath, mActivity.getResources().getString(R.string.str_delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowLoadWindowUtil.dismiss();
                        ShowLoadWindowUtil.showMsgCSTitleNo(mActivity, mActivity.getResources().getString(R.string.str_sure_to_delete), false, mActivity.getResources().getString(R.string.cancle), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShowLoadWindowUtil.dismiss();
                            }
                        }, mActivity.getResources().getString(R.string.sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShowLoadWindowUtil.dismiss();
                                //删除指定文件
                                CacheUtil.deleteFile(sourcePath);
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.delete_success));
                                LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 1048663));
                            }
                        });

                    }
                }, mActivity.getResources().getString(R.string.share), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowLoadWindowUtil.dismiss();
                        if (!TextUtils.isEmpty(sourcePath)) {
                            shareImgFile(sourcePath);
                        }
                    }
                }, mActivity.getResources().getString(R.string.cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowLoadWindowUtil.dismiss();
                    }
                });
                break;
            case R.id.media_play_layout_screen_capture_send:
                // 截图分享点击
                mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_top, mediaPlayLayoutScreenCaptureLayout);
                String shareImgPath = screenCapturePath;
                if (!TextUtils.isEmpty(shareImgPath)) {
                    shareImgFile(shareImgPath);
                }
                break;

            case R.id.media_play_layout_pic_flip:
                // Flip needs ownership or a share rule that grants video control.
                if (mDeviceInfoBean.getOwned() != 1 && (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasVideoControl(shareRuleHasPowerBean.power) > 0)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                    return;
                }
                showPicFlipFragment();
                break;
            // Toggles the drive stop. The replies 65715 and 65716 update the icon and the
            // countdown.
            case R.id.media_play_layout_drive:
                if (!isDrive) {
                    mPersenter.startDrive(mDeviceInfoBean);
                } else {
                    mPersenter.stopDrive(mDeviceInfoBean);
                }
                break;
            case R.id.media_play_layout_smartframe:
                showSmartFragment();
                break;
            // Hides the no-wifi hint at once and drops the pending auto-hide.
            case R.id.media_play_layout_no_wifi_hint:
                wifiHintHandler.removeCallbacksAndMessages(null);
                wifiHintHandler.sendEmptyMessage(1);
                break;
            case R.id.media_play_layout_switch_channel:
                showSwitchChannel();
                break;
            case R.id.media_play_layout_set:
                if (deviceGroupType == 2) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_group_string20));
                    return;
                }
                // Smart overlays and toasts are turned off before the device settings screen opens
                // on top of the preview.
                for (int i = 0; i < videoMap.size(); i++) {
                    VideoPlayHelper video = videoMap.get(i);
                    video.hideSmartView();
                }
                setVideoMapHelperToastShow(false);
                ((HomeAcitivty) mActivity).creatDeviceSetFragment2(mDeviceInfoBean, 2);
                break;
            case R.id.media_play_layout_full_screen:
                // In ladder mode this button reveals the hidden function bar instead of rotating
                // to landscape.
                if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                    if (functionView != null && functionView.getVisibility() == View.GONE) {
                        functionView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A visible capture preview is hidden, since it belongs to the portrait
                    // layout.
                    fullScreenChange(true);
                    if (mediaPlayLayoutScreenCaptureLayout.getVisibility() == View.VISIBLE) {
                        AnimationUtil.dismissAnim(mediaPlayLayoutScreenCaptureLayout);
                        mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                    }
                }
                break;

            /*****************横屏************************/
            case R.id.media_play_landscape_funcation_layout_ptz:
                // Group mode toggles the landscape remote control without checking rights; other
                // devices must pass the video-control check first.
                if (deviceGroupType == 2) {
                    if (mediaPlayLandscapeFuncationLayoutRemotecontrol.getVisibility() == View.VISIBLE) {
                        mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.GONE);
                        ifRemotecontrolHideByUser = true;
                    } else {
                        mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.VISIBLE);
                        ifRemotecontrolHideByUser = false;
                    }
                    return;
                }

                if (mDeviceInfoBean.getOwned() != 1 && (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasVideoControl(shareRuleHasPowerBean.power) > 0)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                    return;
                }
                if (mediaPlayLandscapeFuncationLayoutRemotecontrol.getVisibility() == View.VISIBLE) {
                    mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.GONE);
                    ifRemotecontrolHideByUser = true;
                } else {
                    mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.VISIBLE);
                    ifRemotecontrolHideByUser = false;
                }
                break;
            case R.id.media_play_landscape_funcation_layout_monitor:
                // The monitor cannot change while talking, because talk setup controls the
                // playback volume itself.
                if (mLiveIntercomStatus) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.talkback_open_unable_operate_monitor));
                    break;
                }
                if (deviceGroupType == 2) {
                    changMonitorStatus();
                    break;
                }

                // Sound support comes from the ability list. While that list is still loading the
                // user is told to wait; otherwise the device is reported as unsupported.
                if (mPersenter.getLiveViewAbilityBean() != null && mPersenter.getLiveViewAbilityBean().isHasSounds()) {
                    changMonitorStatus();
                } else if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                }
                break;
            case R.id.media_play_landscape_funcation_layout_screen_shot:
                // A visible preview means the 3 s hide from the previous shot is pending; removing
                // message 0 lets the new shot's timer control the preview instead.
                if (mediaPlayLayoutScreenCaptureLayout.getVisibility() == View.VISIBLE) {
                    screenShotHandler.removeMessages(0);
                }
                VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
                if (videoPlayHelper != null) {
                    if (videoPlayHelper.isNoVideo()) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_video_signal));
                        return;
                    }
                    screenShot(videoPlayHelper);
                }
                break;
            case R.id.media_play_landscape_funcation_layout_video:
                VideoPlayHelper video = videoMap.get(nowSelectIndex);
                if (video != null) {
                    if (video.isRecordFlag()) {
                        stopRecord(video);
                    } else {
                        if (video.isNoVideo()) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_video_signal));
                            return;
                        }
                        startRecord(video);
                    }
                }
                break;
            case R.id.media_play_landscape_funcation_layout_screen_spilt:
                // With && binding tighter than ||, this reads as a type 1 device in one window, or
                // any HVR device; both cannot change the window count.
                if (mDeviceInfoBean.getDeviceType() == 1 && nowScreenSpil == 1 || DeviceUtils.isHVR(mDeviceInfoBean)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.ipc_is_not_change_four_screenspil));
                    return;
                }

                showDeviceSplitScreenFragment(DeviceSplitScreenFragment.ViewType.LANDSCAPE_SCREEN_VIEW);
                break;
            case R.id.media_play_landscape_funcation_layout_resolution:
                VideoPlayHelper video2 = videoMap.get(nowSelectIndex);
                if (video2 != null) {
                    // The stream cannot be switched before playback has started.
                    if (video2.getPlayStatus() == VideoPlayHelper.playStatus.NO_PALY) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.change_definition_fail_video_is_play));
                        return;
                    }
                    // Only single-window mode, or an HVR device, may switch to HD.
                    if (nowScreenSpil != 1 && DeviceUtils.getDeviceType(mDeviceInfoBean) != DeviceUtils.DeviceType.HVR) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.only_supports_switching_hd_picture_quality_in_single_screen_mode));
                        return;
                    }
                    // Stream 1 is the sub stream: a window on any other stream switches to sub
                    // (SD), and a window on sub switches to the main stream (HD).
                    if (video2.getStream() != 1) {
                        sureDefinition(1);
                        switchStream(false);
                    } else {
                        sureDefinition(0);
                        switchStream(true);
                    }
                }
                break;
            case R.id.media_play_landscape_funcation_layout_talkback:
                // Asks for the recording permission when no rationale is due for either audio
                // entry and PermissionUtils does not yet report it as granted. The second check
                // below stops the click until permission exists.
                if ((!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionAudio[0]) || !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionAudio[1])) && !PermissionUtils.requestPermission(mActivity, 0, (HomeAcitivty) mActivity)) {
                    PermissionUtils.requestMultiResult(mActivity, permissionAudio, new int[]{0, 1}, MediaPlayFragment.this);
                }
                if (!PermissionUtils.requestPermission(mActivity, 0, (HomeAcitivty) mActivity)) {
                    return;
                }
                // Group mode skips the ability check and toggles talk directly, creating the
                // intercom for the selected channel if needed.
                if (deviceGroupType == 2) {
                    if (mLiveIntercomV2 == null) {
                        mLiveIntercomV2 = initVoiceIntercom(videoMap.get(nowSelectIndex).getIotid());
                    }
                    if (mLiveIntercomStatus) {
                        closeTalkBack();
                        return;
                    }
                    openTalkBack();
                    break;
                }

                // With talk support the intercom is created on demand and toggled: closed when
                // active, opened otherwise.
                if (mPersenter.getLiveViewAbilityBean() != null && mPersenter.getLiveViewAbilityBean().isHasTalk()) {
                    if (mLiveIntercomV2 == null) {
                        mLiveIntercomV2 = initVoiceIntercom(videoMap.get(nowSelectIndex).getIotid());
                    }
                    if (mLiveIntercomStatus) {
                        closeTalkBack();
                        return;
                    }
                    openTalkBack();
                } else if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                }
                break;
            case R.id.media_play_landscape_funcation_layout_exit:
                exit();
                break;
            /*****************************灯光设置**************************************/
            case R.id.media_play_layout_light_config:
                if (mDeviceInfoBean.getOwned() != 1 && (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasVideoControl(shareRuleHasPowerBean.power) > 0)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                    return;
                }
                //打开灯光显示设置
                if (mPersenter.getLiveViewAbilityBean() != null && mPersenter.getLiveViewAbilityBean().isHasLightConfig()) {
                    // The light panel is created once and added only when it is not already
                    // attached; then channel 1 of the selected window is queried, and the reply
                    // 65641 is forwarded to the panel.
                    if (mediaLightConfigFragment == null) {
                        mediaLightConfigFragment = new MediaLightConfigFragment();
                    }
                    if (!FragmentCheckUtil.fragmentIsAdd(mediaLightConfigFragment)) {
                        replaceFragment(mediaLightConfigFragment, R.id.media_play_layout_child_fl, "MediaPTZControlFragment", R.anim.slide_down_in, R.anim.slide_down_out);
                    }
                    LightConfig(videoMap.get(nowSelectIndex).getIotid(), 1);
                } else if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                }
                break;
            /********************************退出*******************************************/
            case R.id.media_play_layout_video_title:
            // The ladder title and back buttons both leave through exit(), which runs the delayed
            // release.
            case R.id.media_play_layout_video_back:
                exit();
                break;
            /************************快捷操作栏****************************************/
            case R.id.media_play_layout_video_show_control:
                creatMediaPlayShowControlFragment();
                break;
            case R.id.media_play_layout_ptz:
                // Group mode opens the standard PTZ panel without checking rights or ability.
                if (deviceGroupType == 2) {
                    showPtzFragment();
                    return;
                }
                if (mDeviceInfoBean.getOwned() != 1 && (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasVideoControl(shareRuleHasPowerBean.power) > 0)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                    return;
                }
                if (mPersenter.getLiveViewAbilityBean() != null && mPersenter.getLiveViewAbilityBean().isHasPTZControl()) {
                    // MINIONS devices use the second PTZ panel, which also receives the preset
                    // replies 1048722, 1048724 and 1048726.
                    if (DeviceUtils.getDeviceTypeForPk(mDeviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS) {
                        showPtzFragment2();
                    } else {
                        showPtzFragment();
                    }

                } else if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                }
                break;

            /********************预览**************************************/
            case R.id.media_play_layout_close:
                //关闭弹出布局
                if (functionView != null && functionView.getVisibility() == View.VISIBLE) {
                    // Hides the ladder function bar that the full-screen button revealed.
                    functionView.setVisibility(View.GONE);
                }
                break;

            case R.id.media_play_layout_alarm:
                if (mDeviceInfoBean.getOwned() != 1 && (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasVideoControl(shareRuleHasPowerBean.power) > 0)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                    return;
                }
                // The current label decides the direction: showing the "on" string disarms (type
                // 2), anything else arms (type 1).
                if (mediaPlayLayoutAlarm.getText().equals(getString(R.string.string_new_alarmon))) {
                    setAlarmOnOff(2);
                } else {
                    setAlarmOnOff(1);
                }
                break;
            case R.id.media_play_layout_colour:
                if (mDeviceInfoBean.getOwned() != 1 && (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasVideoControl(shareRuleHasPowerBean.power) > 0)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                    return;
                }

                // OPENING is set before the request so the reply in case 35 is accepted. Type 1
                // devices are queried by device id, others by the selected channel's iotid.
                if (mPersenter.getLiveViewAbilityBean() != null && mPersenter.getLiveViewAbilityBean().isHasVideoEffect()) {
                    childColorState = ChildFragmentOpenState.OPENING;
                    if (mDeviceInfoBean.getDeviceType() == 1) {
                        mPersenter.getColorInfo(mDeviceInfoBean.getDeviceId());
                    } else {
                        mPersenter.getColorInfo(videoMap.get(nowSelectIndex).getIotid());
                    }

                } else if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                }

                break;
            case R.id.media_play_layout_definition:
                VideoPlayHelper video2Def = videoMap.get(nowSelectIndex);
                if (video2Def != null) {
                    if (video2Def.getPlayStatus() == VideoPlayHelper.playStatus.NO_PALY) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.change_definition_fail_video_is_play));
                        return;
                    }
                    // Same single-window rule as the landscape resolution button.
                    if (nowScreenSpil != 1 && DeviceUtils.getDeviceType(mDeviceInfoBean) != DeviceUtils.DeviceType.HVR) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.only_supports_switching_hd_picture_quality_in_single_screen_mode));
                        return;
                    }
                    if (video2Def.getStream() != 1) {
                        sureDefinition(1);
                        switchStream(false);
                    } else {
                        sureDefinition(0);
                        switchStream(true);
                    }
                }
                break;
            case R.id.media_play_layout_video:
                VideoPlayHelper video1 = videoMap.get(nowSelectIndex);
                if (video1 != null) {
                    if (video1.isRecordFlag()) {
                        stopRecord(video1);
                    } else {
                        if (video1.isNoVideo()) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_video_signal));
                            return;
                        }
                        startRecord(video1);
                    }
                }
                break;
            case R.id.media_play_layout_screen_shot:
                // Same preview-timer reset as the landscape screenshot button.
                if (mediaPlayLayoutScreenCaptureLayout.getVisibility() == View.VISIBLE) {
                    screenShotHandler.removeMessages(0);
                }
                VideoPlayHelper videoPlayHelper1 = videoMap.get(nowSelectIndex);
                if (videoPlayHelper1 != null) {
                    if (videoPlayHelper1.isNoVideo()) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_video_signal));
                        return;
                    }
                    screenShot(videoPlayHelper1);
                }
                break;
            case R.id.media_play_layout_screen_spilt:
                // Same precedence as the landscape case: a type 1 device in one window, or any
                // HVR, cannot change the window count.
                if (mDeviceInfoBean.getDeviceType() == 1 && nowScreenSpil == 1 || DeviceUtils.isHVR(mDeviceInfoBean)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.ipc_is_not_change_four_screenspil));
                    return;
                }

                showDeviceSplitScreenFragment(DeviceSplitScreenFragment.ViewType.VERTICAL_SCREEN_VIEW);
                break;
            case R.id.media_play_layout_talkback:
                if ((!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionAudio[0]) || !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionAudio[1])) && !PermissionUtils.requestPermission(mActivity, 0, (HomeAcitivty) mActivity)) {
                    PermissionUtils.requestMultiResult(mActivity, permissionAudio, new int[]{0, 1}, MediaPlayFragment.this);
                }
                if (!PermissionUtils.requestPermission(mActivity, 0, (HomeAcitivty) mActivity)) {
                    return;
                }
                // Group mode toggles talk without the ability check. openTalkBack creates the
                // intercom for the selected channel when none exists.
                if (deviceGroupType == 2) {
                    if (mLiveIntercomStatus) {
                        closeTalkBack();
                        break;
                    }
                    openTalkBack();
                    break;
                }
                if (mPersenter.getLiveViewAbilityBean() != null && mPersenter.getLiveViewAbilityBean().isHasTalk()) {
                    if (mLiveIntercomV2 == null) {
                        mLiveIntercomV2 = initVoiceIntercom(videoMap.get(nowSelectIndex).getIotid());
                    }
                    if (mLiveIntercomStatus) {
                        closeTalkBack();
                        break;
                    }
                    openTalkBack();
                } else if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                }
                break;
            case R.id.media_play_layout_monitor:
                // Same rules as the landscape monitor button.
                if (mLiveIntercomStatus) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.talkback_open_unable_operate_monitor));
                    break;
                }
                if (deviceGroupType == 2) {
                    changMonitorStatus();
                    break;
                }
                if (mPersenter.getLiveViewAbilityBean() != null && mPersenter.getLiveViewAbilityBean().isHasSounds()) {
                    changMonitorStatus();
                } else if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                }
                break;
            /****************************回放**********************************/
            case R.id.media_play_layout_playback:
                // Type 1 devices that support cloud storage use the second replay entry, which
                // covers both local and cloud replay.
                if (mDeviceInfoBean.getDeviceType() == 1 && Utils.isSupportCloud(mDeviceInfoBean)) {
                    // A non-owner is refused when the share rule is missing or when both the
                    // record check and the cloud-replay check come back positive.
                    if (mDeviceInfoBean.getOwned() != 1 && (shareRuleHasPowerBean == null || (ShareWeekAndContentUtils.hasRecord(shareRuleHasPowerBean.power) > 0 && ShareWeekAndContentUtils.hasCloudReplay(shareRuleHasPowerBean.power) > 0))) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                        return;
                    }

                    // A rule that exists but whose time window does not include now also blocks
                    // replay.
                    if (mDeviceInfoBean.getOwned() != 1 && shareRuleHasPowerBean != null && !TimeZoneUtil.checkRuleTime(shareRuleHasPowerBean.rule)) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.not_have_permission_view));
                        return;
                    }

                    // Replay hides the smart overlays and hands the device list and the selected
                    // channel to the replay screen. The live streams are stopped afterwards,
                    // through message 65623 or directly.
                    if (mPersenter.getLiveViewAbilityBean() != null && mPersenter.getLiveViewAbilityBean().isHasReplay()) {
                        for (int i = 0; i < videoMap.size(); i++) {
                            VideoPlayHelper video9 = videoMap.get(i);
                            video9.hideSmartView();
                        }
                        if (mDeviceInfoBean.getDeviceType() == 0) {
                            VideoPlayHelper selectedHelper = videoMap.get(nowSelectIndex);
                            String tag = selectedHelper != null ? selectedHelper.getIotid() : "";
                            ((HomeAcitivty) mActivity).enterMediaPlayVideo2(mDeviceInfoBean, deviceChildList, tag, 1, 1);
                            handleMessage(Message.obtain(null, 65623));
                        } else {
                            ArrayList<DeviceInfoBean> deviceInfoBeans = new ArrayList<>();
                            deviceInfoBeans.add(mDeviceInfoBean);
                            ((HomeAcitivty) mActivity).enterMediaPlayVideo2(mDeviceInfoBean, deviceInfoBeans, "", 1, 1);
                            stopAllMedia();
                            if (mLiveIntercomStatus) {
                                closeTalkBack();
                            }
                        }
                        break;
                    }
                    // The ability list may still be loading. If it was never requested, the
                    // unsupported toast is followed by a new request so a later tap can succeed.
                    if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                        if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.NO_REQUEST) {
                            mPersenter.getDeviceAbilityList(mDeviceInfoBean.getDeviceId());
                        }
                    }
                } else {
                    // Group mode opens replay type 2 without rights or ability checks, and stops
                    // live play only when the replay screen actually opened.
                    if (deviceGroupType == 2) {
                        for (int i = 0; i < videoMap.size(); i++) {
                            VideoPlayHelper video9 = videoMap.get(i);
                            video9.hideSmartView();
                        }
                        if (mDeviceInfoBean.getDeviceType() == 0) {
                            VideoPlayHelper selectedHelper = videoMap.get(nowSelectIndex);
                            String tag = selectedHelper != null ? selectedHelper.getIotid() : "";
                            boolean isSuccess = ((HomeAcitivty) mActivity).enterMediaPlayVideo(mDeviceInfoBean, deviceChildList, tag, 2);
                            if (isSuccess) {
                                handleMessage(Message.obtain(null, 65623));
                            }
                        } else {
                            ArrayList<DeviceInfoBean> deviceInfoBeans = new ArrayList<>();
                            deviceInfoBeans.add(mDeviceInfoBean);
                            boolean isSuccess = ((HomeAcitivty) mActivity).enterMediaPlayVideo(mDeviceInfoBean, deviceInfoBeans, "", 2);
                            if (isSuccess) {
                                //关闭视频直播
                                stopAllMedia();
                                if (mLiveIntercomStatus) {
                                    closeTalkBack();
                                }
                            }
                        }
                        break;
                    }


                    // Local replay for non-owners needs a share rule that passes the record check.
                    if (mDeviceInfoBean.getOwned() != 1 && (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasRecord(shareRuleHasPowerBean.power) > 0)) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                        return;
                    }

                    // The check above already returned for a non-owner without a rule, so
                    // shareRuleHasPowerBean is non-null whenever this line is reached.
                    if (mDeviceInfoBean.getOwned() != 1 && !TimeZoneUtil.checkRuleTime(shareRuleHasPowerBean.rule)) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.not_have_permission_view));
                        return;
                    }
                    if (mPersenter.getLiveViewAbilityBean() != null && mPersenter.getLiveViewAbilityBean().isHasReplay()) {
                        for (int i = 0; i < videoMap.size(); i++) {
                            VideoPlayHelper video9 = videoMap.get(i);
                            video9.hideSmartView();
                        }
                        if (mDeviceInfoBean.getDeviceType() == 0) {
                            VideoPlayHelper selectedHelper = videoMap.get(nowSelectIndex);
                            String tag = selectedHelper != null ? selectedHelper.getIotid() : "";
                            boolean isSuccess = ((HomeAcitivty) mActivity).enterMediaPlayVideo(mDeviceInfoBean, deviceChildList, tag, 1, getLadderControlModel());
                            if (isSuccess) {
                                handleMessage(Message.obtain(null, 65623));
                            }
                        } else {
                            ArrayList<DeviceInfoBean> deviceInfoBeans = new ArrayList<>();
                            deviceInfoBeans.add(mDeviceInfoBean);
                            boolean isSuccess = ((HomeAcitivty) mActivity).enterMediaPlayVideo(mDeviceInfoBean, deviceInfoBeans, "", 1, getLadderControlModel());
                            if (isSuccess) {
                                //关闭视频直播
                                stopAllMedia();
                                if (mLiveIntercomStatus) {
                                    closeTalkBack();
                                }
                            }
                        }
                        break;
                    }
                    if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                        if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.NO_REQUEST) {
                            mPersenter.getDeviceAbilityList(mDeviceInfoBean.getDeviceId());
                        }
                    }
                }
                break;
            /***********************具体播放器操作*********************************/
            case R.id.mediaplay_layout_video1:
            // Every grid player id lands here; MediaPlayHelp maps the clicked id back to its
            // window index.
            case R.id.mediaplay_layout_video2:
            case R.id.mediaplay_layout_video3:
            case R.id.mediaplay_layout_video4:
            case R.id.mediaplay_layout_video5:
            case R.id.mediaplay_layout_video6:
            case R.id.mediaplay_layout_video7:
            case R.id.mediaplay_layout_video8:
            case R.id.mediaplay_layout_video9:
            case R.id.mediaplay_layout_video10:
            case R.id.mediaplay_layout_video11:
            case R.id.mediaplay_layout_video12:
            case R.id.mediaplay_layout_video13:
            case R.id.mediaplay_layout_video14:
            case R.id.mediaplay_layout_video15:
            case R.id.mediaplay_layout_video16:
                // In grid modes a tap selects a window; tapping the already selected window in
                // landscape toggles the overlay bars instead.
                if ((nowScreenSpil == 4 || nowScreenSpil == 9 || nowScreenSpil == 16)) {
                    int i = mediaPlayHelp.getSelectIndex(v.getId());
                    VideoPlayHelper helper = videoMap.get(i);
                    // Empty windows cannot be selected, because toolbar actions need a channel.
                    if (helper != null && TextUtils.isEmpty(helper.getIotid())) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_there_video_source_selected_split));
                        return;
                    }
                    if (nowSelectIndex != i) {
                        changeSelectIndex(nowSelectIndex, i);
                        // This runs before the index changes, so it mutes the window being left.
                        // Then the intercom bound to the old channel is dropped.
                        changMonitorStatus(true);
                        destoryLiveIntercomV2();
                        setNowSelectIndex(i);
                        getMonitorStatus();
                        // The definition icon follows the newly selected window's stream, with 1
                        // (SD) as the fallback when no helper exists.
                        int stream = 1;
                        if (videoMap.get(nowSelectIndex) != null) {
                            stream = videoMap.get(nowSelectIndex).getStream();
                        }
                        sureDefinition(stream);
                    } else {
                        // In single-window landscape mode a tap only toggles the overlay bars.
                        if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            showOrHideLandScapeUsrControl();
                        }
                    }
                } else if ((nowScreenSpil == 1) && mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    //全屏状态下显示/隐藏
                    showOrHideLandScapeUsrControl();
                }
                break;

            default:
                break;
        }
    }


    /**
     * Passes the audio stream type to the selected window's player.
     */
    public void setStreamVoiceType(int streamVoiceType) {
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            videoPlayHelper.setStreamVoiceType(streamVoiceType);
        }
    }

    /**
     * The intercom panel is created once and added to the child container only when it is not
     * already attached.
     */
    private void creatIntercomFragment() {//语音对讲
        if (null == mIntercomFragment) {
            mIntercomFragment = new IntercomFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mIntercomFragment)) {
            replaceFragment(mIntercomFragment,
                    R.id.media_play_layout_child_fl,
                    "IntercomFragment",
                    R.anim.slide_down_in, R.anim.slide_down_out);
        }

    }

    /**
     * The display control panel gets the current device before being added; an attached panel is
     * left as it is.
     */
    private void creatMediaPlayShowControlFragment() {//视频显示设置
        if (null == mMediaPlayShowControlFragment) {
            mMediaPlayShowControlFragment = new MediaPlayShowControlFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayShowControlFragment)) {
            mMediaPlayShowControlFragment.setDevice(mDeviceInfoBean);
            replaceFragment(mMediaPlayShowControlFragment,
                    R.id.media_play_layout_child_fl,
                    "MediaPlayShowControlFragment",
                    R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    /**
     * Shows or hides the three landscape bars together, based on the top bar's visibility, with
     * slide animations. The catch covers calls made before the overlay exists.
     */
    private void showOrHideLandScapeUsrControl() {
        try {
            if (mediaPlayLandscapeFuncationLayoutTop.getVisibility() == View.VISIBLE) {
                mediaPlayLandscapeFuncationLayoutTop.setVisibility(View.GONE);
                mediaPlayLandscapeFuncationLayoutBottom.setVisibility(View.GONE);
                mediaPlayLandscapeFuncationLayoutRight.setVisibility(View.GONE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_top, mediaPlayLandscapeFuncationLayoutTop);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_bottom, mediaPlayLandscapeFuncationLayoutBottom);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_right, mediaPlayLandscapeFuncationLayoutRight);
            } else {
                mediaPlayLandscapeFuncationLayoutTop.setVisibility(View.VISIBLE);
                mediaPlayLandscapeFuncationLayoutBottom.setVisibility(View.VISIBLE);
                mediaPlayLandscapeFuncationLayoutRight.setVisibility(View.VISIBLE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_top_to_middle, mediaPlayLandscapeFuncationLayoutTop);
                AnimationUtil.showAnim(mActivity, R.anim.slide_bottom_to_middle, mediaPlayLandscapeFuncationLayoutBottom);
                AnimationUtil.showAnim(mActivity, R.anim.slide_right_to_middle, mediaPlayLandscapeFuncationLayoutRight);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets the video area's aspect ratio from the selected stream's resolution. For example,
     * 1920x1080 gives "1.7777778:1".
     */
    private void videoAdjust() {
        int[] videoResolution = videoMap.get(nowSelectIndex).getVideoResolution();
        int videoWidth = videoResolution[0];
        int videoHeight = videoResolution[1];
        float ratio = (float) videoWidth / (float) videoHeight;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaplayLayoutVideoLy.getLayoutParams();
        layoutParams.dimensionRatio = ratio + ":1";
        mediaplayLayoutVideoLy.setLayoutParams(layoutParams);
    }

    /**
     * 1 means SD; any other value means HD. Both the portrait icon and, when present, the
     * landscape label are updated.
     */
    private void sureDefinition(int pos) {
        if (pos == 1) {
            mediaPlayLayoutDefinition.setIcon(R.mipmap.preview_sd, R.string.definition_sd);
            if (mediaPlayLandscapeFuncationLayoutResolution != null) {
                mediaPlayLandscapeFuncationLayoutResolution.setText(mActivity.getResources().getString(R.string.definition_sd));
            }
        } else {
            mediaPlayLayoutDefinition.setIcon(R.mipmap.preview_hd, R.string.definition_hd);
            if (mediaPlayLandscapeFuncationLayoutResolution != null) {
                mediaPlayLandscapeFuncationLayoutResolution.setText(mActivity.getResources().getString(R.string.definition_hd));
            }
        }
    }

    /**
     * true selects the main stream, false the sub stream. The switch only happens while the window
     * is playing, because the stream has to be restarted.
     */
    private void switchStream(boolean boo) {
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper.getPlayStatus() != VideoPlayHelper.playStatus.NO_PALY) {
            // A running recording is stopped first, since stop() ends the stream it records.
            if (videoPlayHelper.isRecordFlag()) {
                stopRecord(videoPlayHelper);
            }
            videoPlayHelper.stop();
            videoPlayHelper.setStream(boo);
            String uid = UserInfoController.getInstance().getUserInfoBean().getUserId();
            String sid = mDeviceInfoBean.getDeviceId();
            // Stores 0 for main and 1 for sub per user and device; initVideoView reads this back
            // the next time the device opens.
            int value = boo ? 0 : 1;
            PreferenceController.setClarityType(PreferenceController.getSharedPreferences("clarity_type"), uid, sid, value);
            videoPlayHelper.startVideo();
        }
    }

    /**
     * Stops every window, ending recordings first so their files are registered.
     */
    private void stopAllMedia() {
        for (Map.Entry<Integer, VideoPlayHelper> videoPlayHelperEntry : videoMap.entrySet()) {
            VideoPlayHelper videoPlayHelper = videoPlayHelperEntry.getValue();
            if (videoPlayHelper.isRecordFlag()) {
                stopRecord(videoPlayHelper);
            }
            videoPlayHelper.stop();
        }
    }

    /**
     * Restarts every window whose device is online. Offline ones show the offline state and clear
     * their frame.
     */
    private void startAllMedia() {
        for (Map.Entry<Integer, VideoPlayHelper> videoPlayHelperEntry : videoMap.entrySet()) {
            VideoPlayHelper videoPlayHelper = videoPlayHelperEntry.getValue();
            String iotId = videoPlayHelper.getIotid();
            boolean isOnline = isIotIdOnline(iotId);
            if (isOnline) {
                videoPlayHelper.startVideo();
            } else {
                videoPlayHelper.showOffline();
                videoPlayHelper.clearVideo();
            }
            Log.e("wy", "===startVideo===333333==");
        }
    }

    /**
     * closeTalkBack releases only an active intercom; setting the field to null also drops an idle
     * one, so the next talk binds to the newly selected channel.
     */
    private void destoryLiveIntercomV2() {
        closeTalkBack();
        mLiveIntercomV2 = null;
    }

    /**
     * Creates the intercom for the selected channel if needed, then starts it and turns both talk
     * icons on, unless it is already active.
     */
    private void openTalkBack() {
        if (null == mLiveIntercomV2) {
            mLiveIntercomV2 = initVoiceIntercom(videoMap.get(nowSelectIndex).getIotid());
        }

        if (null != mLiveIntercomV2 && !mLiveIntercomStatus) {
            mediaPlayLayoutTalkback.setIcon(R.mipmap.preview_talkback, R.string.talkback);
            if (mediaPlayLandscapeFuncationLayoutTalkback != null) {
                mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white);
            }
            mLiveIntercomV2.start();
            mLiveIntercomStatus = true;
        }
    }

    /**
     * Stops, releases and drops the intercom and turns the icons off. This happens only when a
     * talk is active.
     */
    private void closeTalkBack() {
        if (null != mLiveIntercomV2 && mLiveIntercomStatus) {
            mediaPlayLayoutTalkback.setIcon(R.mipmap.preview_talkback_no, R.string.talkback);
            if (mediaPlayLandscapeFuncationLayoutTalkback != null) {
                mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white_no);
            }
            mLiveIntercomV2.stop();
            mLiveIntercomV2.release();
            mLiveIntercomStatus = false;
            mLiveIntercomV2 = null;
        }
    }

    /**
     * Toggles the selected window's volume between exactly 1 and 0, then syncs the icons. Any
     * other volume value is left unchanged.
     */
    private void changMonitorStatus() {
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            float volume = videoPlayHelper.getVolume();
            if (volume == 1.0f) {
                videoPlayHelper.setVolume(0f);
            } else if (volume == 0f) {
                videoPlayHelper.setVolume(1f);
            }
            getMonitorStatus();
        }
    }

    /**
     * true forces mute (1 to 0), false forces sound on (0 to 1); a volume already in the target
     * state stays as it is.
     */
    private void changMonitorStatus(boolean boo) {
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            float volume = videoPlayHelper.getVolume();
            if (boo) {
                if (volume == 1.0f) {
                    videoPlayHelper.setVolume(0f);
                }
            } else {
                if (volume == 0f) {
                    videoPlayHelper.setVolume(1f);
                }
            }
            getMonitorStatus();
        }
    }

    /**
     * Syncs the portrait and landscape monitor icons with the selected window's volume; values
     * other than 0 and 1 leave the icons as they are.
     */
    private void getMonitorStatus() {
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            float volume = videoPlayHelper.getVolume();
            if (volume == 1.0f) {
                mediaPlayLayoutMonitor.setIcon(R.mipmap.preview_monitor, R.string.monitor);
                if (mediaPlayLandscapeFuncationLayoutMonitor != null) {
                    mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white);
                }
            } else if (volume == 0f) {
                mediaPlayLayoutMonitor.setIcon(R.mipmap.preview_monitor_no, R.string.monitor);
                if (mediaPlayLandscapeFuncationLayoutMonitor != null) {
                    mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);
                }
            }
        }
    }

    /**
     * Hides the smart overlays and toasts first; onBackPressed restores them when this panel
     * closes. Multi-channel devices get the NVR settings panel.
     */
    private void creatChannelEncodeFragment() {
        for (int i = 0; i < videoMap.size(); i++) {
            videoMap.get(i).hideSmartView();
        }
        setVideoMapHelperToastShow(false);

        if (mDeviceInfoBean.getDeviceType() == 0) {
            if (null == mChannelSetNVRFragment) {
                mChannelSetNVRFragment = new ChannelSetNVRFragment();
            }
            if (!FragmentCheckUtil.fragmentIsAdd(mChannelSetNVRFragment)) {
                mChannelSetNVRFragment.setDeviceBean(mDeviceInfoBean);
                replaceFragment(mChannelSetNVRFragment,
                        R.id.media_play_layout_child_fl,
                        "ChannelSetNVRFragment");
            }
        } else {
            if (null == mChannelSetFragment) {
                mChannelSetFragment = new ChannelSetFragment();
            }
            if (!FragmentCheckUtil.fragmentIsAdd(mChannelSetFragment)) {
                mChannelSetFragment.setDeviceBean(mDeviceInfoBean);
                replaceFragment(mChannelSetFragment,
                        R.id.media_play_layout_child_fl,
                        "ChannelSetFragment");
            }
        }
    }

    /**
     * The PTZ panel instance is reused; it is added only when not already attached, so a second
     * click does not stack panels.
     */
    private void showPtzFragment() {//云台
        if (null == mMediaPTZControlFragment) {
            mMediaPTZControlFragment = new MediaPTZControlFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
            replaceFragment(mMediaPTZControlFragment,
                    R.id.media_play_layout_child_fl,
                    "MediaPTZControlFragment",
                    R.anim.slide_down_in, R.anim.slide_down_out);
        }

    }

    /**
     * Same reuse-and-add-once pattern for the second PTZ panel used by MINIONS devices.
     */
    private void showPtzFragment2() {//云台
        if (null == mMediaPTZControl2Fragment) {
            mMediaPTZControl2Fragment = new MediaPTZControl2Fragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPTZControl2Fragment)) {
            replaceFragment(mMediaPTZControl2Fragment,
                    R.id.media_play_layout_child_fl,
                    "MediaPTZControl2Fragment",
                    R.anim.slide_down_in, R.anim.slide_down_out);
        }

    }

    /**
     * The flip panel is bound to the selected channel's iotid each time it is added.
     */
    private void showPicFlipFragment() {//翻转图片
        if (null == mMediaPlayPictureFlipFragment) {
            mMediaPlayPictureFlipFragment = new MediaPlayPictureFlipFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayPictureFlipFragment)) {
            mMediaPlayPictureFlipFragment.setDeviceInfoBean(videoMap.get(nowSelectIndex).getIotid());
            replaceFragment(mMediaPlayPictureFlipFragment,
                    R.id.media_play_layout_child_fl,
                    "MediaPlayPictureFlipFragment",
                    R.anim.slide_down_in, R.anim.slide_down_out);
        }

    }

    /**
     * On first display the panel is initialised with the received values. If it is already
     * attached, only its values are updated, which avoids replacing it.
     */
    private void showColorFragment(VideoeffectBean videoeffectBean) {//图像设置
        if (null == mMediaPlayColourFragment) {
            mMediaPlayColourFragment = new MediaPlayColourFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayColourFragment)) {
            mMediaPlayColourFragment.initColour(videoeffectBean.getBrigthness(),
                    videoeffectBean.getContrast(), videoeffectBean.getSaturation(), videoeffectBean.getHue());
            mMediaPlayColourFragment.setDeviceInfoBean(mDeviceInfoBean);
            replaceFragment(mMediaPlayColourFragment,
                    R.id.media_play_layout_child_fl,
                    "MediaPlayColourFragment",
                    R.anim.slide_down_in, R.anim.slide_down_out);
        } else {
            mMediaPlayColourFragment.updataColour(videoeffectBean.getBrigthness(),
                    videoeffectBean.getContrast(), videoeffectBean.getSaturation(), videoeffectBean.getHue());
        }

    }

    //显示分屏
    private void showDeviceSplitScreenFragment(DeviceSplitScreenFragment.ViewType viewType) {
        // Portrait puts the split panel in the child container below the video. Landscape puts it
        // in the full-screen container, which onBackPressed checks first while in full screen.
        if (null == mDeviceSplitScreenFragment) {
            mDeviceSplitScreenFragment = new DeviceSplitScreenFragment();
        }

        if (!FragmentCheckUtil.fragmentIsAdd(mDeviceSplitScreenFragment)) {
            if (viewType == DeviceSplitScreenFragment.ViewType.VERTICAL_SCREEN_VIEW) {
                mDeviceSplitScreenFragment.setViewType(viewType);
                replaceFragment(mDeviceSplitScreenFragment,
                        R.id.media_play_layout_child_fl,
                        "DeviceSplitFragment",
                        R.anim.slide_down_in, R.anim.slide_down_out);
            } else {//横屏模式
                mDeviceSplitScreenFragment.setViewType(viewType);
                replaceFragment(mDeviceSplitScreenFragment,
                        R.id.media_play_layout_full_fl,
                        "DeviceSplitFragment",
                        R.anim.slide_right_in, R.anim.slide_right_out);
            }

        }
    }

    /**
     * Gives the panel the channel list; group mode also passes the group id and type 2.
     */
    private void showSwitchChannel() {
        if (null == mMediaPlayChannelFragment) {
            mMediaPlayChannelFragment = new MediaPlayChannelFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayChannelFragment)) {
            if (deviceGroupType == 2) {
                mMediaPlayChannelFragment.setData(deviceChildList);
                mMediaPlayChannelFragment.setGroupId(mDeviceInfoBean.getDeviceId());
                mMediaPlayChannelFragment.setType(2);
                Log.e("wy", "=====mDeviceInfoBean.getDeviceId()====" + mDeviceInfoBean.getDeviceId());
            } else {
                mMediaPlayChannelFragment.setData(deviceChildList);
            }
            replaceFragment(mMediaPlayChannelFragment,
                    R.id.media_play_layout_child_fl,
                    "MediaPlayChannelFragment",
                    R.anim.slide_down_in, R.anim.slide_down_out);
        }

    }

    private void showSmartFragment() {
        if (null == mMediaPlaySmartFragment) {
            mMediaPlaySmartFragment = new MediaPlaySmartFragment();
            // The smart frames are drawn only when the panel is created for the first time.
            showSmartFrame();
        }

        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlaySmartFragment)) {
            replaceFragment(mMediaPlaySmartFragment,
                    R.id.media_play_layout_child_fl,
                    "MediaPlaySmartFragment",
                    R.anim.slide_down_in, R.anim.slide_down_out);
        }

    }

    /**
     * Refits the smart overlay after rotation, only in single-window mode and only once the stream
     * reports a non-zero resolution.
     */
    private void adjustmentSmartView() {
        if (nowScreenSpil == 1) {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            int[] resolution = videoPlayHelper.getVideoResolution();
            if (resolution[0] == 0 || resolution[1] == 0) {
                return;
            }
            videoPlayHelper.getPlayLayout().adjustmentSmartView(resolution);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Waits one second after the last configuration change so the new layout size is final
        // before the refit.
        adjustmentSmartViewHandler.removeCallbacksAndMessages(null);
        adjustmentSmartViewHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Switches between landscape full screen and portrait. It hides or shows the portrait chrome,
     * re-constrains the video area, adds or removes the landscape overlay, and finally resets
     * every window's zoom.
     */
    private void fullScreenChange(boolean boo) {
        ((HomeAcitivty) mActivity).changeStatusBar(boo);
        ((HomeAcitivty) mActivity).screenCrientation(boo);
        if (boo) {
            if (mediaPlayLayoutFullScreen != null) {
                mediaPlayLayoutFullScreen.setVisibility(View.GONE);
            }
            mediaplayLayoutTitle.setVisibility(View.GONE);
            mediaplayLayoutIconRoot.setVisibility(View.GONE);
            mediaPlayLayoutChildFl.setVisibility(View.GONE);
            mediaPlayLayoutSwitchChannel.setVisibility(View.GONE);
            //铺满全屏
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaplayLayoutVideoLy.getLayoutParams();
            // Landscape: all four edges are pinned to the parent and the ratio "0:0" removes the
            // portrait aspect lock, so the video fills the screen.
            layoutParams.rightToRight = ConstraintSet.PARENT_ID;
            layoutParams.leftToLeft = ConstraintSet.PARENT_ID;
            layoutParams.topToTop = ConstraintSet.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
            layoutParams.dimensionRatio = "0:0";
            mediaplayLayoutVideoLy.setLayoutParams(layoutParams);
            //横屏功能界面
            showLandscapeFuncationFragment(boo);
        } else {
            if (mediaPlayLayoutFullScreen != null) {
                mediaPlayLayoutFullScreen.setVisibility(View.VISIBLE);
            }
            mediaplayLayoutTitle.setVisibility(View.VISIBLE);
            mediaplayLayoutIconRoot.setVisibility(View.VISIBLE);
            mediaPlayLayoutChildFl.setVisibility(View.VISIBLE);
            if (null != mDeviceInfoBean) {
                if (mDeviceInfoBean.getDeviceType() == 0 && !DeviceUtils.isHVR(mDeviceInfoBean)) {
                    mediaPlayLayoutSwitchChannel.setVisibility(View.VISIBLE);
                }

            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaplayLayoutVideoLy.getLayoutParams();
            layoutParams.rightToRight = ConstraintSet.PARENT_ID;
            layoutParams.leftToLeft = ConstraintSet.PARENT_ID;
            // Portrait: the top returns below the title bar, the bottom and parent-top constraints
            // are removed, and the ratio 1.6:1 sets the height. For example, 1080 px wide gives
            // 675 px high.
            layoutParams.topToBottom = R.id.mediaplay_layout_title;
            layoutParams.bottomToBottom = ConstraintSet.UNSET;
            layoutParams.topToTop = ConstraintSet.UNSET;
            layoutParams.dimensionRatio = "1.6:1";
            mediaplayLayoutVideoLy.setLayoutParams(layoutParams);
            //横屏功能界面
            showLandscapeFuncationFragment(boo);
        }
        // Zoom is cleared after the resize so no window keeps a scale meant for the old size.
        try {
            cleanAllScale();
        } catch (Exception e) {

        }
    }

    private void showLandscapeFuncationFragment(boolean boo) {
        if (boo) {
            landscapeFuncation();
        } else {
            if (mLandscapeFuncationView != null) {
                // The overlay view is removed and its field set to null; the next full screen
                // inflates a new one.
                mediaplayLayoutVideoLy.removeView(mLandscapeFuncationView);
                mLandscapeFuncationView = null;
            }
        }
    }


    private void screenShot(VideoPlayHelper videoPlayHelper) {
        // Needs the storage permissions 6 and 7. The file name comes from the device id and the
        // nick name, or the device name when there is no nick name.
        if (PermissionUtils.requestMultiPermissions(mActivity, new int[]{6, 7}, this)) {
            String name = TextUtils.isEmpty(mDeviceInfoBean.getDeviceNickName()) ? mDeviceInfoBean.getDeviceName() : mDeviceInfoBean.getDeviceNickName();
            String maxDefinitionScreenShotFileName;
            maxDefinitionScreenShotFileName = FileNameUtils.creatScreenShotFileName(mDeviceInfoBean.getDeviceId(), name);
            boolean result = videoPlayHelper.screenShot(new File(maxDefinitionScreenShotFileName));
            // On success the media list is refreshed through bus message 65567 to
            // MediaFileFragment and the file is added to the media store.
            if (result) {
                //通知刷新文件列表
                LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 65567));

                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_success));
                CacheUtil.updateMediaStore(mActivity, maxDefinitionScreenShotFileName);
                //若为竖屏模式下则展示图片
                if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    // Portrait shows a preview of the new file that hides itself after 3 s through
                    // message 0. screenCapturePath keeps the path for the preview's delete and
                    // share actions.
                    mediaPlayLayoutScreenCaptureLayout.setVisibility(View.VISIBLE);
                    AnimationUtil.showAnim(mActivity, R.anim.anim_translate_from_y_to_y, mediaPlayLayoutScreenCaptureLayout);
                    screenShotHandler.sendEmptyMessageDelayed(0, 3000);
                    screenCapturePath = maxDefinitionScreenShotFileName;
                    Bitmap bitmap = BitmapFactory.decodeFile(screenCapturePath);
                    mediaPlayLayoutScreenCaptureImg.setImageBitmap(bitmap);
                }

            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_fail_video_is_play));

            }

        }
    }

    private boolean startRecord(VideoPlayHelper videoPlayHelper) {
        // Needs the storage permissions 6 and 7. The free-space threshold is a string setting
        // "disk_space", default "50", parsed as a long; a non-numeric value would throw here.
        if (PermissionUtils.requestMultiPermissions(mActivity, new int[]{6, 7}, this)) {
            //剩余空间不足设定值时提示
            long mLimitMinFreeSpace = Long.parseLong(SharedPreferencesUtils.getSharedPreferencesDataString(StringConstantResource.SHAREDPREFERENCES_NAME, "disk_space", "50"));
            // Below the threshold only a toast is shown and no recording starts.
            boolean boo = MemorySizeUtil.checkFreeSpace(mLimitMinFreeSpace);
            if (!boo) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.insufficient_disk_space));
            } else {
                //开启录像
                String name = TextUtils.isEmpty(mDeviceInfoBean.getDeviceNickName()) ? mDeviceInfoBean.getDeviceName() : mDeviceInfoBean.getDeviceNickName();
                // Kept in the field so stopRecord can register the finished file with the media
                // store.
                path = FileNameUtils.creatRecordFileName(mDeviceInfoBean.getDeviceId(), name);
                boolean startRecord = videoPlayHelper.startRecord(path);
                if (startRecord) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.start_video));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.record_fail_video_is_play));
                }
                return startRecord;
            }
            return !boo;
        }

        return false;
    }

    private void stopRecord(VideoPlayHelper videoPlayHelper) {
        // Notifications and the media store update happen only when the helper reports that a
        // recording was actually stopped.
        if (videoPlayHelper.stopRecord()) {
            //通知刷新文件列表
            LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 65567));

            CacheUtil.updateMediaStore(mActivity, path);
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.stop_video));
        }
    }

    /**
     * Calls stopRecord on every window without checking the record flag; the helper's own return
     * value decides whether anything is announced.
     */
    private void stopAllRecord() {
        for (Map.Entry<Integer, VideoPlayHelper> map : videoMap.entrySet()) {
            if (map.getValue() == null) {
                continue;
            }
            stopRecord(map.getValue());
        }
    }

    /**
     * Stops the recording of one window by index, if that window exists and is recording.
     */
    private void stopRecord(int windowId) {
        VideoPlayHelper videoPlayHelper = videoMap.get(windowId);
        if (videoPlayHelper == null) {
            return;
        }

        if (videoPlayHelper.isRecordFlag()) {
            stopRecord(videoPlayHelper);
        }
    }
    //---------------------------------------------VideoPlayHelper----------------------------------------------
    //---------------------------------------------OnFastClickListener----------------------------------------------

    @Override
    public void onFastClick(View view) {
        // Fast-click on a player toggles single-window mode. In single mode after a grid, it
        // returns to the previous grid; in a grid, it enlarges the selected window. Every path
        // stops all recordings first.
        switch (view.getId()) {
            case R.id.mediaplay_layout_video5:
            case R.id.mediaplay_layout_video6:
            case R.id.mediaplay_layout_video7:
            case R.id.mediaplay_layout_video8:
            case R.id.mediaplay_layout_video9:
            case R.id.mediaplay_layout_video10:
            case R.id.mediaplay_layout_video11:
            case R.id.mediaplay_layout_video12:
            case R.id.mediaplay_layout_video13:
            case R.id.mediaplay_layout_video14:
            case R.id.mediaplay_layout_video15:
            case R.id.mediaplay_layout_video16:
            case R.id.mediaplay_layout_video1:
            case R.id.mediaplay_layout_video2:
            case R.id.mediaplay_layout_video3:
            case R.id.mediaplay_layout_video4:
                // Single mode entered by fast-click (the flag is set) is restored with its windows
                // intact. Otherwise, for example after paging, the grid is rebuilt and its
                // channels reassigned.
                if (nowScreenSpil == 1 && lastScreenSpil != 1) {
                    //退回上次的宫格模式
                    if (!isDoubleClickSplitScreen()) {
                        stopAllRecord();
                        screenSpilChange(lastScreenSpil);
                    } else {
                        //双击切换
                        stopAllRecord();
                        setRestoreSingleScreen();
                    }
                } else if (nowScreenSpil != 1) {
                    //进入单窗口
                    stopAllRecord();
                    setSingleScreen();
                }
                break;
        }
    }

    //---------------------------------------------OnFastClickListener----------------------------------------------
    //---------------------------------------------进入离开单窗口----------------------------------------------
    
    public boolean isDoubleClickSplitScreen() {
        // True while single-window mode was entered through setSingleScreen. moveVideo and
        // setRestoreSingleScreen clear it.
        return isDoubleClickSplitScreen;
    }

    public void setDoubleClickSplitScreen(boolean doubleClickSplitScreen) {
        isDoubleClickSplitScreen = doubleClickSplitScreen;
    }

    /***
     * 双击离开单窗口
     */
    public void setRestoreSingleScreen() {
        // Restores the grid that setSingleScreen left. The paused windows are shown again and
        // resumed instead of being rebuilt.
        setDoubleClickSplitScreen(false);

        nowScreenSpil = lastScreenSpil;

        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            mediaPlayHelp.resetLayout(nowScreenSpil, mediaplayLayoutNvr, nowSelectIndex);
        }

        int num = 0;
        for (Map.Entry<Integer, VideoPlayHelper> map : videoMap.entrySet()) {
            if (map.getKey() == nowSelectIndex) {
                VideoPlayHelper videoPlay = map.getValue();
                // In the grid the selected window returns to the sub stream unless the device is
                // HVR, because HD is allowed only in single-window mode.
                if (DeviceUtils.getDeviceType(mDeviceInfoBean) != DeviceUtils.DeviceType.HVR) {
                    if (videoPlay.getStream() == 0) {
                        sureDefinition(1);
                        switchStream(false);
                    }
                }
                cleanAllScale();
            } else {
                // Up to nowScreenSpil - 1 other windows are shown in map order. For example,
                // returning to 4 with window 2 selected shows windows 0, 1 and 3.
                if (map.getKey() != nowSelectIndex && num < nowScreenSpil - 1) {
                    num++;
                    VideoPlayHelper videoPlay = map.getValue();
                    videoPlay.showHide(true);
                    // Online windows resume; offline ones show the offline state and clear their
                    // frame.
                    if (isIotIdOnline(videoPlay.getIotid())) {
                        if (videoPlay != null) {
                            videoPlay.onResume();
                        }
                    } else {
                        if (videoPlay != null) {
                            videoPlay.showOffline();
                            videoPlay.clearVideo();
                        }
                    }
                }
            }
        }
        screenSpilChangeAnimationUtil();
        showChannelName();
    }

    /***
     * 单窗口放大
     */
    public void setSingleScreen() {
        // Enters single-window mode for the selected window. Other windows are hidden and paused,
        // not stopped, so setRestoreSingleScreen can resume them.
        setDoubleClickSplitScreen(true);
        // MediaPlayHelp supplies the value to remember as the previous grid.
        lastScreenSpil = mediaPlayHelp.setNowLastScreenSpil(nowScreenSpil);
        nowScreenSpil = 1;
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            mediaPlayHelp.setSingleScreenResetLayout(videoPlayHelper.getPlayLayout().getId(), mediaplayLayoutNvr);
        }
        for (Map.Entry<Integer, VideoPlayHelper> map : videoMap.entrySet()) {
            if (map.getKey() != nowSelectIndex) {
                VideoPlayHelper videoPlay = map.getValue();
                videoPlay.showHide(false);
                videoPlay.pause();
            }
        }
        screenSpilChangeAnimationUtil();
    }

    //---------------------------------------------进入离开单窗口----------------------------------------------
    //---------------------------------------------分屏数切换----------------------------------------------

    /**
     * 分屏数切换
     */
    public void screenSpilChange(int index) {
        screenSpilChange(index, true);
    }

    /**
     * 分屏数切换
     */
    public void screenSpilChange(int index, boolean boo) {

        // Layout changes are refused while any stream is still preparing.
        boolean ope = checkPlayIsPrePare();
        if (!ope) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_prepare_wait));
            return;
        }
        // The old count is stored through MediaPlayHelp before the new count replaces it.
        lastScreenSpil = mediaPlayHelp.setNowLastScreenSpil(nowScreenSpil);
        nowScreenSpil = index;
        if (index == 1) {
            //单窗口分割变化
            mediaPlayHelp.resetLayout(1, mediaplayLayoutNvr, nowSelectIndex);

            // Single window: every other window is hidden and stopped. If the selection is not
            // window 0, its channel moves to window 0, which becomes the single window.
            for (Map.Entry<Integer, VideoPlayHelper> map : videoMap.entrySet()) {
                if (map.getKey() != nowSelectIndex) {
                    VideoPlayHelper videoPlay = map.getValue();
                    videoPlay.showHide(false);
                    videoPlay.stopClean();
                } else {
                    VideoPlayHelper videoPlay = map.getValue();

                    cleanAllScale();

                    if (nowSelectIndex == 0) {
                        continue;
                    } else {
                        videoPlay = map.getValue();
                        videoPlay.showHide(false, true);
                        //若不是0窗口id，则进行切换
                        changeSelectIndex(nowSelectIndex, 0);

                        setNowSelectIndex(0);
                        //当前选择id
                        mediaPlayHelp.resetLayout(1, mediaplayLayoutNvr, nowSelectIndex);

                        // Window 0 inherits the stream choice of the window it replaces.
                        videoMap.get(nowSelectIndex).setStream(videoPlay.getStream());

                        // A selection without a channel falls back to the first channel in the
                        // list.
                        changeOpenDevice(TextUtils.isEmpty(videoPlay.getIotid()) ? deviceChildList.get(0).getDeviceId() : videoPlay.getIotid(), true);


                        showChannelName();
                    }

                }
            }
            // Slides the landscape bars back in when in landscape.
            screenSpilChangeAnimationUtil();
        } else if (index == 4) {
            //多窗口显示
            if (mDeviceInfoBean.getDeviceType() == 1) {
                //IPC不支持多画面
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.ipc_is_not_change_four_screenspil));
                return;
            }

            // Only the first four windows in map order stay visible; the rest are hidden and
            // stopped.
            mediaPlayHelp.resetLayout(4, mediaplayLayoutNvr, nowSelectIndex);

            int num = 0;
            for (Map.Entry<Integer, VideoPlayHelper> map : videoMap.entrySet()) {
                VideoPlayHelper videoPlay;
                videoPlay = map.getValue();
                if (num < index) {
                    videoPlay.showHide(true);
                } else {
                    videoPlay.showHide(false);
                    videoPlay.stopClean();
                }
                num++;
            }

            // For 4 windows the selection moves to window 0 before the start channel is read, so
            // channels continue from window 0's channel. For 9 and 16 windows the previously
            // selected window sets the start.
            if (boo) {
                //选中窗口切换为0窗口
                changeSelectIndex(nowSelectIndex, 0);

                setNowSelectIndex(0);
            }

            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);

            int pos = getChildDeviceIndex(videoPlayHelper.getIotid());

            //若获取前位置有问题，则默认置0
            if (pos == -1) {
                pos = 0;
            }

            // Refills the four windows from the computed start with wrap, in low stream except for
            // HVR devices.
            resetVideoPlayHelperIotid(pos, true,
                    4, DeviceUtils.getDeviceType(mDeviceInfoBean) != DeviceUtils.DeviceType.HVR);//刷新四窗口


            cleanAllScale();

            screenSpilChangeAnimationUtil();

            showChannelName();

        } else if (index == 9) {


            //多窗口显示
            if (mDeviceInfoBean.getDeviceType() == 1) {
                //IPC不支持多画面
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.ipc_is_not_change_four_screenspil));
                return;
            }

            // Nine windows follow the same steps as four, except that the selection is reset only
            // after the channels are assigned.
            mediaPlayHelp.resetLayout(9, mediaplayLayoutNvr, nowSelectIndex);

            int num = 0;
            for (Map.Entry<Integer, VideoPlayHelper> map : videoMap.entrySet()) {
                VideoPlayHelper videoPlay;
                videoPlay = map.getValue();
                if (num < index) {
                    videoPlay.showHide(true);
                } else {
                    videoPlay.showHide(false);
                    videoPlay.stopClean();
                }
                num++;
            }


            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);

            int pos = getChildDeviceIndex(videoPlayHelper.getIotid());

            //若获取前位置有问题，则默认置0
            if (pos == -1) {
                pos = 0;
            }

            resetVideoPlayHelperIotid(pos, true,
                    9, DeviceUtils.getDeviceType(mDeviceInfoBean) != DeviceUtils.DeviceType.HVR);//刷新九窗口


            cleanAllScale();

            screenSpilChangeAnimationUtil();

            if (boo) {
                //选中窗口切换为0窗口
                changeSelectIndex(nowSelectIndex, 0);

                setNowSelectIndex(0);
            }
            showChannelName();

        } else if (index == 16) {


            //多窗口显示
            if (mDeviceInfoBean.getDeviceType() == 1) {
                //IPC不支持多画面
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.ipc_is_not_change_four_screenspil));
                return;
            }

            // Sixteen windows follow the same order as nine.
            mediaPlayHelp.resetLayout(16, mediaplayLayoutNvr, nowSelectIndex);

            int num = 0;
            for (Map.Entry<Integer, VideoPlayHelper> map : videoMap.entrySet()) {
                VideoPlayHelper videoPlay;
                videoPlay = map.getValue();
                if (num < index) {
                    videoPlay.showHide(true);
                } else {
                    videoPlay.showHide(false);
                    videoPlay.stopClean();
                }
                num++;
            }


            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);

            int pos = getChildDeviceIndex(videoPlayHelper.getIotid());

            //若获取前位置有问题，则默认置0
            if (pos == -1) {
                pos = 0;
            }

            resetVideoPlayHelperIotid(pos, true,
                    16, DeviceUtils.getDeviceType(mDeviceInfoBean) != DeviceUtils.DeviceType.HVR);//刷新十六窗口


            cleanAllScale();

            screenSpilChangeAnimationUtil();

            if (boo) {
                //选中窗口切换为0窗口
                changeSelectIndex(nowSelectIndex, 0);

                setNowSelectIndex(0);
            }


            showChannelName();

        }

    }


    /**
     * Resets the zoom on every window's layout.
     */
    void cleanAllScale() {
        for (Map.Entry<Integer, VideoPlayHelper> map : videoMap.entrySet()) {
            VideoPlayHelper videoPlay = map.getValue();
            videoPlay.getPlayLayout().clearScale();
        }
    }

    //---------------------------------------------分屏数切换----------------------------------------------
    //---------------------------------------------业务方法----------------------------------------------

    /*横屏时显示横屏功能布局并播放进入动画，
     * 遥控布局保持隐藏
     */
    private void screenSpilChangeAnimationUtil() {
        // In landscape, a layout change brings back the top, bottom and right bars with animations
        // and hides the remote control for owned and shared devices alike.
        if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            ifRemotecontrolHideByUser = false;
            if (mediaPlayLandscapeFuncationLayoutTop != null) {
                mediaPlayLandscapeFuncationLayoutTop.setVisibility(View.VISIBLE);
            }
            if (mediaPlayLandscapeFuncationLayoutBottom != null) {
                mediaPlayLandscapeFuncationLayoutBottom.setVisibility(View.VISIBLE);
            }
            if (mediaPlayLandscapeFuncationLayoutRemotecontrol != null) {
                if (mDeviceInfoBean.getOwned() == 1) {
                    mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.GONE);
                } else {
                    mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.GONE);
                }
            }

            if (mediaPlayLandscapeFuncationLayoutRight != null) {
                mediaPlayLandscapeFuncationLayoutRight.setVisibility(View.VISIBLE);
            }
            AnimationUtil.showAnim(mActivity, R.anim.slide_top_to_middle, mediaPlayLandscapeFuncationLayoutTop);
            AnimationUtil.showAnim(mActivity, R.anim.slide_bottom_to_middle, mediaPlayLandscapeFuncationLayoutBottom);
            AnimationUtil.showAnim(mActivity, R.anim.slide_right_to_middle, mediaPlayLandscapeFuncationLayoutRight);
        }
    }



    /**
     * Dispatches presenter and bus results by message code. Every path returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65550://更新子设备
                List<DeviceInfoBean> list = DeviceListController.getInstance().getChildDeviceInfoBean(mDeviceInfoBean.getDeviceId());
                // An empty child list after a refresh means the channels are gone, and a dialog
                // reports it. Otherwise the filtered list re-enables clicks and is assigned to the
                // windows.
                if (list == null || list.size() <= 0) {
                    creatDialog(0, mActivity.getResources().getString(R.string.device_child_dismiss));
                } else {
                    deviceChildList = (ArrayList<DeviceInfoBean>) list;
                    deviceChildList = Utils.filterChildList(deviceChildList, mDeviceInfoBean);
                    setNoClickEvent(false);
                    allocationChildVideo();
                }
                break;
            case 65641://获取设备灯光模式
                // Light mode replies are forwarded only on success (arg1 0) and only while the
                // light panel is attached.
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(mediaLightConfigFragment)) {
                    mediaLightConfigFragment.handleMessage(Message.obtain(null, 65641, msg.obj));
                }
                break;
            case 35:
                // Colour replies are ignored once the panel flow was closed.
                if (childColorState == ChildFragmentOpenState.CLOSE) {
                    break;
                }
                VideoeffectBean bean = (VideoeffectBean) msg.obj;
                // A missing reply, or any value of -1, means the device cannot report colour, so
                // the flow ends with an unsupported toast.
                if (bean == null || bean.getBrigthness() == -1 || bean.getContrast() == -1 || bean.getHue() == -1 || bean.getSaturation() == -1) {
                    childColorState = ChildFragmentOpenState.CLOSE;
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                } else {
                    if (childColorState == ChildFragmentOpenState.OPENING || childColorState == ChildFragmentOpenState.OPENED) {
                        childColorState = ChildFragmentOpenState.OPENED;
                        showColorFragment(bean);
                    }
                }
                break;
            // 65614 restarts every window; 65623 stops every window and closes an active talk. The
            // replay entry points send 65623 when they hand off.
            case 65614:
                startAllMedia();
                break;
            case 65623:
                stopAllMedia();
                if (mLiveIntercomStatus) {
                    closeTalkBack();
                }
                break;
            // Flip read results go to the flip panel; a successful flip set (65669) closes it
            // through the activity's back press.
            case 65667://图片翻转
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(mMediaPlayPictureFlipFragment)) {
                    mMediaPlayPictureFlipFragment.handleMessage(Message.obtain(null, 65667, msg.obj));
                }
                break;
            case 65669:
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(mMediaPlayPictureFlipFragment)) {
                    mActivity.onBackPressed();
                }
                break;
            // Keeps only the channels whose names start with one of the share list entries, in
            // share-list order. A channel matching several entries is added once per match.
            case 65586://获取通道列表
                if (msg.arg1 == 0 && mMediaPlayChannelFragment != null && mMediaPlayChannelFragment.isAdded()) {
                    List<String> shareList = Utils.getShareList(mDeviceInfoBean);
                    List<ChannelListInfoBean.ChannelStatusBean> addsList = ((ChannelListInfoBean) msg.obj).getChannelStatus();
                    ChannelListInfoBean bean2 = new ChannelListInfoBean();
                    List<ChannelListInfoBean.ChannelStatusBean> s = new ArrayList<>();
                    for (int i = 0; i < shareList.size(); i++) {
                        for (int j = 0; j < addsList.size(); j++) {
                            ChannelListInfoBean.ChannelStatusBean bean1 = addsList.get(j);
                            if (bean1.getChannelName().startsWith(shareList.get(i))) {
                                s.add(bean1);
                            }
                        }
                    }

                    bean2.setChannelStatus(s);
                    mMediaPlayChannelFragment.setChannelInfo(bean2);
                }
                break;
            // Loading dialog show (65592) and dismiss (65593) carry an id in arg1 that pairs each
            // show with its cancel.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            // For shared devices, 65657 starts both share checks after one second; 65658 stops
            // only the 60 s live check.
            case 65657://开启共享时间倒计时
                if (mDeviceInfoBean.getOwned() == 0) {
                    h.sendEmptyMessageDelayed(65657, 1000);
                    h.sendEmptyMessageDelayed(69639, 1000);
                }
                break;
            case 65658://关闭共享时间倒计时
                h.removeMessages(69639);
                break;
            case 69640:
                // A child list update for this device reloads and filters the channels. An empty
                // result blocks clicks, and the windows are reassigned.
                if (mDeviceInfoBean != null && mDeviceInfoBean.getDeviceId().equals((String) msg.obj)) {
                    List<DeviceInfoBean> list1 = DeviceListController.getInstance().getChildDeviceInfoBean(mDeviceInfoBean.getDeviceId());
                    deviceChildList = (ArrayList<DeviceInfoBean>) list1;
                    deviceChildList = Utils.filterChildList(deviceChildList, mDeviceInfoBean);
                    if (deviceChildList == null || deviceChildList.size() == 0) {
                        setNoClickEvent(true);
                    }
                    allocationChildVideo();
                }
                break;
            case 69905:
                showSmartFrame();
                break;
            // Cloud query reply: Used 1 means cloud replay is active. Owners, or sharers within
            // their rule time, enter cloud replay on the selected channel, and the live streams
            // are stopped.
            case 1048688:
                if (msg.arg1 == 0) {
                    HttpResultQueryCloud queryCloud = (HttpResultQueryCloud) msg.obj;
                    if (queryCloud != null && queryCloud.getResultCode() == 0 && queryCloud.getBody() != null) {
                        int actived = queryCloud.getBody().getUsed();
                        queryCloud.getBody().getRecordType();
                        if (actived == 1) {
                            ShareRuleHasPowerBean sharebean = DeviceListController.getInstance().getShareRule(mDeviceInfoBean);
                            if (mDeviceInfoBean.getOwned() == 1 || TimeZoneUtil.checkRuleTime(sharebean.rule)) {
                                if (mDeviceInfoBean.getDeviceType() == 0) {
                                    VideoPlayHelper helper = videoMap.get(nowSelectIndex);
                                    String iotId = "";
                                    if (helper != null) {
                                        iotId = helper.getIotid();
                                    }
                                    ((HomeAcitivty) mActivity).enterMediaPlayVideo4Cloud(mDeviceInfoBean, deviceChildList, iotId, 1, 99);
                                    handleMessage(Message.obtain(null, 65623));
                                } else {
                                    ArrayList<DeviceInfoBean> childList = new ArrayList<>();
                                    childList.add(mDeviceInfoBean);
                                    ((HomeAcitivty) mActivity).enterMediaPlayVideo4Cloud(mDeviceInfoBean, childList, "", 1, 99);
                                    stopAllMedia();
                                    if (mLiveIntercomStatus) {
                                        closeTalkBack();
                                    }
                                }
                            } else {
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.not_have_permission_view));
                            }
                        } else {
                            // A query that reports the service as not in use shows the matching
                            // error text.
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.http_error_code_1000616));
                        }
                    }
                }
                break;
            // Smart rule and result flags are applied to windows 0 upward; the loop stops at the
            // first missing window. Turning a flag off clears that window's overlay.
            case 65797:
                boolean flag2 = (boolean) msg.obj;
                for (int i = 0; i < videoMap.size(); i++) {
                    VideoPlayHelper videoPlayHelper = videoMap.get(i);
                    if (videoPlayHelper == null) {
                        break;
                    }
                    videoPlayHelper.setSmartRuleFlag(flag2);
                    if (!flag2) {
                        videoPlayHelper.clearSmartView();
                    }
                }
                break;
            case 65798:
                boolean flag3 = (boolean) msg.obj;
                for (int i = 0; i < videoMap.size(); i++) {
                    VideoPlayHelper videoPlayHelper = videoMap.get(i);
                    if (videoPlayHelper == null) {
                        break;
                    }
                    videoPlayHelper.setSmartReSultFlag(flag3);
                    if (!flag3) {
                        videoPlayHelper.clearSmartView();
                    }
                }
                break;
            // PTZ replies are passed unchanged to the PTZ panel while it is attached.
            case 65689:
            case 65690:
            case 65692:
            case 65693:
                if (FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
                    mMediaPTZControlFragment.handleMessage(msg);
                }
                break;
            case 66561:
                if (msg.arg1 == 0) {
                    AlarmGetBean bean1 = (AlarmGetBean) msg.obj;
                    if (bean1 != null && bean1.getData() != null) {
                        // arming_status 1 means armed and shows the "on" label and icon; the
                        // button becomes visible only once this status is known.
                        boolean isOpen = bean1.getData().getArming_status() == 1;
                        if (isOpen) {
                            mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm, R.string.string_new_alarmon);
                        } else {
                            mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm2, R.string.string_new_alarm);
                        }
                        mediaPlayLayoutAlarm.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 66560:
                if (msg.arg1 == 0) {
                    ResultBean bean1 = (ResultBean) msg.obj;
                    // Support is confirmed by Code 1, which triggers the status query. The set
                    // replies below treat Code 0 as success.
                    if (bean1 != null && bean1.getCode() == 1) {
                        getAlarmSupport(66561, "frmGetAlarmInfo");
                    }
                }
                break;

            case 66562:
                if (msg.arg1 == 0) {
                    ResultBean bean1 = (ResultBean) msg.obj;
                    if (bean1 != null && bean1.getCode() == 0) {
                        mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm, R.string.string_new_alarmon);
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.string_new_alarmon1));


                    }
                }
                break;
            case 66563:
                if (msg.arg1 == 0) {
                    ResultBean bean1 = (ResultBean) msg.obj;
                    if (bean1 != null && bean1.getCode() == 0) {
                        mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm2, R.string.string_new_alarm);
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.string_new_alarmon3));
                    }

                }
                break;
            // Stores the drive-stop duration for the next start.
            case 65713:
                DriveSetBean bean1 = (DriveSetBean) msg.obj;
                if (bean1 != null) {
                    driveSetTime = bean1.getDuration();
                }

                break;
            case 65715: {
                isDrive = true;
                mediaPlayLayoutDrive.setIcon(R.mipmap.driveno);
                driveCl.setVisibility(View.VISIBLE);
                driveTime.setText(driveSetTime + "");
                // Both messages are queued: 0 fires after the full duration, and the per-second
                // tick counts the text down and also sends 0 when it reaches zero.
                driveHandler.sendEmptyMessageDelayed(0, driveSetTime * 1000);
                driveHandler.sendEmptyMessageDelayed(1, 1000);
            }
            break;
            // The drive was stopped on the device, so the countdown is cancelled and its view
            // hidden.
            case 65716: {
                isDrive = false;
                driveCl.setVisibility(View.GONE);
                mediaPlayLayoutDrive.setIcon(R.mipmap.drive);
                driveHandler.removeCallbacksAndMessages(null);


            }
            break;
            case 65717: {
                GetDriveResultBean driveResultBean = (GetDriveResultBean) msg.obj;
                if (driveResultBean != null && driveResultBean.getData() != null) {
                    if (driveResultBean.getData().getEnable() == 1) {

                        // Resumes a countdown already running on the device, using the remaining
                        // seconds the device reports instead of the configured duration.
                        if (driveResultBean.getData().getRemainTime() > 0) {
                            int timeNow = driveResultBean.getData().getRemainTime();
                            isDrive = true;
                            mediaPlayLayoutDrive.setIcon(R.mipmap.driveno);
                            driveCl.setVisibility(View.VISIBLE);
                            driveTime.setText(timeNow + "");
                            driveHandler.sendEmptyMessageDelayed(0, timeNow * 1000);
                            driveHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                    }
                }

            }
            break;
            // Device status push: only the first window showing that device is updated, and only
            // while it is in PREPARE_PLAY. Status 1 hides the offline state; anything else shows
            // it and clears the frame.
            case 1048721: {
                DeviceInfoBean bean2 = (DeviceInfoBean) msg.obj;
                if (bean2 != null) {

                    for (Map.Entry<Integer, VideoPlayHelper> videoPlayHelper : videoMap.entrySet()) {
                        VideoPlayHelper videoPlayHelper1 = videoPlayHelper.getValue();
                        if (!videoPlayHelper1.getIotid().equals(bean2.getDeviceId())) {

                        } else {
                            if (videoPlayHelper1.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY) {
                                if (bean2.getStatus() == 1) {
                                    videoPlayHelper1.hideOffline();
                                } else {
                                    videoPlayHelper1.showOffline();
                                    videoPlayHelper1.clearVideo();
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            }

            // Preset list replies go to whichever PTZ panel is attached, possibly both.
            case 1048722:
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
                        mMediaPTZControlFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(mMediaPTZControl2Fragment)) {
                        mMediaPTZControl2Fragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                    }
                }

                break;
            // Preset set and delete replies go only to the second PTZ panel.
            case 1048724:
            case 1048726:
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(mMediaPTZControl2Fragment)) {
                    mMediaPTZControl2Fragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                }
                break;
            case 65671: {
                if (msg.obj instanceof String && ((String) msg.obj).equals(mDeviceInfoBean.deviceId)) {

                    VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
                    if (videoPlayHelper != null) {
                        // Card info is applied only when the selected window is playing this
                        // device itself.
                        if (mDeviceInfoBean.deviceId.equals(videoPlayHelper.getIotid())) {
                            Card4GInfoBean2 bean12 = Card4GController.getInstance().getCardInfo((String) msg.obj);
                            videoPlayHelper.getPlayLayout().setCardInfo(bean12, mDeviceInfoBean.deviceId);
                        }
                    }
                }
            }
            break;
            // OSD values go to the display control panel while it is attached.
            case 65673:
                if (mMediaPlayShowControlFragment != null && mMediaPlayShowControlFragment.isAdded()) {
                    mMediaPlayShowControlFragment.setOSD((OSDBean) msg.obj);
                }
                break;
            // Copies the latest online status from the device map into the cached bean that the
            // click gates read.
            case 1048723: {
                if (mDeviceInfoBean != null) {
                    DeviceInfoBean deviceInfoBean = DeviceListController.getInstance().getDeviceMap().get(mDeviceInfoBean.getDeviceId());
                    if (deviceInfoBean != null) {
                        mDeviceInfoBean.setStatus(deviceInfoBean.getStatus());
                    }
                }
            }
            break;
            default:
                break;
        }
        return false;
    }

    /**
     * The value decides which branch of selectSure runs when the dialog is confirmed.
     */
    private void creatDialog(int value, String str) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(str, value);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }


    /**
     * 显示子设备
     */
    private void allocationChildVideo() {
        // Assigns channel k to every visible window k. Offline channels (status 3) get their iotid
        // and the offline state without starting; others start playing.
        if (deviceChildList == null || deviceChildList.size() <= 0) {
            return;
        }
        changeSelectIndex(-1, nowSelectIndex);
        for (Map.Entry<Integer, VideoPlayHelper> entry : videoMap.entrySet()) {
            try {
                // An exception, such as a visible window index beyond the channel list, ends the
                // loop, and the windows after it stay unassigned.
                if (entry.getValue().getPlayLayout().getVisibility() == View.VISIBLE) {
                    DeviceInfoBean deviceInfoBean = deviceChildList.get(entry.getKey());
                    if (deviceInfoBean.getStatus() == 3) {
                        VideoPlayHelper videoPlayHelper = videoMap.get(entry.getKey());
                        if (videoPlayHelper != null) {
                            videoPlayHelper.setIotid(deviceInfoBean.deviceId);
                            videoPlayHelper.showOffline();
                        } else {
                            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
                        }

                    } else {
                        startVideo(entry.getKey(), deviceInfoBean.deviceId);
                    }

                }
            } catch (Exception e) {
                break;
            }
        }
        // Labels every window with its channel name.
        showChannelName();
    }

    @Override
    public void leftClick() {
        // Falls back to the activity's back press when flagLeftClick reports nothing handled.
        if (!flagLeftClick() && mActivity != null) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }


    /**
     * 切换打开通道的方法
     *
     * @param deviceInfoBean 设备
     */
    public String changeOpenDevice(DeviceInfoBean deviceInfoBean) {
        // Switching is refused while the selected window is preparing. On success the channel
        // labels are refreshed, and the previous iotid is returned.
        if (!checkNowSelcetPlayIsPrePare()) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_prepare_wait));
            return "";
        }

        String iotId = changeOpenDevice(deviceInfoBean, false);
        showChannelName();
        return iotId;
    }

    /**
     * Switches the selected window to another channel. The intercom bound to the old channel is
     * dropped, and online channels refresh with the definition and monitor icons synced.
     */
    public String changeOpenDevice(DeviceInfoBean deviceInfoBean, boolean isShowTextureView) {
        String iotIdNow = "";
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            if (isShowTextureView) {
                videoPlayHelper.showTextureView();
            }
            iotIdNow = videoPlayHelper.getIotid();
            videoPlayHelper.changePlay(deviceInfoBean.getDeviceId());
            destoryLiveIntercomV2();
            if (isIotIdOnline(deviceInfoBean)) {
                videoPlayHelper.refreshVideo();
                sureDefinition(videoPlayHelper.getStream());
                getMonitorStatus();
            } else {
                videoPlayHelper.showOffline();
                videoPlayHelper.clearVideo();
            }
        }
        return iotIdNow;
    }

    /**
     * String variant used by single-window paths: it also stops any recording on the selected
     * window before the switch.
     */
    public String changeOpenDevice(String iotId, boolean isShowTextureView) {
        String iotIdNow = "";
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            if (isShowTextureView) {
                videoPlayHelper.showTextureView();
            }
            iotIdNow = videoPlayHelper.getIotid();
            videoPlayHelper.changePlay(iotId);
            stopRecord(nowSelectIndex);
            destoryLiveIntercomV2();
            if (isIotIdOnline(iotId)) {
                videoPlayHelper.refreshVideo();
                sureDefinition(videoPlayHelper.getStream());
                getMonitorStatus();
            } else {
                videoPlayHelper.showOffline();
                videoPlayHelper.clearVideo();
            }
        }
        return iotIdNow;
    }

    /**
     * Switches a given window. The icons are synced only when that window is the selected one, and
     * any recording on the selected window is stopped.
     */
    public String changeOpenDevice(DeviceInfoBean deviceInfoBean, VideoPlayHelper videoPlayHelper, boolean isShowTextureView) {
        String iotIdNow = "";
        VideoPlayHelper videoPlayHelperNow = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            if (isShowTextureView) {
                videoPlayHelper.showTextureView();
            }
            iotIdNow = videoPlayHelper.getIotid();
            videoPlayHelper.changePlay(deviceInfoBean.getDeviceId());
            stopRecord(nowSelectIndex);
            destoryLiveIntercomV2();
            if (isIotIdOnline(deviceInfoBean)) {
                videoPlayHelper.refreshVideo();
                if (videoPlayHelperNow != null && videoPlayHelperNow.equals(videoPlayHelper)) {
                    sureDefinition(videoPlayHelper.getStream());

                    getMonitorStatus();
                }
            } else {
                videoPlayHelper.showOffline();
                videoPlayHelper.clearVideo();
            }
        }
        return iotIdNow;
    }


    @Override
    public void onRemoteListener(int value1, int value2, int value3) {
        if (mPersenter != null) {
            // Speed 0 from the remote means "use the PTZ panel speed". The preset argument sent to
            // the presenter is fixed at 1 here, while onRemoteListenerPresetPoint passes value3
            // through.
            mPersenter.onRemoteListener(videoMap.get(nowSelectIndex).getIotid(), value1, value2 == 0 ? getSpeed() : value2, 1);
            showImgTag(value1, videoMap.get(nowSelectIndex));
        }
    }

    public void onRemoteListenerPresetPoint(int value1, int value2, int value3) {
        if (mPersenter != null) {
            mPersenter.onRemoteListener(videoMap.get(nowSelectIndex).getIotid(), value1, value2 == 0 ? getSpeed() : value2, value3);
            showImgTag(value1, videoMap.get(nowSelectIndex));
        }
    }

    /**
     * MediaPlayHelp shows the direction marker for the command on the given window.
     */
    private void showImgTag(int value1, VideoPlayHelper videoPlayHelper) {
        mediaPlayHelp.showImgTag(value1, videoPlayHelper);
    }


    /**
     * Marks the exit so onBackPressed lets the activity pop this screen, then starts the delayed
     * release and back press.
     */
    public void exit() {
        isExit = true;
        setDelayedExit();
    }

    public void changeColour(int brightness, int contrast, int saturation, int hue) {
        if (mPersenter != null) {
            // Arguments are passed to the presenter in the order brightness, hue, contrast,
            // saturation, which differs from this method's parameter order.
            mPersenter.changeColour(videoMap.get(nowSelectIndex).getIotid(), brightness, hue, contrast, saturation);
        }

    }


    /**
     * An existing cover for the device delays the next capture to 60 s; without one the first
     * capture runs after 1 s.
     */
    private void delayedScreenShot() {
        if (!TextUtils.isEmpty(FileNameUtils.containScreenShotCoverFileName(mDeviceInfoBean.getDeviceId()))) {
            screenShotHandler.sendEmptyMessageDelayed(0, 60 * 1000);
        } else {
            screenShotHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private void screenShotCover() {
        screenShotCover(true);
    }

    /**
     * Captures a device cover while the selected window plays (PREPARE_PLAY). On success it hands
     * the new name to FileNameUtils' cleanup and notifies DeviceListFragment with 65666. The
     * finally block reschedules even after an exception.
     */
    private void screenShotCover(boolean cycle) {
        try {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            if (videoPlayHelper.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY) {
                String coverName = FileNameUtils.creatScreenShotCoverFileName(mDeviceInfoBean.getDeviceId());
                File coverFile = new File(coverName);
                boolean isScreenShot = videoPlayHelper.screenShot(coverFile);
                if (isScreenShot) {
                    FileNameUtils.deleteContainScreenShotCoverFileName(mDeviceInfoBean.getDeviceId(), coverName);
                    Message message = Message.obtain(null, 65666);
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", message);
                }

            }
        } catch (Exception e) {
        } finally {
            if (cycle) {
                delayedScreenShot();
            }
        }
    }

    /**
     * Captures a cover for each playing window. Every entry's finally queues another message 1,
     * and the handler clears those duplicates when the first one fires.
     */
    private void screenShotCover4Group(boolean cycle) {
        for (Map.Entry<Integer, VideoPlayHelper> entry : videoMap.entrySet()) {
            try {
                VideoPlayHelper videoPlayHelper = entry.getValue();
                if (videoPlayHelper.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY) {
                    String coverName = FileNameUtils.creatScreenShotCoverFileName4Group(videoPlayHelper.getIotid());
                    File coverFile = new File(coverName);
                    boolean isScreenShot = videoPlayHelper.screenShot(coverFile);
                    if (isScreenShot) {
                        FileNameUtils.deleteContainScreenShotCoverFileName4Group(videoPlayHelper.getIotid(), coverName);
                    }
                }
            } catch (Exception e) {
            } finally {
                if (cycle) {
                    delayedScreenShot4Group();
                }
            }
        }

    }

    /**
     * Queues the next per-channel cover capture in 60 s.
     */
    private void delayedScreenShot4Group() {
        screenShotHandler.sendEmptyMessageDelayed(1, 60 * 1000);
    }

    /**
     * Builds the preset image path: device id for type 1 devices, the selected channel's iotid
     * otherwise. Any exception leaves the path empty.
     */
    public String getLocalCaptureURL(int index) {
        String filePath = "";
        try {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            if (mDeviceInfoBean.getDeviceType() == 1)
                filePath = FileNameUtils.creatScreenShotCruiseFileName(UserInfoController.getInstance().getUserInfoBean().getUserId(), mDeviceInfoBean.getDeviceId(), index);
            else
                filePath = FileNameUtils.creatScreenShotCruiseFileName(UserInfoController.getInstance().getUserInfoBean().getUserId(), videoPlayHelper.getIotid(), index);
        } catch (Exception e) {
        }
        return filePath;
    }

    /**
     * Captures the preset image only while playing. A failed capture or any exception returns an
     * empty path, which the callers treat as failure.
     */
    private String screenShotCruise(int index) {
        String filePath = "";
        try {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            if (videoPlayHelper.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY) {
                if (mDeviceInfoBean.getDeviceType() == 1)
                    filePath = FileNameUtils.creatScreenShotCruiseFileName(UserInfoController.getInstance().getUserInfoBean().getUserId(), mDeviceInfoBean.getDeviceId(), index);
                else
                    filePath = FileNameUtils.creatScreenShotCruiseFileName(UserInfoController.getInstance().getUserInfoBean().getUserId(), videoPlayHelper.getIotid(), index);

                File coverFile = new File(filePath);
                boolean isScreenShot = videoPlayHelper.screenShot(coverFile);
                if (!isScreenShot) {
                    filePath = "";
                }
            }
        } catch (Exception e) {
            filePath = "";
        }

        return filePath;
    }

    /**
     * Asks the presenter for the light settings; the reply arrives as 65641.
     */
    public void LightConfig(String devID, int ch) {
        mPersenter.LightConfig(devID, ch);
    }

    /**
     * Sends the light settings for the selected channel's iotid together with the given device id
     * and channel.
     */
    public void LightConfigSet(int ch, String devid, int lightType, int lightLevel, LightConfigResultBean.DayNightMode nightModeBean) {
        String iotid = videoMap.get(nowSelectIndex).getIotid();
        mPersenter.LightConfigSet(iotid, ch, devid, lightType, lightLevel, nightModeBean);
    }

    /**
     * Draws the smart frames, then applies the stored rule and result flags through the same
     * handlers as the 65797 and 65798 messages.
     */
    public void initSmart() {
        showSmartFrame();
        SmartBean mapBean = getMapBean();
        boolean isRule = mapBean.isRule();
        boolean isResult = mapBean.isResult();
        if (isRule) {
            handleMessage(Message.obtain(null, 65797, Boolean.valueOf(true)));
        }
        if (isResult) {
            handleMessage(Message.obtain(null, 65798, Boolean.valueOf(true)));
        }
    }

    /**
     * Reads the saved smart settings map and copies the entry whose key equals this device's id.
     * With no entry, or on any exception, it returns a default bean.
     */
    public SmartBean getMapBean() {
        SmartBean bean = new SmartBean();
        try {
            // 读取保存到本地的智能报警数据
            if (SharedPreferencesUtils.contains(MyApplication.getInstance(), "smart", StringConstantResource.SHAREDPREFERENCES_NAME)) {
                HashMap<String, SmartBean> map = SharedPreferencesUtils.getHashMapData("smart", SmartBean.class, StringConstantResource.SHAREDPREFERENCES_NAME);
                if (map != null && map.size() > 0) {
                    // 遍历所有保存的数据
                    for (Map.Entry<String, SmartBean> entry : map.entrySet()) {
                        String key = entry.getKey();
                        // 比较当前的设备
                        if (key.equals(getDeviceInfoBean().getDeviceId())) {
                            bean.setDeviceID(entry.getValue().getDeviceID());
                            bean.setRule(entry.getValue().isRule());
                            bean.setResult(entry.getValue().isResult());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    //分享视图
    private void shareImgFile(String filePath) {
        // From Android 10 on, images are shared through a copy; earlier versions share the file
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ShareFileUtils.shareFileToCopy(mActivity, filePath, ShareFileUtils.FileType.FILE_IMAGE);
        } else {
            ShareFileUtils.shareFile(mActivity, filePath, ShareFileUtils.FileType.FILE_IMAGE);
        }
    }

    /**
     * 显示通道名称
     */
    public void showChannelName() {
        // Multi-channel non-HVR devices label each window with the text after "-CH" in the
        // channel's device name. For example, "Recorder-CH3" shows "3".
        try {
            if (mDeviceInfoBean.getDeviceType() == 0 && !DeviceUtils.isHVR(mDeviceInfoBean)) {
                List<DeviceInfoBean> bridgeDeviceInfoBeans = DeviceListController.getInstance().getDeviceChild(mDeviceInfoBean.getDeviceId());
                Collection<VideoPlayHelper> videoPlayHelpers = videoMap.values();
                Iterator<VideoPlayHelper> iterator = videoPlayHelpers.iterator();
                while (iterator.hasNext()) {
                    VideoPlayHelper videoPlayHelper = iterator.next();
                    for (DeviceInfoBean bridgeDeviceInfoBean : bridgeDeviceInfoBeans) {
                        if (!TextUtils.isEmpty(videoPlayHelper.getIotid()) && videoPlayHelper.getIotid().equals(bridgeDeviceInfoBean.getDeviceId())) {
                            // A name without "-CH" has no second part; the exception ends
                            // labelling for the remaining windows.
                            String[] name = bridgeDeviceInfoBean.getDeviceName().split("-CH");
                            videoPlayHelper.getPlayLayout().setChannelName(name[1]);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }


    public int getDeviceGroupType() {
        return deviceGroupType;
    }

    public void setDeviceGroupType(int deviceGroupType) {
        this.deviceGroupType = deviceGroupType;
    }

    /**
     * Sets the 4G online check counter.
     */
    void setQuery4gCount(int query_4g_count) {
        this.query_4g_count = query_4g_count;
    }

    /**
     * Shows the 4G stop dialog without a cancel button and with a 15 count. The card check cycle
     * is not rescheduled after it.
     */
    private void show4gStopPlay() {
        SureCancleDialogFragment dialogFragment = new SureCancleDialogFragment();
        String string = MyApplication.getMyApplication().getResources().getString(R.string.card_4g_count_down);
        dialogFragment.initContent(SpanUtil.getSpannableStringSize(string, 0, string.length(),R.dimen.font_size_14),1, true);
        dialogFragment.hideCanle();
        dialogFragment.setCountdown(15);
        dialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }
    /*设备类型为1且默认网络类型为3时视为卡在线*/
    private boolean checkIsCardOnLine(){
        // The card counts as online for a type 1 device whose default network type is 3, provided
        // the property bean and both network configs exist.
        if (mDeviceInfoBean != null && mDeviceInfoBean.getDeviceType() == 1 && mDeviceInfoBean.getmDevicePropertyBean() != null
                && mDeviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean() != null
                && mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean() != null
                && mDeviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean().getNetType() == 3) {
            return true;
        }
        return false;
    }
    /**
     * Clears any pending check and schedules the next one in 5 * 1000 * 60 = 300000 ms, that is 5
     * minutes.
     */
    public void card4GCountdown(){
        cardHandler.removeCallbacksAndMessages(null);
        cardHandler. sendEmptyMessageDelayed(1, 5*1000*60);
    }
    /**
     * 选择侦听音
     */
    private void chooseVoiceFragment(List<AlarmVoiceBean> mAlarmVoiceBeans) {
        // A new dialog instance is made on every call before it is shown with the given alarm
        // voices.
        mVoiceDialogFragment = null;
        mVoiceDialogFragment = new VoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mVoiceDialogFragment)) {
            mVoiceDialogFragment.initData(mAlarmVoiceBeans);
            mVoiceDialogFragment.show(getChildManager(), "VoiceDialogFragment");
        }
    }

    //根据选择进入回放或查询云回放
    public void editChange2(AlarmVoiceBean data) {
        // Audio number 1 opens local replay, with the same rights and ability rules as the
        // playback button. Number 2 checks the cloud-replay right and queries cloud status, whose
        // reply arrives as 1048688.
        switch (data.getAudioNo()) {
            case 1: {
                ShareRuleHasPowerBean shareRule = DeviceListController.getInstance().getShareRule(mDeviceInfoBean);
                if (deviceGroupType == 2) {
                    for (int i = 0; i < videoMap.size(); i++) {
                        videoMap.get(i).hideSmartView();
                    }
                    if (mDeviceInfoBean.getDeviceType() == 0) {
                        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
                        String currentVideoIotId = videoPlayHelper != null ? videoPlayHelper.getIotid() : "";
                        if (((HomeAcitivty) mActivity).enterMediaPlayVideo(mDeviceInfoBean, deviceChildList, currentVideoIotId, 2)) {
                            handleMessage(Message.obtain(null, 65623));
                        }
                    } else {
                        ArrayList<DeviceInfoBean> deviceChild = new ArrayList<>();
                        deviceChild.add(mDeviceInfoBean);
                        if (((HomeAcitivty) mActivity).enterMediaPlayVideo(mDeviceInfoBean, deviceChild, "", 2)) {
                            stopAllMedia();
                            if (mLiveIntercomStatus) {
                                closeTalkBack();
                            }
                        }
                    }
                } else {
                    // Non-owners need a share rule that passes the record check; without one the
                    // method returns.
                    if (mDeviceInfoBean.getOwned() != 1) {
                        if (shareRule == null || ShareWeekAndContentUtils.hasRecord(shareRule.power) > 0) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                            return;
                        }
                    }
                    // A rule whose time window excludes now ends the flow with a toast.
                    if (mDeviceInfoBean.getOwned() != 1) {
                        if (!TimeZoneUtil.checkRuleTime(shareRule.rule)) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.not_have_permission_view));
                            break;
                        }
                    }
                    if (mPersenter.getLiveViewAbilityBean() != null && mPersenter.getLiveViewAbilityBean().isHasReplay()) {
                        for (int i = 0; i < videoMap.size(); i++) {
                            videoMap.get(i).hideSmartView();
                        }
                        if (mDeviceInfoBean.getDeviceType() == 0) {
                            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
                            String currentVideoIotId = videoPlayHelper != null ? videoPlayHelper.getIotid() : "";
                            if (((HomeAcitivty) mActivity).enterMediaPlayVideo(mDeviceInfoBean, deviceChildList, currentVideoIotId, 1, getLadderControlModel())) {
                                handleMessage(Message.obtain(null, 65623));
                            }
                        } else {
                            ArrayList<DeviceInfoBean> deviceChild = new ArrayList<>();
                            deviceChild.add(mDeviceInfoBean);
                            if (((HomeAcitivty) mActivity).enterMediaPlayVideo(mDeviceInfoBean, deviceChild, "", 1, getLadderControlModel())) {
                                stopAllMedia();
                                if (mLiveIntercomStatus) {
                                    closeTalkBack();
                                }
                            }
                        }
                    } else {
                        if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                            if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.NO_REQUEST) {
                                mPersenter.getDeviceAbilityList(mDeviceInfoBean.getDeviceId());
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                ShareRuleHasPowerBean shareRule = DeviceListController.getInstance().getShareRule(mDeviceInfoBean);
                if (mDeviceInfoBean.getOwned() != 1) {
                    if (shareRule == null || ShareWeekAndContentUtils.hasCloudReplay(shareRule.power) > 0) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                        return;
                    }
                }
                // The cloud status query is keyed by the device name; handleMessage 1048688
                // decides what follows.
                mPersenter.queryHasCloud(mDeviceInfoBean.getDeviceName());
                break;
            }

        }
    }



    /**
     * 获取IOT状态
     *
     * @param deviceInfoBean
     */
    public boolean isIotIdOnline(DeviceInfoBean deviceInfoBean) {
        //离线状态是3
        return deviceInfoBean.getStatus() != 3;
    }

    /**
     * 获取IOT状态
     *
     * @param iotId
     */
    public boolean isIotIdOnline(String iotId) {
        // Only multi-channel devices have per-channel status. A missing list or an unknown iotid
        // counts as online, and status 3 means offline.
        if (mDeviceInfoBean.getDeviceType() == 0) {
            // 桥设备
            if (deviceChildList == null) {
                return true;
            } else {
                for (int i = 0; i < deviceChildList.size(); i++) {
                    // 子设备找到匹配的
                    if (deviceChildList.get(i).getDeviceId().equals(iotId)) {
                        // 离线状态是3
                        return deviceChildList.get(i).getStatus() != 3;
                    }
                }
                return true;
            }

        } else {
            return true;
        }
    }
    /**
     * Requests the preset list with Type 0, Dev 1, Ch 1 and empty Data. The reply 1048722 is
     * forwarded to the PTZ panels.
     */
    public void getPreset(){
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data",new JSONObject());
            String srt = gson.toJson(map);
            mPersenter.getPreset(mDeviceInfoBean.getDeviceId(), "frmIotPresetControl",srt,srt.length(),1048722);
        }
    }
    /**
     * Sets a preset: Type 1 with No, Title and Opt under Data, sent with its length. The reply
     * 1048724 is forwarded to the second PTZ panel.
     */
    public void setPreset(int No,String title,int opt){
        if (mPersenter != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Type",1);
                jsonObject.put("Dev",1);
                jsonObject.put("Ch",1);
                JSONObject  data=new JSONObject();
                data.put("No",No);
                data.put("Title",title);
                data.put("Opt",opt);
                jsonObject.put("Data",data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String srt = jsonObject.toString();
            mPersenter.setPreset(mDeviceInfoBean.getDeviceId(), "frmIotPresetControl",srt,srt.length(),1048724);
        }
    }
    /**
     * Moves to a preset: Type 2 with the preset number, reply code 1048725.
     */
    public void callPreset(int No){
        if (mPersenter != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Type",2);
                jsonObject.put("Dev",1);
                jsonObject.put("Ch",1);
                JSONObject  data=new JSONObject();
                data.put("No",No);
                jsonObject.put("Data",data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String srt = jsonObject.toString();
            mPersenter.setPreset(mDeviceInfoBean.getDeviceId(), "frmIotPresetControl",srt,srt.length(),1048725);
        }
    }
    /**
     * Deletes a preset: Type 3 with the preset number. The reply 1048726 goes to the second PTZ
     * panel.
     */
    public void deletePreset(int No){
        if (mPersenter != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Type",3);
                jsonObject.put("Dev",1);
                jsonObject.put("Ch",1);
                JSONObject  data=new JSONObject();
                data.put("No",No);
                jsonObject.put("Data",data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String srt = jsonObject.toString();
            mPersenter.setPreset(mDeviceInfoBean.getDeviceId(), "frmIotPresetControl",srt,srt.length(),1048726);
        }
    }
}
