/*
 * The inflated layout's views are looked up once in init, and the public show and hide methods
 * only switch their visibility, so the host drives every state. All touches are taken by
 * onInterceptTouchEvent and sorted in onTouchEvent by pointer phase: a tap on the reset button
 * calls the listener's refresh, a one-finger drag records its start for a swipe report, and in
 * single-window mode multi-finger and zoomed events are forwarded to the texture view. The 4G line
 * is tied to the device set with setDeviceCloud, and the smart overlay is created once and then
 * resized to the picture.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.Card4GInfoBean2;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;

/**
 * One video window of the cloud live view (and of playback and the AI zone screens): the picture
 * (a zoomable texture the player draws into), loading, error, offline and reset states, the
 * channel name, the record mark, the PTZ direction arrows, the smart-frame overlay and the 4G
 * traffic line. Gestures as in I8hPlayLayout: a horizontal swipe is reported to the listener,
 * pinch and pan zoom the picture when the live view shows a single window.
 */
public class PlayLayout extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "PlayLayout";

    /**
     * Callbacks to the host: a tap on the reset button asks for the video again, and the end of a
     * one-finger gesture hands over its start and end points in view coordinates.
     */
    public interface PlayLayoutListener {
        void PlayLayoutRefreshVideo();

        void playNextTimePart(int index, int time);

        void calculateDistanceTraveled(float oldX, float oldY, float x, float y);
    }

    /**
     * Whether touches go to the texture view: NO_STATUS sends none, ZOOM_STATE is used for a
     * pinch, and MOVE_STATE for panning a zoomed picture.
     */
    enum status {NO_STATUS, ZOOM_STATE, MOVE_STATE}

    /**
     * Finger phase of the current gesture: one finger, a second finger down, or a finger lifted
     * after that; it is reset on each first touch.
     */
    enum PointerModel {SING_POINTRER, DOUBLE_PONTRER_START, DOUBLE_PONTRER_END}

    Context context;
    private View rootView;
    private ConstraintLayout mPlayVideoRoot;
    private ZoomableTextureView mTextureView;
    private ImageView mVideoReset;
    private TextView mChannelName;
    private ImageView record;
    private ProgressBar bar;
    private TextView tv;
    private TextView mOffline;
    private TextView m4gInfo;
    private View mSmartView;
    /**
     * Filled in init in the order up, down, left, right, left-up, left-down, right-up, right-down;
     * the showHideDirection methods index into it in that order.
     */
    private ImageView[] directions = new ImageView[8];
    private PlayLayoutListener mListener;
    private DeviceInfoBean mDeviceInfoBean;
    /**
     * Only read back through isShowResetFlag; showReset and hideReset don't change it.
     */
    boolean showResetFlag = false;
    /**
     * Tracks the offline cover separately from the view's visibility.
     */
    private boolean mOfflineShown = false;

    /**
     * -1 means no swipe start is recorded.
     */
    private float starX = -1, starY = -1;
    status mNowStatus = status.NO_STATUS;
    PointerModel mPointerModel = PointerModel.SING_POINTRER;

    public PlayLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's views to this layout.
        rootView = LayoutInflater.from(context).inflate(R.layout.play_video_layout, this);
        mPlayVideoRoot = rootView.findViewById(R.id.play_video_root);
        mTextureView = rootView.findViewById(R.id.textureview);
        mVideoReset = rootView.findViewById(R.id.video_reset);
        mChannelName = rootView.findViewById(R.id.channel_name);
        record = rootView.findViewById(R.id.record);
        bar = rootView.findViewById(R.id.progressbar);
        tv = rootView.findViewById(R.id.tv);
        mOffline = rootView.findViewById(R.id.play_video_offline);
        m4gInfo = rootView.findViewById(R.id.play_video_4g);
        int[] ids = {R.id.ptz_direction_up, R.id.ptz_direction_down, R.id.ptz_direction_left, R.id.ptz_direction_right,
                R.id.ptz_direction_left_up, R.id.ptz_direction_left_down, R.id.ptz_direction_right_up, R.id.ptz_direction_right_down};
        for (int i = 0; i < ids.length; i++) {
            directions[i] = rootView.findViewById(ids[i]);
        }
        // Only the reset button gets a click listener; the touch handler also calls onClick for it
        // directly.
        mVideoReset.setOnClickListener(this);
    }

    public void setClick(PlayLayoutListener playLayoutListener) {
        mListener = playLayoutListener;
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    // ------------------------------------------------------------------ states

    public void showProgressbar() {
        // The spinner replaces the error text and the reset button.
        bar.setVisibility(VISIBLE);
        tv.setVisibility(GONE);
        mVideoReset.setVisibility(GONE);
    }

    public void hideProgressbar() {
        bar.setVisibility(GONE);
    }

    public void showError() {
        showError("");
    }

    /** An empty message shows "error". */
    public void showError(String message) {
        tv.setText(TextUtils.isEmpty(message) ? "error" : message);
        tv.setVisibility(VISIBLE);
        bar.setVisibility(GONE);
    }

    public void hideError() {
        tv.setVisibility(GONE);
    }

    public boolean isShowResetFlag() {
        return showResetFlag;
    }

    public void setShowResetFlag(boolean showResetFlag) {
        this.showResetFlag = showResetFlag;
    }

    public void showReset() {
        mVideoReset.setVisibility(VISIBLE);
    }

    public void hideReset() {
        mVideoReset.setVisibility(GONE);
    }

    public boolean isResetShow() {
        return mVideoReset.getVisibility() == VISIBLE;
    }

    /** The offline cover hides the picture, the spinner and the reset button. */
    public void showOffline() {
        mOfflineShown = true;
        mOffline.setVisibility(VISIBLE);
        bar.setVisibility(GONE);
        mVideoReset.setVisibility(GONE);
    }

    public void hideOffline() {
        mOfflineShown = false;
        mOffline.setVisibility(GONE);
    }

    public boolean isOfflineShow() {
        return mOfflineShown;
    }

    public void showHideTextureView(boolean show) {
        // INVISIBLE rather than GONE keeps the texture's place in the layout.
        mTextureView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /** In selected mode a 2 px padding shows the background as a border. */
    public void showHidePlayVideoRootPadding(boolean show) {
        if (show) {
            mPlayVideoRoot.setPadding(2, 2, 2, 2);
            mPlayVideoRoot.setBackgroundResource(R.drawable.video_select);
        } else {
            mPlayVideoRoot.setPadding(0, 0, 0, 0);
            mPlayVideoRoot.setBackgroundResource(0);
        }
    }

    public void showHideRecord(boolean show) {
        record.setVisibility(show ? VISIBLE : GONE);
    }

    public void setChannelName(String name) {
        mChannelName.setVisibility(VISIBLE);
        mChannelName.setText(name);
    }

    // ------------------------------------------------------------------ PTZ arrows

    private void showHideDirection(int index, boolean show) {
        ImageView v = directions[index];
        if (show) {
            v.setVisibility(VISIBLE);
            // The flicker animation is loaded fresh each time an arrow is shown.
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.flicker_anim));
        } else {
            // The animation is cleared first, so a hidden arrow no longer flickers.
            v.clearAnimation();
            v.setVisibility(GONE);
        }
    }

    public void showHideDirectionUp(boolean show) {
        showHideDirection(0, show);
    }

    public void showHideDirectionDown(boolean show) {
        showHideDirection(1, show);
    }

    public void showHideDirectionLeft(boolean show) {
        showHideDirection(2, show);
    }

    public void showHideDirectionRight(boolean show) {
        showHideDirection(3, show);
    }

    public void showHideDirectionLeftUp(boolean show) {
        showHideDirection(4, show);
    }

    public void showHideDirectionLeftDown(boolean show) {
        showHideDirection(5, show);
    }

    public void showHideDirectionRightUp(boolean show) {
        showHideDirection(6, show);
    }

    public void showHideDirectionRightDown(boolean show) {
        showHideDirection(7, show);
    }

    public void hideAllDirection() {
        // All eight arrows are hidden in index order, and their animations are cleared too.
        for (int i = 0; i < directions.length; i++) {
            showHideDirection(i, false);
        }
    }

    // ------------------------------------------------------------------ 4G

    /** The device shown; the 4G line applies only to this device's iot id. */
    public void setDeviceCloud(DeviceInfoBean deviceInfoBean) {
        mDeviceInfoBean = deviceInfoBean;
    }

    private boolean isShownDevice(String iotId) {
        // A null id or an unset device never matches, so 4G updates for other devices are ignored.
        return mDeviceInfoBean != null && iotId != null && iotId.equals(mDeviceInfoBean.getDeviceId());
    }

    public void showHide4g(boolean show, String iotId) {
        if (!show) {
            m4gInfo.setVisibility(GONE);
        } else if (isShownDevice(iotId) && !TextUtils.isEmpty(m4gInfo.getText())) {
            m4gInfo.setVisibility(VISIBLE);
        }
    }

    /** Shows the card's traffic: used / total in MB (the card reports KB). */
    public void setCardInfo(Card4GInfoBean2 cardInfo, String iotId) {
        if (cardInfo == null || !isShownDevice(iotId)) {
            return;
        }
        // Both values are divided by 1024, so 512000 KB shows as 500 MB.
        m4gInfo.setText("4G " + cardInfo.getUsed_flow_size() / 1024 + "MB/" + cardInfo.getFlow_total() / 1024 + "MB");
        m4gInfo.setVisibility(VISIBLE);
    }

    // ------------------------------------------------------------------ smart frame

    /** The overlay follows the picture's size, so nothing changes until both sides are known. */
    public void adjustmentSmartView(int[] picSize) {
        // Does nothing until showSmartFrameView has created the overlay; picSize needs two
        // entries.
        if (mSmartView != null && picSize[0] > 0 && picSize[1] > 0) {
            int[] wh = fitSize(picSize);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mSmartView.getLayoutParams();
            lp.width = wh[0];
            lp.height = wh[1];
            mSmartView.setLayoutParams(lp);
        }
    }

    /**
     * Fits the picture into this view keeping its aspect ratio; a zero side is replaced by the
     * view's own. E.g. view 1080x600 and picture 1920x1080 give about 1066x600.
     */
    int[] fitSize(int[] picSize) {
        // Measured sizes are 0 before the first layout, which makes the result 0x0.
        int vw = rootView.getMeasuredWidth(), vh = rootView.getMeasuredHeight();
        int pw = picSize[0] == 0 ? vw : picSize[0];
        int ph = picSize[1] == 0 ? vh : picSize[1];
        if (pw == 0 || ph == 0) {
            return new int[]{vw, vh};
        }
        // A tall picture fits by height: 720x1280 in a 1080x600 view gives ratio 0.46875 and a
        // size of 337x600.
        float ratio = Math.min((float) vw / pw, (float) vh / ph);
        return new int[]{(int) (pw * ratio), (int) (ph * ratio)};
    }

    /** Adds the overlay once, centred and sized to the picture. */
    public void showSmartFrameView(int[] picSize) {
        if (mSmartView != null) {
            // Later calls do nothing; adjustmentSmartView resizes an existing overlay.
            return;
        }
        int[] wh = fitSize(picSize);
        mSmartView = new View(context);
        mSmartView.setId(R.id.mediaplay_smart_frame);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(wh[0], wh[1]);
        // Constraining all four sides to the parent centres the overlay.
        lp.topToTop = ConstraintSet.PARENT_ID;
        lp.bottomToBottom = ConstraintSet.PARENT_ID;
        lp.leftToLeft = ConstraintSet.PARENT_ID;
        lp.rightToRight = ConstraintSet.PARENT_ID;
        mPlayVideoRoot.addView(mSmartView, lp);
    }

    public void showSmartView() {
        if (mSmartView != null) {
            mSmartView.setVisibility(VISIBLE);
        }
    }

    public void hideSmartView() {
        if (mSmartView != null) {
            mSmartView.setVisibility(GONE);
        }
    }

    public void clearSmartView() {
        if (mSmartView != null) {
            // Only asks the overlay to redraw; its size and visibility stay the same.
            mSmartView.invalidate();
        }
    }

    // ------------------------------------------------------------------ touch

    public void clearScale() {
        // Runs only when the picture is zoomed in; a scale of 1 or less is left as it is.
        if (mTextureView != null && mTextureView.getScale() > 1) {
            mTextureView.setZoomScale(false, 1.0f);
            mTextureView.zoomOut(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_reset) {
            if (mListener != null) {
                mListener.PlayLayoutRefreshVideo();
            }
            // The button hides itself after asking the listener to reload.
            hideReset();
        }
    }

    /** Zoom and pan only while the live view shows one window. */
    private boolean singleWindow() {
        // Any host other than HomeAcitivty, or a view with more than one window, disables zoom and
        // pan.
        return context instanceof HomeAcitivty && ((HomeAcitivty) context).getMediaPlayFragmentNowScreenSpil() == 1;
    }

    /** Every touch comes here; the reset button's click is found by position. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children, the texture view included, get touches only when forwarded below.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts as a one-finger gesture.
                mPointerModel = PointerModel.SING_POINTRER;
                if (checkIsClick(event.getRawX(), event.getRawY())) {
                    // A tap on the reset button is handled here and is not used as a swipe start.
                    onClick(mVideoReset);
                    break;
                }
                // A zoomed picture is panned instead of swiped; starX stays -1, so its release
                // reports no swipe.
                if (mTextureView.getScale() > 1) {
                    if (!singleWindow()) {
                        // In multi-window mode a zoomed window neither pans nor records a swipe
                        // start.
                        return super.onTouchEvent(event);
                    }
                    mNowStatus = status.MOVE_STATE;
                    mTextureView.onTouchEvent(event);
                } else {
                    starX = event.getX();
                    starY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A swipe is reported only for a one-finger gesture with a recorded start.
                if (mPointerModel != PointerModel.DOUBLE_PONTRER_END && starX != -1 && starY != -1 && mListener != null) {
                    mListener.calculateDistanceTraveled(starX, starY, event.getX(), event.getY());
                }
                // The start is cleared after every release, so the next gesture begins fresh.
                starX = -1;
                starY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves reach the texture view only while zooming or panning in single-window
                // mode.
                if (!singleWindow() || mNowStatus == status.NO_STATUS) {
                    return super.onTouchEvent(event);
                }
                // After a finger lifts from a pinch, the remaining finger's moves are not
                // forwarded until a new gesture starts.
                if (mPointerModel != PointerModel.DOUBLE_PONTRER_END) {
                    mTextureView.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!singleWindow()) {
                    return super.onTouchEvent(event);
                }
                mPointerModel = PointerModel.DOUBLE_PONTRER_START;
                // A second finger cancels the swipe, so the pinch's release reports nothing.
                starX = -1;
                starY = -1;
                mNowStatus = status.ZOOM_STATE;
                mTextureView.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (!singleWindow()) {
                    return super.onTouchEvent(event);
                }
                mPointerModel = PointerModel.DOUBLE_PONTRER_END;
                // Panning stays on only if the pinch left the picture zoomed in.
                mNowStatus = mTextureView.getScale() > 1 ? status.MOVE_STATE : status.NO_STATUS;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public boolean checkIsClick(float x, float y) {
        // A hidden button is never hit.
        if (mVideoReset.getVisibility() != VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        mVideoReset.getLocationOnScreen(location);
        // Raw screen coordinates are compared with the button's on-screen box, since getRawX and
        // getRawY are screen-based.
        return x >= location[0] && x <= location[0] + mVideoReset.getMeasuredWidth()
                && y >= location[1] && y <= location[1] + mVideoReset.getMeasuredHeight();
    }
}
