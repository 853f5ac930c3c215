/*
 * Groups a user id, a channel, an audio type and an untyped callback object with a long result
 * that is filled in later through setResult. The four-argument constructor sets the first four and
 * leaves result at 0.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StartVoiceCom implements Parcelable {
    long userId;
    int channel;
    int audioType;
    Object callBack;

    long result;

    /**
     * Reads userId, channel, audioType and result in the same order writeToParcel writes them.
     * callBack is not parcelled, so an instance rebuilt here has a null callBack.
     */
    protected StartVoiceCom(Parcel in) {
        userId = in.readLong();
        channel = in.readInt();
        audioType = in.readInt();
        result = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeInt(channel);
        dest.writeInt(audioType);
        dest.writeLong(result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StartVoiceCom> CREATOR = new Creator<StartVoiceCom>() {
        @Override
        public StartVoiceCom createFromParcel(Parcel in) {
            return new StartVoiceCom(in);
        }

        @Override
        public StartVoiceCom[] newArray(int size) {
            return new StartVoiceCom[size];
        }
    };

    public long getResult() {
        return result;
    }

    public void setResult(long result) {
        this.result = result;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public Object getCallBack() {
        return callBack;
    }

    public void setCallBack(Object callBack) {
        this.callBack = callBack;
    }

    public StartVoiceCom() {

    }

    /**
     * callBack is stored as Object, so callers must cast the value from getCallBack back to the
     * type they expect.
     */
    public StartVoiceCom(long userId, int channel, int audioType, Object callBack) {
        this.userId = userId;
        this.channel = channel;
        this.audioType = audioType;
        this.callBack = callBack;
    }
}
