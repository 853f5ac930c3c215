/*
 * Assigns ToolFragment's annotated view fields from the inflated layout, and clears them again on
 * unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class ToolFragment_ViewBinding implements Unbinder {
  private ToolFragment target;

  @UiThread
  public ToolFragment_ViewBinding(ToolFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, so layout and
    // field types must agree; mLineView is looked up untyped because its field is a plain View.
    target.toolBack = Utils.findRequiredViewAsType(source, R.id.tool_back, "field 'toolBack'", ImageView.class);
    target.toolSave = Utils.findRequiredViewAsType(source, R.id.tool_save, "field 'toolSave'", TextView.class);
    target.toolFindDevPswLy = Utils.findRequiredViewAsType(source, R.id.tool_find_dev_psw_ly, "field 'toolFindDevPswLy'", LinearLayout.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
    target.mLineView = Utils.findRequiredView(source, R.id.line, "field 'mLineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolFragment target = this.target;
    // unbind may run only once; a second call throws, and after the first one every bound field is
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBack = null;
    target.toolSave = null;
    target.toolFindDevPswLy = null;
    target.select = null;
    target.mLineView = null;
  }
}
