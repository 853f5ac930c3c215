/*
 * The list starts empty and fills asynchronously once the SDK returns its countries. Each tap
 * stores the tapped text and opens a confirm dialog keyed by the RecyclerView's id. The dialog's
 * answer returns through selectSure, which only then hands the stored text to the parent fragment
 * and closes this screen.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.TextAdapter;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Region chooser of the register screen: the SDK's countries; a tap asks for confirmation (the
 * region of an account is fixed once registered) and the confirmed one goes to RegisterFragment.
 */
public class CountryFragment extends BaseFragment<RegisterFragment> implements TextAdapter.onClick {
    public static final String TAG = "CountryFragment";

    @BindView(R.id.country_layout_title)
    TitleView countryLayoutTitle;
    @BindView(R.id.country_layout_rv)
    RecyclerView countryLayoutRv;

    private TextAdapter mTextAdapter;
    /**
     * Filled only by the SDK callback; it stays empty, and so does the list, when the request
     * fails.
     */
    private final List<String> countries = new ArrayList<>();
    /**
     * Last tapped entry; each tap overwrites it, so selectSure uses whichever entry was tapped
     * most recently.
     */
    private String chosen;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_country_layout;
    }

    @Override
    public void initCreat() {
        // The title text is the third entry (index 2) of my_set_array.
        countryLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getStringArray(R.array.my_set_array)[2], this);
        mTextAdapter = new TextAdapter();
        mTextAdapter.setListener(this);
        countryLayoutRv.setLayoutManager(new LinearLayoutManager(mActivity));
        countryLayoutRv.setAdapter(mTextAdapter);
        IoTSmart.getCountryList(new IoTSmart.ICountryListGetCallBack() {
            @Override
            public void onSucess(List<IoTSmart.Country> list) {
                // Cleared first so a repeated callback replaces the entries instead of appending
                // duplicates.
                countries.clear();
                for (IoTSmart.Country country : list) {
                    // Only the domainAbbreviation of each country is kept, and that text is what a
                    // tap later passes to the parent.
                    countries.add(country.domainAbbreviation);
                }
                if (mTextAdapter != null) {
                    mTextAdapter.setData(countries);
                }
            }

            @Override
            public void onFail(String s, int i, String s1) {
            }
        });
    }

    @Override
    public void onItemClick(String content, int type, int position) {
        chosen = content;
        SureCancleDialogFragment dialog = new SureCancleDialogFragment();
        // The RecyclerView's layout id doubles as a request code so selectSure can recognise this
        // particular confirmation.
        dialog.initContent(content, R.id.country_layout_rv);
        dialog.show(getChildManager(), "SureCancleDialogFragment");
    }

    public void selectSure(int type) {
        // Ignores answers carrying other request codes and the case where nothing has been tapped
        // yet.
        if (type == R.id.country_layout_rv && chosen != null) {
            getMyParentFragment().setCountry(chosen);
            mActivity.onBackPressed();
        }
    }

    @Override
    public void leftClick() {
        // Goes back only when flagLeftClick returns false.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public void onFastClick(View v) {
    }
}
