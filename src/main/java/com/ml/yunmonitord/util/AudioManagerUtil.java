/*
 * Static helpers for the system AudioManager: they fetch it from a Context, read the voice-call
 * stream's minimum, maximum and current volume, and mute or unmute the microphone.
 */
package com.ml.yunmonitord.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/**
 * desc : AudioManager
 */
public class AudioManagerUtil {

	/**
	 * Returns the AudioManager that the other helpers expect; the cast relies on AUDIO_SERVICE
	 * yielding that type.
	 */
	public static AudioManager getAudioManager(Context context) {
		return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * 电话流最小音量大小
	 *
	 * 从9.0开始，允许取最小值，为了向下兼容，低于9.0的我们取值为1
	 */
	public static int minVoiceCall(AudioManager audioManager) {
		// getStreamMinVolume exists only from API 28, so older versions take the fixed value 1
		// below.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			return audioManager.getStreamMinVolume(AudioManager.STREAM_VOICE_CALL);
		}
		return 1;
	}

	/**
	 * 电话流最大音量大小
	 */
	public static int maxVoiceCall(AudioManager audioManager) {
		return audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
	}

	/**
	 * 电话流当前音量大小
	 */
	public static int currentVoiceCall(AudioManager audioManager) {
		return audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
	}

	/**
	 * 静音
	 */
	public static void disableMicrophone(AudioManager audioManager) {
		audioManager.setMicrophoneMute(true);
	}

	/**
	 * 打开麦克风
	 */
	public static void enableMicrophone(AudioManager audioManager) {
		audioManager.setMicrophoneMute(false);
	}

}
