/*
 * Starts a view animation loaded from a resource, or clears it; both calls ignore a null view and
 * neither changes visibility.
 */
package com.ml.yunmonitord.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Plays the show/hide slides of the tool bars; callers set the view's visibility themselves.
 */
public class AnimationUtil {

    public static void showAnim(Context context, int animRes, View view) {
        if (view != null) {
            view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
        }
    }

    public static void dismissAnim(View view) {
        if (view != null) {
            // Stops the running animation at once; no reverse animation is played.
            view.clearAnimation();
        }
    }
}
