/*
 * Static helpers read and write keys in a SharedPreferences file the caller opens by name. Writes
 * use apply, so a later read on the same instance sees them at once while the disk write happens
 * in the background.
 */
package com.ml.yunmonitord.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.ml.yunmonitord.other.MyApplication;

/**
 * Small settings kept in named SharedPreferences files: the privacy consent flag, the saved login
 * (tid and uid, for code-free login), Wi-Fi passwords by SSID and the clarity chosen per user and
 * device.
 */
public class PreferenceController {

    public static SharedPreferences getSharedPreferences(String name) {
        return MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getFirstTime(SharedPreferences sp) {
        // False when the flag was never written.
        return sp.getBoolean("first_time", false);
    }

    public static void setFirstTime(SharedPreferences sp, boolean firstTime) {
        sp.edit().putBoolean("first_time", firstTime).apply();
    }

    public static void setTidUid(SharedPreferences sp, String tid, String uid) {
        sp.edit().putString("tid", tid).putString("uid", uid).apply();
    }

    public static String getTid(SharedPreferences sp) {
        // An empty string, not null, when no login is saved; the same holds for getUid.
        return sp.getString("tid", "");
    }

    public static String getUid(SharedPreferences sp) {
        return sp.getString("uid", "");
    }

    public static void removeTidUid(SharedPreferences sp) {
        sp.edit().remove("tid").remove("uid").apply();
    }

    public static String getPasswordWifi(SharedPreferences sp, String ssid) {
        // The SSID itself is the key, so a file used for Wi-Fi passwords should hold nothing else;
        // an SSID equal to another key would overwrite it.
        return sp.getString(ssid, "");
    }

    public static void setPasswordWifi(SharedPreferences sp, String ssid, String password) {
        sp.edit().putString(ssid, password).apply();
    }

    /**
     * -1 when nothing was saved for this user and device.
     */
    public static int getClarityType(SharedPreferences sp, String uid, String sid) {
        // The key joins the two ids with an underscore: uid "u1" and sid "s9" give "u1_s9".
        return sp.getInt(uid + "_" + sid, -1);
    }

    public static void setClarityType(SharedPreferences sp, String uid, String sid, int value) {
        sp.edit().putInt(uid + "_" + sid, value).apply();
    }
}
