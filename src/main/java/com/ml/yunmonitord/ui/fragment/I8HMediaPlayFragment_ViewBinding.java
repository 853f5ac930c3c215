/*
 * Fills the view fields of I8HMediaPlayFragment from its inflated layout. These are the video
 * container, the full-screen button, a child frame, the loading overlay with its progress bar and
 * text, the title bar, the switch-channel label and the screen-capture preview with its send
 * label. The fragment's fields are package-visible, so this class in the same package assigns them
 * directly. unbind nulls the same thirteen fields and may run only once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class I8HMediaPlayFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; its null state is what makes a second
   * unbind throw.
   */
  private I8HMediaPlayFragment target;

  @UiThread
  public I8HMediaPlayFragment_ViewBinding(I8HMediaPlayFragment target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of the wrong class, throws at once and
    // names the field.
    target.mediaplayLayoutVideoLy = Utils.findRequiredViewAsType(source, R.id.mediaplay_layout_video_ly, "field 'mediaplayLayoutVideoLy'", ConstraintLayout.class);
    target.mediaPlayLayoutFullScreen = Utils.findRequiredViewAsType(source, R.id.media_play_layout_full_screen, "field 'mediaPlayLayoutFullScreen'", ImageView.class);
    target.mediaPlayLayoutChildFl = Utils.findRequiredViewAsType(source, R.id.media_play_layout_child_fl, "field 'mediaPlayLayoutChildFl'", FrameLayout.class);
    target.mediaPlayLayoutLoding = Utils.findRequiredViewAsType(source, R.id.media_play_layout_loding, "field 'mediaPlayLayoutLoding'", ConstraintLayout.class);
    // TitleView is the app's own view class, so the type check passes only if the layout declares
    // that class, or a subclass, at this id.
    target.mediaplayLayoutTitle = Utils.findRequiredViewAsType(source, R.id.mediaplay_layout_title, "field 'mediaplayLayoutTitle'", TitleView.class);
    // progress and tv use the plain ids progress and tv. The lookup searches only inside source,
    // so the same ids in other layouts do not interfere.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.mediaplayLayoutRoot = Utils.findRequiredViewAsType(source, R.id.mediaplay_layout_root, "field 'mediaplayLayoutRoot'", ConstraintLayout.class);
    target.mediaPlayLayoutSwitchChannel = Utils.findRequiredViewAsType(source, R.id.media_play_layout_switch_channel, "field 'mediaPlayLayoutSwitchChannel'", TextView.class);
    target.mediaPlayLayoutScreenCaptureLayout = Utils.findRequiredViewAsType(source, R.id.media_play_layout_screen_capture_layout, "field 'mediaPlayLayoutScreenCaptureLayout'", ConstraintLayout.class);
    target.mediaPlayLayoutScreenCaptureLayoutImg = Utils.findRequiredViewAsType(source, R.id.media_play_layout_screen_capture_layout_img, "field 'mediaPlayLayoutScreenCaptureLayoutImg'", LinearLayout.class);
    target.mediaPlayLayoutScreenCaptureSend = Utils.findRequiredViewAsType(source, R.id.media_play_layout_screen_capture_send, "field 'mediaPlayLayoutScreenCaptureSend'", TextView.class);
    target.mediaPlayLayoutScreenCaptureImg = Utils.findRequiredViewAsType(source, R.id.media_play_layout_screen_capture_img, "field 'mediaPlayLayoutScreenCaptureImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    I8HMediaPlayFragment target = this.target;
    // Guard against clearing twice: the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same set as the constructor assigned them, so none is left
    // pointing at a discarded view.
    target.mediaplayLayoutVideoLy = null;
    target.mediaPlayLayoutFullScreen = null;
    target.mediaPlayLayoutChildFl = null;
    target.mediaPlayLayoutLoding = null;
    target.mediaplayLayoutTitle = null;
    target.progress = null;
    target.tv = null;
    target.mediaplayLayoutRoot = null;
    target.mediaPlayLayoutSwitchChannel = null;
    target.mediaPlayLayoutScreenCaptureLayout = null;
    target.mediaPlayLayoutScreenCaptureLayoutImg = null;
    target.mediaPlayLayoutScreenCaptureSend = null;
    target.mediaPlayLayoutScreenCaptureImg = null;
  }
}
