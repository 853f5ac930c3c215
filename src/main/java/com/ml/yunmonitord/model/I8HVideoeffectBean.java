/*
 * Holds four picture values for one channel and maps them to the device's JSON keys.
 */
package com.ml.yunmonitord.model;

/**
 * Picture values of a direct (I8H) device's channel, read and written under Data.VideoEffect of
 * "frmVideoEffect". The field names are the device's JSON keys (Gson maps them as written); -1 in
 * any of them means the device cannot adjust colour. Chroma is what the live view calls hue.
 */
public class I8HVideoeffectBean {

    /**
     * The capitalised field names are kept because Gson names the JSON keys after the fields, not
     * the accessors; renaming a field would change the key sent and read.
     */
    private int Bright;
    private int Contrast;
    private int Saturation;
    private int Chroma;

    public I8HVideoeffectBean() {
    }

    /**
     * Arguments go in the order bright, contrast, saturation, chroma.
     */
    public I8HVideoeffectBean(int bright, int contrast, int saturation, int chroma) {
        Bright = bright;
        Contrast = contrast;
        Saturation = saturation;
        Chroma = chroma;
    }

    /**
     * The accessor names (Brigthness, Hue) differ from the field names, and only the field names
     * reach the JSON.
     */
    public int getBrigthness() {
        return Bright;
    }

    public void setBrigthness(int brigthness) {
        Bright = brigthness;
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

    public int getHue() {
        return Chroma;
    }

    public void setHue(int hue) {
        Chroma = hue;
    }
}
