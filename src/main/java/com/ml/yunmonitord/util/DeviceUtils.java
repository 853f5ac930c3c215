/*
 * Maps a device's reported type string, or its product key, onto enums and answers a few yes/no
 * questions about it. Type checks read devType from the device-property bean, while product-key
 * checks compare with the constant keys below. The ladder-control checks pass the serial number to
 * Utils.isEbike, and only the DeviceInfoBean overload falls back to the product key when no serial
 * is present. getDevicePk goes the other way, from a selector index to a key.
 */
package com.ml.yunmonitord.util;

import android.text.TextUtils;

import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;

/**
 * Description: 设备工具类，用来处理设备相关的一些工具接口
 */
public class DeviceUtils {

    static final String IPC_KEY = "a1pyfAoOlaY"; //设备pk
    static final String NVR_KEY = "a14DlpdtDGF"; //网关pk
    static final String MINIONS_KEY = "a1O9RaKCB4A"; //小黄人pk
    static final String TRAFFIC_KEY = "a1EqoQWKhve"; //梯控pk
    static final String EBIKE_KEY = "a1gAC5kLjnf"; //电单车梯控pk

    public enum LadderControlModel {
        HORIZONTAL, VERTICAL
    }

    /**
     * 设备类型
     */
    public enum DeviceType {
        NONE,
        IPC,
        NVR,
        HVR
    }
    /**
     * 设备类型
     */
    public enum DeviceTypeForPK {
        OTHER,
        MINIONS,
        IPC,
        NVR,
        TRAFFIC,
        EBIKE
    }

    /**
     * 获取设备的类型
     */
    public static DeviceType getDeviceType(DeviceInfoBean deviceInfo) {
        // A null device or property bean gives NONE. Matching is exact and case-sensitive, so
        // "ipcam" also gives NONE.
        if (deviceInfo != null && deviceInfo.getmDevicePropertyBean() != null) {
            String devType = deviceInfo.getmDevicePropertyBean().getDevType();
            if ("IPCAM".equals(devType)) {
                return DeviceType.IPC;
            } else if ("NVR".equals(devType)) {
                return DeviceType.NVR;
            } else if ("HVR".equals(devType)) {
                return DeviceType.HVR;
            } else {
                return DeviceType.NONE;
            }
        } else {
            return DeviceType.NONE;
        }
    }

    /**
     * 获取设备的类型
     */
    public static DeviceTypeForPK getDeviceTypeForPk(DeviceInfoBean deviceInfo) {
        if (deviceInfo == null) {
            return DeviceTypeForPK.OTHER;
        }
        // A null product key matches none of the constants and gives OTHER.
        if (MINIONS_KEY.equals(deviceInfo.getProductKey())) {
            return DeviceTypeForPK.MINIONS;
        } else if (IPC_KEY.equals(deviceInfo.getProductKey())) {
            return DeviceTypeForPK.IPC;
        } else if (NVR_KEY.equals(deviceInfo.getProductKey())) {
            return DeviceTypeForPK.NVR;
        } else if (TRAFFIC_KEY.equals(deviceInfo.getProductKey())) {
            return DeviceTypeForPK.TRAFFIC;
        } else if (EBIKE_KEY.equals(deviceInfo.getProductKey())) {
            return DeviceTypeForPK.EBIKE;
        } else {
            return DeviceTypeForPK.OTHER;
        }
    }
    public static boolean isHVR(DeviceInfoBean devInfo) {
        if (devInfo != null && devInfo.getmDevicePropertyBean() != null) {
            String devType = devInfo.getmDevicePropertyBean().getDevType();
            return "HVR".equals(devType);
        }
        return false;
    }

    /**
     * 梯控框是否为电单车梯控
     */
    public static boolean isLadderControl(DeviceInfoBean mDeviceInfo) {
        if (mDeviceInfo != null) {
            if (mDeviceInfo.getmDevicePropertyBean() != null && !TextUtils.isEmpty(mDeviceInfo.getmDevicePropertyBean().getSerialNo())) {
                // When a serial exists the answer rests on it alone, even if the product key is
                // EBIKE_KEY.
                return Utils.isEbike(mDeviceInfo.getmDevicePropertyBean().getSerialNo());
            } else {
                return EBIKE_KEY.equals(mDeviceInfo.getProductKey());
            }
        }
        return false;
    }

    public static boolean isLadderControl(I8HDeviceInfo mDeviceInfo) {
        // This overload has no product-key fallback, so an empty serial gives false.
        if (mDeviceInfo != null && !TextUtils.isEmpty(mDeviceInfo.getSerialNo())) {
            return Utils.isEbike(mDeviceInfo.getSerialNo());
        }
        return false;
    }

    /**
     * 电单车梯控是否是竖向模式
     */
    public static boolean ladderControlModel(DeviceInfoBean mDeviceInfo, LadderControlModel model) {
        // The model is the caller's input, not read from the device. The result is true only for a
        // ladder-control device when VERTICAL is passed.
        return isLadderControl(mDeviceInfo) && (model == LadderControlModel.VERTICAL);
    }

    public static boolean ladderControlModel(I8HDeviceInfo mDeviceInfo, LadderControlModel model) {
        return isLadderControl(mDeviceInfo) && (model == LadderControlModel.VERTICAL);
    }

    public static boolean isWifiOr4g(DeviceInfoBean mDeviceInfo) {
        if (mDeviceInfo != null) {
            //Wifi pk "a1dYnwitxHF"     4G pk "a1O9RaKCB4A"
            return "a1dYnwitxHF".equals(mDeviceInfo.getProductKey()) || MINIONS_KEY.equals(
                mDeviceInfo.getProductKey());
        }
        return false;
    }

    public static String getDevicePk(int mCurrentPn) {
        String mCurrentPk = "";
        // Indexes 1 and 2 both select WiFi but give different keys. Any index outside 0 to 4
        // returns "".
        switch (mCurrentPn) {
        case 0://4G
            mCurrentPk = MINIONS_KEY;
            break;
        case 1://WiFi
            mCurrentPk = IPC_KEY;
            break;
        case 2://WiFi
            mCurrentPk = "a1dYnwitxHF";
            break;
        case 3://梯控
            mCurrentPk = EBIKE_KEY;
            break;
        case 4://网关
            mCurrentPk = NVR_KEY;
            break;
        }
        return mCurrentPk;
    }
}
