// Stand-in for the Aliyun IoT SDK's token-invalid listener (the real SDK is not served; see README).
package com.aliyun.iot.aep.sdk.credential.listener;

public interface IoTTokenInvalidListener {
    void onIoTTokenInvalid();
}
