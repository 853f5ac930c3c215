/*
 * Hosts the add-device menu and the chain of child pages that carry one add attempt to its end.
 * initCreat builds the option list from fatherBean and resource arrays, and onItemClick sends each
 * choice to a QR scan, a permission check or a child fragment in the R.id.fl container. Child
 * pages call the public wrappers, which forward to the AddDeviceLANFragmentPersenter. Results come
 * back as Message objects to handleMessage, which opens fail pages or dialogs, or leaves the
 * screen. fatherBean, the onBackPressed and isExit flags and the last aliyunIoTResponse are shared
 * across these paths, and setData and setOpenSubInterface must run before initCreat reads them.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.AddDeviceChooseAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AddDeviceChooseBean;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunDevice_IoTResponseBean;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceBindedUserInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.FourElementInfo;
import com.ml.yunmonitord.model.SearchDeviceInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.presenter.AddDeviceLANFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.CrashReportBuglyUtil;
import com.ml.yunmonitord.util.DeviceQrUtil2;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.WifiUtil;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's row-click callback and the permission-grant callback. The presenter
 * type parameter makes mPersenter an AddDeviceLANFragmentPersenter, which creatPersenter supplies.
 */
public class AddDeviceChooseAddTypeFragment extends BasePresenterFragment<AddDeviceLANFragmentPersenter> implements AddDeviceChooseAdapter.onClick, PermissionUtils.PermissionGrant {
    /**
     * Key for this fragment's LiveDataBusController registration; it is also passed to
     * SystemController.queryDeviceBatch in selectSure.
     */
    public static final String TAG = AddDeviceChooseAddTypeFragment.class.getSimpleName();

    /**
     * Sub-page to open right after initCreat. -1 means none, and openSubView acts only on 1.
     */
    private int openSubInterface = -1;

    enum AddDevoceType {
        WIFI_ADD,QR_ADD
    }

    /**
     * One icon per menu row. Its seven entries fix how many rows creatAddDeviceChooseBean builds,
     * and each row's index becomes its type. The string arrays read there must therefore have
     * entries at the same positions.
     */
    int[] icons = {R.mipmap.device_add_qr, R.mipmap.device_add_qr2, R.mipmap.device_add_ap, R.mipmap.device_add_ip_search,R.mipmap.device_add_share,
            R.mipmap.device_add_ip,R.mipmap.device_add_ap};

    @BindView(R.id.recycler)
    RecyclerView re;
    @BindView(R.id.title)
    TitleView title;

    /**
     * Adapter for the option list; its row clicks arrive in onItemClick.
     */
    private AddDeviceChooseAdapter addDeviceChooseAdapter;

    /**
     * Child pages are created lazily and kept, so repeat visits reuse the same instance. Each
     * creat method checks FragmentCheckUtil.fragmentIsAdd before showing a page, so the same page
     * is not added twice.
     */
    private AddDeviceLANInitFragment mAddDeviceLANInitFragment;
    private AddDeviceLAN2Fragment2 mAddDeviceLAN2Fragment2;
    private AddDevicceProcessFragment addDevicceProcessFragment;
    private AddDeviceLoadFragment mAddDeviceLoadFragment;
    private AddDeviceLANProcessFragment addDeviceLANProcessFragment;
    private AddDeviceLANQRFragment addDeviceLANQRFragment;

    /**
     * Failure response from the last add attempt. It is kept in a field so that the bound-user
     * reply (message 1048658) can build the fail page from it. initCreat clears it.
     */
    private AliyunIoTResponse aliyunIoTResponse;

    private AddDeviceFailFragment mAddDeviceFailFragment;
    private AddDeviceIpFragment mAddDeviceIpFragment;
    private AddDeviceLan2InitFragment addDeviceLan2InitFragment;

