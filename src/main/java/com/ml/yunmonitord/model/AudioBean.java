/*
 * Gson reads the reply into Result and a nested DataBean, and the same Gson text carries the
 * object across a Parcel. writeToParcel stores it as one JSON string and CREATOR parses it back.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the device audio parameters (frmAudioPara): Data holds the volumes (0-100).
 */
public class AudioBean implements Parcelable {
    /**
     * Boxed, so a reply without Result stays null rather than reading as 0.
     */
    @SerializedName("Result")
    private Integer result;
    @SerializedName("Data")
    private DataBean data;

    public Integer getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("AudioInVol")
        private Integer audioInVol;
        @SerializedName("AudioOutVol")
        private Integer audioOutVol;

        /**
         * Returns null when the reply has no input volume, unlike getAudioOutVol.
         */
        public Integer getAudioInVol() {
            return audioInVol;
        }

        public void setAudioInVol(Integer audioInVol) {
            this.audioInVol = audioInVol;
        }

        public int getAudioOutVol() {
            // Turns a missing output volume into 0, so callers can use the result as an int
            // directly.
            return audioOutVol == null ? 0 : audioOutVol;
        }

        public void setAudioOutVol(int audioOutVol) {
            this.audioOutVol = audioOutVol;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson leaves null fields out, so a missing volume comes back null after the round trip.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<AudioBean> CREATOR = new Creator<AudioBean>() {
        @Override
        public AudioBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), AudioBean.class);
        }

        @Override
        public AudioBean[] newArray(int size) {
            return new AudioBean[size];
        }
    };
}
