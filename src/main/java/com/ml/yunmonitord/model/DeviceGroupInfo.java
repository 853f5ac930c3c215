/*
 * Models the group list reply and moves it between screens as nested parcels. DeviceGroupInfo
 * holds the status and the groups, each BodyBean is one group, and each DeviceListBean is one
 * channel in a group. fastjson fills all three levels through their public no-arg constructors and
 * setters. Each level writes its fields to a parcel and reads them back in the same order.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The device groups of the account (answer of 66816, read whole with fastjson): resultCode,
 * errorString and body, the groups. A group holds its id, name, channel count and the channels
 * picked for it, numbered by channel from 1.
 */
public class DeviceGroupInfo implements Parcelable {
    /**
     * Status code of the reply; errorString carries the message that goes with it.
     */
    private int resultCode;
    private String errorString;
    /**
     * Null when the reply has no body. A null list is parceled as a -1 length and comes back as
     * null.
     */
    private List<BodyBean> body;

    public DeviceGroupInfo() {
    }

    protected DeviceGroupInfo(Parcel in) {
        // Reads in writeToParcel's order: resultCode, errorString, then body. A field added to one
        // side must be added at the same place on the other.
        resultCode = in.readInt();
        errorString = in.readString();
        body = in.createTypedArrayList(BodyBean.CREATOR);
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrorString() {
        return errorString;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeString(errorString);
        dest.writeTypedList(body);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild the whole reply from a parcel, which in turn rebuilds each group and
     * channel through their own CREATORs.
     */
    public static final Creator<DeviceGroupInfo> CREATOR = new Creator<DeviceGroupInfo>() {
        @Override
        public DeviceGroupInfo createFromParcel(Parcel in) {
            return new DeviceGroupInfo(in);
        }

        @Override
        public DeviceGroupInfo[] newArray(int size) {
            return new DeviceGroupInfo[size];
        }
    };

    public static class BodyBean implements Parcelable {
        /**
         * Id and name of the group as the server lists them.
         */
        private String groupId;
        private String groupName;
        /**
         * Channel count the server reports for the group. Nothing here keeps it equal to the size
         * of deviceList.
         */
        private int chanNum;
        /**
         * Starts empty, so a group built through the no-arg constructor without a deviceList key
         * still has an empty list. The Parcel constructor replaces this value, so a parceled null
         * comes back as null, not as an empty list.
         */
        private List<DeviceListBean> deviceList = new ArrayList<>();

        public BodyBean() {
        }

        protected BodyBean(Parcel in) {
            // Reads groupId, groupName, chanNum and deviceList in writeToParcel's order. A new
            // field needs the same position on both sides.
            groupId = in.readString();
            groupName = in.readString();
            chanNum = in.readInt();
            deviceList = in.createTypedArrayList(DeviceListBean.CREATOR);
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getChanNum() {
            return chanNum;
        }

        public void setChanNum(int chanNum) {
            this.chanNum = chanNum;
        }

        public List<DeviceListBean> getDeviceList() {
            return deviceList;
        }

        public void setDeviceList(List<DeviceListBean> deviceList) {
            this.deviceList = deviceList;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(groupId);
            dest.writeString(groupName);
            dest.writeInt(chanNum);
            dest.writeTypedList(deviceList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<BodyBean> CREATOR = new Creator<BodyBean>() {
            @Override
            public BodyBean createFromParcel(Parcel in) {
                return new BodyBean(in);
            }

            @Override
            public BodyBean[] newArray(int size) {
                return new BodyBean[size];
            }
        };

        /**
         * One channel of a group, as DeviceListFragmentPersenter.modifyDeviceGroup sends it: the
         * device (mainId), the channel's own id (subId, the device itself for a camera), its
         * number in the group (channel) and on the device (deviceChannel).
         */
        public static class DeviceListBean implements Parcelable {
            /**
             * Position of the channel within the group, counted from 1.
             */
            private int channel;
            private String mainId;
            private String subId;
            private int owned;
            private String deviceName;
            /**
             * Channel number on the device itself; it is kept apart from the group position in
             * channel.
             */
            private int deviceChannel;

            public DeviceListBean() {
            }

            protected DeviceListBean(Parcel in) {
                // Reads the six fields in writeToParcel's order, with ints and strings
                // interleaved. A mismatch shifts every later read and gives wrong values or a
                // parcel error.
                channel = in.readInt();
                mainId = in.readString();
                subId = in.readString();
                owned = in.readInt();
                deviceName = in.readString();
                deviceChannel = in.readInt();
            }

            public int getChannel() {
                return channel;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public String getMainId() {
                return mainId;
            }

            public void setMainId(String mainId) {
                this.mainId = mainId;
            }

            public String getSubId() {
                return subId;
            }

            public void setSubId(String subId) {
                this.subId = subId;
            }

            public int getOwned() {
                return owned;
            }

            public void setOwned(int owned) {
                this.owned = owned;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public int getDeviceChannel() {
                return deviceChannel;
            }

            public void setDeviceChannel(int deviceChannel) {
                this.deviceChannel = deviceChannel;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(channel);
                dest.writeString(mainId);
                dest.writeString(subId);
                dest.writeInt(owned);
                dest.writeString(deviceName);
                dest.writeInt(deviceChannel);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<DeviceListBean> CREATOR = new Creator<DeviceListBean>() {
                @Override
                public DeviceListBean createFromParcel(Parcel in) {
                    return new DeviceListBean(in);
                }

                @Override
                public DeviceListBean[] newArray(int size) {
                    return new DeviceListBean[size];
                }
            };
        }
    }
}
