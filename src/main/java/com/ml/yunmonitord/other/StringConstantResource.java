/*
 * Collects the constants the app reads at run time: build identifiers, the preference file name,
 * request keys and server addresses. Host and port are read once from system properties when the
 * class loads, so changing those properties later does not change any URL.
 */
package com.ml.yunmonitord.other;

import com.ml.yunmonitord.BuildConfig;

/**
 * Constants the app reads. Every server address is a setting: yunmonitord.server.host and
 * yunmonitord.server.port (default 127.0.0.1:18080) name the vendor server this app talks to; the
 * web pages are pages on that server.
 */
public class StringConstantResource {

    private static final String HOST = System.getProperty("yunmonitord.server.host", "127.0.0.1");
    private static final String PORT = System.getProperty("yunmonitord.server.port", "18080");

    /** The application id, the package name the app runs under; also the FileProvider authority prefix. */
    public static final String LOCAL_FILE_ADDRESS = BuildConfig.APPLICATION_ID;
    /** The name the version service knows this app by. */
    public static final String PACKAGE_NAME = LOCAL_FILE_ADDRESS;
    /** The vendor name sent with account requests and carried in share QR codes. */
    public static final String APP_VENDOR = "yunmonitord";
    /** Region of the version query. */
    public static final String AILYUN_CN = "CN";
    /** Key of the Wi-Fi provisioning token in an Aliyun request's params. */
    public static final String AILYUN_REQUEST_TOKEN = "token";
    /** The app's own SharedPreferences file. */
    public static final String SHAREDPREFERENCES_NAME = "yunmonitord_config";
    /** Builds for outside China take the Google Play path (privacy page instead of the guideline dialog). */
    public static final boolean UPDATA_FOR_GOOGLE = !"CHINA".equals(BuildConfig.BUILD_COUNTRY);

    /**
     * These three hold the same values as HOST and PORT, so both port names resolve to the one
     * configured port.
     */
    public static final String HTTP_BURN_URL = HOST;
    public static final String BURN_PROT = PORT;
    public static final String ACCOUNT_PROT = PORT;

    /**
     * The URL is fixed at class load from getHttpBaseUrl; because the base ends in a slash, the
     * page path is appended without one.
     */
    public static final String HELP_URL = getHttpBaseUrl() + "page/help";
    public static final String USER_PRIVACY_POLICY_URL = getHttpBaseUrl() + "page/privacy_policy";
    public static final String USER_PRIVACY_AGREEMENT_URL = getHttpBaseUrl() + "page/user_agreement";

    /** The account (OAuth) host. */
    public static String getHttpBaseUrl() {
        // Plain http with a trailing slash, so callers append paths such as "upload/" + name with
        // no leading slash.
        return "http://" + HOST + ":" + PORT + "/";
    }

    /** The main vendor host. */
    public static String getHttpBaseUrl1() {
        // This returns the same string as getHttpBaseUrl; both read only HOST and PORT.
        return "http://" + HOST + ":" + PORT + "/";
    }
}
