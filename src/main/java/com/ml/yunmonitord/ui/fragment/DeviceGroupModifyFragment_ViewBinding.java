/*
 * Looks up the edit field, channel LinearLayout, back icon and complete text view of a
 * DeviceGroupModifyFragment inside the given root view and stores them in that fragment's fields.
 * unbind later clears those fields and drops the fragment reference, and it can run only once per
 * binding.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class DeviceGroupModifyFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. It is null afterwards, which is how a repeated unbind is detected.
   */
  private DeviceGroupModifyFragment target;

  @UiThread
  public DeviceGroupModifyFragment_ViewBinding(DeviceGroupModifyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // class. The quoted string names the field in that error.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.group_modify_et, "field 'mEditText'", EditText.class);
    target.mChLinearLayout = Utils.findRequiredViewAsType(source, R.id.group_modify_ly, "field 'mChLinearLayout'", LinearLayout.class);
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.group_modify_back, "field 'mBackView'", ImageView.class);
    target.mCompleteTextView = Utils.findRequiredViewAsType(source, R.id.group_modify_complete, "field 'mCompleteTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceGroupModifyFragment target = this.target;
    // A second call finds target already null and fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mChLinearLayout = null;
    target.mBackView = null;
    target.mCompleteTextView = null;
  }
}
