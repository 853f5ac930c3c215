/*
 * Holds one SoundPool, created on the first getSoundPool call and then reused for the life of the
 * process. Both accessors are synchronized, so concurrent first calls still produce a single
 * controller and a single pool.
 */
package com.ml.yunmonitord.controller;

import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * The one SoundPool the add-device screens play their voice prompts (res/raw) through. Each screen
 * loads its prompt, sets the pool's load listener to play it, and stops it when it closes.
 */
public class SoundPoolController {

    private static SoundPoolController instance;

    private SoundPool soundPool;

    /**
     * Private, so getInstance is the only way to get the controller.
     */
    private SoundPoolController() {
    }

    public static synchronized SoundPoolController getInstance() {
        if (instance == null) {
            instance = new SoundPoolController();
        }
        return instance;
    }

    public synchronized SoundPool getSoundPool() {
        if (soundPool == null) {
            // One stream means at most one prompt sounds at a time. With media usage the prompts
            // follow the media volume.
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build())
                    .build();
        }
        return soundPool;
    }
}
