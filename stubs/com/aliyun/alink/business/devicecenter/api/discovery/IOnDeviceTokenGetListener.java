// Stand-in for the Aliyun device-center SDK's token listener (the real SDK is not served; see README).
package com.aliyun.alink.business.devicecenter.api.discovery;

public interface IOnDeviceTokenGetListener {
    void onSuccess(String token);

    void onFail(String reason);
}
