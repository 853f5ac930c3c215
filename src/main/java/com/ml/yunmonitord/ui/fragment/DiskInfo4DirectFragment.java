/*
 * Shows the disk list of a directly connected device and formats one chosen disk. A format button
 * in the list opens a confirmation dialog, and selectSure sends the format request through the
 * parent fragment; replies come into handleMessage keyed by message.what. A successful format
 * reply shows the progress panel, locks clicks through mClickEnable and starts a one-second
 * polling loop. Each progress reply either schedules the next poll or, at 100, asks the parent to
 * reboot and unlocks the OK button. setView reads the disk list during initCreat, so
 * setDiskParamList has to run before that.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DiskInfoAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.DiskParam;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.I8HPermissionUtils;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

public class DiskInfo4DirectFragment extends BaseFragment<DeviceSet4DirectFragment> {
    public static final String TAG = "DiskInfo4DirectFragment";
    @BindView(R.id.hd_back)
    ImageView mBackImageView;
    @BindView(R.id.hd_lv)
    ListView mListView;
    @BindView(R.id.disk_status)
    TextView mStatusView;
    @BindView(R.id.disk_ok)
    Button mOKView;
    @BindView(R.id.hd_view)
    LinearLayout mDiskView;
    @BindView(R.id.disk_loading)
    ProgressBar diskLoading;
    I8HDeviceInfo mI8HDeviceInfo;
    /**
     * Number and type of the disk picked by the last format click; selectSure and every progress
     * poll read them.
     */
    int mHDNO = 0;
    int mHDType = 0;
    /**
     * 1 when the device reports exactly one channel, otherwise 0, so a four-channel or
     * zero-channel device gets 0; passed to DiskInfoAdapter.
     */
    int mDevType = 1;
    /**
     * True while a format runs; onSingleClick then ignores every click, including back and OK,
     * until a progress of 100 or onResume clears it.
     */
    boolean mClickEnable = false;
    List<DiskParam.DataBean.HDInfoListBean> mDiskParamList = null;

    public List<DiskParam.DataBean.HDInfoListBean> getDiskParamList() {
        return mDiskParamList;
    }

    public void setDiskParamList(List<DiskParam.DataBean.HDInfoListBean> diskParamList) {
        mDiskParamList = diskParamList;
    }

    /**
     * Each delayed message, whatever it holds, triggers one progress request for mHDNO with reply
     * code 20516; in this file only UpdateStatus posts to this handler.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);

            // poll the format progress of the selected disk
            getMyParentFragment().getDiskProgress(mHDNO, 20516);


        }
    };


    /**
     * Schedules a single poll about 1000 ms later; the loop continues only because non-final and
     * failed progress replies call this again.
     */
    public void UpdateStatus() {
        mHandler.sendEmptyMessageDelayed(0, 1000);

    }

    /**
     * Dispatches replies by message.what and always returns false. For 20515 and 20516, arg1 0
     * means success and obj must hold an I8HReplayRequsetBean whose result data is cast to boolean
     * or int respectively.
     */
    public boolean handleMessage(Message message) {
        switch (message.what) {

            // disk format result
            case 20515: {
                // Re-enters this method with a 65593 message whose arg1 is 20515, which closes the
                // loading dialog keyed by that code before the result is read.
                handleMessage(Message.obtain(null, 65593, message.what, 0));
                if (message.arg1 == 0) {
                    I8HReplayRequsetBean replayRequsetBean = ((I8HReplayRequsetBean) message.obj);
                    boolean result = (boolean) replayRequsetBean.getResultData();
                    if (result) {
                        mDiskView.setVisibility(View.VISIBLE);
                        ((HomeAcitivty) mActivity).changeStatusColor(R.color.transparent_40_black);
                        mClickEnable = true;
                        // Starts the polling loop; the first progress request goes out about one
                        // second later.
                        UpdateStatus();

                    } else {
                        mClickEnable = false;
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.string_dev_diskformat6));
                    }

                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }

            }
            break;
            // disk format progress
            case 20516: {

                if (message.arg1 == 0) {
                    I8HReplayRequsetBean replayRequsetBean = ((I8HReplayRequsetBean) message.obj);
                    int diskprogress = (int) replayRequsetBean.getResultData();
                    // Only exactly 100 ends the loop: for example 40 shows the in-progress text
                    // and polls again a second later, while 100 shows the finished text, asks the
                    // parent to reboot with code 20517, hides the spinner and makes OK clickable.
                    if (diskprogress == 100) {
                        mStatusView.setText(getString(R.string.string_dev_diskformat5));
                        mClickEnable = false;
                        getMyParentFragment().deviceReboot(20517);
                        diskLoading.setVisibility(View.GONE);
                        mOKView.setClickable(true);
                    } else {
                        UpdateStatus();
                        mStatusView.setText(getString(R.string.string_dev_diskformat4));
                    }

                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                    // A failed poll still reschedules, so an error reply does not stop polling.
                    UpdateStatus();
                }
            }
            break;
            // show the loading dialog
            case 65592: {
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), message.arg1);
            }
            break;
            // hide the loading dialog
            case 65593: {
                ((HomeAcitivty) mActivity).cancleLoadDialog(message.arg1);

            }
            break;
            default:
                break;
        }

        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_hd_layout;
    }


    @Override
    public void onFastClick(View v) {

    }


    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        // OK stays unclickable until a format reaches 100.
        mOKView.setClickable(false);
        mOKView.setOnClickListener(this);
        mBackImageView.setOnClickListener(this);

        // Only a channel count of exactly 1 gives mDevType 1; every other count gives 0.
        if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
            mDevType = 1;
        } else {
            mDevType = 0;
        }

        setView();

    }

    public void setView() {

        // A null or empty list leaves the ListView without an adapter.
        if (mDiskParamList != null && mDiskParamList.size() > 0) {
            DiskInfoAdapter adpater = new DiskInfoAdapter(MyApplication.getInstance(), mDiskParamList, mDevType);

            mListView.setAdapter(adpater);
            adpater.buttonSetOnclick(new DiskInfoAdapter.ButtonInterface() {

                @Override
                public void onclick(View view, int position, int type) {
                    switch (type) {
                        // format button
                        case 7: {
                            // The check reads mI8HDeviceInfo, set only by setDeviceBean; when it
                            // fails, no disk is stored and no dialog appears.
                            if (I8HPermissionUtils.checkPermissionHasDisk(mI8HDeviceInfo)) {
                                mHDNO = mDiskParamList.get(position).getHDNo();
                                mHDType = mDiskParamList.get(position).getHDType();
                                CreatDialog(type, mActivity.getResources().getString(R.string.string_dev_diskformat1));
                            }
                        }
                        break;
                        default:
                            break;
                    }

                }
            });
        }

    }


    @Override
    public void onSingleClick(View v) {
        if (mClickEnable) {
            return;
        }
        switch (v.getId()) {
            case R.id.hd_back: {
                if (flagLeftClick())
                    return;
                mActivity.onBackPressed();
            }
            break;
            case R.id.disk_ok: {
                // Closing the panel restores the white status bar that was darkened when
                // formatting started.
                mDiskView.setVisibility(View.GONE);
                ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
            }
            break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onResume() {
        // Clears the click lock on every resume, so clicks work again after returning even if
        // polling is still going on.
        mClickEnable = false;
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters under the same TAG used in initCreat.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    private void CreatDialog(int action, String content) {
        SureCancleDialogFragment dialog = new SureCancleDialogFragment();
        dialog.initContent(content, action);
        dialog.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * The action argument is not read; this always formats the disk stored by the last format
     * click, passing 20515, the code whose case handles the format result.
     */
    public void selectSure(int action) {
        getMyParentFragment().setDiskFormat(mHDNO, mHDType, 20515);
    }


    public void setDeviceBean(I8HDeviceInfo deviceBean) {
        this.mI8HDeviceInfo = deviceBean;
    }
}
