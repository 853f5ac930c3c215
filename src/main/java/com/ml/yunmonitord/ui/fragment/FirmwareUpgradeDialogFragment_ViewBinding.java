/*
 * Binds FirmwareUpgradeDialogFragment's title text, progress bar, progress value text and sure
 * text view from its layout. Unbind clears them so the dialog keeps no view references after its
 * own views are destroyed.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

/**
 * Binds the views of FirmwareUpgradeDialogFragment from its layout by id.
 */
public class FirmwareUpgradeDialogFragment_ViewBinding implements Unbinder {
  private FirmwareUpgradeDialogFragment target;

  @UiThread
  public FirmwareUpgradeDialogFragment_ViewBinding(FirmwareUpgradeDialogFragment target, View source) {
    // Saved for unbind, which also uses it to detect a second call.
    this.target = target;

    // Each required lookup throws if the id is missing or the view has a different type, naming
    // the field from the quoted label.
    target.mProgressDialogTitle = Utils.findRequiredViewAsType(source, R.id.upgrade_loading_title, "field 'mProgressDialogTitle'", TextView.class);
    target.progressDialogProgress = Utils.findRequiredViewAsType(source, R.id.upgrade_loading_progressBar, "field 'progressDialogProgress'", ProgressBar.class);
    target.progressDialogProgressValue = Utils.findRequiredViewAsType(source, R.id.upgrade_loading_progressValue, "field 'progressDialogProgressValue'", TextView.class);
    target.progressDialogSure = Utils.findRequiredViewAsType(source, R.id.upgrade_loading_sure, "field 'progressDialogSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirmwareUpgradeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released before the fields are cleared, so calling unbind twice throws.
    this.target = null;

    target.mProgressDialogTitle = null;
    target.progressDialogProgress = null;
    target.progressDialogProgressValue = null;
    target.progressDialogSure = null;
  }
}
