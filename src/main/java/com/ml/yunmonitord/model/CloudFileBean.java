/*
 * Holds one row of the cloud recording list and fixes how rows sort. The list screens read and set
 * the fields directly, and flag keeps the row's tick state between taps.
 */
package com.ml.yunmonitord.model;

/**
 * One cloud recording in the file management lists: its file name, start and stop
 * ("yyyy-MM-dd HH:mm:ss"), record type, snapshot url, and whether it is ticked. Lists sort by
 * start time, then file name.
 */
public class CloudFileBean implements Comparable<CloudFileBean> {
    private boolean flag;
    private String starttime;
    private String stoptime;
    private String filename;
    private int type;
    private String url;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getStoptime() {
        return stoptime;
    }

    public void setStoptime(String stoptime) {
        this.stoptime = stoptime;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int compareTo(CloudFileBean o) {
        // String.valueOf turns a null time into the text "null", so a missing start is compared as
        // that word and does not throw. Both times share the same zero-padded layout, so text
        // order is also time order: on the same day 08:05:00 sorts before 10:00:00, because '0' <
        // '1'.
        int c = String.valueOf(starttime).compareTo(String.valueOf(o.starttime));
        // Rows with equal starts fall back to the file name, so two files that start in the same
        // second still get a fixed order.
        return c != 0 ? c : String.valueOf(filename).compareTo(String.valueOf(o.filename));
    }
}
