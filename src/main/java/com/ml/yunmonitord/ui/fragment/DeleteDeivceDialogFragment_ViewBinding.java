/*
 * Binding for the delete dialog. It lets the base binding bind the shared dialog views first, then
 * looks up the text and icon by id. unbind clears only these two fields before handing off to the
 * base.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class DeleteDeivceDialogFragment_ViewBinding extends SureCancleDialogFragment_ViewBinding {
  private DeleteDeivceDialogFragment target;

  @UiThread
  public DeleteDeivceDialogFragment_ViewBinding(DeleteDeivceDialogFragment target, View source) {
    super(target, source);
    this.target = target;

    target.deviceNameSelectTv = Utils.findRequiredViewAsType(source, R.id.device_name_select_tv, "field 'deviceNameSelectTv'", TextView.class);
    target.deviceNameSelectIcon = Utils.findRequiredViewAsType(source, R.id.device_name_select_icon, "field 'deviceNameSelectIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeleteDeivceDialogFragment target = this.target;
    // A second unbind throws, because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceNameSelectTv = null;
    target.deviceNameSelectIcon = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
