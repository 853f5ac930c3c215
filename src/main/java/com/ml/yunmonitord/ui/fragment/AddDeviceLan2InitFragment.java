/*
 * Shows the preparation step for adding a device over the LAN. It fills a title and two hints with
 * the chosen device type, plays a spoken prompt and, once Wi-Fi is on, hands off to the parent's
 * gotoLan. setFatherBean supplies the type, and initCreat builds the text and then calls
 * initSound. The soundflag field is shared by the load callback, onDestroyView and the next
 * button, so a prompt that has been stopped is not started later. onResume and selectSure together
 * send the user to the system Wi-Fi settings when Wi-Fi is off.
 */
package com.ml.yunmonitord.ui.fragment;

import android.media.SoundPool;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.SoundPoolController;
import com.ml.yunmonitord.model.AddDeviceChooseBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.WifiUtil;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceLan2InitFragment extends BaseFragment<AddDeviceChooseAddTypeFragment> {

    public static final String TAG = "AddDeviceLan2InitFragment";
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv1)
    TextView tv1;

    /**
     * Source of the device type; when null the hints use the generic device word and initSound
     * keeps the language-based default clip.
     */
    AddDeviceChooseBean fatherBean;


    /**
     * True while the prompt may still play; cleared once the prompt is stopped so a load that
     * completes afterwards does not start playback.
     */
    boolean soundflag = true;
    /**
     * Sample id returned by SoundPool.load and passed to play by the load listener.
     */
    int voiceId = 0;
    /**
     * Stream id returned by SoundPool.play; 0 until the voice starts.
     */
    int streamId = 0;


    /**
     * Picks the raw clip from device type and language, loads it into the shared pool and plays it
     * when loading succeeds. For example, type 2 with a language check other than "CN" selects
     * prepare_device_4g_en. Type 5, or any unlisted type, keeps the default chosen above the
     * switch.
     */
    private void initSound() {
        int typeId = R.raw.prepare_device;
        if (LanguageUtil.getLanguageToCN_EN2() == "CN") {
            typeId = R.raw.prepare_device;
        } else {
            typeId = R.raw.prepare_device_en;
        }
        if (fatherBean != null){
            switch (fatherBean.getType()){
                case 1:
                    if (LanguageUtil.getLanguageToCN_EN2() == "CN") {
                        typeId = R.raw.prepare_device_ipc;
                    } else {
                        typeId = R.raw.prepare_device_ipc_en;
                    }
                    break;
                case 0:
                    if (LanguageUtil.getLanguageToCN_EN2() == "CN") {
                        typeId = R.raw.prepare_device_wifi;
                    } else {
                        typeId = R.raw.prepare_device_wifi_en;
                    }
                    break;
                case 2:
                    if (LanguageUtil.getLanguageToCN_EN2() == "CN") {
                        typeId = R.raw.prepare_device_4g;
                    } else {
                        typeId = R.raw.prepare_device_4g_en;
                    }
                    break;
                case 3:
                    if (LanguageUtil.getLanguageToCN_EN2() == "CN") {
                        typeId = R.raw.prepare_device_tk;
                    } else {
                        typeId = R.raw.prepare_device_tk_en;
                    }
                    break;
                case 4:
                    if (LanguageUtil.getLanguageToCN_EN2() == "CN") {
                        typeId = R.raw.prepare_device_nvr;
                    } else {
                        typeId = R.raw.prepare_device_nvr_en;
                    }
                    break;
            }
        }
        voiceId = SoundPoolController.getInstance().getSoundPool().load(MyApplication.getMyApplication(), typeId, 1);
        // A SoundPool holds one load listener, so this replaces any listener set earlier on the
        // shared pool.
        SoundPoolController.getInstance().getSoundPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Status 0 means the sample loaded. soundflag is checked here because loading is
                // asynchronous and the user may already have left or pressed next.
                if (status == 0) {
                    if (soundflag) {
                        streamId = soundPool.play(voiceId, 1, 1, 1, 0, 1);
                    }
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        // Stops the prompt only once; clearing the flag also keeps a late load from starting it
        // after the view is gone.
        if (soundflag) {
            soundflag = false;
            SoundPoolController.getInstance().getSoundPool().stop(streamId);
        }
        super.onDestroyView();
    }

    /**
     * Reads fatherBean as set beforehand. The three strings use "%d" as a plain-text placeholder
     * replaced with String.replace, not as a format specifier.
     */
    @Override
    public void initCreat() {
        String str1 = mActivity.getResources().getString(R.string.prepare_device);
        String str2 = mActivity.getResources().getString(R.string.Please_connect_the_device_power_adapter);
        String str3 = mActivity.getResources().getString(R.string.connect_device_same_network_phone);
        if (fatherBean != null){
            String[] deviceTypes = mActivity.getResources().getStringArray(R.array.device_type_title);
            String s = mActivity.getResources().getString(R.string.device);
            // Types 0 to 5 map to the same index in device_type_title, so type 3 shows
            // deviceTypes[3]; any other type keeps the generic device word.
            switch (fatherBean.getType()){
                case 1:
                    s = deviceTypes[1];
                    break;
                case 0:
                    s = deviceTypes[0];
                    break;
                case 2:
                    s = deviceTypes[2];
                    break;
                case 3:
                    s = deviceTypes[3];
                    break;
                case 4:
                    s = deviceTypes[4];
                    break;
                case 5:
                    s = deviceTypes[5];
                    break;
            }
            str1 = str1.replace("%d",s);
            str2 = str2.replace("%d",s);
            str3 = str3.replace("%d",s);
        }else{
            str1 = str1.replace("%d",mActivity.getResources().getString(R.string.device));
            str2 = str2.replace("%d",mActivity.getResources().getString(R.string.device));
            str3 = str3.replace("%d",mActivity.getResources().getString(R.string.device));
        }
        // Re-armed before initSound so the newly loaded prompt is allowed to play.
        soundflag = true;
        title.initTitleView(R.mipmap.arrow_left_white, str1, this);
        tv.setText(str2);
        tv1.setText(str3);

        next.setOnClickListener(this);
        initSound();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning from the system settings with Wi-Fi still off
        // shows the dialog again.
        if (!WifiUtil.checkWifiIsOpen()){
            creatDialog2(2, mActivity.getResources().getString(R.string.turn_on_mobile_wifi));
        }
    }

    /**
     * Dialog with the cancel button hidden; type 2 is the value selectSure treats as "open Wi-Fi
     * settings".
     */
    private void creatDialog2(int type, String  msg) {
        SureCancleDialogFragment df = new SureCancleDialogFragment();
        df.hideCanle();
        df.initContent(msg, type,false);
        df.show(getChildManager(), "SureCancleDialogFragment");
    }

    @Override
    public void leftClick() {
        mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.next) {
            // Blocks the next step with a toast while Wi-Fi is off.
            if (!WifiUtil.checkWifiIsOpen()){
                ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.check_if_wifi_turned_on));
            }else {
                //下一步
                if (soundflag) {
                    // Stops the prompt before leaving so it does not keep speaking over the LAN
                    // step.
                    soundflag = false;
                    SoundPoolController.getInstance().getSoundPool().stop(streamId);
                }
                getMyParentFragment().gotoLan();
            }
        }
    }
    /**
     * Call before initCreat, because the type is read only there and in initSound.
     */
    public void setFatherBean(AddDeviceChooseBean fatherBean){
        this.fatherBean = fatherBean;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_lan2_init_layout;
    }

    /**
     * Only button type 2, raised by the Wi-Fi dialog, opens settings; the null check skips this
     * when no activity is attached.
     */
    public void selectSure(int btnType) {
        if (2 == btnType) {
            //打开系统wifi设置
            if (mActivity != null){
                WifiUtil.openSystemWifi(mActivity);
            }
        }
    }
}
