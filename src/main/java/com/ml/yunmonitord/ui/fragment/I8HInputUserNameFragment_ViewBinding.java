/*
 * Links the fragment's four bound fields to the views in its inflated layout: the name and
 * password inputs and the cancel and confirm buttons. The constructor fills them, and unbind
 * clears them again. Unbind must be called only once per binding.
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

public class I8HInputUserNameFragment_ViewBinding implements Unbinder {
  private I8HInputUserNameFragment target;

  @UiThread
  public I8HInputUserNameFragment_ViewBinding(I8HInputUserNameFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout without any of these views fails here, at binding time.
    target.uName = Utils.findRequiredViewAsType(source, R.id.sure_cancle_dialog_layout_uname, "field 'uName'", EditText.class);
    target.sureCancleDialogLayoutCancle = Utils.findRequiredViewAsType(source, R.id.sure_cancle_dialog_layout_cancle, "field 'sureCancleDialogLayoutCancle'", TextView.class);
    target.sureCancleDialogLayoutSure = Utils.findRequiredViewAsType(source, R.id.sure_cancle_dialog_layout_sure, "field 'sureCancleDialogLayoutSure'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.sure_cancle_dialog_layout_password, "field 'password'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    I8HInputUserNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields are nulled, so a second unbind call hits the
    // check above and throws.
    this.target = null;

    target.uName = null;
    target.sureCancleDialogLayoutCancle = null;
    target.sureCancleDialogLayoutSure = null;
    target.password = null;
  }
}
