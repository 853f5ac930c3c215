/*
 * Fills FeedbackFragment's four @BindView fields (the title, the content and contact editors, and
 * the submit text view) from the inflated view, and nulls them again in unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

/**
 * Binds the feedback screen's title, inputs and submit button by id.
 */
public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  @UiThread
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    // Held only so unbind knows whose fields to clear.
    this.target = target;

    // A missing id or a wrong view type throws here, and the error names the field using the
    // quoted text.
    target.feedbackLayoutTitle = Utils.findRequiredViewAsType(source, R.id.feedback_layout_title, "field 'feedbackLayoutTitle'", TitleView.class);
    target.feedbackLayoutContent = Utils.findRequiredViewAsType(source, R.id.feedback_layout_content, "field 'feedbackLayoutContent'", EditText.class);
    target.feedbackLayoutContact = Utils.findRequiredViewAsType(source, R.id.feedback_layout_contact, "field 'feedbackLayoutContact'", EditText.class);
    target.feedbackLayoutSubmit = Utils.findRequiredViewAsType(source, R.id.feedback_layout_submit, "field 'feedbackLayoutSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields, so unbind works once and a repeat throws.
    this.target = null;

    target.feedbackLayoutTitle = null;
    target.feedbackLayoutContent = null;
    target.feedbackLayoutContact = null;
    target.feedbackLayoutSubmit = null;
  }
}
