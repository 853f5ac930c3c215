/*
 * Shows an untitled confirm dialog with a content text and two buttons, and routes the choice to a
 * parent fragment or, failing that, to the host activity. Callers set the content, type code,
 * labels and flags before the dialog is created. initCreat copies them into the views and may
 * start a countdown that relabels the sure button every second and then confirms by itself. Clicks
 * check the parent's class in a fixed order and call the first matching handler, passing the type
 * code, the payload or the shown text. onDestroyView stops the countdown and resets per-show
 * flags.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.activity.StratActivity;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

public class SureCancleDialogFragment<T> extends BaseDialogFragment {
    public static final String TAG = "SureCancleDialogFragment";

    /**
     * Payload passed along with type only to AliyunDeviceListFragment, DeviceListFragment and
     * DeviceListFragment2 on confirm.
     */
    private T t;

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    @BindView(R.id.sure_cancle_dialog_layout_cancle)
    TextView sureCancleDialogLayoutCancle;
    @BindView(R.id.sure_cancle_dialog_layout_sure)
    TextView sureCancleDialogLayoutSure;
    @BindView(R.id.sure_cancle_dialog_layout_content)
    TextView sureCancleDialogLayoutContent;
    /**
     * Content stays "" until set; the spannable, when non-null, is shown instead.
     */
    String content = "";
    SpannableString spannableStringSizeColor = null;
    /**
     * Code returned to the parent's handlers so one parent can tell which dialog answered; 0 by
     * default.
     */
    int type = 0;

    /**
     * Empty labels keep the layout's button text.
     */
    private String sure="",cancle="";
    private boolean hideCancle;
    private boolean mOutSide;

    public void setSure(String sure) {
        this.sure = sure;
    }

    public void setCancle(String cancle) {
        this.cancle = cancle;
    }

    public static SureCancleDialogFragment getInstence() {
        return new SureCancleDialogFragment();
    }

    /**
     * Default width and height in pixels come from application resources when the instance is
     * built; setInts replaces this pair.
     */
    private int[] ints = new int[]{MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_260),
            MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.step_dialog_fragment_h)};

    public void setInts(int[] ints) {
        this.ints = ints;
    }

    @Override

    public int[] getDialogWH() {
        return ints;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sure_cancle_dialog_layout;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.LoadWindowEditDialogStyle);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        getDialog().getWindow().setDimAmount(0.5f);// 设置周边遮罩
    }


    @Override
    public boolean onKey(DialogInterface dailog, int keyCode, KeyEvent event) {
        // Returning true swallows every key, back included, while mOutSide is set.
        if (mOutSide) {
            return true;
        }
        return super.onKey(dailog, keyCode, event);
    }

    /**
     * The shorter overloads chain to this one with type 0 and mOutSide false; none of them clear
     * an earlier spannable, which would still win in initCreat.
     */
    public void initContent(String content, int type, boolean mOutSide) {
        this.content = content;
        this.type = type;
        this.mOutSide = mOutSide;
    }

    public void initContent(String content, int type) {
        initContent(content, type, false);
    }

    public void initContent(String content) {
        initContent(content, 0);
    }

    public void initContent(SpannableString spannableStringSizeColor, int type, boolean mOutSide) {
        this.spannableStringSizeColor = spannableStringSizeColor;
        this.type = type;
        this.mOutSide = mOutSide;

    }

    public void initContent(SpannableString spannableStringSizeColor, int type) {
        initContent(spannableStringSizeColor, type, false);
    }

    /**
     * Removing pending messages stops a queued tick from relabelling a destroyed view or
     * confirming after the view is gone; the countdown and hide flag are reset for the next
     * showing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideCancle = false;
        mCountdown = 0;
        countdownHandler.removeCallbacksAndMessages(null);
    }
    /**
     * Seconds before auto-confirm; 0 or less means no countdown.
     */
    int mCountdown = 0;

    public void setCountdown(int countdown) {
        mCountdown = countdown;
    }

    @Override
    public void initCreat() {
        if (mOutSide) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        if (spannableStringSizeColor != null) {
            sureCancleDialogLayoutContent.setText(spannableStringSizeColor);
        } else {
            sureCancleDialogLayoutContent.setText(content);
        }
        // The sure button's background changes with the cancel button's visibility: one bottom
        // shape when it stands alone, the bottom-right shape when cancel is shown.
        if (hideCancle) {
            sureCancleDialogLayoutCancle.setVisibility(View.GONE);
            sureCancleDialogLayoutSure.setBackgroundResource(R.drawable.shape_dialog_bg_bottom_selector);
        } else {
            sureCancleDialogLayoutCancle.setVisibility(View.VISIBLE);
            sureCancleDialogLayoutSure.setBackgroundResource(R.drawable.shape_dialog_bg_bottom_right_selector);
        }
        // The first tick comes one second later, so until then the sure button shows its custom or
        // layout label.
        if (mCountdown > 0) {
            countdownHandler.sendEmptyMessageDelayed(0, 1000);
        }
        sureCancleDialogLayoutSure.setOnClickListener(this);
        sureCancleDialogLayoutCancle.setOnClickListener(this);
        if (!TextUtils.isEmpty(sure)) {
            sureCancleDialogLayoutSure.setText(sure);
        }
        if (!TextUtils.isEmpty(cancle)) {
            sureCancleDialogLayoutCancle.setText(cancle);
        }
    }

    /**
     * Runs on the main looper, so the view updates happen on the UI thread. With setCountdown(3):
     * the first tick shows "(2)", the second "(1)", and the third finds mCountdown at 1 and
     * confirms, three seconds in all. The label uses the sure string resource, so it replaces a
     * custom sure label.
     */
    Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mCountdown > 1) {
                sureCancleDialogLayoutSure.setText(MyApplication.getInstance().getResources().getString(R.string.sure) + "(" + (--mCountdown) + ")");
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                // Auto-confirm calls the click handler directly, taking the same sure path and
                // dismissing the dialog.
                onSingleClick(sureCancleDialogLayoutSure);
            }
        }
    };

    public void hideCanle() {
        hideCancle = true;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {

            case R.id.sure_cancle_dialog_layout_cancle:
                // Shown straight from an activity: only StratActivity and HomeAcitivty are told;
                // other activities get no call.
                if (getParentFragment() == null) {
                    if (mActivity instanceof StratActivity) {
                        ((StratActivity) mActivity).select();
                    } else if (mActivity instanceof HomeAcitivty) {
                        ((HomeAcitivty) mActivity).select();
                    }
                } else {
                    // Only these two parent types learn of a cancel; any other parent gets just
                    // the dismiss.
                    if (getParentFragment() instanceof AddDeviceLANDeviceWifiFragment) {
                        ((AddDeviceLANDeviceWifiFragment) getParentFragment()).selectCancle(type);
                    } else if (getParentFragment() instanceof AddDeviceSetWifiFragment) {
                        ((AddDeviceSetWifiFragment) getParentFragment()).selectCancle(type);
                    }
                }
                dismissAllowingStateLoss();
                break;
            case R.id.sure_cancle_dialog_layout_sure:
                // The first matching class in this chain wins, so moving a branch can change which
                // handler runs when classes share a base. DeviceTimeSet4DirectFragment and
                // DeviceTimeAndDstSetFragment get the shown content text instead of type, and
                // DevicePushSetFragment2 gets no argument.
                Fragment fragment = getParentFragment();
                if (fragment instanceof ClearCacheFragment) {
                    ((ClearCacheFragment) fragment).clearSure(type);
                } else if (fragment instanceof AddDeviceSetWifiFragment) {
                    ((AddDeviceSetWifiFragment) fragment).selectSure(type);
                } else if (fragment instanceof AddDeviceLan2InitFragment) {
                    ((AddDeviceLan2InitFragment) fragment).selectSure(type);
                } else if (fragment instanceof AddDeviceSetWifiFragment2) {
                    ((AddDeviceSetWifiFragment2) fragment).selectSure(type);
                } else if (fragment instanceof CountryFragment) {
                    ((CountryFragment) fragment).selectSure(type);
                } else if (fragment instanceof AddDeviceLANDeviceWifiFragment) {
                    ((AddDeviceLANDeviceWifiFragment) fragment).selectSure(type);
                } else if (fragment instanceof MyFragment) {
                    ((MyFragment) fragment).selectSure(type);
                } else if (fragment instanceof AddDeviceLoadFragment) {
                    ((AddDeviceLoadFragment) fragment).selectSure(type);
                } else if (fragment instanceof UserInfoFragment) {
                    ((UserInfoFragment) fragment).selectSure(type);
                } else if (fragment instanceof ChannelEncodeSetFragment) {
                    ((ChannelEncodeSetFragment) fragment).selectSure(type);
                } else if (fragment instanceof ChannelEncodeSetNVRFragment) {
                    ((ChannelEncodeSetNVRFragment) fragment).selectSure(type);
                } else if (fragment instanceof ChannelVideoSetFragment) {
                    ((ChannelVideoSetFragment) fragment).selectSure(type);
                } else if (fragment instanceof ChannelVideoSetNVRFragment) {
                    ((ChannelVideoSetNVRFragment) fragment).selectSure(type);
                } else if (fragment instanceof DeviceSet4DirectFragment) {
                    ((DeviceSet4DirectFragment) fragment).selectSure(type);
                } else if (fragment instanceof ShareDeviceFragment) {
                    ((ShareDeviceFragment) fragment).selectSure(type);
                } else if (fragment instanceof AddDeviceFragment) {
                    ((AddDeviceFragment) fragment).selectSure(type);
                } else if (fragment instanceof IPConnectionIPFragment) {
                    ((IPConnectionIPFragment) fragment).selectSure(type);
                } else if (fragment instanceof IPConnectionSearchFragment) {
                    ((IPConnectionSearchFragment) fragment).selectSure(type);
                } else if (fragment instanceof AliyunDeviceListFragment) {
                    ((AliyunDeviceListFragment) fragment).selectSure(type, t);
                } else if (fragment instanceof DevicePushSetFragment2) {
                    ((DevicePushSetFragment2) fragment).selectSure();
                } else if (fragment instanceof MediaFileFragment) {
                    ((MediaFileFragment) fragment).selectSure(type);
                } else if (fragment instanceof AlarmFragment) {
                    ((AlarmFragment) fragment).selectSure(type);
                } else if (fragment instanceof RegisterFragment) {
                    ((RegisterFragment) fragment).selectSure(type);
                } else if (fragment instanceof DiskInfoFragment) {
                    ((DiskInfoFragment) fragment).selectSure(type);
                } else if (fragment instanceof DiskInfo4DirectFragment) {
                    ((DiskInfo4DirectFragment) fragment).selectSure(type);
                } else if (fragment instanceof MediaPlayFragment) {
                    ((MediaPlayFragment) fragment).selectSure(type);
                } else if (fragment instanceof AddDeviceChooseAddTypeFragment) {
                    ((AddDeviceChooseAddTypeFragment) fragment).selectSure(type);
                } else if (fragment instanceof DeviceListFragment) {
                    ((DeviceListFragment) fragment).selectSure(type, t);
                } else if (fragment instanceof DeviceListFragment2) {
                    ((DeviceListFragment2) fragment).selectSure(type, t);
                } else if (fragment instanceof AddDeviceLANFragment) {
                    ((AddDeviceLANFragment) fragment).selectSure(type);
                } else if (fragment instanceof AIFaceLibConfigFragment) {
                    ((AIFaceLibConfigFragment) fragment).selectSure(type);
                } else if (fragment instanceof AIFaceLibInfo2DetailFragment) {
                    ((AIFaceLibInfo2DetailFragment) fragment).selectSure(type);
                } else if (fragment instanceof AIFaceLibConfig4HVRFragment) {
                    ((AIFaceLibConfig4HVRFragment) fragment).selectSure(type);
                } else if (fragment instanceof AIFaceLibInfo2Detail4HVRFragment) {
                    ((AIFaceLibInfo2Detail4HVRFragment) fragment).selectSure(type);
                } else if (fragment instanceof Card4GDetailsFragment) {
                    ((Card4GDetailsFragment) fragment).selectSure(type);
                } else if (fragment instanceof AccountTransferFragment) {
                    ((AccountTransferFragment) fragment).selectSure(type);
                } else if (fragment instanceof MediaPTZControlFragment) {
                    ((MediaPTZControlFragment) fragment).selectSure(type);
                } else if (fragment instanceof I8HMediaPTZControlFragment) {
                    ((I8HMediaPTZControlFragment) fragment).selectSure(type);
                } else if (fragment instanceof UserInfoFragment) {
                    ((UserInfoFragment) fragment).selectSure(type);
                } else if (fragment instanceof AddDeviceLANQRFragment) {
                    ((AddDeviceLANQRFragment) fragment).selectSure(type);
                } else if (fragment instanceof DeviceTimeSet4DirectFragment) {
                    ((DeviceTimeSet4DirectFragment) fragment).selectSure(sureCancleDialogLayoutContent.getText().toString());
                } else if (fragment instanceof ChannelEncodeSet4DirectFragment) {
                    ((ChannelEncodeSet4DirectFragment) fragment).selectSure(type);
                } else if (fragment instanceof ChannelVideoSet4DirectFragment) {
                    ((ChannelVideoSet4DirectFragment) fragment).selectSure(type);
                } else if (fragment instanceof AddDeviceLANInitFragment) {
                    ((AddDeviceLANInitFragment) fragment).selectSure(type);
                } else if (fragment instanceof DeviceTimeAndDstSetFragment) {
                    ((DeviceTimeAndDstSetFragment) fragment).selectSure(sureCancleDialogLayoutContent.getText().toString());
                } else if (fragment instanceof DeviceSetFragment2) {
                    ((DeviceSetFragment2) fragment).selectSure(type);
                } else if (fragment instanceof DeviceSetHighFragment) {
                    ((DeviceSetHighFragment) fragment).selectSure(type);
                } else if (fragment instanceof VideoManageFragment) {
                    ((VideoManageFragment) fragment).selectSure(type);
                }else if (fragment instanceof MediaPTZControl2Fragment) {
                    ((MediaPTZControl2Fragment) fragment).selectSure(type);
                }else if (!(fragment instanceof ToolFragment)) {
                    // Reached when the parent matched none of the listed types, which includes no
                    // parent at all, since a null parent is not a ToolFragment. The supported
                    // activities are then told, and a ToolFragment parent gets no call at all.
                    if (mActivity instanceof StratActivity) {
                        ((StratActivity) mActivity).select();
                    } else if (mActivity instanceof HomeAcitivty) {
                        ((HomeAcitivty) mActivity).select();
                    }
                }
                // Dismissing with state loss allowed also covers the countdown path, which can
                // fire after the host state is saved.
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Takes effect in initCreat for outside touches and in onKey at once.
     */
    public void setOutSide(boolean mOutSide) {
        this.mOutSide = mOutSide;
    }
}
