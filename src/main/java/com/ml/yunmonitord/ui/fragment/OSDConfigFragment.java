/*
 * Edits a camera's OSD settings. initCreat shows the default time format and asks the parent for
 * the current config; the 1048709 reply fills the format, both title lines and the checked
 * corners. The time row opens a list dialog whose pick returns through editChange. Save builds a
 * new config from the current widgets and hands it to the parent, and the page stays open.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.OsdConfigBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;

import java.util.Arrays;
import java.util.List;

/**
 * On-screen text of a camera (frmIotOsdCfg, through the parent DeviceSetHighFragment): the time with
 * its format and corner, and two title lines with their corner. Corners 0 to 3 are the four radio
 * buttons of each group.
 */
public class OSDConfigFragment extends BaseFragment<DeviceSetHighFragment> {
    public static final String TAG = "OSDConfigFragment";
    /**
     * The position in this list is the format number sent and received; for example, 1 means
     * "MM-DD-YYYY".
     */
    private static final List<String> TIME_FORMATS = Arrays.asList("YYYY-MM-DD", "MM-DD-YYYY", "DD-MM-YYYY");

    ImageView mBackView;
    TextView mSaveView;
    LinearLayout mTimeLinearLayout;
    TextView mTimeTextView;
    RadioButton mTimeRb1;
    RadioButton mTimeRb2;
    RadioButton mTimeRb3;
    RadioButton mTimeRb4;
    EditText mEditText1;
    EditText mEditText2;
    RadioButton mTitleRb1;
    RadioButton mTitleRb2;
    RadioButton mTitleRb3;
    RadioButton mTitleRb4;

    /**
     * Stays 0 until a reply or a pick changes it, so saving early sends format 0.
     */
    private int mTimeFormat = 0;
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_osd_config_layout;
    }

    @Override
    public void initCreat() {
        mBackView.setOnClickListener(this);
        mSaveView.setOnClickListener(this);
        mTimeLinearLayout.setOnClickListener(this);
        mTimeTextView.setText(TIME_FORMATS.get(mTimeFormat));
        // With no parent, no config is requested and the defaults stay.
        if (getMyParentFragment() != null) {
            getMyParentFragment().getOSDConfig();
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.osd_config_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.osd_config_time_ly:
                if (mChannelEncodeSetDialogFragment == null) {
                    mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
                }
                if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
                    // Type 0 and an empty title; the three format strings are the choices.
                    mChannelEncodeSetDialogFragment.initData(0, "", TIME_FORMATS);
                    mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
                }
                break;
            case R.id.osd_config_save:
                // Every save sends a full config built from the widgets, not a changed copy of the
                // received one.
                OsdConfigBean.DataDTO data = new OsdConfigBean.DataDTO();
                OsdConfigBean.DataDTO.TimeOsdDTO timeOsd = new OsdConfigBean.DataDTO.TimeOsdDTO();
                timeOsd.setFormat(mTimeFormat);
                timeOsd.setLocation(checkedIndex(mTimeRb1, mTimeRb2, mTimeRb3, mTimeRb4));
                OsdConfigBean.DataDTO.TitleOsdDTO titleOsd = new OsdConfigBean.DataDTO.TitleOsdDTO();
                titleOsd.setLocation(checkedIndex(mTitleRb1, mTitleRb2, mTitleRb3, mTitleRb4));
                // Titles are trimmed, so an empty field sends an empty string.
                titleOsd.setFirstTiTle(mEditText1.getText().toString().trim());
                titleOsd.setSecondTiTle(mEditText2.getText().toString().trim());
                data.setTimeOsd(timeOsd);
                data.setTitleOsd(titleOsd);
                getMyParentFragment().setOSDConfig(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFastClick(View v) {
    }

    private static int checkedIndex(RadioButton... buttons) {
        // Returns the first checked button's index; with none checked it returns 0, the same as
        // the first corner.
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].isChecked()) {
                return i;
            }
        }
        return 0;
    }

    private static void check(Integer location, RadioButton... buttons) {
        // Null or out-of-range values select the first button; for example, location 4 with four
        // buttons gives index 0.
        int index = location == null || location < 0 || location >= buttons.length ? 0 : location;
        buttons[index].setChecked(true);
    }

    /**
     * The time format picked in the list dialog.
     */
    public void editChange(String value, int position) {
        // position must be a valid TIME_FORMATS index, since it is stored unchecked and sent on
        // save.
        mTimeFormat = position;
        mTimeTextView.setText(value);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Ignored when the reply has no object or the views are not set up.
        if (msg.what == 1048709 && msg.obj != null && mTimeTextView != null) {
            OsdConfigBean.DataDTO data = ((OsdConfigBean) msg.obj).getData();
            if (data != null && data.getTimeOsd() != null) {
                Integer format = data.getTimeOsd().getFormat();
                // A missing or unknown format falls back to 0; for example, 3 shows "YYYY-MM-DD".
                mTimeFormat = format == null || format < 0 || format >= TIME_FORMATS.size() ? 0 : format;
                mTimeTextView.setText(TIME_FORMATS.get(mTimeFormat));
                check(data.getTimeOsd().getLocation(), mTimeRb1, mTimeRb2, mTimeRb3, mTimeRb4);
            }
            if (data != null && data.getTitleOsd() != null) {
                // Each half of the reply is applied only when present, so a reply with only time
                // data keeps the current titles.
                mEditText1.setText(data.getTitleOsd().getFirstTiTle());
                mEditText2.setText(data.getTitleOsd().getSecondTiTle());
                check(data.getTitleOsd().getLocation(), mTitleRb1, mTitleRb2, mTitleRb3, mTitleRb4);
            }
        }
        return false;
    }
}
