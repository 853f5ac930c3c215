/*
 * Binds the person settings layout's views to the fields of AIPersonSet4NVRFragment, and releases
 * them, in the ButterKnife manner. The constructor runs once per inflated view and looks up each
 * id in source, checking its type. unbind clears the binder's target and then nulls every field,
 * so no view is kept after the fragment's view is destroyed. initCreat uses mLinkLayout and
 * mCHLayout directly, so they must be bound by the time it runs.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import com.ml.yunmonitord.view.GridView4NoScroll;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class AIPersonSet4NVRFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared on unbind; it is the binder's only state.
   */
  private AIPersonSet4NVRFragment target;

  @UiThread
  public AIPersonSet4NVRFragment_ViewBinding(AIPersonSet4NVRFragment target, View source) {
    this.target = target;
    // If an id is missing or its view has another type, findRequiredViewAsType throws
    // IllegalStateException naming the field. Layout edits therefore fail here.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.person_back, "field 'mBackView'", ImageView.class);
    target.mSaveTextView = Utils.findRequiredViewAsType(source, R.id.person_save, "field 'mSaveTextView'", TextView.class);
    target.mIsenableTextView = Utils.findRequiredViewAsType(source, R.id.person_enabletv, "field 'mIsenableTextView'", TextView.class);
    target.mEnableSwitch = Utils.findRequiredViewAsType(source, R.id.person_sw, "field 'mEnableSwitch'", Switch.class);
    target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.person_time, "field 'mTimeLayout'", LinearLayout.class);
    target.mZoneLayout = Utils.findRequiredViewAsType(source, R.id.person_zone, "field 'mZoneLayout'", LinearLayout.class);
    // The link row and the size entry are fields this fragment declares itself, as are mCHLayout
    // and mCHTextView below.
    target.mLinkLayout = Utils.findRequiredViewAsType(source, R.id.person_link, "field 'mLinkLayout'", LinearLayout.class);
    target.mMinSizeEditText = Utils.findRequiredViewAsType(source, R.id.person_et, "field 'mMinSizeEditText'", EditText.class);
    // Bound as a plain View without a cast, so the id may sit on any widget.
    target.mCover1Layout = Utils.findRequiredView(source, R.id.person_cover, "field 'mCover1Layout'");
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.person_sb, "field 'mSeekBar'", SeekBar.class);
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.person_progress, "field 'mProgressText'", TextView.class);
    target.mAlarmLayout = Utils.findRequiredViewAsType(source, R.id.person_alarm_ly, "field 'mAlarmLayout'", LinearLayout.class);
    target.mAlarmImageView = Utils.findRequiredViewAsType(source, R.id.person_alarm_iv, "field 'mAlarmImageView'", ImageView.class);
    target.mAlarmAllLayout = Utils.findRequiredViewAsType(source, R.id.person_alarm_all_ly, "field 'mAlarmAllLayout'", LinearLayout.class);
    target.mAlarmTextView = Utils.findRequiredViewAsType(source, R.id.person_alarm_tv, "field 'mAlarmTextView'", TextView.class);
    target.mAlarmSeekBar = Utils.findRequiredViewAsType(source, R.id.person_alarm_sb, "field 'mAlarmSeekBar'", SeekBar.class);
    target.mAlarmSwitch2 = Utils.findRequiredViewAsType(source, R.id.person_alarm_sw2, "field 'mAlarmSwitch2'", Switch.class);
    target.mAlarmLayout4 = Utils.findRequiredViewAsType(source, R.id.person_alarm_ly4, "field 'mAlarmLayout4'", LinearLayout.class);
    target.mAlarmGridView = Utils.findRequiredViewAsType(source, R.id.person_alarm_gv, "field 'mAlarmGridView'", GridView4NoScroll.class);
    target.mAlarmSoundLayout = Utils.findRequiredViewAsType(source, R.id.person_alarm_sound_ly, "field 'mAlarmSoundLayout'", LinearLayout.class);
    target.mAlarmSoundTextView = Utils.findRequiredViewAsType(source, R.id.person_alarm_sound_tv, "field 'mAlarmSoundTextView'", TextView.class);
    target.mAlarmSwitch3 = Utils.findRequiredViewAsType(source, R.id.person_alarm_sw3, "field 'mAlarmSwitch3'", Switch.class);
    target.mAlarmSwitchLight4 = Utils.findRequiredViewAsType(source, R.id.person_alarm_sw4, "field 'mAlarmSwitchLight4'", Switch.class);
    target.mSimiLayout = Utils.findRequiredViewAsType(source, R.id.person_simi_ly, "field 'mSimiLayout'", LinearLayout.class);
    target.mSimiImageView = Utils.findRequiredViewAsType(source, R.id.person_simi_iv, "field 'mSimiImageView'", ImageView.class);
    target.mSimiLayout1 = Utils.findRequiredViewAsType(source, R.id.person_simi_bar_ly, "field 'mSimiLayout1'", LinearLayout.class);
    // The channel row, which initCreat makes visible and clickable, and the label that loadChannel
    // writes the channel name into.
    target.mCHLayout = Utils.findRequiredViewAsType(source, R.id.person_ch_ly, "field 'mCHLayout'", LinearLayout.class);
    target.mCHTextView = Utils.findRequiredViewAsType(source, R.id.person_ch, "field 'mCHTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIPersonSet4NVRFragment target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first, so the binder itself keeps no reference to the fragment.
    this.target = null;
    target.mBackView = null;
    target.mSaveTextView = null;
    target.mIsenableTextView = null;
    target.mEnableSwitch = null;
    target.mTimeLayout = null;
    target.mZoneLayout = null;
    target.mLinkLayout = null;
    target.mMinSizeEditText = null;
    target.mCover1Layout = null;
    target.mSeekBar = null;
    target.mProgressText = null;
    target.mAlarmLayout = null;
    target.mAlarmImageView = null;
    target.mAlarmAllLayout = null;
    target.mAlarmTextView = null;
    target.mAlarmSeekBar = null;
    target.mAlarmSwitch2 = null;
    target.mAlarmLayout4 = null;
    target.mAlarmGridView = null;
    target.mAlarmSoundLayout = null;
    target.mAlarmSoundTextView = null;
    target.mAlarmSwitch3 = null;
    target.mAlarmSwitchLight4 = null;
    target.mSimiLayout = null;
    target.mSimiImageView = null;
    target.mSimiLayout1 = null;
    target.mCHLayout = null;
    // This list mirrors the constructor. A field bound there but not nulled here keeps its view
    // reachable.
    target.mCHTextView = null;
  }
}
