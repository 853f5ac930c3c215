/*
 * Edits only the person detection alarm link, using the shared link controls and hiding the rest
 * of the person layout. initCreat hides the other groups, seeds voices 1 to 8 and asks the parent
 * for the link. The link reply (65795) fills the controls and a sound list reply (65794) replaces
 * the voice names, in either order. Saving sends the settings to the parent only when they
 * changed, then takes them as the new snapshot.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.PersonSoundBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm link of person detection on its own (DetectLinkType 16): alarm outputs, light and
 * voice, shown with the person screen's layout without the detection settings. The voice is
 * picked from the device's sound list when one came (65794), else by number.
 */
public class AIPersonLinkConfigFragment extends AILinkSetFragment {
    public static final String TAG = "AIPersonLinkConfigFragment";
    /**
     * Parallel lists: the name at a position belongs to the id at the same position; the chooser
     * shows the names and editChange maps the picked position back to an id.
     */
    List<String> mSoundNames = new ArrayList<>();
    List<Integer> mSoundIds = new ArrayList<>();

    LinearLayout mLinkLayout;
    LinearLayout mEnableLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_persons_set_layout;
    }

    @Override
    public void initCreat() {
        initCommon();
        // None of these views is checked for null, so all must be bound; the link group is then
        // opened so it shows without its toggle.
        for (View view : new View[]{mEnableLayout, mTimeLayout, mZoneLayout, mLinkLayout, mSimiLayout, mCover1Layout}) {
            view.setVisibility(View.GONE);
        }
        mAlarmAllLayout.setVisibility(View.VISIBLE);
        mSoundNames.clear();
        mSoundIds.clear();
        // Default voices until the device's list arrives: names 1 to 7, and the own recording
        // label for 8.
        for (int i = 1; i <= 8; i++) {
            mSoundNames.add(i == 8 ? getString(R.string.voice_string23) : "" + i);
            mSoundIds.add(i);
        }
        getMyParentFragment().getPersonLinkBean();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65794:
                PersonSoundBean soundBean = (PersonSoundBean) msg.obj;
                if (soundBean != null && soundBean.getData() != null && soundBean.getData().getResList() != null) {
                    mSoundNames.clear();
                    mSoundIds.clear();
                    for (PersonSoundBean.DataBean.ResListBean res : soundBean.getData().getResList()) {
                        mSoundNames.add(res.getId() == 8 ? getString(R.string.voice_string23) : res.getName());
                        mSoundIds.add(res.getId());
                    }
                    // Shown again with the new names, because the link reply may have come first.
                    showSound();
                }
                break;
            case 65795:
                PersonLinkBean linkBean = (PersonLinkBean) msg.obj;
                if (linkBean != null && linkBean.getData() != null) {
                    setLinkConfigParam(linkBean.getData());
                    showSound();
                } else {
                    toast(R.string.data_error);
                }
                break;
            default:
                return super.handleMessage(msg);
        }
        return false;
    }

    private void showSound() {
        int index = mSoundIds.indexOf(mCurAudioNo);
        // A number not in the list shows as itself: audio 5 with no id 5 shows 5.
        mAlarmSoundTextView.setText(index < 0 ? "" + mCurAudioNo : mSoundNames.get(index));
    }

    @Override
    public void onSingleClick(View v) {
        // This check runs before onToggleClick, so this screen's list chooser replaces the shared
        // voice dialog.
        if (mAlarmSoundLayout.getId() == v.getId()) {
            chooseList(v.getId(), getString(R.string.voice_string1), mSoundNames);
            return;
        }
        if (onToggleClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.person_back:
                // The activity's back press runs only when flagLeftClick returns false.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.person_save:
                if (mLinkConfigParam == null) {
                    toast(R.string.data_error);
                } else if (buildLink(16)) {
                    getMyParentFragment().setPersonLinkBean(mLinkConfigParam);
                    // Makes the sent settings the new snapshot, so saving again with no changes
                    // shows the unchanged-data toast.
                    setLinkConfigParam(mLinkConfigParam);
                } else {
                    toast(R.string.modify_data_before_submitting);
                }
                break;
        }
    }

    /** The voice picked from the list. */
    public void editChange(String value, int type, int position) {
        // Positions outside the id list are ignored.
        if (position >= 0 && position < mSoundIds.size()) {
            mCurAudioNo = mSoundIds.get(position);
            mAlarmSoundTextView.setText(value);
            if (mCurAudioNo == 8) {
                getMyParentFragment().creatVoiceRecordFragment();
            }
        }
    }
}
