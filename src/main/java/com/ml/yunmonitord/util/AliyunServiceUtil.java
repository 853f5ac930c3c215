/*
 * Decodes a device's JSON reply into a Parcelable model object, choosing the model by the numeric
 * service command the reply answers. A single static switch applies one of a few decoding
 * patterns: mapping the whole body straight onto a bean with Gson, mapping and then running a
 * conversion or post-parse step on the bean, unwrapping a ResultCode/Payload envelope whose
 * Payload is itself JSON text, and walking a Data.List array by hand to build a summary result.
 * Many write-type commands reduce the reply to a ResultBean that carries only a status code. No
 * state is kept between calls, since each case builds its own Gson, and a command that matches no
 * case returns null, as do many guarded paths whose reply does not pass their checks.
 */
package com.ml.yunmonitord.util;

import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.AlarmConfigBean;
import com.ml.yunmonitord.model.AlarmGetBean;
import com.ml.yunmonitord.model.AliyunBaseInfoAbilityBean;
import com.ml.yunmonitord.model.AliyunChannelAbilityBean;
import com.ml.yunmonitord.model.AliyunChannelEncodeBean;
import com.ml.yunmonitord.model.AliyunDeviceAbilityBean;
import com.ml.yunmonitord.model.AliyunLiveViewAbilityBean;
import com.ml.yunmonitord.model.AliyunRecordFileList;
import com.ml.yunmonitord.model.AudioBean;
import com.ml.yunmonitord.model.BaseInfoAbilityBean;
import com.ml.yunmonitord.model.ChannelAbilityBean;
import com.ml.yunmonitord.model.ChannelEcondeAbilityBean;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.Cruise;
import com.ml.yunmonitord.model.CruiseListBean;
import com.ml.yunmonitord.model.DaylightSavingTimeBean;
import com.ml.yunmonitord.model.DeviceAbilityBean;
import com.ml.yunmonitord.model.DeviceBaseInfoBean;
import com.ml.yunmonitord.model.Disk4NVRParam;
import com.ml.yunmonitord.model.DiskFormatProgress4NVRBean;
import com.ml.yunmonitord.model.DiskFormatProgressBean;
import com.ml.yunmonitord.model.DiskParam;
import com.ml.yunmonitord.model.DriveSetBean;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.FaceLibBean;
import com.ml.yunmonitord.model.FacePic4HVRBean;
import com.ml.yunmonitord.model.FacePicBean;
import com.ml.yunmonitord.model.FirmwareUpgradeCheckBean;
import com.ml.yunmonitord.model.FirmwareUpgradeProgressBean;
import com.ml.yunmonitord.model.LightConfigResultBean;
import com.ml.yunmonitord.model.LiveViewAbilityBean;
import com.ml.yunmonitord.model.MicrophoneVolumeBean;
import com.ml.yunmonitord.model.MirrorFlipbean;
import com.ml.yunmonitord.model.MotionDetectionBean;
import com.ml.yunmonitord.model.NVRChildDeviceInfoBean;
import com.ml.yunmonitord.model.NetCardCollectionBean;
import com.ml.yunmonitord.model.NetCardInfoBean;
import com.ml.yunmonitord.model.OSDBean;
import com.ml.yunmonitord.model.OSDPayloadBean;
import com.ml.yunmonitord.model.OsdConfigBean;
import com.ml.yunmonitord.model.PTZ2Bean;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.PersonResultBean;
import com.ml.yunmonitord.model.PersonSoundBean;
import com.ml.yunmonitord.model.PreQueryRecordListBean;
import com.ml.yunmonitord.model.QueryByMonthBean;
import com.ml.yunmonitord.model.QueryMessageStatusBean;
import com.ml.yunmonitord.model.RecordPlanBean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.model.TimeSetBean;
import com.ml.yunmonitord.model.TransControlv2ResultBean;
import com.ml.yunmonitord.model.VideoManageBean;
import com.ml.yunmonitord.model.VideoPersonBean;
import com.ml.yunmonitord.model.VideoeffectBean;
import com.ml.yunmonitord.model.VideohideBean;
import com.ml.yunmonitord.model.VoiceAlarmLinkBean;
import com.ml.yunmonitord.model.VoiceConfigBean;
import com.ml.yunmonitord.model.VoiceLinkTimeBean;
import com.ml.yunmonitord.model.WifIChangeBean;
import com.ml.yunmonitord.model.struct.GetDriveResultBean;
import com.ml.yunmonitord.other.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so callers use the decoder without making an instance.
 */
public class AliyunServiceUtil {

    /**
     * Public constant holding the class name, for use as a log tag.
     */
    public static final String TAG = "AliyunServiceUtil";

