/*
 * Holds one detection region and the view size used to scale it; the class itself does no
 * conversion.
 */
package com.ml.yunmonitord.model;

/**
 * A detection region as fractions of the picture (x, y, w, h in 0..1), with the size in pixels of
 * the view it is drawn on (viewW, viewH) to turn the fractions into pixels and back.
 */
public class MinionsRegionBean {

    /**
     * For example, x 0.25 on a view 800 wide is pixel 200, and pixel 200 on that view gives 200 /
     * 800 = 0.25.
     */
    private float x;
    private float y;
    private float w;
    private float h;
    /**
     * Both are 0 until set, so they must be set before pixels are divided by them.
     */
    private int viewW;
    private int viewH;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getW() {
        return w;
    }

    public void setW(float w) {
        this.w = w;
    }

    public float getH() {
        return h;
    }

    public void setH(float h) {
        this.h = h;
    }

    public int getViewW() {
        return viewW;
    }

    public void setViewW(int viewW) {
        this.viewW = viewW;
    }

    public int getViewH() {
        return viewH;
    }

    public void setViewH(int viewH) {
        this.viewH = viewH;
    }
}
