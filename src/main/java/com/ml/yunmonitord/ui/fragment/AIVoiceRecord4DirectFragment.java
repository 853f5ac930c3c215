/*
 * Records microphone audio for up to 20 seconds while the record button is held. It keeps the take
 * both as raw 16-bit PCM for playback and as mu-law G.711 for upload. A touch-down starts the
 * RecordAudio background task, the countdown and the ripple animations; lifting the finger, a
 * cancelled gesture or the timer running out cancels that task. RecordAudio and PlayAudio share
 * the recordingFile and g711File fields and the isRecording and isPlaying flags with the UI
 * thread, and Listen and Save only act once those files exist on disk. Save sends the G.711 bytes
 * as a Base64 voice entry to the parent fragment, and handleMessage shows the outcome of setting
 * the voice config and opens or closes the host activity's loading dialog.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.VoiceListBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.G711Code;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ToastUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosted by DeviceSet4DirectFragment, whose setAIVoiceConfig receives the saved clip; the fragment
 * is also its own click listener and permission callback.
 */
public class AIVoiceRecord4DirectFragment extends BaseFragment<DeviceSet4DirectFragment> implements View.OnClickListener, PermissionUtils.PermissionGrant
{
    public static final String TAG = "AIVoiceRecord4DirectFragment";

    @BindView(R.id.voice_record_back)
    ImageView mBackView;

    @BindView(R.id.voice_record_record)
    ImageView mRecordView;
    @BindView(R.id.voice_record_record1)
    ImageView mRecordView1;
    @BindView(R.id.voice_record_record2)
    ImageView mRecordView2;
    @BindView(R.id.voice_record_time)
    TextView mTimeTextView;

    @BindView(R.id.voice_record_listen)
    RelativeLayout mListenLayout;
    @BindView(R.id.voice_record_save)
    RelativeLayout mSaveLayout;

    /**
     * Counts down the 20-second recording limit; it is built once in initCreat and started again
     * on every press.
     */
    TimeCount mTimeCount;

