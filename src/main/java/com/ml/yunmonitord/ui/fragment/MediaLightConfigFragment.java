/*
 * Shows a device's fill-light settings inside a media-play parent fragment and sends edited values
 * back to that parent. Device data arrives in handleMessage under message code 65641. It is turned
 * into localized labels on three text views, plus a brightness value on the seek bar. Tapping a
 * row opens one shared option dialog, and the pick returns through updateCtl, which only rewrites
 * a label's text (and flag for dual-light). Commit reads those labels back, matches them against
 * the same resource strings to get device codes, and passes them with a DayNightMode to the
 * parent's LightConfigSet. The board-type list stays empty until handleMessage has filled it.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.LightConfigResultBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 补光灯配置
 */
public class MediaLightConfigFragment extends BaseFragment<MediaPlayFragment> {
    public static final String TAG = "MediaLightConfigFragment";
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
    @BindView(R.id.frag_light_brightness_value)
    TextView fragLightBrightnessValue;
    @BindView(R.id.frag_light_config_brightness_pb)
    SeekBar fragLightConfigBrightnessPb;
    @BindView(R.id.frag_light_config_brightness_pb_ly)
    LinearLayout fragLightConfigBrightnessPbLinearLayout;

    /**
     * Created on first use by showDialog and reused for all three pickers; the type code set
     * before each show tells updateCtl which label to change.
     */
    private LightConfigControlDialogFragment mLightConfigControlDialogFragment;
    private String lightWorkModel_value = "";//灯的类型
    private int infraredWorkCondition_value = 0;//工作模式
    private int lightBrightness_Value = 0;//亮度值
    /**
     * Chooses between Ir_Warm (0) and Ir_White (1) on commit when the light-type label is the
     * shared dual-light text; set while reading device data and again in updateCtl.
     */
    private int flag = 0;
    /**
     * Last config received; commit copies its day/night thresholds and delay from here, and it is
     * cleared in onDestroyView.
     */
    private LightConfigResultBean lightConfigResultBean;
    /**
     * Light codes exactly as the device lists them; updateCtl depends on their order to tell the
     * two dual-light entries apart.
     */
    private List<String> SupportLightsList = new ArrayList<>();
    /**
     * Labels built from SupportLightsList, with unknown codes skipped, so an index here can point
     * at a different entry in SupportLightsList; both dual-light codes produce the same label.
     */
    private List<String> SupportLightsListShow = new ArrayList<>();

