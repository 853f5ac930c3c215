// Stand-in for LinkVisual's audio parameters (the real SDK is not served; see README).
package com.aliyun.iotx.linkvisual.media.audio;

public class AudioParams {
    // mono 8 kHz G.711 A-law (the intercom stand-in reads nothing from it)
    public static final AudioParams AUDIOPARAM_MONO_8K_G711A = new AudioParams();

    private AudioParams() {
    }
}
