/*
 * Connects a MotionDetectionFragment to the views of its inflated layout, then later releases
 * them. The constructor looks up each required child of a given root view by resource id, checks
 * its type and stores it in the matching field on the fragment, so the fragment can use those
 * fields directly afterwards. unbind() reverses this by nulling the same fields and this object's
 * own target. Construction must come first, and unbind() may succeed only once per instance; a
 * second call throws.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.BGNet;
import com.ml.yunmonitord.view.TitleView;

/**
 * Implements the ButterKnife Unbinder contract. The fragment's view fields are written directly
 * from here, so they cannot be private and must stay reachable from this package. Every field
 * added to the constructor's lookups also needs a matching null assignment in unbind(), or that
 * view reference will outlive the binding.
 */
public class MotionDetectionFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment from construction until unbind(); null means the bindings have been
   * cleared, and unbind() uses that to refuse a second call.
   */
  private MotionDetectionFragment target;

  /**
   * Marked for the main thread because it reads the view hierarchy. The source view is the root
   * searched for every id below; it is usually the layout the fragment inflated. A missing id or a
   * view of the wrong class makes a lookup throw, which aborts construction. Fields assigned
   * before the failing lookup stay set on the fragment.
   */
  @UiThread
  public MotionDetectionFragment_ViewBinding(MotionDetectionFragment target, View source) {
    // Stored before any lookup, so even a constructor that throws partway has already recorded the
    // target.
    this.target = target;

    // Each findRequiredViewAsType call finds the view with the given id under source and casts it
    // to the class named last. If the view is absent or of another type, it throws an
    // IllegalStateException whose message includes the quoted field description. Every lookup in
    // this constructor is required, so there are no optional views here.
    target.mBgnet = Utils.findRequiredViewAsType(source, R.id.bgnet, "field 'mBgnet'", BGNet.class);
    // The title bar view and the video area container are bound next; they sit outside the
    // settings rows that follow.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.mediaplayLayoutVideoLy = Utils.findRequiredViewAsType(source, R.id.mediaplay_layout_video_ly, "field 'mediaplayLayoutVideoLy'", ConstraintLayout.class);
    // The next eleven lookups bind the settings rows: the enable switch, then the rows for week,
    // voice alarm, video, light and sensitivity. Each setting pairs a container ConstraintLayout
    // with either a Switch or a right-hand TextView inside it. The fields keep their declared
    // names even where the capitalisation or the id differs, as with VideoSw or lightAlarmSw bound
    // from light_sw.
    target.mStartUsingSw = Utils.findRequiredViewAsType(source, R.id.start_using_sw, "field 'mStartUsingSw'", Switch.class);
    target.channelVideoSetLayoutWeekTvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_week_tv_right, "field 'channelVideoSetLayoutWeekTvRight'", TextView.class);
    target.channelVideoSetLayoutWeekCl = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_week_cl, "field 'channelVideoSetLayoutWeekCl'", ConstraintLayout.class);
    target.voiceAlarmRight = Utils.findRequiredViewAsType(source, R.id.voice_alarm_right, "field 'voiceAlarmRight'", TextView.class);
    target.voiceAlarmCl = Utils.findRequiredViewAsType(source, R.id.voice_alarm_cl, "field 'voiceAlarmCl'", ConstraintLayout.class);
    target.VideoSw = Utils.findRequiredViewAsType(source, R.id.video_sw, "field 'VideoSw'", Switch.class);
    target.VideoCl = Utils.findRequiredViewAsType(source, R.id.video_cl, "field 'VideoCl'", ConstraintLayout.class);
    target.lightAlarmSw = Utils.findRequiredViewAsType(source, R.id.light_sw, "field 'lightAlarmSw'", Switch.class);
    target.lightAlarmCl = Utils.findRequiredViewAsType(source, R.id.light_cl, "field 'lightAlarmCl'", ConstraintLayout.class);
    target.mSensitivityTvRight = Utils.findRequiredViewAsType(source, R.id.sensitivity_tv_right, "field 'mSensitivityTvRight'", TextView.class);
    target.mSensitivityCl = Utils.findRequiredViewAsType(source, R.id.sensitivity_cl, "field 'mSensitivityCl'", ConstraintLayout.class);
    // Time slot 1 starts here. Each slot takes five lookups in a fixed order: the start value
    // text, the start row, the end value text, the end row, and then a Group. The same pattern
    // repeats for slots 1 through 8, with only the digit in the id and field name changing, giving
    // 40 lookups in all.
    target.channelVideoSetLayoutTimeQuantumClStart1TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start1_tv_right, "field 'channelVideoSetLayoutTimeQuantumClStart1TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClStart1 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start1, "field 'channelVideoSetLayoutTimeQuantumClStart1'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClEnd1TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end1_tv_right, "field 'channelVideoSetLayoutTimeQuantumClEnd1TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClEnd1 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end1, "field 'channelVideoSetLayoutTimeQuantumClEnd1'", ConstraintLayout.class);
    // A ConstraintLayout Group references other views by id, so one visibility change on it
    // applies to all of them at once. Each slot has its own Group field.
    target.channelVideoSetLayoutTimeQuantumCl1 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_1, "field 'channelVideoSetLayoutTimeQuantumCl1'", Group.class);
    // Slot 2 follows the same five-lookup order as slot 1.
    target.channelVideoSetLayoutTimeQuantumClStart2TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start2_tv_right, "field 'channelVideoSetLayoutTimeQuantumClStart2TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClStart2 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start2, "field 'channelVideoSetLayoutTimeQuantumClStart2'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClEnd2TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end2_tv_right, "field 'channelVideoSetLayoutTimeQuantumClEnd2TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClEnd2 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end2, "field 'channelVideoSetLayoutTimeQuantumClEnd2'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumCl2 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_2, "field 'channelVideoSetLayoutTimeQuantumCl2'", Group.class);
    target.channelVideoSetLayoutTimeQuantumClStart3TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start3_tv_right, "field 'channelVideoSetLayoutTimeQuantumClStart3TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClStart3 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start3, "field 'channelVideoSetLayoutTimeQuantumClStart3'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClEnd3TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end3_tv_right, "field 'channelVideoSetLayoutTimeQuantumClEnd3TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClEnd3 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end3, "field 'channelVideoSetLayoutTimeQuantumClEnd3'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumCl3 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_3, "field 'channelVideoSetLayoutTimeQuantumCl3'", Group.class);
    // Slots 4 to 7 repeat the same pattern. Adding a slot means adding five lookups here and five
    // matching nulls in unbind().
    target.channelVideoSetLayoutTimeQuantumClStart4TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start4_tv_right, "field 'channelVideoSetLayoutTimeQuantumClStart4TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClStart4 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start4, "field 'channelVideoSetLayoutTimeQuantumClStart4'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClEnd4TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end4_tv_right, "field 'channelVideoSetLayoutTimeQuantumClEnd4TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClEnd4 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end4, "field 'channelVideoSetLayoutTimeQuantumClEnd4'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumCl4 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_4, "field 'channelVideoSetLayoutTimeQuantumCl4'", Group.class);
    target.channelVideoSetLayoutTimeQuantumClStart5TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start5_tv_right, "field 'channelVideoSetLayoutTimeQuantumClStart5TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClStart5 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start5, "field 'channelVideoSetLayoutTimeQuantumClStart5'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClEnd5TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end5_tv_right, "field 'channelVideoSetLayoutTimeQuantumClEnd5TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClEnd5 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end5, "field 'channelVideoSetLayoutTimeQuantumClEnd5'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumCl5 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_5, "field 'channelVideoSetLayoutTimeQuantumCl5'", Group.class);
    target.channelVideoSetLayoutTimeQuantumClStart6TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start6_tv_right, "field 'channelVideoSetLayoutTimeQuantumClStart6TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClStart6 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start6, "field 'channelVideoSetLayoutTimeQuantumClStart6'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClEnd6TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end6_tv_right, "field 'channelVideoSetLayoutTimeQuantumClEnd6TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClEnd6 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end6, "field 'channelVideoSetLayoutTimeQuantumClEnd6'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumCl6 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_6, "field 'channelVideoSetLayoutTimeQuantumCl6'", Group.class);
    target.channelVideoSetLayoutTimeQuantumClStart7TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start7_tv_right, "field 'channelVideoSetLayoutTimeQuantumClStart7TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClStart7 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start7, "field 'channelVideoSetLayoutTimeQuantumClStart7'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClEnd7TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end7_tv_right, "field 'channelVideoSetLayoutTimeQuantumClEnd7TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClEnd7 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end7, "field 'channelVideoSetLayoutTimeQuantumClEnd7'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumCl7 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_7, "field 'channelVideoSetLayoutTimeQuantumCl7'", Group.class);
    // Slot 8 is the last; there are no lookups for a ninth slot.
    target.channelVideoSetLayoutTimeQuantumClStart8TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start8_tv_right, "field 'channelVideoSetLayoutTimeQuantumClStart8TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClStart8 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start8, "field 'channelVideoSetLayoutTimeQuantumClStart8'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClEnd8TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end8_tv_right, "field 'channelVideoSetLayoutTimeQuantumClEnd8TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClEnd8 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end8, "field 'channelVideoSetLayoutTimeQuantumClEnd8'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumCl8 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_8, "field 'channelVideoSetLayoutTimeQuantumCl8'", Group.class);
    // These two RelativeLayout rows are bound as add and remove controls for the slots. No click
    // listener is attached in this class, so any handling is set up on the fragment side.
    target.channelVideoSetLayoutAddTimeQuantum = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_add_time_quantum, "field 'channelVideoSetLayoutAddTimeQuantum'", RelativeLayout.class);
    target.channelVideoSetLayoutRemoveTimeQuantum = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_remove_time_quantum, "field 'channelVideoSetLayoutRemoveTimeQuantum'", RelativeLayout.class);
  }

  /**
   * Annotated CallSuper, so any subclass that overrides this method must call it, or the fields
   * above would stay bound. After it returns, the fragment's view fields are all null and any
   * access to them will fail.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first, so the field itself can be cleared before the fragment's own fields
    // are nulled.
    MotionDetectionFragment target = this.target;
    // The guard makes a second unbind() on the same instance throw instead of doing nothing.
    // Callers must track whether they have already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before the view fields means the instance is marked as unbound even before the
    // nulling below finishes.
    this.target = null;

    // Nulls the fields in the same order the constructor assigned them, so the two lists are easy
    // to compare. After this, the fragment no longer holds views from a layout it has discarded.
    target.mBgnet = null;
    target.title = null;
    target.mediaplayLayoutVideoLy = null;
    target.mStartUsingSw = null;
    target.channelVideoSetLayoutWeekTvRight = null;
    target.channelVideoSetLayoutWeekCl = null;
    target.voiceAlarmRight = null;
    target.voiceAlarmCl = null;
    target.VideoSw = null;
    target.VideoCl = null;
    target.lightAlarmSw = null;
    target.lightAlarmCl = null;
    target.mSensitivityTvRight = null;
    target.mSensitivityCl = null;
    // Clears the eight time slots, five fields per slot, mirroring the constructor. Any slot field
    // added there must be nulled here as well.
    target.channelVideoSetLayoutTimeQuantumClStart1TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClStart1 = null;
    target.channelVideoSetLayoutTimeQuantumClEnd1TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClEnd1 = null;
    target.channelVideoSetLayoutTimeQuantumCl1 = null;
    target.channelVideoSetLayoutTimeQuantumClStart2TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClStart2 = null;
    target.channelVideoSetLayoutTimeQuantumClEnd2TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClEnd2 = null;
    target.channelVideoSetLayoutTimeQuantumCl2 = null;
    target.channelVideoSetLayoutTimeQuantumClStart3TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClStart3 = null;
    target.channelVideoSetLayoutTimeQuantumClEnd3TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClEnd3 = null;
    target.channelVideoSetLayoutTimeQuantumCl3 = null;
    target.channelVideoSetLayoutTimeQuantumClStart4TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClStart4 = null;
    target.channelVideoSetLayoutTimeQuantumClEnd4TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClEnd4 = null;
    target.channelVideoSetLayoutTimeQuantumCl4 = null;
    target.channelVideoSetLayoutTimeQuantumClStart5TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClStart5 = null;
    target.channelVideoSetLayoutTimeQuantumClEnd5TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClEnd5 = null;
    target.channelVideoSetLayoutTimeQuantumCl5 = null;
    target.channelVideoSetLayoutTimeQuantumClStart6TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClStart6 = null;
    target.channelVideoSetLayoutTimeQuantumClEnd6TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClEnd6 = null;
    target.channelVideoSetLayoutTimeQuantumCl6 = null;
    target.channelVideoSetLayoutTimeQuantumClStart7TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClStart7 = null;
    target.channelVideoSetLayoutTimeQuantumClEnd7TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClEnd7 = null;
    target.channelVideoSetLayoutTimeQuantumCl7 = null;
    target.channelVideoSetLayoutTimeQuantumClStart8TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClStart8 = null;
    target.channelVideoSetLayoutTimeQuantumClEnd8TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClEnd8 = null;
    target.channelVideoSetLayoutTimeQuantumCl8 = null;
    // The add and remove rows are cleared last, matching their position at the end of the
    // constructor.
    target.channelVideoSetLayoutAddTimeQuantum = null;
    // This is the final field. Once it is null, every reference this binding set is gone, and the
    // Unbinder can be dropped.
    target.channelVideoSetLayoutRemoveTimeQuantum = null;
  }
}
