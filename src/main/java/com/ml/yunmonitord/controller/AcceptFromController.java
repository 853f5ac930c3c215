package com.ml.yunmonitord.controller;

/**
 * A screen registered with UserInfoController while it is shown (LoginFragment).
 */
public interface AcceptFromController {
}
