/*
 * Starts Glide loads tied to the lifecycle of a context, fragment or view, and builds the
 * RequestOptions those loads apply. The builder methods start new options; the two add methods put
 * an error image, and also a placeholder, on the options passed in and return them.
 */
package com.ml.yunmonitord.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading (paths, URLs, resource ids) with the option sets the screens use.
 */
public class GlideUtils {

    public static void loadImage(Context context, Object model, RequestOptions options, ImageView imageView) {
        // Glide.with(context) ties the request to an activity's lifecycle when the context is one.
        // The model may be a path, URL, Uri or resource id.
        Glide.with(context).load(model).apply(options).into(imageView);
    }

    public static void loadImage(Fragment fragment, Object model, RequestOptions options, ImageView imageView) {
        // The request follows the fragment's lifecycle: it pauses when the fragment stops and is
        // cleared when the fragment is destroyed.
        Glide.with(fragment).load(model).apply(options).into(imageView);
    }

    public static void loadImage(View view, Object model, RequestOptions options, ImageView imageView) {
        // Glide finds the fragment or activity that holds the view and uses its lifecycle.
        Glide.with(view).load(model).apply(options).into(imageView);
    }

    /** No memory or disk cache: for pictures rewritten under the same name (preset points). */
    public static RequestOptions creatRequestOptionsNowCache() {
        // Both caches are off, so a file rewritten under the same path is read again each time.
        return new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    public static RequestOptions creatRequestCircleCropOptions() {
        return new RequestOptions().circleCrop();
    }

    public static RequestOptions creatRequestOptionsDisallowHardwareConfig() {
        // Hardware bitmaps can't be drawn in software or read pixel by pixel, so use these options
        // when the loaded pixels are needed.
        return new RequestOptions().disallowHardwareConfig();
    }

    public static RequestOptions optionsAddErrorImage(RequestOptions options, int errorRes) {
        return options.error(errorRes);
    }

    public static RequestOptions optionsAddDefultErrorImage(RequestOptions options, int placeholderRes, int errorRes) {
        return options.placeholder(placeholderRes).error(errorRes);
    }
}
