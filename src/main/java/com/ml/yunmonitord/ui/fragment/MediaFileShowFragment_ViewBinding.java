/*
 * Connects a MediaFileShowFragment to the five views that show drives. The constructor copies each
 * view found by id in source into the fragment's fields, and unbind nulls them. Binding must
 * happen on the UI thread before the fragment touches any of these views.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

/**
 * Binds the media viewer's title, picture, video and arrows by id.
 */
public class MediaFileShowFragment_ViewBinding implements Unbinder {
  private MediaFileShowFragment target;

  @UiThread
  public MediaFileShowFragment_ViewBinding(MediaFileShowFragment target, View source) {
    this.target = target;

    target.mediaFileShowTitle = Utils.findRequiredViewAsType(source, R.id.media_file_show_title, "field 'mediaFileShowTitle'", TitleView.class);
    target.mediaFileShowImage = Utils.findRequiredViewAsType(source, R.id.media_file_show_image, "field 'mediaFileShowImage'", ImageView.class);
    // The fragment calls stopPlayback and setVideoPath on this field, so the layout must hold a
    // VideoView here; any other class makes this lookup throw.
    target.mediaFileShowVideo = Utils.findRequiredViewAsType(source, R.id.media_file_show_video, "field 'mediaFileShowVideo'", VideoView.class);
    target.mediaFileShowPrevious = Utils.findRequiredViewAsType(source, R.id.media_file_show_previous, "field 'mediaFileShowPrevious'", TextView.class);
    target.mediaFileShowNext = Utils.findRequiredViewAsType(source, R.id.media_file_show_next, "field 'mediaFileShowNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaFileShowFragment target = this.target;
    // The fragment reference is cleared before its fields, and a second unbind throws because
    // target is then null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaFileShowTitle = null;
    target.mediaFileShowImage = null;
    target.mediaFileShowVideo = null;
    target.mediaFileShowPrevious = null;
    target.mediaFileShowNext = null;
  }
}
