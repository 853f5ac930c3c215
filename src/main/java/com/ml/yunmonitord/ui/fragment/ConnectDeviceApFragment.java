/*
 * Guides the user through joining a device's own Wi-Fi hotspot while adding a device, and tracks
 * progress in a four-state Status. gotoWifi marks go_to_connect and opens the system Wi-Fi
 * settings. When the fragment resumes in that state, it checks after 500 ms whether the phone is
 * on an IPCAM_ network. If so, the main-thread handler h moves to connecting and shows a loading
 * dialog; if not, a toast appears and the parent is told to stop. Message 65705 at handleMessage
 * completes the flow to connected and asks the parent to create the next step, and a voice prompt
 * plays once its sample loads.
 */
package com.ml.yunmonitord.ui.fragment;

import android.media.SoundPool;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.SoundPoolController;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.WifiUtil;
import com.ml.yunmonitord.view.TitleView;

public class ConnectDeviceApFragment extends BaseFragment<AddDeviceChooseAddTypeFragment> {
    public static final String TAG = "ConnectDeviceApFragment";
    @BindView(R.id.device_ap_layout_title)
    TitleView addDeviceLanProcessLayoutTitle;
    @BindView(R.id.device_ap_layout_tv3)
    TextView addDeviceLanProcessLayoutNext;
    @BindView(R.id.device_ap_layout_tv4)
    TextView addDeviceLanProcessLayoutWhy;

    /**
     * Compared with the current network's SSID in handleMessage; set through setSsid.
     */
    private String ssid = "";

    /**
     * gotoWifi sets go_to_connect, h sets connecting, handleMessage sets connected, and a failed
     * check in onResume returns to no_connect.
     */
    Status nowStatus = Status.no_connect;

    public Status getNowStatus() {
        return nowStatus;
    }

    public void setNowStatus(Status nowStatus) {
        this.nowStatus = nowStatus;
    }

    enum Status {
        no_connect, go_to_connect, connecting, connected
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_connect_device_ap_layout;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // Completes only while waiting (go_to_connect or connecting), when the current SSID
            // does not contain the stored ssid and setWifiInfo() confirms an IPCAM_ network.
            case 65705:
                WifiInfo wifiInfo = WifiUtil.getNowWifiInfo();
                if (wifiInfo != null && !wifiInfo.getSSID().contains(ssid)) {
                    if (nowStatus == Status.go_to_connect || nowStatus == Status.connecting) {
                        if (setWifiInfo()) {
                            // Cancels any pending h message so the loading dialog is not opened
                            // after the connection has already been accepted.
                            h.removeCallbacksAndMessages(null);
                            // Then closes the dialog using the same 65706 id that h opened it
                            // with, and hands over to the parent's next step.
                            nowStatus = Status.connected;
                            ((HomeAcitivty) mActivity).cancleLoadDialogNoCheckIsShow(65706);
                            getMyParentFragment().creatAddDevicceProcessFragment();

                        }
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        nowStatus = Status.no_connect;
        addDeviceLanProcessLayoutTitle.initTitleView(R.mipmap.arrow_left_white,
                mActivity.getResources().getString(R.string.wireless_hotspot_connection), this);
        addDeviceLanProcessLayoutNext.setOnClickListener(this);
        addDeviceLanProcessLayoutWhy.setOnClickListener(this);
        // Re-enabled here because onDestroyView clears it to stop late playback.
        soundflag=true;
        initSound();
    }

    /**
     * Bound to the main looper. Any message it receives, whatever its what, moves the flow to
     * connecting and shows a loading dialog; the dialog is skipped if the fragment has lost its
     * activity.
     */
    Handler h = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            nowStatus = Status.connecting;
            if (mActivity != null) {
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.check_distribution_network),
                        65706, 60);
            }
        }
    };

    boolean soundflag = true;
    /**
     * voiceId is the sample id returned by load; streamId is the playing stream, kept so
     * onDestroyView can stop it.
     */
    int voiceId = 0;
    int streamId = 0;

    private void initSound() {

        // Loads the Chinese or English prompt depending on getLanguageToCN_EN2(). Playback waits
        // for the load-complete callback because a sample cannot play before its load finishes.
        voiceId = SoundPoolController.getInstance().getSoundPool().load(MyApplication.getMyApplication(), LanguageUtil.getLanguageToCN_EN2()=="CN" ? R.raw.distribution_network : R.raw.distribution_network_en, 1);
        SoundPoolController.getInstance().getSoundPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status == 0) { //表示声音加载完毕
                    // soundflag keeps the prompt from starting if the view was destroyed before
                    // loading finished.
                    if (soundflag)
                        streamId = soundPool.play(voiceId, 1, 1, 1, 0, 1);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        // Drops pending h messages so no dialog opens after the view is gone, then stops the
        // prompt and unregisters.
        h.removeCallbacksAndMessages(null);
        soundflag = false;
        SoundPoolController.getInstance().getSoundPool().stop(streamId);
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Stops the add-device flow in the parent and still returns false.
        getMyParentFragment().stopAddDevice();
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.device_ap_layout_tv3:
                getMyParentFragment().startAddDevice();
                break;
            case R.id.device_ap_layout_tv4:
                showDialogBigFragment(mActivity.getResources().getString(R.string.what_to_do_device_not_found),
                        mActivity.getResources().getString(R.string.reasons_device_not_found),
                        0);
                break;
        }
    }

    private void showDialogBigFragment(String title, String content, int type) {
        SureCancleBigDialogFragment dialogFragment = new SureCancleBigDialogFragment();
        SpanUtil.getSpannableStringSize(content, 0, content.length(), R.dimen.font_size_16);
        dialogFragment.initContent(title, content, type, true);
        dialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    @Override
    public void leftClick() {
        super.leftClick();
        mActivity.onBackPressed();


    }

    /**
     * True only when Wi-Fi is enabled and the current SSID is non-empty and contains IPCAM_. For
     * example, IPCAM_1234 gives true, and a home network name gives false.
     */
    private boolean setWifiInfo() {
        boolean flg = false;
        if (WifiUtil.checkWifiIsOpen()) {
            WifiInfo wifiInfo = WifiUtil.getNowWifiInfo();
            if (wifiInfo != null) {
                String ssid = wifiInfo.getSSID();
                if (!TextUtils.isEmpty(ssid)) {
                    if (ssid.contains("IPCAM_")) {
                        flg = true;
                    }
                }
            }
        }
        return flg;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;

    }

    boolean isPause = false;

    public boolean isPause() {
        return isPause;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // Runs once go_to_connect has been set by gotoWifi or setNowStatus. The check fires 500 ms
        // later; on success h is triggered 300 ms after that, otherwise the user is told to pick
        // the hotspot and the flow stops.
        if (nowStatus == Status.go_to_connect) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (setWifiInfo()) {
                        h.sendEmptyMessageDelayed(0, 300);
                    } else {
                        if (mActivity != null) {
                            ToastUtils.getToastUtils().showToast(mActivity,
                                    mActivity.getResources().getString(R.string.select_WIFI_hotspot), 3000);
                        }
                        nowStatus = Status.no_connect;
                        getMyParentFragment().stopAddDevice();
                    }
                }
            }, 500);


        }
    }

    /**
     * Sets go_to_connect before opening settings so that the next onResume performs the hotspot
     * check.
     */
    public void gotoWifi() {
        nowStatus = Status.go_to_connect;
        WifiUtil.openSystemWifi(mActivity);

    }
}
