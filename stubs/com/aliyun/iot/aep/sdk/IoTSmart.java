// Stand-in for the Aliyun IoT SDK entry class IoTSmart (the real SDK is not served and reaches the
// Aliyun cloud; see README). It keeps the init settings, the product scope, language and the
// country (region) chosen; the country list is the platform stand-in's served regions.
package com.aliyun.iot.aep.sdk;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.iot.aep.sdk.framework.AApplication;

import java.util.ArrayList;
import java.util.List;

public class IoTSmart {
    public interface ICountryListGetCallBack {
        void onSucess(List<Country> list);

        void onFail(String s, int i, String s1);
    }

    public interface ICountrySetCallBack {
        void onCountrySet(boolean isSuccess);
    }

    public static class Country {
        public String domainAbbreviation;
        /** The platform's short region id for this country. */
        public String shortRegionId;

        Country(String domainAbbreviation, String shortRegionId) {
            this.domainAbbreviation = domainAbbreviation;
            this.shortRegionId = shortRegionId;
        }
    }

    public static class PushConfig {
        public String fcmApplicationId;
        public String fcmSendId;
        public String xiaomiAppId;
        public String xiaomiAppkey;
        public String oppoAppKey;
        public String oppoAppSecret;
    }

    public static class InitConfig {
        String productEnv;
        int regionType;
        boolean debug;
        PushConfig pushConfig;

        public InitConfig setProductEnv(String productEnv) {
            this.productEnv = productEnv;
            return this;
        }

        public InitConfig setRegionType(int regionType) {
            this.regionType = regionType;
            return this;
        }

        public InitConfig setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitConfig setPushConfig(PushConfig pushConfig) {
            this.pushConfig = pushConfig;
            return this;
        }
    }

    private static final List<Country> COUNTRIES = new ArrayList<>();

    static {
        COUNTRIES.add(new Country("CN", "0"));
        COUNTRIES.add(new Country("SG", "1"));
        COUNTRIES.add(new Country("DE", "2"));
        COUNTRIES.add(new Country("US", "3"));
    }

    private static InitConfig initConfig;
    private static String productScope;
    private static String language;
    private static Country country = COUNTRIES.get(0);

    public static void init(AApplication application, InitConfig config) {
        // This stub ignores the application and only keeps the config, unlike the SDK, whose init
        // sets itself up with the application.
        initConfig = config;
    }

    public static void setProductScope(String scope) {
        productScope = scope;
    }

    public static void setLanguage(String lang) {
        language = lang;
    }

    public static void getCountryList(final ICountryListGetCallBack callBack) {
        final List<Country> list = new ArrayList<>(COUNTRIES);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onSucess(list);
            }
        });
    }

    public static void setCountry(final Country c, final ICountrySetCallBack callBack) {
        final boolean known = COUNTRIES.contains(c);
        if (known) country = c;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onCountrySet(known);
            }
        });
    }

    public static String getShortRegionId() {
        return country.shortRegionId;
    }
}
