/*
 * Binds AddDeviceChooseAddTypeFragment's title view (R.id.title) and recycler (R.id.recycler) to
 * its fields, and nulls them on unbind. A second unbind throws IllegalStateException.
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

public class AddDeviceChooseAddTypeFragment_ViewBinding implements Unbinder {
  private AddDeviceChooseAddTypeFragment target;

  @UiThread
  public AddDeviceChooseAddTypeFragment_ViewBinding(AddDeviceChooseAddTypeFragment target,
                                                    View source) {
    this.target = target;

    // Either lookup throws if its id is absent from the inflated layout or has another view type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.re = Utils.findRequiredViewAsType(source, R.id.recycler, "field 're'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceChooseAddTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are cleared, so the binder cannot touch the
    // fragment again.
    this.target = null;

    target.title = null;
    target.re = null;
  }
}
