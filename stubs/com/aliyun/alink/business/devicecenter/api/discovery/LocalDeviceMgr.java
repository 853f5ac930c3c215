// Stand-in for the Aliyun device-center SDK's LocalDeviceMgr (LAN discovery of devices and their
// bind tokens; the real SDK listens on the LAN; see README). The LAN holds the platform stand-in's
// devices that were given the phone's Wi-Fi, are online and not bound to an account yet.
package com.aliyun.alink.business.devicecenter.api.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LocalDeviceMgr {
    private static final LocalDeviceMgr INSTANCE = new LocalDeviceMgr();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static LocalDeviceMgr getInstance() {
        return INSTANCE;
    }

    /**
     * This stub reports a single snapshot of the LAN, posted once, and it ignores the params; the
     * SDK keeps listening and reporting until stopDiscovery.
     */
    public void startDiscovery(Context context, final EnumSet<DiscoveryType> types, Map<String, Object> params, final IDeviceDiscoveryListener listener) {
        final List<DeviceInfo> found = new ArrayList<>();
        for (IoTPlatform.Device d : onLan()) {
            DeviceInfo info = new DeviceInfo();
            info.id = d.iotId;
            info.productKey = d.productKey;
            info.deviceName = d.deviceName;
            found.add(info);
        }
        if (found.isEmpty() || !types.contains(DiscoveryType.LOCAL_ONLINE_DEVICE)) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onDeviceFound(DiscoveryType.LOCAL_ONLINE_DEVICE, found);
            }
        });
    }

    public void stopDiscovery() {
        main.removeCallbacksAndMessages(null);
    }

    /** Asks the device on the LAN for a bind token, which it also reports to the platform. */
    public void getDeviceToken(Context context, String productKey, String deviceName, long timeout, long interval, final IOnDeviceTokenGetListener listener) {
        // The interval is ignored in this stub, and a device it finds answers at once; the SDK
        // asks again every interval until the timeout runs out.
        IoTPlatform.Device device = null;
        for (IoTPlatform.Device d : onLan()) {
            if (d.productKey.equals(productKey) && d.deviceName.equals(deviceName)) device = d;
        }
        if (device == null) {
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onFail("device not found on the LAN");
                }
            }, timeout);
            return;
        }
        final String token = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        IoTPlatform.get().reportToken(productKey, deviceName, token);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(token);
            }
        });
    }

    private static List<IoTPlatform.Device> onLan() {
        List<IoTPlatform.Device> list = new ArrayList<>();
        for (IoTPlatform.Device d : IoTPlatform.get().allDevices()) {
            if (d.wifiSsid != null && d.status == 1 && d.owner == null && d.gatewayIotId == null) list.add(d);
        }
        return list;
    }
}
