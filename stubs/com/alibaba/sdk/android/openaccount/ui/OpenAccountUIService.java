// Stand-in for Alibaba OpenAccount's profile service (the real SDK edits profiles at the Aliyun
// account service; see README). displayName and avatarUrl change the signed-in account kept by the
// platform stand-in; without a session the update fails.
package com.alibaba.sdk.android.openaccount.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;

import java.util.Map;

public class OpenAccountUIService {
    public static final int NOT_LOGGED_IN = 401;

    public void updateProfile(Context context, Map<String, Object> params, final LoginCallback callback) {
        final IoTPlatform.Account account = IoTPlatform.get().sessionAccount();
        if (account != null) {
            if (params.get("displayName") != null) account.nickName = String.valueOf(params.get("displayName"));
            if (params.get("avatarUrl") != null) account.avatarUrl = String.valueOf(params.get("avatarUrl"));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account != null) {
                    callback.onSuccess(new OpenAccountSession(account.identityId));
                } else {
                    callback.onFailure(NOT_LOGGED_IN, "not logged in");
                }
            }
        });
    }
}
