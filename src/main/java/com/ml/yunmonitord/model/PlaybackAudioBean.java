/*
 * Carries one chunk of playback audio. The constructor stores the encode flag, the byte array and
 * a byte count, and init then derives audioType from the flag. The array is stored by reference,
 * not copied, so later writes to the caller's buffer show through getAudioContent. Sample rate,
 * bit rate and channel stay at 0 until their setters are called.
 */
package com.ml.yunmonitord.model;

public class PlaybackAudioBean {
    /**
     * 音频编码标记音频编码类型的含义与宏 NET_SDK_AUDIO_ENCODE_FORMAT 的定义相同。
     */
    int audioFlag;
    int audioType;
    byte[] audioContent;
    /**
     * 音频长度
     */
    int byteSize;
    /**
     * 音频采样率，以下为宏定义：
     * ENUM_SDK_AUDIO_SAMPLE_8000 ：8k 音频采样率 8000
     * ENUM_SDK_AUDIO_SAMPLE_11025 11: 025k 音频采样率
     * ENUM_SDK_AUDIO_SAMPLE_16000 ：16k 音频采样率 16000
     * ENUM_SDK_AUDIO_SAMPLE_22050 ：22.05k 音频采样率 22050
     * ENUM_SDK_AUDIO_SAMPLE_24000 ：24k 音频采样率 24000
     * ENUM_SDK_AUDIO_SAMPLE_32000 ：32k 音频采样率 32000
     * ENUM_SDK_AUDIO_SAMPLE_44100 ：44.1k 音频采样率 44100
     * ENUM_SDK_AUDIO_SAMPLE_48000 ：48k 音频采样率 48000
     */
    int sampleRateInHz;
    int bitRate;
    /**
     * 声道，默认为单声道
     * 0 单声道
     * 1 立体声
     */
    int soundTrack;

    /**
     * 取音频编码标记的低 8 位作为音频类型
     */
    public void init() {
        // Keeps only the low byte of the flag. For example, audioFlag 0x1234 gives audioType 0x34
        // (52). Until init runs, audioType stays 0 unless setAudioType is called.
        audioType = audioFlag & 0xFF;
    }

    public int getAudioFlag() {
        return audioFlag;
    }

    public void setAudioFlag(int audioFlag) {
        this.audioFlag = audioFlag;
    }

    public byte[] getAudioContent() {
        return audioContent;
    }

    public void setAudioContent(byte[] audioContent) {
        this.audioContent = audioContent;
    }

    public int getByteSize() {
        return byteSize;
    }

    public void setByteSize(int byteSize) {
        this.byteSize = byteSize;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public int getSampleRateInHz() {
        return sampleRateInHz;
    }

    public void setSampleRateInHz(int sampleRateInHz) {
        this.sampleRateInHz = sampleRateInHz;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public int getSoundTrack() {
        return soundTrack;
    }

    public void setSoundTrack(int soundTrack) {
        this.soundTrack = soundTrack;
    }

    /**
     * byteSize is taken as given and is not checked against audioContent.length, and init is not
     * called here, so audioType is still 0 afterwards.
     */
    public PlaybackAudioBean(int audioFlag, byte[] audioContent, int byteSize) {
        this.audioFlag = audioFlag;
        this.audioContent = audioContent;
        this.byteSize = byteSize;

    }
}
