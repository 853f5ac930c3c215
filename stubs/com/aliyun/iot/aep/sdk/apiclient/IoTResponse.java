// Stand-in for the Aliyun IoT API client's response (the real SDK is not served; see README).
// code 200 is success; data is a fastjson JSONObject/JSONArray (or a plain value), toString() gives its JSON.
package com.aliyun.iot.aep.sdk.apiclient;

public class IoTResponse {
    private final int code;
    private final String message;
    private final String localizedMsg;
    private final Object data;

    public IoTResponse(int code, String message, String localizedMsg, Object data) {
        this.code = code;
        this.message = message;
        this.localizedMsg = localizedMsg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getLocalizedMsg() {
        return localizedMsg;
    }

    public Object getData() {
        return data;
    }
}
