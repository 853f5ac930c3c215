package com.ml.yunmonitord.model;

/*UserId          用户ID
    Channel         所选通道
    Command         ptz 操作命令
    Stop		    0 开始操作，1 停止操作
    Speed           云台控制速度
    操作
    const int CMD_PTZ_UP				  =  11; 上       \n"
    const int CMD_PTZ_DOWN				  =  12; 下       \n"
    const int CMD_PTZ_LEFT				  =  13; 左      \n"
    const int CMD_PTZ_RIGHT				  =  14; 右   　  \n"
    const int CMD_PTZ_LEFTUP			  =  15; 左上     \n"
    const int CMD_PTZ_RIGHTUP			  =  16; 右上     \n"
    const int CMD_PTZ_LEFTDOWN			  =  21; 左下     \n"
    const int CMD_PTZ_RIGHTDOWN 		   = 22; 右下    \n"
    const int CMD_PTZ_ZOOMINC			   = 24; 焦距+   \n"
    const int CMD_PTZ_ZOOMDEC			   = 23; 焦距-   \n"
    const int CMD_PTZ_FOCUSINC			   = 26; 焦点+   \n"
    const int CMD_PTZ_FOCUSDEC			   = 25; 焦点-    \n"
    const int CMD_PTZ_IRISINC			   = 28; 光圈+    \n"
    const int CMD_PTZ_IRISDEC			   = 27; 光圈-    \n"
    const int CMD_PTZ_AUTOPAN			   = 31; 摆头        \n"
    const int CMD_PTZ_AUTOSCAN			   = 32; 巡航         \n"
    const int CMD_PTZ_SETPRESET			   = 33; 预置点设置    \n"
    const int CMD_PTZ_CLEARPRESET		   = 34; 清除预置点    \n"
    const int CMD_PTZ_GOTOPRESET		   = 35; 转预置点
*/
public class I8HPtzControlBean {
    /**
     * One PTZ request. Stop is 0 to start the move and 1 to stop it; command uses the codes listed
     * above.
     */
    private long userId;
    private int channel;
    private int command;
    private int stop;
    private int speed;

    public I8HPtzControlBean(long userId, int channel, int command, int stop, int speed) {
        this.userId = userId;
        this.channel = channel;
        this.command = command;
        this.stop = stop;
        this.speed = speed;
    }

    /**
     * 转换操作 指令
     * @param cmd cmd
     */
    public void cmdTransform(int cmd){
        // Unknown codes leave command and stop unchanged.
        switch (cmd){
            case 111: //左
                command = 13;
                break;
            case 112: //右
                command = 14;
                break;
            case 113: //上
                command = 11;
                break;
            case 114: //下
                command = 12;
                break;
            case 109: //左上
                command = 15;
                break;
            case 101: //左下
                command = 21;
                break;
            case 110: //右上
                command = 16;
                break;
            case 102: //右下
                command = 22;
                break;
            case 106: //光圈-
                command = 27;
                break;
            case 108: //光圈+
                command = 28;
                break;
            case 105: //焦点-
                command = 25;
                break;
            case 107: //焦点+
                command = 26;
                break;
            case 103: //焦距-
                command = 23;
                break;
            case 104: //焦距+
                command = 24;
                break;
            // Stop only sets the stop flag and leaves command as it was, so the device halts the
            // last move sent.
            case 100: //停止
                stop = 1;
                break;
        }
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public int getStop() {
        return stop;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
