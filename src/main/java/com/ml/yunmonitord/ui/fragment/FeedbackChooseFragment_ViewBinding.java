/*
 * Binds four views of FeedbackChooseFragment, two ConstraintLayouts and two TextViews, in the
 * constructor and releases them in unbind. The fragment may use them only between those two calls.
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

/**
 * Binds the feedback route sheet of FeedbackChooseFragment by id.
 */
public class FeedbackChooseFragment_ViewBinding implements Unbinder {
  private FeedbackChooseFragment target;

  @UiThread
  public FeedbackChooseFragment_ViewBinding(FeedbackChooseFragment target, View source) {
    // Remembered so unbind can null the same target's fields.
    this.target = target;

    // Throws if the id is absent from source or the view is not of the stated type; the quoted
    // label names the field in that message.
    target.fragmentFeedbackChooseLayoutCl = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_choose_layout_cl, "field 'fragmentFeedbackChooseLayoutCl'", ConstraintLayout.class);
    target.fragmentFeedbackChooseLayoutFeed = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_choose_layout_feed, "field 'fragmentFeedbackChooseLayoutFeed'", TextView.class);
    target.fragmentFeedbackChooseLayoutQq = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_choose_layout_qq, "field 'fragmentFeedbackChooseLayoutQq'", TextView.class);
    target.fragmentFeedbackChooseLayoutRoot = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_choose_layout_root, "field 'fragmentFeedbackChooseLayoutRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call throws rather than repeating the cleanup.
    this.target = null;

    target.fragmentFeedbackChooseLayoutCl = null;
    target.fragmentFeedbackChooseLayoutFeed = null;
    target.fragmentFeedbackChooseLayoutQq = null;
    target.fragmentFeedbackChooseLayoutRoot = null;
  }
}
