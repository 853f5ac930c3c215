/*
 * Wraps Android SharedPreferences so callers give a preference file name and a key instead of
 * holding a context. Every method except contains opens the file through the application context
 * registered in ToastUtils, so ToastUtils.addContext must run before first use. Writes use apply,
 * which updates memory at once and writes to disk in the background. Maps are serialized by Gson
 * into one JSON string and read back entry by entry as the requested value class.
 */
package com.ml.yunmonitord.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept in the app's named preference files: (file name, key, value). Maps are stored as
 * one JSON object under their key.
 */
public class SharedPreferencesUtils {

    private static SharedPreferences sp(String name) {
        // appContext() is null until ToastUtils.addContext has run, and getSharedPreferences on
        // null then throws NullPointerException.
        return ToastUtils.appContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setSharedPreferencesDataString(String name, String key, String value) {
        sp(name).edit().putString(key, value).apply();
    }

    public static String getSharedPreferencesDataString(String name, String key) {
        // A missing key returns the default passed here instead of null.
        return getSharedPreferencesDataString(name, key, "");
    }

    public static String getSharedPreferencesDataString(String name, String key, String defValue) {
        return sp(name).getString(key, defValue);
    }

    public static void setSharedPreferencesDataBool(String name, String key, boolean value) {
        sp(name).edit().putBoolean(key, value).apply();
    }

    public static boolean getSharedPreferencesDataBool(String name, String key) {
        return sp(name).getBoolean(key, false);
    }

    public static void setSharedPreferencesDataInt(String name, String key, int value) {
        sp(name).edit().putInt(key, value).apply();
    }

    public static int getSharedPreferencesDataInt(String name, String key) {
        // A missing key reads as 0, the same as a stored 0; contains tells the two apart.
        return sp(name).getInt(key, 0);
    }

    public static void setSharedPreferencesDataLong(String name, String key, long value) {
        sp(name).edit().putLong(key, value).apply();
    }

    public static long getSharedPreferencesDataLong(String name, String key) {
        return sp(name).getLong(key, 0L);
    }

    public static void removeSharedPreferencesKey(String name, String key) {
        sp(name).edit().remove(key).apply();
    }

    public static boolean contains(Context context, String key, String name) {
        // Unlike the other methods this one uses the given context, so it works before addContext.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).contains(key);
    }

    public static <T> void putHashMapData(String key, Map<String, T> map, String name) {
        // Gson writes each value of T with its fields, e.g. a map with one entry gives
        // {"a":{"x":1}}.
        sp(name).edit().putString(key, new Gson().toJson(map)).apply();
    }

    /** Returns null when nothing readable is stored under key. */
    public static <T> HashMap<String, T> getHashMapData(String key, Class<T> clazz, String name) {
        try {
            // A missing key passes null to fromJson, which returns null and is handled just below.
            JsonObject object = new Gson().fromJson(sp(name).getString(key, null), JsonObject.class);
            if (object == null) {
                return null;
            }
            HashMap<String, T> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                // Each value is parsed on its own with clazz because the generic T is erased at
                // runtime.
                map.put(entry.getKey(), new Gson().fromJson(entry.getValue(), clazz));
            }
            return map;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
