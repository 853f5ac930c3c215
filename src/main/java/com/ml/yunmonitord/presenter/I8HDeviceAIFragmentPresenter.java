/*
 * Builds JSON requests that read and write a channel's smart ability, e-bike, detection-link,
 * audio pickup, person-detection and voice-list settings, and queues each on the shared
 * IPDirectConnectionController. Get requests are assembled with JSONObject. Set requests put the
 * caller's DataBean into a HashMap and serialize it with the shared Gson instance, so the bean's
 * own fields form Data. Several methods add a "Command" key only when time is greater than 1.
 * Almost every method then sends the view message 65592 with messageWhat as arg1. getAIVoiceConfig
 * only queues its task.
 */
package com.ml.yunmonitord.presenter;

import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.model.AudioBean;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.VoiceListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class I8HDeviceAIFragmentPresenter extends BaseFragmentPersenter {

    public static final String TAG = "I8HDeviceAIFragmentPresenter" ;
    /**
     * The set methods share this Gson instance to turn their map, including the nested DataBean,
     * into the context string.
     */
    Gson mGson = new Gson() ;
    @Override
    public void onCreat() {

    }
    /**
     * 获取智能能力
     * @param userHandler
     * @param channel
     * @param messageWhat
     */
    public void getSmartAbility(long userHandler, int channel, int messageWhat,int time) {
        JSONObject mJsonObjectdata = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            mJsonObjectdata.put("Type", 0);
            mJsonObjectdata.put("Dev", 1);
            mJsonObjectdata.put("Ch", channel);
            // Command is added only when time > 1. With time 2 the request carries
            // "Command":"frmGetSmartAbility", while with time 1 or less it has no Command key.
            if (time>1){
                mJsonObjectdata.put("Command","frmGetSmartAbility");
            }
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
     * 获取电动车配置
     * @param userHandler
     * @param channel
     * @param messageWhat
     */
    public void getEbikeCfg(long userHandler, int channel, int messageWhat,int time) {
        JSONObject mJsonObjectdata = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            mJsonObjectdata.put("Type", 0);
            mJsonObjectdata.put("Dev", 1);
            mJsonObjectdata.put("Ch", channel);
            if (time >1){
                mJsonObjectdata.put("Command","frmEBikeCfg");
            }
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
     * 设置电动车配置
     * @param userHandler
     * @param channel
     * @param messageWhat
     */
    public void setEbikeCfg(long userHandler, int channel,  EbikeParam.DataBean requstData, int messageWhat,int time) {
        // The envelope is a HashMap, so Gson writes the keys in the map's iteration order rather
        // than the order they are put. Nothing here is wrapped in try/catch, so a serialization
        // error reaches the caller before any task is queued.
        Map<String, Object> map= new HashMap<>();
        map.put("Type",1);
        map.put("Dev", 1);
        map.put("Ch", channel);
        if (time >1){
            map.put("Command","frmEBikeCfg");
        }
        // Data is the DataBean object itself; Gson serializes it by reflection over its fields, so
        // renaming a field changes the JSON key sent.
        map.put("Data",requstData);
        String context = mGson.toJson(map);

        I8HReplayRequsetBean bean = new I8HReplayRequsetBean();
        bean.setUserHandler(userHandler);
        bean.setChannel(channel);
        bean.setContext(context);
        bean.setTime(time);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, messageWhat, bean));
        MessageToView(Message.obtain(null, 65592, messageWhat,0));
    }


    /**
     * 获取检测联动配置
     * @param userHandler
     * @param channel
     * @param messageWhat
     */
    public void getDetectLinkPara(long userHandler, int channel,int detectLinkType, int messageWhat,int time) {
        JSONObject mJsonObjectdata = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            // DetectLinkType comes from the caller, while AlarmTimeType is always sent as 1.
            object.put("DetectLinkType", detectLinkType);
            object.put("AlarmTimeType",1);
            mJsonObjectdata.put("Type", 0);
            mJsonObjectdata.put("Dev", 1);
            mJsonObjectdata.put("Ch", channel);
            if(time > 1){
                mJsonObjectdata.put("Command","frmDetectLinkPara");
            }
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
     * 设置检测联动配置
     * @param userHandler
     * @param channel
     * @param messageWhat
     */
    public void setDetectLinkPara(long userHandler, int channel, PersonLinkBean.DataBean requstData, int messageWhat,int time) {
        // This mirrors setEbikeCfg. The Command key "frmDetectLinkPara" is present only for time >
        // 1.
        Map<String, Object> map= new HashMap<>();
        map.put("Type",1);
        map.put("Dev", 1);
        map.put("Ch", channel);
        if (time > 1){
            map.put("Command","frmDetectLinkPara");
        }
        map.put("Data",requstData);
        String context = mGson.toJson(map);
        I8HReplayRequsetBean bean = new I8HReplayRequsetBean();
        bean.setUserHandler(userHandler);
        bean.setChannel(channel);
        bean.setContext(context);
        bean.setTime(time);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, messageWhat, bean));
        MessageToView(Message.obtain(null, 65592, messageWhat,0));
    }

    /**
     * 获取拾音配置
     * @param userHandler
     * @param channel
     * @param messageWhat
     */
    public void getAudioPara(long userHandler, int channel, int messageWhat) {
        // There is no time parameter here, so the request never carries a Command key and the
        // bean's time is not set.
        JSONObject mJsonObjectdata = new JSONObject();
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
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, messageWhat, bean));
        MessageToView(Message.obtain(null, 65592, messageWhat,0));
    }
    /**
     * 设置拾音配置
     * @param userHandler
     * @param channel
     * @param messageWhat
     */
    public void setAudioPara(long userHandler, int channel,  AudioBean.DataBean requstData  , int messageWhat) {
        // Like getAudioPara, this has no time handling, so the payload is always the plain
        // Type/Dev/Ch/Data envelope.
        Map<String, Object> map= new HashMap<>();
        map.put("Type",1);
        map.put("Dev", 1);
        map.put("Ch", channel);
        map.put("Data",requstData);
        String context = mGson.toJson(map);

        I8HReplayRequsetBean bean = new I8HReplayRequsetBean();
        bean.setUserHandler(userHandler);
        bean.setChannel(channel);
        bean.setContext(context);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, messageWhat, bean));
        MessageToView(Message.obtain(null, 65592, messageWhat,0));
    }
    /**
     * 获取人形配置
     * @param userHandler
     * @param channel
     * @param messageWhat
     */
    public void getPersonCfg(long userHandler, int channel, int messageWhat,int time) {
        JSONObject mJsonObjectdata = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            mJsonObjectdata.put("Type", 0);
            mJsonObjectdata.put("Dev", 1);
            mJsonObjectdata.put("Ch", channel);
            if (time > 1){
                mJsonObjectdata.put("Command","frmVideoPersonPara");
            }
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
     * 设置人形配置
     * @param userHandler
     * @param channel
     * @param messageWhat
     */
    public void setPersonCfg(long userHandler, int channel,  PersonBean.DataBean requstData, int messageWhat,int time) {
        // The Command "frmVideoPersonPara" is included only for time > 1, matching getPersonCfg,
        // which sends the same value for the same time.
        Map<String, Object> map= new HashMap<>();
        map.put("Type",1);
        map.put("Dev", 1);
        map.put("Ch", channel);
        if(time >1){
            map.put("Command","frmVideoPersonPara");
        }
        map.put("Data",requstData);
        String context = mGson.toJson(map);

        I8HReplayRequsetBean bean = new I8HReplayRequsetBean();
        bean.setUserHandler(userHandler);
        bean.setChannel(channel);
        bean.setContext(context);
        bean.setTime(time);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, messageWhat, bean));
        MessageToView(Message.obtain(null, 65592, messageWhat,0));
    }

    /**
     * 获取语音配置
     * @param userHandler
     * @param channel
     * @param messageWhat
     */
    public void getAIVoiceConfig(long userHandler, int channel, int messageWhat) {
        // Unlike the other methods, the bean gets no channel and no time. No 65592 message is sent
        // to the view after queuing.
        JSONObject mJsonObjectdata = new JSONObject();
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
        bean.setContext(mJsonObjectdata.toString());
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, messageWhat, bean));
    }
    /**
     * 设置语音配置
     * @param userHandler
     * @param voiceLists
     * @param messageWhat
     */
    public void setAIVoiceConfig(long userHandler,List<VoiceListBean> voiceLists, int messageWhat) {

        // Ch is always 1 here because there is no channel parameter. A null voiceLists throws
        // inside the try, so "{}" is queued. An empty list still sends Data {"ResList":[]}.
        JSONObject mJsonObject = new JSONObject();
        JSONObject mJsonObjectDev = new JSONObject();
        try {
            JSONArray resListArray = new JSONArray();

            // Each VoiceListBean becomes one ResList entry: getType fills AudioDataType and
            // getAudioDataUrl fills AudioData. For example, two beans produce a two-element
            // ResList in list order.
            for (int i = 0; i <voiceLists.size() ; i++) {
                JSONObject resList = new JSONObject() ;
                resList.put("Id", voiceLists.get(i).getId());
                resList.put("Name",voiceLists.get(i).getName() );
                resList.put("Times",voiceLists.get(i).getTimes());
                resList.put("AudioDataType",voiceLists.get(i).getType() );
                resList.put("AudioData",voiceLists.get(i).getAudioDataUrl()) ;
                resListArray.put(resList);
            }
            mJsonObjectDev.put("ResList",resListArray);
            mJsonObject.put("Type",1);
            mJsonObject.put("Dev",1);
            mJsonObject.put("Ch",1);
            mJsonObject.put("Data",mJsonObjectDev);


        }catch (Exception e){
            e.printStackTrace();
        }
        Log.e("wy","==setAIVoiceConfig=="+mJsonObject.toString());

        I8HReplayRequsetBean bean = new I8HReplayRequsetBean();
        bean.setUserHandler(userHandler);
        bean.setContext(mJsonObject.toString());
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, messageWhat, bean));
        MessageToView(Message.obtain(null, 65592, messageWhat,0));
    }

    /**
     * 透传数据
     * @param userHandler
     * @param channel
     * @param messageWhat
     * @param time
     * @param context
     */
    public void transData(long userHandler, int channel, int messageWhat,int time,String context) {

        // The context string is sent exactly as given, with no envelope added, so the caller
        // supplies the complete request text.
        I8HReplayRequsetBean bean = new I8HReplayRequsetBean();
        bean.setUserHandler(userHandler);
        bean.setChannel(channel);
        bean.setContext(context);
        bean.setTime(time);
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
