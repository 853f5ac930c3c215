/*
 * Each load reply both fills the controls and sends the next request through the parent fragment,
 * so the replies fix the order, not initCreat. The settings object is a public static shared with
 * the zone screen. Its snapshot belongs to this instance and moves only on a load reply or on a
 * set reply with arg1 0. readPerson and buildLink compare against these baselines at save.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.Utils;

/**
 * Person detection settings of a camera: enable, sensitivity and minimum target size, the zones
 * (AIPersonZonesettingFragment), the schedule (AIPersonTheirTimeFragment) and the alarm link
 * (DetectLinkType 16). Loads the settings (65792), then the link (65795), then the voice list;
 * save sends each part only when it changed.
 */
public class ChannelPersonsSetFragment extends AILinkSetFragment {
    public static final String TAG = "ChannelPersonsSetFragment";
    /** The camera's settings, edited in place by the zone screen. */
    public static PersonBean.DataBean mDetectPersonChObj;
    /**
     * Snapshot of the last loaded or accepted settings, which readPerson compares against; it
     * stays null until a 65792 reply with data arrives.
     */
    PersonBean.DataBean copyDetectPersonChObj;

    LinearLayout mLinkLayout;
    EditText mMinSizeEditText;
    LinearLayout mAlarmLayout1;
    Switch mAlarmSwitch1;
    LinearLayout mAlarmLayout2;
    LinearLayout mAlarmLayout3;
    LinearLayout mAlarmLayout5;
    LinearLayout mAlarmLayout6;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_persons_set_layout;
    }

    @Override
    public void initCreat() {
        // Clears the shared settings first, so data from an earlier camera cannot be shown or
        // saved before this camera's reply arrives; save and the zone row refuse to act while it
        // is null.
        mDetectPersonChObj = null;
        initCommon();
        mLinkLayout.setOnClickListener(this);
        // Starts the load chain; the reply comes back to handleMessage as 65792.
        getMyParentFragment().getChannelPersonBean();
    }

    /** Shows the person settings of a reply and keeps them with a snapshot. */
    static PersonBean.DataBean showPerson(AILinkSetFragment fragment, EditText minSize, PersonBean.DataBean data) {
        fragment.showEnable(intOf(data.getEnable()) == 1);
        fragment.mSeekBar.setProgress(intOf(data.getSensitivity()));
        fragment.mProgressText.setText("" + intOf(data.getSensitivity()));
        minSize.setText("" + intOf(data.getMinSize()));
        // The copy, not data, becomes the snapshot, so later edits to data leave the baseline
        // intact.
        return DataPropertyComparUtil.copyData(data, PersonBean.DataBean.class);
    }

    /** Writes the controls into the settings; true when they differ from the snapshot. */
    static boolean readPerson(AILinkSetFragment fragment, EditText minSize, PersonBean.DataBean data, PersonBean.DataBean copy) {
        data.setEnable(fragment.mEnableSwitch.isChecked() ? 1 : 0);
        data.setSensitivity(fragment.mSeekBar.getProgress());
        String size = minSize.getText().toString().trim();
        // Blank or non-integer input is stored as 0: "12" gives 12, while "" or "abc" give 0.
        data.setMinSize(TextUtils.isEmpty(size) || !Utils.isInteger(size) ? 0 : Integer.valueOf(size));
        // The controls are written into data before the compare even when nothing changed, so
        // after any save attempt data mirrors the screen.
        return DataPropertyComparUtil.moreConsistent(data, copy);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65792:
                PersonBean personBean = (PersonBean) msg.obj;
                if (personBean != null && personBean.getData() != null) {
                    mDetectPersonChObj = personBean.getData();
                    copyDetectPersonChObj = showPerson(this, mMinSizeEditText, mDetectPersonChObj);
                    // The link is asked for only after the settings reply set mDetectPersonChObj
                    // and its snapshot.
                    getMyParentFragment().getPersonLinkBean();
                } else {
                    toast(R.string.data_error);
                }
                break;
            case 65793:
                // The snapshot is retaken from the values just sent only when arg1 is 0; otherwise
                // it keeps the old values, and the edits still count as changes on the next save.
                if (msg.arg1 == 0) {
                    copyDetectPersonChObj = DataPropertyComparUtil.copyData(mDetectPersonChObj, PersonBean.DataBean.class);
                }
                break;
            case 65795:
                PersonLinkBean linkBean = (PersonLinkBean) msg.obj;
                if (linkBean != null && linkBean.getData() != null) {
                    setLinkConfigParam(linkBean.getData());
                    // 65922 is not a case in this switch, so a message with that code goes through
                    // default to the superclass.
                    getMyParentFragment().getAIVoiceConfig(65922);
                } else {
                    toast(R.string.data_error);
                }
                break;
            case 65796:
                // The reply text is added to a fixed prefix whatever the outcome. Only an exact
                // match with the SET_SUCCESS string passes the link values just sent back through
                // setLinkConfigParam, the same call the 65795 load path makes.
                toast(getString(R.string.ai_config_string1) + msg.obj);
                if (getString(R.string.SET_SUCCESS).equals(msg.obj)) {
                    setLinkConfigParam(mLinkConfigParam);
                }
                break;
            default:
                return super.handleMessage(msg);
        }
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        if (onToggleClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.person_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.person_save:
                // Save needs both the settings and the link loaded; if either is still null, its
                // load reply never came with data.
                if (mDetectPersonChObj == null || mLinkConfigParam == null) {
                    toast(R.string.data_error);
                    return;
                }
                // Both results are computed before any request is sent, so the link is rebuilt
                // even when the person settings changed; an || chain would skip buildLink.
                boolean person = readPerson(this, mMinSizeEditText, mDetectPersonChObj, copyDetectPersonChObj);
                boolean link = buildLink(16);
                if (person) {
                    getMyParentFragment().setPersonBean(mDetectPersonChObj);
                }
                if (link) {
                    getMyParentFragment().setPersonLinkBean(mLinkConfigParam);
                }
                if (!person && !link) {
                    toast(R.string.modify_data_before_submitting);
                }
                break;
            case R.id.person_time:
                getMyParentFragment().creatPersonTheirTimeFragment();
                break;
            case R.id.person_zone:
                // The zone screen edits the shared settings object, so it opens only after they
                // have loaded; the time and link rows have no such check.
                if (mDetectPersonChObj == null) {
                    toast(R.string.data_error);
                    return;
                }
                getMyParentFragment().creatPersonZoneSettingFragment();
                break;
            case R.id.person_link:
                getMyParentFragment().creatPersonLinkConfigFragment();
                break;
        }
    }
}
