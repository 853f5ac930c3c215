/*
 * Connects a MediaPTZControlFragment to the views of its inflated layout. The constructor looks up
 * forty views by id under the given root view and stores each one in a field of the fragment, and
 * unbind later sets those same fields back to null. The two methods share only the target
 * reference, which is set on construction and cleared by unbind, so one instance binds once and
 * can be released once. Lookups go through ButterKnife's Utils, which raises an error naming the
 * field if a view is absent or of another type.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.itheima.wheelpicker.WheelPicker;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.RemoteControlView2;

/**
 * The fragment holds an instance of this class as the Unbinder that releases these bindings; the
 * constructor does all the binding, so creating an instance is the bind step.
 */
public class MediaPTZControlFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; it is non-null from construction until the first unbind call, and the
     * null value is what marks the bindings as cleared.
     */
    private MediaPTZControlFragment target;

    /**
     * Marked for the UI thread because it reads views from the hierarchy and writes them into the
     * fragment; source must be the root of the inflated layout, since every id below is searched
     * for within it.
     */
    @UiThread
    public MediaPTZControlFragment_ViewBinding(MediaPTZControlFragment target, View source) {
        // Stored before any lookup so that unbind can later find the fragment whose fields it must
        // clear.
        this.target = target;

        // Each findRequiredViewAsType call finds the view with the given id under source and casts
        // it to the class passed last; the quoted string only feeds the error message, so a
        // missing id or wrong view type fails here at bind time rather than later as a null or
        // cast error in the fragment.
        target.mediaPlayPtzControlLayoutPtzTv = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_ptz_tv, "field 'mediaPlayPtzControlLayoutPtzTv'", TextView.class);
        target.mediaPlayPtzControlLayoutPresetTv = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_preset_tv, "field 'mediaPlayPtzControlLayoutPresetTv'", TextView.class);
        target.mediaPlayPtzControlLayoutDiaphragmAdd = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_diaphragm_add, "field 'mediaPlayPtzControlLayoutDiaphragmAdd'", TextView.class);
        target.mediaPlayPtzControlLayoutDiaphragmRomve = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_diaphragm_romve, "field 'mediaPlayPtzControlLayoutDiaphragmRomve'", TextView.class);
        target.mediaPlayPtzControlLayoutFocusAdd = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_focus_add, "field 'mediaPlayPtzControlLayoutFocusAdd'", TextView.class);
        target.mediaPlayPtzControlLayoutFocusRomve = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_focus_romve, "field 'mediaPlayPtzControlLayoutFocusRomve'", TextView.class);
        target.mediaPlayPtzControlLayoutZoomAdd = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_zoom_add, "field 'mediaPlayPtzControlLayoutZoomAdd'", TextView.class);
        target.mediaPlayPtzControlLayoutZoomRomve = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_zoom_romve, "field 'mediaPlayPtzControlLayoutZoomRomve'", TextView.class);
        // Group is a ConstraintLayout helper that stands for a set of views by reference, so the
        // fragment can show or hide that whole set through this one field.
        target.mediaPlayPtzControlLayoutSetGroup = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_set_group, "field 'mediaPlayPtzControlLayoutSetGroup'", Group.class);
        target.mediaPlayPtzControlLayoutRoot2 = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_root2, "field 'mediaPlayPtzControlLayoutRoot2'", ConstraintLayout.class);
        target.mediaPlayPtzControlLayoutRoot = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_root, "field 'mediaPlayPtzControlLayoutRoot'", ConstraintLayout.class);
        // Custom control view from the app's own view package, bound as its own class so the
        // fragment can call its methods without casting.
        target.mediaPlayPtzControlLayoutRemotecontrolview = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_remotecontrolview, "field 'mediaPlayPtzControlLayoutRemotecontrolview'", RemoteControlView2.class);
        target.mediaPlayPtzControlLayoutZoomCl = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_zoom_cl, "field 'mediaPlayPtzControlLayoutZoomCl'", ConstraintLayout.class);
        target.mediaPlayPtzControlLayoutSpeedMin = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_speed_max, "field 'mediaPlayPtzControlLayoutSpeedMin'", TextView.class);
        target.mediaPlayPtzControlLayoutSpeedSeekbar = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_speed_seekbar, "field 'mediaPlayPtzControlLayoutSpeedSeekbar'", SeekBar.class);
        // The cruise images come in pairs, a plain image and an X image for each of the numbers
        // one to eight, and every one of the sixteen ids must exist in the layout or binding
        // fails.
        target.mediaPlayPtzControlLayoutCruiseImage1 = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image1, "field 'mediaPlayPtzControlLayoutCruiseImage1'", ImageView.class);
        target.mediaPlayPtzControlLayoutCruiseImage1X = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image1_x, "field 'mediaPlayPtzControlLayoutCruiseImage1X'", ImageView.class);
        target.mediaPlayPtzControlLayoutCruiseImage2 = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image2, "field 'mediaPlayPtzControlLayoutCruiseImage2'", ImageView.class);
        target.mediaPlayPtzControlLayoutCruiseImage2X = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image2_x, "field 'mediaPlayPtzControlLayoutCruiseImage2X'", ImageView.class);
        target.mediaPlayPtzControlLayoutCruiseImage3 = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image3, "field 'mediaPlayPtzControlLayoutCruiseImage3'", ImageView.class);
        target.mediaPlayPtzControlLayoutCruiseImage3X = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image3_x, "field 'mediaPlayPtzControlLayoutCruiseImage3X'", ImageView.class);
        target.mediaPlayPtzControlLayoutCruiseImage4 = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image4, "field 'mediaPlayPtzControlLayoutCruiseImage4'", ImageView.class);
        target.mediaPlayPtzControlLayoutCruiseImage4X = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image4_x, "field 'mediaPlayPtzControlLayoutCruiseImage4X'", ImageView.class);
        target.mediaPlayPtzControlLayoutCruiseImage5 = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image5, "field 'mediaPlayPtzControlLayoutCruiseImage5'", ImageView.class);
        target.mediaPlayPtzControlLayoutCruiseImage5X = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image5_x, "field 'mediaPlayPtzControlLayoutCruiseImage5X'", ImageView.class);
        target.mediaPlayPtzControlLayoutCruiseImage6 = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image6, "field 'mediaPlayPtzControlLayoutCruiseImage6'", ImageView.class);
        target.mediaPlayPtzControlLayoutCruiseImage6X = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image6_x, "field 'mediaPlayPtzControlLayoutCruiseImage6X'", ImageView.class);
        target.mediaPlayPtzControlLayoutCruiseImage7 = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image7, "field 'mediaPlayPtzControlLayoutCruiseImage7'", ImageView.class);
        target.mediaPlayPtzControlLayoutCruiseImage7X = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image7_x, "field 'mediaPlayPtzControlLayoutCruiseImage7X'", ImageView.class);
        target.mediaPlayPtzControlLayoutCruiseImage8 = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image8, "field 'mediaPlayPtzControlLayoutCruiseImage8'", ImageView.class);
        target.mediaPlayPtzControlLayoutCruiseImage8X = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image8_x, "field 'mediaPlayPtzControlLayoutCruiseImage8X'", ImageView.class);
        target.mediaPlayPtzControlLayoutCruiseXShow = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_x_show, "field 'mediaPlayPtzControlLayoutCruiseXShow'", ImageView.class);
        target.mediaPlayPtzControlLayoutCruiseUser = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_user, "field 'mediaPlayPtzControlLayoutCruiseUser'", ImageView.class);
        target.mediaPlayPtzControlLayoutCruiseImageGroup = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image_group, "field 'mediaPlayPtzControlLayoutCruiseImageGroup'", Group.class);
        target.mediaPlayPtzControlLayoutCruiseImageXGroup = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image_x_group, "field 'mediaPlayPtzControlLayoutCruiseImageXGroup'", Group.class);
        // From here the field names no longer follow the id names; the message string carries the
        // fragment field name, not the id, so an error points to the fragment field.
        target.mYZDLinearLayout = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_yzd_ly, "field 'mYZDLinearLayout'", LinearLayout.class);
        target.mYZDSetTextView = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_yzd_set, "field 'mYZDSetTextView'", TextView.class);
        target.mYZDCallTextView = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_yzd_call, "field 'mYZDCallTextView'", TextView.class);
        target.mYZDDeleteTextView = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_yzd_delete, "field 'mYZDDeleteTextView'", TextView.class);
        // WheelPicker comes from a third-party library but is looked up like the platform views,
        // with the cast checked against that class.
        target.mYZDWheelPicker = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_wp, "field 'mYZDWheelPicker'", WheelPicker.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared first while the fragment stays reachable
        // for the nulling below.
        MediaPTZControlFragment target = this.target;
        // A second call finds null here and throws, so each binding may be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this object no longer holds the fragment and any later
        // unbind is caught by the check above.
        this.target = null;

        // Nulls every field the constructor set, in the same order, so the fragment keeps no
        // references to views of a discarded layout; a field added to the constructor needs a
        // matching line here.
        target.mediaPlayPtzControlLayoutPtzTv = null;
        target.mediaPlayPtzControlLayoutPresetTv = null;
        target.mediaPlayPtzControlLayoutDiaphragmAdd = null;
        target.mediaPlayPtzControlLayoutDiaphragmRomve = null;
        target.mediaPlayPtzControlLayoutFocusAdd = null;
        target.mediaPlayPtzControlLayoutFocusRomve = null;
        target.mediaPlayPtzControlLayoutZoomAdd = null;
        target.mediaPlayPtzControlLayoutZoomRomve = null;
        target.mediaPlayPtzControlLayoutSetGroup = null;
        target.mediaPlayPtzControlLayoutRoot2 = null;
        target.mediaPlayPtzControlLayoutRoot = null;
        target.mediaPlayPtzControlLayoutRemotecontrolview = null;
        target.mediaPlayPtzControlLayoutZoomCl = null;
        target.mediaPlayPtzControlLayoutSpeedMin = null;
        target.mediaPlayPtzControlLayoutSpeedSeekbar = null;
        target.mediaPlayPtzControlLayoutCruiseImage1 = null;
        target.mediaPlayPtzControlLayoutCruiseImage1X = null;
        target.mediaPlayPtzControlLayoutCruiseImage2 = null;
        target.mediaPlayPtzControlLayoutCruiseImage2X = null;
        target.mediaPlayPtzControlLayoutCruiseImage3 = null;
        target.mediaPlayPtzControlLayoutCruiseImage3X = null;
        target.mediaPlayPtzControlLayoutCruiseImage4 = null;
        target.mediaPlayPtzControlLayoutCruiseImage4X = null;
        target.mediaPlayPtzControlLayoutCruiseImage5 = null;
        target.mediaPlayPtzControlLayoutCruiseImage5X = null;
        target.mediaPlayPtzControlLayoutCruiseImage6 = null;
        target.mediaPlayPtzControlLayoutCruiseImage6X = null;
        target.mediaPlayPtzControlLayoutCruiseImage7 = null;
        target.mediaPlayPtzControlLayoutCruiseImage7X = null;
        target.mediaPlayPtzControlLayoutCruiseImage8 = null;
        target.mediaPlayPtzControlLayoutCruiseImage8X = null;
        target.mediaPlayPtzControlLayoutCruiseXShow = null;
        target.mediaPlayPtzControlLayoutCruiseUser = null;
        target.mediaPlayPtzControlLayoutCruiseImageGroup = null;
        target.mediaPlayPtzControlLayoutCruiseImageXGroup = null;
        target.mYZDLinearLayout = null;
        target.mYZDSetTextView = null;
        target.mYZDCallTextView = null;
        target.mYZDDeleteTextView = null;
        // Last of the forty fields; after this all of the fragment's bound view fields are null
        // and must not be used until a new binding is made.
        target.mYZDWheelPicker = null;
    }
}
