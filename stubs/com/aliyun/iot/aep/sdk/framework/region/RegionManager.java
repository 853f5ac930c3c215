// Stand-in for the Aliyun IoT framework's RegionManager (the real SDK is not served; see README).
// The short region id is the one of the country last set through IoTSmart.setCountry.
package com.aliyun.iot.aep.sdk.framework.region;

import com.aliyun.iot.aep.sdk.IoTSmart;

public class RegionManager {
    public static String getStoredShortRegionId() {
        return IoTSmart.getShortRegionId();
    }
}
