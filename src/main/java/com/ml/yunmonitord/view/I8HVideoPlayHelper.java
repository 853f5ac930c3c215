/*
 * Drives live viewing of one channel of a directly connected device. Start and stop requests are
 * queued as Messages, and a background RxJava loop runs the blocking SDK calls on an io thread.
 * The results are delivered on the main thread, which updates the play status, registers the
 * helper with StreamData and starts or stops the decode thread. The SDK stream callback puts video
 * packets into a bounded queue; PlayVideoThread drains it, parses each packet header, optionally
 * records the packet through VideoRecordAPI, and hands the payload to a MediaCodec that renders to
 * the layout's surface, pacing frames by timestamp. The status moves NO_PALY → PREPARE (start
 * queued) → PREPARE_PLAY (handle open) and back to NO_PALY. setTextureView, setDeviceInfoBean and
 * setPlayStatusListener must be called before startVideo, because those paths use them without
 * null checks.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.model.RealPlayPacket;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.I8hClientParam;
import com.ml.yunmonitord.model.PlaybackAudioBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.DataConvertUtil;
import com.ml.yunmonitord.util.SmartUtils;
import com.ml.yunmonitord.util.StreamData;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.yuv.MyGLSurfaceView;
import com.p2p.cloudclientsdk.VideoRecordAPI;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the layout's listener: refresh requests and swipe gestures from I8hPlayLayout come
 * back through PlayLayoutRefreshVideo and calculateDistanceTraveled.
 */
public class I8HVideoPlayHelper implements I8hPlayLayout.PlayLayoutListener {

    public static final String TAG = "I8HVideoPlayHelper";
    /**
     * Set by pause() and cleared by startVideo(). While it is true, a successful stop does not
     * notify channelVideoChang, so the owner still sees the channel as in use when onResume
     * reopens it.
     */
    private boolean isPause = false;
    private I8hPlayLayout mTextureView;
    Context context;
    I8HDeviceInfo mDeviceInfoBean;
    /**
     * Live audio player fed from StreamDataCB. Its thread starts in the constructor, is stopped by
     * pause() and is restarted by onResume().
     */
    private final AudioPlayUtil audioPlayUtil;
    /**
     * Fed by VoiceDataCB; its thread runs only between startVoicecom and stopVoicecom.
     */
    private final AudioPlayUtil2 audioPlayUtil2; //对讲

    public boolean isPause() {
        return isPause;
    }

    /**
     * Monitor for mRealPlayId, which the main-thread observer writes and the io loop and callers
     * read.
     */
    Integer mRealPlayIdLock = 0;
    /**
     * SDK handle returned by RealPlay; 0 means no stream is open. Stop tasks carry this value, and
     * a 0 makes the stop succeed without any SDK call.
     */
    private long mRealPlayId = 0;

    public long getRealPlayId() {
        synchronized (mRealPlayIdLock) {
            return mRealPlayId;
        }
    }

    public void setRealPlayId(long realPlayId) {
        synchronized (mRealPlayIdLock) {
            this.mRealPlayId = realPlayId;
        }
    }

