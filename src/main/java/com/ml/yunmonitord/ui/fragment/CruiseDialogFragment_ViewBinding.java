/*
 * Looks up the cruise-name dialog's title, name field and two buttons in its inflated view and
 * assigns them to the dialog's fields, then sets them back to null on unbind.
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

/**
 * Holds the dialog only between construction and unbind, and unbind may run only once.
 */
public class CruiseDialogFragment_ViewBinding implements Unbinder {
  private CruiseDialogFragment target;

  @UiThread
  public CruiseDialogFragment_ViewBinding(CruiseDialogFragment target, View source) {
    this.target = target;
    // Each lookup throws at bind time if the id is missing or the view has another type, so a
    // broken layout fails at once instead of causing a later NullPointerException.
    target.cruiseDialogLayoutTitle = Utils.findRequiredViewAsType(source, R.id.cruise_dialog_layout_title, "field 'cruiseDialogLayoutTitle'", TextView.class);
    target.cruiseDialogLayoutName = Utils.findRequiredViewAsType(source, R.id.cruise_dialog_layout_name, "field 'cruiseDialogLayoutName'", EditText.class);
    target.cruiseDialogLayoutCancle = Utils.findRequiredViewAsType(source, R.id.cruise_dialog_layout_cancle, "field 'cruiseDialogLayoutCancle'", TextView.class);
    target.cruiseDialogLayoutSure = Utils.findRequiredViewAsType(source, R.id.cruise_dialog_layout_sure, "field 'cruiseDialogLayoutSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CruiseDialogFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.cruiseDialogLayoutTitle = null;
    target.cruiseDialogLayoutName = null;
    target.cruiseDialogLayoutCancle = null;
    target.cruiseDialogLayoutSure = null;
  }
}
