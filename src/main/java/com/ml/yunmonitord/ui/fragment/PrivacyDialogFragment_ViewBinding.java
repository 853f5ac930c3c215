/*
 * Assigns the privacy dialog's views to PrivacyDialogFragment fields when constructed with its
 * root view and releases them in unbind; the fragment may use those fields only between those two
 * calls.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

/**
 * Binds the privacy dialog's title, texts, divider and buttons by id.
 */
public class PrivacyDialogFragment_ViewBinding implements Unbinder {
  private PrivacyDialogFragment target;

  @UiThread
  public PrivacyDialogFragment_ViewBinding(PrivacyDialogFragment target, View source) {
    this.target = target;

    // TitleView is the app's own view class, so the layout must declare that class at this id or
    // the type check fails.
    target.privacyDialogTitle = Utils.findRequiredViewAsType(source, R.id.privacy_dialog_title, "field 'privacyDialogTitle'", TitleView.class);
    target.privacyDialogTo = Utils.findRequiredViewAsType(source, R.id.privacy_dialog_to, "field 'privacyDialogTo'", TextView.class);
    // line1 is bound with plain findRequiredView, so it is kept as a View of any class and is only
    // checked to exist.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.privacyDialogLog = Utils.findRequiredViewAsType(source, R.id.privacy_dialog_log, "field 'privacyDialogLog'", TextView.class);
    target.privacyDialogCancle = Utils.findRequiredViewAsType(source, R.id.privacy_dialog_cancle, "field 'privacyDialogCancle'", TextView.class);
    target.privacyDialogSure = Utils.findRequiredViewAsType(source, R.id.privacy_dialog_sure, "field 'privacyDialogSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyDialogFragment target = this.target;
    // A second call finds target already null and throws, so whoever holds this Unbinder must call
    // it only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privacyDialogTitle = null;
    target.privacyDialogTo = null;
    target.line1 = null;
    target.privacyDialogLog = null;
    target.privacyDialogCancle = null;
    target.privacyDialogSure = null;
  }
}
