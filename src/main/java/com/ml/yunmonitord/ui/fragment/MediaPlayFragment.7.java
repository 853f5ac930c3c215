package com.ml.yunmonitord.ui.fragment;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.help.MediaPlayHelp;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AnimationUtil;
import com.ml.yunmonitord.util.CacheUtil;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.MemorySizeUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.RemoteControlView2;
import com.ml.yunmonitord.view.VideoPlayHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/*
 * 多窗口多通道预览界面
 */
public class MediaPlayFragment extends BasePresenterFragment<MediaPlayFragmentPersenter> implements RemoteControlView2.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, VideoPlayHelper.GetScreenListener {

    Handler screenShotHandler;

    private DeviceInfoBean mDeviceInfoBean;

    private ArrayList<DeviceInfoBean> deviceChildList;

    private MediaPlayHelp mediaPlayHelp;


    private ConstraintLayout mediaPlayLandscapeFuncationLayoutTop;
    private RemoteControlView2 mediaPlayLandscapeFuncationLayoutRemotecontrol;
    private ConstraintLayout mediaPlayLandscapeFuncationLayoutBottom;
    private ConstraintLayout mediaPlayLandscapeFuncationLayoutRight;
    @BindView(R.id.media_play_layout_screen_capture_layout)
    ConstraintLayout mediaPlayLayoutScreenCaptureLayout;
    @BindView(R.id.media_play_layout_screen_capture_img)
    ImageView mediaPlayLayoutScreenCaptureImg;


    private ConstraintLayout mediaplayLayoutNvr;

    /**
     * Keys are window ids. Insertion order decides which windows are shown first in a grid and
     * which are resumed on restore.
     */
    private Map<Integer, VideoPlayHelper> videoMap = new LinkedHashMap<>();

    private String path = "";

    private boolean ifRemotecontrolHideByUser = false;

    private String screenCapturePath = "";

    private int nowSelectIndex = 0;

    private int nowScreenSpil = 4;

    private int lastScreenSpil = 1;

