// Stand-in for the Aliyun IoT API client's request (the real SDK is not served; see README).
// Built by IoTRequestBuilder; answered in-process by IoTPlatform.
package com.aliyun.iot.aep.sdk.apiclient;

import java.util.HashMap;
import java.util.Map;

public class IoTRequest {
    String path;
    Map<String, Object> params = new HashMap<>();

    public String getPath() {
        return path;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
