/*
 * Runs the LAN add-device flow for a fragment: it discovers local devices, provisions a device
 * onto Wi-Fi in soft-AP mode through AddDeviceBiz, then registers and binds it through
 * DeviceListController and Model. It also handles QR share joins, device deletion, bind-user
 * lookups and four-element queries. Each request is started with this object as its
 * HttpResultCallBack, and CallBack branches on msg.what to report to the view with MessageToView
 * or, on failure, to repost the request to the main-looper handler after a delay, with the retry
 * count in msg.arg2 and in the "ailyun_request_failcount" extra. Request starts are usually marked
 * with a 65592 message and ends with a 65593 message carrying the same code. mNowStatus tracks
 * discovery and provisioning, and setWifi must supply the credentials before addLocalDevice
 * reaches provision step 1.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.add.IAddDeviceListener;
import com.aliyun.alink.business.devicecenter.api.add.ProvisionStatus;
import com.aliyun.alink.business.devicecenter.api.add.RegionInfo;
import com.aliyun.alink.business.devicecenter.api.config.ProvisionConfigCenter;
import com.aliyun.alink.business.devicecenter.api.config.ProvisionConfigParams;
import com.aliyun.alink.business.devicecenter.api.discovery.DiscoveryType;
import com.aliyun.alink.business.devicecenter.api.discovery.IDeviceDiscoveryListener;
import com.aliyun.alink.business.devicecenter.api.discovery.IOnDeviceTokenGetListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.framework.region.RegionManager;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunDevice_IoTResponseBean;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceBindedUserInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DeviceInfoHasPageResultBean;
import com.ml.yunmonitord.model.FourElementInfo;
import com.ml.yunmonitord.model.SearchDeviceInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Failed requests are resent from CallBack through the handler field, so the retry loops run on
 * the main looper.
 */
public class AddDeviceLANFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {

    /**
     * Changed only through setNowStatus: getDeviceList sets FIND_DEVICE and addLocalDevice sets
     * DISTRIBUTION_NETWORK. stopFindDevice, stopAddDevice and onProvisionedResult set it back to
     * NO_START.
     */
    private AddDeviceStatus mNowStatus = AddDeviceStatus.NO_START;

    static final String TAG = "AddDeviceLANFragmentP";

    /**
     * Set by setWifi. addLocalDevice reads wifiName and wifiPassword when the SDK reports prepare
     * step 1. bssid is only stored and returned by getBssid.
     */
    String wifiName;
    String wifiPassword;
    String bssid;

    /**
     * Sent as the payload of the 69645 message when the discovery timeout (handler what 0) fires.
     */
    List<DeviceInfo> list;

    /**
     * When true, failed 65672 and 65704 results stop retrying and go straight to the final failure
     * report.
     */
    boolean cancleAddDeviceForToken = false;

    /**
     * The flag is read only when a failed result arrives, so a retry already queued on handler
     * still sends its request.
     */
    public void setCancleAddDeviceForToken(boolean cancleAddDeviceForToken) {
        this.cancleAddDeviceForToken = cancleAddDeviceForToken;
    }

    /**
     * Retries of the four-element query (65627) made so far. Its request carries no count, so the
     * count is kept here and set back to 0 when the query ends.
     */
    int query4ElementInfoFailCount = 0;

