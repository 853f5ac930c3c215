/*
 * Lists the disks of a device and formats one of them, picking between two sets of requests and
 * replies by device type: type 1 uses the single-channel disk info, format and progress calls, and
 * any other type uses the NVR calls. initCreat requests the disk list; the info reply keeps disks
 * with capacity above zero and builds the list view. Confirming a format click sends the format
 * request, and a zero result code shows the progress panel and starts a one-second polling loop.
 * Each progress reply either reschedules the poll or, at 100, asks the parent to reboot and
 * unlocks the OK button.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DiskInfoAdapter;
import com.ml.yunmonitord.model.Disk4NVRParam;
import com.ml.yunmonitord.model.DiskFormatProgress4NVRBean;
import com.ml.yunmonitord.model.DiskFormatProgressBean;
import com.ml.yunmonitord.model.DiskParam;
import com.ml.yunmonitord.model.PersonResultBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DiskInfoFragment extends BaseFragment<DeviceSetFragment2> {
    public static final String TAG = "DiskInfoFragment";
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
    /**
     * Disk chosen by the last format click; selectSure formats it and the single-channel progress
     * reply looks it up by disk number.
     */
    int mHDNO = 0;
    int mHDType = 0;
    /**
     * Read from the device info in initCreat; 1 selects the single-channel calls in the handler,
     * initCreat and selectSure, and any other value selects the NVR calls.
     */
    int mDevType = 1;
    /**
     * True while formatting; onSingleClick returns early on every click while it is set, and
     * onResume clears it.
     */
    boolean mClickEnable = false;
    /**
     * Replaced by each disk info reply and holds only disks with capacity above zero.
     */
    List<DiskParam.DataBean.HDInfoListBean> mDiskParamList = null;

    /**
     * Every delayed message sends one progress request of the kind chosen by mDevType; the message
     * contents are not read.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (mDevType == 1) {
                getMyParentFragment().getDiskProgress();
            } else {
                getMyParentFragment().getDiskNVRProgress();
            }


        }
    };


    /**
     * Schedules one poll about a second later; only progress replies call this again, so a reply
     * that neither reaches 100 nor reschedules ends the loop.
     */
    public void UpdateStatus() {
        mHandler.sendEmptyMessageDelayed(0, 1000);

    }

    /**
     * Handles replies by message.what and always returns false; in every case a null obj does
     * nothing, and no poll is scheduled.
     */
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // disk info
            case 66304: {
                if (message.obj != null) {
                    DiskParam InfoBean = (DiskParam) message.obj;
                    if (InfoBean != null && InfoBean.getData() != null && InfoBean.getData() != null && InfoBean.getData().getHDInfoList() != null) {
                        List<DiskParam.DataBean.HDInfoListBean> hdInfoListBeans = InfoBean.getData().getHDInfoList();
                        // A fresh list replaces the old one, so a repeated info reply adds no
                        // duplicates; for example, capacities 0, 500 and 1000 give a two-row list.
                        mDiskParamList = new ArrayList<>();
                        for (int i = 0; i < hdInfoListBeans.size(); i++) {
                            if (hdInfoListBeans.get(i).getCapacity() > 0) {
                                mDiskParamList.add(hdInfoListBeans.get(i));
                            }
                        }
                        setView();
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
                    }
                    Log.e("wy", "=mDiskParamList===" + mDiskParamList);


                }


            }

            break;
            // disk format result
            case 66305: {
                if (message.obj != null) {
                    PersonResultBean personResultBean = (PersonResultBean) message.obj;
                    // Result code 0 is the only success: the panel appears over a darkened status
                    // bar, clicks are locked and polling starts; any other code unlocks clicks and
                    // shows a toast.
                    if (personResultBean != null && personResultBean.getResultCode() == 0) {
                        mDiskView.setVisibility(View.VISIBLE);
                        ((HomeAcitivty) mActivity).changeStatusColor(R.color.transparent_40_black);
                        mClickEnable = true;
                        UpdateStatus();
                    } else {
                        mClickEnable = false;
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.string_dev_diskformat6));
                    }
                    Log.e("wy", "=personResultBean===" + new Gson().toJson(personResultBean));
                }
            }
            break;
            // disk format progress
            case 66306: {
                if (message.obj != null) {
                    DiskFormatProgressBean diskFormatProgressBean = (DiskFormatProgressBean) message.obj;

                    if (diskFormatProgressBean != null) {
                        if (diskFormatProgressBean.getData() != null && diskFormatProgressBean.getData() != null && diskFormatProgressBean.getData().getProgressList() != null) {
                            List<DiskFormatProgressBean.DataBean.ProgressListBean> progressListBeans = diskFormatProgressBean.getData().getProgressList();
                            // Only the entry whose disk number equals mHDNO counts; if no entry
                            // matches, this reply schedules no further poll.
                            for (int i = 0; i < progressListBeans.size(); i++) {
                                if (mHDNO == progressListBeans.get(i).getDiskNo()) {
                                    // Exactly 100 finishes: the finished text shows, clicks
                                    // unlock, the parent is asked to reboot, the spinner hides and
                                    // OK becomes clickable; any other value, say 60, shows the
                                    // in-progress text and polls again a second later.
                                    if (progressListBeans.get(i).getDiskProgress() == 100) {
                                        mStatusView.setText(getString(R.string.string_dev_diskformat5));
                                        mClickEnable = false;
                                        getMyParentFragment().deviceReboot();
                                        diskLoading.setVisibility(View.GONE);
                                        mOKView.setClickable(true);
                                    } else {
                                        UpdateStatus();
                                        mStatusView.setText(getString(R.string.string_dev_diskformat4));
                                    }
                                }
                            }

                        }


                    } else {
                        mClickEnable = false;
                        mStatusView.setText(getString(R.string.string_dev_diskformat6));
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.string_dev_diskformat6));
                    }

                    Log.e("wy", "=personResultBean===" +new Gson().toJson(diskFormatProgressBean));

                }
            }

            break;
            // NVR disk info
            case 66308: {
                if (message.obj != null) {
                    Disk4NVRParam InfoBean = (Disk4NVRParam) message.obj;
                    if (InfoBean != null && InfoBean.getData() != null && InfoBean.getData().getHDInfoList() != null) {
                        // NVR entries are copied into DiskParam beans so that the same adapter and
                        // click handling serve both device types; the NVR disk type becomes
                        // HDType, which selectSure later sends with the NVR format request.
                        mDiskParamList = new ArrayList<>();
                        List<Disk4NVRParam.DataBean.HDInfoListBean>  hdInfoListBeans =InfoBean.getData().getHDInfoList();
                        for (int i = 0; i < hdInfoListBeans.size(); i++) {
                            DiskParam.DataBean.HDInfoListBean baseAllInfoBean=new DiskParam.DataBean.HDInfoListBean();
                            baseAllInfoBean.setCapacity(hdInfoListBeans.get(i).getCapacity());
                            baseAllInfoBean.setFreeSpace(hdInfoListBeans.get(i).getFreeSpace());
                            baseAllInfoBean.setHDNo(hdInfoListBeans.get(i).getHDNo());
                            baseAllInfoBean.setHDType(hdInfoListBeans.get(i).getDiskType());
                            // The filter runs after copying, so a zero-capacity disk is built but
                            // never added.
                            if (hdInfoListBeans.get(i).getCapacity() > 0) {
                                mDiskParamList.add(baseAllInfoBean);
                            }
                        }
                        setView();
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
                    }
                    Log.e("wy", "=mDiskParamList===" + mDiskParamList);
                }


            }
            break;
            // NVR disk format result
            case 66309: {
                if (message.obj != null) {
                    PersonResultBean personResultBean = (PersonResultBean) message.obj;
                    if (personResultBean != null && personResultBean.getResultCode() == 0) {
                        mDiskView.setVisibility(View.VISIBLE);
                        ((HomeAcitivty) mActivity).changeStatusColor(R.color.transparent_40_black);
                        mClickEnable = true;
                        UpdateStatus();
                    } else {
                        mClickEnable = false;
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.string_dev_diskformat6));
                    }
                    Log.e("wy", "=SET_DISK_NVR_FORMAT===" + new Gson().toJson(personResultBean));
                }
            }
            break;
            // NVR disk format progress
            case 66310: {
                if (message.obj != null) {
                    DiskFormatProgress4NVRBean diskFormatProgressBean = (DiskFormatProgress4NVRBean) message.obj;

                    if (diskFormatProgressBean != null) {
                        if (diskFormatProgressBean.getData() != null) {
                            // The NVR reply carries a single current-format progress value rather
                            // than a per-disk list, so mHDNO is not compared here.
                            if (diskFormatProgressBean.getData().getCurFormatDiskProgress() == 100) {
                                mStatusView.setText(getString(R.string.string_dev_diskformat5));
                                mClickEnable = false;
                                getMyParentFragment().deviceReboot();
                                diskLoading.setVisibility(View.GONE);
                                mOKView.setClickable(true);
                            } else {
                                UpdateStatus();
                                mStatusView.setText(getString(R.string.string_dev_diskformat4));
                            }
                        }
                    } else {
                        mClickEnable = false;
                        mStatusView.setText(getString(R.string.string_dev_diskformat6));
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.string_dev_diskformat6));
                    }
                    Log.e("wy", "=GET_DISK_NVR_PROGRESS===" + new Gson().toJson(diskFormatProgressBean));
                }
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
        mOKView.setClickable(false);
        mOKView.setOnClickListener(this);
        mBackImageView.setOnClickListener(this);


        mDevType = getMyParentFragment().getDeviceInfoBean().getDeviceType();//1 单通道，否则 nvr

        // Only the request is sent here; the list view is built later, when a disk info reply
        // reaches handleMessage.
        if (mDevType == 1) {
            getMyParentFragment().getDiskInfo();
        } else {
           getMyParentFragment().getDiskNVRInfo();
        }

    }

    public void setView() {

        // Nothing is bound when no disk has capacity above zero; the adapter gets the device type
        // read again from the parent, not mDevType.
        if (mDiskParamList != null && mDiskParamList.size() > 0) {
            DiskInfoAdapter adpater = new DiskInfoAdapter(MyApplication.getInstance(), mDiskParamList, getMyParentFragment().getDeviceInfoBean().getDeviceType());

            mListView.setAdapter(adpater);
            adpater.buttonSetOnclick(new DiskInfoAdapter.ButtonInterface() {

                @Override
                public void onclick(View view, int position, int type) {
                    switch (type) {
                        // format button
                        case 7: {
                            // Formatting is allowed only when getOwned() returns 1; otherwise a
                            // toast appears and no disk is stored.
                            if (getMyParentFragment().getDeviceInfoBean().getOwned() == 1) {
                                mHDNO = mDiskParamList.get(position).getHDNo();
                                mHDType = mDiskParamList.get(position).getHDType();
                                CreatDialog(type, mActivity.getResources().getString(R.string.string_dev_diskformat1));
                            } else {
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.you_not_device_manager));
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
            // OK becomes clickable only after a format reaches 100, and the click gets through
            // only while mClickEnable is false.
            case R.id.disk_ok: {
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
        // Resetting here unlocks clicks on every resume, even while polling continues.
        mClickEnable = false;
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void CreatDialog(int action, String content) {
        SureCancleDialogFragment dialog = new SureCancleDialogFragment();
        dialog.initContent(content, action);
        dialog.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * The action argument is not read; type 1 sends only the disk number, and other types also
     * send the stored disk type.
     */
    public void selectSure(int action) {
        if (mDevType == 1) {
            getMyParentFragment().setDiskFormat(mHDNO);
        }else {
            getMyParentFragment().setDiskNVRFormat(mHDNO,mHDType);
        }

    }


}