    @Override
    public void onSingleClick(View v) {
        int id = v.getId();
        switch (id) {
            // The four labels are added in the order of day/night codes 0 to 3, the same order
            // commit uses to map a label back to a code.
            case R.id.ctrl_light_day_night_model_rela://昼夜模式
                List<String> strings = new ArrayList<>();
                strings.add(mActivity.getResources().getString(R.string.light_cofig_day_ligth_external_trigger));
                strings.add(mActivity.getResources().getString(R.string.light_cofig_day_ligth_automatic));
                strings.add(mActivity.getResources().getString(R.string.light_cofig_day_ligth_colours));
                strings.add(mActivity.getResources().getString(R.string.light_cofig_day_ligth_black_white));
                // Type codes 29004, 29005 and 29006 must match the checks in updateCtl, or the
                // pick changes no label.
                showDialog(strings, 29004,
                        mActivity.getResources().getString(R.string.light_day_night_type));
                break;
            case R.id.ctrl_light_work_model_rela://灯板类型
                showDialog(SupportLightsListShow, 29005,
                        mActivity.getResources().getString(R.string.light_bord_type));
                break;
            case R.id.ctrl_Infrared_work_condition_rela: //灯的工作模式
                List<String> strings1 = new ArrayList<>();
                strings1.add(mActivity.getResources().getString(R.string.light_cofig_close));
                strings1.add(mActivity.getResources().getString(R.string.light_cofig_Manual));
                strings1.add(mActivity.getResources().getString(R.string.light_cofig_automatic));
                showDialog(strings1, 29006,
                        mActivity.getResources().getString(R.string.light_bord_control_type));
                break;
            case R.id.frag_light_config_cancel://取消
                getMyParentFragment().onBackPressed();
                break;
            case R.id.frag_light_config_commit://确定
                // Maps the shown light-type text back to a device code; text matching no known
                // label is sent unchanged as the code.
                String lightWorkModel_value1;
                if (fragLightLightType.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_InfraredMode))) {
                    lightWorkModel_value1 = "Ir";
                } else if (fragLightLightType.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_WarmLightMode))) {
                    lightWorkModel_value1 = "Warm";
                } else if (fragLightLightType.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_WhiteLightMode))) {
                    lightWorkModel_value1 = "White";
                } else if (fragLightLightType.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode))
                        && flag == 0) {
                    // Both dual-light codes share one label, so flag decides which code is sent.
                    lightWorkModel_value1 = "Ir_Warm";
                } else if (fragLightLightType.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode))
                        && flag == 1) {
                    lightWorkModel_value1 = "Ir_White";
                } else {
                    lightWorkModel_value1 = fragLightLightType.getText().toString().trim();
                }


                // Close maps to 0, Manual to 1 and Automatic to 2; any other text also falls back
                // to 0.
                int iractrl = 0; //灯的工作模式

                if (fragLightInfraredWorkCondition.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_close))) {
                    iractrl = 0;
                } else if (fragLightInfraredWorkCondition.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_Manual))) {
                    iractrl = 1;
                } else if (fragLightInfraredWorkCondition.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_automatic))) {
                    iractrl = 2;
                } else {
                    iractrl = 0;
                }

                // Recognized day/night labels map to 0 to 3; an unrecognized label falls back to
                // 0, the external-trigger code.
                int dayLightmode = 0;
                if (fragLightDayNightLightType.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_day_ligth_external_trigger))) {
                    dayLightmode = 0;
                } else if (fragLightDayNightLightType.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_day_ligth_automatic))) {
                    dayLightmode = 1;
                } else if (fragLightDayNightLightType.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_day_ligth_colours))) {
                    dayLightmode = 2;
                } else if (fragLightDayNightLightType.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_day_ligth_black_white))) {
                    dayLightmode = 3;
                } else {
                    dayLightmode = 0;
                }
                LightConfigResultBean.DayNightMode dayNightMode = new LightConfigResultBean.DayNightMode();
                dayNightMode.setDayNightMode(dayLightmode);
                // Received thresholds are kept only when both lie in 0..255 and day-to-night does
                // not exceed night-to-day. For example, 30 and 40 are kept, while 50 and 40 are
                // replaced. The fixed values 20, 21 and 2 are used instead, including when no
                // config or no DayNightMode was received. Delay is copied along with valid
                // thresholds without its own check.
                if (lightConfigResultBean != null) {
                    if (lightConfigResultBean.getDayNightMode() != null) {
                        if (lightConfigResultBean.getDayNightMode().getDayToNightThreshold() <=
                                lightConfigResultBean.getDayNightMode().getNightToDayThreshold()
                                &&//白天到晚上的阈值
                                lightConfigResultBean.getDayNightMode().getDayToNightThreshold() >= 0
                                &&
                                lightConfigResultBean.getDayNightMode().getDayToNightThreshold() <= 255
                                &&
                                lightConfigResultBean.getDayNightMode().getNightToDayThreshold() >= 0
                                &&
                                lightConfigResultBean.getDayNightMode().getNightToDayThreshold() <= 255) {
                            dayNightMode.setDayToNightThreshold(lightConfigResultBean.getDayNightMode().getDayToNightThreshold());
                            dayNightMode.setNightToDayThreshold(lightConfigResultBean.getDayNightMode().getNightToDayThreshold());
                            dayNightMode.setDelay(lightConfigResultBean.getDayNightMode().getDelay());
                        } else {
                            dayNightMode.setDayToNightThreshold(20);
                            dayNightMode.setNightToDayThreshold(21);
                            dayNightMode.setDelay(2);
                        }

                    } else {
                        dayNightMode.setDayToNightThreshold(20);
                        dayNightMode.setNightToDayThreshold(21);
                        dayNightMode.setDelay(2);
                    }
                } else {
                    dayNightMode.setDayToNightThreshold(20);
                    dayNightMode.setNightToDayThreshold(21);
                    dayNightMode.setDelay(2);
                }

                // Brightness comes from the text view, which the seek bar listener keeps in step,
                // not from the seek bar itself.
                String str = fragLightBrightnessValue.getText().toString().trim();
                int brightness = Integer.parseInt(str);
                // A value outside 0..100 only shows a toast and keeps the screen open; the screen
                // closes only after a send.
                if (brightness >= 0 && brightness <= 100) {
                    getMyParentFragment().LightConfigSet(2, lightWorkModel_value1, iractrl, brightness, dayNightMode);
                    getMyParentFragment().onBackPressed();
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_cofig_Out_of_range));
                }
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only code 65641 is handled. Every failure branch closes the screen through the parent
        // and shows a toast naming what was missing. Failures are a null bean, an empty light
        // type, an empty supported-lights list, a negative work mode or a negative brightness. The
        // method always returns false.
        int type = msg.what;
        switch (type) {
            case 65641:
                Object object = msg.obj;
                lightConfigResultBean = (LightConfigResultBean) object;
                if (lightConfigResultBean != null) {
                    lightWorkModel_value = lightConfigResultBean.getLightType();//灯光类型初始值
                    infraredWorkCondition_value = lightConfigResultBean.getIcrLightMode(); //灯光工作模式初始值
                    lightBrightness_Value = lightConfigResultBean.getIcrLightAue();//灯光亮度初始值
                    // A null supported-lights list is treated as empty, which leads to the
                    // light-type failure branch further down.
                    SupportLightsList = lightConfigResultBean.getSupportLights() == null ? new ArrayList<String>() : lightConfigResultBean.getSupportLights();
                    if (lightWorkModel_value != null && !lightWorkModel_value.equals("")) {  //灯板类型

                        // Cleared first so a repeated message does not append duplicate labels.
                        SupportLightsListShow.clear();
                        if (SupportLightsList.size() > 0) {
                            for (int i = 0; i < SupportLightsList.size(); i++) {
                                if (SupportLightsList.get(i).equals("Ir")) {
                                    SupportLightsListShow.add(mActivity.getResources().getString(R.string.light_cofig_InfraredMode));
                                } else if (SupportLightsList.get(i).equals("Warm")) {
                                    SupportLightsListShow.add(mActivity.getResources().getString(R.string.light_cofig_WarmLightMode));
                                } else if (SupportLightsList.get(i).equals("White")) {
                                    SupportLightsListShow.add(mActivity.getResources().getString(R.string.light_cofig_WhiteLightMode));
                                } else if (SupportLightsList.get(i).equals("Ir_Warm")) {
                                    // When both dual codes are listed, the loop leaves flag from
                                    // whichever comes last; the current light type below then
                                    // overwrites it.
                                    flag = 0;
                                    SupportLightsListShow.add(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode));
                                } else if (SupportLightsList.get(i).equals("Ir_White")) {
                                    flag = 1;
                                    SupportLightsListShow.add(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode));
                                }
                            }


                            //昼夜灯光设置
                            initDaynigthModel(lightConfigResultBean);


                            // An unrecognized current code leaves the light-type label as it was.
                            if (lightWorkModel_value.equals("Ir")) {
                                fragLightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_InfraredMode));
                            } else if (lightWorkModel_value.equals("Warm")) {
                                fragLightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_WarmLightMode));
                            } else if (lightWorkModel_value.equals("White")) {
                                fragLightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_WhiteLightMode));
                            } else if (lightWorkModel_value.equals("Ir_Warm")) {
                                flag = 0;
                                fragLightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode));
                            } else if (lightWorkModel_value.equals("Ir_White")) {
                                flag = 1;
                                fragLightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode));
                            }


                            //灯的工作模式
                            if (infraredWorkCondition_value >= 0) {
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

                                if (lightBrightness_Value >= 0) {
                                    fragLightBrightnessValue.setText(String.valueOf(lightBrightness_Value));
                                    // setProgress also fires the seek bar listener, which writes
                                    // the same number into the brightness text.
                                    fragLightConfigBrightnessPb.setProgress(lightBrightness_Value);
                                } else {
                                    getMyParentFragment().onBackPressed();
                                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_config_get_light_fail));
                                }
                            } else {
                                getMyParentFragment().onBackPressed();
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_config_get_infraredCondition_fail));
                            }
                        } else {
                            getMyParentFragment().onBackPressed();
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_config_get_lightWorkModel_fail));
                        }
                    } else {
                        getMyParentFragment().onBackPressed();
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_config_get_lightWorkModel_fail));
                    }
                } else {
                    getMyParentFragment().onBackPressed();
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_config_dev_erro));
                }
                break;
        }
        return false;
    }


    //初始化日夜模式灯光
    private void initDaynigthModel(LightConfigResultBean lightConfigResultBean2) {
        // Codes 0 to 3 set the matching day/night label. Any other code, or a missing
        // DayNightMode, leaves the current text, which commit then maps to 0 if it is
        // unrecognized.
        if (lightConfigResultBean2 != null) {
            if (lightConfigResultBean2.getDayNightMode() != null) {
                int dayNightLightValue = lightConfigResultBean2.getDayNightMode().getDayNightMode();
                switch (dayNightLightValue) {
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
                    default:
                        break;
                }
            }
        }
    }


    /**
     * State 1 enables the brightness seek bar; any other value disables it.
     */
    private void setSeekBarClickable(int state) {
        if (state == 1) {
            fragLightConfigBrightnessPb.setClickable(true);
            fragLightConfigBrightnessPb.setEnabled(true);
            fragLightConfigBrightnessPb.setSelected(true);
            fragLightConfigBrightnessPb.setFocusable(true);
            fragLightConfigBrightnessPbLinearLayout.setVisibility(View.GONE);
        } else {
            fragLightConfigBrightnessPb.setClickable(false);
            fragLightConfigBrightnessPb.setEnabled(false);
            fragLightConfigBrightnessPb.setSelected(false);
            fragLightConfigBrightnessPb.setFocusable(false);
            fragLightConfigBrightnessPbLinearLayout.setVisibility(View.GONE);
        }
    }


    private void showDialog(List<String> data, int type, String titleName) {
        if (mLightConfigControlDialogFragment == null) {
            mLightConfigControlDialogFragment = new LightConfigControlDialogFragment();
        }
        // While the dialog is already showing, further calls are ignored, so a second tap cannot
        // swap its list or type code mid-choice.
        if (!FragmentCheckUtil.dialogFragmentIsShow(mLightConfigControlDialogFragment)) {
            mLightConfigControlDialogFragment.setData(data);
            mLightConfigControlDialogFragment.setType(type);
            mLightConfigControlDialogFragment.setTitleName(titleName);
            mLightConfigControlDialogFragment.show(getChildManager(), "MediaFileFiltrateDeviceDialogFragment");
        }
    }


    /**
     * Called back from the dialog with the chosen label. The type codes 29004, 29005 and 29006
     * must match those passed to showDialog. The label is stored as text and mapped to codes on
     * commit; a dual-light pick also sets flag here.
     */
    public void updateCtl(String name, int type, int value) {//回调

        if (type == 29004) {//昼夜模式
            fragLightDayNightLightType.setText(name);
        } else if (type == 29005) {//灯板类型
            fragLightLightType.setText(name);
            // Both dual-light entries show one label: the first one shown stands for the first
            // dual-light code the device lists, the second for the other.
            if (name.equals(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode))) {
                List<String> dualLights = new ArrayList<>(SupportLightsList);
                dualLights.retainAll(Arrays.asList("Ir_Warm", "Ir_White"));
                // Example: SupportLightsList is Ir, Ir_Warm, Ir_White, giving the labels infrared,
                // dual, dual. indexOf finds 1, so with value 2 the second dual code, Ir_White, is
                // picked and flag becomes 1. With value 1, Ir_Warm is picked and flag becomes 0.
                flag = dualLights.get(SupportLightsListShow.indexOf(name) == value ? 0 : 1).equals("Ir_White") ? 1 : 0;
            }
        } else if (type == 29006) {//工作模式
            fragLightInfraredWorkCondition.setText(name);
            // Same seek-bar rule as handleMessage: brightness is editable only for Manual and
            // Automatic.
            if (name.equals(mActivity.getResources().getString(R.string.light_cofig_close))) {
                setSeekBarClickable(0);
            } else if (name.equals(mActivity.getResources().getString(R.string.light_cofig_Manual))) {
                setSeekBarClickable(1);
            } else if (name.equals(mActivity.getResources().getString(R.string.light_cofig_automatic))) {
                setSeekBarClickable(1);
            }
        }
    }


    @Override
    public void onResume() {

        super.onResume();
        // Makes the root view focusable and focused so it can receive key events while this
        // fragment is shown.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_light_config_layout;
    }

    @Override
    public void initCreat() {
        // The root has a listener with no matching case in onSingleClick, so taps on empty areas
        // are consumed and do nothing.
        mediaPlayLightConfigLayoutRoot.setOnClickListener(this);
        ctrlLightWorkModelRela.setOnClickListener(this);
        ctrlInfraredWorkConditionRela.setOnClickListener(this);
        ctrlLightDayNightModelRela.setOnClickListener(this);
        fragLightConfigCancel.setOnClickListener(this);
        fragLightConfigCommit.setOnClickListener(this);
        // Keeps the brightness text, which commit reads, in step with the seek bar.
        fragLightConfigBrightnessPb.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    @Override
    public boolean onBackPressed() {
        // Does not consume back itself; closing goes through the parent's onBackPressed in the
        // cancel, commit and failure paths.
        return false;
    }


    /**
     * Echoes every progress change, whether from the user or from setProgress, into the brightness
     * text view.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            fragLightBrightnessValue.setText(String.valueOf(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without a new message, a recreated view commits the fallback thresholds instead of the
        // old ones.
        lightConfigResultBean = null;
    }
}
