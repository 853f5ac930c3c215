/*
 * Drives a press-and-hold intercom screen for its MediaPlayFragment parent: on creation it asks
 * the parent to stop monitoring and open talk, and animates a preparing label until initOk is
 * called. Once initOk's delayed runnable sets initflag, holding the talk view mutes the parent and
 * enables the microphone, and releasing it reverses both. A main-looper handler runs two separate
 * four-frame loops, the preparing dots and the speaking image, each reposting itself every 250 ms
 * until its messages are removed. liveIntercomError stops everything and shows reload, whose click
 * runs reset to open talk and start the preparing loop again.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.AudioManagerUtil;
import com.ml.yunmonitord.util.ShockUtil;
import com.ml.yunmonitord.util.ToastUtils;

/**
 * 对讲
 */
public class IntercomFragment extends BaseFragment<MediaPlayFragment> implements View.OnTouchListener {

    public static final String TAG = "IntercomFragment";
    @BindView(R.id.exit)
    ImageView exit;
    @BindView(R.id.talk_image)
    ImageView talkImage;
    @BindView(R.id.talkim)
    ImageView talkim;
    @BindView(R.id.intercom_layout_root)
    View intercomLayoutRoot;
    @BindView(R.id.talk)
    TextView talk;
    @BindView(R.id.show_talk)
    TextView show_talk;
    @BindView(R.id.init_talk)
    TextView iniTtalk;
    @BindView(R.id.press_talk)
    TextView pressTalk;
    @BindView(R.id.reload)
    TextView reload;
    @BindView(R.id.talk_image_cl)
    ConstraintLayout talkImageCl;

    private ScaleAnimation scaleAnimation;

    /**
     * Message codes for the handler below; each code has its own frame counter and its own
     * self-rescheduling loop.
     */
    final int INIT_TALK_SHOW_MSG = 1;
    final int TALK_IMAGE_SHOW_MSG = 2;

    /**
     * Frame counters for the two loops; the handler picks a frame with count % 4 and then
     * increments, so the frames cycle 0, 1, 2, 3, 0, and so on. The paths that stop or restart a
     * loop set its counter back to 0.
     */
    int initTalkCount = 0;
    int talkImageCount = 0;

    /**
     * Set only by initOk's delayed runnable and cleared on creation and by liveIntercomError;
     * while it is false, every touch on the talk view only shows the preparing toast.
     */
    boolean initflag = false;

