/*
 * Video-hide screen for a direct device. loadChannel covers the form, drops the previous settings
 * and asks the parent to read the channel's settings. The 1048849 reply fills the form and then
 * asks for voice settings. readControls writes the form back into the same settings object, and
 * save sends it only when it differs from the copy taken at load or after a write reply with both
 * args zero. The schedule and zone screens receive mData after readControls, so edits made here go
 * with them.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.VideohideBean;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.Utils;

/**
 * Video-occlusion (video-hide) alarm of a direct camera, as AIVideoHideFragment has it for a cloud
 * device: enable, sensitivity (shown 1-3, kept 0-2) and the alarm actions held in the same settings
 * (outputs, light by bit 9 and record by bit 5 of HandleType, voice, RS485), read (1048849) and
 * written (1048850) through the device; the zones and the schedule edit the same settings.
 */
public class AIVideoHide4DirectFragment extends AILinkSet4DirectFragment {
    public static final String TAG = "AIVideoHide4DirectFragment";
    /**
     * Channels are counted from 1 here.
     */
    int mCurChannel = 1;
    /**
     * Settings being edited. Null while a read is pending, which makes readControls refuse.
     */
    VideohideBean.DataDTO mData;
    /**
     * Copy of the settings as last read or written. save compares against it.
     */
    VideohideBean.DataDTO mDefault;

    View mCoverLayout;
    CheckBox m485CheckBox;
    CheckBox mVideoCheckBox;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_videohide_layout;
    }

    @Override
    String busTag() {
        return TAG;
    }

    @Override
    int linkType() {
        return 0;
    }

    @Override
    int getChannel() {
        return mCurChannel;
    }

    @Override
    void setChannel(int channel) {
        mCurChannel = channel;
    }

    @Override
    void loadChannel() {
        // Dropping the old settings blocks saves until the new channel's reply arrives.
        mData = null;
        mCoverLayout.setVisibility(View.VISIBLE);
        ask(1048849);
        getMyParentFragment().getVideohideBean(mI8HDeviceInfo.getChanNum(), mCurChannel);
    }

    @Override
    boolean handleReply(Message msg) {
        if (msg.what == 1048849) {
            VideohideBean bean = (VideohideBean) result(msg);
            if (bean != null && bean.getData() != null) {
                show(bean.getData());
                ask(20576);
                getMyParentFragment().getAIVoiceConfig(mCurChannel);
            }
        } else if (msg.what == 1048850) {
            showSetResult(msg, getString(R.string.videohide_string1));
            // After a reply with arg1 and arg2 both zero, the sent settings become the new
            // baseline, so saving again without changes is refused.
            if (msg.arg1 == 0 && msg.arg2 == 0 && mData != null) {
                mDefault = DataPropertyComparUtil.copyData(mData, VideohideBean.DataDTO.class);
            }
        }
        return false;
    }

    private void show(VideohideBean.DataDTO data) {
        mData = data;
        mDefault = DataPropertyComparUtil.copyData(data, VideohideBean.DataDTO.class);
        mCoverLayout.setVisibility(View.GONE);
        showEnable(intOf(data.getEnable()) == 1);
        // Stored one lower than shown. For example, a stored 1 shows "2" and moves the seek bar to
        // 2; the bar is capped at 3.
        int sensitivity = intOf(data.getSensitivity());
        mProgressText.setText((sensitivity + 1) + "");
        mSeekBar.setProgress(Math.min(sensitivity + 1, 3));
        // The shared link controls work on PersonLinkBean settings, so the alarm fields are copied
        // into one of those.
        PersonLinkBean.DataBean link = new PersonLinkBean.DataBean();
        link.setAlarmOut(data.getAlarmOut());
        link.setHandleType(data.getHandleType());
        link.setAudioNo(data.getAudioNo());
        link.setEnableAudio(data.getEnableAudio());
        showLink(link);
        m485CheckBox.setChecked(intOf(data.getRs485()) == 1);
        mVideoCheckBox.setChecked(((intOf(data.getHandleType()) >> 5) & 1) == 1);
    }

    /** Writes the controls into the settings; false (with a message) when they cannot be kept. */
    private boolean readControls() {
        if (mData == null) {
            toast(getString(R.string.data_error));
            return false;
        }
        String text = mProgressText.getText().toString().trim();
        // Non-numeric text counts as 0.
        int progress = Utils.isInteger(text) ? Integer.valueOf(text) : 0;
        if (progress > 3) {
            toast(getString(R.string.videohide_string5));
            return false;
        }
        mData.setEnable(mEnableSwitch.isChecked() ? 1 : 0);
        // Converts the shown value back to the stored one, e.g. "3" becomes 2.
        mData.setSensitivity(progress - 1);
        buildLink();
        mData.setAlarmOut(mLinkConfigParam.getAlarmOut());
        // Bit 5 is cleared from the link's handle type and set again only when the record box is
        // checked. All other bits come from the link controls.
        int handle = intOf(mLinkConfigParam.getHandleType()) & ~0x20;
        mData.setHandleType(mVideoCheckBox.isChecked() ? handle | 0x20 : handle);
        mData.setAudioNo(mCurAudioNo);
        mData.setEnableAudio(mAlarmSwitch3.isChecked() ? 1 : 0);
        mData.setRs485(m485CheckBox.isChecked() ? 1 : 0);
        return true;
    }

    /** Sends the settings when they changed. */
    @Override
    void save() {
        if (!readControls()) {
            return;
        }
        // Unchanged settings are not sent.
        if (!DataPropertyComparUtil.moreConsistent(mData, mDefault)) {
            toast(getString(R.string.modify_data_before_submitting));
            return;
        }
        ask(1048850);
        getMyParentFragment().setVideohideBean(mData, mI8HDeviceInfo.getChanNum(), mCurChannel);
    }

    @Override
    boolean saveOwn() {
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            // Both sub-screens need the controls written into mData first. When that fails they
            // are not opened.
            case R.id.videohide_nvr_time:
                if (readControls()) {
                    getMyParentFragment().creatVideoHideTheirTimeFragment(mData);
                }
                break;
            case R.id.videohide_nvr_zone_ly:
                if (readControls()) {
                    getMyParentFragment().creatVideoHideZonesettingFragment(mData);
                }
                break;
            default:
                super.onSingleClick(v);
                break;
        }
    }
}
