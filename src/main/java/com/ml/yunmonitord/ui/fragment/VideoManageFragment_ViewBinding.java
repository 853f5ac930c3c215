/*
 * Connects VideoManageFragment's view fields to the views of its inflated layout and releases them
 * again. The constructor looks up each id in source, casts the view to the field's type and
 * assigns it. unbind sets every field back to null and can succeed only once per binding.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class VideoManageFragment_ViewBinding implements Unbinder {
  private VideoManageFragment target;

  @UiThread
  public VideoManageFragment_ViewBinding(VideoManageFragment target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.video_manage_back, "field 'mBackView'", ImageView.class);
    target.mSaveView = Utils.findRequiredViewAsType(source, R.id.video_manage_save, "field 'mSaveView'", TextView.class);
    target.mRB1 = Utils.findRequiredViewAsType(source, R.id.video_manage_rb1, "field 'mRB1'", RadioButton.class);
    target.mRB2 = Utils.findRequiredViewAsType(source, R.id.video_manage_rb2, "field 'mRB2'", RadioButton.class);
    target.mAllTimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.video_manage_alltime_ly, "field 'mAllTimeLinearLayout'", LinearLayout.class);
    target.mStimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.video_manage_stime, "field 'mStimeLinearLayout'", LinearLayout.class);
    target.mEtimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.video_manage_etime, "field 'mEtimeLinearLayout'", LinearLayout.class);
    target.mStimeTextView = Utils.findRequiredViewAsType(source, R.id.video_manage_stime_tv, "field 'mStimeTextView'", TextView.class);
    target.mEtimeTextView = Utils.findRequiredViewAsType(source, R.id.video_manage_etime_tv, "field 'mEtimeTextView'", TextView.class);
    target.mSDstatsTextView = Utils.findRequiredViewAsType(source, R.id.video_manage_sd_stats, "field 'mSDstatsTextView'", TextView.class);
    target.mSDdayTextView = Utils.findRequiredViewAsType(source, R.id.video_manage_sd_day, "field 'mSDdayTextView'", TextView.class);
    target.mSDinfoTextView = Utils.findRequiredViewAsType(source, R.id.video_manage_sd_info, "field 'mSDinfoTextView'", TextView.class);
    target.mSDremainTextView = Utils.findRequiredViewAsType(source, R.id.video_manage_sd_remain, "field 'mSDremainTextView'", TextView.class);
    target.mSDformatTextView = Utils.findRequiredViewAsType(source, R.id.video_manage_sd_format, "field 'mSDformatTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoManageFragment target = this.target;
    // target is cleared before the fields, so a second unbind call finds null here and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views once the view is torn down,
    // so the fragment does not keep them alive.
    target.mBackView = null;
    target.mSaveView = null;
    target.mRB1 = null;
    target.mRB2 = null;
    target.mAllTimeLinearLayout = null;
    target.mStimeLinearLayout = null;
    target.mEtimeLinearLayout = null;
    target.mStimeTextView = null;
    target.mEtimeTextView = null;
    target.mSDstatsTextView = null;
    target.mSDdayTextView = null;
    target.mSDinfoTextView = null;
    target.mSDremainTextView = null;
    target.mSDformatTextView = null;
  }
}
