/*
 * Connects the zone screen's view fields to the views of its layout and later detaches them. The
 * constructor looks up each view in source by id and assigns it to the matching field, and unbind
 * sets target and then every field to null. Each id and type here must match the BindView
 * annotation on the field in AIZonesettingFragment, or the lookup fails when the view is created.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ml.yunmonitord.view.MyDrawView;
import com.ml.yunmonitord.view.PlayLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

/**
 * Holds the fragment from construction until unbind; null after that.
 */
public class AIZonesettingFragment_ViewBinding implements Unbinder {
  private AIZonesettingFragment target;

  @UiThread
  public AIZonesettingFragment_ViewBinding(AIZonesettingFragment target, View source) {
    this.target = target;
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.zonesetting_back, "field 'mBackView'", ImageView.class);
    target.mSaveTextView = Utils.findRequiredViewAsType(source, R.id.zonesetting_save, "field 'mSaveTextView'", TextView.class);
    // The PlayLayout bound here is the texture the fragment hands to VideoPlayHelper.
    target.mVideoPlayUtil = Utils.findRequiredViewAsType(source, R.id.zonesetting_view, "field 'mVideoPlayUtil'", PlayLayout.class);
    target.mMyDrawView = Utils.findRequiredViewAsType(source, R.id.zonesetting_drawview, "field 'mMyDrawView'", MyDrawView.class);
    target.mDetectLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting_ly1, "field 'mDetectLayout'", LinearLayout.class);
    target.mDetectTextView = Utils.findRequiredViewAsType(source, R.id.zonesetting_tv1, "field 'mDetectTextView'", TextView.class);
    target.mScaleEditText = Utils.findRequiredViewAsType(source, R.id.zonesetting_et1, "field 'mScaleEditText'", EditText.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.zonesetting_sb, "field 'mSeekBar'", SeekBar.class);
    target.mTargetTextView = Utils.findRequiredViewAsType(source, R.id.zonesetting_target_tv, "field 'mTargetTextView'", TextView.class);
    target.mDrawLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting_ly2, "field 'mDrawLayout'", RelativeLayout.class);
    target.mDrawTextView = Utils.findRequiredViewAsType(source, R.id.zonesetting_tv2, "field 'mDrawTextView'", TextView.class);
    target.mClearLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting_ly3, "field 'mClearLayout'", RelativeLayout.class);
    target.mCloseLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting_ly4, "field 'mCloseLayout'", RelativeLayout.class);
    target.mNotice1TextView = Utils.findRequiredViewAsType(source, R.id.zonesetting_notice1, "field 'mNotice1TextView'", TextView.class);
    target.mNotice2TextView = Utils.findRequiredViewAsType(source, R.id.zonesetting_notice2, "field 'mNotice2TextView'", TextView.class);
    target.mNotice3TextView = Utils.findRequiredViewAsType(source, R.id.zonesetting_notice3, "field 'mNotice3TextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIZonesettingFragment target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Nulling the fields lets the fragment's views be collected; code that runs after unbind must
    // not use them.
    target.mBackView = null;
    target.mSaveTextView = null;
    target.mVideoPlayUtil = null;
    target.mMyDrawView = null;
    target.mDetectLayout = null;
    target.mDetectTextView = null;
    target.mScaleEditText = null;
    target.mSeekBar = null;
    target.mTargetTextView = null;
    target.mDrawLayout = null;
    target.mDrawTextView = null;
    target.mClearLayout = null;
    target.mCloseLayout = null;
    target.mNotice1TextView = null;
    target.mNotice2TextView = null;
    target.mNotice3TextView = null;
  }
}
