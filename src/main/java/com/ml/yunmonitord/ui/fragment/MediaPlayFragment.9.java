package com.ml.yunmonitord.ui.fragment;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.AlarmVoiceBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.LightConfigResultBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.SmartBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ShareFileUtils;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.RemoteControlView2;
import com.ml.yunmonitord.view.VideoPlayHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaPlayFragment extends BasePresenterFragment<MediaPlayFragmentPersenter> implements RemoteControlView2.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, VideoPlayHelper.GetScreenListener {
    //子设备状态列表
    private ArrayList<DeviceInfoBean> deviceChildList;
    // 当前设备信息
    private DeviceInfoBean mDeviceInfoBean;
    // 侦听音选择对话框
    VoiceDialogFragment mVoiceDialogFragment;

    //1:单通道进入 2：主菜单进入
    public int deviceGroupType;

    //多画面
    private Map<Integer, VideoPlayHelper> videoMap = new LinkedHashMap<>();

    //对讲状态
    private boolean mLiveIntercomStatus = false;

    //当前选中的画面
    private int nowSelectIndex = 0;

    //封面截图定时
    Handler screenShotHandler;

    /**
     * If a cover file already exists for this device, the next cover shot is taken after 60
     * seconds; if none exists yet, it is retried after 1 second so a first cover appears quickly.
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

    private void screenShotCover(boolean cycle) {
        try {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            // A shot is taken only while the selected view is in PREPARE_PLAY; in any other state
            // nothing is written, and the cycle still continues.
            if (videoPlayHelper.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY) {
                String coverName = FileNameUtils.creatScreenShotCoverFileName(mDeviceInfoBean.getDeviceId());
                File coverFile = new File(coverName);
                boolean isScreenShot = videoPlayHelper.screenShot(coverFile);
                if (isScreenShot) {
                    // Only after a new cover is written are the device's other cover files
                    // removed, and the device list is told through the bus with message 65666.
                    FileNameUtils.deleteContainScreenShotCoverFileName(mDeviceInfoBean.getDeviceId(), coverName);
                    Message message = Message.obtain(null, 65666);
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", message);
                }

            }
        } catch (Exception e) {
        } finally {
            // The rescheduling sits in finally, so the cover cycle keeps running even when the
            // view is not playing, the shot fails or any step throws.
            if (cycle) {
                delayedScreenShot();
            }
        }
    }

    /**
     * Takes a cover shot for every playing view, named by that view's iotid instead of the device
     * id.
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
                // delayedScreenShot4Group runs once per entry inside the loop, so with N views N
                // delayed messages of what 1 are queued, each 60 seconds out.
                if (cycle) {
                    delayedScreenShot4Group();
                }
            }
        }

    }

    private void delayedScreenShot4Group() {
        screenShotHandler.sendEmptyMessageDelayed(1, 60 * 1000);
    }

    /**
     * Returns an empty string when any lookup throws, for example when no view is selected or no
     * user is logged in.
     */
    public String getLocalCaptureURL(int index) {
        String filePath = "";
        try {
            // The index argument only goes into the file name; the view used is always the
            // selected one, and no shot is taken here, only the path is built.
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
     * Returns the path of the cruise shot written for the given index, or an empty string when the
     * view is not playing, the shot fails or anything throws.
     */
    private String screenShotCruise(int index) {
        String filePath = "";
        try {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            if (videoPlayHelper.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY) {
                // Device type 1 names the cruise shot after the device itself; any other type uses
                // the iotid of the selected view, so bridge channels each get their own file.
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
            // Callers can treat an empty string as "no shot", whatever went wrong.
            filePath = "";
        }

        return filePath;
    }

    public void LightConfig(String devID, int ch) {
        mPersenter.LightConfig(devID, ch);
    }

    public void LightConfigSet(int ch, String devid, int lightType, int lightLevel, LightConfigResultBean.DayNightMode nightModeBean) {
        // The light setting goes to the iotid of the selected view, not to the devID passed in.
        String iotid = videoMap.get(nowSelectIndex).getIotid();
        mPersenter.LightConfigSet(iotid, ch, devid, lightType, lightLevel, nightModeBean);
    }

    /**
     * Replays the saved smart flags for this device through handleMessage: 65797 when the rule
     * flag is set and 65798 when the result flag is set.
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
     * When nothing is saved for the current device, a new SmartBean with default flags is
     * returned; read errors are only logged.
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
        // On Android 10 (Q) and later the image is shared through a copy; earlier versions share
        // the file path directly.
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
        try {
            // Only bridge devices (type 0) that are not HVR show channel names; the name is the
            // part after "-CH" in the child's name.
            if (mDeviceInfoBean.getDeviceType() == 0 && !DeviceUtils.isHVR(mDeviceInfoBean)) {
                List<DeviceInfoBean> bridgeDeviceInfoBeans = DeviceListController.getInstance().getDeviceChild(mDeviceInfoBean.getDeviceId());
                Collection<VideoPlayHelper> videoPlayHelpers = videoMap.values();
                Iterator<VideoPlayHelper> iterator = videoPlayHelpers.iterator();
                while (iterator.hasNext()) {
                    VideoPlayHelper videoPlayHelper = iterator.next();
                    for (DeviceInfoBean bridgeDeviceInfoBean : bridgeDeviceInfoBeans) {
                        if (!TextUtils.isEmpty(videoPlayHelper.getIotid()) && videoPlayHelper.getIotid().equals(bridgeDeviceInfoBean.getDeviceId())) {
                            String[] name = bridgeDeviceInfoBean.getDeviceName().split("-CH");
                            // A child name without "-CH" makes name[1] throw, and the catch below
                            // then stops labelling any of the remaining views.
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

    void setQuery4gCount(int query_4g_count) {
        this.query_4g_count = query_4g_count;
    }

    private void show4gStopPlay() {
        SureCancleDialogFragment dialogFragment = new SureCancleDialogFragment();
        String string = MyApplication.getMyApplication().getResources().getString(R.string.card_4g_count_down);
        // The dialog has no cancel button and counts down from 15, so the user can only confirm or
        // wait.
        dialogFragment.initContent(SpanUtil.getSpannableStringSize(string, 0, string.length(),R.dimen.font_size_14),1, true);
        dialogFragment.hideCanle();
        dialogFragment.setCountdown(15);
        dialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }
    /*设备类型为1且默认网络类型为3时视为卡在线*/
    Handler cardHandler;
    int query_4g_count;
    /**
     * Card online means device type 1, both the default and LTE net configs present, and a default
     * net type of 3.
     */
    private boolean checkIsCardOnLine(){
        if (mDeviceInfoBean != null && mDeviceInfoBean.getDeviceType() == 1 && mDeviceInfoBean.getmDevicePropertyBean() != null
                && mDeviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean() != null
                && mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean() != null
                && mDeviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean().getNetType() == 3) {
            return true;
        }
        return false;
    }
    public void card4GCountdown(){
        // Clears any pending countdown first, so repeated calls restart the 5 minute (300000 ms)
        // timer and never stack it.
        cardHandler.removeCallbacksAndMessages(null);
        cardHandler. sendEmptyMessageDelayed(1, 5*1000*60);
    }
    /**
     * 选择侦听音
     */
    private void chooseVoiceFragment(List<AlarmVoiceBean> mAlarmVoiceBeans) {
        // A new dialog is made on every call, so the shown check below only looks at this new,
        // unshown instance.
        mVoiceDialogFragment = null;
        mVoiceDialogFragment = new VoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mVoiceDialogFragment)) {
            mVoiceDialogFragment.initData(mAlarmVoiceBeans);
            mVoiceDialogFragment.show(getChildManager(), "VoiceDialogFragment");
        }
    }

    //根据选择进入回放或查询云回放
    public void editChange2(AlarmVoiceBean data) {
        // Audio number 1 opens playback and 2 checks for cloud playback; any other value does
        // nothing.
        switch (data.getAudioNo()) {
            case 1: {
                ShareRuleHasPowerBean shareRule = DeviceListController.getInstance().getShareRule(mDeviceInfoBean);
                // Group type 2 (entered from the main menu) skips the share and ability checks and
                // opens playback with mode 2.
                if (deviceGroupType == 2) {
                    // This loop reads keys 0 to size-1, so videoMap must hold consecutive keys
                    // starting at 0.
                    for (int i = 0; i < videoMap.size(); i++) {
                        videoMap.get(i).hideSmartView();
                    }
                    if (mDeviceInfoBean.getDeviceType() == 0) {
                        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
                        // With no selected view, an empty iotid is passed on.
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
                    if (mDeviceInfoBean.getOwned() != 1) {
                        // For a shared device (owned not 1), a missing rule or a positive
                        // hasRecord result refuses playback.
                        if (shareRule == null || ShareWeekAndContentUtils.hasRecord(shareRule.power) > 0) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                            return;
                        }
                    }
                    if (mDeviceInfoBean.getOwned() != 1) {
                        // Playback is also refused outside the shared rule's allowed time.
                        if (!TimeZoneUtil.checkRuleTime(shareRule.rule)) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.not_have_permission_view));
                            break;
                        }
                    }
                    // Playback needs the device ability with replay support; while the ability is
                    // still being requested the user is asked to wait.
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
                            // Only when no request has been made yet does this start one, so a
                            // pending request is not sent twice.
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
                    // Cloud playback uses the same share checks, with the hasCloudReplay power
                    // value instead.
                    if (shareRule == null || ShareWeekAndContentUtils.hasCloudReplay(shareRule.power) > 0) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                        return;
                    }
                }
                mPersenter.queryHasCloud(mDeviceInfoBean.getDeviceName());
                break;
            }

        }
    }

    public enum ChildFragmentOpenState {
        /**
         * 关闭
         */
        CLOSE,
        /**
         * 打开中
         */
        OPENING,
        /**
         * 已打开
         */
        OPENED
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
        // Only bridge devices (type 0) check a child's state. Any other type, a missing child list
        // or an unknown iotid counts as online; only status 3 counts as offline.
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
     * Type 0 reads the presets. Type 1 sets a preset, 2 calls one and 3 deletes one, all on Dev 1
     * and Ch 1. Each request carries the JSON string with its length and a request code.
     */
    public void getPreset(){
        if (mPersenter != null) {
            Gson gson = new Gson();
            // The map goes through Gson, while the other preset methods build an org.json object;
            // here Data is an empty JSONObject.
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data",new JSONObject());
            String srt = gson.toJson(map);
            mPersenter.getPreset(mDeviceInfoBean.getDeviceId(), "frmIotPresetControl",srt,srt.length(),1048722);
        }
    }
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
