/*
 * Binds the title TextView and the list RecyclerView of MediaFileFiltrateDeviceDialogFragment by
 * id. unbind nulls both, so a dismissed dialog's fragment holds no views. initCreat writes to both
 * fields, so binding must come first.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class MediaFileFiltrateDeviceDialogFragment_ViewBinding implements Unbinder {
  private MediaFileFiltrateDeviceDialogFragment target;

  @UiThread
  public MediaFileFiltrateDeviceDialogFragment_ViewBinding(MediaFileFiltrateDeviceDialogFragment target, View source) {
    this.target = target;

    // Both lookups are required and throw, naming the field, if the layout lacks the id or has a
    // different view class there.
    target.mediaFileFiltrateDeviceTitle = Utils.findRequiredViewAsType(source, R.id.media_file_filtrate_device_title, "field 'mediaFileFiltrateDeviceTitle'", TextView.class);
    target.mediaFileFiltrateDeviceRv = Utils.findRequiredViewAsType(source, R.id.media_file_filtrate_device_rv, "field 'mediaFileFiltrateDeviceRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaFileFiltrateDeviceDialogFragment target = this.target;
    // Throws on a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaFileFiltrateDeviceTitle = null;
    target.mediaFileFiltrateDeviceRv = null;
  }
}
