/*
 * A plain value holder: both strings are public, set by the constructor and not checked. The class
 * is not Parcelable, so it cannot travel in a Parcel as one.
 */
package com.ml.yunmonitord.model;

/**
 * Signature of a request's parameters: the order they were hashed in (or the nonce added) and
 * the MD5 hex of the result.
 */
public class ParameterVerifyBean {
    public String randomIndexString;
    public String md5VerifyString;

    public ParameterVerifyBean(String randomIndexString, String md5VerifyString) {
        this.randomIndexString = randomIndexString;
        this.md5VerifyString = md5VerifyString;
    }
}
