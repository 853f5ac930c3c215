/*
 * Shows and edits a device's microphone and speaker volume. initCreat asks the parent fragment to
 * fetch the current values for deviceInfoBean, and handleMessage fills the two seek bars and
 * labels when the result arrives. The seek bar listeners then write every change into bean. The
 * right title button submits bean through the parent only when its comparison with copyBean, the
 * baseline taken in setBean, returns true. setDeviceInfoBean must be called before the fragment is
 * created, because initCreat passes that field to the fetch.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.MicrophoneVolumeBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

/**
 * 音量设置
 */
public class SoundConfigurationFragment extends BaseFragment<DeviceSetHighFragment> {

    public static final String TAG = "SoundConfigurationFragment";
    @BindView(R.id.title)                               TitleView title;
    @BindView(R.id.microphone_volume_pro)               SeekBar microphoneVolumePro;
    @BindView(R.id.speaker_volume_pro)                  SeekBar speakerVolumePro;
    @BindView(R.id.microphone_volume_tv)                TextView microphoneVolumeTv;
    @BindView(R.id.speaker_volume_tv)                   TextView speakerVolumeTv;

    DeviceInfoBean   deviceInfoBean;
    /**
     * Working values the seek bars edit. This is null until the first successful result arrives,
     * and every handler checks for that.
     */
    private MicrophoneVolumeBean bean;
    private MicrophoneVolumeBean copyBean;
    /**
     * Stores bean as the working values and the result of copyData as the baseline that rigthClick
     * compares against.
     */
    public void setBean(MicrophoneVolumeBean bean){
        this.bean = bean;
        copyBean = DataPropertyComparUtil.copyData(bean, MicrophoneVolumeBean.class);
    }
    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what){
            case 65709: // 音量设置

                // An arg1 of 0 marks success; any other value leaves the bars and labels
                // unchanged.
                if(msg.arg1 == 0){ // ok
                    setBean((MicrophoneVolumeBean) msg.obj);//原始数据
                    // setProgress calls the listener only if the position actually changes, for
                    // example from 0 to 40. The explicit setText calls below are still needed when
                    // a volume equals the bar's current position.
                    microphoneVolumePro.setProgress(bean.getAudioInVol());
                    speakerVolumePro.setProgress(bean.getAudioOutVol());
                    microphoneVolumeTv.setText(bean.getAudioInVol() + "%");
                    speakerVolumeTv.setText(bean.getAudioOutVol() + "%");

                }
                break;
            case 65710: // 设置成功
                if(msg.arg1 == 0){ // ok
                    if(bean != null){
                        // Running setBean on the submitted values makes them the new baseline, so
                        // later comparisons in rigthClick are made against what was just saved.
                        setBean(bean);
                    }

                }
                break;
        }
        return false;
    }



    @Override
    public void initCreat() {
        title.initTitleView(R.mipmap.arrow_left,
                mActivity.getResources().getString(R.string.sound_configuration),
                mActivity.getResources().getString(R.string.complete),
                this);
        title.setTitleColor(R.color.font_base_color);
        title.setLayoutBg(R.color.white);
        getMyParentFragment().getMicrophoneVolume(deviceInfoBean);

        microphoneVolumePro.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                microphoneVolumeTv.setText(progress+"%");
                // Before the first result arrives, bean is null and moving the bar only updates
                // the label.
                if(bean != null){
                    bean.setAudioInVol(progress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        speakerVolumePro.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                speakerVolumeTv.setText(progress+"%");
                if(bean != null){
                    bean.setAudioOutVol(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    @Override
    public boolean onBackPressed() {

        return false;
    }

    @Override
    public void leftClick() {
        mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        if(bean != null){
            // A true result sends bean for deviceInfoBean to the parent. Otherwise a toast asks
            // the user to modify the data first, and no request is sent.
            if(DataPropertyComparUtil.moreConsistent(bean, copyBean)){
                getMyParentFragment().setMicrophoneVolume(deviceInfoBean, bean);
            }else{
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
            }
        }else{
            // bean is still null when the volume fetch has not yet returned successfully.
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
        }

    }

    @Override
    public void onFastClick(View v) {

    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sound_configuration_layout;
    }

}
