/*
 * Finds the notification detail screen's title bar and its title, time and content text views in
 * the inflated layout. It stores them in StationLetterDetailsFragment's fields and clears them
 * again on unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class StationLetterDetailsFragment_ViewBinding implements Unbinder {
  private StationLetterDetailsFragment target;

  @UiThread
  public StationLetterDetailsFragment_ViewBinding(StationLetterDetailsFragment target,
      View source) {
    this.target = target;

    // Each view is required: a missing ID or another view type throws with the field name, so
    // these IDs must exist in the detail layout.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleView.class);
    target.mMsgTitle = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'mMsgTitle'", TextView.class);
    target.mMsgTime = Utils.findRequiredViewAsType(source, R.id.msg_time, "field 'mMsgTime'", TextView.class);
    target.mMsgContext = Utils.findRequiredViewAsType(source, R.id.msg_context, "field 'mMsgContext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationLetterDetailsFragment target = this.target;
    // A second unbind throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mMsgTitle = null;
    target.mMsgTime = null;
    target.mMsgContext = null;
  }
}
