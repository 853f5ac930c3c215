/*
 * Builds the requests sent to a device over TransControlv2. Each request wraps a small JSON data
 * object (OSD values, a cruise path, or nothing) in an inner payload carrying type, device 1 and
 * channel. That payload is serialized to a JSON string, and the string and its length go into the
 * outer bean. The NVR variants build the same bean and turn it into the NVR bean through a Gson
 * round trip, so both envelopes carry the same values.
 */
package com.ml.yunmonitord.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ml.yunmonitord.model.TransControlV2Bean;
import com.ml.yunmonitord.model.TransControlV2DataBean;
import com.ml.yunmonitord.model.TransControlV2NVRBean;

/**
 * Builds TransControlv2 requests for cloud devices: channel name, preset cruises (Type 0 read,
 * 1 add, 3 delete, 4 run) and an NVR channel's device information. Channel 1 for single-channel
 * devices.
 */
public class OSDUtil {

    private static TransControlV2Bean envelope(String url, int type, int ch, JsonObject data) {
        TransControlV2Bean bean = new TransControlV2Bean();
        TransControlV2DataBean payload = new TransControlV2DataBean();
        payload.setType(type);
        payload.setDev(1);
        payload.setCh(ch);
        payload.setData(data);
        // The payload is serialized before the outer bean is filled, so PayloadLen is the length
        // of exactly the string that is sent, counted in chars as String.length() does.
        String payloadString = new Gson().toJson(payload);
        // TransType 1, Opt 1 and PayloadType 0 are the same for every request built here; only
        // URL, type, channel and data vary.
        bean.setTransType(1);
        bean.setOpt(1);
        bean.setPayloadType(0);
        bean.setTransUrl(url);
        bean.setPayloadLen(payloadString.length());
        bean.setPayload(payloadString);
        return bean;
    }

    /** The same request in the NVR envelope (same fields). */
    private static TransControlV2NVRBean nvr(String url, int type, int ch, JsonObject data) {
        Gson gson = new Gson();
        // Serializing the outer bean and parsing it as the NVR class copies each field whose JSON
        // name matches; Gson drops names the NVR class does not have.
        return gson.fromJson(gson.toJson(envelope(url, type, ch, data)), TransControlV2NVRBean.class);
    }

    private static JsonObject cruise(int cruisePath) {
        JsonObject data = new JsonObject();
        data.addProperty("CruisePath", cruisePath);
        return data;
    }

    private static JsonObject addCruise(int cruisePath, int presetNo, String name) {
        JsonObject data = cruise(cruisePath);
        data.addProperty("PresetNo", presetNo);
        data.addProperty("Name", name);
        // Dwell and Speed are fixed at 1 and 5 for every preset added; the caller chooses only
        // path, preset number and name.
        data.addProperty("Dwell", 1);
        data.addProperty("Speed", 5);
        return data;
    }

    /** Sets OSD values, e.g. {"ChanName": name}; they travel as Data.OSD, where replies carry them. */
    public static TransControlV2Bean creatTransControlV2Bean(JsonObject param) {
        JsonObject data = new JsonObject();
        // The caller's values are nested one level down, e.g. {"ChanName":"Door"} is sent as
        // {"OSD":{"ChanName":"Door"}}.
        data.add("OSD", param);
        return envelope("frmIotOsdCfg", 1, 1, data);
    }

    /** Reads the OSD values (reply Data.OSD). */
    public static TransControlV2Bean creatGetTransControlV2Bean() {
        // An empty data object still serializes as {}, so read requests carry a Data field too.
        return envelope("frmIotOsdCfg", 0, 1, new JsonObject());
    }

    public static TransControlV2Bean creatCruise(int cruisePath) {
        return envelope("frmPTZCruise", 0, 1, cruise(cruisePath));
    }

    public static TransControlV2Bean creatAddCruise(int cruisePath, int presetNo, String name) {
        return envelope("frmPTZCruise", 1, 1, addCruise(cruisePath, presetNo, name));
    }

    public static TransControlV2Bean creatDeletCruise(int cruisePath) {
        return envelope("frmPTZCruise", 3, 1, cruise(cruisePath));
    }

    public static TransControlV2Bean creatUseCruise(int cruisePath) {
        return envelope("frmPTZCruise", 4, 1, cruise(cruisePath));
    }

    public static TransControlV2NVRBean creatNVRCruise(int cruisePath, int ch) {
        return nvr("frmPTZCruise", 0, ch, cruise(cruisePath));
    }

    public static TransControlV2NVRBean creatNVRAddCruise(int cruisePath, int presetNo, String name, int ch) {
        return nvr("frmPTZCruise", 1, ch, addCruise(cruisePath, presetNo, name));
    }

    public static TransControlV2NVRBean creatNVRDeletCruise(int cruisePath, int ch) {
        return nvr("frmPTZCruise", 3, ch, cruise(cruisePath));
    }

    /** Starts (run 1) or stops (run 0) a cruise on a channel. */
    public static TransControlV2NVRBean creatNVRUseCruise(int cruisePath, int ch, int run) {
        JsonObject data = cruise(cruisePath);
        // run is the only extra field of the NVR run request; the single-channel creatUseCruise
        // sends just the path.
        data.addProperty("run", run);
        return nvr("frmPTZCruise", 4, ch, data);
    }

    /** Reads the device information of the camera on an NVR channel. */
    public static TransControlV2NVRBean creatTransControlV2NVRBeanGetChildDeviceInfo(int ch) {
        // Type 0 with empty data reads the base information of the device on channel ch.
        return nvr("frmDeviceBaseInfo", 0, ch, new JsonObject());
    }
}
