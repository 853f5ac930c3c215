/*
 * Plays a live or recorded video stream by queuing incoming packets, decoding them on a background
 * thread with a hardware MediaCodec, and rendering straight into the child SurfaceView. Callers
 * push packets through inputPacket, which refuses new ones once 25 are waiting. startThread and
 * stopThread bracket the loop in PlayVideoThread, which reads each packet's 36-byte header, paces
 * frames by timestamp, frame rate and speed, and calls Decode. The same loop hands frames to
 * onRecord for file writing and keeps the newest key frame so onCaptureJpeg can save a snapshot.
 * Snapshot results reach the UI as messages handled by VideoPlayHandler.
 */
package com.ml.yunmonitord.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.model.RealPlayPacket;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.DataConvertUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.p2p.cloudclientsdk.VideoRecordAPI;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implements SurfaceHolder.Callback only to learn when the SurfaceView's Surface exists, because
 * startDecoder refuses to configure a codec without it.
 */
public class PlayLayout4Direct extends RelativeLayout  implements SurfaceHolder.Callback {
    private static final String TAG = "VideoViewLayout";
    Context context = null;
    /**
     * Holds only 0, 1 or 2, as enforced by setStreamType, and becomes part of every record file
     * name.
     */
    private int mStreamType = 0;      //码流类型
    private int mPlayNo = 0;        //播放序号
    boolean mTalkFlag = false;            //是否为语音对讲状态
    private String mString4Jpeg = ""; //抓拍图片路径
    private String mString4Record = ""; //录像文件路径
    /**
     * These three are filled from the first key frame when onRecord opens a file, and are reset to
     * 0 whenever that file is closed.
     */
    private int mVideoCodecId4WriteFile = 0; //保存文件的视频编码格式
    private int mVideoWidth4WriteFile = 0;   //保存文件的视频宽
    private int mVideoHeight4WriteFile = 0;  //保存文件的视频高

    private SurfaceView mVideoSurface;
    private ProgressBar progressbar;
    private ImageView mLoadImage, mIsRecord;
    private RelativeLayout mVideoShowIcon;
    private RelativeLayout mRootView;
    private int mBorderColor;
    private int mWidth4Window = 0;  //窗口外围宽度
    private int mHeight4Window = 0; //窗口外围高度
    /**
     * Derived in setRecord from minutes, so 5 minutes becomes 300000 ms.
     */
    private long mMaxRecordTime = 0;  //最大录像时间(毫秒数)
    private long mCurRecordTime = 0;  //录像开始时间(毫秒数)
    /**
     * Zero means no record file is open; a nonzero value comes from VideoRecordAPI.CreateFile and
     * is released with DestroyFile.
     */
    private long mFileHandle = 0;

    /* Decoder */
    private MediaFormat mMediaFormatv1;
    private MediaCodec mMediaCodecv1;
    private MediaCodec.BufferInfo mBufferInfov1;
    /**
     * MediaCodec dequeue timeouts are in microseconds, so 10000 here waits at most 10 ms for a
     * buffer.
     */
    private long BUFFER_TIMEOUT = 10000; //10ms
    public static final int MSG_CAPTURE_JPEG_SUCCEED = 1;
    public static final int MSG_CAPTURE_JPEG_FAILED = 2;

    /**
     * Built with the no-argument Handler constructor, so it runs its messages on the looper of the
     * thread that constructs this view.
     */
    private VideoPlayHandler mVideoPlayHandler = new VideoPlayHandler();

    private ReentrantLock mLock4Surface = new ReentrantLock(true);
    /**
     * Fair lock that guards the record file handle and its settings, shared by setRecord on the
     * caller's thread and onRecord on the playback thread.
     */
    private ReentrantLock mLock4WriteFile = new ReentrantLock(true);
    private ReentrantLock mLock4PreViewBitmap = new ReentrantLock(true);
    private ReentrantLock mLock4RecordBitmap = new ReentrantLock(true);

    private Bitmap mBmpBitmap; //解码后的位图数据

    /**
     * Run and exit flags form a handshake: startThread sets run true and exit false, the thread
     * sets exit true once its loop ends, and stopThread clears run and polls exit.
     */
    private boolean mVideoThreadFlag = false; //解码线程运行标志
    private boolean mVideoThreadExitFlag = true; //解码线程退出标志

    /**
     * The counter beside the queue is changed only under mLock4VideoDataCache, so the capacity
     * check and the add in inputPacket, and the poll in the thread, stay in step.
     */
    private ConcurrentLinkedQueue<RealPlayPacket> mVideoDataCache = new ConcurrentLinkedQueue<RealPlayPacket>();
    private ReentrantLock mLock4VideoDataCache = new ReentrantLock(true); //视频数据缓冲区锁
    private int mVideoDataCacheSize = 0;    //视频数据缓冲区大小
    private int mVideoDataCacheMaxNum = 25; //视频数据缓冲区最大数据个数
    /**
     * 0 means normal pacing; 2 or more decodes only key frames with a fixed delay of 1000 /
     * 2^speed ms; other values scale the computed delay by 2^-speed.
     */
    private int mSpeed; //播放速度等级
    private boolean mPause; //播放是否暂停
    /**
     * Decode sets this from a microsecond timestamp divided by 1000, so it is in milliseconds.
     */
    private long mFrameTimeMSec; //解码帧的时间戳(毫秒)

