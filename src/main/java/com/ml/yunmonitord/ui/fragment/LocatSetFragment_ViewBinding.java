/*
 * Pairs with LocatSetFragment's @BindView fields. The constructor assigns the title bar and the
 * RecyclerView found in the fragment's view. unbind nulls both, so the fragment keeps no views
 * afterwards. LocatSetFragment.initCreat uses both fields, so they must be bound before it runs.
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
 * Binds the title and the setting list of LocatSetFragment by id.
 */
public class LocatSetFragment_ViewBinding implements Unbinder {
  private LocatSetFragment target;

  @UiThread
  public LocatSetFragment_ViewBinding(LocatSetFragment target, View source) {
    this.target = target;

    // Required lookups: a missing id or a wrong view class throws here, naming the field.
    target.locatSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.locat_set_layout_title, "field 'locatSetLayoutTitle'", TitleView.class);
    target.locatSetLayoutRv = Utils.findRequiredViewAsType(source, R.id.locat_set_layout_rv, "field 'locatSetLayoutRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocatSetFragment target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locatSetLayoutTitle = null;
    target.locatSetLayoutRv = null;
  }
}
