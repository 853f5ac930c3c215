/*
 * Classifies a scanned device QR string into a QRType and then splits it into named fields.
 * Callers run parseQRtype first and pass its result to parseQRContent. Both strip everything up to
 * the first '?' in the same way. Classification uses substring tests in a fixed priority order,
 * and the field parser stores both short and long parameter names (sn/serialNo, act/active,
 * pk/productKey, dn/deviceName) under the long names. Content with none of the listed parameter
 * names is checked against a table held by SystemController, looked up by its first four
 * characters.
 */
package com.ml.yunmonitord.util;

import android.text.TextUtils;

import com.ml.yunmonitord.controller.SystemController;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备二维码扫描解析工具类
 */
public class DeviceQrUtil2 {
    /**
     * These constants are the keys of the maps returned by parseQRContent and are also the
     * substrings searched for by parseQRtype.
     */
    public static final String VENDOR = "app-vendor";
    public static final String QRKEY = "qrKey";

    public static final String ACTIVE = "active";
    public static final String SERIALNO = "serialNo";
    public static final String PRODUCTKEY = "productKey";
    public static final String DEVICENAME = "deviceName";
    public static final String IOT = "ioT";

    /**
     * These short names are tested with contains. "act" is also found inside any content holding
     * "active".
     */
    public static final String ACT = "act";
    public static final String SN = "sn";
    public static final String PK = "pk";
    public static final String DN = "dn";


    /**
     * DO_NOT_KNOW_QR is returned only when the content left after stripping is empty.
     */
    public enum QRType {
//        mli:///connectdevice?app-vendor=vendor_code&qrKey=key
        SHARE_QR,
//        mli:///connectdevice?sn=111111&pk=PK&dn=DeviceName&act=20190101010101
        DEVICE_ACTIVATED_QR,
//        mli:///connectdevice?sn=111111&act=20190101010101
        DEVICE_NO_ACTIVATED_QR,
//        客户给的设备二维码
        DEVICE_SERIAL_NUMBER_QR,
//        未知二维码
        DO_NOT_KNOW_QR,
//        序列号不存在
        SERIAL_NUMBER_ERROR,
//        "mli:///connectdevice?sn=111111&pk=PK&dn=DeviceName";
        SERIAL_NUMBER_HAS_PK_DN,
//        序列号不存在有pk dn
        SERIAL_NUMBER_ERROR_HAS_PK_DN,
//        "mli:///connectdevice?sn=111111"
        DEVICE_SERIAL_NUMBER_QR_HAS_TAG,
//        sn=111111&pk=PK&dn=DeviceName&act=20190101010101&ioT=true
        DEVICE_ACTIVATED_QR_IOT
    }

    public static QRType parseQRtype(String oriContent) {
        QRType type = QRType.DO_NOT_KNOW_QR;

        String content;
        int startIndex = oriContent.indexOf("?");
        if (startIndex > 0) {
            content = oriContent.substring(startIndex + 1);
        } else {
            content = oriContent;
        }

        //        分享
//        mli:///connectdevice?app-vendor=vendor_code&qrKey=key
        if (!TextUtils.isEmpty(content)) {
            // The qrKey test comes first, so any content containing "qrKey" is treated as a share
            // code, whatever else it holds.
            if (content.contains(QRKEY)) {
                type = QRType.SHARE_QR;
            } else if ((
//                sn=111111&pk=PK&dn=DeviceName&act=20190101010101&ioT=true
                    (content.contains(SERIALNO)
                            && content.contains(ACTIVE)
                            && content.contains(PRODUCTKEY)
                            && content.contains(DEVICENAME)
                            && content.contains(IOT)
                        || (content.contains(SN) && content.contains(ACT) && content.contains(PK) && content.contains(
                            DN) && content.contains(IOT)))
                    )
                )
            {
                // && binds tighter than ||, so this needs all four long names plus ioT, or all
                // four short names plus ioT. It must come before the next branch, which would also
                // match.
                type = QRType.DEVICE_ACTIVATED_QR_IOT;
//                mli:///connectdevice?sn=111111&pk=PK&dn=DeviceName&act=20190101010101
            } else if ((content.contains(SERIALNO)
                    && content.contains(ACTIVE)
                    && content.contains(PRODUCTKEY)
                    && content.contains(DEVICENAME)
                    || (content.contains(SN) && content.contains(ACT) && content.contains(PK) && content.contains(DN)))) {
                // Each later branch requires fewer names. Example: "sn=111111&pk=PK&dn=DeviceName"
                // has no act or ioT and falls through to SERIAL_NUMBER_HAS_PK_DN.
                type = QRType.DEVICE_ACTIVATED_QR;

                //mli:///connectdevice?sn=111111&pk=PK&dn=DeviceName
            } else if ((content.contains(SERIALNO)
                    && content.contains(PRODUCTKEY)
                    && content.contains(DEVICENAME)
                    || (content.contains(SN) && content.contains(PK) && content.contains(DN)))) {
                type = QRType.SERIAL_NUMBER_HAS_PK_DN;

                //mli:///connectdevice?sn=111111&act=20190101010101
            } else if ((content.contains(SERIALNO) && content.contains(ACTIVE)
                    || (content.contains(SN) && content.contains(ACT)))) {
                type = QRType.DEVICE_NO_ACTIVATED_QR;

                //"mli:///connectdevice?sn=111111"
            } else if (content.contains(SERIALNO) || content.contains(SN)) {
                type = QRType.DEVICE_SERIAL_NUMBER_QR_HAS_TAG;

            } else if (checkIsSerialNo(content)) {
                type = QRType.DEVICE_SERIAL_NUMBER_QR;
            } else {
                type = QRType.SERIAL_NUMBER_ERROR;
            }

        }
        return type;
    }