    private boolean mPlayAudio; //是否播放音频

    private PlayVideoThread mPlayVideoThread;

    private ReentrantLock mLock4RealPlayPacket = new ReentrantLock(true);
    boolean mSmartRuleFlag = false; //智能规则标志
    boolean mSmartReSultFlag = false; //智能结果标志

    /**
     * Decode adds one for each exception it catches; on the 51st it sets mFfmpegDecodeFlag and
     * starts again from 0.
     */
    private int mCount;//解码失败次数
    /**
     * Gives a 14-digit local timestamp that onRecord appends to each record file name.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");


    public int getmCount() {
        return mCount;
    }

    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    /**
     * GONE also hides the SurfaceView, which releases its Surface and clears mSurface through
     * surfaceDestroyed; any other value brings the surface back only if it was GONE, so an
     * INVISIBLE surface stays INVISIBLE.
     */
    public void setViewVisibility(int visibility) {
        if (visibility == View.GONE) {
            setSurfaceViewVisibility(View.GONE);
        } else {
            if (mVideoSurface.getVisibility() == View.GONE) {
                setSurfaceViewVisibility(View.VISIBLE);
            }
        }
        setVisibility(visibility);
    }

    public void setSurfaceViewVisibility(int visibility) {
        // Skips the call when nothing changes, so no needless surface teardown or relayout is
        // triggered.
        if (mVideoSurface.getVisibility() != visibility) {
            mVideoSurface.setVisibility(visibility);
        }

    }

    public boolean isShowLoadAnimationLoadImage() {
        return (mLoadImage.getVisibility() == View.VISIBLE);
    }

    public SurfaceView surfaceView() {
        return mVideoSurface;
    }

    public void hideLoad() {
        hideLoadAnimation();
        hideLoadImage();
    }

    /**
     * Returns the opposite of isShowLoadAnimationLoadImage: true whenever the placeholder image is
     * not VISIBLE.
     */
    public boolean getLocalVisible() {
        return ((mLoadImage.getVisibility() != View.VISIBLE));
    }
    /**
     * Returns the window to its idle state: channel 0xFFFF matches the field default, and
     * setRecordFlag(false) also closes any open record file.
     */
    public void clearSomeInfo() {
        hideRecordImage();
        hideLoadImage();
        hideLoadAnimation();
        setChannel(0xFFFF);
        setStreamType(0);
        setRecordFlag(false);
        setTalk(false);
        setPlayAudio(false);
        setSmartRuleFlag(false);
        setSmartReSultFlag(false);

    }
    public boolean getRecordFlag() {
        return mRecordFlag;
    }
    /**
     * Enabling only shows the icon and sets the flag; the file path must come from setRecord.
     * Disabling while recording calls setRecord(false, "", 0) to close the file, and then the flag
     * is stored again below.
     */
    public void setRecordFlag(boolean enable) {
        if (enable) {
            showRecordImage();
        } else {
            hideRecordImage();
            if (mRecordFlag && context != null) {
                setRecord(false, "", 0);
            }
        }
        mRecordFlag = enable;
    }

    public boolean getPlayAudio() {
        return mPlayAudio;
    }

    /* 通道号 */
    public int getChannel() {
        return mChannel;
    }

    /**
     * The channel fills the low 16 bits of the capture id in onCaptureJpeg and is ORed into the
     * file type in onRecord.
     */
    public void setChannel(int channelNo) {
        mChannel = channelNo;
    }

    /* 设备码流 */
    public int getStreamType() {
        return mStreamType;
    }

    /**
     * Any value other than 1 or 2, including negatives, is stored as 0.
     */
    public void setStreamType(int streamType) {
        if (streamType == 1 || streamType == 2) {
            mStreamType = streamType;
        } else {
            mStreamType = 0;
        }

    }

    public SurfaceView getmVideoSurface() {
        return mVideoSurface;
    }

    /**
     * Every constructor goes through initView, so child views and the surface callback exist
     * before any other method can be called.
     */
    public PlayLayout4Direct(Context context) {
        super(context);
        initView(context);
    }

