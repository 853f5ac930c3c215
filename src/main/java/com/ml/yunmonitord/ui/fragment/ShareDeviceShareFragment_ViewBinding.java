/*
 * Fills the fields of a ShareDeviceShareFragment from its layout, one lookup per bound view, and
 * clears them again in unbind. Lookups go through ButterKnife's required-view helpers, so a
 * missing id or a wrong type stops construction with an exception. The binding holds the fragment
 * only until the first unbind, and a second unbind throws.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class ShareDeviceShareFragment_ViewBinding implements Unbinder {
  private ShareDeviceShareFragment target;

  @UiThread
  public ShareDeviceShareFragment_ViewBinding(ShareDeviceShareFragment target, View source) {
    this.target = target;

    // The title and device-name ids are the same ones the ShareDeviceFragment layout binds, so
    // both layouts must define them.
    target.shareDeviceLayoutTitle = Utils.findRequiredViewAsType(source, R.id.share_device_layout_title, "field 'shareDeviceLayoutTitle'", TitleView.class);
    target.shareDeviceLayoutDeviceName = Utils.findRequiredViewAsType(source, R.id.share_device_layout_device_name, "field 'shareDeviceLayoutDeviceName'", TextView.class);
    target.shareDeviceLayoutShareTimeContext = Utils.findRequiredViewAsType(source, R.id.share_device_layout_share_time_context, "field 'shareDeviceLayoutShareTimeContext'", TextView.class);
    target.shareDeviceLayoutShareTimeQuantum = Utils.findRequiredViewAsType(source, R.id.share_device_layout_share_time_quantum, "field 'shareDeviceLayoutShareTimeQuantum'", TextView.class);
    target.shareDeviceLayoutShareContext = Utils.findRequiredViewAsType(source, R.id.share_device_layout_share_context, "field 'shareDeviceLayoutShareContext'", TextView.class);
    target.shareDeviceLayoutShareChLayout = Utils.findRequiredViewAsType(source, R.id.share_device_layout_cl_ch, "field 'shareDeviceLayoutShareChLayout'", ConstraintLayout.class);
    // The divider is taken as a plain View with no type check. The fragment only toggles its
    // visibility.
    target.shareDeviceLayoutShareChView = Utils.findRequiredView(source, R.id.share_device_layout_line4, "field 'shareDeviceLayoutShareChView'");
    target.shareDeviceLayoutShareCh = Utils.findRequiredViewAsType(source, R.id.share_device_layout_share_ch, "field 'shareDeviceLayoutShareCh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is copied and the field nulled before clearing, so a repeated unbind fails at
    // once.
    ShareDeviceShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Must list the same fields the constructor sets, or the fragment keeps the destroyed views.
    target.shareDeviceLayoutTitle = null;
    target.shareDeviceLayoutDeviceName = null;
    target.shareDeviceLayoutShareTimeContext = null;
    target.shareDeviceLayoutShareTimeQuantum = null;
    target.shareDeviceLayoutShareContext = null;
    target.shareDeviceLayoutShareChLayout = null;
    target.shareDeviceLayoutShareChView = null;
    target.shareDeviceLayoutShareCh = null;
  }
}
