/*
 * Runs the screen for choosing how to add a device on the local network. It wires five option
 * cards to clicks and swaps one child step fragment at a time into a single container, adding a
 * few on top. Wi-Fi credentials and add requests go to the presenter, whose replies come back as
 * Messages to handleMessage. handleMessage branches on msg.what to show results, loading dialogs,
 * error dialogs or a failure page. Shared state is isExit (who handles back), aliyunIoTResponse
 * and the cached step fragments. A failed add must store aliyunIoTResponse before the bound-user
 * lookup it starts replies, because that reply builds the failure page from the stored value.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.BindView;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunDevice_IoTResponseBean;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceBindedUserInfoBean;
import com.ml.yunmonitord.model.SearchDeviceInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.presenter.AddDeviceLANFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.WifiUtil;
import com.ml.yunmonitord.view.TitleView;

/**
 * Implements PermissionGrant so it can be passed as the callback to
 * PermissionUtils.requestPermission.
 */
public class AddDeviceLANFragment  extends BasePresenterFragment<AddDeviceLANFragmentPersenter> implements PermissionUtils.PermissionGrant{

    public static final String TAG = "AddDeviceLANFragment";

    @BindView(R.id.adddevice_lan_title)
    TitleView adddeviceLanTitle;
    /**
     * 扫描二维码
     */
    @BindView(R.id.add_device_method_qr)
    CardView addDeviceMethodQr;
    /**
     * 连通
     */
    @BindView(R.id.add_device_method_wifi)
    CardView addDeviceMethodWifi;
    /**
     * 输入序列号
     */
    @BindView(R.id.add_device_method_serial)
    CardView addDeviceMethodSerial;
    /**
     * 输入IP
     */
    @BindView(R.id.add_device_method_ip)
    CardView addDeviceMethodIp;
    /**
     * 插卡机
     */
    @BindView(R.id.add_device_method_card_machine)
    CardView addDeviceMethodCardMachine;


    /**
     * Step fragments cached here are created once and reused; AddDeviceSetWifiFragment and
     * AddDeviceSetWifiFragment2 are instead built new on every open.
     */
    private ConnectDeviceApFragment connectDeviceApFragment;
    private AddDeviceLANInitFragment mAddDeviceLANInitFragment;
    private AddDevicceProcessFragment addDevicceProcessFragment;
    private AddDeviceLANDeviceWifiFragment mAddDeviceLANDeviceWifiFragment;
    private AddDeviceLANProcessFragment addDeviceLANProcessFragment;
    private AddDeviceLANQRFragment addDeviceLANQRFragment;

    private AddDeviceFailFragment mAddDeviceFailFragment;

    /**
     * Set from a failed add result. Cleared in initCreat and when the serial option is chosen.
     * Read when the bound-user reply (1048658) arrives.
     */
    private AliyunIoTResponse aliyunIoTResponse;


    /**
     * When true, onBackPressed returns false so the host handles back instead of popping the
     * current child step.
     */
    boolean isExit = false;

    /**
     * Each forwarding method guarded like this does nothing when the presenter is null.
     */
    public void getPKDNtoTaken(String pk){
        if(mPersenter != null){
            mPersenter.getPKDNtoTaken(pk);
        }
    }

    public String getBssid(){
        return mPersenter.getBssid();
    }

    public void cleanMessage(int what){
        if(mPersenter != null){
            mPersenter.cleanMessage(what);
        }
    }

    /**
     * Stops device discovery before stopping the add process.
     */
    public void stopAddDevice(){
        if(mPersenter != null){
            mPersenter.stopFindDevice();
            mPersenter.stopAddDevice();
        }
    }

    /**
     * Refreshes the SSID from the presenter before showing, and replaces whatever step currently
     * fills the container.
     */
    public void creatConnectDeviceApFragment(){
        if(connectDeviceApFragment == null){
            connectDeviceApFragment = new ConnectDeviceApFragment();
        }
        // The fragmentIsAdd check keeps a tap on an already attached step from replacing it again.
        if(!FragmentCheckUtil.fragmentIsAdd(connectDeviceApFragment)){
            connectDeviceApFragment.setSsid(getSSID());
            replaceFragment(connectDeviceApFragment,R.id.adddevice_lan_fl,ConnectDeviceApFragment.class.getSimpleName());
        }
    }