    private AddDeviceLANDeviceWifiFragment mAddDeviceLANDeviceWifiFragment;
    private ConnectDeviceApFragment connectDeviceApFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_choose_layout;
    }

    @Override
    public void initCreat() {
        // Paired with removeRegister in onDestroyView, using the same TAG key.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        // Resets flags a previous run may have left set, so back handling and the fail page start
        // fresh for this view.
        onBackPressed = false;
        aliyunIoTResponse = null;
        // Uses the title of the category chosen through setData when there is one, else the
        // generic add-device title.
        if (fatherBean != null) {
            title.initTitleView(R.mipmap.arrow_left_white, fatherBean.getTitle(), this);
        } else {
            title.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.device_add), this);
        }
        addDeviceChooseAdapter = new AddDeviceChooseAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        re.setLayoutManager(linearLayoutManager);
        re.setAdapter(addDeviceChooseAdapter);
        addDeviceChooseAdapter.setListener(this);
        // The rows depend on fatherBean, so setData must have been called before this point.
        addDeviceChooseAdapter.setData(creatAddDeviceChooseBean());

        // Opens a sub-page at once when setOpenSubInterface asked for one; this runs after the
        // list is in place.
        if (openSubInterface != -1) {
            openSubView(openSubInterface);
        }
    }

    /**
     * Only value 1 is handled: it opens the Wi-Fi page in QR mode. Any other value does nothing.
     */
    private void openSubView(int subInterface) {
        if (subInterface == 1) {
            creatAddDeviceSetWifiFragment(AddDeviceLANFragment.AddDevoceType.QR_ADD);
        }
    }

    /**
     * Builds one row per icon, titled from device_type_add and explained from
     * device_type_add_explain, with '%d' filled from device_type_title according to fatherBean's
     * type. The list is then trimmed to the rows that category supports. With no fatherBean, all
     * seven rows (types 0 to 6) remain.
     */
    private List<AddDeviceChooseBean> creatAddDeviceChooseBean() {
        String[] strings = mActivity.getResources().getStringArray(R.array.device_type_add);
        String[] contexts = mActivity.getResources().getStringArray(R.array.device_type_add_explain);
        String[] strings2 = mActivity.getResources().getStringArray(R.array.device_type_title);
        List<AddDeviceChooseBean> list = new ArrayList<>();
        for (int i = 0; i < icons.length; i++) {
            AddDeviceChooseBean addDeviceChooseBean = new AddDeviceChooseBean();
            // Row 1's title keeps its '%d' placeholder unless the category is type 0; then the
            // placeholder becomes the first device_type_title entry.
            if (i != 1 || fatherBean == null || fatherBean.getType() != 0) {
                addDeviceChooseBean.setTitle(strings[i]);
            } else {
                String s = strings[i].replace("%d", strings2[0]);
                addDeviceChooseBean.setTitle(s);
            }
            // The explanations of rows 0, 1 and 2 get the category name for category types 0 to 4.
            // Any other type, such as 5, leaves the text unchanged.
            if ((i == 2 || i == 0 || i == 1) && fatherBean != null) {
                String context = contexts[i];
                switch (fatherBean.getType()) {
                    case 0:
                        context = context.replace("%d", strings2[0]);
                        break;
                    case 1:
                        context = context.replace("%d", strings2[1]);
                        break;
                    case 2:
                        context = context.replace("%d", strings2[2]);
                        break;
                    case 3:
                        context = context.replace("%d", strings2[3]);
                        break;
                    case 4:
                        context = context.replace("%d", strings2[4]);
                        break;
                }
                addDeviceChooseBean.setContext(context);
            } else {
                addDeviceChooseBean.setContext(contexts[i]);
            }

            addDeviceChooseBean.setIcon(icons[i]);
            // The type equals the row index. onItemClick switches on this type, so a row still
            // routes correctly after rows before it are removed below.
            switch (i) {
                case 0:
                    addDeviceChooseBean.setType(0);
                    break;
                case 1:
                    addDeviceChooseBean.setType(1);
                    break;
                case 2:
                    addDeviceChooseBean.setType(2);
                    break;
                case 3:
                    addDeviceChooseBean.setType(3);
                    break;
                case 4:
                    addDeviceChooseBean.setType(4);
                    break;
                case 5:
                    addDeviceChooseBean.setType(5);
                    break;
                case 6:
                    addDeviceChooseBean.setType(6);
                    break;
            }
            list.add(addDeviceChooseBean);
        }
        // Each removal shifts later rows left, so every index refers to the list left by the
        // previous removal. For type 0: remove(0) leaves types [1,2,3,4,5,6], and the two
        // remove(4) calls drop types 5 and 6, leaving [1,2,3,4]. For types 2 to 4: the two
        // remove(1) calls drop types 1 and 2, and remove(4) drops type 6, leaving [0,3,4,5].
        if (fatherBean != null) {
            switch (fatherBean.getType()) {
                // Category type 5 keeps only the last row, type 6. It is taken out before clear()
                // and added back.
                case 5:
                    AddDeviceChooseBean addDeviceChooseBean = list.remove(6);
                    list.clear();
                    list.add(addDeviceChooseBean);
                    break;
                // The two removals leave [0,3,4,5,6]. The third removal drops type 6, and it is
                // skipped only when the app's package name equals the one literal tested here.
                case 1:
                    list.remove(1);
                    list.remove(1);
                    if(!"com.enzhi.fslink".equals(MyApplication.getInstance().getPackageName())){
                        list.remove(4);
                    }
                    break;
                case 3:
                case 4:
                case 2:
                    list.remove(1);
                    list.remove(1);
                    list.remove(4);
                    break;
                case 0:
                    list.remove(0);
                    list.remove(4);
                    list.remove(4);
                    break;
            }
        }
        return list;
    }

    /**
     * When true, onBackPressed returns false at once instead of popping a child page.
     * handleMessage sets it before leaving after a success and on fatal errors; initCreat clears
     * it.
     */
    boolean onBackPressed = false;

    @Override
    public boolean onBackPressed() {
        if (onBackPressed) {
            return false;
        }
        Fragment fragment = getFragment(R.id.fl);
        if (fragment instanceof AddDeviceLan2InitFragment) {
            removeFragment(R.id.fl);
            return true;
        } else if (fatherBean != null && fatherBean.getType() == 0) {
            if (fragment != null) {
                removeFragment(R.id.fl);
                return true;
            }
        }
        return false;
    }

    @Override
    public AddDeviceLANFragmentPersenter creatPersenter() {
        return new AddDeviceLANFragmentPersenter();
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void leftClick() {
        // handleMessage calls this to leave the screen, after first setting onBackPressed.
        if (mActivity != null) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void onItemClick(AddDeviceChooseBean addDeviceChooseBean) {
        switch (addDeviceChooseBean.getType()) {
            case 0:
                startQRCode(11002);
                break;
            case 1:
                if (PermissionUtils.requestPermission(mActivity,4,this)) {
                    // Sets the presenter's cancel flag to false before the new flow starts, the
                    // same step the 6221/9201 branch of handleMessage takes.
                    setCancleAddDeviceForToken(false);
                    creatAddDeviceSetWifiFragment(AddDeviceLANFragment.AddDevoceType.QR_ADD);
                }
                break;
            case 2:
                if (PermissionUtils.requestPermission(mActivity,4,this)) {
                    setCancleAddDeviceForToken(false);
                    creatAddDeviceLANInitFragment();
                }
                break;
            case 3:
                // Passes fatherBean on, so the LAN init page gets the chosen category.
                creatAddDeviceLAN2InitFragment(fatherBean);
                break;
            case 4:
                startQRCode(11013);
                break;
            case 5:
                creatAddDeviceIpFragment();
                break;
            case 6:
                if (PermissionUtils.requestPermission(mActivity,4,this)) {
                    creatAddDeviceSetWifiFragment2();
                }
                break;
        }
    }

    /**
     * This page is added on top of the menu instead of replacing it. onBackPressed removes it by
     * type and gotoLan removes it by tag.
     */
    private void creatAddDeviceLAN2InitFragment(AddDeviceChooseBean fatherBean) {
        if (addDeviceLan2InitFragment == null) {
            addDeviceLan2InitFragment = new AddDeviceLan2InitFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(addDeviceLan2InitFragment)) {
            addDeviceLan2InitFragment.setFatherBean(fatherBean);
            addFragment(addDeviceLan2InitFragment, R.id.fl, AddDeviceLan2InitFragment.class.getSimpleName());
        }
    }

    /**
     * Opens CaptureActivity with 'type' as both the request code and the 'requestCode' extra, but
     * only when the camera permission is already granted. Otherwise it returns without scanning,
     * so the user must tap the row again after granting.
     */
    private void startQRCode(int type) {
        // When a rationale check allows it and the camera is not yet granted, it asks
        // PermissionUtils to request the permission_Camera entries with codes 3 and 4.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission_Camera[0]) || !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission_Camera[1])) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestMultiResult(mActivity, permission_Camera, new int[]{3, 4}, this);
            }
        }
        // Checked again after the request above, because an Android permission request is answered
        // asynchronously. PermissionUtils.lastRequestTime() then chooses between a toast pointing
        // to the system settings and a direct request with code 11003; both branches return.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!PermissionUtils.lastRequestTime()) {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.turn_on_permissions_phone_system_settings));
                return;
            } else {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 11003);
                return;
            }
        }
        Intent intent = new Intent(mActivity, CaptureActivity.class);
        intent.putExtra("requestCode", type);
        mActivity.startActivityForResult(intent, type);
    }

    /**
     * Replaces the current child with the LAN search page, limited to the category's product key
     * from getAllowPK.
     */
    private void creatAddDeviceLAN2Fragment2() {
        if (mAddDeviceLAN2Fragment2 == null) {
            mAddDeviceLAN2Fragment2 = new AddDeviceLAN2Fragment2();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceLAN2Fragment2)) {
            mAddDeviceLAN2Fragment2.setAllowPK(getAllowPK());
            replaceFragment(mAddDeviceLAN2Fragment2, R.id.fl, "AddDeviceLAN2Fragment");
        }
    }


    /**
     * Product key allowed for the chosen category, looked up by DeviceUtils from fatherBean's
     * type. Scanned or queried devices must match it before parseQRAddDevice runs. Without a
     * fatherBean it returns an empty string.
     */
    private String getAllowPK() {
        if (fatherBean != null) {
            return DeviceUtils.getDevicePk(fatherBean.getType());
        } else {
            return "";
        }
    }

    /**
     * Stores the category chosen on the previous screen. Call it before the view is created,
     * because initCreat and creatAddDeviceChooseBean read it.
     */
    public void setData(AddDeviceChooseBean addDeviceChooseBean) {
        this.fatherBean = addDeviceChooseBean;
    }

    String[] permission_Camera = new String[]{Manifest.permission.CAMERA, Manifest.permission.CAMERA};

    /**
     * Category picked earlier, or null when this screen opens without one. Its type chooses the
     * rows, the texts, the back behaviour and the allowed product key.
     */
    AddDeviceChooseBean fatherBean;

    /**
     * These wrappers let child pages reach the presenter; most of them do nothing when there is no
     * presenter.
     */
    public void getPKDNtoTaken(String pkdn) {
        if (mPersenter != null) {
            mPersenter.getPKDNtoTaken(pkdn);
        }
    }

    /**
     * Has no null check, unlike most wrappers, so call it only while the presenter exists.
     */
    public String getBssid() {
        return mPersenter.getBssid();
    }

    public void cleanMessage(int task) {
        if (mPersenter != null) {
            mPersenter.cleanMessage(task);
        }
    }

    /**
     * Stops the device search first, then the add attempt.
     */
    public void stopAddDevice() {
        if (mPersenter != null) {
            mPersenter.stopFindDevice();
            mPersenter.stopAddDevice();
        }
    }

    /**
     * Hands the presenter's current SSID to the AP page before showing it.
     */
    public void creatConnectDeviceApFragment() {
        if (connectDeviceApFragment == null) {
            connectDeviceApFragment = new ConnectDeviceApFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(connectDeviceApFragment)) {
            connectDeviceApFragment.setSsid(getSSID());
            replaceFragment(connectDeviceApFragment, R.id.fl, ConnectDeviceApFragment.class.getSimpleName());
        }
    }

    /**
     * Reached from row 2 after the permission check.
     */
    public void creatAddDeviceLANInitFragment() {
        if (mAddDeviceLANInitFragment == null) {
            mAddDeviceLANInitFragment = new AddDeviceLANInitFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceLANInitFragment)) {
            replaceFragment(mAddDeviceLANInitFragment, R.id.fl, AddDeviceLANInitFragment.class.getSimpleName());
        }
    }

    /**
     * Replaces the current child with the process page; stopProgress later marks that page as
     * failed if it is still attached.
     */
    public void creatAddDevicceProcessFragment() {
        if (addDevicceProcessFragment == null) {
            addDevicceProcessFragment = new AddDevicceProcessFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(addDevicceProcessFragment))
            replaceFragment(addDevicceProcessFragment, R.id.fl, AddDevicceProcessFragment.class.getSimpleName());
    }

    /**
     * Set to true by a successful add in handleMessage, or by child pages through setExit.
     */
    boolean isExit = false;


    public void setExit(boolean exit) {
        isExit = exit;
    }

    /**
     * Shows the LAN search page, then removes the LAN init page by the tag it was added under.
     */
    public void gotoLan() {
        creatAddDeviceLAN2Fragment2();
        removeFragment(AddDeviceLan2InitFragment.class.getSimpleName());
    }

    /**
     * Replaces the current child with the load page; case 65704 reports errors to it while it is
     * attached.
     */
    public void creatAddDeviceLoadFragment() {
        if (mAddDeviceLoadFragment == null) {
            mAddDeviceLoadFragment = new AddDeviceLoadFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceLoadFragment))
            replaceFragment(mAddDeviceLoadFragment, R.id.fl, AddDeviceLoadFragment.class.getSimpleName());
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    /**
     * Read only in initCreat, so set it before the view is created.
     */
    public void setOpenSubInterface(int openSubInterface) {
        this.openSubInterface = openSubInterface;
    }

    private void creatAddDeviceSetWifiFragment2() {
        // Builds a new page on every call, without the attach check the cached pages use.
        replaceFragment(new AddDeviceSetWifiFragment2(), R.id.fl, AddDeviceSetWifiFragment2.class.getSimpleName());
    }

    /**
     * Added on top of the current page; the instance is cached like the other pages.
     */
    private void creatAddDeviceIpFragment() {
        if (mAddDeviceIpFragment == null) {
            mAddDeviceIpFragment = new AddDeviceIpFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceIpFragment)) {
            addFragment(mAddDeviceIpFragment, R.id.fl, AddDeviceIpFragment.class.getSimpleName());
        }
    }

    private void creatAddDeviceFragment() {
        ((HomeAcitivty) mActivity).replaceAddDeviceAndAddDeviceLan();
    }

    /**
     * Forwards the flag to the presenter; does nothing when there is no presenter.
     */
    public void setCancleAddDeviceForToken(boolean cancleAddDeviceForToken) {
        if (mPersenter!=null) {
            mPersenter.setCancleAddDeviceForToken(cancleAddDeviceForToken);
        }
    }

    /**
     * Entry point for child pages; it always uses WIFI_ADD mode.
     */
    public void creatAddDeviceSetWifiFragment() {
        creatAddDeviceSetWifiFragment(AddDeviceLANFragment.AddDevoceType.WIFI_ADD);
    }
    /**
     * Creates a new Wi-Fi page on every call. 'type' tells the page whether it serves a Wi-Fi add
     * or a QR add: the no-argument form passes WIFI_ADD, while the menu, openSubView and the
     * 6221/9201 branch pass QR_ADD.
     */
    private void creatAddDeviceSetWifiFragment(AddDeviceLANFragment.AddDevoceType type){
        AddDeviceSetWifiFragment addLANWifiFragment = new AddDeviceSetWifiFragment();
        addLANWifiFragment.setType(type);
        replaceFragment(addLANWifiFragment, R.id.fl, AddDeviceSetWifiFragment.class.getSimpleName());
    }


    /**
     * Added on top of the current page instead of replacing it.
     */
    public void creatAddDeviceLANQRFragment() {
        if (addDeviceLANQRFragment == null) {
            addDeviceLANQRFragment = new AddDeviceLANQRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(addDeviceLANQRFragment)) {
            addFragment(addDeviceLANQRFragment, R.id.fl, AddDeviceLANQRFragment.class.getSimpleName());
        }
    }

    /**
     * Handles results from the presenter, the bus and forwarded scans, keyed by msg.what. arg1,
     * arg2 and obj mean different things in each case. The method always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 11013:
                // Scan result: the Intent carries the scanned text under 'QRScanResult'. 11013 is
                // a scan from the share row and 11002 a scan from the device QR row, matching the
                // request codes startQRCode sends.
                Intent intent = (Intent) msg.obj;
                String code = intent.getExtras().getString("QRScanResult");
                parseNewQRShare(code);
                break;
            case 11002:
                intent = (Intent) msg.obj;
                code = intent.getExtras().getString("QRScanResult");
                parseNewQR(code);
                break;

            case 65544:
            // Add result. arg1 0 means success and any other value means failure. On success, arg2
            // 10006 means obj is an AliyunDeviceBean; any other arg2 means obj is a
            // ParcelablePoolObject.
            case 65556: {
                if (msg.arg1 == 0) {
                    if (msg.arg2 == 10006) {
                        final AliyunDeviceBean aliyunDeviceBean = (AliyunDeviceBean) msg.obj;
                        // Sends message 65707 to the device list, leaves this screen, then asks
                        // the host activity to open the first rename page for the new device.
                        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65707));
                        isExit = true;
                        // Set before leftClick so that onBackPressed returns false instead of
                        // popping a child page.
                        onBackPressed = true;
                        leftClick();
                        creatFristEditName(aliyunDeviceBean);
                    } else {
                        ParcelablePoolObject parcelablePoolObject = (ParcelablePoolObject) msg.obj;
                        Bundle bundle = parcelablePoolObject.getData();
                        // The bundle's 'success_msg' response carries JSON data, which fastjson
                        // parses into a DeviceInfoBean. That bean goes to the device list with
                        // message 1048664.
                        AliyunIoTResponse aliyunIoTResponse = bundle.getParcelable("success_msg");
                        DeviceInfoBean deviceInfoBean = JSON.parseObject(aliyunIoTResponse.getData(), DeviceInfoBean.class);
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 1048664, deviceInfoBean));
                        isExit = true;
                        onBackPressed = true;
                        leftClick();
                        break;
                    }
                } else {
                    // arg2 -1 means obj is a ready-made message string to show.
                    if (msg.arg2 == -1) {
                        ToastUtils.getToastUtils().showToast(mActivity, (String) msg.obj);
                        break;
                    }
                    AliyunDevice_IoTResponseBean o = (AliyunDevice_IoTResponseBean) msg.obj;
                    // Stored in the field, not a local variable, so a later 1048658 reply can
                    // reuse it for the fail page.
                    aliyunIoTResponse = o.getAliyunIoTResponse();
                    if (aliyunIoTResponse != null) {
                        // Code 2064 first looks up who the device is bound to; message 1048658
                        // then builds the fail page with that account and vendor.
                        if (aliyunIoTResponse.getCode() == 2064) {
                            getDeviceBindedInfo(o.getAliyunDeviceBean());
                        } else if (aliyunIoTResponse.getCode() == 6221
                                || aliyunIoTResponse.getCode() == 9201) {
                            // For codes 6221 and 9201, a device whose product key is the type-0
                            // key moves on to the Wi-Fi page in QR mode. Any other device, or a
                            // missing device bean, gets the fail page.
                            if (o != null && o.getAliyunDeviceBean() != null) {
                                if (DeviceUtils.getDevicePk(0).equals(o.getAliyunDeviceBean().pk)) {
                                    setCancleAddDeviceForToken(false);
                                    creatAddDeviceSetWifiFragment(AddDeviceLANFragment.AddDevoceType.QR_ADD);
                                } else {
                                    creatAddDeviceFail(aliyunIoTResponse, "", "");
                                }
                            } else {
                                creatAddDeviceFail(aliyunIoTResponse, "", "");
                            }
                        } else {
                            creatAddDeviceFail(aliyunIoTResponse, "", "");
                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                    }
                }
                break;
            }
            case 65557: {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                leftClick();
                break;
            }
            // Shows the host's loading dialog. arg1 is its key, arg2 is passed on only when it is
            // positive, and obj is the text when it is a String. For example, selectSure sends
            // (65592, 65634, 0), which runs creatLoadDialog("", 65634, false); the 65634 reply
            // later closes it.
            case 65592:
                if (msg.arg2 > 0) {
                    ((HomeAcitivty) mActivity).creatLoadDialog(msg.obj instanceof String ? (String) msg.obj : "", msg.arg1, msg.arg2, true);
                } else {
                    ((HomeAcitivty) mActivity).creatLoadDialog(msg.obj instanceof String ? (String) msg.obj : "", msg.arg1, false);
                }
                break;
            case 65593:
                // Closes loading dialogs. arg1 -1 calls the keyless close. arg2 -99 closes key
                // arg1 without the is-showing check. Otherwise it closes key arg1.
                if (msg.arg1 == -1) {
                    ((HomeAcitivty) mActivity).cancleLoadDialog();
                } else {
                    if( msg.arg2==-99){
                        ((HomeAcitivty)mActivity).cancleLoadDialogNoCheckIsShow(msg.arg1);
                    }else {
                        ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                    }
                }
                break;
            case 65634:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.what);
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.batch_refresh_success));
                }
                break;
            case 65672: {
                // Second add-result path. On success it acts like the 10006 branch above and adds
                // a toast. On failure it sets the flag, handles the response like 65544 but
                // without the 6221/9201 branch, and then stopProgress resets the progress pages.
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65707));
                    onBackPressed = true;
                    leftClick();
                    creatFristEditName((AliyunDeviceBean) msg.obj);
                    break;
                }
                onBackPressed = true;
                if (msg.obj instanceof AliyunDevice_IoTResponseBean) {
                    AliyunDevice_IoTResponseBean responseBean = (AliyunDevice_IoTResponseBean) msg.obj;
                    aliyunIoTResponse = responseBean.getAliyunIoTResponse();
                    if (aliyunIoTResponse != null) {
                        if (aliyunIoTResponse.getCode() == 2064) {
                            getDeviceBindedInfo(responseBean.getAliyunDeviceBean());
                        } else {
                            creatAddDeviceFail(aliyunIoTResponse, "", "");
                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                }
                stopProgress();
                break;
            }
            case 65704: {
                if (msg.arg1 == 1) {
                    // Reports the error only when arg1 is 1 and the load page is attached.
                    if (FragmentCheckUtil.fragmentIsAdd(mAddDeviceLoadFragment)) {
                        mAddDeviceLoadFragment.addError();
                    }
                }
                break;
            }
            case 65720: {
                // Device info from a serial-number lookup. The product key must match getAllowPK
                // before parseQRAddDevice runs; on a mismatch a toast shows and the loading dialog
                // is closed.
                if (msg.obj instanceof FourElementInfo.LicenseInfoBean.MainInfoBean) {
                    FourElementInfo.LicenseInfoBean.MainInfoBean mainInfoBean = (FourElementInfo.LicenseInfoBean.MainInfoBean) msg.obj;
                    if (getAllowPK().equals(mainInfoBean.getProductKey())) {
                        AliyunDeviceBean deviceBean = new AliyunDeviceBean();
                        deviceBean.pk = mainInfoBean.getProductKey();
                        deviceBean.dn = mainInfoBean.getDeviceName();
                        mPersenter.parseQRAddDevice(deviceBean);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_type_not_match_please_exit_select_again), 5000);
                        // Message.obtain(handler, what, arg1, arg2) gives what 65593, arg1 65627
                        // and arg2 0. Re-entering this method with it reaches
                        // cancleLoadDialog(65627).
                        handleMessage(Message.obtain(null, 65593, 65627, 0));
                    }
                }
                break;
            }
            case 69645:
                // Passed on to the LAN process page only while that page is attached.
                if (FragmentCheckUtil.fragmentIsAdd(addDeviceLANProcessFragment)) {
                    addDeviceLANProcessFragment.handleMessage(msg);
                }
                break;
            case 69646: {
                // Stops handling back presses here and shows a one-button dialog; its code, 69646,
                // makes selectSure stop the add.
                onBackPressed = true;
                showDialogFragment(mActivity.getResources().getString(R.string.network_configuration_parameters_abnormal_restart_try_again), 69646);
                break;
            }
            case 69648: {
                // Only while the AP page is attached: closes the loading dialog keyed 69649, then
                // lets the page move on to Wi-Fi.
                if (FragmentCheckUtil.fragmentIsAdd(connectDeviceApFragment)) {
                    handleMessage(Message.obtain(null, 65593, 69649, 0));
                    connectDeviceApFragment.gotoWifi();
                }
                break;
            }
            case 69649:
                showDialogFragment(mActivity.getResources().getString(R.string.Whetheto_manually_restore_WiFi_before_network_configuration), 69649);
                break;
            case 69650: {
                onBackPressed = true;
                // stopProgress runs in every case, but the dialog shows only when the AP page
                // exists and is not paused.
                stopProgress();
                if (connectDeviceApFragment != null&&!connectDeviceApFragment.isPause) {
                    showDialogFragment(mActivity.getResources().getString(R.string.obtaining_device_binding_parameters_is_abnormal_restart_try_again), 69650);
                }
                break;
            }
            case 69653: {
                // Network setup failure. When obj is a DCErrorCode, its code and subcode are
                // joined as strings. One combination shows a location-service dialog and breaks
                // early, skipping stopProgress. Any other code fills '%d' in the failure text and
                // shows the big dialog with code 69646.
                onBackPressed = true;
                String content = mActivity.getResources().getString(R.string.reasons_failure_network_distribution);
                if (msg.obj instanceof DCErrorCode) {
                    String code1 = ((DCErrorCode) msg.obj).code + ((DCErrorCode) msg.obj).subcode;
                    if (code1.equals("10160560502")) {
                        showDialogFragment(mActivity.getResources().getString(R.string.turn_on_mobile_location_service), 69653);
                        break;
                    }

                    content = content.replace("%d", code1);
                }
                showDialogBigFragment(mActivity.getResources().getString(R.string.network_configuration_failed), content, 69646);
                stopProgress();
                break;
            }
            case 1048658: {
                // Bound-user reply. arg1 0 puts the account and vendor on the fail page; any other
                // value shows the page without them. Both use the aliyunIoTResponse stored when
                // code 2064 arrived.
                if (msg.arg1 == 0) {
                    DeviceBindedUserInfoBean userInfoBean = (DeviceBindedUserInfoBean) msg.obj;
                    String account = userInfoBean.getAccount();
                    String vendor = userInfoBean.getVendor();
                    creatAddDeviceFail(aliyunIoTResponse, account, vendor);
                } else {
                    creatAddDeviceFail(aliyunIoTResponse, "", "");
                }
                break;
            }
            case 1048665:
                // Shows the big dialog with request code 0.
                showDialogBigFragment(getString(R.string.device_offline), getString(R.string.bind_failed_6221), 0);
                break;
        }
        return false;
    }

    /**
     * Resets progress on whichever pages are attached. The process page is marked failed; the AP
     * page goes back to no_connect and its loading dialog keyed 65706 is closed without the
     * is-showing check.
     */
    private void stopProgress() {
        if (FragmentCheckUtil.fragmentIsAdd(addDevicceProcessFragment)) {
            addDevicceProcessFragment.stopProgressFail();
        }
        if (FragmentCheckUtil.fragmentIsAdd(connectDeviceApFragment)) {
            connectDeviceApFragment.setNowStatus(ConnectDeviceApFragment.Status.no_connect);
            ((HomeAcitivty)mActivity).cancleLoadDialogNoCheckIsShow(65706);
        }
    }

    /**
     * Shows a titled dialog on the child fragment manager at once through showNow. 'requestCode'
     * goes with it; the codes passed here are cases handled in selectSure.
     */
    private void showDialogBigFragment(String title, String content, int requestCode) {
        SureCancleBigDialogFragment sureCancleBigDialogFragment = new SureCancleBigDialogFragment();
        SpanUtil.getSpannableStringSize(content, 0, content.length(), R.dimen.font_size_14);
        sureCancleBigDialogFragment.initContent(title, content, requestCode, true);
        sureCancleBigDialogFragment.setLineSpacing(1.2d);
        sureCancleBigDialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Delegates to the host activity; handleMessage calls leftClick before it.
     */
    private void creatFristEditName(AliyunDeviceBean aliyunDeviceBean) {
        ((HomeAcitivty) mActivity).creatFristEditName(aliyunDeviceBean);
    }

    /**
     * Asks the presenter for the device's bound-user info; the reply is handled as message
     * 1048658.
     */
    private void getDeviceBindedInfo(AliyunDeviceBean aliyunDeviceBean) {
        mPersenter.getDeviceBindUserInfo(aliyunDeviceBean);
    }

    /**
     * Uses one cached fail page. If the page is already attached, the new error is dropped.
     * Otherwise the page gets the response, the bound account and vendor, and type 12290, and then
     * replaces the current child.
     */
    private void creatAddDeviceFail(AliyunIoTResponse aliyunIoTResponse, String account, String vendor) {
        if (mAddDeviceFailFragment == null) {
            mAddDeviceFailFragment = new AddDeviceFailFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceFailFragment)) {
            mAddDeviceFailFragment.setErrorMsg(aliyunIoTResponse);
            mAddDeviceFailFragment.setBindUserAccount(account);
            mAddDeviceFailFragment.setBindUsrVendor(vendor);
            mAddDeviceFailFragment.setType(12290);
            replaceFragment(mAddDeviceFailFragment, R.id.fl, AddDeviceFailFragment.class.getSimpleName());
        }
    }

    /**
     * One-button dialog (cancel hidden), shown at once. The request codes passed to it from
     * handleMessage are cases handled in selectSure.
     */
    public void showDialogFragment(String content, int requestCode) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.hideCanle();
        sureCancleDialogFragment.initContent(content, requestCode, true);
        sureCancleDialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Passes the network the user entered to the presenter; the three-argument form below also
     * passes the BSSID.
     */
    public void setWifi(String ssid, String pwd) {
        if (mPersenter != null) {
            mPersenter.setWifi(ssid, pwd);
        }
    }

    public void setWifi(String ssid, String pwd, String bssid) {
        if (mPersenter != null) {
            mPersenter.setWifi(ssid, pwd, bssid);
        }
    }

    /**
     * Reads straight from the presenter with no null check, like getBssid and getPassword.
     */
    public String getSSID() {
        return mPersenter.getSSID();
    }

    public String getPassword() {
        return mPersenter.getPassword();
    }

    /**
     * Added on top of the current page; handleMessage forwards message 69645 to it while it is
     * attached.
     */
    public void creatAddDeviceLANProcessFragment() {
        if (addDeviceLANProcessFragment == null) {
            addDeviceLANProcessFragment = new AddDeviceLANProcessFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(addDeviceLANProcessFragment)) {
            addFragment(addDeviceLANProcessFragment, R.id.fl, AddDeviceLANProcessFragment.class.getSimpleName());
        }
    }

    public void getDeviceList() {
        if (mPersenter != null)
            mPersenter.getDeviceList();
    }

    /**
     * Starts a local add for the given device; the no-argument form passes null to the same
     * presenter call.
     */
    public void startAddDevice(DeviceInfo deviceInfo) {
        if (mPersenter != null)
            mPersenter.addLocalDevice(deviceInfo);
    }

    public void startAddDevice() {
        if (mPersenter != null)
            mPersenter.addLocalDevice(null);
    }

    @Override
    public void onDestroyView() {
        // Unregisters from the bus and stops any running add before the base class tears the view
        // down.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        if (mPersenter != null)
            mPersenter.stopAddDevice();
        super.onDestroyView();
    }

    /**
     * Acts on the confirm button of dialogs opened here. Code 1, from the no-batch dialogs in
     * parseNewQR, starts a batch query and, if SystemController accepts it, shows the loading
     * dialog keyed 65634. Codes 69646, 69650 and 69653 stop the add. Codes 69648 and 69649 call
     * WifiUtil.openSystemWifi.
     */
    public void selectSure(int requestCode) {
        switch (requestCode) {
            case 1:
                if (SystemController.getInstance().queryDeviceBatch(TAG)) {
                    handleMessage(Message.obtain(null, 65592, 65634, 0));
                }
                break;
            case 69653:
                mPersenter.stopAddDevice();
                break;
            case 69646:
                mPersenter.stopAddDevice();
                break;
            case 69649:
            case 69648:
                WifiUtil.openSystemWifi(mActivity);
                break;
            case 69650: {
                mPersenter.stopAddDevice();
                break;
            }
        }
    }

    public void creatAddDevicceLANDeviceWifiFragment() {
        if (mAddDeviceLANDeviceWifiFragment == null) {
            mAddDeviceLANDeviceWifiFragment = new AddDeviceLANDeviceWifiFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceLANDeviceWifiFragment))
            replaceFragment(mAddDeviceLANDeviceWifiFragment, R.id.fl, "AddLANWifiFragment");
    }

    /**
     * Returns the child page currently in the R.id.fl container.
     */
    public Fragment nowAddFragment() {
        return getFragment(R.id.fl);
    }

    /**
     * Starts an add for a device found in a Wi-Fi search.
     */
    public void startAddDeviceForWifi(SearchDeviceInfoBean searchDeviceInfoBean) {
        if (mPersenter != null) {
            mPersenter.startAddDeviceForWifi(searchDeviceInfoBean);
        }
    }

    public boolean fromAddDevice = false;

    public boolean isFromAddDevice() {
        return fromAddDevice;
    }

    public void setFromAddDevice(boolean fromAddDevice) {
        this.fromAddDevice = fromAddDevice;
    }

    /**
     * Handles a scan from the share row. Device codes of every kind get only a toast. A share code
     * needs a 'qrKey', and if it names an 'app-vendor', that vendor must equal the app_vendor
     * string before addDeviceForQRShare is called.
     */
    private void parseNewQRShare(String code) {
        DeviceQrUtil2.QRType qRtype = DeviceQrUtil2.parseQRtype(code);
        switch (qRtype) {
            case DO_NOT_KNOW_QR:
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                break;
            case SERIAL_NUMBER_ERROR:
            case SERIAL_NUMBER_ERROR_HAS_PK_DN:
            case DEVICE_ACTIVATED_QR_IOT:
            case DEVICE_ACTIVATED_QR:
            case SERIAL_NUMBER_HAS_PK_DN:
            case DEVICE_NO_ACTIVATED_QR:
            case DEVICE_SERIAL_NUMBER_QR_HAS_TAG:
            case DEVICE_SERIAL_NUMBER_QR:
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_device_qr_code), 5000);
                break;
            case SHARE_QR:
                Map<String, String> stringMap2 = DeviceQrUtil2.parseQRContent(code, qRtype);
                if (!TextUtils.isEmpty(stringMap2.get("app-vendor"))) {
                    if (stringMap2.get("app-vendor").equals(MyApplication.getInstance().getResources().getString(R.string.app_vendor))) {
                        if (!TextUtils.isEmpty(stringMap2.get("qrKey"))) {
                            mPersenter.addDeviceForQRShare(stringMap2.get("qrKey"));
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_manufacturer_consistent));
                    }
                } else {
                    // Codes without a vendor field are accepted on their 'qrKey' alone.
                    if (!TextUtils.isEmpty(stringMap2.get("qrKey"))) {
                        mPersenter.addDeviceForQRShare(stringMap2.get("qrKey"));
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                    }
                }
                break;
        }
    }

    /**
     * Handles a scan from the device QR row. Codes that carry a product key and device name go to
     * parseQRAddDevice once the key matches getAllowPK. Codes with only a serial number go to
     * query4ElementInfo. Invalid serial numbers open the no-batch dialog with request code 1.
     */
    private void parseNewQR(String code) {
        DeviceQrUtil2.QRType qRtype = DeviceQrUtil2.parseQRtype(code);

        switch (qRtype) {
            case DO_NOT_KNOW_QR:
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                break;
            case SERIAL_NUMBER_ERROR:
                // Builds the no-batch dialog text. i is where '%s' sits in the template, which is
                // also where the serial prefix lands after replace. For example, with '%s' at
                // index 10 and code 'AB12345', serialNo is 'AB12' and characters 10 to 14 turn
                // red.
                String s = mActivity.getResources().getString(R.string.no_find_batch);
                int i = s.indexOf("%s");
                // At least four characters are needed for substring(0, 4).
                if (TextUtils.isEmpty(code) || code.length() <= 3) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                    break;
                }
                String serialNo = code.substring(0, 4);
                // Reports the rejected prefix through the crash-report helper.
                CrashReportBuglyUtil.crashReport("serial_number_error="+serialNo);
                String str = s.replace("%s", serialNo);
                // Text after the last '?' is drawn smaller and in red. With no '?', e is -1 and
                // that span covers the whole string.
                int e = str.lastIndexOf("?");
                SpannableString spannableString = SpanUtil.getSpannableStringColor(str, i, i + serialNo.length(), R.color.red);
                SpanUtil.getSpannableStringSize(spannableString, 0, str.length(), R.dimen.font_size_14);
                SpanUtil.getSpannableStringSizeColor(spannableString, e + 1, str.length(), R.dimen.font_size_12, R.color.red);
                creatDialog(1, spannableString, new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                break;
            case SERIAL_NUMBER_ERROR_HAS_PK_DN:
                s = mActivity.getResources().getString(R.string.no_find_batch);
                // Parsed with the DEVICE_ACTIVATED_QR layout to get 'serialNo', which then takes
                // the place of code.
                Map<String, String> stringMap1 = DeviceQrUtil2.parseQRContent(code, DeviceQrUtil2.QRType.DEVICE_ACTIVATED_QR);
                if (!TextUtils.isEmpty(stringMap1.get("serialNo"))) {
                    code = stringMap1.get("serialNo");
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                    break;
                }
                i = s.indexOf("%s");
                if (TextUtils.isEmpty(code) || code.length() <= 3) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                    break;
                }
                serialNo = code.substring(0, 4);
                CrashReportBuglyUtil.crashReport("serial_number_error="+serialNo);
                // A prefix of 'http' gets its own toast instead of the dialog.
                if ("http".equals(serialNo)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_device_connected_internet));
                    break;
                }
                str = s.replace("%s", serialNo);
                e = str.lastIndexOf("?");
                spannableString = SpanUtil.getSpannableStringColor(str, i, i + serialNo.length(), R.color.red);
                SpanUtil.getSpannableStringSize(spannableString, 0, str.length(), R.dimen.font_size_14);
                SpanUtil.getSpannableStringSizeColor(spannableString, e + 1, str.length(), R.dimen.font_size_12, R.color.red);
                creatDialog(1, spannableString, new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                break;
            case DEVICE_ACTIVATED_QR_IOT:
                Map<String, String> stringMap2 = DeviceQrUtil2.parseQRContent(code, qRtype);
                // The checks run in order: an 'ioT' of '0', then an 'active' of '0'. Each one ends
                // the method with a toast through return.
                if ("0".equals(stringMap2.get("ioT"))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_initializing));
                    return;
                }
                if ("0".equals(stringMap2.get("active"))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_isnot_authentication));
                    return;
                }
                if (!TextUtils.isEmpty(stringMap2.get("serialNo"))) {
                    // A valid serial number still needs a product key and device name. An invalid
                    // one opens the no-batch dialog built the same way as above.
                    if (DeviceQrUtil2.checkIsSerialNo(stringMap2.get("serialNo"))) {
                        if (TextUtils.isEmpty(stringMap2.get("deviceName")) || TextUtils.isEmpty(stringMap2.get("productKey"))) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                        } else {
                            AliyunDeviceBean deviceBean2 = new AliyunDeviceBean();
                            deviceBean2.pk = stringMap2.get("productKey");
                            deviceBean2.dn = stringMap2.get("deviceName");
                            if (getAllowPK().equals(deviceBean2.pk)) {
                                mPersenter.parseQRAddDevice(deviceBean2);
                            } else {
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_type_not_match_please_exit_select_again), 5000);
                            }
                        }
                    } else {
                        s = mActivity.getResources().getString(R.string.no_find_batch);
                        i = s.indexOf("%s");
                        if (TextUtils.isEmpty(stringMap2.get("serialNo")) || stringMap2.get("serialNo").length() <= 3) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                            break;
                        }
                        serialNo = stringMap2.get("serialNo").substring(0, 4);
                        CrashReportBuglyUtil.crashReport("serial_number_error="+serialNo);
                        if ("http".equals(serialNo)) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_device_connected_internet));
                            break;
                        }
                        str = s.replace("%s", serialNo);
                        e = str.lastIndexOf("?");
                        spannableString = SpanUtil.getSpannableStringColor(str, i, i + serialNo.length(), R.color.red);
                        SpanUtil.getSpannableStringSize(spannableString, 0, str.length(), R.dimen.font_size_14);
                        SpanUtil.getSpannableStringSizeColor(spannableString, e + 1, str.length(), R.dimen.font_size_12, R.color.red);
                        creatDialog(1, spannableString, new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                    }
                } else {
                    // With no serial number, the product key and device name alone decide.
                    if (TextUtils.isEmpty(stringMap2.get("deviceName")) || TextUtils.isEmpty(stringMap2.get("productKey"))) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                    } else {
                        AliyunDeviceBean deviceBean2 = new AliyunDeviceBean();
                        deviceBean2.pk = stringMap2.get("productKey");
                        deviceBean2.dn = stringMap2.get("deviceName");
                        if (getAllowPK().equals(deviceBean2.pk)) {
                            mPersenter.parseQRAddDevice(deviceBean2);
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_type_not_match_please_exit_select_again), 5000);
                        }
                    }

                }
                break;
            case DEVICE_ACTIVATED_QR:
                // Same flow as DEVICE_ACTIVATED_QR_IOT, without the 'ioT' check.
                Map<String, String> stringMap3 = DeviceQrUtil2.parseQRContent(code, qRtype);
                if ("0".equals(stringMap3.get("active"))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_isnot_authentication));
                    return;
                }
                if (!TextUtils.isEmpty(stringMap3.get("serialNo"))) {
                    if (DeviceQrUtil2.checkIsSerialNo(stringMap3.get("serialNo"))) {
                        if (TextUtils.isEmpty(stringMap3.get("deviceName")) || TextUtils.isEmpty(stringMap3.get("productKey"))) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                        } else {
                            AliyunDeviceBean deviceBean2 = new AliyunDeviceBean();
                            deviceBean2.pk = stringMap3.get("productKey");
                            deviceBean2.dn = stringMap3.get("deviceName");
                            if (getAllowPK().equals(deviceBean2.pk)) {
                                mPersenter.parseQRAddDevice(deviceBean2);
                            } else {
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_type_not_match_please_exit_select_again), 5000);
                            }
                        }
                    } else {
                        s = mActivity.getResources().getString(R.string.no_find_batch);
                        i = s.indexOf("%s");
                        if (TextUtils.isEmpty(stringMap3.get("serialNo")) || stringMap3.get("serialNo").length() <= 3) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                            break;
                        }
                        serialNo = stringMap3.get("serialNo").substring(0, 4);
                        CrashReportBuglyUtil.crashReport("serial_number_error="+serialNo);
                        if ("http".equals(serialNo)) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_device_connected_internet));
                            break;
                        }
                        str = s.replace("%s", serialNo);
                        e = str.lastIndexOf("?");
                        spannableString = SpanUtil.getSpannableStringColor(str, i, i + serialNo.length(), R.color.red);
                        SpanUtil.getSpannableStringSize(spannableString, 0, str.length(), R.dimen.font_size_14);
                        SpanUtil.getSpannableStringSizeColor(spannableString, e + 1, str.length(), R.dimen.font_size_12, R.color.red);
                        creatDialog(1, spannableString, new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                    }
                } else {
                    if (TextUtils.isEmpty(stringMap3.get("deviceName")) || TextUtils.isEmpty(stringMap3.get("productKey"))) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                    } else {
                        AliyunDeviceBean deviceBean2 = new AliyunDeviceBean();
                        deviceBean2.pk = stringMap3.get("productKey");
                        deviceBean2.dn = stringMap3.get("deviceName");
                        if (getAllowPK().equals(deviceBean2.pk)) {
                            mPersenter.parseQRAddDevice(deviceBean2);
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_type_not_match_please_exit_select_again), 5000);

                        }
                    }
                }
                break;
            case SERIAL_NUMBER_HAS_PK_DN:
                // Same flow again, with neither status check.
                Map<String, String> stringMap4 = DeviceQrUtil2.parseQRContent(code, qRtype);
                if (!TextUtils.isEmpty(stringMap4.get("serialNo"))) {
                    if (DeviceQrUtil2.checkIsSerialNo(stringMap4.get("serialNo"))) {
                        if (TextUtils.isEmpty(stringMap4.get("deviceName")) || TextUtils.isEmpty(stringMap4.get("productKey"))) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                        } else {
                            AliyunDeviceBean deviceBean2 = new AliyunDeviceBean();
                            deviceBean2.pk = stringMap4.get("productKey");
                            deviceBean2.dn = stringMap4.get("deviceName");
                            if (getAllowPK().equals(deviceBean2.pk)) {
                                mPersenter.parseQRAddDevice(deviceBean2);
                            } else {
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_type_not_match_please_exit_select_again), 5000);
                            }
                        }
                    } else {
                        s = mActivity.getResources().getString(R.string.no_find_batch);
                        i = s.indexOf("%s");
                        if (TextUtils.isEmpty(stringMap4.get("serialNo")) || stringMap4.get("serialNo").length() <= 3) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                            break;
                        }
                        serialNo = stringMap4.get("serialNo").substring(0, 4);
                        CrashReportBuglyUtil.crashReport("serial_number_error="+serialNo);
                        if ("http".equals(serialNo)) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_device_connected_internet));
                            break;
                        }
                        str = s.replace("%s", serialNo);
                        e = str.lastIndexOf("?");
                        spannableString = SpanUtil.getSpannableStringColor(str, i, i + serialNo.length(), R.color.red);
                        SpanUtil.getSpannableStringSize(spannableString, 0, str.length(), R.dimen.font_size_14);
                        SpanUtil.getSpannableStringSizeColor(spannableString, e + 1, str.length(), R.dimen.font_size_12, R.color.red);
                        creatDialog(1, spannableString, new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                    }
                } else {
                    if (TextUtils.isEmpty(stringMap4.get("deviceName")) || TextUtils.isEmpty(stringMap4.get("productKey"))) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                    } else {
                        AliyunDeviceBean deviceBean2 = new AliyunDeviceBean();
                        deviceBean2.pk = stringMap4.get("productKey");
                        deviceBean2.dn = stringMap4.get("deviceName");
                        if (getAllowPK().equals(deviceBean2.pk)) {
                            mPersenter.parseQRAddDevice(deviceBean2);
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_type_not_match_please_exit_select_again), 5000);

                        }
                    }
                }
                break;
            case DEVICE_NO_ACTIVATED_QR:
                Map<String, String> stringMap5 = DeviceQrUtil2.parseQRContent(code, qRtype);
                // Both 'serialNo' and 'active' must be present, and an 'active' of '0' ends the
                // method with a toast.
                if (TextUtils.isEmpty(stringMap5.get("serialNo")) || TextUtils.isEmpty(stringMap5.get("active"))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                    return;
                }
                if ("0".equals(stringMap5.get("active"))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_isnot_authentication));
                    return;
                }
                // A valid serial number is sent to query4ElementInfo. Otherwise the no-batch
                // dialog shows the first four characters when the serial is long enough.
                if (DeviceQrUtil2.checkIsSerialNo(stringMap5.get("serialNo"))) {
                    mPersenter.query4ElementInfo(stringMap5.get("serialNo"));
                } else {
                    s = mActivity.getResources().getString(R.string.no_find_batch);
                    i = s.indexOf("%s");
                    // Falls back to the whole QR text when the serial number is too short
                    if (!TextUtils.isEmpty(stringMap5.get("serialNo")) && stringMap5.get("serialNo").length() > 3) {
                        code = stringMap5.get("serialNo").substring(0, 4);
                    }
                    str = s.replace("%s", code);
                    e = str.lastIndexOf("?");
                    spannableString = SpanUtil.getSpannableStringColor(str, i, i + code.length(), R.color.red);
                    SpanUtil.getSpannableStringSize(spannableString, 0, str.length(), R.dimen.font_size_14);
                    SpanUtil.getSpannableStringSizeColor(spannableString, e + 1, str.length(), R.dimen.font_size_12, R.color.red);
                    creatDialog(1, spannableString, new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                }
                break;
            case DEVICE_SERIAL_NUMBER_QR_HAS_TAG:
            case DEVICE_SERIAL_NUMBER_QR:
                // Serial-only codes: the serial must be letters and digits only before
                // query4ElementInfo is called.
                Map<String, String> stringMap6 = DeviceQrUtil2.parseQRContent(code, qRtype);
                if (!TextUtils.isEmpty(stringMap6.get("serialNo"))) {
                    if (!isLetterDigit(stringMap6.get("serialNo"))) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_format_error));
                    } else {
                        mPersenter.query4ElementInfo(stringMap6.get("serialNo"));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                }
                break;
            case SHARE_QR:
                // A share code scanned from the device row gets only a toast.
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_sharing_device), 5000);
                break;

        }
    }


    /**
     * True when str is one or more ASCII letters or digits. For example, 'AB12' is true, while
     * 'AB-12' and '' are false. A null str would throw, so the caller checks for empty first.
     */
    public static boolean isLetterDigit(String str) {
        String regex = "^[a-zA-Z0-9]+$";
        if (str.matches(regex)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Dialog with styled text; the cancel button stays visible, and it is shown with show rather
     * than showNow.
     */
    private void creatDialog(int i, SpannableString spannableString) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(spannableString, i);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Form used by the no-batch dialogs. It hides cancel, calls setOutSide(true) and passes
     * 'values' to setInts; the callers pass the dp_315 and dp_230 pixel sizes.
     */
    private void creatDialog(int i, SpannableString spannableString, int[] values) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(spannableString, i);
        sureCancleDialogFragment.hideCanle();
        sureCancleDialogFragment.setOutSide(true);
        sureCancleDialogFragment.setInts(values);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Plain-text variant of the first form, with cancel visible.
     */
    private void creatDialog(int i, String context) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(context, i);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }
}
