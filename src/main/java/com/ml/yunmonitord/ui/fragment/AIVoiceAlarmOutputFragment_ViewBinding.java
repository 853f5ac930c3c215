/*
 * Connects AIVoiceAlarmOutputFragment's nine view fields to its inflated layout. The constructor
 * looks up each id under source, casts the view and stores it; unbind nulls every field and the
 * fragment reference. These assignments replace the fragment's own lookups for its annotated
 * fields, so the fragment may use the views only between construction and unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class AIVoiceAlarmOutputFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment. Once it is null, the binding is spent.
   */
  private AIVoiceAlarmOutputFragment target;

  @UiThread
  public AIVoiceAlarmOutputFragment_ViewBinding(AIVoiceAlarmOutputFragment target, View source) {
    this.target = target;
    // Each lookup is required. A missing id, or a view of a class other than the one named here,
    // throws and stops the binding partway.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.voice_alarm_back, "field 'mBackView'", ImageView.class);
    target.mSaveTextView = Utils.findRequiredViewAsType(source, R.id.voice_alarm_save, "field 'mSaveTextView'", TextView.class);
    target.mVoiceLinearLayout = Utils.findRequiredViewAsType(source, R.id.voice_alarm_ly1, "field 'mVoiceLinearLayout'", LinearLayout.class);
    target.mTimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.voice_alarm_ly2, "field 'mTimeLinearLayout'", LinearLayout.class);
    target.mAlarmLinearLayout = Utils.findRequiredViewAsType(source, R.id.voice_alarm_ly3, "field 'mAlarmLinearLayout'", LinearLayout.class);
    target.mAlarm2LinearLayout = Utils.findRequiredViewAsType(source, R.id.voice_alarm_ly4, "field 'mAlarm2LinearLayout'", LinearLayout.class);
    target.mVoiceTextView = Utils.findRequiredViewAsType(source, R.id.voice_alarm_tv, "field 'mVoiceTextView'", TextView.class);
    // mListView must be a ListView, since the fragment sets its adapter on it.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.voice_alarm_lv, "field 'mListView'", ListView.class);
    target.mImgView = Utils.findRequiredViewAsType(source, R.id.voice_alarm_img, "field 'mImgView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIVoiceAlarmOutputFragment target = this.target;
    // Calling unbind twice throws IllegalStateException because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Every field assigned in the constructor is nulled here. A new field needs a line in both
    // places.
    target.mBackView = null;
    target.mSaveTextView = null;
    target.mVoiceLinearLayout = null;
    target.mTimeLinearLayout = null;
    target.mAlarmLinearLayout = null;
    target.mAlarm2LinearLayout = null;
    target.mVoiceTextView = null;
    target.mListView = null;
    target.mImgView = null;
  }
}