    public void creatAddDeviceLANInitFragment(){
        if(mAddDeviceLANInitFragment == null){
            mAddDeviceLANInitFragment = new AddDeviceLANInitFragment();
        }
        if(!FragmentCheckUtil.fragmentIsAdd(mAddDeviceLANInitFragment)){
            replaceFragment(mAddDeviceLANInitFragment,R.id.adddevice_lan_fl,AddDeviceLANInitFragment.class.getSimpleName());
        }
    }

    public void creatAddDevicceProcessFragment(){
        if(addDevicceProcessFragment == null){
            addDevicceProcessFragment = new AddDevicceProcessFragment();
        }
        if(!FragmentCheckUtil.fragmentIsAdd(addDevicceProcessFragment)){
            replaceFragment(addDevicceProcessFragment,R.id.adddevice_lan_fl,AddDevicceProcessFragment.class.getSimpleName());
        }
    }

    /**
     * 判断是否已经扫码控制回退事件
     * @param exit
     */
    public void setExit(boolean exit) {
        this.isExit = exit;
    }

    /**
     * When true, initCreat goes straight to the init step once permission 4 is already granted.
     */
    public boolean fromAddDevice = false;

    @Override
    public AddDeviceLANFragmentPersenter creatPersenter() {
        return new AddDeviceLANFragmentPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_lan_layout;
    }

    @Override
    public void initCreat() {
        // Reset so an exit flag left from an earlier session doesn't stop back from popping child
        // steps.
        isExit = false;

        ((HomeAcitivty)mActivity).changeStatusColor(R.color.base_blue);

        adddeviceLanTitle.setTitleColor(R.color.white);
        adddeviceLanTitle.setLayoutBg(R.color.base_blue);
        adddeviceLanTitle.initTitleView(R.mipmap.arrow_left_white,mActivity.getResources().getString(R.string.select_device_add_method),this);
        addDeviceMethodQr.setOnClickListener(this);
        addDeviceMethodWifi.setOnClickListener(this);
        addDeviceMethodSerial.setOnClickListener(this);
        addDeviceMethodIp.setOnClickListener(this);
        addDeviceMethodCardMachine.setOnClickListener(this);
        // Drops any failure response kept from an earlier session.
        aliyunIoTResponse = null;

        // The card-machine option is shown only when the app's package name equals one fixed
        // value.
        if(!MyApplication.getInstance().getPackageName().equals("com.enzhi.fslink")){
            addDeviceMethodCardMachine.setVisibility(View.GONE);
        }


        if(fromAddDevice == true){
            // The step opens only if requestPermission returns true; onPermissionGranted is empty,
            // so a grant given later from the prompt opens nothing.
            if(PermissionUtils.requestPermission(mActivity,4,this)){
                creatAddDeviceLANInitFragment();
            }
        }

    }

    @Override
    public boolean onBackPressed() {
        if(isExit){
            return false;
        }

        if(getFragment(R.id.adddevice_lan_fl) != null){
            removeFragment(R.id.adddevice_lan_fl);
            return true;
        }else {
            return false;
        }

    }

    @Override
    public void onSingleClick(View view) {
        // QR, Wi-Fi and card-machine options need permission 4 first; serial and IP do not.
        switch (view.getId()){
            case R.id.add_device_method_qr:
                if(PermissionUtils.requestPermission(mActivity,4,this)){
                    creatAddDeviceSetWifiFragment(AddDevoceType.QR_ADD);
                }
                break;
            case R.id.add_device_method_wifi:
                if(PermissionUtils.requestPermission(mActivity,4,this)){
                    creatAddDeviceLANInitFragment();
                }
                break;
            case R.id.add_device_method_serial:
                // Cleared so the serial flow starts without a stale failure response.
                aliyunIoTResponse = null;
                creatAddDeviceFragment();
                break;
            case R.id.add_device_method_ip:
                creatAddDeviceIpFragment();
                break;
            case R.id.add_device_method_card_machine:
                if(PermissionUtils.requestPermission(mActivity,4,this)){
                    creatAddDeviceSetWifiFragment2();
                }
                break;
        }
    }

