/*
 * Hosts a video channel tile that shows a zoomable TextureView along with overlays for PTZ
 * direction arrows, a selection border, a record icon, a progress bar, an error text, a reset
 * button and the channel name. The layout intercepts every touch and handles it in onTouchEvent. A
 * one-finger tap-and-lift on an unzoomed picture reports its start and end points to the listener.
 * Pinch and pan gestures are forwarded to the texture view, but only when the host is HomeAcitivty
 * with a screen split of 1. A GL overlay sized to the picture's aspect ratio is added once and can
 * be shown, hidden, cleared or given empty line lists.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.fragment.I8HMediaPlayFragment;
import com.ml.yunmonitord.yuv.LineBean;
import com.ml.yunmonitord.yuv.MyGLSurfaceView;

import java.util.LinkedList;

/**
 * 视频播放界面
 */
public class I8hPlayLayout extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, TextureView.SurfaceTextureListener {

    private static final String TAG = "PlayLayout";

    private View rootView;
    /**
     * Kept so init can inflate, the show methods can load animations, and the touch and
     * smart-frame code can test which activity hosts this layout.
     */
    Context context ;
    private ImageView mVideoReset;
    private TextView mChannelName;
    private ImageView record;
    private ProgressBar bar;
    private TextView tv;
    private ZoomableTextureView mTextureView;
    /**
     * Wraps the texture view's SurfaceTexture and is created in onSurfaceTextureAvailable, so it
     * is null until the texture first becomes available.
     */
    private Surface surfaceDraw;
    private ConstraintLayout mPlayVideoRoot;
    private ImageView ptz_direction_up;
    private ImageView ptz_direction_down;
    private ImageView ptz_direction_left;
    private ImageView ptz_direction_right;
    private ImageView ptz_direction_left_up;
    private ImageView ptz_direction_right_up;
    private ImageView ptz_direction_left_down;
    private ImageView ptz_direction_right_down;



    /**
     * Set through setClick and null-checked before each callback, so the layout works without a
     * listener.
     */
    private PlayLayoutListener mListener;

    /**
     * Decides where ACTION_MOVE goes: NO_STATUS sends it to super only, while ZOOM_STATE and
     * MOVE_STATE also forward it to the texture view. It persists across gestures and changes only
     * on zoomed ACTION_DOWN, ACTION_POINTER_DOWN and ACTION_POINTER_UP.
     */
    enum status {
        NO_STATUS,
        ZOOM_STATE,
        MOVE_STATE,
    }
    /**
     * Reset to SING_POINTRER on every ACTION_DOWN. Once a pointer lifts, DOUBLE_PONTRER_END blocks
     * move forwarding and the swipe report until the next ACTION_DOWN.
     */
    enum PointerModel{SING_POINTRER,DOUBLE_PONTRER_START,DOUBLE_PONTRER_END}

    public TextureView getTextureView() {
        return mTextureView;
    }

    /**
     * Created only by addSmartFrameView, so it stays null until showSmartFrameView runs; every
     * smart-view method checks for null first.
     */
    private MyGLSurfaceView vmjDrawViewT;   // 原画画布

    /**
     * Both values are written by showSmartFrameView with the picture scaled to fit inside the root
     * view.
     */
    private int mSmartFrameViewWidth;       // 显示画面宽
    private int mSmartFrameViewHeight;      // 显示画面高


    public I8hPlayLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public I8hPlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public I8hPlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void setClick(I8hPlayLayout.PlayLayoutListener playLayoutListener){
        mListener = playLayoutListener;
    }

    /**
     * PlayLayoutRefreshVideo fires when the reset button is hit. calculateDistanceTraveled
     * receives the view-local start and end points of a one-finger gesture.
     */
    public interface  PlayLayoutListener{

        void  PlayLayoutRefreshVideo();

        void calculateDistanceTraveled(float oldX,float oldY,float X1,float Y1);

    }

