/*
 * Builds JSON requests that read or write a device channel's video encoding settings, its
 * recording plan and the child-device parameters of an NVR, and hands each one to the shared
 * IPDirectConnectionController queue. Every method wraps its fields in an envelope of Type, Dev
 * (always 1), Ch and Data. Type is 0 in the get methods and 1 in the set methods. The JSON string
 * goes into an I8HReplayRequsetBean together with the user handle, the channel and, in most
 * methods, the caller's time value. The bean is queued as a Message whose what is messageWhat, and
 * the view is then sent message 65592 carrying that same messageWhat as arg1.
 */
package com.ml.yunmonitord.presenter;

import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.model.AliyunChannelEncodeBean;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.RecordPlanBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class I8HChannelSetFragmentPresenter extends BaseFragmentPersenter {

    public static final String TAG = "I8HChannelSetFragmentPresenter" ;
    Gson mGson = new Gson() ;
    @Override
    public void onCreat() {

    }
    

    /**
     * 获取通道编码能力
     * @param userHandler
     * @param channel
     * @param messageWhat
     */
    public void getChannelEcondeAbility(long userHandler, int abilityType,int channel, int time , int messageWhat) {
        // Produces {Type:0, Dev:1, Ch:channel, Data:{AbilityType:abilityType}}; for example
        // channel 2 and abilityType 1 give Ch 2 and Data {"AbilityType":1}.
        JSONObject mJsonObjectdata = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("AbilityType", abilityType);
            mJsonObjectdata.put("Type", 0);
            mJsonObjectdata.put("Dev", 1);
            mJsonObjectdata.put("Ch", channel);
            mJsonObjectdata.put("Data", object);
        } catch (Exception e) {
            e.printStackTrace();
        }


        I8HReplayRequsetBean bean = new I8HReplayRequsetBean();
        bean.setUserHandler(userHandler);
        bean.setChannel(channel);
        bean.setContext(mJsonObjectdata.toString());
        bean.setTime(time);
        // messageWhat becomes Message.what and the bean becomes Message.obj, so the same code tags
        // the request for the controller and the notice to the view.
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, messageWhat, bean));
        // The view is told on every call, right after queuing, with what 65592, arg1 messageWhat
        // and arg2 0; this runs even when the JSON build above failed.
        MessageToView(Message.obtain(null, 65592, messageWhat,0));
    }

    /**
     * 获取通道编码配置
     * @param userHandler
     * @param channel
     * @param messageWhat
     */
    public void getChannelEcondeConfig(long userHandler, int abilityType,int channel, int time , int messageWhat) {
        // The payload is built exactly as in getChannelEcondeAbility, so the two requests differ
        // only in the messageWhat the caller passes.
        JSONObject mJsonObjectdata = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("AbilityType", abilityType);
            mJsonObjectdata.put("Type", 0);
            mJsonObjectdata.put("Dev", 1);
            mJsonObjectdata.put("Ch", channel);
            mJsonObjectdata.put("Data", object);
        } catch (Exception e) {
            e.printStackTrace();
        }


        I8HReplayRequsetBean bean = new I8HReplayRequsetBean();
        bean.setUserHandler(userHandler);
        bean.setChannel(channel);
        bean.setContext(mJsonObjectdata.toString());
        bean.setTime(time);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, messageWhat, bean));
        MessageToView(Message.obtain(null, 65592, messageWhat,0));
    }
    /**
     * 设置通道编码配置
     * @param userHandler
     * @param channel
     * @param messageWhat
     */
    public void setChannelEcondeConfig(long userHandler,int channel, int time, AliyunChannelEncodeBean requstData, int messageWhat) {
        JSONObject mJsonObjectdata = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            // time picks the Data layout. At time 1 the fields sit flat in Data and the input bit
            // goes under "Bit". Any other value, for example time 2, nests them under
            // "CompressPara", sends the input bit as "InBit" and repeats AbilityType at the top of
            // Data.
            if(time == 1){
                object.put("AbilityType", requstData.getStreamType());
                object.put("PicQuality", requstData.getPicQuality());
                object.put("VideoFrameRate", requstData.getFrameRate());
                object.put("IFrameInterval", requstData.getIFrameInterval());
                object.put("BitrateType", requstData.getBitType());
                object.put("VideoEncType", requstData.getVideoEncType());
                object.put("VideoH264Profile", requstData.getH264Profile());
                object.put("VideoBitrate", requstData.getBitrate());
                object.put("Resolution", requstData.getResolution());
                object.put("StreamType", requstData.getAVType());
                object.put("Bit", requstData.getInBit());
            }else {
                JSONObject compressPara = new JSONObject();
                compressPara.put("AbilityType", requstData.getStreamType());
                compressPara.put("PicQuality", requstData.getPicQuality());
                compressPara.put("VideoFrameRate", requstData.getFrameRate());
                compressPara.put("IFrameInterval", requstData.getIFrameInterval());
                compressPara.put("BitrateType", requstData.getBitType());
                compressPara.put("VideoEncType", requstData.getVideoEncType());
                compressPara.put("VideoH264Profile", requstData.getH264Profile());
                compressPara.put("VideoBitrate", requstData.getBitrate());
                compressPara.put("Resolution", requstData.getResolution());
                compressPara.put("StreamType", requstData.getAVType());
                compressPara.put("InBit", requstData.getInBit());
                object.put("CompressPara",compressPara);
                object.put("AbilityType", requstData.getStreamType());
            }

            // Type 1 marks this as a write, unlike the get methods, which send 0.
            mJsonObjectdata.put("Type", 1);
            mJsonObjectdata.put("Dev", 1);
            mJsonObjectdata.put("Ch", channel);
            mJsonObjectdata.put("Data", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("wy","====setChannelEcondeConfig=="+mJsonObjectdata.toString());

        I8HReplayRequsetBean bean = new I8HReplayRequsetBean();
        bean.setUserHandler(userHandler);
        bean.setChannel(channel);
        bean.setContext(mJsonObjectdata.toString());
        // Unlike the get methods, the bean also carries the AliyunChannelEncodeBean itself
        // alongside its JSON form.
        bean.setRequstData(requstData);
        bean.setTime(time);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, messageWhat, bean));
        MessageToView(Message.obtain(null, 65592, messageWhat,0));
    }


    /**
     * 获取录像计划
     * @param userHandler
     * @param channel
     * @param messageWhat
     */
    public void getRecordPlan(long userHandler, int channel, int time, int messageWhat) {
        JSONObject mJsonObjectdata = new JSONObject();
        // Data stays an empty object, so the channel in Ch alone addresses the plan to read.
        JSONObject object = new JSONObject();
        try {
            mJsonObjectdata.put("Type", 0);
            mJsonObjectdata.put("Dev", 1);
            mJsonObjectdata.put("Ch", channel);
            mJsonObjectdata.put("Data", object);
        } catch (Exception e) {
            e.printStackTrace();
        }


        I8HReplayRequsetBean bean = new I8HReplayRequsetBean();
        bean.setUserHandler(userHandler);
        bean.setChannel(channel);
        bean.setContext(mJsonObjectdata.toString());
        bean.setTime(time);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, messageWhat, bean));
        MessageToView(Message.obtain(null, 65592, messageWhat,0));
    }
    /**
     * 设置录像计划
     * @param userHandler
     * @param channel
     * @param messageWhat
     */
    public void setRecordPlan(long userHandler, int channel,int time, RecordPlanBean requstData, int messageWhat) {
        JSONObject mJsonObjectdata = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            // A null requstData throws here and jumps to the catch before any outer key is set, so
            // the queued context is "{}".
            object.put("RecordTime", requstData.getRecordTime());
            object.put("PreRecordTime", requstData.getPreRecordTime());
            object.put("RecordMode", requstData.getRecordMode());

            // The schedule from the bean is wrapped in a JSONArray. If that conversion throws,
            // Type, Dev, Ch and Data are never put, and the request again goes out as "{}".
            object.put("RecordSched", new JSONArray( requstData.getRecordSched()));

            mJsonObjectdata.put("Type", 1);
            mJsonObjectdata.put("Dev", 1);
            mJsonObjectdata.put("Ch", channel);
            mJsonObjectdata.put("Data", object);


        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("wy","setRecordPlan====="+mJsonObjectdata.toString());

        I8HReplayRequsetBean bean = new I8HReplayRequsetBean();
        bean.setUserHandler(userHandler);
        bean.setChannel(channel);
        bean.setContext(mJsonObjectdata.toString());
        bean.setTime(time);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, messageWhat, bean));
        MessageToView(Message.obtain(null, 65592, messageWhat,0));
    }


    /**
     * 获取NVR子设备信息
     * @param userHandler
     * @param channel
     * @param messageWhat
     */
    public void getNVRChildDeviceInfo(long userHandler, int channel,  int messageWhat) {
        // The result nests a whole get envelope (Type 0, Dev 1, Ch, empty Data) inside Data. The
        // outer object carries Command "frmDevicePara" and has no Dev key.
        JSONObject mJsonObjectdata = new JSONObject();
        JSONObject object = new JSONObject();

        try {
            object.put("Type", 0);
            object.put("Dev", 1);
            object.put("Ch", channel);
            object.put("Data", new JSONObject());
            mJsonObjectdata.put("Type", 0);
            mJsonObjectdata.put("Ch", channel);
            mJsonObjectdata.put("Command", "frmDevicePara");
            mJsonObjectdata.put("Data", object);
        } catch (Exception e) {
            e.printStackTrace();
        }


        I8HReplayRequsetBean bean = new I8HReplayRequsetBean();
        bean.setUserHandler(userHandler);
        bean.setChannel(channel);
        bean.setContext(mJsonObjectdata.toString());
        // No setTime call is made here, so the bean keeps whatever time it holds by default.
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, messageWhat, bean));
        MessageToView(Message.obtain(null, 65592, messageWhat,0));
    }



    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
