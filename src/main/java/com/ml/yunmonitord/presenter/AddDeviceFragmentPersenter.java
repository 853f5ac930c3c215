/*
 * Presenter for the add-device screen that drives device onboarding through a chain of
 * asynchronous cloud requests and reports progress to its view. Public entry points start a flow:
 * QR share binding, four-element and license lookups, product-info lookups followed by binding,
 * search binding and bound-user queries. Each request names this object as the callback, so every
 * reply comes back through CallBack and is dispatched on message.what. CallBack then either
 * forwards a result to the view, starts the next request in the chain, or schedules a delayed
 * retry on messageHandler. A single resetConnect counter caps those retries and is shared by all
 * the retrying flows.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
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
import com.ml.yunmonitord.model.SearchDnBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.AliyunErrorInfoUtils;
import com.ml.yunmonitord.util.CrashReportBuglyUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.stepprogress.bean.StepBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the view's presenter and as the result sink for every request it starts, so one
 * CallBack handles replies for all the flows.
 */
public class AddDeviceFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {


    /**
     * Retry counter shared by the four-element, license, product-info and bind flows. It is reset
     * to 0 on success or final failure, so only one of these flows should be retrying at a time.
     */
    private  int resetConnect = 0;
    /**
     * With the checks written as resetConnect < MAX_RESET_CONNECT, errors arriving at counts 0, 1
     * and 2 schedule retries and the error at count 3 is final: up to three retries, four attempts
     * in all.
     */
    private final int MAX_RESET_CONNECT=3;
    /**
     * Small what codes used only on messageHandler to pick which request a delayed retry reissues;
     * they never reach the view.
     */
    private final int RESET_HTTP_QUERY_4_ELEMENT_INFO=1;
    private final int RESET_HTTP_QUERY_LICENSE_INFO=2;
    private final int RESET_HTTP_ADD_DEVICE_ACTIVATE=3;
    private final int RESET_HTTP_QUERY_PRODUCTINFO_PRODUCTKEY=4;

