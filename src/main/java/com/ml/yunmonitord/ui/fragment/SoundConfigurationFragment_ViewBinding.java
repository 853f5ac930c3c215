/*
 * Binds the five views of the plain sound settings screen to SoundConfigurationFragment's fields:
 * the title bar, two seek bars and their percentage labels. unbind nulls them again.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class SoundConfigurationFragment_ViewBinding implements Unbinder {
  private SoundConfigurationFragment target;

  @UiThread
  public SoundConfigurationFragment_ViewBinding(SoundConfigurationFragment target, View source) {
    this.target = target;

    // A missing ID or a wrong view type throws here with the field name in the message. The layout
    // IDs and the fragment's @BindView fields must therefore stay in step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.microphoneVolumePro = Utils.findRequiredViewAsType(source, R.id.microphone_volume_pro, "field 'microphoneVolumePro'", SeekBar.class);
    target.speakerVolumePro = Utils.findRequiredViewAsType(source, R.id.speaker_volume_pro, "field 'speakerVolumePro'", SeekBar.class);
    target.microphoneVolumeTv = Utils.findRequiredViewAsType(source, R.id.microphone_volume_tv, "field 'microphoneVolumeTv'", TextView.class);
    target.speakerVolumeTv = Utils.findRequiredViewAsType(source, R.id.speaker_volume_tv, "field 'speakerVolumeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundConfigurationFragment target = this.target;
    // After the first unbind, target is null, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.microphoneVolumePro = null;
    target.speakerVolumePro = null;
    target.microphoneVolumeTv = null;
    target.speakerVolumeTv = null;
  }
}
