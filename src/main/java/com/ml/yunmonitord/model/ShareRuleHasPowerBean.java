/*
 * Combines a share rule, a power value and a list of shared channels, each bound to JSON keys for
 * both fastjson and Gson. It also keeps an in-memory set of child Iotids that is filled through
 * addChildIotid.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareRuleHasPowerBean implements Parcelable {

    @JSONField(name = "power")
    public int power;
    @JSONField(name = "rule")
    public ShareRuleBean rule;
    /**
     * 分享通道数据
     */
    @JSONField(name = "shareCh")
    @SerializedName("shareCh")
    public List<ShareChBean> sharelist;

    // 此处记录的是分享设备下的所有Iotid
    public transient Map<String, String> childIotid;

    /**
     * Reads only power and then rule, in the same order writeToParcel writes them.
     */
    protected ShareRuleHasPowerBean(Parcel in) {
        power = in.readInt();
        rule = in.readParcelable(ShareRuleBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(power);
        dest.writeParcelable(rule, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The map is created on first use and every value is an empty string, so it works as a set:
     * adding the same Iotid twice leaves one entry.
     */
    public void addChildIotid(String iotid) {
        if (childIotid == null) {
            childIotid = new HashMap<>();
        }
        childIotid.put(iotid, "");
    }

    public ShareRuleHasPowerBean() {

    }


    /**
     * Makes a shallow copy. The new bean shares the same rule object, sharelist and childIotid
     * map, so a change made through one bean shows in the other. If childIotid is still null, the
     * copy's first addChildIotid gives it a separate map.
     */
    public ShareRuleHasPowerBean copyShareRuleHasPowerBean() {
        ShareRuleHasPowerBean shareRuleHasPowerBean = new ShareRuleHasPowerBean();
        shareRuleHasPowerBean.rule = this.rule;
        shareRuleHasPowerBean.power = this.power;
        shareRuleHasPowerBean.childIotid = this.childIotid;
        shareRuleHasPowerBean.sharelist = this.sharelist;
        return shareRuleHasPowerBean;
    }

    public static final Creator<ShareRuleHasPowerBean> CREATOR = new Creator<ShareRuleHasPowerBean>() {
        @Override
        public ShareRuleHasPowerBean createFromParcel(Parcel in) {
            return new ShareRuleHasPowerBean(in);
        }

        @Override
        public ShareRuleHasPowerBean[] newArray(int size) {
            return new ShareRuleHasPowerBean[size];
        }
    };
}
