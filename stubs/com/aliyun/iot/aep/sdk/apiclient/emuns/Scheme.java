// Stand-in for the Aliyun IoT API client's Scheme enum (the real SDK is not served; see README).
package com.aliyun.iot.aep.sdk.apiclient.emuns;

public enum Scheme {
    HTTP,
    HTTPS
}
