// Stand-in for the Aliyun IoT API client's request builder (the real SDK is not served; see README).
package com.aliyun.iot.aep.sdk.apiclient;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;

import java.util.HashMap;
import java.util.Map;

public class IoTRequestBuilder {
    private final IoTRequest request = new IoTRequest();

    public IoTRequestBuilder setPath(String path) {
        request.path = path;
        return this;
    }

    // the version, sign-in kind and scheme do not change how the in-process platform answers
    public IoTRequestBuilder setApiVersion(String apiVersion) {
        return this;
    }

    public IoTRequestBuilder setAuthType(String authType) {
        return this;
    }

    public IoTRequestBuilder setScheme(Scheme scheme) {
        return this;
    }

    public IoTRequestBuilder setParams(Map<String, Object> params) {
        request.params = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        return this;
    }

    public IoTRequest build() {
        return request;
    }
}
