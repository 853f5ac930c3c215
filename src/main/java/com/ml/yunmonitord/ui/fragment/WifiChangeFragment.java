/*
 * Lists the Wi-Fi networks a device has scanned and lets the user switch the device to one of
 * them, working through its DeviceSetHighFragment parent. getWifiInfo is requested on creation and
 * on each pull-to-refresh. The answer arrives in handleMessage, which replaces the list and
 * current SSID and refreshes the adapter, or toasts why no list is available. Tapping a network
 * stores it in mCurBean and opens an edit dialog for that SSID; editChange2 then asks the parent
 * to connect with that network's SSID and auth type. A successful connect reply opens a
 * confirmation dialog, and selectSure2 with id 0 asks the parent to reset the device.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.WifiChangeAdapter;
import com.ml.yunmonitord.model.FacePicBean;
import com.ml.yunmonitord.model.WifIChangeBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class WifiChangeFragment extends BaseFragment<DeviceSetHighFragment>{
    public static final String TAG = WifiChangeFragment.class.getSimpleName();

    @BindView(R.id.wifi_change_title)
    TitleView mTitleView;
    @BindView(R.id.wifi_change_sw)
    SwipeRefreshLayout mSl;
    @BindView(R.id.wifi_change_lv)
    ListView mListView;

    private WifiChangeAdapter mAdapter;
    List<WifIChangeBean.WifiScanListDTO> mList = new ArrayList<>();
    SureCancleEditWifiDialogFragment mSureCancleEditWifiDialogFragment;
    /**
     * SSID the device reports as current; it is passed with the list to the adapter on each
     * refresh.
     */
    String mCurSsid = "";
    /**
     * Network last tapped. editChange2 reads it, so a tap must come before any editChange2 call.
     */
    WifIChangeBean.WifiScanListDTO mCurBean;

    public List<WifIChangeBean.WifiScanListDTO> getList() {
        return mList;
    }

    public void setList(List<WifIChangeBean.WifiScanListDTO> list) {
        this.mList = list;
    }

    public String getCurSsid() {
        return mCurSsid;
    }

    public void setCurSsid(String ssid) {
        this.mCurSsid = ssid;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }
    @Override
    public void initCreat() {
        mTitleView.setTitleColor(R.color.font_base_color);
        mTitleView.setLayoutBg(R.color.white);
        mTitleView.initTitleView(R.mipmap.arrow_left,mActivity.getResources().getString(R.string.device_set2_string7),this);
        getMyParentFragment().getWifiInfo();
        mSl.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSl.setRefreshing(false);
        mSl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMyParentFragment().getWifiInfo();
            }
        });
        // The adapter starts with whatever list and SSID are held now; later replies reach it
        // through refresh.
        mAdapter = new WifiChangeAdapter(mActivity,mList,mCurSsid);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mList, which handleMessage keeps in step with the adapter
                // through refresh.
                mCurBean = mList.get(position);
                if (mCurBean == null){
                    return;
                }
                chooseEditFragment(mCurBean.getSsid());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_change_layout;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the list means a recreated view starts with an empty adapter until the next
        // reply.
        if (mList != null){
            mList.clear();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1048704:
                // The refresh spinner stops whatever the outcome, so a failed or incomplete reply
                // does not leave it spinning.
                mSl.setRefreshing(false);
                if (msg.arg1 == 0){
                    WifIChangeBean mWifIChangeBean = (WifIChangeBean) msg.obj;
                    // All three parts are needed for a list. Otherwise only the work mode is
                    // checked, to explain why there is no list.
                    if (mWifIChangeBean != null && mWifIChangeBean.getWorkInfo() != null && mWifIChangeBean.getWifiScanList() != null){
                        if (mList == null){
                            mList = new ArrayList<>();
                        }
                        // The old list is emptied before the list from the reply replaces it, and
                        // the adapter is then given the new list and SSID.
                        mList.clear();
                        setCurSsid(mWifIChangeBean.getWorkInfo().getSsid());
                        setList(mWifIChangeBean.getWifiScanList());
                        mAdapter.refresh(mList,mCurSsid);
                    }else if (mWifIChangeBean != null && mWifIChangeBean.getWorkMode() != null){
                        // Modes 0 and 1 each toast a reason; any other mode shows nothing.
                        switch (mWifIChangeBean.getWorkMode()){
                            case 0:
                               //Not enabled
                                ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.wifi_not_open));
                                break;
                            case 1:
                                //wifi not config
                                ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.wifi_not_config));
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            case 1048705:
                // Reply to the connect request, which editChange2 sends with this same code. Only
                // arg1 0 together with result code 0 opens the dialog.
                if (msg.arg1 == 0){
                    FacePicBean mFacePicBean = (FacePicBean) msg.obj;
                    if (mFacePicBean != null && mFacePicBean.getResultCode() == 0){
                        showDialogBigFragment(getString(R.string.device_set2_string11),getString(R.string.device_set2_string12),0);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void chooseEditFragment(String ssid){
        // A new dialog is created for each tap and initialised with the tapped SSID before it is
        // shown.
        mSureCancleEditWifiDialogFragment = new SureCancleEditWifiDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mSureCancleEditWifiDialogFragment)){
            mSureCancleEditWifiDialogFragment.initData(ssid);
            mSureCancleEditWifiDialogFragment.show(getChildFragmentManager(),"SureCancleEditWifiDialogFragment");
        }
    }

    public void editChange2(String psw){
        //Connect to wifi
        getMyParentFragment().changeWifi(mCurBean.getSsid(),psw,mCurBean.getAuthType(), 1048705);
    }

    private void showDialogBigFragment(String title, String content, int flag) {
        SureCancleBigDialogFragment mSureCancleBigDialogFragment = new SureCancleBigDialogFragment();
        // The flag 0 passed here matches the only id selectSure2 acts on.
        mSureCancleBigDialogFragment.initContent(title,content, getString(R.string.sure),flag,true);
        mSureCancleBigDialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    public void selectSure2(int id) {
        // Only id 0 leads to a device reset; other ids are ignored.
        if (id == 0){
            getMyParentFragment().resetDevice();
        }
    }
}
