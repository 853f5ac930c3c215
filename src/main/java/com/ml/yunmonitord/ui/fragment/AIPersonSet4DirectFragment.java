/*
 * Shows and saves the person detection settings of one channel of a direct device by filling the
 * hooks of AILinkSet4DirectFragment. A load sends request 20501 through the parent fragment. Its
 * reply stores the bean in mPersonMap under mCurChannel, keeps a copy in copyPerson, fills the
 * switch, seek bar and size field, and then loads the link. Saving writes the views back into the
 * stored bean and sends 20502 only if the bean now differs from the copy. mCurChannel and
 * mPersonMap are static, so the zone and schedule screens reach the same channel and bean.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.Utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Person detection settings of a direct device's channels, as ChannelPersonsSetFragment has them
 * for a cloud camera: enable, sensitivity and minimum target size, read (20501) and written (20502)
 * through the device; the zones (AIPersonZonesetting4DirectFragment) and the schedule
 * (AIPersonTheirTime4DirectFragment) edit the same channel. The alarm link is DetectLinkType 16.
 */
public class AIPersonSet4DirectFragment extends AILinkSet4DirectFragment {
    public static final String TAG = "AIPersonSet4DirectFragment";
    /** The channel shown, 1-based. */
    public static int mCurChannel = 1;
    /** The settings loaded, by channel; the zone screen edits them in place. */
    public static Map<Integer, PersonBean.DataBean> mPersonMap = new ConcurrentHashMap<>();
    /**
     * Snapshot of the bean as last loaded or last saved with success; saveOwn compares against it.
     */
    PersonBean.DataBean copyPerson;

    LinearLayout mLinkLayout;
    EditText mMinSizeEditText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_persons_set_layout;
    }

    @Override
    String busTag() {
        return TAG;
    }

    @Override
    int linkType() {
        return 16;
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
    public void initCreat() {
        // The static map outlives the fragment, so it is emptied before the base set-up runs;
        // otherwise beans from an earlier visit would still be used.
        mPersonMap.clear();
        mLinkLayout.setVisibility(View.GONE);
        super.initCreat();
    }

    @Override
    void loadChannel() {
        ask(20501);
        getMyParentFragment().getPersonCfg(mUserId, mCurChannel, 20501);
    }

    @Override
    boolean handleReply(Message msg) {
        if (msg.what == 20501) {
            PersonBean personBean = (PersonBean) result(msg);
            if (personBean != null && personBean.getData() != null) {
                PersonBean.DataBean data = personBean.getData();
                mPersonMap.put(mCurChannel, data);
                // Taken right after the put, so the copy and the stored bean start out equal. From
                // then on the views edit only the stored one.
                copyPerson = DataPropertyComparUtil.copyData(data, PersonBean.DataBean.class);
                showEnable(intOf(data.getEnable()) == 1);
                mSeekBar.setProgress(intOf(data.getSensitivity()));
                mProgressText.setText("" + intOf(data.getSensitivity()));
                mMinSizeEditText.setText("" + intOf(data.getMinSize()));
                loadLink();
            }
        } else if (msg.what == 20502) {
            showSetResult(msg, getString(R.string.smart_string_person));
            PersonBean.DataBean saved = mPersonMap.get(mCurChannel);
            // Only a reply with arg1 and arg2 both 0 moves the baseline. After a failed set the
            // stored bean still differs from the copy, so the next save sends it again.
            if (msg.arg1 == 0 && msg.arg2 == 0 && saved != null) {
                copyPerson = DataPropertyComparUtil.copyData(saved, PersonBean.DataBean.class);
            }
        }
        return false;
    }

    @Override
    boolean saveOwn() {
        PersonBean.DataBean data = mPersonMap.get(mCurChannel);
        // No reply has loaded this channel yet, so nothing is sent.
        if (data == null) {
            return false;
        }
        data.setEnable(mEnableSwitch.isChecked() ? 1 : 0);
        data.setSensitivity(mSeekBar.getProgress());
        String size = mMinSizeEditText.getText().toString().trim();
        // A blank or non-integer entry is saved as 0. For example " 40 " is trimmed and saved as
        // 40, and "4a" is saved as 0.
        data.setMinSize(TextUtils.isEmpty(size) || !Utils.isInteger(size) ? 0 : Integer.valueOf(size));
        // If nothing differs from the copy, this returns false and no request goes out.
        if (!DataPropertyComparUtil.moreConsistent(data, copyPerson)) {
            return false;
        }
        ask(20502);
        getMyParentFragment().setPersonCfg(mUserId, mCurChannel, data, 20502);
        return true;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.person_time:
                getMyParentFragment().creatNVRPersonTheirTimeFragment();
                break;
            case R.id.person_zone:
                // The zone screen edits this channel's bean in place, so it opens only once a bean
                // is loaded.
                if (mPersonMap.get(mCurChannel) == null) {
                    toast(getString(R.string.data_error));
                    return;
                }
                getMyParentFragment().creatNVRPersonZoneSettingFragment();
                break;
            default:
                super.onSingleClick(v);
                break;
        }
    }

    /** A channel picked. */
    public void editChange(String value, int position) {
        showChannel(channelOf(value));
    }
}
