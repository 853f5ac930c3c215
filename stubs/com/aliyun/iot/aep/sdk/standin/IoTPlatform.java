// Stand-in for the Aliyun IoT platform host (account service, API gateway, thing services,
// LinkVisual cloud records): the real one is a cloud service this machine must not reach (see
// README). In-process and in memory it keeps accounts, the devices bound to each account (iotId,
// productKey, deviceName, nickName, status, owner, sharees), their properties, service settings
// and cloud records, and computes every answer from that state. Tests and the start seed it
// through addAccount/addDevice/bind/addRecord.
package com.aliyun.iot.aep.sdk.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.IoTResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import devicesim.SimulatedDevice;

public class IoTPlatform {
    /** Codes the platform answers with (200 is success; 2064 the app reads as "bound by another account"). */
    public static final int OK = 200, NO_SESSION = 401, NOT_FOUND = 2062, BOUND_BY_OTHER = 2064,
            DEVICE_OFFLINE = 6205, BAD_TOKEN = 6618, BAD_REQUEST = 460;

    private static IoTPlatform instance = new IoTPlatform();

    public static synchronized IoTPlatform get() {
        return instance;
    }

    /** Drops every account, device and session (for tests). */
    public static synchronized void reset() {
        instance = new IoTPlatform();
    }

    public static class Account {
        public final String identityId;
        public String loginName;
        public String nickName;
        public String avatarUrl = "";

        Account(String identityId, String loginName, String nickName) {
            this.identityId = identityId;
            this.loginName = loginName;
            this.nickName = nickName;
        }
    }

    public static class Device {
        public final String iotId;
        public final String productKey;
        public final String deviceName;
        public String nickName;
        /** 1 online, 3 offline (the platform's status values). */
        public int status = 1;
        /** "GATEWAY" for an NVR, "DEVICE" for a camera or an NVR channel. */
        public String nodeType = "DEVICE";
        public String owner;
        public final Set<String> sharedWith = new LinkedHashSet<>();
        /** The NVR this camera is a channel of, or null. */
        public String gatewayIotId;
        public final Map<String, Object> properties = new LinkedHashMap<>();
        /** Settings of the thing services, by identifier (and stream, channel or card). */
        public final Map<String, JSONObject> services = new LinkedHashMap<>();
        public final List<JSONObject> records = new ArrayList<>();
        /** The provisioning token the device last reported, or null. */
        public String token;
        /** True while the device waits for Wi-Fi settings on its own hotspot "IPCAM_" + deviceName. */
        public boolean awaitingWifi;
        /** The Wi-Fi the device was given (it is then on the phone's LAN), or null. */
        public String wifiSsid;
        long bindTime;

