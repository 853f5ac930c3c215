/**
 * Stand-in for the BLE library's com.aliyun.iot.breeze.impl.ICommonActionListener (library not served):
 * the result of one action.
 */
package com.aliyun.iot.breeze.impl;

public interface ICommonActionListener {
    void onSuccess(Object object);

    void onError(int errorCode);
}
