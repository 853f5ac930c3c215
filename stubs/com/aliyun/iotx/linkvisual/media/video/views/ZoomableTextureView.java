// Stand-in for LinkVisual's ZoomableTextureView (the real SDK is not served; see README): a
// TextureView that zooms the picture with a two-finger pinch (1x to 4x) and moves a zoomed picture
// with one finger, through the view's transform matrix.
package com.aliyun.iotx.linkvisual.media.video.views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;

public class ZoomableTextureView extends TextureView {
    private static final float MAX_SCALE = 4f;
    private float scale = 1f;
    private float offsetX, offsetY, lastX, lastY;
    private final ScaleGestureDetector detector;

    public ZoomableTextureView(Context context) {
        this(context, null);
    }

    public ZoomableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                setZoomScale(false, scale * d.getScaleFactor());
                return true;
            }
        });
    }

    public float getScale() {
        return scale;
    }

    public void setZoomScale(boolean animate, float newScale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        apply();
    }

    public void zoomOut(boolean animate) {
        scale = 1f;
        offsetX = 0;
        offsetY = 0;
        apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        if (event.getPointerCount() == 1 && scale > 1f) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                offsetX += event.getX() - lastX;
                offsetY += event.getY() - lastY;
                apply();
            }
            lastX = event.getX();
            lastY = event.getY();
        }
        return true;
    }

    private void apply() {
        float maxX = getWidth() * (scale - 1f) / 2f, maxY = getHeight() * (scale - 1f) / 2f;
        offsetX = Math.max(-maxX, Math.min(maxX, offsetX));
        offsetY = Math.max(-maxY, Math.min(maxY, offsetY));
        Matrix m = new Matrix();
        m.setScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        m.postTranslate(offsetX, offsetY);
        setTransform(m);
    }
}
