// Stand-in for the Aliyun IoT API gateway client (the real SDK is not served and would reach the
// Aliyun cloud; see README). Each request is answered by the in-process IoTPlatform from its state;
// the callback runs later on the main looper, as a network reply would. A refused token (the
// session expired) also tells the credential manager's token-invalid listener.
package com.aliyun.iot.aep.sdk.apiclient;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;

public class IoTAPIClient {
    private final Handler main = new Handler(Looper.getMainLooper());

    public void send(final IoTRequest request, final IoTCallback callback) {
        final IoTResponse response = IoTPlatform.get().handle(request);
        if (callback == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (response.getCode() == IoTPlatform.NO_SESSION && IoTPlatform.get().sessionAccount() != null) {
                    IoTCredentialManageImpl.tokenInvalid();
                }
                callback.onResponse(request, response);
            }
        });
    }
}
