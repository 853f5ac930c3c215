// Stand-in for the Aliyun device-center SDK's error code (the real SDK is not served; see README).
package com.aliyun.alink.business.devicecenter.base;

public class DCErrorCode {
    public String code;
    public String subcode;

    public DCErrorCode(String code, String subcode) {
        this.code = code;
        this.subcode = subcode;
    }
}
