// Stand-in for the Aliyun device-center SDK's provisioning listener (the real SDK is not served; see README).
package com.aliyun.alink.business.devicecenter.api.add;

import com.aliyun.alink.business.devicecenter.base.DCErrorCode;

public interface IAddDeviceListener {
    void onPreCheck(boolean result, DCErrorCode dcErrorCode);

    void onProvisionPrepare(int step);

    void onProvisioning();

    void onProvisionStatus(ProvisionStatus status);

    void onProvisionedResult(boolean result, DeviceInfo info, DCErrorCode dcErrorCode);
}
