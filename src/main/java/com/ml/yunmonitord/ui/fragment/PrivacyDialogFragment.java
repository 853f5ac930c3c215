/*
 * Privacy consent dialog that must be hosted by StratActivity, since every callback casts
 * mActivity to that class. initCreat joins two notice strings into one indented text and marks two
 * phrases in it. Each phrase becomes a blue, underlined link that asks the activity to open one of
 * two web pages. Accepting stores a first-time flag and calls the activity's init. Cancelling or
 * pressing Back dismisses the dialog and reports the refusal through privacyCancle. Touches
 * outside the dialog do not close it, so one of these paths has to be taken.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.ui.activity.StratActivity;
import com.ml.yunmonitord.ui.activity.WebActivity;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

public class PrivacyDialogFragment extends BaseDialogFragment {

    public static final String TAG = "PrivacyDialogFragment";

    @BindView(R.id.privacy_dialog_title)
    TitleView privacyDialogTitle;
    @BindView(R.id.privacy_dialog_to)
    TextView privacyDialogTo;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.privacy_dialog_log)
    TextView privacyDialogLog;
    @BindView(R.id.privacy_dialog_cancle)
    TextView privacyDialogCancle;
    @BindView(R.id.privacy_dialog_sure)
    TextView privacyDialogSure;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_privacy_dialog_layout;
    }

    @Override
    public int[] getDialogWH() {
        // Both sides come from dedicated dimension resources, so the size is fixed rather than
        // measured from the content.
        int w=mActivity.getResources().getDimensionPixelSize(R.dimen.privacy_dialog_fragment_w);
        int h=mActivity.getResources().getDimensionPixelSize(R.dimen.privacy_dialog_fragment_h);
        return new int[]{w,h};
    }

    @Override
    public void initCreat() {
        // Without this, a tap outside would close the dialog without either privacyCancle or init
        // being called.
        getDialog().setCanceledOnTouchOutside(false);
        privacyDialogTitle.initTitleView(0,mActivity.getResources().getString(R.string.string_privary_note1),null);
        String string2 = mActivity.getResources().getString(R.string.string_privary_note2);
        String string3 = mActivity.getResources().getString(R.string.string_privary_note5);
        StringBuilder log = new StringBuilder();
        // Each paragraph starts with four tab characters, and the second one starts on a new line.
        log.append("\t\t\t\t");
        log.append(string2);
        log.append("\n\t\t\t\t");
        log.append(string3);
        String note = mActivity.getResources().getString(R.string.string_privary_note3);
        // The link phrase is searched in lower case, so it must appear in lower case inside the
        // notice text.
        String note2 = mActivity.getResources().getString(R.string.user_agreement).toLowerCase();

        // Both phrases must occur in the joined text, because each found index is used directly as
        // a span start. For example, a phrase found at 40 with length 6 is marked over characters
        // 40 to 46.
        int startIndexOfLink = log.indexOf(note);
        int startIndexOfLink2 = log.indexOf(note2);

        // The first phrase opens the host activity's first web page.
        ClickableSpan clickableSpan1 =new ClickableSpan(){
            @Override
            public void onClick(@NonNull View widget) {
                ((StratActivity)mActivity).creatShowWebFragment();
            }
        };
        // The second phrase opens the host activity's second web page.
        ClickableSpan clickableSpan2 =new ClickableSpan(){
            @Override
            public void onClick(@NonNull View widget) {
                ((StratActivity)mActivity).creatShowWebFragment2();
            }
        };
        SpannableString spannableString = new SpannableString(log.toString());
        spannableString.setSpan(clickableSpan1, startIndexOfLink, startIndexOfLink+note.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, startIndexOfLink2, startIndexOfLink2+note2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan color=new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(R.color.base_blue));
        ForegroundColorSpan color2=new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(R.color.base_blue));
        // Colour and underline cover exactly the same ranges as the click spans, so the marked
        // text is the clickable text.
        spannableString.setSpan(color,startIndexOfLink, startIndexOfLink+note.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(color2,startIndexOfLink2, startIndexOfLink2+note2.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 给TextView设置下划线：
        UnderlineSpan myUnderlineSpan1 = new UnderlineSpan();
        UnderlineSpan myUnderlineSpan2 = new UnderlineSpan();
        spannableString.setSpan(myUnderlineSpan1, startIndexOfLink, startIndexOfLink + note.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(myUnderlineSpan2, startIndexOfLink2, startIndexOfLink2 + note2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        privacyDialogLog.setText(spannableString);
        // ClickableSpan gets no taps unless the TextView uses a link movement method.
        privacyDialogLog.setMovementMethod(LinkMovementMethod. getInstance());

        privacyDialogCancle.setOnClickListener(this);
        privacyDialogSure.setOnClickListener(this);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is consumed here and handled like Cancel, so the host always learns of the refusal.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissAllowingStateLoss();
            ((StratActivity)mActivity).privacyCancle();
            return true;
        }
        // All other keys are left to the default handling.
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.privacy_dialog_cancle:
                dismissAllowingStateLoss();
                ((StratActivity)mActivity).privacyCancle();
                break;
            case R.id.privacy_dialog_sure:
                // The flag is stored as true in the preferences named by this exact string,
                // including its leading space, before the activity continues with init.
                PreferenceController.setFirstTime(PreferenceController.getSharedPreferences(" first_time0413"),true);
                ((StratActivity)mActivity).init();
                dismissAllowingStateLoss();
                break;
            // This opens the agreement page directly as a new WebActivity, instead of going
            // through the host activity.
            case R.id.privacy_dialog_to:
                creatShowWebFragment();
                break;
        }
    }

    /**
     * Builds an explicit intent whose extras carry type 0, the localized agreement title, and a
     * URL that Utils.userAgreementAndPrivacyCN_TW derives from the privacy agreement constant.
     */
    private void creatShowWebFragment() {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putInt("type",0);
        extras.putString("title",mActivity.getResources().getString(R.string.user_agreement));
        extras.putString("url",Utils.userAgreementAndPrivacyCN_TW(StringConstantResource.USER_PRIVACY_AGREEMENT_URL));
        intent.putExtras(extras);
        intent.setClass(mActivity, WebActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void onFastClick(View v) {

    }
}
