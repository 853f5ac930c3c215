/*
 * Wraps the list of share records and turns each record's rule text into an object. After the
 * reply is parsed, fromatRule must run once before any record's getShareRuleHasPowerBean is used,
 * because nothing else fills that field.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Our server's answer to a share rule query (65558): the rule records under "list".
 */
public class HttpResultShareRuleListBean implements Parcelable {
    /**
     * Starts empty. A reply without list can leave it null, and fromatRule then replaces it with
     * an empty list.
     */
    public List<HttpResultShareRuleBean> list = new ArrayList<>();

    public HttpResultShareRuleListBean() {
    }

    protected HttpResultShareRuleListBean(Parcel in) {
        // createTypedArrayList uses each record's CREATOR, so records keep their parsed rules
        // across a Parcel.
        list = in.createTypedArrayList(HttpResultShareRuleBean.CREATOR);
    }

    /**
     * Reads each record's rule text into its ShareRuleHasPowerBean; a record without a rule gets an
     * empty one (no power, no day, no time), so every record carries a rule to correct.
     */
    public void fromatRule() {
        if (list == null) {
            list = new ArrayList<>();
        }
        for (HttpResultShareRuleBean bean : list) {
            // A null rule text skips parsing. Text whose rule part is missing still parses, but
            // leaves power.rule null, which is handled below.
            ShareRuleHasPowerBean power = bean.getRule() == null ? null : JSON.parseObject(bean.getRule(), ShareRuleHasPowerBean.class);
            if (power == null) {
                power = new ShareRuleHasPowerBean();
            }
            if (power.rule == null) {
                power.rule = new ShareRuleBean();
            }
            // Running fromatRule again parses the text afresh and replaces the earlier bean, so
            // changes made to that bean are lost.
            bean.shareRuleHasPowerBean = power;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    public static final Creator<HttpResultShareRuleListBean> CREATOR = new Creator<HttpResultShareRuleListBean>() {
        @Override
        public HttpResultShareRuleListBean createFromParcel(Parcel in) {
            return new HttpResultShareRuleListBean(in);
        }

        @Override
        public HttpResultShareRuleListBean[] newArray(int size) {
            return new HttpResultShareRuleListBean[size];
        }
    };
}
