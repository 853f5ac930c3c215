/*
 * Lets the user view and change one channel's light settings: the light type, the infrared work
 * condition (close, manual or automatic), the day-night mode and the brightness. initCreat
 * registers for messages, takes the channel from the parent fragment and asks the parent to fetch
 * the config. The reply arrives in handleMessage as 20600, where device codes become localized
 * labels in the text views. Tapping a row opens one shared choice dialog, and each pick comes back
 * through updateCtl, which rewrites a label. On commit, onSingleClick turns the labels back into
 * codes and hands a new bean to the parent, whose result arrives as 20601.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.LightConfigResultBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All device traffic goes through getMyParentFragment(); this class only moves values between
 * codes and labels and keeps the shared flag that tells the two dual-light codes apart.
 */
public class I8HMediaLightConfigFragment extends BaseFragment<I8HMediaPlayFragment> {

    /**
     * Key under which this fragment registers with LiveDataBusController in initCreat and
     * unregisters in onDestroyView.
     */
    public static final String TAG = "I8HMediaLightConfigFragment";

    /**
     * The view fields are filled by I8HMediaLightConfigFragment_ViewBinding and set back to null
     * by its unbind.
     */
    @BindView(R.id.media_play_light_config_layout_root)
    ConstraintLayout mediaPlayLightConfigLayoutRoot;
    @BindView(R.id.ctrl_light_day_night_model_rela)
    RelativeLayout ctrlLightDayNightModelRela;
    @BindView(R.id.ctrl_light_work_model_rela)
    RelativeLayout ctrlLightWorkModelRela;
    @BindView(R.id.ctrl_Infrared_work_condition_rela)
    RelativeLayout ctrlInfraredWorkConditionRela;
    @BindView(R.id.frag_light_config_cancel)
    ImageView fragLightConfigCancel;
    @BindView(R.id.frag_light_config_commit)
    View fragLightConfigCommit;
    @BindView(R.id.frag_light_day_night_LightType)
    TextView fragLightDayNightLightType;
    @BindView(R.id.frag_light_LightType)
    TextView fragLightLightType;
    @BindView(R.id.frag_light_Infrared_work_condition)
    TextView fragLightInfraredWorkCondition;
    /**
     * This text, not the seek bar, is what commit parses and sends as the brightness; the seek bar
     * listener writes each progress value into it.
     */
    @BindView(R.id.frag_light_brightness_value)
    TextView fragLightBrightnessValue;
    /**
     * Enabled only while the infrared condition is manual or automatic; see setSeekBarClickable.
     */
    @BindView(R.id.frag_light_config_brightness_pb)
    SeekBar fragLightConfigBrightnessPb;

    /**
     * Tells the two dual-light values apart, since both show the same localized label. It is set
     * from the last "Ir_Warm" or "Ir_White" entry in the support list, is overridden by the
     * current light type when that type is dual-light, and by the dual-light entry picked in the
     * type dialog.
     */
    private int flag;// 0 为 Ir_Warm 为混合模式 ， 1 Ir_White

    /**
     * Last config read from the device. Commit reuses its day-night thresholds, and it is null
     * before the first good reply and after onDestroyView.
     */
    private LightConfigResultBean lightConfigResultBean;

    /**
     * Raw values from the last reply, used only while handleMessage fills the labels.
     */
    private String lightWorkModel_value = "";
    private int infraredWorkCondition_value = 0;
    private int lightBrightness_Value = 0;

    /**
     * Device codes of the supported light types, replaced on each reply, or by an empty list when
     * the reply has none.
     */
    private List<String> SupportLightsList = new ArrayList<>();
    /**
     * Labels for the recognized codes in SupportLightsList, in the same order; unknown codes get
     * no label, so the two lists can differ in length. This same list object is handed to the type
     * dialog.
     */
    private List<String> SupportLightsListShow = new ArrayList<>();
    /**
     * Created on first use in showDialog and reused for all three rows.
     */
    private LightConfigControlDialogFragment mLightConfigControlDialogFragment;

