// Stand-in for the Aliyun IoT SDK's credential error (the real SDK is not served; see README).
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

public class IoTCredentialManageError {
    public int errorCode;

    public IoTCredentialManageError(int errorCode) {
        this.errorCode = errorCode;
    }
}
