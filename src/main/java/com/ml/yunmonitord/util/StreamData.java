/*
 * Keeps one process-wide instance that routes native stream and voice callbacks to the
 * I8HVideoPlayHelper registered under the callback's long handle. Helpers are registered with
 * addMap before their data arrives and dropped with removeMap or removeAll; data for a handle with
 * no helper is discarded.
 */
package com.ml.yunmonitord.util;

import android.util.Log;

import com.ml.yunmonitord.view.I8HVideoPlayHelper;

import java.util.HashMap;
import java.util.Map;

public class StreamData {
    private static StreamData mSystemController;
    private static final String TAG = "StreamData";

    public static StreamData getInstance() {
        // Double-checked creation: the class lock is taken only while no instance exists yet.
        if (mSystemController == null) {
            synchronized (StreamData.class) {
                if (mSystemController == null) {
                    mSystemController = new StreamData();
                }
            }
        }
        return mSystemController;
    }


    private  Map<Long, I8HVideoPlayHelper> map = new HashMap<Long, I8HVideoPlayHelper>();
    /**
     * addMap, removeMap and removeAll synchronize on this object around each write to map.
     */
    private  Integer lock = 1;

    public  void StreamDataCB(long l, int i, int i1, byte[] bytes, int i2, Object o) {
        // The first argument is the handle used as the map key.
        I8HVideoPlayHelper obj = map.get(l);
        if(obj != null)
        {
            obj.StreamDataCB(l,i,i1,bytes,i2,o);
        }
    }

    public  void VoiceDataCB(long l, byte[] bytes, int i, int i1, Object o) {
        I8HVideoPlayHelper obj = map.get(l);
        if(obj != null)
        {
            obj.VoiceDataCB(l, bytes, i, i1, o);
        }
    }

    public  void addMap(Long l, I8HVideoPlayHelper obj) {
        Log.e(TAG, "addmap l=" + l);
        synchronized (lock) {
            map.put(l, obj);
        }
        Log.e("I8HVideoPlayHelper", "map.size（）=" + map.size());
    }

    public  void removeMap(Long l) {
        Log.e(TAG, "removeMap l=" + l);
        synchronized (lock) {
            map.remove(l);
        }
        Log.e("I8HVideoPlayHelper", "map.size（）=" + map.size());
    }
    public  void removeAll()
    {
        Log.e(TAG, "removeAll");
        synchronized (lock) {
            map.clear();
        }
    }

}
