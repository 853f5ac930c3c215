/*
 * A plain holder the output grid fills per channel; channel 3 maps to bit 2, so an AlarmOut of 4
 * ticks only channel 3.
 */
package com.ml.yunmonitord.model;

/**
 * One alarm-output channel in the AI screens' output grid: its 1-based number and whether it is
 * ticked (bit channel-1 of AlarmOut).
 */
public class ChannelCheck {
    private int channel;
    private boolean flag;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
