/*
 * Shows the add-device progress screen, a ring that climbs one percent per second and stops at 99,
 * with two underlined links that open dialogs explaining a wrong Wi-Fi password and a connection
 * failure. The progress loop is a Handler that re-posts itself, started in initCreat and cancelled
 * in onDestroyView or stopProgressFail. The parent fragment, an AddDeviceChooseAddTypeFragment,
 * owns the actual add process: leaving this screen by back or by view destruction asks it to stop.
 * stopProgressFail is the hook for reporting failure. It clears the ring and shows the failure
 * text.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.view.CircleProgressView;
import com.ml.yunmonitord.view.TitleView;

/**
 * The type argument fixes what getMyParentFragment returns, so the stop calls below reach
 * AddDeviceChooseAddTypeFragment directly.
 */
public class AddDevicceProcessFragment extends BaseFragment<AddDeviceChooseAddTypeFragment> {

    public static final String TAG="AddDevicceProcessFragment";
    @BindView(R.id.add_device_process_layout_title)
    TitleView addDeviceSetWifiLayoutTitle;
    @BindView(R.id.add_device_process_layout_circleprogressview)
    CircleProgressView progressView;
    @BindView(R.id.add_device_process_layout_tv2)
    TextView tv2;
    @BindView(R.id.add_device_process_layout_tv3)
    TextView tv3;
    @BindView(R.id.add_device_process_layout_tv4)
    TextView tv4;

    @Override
    public void initCreat() {
        // Passing this as listener routes the title's back arrow to leftClick.
        addDeviceSetWifiLayoutTitle.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.add_device), this);
        // The first tick fires one second after creation. Each tick schedules the next, so this
        // single send starts the whole loop.
        progressHandler.sendEmptyMessageDelayed(0, 1000);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);

        String s2 = mActivity.getResources().getString(R.string
                .hear_WIFI_password_wrong_re_enter);
        // Both link texts go through SpanUtil.addLine before display, and their clicks arrive in
        // onSingleClick.
        tv3.setText(SpanUtil.addLine(s2));
        tv4.setText(SpanUtil.addLine(mActivity.getResources().getString(R.string
                .hear_connection_failure)));
    }


    // Advances the progress by one percent every second until it reaches 99
    Handler progressHandler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The current value is read back from the view, so the loop continues from whatever
            // the ring already shows, including after stopProgressFail reset it to 0.
            float nowProgress=progressView.getProgress();
            // Capping below 99 means the ring never reaches 100 by itself. From 0 it takes 99
            // ticks, about 99 seconds, to show "99%", and then no further message is posted, which
            // ends the loop.
            if(nowProgress<99){
                nowProgress++;
                tv2.setText(((int) nowProgress) + "%");
                progressView.setProgress(nowProgress,false);
                progressHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Pending ticks must go before the views are unbound, or a late tick would call into
        // progressView after the binder has set it to null.
        progressHandler.removeCallbacksAndMessages(null);
        // The exit flag is set on the parent before stopAddDevice, so the parent already sees the
        // exit when it stops.
        getMyParentFragment().setExit(true);
        getMyParentFragment().stopAddDevice();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Back stops the add process but returns false, so the back press is not consumed and
        // normal back handling still runs.
        getMyParentFragment().stopAddDevice();
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // No messages are handled here, and false is returned for all of them.
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.add_device_process_layout_tv3:
                // The wrong-password dialog gets an explicit size array: width from
                // encode_set_dialog_fragment_w and height from dp_240. The connection-failure
                // dialog below uses the overload without a size.
                showDialogBigFragment(mActivity.getResources().getString(R
                                .string.wifi_password_error),
                        mActivity.getResources()
                                .getString(R.string.reasons_wifi_password_error),
                        0,
                        new int[]{MyApplication.getInstance().getResources()
                                .getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w),
                                MyApplication.getInstance().getResources()
                                        .getDimensionPixelSize(R.dimen.dp_240)
                        }
                );
                break;
            case R.id.add_device_process_layout_tv4:
                showDialogBigFragment(mActivity.getResources().getString(R
                                .string.connection_failure),
                        mActivity.getResources()
                                .getString(R.string.reasons_connection_failure),
                        0);
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    private void showDialogBigFragment(String title, String content, int from) {
        SureCancleBigDialogFragment sureCancleDialogFragment = new SureCancleBigDialogFragment();
        SpanUtil.getSpannableStringSize(content, 0, content
                .length(), R.dimen.font_size_16);
        // Both overloads pass the caller's from value (0 from both callers here) and true to
        // initContent.
        sureCancleDialogFragment.initContent(title, content, from,true);
        // showNow commits on the child fragment manager synchronously. Both overloads use the same
        // tag.
        sureCancleDialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Same as the overload above, plus setInts to pass the pixel size array to the dialog before
     * it is shown.
     */
    private void showDialogBigFragment(String title, String content, int from, int[]
            ints) {
        SureCancleBigDialogFragment sureCancleDialogFragment = new SureCancleBigDialogFragment();
        SpanUtil.getSpannableStringSize(content, 0, content
                .length(), R.dimen.font_size_16);
        sureCancleDialogFragment.initContent(title, content, from,true);
        sureCancleDialogFragment.setInts(ints);
        sureCancleDialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    @Override
    public void leftClick() {
        super.leftClick();
        // The title's back arrow goes through the activity's back path rather than removing this
        // fragment directly.
        mActivity.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_process_layout;
    }

    /**
     * Can be called after the views are unbound, hence the null checks. Cancelling first keeps a
     * pending tick from raising the ring again after it is reset to 0.
     */
    public void stopProgressFail() {
        progressHandler.removeCallbacksAndMessages(null);
        if(progressView!=null){
            progressView.setProgress(0,false);
        }
        if(tv2!=null){
            tv2.setText(mActivity.getResources().getText(R.string.add_device_fail));
        }
    }
}
