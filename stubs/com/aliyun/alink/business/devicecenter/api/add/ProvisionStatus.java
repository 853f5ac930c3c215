// Stand-in for the Aliyun device-center SDK's provisioning status (the real SDK is not served; see README).
package com.aliyun.alink.business.devicecenter.api.add;

public enum ProvisionStatus {
    /** The phone must join the device's own hotspot before provisioning goes on. */
    SAP_NEED_USER_TO_CONNECT_DEVICE_AP
}
