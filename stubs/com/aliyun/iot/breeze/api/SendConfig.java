/**
 * Stand-in for the BLE library's com.aliyun.iot.breeze.api.SendConfig (library not served). The code sets
 * no send option, so this stand-in has none: a send given a SendConfig goes out like a plain one.
 */
package com.aliyun.iot.breeze.api;

public class SendConfig {
}
