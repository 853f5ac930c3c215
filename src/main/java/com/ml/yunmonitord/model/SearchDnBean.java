/*
 * Pairs one found device's name with the message shown for it; both fields stay null until set.
 */
package com.ml.yunmonitord.model;

/**
 * The result of binding one device found by the LAN search: its device name and the text shown
 * for it.
 */
public class SearchDnBean {

    private String dn;
    private String msg;

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
