// Stand-in for the Aliyun device-center SDK's DeviceInfo (the real SDK is not served; see README).
package com.aliyun.alink.business.devicecenter.api.add;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {
    public String id;
    public String productKey;
    public String deviceName;
    public String token;
    public String protocolVersion;
    public String linkType;
    public RegionInfo regionInfo;
    final Map<String, Object> extra = new HashMap<>();

    public Object getExtraDeviceInfo(String key) {
        return extra.get(key);
    }
}
