/*
 * Lets the owner of a device view and change its push interval in seconds, capped at 300, and turn
 * its alarm on or off. initCreat wires the back button, text field, seek bar, save button and
 * switch, then asks the parent DeviceSetFragment2 for the stored push time and alarm value. The
 * push time comes back through handleMessage and fills the seek bar and labels, while the alarm
 * value arrives through setAlarmSwitchValue. setDeviceInfoBean must have been called before
 * initCreat runs, since the requests there read the device id from it.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

public class DeviceSetPushTimeFragment extends BaseFragment<DeviceSetFragment2> {

    /**
     * Key under which this fragment registers with LiveDataBusController; the same key is used to
     * remove it in onDestroyView.
     */
    public static final String TAG = "DeviceSetPushTimeFragment";

    @BindView(R.id.device_set_push_time_item_layout_back)
    ImageView mBackImageView;
    @BindView(R.id.device_set_push_time_item_layout_et)
    EditText mTimeEditText;
    @BindView(R.id.device_set_push_time_item_layout_tv)
    TextView mTimeTextView;
    @BindView(R.id.device_set_push_time_item_layout_sb)
    SeekBar mSeekBar;
    @BindView(R.id.device_set_push_time_item_layout_save)
    TextView mSaveTextView;
    @BindView(R.id.device_set_push_time_item_layout_switch)
    Switch deviceSetPushTimeItemLayoutSwitch;
    @BindView(R.id.device_set_push_time_item_layout_shade)
    View deviceSetPushTimeItemLayoutShade;

    /**
     * Device whose id is used for every read and write sent through the parent fragment; supplied
     * by setDeviceInfoBean.
     */
    private DeviceInfoBean mDeviceInfoBean;
    //0关
    private int mAlarmSwitchValue;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_push_time_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initCreat() {
        // Registers this fragment so bus messages reach handleMessage; paired with removeRegister
        // in onDestroyView.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);

        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flagLeftClick is consulted first, and the activity's back handling runs only
                // when it returns false.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
            }
        });


        mTimeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-integer text is left as typed here; the save paths reject it later
                // with a toast.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }

                if (!Utils.isInteger(s.toString())) {
                    return;
                }

                // Clamps typed values above 300 back to 300. The setText call fires this watcher
                // again, and that second pass stops here because 300 is not above 300.
                if (Integer.valueOf(s.toString()) > 300) {
                    mTimeEditText.setText("300");
                    return;
                }

            }
        });

        mSaveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the owning user (owned == 1) may change the setting; anyone else gets a
                // toast and nothing is sent.
                if (getMyParentFragment().getDeviceInfoBean().getOwned() != 1) {
                    //非主用户无权限
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                    return;
                }

                String mS = mTimeEditText.getText().toString().trim();
                if (TextUtils.isEmpty(mS)) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.please_input_number));
                    return;
                }

                if (!Utils.isInteger(mS)) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.please_input_number));
                    return;
                }

                int value = Integer.valueOf(mS);

                // Maps the interval to a device property before saving, for example 20 gives 2, 45
                // gives 1 and 120 gives 0. setPushTime then sends the number itself.
                if (value <= 30) {
                    getMyParentFragment().setDeviceProperty(mDeviceInfoBean.getDeviceId(), 2);
                }else if (value > 30 && value <=60) {
                    getMyParentFragment().setDeviceProperty(mDeviceInfoBean.getDeviceId(), 1);
                }else if(value > 90) {
                    getMyParentFragment().setDeviceProperty(mDeviceInfoBean.getDeviceId(), 0);
                }

                getMyParentFragment().setPushTime(mDeviceInfoBean.getDeviceId(), value);
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every progress change, including the setProgress calls in handleMessage,
                // so the text field and label always follow the bar. The new text also passes
                // through the watcher's 300 cap.
                mTimeEditText.setText("" + progress);
                mTimeTextView.setText("(" + progress + "s)");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saving happens when the finger is lifted, with the same owner check, validation
                // and mapping as the save button, applied to the text the bar just wrote.
                if (getMyParentFragment().getDeviceInfoBean().getOwned() != 1) {
                    //非主用户无权限
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                    return;
                }

                String mS = mTimeEditText.getText().toString().trim();
                if (TextUtils.isEmpty(mS)) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.please_input_number));
                    return;
                }

                if (!Utils.isInteger(mS)) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.please_input_number));
                    return;
                }

                int value = Integer.valueOf(mS);

                if (value <= 30) {
                    getMyParentFragment().setDeviceProperty(mDeviceInfoBean.getDeviceId(), 2);
                }else if (value > 30 && value <=60) {
                    getMyParentFragment().setDeviceProperty(mDeviceInfoBean.getDeviceId(), 1);
                }else if(value > 90) {
                    getMyParentFragment().setDeviceProperty(mDeviceInfoBean.getDeviceId(), 0);
                }

                getMyParentFragment().setPushTime(mDeviceInfoBean.getDeviceId(), value);
            }
        });

        // Both requests go out through the parent. The push time reply arrives in handleMessage
        // and the alarm value in setAlarmSwitchValue.
        getMyParentFragment().getPushTime(mDeviceInfoBean.getDeviceId());
        getMyParentFragment().getAlarmSwitchValue(mDeviceInfoBean.getDeviceId());
        deviceSetPushTimeItemLayoutSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the default path.
        return false;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Handles only the message carrying the stored push time as a string in obj; any other
        // message falls through to return false.
        if (msg.what == 65659) {
            String mString = (String) msg.obj;

            // A non-integer reply resets all three controls to 0, and a reply above 300 is shown
            // as 300, so "450" displays as 300 and "(300s)".
            if (!Utils.isInteger(mString)) {
                mSeekBar.setProgress(0);
                mTimeEditText.setText("" + 0);
                mTimeTextView.setText("(" + 0 + "s)");
            } else {

                if (Integer.valueOf(mString) > 300) {
                    mSeekBar.setProgress(300);
                    mTimeEditText.setText("" + 300);
                    mTimeTextView.setText("(" + 300 + "s)");
                } else {
                    mSeekBar.setProgress(Integer.valueOf(mString));
                    mTimeEditText.setText("" + mString);
                    mTimeTextView.setText("(" + mString + "s)");
                }
            }
        }

        return false;
    }

    public void setDeviceInfoBean(DeviceInfoBean mDeviceInfoBean) {
        this.mDeviceInfoBean = mDeviceInfoBean;
    }

    /**
     * A value of 1 checks the switch and hides the shade view, and 0 unchecks it and shows the
     * shade. Any other value is stored but changes nothing on screen.
     */
    public void setAlarmSwitchValue(int mAlarmSwitchValue) {
        this.mAlarmSwitchValue = mAlarmSwitchValue;
        if (this.mAlarmSwitchValue == 1) {
            deviceSetPushTimeItemLayoutSwitch.setChecked(true);
            deviceSetPushTimeItemLayoutShade.setVisibility(View.GONE);
        } else if (this.mAlarmSwitchValue == 0) {
            deviceSetPushTimeItemLayoutSwitch.setChecked(false);
            deviceSetPushTimeItemLayoutShade.setVisibility(View.VISIBLE);
        }
    }

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.device_set_push_time_item_layout_switch:
                    // isPressed is true only during a user touch, so setChecked calls made by
                    // setAlarmSwitchValue or the lines below do not send the value to the device
                    // again.
                    if (buttonView.isPressed()) {//判断手是否按下来
                        if (isChecked) {
                            // Sends the new value through the parent, then syncs the shade: hidden
                            // when the alarm is on, visible when it is off.
                            getMyParentFragment().setAlarmSwitchValue(mDeviceInfoBean.getDeviceId(), 1);
                            deviceSetPushTimeItemLayoutSwitch.setChecked(true);
                            deviceSetPushTimeItemLayoutShade.setVisibility(View.GONE);
                        } else {
                            getMyParentFragment().setAlarmSwitchValue(mDeviceInfoBean.getDeviceId(), 0);
                            deviceSetPushTimeItemLayoutSwitch.setChecked(false);
                            deviceSetPushTimeItemLayoutShade.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:

            }
        }
    };
}
