/*
 * Turns a request's exception into short user-facing text by testing its type in a fixed order;
 * isReset separately spots a connection dropped by the other side from the exception's message.
 */
package com.ml.yunmonitord.http.httproom;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.HttpException;

/**
 * Turns a failed request's exception into the text shown to the user.
 */
public class ApiException {

    public static String whatException(Throwable e) {
        if (e instanceof HttpException) {
            // HTTP errors are tested first so the status code is kept, e.g. a 404 reply becomes
            // "Server error 404".
            return "Server error " + ((HttpException) e).code();
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return "Data parse error";
        } else if (e instanceof SocketTimeoutException) {
            return "Network timeout";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "Network connection failed";
        }
        // Anything not matched above falls through to this generic text, including a null
        // Throwable, since instanceof on null is false.
        return "Request failed";
    }

    /**
     * The connection was reset by the other side.
     */
    public static boolean isReset(Throwable e) {
        // The message is lower-cased so "Connection reset" and "RESET" both match; a null message
        // counts as no reset.
        return e instanceof SocketException && e.getMessage() != null && e.getMessage().toLowerCase().contains("reset");
    }
}
