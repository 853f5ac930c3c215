/*
 * Sets the five view fields of a ShareDeviceChooseTypeFragment from its root view when constructed
 * and clears all five in unbind; after unbind the fragment must not use them.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

/**
 * Binds the back arrow, the two share ways and their help icons of ShareDeviceChooseTypeFragment.
 */
public class ShareDeviceChooseTypeFragment_ViewBinding implements Unbinder {
  private ShareDeviceChooseTypeFragment target;

  @UiThread
  public ShareDeviceChooseTypeFragment_ViewBinding(ShareDeviceChooseTypeFragment target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.share_choose_back, "field 'mBackView'", ImageView.class);
    // Field names differ from the ids (mImageView1 at share_choose_wen1, mShareToIDLayout at
    // share_choose1), so renaming either side needs this mapping kept in step.
    target.mImageView1 = Utils.findRequiredViewAsType(source, R.id.share_choose_wen1, "field 'mImageView1'", ImageView.class);
    target.mImageView2 = Utils.findRequiredViewAsType(source, R.id.share_choose_wen2, "field 'mImageView2'", ImageView.class);
    target.mShareToIDLayout = Utils.findRequiredViewAsType(source, R.id.share_choose1, "field 'mShareToIDLayout'", LinearLayout.class);
    target.mShareToEWMLayout = Utils.findRequiredViewAsType(source, R.id.share_choose2, "field 'mShareToEWMLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDeviceChooseTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that a second unbind throws at the check above.
    this.target = null;

    target.mBackView = null;
    target.mImageView1 = null;
    target.mImageView2 = null;
    target.mShareToIDLayout = null;
    target.mShareToEWMLayout = null;
  }
}
