/*
 * The screen's view fields are bound by id, and initCreat fills the title and version and sets
 * this fragment as the click listener of the three rows. onSingleClick hands the version check to
 * the hosting HomeAcitivty and opens the two documents in WebActivity through showWeb.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.activity.WebActivity;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

/**
 * About: the app's name and installed version, a version check that shows the update dialog or
 * "up to date", and the user agreement and privacy policy pages.
 */
public class AboutFragment extends BaseFragment {
    public static final String TAG = "AboutFragment";

    @BindView(R.id.about_layout_title)
    TitleView aboutLayoutTitle;
    @BindView(R.id.about_layout_version)
    TextView aboutLayoutVersion;
    @BindView(R.id.about_layout_check_version)
    TextView aboutLayoutCheckVersion;
    @BindView(R.id.about_layout_user_agreement)
    TextView aboutLayoutUserAgreement;
    @BindView(R.id.about_layout_privacy_policy)
    TextView aboutLayoutPrivacyPolicy;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about_layout;
    }

    @Override
    public void initCreat() {
        aboutLayoutTitle.setLayoutBg(R.color.white);
        aboutLayoutTitle.setTitleColor(R.color.font_base_color);
        // The title text is entry 7 of the my_set_array string array.
        aboutLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getStringArray(R.array.my_set_array)[7], this);
        try {
            // versionName from the package manager, prefixed with V; if the lookup throws, the
            // field keeps its layout text.
            aboutLayoutVersion.setText("V" + mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName);
        } catch (Exception e) {
        }
        aboutLayoutCheckVersion.setOnClickListener(this);
        aboutLayoutUserAgreement.setOnClickListener(this);
        aboutLayoutPrivacyPolicy.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            // Requires the host activity to be HomeAcitivty; the package name and AILYUN_CN
            // constant are passed as they stand.
            case R.id.about_layout_check_version:
                ((HomeAcitivty) mActivity).checkUpdataVersion(StringConstantResource.PACKAGE_NAME, StringConstantResource.AILYUN_CN);
                break;
            case R.id.about_layout_user_agreement:
                showWeb(mActivity.getResources().getString(R.string.user_agreement), StringConstantResource.USER_PRIVACY_AGREEMENT_URL);
                break;
            case R.id.about_layout_privacy_policy:
                showWeb(mActivity.getResources().getString(R.string.privacy_policy), StringConstantResource.USER_PRIVACY_POLICY_URL);
                break;
        }
    }

    private void showWeb(String title, String url) {
        // Opens WebActivity with a bundle of type 0, the title and the url; the url first goes
        // through Utils.userAgreementAndPrivacyCN_TW.
        Intent intent = new Intent(mActivity, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putString("title", title);
        bundle.putString("url", Utils.userAgreementAndPrivacyCN_TW(url));
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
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
        // No message is handled here; false is returned for every one.
        return false;
    }

    @Override
    public void onFastClick(View v) {
    }
}
