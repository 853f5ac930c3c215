// Stand-in for the Aliyun IoT SDK's login callback (the real SDK is not served; see README).
package com.aliyun.iot.aep.sdk.login;

public interface ILoginCallback {
    void onLoginSuccess();

    void onLoginFailed(int code, String message);
}
