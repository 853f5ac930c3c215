// Stand-in for the Aliyun IoT SDK's LoginBusiness (the real SDK signs in at the Aliyun account
// service; see README). Sign-in is a plain stand-in: an auth code the platform stand-in issued for
// an account (the vendor server's OAuth login asks it for one) opens a session for that account.
package com.aliyun.iot.aep.sdk.login;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;

public class LoginBusiness {
    /** The code the real SDK reports for an auth code it does not accept. */
    public static final int AUTH_CODE_INVALID = 10;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void authCodeLogin(String authCode, final ILoginCallback callback) {
        final boolean ok = IoTPlatform.get().login(authCode) != null;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onLoginSuccess();
                } else {
                    callback.onLoginFailed(AUTH_CODE_INVALID, "auth code invalid");
                }
            }
        });
    }

    public static boolean isLogin() {
        return IoTPlatform.get().sessionAccount() != null;
    }

    public static UserInfo getUserInfo() {
        IoTPlatform.Account a = IoTPlatform.get().sessionAccount();
        if (a == null) return null;
        UserInfo u = new UserInfo();
        u.userNick = a.nickName;
        u.userAvatarUrl = a.avatarUrl;
        return u;
    }

    public static void logout(final ILogoutCallback callback) {
        IoTPlatform.get().logout();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onLogoutSuccess();
            }
        });
    }
}
