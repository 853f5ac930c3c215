/*
 * Describes one recorder or camera the app connects to: its login address and credentials, a login
 * state, a type code, the capability counts the device reports, and its permission data and
 * channel list. Instances start empty and are filled through setters or by JSON binding.
 * writeToParcel and the Parcel constructor move only the identity, capability and login fields, in
 * one fixed order. getDeviceType derives IPC or NVR from DVRType, and typeToDVRType can fill
 * DVRType from type.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 设备信息
 */
public class I8HDeviceInfo implements Parcelable {

    /**
     * Values stored in isLogin: logged in, logging in and not logged in.
     */
    public static final int I8HDEVICE_LOGINED = 1;
    public static final int I8HDEVICE_LOGINING = 2;
    public static final int I8HDEVICE_UNLOGIN = 3;

    /**
     * 表示208H-M上挂的设备的类型
     */
    public enum I8HDeviceType{
        IPC,         //IPC
        NVR          //NVR
    };

    public enum I8HPermissionType{
        NONE_PERMISSION,         //未获取到权限
        GETING_PERMISSION,       //正在获取权限
        OK_PERMISSION,           //获取权限成功
    };

    private int type;//设备类型（0-未确定（还不知道登录界面是H-X还是H-M时使用）,1:H（hashi9 H设备）,2:ρS（ρS设备）,3:H-X（数字网络硬盘录像机）,4:H-M（模拟网络硬盘录像机） 5:Openall（第三方设备）,6:田15）
    /**
     * Expected to hold one of the I8HDEVICE_ login constants above; nothing here enforces that.
     */
    private int isLogin;    //1:登录成功，2：正在登录，3:为登录
    private int port;
    private String ip;
    /**
     * fastjson binds this field to the JSON key nickName instead of deviceName.
     */
    @JSONField(name = "nickName")
    private String deviceName;//设备名称
    private String userName;//账号
    private String passWord;//密码

    //设备码，默认询问设备得来的
    private String SerialNo ;//8bytes设备唯一编号
    //设备能力
    private int AlarmInNum; //设备 报警输入个数
    private int AlarmOutNum;//设备 报警输出个数
    private int DiskNum;    //设备 磁盘个数
    /**
     * getDeviceType treats the value 3 as IPC and any other value as NVR.
     */
    private int DVRType;    //设备 类型, 见枚举 byte
    private int ChanNum;    //设备 通道个数
    private int StartChan;   //设备 起始通道, 视频通道开始号（从0还是从1开始编号）
    private int AudioChanNum;
    private int ZeroChanNum;    //零通道编码个数
    private int Support;        //能力，位“與”结果为 0 表示不支持
    private int Version;       //版本
    private long Operator;

    /**
     * This field, permissionType below and channelList are not parcelled. An unparcelled copy has
     * permissionBean and channelList null and permissionType back at NONE_PERMISSION, because
     * field initializers run before the Parcel constructor body.
     */
    private  I8HDevicePermissionBean permissionBean;//设备权限
    //权限获取状态
    private I8HPermissionType permissionType = I8HPermissionType.NONE_PERMISSION;   //权限获取状态

    /**
     * Null until set; nothing here creates the list.
     */
    private List<Integer> channelList;

    public String getDeviceName() {
        return deviceName;
    }

