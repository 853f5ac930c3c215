/*
 * Holds initialization settings whose field meanings are given in the comment above the class;
 * init fills every field with one fixed set of values plus a key path from the caller.
 */
package com.ml.yunmonitord.model;

/*
初始化结构体
Async;               //同步还是异步标志（0=同步，1=异步）
KeyPath;            //不为Null时，需要在此路径的末位加上 "/" 或者 "\"
UnicastSTX;         //unicast stx 字符
UnicastETX;         //unicast etx 字符
EnableHeartBeat;    //是否发送心跳包 0不发送，1发送
CaptureJPEGIntervalTime; //抓图间隔时间
 */
public class I8HInitBean {
    private int Async;
    private String KeyPath;
    private int UnicastSTX;
    private int UnicastETX;
    private int EnableHeartBeat;
    private int CaptureJPEGIntervalTime;//抓图间隔时间 单位(s)

    public int getAsync() {
        return Async;
    }

    public void setAsync(int async) {
        Async = async;
    }

    public String getKeyPath() {
        return KeyPath;
    }

    public void setKeyPath(String keyPath) {
        KeyPath = keyPath;
    }

    public int getUnicastSTX() {
        return UnicastSTX;
    }

    public void setUnicastSTX(int unicastSTX) {
        UnicastSTX = unicastSTX;
    }

    public int getUnicastETX() {
        return UnicastETX;
    }

    public void setUnicastETX(int unicastETX) {
        UnicastETX = unicastETX;
    }

    public int getEnableHeartBeat() {
        return EnableHeartBeat;
    }

    public void setEnableHeartBeat(int enableHeartBeat) {
        EnableHeartBeat = enableHeartBeat;
    }

    public int getCaptureJPEGIntervalTime() {
        return CaptureJPEGIntervalTime;
    }

    public void setCaptureJPEGIntervalTime(int captureJPEGIntervalTime) {
        CaptureJPEGIntervalTime = captureJPEGIntervalTime;
    }

    /**
     * Sets asynchronous mode, the given key path, both unicast STX and ETX characters to 0,
     * heartbeat off and a 3-second capture interval. The path is stored unchanged, so the caller
     * must already have added the trailing separator that the class comment asks for.
     */
    public void init(String path){
        setAsync(1);
        setKeyPath(path);
        setUnicastETX(0);
        setUnicastSTX(0);
        setEnableHeartBeat(0);
        setCaptureJPEGIntervalTime(3);
    }
}
