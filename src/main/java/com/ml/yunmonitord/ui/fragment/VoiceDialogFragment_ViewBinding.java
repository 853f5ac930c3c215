/*
 * Binds the dialog's alarm list view into the fragment's mListView and clears it on unbind; a
 * second unbind throws because the target reference is already null.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class VoiceDialogFragment_ViewBinding implements Unbinder {
  private VoiceDialogFragment target;

  @UiThread
  public VoiceDialogFragment_ViewBinding(VoiceDialogFragment target, View source) {
    this.target = target;
    // Throws with a message naming mListView if dialog_voice_alarm_lv is missing from source or is
    // not a ListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.dialog_voice_alarm_lv, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mListView = null;
  }
}
