/*
 * Lets the user give a newly added device its first nickname, either typed or picked from preset
 * room buttons, and plays a spoken prompt when the screen opens. The fragment only gets an
 * AliyunDeviceBean through setAliyunDeviceBean, so it waits for bus message 69632 to find the
 * matching DeviceInfoBean in DeviceListController's list. Until that happens bean is null, and
 * confirming only sends 65707 to DeviceListFragment and asks the user to retry. Once bean is set,
 * confirming checks the name with checkDeviceNewName, stores it on bean, sends 65708 carrying bean
 * to DeviceListFragment and goes back. soundflag and streamId tie the prompt playback to the
 * view's lifetime.
 */
package com.ml.yunmonitord.ui.fragment;

import android.media.SoundPool;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.SoundPoolController;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.Map;

public class DeviceFirstEditNameFragment extends BaseFragment {
    public static final String TAG = "DeviceFirstEditNameFragment";
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.device_name_et)
    EditText deviceNameEt;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.corridor)
    TextView corridor;
    @BindView(R.id.door)
    TextView door;
    @BindView(R.id.bedroom)
    TextView bedroom;
    @BindView(R.id.living_room)
    TextView livingRoom;
    @BindView(R.id.garden)
    TextView garden;
    @BindView(R.id.garage)
    TextView garage;
    @BindView(R.id.storehouse)
    TextView storehouse;
    @BindView(R.id.shop)
    TextView shop;
    /**
     * 传递未加载的Alibean
     */
    private AliyunDeviceBean mGetAliyunDeviceBean;
    /**
     * Matched device record; null until a 69632 message finds a match, and reset to null in
     * onDestroyView.
     */
    DeviceInfoBean bean = null;
    /**
     * onDestroyView clears this so that a load finishing afterwards does not start playback.
     */
    boolean soundflag=true;
    /**
     * voiceId is the sample id from SoundPool.load that the load listener plays; streamId comes
     * from play and is stopped in onDestroyView, and stays 0 if play never ran.
     */
    int voiceId=0;
    int streamId=0;

    @Override
    public boolean handleMessage(Message message) {

        // The lookup needs setAliyunDeviceBean to have been called first. A device matches only on
        // both product key and device name, and the first match wins; with no match, bean keeps
        // its previous value.
        if (message.what == 69632) {
            // 在设备列表中查找对应的设备
            if (mGetAliyunDeviceBean != null) {
                for (int i = 0; i < DeviceListController.getInstance().getDeviceList().size(); i++) {
                    DeviceInfoBean baset = DeviceListController.getInstance().getDeviceList().get(i);
                    if (baset.getProductKey().equals(mGetAliyunDeviceBean.pk) && baset.getDeviceName().equals(mGetAliyunDeviceBean.dn)) {
                        bean = baset;
                        break;
                    }
                }

                return false;
            }
        }
        return false;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Clears the field after state restore, so a restored view starts with an empty name
        // instead of the restored input.
        deviceNameEt.setText("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_first_edit_name_layout;
    }

    @Override
    public void initCreat() {
        // Paired with removeRegister in onDestroyView, keyed by the same TAG.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        title.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.edit_device_nickname), this);
        sure.setOnClickListener(this);
        livingRoom.setOnClickListener(this);
        door.setOnClickListener(this);
        bedroom.setOnClickListener(this);
        corridor.setOnClickListener(this);
        shop.setOnClickListener(this);
        storehouse.setOnClickListener(this);
        garage.setOnClickListener(this);
        garden.setOnClickListener(this);
        soundflag=true;
        initSound();
    }

    private void initSound() {
       // Loads the prompt into the shared SoundPool. The listener set next plays it once loading
       // reports status 0 and soundflag is still true, and it replaces any load listener set
       // earlier on that pool.
       voiceId = SoundPoolController.getInstance().getSoundPool().load(MyApplication.getMyApplication(), LanguageUtil.getLanguageToCN_EN2()=="CN"?R.raw.frist_name:R.raw.frist_name_en, 1);
            SoundPoolController.getInstance().getSoundPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    if(status == 0&& soundflag) {
                        // Plays at full volume on both channels, with priority 1, no loop (0) and
                        // normal rate (1).
                        streamId = soundPool.play(voiceId, 1,
                                1, 1, 0, 1);
                    }
                }
            });

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onDestroyView() {
        // The flag is cleared first so a late load completion won't play; then the current stream
        // is stopped.
        soundflag=false;
        SoundPoolController.getInstance().getSoundPool().stop(streamId);
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        super.onDestroyView();
        bean=null;

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Returns an empty string when newName is accepted, or else the message for the first rule it
     * breaks, checked in this order: same as the old name, empty, used by another device, longer
     * than 30 characters. It reads bean, so it needs bean to be non-null.
     */
    private String checkDeviceNewName(String newName) {
        String sub = "";


        boolean nameIsExsit = false;
        for (Map.Entry<String, DeviceInfoBean> item : DeviceListController.getInstance().getDeviceMap().entrySet()) {
            // Only devices that are not groups are compared, meaning deviceId4group is empty or is
            // not "group". Each one's nickname is used, or its device name when the nickname is
            // empty.
            if (TextUtils.isEmpty(item.getValue().getDeviceId4group()) || !item.getValue().getDeviceId4group().equals("group")) {
                String Name = item.getValue().getDeviceNickName();
                if (TextUtils.isEmpty(Name)) {
                    Name = item.getValue().getDeviceName();
                }
                if (!TextUtils.isEmpty(Name) && Name.equals(newName)) {
                    nameIsExsit = true;
                    break;
                }
            }
        }


        // The old name is bean's nickname, or its device name when no nickname is set. For
        // example, with an empty nickname, deviceName "cam1" and new name "cam1", the same-name
        // message is returned.
        String oldName = bean.deviceNickName;
        if (TextUtils.isEmpty(oldName)) {
            oldName = bean.deviceName;
        }
        if (oldName.equals(newName)) {
            sub = mActivity.getResources().getString(R.string.device_new_old_name_cannot_same);
        } else if (TextUtils.isEmpty(newName)) {
            sub = mActivity.getResources().getString(R.string.device_name_cannot_empty);
        } else if (!oldName.equals(newName) && nameIsExsit) {
            sub = mActivity.getResources().getString(R.string.device_name_is_exsit);
        } else if (newName.length() >30) {
            sub = mActivity.getResources().getString(R.string.device_name_length_error);
        }

        return sub;

    }

    @Override
    public void onSingleClick(View v) {
        // The preset buttons only fill the edit text; nothing is saved until sure is tapped.
        switch (v.getId()) {
            case R.id.living_room:
                deviceNameEt.setText(mActivity.getResources().getString(R.string.living_room));
                break;
            case R.id.door:
                deviceNameEt.setText(mActivity.getResources().getString(R.string.door));
                break;
            case R.id.bedroom:
                deviceNameEt.setText(mActivity.getResources().getString(R.string.bedroom));
                break;
            case R.id.corridor:
                deviceNameEt.setText(mActivity.getResources().getString(R.string.corridor));
                break;
            case R.id.shop:
                deviceNameEt.setText(mActivity.getResources().getString(R.string.shop));
                break;
            case R.id.storehouse:
                deviceNameEt.setText(mActivity.getResources().getString(R.string.storehouse));
                break;
            case R.id.garage:
                deviceNameEt.setText(mActivity.getResources().getString(R.string.garage));
                break;
            case R.id.garden:
                deviceNameEt.setText(mActivity.getResources().getString(R.string.garden));
                break;
            case R.id.sure:
                String editName = deviceNameEt.getText().toString();

                // Without a matched bean the name can't be saved; 65707 is sent to
                // DeviceListFragment, the user is asked to try again later, and the typed text is
                // kept.
                if (bean != null) {
                    if (!TextUtils.isEmpty(editName)) {
                        String result = checkDeviceNewName(editName);
                        if(TextUtils.isEmpty(result))
                        {
                            bean.setDeviceNickName(editName);
                            LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment",Message.obtain(null, 65708,bean));
                            // Calls super.leftClick and then the activity's back handling, which
                            // closes this screen after a successful save.
                            leftClick();
                        }else
                        {
                            ToastUtils.getToastUtils().showToast(mActivity,result);
                        }

                    } else
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.can_not_empty));
                }else
                {
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment",Message.obtain(null, 65707));
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.device_info_syncing_try_again_later) );
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void leftClick() {
        super.leftClick();
        mActivity.onBackPressed();
    }

    /**
     *  设置未添加的Aliyun设备
     */
    public void setAliyunDeviceBean(AliyunDeviceBean bean) {
        // This must be set before a 69632 message arrives; otherwise handleMessage never fills
        // bean and the name can't be saved.
        mGetAliyunDeviceBean = bean;
    }

}
