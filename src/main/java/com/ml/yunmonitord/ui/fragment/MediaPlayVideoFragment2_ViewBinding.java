/*
 * Attaches five views from MediaPlayVideoFragment2's inflated layout to its fields by resource ID,
 * and nulls them again on unbind. The constructor must receive the inflated root view, and unbind
 * may run only once per binding.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class MediaPlayVideoFragment2_ViewBinding implements Unbinder {
  private MediaPlayVideoFragment2 target;

  @UiThread
  public MediaPlayVideoFragment2_ViewBinding(MediaPlayVideoFragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the ID is absent from source or
    // the view has another type.
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.mediaplay_video_layout2_title, "field 'mTitleLayout'", LinearLayout.class);
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.mediaplay_video_layout2_back, "field 'mBackView'", ImageView.class);
    target.mCloudManageView = Utils.findRequiredViewAsType(source, R.id.mediaplay_video_layout2_cloud_manage, "field 'mCloudManageView'", ImageView.class);
    target.mLocalReplay = Utils.findRequiredViewAsType(source, R.id.mediaplay_video_layout2_local, "field 'mLocalReplay'", TextView.class);
    target.mCloudReplay = Utils.findRequiredViewAsType(source, R.id.mediaplay_video_layout2_cloud, "field 'mCloudReplay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPlayVideoFragment2 target = this.target;
    // A second unbind throws. Dropping target first means the binding keeps no reference to the
    // fragment after clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mBackView = null;
    target.mCloudManageView = null;
    target.mLocalReplay = null;
    target.mCloudReplay = null;
  }
}
