/*
 * Sends device-setting requests for a live-view screen to a cloud IoT service and turns the
 * replies into messages for the view. Most public methods build a JSON request, often a
 * Gson-serialised bean re-parsed into an org.json JSONObject, and pass it to
 * DeviceListController.aliyunService under a numeric code; CallBack later receives the reply with
 * that code in Message.what. Many request methods also post a 65592 message carrying their code to
 * the view, and the matching CallBack case posts 65593 with the same code before handling the
 * result. State carried between calls: ability and video-effect answers cached in DB per user and
 * device, the last OSD reading in mOSDBean, channel data in mChannelListInfoBean, and the
 * ability-request status.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.AliyunServiceQueryBean;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.Cruise;
import com.ml.yunmonitord.model.CruiseListBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DeviceInfoHasPageResultBean;
import com.ml.yunmonitord.model.DriveSetBean;
import com.ml.yunmonitord.model.LightConfigResultBean;
import com.ml.yunmonitord.model.LiveViewAbilityBean;
import com.ml.yunmonitord.model.MirrorFlipbean;
import com.ml.yunmonitord.model.OSDBean;
import com.ml.yunmonitord.model.OSDPayloadBean;
import com.ml.yunmonitord.model.ParameterVerifyBean;
import com.ml.yunmonitord.model.TransControlV2Bean;
import com.ml.yunmonitord.model.TransControlV2DataBean;
import com.ml.yunmonitord.model.TransControlV2NVRBean;
import com.ml.yunmonitord.model.VideoeffectBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.util.EncryptionUtil3;
import com.ml.yunmonitord.util.OSDUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own HttpResultCallBack: every request method passes this as the listener, so all
 * replies come back through CallBack on this instance.
 */
public class MediaPlayFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {

    /**
     * Last OSD state known to the view: assigned only by a successful 65673 reply, then patched in
     * place by 65674 replies and reposted at the start of getOSDInfo.
     */
    private OSDBean mOSDBean;//osd的bean
    /**
     * Ability set of the current device, filled from the DB cache in getDeviceAbilityList or from
     * a successful 65570 reply.
     */
    private LiveViewAbilityBean liveViewAbilityBean;
    /**
     * Progress of the ability request; written only by getDeviceAbilityList and by CallBack case
     * 65570.
     */
    private RequestAbilityStatus nowRequestAbilityStatus = RequestAbilityStatus.NO_REQUEST;
    /**
     * START_REQUEST remains after getDeviceAbilityList returns only when a cached row with empty
     * content passes the freshness test, because then neither later assignment runs.
     */
    public enum RequestAbilityStatus {
        START_REQUEST, REQUESTING, NO_REQUEST
    }

    /**
     * Nothing is prepared on create; requests are issued on demand by the public methods.
     */
    @Override
    public void onCreat() {

    }

    @Override
    public void onDestory() {
        super.onDestory();
    }

