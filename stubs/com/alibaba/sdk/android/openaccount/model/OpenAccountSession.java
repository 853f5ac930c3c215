// Stand-in for Alibaba OpenAccount's session (the real SDK is not served; see README).
package com.alibaba.sdk.android.openaccount.model;

public class OpenAccountSession {
    public final String identityId;

    public OpenAccountSession(String identityId) {
        this.identityId = identityId;
    }
}
