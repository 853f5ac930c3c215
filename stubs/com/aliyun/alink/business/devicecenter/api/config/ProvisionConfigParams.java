// Stand-in for the Aliyun device-center SDK's provisioning settings (the real SDK is not served; see README).
package com.aliyun.alink.business.devicecenter.api.config;

import java.util.List;

public class ProvisionConfigParams {
    /** Hotspot name prefixes of devices waiting for Wi-Fi settings. */
    public List<String> deviceApPrefixList;
    public boolean ignoreSoftAPRecoverWiFi;
}
