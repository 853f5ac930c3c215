/*
 * Shows two checkboxes over the parent player fragment and keeps their state separately for each
 * device. The state is stored in one shared-preferences map under the key "smart", keyed by the
 * parent's device serial number. getMapBean reads the current device's entry and saveMap writes it
 * back. On creation the stored flags are sent to the parent and shown in the checkboxes, and each
 * later toggle messages the parent first and then saves the new flag.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.SmartBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class I8HMediaPlaySmartFragment extends BaseFragment<I8HMediaPlayFragment> {
    public static final String TAG = "I8HMediaPlaySmartFragment";
    /**
     * Preference key of the whole serial-to-SmartBean map shared by all devices, not a per-device
     * key.
     */
    public static final String SHARE_MAP = "smart";
    @BindView(R.id.opensmart_rule)
    CheckBox mRuleCheckBox;
    @BindView(R.id.opensmart_result)
    CheckBox mResultCheckBox;
    @BindView(R.id.opensmart_close)
    ImageView opensmartClose;
    @BindView(R.id.opensmart_ly)
    LinearLayout opensmartLy;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_smart_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            // A tap on the layout hands the back action to the parent player fragment; this
            // fragment's own onBackPressed just returns false.
            case R.id.opensmart_ly:
                getMyParentFragment().onBackPressed();
                break;
        }
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Starts from a new SmartBean and copies deviceID, rule and result from the stored entry whose
     * key equals the parent's device serial. With no stored map, no matching key or a read error,
     * the new bean's default values come back.
     */
    public SmartBean getMapBean() {
        SmartBean mapBean = new SmartBean();
        try {
            if (SharedPreferencesUtils.contains(MyApplication.getInstance(), SHARE_MAP, StringConstantResource.SHAREDPREFERENCES_NAME)) {
                HashMap<String, SmartBean> tempMap = SharedPreferencesUtils.getHashMapData(SHARE_MAP, SmartBean.class, StringConstantResource.SHAREDPREFERENCES_NAME);
                if (tempMap != null && tempMap.size() > 0) {
                    Set<Map.Entry<String, SmartBean>> sets = tempMap.entrySet();
                    for (Map.Entry<String, SmartBean> entry : sets
                    ) {
                        if (entry.getKey().equals(getMyParentFragment().mDeviceInfoBean.getSerialNo())) {
                            mapBean.setDeviceID(entry.getValue().getDeviceID());
                            mapBean.setRule(entry.getValue().isRule());
                            mapBean.setResult(entry.getValue().isResult());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mapBean;
    }

    /**
     * Read-modify-write of the whole map: the stored map is loaded, the entry for devSn is
     * replaced or added, and the full map is written back, so entries for other devices are kept.
     * With no stored map yet, a new map holding only this device is written.
     */
    public void saveMap(String devSn, SmartBean bean) {
        try {
            if (SharedPreferencesUtils.contains(MyApplication.getInstance(), SHARE_MAP, StringConstantResource.SHAREDPREFERENCES_NAME)) {
                HashMap<String, SmartBean> tempMap = SharedPreferencesUtils.getHashMapData(SHARE_MAP, SmartBean.class, StringConstantResource.SHAREDPREFERENCES_NAME);
                if (tempMap != null) {
                    tempMap.put(devSn, bean);
                }
                SharedPreferencesUtils.putHashMapData(SHARE_MAP, tempMap, StringConstantResource.SHAREDPREFERENCES_NAME);
            } else {
                HashMap<String, SmartBean> tempMap = new HashMap<>();
                tempMap.put(devSn, bean);
                SharedPreferencesUtils.putHashMapData(SHARE_MAP, tempMap, StringConstantResource.SHAREDPREFERENCES_NAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initCreat() {
        opensmartLy.setOnClickListener(this);
        SmartBean mapBean = getMapBean();
        boolean rule = mapBean.isRule();
        boolean result = mapBean.isResult();
        // The stored flags are sent to the parent here because the listeners are attached only
        // after setChecked, so restoring the boxes below sends no messages; a false flag sends
        // nothing.
        if (rule) {
            Message message = Message.obtain(null, 65797, true);
            getMyParentFragment().handleMessage(message);
        }
        if (result) {
            Message message = Message.obtain(null, 65798, true);
            getMyParentFragment().handleMessage(message);
        }
        // Must stay before the listeners are attached, or setChecked would also run them for each
        // box whose state changes and save the same values again.
        mRuleCheckBox.setChecked(rule);
        mResultCheckBox.setChecked(result);
        mRuleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The parent is told first, then the entry is saved. The bean is reloaded so that
                // only rule changes and result keeps its stored value. Example: stored rule=false,
                // result=true; checking this box saves rule=true, result=true under the serial.
                Message message = Message.obtain(null, 65797, b);
                getMyParentFragment().handleMessage(message);


                SmartBean mapBean = getMapBean();
                mapBean.setRule(b);
                mapBean.setDeviceID(getMyParentFragment().mDeviceInfoBean.getSerialNo());

                saveMap(getMyParentFragment().mDeviceInfoBean.getSerialNo(), mapBean);
            }
        });
        mResultCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Mirrors the rule listener, using 65798 and the result flag; the rule flag is
                // carried over from storage.
                Message message = Message.obtain(null, 65798, b);
                getMyParentFragment().handleMessage(message);

                SmartBean mapBean = getMapBean();
                mapBean.setResult(b);
                mapBean.setDeviceID(getMyParentFragment().mDeviceInfoBean.getSerialNo());

                saveMap(getMyParentFragment().mDeviceInfoBean.getSerialNo(), mapBean);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
