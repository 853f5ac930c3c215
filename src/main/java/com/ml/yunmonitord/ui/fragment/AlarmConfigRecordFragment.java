/*
 * Offers two ways to make the alarm sound. One is the inherited recorder's G711 file. The other is
 * text that the platform text-to-speech engine first synthesizes into a WAV file, which wavToG711
 * then converts. Both paths end in upload, which hands the result to the parent
 * AlarmConfigFragment. The engine lives from initCreat to onDestroyView, and the positions in
 * mLocales match the names shown in the language picker.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.G711Code;
import com.ml.yunmonitord.util.MD5Util;
import com.ml.yunmonitord.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The alarm sound of the alarm configuration: either recorded (hold to record, as the voice
 * recording screens) or spoken from a text in the language picked; save sends the sound as 8 kHz
 * G711 in Base64 with its MD5 (AlarmConfigFragment.setAudio), "default" restores the device's own
 * sound.
 */
public class AlarmConfigRecordFragment extends AIVoiceRecord4DirectAIFragment {
    RelativeLayout mTextRelativeLayout;
    TextView mTextTextView;
    RelativeLayout mRecordRelativeLayout;
    TextView mRecordTextView;
    LinearLayout mTextLayout;
    LinearLayout mRecordLayout;
    EditText mEditText;
    RadioButton mRB1;
    RadioButton mRB2;
    RelativeLayout mListenLayout2;
    RelativeLayout mSaveLayout2;
    LinearLayout mTitleLinearLayout;
    TextView mTitleTextView;
    LinearLayout mEditLinearLayout;
    LinearLayout mDefaultLinearLayout;
    LinearLayout mDefaultLinearLayout2;

