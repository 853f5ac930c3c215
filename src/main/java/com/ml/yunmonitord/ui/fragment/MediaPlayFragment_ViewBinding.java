/*
 * Attaches the views of MediaPlayFragment to its fields and detaches them later. The constructor
 * looks up fourteen views by id in the given root view and assigns each to its field on the
 * target, checking the expected type. unbind sets the same fields back to null and drops the
 * target reference, so one binding object can be cleared only once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class MediaPlayFragment_ViewBinding implements Unbinder {
  private MediaPlayFragment target;

  @UiThread
  public MediaPlayFragment_ViewBinding(MediaPlayFragment target, View source) {
    this.target = target;

    target.mediaplayLayoutTitle = Utils.findRequiredViewAsType(source, R.id.mediaplay_layout_title, "field 'mediaplayLayoutTitle'", TitleView.class);
    target.mediaPlayLayoutFullScreen = Utils.findRequiredViewAsType(source, R.id.media_play_layout_full_screen, "field 'mediaPlayLayoutFullScreen'", ImageView.class);
    target.mediaPlayLayoutNoWifiHint = Utils.findRequiredViewAsType(source, R.id.media_play_layout_no_wifi_hint, "field 'mediaPlayLayoutNoWifiHint'", TextView.class);
    target.mediaplayLayoutVideoLy = Utils.findRequiredViewAsType(source, R.id.mediaplay_layout_video_ly, "field 'mediaplayLayoutVideoLy'", ConstraintLayout.class);
    target.mediaplayLayoutLoding = Utils.findRequiredViewAsType(source, R.id.media_play_layout_loding, "field 'mediaplayLayoutLoding'", ConstraintLayout.class);
    target.driveCl = Utils.findRequiredViewAsType(source, R.id.drive_cl, "field 'driveCl'", ConstraintLayout.class);
    target.driveTime = Utils.findRequiredViewAsType(source, R.id.drive_tv, "field 'driveTime'", TextView.class);
    target.mediaPlayLayoutSwitchChannel = Utils.findRequiredViewAsType(source, R.id.media_play_layout_switch_channel, "field 'mediaPlayLayoutSwitchChannel'", TextView.class);
    target.mediaplayLayoutRoot = Utils.findRequiredViewAsType(source, R.id.mediaplay_layout_root, "field 'mediaplayLayoutRoot'", ConstraintLayout.class);
    target.mediaPlayLayoutChildFl = Utils.findRequiredViewAsType(source, R.id.media_play_layout_child_fl, "field 'mediaPlayLayoutChildFl'", FrameLayout.class);
    target.mediaPlayLayoutScreenCaptureLayout = Utils.findRequiredViewAsType(source, R.id.media_play_layout_screen_capture_layout, "field 'mediaPlayLayoutScreenCaptureLayout'", ConstraintLayout.class);
    target.mediaPlayLayoutScreenCaptureLayoutImg = Utils.findRequiredViewAsType(source, R.id.media_play_layout_screen_capture_layout_img, "field 'mediaPlayLayoutScreenCaptureLayoutImg'", LinearLayout.class);
    target.mediaPlayLayoutScreenCaptureImg = Utils.findRequiredViewAsType(source, R.id.media_play_layout_screen_capture_img, "field 'mediaPlayLayoutScreenCaptureImg'", ImageView.class);
    target.mediaPlayLayoutScreenCaptureSend = Utils.findRequiredViewAsType(source, R.id.media_play_layout_screen_capture_send, "field 'mediaPlayLayoutScreenCaptureSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target reference first marks the binding as released, so any second call fails
    // with IllegalStateException instead of running again.
    MediaPlayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, which drops the fragment's references to
    // the old view tree; a newly bound view needs a matching line in both places.
    target.mediaplayLayoutTitle = null;
    target.mediaPlayLayoutFullScreen = null;
    target.mediaPlayLayoutNoWifiHint = null;
    target.mediaplayLayoutVideoLy = null;
    target.mediaplayLayoutLoding = null;
    target.driveCl = null;
    target.driveTime = null;
    target.mediaPlayLayoutSwitchChannel = null;
    target.mediaplayLayoutRoot = null;
    target.mediaPlayLayoutChildFl = null;
    target.mediaPlayLayoutScreenCaptureLayout = null;
    target.mediaPlayLayoutScreenCaptureLayoutImg = null;
    target.mediaPlayLayoutScreenCaptureImg = null;
    target.mediaPlayLayoutScreenCaptureSend = null;
  }
}
