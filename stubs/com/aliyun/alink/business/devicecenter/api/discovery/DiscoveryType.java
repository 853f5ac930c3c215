// Stand-in for the Aliyun device-center SDK's discovery types (the real SDK is not served; see README).
package com.aliyun.alink.business.devicecenter.api.discovery;

public enum DiscoveryType {
    LOCAL_ONLINE_DEVICE
}
