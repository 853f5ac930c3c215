/*
 * Adds a device to the account from a typed product key or a camera-scanned QR code. Both inputs
 * go through parseNewQR, which classifies the text with DeviceQrUtil2 and then rejects it with a
 * toast or dialog, or passes a product key and device name, a serial number or a share key to the
 * presenter. Replies come back as Message objects to handleMessage, keyed by what codes, which
 * show success, open a failure child page, move the activation step dialog or open and close the
 * activity's loading dialog. Explanation, failure and LAN child pages share the
 * adddevice_layout_child_ly container, and onBackPressed closes the one shown there before the
 * fragment itself. initCreat registers with LiveDataBusController and onDestroyView unregisters,
 * so the two must stay paired.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunDevice_IoTResponseBean;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceBindedUserInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.presenter.AddDeviceFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.CrashReportBuglyUtil;
import com.ml.yunmonitord.util.DeviceQrUtil2;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.stepprogress.bean.StepBean;
import com.ml.yunmonitord.zxing.activity.CaptureActivity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Presenter-backed fragment that also passes itself to PermissionUtils as the grant callback when
 * the camera permission is requested in startQRCode.
 */
public class AddDeviceFragment extends BasePresenterFragment<AddDeviceFragmentPersenter> implements PermissionUtils.PermissionGrant {

    public static final String TAG = "AddDeviceFragment";

    @BindView(R.id.adddevice_layout_title)
    TitleView adddeviceLayoutTitle;
    /**
     * Its trimmed text is sent through parseNewQR exactly as a scanned string is, so typed input
     * must match one of the QR formats DeviceQrUtil2 recognises.
     */
    @BindView(R.id.adddevice_layout_product_key)
    EditText adddeviceLayoutProductKey;
    @BindView(R.id.adddevice_layout_device_nickname_function)
    TextView adddeviceLayoutDeviceNicknameFunction;
    @BindView(R.id.adddevice_layout_device_name)
    EditText adddeviceLayoutDeviceName;
    @BindView(R.id.adddevice_layout_no_device_name_found)
    TextView adddeviceLayoutNoDeviceNameFound;
    @BindView(R.id.adddevice_layout_no_product_key_found)
    TextView adddeviceLayoutNoProductKeyFound;
    @BindView(R.id.adddevice_layout_add_sure)
    TextView adddeviceLayoutAddSure;
    @BindView(R.id.adddevice_layout_device_nickname)
    EditText adddeviceLayoutDeviceNickname;


    /**
     * Child pages are created on first use and reused afterwards, so the same instance may be
     * shown many times with different settings.
     */
    private AddDeviceExplainFragment mAddDeviceExplainFragment;
    private AddDeviceFailFragment mAddDeviceFailFragment;
    private AddDeviceLANFragment mAddDeviceLANFragment;
    private AddDeviceLAN2Fragment mAddDeviceLAN2Fragment;
    @BindView(R.id.adddevice_layout_search_lan)
    TextView adddeviceLayoutSearchLan;

    private AliyunDevice_IoTResponseBean aliyunDevice_ioTResponseBean = null;//SDK返回给app的错误信息
    /**
     * Kept in a field, not a local, because the bound-user reply (case 1048658) arrives later and
     * passes this same response on to the failure page.
     */
    private AliyunIoTResponse aliyunIoTResponse = null;
    /**
     * Argument passed to the presenter's queryLicenseInfo when selectSure is called with type 0.
     */
    String needActivatedDevice;
    /**
     * Created on first activation and reused; handleMessage updates it only while it is non-null.
     */
    private StepDialogFragment stepDialogFragment;
    /**
     * Bound account and vendor shown on the failure page; both are set to empty strings whenever
     * no bound-user info is available.
     */
    private String userAccount = "";
    private String vender = "";
    @BindView(R.id.adddevice_layout_product_scan)
    ImageView adddeviceLayoutProductScan;