        Device(String iotId, String productKey, String deviceName) {
            this.iotId = iotId;
            this.productKey = productKey;
            this.deviceName = deviceName;
            this.nickName = deviceName;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> authCodes = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, List<String>> shareQrCodes = new LinkedHashMap<>();
    /** The alarm messages the devices raised (the message center), each with its read state. */
    private final List<JSONObject> messages = new ArrayList<>();
    private final ThingServices thingServices = new ThingServices();
    /**
     * This stub keeps one sign-in for the whole process: each successful login replaces the
     * current session and token, and every gateway call is answered for that account. The real
     * cloud platform, by contrast, keeps a separate session for each client that signs in.
     */
    private String session;
    private String sessionToken;

    // ---- accounts and sign-in ----

    public synchronized Account addAccount(String identityId, String loginName, String nickName) {
        Account a = accounts.get(identityId);
        if (a == null) {
            a = new Account(identityId, loginName, nickName);
            accounts.put(identityId, a);
        }
        return a;
    }

    public synchronized Account getAccount(String identityId) {
        return accounts.get(identityId);
    }

    /** A one-time auth code for the account (what the vendor's OAuth login hands the app). */
    public synchronized String issueAuthCode(String identityId) {
        if (!accounts.containsKey(identityId)) return null;
        String code = UUID.randomUUID().toString().replace("-", "");
        authCodes.put(code, identityId);
        return code;
    }

    /** Signs in with an auth code; the code is used up. Returns the identity or null. */
    public synchronized String login(String authCode) {
        String identityId = authCode == null ? null : authCodes.remove(authCode);
        if (identityId != null) {
            session = identityId;
            sessionToken = UUID.randomUUID().toString();
        }
        return identityId;
    }

    public synchronized void logout() {
        session = null;
        sessionToken = null;
    }

    public synchronized Account sessionAccount() {
        return session == null ? null : accounts.get(session);
    }

    public synchronized String sessionToken() {
        return sessionToken;
    }

    /** Ends the session as the platform does when the IoT token expires. */
    public synchronized void expireSession() {
        sessionToken = null;
    }

    // ---- devices ----

    /** A device the platform knows (made and online), not bound to anyone yet. */
    public synchronized Device addDevice(String productKey, String deviceName) {
        Device d = find(productKey, deviceName);
        if (d == null) {
            d = new Device(UUID.randomUUID().toString().replace("-", "").substring(0, 20) + "000100", productKey, deviceName);
            devices.put(d.iotId, d);
            defaultProperties(d);
        }
        return d;
    }

    /** What a new camera or NVR reports (DevType, SerialNo, ChanNum and NetDefaultConfig follow its state). */
    private static void defaultProperties(Device d) {
        Map<String, Object> p = d.properties;
        p.put("Vendor", d.productKey);
        p.put("AONum", 1);
        p.put("AlarmInCount", 1);
        p.put("AlarmOutCount", 1);
        p.put("DevVersion", "V1.0.0");
        p.put("BuildDate", "20240101");
        p.put("P2PVersion", "1.0.0");
        p.put("TrafficThreshold", 100);
        p.put("LastOnlineTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        JSONObject lte = new JSONObject(true);
        lte.put("CCID", "");
        lte.put("IMEI", "");
        lte.put("SignalStrength", 0);
        p.put("NetLteConfig", lte);
        JSONArray smart = new JSONArray();
        smart.add("DetectPerson");
        p.put("SmartAbilityList", smart);
        p.put("AlarmSwitch", 1);
        p.put("AlarmFrequencyLevel", 1);
    }

    /** An NVR channel: a camera device under the gateway. */
    public synchronized Device addChannel(Device gateway, String deviceName) {
        gateway.nodeType = "GATEWAY";
        Device d = addDevice(gateway.productKey, deviceName);
        d.gatewayIotId = gateway.iotId;
        d.owner = gateway.owner;
        return d;
    }

    /** Registers the device if needed and binds it to the account. */
    public synchronized Device bind(String identityId, String productKey, String deviceName, String nickName) {
        Device d = addDevice(productKey, deviceName);
        d.owner = identityId;
        d.bindTime = System.currentTimeMillis();
        if (nickName != null) d.nickName = nickName;
        for (Device c : devices.values()) if (d.iotId.equals(c.gatewayIotId)) c.owner = identityId;
        return d;
    }

    public synchronized Device getDevice(String iotId) {
        return devices.get(iotId);
    }

    /** True when the signed-in account sees the device and it is online (media and talk-back work). */
    public synchronized boolean reachable(String iotId) {
        Device d = iotId == null ? null : devices.get(iotId);
        return session != null && d != null && sees(d) && d.status == 1;
    }

    public synchronized List<Device> allDevices() {
        return new ArrayList<>(devices.values());
    }

    /** The channels (cameras) of an NVR. */
    public synchronized List<Device> devicesUnder(String gatewayIotId) {
        List<Device> list = new ArrayList<>();
        for (Device d : devices.values()) if (gatewayIotId.equals(d.gatewayIotId)) list.add(d);
        return list;
    }

    public synchronized Device find(String productKey, String deviceName) {
        for (Device d : devices.values()) {
            if (d.productKey.equals(productKey) && d.deviceName.equals(deviceName)) return d;
        }
        return null;
    }

    /** The device reports the token it got while being provisioned (as a real camera does). */
    public synchronized void reportToken(String productKey, String deviceName, String token) {
        addDevice(productKey, deviceName).token = token;
    }

    /** A share QR key of the devices (what /uc/generateShareQrCode hands their owner). */
    public synchronized String addShareQrCode(String... iotIds) {
        String key = UUID.randomUUID().toString().replace("-", "");
        shareQrCodes.put(key, new ArrayList<>(java.util.Arrays.asList(iotIds)));
        return key;
    }

    /** A cloud recording of the device; times in seconds. */
    public synchronized JSONObject addRecord(String iotId, long beginTime, long endTime, int recordType) {
        JSONObject r = new JSONObject(true);
        r.put("fileName", iotId + "_" + beginTime + ".mp4");
        r.put("begin", beginTime);
        r.put("end", endTime);
        r.put("recordType", recordType);
        devices.get(iotId).records.add(r);
        return r;
    }

    /** The simulated camera or NVR of the device's serial number, put on the network when first reached. */
    public synchronized SimulatedDevice simulated(Device d) {
        SimulatedDevice device = SimulatedDevice.bySerial(d.deviceName);
        if (device == null) {
            boolean nvr = "GATEWAY".equals(d.nodeType);
            device = SimulatedDevice.add("192.168.1." + (100 + SimulatedDevice.all().size()), 80, d.deviceName, "admin", "",
                    nvr ? SimulatedDevice.NVR : SimulatedDevice.IPC, Math.max(1, devicesUnder(d.iotId).size()));
        }
        return device;
    }

    /** The simulated camera or NVR holding the device's card (an NVR channel's is its NVR's), or null. */
    public synchronized SimulatedDevice cardOf(String iotId) {
        Device d = devices.get(iotId);
        if (d == null) return null;
        Device top = d.gatewayIotId == null ? d : devices.get(d.gatewayIotId);
        return SimulatedDevice.bySerial(top.deviceName);
    }

    /** The channel of the device on its card: 1 for a camera, its number for an NVR channel. */
    public synchronized int channelOf(String iotId) {
        Device d = devices.get(iotId);
        return d == null || d.gatewayIotId == null ? 1 : devicesUnder(d.gatewayIotId).indexOf(d) + 1;
    }

    /** An alarm message the device raises (kept by the message center); gmtCreate in milliseconds. */
    public synchronized JSONObject addMessage(String iotId, String eventName, long gmtCreate) {
        Device d = devices.get(iotId);
        String id = UUID.randomUUID().toString().replace("-", "");
        JSONObject m = new JSONObject(true);
        m.put("id", id);
        m.put("iotId", iotId);
        m.put("gatewayId", d.gatewayIotId == null ? "" : d.gatewayIotId);
        m.put("deviceName", d.nickName);
        m.put("eventName", eventName);
        m.put("title", d.nickName);
        m.put("body", eventName);
        m.put("gmtCreate", gmtCreate);
        m.put("isRead", 0);
        JSONObject ext = new JSONObject(true);
        ext.put("iotId", iotId);
        ext.put("picUrl", fileUrl(id + ".jpg"));
        m.put("extData", ext);
        messages.add(m);
        return m;
    }

    /** The messages of the devices the signed-in account sees, newest first. */
    private List<JSONObject> visibleMessages() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : messages) {
            Device d = devices.get(m.getString("iotId"));
            if (d != null && sees(d)) list.add(m);
        }
        list.sort((a, b) -> Long.compare(b.getLongValue("gmtCreate"), a.getLongValue("gmtCreate")));
        return list;
    }

