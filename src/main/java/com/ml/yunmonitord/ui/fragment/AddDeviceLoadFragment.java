/*
 * Shows a waiting screen while a device is being added: initCreat starts a radar animation and a
 * percentage that a main-thread handler counts up. The parent fragment reports a failure through
 * addError, which stops the count and shows an error dialog; confirming it in selectSure goes
 * back. Leaving the view marks the parent's add as cancelled and drops pending counter messages.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.view.RadarView;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceLoadFragment extends BaseFragment<AddDeviceChooseAddTypeFragment> {

    public static final String TAG = "AddDeviceLoadFragment";
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.radar)
    RadarView radar;
    @BindView(R.id.progress)
    TextView progress;

    /**
     * Each message carries the current percent in what and reschedules itself 600 ms later with
     * what plus one. Starting from 0, the text reaches 98% after 99 ticks of 600 ms, about 59.4 s,
     * and the message with 99 ends the chain.
     */
    Handler progressHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Log.e(TAG, "msg.what=" + msg.what);
            if (progress != null){
                if(msg.what <99){
                    progress.setText(msg.what + "%");
                    progressHandler.sendEmptyMessageDelayed(++msg.what, 600);
                }
            }
        }
    };


    @Override
    public void onDestroyView() {
        Log.e(TAG, "onDestroyView");
        if (getMyParentFragment()!= null){
            getMyParentFragment().setCancleAddDeviceForToken(true);
        }
        // Clears queued ticks so the counter does not run on after the view is destroyed.
        progressHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Stops the counter, then replaces the percentage with red error text and a dialog; any button
     * then leads back through selectSure.
     */
    public void addError(){
        Log.e(TAG, "addError");
        progressHandler.removeCallbacksAndMessages(null);
        String errorStr = mActivity.getResources().getString(R.string.device_scan_code_timeout_qr_code_has_expired);
        progress.setText(errorStr);
        progress.setTextColor(mActivity.getResources().getColor(R.color.red));
        showDialogFragment(errorStr, 0);
    }

    public void showDialogFragment(String msg,int btnType) {
        SureCancleDialogFragment df = new SureCancleDialogFragment();
        df.hideCanle();
        df.initContent(msg, btnType,true);
        df.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    @Override
    public void initCreat() {
        title.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.add_device), this);
        radar.start();
        progressHandler.sendEmptyMessageDelayed(0, 600);
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void leftClick() {
        mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_load_layout;
    }

    /**
     * Ignores btnType, so every confirmation leaves this screen.
     */
    public void selectSure(int btnType) {
        this.leftClick();
    }

}
