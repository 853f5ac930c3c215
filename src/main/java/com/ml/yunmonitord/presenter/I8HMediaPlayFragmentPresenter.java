/*
 * Turns camera-control requests for a directly connected device into request beans and queues each
 * one on the IPDirectConnectionController singleton as a Message whose what is a task code and
 * whose obj is the bean. Video effect, PTZ cruise and preset requests build a
 * TransControlV2DataBean with Gson, serialize it to a string and wrap it in an I8HTransRequestBean
 * together with a URL name. OSD, light, mirror and alarm requests build the same Type/Dev/Ch/Data
 * shape with org.json and wrap the string in an I8HReplayRequsetBean with the channel and, for
 * some, a time value. Many methods also post a 65592 message to the view carrying the queued task
 * code in arg1. The presenter keeps no state between calls, so the methods can be called in any
 * order.
 */
package com.ml.yunmonitord.presenter;

import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.model.I8HPtzControlBean;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.I8HTransRequestBean;
import com.ml.yunmonitord.model.I8HVideoeffectBean;
import com.ml.yunmonitord.model.LightConfigResultBean;
import com.ml.yunmonitord.model.MirrorFlipbean;
import com.ml.yunmonitord.model.TransControlV2DataBean;

import org.json.JSONObject;

public class I8HMediaPlayFragmentPresenter extends BaseFragmentPersenter {

    public static final String TAG = "I8HMediaPlayFragmentPresenter";

