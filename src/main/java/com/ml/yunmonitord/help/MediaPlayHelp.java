/*
 * Window-layout helper for the cloud live view. VIDEO_IDS fixes the window order, and both
 * getSelectIndex and the grid placement rely on it. resetLayout gives each window a percentage
 * size and a bias inside the ConstraintLayout to form the grid. setNowLastScreenSpil remembers the
 * last grid split so single-window play can return to it. showImgTag clears all PTZ arrows, then
 * lights the one for the command.
 */
package com.ml.yunmonitord.help;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.RemoteControlView2;
import com.ml.yunmonitord.view.VideoPlayHelper;

import java.util.LinkedList;

/**
 * Window arithmetic of the cloud live view: the sixteen windows of the NVR layout, their grid for
 * a 1/4/9/16 split, the split to return to after single-window play, and the PTZ arrow shown on
 * the selected window.
 */
public class MediaPlayHelp {

    /**
     * Position in this array is the window index: index 0 is video1 and index 15 is video16.
     */
    public static final int[] VIDEO_IDS = {R.id.mediaplay_layout_video1, R.id.mediaplay_layout_video2,
            R.id.mediaplay_layout_video3, R.id.mediaplay_layout_video4, R.id.mediaplay_layout_video5,
            R.id.mediaplay_layout_video6, R.id.mediaplay_layout_video7, R.id.mediaplay_layout_video8,
            R.id.mediaplay_layout_video9, R.id.mediaplay_layout_video10, R.id.mediaplay_layout_video11,
            R.id.mediaplay_layout_video12, R.id.mediaplay_layout_video13, R.id.mediaplay_layout_video14,
            R.id.mediaplay_layout_video15, R.id.mediaplay_layout_video16};

    /** The grid split last shown; single-window play (1) does not replace it. */
    private int lastScreenSpil = 4;

    /** The windows of the layout in order, each reporting its clicks to the listener. */
    public LinkedList<PlayLayout> findViewById_setOnClickListener(View view, View.OnClickListener listener) {
        LinkedList<PlayLayout> list = new LinkedList<>();
        for (int id : VIDEO_IDS) {
            PlayLayout playLayout = view.findViewById(id);
            // Missing ids are skipped, so the returned list can be shorter than sixteen, and its
            // positions then differ from VIDEO_IDS indexes.
            if (playLayout != null) {
                playLayout.setOnClickListener(listener);
                list.add(playLayout);
            }
        }
        return list;
    }

    /** The window index of a window's view id, or -1. */
    public int getSelectIndex(int viewId) {
        // A linear search over the sixteen ids; any id not in the table, including a null view's,
        // gives -1.
        for (int i = 0; i < VIDEO_IDS.length; i++) {
            if (VIDEO_IDS[i] == viewId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Remembers the split being left and returns the split to come back to: the current one, or
     * the remembered grid when the current one is a single window.
     */
    public int setNowLastScreenSpil(int nowScreenSpil) {
        // Example: leaving a 9 split stores and returns 9; leaving a single window (1) afterwards
        // still returns 9. With nothing stored yet, the result is 4.
        if (nowScreenSpil != 1) {
            lastScreenSpil = nowScreenSpil;
        }
        return lastScreenSpil;
    }

    /**
     * Places the windows on a sqrt(n) x sqrt(n) grid in index order. For a single window every
     * window fills the layout (only the selected one is shown); the caller sets the visibility.
     */
    public void resetLayout(int screenSpil, ConstraintLayout layout, int nowSelectIndex) {
        if (layout == null) {
            return;
        }
        // Gives 2, 3 and 4 columns for a 4, 9 or 16 split. A non-square value rounds, so 6 gives
        // 2; 0 gives 0, which is raised to 1 below.
        int cols = (int) Math.round(Math.sqrt(screenSpil));
        if (cols < 1) {
            cols = 1;
        }
        for (int i = 0; i < VIDEO_IDS.length; i++) {
            View v = layout.findViewById(VIDEO_IDS[i]);
            // Windows absent from this layout are skipped, and the rest keep their VIDEO_IDS index
            // for placement.
            if (v == null) {
                continue;
            }
            if (cols == 1) {
                place(v, 1, 0, 0);
            } else {
                // Indexes past the grid wrap around: with 3 columns, index 5 lands in column 2,
                // row 1, while index 9 reuses cell 0, the same as index 0.
                int cell = i % (cols * cols);
                place(v, cols, cell % cols, cell / cols);
            }
        }
    }

    /** The window with this view id fills the layout. */
    public void setSingleScreenResetLayout(int playLayoutId, ConstraintLayout layout) {
        if (layout == null) {
            return;
        }
        View v = layout.findViewById(playLayoutId);
        if (v != null) {
            place(v, 1, 0, 0);
        }
    }

    /** Sizes the view to 1/cols of the parent each way and puts it in column col, row row. */
    private void place(View v, int cols, int col, int row) {
        // A size of 0 means match-constraint, so the percentages below set the real size.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, 0);
        lp.leftToLeft = ConstraintSet.PARENT_ID;
        lp.rightToRight = ConstraintSet.PARENT_ID;
        lp.topToTop = ConstraintSet.PARENT_ID;
        lp.bottomToBottom = ConstraintSet.PARENT_ID;
        // Each window takes 1/cols of the parent in both directions, for example a third of the
        // width and height in a 9 split.
        lp.matchConstraintPercentWidth = 1f / cols;
        lp.matchConstraintPercentHeight = 1f / cols;
        lp.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT;
        lp.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT;
        // Because a view is 1/cols wide, a bias of col/(cols-1) lines it up with column col. With
        // 3 columns, biases 0, 0.5 and 1 fill the left, middle and right thirds. A single column
        // is centred, which also avoids dividing by zero.
        lp.horizontalBias = cols == 1 ? 0.5f : (float) col / (cols - 1);
        lp.verticalBias = cols == 1 ? 0.5f : (float) row / (cols - 1);
        // Lets the layout params resolve the constraints that were set directly on their fields
        // before they are applied.
        lp.validate();
        // New params replace the old ones entirely, so margins set earlier on the window are lost.
        v.setLayoutParams(lp);
    }

    /** Shows the arrow of a PTZ direction on the window; any other command hides the arrows. */
    public void showImgTag(int command, VideoPlayHelper videoPlayHelper) {
        if (videoPlayHelper == null || videoPlayHelper.getPlayLayout() == null) {
            return;
        }
        PlayLayout layout = videoPlayHelper.getPlayLayout();
        // Clearing first leaves at most one arrow shown, and an unknown command leaves none.
        layout.hideAllDirection();
        switch (command) {
            case RemoteControlView2.UP:
                layout.showHideDirectionUp(true);
                break;
            case RemoteControlView2.DOWN:
                layout.showHideDirectionDown(true);
                break;
            case RemoteControlView2.LEFT:
                layout.showHideDirectionLeft(true);
                break;
            case RemoteControlView2.RIGHT:
                layout.showHideDirectionRight(true);
                break;
            case RemoteControlView2.LEFT_UP:
                layout.showHideDirectionLeftUp(true);
                break;
            case RemoteControlView2.LEFT_DOWN:
                layout.showHideDirectionLeftDown(true);
                break;
            case RemoteControlView2.RIGHT_UP:
                layout.showHideDirectionRightUp(true);
                break;
            case RemoteControlView2.RIGHT_DOWN:
                layout.showHideDirectionRightDown(true);
                break;
            default:
                break;
        }
    }
}
