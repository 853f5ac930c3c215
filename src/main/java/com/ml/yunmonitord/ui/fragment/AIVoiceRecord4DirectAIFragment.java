/*
 * Records microphone audio while the record button is held, writing each sample both as 16-bit PCM
 * to one file and as mu-law G.711 to another, then lets the user play back the PCM file or send
 * the G.711 file. A touch listener on the record view starts a RecordAudio background task
 * together with a 20-second countdown and two ring animations. Releasing the button, cancelling
 * the touch or the countdown running out cancels that task. The listen button runs a PlayAudio
 * task over the PCM file. The save button Base64-encodes the G.711 bytes and passes them to the
 * parent fragment's setAIVoiceConfig, while handleMessage turns result code 20577 into a success
 * or failure toast.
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
 * The type parameter gives getMyParentFragment() the DeviceAI4DirectFragment type, which the save
 * button needs to call setAIVoiceConfig.
 */
public class AIVoiceRecord4DirectAIFragment extends BaseFragment<DeviceAI4DirectFragment> implements View.OnClickListener,PermissionUtils.PermissionGrant{
    public static final String TAG = "AIVoiceRecord4DirectAIFragment";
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
    String permissionAudio[] = {Manifest.permission.RECORD_AUDIO,Manifest.permission.RECORD_AUDIO};

    /**
     * Created once in initCreat and reused for every press through start and cancel.
     */
    TimeCount mTimeCount;

    private boolean isPlaying = false;
    /**
     * Written from two threads: RecordAudio sets it true when its task begins and playRecorder
     * sets it false; the capture loop runs while it stays true.
     */
    private boolean isRecording = false;
    /**
     * Shared by recording and playback, so the PCM file plays at the rate it was captured; at 8000
     * Hz mono 16-bit, one second is 16000 PCM bytes and 8000 G.711 bytes.
     */
    private int frequency = 8000;
    int audioFormat = AudioFormat.ENCODING_PCM_16BIT;  //格式
    int audiosource = MediaRecorder.AudioSource.MIC;  //音频源
    int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;  //单声道