    private void creatAddDeviceSetWifiFragment2(){
        replaceFragment(new AddDeviceSetWifiFragment2(),R.id.adddevice_lan_fl,AddDeviceSetWifiFragment2.class.getSimpleName());
    }

    /**
     * Both helpers let the activity swap this screen for another add screen.
     */
    private void creatAddDeviceIpFragment(){
        ((HomeAcitivty)mActivity).replaceAddDeviceIpAndAddDeviceLan();
    }

    private void creatAddDeviceFragment(){
        ((HomeAcitivty)mActivity).replaceAddDeviceAndAddDeviceLan();
    }

    /**
     * Passed to AddDeviceSetWifiFragment: the QR card uses QR_ADD, the public no-argument overload
     * uses WIFI_ADD.
     */
    enum AddDevoceType{
        WIFI_ADD,QR_ADD
    }

    public void creatAddDeviceSetWifiFragment(){
        creatAddDeviceSetWifiFragment(AddDevoceType.WIFI_ADD);
    }


    private void creatAddDeviceSetWifiFragment(AddDevoceType type){
        AddDeviceSetWifiFragment addDeviceSetWifiFragment = new AddDeviceSetWifiFragment();
        addDeviceSetWifiFragment.setType(type);
        replaceFragment(addDeviceSetWifiFragment,R.id.adddevice_lan_fl,AddDeviceSetWifiFragment.class.getSimpleName());
    }

    /**
     * Uses addFragment, not replace, so it sits over the current step; a 65704 message later
     * reaches it for QR time-out.
     */
    public void creatAddDeviceLANQRFragment(){
        if(addDeviceLANQRFragment == null){
            addDeviceLANQRFragment = new AddDeviceLANQRFragment();
        }
        if(!FragmentCheckUtil.fragmentIsAdd(addDeviceLANQRFragment)){
            addFragment(addDeviceLANQRFragment,R.id.adddevice_lan_fl,AddDeviceLANQRFragment.class.getSimpleName());
        }
    }