    /**
     * True while paused or while a stream handle is held (PREPARE_PLAY); false in NO_PALY and
     * PREPARE.
     */
    public boolean getIsPaly() {
        return isPause || getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    private boolean audioOpenFlag = false;
    private boolean audioThreadStopped = false;

    /**
     * Starts the message loop at once, so the helper keeps an io thread busy from construction
     * until release(). Channel -1 means no channel is chosen, and onResume checks for that before
     * reopening.
     */
    public I8HVideoPlayHelper(Context context) {
        this.context = context;
        audioPlayUtil = new AudioPlayUtil(context);
        audioPlayUtil2 = new AudioPlayUtil2(context);
        setChannel(-1);
        setTaskRunFlag(true);
        taskRun();
        if (audioPlayUtil != null) {
            audioPlayUtil.startThread();
        }
    }

    public void showTextureView() {
        mTextureView.setVisibility(View.VISIBLE);
    }

    public VideoPlayHelper.playStatus getPlayStatus() {
        return playStatus_2;
    }

    public boolean getVolume() {
        return audioOpenFlag;
    }

    /**
     * Wraps the command and JSON into a request bean keyed by the current play handle and hands it
     * to the controller's task queue as message 20552. The request is asynchronous, and the method
     * returns 1 in every path, including when building the request throws.
     */
    int I8HControlRealPlay(int cmd, String codeParam) {
        try {
            I8HReplayRequsetBean<String> i8HReplayRequsetBean = new I8HReplayRequsetBean<>();
            i8HReplayRequsetBean.setUserHandler(getRealPlayId());
            i8HReplayRequsetBean.setContext(codeParam);
            // The command code travels in the bean's channel field.
            i8HReplayRequsetBean.setChannel(cmd);
            IPDirectConnectionController.getInstance().addTask(Message.obtain(null, 20552, i8HReplayRequsetBean));
        } catch (Exception e) {

        }
        return 1;
    }

    /**
     * Restarts the audio thread only if pause() stopped it. It then reopens the stream when a
     * channel and a device are set and nothing is playing.
     */
    public void onResume() {
        Log.e("wy", "==onResume=====");
        if (audioThreadStopped && audioPlayUtil != null) {
            audioPlayUtil.startThread();
            audioThreadStopped = false;
        }
        if (getChannel() != -1 && mDeviceInfoBean != null && playStatus_2 == VideoPlayHelper.playStatus.NO_PALY) {
            startVideo();
        }
    }

    /**
     * Sets the paused flag before stopping, so the stop result handler skips channelVideoChang.
     * stopVideo queues a stop only in PREPARE_PLAY and keeps the channel (false), which lets
     * onResume reopen it.
     */
    public void pause() {
        this.setPause(true);
        stopVideo(false);
        if (audioPlayUtil != null) {
            audioPlayUtil.stopThread();
            audioThreadStopped = true;
        }
    }


    /**
     * Builds a one-element JSON array with the channel, the stream type (1 for sub, 0 for main)
     * and AudioFlag, then sends command 3 to open or 4 to close. The flag is mirrored into
     * audioPlayUtil, and StreamDataCB drops audio packets while it is false.
     */
    public void opentCloseAudio(boolean open) {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Channel", getChannel());
            jsonObject.put("StreamType", streamType == StreamType.SUB_STREAM ? 1 : 0);
            if (open) {
                jsonObject.put("AudioFlag", 1);
                jsonArray.put(jsonObject);
                int i8hControlRealPlay = I8HControlRealPlay(3, jsonArray.toString());
                // I8HControlRealPlay returns 1 in every path, so the local flag always follows the
                // request rather than the device's answer.
                if (i8hControlRealPlay != 0) {
                    audioOpenFlag = true;
                    audioPlayUtil.setAudioPlay(audioOpenFlag);
                }
            } else {
                jsonObject.put("AudioFlag", 0);
                jsonArray.put(jsonObject);
                int i8hControlRealPlay = I8HControlRealPlay(4, jsonArray.toString());
                if (i8hControlRealPlay != 0) {
                    audioOpenFlag = false;
                    audioPlayUtil.setAudioPlay(audioOpenFlag);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 截图
     */
    public int screenShot(File saveFile, long realPlayId) {
        // Asks the SDK for a JPEG of the current channel into a 1 MiB buffer; the code reads the
        // image length from ImagesLength[0]. Returns 0 on success, the SDK's last error when
        // capture does not return 1, and -1 if any step throws, e.g. when the file cannot be
        // opened.
        try {
            byte[] pImage = new byte[1024 * 1024];
            int[] ImagesLength = new int[2];
            IPDirectConnectionController.getInstance().getI8HApi();
            if (I8HAPI.CaptureJPEGPicture(realPlayId, getChannel(), pImage, ImagesLength) == 1) {
                // Only the first ImagesLength[0] bytes are written; the rest of the buffer is
                // discarded.
                byte[] bytes = Arrays.copyOfRange(pImage, 0, ImagesLength[0]);
                FileOutputStream outputStream = new FileOutputStream(saveFile);
                outputStream.write(bytes, 0, bytes.length);
                outputStream.flush();
                return 0;
            } else {
                IPDirectConnectionController.getInstance().getI8HApi();
                return I8HAPI.GetLastError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "screenShot=" + e.getLocalizedMessage());
        }
        return -1;
    }


    /**
     * -1 means no channel. startVideo sends this value to the SDK, and stopVideo(true) resets it
     * to -1.
     */
    private int channel = -1;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Sub stream by default. It is read when building start parameters (256 for sub, 0 for main)
     * and audio commands (1 for sub, 0 for main).
     */
    private StreamType streamType = StreamType.SUB_STREAM;

    public StreamType getStreamType() {
        return streamType;
    }

    public void setStreamType(StreamType streamType) {
        this.streamType = streamType;
    }

    /**
     * 开始对讲
     */
    public void startVoicecom() {
        if (audioPlayUtil2 != null) {
            audioPlayUtil2.startThread();
        }
    }

    public void stopVoicecom() {
        if (audioPlayUtil2 != null) {
            audioPlayUtil2.stopThread();
        }
    }


    public static final int MSG_REFRASH = 0X1;

    /**
     * Drops any queued tasks, clears the loop flag and queues a final stop for the current handle.
     * The io loop checks the flag only after take() returns. So when the loop is waiting in
     * take(), this message wakes it and the stop runs before the loop sees the cleared flag and
     * ends.
     */
    public void release() {
        context = null;
        taskPerformed.clear();
        setTaskRunFlag(false);
        // arg1 and arg2 are left at 0 here, so a successful stop reports channel 0 to
        // channelVideoChang.
        taskPerformed.add(Message.obtain(null, 20535, getRealPlayId()));
        if (mTextureView != null) {
            mTextureView.clearSmartView();
        }
    }

    public I8hPlayLayout getPlayLayout() {
        return mTextureView;
    }

    public void setPlayStatus(VideoPlayHelper.playStatus playStatus_x) {
        this.playStatus_2 = playStatus_x;
    }

    /**
     * Session state: NO_PALY is idle, PREPARE means a start is queued, PREPARE_PLAY means a handle
     * is open.
     */
    private VideoPlayHelper.playStatus playStatus_2 = VideoPlayHelper.playStatus.NO_PALY;

    @Override
    public void PlayLayoutRefreshVideo() {
        refreshVideo();
    }

    //直播播放窗口
    public void setTextureView(I8hPlayLayout textureView) {
        // Registers this helper as the layout's listener for refresh and swipe callbacks.
        this.mTextureView = textureView;
        this.mTextureView.setClick(this);

    }

    //        实现播放状态
    VideoPlayHelper.PlayStatusListener mPlayStatusListener = null;

    /**
     * The start-failure path in the task observer calls this listener without a null check, so it
     * has to be set before startVideo.
     */
    public void setPlayStatusListener(VideoPlayHelper.PlayStatusListener playStatusListener) {
        mPlayStatusListener = playStatusListener;
    }


    // 刷新视频
    public void refreshVideo() {
        if (mVideoThreadFlag == true && mVideoThreadExitFlag == true) {
            //先停止播放
            stopVideo(false);
        }
        // startVideo acts only in NO_PALY, so a refresh while a stream is open queues nothing.
        if (mDeviceInfoBean != null) {
            startVideo();
        }
    }


    //是否隐藏边距
    public void showHidePlayVideoRootPadding(boolean show) {
        if (mTextureView != null) {
            mTextureView.showHidePlayVideoRootPadding(show);
        }
    }

    public I8HDeviceInfo getDeviceInfoBean() {
        return mDeviceInfoBean;
    }

    public void setDeviceInfoBean(I8HDeviceInfo deviceInfoBean) {
        this.mDeviceInfoBean = deviceInfoBean;
    }


    //计算距离
    @Override
    public void calculateDistanceTraveled(float x1, float y1, float x2, float y2) {
        // A start point of (-1, -1) is treated as no gesture and ignored.
        if (x1 == -1 && y1 == -1) {
            return;
        }
        //处理左右滑动
        float distance_x = x2 - x1;
        if (mPlayStatusListener != null) {
            if (distance_x >= 100) {
                mPlayStatusListener.moveVideo(false);
            } else if (distance_x <= (-100)) {
                mPlayStatusListener.moveVideo(true);
            }
        }
    }

    public void showHide(boolean isShow) {
        showHide(isShow, false);
    }

    /**
     * Showing makes the layout visible and can show the spinner. Hiding with stopVideo = true
     * first stops the stream and resets the channel to -1 through stopVideo(true), then hides the
     * layout.
     */
    public void showHide(boolean isShow, boolean stopVideo) {
        if (isShow) {
            mTextureView.setVisibility(View.VISIBLE);
            mTextureView.showSmartView();
            if (stopVideo) {
                mTextureView.showProgressbar();
            }
        } else {
            if (stopVideo) {
                stopVideo(true);
            }
            mTextureView.setVisibility(View.GONE);
            mTextureView.hideSmartView();
        }
    }


    /**
     * 开始播放
     */
    public void startVideo() {
        // Acts only in NO_PALY, so repeated calls are ignored while a start is queued or a stream
        // is open. It queues message 20534 with the client parameters as JSON (channel plus 256
        // for sub stream, 0 for main) and moves to PREPARE. The io loop then calls RealPlay, and
        // the observer completes the change of state.
        Log.e("I8HVideoPlayHelper", "startVideo " + channel + "*" + playStatus_2 + "*" + this);
        if (playStatus_2 == VideoPlayHelper.playStatus.NO_PALY) {
            setPause(false);
            I8hClientParam i8hClientParam = new I8hClientParam(getChannel(), streamType == StreamType.SUB_STREAM ?
                    256 : 0);
            String toJson = i8hClientParam.toJson();
            taskPerformed.add(Message.obtain(null, 20534, toJson));
            setPlayStatus(VideoPlayHelper.playStatus.PREPARE);
            mTextureView.showProgressbar();
        }
    }

    /**
     * Same as startVideo, but skipped until a device has been set.
     */
    public void startVideo2() {
        if (mDeviceInfoBean != null) {
            startVideo();
        }
    }


    /**
     * Stream callback reached through StreamData, where this helper is registered under its
     * handle. Type 2 packets go to the bounded video queue and are dropped silently when it is
     * full. Type 3 packets go to the audio player only while audio is open.
     */
    public void StreamDataCB(long realPlayHandle, int channel, int streamDataType, byte[] streamData, int dataLength, Object userHandler) {
        RealPlayPacket newPacket = new RealPlayPacket();
        newPacket.setBody(streamData, dataLength);
        if (streamDataType == 2) {
            inputPacket(newPacket);
        } else if (streamDataType == 3) {
            if (audioOpenFlag) {
                audioPlayUtil.inputPacket(newPacket);
            }
        }
    }


    /**
     * Every talk-back chunk is wrapped with its type and length and queued to audioPlayUtil2,
     * whether or not startVoicecom was called.
     */
    public void VoiceDataCB(long realPlayHandle, byte[] voiceData, int nDataLen, int nType, Object pUserContext) {
        PlaybackAudioBean playbackAudioBean = new PlaybackAudioBean(nType, voiceData, nDataLen);
        audioPlayUtil2.inputPacket(playbackAudioBean);
    }

    /**
     * MediaCodec.stop() throws IllegalStateException when the codec is not in a started state; the
     * finally block still releases it and nulls the field. The fields below go back to 0, so the
     * next Decode sees a mismatch and, with the codec null, builds a new decoder from that packet.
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
        this.mVideoWidth = 0;
        this.mVideoHeight = 0;
        this.mVideoCodecId = 0;
        mPause = false;
        mFirstIFrameFlag = false;
        return true;
    }

    private void resetDecoder() {
        try {
            if (mMediaCodecv1 != null) {
                mMediaCodecv1.reset();
                mMediaCodecv1 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    int mPreFrameNo;     //上一帧帧号
    int mSpeed;         //播放速度
    int mVideoWidth;
    int mVideoHeight;

    MediaCodec mMediaCodecv1;
    int mVideoCodecId = 0;
    /**
     * Reused for every dequeueOutputBuffer call.
     */
    MediaCodec.BufferInfo mBufferInfov1;
    boolean mPause;
    MediaFormat mMediaFormatv1;
    boolean mSamsung;
    /**
     * Set by the first packet after the decoder starts. It is cleared when no input slot was free,
     * so the next packet runs the first-frame step again.
     */
    boolean mFirstIFrameFlag = false;            //第一I帧标志
    boolean mFfmpegDecodeFlag = true;            //ffmpeg 解码标志

    /**
     * MediaCodec timeouts are in microseconds, so this waits up to 10 ms for an input or output
     * buffer.
     */
    long BUFFER_TIMEOUT = 10000; //缓冲区等待时间

    /**
     * Creates and starts a MediaCodec from a stream's first packet. It picks the MIME type from
     * the codec id, extracts SPS/PPS from the packet for H.264 and HEVC, passes them as
     * csd-0/csd-1, and binds the decoder to the layout's surface. It returns false without a codec
     * when data is null, a parameter-set length is not positive, the view or its surface is
     * missing, or MediaCodec throws. Decode then tries again with the next packet.
     */
    private boolean startDecoder(int videoCodecId, int videoWidth, int videoHeight, byte[] data, int nDataLen) {
        boolean result = false;
        // The do/while(false) lets each failure break straight to the single return.
        do {
            // Each parse call receives 512 as the capacity, and the code treats the value left in
            // spsSize[0]/ppsSize[0] afterwards as the length to keep. Codec ids that are not
            // parsed keep 512.
            int[] spsSize = new int[1];
            int[] ppsSize = new int[1];
            spsSize[0] = 512;
            ppsSize[0] = 512;
            byte[] sps = new byte[spsSize[0]];
            byte[] pps = new byte[ppsSize[0]];
            byte[] buf = data;
            String codecType;
            if (buf == null) {
                result = false;
                break;
            }
            Log.e("i8h-demo", "codecId=====" + videoCodecId);
            switch (videoCodecId) {
                case 1:
                case 3:
                case 4:
                case 8:
                case 9:
                    codecType = "video/avc";
                    I8HAPI.ParseSPS(buf, nDataLen, sps, spsSize);
                    I8HAPI.ParsePPS(buf, nDataLen, pps, ppsSize);
                    break;
                case 16:
                    codecType = "video/hevc";
                    I8HAPI.ParseSPS4HEVC(buf, nDataLen, sps, spsSize);
                    I8HAPI.ParsePPS4HEVC(buf, nDataLen, pps, ppsSize);
                    break;
                case 2:
                    codecType = "video/mjpeg";
                    break;
                default:
                    codecType = "video/mp4v-es";
                    break;
            }

            // A parse that leaves a length of 0 or less stops here, so no decoder is built for
            // this packet.
            if (spsSize[0] <= 0 || ppsSize[0] <= 0) {
                result = false;
                break;
            }
            sps = Arrays.copyOfRange(sps, 0, spsSize[0]);
            pps = Arrays.copyOfRange(pps, 0, ppsSize[0]);
            if (mTextureView == null) {
                result = false;
                break;
            }

            if (mTextureView.getSurfaceDraw() == null) {
                result = false;
                break;
            }
            try {
                mBufferInfov1 = new MediaCodec.BufferInfo();
                mMediaCodecv1 = MediaCodec.createDecoderByType(codecType);

                mMediaFormatv1 = MediaFormat.createVideoFormat(codecType, videoWidth, videoHeight);

                // Unless the device check in Utils reports true, the parameter sets are always
                // attached. When it reports true, they are attached only for video/avc.
                if (!Utils.isSamsung()) {
                    mSamsung = false;
                    mMediaFormatv1.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
                    mMediaFormatv1.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
                } else {
                    if (codecType.equalsIgnoreCase("video/avc")) {
                        mSamsung = false;
                        mMediaFormatv1.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
                        mMediaFormatv1.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
                    }
                }

                mMediaFormatv1.setInteger(MediaFormat.KEY_MAX_HEIGHT, videoHeight);
                mMediaFormatv1.setInteger(MediaFormat.KEY_MAX_WIDTH, videoWidth);

                int FRAME_RATE = 25;    //默认帧率
                mMediaFormatv1.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);    //设置帧率
                int IFRATE = 1;        //默认关键帧间隔
                mMediaFormatv1.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRATE);    //设置关键帧间隔

                int VBR = 2;
                int mBitRateMode = VBR;
                mMediaFormatv1.setInteger(MediaFormat.KEY_BITRATE_MODE, mBitRateMode);

                // Passing the surface makes the decoder render to it. A frame appears only when
                // releaseOutputBuffer(index, true) is called in the drain step.
                mMediaCodecv1.configure(mMediaFormatv1, mTextureView.getSurfaceDraw(), null, 0);
                mMediaCodecv1.start();
                result = true;
            } catch (Exception e) {
                mFfmpegDecodeFlag = true;
                e.printStackTrace();
                if (mMediaCodecv1 != null) {
                    mMediaCodecv1.release();
                    mMediaCodecv1 = null;
                }
                result = false;
                break;
            }

            // Records the codec and frame size so Decode can detect a change on later packets.
            // Clearing mFirstIFrameFlag makes the next Decode treat its packet as the first.
            this.mPreFrameNo = 0;
            this.mVideoWidth = videoWidth;
            this.mVideoHeight = videoHeight;
            this.mVideoCodecId = videoCodecId;
            mFirstIFrameFlag = false;

            result = true;
        } while (false);

        return result;
    }


    /**
     * Feeds one frame payload, with the header already stripped, to the decoder, rebuilding it
     * whenever codec id, width or height differ from the previous stream. It then drains all ready
     * output to the surface. A codec id of 0 or a failed decoder start returns false, so
     * PlayVideoThread skips pacing; an exception while queueing is logged and still returns true.
     */
    private boolean Decode(int videoCodecId, int videoWidth, int videoHeight,
                           byte[] data, int nDataLen, int preFrameNo, int frameType, long timeStamp) {
        if (videoCodecId == 0)
            return false;

        try {
            //编码数据
            // 과거의 디코딩 형식
            if (this.mVideoCodecId != videoCodecId ||
                    this.mVideoWidth != videoWidth || this.mVideoHeight != videoHeight) {
                stopDecoder();
            }

            if (mMediaCodecv1 == null) {
                //启用解码器
                boolean ret = startDecoder(videoCodecId, videoWidth, videoHeight, data, nDataLen);

                if (ret == false) {
                    return false;
                }
            }
            //进入解码器
            if (mFirstIFrameFlag == false) { //第一个帧
                this.mPreFrameNo = preFrameNo;
                mFirstIFrameFlag = true;
            }

            this.mPreFrameNo = preFrameNo;

            // timeStamp goes to queueInputBuffer as the presentation time; dividing it by 1000
            // gives the value stored in mFrameTimeMSec.
            setFrameTime(timeStamp / 1000); //解码使用 毫秒单位

            //取消进度条显示
            if (mFirstIFrameFlag == true) {
                // The flag was just set above, so this block runs for every packet. The progress
                // bar is hidden through the main looper because view calls must run on the UI
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mTextureView.hideProgressbar();
                    }
                });

                int inputIndex;
                if (mMediaCodecv1 != null) {
                    //----------   收到码流传递给解码器	 ------

                    inputIndex = mMediaCodecv1.dequeueInputBuffer(BUFFER_TIMEOUT);
                    if (inputIndex >= 0) {
                        ByteBuffer iPutBuffer;
                        // getInputBuffer(int) exists from API 21; older versions index into the
                        // buffer array.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            iPutBuffer = mMediaCodecv1.getInputBuffer(inputIndex);
                        else
                            iPutBuffer = mMediaCodecv1.getInputBuffers()[inputIndex];
                        if (iPutBuffer != null) {
                            iPutBuffer.clear();
                            // put throws when nDataLen exceeds the buffer's remaining space; the
                            // catch below logs it and the frame is lost.
                            iPutBuffer.put(data, 0, nDataLen);

                            if (mSamsung) {
                                int NalType = data[4] & 0x0F;
                                if (NalType == 7 || NalType == 8) //配置数据
                                    mMediaCodecv1.queueInputBuffer(inputIndex, 0, nDataLen, timeStamp, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                                else if (NalType == 5) //IDR
                                    mMediaCodecv1.queueInputBuffer(inputIndex, 0, nDataLen, timeStamp, MediaCodec.BUFFER_FLAG_KEY_FRAME);
                                else
                                    mMediaCodecv1.queueInputBuffer(inputIndex, 0, nDataLen, timeStamp, 0);
                            } else {
                                mMediaCodecv1.queueInputBuffer(inputIndex, 0, nDataLen, timeStamp, 0);
                            }
                        }
                    }
                    // | outBuffer |<----|decode()|<---------|input data|
                    releaseOutputBuffer();
                } else {
                    inputIndex = 0;
                }

                // When no input slot was free, the first-frame flag is cleared so the next packet
                // runs the first-frame step again.
                if (inputIndex < 0) {
                    mFirstIFrameFlag = false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    long mFrameTimeMSec;

    public void setFrameTime(long timeMs) {
        mFrameTimeMSec = timeMs;
    }

    /**
     * Renders every output buffer the decoder has ready, passing true so each is drawn to the
     * surface. The loop stops at the first negative index, which covers try-again-later as well as
     * format-change and buffers-changed notices. Each dequeue can wait up to 10 ms, so one wait
     * always follows the last ready frame.
     */
    private void releaseOutputBuffer() {
        try {
            if (mMediaCodecv1 != null && mBufferInfov1 != null) {

                int mOutputIndex = mMediaCodecv1.dequeueOutputBuffer(mBufferInfov1, BUFFER_TIMEOUT);
                while (mOutputIndex >= 0) {
                    // 显示
                    mMediaCodecv1.releaseOutputBuffer(mOutputIndex, true);

                    mOutputIndex = mMediaCodecv1.dequeueOutputBuffer(mBufferInfov1, BUFFER_TIMEOUT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 解码线程相关  相关变量定义
     */
    PlayVideoThread mPlayVideoThread;
    /**
     * Run flag read by PlayVideoThread on each iteration. stopThread clears it, then waits for
     * mVideoThreadExitFlag, which the thread sets just before returning.
     */
    private boolean mVideoThreadFlag;                                                        //线程已启动标志
    boolean mVideoThreadExitFlag;

    /**
     * Clears stale packets on every call. A new thread is created only when none exists, so a call
     * while one is running only empties the queue. The observer calls this on the main thread once
     * RealPlay succeeds.
     */
    public void startThread() {
        cleanBuf();
        if (mPlayVideoThread == null) {
            mVideoThreadFlag = true;
            mVideoThreadExitFlag = false;
            mPlayVideoThread = new PlayVideoThread();
            mPlayVideoThread.start();
        }
    }

    /**
     * Queues a stop only when a handle is open (PREPARE_PLAY); the message carries the channel in
     * arg2 and the handle in obj. The status drops to NO_PALY at once, so startVideo can queue a
     * new start before the stop completes. In PREPARE this does nothing, so an already queued
     * start still opens its stream.
     */
    public void stopVideo(boolean stopChange) {
        Log.e("I8HVideoPlayHelper", "stopVideo " + channel + "**" + getRealPlayId() + "**" + "playStatus=" + playStatus_2 + "**" + this);
        if (playStatus_2 == VideoPlayHelper.playStatus.PREPARE_PLAY) {
            taskPerformed.add(Message.obtain(null, 20535, 0, getChannel(), getRealPlayId()));
            if (stopChange) {
                setChannel(-1);
            }
            setPlayStatus(VideoPlayHelper.playStatus.NO_PALY);
        }
    }

    public void stopVideo2(boolean stopChange) {
        stopVideo(stopChange);
    }

    /**
     * Called on the main thread from the stop result. It polls every 40 ms until PlayVideoThread
     * exits, blocking the caller for the rest of the thread's current iteration. Only then does it
     * stop the decoder and empty the queue, so the thread never uses a released codec.
     */
    public void stopThread() {

        if (mPlayVideoThread != null) {
            mVideoThreadFlag = false;
            while (mVideoThreadExitFlag == false) {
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

    //缓存
    private int mVideoDataCacheSize = 0;
    /**
     * inputPacket rejects packets once the counter reaches this limit. The counter is kept in step
     * with the queue under mLock4VideoDataCache.
     */
    private int mVideoDataCacheMaxNum = 25;
    private ConcurrentLinkedQueue<RealPlayPacket> mVideoDataCache = new ConcurrentLinkedQueue<RealPlayPacket>();
    /**
     * Fair lock shared by the producer (inputPacket), the consumer thread and cleanBuf.
     */
    private ReentrantLock mLock4VideoDataCache = new ReentrantLock(true);

    /**
     * Consumer loop: it polls one packet at a time and sleeps 10 ms when the queue is empty. For
     * each packet it reads header fields at fixed offsets, handles overlay frames, records,
     * decodes, and then sleeps to pace frames at most 40 ms apart.
     */
    public class PlayVideoThread extends Thread {
        @Override
        public void run() {
            super.run();

            int preFrameNo = 0;
            long prevTimeStamp = 0;
            while (true) {
                if (mVideoThreadFlag == false)
                    break;
                long startMs = System.currentTimeMillis();

                RealPlayPacket playPacket = null;

                mLock4VideoDataCache.lock();
                playPacket = mVideoDataCache.poll();
                if (playPacket != null) {
                    mVideoDataCacheSize--;
                    mVideoDataCacheSize = mVideoDataCacheSize < 0 ? 0 : mVideoDataCacheSize;
                }
                mLock4VideoDataCache.unlock();

                if (playPacket == null) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    //接收数据
                    int data_len = playPacket.getBodySize();
                    byte[] data = playPacket.getBody();

                    short frame_type = DataConvertUtil.byteArray2Short(data, 4);


                    //*解析*//
                    ByteBuffer byteBuffer = ByteBuffer.wrap(data);
                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    // Type 27 and 28 packets are parsed for overlay data only when their flag is
                    // on, and they still go on to record and decode like any other packet. The
                    // delayed message 1 makes the handler clear the overlay 500 ms later.
                    if (frame_type == 27) {
                        if (isSmartRuleFlag()) {
                            byteBuffer.position(0);
                            SmartUtils.decodeIFrame(byteBuffer, byteBuffer.capacity());
                            mTextureView.setSmartframe();
                            handler.sendEmptyMessageDelayed(1, 500);
                        }

                    } else if (frame_type == 28) {

                        if (isSmartReSultFlag()) {

                            // The static overlay maps are shared with the GL view, so each is
                            // cleared under its own monitor before the new results are parsed into
                            // them.
                            synchronized (MyGLSurfaceView.rulePointsDic) {
                                MyGLSurfaceView.rulePointsDic.clear();
                            }
                            synchronized (MyGLSurfaceView.resultRectsDic) {
                                MyGLSurfaceView.resultRectsDic.clear();
                            }

                            byteBuffer.position(0);
                            SmartUtils.decodePFrame(byteBuffer, byteBuffer.capacity());
                            byteBuffer.position(0);
                            SmartUtils.decodeFacePFrame(byteBuffer, byteBuffer.capacity());
                            mTextureView.setSmartframe();
                            handler.sendEmptyMessageDelayed(1, 500);
                        }

                    }


                    // Header fields as read here: frame type at offset 4, frame number at 8,
                    // seconds at 12, sub-second value at 16, width at 24, height at 26, codec id
                    // byte at 28. The payload starts at SmartUtils.HEADER.
                    frame_type = DataConvertUtil.byteArray2Short(data, 4);
                    long timeSecond = DataConvertUtil.byteArray2Int(data, 12);
                    long timeMSeconds = DataConvertUtil.byteArray2Int(data, 16);
                    int frame_no = DataConvertUtil.byteArray2Int(data, 8);

                    //视频编解码类型，0表示没有该帧
                    int videoCodecId = DataConvertUtil.byteArray2Byte(data, 28);
                    byte[] streamData = Arrays.copyOfRange(data, SmartUtils.HEADER, data_len);

                    // Seconds are scaled by 1,000,000 and the offset-16 value is added unscaled,
                    // so 10 s with 500 gives 10,000,500.
                    long timeStamp = timeSecond * 1000 * 1000 + timeMSeconds;


                    int width = DataConvertUtil.byteArray2Short(data, 24);
                    int height = DataConvertUtil.byteArray2Short(data, 26);

                    // The full packet, header included, goes to the recorder with option 0, so
                    // onRecord uses 25 as its rate argument.
                    onRecord(videoCodecId, width, height, frame_type, data, data_len, 0);
                    if (Decode(videoCodecId, width, height, streamData, data_len - SmartUtils.HEADER, frame_no,
                            frame_type, timeStamp) == true) {
                        //------------------ 控制播放 ------------------
                        long delay;
                        // For codec ids 8, 9 and 16 the previous timestamp stays 0, so delay
                        // computes to 0 and is forced to 40 below. Those streams are always paced
                        // at 40 per frame.
                        if (videoCodecId == 8 || videoCodecId == 9 || videoCodecId == 16) {
                            if (prevTimeStamp < 0)
                                delay = (0 - prevTimeStamp) / 90;
                            else
                                delay = prevTimeStamp / 90;
                            prevTimeStamp = 0;
                        } else {
                            // Other codecs use the timestamp difference; e.g. 10,000,540 after
                            // 10,000,500 gives 40. The first frame gives the whole timestamp and
                            // is capped below.
                            delay = timeStamp - prevTimeStamp;
                            prevTimeStamp = timeStamp;
                        }

                        // Delay becomes 40 when it exceeds 40, is not positive, or the frame
                        // number went backwards, so the target wait is never more than 40.
                        if (delay > 40 || delay <= 0 || frame_no < preFrameNo)
                            delay = 40;

                        mLock4VideoDataCache.lock();
                        // With 20 or more of the 25 slots filled, the wait is cut to a third (40 →
                        // 13), which drains the backlog faster before inputPacket starts dropping.
                        if (mVideoDataCacheSize >= 20) {
                            delay = delay / 3;  //해당 배속
                        }
                        mLock4VideoDataCache.unlock();

                        // Time already spent on this frame is subtracted, so a 40 ms target with
                        // 15 ms of work sleeps 25 ms. Work longer than the target means no sleep.
                        long consumeTime = System.currentTimeMillis() - startMs;
                        delay = delay - consumeTime;
                        delay = delay < 0 ? 0 : delay;
                        if (delay > 0) {
                            try {
                                Thread.sleep(delay);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        // Updated only after a successful decode, so frames that fail to decode do
                        // not move the backwards-frame check.
                        preFrameNo = frame_no;
                    }
                }
            }

            // Set only after the loop ends; stopThread waits for this before stopping the decoder.
            mVideoThreadExitFlag = true;
        }
    }


    /**
     * Producer side: it returns false and drops the packet when 25 are already queued. The queue
     * and the counter change together under the lock, so the consumer's decrement stays
     * consistent.
     */
    public boolean inputPacket(RealPlayPacket playPacket) {
        mLock4VideoDataCache.lock();
        if (mVideoDataCacheSize >= mVideoDataCacheMaxNum) {
            mLock4VideoDataCache.unlock();
            return false;
        }
        //画面数据缓存
        mVideoDataCache.add(playPacket);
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
     * 录制相关变量
     */
    private long mFileHandle = 0;
    private boolean mRecordFlag = false;
    private ReentrantLock mLock4WriteFile = new ReentrantLock(true);
    private int mVideoCodecId4WriteFile = 0;
    private int mVideoWidth4WriteFile = 0;
    private int mVideoHeight4WriteFile = 0;
    private long mMaxRecordTime = 0;
    private long mCurRecordTime = 0;
    private String mString4Record = "";

    /**
     * Closes any open file first, so both starting and stopping a recording end the previous file;
     * when recording is on, the next type 1 or 18 frame opens a new file at saveFilePath.
     * mTextureView must be set, because the record indicator is toggled here.
     */
    public void setRecord(boolean bRecord, String saveFilePath, int minutes) {
        mLock4WriteFile.lock();
        if (mFileHandle != 0) {
            VideoRecordAPI.DestroyFile(mFileHandle);
            mFileHandle = 0;
        }
        mVideoCodecId4WriteFile = 0;
        mVideoWidth4WriteFile = 0;
        mVideoHeight4WriteFile = 0;
        mRecordFlag = bRecord;
        mTextureView.showHideRecord(mRecordFlag);

        mString4Record = saveFilePath;
        mMaxRecordTime = minutes * 60 * 1000;
        mCurRecordTime = 0;
        mLock4WriteFile.unlock();
    }

    public boolean isRecord() {
        return mRecordFlag;
    }

    /**
     * Runs on PlayVideoThread for every packet under mLock4WriteFile, which setRecord also takes,
     * so a file is never closed in the middle of a write. While recording, nothing is written
     * until a type 1 or 18 frame opens the file; that frame is its first data. After that, types
     * 1, 9, 18 and 19 are appended.
     */
    public void onRecord(int videoCodecId, int width, int height, int frameType, byte[]
            pFrameData, int nFrameDataLen, int adwOption) {
        mLock4WriteFile.lock();
        if (mRecordFlag == true) {

            if (mFileHandle == 0) {
                if (frameType == 1 ||
                        frameType == 18) {
                    //关键帧+文件
                    int channel = 0;
                    channel = channel | getChannel();

                    long[] fileHandle = new long[1];
                    long now = System.currentTimeMillis();

                    int succ = VideoRecordAPI.CreateFile(fileHandle, mString4Record,
                            3, channel, null, 0);

                    // A nonzero result leaves recording on with no file, so the next type 1 or 18
                    // frame tries to create it again.
                    if (succ != 0) {
                        mLock4WriteFile.unlock();
                        return;
                    }
                    mFileHandle = fileHandle[0];

                    mVideoCodecId4WriteFile = videoCodecId;
                    mVideoWidth4WriteFile = width;
                    mVideoHeight4WriteFile = height;
                    mCurRecordTime = now;

                    Log.e("wy", "Create File " + mString4Record + "succ" + mMaxRecordTime);

                } else {
                    mLock4WriteFile.unlock();
                    return;
                }

            }

            if (mFileHandle != 0) {


                long now = System.currentTimeMillis();
                long curStreamRecordTime = now - mCurRecordTime;
            }


            if (mFileHandle != 0) {
                do {


                    // An option of 0 is replaced by 25 before being passed to InputDataFile.
                    int live = adwOption;
                    if (live == 0)
                        live = 25;
                    if (frameType == 1 ||
                            frameType == 9 ||
                            frameType == 18 ||
                            frameType == 19) {

                        int rv = VideoRecordAPI.InputDataFile(mFileHandle, pFrameData, nFrameDataLen, live);
                        // A write failure closes the file and clears its handle, so writing
                        // resumes in a new file at the next type 1 or 18 frame.
                        if (rv != 0) {
                            VideoRecordAPI.DestroyFile(mFileHandle);
                            mFileHandle = 0;
                            mVideoCodecId4WriteFile = 0;
                            mVideoWidth4WriteFile = 0;
                            mVideoHeight4WriteFile = 0;
                            mCurRecordTime = 0;
                            Log.e("wy", "=InputDataFile failed=" + rv);
                        }
                    } else
                        break;
                } while (false);

            }
        }
        mLock4WriteFile.unlock();
    }

    /**
     * 实现消息池
     */

    final int sub = 256;
    final int main = 0;
    boolean isShowToast = true;

    //    执行消息线程当中
    LinkedBlockingDeque<Message> taskPerformed = new LinkedBlockingDeque<>();

    public int taskPerformSize() {
        return taskPerformed.size();
    }

    /**
     * The io loop reads this only between messages, so clearing it ends the loop only after the
     * next take() returns.
     */
    boolean taskRunFlag = false;

    private void setTaskRunFlag(boolean taskRunFlag) {
        this.taskRunFlag = taskRunFlag;
    }


    ChannelVideoChang channelVideoChang;

    /**
     * Optional owner callback. It is told each opened handle with its channel (true) and each
     * closed one (false).
     */
    public void setChannelVideoChang(ChannelVideoChang channelVideoChang) {
        this.channelVideoChang = channelVideoChang;
    }


    /**
     * Main-thread handler; every message it receives, including the delayed 1 sent after overlay
     * frames, clears the smart overlay.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            clearSmartView();
        }
    };

    /**
     * Starts the single command loop. On an io thread the emitter blocks on taskPerformed.take(),
     * runs each message through takeRunMessage for the blocking SDK call, and sends non-null
     * results to the observer on the main thread. Messages are handled one at a time in queue
     * order, so a stop queued after a start runs after it.
     */
    private void taskRun() {
        CompositeDisposable mCom = new CompositeDisposable();
        Observable.create(new ObservableOnSubscribe<Message>() {
            @Override
            public void subscribe(ObservableEmitter<Message> emitter) throws Exception {
                while (taskRunFlag) {
                    Message message = taskPerformed.take();
                    Message msg = takeRunMessage(message);
                    if (msg != null) {
                        emitter.onNext(msg);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Message>() {
                    Disposable dis;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCom.add(d);
                        dis = d;
                    }

                    @Override
                    public void onNext(Message msg) {
                        switch (msg.what) {
                            case 20534:
                                Log.e("I8HVideoPlayHelper", "I8H_START_VIDEO=" + msg.arg1 + "*" + channel
                                        + "*" + playStatus_2 + "*" + I8HVideoPlayHelper.this);
                                // arg1 0 means RealPlay returned a handle in obj. On failure the
                                // status returns to NO_PALY, the reset button is shown, and the
                                // toast appends the SDK error code from arg2.
                                if (msg.arg1 == 0) {
                                    //修改播放对象 任务集合当中
                                    if (channelVideoChang != null) {
                                        channelVideoChang.changeChannelVideo(getChannel(), (Long) msg.obj,
                                                true);
                                    }

                                    // The handle is stored before addMap reads it back.
                                    // Registering with StreamData is what routes stream callbacks
                                    // to StreamDataCB, and startThread begins consuming them.
                                    setRealPlayId((Long) msg.obj);
                                    StreamData.getInstance().addMap(getRealPlayId(), I8HVideoPlayHelper.this);
                                    setPlayStatus(VideoPlayHelper.playStatus.PREPARE_PLAY);
                                    startThread();
                                    LiveDataBusController.getInstance().sendBusMessage("MediaPlayChannelFragment", Message.obtain(null, 20551));
                                } else {
                                    //播放失败
                                    setPlayStatus(VideoPlayHelper.playStatus.NO_PALY);
                                    mPlayStatusListener.changePlayStatus(mDeviceInfoBean.getSerialNo(),
                                            VideoPlayHelper.playStatus.NO_PALY);
                                    mTextureView.hideProgressbar();
                                    if (!mTextureView.isShowResetFlag()) {
                                        mTextureView.showReset();
                                    }
                                    ToastUtils.getToastUtils().showToast(MyApplication.getMyApplication(),
                                            MyApplication.getMyApplication().getResources().getString(R.string
                                                    .operation_failed) + msg.arg2, 0);
                                }
                                break;
                            case 20535:
                                Log.e("I8HVideoPlayHelper", "I8H_STOP_VIDEO=" + msg.arg1 + "*" + channel
                                        + "*" + playStatus_2 + "**" + msg.obj + "*" + I8HVideoPlayHelper.this);
                                // arg1 0 covers both a successful StopRealPlay and a stop for
                                // handle 0. The handle is unmapped and cleared, the status set to
                                // NO_PALY, and stopThread blocks this main thread until the decode
                                // thread exits. On failure only the toast is shown, and handle,
                                // mapping and thread are left as they are.
                                if (msg.arg1 == 0) {
                                    //取消对象 任务集合当中
                                    if (channelVideoChang != null && !isPause()) {
                                        channelVideoChang.changeChannelVideo(msg.arg2, (Long) msg.obj, false);
                                    }
                                    StreamData.getInstance().removeMap((Long) msg.obj);
                                    setRealPlayId(0);

                                    LiveDataBusController.getInstance().sendBusMessage("MediaPlayChannelFragment", Message.obtain(null, 20551));

                                    setPlayStatus(VideoPlayHelper.playStatus.NO_PALY);
                                    stopThread();

                                } else {
                                    ToastUtils.getToastUtils().showToast(MyApplication.getMyApplication(),
                                            MyApplication.getMyApplication().getResources().getString(R.string
                                                    .operation_failed)
                                                    + msg.arg2, 0);

                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from the loop ends the subscription; the loop is not restarted
                        // here.
                        dis.dispose();
                        mCom.remove(dis);
                    }

                    @Override
                    public void onComplete() {
                        dis.dispose();
                        mCom.remove(dis);
                    }
                });
    }

    /**
     * 实现线程功能
     */

    private Message takeRunMessage(Message message) {
        // Runs on the io thread and reuses the Message to carry the result: arg1 0 for success, 1
        // for failure, arg2 the SDK's last error, obj the new handle after a start. A start while
        // a handle is open (PREPARE_PLAY) returns null and is dropped. An exception marks the
        // message failed and leaves arg2 unchanged.
        try {
            switch (message.what) {
                case 20534:
                    if (getPlayStatus() != VideoPlayHelper.playStatus.PREPARE_PLAY) {
                        //设置状态
                        IPDirectConnectionController.getInstance().getI8HApi();
                        // RealPlay receives the device's operator and credentials, the JSON client
                        // parameters and StreamData as the callback target; a returned 0 is
                        // treated as failure.
                        long realPlayId = I8HAPI.RealPlay(mDeviceInfoBean.getOperator(),
                                mDeviceInfoBean.getUserName(),
                                mDeviceInfoBean.getPassWord(),
                                (String) message.obj,
                                StreamData.getInstance());
                        if (realPlayId == 0) {
                            message.arg1 = 1;
                            IPDirectConnectionController.getInstance().getI8HApi();
                            message.arg2 = I8HAPI.GetLastError();
                        } else {
                            message.arg1 = 0;
                            message.obj = realPlayId;
                        }
                        Log.e("I8HVideoPlayHelper", "I8H_START_VIDEO=" + realPlayId + "*" + channel
                                + "*" + playStatus_2 + "*" + this);
                    } else {
                        return null;
                    }
                    break;
                case 20535:
                    // Handle 0 means nothing was opened, so the stop counts as successful without
                    // calling the SDK.
                    if ((Long) message.obj == 0) {
                        message.arg1 = 0;
                    } else {
                        //设置状态
                        IPDirectConnectionController.getInstance().getI8HApi();
                        int ret = I8HAPI.StopRealPlay((Long) message.obj);
                        // StopRealPlay returning 0 is treated as failure, and its error code is
                        // fetched right away.
                        if (ret == 0) {
                            //失败处理
                            message.arg1 = 1;
                            IPDirectConnectionController.getInstance().getI8HApi();
                            int error = I8HAPI.GetLastError();
                            message.arg2 = error;
                        } else {
                            message.arg1 = 0;
                        }
                    }
                    Log.e("I8HVideoPlayHelper", "I8H_STOP_VIDEO=" + (Long) message.obj +
                            "*" + channel + "*" + playStatus_2 + "" + this);
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception=" + e.getMessage());
            message.arg1 = 1;
        }
        return message;
    }


    /**
     * Implemented by the owner to track which channel each handle serves. It is called with true
     * after a start succeeds, and with false after a stop succeeds while not paused.
     */
    public interface ChannelVideoChang {
        void changeChannelVideo(int channel, long realPlayId, boolean isAddChannel);
    }


    /**
     * 实现智能分析
     */
    //开启智能分析
    boolean mSmartRuleFlag = false;

    /**
     * Gates parsing of type 27 packets into overlay rules in PlayVideoThread.
     */
    public boolean isSmartRuleFlag() {
        return mSmartRuleFlag;
    }

    public void setSmartRuleFlag(boolean smartRuleFlag) {
        this.mSmartRuleFlag = smartRuleFlag;
    }

    boolean mSmartReSultFlag = false;

    /**
     * Gates parsing of type 28 packets into overlay results and face data in PlayVideoThread.
     */
    public boolean isSmartReSultFlag() {
        return mSmartReSultFlag;
    }

    public void setSmartReSultFlag(boolean smartReSultFlag) {
        this.mSmartReSultFlag = smartReSultFlag;
    }


    public void clearSmartView() {
        // Called on the main thread by the handler 500 ms after each overlay packet.
        mTextureView.clearSmartView();
    }

    public void showSmartView() {
        mTextureView.showSmartView();
    }

    public void hideSmartView() {
        mTextureView.hideSmartView();
    }

    /**
     * Copies capacity bytes starting at the buffer's position and removes each 0x03 that directly
     * follows two 0x00 bytes in the original data; the first two bytes are always kept. For
     * example, 00 00 03 01 becomes 00 00 01, and in 00 00 03 00 00 03 both 03 bytes are removed
     * because the check reads the original array. It throws when fewer than capacity bytes remain
     * or capacity is below 2.
     */
    public ByteBuffer deletSpecialByte(ByteBuffer byteBuffer, int capacity) {
        byte[] dst1 = new byte[capacity];
        List<Byte> begin = new ArrayList<>();
        byteBuffer.get(dst1, 0, dst1.length);
        begin.add(dst1[0]);
        begin.add(dst1[1]);
        for (int i = 2; i < dst1.length; i++) {
            if (dst1[i - 2] == 0 && dst1[i - 1] == 0 && dst1[i] == 3) {
                continue;
            } else {
                begin.add(dst1[i]);
            }
        }
        byte[] bs = new byte[begin.size()];
        for (int i = 0; i < begin.size(); i++) {
            bs[i] = begin.get(i);
        }
        return ByteBuffer.wrap(bs);
    }


    /**
     * SUB_STREAM maps to 256 in start parameters and to 1 in audio commands; MAIN_STREAM maps to 0
     * in both.
     */
    public static enum StreamType {
        SUB_STREAM, MAIN_STREAM
    }

    private int[] videoResolution = new int[]{0, 0};

    /**
     * 获取视频的宽高
     */
    public int[] getVideoResolution() {
        // Returns the field's array itself, so callers share it.
        return videoResolution;
    }
}
