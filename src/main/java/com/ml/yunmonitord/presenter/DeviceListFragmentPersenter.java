/*
 * Runs the device list screen: it builds paged Aliyun IoT requests for the devices bound to the
 * account, posts them through Model with itself as the HttpResultCallBack, and in CallBack turns
 * each reply into DeviceListController state and messages to the view through MessageToView. It
 * also builds signed JSON requests to query, change and delete device groups. Each of these
 * carries state and encode values that EncryptionUtil computes over the same fields the body
 * sends. totalList and pageNo are written by CallBack and read by getDeviceListNext, so paging
 * depends on an earlier reply. A timed refresh passes from handleMessage to the inner Handler,
 * which calls getDeviceList again.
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
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceGroupGridInfo;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DeviceInfoHasPageResultBean;
import com.ml.yunmonitord.model.ParameterVerifyBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.util.EncryptionUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe: 设备列表界面代理类
 */
public class DeviceListFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack, LiveDataBusController.LiveDataBusCallBack {
    /**
     * Besides tagging, this is the key passed to LiveDataBusController in onCreat and onDestory,
     * so both calls must use it for the registration to be removed.
     */
    public static final String TAG = "DeviceListPersenter";
    /**
     * Both values start at -1, so getDeviceListNext() sends no request before the first page
     * arrives, because the page count for -1 is 0 and 0 <= -1 is false only when pageNo is at least 0. The
     * callback overwrites them from every successful list response.
     */
    private int totalList=-1,pageNo=-1;

    @Override
    public void onCreat() {
       // Registers with null as the third argument; onDestory removes it with the same TAG, this
       // and null.
       LiveDataBusController.getInstance().addRegister(TAG,this,null);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // The base class teardown runs before the bus registration is dropped.
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
    }

    /**
     * 开始查询设备列表
     */
    public void getDeviceList(){
        // Starting again from page 1 clears the controller's shared data first; totalList and
        // pageNo are not reset here and keep their values until the next reply overwrites them.
        DeviceListController.getInstance().clearShared();
        // Drops any refresh posted by handleMessage, so a pending 69641 does not start a second
        // fetch right after this one.
        handler.removeCallbacksAndMessages(null);
        // The pooled object travels as msg.obj and comes back as message.obj in CallBack, which
        // reads the reply from its Bundle under "success_msg" or "error_msg".
        ParcelablePoolObject parcelablePoolObject = Model.peekInstance().getPoolObject();
        Bundle bundle= parcelablePoolObject.getData();
        //构建设备获取请求体
        AliyunIoTRequest aliyunIoTRequest = new AliyunIoTRequest();
        aliyunIoTRequest.setPath("/uc/listBindingByAccount");
        aliyunIoTRequest.setAPIVersion("1.0.8");
        aliyunIoTRequest.setScheme(Scheme.HTTPS);
        aliyunIoTRequest.setAuthType("iotAuth");
        aliyunIoTRequest.getParams().put("isSubDevice", false);
        aliyunIoTRequest.getParams().put("pageNo", 1);
        // The first request asks for up to 128 devices in one page. Later pages use the same page
        // size, so the page count in getDeviceListNext() is based on 128 as well.
        aliyunIoTRequest.getParams().put("pageSize", 128);
        bundle.putParcelable("AliyunIoTRequest", aliyunIoTRequest);
        // what 65542 is the value CallBack switches on for this reply; there arg1 0 is treated as
        // success and any other value as an error.
        Message msg = Message.obtain(null, 65542, 1, 0, parcelablePoolObject);//开始请求
        Model.peekInstance().requestAliyun(msg,this);
        // The flag is set to true once the request is posted; in this class only an empty device
        // list in CallBack sets it back to false.
        DeviceListController.getInstance().setDeviceListRequestFail(true);
    }

