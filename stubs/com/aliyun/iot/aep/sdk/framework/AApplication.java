// Stand-in for the Aliyun IoT app framework's AApplication base class (the real SDK is not served; see README).
package com.aliyun.iot.aep.sdk.framework;

import android.app.Application;

public class AApplication extends Application {
}
