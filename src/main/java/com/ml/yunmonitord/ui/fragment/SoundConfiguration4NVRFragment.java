/*
 * Edits the microphone and speaker volume of one NVR channel at a time through two seek bars.
 * initCreat builds the channel list from the parent's device properties, selects the first
 * channel, and asks the parent fragment to fetch that channel's settings. Message 65709 delivers
 * the settings into bean, and a copy is kept as a baseline. Moving a seek bar writes straight into
 * bean, and the title's right button submits bean for the current channel through the parent.
 * Picking another channel in the dialog calls editChange, which fetches that channel's settings.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.MicrophoneVolumeBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class SoundConfiguration4NVRFragment extends BaseFragment<DeviceSetHighFragment> {
    public static final String TAG = SoundConfiguration4NVRFragment.class.getSimpleName();
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.microphone_volume_tv)
    TextView microphoneVolumeTv;
    @BindView(R.id.microphone_volume_pro)
    SeekBar microphoneVolumePro;
    @BindView(R.id.speaker_volume_tv)
    TextView speakerVolumeTv;
    @BindView(R.id.speaker_volume_pro)
    SeekBar speakerVolumePro;

    @BindView(R.id.ch_ly)
    LinearLayout mCHLayout;
    @BindView(R.id.nvr_ch)
    TextView mCHTextView;
    List<String>mCHLists=new ArrayList<>();
    /**
     * Channel count taken from the device properties; it stays 0 when they are absent, which
     * leaves the list empty.
     */
    int mChanNum=0;
    /**
     * Created on first use and reused for every later channel pick.
     */
    ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment = null;

    private MicrophoneVolumeBean bean;
    private MicrophoneVolumeBean copyBean;
    /**
     * Keeps the live reference that the seek bars edit, and stores DataPropertyComparUtil.copyData
     * of it as the baseline that rigthClick compares against.
     */
    public void setBean(MicrophoneVolumeBean bean) {
        this.bean = bean;
        copyBean = DataPropertyComparUtil.copyData(bean, MicrophoneVolumeBean.class);
    }




    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 65709:
                // Only arg1 0 updates the screen; any other value leaves the current values in
                // place.
                if (msg.arg1 == 0) {
                    MicrophoneVolumeBean volumeBean = (MicrophoneVolumeBean)msg.obj;
                    // The baseline is taken before the seek bars are moved, so the progress
                    // listeners, which write the same values back into bean, do not make the data
                    // look edited.
                    setBean(volumeBean);
                    microphoneVolumePro.setProgress(bean.getAudioInVol());
                    speakerVolumePro.setProgress(bean.getAudioOutVol());
                    microphoneVolumeTv.setText(bean.getAudioInVol()+"%");
                    speakerVolumeTv.setText(bean.getAudioOutVol()+"%");
                }
                break;

            case 65710:
                if (msg.arg1 == 0) {
                    if (bean != null){
                        // Takes the baseline again from the submitted values, so later comparisons
                        // start from what was just saved.
                        setBean(bean);
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void initCreat() {
        title.initTitleView(R.mipmap.arrow_left,mActivity.getResources().getString(R.string.sound_configuration), mActivity.getResources().getString(R.string.complete),this);
        title.setTitleColor(R.color.font_base_color);
        title.setLayoutBg(R.color.white);
        mCHLayout.setOnClickListener(this);
        if(getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean()!=null){
            //list长度
            mChanNum =getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean().getChanNum();
        }
        mCHLists.clear();
        for (int i = 0; i  < mChanNum; i++) {
            // Channels are numbered from 1 and padded to two digits: index 0 gives CH01, and index
            // 9 gives CH10.
            if (i < 9) {
                mCHLists.add("CH0" + (i + 1));
            } else {
                mCHLists.add("CH" + (i + 1));
            }
        }
        // The parent's device decides which channels remain; the first remaining one becomes the
        // current channel.
        mCHLists= Utils.filterChList(mCHLists,getMyParentFragment().getDeviceInfoBean());
        if(mCHLists.size()>0){
            int curChannel=0;
            String firstChannel=mCHLists.get(0);
            String channelid="";
            // Strips the label back to its number: CH01 loses CH0 to give 1, while CH10 does not
            // start with CH0 and loses CH to give 10.
            if (firstChannel.startsWith("CH0")) {
                channelid = firstChannel.replace("CH0", "");
            } else if (firstChannel.startsWith("CH")) {
                channelid = firstChannel.replace("CH", "");
            }
            curChannel=Integer.parseInt(channelid);
            mCurChannel=curChannel;
            mCHTextView.setText(mCHLists.get(0));
        }
        // Runs even when the list is empty; mCurChannel then keeps its earlier value, which is 1
        // on first use.
        getMyParentFragment().getNVRSoundConfig(mCurChannel);
        microphoneVolumePro.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                microphoneVolumeTv.setText(progress+"%");
                if (bean != null){
                    // The bean is edited only once data has loaded; before that, moving the seek
                    // bar changes only the label.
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
                if (bean != null){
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
    public void leftClick() {
        mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        if (bean != null){
            // Submits only when DataPropertyComparUtil.moreConsistent returns true for bean
            // against the baseline; otherwise asks the user to change something first.
            if (DataPropertyComparUtil.moreConsistent(bean, copyBean)){
                getMyParentFragment().setNVRSoundConfig(bean,mCurChannel);
            }else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
            }
        }else {
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.data_error));
        }

    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()){
            case R.id.ch_ly:
                chooseChannelFragment(view.getId(),getString(R.string.channel_name),mCHLists);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sound_configuration_nvr_layout;
    }

    /**
     * Static, so the selected channel is shared by all instances and kept between openings of this
     * screen; it starts at 1.
     */
    static int mCurChannel = 1;
    DeviceInfoBean deviceInfoBean;

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }
    private void chooseChannelFragment(int viewId,String title,List<String> listData) {
        if (mChannelEncodeSetDialogFragment == null)
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();

        // Skips the show while the dialog is already on screen, so the same instance is never
        // shown twice.
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(viewId,title, listData);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }
    /**
     * Receives the label picked in the channel dialog. The label is displayed even when it matches
     * the current channel, but settings are fetched again only when the channel number changes.
     */
    public void editChange(String str, int position) {
        String channelid="";
        if (str.startsWith("CH0")) {
            channelid = str.replace("CH0", "");
        } else if (str.startsWith("CH")) {
            channelid = str.replace("CH", "");
        }
        mCHTextView.setText(str);

        if (Integer.parseInt(channelid) == mCurChannel) {
            return;
        }
        mCurChannel = Integer.parseInt(channelid);
        getMyParentFragment().getNVRSoundConfig(mCurChannel);
    }
}