    /**
     * Handles results of the requests started here. In each case, arg1 == 0 means success.
     * "ailyun_request_failcount" holds how many attempts have been made so far and limits the
     * retries (the four-element query keeps its count in query4ElementInfoFailCount).
     */
    @Override
    public void CallBack(Message msg) {
        // Each result carries a ParcelablePoolObject whose Bundle holds the extras the request was
        // sent with, plus success_msg, error_msg or error_code as read below.
        ParcelablePoolObject parcelablePoolObject = (ParcelablePoolObject) msg.obj;
        Bundle data = parcelablePoolObject.getData();
        switch (msg.what) {
            // Bound-device list from queryDeviceList, reached after a bind failed with 20056, 6221
            // or 9201. A device whose name equals the bean's dn counts as a successful bind and is
            // reported as 65544 with arg2 10006, the same as a direct bind success. With no match,
            // or on failure, the bind is retried after 5 s with the count received, which
            // queryDeviceList was already given as the incremented value.
            case 65542: {
                AliyunDeviceBean aliyunDeviceBean = data.getParcelable("AliyunDeviceBean");
                int number = data.getInt("ailyun_request_failcount");
                boolean found = false;
                if (msg.arg1 == 0) {
                    DeviceInfoHasPageResultBean resultBean = JSON.parseObject(((AliyunIoTResponse) data.getParcelable("success_msg")).getData(), DeviceInfoHasPageResultBean.class);
                    if (resultBean != null && aliyunDeviceBean != null && resultBean.data != null) {
                        Iterator<DeviceInfoBean> iterator = resultBean.data.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().getDeviceName().equals(aliyunDeviceBean.dn)) {
                                // Two end messages, for 65544 and for 65639, go out before the
                                // success message.
                                MessageToView(Message.obtain(null, 65593, 65544, 0));
                                MessageToView(Message.obtain(null, 65593, 65639, 0));
                                MessageToView(Message.obtain(null, 65544, msg.arg1, 10006, aliyunDeviceBean));
                                found = true;
                                break;
                            }
                        }
                    }
                }
                if (!found) {
                    handler.sendMessageDelayed(Message.obtain(null, 65544, 0, number, aliyunDeviceBean), 5000);
                }
                break;
            }
            // On success the netType from the response JSON is copied into the bean and bindDevice
            // starts at count 0. Response data that isn't JSON only prints the stack trace, and
            // the flow stops there. On failure the same request is resent after 5 s through
            // handler case 65543 with count + 1 while the count read back is below 8.
            case 65543: {
                if (msg.arg1 == 0) {
                    AliyunIoTResponse response = data.getParcelable("success_msg");
                    try {
                        String netType = new JSONObject(response.getData()).optString("netType");
                        AliyunDeviceBean aliyunDeviceBean = data.getParcelable("AliyunDeviceBean");
                        // optString does not throw when netType is missing, so the bind still goes
                        // ahead.
                        aliyunDeviceBean.netType = netType;
                        if (msg.what == 65543) {
                            bindDevice(aliyunDeviceBean, 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                int number = data.getInt("ailyun_request_failcount");
                AliyunIoTRequest request = data.getParcelable("AliyunIoTRequest");
                if (number < 8) {
                    Message message = Message.obtain(null, 65543, 0, number + 1, request);
                    handler.sendMessageDelayed(message, 5000);
                    break;
                }
                // Out of retries: the end message for 65543 comes first, then the error toast,
                // then the failure with the original arg1.
                MessageToView(Message.obtain(null, 65593, 65543, 0));
                Object object = data.get("error_msg");
                if (object instanceof String) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                } else if (object instanceof AliyunIoTResponse) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                }
                MessageToView(Message.obtain(null, msg.what, msg.arg1, 0));
                break;
            }
            // Success reports 65544 with arg2 10006 and the bean. A failure with a count below 3
            // is retried with count + 1, either after 5 s through handler case 65544 or, for the
            // three error codes below, at once through queryDeviceList, which looks for the device
            // among the account's bound devices.
            case 65544: {
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65593, 65543, 0));
                    AliyunDeviceBean aliyunDeviceBean = data.getParcelable("AliyunDeviceBean");
                    MessageToView(Message.obtain(null, msg.what, msg.arg1, 10006, aliyunDeviceBean));
                    break;
                }
                int number = data.getInt("ailyun_request_failcount");
                AliyunDeviceBean aliyunDeviceBean = data.getParcelable("AliyunDeviceBean");
                if (number < 3) {
                    int nextNumber = number + 1;
                    Object object = data.get("error_msg");
                    boolean isResponse = object instanceof AliyunIoTResponse;
                    // Since && binds tighter than ||, each term reads isResponse && code == X, so
                    // a String error never takes this path.
                    if (isResponse && ((AliyunIoTResponse) object).getCode() == 20056
                            || isResponse && ((AliyunIoTResponse) object).getCode() == 6221
                            || isResponse && ((AliyunIoTResponse) object).getCode() == 9201) {
                        queryDeviceList(aliyunDeviceBean, nextNumber);
                        break;
                    }
                    Message message = Message.obtain(null, 65544, 0, nextNumber, aliyunDeviceBean);
                    handler.sendMessageDelayed(message, 5000);
                    break;
                }
                // At count 3 or above, an AliyunIoTResponse error is wrapped with the bean in an
                // AliyunDevice_IoTResponseBean for the view. A String error is only toasted and
                // sends no 65544 message, and an exception while building the wrapper sends a bare
                // 65544 instead.
                MessageToView(Message.obtain(null, 65593, 65543, 0));
                try {
                    Object object = data.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                    } else if (object instanceof AliyunIoTResponse) {
                        AliyunDevice_IoTResponseBean aliyunDevice_ioTResponseBean = new AliyunDevice_IoTResponseBean();
                        aliyunDevice_ioTResponseBean.setAliyunDeviceBean(aliyunDeviceBean);
                        aliyunDevice_ioTResponseBean.setAliyunIoTResponse((AliyunIoTResponse) object);
                        MessageToView(Message.obtain(null, msg.what, msg.arg1, msg.arg2, aliyunDevice_ioTResponseBean));
                    }
                } catch (Exception e) {
                    MessageToView(Message.obtain(null, msg.what, msg.arg1, msg.arg2));
                }
                break;
            }
            // On success the iotId is read back from the request's params, the matching entry is
            // removed from DeviceListController when the id is non-empty, and DeviceListFragment
            // is told over the LiveData bus instead of through the view.
            case 65546: {
                if (msg.arg1 == 0) {
                    String iotId = (String) ((AliyunIoTRequest) data.getParcelable("AliyunIoTRequest")).getParams().get("iotId");
                    if (!TextUtils.isEmpty(iotId)) {
                        DeviceListController.getInstance().removeDeviceInfoBean(iotId);
                    }
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment"
                            , Message.obtain(null, msg.what, msg.arg1, 0));
                    break;
                }
                // Failures are toasted and the received message is forwarded to the view as it is.
                Object object = data.get("error_msg");
                if (object instanceof String) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                } else if (object instanceof AliyunIoTResponse) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                }
                MessageToView(msg);
                break;
            }
            // On success the response's iotIdList names the shared device, and the first id goes
            // to addUserJoinShare together with the request's qrKey. An empty list with type 20553
            // and a count below 3 schedules a DeviceListFragment refresh (65707) after 5 s and a
            // new bindDeviceForQR with count + 1 after 10 s. Any other empty-list case ends with
            // the add_device_fail toast.
            case 65555: {
                if (msg.arg1 == 0) {
                    final AliyunIoTRequest request = data.getParcelable("AliyunIoTRequest");
                    String qrKey = (String) request.getParams().get("qrKey");
                    AliyunIoTResponse response = data.getParcelable("success_msg");
                    try {
                        JSONArray jsonArray = new JSONObject(response.getData()).getJSONArray("iotIdList");
                        if (jsonArray.length() == 0) {
                            final int number = data.getInt("ailyun_request_failcount");
                            if (data.getInt("type") == 20553 && number < 3) {
                                // new Handler() binds to the calling thread's Looper. These
                                // runnables are not queued on the handler field, so cleanMessage
                                // and onDestory do not remove them.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment"
                                                , Message.obtain(null, 65707));
                                    }
                                }, 5 * 1000);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DeviceListController.getInstance().bindDeviceForQR(request, number + 1, 20553, AddDeviceLANFragmentPersenter.this);
                                    }
                                }, 10 * 1000);
                                break;
                            }
                            MessageToView(Message.obtain(null, 65593, msg.what, 0));
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.add_device_fail));
                            break;
                        }
                        // The first element is cast to String, so the ids must be JSON strings,
                        // and only the first is used. addUserJoinShare sends the 65557 start
                        // message before the 65555 end message that follows.
                        addUserJoinShare(qrKey, (String) jsonArray.get(0));
                        MessageToView(Message.obtain(null, 65593, msg.what, 0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // Only a String error equal to the localized network_connection_timeout text is
                // retried, using the same 5 s refresh, 10 s rebind and limit of 3 as an empty id
                // list. Other Strings are toasted, and an AliyunIoTResponse goes to
                // showToastAliyunError. Every path that reaches the end sends 65593 with arg1 -1
                // and then the original message.
                Object object = data.get("error_msg");
                if (object instanceof String) {
                    String str = MyApplication.getInstance().getString(R.string.network_connection_timeout);
                    String errorMsg = (String) object;
                    if (str.equals(errorMsg)) {
                        final AliyunIoTRequest request = data.getParcelable("AliyunIoTRequest");
                        final int number = data.getInt("ailyun_request_failcount");
                        if (number < 3) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment"
                                            , Message.obtain(null, 65707));
                                }
                            }, 5 * 1000);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DeviceListController.getInstance().bindDeviceForQR(request, number + 1, 20553, AddDeviceLANFragmentPersenter.this);
                                }
                            }, 10 * 1000);
                            break;
                        }
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), errorMsg);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), errorMsg);
                    }
                } else if (object instanceof AliyunIoTResponse) {
                    ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), (AliyunIoTResponse) object);
                }
                MessageToView(Message.obtain(null, 65593, -1, 0));
                MessageToView(msg);
                break;
            }
            // Success parses the response data into a DeviceInfoBean, adds it to
            // DeviceListController and forwards the message. A failure is only toasted, and
            // nothing is sent to the view.
            case 65556: {
                if (msg.arg1 == 0) {
                    DeviceInfoBean deviceInfoBean = JSON.parseObject(((AliyunIoTResponse) data.getParcelable("success_msg")).getData(), DeviceInfoBean.class);
                    DeviceListController.getInstance().addDeviceInfoBean(deviceInfoBean);
                    MessageToView(msg);
                    Log.e("dev", "GET_ACCOUNT_DEV====" + data);
                    break;
                }
                Object object = data.get("error_msg");
                if (object instanceof String) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                } else if (object instanceof AliyunIoTResponse) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                }
                break;
            }
            // The end message for 65557 goes out before either outcome is handled. On success the
            // device details are fetched with queryDeviceInfoForIotid and its share rule with
            // getDeviceShareRule, given the one-element array [{"mainId": iotId}]. On failure the
            // device is deleted by iotId, and the toast falls back to add_share_device_fail when
            // the error is neither a String nor a response.
            case 65557: {
                MessageToView(Message.obtain(null, 65593, 65557, 0));
                String iotId = data.getString("iotId");
                if (msg.arg1 == 0) {
                    queryDeviceInfoForIotid(iotId);
                    try {
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("mainId", iotId);
                        jsonArray.put(jsonObject);
                        DeviceListController.getInstance().getDeviceShareRule(UserInfoController.getInstance().getUserInfoBean().getUserId()
                                , UserInfoController.getInstance().getUserInfoBean().getToken()
                                , jsonArray);
                    } catch (JSONException e) {
                    }
                    break;
                }
                deletDevice(iotId);
                Object object = data.get("error_msg");
                if (object instanceof String) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                } else if (object instanceof AliyunIoTResponse) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.add_share_device_fail));
                }
                break;
            }
            // On success the count is reset and the license main info is sent to the view as
            // 65720. A FourElementInfo without license or main info gives an unknown-error toast
            // instead.
            case 65627: {
                if (msg.arg1 == 0) {
                    query4ElementInfoFailCount = 0;
                    FourElementInfo fourElementInfo = data.getParcelable("success_msg");
                    if (fourElementInfo.getLicenseInfo() != null && fourElementInfo.getLicenseInfo().getMainInfo() != null) {
                        MessageToView(Message.obtain(null, 65720, fourElementInfo.getLicenseInfo().getMainInfo()));
                        break;
                    }
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.unknow_errror));
                    break;
                }
                // Trace from 0: three failures that qualify for retry move the count to 1, 2 and
                // 3. The fourth failure reads 3, resets the count to 0 and reports the error.
                int number = query4ElementInfoFailCount;
                Object object = data.get("error_msg");
                // Error code 10002, or arg2 == 2, is retried after 3 s while the count is below 3.
                // The rescheduled message carries only the uid, so the count is kept in
                // query4ElementInfoFailCount.
                if ((data.getInt("error_code") == 10002
                        || msg.arg2 == 2)
                        && number < 3) {
                    query4ElementInfoFailCount = number + 1;
                    String uid = data.getString("uid");
                    Message message = Message.obtain(null, 65627, uid);
                    handler.sendMessageDelayed(message, 3000);
                } else {
                    query4ElementInfoFailCount = 0;
                    MessageToView(Message.obtain(null, 65593, msg.what, 0));
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                    } else if (object instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                    }
                    MessageToView(msg);
                }
                break;
            }
            // On success a bean is built from the response's iotId and the request's productKey,
            // deviceName and token params, then sent as 65672 with arg1 0. Failures are resent
            // after 5 s through handler case 65672 with count + 1 while the count is below 8 and
            // cancleAddDeviceForToken is false.
            case 65672: {
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65593, 65672, 0));
                    AliyunIoTResponse response = data.getParcelable("success_msg");
                    AliyunIoTRequest request = data.getParcelable("AliyunIoTRequest");
                    try {
                        AliyunDeviceBean aliyunDeviceBean = new AliyunDeviceBean();
                        aliyunDeviceBean.iotId = new JSONObject(response.getData()).optString("iotId");
                        aliyunDeviceBean.pk = (String) request.getParams().get("productKey");
                        aliyunDeviceBean.dn = (String) request.getParams().get("deviceName");
                        aliyunDeviceBean.token = (String) request.getParams().get(StringConstantResource.AILYUN_REQUEST_TOKEN);
                        Log.e(TAG, "dn=" + aliyunDeviceBean.dn);
                        MessageToView(Message.obtain(null, 65672, 0, 0, aliyunDeviceBean));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                int number = data.getInt("ailyun_request_failcount");
                AliyunIoTRequest request = data.getParcelable("AliyunIoTRequest");
                if (number < 8 && !cancleAddDeviceForToken) {
                    Message message = Message.obtain(null, 65672, 0, number + 1, request);
                    handler.sendMessageDelayed(message, 5000);
                    break;
                }
                // Once retries stop, an AliyunIoTResponse error is sent wrapped with a rebuilt
                // bean that has no iotId. A bare 65672 failure then follows for every error type,
                // so the view can receive two messages.
                MessageToView(Message.obtain(null, 65593, 65672, 0));
                Object object = data.get("error_msg");
                if (object instanceof String) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                } else if (object instanceof AliyunIoTResponse) {
                    AliyunDeviceBean aliyunDeviceBean = new AliyunDeviceBean();
                    aliyunDeviceBean.pk = (String) request.getParams().get("productKey");
                    aliyunDeviceBean.dn = (String) request.getParams().get("deviceName");
                    aliyunDeviceBean.token = (String) request.getParams().get(StringConstantResource.AILYUN_REQUEST_TOKEN);
                    AliyunDevice_IoTResponseBean aliyunDevice_ioTResponseBean = new AliyunDevice_IoTResponseBean();
                    aliyunDevice_ioTResponseBean.setAliyunDeviceBean(aliyunDeviceBean);
                    aliyunDevice_ioTResponseBean.setAliyunIoTResponse((AliyunIoTResponse) object);
                    MessageToView(Message.obtain(null, msg.what, msg.arg1, msg.arg2, aliyunDevice_ioTResponseBean));
                }
                MessageToView(Message.obtain(null, msg.what, msg.arg1, 0));
                break;
            }
            // Handles the token check that getPKDNtoTaken sends as 65704. getString throws if
            // productKey or deviceName is missing as well; the exception is only printed and no
            // device is added. With all keys present, the device is registered with the request's
            // token.
            case 65704: {
                if (msg.arg1 == 0) {
                    AliyunIoTResponse response = data.getParcelable("success_msg");
                    AliyunIoTRequest request = data.getParcelable("AliyunIoTRequest");
                    try {
                        JSONObject jsonObject = new JSONObject(response.getData());
                        // throws when the response carries no iotId
                        jsonObject.getString("iotId");
                        String productKey = jsonObject.getString("productKey");
                        addDeviceForToken(jsonObject.getString("deviceName"), productKey
                                , (String) request.getParams().get(StringConstantResource.AILYUN_REQUEST_TOKEN));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // Failures retry every 5 s while the count is below 12 and the add isn't
                // cancelled. removeMessages(65704) first drops any retry already queued, so at
                // most one waits on handler.
                int number = data.getInt("ailyun_request_failcount");
                AliyunIoTRequest request = data.getParcelable("AliyunIoTRequest");
                if (number < 12 && !cancleAddDeviceForToken) {
                    handler.removeMessages(65704);
                    Message message = Message.obtain(null, 65704, 0, number + 1, request);
                    handler.sendMessageDelayed(message, 5000);
                    break;
                }
                MessageToView(Message.obtain(null, 65593, 65704, 0));
                MessageToView(Message.obtain(null, msg.what, msg.arg1, 0));
                break;
            }
            // The end message comes first. Success sends the DeviceBindedUserInfoBean with arg1 0.
            // Failure sends arg1 1 with the error_msg string, or with an empty string when
            // error_code is 1023.
            case 1048658: {
                MessageToView(Message.obtain(null, 65593, 1048658, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 1048658, 0, 0, (DeviceBindedUserInfoBean) data.getParcelable("success_msg")));
                    break;
                }
                MessageToView(Message.obtain(null, 1048658, 1, 0, data.getInt("error_code") != 1023 ? data.getString("error_msg") : ""));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Bound to the main looper. what 0 is the discovery timeout posted by getDeviceList. The other
     * cases are delayed retries posted by CallBack, where msg.obj is the request or bean to resend
     * and msg.arg2 is its retry count; 65627 carries only the uid.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    // stopFindDevice acts only while mNowStatus is still FIND_DEVICE.
                    stopFindDevice();
                    MessageToView(Message.obtain(null, 69645, list));
                    break;
                }
                case 65543:
                    DeviceListController.getInstance().queryDeviceInfo((AliyunIoTRequest) msg.obj, msg.arg2, AddDeviceLANFragmentPersenter.this);
                    break;
                case 65544:
                    DeviceListController.getInstance().bindDevice((AliyunDeviceBean) msg.obj, msg.arg2, AddDeviceLANFragmentPersenter.this);
                    break;
                case 65672:
                    DeviceListController.getInstance().addDeviceForToken((AliyunIoTRequest) msg.obj, msg.arg2, AddDeviceLANFragmentPersenter.this);
                    break;
                case 65704:
                    getPKDNtoTaken((AliyunIoTRequest) msg.obj, msg.arg2);
                    break;
                case 65627:
                    query4ElementInfo((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Requests page 1 of the account's bindings, up to 128 devices and no sub-devices, and sends
     * the bean and count along in the Bundle for case 65542. A device beyond the first 128 is not
     * matched, so the bind is retried instead.
     */
    private void queryDeviceList(AliyunDeviceBean aliyunDeviceBean, int i) {
        final ParcelablePoolObject parcelablePoolObject = Model.peekInstance().getPoolObject();
        final Bundle bundle = parcelablePoolObject.getData();
        AliyunIoTRequest request = new AliyunIoTRequest();
        request.setPath("/uc/listBindingByAccount");
        request.setAPIVersion("1.0.8");
        request.setScheme(Scheme.HTTPS);
        request.setAuthType("iotAuth");
        request.getParams().put("isSubDevice", false);
        request.getParams().put("pageNo", 1);
        request.getParams().put("pageSize", 128);
        bundle.putParcelable("AliyunIoTRequest", request);
        bundle.putInt("ailyun_request_failcount", i);
        bundle.putParcelable("AliyunDeviceBean", aliyunDeviceBean);

        Message message = Message.obtain(null, 65542, 1, 0, parcelablePoolObject);
        Model.peekInstance().requestAliyun(message, this);
    }

    private void queryDeviceInfoForIotid(String iotId) {
        DeviceListController.getInstance().queryDeviceInfoForIotid(iotId, this);
    }

    /**
     * 删除设备
     *
     * @param iotId
     */
    public void deletDevice(String iotId) {
        DeviceListController.getInstance().deletDevice(iotId, this);
    }

    /**
     * Takes the user id, token and identity from UserInfoController, which must hold a user info
     * bean. The 65592 start message for 65557 follows the call.
     */
    private void addUserJoinShare(String qrData, String iotId) {
        DeviceListController.getInstance().addUserJoinShare(UserInfoController.getInstance().getUserInfoBean().getUserId()
                , UserInfoController.getInstance().getUserInfoBean().getToken()
                , UserInfoController.getInstance().getUserInfoBean().getIdentity()
                , iotId
                , qrData
                , this);
        MessageToView(Message.obtain(null, 65592, 65557, 0));
    }

    /**
     * A device already known to DeviceListController with the same dn and pk is not bound again:
     * 65593 with arg1 -1 and a device_exist toast are sent instead. Otherwise the bind starts with
     * count i.
     */
    private void bindDevice(AliyunDeviceBean aliyunDeviceBean, int i) {
        if (DeviceListController.getInstance().checkDeviceIsExist(aliyunDeviceBean.dn, aliyunDeviceBean.pk)) {
            MessageToView(Message.obtain(null, 65593, -1, 0));
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_exist));
        } else {
            DeviceListController.getInstance().bindDevice(aliyunDeviceBean, i, this);
        }
    }

    public String getSSID() {
        return wifiName;
    }

    public String getPassword() {
        return wifiPassword;
    }

    /**
     * The bean carries only pk and dn from the search result, and it starts the chain of info
     * query, then bind.
     */
    public void startAddDeviceForWifi(SearchDeviceInfoBean searchDeviceInfoBean) {
        final AliyunDeviceBean aliyunDeviceBean = new AliyunDeviceBean();
        aliyunDeviceBean.pk = searchDeviceInfoBean.getProductKey();
        aliyunDeviceBean.dn = searchDeviceInfoBean.getDeviceName();
        Log.e("AddLANWifiFragment", "startAddDeviceForWifi");
        queryDeviceInfo(aliyunDeviceBean);
        MessageToView(Message.obtain(null, 65592, 65543, 0));
    }

    /**
     * Starts at count 0. Case 65543 in CallBack continues with bindDevice on success and handles
     * retries on failure.
     */
    private void queryDeviceInfo(AliyunDeviceBean aliyunDeviceBean) {
        DeviceListController.getInstance().queryDeviceInfo(aliyunDeviceBean, 0, this);
        MessageToView(Message.obtain(null, 65592, 65543, 0));
    }

    /**
     * The start message for 1048658 pairs with the end message that case 1048658 sends.
     */
    public void getDeviceBindUserInfo(AliyunDeviceBean aliyunDeviceBean) {
        DeviceListController.getInstance().getDeviceBindUserInfo(aliyunDeviceBean, this);
        MessageToView(Message.obtain(null, 65592, 1048658, 0));
    }

    /**
     * First attempt of the token check, at count 0.
     */
    public void getPKDNtoTaken(String wifiToken) {
        getPKDNtoTaken(wifiToken, 0);
    }

    /**
     * Builds a /awss/token/check request carrying the given token and sends it as 65704 with the
     * retry count in the Bundle.
     */
    public void getPKDNtoTaken(String wifiToken, int number) {
        final ParcelablePoolObject parcelablePoolObject = Model.peekInstance().getPoolObject();
        final Bundle bundle = parcelablePoolObject.getData();
        AliyunIoTRequest request = new AliyunIoTRequest();
        request.setPath("/awss/token/check");
        request.setAPIVersion("1.0.9");
        request.setScheme(Scheme.HTTPS);
        request.setAuthType("iotAuth");
        request.getParams().put(StringConstantResource.AILYUN_REQUEST_TOKEN, wifiToken);
        bundle.putInt("ailyun_request_failcount", number);
        bundle.putParcelable("AliyunIoTRequest", request);
        Message message = Message.obtain(null, 65704, 1, 0, parcelablePoolObject);
        Model.peekInstance().requestAliyun(message, this);
    }

    /**
     * Resends a request that is already built, as used by handler case 65704 for retries, so the
     * params are not rebuilt.
     */
    public void getPKDNtoTaken(AliyunIoTRequest mAliyunIoTRequest, int number) {
        final ParcelablePoolObject parcelablePoolObject = Model.peekInstance().getPoolObject();
        final Bundle bundle = parcelablePoolObject.getData();
        bundle.putInt("ailyun_request_failcount", number);
        bundle.putParcelable("AliyunIoTRequest", mAliyunIoTRequest);
        Message message = Message.obtain(null, 65704, 1, 0, parcelablePoolObject);
        Model.peekInstance().requestAliyun(message, this);
    }

    public String getBssid() {
        return bssid;
    }

    /**
     * For example, cleanMessage(65704) drops a queued token-check retry. A request that has
     * already been sent still reports back to CallBack.
     */
    public void cleanMessage(int what) {
        handler.removeMessages(what);
    }

    /**
     * The result and its retries are handled in case 65555 of CallBack.
     */
    public void addDeviceForQRShare(String qrData) {
        DeviceListController.getInstance().bindDeviceForQR(qrData, this);
        MessageToView(Message.obtain(null, 65592, 65555, 0));
    }

    /**
     * A null bean is ignored. Otherwise the same info-query-then-bind chain as
     * startAddDeviceForWifi starts.
     */
    public void parseQRAddDevice(AliyunDeviceBean aliyunDeviceBean) {
        if (aliyunDeviceBean == null) return;
        queryDeviceInfo(aliyunDeviceBean);
    }

    /**
     * The start message is sent only when the controller returns true. Handler case 65627 calls
     * this method again for retries.
     */
    public void query4ElementInfo(String uid) {
        if (DeviceListController.getInstance().query4ElementInfo(uid, this)) {
            MessageToView(Message.obtain(null, 65592, 65627, 0));
        }
    }

    public AddDeviceStatus getNowStatus() {
        return mNowStatus;
    }

    private void setNowStatus(AddDeviceStatus mNowStatus) {
        this.mNowStatus = mNowStatus;
    }

    @Override
    public void onCreat() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestory() {
        // Clears every pending retry and the discovery timeout before the base cleanup, so no
        // delayed request fires afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestory();
    }

    /**
     * Builds a new DeviceInfo for soft-AP provisioning with protocol 2.0 and no product key. As a
     * side effect it sets the process-wide ProvisionConfigCenter params, limiting hotspot scanning
     * to the IPCAM_ prefix and setting ignoreSoftAPRecoverWiFi.
     */
    public DeviceInfo adjustmentDeviceInfo(DeviceInfo back) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.productKey = null;
        deviceInfo.protocolVersion = "2.0";
        deviceInfo.linkType = "ForceAliLinkTypeSoftAP";
        ProvisionConfigParams params = new ProvisionConfigParams();
        params.deviceApPrefixList = new ArrayList<>();
        params.deviceApPrefixList.add("IPCAM_"); //根据前缀来扫描网络热点
        params.ignoreSoftAPRecoverWiFi = true;
        ProvisionConfigCenter.getInstance().setProvisionConfiguration(params);

        RegionInfo info = new RegionInfo();
        String shortRegionId = RegionManager.getStoredShortRegionId();
        // Integer.parseInt throws NumberFormatException on a null or non-numeric stored id, and
        // that ends addLocalDevice before startAddDevice is called.
        info.shortRegionId = Integer.parseInt(shortRegionId);
        deviceInfo.regionInfo = info;
        return deviceInfo;
    }

    /**
     * Sends the 65592 start for 69649 with arg2 100, marks DISTRIBUTION_NETWORK, then starts
     * AddDeviceBiz. The listener feeds the Wi-Fi credentials, asks the user to join the device
     * hotspot and, on success, registers the device by token.
     */
    public void addLocalDevice(DeviceInfo back) {
        MessageToView(Message.obtain(null, 65592, 69649, 100));
        setNowStatus(AddDeviceStatus.DISTRIBUTION_NETWORK);
        AddDeviceBiz.getInstance().setDevice(adjustmentDeviceInfo(back));

        AddDeviceBiz.getInstance().startAddDevice(MyApplication.getInstance(), new IAddDeviceListener() {
            @Override
            public void onPreCheck(boolean result, DCErrorCode dcErrorCode) {
                Log.e(TAG, "onPreCheck  " + result);
                // A failed pre-check sends 69646 with the error code, stops the SDK flow and then
                // sends the end message for 69649.
                if (!result) {
                    MessageToView(Message.obtain(null, 69646, dcErrorCode));
                    stopAddDevice();
                    MessageToView(Message.obtain(null, 65593, 69649, 0));
                }
            }

            @Override
            public void onProvisionPrepare(int step) {
                Log.e(TAG, "onProvisionPrepare");
                // Only step 1 sends the credentials, and toggleProvision gets a 60 s timeout.
                if (step == 1) {
                    setAddDeviceWifiInfo(wifiName, wifiPassword);
                }
            }

            @Override
            public void onProvisioning() {
                Log.e(TAG, "onProvisioning");
            }

            @Override
            public void onProvisionStatus(ProvisionStatus status) {
                Log.e(TAG, "onProvisionStatus=" + status);
                if (status == ProvisionStatus.SAP_NEED_USER_TO_CONNECT_DEVICE_AP) {
                    //这里提示终端用户连接设备热点
                    MessageToView(Message.obtain(null, 69648));
                }
            }

            @Override
            public void onProvisionedResult(boolean result, DeviceInfo info, DCErrorCode dcErrorCode) {
                Log.e(TAG, "onProvisionedResult");
                // The status returns to NO_START before the outcome is checked, so it holds on
                // success and failure alike.
                setNowStatus(AddDeviceStatus.NO_START);
                // A null error code counts as success. Otherwise its code string is parsed, and
                // any value other than 0 takes the failure branch.
                if (dcErrorCode == null || Integer.parseInt(dcErrorCode.code) == 0) {
                    if (info.token == null) {
                        // Fetches the token with 60000 and 5000 ms arguments when the result has
                        // none. On failure the 69650 message carries this outer dcErrorCode, which
                        // on this path is null or has code 0.
                        LocalDeviceMgr.getInstance().getDeviceToken(MyApplication.getInstance(), info.productKey, info.deviceName, 60000, 5000, new IOnDeviceTokenGetListener() {
                            @Override
                            public void onSuccess(String s) {
                                addDeviceForToken(info.deviceName, info.productKey, s);

                            }

                            @Override
                            public void onFail(String s) {
                                MessageToView(Message.obtain(null, 65593, 69649, -99));
                                MessageToView(Message.obtain(null, 69650, dcErrorCode));
                                stopAddDevice();
                            }
                        });
                    } else {
                        addDeviceForToken(info.deviceName, info.productKey, info.token);
                    }
                } else {
                    //失败，判断errorCode做处理
                    MessageToView(Message.obtain(null, 65593, 69649, -99));
                    MessageToView(Message.obtain(null, 69653, dcErrorCode));
                    stopAddDevice();
                }
            }
        });
    }

    /**
     * The 65592 start message for 65672 carries the add_device text for the view. Case 65672 of
     * CallBack handles the result and its retries.
     */
    private void addDeviceForToken(String dn, String pk, String token) {
        DeviceListController.getInstance().addDeviceForToken(dn, pk, token, this);
        MessageToView(Message.obtain(null, 65592, 65672, 0, MyApplication.getMyApplication().getResources().getString(R.string.add_device)));
    }

    /**
     * Resets the status whatever it was, unlike stopFindDevice, which checks it first.
     */
    public void stopAddDevice() {
        AddDeviceBiz.getInstance().stopAddDevice();
        setNowStatus(AddDeviceStatus.NO_START);
    }

    /**
     * 设置需要以哪个网络进入的设备信息
     *
     * @param ssid
     * @param password
     */
    private void setAddDeviceWifiInfo(String ssid, String password) {
        // TextUtils.isEmpty is true for null and for length 0, so credentials never set through
        // setWifi also send 69647.
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(password)) {
            //未输入信息等错误情况
            MessageToView(Message.obtain(null, 69647));
        } else {
            AddDeviceBiz.getInstance().toggleProvision(ssid, password, 60);
        }
    }

    public void setWifi(String wifiName, String wifiPassword) {
        this.wifiName = wifiName;
        this.wifiPassword = wifiPassword;
    }

    /**
     * The two-argument setWifi leaves bssid unchanged.
     */
    public void setWifi(String wifiName, String wifiPassword, String bssid) {
        this.wifiName = wifiName;
        this.wifiPassword = wifiPassword;
        this.bssid = bssid;
    }

    /**
     * Each onDeviceFound clears every pending message on handler, which cancels the 15 s timeout,
     * and sends the list it got as 69645. If nothing arrives within 15 s, handler case 0 stops
     * discovery and sends 69645 with the list field.
     */
    public void getDeviceList() {
        EnumSet<DiscoveryType> discoveryTypeEnumSet = EnumSet.of(DiscoveryType.LOCAL_ONLINE_DEVICE);
        setNowStatus(AddDeviceStatus.FIND_DEVICE);
        LocalDeviceMgr.getInstance().startDiscovery(MyApplication.getInstance(), discoveryTypeEnumSet, null, new IDeviceDiscoveryListener() {
            @Override
            public void onDeviceFound(DiscoveryType discoveryType, List<DeviceInfo> deviceInfos) {
                handler.removeCallbacksAndMessages(null);
                MessageToView(Message.obtain(null, 69645, deviceInfos));
            }
        });
        handler.sendEmptyMessageDelayed(0, 15 * 1000);
    }

    /**
     * Does nothing outside FIND_DEVICE, so it never stops an AddDeviceBiz flow that is running.
     */
    public void stopFindDevice() {
        if (getNowStatus() == AddDeviceStatus.FIND_DEVICE) {
            LocalDeviceMgr.getInstance().stopDiscovery();
            setNowStatus(AddDeviceStatus.NO_START);
        }
    }

    /**
     * FIND_DEVICE is set by getDeviceList and DISTRIBUTION_NETWORK by addLocalDevice. NO_START is
     * the initial value and the reset value.
     */
    enum AddDeviceStatus {
        NO_START,
        FIND_DEVICE,
        DISTRIBUTION_NETWORK,
    }
}
