/*
 * Restores the two smart-frame switches for the current device when the panel is created. On every
 * user toggle it forwards the new value to the parent fragment and writes it into a per-device map
 * in shared preferences. The parent supplies both the bean (getMapBean) and the device
 * (getDeviceInfoBean), so it must be attached before initCreat runs. Tapping the background layout
 * or the close icon hands control back to the parent's onBackPressed.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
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

/**
 * Smart-frame panel of the cloud live view: two switches (rule frames, result frames) stored per
 * device id in the shared-preferences map "smart" that MediaPlayFragment.getMapBean reads, and
 * passed to the parent as 65797 / 65798.
 */
public class MediaPlaySmartFragment extends BaseFragment<MediaPlayFragment> {
    public static final String TAG = "MediaPlaySmartFragment";
    /**
     * Key of the stored map inside the SHAREDPREFERENCES_NAME file; saveMap reads and writes the
     * whole map under this single key.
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
    public void initCreat() {
        opensmartLy.setOnClickListener(this);
        opensmartClose.setOnClickListener(this);
        // Read once to set the initial states; each listener below asks the parent again, so it
        // works on the current bean rather than this snapshot.
        SmartBean bean = getMyParentFragment().getMapBean();
        // Set before the listeners, so restoring sends nothing back.
        mRuleCheckBox.setChecked(bean.isRule());
        mResultCheckBox.setChecked(bean.isResult());
        mRuleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The parent is notified before the value is saved, so an error while saving
                // cannot undo the notification.
                getMyParentFragment().handleMessage(Message.obtain(null, 65797, b));
                SmartBean mapBean = getMyParentFragment().getMapBean();
                // Only the rule flag changes; the result flag keeps whatever the parent's bean
                // holds.
                mapBean.setRule(b);
                saveMap(mapBean);
            }
        });
        mResultCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                getMyParentFragment().handleMessage(Message.obtain(null, 65798, b));
                SmartBean mapBean = getMyParentFragment().getMapBean();
                mapBean.setResult(b);
                saveMap(mapBean);
            }
        });
    }

    /** Replaces this device's entry in the stored map and keeps the other devices' entries. */
    void saveMap(SmartBean bean) {
        // The map is keyed by device id, and the same id is also written into the bean before
        // storing.
        String deviceId = getMyParentFragment().getDeviceInfoBean().getDeviceId();
        bean.setDeviceID(deviceId);
        HashMap<String, SmartBean> map = null;
        try {
            // A missing key, or a read that throws, leaves map null and a fresh map is started
            // below; the stored map is then overwritten with one holding only this device.
            if (SharedPreferencesUtils.contains(MyApplication.getInstance(), SHARE_MAP, StringConstantResource.SHAREDPREFERENCES_NAME)) {
                map = SharedPreferencesUtils.getHashMapData(SHARE_MAP, SmartBean.class, StringConstantResource.SHAREDPREFERENCES_NAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (map == null) {
            map = new HashMap<>();
        }
        // put replaces any existing entry for the same id, so each device keeps at most one
        // SmartBean.
        map.put(deviceId, bean);
        SharedPreferencesUtils.putHashMapData(SHARE_MAP, map, StringConstantResource.SHAREDPREFERENCES_NAME);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.opensmart_ly:
            // Both the outer layout and the close icon close the panel the same way.
            case R.id.opensmart_close:
                getMyParentFragment().onBackPressed();
                break;
        }
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public boolean onBackPressed() {
        // Returns false for every back press, leaving the handling to the caller.
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