    /**
     * Null until the first press; recorder_Audio then recreates both files on each press, so
     * listen and save always use the latest recording.
     */
    File recordingFile = null;
    File g711File =null;  //录音输出文件，8位的g711
    RecordAudio recordAudio=null;
    PlayAudio playAudio=null;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 65593:
                ((HomeAcitivty)mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 65592:
                ((HomeAcitivty)mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 20577://设置参数结果
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if(msg.arg1 == 0){
                    if((boolean)((I8HReplayRequsetBean)msg.obj).getResultData()){
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                    }else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.set_failed));
                    }
                }else{
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            default:
                break;
        }
        return false;
    }


    @Override
    public void initCreat() {
        // Paired with removeRegister in onDestroyView under the same TAG.
        LiveDataBusController.getInstance().addRegister(TAG,this,null);

        mBackView.setOnClickListener(this);
        mListenLayout.setOnClickListener(this);
        mSaveLayout.setOnClickListener(this);

        // 20000 ms total with 1000 ms ticks, which caps one press at about 20 seconds.
        mTimeCount = new TimeCount(20000, 1000);//总时长，间隔

        mRecordView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the rationale check is false for either entry, PermissionUtils is asked for
                // the audio permission; its result comes back through this fragment as the
                // PermissionGrant.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionAudio[0])
                        || !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionAudio[1])) {
                    if (!PermissionUtils.requestPermission(mActivity, 0, (HomeAcitivty) mActivity)) {
                        PermissionUtils.requestMultiResult(mActivity, permissionAudio,
                                new int[]{0, 1}, AIVoiceRecord4DirectAIFragment.this);
                    }
                }

                // Without the permission, the touch is consumed and nothing starts, so a press has
                // no effect until access is granted.
                if (!PermissionUtils.requestPermission(mActivity, 0, (HomeAcitivty) mActivity)) {
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // New files and the record task start first, then the countdown and the
                        // two ring animations.
                        recorder_Audio();
                        mTimeCount.start();
                        setAnim1();
                        setAnim2();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        stopRecorder();
                        if (mTimeCount != null) {
                            // CountDownTimer.cancel does not run onFinish, so it is called by hand
                            // to reset the label to 00; it also calls stopRecorder a second time.
                            mTimeCount.onFinish();
                            mTimeCount.cancel();
                        }
                        clearWaveAnimation();
                        break;
                }
                return true;
            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_voice_record_layout2;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.voice_record_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.voice_record_listen:
                // Both a missing reference (no press yet) and a deleted file give the same
                // voice_string28 toast.
                if (recordingFile == null) {
                    ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.voice_string28));
                } else {
                    if (!recordingFile.exists()) {
                        ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.voice_string28));
                    } else {
                        playRecorder();
                    }
                }
                break;
            case R.id.voice_record_save:
                if (g711File == null) {
                    ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.voice_string28));
                } else {
                    if (!g711File.exists()) {
                        ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.voice_string28));
                    } else {
                        // If getFileV5 returns null, the save is skipped with no message.
                        byte[] voiceFileByte = FileUtils.getFileV5(g711File);

                        if (voiceFileByte != null) {
                            // NO_WRAP keeps the text on one line; a full 20-second recording is
                            // 160000 G.711 bytes, which becomes 213336 Base64 characters.
                            String voiceString = Base64.encodeToString(voiceFileByte, Base64.NO_WRAP);
                            Log.e("wy", "===face4String=====" + voiceString.length());

                            List<VoiceListBean> listBeans = new ArrayList<>();
                            // The list holds one entry whose id 8, times 3, type 0 and
                            // voice_string23 name are fixed and do not depend on the recording's
                            // length.
                            VoiceListBean voiceListBean = new VoiceListBean();
                            voiceListBean.setId(8);
                            voiceListBean.setAudioDataUrl(voiceString);
                            voiceListBean.setTimes(3);
                            voiceListBean.setName(getString(R.string.voice_string23));
                            voiceListBean.setType(0);
                            listBeans.add(voiceListBean);

                            // Nothing in this method waits for or reads a result from the parent.
                            getMyParentFragment().setAIVoiceConfig(listBeans);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * Pulses the inner ring from 1.0x to 1.4x around its centre while it fades from full to half
     * opacity; setAnim2 continues from 1.4x to 1.8x and from 0.5 to 0.1 on the outer ring, so the
     * two rings read as one widening wave.
     */
    private void setAnim1() {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scalAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        scalAnimation.setDuration(800);
        // -1 is Animation.INFINITE, so the pulse stops only through clearWaveAnimation.
        scalAnimation.setRepeatCount(-1);
        alphaAnimation.setRepeatCount(-1);
        set.setDuration(800);
        set.addAnimation(scalAnimation);
        set.addAnimation(alphaAnimation);
        mRecordView1.startAnimation(set);
    }

    private void setAnim2() {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scalAnimation = new ScaleAnimation(1.4f, 1.8f, 1.4f, 1.8f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.1f);
        scalAnimation.setDuration(800);
        scalAnimation.setRepeatCount(-1);
        alphaAnimation.setRepeatCount(-1);
        set.setDuration(800);
        set.addAnimation(scalAnimation);
        set.addAnimation(alphaAnimation);
        mRecordView2.startAnimation(set);
    }

    //清除录音动画
    private void clearWaveAnimation() {
        mRecordView1.clearAnimation();
        mRecordView2.clearAnimation();
    }

    /**
     * Runs its callbacks on the main thread; onTick shows whole seconds left by integer division,
     * so 19500 ms left shows 19, and reaching the end stops the recording through onFinish.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {  //间隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTimeTextView.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            mTimeTextView.setText("00");
            stopRecorder();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }


    /**
     * Both files have fixed names in FileUtils.getFileStoragePath(), so each press replaces the
     * previous recording; they are deleted and recreated empty before the task starts, and a
     * failed createNewFile is only logged.
     */
    public void recorder_Audio() {
        File dir = new File(FileUtils.getFileStoragePath());
        dir.mkdirs();   // 生成目录结构

       g711File = new File(FileUtils.getFileStoragePath(),"1.g711");
       recordingFile = new File(FileUtils.getFileStoragePath(),"1.pcm");


        if (g711File.exists()) {       // 如果文件存在，删除它
            g711File.delete();
        }
        if (recordingFile.exists()) { // 如果文件存在，删除它
            recordingFile.delete();
        }
        try {
            g711File.createNewFile();  // 创建新文件
            recordingFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

       recordAudio = new RecordAudio();
        // execute() uses AsyncTask's serial executor, so a task started here waits behind any
        // recording or playback task that is still running.
        recordAudio.execute();
    }


    /**
     * cancel(true) sets the flag that the capture loop checks for each sample and interrupts the
     * worker thread; a null or finished task is left alone.
     */
    public void stopRecorder() {
        if(recordAudio !=null && recordAudio.getStatus() != AsyncTask.Status.FINISHED){
            recordAudio.cancel(true);
        }
    }

    public void playRecorder() {
        // A running playback is cancelled before a new one starts; clearing isRecording makes a
        // capture loop that is still running exit at its next pass.
        if(playAudio !=null  &&  playAudio.getStatus() == AsyncTask.Status.RUNNING){
            playAudio.cancel(true);
        }
        isRecording = false;

       playAudio = new PlayAudio();
        playAudio.execute();
    }

    /**
     * Each chunk is raised in volume, written to the PCM file as big-endian shorts through
     * DataOutputStream, and then G.711-encoded into buffer2 at one byte per sample.
     */
    private class RecordAudio extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            isRecording = true;
            try {
                DataOutputStream dos = new DataOutputStream(
                            new BufferedOutputStream(new FileOutputStream(recordingFile)));

                DataOutputStream dosg711 = new DataOutputStream(
                        new BufferedOutputStream(new FileOutputStream(g711File)));

                // getMinBufferSize returns bytes, but here the value sizes short arrays, so each
                // read asks for up to bufferSize samples; a negative error value makes the array
                // allocation throw, and the outer catch logs it.
                int bufferSize = AudioRecord.getMinBufferSize(frequency, channelConfig,
                        audioFormat);
                AudioRecord audioRecord = new AudioRecord(audiosource, frequency,
                        channelConfig, audioFormat, bufferSize);
                short[] buffer = new short[bufferSize];

                short[] buffer_short = new short[bufferSize];  //增加音量后的采样
                byte[] buffer2 = new byte[bufferSize];

                audioRecord.startRecording();    // 开始录音文件
                while (isRecording) {
                    // read returns the number of shorts read or a negative error code; a negative
                    // value skips the loop, and max(0, ...) below then writes nothing.
                    int bufferReadResult = audioRecord.read(buffer, 0, bufferSize);
                    for (int i = 0; i < bufferReadResult; i++) {
                        // Checked for each sample, so a cancel from stopRecorder takes effect
                        // within one chunk; the device and both streams are released before
                        // returning.
                        if (isCancelled()) {
                            audioRecord.stop();
                            audioRecord.release();
                            dos.close();
                            dosg711.close();
                            return null;
                        }
                        try {
                            // Multiplying by 3 raises the volume; the result is limited to the
                            // short range, so loud samples clip instead of wrapping around.
                            short temp = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, buffer[i] * 3));  //增加音量
                            // Big-endian, matching the readShort order used by PlayAudio.
                            dos.writeShort(temp);

                            buffer_short[i] = temp;

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Only the samples filled by this read are encoded; if 320 samples are read,
                    // 320 mu-law bytes go to the G.711 file.
                    G711Code.encode(buffer_short,buffer2,bufferReadResult,G711Code.G711_MU_LAW);
                    // Only the bytes encoded from this read are written.
                    dosg711.write(buffer2, 0, Math.max(0, bufferReadResult));
                }
                // Reached when isRecording turns false; releasing AudioRecord frees the microphone
                // for the next press.
                audioRecord.stop();
                audioRecord.release();
                dos.close();
                dosg711.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }
    }

    /**
     * Streams the PCM file to an AudioTrack with the same 8000 Hz mono 16-bit settings used for
     * recording.
     */
    private class PlayAudio extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            isPlaying = true;
            int bufferSize = AudioTrack.getMinBufferSize(frequency, channelConfig,
                    audioFormat);
            // getMinBufferSize is in bytes; a quarter of it taken as shorts gives chunks of half
            // the minimum buffer, so a 640-byte minimum gives 160 samples per write.
            short[] buffer = new short[bufferSize / 4];
            DataInputStream dis = null;
            try {
                dis = new DataInputStream(
                        new BufferedInputStream(new FileInputStream(recordingFile)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (dis == null)
                return null;
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, frequency,
                    channelConfig, audioFormat,
                    bufferSize, AudioTrack.MODE_STREAM);
            track.play();
            try {
                // Ends at the end of the file, or through cancel when playRecorder starts another
                // playback.
                while (isPlaying && dis.available() > 0) {
                    int i = 0;
                    while (dis.available() > 0 && i < buffer.length) {
                        if (isCancelled()) {
                            track.stop();
                            dis.close();
                            return null;
                        }
                        buffer[i] = dis.readShort();
                        i++;
                    }
                    // In MODE_STREAM, write blocks until the samples are queued, which paces the
                    // loop to playback speed.
                    track.write(buffer, 0, buffer.length);
                }
                dis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