    private void screenShot(VideoPlayHelper videoPlayHelper) {
        // When the permissions are not yet granted, this returns false and nothing is captured;
        // the user has to try again after granting.
        if (PermissionUtils.requestMultiPermissions(mActivity, new int[]{6, 7}, this)) {
            // An empty nickname falls back to the device name for the file name.
            String name = TextUtils.isEmpty(mDeviceInfoBean.getDeviceNickName()) ? mDeviceInfoBean.getDeviceName() : mDeviceInfoBean.getDeviceNickName();
            String maxDefinitionScreenShotFileName;
            maxDefinitionScreenShotFileName = FileNameUtils.creatScreenShotFileName(mDeviceInfoBean.getDeviceId(), name);
            boolean result = videoPlayHelper.screenShot(new File(maxDefinitionScreenShotFileName));
            if (result) {
                //通知刷新文件列表
                LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 65567));

                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_success));
                CacheUtil.updateMediaStore(mActivity, maxDefinitionScreenShotFileName);
                //若为竖屏模式下则展示图片
                if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    mediaPlayLayoutScreenCaptureLayout.setVisibility(View.VISIBLE);
                    AnimationUtil.showAnim(mActivity, R.anim.anim_translate_from_y_to_y, mediaPlayLayoutScreenCaptureLayout);
                    // Message 0 is sent after 3000 ms to hide the preview again.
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
        if (PermissionUtils.requestMultiPermissions(mActivity, new int[]{6, 7}, this)) {
            //剩余空间不足设定值时提示
            long mLimitMinFreeSpace = Long.parseLong(SharedPreferencesUtils.getSharedPreferencesDataString(StringConstantResource.SHAREDPREFERENCES_NAME, "disk_space", "50"));
            boolean boo = MemorySizeUtil.checkFreeSpace(mLimitMinFreeSpace);
            if (!boo) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.insufficient_disk_space));
            } else {
                //开启录像
                String name = TextUtils.isEmpty(mDeviceInfoBean.getDeviceNickName()) ? mDeviceInfoBean.getDeviceName() : mDeviceInfoBean.getDeviceNickName();
                // Only the latest record path is kept. stopRecord passes this path to the media
                // store whichever window stops.
                path = FileNameUtils.creatRecordFileName(mDeviceInfoBean.getDeviceId(), name);
                boolean startRecord = videoPlayHelper.startRecord(path);
                if (startRecord) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.start_video));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.record_fail_video_is_play));
                }
                return startRecord;
            }
            // Reached only when the free-space check failed, so this returns true; every other
            // path returns from inside the branches or returns false.
            return !boo;
        }

        return false;
    }

    private void stopRecord(VideoPlayHelper videoPlayHelper) {
        // The file list and the media store are refreshed only when stopping actually succeeded.
        if (videoPlayHelper.stopRecord()) {
            //通知刷新文件列表
            LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 65567));

            CacheUtil.updateMediaStore(mActivity, path);
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.stop_video));
        }
    }

    private void stopAllRecord() {
        for (Map.Entry<Integer, VideoPlayHelper> map : videoMap.entrySet()) {
            // Empty slots are skipped.
            if (map.getValue() == null) {
                continue;
            }
            stopRecord(map.getValue());
        }
    }

    private void stopRecord(int windowId) {
        VideoPlayHelper videoPlayHelper = videoMap.get(windowId);
        if (videoPlayHelper == null) {
            return;
        }

        // stopRecord is called only while this window is recording, so no stop toast appears for
        // idle windows.
        if (videoPlayHelper.isRecordFlag()) {
            stopRecord(videoPlayHelper);
        }
    }
    //---------------------------------------------VideoPlayHelper----------------------------------------------
    //---------------------------------------------OnFastClickListener----------------------------------------------

    @Override
    public void onFastClick(View view) {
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
                // Tapping any of the sixteen windows toggles between one window and the grid. The
                // state 1 with a previous count other than 1 means a grid was left, so it goes
                // back to that grid.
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
    private boolean isDoubleClickSplitScreen;

    public boolean isDoubleClickSplitScreen() {
        return isDoubleClickSplitScreen;
    }

    public void setDoubleClickSplitScreen(boolean doubleClickSplitScreen) {
        isDoubleClickSplitScreen = doubleClickSplitScreen;
    }

    /***
     * 双击离开单窗口
     */
    public void setRestoreSingleScreen() {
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
                if (DeviceUtils.getDeviceType(mDeviceInfoBean) != DeviceUtils.DeviceType.HVR) {
                    // When the grid is restored, a selected window on stream 0 is switched with
                    // sureDefinition(1). HVR devices keep their stream.
                    if (videoPlay.getStream() == 0) {
                        sureDefinition(1);
                        switchStream(false);
                    }
                }
                cleanAllScale();
            } else {
                // Besides the selected window, at most nowScreenSpil - 1 others are shown again,
                // taken in map order. For example, returning to 4 shows the selected window plus
                // the first 3 others.
                if (map.getKey() != nowSelectIndex && num < nowScreenSpil - 1) {
                    num++;
                    VideoPlayHelper videoPlay = map.getValue();
                    videoPlay.showHide(true);
                    // Offline devices get the offline view and a cleared frame instead of being
                    // resumed.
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
        setDoubleClickSplitScreen(true);
        // The previous split is whatever mediaPlayHelp returns for the current one, so it is not
        // always nowScreenSpil.
        lastScreenSpil = mediaPlayHelp.setNowLastScreenSpil(nowScreenSpil);
        nowScreenSpil = 1;
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            mediaPlayHelp.setSingleScreenResetLayout(videoPlayHelper.getPlayLayout().getId(), mediaplayLayoutNvr);
        }
        for (Map.Entry<Integer, VideoPlayHelper> map : videoMap.entrySet()) {
            if (map.getKey() != nowSelectIndex) {
                VideoPlayHelper videoPlay = map.getValue();
                // Other windows are only paused here, not stopped, so setRestoreSingleScreen can
                // call onResume on them.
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

        // While playback is still preparing, nothing changes: this return comes before
        // lastScreenSpil and nowScreenSpil are updated.
        boolean ope = checkPlayIsPrePare();
        if (!ope) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_prepare_wait));
            return;
        }
        // From here on both split fields are already updated. The IPC returns below leave them set
        // to the requested count even though the layout is not changed.
        lastScreenSpil = mediaPlayHelp.setNowLastScreenSpil(nowScreenSpil);
        nowScreenSpil = index;
        if (index == 1) {
            //单窗口分割变化
            mediaPlayHelp.resetLayout(1, mediaplayLayoutNvr, nowSelectIndex);

            for (Map.Entry<Integer, VideoPlayHelper> map : videoMap.entrySet()) {
                if (map.getKey() != nowSelectIndex) {
                    VideoPlayHelper videoPlay = map.getValue();
                    videoPlay.showHide(false);
                    // Choosing one split stops and clears the other windows, while the tap path
                    // only pauses them.
                    videoPlay.stopClean();
                } else {
                    VideoPlayHelper videoPlay = map.getValue();

                    cleanAllScale();

                    // Window 0 already hosts the single view. A different selected window is
                    // hidden, and its stream and device are moved onto window 0.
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

                        // The stream must be copied before changeOpenDevice so that window 0 opens
                        // with the same stream.
                        videoMap.get(nowSelectIndex).setStream(videoPlay.getStream());

                        // A window with no iotid falls back to the first child device. This
                        // requires deviceChildList to be non-empty.
                        changeOpenDevice(TextUtils.isEmpty(videoPlay.getIotid()) ? deviceChildList.get(0).getDeviceId() : videoPlay.getIotid(), true);


                        showChannelName();
                    }

                }
            }
            screenSpilChangeAnimationUtil();
        } else if (index == 4) {
            //多窗口显示
            if (mDeviceInfoBean.getDeviceType() == 1) {
                //IPC不支持多画面
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.ipc_is_not_change_four_screenspil));
                return;
            }

            mediaPlayHelp.resetLayout(4, mediaplayLayoutNvr, nowSelectIndex);

            int num = 0;
            for (Map.Entry<Integer, VideoPlayHelper> map : videoMap.entrySet()) {
                VideoPlayHelper videoPlay;
                videoPlay = map.getValue();
                // The first index entries in insertion order are shown and the rest are stopped.
                // videoMap being a LinkedHashMap keeps that order stable.
                if (num < index) {
                    videoPlay.showHide(true);
                } else {
                    videoPlay.showHide(false);
                    videoPlay.stopClean();
                }
                num++;
            }

            // In the 4 split, the selection moves to window 0 before the channels are refreshed.
            // In the 9 and 16 splits it moves after, so the refresh there uses the old selected
            // window's device.
            if (boo) {
                //选中窗口切换为0窗口
                changeSelectIndex(nowSelectIndex, 0);

                setNowSelectIndex(0);
            }

            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);

            // The refresh starts at the selected window's child device. An iotid that is not found
            // gives -1 and falls back to the first child.
            int pos = getChildDeviceIndex(videoPlayHelper.getIotid());

            //若获取前位置有问题，则默认置0
            if (pos == -1) {
                pos = 0;
            }

            // The last argument is false only for HVR devices.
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
     * Resets zoom on every window and expects no null values in videoMap.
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
        // Only in landscape. The user-hidden flag is reset and the remote control stays gone in
        // both ownership cases.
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
            // The animations run on the fields even when they are null; only the visibility calls
            // are guarded.
            AnimationUtil.showAnim(mActivity, R.anim.slide_top_to_middle, mediaPlayLandscapeFuncationLayoutTop);
            AnimationUtil.showAnim(mActivity, R.anim.slide_bottom_to_middle, mediaPlayLandscapeFuncationLayoutBottom);
            AnimationUtil.showAnim(mActivity, R.anim.slide_right_to_middle, mediaPlayLandscapeFuncationLayoutRight);
        }
    }


}
