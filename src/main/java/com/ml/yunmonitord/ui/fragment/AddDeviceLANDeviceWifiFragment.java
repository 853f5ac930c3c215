/*
 * Drives a two-stage LAN Wi-Fi setup: the phone first joins a device access point, finds the
 * device and sends it the home network credentials, then rejoins the home network and searches
 * again for the same serial number before asking the parent fragment to add the device. Each
 * network switch goes through the system Wi-Fi settings: a click or dialog button sets a flag, and
 * onResume checks the current SSID for the step that flag names. SearchAPI callbacks are parsed
 * and posted to searchHandler on the main looper, whose messages 0 (device found), 1 (timeout) and
 * 2 (restart) share status, list and the search flags. SearchAPI.Init in initCreat is paired with
 * Uninit in onDestroyView.
 */
package com.ml.yunmonitord.ui.fragment;

import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.SearchDeviceInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.WifiUtil;
import com.ml.yunmonitord.view.TitleView;
import com.p2p.cloudclientsdk.SearchAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 局域网------------搜索连接wifi的界面
 */
public class AddDeviceLANDeviceWifiFragment extends BaseFragment<AddDeviceChooseAddTypeFragment> {
    @BindView(R.id.add_device_wifi_layout_title)
    TitleView addDeviceWifiLayoutTitle;
    @BindView(R.id.add_device_wifi_layout_tv1)
    TextView addDeviceWifiLayoutTv1;
    @BindView(R.id.add_device_wifi_layout_tv2)
    TextView addDeviceWifiLayoutTv2;
    @BindView(R.id.add_device_wifi_layout_tv3)
    TextView addDeviceWifiLayoutTv3;
    @BindView(R.id.add_device_wifi_layout_next)
    TextView addDeviceWifiLayoutNext;
    private WifiInfo nowWifiInfo;
    /**
     * Set when the user is sent to the Wi-Fi settings to join the device access point; onResume
     * reads it once, runs setWifiInfo and clears it.
     */
    boolean toGoWifiActivity = false;
    /**
     * Set when the user is sent to the Wi-Fi settings to rejoin the original network; onResume
     * then runs setWifiInfo2 and clears it.
     */
    boolean toGoWifiActivityForChangeOld = false;
    boolean isStartSearch = false;
    /**
     * Guards the second stage so that only the first matching callback starts adding the device,
     * even if more matches arrive before the search stops.
     */
    boolean secondSearchEquipment = false;
    /**
     * Counts search restarts in the second stage; reset to 0 before each new second-stage search.
     */
    int searchCount = 0;
    public static final String TAG = "AddLANWifiFragment";
    enum searchStage{
        SEARCH_AP,
        SEARCH_WIFI
    }
    private searchStage status = searchStage.SEARCH_AP;//此时搜索的是AP 还是wifi 设备