    public static boolean checkIsSerialNo(String content) {
        try {
            // Content shorter than four characters, or a missing bean or map, throws inside the
            // try and returns false.
            if (SystemController
                .getInstance()
                .getmDeviceBatchBean()
                .getMap()
                .get(content.substring(0, 4)) != null) {
                return true;
            }

        } catch (Exception e) {
        }
        return false;
    }

    public static Map<String, String> parseQRContent(String oriContent, QRType type) {
        int startIndex = oriContent.indexOf("?");
        String content;
        if (startIndex > 0) {
            content = oriContent.substring(startIndex + 1);
        } else {
            content = oriContent;
        }

        Map<String, String> map = null;
        // Types with no case here (DO_NOT_KNOW_QR and both SERIAL_NUMBER_ERROR variants) leave the
        // map null.
        switch (type) {
            case DEVICE_ACTIVATED_QR_IOT:
                map = parseActivatedQrHasIot(content);
                break;
            case SHARE_QR:
                map = parseShareQr(content);
                break;
            case DEVICE_ACTIVATED_QR:
                map = parseActivatedQr(content);
                break;
            case SERIAL_NUMBER_HAS_PK_DN:
                map = serialNumberHasPkDn(content);
                break;
            case DEVICE_SERIAL_NUMBER_QR_HAS_TAG:
                map = seviceSerialNumberQrHasTag(content);
                break;
            case DEVICE_NO_ACTIVATED_QR:
                map = parseNoActivatedQr(content);
                break;
            case DEVICE_SERIAL_NUMBER_QR:
                map = parseSerialNumberQr(content);
                break;
        }
        return map;
    }

    /**
     * This and the other split-based parsers share one path: the type only decides which wrapper
     * runs, not how fields are read.
     */
    private static Map<String, String> seviceSerialNumberQrHasTag(String content) {
        Map<String, String> map = new HashMap();
        String[] serialNumberQrHasTag = content.split("&");
        parseQrToMap(map, serialNumberQrHasTag);
        return map;
    }

    /**
     * Each '&' piece goes to the first name it contains, and replace removes every copy of that
     * name text. Example: "act=20190101010101" is stored under ACTIVE as "20190101010101". Pieces
     * with no known name are skipped, and a repeated name overwrites the earlier value.
     */
    static void parseQrToMap(Map<String, String> map, String[] serialNumberQrHasTag) {
        for (String s : serialNumberQrHasTag) {
            if (s.contains("serialNo=")) {
                map.put(SERIALNO, s.replace("serialNo=", ""));
            } else if (s.contains("active=")) {
                map.put(ACTIVE, s.replace("active=", ""));
            } else if (s.contains("ioT=")) {
                map.put(IOT, s.replace("ioT=", ""));
            } else if (s.contains("productKey=")) {
                map.put(PRODUCTKEY, s.replace("productKey=", ""));
            } else if (s.contains("deviceName=")) {
                map.put(DEVICENAME, s.replace("deviceName=", ""));
            } else if (s.contains("act=")) {
                map.put(ACTIVE, s.replace("act=", ""));
            } else if (s.contains("sn=")) {
                map.put(SERIALNO, s.replace("sn=", ""));
            } else if (s.contains("pk=")) {
                map.put(PRODUCTKEY, s.replace("pk=", ""));
            } else if (s.contains("dn=")) {
                map.put(DEVICENAME, s.replace("dn=", ""));
            }
        }
    }

    private static Map<String, String> serialNumberHasPkDn(String content) {
        Map<String, String> map = new HashMap();
        String[] serialNumberHasPkDn = content.split("&");
        parseQrToMap(map, serialNumberHasPkDn);
        return map;
    }

    private static Map<String, String> parseActivatedQr(String content) {
        Map<String, String> map = new HashMap();
        String[] activatedQr = content.split("&");
        parseQrToMap(map, activatedQr);
        return map;
    }

    private static Map<String, String> parseActivatedQrHasIot(String content) {
        Map<String, String> map = new HashMap();
        String[] activatedQr = content.split("&");
        parseQrToMap(map, activatedQr);
        return map;
    }

    private static Map<String, String> parseSerialNumberQr(String content) {
        Map<String, String> map = new HashMap();//只有设备序列号
        // The whole stripped content is the serial number.
        map.put(SERIALNO, content);
        return map;
    }

    private static Map<String, String> parseNoActivatedQr(String content) {
        //mli:///connectdevice?sn=111111&act=20190101010101
        Map<String, String> map = new HashMap();
        String[] sss = content.split("&");
        parseQrToMap(map, sss);
        return map;

    }

    private static Map<String, String> parseShareQr(String content) {
        //mli:///connectdevice?app-vendor=vendor_code&qrKey=key
        Map<String, String> mapContent = new HashMap();
        String[] sharedQrContent = content.split("&");
        // Values are cut by position, dropping the name and '='. The vendor piece must come first.
        // Example: "app-vendor=v1&qrKey=k9" gives v1 and k9.
        if (sharedQrContent != null && sharedQrContent.length == 2) {
            ////app-vendor=vendor_code,qrKey=key
            mapContent.put(VENDOR,
                sharedQrContent[0].substring(VENDOR.length() + 1));
            mapContent.put(QRKEY,
                sharedQrContent[1].substring(QRKEY.length() + 1));
        } else {
            // Any other piece count treats the whole content as one qrKey piece and drops its
            // first six characters.
            mapContent.put(QRKEY, content.substring(QRKEY.length() + 1));
        }
        return mapContent;
    }

}