    public I8HDeviceInfo(){

    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    /**
     * Copies type into DVRType so that getDeviceType works when only type is known. For example,
     * type 3 makes getDeviceType return IPC, and type 4 makes it return NVR.
     */
    public void typeToDVRType(){
        DVRType = type;
    }

    /**
     * Reads the fields in exactly the order that writeToParcel writes them: the serial number, the
     * eleven capability values ending with the long Operator, then name, login state, port, IP,
     * user name, password and type. A new field must be added at the same position on both sides.
     */
    protected I8HDeviceInfo(Parcel in) {
        SerialNo = in.readString();
        AlarmInNum = in.readInt();
        AlarmOutNum = in.readInt();
        DiskNum = in.readInt();
        DVRType = in.readInt();
        ChanNum = in.readInt();
        StartChan = in.readInt();
        AudioChanNum = in.readInt();
        ZeroChanNum = in.readInt();
        Support = in.readInt();
        Version = in.readInt();
        Operator = in.readLong();
        deviceName = in.readString();
        isLogin = in.readInt();
        port = in.readInt();
        ip = in.readString();
        userName = in.readString();
        passWord = in.readString();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Operator is written as a long, so the reader must use readLong at the matching position.
        dest.writeString(SerialNo);
        dest.writeInt(AlarmInNum);
        dest.writeInt(AlarmOutNum);
        dest.writeInt(DiskNum);
        dest.writeInt(DVRType);
        dest.writeInt(ChanNum);
        dest.writeInt(StartChan);
        dest.writeInt(AudioChanNum);
        dest.writeInt(ZeroChanNum);
        dest.writeInt(Support);
        dest.writeInt(Version);
        dest.writeLong(Operator);
        dest.writeString(deviceName);
        dest.writeInt(isLogin);
        dest.writeInt(port);
        dest.writeString(ip);
        dest.writeString(userName);
        dest.writeString(passWord);
        dest.writeInt(type);
    }

    /**
     * Lets Android rebuild a device from a Parcel, for example when it is passed in an Intent or a
     * Bundle.
     */
    public static final Creator<I8HDeviceInfo> CREATOR = new Creator<I8HDeviceInfo>() {
        @Override
        public I8HDeviceInfo createFromParcel(Parcel in) {
            return new I8HDeviceInfo(in);
        }

        @Override
        public I8HDeviceInfo[] newArray(int size) {
            return new I8HDeviceInfo[size];
        }
    };

    public long getOperator() {
        return Operator;
    }

    public void setOperator(long operator) {
        Operator = operator;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public int getAlarmInNum() {
        return AlarmInNum;
    }

    public void setAlarmInNum(int alarmInNum) {
        AlarmInNum = alarmInNum;
    }

    public int getAlarmOutNum() {
        return AlarmOutNum;
    }

    public void setAlarmOutNum(int alarmOutNum) {
        AlarmOutNum = alarmOutNum;
    }

    public int getDiskNum() {
        return DiskNum;
    }

    public void setDiskNum(int diskNum) {
        DiskNum = diskNum;
    }

    public int getDVRType() {
        return DVRType;
    }

    public void setDVRType(int DVRType) {
        this.DVRType = DVRType;
    }

    public int getChanNum() {
        return ChanNum;
    }

    public void setChanNum(int chanNum) {
        ChanNum = chanNum;
    }

    public int getStartChan() {
        return StartChan;
    }

    public void setStartChan(int startChan) {
        StartChan = startChan;
    }

    public int getAudioChanNum() {
        return AudioChanNum;
    }

    public void setAudioChanNum(int audioChanNum) {
        AudioChanNum = audioChanNum;
    }

    public int getZeroChanNum() {
        return ZeroChanNum;
    }

    public void setZeroChanNum(int zeroChanNum) {
        ZeroChanNum = zeroChanNum;
    }

    public int getSupport() {
        return Support;
    }

    public void setSupport(int support) {
        Support = support;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
    }

    /**
     * Only DVRType 3 maps to IPC; every other value maps to NVR, including 0 for a device whose
     * DVRType was never set.
     */
    public I8HDeviceType getDeviceType(){
        if (getDVRType() != 3){
            return I8HDeviceType.NVR;
        }else{
            return I8HDeviceType.IPC;
        }
    }

    public I8HDevicePermissionBean getPermissionBean() {
        return permissionBean;
    }

    public void setPermissionBean(I8HDevicePermissionBean permissionBean) {
        this.permissionBean = permissionBean;
    }

    public I8HPermissionType getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(I8HPermissionType permissionType) {
        this.permissionType = permissionType;
    }

    public List<Integer> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<Integer> channelList) {
        this.channelList = channelList;
    }



}