    List<SearchDeviceInfoBean> list = new ArrayList<>();//搜索到的设备列表

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void leftClick() {
        // The back activity is triggered only when flagLeftClick returns false; the base handling
        // runs in both cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    //搜索超时------失败
    private void findDeviceFail(){
        // Dialog type 1: the sure button retries through setWifiInfo2, the cancel button sends the
        // parent its 65593 message.
        creatSureBigDialog(mActivity.getResources().getString(R.string.connect_wifi_no_find_device),
                mActivity.getResources().getString(R.string.connect_wifi_whether_search_again)+"\n"+
                mActivity.getResources().getString(R.string.connect_wifi_no_find_device_reason),1);
    }


    /**
     * 创建大提示框
     */
    public void creatSureBigDialog(String title,String content,int type) {
        String string = MyApplication.getInstance().getResources().getString(R.string.retry);
        creatSureBigDialog(title,content,"",string, type,false);
    }
    public void creatSureBigDialog(String title,String content,int type,boolean isSearch) {
        SureCancleBigDialogFragment instence = SureCancleBigDialogFragment.getInstence();
            instence.initContent(title,content,"","", type,true);
        instence.show(getChildManager(), "SureCancleDialogFragment");
    }
    // isCancelable 不参与，提示框始终以 true 初始化
    public void creatSureBigDialog(String title,String content,String cancelText,String sureText,int type,boolean isCancelable) {
        SureCancleBigDialogFragment instence = SureCancleBigDialogFragment.getInstence();
            instence.initContent(title,content,cancelText,sureText, type,true);
        instence.show(getChildManager(), "SureCancleDialogFragment");
    }

    private void sureConnetionWifi(){
        // The SSID held by the parent fragment is substituted for the "%d" placeholder, e.g. a
        // home network "home" fills the text in place of "%d". Dialog type 0 routes both buttons
        // to the reconnect logic in selectSure and selectCancle.
        creatSureDialog(mActivity.getResources().getString(R.string.connect_wifi_name).replace("%d",getMyParentFragment().getSSID()),0);
    }

    /**
     * 创建确认提示框
     */
    public void creatSureDialog(String content, int type) {
        SureCancleDialogFragment instence = SureCancleDialogFragment.getInstence();
            instence.initContent(content, type, true);

        instence.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * 设备配网成功后，切换到搜索wifi设备阶段，并提示连接回原wifi
     */
    private void changeLastWifi() {
        // Switching the stage first makes later found-device messages compare serial numbers
        // instead of sending credentials again, and keeps initSearch from clearing the device
        // found in the first stage.
        status = searchStage.SEARCH_WIFI;
        String SSID = getMyParentFragment().getSSID();
        String password = getMyParentFragment().getPassword();
        getMyParentFragment().handleMessage(Message.obtain(null, 65593, 65691, 0));
        sureConnetionWifi();
    }




    /**
     * 初始设备刚的参数
     */
    @Override
    public void initCreat() {
        //初始化数据变量
        SearchAPI.Init();
        // Every flag and the device list are reset so that reopening the view starts again from
        // the access point stage.
        toGoWifiActivity = false;
        toGoWifiActivityForChangeOld = false;
        isStartSearch = false;
        status = searchStage.SEARCH_AP;
        secondSearchEquipment = false;
        searchCount = 0;
        list.clear();

        //显示的界面以及处理
        addDeviceWifiLayoutTitle.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.connect_device_wifi), this);
        addDeviceWifiLayoutTv1.setText(mActivity.getResources().getString(R.string.connect_device_wifi));
        addDeviceWifiLayoutTv2.setText(mActivity.getResources().getString(R.string.connect_device_wifi_explanation2));
        addDeviceWifiLayoutNext.setOnClickListener(this);
        addDeviceWifiLayoutTv3.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_wifi_layout;
    }

    //界面销毁时，停止扫描
    @Override
    public void onDestroyView() {
        // Pending timeout and restart messages are removed first so none of them reaches
        // StopSearch or a dialog after the view is gone.
        searchHandler.removeCallbacksAndMessages(null);
        if (isStartSearch) {
            SearchAPI.StopSearch();
        }
        SearchAPI.Uninit();
        super.onDestroyView();
    }