    /**
     * Because inflate is given this as root, the layout is attached here and rootView is this
     * layout itself. Every constructor calls init, so all view fields are set before any public
     * method can run.
     */
    private void  init(){
        rootView = LayoutInflater.from(context).inflate(R.layout.i8h_play_video_layout,this);
        mPlayVideoRoot = rootView.findViewById(R.id.play_video_root);
        mVideoReset = rootView.findViewById(R.id.video_reset);
        mTextureView = rootView.findViewById(R.id.textureview);
        mChannelName = rootView.findViewById(R.id.channel_name);
        record = rootView.findViewById(R.id.record);
        bar = rootView.findViewById(R.id.progressbar);
        tv = rootView.findViewById(R.id.tv);
        mVideoReset.setOnClickListener(this);

        ptz_direction_up = rootView.findViewById(R.id.ptz_direction_up);
        ptz_direction_down = rootView.findViewById(R.id.ptz_direction_down);
        ptz_direction_left = rootView.findViewById(R.id.ptz_direction_left);
        ptz_direction_right = rootView.findViewById(R.id.ptz_direction_right);
        ptz_direction_left_up = rootView.findViewById(R.id.ptz_direction_left_up);
        ptz_direction_right_up = rootView.findViewById(R.id.ptz_direction_right_up);
        ptz_direction_left_down = rootView.findViewById(R.id.ptz_direction_left_down);
        ptz_direction_right_down = rootView.findViewById(R.id.ptz_direction_right_down);

        // Needed so the texture view reports availability and surfaceDraw gets created.
        mTextureView.setSurfaceTextureListener(this);
    }

    /**
     * All eight direction methods follow this pattern: showing loads a fresh flicker animation
     * each call, and hiding clears it so the GONE arrow stops animating.
     */
    public void showHideDirectionUp(boolean show){
        if(show) {
            ptz_direction_up.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(context,R.anim.flicker_anim);
            ptz_direction_up.startAnimation(animation);
        }else{
            ptz_direction_up.setVisibility(View.GONE);
            ptz_direction_up.clearAnimation();
        }
    }

    public void showHideDirectionDown(boolean show){
        if(show) {
            ptz_direction_down.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(context,R.anim.flicker_anim);
            ptz_direction_down.startAnimation(animation);
        }else{
            ptz_direction_down.setVisibility(View.GONE);
            ptz_direction_down.clearAnimation();
        }
    }