    @Override
    public void leftClick() {
        // Asks the activity to go back only when flagLeftClick returns false; super.leftClick runs
        // either way.
        if(!flagLeftClick()){
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void onFastClick(View view) {
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what){
            // result of adding the device
            case 65544:
                // On success with arg2 10006, obj is the new device. The device list is told to
                // refresh with 65707, this screen closes and the first-name editor opens. Any
                // other success arg2 just closes the screen.
                if(msg.arg1 == 0){
                    if (msg.arg2 == 10006) {
                        AliyunDeviceBean aliyunDeviceBean = (AliyunDeviceBean) msg.obj;
                        LiveDataBusController.getInstance().sendBusMessage(DeviceListFragment.class.getSimpleName(), Message.obtain(null, 65707));
                        // isExit is set before leftClick so onBackPressed returns false and the
                        // activity handles back, rather than just popping a child step.
                        isExit = true;
                        leftClick();
                        creatFristEditName(aliyunDeviceBean);
                    } else {
                        isExit = true;
                        leftClick();
                    }
                }else {
                    // arg2 -1 means obj is a ready message string shown as a toast.
                    if(msg.arg2 == -1){
                        ToastUtils.getToastUtils().showToast(mActivity, (String) msg.obj);
                    }else {
                        // Otherwise obj wraps the response and the device; the response is stored
                        // for the later bound-user reply.
                        AliyunDevice_IoTResponseBean bean = (AliyunDevice_IoTResponseBean) msg.obj;
                        aliyunIoTResponse = bean.getAliyunIoTResponse();
                        if(aliyunIoTResponse != null){
                            // device is already bound: look up who it is bound to
                            if(aliyunIoTResponse.getCode() == 2064){
                                getDeviceBindedInfo(bean.getAliyunDeviceBean());
                            }else {
                                // Other codes go straight to the failure page with an empty
                                // account and vendor.
                                creatAddDeviceFail(aliyunIoTResponse,"","");
                            }
                        }else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                        }
                    }
                }

                break;
            // show loading dialog
            case 65592:
                // A positive arg2 selects the overload that takes arg2 and passes true; otherwise
                // arg1 alone is passed with false.
                if(msg.arg2 > 0){
                    ((HomeAcitivty) mActivity).creatLoadDialog(msg.obj instanceof String ? (String) msg.obj : "", msg.arg1,msg.arg2,true);
                }else {
                    ((HomeAcitivty) mActivity).creatLoadDialog(msg.obj instanceof String ? (String) msg.obj : "", msg.arg1,false);
                }
                break;
            // dismiss loading dialog
            case 65593:
                // arg1 -1 cancels any loading dialog. Otherwise arg1 picks the dialog, and arg2
                // -99 cancels it without first checking that it shows.
                if(msg.arg1 == -1){
                    ((HomeAcitivty)mActivity).cancleLoadDialog();
                }else {
                    if(msg.arg2 == -99){
                        ((HomeAcitivty)mActivity).cancleLoadDialogNoCheckIsShow(msg.arg1);
                    }else {
                        ((HomeAcitivty)mActivity).cancleLoadDialog(msg.arg1);
                    }
                }
                break;
            // Same success path as 65544 plus a success toast, but this fragment is removed
            // through the activity by tag instead of leftClick. Failure shows a toast and resets
            // progress.
            case 65672:
                if(msg.arg1 == 0){
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                    LiveDataBusController.getInstance().sendBusMessage(DeviceListFragment.class.getSimpleName(), Message.obtain(null, 65707));
                    ((HomeAcitivty)mActivity).removeFragment(AddDeviceLANFragment.class.getSimpleName());
                    AliyunDeviceBean aliyunDeviceBean = (AliyunDeviceBean) msg.obj;
                    creatFristEditName(aliyunDeviceBean);
                }else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                    stopProgress();
                }
                break;
            case 65704:
                // Forwarded only when arg1 is 1 and the QR step is attached.
                if(msg.arg1 == 1){
                    if(FragmentCheckUtil.fragmentIsAdd(addDeviceLANQRFragment)){
                        addDeviceLANQRFragment.QRTimeOut();
                    }
                }
                break;
            case 69645:
                // Passed unchanged to the process step, if attached.
                if(FragmentCheckUtil.fragmentIsAdd(addDeviceLANProcessFragment)){
                        addDeviceLANProcessFragment.handleMessage(msg);
                }
                break;
            case 69646:
                // Confirming this dialog stops the add, per selectSure.
                showDialogFragment(mActivity.getResources().getString(R.string.network_configuration_parameters_abnormal_restart_try_again),69646);
                break;
            // network configuration failed
            case 69653:
                // The code and subcode are joined as strings and the literal "%d" is replaced by
                // text. Example: code 101 and subcode 5 give "1015". Other obj types leave "%d" in
                // the text.
                String failureText = mActivity.getResources().getString(R.string.reasons_failure_network_distribution);
                if(msg.obj instanceof DCErrorCode){
                    String bug = ((DCErrorCode) msg.obj).code + "" + ((DCErrorCode) msg.obj).subcode;
                    // this error code asks the user to turn on the phone's location service
                    if(bug.equals("10160560502")){
                        showDialogFragment(mActivity.getResources().getString(R.string.turn_on_mobile_location_service),69653);
                        // This break leaves the switch, so neither the big dialog nor stopProgress
                        // runs for that code.
                        break;
                    }else {
                        failureText = failureText.replace("%d",bug);
                    }
                }
                // Passing type 69646 makes confirming this dialog stop the add.
                showDialogBigFragment(mActivity.getResources().getString(R.string.network_configuration_failed),failureText,69646);
                stopProgress();
                break;
            case 69650:
                // Progress is reset every time; the dialog shows only if the AP step exists and
                // isPause is false.
                stopProgress();
                if(connectDeviceApFragment != null && connectDeviceApFragment.isPause == false){
                    showDialogFragment(mActivity.getResources().getString(R.string.obtaining_device_binding_parameters_is_abnormal_restart_try_again),69650);
                }
            break;
            case 69649:
                showDialogFragment(mActivity.getResources().getString(R.string.Whetheto_manually_restore_WiFi_before_network_configuration),69649);
                break;
            case 69648:
                if(FragmentCheckUtil.fragmentIsAdd(connectDeviceApFragment)){
                    // A recursive call with 65593, arg1 69649 and arg2 0 reaches
                    // cancleLoadDialog(69649) before the Wi-Fi settings step.
                    handleMessage(Message.obtain(null,65593,69649,0));
                    connectDeviceApFragment.gotoWifi();
                }
                break;
            // info about the user the device is bound to
            case 1048658:
                // Builds the failure page from the aliyunIoTResponse stored in the 65544 case.
                // When the lookup fails, the account and vendor are empty.
                if(msg.arg1 == 0){
                    DeviceBindedUserInfoBean userInfoBean = (DeviceBindedUserInfoBean) msg.obj;
                    String account = userInfoBean.getAccount();
                    String vendor = userInfoBean.getVendor();
                    creatAddDeviceFail(aliyunIoTResponse,account,vendor);
                }else {
                    creatAddDeviceFail(aliyunIoTResponse,"","");
                }

                break;
        }

