/*
 * Wires CountryFragment's title bar and region list to their views when the layout is inflated,
 * and clears both through unbind. The fragment may only use these fields between binding and
 * unbinding.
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
 * Binds the title and the region list of CountryFragment by id.
 */
public class CountryFragment_ViewBinding implements Unbinder {
  private CountryFragment target;

  @UiThread
  public CountryFragment_ViewBinding(CountryFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks this id or the view is not a TitleView; the quoted
    // field name goes into that error.
    target.countryLayoutTitle = Utils.findRequiredViewAsType(source, R.id.country_layout_title, "field 'countryLayoutTitle'", TitleView.class);
    target.countryLayoutRv = Utils.findRequiredViewAsType(source, R.id.country_layout_rv, "field 'countryLayoutRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryLayoutTitle = null;
    target.countryLayoutRv = null;
  }
}
