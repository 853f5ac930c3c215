/*
 * Write-only request model. The caller fills it through the setters, and Gson turns it into JSON
 * under the annotated keys, so there are no getters. Nothing here ties FormatNum to the size of
 * FormatList; the caller sets both values separately.
 */
package com.ml.yunmonitord.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An NVR's frmHDFormat command: format FormatNum disks, each given by number and type.
 */
public class DiskFormat4NVRBean {

    /**
     * Sent as "Type"; its value is chosen by the caller, not here.
     */
    @SerializedName("Type")
    private int type;

    /**
     * Sent as "Ch", the channel the command targets.
     */
    @SerializedName("Ch")
    private int ch;

    @SerializedName("Data")
    private DataBean data;

    public void setType(int type) {
        this.type = type;
    }

    public void setCh(int ch) {
        this.ch = ch;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Primitive int, so it is sent as 0 if never set, even when FormatList has entries.
         */
        @SerializedName("FormatNum")
        private int formatNum;

        @SerializedName("FormatList")
        private List<FormatListBean> formatList;

        public void setFormatNum(int formatNum) {
            this.formatNum = formatNum;
        }

        public void setFormatList(List<FormatListBean> formatList) {
            this.formatList = formatList;
        }

        public static class FormatListBean {

            /**
             * Each entry carries both the disk number and the disk type, unlike the camera
             * request, which sends bare numbers.
             */
            @SerializedName("DiskId")
            private int diskId;

            @SerializedName("DiskType")
            private int diskType;

            public void setDiskId(int diskId) {
                this.diskId = diskId;
            }

            public void setDiskType(int diskType) {
                this.diskType = diskType;
            }
        }
    }
}
