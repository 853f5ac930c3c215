/*
 * Shows one web page inside a ShowWebFragment, taking title, URL and type from the launching
 * intent (for example the privacy and agreement links from StratActivity). initCreat creates the
 * fragment and puts it into web_layout_fl through replaceFragment. changeStatusColor colours the
 * status bar and uses isLightColor to choose dark or light status bar icons.
 */
package com.ml.yunmonitord.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.WindowManager;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseActivity;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.fragment.ShowWebFragment;

public class WebActivity extends BaseActivity {

  private FragmentManager mFragmentManager;


  @Override
  public boolean handleMessage(Message msg) {
    return false;
  }

  @Override
  public void onSingleClick(View vId) {

  }

  @Override
  public void onFastClick(View vId) {

  }

  @Override
  public void registerLiveData() {

  }

  @Override
  public void unregisterLiveData() {

  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_web_layout;
  }

  @Override
  public void initCreat() {

    Bundle bundle = getIntent().getExtras();
    mFragmentManager = getSupportFragmentManager();
    ShowWebFragment newFg = new ShowWebFragment();
    // Without extras the fragment is still shown, but initPragme is not called; when "type" is
    // absent getInt returns 0.
    if (bundle != null) {
      int type = bundle.getInt("type");
      newFg.initPragme(bundle.getString("title"), bundle.getString("url"), type);
    }

    replaceFragment(newFg, R.id.web_layout_fl, "ShowWebFragment");
  }
  public void changeStatusColor(int resId){

    // When the application_id string resource equals one specific id, resId is ignored and
    // base_blue is always used; both branches otherwise run the same steps.
    if(!MyApplication.getInstance().getString(R.string.application_id).equals("com.enz.startupsprov2")) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      getWindow().setStatusBarColor(getResources().getColor(resId));
      if(isLightColor(getResources().getColor(resId))){
        // A light bar gets dark icons through SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; setting 0 in the
        // other branch also clears any other UI visibility flags.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      }else{
        getWindow().getDecorView().setSystemUiVisibility(0);
      }
    }else{
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      getWindow().setStatusBarColor(getResources().getColor(R.color.base_blue));
      if(isLightColor(getResources().getColor(R.color.base_blue))){
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      }else{
        getWindow().getDecorView().setSystemUiVisibility(0);
      }
    }
  }

  /**
   * 橫向切換
   */
  public boolean replaceFragment(BaseFragment fg, int ViewGroup , String fgTag ){
    // mFragmentManager must already be set, which initCreat does before calling this.
    // commitNowAllowingStateLoss runs the transaction synchronously and does not throw when state
    // is already saved; a null fragment returns false and changes nothing.
    if (fg != null){
      FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
      fragmentTransaction.setCustomAnimations(R.anim.slide_right_in,R.anim.slide_right_out);
      fragmentTransaction.replace(ViewGroup, fg, fgTag).commitNowAllowingStateLoss();
      return true;
    }else {
      return false;
    }
  }

  /**
   * Check whether the color is light.
   *
   * @param color The color.
   * @return {@code true}: light color<br>{@code false}: dark color
   */
  private boolean isLightColor(@ColorInt final int color) {
    // The threshold is relative luminance 0.5: white (1.0) counts as light, black (0.0) as dark.
    return ColorUtils.calculateLuminance(color) >= 0.5;
  }
}
