/*
 * Assigns the seven views that RegisterFragment declares with @BindView from the screen's root
 * view, and clears them in unbind so the fragment stops holding them once its view goes away.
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
 * Binds the register screen's title, inputs, region and buttons by id.
 */
public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // Every lookup is required: if any of the seven ids is missing or holds a different view
    // class, construction throws at that field.
    target.registerLayoutTitle = Utils.findRequiredViewAsType(source, R.id.register_layout_title, "field 'registerLayoutTitle'", TitleView.class);
    target.registerLayoutUsername = Utils.findRequiredViewAsType(source, R.id.register_layout_username, "field 'registerLayoutUsername'", EditText.class);
    target.registerLayoutVerificationCode = Utils.findRequiredViewAsType(source, R.id.register_layout_verification_code, "field 'registerLayoutVerificationCode'", EditText.class);
    target.registerLayoutGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.register_layout_get_verification_code, "field 'registerLayoutGetVerificationCode'", TextView.class);
    target.registerLayoutPassword = Utils.findRequiredViewAsType(source, R.id.register_layout_password, "field 'registerLayoutPassword'", EditText.class);
    // The region is bound as a TextView; RegisterFragment writes isoCode into it and uses it as a
    // click target.
    target.registerLayoutCountry = Utils.findRequiredViewAsType(source, R.id.register_layout_country, "field 'registerLayoutCountry'", TextView.class);
    target.registerLayoutRegister = Utils.findRequiredViewAsType(source, R.id.register_layout_register, "field 'registerLayoutRegister'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind fail at the check above.
    this.target = null;

    target.registerLayoutTitle = null;
    target.registerLayoutUsername = null;
    target.registerLayoutVerificationCode = null;
    // Once this is null, the countdown Handler in RegisterFragment stops at its null check instead
    // of touching a detached view.
    target.registerLayoutGetVerificationCode = null;
    target.registerLayoutPassword = null;
    target.registerLayoutCountry = null;
    target.registerLayoutRegister = null;
  }
}
