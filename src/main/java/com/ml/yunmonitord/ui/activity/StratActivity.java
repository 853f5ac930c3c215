/*
 * Splash screen that waits for privacy consent, tries an automatic login and then sends the user
 * to HomeAcitivty with a fragment tag chosen by the login result. initCreat checks a first-time
 * flag: if the flag is set, it goes straight to the presenter queries and login(); if not, it
 * shows a consent dialog (or PrivacyDialogFragment when UPDATA_FOR_GOOGLE is set), and agreeing
 * stores the flag and runs init(). Login results come back through handleMessage. Every route to
 * HomeAcitivty goes through postDelayedToActivity, which asks for permissions first.
 * countdownHandler carries both the skip countdown and the delayed navigation, so a single
 * removeCallbacksAndMessages(null) cancels both.
 */
package com.ml.yunmonitord.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.StartActivityPersenter;
import com.ml.yunmonitord.ui.baseui.BasePresenterActivity;
import com.ml.yunmonitord.ui.fragment.PrivacyDialogFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleDialogFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.Utils;

import java.util.List;

public class StratActivity extends BasePresenterActivity<StartActivityPersenter> implements PermissionUtils.PermissionGrant{
    final public static String TAG = "StratActivity";
    ImageView startLayoutIm;
    TextView jumpOver;

