/*
 * Binds the title text and the list RecyclerView of LightConfigControlDialogFragment by id when
 * its view is created. unbind nulls both and may be called only once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ml.yunmonitord.R;

public class LightConfigControlDialogFragment_ViewBinding implements Unbinder {
  private LightConfigControlDialogFragment target;

  @UiThread
  public LightConfigControlDialogFragment_ViewBinding(LightConfigControlDialogFragment target, View source) {
    this.target = target;
    // Both lookups throw if the id is absent or the view has another type, so the dialog never
    // runs with a null title or list.
    target.lightConfigControlTitle = Utils.findRequiredViewAsType(source, R.id.light_config_control_title, "field 'lightConfigControlTitle'", TextView.class);
    target.lightConfigControlLayoutRv = Utils.findRequiredViewAsType(source, R.id.light_config_control_layout_rv, "field 'lightConfigControlLayoutRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightConfigControlDialogFragment target = this.target;
    // A repeated unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.lightConfigControlTitle = null;
    target.lightConfigControlLayoutRv = null;
  }
}