    public PlayLayout4Direct(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayLayout4Direct(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public PlayLayout4Direct(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView(context);
    }
    /**
     * 0xFFFF is the "no channel" value that clearSomeInfo also restores.
     */
    private int mChannel = 0XFFFF;

    private void initView(Context context) {
        // Inflating with this as the root attaches video_layout directly, so the child lookups
        // below come from that layout.
        View view = LayoutInflater.from(context).inflate(R.layout.video_layout, this);
        mRootView = view.findViewById(R.id.root_view);
        progressbar = view.findViewById(R.id.progressbar);
        hideLoadAnimation();
        mVideoSurface = view.findViewById(R.id.video_surface);
        mLoadImage = view.findViewById(R.id.load_image);
        mIsRecord = view.findViewById(R.id.is_record);
        mVideoShowIcon = view.findViewById(R.id.video_show_icon);
        this.context = context;
        mSurfaceHolder = mVideoSurface.getHolder();
        mSurfaceHolder.addCallback(this);
        // Fixes the surface buffer at 1920x1080 whatever the view size; the system scales it to
        // fit the view.
        mSurfaceHolder.setFixedSize(1920, 1080);
        mSurfaceHolder.setKeepScreenOn(true); //保持屏幕常亮
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS); //设置类型

        // Caps the queue at 25 packets; inputPacket rejects packets beyond that instead of
        // blocking.
        mVideoDataCacheMaxNum = 25; //设置视频数据缓冲区大小
        mVideoDataCacheSize = 0;
    }

    private boolean mRecordFlag;



    private void setLoadImage(int icon) {
        // A resource id of 0 is ignored and leaves the current image as it is.
        if(icon!=0){
            Glide.with(context).load(icon).apply(new RequestOptions().centerCrop().
                    error(R.mipmap.alarm_defult)).into(mLoadImage);
            mLoadImage.setVisibility(VISIBLE);
        }

    }
    private void setLoadImage(String url) {
        // An empty or null URL is ignored; memory and disk caching are off, so a new image at the
        // same URL is always fetched again.
        if(!TextUtils.isEmpty(url)){
            Glide.with(context).load(url).apply(new RequestOptions().fitCenter().
                    error(R.mipmap.alarm_defult).skipMemoryCache(true).
                    diskCacheStrategy(DiskCacheStrategy.NONE)).into(mLoadImage);
            mLoadImage.setVisibility(VISIBLE);
        }
    }
    private void hideLoadImage() {
        mLoadImage.setVisibility(GONE);
    }

    private void hideRecordImage() {
        mIsRecord.setVisibility(GONE);
    }

    private void showRecordImage() {
        mIsRecord.setVisibility(VISIBLE);
    }

    /**
     * Decode hides this spinner again on the main looper once decoding passes the first key frame.
     */
    public void showLoadAnimation() {
        progressbar.setVisibility(View.VISIBLE);
        Log.e("wy" ,"=====showLoadAnimation===" );
    }

    public void hideLoadAnimation() {
        progressbar.setVisibility(View.GONE);
    }

    public void setPlayNo(int no) {
        mPlayNo = no;
    }

    public void setPlayAudio(boolean playAudio) {
        this.mPlayAudio = playAudio;
    }

    public void setTalk(boolean playAudio) {
        mTalkFlag = playAudio;
    }

    public int getPlayNo() {
        return mPlayNo;
    }

    public boolean getTalk() {
        return mTalkFlag;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public void setPause(boolean pause) {
        mPause = pause;
    }

    public void setFrameTime(long frametime) { mFrameTimeMSec = frametime; }
    public long getFrameTime() { return mFrameTimeMSec; }

    /**
     * Only stores a request; the playback thread acts on it for the next packet it takes, in
     * onCaptureJpeg.
     */
    public void setCaptureJpeg(boolean captureJpegFlag,String captureJpegFile) {
        mLock4WriteFile.lock();
        mCaptureJpegFlag = captureJpegFlag;
        mString4Jpeg = captureJpegFile;
        mLock4WriteFile.unlock();
    }

    /**
     * Clears any bitmap from an earlier request along with setting the flag.
     */
    public void setCaptureBmp(boolean captureBmpFlag) {
        mLock4WriteFile.lock();
        mCaptureBmpFlag = captureBmpFlag; //设置标志
        mBmpBitmap = null;
        mLock4WriteFile.unlock();
    }

    /* 改变Surface大小 */
    public void changeLayout(int left, int top, int right, int bottom) {
        // Places only the SurfaceView within this layout; a later layout pass of this
        // RelativeLayout can move it again.
        mVideoSurface.layout(left, top, right, bottom);
    }


    /******************************************************************************************/
    private Surface mSurface;
    /* SurfaceHolder */
    private SurfaceHolder mSurfaceHolder = null;  /* 用于视频播放 */
    /**
     * Width, height and codec id of the running decoder; Decode compares each frame against them
     * and restarts the codec when any differ.
     */
    private int mVideoWidth;  //解码视频宽度
    private int mVideoHeight; //解码视频高度
    private int mVideoCodecId = 0;  //解码视频编码格式

    private int mPreFrameNo;
    private boolean mFirstReceiveStreamFlag;
    /**
     * Stays false after a decoder start until a frame of type 1 or 18 arrives; it is cleared again
     * by stopDecoder and by input-buffer failures in Decode.
     */
    private boolean mFirstIFrameFlag = false; //第一帧为I帧标志
    private boolean mCaptureJpegFlag = false; //抓图标志
    private boolean mCaptureBmpFlag  = false; //抓图标志

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        setWillNotDraw(false);
        mSurface = surfaceHolder.getSurface();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        return;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        mSurface = null;
    }

    /***************I8H视频解码**************************************************************/

    int index4inputv1FailCount = 0;

    /**
     * When true, Decode tags each input buffer with codec-config or key-frame flags based on its
     * NAL type.
     */
    private boolean mSamsung = false;

    /**
     * Picks a MIME type from the codec id, pulls SPS and PPS from the frame through I8HAPI, and
     * configures a decoder that renders to mSurface. Returns false on null data, empty parameter
     * sets, no Surface, or any exception while creating or starting the codec.
     */
    private boolean startDecoder(int videoCodecId, int width, int height, byte[] data, int dataLen) {
         String videoMime;
         int[] sLen = new int[1];
         int[] pLen = new int[1];
         // Each length starts as the 512-byte buffer capacity, and the parser replaces it with the
         // length it actually wrote.
         sLen[0] = 512;
         pLen[0] = 512;
         byte[] sBuffer = new byte[512];
         byte[] pBuffer = new byte[512];
        if (data == null) {
            return false;
        }
        Log.e("wy" ,"codecId====="+videoCodecId);
        // Ids 1, 3, 4, 8 and 9 are treated as H.264, 2 as MJPEG, 16 as HEVC, and any other id as
        // MPEG-4.
        switch(videoCodecId) {
            case 1:
            case 3:
            case 4:
            case 8:
            case 9:
                videoMime = "video/avc";
                I8HAPI.ParseSPS(data, dataLen, sBuffer, sLen);
                I8HAPI.ParsePPS(data, dataLen, pBuffer, pLen);
                break;
            case 2: /*MJPEG*/
                videoMime = "video/mjpeg";
                break;
            case 16:
                videoMime = "video/hevc";
                I8HAPI.ParseSPS4HEVC(data,dataLen,sBuffer,sLen);
                I8HAPI.ParsePPS4HEVC(data,dataLen,pBuffer,pLen);
                break;
            default:
                videoMime = "video/mp4v-es";
                break;
        }

        // MJPEG and the default case never parse, so both lengths stay 512 and pass this check;
        // only an H.264 or HEVC parse that leaves a length at 0 or below is rejected.
        if(sLen[0]<=0 || pLen[0]<=0) {
            return false;
        }
        byte[] sData = Arrays.copyOfRange(sBuffer,0,sLen[0]);
        byte[] pData = Arrays.copyOfRange(pBuffer,0,pLen[0]);
        if (mSurface == null) {
            return false;
        }
        try{
            mBufferInfov1 = new MediaCodec.BufferInfo();
            mMediaCodecv1 = MediaCodec.createDecoderByType(videoMime);
            mMediaFormatv1 = MediaFormat.createVideoFormat(videoMime,width,height);
            // Other devices always get csd-0 and csd-1; on Samsung devices only H.264 gets them,
            // and other codecs start without codec-specific data.
            if(!Utils.isSamsung()) {
                mSamsung = false;
                mMediaFormatv1.setByteBuffer("csd-0",ByteBuffer.wrap(sData));
                mMediaFormatv1.setByteBuffer("csd-1",ByteBuffer.wrap(pData));
            }else {
                //三星设备仅对avc设置sps/pps
                if (videoMime.equalsIgnoreCase("video/avc"))
                {
                    mSamsung = false;
                    mMediaFormatv1.setByteBuffer("csd-0",ByteBuffer.wrap(sData));
                    mMediaFormatv1.setByteBuffer("csd-1",ByteBuffer.wrap(pData));

                }
            }
            mMediaFormatv1.setInteger(MediaFormat.KEY_MAX_HEIGHT, height);
            mMediaFormatv1.setInteger(MediaFormat.KEY_MAX_WIDTH, width);
            mMediaFormatv1.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
            mMediaFormatv1.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            mMediaFormatv1.setInteger(MediaFormat.KEY_BITRATE_MODE,
                    MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
            // Passing the Surface makes the codec render its output directly; releaseOutputBuffer
            // with true then shows each frame.
            mMediaCodecv1.configure(mMediaFormatv1, mSurface, null, 0);
            mMediaCodecv1.start();
            // These values are what Decode compares each later frame against to decide whether to
            // restart.
            mPreFrameNo = 0;
            mVideoWidth = width;
            mVideoHeight = height;
            mVideoCodecId = videoCodecId;
            mFirstIFrameFlag = false;
        }catch(Exception e) {
            // A configure or start failure sets the ffmpeg flag and releases the codec, so the
            // next frame builds a new one. Decode also sets the flag after more than 50 caught
            // exceptions, then resets the counter.
            mFfmpegDecodeFlag = true;
            e.printStackTrace();
            if (mMediaCodecv1 != null) {
                mMediaCodecv1.release();
                mMediaCodecv1 = null;
            }
            return false;
        }
        return true;

    }

    private boolean mFfmpegDecodeFlag;

    /**
     * stop can throw if the codec is in an error or uninitialized state, so release runs in
     * finally either way. Speed and pause are reset too, so stopThread also returns playback to
     * normal speed, unpaused.
     */
    private boolean stopDecoder() {
        if (mMediaCodecv1 != null) {
            try {
                mMediaCodecv1.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } finally {
                mMediaCodecv1.release();
                mMediaCodecv1 = null;
            }

        }

        mPreFrameNo = 0;
        mSpeed = 0;
        mVideoWidth = 0;
        mVideoHeight = 0;
        mVideoCodecId = 0;
        mPause = false;
        mFirstIFrameFlag = false;
        return true;
    }
    /**
     * Resets the codec and drops the reference, so the next Decode builds a new codec through
     * startDecoder.
     */
    private void resetDecoder() {
        try {
            if(mMediaCodecv1 != null) {
                mMediaCodecv1.reset();
                mMediaCodecv1 = null;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns false for codec id 0, a failed start, or any frame before the first key frame;
     * PlayVideoThread then skips pacing for that frame. Returns true otherwise, even after a
     * caught exception.
     */
    private boolean Decode(int videoCodecId, int width, int height, byte[] data, int dataLen,
                           int prevFrameNo,int frameType,long frameTime) {
        if (videoCodecId == 0) {
            return false;
        }

        try {
            // For example, a stream that changes from 1280x720 to 1920x1080 stops the codec here,
            // and a new one is built from the current frame.
            if (mVideoCodecId != videoCodecId || mVideoWidth != width
                    || mVideoHeight != height) {
                stopDecoder();
            }

            if (mMediaCodecv1 == null) {
                // ParseSPS and ParsePPS search the current frame's bytes for the parameter sets.
                if (!startDecoder(videoCodecId, width, height, data, dataLen)) {
                    return false;
                }
            }
            /* 必须等到I帧到来才开始解码 */
            if (!mFirstIFrameFlag) {
                // Types 1 and 18 are the key frame types; other frames are dropped before decoding
                // starts, but output still drains so earlier frames keep rendering.
                if (frameType == 1 || frameType == 18) {
                    mPreFrameNo = prevFrameNo;
                    mFirstIFrameFlag = true; /* 设置I帧标志 */
                } else {
                    mFirstIFrameFlag = false; /* 设置I帧标志 */
                    releaseOutputBuffer();
                    return false;
                }
            }

            mPreFrameNo = prevFrameNo; /* 前一解码帧序号 */
            setFrameTime(frameTime/1000);/* 设置解码时间 */

            if (mFirstIFrameFlag) {
                // Posted for every decoded frame, because this runs on the playback thread and
                // views may only be touched on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadAnimation();
                    }
                });
                // Starts at 0 so a null codec skips the failure count below.
                int inputv1Index = 0;
                if (mMediaCodecv1 != null) {
                    inputv1Index = mMediaCodecv1.dequeueInputBuffer(BUFFER_TIMEOUT);
                    if (inputv1Index >= 0) {
                        index4inputv1FailCount = 0;
                        ByteBuffer itemBuffer = null;
                        // API 21 added getInputBuffer; older releases index into the
                        // getInputBuffers array.
                        if (Build.VERSION.SDK_INT >= 21) {
                            itemBuffer = mMediaCodecv1.getInputBuffer(inputv1Index);
                        } else {
                            ByteBuffer[] inputBuffers = mMediaCodecv1.getInputBuffers();

                            itemBuffer = inputBuffers[inputv1Index];
                        }
                        if (itemBuffer != null) {
                            itemBuffer.clear();
                            // put throws BufferOverflowException when dataLen exceeds the buffer's
                            // capacity; the catch below then counts it in mCount.
                            itemBuffer.put(data, 0, dataLen);
                            if (mSamsung) {
                                // Reads the NAL header byte after a 4-byte start code; in H.264, 7
                                // and 8 are SPS and PPS, and 5 is an IDR slice.
                                byte naltype = (byte) (data[4] & 0x0f);
                                if (naltype == 7 || naltype == 8) {
                                    mMediaCodecv1.queueInputBuffer(inputv1Index, 0, dataLen, frameTime, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                                } else if (naltype == 5) {
                                    mMediaCodecv1.queueInputBuffer(inputv1Index, 0, dataLen, frameTime, MediaCodec.BUFFER_FLAG_KEY_FRAME);
                                } else {
                                    mMediaCodecv1.queueInputBuffer(inputv1Index, 0, dataLen, frameTime, 0);
                                }
                            } else {
                                mMediaCodecv1.queueInputBuffer(inputv1Index, 0, dataLen, frameTime, 0);
                            }
                        }
                    }
                    // Draining after every input keeps output buffers free, so the codec can keep
                    // accepting input.
                    releaseOutputBuffer();
                }

                if (inputv1Index < 0) {
                    index4inputv1FailCount = index4inputv1FailCount + 1;
                    if (index4inputv1FailCount < 125) {
                        mFirstIFrameFlag = false;
                    }

                }
            }
        } catch(Exception e) {
            e.printStackTrace();
            mCount++;
            if(mCount>50) {
                mFfmpegDecodeFlag = true;
                mCount=0;
            }
        }
        return true;
    }

    /**
     * Dequeues with a 10 ms timeout and renders each ready buffer. It stops at any negative
     * result, such as try-again-later or a format change, so remaining output is picked up on the
     * next call.
     */
    private void releaseOutputBuffer() {//将解码输出渲染到surface并释放
        try {
            if (mMediaCodecv1 != null && mBufferInfov1 != null) {
                int outputv1Index = mMediaCodecv1.dequeueOutputBuffer(mBufferInfov1, BUFFER_TIMEOUT);
                while (outputv1Index >= 0) {
                    mMediaCodecv1.releaseOutputBuffer(outputv1Index, true);
                    outputv1Index = mMediaCodecv1.dequeueOutputBuffer(mBufferInfov1, BUFFER_TIMEOUT);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //线程类： 播放
    public class PlayVideoThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Frame number of the last paced frame, used to spot frame numbers that go backwards.
            int sequence = 0;
            /* 用于延迟 */
            long delay = 0;
            long frameDelay = 0; //计算获得的延时(毫秒)
            long frameTime = 0;  //当前帧时间戳

            long waitTime = System.currentTimeMillis();

            long preFrameTime = 0; //前一帧数据的时间戳
            long preDecodeTime = 0; //前一解码帧的时间戳
            int frameNo = 0; //当前帧序号
            int preFrameNo = 0; //前一帧数据帧号
            int mFrameRate = 0; // 当前帧率
            RealPlayPacket stPacket = null;


            int bodySize;
            byte[] body;
            int nFrameType;
            long nTimestamp;
            long tv_sec;
            long tv_usec;
            int videoCodecId;
            int width;
            int height;
            int prevStamp;


            while (mVideoThreadFlag) {
                // While paused, packets stay queued, so inputPacket starts refusing them once 25
                // are waiting.
                if(mPause) {
                    //暂停播放
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                /*1.记录开始时间*/
                waitTime = System.currentTimeMillis();

                /*2.获取视频数据*/
                mLock4VideoDataCache.lock();
                // Polled under the same lock as the counter, so inputPacket's capacity check sees
                // a consistent size.
                stPacket = mVideoDataCache.poll();
                if (stPacket != null) {
                    mVideoDataCacheSize--;
                    mVideoDataCacheSize = (mVideoDataCacheSize < 0) ? 0 : mVideoDataCacheSize;
                }
                mLock4VideoDataCache.unlock();
                if(stPacket == null) {
                    /*线程等待*/
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                /*3.视频流数据填充*/
                bodySize = stPacket.getBodySize();
                body = stPacket.getBody();
                nFrameType = DataConvertUtil.byteArray2Short(body, 4); /* 帧类型 */
                /* 视频时间戳 */
                tv_sec = DataConvertUtil.byteArray2Int(body, 12);
                tv_usec = DataConvertUtil.byteArray2Int(body, 16);/* 单位是微秒的 */
                //obtain frame seq
                frameNo = DataConvertUtil.byteArray2Int(body, 8);
                videoCodecId = DataConvertUtil.byteArray2Byte(body, 28); /* 视频编码类型 */
                // Each packet must carry at least the 36-byte header; for example, a 5036-byte
                // body gives a 5000-byte payload.
                int dataLen = bodySize - 36;
                byte[] dataBuffer = Arrays.copyOfRange(body, 36, bodySize);
                // For example, 10 s and 500000 µs give 10500000 µs.
                nTimestamp = tv_sec * 1000 * 1000 + tv_usec; //对帧信息进行微秒级时间戳
                Log.e("VideoViewLayout", "absolutetime=" + nTimestamp);
                width = DataConvertUtil.byteArray2Short(body, 24); /* 视频图像宽 */
                height= DataConvertUtil.byteArray2Short(body, 26); /* 视频图像高 */
                prevStamp = DataConvertUtil.byteArray2Int(body, 32); /* 扩展时间戳 */
                // Recording gets frame types 1, 9, 18 and 19; onRecord opens a file only on 1 or
                // 18.
                if (nFrameType == 1
                        || nFrameType == 9
                        || nFrameType == 18
                        || nFrameType == 19) {
                    /* 对视频进行录像处理 */
                    onRecord(videoCodecId, width,height, nFrameType, body, bodySize,mFrameRate);
                }

                /* 对视频进行抓拍处理 */
                onCaptureJpeg();

                /* 保存最近的I帧/关键帧数据 */
                if (nFrameType == 1 || nFrameType == 18) {
                    mLock4RealPlayPacket.lock();
                    if (mRealPlayPacket == null) {
                        mRealPlayPacket = new RealPlayPacket();
                    }
                    mRealPlayPacket.setBody(body, bodySize);
                    mLock4RealPlayPacket.unlock();
                }

                //连续帧时计算帧率
                if (((preFrameNo & ~0) + 1) ==(frameNo & ~0)) {
                    mFrameRate = (int)(prevStamp-preFrameTime)/90;
                    if(mFrameRate != 0) {
                        mFrameRate = 1000/mFrameRate;
                    }else {
                        mFrameRate = 25;//默认帧率25
                    }
                }

                //快速播放情况下只解码I帧/关键帧
                if ((mSpeed >= 2) && (nFrameType != 1
                        && nFrameType != 18)) {
                    preFrameTime = prevStamp;
                    preFrameNo = frameNo;
                    continue; /* 快速播放下不解码非关键帧（只解码I帧或关键帧） */
                }

                /* 1.解码 */
                if (!Decode(videoCodecId, width,height, dataBuffer,
                        dataLen, frameNo,nFrameType,nTimestamp)) {
                    preFrameTime = prevStamp;
                    preFrameNo = frameNo;
                    continue;
                }

                /* 2.计算帧延迟 */
                frameDelay = 0;

                // Codecs 8, 9 and 16 are paced by the 90-per-ms extended stamp, using the absolute
                // difference. Others use the microsecond timestamp difference, so a 40 ms gap
                // shows as 40000, which exceeds delay and is replaced by it below.
                if (videoCodecId == 8
                        || videoCodecId == 9 || videoCodecId == 16) {
                    /* 扩展时间戳, 以90为单位换算成毫秒 */

                    frameTime = prevStamp;
                    if (frameTime > preDecodeTime) {
                        frameDelay = (frameTime - preDecodeTime) / 90;
                    } else {
                        frameDelay = (preDecodeTime - frameTime) / 90;
                    }
                    preDecodeTime = prevStamp;
                } else {

                    frameTime = nTimestamp;
                    frameDelay = frameTime - preDecodeTime;
                    preDecodeTime = nTimestamp;
                }

                /* 3.延时处理 */
                if (mFrameRate == 0){
                    delay = 40;
                }else {
                    delay = 1000 / mFrameRate; //通过帧率计算延时
                }

                // A delay of 0 or less, one longer than the frame period, or a frame number lower
                // than the last falls back to the frame period.
                if (frameDelay > delay || frameDelay <= 0 || frameNo < sequence) {
                    frameDelay = delay;
                }
                waitTime = System.currentTimeMillis() - waitTime;
                /* 不是正常速度, 用快慢速调整 */
                if (mSpeed != 0) {
                    if (mSpeed >= 2) {
                        frameDelay = 1000 / (1 << mSpeed);
                    } else {
                        frameDelay *= Math.pow(2, -mSpeed);
                    }
                }

                // Subtracts the time already spent on this frame, so a 40 ms target with 15 ms of
                // work sleeps 25 ms.
                delay = frameDelay - waitTime;
                if (delay < 0) {
                    delay = 0;
                }

                /* 线程延时 */
                if (delay > 0) {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                sequence = frameNo;
                preFrameNo = frameNo;
                preFrameTime = prevStamp;
            }

            // Lets stopThread's polling loop return.
            mVideoThreadExitFlag = true;

        }
    }

    RealPlayPacket mRealPlayPacket = null;
    /**
     * The queue is cleared first; if a thread is already running, nothing else happens, so a
     * repeated call only drops queued packets.
     */
    public void startThread() {
        cleanBuf();
        if (mPlayVideoThread == null) {
            mVideoThreadFlag = true; //设置解码线程运行标志
            mVideoThreadExitFlag = false;
            mPlayVideoThread = new PlayVideoThread();
            mPlayVideoThread.start(); //启动解码线程
        }
    }


    /**
     * Blocks the caller, polling every 40 ms, until the current loop iteration ends, which can
     * include a decode and a frame-delay sleep. After that it stops the decoder and empties the
     * queue.
     */
    public void stopThread() {
        if(mPlayVideoThread != null) {
            mVideoThreadFlag = false;
            /* 等待线程退出 */
            while (!mVideoThreadExitFlag) {
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mVideoThreadFlag = false;
            mVideoThreadExitFlag = true;
            mPlayVideoThread = null;
        }
        stopDecoder();
        cleanBuf();
    }

    boolean firstinput = true;
    long mCurTime = 0;
    /**
     * Returns false without queuing when 25 packets are already waiting; the caller decides what
     * to do with the rejected packet.
     */
    public boolean inputPacket(RealPlayPacket videoPacket) {

        if(firstinput){
            firstinput=false;
            Log.e(TAG ,"inputPacket");
        }
        mLock4VideoDataCache.lock();
        if (mVideoDataCacheSize >= mVideoDataCacheMaxNum) {
            mLock4VideoDataCache.unlock();
            return false;
        }
        mVideoDataCache.add(videoPacket);//数据插入缓存
        mVideoDataCacheSize++;
        mLock4VideoDataCache.unlock();
        return true;
    }

    public void cleanBuf() {
        mLock4VideoDataCache.lock();
        mVideoDataCache.clear();
        mVideoDataCacheSize = 0;
        mLock4VideoDataCache.unlock();
    }



    /**
     * Runs on the playback thread. It copies the newest key frame under its lock, then writes the
     * file outside the lock. With no key frame yet, it returns with the request still set and
     * tries again on the next packet. After an attempt, the request and path are cleared whether
     * it succeeded or failed.
     */
    public void onCaptureJpeg() {
        if (mCaptureJpegFlag) { //截图功能
            mLock4RealPlayPacket.lock();
            if (mRealPlayPacket == null) {
                mLock4RealPlayPacket.unlock();
                return; /* 没有关键帧数据,则不进行抓拍 */
            }
            byte[] pDataBuffer22 = Arrays.copyOf(mRealPlayPacket.getBody(), mRealPlayPacket.getBodySize());

            int dataSize = pDataBuffer22.length;
            mLock4RealPlayPacket.unlock();
            // For example, channel 3 gives 0x54000003.
            int channel = 0X5400 << 16 | mChannel; //高16位为0x5400,低位为通道号
            String mJpegFilePath = mString4Jpeg;
            int state = VideoRecordAPI.CreateCaptureFile(mString4Jpeg, channel, pDataBuffer22, dataSize);
            if (state == 0) {
                mVideoPlayHandler.sendEmptyMessage(MSG_CAPTURE_JPEG_SUCCEED);
                Log.e("wy", "Create JPEG File" + mJpegFilePath + "succ");
            } else {
                mVideoPlayHandler.sendEmptyMessage(MSG_CAPTURE_JPEG_FAILED);
                Log.e("wy", "Create JPEG File" + mJpegFilePath + "failed[" + state + "]=ssss==" + dataSize);
            }
            mCaptureJpegFlag    = false;
            mString4Jpeg        = "";

        }
    }


    /**
     * Turns the snapshot result codes into a success or failure toast on the handler's looper;
     * other codes fall to the default branch and do nothing.
     */
    public class VideoPlayHandler extends Handler {
        @SuppressLint("ResourceType")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CAPTURE_JPEG_SUCCEED:
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.screen_shot_success));
                    break;

                case MSG_CAPTURE_JPEG_FAILED:
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.screen_shot_fail_video_is_play));
                    break;
                default:
                    break;
            }
        }
    }

    public boolean isSmartRuleFlag() {
        return mSmartRuleFlag;
    }
    public void setSmartRuleFlag(boolean smartRuleFlag) {
        mSmartRuleFlag = smartRuleFlag;
    }

    public boolean isSmartReSultFlag() {
        return mSmartReSultFlag;
    }

    public void setSmartReSultFlag(boolean smartReSultFlag) {
        mSmartReSultFlag = smartReSultFlag;
    }





    /**
     * Closes any open file and clears its settings, then stores the new flag, path and limit. The
     * file itself is created later by onRecord at the next key frame.
     */
    public void setRecord(boolean recordFlag, String recordFilePath,int iniMaxRecordTime) {
        mLock4WriteFile.lock();
        /* 如果文件存在则关闭文件 */
        if (mFileHandle != 0) {
            VideoRecordAPI.DestroyFile(mFileHandle);
            mFileHandle          = 0;
        }

        mVideoCodecId4WriteFile  = 0;
        mVideoWidth4WriteFile    = 0;
        mVideoHeight4WriteFile   = 0;

        mRecordFlag            = recordFlag; //设置录像标志
        mString4Record         = recordFilePath; //录像文件的全路径
        // The product is computed in int before widening, so limits above 35791 minutes overflow;
        // 30 minutes gives 1800000 ms.
        mMaxRecordTime         = iniMaxRecordTime*60*1000; //录像时间(最大时间)
        mCurRecordTime         = 0;

        mLock4WriteFile.unlock();
    }

    public boolean isRecord() {
        return mRecordFlag;
    }

    /**
     * Runs on the playback thread under mLock4WriteFile. It opens a file at the first key frame
     * after recording is enabled, then writes every frame it receives. If a write fails, the file
     * is closed, and the next key frame opens a new one while the flag stays set.
     */
    public void onRecord(int videoCodeId4WriteFile, int videoWidth4WriteFile,
                          int videoHeight4WriteFile, int nFrameType, byte[] data,int dataLen,int mFrameRate) {
        mLock4WriteFile.lock();
        long curTime = 0;

        if (mRecordFlag) {
            Log.e("wy" , "=onRecord=frametype=-==="+nFrameType);
            /* 关键帧才能创建文件 */
            if (mFileHandle == 0
                    && ((nFrameType == 1)
                    || (nFrameType == 18))) {
                String recordTmpFile = "";
                int fileType = 0;

                // The file type carries the channel number in its low bits.
                fileType |= mChannel; //记录通道号

                long[] handle = new long[1];
                int ret ;
                curTime = System.currentTimeMillis();
                // The name is the record path, then _channel_stream_, then a 14-digit timestamp,
                // so channel 2 on stream 0 gives path_2_0_ followed by that timestamp.
                recordTmpFile = mString4Record + "_"
                        + mChannel+ "_"
                        + mStreamType+ "_"
                        + mDateFormat.format(curTime);

                int direct = 3; //写文件方向
                ret = VideoRecordAPI.CreateFile(handle, recordTmpFile, direct, fileType, null, 0);
                if (ret != 0) {
                    // The lock is released before the early return; message 222 is not one of the
                    // codes VideoPlayHandler handles.
                    mLock4WriteFile.unlock();
                    mVideoPlayHandler.sendEmptyMessage(222);
                    Log.e("wy", "=CreateFile failed=" + ret);
                    return;
                }

                mFileHandle = handle[0];
                mVideoCodecId4WriteFile = videoCodeId4WriteFile;
                mVideoWidth4WriteFile   = videoWidth4WriteFile;
                mVideoHeight4WriteFile  = videoHeight4WriteFile;
                mCurRecordTime          = curTime; //为了判断时间
                Log.e("wy", "Create File " + recordTmpFile + "succ"+mMaxRecordTime);
            }

            if (mFileHandle != 0) {
                // A rate of 0 is written as 25, matching the playback loop's default.
                if(mFrameRate == 0){
                    mFrameRate = 25;
                }
                int ret = VideoRecordAPI.InputDataFile(mFileHandle, data, dataLen,mFrameRate);
                // A failed write closes the file and clears its settings so that the next key
                // frame can start a fresh file.
                if (ret != 0) {
                    VideoRecordAPI.DestroyFile(mFileHandle);
                    mFileHandle = 0;
                    mVideoCodecId4WriteFile = 0;
                    mVideoWidth4WriteFile   = 0;
                    mVideoHeight4WriteFile  = 0;
                    mCurRecordTime          = 0;

                    Log.e("wy", "=InputDataFile failed=" + ret);
                }
            }

        }
        mLock4WriteFile.unlock();
    }

}