    /**
     * Route selectors for postDelayedToActivity; any value other than ACTIVITY_TAG_LOGIN leads to
     * toMainActivity.
     */
    final int ACTIVITY_TAG_LOGIN = 1;
    final int ACTIVITY_TAG_MAIN = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor only takes effect when the window draws system bar backgrounds and the
        // status bar is not translucent, so both flags are set first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.base_blue));
    }

    @Override
    public void onDestroy() {
        // Removes the pending countdown ticks and delayed navigation runnables so none of them
        // starts HomeAcitivty after this activity is gone.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the privacy fragment is showing, Back works like refusing, which ends the process
        // instead of just closing the dialog.
        if(!FragmentCheckUtil.dialogFragmentIsShow(privacyDialogFragment)) {
            super.onBackPressed();
        }else{
            privacyCancle();
        }
    }

    @Override
    public void onSingleClick(View vId) {
        int id = vId.getId();
        switch(id){
            case R.id.jump_over:{
                // Called before leaving, both from a real tap and from the countdown reaching
                // zero.
                if(mPersenter != null) {
                    mPersenter.onDestory();
                }

                toLoginActivity();
                break;
            }
        }
    }

    @Override
    public void onFastClick(View vId) {

    }

    @Override
    public void registerLiveData() {
        // Registers under TAG; the navigation methods also unregister, so this screen stops
        // receiving bus events once it hands over.
        LiveDataBusController.getInstance().addRegister(TAG,this,null);
    }

    @Override
    public void unregisterLiveData() {
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_layout;
    }

    @Override
    public void initCreat() {
        // Fetched on every start, whether or not consent was given; onFail is empty, so on failure
        // the presenter simply receives no list.
        IoTSmart.getCountryList(new IoTSmart.ICountryListGetCallBack() {
            @Override
            public void onSucess(List<IoTSmart.Country> list) {
                if(mPersenter != null){
                    mPersenter.setCountryList(list);
                }

            }

            @Override
            public void onFail(String s, int i, String s1) {

            }
        });
        startLayoutIm = (ImageView) findViewById(R.id.start_layout_im);
        jumpOver = (TextView) findViewById(R.id.jump_over);
        // The skip button stays hidden until login() finds stored credentials and starts the
        // countdown.
        jumpOver.setVisibility(View.GONE);
        if(jumpOver != null){
            jumpOver.setOnClickListener(this);
        }
        // The preference name is used exactly as written, leading space included, and must match
        // the name used on the agree path below.
        if(PreferenceController.getFirstTime(PreferenceController.getSharedPreferences(" first_time0413"))){
            if(startLayoutIm != null){
                if("zh".equals(LanguageUtil.getLanguage())){
                    startLayoutIm.setBackgroundResource(R.mipmap.launch_cn);
                }else{
                    startLayoutIm.setBackgroundResource(R.mipmap.launch_en);
                }

            }

            mPersenter.queryMaintenanceServerInfo();
            mPersenter.queryDeviceBatchBean();
            SharedPreferencesUtils.setSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "opensmartrule", false);
            SharedPreferencesUtils.setSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "opensmartresult", false);
            login();
        }else{

            // Two consent UIs: the built-in dialog with links to both documents, or
            // PrivacyDialogFragment; only the dialog path stores the flag and calls init() within
            // this class.
            if(!StringConstantResource.UPDATA_FOR_GOOGLE) {
                ShowLoadWindowUtil.showDialogInfoProtectionGuidelines(StratActivity.this,
                        false,
                        getResources().getString(R.string.string_privary_note1),
                        getResources().getString(R.string.string_privary_note2),
                        getResources().getString(R.string.string_privary_note3),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                creatShowWebFragment();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                creatShowWebFragment2();
                            }
                        },
                        getResources().getString(R.string.refuse),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                privacyCancle();
                            }
                        },
                        getResources().getString(R.string.agree),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ShowLoadWindowUtil.dismiss();
                                PreferenceController.setFirstTime(PreferenceController.getSharedPreferences(" first_time0413"), true);
                                init();
                            }
                        });
            }else{
                creatPrivacyFragment();
            }

        }
    }
    private PrivacyDialogFragment privacyDialogFragment;
    private void creatPrivacyFragment() {
        // Kept in a field so onBackPressed can tell whether it is showing; showNow adds it at once
        // instead of queuing the transaction.
        privacyDialogFragment = new PrivacyDialogFragment();
        privacyDialogFragment.showNow(getSupportFragmentManager(), "PrivacyDialogFragment");
    }

    @Override
    public StartActivityPersenter creatPersenter() {
        return new StartActivityPersenter();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what){
            // Message 1009 always leads to the login route after 1 s.
            case 1009: {
                postDelayedToActivity(1000,ACTIVITY_TAG_LOGIN);
                break;
            }
            // Login result: the countdown is cancelled and the skip button detached so the timer
            // cannot also start navigation. arg1 == 1 clears the stored automatic_login key and
            // then either shows the red maintenance notice (arg2 == 1024, with no navigation) or
            // goes to login; any other arg1 goes to the main route.
            case 65548:{
                countdownHandler.removeCallbacksAndMessages(null);
                if(jumpOver != null){
                    jumpOver.setOnClickListener(null);
                }
                if(msg.arg1 == 1){
                    SharedPreferencesUtils.removeSharedPreferencesKey(StringConstantResource.SHAREDPREFERENCES_NAME,"automatic_login");
                    if(msg.arg2 == 1024){
                        creatDialog(0, SpanUtil.getSpannableStringSizeColor(getResources().getString(R.string.server_maintenance_world),
                                0,getResources().getString(R.string.server_maintenance_world).length(),
                                R.dimen.font_size_18,R.color.red
                                ));
                    }else {
                        postDelayedToActivity(1000,ACTIVITY_TAG_LOGIN);
                    }
                }else{
                    postDelayedToActivity(1000,ACTIVITY_TAG_MAIN);
                }


                break;
            }
        }
        // Returns false for every message, including the ones handled here.
        return false;
    }

    private void creatDialog(int type, SpannableString spannableString) {
        // The notice uses type 0; only the text passed in changes between calls.
        SureCancleDialogFragment<String> sureCancleDialogFragment = new SureCancleDialogFragment<String>();
        sureCancleDialogFragment.initContent(spannableString, type, true);
        sureCancleDialogFragment.show(getSupportFragmentManager(), "SureCancleDialogFragment");
    }

    private void toLoginActivity(){
        // Both exits cancel the handler and the click listener first, so an extra tick or a late
        // skip tap cannot launch a second HomeAcitivty.
        countdownHandler.removeCallbacksAndMessages(null);
        if(jumpOver != null){
            jumpOver.setOnClickListener(null);
        }
        Intent intent = new Intent();
        intent.setClass(this, HomeAcitivty.class);
        // 12289 selects HomeAcitivty's login fragment; toMainActivity sends 12293 under the same
        // key.
        intent.putExtra("home.activiyt.show.fragment.tag", 12289);
        startActivity(intent);
        finish();
        unregisterLiveData();
    }

    private void toMainActivity(){
        countdownHandler.removeCallbacksAndMessages(null);
        if(jumpOver != null){
            jumpOver.setOnClickListener(null);
        }
        Intent intent = new Intent();
        intent.setClass(this, HomeAcitivty.class);
        intent.putExtra("home.activiyt.show.fragment.tag", 12293);
        startActivity(intent);
        finish();
        unregisterLiveData();
    }
    @Override
    public void onPermissionGranted(int requesrCode) {}

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Reached when postDelayedToActivity had to ask for permissions; the route is then chosen
        // by whether a user is already held in UserInfoController, not by activityTag.
        if(requestCode == 100){
            if(UserInfoController.getInstance().getUserInfoBean() == null) {
                toLoginActivity();
            } else {
                toMainActivity();
            }
        }
    }
    public void select() {
        this.finish();
    }
    public void init() {
        // Application-wide init runs here, on the agree path; the branch where the flag is already
        // set skips it within this class.
        MyApplication.getMyApplication().init();
        mPersenter.queryMaintenanceServerInfo();
        mPersenter.queryDeviceBatchBean();
        SharedPreferencesUtils.setSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "opensmartrule", false);
        SharedPreferencesUtils.setSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "opensmartresult", false);
        login();
    }

    private void login(){
        SharedPreferences mSharedPreferences = PreferenceController.getSharedPreferences(StringConstantResource.SHAREDPREFERENCES_NAME);
        // Credentials are read from the "user_login" preferences; a missing tid or uid means there
        // is no silent login.
        mSharedPreferences = PreferenceController.getSharedPreferences("user_login");

        if (mSharedPreferences != null) {
            String mTid = PreferenceController.getTid(mSharedPreferences);
            String mUid = PreferenceController.getUid(mSharedPreferences);
            if (!TextUtils.isEmpty(mTid) && !TextUtils.isEmpty(mUid)) {
                // Starts silent login and a 10-step countdown together; whichever finishes first
                // (the handleMessage result or the countdown reaching 0) cancels the other.
                mPersenter.withoutCodeLogin(mTid, mUid);
                jumpOver.setVisibility(View.VISIBLE);
                countdownHandler.sendEmptyMessage(10);
            }else{
                        // Without stored credentials the login screen opens after the 2000 ms
                        // default delay.
                        postDelayedToActivity(ACTIVITY_TAG_LOGIN);
            }
        } else{
                    postDelayedToActivity(ACTIVITY_TAG_LOGIN);
        }
    }

    /**
     * Countdown: the message's what is the seconds left. Starting at 10, the button shows the
     * jump_over text plus 10, then 9 one second later, down to 1; when 0 arrives the handler acts
     * like a tap on skip, so the timer ends at the login route after about 10 s.
     */
    Handler countdownHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what > 0){
                if(jumpOver != null){
                    jumpOver.setText(getResources().getString(R.string.jump_over)+msg.what);
                }
                // The pre-decrement posts the next, smaller count; the message it is applied to is
                // not reused after this call.
                countdownHandler.sendEmptyMessageDelayed(--msg.what,1000);
            }else{
                onSingleClick(jumpOver);
            }
        }
    };

    void postDelayedToActivity(int activityTag){
        // Overload with a 2000 ms default delay.
        postDelayedToActivity(2000,activityTag);
    }

    void  postDelayedToActivity(int time,int activityTag){
        countdownHandler.postDelayed(new Runnable() {
            public void run() {
                // When permissions are already granted (true) it navigates at once. Otherwise it
                // saves the request time as a long under "Authority" in the "last_request_time"
                // preferences, and the route is then chosen in onRequestPermissionsResult.
                if (PermissionUtils.requestMultiPermissions(StratActivity.this,
                        StratActivity.this
                )) {
                    if(activityTag == ACTIVITY_TAG_LOGIN){
                        toLoginActivity();
                    }else{
                        toMainActivity();
                    }
                } else {
                    SharedPreferencesUtils.setSharedPreferencesDataLong("last_request_time", "Authority", System.currentTimeMillis());
                }
            }
        }, time);
    }


    public void privacyCancle() {
        // Ends the whole process, not just this activity; used both by the refuse button and by
        // Back while the privacy fragment is shown.
        System.exit(0);
    }

    public void creatShowWebFragment() {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        // WebActivity.initCreat reads these same "type", "title" and "url" keys to set up its
        // ShowWebFragment.
        bundle.putInt("type", 2);
        bundle.putString("title", getResources().getString(R.string.privacy_policy));
        // The URL constant goes through Utils.userAgreementAndPrivacyCN_TW before being sent.
        bundle.putString("url", Utils.userAgreementAndPrivacyCN_TW(StringConstantResource.USER_PRIVACY_POLICY_URL));
        intent.putExtras(bundle);

        intent.setClass(this, WebActivity.class);
        startActivity(intent);

    }
    public void creatShowWebFragment2() {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("title", getResources().getString(R.string.user_agreement));
        // Same as creatShowWebFragment except for the title and the agreement URL constant.
        bundle.putString("url", Utils.userAgreementAndPrivacyCN_TW(StringConstantResource.USER_PRIVACY_AGREEMENT_URL));
        intent.putExtras(bundle);

        intent.setClass(this, WebActivity.class);
        startActivity(intent);

    }





}