    // ---- the API gateway ----

    public synchronized IoTResponse handle(IoTRequest request) {
        Map<String, Object> p = request.getParams();
        if (session == null || sessionToken == null) {
            return error(NO_SESSION, "identityId is blank");
        }
        try {
            Object data = route(request.getPath(), p == null ? new JSONObject() : new JSONObject(p));
            return new IoTResponse(OK, "success", "", data);
        } catch (ApiError e) {
            return error(e.code, e.getMessage());
        }
    }

    private static IoTResponse error(int code, String msg) {
        return new IoTResponse(code, msg, msg, null);
    }

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private Object route(String path, JSONObject p) {
        switch (path) {
            case "/account/getuserinfo": {
                Account a = accounts.get(session);
                JSONObject o = new JSONObject(true);
                o.put("identityId", a.identityId);
                o.put("loginName", a.loginName);
                o.put("nickName", a.nickName);
                o.put("avatarUrl", a.avatarUrl);
                o.put("createAppKey", "standin");
                JSONArray arr = new JSONArray();
                arr.add(o);
                return arr;
            }
            case "/account/unregister": {
                for (Device d : devices.values()) {
                    d.sharedWith.remove(session);
                    if (session.equals(d.owner)) {
                        d.owner = null;
                        d.sharedWith.clear();
                    }
                }
                accounts.remove(session);
                logout();
                return null;
            }
            case "/uc/listBindingByAccount":
                return page(visibleTopDevices(), p);
            case "/subdevices/list": {
                return page(devicesUnder(visible(p.getString("iotId")).iotId), p);
            }
            case "/uc/getByAccountAndDev":
                return json(visible(p.getString("iotId")));
            case "/uc/unbindPushChannel":
                return null;
            case "/thing/productInfo/get": {
                String pk = p.getString("productKey");
                for (Device d : devices.values()) {
                    if (d.productKey.equals(pk) && d.gatewayIotId == null) {
                        JSONObject o = new JSONObject(true);
                        o.put("productKey", pk);
                        o.put("nodeType", d.nodeType);
                        o.put("netType", netType(d));
                        return o;
                    }
                }
                throw new ApiError(NOT_FOUND, "product not found");
            }
            case "/uc/bindByProductKeyAndDeviceName": {
                Device d = find(p.getString("productKey"), p.getString("deviceName"));
                if (d == null) throw new ApiError(NOT_FOUND, "device not found");
                bindToSession(d);
                if (p.getString("nickName") != null) d.nickName = p.getString("nickName");
                return iotIdOf(d);
            }
            case "/awss/token/check": {
                Device d = byToken(p.getString("token"));
                if (d == null) throw new ApiError(BAD_TOKEN, "token not reported yet");
                JSONObject o = iotIdOf(d);
                o.put("productKey", d.productKey);
                o.put("deviceName", d.deviceName);
                return o;
            }
            case "/awss/token/user/bind": {
                Device d = find(p.getString("productKey"), p.getString("deviceName"));
                if (d == null || d.token == null || !d.token.equals(p.getString("token"))) {
                    throw new ApiError(BAD_TOKEN, "token does not match the device");
                }
                bindToSession(d);
                return iotIdOf(d);
            }
            case "/uc/setDeviceNickName":
                visible(p.getString("iotId")).nickName = p.getString("nickName");
                return null;
            case "/uc/unbindAccountAndDev": {
                Device d = visible(p.getString("iotId"));
                if (session.equals(d.owner)) {
                    d.owner = null;
                    d.sharedWith.clear();
                    for (Device c : devices.values()) if (d.iotId.equals(c.gatewayIotId)) c.owner = null;
                } else {
                    d.sharedWith.remove(session);
                }
                return null;
            }
            case "/uc/generateShareQrCode": {
                List<String> ids = new ArrayList<>();
                for (Object o : p.getJSONArray("iotIdList")) {
                    Device d = visible((String) o);
                    if (!session.equals(d.owner)) throw new ApiError(NOT_FOUND, "not the owner");
                    ids.add(d.iotId);
                }
                String key = UUID.randomUUID().toString().replace("-", "");
                shareQrCodes.put(key, ids);
                JSONObject o = new JSONObject(true);
                o.put("qrKey", key);
                return o;
            }
            case "/uc/scanBindByShareQrCode": {
                List<String> ids = shareQrCodes.get(p.getString("qrKey"));
                if (ids == null) throw new ApiError(NOT_FOUND, "share code not found");
                JSONArray out = new JSONArray();
                for (String iotId : ids) {
                    Device d = devices.get(iotId);
                    if (d.owner == null || d.owner.equals(session)) continue;
                    d.sharedWith.add(session);
                    out.add(iotId);
                }
                JSONObject o = new JSONObject(true);
                o.put("iotIdList", out);
                return o;
            }
            case "/uc/shareDevicesAndScenes": {
                String target = p.getString("targetIdentityId");
                if (target == null || !accounts.containsKey(target)) throw new ApiError(NOT_FOUND, "account not found");
                if (target.equals(session)) throw new ApiError(BAD_REQUEST, "cannot share with yourself");
                for (Device d : owned(p.getJSONArray("iotIdList"))) d.sharedWith.add(target);
                return null;
            }
            case "/uc/unbindByManager": {
                JSONArray targets = p.getJSONArray("targetIdentityIdList");
                for (Device d : owned(p.getJSONArray("iotIdList"))) if (targets != null) d.sharedWith.removeAll(targets);
                return null;
            }
            case "/uc/listBindingByDev": {
                Device d = visible(p.getString("iotId"));
                List<String> ids = new ArrayList<>();
                if (d.owner != null) ids.add(d.owner);
                ids.addAll(d.sharedWith);
                JSONArray data = new JSONArray();
                for (String id : ids) {
                    Account a = accounts.get(id);
                    JSONObject u = new JSONObject(true);
                    u.put("identityId", id);
                    u.put("identityAlias", a == null ? "" : a.loginName);
                    u.put("owned", id.equals(d.owner) ? 1 : 0);
                    data.add(u);
                }
                JSONObject o = new JSONObject(true);
                o.put("total", data.size());
                o.put("data", data);
                return o;
            }
            case "/thing/properties/get": {
                Device d = online(p.getString("iotId"));
                Map<String, Object> all = new LinkedHashMap<>();
                all.put("DevType", "GATEWAY".equals(d.nodeType) ? "NVR" : "IPCAM");
                all.put("SerialNo", d.deviceName);
                all.put("ChanNum", Math.max(1, devicesUnder(d.iotId).size()));
                JSONObject net = new JSONObject(true);
                net.put("NetType", netTypeOf(d));
                all.put("NetDefaultConfig", net);
                all.putAll(d.properties);
                JSONObject o = new JSONObject(true);
                for (Map.Entry<String, Object> e : all.entrySet()) {
                    JSONObject v = new JSONObject(true);
                    v.put("value", e.getValue());
                    // Every property is stamped with the device's bindTime, which stays 0 for a
                    // device that was never bound. The real platform instead reports the time each
                    // value was last updated.
                    v.put("time", d.bindTime);
                    o.put(e.getKey(), v);
                }
                return o;
            }
            case "/thing/properties/set": {
                Device d = online(p.getString("iotId"));
                JSONObject items = p.getJSONObject("items");
                if (items == null) throw new ApiError(BAD_REQUEST, "items missing");
                d.properties.putAll(items);
                return null;
            }
            case "/message/center/device/notice/get":
                return notice(visible(p.getString("iotId"))).getJSONArray("noticeList");
            case "/message/center/device/notice/set": {
                JSONArray list = notice(visible(p.getString("iotId"))).getJSONArray("noticeList");
                JSONArray changes = p.getJSONArray("noticeList");
                if (changes == null) throw new ApiError(BAD_REQUEST, "noticeList missing");
                for (Object o : changes) {
                    JSONObject c = (JSONObject) o;
                    for (Iterator<Object> it = list.iterator(); it.hasNext(); ) {
                        String name = ((JSONObject) it.next()).getString("eventName");
                        if (name != null && name.equals(c.getString("eventName"))) it.remove();
                    }
                    list.add(c);
                }
                return null;
            }
            case "/message/center/device/interval/get": {
                JSONObject o = new JSONObject(true);
                o.put("eventInterval", notice(visible(p.getString("iotId"))).getIntValue("eventInterval"));
                return o;
            }
            case "/message/center/device/interval/set":
                if (!p.containsKey("eventInterval")) throw new ApiError(BAD_REQUEST, "eventInterval missing");
                notice(visible(p.getString("iotId"))).put("eventInterval", p.getIntValue("eventInterval"));
                return null;
            case "/thing/service/invoke": {
                Device d = online(p.getString("iotId"));
                JSONObject args = p.getJSONObject("args");
                return thingServices.invoke(d, p.getString("identifier"), args == null ? new JSONObject() : args);
            }
            case "/message/center/record/messagerecord/list": {
                List<JSONObject> list = visibleMessages();
                int start = Math.max(0, p.getIntValue("nextToken")), size = p.getIntValue("maxResults");
                if (size <= 0) size = 20;
                JSONArray data = new JSONArray();
                for (int i = start; i < list.size() && i < start + size; i++) data.add(list.get(i));
                JSONObject o = new JSONObject(true);
                o.put("data", data);
                o.put("nextToken", start + data.size());
                o.put("total", list.size());
                return o;
            }
            case "/message/center/record/messagerecord/read":
            case "/message/center/record/messagerecord/delete": {
                JSONArray ids = p.getJSONArray("ids");
                if (ids == null || ids.isEmpty()) throw new ApiError(BAD_REQUEST, "ids missing");
                for (JSONObject m : visibleMessages()) {
                    if (!ids.contains(m.getString("id"))) continue;
                    if (path.endsWith("read")) m.put("isRead", 1);
                    else messages.remove(m);
                }
                return null;
            }
            case "/vision/customer/monthrecord/query": {
                Device d = visible(p.getString("iotId"));
                String month = p.getString("month");
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(4)) - 1, 1);
                int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                StringBuilder flags = new StringBuilder();
                for (int day = 1; day <= days; day++) {
                    c.set(Calendar.DAY_OF_MONTH, day);
                    long from = c.getTimeInMillis() / 1000;
                    flags.append(recordsIn(d, from, from + 86400, -1).isEmpty() ? '0' : '1');
                }
                JSONObject o = new JSONObject(true);
                o.put("recordFlags", flags.toString());
                return o;
            }
            case "/vision/customer/record/query": {
                Device d = visible(p.getString("iotId"));
                List<JSONObject> found = recordsIn(d, p.getLongValue("beginTime"), p.getLongValue("endTime"), p.getIntValue("recordType"));
                int size = p.getIntValue("pageSize"), start = p.getIntValue("pageStart") * size;
                JSONArray list = new JSONArray();
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                for (int i = start; i < found.size() && i < start + size; i++) {
                    JSONObject r = found.get(i);
                    JSONObject o = new JSONObject(true);
                    o.put("fileName", r.getString("fileName"));
                    o.put("beginTime", f.format(new Date(r.getLongValue("begin") * 1000)));
                    o.put("endTime", f.format(new Date(r.getLongValue("end") * 1000)));
                    o.put("recordType", r.getIntValue("recordType"));
                    o.put("snapshotUrl", fileUrl(r.getString("fileName") + ".jpg"));
                    list.add(o);
                }
                JSONObject o = new JSONObject(true);
                o.put("recordFileList", list);
                o.put("total", found.size());
                return o;
            }
            case "/vision/customer/record/batchdelete": {
                Device d = visible(p.getString("iotId"));
                JSONArray names = p.getJSONArray("fileNameList");
                int count = 0;
                for (Iterator<JSONObject> it = d.records.iterator(); it.hasNext(); ) {
                    if (names != null && names.contains(it.next().getString("fileName"))) {
                        it.remove();
                        count++;
                    }
                }
                JSONObject o = new JSONObject(true);
                o.put("deletedCount", count);
                return o;
            }
            case "/vision/customer/vod/cloudfile/get": {
                Device d = visible(p.getString("iotId"));
                for (JSONObject r : d.records) {
                    if (r.getString("fileName").equals(p.getString("fileName"))) {
                        JSONObject o = new JSONObject(true);
                        o.put("progress", 100);
                        o.put("status", 0);
                        o.put("url", fileUrl(r.getString("fileName")));
                        return o;
                    }
                }
                throw new ApiError(NOT_FOUND, "file not found");
            }
            default:
                throw new ApiError(BAD_REQUEST, "unknown api path " + path);
        }
    }

    /** Files are served by the vendor-server stand-in (the one local HTTP server). */
    private static String fileUrl(String name) {
        return "http://" + System.getProperty("yunmonitord.server.host", "127.0.0.1") + ":"
                + System.getProperty("yunmonitord.server.port", "18080") + "/cloudfile/" + name;
    }

    /** The events a device raises (as the app names them), each pushed until the account turns it off. */
    private static final String[] EVENTS = {"Motion detection", "Face recognition", "Human detection", "Video tampering",
            "E-bike detection", "Sound detection", "Helmet detection", "Absence detection", "Region intrusion",
            "Wrong-way detection", "Line crossing"};

    /** The alarm pushes of the device for the account: per-event settings and the interval (seconds). */
    private JSONObject notice(Device d) {
        JSONObject n = d.services.get("notice/" + session);
        if (n == null) {
            n = new JSONObject(true);
            JSONArray list = new JSONArray();
            for (String event : EVENTS) {
                JSONObject e = new JSONObject(true);
                e.put("eventName", event);
                e.put("noticeEnabled", true);
                list.add(e);
            }
            n.put("noticeList", list);
            n.put("eventInterval", 60);
            d.services.put("notice/" + session, n);
        }
        return n;
    }

    private List<JSONObject> recordsIn(Device d, long from, long to, int type) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : d.records) {
            boolean typeOk = type < 0 || type == 99 || r.getIntValue("recordType") == type;
            if (typeOk && r.getLongValue("begin") < to && r.getLongValue("end") > from) out.add(r);
        }
        return out;
    }

    private void bindToSession(Device d) {
        if (d.owner != null && !d.owner.equals(session)) throw new ApiError(BOUND_BY_OTHER, "device bound by another account");
        if (d.status != 1) throw new ApiError(DEVICE_OFFLINE, "device offline");
        bind(session, d.productKey, d.deviceName, null);
    }

    private static JSONObject iotIdOf(Device d) {
        JSONObject o = new JSONObject(true);
        o.put("iotId", d.iotId);
        return o;
    }

    private Device byToken(String token) {
        for (Device d : devices.values()) if (token != null && token.equals(d.token)) return d;
        return null;
    }

    private boolean sees(Device d) {
        Device top = d.gatewayIotId == null ? d : devices.get(d.gatewayIotId);
        return session.equals(top.owner) || top.sharedWith.contains(session);
    }

    /** The devices of the list, each of which the signed-in account must own. */
    private List<Device> owned(JSONArray iotIds) {
        List<Device> list = new ArrayList<>();
        if (iotIds == null || iotIds.isEmpty()) throw new ApiError(BAD_REQUEST, "iotIdList missing");
        for (Object o : iotIds) {
            Device d = visible((String) o);
            Device top = d.gatewayIotId == null ? d : devices.get(d.gatewayIotId);
            if (!session.equals(top.owner)) throw new ApiError(NOT_FOUND, "not the owner");
            list.add(d);
        }
        return list;
    }

    private Device visible(String iotId) {
        Device d = iotId == null ? null : devices.get(iotId);
        if (d == null || !sees(d)) throw new ApiError(NOT_FOUND, "device not found");
        return d;
    }

    private Device online(String iotId) {
        Device d = visible(iotId);
        if (d.status != 1) throw new ApiError(DEVICE_OFFLINE, "device offline");
        return d;
    }

    private List<Device> visibleTopDevices() {
        List<Device> list = new ArrayList<>();
        for (Device d : devices.values()) if (d.gatewayIotId == null && sees(d)) list.add(d);
        return list;
    }

    private JSONObject page(List<Device> list, JSONObject p) {
        int pageNo = Math.max(1, p.getIntValue("pageNo")), size = p.getIntValue("pageSize");
        if (size <= 0) size = 20;
        JSONArray data = new JSONArray();
        for (int i = (pageNo - 1) * size; i < list.size() && i < pageNo * size; i++) data.add(json(list.get(i)));
        JSONObject o = new JSONObject(true);
        o.put("total", list.size());
        o.put("pageNo", pageNo);
        o.put("pageSize", size);
        o.put("data", data);
        return o;
    }

    /** The network the device is on: 1 wired until it is given a Wi-Fi, then 2 (Wi-Fi). */
    private static int netTypeOf(Device d) {
        return d.wifiSsid == null ? 1 : 2;
    }

    /** The same, as the platform names it (a NetDefaultConfig property set on the device wins). */
    private static String netType(Device d) {
        Object set = d.properties.get("NetDefaultConfig");
        int type = set instanceof JSONObject ? ((JSONObject) set).getIntValue("NetType") : netTypeOf(d);
        return type == 3 ? "NET_CELLULAR" : type == 2 ? "NET_WIFI" : "NET_ETHERNET";
    }

    private JSONObject json(Device d) {
        Device top = d.gatewayIotId == null ? d : devices.get(d.gatewayIotId);
        JSONObject o = new JSONObject(true);
        o.put("iotId", d.iotId);
        o.put("productKey", d.productKey);
        o.put("deviceName", d.deviceName);
        o.put("nickName", d.nickName);
        o.put("status", d.status);
        o.put("nodeType", d.nodeType);
        o.put("owned", session.equals(top.owner) ? 1 : 0);
        o.put("identityId", top.owner);
        o.put("netType", netType(top));
        o.put("bindTime", top.bindTime);
        return o;
    }
}
