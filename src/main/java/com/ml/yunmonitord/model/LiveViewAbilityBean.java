/*
 * Reduces a device's reported capabilities to six flags; they are filled from an
 * AliyunLiveViewAbilityBean and otherwise only read. Instead of writing its fields one by one, the
 * bean parcels itself as a single Gson JSON string, and CREATOR rebuilds it with Gson, so a new
 * field needs no separate parcel code.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * What the live view of the device offers (light, PTZ, playback, sound, talk, picture effect); cached as Gson text.
 */
public class LiveViewAbilityBean implements Parcelable {

    private boolean hasLightConfig;
    private boolean hasPTZControl;
    private boolean hasReplay;
    private boolean hasSounds;
    private boolean hasTalk;
    private boolean hasVideoEffect;

    /** A function counts as supported when the device reports it as 1; a missing reply supports none. */
    public void aliyunLiveViewAbilityBeanToLiveViewAbilityBean(AliyunLiveViewAbilityBean bean) {
        // Each flag is compared with exactly 1, so values such as 2 or -1 count as unsupported.
        // For example, talk 1 and replay 0 give hasTalk true and hasReplay false.
        hasLightConfig = bean != null && bean.lightConfig == 1;
        hasPTZControl = bean != null && bean.ptzControl == 1;
        hasReplay = bean != null && bean.replay == 1;
        hasSounds = bean != null && bean.sounds == 1;
        hasTalk = bean != null && bean.talk == 1;
        hasVideoEffect = bean != null && bean.videoEffect == 1;
    }

    public boolean isHasLightConfig() {
        return hasLightConfig;
    }

    public boolean isHasPTZControl() {
        return hasPTZControl;
    }

    public boolean isHasReplay() {
        return hasReplay;
    }

    public boolean isHasSounds() {
        return hasSounds;
    }

    public boolean isHasTalk() {
        return hasTalk;
    }

    public boolean isHasVideoEffect() {
        return hasVideoEffect;
    }

    public static final Creator<LiveViewAbilityBean> CREATOR = new Creator<LiveViewAbilityBean>() {
        @Override
        public LiveViewAbilityBean createFromParcel(Parcel in) {
            // Gson sets the private fields by their names, so the field names are the JSON keys of
            // the cached text; renaming one drops its value when older text is read.
            return new Gson().fromJson(in.readString(), LiveViewAbilityBean.class);
        }

        @Override
        public LiveViewAbilityBean[] newArray(int size) {
            return new LiveViewAbilityBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all six booleans, false ones included, so the text always contains every key.
        dest.writeString(new Gson().toJson(this));
    }
}
