/*
 * Shows a non-cancelable loading dialog with a message and an optional seconds countdown appended
 * to it. Callers can set the text and an event tag before or after the view exists, set the
 * countdown before it is shown, and use setFlag to swallow key events. The tag can be read back
 * through getEventTag and becomes -1 once the view is destroyed. A handler ticks the countdown
 * once a second until onDestroyView removes its messages.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

/**
 * 正在加载。。。
 */
public class LoadingDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv)
    TextView tv;

    /**
     * When true, onKey consumes every key, back included; otherwise the base class decides.
     */
    boolean flag = false;

    public static final String TAG = "LoadingDialogFragment";

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    int tag = 0;

    public int getEventTag() {
        return tag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.loading_dialog_layout;
    }

    @Override
    public int[] getDialogWH() {
        int w = mActivity.getResources().getDimensionPixelSize(R.dimen.loading_dialog_fragment_w);
        int h = mActivity.getResources().getDimensionPixelSize(R.dimen.loading_dialog_fragment_h);
        return new int[]{w, h};
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (flag) {
            return true;
        }
        return super.onKey(dialog, keyCode, event);
    }


    /**
     * Stores the text for initCreat and shows it now if the view is bound. An empty string is
     * still stored but leaves the current label unchanged.
     */
    public void setText(String str, int tag) {
        this.text = str;
        this.tag = tag;
        if (tv != null && !TextUtils.isEmpty(text)) {
            tv.setText(text);
        }
    }


    @Override
    public void initCreat() {
        setCancelable(false);
        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
        } else {
            // Empty or unset text falls back to the loading_data string and is stored, so
            // updataText and the countdown ticks use it too.
            text = mActivity.getResources().getString(R.string.loading_data);
            tv.setText(text);
        }
        // The first tick runs at once: a countdown of 5 shows text(4) immediately, then (3), (2)
        // and (1) one second apart. Ticks keep posting every second after that, but they no longer
        // change the label.
        if (countdown > 0) {
            updataCountdown();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the tick loop and zeroes countdown before the view goes away; afterward tag is set
        // to -1, so getEventTag no longer returns the caller's tag.
        h.removeCallbacksAndMessages(null);
        countdown = 0;
        super.onDestroyView();
        tag = -1;
    }

    int countdown = 0;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, and any
     * message, whatever its what, runs one countdown tick.
     */
    Handler h = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            updataCountdown();
        }
    };

    String text = "";

    /**
     * Shows the stored text again without a countdown suffix, if the view is bound and the text is
     * not empty.
     */
    public void updataText() {
        if (tv != null && !TextUtils.isEmpty(text)) {
            tv.setText(text);
        }
    }

    /**
     * Only initCreat reads this to start the loop, so it must be set before the view is created.
     */
    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }


    void updataCountdown() {
        countdown--;
        if (countdown > 0) {
            tv.setText(text + "(" + countdown + ")");
        }
        h.sendEmptyMessageDelayed(1, 1000);
    }
}