    //按服务命令号解析设备返回的数据，未知命令返回null
    public static Parcelable resultFromat(int serviceCmd, String requestBodyStr) {
        // Starts as null and is changed only by a case that reaches an assignment. Any other path
        // returns null.
        Parcelable result = null;
        switch (serviceCmd) {
            // The converter is called on whatever Gson produced, with no null check. Its handling
            // of a null argument is decided inside LiveViewAbilityBean.
            case 65570:
                //预览能力集
                AliyunLiveViewAbilityBean aliyunLiveViewAbilityBean = new Gson().fromJson(requestBodyStr, AliyunLiveViewAbilityBean.class);
                // A fresh app-side bean is filled from the parsed bean, and that converted copy is
                // what gets returned, not the raw Gson object.
                LiveViewAbilityBean liveViewAbilityBean = new LiveViewAbilityBean();
                liveViewAbilityBean.aliyunLiveViewAbilityBeanToLiveViewAbilityBean(aliyunLiveViewAbilityBean);
                result = liveViewAbilityBean;
                break;
            case 65582:
                //设备能力集
                AliyunDeviceAbilityBean aliyunDeviceAbilityBean = new Gson().fromJson(requestBodyStr, AliyunDeviceAbilityBean.class);
                // Gson gives null for an empty body. This guard keeps the result null then,
                // instead of returning an unfilled DeviceAbilityBean.
                if (null != aliyunDeviceAbilityBean) {
                    DeviceAbilityBean deviceAbilityBean = new DeviceAbilityBean();
                    deviceAbilityBean.AliyunDeviceAbilityBeanToDeviceAbilityBean(aliyunDeviceAbilityBean);
                    result = deviceAbilityBean;
                }
                break;
            case 65583:
                //设备基础能力集，不过滤
                AliyunBaseInfoAbilityBean aliyunBaseInfoAbilityBean = new Gson().fromJson(requestBodyStr, AliyunBaseInfoAbilityBean.class);
                // Same guard as the device ability case: an empty or null body leaves the result
                // null instead of an empty BaseInfoAbilityBean.
                if (aliyunBaseInfoAbilityBean != null) {
                    BaseInfoAbilityBean baseInfoAbilityBean = new BaseInfoAbilityBean();
                    baseInfoAbilityBean.AliyunBaseInfoAbilityBeanToBaseInfoAbilityBean(aliyunBaseInfoAbilityBean);
                    result = baseInfoAbilityBean;
                }
                break;
            // Three commands share one reply shape and the same conversion. As in the live view
            // case, the converter runs without a null check on the parsed bean.
            case 65574:
            case 65650:
            case 65655:
                //通道能力集
                AliyunChannelAbilityBean aliyunChannelAbilityBean = new Gson().fromJson(requestBodyStr, AliyunChannelAbilityBean.class);
                ChannelAbilityBean channelAbilityBean = new ChannelAbilityBean();
                channelAbilityBean.aliyunChannelAbilityBeanToChannelAbilityBean(aliyunChannelAbilityBean);
                result = channelAbilityBean;
                break;
            // Two commands answer with the same base info shape, and the Gson result is returned
            // as parsed, null included.
            case 65584:
            case 69888:
                //获取设备基本信息
                DeviceBaseInfoBean deviceBaseInfoBean = new Gson().fromJson(requestBodyStr, DeviceBaseInfoBean.class);
                result = deviceBaseInfoBean;
                break;
            case 65586:
                //获取设备通道信息
                ChannelListInfoBean channelListInfoBean = new Gson().fromJson(requestBodyStr, ChannelListInfoBean.class);
                result = channelListInfoBean;
                break;
            case 1048705:
                // Mapped directly onto FacePicBean, the same type used by the face picture search
                // command further down. The full raw body is then written to the error log.
                FacePicBean facePicBean = new Gson().fromJson(requestBodyStr, FacePicBean.class);
                result = facePicBean;
                Log.e("wy", "ALIYUNSERVICE_CHANGE_WIFI===" + requestBodyStr);
                break;
            case 1048704:
                // Mapped directly onto WifIChangeBean and returned as is. The raw body is logged
                // after parsing.
                WifIChangeBean wifIChangeBean = new Gson().fromJson(requestBodyStr, WifIChangeBean.class);
                result = wifIChangeBean;
                Log.e("wy", "ALIYUNSERVICE_GET_WIFIINFO===" + requestBodyStr);
                break;
            // Four commands share the encode-ability shape. initMap runs only on a non-null bean,
            // so an empty body returns null rather than failing.
            case 65577:
            case 65579:
            case 65652:
            case 65654:
                //获取设备通道编码信息
                ChannelEcondeAbilityBean channelEcondeAbilityBean = new Gson().fromJson(requestBodyStr, ChannelEcondeAbilityBean.class);
                if (null != channelEcondeAbilityBean) {
                    channelEcondeAbilityBean.initMap();
                }
                result = channelEcondeAbilityBean;
                break;
            case 65575:
            case 65578:
            case 65651:
            case 65653:
                //通道编码信息
                AliyunChannelEncodeBean aliyunChannelEncodeBean = new Gson().fromJson(requestBodyStr, AliyunChannelEncodeBean.class);
                result = aliyunChannelEncodeBean;
                break;
            case 65580:
                //定时录制参数获取
                RecordPlanBean recordPlanBean = new Gson().fromJson(requestBodyStr, RecordPlanBean.class);
                // The schedule is parsed only when a bean exists and its RecordSched text is
                // non-empty. An empty schedule still returns the bean, just without the parsed
                // form.
                if (null != recordPlanBean && !TextUtils.isEmpty(recordPlanBean.getRecordSched())) {
                    recordPlanBean.parseRecordSched();
                }
                result = recordPlanBean;
                break;
            case 65590:
                //时间信息
                TimeSetBean timeSetBean = new Gson().fromJson(requestBodyStr, TimeSetBean.class);
                result = timeSetBean;
                break;
            case 65649:
                //夏令时
                DaylightSavingTimeBean daylightSavingTimeBean = new Gson().fromJson(requestBodyStr, DaylightSavingTimeBean.class);
                // Assigned before the post-parse steps. The caller then gets this bean even when a
                // later step throws.
                result = daylightSavingTimeBean;
                // The start day is parsed before the stop day. A failure on the stop day leaves
                // the start day already parsed in the returned bean. A null bean or a missing day
                // throws inside this try and is absorbed by the catch.
                try {
                    daylightSavingTimeBean.getStartDay().parseMonthWeekDay();
                    daylightSavingTimeBean.getStartDay().parseTime();
                    daylightSavingTimeBean.getStopDay().parseMonthWeekDay();
                    daylightSavingTimeBean.getStopDay().parseTime();
                } catch (Exception e) {
                    //解析失败时仍返回原始数据
                }
                break;
            case 65656:
                //获取网卡组信息
                NetCardCollectionBean netCardCollectionBean = new Gson().fromJson(requestBodyStr, NetCardCollectionBean.class);
                result = netCardCollectionBean;
                break;
            case 65588:
                //网卡信息
                NetCardInfoBean netCardInfoBean = new Gson().fromJson(requestBodyStr, NetCardInfoBean.class);
                result = netCardInfoBean;
                break;
            case 65618:
                //录制文件按月统计
                QueryByMonthBean queryByMonthBean = new Gson().fromJson(requestBodyStr, QueryByMonthBean.class);
                result = queryByMonthBean;
                break;
            case 65699:
                // Mapped directly onto PreQueryRecordListBean. No ResultCode check is made here,
                // so the caller reads any status from the bean.
                PreQueryRecordListBean preQueryRecordListBean = new Gson().fromJson(requestBodyStr, PreQueryRecordListBean.class);
                result = preQueryRecordListBean;
                break;
            case 65698:
                // Mapped directly onto AliyunRecordFileList and returned without a status check.
                AliyunRecordFileList aliyunRecordFileList = new Gson().fromJson(requestBodyStr, AliyunRecordFileList.class);
                result = aliyunRecordFileList;
                break;
            // Three commands share the cruise reply. The Payload text is parsed straight into
            // Cruise with no Data unwrapping, unlike the cruise list case, which reads the Data
            // member.
            case 65690:
            case 65692:
            case 65693:
                Cruise cruise = null;
                // The body is parsed into a generic JsonObject so ResultCode can be checked before
                // any typed parsing. has() is called on this value directly, so the body must be a
                // JSON object.
                JsonObject jsonObject = new Gson().fromJson(requestBodyStr, JsonObject.class);
                // Only a present ResultCode equal to 0 lets parsing go on. A missing or non-zero
                // code leaves cruise null, and null is returned.
                if (jsonObject.has("ResultCode") && jsonObject.get("ResultCode").getAsInt() == 0) {
                    // Payload is read as a string, so the device sends it as JSON text inside a
                    // string, and that text is parsed a second time.
                    String payloadStr = jsonObject.get("Payload").getAsString();
                    cruise = new Gson().fromJson(payloadStr, Cruise.class);
                }
                result = cruise;
                break;
            case 65689:
                // Stays null unless the envelope reports ResultCode 0 and the payload parses. Any
                // exception during unwrapping is caught and the null is kept.
                CruiseListBean cruiseListBean = null;
                JsonObject cruiseListjsonObject = new Gson().fromJson(requestBodyStr, JsonObject.class);
                if (cruiseListjsonObject.has("ResultCode") && cruiseListjsonObject.get("ResultCode").getAsInt() == 0) {
                    String payloadStr = cruiseListjsonObject.get("Payload").getAsString();
                    try {
                        // org.json is used only to strip the wrapper. For a payload such as
                        // {"Data":{...}}, the Data object is taken out and turned back into text
                        // for Gson.
                        JSONObject jsonObject1 = new JSONObject(payloadStr);
                        jsonObject1 = jsonObject1.getJSONObject("Data");
                        payloadStr = jsonObject1.toString();
                        cruiseListBean = new Gson().fromJson(payloadStr, CruiseListBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                result = cruiseListBean;
                break;
            case 65686:
                // Same envelope check as the cruise cases. Data is unwrapped from the string
                // Payload before Gson maps it onto NVRChildDeviceInfoBean.
                JsonObject childDeviceJsonObject = new Gson().fromJson(requestBodyStr, JsonObject.class);
                if (childDeviceJsonObject.has("ResultCode") && childDeviceJsonObject.get("ResultCode").getAsInt() == 0) {
                    String payloadStr = childDeviceJsonObject.get("Payload").getAsString();
                    Gson gson = new Gson();
                    try {
                        JSONObject jsonObject2 = new JSONObject(payloadStr);
                        result = gson.fromJson(jsonObject2.getJSONObject("Data").toString(),
                                NVRChildDeviceInfoBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 65709:
                //麦克风音量
                JsonObject microphoneJsonObject = new Gson().fromJson(requestBodyStr, JsonObject.class);
                if (microphoneJsonObject.has("ResultCode") && microphoneJsonObject.get("ResultCode").getAsInt() == 0) {
                    String payloadStr = microphoneJsonObject.get("Payload").getAsString();
                    Gson gson = new Gson();
                    try {
                        JSONObject jsonObject2 = new JSONObject(payloadStr);
                        result = gson.fromJson(jsonObject2.getJSONObject("Data").toString(),
                                MicrophoneVolumeBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 65711:
                //移动侦测
                JsonObject motionJsonObject = new Gson().fromJson(requestBodyStr, JsonObject.class);
                if (motionJsonObject.has("ResultCode") && motionJsonObject.get("ResultCode").getAsInt() == 0) {
                    String payloadStr = motionJsonObject.get("Payload").getAsString();
                    Gson gson = new Gson();
                    try {
                        JSONObject jsonObject2 = new JSONObject(payloadStr);
                        MotionDetectionBean motionDetectionBean = gson.fromJson(jsonObject2.getJSONObject("Data").toString(),
                                MotionDetectionBean.class);
                        // Assigned before the post-parse steps, so the bean is already the result
                        // when parseAlarmTime and parseMotionScope run. The alarm time is parsed
                        // before the motion scope.
                        result = motionDetectionBean;
                        if (motionDetectionBean != null) {
                            motionDetectionBean.parseAlarmTime();
                            motionDetectionBean.parseMotionScope();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 65713:
                // Same Payload-to-Data unwrapping as the cases above, mapped onto DriveSetBean.
                // Only JSONException is absorbed.
                JsonObject driveSetJsonObject = new Gson().fromJson(requestBodyStr, JsonObject.class);
                if (driveSetJsonObject.has("ResultCode") && driveSetJsonObject.get("ResultCode").getAsInt() == 0) {
                    String payloadStr = driveSetJsonObject.get("Payload").getAsString();
                    Gson gson = new Gson();
                    try {
                        JSONObject jsonObject2 = new JSONObject(payloadStr);
                        result = gson.fromJson(jsonObject2.getJSONObject("Data").toString(),
                                DriveSetBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Six commands share one reply handling. The raw body is read with org.json and its
            // Payload is mapped onto OSDPayloadBean with no ResultCode check, so the payload is
            // decoded whether or not the call succeeded. setHeaderResult is then applied to the
            // bean.
            case 65674:
            case 65710:
            case 65712:
            case 65714:
            case 65715:
            case 65716:
                OSDPayloadBean bean1 = null;
                try {
                    JSONObject jsonObject3 = new JSONObject(requestBodyStr);
                    // getString throws JSONException when Payload is absent or the body is not
                    // JSON. The catch then leaves bean1 null, and null is returned.
                    String playloadStr = jsonObject3.getString("Payload");
                    bean1 = new Gson().fromJson(playloadStr, OSDPayloadBean.class);
                    if (bean1 != null) {
                        bean1.setHeaderResult();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try, so the body is logged whether or not parsing succeeded.
                Log.e("wy", "SET_OSD_INFO===" + requestBodyStr);
                result = bean1;
                break;
            case 65673:
                // Stays null unless ResultCode is 0 and the Data.OSD member can be read. Its text
                // is what Gson maps.
                OSDBean bean = null;
                JsonObject osdJsonObject = new Gson().fromJson(requestBodyStr, JsonObject.class);
                if (osdJsonObject.has("ResultCode") && osdJsonObject.get("ResultCode").getAsInt() == 0) {
                    String payloadStr = osdJsonObject.get("Payload").getAsString();
                    Gson gson = new Gson();
                    try {
                        JSONObject jsonObject2 = new JSONObject(payloadStr);
                        // Goes one level deeper than the other unwrapping cases: Payload, then
                        // Data, then the OSD member. A missing level throws JSONException and
                        // leaves the bean null.
                        bean = gson.fromJson(jsonObject2.getJSONObject("Data").getString("OSD"),
                                OSDBean.class);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                result = bean;
                break;
            case 65892:
                // Face library listing, mapped directly from the body with no envelope check.
                FaceLibBean faceLibBean = new Gson().fromJson(requestBodyStr, FaceLibBean.class);
                result = faceLibBean;
                Log.e("wy", "GET_FACELIB_LIB===" + requestBodyStr);
                break;
            case 65893:
                // Only the envelope's ResultCode is kept, in a new ResultBean. The payload is
                // ignored. For example, a reply with ResultCode 0 gives a ResultBean with code 0,
                // and an empty body leaves the result null.
                TransControlv2ResultBean addBean = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (addBean != null) {
                    ResultBean mResultBean = new ResultBean();
                    mResultBean.setCode(addBean.getResultCode());
                    result = mResultBean;
                }
                Log.e("wy", "GET_FACELIB_ADD===" + requestBodyStr);
                break;
            case 65894:
                // Same reduction to a code-only ResultBean as the add case. A null parse leaves
                // the result null.
                TransControlv2ResultBean enableBean = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (enableBean != null) {
                    ResultBean mResultBean = new ResultBean();
                    mResultBean.setCode(enableBean.getResultCode());
                    result = mResultBean;
                }
                Log.e("wy", "GET_FACELIB_ENABLE===" + requestBodyStr);
                break;
            case 65895:
                // Reduces the reply to its envelope ResultCode. The payload contents are not read.
                TransControlv2ResultBean delBean = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (delBean != null) {
                    ResultBean mResultBean = new ResultBean();
                    mResultBean.setCode(delBean.getResultCode());
                    result = mResultBean;
                }
                Log.e("wy", "GET_FACELIB_ADD===" + requestBodyStr);
                break;
            case 65896:
                // Library deletion is reported only by the envelope ResultCode copied into a
                // ResultBean.
                TransControlv2ResultBean deleteLib = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (deleteLib != null) {
                    ResultBean mResultBean = new ResultBean();
                    mResultBean.setCode(deleteLib.getResultCode());
                    result = mResultBean;
                }
                Log.e("wy", "GET_FACELIB_DELETE===" + requestBodyStr);
                break;
            case 65897:
                // Picture search results map onto the same FacePicBean type used by the earlier
                // direct-mapped command.
                FacePicBean facePicBean1 = new Gson().fromJson(requestBodyStr, FacePicBean.class);
                result = facePicBean1;
                Log.e("wy", "GET_FACELIB_SEARCH_PIC===" + requestBodyStr);
                break;
            case 65904:
                // Picture edit: only the envelope ResultCode is carried forward.
                TransControlv2ResultBean alterPic = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (alterPic != null) {
                    ResultBean mResultBean = new ResultBean();
                    mResultBean.setCode(alterPic.getResultCode());
                    result = mResultBean;
                }
                Log.e("wy", "GET_FACELIB_ALTER_PIC===" + requestBodyStr);
                break;
            case 65905:
                // Picture deletion: only the envelope ResultCode is carried forward.
                TransControlv2ResultBean deletePic = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (deletePic != null) {
                    ResultBean mResultBean = new ResultBean();
                    mResultBean.setCode(deletePic.getResultCode());
                    result = mResultBean;
                }
                Log.e("wy", "GET_FACELIB_DELETE_PIC===" + requestBodyStr);
                break;
            case 65906:
                // Picture addition: only the envelope ResultCode is carried forward.
                TransControlv2ResultBean addPic = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (addPic != null) {
                    ResultBean mResultBean = new ResultBean();
                    mResultBean.setCode(addPic.getResultCode());
                    result = mResultBean;
                }
                Log.e("wy", "GET_FACELIB_ADD_PIC===" + requestBodyStr);
                break;
            case 65908:
                // Search reply for this device family, mapped onto its own bean type,
                // FacePic4HVRBean.
                FacePic4HVRBean facePic4HVRBean = new Gson().fromJson(requestBodyStr, FacePic4HVRBean.class);
                result = facePic4HVRBean;
                Log.e("wy", "GET_FACELIB_SEARCH_HVR===" + requestBodyStr);
                break;
            case 65909:
                // Unlike the other face library write commands, this one also copies OperateStatus
                // into the ResultBean, so a caller can see the operation status beside the
                // transport code.
                TransControlv2ResultBean alterHvr = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (alterHvr != null) {
                    ResultBean mResultBean = new ResultBean();
                    mResultBean.setCode(alterHvr.getResultCode());
                    mResultBean.setStatus(alterHvr.getOperateStatus());
                    result = mResultBean;
                }
                Log.e("wy", "GET_FACELIB_ALTER_HVR===" + requestBodyStr);
                break;
            case 65910:
                // Also copies OperateStatus next to the ResultCode, like the alter case just
                // before it.
                TransControlv2ResultBean deleteHvr = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (deleteHvr != null) {
                    ResultBean mResultBean = new ResultBean();
                    mResultBean.setCode(deleteHvr.getResultCode());
                    mResultBean.setStatus(deleteHvr.getOperateStatus());
                    result = mResultBean;
                }
                Log.e("wy", "GET_FACELIB_DELETE_HVR===" + requestBodyStr);
                break;
            case 65920:
                // Typed envelope pattern: the body maps onto TransControlv2ResultBean. Its Payload
                // text is parsed into VoiceLinkTimeBean only when ResultCode is 0 and the payload
                // is non-empty. Otherwise the result stays null.
                TransControlv2ResultBean getVoiceLink = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != getVoiceLink && getVoiceLink.getResultCode() == 0) {
                    String payloadStr = getVoiceLink.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        VoiceLinkTimeBean voiceLinkTimeBean = new Gson().fromJson(payloadStr, VoiceLinkTimeBean.class);
                        result = voiceLinkTimeBean;
                    }
                }
                Log.e("wy", "GET_VOICE_LINK===" + requestBodyStr);
                break;
            case 65921:
                // The whole body maps onto PersonResultBean with no code check. The caller has to
                // inspect the bean for success.
                PersonResultBean setVoiceLink = new Gson().fromJson(requestBodyStr, PersonResultBean.class);
                result = setVoiceLink;
                Log.e("wy", "SET_VOICE_LINK===" + requestBodyStr);
                break;
            case 65922:
                // Voice configuration maps directly from the body with no envelope unwrapping.
                VoiceConfigBean getVoiceConfig = new Gson().fromJson(requestBodyStr, VoiceConfigBean.class);
                result = getVoiceConfig;
                Log.e("wy", "GET_VOICE_CONFIG===" + requestBodyStr);
                break;
            case 65923:
                // The write reply is reduced to the envelope ResultCode. The payload is not
                // examined.
                TransControlv2ResultBean setVoiceConfig = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (setVoiceConfig != null) {
                    ResultBean mResultBean = new ResultBean();
                    mResultBean.setCode(setVoiceConfig.getResultCode());
                    result = mResultBean;
                }
                Log.e("wy", "SET_VOICE_CONFIG===" + requestBodyStr);
                break;
            case 65924:
                // Builds a list of the alarm link types the device supports, from the payload's
                // Data.List array. Each found capability key adds one AlarmLinkBean entry. A
                // non-zero ResultCode or an empty payload leaves the result null. Every other path
                // returns a VoiceAlarmLinkBean whose resultcode is 0 on success and 1 on failure.
                TransControlv2ResultBean smartAbility = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (smartAbility != null && smartAbility.getResultCode() == 0) {
                    String payloadStr = smartAbility.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        try {
                            JSONObject jsonObject2 = new JSONObject(payloadStr);
                            //解析智能联动能力集
                            int resultDetectLinkCode = jsonObject2.optInt("Result");
                            // Created before the branch so that both a successful and a non-zero
                            // Result return a bean. Only its resultcode and list differ.
                            VoiceAlarmLinkBean linkBean = new VoiceAlarmLinkBean();
                            if (resultDetectLinkCode == 0) {
                                // getJSONObject and getJSONArray throw when Data or List is
                                // missing. The outer catch then returns a fresh bean with
                                // resultcode 1.
                                jsonObject2 = jsonObject2.getJSONObject("Data");
                                JSONArray data = jsonObject2.getJSONArray("List");
                                List<VoiceAlarmLinkBean.AlarmLinkBean> alarmLinkBeans = new ArrayList<>();
                                // Every element is checked against every key in a fixed order. One
                                // element holding several keys adds several entries, and a key
                                // repeated across elements adds duplicates, because nothing merges
                                // them.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject object = data.getJSONObject(i);
                                    VoiceAlarmLinkBean.AlarmLinkBean bean2 = new VoiceAlarmLinkBean.AlarmLinkBean();
                                    //智能联动配置类型： CounterWire:1  DetectWire:2 DetectRegion/ElectronFence:3 ObjectRegion:4 SoundDetect:5 SmartMotion:6 VideoDiagnose:7 DetectFire:8 DetectPlate:9
                                    // DetectFace:10 Retrograde:11  HighDensity:12 MaxHeight:13 ScenceChange:15 DetectPerson:16 DetectAbsent:17 EBike:21
                                    if (object.has("CounterWire")) {
                                        bean2 = new VoiceAlarmLinkBean.AlarmLinkBean();
                                        // Labels are looked up in the application's resources at
                                        // parse time, so the entry text follows the app's current
                                        // locale.
                                        bean2.setAlarm(MyApplication.getInstance().getString(R.string.voice_string1));
                                        bean2.setAlarmTimeType(1);
                                        bean2.setDetectLinkType(1);
                                        bean2.setCheck(false);
                                        alarmLinkBeans.add(bean2);
                                    }
                                    if (object.has("DetectWire")) {
                                        bean2 = new VoiceAlarmLinkBean.AlarmLinkBean();
                                        bean2.setAlarm(MyApplication.getInstance().getString(R.string.voice_string2));
                                        bean2.setAlarmTimeType(1);
                                        bean2.setDetectLinkType(2);
                                        bean2.setCheck(false);
                                        alarmLinkBeans.add(bean2);
                                    }
                                    // Either key, or both in the same element, adds a single type
                                    // 3 entry for that element.
                                    if (object.has("DetectRegion") || object.has("ElectronFence")) {
                                        bean2 = new VoiceAlarmLinkBean.AlarmLinkBean();
                                        bean2.setAlarm(MyApplication.getInstance().getString(R.string.voice_string4));
                                        bean2.setAlarmTimeType(1);
                                        bean2.setDetectLinkType(3);
                                        bean2.setCheck(false);
                                        alarmLinkBeans.add(bean2);
                                    }
                                    if (object.has("ObjectRegion")) {
                                        bean2 = new VoiceAlarmLinkBean.AlarmLinkBean();
                                        bean2.setAlarm(MyApplication.getInstance().getString(R.string.voice_string5));
                                        bean2.setAlarmTimeType(1);
                                        bean2.setDetectLinkType(4);
                                        bean2.setCheck(false);
                                        alarmLinkBeans.add(bean2);
                                    }
                                    if (object.has("SoundDetect")) {
                                        bean2 = new VoiceAlarmLinkBean.AlarmLinkBean();
                                        bean2.setAlarm(MyApplication.getInstance().getString(R.string.voice_string15));
                                        bean2.setAlarmTimeType(1);
                                        bean2.setDetectLinkType(5);
                                        bean2.setCheck(false);
                                        alarmLinkBeans.add(bean2);
                                    }
                                    if (object.has("SmartMotion")) {
                                        bean2 = new VoiceAlarmLinkBean.AlarmLinkBean();
                                        bean2.setAlarm(MyApplication.getInstance().getString(R.string.voice_string11));
                                        bean2.setAlarmTimeType(1);
                                        bean2.setDetectLinkType(6);
                                        bean2.setCheck(false);
                                        alarmLinkBeans.add(bean2);
                                    }
                                    if (object.has("VideoDiagnose")) {
                                        bean2 = new VoiceAlarmLinkBean.AlarmLinkBean();
                                        bean2.setAlarm(MyApplication.getInstance().getString(R.string.voice_string14));
                                        bean2.setAlarmTimeType(1);
                                        bean2.setDetectLinkType(7);
                                        bean2.setCheck(false);
                                        alarmLinkBeans.add(bean2);
                                    }
                                    if (object.has("DetectFire")) {
                                        bean2 = new VoiceAlarmLinkBean.AlarmLinkBean();
                                        bean2.setAlarm(MyApplication.getInstance().getString(R.string.voice_string13));
                                        bean2.setAlarmTimeType(1);
                                        bean2.setDetectLinkType(8);
                                        bean2.setCheck(false);
                                        alarmLinkBeans.add(bean2);
                                    }
                                    if (object.has("DetectPlate")) {
                                        bean2 = new VoiceAlarmLinkBean.AlarmLinkBean();
                                        bean2.setAlarm(MyApplication.getInstance().getString(R.string.voice_string12));
                                        bean2.setAlarmTimeType(1);
                                        bean2.setDetectLinkType(9);
                                        bean2.setCheck(false);
                                        alarmLinkBeans.add(bean2);
                                    }
                                    if (object.has("DetectFace")) {
                                        bean2 = new VoiceAlarmLinkBean.AlarmLinkBean();
                                        bean2.setAlarm(MyApplication.getInstance().getString(R.string.voice_string16));
                                        bean2.setAlarmTimeType(1);
                                        bean2.setDetectLinkType(10);
                                        bean2.setCheck(false);
                                        alarmLinkBeans.add(bean2);
                                    }
                                    if (object.has("Retrograde")) {
                                        bean2 = new VoiceAlarmLinkBean.AlarmLinkBean();
                                        bean2.setAlarm(MyApplication.getInstance().getString(R.string.voice_string7));
                                        bean2.setAlarmTimeType(1);
                                        bean2.setDetectLinkType(11);
                                        bean2.setCheck(false);
                                        alarmLinkBeans.add(bean2);
                                    }
                                    if (object.has("HighDensity")) {
                                        bean2 = new VoiceAlarmLinkBean.AlarmLinkBean();
                                        bean2.setAlarm(MyApplication.getInstance().getString(R.string.voice_string8));
                                        bean2.setAlarmTimeType(1);
                                        bean2.setDetectLinkType(12);
                                        bean2.setCheck(false);
                                        alarmLinkBeans.add(bean2);
                                    }
                                    if (object.has("MaxHeight")) {
                                        bean2 = new VoiceAlarmLinkBean.AlarmLinkBean();
                                        bean2.setAlarm(MyApplication.getInstance().getString(R.string.voice_string9));
                                        bean2.setAlarmTimeType(1);
                                        bean2.setDetectLinkType(13);
                                        bean2.setCheck(false);
                                        alarmLinkBeans.add(bean2);
                                    }
                                    if (object.has("ScenceChange")) {
                                        bean2 = new VoiceAlarmLinkBean.AlarmLinkBean();
                                        bean2.setAlarm(MyApplication.getInstance().getString(R.string.voice_string10));
                                        bean2.setAlarmTimeType(1);
                                        bean2.setDetectLinkType(15);
                                        bean2.setCheck(false);
                                        alarmLinkBeans.add(bean2);
                                    }
                                    if (object.has("DetectPerson")) {
                                        bean2 = new VoiceAlarmLinkBean.AlarmLinkBean();
                                        bean2.setAlarm(MyApplication.getInstance().getString(R.string.voice_string17));
                                        bean2.setAlarmTimeType(1);
                                        bean2.setDetectLinkType(16);
                                        bean2.setCheck(false);
                                        alarmLinkBeans.add(bean2);
                                    }
                                    if (object.has("DetectAbsent")) {
                                        bean2 = new VoiceAlarmLinkBean.AlarmLinkBean();
                                        bean2.setAlarm(MyApplication.getInstance().getString(R.string.voice_string18));
                                        bean2.setAlarmTimeType(1);
                                        bean2.setDetectLinkType(17);
                                        bean2.setCheck(false);
                                        alarmLinkBeans.add(bean2);
                                    }
                                    if (object.has("EBike")) {
                                        bean2 = new VoiceAlarmLinkBean.AlarmLinkBean();
                                        bean2.setAlarm(MyApplication.getInstance().getString(R.string.voice_string19));
                                        bean2.setAlarmTimeType(1);
                                        bean2.setDetectLinkType(21);
                                        bean2.setCheck(false);
                                        alarmLinkBeans.add(bean2);
                                    }
                                }
                                // Success is set even when List is empty, so the caller can
                                // receive resultcode 0 with an empty list.
                                linkBean.setResultcode(0);
                                linkBean.setAlarmLinkList(alarmLinkBeans);

                            } else {
                                // Any non-zero Result collapses to 1, and no list is attached. For
                                // example, Result 4 gives resultcode 1.
                                linkBean.setResultcode(1);
                            }

                            result = linkBean;
                        } catch (Exception e) {
                            e.printStackTrace();
                            VoiceAlarmLinkBean objectBean = new VoiceAlarmLinkBean();
                            objectBean.setResultcode(1);
                            result = objectBean;
                        }

                    }
                }
                // Logged on every path through this case, including those that return null.
                Log.e("wy", "GET_SMART_ABILITY===" + requestBodyStr);
                break;
            case 65925:
                // The raw body maps onto PersonResultBean. Success is left to the caller to read
                // from it.
                PersonResultBean setAlarmLink = new Gson().fromJson(requestBodyStr, PersonResultBean.class);
                result = setAlarmLink;
                Log.e("wy", "SET_ALARM_LINK===" + requestBodyStr);
                break;
            case 65926:
                // ResultCode 0 and a non-empty payload are needed before the payload maps onto
                // PersonLinkBean. PersonLinkBean is also produced by two other link-config
                // commands further down.
                TransControlv2ResultBean getAlarmLink = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != getAlarmLink && getAlarmLink.getResultCode() == 0) {
                    String payloadStr = getAlarmLink.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        PersonLinkBean linkBean = new Gson().fromJson(payloadStr, PersonLinkBean.class);
                        result = linkBean;
                    }
                }
                Log.e("wy", "GET_ALARM_LINK===" + requestBodyStr);
                break;
            case 65792:
                // Person detection settings come from the payload only after the envelope reports
                // 0 and the payload is non-empty. Otherwise the result stays null.
                TransControlv2ResultBean getPersonConfig = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != getPersonConfig && getPersonConfig.getResultCode() == 0) {
                    String payloadStr = getPersonConfig.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        PersonBean personBean = new Gson().fromJson(payloadStr, PersonBean.class);
                        result = personBean;
                    }
                }
                Log.e("wy", "GET_PERSON_CONFIG===" + requestBodyStr);
                break;
            case 65793:
                // Write reply kept whole as a PersonResultBean, with no code check.
                PersonResultBean getPersonSet = new Gson().fromJson(requestBodyStr, PersonResultBean.class);
                result = getPersonSet;
                Log.e("wy", "SET_PERSON_CONFIG===" + requestBodyStr);
                break;
            case 65794:
                // Same envelope guard, with the payload mapped onto PersonSoundBean.
                TransControlv2ResultBean getPersonSound = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != getPersonSound && getPersonSound.getResultCode() == 0) {
                    String payloadStr = getPersonSound.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        PersonSoundBean personSoundBean = new Gson().fromJson(payloadStr, PersonSoundBean.class);
                        result = personSoundBean;
                    }
                }
                Log.e("wy", "GET_SOUND_CONFIG===" + requestBodyStr);
                break;
            case 65809:
                // Answers whether the device lists person detection. The Data.List array is
                // scanned for a DetectPerson key and reduced to a ResultBean code, with 0 for
                // found and 1 for absent.
                TransControlv2ResultBean getPersonEnable = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != getPersonEnable && getPersonEnable.getResultCode() == 0) {
                    String payloadStr = getPersonEnable.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        try {
                            JSONObject jsonObject2 = new JSONObject(payloadStr);
                            // optInt yields 0 for a missing Result, so a payload without Result
                            // takes the scan branch.
                            int resultCode = jsonObject2.optInt("Result");
                            if (resultCode == 0) {
                                jsonObject2 = jsonObject2.getJSONObject("Data");
                                JSONArray jsonArray = jsonObject2.getJSONArray("List");
                                boolean isHas = false;
                                // Stops at the first element that holds the key. Only presence is
                                // tested, and the key's value is never read.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    if (object.has("DetectPerson")) {
                                        isHas = true;
                                        break;
                                    }
                                }
                                ResultBean resultBean = new ResultBean();
                                // Example: List [{"SmartMotion":{}},{"DetectPerson":{}}] gives
                                // code 0, and an empty List gives code 1.
                                resultBean.setCode(isHas ? 0 : 1);
                                result = resultBean;

                            } else {
                                ResultBean resultBean = new ResultBean();
                                // A non-zero Result is passed through unchanged. For example,
                                // Result 3 gives code 3, so code 1 can mean either an absent key
                                // or a device Result of 1.
                                resultBean.setCode(resultCode);
                                result = resultBean;
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception, such as a missing Data or List, also reports code 1,
                            // the same value as an absent key.
                            ResultBean resultBean = new ResultBean();
                            resultBean.setCode(1);
                            result = resultBean;
                        }
                    }
                }
                Log.e("wy", "GET_PERSON_ENBLE===" + requestBodyStr);
                break;
            case 65810:
                // Same scan as the person case, testing for an EBike key instead. The result codes
                // follow the same rules: 0 found, 1 absent or exception, otherwise the device's
                // Result.
                TransControlv2ResultBean getEbikeEnable = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != getEbikeEnable && getEbikeEnable.getResultCode() == 0) {
                    String payloadStr = getEbikeEnable.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        try {
                            JSONObject jsonObject2 = new JSONObject(payloadStr);
                            int resultCode = jsonObject2.optInt("Result");
                            if (resultCode == 0) {
                                jsonObject2 = jsonObject2.getJSONObject("Data");
                                JSONArray jsonArray = jsonObject2.getJSONArray("List");
                                boolean isHas = false;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // Presence of the EBike key alone decides the answer, and the
                                    // first match ends the loop.
                                    if (object.has("EBike")) {
                                        isHas = true;
                                        break;
                                    }
                                }
                                ResultBean resultBean = new ResultBean();
                                resultBean.setCode(isHas ? 0 : 1);
                                result = resultBean;

                            } else {
                                ResultBean resultBean = new ResultBean();
                                resultBean.setCode(resultCode);
                                result = resultBean;
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            ResultBean resultBean = new ResultBean();
                            resultBean.setCode(1);
                            result = resultBean;
                        }
                    }
                }
                Log.e("wy", "GET_EBIKE_ENBLE===" + requestBodyStr);
                break;
            case 65799:
                // Envelope guard, then the payload maps onto EbikeParam.
                TransControlv2ResultBean getEBikePersonConfig = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != getEBikePersonConfig && getEBikePersonConfig.getResultCode() == 0) {
                    String payloadStr = getEBikePersonConfig.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        EbikeParam ebikeParam = new Gson().fromJson(payloadStr, EbikeParam.class);
                        result = ebikeParam;
                    }
                }
                Log.e("wy", "GET_EBIKE_CONFIG===" + requestBodyStr);
                break;
            case 65800:
                // Write reply kept whole as a PersonResultBean. It is logged under the same label
                // as the person config write.
                PersonResultBean getEBikeSet = new Gson().fromJson(requestBodyStr, PersonResultBean.class);
                result = getEBikeSet;
                Log.e("wy", "SET_PERSON_CONFIG===" + requestBodyStr);
                break;
            case 65801:
                // Link settings for this feature map onto the shared PersonLinkBean once the
                // envelope reports 0 and the payload is non-empty.
                TransControlv2ResultBean getEBikeLinkPersonConfig = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != getEBikeLinkPersonConfig && getEBikeLinkPersonConfig.getResultCode() == 0) {
                    String payloadStr = getEBikeLinkPersonConfig.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        PersonLinkBean personLinkBean = new Gson().fromJson(payloadStr, PersonLinkBean.class);
                        result = personLinkBean;
                    }
                }
                Log.e("wy", "GET_EBIKE_LINK_CONFIG===" + requestBodyStr);
                break;
            case 65808:
                // Write reply kept whole as a PersonResultBean for the caller to inspect.
                PersonResultBean getEBikeSetLink = new Gson().fromJson(requestBodyStr, PersonResultBean.class);
                result = getEBikeSetLink;
                Log.e("wy", "SET_EBIKE_LINK_CONFIG===" + requestBodyStr);
                break;
            case 65636:
                // Upgrade check reply, mapped directly from the body with no envelope handling.
                FirmwareUpgradeCheckBean getFirmwareUpgradeCheckBean = new Gson().fromJson(requestBodyStr, FirmwareUpgradeCheckBean.class);
                result = getFirmwareUpgradeCheckBean;
                break;
            case 65637:
                // Upgrade progress reply, mapped directly, so polling callers get a fresh bean on
                // each call.
                FirmwareUpgradeProgressBean getFirmwareUpgradeProgressBean = new Gson().fromJson(requestBodyStr, FirmwareUpgradeProgressBean.class);
                result = getFirmwareUpgradeProgressBean;
                break;
            case 65641:
            case 65648:
                //灯光配置
                LightConfigResultBean lightConfigResultBean = new Gson().fromJson(requestBodyStr, LightConfigResultBean.class);
                result = lightConfigResultBean;
                break;
            case 1048722:
                // Envelope guard, then the payload maps onto PTZ2Bean. A non-zero code or an empty
                // payload leaves null.
                TransControlv2ResultBean getPtz2Bean = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != getPtz2Bean && getPtz2Bean.getResultCode() == 0) {
                    String payloadStr = getPtz2Bean.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        PTZ2Bean ptz2Bean = new Gson().fromJson(payloadStr, PTZ2Bean.class);
                        result = ptz2Bean;
                    }
                }
                Log.e("wy", "PRESET_GET===" + requestBodyStr);
                break;
            case 1048720:
                // The result code comes from the payload's own header, not the envelope. Example:
                // envelope ResultCode 0 with a payload header code of 5 gives a ResultBean with
                // code 5. A non-zero envelope code or an empty payload returns null instead.
                TransControlv2ResultBean getCustomSetBean = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != getCustomSetBean && getCustomSetBean.getResultCode() == 0) {
                    String payloadStr = getCustomSetBean.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        PersonResultBean.DataBeanX dataBeanX = new Gson().fromJson(payloadStr, PersonResultBean.DataBeanX.class);
                        ResultBean resultBean = new ResultBean();
                        resultBean.setCode(dataBeanX.getHeader().getCode());
                        result = resultBean;
                    }
                }
                Log.e("wy", "AUDIO_CUSTOM_SET===" + requestBodyStr);
                break;
            case 1048724:
                // Same two-level code reading: the envelope must be 0, and the reported code is
                // the payload header code.
                TransControlv2ResultBean getSetBean = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != getSetBean && getSetBean.getResultCode() == 0) {
                    String payloadStr = getSetBean.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        PersonResultBean.DataBeanX dataBeanX = new Gson().fromJson(payloadStr, PersonResultBean.DataBeanX.class);
                        ResultBean resultBean = new ResultBean();
                        resultBean.setCode(dataBeanX.getHeader().getCode());
                        result = resultBean;
                    }
                }
                Log.e("wy", "PRESET_SET===" + requestBodyStr);
                break;
            case 1048726:
                // Deletion status is taken from the payload header once the envelope reports 0.
                TransControlv2ResultBean deleteBean = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != deleteBean && deleteBean.getResultCode() == 0) {
                    String payloadStr = deleteBean.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        PersonResultBean.DataBeanX dataBeanX = new Gson().fromJson(payloadStr, PersonResultBean.DataBeanX.class);
                        ResultBean resultBean = new ResultBean();
                        resultBean.setCode(dataBeanX.getHeader().getCode());
                        result = resultBean;
                    }
                }
                Log.e("wy", "PRESET_DELETE===" + requestBodyStr);
                break;
            case 1048713:
                // Audio write status is read from the payload header after the envelope check.
                TransControlv2ResultBean audioSet = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != audioSet && audioSet.getResultCode() == 0) {
                    String payloadStr = audioSet.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        PersonResultBean.DataBeanX dataBeanX = new Gson().fromJson(payloadStr, PersonResultBean.DataBeanX.class);
                        ResultBean resultBean = new ResultBean();
                        resultBean.setCode(dataBeanX.getHeader().getCode());
                        result = resultBean;
                    }
                }
                Log.e("wy", "AUDIO_SET===" + requestBodyStr);
                break;
            case 1048709:
                TransControlv2ResultBean getOSD = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                // Read-side OSD settings map onto OsdConfigBean through the typed envelope. This
                // is a separate model from the OSDBean and OSDPayloadBean paths above.
                if (null != getOSD && getOSD.getResultCode() == 0) {
                    String payloadStr = getOSD.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        OsdConfigBean osdConfigBean = new Gson().fromJson(payloadStr, OsdConfigBean.class);
                        result = osdConfigBean;
                    }
                }
                Log.e("wy", "OSD_CONFIG_GET===" + requestBodyStr);
                break;
            case 1048710:
                TransControlv2ResultBean setOSD = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                // OSD write status comes from the payload header code, not from the envelope.
                if (null != setOSD && setOSD.getResultCode() == 0) {
                    String payloadStr = setOSD.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        PersonResultBean.DataBeanX dataBeanX = new Gson().fromJson(payloadStr, PersonResultBean.DataBeanX.class);
                        ResultBean resultBean = new ResultBean();
                        resultBean.setCode(dataBeanX.getHeader().getCode());
                        result = resultBean;
                    }
                }
                Log.e("wy", "OSD_CONFIG_SET===" + requestBodyStr);
                break;
            case 1048711:
                TransControlv2ResultBean getALARM = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                // Envelope guard, then the payload maps onto AlarmConfigBean.
                if (null != getALARM && getALARM.getResultCode() == 0) {
                    String payloadStr = getALARM.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        AlarmConfigBean alarmConfigBean = new Gson().fromJson(payloadStr, AlarmConfigBean.class);
                        result = alarmConfigBean;
                    }
                }
                Log.e("wy", "ALARM_CONFIG_GET===" + requestBodyStr);
                break;
            case 1048712:
                TransControlv2ResultBean setALARM = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                // Alarm config write status is read from the payload header after the envelope
                // reports 0.
                if (null != setALARM && setALARM.getResultCode() == 0) {
                    String payloadStr = setALARM.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        PersonResultBean.DataBeanX dataBeanX = new Gson().fromJson(payloadStr, PersonResultBean.DataBeanX.class);
                        ResultBean resultBean = new ResultBean();
                        resultBean.setCode(dataBeanX.getHeader().getCode());
                        result = resultBean;
                    }
                }
                Log.e("wy", "ALARM_CONFIG_SET===" + requestBodyStr);
                break;
            case 66304:
                TransControlv2ResultBean getDISK = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                // Disk information comes from the payload once the envelope reports 0 and the
                // payload is non-empty.
                if (null != getDISK && getDISK.getResultCode() == 0) {
                    String payloadStr = getDISK.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        DiskParam diskParam = new Gson().fromJson(payloadStr, DiskParam.class);
                        result = diskParam;
                    }
                }
                Log.e("wy", "GET_DISK_INFO===" + requestBodyStr);
                break;
            case 66305:
                // Format request reply kept whole as a PersonResultBean. Progress is fetched
                // through the separate progress command.
                PersonResultBean setDISKFormat = new Gson().fromJson(requestBodyStr, PersonResultBean.class);
                result = setDISKFormat;
                Log.e("wy", "SET_DISK_FORMAT===" + requestBodyStr);
                break;
            case 66306:
                TransControlv2ResultBean getProgress = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                // Progress payload maps onto DiskFormatProgressBean. This case writes no log
                // entry, unlike most of its neighbours.
                if (null != getProgress && getProgress.getResultCode() == 0) {
                    String payloadStr = getProgress.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        DiskFormatProgressBean progressBean = new Gson().fromJson(payloadStr, DiskFormatProgressBean.class);
                        result = progressBean;
                    }
                }
                break;

            case 66309:
                // Format request reply for this device family, kept whole as a PersonResultBean.
                PersonResultBean setDiskNVRFormat = new Gson().fromJson(requestBodyStr, PersonResultBean.class);
                result = setDiskNVRFormat;
                Log.e("wy", "SET_DISK_NVR_FORMAT===" + requestBodyStr);
                break;
            case 66310:
                // Progress for this device family maps onto its own DiskFormatProgress4NVRBean
                // once the envelope reports 0.
                TransControlv2ResultBean getNVRProgress = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != getNVRProgress && getNVRProgress.getResultCode() == 0) {
                    String payloadStr = getNVRProgress.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        DiskFormatProgress4NVRBean progressBean = new Gson().fromJson(payloadStr, DiskFormatProgress4NVRBean.class);
                        result = progressBean;
                    }
                }
                Log.e("wy", "GET_DISK_NVR_PROGRESS===" + requestBodyStr);
                break;
            // Two commands share the disk parameter shape, mapped onto Disk4NVRParam from the
            // payload.
            case 65685:
            case 66308:
                TransControlv2ResultBean getDiskNvrParam = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != getDiskNvrParam && getDiskNvrParam.getResultCode() == 0) {
                    String payloadStr = getDiskNvrParam.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        Disk4NVRParam diskParam = new Gson().fromJson(payloadStr, Disk4NVRParam.class);
                        result = diskParam;
                    }
                }
                Log.e("wy", "GET_DISK_NVR_INFO===" + requestBodyStr);
                break;
            case 1048706:
                // Envelope guard, then the payload maps onto VideoManageBean.
                TransControlv2ResultBean getVideoManage = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != getVideoManage && getVideoManage.getResultCode() == 0) {
                    String payloadStr = getVideoManage.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        VideoManageBean videoManageBean = new Gson().fromJson(payloadStr, VideoManageBean.class);
                        result = videoManageBean;
                    }
                }
                Log.e("wy", "VIDEO_MANAGE_GET===" + requestBodyStr);
                break;
            case 1048707:
                // Write status is taken from the payload header code after the envelope reports 0.
                TransControlv2ResultBean setVideoManage = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != setVideoManage && setVideoManage.getResultCode() == 0) {
                    String payloadStr = setVideoManage.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        PersonResultBean.DataBeanX dataBeanX = new Gson().fromJson(payloadStr, PersonResultBean.DataBeanX.class);
                        ResultBean resultBean = new ResultBean();
                        resultBean.setCode(dataBeanX.getHeader().getCode());
                        result = resultBean;
                    }
                }
                Log.e("wy", "VIDEO_MANAGE_SET===" + requestBodyStr);
                break;
            case 1048708:
                // Format request status is taken from the payload header code, following the same
                // rules as the other header-code cases.
                TransControlv2ResultBean SetFormat = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != SetFormat && SetFormat.getResultCode() == 0) {
                    String payloadStr = SetFormat.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        PersonResultBean.DataBeanX dataBeanX = new Gson().fromJson(payloadStr, PersonResultBean.DataBeanX.class);
                        ResultBean resultBean = new ResultBean();
                        resultBean.setCode(dataBeanX.getHeader().getCode());
                        result = resultBean;
                    }
                }
                Log.e("wy", "VIDEO_MANAGE_SDFORMAT===" + requestBodyStr);
                break;
            case 65717:
                // Envelope guard, then the payload maps onto GetDriveResultBean.
                TransControlv2ResultBean getDrive = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != getDrive && getDrive.getResultCode() == 0) {
                    String payloadStr = getDrive.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        GetDriveResultBean resultBean = new Gson().fromJson(payloadStr, GetDriveResultBean.class);
                        result = resultBean;
                    }
                }
                Log.e("wy", "GET_DRIVE===" + requestBodyStr);
                break;
            case 65907:
                // Mapped directly from the body with no envelope unwrapping.
                QueryMessageStatusBean getMsgStatusResult = new Gson().fromJson(requestBodyStr, QueryMessageStatusBean.class);
                result = getMsgStatusResult;
                Log.e("wy", "QUERY_MESSAGE_STATUS===" + requestBodyStr);
                break;
            case 65795:
                // Link settings map onto PersonLinkBean, the same type used by the alarm link and
                // e-bike link reads.
                TransControlv2ResultBean getPersonLink = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != getPersonLink && getPersonLink.getResultCode() == 0) {
                    String payloadStr = getPersonLink.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        PersonLinkBean linkBean = new Gson().fromJson(payloadStr, PersonLinkBean.class);
                        result = linkBean;
                    }
                }
                Log.e("wy", "GET_LINK_CONFIG===" + requestBodyStr);
                break;
            case 65796:
                // Write reply kept whole as a PersonResultBean.
                PersonResultBean setPersonLink = new Gson().fromJson(requestBodyStr, PersonResultBean.class);
                result = setPersonLink;
                Log.e("wy", "SET_LINK_CONFIG===" + requestBodyStr);
                break;
            case 65859:
                // Envelope guard, then the payload maps onto AudioBean.
                TransControlv2ResultBean getVoice = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != getVoice && getVoice.getResultCode() == 0) {
                    String payloadStr = getVoice.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        AudioBean audioBean = new Gson().fromJson(payloadStr, AudioBean.class);
                        result = audioBean;
                    }
                }
                Log.e("wy", "GET_DEVICE_VOICE===" + requestBodyStr);
                break;
            case 65860:
                // The payload must be non-empty but is never parsed. The code copied is the
                // envelope ResultCode, which the guard already requires to be 0, so any non-null
                // result here carries code 0.
                TransControlv2ResultBean setVoice = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != setVoice && setVoice.getResultCode() == 0) {
                    String payloadStr = setVoice.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        ResultBean resultBean = new ResultBean();
                        resultBean.setCode(setVoice.getResultCode());
                        result = resultBean;
                    }
                }
                Log.e("wy", "SET_DEVICE_VOICE===" + requestBodyStr);
                break;
            case 1048851:
                // Envelope guard, then the payload maps onto VideoPersonBean. On success the
                // payload text is logged before the full body.
                TransControlv2ResultBean getVideoHide = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != getVideoHide && getVideoHide.getResultCode() == 0) {
                    String payloadStr = getVideoHide.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        VideoPersonBean personBean = new Gson().fromJson(payloadStr, VideoPersonBean.class);
                        result = personBean;
                        Log.e("wy", "GET_VIDEO_PERSON===" + payloadStr);
                    }
                }
                Log.e("wy", "GET_VIDEO_PERSON===" + requestBodyStr);
                break;

            case 1048852:
                // Write status is read from the payload header code once the envelope reports 0.
                TransControlv2ResultBean getPerson2 = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != getPerson2 && getPerson2.getResultCode() == 0) {
                    String payloadStr = getPerson2.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        PersonResultBean.DataBeanX dataBeanX = new Gson().fromJson(payloadStr, PersonResultBean.DataBeanX.class);
                        ResultBean resultBean = new ResultBean();
                        resultBean.setCode(dataBeanX.getHeader().getCode());
                        result = resultBean;
                    }
                }
                Log.e("wy", "SET_VIDEO_PERSON===" + requestBodyStr);
                break;

            case 1048848:
                // Same EBike presence scan as the earlier enable case, producing a ResultBean code
                // of 0 when found, 1 when absent or on any exception, and otherwise the device's
                // non-zero Result.
                TransControlv2ResultBean getEbikeEnable1 = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != getEbikeEnable1 && getEbikeEnable1.getResultCode() == 0) {
                    String payloadStr = getEbikeEnable1.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        try {
                            JSONObject jsonObject2 = new JSONObject(payloadStr);
                            int resultCode = jsonObject2.optInt("Result");
                            if (resultCode == 0) {
                                jsonObject2 = jsonObject2.getJSONObject("Data");
                                JSONArray jsonArray = jsonObject2.getJSONArray("List");
                                boolean isHas = false;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // Only the first element carrying the key matters, and its
                                    // value is not inspected.
                                    if (object.has("EBike")) {
                                        isHas = true;
                                        break;
                                    }
                                }
                                ResultBean resultBean = new ResultBean();
                                resultBean.setCode(isHas ? 0 : 1);
                                result = resultBean;

                            } else {
                                ResultBean resultBean = new ResultBean();
                                resultBean.setCode(resultCode);
                                result = resultBean;
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            ResultBean resultBean = new ResultBean();
                            resultBean.setCode(1);
                            result = resultBean;
                        }
                    }
                }
                Log.e("wy", "GET_VIDEOHIDE_ENABLE===" + requestBodyStr);
                break;
            case 1048849:
                // Envelope guard, then the payload maps onto VideohideBean.
                TransControlv2ResultBean getVideoHide1 = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != getVideoHide1 && getVideoHide1.getResultCode() == 0) {
                    String payloadStr = getVideoHide1.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        VideohideBean videohideBean = new Gson().fromJson(payloadStr, VideohideBean.class);
                        result = videohideBean;
                    }
                }
                Log.e("wy", "GET_VIDEO_HIDE===" + requestBodyStr);
                break;
            case 1048850:
                // Write status is read from the payload header code, with null when the envelope
                // code is non-zero or the payload is empty.
                TransControlv2ResultBean setVideoHide = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != setVideoHide && setVideoHide.getResultCode() == 0) {
                    String payloadStr = setVideoHide.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        PersonResultBean.DataBeanX dataBeanX = new Gson().fromJson(payloadStr, PersonResultBean.DataBeanX.class);
                        ResultBean resultBean = new ResultBean();
                        resultBean.setCode(dataBeanX.getHeader().getCode());
                        result = resultBean;
                    }
                }
                Log.e("wy", "SET_VIDEO_HIDE===" + requestBodyStr);
                break;
            case 35:
                // Mapped directly onto VideoeffectBean from the body.
                VideoeffectBean videoeffectBean = new Gson().fromJson(requestBodyStr, VideoeffectBean.class);
                result = videoeffectBean;
                break;
            case 65667:
                //镜像翻转
                MirrorFlipbean mirrorFlipbean = new Gson().fromJson(requestBodyStr, MirrorFlipbean.class);
                result = mirrorFlipbean;
                break;
            case 66561:
                // Envelope guard, then the payload maps onto AlarmGetBean.
                TransControlv2ResultBean getAlarmType = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != getAlarmType && getAlarmType.getResultCode() == 0) {
                    String payloadStr = getAlarmType.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        AlarmGetBean getAlarm = new Gson().fromJson(payloadStr, AlarmGetBean.class);
                        result = getAlarm;
                    }
                }
                Log.e("wy", "GET_ALARM_TYPE===" + requestBodyStr);
                break;
            case 66560:
                // Returns a ResultBean only when the payload's Data.DeviceTypeString contains
                // "ipc_guard", and that bean always has code 1. Every other outcome returns null,
                // including a missing type, since optString then gives an empty string, or a type
                // without that text. The caller therefore tests for non-null, not for a code.
                TransControlv2ResultBean alrmResultBean = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != alrmResultBean && alrmResultBean.getResultCode() == 0) {
                    String payloadStr = alrmResultBean.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        try {
                            JSONObject jsobj = new JSONObject(payloadStr);
                            JSONObject payloadObject = jsobj.getJSONObject("Data");
                            String deviceType = payloadObject.optString("DeviceTypeString");
                            if (!TextUtils.isEmpty(deviceType) && deviceType.contains("ipc_guard")) {
                                ResultBean result1 = new ResultBean();
                                result1.setCode(1);
                                result = result1;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.e("wy", "GET_ALARM_SUPPORT===" + requestBodyStr);
                break;
            case 66562:
                // Like the device voice write, the payload only has to be non-empty. The copied
                // envelope code is 0 whenever a result is produced.
                TransControlv2ResultBean setAlarmTypeOn = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != setAlarmTypeOn && setAlarmTypeOn.getResultCode() == 0) {
                    String payloadStr = setAlarmTypeOn.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        ResultBean resultBean = new ResultBean();
                        resultBean.setCode(setAlarmTypeOn.getResultCode());
                        result = resultBean;
                    }
                }
                Log.e("wy", "SET_ALARM_ON===" + requestBodyStr);
                break;
            case 66563:
                // Same pattern as the switch-on case: a non-null result always carries code 0, and
                // a non-zero envelope code or an empty payload returns null.
                TransControlv2ResultBean setAlarmTypeOff = new Gson().fromJson(requestBodyStr, TransControlv2ResultBean.class);
                if (null != setAlarmTypeOff && setAlarmTypeOff.getResultCode() == 0) {
                    String payloadStr = setAlarmTypeOff.getPayload();
                    if (!TextUtils.isEmpty(payloadStr)) {
                        ResultBean resultBean = new ResultBean();
                        resultBean.setCode(setAlarmTypeOff.getResultCode());
                        result = resultBean;
                    }
                }
                Log.e("wy", "SET_ALARM_OFF===" + requestBodyStr);
                break;
        }
        // Returns whatever the matched case assigned. Unmatched commands fall through the switch
        // and return the initial null.
        return result;
    }
}
