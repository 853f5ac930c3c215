/*
 * Plays live audio through an 8 kHz mono 16-bit streaming AudioTrack, fed by packets that another
 * thread pushes in with inputPacket. Packets wait in a queue capped at 50 entries, and a fair lock
 * guards both the queue and its separate count. A background PlayAudioThread drains the queue and
 * splits each body into frames of a 36-byte header plus 320 bytes of data. It decodes each frame
 * with I8HAPI.G711Decode and writes the samples to the track. Callers run startThread and then
 * setAudioPlay(true) to hear sound, and stopThread waits for the thread to exit before it releases
 * the track.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.model.RealPlayPacket;
import com.ml.yunmonitord.util.DataConvertUtil;

import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;

/*
 * 播放声音
 */
public class AudioPlayUtil
{
	private Context mContext = null;

	private AudioTrack mPlayAudioTrack = null;// 播放声音
	private PlayAudioThread mPlayAudioThread = null;// 声音播放线程
	private boolean mPause = false; // 暂停
	private boolean mAudioPlay = false; // 音频播放开启
	private boolean mAudioThreadFlag = false;// 线程音频运行标志
	private boolean mAudioThreadExitFlag = true;// 线程音频退出标志

	// 音频数据-缓存及缓存大小
	private final ConcurrentLinkedQueue<RealPlayPacket> mAudioDataCache = new ConcurrentLinkedQueue<RealPlayPacket>();
	/**
	 * Held around every queue change so that the queue and mAudioDataCacheSize always change
	 * together, even though the queue itself is already concurrent.
	 */
	private ReentrantLock mLock4AudioDataCache = new ReentrantLock(true);
	private int mAudioDataCacheSize = 0;	//当前音频缓存大小
	private int mAudioDataCacheMaxNum = 0;	//音频缓存队列最大数量
	private int mSpeed = 0;// 播放速度，为0时才播放音频
	private int mPlayNo = 0;

	public AudioPlayUtil(Context context)
	{
		mContext = context;
		mPlayAudioTrack = null;
		mPlayAudioThread = null;
		mPause = false;
		mAudioPlay = false;
		mAudioThreadFlag = false;
		mAudioThreadExitFlag = true;
		mAudioDataCacheSize = 0;
		mSpeed = 0;
		// Caps the queue at 50 packets, so inputPacket refuses the 51st until the play thread
		// polls one out.
		mAudioDataCacheMaxNum = 50;
	}

