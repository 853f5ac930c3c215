/*
 * Assigns the about screen's five view fields from the layout when constructed; unbind nulls
 * target and each field, and throws if called a second time.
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
 * Binds the about screen's title, version and rows by id.
 */
public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type, so the
    // layout must contain all five.
    target.aboutLayoutTitle = Utils.findRequiredViewAsType(source, R.id.about_layout_title, "field 'aboutLayoutTitle'", TitleView.class);
    target.aboutLayoutVersion = Utils.findRequiredViewAsType(source, R.id.about_layout_version, "field 'aboutLayoutVersion'", TextView.class);
    target.aboutLayoutCheckVersion = Utils.findRequiredViewAsType(source, R.id.about_layout_check_version, "field 'aboutLayoutCheckVersion'", TextView.class);
    target.aboutLayoutUserAgreement = Utils.findRequiredViewAsType(source, R.id.about_layout_user_agreement, "field 'aboutLayoutUserAgreement'", TextView.class);
    target.aboutLayoutPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.about_layout_privacy_policy, "field 'aboutLayoutPrivacyPolicy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so a repeated unbind reaches the exception above.
    this.target = null;

    // After this the fragment must not touch these fields.
    target.aboutLayoutTitle = null;
    target.aboutLayoutVersion = null;
    target.aboutLayoutCheckVersion = null;
    target.aboutLayoutUserAgreement = null;
    target.aboutLayoutPrivacyPolicy = null;
  }
}
