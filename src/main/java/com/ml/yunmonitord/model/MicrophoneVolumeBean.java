/*
 * Holds a device's audio settings as nullable Integers: source, input and output volume, encoding
 * format, enable state and frame length. Gson maps them to capitalized JSON keys through
 * @SerializedName. Parcelable lets an instance pass between Android components. The parcel format
 * is a fixed sequence: for each field in turn, a presence byte and then the int value only if the
 * byte is 1. The reading constructor must consume the fields in the exact order writeToParcel
 * wrote them.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MicrophoneVolumeBean implements Parcelable {

    /**
     * Boxed Integer rather than int, so a key missing from the JSON stays null and can be told
     * apart from a real 0.
     */
    @SerializedName("AudioSource")
    private Integer audioSource;
    @SerializedName("AudioInVol")
    private Integer audioInVol;
    @SerializedName("AudioOutVol")
    private Integer audioOutVol;
    @SerializedName("AudioEncFormat")
    private Integer audioEncFormat;
    @SerializedName("AudioEnable")
    private Integer audioEnable;
    @SerializedName("FrameLen")
    private Integer frameLen;

    /**
     * A no-argument constructor, used for building an instance in code and then filling it through
     * the setters.
     */
    public MicrophoneVolumeBean() {
    }

    /**
     * Reads the six fields in the order writeToParcel writes them. A 0 byte means null, and no int
     * follows it. For example, with audioInVol null and the others set, the stream is 1,int, 0,
     * 1,int, 1,int, 1,int, 1,int. Reading out of order would shift every later value.
     */
    protected MicrophoneVolumeBean(Parcel in) {
        if (in.readByte() == 0) {
            audioSource = null;
        } else {
            audioSource = in.readInt();
        }
        if (in.readByte() == 0) {
            audioInVol = null;
        } else {
            audioInVol = in.readInt();
        }
        if (in.readByte() == 0) {
            audioOutVol = null;
        } else {
            audioOutVol = in.readInt();
        }
        if (in.readByte() == 0) {
            audioEncFormat = null;
        } else {
            audioEncFormat = in.readInt();
        }
        if (in.readByte() == 0) {
            audioEnable = null;
        } else {
            audioEnable = in.readInt();
        }
        if (in.readByte() == 0) {
            frameLen = null;
        } else {
            frameLen = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field writes marker 1 followed by its value, or marker 0 alone for null. A new
        // field must be added at the same position here and in the constructor.
        if (audioSource == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(audioSource);
        }
        if (audioInVol == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(audioInVol);
        }
        if (audioOutVol == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(audioOutVol);
        }
        if (audioEncFormat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(audioEncFormat);
        }
        if (audioEnable == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(audioEnable);
        }
        if (frameLen == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(frameLen);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only bytes and ints, with no file descriptors.
        return 0;
    }

    /**
     * Android finds the Parcelable factory by this exact public static field name, CREATOR. It
     * rebuilds the object through the Parcel constructor.
     */
    public static final Creator<MicrophoneVolumeBean> CREATOR = new Creator<MicrophoneVolumeBean>() {
        @Override
        public MicrophoneVolumeBean createFromParcel(Parcel in) {
            return new MicrophoneVolumeBean(in);
        }

        @Override
        public MicrophoneVolumeBean[] newArray(int size) {
            return new MicrophoneVolumeBean[size];
        }
    };

    public Integer getAudioSource() {
        return audioSource;
    }

    public void setAudioSource(Integer audioSource) {
        this.audioSource = audioSource;
    }

    public Integer getAudioInVol() {
        return audioInVol;
    }

    public void setAudioInVol(Integer audioInVol) {
        this.audioInVol = audioInVol;
    }

    public Integer getAudioOutVol() {
        return audioOutVol;
    }

    public void setAudioOutVol(Integer audioOutVol) {
        this.audioOutVol = audioOutVol;
    }

    public Integer getAudioEncFormat() {
        return audioEncFormat;
    }

    public void setAudioEncFormat(Integer audioEncFormat) {
        this.audioEncFormat = audioEncFormat;
    }

    public Integer getAudioEnable() {
        return audioEnable;
    }

    public void setAudioEnable(Integer audioEnable) {
        this.audioEnable = audioEnable;
    }

    public Integer getFrameLen() {
        return frameLen;
    }

    public void setFrameLen(Integer frameLen) {
        this.frameLen = frameLen;
    }
}
