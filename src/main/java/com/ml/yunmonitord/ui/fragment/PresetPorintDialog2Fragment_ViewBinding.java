/*
 * Binds six views of an inflated layout into the package-visible fields of a
 * PresetPorintDialog2Fragment, then clears them again. The constructor looks up each id in the
 * given source view and stores it in the matching field. unbind nulls those fields and can run
 * only once per binding.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class PresetPorintDialog2Fragment_ViewBinding implements Unbinder {
  private PresetPorintDialog2Fragment target;

  @UiThread
  public PresetPorintDialog2Fragment_ViewBinding(PresetPorintDialog2Fragment target, View source) {
    this.target = target;

    // Each lookup fails at once with an exception naming the field if the id is absent or the view
    // has a different type, so a layout change surfaces here instead of as a later null.
    target.presetPorintLayoutTitle = Utils.findRequiredViewAsType(source, R.id.preset_porint_layout_title, "field 'presetPorintLayoutTitle'", TextView.class);
    target.presetPorintLayoutCancle = Utils.findRequiredViewAsType(source, R.id.preset_porint_layout_cancle, "field 'presetPorintLayoutCancle'", TextView.class);
    target.presetPorintLayoutSure = Utils.findRequiredViewAsType(source, R.id.preset_porint_layout_sure, "field 'presetPorintLayoutSure'", TextView.class);
    target.presetPorintLayoutIm = Utils.findRequiredViewAsType(source, R.id.preset_porint_layout_im, "field 'presetPorintLayoutIm'", ImageView.class);
    target.presetPorintLayoutEdit = Utils.findRequiredViewAsType(source, R.id.preset_porint_layout_edit_et, "field 'presetPorintLayoutEdit'", EditText.class);
    target.presetPorintLayoutClear = Utils.findRequiredViewAsType(source, R.id.preset_porint_layout_edit_iv, "field 'presetPorintLayoutClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PresetPorintDialog2Fragment target = this.target;
    // A second unbind call is rejected, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so even this call leaves the binding
    // unusable for another unbind.
    this.target = null;

    target.presetPorintLayoutTitle = null;
    target.presetPorintLayoutCancle = null;
    target.presetPorintLayoutSure = null;
    target.presetPorintLayoutIm = null;
    target.presetPorintLayoutEdit = null;
    target.presetPorintLayoutClear = null;
  }
}