    /**
     * 获取下一页设备
     * @return 是否发起了下一页的请求
     */
    public boolean getDeviceListNext(){
        // Paging stops once the page count, rounded up, is no longer greater than pageNo. A
        // remainder smaller than 128 still adds a page.
        if(((totalList+127)/128)<=pageNo)return false;
        // Reached only while the rounded-up page count exceeds pageNo. With totalList 300 and
        // pageNo 2, (300+127)/128 is 3 and 3 <= 2 is false, so page 3 is requested; once that
        // reply sets pageNo to 3, the next call returns false.
        ParcelablePoolObject parcelablePoolObject = Model.peekInstance().getPoolObject();
        Bundle bundle= parcelablePoolObject.getData();
        //构建设备获取请求体
        AliyunIoTRequest aliyunIoTRequest = new AliyunIoTRequest();
        aliyunIoTRequest.setPath("/uc/listBindingByAccount");
        aliyunIoTRequest.setAPIVersion("1.0.8");
        aliyunIoTRequest.setScheme(Scheme.HTTPS);
        aliyunIoTRequest.setAuthType("iotAuth");
        aliyunIoTRequest.getParams().put("isSubDevice", false);
        // This requests the page after the loaded one. The next successful response then
        // replaces pageNo with the page number the server reports.
        aliyunIoTRequest.getParams().put("pageNo", pageNo+1);
        aliyunIoTRequest.getParams().put("pageSize", 128);
        bundle.putParcelable("AliyunIoTRequest", aliyunIoTRequest);
        Message msg = Message.obtain(null, 65542, 1, 0, parcelablePoolObject);//开始请求
        // Unlike getDeviceList, this clears no shared data, removes no handler messages and leaves
        // the request-fail flag alone.
        Model.peekInstance().requestAliyun(msg,this);
        return true;
    }