    /**
     * Localized preparing text, cached once; the init loop appends zero to three dots to it, and
     * onTouch shows it as a toast before initflag is set.
     */
    private String intercomPreparation;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_intercom_layout;
    }

    @Override
    public void initCreat() {
        initflag = false;
        // The microphone starts off and is only enabled while the talk view is held down.
        AudioManagerUtil.disableMicrophone(AudioManagerUtil.getAudioManager(mActivity));
        talkImageCl.setVisibility(View.GONE);

        intercomPreparation = mActivity.getResources().getString(R.string.intercom_preparation);
        // Loaded once here and restarted on each press in onTouch.
        scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(mActivity, R.anim.talk_scale);

        exit.setOnClickListener(this);
        show_talk.setVisibility(View.GONE);
        iniTtalk.setVisibility(View.VISIBLE);
        // Starts the preparing-dots loop, which keeps rescheduling itself until initOk's runnable,
        // a touch release or a teardown removes its messages.
        handle.sendEmptyMessageDelayed(INIT_TALK_SHOW_MSG, 250);

        pressTalk.setVisibility(View.GONE);
        reload.setVisibility(View.GONE);

        intercomLayoutRoot.setOnClickListener(this);
        reload.setOnClickListener(this);
        talk.setOnTouchListener(this);

        // The parent stops monitoring first and then opens talk; onDestroyView closes both again.
        getMyParentFragment().closeMonitorFromIntercom();
        getMyParentFragment().openTalkFromIntercom();
    }

    @Override
    public void onSingleClick(View view) {
        // A tap on the background and a tap on the exit icon both leave through the activity's
        // back handling, while reload retries the talk setup.
        switch (view.getId()) {
            case R.id.intercom_layout_root:
            case R.id.exit:
                mActivity.onBackPressed();
                break;
            case R.id.reload:
                reset();
                break;
        }
    }

    /**
     * Restores the controls that liveIntercomError hid and asks the parent to open talk again.
     * initflag stays false until initOk runs again, so touches keep showing the toast in the
     * meantime. The null checks cover calls made after the views are unbound.
     */
    private void reset() {

        if (iniTtalk != null) {
            iniTtalk.setVisibility(View.VISIBLE);
            handle.sendEmptyMessageDelayed(INIT_TALK_SHOW_MSG, 250);
        }
        if (reload != null) {
            reload.setVisibility(View.GONE);
        }
        if (talkim != null) {
            talkim.setVisibility(View.VISIBLE);
        }
        if (talk != null) {
            talk.setVisibility(View.VISIBLE);
        }
        getMyParentFragment().openTalkFromIntercom();
    }

    @Override
    public void onFastClick(View view) {
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Clears every pending frame tick and any queued initOk runnable before
        // super.onDestroyView, so none of them runs against a torn-down view.
        handle.removeCallbacksAndMessages(null);
        getMyParentFragment().closeTalkFromIntercom();
        getMyParentFragment().closeMonitorFromIntercom();
        super.onDestroyView();
    }

    /**
     * Press and hold to talk: ACTION_DOWN mutes playback and enables the microphone, ACTION_UP
     * or ACTION_CANCEL reverses both. Always consumes the event so ACTION_UP is delivered.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Until initOk's runnable fires, every action, ACTION_DOWN included, only shows the toast,
        // and the event is still consumed.
        if (initflag) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    getMyParentFragment().setMute(true);
                    getMyParentFragment().closeMonitorFromIntercom();
                    AudioManagerUtil.enableMicrophone(AudioManagerUtil.getAudioManager(mActivity));
                    talkStart();
                    if (pressTalk != null) {
                        pressTalk.setVisibility(View.GONE);
                    }
                    talk.startAnimation(scaleAnimation);
                    ShockUtil.shortShock(mActivity);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    getMyParentFragment().setMute(false);
                    AudioManagerUtil.disableMicrophone(AudioManagerUtil.getAudioManager(mActivity));
                    talkStop();
                    talk.clearAnimation();
                    // Cancels any preparing tick that is still queued along with the image loop,
                    // and resets initTalkCount so a later preparing loop starts with no dots.
                    handle.removeMessages(INIT_TALK_SHOW_MSG);
                    handle.removeMessages(TALK_IMAGE_SHOW_MSG);
                    initTalkCount = 0;
                    break;
            }
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, intercomPreparation);
        }
        return true;
    }

    /**
     * Hides the speaking indicator, stops its image loop at frame 0 and shows the press-to-talk
     * hint again. The show_talk check guards calls made after unbind.
     */
    public void talkStop() {
        if (show_talk != null) {
            show_talk.setVisibility(View.GONE);
            talkImageCl.setVisibility(View.GONE);
            talkImageCount = 0;
            handle.removeMessages(TALK_IMAGE_SHOW_MSG);
        }
        if (pressTalk != null) {
            pressTalk.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The counterpart of talkStop. The image loop starts from frame 0, so talk1 appears at 250 ms,
     * talk2 at 500 ms, and the frames wrap back to talk1 at 1250 ms.
     */
    public void talkStart() {
        if (show_talk != null) {
            show_talk.setVisibility(View.VISIBLE);
            talkImageCl.setVisibility(View.VISIBLE);
            talkImageCount = 0;
            handle.sendEmptyMessageDelayed(TALK_IMAGE_SHOW_MSG, 250);
        }
        if (pressTalk != null) {
            pressTalk.setVisibility(View.GONE);
        }
    }

    /**
     * Records the audio manager's current voice-call value, then after 100 ms on the main looper
     * enables touches, stops the preparing loop, shows the press hint, unmutes playback and keeps
     * the microphone off until a press.
     */
    public void initOk() {
        currentVoiceCall = AudioManagerUtil.currentVoiceCall(AudioManagerUtil.getAudioManager(mActivity));
        handle.postDelayed(new Runnable() {
                               @Override
                               public void run() {
                                   initflag = true;
                                   if (iniTtalk != null) {
                                       iniTtalk.setVisibility(View.GONE);
                                       handle.removeMessages(INIT_TALK_SHOW_MSG);
                                       initTalkCount = 0;
                                   }
                                   if (pressTalk != null) {
                                       pressTalk.setVisibility(View.VISIBLE);
                                   }
                                   getMyParentFragment().setMute(false);
                                   AudioManagerUtil.disableMicrophone(AudioManagerUtil.getAudioManager(mActivity));
                               }
                           }
                , 100);
    }

    /**
     * Bound to the main looper so it can update views. Each message draws one frame and reposts
     * the same code 250 ms later. Example: counts 0 to 3 show text, text., text.. and text..., and
     * count 4 wraps back to no dots, so one cycle takes one second.
     */
    Handler handle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INIT_TALK_SHOW_MSG:
                    if (initTalkCount % 4 == 0) {
                        iniTtalk.setText(intercomPreparation);
                    } else if (initTalkCount % 4 == 1) {
                        iniTtalk.setText(intercomPreparation + ".");
                    } else if (initTalkCount % 4 == 2) {
                        iniTtalk.setText(intercomPreparation + "..");
                    } else if (initTalkCount % 4 == 3) {
                        iniTtalk.setText(intercomPreparation + "...");
                    }
                    initTalkCount++;
                    handle.sendEmptyMessageDelayed(INIT_TALK_SHOW_MSG, 250);
                    break;
                case TALK_IMAGE_SHOW_MSG:
                    if (talkImageCount % 4 == 0) {
                        talkImage.setBackgroundResource(R.mipmap.talk1);
                    } else if (talkImageCount % 4 == 1) {
                        talkImage.setBackgroundResource(R.mipmap.talk2);
                    } else if (talkImageCount % 4 == 2) {
                        talkImage.setBackgroundResource(R.mipmap.talk3);
                    } else if (talkImageCount % 4 == 3) {
                        talkImage.setBackgroundResource(R.mipmap.talk4);
                    }
                    talkImageCount++;
                    handle.sendEmptyMessageDelayed(TALK_IMAGE_SHOW_MSG, 250);
                    break;
            }
        }
    };

    /**
     * Error path: clearing initflag sends touches back to the toast, and
     * removeCallbacksAndMessages also drops a pending initOk runnable. Of the talk controls, only
     * the reload button is left visible.
     */
    public void liveIntercomError() {
        initflag = false;
        handle.removeCallbacksAndMessages(null);
        getMyParentFragment().closeMonitorFromIntercom();
        initTalkCount = 0;
        talkImageCount = 0;
        if (iniTtalk != null) {
            iniTtalk.setVisibility(View.GONE);
        }
        if (pressTalk != null) {
            pressTalk.setVisibility(View.GONE);
        }
        if (show_talk != null) {
            show_talk.setVisibility(View.GONE);
        }
        if (talkImageCl != null) {
            talkImageCl.setVisibility(View.GONE);
        }
        if (reload != null) {
            reload.setVisibility(View.VISIBLE);
        }
        if (talkim != null) {
            talkim.setVisibility(View.GONE);
        }
        if (talk != null) {
            talk.setVisibility(View.GONE);
        }
    }

    int currentVoiceCall = 0;

}