    //获取单摄像机的能力集
    public void getDeviceAbilityList(String deviceId){
        // The status goes to START_REQUEST, then to NO_REQUEST if a cached
        // 'service_LiveViewAbility' row with content exists (its JSON is parsed into
        // liveViewAbilityBean at once), then to REQUESTING whenever a network request is sent.
        // Case 65570 in CallBack resets it to NO_REQUEST when the reply arrives, so
        // getNowRequestAbilityStatus reports REQUESTING only while a reply is outstanding.
        nowRequestAbilityStatus = RequestAbilityStatus.START_REQUEST;
        AliyunServiceQueryBean aliyunServiceQueryBean = DB.getInstance().
                queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), deviceId,"service_LiveViewAbility");
        if(aliyunServiceQueryBean != null
                && !TextUtils.isEmpty(aliyunServiceQueryBean.getContent())){
            liveViewAbilityBean = new Gson().fromJson(aliyunServiceQueryBean.getContent(), LiveViewAbilityBean.class);
            nowRequestAbilityStatus = RequestAbilityStatus.NO_REQUEST;
        }
        // A request under code 65570 goes out when there is no cached row or when the row's stored
        // time, parsed as milliseconds, is more than 1 ms before now; so a cached row normally
        // gives an immediate value and the reply then overwrites both the field and the DB row.
        if(aliyunServiceQueryBean == null || (System.currentTimeMillis() - Long.parseLong(aliyunServiceQueryBean.getTime())) > 1){
            DeviceListController.getInstance().aliyunService(65570, deviceId, "LiveViewAbility",null,this);
            nowRequestAbilityStatus = RequestAbilityStatus.REQUESTING;
        }
    }
    /**
     * Returns null until either the database cache or a successful 65570 reply has filled the
     * field.
     */
    public LiveViewAbilityBean getLiveViewAbilityBean(){
        return liveViewAbilityBean;
    }

    //获取摄像效果
    public  void getColorInfo(String deviceId){
        // Works like the ability lookup: a cached 'service_VideoEffect' row is posted to the view
        // at once as message 35 with a VideoeffectBean, and a read request follows under the same
        // freshness test.
        Gson mGson =  new Gson();
        AliyunServiceQueryBean aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), deviceId,"service_VideoEffect");
        if(aliyunServiceQueryBean != null && !TextUtils.isEmpty(aliyunServiceQueryBean.getContent())){
            MessageToView(Message.obtain(null, 35,mGson.fromJson(aliyunServiceQueryBean.getContent(),VideoeffectBean.class)));
        }
        if(aliyunServiceQueryBean == null || (System.currentTimeMillis() - Long.parseLong(aliyunServiceQueryBean.getTime())) > 1){
            // The read request is the bean with all four values zero plus Method 1, sent under
            // code 35; case 35 in CallBack stores the reply and posts it to the view only when
            // arg2 is 1.
            VideoeffectBean videoeffectBean = new VideoeffectBean(0,0,0,0);
            String aliyunString = mGson.toJson(videoeffectBean);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(aliyunString);
                jsonObject.put("Method",1);
                DeviceListController.getInstance().aliyunService(35, deviceId, "VideoEffect",jsonObject,this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //从服务器申请色彩模式
    public void changeColour(String deviceId, int Brigthness, int Hue, int Contrast, int Saturation) {
        // Sends the four values with Method 2 under the same code 35 as the read, then posts 65592
        // carrying 35, which case 35 answers with 65593 whether the call succeeded or not.
        VideoeffectBean videoeffectBean = new VideoeffectBean(Brigthness,Hue,Contrast,Saturation);
        Gson mGson =  new Gson();
        String aliyunString = mGson.toJson(videoeffectBean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(aliyunString);
            jsonObject.put("Method",2);
            DeviceListController.getInstance().aliyunService(35, deviceId, "VideoEffect",jsonObject,this);
            MessageToView(Message.obtain(null, 65592,35,0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //遥控器摄像机转动
    public  void onRemoteListener(String deviceId,int value,int speed,int presetIndex){
        try {
            JSONObject jsonObject = new JSONObject();
            // Commands 115, 116 and 117 carry a preset index under the key 'PersetIndex' instead
            // of a speed; every other command carries 'Speed'. CallBack cases 36 and 37 show an
            // error toast only for these three commands, so failed plain movement commands produce
            // no message.
            if(value != 115  &&  value != 116 && value != 117){
                jsonObject.put("Cmd",value);
                jsonObject.put("Speed", speed);
            }else{
                jsonObject.put("Cmd",value);
                jsonObject.put("PersetIndex", presetIndex);
            }
            // Sent under code 36; the reply is handled by the shared 36/37 case, which posts
            // nothing to the view.
            DeviceListController.getInstance().aliyunService(36, deviceId, "PtzControl",jsonObject,this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     获取补光模式
     */
    public void LightConfig(String deviceId,int Method) {
        // Reads the fill-light setting under code 65641 with Method passed through as given; a
        // successful reply is posted to the view as a LightConfigResultBean and a failure shows a
        // toast.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Method",Method);
            DeviceListController.getInstance().aliyunService(65641, deviceId, "LightConfig",jsonObject,this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //设置补光模式
    public void LightConfigSet(String deviceId,int Method,String LightType,int IcrLightMode,int IcrLightAue,LightConfigResultBean.DayNightMode DayNightMode) {
        // Writes the fill-light setting under code 65648, a different code from the read, so
        // CallBack answers with a success toast instead of a data message. DayNightMode is
        // serialised with fastjson and re-parsed into an org.json object so it nests as an object
        // rather than as a quoted string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Method",Method);
            jsonObject.put("LightType", LightType);
            jsonObject.put("IcrLightMode", IcrLightMode);
            jsonObject.put("IcrLightAue", IcrLightAue);
            jsonObject.put("DayNightMode", new JSONObject(JSON.toJSONString(DayNightMode)));
            DeviceListController.getInstance().aliyunService(65648, deviceId, "LightConfig",jsonObject,this);
            MessageToView(Message.obtain(null, 65592,65648,0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取镜像模式
    public void getMirrorFlip(String deviceId, int Method) {
        // Mirror read and write both go to the 'LightConfig' service under code 65667; case 65667
        // tells them apart by arg2, posting the MirrorFlipbean to the view when arg2 is 1 and
        // otherwise showing a success toast and sending 65669.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Method",Method);
            DeviceListController.getInstance().aliyunService(65667, deviceId, "LightConfig",jsonObject,this);
            MessageToView(Message.obtain(null, 65592,65667,0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    //设置镜像模式
    public void setMirrorFlip(String deviceId , MirrorFlipbean mirrorFlipbean, int Method) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Method",Method);
            // Only MinorMode is taken from the bean; the rest of the request is the Method value.
            jsonObject.put("MinorMode", mirrorFlipbean.getMinorMode());
            DeviceListController.getInstance().aliyunService(65667, deviceId, "LightConfig",jsonObject,this);
            MessageToView(Message.obtain(null, 65592,65667,0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取所有联动
    public void getAlarmSupport(String deviceId, String IOTAlarmSupport, String payload, int payloadLen, int methodName) {
        // Wraps a device-side request in the TransControlv2 envelope: TransType 1, Opt 1 here
        // (setAlarmOnOff uses Opt 0), PayloadType 0, with the caller supplying TransUrl, the
        // payload string and its length. The reply arrives in CallBack under methodName, so the
        // code chosen by the caller decides which case handles it; a code with no case falls to
        // default and is dropped.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TransType",1);
            jsonObject.put("Opt",1);
            jsonObject.put("TransUrl", IOTAlarmSupport);
            jsonObject.put("PayloadType",0);
            jsonObject.put("PayloadLen", payloadLen);
            jsonObject.put("Payload",payload);
            Log.e("wy","==getAlarmSupport="+jsonObject.toString());
            DeviceListController.getInstance().aliyunService(methodName, deviceId, "TransControlv2",jsonObject,this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //设置所有联动
    public void setAlarmOnOff(String deviceId, String IOTAlarmSupport, String payload, int payloadLen, int methodName) {
        // Same envelope as getAlarmSupport with Opt 0, and it also posts 65592 with methodName; a
        // 65593 answer follows only if CallBack has a case for that code that sends one.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TransType",1);
            jsonObject.put("Opt",0);
            jsonObject.put("TransUrl", IOTAlarmSupport);
            jsonObject.put("PayloadType",0);
            jsonObject.put("PayloadLen", payloadLen);
            jsonObject.put("Payload",payload);
            Log.e("wy","==setAlarmOnOff="+jsonObject.toString());
            DeviceListController.getInstance().aliyunService(methodName, deviceId, "TransControlv2",jsonObject,this);
            MessageToView(Message.obtain(null, 65592, methodName,0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取通道数
    private ChannelListInfoBean mChannelListInfoBean;
    /**
     * Requests the channel list with Mode 0 under code 65586. The put has its own try, so the
     * request is still sent with an empty object if it throws. A successful reply is stored in
     * mChannelListInfoBean by CallBack before being posted to the view.
     */
    public void getChannelInfo(String deviceId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Mode",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DeviceListController.getInstance().aliyunService(65586,deviceId,"ChannelStatus",jsonObject,this);
    }

    //查看云存储是否开通
    public void queryHasCloud(String deviceName){
        // This goes through Model.request as an HTTP call rather than through aliyunService: the
        // request JSON is stored under 'httpRequest' in the pooled object's bundle and sent as
        // message 1048688 with arg1 1. The view then gets 65592 carrying 1048688, answered by
        // 65593 in case 1048688.
        try{
            ParcelablePoolObject parcelablePoolObject = Model.peekInstance().getPoolObject();
            Bundle bundle = parcelablePoolObject.getData();
            JSONObject jsonObject = new JSONObject();
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("YOUR_APP_KEY");
            arrayList.add(deviceName);
            arrayList.add(UserInfoController.getInstance().getUserInfoBean().getUserId());
            //生成加密字段
            ParameterVerifyBean verifyBean = EncryptionUtil3.httParameterMd5(arrayList);
            //生成需要发送的json格式字符串
            jsonObject.put("appKey","YOUR_APP_KEY");
            jsonObject.put("deviceName",deviceName);
            jsonObject.put("userId",UserInfoController.getInstance().getUserInfoBean().getUserId());
            // 'random' and 'sign' come from EncryptionUtil3.httParameterMd5 over the list built
            // above (app key, device name, user id, in that order), so the appKey, deviceName and
            // userId placed in the JSON must stay equal to those list entries.
            jsonObject.put("random",verifyBean.randomIndexString);
            jsonObject.put("sign", verifyBean.md5VerifyString);
            bundle.putString("httpRequest", jsonObject.toString());
            //发送请求
            Message message = Message.obtain(null, 1048688,1,0,parcelablePoolObject);
            Model.peekInstance().request(message,this);
            MessageToView(Message.obtain(null, 65592,1048688,0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //当前能力集请求状态
    public RequestAbilityStatus getNowRequestAbilityStatus(){
        // Reports the state set by getDeviceAbilityList and reset by case 65570; it stays
        // REQUESTING if no reply ever arrives, since nothing else changes it.
        return nowRequestAbilityStatus;
    }



    //获取OSD的相关信息
    public void getOSDInfo(String deviceId,TransControlV2Bean transControlV2Bean,int methodName){
        //先显示已缓存的osd信息
        if (mOSDBean!=null){
            // The last known OSD state is posted first so the view can show it before the 65673
            // reply replaces it; on the first call mOSDBean is still null and nothing is posted
            // here.
            MessageToView(Message.obtain(null, 65673,mOSDBean));
        }
        // The caller's TransControlV2Bean is serialised by Gson and re-parsed into a JSONObject
        // because aliyunService takes org.json; the reply is routed by methodName, while the 65592
        // message always carries 65673.
        try {
            Gson mGson = new Gson();
            String aliyunString = mGson.toJson(transControlV2Bean);
            JSONObject jsonObject = new JSONObject(aliyunString);
            DeviceListController.getInstance().aliyunService(methodName, deviceId, "TransControlv2", jsonObject, this);
            MessageToView(Message.obtain(null, 65592,65673,0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //设置OSD
    public void setOSDInfo(String deviceId,TransControlV2Bean bean,int methodName){
        // The 65592 message always carries 65674 whatever methodName is. Case 65674 reads the OSD
        // flags back out of the sent request and writes them into mOSDBean, so mOSDBean must
        // already hold a successful OSD read before this is called.
        try {
            Gson mGson = new Gson();
            String aliyunString = mGson.toJson(bean);
            JSONObject jsonObject = new JSONObject(aliyunString);
            DeviceListController.getInstance().aliyunService(methodName, deviceId, "TransControlv2", jsonObject, this);
            MessageToView(Message.obtain(null, 65592,65674,0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //获取预置点
    public void getPreset(String deviceId,String TransUrl,String PayLoad,int PayLoadLen,int methodName) {
        // Preset read in the TransControlv2 envelope with Opt 1, posting 65592 with methodName
        // after the send.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TransType",1);
            jsonObject.put("Opt",1);
            jsonObject.put("TransUrl", TransUrl);
            jsonObject.put("PayloadType",0);
            jsonObject.put("PayloadLen", PayLoadLen);
            jsonObject.put("Payload", PayLoad);
            DeviceListController.getInstance().aliyunService(methodName, deviceId, "TransControlv2",jsonObject,this);
            MessageToView(Message.obtain(null, 65592,methodName,0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //设置预置点
    public void setPreset(String deviceId,String TransUrl,String PayLoad, int PayLoadLen, int methodName) {
        // Identical to getPreset except for Opt 0, which marks the write, and it posts no 65592
        // message to the view.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TransType",1);
            jsonObject.put("Opt",0);
            jsonObject.put("TransUrl", TransUrl);
            jsonObject.put("PayloadType",0);
            jsonObject.put("PayloadLen", PayLoadLen);
            jsonObject.put("Payload", PayLoad);
            DeviceListController.getInstance().aliyunService(methodName, deviceId, "TransControlv2",jsonObject,this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 云台(新接口) 删除预置点
     *
     * @param index    预置点序号
     * @param deviceId
     */
    public void deletCruise(int index, String deviceId) {
        // The deletion payload comes from OSDUtil.creatDeletCruise and is sent under 65690; case
        // 65690 reports arg1 0 with the Cruise bean when either its header code or its Result is
        // 0, and arg1 1 otherwise. deletNVRCruise uses the same code and handling, adding the
        // channel.
        TransControlV2Bean transControlV2Bean = OSDUtil.creatDeletCruise(index);
        Gson mGson = new Gson();
        String aliyunString = mGson.toJson(transControlV2Bean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(aliyunString);
            DeviceListController.getInstance().aliyunService(65690, deviceId, "TransControlv2", jsonObject, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用预置点或者设置自动扫描
     *
     * @param indexType
     * @param deviceId
     */
    public void useCruise(int indexType, String deviceId) {

        // Sent under 65693. Unlike the other cruise cases, a reply that arrives but fails the
        // header/Result check is still passed to the view with arg1 1 together with the bean.
        TransControlV2Bean transControlV2Bean = OSDUtil.creatUseCruise(indexType);
        Gson mGson = new Gson();
        String aliyunString = mGson.toJson(transControlV2Bean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(aliyunString);
            DeviceListController.getInstance().aliyunService(65693, deviceId, "TransControlv2", jsonObject, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取预置点信息
     *
     * @param string
     * @param deviceId
     */
    public void getCruise(int string, String deviceId) {
        // The 65592 message is posted only when aliyunService returns true, so the view is not
        // told a read started when it returns false. Case 65689 answers with 65593 and then 65689
        // carrying the CruiseListBean with arg1 0, or arg1 1 and no object when the call failed or
        // the list is null.
        TransControlV2Bean transControlV2Bean = OSDUtil.creatCruise(string);
        Gson mGson = new Gson();
        String aliyunString = mGson.toJson(transControlV2Bean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(aliyunString);
            if (DeviceListController.getInstance().aliyunService(65689, deviceId, "TransControlv2", jsonObject, this)) {
                MessageToView(Message.obtain(null, 65592, 65689, 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 添加预置点
     *
     * @param i          当前操作码
     * @param nPresetNum 预置点序号
     * @param cDomeNam   名称
     * @param deviceId   设备id
     */
    public void addCruise(int i, int nPresetNum, String cDomeNam, String deviceId) {
        // Adds a preset under 65692 with the operation code i, preset number and name passed to
        // OSDUtil.creatAddCruise; case 65692 judges success as case 65690 does, by header code 0
        // or Result 0.
        TransControlV2Bean transControlV2Bean = OSDUtil.creatAddCruise(i, nPresetNum, cDomeNam);
        Gson mGson = new Gson();
        String aliyunString = mGson.toJson(transControlV2Bean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(aliyunString);
            DeviceListController.getInstance().aliyunService(65692, deviceId, "TransControlv2", jsonObject, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取NVR预置点信息
    public void getNVRCruise(int i, String deviceId, int CH) {
        // Same flow as getCruise, but the payload is a TransControlV2NVRBean that also names the
        // channel CH; replies share case 65689 with the single-camera read.
        TransControlV2NVRBean nvrtransControlV2Bean = OSDUtil.creatNVRCruise(i, CH);
        Gson mGson = new Gson();
        String aliyunString = mGson.toJson(nvrtransControlV2Bean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(aliyunString);
            if (DeviceListController.getInstance().aliyunService(65689, deviceId, "TransControlv2", jsonObject, this)) {
                MessageToView(Message.obtain(null, 65592, 65689, 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //添加NVR预置点
    public void addNVRCruise(int i, int nPresetNum, String cDomeNam, String deviceId, int CH) {
        // Shares code 65692 and its case with addCruise; only the payload builder differs, by the
        // channel.
        TransControlV2NVRBean nvrtransControlV2Bean = OSDUtil.creatNVRAddCruise(i, nPresetNum, cDomeNam, CH);
        Gson mGson = new Gson();
        String aliyunString = mGson.toJson(nvrtransControlV2Bean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(aliyunString);
            DeviceListController.getInstance().aliyunService(65692, deviceId, "TransControlv2", jsonObject, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //使用NVR预置点或者设置自动扫描
    public void useNVRCruise(int indexType, String deviceId, int index, int CH) {
        // Shares code 65693 with useCruise; index selects the preset and CH the channel.
        TransControlV2NVRBean nvrtransControlV2Bean = OSDUtil.creatNVRUseCruise(indexType, index, CH);
        Gson mGson = new Gson();
        String aliyunString = mGson.toJson(nvrtransControlV2Bean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(aliyunString);
            DeviceListController.getInstance().aliyunService(65693, deviceId, "TransControlv2", jsonObject, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //删除NVR预置点
    public void deletNVRCruise(int index, String deviceId, int CH) {
        // Shares code 65690 with deletCruise; replies are indistinguishable from single-camera
        // deletions in CallBack.
        TransControlV2NVRBean nvrtransControlV2Bean = OSDUtil.creatNVRDeletCruise(index, CH);
        Gson mGson = new Gson();
        String aliyunString = mGson.toJson(nvrtransControlV2Bean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(aliyunString);
            DeviceListController.getInstance().aliyunService(65690, deviceId, "TransControlv2", jsonObject, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取云台设置
    public void getDriveSetBean(DeviceInfoBean deviceInfoBean) {
        // Builds the TransControlv2 envelope by hand: a data bean with Ch 1, Dev 1, Type 0 and an
        // empty Data object is serialised into the payload string, and TransUrl is
        // 'frmOneKeyDriveCfg'. getDrive, startDrive and stopDrive repeat the same steps with
        // 'frmOneKeyDriveControl'.
        TransControlV2DataBean transControlV2DataBean = new TransControlV2DataBean();
        transControlV2DataBean.setCh(1);
        transControlV2DataBean.setDev(1);
        transControlV2DataBean.setType(0);
        JsonObject payload1 = new JsonObject();
        transControlV2DataBean.setData(payload1);
        TransControlV2Bean transControlV2Bean = new TransControlV2Bean();
        transControlV2Bean.setTransType(1);
        transControlV2Bean.setOpt(1);
        transControlV2Bean.setPayloadType(0);
        Gson mGson = new Gson();
        String payloadString = new Gson().toJson(transControlV2DataBean);
        // PayloadLen is String.length(), a count of UTF-16 chars; it equals the byte count here
        // because the Gson output of these keys and numbers is ASCII.
        transControlV2Bean.setPayloadLen(payloadString.length());
        transControlV2Bean.setPayload(payloadString);
        transControlV2Bean.setTransUrl("frmOneKeyDriveCfg");
        String aliyunString = mGson.toJson(transControlV2Bean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(aliyunString);
            // The reply under 65713 is forwarded to the view only when a DriveSetBean is present;
            // a failed call posts nothing, and no 65592 or 65593 is sent for this request.
            DeviceListController.getInstance().aliyunService(65713, deviceInfoBean.getDeviceId(), "TransControlv2", jsonObject, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取云台状态
    public void getDrive(DeviceInfoBean deviceInfoBean) {
        // Type 0 with empty Data reads the control state under 65717; case 65717 sends 65593 and
        // then, on success, the raw success_msg as 65717.
        TransControlV2DataBean transControlV2DataBean = new TransControlV2DataBean();
        transControlV2DataBean.setCh(1);
        transControlV2DataBean.setDev(1);
        transControlV2DataBean.setType(0);
        JsonObject payload1 = new JsonObject();
        transControlV2DataBean.setData(payload1);
        TransControlV2Bean transControlV2Bean = new TransControlV2Bean();
        transControlV2Bean.setTransType(1);
        transControlV2Bean.setOpt(1);
        transControlV2Bean.setPayloadType(0);
        Gson mGson = new Gson();
        String payloadString = new Gson().toJson(transControlV2DataBean);
        transControlV2Bean.setPayloadLen(payloadString.length());
        transControlV2Bean.setPayload(payloadString);
        transControlV2Bean.setTransUrl("frmOneKeyDriveControl");
        String aliyunString = mGson.toJson(transControlV2Bean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(aliyunString);
            DeviceListController.getInstance().aliyunService(65717, deviceInfoBean.getDeviceId(), "TransControlv2", jsonObject, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //开始启动云台
    public void startDrive(DeviceInfoBean deviceInfoBean) {
        // Type 1 with Data {"Enable":1} switches the drive on under 65715, keeping Opt 1 in the
        // envelope. Case 65715 checks the payload Result: 0 gives a success toast and forwards the
        // reply message itself to the view, anything else a failure toast.
        TransControlV2DataBean transControlV2DataBean = new TransControlV2DataBean();
        transControlV2DataBean.setCh(1);
        transControlV2DataBean.setDev(1);
        transControlV2DataBean.setType(1);
        JsonObject parame = new JsonObject();
        parame.addProperty("Enable",1);
        transControlV2DataBean.setData(parame);
        TransControlV2Bean transControlV2Bean = new TransControlV2Bean();
        transControlV2Bean.setTransType(1);
        transControlV2Bean.setOpt(1);
        transControlV2Bean.setPayloadType(0);
        Gson mGson = new Gson();
        String payloadString = new Gson().toJson(transControlV2DataBean);
        transControlV2Bean.setPayloadLen(payloadString.length());
        transControlV2Bean.setPayload(payloadString);
        transControlV2Bean.setTransUrl("frmOneKeyDriveControl");
        String aliyunString = mGson.toJson(transControlV2Bean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(aliyunString);
            DeviceListController.getInstance().aliyunService(65715, deviceInfoBean.getDeviceId(), "TransControlv2", jsonObject, this);
            MessageToView(Message.obtain(null, 65592,65715,0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //停止启动云台
    public void stopDrive(DeviceInfoBean deviceInfoBean) {
        // Enable 0 under code 65716; the reply handling in case 65716 mirrors case 65715.
        TransControlV2DataBean transControlV2DataBean = new TransControlV2DataBean();
        transControlV2DataBean.setCh(1);
        transControlV2DataBean.setDev(1);
        transControlV2DataBean.setType(1);
        JsonObject parame = new JsonObject();
        parame.addProperty("Enable",0);
        transControlV2DataBean.setData(parame);
        TransControlV2Bean transControlV2Bean = new TransControlV2Bean();
        transControlV2Bean.setTransType(1);
        transControlV2Bean.setOpt(1);
        transControlV2Bean.setPayloadType(0);
        Gson mGson = new Gson();
        String payloadString = new Gson().toJson(transControlV2DataBean);
        transControlV2Bean.setPayloadLen(payloadString.length());
        transControlV2Bean.setPayload(payloadString);
        transControlV2Bean.setTransUrl("frmOneKeyDriveControl");
        String aliyunString = mGson.toJson(transControlV2Bean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(aliyunString);
            DeviceListController.getInstance().aliyunService(65716, deviceInfoBean.getDeviceId(), "TransControlv2", jsonObject, this);
            MessageToView(Message.obtain(null, 65592,65716,0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取摄像设备下属的设备
     */
    public void getChildDevice(DeviceInfoBean deviceInfoBean) {
        // Delegates to DeviceListController.getChildDevice with this as the listener and posts
        // 65592 with 65550; case 65550 answers with 65593, stores the sorted children on the
        // controller under the iotId taken from the original request's params, and posts 65550
        // with the page result.
        DeviceListController.getInstance().getChildDevice(deviceInfoBean, this);
        MessageToView(Message.obtain(null,65592, 65550,0));

    }

    /**
     * Every reply arrives with Message.what set to the request code and arg1 0 for success; its
     * bundle carries 'success_msg' or 'error_msg' and, for some calls, the sent request under
     * 'ailyunServiceRequest'. Codes without a case fall to default and are dropped.
     */
    @Override
    public void CallBack(Message messageSend) {
        // The cast runs before the switch, so every delivered message must carry a
        // ParcelablePoolObject in obj, including code 6205 which uses nothing from it.
        ParcelablePoolObject parcelablePoolObject = (ParcelablePoolObject) messageSend.obj;
        Bundle mBundle = parcelablePoolObject.getData();

        switch (messageSend.what) {
            case 35:
                // Sent before the success check, so the 65592 posted by changeColour is answered
                // on both outcomes.
                MessageToView(Message.obtain(null, 65593,35,0));
                if (messageSend.arg1 == 0) {
                    //成功
                    Gson mGson = new Gson();
                    VideoeffectBean mVideoeffectBean = mBundle.getParcelable("success_msg");
                    String ailyunServiceRequest = mBundle.getString("ailyunServiceRequest");
                    // When arg2 is 2 the four values are taken from the request JSON that was sent
                    // and written into the reply bean, so the DB row written below holds those
                    // values; a JSON error leaves the reply's own values in place.
                    if (messageSend.arg2 == 2){
                        try {
                            JSONObject tmpJsonObject = new JSONObject(ailyunServiceRequest);
                            mVideoeffectBean.setBrigthness(tmpJsonObject.getInt("Brigthness"));
                            mVideoeffectBean.setHue(tmpJsonObject.getInt("Hue"));
                            mVideoeffectBean.setContrast(tmpJsonObject.getInt("Contrast"));
                            mVideoeffectBean.setSaturation(tmpJsonObject.getInt("Saturation"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    String result = mGson.toJson(mVideoeffectBean);
                    String iotId = mBundle.getString("iotId");
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotId, "service_VideoEffect", result);
                    // The view receives the bean only when arg2 is 1; other successful replies
                    // just refresh the DB cache that getColorInfo reads.
                    if (messageSend.arg2 == 1){
                        MessageToView(Message.obtain(null, 35, mVideoeffectBean));
                    }
                } else {
                    // error_msg is either a String, shown as is, or an AliyunIoTResponse, shown
                    // through its localised message.
                    Object opbject = mBundle.get("error_msg");
                    //失败
                    if (opbject instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) opbject);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) opbject).getLocalizedMsg());
                    }
                }
                break;
            case 36:
            case 37:
                // Only arg1 == 1 is treated as failure here, and only for the preset commands 115,
                // 116 and 117, read back from the bundle under 'cmd'.
                if (messageSend.arg1 == 1) {
                    int cmd = mBundle.getInt("cmd");
                    if (cmd == 115 || cmd == 116 ||cmd == 117) {
                        Object opbject = mBundle.get("error_msg");
                        //失败
                        if (opbject instanceof String) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) opbject);
                        } else {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) opbject).getLocalizedMsg());
                        }
                    }
                }
                break;
            case 6205:
                // Code 6205 uses no reply data; it only shows the device-offline toast.
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_offline));
                break;
            //获取摄像机下属的设备
            case 65550:
                MessageToView(Message.obtain(null, 65593,65550,0));
                if (messageSend.arg1 == 0) {//成功
                    //成功 处理成功逻辑
                    AliyunIoTResponse success_msg = mBundle.getParcelable("success_msg");
                    // success_msg's data string is parsed with fastjson into the paged result; its
                    // data list goes through Utils.childDeviceInfoBeanSort before being stored for
                    // iotId, while the view receives the whole page object.
                    DeviceInfoHasPageResultBean deviceInfoHasPageResultBean = JSON.parseObject(success_msg.getData(), DeviceInfoHasPageResultBean.class);
                    AliyunIoTRequest aliyunIoTRequest1 = mBundle.getParcelable("AliyunIoTRequest");
                    String iotId = (String) aliyunIoTRequest1.getParams().get("iotId");
                    DeviceListController.getInstance().setDeviceChild(iotId, (ArrayList<DeviceInfoBean>) Utils.childDeviceInfoBeanSort(deviceInfoHasPageResultBean.data));
                    MessageToView(Message.obtain(null, 65550, messageSend.arg1, 0, deviceInfoHasPageResultBean));
                } else {
                    Object opbject = mBundle.get("error_msg");
                    //失败
                    if (opbject instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) opbject);
                    } else if (opbject instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) opbject).getLocalizedMsg());
                    }
                    // The failure still posts 65550 with the nonzero arg1 and no object, so the
                    // view learns of the failure even when error_msg is neither type and no toast
                    // appears.
                    MessageToView(Message.obtain(null, 65550, messageSend.arg1, 0));
                }
                break;
            //能力集
            case 65570:
                // Reset on both outcomes, so a failed request also ends REQUESTING; only a success
                // replaces liveViewAbilityBean and rewrites the 'service_LiveViewAbility' row for
                // the iotId in the bundle.
                nowRequestAbilityStatus = RequestAbilityStatus.NO_REQUEST;
                if (messageSend.arg1 == 0) {
                    Gson mGson = new Gson();
                    liveViewAbilityBean = mBundle.getParcelable("success_msg");
                    String result = mGson.toJson(liveViewAbilityBean);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), mBundle.getString("iotId"), "service_LiveViewAbility", result);
                }
                break;
            case 65586:
                //首先要让他转圈的隐藏
                MessageToView(Message.obtain(null, 65593,messageSend.what,0));
                if (messageSend.arg1 == 0) {
                    mChannelListInfoBean = mBundle.getParcelable("success_msg");
                    if (mChannelListInfoBean != null){
                        for (ChannelListInfoBean.ChannelStatusBean channelStatusBean:mChannelListInfoBean.getChannelStatus()) {
                            // Names become 'CH' plus the channel number padded to two digits, with
                            // the device's own name in brackets when it has one: channel 3 named
                            // Door becomes CH03(Door), channel 12 with no name becomes CH12. The
                            // beans are changed in place, so mChannelListInfoBean keeps the
                            // formatted names.
                            String channelName = "CH" + (channelStatusBean.getChannel() < 10 ? "0" + channelStatusBean.getChannel() : channelStatusBean.getChannel()) +
                                    (TextUtils.isEmpty(channelStatusBean.getChannelName()) ? "" : "(" + channelStatusBean.getChannelName() + ")");
                            channelStatusBean.setChannelName(channelName);
                        }
                    }
                    // Posted even when the parcel was null; a failed call posts nothing beyond the
                    // 65593 above.
                    MessageToView(Message.obtain(null, 65586,0,0, mChannelListInfoBean));
                }
                break;
            //获取补光模式
            case 65641:
                if (messageSend.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65641, 0, 0, (LightConfigResultBean) mBundle.getParcelable("success_msg")));
                } else {
                    Object opbject = mBundle.get("error_msg");
                    //失败
                    if (opbject instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) opbject);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) opbject).getLocalizedMsg());
                    }
                }
                break;
            //设置补光模式
            case 65648:
                MessageToView(Message.obtain(null, 65593,65648,0));
                // Set replies produce only a toast; no data message reaches the view.
                if (messageSend.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getResources().getString(R.string.SET_SUCCESS));
                } else {
                    Object opbject = mBundle.get("error_msg");
                    //失败
                    if (opbject instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) opbject);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) opbject).getLocalizedMsg());
                    }
                }
                break;
            //镜像模式
            case 65667:
                MessageToView(Message.obtain(null, 65593,65667,0));
                if (messageSend.arg1 == 0) {
                    if (messageSend.arg2 == 1) {
                        MessageToView(Message.obtain(null, 65667, 0, 0, (MirrorFlipbean) mBundle.getParcelable("success_msg")));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getResources().getString(R.string.SET_SUCCESS));
                        MessageToView(Message.obtain(null, 65669, 0));
                    }
                } else {
                    // The failure branch reads error_msg as an AliyunIoTResponse parcel and hands
                    // it to showToastAliyunError.
                    AliyunIoTResponse errorResponse = mBundle.getParcelable("error_msg");
                    ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), errorResponse);
                }
                break;
            case 65673://osd信息
                //首先要让转圈的隐藏
                MessageToView(Message.obtain(null, 65593,65673,0));
                if (messageSend.arg1 == 0){
                    // The only assignment of mOSDBean; a failed read keeps the previous state and
                    // posts nothing after 65593.
                    mOSDBean = mBundle.getParcelable("success_msg");
                    MessageToView(Message.obtain(null, 65673, mOSDBean));
                }
                break;
            case 65674://osd设置信息
                //首先要让转圈的隐藏
                MessageToView(Message.obtain(null, 65593,65674,0));
                if(messageSend.arg1 == 0) {//成功
                    //成功 处理成功逻辑
                    OSDPayloadBean mOSDPayloadBean = mBundle.getParcelable("success_msg");
                    // Result 0 means the change was accepted: the flags are read back from the
                    // sent request, not from the reply, by unwrapping 'ailyunServiceRequest' into
                    // the envelope, its Payload string into the data bean, and Data into a
                    // JsonObject holding 'OSD'.
                    if (mOSDPayloadBean.getResult()!=null&&mOSDPayloadBean.getResult() == 0){
                        String ailyunServiceRequest = mBundle.getString("ailyunServiceRequest");
                        Gson gson = new Gson();
                        TransControlV2Bean transControlV2Bean = gson.fromJson(ailyunServiceRequest, TransControlV2Bean.class);
                        String payload = transControlV2Bean.getPayload();
                        TransControlV2DataBean transControlV2DataBean = gson.fromJson(payload, TransControlV2DataBean.class);
                        //获取要设置的osd参数
                        Object data = transControlV2DataBean.getData();
                        JsonObject jsonObject = gson.fromJson(data.toString(), JsonObject.class);
                        JsonObject osd = jsonObject.get("OSD").getAsJsonObject();
                        // Each present flag is normalised to 0 or 1. IsShowOSD and IsDisplayWeek
                        // each set both the show-OSD and display-week fields, and IsDisplayWeek is
                        // applied last, so a request with IsShowOSD 0 and IsDisplayWeek 1 leaves
                        // both fields at 1.
                        if (osd.has("IsShowChanName")){
                            int isShowChanName = osd.get("IsShowChanName").getAsInt();
                            mOSDBean.setIsShowChanName(isShowChanName==0?0:1);
                        }
                        if (osd.has("IsShowOSD")){
                            int isShowOSD = osd.get("IsShowOSD").getAsInt();
                            mOSDBean.setIsDisplayWeek(isShowOSD==0?0:1);
                            mOSDBean.setIsShowOSD(isShowOSD==0?0:1);
                        }
                        if (osd.has("IsDisplayWeek")){
                            int isDisplayWeek = osd.get("IsDisplayWeek").getAsInt();
                            mOSDBean.setIsDisplayWeek(isDisplayWeek==0?0:1);
                            mOSDBean.setIsShowOSD(isDisplayWeek==0?0:1);
                        }
                        MessageToView(Message.obtain(null, 65673, mOSDBean));
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.osd_set_succeed));
                    }else {
                        String ailyunServiceRequest = mBundle.getString("ailyunServiceRequest");
                        Gson gson = new Gson();
                        TransControlV2Bean transControlV2Bean = gson.fromJson(ailyunServiceRequest, TransControlV2Bean.class);
                        String payload = transControlV2Bean.getPayload();
                        TransControlV2DataBean transControlV2DataBean = gson.fromJson(payload, TransControlV2DataBean.class);
                        //获取要设置的osd参数
                        Object data = transControlV2DataBean.getData();
                        JsonObject jsonObject = gson.fromJson(data.toString(), JsonObject.class);
                        JsonObject osd = jsonObject.get("OSD").getAsJsonObject();
                        if (osd.has("IsShowChanName")){
                            int isShowChanName = osd.get("IsShowChanName").getAsInt();
                            mOSDBean.setIsShowChanName(isShowChanName==0?1:0);
                            MessageToView(Message.obtain(null, 65673, mOSDBean));
                        }else if (osd.has("IsShowOSD")){
                            int isShowOSD = osd.get("IsShowOSD").getAsInt();
                            mOSDBean.setIsDisplayWeek(isShowOSD==0?1:0);
                            mOSDBean.setIsShowOSD(isShowOSD==0?1:0);
                            MessageToView(Message.obtain(null, 65673, mOSDBean));
                        }else if (osd.has("IsDisplayWeek")){
                            int isDisplayWeek = osd.get("IsDisplayWeek").getAsInt();
                            mOSDBean.setIsDisplayWeek(isDisplayWeek==0?1:0);
                            mOSDBean.setIsShowOSD(isDisplayWeek==0?1:0);
                            MessageToView(Message.obtain(null, 65673, mOSDBean));
                        }
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.osd_set_fail));
                    }
                } else {
                    // A failed call is treated like a refused change when the sent request is in
                    // the bundle; without it, error_msg is shown instead and mOSDBean is left
                    // alone.
                    String ailyunServiceRequest = mBundle.getString("ailyunServiceRequest");
                    if (!TextUtils.isEmpty(ailyunServiceRequest)) {
                        Gson gson = new Gson();
                        TransControlV2Bean transControlV2Bean = gson.fromJson(ailyunServiceRequest, TransControlV2Bean.class);
                        String payload = transControlV2Bean.getPayload();
                        TransControlV2DataBean transControlV2DataBean = gson.fromJson(payload, TransControlV2DataBean.class);
                        //获取要设置的osd参数
                        Object data = transControlV2DataBean.getData();
                        JsonObject jsonObject = gson.fromJson(data.toString(), JsonObject.class);
                        JsonObject osd = jsonObject.get("OSD").getAsJsonObject();
                        if (osd.has("IsShowChanName")) {
                            int isShowChanName = osd.get("IsShowChanName").getAsInt();
                            mOSDBean.setIsShowChanName(isShowChanName == 0 ? 1 : 0);
                            MessageToView(Message.obtain(null, 65673, mOSDBean));
                        } else if (osd.has("IsShowOSD")) {
                            int isShowOSD = osd.get("IsShowOSD").getAsInt();
                            mOSDBean.setIsShowOSD(isShowOSD == 0 ? 1 : 0);
                            mOSDBean.setIsDisplayWeek(isShowOSD == 0 ? 1 : 0);
                            MessageToView(Message.obtain(null, 65673, mOSDBean));
                        } else if (osd.has("IsDisplayWeek")) {
                            int isDisplayWeek = osd.get("IsDisplayWeek").getAsInt();
                            mOSDBean.setIsShowOSD(isDisplayWeek == 0 ? 1 : 0);
                            mOSDBean.setIsDisplayWeek(isDisplayWeek == 0 ? 1 : 0);
                            MessageToView(Message.obtain(null, 65673, mOSDBean));
                        }
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.osd_set_fail));
                    } else {

                        Object opbject = mBundle.get("error_msg");
                        //失败
                        if (opbject instanceof String) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) opbject);
                        } else {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) opbject).getLocalizedMsg());
                        }
                    }
                }
                break;
            case 65689:
                //首先要让转圈的隐藏
                MessageToView(Message.obtain(null, 65593,65689,0));
                if (messageSend.arg1 == 0) {
                    // A reply whose cruise list is missing is reported with arg1 1, the same as a
                    // failed call.
                    CruiseListBean cruiseListBean = mBundle.getParcelable("success_msg");
                    if (cruiseListBean !=null && cruiseListBean.getCruise() != null){
                        MessageToView(Message.obtain(null, 65689,0,0,cruiseListBean));
                    }else {
                        MessageToView(Message.obtain(null, 65689,1,0));
                    }
                } else {
                    MessageToView(Message.obtain(null, 65689,1,0));
                }
                break;
            case 65692:
                if (messageSend.arg1 == 0) {
                    Cruise cruise2 = mBundle.getParcelable("success_msg");
                    // A cruise write counts as successful when either the header code is 0 or the
                    // top-level Result is 0, so both reply shapes are accepted; a null Header or
                    // Result on one side falls back to the other check.
                    if (cruise2!=null && ((cruise2.getHeader()!= null && cruise2.getHeader().getCode() == 0) || (cruise2.getResult()!=null && cruise2.getResult() == 0))){
                        MessageToView(Message.obtain(null, 65692,0,0,cruise2));
                    }else {
                        MessageToView(Message.obtain(null, 65692,1,0));
                    }
                } else {
                    MessageToView(Message.obtain(null, 65692,1,0));
                }
                break;
            case 65690:
                if (messageSend.arg1 == 0) {
                    Cruise cruise = mBundle.getParcelable("success_msg");
                    if (cruise!=null && ((cruise.getHeader()!= null && cruise.getHeader().getCode() == 0) || (cruise.getResult()!=null && cruise.getResult() == 0))){
                        MessageToView(Message.obtain(null, 65690,0,0,cruise));
                    }else {
                        MessageToView(Message.obtain(null, 65690,1,0));
                    }
                } else {
                    MessageToView(Message.obtain(null, 65690,1,0));
                }
                break;
            case 65693:
                if (messageSend.arg1 == 0) {
                    Cruise cruise4 = mBundle.getParcelable("success_msg");
                    if (cruise4!=null && ((cruise4.getHeader()!= null && cruise4.getHeader().getCode() == 0) || (cruise4.getResult()!=null && cruise4.getResult() == 0))){
                        MessageToView(Message.obtain(null, 65693,0,0,cruise4));
                    }else {
                        MessageToView(Message.obtain(null, 65693,1,0,cruise4));
                    }
                } else {
                    MessageToView(Message.obtain(null, 65693,1,0));
                }
                break;
            case 65713:
                if (messageSend.arg1 == 0) {
                    DriveSetBean driveSetBean = mBundle.getParcelable("success_msg");
                    if (driveSetBean != null) {
                        MessageToView(Message.obtain(null, 65713, 0, 0, driveSetBean));
                    }
                }
                break;
            case 65715:
                //首先要让他转圈的隐藏
                MessageToView(Message.obtain(null, 65593,65715,0));
                if(messageSend.arg1 == 0) {
                    //成功 处理成功逻辑
                    Object opbject =mBundle.get("success_msg");
                    OSDPayloadBean driveStartSuccess = (OSDPayloadBean) opbject;
                    // Result is unboxed through intValue; on 0 the view receives the reply message
                    // itself, with what 65715, rather than a new one.
                    if(driveStartSuccess.getResult().intValue() == 0){
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getResources().getString(R.string.SET_SUCCESS));
                        MessageToView(messageSend);
                    }else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getResources().getString(R.string.set_failed));
                    }
                } else {
                    Object opbject =mBundle.get("error_msg");
                    //失败
                    if(opbject instanceof String ){
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String)opbject);
                    }else {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), (AliyunIoTResponse) opbject);
                    }
                }
                break;

            case 65716:
                //首先要让他转圈的隐藏
                MessageToView(Message.obtain(null, 65593,65716,0));
                if(messageSend.arg1 == 0) {
                    //成功
                    OSDPayloadBean driveStopSuccess = mBundle.getParcelable("success_msg");
                    // Same check as case 65715, applied to the stop reply.
                    if(driveStopSuccess.getResult()==0){
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getResources().getString(R.string.SET_SUCCESS));
                        MessageToView(messageSend);
                    }else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getResources().getString(R.string.set_failed));
                    }
                } else {
                    Object opbject =mBundle.get("error_msg");
                    //失败
                    if(opbject instanceof String ){
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String)opbject);
                    }else {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), (AliyunIoTResponse) opbject);
                    }
                }
                break;
            case 65717:
                MessageToView(Message.obtain(null, 65593,messageSend.what,0));
                if (messageSend.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65717, 0, 0, mBundle.getParcelable("success_msg")));
                }
                break;
            // 66560 and 66561 skip the 65593 message, while 66562 and 66563 below send it first;
            // both pairs forward success_msg under their own code.
            case 66560:
            case 66561:
                if (messageSend.arg1 == 0) {
                    MessageToView(Message.obtain(null, messageSend.what, 0, 0, mBundle.getParcelable("success_msg")));
                } else {
                    Object opbject = mBundle.get("error_msg");
                    //失败
                    if (opbject instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) opbject);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) opbject).getLocalizedMsg());
                    }
                }
                break;
            case 66562:
            case 66563:
                MessageToView(Message.obtain(null, 65593,messageSend.what,0));
                if (messageSend.arg1 == 0) {
                    MessageToView(Message.obtain(null, messageSend.what, 0, 0, mBundle.getParcelable("success_msg")));
                } else {
                    Object opbject = mBundle.get("error_msg");
                    //失败
                    if (opbject instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) opbject);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) opbject).getLocalizedMsg());
                    }
                }
                break;
            //云存储是否开通
            case 1048688:
                MessageToView(Message.obtain(null, 65593,messageSend.what,0));
                if (messageSend.arg1 == 0) {
                    MessageToView(Message.obtain(null, messageSend.what, messageSend.arg1, 0, mBundle.get("success_msg")));
                } else {
                    // For this HTTP reply error_msg is taken as a String and shown directly.
                    Object opbject = mBundle.get("error_msg");
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) opbject);
                }
                break;
            case 1048722:
            case 1048724:
            case 1048726:
                MessageToView(Message.obtain(null, 65593,messageSend.what,0));
                if (messageSend.arg1 == 0) {
                    MessageToView(Message.obtain(null, messageSend.what, 0, 0, mBundle.getParcelable("success_msg")));
                } else {
                    // A failure toast appears only when error_msg holds an AliyunIoTResponse
                    // parcel; otherwise the view sees only the 65593 message.
                    AliyunIoTResponse errorResponse = mBundle.getParcelable("error_msg");
                    if (errorResponse != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), errorResponse);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lifecycle hooks do nothing, so the cached OSD, ability and channel state is kept across
     * pause and resume.
     */
    @Override
    public void onResume(){
    }
    @Override
    public void onPause(){
    }
}
