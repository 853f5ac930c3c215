// Stand-in for the Aliyun device-center SDK's region info (the real SDK is not served; see README).
package com.aliyun.alink.business.devicecenter.api.add;

public class RegionInfo {
    public int shortRegionId;
}
