/*
 * Connects a MediaPlayPictureFlipFragment to its two containers and four mode buttons, found by id
 * in the inflated layout. The constructor stores each view in a fragment field. unbind drops the
 * fragment and nulls all six fields, and it may run only once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class MediaPlayPictureFlipFragment_ViewBinding implements Unbinder {
  private MediaPlayPictureFlipFragment target;

  @UiThread
  public MediaPlayPictureFlipFragment_ViewBinding(MediaPlayPictureFlipFragment target, View source) {
    this.target = target;
    target.mediaPlayPicFlipLayoutRoot = Utils.findRequiredViewAsType(source, R.id.media_play_pic_flip_layout_root, "field 'mediaPlayPicFlipLayoutRoot'", ConstraintLayout.class);
    target.mediaPlayPicFlipLayoutRoot2 = Utils.findRequiredViewAsType(source, R.id.media_play_pic_flip_layout_root2, "field 'mediaPlayPicFlipLayoutRoot2'", ConstraintLayout.class);
    // The button ids use the media_play_layout_item prefix while the fields use PicFlip names. The
    // buttons none, horizontal, vertical and 180 must stay aligned with the modes 0 to 3 that the
    // fragment assigns to them.
    target.mediaPlayPicFlipLayoutNone = Utils.findRequiredViewAsType(source, R.id.media_play_layout_item_none, "field 'mediaPlayPicFlipLayoutNone'", TextView.class);
    target.mediaPlayPicFlipLayoutHorizontal = Utils.findRequiredViewAsType(source, R.id.media_play_layout_item_horizontal, "field 'mediaPlayPicFlipLayoutHorizontal'", TextView.class);
    target.mediaPlayPicFlipLayoutVertical = Utils.findRequiredViewAsType(source, R.id.media_play_layout_item_vertical, "field 'mediaPlayPicFlipLayoutVertical'", TextView.class);
    target.mediaPlayPicFlipLayout180 = Utils.findRequiredViewAsType(source, R.id.media_play_layout_item_180, "field 'mediaPlayPicFlipLayout180'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPlayPictureFlipFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mediaPlayPicFlipLayoutRoot = null;
    target.mediaPlayPicFlipLayoutRoot2 = null;
    target.mediaPlayPicFlipLayoutNone = null;
    target.mediaPlayPicFlipLayoutHorizontal = null;
    target.mediaPlayPicFlipLayoutVertical = null;
    target.mediaPlayPicFlipLayout180 = null;
  }
}
