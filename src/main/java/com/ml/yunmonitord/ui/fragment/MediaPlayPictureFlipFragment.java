/*
 * Lets the user pick one of four picture orientations for a device. initCreat resets the held mode
 * to -1, wires the buttons and asks the parent to read the current mode for iotId; when the reply
 * arrives in handleMessage, the matching button is highlighted. A button click highlights the new
 * choice, stores it in mMirrorFlipbean and passes that same bean to the parent to set, so the bean
 * is shared between the reply path and the click path. setDeviceInfoBean must be called before
 * initCreat, or the request carries a null id.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.MirrorFlipbean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;

/**
 * Picture flip of the selected cloud camera ("LightConfig" MinorMode): 0 normal, 1 mirror,
 * 2 flip, 3 flip + mirror (180 degrees). The parent asks the device (reply 65667) and sends a
 * choice back; a successful set (65669) closes the panel through the parent.
 */
public class MediaPlayPictureFlipFragment extends BaseFragment<MediaPlayFragment> {
    public static final String TAG = "MediaPlayPictureFlipFragment";
    @BindView(R.id.media_play_pic_flip_layout_root)
    ConstraintLayout mediaPlayPicFlipLayoutRoot;
    @BindView(R.id.media_play_pic_flip_layout_root2)
    ConstraintLayout mediaPlayPicFlipLayoutRoot2;
    @BindView(R.id.media_play_layout_item_none)
    TextView mediaPlayPicFlipLayoutNone;
    @BindView(R.id.media_play_layout_item_horizontal)
    TextView mediaPlayPicFlipLayoutHorizontal;
    @BindView(R.id.media_play_layout_item_vertical)
    TextView mediaPlayPicFlipLayoutVertical;
    @BindView(R.id.media_play_layout_item_180)
    TextView mediaPlayPicFlipLayout180;

    /**
     * Device id used for both the read and the set requests.
     */
    private String iotId;
    /** -1 until the device's mode has arrived. */
    MirrorFlipbean mMirrorFlipbean;

    public void setDeviceInfoBean(String iotId) {
        this.iotId = iotId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_pic_flip_layout;
    }

    @Override
    public void initCreat() {
        mMirrorFlipbean = new MirrorFlipbean();
        // -1 maps to no button in modeView, so the first highlight has no previous button to
        // clear.
        mMirrorFlipbean.setMinorMode(-1);
        mediaPlayPicFlipLayoutRoot.setOnClickListener(this);
        mediaPlayPicFlipLayoutNone.setOnClickListener(this);
        mediaPlayPicFlipLayoutHorizontal.setOnClickListener(this);
        mediaPlayPicFlipLayoutVertical.setOnClickListener(this);
        mediaPlayPicFlipLayout180.setOnClickListener(this);
        getMyParentFragment().getMirrorFlip(iotId);
    }

    @Override
    public void onSingleClick(View v) {
        int mode;
        switch (v.getId()) {
            // A tap on the outer root goes to the parent's onBackPressed, and no mode is sent.
            case R.id.media_play_pic_flip_layout_root:
                getMyParentFragment().onBackPressed();
                return;
            case R.id.media_play_layout_item_none:
                mode = 0;
                break;
            case R.id.media_play_layout_item_horizontal:
                mode = 1;
                break;
            case R.id.media_play_layout_item_vertical:
                mode = 2;
                break;
            case R.id.media_play_layout_item_180:
                mode = 3;
                break;
            default:
                return;
        }
        // The highlight changes before the bean is updated, because the old mode is read from it.
        // For example, going from 1 to 3 unmarks horizontal and marks 180. The highlight does not
        // wait for the device's answer.
        selectChange(mode, mMirrorFlipbean.getMinorMode());
        mMirrorFlipbean.setMinorMode(mode);
        // The whole bean is sent with only MinorMode replaced, so any other fields filled in by
        // the last reply go along unchanged.
        getMyParentFragment().setMirrorFlip(iotId, mMirrorFlipbean);
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Maps a mode to its button. 3, 4 and 5 all share the 180 button, and any other value, such as
     * -1, gives null.
     */
    private TextView modeView(int mode) {
        switch (mode) {
            case 0:
                return mediaPlayPicFlipLayoutNone;
            case 1:
                return mediaPlayPicFlipLayoutHorizontal;
            case 2:
                return mediaPlayPicFlipLayoutVertical;
            case 3:
            case 4:
            case 5:
                return mediaPlayPicFlipLayout180;
            default:
                return null;
        }
    }

    /** Marks the new mode's button and unmarks the old one's (-1: none). */
    void selectChange(int curSel, int oldSel) {
        TextView old = modeView(oldSel);
        if (old != null) {
            // The old button gets the light background and the new one the base background. When
            // old and new are the same mode, the second call wins and the button stays marked.
            old.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        }
        TextView cur = modeView(curSel);
        if (cur != null) {
            cur.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only a 65667 message carrying a MirrorFlipbean is acted on; every message, handled or
        // not, returns false.
        if (msg.what == 65667 && msg.obj instanceof MirrorFlipbean) {
            // The old mode is taken before the bean is replaced, so the previously marked button,
            // or none at -1, is cleared. The reply's bean then becomes the one later clicks edit
            // and send.
            int old = mMirrorFlipbean == null ? -1 : mMirrorFlipbean.getMinorMode();
            mMirrorFlipbean = (MirrorFlipbean) msg.obj;
            selectChange(mMirrorFlipbean.getMinorMode(), old);
        }
        return false;
    }
}
