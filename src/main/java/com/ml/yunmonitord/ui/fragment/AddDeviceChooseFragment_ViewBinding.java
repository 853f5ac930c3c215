/*
 * Binds AddDeviceChooseFragment's title and recycler from R.id.title and R.id.recycler, and nulls
 * both on unbind. A second unbind throws IllegalStateException.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceChooseFragment_ViewBinding implements Unbinder {
  private AddDeviceChooseFragment target;

  @UiThread
  public AddDeviceChooseFragment_ViewBinding(AddDeviceChooseFragment target, View source) {
    this.target = target;

    // Binding throws if either id is missing or of another view type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.re = Utils.findRequiredViewAsType(source, R.id.recycler, "field 're'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the binder drops its reference even before the fields are
    // reset.
    this.target = null;

    target.title = null;
    target.re = null;
  }
}
