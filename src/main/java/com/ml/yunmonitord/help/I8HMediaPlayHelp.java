/*
 * Live-view window helper for I8H windows, built on a private MediaPlayHelp. The grid,
 * split-memory and index calls are passed straight to that helper, so the arithmetic matches the
 * cloud view. This object keeps its own remembered split. The window lookup reuses MediaPlayHelp's
 * id table but yields I8hPlayLayout views. showImgTag sets all eight arrows on every call.
 */
package com.ml.yunmonitord.help;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.ml.yunmonitord.view.I8HVideoPlayHelper;
import com.ml.yunmonitord.view.I8hPlayLayout;

import java.util.LinkedList;

/**
 * Window arithmetic of the direct (I8H) live view: the same sixteen-window grid as the cloud one
 * (MediaPlayHelp lays it out), with I8H windows, and the PTZ arrow shown on the selected window for
 * the direction codes of RemoteControlView.
 */
public class I8HMediaPlayHelp {

    /**
     * A separate instance, so the split remembered here is independent of the cloud view's.
     */
    private final MediaPlayHelp grid = new MediaPlayHelp();

    /** The windows of the layout in order, each reporting its clicks to the listener. */
    public LinkedList<I8hPlayLayout> findViewById_setOnClickListener(View view, View.OnClickListener listener) {
        LinkedList<I8hPlayLayout> list = new LinkedList<>();
        for (int id : MediaPlayHelp.VIDEO_IDS) {
            I8hPlayLayout playLayout = view.findViewById(id);
            // Ids that are absent from this layout are skipped, so a list position can differ from
            // the window index of getSelectIndex.
            if (playLayout != null) {
                playLayout.setOnClickListener(listener);
                list.add(playLayout);
            }
        }
        return list;
    }

    /** The window index of a window's view id, or -1. */
    public int getSelectIndex(int viewId) {
        return grid.getSelectIndex(viewId);
    }

    /** Remembers the split being left; returns the grid split to come back to. */
    public int setNowLastScreenSpil(int nowScreenSpil) {
        return grid.setNowLastScreenSpil(nowScreenSpil);
    }

    public void resetLayout(int screenSpil, ConstraintLayout layout, int nowSelectIndex) {
        grid.resetLayout(screenSpil, layout, nowSelectIndex);
    }

    public void setSingleScreenResetLayout(int playLayoutId, ConstraintLayout layout) {
        grid.setSingleScreenResetLayout(playLayoutId, layout);
    }

    /**
     * Shows the arrow of a PTZ direction (113 up, 114 down, 111 left, 112 right, 109 up-left,
     * 110 up-right, 101 down-left, 102 down-right) on the window; any other code hides the arrows.
     */
    public void showImgTag(int command, I8HVideoPlayHelper videoPlayHelper) {
        if (videoPlayHelper == null || videoPlayHelper.getPlayLayout() == null) {
            return;
        }
        I8hPlayLayout layout = videoPlayHelper.getPlayLayout();
        // Every arrow is set on or off on each call, so at most one stays shown, and an unknown
        // code turns all eight off without a separate hide step.
        layout.showHideDirectionUp(command == 113);
        layout.showHideDirectionDown(command == 114);
        layout.showHideDirectionLeft(command == 111);
        layout.showHideDirectionRight(command == 112);
        layout.showHideDirectionLeftUp(command == 109);
        layout.showHideDirectionRightUp(command == 110);
        layout.showHideDirectionLeftDown(command == 101);
        layout.showHideDirectionRightDown(command == 102);
    }
}
