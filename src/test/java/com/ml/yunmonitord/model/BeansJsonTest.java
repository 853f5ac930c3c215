package com.ml.yunmonitord.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ml.yunmonitord.util.DataPropertyComparUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The beans read and written the way the given code does it (fastjson in the presenters, Gson in
 * AliyunServiceUtil and the set requests), with the keys the platform and the devices use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeansJsonTest {

    @Test
    public void deviceListPageFillsDevicesAsThePresenterParsesIt() {
        String data = "{\"total\":12,\"pageNo\":2,\"pageSize\":10,\"data\":["
                + "{\"iotId\":\"iot-1\",\"productKey\":\"a1pyfAoOlaY\",\"deviceName\":\"dn1\",\"nickName\":\"Door\","
                + "\"status\":1,\"owned\":1,\"nodeType\":\"DEVICE\"},"
                + "{\"iotId\":\"iot-2\",\"productKey\":\"a14DlpdtDGF\",\"deviceName\":\"dn2\",\"status\":3,\"owned\":0,"
                + "\"nodeType\":\"GATEWAY\"}]}";
        DeviceInfoHasPageResultBean page = JSON.parseObject(data, DeviceInfoHasPageResultBean.class);
        assertEquals(12, page.total);
        assertEquals(2, page.pageNo);
        DeviceInfoBean ipc = page.data.get(0);
        assertEquals("iot-1", ipc.getDeviceId());
        assertEquals("Door", ipc.deviceNickName);
        assertEquals("a1pyfAoOlaY", ipc.getProductKey());
        assertEquals(1, ipc.getDeviceType());
        assertEquals(1, ipc.getStatus());
        assertEquals(1, ipc.getOwned());
        DeviceInfoBean nvr = page.data.get(1);
        assertEquals("iot-2", nvr.deviceId);
        assertEquals("dn2", nvr.getDeviceName());
        assertNull(nvr.getDeviceNickName());
        assertEquals(0, nvr.getDeviceType());
        assertEquals(0, nvr.getOwned());
    }

    @Test
    public void lightConfigIsReadInBothSpellingsAndSentWithTheDeviceKeys() throws Exception {
        String body = "{\"ResultCode\":0,\"LightType\":\"IR\",\"IcrLightMode\":2,\"IcrLightAue\":60,"
                + "\"SupportLights\":[\"IR\",\"White\"],\"DayNightMode\":{\"DayNightMode\":1,"
                + "\"DaytoNightThreshold\":20,\"NighttoDayThreshold\":30,\"Delay\":5}}";
        LightConfigResultBean bean = reparcel(new Gson().fromJson(body, LightConfigResultBean.class), LightConfigResultBean.CREATOR);
        assertEquals("IR", bean.getLightType());
        assertEquals(60, bean.getIcrLightAue());
        assertEquals(2, bean.getSupportLights().size());
        assertEquals(20, bean.getDayNightMode().getDayToNightThreshold());
        assertEquals(30, bean.getDayNightMode().getNightToDayThreshold());

        // MediaPlayFragmentPersenter.LightConfigSet sends the mode through fastjson.
        JSONObject sent = new JSONObject(JSON.toJSONString(bean.getDayNightMode()));
        assertEquals(1, sent.getInt("DayNightMode"));
        assertEquals(20, sent.getInt("DayToNightThreshold"));
        assertEquals(30, sent.getInt("NightToDayThreshold"));
        assertEquals(5, sent.getInt("Delay"));
        assertEquals(sent.toString(), 4, sent.length());
    }

    @Test
    public void transControlRequestCarriesItsPayloadBackToTheOsdRollback() {
        // Built as DeviceSetFragmentPersenter builds its TransControlv2 requests.
        TransControlV2DataBean body = new TransControlV2DataBean();
        body.setType(1);
        body.setDev(1);
        body.setCh(3);
        JsonObject osd = new JsonObject();
        osd.addProperty("IsShowChanName", 0);
        JsonObject data = new JsonObject();
        data.add("OSD", osd);
        body.setData(data);
        TransControlV2Bean request = new TransControlV2Bean();
        request.setTransType(1);
        request.setOpt(1);
        request.setPayloadType(0);
        String payload = new Gson().toJson(body);
        request.setPayloadLen(payload.length());
        request.setPayload(payload);
        request.setTransUrl("frmOSDPara");
        String sent = new Gson().toJson(request);

        JsonObject outer = new Gson().fromJson(sent, JsonObject.class);
        assertEquals("frmOSDPara", outer.get("TransUrl").getAsString());
        assertEquals(payload.length(), outer.get("PayloadLen").getAsInt());
        JsonObject inner = new Gson().fromJson(outer.get("Payload").getAsString(), JsonObject.class);
        assertEquals(3, inner.get("Ch").getAsInt());
        assertEquals(1, inner.get("Type").getAsInt());

        // Read back as MediaPlayFragmentPersenter does for 65674.
        TransControlV2Bean back = new Gson().fromJson(sent, TransControlV2Bean.class);
        TransControlV2DataBean backBody = new Gson().fromJson(back.getPayload(), TransControlV2DataBean.class);
        Object backData = backBody.getData();
        JsonObject backOsd = new Gson().fromJson(backData.toString(), JsonObject.class).get("OSD").getAsJsonObject();
        assertEquals(0, backOsd.get("IsShowChanName").getAsInt());
    }

    @Test
    public void cruisePointsSortSoTheLastIsTheHighestPreset() {
        String data = "{\"Cruise\":[{\"PresetNo\":3,\"CaptureURL\":\"c3\"},{\"PresetNo\":1,\"CaptureURL\":\"\"},"
                + "{\"PresetNo\":2,\"CaptureURL\":\"c2\"}]}";
        List<CruiseListBean.CruiseBean> cruise = new Gson().fromJson(data, CruiseListBean.class).getCruise();
        Collections.sort(cruise);
        assertEquals(1, cruise.get(0).getPresetNo());
        assertEquals("c3", cruise.get(2).getCaptureURL());
        assertEquals(3, cruise.get(cruise.size() - 1).getPresetNo());
    }

    @Test
    public void personLinkEditIsSeenAndSentWithoutKeysTheDeviceLeftOut() {
        String payload = "{\"Data\":{\"DetectLinkType\":21,\"EnableAudio\":0,\"AudioNo\":1,\"AlarmOut\":0,"
                + "\"HandleType\":512,\"AlarmTime\":[[[0,86399]]],\"AlarmTimeType\":1}}";
        PersonLinkBean.DataBean link = new Gson().fromJson(payload, PersonLinkBean.class).getData();
        PersonLinkBean.DataBean copy = DataPropertyComparUtil.copyData(link, PersonLinkBean.DataBean.class);
        assertFalse(DataPropertyComparUtil.moreConsistent(link, copy));
        link.setEnableAudio(1);
        assertTrue(DataPropertyComparUtil.moreConsistent(link, copy));

        Map<String, Object> map = new HashMap<>();
        map.put("Data", link);
        JsonObject sent = new Gson().fromJson(new Gson().toJson(map), JsonObject.class).getAsJsonObject("Data");
        assertEquals(1, sent.get("EnableAudio").getAsInt());
        assertEquals(86399, sent.getAsJsonArray("AlarmTime").get(0).getAsJsonArray().get(0).getAsJsonArray().get(1).getAsInt());
        assertFalse(sent.has("Rs485"));
    }

    @Test
    public void deviceRepliesSurviveTheBundleParcel() throws Exception {
        String channels = "{\"ResultCode\":0,\"ChannelStatus\":[{\"Channel\":1,\"ChannelName\":\"Gate\",\"Status\":1},"
                + "{\"Channel\":2,\"ChannelName\":\"\",\"Status\":0}]}";
        ChannelListInfoBean list = reparcel(new Gson().fromJson(channels, ChannelListInfoBean.class), ChannelListInfoBean.CREATOR);
        assertEquals(2, list.getChannelStatus().size());
        assertEquals("Gate", list.getChannelStatus().get(0).getChannelName());
        assertEquals(1, list.getChannelStatus().get(0).getStatus());
        assertEquals(2, list.getChannelStatus().get(1).getChannel());

        // AliyunServiceUtil reads Data.OSD with getString; a key the device left out stays null.
        String payload = "{\"Data\":{\"OSD\":{\"IsShowChanName\":1,\"IsDisplayWeek\":0,\"ChanName\":\"Gate\",\"OSDType\":2}}}";
        String osdText = new JSONObject(payload).getJSONObject("Data").getString("OSD");
        OSDBean osd = reparcel(new Gson().fromJson(osdText, OSDBean.class), OSDBean.CREATOR);
        assertEquals(1, osd.getIsShowChanName().intValue());
        assertEquals(0, osd.getIsDisplayWeek().intValue());
        assertNull(osd.getIsShowOSD());
        assertEquals("Gate", osd.getChanName());
        assertEquals(2, osd.getOSDType().intValue());

        PersonLinkBean link = reparcel(new Gson().fromJson("{\"Data\":{\"AudioNo\":3,\"AlarmTime\":[[[60,120]]]}}",
                PersonLinkBean.class), PersonLinkBean.CREATOR);
        assertEquals(3, link.getData().getAudioNo().intValue());
        assertNull(link.getData().getAlarmOut());
        assertEquals(120, link.getData().getAlarmTime().get(0).get(0).get(1).intValue());

        VoiceConfigBean voice = reparcel(new Gson().fromJson("{\"ResultCode\":0,\"ResList\":\"[{\\\"Id\\\":1,\\\"Name\\\":\\\"Bell\\\"}]\"}",
                VoiceConfigBean.class), VoiceConfigBean.CREATOR);
        assertEquals("Bell", new org.json.JSONArray(voice.getResList()).getJSONObject(0).getString("Name"));

        AlarmGetBean alarm = reparcel(new Gson().fromJson("{\"Data\":{\"arming_status\":1}}", AlarmGetBean.class), AlarmGetBean.CREATOR);
        assertEquals(1, alarm.getData().getArming_status());
    }

    private static <T extends android.os.Parcelable> T reparcel(T bean, android.os.Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            bean.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
