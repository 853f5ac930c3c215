/*
 * Connects AccountTransferFragment to its layout. The constructor looks up five views in source:
 * the title bar, the account and verification-code inputs, the get-code button and the confirm
 * button. It writes them into the fragment's fields, and unbind clears them again. The two calls
 * pair up, so one binding serves one view tree and can be unbound only once.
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
 * Binds the account transfer screen's title, inputs and buttons by id.
 */
public class AccountTransferFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private AccountTransferFragment target;

  @UiThread
  public AccountTransferFragment_ViewBinding(AccountTransferFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view is not of the given class,
    // so the layout must hold all five views.
    target.accountTransferLayoutTitle = Utils.findRequiredViewAsType(source, R.id.account_transfer_layout_title, "field 'accountTransferLayoutTitle'", TitleView.class);
    target.accountTransferLayoutAccount = Utils.findRequiredViewAsType(source, R.id.account_transfer_layout_account, "field 'accountTransferLayoutAccount'", EditText.class);
    target.accountTransferLayoutVerificationCode = Utils.findRequiredViewAsType(source, R.id.account_transfer_layout_verification_code, "field 'accountTransferLayoutVerificationCode'", EditText.class);
    target.accountTransferLayoutGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.account_transfer_layout_get_verification_code, "field 'accountTransferLayoutGetVerificationCode'", TextView.class);
    target.accountTransferLayoutSure = Utils.findRequiredViewAsType(source, R.id.account_transfer_layout_sure, "field 'accountTransferLayoutSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountTransferFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountTransferLayoutTitle = null;
    target.accountTransferLayoutAccount = null;
    target.accountTransferLayoutVerificationCode = null;
    target.accountTransferLayoutGetVerificationCode = null;
    target.accountTransferLayoutSure = null;
  }
}
