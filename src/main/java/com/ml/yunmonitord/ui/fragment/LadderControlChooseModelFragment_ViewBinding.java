/*
 * Looks up tv2, tv3 and root in the inflated view and assigns them to
 * LadderControlChooseModelFragment. It fails if any id is missing or if either text view is not a
 * TextView. unbind nulls them and throws if it is called twice.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class LadderControlChooseModelFragment_ViewBinding implements Unbinder {
  private LadderControlChooseModelFragment target;

  @UiThread
  public LadderControlChooseModelFragment_ViewBinding(LadderControlChooseModelFragment target,
      View source) {
    this.target = target;

    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    // Bound as a plain View, because the fragment only attaches a click listener to it.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LadderControlChooseModelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv2 = null;
    target.tv3 = null;
    target.root = null;
  }
}
