/*
 * Holds an HTTP result callback in a private field that has no accessors.
 */
package com.ml.yunmonitord.model;

import com.ml.yunmonitord.http.httproom.HttpResultCallBack;

public class IpConnectionRequest {
    private HttpResultCallBack callBack;
}
