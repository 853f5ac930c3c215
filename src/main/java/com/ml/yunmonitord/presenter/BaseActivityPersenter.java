/*
 * Connects an activity's presenter to its view. attachView wraps the view's handleMessage in a
 * Handler on the main looper. MessageToView posts to that Handler from any thread. deatchView, run
 * by onDestory, drops the Handler and its queue, and subclasses supply the lifecycle hooks.
 */
package com.ml.yunmonitord.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Presenter of an activity: the activity attaches itself when the presenter is made and detaches
 * when it is destroyed; MessageToView hands a result to the view's Handler on the main thread.
 */
public abstract class BaseActivityPersenter {
    private Handler mViewHandler;

    public void attachView(final PersenterToView view) {
        // A later attach replaces this Handler without clearing the old one's queue.
        mViewHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return view.handleMessage(msg);
            }
        });
    }

    public void deatchView() {
        if (mViewHandler != null) {
            // The null token removes every pending message, so results queued before detaching
            // never reach a destroyed view.
            mViewHandler.removeCallbacksAndMessages(null);
            mViewHandler = null;
        }
    }

    /**
     * Results sent after the view has detached are dropped.
     */
    public void MessageToView(Message msg) {
        if (mViewHandler != null) {
            mViewHandler.sendMessage(msg);
        }
    }

    public abstract void onCreat();

    public abstract void onResume();

    public abstract void onPause();

    public void onDestory() {
        deatchView();
    }
}
