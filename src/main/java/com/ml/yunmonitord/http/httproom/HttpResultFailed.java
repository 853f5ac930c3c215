/*
 * Records a failure with or without the server's numeric code; HttpUtil2 uses both forms.
 */
package com.ml.yunmonitord.http.httproom;

import android.os.Message;

/**
 * Marks a request's Message as failed (arg1 1) and stores why under "error_msg".
 */
public interface HttpResultFailed {
    void formatErrorMsg(Message message, String errorMsg);

    void formatErrorMsg(Message message, int errorCode, String errorMsg);
}
