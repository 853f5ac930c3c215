/*
 * Assigns the title bar and RecyclerView of the sharee page by id, and sets both back to null on
 * unbind so the fragment keeps no views after its layout is gone.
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

/**
 * Binds the title and the sharee list of DeletShareUserFragment.
 */
public class DeletShareUserFragment_ViewBinding implements Unbinder {
  private DeletShareUserFragment target;

  @UiThread
  public DeletShareUserFragment_ViewBinding(DeletShareUserFragment target, View source) {
    this.target = target;

    // Throws at bind time if either id is missing or the view has a different type.
    target.deletShareUserTitle = Utils.findRequiredViewAsType(source, R.id.delet_share_user_title, "field 'deletShareUserTitle'", TitleView.class);
    target.deletShareUserRv = Utils.findRequiredViewAsType(source, R.id.delet_share_user_rv, "field 'deletShareUserRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeletShareUserFragment target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deletShareUserTitle = null;
    target.deletShareUserRv = null;
  }
}
