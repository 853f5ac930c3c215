/*
 * Gson fills both fields by their names from each data entry; the setters let code build an entry
 * by hand as well.
 */
package com.ml.yunmonitord.model;

/**
 * One entry of the Aliyun account query's data array: the account's nickname and the app key it
 * was created under.
 */
public class AliyunUserInfoBean {
    private String nickName;
    private String createAppKey;

    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getCreateAppKey() { return createAppKey; }
    public void setCreateAppKey(String createAppKey) { this.createAppKey = createAppKey; }
}
