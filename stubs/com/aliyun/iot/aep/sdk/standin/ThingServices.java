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
            case "LiveViewAbility":
                return supports("LightConfig", "PTZControl", "Replay", "Sounds", "Talk", "VideoEffect");
            case "DevConfigAbility":
                return supports("Reboot", "ResetDefault", "UpdateFirmware");
            case "ChannelAbility":
                return supports("EncodeConfig", "RecordConfig");
            case "BaseInfoAbility":
                return supports("DevInfo", "DiskManage");
            case "EncodeConfigAbility":
                return encodeAbility(args.getIntValue("StreamType"));
            case "ChannelStatus":
                return channelStatus(d);
            case "QueryMonthRecord":
            case "PreQueryRecordList":
            case "QueryRecordList":
                return cardRecords(d, identifier, args);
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

    /** What the simulated camera can do: every feature the app asks about. */
    private static JSONObject supports(String... features) {
        JSONObject o = new JSONObject(true);
        for (String f : features) o.put(f, 1);
        return o;
    }

    /** The encoder's choices: main stream (0) up to 1080p, sub stream (1) at 360p. */
    private static JSONObject encodeAbility(int streamType) {
        JSONObject o = new JSONObject(true);
        o.put("StreamType", streamType);
        o.put("AVType", JSON.parseArray("[\"Video\",\"Video&Audio\"]"));
        o.put("Resolution", JSON.parseArray(streamType == 0 ? "[\"1920*1080\",\"1280*720\"]" : "[\"640*360\"]"));
        o.put("BitType", JSON.parseArray("[\"CBR\",\"VBR\"]"));
        o.put("BitRate", JSON.parseArray(streamType == 0 ? "[2048,1024,512]" : "[512,256]"));
        o.put("FrameRate", JSON.parseArray("[\"25\",\"15\"]"));
        o.put("VideoEncType", JSON.parseArray("[\"H.264\",\"H.265\"]"));
        return o;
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
     * The recordings on the card of the camera or NVR (the simulated device of the same serial
     * number; none when it is not on the network): the days of a month that have some (Month
     * "yyyyMM" -> RecordFlags, one '1' or '0' a day), how many there are in [BeginTime, EndTime)
     * (epoch seconds), and the list of them (at most QuerySize), each with a file name.
     * An NVR channel reads its NVR's card at its own channel number.
     */
    private static JSONObject cardRecords(IoTPlatform.Device d, String identifier, JSONObject args) {
        int channel = IoTPlatform.get().channelOf(d.iotId);
        SimulatedDevice device = IoTPlatform.get().cardOf(d.iotId);
        JSONObject o = new JSONObject(true);
        if ("QueryMonthRecord".equals(identifier)) {
            String month = args.getString("Month");
            if (month == null || month.length() != 6) throw new IoTPlatform.ApiError(IoTPlatform.BAD_REQUEST, "Month missing");
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.clear();
            c.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(4)) - 1, 1);
            int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
            StringBuilder flags = new StringBuilder();
            for (int day = 1; day <= days; day++) {
                c.set(java.util.Calendar.DAY_OF_MONTH, day);
                long from = c.getTimeInMillis() / 1000;
                flags.append(device == null || device.recordings(channel, from, from + 86400).isEmpty() ? '0' : '1');
            }
            o.put("RecordFlags", flags.toString());
            return o;
        }
        long begin = args.getLongValue("BeginTime"), end = args.getLongValue("EndTime");
        java.util.List<long[]> found = device == null ? new java.util.ArrayList<long[]>() : device.recordings(channel, begin, end);
        if ("PreQueryRecordList".equals(identifier)) {
            o.put("FileTotalCount", found.size());
            o.put("NeedSlice", 0);
            return o;
        }
        int size = args.containsKey("QuerySize") ? args.getIntValue("QuerySize") : found.size();
        JSONArray list = new JSONArray();
        for (int i = 0; i < found.size() && i < size; i++) {
            long[] r = found.get(i);
            JSONObject f = new JSONObject(true);
            f.put("FileName", device.getSerialNo() + "_" + r[0] + "_" + r[1] + ".mp4");
            f.put("BeginTime", r[1]);
            f.put("EndTime", r[2]);
            f.put("Size", (r[2] - r[1]) * 64 * 1024);
            f.put("Type", r[3]);
            list.add(f);
        }
        o.put("RecordList", list);
        return o;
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
