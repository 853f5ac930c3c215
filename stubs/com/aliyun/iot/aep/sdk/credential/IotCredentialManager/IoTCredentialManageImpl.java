// Stand-in for the Aliyun IoT SDK's credential manager (the real SDK gets IoT tokens from the
// Aliyun cloud; see README). The credential is the platform stand-in's session for the signed-in
// account; without a session the refresh fails and the token-invalid listener is told.
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.credential.listener.IoTTokenInvalidListener;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;

public class IoTCredentialManageImpl implements IoTCredentialManage {
    /** The error code of a refresh without a signed-in account. */
    public static final int NOT_LOGGED_IN = 10001;

    private static IoTCredentialManageImpl instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private IoTTokenInvalidListener invalidListener;

    public static synchronized IoTCredentialManageImpl getInstance(Application application) {
        if (instance == null) instance = new IoTCredentialManageImpl();
        return instance;
    }

    @Override
    public void asyncRefreshIoTCredential(final IoTCredentialListener listener) {
        IoTPlatform.Account account = IoTPlatform.get().sessionAccount();
        final String token = IoTPlatform.get().sessionToken();
        final IoTCredentialData data = new IoTCredentialData();
        if (account != null) data.identity = account.identityId;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (data.identity != null && token != null) {
                    listener.onRefreshIoTCredentialSuccess(data);
                } else {
                    listener.onRefreshIoTCredentialFailed(new IoTCredentialManageError(NOT_LOGGED_IN));
                    if (data.identity != null) tokenInvalid();
                }
            }
        });
    }

    @Override
    public void setIotTokenInvalidListener(IoTTokenInvalidListener listener) {
        invalidListener = listener;
    }

    /** The API gateway refused the signed-in account's token (the session expired). */
    public static synchronized void tokenInvalid() {
        if (instance != null && instance.invalidListener != null) instance.invalidListener.onIoTTokenInvalid();
    }
}
