/*
 * Binds the five views MotionDetectionVideoFragment uses (the BGNet overlay, the title, the clear
 * and complete texts and the video container) into its fields on construction. unbind nulls them
 * again and may be called once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.BGNet;
import com.ml.yunmonitord.view.TitleView;

public class MotionDetectionVideoFragment_ViewBinding implements Unbinder {
  private MotionDetectionVideoFragment target;

  @UiThread
  public MotionDetectionVideoFragment_ViewBinding(MotionDetectionVideoFragment target,
      View source) {
    // Each lookup throws IllegalStateException if the id is missing or the view is not of the
    // given class, so the layout must hold all five ids.
    this.target = target;

    target.mBgnet = Utils.findRequiredViewAsType(source, R.id.bgnet, "field 'mBgnet'", BGNet.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", TextView.class);
    target.complete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", TextView.class);
    target.mediaplayLayoutVideoLy = Utils.findRequiredViewAsType(source, R.id.mediaplay_layout_video_ly, "field 'mediaplayLayoutVideoLy'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotionDetectionVideoFragment target = this.target;
    // A second unbind throws here because target was already reset to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgnet = null;
    target.title = null;
    target.clear = null;
    target.complete = null;
    target.mediaplayLayoutVideoLy = null;
  }
}
