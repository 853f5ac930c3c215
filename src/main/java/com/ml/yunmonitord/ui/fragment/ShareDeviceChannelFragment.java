/*
 * Collects the ids of the checked entries of the inherited list, in list order, and passes them to
 * the parent share flow; every other click keeps the parent class's handling.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of a new share of an NVR: the channels to share, on the channel page's views; "complete"
 * goes on to the share time with the ids of the ticked channels.
 */
public class ShareDeviceChannelFragment extends ShareChannelFragment {

    @Override
    public void onSingleClick(View view) {
        if (view.getId() != R.id.share_ch_complete) {
            super.onSingleClick(view);
            return;
        }
        List<String> channels = new ArrayList<>();
        for (DeviceInfoBean bean : list) {
            if (bean.isCheck()) {
                channels.add(bean.getDeviceId());
            }
        }
        // With nothing ticked a toast is shown and the screen stays, so the next step never gets
        // an empty list.
        if (channels.isEmpty()) {
            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string9));
        } else {
            getMyParentFragment().fromChannelToTimeFragment(channels);
        }
    }
}
