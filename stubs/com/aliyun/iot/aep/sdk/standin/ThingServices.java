// Part of the Aliyun IoT platform stand-in (see IoTPlatform): the thing services of a simulated
// camera or NVR. A "Method" 2 call stores the settings it carries, a "Method" 1 call (or a call
// without Method) answers the stored settings; descriptive services answer from the device record;
// TransControlv2 commands go to the camera or NVR itself (devicesim.SimulatedDevice).
package com.aliyun.iot.aep.sdk.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import devicesim.SimulatedDevice;

class ThingServices {

    JSONObject invoke(IoTPlatform.Device d, String identifier, JSONObject args) {
        if (identifier == null) throw new IoTPlatform.ApiError(IoTPlatform.BAD_REQUEST, "identifier missing");
        switch (identifier) {
            case "TransControlv2":
                return transControl(d, args);
            case "Reboot":
                return new JSONObject();
            case "RestoreDefault":
                d.services.keySet().removeIf(k -> !k.startsWith("notice/"));
                return new JSONObject();
            case "PtzControl":
                settings(d, "PtzControl").putAll(args);
                return new JSONObject();
            case "UpgradeFirmware": {
                JSONObject s = settings(d, "Upgrade");
                s.putAll(args);
                s.put("Progress", 0);
                JSONObject o = new JSONObject(true);
                o.put("ResultCode", 0);
                return o;
            }
            case "GetUpgradeProgress": {
                JSONObject s = settings(d, "Upgrade");
                if (!s.containsKey("Version")) throw new IoTPlatform.ApiError(IoTPlatform.BAD_REQUEST, "no upgrade running");
                s.put("Progress", Math.min(100, s.getIntValue("Progress") + 50));
                JSONObject o = new JSONObject(true);
                o.put("Progress", s.getIntValue("Progress"));
                return o;
            }
            case "ModifyWifi":
                settings(d, "GetWifiInfo").putAll(args);
                return new JSONObject();
            case "DevInfo":
                return devInfo(d);
            case "ChannelStatus":
                return channelStatus(d);
            default: {
                String key = identifier + selector(args);
                JSONObject s = settings(d, key);
                if (args.getIntValue("Method") == 2) {
                    for (String k : args.keySet()) if (!"Method".equals(k)) s.put(k, args.get(k));
                }
                JSONObject out = new JSONObject(true);
                out.putAll(s);
                return out;
            }
        }
    }

    /** The settings kept for one service of the device, created on first use. */
    private static JSONObject settings(IoTPlatform.Device d, String key) {
        JSONObject s = d.services.get(key);
        if (s == null) {
            s = new JSONObject(true);
            d.services.put(key, s);
        }
        return s;
    }

    /** Streams, channels and network cards keep settings of their own. */
    private static String selector(JSONObject args) {
        StringBuilder b = new StringBuilder();
        for (String k : new String[]{"StreamType", "Channel", "IfNo"}) {
            if (args.containsKey(k)) b.append('/').append(k).append(args.get(k));
        }
        return b.toString();
    }

    private static JSONObject devInfo(IoTPlatform.Device d) {
        JSONObject o = new JSONObject(true);
        o.put("DevType", "GATEWAY".equals(d.nodeType) ? "NVR" : "IPCAM");
        o.put("SerialNo", d.deviceName);
        o.put("DevName", d.nickName);
        o.put("ChanNum", Math.max(1, channels(d).size()));
        return o;
    }

    private static JSONObject channelStatus(IoTPlatform.Device d) {
        JSONArray list = new JSONArray();
        JSONArray ch = channels(d);
        if (ch.isEmpty()) {
            JSONObject c = new JSONObject(true);
            c.put("Channel", 1);
            c.put("ChannelName", d.nickName);
            c.put("Status", d.status == 1 ? 1 : 0);
            list.add(c);
        } else {
            list = ch;
        }
        JSONObject o = new JSONObject(true);
        o.put("ChannelStatus", list);
        return o;
    }

    private static JSONArray channels(IoTPlatform.Device d) {
        JSONArray list = new JSONArray();
        int n = 0;
        for (IoTPlatform.Device c : IoTPlatform.get().devicesUnder(d.iotId)) {
            JSONObject o = new JSONObject(true);
            o.put("Channel", ++n);
            o.put("ChannelName", c.nickName);
            o.put("Status", c.status == 1 ? 1 : 0);
            o.put("IotId", c.iotId);
            list.add(o);
        }
        return list;
    }

    /**
     * TransControlv2 carries a device command {Type, Dev, Ch, Data} in Payload, addressed by
     * TransUrl: it is handed to the camera or NVR itself (the simulated device of the same serial
     * number, put on the network when first reached) and its reply comes back as Payload.
     */
    private static JSONObject transControl(IoTPlatform.Device d, JSONObject args) {
        String payload = args.getString("Payload");
        if (payload == null || JSON.parseObject(payload) == null) throw new IoTPlatform.ApiError(IoTPlatform.BAD_REQUEST, "Payload missing");
        SimulatedDevice device = SimulatedDevice.bySerial(d.deviceName);
        if (device == null) {
            boolean nvr = "GATEWAY".equals(d.nodeType);
            int channels = Math.max(1, IoTPlatform.get().devicesUnder(d.iotId).size());
            device = SimulatedDevice.add("192.168.1." + (100 + SimulatedDevice.all().size()), 80, d.deviceName, "admin", "",
                    nvr ? SimulatedDevice.NVR : SimulatedDevice.IPC, channels);
        }
        JSONObject o = new JSONObject(true);
        o.put("ResultCode", 0);
        o.put("Payload", device.answer(args.getString("TransUrl"), payload));
        return o;
    }
}
