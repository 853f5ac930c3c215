/*
 * Shows and edits a device's alarm configuration held in an AlarmConfigBean: the master alarm
 * switch, detection type with person tracking and a detection region, sensitivity, white light,
 * alarm audio and the red-blue light. initCreat wires the click and switch listeners and asks the
 * parent fragment to fetch the configuration; the reply arrives in handleMessage, which stores the
 * bean with a baseline copy and fills the widgets through initData. Switch listeners write enable
 * flags straight into the shared bean, and the save path reads every widget back into it, compares
 * it with the baseline and passes it to the parent. Time, recording and region editors are added
 * as child fragments into alarm_config_fl, and onBackPressed closes them before leaving this
 * screen.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.AlarmConfigBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.MinionsRegionBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for one device's alarm settings, typed on DeviceSetFragment2 so that getMyParentFragment
 * calls the fetch, save, audio and progress methods used below.
 */
public class AlarmConfigFragment extends BaseFragment<DeviceSetFragment2> {
    @BindView(R.id.alarm_config_back)
    ImageView mBackView;
    @BindView(R.id.alarm_config_save)
    TextView mSaveView;
    @BindView(R.id.alarm_config_alarm_sw)
    Switch mAlarmSwitch;
    @BindView(R.id.alarm_config_all_ly)
    LinearLayout mAllLinearLayout;
    @BindView(R.id.alarm_config_type_tv)
    TextView mTypeTextView;
    @BindView(R.id.alarm_config_type_sw)
    Switch mTypeSwitch;
    @BindView(R.id.alarm_config_person_sw)
    Switch mPersonSwitch;
    @BindView(R.id.alarm_config_person_tv)
    TextView mPersonTextView;
    @BindView(R.id.alarm_config_person_ly)
    LinearLayout mPersonLinearLayout;
    @BindView(R.id.region)
    ConstraintLayout mRegion;
    @BindView(R.id.alarm_config_sen_sb)
    SeekBar mSenSeekBar;
    @BindView(R.id.alarm_config_sen_tv)
    TextView mSenTextView;
    @BindView(R.id.alarm_config_msg_ly)
    LinearLayout mMsgLinearLayout;
    @BindView(R.id.alarm_config_light_sw)
    Switch mLightSwitch;
    @BindView(R.id.alarm_config_light_tv)
    TextView mLightTextView;
    @BindView(R.id.alarm_config_light_time_ly)
    View mLightTimeLinearLayout;
    @BindView(R.id.alarm_config_light_time_tv)
    TextView mLightTimeTextView;
    @BindView(R.id.alarm_config_voice_sw)
    Switch mVoiceSwitch;
    @BindView(R.id.alarm_config_voice_tv)
    TextView mVoiceTextView;
    @BindView(R.id.alarm_config_voice_sb)
    SeekBar mVoiceSeekBar;
    @BindView(R.id.alarm_config_voice_set_ly)
    LinearLayout mVoiceSetLinearLayout;
    @BindView(R.id.alarm_config_voice_time_ly)
    View mVoiceTimeLinearLayout;
    @BindView(R.id.alarm_config_voice_time_tv)
    TextView mVoiceTimeTextView;
    @BindView(R.id.alarm_config_light_sb)
    SeekBar mLightSeekBar;

    @BindView(R.id.alarm_config_red_blue_light_sw)
    Switch mRedBlueLightSw;//红蓝灯闪烁开关
    @BindView(R.id.alarm_config_red_blue_light_ly)
    View mRedBlueLightLy2;//红蓝灯
    @BindView(R.id.alarm_config_red_blue_light_time_ly)
    View mRedBlueLightLy;//红蓝灯时间
    @BindView(R.id.alarm_config_red_blue_light_time_tv)
    TextView mRedBlueLightTV;//红蓝灯时间提示

    /**
     * Working copy that the switch listeners and the save button change in place; it stays null
     * until the first fetch reply reaches handleMessage, which is why almost every path checks it
     * for null first.
     */
    AlarmConfigBean alarmConfigBean;//配置数据
    /**
     * Baseline taken in setAlarmConfigBean; the save path compares the edited bean against it, and
     * a successful save resets it so the next save compares against the stored state.
     */
    AlarmConfigBean copyAlarmConfigBean;//配置数据副本，做对比用
    /**
     * Child editors are created lazily and reused, so their state survives between openings while
     * this fragment lives.
     */
    AlarmConfigTimeFragment mAlarmConfigTimeFragment;//时间界面
    AlarmConfigRecordFragment mAlarmConfigRecordFragment;//录制音频界面

    /**
     * Needed only by the region editor; if it was never set through setDeviceInfo, the region
     * click shows device_info_error instead of opening the editor.
     */
    DeviceInfoBean deviceInfoBean;
    public static final String TAG = "AlarmConfigFragment";
    /**
     * Title of the ExtraData entry whose region list holds the x, y, w, h values read by getRegion
     * and written by setMinionsRegion.
     */
    static final String REGION = "Region";

