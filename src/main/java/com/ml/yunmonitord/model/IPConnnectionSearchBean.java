/*
 * Carries one device entry as Gson builds it from JSON: its identity, login, type, model and
 * software version, its ports, a list of network interface records and a set of on/off flags. The
 * getters and setters only read and write these fields, so values keep whatever the parser or
 * caller put in. Fields without @SerializedName match JSON keys spelled exactly like the field,
 * capital letter included. The hyphenated keys need @SerializedName because a Java field name
 * cannot contain a hyphen. NetInfosBean is the element type of the NetInfos array.
 */
package com.ml.yunmonitord.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IPConnnectionSearchBean {

    /**
     * Gson matches this field to the key "SerialNo" exactly, so a key spelled "serialNo" would
     * leave it null.
     */
    private String SerialNo;
    private String Username;
    /**
     * Username and Password are held as the plain strings the JSON or the setters supply; nothing
     * in this class changes them.
     */
    private String Password;
    private String DevType;
    private String DevModel;
    private String SoftwareVersion;
    /**
     * A primitive boolean, so a missing key reads as false rather than null.
     */
    private boolean OldPrograms;
    /**
     * Stays null when the JSON has no Ports key; getPorts hands back this same list object, so
     * changes a caller makes to it show up here.
     */
    private List<Integer> Ports;

    /**
     * Each object in the JSON NetInfos array becomes one NetInfosBean; the field is null if the
     * key is absent and empty if the array is empty.
     */
    private List<NetInfosBean> NetInfos;
    /**
     * Most services come as an Enable and Status pair of flags, and each of them is false when its
     * key is missing.
     */
    @SerializedName("I8-Enable")
    private boolean I8Enable;
    @SerializedName("I8-Status")
    private boolean I8Status;
    @SerializedName("ONVIF-Enable")
    private boolean ONVIFEnable;
    @SerializedName("ONVIF-Status")
    private boolean ONVIFStatus;

    @SerializedName("T8S-Enable")
    private boolean T8SEnable;
    @SerializedName("T8S-Status")
    private boolean T8SStatus;

    @SerializedName("RTSP-Enable")
    private boolean RTSPEnable;
    @SerializedName("RTSP-Status")
    private boolean RTSPStatus;
    @SerializedName("RTMP-Enable")
    private boolean RTMPEnable;
    @SerializedName("RTMP-Status")
    private boolean RTMPStatus;
    @SerializedName("I8S-Enable")
    private boolean I8SEnable;
    @SerializedName("I8S-Status")
    private boolean I8SStatus;
    @SerializedName("GB28181-Enable")
    private boolean GB28181Enable;
    @SerializedName("G828181-Status")
    private boolean G828181Status;
    @SerializedName("WEBAPI-Enable")
    private boolean WEBAPIEnable;
    @SerializedName("WEBAPI-Status")
    private boolean WEBAPIStatus;
    @SerializedName("WEBNGINX-Enable")
    private boolean WEBNGINXEnable;
    @SerializedName("WEBNGINX-Status")
    private boolean WEBNGINXStatus;
    /**
     * OVFS-IPC is a single flag with no Status partner.
     */
    @SerializedName("OVFS-IPC")
    private boolean OVFSIPC;

    /**
     * AIFace has only an Enable flag and no Status counterpart.
     */
    @SerializedName("AIFace-Enable")
    private boolean AIFaceEnable;

    public List<Integer> getPorts() {
        return Ports;
    }

    public void setPorts(List<Integer> ports) {
        Ports = ports;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getDevType() {
        return DevType;
    }

    public void setDevType(String devType) {
        DevType = devType;
    }

    public String getDevModel() {
        return DevModel;
    }

    public void setDevModel(String devModel) {
        DevModel = devModel;
    }

    public String getSoftwareVersion() {
        return SoftwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        SoftwareVersion = softwareVersion;
    }

    public boolean isOldPrograms() {
        return OldPrograms;
    }

    public void setOldPrograms(boolean oldPrograms) {
        OldPrograms = oldPrograms;
    }

    public boolean isI8Enable() {
        return I8Enable;
    }

    public void setI8Enable(boolean i8Enable) {
        I8Enable = i8Enable;
    }

    public boolean isI8Status() {
        return I8Status;
    }

    public void setI8Status(boolean i8Status) {
        I8Status = i8Status;
    }

    public boolean isONVIFEnable() {
        return ONVIFEnable;
    }

    public void setONVIFEnable(boolean ONVIFEnable) {
        this.ONVIFEnable = ONVIFEnable;
    }

    public boolean isONVIFStatus() {
        return ONVIFStatus;
    }

    public void setONVIFStatus(boolean ONVIFStatus) {
        this.ONVIFStatus = ONVIFStatus;
    }

    public boolean isRTSPEnable() {
        return RTSPEnable;
    }

    public void setRTSPEnable(boolean RTSPEnable) {
        this.RTSPEnable = RTSPEnable;
    }

    public boolean isRTSPStatus() {
        return RTSPStatus;
    }

    public void setRTSPStatus(boolean RTSPStatus) {
        this.RTSPStatus = RTSPStatus;
    }

    public boolean isRTMPEnable() {
        return RTMPEnable;
    }

    public void setRTMPEnable(boolean RTMPEnable) {
        this.RTMPEnable = RTMPEnable;
    }

    public boolean isRTMPStatus() {
        return RTMPStatus;
    }

    public void setRTMPStatus(boolean RTMPStatus) {
        this.RTMPStatus = RTMPStatus;
    }

    public boolean isI8SEnable() {
        return I8SEnable;
    }

    public void setI8SEnable(boolean I8SEnable) {
        this.I8SEnable = I8SEnable;
    }

    public boolean isI8SStatus() {
        return I8SStatus;
    }

    public void setI8SStatus(boolean I8SStatus) {
        this.I8SStatus = I8SStatus;
    }

    public boolean isGB28181Enable() {
        return GB28181Enable;
    }

    public void setGB28181Enable(boolean GB28181Enable) {
        this.GB28181Enable = GB28181Enable;
    }

    public boolean isG828181Status() {
        return G828181Status;
    }

    public void setG828181Status(boolean g828181Status) {
        G828181Status = g828181Status;
    }

    public boolean isWEBAPIEnable() {
        return WEBAPIEnable;
    }

    public void setWEBAPIEnable(boolean WEBAPIEnable) {
        this.WEBAPIEnable = WEBAPIEnable;
    }

    public boolean isWEBAPIStatus() {
        return WEBAPIStatus;
    }

    public void setWEBAPIStatus(boolean WEBAPIStatus) {
        this.WEBAPIStatus = WEBAPIStatus;
    }

    public boolean isWEBNGINXEnable() {
        return WEBNGINXEnable;
    }

    public void setWEBNGINXEnable(boolean WEBNGINXEnable) {
        this.WEBNGINXEnable = WEBNGINXEnable;
    }

    public boolean isWEBNGINXStatus() {
        return WEBNGINXStatus;
    }

    public void setWEBNGINXStatus(boolean WEBNGINXStatus) {
        this.WEBNGINXStatus = WEBNGINXStatus;
    }

    public boolean isOVFSIPC() {
        return OVFSIPC;
    }

    public void setOVFSIPC(boolean OVFSIPC) {
        this.OVFSIPC = OVFSIPC;
    }

    public boolean isT8SEnable() {
        return T8SEnable;
    }

    public void setT8SEnable(boolean t8SEnable) {
        T8SEnable = t8SEnable;
    }

    public boolean isT8SStatus() {
        return T8SStatus;
    }

    public void setT8SStatus(boolean t8SStatus) {
        T8SStatus = t8SStatus;
    }

    public boolean isAIFaceEnable() {
        return AIFaceEnable;
    }

    public void setAIFaceEnable(boolean aIFaceEnable) {
        AIFaceEnable = aIFaceEnable;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<NetInfosBean> getNetInfos() {
        return NetInfos;
    }

    public void setNetInfos(List<NetInfosBean> netInfos) {
        NetInfos = netInfos;
    }

    /**
     * Declared static so Gson can create it without an enclosing IPConnnectionSearchBean instance.
     */
    public static class NetInfosBean {

        /**
         * Each address is kept as the text the JSON gives; nothing here parses or checks the
         * format.
         */
        private String MACAddress;
        private String LocalIP;
        private String Netmask;
        private String Gateway;
        private String DNS1;
        private String DNS2;

        public String getMACAddress() {
            return MACAddress;
        }

        public void setMACAddress(String MACAddress) {
            this.MACAddress = MACAddress;
        }

        public String getLocalIP() {
            return LocalIP;
        }

        public void setLocalIP(String LocalIP) {
            this.LocalIP = LocalIP;
        }

        public String getNetmask() {
            return Netmask;
        }

        public void setNetmask(String Netmask) {
            this.Netmask = Netmask;
        }

        public String getGateway() {
            return Gateway;
        }

        public void setGateway(String Gateway) {
            this.Gateway = Gateway;
        }

        public String getDNS1() {
            return DNS1;
        }

        public void setDNS1(String DNS1) {
            this.DNS1 = DNS1;
        }

        public String getDNS2() {
            return DNS2;
        }

        public void setDNS2(String DNS2) {
            this.DNS2 = DNS2;
        }
    }
}
