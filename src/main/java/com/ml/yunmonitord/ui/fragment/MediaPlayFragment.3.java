package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomV2;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.SmartBean;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AudioManagerUtil;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ShockUtil;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.IconTextView;
import com.ml.yunmonitord.view.RemoteControlView2;
import com.ml.yunmonitord.view.VideoPlayHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaPlayFragment extends BasePresenterFragment<MediaPlayFragmentPersenter> implements RemoteControlView2.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, VideoPlayHelper.GetScreenListener {

    LinearLayout mediaPlayLayoutIconLy1;

    LinearLayout mediaPlayLayoutIconLy2;


    LinearLayout mediaPlayLayoutIconLy3;

    ViewGroup mediaplayLayoutIconRoot;

    IconTextView mediaPlayLayoutPlayback;

    IconTextView mediaPlayLayoutScreenShot;
    IconTextView mediaPlayLayoutTalkback;
    IconTextView mediaPlayLayoutMonitor;
    IconTextView mediaPlayLayoutVideo;

    /**
     * 布防撤防
     */
    IconTextView mediaPlayLayoutAlarm;

    IconTextView mediaPlayLayoutPtz;

    IconTextView mediaPlayLayoutScreenSpilt;

    IconTextView mediaPlayLayoutDefinition;

    IconTextView mediaPlayLayoutColour;

    IconTextView mediaPlayLayoutSet;

    IconTextView mediaPlayLayoutSmartFrame;

    IconTextView media_play_layout_light_config;

    private IconTextView mediaPlayLayoutDrive;
    private IconTextView mediaPlayLayoutPicFlip;

    private IconTextView mediaPlayLayoutShowControl;


    @BindView(R.id.media_play_layout_switch_channel)
    TextView mediaPlayLayoutSwitchChannel;



    private ImageView mediaPlayLandscapeFuncationLayoutTalkback; //横屏下的对讲按钮

    private ImageView mediaPlayLandscapeFuncationLayoutMonitor; //横屏下的监听按钮
    private TextView mediaPlayLandscapeFuncationLayoutResolution; //横屏下的显示清晰度
    private ImageView mediaPlayLandscapeFuncationLayoutScreenSpilt; //横屏下的分屏按钮

    public enum ChildFragmentOpenState {
        CLOSE, //关闭
        OPENING, //打开中
        OPENED  //已经打开
    }

    private Map<Integer, VideoPlayHelper> videoMap = new LinkedHashMap<>();

    private DeviceInfoBean mDeviceInfoBean;

    private LiveIntercomV2 mLiveIntercomV2;

    private boolean mLiveIntercomStatus = false;  //对讲是否打开


    private ChildFragmentOpenState childColorState = ChildFragmentOpenState.CLOSE; //颜色fragment是否打开


    private ArrayList<DeviceInfoBean> deviceChildList; //设备的通道列表

    Handler talkBackHandler;

    private boolean isAddFaction;


    private boolean isExit = false;

    private int nowSelectIndex = 0; //当前的选择窗口

    private int nowScreenSpil = 4; //当前的窗口数量

    private ImageView landscapePressTalkback;

    private TextView landscapeShowTalk;

    private ConstraintLayout landscapeTalkImageCl;

    int initTalkCount;

    int talkImageCount; //显示麦克风播报声音次数

    //是否初始化好了对讲
    boolean initflag;

    int currentVoiceCall;

    public int deviceGroupType;

    /**
     * Sets up intercom before it can be used. initflag stays false, so the hold-to-talk touch
     * handler ignores presses until talkInitOk runs. The microphone is disabled first, so nothing
     * is sent while the session is still being prepared.
     */
    void initOpenTalkBack() {

        initflag = false;
        AudioManagerUtil.disableMicrophone(AudioManagerUtil.getAudioManager(mActivity));

        if (landscapeShowTalk != null) {
            landscapeShowTalk.setText(mActivity.getResources().getString(R.string.intercom_preparation));
            landscapeShowTalk.setVisibility(View.VISIBLE);
            // Message 2 is queued only when the landscape hint text exists. talkInitOk and
            // ACTION_DOWN later remove it with removeMessages(2).
            talkBackHandler.sendEmptyMessageDelayed(2, 250);
        }
    }

    void initCloseTalkBack() {
        AudioManagerUtil.enableMicrophone(AudioManagerUtil.getAudioManager(mActivity));
        liveIntercomError();
    }

    /**
     * Runs when the intercom session reports it is ready. It records the current voice-call state
     * and then enables press-to-talk 100 ms later.
     */
    void talkInitOk() {
        currentVoiceCall = AudioManagerUtil.currentVoiceCall(AudioManagerUtil.getAudioManager(mActivity));

        talkBackHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Press-to-talk only takes effect once this flag is set. liveIntercomError clears
                // it again.
                initflag = true;

                closeMonitorFromIntercom();
                if (landscapeShowTalk != null) {
                    talkBackHandler.removeMessages(2);
                    landscapeShowTalk.setText(mActivity.getResources().getString(R.string.press_and_hold_talk));
                    landscapeShowTalk.setVisibility(View.VISIBLE);
                }
                // The device audio is unmuted and the microphone disabled, so at rest the user
                // hears the device and sends nothing. Pressing the button reverses both.
                setMute(false);
                AudioManagerUtil.disableMicrophone(AudioManagerUtil.getAudioManager(mActivity));
            }
        }, 100);
    }


    private void initLandscapeTalkback() {
        // Hold-to-talk: pressing unmutes the microphone and mutes device audio, releasing restores
        // listen-only. Every touch is consumed, even before intercom is ready, so nothing else on
        // this view gets the event.
        landscapePressTalkback.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.landscape_press_talkback && initflag) {
                    switch (motionEvent.getAction()) {

                        case MotionEvent.ACTION_DOWN: {

                            // Device audio is muted while the user talks, so the speaker output is
                            // not picked up by the microphone.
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
                                // Message 3 starts the repeating microphone level hint. The
                                // counters are reset on ACTION_UP and on error.
                                talkBackHandler.sendEmptyMessageDelayed(3, 250);
                            }
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                            if (landscapeTalkImageCl != null) {
                                landscapeTalkImageCl.setVisibility(View.GONE);
                            }
                            // A null token removes every pending message and runnable on this
                            // handler. That includes a pending talkInitOk runnable, so releasing
                            // the button before it fires leaves initflag false.
                            talkBackHandler.removeCallbacksAndMessages(null);
                            // landscapeShowTalk is used here without a null check. This is reached
                            // only when initflag is true, which requires the landscape layout to
                            // have been set up.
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
        // Closes intercom state and hides all of its UI. It also serves as the common teardown
        // path for initCloseTalkBack. Each view is null-checked, so it can run before the
        // landscape layout exists.
        initflag = false;
        // Clears queued hint updates and any pending talkInitOk runnable, so a late runnable
        // cannot set initflag back to true after an error.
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
     * Device audio mute on the intercom session. This does nothing when no intercom object exists.
     */
    public void setMute(boolean status) {
        if (mLiveIntercomV2 != null) {
            mLiveIntercomV2.setMute(status);
        }
    }



    /**
     * Syncs the landscape buttons with the selected window's state. The talk and monitor image
     * views must already be bound, because they are not null-checked.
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
            // Only the exact volumes 1 and 0 change the icon. Any other value leaves the previous
            // monitor icon unchanged.
            if (volume == 1) {
                mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white);
            } else if (volume == 0) {
                mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);
            }

            // Stream 1 is labelled SD and any other value HD. When no helper exists for the
            // selected window, the resolution label is left as it was.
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


    private void changScreenSpil() {
        // The icon shows the layout a tap would switch to: in 4-window mode it shows the
        // single-window icon, and the reverse. The resolution label is made visible only when
        // leaving 4-window mode.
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
     * This must be called before the view is created, because onCreateView and initFunctionView
     * read mDeviceInfoBean without a null check. If the serial is unknown, the result depends on
     * the device list controller.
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

        isExit = false;
        isAddFaction = true;

        // Registers under a fixed key, so a second live instance of this fragment would use the
        // same key.
        LiveDataBusController.getInstance().addRegister("MediaPlayFragment", this, null);

        childColorState = ChildFragmentOpenState.CLOSE;

        //左上角的返回按钮和设备标题
        if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
            view.findViewById(R.id.media_play_layout_video_back).setOnClickListener(this);

            TextView deviceNameTextView =  (TextView) view.findViewById(R.id.media_play_layout_video_title);
            deviceNameTextView.setText(TextUtils.isEmpty(mDeviceInfoBean.deviceNickName) ? mDeviceInfoBean.deviceName : mDeviceInfoBean.deviceNickName);
            deviceNameTextView.setOnClickListener(this);
        }

        return view;

    }

    private void initFunctionView(View view) {

        // Any exception in here is swallowed. A missing view or a null device leaves the rest of
        // the setup undone and gives no error.
        try {
            //云梯模式：切换通道和关闭按钮
            if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                mediaPlayLayoutSwitchChannel = (TextView) view.findViewById(R.id.media_play_layout_switch_channel);
                mediaPlayLayoutSwitchChannel.setOnClickListener(this);

                // Device type 1 gets no channel switcher, and it is also forced to a single window
                // below.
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
            DeviceUtils.DeviceTypeForPK deviceTypeForPK = DeviceUtils.getDeviceTypeForPk(mDeviceInfoBean);
            // Only MINIONS devices show the drive button, and only they fetch its state. They also
            // hide the show-control button further down.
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
            // The alarm button starts hidden. For group type 1, a support query is sent, and its
            // result decides what happens next.
            mediaPlayLayoutAlarm.setVisibility(View.GONE);
            if (deviceGroupType == 1) {
                getAlarmSupport(66560, "frmDevicePara");
            }

            mediaPlayLayoutScreenShot.setIcon(R.mipmap.preview_screen_shot, R.string.screen_shot);
            mediaPlayLayoutPlayback.setIcon(R.mipmap.preview_playback, R.string.playback);
            mediaPlayLayoutTalkback.setIcon(R.mipmap.preview_talkback_no, R.string.talkback);
            mediaPlayLayoutMonitor.setIcon(R.mipmap.preview_monitor_no, R.string.monitor);
            mediaPlayLayoutVideo.setIcon(R.mipmap.preview_video, R.string.video);

            // Single-window layout for device type 1 and for HVR. Every other device starts with 4
            // windows.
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


            // Group type 2 hides the image, settings, lighting, smart-frame and flip controls.
            // Their click listeners stay attached.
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

            initVideoView();

            // Only device type 0 loads channels. Cached children are filtered and assigned to
            // windows. Otherwise they are fetched, and clicks stay blocked until the result
            // arrives.
            if (mDeviceInfoBean.getDeviceType() == 0) {   //查看是否有设备的通道信息

                List<DeviceInfoBean> childDeviceInfoBeans = DeviceListController.getInstance().getChildDeviceInfoBean(mDeviceInfoBean.getDeviceId());


                if (childDeviceInfoBeans != null && childDeviceInfoBeans.size() > 0) {
                    // This cast assumes the controller returns an ArrayList. Any other List type
                    // throws, and the surrounding catch swallows the error.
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
     * Builds a JSON body with Type 0 and Dev and Ch fixed at 1, plus an empty SmartBean. The
     * presenter is also given the body's length in chars. This does nothing before the presenter
     * exists.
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
     * The Type argument selects the request code: 1 uses 66562 and any other value uses 66563. The
     * same JSON shape as getAlarmSupport is sent under the frmGetAlarmInfo command.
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
            int requestCode = 66563;
            if (request == 1) {
                //alarm_ctrl  请求操作码
                requestCode = 66562;
            }
            mPersenter.setAlarmOnOff(mDeviceInfoBean.getDeviceId(), "frmGetAlarmInfo", toJson, toJson.length(), requestCode);
        }
    }

}
