/*
 * Wraps an inflated video-play layout in a RelativeLayout and exposes a zoomable texture view for
 * rendering, a progress bar, a reset button and a rectangle overlay that carries a region bean.
 * Construction inflates the layout and wires the reset button to this view's click handler.
 * Tapping the button asks the registered listener to refresh the video and then hides the button.
 * Callers toggle the progress bar, reset button and selection border, and can test a screen point
 * against the reset button before treating a touch as a click.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.MinionsRegionBean;
import com.ml.yunmonitord.view.rectView.RectView;

public class PlayLayout2 extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = PlayLayout2.class.getSimpleName();

    //开始的坐标
    private float starY = -1;
    private float starX = -1;

    Context context;
    private boolean mNoVideo = false;
    private PlayLayoutListener mListener;
    status mNowStatus = status.NO_STATUS;
    PointerModel mPointerModel = PointerModel.SING_POINTRER;


    //xml定义
    private ConstraintLayout mPlayVideoRoot;
    private View rootView;
    private ImageView mVideoReset;
    private ZoomableTextureView mTextureView;
    private ProgressBar bar;
    private RectView mRectView;
    /**
     * Set only through setMinionsRegionBean; it is still null when init runs inside a constructor,
     * so the overlay first receives null.
     */
    MinionsRegionBean minionsRegionBean;

    /**
     * Only stored and returned by its accessors; showReset and hideReset do not consult it.
     */
    boolean showResetFlag = false;


    public PlayLayout2(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PlayLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PlayLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public boolean getNoVideo() {
        return mNoVideo;
    }

    public void setMinionsRegionBean(MinionsRegionBean minionsRegionBean) {
        this.minionsRegionBean = minionsRegionBean;
        if (mRectView != null) {
            mRectView.setMinionsRegionBean(this.minionsRegionBean);
        }
    }

    /**
     * Reads from the overlay rather than the local field, so it reflects the overlay's current
     * bean; null when the overlay is absent.
     */
    public MinionsRegionBean getMinionsRegionBean() {
        if (mRectView != null) {
            return mRectView.getMinionsRegionBean();
        }
        return null;
    }

    public void clearMinionsRegionBean() {
        if (mRectView != null) {
            mRectView.clearMinionsRegionBean();
        }
    }

    @Override
    public void onClick(View v) {
        // The reset button is the only view this listener is registered on in init, so other ids
        // are ignored.
        if (v.getId() == R.id.video_reset) {
            if (mListener != null) {
                mListener.PlayLayoutRefreshVideo();
            }
            // The refresh is requested first, then the button is hidden whether or not a listener
            // is set.
            hideReset();
        }
    }

    enum status {
        NO_STATUS, ZOOM_STATE, MOVE_STATE
    }

    enum PointerModel {
        SING_POINTRER, DOUBLE_PONTRER_START, DOUBLE_PONTRER_END
    }

    ;

    public interface PlayLayoutListener {
        public void PlayLayoutRefreshVideo();

        public void calculateDistanceTraveled(float dx, float dy, float x, float y);
    }

    public void setClick(PlayLayoutListener listener) {
        mListener = listener;
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    private void init() {
        // Inflating with this view as the parent attaches the layout's children to it and returns
        // this view, so rootView is this layout.
        rootView = LayoutInflater.from(context).inflate(R.layout.play_video_layout2, this);
        mPlayVideoRoot = rootView.findViewById(R.id.play_video_root);
        mRectView = rootView.findViewById(R.id.rectView);
        mVideoReset = rootView.findViewById(R.id.video_reset);
        mTextureView = rootView.findViewById(R.id.textureview);
        if (mRectView != null) {
            mRectView.setMinionsRegionBean(minionsRegionBean);
        }
        bar = rootView.findViewById(R.id.progressbar);
        mVideoReset.setOnClickListener(this);
    }


    public void showHideNoVideo(boolean show) {
        mNoVideo = show;
    }

    public void showHidePlayVideoRootPadding(boolean show) {
        if (show) {
            // The 2-pixel padding leaves a margin where the selection drawable shows around the
            // content; resource 0 removes the background.
            mPlayVideoRoot.setPadding(2, 2, 2, 2);
            mPlayVideoRoot.setBackgroundResource(R.drawable.video_select);
        } else {
            mPlayVideoRoot.setPadding(0, 0, 0, 0);
            mPlayVideoRoot.setBackgroundResource(0);
        }
    }

    public void showProgressbar() {
        bar.setVisibility(VISIBLE);
        // Showing progress also hides the reset button, so the two never appear together after
        // this call.
        mVideoReset.setVisibility(GONE);
    }

    public void clearScale() {
        // Acts only when zoomed in, for example at scale 2.5 it sets the scale back to 1 and zooms
        // out; at 1 or below nothing happens.
        if (mTextureView != null && mTextureView.getScale() > 1) {
            mTextureView.setZoomScale(false, 1f);
            mTextureView.zoomOut(false);
        }
    }

    public void hideProgressbar() {
        bar.setVisibility(GONE);
    }

    public void hideError() {

    }

    public void showError() {
        showError("");
    }

    /**
     * The message is not used; the only effect is hiding the progress bar.
     */
    public void showError(String msg) {
        bar.setVisibility(GONE);
    }


    public boolean isShowResetFlag() {
        return showResetFlag;
    }

    public void setShowResetFlag(boolean flag) {
        this.showResetFlag = flag;
    }

    public void showReset() {
        // Changes only a GONE button, so repeated calls do nothing and an INVISIBLE button stays
        // invisible.
        if (mVideoReset != null && mVideoReset.getVisibility() == GONE) {
            mVideoReset.setVisibility(VISIBLE);
        }
    }

    public void hideReset() {
        if (mVideoReset != null && mVideoReset.getVisibility() == VISIBLE) {
            mVideoReset.setVisibility(GONE);
        }
    }

    /**
     * x and y must be screen coordinates, because the bounds come from getLocationOnScreen.
     */
    public boolean checkIsClick(float x, float y) {
        if (mVideoReset.getVisibility() == GONE) return false;
        return isTouchPointInView(mVideoReset, x, y);
    }

    private boolean isTouchPointInView(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // Bounds are inclusive and use the measured size: a 40x40 button at screen (100,200)
        // matches x from 100 to 140 and y from 200 to 240, so (140,240) counts as a hit.
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left
                && x <= right) {
            return true;
        }
        return false;
    }
}
