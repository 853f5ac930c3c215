/*
 * Takes five views from the inflated update dialog into UpdateVersionDialogFragment's fields and
 * nulls them on unbind, which may run only once.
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
 * Binds the update dialog's title, change log, divider and buttons by id.
 */
public class UpdateVersionDialogFragment_ViewBinding implements Unbinder {
  private UpdateVersionDialogFragment target;

  @UiThread
  public UpdateVersionDialogFragment_ViewBinding(UpdateVersionDialogFragment target, View source) {
    this.target = target;

    target.updataVersionTitle = Utils.findRequiredViewAsType(source, R.id.updata_version_title, "field 'updataVersionTitle'", TextView.class);
    target.updataVersionLog = Utils.findRequiredViewAsType(source, R.id.updata_version_log, "field 'updataVersionLog'", TextView.class);
    // The divider is taken as a plain View with no type check, unlike the TextViews around it,
    // which throw if their class differs.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.updataVersionCancle = Utils.findRequiredViewAsType(source, R.id.updata_version_cancle, "field 'updataVersionCancle'", TextView.class);
    target.updataVersionSure = Utils.findRequiredViewAsType(source, R.id.updata_version_sure, "field 'updataVersionSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateVersionDialogFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updataVersionTitle = null;
    target.updataVersionLog = null;
    target.line1 = null;
    target.updataVersionCancle = null;
    target.updataVersionSure = null;
  }
}
