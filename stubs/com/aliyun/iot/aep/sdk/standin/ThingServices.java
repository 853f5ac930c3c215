// Part of the Aliyun IoT platform stand-in (see IoTPlatform): the thing services of a simulated
// camera or NVR. A "Method" 2 call stores the settings it carries, a "Method" 1 call (or a call
// without Method) answers the stored settings, which start from the defaults of a new device kept
// in its record (Device.services); descriptive services answer from the device record;
// TransControlv2 commands go to the camera or NVR itself (devicesim.SimulatedDevice).
package com.aliyun.iot.aep.sdk.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import devicesim.SimulatedDevice;

/**
 * Most services keep their state in the device's services map, under the identifier plus a
 * selector such as "/StreamType1" or "/Channel2"; settings() fills an entry from defaults() on
 * first use. Timestamps live apart under "clock", and RestoreDefault clears every entry except
 * those starting with "notice/". An upgrade moves from 0 to 50 to 100 percent over two
 * GetUpgradeProgress polls, which must follow UpgradeFirmware. Ability, disk and recording answers
 * are worked out afresh on each call from the device's channels and its simulated card.
 */
class ThingServices {

    JSONObject invoke(IoTPlatform.Device d, String identifier, JSONObject args) {
        if (identifier == null) throw new IoTPlatform.ApiError(IoTPlatform.BAD_REQUEST, "identifier missing");
        switch (identifier) {
            case "TransControlv2":
                return transControl(d, args);
            case "Reboot":
                // the last reboot asked for (its delay) stays on the device's record
                settings(d, "Reboot").putAll(args);
                return new JSONObject();
            case "RestoreDefault":
                // the sections marked 0 are kept (a call naming none resets all); the network one holds the Wi-Fi
                if (args.getIntValue("OtherCfg") == 1 || !args.containsKey("OtherCfg")) d.services.keySet().removeIf(k -> !k.startsWith("notice/"));
                if (args.getIntValue("Network") == 1 || !args.containsKey("Network")) d.wifiSsid = null;
                return new JSONObject();
            case "PtzControl":
                settings(d, "PtzControl").putAll(args);
                return new JSONObject();
            case "UpgradeFirmware": {
                // 23: an upgrade is still running
                JSONObject s = settings(d, "Upgrade");
                boolean running = s.containsKey("Version") && s.getIntValue("Progress") < 100;
                if (!running) {
                    s.clear();
                    s.putAll(args);
                    s.put("Progress", 0);
                }
                JSONObject o = new JSONObject(true);
                o.put("ResultCode", running ? 23 : 0);
                return o;
            }
            case "GetUpgradeProgress": {
                // each poll moves the upgrade on by half; at 100 the device runs the new firmware
                JSONObject s = settings(d, "Upgrade");
                if (!s.containsKey("Version")) throw new IoTPlatform.ApiError(IoTPlatform.BAD_REQUEST, "no upgrade running");
                s.put("Progress", Math.min(100, s.getIntValue("Progress") + 50));
                if (s.getIntValue("Progress") == 100) {
                    d.properties.put("DevVersion", s.getString("Version"));
                    d.properties.put("BuildDate", s.getString("BuildDate"));
                }
                JSONObject o = new JSONObject(true);
                o.put("ResultCode", 0);
                o.put("Status", 6);
                o.put("Progress", s.getIntValue("Progress"));
                return o;
            }
            case "GetWifiInfo": {
                // WorkMode 1: no Wi-Fi given yet (wired), 2: on the Wi-Fi WorkInfo names
                JSONObject o = new JSONObject(true);
                o.put("WorkMode", d.wifiSsid == null ? 1 : 2);
                if (d.wifiSsid != null) {
                    JSONObject work = new JSONObject(true);
                    work.put("Ssid", d.wifiSsid);
                    o.put("WorkInfo", work);
                }
                o.put("WifiScanList", settings(d, "GetWifiInfo").getJSONArray("WifiScanList"));
                return o;
            }
            case "ModifyWifi": {
                JSONObject auth = args.getJSONObject("AuthCfg");
                if (auth == null || auth.getString("Ssid") == null) throw new IoTPlatform.ApiError(IoTPlatform.BAD_REQUEST, "AuthCfg missing");
                d.wifiSsid = auth.getString("Ssid");
                JSONObject o = new JSONObject(true);
                o.put("ResultCode", 0);
                return o;
            }
            case "AudioAlarmConfig": {
                // the alarm voices are the camera's own list (frmAudioAlarmCfg); ResList is JSON text both ways
                JSONObject cmd = new JSONObject(true), data = new JSONObject(true);
                cmd.put("Type", args.getIntValue("Method") == 2 ? 1 : 0);
                if (args.getString("ResList") != null) data.put("ResList", JSON.parseArray(args.getString("ResList")));
                cmd.put("Data", data);
                JSONObject o = JSON.parseObject(IoTPlatform.get().simulated(d).answer("frmAudioAlarmCfg", cmd.toJSONString()));
                o.remove("Result");
                return o;
            }
            case "TimeConfig":
                return timeConfig(d, args);
            case "DevInfo":
                return devInfo(d);
            case "LiveViewAbility": {
                // light and picture belong to a lens (a camera or an NVR channel); playback needs a disk
                boolean lens = !"GATEWAY".equals(d.nodeType);
                return supports(lens ? "LightConfig" : null, "PTZControl", hasDisk(d) ? "Replay" : null, "Sounds", "Talk", lens ? "VideoEffect" : null);
            }
            case "DevConfigAbility":
                // an NVR channel is restarted, reset and upgraded through its NVR
                return d.gatewayIotId != null ? supports() : supports("Reboot", "ResetDefault", "UpdateFirmware");
            case "ChannelAbility":
                // an NVR without channels has no stream to encode
                return supports("GATEWAY".equals(d.nodeType) && channels(d).isEmpty() ? null : "EncodeConfig", hasDisk(d) ? "RecordConfig" : null);
            case "BaseInfoAbility":
                // the disk sits in the camera or the NVR, not in an NVR channel
                return supports("DevInfo", d.gatewayIotId == null && hasDisk(d) ? "DiskManage" : null);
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

    /** The settings kept for one service of the device, created from the defaults on first use. */
    private static JSONObject settings(IoTPlatform.Device d, String key) {
        JSONObject s = d.services.get(key);
        if (s == null) {
            s = defaults(d, key);
            d.services.put(key, s);
        }
        return s;
    }

    /** What a new camera or NVR is set to, by service key (identifier and selector). */
    private static JSONObject defaults(IoTPlatform.Device d, String key) {
        JSONObject o = new JSONObject(true);
        switch (key.split("/")[0]) {
            case "EncodeConfig": {
                boolean sub = key.contains("/StreamType1");
                o.put("StreamType", sub ? 1 : 0);
                o.put("AVType", 1);
                o.put("Resolution", 0);
                o.put("BitType", 0);
                o.put("Bitrate", sub ? 512 : 2048);
                o.put("InBit", sub ? 512 : 2048);
                o.put("FrameRate", 0);
                o.put("PicQuality", 3);
                o.put("VideoEncType", 0);
                o.put("IFrameInterval", 50);
                o.put("H264Profile", 2);
                break;
            }
            case "RecordConfig": {
                // 7 days of 8 periods [startHour, startMinute, endHour, endMinute]: all day, every day
                JSONArray week = new JSONArray();
                for (int day = 0; day < 7; day++) {
                    JSONArray periods = new JSONArray();
                    for (int i = 0; i < 8; i++) periods.add(JSON.parseArray(i == 0 ? "[0,0,24,0]" : "[0,0,0,0]"));
                    week.add(periods);
                }
                o.put("RecordTime", 30);
                o.put("PreRecordTime", 5);
                o.put("RecordMode", 0);
                o.put("RecordSched", week.toJSONString());
                break;
            }
            case "NetInfo": {
                int h = d.deviceName.hashCode();
                SimulatedDevice lan = SimulatedDevice.bySerial(d.deviceName);
                o.put("IPAddress", lan != null ? lan.getIp() : "192.168.1." + (2 + (h & 0x7f)));
                o.put("DHCP", 1);
                o.put("Netmask", "255.255.255.0");
                o.put("MACAddress", String.format("02:00:00:%02x:%02x:%02x", (h >> 16) & 0xff, (h >> 8) & 0xff, h & 0xff));
                o.put("HTTPPort", 80);
                o.put("RTMPPort", 1935);
                o.put("AutoDNS", 1);
                o.put("MainDNS", "192.168.1.1");
                o.put("SubDNS", "8.8.8.8");
                o.put("DefaultRoute", "192.168.1.1");
                break;
            }
            case "NetCardCollection":
                o.put("NetCards", JSON.parseArray("[{\"IfName\":\"eth0\"}]"));
                break;
            case "GetWifiInfo":
                // Signal in percent
                o.put("WifiScanList", JSON.parseArray("[{\"Ssid\":\"HomeWiFi\",\"Signal\":85,\"AuthType\":4},"
                        + "{\"Ssid\":\"Office\",\"Signal\":50,\"AuthType\":4},{\"Ssid\":\"Guest\",\"Signal\":20,\"AuthType\":0}]"));
                break;
            case "TimeConfig":
                // the clock runs in UTC: zone code 0 minutes (camera) or place 14 of the zone list (NVR)
                o.put("TimeZone", "GATEWAY".equals(d.nodeType) ? 14 : 0);
                o.put("NTPServer", "pool.ntp.org");
                o.put("EnableNTP", 1);
                o.put("TimeInterval", 1);
                break;
            case "SummerTimeConfig":
                // months and weeks count from 0: second Sunday of March to first Sunday of November
                o.put("Enable", 0);
                o.put("Offset", 60);
                o.put("Type", 0);
                o.put("StartDay", JSON.parseObject("{\"MonthWeekDay\":\"2.1.0\",\"Time\":\"02:00:00\"}"));
                o.put("StopDay", JSON.parseObject("{\"MonthWeekDay\":\"10.0.0\",\"Time\":\"02:00:00\"}"));
                break;
            case "VideoEffect":
                o.put("Brigthness", 50);
                o.put("Hue", 50);
                o.put("Contrast", 50);
                o.put("Saturation", 50);
                break;
            case "LightConfig":
                o.put("LightType", "Ir");
                o.put("IcrLightMode", 2);
                o.put("IcrLightAue", 50);
                o.put("SupportLights", JSON.parseArray("[\"Ir\",\"White\",\"Ir_White\"]"));
                o.put("DayNightMode", JSON.parseObject("{\"DayNightMode\":0,\"DayToNightThreshold\":50,\"NightToDayThreshold\":50,\"Delay\":5}"));
                o.put("MinorMode", 0);
                break;
            default:
                break;
        }
        return o;
    }

    /**
     * The device's time settings and clock. Time "yyyy-MM-ddTHH:mm:ss+hh:mm" is the device's wall
     * clock: setting it moves the clock, which then runs on; the other fields are kept as set.
     */
    private static JSONObject timeConfig(IoTPlatform.Device d, JSONObject args) {
        JSONObject s = settings(d, "TimeConfig");
        JSONObject clock = d.services.get("clock");
        if (clock == null) {
            clock = new JSONObject(true);
            clock.put("Delta", 0L);
            clock.put("Zone", "+00:00");
            d.services.put("clock", clock);
        }
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US);
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        if (args.getIntValue("Method") == 2) {
            for (String k : args.keySet()) if (!"Method".equals(k) && !"Time".equals(k)) s.put(k, args.get(k));
            String time = args.getString("Time");
            if (time != null) {
                try {
                    clock.put("Delta", f.parse(time.substring(0, 19)).getTime() - System.currentTimeMillis());
                    clock.put("Zone", time.substring(19));
                } catch (java.text.ParseException | IndexOutOfBoundsException e) {
                    throw new IoTPlatform.ApiError(IoTPlatform.BAD_REQUEST, "Time not yyyy-MM-ddTHH:mm:ss");
                }
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("ResultCode", 0);
        out.putAll(s);
        out.put("Time", f.format(new java.util.Date(System.currentTimeMillis() + clock.getLongValue("Delta"))) + clock.getString("Zone"));
        return out;
    }

    /** Streams, channels and network cards keep settings of their own. */
    private static String selector(JSONObject args) {
        StringBuilder b = new StringBuilder();
        for (String k : new String[]{"StreamType", "Channel", "IfNo"}) {
            if (args.containsKey(k)) b.append('/').append(k).append(args.get(k));
        }
        return b.toString();
    }

    /** What the device can do: 1 for each feature named (null: not supported). */
    private static JSONObject supports(String... features) {
        JSONObject o = new JSONObject(true);
        for (String f : features) if (f != null) o.put(f, 1);
        return o;
    }

    /** True when the camera or NVR (an NVR channel's NVR) reports a card or hard disk in place, as TransControlv2 reaches it. */
    private static boolean hasDisk(IoTPlatform.Device d) {
        SimulatedDevice card = IoTPlatform.get().simulated(d.gatewayIotId == null ? d : IoTPlatform.get().getDevice(d.gatewayIotId));
        JSONObject disks = JSON.parseObject(card.answer("frmGetHDInfo", "{\"Type\":0,\"Ch\":1}")).getJSONObject("Data");
        return disks != null && disks.getJSONArray("HDInfoList") != null && !disks.getJSONArray("HDInfoList").isEmpty();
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
     * number, put on the network when first reached; an NVR channel's goes to its NVR, which reads
     * the channel from Ch) and its reply comes back as Payload.
     */
    private static JSONObject transControl(IoTPlatform.Device d, JSONObject args) {
        String payload = args.getString("Payload");
        if (payload == null || JSON.parseObject(payload) == null) throw new IoTPlatform.ApiError(IoTPlatform.BAD_REQUEST, "Payload missing");
        SimulatedDevice device = IoTPlatform.get().simulated(d.gatewayIotId == null ? d : IoTPlatform.get().getDevice(d.gatewayIotId));
        JSONObject o = new JSONObject(true);
        o.put("ResultCode", 0);
        o.put("Payload", device.answer(args.getString("TransUrl"), payload));
        return o;
    }
}
