/*
 * Captures 8000 Hz mono 16-bit PCM from the microphone on a record thread and hands each buffer
 * through a blocking queue to a send thread, which converts it to 16-bit samples.
 * startRecordThread opens the recorder and starts both threads. setAudioRecordPlay pauses or
 * resumes capture, and stopRecordThread ends the threads and releases the recorder. The record
 * thread starts paused, so nothing is queued until setAudioRecordPlay(true) is called after
 * startRecordThread.
 */
package com.ml.yunmonitord.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * desc : 这是里面设置的音频采样率为8000
 */
public class AudioRecordUtil {
	
	public static final String TAG = "AudioRecordUtil"; 
	
	Context mContext = null;
	//录音的实现
	AudioRecord mAudioRecord = null;
	AudioRecordThread mAudioRecordThread = null;
	int audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
	int sampleRateInHz = 8000;
	int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO; //单声道
	int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	int mAudioBufferSize = 0;
	//发送当前是音频
	boolean mAudioRecordPlay = false;
	boolean mAudioRecordThreadFlag = false;
	boolean mAudioRecordThreadExitFlag = true;
	LinkedBlockingQueue<byte[]> mPCMList = new LinkedBlockingQueue<byte[]>();
	
	public AudioRecordUtil(Context context){
		mContext = context;
	}
	
	public void setAudioRecordPlay(boolean isPlay){
		mAudioRecordPlay = isPlay;
		// Resuming clears the queue, so buffers left from before the pause are dropped.
		if (mAudioRecordPlay) {
			awakenThread();
			mPCMList.clear();
		} else {
			suspendThread();
		}
	}
	
	private void suspendThread() {
		if (mAudioRecordThread != null && mAudioRecordThread.isAlive()) {
			// Set without the lock; the record thread sees it at the top of its next loop, so one
			// more buffer may still be read.
			suspendThreadFlag = true;
		}
	}
	
	private void awakenThread() {
		if (mAudioRecordThread != null && mAudioRecordThread.isAlive()) {
			// notify must be called while holding the thread object's monitor, the same one run
			// waits on, or it throws IllegalMonitorStateException.
			synchronized (mAudioRecordThread) {
				suspendThreadFlag = false;
				mAudioRecordThread.notify();
			}
		}
	}
	
	private void createAudioRecord(){
		if(mAudioRecord == null){
			try{
				//根据采样率，采样精度，单双声道来得到frame的大小。
				mAudioBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
				//构造AudioRecord
				mAudioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, mAudioBufferSize);
				//开始录音
				mAudioRecord.startRecording();
			}catch(Exception e){
				e.printStackTrace();
				if(mAudioRecord != null){
					mAudioRecord.release();
					mAudioRecord = null;
				}
			}
		}
	}
	
	private void destroyAudioRecord(){
		if(mAudioRecord != null){
			try{
				mAudioRecord.stop();    //停止录音
				mAudioRecord.release(); //释放资源
				mAudioRecord = null;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 启动录音线程
	 */
	public void startRecordThread(){
		createAudioRecord();
		// Only one pair of threads runs at a time; if the recorder failed to open, no threads
		// start.
		if(mAudioRecordThread == null && mAudioRecord != null){
			mAudioRecordThreadFlag = true;
			mAudioRecordThreadExitFlag = false;
			mAudioRecordThread = new AudioRecordThread();
			mAudioRecordThread.start();
			mPCMList.clear();
			sendThreadStart();
		}
	}
	
	/**
	 * 停止录音线程
	 */
	public void stopRecordThread(){
		//停止录音线程
		if(mAudioRecordThread != null){
			// Wakes a paused record thread so it can see the cleared flag and exit; otherwise the
			// wait loop below would never end.
			awakenThread();
			mAudioRecordThreadFlag = false;
			// Polls every 40 ms until the record thread sets the exit flag at the end of run.
			while(!mAudioRecordThreadExitFlag){
				try {
					Thread.sleep(40);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			mAudioRecordThreadExitFlag = true;
			mAudioRecordThread = null;
			sendThreadStop();
		}
		destroyAudioRecord();
	}
	
	/**
	 * Starts true, so the record thread blocks in wait on its first pass.
	 */
	boolean suspendThreadFlag = true;
	/**
	 * 录音线程
	 */
	public class AudioRecordThread extends Thread{
		public void run() {
			super.run();
			while(mAudioRecordThreadFlag){
				synchronized (this) {
					if (suspendThreadFlag) {
						try {
							wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				
				// 640 bytes hold 320 16-bit samples, which is 40 ms of audio at 8000 Hz.
				byte[] data = new byte[640];
				// -3 is AudioRecord.ERROR_INVALID_OPERATION; such buffers are dropped. The
				// requested length is data.length.
				if(-3 != mAudioRecord.read(data, 0,data.length)){
					mPCMList.add(data);//发送到Sendthread中处理
				}
			}
			mAudioRecordThreadExitFlag = true;
		}
	}
	
	private Thread mSendThread;
	void sendThreadStart(){
		mSendThread = new Thread(){
			int[] outLength = new int[1];
			short[] dataShort = new short[320];
			public void run(){
				super.run();
				while(mAudioRecordThreadFlag){
					try {
						byte[] data = mPCMList.take();
						if(data != null && data.length >1){
							// Reads the 640 bytes as 320 little-endian shorts, exactly filling
							// dataShort.
							ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(dataShort);
							outLength[0] = 0;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		mSendThread.start();
	}
	
	private void sendThreadStop(){
		mPCMList.clear();
		// A one-byte entry unblocks take in the send thread; the length check skips it, and the
		// cleared flag ends the send thread's loop.
		mPCMList.add(new byte[1]);
	}

	/**
	 * 打包录音数据
	 */
	private byte[] packContent(int dataSize) {
		byte[] sendBuffer = new byte[20];//声音流数据不做固定Head
		return sendBuffer;
	}

}