	private void createPlayAudio()
	{
		try
		{
			// The track is built only once. If construction throws, the exception is printed and
			// mPlayAudioTrack stays null, which the play thread checks before every write.
			if (null == mPlayAudioTrack)
			{
				// 创建最小播放指定格式音频PCM数据的对象
				int minBufSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
				mPlayAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufSize, AudioTrack.MODE_STREAM);
				mPlayAudioTrack.play();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void destroyPlayAudio()
	{
		if (null != mPlayAudioTrack)
		{
			try
			{
				mPlayAudioTrack.stop();
				mPlayAudioTrack.release();
				mPlayAudioTrack = null;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void startThread()
	{
		cleanBuf();
		mPause = false;
		mSpeed = 0;
		// Sound stays off after a start until setAudioPlay(true) is called, and the thread
		// discards any packets it takes in the meantime.
		mAudioPlay = false;
		createPlayAudio();
		// A thread that is already running is kept, so a repeated start only clears the queue and
		// resets the flags.
		if (null == mPlayAudioThread)
		{
			mAudioPlay = false;
			mAudioThreadFlag = true;
			mAudioThreadExitFlag = false;
			mPlayAudioThread = new PlayAudioThread();
			mPlayAudioThread.start();
			Log.e("wy","==mPlayAudioThread=====");
		}
	}

	public void stopThread()
	{
		mAudioPlay = false;

		if (null != mPlayAudioThread)
		{
			// Clearing the run flag ends the loop in run(). The wait below polls every 40 ms until
			// run() sets mAudioThreadExitFlag, so the track is released only after the thread can
			// no longer write to it.
			mAudioThreadFlag = false;
			while (mAudioThreadExitFlag != true)
			{
				try
				{
					Thread.sleep(40);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			mAudioThreadFlag = false;
			mAudioThreadExitFlag = true;
			mPlayAudioThread = null;
		}

		destroyPlayAudio();
		cleanBuf();

		mPause = false;
		mSpeed = 0;
		mPlayNo = 0;
		mAudioPlay = false;

	}
	
	    //输入音频包
	    public boolean inputPacket(RealPlayPacket realPlayPacket)
		{
			// Returns false without queuing when 50 packets are already waiting, for example while
			// paused, because a paused thread stops draining the queue.
			mLock4AudioDataCache.lock();
			if (mAudioDataCacheSize >= mAudioDataCacheMaxNum)
			{
				mLock4AudioDataCache.unlock();
				return false;
			}
			mAudioDataCache.add(realPlayPacket);
			mAudioDataCacheSize++;
			mLock4AudioDataCache.unlock();
			return true;
		}

		public void setPlayNo(int playNo)
		{
			mPlayNo = playNo;
		}

		public void setAudioPlay(boolean audioPlay)
		{
			mAudioPlay = audioPlay;
		}

		public void setPause(boolean pause)
		{
			mPause = pause;
		}

		public void setSpeed(int speed)
		{
			mSpeed = speed;
		}

		public void cleanBuf()
		{
			mLock4AudioDataCache.lock();
			mAudioDataCache.clear();
			mAudioDataCacheSize = 0;
			mLock4AudioDataCache.unlock();
		}

		/* 
		 * 播放音频
		 */
		public class PlayAudioThread extends Thread
		{
			@Override
			public void run()
			{
				super.run();
				while (true == mAudioThreadFlag)
				{					// 暂停
					// While paused the queue is left untouched, so incoming packets build up to
					// the cap and inputPacket then rejects them.
					if (mPause)
					{
						try
						{
							Thread.sleep(5);
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
						continue;
					}
					mLock4AudioDataCache.lock();
					RealPlayPacket realPlayPacket = mAudioDataCache.poll();
					if (null != realPlayPacket){
						// The count drops only when a real packet was taken and is floored at
						// zero, which keeps it in step with the queue after cleanBuf resets both.
						mAudioDataCacheSize--;
						mAudioDataCacheSize = mAudioDataCacheSize < 0 ? 0 : mAudioDataCacheSize;
					}
					mLock4AudioDataCache.unlock();
					
					//播放音频
					if ((null != realPlayPacket) && (0 == mSpeed) && mAudioPlay){
						int bodyLen = realPlayPacket.getBodySize();
						 byte[] resultReadBuffer = realPlayPacket.getBody();
						 
						 //音频编码格式
						 int audioEncoder = DataConvertUtil.byteArray2Byte(resultReadBuffer, 24);
						 int offset = 0;
						 // 每帧 = 帧头36字节 + 帧数据320字节
						 int audioFrameNum = bodyLen / 356;
						 for (int i = 0; i < audioFrameNum; i++)
						 {
							// 帧头----36
							Arrays.copyOfRange(resultReadBuffer, offset, offset + 36);
							// Steps past the 36-byte frame header, since only the data part is
							// decoded.
							offset += 36;
							
							// 帧数据----320
							byte[] read_data = Arrays.copyOfRange(resultReadBuffer, offset, offset + 320);
							offset += 320;
							
							if (null != read_data)
							{
								switch (audioEncoder)
								{
								case 0x1:
								{
									int[] outLen = new int[1];
									// The output buffer holds one short per input byte. The
									// decoder reports the sample count in outLen[0], and samples
									// are written only when it returns 1 and a track exists.
									short[] decodedData = new short[read_data.length];
									outLen[0] = 0;
									int nRet = I8HAPI.G711Decode(1, read_data, read_data.length, decodedData, outLen);
									if ((1 == nRet) && (mPlayAudioTrack != null))
									{
										mPlayAudioTrack.write(decodedData, 0, outLen[0]);
									}
								}
									break;
								case 0x2:
								{
									int[] outLen = new int[1];
									short[] decodedData = new short[read_data.length];
									outLen[0] = 0;
									int nRet = I8HAPI.G711Decode(2, read_data, read_data.length, decodedData, outLen);
									if ((1 == nRet) && (mPlayAudioTrack != null))
									{
										mPlayAudioTrack.write(decodedData, 0, outLen[0]);
									}		
								}
									break;
								default:break;
								}
							}
						}
					}else {
						try
						{
							Thread.sleep(5);
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
				mAudioThreadExitFlag = true;
			}
		}
}
