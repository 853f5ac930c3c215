/*
 * A centred text view whose icon sits in the top compound-drawable slot, set from resource ids.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A tool button: an icon above its label.
 */
public class IconTextView extends AppCompatTextView {

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setIcon(int iconRes) {
        // Zero leaves the start, end and bottom slots empty; the drawable keeps its own size.
        setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
    }

    public void setIcon(int iconRes, int textRes) {
        setIcon(iconRes);
        setText(textRes);
    }
}
