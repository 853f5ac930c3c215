/*
 * Shows and edits one device's motion detection settings: an on/off switch, a sensitivity level,
 * video and light linkage switches, and a voice alarm chosen from a sound list. initCreat wires
 * the listeners and asks the presenter for the sound list and the detection settings. The replies
 * reach handleMessage, which stores the bean and an id-to-sound map and fills the views through
 * initView. Choices made in the shared choice dialog come back through editChange, and three
 * boolean flags mirror the switches. rigthClick writes the flags and label texts back into the
 * bean and hands it to the presenter to save, while the region and arming-time rows open child
 * pages in R.id.fl.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.MotionDetectionBean;
import com.ml.yunmonitord.model.PersonSoundBean;
import com.ml.yunmonitord.presenter.MotionDetectionFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 移动侦测
 */

public class MotionDetectionFragment2 extends BasePresenterFragment<MotionDetectionFragmentPersenter> {
    public static final String TAG = "MotionDetectionFragment2";


    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.regional_configuration_cl)
    ConstraintLayout regionalConfigurationCl;
    @BindView(R.id.sensitivity_cl)
    ConstraintLayout sensitivityCl;
    @BindView(R.id.arming_time_cl)
    ConstraintLayout armingTimeCl;
    @BindView(R.id.linkage_settings_cl)
    ConstraintLayout linkageSettingsCl;
    @BindView(R.id.light_cl)
    ConstraintLayout lightCl;
    @BindView(R.id.video_cl)
    ConstraintLayout videoCl;
    @BindView(R.id.voice_alarm_cl)
    ConstraintLayout voiceAlarmCl;
    @BindView(R.id.sensitivity_tv_right)
    TextView sensitivityTvRight;
    @BindView(R.id.enble_settings)
    Group enbleSettings;
    @BindView(R.id.linkage_settings)
    Group linkageSettings;
    @BindView(R.id.start_using_sw)
    Switch mStartUsingSw;
    @BindView(R.id.voice_alarm_right)
    TextView voiceAlarmRight;
    @BindView(R.id.linkage_settings_layout_select)
    ImageView linkageSettingsLayoutSelect;
    @BindView(R.id.video_sw)
    Switch VideoSw;
    @BindView(R.id.light_sw)
    Switch lightAlarmSw;

    /**
     * One choice dialog is created lazily and reused for both the sensitivity and the voice alarm
     * rows; the row id passed to it tells them apart.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    private MotionDetectionVideoFragment mMotionDetectionVideoFragment;
    private MotionDetectionTimeFragment mMotionDetectionTimeFragment;

    // 是否启动
    boolean startUsing = false;
    //视频联动
    boolean VideoSwFlag = false;
    //声光报警
    boolean lightAlarmSwFlag = false;

    /**
     * Holds the target device; initCreat passes it to both presenter requests and rigthClick uses
     * it again to save, so it is expected to be set before the view is created.
     */
    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        mDeviceInfoBean = deviceInfoBean;
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return mDeviceInfoBean;
    }

    DeviceInfoBean mDeviceInfoBean = null;
    /**
     * Settings loaded from the device; stays null until the detection reply arrives, and
     * rigthClick writes the edits into this same object before saving.
     */
    private MotionDetectionBean mMotionDetectionBean;

    /**
     * Sound list keyed by sound id, built from the sound reply and null until then; a repeated id
     * keeps the last entry.
     */
    private HashMap<Integer, PersonSoundBean.DataBean.ResListBean> map;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_motion_detection_layout2;
    }

    @Override
    public MotionDetectionFragmentPersenter creatPersenter() {
        return new MotionDetectionFragmentPersenter();
    }

    /**
     * Returns false for every code, whether or not it handled it.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            // Detection settings reply: an arg1 of 0 marks success, and only then is obj taken as
            // the bean and shown; any other result leaves the views untouched.
            case 65711:
                if (msg.arg1 == 0) {
                    mMotionDetectionBean = (MotionDetectionBean) msg.obj;
                    initView(mMotionDetectionBean);
                }
                break;
            // Sound list reply. It and the detection reply can land in either order, so the voice
            // label is filled here if the bean is already present, and otherwise by initView once
            // the bean arrives.
            case 65794:
                if (msg.arg1 == 0) {
                    PersonSoundBean obj = (PersonSoundBean) msg.obj;
                    if (obj != null && obj.getData() != null) {
                        List<PersonSoundBean.DataBean.ResListBean> resList = obj.getData().getResList();
                        // Rebuilt from scratch on each reply, so an earlier list is dropped.
                        map = new HashMap<>();
                        for (PersonSoundBean.DataBean.ResListBean resListBean : resList) {
                            map.put(resListBean.getId(), resListBean);
                        }

                        if (mMotionDetectionBean != null && mMotionDetectionBean.getEnableAudio() != 0) {
                            PersonSoundBean.DataBean.ResListBean sound = map.get(mMotionDetectionBean.getAudioNo());
                            if (sound != null) {
                                voiceAlarmRight.setText(sound.getName());
                            }
                        }
                    }


                }
                break;
            case 65593://关闭加载等待框
                ((HomeAcitivty)mActivity).cancleLoadDialog(msg.arg1);
                break;
            // Opens the loading dialog with the loading text, passing arg1 along in the same way
            // the close case passes it.
            case 65592:
                ((HomeAcitivty)mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data),msg.arg1);
                break;
        }
        return false;
    }

    boolean linkageSettingsclickFlag = false;

    /**
     * Copies the bean into the views. A disabled bean hides both setting groups and collapses the
     * linkage section; an enabled one shows only the main group and leaves the linkage group as it
     * was.
     */
    private void initView(MotionDetectionBean bean) {
        if (bean.getEnable() == 0) {
            mStartUsingSw.setChecked(false);
            startUsing = false;
            enbleSettings.setVisibility(View.GONE);
            linkageSettings.setVisibility(View.GONE);
            linkageSettingsclickFlag = false;
        } else {
            mStartUsingSw.setChecked(true);
            startUsing = true;
            enbleSettings.setVisibility(View.VISIBLE);
        }
        // The bean counts sensitivity from 0 while the screen shows it from 1: a stored 2 shows as
        // "3", and rigthClick subtracts 1 again on save.
        sensitivityTvRight.setText("" + (bean.getSensitive() + 1));

        // Each switch follows one bit of handleType: for 544 (512 + 32) both come on, for 32 only
        // video. The flags are set directly as well, since setChecked only notifies the listener
        // when the state changes.
        if (hasVideoAlarm(bean.getHandleType())) {
            VideoSw.setChecked(true);
            VideoSwFlag = true;
        } else {
            VideoSwFlag = false;
            VideoSw.setChecked(false);
        }

        if (hasLightAlarm(bean.getHandleType())) {
            lightAlarmSw.setChecked(true);
            lightAlarmSwFlag = true;
        } else {
            lightAlarmSwFlag = false;
            lightAlarmSw.setChecked(false);
        }

        // An audio flag of 0 clears the label, and rigthClick then reads an empty label back as
        // audio off.
        if (bean.getEnableAudio() == 0) {
            voiceAlarmRight.setText("");
        } else {
            // With no sound list yet the label is left alone; the sound reply fills it in later.
            if (map != null) {
                // If getAudioNo has no entry in the map, the label is left as it is.
                PersonSoundBean.DataBean.ResListBean sound = map.get(bean.getAudioNo());
                if (sound != null) {
                    voiceAlarmRight.setText(sound.getName());
                }
            }
        }
    }

    /**
     * True when bit 0x20 (32) is set, the same value rigthClick adds for video linkage; for 0x220
     * it is true.
     */
    private boolean hasVideoAlarm(Integer handleType) {
        if ((handleType & 0x20) > 0) {
            return true;
        } else
            return false;
    }

    /**
     * True when bit 0x200 (512) is set, the same value rigthClick adds for light linkage.
     */
    private boolean hasLightAlarm(Integer handleType) {
        if ((handleType & 0x200) > 0) {
            return true;
        } else
            return false;
    }


    /**
     * Sets up the title bar and row clicks, clears the local flags, attaches the switch listeners,
     * then requests the data.
     */
    @Override
    public void initCreat() {
        ((HomeAcitivty)mActivity).changeStatusColor(R.color.white);

        title.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.alarm_move),
                mActivity.getResources().getString(R.string.complete), this);
        title.setLayoutBg(R.color.white);
        title.setTitleColor(R.color.font_base_color);
        sensitivityCl.setOnClickListener(this);
        voiceAlarmCl.setOnClickListener(this);
        linkageSettingsCl.setOnClickListener(this);
        regionalConfigurationCl.setOnClickListener(this);
        armingTimeCl.setOnClickListener(this);

        // Starts collapsed with both linkage flags off until initView sets them from the bean.
        linkageSettingsclickFlag = false;
        VideoSwFlag = false;
        lightAlarmSwFlag = false;

        mStartUsingSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning detection off hides both groups and resets the linkage arrow; turning it
                // on shows only the main group.
                startUsing = isChecked;
                if (startUsing) {
                    enbleSettings.setVisibility(View.VISIBLE);
                } else {
                    enbleSettings.setVisibility(View.GONE);
                    linkageSettings.setVisibility(View.GONE);
                    linkageSettingsLayoutSelect.setBackgroundResource(R.mipmap.arrow_right_gray);
                }
            }
        });

        VideoSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // These flags, not the switches, are what rigthClick reads when it builds
                // handleType.
                VideoSwFlag = isChecked;
            }
        });

        lightAlarmSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                lightAlarmSwFlag = isChecked;
            }
        });

        // Both requests go out together; their replies arrive through handleMessage.
        mPersenter.getSoundBean(mDeviceInfoBean);
        mPersenter.getMotionDetectionInfo(mDeviceInfoBean);
    }

    /**
     * Switches the status bar from the white set in initCreat to base_blue as the view goes away.
     */
    @Override
    public void onDestroyView() {
        ((HomeAcitivty)mActivity).changeStatusColor(R.color.base_blue);
        super.onDestroyView();

    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        // mMotionDetectionBean is still null if the detection info has not loaded yet, and the
        // save is then skipped.
        if (mMotionDetectionBean == null) {
            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
            return;
        }
        // Enable comes from the switch flag: on is 1, off is 0.
        mMotionDetectionBean.setEnable(startUsing?1:0);

        // handleType is rebuilt from the two flags alone, so the saved value is 0, 32, 512 or 544
        // with both on.
        int handType = 0;
        handType += VideoSwFlag ? 32 : 0;
        handType += lightAlarmSwFlag ? 512 : 0;
        mMotionDetectionBean.setHandleType(handType);

        // Audio is on exactly when the voice label has text; the chosen sound id was already put
        // into the bean by editChange.
        String s = voiceAlarmRight.getText().toString();
        mMotionDetectionBean.setEnableAudio(TextUtils.isEmpty(s) ? 0 : 1);
        // The label holds 1 to 6, from the bean or the dialog, so "4" is saved as 3.
        String s1 = sensitivityTvRight.getText().toString();
        mMotionDetectionBean.setSensitive(Integer.parseInt(s1) - 1);
        mPersenter.setMotionDetectionInfo(mMotionDetectionBean, getDeviceInfoBean());
    }

    @Override
    public void leftClick() {
        mActivity.onBackPressed();
        super.leftClick();
    }

    /**
     * Back first closes a child page in R.id.fl and reports the event consumed; with none open it
     * returns false.
     */
    @Override
    public boolean onBackPressed() {
        if (getFragment(R.id.fl) != null) {
            removeFragment(R.id.fl);
            return true;
        } else
            return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.sensitivity_cl:  //灵敏度配置
                // Sensitivity choices are the strings "1" to "6".
                ArrayList<String> list = new ArrayList<>();
                for (int i = 1; i < 7; i++) {
                    list.add(i + "");
                }
                chooseChannelFragment(R.id.sensitivity_cl, mActivity.getResources().getString(R.string.sensitivity), list);
                break;
            case R.id.voice_alarm_cl: //声音配置
                // No dialog opens until the sound list has arrived; its names are listed in
                // HashMap iteration order, not in the reply's order.
                if (map != null) {
                    ArrayList<String> alarmList = new ArrayList<>();
                    Set<Map.Entry<Integer, PersonSoundBean.DataBean.ResListBean>> entries = map.entrySet();
                    for (Map.Entry<Integer, PersonSoundBean.DataBean.ResListBean> entry : entries) {
                        alarmList.add(entry.getValue().getName());
                    }
                    chooseChannelFragment(R.id.voice_alarm_cl, mActivity.getResources().getString(R.string.voice_alarm), alarmList);
                }
                break;
            case R.id.regional_configuration_cl:  //区域配置
                // Both child pages need the loaded bean, so they stay closed until the detection
                // reply has been handled.
                if (mMotionDetectionBean == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    return;
                }
                creatMotionDetectionVideoFragment();
                break;
            case R.id.arming_time_cl: //布防时间配置
                if (mMotionDetectionBean == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    return;
                }
                creatMotionDetectionTimeFragment();
                break;
            case R.id.linkage_settings_cl: //联动设置
                // Each tap flips the expanded state: the group shows with a down arrow or hides
                // with a right arrow.
                linkageSettingsclickFlag = !linkageSettingsclickFlag;
                if (linkageSettingsclickFlag) {
                    linkageSettings.setVisibility(View.VISIBLE);
                    linkageSettingsLayoutSelect.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    linkageSettings.setVisibility(View.GONE);
                    linkageSettingsLayoutSelect.setBackgroundResource(R.mipmap.arrow_right_gray);
                }
                break;
        }
    }

    /**
     * The video page is created once and reused, and is added only while it is not already
     * attached.
     */
    private void creatMotionDetectionVideoFragment() {
        if (mMotionDetectionVideoFragment == null)
            mMotionDetectionVideoFragment = new MotionDetectionVideoFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(mMotionDetectionVideoFragment))
            addFragment(mMotionDetectionVideoFragment, R.id.fl, "MotionDetectionVideoFragment");
    }

    private void creatMotionDetectionTimeFragment() {
        // A new time page is made on every open, so the previous instance is dropped.
        mMotionDetectionTimeFragment = new MotionDetectionTimeFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(mMotionDetectionTimeFragment))
            addFragment(mMotionDetectionTimeFragment, R.id.fl, "MotionDetectionVideoFragment");
    }

    /**
     * Fills the shared dialog with the row id, title and choices, but only when it is not already
     * showing; the same row ids are what editChange switches on.
     */
    private void chooseChannelFragment(int id, String title, List<String> list) {
        if (mChannelEncodeSetDialogFragment == null)
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(id, title, list);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * Applies a dialog choice to the row with the given id; any other id is ignored.
     */
    public void editChange(String inputValues, int id) {
        switch (id) {
            case R.id.sensitivity_cl:
                sensitivityTvRight.setText(inputValues);
                break;
            case R.id.voice_alarm_cl:
                // This case assumes map is loaded, and ignores the choice until mMotionDetectionBean
                // is loaded too. The dialog for this row only opens once map exists.
                if (mMotionDetectionBean == null) {
                    break;
                }
                // Looks the sound up by name and stores the first match's id in the bean; a name
                // with no match changes nothing.
                Set<Map.Entry<Integer, PersonSoundBean.DataBean.ResListBean>> entries1 = map.entrySet();
                for (Map.Entry<Integer, PersonSoundBean.DataBean.ResListBean> entry :
                        entries1) {
                    if (inputValues.equals(entry.getValue().getName())) {
                        mMotionDetectionBean.setAudioNo(entry.getValue().getId());
                        voiceAlarmRight.setText(inputValues);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Null until the detection reply has been handled.
     */
    public MotionDetectionBean getMotionDetectionBean() {
        return mMotionDetectionBean;
    }
}
