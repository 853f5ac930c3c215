/*
 * Routes Messages from any thread to callbacks listed under a string tag. Registration and removal
 * edit one map guarded by this instance's monitor. Sending posts a Runnable to the main looper,
 * which looks the tag up only when it runs, copies the list and calls each callback in
 * registration order.
 */
package com.ml.yunmonitord.controller;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message bus between screens, presenters and controllers: a callback registers under a tag
 * (usually its class's TAG) and gets every Message posted to that tag, on the main thread, until
 * it removes itself. The owner argument is not used (every caller passes null).
 */
public class LiveDataBusController {

    public interface LiveDataBusCallBack {
        boolean handleMessage(Message msg);
    }

    /**
     * Created eagerly, so the Handler is bound to the main looper at class load;
     * Looper.getMainLooper works from any thread.
     */
    private static final LiveDataBusController INSTANCE = new LiveDataBusController();

    /**
     * Each list holds no duplicates, and no empty list stays in the map.
     */
    private final Map<String, List<LiveDataBusCallBack>> mRegisters = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static LiveDataBusController getInstance() {
        return INSTANCE;
    }

    public synchronized void addRegister(String tag, LiveDataBusCallBack callBack, LifecycleOwner owner) {
        List<LiveDataBusCallBack> list = mRegisters.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            mRegisters.put(tag, list);
        }
        // A second registration of the same callback is ignored, so it still runs once per
        // message.
        if (!list.contains(callBack)) {
            list.add(callBack);
        }
    }

    public synchronized void removeRegister(String tag, LiveDataBusCallBack callBack, LifecycleOwner owner) {
        List<LiveDataBusCallBack> list = mRegisters.get(tag);
        if (list != null) {
            list.remove(callBack);
            // Dropping the emptied list lets the send path return early for a tag nobody listens
            // to.
            if (list.isEmpty()) {
                mRegisters.remove(tag);
            }
        }
    }

    /**
     * Delivered later on the main thread to the callbacks registered under tag at that moment.
     */
    public void sendBusMessage(final String tag, final Message msg) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<LiveDataBusCallBack> callBacks;
                // The list is copied under the lock so callbacks can add or remove themselves
                // while it is walked, and so the lock is not held while callbacks run.
                synchronized (LiveDataBusController.this) {
                    List<LiveDataBusCallBack> list = mRegisters.get(tag);
                    if (list == null) {
                        return;
                    }
                    callBacks = new ArrayList<>(list);
                }
                for (LiveDataBusCallBack callBack : callBacks) {
                    // The boolean returned by handleMessage is ignored, and every callback under
                    // the tag gets the same Message instance.
                    callBack.handleMessage(msg);
                }
            }
        });
    }

    public void sendBusMessage(List<String> tags, Message msg) {
        for (String tag : tags) {
            // Each tag gets its own copy of msg. The msg passed in is never posted itself.
            sendBusMessage(tag, Message.obtain(msg));
        }
    }
}
