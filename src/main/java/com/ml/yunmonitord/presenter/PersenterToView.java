/*
 * Implemented by BaseActivity; its boolean is returned as the main-thread Handler.Callback result.
 */
package com.ml.yunmonitord.presenter;

import android.os.Message;

/**
 * A view a presenter reports to: results come back as Messages on the view's Handler.
 */
public interface PersenterToView {
    boolean handleMessage(Message msg);
}
