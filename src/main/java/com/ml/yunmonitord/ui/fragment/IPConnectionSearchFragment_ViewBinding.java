/*
 * Butter Knife binding for the fragment: the constructor looks up the three views in the inflated
 * layout and stores them in the fragment's fields. unbind clears them.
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

public class IPConnectionSearchFragment_ViewBinding implements Unbinder {
  private IPConnectionSearchFragment target;

  @UiThread
  public IPConnectionSearchFragment_ViewBinding(IPConnectionSearchFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has another type.
    target.ipConnectionLayoutRv = Utils.findRequiredViewAsType(source, R.id.ip_connection_layout_rv, "field 'ipConnectionLayoutRv'", RecyclerView.class);
    target.ipConnectionLayoutTv = Utils.findRequiredViewAsType(source, R.id.ip_connection_layout_tv, "field 'ipConnectionLayoutTv'", TextView.class);
    target.ipConnectionLayoutTv1 = Utils.findRequiredViewAsType(source, R.id.ip_connection_layout_tv1, "field 'ipConnectionLayoutTv1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields are cleared, so a second unbind throws instead of running
    // twice.
    IPConnectionSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ipConnectionLayoutRv = null;
    target.ipConnectionLayoutTv = null;
    target.ipConnectionLayoutTv1 = null;
  }
}
