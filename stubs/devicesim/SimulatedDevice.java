/**
 * Stands in for the cameras (IPC) and recorders (NVR) the app reaches on the LAN through the I8H SDK, the
 * p2p LAN search, and (for TransControlv2 payloads) behind the cloud platform. A plain stand-in: each
 * device checks its user and password, keeps the settings it is sent, answers each JSON command from
 * them, keeps the Wi-Fi it is given and its recordings by day, and makes a small frame stream.
 *
 * Shared API (kept stable): {@link #add}, {@link #find}, {@link #bySerial}, {@link #all}, {@link #clear},
 * {@link #checkLogin}, {@link #answer}, {@link #setWifi}, {@link #setProductKey}, {@link #addRecording}, {@link #recordings},
 * {@link #frame}, {@link #audioFrame}, {@link #heard}.
 *
 * Commands are {"Type":0 get | 1 set | 3 delete | 4 run, "Dev":1, "Ch":n, "Data":{...}} sent to a url
 * such as "frmAudioPara"; "frmTranIPCCmd" (an NVR passing a command to its camera) carries the real url
 * in "Command". The reply is {"Result":0, "Data":{...}}; a get of a setting never set answers the
 * device's own values where it has them, else the request's Data.
 */
package devicesim;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SimulatedDevice {
    public static final int IPC = 3;
    public static final int NVR = 2;
    /** Data fields that pick one record of a setting (a link type, a cruise path, a preset, a card). */
    private static final String[] SELECTORS = {"DetectLinkType", "CruisePath", "Index", "NetworkCardIdx", "AbilityType", "ActionType"};
    private static final Map<String, SimulatedDevice> DEVICES = new LinkedHashMap<>();

    private final String ip;
    private final int port;
    private final String serialNo;
    private final String user;
    private final String password;
    private final int dvrType;
    private final int channels;
    private final Map<String, JsonObject> settings = new HashMap<>();
    private final List<long[]> recordings = new ArrayList<>();
    private String wifiSsid;
    private String wifiPassword;
    private String productKey = "";
    private int formatProgress = 100;
    private int armingStatus = 2;

    private SimulatedDevice(String ip, int port, String serialNo, String user, String password, int dvrType, int channels) {
        this.ip = ip;
        this.port = port;
        this.serialNo = serialNo;
        this.user = user;
        this.password = password;
        this.dvrType = dvrType;
        this.channels = channels;
    }

    /** Puts a device on the simulated network (replacing one with the same serial) and returns it. */
    public static synchronized SimulatedDevice add(String ip, int port, String serialNo, String user, String password, int dvrType, int channels) {
        SimulatedDevice device = new SimulatedDevice(ip, port, serialNo, user, password, dvrType, channels);
        DEVICES.put(serialNo, device);
        return device;
    }

    public static synchronized SimulatedDevice find(String ip, int port) {
        for (SimulatedDevice device : DEVICES.values()) {
            if (device.ip.equals(ip) && device.port == port) return device;
        }
        return null;
    }

    public static synchronized SimulatedDevice bySerial(String serialNo) {
        return DEVICES.get(serialNo);
    }

    public static synchronized List<SimulatedDevice> all() {
        return new ArrayList<>(DEVICES.values());
    }

    public static synchronized void clear() {
        DEVICES.clear();
    }

    public String getIp() { return ip; }
    public int getPort() { return port; }
    public String getSerialNo() { return serialNo; }
    public int getDvrType() { return dvrType; }
    public int getChannels() { return channels; }
    public synchronized String getWifiSsid() { return wifiSsid; }
    public synchronized String getWifiPassword() { return wifiPassword; }
    /** The cloud product the device reports in a LAN search (empty for a LAN-only device). */
    public synchronized String getProductKey() { return productKey; }
    public synchronized void setProductKey(String productKey) { this.productKey = productKey; }

    public boolean checkLogin(String user, String password) {
        return this.user.equals(user) && this.password.equals(password);
    }

    public synchronized void setWifi(String ssid, String password) {
        wifiSsid = ssid;
        wifiPassword = password;
    }

    /** A recording of one channel from startSec to endSec (epoch seconds); type 0 plan, 1 alarm. */
    public synchronized void addRecording(int channel, long startSec, long endSec, int type) {
        recordings.add(new long[]{channel, startSec, endSec, type});
    }

    /** The recordings of a channel that overlap [fromSec, toSec), each {channel, start, end, type}. */
    public synchronized List<long[]> recordings(int channel, long fromSec, long toSec) {
        List<long[]> list = new ArrayList<>();
        for (long[] r : recordings) {
            if (r[0] == channel && r[1] < toSec && r[2] > fromSec) list.add(r);
        }
        return list;
    }

    /** Answers one JSON command sent to url with the reply JSON. */
    public synchronized String answer(String url, String payloadJson) {
        JsonObject request = JsonParser.parseString(payloadJson).getAsJsonObject();
        String command = request.has("Command") ? request.get("Command").getAsString() : url;
        int type = request.has("Type") ? request.get("Type").getAsInt() : 0;
        int ch = request.has("Ch") ? request.get("Ch").getAsInt() : 1;
        JsonObject data = request.has("Data") && request.get("Data").isJsonObject() ? request.getAsJsonObject("Data") : new JsonObject();
        JsonObject reply = new JsonObject();
        if (ch < 0 || ch > Math.max(channels, 1)) {
            reply.addProperty("Result", 2);
            return reply.toString();
        }
        reply.addProperty("Result", 0);
        switch (command) {
            case "frmDeviceReboot":
                break;
            case "frmRestoreDefault":
                settings.clear();
                break;
            case "frmHDFormat":
                // formatting drops the recordings on the disk
                formatProgress = 0;
                recordings.clear();
                break;
            case "frmIotSDFormat":
                // the card of a 4G camera: formatting drops its recordings
                recordings.clear();
                break;
            case "frmGetAlarmInfo":
                // Type 1 arms, 2 disarms, 0 asks
                if (type == 1 || type == 2) armingStatus = type;
                JsonObject alarm = new JsonObject();
                alarm.addProperty("arming_status", armingStatus);
                reply.add("Data", alarm);
                break;
            case "frmPTZCruise": {
                // a cruise path is a list of preset points: 1 adds a point, 3 deletes the path, 0 reads it
                String path = command + "#" + ch + selector(data);
                JsonObject cruise = settings.containsKey(path) ? settings.get(path) : new JsonObject();
                if (!cruise.has("Cruise")) cruise.add("Cruise", new JsonArray());
                if (type == 0) {
                    reply.add("Data", cruise.deepCopy());
                } else if (type == 1) {
                    JsonObject point = data.deepCopy();
                    point.remove("CruisePath");
                    cruise.getAsJsonArray("Cruise").add(point);
                    settings.put(path, cruise);
                } else if (type == 3) {
                    settings.remove(path);
                }
                break;
            }
            case "frmIotPresetControl": {
                // the preset points {No, Title}: 1 adds or renames one, 2 turns to one, 3 deletes one; all answer the list
                String path = command + "#" + ch;
                JsonObject presets = settings.containsKey(path) ? settings.get(path) : new JsonObject();
                String no = data.has("No") ? data.get("No").getAsString() : "";
                if (type == 1) {
                    JsonObject point = new JsonObject();
                    point.addProperty("No", data.get("No").getAsInt());
                    point.add("Title", data.get("Title"));
                    presets.add(no, point);
                } else if ((type == 2 || type == 3) && !presets.has(no)) {
                    reply.addProperty("Result", 2);
                } else if (type == 3) {
                    presets.remove(no);
                }
                settings.put(path, presets);
                JsonArray points = new JsonArray();
                for (Map.Entry<String, JsonElement> e : presets.entrySet()) points.add(e.getValue().deepCopy());
                JsonObject got = new JsonObject();
                got.add("PresetList", points);
                reply.add("Data", got);
                break;
            }
            case "frmAudioAlarmCfg": {
                // the alarm voices by Id (two of the device's own and slot 8, the user's recording, empty until set; a set adds or replaces);
                // the list is answered as JSON text in ResList
                JsonObject voices = settings.containsKey(command) ? settings.get(command) : new JsonObject();
                if (voices.size() == 0) {
                    voices.add("1", voice(1, "Warning, you are in a monitored area"));
                    voices.add("2", voice(2, "Please leave"));
                    voices.add("8", voice(8, ""));
                }
                if (type == 1 && data.has("ResList")) {
                    for (JsonElement v : data.getAsJsonArray("ResList")) voices.add(v.getAsJsonObject().get("Id").getAsString(), v.deepCopy());
                }
                settings.put(command, voices);
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonElement> v : voices.entrySet()) {
                    list.add(voice(v.getValue().getAsJsonObject().get("Id").getAsInt(), v.getValue().getAsJsonObject().get("Name").getAsString()));
                }
                reply.addProperty("ResultCode", 0);
                reply.addProperty("ResList", list.toString());
                break;
            }
            case "frmGetHDFormatProgress":
                // formatting goes on a half at each look
                formatProgress = Math.min(100, formatProgress + 50);
                JsonObject progress = new JsonObject();
                progress.addProperty("CurFormatDiskProgress", formatProgress);
                // a camera reads its disk's progress from the list (its one disk is number 1)
                JsonObject disk = new JsonObject();
                disk.addProperty("DiskNo", 1);
                disk.addProperty("DiskProgress", formatProgress);
                JsonArray progressList = new JsonArray();
                progressList.add(disk);
                progress.add("ProgressList", progressList);
                reply.add("Data", progress);
                break;
            default:
                String key = command + "#" + ch + selector(data);
                if (type == 0) {
                    JsonObject kept = settings.get(key);
                    JsonObject values = kept != null ? kept.deepCopy() : ownValues(command, ch, data);
                    if (command.equals("frmTimeConfig")) values.addProperty("Time", clock(values));
                    if (command.equals("frmIotRecordCfg")) card(values);
                    reply.add("Data", values);
                } else if (type == 3 || type == 2 && command.equals("frmIotSetCustomAudio")) {
                    // 2 on the custom alarm sound: back to the device's own sound
                    settings.remove(key);
                } else {
                    JsonObject kept = settings.containsKey(key) ? settings.get(key) : ownValues(command, ch, data);
                    for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                        // a nested setting (an OSD block) takes the fields sent and keeps the others
                        if (e.getValue().isJsonObject() && kept.has(e.getKey()) && kept.get(e.getKey()).isJsonObject()) {
                            for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) kept.getAsJsonObject(e.getKey()).add(f.getKey(), f.getValue().deepCopy());
                        } else {
                            kept.add(e.getKey(), e.getValue().deepCopy());
                        }
                    }
                    settings.put(key, kept);
                }
        }
        return reply.toString();
    }

    /** The device clock in its zone, as "2020-01-02T03:04:05+08:00". */
    private static String clock(JsonObject time) {
        int minutes = time.has("TimeOffsetHour") ? time.get("TimeOffsetHour").getAsInt() * 60 + time.get("TimeOffsetMinute").getAsInt() : 0;
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US);
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date(System.currentTimeMillis() + minutes * 60000L))
                + String.format(java.util.Locale.US, "%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    private static String selector(JsonObject data) {
        StringBuilder sb = new StringBuilder();
        for (String s : SELECTORS) {
            if (data.has(s)) sb.append('#').append(s).append('=').append(data.get(s));
        }
        return sb.toString();
    }

    /** What the device reports of itself for a setting nobody set: its identity, channels and disk. */
    private JsonObject ownValues(String command, int ch, JsonObject request) {
        JsonObject d = request.deepCopy();
        switch (command) {
            case "frmDeviceBaseInfo":
            case "frmDevicePara":
                d.addProperty("SerialNo", serialNo);
                d.addProperty("DeviceModel", dvrType == IPC ? "IPC" : "NVR");
                d.addProperty("DeviceTypeString", dvrType == IPC ? "ipc_guard" : "nvr");
                d.addProperty("SoftwareVersion", "1.0." + channels);
                d.addProperty("ChanNum", channels);
                break;
            case "frmChannelInfo":
                JsonArray list = new JsonArray();
                for (int i = 1; i <= Math.max(channels, 1); i++) {
                    JsonObject c = new JsonObject();
                    c.addProperty("Channel", i);
                    c.addProperty("ChannelName", "CH" + i);
                    c.addProperty("Status", 1);
                    list.add(c);
                }
                d.add("ChannelStatus", list);
                break;
            case "frmGetHDInfo":
                JsonObject disk = new JsonObject();
                disk.addProperty("DiskId", 1);
                disk.addProperty("DiskType", 0);
                disk.addProperty("TotalSpace", 32768);
                disk.addProperty("FreeSpace", free());
                disk.addProperty("DiskStatus", 0);
                JsonArray disks = new JsonArray();
                disks.add(disk);
                d.add("HDInfoList", disks);
                break;
            case "frmGetUserRight":
                // the one account has every right on every channel
                d.add("RemoteRight", ones(8));
                d.add("NetPTZRight", ones(channels));
                d.add("NetPreviewRight", ones(channels));
                d.add("NetPlaybackRight", ones(channels));
                break;
            case "frmGetSmartAbility":
                JsonArray abilities = new JsonArray();
                for (String name : new String[]{"DetectPerson", "Humanoid", "EBike", "VideoHide"}) {
                    JsonObject a = new JsonObject();
                    a.add(name, new JsonObject());
                    abilities.add(a);
                }
                d.add("List", abilities);
                break;
            case "frmTimeConfig":
                // a camera keeps its zone as hours and minutes, a recorder as a zone number
                d.addProperty("EnableNTP", 0);
                d.addProperty("NTPServer", "pool.ntp.org");
                d.addProperty("TimeInterval", 24);
                if (channels <= 1) {
                    d.addProperty("TimeOffsetHour", 0);
                    d.addProperty("TimeOffsetMinute", 0);
                } else {
                    d.addProperty("TimeZoneType", 0);
                }
                break;
            case "frmDSTConfig":
                // off; from the 1st Sunday of March to the 1st Sunday of October (months and weeks from 0), one hour
                if (channels <= 1) {
                    d.addProperty("Enable", 0);
                    d.addProperty("Offset", 3600);
                    d.addProperty("Type", 0);
                    d.add("StartDay", JsonParser.parseString("{\"MonthWeekDay\":\"2.0.0\",\"Time\":\"02:00:00\"}"));
                    d.add("StopDay", JsonParser.parseString("{\"MonthWeekDay\":\"9.0.0\",\"Time\":\"02:00:00\"}"));
                } else {
                    d.addProperty("EnableDST", 0);
                    d.addProperty("DSTBias", 60);
                    d.addProperty("DSTMode", 0);
                    d.add("BeginPoint", JsonParser.parseString("{\"Month\":2,\"WeekNo\":0,\"WeekDate\":0,\"Hour\":2,\"Min\":0}"));
                    d.add("EndPoint", JsonParser.parseString("{\"Month\":9,\"WeekNo\":0,\"WeekDate\":0,\"Hour\":2,\"Min\":0}"));
                }
                break;
            case "frmNetCardCollection":
                d.add("NetCards", JsonParser.parseString("[{\"IfName\":\"eth0\"}]"));
                break;
            case "frmEncodeAbility":
                // a camera names its two kinds of stream as its main and aux stream
                d.add("AVType", JsonParser.parseString(channels <= 1 ? "[\"Main Stream\",\"Aux Stream\"]" : "[\"Video\",\"Video&Audio\"]"));
                d.add("Resolution", JsonParser.parseString("[\"1920*1080\",\"1280*720\",\"640*360\"]"));
                d.add("BitType", JsonParser.parseString("[\"CBR\",\"VBR\"]"));
                d.add("BitRate", JsonParser.parseString("[512,1024,2048,4096]"));
                d.add("FrameRate", JsonParser.parseString("[\"25\",\"20\",\"15\"]"));
                d.add("VideoEncType", JsonParser.parseString("[\"H.264\",\"H.265\"]"));
                break;
            case "frmEncodeConfig":
                d.addProperty("VideoBitrate", 2048);
                break;
            case "frmRecordPlan":
                // continuous recording all day, every day
                d.addProperty("RecordMode", 0);
                d.addProperty("PreRecordTime", 5);
                d.addProperty("RecordTime", 30);
                d.add("RecordSched", week());
                break;
            case "frmActionAlarmTimePara":
                d.add("AlarmTime", week());
                break;
            case "frmDetectLinkPara":
                d.addProperty("EnableAudio", 0);
                d.addProperty("AudioNo", 1);
                d.addProperty("AlarmOut", 0);
                d.addProperty("HandleType", 0);
                d.add("AlarmTime", week());
                break;
            case "frmVideoPersonPara":
                // person detection: off, over the whole picture (fractions), no masks
                d.addProperty("Enable", 0);
                d.addProperty("Sensitivity", 50);
                d.addProperty("MinSize", 10);
                d.add("DetectRegion", JsonParser.parseString("{\"X\":0,\"Y\":0,\"W\":1,\"H\":1}"));
                for (int i = 0; i < 4; i++) d.add("MaskRegion" + i, JsonParser.parseString("{\"X\":0,\"Y\":0,\"W\":0,\"H\":0}"));
                break;
            case "frmEBikeCfg":
            case "frmHumanoidPara":
                // e-bike / person detection: off, one region (the whole 704*576 picture; point 0 unused)
                d.addProperty("Enable", 0);
                d.addProperty("Similarity", 5);
                d.addProperty("DetectIntervalMSec", 1000);
                d.addProperty("SupportRegionNum", 1);
                d.addProperty("SupportPointNum", 4);
                d.add(command.equals("frmEBikeCfg") ? "DetectParam" : "HumanoidParam", JsonParser.parseString(
                        "[{\"ObjectType\":1536,\"Scale\":50,\"CounterPoint\":[[0,0],[0,0],[704,0],[704,576],[0,576]]}]"));
                break;
            case "frmVideoHidePara":
                // video-hide (cover) alarm: off, low sensitivity, no outputs, all week
                for (String key : new String[]{"Enable", "Sensitivity", "EnableAudio", "AlarmOut", "HandleType", "Rs485"}) d.addProperty(key, 0);
                d.addProperty("AudioNo", 1);
                d.add("AlarmTime", week());
                break;
            case "frmIotAlarmCfg":
                // motion alarm of a battery camera: on, motion detection over a region, light and sound off
                d.addProperty("Enable", 1);
                d.addProperty("Sensitive", 50);
                d.add("AlarmList", JsonParser.parseString("[{\"AlarmType\":1,\"Enable\":1,\"ExtraData\":[{\"Title\":\"Region\",\"State\":0,"
                        + "\"Region\":[0.0,0.0,1.0,1.0]}]}]"));
                for (String cfg : new String[]{"PushCfg", "LightCfg", "AudioCfg"}) {
                    JsonObject c = JsonParser.parseString("{\"Enable\":0,\"AlarmMode\":1,\"AlarmTime\":[[0,0,24,0]]}").getAsJsonObject();
                    if (cfg.equals("AudioCfg")) c.addProperty("PlayCount", 3);
                    d.add(cfg, c);
                }
                break;
            case "frmVideoEffect":
                JsonObject effect = new JsonObject();
                for (String key : new String[]{"Bright", "Contrast", "Saturation", "Chroma"}) effect.addProperty(key, 50);
                d.add("VideoEffect", effect);
                break;
            case "frmLightConfig":
                // infrared and white lights, switched by the light sensor
                d.addProperty("LightType", "Ir");
                d.add("SupportLights", JsonParser.parseString("[\"Ir\",\"White\",\"Ir_White\"]"));
                d.addProperty("IcrLightMode", 2);
                d.addProperty("IcrLightAue", 50);
                d.add("DayNightMode", JsonParser.parseString("{\"DayNightMode\":1,\"Delay\":2,\"DayToNightThreshold\":20,\"NightToDayThreshold\":21}"));
                break;
            case "frmMirrorFlip":
                d.addProperty("MinorMode", 0);
                break;
            case "frmOsdCfg":
            case "frmIotOsdCfg":
                JsonObject osd = new JsonObject();
                osd.addProperty("ChanName", "CH" + ch);
                osd.addProperty("IsShowChanName", 1);
                osd.addProperty("IsShowOSD", 1);
                osd.addProperty("IsDisplayWeek", 0);
                d.add("OSD", osd);
                // the time (format 0 YYYY-MM-DD) top left, the title lines top right
                d.add("TimeOsd", JsonParser.parseString("{\"Location\":0,\"Format\":0}"));
                d.add("TitleOsd", JsonParser.parseString("{\"Location\":1,\"FirstTitle\":\"CH" + ch + "\",\"SecondTitle\":\"\"}"));
                break;
            case "frmAudioPara":
                // microphone and loudspeaker at half volume, G.711 A-law
                d.addProperty("AudioSource", 0);
                d.addProperty("AudioInVol", 50);
                d.addProperty("AudioOutVol", 50);
                d.addProperty("AudioEncFormat", 1);
                d.addProperty("AudioEnable", 1);
                d.addProperty("FrameLen", 320);
                break;
            case "frmIotRecordCfg":
                // a 4G camera records all day (mode 2) unless a window (mode 1) is set
                d.addProperty("RecordMode", 2);
                d.add("RecordSched", JsonParser.parseString("[0,0,0,0]"));
                break;
            case "frmOneKeyDriveCfg":
                // deterrence: light and sound for 30 s
                d.addProperty("Duration", 30);
                d.addProperty("EnableAudio", 1);
                d.addProperty("EnableLight", 1);
                break;
            case "frmNetInfo":
                d.addProperty("IPAddress", ip);
                d.addProperty("Port", port);
                d.addProperty("Netmask", "255.255.255.0");
                d.addProperty("HTTPPort", 80);
                d.addProperty("MACAddress", String.format("02:00:00:00:%02x:%02x", (serialNo.hashCode() >> 8) & 0xff, serialNo.hashCode() & 0xff));
                break;
            default:
                break;
        }
        return d;
    }

    /**
     * The card of a 4G camera as it is now: 32768 MB, each recorded second taking 64 KB, the days
     * left at a full day of recording.
     */
    private void card(JsonObject values) {
        long free = free();
        values.addProperty("SDStatus", 0);
        values.addProperty("SDInfo", 32768);
        values.addProperty("SDFreeSpace", free);
        values.addProperty("SDRecordableDays", String.valueOf(free * 1024 / 64 / 86400));
    }

    /** The MB left on the 32768 MB card or disk, each recorded second taking 64 KB. */
    private long free() {
        long seconds = 0;
        for (long[] r : recordings) seconds += r[2] - r[1];
        return 32768 - seconds * 64 / 1024;
    }

    /** A weekly schedule: 7 days of 8 periods [startHour, startMinute, endHour, endMinute], the first all day. */
    private static JsonArray week() {
        JsonArray days = new JsonArray();
        for (int day = 0; day < 7; day++) {
            JsonArray periods = new JsonArray();
            for (int i = 0; i < 8; i++) periods.add(JsonParser.parseString(i == 0 ? "[0,0,24,0]" : "[0,0,0,0]"));
            days.add(periods);
        }
        return days;
    }

    /** The recorded clip (AudioData as sent) the device keeps for alarm voice id, or null. */
    public synchronized String voiceClip(int id) {
        JsonObject voices = settings.get("frmAudioAlarmCfg");
        JsonObject v = voices == null ? null : voices.getAsJsonObject(String.valueOf(id));
        return v == null || !v.has("AudioData") ? null : v.get("AudioData").getAsString();
    }

    private static JsonObject voice(int id, String name) {
        JsonObject v = new JsonObject();
        v.addProperty("Id", id);
        v.addProperty("Name", name);
        return v;
    }

    private static JsonArray ones(int n) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < n; i++) a.add(1);
        return a;
    }

    /** Talk-back voice the device's loudspeaker was given (G.711 bytes, in order). */
    private final java.io.ByteArrayOutputStream voice = new java.io.ByteArrayOutputStream();

    public synchronized void hear(byte[] g711, int length) {
        voice.write(g711, 0, length);
    }

    public synchronized byte[] heard() {
        return voice.toByteArray();
    }

    /** Frame seq of the channel's stream: a 36-byte little-endian header and an H.264 access unit. */
    public byte[] frame(int channel, int seq) {
        boolean key = seq % 25 == 0;
        byte[] body = key
                ? new byte[]{0, 0, 0, 1, 0x67, 0x42, 0, 0x1e, (byte) channel, 0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80, 0, 0, 0, 1, 0x65, (byte) seq, (byte) (seq >> 8), 0x11}
                : new byte[]{0, 0, 0, 1, 0x41, (byte) seq, (byte) (seq >> 8), 0x22};
        long millis = System.currentTimeMillis();
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(36 + body.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.putInt(0, body.length);
        b.putShort(4, (short) (key ? 1 : 9));
        b.putInt(8, seq);
        b.putInt(12, (int) (millis / 1000));
        b.putInt(16, (int) (millis % 1000) * 1000);
        b.putShort(24, (short) 640);
        b.putShort(26, (short) 360);
        b.put(28, (byte) 1);
        b.position(36);
        b.put(body);
        return b.array();
    }

    /** One audio frame of the channel: a 36-byte header (codec 1 = A-law at byte 24) and 320 bytes of tone. */
    public byte[] audioFrame(int channel, int seq) {
        byte[] out = new byte[356];
        out[24] = 1;
        for (int i = 0; i < 320; i++) {
            out[36 + i] = (byte) (((seq * 320 + i) % 16 < 8 ? 0x55 : 0xd5) ^ channel);
        }
        return out;
    }
}
