/*
 * Searches the local network for devices for ten seconds, lists the eligible ones in a selectable
 * RecyclerView and binds the selected ones through the presenter. initCreat sets up the views and
 * starts the first search after half a second. SearchCallBack turns each JSON reply into a map
 * entry plus a message, and mSearchHandler filters it and appends it to mDevLists, while also
 * ticking down the countdown text in the loading dialog. The title's right button runs complete,
 * whose bind replies come back to handleMessage as code 65856 and are gathered in mResultList for
 * a results dialog. SearchAPI is initialised on creation and uninitialised when the view is
 * destroyed.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.AddDeviceLAN2Adapter;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.SearchDeviceInfoBean;
import com.ml.yunmonitord.model.SearchDnBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.presenter.AddDeviceFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.DeviceQrUtil2;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;
import com.p2p.cloudclientsdk.SearchAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AddDeviceLAN2Fragment2 extends BasePresenterFragment<AddDeviceFragmentPersenter> implements SwipeRefreshLayout.OnRefreshListener, AddDeviceLAN2Adapter.onClick {
    @BindView(R.id.device_lan2_rv)
    RecyclerView mRl;
    @BindView(R.id.device_lan2_sl)
    SwipeRefreshLayout mSl;

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.search)
    TextView mSearch;
    @BindView(R.id.select_all)
    TextView mselectAll;
    public static final String TAG = "AddDeviceLAN2Fragment";
    private AddDeviceLAN2Adapter mAddDeviceLANAdapter;
    SearchDeviceInfoBean mSelectDeviceInfo = null;
    /**
     * Devices shown in the list, in arrival order; cleared at each search start and shared by the
     * adapter, select-all and complete.
     */
    List<SearchDeviceInfoBean> mDevLists = new ArrayList<>();
    /**
     * Lines for the bind results dialog; cleared each time the right title button is pressed, so
     * each round shows only its own results.
     */
    List<String> mResultList = new ArrayList<>();
    /**
     * Latest parsed reply per device name rather than per IP; a later reply with the same name
     * replaces the earlier bean.
     */
    ConcurrentHashMap<String, SearchDeviceInfoBean> mIP4UidMap = new ConcurrentHashMap<>();
    Gson mGson = new Gson();
    int mLinkModel = 0;
    /**
     * mSearchingFlag is true from StartSearch until the timed stop or onPause; mSelectAllFlag
     * tracks which text the select-all button shows.
     */
    boolean mSearchingFlag = false, mBackFlag = false, mSelectAllFlag = false;

    @Override
    public AddDeviceFragmentPersenter creatPersenter() {
        return new AddDeviceFragmentPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_lan2_layout2;
    }

    @Override
    public void initCreat() {
        // Must run before StartSearch; it is paired with Uninit in onDestroyView.
        SearchAPI.Init();
        mSearchingFlag = false;
        mBackFlag = false;
        mSelectAllFlag = false;
        title.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.search_add), mActivity.getResources().getString(R.string.add), mActivity.getResources().getColor(R.color.white), this);
        mselectAll.setOnClickListener(this);
        mSearch.setOnClickListener(this);

        //下拉刷新
        mSl.setOnRefreshListener(this);
        mSl.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSl.setRefreshing(false);

        //添加适配器
        mAddDeviceLANAdapter = new AddDeviceLAN2Adapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRl.setLayoutManager(linearLayoutManager);
        mRl.setAdapter(mAddDeviceLANAdapter);
        mAddDeviceLANAdapter.setListener(this);
        // Posted through mSearchHandler so that removeCallbacksAndMessages in onDestroyView also
        // cancels this first search if the view goes away within 500 ms.
        mSearchHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchDevice();
            }
        }, 500);
    }

    /**
     * Built without a Looper argument, so it runs on the looper of the thread that created the
     * fragment; what 111 carries one search reply (a device name) and what 1 carries one countdown
     * tick.
     */
    Handler mSearchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 111:
                    String ip4 = (String) msg.obj;
                    // The reply is listed only if its bean is still in the map, has a non-empty
                    // name and product key, and its serial number passes
                    // DeviceQrUtil2.checkIsSerialNo.
                    if (mIP4UidMap.get(ip4) != null && !TextUtils.isEmpty(mIP4UidMap.get(ip4).getDeviceName()) && !TextUtils.isEmpty(mIP4UidMap.get(ip4).getProductKey()) && DeviceQrUtil2.checkIsSerialNo(mIP4UidMap.get(ip4).getSerialNo())) {
                        SearchDeviceInfoBean searchDeviceInfoBean = new SearchDeviceInfoBean();
                        searchDeviceInfoBean.setSelect(false);
                        boolean exist = false;
                        // Devices already in the account's device list are not offered again.
                        for (DeviceInfoBean deviceInfoBean : DeviceListController.getInstance().getDeviceList()) {
                            if (deviceInfoBean.getDeviceName().equals(mIP4UidMap.get(ip4).getDeviceName())) {
                                exist = true;
                                break;
                            }
                        }
                        for (SearchDeviceInfoBean listed : mDevLists) {
                            if (listed.getDeviceName().equals(mIP4UidMap.get(ip4).getDeviceName())) {
                                exist = true;
                                break;
                            }
                        }
                        // Only devices whose product key equals allowPK are listed; the fields are
                        // copied into a fresh, unselected bean.
                        if (!exist&&allowPK.equals(mIP4UidMap.get(ip4).getProductKey())) {
                            searchDeviceInfoBean.setDevType(mIP4UidMap.get(ip4).getDevType());
                            searchDeviceInfoBean.setChanNum(mIP4UidMap.get(ip4).getChanNum());
                            searchDeviceInfoBean.setHttport(mIP4UidMap.get(ip4).getHttport());
                            searchDeviceInfoBean.setRtsport(mIP4UidMap.get(ip4).getRtsport());
                            searchDeviceInfoBean.setSerialNo(mIP4UidMap.get(ip4).getSerialNo());
                            searchDeviceInfoBean.setLocalIP(mIP4UidMap.get(ip4).getLocalIP());
                            searchDeviceInfoBean.setNetmask(mIP4UidMap.get(ip4).getNetmask());
                            searchDeviceInfoBean.setGateway(mIP4UidMap.get(ip4).getGateway());
                            searchDeviceInfoBean.setFirmwareVersion(mIP4UidMap.get(ip4).getFirmwareVersion());
                            searchDeviceInfoBean.setP2PVersion(mIP4UidMap.get(ip4).getP2PVersion());
                            searchDeviceInfoBean.setDeviceName(mIP4UidMap.get(ip4).getDeviceName());
                            searchDeviceInfoBean.setProductKey(mIP4UidMap.get(ip4).getProductKey());
                            // A device name already in mDevLists is skipped above, so repeated
                            // replies during one search list the device only once.
                            mDevLists.add(searchDeviceInfoBean);
                            mAddDeviceLANAdapter.setData(mDevLists);
                        }
                    }
                    break;
                // Countdown tick: arg1 is the second shown; for example, arg1 3 shows 3 and
                // schedules 2 a second later, and arg1 0 shows 0 and stops the chain.
                case 1:
                    String text = (String) msg.obj;

                    ShowLoadWindowUtil.changeContext(text);
                    if (msg.arg1 >= 1) {
                        changedialogContext(--msg.arg1);
                    }
                    break;
            }
        }
    };

    public void changedialogContext(int second) {
        // arg1 holds the seconds left and obj the dialog text with %d replaced by that number.
        Message message = Message.obtain(null, 1, second, 0, getString(R.string.searching_for_device_seconds).replace("%d", second + ""));
        // Drops any pending tick so a new search restarts the countdown instead of running two at
        // once.
        mSearchHandler.removeMessages(1);
        mSearchHandler.sendMessageDelayed(message, 1000);
    }

    /**
     * One search round: opens the dialog at 10 seconds, clears old results, starts the SDK search
     * and schedules its stop 10 seconds later.
     */
    private void searchDevice() {
        String text = getString(R.string.searching_for_device_seconds).replace("%d", "10");
        ShowLoadWindowUtil.showLoadDialogPB(0.5f, mActivity, text);
        // The dialog already shows 10, so the first tick, one second later, shows 9.
        changedialogContext(9);
        mDevLists.clear();
        mIP4UidMap.clear();
        SearchAPI.StartSearch(38001, this);
        mSearchingFlag = true;
        // After 10 seconds this stops the countdown, stops the search and closes the dialog;
        // devices are listed only until then.
        mSearchHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSearchHandler.removeMessages(1);
                SearchAPI.StopSearch();
                mBackFlag = true;
                mSearchingFlag = false;
                ShowLoadWindowUtil.dismiss();

            }
        }, 1000 * 10);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops an ongoing search when the fragment leaves the foreground; the timed stop still
        // runs later.
        if (mSearchingFlag) {
            SearchAPI.StopSearch();
            mSearchingFlag = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending first search, countdown ticks and timed stop so none of them touch
        // the view after it is destroyed.
        mSearchHandler.removeCallbacksAndMessages(null);
        SearchAPI.Uninit();
        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65861));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.device_lan2_back:

                // Goes back only when flagLeftClick() returns false.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.search:
                onRefresh();
                break;
            case R.id.select_all:
                // Toggles every listed item's selection and the button text together, then pushes
                // the list back to the adapter.
                if (mSelectAllFlag) {
                    mSelectAllFlag = false;
                    mselectAll.setText(getString(R.string.select_all));
                    for (int i = 0; i < mDevLists.size(); i++) {
                        mDevLists.get(i).setSelect(false);
                    }
                } else {
                    mSelectAllFlag = true;
                    mselectAll.setText(getString(R.string.no_select_all));
                    for (int i = 0; i < mDevLists.size(); i++) {
                        mDevLists.get(i).setSelect(true);
                    }
                }
                mAddDeviceLANAdapter.setData(mDevLists);
                break;

        }

    }

    @Override
    public void onFastClick(View v) {

    }


    @Override
    public void rigthClick() {
        super.rigthClick();
        mResultList.clear();
        boolean flag = false;
        // Only decides whether to show the "nothing selected" toast; complete is still called and
        // skips unselected items itself.
        for (int i = 0; i < mDevLists.size(); i++) {
            if (mDevLists.get(i).isSelect) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.search_lan_string19));
        }
        complete(mDevLists);

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65856:
                // Reply to a bind started in complete with the same code 65856.
                SearchDnBean searchDnBean = (SearchDnBean) msg.obj;
                if (searchDnBean != null) {
                    SearchDeviceInfoBean resultBean = mIP4UidMap.get(searchDnBean.getDn());
                    String text = (resultBean != null ? resultBean.getLocalIP() : searchDnBean.getDn()) + searchDnBean.getMsg();
                    mResultList.add(text);
                    // Redraws the results dialog with every line gathered so far, including
                    // "already exists" lines added by complete.
                    ShowLoadWindowUtil.showMsgListS(mActivity, getString(R.string.search_lan_string1), mResultList, true, mActivity.getResources().getString(R.string.string_privary_read), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShowLoadWindowUtil.dismiss();
                        }
                    });
                }
                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                // An arg1 of -1 calls cancleLoadDialog with no argument; any other value is passed
                // on.
                if (msg.arg1 == -1) {
                    ((HomeAcitivty) mActivity).cancleLoadDialog();
                } else {
                    ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                }
                break;
        }
        // Returns false for every code, handled or not.
        return false;
    }

    @Override
    public void leftClick() {
        mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false in every case.
        return false;
    }

    @Override
    public void onRefresh() {
        searchDevice();
        // The swipe spinner is stopped at once because the loading dialog shows the search
        // progress.
        mSl.setRefreshing(false);
    }

    @Override
    public void onItemClick(SearchDeviceInfoBean items, int pos) {
        ShowLoadWindowUtil.showSearchDeviceInfo(mActivity, items, true, mActivity.getResources().getString(R.string.string_privary_read), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowLoadWindowUtil.dismiss();
            }
        });
    }

    @Override
    public void onImageClick(SearchDeviceInfoBean items, int pos) {
        // Only records the item; nothing else in this class reads it.
        mSelectDeviceInfo = items;
    }

    @Override
    public void selsectChange() {
        // With an empty list the loop never runs, flag stays true and the button switches to the
        // "no select all" text.
        boolean flag = true;
        for (int i = 0; i < mDevLists.size(); i++) {
            if (!mDevLists.get(i).isSelect) {
                flag = false;
                break;
            }
        }
        if (flag) {
            mSelectAllFlag = true;
            mselectAll.setText(getString(R.string.no_select_all));
        } else {
            mSelectAllFlag = false;
            mselectAll.setText(getString(R.string.select_all));
        }
    }

    public void SearchCallBack(byte[] data, int len, Object text) {
        // Decodes the whole array with the platform default charset; len is not consulted.
        String datas = new String(data);
        SearchDeviceInfoBean searchDeviceInfoBean = mGson.fromJson(datas, SearchDeviceInfoBean.class);
        // Replies with no device name, or with business model 1, are ignored.
        if (searchDeviceInfoBean != null && searchDeviceInfoBean.getDeviceName() != null && searchDeviceInfoBean.getBusinessModel() != 1) {

            // The handler reads the bean back from mIP4UidMap by device name when it processes
            // this message.
            Message message = mSearchHandler.obtainMessage();
            message.obj = searchDeviceInfoBean.getDeviceName();
            message.what = 111;
            mSearchHandler.sendMessage(message);
            mIP4UidMap.put(searchDeviceInfoBean.getDeviceName(), searchDeviceInfoBean);
            Log.e(TAG, "=data==" + datas);
        }
    }

    /**
     * For each selected item with a name and product key, either records an "already exists" line
     * or starts a bind whose reply arrives at handleMessage as 65856.
     */
    public void complete(List<SearchDeviceInfoBean> mAddDeviceInfo) {
        for (int i = 0; i < mAddDeviceInfo.size(); i++) {
            SearchDeviceInfoBean searchDeviceInfoBean = mAddDeviceInfo.get(i);
            if (searchDeviceInfoBean.isSelect) {
                if (!TextUtils.isEmpty(searchDeviceInfoBean.getDeviceName()) && !TextUtils.isEmpty(searchDeviceInfoBean.getProductKey())) {
                    if (DeviceListController.getInstance().checkDeviceIsExist(searchDeviceInfoBean.getDeviceName(), searchDeviceInfoBean.getProductKey())) {
                        mResultList.add(searchDeviceInfoBean.getLocalIP() + getString(R.string.device_is_exist));
                    } else {
                        AliyunDeviceBean aliyunDeviceBean = new AliyunDeviceBean();
                        aliyunDeviceBean.dn = searchDeviceInfoBean.getDeviceName();
                        aliyunDeviceBean.pk = searchDeviceInfoBean.getProductKey();
                        // The network type is always sent as "NET_CELLULAR", whatever the searched
                        // device reports.
                        aliyunDeviceBean.netType = "NET_CELLULAR";
                        mPersenter.bindDevice4Search(aliyunDeviceBean, "", 65856);
                    }
                }
            }
        }
    }

    /**
     * Product key a reply must match to be listed; set through setAllowPK.
     */
    String allowPK = "";

    /**
     * Affects only replies handled after the call; devices already in mDevLists stay.
     */
    public void setAllowPK(String allowPK) {
        this.allowPK = allowPK;
    }
}
