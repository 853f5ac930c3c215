// Stand-in for the Aliyun IoT SDK's logout callback (the real SDK is not served; see README).
package com.aliyun.iot.aep.sdk.login;

public interface ILogoutCallback {
    void onLogoutSuccess();

    void onLogoutFailed(int code, String message);
}
