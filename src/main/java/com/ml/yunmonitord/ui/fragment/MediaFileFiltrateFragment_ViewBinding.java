/*
 * Binds MediaFileFiltrateFragment's title bar by id when its view is created, and nulls it on
 * unbind. initCreat calls initTitleView on this field, so binding must happen first.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class MediaFileFiltrateFragment_ViewBinding implements Unbinder {
  private MediaFileFiltrateFragment target;

  @UiThread
  public MediaFileFiltrateFragment_ViewBinding(MediaFileFiltrateFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout has no TitleView at this id.
    target.mediaFileFiltrateTitle = Utils.findRequiredViewAsType(source, R.id.media_file_filtrate_title, "field 'mediaFileFiltrateTitle'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaFileFiltrateFragment target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaFileFiltrateTitle = null;
  }
}
