/*
 * Write-only request model filled through setters and serialized by Gson under the annotated keys.
 * It differs from the NVR form by the extra "Dev" field and a simpler list.
 */
package com.ml.yunmonitord.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A camera's frmHDFormat command: format the disks whose numbers are in Data.FormatList.
 */
public class DiskFormatBean {

    @SerializedName("Type")
    private int type;

    /**
     * Sent as "Dev", next to "Ch"; both default to 0 when not set.
     */
    @SerializedName("Dev")
    private int dev;

    @SerializedName("Ch")
    private int ch;

    @SerializedName("Data")
    private DataBean data;

    public void setType(int type) {
        this.type = type;
    }

    public void setDev(int dev) {
        this.dev = dev;
    }

    public void setCh(int ch) {
        this.ch = ch;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Holds plain disk numbers as integers, with no type and no count field next to them.
         */
        @SerializedName("FormatList")
        private List<Integer> formatList;

        public void setFormatList(List<Integer> formatList) {
            this.formatList = formatList;
        }
    }
}
