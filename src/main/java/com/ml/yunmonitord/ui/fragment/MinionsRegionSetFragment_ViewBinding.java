/*
 * Generated ButterKnife binding that finds the back, save and clear views and the PlayLayout2 of
 * the region page by id, and nulls them again in unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.ml.yunmonitord.view.PlayLayout2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class MinionsRegionSetFragment_ViewBinding implements Unbinder {
  private MinionsRegionSetFragment target;

  @UiThread
  public MinionsRegionSetFragment_ViewBinding(MinionsRegionSetFragment target, View source) {
    this.target = target;
    // Throws IllegalStateException if an id is missing or the view is not the requested class.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.minions_region_back, "field 'mBackView'", ImageView.class);
    target.mSaveView = Utils.findRequiredViewAsType(source, R.id.minions_region_save, "field 'mSaveView'", TextView.class);
    target.mClearView = Utils.findRequiredViewAsType(source, R.id.minions_region_clear, "field 'mClearView'", TextView.class);
    // The view must be a PlayLayout2, since the fragment calls its region and texture methods.
    target.mPlayLayout = Utils.findRequiredViewAsType(source, R.id.minions_region_view, "field 'mPlayLayout'", PlayLayout2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinionsRegionSetFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mBackView = null;
    target.mSaveView = null;
    target.mClearView = null;
    target.mPlayLayout = null;
  }
}
