/*
 * Wires SureCancleBigDialogFragment's title, content text and two buttons to views in the inflated
 * dialog and releases them on unbind. The title and content are looked up under the
 * sharing_permission_description ids, which the permission description dialog binds as well, while
 * the buttons use ids of their own.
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
 * Binds the big confirm dialog's title, text and its cancel and sure buttons.
 */
public class SureCancleBigDialogFragment_ViewBinding implements Unbinder {
  private SureCancleBigDialogFragment target;

  @UiThread
  public SureCancleBigDialogFragment_ViewBinding(SureCancleBigDialogFragment target, View source) {
    this.target = target;

    target.sharingPermissionDescriptionTitle = Utils.findRequiredViewAsType(source, R.id.sharing_permission_description_title, "field 'sharingPermissionDescriptionTitle'", TextView.class);
    target.sureCancleDialogLayoutCancle = Utils.findRequiredViewAsType(source, R.id.sure_cancle_big_dialog_layout_cancle, "field 'sureCancleDialogLayoutCancle'", TextView.class);
    target.sureCancleDialogLayoutSure = Utils.findRequiredViewAsType(source, R.id.sure_cancle_big_dialog_layout_sure, "field 'sureCancleDialogLayoutSure'", TextView.class);
    // The content field takes the view whose id is sharing_permission_description_log.
    target.sureCancleDialogLayoutContent = Utils.findRequiredViewAsType(source, R.id.sharing_permission_description_log, "field 'sureCancleDialogLayoutContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SureCancleBigDialogFragment target = this.target;
    // unbind is single-use; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sharingPermissionDescriptionTitle = null;
    target.sureCancleDialogLayoutCancle = null;
    target.sureCancleDialogLayoutSure = null;
    target.sureCancleDialogLayoutContent = null;
  }
}
