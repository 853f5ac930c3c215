/*
 * Shows two on/off switches for a device's on-screen overlays and keeps them in step with the
 * device's settings. initCreat labels the rows, hides the third row and asks the parent to read
 * the settings; setOSD stores the result in osd and sets both boxes from it. Toggling a box builds
 * a one- or two-key JSON change from the box's new state and asks the parent to send it. osd is
 * the only shared state: setOSD writes it, and send refuses to act while it is null.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.OSDBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.OSDUtil;

/**
 * OSD overlay switches of the selected cloud camera: channel name, and date/week (IsShowOSD and
 * IsDisplayWeek together). The parent reads the OSD (reply 65673 through setOSD) and sends a
 * change (65674), after which the presenter sends the stored OSD back. The third row is hidden.
 */
public class MediaPlayShowControlFragment extends BaseFragment<MediaPlayFragment> {
    public static final String TAG = "MediaPlayShowControlFragment";
    @BindView(R.id.media_play_show_control_layout_root)
    ConstraintLayout mediaPlayShowControlLayoutRoot;
    @BindView(R.id.media_play_show_control_layout_root2)
    ConstraintLayout mediaPlayShowControlLayoutRoot2;
    @BindView(R.id.share_device_layout_cl_context3)
    ConstraintLayout shareDeviceLayoutClContext3;
    @BindView(R.id.select_name)
    TextView select_name;
    @BindView(R.id.select_is)
    CheckBox select_is;
    @BindView(R.id.select_name2)
    TextView select_name2;
    @BindView(R.id.select_is2)
    CheckBox select_is2;
    @BindView(R.id.select_name3)
    TextView select_name3;
    @BindView(R.id.select_is3)
    ImageView select_is3;

    private DeviceInfoBean mDeviceInfoBean;
    /** The last OSD read; until it arrives a toggle sends nothing. */
    OSDBean osd;

    public void setDevice(DeviceInfoBean deviceInfoBean) {
        mDeviceInfoBean = deviceInfoBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_show_control_layout;
    }

    @Override
    public void initCreat() {
        // Cleared on each view creation, so a toggle made before the fresh read arrives is undone
        // instead of sent.
        osd = null;
        mediaPlayShowControlLayoutRoot.setOnClickListener(this);
        select_is.setOnClickListener(this);
        select_is2.setOnClickListener(this);
        shareDeviceLayoutClContext3.setVisibility(View.GONE);
        // The string array needs at least two entries; with fewer, the next lines throw
        // ArrayIndexOutOfBoundsException.
        String[] names = mActivity.getResources().getStringArray(R.array.device_show_control);
        select_name.setText(names[0]);
        select_name2.setText(names[1]);
        // The answer comes back through setOSD; handleMessage ignores every message.
        getMyParentFragment().getOSDInfo(OSDUtil.creatGetTransControlV2Bean());
    }

    public void setOSD(OSDBean osd) {
        this.osd = osd;
        // osd is stored even when the views are not bound, but initCreat later resets it to null,
        // so a value set before the view exists does not survive.
        if (select_is == null) {
            return;
        }
        // A null osd or a null field counts as off; only a value of 1 checks the box.
        select_is.setChecked(osd != null && osd.getIsShowChanName() != null && osd.getIsShowChanName() == 1);
        // The second box is on if either IsShowOSD or IsDisplayWeek is 1. For example, IsShowOSD 0
        // with IsDisplayWeek 1 still shows it checked.
        select_is2.setChecked(osd != null && ((osd.getIsShowOSD() != null && osd.getIsShowOSD() == 1)
                || (osd.getIsDisplayWeek() != null && osd.getIsDisplayWeek() == 1)));
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.media_play_show_control_layout_root:
                getMyParentFragment().onBackPressed();
                break;
            case R.id.select_is:
                send("IsShowChanName", select_is);
                break;
            case R.id.select_is2:
                send("IsShowOSD", select_is2);
                break;
        }
    }

    /** The box has toggled already, so its state is the wanted one. */
    private void send(String key, CheckBox box) {
        if (osd == null) {
            // With no OSD read yet, the click's toggle is reverted and nothing is sent.
            box.setChecked(!box.isChecked());
            return;
        }
        JsonObject param = new JsonObject();
        // Checked sends 1 and unchecked sends 0. Only the toggled key goes in, for example
        // IsShowChanName 0.
        param.addProperty(key, box.isChecked() ? 1 : 0);
        // The second box drives both keys together, so unchecking it sends IsShowOSD 0 and
        // IsDisplayWeek 0.
        if ("IsShowOSD".equals(key)) {
            param.addProperty("IsDisplayWeek", box.isChecked() ? 1 : 0);
        }
        // The box stays in its new state without waiting for a reply. osd is not changed here,
        // only through setOSD.
        getMyParentFragment().setOSDInfo(OSDUtil.creatTransControlV2Bean(param));
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
