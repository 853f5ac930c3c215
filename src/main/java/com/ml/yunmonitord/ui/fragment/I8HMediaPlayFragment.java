/*
 * Drives the live-preview screen for one I8H camera or recorder. It builds one I8HVideoPlayHelper
 * per play window, keyed by window index in videoMap, and routes taps, swipes and PTZ, preset,
 * cruise, colour and alarm requests through the helper at nowSelectIndex. Requests go out through
 * the presenter or IPDirectConnectionController, and the replies come back as Messages into
 * handleMessage, which updates icons, opens child panels or forwards them to the PTZ panel. Setup
 * runs in a fixed order: initCreat, then lazyLoad on the first onResume inflates the function bar,
 * and initFunctionView then schedules initVideoView, initSmart and NVR channel allocation 300 ms
 * later. Split-screen, talkback, audio, recording and screenshot state live in fields that onPause
 * and onDestroyView wind down.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.AsyncLayoutInflater;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.help.I8HMediaPlayHelp;
import com.ml.yunmonitord.model.AlarmGetBean;
import com.ml.yunmonitord.model.I8HChannelInfoBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.I8HTransRequestBean;
import com.ml.yunmonitord.model.I8HVideoeffectBean;
import com.ml.yunmonitord.model.LightConfigResultBean;
import com.ml.yunmonitord.model.MirrorFlipbean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.model.SmartBean;
import com.ml.yunmonitord.model.StartVoiceCom;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.I8HMediaPlayFragmentPresenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AnimationUtil;
import com.ml.yunmonitord.util.AudioRecordUtil2;
import com.ml.yunmonitord.util.CacheUtil;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.I8HPermissionUtils;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ShareFileUtils;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.StreamData;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.I8HVideoPlayHelper;
import com.ml.yunmonitord.view.I8hPlayLayout;
import com.ml.yunmonitord.view.IconTextView;
import com.ml.yunmonitord.view.RemoteControlView;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.VideoPlayHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 视频播放控制界面
 */
public class I8HMediaPlayFragment extends BasePresenterFragment<I8HMediaPlayFragmentPresenter> implements RemoteControlView.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, I8HVideoPlayHelper.ChannelVideoChang {

    /**
     * Also the key this fragment registers under with LiveDataBusController, so bus messages
     * addressed to this name are delivered to handleMessage.
     */
    public static final String TAG = "I8HMediaPlayFragment";
    /**
     * Supplied through setDevice before the view is created. Nearly every method dereferences it
     * without a check; only initCreat, getChannelData, init and a few others test for null, and
     * initCreat leaves the page when it is missing.
     */
    I8HDeviceInfo mDeviceInfoBean;

    /**
     * Child panels below are created lazily on first use and then reused. Each show method
     * replaces the child container only when FragmentCheckUtil reports the panel is not already
     * added, so a second tap does not stack a duplicate.
     */
    private ChannelSetFragment mChannelSetFragment;
    ChannelSet4DirectFragment channelSet4DirectFragment;
    private I8HMediaPlayColourFragment mMediaPlayColourFragment;
    private MediaPlaySmartFragment mMediaPlaySmartFragment;
    private MediaPlayPictureFlipFragment mMediaPlayPictureFlipFragment;
    I8HMediaPlayPictureFlipFragment i8HMediaPlayPictureFlipFragment;
    private MediaPlayShowControlFragment mMediaPlayShowControlFragment;
    I8HMediaPlayShowControlFragment i8HMediaPlayShowControlFragment;
    I8HMediaLightConfigFragment i8HMediaLightConfigFragment;
    I8HMediaPlaySmartFragment i8HMediaPlaySmartFragment;
    private MediaLightConfigFragment mediaLightConfigFragment;
    private I8hMediaPlayChannelFragment mMediaPlayChannelFragment;
    /**
     * Created in initCreat after init(). It owns grid geometry (resetLayout, view-id to
     * window-index mapping, remembered split count), so it must exist before initVideoView,
     * screenSpilChange or showImgTag run.
     */
    private I8HMediaPlayHelp mediaPlayHelp;
    /**
     * The window grid inflated by initVideoView for NVR devices. It stays null for IPC devices and
     * is what resetLayout rearranges when the split count changes.
     */
    private ConstraintLayout mediaplayLayoutNvr;

    /**
     * ButterKnife-bound views; they are valid only between view creation and view destruction.
     */
    @BindView(R.id.mediaplay_layout_video_ly) ConstraintLayout mediaplayLayoutVideoLy;
    @BindView(R.id.media_play_layout_full_screen) ImageView mediaPlayLayoutFullScreen;
    @BindView(R.id.media_play_layout_child_fl) FrameLayout mediaPlayLayoutChildFl;

    @BindView(R.id.media_play_layout_loding) ConstraintLayout mediaPlayLayoutLoding;
    @BindView(R.id.mediaplay_layout_title) TitleView mediaplayLayoutTitle;
    @BindView(R.id.progress) ProgressBar progress;
    @BindView(R.id.tv) TextView tv;
    /**
     * 播放底部的控制view
     */
    private View functionView;

    /**
     * Parent into which lazyLoad inserts the asynchronously inflated function bar.
     */
    @BindView(R.id.mediaplay_layout_root) ConstraintLayout mediaplayLayoutRoot;

    /**
     * 横屏下的控制view
     */
    private View mLandscapeFuncationView;
    /**
     * Landscape overlay controls are assigned only after landscapeFuncation finishes inflating, so
     * they stay null in portrait and before the first full-screen switch; code that touches them
     * checks for null first.
     */
    private ImageView mediaPlayLandscapeFuncationLayoutScreenSpilt;
    private ImageView mediaPlayLandscapeFuncationLayoutTalkback;
    private ImageView mediaPlayLandscapeFuncationLayoutMonitor;
    private ImageView mediaPlayLandscapeFuncationLayoutVideo;
    private RemoteControlView mediaPlayLandscapeFuncationLayoutRemotecontrol;
    private TextView mediaPlayLandscapeFuncationLayoutTitle;//视频播放的设备名
    private ConstraintLayout mediaPlayLandscapeFuncationLayoutTop;//视频播放的横屏播放时的上部视图
    private ConstraintLayout mediaPlayLandscapeFuncationLayoutBottom;//视频播放的横屏播放时的下部视图
    private ConstraintLayout mediaPlayLandscapeFuncationLayoutRight;//视频播放的横屏播放时的右部视图
    private TextView mediaPlayLandscapeFuncationLayoutResolution;//视频的分辨率

    /**
     * Created in initFunctionView to run the delayed video setup; onDestroyView clears its
     * callbacks only when it has been created.
     */
    private Handler viewHandler;

    /**
     * Portrait function-bar buttons. They are looked up in initFunctionView after the async
     * inflation, so they are null until the bar has been added.
     */
    IconTextView mediaPlayLayoutPlayback;
    IconTextView mediaPlayLayoutScreenShot;
    IconTextView mediaPlayLayoutTalkback;
    IconTextView mediaPlayLayoutMonitor;
    IconTextView mediaPlayLayoutVideo;
    IconTextView mediaPlayLayoutScreenSpilt;
    IconTextView mediaPlayLayoutDefinition;
    IconTextView mediaPlayLayoutColour;//色彩
    IconTextView mediaPlayLayoutPtz;
    IconTextView mediaPlayLayoutSet;
    IconTextView mediaPlayLayoutSmartFrame;
    IconTextView mediaPlayLayoutAlarm;
    private IconTextView mediaPlayLayoutShowControl;//显示控制
    IconTextView media_play_layout_light_config;
    /**
     * Bound first from the page layout. In the vertical (ladder) layout initFunctionView rebinds
     * this field to the copy inside the function bar and hides it for IPC devices.
     */
    @BindView(R.id.media_play_layout_switch_channel) TextView mediaPlayLayoutSwitchChannel;
    LinearLayout mediaPlayLayoutIconLy1;
    LinearLayout mediaPlayLayoutIconLy2;
    ViewGroup mediaplayLayoutIconRoot;
    LinearLayout mediaPlayLayoutIconLy3;
    private IconTextView mediaPlayLayoutPicFlip;//图片翻转

    /**
     * Screenshot preview strip. A portrait screenshot shows it, and the next message on
     * screenShotHandler hides it again.
     */
    @BindView(R.id.media_play_layout_screen_capture_layout) ConstraintLayout mediaPlayLayoutScreenCaptureLayout;
    @BindView(R.id.media_play_layout_screen_capture_layout_img) LinearLayout mediaPlayLayoutScreenCaptureLayoutImg;
    @BindView(R.id.media_play_layout_screen_capture_send) TextView mediaPlayLayoutScreenCaptureSend;
    @BindView(R.id.media_play_layout_screen_capture_img) ImageView mediaPlayLayoutScreenCaptureImg;

    /**
     * Checked and requested by the talkback click handler, which reads entries 0 and 1 of this
     * array.
     */
    String[] permissionAudio = {Manifest.permission.RECORD_AUDIO, Manifest.permission.RECORD_AUDIO};
    /**
     * Microphone capture for talkback. A successful open reply creates it with the session result
     * and channel after stopping any earlier instance; the close reply and onDestroyView stop it.
     */
    private AudioRecordUtil2 audioRecordUtil2;
    /**
     * Session value taken from the open-talkback reply. It is also the key under which the
     * selected window is registered in StreamData and the object sent with the close request; -1
     * means no session.
     */
    private long mLiveIntercomResult;
    /**
     * Set true as soon as an open request is queued, before the device answers, and false as soon
     * as a close is queued. A failure reply flips it back, so it reflects the last request rather
     * than a confirmed state.
     */
    private boolean mLiveIntercomStatus = false;


