/*
 * Connects a MediaFileFragment to six views in its inflated layout. The constructor looks each one
 * up by id in source and stores it in a field of the fragment, and unbind clears them again. The
 * constructor must run on the UI thread after the layout exists. unbind may run at most once,
 * after which the fragment's six view fields are null.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

/**
 * Binds the media tab's edit button, file grid, empty image and delete bar by id.
 */
public class MediaFileFragment_ViewBinding implements Unbinder {
  private MediaFileFragment target;

  @UiThread
  public MediaFileFragment_ViewBinding(MediaFileFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view there is not of the requested
    // class, so a layout change that renames or retypes one of these views fails here at bind
    // time.
    target.mediaFileLayoutEdit = Utils.findRequiredViewAsType(source, R.id.media_file_layout_edit, "field 'mediaFileLayoutEdit'", TextView.class);
    target.mediaFileLayoutRv = Utils.findRequiredViewAsType(source, R.id.media_file_layout_rv, "field 'mediaFileLayoutRv'", RecyclerView.class);
    target.mediaFileLayoutNoData = Utils.findRequiredViewAsType(source, R.id.media_file_layout_no_data, "field 'mediaFileLayoutNoData'", ImageView.class);
    target.mediaFileLayoutBottom = Utils.findRequiredViewAsType(source, R.id.media_file_layout_bottom, "field 'mediaFileLayoutBottom'", LinearLayout.class);
    target.mediaFileLayoutAllSelect = Utils.findRequiredViewAsType(source, R.id.media_file_layout_all_select, "field 'mediaFileLayoutAllSelect'", TextView.class);
    target.mediaFileLayoutDelete = Utils.findRequiredViewAsType(source, R.id.media_file_layout_delete, "field 'mediaFileLayoutDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaFileFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaFileLayoutEdit = null;
    target.mediaFileLayoutRv = null;
    target.mediaFileLayoutNoData = null;
    target.mediaFileLayoutBottom = null;
    target.mediaFileLayoutAllSelect = null;
    target.mediaFileLayoutDelete = null;
  }
}
