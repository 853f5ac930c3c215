package com.ml.yunmonitord;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.enzhi.fslink";
    public static final String BUILD_COUNTRY = "CHINA";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "zFsan";
    public static final int VERSION_CODE = 10070;
    public static final String VERSION_NAME = "1.0.70";

    private BuildConfig() {
    }
}
