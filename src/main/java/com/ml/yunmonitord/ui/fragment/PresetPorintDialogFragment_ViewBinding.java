/*
 * Fills the title, cancel, confirm and image fields of a PresetPorintDialogFragment from the
 * dialog's view, and unbind later nulls them so the fragment no longer holds the views.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ml.yunmonitord.R;

/**
 * Each instance serves one bind: the constructor sets target and unbind consumes it.
 */
public class PresetPorintDialogFragment_ViewBinding implements Unbinder {
  private PresetPorintDialogFragment target;

  @UiThread
  public PresetPorintDialogFragment_ViewBinding(PresetPorintDialogFragment target, View source) {
    this.target = target;
    // The quoted field text only labels the exception thrown when an id is absent or bound to
    // another view type.
    target.presetPorintLayoutTitle = Utils.findRequiredViewAsType(source, R.id.preset_porint_layout_title, "field 'presetPorintLayoutTitle'", TextView.class);
    target.presetPorintLayoutCancle = Utils.findRequiredViewAsType(source, R.id.preset_porint_layout_cancle, "field 'presetPorintLayoutCancle'", TextView.class);
    target.presetPorintLayoutSure = Utils.findRequiredViewAsType(source, R.id.preset_porint_layout_sure, "field 'presetPorintLayoutSure'", TextView.class);
    target.presetPorintLayoutIm = Utils.findRequiredViewAsType(source, R.id.preset_porint_layout_im, "field 'presetPorintLayoutIm'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first, so the fields can still be cleared after target is set to null.
    PresetPorintDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.presetPorintLayoutTitle = null;
    target.presetPorintLayoutCancle = null;
    target.presetPorintLayoutSure = null;
    target.presetPorintLayoutIm = null;
  }
}
