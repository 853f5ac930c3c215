/*
 * A text view that carries a submit status and a reset URL through plain getters and setters, and
 * can test whether a rectangle given by its edges lies on screen. That test reads the screen size
 * from ScreenUtil on each call.
 */
package com.ml.yunmonitord.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.ml.yunmonitord.util.ScreenUtil;

public class SubmitLogcatView extends AppCompatTextView {

    public final static String TAG = "SubmitLogcatView";
    int b = -1;
    int t = -1;
    int r = -1;
    int l = -1;
    private float downX;
    private float downY;
    /**
     * Starts as NONE and changes only through setStatus.
     */
    private SubStatus status = SubStatus.NONE;
    private String resetSubmitLogUrl = "";

    private float viewW = 0f;
    private float viewH = 0f;
    private long time = 0l;
    Context context;

    public SubmitLogcatView(Context context) {
        super(context);
        this.context = context;
    }


    public SubmitLogcatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SubmitLogcatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    public SubStatus getStatus() {
        return status;
    }

    public void setStatus(SubStatus status) {
        this.status = status;
    }

    public String getResetSubmitLogUrl() {
        return resetSubmitLogUrl;
    }

    public void setResetSubmitLogUrl(String resetSubmitLogUrl) {
        this.resetSubmitLogUrl = resetSubmitLogUrl;
    }

    /**
     * True only when left and top are zero or more and right and bottom do not pass the screen
     * size. For example, on a 1080-wide screen, right 1080 passes and 1081 fails. The height
     * lookup casts context to Activity, so the view needs an Activity context here.
     */
    boolean checkBoundaries(int left, int right, int top, int bottom) {

        if (left >= 0 && top >= 0) {
            if (right <= ScreenUtil.getSrceenWidth(context) && bottom <= ScreenUtil.getSrceenHeight((Activity) context)) {
                return true;
            }
        }
        return false;
    }

    public enum SubStatus {
        NONE,
        SUBMITING,
        RESETSUB
    }


}
