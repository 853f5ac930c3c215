// Stand-in for the Aliyun IoT SDK's credential data (the real SDK is not served; see README).
package com.aliyun.iot.aep.sdk.credential.data;

public class IoTCredentialData {
    public String identity;
}
