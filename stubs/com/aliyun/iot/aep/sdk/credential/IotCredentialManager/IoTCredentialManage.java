// Stand-in for the Aliyun IoT SDK's credential manager interface (the real SDK is not served; see README).
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

import com.aliyun.iot.aep.sdk.credential.listener.IoTTokenInvalidListener;

public interface IoTCredentialManage {
    void asyncRefreshIoTCredential(IoTCredentialListener listener);

    void setIotTokenInvalidListener(IoTTokenInvalidListener listener);
}
