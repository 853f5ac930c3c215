/*
 * Detects whether two objects differ by serializing both with one shared Gson instance and
 * comparing the JSON text. A true result means the serialized forms differ or could not be
 * compared. copyData makes a copy through a JSON round trip.
 */
package com.ml.yunmonitord.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;

/**
 * Description: 对比类属性是否一致
 */
public class DataPropertyComparUtil {
    private static Gson gson = new Gson();

    public static boolean moreConsistent(Object content, Object content1) {
        boolean isMoreConsistent = true;
        // A null on either side returns true, the same as a difference; a thrown exception also
        // leaves the result true.
        if (content == null || content1 == null) return isMoreConsistent;
        try {
            isMoreConsistent = !(gson.toJsonTree(content).toString()).equals((gson.toJsonTree(content1).toString()));
        } catch (Exception e) {
        }
        return isMoreConsistent;
    }

    public static boolean moreConsistent(JSONObject content, Object content1) {
        boolean isMoreConsistent = true;
        if (content == null || content1 == null) return true;
        try {
            // The comparison is textual, so org.json and Gson must produce identical key order and
            // formatting for a false result.
            isMoreConsistent = !content.toString().equals((gson.toJsonTree(content1).toString()));
        } catch (Exception e) {
        }
        return isMoreConsistent;
    }

    /**
     * 除了时间相关属性，比较其他属性是否一致，不一致，return true
     */
    public static boolean moreConsistentToTimeSetDedicated(Object content, Object content1) {
        boolean isMoreConsistent = true;
        if (content == null || content1 == null) return isMoreConsistent;
        try {
            JsonObject newC = gson.toJsonTree(content).getAsJsonObject();
            // Only the top-level "Time" key is removed. An object that does not serialize to a
            // JSON object throws, and the result stays true.
            newC.remove("Time");
            String newContent = newC.toString();

            JsonObject oldC = gson.toJsonTree(content1).getAsJsonObject();
            oldC.remove("Time");
            String oldContent = oldC.toString();

            isMoreConsistent = !(newContent).equals(oldContent);
        } catch (Exception e) {
        }
        return isMoreConsistent;
    }

    public static <T> T copyData(T content, Class<T> cls) {
        T newContent = null;
        try {
            JsonElement transform = gson.toJsonTree(content);
            // The copy is rebuilt from the JSON tree, so only fields Gson serializes carry over.
            // On any failure the result is null.
            newContent = gson.fromJson(transform, cls);
        } catch (Exception e) {

        }
        return newContent;
    }
}
