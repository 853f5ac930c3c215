/*
 * Builds a request's Observable from its Message; HttpUtil2 treats a null result as an unknown
 * request code.
 */
package com.ml.yunmonitord.http.httproom;

import android.os.Message;

import io.reactivex.Observable;

/**
 * Maps a numbered request to the HTTP call that carries it; null when the request can't be built.
 */
public interface HttpApiHelp {
    Observable getObservable(Message request);
}
