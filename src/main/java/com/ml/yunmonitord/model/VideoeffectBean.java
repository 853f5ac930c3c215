/*
 * Holds the four colour values of a video picture and moves them across components as a
 * Parcelable. The four ints are written and read in one fixed order.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "VideoEffect" thing service's picture values. The field names are the JSON keys (Gson maps
 * them as written); -1 in any of them means the device cannot adjust colour.
 */
public class VideoeffectBean implements Parcelable {

    /**
     * Gson matches this field name literally, so renaming it changes the JSON key it reads and
     * writes. The accessors use the same spelling.
     */
    private int Brigthness;
    private int Hue;
    private int Contrast;
    private int Saturation;

    /**
     * A bean made this way has all four values at 0, not -1, so it does not mark colour as
     * unadjustable.
     */
    public VideoeffectBean() {
    }

    /**
     * The arguments are brightness, hue, contrast and saturation in that order. All four are int,
     * so passing them in another order raises no error.
     */
    public VideoeffectBean(int brigthness, int hue, int contrast, int saturation) {
        Brigthness = brigthness;
        Hue = hue;
        Contrast = contrast;
        Saturation = saturation;
    }

    /**
     * This must read in the same order that writeToParcel writes.
     */
    protected VideoeffectBean(Parcel in) {
        Brigthness = in.readInt();
        Hue = in.readInt();
        Contrast = in.readInt();
        Saturation = in.readInt();
    }

    public int getBrigthness() {
        return Brigthness;
    }

    public void setBrigthness(int brigthness) {
        Brigthness = brigthness;
    }

    public int getHue() {
        return Hue;
    }

    public void setHue(int hue) {
        Hue = hue;
    }

    public int getContrast() {
        return Contrast;
    }

    public void setContrast(int contrast) {
        Contrast = contrast;
    }

    public int getSaturation() {
        return Saturation;
    }

    public void setSaturation(int saturation) {
        Saturation = saturation;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Brigthness);
        dest.writeInt(Hue);
        dest.writeInt(Contrast);
        dest.writeInt(Saturation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoeffectBean> CREATOR = new Creator<VideoeffectBean>() {
        @Override
        public VideoeffectBean createFromParcel(Parcel in) {
            return new VideoeffectBean(in);
        }

        @Override
        public VideoeffectBean[] newArray(int size) {
            return new VideoeffectBean[size];
        }
    };
}
