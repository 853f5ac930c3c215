/*
 * Pairs a channel number and stream type, both set by the constructor, with an audio flag that is
 * assigned afterwards.
 */
package com.ml.yunmonitord.model;

public class ChannelAudioBean {
    public int Channel;
    public int StreamType;
    public int AudioFlag;


    public void setAudioFlag(int audioFlag) {
        AudioFlag = audioFlag;
    }

    public int getAudioFlag() {
        return AudioFlag;
    }

    public ChannelAudioBean(int channel, int streamType) {
        Channel = channel;
        StreamType = streamType;
    }
}