    /**
     * Called by the base class to get the presenter that mPersenter refers to in the methods
     * below.
     */
    @Override
    public AddDeviceFragmentPersenter creatPersenter() {
        return new AddDeviceFragmentPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_layout;
    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * Set-up for each new view: bus registration, a state reset, title and click wiring, then a
     * delayed cleanup of the LAN page.
     */
    @Override
    public void initCreat() {
        // Registers under TAG so bus messages addressed to this name can reach the fragment;
        // onDestroyView removes the same registration.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        // Clears failure data and bound-user strings so a new view does not start with results
        // left from an earlier add attempt.
        aliyunDevice_ioTResponseBean = null;
        aliyunIoTResponse = null;
        userAccount = "";
        vender = "";

        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_ui_bg_color);
        // Passing this as listener makes the left arrow call leftClick, which leads into the
        // normal back handling.
        adddeviceLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.add_device), this);
        adddeviceLayoutTitle.setTitleColor(R.color.font_base_color);
        adddeviceLayoutTitle.setLayoutBg(R.color.base_ui_bg_color);
        // Every listener is this fragment; onSingleClick switches on these view ids, so a new
        // clickable view needs both a listener here and a case there.
        adddeviceLayoutAddSure.setOnClickListener(this);
        adddeviceLayoutSearchLan.setOnClickListener(this);
        adddeviceLayoutNoDeviceNameFound.setOnClickListener(this);
        adddeviceLayoutNoProductKeyFound.setOnClickListener(this);
        adddeviceLayoutDeviceNicknameFunction.setOnClickListener(this);
        adddeviceLayoutProductScan.setOnClickListener(this);

        // Schedules removal of any "AddDeviceLANFragment" still in the activity, 300 ms after this
        // page opens.
        delay300MillisExitCurrentPage();
    }

    private void addSearchLan() {//废弃
        if (mAddDeviceLANFragment == null) {
            mAddDeviceLANFragment = new AddDeviceLANFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceLANFragment)) {
            replaceFragment(mAddDeviceLANFragment, R.id.adddevice_layout_child_ly, "AddDeviceLANFragment");
        }
    }

    /**
     * Opens the LAN search page in the child container, creating it once and reusing it
     * afterwards.
     */
    private void addSearchLan2() {
        if (mAddDeviceLAN2Fragment == null) {
            mAddDeviceLAN2Fragment = new AddDeviceLAN2Fragment();
        }
        // The add check stops a second tap from placing the same fragment instance into the
        // container twice.
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceLAN2Fragment)) {
            replaceFragment(mAddDeviceLAN2Fragment, R.id.adddevice_layout_child_ly, "AddDeviceLAN2Fragment");
        }
    }

    /**
     * Runs the delayed LAN-page removal; its queue is cleared in onDestroyView so the task cannot
     * run after the view is gone.
     */
    Handler handler = new Handler();

    /**
     * Runs the removal as a 300 ms Runnable instead of immediately; the Runnable re-checks the
     * activity before use.
     */
    private void delay300MillisExitCurrentPage() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached within the 300 ms, leaving mActivity null, so the
                // cast and call are skipped in that case.
                if (mActivity != null) {
                    ((HomeAcitivty) mActivity).removeFragmentNoAnim("AddDeviceLANFragment");
                }
            }
        }, 300);
    }

    /**
     * Undoes initCreat: drops the bus registration, sets the status bar back to base_blue and
     * cancels pending handler tasks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        // Passing null removes every callback and message, including the 300 ms Runnable from
        // delay300MillisExitCurrentPage.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Back handling works on the child container first: returning true tells the caller this
     * fragment consumed the press, false lets the page itself close.
     */
    @Override
    public boolean onBackPressed() {
        // Whatever currently sits in adddevice_layout_child_ly (explanation, failure or LAN page);
        // the cast below requires it to be a BaseFragment.
        Fragment currentFragment = getFragment(R.id.adddevice_layout_child_ly);
        if (currentFragment != null) {
            BaseFragment baseFragment = (BaseFragment) currentFragment;
            // The child gets the first chance; if it does not consume the press it is removed and
            // this page's status bar colour is restored.
            if (!baseFragment.onBackPressed()) {
                removeFragment(baseFragment);
                ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_ui_bg_color);
                return true;
            } else {
                return true;
            }
        } else {
            // No child page is open, so the press is left for the host to handle.
            return false;
        }
    }

    /**
     * One handler for all clickable views wired in initCreat, dispatched by view id.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.adddevice_layout_add_sure:
                addDevice();
                break;
            case R.id.adddevice_layout_device_nickname_function:
                // Hides the keyboard and drops focus from the inputs before a child page covers
                // them.
                cancleFous();
                if (mAddDeviceExplainFragment == null) {
                    mAddDeviceExplainFragment = new AddDeviceExplainFragment();
                }
                // The three help cases share one explanation fragment; setExplainType picks the
                // text to show and is set before each replace because the instance is reused.
                if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceExplainFragment)) {
                    mAddDeviceExplainFragment.setExplainType(mActivity.getResources().getString(R.string.device_nickname_function));
                    replaceFragment(mAddDeviceExplainFragment, R.id.adddevice_layout_child_ly, "AddDeviceExplainFragment");
                }
                break;
            case R.id.adddevice_layout_no_device_name_found:
                cancleFous();
                if (mAddDeviceExplainFragment == null) {
                    mAddDeviceExplainFragment = new AddDeviceExplainFragment();
                }
                if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceExplainFragment)) {
                    mAddDeviceExplainFragment.setExplainType(mActivity.getResources().getString(R.string.no_device_name_found));
                    replaceFragment(mAddDeviceExplainFragment, R.id.adddevice_layout_child_ly, "AddDeviceExplainFragment");
                }
                break;
            case R.id.adddevice_layout_no_product_key_found:
                cancleFous();
                if (mAddDeviceExplainFragment == null) {
                    mAddDeviceExplainFragment = new AddDeviceExplainFragment();
                }
                if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceExplainFragment)) {
                    mAddDeviceExplainFragment.setExplainType(mActivity.getResources().getString(R.string.no_product_key_found_help));
                    replaceFragment(mAddDeviceExplainFragment, R.id.adddevice_layout_child_ly, "AddDeviceExplainFragment");
                }
                break;
            // Opens the LAN search page through addSearchLan2.
            case R.id.adddevice_layout_search_lan:
                addSearchLan2();
                break;
            // Camera scan path; its result returns through the activity and reaches handleMessage
            // as case 11002.
            case R.id.adddevice_layout_product_scan:
                startQRCode();
                break;
        }
    }

    /**
     * Closes the soft keyboard and clears focus from the product key and device name fields.
     */
    private void cancleFous() {
        Utils.HideKeyboard(mActivity);
        adddeviceLayoutProductKey.clearFocus();
        adddeviceLayoutDeviceName.clearFocus();
    }

    /**
     * Handles the confirm button: validates the typed key, then reuses the QR parser so typed and
     * scanned input take the same route.
     */
    private void addDevice() {
        String productKey = adddeviceLayoutProductKey.getText().toString().trim();
        String result = checkAddInfo(productKey);
        if (TextUtils.isEmpty(result)) {
            // parseNewQR calls mPersenter in many branches, so the parse runs only when a
            // presenter exists; otherwise the tap does nothing.
            if (mPersenter != null) {
                parseNewQR(productKey);
            }
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, result);
        }
    }

    /**
     * Permission list given to the rationale check and to PermissionUtils.requestMultiResult,
     * where each entry pairs with request code 3 or 4.
     */
    String[] permission_Camera = {Manifest.permission.CAMERA, Manifest.permission.CAMERA};

    /**
     * Opens the scanner only when the camera permission is held; otherwise it asks for it, or
     * points the user to system settings.
     */
    private void startQRCode() {//跳转扫一扫
        // The multi-request runs only when the rationale check does not hold for both entries and
        // the permission is still missing.
        if (!(ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission_Camera[0]) && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission_Camera[1]))) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request codes 3 and 4 pair by position with the two permission entries; this
                // fragment receives the callback.
                PermissionUtils.requestMultiResult(mActivity, permission_Camera, new int[]{3, 4}, this);
            }
        }
        // Checked again because the request above is asynchronous and the permission may still be
        // missing at this point.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // When PermissionUtils.lastRequestTime() returns false, no new request is made; the
            // user is told to enable the permission in system settings instead.
            if (!PermissionUtils.lastRequestTime()) {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.turn_on_permissions_phone_system_settings));
                return;
            }
            // Direct system request with code 11003, reached when PermissionUtils allows another
            // request.
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.CAMERA},
                    11003);
        } else {
            // The scanner gets its request code both as an extra and as the result code, so its
            // reply can be told apart from other results.
            Intent it = new Intent(mActivity, CaptureActivity.class);
            it.putExtra("requestCode", 11002);
            // Started from the activity, not the fragment, so the activity gets the result and
            // forwards it; handleMessage reads it under what 11002.
            mActivity.startActivityForResult(it, 11002);
        }
    }

    /**
     * Returns an error text to show, or an empty string when the input passes; only emptiness is
     * checked, so " " trimmed to "" fails and "a1" passes.
     */
    private String checkAddInfo(String productKey) {
        String result = "";
        if (TextUtils.isEmpty(productKey)) {
            result = mActivity.getResources().getString(R.string.product_key_not_empty);
        }
        return result;
    }

    /**
     * Unless flagLeftClick() returns true, this triggers the activity's back handling, which in
     * turn reaches onBackPressed; the parent's leftClick always runs afterwards.
     */
    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    /**
     * Single entry point for presenter, bus and activity results; each case is chosen by msg.what
     * and always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Add-device result: arg1 0 means success and arg2 picks the payload form; any other
            // arg1 is a failure whose msg.obj depends on arg2.
            case 65544:
            case 65556:
                if (msg.arg1 == 0) {
                    // With arg2 10006 the payload is the added AliyunDeviceBean; the device list
                    // is told to refresh, this page closes and naming of the new device begins.
                    if (msg.arg2 == 10006) {
                        AliyunDeviceBean ayd = (AliyunDeviceBean) msg.obj;
                        // Only the what code is sent; DeviceListFragment must fetch its data again
                        // itself.
                        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65707));
                        leftClick();
                        // Runs after leftClick so the naming step opens from the activity once
                        // this page has been asked to close.
                        creatFristEditName(ayd);
                    } else {
                        DeviceInfoBean deviceInfoBean2;
                        // The obj is a ParcelablePoolObject whose Bundle holds the response under
                        // "success_msg"; a different key or type would break this cast.
                        AliyunIoTResponse aliyunIoTResponse = ((AliyunIoTResponse) ((ParcelablePoolObject) msg.obj).getData().getParcelable("success_msg"));
                        // The response data is a JSON string parsed by fastjson into a
                        // DeviceInfoBean, which is then handed to the list without another
                        // request.
                        deviceInfoBean2 = JSON.parseObject(aliyunIoTResponse.getData(), DeviceInfoBean.class);
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                        // Unlike the 10006 path, the new device travels inside the message as obj,
                        // under what 1048664.
                        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 1048664, deviceInfoBean2));
                        leftClick();
                    }

                } else {
                    // arg2 -1 marks a plain text failure carried as a String in obj and shown as
                    // is.
                    if (msg.arg2 == -1) {
                        String error = (String) msg.obj;
                        ToastUtils.getToastUtils().showToast(mActivity, error);
                    } else {//err_msg 错误信息 根据code码 判断 进行弹框提示
                        // Otherwise obj wraps both the SDK response and the device it was about,
                        // so later branches can read the code and the pk.
                        aliyunDevice_ioTResponseBean = (AliyunDevice_IoTResponseBean) msg.obj;
                        aliyunIoTResponse = aliyunDevice_ioTResponseBean.getAliyunIoTResponse();
                        if (aliyunIoTResponse != null) {//接收到的 app返回的错误信息
                            // Codes 2064 and 28612 first ask the presenter for the bound user's
                            // account; the failure page opens once that reply arrives as case
                            // 1048658.
                            if (aliyunIoTResponse.getCode() == 2064 || aliyunIoTResponse.getCode() == 28612) {//设备已被绑定，查询绑定的用户信息
                                getDeviceBindedInfo(aliyunDevice_ioTResponseBean.getAliyunDeviceBean());
                            } else {
                                // Codes 9201 or 6221 for a device whose pk equals
                                // DeviceUtils.getDevicePk(0) open the activity's add-choice page
                                // with argument 1 instead of the failure page.
                                if ((aliyunIoTResponse.getCode() == 9201 || aliyunIoTResponse.getCode() == 6221)
                                        && aliyunDevice_ioTResponseBean != null && aliyunDevice_ioTResponseBean.getAliyunDeviceBean() != null
                                        && DeviceUtils.getDevicePk(0).equals(aliyunDevice_ioTResponseBean.getAliyunDeviceBean().pk)) {
                                    ((HomeAcitivty) mActivity).addAddDeviceChooseFragmentFromAddDeviceFragment(1);
                                } else {
                                    // Any other code opens the failure page with no bound-user
                                    // info, and the fields are cleared to match.
                                    userAccount = "";
                                    vender = "";
                                    creatAddDeviceFail(aliyunIoTResponse, userAccount, vender);
                                }
                            }


                        } else {
                            // Without a response object there is no code to show, so only a
                            // generic failure toast appears.
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                        }

                    }
                }
                break;
            // Activation progress: arg1 1, 2 or 3 picks the start, in-progress or end step, obj
            // carries its StepEnum state and arg1 4 closes the dialog.
            case 65630:
                if (stepDialogFragment != null) {
                    switch (msg.arg1) {
                        case 1:
                            stepDialogFragment.changeStepStatus(mActivity.getResources().getString(R.string.activated_start), (StepBean.StepEnum) msg.obj);
                            break;
                        case 2:
                            stepDialogFragment.changeStepStatus(mActivity.getResources().getString(R.string.activated_ing), (StepBean.StepEnum) msg.obj);
                            break;
                        case 3:
                            stepDialogFragment.changeStepStatus(mActivity.getResources().getString(R.string.activated_end), (StepBean.StepEnum) msg.obj);
                            // The dialog closes by itself only when the final step reaches
                            // STEP_COMPLETED; any other state on step 3 leaves it open.
                            if ((StepBean.StepEnum) msg.obj == StepBean.StepEnum.STEP_COMPLETED) {
                                stepDialogFragment.dismissAllowingStateLoss();
                            }
                            break;
                        case 4:
                            // dismissAllowingStateLoss is used so closing does not fail if the
                            // activity state has already been saved.
                            stepDialogFragment.dismissAllowingStateLoss();
                            break;
                    }
                }
                break;
            // Shows success and closes the page, with no payload read from the message.
            case 65557:
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                leftClick();
                break;
            // Only a toast; the page stays open.
            case 65629:
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_not_activated_contact_technical_support));
                break;
            // arg1 -1 calls cancleLoadDialog() with no argument; any other arg1 is passed on as
            // the id of the loading dialog to close.
            case 65593:
                if (msg.arg1 == -1) {
                    ((HomeAcitivty) (mActivity)).cancleLoadDialog();
                } else {//通知框消失
                    ((HomeAcitivty) (mActivity)).cancleLoadDialog(msg.arg1);
                }
                break;
            // Opens the activity's loading dialog with arg1 as its id; selectSure sends arg1 65634
            // here, so case 65634 later closes the matching dialog.
            case 65592:
                ((HomeAcitivty) (mActivity)).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            // Closes the loading dialog keyed by what itself (65634, the id opened via
            // selectSure); arg1 0 adds a success toast, other values close silently.
            case 65634:
                ((HomeAcitivty) (mActivity)).cancleLoadDialog(msg.what);
                if(msg.arg1 == 0){//完全成功
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.batch_refresh_success));
                }
                break;
            // Scanner result forwarded from the activity: obj is the returned Intent and the
            // decoded text sits in its extras under "QRScanResult".
            case 11002:
                String qrResult = ((Intent) msg.obj).getExtras().getString("QRScanResult");
                parseNewQR(qrResult);
                break;
            // Bound-user reply requested in case 315: arg1 0 carries a DeviceBindedUserInfoBean,
            // and either way the failure page opens with the aliyunIoTResponse kept from that
            // earlier failure.
            case 1048658:
                if (msg.arg1 == 0) {
                    DeviceBindedUserInfoBean mDeviceBindedUserInfoBean = (DeviceBindedUserInfoBean) msg.obj;
                    userAccount = mDeviceBindedUserInfoBean.getAccount();
                    vender = mDeviceBindedUserInfoBean.getVendor();
                    creatAddDeviceFail(aliyunIoTResponse, userAccount, vender);
                } else {
                    msg.obj.toString();//错误信息
                    // On a failed lookup the page still opens, with empty account and vendor.
                    userAccount = "";
                    vender = "";
                    creatAddDeviceFail(aliyunIoTResponse, userAccount, vender);
                }

                break;
            // Opens the large dialog with the device_offline title and bind_failed_6221 text; its
            // confirm button is labelled go_to_wifi.
            case 1048665:
                showDialogBigFragment(getString(R.string.device_offline), getString(R.string.bind_failed_6221), 0);
                break;
        }
        return false;
    }

    /**
     * Hands naming of the newly added device to the activity.
     */
    private void creatFristEditName(AliyunDeviceBean ayd) {
        ((HomeAcitivty) (mActivity)).creatFristEditName(ayd);
    }

    /**
     * Shows a confirm/cancel dialog with styled text in the child fragment manager; type is passed
     * through to SureCancleDialogFragment.
     */
    private void creatDialog(int type, SpannableString spannableString) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(spannableString, type);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Like the two-argument overload, but hides cancel, sets outside-touch handling and passes
     * ints, which the callers fill with the dp_315 and dp_230 dimensions in pixels.
     */
    private void creatDialog(int type, SpannableString spannableString, int[] ints) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(spannableString, type);
        sureCancleDialogFragment.hideCanle();
        sureCancleDialogFragment.setOutSide(true);
        sureCancleDialogFragment.setInts(ints);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Plain-text form of the dialog with both buttons kept.
     */
    private void creatDialog(int type, String message) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(message, type);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Central dispatcher for typed or scanned text: classifies it, checks the fields parsed for
     * that type and ends in a presenter call, a toast or the no_find_batch dialog.
     */
    private void parseNewQR(String qrResult) {
        //解析扫描结果,进行弹框提示
        DeviceQrUtil2.QRType qRType = DeviceQrUtil2.parseQRtype(qrResult);
        // Every case either reaches the presenter or tells the user why not; a new QRType with no
        // case here leaves the tap with no visible reply.
        switch (qRType) {
            /**未知二维码*/
            case DO_NOT_KNOW_QR:
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                break;
            /**序列号错误，提示序列号前四位*/
            case SERIAL_NUMBER_ERROR: {
                // Builds the no_find_batch text with the first four characters put in place of %s
                // and coloured red; indexof is taken before the replace, which is valid because
                // the text before %s is unchanged.
                String serialNoEndIndex = mActivity.getString(R.string.no_find_batch);
                int indexof = serialNoEndIndex.indexOf("%s");
                // Needs at least four characters for substring(0, 4); for "AB12XYZ" serialNoStr is
                // "AB12", and the red span runs from indexof to indexof + 4.
                if (!TextUtils.isEmpty(qrResult) && qrResult.length() > 3) {
                    String serialNoStr = qrResult.substring(0, 4);
                    CrashReportBuglyUtil.crashReport("serial_number_error=" + serialNoStr);
                    serialNoEndIndex = serialNoEndIndex.replace("%s", serialNoStr);
                    // The text after the last '?' gets size 12 and red; if there is no '?',
                    // lastIndexOf gives -1, so the styling starts at 0 and covers the whole
                    // string.
                    int questionMarkStrIndex = serialNoEndIndex.lastIndexOf("?");
                    SpannableString spannableString = SpanUtil.getSpannableStringColor(serialNoEndIndex, indexof, indexof + serialNoStr.length(), R.color.red);
                    SpanUtil.getSpannableStringSize(spannableString, 0, serialNoEndIndex.length(), R.dimen.font_size_14);
                    SpanUtil.getSpannableStringSizeColor(spannableString, questionMarkStrIndex + 1, serialNoEndIndex.length(), R.dimen.font_size_12, R.color.red);
                    creatDialog(1, spannableString, new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                }
                break;
            }
            /**设备激活二维码*/
            case DEVICE_ACTIVATED_QR_IOT:
                // Each parse returns a map of named fields; a missing key reads as null, which
                // TextUtils.isEmpty and the "0".equals checks both accept without error.
                Map<String, String> mapIot = DeviceQrUtil2.parseQRContent(qrResult, qRType);
                // "ioT" equal to "0" stops here with the initializing toast, before the active and
                // serial checks run.
                if ("0".equals(mapIot.get("ioT"))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_initializing));
                } else {
                    // Order of checks: not active, then a serial present (validated), then no
                    // serial at all, where product key and device name alone are enough.
                    if ("0".equals(mapIot.get("active"))) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_isnot_authentication));
                    } else if (!TextUtils.isEmpty(mapIot.get("serialNo"))) {
                        String serialNo = mapIot.get("serialNo");
                        // A serial that passes checkIsSerialNo still needs both productKey and
                        // deviceName before the presenter adds the device.
                        if (DeviceQrUtil2.checkIsSerialNo(serialNo)) {
                            if (!TextUtils.isEmpty(mapIot.get("deviceName")) && !TextUtils.isEmpty(mapIot.get("productKey"))) {
                                AliyunDeviceBean aliyunDeviceBean = new AliyunDeviceBean();
                                aliyunDeviceBean.pk = mapIot.get("productKey");
                                aliyunDeviceBean.dn = mapIot.get("deviceName");
                                mPersenter.parseQRAddDevice(aliyunDeviceBean);
                            } else {
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                            }
                        } else {//进行弹框提示
                            // Invalid serial: shows its first four characters in the no_find_batch
                            // dialog, with the same span steps as the SERIAL_NUMBER_ERROR case.
                            String serialNoEndIndex = mActivity.getString(R.string.no_find_batch);
                            int indexof = serialNoEndIndex.indexOf("%s");
                            String serialNoStr = "";
                            if (!TextUtils.isEmpty(serialNo) && serialNo.length() > 3) {
                                serialNoStr = serialNo.substring(0, 4);
                                CrashReportBuglyUtil.crashReport("serial_number_error=" + serialNoStr);
                                if("http".equals(serialNoStr)){
                                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_device_connected_internet));
                                    return;
                                }
                            } else {
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                                return;
                            }
                            serialNoEndIndex = serialNoEndIndex.replace("%s", serialNoStr);
                            int questionMarkStrIndex = serialNoEndIndex.lastIndexOf("?");
                            SpannableString spannableString = SpanUtil.getSpannableStringColor(serialNoEndIndex, indexof, indexof + serialNoStr.length(), R.color.red);
                            SpanUtil.getSpannableStringSize(spannableString, 0, serialNoEndIndex.length(), R.dimen.font_size_14);
                            SpanUtil.getSpannableStringSizeColor(spannableString, questionMarkStrIndex + 1, serialNoEndIndex.length(), R.dimen.font_size_12, R.color.red);
                            creatDialog(1, spannableString, new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                        }
                    } else {
                        // No serial in the code, so product key and device name go straight to the
                        // presenter.
                        if (!TextUtils.isEmpty(mapIot.get("deviceName")) && !TextUtils.isEmpty(mapIot.get("productKey"))) {
                            AliyunDeviceBean aliyunDeviceBean = new AliyunDeviceBean();
                            aliyunDeviceBean.pk = mapIot.get("productKey");
                            aliyunDeviceBean.dn = mapIot.get("deviceName");
                            mPersenter.parseQRAddDevice(aliyunDeviceBean);
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                        }
                    }
                }

                break;
            /**设备激活后的二维码*/
            case DEVICE_ACTIVATED_QR:
                // Same checks as the IoT case above minus the "ioT" check: active flag, optional
                // serial validation, then product key and device name.
                Map<String, String> mappkdn = DeviceQrUtil2.parseQRContent(qrResult, qRType);
                if ("0".equals(mappkdn.get("active"))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_isnot_authentication));
                } else if (!TextUtils.isEmpty(mappkdn.get("serialNo"))) {
                    String serialNo = mappkdn.get("serialNo");
                    if (DeviceQrUtil2.checkIsSerialNo(serialNo)) {
                        if (!TextUtils.isEmpty(mappkdn.get("deviceName")) && !TextUtils.isEmpty(mappkdn.get("productKey"))) {
                            AliyunDeviceBean aliyunDeviceBean = new AliyunDeviceBean();
                            aliyunDeviceBean.pk = mappkdn.get("productKey");
                            aliyunDeviceBean.dn = mappkdn.get("deviceName");
                            mPersenter.parseQRAddDevice(aliyunDeviceBean);
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                        }
                    } else {//进行弹框提示
                        String serialNoEndIndex = mActivity.getString(R.string.no_find_batch);
                        int indexof = serialNoEndIndex.indexOf("%s");
                        String serialNoStr = "";
                        if (!TextUtils.isEmpty(serialNo) && serialNo.length() > 3) {
                            serialNoStr = serialNo.substring(0, 4);
                            CrashReportBuglyUtil.crashReport("serial_number_error=" + serialNoStr);
                            if("http".equals(serialNoStr)){
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_device_connected_internet));
                                return;
                            }
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                            return;
                        }
                        serialNoEndIndex = serialNoEndIndex.replace("%s", serialNoStr);
                        int questionMarkStrIndex = serialNoEndIndex.lastIndexOf("?");
                        SpannableString spannableString = SpanUtil.getSpannableStringColor(serialNoEndIndex, indexof, indexof + serialNoStr.length(), R.color.red);
                        SpanUtil.getSpannableStringSize(spannableString, 0, serialNoEndIndex.length(), R.dimen.font_size_14);
                        SpanUtil.getSpannableStringSizeColor(spannableString, questionMarkStrIndex + 1, serialNoEndIndex.length(), R.dimen.font_size_12, R.color.red);
                        creatDialog(1, spannableString, new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                    }
                } else {
                    if (!TextUtils.isEmpty(mappkdn.get("deviceName")) && !TextUtils.isEmpty(mappkdn.get("productKey"))) {
                        AliyunDeviceBean aliyunDeviceBean = new AliyunDeviceBean();
                        aliyunDeviceBean.pk = mappkdn.get("productKey");
                        aliyunDeviceBean.dn = mappkdn.get("deviceName");
                        mPersenter.parseQRAddDevice(aliyunDeviceBean);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                    }
                }
                break;
            /**出厂码 扫描 serialNo，地址无数据的情况下*/
            case DEVICE_NO_ACTIVATED_QR:
                // Requires both serialNo and active; a valid serial goes to the presenter's
                // query4ElementInfo instead of a direct add.
                Map<String, String> activedeviceno = DeviceQrUtil2.parseQRContent(qrResult, qRType);
                if (!TextUtils.isEmpty(activedeviceno.get("serialNo"))
                        && !TextUtils.isEmpty(activedeviceno.get("active"))) {
                    if ("0".equals(activedeviceno.get("active"))) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_isnot_authentication));
                    } else {
                        if (DeviceQrUtil2.checkIsSerialNo(activedeviceno.get("serialNo"))) {
                            mPersenter.query4ElementInfo(activedeviceno.get("serialNo"));
                        } else {
                            String serialNoEndIndex = mActivity.getString(R.string.no_find_batch);
                            int indexof = serialNoEndIndex.indexOf("%s");
                            String serialNoStr = "";
                            if (!TextUtils.isEmpty(activedeviceno.get("serialNo")) && activedeviceno.get("serialNo").length() > 3) {
                                serialNoStr = activedeviceno.get("serialNo").substring(0, 4);
                            } else {
                                // The serial is non-empty here, so this runs for one to three
                                // characters; for serial "AB1" the whole scanned text replaces %s
                                // instead.
                                serialNoStr = qrResult;
                            }
                            serialNoEndIndex = serialNoEndIndex.replace("%s", serialNoStr);
                            int questionMarkStrIndex = serialNoEndIndex.lastIndexOf("?");//进行弹框提示
                            SpannableString spannableString = SpanUtil.getSpannableStringColor(serialNoEndIndex, indexof, indexof + serialNoStr.length(), R.color.red);
                            SpanUtil.getSpannableStringSize(spannableString, 0, serialNoEndIndex.length(), R.dimen.font_size_14);
                            SpanUtil.getSpannableStringSizeColor(spannableString, questionMarkStrIndex + 1, serialNoEndIndex.length(), R.dimen.font_size_12, R.color.red);
                            creatDialog(1, spannableString, new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                        }
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                }
                break;
            /**设备序列号二维码*/
            case DEVICE_SERIAL_NUMBER_QR:
                // Serial-only code: accepted only when the serial is made up of ASCII letters and
                // digits, then looked up through query4ElementInfo.
                Map<String, String> mapsn = DeviceQrUtil2.parseQRContent(qrResult, qRType);
                if (!TextUtils.isEmpty(mapsn.get("serialNo"))) {
                    if (isLetterDigit(mapsn.get("serialNo"))) {
                        mPersenter.query4ElementInfo(mapsn.get("serialNo"));
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_format_error));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                }
                break;
            // Tagged variant of the serial code, handled the same way; only the parse type given
            // to DeviceQrUtil2 differs.
            case DEVICE_SERIAL_NUMBER_QR_HAS_TAG:
                Map<String, String> mapsntag = DeviceQrUtil2.parseQRContent(qrResult, qRType);
                if (!TextUtils.isEmpty(mapsntag.get("serialNo"))) {
                    if (isLetterDigit(mapsntag.get("serialNo"))) {
                        mPersenter.query4ElementInfo(mapsntag.get("serialNo"));
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_format_error));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                }
                break;
            /**用户分享的二维码*/
            case SHARE_QR:
                // Share code: a vendor that is present but different from this app's app_vendor
                // string is refused; a missing vendor passes to the qrKey check.
                Map<String, String> mapshare = DeviceQrUtil2.parseQRContent(qrResult, qRType);
                if (!TextUtils.isEmpty(mapshare.get("app-vendor")) && !mapshare.get("app-vendor").equals(MyApplication.getInstance().getResources().getString(R.string.app_vendor))) {//不一致
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_manufacturer_consistent));
                } else {
                    // The share key alone is sent to the presenter, which performs the add.
                    if (!TextUtils.isEmpty(mapshare.get("qrKey"))) {
                        mPersenter.addDeviceForQRShare(mapshare.get("qrKey"));
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                    }
                }
                break;
            /**出厂码 扫描 serialNo  中间有密钥的情况下*/
            case SERIAL_NUMBER_HAS_PK_DN:
                // Same flow as DEVICE_ACTIVATED_QR, for codes where the serial is followed by key
                // data: validated serial or none, then product key and device name.
                Map<String, String> mSerial_Number_has_pk_dn = DeviceQrUtil2.parseQRContent(qrResult, qRType);
                if (!TextUtils.isEmpty(mSerial_Number_has_pk_dn.get("serialNo"))) {
                    String serialNo = mSerial_Number_has_pk_dn.get("serialNo");
                    if (DeviceQrUtil2.checkIsSerialNo(serialNo)) {
                        if (!TextUtils.isEmpty(mSerial_Number_has_pk_dn.get("deviceName")) && !TextUtils.isEmpty(mSerial_Number_has_pk_dn.get("productKey"))) {
                            AliyunDeviceBean aliyunDeviceBean = new AliyunDeviceBean();
                            aliyunDeviceBean.pk = mSerial_Number_has_pk_dn.get("productKey");
                            aliyunDeviceBean.dn = mSerial_Number_has_pk_dn.get("deviceName");
                            mPersenter.parseQRAddDevice(aliyunDeviceBean);
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                        }
                    } else {//进行弹框提示
                        String serialNoEndIndex = mActivity.getString(R.string.no_find_batch);
                        int indexof = serialNoEndIndex.indexOf("%s");
                        String serialNoStr = "";
                        if (!TextUtils.isEmpty(serialNo) && serialNo.length() > 3) {
                            serialNoStr = serialNo.substring(0, 4);
                            CrashReportBuglyUtil.crashReport("serial_number_error=" + serialNoStr);
                            if("http".equals(serialNoStr)){
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_device_connected_internet));
                                return;
                            }
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                            return;
                        }
                        serialNoEndIndex = serialNoEndIndex.replace("%s", serialNoStr);
                        int questionMarkStrIndex = serialNoEndIndex.lastIndexOf("?");
                        SpannableString spannableString = SpanUtil.getSpannableStringColor(serialNoEndIndex, indexof, indexof + serialNoStr.length(), R.color.red);
                        SpanUtil.getSpannableStringSize(spannableString, 0, serialNoEndIndex.length(), R.dimen.font_size_14);
                        SpanUtil.getSpannableStringSizeColor(spannableString, questionMarkStrIndex + 1, serialNoEndIndex.length(), R.dimen.font_size_12, R.color.red);
                        creatDialog(1, spannableString, new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                    }
                } else {
                    if (!TextUtils.isEmpty(mSerial_Number_has_pk_dn.get("deviceName")) && !TextUtils.isEmpty(mSerial_Number_has_pk_dn.get("productKey"))) {
                        AliyunDeviceBean aliyunDeviceBean = new AliyunDeviceBean();
                        aliyunDeviceBean.pk = mSerial_Number_has_pk_dn.get("productKey");
                        aliyunDeviceBean.dn = mSerial_Number_has_pk_dn.get("deviceName");
                        mPersenter.parseQRAddDevice(aliyunDeviceBean);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                    }

                }

                break;
            /**出厂码 扫描 serialNo，地址无数据的情况下  中间有密钥的情况下*/
            case SERIAL_NUMBER_ERROR_HAS_PK_DN:
                // This type never adds a device; it only reports the serial prefix in the
                // no_find_batch dialog or shows a toast.
                String serialNoEndIndex = mActivity.getString(R.string.no_find_batch);
                // Parsed with the DEVICE_ACTIVATED_QR layout, not this case's own type, to pull
                // out the serialNo field.
                Map<String, String> activedevice = DeviceQrUtil2.parseQRContent(qrResult, DeviceQrUtil2.QRType.DEVICE_ACTIVATED_QR);
                if (!TextUtils.isEmpty(activedevice.get("serialNo"))) {
                    String serialNoStr = "";
                    String serialNo = activedevice.get("serialNo");
                    int indexof = serialNoEndIndex.indexOf("%s");
                    if (!TextUtils.isEmpty(serialNo) && serialNo.length() > 3) {
                        serialNoStr = serialNo.substring(0, 4);
                        CrashReportBuglyUtil.crashReport("serial_number_error=" + serialNoStr);
                        if("http".equals(serialNoStr)){
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_device_connected_internet));
                            return;
                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                        return;
                    }
                    serialNoEndIndex = serialNoEndIndex.replace("%s", serialNoStr);
                    int questionMarkStrIndex = serialNoEndIndex.lastIndexOf("?");//进行弹框提示
                    SpannableString spannableString = SpanUtil.getSpannableStringColor(serialNoEndIndex, indexof, indexof + serialNoStr.length(), R.color.red);
                    SpanUtil.getSpannableStringSize(spannableString, 0, serialNoEndIndex.length(), R.dimen.font_size_14);
                    SpanUtil.getSpannableStringSizeColor(spannableString, questionMarkStrIndex + 1, serialNoEndIndex.length(), R.dimen.font_size_12, R.color.red);
                    creatDialog(1, spannableString, new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                }
                break;
        }
    }

    /**
     * True only for one or more ASCII letters or digits: "A1b2" passes, while "AB-12" and "" fail
     * because + needs at least one character.
     */
    public static boolean isLetterDigit(String str) {//判断字符串是否是字母和数字构成
        String regex = "^[a-zA-Z0-9]+$";
        boolean isMatch = Pattern.compile(regex).matcher(str).matches();
        if(!isMatch){
            return false;
        }else {
            return true;
        }
    }

    private String[] parseQR(String qrResult) {//废弃
        String[] strings = new String[]{};
        try {
            int indexpk = qrResult.indexOf("&pk=");
            int indexdn = qrResult.indexOf("&dn=");
            String pk = qrResult.substring(indexpk + "&pk=".length(), indexdn);
            String dn = qrResult.substring(indexdn + "&dn=".length(), qrResult.length());
            strings = new String[]{pk, dn};
        } catch (Exception e) {
            return strings;
        }
        return strings;
    }

    /**
     * Opens the failure child page, setting error, bound account, vendor and type 12295 only when
     * the page is not already added, so a visible page keeps its current content.
     */
    private void creatAddDeviceFail(AliyunIoTResponse aliyunIoTResponse, String userAccount, String vender) {
        if (mAddDeviceFailFragment == null) {
            mAddDeviceFailFragment = new AddDeviceFailFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceFailFragment)) {
            mAddDeviceFailFragment.setErrorMsg(aliyunIoTResponse);
            mAddDeviceFailFragment.setBindUserAccount(userAccount);
            mAddDeviceFailFragment.setBindUsrVendor(vender);
            mAddDeviceFailFragment.setType(12295);
            replaceFragment(mAddDeviceFailFragment, R.id.adddevice_layout_child_ly, "AddDeviceFailFragment");
        }
    }

    /**
     * Confirm callback: type 0 starts activation through the presenter and the step dialog; type 1
     * starts a batch query and opens a loading dialog.
     */
    public void selectSure(int type) {//发起具体激活
        if (type == 0) {
            // A false return means the request did not start, so a failure toast appears and no
            // dialog opens.
            if (mPersenter.queryLicenseInfo(needActivatedDevice)) {//开始
                // The first step is marked current only when the dialog was just shown; a dialog
                // already open keeps its progress.
                if (initCreatStepDialogFragment()) {
                    stepDialogFragment.changeStepStatus(mActivity.getResources().getString(R.string.activated_start), StepBean.StepEnum.STEP_CURRENT);
                }
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.activated_failed));
            }
        } else if (type == 1) {
            // Passes TAG so the reply can be addressed back to this fragment; the loading dialog
            // opens only when the query started.
            if (SystemController.getInstance().queryDeviceBatch(AddDeviceFragment.TAG)) {
                // Message.obtain(null, 65592, 65634, 0) sets what 65592 and arg1 65634, so case
                // 65592 opens a loading dialog with id 65634, which case 65634 closes.
                handleMessage(Message.obtain(null, 65592, 65634, 0));
            }
        }
    }

    /**
     * Shows the step dialog with fresh steps unless it is already visible; returns true only when
     * it was shown by this call.
     */
    private boolean initCreatStepDialogFragment() {//返回值表示本次是否显示了步骤弹框
        boolean isFirstTime = false;
        if (stepDialogFragment == null) {
            stepDialogFragment = new StepDialogFragment();
        }
        LinkedHashMap<String, StepBean> mStringStepBeanLinkedHashMap = initStep();
        // An already visible dialog keeps its current map; the freshly built steps are dropped.
        if (!FragmentCheckUtil.dialogFragmentIsShow(stepDialogFragment)) {
            stepDialogFragment.setMap(mStringStepBeanLinkedHashMap);
            stepDialogFragment.show(getChildManager(), "StepDialogFragment");
            isFirstTime = true;
        }
        return isFirstTime;
    }

    /**
     * Builds three steps, all STEP_UNDO, in order start, in progress and end; LinkedHashMap keeps
     * that insertion order.
     */
    private LinkedHashMap<String, StepBean> initStep() {//初始化当前状态
        LinkedHashMap<String, StepBean> mStringStepBeanLinkedHashMap = new LinkedHashMap<>();
        StepBean mStepBean = new StepBean(mActivity.getResources().getString(R.string.activated_start), StepBean.StepEnum.STEP_UNDO);
        // Each key is the step's own string, the same text handleMessage passes to
        // changeStepStatus, so the keys and those strings must stay identical.
        mStringStepBeanLinkedHashMap.put(mActivity.getResources().getString(R.string.activated_start), mStepBean);
        mStepBean = new StepBean(mActivity.getResources().getString(R.string.activated_ing), StepBean.StepEnum.STEP_UNDO);
        mStringStepBeanLinkedHashMap.put(mActivity.getResources().getString(R.string.activated_ing), mStepBean);
        mStepBean = new StepBean(mActivity.getResources().getString(R.string.activated_end), StepBean.StepEnum.STEP_UNDO);
        mStringStepBeanLinkedHashMap.put(mActivity.getResources().getString(R.string.activated_end), mStepBean);
        return mStringStepBeanLinkedHashMap;
    }

    /**
     * Asks the presenter for the user bound to the given device; the reply is handled in case
     * 1048658.
     */
    private void getDeviceBindedInfo(AliyunDeviceBean aliyunDeviceBean) {
        mPersenter.getDeviceBindUserInfo(aliyunDeviceBean);
    }

    /**
     * Large confirm dialog with a go_to_wifi button; type is passed through to it.
     */
    private void showDialogBigFragment(String title, String str, int type) {
        SureCancleBigDialogFragment sureCancleDialogFragment = new SureCancleBigDialogFragment();
        sureCancleDialogFragment.initContent(title, str, getString(R.string.go_to_wifi), type, true);
        // showNow adds the dialog synchronously, unlike show in the creatDialog overloads.
        sureCancleDialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    /**
     * Type 0 asks the activity to open the LAN add page, then removes this fragment by TAG; other
     * types do nothing.
     */
    public void selectSure2(int type) {
        if (type == 0) {//进入局域网添加设备页面
            ((HomeAcitivty) mActivity).enterAddDeviceLAN(true);
            ((HomeAcitivty) mActivity).removeFragment(TAG);
        }
    }
}
