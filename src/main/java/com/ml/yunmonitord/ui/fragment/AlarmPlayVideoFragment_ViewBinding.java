/*
 * Connects AlarmPlayVideoFragment's annotated view fields to views in an inflated layout and later
 * clears them. The constructor looks each view up by id in the source view and assigns it to the
 * fragment. Unbind drops the fragment reference and nulls every field, which is why the fragment's
 * callbacks check for null.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.PlayLayout;

public class AlarmPlayVideoFragment_ViewBinding implements Unbinder {
  private AlarmPlayVideoFragment target;

  @UiThread
  public AlarmPlayVideoFragment_ViewBinding(AlarmPlayVideoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text is used only in that error message.
    target.playout = Utils.findRequiredViewAsType(source, R.id.playout, "field 'playout'", PlayLayout.class);
    target.mediaPlayVideoLayoutVideoBack = Utils.findRequiredView(source, R.id.media_play_video_layout_video_back, "field 'mediaPlayVideoLayoutVideoBack'");
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.nowTime = Utils.findRequiredViewAsType(source, R.id.now_time, "field 'nowTime'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.upgrade_loading_progressBar, "field 'mProgressBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmPlayVideoFragment target = this.target;
    // Unbind is single-use: the first call clears target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playout = null;
    target.mediaPlayVideoLayoutVideoBack = null;
    target.play = null;
    target.nowTime = null;
    target.totalTime = null;
    target.mProgressBar = null;
  }
}
