/*
 * Dialog that lists alarm voice entries and hands the tapped entry back to the fragment that
 * opened it. The caller sets the entries with initData, and optionally calls setOutSide and setT,
 * before the dialog's view is created. initCreat then builds the adapter from that list. A tap
 * calls editChange2 on the parent when the parent is one of the known types, and the dialog is
 * dismissed afterwards in every case.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.VoiceAdapter;
import com.ml.yunmonitord.model.AlarmVoiceBean;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class VoiceDialogFragment<T> extends BaseDialogFragment {
    public static final String TAG = VoiceDialogFragment.class.getSimpleName();
    private boolean hideCancle;
    List<AlarmVoiceBean> mList = new ArrayList<>();
    @BindView(R.id.dialog_voice_alarm_lv)
    ListView mListView;
    VoiceAdapter mAdapter = null;
    /**
     * When true, touching outside does not cancel the dialog, and onKey consumes every key event,
     * the back key included.
     */
    private boolean mOutSide;
    /**
     * Arbitrary value kept for the caller through getT and setT; the shown code never reads it
     * itself.
     */
    private T value;

    public T getT() {
        return value;
    }

    public void setT(T value) {
        this.value = value;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_voice_alarm;
    }

    @Override
    public int[] getDialogWH() {
        return new int[]{ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before the dialog is created, for the style to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LoadWindowBottomDialogStyle);
        setBottomFlag(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // The dialog exists by onActivityCreated, so getDialog() returns it. A dim amount of 0.5
        // darkens the screen behind it halfway.
        window.setDimAmount(0.5f);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the key as handled, so the base handling, including back-key
        // dismissal, is skipped.
        if (mOutSide) {
            return true;
        }
        return super.onKey(dialog, keyCode, event);
    }

    /**
     * Must be called before initCreat, because the adapter is created from whatever list mList
     * holds at that point.
     */
    public void initData(List<AlarmVoiceBean> list) {
        mList = list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideCancle = false;
    }


    @Override
    public void initCreat() {
        if (mOutSide) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        mAdapter = new VoiceAdapter(mActivity, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id2) {
                Fragment mFragment = getParentFragment();
                if (mFragment instanceof AIVoiceAlarmOutputFragment) {
                    ((AIVoiceAlarmOutputFragment) mFragment).editChange2(mList.get(position));
                } else if (mFragment instanceof AIVoiceAlarmOutput4DirectFragment) {
                    ((AIVoiceAlarmOutput4DirectFragment) mFragment).editChange2(mList.get(position));
                } else if (mFragment instanceof MediaPlayFragment) {
                    ((MediaPlayFragment) mFragment).editChange2(mList.get(position));
                } else if (mFragment instanceof AIEbikeSetFragment) {
                    ((AIEbikeSetFragment) mFragment).editChange2(mList.get(position));
                } else if (mFragment instanceof AIEbikeSet4DirectFragment) {
                    ((AIEbikeSet4DirectFragment) mFragment).editChange2(mList.get(position));
                } else if (mFragment instanceof AIPersonSet4DirectFragment) {
                    ((AIPersonSet4DirectFragment) mFragment).editChange2(mList.get(position));
                } else if (mFragment instanceof ChannelPersonsSetFragment) {
                    ((ChannelPersonsSetFragment) mFragment).editChange2(mList.get(position));
                } else if (mFragment instanceof AIVideoHideFragment) {
                    ((AIVideoHideFragment) mFragment).editChange2(mList.get(position));
                } else if (mFragment instanceof AIVideoPersonFragment) {
                    ((AIVideoPersonFragment) mFragment).editChange2(mList.get(position));
                } else if (mFragment instanceof AIVideoHide4DirectFragment) {
                    ((AIVideoHide4DirectFragment) mFragment).editChange2(mList.get(position));
                } else if (mFragment instanceof AIVideoPerson4DirectFragment) {
                    ((AIVideoPerson4DirectFragment) mFragment).editChange2(mList.get(position));
                }
                // dismissAllowingStateLoss lets the dismiss go through even if the host's state
                // has already been saved.
                dismissAllowingStateLoss();
            }
        });

    }


    /**
     * Sets the flag that onDestroyView clears again.
     */
    public void hideCanle() {
        hideCancle = true;
    }

    @Override
    public void onSingleClick(View v) {
        v.getId();
    }

    @Override
    public void onFastClick(View v) {

    }

    public void setOutSide(boolean mOut) {
        mOutSide = mOut;
    }
}
