// Stand-in for the Aliyun IoT API client's request (the real SDK is not served; see README).
// Built by IoTRequestBuilder; answered in-process by IoTPlatform.
package com.aliyun.iot.aep.sdk.apiclient;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;

import java.util.HashMap;
import java.util.Map;

public class IoTRequest {
    String path;
    String apiVersion;
    String authType;
    Scheme scheme = Scheme.HTTPS;
    Map<String, Object> params = new HashMap<>();

    public String getPath() {
        return path;
    }

    public String getAPIVersion() {
        return apiVersion;
    }

    public String getAuthType() {
        return authType;
    }

    public Scheme getScheme() {
        return scheme;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
