// Stand-in for the Aliyun IoT SDK's signed-in user info (the real SDK is not served; see README).
package com.aliyun.iot.aep.sdk.login.data;

public class UserInfo {
    public String userNick;
    public String userAvatarUrl;
}
