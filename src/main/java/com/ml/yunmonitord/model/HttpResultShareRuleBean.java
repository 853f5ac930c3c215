/*
 * Holds one share record with its rule twice: as raw JSON text and as a parsed
 * ShareRuleHasPowerBean. Deserialising the record fills only the text. The parsed bean stays null
 * until HttpResultShareRuleListBean.fromatRule assigns the package-private field directly, which
 * is why the field has a getter but no setter. Both forms are parcelled, so a record handed to
 * another component keeps its parsed rule.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One share rule record of our server (65558): the owner's main device, the device (or channel)
 * the record is for, the account it is shared with and the rule as the JSON text the sharer sent
 * (a ShareRuleHasPowerBean, filled by HttpResultShareRuleListBean.fromatRule).
 */
public class HttpResultShareRuleBean implements Parcelable {
    private String mainId;
    private String iotId;
    private String shareId;
    private String shareIdentity;
    private String rule;
    /**
     * Package-private so that fromatRule in the same package can set it. It is null for a record
     * that has not been through fromatRule.
     */
    ShareRuleHasPowerBean shareRuleHasPowerBean;

    public HttpResultShareRuleBean() {
    }

    protected HttpResultShareRuleBean(Parcel in) {
        mainId = in.readString();
        iotId = in.readString();
        shareId = in.readString();
        shareIdentity = in.readString();
        rule = in.readString();
        // Read last, after the five strings, matching writeToParcel. A null parsed rule comes back
        // as null.
        shareRuleHasPowerBean = in.readParcelable(ShareRuleHasPowerBean.class.getClassLoader());
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getShareIdentity() {
        return shareIdentity;
    }

    public void setShareIdentity(String shareIdentity) {
        this.shareIdentity = shareIdentity;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    /** The rule read from its JSON text (power, time rule, shared channels). */
    public ShareRuleHasPowerBean getShareRuleHasPowerBean() {
        return shareRuleHasPowerBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five strings go first and the nested rule last; the Parcel constructor reads them in
        // this same order.
        dest.writeString(mainId);
        dest.writeString(iotId);
        dest.writeString(shareId);
        dest.writeString(shareIdentity);
        dest.writeString(rule);
        dest.writeParcelable(shareRuleHasPowerBean, flags);
    }

    public static final Creator<HttpResultShareRuleBean> CREATOR = new Creator<HttpResultShareRuleBean>() {
        @Override
        public HttpResultShareRuleBean createFromParcel(Parcel in) {
            return new HttpResultShareRuleBean(in);
        }

        @Override
        public HttpResultShareRuleBean[] newArray(int size) {
            return new HttpResultShareRuleBean[size];
        }
    };
}
