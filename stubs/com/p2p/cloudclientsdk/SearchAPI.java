/**
 * Stands in for the p2p SDK's LAN search (a broadcast that devices answer on port 38001) and its Wi-Fi
 * set-up. The devices on the simulated LAN (devicesim.SimulatedDevice) each answer a search once with
 * their JSON description, delivered to the callback object's SearchCallBack(byte[], int, Object) as the
 * native side does; ConfigWIFI hands the network name and password to the device.
 */
package com.p2p.cloudclientsdk;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;

import devicesim.SimulatedDevice;

public class SearchAPI {
    public static final int DEVICE_PORT = 38001;
    private static volatile boolean initialized;
    private static volatile Thread search;

    public static int Init() {
        initialized = true;
        return 0;
    }

    public static int Uninit() {
        StopSearch();
        initialized = false;
        return 0;
    }

    /** Starts one search round; 0 when it started. */
    public static synchronized int StartSearch(int port, final Object callback) {
        if (!initialized || callback == null) return -1;
        StopSearch();
        final int searchPort = port;
        search = new Thread() {
            @Override
            public void run() {
                for (SimulatedDevice device : SimulatedDevice.all()) {
                    if (isInterrupted() || searchPort != DEVICE_PORT) return;
                    byte[] reply = describe(device).getBytes();
                    try {
                        Method m = callback.getClass().getMethod("SearchCallBack", byte[].class, int.class, Object.class);
                        m.setAccessible(true);
                        m.invoke(callback, reply, reply.length, null);
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        };
        search.setDaemon(true);
        search.start();
        return 0;
    }

    public static synchronized int StopSearch() {
        if (search != null) {
            search.interrupt();
            search = null;
        }
        return 0;
    }

    /** Gives the device with that address and serial number the Wi-Fi to join; 0 when it took it. */
    public static int ConfigWIFI(String ip, String serialNo, String ssid, String password) {
        SimulatedDevice device = SimulatedDevice.bySerial(serialNo);
        if (device == null || !device.getIp().equals(ip)) return 1;
        device.setWifi(ssid, password);
        return 0;
    }

    private static String describe(SimulatedDevice device) {
        JsonObject o = new JsonObject();
        o.addProperty("BusinessModel", 0);
        o.addProperty("DevType", device.getDvrType());
        o.addProperty("ChanNum", device.getChannels());
        o.addProperty("Httport", 80);
        o.addProperty("Rtsport", 554);
        o.addProperty("SerialNo", device.getSerialNo());
        o.addProperty("LocalIP", device.getIp());
        o.addProperty("Netmask", "255.255.255.0");
        o.addProperty("Gateway", "0.0.0.0");
        o.addProperty("FirmwareVersion", "1.0." + device.getChannels());
        o.addProperty("SoftwareVersion", "1.0." + device.getChannels());
        o.addProperty("DeviceName", device.getSerialNo());
        o.addProperty("ProductKey", device.getProductKey());
        JsonArray ports = new JsonArray();
        ports.add(80);
        ports.add(device.getPort());
        o.add("Ports", ports);
        JsonObject net = new JsonObject();
        net.addProperty("LocalIP", device.getIp());
        net.addProperty("Netmask", "255.255.255.0");
        net.addProperty("Gateway", "0.0.0.0");
        JsonArray nets = new JsonArray();
        nets.add(net);
        o.add("NetInfos", nets);
        return o.toString();
    }
}
