/*
 * Looks up the NVR sound settings screen's views in the inflated layout and stores them in the
 * fragment's fields: two volume seek bars, their labels, the title bar and the channel row with
 * its text. unbind clears those fields again. The constructor must run on the UI thread after the
 * layout exists, and unbind may be called only once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class SoundConfiguration4NVRFragment_ViewBinding implements Unbinder {
  private SoundConfiguration4NVRFragment target;

  @UiThread
  public SoundConfiguration4NVRFragment_ViewBinding(SoundConfiguration4NVRFragment target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name in the message if the ID is missing or the view has
    // another type. A layout change therefore fails here rather than as a later null field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.microphoneVolumePro = Utils.findRequiredViewAsType(source, R.id.microphone_volume_pro, "field 'microphoneVolumePro'", SeekBar.class);
    target.speakerVolumePro = Utils.findRequiredViewAsType(source, R.id.speaker_volume_pro, "field 'speakerVolumePro'", SeekBar.class);
    target.microphoneVolumeTv = Utils.findRequiredViewAsType(source, R.id.microphone_volume_tv, "field 'microphoneVolumeTv'", TextView.class);
    target.speakerVolumeTv = Utils.findRequiredViewAsType(source, R.id.speaker_volume_tv, "field 'speakerVolumeTv'", TextView.class);
    target.mCHLayout = Utils.findRequiredViewAsType(source, R.id.ch_ly, "field 'mCHLayout'", LinearLayout.class);
    target.mCHTextView = Utils.findRequiredViewAsType(source, R.id.nvr_ch, "field 'mCHTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundConfiguration4NVRFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of touching the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.microphoneVolumePro = null;
    target.speakerVolumePro = null;
    target.microphoneVolumeTv = null;
    target.speakerVolumeTv = null;
    target.mCHLayout = null;
    target.mCHTextView = null;
  }
}
