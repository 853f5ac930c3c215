// Stand-in for the Aliyun IoT API client's callback (the real SDK is not served; see README).
package com.aliyun.iot.aep.sdk.apiclient;

public interface IoTCallback {
    /** The request could not be carried (no session, no network); e holds why. */
    void onFailure(IoTRequest request, Exception e);

    /** The platform answered; response.getCode() == 200 means success. */
    void onResponse(IoTRequest request, IoTResponse response);
}
