/*
 * Binds the notification list's RecyclerView, title bar and empty-state image into
 * StationLetterFragment's fields, and sets them back to null on unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class StationLetterFragment_ViewBinding implements Unbinder {
  private StationLetterFragment target;

  @UiThread
  public StationLetterFragment_ViewBinding(StationLetterFragment target, View source) {
    this.target = target;

    // The RecyclerView must exist under R.id.rl with the right type; otherwise the lookup throws
    // with the field name in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.media_file_layout_no_data, "field 'mNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationLetterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any second unbind throw instead of clearing twice.
    this.target = null;

    target.mRecyclerView = null;
    target.mTitle = null;
    target.mNoData = null;
  }
}