    @Override
    public void onCreat() {
        // Starts each screen session with a full retry budget.
        resetConnect = 0;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestory() {
        // Setting the counter to its cap means any reply still in flight takes a failure branch
        // instead of queuing a new retry after the screen is gone.
        resetConnect = MAX_RESET_CONNECT;
        // Drops retries already queued on messageHandler so none of them fire after teardown.
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestory();
    }

    @Override
    public void CallBack(Message message) {
        // Every reply carries a pooled object whose Bundle holds the outcome. Replies put the
        // payload under "success_msg" when arg1 is 0, and "error_msg" and "error_code" otherwise,
        // alongside request-specific extras.
        ParcelablePoolObject parcelablePoolObject = (ParcelablePoolObject)message.obj;
        Bundle mbundle =  parcelablePoolObject.getData();
        switch (message.what){
        //查询四元素返回
            case 65627:{
                if(message.arg1==0)
                {
                    // The payload here is a FourElementInfo whose license main info supplies the
                    // product key and device name.
                    FourElementInfo fourElementInfo = mbundle.getParcelable("success_msg");
                    if(fourElementInfo.getLicenseInfo() != null && fourElementInfo.getLicenseInfo().getMainInfo() != null)
                    {
                        //添加到设备列表中
                        FourElementInfo.LicenseInfoBean.MainInfoBean mainInfoBean = fourElementInfo.getLicenseInfo().getMainInfo();
                        // Starts the product-info lookup with an empty nickname. Its reply (65543)
                        // then leads to a plain bind.
                        addDevice(mainInfoBean.getProductKey(), mainInfoBean.getDeviceName(),"");
                    }
                    else
                    {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.unknow_errror));
                    }
                }
                else{
                       // The error payload can be a plain String or an AliyunIoTResponse, so every
                       // error branch checks both types before showing a toast.
                       Object errormsg = mbundle.get("error_msg");
                     int errorCode =  mbundle.getInt("error_code");
                        //错误码为10002或自旋查询时重试
                        if((errorCode == 10002 || message.arg2 == 2) && resetConnect <MAX_RESET_CONNECT)
                        {
                            // Retries when the error code is 10002 or arg2 is 2, until the shared
                            // cap is reached. The uid is read back from the reply bundle so the
                            // same device is queried again after 3 seconds.
                            resetConnect++;
                            String uid = mbundle.getString("uid");
                            messageHandler.sendMessageDelayed(Message.obtain(null, RESET_HTTP_QUERY_4_ELEMENT_INFO, uid), 3000);
                        }
                        else{
                            // Final failure: the counter is cleared for the next flow, an end
                            // notice tagged with this what code goes to the view, the error is
                            // shown, and the raw reply is forwarded.
                            resetConnect = 0;
                            //查询失败
                            MessageToView(Message.obtain(null, 65593,message.what,0));
                            if(errormsg instanceof String)
                            {
                                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),(String)errormsg);
                            }else if(errormsg instanceof AliyunIoTResponse)
                            {
                                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                                        ((AliyunIoTResponse)errormsg).getLocalizedMsg());
                            }
                            MessageToView(message);
                        }
                    }
                }
                break;
            // Reply to a search bind. Both outcomes first send the 65593 end notice tagged 65856,
            // then pass a SearchDnBean holding the device name and a readable message.
            case 65856:{
                // Read before the arg1 check because both branches need the device name.
                AliyunDeviceBean aliyunDeviceBean =  mbundle.getParcelable("AliyunDeviceBean");
                if(message.arg1 ==0)
                {
                    MessageToView(Message.obtain(null,
                            65593, 65856,0));

                    SearchDnBean searchDnBean = new SearchDnBean();
                    searchDnBean.setDn(aliyunDeviceBean.dn);
                    searchDnBean.setMsg(MyApplication.getInstance().getString(R.string.search_lan_string17));
                    MessageToView(Message.obtain(null, message.what,message.arg1,0,searchDnBean));
                }
                else
                {
                    MessageToView(Message.obtain(null,
                            65593, 65856,0));

                    // Wrapped in try because the error branch reads aliyunDeviceBean.dn, and any
                    // exception here is only printed. The result message is then not sent.
                    try{
                        Object errorMsg = mbundle.get("error_msg");
                        SearchDnBean searchDnBean = new SearchDnBean();
                        if(errorMsg instanceof  String)
                        {
                            // For a String error "E", the message becomes the search_lan_string18
                            // text followed by "(E)".
                            searchDnBean.setDn(aliyunDeviceBean.dn);
                            searchDnBean.setMsg(MyApplication.getInstance().getString(R.string.search_lan_string18)
                                    +"("+(String)errorMsg+")");
                        }else if(errorMsg instanceof AliyunIoTResponse)
                        {
                            int code = ((AliyunIoTResponse) errorMsg).getCode();


                            searchDnBean.setDn(aliyunDeviceBean.dn);
                            // A local lookup maps the numeric code to text. When it returns
                            // nothing, the server's localized message goes inside the parentheses
                            // instead.
                            String errorInfo = AliyunErrorInfoUtils.getAilyunErrorInfo(code);
                            if(TextUtils.isEmpty(errorInfo))
                            {
                                searchDnBean.setMsg(MyApplication.getInstance().getString(R.string.search_lan_string18)
                                        +"("+((AliyunIoTResponse)errorMsg).getLocalizedMsg()+")");
                            }
                            else
                            {
                                searchDnBean.setMsg(MyApplication.getInstance().getString(R.string.search_lan_string18)
                                        +"("+errorInfo+")");
                            }

                        }

                        MessageToView(Message.obtain(null, message.what,message.arg1,0,searchDnBean));

                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            }
            // Bound-user info reply. The end notice goes out before the result, and arg1 0 or 1
            // tells the view which kind of object it carries.
            case 1048658:
                MessageToView(Message.obtain(null,
                        65593, 1048658,0));



                if(message.arg1 == 0 )
                {
                    DeviceBindedUserInfoBean deviceBindedUserInfoBean = mbundle.getParcelable("success_msg");


                    MessageToView(Message.obtain(null,
                            1048658,
                            0,
                            0,
                            deviceBindedUserInfoBean));
                }
                else
                {
                    int errorCode = mbundle.getInt("error_code");
                    String res = "";
                    // For error code 1023 the view receives an empty string, so it can tell that
                    // case apart from other failures by the empty text.
                    if(errorCode!=1023)
                    {
                        res = mbundle.getString("error_msg");
                    }

                    MessageToView(Message.obtain(null,
                            1048658,
                            1,
                            0,
                            res));
                }
                break;
            // License-info reply in the activation flow. Messages with what 65630 move a step
            // indicator: arg1 picks the step (1 to 3), obj gives its state, and arg1 4 with no obj
            // marks the flow as failed.
            case 65628:{

                if(message.arg1 ==0)
                {

                    // The counter is cleared on any successful reply so the bind that follows
                    // starts with a full retry budget.
                    resetConnect = 0;
                    FourElementInfo.LicenseInfoBean licenseInfoBean = mbundle.getParcelable("success_msg");
                    if(licenseInfoBean != null && licenseInfoBean.getMainInfo() != null)
                    {
                        FourElementInfo.LicenseInfoBean.MainInfoBean mainInfoBean =  licenseInfoBean.getMainInfo();
                        // Steps 2 and 3 are marked completed before the activation bind starts.
                        MessageToView(Message.obtain(null,
                                65630,
                                2,
                                0, StepBean.StepEnum.STEP_COMPLETED));
                        MessageToView(Message.obtain(null,
                                65630,
                                3,
                                0, StepBean.StepEnum.STEP_COMPLETED));
                        //调用绑定设备接口
                        addDeviceFromActivate(mainInfoBean.getProductKey(), mainInfoBean.getDeviceName(),"");
                    }
                    else
                    {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.unknow_errror));

                        MessageToView(Message.obtain(null,
                                65630,
                                4,
                                0));
                    }
                }
                else
                {
                    // Same retry rule as the four-element case (code 10002 or arg2 2, under the
                    // cap), but with a 5 second delay. The indicator is rolled back to step 1
                    // completed and step 2 current while waiting.
                    Object errormsg = mbundle.get("error_msg");
                    int errorCode =  mbundle.getInt("error_code");
                    //重试查询
                    if( (errorCode == 10002 || message.arg2 == 2) && resetConnect <MAX_RESET_CONNECT)
                    {
                        resetConnect++;
                        String uid = mbundle.getString("uid");
                        messageHandler.sendMessageDelayed(Message.obtain(null, RESET_HTTP_QUERY_LICENSE_INFO, uid), 5000);
                        MessageToView(Message.obtain(null,
                                65630,
                                1,
                                0, StepBean.StepEnum.STEP_COMPLETED));
                        MessageToView(Message.obtain(null,
                                65630,
                                2,
                                0, StepBean.StepEnum.STEP_CURRENT));
                    }
                    else
                    {
                        // Final failure: the counter is cleared, the view is told the flow failed,
                        // and the error code is sent to the crash reporter before the toast.
                        resetConnect = 0;
                        MessageToView(Message.obtain(null,
                                65630,
                                4,
                                0));
                        CrashReportBuglyUtil.crashReport("query_license_info_errorCode="+errorCode);
                        if(errormsg instanceof String)
                        {

                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                                    MyApplication.getInstance().getResources().getString(R.string.burn_fail)+(String)errormsg);
                        }else if(errormsg instanceof AliyunIoTResponse)
                        {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                                    ((AliyunIoTResponse)errormsg).getLocalizedMsg());
                        }
                    }


                }

                break;}
            // Reply to the share-join request that follows a QR bind. The end notice goes out
            // before the result is checked.
            case 65557:
            {
                //添加用户加入分享
                MessageToView(Message.obtain(null, 65593, 65557, 0));
                // The reply bundle is expected to carry the iotId of the device that was joined,
                // on both outcomes.
                String iotid = mbundle.getString("iotId");
                if(message.arg1 == 0)
                {
                    //更新设备列表
                    queryDeviceInfoForIotid(iotid);
                    //再次检查设备分享列表
                    try {
                        // Builds a one-element JSON array [{"mainId": iotid}] as the request body
                        // for reloading that device's share rule.
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("mainId",iotid);
                        jsonArray.put(jsonObject);
                        // User id and token come from the logged-in user held by
                        // UserInfoController, so this path assumes a user is signed in.
                        DeviceListController.getInstance().getDeviceShareRule(
                                UserInfoController.getInstance().getUserInfoBean().getUserId(),
                                UserInfoController.getInstance().getUserInfoBean().getToken(),
                                jsonArray);
                    } catch (JSONException e) {
                        // 忽略
                    }

                }
                else
                {
                    //删除该设备
                    deletDevice(iotid);
                    // On failure the device was already deleted above. The toast falls back to the
                    // generic share-failure text when the error is neither a String nor an
                    // AliyunIoTResponse.
                    Object errormsg = mbundle.get("error_msg");
                    if(errormsg instanceof String)
                    {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),(String)errormsg);
                    }
                    else if(errormsg instanceof AliyunIoTResponse)
                    {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                                ((AliyunIoTResponse)errormsg).getLocalizedMsg());
                    }
                    else
                    {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                                MyApplication.getInstance().getResources().getString(R.string.add_share_device_fail));
                    }

                }

                break;
            }
            // Reply to a query for one device by iotId. The data field is JSON that is parsed into
            // a DeviceInfoBean and added to the shared device list before the reply is forwarded
            // to the view.
            case 65556:
                if(message.arg1 == 0)
                {
                    AliyunIoTResponse aliyunIoTResponse =   mbundle.getParcelable("success_msg");
                    DeviceInfoBean deviceInfoBean = JSON.parseObject(aliyunIoTResponse.getData(), DeviceInfoBean.class);

                    DeviceListController.getInstance().addDeviceInfoBean(deviceInfoBean);
                    MessageToView(message);
                    Log.e("wy", "GET_ACCOUNT_DEV====" + mbundle);
                }
                else
                {
                    Object errormsg = mbundle.get("error_msg");
                    if(errormsg instanceof String)
                    {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),(String)errormsg);
                    }
                    else if(errormsg instanceof AliyunIoTResponse)
                    {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                                ((AliyunIoTResponse)errormsg).getLocalizedMsg());
                    }
                }

                break;
            // Reply to a QR share bind. The qrKey is taken from the original request params, and
            // the returned iotIdList decides between success, retry and failure.
            case 65555:
                if(message.arg1 == 0)
                {
                    AliyunIoTRequest mAliyunIoTRequest = mbundle.getParcelable("AliyunIoTRequest");

                    // Kept so that addUserJoinShare can pass the QR key along with the new
                    // device's iotId.
                    final String qry = (String)mAliyunIoTRequest.getParams().get("qrKey");
                    AliyunIoTResponse aliyunIoTResponse = mbundle.getParcelable("success_msg");


                    try {
                        JSONObject oj = new JSONObject(aliyunIoTResponse.getData());
                        JSONArray iotids = oj.getJSONArray("iotIdList");
                        // An empty list means no device was bound yet. The request's own fail
                        // count and type decide whether to try again.
                        if(iotids.length() == 0)
                        {
                            // The fail count travels with the request. A retry passes count+1, so
                            // the values 0, 1 and 2 retry and 3 stops: at most three retries.
                            final  int anInt = mbundle.getInt("ailyun_request_failcount");
                            int type = mbundle.getInt("type");
                            // Only requests of type 20553 are retried. At 5 seconds the device
                            // list fragment is notified over the bus, and at 10 seconds the same
                            // request is resent through bindDeviceForQR with this presenter as the
                            // callback.
                            if(type == 20553 &&anInt<3)
                            {
                                //尝试间隔5S
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //通知设备列表正在处理添加设备
                                        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment",
                                                Message.obtain(null, 65707));
                                    }
                                }, 5000);
                                //再次尝试
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        int count = anInt+1;
                                        DeviceListController.getInstance().bindDeviceForQR(mAliyunIoTRequest,count,
                                                20553,AddDeviceFragmentPersenter.this);
                                    }
                                }, 10000);

                            }
                            else{
                                //过程结束了停止动画
                                MessageToView(Message.obtain(null,65593,message.what,0));
                                // Retries are used up or the type differs: the flow ends and a
                                // generic add-failure toast is shown.
                                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                                        MyApplication.getInstance().getResources().getString(R.string.add_device_fail));
                            }

                        }
                        else
                        {
                            //设备已添加成功
                            addUserJoinShare(qry, (String) iotids.get(0));
                            //添加设备流程完成
                            MessageToView(Message.obtain(null,65593,message.what,0));

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // Failure branch of the QR bind. A timeout is recognised only by comparing the
                    // error text with the network_connection_timeout string resource.
                    Object errormsg = mbundle.get("error_msg");
                    // Set when a retry was scheduled, so the end notice and the forwarded reply
                    // are held back while the flow is still running.
                    boolean understood = false;
                    if(errormsg instanceof  String)
                    {

                        if(MyApplication.getInstance().getString(R.string.network_connection_timeout).equals((String)errormsg))
                        {

                            final AliyunIoTRequest mAliyunIoTRequest = mbundle.getParcelable("AliyunIoTRequest");
                            final  int anInt = mbundle.getInt("ailyun_request_failcount");
                            // Uses the same 0 to 2 fail-count rule and the same 5 and 10 second
                            // timers as the empty-list retry above.
                            if(anInt<3)
                            {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //通知设备列表正在处理添加设备
                                        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment",
                                                Message.obtain(null, 65707));
                                    }
                                }, 5000);
                                //再次尝试
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        int count = anInt+1;
                                        DeviceListController.getInstance().bindDeviceForQR(mAliyunIoTRequest,count,
                                                20553,AddDeviceFragmentPersenter.this);
                                    }
                                }, 10000);

                                understood = true;
                            }
                            else
                            {
                                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),(String)errormsg);
                            }

                        }else{
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),(String)errormsg);
                        }

                    }else if(errormsg instanceof  AliyunIoTResponse)
                    {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(),
                                (AliyunIoTResponse)errormsg);
                    }

                    // Here the end notice carries -1 instead of a request code, and the raw reply
                    // is forwarded as well.
                    if(!understood)
                    {
                        //告诉view层,添加设备流程结束
                        MessageToView(Message.obtain(null,65593,-1,0));
                        MessageToView(message);
                    }
                }

                break;
            // Reply to a device update whose request params carry iotId and nickName. On success
            // the cached device bean, if one exists, takes the new name locally, so the list
            // matches without a reload.
            case 65545:
            {
                //更新设备列表成功
                if(message.arg1 == 0)
                {
                    AliyunIoTRequest mAliyunIoTRequest = mbundle.getParcelable("AliyunIoTRequest");
                    String iotid =(String) mAliyunIoTRequest.getParams().get("iotId");
                    DeviceInfoBean deviceInfoBean =DeviceListController.getInstance().getDeviceInfoBean(iotid);
                    if(deviceInfoBean!=null)
                    {
                        String nickName = (String) mAliyunIoTRequest.getParams().get("nickName");
                        deviceInfoBean.setDeviceName(nickName);
                    }


                    MessageToView(message);
                }
                //更新设备列表失败
                else
                {
                    MessageToView(message);
                }
                break;
            }
            // Reply to a delete. On success the device is removed from the shared list, and only
            // DeviceListFragment is notified over the bus. The view gets the message only on
            // failure.
            case 65546:
                if(message.arg1 == 0)
                {
                    AliyunIoTRequest mAliyunIoTRequest = mbundle.getParcelable("AliyunIoTRequest");
                    String iotids = (String) mAliyunIoTRequest.getParams().get("iotId");
                    // If the request has no iotId, nothing is removed, but the bus notice is still
                    // sent.
                    if(!TextUtils.isEmpty(iotids))
                    {
                        DeviceListController.getInstance().removeDeviceInfoBean(iotids);
                    }
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment",
                            Message.obtain(null,message.what,message.arg1,0));

                }
                else
                {
                    Object errormsg = mbundle.get("error_msg");
                    if(errormsg instanceof String)
                    {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),(String)errormsg);
                    }
                    else if(errormsg instanceof AliyunIoTResponse)
                    {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                                ((AliyunIoTResponse)errormsg).getLocalizedMsg());
                    }
                    MessageToView(message);
                }

                break;
            // Reply to queryDeviceList, used after some bind errors to check whether the device is
            // already bound to this account anyway.
            case 65542:
            {
                AliyunDeviceBean aliyunDeviceBean = mbundle.getParcelable("AliyunDeviceBean");
                boolean deviceExist = false;
                if(message.arg1 == 0)
                {
                    AliyunIoTResponse iotResponse = mbundle.getParcelable("success_msg");
                    // The data field is parsed as a paged result, and its entries are compared by
                    // device name against the bean carried in the request bundle.
                    DeviceInfoHasPageResultBean resultBean = JSON.parseObject(iotResponse.getData(), DeviceInfoHasPageResultBean.class);
                    if(resultBean != null && aliyunDeviceBean != null && resultBean.data != null)
                    {
                        for(DeviceInfoBean deviceInfoBean : resultBean.data)
                        {
                            // On a match the bind is treated as done: both bind end notices are
                            // sent, the counter is cleared, and a 65544 success message with arg2
                            // 10006 goes to the view.
                            if(deviceInfoBean.getDeviceName().equals(aliyunDeviceBean.dn))
                            {
                                deviceExist = true;
                                //添加完成
                                MessageToView(Message.obtain(null,65593,65544,0));
                                MessageToView(Message.obtain(null,65593,65639,0));
                                //重置自旋状态，进入到下一个阶段
                                resetConnect = 0;
                                MessageToView(Message.obtain(null,65544,message.arg1,10006,aliyunDeviceBean));
                                break;
                            }
                        }
                    }
                }

                // Covers a failed list query as well as no match: a plain bind is resent after 5
                // seconds. This path does not touch resetConnect, so the cap is only checked when
                // that bind reply comes back.
                if(deviceExist == false)
                {
                    //此设备未绑定到当前账号下，稍后再次绑定
                    messageHandler.sendMessageDelayed(Message.obtain(null, RESET_HTTP_ADD_DEVICE_ACTIVATE,aliyunDeviceBean), 5000);
                }
                break;
            }
            // Product-info reply for both flows: 65543 leads to a plain bind and 65638 to an
            // activation bind.
            case 65543:
            case 65638:
            {
                if(message.arg1 == 0)
                {
                    AliyunIoTResponse aliyunIoTResponse = mbundle.getParcelable("success_msg");
                    resetConnect = 0;
                    try {
                        // optString returns an empty string when the key is absent, so netType is
                        // never null here. It is stored on the bean before binding.
                        String netType = new JSONObject(aliyunIoTResponse.getData()).optString("netType");
                        AliyunDeviceBean aliyunDeviceBean = mbundle.getParcelable("AliyunDeviceBean");
                        String nickName = mbundle.getString("nickName");
                        aliyunDeviceBean.netType = netType;
                        if(message.what == 65543)
                        {
                            bindDevice(aliyunDeviceBean,nickName);
                        }
                        else
                        {
                            bindDeviceActivate(aliyunDeviceBean,nickName);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else if(resetConnect < MAX_RESET_CONNECT)
                {
                    // Error under the cap: the counter is raised and addDevice(AliyunDeviceBean)
                    // reruns the product-info lookup after 5 seconds via messageHandler.
                    resetConnect++;
                    AliyunDeviceBean aliyunDeviceBean = mbundle.getParcelable("AliyunDeviceBean");
                    messageHandler.sendMessageDelayed(Message.obtain(null, RESET_HTTP_QUERY_PRODUCTINFO_PRODUCTKEY, aliyunDeviceBean), 5000);
                }
                else
                {
                    // Final failure ends the flow with the -1 end notice, shows the error, and
                    // forwards the raw reply.
                    MessageToView(Message.obtain(null,65593,-1,0));
                    Object errormsg = mbundle.get("error_msg");
                    if(errormsg instanceof String)
                    {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),(String)errormsg);
                    }
                    else if(errormsg instanceof AliyunIoTResponse)
                    {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                                ((AliyunIoTResponse)errormsg).getLocalizedMsg());
                    }
                    MessageToView(message);
                }
                break;
            }
            // Bind reply for both bind kinds. Both end notices are sent on success and on final
            // failure because the view may be waiting on either code.
            case 65544:
            case 65639:


                if(message.arg1 == 0)
                {
                    //绑定及绑定激活状态通知
                    MessageToView(Message.obtain(null,65593,65544,0));
                    MessageToView(Message.obtain(null,65593,65639,0));

                    AliyunDeviceBean aliyunDeviceBean = mbundle.getParcelable("AliyunDeviceBean");
                    try {
                        AliyunIoTResponse aliyunIoTResponse =  mbundle.getParcelable("success_msg");
                        String data = aliyunIoTResponse.getData();
                        JSONObject jsonObject = new JSONObject(data);
                        // If the data carries a non-empty iotId, the device is registered locally
                        // under that iotId and the bean's device name. A parse failure is ignored
                        // and success is still reported.
                        if(jsonObject.has("iotId"))
                        {
                            String iotIdstr = jsonObject.getString("iotId");
                            if(!TextUtils.isEmpty(iotIdstr))
                            {
                                if(aliyunDeviceBean!= null)
                                {
                                    DeviceListController.getInstance().addDevice(iotIdstr,aliyunDeviceBean.dn);
                                }
                            }

                        }
                    }catch (Exception e)
                    {

                    }

                    //重置自旋状态，进入到下一个阶段
                    resetConnect = 0;
                    // arg2 is set to 10006 on success, the same value the list-check path uses.
                    MessageToView(Message.obtain(null,message.what,message.arg1,10006,aliyunDeviceBean));
                }
                else if( resetConnect <MAX_RESET_CONNECT)
                {
                    // Each failed bind counts against the shared cap, whichever way it is retried.
                    resetConnect++;
                    Object errormsg = mbundle.get("error_msg");
                    // For error codes 20056, 6221 or 9201, the device may already be bound, so the
                    // account's list is queried instead of binding again.
                    if((errormsg instanceof  AliyunIoTResponse && ((AliyunIoTResponse) errormsg).getCode() == 20056)||
                          (errormsg instanceof  AliyunIoTResponse && ((AliyunIoTResponse) errormsg).getCode() == 6221||
                                  (errormsg instanceof  AliyunIoTResponse && ((AliyunIoTResponse) errormsg).getCode() == 9201)))
                    {
                        //查询账号下设备列表确认是否已绑定
                        AliyunDeviceBean aliyunDeviceBean =  mbundle.getParcelable("AliyunDeviceBean");
                        queryDeviceList(aliyunDeviceBean);
                    }
                    else
                    {
                        AliyunDeviceBean aliyunDeviceBean =  mbundle.getParcelable("AliyunDeviceBean");
                        // Any other error resends a plain bind after 5 seconds, even when the
                        // reply came from an activation bind.
                        messageHandler.sendMessageDelayed(Message.obtain(null,RESET_HTTP_ADD_DEVICE_ACTIVATE,aliyunDeviceBean), 5000);
                    }
                }
                else
                {

                    //添加完成
                    MessageToView(Message.obtain(null,65593,65544,0));
                    MessageToView(Message.obtain(null,65593,65639,0));
                    //重置自旋状态，进入到下一个阶段
                    resetConnect = 0;

                    //绑定失败
                    try {
                        Object errormsg = mbundle.get("error_msg");
                        if(errormsg instanceof  String)
                        {

                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),(String)errormsg);
                        }
                        else if(errormsg instanceof  AliyunIoTResponse)
                        {
                            // With an AliyunIoTResponse error, the view gets the bean and the
                            // response together, so it can show a code-specific message.
                            AliyunDeviceBean aliyunDeviceBean =  mbundle.getParcelable("AliyunDeviceBean");
                            AliyunDevice_IoTResponseBean aliyunDevice_ioTResponseBean = new AliyunDevice_IoTResponseBean();
                            aliyunDevice_ioTResponseBean.setAliyunDeviceBean(aliyunDeviceBean);
                            aliyunDevice_ioTResponseBean.setAliyunIoTResponse( (AliyunIoTResponse)errormsg);
                            aliyunDevice_ioTResponseBean.getAliyunIoTResponse().getCode();
                            //绑定激活错误也需要反馈给view层
                            MessageToView(Message.obtain(null,message.what,message.arg1,message.arg2,aliyunDevice_ioTResponseBean));
                        }
                    }
                    catch (Exception e)
                    {
                        // If building the error result throws, the view still gets the code and
                        // arguments without an object.
                        MessageToView(Message.obtain(null,message.what,message.arg1,message.arg2));
                    }
                }

                break;
        }
    }


    //查询设备列表
    private void queryDeviceList(AliyunDeviceBean aliyunDeviceBean)
    {
        // The pooled object's Bundle carries both the request and the device bean. Case 65542
        // reads the bean back under the same key.
        ParcelablePoolObject parcelablePoolObject = Model.peekInstance().getPoolObject();
        Bundle bundle = parcelablePoolObject.getData();
        AliyunIoTRequest mAliyunIoTRequest = new AliyunIoTRequest();
        // Lists the account's top-level devices. Only page 1 with 128 entries is requested, so a
        // device beyond that page is not found by the name match.
        mAliyunIoTRequest.setPath("/uc/listBindingByAccount");
        mAliyunIoTRequest.setAPIVersion("1.0.8");
        mAliyunIoTRequest.setScheme(Scheme.HTTPS);
        mAliyunIoTRequest.setAuthType("iotAuth");
        mAliyunIoTRequest.getParams().put("isSubDevice", false);
        mAliyunIoTRequest.getParams().put("pageNo", 1);
        mAliyunIoTRequest.getParams().put("pageSize", 128);

        bundle.putParcelable("AliyunIoTRequest", mAliyunIoTRequest);
        bundle.putParcelable("AliyunDeviceBean", aliyunDeviceBean);
        // Sent as what 65542 so the reply reaches that case in CallBack.
        Message message = Message.obtain(null,65542,1,0,parcelablePoolObject);

        Model.peekInstance().requestAliyun(message,this);
    }

    /**
     *  从激活界面返回添加设备
     * @param productKey
     * @param dn
     * @param nickName
     */
    private void addDeviceFromActivate(String productKey,String dn,String nickName)
    {

            // Only the product key and device name are set. The dn is also passed as the second
            // argument.
            AliyunDeviceBean aliyunDeviceBean1 = new AliyunDeviceBean();
            aliyunDeviceBean1.pk = productKey;
            aliyunDeviceBean1.dn = dn;


            queryDeviceInfoActivate(aliyunDeviceBean1, dn);


            // Start notice for the activation chain's product-info lookup, whose reply is 65638.
            MessageToView(Message.obtain(null,65592,65638,0));

    }


    /**
     *  添加设备
     * @param aliyunDeviceBean
     */
    private void addDevice(AliyunDeviceBean aliyunDeviceBean)
    {//先获取设备别名
        // Used by the product-info retry. The device name is passed as the second argument, and
        // the start notice is tagged 65638.
        queryDeviceInfo(aliyunDeviceBean, aliyunDeviceBean.dn);
        MessageToView(Message.obtain(null,65592,65638,0));
    }

    /**
     *  激活流程中查询设备信息
     * @param aliyunDeviceBean
     * @param nickName
     */
    private void queryDeviceInfoActivate(AliyunDeviceBean aliyunDeviceBean,String nickName)
    {
        // The controller sends the reply to this presenter as what 65638, which leads to
        // bindDeviceActivate.
        DeviceListController.getInstance().queryDeviceInfoActivate(aliyunDeviceBean,nickName,this);
    }

    private void queryDeviceInfo(AliyunDeviceBean aliyunDeviceBean)
    {
        DeviceListController.getInstance().queryDeviceInfo(aliyunDeviceBean,this);
    }

    /**
     * The reply arrives as 65556 and is added to the shared device list.
     */
    private void queryDeviceInfoForIotid(String iotid)
    {
        DeviceListController.getInstance().queryDeviceInfoForIotid(iotid,this);
    }

    /**
     * 删除设备
     * @param iotid
     */
    public void deletDevice(String iotid)
    {

            // Public so the view can delete directly. The share-failure path also uses it, and the
            // reply arrives as 65546.
            DeviceListController.getInstance().deletDevice(iotid,this);
    }

    /**
     *  添加用户加入分享设备
     * @param owenDeviceIotID
     * @param deviceIotid 设备ID
     */
    private void addUserJoinShare(String owenDeviceIotID,String deviceIotid)
    {

            // Sends the logged-in user's id, token and identity with the device iotId and the QR
            // key. The reply comes back as 65557.
            DeviceListController.getInstance().
                    addUserJoinShare(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                            UserInfoController.getInstance().getUserInfoBean().getToken(),
                            UserInfoController.getInstance().getUserInfoBean().getIdentity(),
                            deviceIotid,owenDeviceIotID,this);



            // Start notice for the share-join step, matched by the 65593 end notice in case 65557.
            MessageToView(Message.obtain(null, 65592,65557,0));

    }

    //绑定设备，不是绑定激活
    private void bindDevice(AliyunDeviceBean aliyunDeviceBean,String nickName)
    {
        //1.先检查该设备是否以经存在，以经存在了则取消绑定操作
        if(!DeviceListController.getInstance().checkDeviceIsExist(aliyunDeviceBean.dn, aliyunDeviceBean.pk))
        {
            // Bind goes ahead only when no device with this name and product key is already in the
            // local list. Otherwise the flow ends with -1 and a device-exists toast.
            DeviceListController.getInstance().bindDevice(aliyunDeviceBean,nickName,this);
            MessageToView(Message.obtain(null,65592,65544,0));
        }
        else
        {
            //设备已存在
            MessageToView(Message.obtain(null,65593,-1,0));
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                    MyApplication.getInstance().getResources().getString(R.string.device_exist));

        }


    }

    //绑定设备激活
    private void bindDeviceActivate(AliyunDeviceBean aliyunDeviceBean,String nickName)
    {
        //1.先检查该设备是否以经存在，以经存在了则取消绑定操作
        if(!DeviceListController.getInstance().checkDeviceIsExist(aliyunDeviceBean.dn, aliyunDeviceBean.pk))
        {
            // Same local duplicate check as bindDevice, but the request is an activation bind and
            // the start notice is tagged 65639.
            DeviceListController.getInstance().bindDeviceActivate(aliyunDeviceBean,nickName,this);
            MessageToView(Message.obtain(null,65592,65639,0));
        }
        else
        {
            //设备已存在
            MessageToView(Message.obtain(null,65593,-1,0));
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                    MyApplication.getInstance().getResources().getString(R.string.device_exist));

        }


    }

    /**
     * 获取设备别名
     * @param productKey
     * @param dn
     * @param nickName
     */
    public  void addDevice(String productKey,String dn,String nickName)
    {

        // Builds a bean from the product key and device name only. netType is filled in later from
        // the product-info reply.
        AliyunDeviceBean aliyunDeviceBean = new AliyunDeviceBean();
        aliyunDeviceBean.pk = productKey;
        aliyunDeviceBean.dn = dn;


        queryDeviceInfo(aliyunDeviceBean,nickName);
        // Start notice tagged 65543, the code the product-info reply will carry.
        MessageToView(Message.obtain(null,65592,65543,0));
    }

    private  void queryDeviceInfo(AliyunDeviceBean aliyunDeviceBean,String nickName)
    {
        DeviceListController.getInstance().queryDeviceInfo(aliyunDeviceBean,nickName,this);
    }

    /**
     * 扫描激活获取到四元素解析后的数据
     * @param aliyunDeviceBean
     */
    public void parseQRAddDevice(AliyunDeviceBean aliyunDeviceBean)
    {
        // A null bean is ignored without any notice to the view.
        if(aliyunDeviceBean == null)
        {
            return;
        }
        else
        {
            queryDeviceInfo(aliyunDeviceBean, "");
        }
    }

    /**
     * 扫描二维码添加设备
     * @param qr
     */
    public  void addDeviceForQRShare(String qr)
    {

            // The reply arrives as 65555 with a fail count, which allows later timeout or
            // empty-list retries.
            DeviceListController.getInstance().bindDeviceForQR(qr,this);
            MessageToView(Message.obtain(null, 65592,65555,0));
    }

    /**
     * 查询四元素信息
     * @param uid 等待添加的设备uid
     */
    public  void query4ElementInfo(String uid)
    {
        // The start notice is sent only when the controller accepts the request, so the view never
        // waits on a request that was not sent.
        if(DeviceListController.getInstance().query4ElementInfo(uid,this))
        {
            MessageToView(Message.obtain(null,65592,65627,0));
        }

    }
    //下载激活信息
    public boolean queryLicenseInfo(String uid)
    {
        // Returns the controller's acceptance flag and sends no start notice; the step indicator
        // in case 65628 reports progress instead.
        return DeviceListController.getInstance().queryLicenseInfo(uid,this);

    }
    public void getDeviceBindUserInfo(AliyunDeviceBean aliyunDeviceBean)
    {
        DeviceListController.getInstance().getDeviceBindUserInfo(aliyunDeviceBean,this);
        MessageToView(Message.obtain(null,65592,1048658,0));
    }

    /**
     * 绑定设备
     * @param aliyunDeviceBean
     * @param nickName
     * @param messageReturnType 绑定定类型
     */
    public void bindDevice4Search(AliyunDeviceBean aliyunDeviceBean,String nickName,int messageReturnType)
    {
        //1.先检查该设备是否以经存在，以经存在了则取消绑定操作
        if(!DeviceListController.getInstance().checkDeviceIsExist(aliyunDeviceBean.dn, aliyunDeviceBean.pk))
        {
            // Unlike the private bind methods, the start notice is sent before the request, and it
            // is tagged with the caller's messageReturnType.
            MessageToView(Message.obtain(null,65592,messageReturnType,0));
            DeviceListController.getInstance().bindDevice4Search(aliyunDeviceBean,nickName,messageReturnType,this);

        }
        else
        {
            //设备已存在
            MessageToView(Message.obtain(null,65593,-1,0));
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                    MyApplication.getInstance().getResources().getString(R.string.device_exist));

        }
    }



    /**
     * new Handler() with no looper binds to the looper of the thread that builds the presenter.
     * Retries therefore run on that thread and are cleared in onDestory.
     */
    Handler messageHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Each retry code reissues one request: the uid for the lookups, and the bean for bind
            // and product info.
            switch (msg.what)
            {
                case RESET_HTTP_QUERY_4_ELEMENT_INFO:
                    query4ElementInfo((String)msg.obj);
                    break;
                case RESET_HTTP_QUERY_LICENSE_INFO:
                    queryLicenseInfo((String)msg.obj);
                    break;
                //再次绑定设备
                case RESET_HTTP_ADD_DEVICE_ACTIVATE:
                    // Rebinds with an empty nickname through the plain bind path, which repeats
                    // the local duplicate check.
                    bindDevice((AliyunDeviceBean)msg.obj,"");
                    break;
                case RESET_HTTP_QUERY_PRODUCTINFO_PRODUCTKEY:
                    // Reruns the product-info lookup for a bean that failed earlier.
                    addDevice((AliyunDeviceBean)msg.obj);
                    break;
            }
        }
    };
}
