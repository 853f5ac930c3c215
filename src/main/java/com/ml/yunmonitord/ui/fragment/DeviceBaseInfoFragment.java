/*
 * Lists basic information about the parent's current device, taken from the DevicePropertyBean and
 * DeviceInfoBean that the parent DeviceSetFragment2 holds. initCreat builds the rows once from the
 * property bean as it stands. handleMessage rebuilds them from a fresh copy when message 65585
 * names this device or 65688 reports arg1 0. Network and LTE rows appear only when the device type
 * is 1. Tapping the traffic-threshold row (item type 530) opens a SetEditDialogFragment, and
 * selectSureSetEdit checks the entered number before passing it to the parent's presenter.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.model.DeviceBaseInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DevicePropertyBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;

public class DeviceBaseInfoFragment extends BaseFragment<DeviceSetFragment2> implements DeviceSetAdapter.OnItemClick {

    public static final String TAG = "DeviceBaseInfoFragment";
    @BindView(R.id.device_set_layout_title)
    TitleView deviceSetLayoutTitle;
    @BindView(R.id.device_set_layout_rl)
    RecyclerView deviceSetLayoutRl;
    @BindView(R.id.device_set_layout_delet_device)
    TextView deviceSetLayoutDeletDevice;
    @BindView(R.id.device_set_layout_fl)
    FrameLayout deviceSetLayoutFl;

    private DeviceSetAdapter deviceSetAdapter;
    private DeviceBaseInfoBean mDeviceBaseInfo = null;
    /**
     * Snapshot of the parent's property bean, re-read from the parent on every refresh. It may be
     * null, in which case most rows show the no-information text.
     */
    private DevicePropertyBean devicePropertyBean;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_layout;
    }

    @Override
    public void initCreat() {
        // The shared layout's frame and delete button are not used on this page, so they are
        // hidden.
        deviceSetLayoutFl.setVisibility(View.GONE);
        deviceSetLayoutDeletDevice.setVisibility(View.GONE);
        deviceSetLayoutTitle.setTitleColor(R.color.font_base_color);
        deviceSetLayoutTitle.setLayoutBg(R.color.white);
        deviceSetLayoutTitle.initTitleView(R.mipmap.arrow_left,mActivity.getResources().getString(R.string.base_info),this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        deviceSetLayoutRl.setLayoutManager(linearLayoutManager);
        deviceSetLayoutRl.setAdapter(deviceSetAdapter);

        // The property bean is read before initItemData so that the first build already uses
        // whatever the parent holds.
        devicePropertyBean = getMyParentFragment().getDevicePropertyBean();
        initItemData();
        // Row taps go to OnItemViewClick, which acts only on the traffic-threshold row.
        deviceSetAdapter.setListener(this);
    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public void onFastClick(View view) {

    }

    /**
     * Rows whose builder returns null are left out, so the list can be shorter than
     * device_base_info. For a device type other than 1, labels 8 to 11 drop out and four fewer
     * rows appear.
     */
    private void initItemData(){
        String []stringArray = mActivity.getResources().getStringArray(R.array.device_base_info);

        ArrayList<TitleItemBean> arrayList = new ArrayList<>();
        for (int i = 0; i < stringArray.length ; i++) {
            TitleItemBean titleItemBean = creatTitleBean(stringArray[i],i);
            if (titleItemBean != null){
                arrayList.add(titleItemBean);
            }
        }
        deviceSetAdapter.setData(arrayList);
    }

    /**
     * Chooses the row by matching the label text against the device_base_info entries and returns
     * null to hide a row. The per-row item type is passed as init's last argument; 530 marks the
     * editable traffic-threshold row.
     */
    private TitleItemBean creatTitleBean(String s,int position) {
        TitleItemBean titleItemBean = new TitleItemBean();
        if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[0])){
            // The nickname wins when it is non-empty; an empty or null nickname falls back to the
            // device name.
            titleItemBean.init(s,0, TextUtils.isEmpty(getMyParentFragment().getDeviceInfoBean().getDeviceNickName())?getMyParentFragment().getDeviceInfoBean().getDeviceName():getMyParentFragment().getDeviceInfoBean().getDeviceNickName(),522);
        }else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[1])){
            String deviceTypeString =  mActivity.getResources().getString(R.string.no_information);
            if (devicePropertyBean != null) {
                deviceTypeString = devicePropertyBean.getDevType();
            }
            titleItemBean.init(s, 0,deviceTypeString , 523);
        }else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[2])){
            String serialNumberString =  mActivity.getResources().getString(R.string.no_information);
            if (devicePropertyBean != null) {
                serialNumberString = devicePropertyBean.getSerialNo()+"";
            }
            titleItemBean.init(s, 0,serialNumberString , 524);
        }else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[3])){
            String channelCountString =  mActivity.getResources().getString(R.string.no_information);
            if (devicePropertyBean != null) {
                channelCountString = devicePropertyBean.getChanNum()+"";
            }
            titleItemBean.init(s, 0,channelCountString , 525);
        }else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[4])){
            String sensorCountString =  mActivity.getResources().getString(R.string.no_information);
            if (devicePropertyBean != null) {
                sensorCountString = devicePropertyBean.getAlarmInCount()+"";
            }
            titleItemBean.init(s, 0,sensorCountString , 526);
        }else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[5])){
            String alarmOutCountString =  mActivity.getResources().getString(R.string.no_information);
            if (devicePropertyBean != null) {
                alarmOutCountString = devicePropertyBean.getAlarmOutCount()+"";
            }
            titleItemBean.init(s, 0,alarmOutCountString , 527);
        }else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[6])){
            String versionString =  mActivity.getResources().getString(R.string.no_information);
            if (devicePropertyBean != null) {
                // The version row is the version text, one space, then the build date text.
                versionString = devicePropertyBean.getDevVersion() + " " + devicePropertyBean.getBuildDate();
            }
            titleItemBean.init(s, 0,versionString , 528);
        }else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[7])){
            String p2pString =  mActivity.getResources().getString(R.string.no_information);
            if (devicePropertyBean != null) {
                p2pString = devicePropertyBean.getP2PVersion();
            }
            titleItemBean.init(s, 0,p2pString , 529);
        }else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[8])){
            String netTypeString =  mActivity.getResources().getString(R.string.no_information);
            if (devicePropertyBean != null && devicePropertyBean.getNetDefaultConfigBean() != null) {
                // Network type code 0 shows the unknown-state text, 1 the wired text, 2 WIFI and 3
                // 4G. Other codes, and a missing config, keep the no-information text.
                switch (devicePropertyBean.getNetDefaultConfigBean().getNetType()) {
                    case 0:
                        netTypeString = mActivity.getResources().getString(R.string.disk_state_unknown);
                        break;
                    case 1:
                        netTypeString = mActivity.getResources().getString(R.string.wired);
                        break;
                    case 2:
                        netTypeString = "WIFI";
                        break;
                    case 3:
                        netTypeString = "4G";
                        break;
                    default:
                        break;
                }
            }

            // The value is computed first, but the row is dropped for any device type other than
            // 1. The same check guards the next three rows.
            if (getMyParentFragment().getDeviceInfoBean().getDeviceType() != 1){
                return titleItemBean = null;
            }
            titleItemBean.init(s, 0,netTypeString , 524);
        }else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[9])){
            String imsiString =  mActivity.getResources().getString(R.string.no_information);
            if (devicePropertyBean != null && devicePropertyBean.getNetLteConfigBean() != null) {
                // The IMSI row shows the CCID from the LTE config when that config exists.
                imsiString = devicePropertyBean.getNetLteConfigBean().getCCID();
            }

            if (getMyParentFragment().getDeviceInfoBean().getDeviceType() != 1){
                return titleItemBean = null;
            }
            titleItemBean.init(s, 0,imsiString , 524);
        }else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[10])){
            String imeiString =  mActivity.getResources().getString(R.string.no_information);
            if (devicePropertyBean != null && devicePropertyBean.getNetLteConfigBean() != null) {
                imeiString = devicePropertyBean.getNetLteConfigBean().getIMEI();
            }
            if (getMyParentFragment().getDeviceInfoBean().getDeviceType() != 1){
                return titleItemBean = null;
            }
            titleItemBean.init(s, 0,imeiString , 524);
        }else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[11])){
            String poorFlowString =  mActivity.getResources().getString(R.string.no_information);
            // The threshold value appears only when the default net config is present. It is shown
            // as the number followed by MB, so 500 becomes 500MB.
            if (devicePropertyBean != null && devicePropertyBean.getNetDefaultConfigBean() != null) {
                poorFlowString = devicePropertyBean.getTrafficThreshold()+"MB";
            }

            if (getMyParentFragment().getDeviceInfoBean().getDeviceType() != 1){
                return titleItemBean = null;
            }

            titleItemBean.init(s, 0,poorFlowString , 530);
        }else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[12])){
            String lastOnlineTimeString =  mActivity.getResources().getString(R.string.no_information);
            // A null last-online time keeps the no-information text; this row does not depend on
            // device type.
            if (devicePropertyBean != null && devicePropertyBean.getLastOnlineTime() != null) {
                lastOnlineTimeString = devicePropertyBean.getLastOnlineTime();
            }
            titleItemBean.init(s,0,lastOnlineTimeString,524);
        } else {
            titleItemBean.init();
        }
        return titleItemBean;
    }

    @Override
    public void leftClick() {
        // Back navigation through the activity runs only when flagLeftClick returns false; the
        // base leftClick runs either way.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 65585:
                // obj must be a device id string. Updates for other devices are ignored, and an
                // obj that is not a String would throw on the cast.
                if (((String)msg.obj).equals(getMyParentFragment().getDeviceInfoBean().getDeviceId())){
                    devicePropertyBean = getMyParentFragment().getDevicePropertyBean();
                    initItemData();
                }
                break;
            case 65688:
                // An arg1 of 0 is treated as success; any other value leaves the current rows in
                // place.
                if (msg.arg1 == 0){
                    devicePropertyBean = getMyParentFragment().getDevicePropertyBean();
                    initItemData();
                }
                break;
            default:
                break;
        }
        // Returns false for every code.
        return false;
    }

    @Override
    public void OnItemViewClick(TitleItemBean titleItemBean,int position) {
        // Only the traffic-threshold row reacts. The dialog opens only for an owned device
        // (getOwned 1) whose product type is not MINIONS; other taps do nothing.
        if (titleItemBean.getItemType() == 530){
            if (DeviceUtils.getDeviceTypeForPk(getMyParentFragment().getDeviceInfoBean()) != DeviceUtils.DeviceTypeForPK.MINIONS
                    && getMyParentFragment().getDeviceInfoBean().getOwned() == 1){
                creatShowSetEdit(getMyParentFragment().getDeviceInfoBean(),530);
            }
        }
    }

    /**
     * Opens the threshold dialog in the child fragment manager. The tag lookup stops a second
     * dialog from stacking when one is already attached.
     */
    private void creatShowSetEdit(DeviceInfoBean  deviceInfoBean,int editType) {
        if (deviceInfoBean == null) {
            return;
        }
        SetEditDialogFragment setEditDialogFragment = new SetEditDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(setEditDialogFragment) && getChildFragmentManager().findFragmentByTag("SetEditDialogFragment") == null) {
            // The device id and edit type are handed to the dialog along with the
            // set-flow-threshold title.
            setEditDialogFragment.init(deviceInfoBean.getDeviceId(), mActivity.getResources().getString(R.string.set_flow_threshold),editType);
            setEditDialogFragment.show(getChildFragmentManager(), "SetEditDialogFragment");
        }
    }

    /**
     * Handles edited text for editType 530 only. The value must parse as an int from 1 to 60000.
     * "500" is sent to the parent's presenter with the device id, while "0", "60001" or "abc" show
     * the range toast and send nothing.
     */
    public void selectSureSetEdit(String content,int editType) {
        switch (editType){
            case 530:
                try {
                    int flag = Integer.parseInt(content);
                    if (flag > 60000 || flag <= 0){
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.range_traffic_threshold));
                        return;
                    }
                    getMyParentFragment().mPersenter.setFlowThreshold(getMyParentFragment().getDeviceInfoBean().getDeviceId(),flag);
                }catch (Exception e){
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.range_traffic_threshold));
                }
                break;
            default:
                break;
        }
    }
}
