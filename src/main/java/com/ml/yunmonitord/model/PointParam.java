/*
 * A mutable float point with public fields and matching getters and setters. Nothing in it records
 * or converts between the two coordinate forms, so the caller must know which one a point holds.
 */
package com.ml.yunmonitord.model;

/**
 * A point of a drawn region: in view pixels while drawing, or as a fraction of the 704x576 device
 * picture in the point maps the zone screens build.
 */
public class PointParam {
    public float x;
    public float y;

    public PointParam(float x, float y) {
        this.x = x;
        this.y = y;
    }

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
}