    /**
     * Starts at 1 and is overwritten from the parent in initCreat before the fetch.
     */
    int mCurChannel = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_light_config_layout;
    }

    @Override
    public void initCreat() {
        // Registration comes before the fetch at the end of this method, so the 20600 reply can
        // reach handleMessage.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        mCurChannel = getMyParentFragment().getCurChannel();
        // The listener is attached further down, so this reset does not write the brightness text.
        fragLightConfigBrightnessPb.setProgress(0);
        // parent布局点击事件
        mediaPlayLightConfigLayoutRoot.setOnClickListener(this);
        // 各个控制条的点击事件，再各点击显示页面里的item点击事件中在更新UI
        ctrlLightWorkModelRela.setOnClickListener(this);
        ctrlInfraredWorkConditionRela.setOnClickListener(this);
        ctrlLightDayNightModelRela.setOnClickListener(this);

        // 取消、确认点击事件
        fragLightConfigCancel.setOnClickListener(this);
        fragLightConfigCommit.setOnClickListener(this);
        // From here on every progress change, whether from the user or from setProgress, is copied
        // into the brightness text.
        fragLightConfigBrightnessPb.setOnSeekBarChangeListener(onSeekBarChangeListener);

        // 更新获取数据
        getMyParentFragment().getLightConfig(mCurChannel);
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lightConfigResultBean = null;
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    /**
     * Only onProgressChanged does work: it mirrors the progress into the brightness text that
     * commit later reads.
     */
    private  SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {// i为seek值
            // 获取到pb的值
            fragLightBrightnessValue.setText(String.valueOf(i));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSingleClick(View view) {
        // Each row opens the dialog with its own type code (29004, 29005 or 29006); the chosen
        // item comes back through updateCtl with that code.
        switch (view.getId()) {
            case R.id.ctrl_Infrared_work_condition_rela: {
                List<String> conditionList = new ArrayList<>();
                conditionList.add(mActivity.getResources().getString(R.string.light_cofig_close));
                conditionList.add(mActivity.getResources().getString(R.string.light_cofig_Manual));
                conditionList.add(mActivity.getResources().getString(R.string.light_cofig_automatic));
                // The item order close, manual, automatic matches the codes 0, 1 and 2 that commit
                // sends and the fetch reply decodes.
                showDialog(conditionList, 29006, mActivity.getResources().getString(R.string.light_bord_control_type));
                break;
            }
            case R.id.ctrl_light_day_night_model_rela:
                List<String> list = new ArrayList<>();
                list.add(mActivity.getResources().getString(R.string.light_cofig_day_ligth_external_trigger));
                list.add(mActivity.getResources().getString(R.string.light_cofig_day_ligth_automatic));
                list.add(mActivity.getResources().getString(R.string.light_cofig_day_ligth_colours));
                list.add(mActivity.getResources().getString(R.string.light_cofig_day_ligth_black_white));
                // The item order matches day-night codes 0 to 3: external trigger, automatic,
                // colours, black and white.
                showDialog(list, 29004, mActivity.getResources().getString(R.string.light_day_night_type));
                break;
            case R.id.ctrl_light_work_model_rela:
                // Offers only the labels built from the device's supported list in the last reply;
                // before a reply the list is empty.
                showDialog(SupportLightsListShow, 29005, mActivity.getResources().getString(R.string.light_bord_type));
                break;
            case R.id.frag_light_config_cancel:
                // Cancel sends nothing; it only asks the parent to go back.
                getMyParentFragment().onBackPressed();
                break;
            case R.id.frag_light_config_commit:
                // 红外 切换 2、需 判断是 哪种模式
                // "Ir", "Ir_Warm", "Ir_White", "Warm", "White" 其中一种;
                String light_type = fragLightLightType.getText().toString().trim();
                // The shown label is turned back into a device code. The dual-light label is
                // resolved by flag, so with flag 1 it becomes "Ir_White". Text that matches no
                // label is sent unchanged.
                if (light_type.equals(mActivity.getResources().getString(R.string.light_cofig_InfraredMode)))
                    light_type = "Ir";
                else if (light_type.equals(mActivity.getResources().getString(R.string.light_cofig_WarmLightMode)))
                    light_type = "Warm";
                else if (light_type.equals(mActivity.getResources().getString(R.string.light_cofig_WhiteLightMode)))
                    light_type = "White";
                else if (light_type.equals(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode)) && flag == 0)
                    light_type = "Ir_Warm";
                else if (light_type.equals(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode)) && flag == 1)
                    light_type = "Ir_White";

                // If the label matches none of the three, the mode stays 0, the same as close.
                int icrLightMode = 0;// 0 、 关闭， 1、手动， 2、自动
                if (fragLightInfraredWorkCondition.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_close)))
                    icrLightMode = 0;
                else if (fragLightInfraredWorkCondition.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_Manual)))
                    icrLightMode = 1;
                else if (fragLightInfraredWorkCondition.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_automatic)))
                    icrLightMode = 2;
                // 判断是否为空默认传0
                int dayNightMode_ = 0;
                // An empty or unmatched day-night label falls back to code 0, external trigger.
                if (fragLightDayNightLightType.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_day_ligth_external_trigger)))
                    dayNightMode_ = 0;
                else if (fragLightDayNightLightType.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_day_ligth_automatic)))
                    dayNightMode_ = 1;
                else if (fragLightDayNightLightType.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_day_ligth_colours)))
                    dayNightMode_ = 2;
                else if (fragLightDayNightLightType.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_day_ligth_black_white)))
                    dayNightMode_ = 3;

                LightConfigResultBean.DayNightMode dayNightMode = new LightConfigResultBean.DayNightMode();
                dayNightMode.setDayNightMode(dayNightMode_);

                // 设置日夜切换参数，无效时用默认值
                if (lightConfigResultBean == null || lightConfigResultBean.getDayNightMode() == null) {
                    // Defaults used when no config has been read: thresholds 20 and 21 and a delay
                    // of 2.
                    dayNightMode.setDayToNightThreshold(20);
                    dayNightMode.setNightToDayThreshold(21);
                    dayNightMode.setDelay(2);
                } else {
                    // The device values are kept only when day-to-night is not above night-to-day
                    // and both lie in 0 to 255. For example, 30 and 25 fail the first test, so the
                    // defaults are sent. The delay itself is not range-checked.
                    if (lightConfigResultBean.getDayNightMode().getDayToNightThreshold() <= lightConfigResultBean.getDayNightMode().getNightToDayThreshold()
                            && lightConfigResultBean.getDayNightMode().getDayToNightThreshold() >= 0 && lightConfigResultBean.getDayNightMode().getDayToNightThreshold() <= 255
                            && lightConfigResultBean.getDayNightMode().getNightToDayThreshold() >= 0 && lightConfigResultBean.getDayNightMode().getNightToDayThreshold() <= 255) {
                        dayNightMode.setDayToNightThreshold(lightConfigResultBean.getDayNightMode().getDayToNightThreshold());
                        dayNightMode.setNightToDayThreshold(lightConfigResultBean.getDayNightMode().getNightToDayThreshold());
                        dayNightMode.setDelay(lightConfigResultBean.getDayNightMode().getDelay());
                    } else {
                        dayNightMode.setDayToNightThreshold(20);
                        dayNightMode.setNightToDayThreshold(21);
                        dayNightMode.setDelay(2);
                    }
                }
                // Parses the text the seek bar or the fetch reply wrote; a value outside 0 to 100
                // stops the commit with a toast and sends nothing.
                int icrLightAue = Integer.parseInt(fragLightBrightnessValue.getText().toString().trim());// 0-100
                if (icrLightAue < 0 || icrLightAue > 100) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_cofig_Out_of_range));
                    return;
                }
                // The request bean carries only these four fields; the supported-lights list from
                // the reply is not sent back.
                LightConfigResultBean bean = new LightConfigResultBean();
                bean.setLightType(light_type);
                bean.setIcrLightMode(icrLightMode);
                bean.setIcrLightAue(icrLightAue);// 亮度传
                bean.setDayNightMode(dayNightMode);
                // The outcome comes back to handleMessage as 20601.
                getMyParentFragment().setLightConfig(mCurChannel, bean);
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // 20600 is the fetch reply and 20601 the save reply; 65592 and 65593 show and dismiss the
        // loading dialog.
        switch (msg.what) {
            case 20600:
                // Dismisses the loading dialog keyed by this request's code before any of the
                // early returns below.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // arg1 of 0 means the request went through; obj then holds an I8HReplayRequsetBean
                // whose result data is the config.
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean config = (I8HReplayRequsetBean) msg.obj;
                    lightConfigResultBean = (LightConfigResultBean) config.getResultData();
                    if (lightConfigResultBean != null) {
                        lightWorkModel_value = lightConfigResultBean.getLightType() ;
                        infraredWorkCondition_value = lightConfigResultBean.getIcrLightMode() ;
                        lightBrightness_Value = lightConfigResultBean.getIcrLightAue() ;
                        SupportLightsList = lightConfigResultBean.getSupportLights() == null ? new ArrayList<String>() : lightConfigResultBean.getSupportLights();
                        // Without a current light type the screen is left with a toast, before any
                        // label is filled.
                        if (lightWorkModel_value == null || lightWorkModel_value.equals("")) {
                            getMyParentFragment().onBackPressed();
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_config_get_lightWorkModel_fail));
                            return false;
                        }
                        // SupportLightsList
                        SupportLightsListShow.clear();
                        // An empty supported list takes the else branch at the end, which leaves
                        // the screen.
                        if (SupportLightsList.size() > 0) {
                            for (int i = 0; i < SupportLightsList.size(); i++) {
                                // flag ends up set by the last dual-light code in the list:
                                // ["Ir_Warm", "Ir_White"] leaves flag at 1, unless the current
                                // type below sets it again.
                                if (SupportLightsList.get(i).equals("Ir"))
                                    SupportLightsListShow.add(mActivity.getResources().getString(R.string.light_cofig_InfraredMode));
                                else if (SupportLightsList.get(i).equals("Warm"))
                                    SupportLightsListShow.add(mActivity.getResources().getString(R.string.light_cofig_WarmLightMode));
                                else if (SupportLightsList.get(i).equals("White"))
                                    SupportLightsListShow.add(mActivity.getResources().getString(R.string.light_cofig_WhiteLightMode));
                                else if (SupportLightsList.get(i).equals("Ir_Warm")) {
                                    flag = 0;
                                    SupportLightsListShow.add(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode));
                                } else if (SupportLightsList.get(i).equals("Ir_White")) {
                                    flag = 1;
                                    SupportLightsListShow.add(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode));
                                }
                            }
                            // The day-night label is filled before the checks below, so it is
                            // already set if one of them closes the screen.
                            initDaynigthModel(lightConfigResultBean);
                            // A current type that is none of the five codes leaves the type label
                            // unchanged.
                            if (lightWorkModel_value.equals("Ir"))
                                fragLightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_InfraredMode));
                            else if (lightWorkModel_value.equals("Warm"))
                                fragLightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_WarmLightMode));
                            else if (lightWorkModel_value.equals("White"))
                                fragLightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_WhiteLightMode));
                            else if (lightWorkModel_value.equals("Ir_Warm")) {
                                flag = 0;
                                fragLightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode));
                            } else if (lightWorkModel_value.equals("Ir_White")) {
                                flag = 1;
                                fragLightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode));
                            }
                            // A negative condition closes the screen even though the labels above
                            // are already filled.
                            if (infraredWorkCondition_value < 0) {
                                getMyParentFragment().onBackPressed();
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_config_get_infraredCondition_fail));
                                return false;
                            }
                            // 0 locks the seek bar and 1 or 2 unlock it; any larger value leaves
                            // both the label and the seek bar as they were.
                            if (infraredWorkCondition_value == 0) {
                                fragLightInfraredWorkCondition.setText(mActivity.getResources().getString(R.string.light_cofig_close));
                                setSeekBarClickable(0);
                            } else if (infraredWorkCondition_value == 1) {
                                fragLightInfraredWorkCondition.setText(mActivity.getResources().getString(R.string.light_cofig_Manual));
                                setSeekBarClickable(1);
                            } else if (infraredWorkCondition_value == 2) {
                                fragLightInfraredWorkCondition.setText(mActivity.getResources().getString(R.string.light_cofig_automatic));
                                setSeekBarClickable(1);
                            }
                            // Brightness is checked only for a negative value here; the 0 to 100
                            // limit is enforced at commit.
                            if (lightBrightness_Value < 0) {
                                getMyParentFragment().onBackPressed();
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_config_get_light_fail));
                                return false;
                            }
                            // The text is written first. If setProgress then changes the progress,
                            // the listener rewrites the text with the seek bar's own value.
                            fragLightBrightnessValue.setText(String.valueOf(lightBrightness_Value));
                            fragLightConfigBrightnessPb.setProgress(lightBrightness_Value);
                        } else {
                            getMyParentFragment().onBackPressed();
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_config_get_lightWorkModel_fail));
                        }
                    } else {
                        getMyParentFragment().onBackPressed();
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
                    }
                } else {
                    // arg2 of -10 gets the light type failure message, and any other failure gets
                    // the generic network error.
                    if (msg.arg2 == -10)
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_config_get_lightWorkModel_fail));
                    else
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            // The save result data is a Boolean saying whether the device accepted the settings.
            case 20601:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean config = (I8HReplayRequsetBean) msg.obj;
                    Boolean success = (Boolean) config.getResultData();
                    if (success) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            // The loading dialog is keyed by arg1, which is the request code, so 65593 with the
            // same arg1 dismisses it.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        // Returns false for every code, including the early exits above.
        return false;
    }

    // 初始化日落灯视图
    private void initDaynigthModel(LightConfigResultBean lightConfigResultBean) {
        // ""light_cofig_day_ligth_external_trigger", "light_cofig_day_ligth_automatic",
        // "light_cofig_day_ligth_colours", "light_cofig_day_ligth_black_white";
        if (lightConfigResultBean != null && lightConfigResultBean.getDayNightMode() != null) {
            // A day-night code outside 0 to 3 leaves the label unchanged.
            switch (lightConfigResultBean.getDayNightMode().getDayNightMode()) {
                case 0:
                    fragLightDayNightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_day_ligth_external_trigger));
                    break;
                case 1:
                    fragLightDayNightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_day_ligth_automatic));
                    break;
                case 2:
                    fragLightDayNightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_day_ligth_colours));
                    break;
                case 3:
                    fragLightDayNightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_day_ligth_black_white));
                    break;
            }
        }
    }

    // 1 否则为0
    // 设置seekbar是否可点击
    private void setSeekBarClickable(int state) {
        // Only 1 enables the seek bar; every other value disables it completely.
        if (state == 1) {
            fragLightConfigBrightnessPb.setClickable(true);
            fragLightConfigBrightnessPb.setEnabled(true);
            fragLightConfigBrightnessPb.setSelected(true);
            fragLightConfigBrightnessPb.setFocusable(true);
        } else {
            fragLightConfigBrightnessPb.setClickable(false);
            fragLightConfigBrightnessPb.setEnabled(false);
            fragLightConfigBrightnessPb.setSelected(false);
            fragLightConfigBrightnessPb.setFocusable(false);
        }
    }

    /**
     * While the dialog is showing, further calls do nothing, so a second tap cannot swap its list
     * or type.
     */
    private void showDialog(List<String> list, int type, String name) {
        if (mLightConfigControlDialogFragment == null) {
            mLightConfigControlDialogFragment = new LightConfigControlDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mLightConfigControlDialogFragment)) {
            // The list, type and title are set just before each show, because one dialog instance
            // serves all three rows.
            mLightConfigControlDialogFragment.setData(list);
            mLightConfigControlDialogFragment.setType(type);
            mLightConfigControlDialogFragment.setTitleName(name);
            mLightConfigControlDialogFragment.show(getChildManager(), "MediaFileFiltrateDeviceDialogFragment");
        }
    }

    /**
     * The position argument carries the dialog type (29004, 29005 or 29006), not the index of the
     * item; the type parameter carries the item's index.
     */
    public void updateCtl(String name, int position, int type) {
        if (position == 29004) {
            // Only the label changes here; it is turned into a day-night code at commit.
            fragLightDayNightLightType.setText(name);
        } else if (position == 29005) {
            fragLightLightType.setText(name);
            // Both dual-light entries show one label: the first one shown stands for the first
            // dual-light code the device lists, the second for the other.
            if (name.equals(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode))) {
                // Example: the codes ["Ir", "Ir_White", "Ir_Warm"] show as [infrared, dual, dual],
                // and indexOf gives 1. Picking index 1 selects the first dual code, "Ir_White", so
                // flag becomes 1. Picking index 2 selects "Ir_Warm", so flag becomes 0.
                List<String> dualLights = new ArrayList<>(SupportLightsList);
                dualLights.retainAll(Arrays.asList("Ir_Warm", "Ir_White"));
                flag = dualLights.get(SupportLightsListShow.indexOf(name) == type ? 0 : 1).equals("Ir_White") ? 1 : 0;
            }
        }else if (position == 29006) {
            fragLightInfraredWorkCondition.setText(name);
            // Same seek bar rule as the fetch reply: close locks brightness, and manual or
            // automatic unlock it.
            if (name.equals(mActivity.getResources().getString(R.string.light_cofig_close))) {
                setSeekBarClickable(0);
            } else if (name.equals(mActivity.getResources().getString(R.string.light_cofig_Manual))) {
                setSeekBarClickable(1);
            } else if (name.equals(mActivity.getResources().getString(R.string.light_cofig_automatic))) {
                setSeekBarClickable(1);
            }
        }
    }
}
