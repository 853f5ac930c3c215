/*
 * Immutable value for one overlay segment: the two end points and the colour are set once in the
 * constructor and only read back through the getters. Once a line is put in a list, it cannot
 * change before it is drawn.
 */
package com.ml.yunmonitord.yuv;

/**
 * One segment of the smart-frame overlay, from (startX, startY) to (endX, endY) in GL coordinates
 * (-1..1 across the picture, y up), drawn in an ARGB colour.
 */
public class LineBean {

    private final float startX;
    private final float startY;
    private final float endX;
    private final float endY;
    private final int color;

    public LineBean(float startX, float startY, float endX, float endY, int color) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.color = color;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public int getColor() {
        return color;
    }
}