    /**
     * Both entries hold RECORD_AUDIO, so the index 0 and index 1 checks in the touch listener ask
     * about the same permission.
     */
    String permissionAudio[] = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.RECORD_AUDIO};

    /**
     * Set true by PlayAudio when it starts; its playback loop runs only while this stays true.
     */
    private boolean isPlaying = false;
    /**
     * Set true when RecordAudio starts and read by its loop; playRecorder sets it false, which
     * ends a recording still running at that loop's next pass.
     */
    private boolean isRecording = false;
    /**
     * Sample rate in Hz for both recording and playback; with mono 16-bit samples this is 16000
     * bytes of PCM per second, so a full 20-second take is about 320000 bytes in 1.pcm and 160000
     * one-byte samples in 1.g711.
     */
    private int frequency = 8000;
    /**
     * Recording and playback must use the same rate, channel and encoding, because PlayAudio reads
     * 1.pcm back with the settings used to write it.
     */
    int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    int audiosource = MediaRecorder.AudioSource.MIC;
    int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    /**
     * Null until the first press, then pointing at the fixed files 1.pcm and 1.g711 that Listen
     * and Save check for.
     */
    File recordingFile = null;
    File g711File = null;

    /**
     * The latest task of each kind, kept so stopRecorder and playRecorder can cancel it.
     */
    RecordAudio recordAudio = null;
    PlayAudio playAudio = null;

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_ai_voice_record_layout2;
    }

    @Override
    public void initCreat()
    {
        // Registered under TAG; onDestroyView removes this same registration, so the two calls
        // must stay paired.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        mBackView.setOnClickListener(this);
        mListenLayout.setOnClickListener(this);
        mSaveLayout.setOnClickListener(this);
        // 20000 ms in total with a 1000 ms tick, so the label counts down 19, 18 and so on before
        // onFinish sets it to 00.
        mTimeCount = new TimeCount(20000, 1000);
        mRecordView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // A permission request is issued only when the rationale is not shown for both
                // entries and PermissionUtils.requestPermission does not report true.
                if (!(ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionAudio[0])
                        && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionAudio[1]))
                        && !PermissionUtils.requestPermission(mActivity, 0, (HomeAcitivty) mActivity))
                {
                    PermissionUtils.requestMultiResult(mActivity, permissionAudio, new int[]{0, 1}, AIVoiceRecord4DirectFragment.this);
                }

                // Touch events drive recording only once requestPermission reports true.
                if (PermissionUtils.requestPermission(mActivity, 0, (HomeAcitivty) mActivity))
                {
                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN://按钮按下
                        {
                            //开始录音
                            recorder_Audio();
                            // The timer starts with the recording, so reaching 20 seconds stops it
                            // through TimeCount.onFinish even if the finger stays down.
                            mTimeCount.start();
                            setAnim1();
                            setAnim2();
                            break;
                        }
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP://按钮放开
                        {
                            stopRecorder();
                            if (mTimeCount != null)
                            {
                                // Calling onFinish directly resets the label to 00 and calls
                                // stopRecorder a second time, which has no further effect on a
                                // task already cancelled; cancel then stops the pending ticks.
                                mTimeCount.onFinish();
                                mTimeCount.cancel();
                            }
                            // Both ripple rings repeat forever until cleared here.
                            clearWaveAnimation();

                            break;
                        }
                    }
                }
                // Returning true consumes ACTION_DOWN, which Android requires for the view to keep
                // receiving the rest of the gesture up to ACTION_UP or ACTION_CANCEL.
                return true;
            }
        });

    }

    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // result of setting the AI voice config
            case 20577:
                // Closes the loading dialog first by re-entering this method with case 65593,
                // passing 20577 as arg1 so the dialog under that id is the one cancelled.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // An arg1 of 0 means obj carries an I8HReplayRequsetBean whose result is a
                // Boolean; any other arg1 shows the generic network error.
                if (msg.arg1 == 0)
                {
                    I8HReplayRequsetBean response = (I8HReplayRequsetBean) msg.obj;
                    Boolean result = (Boolean) response.getResultData();
                    if (result)
                    {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else
                    {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.set_failed));
                    }
                } else
                {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            // open loading dialog
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            // close loading dialog
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        return false;
    }

    @Override
    public void onSingleClick(View v)
    {
        switch (v.getId())
        {
            case R.id.voice_record_back://返回
                if (!flagLeftClick())
                {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.voice_record_listen://试听
                // A null field means nothing has been recorded since the fragment opened; a
                // missing file gets the same prompt.
                if (recordingFile == null)
                {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.voice_string28));
                } else if (!recordingFile.exists())
                {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.voice_string28));
                } else
                {
                    playRecorder();
                }
                break;
            case R.id.voice_record_save://保存
                if (g711File == null)
                {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.voice_string28));
                } else if (!g711File.exists())
                {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.voice_string28));
                } else
                {
                    // Save uploads the G.711 copy, not the PCM one, and sends nothing when
                    // getFileV5 yields null.
                    byte[] voiceByte = FileUtils.getFileV5(g711File);
                    if (voiceByte != null)
                    {
                        // NO_WRAP keeps the Base64 text on one line; 160000 bytes from a full
                        // 20-second take become 4 × ceil(160000 / 3) = 213336 characters.
                        String face4String = Base64.encodeToString(voiceByte, Base64.NO_WRAP);
                        Log.e("wy", "===face4String=====" + face4String.length());
                        VoiceListBean mVoiceBean = new VoiceListBean();
                        mVoiceBean.setId(8);
                        mVoiceBean.setAudioDataUrl(face4String);
                        mVoiceBean.setTimes(3);
                        mVoiceBean.setName(getString(R.string.voice_string23));
                        mVoiceBean.setType(0);

                        // The list carries only this one clip.
                        List<VoiceListBean> sendVoiceBeans = new ArrayList<>();
                        sendVoiceBeans.add(mVoiceBean);
                        //设置自定义语音包
                        getMyParentFragment().setAIVoiceConfig(sendVoiceBeans);
                    }
                }
                break;
        }
    }

    @Override
    public void onFastClick(View v)
    {

    }

    @Override
    public void onPermissionGranted(int requestCode)
    {

    }

    class TimeCount extends CountDownTimer
    {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and
         *                          {@link #onFinish()} is called
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // Integer division floors the remaining time, so 14600 ms shows 14.
            mTimeTextView.setText("" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish()
        {
            mTimeTextView.setText("00");
            // Stopping here ends a recording held past 20 seconds; the touch handler also reaches
            // this method when the finger lifts.
            stopRecorder();
        }
    }

    private void setAnim1()
    {
        AnimationSet
                animationSet1 = new AnimationSet(true);
        // Grows the inner ring from 1.0 to 1.4 times its size about its centre while fading from
        // full to half opacity.
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1f, 1.4f, 1f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(1.0f, 0.5f);
        scaleAnimation1.setDuration(800);
        scaleAnimation1.setRepeatCount(Animation.INFINITE);
        alphaAnimation1.setRepeatCount(Animation.INFINITE);
        animationSet1.setDuration(800);
        animationSet1.addAnimation(scaleAnimation1);
        animationSet1.addAnimation(alphaAnimation1);
        mRecordView1.startAnimation(animationSet1);
    }

    private void setAnim2()
    {
        AnimationSet
                animationSet2 = new AnimationSet(true);
        // Picks up where the first ring ends, 1.4 to 1.8 in scale and 0.5 to 0.1 in alpha, on the
        // same 800 ms period, so the two rings read as one expanding wave.
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.4f, 1.8f, 1.4f, 1.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.5f, 0.1f);
        scaleAnimation2.setDuration(800);
        scaleAnimation2.setRepeatCount(Animation.INFINITE);
        alphaAnimation2.setRepeatCount(Animation.INFINITE);
        animationSet2.setDuration(800);
        animationSet2.addAnimation(scaleAnimation2);
        animationSet2.addAnimation(alphaAnimation2);
        mRecordView2.startAnimation(animationSet2);
    }

    private void clearWaveAnimation()
    {
        mRecordView1.clearAnimation();
        mRecordView2.clearAnimation();
    }

    public void recorder_Audio()
    {
        new File(FileUtils.getFileStoragePath()).mkdirs();
        // Fixed names in one folder mean each new press replaces the previous take; deleting and
        // recreating leaves both files empty before the task opens its streams.
        g711File = new File(FileUtils.getFileStoragePath(), "1.g711");
        recordingFile = new File(FileUtils.getFileStoragePath(), "1.pcm");

        if (g711File.exists())
        {
            g711File.delete();
        }
        if (recordingFile.exists())
        {
            recordingFile.delete();
        }

        try
        {
            // A failure here is only logged; the FileOutputStreams in RecordAudio open the files
            // again anyway.
            g711File.createNewFile();
            recordingFile.createNewFile();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        recordAudio = new RecordAudio();
        // Recording runs off the UI thread until the task is cancelled or isRecording turns false.
        recordAudio.execute();
    }

    public void stopRecorder()
    {
        // Skipped before the first recording and once a task has finished; cancel(true) also
        // interrupts the worker, which notices at its next isCancelled check.
        if (recordAudio != null && recordAudio.getStatus() != AsyncTask.Status.FINISHED)
        {
            recordAudio.cancel(true);
        }
    }

    public void playRecorder()
    {
        // Only a playback that is still running is cancelled before a new one starts.
        if (playAudio != null && playAudio.getStatus() == AsyncTask.Status.RUNNING)
        {
            playAudio.cancel(true);
        }
        // Clearing the flag ends any recording still looping after its current pass, so the file
        // played is no longer being written.
        isRecording = false;
        playAudio = new PlayAudio();
        playAudio.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean onBackPressed()
    {
        return false;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    private class RecordAudio extends AsyncTask<Void, Integer, Void>
    {
        @Override
        protected Void doInBackground(Void... arg0)
        {
            isRecording = true;
            try
            {
                DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(recordingFile)));
                DataOutputStream g711Out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(g711File)));

                // getMinBufferSize returns a byte count, but the same number sizes arrays of
                // shorts and is the read length, so each read asks for up to bufferSize samples,
                // which is twice that many bytes.
                int bufferSize = AudioRecord.getMinBufferSize(frequency, channelConfig, audioFormat);
                AudioRecord audioRecord = new AudioRecord(audiosource, frequency, channelConfig, audioFormat, bufferSize); // 录音
                short[] buffer = new short[bufferSize];
                short[] g711Buffer = new short[bufferSize];
                // G.711 uses one byte per sample, so this array matches the length of the short
                // buffers.
                byte[] g711byte = new byte[bufferSize];
                audioRecord.startRecording();//开始录音

                // Two exits: isRecording turning false at the top of a pass, or isCancelled being
                // seen while samples are copied. Each exit stops and releases the recorder and
                // closes both files.
                while (isRecording)
                {
                    // read returns the number of shorts read or a negative error code; a negative
                    // count skips the copy loop, and Math.max turns the write length into zero.
                    int bufferReadResult = audioRecord.read(buffer, 0, bufferSize);
                    for (int i = 0; i < bufferReadResult; i++)
                    {
                        // Checked for each sample, so a cancel takes effect within one buffer; the
                        // samples of the current pass that are not yet encoded never reach 1.g711.
                        if (isCancelled())
                        {
                            audioRecord.stop();
                            audioRecord.release();
                            dos.close();
                            g711Out.close();
                            return null;
                        }
                        try
                        {
                            short originValue = buffer[i];
                            // Triples the volume, so samples above about 10922 or below about
                            // -10922 are clipped at full scale.
                            short currentValue = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, originValue * 3));//音频放大三倍
                            // writeShort stores each sample as two big-endian bytes, the layout
                            // that PlayAudio's readShort expects when it reads 1.pcm back.
                            dos.writeShort(currentValue);
                            g711Buffer[i] = currentValue;
                        } catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // Encodes only the samples read this pass, and the write below sends only the
                    // bytes for those samples.
                    G711Code.encode(g711Buffer, g711byte, bufferReadResult, G711Code.G711_MU_LAW);
                    g711Out.write(g711byte, 0, Math.max(0, bufferReadResult));
                }
                audioRecord.stop();
                audioRecord.release();
                dos.close();
                g711Out.close();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress)
        {
            super.onProgressUpdate(progress);
        }
    }

    private class PlayAudio extends AsyncTask<Void, Integer, Void>
    {
        @Override
        protected Void doInBackground(Void... arg0)
        {
            isPlaying = true;
            int bufferSize = AudioTrack.getMinBufferSize(frequency, channelConfig, audioFormat);
            // bufferSize is in bytes, so bufferSize / 4 shorts fill half of it; for example, a
            // 1280-byte minimum gives 320 samples, or 640 bytes, per write.
            short[] buffer = new short[bufferSize / 4];
            DataInputStream dis = null;
            try
            {
                dis = new DataInputStream(new BufferedInputStream(new FileInputStream(recordingFile)));
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            // If 1.pcm could not be opened, the task returns without creating an AudioTrack.
            if (null != dis)
            {
                // MODE_STREAM plays data as it is pushed by write, chunk by chunk, while the file
                // is read.
                AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency, channelConfig, audioFormat, bufferSize, AudioTrack.MODE_STREAM);
                audioTrack.play();
                try
                {
                    while (isPlaying && dis.available() > 0)
                    {
                        int i = 0;
                        // Fills the buffer until it holds buffer.length samples or the file runs
                        // out.
                        while (dis.available() > 0 && i < buffer.length)
                        {
                            if (isCancelled())
                            {
                                audioTrack.stop();
                                dis.close();
                                return null;
                            }
                            buffer[i] = dis.readShort();
                            i++;
                        }
                        audioTrack.write(buffer, 0, buffer.length);
                    }
                    dis.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }
}