    public void showHideDirectionLeft(boolean show){
        if(show) {
            ptz_direction_left.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(context,R.anim.flicker_anim);
            ptz_direction_left.startAnimation(animation);
        }else{
            ptz_direction_left.setVisibility(View.GONE);
            ptz_direction_left.clearAnimation();
        }
    }
    public void showHideDirectionRight(boolean show){
        if(show) {
            ptz_direction_right.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(context,R.anim.flicker_anim);
            ptz_direction_right.startAnimation(animation);
        }else{
            ptz_direction_right.setVisibility(View.GONE);
            ptz_direction_right.clearAnimation();
        }
    }
    public void showHideDirectionLeftUp(boolean show){
        if(show) {
            ptz_direction_left_up.setVisibility(VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(context,R.anim.flicker_anim);
            ptz_direction_left_up.startAnimation(animation);
        }else{
            ptz_direction_left_up.setVisibility(View.GONE);
            ptz_direction_left_up.clearAnimation();
        }
    }
    public void showHideDirectionRightUp(boolean show){
        if(show) {
            ptz_direction_right_up.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(context,R.anim.flicker_anim);
            ptz_direction_right_up.startAnimation(animation);
        }else{
            ptz_direction_right_up.setVisibility(View.GONE);
            ptz_direction_right_up.clearAnimation();
        }
    }
    public void showHideDirectionLeftDown(boolean show){
        if(show) {
            ptz_direction_left_down.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(context,R.anim.flicker_anim);
            ptz_direction_left_down.startAnimation(animation);
        }else{
            ptz_direction_left_down.setVisibility(View.GONE);
            ptz_direction_left_down.clearAnimation();
        }
    }
    public void showHideDirectionRightDown(boolean show){
        if(show) {
            ptz_direction_right_down.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(context,R.anim.flicker_anim);
            ptz_direction_right_down.startAnimation(animation);
        }else {
            ptz_direction_right_down.setVisibility(View.GONE);
            ptz_direction_right_down.clearAnimation();
        }
    }



    /**
     * Padding of 2 raw pixels lets the video_select background show as a border around the
     * content; resource 0 removes the background.
     */
    public void showHidePlayVideoRootPadding(boolean show){
        if(show){
            mPlayVideoRoot.setPadding(2,2,2,2);
            mPlayVideoRoot.setBackgroundResource(R.drawable.video_select);
        }else{
            mPlayVideoRoot.setPadding(0,0,0,0);
            mPlayVideoRoot.setBackgroundResource(0);
        }
    }

    public void showHideRecord(boolean show){
        if(show){
            record.setVisibility(View.VISIBLE);
        }else{
            record.setVisibility(View.GONE);
        }
    }

    /**
     * Only GONE is switched to VISIBLE, so a label hidden as INVISIBLE stays hidden while its text
     * updates.
     */
    public void setChannelName(String name){
        if(mChannelName != null ){
            if(mChannelName.getVisibility() == View.GONE){
                mChannelName.setVisibility(View.VISIBLE);
            }
            mChannelName.setText(name);
        }

    }

    /**
     * Clears the error text and reset button so only the spinner shows; hideProgressbar hides the
     * spinner but restores neither.
     */
    public void showProgressbar(){
        bar.setVisibility(View.VISIBLE);
        tv.setVisibility(GONE);
        mVideoReset.setVisibility(GONE);
    }

    public void hideProgressbar(){
        bar.setVisibility(View.GONE);
    }

    public void hideError(){
        tv.setVisibility(View.GONE);
    }

    public void showError(){
        showError("");
    }

    /**
     * TextUtils.isEmpty is true for null as well as "", so both cases display the default text
     * "error". Showing an error also hides the spinner.
     */
    public void showError(String message){
        if(TextUtils.isEmpty(message)){
            tv.setText("error");
        }else {
            tv.setText(message);
        }
        tv.setVisibility(View.VISIBLE);
        bar.setVisibility(View.GONE);
    }


    public void adjustmentSmartView(int[] picSize) {
    }

    /**
     * picSize is changed in place: a zero width or height is replaced by the root's measured size.
     * The smaller of the two ratios fits the picture inside the view. For a 1000x600 view and an
     * 800x400 picture, imgRatio is 1.25 and viewRatio is 1.5, so the ratio is 1.25 and the frame
     * is 1000x500. Before layout, the measured sizes are 0 and the frame is 0x0.
     */
    public void showSmartFrameView(int[] picSize) {
        if (picSize[0] == 0) {
            picSize[0] = rootView.getMeasuredWidth();
        }
        if (picSize[1] == 0) {
            picSize[1] = rootView.getMeasuredHeight();
        }

        int columnWidth  = rootView.getMeasuredWidth();
        int columnHeight = rootView.getMeasuredHeight();

        float imgRatio = (float) columnWidth / picSize[0];
        float viewRatio =  (float) columnHeight / picSize[1];

        float ratio;
        if (imgRatio > viewRatio) {
            ratio = viewRatio;
            mSmartFrameViewWidth = (int) (picSize[0] * ratio);
            mSmartFrameViewHeight = (int) (picSize[1] * ratio);
        } else {
            ratio = imgRatio;
            mSmartFrameViewWidth = (int) (picSize[0] * ratio);
            mSmartFrameViewHeight = (int) (picSize[1] * ratio);
        }
        // If an overlay already exists, addSmartFrameView returns at once, so later calls only
        // update the two size fields.
        addSmartFrameView(mSmartFrameViewWidth, mSmartFrameViewHeight);
    }

    /**
     * Scans mPlayVideoRoot for any MyGLSurfaceView so at most one overlay is ever added. The new
     * view is constrained to all four parent edges, which centres it in the root.
     */
    private void addSmartFrameView(int widthCanvas, int heightCanvas) {

        for (int i = 0; i < mPlayVideoRoot.getChildCount(); i++) {
            if (mPlayVideoRoot.getChildAt(i) instanceof MyGLSurfaceView) {
                return;
            }
        }
        vmjDrawViewT = new MyGLSurfaceView(context);
        vmjDrawViewT.setId(R.id.mediaplay_smart_frame);
        ConstraintLayout.LayoutParams lLayoutParams = new ConstraintLayout.LayoutParams(widthCanvas, heightCanvas);
        lLayoutParams.topToTop = ConstraintSet.PARENT_ID;
        lLayoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
        lLayoutParams.leftToLeft = ConstraintSet.PARENT_ID;
        lLayoutParams.rightToRight = ConstraintSet.PARENT_ID;

        mPlayVideoRoot.addView(vmjDrawViewT, lLayoutParams);
        vmjDrawViewT.setVisibility(View.VISIBLE);
    }


    /**
     * When hosted in HomeAcitivty and the current fragment is not I8HMediaPlayFragment, nothing
     * happens; any other host proceeds. The same empty LinkedList is handed to all four render
     * setters before a redraw is requested.
     */
    public void setSmartframe() {

        if(context instanceof HomeAcitivty){
            if(!(((HomeAcitivty)context).getCurFragmentById() instanceof I8HMediaPlayFragment)){
                return;
            }
        }

        if (vmjDrawViewT != null) {
            LinkedList<LineBean> linelist = new LinkedList<>();
            vmjDrawViewT.setRenderSrc4ResultFrame(linelist);
            vmjDrawViewT.setRenderSrc4SmartFrame(linelist);
            vmjDrawViewT.setRenderSrc4FaceFrame(linelist);
            vmjDrawViewT.drawSmartView(linelist);
            vmjDrawViewT.requestRender();
        }
    }

    public void showSmartView() {
        if (vmjDrawViewT != null) {
            vmjDrawViewT.setVisibility(View.VISIBLE);
        }
    }


    public void hideSmartView() {
        if (vmjDrawViewT != null) {
            vmjDrawViewT.setVisibility(View.GONE);
        }
    }

    public void clearSmartView() {
        if (vmjDrawViewT != null) {
            vmjDrawViewT.clearSmartView();
            vmjDrawViewT.requestRender();
        }
    }


    /**
     * Returns null until the texture has become available.
     */
    public Surface getSurfaceDraw() {
        return surfaceDraw;
    }

    /**
     * A value of -1 in either coordinate means no one-finger start point is recorded. Both are
     * reset on ACTION_UP and on a second pointer going down.
     */
    private float starY = -1;
    private float starX = -1;
    status mNowStatus = status.NO_STATUS;
    PointerModel mPointerModel = PointerModel.SING_POINTRER;


    /**
     * Only stored and returned by the accessors below; nothing in this layout reads it.
     */
    boolean showResetFlag = false;


    public boolean isShowResetFlag() {
        return showResetFlag;
    }

    public void setShowResetFlag(boolean showResetFlag) {
        this.showResetFlag = showResetFlag;
    }

    public void showReset(){
        if(mVideoReset != null){

            if(mVideoReset.getVisibility() == GONE){
                mVideoReset.setVisibility(VISIBLE);
            }
        }
    }

    public void hideReset(){
        if(mVideoReset != null){
            if(mVideoReset.getVisibility() == VISIBLE){
                mVideoReset.setVisibility(GONE);
            }
        }
    }

    /**
     * Since all touches stop here, the reset button's own click listener never sees them, which is
     * why onTouchEvent hit-tests the button itself.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //拦截全部事件，子View不再接收，统一由onTouchEvent处理
        return true;
    }

    /**
     * Every branch ends by returning super.onTouchEvent, so this handler only updates state and
     * forwards events; it never chooses the return value.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 手指在初始点
                mPointerModel = PointerModel.SING_POINTRER;
                // Raw screen coordinates are used because isTouchPointInView compares them with
                // getLocationOnScreen.
                if(checkIsClick(event.getRawX(), event.getRawY())){
                    onClick(mVideoReset);
                    break;
                }

                // When zoomed, a drag is allowed only in HomeAcitivty with split 1; otherwise the
                // event goes to super and no start point is stored. The down event is forwarded so
                // the texture view has an anchor for the pan.
                if (mTextureView.getScale() > 1) {  //当缩放到一定尺寸时候打开移动判断和移动状态
                    if(!(context instanceof HomeAcitivty)
                            || ((HomeAcitivty)context).getMediaPlayFragmentNowScreenSpil()!=1){ //只有单个窗口才可以拖动
                        return super.onTouchEvent(event);
                    }
                    mNowStatus = status.MOVE_STATE;
                    mTextureView.onTouchEvent(event);
                } else {
                    starY = event.getY();
                    starX = event.getX();
                }

                break;

            case MotionEvent.ACTION_UP:
                // Reports only a recorded start that is not followed by a two-finger gesture. For
                // example, a down at (100,200) and an up at (300,210) calls the listener with
                // (100,200,300,210).
                if (mPointerModel != PointerModel.DOUBLE_PONTRER_END && starX != -1 && starY != -1) {
                    float newY = event.getY();
                    float newX = event.getX();

                    if (mListener != null) {
                        mListener.calculateDistanceTraveled(starX, starY, newX, newY);
                    }
                }

                starX = -1;
                starY = -1;
                break;

            case MotionEvent.ACTION_MOVE:


                    // The same host and split check as in ACTION_DOWN; a multi-window layout never
                    // pans or zooms.
                    if (!(context instanceof HomeAcitivty)
                            || ((HomeAcitivty)context).getMediaPlayFragmentNowScreenSpil() != 1) {
                        return super.onTouchEvent(event);
                    }


                // Unzoomed one-finger moves are not forwarded, so a swipe is measured only from
                // its endpoints.
                if(mNowStatus == status.NO_STATUS){
                    return super.onTouchEvent(event);

                }
                if (mPointerModel != PointerModel.DOUBLE_PONTRER_END) {
                    mTextureView.onTouchEvent(event);
                }
                break;


            case MotionEvent.ACTION_POINTER_DOWN:



                // A second finger discards the one-finger start so the final lift reports no
                // swipe, and ZOOM_STATE routes the following moves to the texture view.
                if (!(context instanceof HomeAcitivty)
                        || ((HomeAcitivty)context).getMediaPlayFragmentNowScreenSpil() != 1) {
                    return super.onTouchEvent(event);
                }

                mPointerModel = PointerModel.DOUBLE_PONTRER_START;
                starX = -1;
                starY = -1;
                mNowStatus = status.ZOOM_STATE;
                break;

            case MotionEvent.ACTION_POINTER_UP:


                if (!(context instanceof HomeAcitivty)
                        || ((HomeAcitivty)context).getMediaPlayFragmentNowScreenSpil() != 1) {
                    return super.onTouchEvent(event);
                }

                // After the first pointer lifts, the status follows the resulting scale: still
                // zoomed selects MOVE_STATE, and a scale back at 1 selects NO_STATUS.
                mPointerModel = PointerModel.DOUBLE_PONTRER_END;

                if (mTextureView.getScale() > 1) {  //当缩放到一定尺寸时候打开移动判断和移动状态
                    mNowStatus = status.MOVE_STATE;
                } else {
                    mNowStatus = status.NO_STATUS;
                }
                break;

            default:break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Reached from the button's listener and from onTouchEvent's hit test. The reset button is
     * hidden after the listener is told to refresh.
     */
    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.video_reset){
            if(mListener!=null){
                mListener.PlayLayoutRefreshVideo();
            }
            hideReset();
        }
    }

    /**
     * Acts only when zoomed beyond 1, setting the scale back to 1.0 and then zooming the texture
     * view out.
     */
    public void clearScale() {
        if(mTextureView !=null && mTextureView.getScale() > 1){
            mTextureView.setZoomScale(false, 1.0f);
            mTextureView.zoomOut(false);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A new Surface is created each time the texture becomes available and replaces the
        // previous reference.
        surfaceDraw = new Surface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.e("","");
    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself after this
     * callback.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        Log.e("","");
    }

    /**
     * Only GONE counts as hidden, so an INVISIBLE reset button still receives hits.
     */
    public boolean checkIsClick(float x, float y){
        if(mVideoReset.getVisibility() == View.GONE){
            return false;
        }

        return isTouchPointInView(mVideoReset, x, y);
    }

    /**
     * Bounds are inclusive and use the measured size. A view at (40,60) measuring 48x48 matches x
     * from 40 to 88 and y from 60 to 108.
     */
    private boolean isTouchPointInView(View view, float x, float y){
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left && x <= right) {
            return true;
        }
        return false;
    }
}
