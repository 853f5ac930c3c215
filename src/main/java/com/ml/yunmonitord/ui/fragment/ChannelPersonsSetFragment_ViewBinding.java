/*
 * Connects the person-setting screen of ChannelPersonsSetFragment to its layout. The constructor
 * finds thirty-two views by their person_* ids in the given source view and stores each one in a
 * field of the fragment. unbind empties those same thirty-two fields and refuses to run twice. The
 * fragment's fields therefore hold views only between construction and unbind.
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.GridView4NoScroll;

public class ChannelPersonsSetFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. That null state is what marks the bindings
   * as cleared.
   */
  private ChannelPersonsSetFragment target;

  @UiThread
  public ChannelPersonsSetFragment_ViewBinding(ChannelPersonsSetFragment target, View source) {
    // The target is stored before any lookup, so a failed lookup partway leaves the earlier fields
    // of the fragment already assigned.
    this.target = target;

    // Each call fails if its id is absent from source or the found view is not of the given class.
    // The quoted string names the field in that failure.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.person_back, "field 'mBackView'", ImageView.class);
    target.mSaveTextView = Utils.findRequiredViewAsType(source, R.id.person_save, "field 'mSaveTextView'", TextView.class);
    target.mIsenableTextView = Utils.findRequiredViewAsType(source, R.id.person_enabletv, "field 'mIsenableTextView'", TextView.class);
    target.mEnableSwitch = Utils.findRequiredViewAsType(source, R.id.person_sw, "field 'mEnableSwitch'", Switch.class);
    target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.person_time, "field 'mTimeLayout'", LinearLayout.class);
    target.mZoneLayout = Utils.findRequiredViewAsType(source, R.id.person_zone, "field 'mZoneLayout'", LinearLayout.class);
    target.mLinkLayout = Utils.findRequiredViewAsType(source, R.id.person_link, "field 'mLinkLayout'", LinearLayout.class);
    target.mMinSizeEditText = Utils.findRequiredViewAsType(source, R.id.person_et, "field 'mMinSizeEditText'", EditText.class);
    // Looked up without a type check, so mCover1Layout receives whatever View carries
    // person_cover.
    target.mCover1Layout = Utils.findRequiredView(source, R.id.person_cover, "field 'mCover1Layout'");
    // mSeekBar and mProgressText come from separate ids, and this class does nothing to link them.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.person_sb, "field 'mSeekBar'", SeekBar.class);
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.person_progress, "field 'mProgressText'", TextView.class);
    target.mAlarmLayout = Utils.findRequiredViewAsType(source, R.id.person_alarm_ly, "field 'mAlarmLayout'", LinearLayout.class);
    target.mAlarmImageView = Utils.findRequiredViewAsType(source, R.id.person_alarm_iv, "field 'mAlarmImageView'", ImageView.class);
    target.mAlarmAllLayout = Utils.findRequiredViewAsType(source, R.id.person_alarm_all_ly, "field 'mAlarmAllLayout'", LinearLayout.class);
    target.mAlarmLayout1 = Utils.findRequiredViewAsType(source, R.id.person_alarm_ly1, "field 'mAlarmLayout1'", LinearLayout.class);
    target.mAlarmSwitch1 = Utils.findRequiredViewAsType(source, R.id.person_alarm_sw1, "field 'mAlarmSwitch1'", Switch.class);
    target.mAlarmLayout2 = Utils.findRequiredViewAsType(source, R.id.person_alarm_ly2, "field 'mAlarmLayout2'", LinearLayout.class);
    target.mAlarmTextView = Utils.findRequiredViewAsType(source, R.id.person_alarm_tv, "field 'mAlarmTextView'", TextView.class);
    target.mAlarmSeekBar = Utils.findRequiredViewAsType(source, R.id.person_alarm_sb, "field 'mAlarmSeekBar'", SeekBar.class);
    target.mAlarmLayout3 = Utils.findRequiredViewAsType(source, R.id.person_alarm_ly3, "field 'mAlarmLayout3'", LinearLayout.class);
    target.mAlarmSwitch2 = Utils.findRequiredViewAsType(source, R.id.person_alarm_sw2, "field 'mAlarmSwitch2'", Switch.class);
    target.mAlarmLayout4 = Utils.findRequiredViewAsType(source, R.id.person_alarm_ly4, "field 'mAlarmLayout4'", LinearLayout.class);
    // The grid is bound as the app's own GridView4NoScroll. The view with person_alarm_gv in the
    // layout must be of that type, or this lookup fails.
    target.mAlarmGridView = Utils.findRequiredViewAsType(source, R.id.person_alarm_gv, "field 'mAlarmGridView'", GridView4NoScroll.class);
    target.mAlarmLayout5 = Utils.findRequiredViewAsType(source, R.id.person_alarm_ly5, "field 'mAlarmLayout5'", LinearLayout.class);
    target.mAlarmSoundLayout = Utils.findRequiredViewAsType(source, R.id.person_alarm_sound_ly, "field 'mAlarmSoundLayout'", LinearLayout.class);
    target.mAlarmSoundTextView = Utils.findRequiredViewAsType(source, R.id.person_alarm_sound_tv, "field 'mAlarmSoundTextView'", TextView.class);
    target.mAlarmSwitch3 = Utils.findRequiredViewAsType(source, R.id.person_alarm_sw3, "field 'mAlarmSwitch3'", Switch.class);
    target.mAlarmLayout6 = Utils.findRequiredViewAsType(source, R.id.person_alarm_ly6, "field 'mAlarmLayout6'", LinearLayout.class);
    // The field named mAlarmSwitchLight4 is bound to id person_alarm_sw4. Field names and ids do
    // not always match, so search by id when editing the layout.
    target.mAlarmSwitchLight4 = Utils.findRequiredViewAsType(source, R.id.person_alarm_sw4, "field 'mAlarmSwitchLight4'", Switch.class);
    target.mSimiLayout = Utils.findRequiredViewAsType(source, R.id.person_simi_ly, "field 'mSimiLayout'", LinearLayout.class);
    target.mSimiImageView = Utils.findRequiredViewAsType(source, R.id.person_simi_iv, "field 'mSimiImageView'", ImageView.class);
    // Likewise, mSimiLayout1 is bound to person_simi_bar_ly.
    target.mSimiLayout1 = Utils.findRequiredViewAsType(source, R.id.person_simi_bar_ly, "field 'mSimiLayout1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelPersonsSetFragment target = this.target;
    // Guards against a double unbind, since the next line nulls target after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here every field set in the constructor is nulled in the same order. Code in the
    // fragment that reads these fields after unbind sees null.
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
    target.mAlarmLayout1 = null;
    target.mAlarmSwitch1 = null;
    target.mAlarmLayout2 = null;
    target.mAlarmTextView = null;
    target.mAlarmSeekBar = null;
    target.mAlarmLayout3 = null;
    target.mAlarmSwitch2 = null;
    target.mAlarmLayout4 = null;
    target.mAlarmGridView = null;
    target.mAlarmLayout5 = null;
    target.mAlarmSoundLayout = null;
    target.mAlarmSoundTextView = null;
    target.mAlarmSwitch3 = null;
    target.mAlarmLayout6 = null;
    target.mAlarmSwitchLight4 = null;
    target.mSimiLayout = null;
    target.mSimiImageView = null;
    // This is the last of the thirty-two. A field added to the constructor needs a matching line
    // here, or it keeps its view after unbind.
    target.mSimiLayout1 = null;
  }
}
