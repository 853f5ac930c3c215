/*
 * Generated ButterKnife binding that looks up the smart panel's four views by id and assigns them
 * into MediaPlaySmartFragment's fields, then clears them again in unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class MediaPlaySmartFragment_ViewBinding implements Unbinder {
  private MediaPlaySmartFragment target;

  @UiThread
  public MediaPlaySmartFragment_ViewBinding(MediaPlaySmartFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view has another type, so layout ids and field types must stay in step.
    target.mRuleCheckBox = Utils.findRequiredViewAsType(source, R.id.opensmart_rule, "field 'mRuleCheckBox'", CheckBox.class);
    target.mResultCheckBox = Utils.findRequiredViewAsType(source, R.id.opensmart_result, "field 'mResultCheckBox'", CheckBox.class);
    target.opensmartClose = Utils.findRequiredViewAsType(source, R.id.opensmart_close, "field 'opensmartClose'", ImageView.class);
    target.opensmartLy = Utils.findRequiredViewAsType(source, R.id.opensmart_ly, "field 'opensmartLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPlaySmartFragment target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call hits the check above.
    this.target = null;
    target.mRuleCheckBox = null;
    target.mResultCheckBox = null;
    target.opensmartClose = null;
    target.opensmartLy = null;
  }
}