    /**
     * 点击一些事件的处理
     * @param v
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.add_device_wifi_layout_next:
                if (mActivity != null) {
                    // Leaving for the system settings pauses this fragment; the flag lets onResume
                    // check the network on return.
                    WifiUtil.openSystemWifi(mActivity);
                    toGoWifiActivity = true;
                }
                break;
            case R.id.add_device_wifi_layout_tv3:
                initNofoundWifi();
                break;
        }
    }



    //点击未找到
    private void initNofoundWifi() {
        // Neither selectSure nor selectCancle has a case for type 2, so this dialog triggers no
        // follow-up action here.
        creatSureBigDialog(mActivity.getResources().getString(R.string.device_wifi_not_found),
                mActivity.getResources().getString(R.string.connect_wifi_no_find_wifi_reason),2,true);
    }

    /**
     * 判断当前wifi的状态。如果是开的，则与设备开始连接。如果是关的，则提示打开wifi
     */
    private void setWifiInfo() {
        if (WifiUtil.checkWifiIsOpen()) {
            //认证wifi信息
            nowWifiInfo = WifiUtil.getNowWifiInfo();
            if (nowWifiInfo == null) {
                return;
            }
            String SSID = nowWifiInfo.getSSID();
            // WifiInfo reports an SSID in double quotes when it is UTF-8 text, so "\"home\""
            // becomes home; a value of length 2 or less is left as is.
            if(SSID.length()>2&&SSID.charAt(0)=='"'&&SSID.charAt(SSID.length()-1)=='"'){
                SSID = SSID.substring(1, SSID.length()-1);
            }
            // The first stage proceeds only when the joined network name contains "cctv_0227";
            // otherwise a toast asks for the correct network and no search starts.
            if (!SSID.contains("cctv_0227")) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.choose_correct_wifi_connection));
                return;
            }
            initSearch();
        } else {
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.confirm_whether_wifi_turned_on));
        }
    }
    //确认已连回原wifi后重新搜索设备，否则再次提示连接
    private void setWifiInfo2(){
        if (WifiUtil.checkWifiIsOpen()) {
            //认证wifi信息
            nowWifiInfo = WifiUtil.getNowWifiInfo();
            if (nowWifiInfo == null) {
                return;
            }
            String SSID = nowWifiInfo.getSSID();
            if(SSID.length()>2&&SSID.charAt(0)=='"'&&SSID.charAt(SSID.length()-1)=='"'){
                SSID = SSID.substring(1, SSID.length()-1);
            }
            String SSIDOld = getMyParentFragment().getSSID();
            // The second stage searches only when the current network equals the SSID whose
            // credentials were sent to the device; otherwise the reconnect dialog is shown again.
            if(SSIDOld.equals(SSID)){
                searchCount = 0;
                initSearch(true);
            }else {
                sureConnetionWifi();
            }
        } else {
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.confirm_whether_wifi_turned_on));
        }
    }


    private void initSearch(){
        initSearch(false);
    }
    /**
     * 开始搜索设备以及一些搜索处理
     */
    private void initSearch(boolean isSendDelaySearch) {
        // The search starts 500 ms later on a Handler of the calling thread, which here is the
        // main thread, since both callers run from onResume or dialog callbacks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getMyParentFragment().handleMessage(Message.obtain(null, 65592, 65691, 0, mActivity.getResources().getString(R.string.device_searching)));
                if(status == searchStage.SEARCH_AP) {
                    list.clear();
                }
                int time = 30000;
                // A nonzero return means the search did not start, so neither a timeout nor
                // restarts are scheduled and no failure is reported.
                int i = SearchAPI.StartSearch(38001, AddDeviceLANDeviceWifiFragment.this);
                isStartSearch = true;
                if (i == 0) {
                    if(isSendDelaySearch) {
                        sendDelaySearchMessage();
                    }
                    if(isSendDelaySearch){
                        // In the second stage the timeout grows from 30000 to 60000 ms, which
                        // covers the restarts every 5000 ms that sendDelaySearchMessage schedules.
                        time*=2;
                    }
                    searchHandler.sendEmptyMessageDelayed(1, time);
                }
            }
        }, 500);

    }

    private void sendDelaySearchMessage(){
        searchHandler.sendEmptyMessageDelayed(2,5000);
        Log.e(TAG,"sendDelaySearchMessage");
    }


    /**
     * 设备搜索的回调处理
     *
     * @param bytes
     * @param i
     * @param o
     */
    public void SearchCallBack(byte[] bytes, int i, Object o) {
        String data = new String(bytes);
        // Each callback payload is JSON text decoded into a SearchDeviceInfoBean and handed to the
        // main-looper handler, so list and status are only touched on that thread.
        SearchDeviceInfoBean info = new Gson().fromJson(data, SearchDeviceInfoBean.class);
        Log.e(TAG,"SearchCallBack="+ info.getSerialNo());
        searchHandler.sendMessage(Message.obtain(null, 0,  info));
    }

    /**
     * 搜索到设备后，关闭倒计时，和停止搜索
     * 未搜索到设备时，停止搜索
     */
    Handler searchHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if(status == searchStage.SEARCH_AP) {
                        SearchDeviceInfoBean info = (SearchDeviceInfoBean) msg.obj;
                        list.add(info);
                        // Clearing all messages removes the pending timeout and any other
                        // found-device messages still queued, so only this first device is
                        // configured.
                        searchHandler.removeCallbacksAndMessages(null);
                        SearchAPI.StopSearch();
                        updataAdatper();
                    }else {
                        if(list!=null&&list.size()>0){
                            SearchDeviceInfoBean searchDeviceInfoBean = list.get(0);
                            SearchDeviceInfoBean info = (SearchDeviceInfoBean) msg.obj;
                            // A device seen in the first stage is accepted again only if its
                            // serial number matches, confirming it joined the network whose
                            // credentials it was sent.
                            if(!secondSearchEquipment&&searchDeviceInfoBean.getSerialNo().equals(info.getSerialNo())){
                                secondSearchEquipment = true;
                                searchHandler.removeCallbacksAndMessages(null);
                                SearchAPI.StopSearch();
                                Log.e(TAG,"startAddDevice");
                                startAddDevice(searchDeviceInfoBean);
                            }
                        }
                    }

                    break;
                case 1:
                    searchHandler.removeMessages(2);
                    // On a first-stage timeout updataAdatper runs with an empty list and reports
                    // that no device was found.
                    if(status == searchStage.SEARCH_AP) {
                        SearchAPI.StopSearch();
                        updataAdatper();
                    }else {
                        SearchAPI.StopSearch();
                        if(!secondSearchEquipment){
                            findDeviceFail();
                        }
                    }
                    break;
                case 2:
                    // At most 11 restarts are made, one every 5000 ms, for about 55 s inside the
                    // 60000 ms timeout window; after that the chain stops until message 1 ends the
                    // search.
                    if(searchCount<11){
                        searchCount++;
                        SearchAPI.StartSearch(38001, AddDeviceLANDeviceWifiFragment.this);
                        sendDelaySearchMessage();
                    }
                    break;
            }
        }
    };

    /**
     * 找到设备后的处理
     */
    private void updataAdatper() {
        if (list.size() > 0) {
            SearchDeviceInfoBean info = list.get(0);
            // Only the first device found is configured, with the SSID and password held by the
            // parent fragment.
            int i = SearchAPI.ConfigWIFI(info.getLocalIP(), info.getSerialNo(), getMyParentFragment().getSSID(), getMyParentFragment().getPassword());
            // Return codes 0, 15 and 25 are all treated as success and move on to the second
            // stage; any other code ends with a configuration error toast.
            if (i == 0||i==15||i==25) {
                changeLastWifi();
            } else {
                getMyParentFragment().handleMessage(Message.obtain(null, 65593, 65691, 0));
                ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.wifi_config_error));
            }
        } else {
            getMyParentFragment().handleMessage(Message.obtain(null, 65593, 65691, 0));
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.failed_find_device));
        }
    }
    private void startAddDevice(SearchDeviceInfoBean device){
        getMyParentFragment().handleMessage(Message.obtain(null, 65592, 65691, 0,  mActivity.getResources().getString(R.string.add_device)));
        getMyParentFragment().startAddDeviceForWifi(device);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }



    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The search is stopped whenever the fragment leaves the screen, including the trip to the
        // Wi-Fi settings, which is started before any search runs.
        if(isStartSearch){
            SearchAPI.StopSearch();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first-stage flag is checked before the second-stage flag, so at most one check runs
        // per resume.
        if(toGoWifiActivity){
            setWifiInfo();
            toGoWifiActivity = false;
        }else{
            if(toGoWifiActivityForChangeOld){
                setWifiInfo2();
                toGoWifiActivityForChangeOld = false;
            }
        }
    }

    /**
     * 处理点击提示框的取消处理的结果
     * @param type
     */
    public void selectCancle(int type) {
        switch (type) {
            case 0:
                // Cancel on the reconnect dialog re-checks the current network without opening the
                // settings, which suits a user who already switched networks.
                setWifiInfo2();
                break;
            case 1:
                getMyParentFragment().handleMessage(Message.obtain(null, 65593, 65691, 0));
                break;
        }
    }

    /**
     * 处理点击提示框的确定处理的结果
     * @param type
     */
    public void selectSure(int type)//点击同意，跳转界面
    {
        switch (type) {
            case 0:
                if (mActivity != null) {
                    WifiUtil.openSystemWifi(mActivity);
                    // The settings are opened, and the return is handled in onResume through
                    // setWifiInfo2.
                    toGoWifiActivityForChangeOld = true;
                }
                break;
            case 1:
                // Retry after a failed second-stage search re-checks the network and restarts the
                // search with searchCount reset.
                setWifiInfo2();
                break;
        }
    }

}
