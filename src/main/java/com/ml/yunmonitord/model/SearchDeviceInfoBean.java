/*
 * Holds one device found by a search: ports, addressing strings, version strings, identity fields
 * and a selection flag. Every field is public and also has a getter and setter, so callers and
 * reflection-based mappers can reach it either way. Nothing here validates or converts values, and
 * each field starts at its Java default of 0, false or null until it is set.
 */
package com.ml.yunmonitord.model;

public class SearchDeviceInfoBean {
    /*  "BusinessModel" : 0,                               //当前处于的业务模式，0 ：局域网 ，1：运维模式 3: 点图
        "DevType" : "0x53010001",                          //设备类型
        "ChanNum" : 1,                                     //通道数，此处总是为1
        "Httport" : 80,                                    //http端口
        "Rtsport" : 554,                                   //rts端口
        "SerialNo" : "8E4FDA594126080000",                 //设备序列号，设备唯一标识
        "IP" : "192.168.0.45",                             //设备有线网络ip
        "Netmask" : "255.255.255.0",                       //无线网络掩码
        "Gateway" : "0.0.0.0",                             //无线网络默认网关
        "FirmwareVersion" : "0.9.4.7",                     //软件版本号
        "P2PVersion" : "1.0.3.5"                           //P2P版本号
       */
    public int BusinessModel;
    public int DevType;
    public int ChanNum;
    /**
     * Httport and Rtsport are plain ints with no range check, so any value, including 0 or a
     * negative number, is kept exactly as given.
     */
    public int Httport;
    public int Rtsport;
    public String SerialNo;
    public String LocalIP;
    public String Netmask;
    public String Gateway;
    public String FirmwareVersion;
    public String P2PVersion;
    /**
     * DeviceName and ProductKey have no entry in the sample record above, and they stay null until
     * set.
     */
    public String DeviceName;
    public String ProductKey;
    /**
     * isSelect is also absent from the sample record. It is a plain flag that starts false and is
     * changed only by setSelect or by direct field access.
     */
    public boolean isSelect;

    public int getBusinessModel() {
        return BusinessModel;
    }

    public void setBusinessModel(int businessModel) {
        BusinessModel = businessModel;
    }

    public int getDevType() {
        return DevType;
    }

    public void setDevType(int devType) {
        DevType = devType;
    }

    public int getChanNum() {
        return ChanNum;
    }

    public void setChanNum(int chanNum) {
        ChanNum = chanNum;
    }

    public int getHttport() {
        return Httport;
    }

    public void setHttport(int httport) {
        Httport = httport;
    }

    public int getRtsport() {
        return Rtsport;
    }

    public void setRtsport(int rtsport) {
        Rtsport = rtsport;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getLocalIP() {
        return LocalIP;
    }

    public void setLocalIP(String localIP) {
        LocalIP = localIP;
    }

    public String getNetmask() {
        return Netmask;
    }

    public void setNetmask(String netmask) {
        Netmask = netmask;
    }

    public String getGateway() {
        return Gateway;
    }

    public void setGateway(String gateway) {
        Gateway = gateway;
    }

    public String getFirmwareVersion() {
        return FirmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        FirmwareVersion = firmwareVersion;
    }

    public String getP2PVersion() {
        return P2PVersion;
    }

    public void setP2PVersion(String p2PVersion) {
        P2PVersion = p2PVersion;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public String getProductKey() {
        return ProductKey;
    }

    public void setProductKey(String productKey) {
        ProductKey = productKey;
    }

    /**
     * The accessors for this boolean are the isSelect()/setSelect(boolean) pair, the form that
     * JavaBean-style tools expect for a boolean property named select.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
