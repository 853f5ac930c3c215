/*
 * Captures 8000 Hz mono 16-bit PCM from the microphone and streams it as G.711 voice data to the
 * user id given at construction. A record thread reads 640-byte buffers into a blocking queue. A
 * send thread takes each buffer, turns it into 320 samples, encodes them with G711Encode and sends
 * the result with VoiceComSendData. Unlike AudioRecordUtil there is no pause: capture and sending
 * run from startRecordThread until stopRecordThread.
 */
package com.ml.yunmonitord.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.p2p.cloudclientsdk.CloudEyeAPI;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * desc : 这是里面设置的音频采样率为8000
 */
public class AudioRecordUtil2 {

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
	boolean mAudioRecordThreadFlag = false;
	boolean mAudioRecordThreadExitFlag = true;
	LinkedBlockingQueue<byte[]> mPCMList = new LinkedBlockingQueue<byte[]>();

	long mUserId = -1;
	int mChannel = -1;
	/**
	 * userId identifies the target of each VoiceComSendData call.
	 */
	public AudioRecordUtil2(Context context , long userId , int channel){
		mContext = context;
		mUserId = userId;
		mChannel = channel;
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
				}
				mAudioRecord = null;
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
		// If the recorder cannot be created, mAudioRecord stays null and no record thread is
		// started.
		createAudioRecord();
		if(mAudioRecord == null){
			return;
		}
		// A second call while running leaves the existing threads in place.
		if(mAudioRecordThread == null){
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
			// No wake-up is needed here, since this record thread never waits; it stops after its
			// current read.
			mAudioRecordThreadFlag = false;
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
	 * 录音线程
	 */
	public class AudioRecordThread extends Thread{
		public void run() {
			super.run();
			// The finally block sets the exit flag even if read throws, so the polling in
			// stopRecordThread still ends.
			try{
			while(mAudioRecordThreadFlag){
				byte[] data = new byte[640];
				if(-3 != mAudioRecord.read(data, 0, data.length)){
					mPCMList.add(data);//发送到Sendthread中处理
				}
			}
			}finally{
			mAudioRecordThreadExitFlag = true;
			}
		}
	}

	private Thread mSendThread;
	boolean save = true;
	long curtime = 0;
	long lasttime = 0;
	void sendThreadStart(){
		mSendThread = new Thread(){
			int[] outLength = new int[1];
			short[] dataShort = new short[320];
			// Holds one byte per sample, as G.711 yields, so 320 bytes fit a 320-sample frame;
			// G711Encode stores the used length in outLength[0].
			byte[] encoded = new byte[320];
			public void run(){
				super.run();
				while(mAudioRecordThreadFlag){
					try {
						byte[] data = mPCMList.take();
						if(data != null && data.length >1){
							// Needs at least 640 bytes of data to fill all 320 shorts; the record
							// buffers are exactly that size.
							ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(dataShort);
							outLength[0] = 0;
							int flag = IPDirectConnectionController.getInstance().getI8HApi().G711Encode(CloudEyeAPI.mG711Model, dataShort, dataShort.length, encoded, outLength);
							// Frames are sent only when G711Encode returns 1; any other result
							// drops the frame.
							if(flag==1){
								int c = packContent();//发送语音流不用包头
								IPDirectConnectionController.getInstance().getI8HApi().VoiceComSendData(mUserId, c, encoded, outLength[0]);
							}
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
		// The one-byte sentinel wakes the blocked take, fails the length check, and lets the loop
		// see the cleared flag.
		mPCMList.add(new byte[1]);
	}

	/**
	 * 语音数据类型
	 */
	private int packContent() {
		int i = CloudEyeAPI.mG711Model;
		return 2;
	}


}