    /**
     * The lifecycle hooks are empty because there is nothing here to set up or release.
     */
    @Override
    public void onCreat() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * Builds a read request: Type 0 with an empty Data object, Dev fixed at 1, and the channel in
     * Ch. It goes to "frmVideoEffect" under task code 20484.
     */
    public void getColorInfo(long Handler,int channel){
        TransControlV2DataBean mContentBean = new TransControlV2DataBean();
        mContentBean.setType(0);
        mContentBean.setDev(1);
        mContentBean.setCh(channel);
        JsonObject data = new JsonObject();
        mContentBean.setData(data);
        //Gson 组装要发送的参数，分两次组装
        I8HTransRequestBean<String> requestBean=new I8HTransRequestBean<String>();
        // The handler identifies the device connection the controller sends through; every request
        // built here carries one.
        requestBean.setUserHandler(Handler);
        Gson gson=new Gson();
        // The first stage serializes the content bean, including its JsonObject data, into a JSON
        // string. That string then becomes the context of the outer request bean.
        String s=gson.toJson(mContentBean);
        requestBean.setContext(s);
        requestBean.setUrl("frmVideoEffect");
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null,20484,requestBean));
        // Posted right after queuing. arg1 repeats the task code 20484 and arg2 is 0, the same
        // pattern the other notifying methods follow.
        MessageToView(Message.obtain(null,65592,20484,0));
    }

    /**
     * Write counterpart of getColorInfo. It uses Type 1, puts the four picture values under
     * Data.VideoEffect and queues them under 20485.
     */
    public void changeColour(long handler,int channel,int Bright,int Contrast,int Saturation,int Chroma){
        TransControlV2DataBean mContentBean = new TransControlV2DataBean();
        mContentBean.setType(1);
        mContentBean.setDev(1);
        mContentBean.setCh(channel);
        I8HVideoeffectBean bean=new I8HVideoeffectBean(Bright,Contrast,Saturation,Chroma);
        Gson gson=new Gson();
        // toJsonTree keeps the effect bean as a JSON object, not a string. When the content bean
        // is serialized below, VideoEffect is nested as {"VideoEffect":{...}} rather than as
        // escaped text.
        JsonElement jsonElement= gson.toJsonTree(bean);
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        JsonObject data = new JsonObject();
        data.add("VideoEffect",jsonObject);
        mContentBean.setData(data);
        I8HTransRequestBean<String> requestBean=new I8HTransRequestBean<String>();
        requestBean.setUserHandler(handler);
        Gson gson1=new Gson();
        String s=gson1.toJson(mContentBean);
        requestBean.setContext(s);
        requestBean.setUrl("frmVideoEffect");
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null,20485,requestBean));
        MessageToView(Message.obtain(null,65592,20485,0));
    }

    /**
     * Sends a Type 1 request to "frmPTZCruise". Dwell is always 1 and Speed always 5 whatever the
     * caller wants. The task code is 65692, which is also reported to the view.
     */
    public void addCruise(long handler,int PresetNo,int CruisePath,String Name,int channel){
        TransControlV2DataBean mContentBean = new TransControlV2DataBean();
        mContentBean.setType(1);
        mContentBean.setDev(1);
        mContentBean.setCh(channel);
        JsonObject data = new JsonObject();
        data.addProperty("CruisePath",PresetNo);
        data.addProperty("PresetNo",CruisePath);
        data.addProperty("Dwell",1);
        data.addProperty("Speed",5);
        mContentBean.setData(data);
        I8HTransRequestBean<String> requestBean=new I8HTransRequestBean<String>();
        requestBean.setUserHandler(handler);
        Gson gson1=new Gson();
        String s=gson1.toJson(mContentBean);
        requestBean.setContext(s);
        requestBean.setUrl("frmPTZCruise");
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null,65692,requestBean));
        MessageToView(Message.obtain(null,65592,65692,0));
    }

    /**
     * Read request for one cruise path, with Type 0 and Data holding only CruisePath. It is queued
     * and reported under 65689.
     */
    public void getCruise(long handler,int CruiseNo,int channel){
        TransControlV2DataBean mContentBean = new TransControlV2DataBean();
        mContentBean.setType(0);
        mContentBean.setDev(1);
        mContentBean.setCh(channel);
        JsonObject data = new JsonObject();
        data.addProperty("CruisePath",CruiseNo);
        mContentBean.setData(data);
        I8HTransRequestBean<String> requestBean=new I8HTransRequestBean<String>();
        requestBean.setUserHandler(handler);
        Gson gson1=new Gson();
        String s=gson1.toJson(mContentBean);
        requestBean.setContext(s);
        requestBean.setUrl("frmPTZCruise");
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null,65689,requestBean));
        MessageToView(Message.obtain(null,65592,65689,0));
    }

    /**
     * PTZ movement takes a different route from the JSON requests: an I8HPtzControlBean is queued
     * under task code 36, and the view is not notified. The fourth constructor argument is 0 here;
     * totalPageNum is not passed on.
     */
    public void onRemoteListener(long handler,int channel,int cmd,int step,int totalPageNum){
        I8HPtzControlBean i8HPtzControlBean=new I8HPtzControlBean(handler,channel,cmd,0,step);
        // cmdTransform is applied to the bean before it is queued, so the command value the
        // controller receives is whatever that method makes of cmd.
        i8HPtzControlBean.cmdTransform(cmd);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null,36,i8HPtzControlBean));
    }

    /**
     * Identical to onRemoteListener except that the fourth constructor argument is 1. A press and
     * release pair therefore queues two task-36 messages that differ only in that value.
     */
    public void onRemoteListenerStop(long handler,int channel,int cmd,int step,int totalPageNum){
        I8HPtzControlBean i8HPtzControlBean=new I8HPtzControlBean(handler,channel,cmd,1,step);
        i8HPtzControlBean.cmdTransform(cmd);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null,36,i8HPtzControlBean));
    }

    /**
     * Uses Type 3 and Data holding only the path number, under task code 65690. Unlike add and
     * get, it posts nothing to the view.
     */
    public void deletCruise(long handler,int CruiseNo,int channel){
        TransControlV2DataBean mContentBean = new TransControlV2DataBean();
        mContentBean.setType(3);
        mContentBean.setDev(1);
        mContentBean.setCh(channel);
        JsonObject data = new JsonObject();
        data.addProperty("CruisePath",CruiseNo);
        mContentBean.setData(data);
        I8HTransRequestBean<String> requestBean = new I8HTransRequestBean<String>();
        requestBean.setUserHandler(handler);
        Gson gson1 = new Gson();
        String s = gson1.toJson(mContentBean);
        requestBean.setContext(s);
        requestBean.setUrl("frmPTZCruise");
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, 65690, requestBean));
    }

    /**
     * Uses Type 4 under task code 65693, with no view message. The on value controls whether a run
     * key is included at all.
     */
    public void useCruise(long handler,int CruiseNo,int channel,int on){
        TransControlV2DataBean mContentBean = new TransControlV2DataBean();
        mContentBean.setType(4);
        mContentBean.setDev(1);
        mContentBean.setCh(channel);
        JsonObject data = new JsonObject();
        data.addProperty("CruisePath",CruiseNo);
        // -1 means "leave run out". For example, on=1 gives Data {"CruisePath":n,"run":1}, while
        // on=-1 gives Data {"CruisePath":n}.
        if(on!=-1)
        data.addProperty("run",on);
        mContentBean.setData(data);
        I8HTransRequestBean<String> requestBean = new I8HTransRequestBean<String>();
        requestBean.setUserHandler(handler);
        Gson gson1 = new Gson();
        String s = gson1.toJson(mContentBean);
        requestBean.setContext(s);
        requestBean.setUrl("frmPTZCruise");
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, 65693, requestBean));
    }

    /**
     * Sends a Type 1 request to "frmPTZPreset" with the preset index and Cmd 8.
     */
    public void addPreset(long handler,int PresetNo,int ch){
        TransControlV2DataBean mContentBean = new TransControlV2DataBean();
        mContentBean.setType(1);
        mContentBean.setDev(1);
        mContentBean.setCh(ch);
        JsonObject data = new JsonObject();
        data.addProperty("Index",PresetNo);
        data.addProperty("Cmd",8);
        mContentBean.setData(data);
        I8HTransRequestBean<String> requestBean = new I8HTransRequestBean<String>();
        requestBean.setUserHandler(handler);
        Gson gson1 = new Gson();
        String s = gson1.toJson(mContentBean);
        requestBean.setContext(s);
        requestBean.setUrl("frmPTZPreset");
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, 20486, requestBean));

    }
    /**
     * Same as addPreset except that Cmd is 39. Both use task code 20486, so the code alone does
     * not tell the two requests apart.
     */
    public void callPreset(long handler,int PresetNo,int ch){
        TransControlV2DataBean mContentBean = new TransControlV2DataBean();
        mContentBean.setType(1);
        mContentBean.setDev(1);
        mContentBean.setCh(ch);
        JsonObject data = new JsonObject();
        data.addProperty("Index",PresetNo);
        data.addProperty("Cmd",39);
        mContentBean.setData(data);
        I8HTransRequestBean<String> requestBean = new I8HTransRequestBean<String>();
        requestBean.setUserHandler(handler);
        Gson gson1 = new Gson();
        String s = gson1.toJson(mContentBean);
        requestBean.setContext(s);
        requestBean.setUrl("frmPTZPreset");
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, 20486, requestBean));

    }

    //获取osd
    public void getOSDInfo(long userHandler,int ch,int time,int what){
        // org.json is used here instead of Gson, but the keys Type, Dev, Ch and Data match the
        // fields the Gson-built requests serialize.
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("Type",0);
            reqObj.put("Dev",1);
            reqObj.put("Ch",ch);
            reqObj.put("Data",new JSONObject());
        }catch(Exception e){
            e.printStackTrace();
        }
        // The task code comes from the caller's what, so the same builder can serve different
        // request codes. The time value is carried on the bean, not in the JSON.
        I8HReplayRequsetBean<String> reqBean = new I8HReplayRequsetBean<String>();
        reqBean.setUserHandler(userHandler);
        reqBean.setChannel(ch);
        String s = reqObj.toString();
        reqBean.setContext(s);
        reqBean.setTime(time);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, what, reqBean));
        MessageToView(Message.obtain(null, 65592, what, 0));
    }

    //设置osd
    public void setOSDInfo(long userHandler,int ch,int what,JSONObject osdObj){
        // Write request whose Data is {"OSD": osdObj}. The caller's object is nested as is. Unlike
        // the read, no time is set on the bean.
        JSONObject reqObj = new JSONObject();
        try{
            JSONObject dataObj = new JSONObject();
            dataObj.put("OSD",osdObj);
            reqObj.put("Type",1);
            reqObj.put("Dev",1);
            reqObj.put("Ch",ch);
            reqObj.put("Data",dataObj);
        }catch(Exception e){
            e.printStackTrace();
        }
        Log.e("wy","==setOSDInfo==="+reqObj.toString());
        I8HReplayRequsetBean<String> reqBean = new I8HReplayRequsetBean<String>();
        reqBean.setUserHandler(userHandler);
        reqBean.setChannel(ch);
        String s = reqObj.toString();
        reqBean.setContext(s);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, what, reqBean));
        MessageToView(Message.obtain(null, 65592, what, 0));
    }

    //获取灯光模式
    public void getLightConfig(long userHandler,int ch,int time,int what){
        // Same shape as getOSDInfo: Type 0, empty Data, time on the bean. Only the caller-supplied
        // what tells the two requests apart.
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("Type",0);
            reqObj.put("Dev",1);
            reqObj.put("Ch",ch);
            reqObj.put("Data",new JSONObject());
        }catch(Exception e){
            e.printStackTrace();
        }
        I8HReplayRequsetBean<String> reqBean = new I8HReplayRequsetBean<String>();
        reqBean.setUserHandler(userHandler);
        reqBean.setChannel(ch);
        String s = reqObj.toString();
        reqBean.setContext(s);
        reqBean.setTime(time);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, what, reqBean));
        MessageToView(Message.obtain(null, 65592, what, 0));
    }

    //设置灯光模式
    public void setLightConfig(long userHandler,int ch,int time,int what,LightConfigResultBean bean){
        // time does two jobs here. It is stored on the bean, and it selects the spelling of the
        // threshold keys inside DayNightMode.
        JSONObject reqObj = new JSONObject();
        try{
            JSONObject dataObj = new JSONObject();
            JSONObject dayNightModeObj = new JSONObject();
            // getDayNightMode() must return non-null. Otherwise the exception is caught, and
            // because Type, Dev, Ch and Data are only put at the end, an empty {} is queued.
            dayNightModeObj.put("DayNightMode",bean.getDayNightMode().getDayNightMode());
            dayNightModeObj.put("Delay",bean.getDayNightMode().getDelay());
            // With time 1 the keys are NightToDayThreshold and DayToNightThreshold. Any other
            // value, for example 0, gives NighttoDayThreshold and DaytoNightThreshold with a
            // lower-case "to".
            if(time == 1){
                dayNightModeObj.put("NightToDayThreshold",bean.getDayNightMode().getNightToDayThreshold());
                dayNightModeObj.put("DayToNightThreshold",bean.getDayNightMode().getDayToNightThreshold());
            }else{
                dayNightModeObj.put("NighttoDayThreshold",bean.getDayNightMode().getNightToDayThreshold());
                dayNightModeObj.put("DaytoNightThreshold",bean.getDayNightMode().getDayToNightThreshold());
            }
            // The result bean's flat fields and the rebuilt DayNightMode object are copied into
            // Data. Nothing else from the bean is sent.
            dataObj.put("LightType",bean.getLightType());
            dataObj.put("IcrLightMode",bean.getIcrLightMode());
            dataObj.put("IcrLightAue",bean.getIcrLightAue());
            dataObj.put("DayNightMode",dayNightModeObj);
            reqObj.put("Type",1);
            reqObj.put("Dev",1);
            reqObj.put("Ch",ch);
            reqObj.put("Data",dataObj);
        }catch(Exception e){
            e.printStackTrace();
        }
        Log.e("wy","==setLightConfig=="+reqObj.toString());
        I8HReplayRequsetBean<String> reqBean = new I8HReplayRequsetBean<String>();
        reqBean.setUserHandler(userHandler);
        reqBean.setChannel(ch);
        String s = reqObj.toString();
        reqBean.setContext(s);
        reqBean.setTime(time);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, what, reqBean));
        MessageToView(Message.obtain(null, 65592, what, 0));
    }

    //获取镜像设置
    public void getMirrorFlip(long userHandler,int ch,int time,int what){
        // Read request with the same shape as the other JSONObject reads: Type 0, empty Data, time
        // on the bean.
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("Type",0);
            reqObj.put("Dev",1);
            reqObj.put("Ch",ch);
            reqObj.put("Data",new JSONObject());
        }catch(Exception e){
            e.printStackTrace();
        }
        I8HReplayRequsetBean<String> reqBean = new I8HReplayRequsetBean<String>();
        reqBean.setUserHandler(userHandler);
        reqBean.setChannel(ch);
        String s = reqObj.toString();
        reqBean.setContext(s);
        reqBean.setTime(time);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, what, reqBean));
        MessageToView(Message.obtain(null, 65592, what, 0));
    }

    //设置镜像
    public void setMirrorFlip(long userHandler,int ch,int time,int what,MirrorFlipbean bean){
        // Data carries only the MinorMode value from the bean. As in the other writes, Type, Dev,
        // Ch and Data are added inside the try block.
        JSONObject reqObj = new JSONObject();
        try{
            JSONObject dataObj = new JSONObject();
            dataObj.put("MinorMode",bean.getMinorMode());

            reqObj.put("Type",1);
            reqObj.put("Dev",1);
            reqObj.put("Ch",ch);
            reqObj.put("Data",dataObj);
        }catch(Exception e){
            e.printStackTrace();
        }
        Log.e("wy","==setMirrorFlip=="+reqObj.toString());
        I8HReplayRequsetBean<String> reqBean = new I8HReplayRequsetBean<String>();
        reqBean.setUserHandler(userHandler);
        reqBean.setChannel(ch);
        String s = reqObj.toString();
        reqBean.setContext(s);
        reqBean.setTime(time);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, what, reqBean));
        MessageToView(Message.obtain(null, 65592, what, 0));
    }

    //获取报警支持
    public void getAlarmSupport(long userHandler,int ch,int what){
        // Builds a Type 0 read with no time value. It does not notify the view after queuing.
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("Type",0);
            reqObj.put("Dev",1);
            reqObj.put("Ch",ch);
            reqObj.put("Data",new JSONObject());
        }catch(Exception e){
            e.printStackTrace();
        }
        I8HReplayRequsetBean<String> reqBean = new I8HReplayRequsetBean<String>();
        reqBean.setUserHandler(userHandler);
        reqBean.setChannel(ch);
        String s = reqObj.toString();
        reqBean.setContext(s);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, what, reqBean));
    }

    //设置报警使能模式
    public void setAlarmOnOff(long userHandler,int ch,int what,int enable){
        // The caller's enable value is written as the request's Type, and Data stays empty. The
        // JSON therefore differs from the read only in that field.
        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("Type",enable);
            reqObj.put("Dev",1);
            reqObj.put("Ch",ch);
            reqObj.put("Data",new JSONObject());
        }catch(Exception e){
            e.printStackTrace();
        }
        Log.e("wy","==setAlarmOnOff=="+reqObj.toString());
        I8HReplayRequsetBean<String> reqBean = new I8HReplayRequsetBean<String>();
        reqBean.setUserHandler(userHandler);
        reqBean.setChannel(ch);
        String s = reqObj.toString();
        reqBean.setContext(s);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, what, reqBean));
        MessageToView(Message.obtain(null, 65592, what,0));
    }

}