    /**
     * One instance handles speaking, file synthesis and the language setting.
     */
    TextToSpeech mTextToSpeech;
    /**
     * editChange uses the picker position as an index into this list, so the dialog names must be
     * built from it in the same order.
     */
    List<Locale> mLocales = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm_config_record_layout;
    }

    @Override
    public void initCreat() {
        super.initCreat();
        for (View view : new View[]{mTextRelativeLayout, mRecordRelativeLayout, mRB1, mRB2, mListenLayout2, mSaveLayout2,
                mTitleLinearLayout, mDefaultLinearLayout, mDefaultLinearLayout2}) {
            view.setOnClickListener(this);
        }
        mLocales.clear();
        mLocales.add(Locale.CHINESE);
        mLocales.add(Locale.ENGLISH);
        mTitleTextView.setText(mLocales.get(0).getDisplayLanguage());
        // The title shows the first locale, but setLanguage is only called from editChange, so the
        // engine's own default language applies until one is picked.
        mTextToSpeech = new TextToSpeech(mActivity.getApplicationContext(), null);
        showMode(false);
    }

    @Override
    public void onDestroyView() {
        mTextToSpeech.shutdown();
        super.onDestroyView();
    }

    /** The text (true) or recording mode. */
    private void showMode(boolean text) {
        mRB1.setChecked(!text);
        mRB2.setChecked(text);
        mRecordLayout.setVisibility(text ? View.GONE : View.VISIBLE);
        mTextLayout.setVisibility(text ? View.VISIBLE : View.GONE);
        mEditLinearLayout.setVisibility(text ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSingleClick(View v) {
        String text = mEditText.getText().toString().trim();
        switch (v.getId()) {
            case R.id.voice_record_record_rl:
            case R.id.voice_record_rb1:
                showMode(false);
                break;
            case R.id.voice_record_text_rl:
            case R.id.voice_record_rb2:
                showMode(true);
                break;
            case R.id.voice_record_title_ly:
                List<String> names = new ArrayList<>();
                for (Locale locale : mLocales) {
                    names.add(locale.getDisplayLanguage());
                }
                ChannelEncodeSetDialogFragment dialog = new ChannelEncodeSetDialogFragment();
                dialog.initData(v.getId(), getString(R.string.voice_string1), names);
                dialog.show(getChildManager(), "ChannelEncodeSetDialogFragment");
                break;
            case R.id.voice_record_default_ly:
            case R.id.voice_record_default_ly2:
                ((AlarmConfigFragment) getParentFragment()).setAudioDefault();
                break;
            case R.id.voice_record_listen2:
                if (!TextUtils.isEmpty(text)) {
                    // QUEUE_FLUSH drops any speech still queued, so repeated taps restart playback
                    // rather than stacking it.
                    mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "listen");
                }
                break;
            case R.id.voice_record_save2:
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.voice_string28));
                    return;
                }
                // Each save overwrites the same alarm.wav in the storage folder; mkdirs makes sure
                // the folder exists before synthesis writes there.
                final File wav = new File(FileUtils.getFileStoragePath(), "alarm.wav");
                wav.getParentFile().mkdirs();
                // The listener is set anew on every save and replaces the previous one; only
                // completion is acted on.
                mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        // Utterance callbacks arrive off the UI thread, so the conversion and
                        // upload are posted to the handler.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                upload(wavToG711(FileUtils.getFileV5(wav)));
                            }
                        });
                    }

                    @Override
                    public void onError(String utteranceId) {
                    }
                });
                mTextToSpeech.synthesizeToFile(text, new Bundle(), wav, "save");
                break;
            case R.id.voice_record_save:
                // The recording path sends the inherited recorder's G711 file as it is; when the
                // file is missing, upload receives null and shows the toast.
                upload(g711File == null || !g711File.exists() ? null : FileUtils.getFileV5(g711File));
                break;
            default:
                super.onSingleClick(v);
        }
    }

    /** The language picked for the text. */
    public void editChange(String value, int position) {
        mTitleTextView.setText(value);
        mTextToSpeech.setLanguage(mLocales.get(position));
    }

    /** Sends G711 data with its MD5; a toast when there is none. */
    void upload(byte[] g711) {
        if (g711 == null || g711.length == 0) {
            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.voice_string28));
            return;
        }
        // NO_WRAP keeps the Base64 text on one line, and the MD5 is taken over that text, not over
        // the raw bytes.
        String data = Base64.encodeToString(g711, Base64.NO_WRAP);
        ((AlarmConfigFragment) getParentFragment()).setAudio(data, MD5Util.getStringMD5Lower(data));
    }

    /** A 16-bit mono PCM WAV (44-byte header) down to 8 kHz mu-law G711; null when not readable. */
    static byte[] wavToG711(byte[] wav) {
        if (wav == null || wav.length <= 44) {
            return null;
        }
        // The sample rate comes from header bytes 24 to 27, read little-endian.
        int rate = (wav[24] & 0xff) | (wav[25] & 0xff) << 8 | (wav[26] & 0xff) << 16 | (wav[27] & 0xff) << 24;
        // Each 16-bit sample takes two bytes after the header, and a trailing odd byte is dropped.
        int samples = (wav.length - 44) / 2;
        // This is the output length at 8 kHz, computed in long to avoid overflow; a zero or
        // negative rate gives an empty array. Example: 16000 Hz and 32000 data bytes give 16000
        // samples and 8000 outputs.
        int count = rate <= 0 ? 0 : (int) ((long) samples * 8000 / rate);
        short[] pcm = new short[count];
        for (int i = 0; i < count; i++) {
            // Each output picks the source sample at or before its position. At 16000 Hz, output i
            // reads source sample 2i, so output 1 starts at byte 44 + 4 = 48.
            int at = 44 + (int) ((long) i * rate / 8000) * 2;
            // The low byte is masked to unsigned while the high byte keeps its sign, which yields
            // a signed 16-bit value.
            pcm[i] = (short) ((wav[at] & 0xff) | wav[at + 1] << 8);
        }
        byte[] out = new byte[count];
        G711Code.encode(pcm, out, count, G711Code.G711_MU_LAW);
        return out;
    }
}