    /**
     * Any plain message on this handler backs out of the activity. onBackPressed posts one a
     * second later while playback is still preparing; Runnables posted here, such as the
     * ShowSmartView call, run on their own and do not reach handleMessage.
     */
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            mActivity.onBackPressed();//退出此页面
        }
    };

    /**
     * Supplies the presenter the methods below reach as mPersenter. Most of them check it for null
     * before sending a request.
     */
    @Override
    public I8HMediaPlayFragmentPresenter creatPersenter() {
        return new I8HMediaPlayFragmentPresenter();
    }

    /**
     * Passed together with the device to DeviceUtils.ladderControlModel, whose answer selects the
     * vertical or horizontal layouts in getLayoutId, onCreateView, lazyLoad, initFunctionView and
     * the full-screen click. It therefore has to be set before the view is created.
     */
    private DeviceUtils.LadderControlModel mLadderControlModel = DeviceUtils.LadderControlModel.HORIZONTAL;

    public DeviceUtils.LadderControlModel getLadderControlModel() {
        return mLadderControlModel;
    }

    public void setLadderControlModel(DeviceUtils.LadderControlModel ladderControlModel) {
        mLadderControlModel = ladderControlModel;
    }

    /**
     * Tracks the colour panel across an asynchronous request. A colour click sets OPENING, and the
     * 20484 reply opens or updates the panel only while the state is OPENING or OPENED, so a reply
     * that arrives after the state went back to CLOSE is dropped.
     */
    public enum ChildFragmentOpenState {
        CLOSE,OPENING,OPENED
    }

    private ChildFragmentOpenState childColorState = ChildFragmentOpenState.CLOSE;

    /**
     * Lets other code move the colour panel state, for example to CLOSE so that a late colour
     * reply no longer reopens the panel.
     */
    public void changeColourFragmentState(ChildFragmentOpenState colorState) {
        childColorState = colorState;
    }

    /**
     * 预置点设置回调
     * @param presetIndex
     */
    public void setPreset(int presetIndex) {
        // The thumbnail is captured from the selected window first. An empty path means nothing
        // was captured (the window is not in PREPARE_PLAY, or the capture failed), and then only a
        // toast appears and no dialog opens.
        String imgPath = screenShotCruise(presetIndex);
        if(TextUtils.isEmpty(imgPath)) {
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.failed_screenshot_preset_points));
            return;
        }
        creatPresetPorint(imgPath,presetIndex);
    }

    /**
     * 预置点设置 事件回调
     * @param imgPath
     * @param presetIndex
     */
    private void creatPresetPorint(String imgPath, int presetIndex) {
        // The dialog receives the thumbnail path and the preset index so both travel on to
        // setPresetPorint when the preset is confirmed.
        PresetPorintDialogFragment presetPorintDialogFragment = new PresetPorintDialogFragment();
        presetPorintDialogFragment.init(imgPath,presetIndex);
        // Shown through the child fragment manager so the dialog belongs to this fragment rather
        // than to the activity.
        presetPorintDialogFragment.show(getChildManager(),"PresetPorintDialogFragment");
    }

    /**
     * 预置点设置 确认回调
     * @param imgPath
     * @param presetIndex
     */
    public void setPresetPorint(String imgPath, int presetIndex) {
        // The preset is always stored on the device; the cruise entry is added only when the PTZ
        // panel is attached, because the cruise number is read from that panel.
        addPreset(presetIndex);
        if(FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
            addCruise(mMediaPTZControlFragment.getCruiseInt(),imgPath,presetIndex);
        }
    }

    private void addPreset(int presetIndex) {
        if(mPersenter !=null) {
            // Uses the channel of the selected window, so videoMap must already hold a helper at
            // nowSelectIndex when this runs.
            I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            mPersenter.addPreset(mDeviceInfoBean.getOperator(),presetIndex, videoPlayHelper.getChannel());
        }
    }

    private void addCruise(int cruiseInt, String imgPath, int presetIndex) {
        if(mPersenter !=null) {
            I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            mPersenter.addCruise(mDeviceInfoBean.getOperator(),cruiseInt, presetIndex, imgPath,videoPlayHelper.getChannel());
        }
    }

    public boolean getCruiseUse() {
        // The flag is stored per device and channel: the key is the serial number with the channel
        // number appended, so serial "ABC" on channel 3 reads key "ABC3" in the "curise_use"
        // store.
        return SharedPreferencesUtils.getSharedPreferencesDataBool("curise_use",mDeviceInfoBean.getSerialNo()+videoMap.get(nowSelectIndex).getChannel());
    }

    public void setCruiseUse(boolean b) {
        SharedPreferencesUtils.setSharedPreferencesDataBool("curise_use",mDeviceInfoBean.getSerialNo()+videoMap.get(nowSelectIndex).getChannel(),b);
    }

    /**
     * Speed from the PTZ panel, or 5 when that panel has never been created.
     */
    public int getSpeed() {
        if(mMediaPTZControlFragment != null) return mMediaPTZControlFragment.getPtzSpeed();
        return 5;
    }

    /**
     * 云台方向控制
     * @param funcation 方向
     * @param modle 速度，为0时使用当前云台速度
     * @param action 动作
     */
    public void onRemoteListenerPresetPoint(int funcation, int modle, int action) {
        // A speed of 0 is replaced by the panel speed, so modle 0 with a panel speed of 3 sends 3.
        // The direction overlay on the selected window is then shown through showImgTag.
        if(mPersenter !=null) {
            mPersenter.onRemoteListener(mDeviceInfoBean.getOperator(),videoMap.get(nowSelectIndex).getChannel(), funcation,modle==0?getSpeed():modle,action);
            showImgTag(funcation,videoMap.get(nowSelectIndex));
        }
    }

    /**
     * 调用预置点
     * @param flag 预置点索引
     */
    public void callPresetPoint(int direction, int value,int flag) {
        // Only flag, the preset index, is sent; direction and value are not used here.
        if(mPersenter !=null) {
            I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            mPersenter.callPreset(mDeviceInfoBean.getOperator(),flag,  videoPlayHelper.getChannel());
        }
    }

    @Override
    public void onRemoteListener(int funcation, int modle, int action) {
        // Action -1 is treated as a release and routed to the stop path with speed 0, which
        // onRemoteListenerStop in turn replaces with getSpeed().
        if(action == -1){
            onRemoteListenerStop(funcation,0,0);
        }else{
            if(mPersenter !=null) {
                mPersenter.onRemoteListener(mDeviceInfoBean.getOperator(),videoMap.get(nowSelectIndex).getChannel(), funcation,modle==0?getSpeed():modle,action);
                showImgTag(funcation,videoMap.get(nowSelectIndex));
            }
        }
    }

    @Override
    public void onCloseViewImage() {
        // Passes 100 to showImgTag, the same value the stop path passes after a movement ends, so
        // closing the overlay and releasing a direction leave the window in the same state.
        showImgTag(100,videoMap.get(nowSelectIndex));
    }

    public void onRemoteListenerStop(int funcation, int modle, int action) {
        if(mPersenter !=null) {
            mPersenter.onRemoteListenerStop(mDeviceInfoBean.getOperator(), videoMap.get(nowSelectIndex).getChannel(), funcation, modle == 0 ? getSpeed() : modle, action);
            showImgTag(100,videoMap.get(nowSelectIndex));
        }
    }

    /**
     * Delegates to mediaPlayHelp, which exists only after initCreat has run with a device.
     */
    private void showImgTag(int funcation, I8HVideoPlayHelper videoPlayHelper) {
        mediaPlayHelp.showImgTag(funcation,videoPlayHelper);
    }

    /**
     * 删除巡航
     */
    public void deletCruise(int index) {
        // Sends the cruise index with the selected window's channel; the reply is handled
        // elsewhere.
        if(mPersenter !=null) {
            I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            mPersenter.deletCruise(mDeviceInfoBean.getOperator(),index, videoPlayHelper.getChannel());
        }
    }

    /**
     * 获取巡航
     */
    public void getCruise(int index) {
        // Requests cruise data for the selected window's channel; PTZ-related replies are
        // forwarded to the PTZ panel by handleMessage.
        if(mPersenter !=null) {
            I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            mPersenter.getCruise(mDeviceInfoBean.getOperator(),index, videoPlayHelper.getChannel());
        }
    }

    public void useCruise(int cruise_index, int presetIndex) {
        if(mPersenter !=null) {
            I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            // For IPC devices the preset index is replaced by -1 before sending; for other device
            // types it is passed through unchanged.
            mPersenter.useCruise(mDeviceInfoBean.getOperator(),cruise_index,  videoPlayHelper.getChannel(), mDeviceInfoBean.getDeviceType()== I8HDeviceInfo.I8HDeviceType.IPC?-1:presetIndex);
        }
    }

    /**
     * Builds one bean per entry of the device channel list and marks it selected when some window
     * is showing that channel, using that window's play flag; the first matching window wins. A
     * null device yields an empty list.
     */
    public List<I8HChannelInfoBean> getChannelData() {
        List<I8HChannelInfoBean> channelInfoBeanList = new ArrayList<I8HChannelInfoBean>();
        if (mDeviceInfoBean != null) {
            for(int i = 0;i< mDeviceInfoBean.getChannelList().size();i++) {
                I8HChannelInfoBean channelInfoBean = new I8HChannelInfoBean();
                channelInfoBean.setSerialNo(mDeviceInfoBean.getSerialNo());
                channelInfoBean.setChannelNo(mDeviceInfoBean.getChannelList().get(i));
                channelInfoBean.setChannelSelect(false);
                for (I8HVideoPlayHelper videoPlayHelper : videoMap.values()) {
                    if(videoPlayHelper.getChannel() == channelInfoBean.getChannelNo()){
                        channelInfoBean.setChannelSelect(videoPlayHelper.getIsPaly());
                        break;
                    }
                }
                channelInfoBeanList.add(channelInfoBean);
            }
        }
        return channelInfoBeanList;
    }

    /**
     * Central reply dispatcher, reached from the bus and from this class with synthetic messages
     * (load-dialog codes and smart toggles). Every path ends by returning false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65689:
            case 65690:
            case 65692:
            case 65693://云台相关结果交给云台界面处理
                // For all four PTZ codes it first re-enters with 65593 and arg1 65689, cancelling
                // the load dialog registered under 65689, then forwards the original message to
                // the PTZ panel if that panel is attached.
                handleMessage(Message.obtain(null, 65593,65689,0));
                if (FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
                    mMediaPTZControlFragment.handleMessage(msg);
                }
                break;
            // 65593 and 65592 cancel or create the activity load dialog keyed by arg1; callers
            // pair them with the same key, as the colour reply does with 20484.
            case 65593:
                ((HomeAcitivty)mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 65592:
                ((HomeAcitivty)mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data),msg.arg1);
                break;
            // Resumes every window; this is the counterpart of stopAllMedia, which the playback
            // button runs before leaving for the replay screen.
            case 65614:
                startAllMedia();
                break;
            case 20609:
                // 20609 is the code setMirrorFlip sends with; on success, with the flip panel
                // attached, the back action closes that panel.
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(i8HMediaPlayPictureFlipFragment)) {
                    mActivity.onBackPressed();
                }
                break;
            case 20610:
                // 20610 is the first alarm query sent by initFunctionView for single-channel
                // devices; a result code of 1 triggers the second query under 20611.
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    ResultBean resultBean = (ResultBean)i8HReplayRequsetBean.getResultData();
                    if (resultBean != null && resultBean.getCode() == 1) {
                        getAlarmSupport(20611);
                    }
                }
                break;
            case 20611:
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean alarmRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    AlarmGetBean alarmGetBean = (AlarmGetBean)alarmRequsetBean.getResultData();
                    if (alarmGetBean != null && alarmGetBean.getData() != null) {
                        // An arming_status of 1 shows the armed icon and every other value shows
                        // the disarmed one. The alarm button becomes visible only here, so it
                        // stays hidden when the device never answers.
                        int armingStatus = alarmGetBean.getData().getArming_status() == 1? 1 : 2;
                        if (mediaPlayLayoutAlarm != null) {
                            if (armingStatus == 1) {
                                mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm, R.string.string_new_alarmon);
                            } else {
                                mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm2, R.string.string_new_alarm);
                            }
                            mediaPlayLayoutAlarm.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            // 20612 and 20613 answer setAlarmOnOff(1) and setAlarmOnOff(2); each cancels the load
            // dialog keyed by its own code. arg1 0 means a reply was obtained, and the boolean
            // result says whether the device applied it.
            case 20612://本地设置I8H布防和撤防(布防)
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    if ((boolean)(((I8HReplayRequsetBean)msg.obj).getResultData())) {
                        mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm, R.string.string_new_alarmon);
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),getString(R.string.string_new_alarmon1));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 20613://本地设置I8H布防和撤防（撤防）
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    if ((boolean)(((I8HReplayRequsetBean)msg.obj).getResultData())) {
                        mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm2, R.string.string_new_alarm);
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),getString(R.string.string_new_alarmon3));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 65797://关闭辅助规则键
                // Walks keys 0 to size-1, which matches how setVideoConfiguration fills the map.
                // Turning the rule flag off also clears any overlay already drawn.
                boolean openSmartRule = (boolean)msg.obj;
                for (int i = 0; i < videoMap.size(); i++) {
                    I8HVideoPlayHelper videoPlayHelper = videoMap.get(i);
                    if (videoPlayHelper != null) {
                        videoPlayHelper.setSmartRuleFlag(openSmartRule);
                        if(!openSmartRule) videoPlayHelper.clearSmartView();
                    }
                }
                break;
            case 65798://关闭辅助结果键
                // Same walk as the rule flag, applied to the result flag; switching it off clears
                // the drawn overlay as well.
                boolean openSmartResult = (boolean)msg.obj;
                for (int i = 0; i < videoMap.size(); i++) {
                    I8HVideoPlayHelper videoPlayHelper = videoMap.get(i);
                    if (videoPlayHelper != null) {
                        videoPlayHelper.setSmartReSultFlag(openSmartResult);
                        if(!openSmartResult) videoPlayHelper.clearSmartView();
                    }
                }
                break;
            case 20532://开启对讲
                // arg1 1 means the open failed. On success any previous recorder is stopped before
                // a new one starts on the returned session and channel, and the selected window is
                // registered in StreamData under the session value. Multi-channel devices also
                // open that window's audio.
                if (msg.arg1 != 1) {
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.success_turn_intercom));
                    mLiveIntercomResult = ((StartVoiceCom)msg.obj).getResult();
                    if(audioRecordUtil2 != null) {
                        audioRecordUtil2.stopRecordThread();
                    }
                    audioRecordUtil2 = new AudioRecordUtil2(mActivity, mLiveIntercomResult,((StartVoiceCom)msg.obj).getChannel());
                    audioRecordUtil2.startRecordThread();
                    videoMap.get(nowSelectIndex).startVoicecom();
                    StreamData.getInstance().addMap(mLiveIntercomResult,videoMap.get(nowSelectIndex));
                    if(mDeviceInfoBean.getChanNum() != 1){
                        I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
                        if(videoPlayHelper != null){
                            videoPlayHelper.opentCloseAudio(true);
                        }
                    }
                } else {
                    // The failure undoes what openTalkBack set in advance: the icon goes back to
                    // off, the flag to false, and arg2 is appended to the toast.
                    mediaPlayLayoutTalkback.setIcon(R.mipmap.preview_talkback_no,R.string.talkback);
                    if(mediaPlayLandscapeFuncationLayoutTalkback!=null) mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white_no);
                    mLiveIntercomStatus = false;
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.failed_turn_intercom)+msg.arg2);
                }
                break;
            case 20533://关闭对讲
                // On success the recorder is released, the selected window stops voice, and the
                // StreamData entry is removed before the session value is reset to -1. The audio
                // switch-off uses arg2 as a window index; closeTalkBack puts nowSelectIndex into
                // arg2 of its request.
                if (msg.arg1 != 1) {
                    if(audioRecordUtil2 != null){
                        audioRecordUtil2.stopRecordThread();
                        audioRecordUtil2 = null;
                    }
                    videoMap.get(nowSelectIndex).stopVoicecom();
                    StreamData.getInstance().removeMap(mLiveIntercomResult);
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.success_turn_off_intercom));
                    mLiveIntercomResult = -1;
                    if(mDeviceInfoBean.getChanNum() != 1){
                        I8HVideoPlayHelper videoPlayHelper = videoMap.get(msg.arg2);
                        if(videoPlayHelper != null){
                            videoPlayHelper.opentCloseAudio(false);
                        }
                    }
                } else {
                    // A failed close puts the icon and flag back to "on", because closeTalkBack
                    // switched them off before sending.
                    mediaPlayLayoutTalkback.setIcon(R.mipmap.preview_talkback,R.string.talkback);
                    if(mediaPlayLandscapeFuncationLayoutTalkback!=null)  mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white);
                    mLiveIntercomStatus = true;
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.failed_turn_off_intercom)+msg.arg2);
                }
                break;
            case 20484:
                // The colour reply closes its load dialog first. A value of -1 in any of
                // brightness, contrast, hue or saturation is treated as "not supported" and resets
                // the panel state instead of opening it.
                handleMessage(Message.obtain(null, 65593,20484,0));
                I8HTransRequestBean i8HTransRequestBean = (I8HTransRequestBean)msg.obj;
                if(msg.arg1 == 1){
                    childColorState = ChildFragmentOpenState.CLOSE;
                    ToastUtils.getToastUtils().showToast(mActivity,i8HTransRequestBean.getErrorMsg()+msg.arg2);
                }else{
                    I8HVideoeffectBean mI8HVideoeffectBean = (I8HVideoeffectBean)i8HTransRequestBean.getResultData();
                    if(mI8HVideoeffectBean == null || mI8HVideoeffectBean.getBrigthness() == -1 || mI8HVideoeffectBean.getContrast() == -1 || mI8HVideoeffectBean.getHue() == -1 || mI8HVideoeffectBean.getSaturation() == -1 ){
                        childColorState = ChildFragmentOpenState.CLOSE;
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.equipment_not_supported));
                    }else{
                        if(childColorState == ChildFragmentOpenState.OPENING ||childColorState == ChildFragmentOpenState.OPENED){
                            childColorState = ChildFragmentOpenState.OPENED;
                            showColorFragment(mI8HVideoeffectBean);
                        }
                    }
                }
                break;
            case 20485:
                // Only failures are reported here, with arg2 appended to the error message; the
                // load dialog keyed by 20485 is closed in both cases.
                handleMessage(Message.obtain(null, 65593,20485,0));
                I8HTransRequestBean i8HTransRequestBean2 = (I8HTransRequestBean)msg.obj;
                if(msg.arg1 == 1){
                    ToastUtils.getToastUtils().showToast(mActivity,i8HTransRequestBean2.getErrorMsg()+msg.arg2);
                }
                break;

        }
        return false;
    }

    /**
     * The first reply while the panel is detached opens it with the received values; later replies
     * while it is attached update the values in place.
     */
    private void showColorFragment(I8HVideoeffectBean bean) {
        if (mMediaPlayColourFragment == null) {
            mMediaPlayColourFragment = new I8HMediaPlayColourFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayColourFragment)) {
            mMediaPlayColourFragment.initColour(bean.getBrigthness(),bean.getContrast(),bean.getSaturation(),bean.getHue());
            mMediaPlayColourFragment.setDeviceInfoBean(mDeviceInfoBean);
            replaceFragment(mMediaPlayColourFragment, R.id.media_play_layout_child_fl, "MediaPlayColourFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }else {
            mMediaPlayColourFragment.updataColour(bean.getBrigthness(),bean.getContrast(),bean.getSaturation(),bean.getHue());
        }
    }

    /**
     * 切换视频索引
     */
    public void setNowSelectIndex(int nowSelectIndex) {
        // Only stores the index; callers pair it with changeSelectIndex to move the highlight.
        this.nowSelectIndex = nowSelectIndex;
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        // In the vertical layout the back icon and the title are wired to this fragment's click
        // handling, and the title falls back to the serial number when the device name is empty.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
            view.findViewById(R.id.media_play_layout_video_back).setOnClickListener(this);
            TextView temp = (TextView) view.findViewById(R.id.media_play_layout_video_title);
            temp.setText(TextUtils.isEmpty(mDeviceInfoBean.getDeviceName())?mDeviceInfoBean.getSerialNo():mDeviceInfoBean.getDeviceName());
            temp.setOnClickListener(this);
        }
        return view;
    }

    @Override public void initCreat() {
        // Registration comes first so replies can reach this fragment. The flags are reset so a
        // newly created view loads the function bar on its next resume and starts with no talkback
        // session.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        isExit = false;
        isDestroyRelease = false;
        isAddFaction = true;
        mLiveIntercomStatus = false;
        mLiveIntercomResult = -1;
        mediaPlayLayoutLoding.setVisibility(View.GONE);
        ((HomeAcitivty) mActivity).keepScreenLight();
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        // Without a device the page shows a toast and leaves at once; mediaPlayHelp and everything
        // after it stay uninitialised.
        if (mDeviceInfoBean == null) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.deviceInfo_error));
            leftClick();
            return;
        }
        mediaplayLayoutTitle.setLayoutBg(R.color.white);
        mediaplayLayoutTitle.setTitleColor(R.color.black);
        mediaplayLayoutTitle.initTitleView(R.mipmap.arrow_left, TextUtils.isEmpty(mDeviceInfoBean.getDeviceName())?mDeviceInfoBean.getSerialNo():mDeviceInfoBean.getDeviceName(), this);
        mediaPlayLayoutFullScreen.setOnClickListener(this);
        mediaPlayLayoutScreenCaptureLayoutImg.setOnClickListener(this);
        mediaPlayLayoutScreenCaptureSend.setOnClickListener(this);
        // Runs before mediaPlayHelp exists, so init must not use it. delayedScreenShot then starts
        // the periodic cover capture.
        init();
        mediaPlayHelp = new I8HMediaPlayHelp();
        mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
        delayedScreenShot();
        if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) ((HomeAcitivty) mActivity).changeStatusBar(true);
    }

    private void init(){
        // The channel switch button is offered only for NVR devices.
        if(mDeviceInfoBean != null && mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.NVR){
            mediaPlayLayoutSwitchChannel.setVisibility(View.VISIBLE);
            mediaPlayLayoutSwitchChannel.setOnClickListener(this);
        }else{
            mediaPlayLayoutSwitchChannel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after initCreat inflates the function bar. Later resumes restart the
        // players only when this fragment is the activity's current one.
        if (isAddFaction) {
            lazyLoad();
            Log.e("wy", "==onResume==");
            isAddFaction = false;
        } else {
            if (((HomeAcitivty) mActivity).getCurFragmentById() instanceof I8HMediaPlayFragment) {
                for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
                    I8HVideoPlayHelper videoPlayHelper = entry.getValue();
                    if(videoPlayHelper != null) videoPlayHelper.onResume();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only when this fragment is on top: recording on the selected window stops (short clips
        // are deleted), audio is muted and its icon refreshed, talkback closes, and every window
        // is paused.
        if (((HomeAcitivty) mActivity).getCurFragmentById() instanceof I8HMediaPlayFragment) {
            stopRecord(nowSelectIndex);
            closeMonitorStatus();
            getMonitorStatus();
            if(mLiveIntercomStatus) closeTalkBack();
            for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
                I8HVideoPlayHelper videoPlayHelper = entry.getValue();
                if(videoPlayHelper != null)videoPlayHelper.pause();
            }
        }
    }

    @Override public void onDestroyView() {
        // Unregistering first keeps bus replies from reaching views that are being torn down. The
        // activity's status bar, screen-on flag and status colour are restored next.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        ((HomeAcitivty) mActivity).changeStatusBar(false);
        ((HomeAcitivty) mActivity).stopScreenLight();
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        // The second statement sits outside the if, so exitHandler is cleared whether or not
        // viewHandler was created.
        if (viewHandler != null) viewHandler.removeCallbacksAndMessages(null); exitHandler.removeCallbacksAndMessages(null);
        screenShotHandler.removeCallbacksAndMessages(null);
        if(mLiveIntercomStatus) closeTalkBack();
        // the close reply comes after this screen has left the bus, so the microphone stops here
        if(audioRecordUtil2 != null) audioRecordUtil2.stopRecordThread();
        // Stops recording, stops and releases every player, and empties videoMap and StreamData.
        destroyRelease();
        super.onDestroyView();
    }

    /**
     * Closes talkback only when it is on; called before the selection or a window's channel
     * changes.
     */
    private void destoryLiveIntercomV2() {
        if (mLiveIntercomStatus) closeTalkBack();
    }

    /**
     * The icon and flag switch on before the device answers; the 20532 reply then starts the
     * microphone or reverts both. Single-channel devices send channel 0 and others send the
     * window's channel, so an NVR window on channel 5 sends 5.
     */
    private void openTalkBack(int channel) {
        if(!mLiveIntercomStatus){
            mediaPlayLayoutTalkback.setIcon(R.mipmap.preview_talkback,R.string.talkback);
            if(mediaPlayLandscapeFuncationLayoutTalkback!=null)  mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white);
            int channelNo = mDeviceInfoBean.getChanNum() == 1? 0 : channel;
            StartVoiceCom startVoiceCom = new StartVoiceCom(mDeviceInfoBean.getOperator(), channelNo, 2, StreamData.getInstance());
            IPDirectConnectionController.getInstance().addTask(Message.obtain(null, 20532, startVoiceCom));
            mLiveIntercomStatus = true;
        }
    }

    /**
     * Switches the icon and flag off first, then queues the close request with arg2 set to the
     * selected window and the session value as its object.
     */
    private void closeTalkBack() {
        if(mLiveIntercomStatus){
            mediaPlayLayoutTalkback.setIcon(R.mipmap.preview_talkback_no,R.string.talkback);
            if(mediaPlayLandscapeFuncationLayoutTalkback!=null)  mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white_no);
            mLiveIntercomStatus = false;
            IPDirectConnectionController.getInstance().addTask(Message.obtain(null,20533,0,nowSelectIndex, mLiveIntercomResult));
        }
    }

    private void destroyRelease() {
        release();
    }

    /**
     * Each recording window goes through stopRecord so short clips are deleted as usual, then the
     * player is stopped and released. Afterwards videoMap is empty, so later lookups by index
     * return null.
     */
    private void release() {
            for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
                I8HVideoPlayHelper i8HVideoPlayHelper = entry.getValue();
                if (i8HVideoPlayHelper != null) {
                    if (i8HVideoPlayHelper.isRecord()) stopRecord(entry.getKey());
                    i8HVideoPlayHelper.stopVideo(true);
                    i8HVideoPlayHelper.release();
                }
            }
            videoMap.clear();
            StreamData.getInstance().removeAll();
    }

    /**
     * True until the first onResume has started the function bar inflation.
     */
    boolean isAddFaction = true;

    void lazyLoad() {
        // Inflates the vertical or horizontal function bar off the main thread and adds it to the
        // root once inflation finishes.
        new AsyncLayoutInflater(mActivity).inflate(DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())?R.layout.media_play_function_key_vertical_layout2:R.layout.media_play_function_key_layout2, mediaplayLayoutRoot, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override public void onInflateFinished(@NonNull View view, int resId, @Nullable ViewGroup parent) {
                // The page may have been left while the bar was inflating; its views are gone then.
                if (getView() == null) return;
                functionView = view;
                if (parent instanceof ConstraintLayout) {
                    if (view instanceof FlexboxLayout) {
                        // Each icon gets one fifth of the parent width, so a 1080 px wide parent
                        // gives 216 px per icon and five icons per row.
                        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                            View child = ((ViewGroup) view).getChildAt(i);
                            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                            layoutParams.width = parent.getWidth() / 5;
                            child.setLayoutParams(layoutParams);
                        }
                    } else if (view.findViewById(R.id.media_play_layout_icon_root) != null) {
                        View temp = view.findViewById(R.id.media_play_layout_icon_root);
                        if (temp instanceof FlexboxLayout) {
                            for (int i = 0; i < ((ViewGroup) temp).getChildCount(); i++) {
                                View child = ((ViewGroup) temp).getChildAt(i);
                                ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                                layoutParams.width = parent.getWidth() / 5;
                                child.setLayoutParams(layoutParams);
                            }
                        }
                        // When the icons sit under a nested icon root, the bar starts hidden; the
                        // full-screen button in vertical mode shows it and the close button hides
                        // it.
                        functionView.setVisibility(View.GONE);
                    }
                    ConstraintLayout.LayoutParams layoutParams;
                    if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                        // In vertical mode the bar is a fixed-height sheet pinned to the bottom,
                        // taller for NVR than for IPC; otherwise it wraps its content below the
                        // video area.
                        if(mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC) {
                            layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_260));
                        }else {
                            layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_315));
                        }
                    } else {
                        layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    }
                    layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                    if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                    } else {
                        layoutParams.topToBottom = R.id.mediaplay_layout_video_ly;
                    }
                    // Inserted at index childCount-2, so the last two existing children are drawn
                    // above the bar.
                    parent.addView(view, parent.getChildCount() - 2, layoutParams);
                    // The buttons are looked up only after the bar is attached; everything that
                    // reads them depends on this call.
                    initFunctionView(view);
                }
            }
        });
    }

    /**
     * Set by exit(); onBackPressed then returns false at once so the activity can pop this page.
     */
    private boolean isExit = false;

    /**
     * 横屏播放时的设置横屏下的控制view是否显示和初始化
     *
     * @param b 是否是横屏
     */
    private void showLandscapeFuncationFragment(boolean b) {
        // True inflates a new landscape overlay; false removes the current overlay and drops the
        // reference.
        if (b) {
            landscapeFuncation();
        } else {
            if (mLandscapeFuncationView != null) {
                mediaplayLayoutVideoLy.removeView(mLandscapeFuncationView);
                mLandscapeFuncationView = null;
            }
        }
    }

    /**
     * Toggles full screen: hides or restores the portrait chrome and rewrites the video area's
     * constraints.
     */
    private void fullScreenChange(boolean full) {
        ((HomeAcitivty) mActivity).changeStatusBar(full);
        ((HomeAcitivty) mActivity).screenCrientation(full);
        if (full) {
            if (mediaPlayLayoutFullScreen != null) mediaPlayLayoutFullScreen.setVisibility(View.GONE);
            mediaplayLayoutTitle.setVisibility(View.GONE);
            mediaplayLayoutIconRoot.setVisibility(View.GONE);
            mediaPlayLayoutChildFl.setVisibility(View.GONE);
            mediaPlayLayoutSwitchChannel.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaplayLayoutVideoLy.getLayoutParams();
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            // The video area is constrained to all four parent edges so it fills the screen.
            layoutParams.dimensionRatio = "0:0"; mediaplayLayoutVideoLy.setLayoutParams(layoutParams);
            showLandscapeFuncationFragment(full);
        } else {
            if (mediaPlayLayoutFullScreen != null) mediaPlayLayoutFullScreen.setVisibility(View.VISIBLE);
            mediaplayLayoutTitle.setVisibility(View.VISIBLE);
            mediaplayLayoutIconRoot.setVisibility(View.VISIBLE);
            mediaPlayLayoutChildFl.setVisibility(View.VISIBLE);
            // The channel switch button comes back only for NVR devices, matching init().
            if(mDeviceInfoBean != null && mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.NVR) mediaPlayLayoutSwitchChannel.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaplayLayoutVideoLy.getLayoutParams();
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToBottom = R.id.mediaplay_layout_title;
            // -1 clears the bottom and top constraints set for full screen, so the area hangs
            // under the title again; with ratio 1.6:1 a 1080 px wide area is 675 px tall.
            layoutParams.bottomToBottom = -1;
            layoutParams.topToTop = -1;
            layoutParams.dimensionRatio = "1.6:1"; mediaplayLayoutVideoLy.setLayoutParams(layoutParams);
            showLandscapeFuncationFragment(full);
        }
        // Any exception from resetting the zoom of the windows is ignored so the orientation
        // switch still completes.
        try {
            cleanAllScale();
        }catch (Exception e){

        }
    }

    /**
     * 横屏下其他功能控制view
     */
    void landscapeFuncation() {
        // Each call inflates a fresh overlay that covers the whole video area;
        // showLandscapeFuncationFragment(false) removes it again.
        new AsyncLayoutInflater(mActivity).inflate(R.layout.fragment_media_play_landscape_funcation_layout, mediaplayLayoutVideoLy, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override public void onInflateFinished(@NonNull View view, int resId, @Nullable ViewGroup parent) {
                if (parent instanceof ConstraintLayout) {
                    mLandscapeFuncationView = view;
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
                    layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                    parent.addView(mLandscapeFuncationView, layoutParams);
                    initLandscapeFunctionView(view);
                }
            }
        });
    }

    /**
     * 横屏幕下的控制view
     * @param view
     */
    void initLandscapeFunctionView(View view) {
        // The PTZ joystick starts hidden and is toggled by the PTZ button. Clicks and joystick
        // events come back to this fragment, and initLandscapeView then copies talkback, audio and
        // definition state onto the new icons.
        ImageView back = (ImageView) view.findViewById(R.id.media_play_landscape_funcation_layout_back);
        ImageView exit = (ImageView) view.findViewById(R.id.media_play_landscape_funcation_layout_exit);
        ImageView ptz = (ImageView) view.findViewById(R.id.media_play_landscape_funcation_layout_ptz);
        mediaPlayLandscapeFuncationLayoutScreenSpilt = (ImageView) view.findViewById(R.id.media_play_landscape_funcation_layout_screen_spilt);
        mediaPlayLandscapeFuncationLayoutTalkback = (ImageView) view.findViewById(R.id.media_play_landscape_funcation_layout_talkback);
        mediaPlayLandscapeFuncationLayoutMonitor = (ImageView) view.findViewById(R.id.media_play_landscape_funcation_layout_monitor);
        mediaPlayLandscapeFuncationLayoutVideo = (ImageView) view.findViewById(R.id.media_play_landscape_funcation_layout_video);
        ImageView screenShot = (ImageView) view.findViewById(R.id.media_play_landscape_funcation_layout_screen_shot);
        mediaPlayLandscapeFuncationLayoutResolution = (TextView) view.findViewById(R.id.media_play_landscape_funcation_layout_resolution);
        mediaPlayLandscapeFuncationLayoutRemotecontrol = (RemoteControlView) view.findViewById(R.id.media_play_landscape_funcation_layout_remotecontrol);
        mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.GONE);
        mediaPlayLandscapeFuncationLayoutTop = (ConstraintLayout) view.findViewById(R.id.media_play_landscape_funcation_layout_top);
        mediaPlayLandscapeFuncationLayoutTitle = (TextView) view.findViewById(R.id.media_play_landscape_funcation_layout_title);
        mediaPlayLandscapeFuncationLayoutBottom = (ConstraintLayout) view.findViewById(R.id.media_play_landscape_funcation_layout_bottom);
        mediaPlayLandscapeFuncationLayoutRight = (ConstraintLayout) view.findViewById(R.id.media_play_landscape_funcation_layout_right);
        mediaPlayLandscapeFuncationLayoutTitle.setText(TextUtils.isEmpty(mDeviceInfoBean.getDeviceName())?mDeviceInfoBean.getSerialNo():mDeviceInfoBean.getDeviceName());
        ptz.setOnClickListener(this);
        back.setOnClickListener(this);
        exit.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutScreenSpilt.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutTalkback.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutMonitor.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutVideo.setOnClickListener(this);
        screenShot.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutResolution.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutRemotecontrol.setRemoteListener(this);
        initLandscapeView();
    }

    /**
     * Binds and labels the function-bar buttons, sets default icons, and schedules the video
     * setup.
     */
    private void initFunctionView(View view) {
        if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
            mediaPlayLayoutSwitchChannel = (TextView) view.findViewById(R.id.media_play_layout_switch_channel);
            mediaPlayLayoutSwitchChannel.setOnClickListener(this);
            if(mDeviceInfoBean.getDeviceType()== I8HDeviceInfo.I8HDeviceType.IPC) mediaPlayLayoutSwitchChannel.setVisibility(View.GONE);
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
        View media_play_layout_drive = view.findViewById(R.id.media_play_layout_drive);
        if(media_play_layout_drive != null) media_play_layout_drive.setVisibility(View.GONE);
        mediaPlayLayoutShowControl = (IconTextView) view.findViewById(R.id.media_play_layout_video_show_control);
        media_play_layout_light_config = (IconTextView) view.findViewById(R.id.media_play_layout_light_config);
        mediaPlayLayoutIconLy1 = (LinearLayout) view.findViewById(R.id.media_play_layout_icon_ly1);
        mediaPlayLayoutIconLy2 = (LinearLayout) view.findViewById(R.id.media_play_layout_icon_ly2);
        mediaplayLayoutIconRoot = (ViewGroup) view.findViewById(R.id.media_play_layout_icon_root);
        mediaPlayLayoutIconLy3 = (LinearLayout) view.findViewById(R.id.media_play_layout_icon_ly3);
        mediaPlayLayoutPicFlip = (IconTextView) view.findViewById(R.id.media_play_layout_pic_flip);
        mediaPlayLayoutSmartFrame = (IconTextView) view.findViewById(R.id.media_play_layout_smartframe);
        mediaPlayLayoutSmartFrame.setIcon(R.mipmap.preview_smart, R.string.smartframe);
        mediaPlayLayoutSmartFrame.setOnClickListener(this);
        mediaPlayLayoutAlarm = (IconTextView) view.findViewById(R.id.media_play_layout_alarm);
        mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm, R.string.string_new_alarm);
        mediaPlayLayoutAlarm.setOnClickListener(this);
        mediaPlayLayoutAlarm.setVisibility(View.GONE);
        // The alarm query is sent only for single-channel devices, so the alarm button stays
        // hidden on multi-channel ones.
        if (mDeviceInfoBean.getChanNum() == 1) getAlarmSupport(20610);
        mediaPlayLayoutScreenShot.setIcon(R.mipmap.preview_screen_shot, R.string.screen_shot);
        mediaPlayLayoutPlayback.setIcon(R.mipmap.preview_playback, R.string.playback);
        mediaPlayLayoutTalkback.setIcon(R.mipmap.preview_talkback_no,R.string.talkback);
        mediaPlayLayoutMonitor.setIcon(R.mipmap.preview_monitor_no,R.string.monitor);
        mediaPlayLayoutVideo.setIcon(R.mipmap.preview_video,R.string.video);
        // The starting split is 1 for IPC and 4 otherwise; for NVR, initVideoView applies it
        // through screenSpilChange.
        if(mDeviceInfoBean.getDeviceType()== I8HDeviceInfo.I8HDeviceType.IPC){
            nowScreenSpil = 1;
        }else{
            nowScreenSpil = 4;
        }
        mediaPlayLayoutScreenSpilt.setIcon(R.mipmap.preview_screen1,R.string.screen_spilt);
        mediaPlayLayoutDefinition.setIcon(R.mipmap.preview_sd,R.string.definition_sd);
        mediaPlayLayoutColour.setIcon(R.mipmap.preview_color,R.string.colour);
        mediaPlayLayoutPtz.setIcon(R.mipmap.preview_ptz,R.string.ptz);
        mediaPlayLayoutSet.setIcon(R.mipmap.preview_set,R.string.set);
        mediaPlayLayoutShowControl.setIcon(R.mipmap.show_control,R.string.show_control);
        mediaPlayLayoutPicFlip.setIcon(R.mipmap.preview_pic_flip, R.string.pic_flip);
        media_play_layout_light_config.setIcon(R.mipmap.preview_light, R.string.light_config);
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
        mediaPlayLayoutSet.setOnClickListener(this);
        mediaPlayLayoutShowControl.setOnClickListener(this);
        media_play_layout_light_config.setOnClickListener(this);

        // Windows, smart overlays and NVR channel allocation run 300 ms later on the main thread,
        // in this order; allocationChildVideo needs the helpers that initVideoView puts in
        // videoMap.
        viewHandler = new Handler();
        viewHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initVideoView();
                initSmart();
                if (mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.NVR) allocationChildVideo();
            }
        }, 300);

    }

    /**
     * Marks the leading entries as selected: with 2 channels indices 0 and 1, with 10 channels
     * indices 0 to 3.
     */
    private void initSelectChild(List<I8HChannelInfoBean> channelInfoBeanList) {
        for (int i = 0; i <= (channelInfoBeanList.size() < 3 ? channelInfoBeanList.size() - 1 : 3); i++) {
            channelInfoBeanList.get(i).setChannelSelect(true);
        }
    }

    /**
     * Numbers the channels 1 to chanNum; a chanNum of 0 gives an empty list.
     */
    private List<I8HChannelInfoBean> creatChildList(I8HDeviceInfo deviceInfoBean) {
        List<I8HChannelInfoBean> channelInfoBeanList = new ArrayList<I8HChannelInfoBean>();
        for (int i = 1; i <= deviceInfoBean.getChanNum(); i++) {
            I8HChannelInfoBean channelInfoBean = new I8HChannelInfoBean();
            channelInfoBean.setSerialNo(deviceInfoBean.getSerialNo());
            channelInfoBean.setChannelNo(i);
            channelInfoBeanList.add(channelInfoBean);
        }
        return channelInfoBeanList;
    }

    /**
     * 按通道列表为可见的播放窗口分配通道并开始播放
     */
    private void allocationChildVideo() {
        // Walks the windows in map order and gives each visible window whose key is at most the
        // channel count the next listed channel on the sub stream. With four visible windows and
        // channels [1,2,5], windows 0 to 2 get 1, 2 and 5; window 3 passes the key check, the list
        // lookup throws, and the loop ends.
        changeSelectIndex(-1,nowSelectIndex);
        int i = 0;
        for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
            try {
                I8HVideoPlayHelper videoPlayHelper = entry.getValue();
                if (videoPlayHelper.getPlayLayout().getVisibility() == View.VISIBLE) {
                    if(entry.getKey() <= mDeviceInfoBean.getChannelList().size()){
                        startVideo(entry.getKey(), mDeviceInfoBean, mDeviceInfoBean.getChannelList().get(i),I8HVideoPlayHelper.StreamType.SUB_STREAM);
                        i++;
                    }
                }
            }catch (Exception e){
                break;
            }
        }
        showChannelName();
    }

    /**
     * 是NVR类型的设备时显示到视图上
     */
    public void showChannelName(){
        // Windows without a channel (-1) are skipped; any exception is ignored so the rest of the
        // caller's work continues.
        try {
            if(mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.NVR){
                for (I8HVideoPlayHelper videoPlayHelper : videoMap.values()) {
                    if(videoPlayHelper.getChannel() == -1) continue;
                    videoPlayHelper.getPlayLayout().setChannelName(videoPlayHelper.getChannel()+"");
                }
            }
        }catch (Exception e){

        }
    }


    @Override
    public void leftClick() {
        // Delegates to the activity's back handling, which ends in this fragment's onBackPressed.
        mActivity.onBackPressed();
        super.leftClick();
    }

    /**
     * 初始化横屏屏幕下对应的控制ui
     */
    private void initLandscapeView() {
        // Talkback state is set first. The audio icon then follows the window's volume, except on
        // NVR devices while talkback is on, where it shows muted; the resolution label shows SD
        // for the sub stream and HD otherwise.
        if (mLiveIntercomStatus) {
            mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white);
        } else {
            mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white_no);
        }
        I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if(videoPlayHelper != null) {
            if (videoPlayHelper.getVolume() ) {
                mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white);
            } else {
                mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);
            }

            if(mDeviceInfoBean != null && mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.NVR){
                if (mLiveIntercomStatus) mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);
            }

            if(videoPlayHelper.getStreamType() == I8HVideoPlayHelper.StreamType.SUB_STREAM){
                if(mediaPlayLandscapeFuncationLayoutResolution!=null) mediaPlayLandscapeFuncationLayoutResolution.setText(mActivity.getResources().getString(R.string.definition_sd));
            }else{
                if(mediaPlayLandscapeFuncationLayoutResolution!=null) mediaPlayLandscapeFuncationLayoutResolution.setText(mActivity.getResources().getString(R.string.definition_hd));
            }
        }

    }

    private void initVideoView() {
        // An IPC device gets one full-size window at index 0, selected and highlighted; it starts
        // channel 1 on the sub stream only when the preview permission is present.
        if(mDeviceInfoBean.getDeviceType()== I8HDeviceInfo.I8HDeviceType.IPC){
            View playLayoutView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_i8h_media_play_ipc_layout, null);
            ConstraintLayout root = (ConstraintLayout) playLayoutView.findViewById(R.id.mediaplay_layout_ipc);
            I8hPlayLayout playHolder = (I8hPlayLayout) playLayoutView.findViewById(R.id.mediaplay_layout_video1);
            playHolder.setOnClickListener(this);
            ConstraintLayout.LayoutParams pa = new ConstraintLayout.LayoutParams(0,0);
            pa.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            pa.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            pa.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            pa.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            root.setOnClickListener(this);
            mediaplayLayoutVideoLy.addView(playLayoutView, 0, pa );
            setVideoConfiguration(playHolder,0);
            setNowSelectIndex(0);
            changeSelectIndex(-1,nowSelectIndex);
            if(I8HPermissionUtils.checkPermissionHasPreview(mDeviceInfoBean))startVideo(0, mDeviceInfoBean, 1,I8HVideoPlayHelper.StreamType.SUB_STREAM);
        }else{
            // An NVR device gets the grid of play layouts returned by mediaPlayHelp, one helper
            // per layout in order. screenSpilChange then shows the current split and assigns
            // channels.
            View playLayoutView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_i8h_media_play_nvr_layout, null);
            mediaplayLayoutNvr = (ConstraintLayout) playLayoutView.findViewById(R.id.mediaplay_layout_nvr);
            LinkedList<I8hPlayLayout> playLayoutLinkedList = mediaPlayHelp.findViewById_setOnClickListener(playLayoutView,this);
            ConstraintLayout.LayoutParams pa = new ConstraintLayout.LayoutParams(0,0);
            pa.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            pa.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            pa.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            pa.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            mediaplayLayoutNvr.setOnClickListener(this);
            mediaplayLayoutVideoLy.addView(playLayoutView,0,pa);
            for(int i = 0;i<playLayoutLinkedList.size();i++){
                setVideoConfiguration(playLayoutLinkedList.get(i),i);
            }
            screenSpilChange(getNowScreenSpil());
            setNowSelectIndex(0);
        }
    }

    /**
     * Current split count (1, 4, 9 or 16); lastScreenSpil holds the value mediaPlayHelp returns
     * for the previous split, used when restoring.
     */
    private int nowScreenSpil = 4;
    private int lastScreenSpil;

    public void screenSpilChange(int index) {
        screenSpilChange(index, true);
    }

    private void screenSpilChange(int index, boolean flag) {
        // Refuses while any window is preparing or has queued tasks, leaving every field
        // unchanged.
        if (!checkPlayIsPrePare()) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_prepare_wait));
            return;
        }

        lastScreenSpil = mediaPlayHelp.setNowLastScreenSpil(nowScreenSpil);
        nowScreenSpil = index;

        // Leaving a double-tap single view: paused windows lose their channel so they are
        // reassigned below.
        if (isDoubleClickSplitScreen()) {
            setDoubleClickSplitScreen(false);
            cleanAllpause();
        }
        // Single view keeps the selected window. When that is not window 0, its stream type and
        // channel move to window 0, which becomes selected; a window without a channel hands over
        // the first listed channel instead.
        if (index == 1) {

            mediaPlayHelp.resetLayout(1, mediaplayLayoutNvr, nowSelectIndex);

            for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
                if (entry.getKey() != nowSelectIndex) {
                    I8HVideoPlayHelper videoPlayHelper = entry.getValue();
                    videoPlayHelper.showHide(false,true);
                } else {
                    int oldIndex = nowSelectIndex;
                    I8HVideoPlayHelper oldVideoPlayHelper = entry.getValue();
                    switch (oldIndex) {
                        case 0:
                            break;
                        default:
                            I8HVideoPlayHelper nowVideoPlayHelper = entry.getValue();
                            nowVideoPlayHelper.showHide(false,true);

                            changeSelectIndex(oldIndex,0);
                            setNowSelectIndex(0);
                            mediaPlayHelp.resetLayout(1, mediaplayLayoutNvr, nowSelectIndex);
                            videoMap.get(nowSelectIndex).setStreamType(oldVideoPlayHelper.getStreamType());
                            changeOpenDevice(oldVideoPlayHelper.getChannel() == -1?mDeviceInfoBean.getChannelList().get(0) : oldVideoPlayHelper.getChannel(),true);
                            showChannelName();
                            break;
                    }
                }
            }
            screenSpilChangeAnimationUtil();
        } else if (index == 4) {
            // Grid layouts are rejected for IPC devices with a toast.
            if(mDeviceInfoBean.getDeviceType()== I8HDeviceInfo.I8HDeviceType.IPC){
                ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.ipc_is_not_change_four_screenspil));
                return;
            }
            mediaPlayHelp.resetLayout(4, mediaplayLayoutNvr, nowSelectIndex);

            // The first index windows in map order are shown and the rest hidden.
            int i = 0;
            for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
                I8HVideoPlayHelper videoPlayHelper = entry.getValue();
                if (i < index) {
                    videoPlayHelper.showHide(true);
                } else {
                    videoPlayHelper.showHide(false,true);
                }
                i++;
            }

            // With flag set, window 0 is selected before channels are reassigned; the 9 and 16
            // branches reselect only afterwards.
            if (flag) {
                changeSelectIndex(nowSelectIndex, 0);
                setNowSelectIndex(0);
            }
            I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            // Channels are handed out consecutively from the selected window's channel, or from
            // the first one when it is not listed. With channels 1 to 6 and the selection on
            // channel 5, the four windows get 5, 6, 1 and 2, all on the sub stream.
            int lastChannelIndex = I8HPermissionUtils.getChannelIndex(mDeviceInfoBean.getChannelList(), videoPlayHelper.getChannel());
            resetVideoPlayHelperIotid(lastChannelIndex == -1 ? 0 : lastChannelIndex, true,4,true);
            cleanAllScale();
            screenSpilChangeAnimationUtil();
            showChannelName();
        } else if (index == 9) {
            if(mDeviceInfoBean.getDeviceType()== I8HDeviceInfo.I8HDeviceType.IPC){
                ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.ipc_is_not_change_four_screenspil));
                return;
            }
            mediaPlayHelp.resetLayout(9, mediaplayLayoutNvr, nowSelectIndex);

            int i = 0;
            for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
                I8HVideoPlayHelper videoPlayHelper = entry.getValue();
                if (i < index) {
                    videoPlayHelper.showHide(true);
                } else {
                    videoPlayHelper.showHide(false,true);
                }
                i++;
            }

            I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            int lastChannelIndex = I8HPermissionUtils.getChannelIndex(mDeviceInfoBean.getChannelList(), videoPlayHelper.getChannel());
            // Same assignment as the four-window case over nine windows, starting from the
            // selected window's channel position.
            resetVideoPlayHelperIotid(lastChannelIndex == -1 ? 0 : lastChannelIndex, true,9,true);
            cleanAllScale();
            screenSpilChangeAnimationUtil();

            if (flag) {
                changeSelectIndex(nowSelectIndex, 0);
                setNowSelectIndex(0);
            }
            showChannelName();
        } else if (index == 16) {
            if(mDeviceInfoBean.getDeviceType()== I8HDeviceInfo.I8HDeviceType.IPC){
                ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.ipc_is_not_change_four_screenspil));
                return;
            }
            mediaPlayHelp.resetLayout(16, mediaplayLayoutNvr, nowSelectIndex);

            int i = 0;
            for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
                I8HVideoPlayHelper videoPlayHelper = entry.getValue();
                if (i < index) {
                    videoPlayHelper.showHide(true);
                } else {
                    videoPlayHelper.showHide(false,true);
                }
                i++;
            }

            I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            int lastChannelIndex = I8HPermissionUtils.getChannelIndex(mDeviceInfoBean.getChannelList(), videoPlayHelper.getChannel());
            // Same assignment over sixteen windows; devices with fewer channels fill only as many
            // windows as they have channels.
            resetVideoPlayHelperIotid(lastChannelIndex == -1 ? 0 : lastChannelIndex, true,16,true);
            cleanAllScale();
            screenSpilChangeAnimationUtil();
            if (flag) {
                changeSelectIndex(nowSelectIndex, 0);
                setNowSelectIndex(0);
            }
            showChannelName();
        }
    }

    /**
     * Paused windows lose their channel and pause flag, so the next assignment treats them as
     * empty.
     */
    private void cleanAllpause() {
        for (I8HVideoPlayHelper videoPlayHelper : videoMap.values()) {
            if (videoPlayHelper.isPause()) {
                videoPlayHelper.setChannel(-1);
                videoPlayHelper.setPause(false);
            }
        }
    }

    /**
     * 重新设置选中的子通道
     */
    public void resetVideoPlayHelperIotid(int startChannelIndex,boolean isAutoShow) {
        // Defaults to four windows and leaves each window's stream type unchanged.
        resetVideoPlayHelperIotid(startChannelIndex,isAutoShow,4, false);
    }

    /**
     * Switches the selected window to another channel: closes talkback, stops the old stream, sets
     * the channel, stops recording, starts playing, then mutes and refreshes the definition and
     * audio icons. Returns the previous channel, or -1 when there is no selected window.
     */
    public int changeOpenDevice(int channel,boolean isAutoShow) {
        int lastChannel = -1;
        I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            if(isAutoShow) videoPlayHelper.showTextureView();
            lastChannel = videoPlayHelper.getChannel();
            if (videoPlayHelper.getDeviceInfoBean() == null) videoPlayHelper.setDeviceInfoBean(mDeviceInfoBean);
            destoryLiveIntercomV2();
            videoPlayHelper.stopVideo2(true);
            videoPlayHelper.setChannel(channel);
            stopRecord(nowSelectIndex);
            videoPlayHelper.startVideo2();
            closeMonitorStatus();
            sureDefinition(videoPlayHelper.getStreamType());
            getMonitorStatus();
        }
        return lastChannel;
    }

    /**
     * Variant for any window. stopRecord still targets the selected window, and the definition and
     * audio icons are refreshed only when the given helper is the selected one.
     */
    public int changeOpenDevice(int channel, I8HVideoPlayHelper videoPlayHelper,boolean isAutoShow) {
        int lastChannel = -1; I8HVideoPlayHelper videoPlayHelper2 = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            if(isAutoShow) videoPlayHelper.showTextureView();
            lastChannel = videoPlayHelper.getChannel();
            if (videoPlayHelper.getDeviceInfoBean() == null)videoPlayHelper.setDeviceInfoBean(mDeviceInfoBean);
            videoPlayHelper.stopVideo2(true);
            videoPlayHelper.setChannel(channel);
            stopRecord(nowSelectIndex);
            destoryLiveIntercomV2();
            closeMonitorStatus();
            getMonitorStatus();
            videoPlayHelper.startVideo2();
            if(videoPlayHelper2 != null && videoPlayHelper2.equals(videoPlayHelper)){
                sureDefinition(videoPlayHelper.getStreamType());
                getMonitorStatus();
            }
        }
        return lastChannel;
    }

    /**
     * 显示当前视频的声音状态
     */
    private void getMonitorStatus() {
        // Updates the audio icons from the selected window's volume; it does not change the audio
        // itself.
        I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            if (videoPlayHelper.getVolume()) {
                mediaPlayLayoutMonitor.setIcon(R.mipmap.preview_monitor,R.string.monitor);
                if(mediaPlayLandscapeFuncationLayoutMonitor != null)mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white);
            } else {
                mediaPlayLayoutMonitor.setIcon(R.mipmap.preview_monitor_no,R.string.monitor);
                if(mediaPlayLandscapeFuncationLayoutMonitor != null)mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);
            }
        }
    }

    /**
     * True only when a window is selected and its volume is on.
     */
    private boolean getMonitorStatus2() {
        I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            if (videoPlayHelper.getVolume()){
                return true;
            }else {
                return false;
            }
        }
        return false;
    }

    /**
     * Changes only the labels; the stream itself is switched by switchStream.
     */
    private void sureDefinition(I8HVideoPlayHelper.StreamType streamType) {
        if (streamType == I8HVideoPlayHelper.StreamType.SUB_STREAM) {
            mediaPlayLayoutDefinition.setIcon(R.mipmap.preview_sd, R.string.definition_sd);
            if(mediaPlayLandscapeFuncationLayoutResolution!=null) mediaPlayLandscapeFuncationLayoutResolution.setText(mActivity.getResources().getString(R.string.definition_sd));
        } else {
            mediaPlayLayoutDefinition.setIcon(R.mipmap.preview_hd, R.string.definition_hd);
            if(mediaPlayLandscapeFuncationLayoutResolution!=null) mediaPlayLandscapeFuncationLayoutResolution.setText(mActivity.getResources().getString(R.string.definition_hd));
        }
    }

    public void resetVideoPlayHelperIotid(int startChannelIndex, boolean isAutoShow,int splitScreen) {
        resetVideoPlayHelperIotid(startChannelIndex,isAutoShow,splitScreen, false);
    }

    /**
     * 根据选中的子通道重新设置视频源
     *
     * @param startChannelIndex
     *            开始的子通道索引
     */
    public void resetVideoPlayHelperIotid(int startChannelIndex, boolean isAutoShow,int splitScreen, boolean isSetStreamType) {
        // Fills splitScreen windows when there are enough channels, otherwise one window per
        // channel. Positions past the end wrap once by subtracting the list size, so
        // startChannelIndex has to be below the channel count.
        if (mDeviceInfoBean.getChannelList().size() >= splitScreen) {
            for (int i = 0; i < splitScreen ; i++) {
                I8HVideoPlayHelper videoPlayHelper = videoMap.get(i);
                if(isSetStreamType) videoPlayHelper.setStreamType(I8HVideoPlayHelper.StreamType.SUB_STREAM);
                int pos = startChannelIndex + i;
                int channel = pos >= mDeviceInfoBean.getChannelList().size() ? mDeviceInfoBean.getChannelList()
                        .get(pos - mDeviceInfoBean.getChannelList().size()) : mDeviceInfoBean.getChannelList().get(pos);
                changeOpenDevice(channel, videoPlayHelper,isAutoShow);
            }
        }else{
            for (int i = 0; i < mDeviceInfoBean.getChannelList().size() ; i++) {
                I8HVideoPlayHelper videoPlayHelper = videoMap.get(i);
                if(isSetStreamType) videoPlayHelper.setStreamType(I8HVideoPlayHelper.StreamType.SUB_STREAM);
                int pos = startChannelIndex + i;
                int channel = pos >= mDeviceInfoBean.getChannelList().size() ? mDeviceInfoBean.getChannelList()
                        .get(pos - mDeviceInfoBean.getChannelList().size()) : mDeviceInfoBean.getChannelList().get(pos);
                changeOpenDevice(channel, videoPlayHelper,isAutoShow);
            }
        }
    }


    /**
     * Resets the zoom on every window; a helper without a play layout would throw here.
     */
    private void cleanAllScale() {
        for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
            entry.getValue().getPlayLayout().clearScale();
        }
    }

    /**
     * True while a grid has been collapsed to one window by a double tap and can be restored by
     * setRestoreSingleScreen.
     */
    private boolean isDoubleClickSplitScreen = false;

    public boolean isDoubleClickSplitScreen() {
        return isDoubleClickSplitScreen;
    }

    public void setDoubleClickSplitScreen(boolean doubleClickSplitScreen) {
        isDoubleClickSplitScreen = doubleClickSplitScreen;
    }

    /**
     * 从双击放大的单屏恢复到之前的分屏
     *
     */
    public void setRestoreSingleScreen() {
        // Restores lastScreenSpil. The selected window stays and drops back to the sub stream if
        // it was on the main one; other windows are shown and resumed in map order until
        // nowScreenSpil-1 have been. With a previous split of 4 and window 2 selected, windows 0,
        // 1 and 3 resume.
        setDoubleClickSplitScreen(false);
        nowScreenSpil = lastScreenSpil;
        I8HVideoPlayHelper nowVideoPlayHelper = videoMap.get(nowSelectIndex);
        if (nowVideoPlayHelper != null){
            mediaPlayHelp.resetLayout(nowScreenSpil, mediaplayLayoutNvr, nowSelectIndex);
        }
        int i = 0;
        for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
            if (entry.getKey() == nowSelectIndex) {
                I8HVideoPlayHelper videoPlayHelper = entry.getValue();
                if(videoPlayHelper.getStreamType() == I8HVideoPlayHelper.StreamType.MAIN_STREAM){
                    sureDefinition(I8HVideoPlayHelper.StreamType.SUB_STREAM);
                    switchStream(false);
                }
                cleanAllScale();
            } else if (entry.getKey() != nowSelectIndex && i < nowScreenSpil-1) {
                i++;
                I8HVideoPlayHelper videoPlayHelper = entry.getValue();
                videoPlayHelper.showHide(true);
                videoPlayHelper.onResume();
            }
        }
        screenSpilChangeAnimationUtil();
        showChannelName();
    }

    /**
     * 设置单屏时
     *
     */
    public void setSingleScreen() {
        // Remembers the current split through mediaPlayHelp and enlarges the selected window.
        // Other windows are hidden and paused rather than stopped, so setRestoreSingleScreen can
        // resume them.
        setDoubleClickSplitScreen(true);
        lastScreenSpil = mediaPlayHelp.setNowLastScreenSpil(nowScreenSpil);
        nowScreenSpil = 1;
        I8HVideoPlayHelper nowVideoPlayHelper = videoMap.get(nowSelectIndex);
        if (nowVideoPlayHelper != null) {
            mediaPlayHelp.setSingleScreenResetLayout(nowVideoPlayHelper.getPlayLayout().getId(), mediaplayLayoutNvr);
        }
        for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
            if (entry.getKey() != nowSelectIndex) {
                I8HVideoPlayHelper videoPlayHelper = entry.getValue();
                videoPlayHelper.showHide(false);
                videoPlayHelper.pause();
            }
        }
        screenSpilChangeAnimationUtil();
    }

    /**
     * In landscape the overlay bars are shown again with slide-in animations and the joystick is
     * hidden; in portrait nothing happens.
     */
    private void screenSpilChangeAnimationUtil() {
        if (mActivity.getRequestedOrientation() == SCREEN_ORIENTATION_LANDSCAPE) {
            if(mediaPlayLandscapeFuncationLayoutTop!=null) mediaPlayLandscapeFuncationLayoutTop.setVisibility(View.VISIBLE);
            if(mediaPlayLandscapeFuncationLayoutBottom!=null)  mediaPlayLandscapeFuncationLayoutBottom.setVisibility(View.VISIBLE);
            if(mediaPlayLandscapeFuncationLayoutRemotecontrol!=null) mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.GONE);
            if(mediaPlayLandscapeFuncationLayoutRight!=null)  mediaPlayLandscapeFuncationLayoutRight.setVisibility(View.VISIBLE);
            AnimationUtil.showAnim(mActivity, R.anim.slide_top_to_middle, mediaPlayLandscapeFuncationLayoutTop);
            AnimationUtil.showAnim(mActivity, R.anim.slide_bottom_to_middle, mediaPlayLandscapeFuncationLayoutBottom);
            AnimationUtil.showAnim(mActivity, R.anim.slide_right_to_middle, mediaPlayLandscapeFuncationLayoutRight);
        }
    }

    public int getNowScreenSpil() {
        return nowScreenSpil;
    }

    /**
     * A missing helper throws NullPointerException, which allocationChildVideo catches to end its
     * loop.
     */
    private void startVideo(int index, I8HDeviceInfo deviceInfoBean, int channel,I8HVideoPlayHelper.StreamType streamType) {
        I8HVideoPlayHelper videoPlayHelper = videoMap.get(index);
        if (videoPlayHelper != null) {
            videoPlayHelper.setDeviceInfoBean(deviceInfoBean);
            videoPlayHelper.setChannel(channel);
            videoPlayHelper.setStreamType(streamType);
            videoPlayHelper.startVideo();
        }else{
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
    }

    /**
     * Each helper is built on the application context, reports play status and channel changes
     * back to this fragment, and is keyed by its window index.
     */
    private void setVideoConfiguration(I8hPlayLayout playLayout,int index) {
        I8HVideoPlayHelper videoPlayHelper = new I8HVideoPlayHelper(MyApplication.getInstance());
        videoPlayHelper.setPlayStatusListener(this);
        videoPlayHelper.setChannelVideoChang(this);
        videoPlayHelper.setTextureView(playLayout);
        videoMap.put(index, videoPlayHelper);
    }

    /**
     * -1 until a window is selected; lookups with -1 return null, which is why many callers
     * null-check the helper.
     */
    int nowSelectIndex = -1;

    /**
     * Moves the selection highlight by turning the root padding off on the old window and on on
     * the new one; an old index below 0 skips the first step.
     */
    private void changeSelectIndex(int oldIndex, int nowIndex) {
        if (oldIndex >= 0) {
            I8HVideoPlayHelper oldvideoPlayHelper = videoMap.get(oldIndex);
            if (oldvideoPlayHelper != null) {
                oldvideoPlayHelper.showHidePlayVideoRootPadding(false);
            }
        }
        I8HVideoPlayHelper nowvideoPlayHelper = videoMap.get(nowIndex);
        if (nowvideoPlayHelper != null) {
            nowvideoPlayHelper.showHidePlayVideoRootPadding(true);
        }
    }

    /**
     * Layout choice uses the same ladder check as lazyLoad, so both must agree on mDeviceInfoBean
     * and the model.
     */
    @Override
    public int getLayoutId() {
        return DeviceUtils.ladderControlModel(mDeviceInfoBean,getLadderControlModel())?R.layout.fragment_media_play_vertical_layout:R.layout.fragment_media_play_layout;
    }

    @Override
    public boolean onBackPressed() {
        // Checks in order: exit requested, full screen, child panel, playback still preparing.
        // Returning true keeps the page.
        if (isExit) {
            ((HomeAcitivty) mActivity).changeStatusBar(false);
            ((HomeAcitivty) mActivity).screenCrientation(false);
            return false;
        }
        // Full screen is detected by the full-screen button being hidden; a panel in the
        // full-screen container, such as the landscape split selector, closes before full screen
        // itself.
        if (mediaPlayLayoutFullScreen != null && mediaPlayLayoutFullScreen.getVisibility() == View.GONE) {
            Fragment fragment = getFragment(R.id.media_play_layout_full_fl);
            if (fragment != null) {
                removeFragment((BaseFragment) fragment, R.anim.slide_right_in, R.anim.slide_right_out);
                return true;
            } else {
                fullScreenChange(false);
                return true;
            }
        }
        Fragment fragment = getFragment(R.id.media_play_layout_child_fl);
        // The child panel gets the first chance to handle back; when it does not consume it, it is
        // removed. Closing the channel settings panel also re-shows the smart overlays 100 ms
        // later, since creatChannelEncodeFragment hid them.
        if (fragment instanceof BaseFragment) {
            if (!((BaseFragment) fragment).onBackPressed()) {
                if(fragment instanceof ChannelSet4DirectFragment){
                    exitHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ShowSmartView();
                        }
                    },100);
                }

                removeFragment((BaseFragment) fragment, R.anim.slide_down_in, R.anim.slide_down_out);
            }
            return true;
        }

        exitHandler.removeCallbacksAndMessages(null);
        // While any window is preparing, the loading view is shown and exitHandler backs out one
        // second later; earlier pending exits are cleared first so only one is queued.
        if (!checkPlayIsPrePare()) {
            mediaPlayLayoutLoding.setVisibility(View.VISIBLE);;
            exitHandler.sendEmptyMessageDelayed(0x01, 1000);
            return true;
        } else {
            mediaPlayLayoutLoding.setVisibility(View.GONE);;
        }
        return false;
    }

    /**
     * 设置色彩
     *
     * @param brigthness
     * @param contrast
     * @param saturation
     * @param hue
     */
    public void changeColour(int brigthness, int contrast, int saturation, int hue) {
        // Applies colour values to the selected window's channel; the 20485 reply reports
        // failures.
        if(mPersenter != null) mPersenter.changeColour(mDeviceInfoBean.getOperator(),videoMap.get(nowSelectIndex).getChannel(),brigthness,contrast,saturation,hue);
    }

    /**
     * Click dispatcher for portrait buttons, landscape overlay buttons and the play windows.
     */
    @Override public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.media_play_layout_full_screen:
                // In vertical mode this button only reveals the hidden function bar; otherwise it
                // enters full screen and dismisses the screenshot strip.
                if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                    if (functionView != null && functionView.getVisibility() == View.GONE) functionView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    fullScreenChange(true);
                    if (mediaPlayLayoutScreenCaptureLayout.getVisibility() == View.VISIBLE) {
                        AnimationUtil.dismissAnim(mediaPlayLayoutScreenCaptureLayout);
                        mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.media_play_landscape_funcation_layout_back:
                mActivity.onBackPressed();
                break;
            case R.id.media_play_landscape_funcation_layout_exit:
                exit();
                break;
            case R.id.media_play_layout_playback:
                // Before leaving for replay: smart overlays hidden, talkback closed, audio muted,
                // recording stopped. Replay opens on the selected window's channel, or 1 when it
                // has none, and every window is paused; 65614 resumes them.
                for(int i=0; i<videoMap.size(); i++) {
                    I8HVideoPlayHelper videoPlayHelper = videoMap.get(i);
                    videoPlayHelper.hideSmartView();
                }
                if(mLiveIntercomStatus){
                    closeTalkBack();
                }
                closeMonitorStatus();
                getMonitorStatus();
                stopRecord(nowSelectIndex);
                I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
                int channel = 1;
                if(videoPlayHelper != null && videoPlayHelper.getChannel() != -1) channel = videoPlayHelper.getChannel();
                ((HomeAcitivty) mActivity).enterI8HReplayFragment(mDeviceInfoBean, channel, getLadderControlModel());
                stopAllMedia();
                break;
            case R.id.mediaplay_layout_video1:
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
                int selectIndex;
                // In grid views a tap on a window without a channel shows a hint. A tap on another
                // window closes talkback, recording and audio on the old one before moving the
                // selection; a tap on the selected window in landscape toggles the overlay bars.
                if (nowScreenSpil == 4 || nowScreenSpil == 9 || nowScreenSpil == 16) {
                    selectIndex = mediaPlayHelp.getSelectIndex(view.getId());
                    I8HVideoPlayHelper videoPlayHelpers = videoMap.get(selectIndex);
                    if(videoPlayHelpers != null && videoPlayHelpers.getChannel() == -1){
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.confirm_whether_there_video_source_selected_split));
                    } else if (nowSelectIndex != selectIndex) {
                        destoryLiveIntercomV2();
                        changeSelectIndex(nowSelectIndex, selectIndex);
                        stopRecord(nowSelectIndex);
                        closeMonitorStatus();
                        setNowSelectIndex(selectIndex);
                        getMonitorStatus();
                        sureDefinition(videoMap.get(nowSelectIndex)==null? I8HVideoPlayHelper.StreamType.SUB_STREAM:videoMap.get(nowSelectIndex).getStreamType());
                    } else {
                        if (mActivity.getRequestedOrientation() == SCREEN_ORIENTATION_LANDSCAPE) showOrHideLandScapeUsrControl();
                    }

                } else if (nowScreenSpil == 1) {
                    if (mActivity.getRequestedOrientation() == SCREEN_ORIENTATION_LANDSCAPE) showOrHideLandScapeUsrControl();
                }
                break;
            case R.id.media_play_landscape_funcation_layout_screen_spilt:
                // The landscape split selector is refused for every IPC device.
                if(mDeviceInfoBean.getDeviceType()== I8HDeviceInfo.I8HDeviceType.IPC){
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.ipc_is_not_change_four_screenspil));
                    return;
                }
                showDeviceSplitScreenFragment(I8hDeviceSplitScreenFragment.ViewType.LANDSCAPE_SCREEN_VIEW);
                break;
            //切换分屏
            case R.id.media_play_layout_screen_spilt:
                // The portrait selector is refused for IPC devices only while the split is 1.
                if(mDeviceInfoBean.getDeviceType()== I8HDeviceInfo.I8HDeviceType.IPC && nowScreenSpil == 1){
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.ipc_is_not_change_four_screenspil));
                    return;
                }
                showDeviceSplitScreenFragment(I8hDeviceSplitScreenFragment.ViewType.VERTICAL_SCREEN_VIEW);
                break;
            case R.id.media_play_landscape_funcation_layout_talkback:
            case R.id.media_play_layout_talkback:
                if(I8HPermissionUtils.checkPermissionHasIntercom(mDeviceInfoBean)){
                    // When the rationale check fails for either entry and the permission is not
                    // yet granted, both entries are requested. The toggle below runs only once the
                    // permission is granted, and opening talkback mutes the window's own audio
                    // first.
                    if ((!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionAudio[0]) || !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionAudio[1])) && !PermissionUtils.requestPermission(mActivity, 0, (HomeAcitivty) mActivity)) {
                        PermissionUtils.requestMultiResult(mActivity, permissionAudio, new int[]{0, 1}, this);
                    }
                    if (PermissionUtils.requestPermission(mActivity, 0, (HomeAcitivty) mActivity)) {
                        if(mLiveIntercomStatus){
                            closeTalkBack();
                        }else{
                            closeMonitorStatus();
                            getMonitorStatus();
                            I8HVideoPlayHelper videoPlayHelper2 = videoMap.get(nowSelectIndex);
                            if(videoPlayHelper2 != null) openTalkBack(videoPlayHelper2.getChannel());
                        }
                    }
                }
                break;
            case R.id.media_play_landscape_funcation_layout_monitor:
            case R.id.media_play_layout_monitor:
                // The audio toggle is locked while talkback is on.
                if (mLiveIntercomStatus) {
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.talkback_open_unable_operate_monitor));
                    return;
                }
                changMonitorStatus();
                break;
            case R.id.media_play_landscape_funcation_layout_video:
            case R.id.media_play_layout_video:
                // Toggles recording on the selected window.
                I8HVideoPlayHelper videoPlayHelper3 = videoMap.get(nowSelectIndex);
                if(videoPlayHelper3 != null){
                    if(!videoPlayHelper3.isRecord()){
                        startRecord(videoPlayHelper3);
                    }else{
                        stopRecord(nowSelectIndex);
                    }
                }
                break;
            case R.id.media_play_landscape_funcation_layout_screen_shot:
            case R.id.media_play_layout_screen_shot:
                    I8HVideoPlayHelper videoPlayHelper4 = videoMap.get(nowSelectIndex); if(videoPlayHelper4 != null) screenShot(videoPlayHelper4);
                break;
            case R.id.media_play_landscape_funcation_layout_ptz:
                // With PTZ permission for the selected channel, the landscape joystick is toggled.
                if (I8HPermissionUtils.checkPermissionHasPTZ(mDeviceInfoBean, videoMap.get(nowSelectIndex).getChannel())) {
                    if (mediaPlayLandscapeFuncationLayoutRemotecontrol.getVisibility() == View.VISIBLE) {
                        mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.GONE);
                        return;
                    }
                    mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.media_play_landscape_funcation_layout_resolution:
            case R.id.media_play_layout_definition:
                I8HVideoPlayHelper videoPlayHelper5 = videoMap.get(nowSelectIndex);
                if (videoPlayHelper5 != null) {
                    // Definition changes are refused while the window is not playing, and for NVR
                    // devices unless a single window is shown. The label changes first, then the
                    // stream restarts.
                    if(videoPlayHelper5.getPlayStatus() == VideoPlayHelper.playStatus.NO_PALY){
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.change_definition_fail_video_is_play));
                        return;
                    }
                    if(nowScreenSpil != 1 && mDeviceInfoBean.getDeviceType()!= I8HDeviceInfo.I8HDeviceType.IPC){
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.only_supports_switching_hd_picture_quality_in_single_screen_mode));
                        return;
                    }
                    if (videoPlayHelper5.getStreamType() != I8HVideoPlayHelper.StreamType.SUB_STREAM) {
                        sureDefinition(I8HVideoPlayHelper.StreamType.SUB_STREAM);
                        switchStream(false);
                    } else {
                        sureDefinition(I8HVideoPlayHelper.StreamType.MAIN_STREAM);
                        switchStream(true);
                    }
                }
                break;
            case R.id.media_play_layout_colour:
                // IPC devices need the settings permission and other devices PTZ permission on the
                // channel. The state becomes OPENING and the 20484 reply decides whether the panel
                // opens.
                if(videoMap.get(nowSelectIndex) != null){
                    if(mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC){
                        if (I8HPermissionUtils.checkPermissionHasSet(mDeviceInfoBean)) {
                            childColorState =ChildFragmentOpenState.OPENING;
                            mPersenter.getColorInfo(mDeviceInfoBean.getOperator(),videoMap.get(nowSelectIndex).getChannel());
                        }
                        return;
                    }
                    if (I8HPermissionUtils.checkPermissionHasPTZ(mDeviceInfoBean, videoMap.get(nowSelectIndex).getChannel())) {
                        childColorState =ChildFragmentOpenState.OPENING;
                        mPersenter.getColorInfo(mDeviceInfoBean.getOperator(),videoMap.get(nowSelectIndex).getChannel());
                    }
                }
                break;
            case R.id.media_play_layout_ptz:
                if(videoMap.get(nowSelectIndex) != null && I8HPermissionUtils.checkPermissionHasPTZ(mDeviceInfoBean, videoMap.get(nowSelectIndex).getChannel())){
                    showPtzFragment();
                }
                break;
            case R.id.media_play_layout_set:
                if(I8HPermissionUtils.checkPermissionHasSet(mDeviceInfoBean)){
                    I8HVideoPlayHelper videoPlayHelper6 = videoMap.get(nowSelectIndex); creatChannelEncodeFragment(mDeviceInfoBean,videoPlayHelper6 != null ? videoPlayHelper6.getChannel() : 1);
                }
                break;
            case R.id.media_play_layout_close:
                if(functionView != null && functionView.getVisibility() == View.VISIBLE) functionView.setVisibility(View.GONE);
                break;
            case R.id.media_play_layout_pic_flip:
                if(I8HPermissionUtils.checkPermissionHasSet(mDeviceInfoBean)) showPicFlipFragment();
                break;
            case R.id.media_play_layout_video_show_control:
                creatI8HMediaPlayShowControlFragment();
                break;
            case R.id.media_play_layout_light_config:
                if(I8HPermissionUtils.checkPermissionHasSet(mDeviceInfoBean)) creatI8HMediaLightConfigFragment();
                break;
            case R.id.media_play_layout_smartframe:
                showSmartFragment();
                break;
            case R.id.media_play_layout_alarm:
                // The current label decides the request: the armed label sends 2 (disarm),
                // anything else sends 1 (arm).
                if (mediaPlayLayoutAlarm.getText().equals(getString(R.string.string_new_alarmon))) {
                    setAlarmOnOff(2);
                } else {
                    setAlarmOnOff(1);
                }
                break;
            case R.id.media_play_layout_switch_channel:
                showSwitchChannel();
                break;
            case R.id.media_play_layout_screen_capture_layout_img:
                mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_top, mediaPlayLayoutScreenCaptureLayout);
                // The path is copied before the dialog opens, so delete and share act on this
                // capture even if a later screenshot replaces screenCapturePath.
                String path = screenCapturePath;
                ShowLoadWindowUtil.showDialogScreenCaptureDSC(mActivity, true, path, mActivity.getResources().getString(R.string.str_delete),
                        v -> {
                            ShowLoadWindowUtil.dismiss();
                            ShowLoadWindowUtil.showMsgCSTitleNo(mActivity,mActivity.getResources().getString(R.string.str_sure_to_delete), false, mActivity.getResources().getString(R.string.cancle), v1 -> ShowLoadWindowUtil.dismiss(), mActivity.getResources().getString(R.string.sure), v12 -> {
                                ShowLoadWindowUtil.dismiss();
                                CacheUtil.deleteFile(path);
                                ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.delete_success));
                                // After deleting, the media file list is told to refresh with code
                                // 1048663.
                                LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment",Message.obtain(null,1048663));
                            });
                        },
                        mActivity.getResources().getString(R.string.share), v -> {ShowLoadWindowUtil.dismiss(); if(!TextUtils.isEmpty(path)) shareImgFile(path);},
                        mActivity.getResources().getString(R.string.cancle), v -> ShowLoadWindowUtil.dismiss());
                break;
            case R.id.media_play_layout_screen_capture_send:
                mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_top, mediaPlayLayoutScreenCaptureLayout);
                String imagePath = screenCapturePath;
                if(!TextUtils.isEmpty(imagePath)) shareImgFile(imagePath);
                break;
            case R.id.media_play_layout_video_back:
            case R.id.media_play_layout_video_title:
                exit();
                break;
        }
    }

    /**
     * Pauses every window without stopping it; startAllMedia resumes them.
     */
    private void stopAllMedia() {
        for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
            I8HVideoPlayHelper videoPlayHelper = entry.getValue();
            if(videoPlayHelper != null) videoPlayHelper.pause();
        }
    }

    private void startAllMedia() {
        for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
            I8HVideoPlayHelper videoPlayHelper = entry.getValue();
            if(videoPlayHelper != null) videoPlayHelper.onResume();
        }
    }

    /**
     * Toggles the three overlay bars with slide animations. Before the overlay is inflated the
     * fields are null, and the resulting exception is swallowed.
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
        }catch (Exception e){

        }
    }

    /**
     * 分享图片文件
     *
     * @param path 文件路径
     */
    private void shareImgFile(String path) {
        // From Android 10 (Q) the copy-based share helper is used, otherwise the direct one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            ShareFileUtils.shareFileToCopy(mActivity,path,ShareFileUtils.FileType.FILE_IMAGE);
        }else{
            ShareFileUtils.shareFile(mActivity,path,ShareFileUtils.FileType.FILE_IMAGE);
        }
    }

    /**
     * 退出此页面
     */
    public void exit() {
        // Marks the exit so onBackPressed lets the page go, then shows the loading view and backs
        // out after a delay.
        isExit = true;
        setDelayedExit();
    }

    boolean isDestroyRelease = false;
    /**
     * Each call toggles isDestroyRelease. The first call posts a back press 500 ms later and
     * returns true; a second call before the flag is reset turns it off and returns false without
     * posting.
     */
    public boolean setDelayedExit() {
        mediaPlayLayoutLoding.setVisibility(View.VISIBLE);
        if (!isDestroyRelease) {
            isDestroyRelease = true;
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    if (mActivity != null) mActivity.onBackPressed();
                }
            }, 500);
        } else {
            isDestroyRelease = false;
        }
        return isDestroyRelease;
    }

    /**
     * 显示云台控制界面
     */
    private void showPtzFragment() {
        // Created once and reused; shown only when not already attached.
        if (mMediaPTZControlFragment == null) mMediaPTZControlFragment = new I8HMediaPTZControlFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment))
            replaceFragment(mMediaPTZControlFragment, R.id.media_play_layout_child_fl, "I8HMediaPTZControlFragment", R.anim.slide_down_in, R.anim.slide_down_out);
    }

    private I8HMediaPTZControlFragment mMediaPTZControlFragment;

    /**
     * Compared with getRequestedOrientation(); 1 and 0 are Android's portrait and landscape
     * orientation values.
     */
    private final static int SCREEN_ORIENTATION_PORTRAIT = 1;
    private final static int SCREEN_ORIENTATION_LANDSCAPE = 0;

    /**
     * LinkedHashMap keeps insertion order, and initVideoView inserts windows 0 to n-1 in order, so
     * entry loops visit windows in index order; the grid and restore loops rely on this.
     */
    Map<Integer, I8HVideoPlayHelper> videoMap = new LinkedHashMap<Integer, I8HVideoPlayHelper>();

    /**
     * 开始录像
     *
     * @param videoPlayHelper
     */
    private void startRecord(I8HVideoPlayHelper videoPlayHelper) {
        // The file name comes from the serial and device name. recordFlag stays false for 3
        // seconds; stopping sooner deletes the clip instead of keeping it.
        recordPath  = FileNameUtils.creatI8HRecordFileName(mDeviceInfoBean.getSerialNo(),mDeviceInfoBean.getDeviceName());
        videoPlayHelper.setRecord(true, recordPath, 50 * 1000);
        recordFlag = false;
        recordHandler.sendEmptyMessageDelayed(1, 3000);
        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.start_video));
    }

    String recordPath = "";
    /**
     * Any message marks the current recording as long enough to keep.
     */
    Handler recordHandler = new Handler() {
        @Override public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            recordFlag = true;
        }
    };
    boolean recordFlag = false;

    /**
     * recordPath holds the most recently started recording, so the deleted file is that one's .mp4
     * under the direct-connection storage path. A kept clip triggers a refresh of the media file
     * list.
     */
    private void stopRecord(int pos) {
        I8HVideoPlayHelper videoPlayHelper = videoMap.get(pos);
        if (videoPlayHelper != null && videoPlayHelper.isRecord()) {
            videoPlayHelper.setRecord(false, "", 0);
            if (!recordFlag) {
                CacheUtil.deleteFile(FileUtils.getFileStoragePath4Direct() + recordPath + ".mp4");
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.delete_file_directly));
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.stop_video));
                LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 65567));
            }
        }
    }

    /**
     * 播放时打开关闭禁音
     */
    private void changMonitorStatus() {
        // Flips the selected window's audio and refreshes the icons.
        I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            if (!videoPlayHelper.getVolume()) {
                videoPlayHelper.opentCloseAudio(true);
            } else {
                videoPlayHelper.opentCloseAudio(false);
            }
            getMonitorStatus();
        }
    }

    /**
     * Only mutes; callers follow with getMonitorStatus to refresh the icons.
     */
    private void closeMonitorStatus() {
        I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            if (videoPlayHelper.getVolume()){
                videoPlayHelper.opentCloseAudio(false);
            }
        }
    }

    /**
     * 显示切换通道界面
     */
    private void showSwitchChannel() {
        // Created once and shown in the child container when not already attached.
        if (mMediaPlayChannelFragment == null) {
            mMediaPlayChannelFragment = new I8hMediaPlayChannelFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayChannelFragment)) {
            replaceFragment(mMediaPlayChannelFragment, R.id.media_play_layout_child_fl, "MediaPlayChannelFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    // ===================================================== 权限回调 =============================================//
    @Override public void onPermissionGranted(int requestCode) {
    }

    @Override
    public void changePlayStatus(String iotId, VideoPlayHelper.playStatus playStatus) {
    }

    /**
     * True selects the main stream, false the sub stream. A window that is not playing is left
     * untouched, and the selected window must exist or this throws.
     */
    private void switchStream(boolean isAutoShow) {
        I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper.getPlayStatus() != VideoPlayHelper.playStatus.NO_PALY) {
            videoPlayHelper.stopVideo(false);
            videoPlayHelper.setStreamType(isAutoShow ? I8HVideoPlayHelper.StreamType.MAIN_STREAM :
                    I8HVideoPlayHelper.StreamType.SUB_STREAM);
            videoPlayHelper.startVideo();
        }
    }

    /**
     * Double tap on an NVR window toggles between one window and the grid once playback is ready.
     * From single view it returns to lastScreenSpil, through setRestoreSingleScreen when the
     * single view came from a double tap.
     */
    @Override public void onFastClick(View view) {
        switch (view.getId()) {
            case R.id.mediaplay_layout_video1:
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
                if(mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.NVR){
                    if (!checkPlayIsPrePare()) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_prepare_wait));
                    } else {
                        if (nowScreenSpil == 1 && lastScreenSpil != 1) {
                            if (!isDoubleClickSplitScreen()) screenSpilChange(lastScreenSpil); else setRestoreSingleScreen();
                        } else if (nowScreenSpil != 1) {
                            setSingleScreen();
                        }
                    }
                }
                break;
        }
    }


    /**
     * Must be called before the fragment's view is created; the layout choice and initCreat read
     * it.
     */
    public void setDevice(I8HDeviceInfo i8HDeviceInfo) {
        mDeviceInfoBean = i8HDeviceInfo;
    }

    /**
     * True when no window is preparing and none has queued tasks; an empty map counts as ready.
     */
    boolean checkPlayIsPrePare() {
        for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
            if (entry.getValue().getPlayStatus() == VideoPlayHelper.playStatus.PREPARE || entry.getValue().taskPerformSize() != 0) return false;
        }
        return true;
    }

    /**
     * Timestamp of the last accepted swipe; swipes within moveTimeInterval, 2000 ms, of it are
     * refused with a toast.
     */
    private long mLastMoveTime;
    private long moveTimeInterval = 2000;

    @Override
    public void moveVideo(boolean isRight) {
        // Swipe paging over channels, accepted only for NVR devices once playback is ready.
        if(mDeviceInfoBean == null || mDeviceInfoBean.getChanNum() == 0)return;
        long nowTime = System.currentTimeMillis();

        if ((nowTime - mLastMoveTime) < moveTimeInterval) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_move_wait));
            return;
        }

        mLastMoveTime = nowTime;

        if (!checkPlayIsPrePare()) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_prepare_wait));
            return;
        }

        if(mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.NVR) {

            cleanAllOpt();

            // In grid views with more channels than windows, each shown window moves nowScreenSpil
            // positions with wraparound. With channels 1 to 6 on four windows showing 1 to 4, a
            // right swipe gives 5, 6, 1, 2 and a left swipe gives 3, 4, 5, 6; windows past the
            // split are stopped.
            if (nowScreenSpil == 4 || nowScreenSpil == 9 || nowScreenSpil == 16) {
                if(mDeviceInfoBean.getChannelList().size() > nowScreenSpil){
                    for (int i = 0; i < videoMap.size(); i++) {
                        I8HVideoPlayHelper videoPlayHelper = videoMap.get(i);
                        if(i < nowScreenSpil) {
                            int lastChannelIndex = I8HPermissionUtils.getChannelIndex(mDeviceInfoBean.getChannelList(), videoPlayHelper.getChannel());
                            // A window whose channel is not in the list keeps its channel.
                            if(lastChannelIndex != -1){
                                changeOpenDevice(isRight ? (nowScreenSpil + lastChannelIndex >= mDeviceInfoBean.getChannelList().size() ? mDeviceInfoBean.getChannelList().get((lastChannelIndex + nowScreenSpil) - mDeviceInfoBean.getChannelList().size()) : mDeviceInfoBean.getChannelList().get(lastChannelIndex + nowScreenSpil)) : (lastChannelIndex - nowScreenSpil < 0 ? mDeviceInfoBean.getChannelList().get(lastChannelIndex - nowScreenSpil + mDeviceInfoBean.getChannelList().size()) :  mDeviceInfoBean.getChannelList().get(lastChannelIndex - nowScreenSpil)), videoPlayHelper,false);
                            }
                        }else{
                            videoPlayHelper.stopVideo2(true);
                        }
                    }
                    changeSelectIndex(nowSelectIndex, 0);
                    setNowSelectIndex(0);
                }
            } else if (nowScreenSpil == 1){
                // Single view steps one channel with wraparound: with channels [1,2,5], right from
                // 5 gives 1 and left from 1 gives 5; an unlisted channel jumps to the first.
                if(mDeviceInfoBean.getChannelList().size() > 1){
                    I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
                    int lastChannelIndex = I8HPermissionUtils.getChannelIndex(mDeviceInfoBean.getChannelList(),videoPlayHelper.getChannel());
                    int channel = 1;
                    if(lastChannelIndex != -1){
                        if(isRight){
                            channel = lastChannelIndex == mDeviceInfoBean.getChannelList().size()-1? mDeviceInfoBean.getChannelList().get(0) : mDeviceInfoBean.getChannelList().get(lastChannelIndex+1);
                        }else{
                            channel = lastChannelIndex == 0? mDeviceInfoBean.getChannelList().get(mDeviceInfoBean.getChannelList().size()-1) : mDeviceInfoBean.getChannelList().get(lastChannelIndex-1);
                        }
                    }else{
                        channel = mDeviceInfoBean.getChannelList().get(0);
                    }
                    // When the selected window is not window 0, playback moves to window 0, taking
                    // the stream type and new channel with it.
                    if (nowSelectIndex != 0) {
                        videoPlayHelper.showHide(false,true);
                        changeSelectIndex(nowSelectIndex, 0);
                        mediaPlayHelp.resetLayout(1, mediaplayLayoutNvr, nowSelectIndex);
                        setNowSelectIndex(0);
                        videoMap.get(nowSelectIndex).setStreamType(videoPlayHelper.getStreamType());
                        videoMap.get(nowSelectIndex).setChannel(channel);
                    }
                    // Every other window loses its channel and is stopped, then the selected
                    // window opens the new channel.
                    for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
                        if (entry.getKey() != nowSelectIndex) {
                            I8HVideoPlayHelper oldVideoPlayHelper = entry.getValue();
                            if(oldVideoPlayHelper.getChannel() != -1) oldVideoPlayHelper.setChannel(-1);
                        }
                    }
                    setDoubleClickSplitScreen(false);
                    cleanVideoPlayHelperIotid(false);
                    changeOpenDevice(channel,true);
                }
            }
            showChannelName();
        }
    }


        /**
         * Winds down talkback, recording and audio on the selected window before its channel
         * changes.
         */
        private void cleanAllOpt() {
            destoryLiveIntercomV2();
            stopRecord(nowSelectIndex);
            closeMonitorStatus();
            getMonitorStatus();
        }

    /**
     * 停止流视频
     *
     * @param isCleanChannel 是否同时停止当前选中的视频
     */
    public void cleanVideoPlayHelperIotid(boolean isCleanChannel) {
        // Stops every other window and clears its pause flag; the selected window stops only when
        // isCleanChannel is true.
        for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
            if (entry.getKey() == nowSelectIndex) {
                if (isCleanChannel) {
                    entry.getValue().stopVideo(true);
                }
            } else {
                entry.getValue().setPause(false);
                entry.getValue().stopVideo(true);
            }
        }
    }

    @Override
    public void changeChannelVideo(int channnel, long controlId, boolean isDeviceId) {

    }

    /**
     * Creates the panel once and shows it in the child container when it is not already attached.
     */
    private void creatMediaPlayShowControlFragment() {
        if (mMediaPlayShowControlFragment == null) {
            mMediaPlayShowControlFragment = new MediaPlayShowControlFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayShowControlFragment)) {
            replaceFragment(mMediaPlayShowControlFragment, R.id.media_play_layout_child_fl, "MediaPlayShowControlFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    private I8hDeviceSplitScreenFragment mDeviceSplitScreenFragment;
    /**
     * Portrait places the split selector in the child container and landscape in the full-screen
     * container, which onBackPressed closes first.
     */
    private void showDeviceSplitScreenFragment(I8hDeviceSplitScreenFragment.ViewType viewType){
        if(mDeviceSplitScreenFragment == null){
            mDeviceSplitScreenFragment = new I8hDeviceSplitScreenFragment();
        }
        if(!FragmentCheckUtil.fragmentIsAdd(mDeviceSplitScreenFragment)){
            if(viewType == I8hDeviceSplitScreenFragment.ViewType.VERTICAL_SCREEN_VIEW){
                mDeviceSplitScreenFragment.setViewType(viewType);
                replaceFragment(mDeviceSplitScreenFragment, R.id.media_play_layout_child_fl, "I8hDeviceSplitScreenFragment");
            }else{
                mDeviceSplitScreenFragment.setViewType(viewType);
                replaceFragment(mDeviceSplitScreenFragment, R.id.media_play_layout_full_fl, "I8hDeviceSplitScreenFragment");
            }
        }
    }

    /**
     * Acts only when chanNum is at least maxCount. A changed channel is set and restarted on the
     * selected window and its previous channel is returned; -1 means nothing changed. The
     * preparing toast does not stop the switch.
     */
    public int updataSelectChannel(I8HChannelInfoBean channelInfoBean, int maxCount) {
        if (mDeviceInfoBean != null){
            if (mDeviceInfoBean.getChanNum() >= maxCount) {
                I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
                if(videoPlayHelper == null) return -1;
                if(videoPlayHelper.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE) ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_prepare_wait));
                if(videoPlayHelper.getChannel() != channelInfoBean.getChannelNo()){
                    int lastChannel = videoPlayHelper.getChannel();
                    videoPlayHelper.setChannel(channelInfoBean.getChannelNo());
                    changeOpenDevice(channelInfoBean.getChannelNo(), false);
                    showChannelName();
                    return lastChannel;
                }
            }
        }
        return -1;
    }

    /**
     * Clears its own queue first. what 0 takes a cover and reschedules the timer; any message also
     * hides the screenshot strip. The 3-second message posted by screenShot is also what 0, so it
     * both hides the strip and takes a cover.
     */
    Handler screenShotHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            screenShotHandler.removeCallbacksAndMessages(null);
            if (msg.what == 0) {
                screenShotCover();
            }
            if (mediaPlayLayoutScreenCaptureLayout.getVisibility() == View.VISIBLE) {
                mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_top, mediaPlayLayoutScreenCaptureLayout);
            }
        }
    };

    /**
     * 定时截取设备封面，已有封面时间隔更长
     */
    private void delayedScreenShot() {
        // Replaces any pending timer: 60 seconds when a cover file for this serial exists, 1
        // second otherwise.
        screenShotHandler.removeCallbacksAndMessages(null);
        if (!TextUtils.isEmpty(FileNameUtils.containScreenShotCoverFileName(mDeviceInfoBean.getSerialNo()))) {
            screenShotHandler.sendEmptyMessageDelayed(0, 60000);
        } else {
            screenShotHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private void screenShotCover() {
        screenShotCover(true);
    }

    /**
     * Captures only when the selected window is in PREPARE_PLAY. A result of 0 deletes older cover
     * files other than the new one and tells the device list to refresh with 65666; when isDelayed
     * is set the timer restarts even after an exception.
     */
    private void screenShotCover(boolean isDelayed) {
        try {
            I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            if (videoPlayHelper.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY) {
                String coverPath = FileNameUtils.creatScreenShotCoverFileName(mDeviceInfoBean.getSerialNo());
                if (videoPlayHelper.screenShot(new File(coverPath), mDeviceInfoBean.getOperator()) == 0) {
                    FileNameUtils.deleteContainScreenShotCoverFileName(mDeviceInfoBean.getSerialNo(), coverPath);
                    LiveDataBusController.getInstance().sendBusMessage("I8HDeviceFragment", Message.obtain(null, 65666));
                }
            }
        } catch (Exception e) {

        } finally {
            if (isDelayed) delayedScreenShot();
        }
    }

    /**
     * 获取预置点截图的本地路径
     */
    public String getLocalCaptureURL(int presetIndex) {
        // Same path rules as screenShotCruise but without capturing: the user id, or "0" with no
        // user; the serial for IPC and serial*channel for NVR, so serial ABC on channel 2 gives
        // "ABC*2". With no user an NVR path uses only the channel. Exceptions leave the empty
        // string.
        String capturePath = "";
        try {
            I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            if (UserInfoController.getInstance().getUserInfoBean() != null) {
                if (mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC) {
                    capturePath = FileNameUtils.creatScreenShotCruiseFileName(UserInfoController.getInstance().getUserInfoBean().getUserId(), mDeviceInfoBean.getSerialNo(), presetIndex);
                } else {
                    capturePath = FileNameUtils.creatScreenShotCruiseFileName(UserInfoController.getInstance().getUserInfoBean().getUserId(), mDeviceInfoBean.getSerialNo() + "*" + videoPlayHelper.getChannel(), presetIndex);
                }
            } else {
                if (mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC) {
                    capturePath = FileNameUtils.creatScreenShotCruiseFileName("0", mDeviceInfoBean.getSerialNo(), presetIndex);
                } else {
                    capturePath = FileNameUtils.creatScreenShotCruiseFileName("0", "" + videoPlayHelper.getChannel(), presetIndex);
                }
            }
        } catch (Exception e) {

        }
        return capturePath;
    }

    /**
     * 截取预置点图片，失败时返回空串
     */
    private String screenShotCruise(int presetIndex) {
        // Captures only when the selected window is in PREPARE_PLAY; a non-zero capture result or
        // any exception returns an empty string, which setPreset treats as failure.
        String capturePath = "";
        try {
            I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            if (videoPlayHelper.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY) {
                if (UserInfoController.getInstance().getUserInfoBean() != null) {
                    if (mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC) {
                        capturePath = FileNameUtils.creatScreenShotCruiseFileName(UserInfoController.getInstance().getUserInfoBean().getUserId(), mDeviceInfoBean.getSerialNo(), presetIndex);
                    } else {
                        capturePath = FileNameUtils.creatScreenShotCruiseFileName(UserInfoController.getInstance().getUserInfoBean().getUserId(), mDeviceInfoBean.getSerialNo() + "*" + videoPlayHelper.getChannel(), presetIndex);
                    }
                } else {
                    if (mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC) {
                        capturePath = FileNameUtils.creatScreenShotCruiseFileName("0", mDeviceInfoBean.getSerialNo(), presetIndex);
                    } else {
                        capturePath = FileNameUtils.creatScreenShotCruiseFileName("0", "" + videoPlayHelper.getChannel(), presetIndex);
                    }
                }
                if (videoPlayHelper.screenShot(new File(capturePath), mDeviceInfoBean.getOperator()) != 0) {
                    capturePath = "";
                }
            }
        } catch (Exception e) {
            capturePath = "";
        }
        return capturePath;
    }

    /**
     * 截图
     *
     * @param videoPlayHelper
     */
    private void screenShot(I8HVideoPlayHelper videoPlayHelper) {
        // Proceeds only when PermissionUtils reports the requested permissions granted. A result
        // of 0 refreshes the media list and the media store; a failure code other than -1 is
        // appended to the toast.
        if (PermissionUtils.requestMultiPermissions(mActivity, new int[]{6, 7}, this)) {
            String shotPath = FileNameUtils.creatScreenShotFileName(mDeviceInfoBean.getSerialNo(), mDeviceInfoBean.getDeviceName());
            int result = videoPlayHelper.screenShot(new File(shotPath), mDeviceInfoBean.getOperator());
            if (result == 0) {
                LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 65567));
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_success));
                CacheUtil.updateMediaStore(mActivity, shotPath);
                // The preview strip appears only in portrait and is hidden by screenShotHandler 3
                // seconds later.
                if (mActivity.getRequestedOrientation() == SCREEN_ORIENTATION_PORTRAIT) {
                    mediaPlayLayoutScreenCaptureLayout.setVisibility(View.VISIBLE);
                    AnimationUtil.showAnim(mActivity, R.anim.anim_translate_from_y_to_y, mediaPlayLayoutScreenCaptureLayout);
                    screenShotHandler.sendEmptyMessageDelayed(0, 3000);
                    screenCapturePath = shotPath;
                    Bitmap bitmap = BitmapFactory.decodeFile(shotPath);
                    mediaPlayLayoutScreenCaptureImg.setImageBitmap(bitmap);
                }
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_fail) + (result == -1 ? "" : String.valueOf(result)));
            }
        }
    }

    /**
     * 显示通道设置界面
     */
    private void creatChannelEncodeFragment(I8HDeviceInfo deviceInfo, int channel) {
        // Hides the smart overlays of every window; onBackPressed shows them again after this
        // panel closes.
        for (int i = 0; i < videoMap.size(); i++) {
            videoMap.get(i).hideSmartView();
        }
        if (channelSet4DirectFragment == null) {
            channelSet4DirectFragment = new ChannelSet4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(channelSet4DirectFragment)) {
            channelSet4DirectFragment.setI8HDeviceInfo(deviceInfo);
            channelSet4DirectFragment.setCurChannel(channel);
            replaceFragment(channelSet4DirectFragment, R.id.media_play_layout_child_fl, "ChannelSet4DirectFragment");
        }
    }

    /**
     * Created once and reused; the panel is added only when not already attached.
     */
    private void creatI8HMediaPlayShowControlFragment() {
        if (i8HMediaPlayShowControlFragment == null) {
            i8HMediaPlayShowControlFragment = new I8HMediaPlayShowControlFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(i8HMediaPlayShowControlFragment)) {
            replaceFragment(i8HMediaPlayShowControlFragment, R.id.media_play_layout_child_fl, "I8HMediaPlayShowControlFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    /**
     * Created once and reused; the panel is added only when not already attached.
     */
    private void creatI8HMediaLightConfigFragment() {
        if (i8HMediaLightConfigFragment == null) {
            i8HMediaLightConfigFragment = new I8HMediaLightConfigFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(i8HMediaLightConfigFragment)) {
            replaceFragment(i8HMediaLightConfigFragment, R.id.media_play_layout_child_fl, "I8HMediaLightConfigFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    /**
     * Path of the last portrait screenshot, read by the preview strip's share and delete actions.
     */
    private String screenCapturePath = "";

    /**
     * Smart frames are drawn only when the panel is first created; later taps just show the panel
     * again.
     */
    private void showSmartFragment() {
        if (i8HMediaPlaySmartFragment == null) {
            i8HMediaPlaySmartFragment = new I8HMediaPlaySmartFragment();
            showSmartFrame();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(i8HMediaPlaySmartFragment)) {
            replaceFragment(i8HMediaPlaySmartFragment, R.id.media_play_layout_child_fl, "I8HMediaPlaySmartFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    private void showPicFlipFragment() {
        if (i8HMediaPlayPictureFlipFragment == null) {
            i8HMediaPlayPictureFlipFragment = new I8HMediaPlayPictureFlipFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(i8HMediaPlayPictureFlipFragment)) {
            replaceFragment(i8HMediaPlayPictureFlipFragment, R.id.media_play_layout_child_fl, "I8HMediaPlayPictureFlipFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    /**
     * Single view draws the frame on the selected window; grid views draw it on every window in
     * index order.
     */
    public void showSmartFrame() {
        if(nowScreenSpil == 1) {
            I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            int[] resolution = videoPlayHelper.getVideoResolution();
            videoPlayHelper.getPlayLayout().showSmartFrameView(resolution);
        }else {
            for (int i = 0; i < videoMap.size(); i++) {
                I8HVideoPlayHelper videoPlayHelper = videoMap.get(i);
                int[] resolution = videoPlayHelper.getVideoResolution();
                videoPlayHelper.getPlayLayout().showSmartFrameView(resolution);
            }
        }
    }

    /**
     * Draws the frames, then applies the locally saved rule and result switches for this serial
     * through the same messages the panels send.
     */
    public void initSmart() {
        Log.e("wy","==initSmart==");
        showSmartFrame();
        SmartBean smartBean = getMapBean();
        boolean ruleFlag = smartBean.isRule();
        boolean resultFlag = smartBean.isResult();
        // 按本地保存的智能开关状态设置各视频
        if(ruleFlag) {
            Message message = Message.obtain(null, 65797, true);
            handleMessage(message);
        }
        if(resultFlag) {
            Message message1 = Message.obtain(null, 65798, true);
            handleMessage(message1);
        }
    }

    /**
     * Reads the saved map and copies the entry whose key equals this device's serial; a missing
     * entry leaves a default bean. Exceptions are printed and the default is returned.
     */
    public SmartBean getMapBean() {
        SmartBean smartBean = new SmartBean();
        try {
            if (SharedPreferencesUtils.contains(MyApplication.getInstance(), "smart", StringConstantResource.SHAREDPREFERENCES_NAME)) {
                HashMap<String, SmartBean> hashMap = SharedPreferencesUtils.getHashMapData("smart", SmartBean.class,
                        StringConstantResource.SHAREDPREFERENCES_NAME);
                if (hashMap != null && hashMap.size() > 0) {
                    for (Map.Entry<String, SmartBean> SmartBeanEntry : hashMap.entrySet()) {
                        if (SmartBeanEntry.getKey().equals(mDeviceInfoBean.getSerialNo())) {
                            smartBean.setDeviceID(SmartBeanEntry.getValue().getDeviceID());
                            smartBean.setRule(SmartBeanEntry.getValue().isRule());
                            smartBean.setResult(SmartBeanEntry.getValue().isResult());
                        }
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return smartBean;
    }

    /**
     * Shows overlays on the selected window in single view, otherwise on every window.
     */
    public void ShowSmartView() {
        if(nowScreenSpil == 1){
            videoMap.get(nowSelectIndex).showSmartView();
        }else {
            for (int i=0; i<videoMap.size(); i++) {
                I8HVideoPlayHelper videoPlayHelper = videoMap.get(i);
                videoPlayHelper.showSmartView();
            }
        }
    }

    /**
     * 获取当前选中的通道
     * @return
     */
    public int getCurChannel() {
        // Falls back to channel 1 when no window is selected.
        I8HVideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        return videoPlayHelper!=null?videoPlayHelper.getChannel():1;
    }

    /**
     * 获取OSD
     */
    public void getOSDInfo(int channel){
        // Request code 20598 tags the reply; the device's channel count is sent along.
        if(mPersenter == null) return;
        mPersenter.getOSDInfo(mDeviceInfoBean.getOperator(),channel,mDeviceInfoBean.getChanNum(), 20598);
    }

    /**
     * 设置OSD
     */
    public void setOSDInfo(int channel, JSONObject jsonObject){
        if(mPersenter == null) return;
        // Request code 20599 tags the reply to this settings update.
        mPersenter.setOSDInfo(mDeviceInfoBean.getOperator(),channel,20599,jsonObject);
    }

    /**
     * 获取光配置信息
     */
    public void getLightConfig(int channel){
        if(mPersenter == null) return;
        // Request code 20600 tags the reply to this query.
        mPersenter.getLightConfig(mDeviceInfoBean.getOperator(),channel,mDeviceInfoBean.getChanNum(), 20600);
    }

    /**
     * 设置光配置信息
     */
    public void setLightConfig(int channel, LightConfigResultBean lightConfigResultBean){
        if(mPersenter == null) return;
        // Request code 20601 tags the reply to this settings update.
        mPersenter.setLightConfig(mDeviceInfoBean.getOperator(),channel,mDeviceInfoBean.getChanNum(), 20601, lightConfigResultBean);
    }

    /**
     * 获取镜像翻转
     */
    public void getMirrorFlip(int channel){
        if(mPersenter == null) return;
        // Request code 20608 tags the reply to this query.
        mPersenter.getMirrorFlip(mDeviceInfoBean.getOperator(),channel,mDeviceInfoBean.getChanNum(), 20608);
    }

    /**
     * 设置镜像翻转
     */
    public void setMirrorFlip(int channel, MirrorFlipbean mirrorFlipbean){
        if(mPersenter == null) return;
        // Request code 20609 tags the reply; handleMessage closes the flip panel on success.
        mPersenter.setMirrorFlip(mDeviceInfoBean.getOperator(),channel,mDeviceInfoBean.getChanNum(), 20609, mirrorFlipbean);
    }

    /**
     * 获取布防状态
     */
    public void getAlarmSupport(int requestCode){
        if(mPersenter == null) return;
        // Always queries channel 1; the caller's request code picks the first (20610) or second
        // (20611) stage in handleMessage.
        mPersenter.getAlarmSupport(mDeviceInfoBean.getOperator(),1, requestCode);
    }

    /**
     * 设置布防撤防
     */
    public void setAlarmOnOff(int onoff){
        if(mPersenter == null) return;
        // 1 sends code 20612 and any other value 20613; handleMessage updates the alarm icon from
        // the matching reply.
        mPersenter.setAlarmOnOff(mDeviceInfoBean.getOperator(),1, onoff == 1 ? 20612 : 20613, onoff);
    }
}
