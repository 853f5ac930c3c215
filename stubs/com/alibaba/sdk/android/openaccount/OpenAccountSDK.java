// Stand-in for Alibaba OpenAccount's SDK entry (the real SDK edits profiles at the Aliyun account
// service; see README). It hands out the one profile service, backed by the platform stand-in.
package com.alibaba.sdk.android.openaccount;

import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;

public class OpenAccountSDK {
    private static final OpenAccountUIService UI_SERVICE = new OpenAccountUIService();

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return type == OpenAccountUIService.class ? (T) UI_SERVICE : null;
    }
}
