/*
 * Binds the fragment's seven annotated view fields to the views with those ids in the inflated
 * layout, and clears the fields again on unbind. findRequiredViewAsType throws when a view is
 * missing or has another type, so the layout must keep all seven ids with these widget classes.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class AIVoiceRecord4DirectAIFragment_ViewBinding implements Unbinder {
  private AIVoiceRecord4DirectAIFragment target;

  @UiThread
  public AIVoiceRecord4DirectAIFragment_ViewBinding(AIVoiceRecord4DirectAIFragment target,
      View source) {
    // Kept so that unbind can null the same fields later.
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.voice_record_back, "field 'mBackView'", ImageView.class);
    target.mRecordView = Utils.findRequiredViewAsType(source, R.id.voice_record_record, "field 'mRecordView'", ImageView.class);
    target.mRecordView1 = Utils.findRequiredViewAsType(source, R.id.voice_record_record1, "field 'mRecordView1'", ImageView.class);
    target.mRecordView2 = Utils.findRequiredViewAsType(source, R.id.voice_record_record2, "field 'mRecordView2'", ImageView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.voice_record_time, "field 'mTimeTextView'", TextView.class);
    target.mListenLayout = Utils.findRequiredViewAsType(source, R.id.voice_record_listen, "field 'mListenLayout'", RelativeLayout.class);
    target.mSaveLayout = Utils.findRequiredViewAsType(source, R.id.voice_record_save, "field 'mSaveLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIVoiceRecord4DirectAIFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null until the views are bound again.
    target.mBackView = null;
    target.mRecordView = null;
    target.mRecordView1 = null;
    target.mRecordView2 = null;
    target.mTimeTextView = null;
    target.mListenLayout = null;
    target.mSaveLayout = null;
  }
}
