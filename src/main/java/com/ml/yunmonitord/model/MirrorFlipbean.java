/*
 * Holds a channel's picture flip mode as a single int and carries it between Android components
 * through a Parcel, where it travels as that one int.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Picture flip mode of a channel ("MinorMode", the JSON key of both the cloud "LightConfig" reply
 * and the direct "frmMirrorFlip" data): 0 normal, 1 mirror, 2 flip, 3 flip and mirror (180
 * degrees); the screens use -1 for "not read yet".
 */
public class MirrorFlipbean implements Parcelable {

    private int MinorMode;

    public MirrorFlipbean() {
    }

    /**
     * Rebuilds the bean from a Parcel by reading the one int that writeToParcel wrote, so the two
     * must change together if a field is added.
     */
    protected MirrorFlipbean(Parcel in) {
        MinorMode = in.readInt();
    }

    public int getMinorMode() {
        return MinorMode;
    }

    public void setMinorMode(int minorMode) {
        MinorMode = minorMode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(MinorMode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MirrorFlipbean> CREATOR = new Creator<MirrorFlipbean>() {
        @Override
        public MirrorFlipbean createFromParcel(Parcel in) {
            return new MirrorFlipbean(in);
        }

        @Override
        public MirrorFlipbean[] newArray(int size) {
            return new MirrorFlipbean[size];
        }
    };
}
