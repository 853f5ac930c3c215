/*
 * Assigns SureCancleDialogFragment's cancel, sure and content TextViews from the inflated dialog
 * and nulls them on unbind. All three sure_cancle_dialog_layout ids must be present as TextViews,
 * or the constructor throws before the dialog can use them.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

/**
 * Binds the confirm dialog's cancel and sure buttons and its content text; subclasses' binders
 * extend it.
 */
public class SureCancleDialogFragment_ViewBinding implements Unbinder {
  private SureCancleDialogFragment target;

  /**
   * Must run on the UI thread once the dialog's view has been inflated.
   */
  @UiThread
  public SureCancleDialogFragment_ViewBinding(SureCancleDialogFragment target, View source) {
    this.target = target;

    target.sureCancleDialogLayoutCancle = Utils.findRequiredViewAsType(source, R.id.sure_cancle_dialog_layout_cancle, "field 'sureCancleDialogLayoutCancle'", TextView.class);
    target.sureCancleDialogLayoutSure = Utils.findRequiredViewAsType(source, R.id.sure_cancle_dialog_layout_sure, "field 'sureCancleDialogLayoutSure'", TextView.class);
    target.sureCancleDialogLayoutContent = Utils.findRequiredViewAsType(source, R.id.sure_cancle_dialog_layout_content, "field 'sureCancleDialogLayoutContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SureCancleDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check instead of nulling the
    // fields twice.
    this.target = null;

    target.sureCancleDialogLayoutCancle = null;
    target.sureCancleDialogLayoutSure = null;
    target.sureCancleDialogLayoutContent = null;
  }
}
