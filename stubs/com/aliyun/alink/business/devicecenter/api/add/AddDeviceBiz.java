// Stand-in for the Aliyun device-center SDK's AddDeviceBiz (SoftAP provisioning of a camera; the
// real SDK talks to the device over Wi-Fi; see README). A device of the platform stand-in waiting
// on its hotspot (name = a configured prefix + deviceName) takes the Wi-Fi settings once the
// phone has joined that hotspot (until then the user is asked to join it), then joins the LAN,
// comes online and reports a token; with no such device the provisioning times out.
package com.aliyun.alink.business.devicecenter.api.add;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.aliyun.alink.business.devicecenter.api.config.ProvisionConfigCenter;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;

import java.util.List;
import java.util.UUID;

public class AddDeviceBiz {
    private static final AddDeviceBiz INSTANCE = new AddDeviceBiz();
    private final Handler main = new Handler(Looper.getMainLooper());
    private DeviceInfo device;
    private IAddDeviceListener listener;
    private Context context;

    public static AddDeviceBiz getInstance() {
        return INSTANCE;
    }

    public void setDevice(DeviceInfo device) {
        this.device = device;
    }

    public void startAddDevice(Context context, final IAddDeviceListener l) {
        listener = l;
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        final boolean ok = device != null && device.regionInfo != null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != l) return;
                l.onPreCheck(ok, ok ? null : new DCErrorCode("101", "no device"));
                if (ok) l.onProvisionPrepare(1);
            }
        });
    }

    /** Gives the Wi-Fi settings to the waiting device; the result comes within timeoutSeconds. */
    public void toggleProvision(final String ssid, String password, int timeoutSeconds) {
        final IAddDeviceListener l = listener;
        if (l == null) return;
        l.onProvisioning();
        final IoTPlatform.Device found = waitingDevice();
        if (found != null && phoneOnHotspotOf(found)) {
            provision(found, ssid, l);
            return;
        }
        l.onProvisionStatus(ProvisionStatus.SAP_NEED_USER_TO_CONNECT_DEVICE_AP);
        final long end = SystemClock.uptimeMillis() + timeoutSeconds * 1000L;
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != l) return;
                IoTPlatform.Device d = waitingDevice();
                if (d != null && phoneOnHotspotOf(d)) {
                    provision(d, ssid, l);
                } else if (SystemClock.uptimeMillis() >= end) {
                    listener = null;
                    l.onProvisionedResult(false, null, new DCErrorCode("102", "timeout"));
                } else {
                    main.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    private void provision(IoTPlatform.Device found, String ssid, final IAddDeviceListener l) {
        synchronized (IoTPlatform.get()) {
            found.awaitingWifi = false;
            found.wifiSsid = ssid;
            found.status = 1;
            found.token = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        }
        final DeviceInfo info = new DeviceInfo();
        info.productKey = found.productKey;
        info.deviceName = found.deviceName;
        info.token = found.token;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != l) return;
                listener = null;
                l.onProvisionedResult(true, info, null);
            }
        });
    }

    /** True while the phone's Wi-Fi is the device's own hotspot "IPCAM_" + deviceName. */
    private boolean phoneOnHotspotOf(IoTPlatform.Device d) {
        WifiManager wifi = context == null ? null : (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info != null && info.getSSID() != null && info.getSSID().replace("\"", "").equals("IPCAM_" + d.deviceName);
    }

    public void stopAddDevice() {
        listener = null;
        main.removeCallbacksAndMessages(null);
    }

    private IoTPlatform.Device waitingDevice() {
        List<String> prefixes = ProvisionConfigCenter.getInstance().getProvisionConfiguration().deviceApPrefixList;
        for (IoTPlatform.Device d : IoTPlatform.get().allDevices()) {
            if (!d.awaitingWifi) continue;
            if (device.productKey != null && !device.productKey.equals(d.productKey)) continue;
            if (prefixes == null) return d;
            for (String prefix : prefixes) if (("IPCAM_" + d.deviceName).startsWith(prefix)) return d;
        }
        return null;
    }
}