        return false;
    }

    /**
     * Resets only the steps that are attached. The AP step goes back to no_connect, and loading
     * dialog 65706 is cancelled without a shown check.
     */
    private void stopProgress(){
        if(FragmentCheckUtil.fragmentIsAdd(addDevicceProcessFragment)){
            addDevicceProcessFragment.stopProgressFail();
        }
        if(FragmentCheckUtil.fragmentIsAdd(connectDeviceApFragment)){
            connectDeviceApFragment.setNowStatus(ConnectDeviceApFragment.Status.no_connect);
            ((HomeAcitivty)mActivity).cancleLoadDialogNoCheckIsShow(65706);
        }
    }


    private void showDialogBigFragment(String title,String msg,int type){
        SureCancleBigDialogFragment fragment = new SureCancleBigDialogFragment<>();
        SpanUtil.getSpannableStringSize(msg,0,msg.length(), R.dimen.font_size_14);
        fragment.initContent(title,msg, type,true);
        fragment.setLineSpacing(1.2);
        // Shown under SureCancleDialogFragment's tag, the same tag showDialogFragment uses.
        fragment.showNow(getChildManager(),SureCancleDialogFragment.class.getSimpleName());
    }


    /**
     * Cancel is hidden so only confirm remains; type is one of the values selectSure switches on.
     */
    public void showDialogFragment(String title,int type){
        SureCancleDialogFragment fragment = new SureCancleDialogFragment<>();
        fragment.hideCanle();
        fragment.initContent(title,type,true);
        fragment.showNow(getChildManager(),SureCancleDialogFragment.class.getSimpleName());
    }

    @Override
    public void onPermissionGranted(int Permission) {
    }


    @Override
    public void onDestroyView() {
        // Stops the add process before the view is torn down so it does not keep running.
        if(mPersenter != null){
            mPersenter.stopAddDevice();
        }
        super.onDestroyView();
    }

    private void creatFristEditName(AliyunDeviceBean aliyunDeviceBean){
        ((HomeAcitivty) mActivity).creatFristEditName(aliyunDeviceBean);
    }

    private void getDeviceBindedInfo(AliyunDeviceBean aliyunDeviceBean){
        mPersenter.getDeviceBindUserInfo(aliyunDeviceBean);
    }

    /**
     * Lazily built. It is filled in and shown only when not attached, so a failure page already on
     * screen keeps its content. setType gets 12290.
     */
    private void creatAddDeviceFail(AliyunIoTResponse aliyunIoTResponse,String account,String authorize){
        if(mAddDeviceFailFragment == null){
            mAddDeviceFailFragment = new AddDeviceFailFragment();
        }
        if(!FragmentCheckUtil.fragmentIsAdd(mAddDeviceFailFragment)){
            mAddDeviceFailFragment.setErrorMsg(aliyunIoTResponse);
            mAddDeviceFailFragment.setBindUserAccount(account);
            mAddDeviceFailFragment.setBindUsrVendor(authorize);
            mAddDeviceFailFragment.setType(12290);
            replaceFragment(mAddDeviceFailFragment,R.id.adddevice_lan_fl,AddDeviceFailFragment.class.getSimpleName());
        }
    }

    public void setWifi(String ssid,String pwd){
        if(mPersenter != null){
            mPersenter.setWifi(ssid,pwd);
        }
    }

    /**
     * Same as the two-argument overload plus a BSSID for the presenter.
     */
    public void setWifi(String ssid,String pwd,String mBssid){
        if(mPersenter != null){
            mPersenter.setWifi(ssid,pwd,mBssid);
        }
    }

    public String getSSID(){
        return mPersenter.getSSID();
    }
    public String getPassword(){
        return mPersenter.getPassword();
    }

    /**
     * Added over the current step, not replaced; it receives 69645 messages from handleMessage.
     */
    public void creatAddDeviceLANProcessFragment(){
        if(addDeviceLANProcessFragment == null){
            addDeviceLANProcessFragment = new AddDeviceLANProcessFragment();
        }
        if(!FragmentCheckUtil.fragmentIsAdd(addDeviceLANProcessFragment)){
            addFragment(addDeviceLANProcessFragment,R.id.adddevice_lan_fl,AddDeviceLANProcessFragment.class.getSimpleName());
        }
    }

    public void getDeviceList(){
        if(mPersenter != null){
            mPersenter.getDeviceList();
        }
    }

    public void startAddDevice(DeviceInfo deviceInfo){
        if(mPersenter != null){
            mPersenter.addLocalDevice(deviceInfo);
        }
    }
    /**
     * Starts a local add with a null DeviceInfo for the presenter.
     */
    public void startAddDevice(){
        if(mPersenter != null){
            mPersenter.addLocalDevice(null);
        }
    }

    /**
     * 69646, 69650 and 69653 stop the add; 69648 and 69649 open the system Wi-Fi settings; other
     * types do nothing.
     */
    public void selectSure(int type){
        switch (type){
            case 69646:
            case 69650:
            case 69653:
                mPersenter.stopAddDevice();
                break;
            case 69648:
            case 69649:
                WifiUtil.openSystemWifi(mActivity);
                break;
        }
    }

    public void creatAddDevicceLANDeviceWifiFragment(){
       if(mAddDeviceLANDeviceWifiFragment == null){
           mAddDeviceLANDeviceWifiFragment = new AddDeviceLANDeviceWifiFragment();
       }
       if(!FragmentCheckUtil.fragmentIsAdd(mAddDeviceLANDeviceWifiFragment)){
           // Uses the tag "AddLANWifiFragment" rather than the class simple name, so look-ups by
           // tag must use that string.
           replaceFragment(mAddDeviceLANDeviceWifiFragment,R.id.adddevice_lan_fl,"AddLANWifiFragment");
       }
    }


    /**
     * The step now in the container, or null when none is shown.
     */
    public Fragment nowAddFragment(){
        return getFragment(R.id.adddevice_lan_fl);
    }

    public void startAddDeviceForWifi(SearchDeviceInfoBean searchDeviceInfoBean){
        if(mPersenter != null){
            mPersenter.startAddDeviceForWifi(searchDeviceInfoBean);
        }
    }


    public boolean isFromAddDevice() {
        return fromAddDevice;
    }

    public void setFromAddDevice(boolean fromAddDevice) {
        this.fromAddDevice = fromAddDevice;
    }
}
