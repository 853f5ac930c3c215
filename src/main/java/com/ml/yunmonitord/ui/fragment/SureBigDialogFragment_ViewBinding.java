/*
 * Attaches the three TextViews a SureBigDialogFragment needs, looking each up by id in the source
 * view, and clears those fields on unbind. The constructor must run before unbind, and unbind may
 * succeed only once per binding.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class SureBigDialogFragment_ViewBinding implements Unbinder {
  private SureBigDialogFragment target;

  @UiThread
  public SureBigDialogFragment_ViewBinding(SureBigDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or has another view type, so the layout
    // must hold all three views.
    target.sharingPermissionDescriptionTitle = Utils.findRequiredViewAsType(source, R.id.sharing_permission_description_title, "field 'sharingPermissionDescriptionTitle'", TextView.class);
    target.sureCancleDialogLayoutSure = Utils.findRequiredViewAsType(source, R.id.sure_cancle_big_dialog_layout_sure, "field 'sureCancleDialogLayoutSure'", TextView.class);
    target.sureCancleDialogLayoutContent = Utils.findRequiredViewAsType(source, R.id.sharing_permission_description_log, "field 'sureCancleDialogLayoutContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SureBigDialogFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sharingPermissionDescriptionTitle = null;
    target.sureCancleDialogLayoutSure = null;
    target.sureCancleDialogLayoutContent = null;
  }
}
