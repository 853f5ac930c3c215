/*
 * Binds the voice-recording screen's views into 23 fields of an AlarmConfigRecordFragment and
 * clears them in unbind. The constructor finds each view by id under source and casts it to the
 * stated class. A missing or mistyped view throws during construction. unbind rejects a second
 * call, then nulls the same 23 fields. The layout must hold paired listen and save controls, two
 * radio buttons and three record images for every lookup to succeed.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

/**
 * 录音界面
 */
public class AlarmConfigRecordFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, present until the first unbind. Its null value afterwards is what makes a
   * repeated unbind throw.
   */
  private AlarmConfigRecordFragment target;

  /**
   * Intended for the UI thread, since every lookup reads views from source.
   */
  @UiThread
  public AlarmConfigRecordFragment_ViewBinding(AlarmConfigRecordFragment target, View source) {
    this.target = target;

    // Each lookup here is typed. If the id is absent, or the view cannot be cast to the given
    // class, it throws with the quoted field name. Lookups already done keep their views on
    // target.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.voice_record_back, "field 'mBackView'", ImageView.class);
    target.mRecordView = Utils.findRequiredViewAsType(source, R.id.voice_record_record, "field 'mRecordView'", ImageView.class);
    // mRecordView, mRecordView1 and mRecordView2 come from three separate ids, so each must exist
    // in the layout even if only one is shown at a time.
    target.mRecordView1 = Utils.findRequiredViewAsType(source, R.id.voice_record_record1, "field 'mRecordView1'", ImageView.class);
    target.mRecordView2 = Utils.findRequiredViewAsType(source, R.id.voice_record_record2, "field 'mRecordView2'", ImageView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.voice_record_time, "field 'mTimeTextView'", TextView.class);
    target.mListenLayout = Utils.findRequiredViewAsType(source, R.id.voice_record_listen, "field 'mListenLayout'", RelativeLayout.class);
    target.mSaveLayout = Utils.findRequiredViewAsType(source, R.id.voice_record_save, "field 'mSaveLayout'", RelativeLayout.class);
    target.mTextRelativeLayout = Utils.findRequiredViewAsType(source, R.id.voice_record_text_rl, "field 'mTextRelativeLayout'", RelativeLayout.class);
    target.mTextTextView = Utils.findRequiredViewAsType(source, R.id.voice_record_text_rl_tv, "field 'mTextTextView'", TextView.class);
    target.mRecordRelativeLayout = Utils.findRequiredViewAsType(source, R.id.voice_record_record_rl, "field 'mRecordRelativeLayout'", RelativeLayout.class);
    target.mRecordTextView = Utils.findRequiredViewAsType(source, R.id.voice_record_record_rl_tv, "field 'mRecordTextView'", TextView.class);
    target.mTextLayout = Utils.findRequiredViewAsType(source, R.id.voice_record_text_ly, "field 'mTextLayout'", LinearLayout.class);
    target.mRecordLayout = Utils.findRequiredViewAsType(source, R.id.voice_record_record_ly, "field 'mRecordLayout'", LinearLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.voice_record_text, "field 'mEditText'", EditText.class);
    // The two RadioButtons are bound as separate fields. Nothing here groups them, so any
    // exclusive-choice behaviour depends on the layout or the fragment.
    target.mRB1 = Utils.findRequiredViewAsType(source, R.id.voice_record_rb1, "field 'mRB1'", RadioButton.class);
    target.mRB2 = Utils.findRequiredViewAsType(source, R.id.voice_record_rb2, "field 'mRB2'", RadioButton.class);
    // A second listen and save pair, bound from ids ending in 2, alongside mListenLayout and
    // mSaveLayout above. Both pairs are required lookups.
    target.mListenLayout2 = Utils.findRequiredViewAsType(source, R.id.voice_record_listen2, "field 'mListenLayout2'", RelativeLayout.class);
    target.mSaveLayout2 = Utils.findRequiredViewAsType(source, R.id.voice_record_save2, "field 'mSaveLayout2'", RelativeLayout.class);
    target.mTitleLinearLayout = Utils.findRequiredViewAsType(source, R.id.voice_record_title_ly, "field 'mTitleLinearLayout'", LinearLayout.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.voice_record_title, "field 'mTitleTextView'", TextView.class);
    target.mEditLinearLayout = Utils.findRequiredViewAsType(source, R.id.voice_record_edit_ly, "field 'mEditLinearLayout'", LinearLayout.class);
    // mDefaultLinearLayout and mDefaultLinearLayout2 are distinct ids, default_ly and default_ly2.
    // Both must be present for construction to finish.
    target.mDefaultLinearLayout = Utils.findRequiredViewAsType(source, R.id.voice_record_default_ly, "field 'mDefaultLinearLayout'", LinearLayout.class);
    target.mDefaultLinearLayout2 = Utils.findRequiredViewAsType(source, R.id.voice_record_default_ly2, "field 'mDefaultLinearLayout2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmConfigRecordFragment target = this.target;
    // Reached with a null target only when unbind already ran once, and it throws rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field resets so any later call fails at the guard. The local variable
    // carries the fragment for the lines below.
    this.target = null;

    // Clears, in constructor order, every field the constructor set, so the fragment holds no view
    // from this layout after unbind.
    target.mBackView = null;
    target.mRecordView = null;
    target.mRecordView1 = null;
    target.mRecordView2 = null;
    target.mTimeTextView = null;
    target.mListenLayout = null;
    target.mSaveLayout = null;
    target.mTextRelativeLayout = null;
    target.mTextTextView = null;
    target.mRecordRelativeLayout = null;
    target.mRecordTextView = null;
    target.mTextLayout = null;
    target.mRecordLayout = null;
    target.mEditText = null;
    target.mRB1 = null;
    target.mRB2 = null;
    target.mListenLayout2 = null;
    target.mSaveLayout2 = null;
    target.mTitleLinearLayout = null;
    target.mTitleTextView = null;
    target.mEditLinearLayout = null;
    target.mDefaultLinearLayout = null;
    target.mDefaultLinearLayout2 = null;
  }
}