    @Override
    public void CallBack(Message message) {
        // Every reply must carry the ParcelablePoolObject that was sent with its request; the cast
        // and getData run before the switch, for every what value.
        ParcelablePoolObject poolObject = (ParcelablePoolObject) message.obj;
        Bundle bundle=poolObject.getData();
        switch (message.what){
            case 65542://处理阿里云接口返回
                switch (message.arg1){
                    case 0:
                        AliyunIoTResponse aliyunIoTResponse = bundle.getParcelable("success_msg");
                        // The data string is parsed with fastjson; if that yields null, none of
                        // the state below changes, but the bus message after this switch is still
                        // sent.
                        DeviceInfoHasPageResultBean deviceInfoHasPageResultBean = JSON.parseObject(aliyunIoTResponse.getData(),DeviceInfoHasPageResultBean.class);
                        if(deviceInfoHasPageResultBean!=null){
                            // Both paging fields take the server's own figures, so
                            // getDeviceListNext works from what the server reports, not from what
                            // was asked for.
                            totalList =deviceInfoHasPageResultBean.total;
                            pageNo = deviceInfoHasPageResultBean.pageNo;
                            Map<String,DeviceInfoBean> deviceMap=new HashMap<>();
                            if(deviceInfoHasPageResultBean.data!=null){
                                for(DeviceInfoBean deviceInfoBean:deviceInfoHasPageResultBean.data){
                                    // The map is keyed by device id, so two entries with the same
                                    // id leave only the later one.
                                    deviceMap.put(deviceInfoBean.getDeviceId(),deviceInfoBean);
                                }
                            }
                            // The map from this reply is handed over before the checks below, so
                            // even an empty map is set first and then cleaned.
                            DeviceListController.getInstance().setDeviceMap(deviceMap);
                            // For an empty page the fail flag is set to false, the stored map is
                            // cleaned and the view is sent 65542 with arg1 1.
                            if(deviceMap.size()==0){//没有设备
                                DeviceListController.getInstance().setDeviceListRequestFail(false);
                                DeviceListController.getInstance().cleanDeviceMap();
                                MessageToView(Message.obtain(null,65542,1,0));
                            }
                            else if(!DeviceListController.getInstance().getOurDeviceMap(deviceMap)){//有设备但未能取得我们的设备
                                // Reached when the map has devices but getOurDeviceMap returns
                                // false: the view gets the same 65542 arg1 1 message as for an
                                // empty list, plus a network-error toast. When it returns true,
                                // nothing goes to the view from here.
                                DeviceListController.getInstance().cleanDeviceMap();
                                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.network_error));
                                MessageToView(Message.obtain(null,65542,1,0));
                            }
                        }
                        break;
                    // On an error the reply message goes to the view unchanged, followed by a
                    // failure toast.
                    default://AILYUN错误
                        MessageToView(message);
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.failed_get_device_list));
                        break;
                }
                // Sent after every 65542 reply, success or error, as what 69632 with arg1 0.
                LiveDataBusController.getInstance().sendBusMessage("DeviceFirstEditNameFragment", Message.obtain(null, 69632, 0,0));
                break;
            case 65545:
                // This branch and the three group branches send 65593 first, with the request's
                // what value in arg1; here it pairs with the 65592 message that editDeviceName
                // sends.
                MessageToView(Message.obtain(null, 65593,message.what,0));
                switch (message.arg1){
                    case 0:{
                        // The reply is matched to a device by reading iotId and nickName back from
                        // the request stored in the same Bundle, so the local bean takes the name
                        // that was sent. An unknown iotId skips the update, but the view still
                        // gets the message.
                        AliyunIoTRequest aliyunIoTRequest = bundle.getParcelable("AliyunIoTRequest");
                        String iotId = (String) aliyunIoTRequest.getParams().get("iotId");
                        DeviceInfoBean deviceInfoBean= DeviceListController.getInstance().getDeviceInfoBean(iotId);
                        if(deviceInfoBean!=null){
                            deviceInfoBean.setDeviceNickName((String) aliyunIoTRequest.getParams().get("nickName"));
                        }
                        MessageToView(message);
                    }
                    break;
                    default:
                        // error_msg may be a String or an AliyunIoTResponse; any other type, or no
                        // value, shows no toast, and the message is forwarded either way.
                        Object localizedMsg = bundle.get("error_msg");
                        if(localizedMsg instanceof  String){
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) localizedMsg);
                        }else if(localizedMsg instanceof  AliyunIoTResponse){
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) localizedMsg).getLocalizedMsg());
                        }
                        MessageToView(message);
                        break;

                }
                break;
            case 65556:
                switch (message.arg1){
                    case 0:
                        AliyunIoTResponse aliyunIoTResponse=(AliyunIoTResponse)bundle.getParcelable("success_msg");
                        // On success one device, parsed from the data string, is added to the
                        // controller and no message goes to the view; only the error path forwards
                        // the message.
                        DeviceInfoBean infoBean = JSON.parseObject(aliyunIoTResponse.getData(),DeviceInfoBean.class);
                        DeviceListController.getInstance().addDeviceInfoBean(infoBean);
                        break;
                    default:
                            Object localizedMsg = bundle.get("error_msg");
                            if(localizedMsg instanceof  String){
                                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) localizedMsg);
                            }
                            else if(localizedMsg instanceof  AliyunIoTResponse){
                                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) localizedMsg).getLocalizedMsg());
                            }
                        MessageToView(message);
                        break;
                }
                break;

            // The success case for 65552 does nothing, and other arg1 values fall through to the
            // break.
            case 65552:
                switch (message.arg1){
                    case 0:
                        break;
                }
                break;
            case 66816:
                MessageToView(Message.obtain(null, 65593,message.what,0));
                switch (message.arg1){
                    case 0:
                        // On success the view gets what 66816 with the DeviceGroupInfo as obj; on
                        // error it gets error_code as arg2 and error_msg as obj.
                        DeviceGroupInfo deviceGroupInfo = (DeviceGroupInfo) bundle.get("success_msg");
                        MessageToView(Message.obtain(null, message.what,message.arg1,0,deviceGroupInfo));
                        break;
                    default:
                        Object error_msg= bundle.get("error_msg");
                        int error_code =bundle.getInt("error_code");
                        MessageToView(Message.obtain(null, message.what,message.arg1,error_code,error_msg));
                        if(error_msg instanceof  String){
                        }
                        break;
                }
                break;
            case 66817:
                MessageToView(Message.obtain(null, 65593,message.what,0));
                switch (message.arg1){
                    case 0:
                        MessageToView(Message.obtain(null, message.what,message.arg1,0));
                        break;
                    default:
                        // A failed change reports error_code as arg2; Bundle.getInt gives 0 when
                        // the key is absent.
                        MessageToView(Message.obtain(null, message.what,message.arg1,bundle.getInt("error_code")));
                        break;
                }
                break;
            case 66818:
                MessageToView(Message.obtain(null, 65593,message.what,0));
                switch (message.arg1){
                    case 0:
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.device_group_string13));
                            // After a delete succeeds the group list is fetched again, so the view
                            // gets a fresh 66816 result.
                            getDeviceGroup(true);
                        break;
                    default:
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.device_group_string12));
                        break;
                }
                break;
        }
    }

    /**
     * 修改设备名字
     * @param iotId
     * @param NickName
     */
    public void editDeviceName(String iotId,String NickName){
        // The controller is given this as the callback. The 65592 message sent next carries 65545,
        // the what value whose reply CallBack handles by renaming the local device.
        DeviceListController.getInstance().editDeviceName(iotId,NickName,this);
        MessageToView(Message.obtain(null,65592,65545,0));
    }

    /**
     * 请求分享规则
     * @param mainId
     */
    public void requestShareRule(String mainId){
        try{
            JSONArray jsonArray=new JSONArray();
            JSONObject json=new JSONObject();
            json.put("mainId",mainId);
            jsonArray.put(json);
            // The array always holds the one object just added, so the length check passes
            // whenever put succeeds.
            if(jsonArray.length()>0){
                DeviceListController.getInstance().getDeviceShareRule(UserInfoController.getInstance().getUserInfoBean().getUserId(),UserInfoController.getInstance().getUserInfoBean().getToken(),jsonArray);
            }
        } catch (JSONException e) {
            // A JSONException while building the object is only printed, and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * 处理通用定时器消息
     * @param msg
     * @return
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Only what 69641 is acted on, and false is returned for every message.
        switch (msg.what){
            case 69641://设备在线刷新
                handler.removeCallbacksAndMessages(null);
                // Each 69641 replaces any pending refresh with one due in 60000 ms, that is one
                // minute. The inner handler then calls getDeviceList, which posts no new refresh,
                // so each further refresh needs another 69641 here.
                handler.sendMessageDelayed(Message.obtain(null,msg.what),60000L);//1分钟后刷新一次设备列表
                break;
        }
        return false;
    }
    /**
     * 获取设备分组信息
     */
    public void getDeviceGroup(boolean userDialog){
        try {
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            Bundle bundle=poolObject.getData();
            // User info is read directly; any exception in this try, including missing user info,
            // ends the call with no request and no message to the view.
            String userId= UserInfoController.getInstance().getUserInfoBean().getUserId();
            String token= UserInfoController.getInstance().getUserInfoBean().getToken();
            long paseTime=System.currentTimeMillis() / 1000L;
            JSONObject jsonObject=new JSONObject();
            ArrayList<String> list = new ArrayList<>();
            list.add(userId);
            list.add(token);
            list.add(StringConstantResource.APP_VENDOR);
            list.add(paseTime+"");
            // The hash input is userId, token, vendor and the time in seconds, in that order; the
            // body repeats these four values beside the state and encode derived from them.
            ParameterVerifyBean parameterVerifyBean=EncryptionUtil.httParameterMd5(list);
            jsonObject.put("userId",userId);
            jsonObject.put("token",token);
            jsonObject.put("vendor", StringConstantResource.APP_VENDOR);
            // The seconds value that went into the hash as text is sent here as an int.
            jsonObject.put("queryTime",(int)paseTime);
            jsonObject.put("state", parameterVerifyBean.randomIndexString);
            jsonObject.put("encode", parameterVerifyBean.md5VerifyString);
            bundle.putString("httpRequest",jsonObject.toString());
            Log.e("dbg","===getDeviceGroup=");
            Message msg = Message.obtain(null, 66816, 1, 0, poolObject);//开始请求
            // what 66816 is the group-query value CallBack switches on.
            Model.peekInstance().request(msg,this);
        } catch (Exception e) {
        }
    }

    /**
     * 设备分组变更/新增组
     */
    public void modifyDeviceGroup(List<DeviceGroupGridInfo> deviceList,String groupName,String groupId){
        try {
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            Bundle bundle=poolObject.getData();
            String userId= UserInfoController.getInstance().getUserInfoBean().getUserId();
            String token= UserInfoController.getInstance().getUserInfoBean().getToken();
            long paseTime=System.currentTimeMillis() / 1000L;
            JSONArray jsonArray=new JSONArray();
            // Each group member becomes an object with channel, mainId, subId, owned, deviceName
            // and deviceChannel; a null deviceList throws, and the call ends with nothing sent.
            for(int i=0;i<deviceList.size();i++){
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("channel",deviceList.get(i).getChannel());
                jsonObject.put("mainId",deviceList.get(i).getMainId());
                jsonObject.put("subId",deviceList.get(i).getSubId());
                jsonObject.put("owned",deviceList.get(i).getOwned());
                jsonObject.put("deviceName",deviceList.get(i).getDeviceName());
                jsonObject.put("deviceChannel",deviceList.get(i).getDeviceChannel());
                jsonArray.put(jsonObject);
            }

            JSONObject jsonObject=new JSONObject();
            ArrayList<String> list = new ArrayList<>();
            list.add(userId);
            list.add(token);
            list.add(StringConstantResource.APP_VENDOR);
            list.add(paseTime+"");
            list.add(groupName);
            // The hash input extends the base four with groupName, the member count and the member
            // array as JSON text. Two members in group "A" give [userId, token, vendor, seconds,
            // "A", "2", "[{...},{...}]"].
            list.add(deviceList.size()+"");
            list.add(jsonArray.toString());
            // An empty or null groupId is left out of both the hash input and the body, keeping
            // the two in step; a non-empty id is added last to the hash input.
            if(!TextUtils.isEmpty(groupId)){
                list.add(groupId);
            }
            ParameterVerifyBean parameterVerifyBean=EncryptionUtil.httParameterMd5(list);
            jsonObject.put("userId",userId);
            jsonObject.put("token",token);
            jsonObject.put("vendor", StringConstantResource.APP_VENDOR);
            jsonObject.put("queryTime",(int)paseTime);
            jsonObject.put("state", parameterVerifyBean.randomIndexString);
            jsonObject.put("encode", parameterVerifyBean.md5VerifyString);
            if(!TextUtils.isEmpty(groupId)){
                jsonObject.put("groupId",groupId);
            }
            jsonObject.put("groupName",groupName);
            // chanNum is the member count, the same number that was hashed as text above.
            jsonObject.put("chanNum",deviceList.size());
            jsonObject.put("deviceList",jsonArray);
            bundle.putString("httpRequest",jsonObject.toString());
            Log.e("dbg","===modifyDeviceGroup=");
            Message msg = Message.obtain(null, 66817, 1, 0, poolObject);//开始请求
            Model.peekInstance().request(msg,this);
            // The view gets the start message only after the request is posted; an exception
            // earlier means neither the request nor 65592 is sent.
            MessageToView(Message.obtain(null,65592,66817,0));
        } catch (Exception e) {
        }
    }

    /**
     * 设备分组删除组
     */
    public void deleteDeviceGroup(String groupId){
        try {
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            Bundle bundle=poolObject.getData();
            String userId= UserInfoController.getInstance().getUserInfoBean().getUserId();
            String token= UserInfoController.getInstance().getUserInfoBean().getToken();
            JSONObject jsonObject=new JSONObject();
            JSONArray jsonArray=new JSONArray();
            // The single id is wrapped in an array, whose JSON text is the fifth hash input and is
            // also sent as groupIds.
            jsonArray.put(groupId);
            ArrayList<String> list = new ArrayList<>();
            list.add(userId);
            list.add(token);
            list.add(StringConstantResource.APP_VENDOR);
            list.add(System.currentTimeMillis() / 1000L+"");
            list.add(jsonArray.toString());
            ParameterVerifyBean parameterVerifyBean=EncryptionUtil.httParameterMd5(list);
            jsonObject.put("userId",userId);
            jsonObject.put("token",token);
            jsonObject.put("vendor", StringConstantResource.APP_VENDOR);
            jsonObject.put("queryTime",(int)(System.currentTimeMillis() / 1000L));
            jsonObject.put("state", parameterVerifyBean.randomIndexString);
            jsonObject.put("encode", parameterVerifyBean.md5VerifyString);
            jsonObject.put("groupIds",jsonArray);
            bundle.putString("httpRequest",jsonObject.toString());
            Log.e("dbg","===deleteDeviceGroup=");
            Message msg = Message.obtain(null, 66818, 1, 0, poolObject);//开始请求
            Model.peekInstance().request(msg,this);
            MessageToView(Message.obtain(null,65592,66818,0));
        } catch (Exception e) {
        }

    }

    /**
     * 查询本地数据库I8H设备信息
     */
    public void getI8HDeviceList(){
        // Without user info the query uses "0" as the user id.
        IPDirectConnectionController.getInstance().querySqlI8HDeviceInfo(UserInfoController.getInstance().getUserInfoBean()==null?"0":UserInfoController.getInstance().getUserInfoBean().getUserId());
    }

    @Override
    public void onPause() {

    }
    @Override
    public void onResume() {

    }

    /**
     * The no-argument Handler uses the Looper of the thread that creates the presenter, so
     * getDeviceList runs on that thread.
     */
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Reached through the delayed message posted in handleMessage; getDeviceList first
                // clears this handler's queue.
                case 69641://设备在线刷新
                    getDeviceList();
                    break;
            }
        }
    };
}
