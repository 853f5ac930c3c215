/*
 * Butter Knife binding for AddDeviceLAN2Fragment2: the constructor fills its five annotated view
 * fields from the given root view, and unbind sets them back to null.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceLAN2Fragment2_ViewBinding implements Unbinder {
  private AddDeviceLAN2Fragment2 target;

  @UiThread
  public AddDeviceLAN2Fragment2_ViewBinding(AddDeviceLAN2Fragment2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the string names the
    // field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", TextView.class);
    target.mselectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'mselectAll'", TextView.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.device_lan2_rv, "field 'mRl'", RecyclerView.class);
    target.mSl = Utils.findRequiredViewAsType(source, R.id.device_lan2_sl, "field 'mSl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceLAN2Fragment2 target = this.target;
    // A second call to unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mSearch = null;
    target.mselectAll = null;
    target.mRl = null;
    target.mSl = null;
  }
}
