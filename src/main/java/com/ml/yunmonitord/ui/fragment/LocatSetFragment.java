/*
 * Builds a one-row settings list whose value is the abbreviation of the current country. initCreat
 * sets up the title and adapter and asks IoTSmart for the country list asynchronously. It also
 * draws the row at once with an empty value; the success callback replaces mCountryList and
 * redraws. Tapping the row opens ChannelEncodeSetDialogFragment with the countries' domain
 * abbreviations. editChange takes the picked position as an index into mCountryList, sets that
 * country and redraws after the SDK answers. mCountryList must therefore keep the same order
 * between opening the dialog and handling the pick.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Location setting: the country (region) the app's cloud SDK works in. The row shows the current
 * one; a tap lists the SDK's countries and the picked one is set.
 */
public class LocatSetFragment extends BaseFragment implements DeviceSetAdapter.OnItemClick {
    public static final String TAG = "LocatSetFragment";

    @BindView(R.id.locat_set_layout_title)
    TitleView locatSetLayoutTitle;
    @BindView(R.id.locat_set_layout_rv)
    RecyclerView locatSetLayoutRv;

    private DeviceSetAdapter mDeviceSetAdapter;
    /**
     * Starts empty so that showCountry and the dialog work before the SDK answers. The success
     * callback replaces it with the SDK's list as a whole.
     */
    private List<IoTSmart.Country> mCountryList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_locat_set_layout;
    }

    @Override
    public void initCreat() {
        locatSetLayoutTitle.setLayoutBg(R.color.white);
        locatSetLayoutTitle.setTitleColor(R.color.font_base_color);
        locatSetLayoutTitle.initTitleView(R.mipmap.arrow_left, title(), this);
        mDeviceSetAdapter = new DeviceSetAdapter();
        mDeviceSetAdapter.setListener(this);
        locatSetLayoutRv.setLayoutManager(new LinearLayoutManager(mActivity));
        locatSetLayoutRv.setAdapter(mDeviceSetAdapter);
        // The fail callback does nothing, so the list stays empty: the row shows no current value
        // and the dialog lists no names.
        IoTSmart.getCountryList(new IoTSmart.ICountryListGetCallBack() {
            @Override
            public void onSucess(List<IoTSmart.Country> list) {
                mCountryList = list;
                showCountry();
            }

            @Override
            public void onFail(String s, int i, String s1) {
            }
        });
        // Also called right away, so the row appears before the country list arrives (or if it
        // never does), with an empty value.
        showCountry();
    }

    private String title() {
        // The title is the entry at index 2 of my_set_array, so reordering that array changes this
        // screen's title.
        return mActivity.getResources().getStringArray(R.array.my_set_array)[2];
    }

    private void showCountry() {
        // Returns without drawing until initCreat has created the adapter.
        if (mDeviceSetAdapter == null) {
            return;
        }
        String now = "";
        // The loop does not break, so if several countries share the current shortRegionId, the
        // last one's abbreviation is shown. With no match the value stays empty.
        for (IoTSmart.Country country : mCountryList) {
            if (country.shortRegionId.equals(IoTSmart.getShortRegionId())) {
                now = country.domainAbbreviation;
            }
        }
        TitleItemBean titleItemBean = new TitleItemBean<>();
        titleItemBean.init(title(), R.mipmap.arrow_right_gray, now, 560);
        ArrayList<TitleItemBean> list = new ArrayList<>();
        list.add(titleItemBean);
        mDeviceSetAdapter.setData(list);
    }

    @Override
    public void OnItemViewClick(TitleItemBean titleItemBean, int position) {
        // The names are built in the same order as mCountryList, so a position picked in the
        // dialog maps straight back to a country in editChange.
        List<String> names = new ArrayList<>();
        for (IoTSmart.Country country : mCountryList) {
            names.add(country.domainAbbreviation);
        }
        ChannelEncodeSetDialogFragment dialog = new ChannelEncodeSetDialogFragment();
        dialog.initData(titleItemBean.getItemType(), title(), names);
        dialog.show(getChildManager(), ChannelEncodeSetDialogFragment.TAG);
    }

    /** The country picked in the list dialog. */
    public void editChange(String value, int type, int position) {
        // Out-of-range positions are ignored. For example, with three countries, position 3 or -1
        // returns without calling the SDK; with an empty list every position is ignored.
        if (position < 0 || position >= mCountryList.size()) {
            return;
        }
        IoTSmart.setCountry(mCountryList.get(position), new IoTSmart.ICountrySetCallBack() {
            @Override
            public void onCountrySet(boolean isSuccess) {
                // The toast is skipped if mActivity is null by the time the SDK answers.
                if (mActivity != null) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(isSuccess ? R.string.SET_SUCCESS : R.string.set_failed));
                }
                showCountry();
            }
        });
    }

    @Override
    public void leftClick() {
        // Goes back only when flagLeftClick() returns false.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // No message is handled here; every message returns false.
        return false;
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public void onFastClick(View v) {
    }
}
