/*
 * Copies the views of the device-share layout into the fields of a ShareDeviceFragment when it is
 * built with that fragment and its root view, and sets those fields back to null in unbind. The
 * binding keeps its fragment from construction until the first unbind call. A second unbind
 * throws.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class ShareDeviceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set to null in unbind, which is how a repeated
   * unbind is detected.
   */
  private ShareDeviceFragment target;

  @UiThread
  public ShareDeviceFragment_ViewBinding(ShareDeviceFragment target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's Utils.findRequiredViewAsType, which fails with an exception
    // naming the field if the id is missing from the layout or the view has another type. A layout
    // change can therefore break construction rather than leave a field null.
    target.shareDeviceLayoutTitle = Utils.findRequiredViewAsType(source, R.id.share_device_layout_title, "field 'shareDeviceLayoutTitle'", TitleView.class);
    target.shareDeviceLayoutDeviceName = Utils.findRequiredViewAsType(source, R.id.share_device_layout_device_name, "field 'shareDeviceLayoutDeviceName'", TextView.class);
    target.shareDeviceLayoutRl = Utils.findRequiredViewAsType(source, R.id.share_device_layout_rl, "field 'shareDeviceLayoutRl'", RecyclerView.class);
    target.shareDeviceLayoutAddShare = Utils.findRequiredViewAsType(source, R.id.share_device_layout_add_share, "field 'shareDeviceLayoutAddShare'", ImageView.class);
    target.shareDeviceLayoutRemoveShare = Utils.findRequiredViewAsType(source, R.id.share_device_layout_remove_share, "field 'shareDeviceLayoutRemoveShare'", ImageView.class);
    target.shareDeviceLayoutClTime = Utils.findRequiredViewAsType(source, R.id.share_device_layout_cl_time, "field 'shareDeviceLayoutClTime'", ConstraintLayout.class);
    target.shareDeviceLayoutClContext = Utils.findRequiredViewAsType(source, R.id.share_device_layout_cl_context, "field 'shareDeviceLayoutClContext'", ConstraintLayout.class);
    target.shareDeviceLayoutDeletShare = Utils.findRequiredViewAsType(source, R.id.share_device_layout_delet_share, "field 'shareDeviceLayoutDeletShare'", TextView.class);
    target.shareDeviceLayoutClCh = Utils.findRequiredViewAsType(source, R.id.share_device_layout_cl_ch, "field 'shareDeviceLayoutClCh'", ConstraintLayout.class);
    // This view is fetched with findRequiredView and no type argument, so any view class under the
    // line3 id is accepted.
    target.shareDeviceLayoutClChView = Utils.findRequiredView(source, R.id.share_device_layout_line3, "field 'shareDeviceLayoutClChView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the fragment into a local and clears the field before the view fields are cleared. Any
    // later unbind then sees null and throws.
    ShareDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are the same ones the constructor sets. A field added there must also be
    // cleared here, or the fragment keeps a reference to the old view.
    target.shareDeviceLayoutTitle = null;
    target.shareDeviceLayoutDeviceName = null;
    target.shareDeviceLayoutRl = null;
    target.shareDeviceLayoutAddShare = null;
    target.shareDeviceLayoutRemoveShare = null;
    target.shareDeviceLayoutClTime = null;
    target.shareDeviceLayoutClContext = null;
    target.shareDeviceLayoutDeletShare = null;
    target.shareDeviceLayoutClCh = null;
    target.shareDeviceLayoutClChView = null;
  }
}
