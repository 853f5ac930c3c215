/*
 * Connects a fragment's presenter to its view in the same way as the activity base. It also
 * records whether the screen has been destroyed: the status starts at onCreat, and onDestory moves
 * it to onDestory before detaching the Handler.
 */
package com.ml.yunmonitord.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Presenter of a fragment: the fragment attaches itself when the presenter is made and detaches
 * when it is destroyed; MessageToView hands a result to the view's Handler on the main thread.
 */
public abstract class BaseFragmentPersenter {
    public enum lifeCycle {onCreat, onDestory}

    private Handler mViewHandler;
    /**
     * Nothing sets this back to onCreat, so a destroyed presenter stays marked.
     */
    private lifeCycle mLifeCycleStatus = lifeCycle.onCreat;

    /** onDestory once the screen is destroyed: replies arriving later are for nobody. */
    public lifeCycle getLifeCycleStatus() {
        return mLifeCycleStatus;
    }

    public void attachView(final PersenterToView view) {
        mViewHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return view.handleMessage(msg);
            }
        });
    }

    public void detachView() {
        if (mViewHandler != null) {
            // The null token clears every pending message, so queued results are not delivered
            // after detaching.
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
        // This is set before detaching, so the status already reads onDestory by the time the view
        // is cut off.
        mLifeCycleStatus = lifeCycle.onDestory;
        detachView();
    }
}