    private MinionsRegionSetFragment mMinionsRegionSetFragment;//区域选择
    public static final int ALARM_TYPE_MOTION_DETECTION = 1;//移动侦测
    public static final int ALARM_TYPE_HUMANOID_DETECTION = 2;//人形侦测
    /**
     * Alarm type passed to the region editor; initData overwrites it with the type of the last
     * list entry whose type is 1 or 2.
     */
    private int nowAlarmType = 1;//默认移动侦测

    public AlarmConfigBean getAlarmConfigBean() {
        return alarmConfigBean;
    }

    /**
     * 设置数据
     *
     * @param alarmConfigBean
     */
    public void setAlarmConfigBean(AlarmConfigBean alarmConfigBean) {
        // Both assignments run together, so the baseline always matches the bean that was passed
        // in at that moment.
        this.alarmConfigBean = alarmConfigBean;
        copyAlarmConfigBean = DataPropertyComparUtil.copyData(alarmConfigBean, AlarmConfigBean.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void initCreat() {
        // All clicks go to this fragment, and the base class is expected to route them to
        // onSingleClick, which switches on the view id.
        mBackView.setOnClickListener(this);
        mSaveView.setOnClickListener(this);
        mMsgLinearLayout.setOnClickListener(this);
        mLightTimeLinearLayout.setOnClickListener(this);
        mVoiceTimeLinearLayout.setOnClickListener(this);
        mRedBlueLightLy.setOnClickListener(this);
        mVoiceSetLinearLayout.setOnClickListener(this);
        mRegion.setOnClickListener(this);
        // CompoundButton only calls this listener when the checked state actually changes, so
        // setChecked in initData fires it only when the loaded value differs from the current one.
        mAlarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //总报警开关
                if (isChecked) {
                    // Hiding mAllLinearLayout when the alarm is off hides every detailed setting,
                    // and the data-level enable flag is kept in step.
                    mAllLinearLayout.setVisibility(View.VISIBLE);
                    if (alarmConfigBean != null && alarmConfigBean.getData() != null) {
                        alarmConfigBean.getData().setEnable(1);
                    }
                } else {
                    mAllLinearLayout.setVisibility(View.GONE);
                    if (alarmConfigBean != null && alarmConfigBean.getData() != null) {
                        alarmConfigBean.getData().setEnable(0);
                    }
                }
            }
        });
        // Detection-type switch: turning it on or off sets enable on every alarm list entry and
        // shows or hides the person-tracking row and the region row to match.
        mTypeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (alarmConfigBean != null && alarmConfigBean.getData() != null && alarmConfigBean.getData().getAlarmList() != null) {
                        List<AlarmConfigBean.DataDTO.AlarmListDTO> alarmListDTOList = alarmConfigBean.getData().getAlarmList();

                        // For example, with a list of one motion entry (type 1) and one person
                        // entry (type 2), both entries get enable 1, the person switch becomes
                        // usable, and the region row appears if either entry has a Region extra
                        // with a region list.
                        for (int alarmListDTOIndex = 0; alarmListDTOIndex < alarmListDTOList.size(); alarmListDTOIndex++) {
                            alarmListDTOList.get(alarmListDTOIndex).setEnable(1);
                            if (alarmListDTOList.get(alarmListDTOIndex).getAlarmType() == 2) {//人形侦测


                                mPersonSwitch.setClickable(true);
                                mPersonSwitch.setEnabled(true);

                                mPersonLinearLayout.setVisibility(View.VISIBLE);

                                // The region row is only shown here, never hidden, so an entry
                                // without a region leaves the row as it was.
                                if (getHasRegion(ALARM_TYPE_HUMANOID_DETECTION)) {
                                    mRegion.setVisibility(View.VISIBLE);
                                }
                            } else if (alarmListDTOList.get(alarmListDTOIndex).getAlarmType() == 1) {//移动侦测
                                if (getHasRegion(ALARM_TYPE_MOTION_DETECTION)) {
                                    mRegion.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } else {
                    // Switching off disables every entry and hides the region row whatever its
                    // type; the person switch is also unchecked, which in turn runs its own
                    // listener and clears PersonTrack.
                    if (alarmConfigBean != null && alarmConfigBean.getData() != null && alarmConfigBean.getData().getAlarmList() != null) {
                        List<AlarmConfigBean.DataDTO.AlarmListDTO> alarmListDTOList = alarmConfigBean.getData().getAlarmList();
                        for (int alarmListDTOIndex = 0; alarmListDTOIndex < alarmListDTOList.size(); alarmListDTOIndex++) {
                            alarmListDTOList.get(alarmListDTOIndex).setEnable(0);

                            if (alarmListDTOList.get(alarmListDTOIndex).getAlarmType() == 2) {
                                mPersonSwitch.setClickable(false);
                                mPersonSwitch.setEnabled(false);
                                // Unchecking here fires mPersonSwitch's listener, which sets the
                                // PersonTrack state to 0 in every entry that has one.
                                mPersonSwitch.setChecked(false);

                                mPersonLinearLayout.setVisibility(View.GONE);
                                mRegion.setVisibility(View.GONE);
                            } else if (alarmListDTOList.get(alarmListDTOIndex).getAlarmType() == 1) {
                                mRegion.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
        // Person-tracking switch: writes state 1 or 0 into the first PersonTrack extra of each
        // alarm list entry; entries without extra data are skipped.
        mPersonSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (alarmConfigBean != null && alarmConfigBean.getData() != null && alarmConfigBean.getData().getAlarmList() != null) {
                        List<AlarmConfigBean.DataDTO.AlarmListDTO> alarmListDTOList = alarmConfigBean.getData().getAlarmList();
                        for (int alarmListDTOIndex = 0; alarmListDTOIndex < alarmListDTOList.size(); alarmListDTOIndex++) {

                            // The inner loop breaks at the first PersonTrack match, so only one
                            // extra per entry is changed.
                            if (alarmListDTOList.get(alarmListDTOIndex).getExtraData() != null) {
                                List<AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO> extraDataDTOList = alarmListDTOList.get(alarmListDTOIndex).getExtraData();
                                for (int extraDataDTOIndex = 0; extraDataDTOIndex < extraDataDTOList.size(); extraDataDTOIndex++) {
                                    if (extraDataDTOList.get(extraDataDTOIndex).getTitle().equals("PersonTrack")) {
                                        extraDataDTOList.get(extraDataDTOIndex).setState(1);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else {

                    if (alarmConfigBean != null && alarmConfigBean.getData() != null && alarmConfigBean.getData().getAlarmList() != null) {
                        List<AlarmConfigBean.DataDTO.AlarmListDTO> alarmListDTOList = alarmConfigBean.getData().getAlarmList();
                        for (int alarmListDTOIndex = 0; alarmListDTOIndex < alarmListDTOList.size(); alarmListDTOIndex++) {

                            if (alarmListDTOList.get(alarmListDTOIndex).getExtraData() != null) {
                                List<AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO> extraDataDTOList = alarmListDTOList.get(alarmListDTOIndex).getExtraData();
                                for (int extraDataDTOIndex = 0; extraDataDTOIndex < extraDataDTOList.size(); extraDataDTOIndex++) {
                                    if (extraDataDTOList.get(extraDataDTOIndex).getTitle().equals("PersonTrack")) {
                                        extraDataDTOList.get(extraDataDTOIndex).setState(0);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        // White-light switch writes enable 1 or 0 into LightCfg; nothing happens while the bean or
        // LightCfg is missing.
        mLightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (alarmConfigBean != null && alarmConfigBean.getData() != null && alarmConfigBean.getData().getLightCfg() != null) {
                        alarmConfigBean.getData().getLightCfg().setEnable(1);
                    }
                } else {
                    if (alarmConfigBean != null && alarmConfigBean.getData() != null && alarmConfigBean.getData().getLightCfg() != null) {
                        alarmConfigBean.getData().getLightCfg().setEnable(0);
                    }
                }
            }
        });
        // Audio switch writes enable into AudioCfg the same way; the play count from mVoiceSeekBar
        // is only copied into the bean on save.
        mVoiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (alarmConfigBean != null && alarmConfigBean.getData() != null && alarmConfigBean.getData().getAudioCfg() != null) {
                        alarmConfigBean.getData().getAudioCfg().setEnable(1);
                    }
                } else {

                    if (alarmConfigBean != null && alarmConfigBean.getData() != null && alarmConfigBean.getData().getAudioCfg() != null) {
                        alarmConfigBean.getData().getAudioCfg().setEnable(0);
                    }
                }
            }
        });
        // Sensitivity slider only updates its label while it moves; the bean's sensitive value is
        // taken from the slider's progress in the save path.
        mSenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSenTextView.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Play-count slider label, kept in step the same way; the value reaches AudioCfg only on
        // save.
        mVoiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mVoiceTextView.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Red-blue light switch writes enable into IOAlarmCfg; devices whose data has no
        // IOAlarmCfg have this row hidden by initData.
        mRedBlueLightSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //红蓝闪烁灯开关
                if (isChecked) {
                    if (alarmConfigBean != null && alarmConfigBean.getData() != null && alarmConfigBean.getData().getIOAlarmCfg() != null) {
                        alarmConfigBean.getData().getIOAlarmCfg().setEnable(1);
                    }
                } else {
                    if (alarmConfigBean != null && alarmConfigBean.getData() != null && alarmConfigBean.getData().getIOAlarmCfg() != null) {
                        alarmConfigBean.getData().getIOAlarmCfg().setEnable(0);
                    }
                }
            }
        });

        // The fetch is started after all listeners are attached, so the widget updates made by
        // initData on the reply flow through them.
        if (getMyParentFragment() != null) {
            getMyParentFragment().getAlarmConfig();//获取报警设置参数
        }
    }

    /**
     * Gives a child editor shown in alarm_config_fl the first chance to handle Back; if it
     * declines, the child is removed and Back is consumed, and only with no child does Back fall
     * through to the activity.
     */
    @Override
    public boolean onBackPressed() {
        Fragment fragment = getFragment(R.id.alarm_config_fl);
        if (fragment != null) {
            // A child that handles Back itself, for example to close its own overlay, stays in
            // place.
            if (((BaseFragment) fragment).onBackPressed()) return true;
            removeFragment(R.id.alarm_config_fl);
            return true;
        }
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_config_back:
                // flagLeftClick is checked first so the base class can suppress the back
                // navigation; only when it returns false does the activity go back.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            // Each time-editor case checks the bean, its data and the specific config block in
            // turn, shows data_error and stops at the first missing one, then opens the shared
            // time editor with flag 2 for LightCfg.
            case R.id.alarm_config_light_time_ly:
                //白光时间
                if (alarmConfigBean == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    break;
                } else if (alarmConfigBean.getData() == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    break;
                } else if (alarmConfigBean.getData().getLightCfg() == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    break;
                }
                //有数据
                creatAlarmConfigTimeFragment(2, alarmConfigBean);
                break;
            // Flag 1 opens the time editor for the push settings (PushCfg).
            case R.id.alarm_config_msg_ly:
                //报警消息时间
                if (alarmConfigBean == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    break;
                } else if (alarmConfigBean.getData() == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    break;
                } else if (alarmConfigBean.getData().getPushCfg() == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    break;
                }
                //有数据
                creatAlarmConfigTimeFragment(1, alarmConfigBean);
                break;
            // Flag 4 opens the time editor for the red-blue light settings (IOAlarmCfg); one
            // combined null check does the same job as the chained checks in the other cases.
            case R.id.alarm_config_red_blue_light_time_ly:
                if (alarmConfigBean == null || alarmConfigBean.getData() == null || alarmConfigBean.getData().getIOAlarmCfg() == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    break;
                }
                //有数据
                creatAlarmConfigTimeFragment(4, alarmConfigBean);
                break;
            // Save needs the data block, the alarm list, AudioCfg, LightCfg and PushCfg all
            // present; IOAlarmCfg is not required, since its switch writes straight into the bean.
            case R.id.alarm_config_save:
                //保存
                if (alarmConfigBean == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    break;
                } else if (alarmConfigBean.getData() == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    break;
                } else if (alarmConfigBean.getData().getAlarmList() == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    break;
                } else if (alarmConfigBean.getData().getAudioCfg() == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    break;
                } else if (alarmConfigBean.getData().getLightCfg() == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    break;
                } else if (alarmConfigBean.getData().getPushCfg() == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    break;
                }

                // Every widget is read back into the bean here, so the saved values match the
                // screen even where a listener did not run, such as the sliders.
                alarmConfigBean.getData().setEnable(mAlarmSwitch.isChecked()? 1:0);
                alarmConfigBean.getData().setSensitive(mSenSeekBar.getProgress());

                List<AlarmConfigBean.DataDTO.AlarmListDTO> alarmListDTOList = alarmConfigBean.getData().getAlarmList();
                // Each alarm list entry gets the same enable from the single type switch, and
                // every PersonTrack extra, not only the first, gets the person switch state.
                for (int alarmListDTOIndex = 0; alarmListDTOIndex < alarmListDTOList.size(); alarmListDTOIndex++) {

                    alarmListDTOList.get(alarmListDTOIndex).setEnable(mTypeSwitch.isChecked()? 1:0);

                    if (alarmListDTOList.get(alarmListDTOIndex).getExtraData() != null) {
                        List<AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO> extraDataDTOList = alarmListDTOList.get(alarmListDTOIndex).getExtraData();
                        for (int extraDataDTOIndex = 0; extraDataDTOIndex < extraDataDTOList.size(); extraDataDTOIndex++) {
                            if (extraDataDTOList.get(extraDataDTOIndex).getTitle().equals("PersonTrack")) {
                                extraDataDTOList.get(extraDataDTOIndex).setState(mPersonSwitch.isChecked() ? 1 : 0);
                            }
                        }
                    }
                }

                alarmConfigBean.getData().getLightCfg().setEnable(mLightSwitch.isChecked() ? 1 : 0);
                alarmConfigBean.getData().getAudioCfg().setEnable(mVoiceSwitch.isChecked() ? 1 : 0);
                // The play count comes straight from the slider progress, e.g. a slider at 3
                // stores playCount 3.
                alarmConfigBean.getData().getAudioCfg().setPlayCount(mVoiceSeekBar.getProgress());

                // The bean goes to the parent only when moreConsistent returns true for the edited
                // bean and the baseline; otherwise the modify_data_before_submitting toast is
                // shown and nothing is sent.
                if (DataPropertyComparUtil.moreConsistent(alarmConfigBean, copyAlarmConfigBean)) {
                    getMyParentFragment().setAlarmConfig(alarmConfigBean);//存数据
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
                }
                break;
            // Opens the recording editor without any data checks; it works through setAudio and
            // setAudioDefault on this fragment.
            case R.id.alarm_config_voice_set_ly:
                //语音设置
                creatAlarmConfigRecordFragment();
                break;
            case R.id.alarm_config_voice_time_ly:
                //声音时间
                if (alarmConfigBean == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    break;
                } else if (alarmConfigBean.getData() == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    break;
                } else if (alarmConfigBean.getData().getAudioCfg() == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    break;
                }
                creatAlarmConfigTimeFragment(3, alarmConfigBean);
                break;
            case R.id.region:
                // getRegion returns null when the current type has no Region extra with a region
                // list, in which case the click does nothing.
                MinionsRegionBean minionsRegionBean = getRegion(nowAlarmType);
                //区域选择
                if (minionsRegionBean != null) {
                    creatMinionsRegionSetFragment(deviceInfoBean, nowAlarmType, minionsRegionBean);
                }
                break;
        }
    }

    /**
     * Adds the region editor into alarm_config_fl with the device, the alarm type and the current
     * region; with no device info it only shows an error.
     */
    private void creatMinionsRegionSetFragment(DeviceInfoBean deviceInfoBean, int alarmType, MinionsRegionBean now_region) {
        if (deviceInfoBean != null) {
            if (mMinionsRegionSetFragment == null) {
                mMinionsRegionSetFragment = new MinionsRegionSetFragment();
            }
            // The fragmentIsAdd check stops a second add of the same instance when the row is
            // tapped again while the editor is already showing.
            if (!FragmentCheckUtil.fragmentIsAdd(mMinionsRegionSetFragment)) {
                mMinionsRegionSetFragment.initDeviceInfoBean(deviceInfoBean, alarmType, now_region);
                addFragment(mMinionsRegionSetFragment, R.id.alarm_config_fl, "MinionsRegionSetFragment");
            }
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_info_error));
        }
    }


    /**
     * Title-bar back follows the same flagLeftClick rule as the back icon and then lets the base
     * class run its own handling.
     */
    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    /**
     * Handles replies from the parent's fetch and save requests; it always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1048712://修改
                if (msg.arg1 == 0) {
                    // A save reply with arg1 0 makes the current edited bean the new baseline, so
                    // saving again without changes is rejected by the comparison.
                    setAlarmConfigBean(alarmConfigBean);
                }
                break;
            case 1048711://获取
                // A fetch reply replaces the bean and the baseline with the received object; the
                // widgets are only filled when it has a data block, so a null reply leaves the
                // screen unchanged.
                setAlarmConfigBean((AlarmConfigBean) msg.obj);//获取成功
                //初始化数据
                if (alarmConfigBean != null)
                    if (alarmConfigBean.getData() != null)
                        initData(alarmConfigBean);
                break;
        }
        return false;
    }

    /**
     * Pushes the loaded values into the widgets in a fixed order: master switch, sensitivity,
     * alarm list, white light, audio, then red-blue light. Callers must pass a bean with non-null
     * data.
     */
    public void initData(AlarmConfigBean alarmConfigBean) {

        // A null enable leaves the switch and the detail area as they were.
        if (alarmConfigBean.getData().getEnable() != null)
            if (alarmConfigBean.getData().getEnable() == 1) {
                mAlarmSwitch.setChecked(true);
                mAllLinearLayout.setVisibility(View.VISIBLE);
            } else {
                mAlarmSwitch.setChecked(false);
                mAllLinearLayout.setVisibility(View.GONE);
            }

        // The label is set directly as well, because the slider listener only runs when the
        // progress actually changes.
        if (alarmConfigBean.getData().getSensitive() != null) {
            int progress = alarmConfigBean.getData().getSensitive();
            mSenSeekBar.setProgress(progress);
            mSenTextView.setText(progress + "");
        }

        if (alarmConfigBean.getData().getAlarmList() != null) {
            List<AlarmConfigBean.DataDTO.AlarmListDTO> list = alarmConfigBean.getData().getAlarmList();

            // The type switch is set from each entry in turn, so with several entries the last one
            // decides its final state.
            for (int index = 0; index < list.size(); index++) {
                // Any exception while reading an entry, such as a null enable or alarm type being
                // unboxed, skips the rest of that entry and moves on to the next.
                try {

                    // These setChecked calls may run the type switch listener, which changes every
                    // entry's enable and the visibility of the person and region rows before the
                    // branches below set them again.
                    if (list.get(index).getEnable() == 1) {
                        mTypeSwitch.setChecked(true);
                        mPersonSwitch.setClickable(true);
                        mPersonSwitch.setEnabled(true);

                    } else {
                        mTypeSwitch.setChecked(false);
                        mPersonSwitch.setClickable(false);
                        mPersonSwitch.setEnabled(false);
                    }

                    // A motion entry hides the person row and shows the region row only when the
                    // entry is enabled and has a Region extra with a region list.
                    if (list.get(index).getAlarmType() == 1) {//移动侦测
                        nowAlarmType = ALARM_TYPE_MOTION_DETECTION;
                        mTypeTextView.setText(getString(R.string.motion_detection));
                        mPersonLinearLayout.setVisibility(View.GONE);

                        if (list.get(index).getExtraData() != null) {
                            List<AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO> extraData = list.get(index).getExtraData();

                            for (int i2 = 0; i2 < extraData.size(); i2++) {
                                // Only the first Region extra is considered; a disabled entry
                                // hides the row even if a region exists.
                                if (extraData.get(i2).getTitle().equals(REGION)) {
                                    if (list.get(index).getEnable() == 0) {
                                        mRegion.setVisibility(View.GONE);
                                        break;
                                    }

                                    if (getHasRegion(nowAlarmType)) {
                                        mRegion.setVisibility(View.VISIBLE);
                                    } else {
                                        mRegion.setVisibility(View.GONE);
                                    }
                                    break;
                                }
                            }
                        }

                    } else if (list.get(index).getAlarmType() == 2) {//人形侦测
                        // A person entry shows the person row and sets the person switch from the
                        // PersonTrack state, e.g. state 1 checks it, then hides both rows again if
                        // the entry is disabled.
                        nowAlarmType = ALARM_TYPE_HUMANOID_DETECTION;
                        mTypeTextView.setText(getString(R.string.human_shape_detection));

                        if (list.get(index).getExtraData() != null) {
                            List<AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO> extraData = list.get(index).getExtraData();

                            for (int i2 = 0; i2 < extraData.size(); i2++) {
                                // The state is read before the title check, so an extra with a
                                // null state throws here and the outer catch skips the rest of
                                // this entry.
                                int state = extraData.get(i2).getState();
                                if (extraData.get(i2).getTitle().equals("PersonTrack")) {
                                    try {
                                        mPersonTextView.setText(getString(R.string.alarm_config_string35));
                                        mPersonLinearLayout.setVisibility(View.VISIBLE);

                                        mPersonSwitch.setChecked(state == 1);

                                        if (list.get(index).getEnable() == 0) {
                                            mPersonLinearLayout.setVisibility(View.GONE);
                                            mRegion.setVisibility(View.GONE);
                                        }
                                    }catch (Exception ignored){}
                                    break;
                                }
                            }

                            // The region row is shown for a person entry only when it is enabled
                            // and has a region; this runs after the PersonTrack loop, so it can
                            // show the row again after an earlier entry hid it.
                            if (getHasRegion(nowAlarmType) && list.get(index).getEnable() == 1) {
                                mRegion.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }catch (Exception ignored){}
            }
        }

        // The mode label uses alarm_config_string13 to 15 for modes 1 to 3; any other mode leaves
        // the previous text.
        if (alarmConfigBean.getData().getLightCfg() != null) {
            AlarmConfigBean.DataDTO.LightCfgDTO lightCfgDTO = alarmConfigBean.getData().getLightCfg();
            if (lightCfgDTO.getEnable() != null)
                if (lightCfgDTO.getEnable() == 1) {
                    mLightSwitch.setChecked(true);
                } else {
                    mLightSwitch.setChecked(false);
                }

            if (lightCfgDTO.getAlarmMode() != null) {
                switch (lightCfgDTO.getAlarmMode()) {
                    case 1:
                        mLightTimeTextView.setText(getString(R.string.alarm_config_string13));
                        break;
                    case 2:
                        mLightTimeTextView.setText(getString(R.string.alarm_config_string14));
                        break;
                    case 3:
                        mLightTimeTextView.setText(getString(R.string.alarm_config_string15));
                        break;
                }
            }
        }

        // Audio is filled the same way as the white light, plus the play count slider and its
        // label.
        if (alarmConfigBean.getData().getAudioCfg() != null) {
            AlarmConfigBean.DataDTO.AudioCfgDTO audioCfgDTO = alarmConfigBean.getData().getAudioCfg();
            if (audioCfgDTO.getEnable() != null)
                if (audioCfgDTO.getEnable() == 1) {
                    mVoiceSwitch.setChecked(true);
                } else {
                    mVoiceSwitch.setChecked(false);
                }

            if (audioCfgDTO.getAlarmMode() != null) {
                switch (audioCfgDTO.getAlarmMode()) {
                    case 1:
                        mVoiceTimeTextView.setText(getString(R.string.alarm_config_string13));
                        break;
                    case 2:
                        mVoiceTimeTextView.setText(getString(R.string.alarm_config_string14));
                        break;
                    case 3:
                        mVoiceTimeTextView.setText(getString(R.string.alarm_config_string15));
                        break;
                }
            }

            if (audioCfgDTO.getPlayCount() != null) {
                int progress = audioCfgDTO.getPlayCount();
                mVoiceSeekBar.setProgress(progress);
                mVoiceTextView.setText(progress + "");
            }
        }

        // A device whose data has no IOAlarmCfg has both red-blue light rows hidden, so neither
        // its switch nor its time row can be used.
        if (alarmConfigBean.getData().getIOAlarmCfg() != null) {
            AlarmConfigBean.DataDTO.IOAlarmCfg ioAlarmCfg = alarmConfigBean.getData().getIOAlarmCfg();
            if (ioAlarmCfg.getEnable() != null) {
                if (ioAlarmCfg.getEnable() == 1) {
                    mRedBlueLightSw.setChecked(true);
                } else {
                    mRedBlueLightSw.setChecked(false);
                }
            }
            if (ioAlarmCfg.getAlarmMode() != null) {
                switch (ioAlarmCfg.getAlarmMode()) {
                    case 1:
                        mRedBlueLightTV.setText(getString(R.string.alarm_config_string13));
                        break;
                    case 2:
                        mRedBlueLightTV.setText(getString(R.string.alarm_config_string14));
                        break;
                    case 3:
                        mRedBlueLightTV.setText(getString(R.string.alarm_config_string15));
                        break;
                }
            }
        } else {
            if (mRedBlueLightLy != null)
                mRedBlueLightLy.setVisibility(View.GONE);
            if (mRedBlueLightLy2 != null)
                mRedBlueLightLy2.setVisibility(View.GONE);
        }
    }

    /**
     * Shared time editor; flag tells it which block to edit: 1 push, 2 white light, 3 audio, 4
     * red-blue light, as passed by the click cases.
     */
    private void creatAlarmConfigTimeFragment(int flag, AlarmConfigBean alarmConfigBean) {

        if (mAlarmConfigTimeFragment == null) {
            mAlarmConfigTimeFragment = new AlarmConfigTimeFragment();
        }
        // The flag and bean are only set when the editor is not already added, so a second tap
        // while it is open keeps the first block.
        if (!FragmentCheckUtil.fragmentIsAdd(mAlarmConfigTimeFragment)) {
            mAlarmConfigTimeFragment.setFrom(flag);
            mAlarmConfigTimeFragment.setAlarmConfigBean(alarmConfigBean);
            addFragment(mAlarmConfigTimeFragment, R.id.alarm_config_fl, "AlarmConfigTimeFragment");
        }
    }

    /**
     * The recording editor gets no data from this fragment; it is reused across openings while
     * this fragment lives.
     */
    private void creatAlarmConfigRecordFragment() {
        if (mAlarmConfigRecordFragment == null) {
            mAlarmConfigRecordFragment = new AlarmConfigRecordFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAlarmConfigRecordFragment)) {
            addFragment(mAlarmConfigRecordFragment, R.id.alarm_config_fl, "AlarmConfigRecordFragment");
        }
    }

    /**
     * The calls below forward from the recording editor to the parent fragment, which must be
     * present when they are made.
     */
    public void setAudio(String data, String key) {
        getMyParentFragment().setAudio(data, key);
    }

    public void setAudioDefault() {
        //设置默认铃声
        getMyParentFragment().setAudioDefault();
    }

    public void showProgressBar(int type) {
        getMyParentFragment().showProgressBar(type);
    }

    public void dissProgressBar(int type) {
        getMyParentFragment().dissProgressBar(type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm_config_layout;
    }

    /**
     * Must be called before the region row is tapped, or the region editor will not open.
     */
    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfoBean = deviceInfo;

    }

    /**
     * Called with the region chosen in the region editor; stores x, y, w and h into the Region
     * extra of the first alarm entry matching alarmType, so the change is sent on the next save.
     * Other alarm types are ignored.
     */
    public void setMinionsRegion(MinionsRegionBean bean, int alarmType) {
        if (alarmType == AlarmConfigFragment.ALARM_TYPE_HUMANOID_DETECTION) {
            if (alarmConfigBean != null && alarmConfigBean.getData() != null && alarmConfigBean.getData().getAlarmList() != null) {
                for (AlarmConfigBean.DataDTO.AlarmListDTO alarmListDTO : alarmConfigBean.getData().getAlarmList()) {
                    if (alarmListDTO.getAlarmType() == ALARM_TYPE_HUMANOID_DETECTION) {//人形
                        List<AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO> extraDataDTOList = alarmListDTO.getExtraData();
                        if (extraDataDTOList != null) {
                            for (AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO extraDataDTO : extraDataDTOList) {
                                if (REGION.equals(extraDataDTO.getTitle())) {
                                    if (extraDataDTO.getRegion() == null) {
                                        extraDataDTO.setRegion(new ArrayList<>());
                                    }
                                    // Index order x, y, w, h matches the order in which getRegion
                                    // reads the values back.
                                    extraDataDTO.getRegion().set(0, bean.getX());
                                    extraDataDTO.getRegion().set(1, bean.getY());
                                    extraDataDTO.getRegion().set(2, bean.getW());
                                    extraDataDTO.getRegion().set(3, bean.getH());
                                    break;
                                }
                            }
                        }
                        // Only the first entry of the matching type is updated, even if its extras
                        // hold no Region entry.
                        break;
                    }
                }
            }

        } else if (alarmType == AlarmConfigFragment.ALARM_TYPE_MOTION_DETECTION) {
            if (alarmConfigBean != null && alarmConfigBean.getData() != null && alarmConfigBean.getData().getAlarmList() != null) {
                for (AlarmConfigBean.DataDTO.AlarmListDTO alarmListDTO : alarmConfigBean.getData().getAlarmList()) {
                    if (alarmListDTO.getAlarmType() == ALARM_TYPE_MOTION_DETECTION) {//移动侦测
                        List<AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO> extraDataDTOList = alarmListDTO.getExtraData();
                        if (extraDataDTOList != null) {
                            for (AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO extraDataDTO : extraDataDTOList) {
                                if (REGION.equals(extraDataDTO.getTitle())) {
                                    if (extraDataDTO.getRegion() == null) {
                                        extraDataDTO.setRegion(new ArrayList<>());
                                    }
                                    extraDataDTO.getRegion().set(0, bean.getX());
                                    extraDataDTO.getRegion().set(1, bean.getY());
                                    extraDataDTO.getRegion().set(2, bean.getW());
                                    extraDataDTO.getRegion().set(3, bean.getH());
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * True only when the first alarm entry of the given type has a Region extra whose region list
     * is not null; later entries of the same type are never looked at.
     */
    boolean getHasRegion(int alarmType) {
        if (alarmConfigBean != null && alarmConfigBean.getData() != null && alarmConfigBean.getData().getAlarmList() != null) {
            for (AlarmConfigBean.DataDTO.AlarmListDTO alarmListDTO : alarmConfigBean.getData().getAlarmList()) {
                if (alarmListDTO.getAlarmType() == alarmType) {
                    List<AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO> extraDataDTOList = alarmListDTO.getExtraData();
                    if (extraDataDTOList != null) {
                        for (AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO extraDataDTO : extraDataDTOList) {
                            if (REGION.equals(extraDataDTO.getTitle()) && extraDataDTO.getRegion() != null) {
                                return true;
                            }
                        }
                    }
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Builds a MinionsRegionBean from indices 0 to 3 of the region list of the first matching
     * entry, or returns null when there is none.
     */
    MinionsRegionBean getRegion(int alarmType) {
        if (alarmConfigBean != null && alarmConfigBean.getData() != null && alarmConfigBean.getData().getAlarmList() != null) {
            for (AlarmConfigBean.DataDTO.AlarmListDTO alarmListDTO : alarmConfigBean.getData().getAlarmList()) {
                if (alarmListDTO.getAlarmType() == alarmType) {
                    List<AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO> extraDataDTOList = alarmListDTO.getExtraData();
                    if (extraDataDTOList != null) {
                        for (AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO extraDataDTO : extraDataDTOList) {
                            if (REGION.equals(extraDataDTO.getTitle()) && extraDataDTO.getRegion() != null) {

                                MinionsRegionBean bean = new MinionsRegionBean();

                                // With fewer than four values the get call throws and is ignored,
                                // so a list of two values returns a bean with only x and y filled.
                                try {
                                    bean.setX(extraDataDTO.getRegion().get(0));
                                    bean.setY(extraDataDTO.getRegion().get(1));
                                    bean.setW(extraDataDTO.getRegion().get(2));
                                    bean.setH(extraDataDTO.getRegion().get(3));
                                }catch (Exception ignored){}
                                return bean;
                            }
                        }
                    }
                    break;
                }
            }
        }
        return null;
    }
}
