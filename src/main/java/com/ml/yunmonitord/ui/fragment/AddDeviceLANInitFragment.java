/*
 * Shows the first step of LAN device setup: a title bar, an instruction line with its step number
 * and inserted phrase tinted orange, a next-step link and an underlined help link. It also plays a
 * voice prompt in the UI language. initCreat fills the views and starts loading the prompt on the
 * shared SoundPool, and the load-complete callback plays it only while soundflag is true.
 * onDestroyView clears that flag and stops the stream. Clicks reach onSingleClick, which either
 * hands control to the parent fragment's Wi-Fi setup screen or opens an explanatory dialog.
 */
package com.ml.yunmonitord.ui.fragment;

import android.media.SoundPool;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.SoundPoolController;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceLANInitFragment extends BaseFragment<AddDeviceChooseAddTypeFragment> {

    public static final String TAG = "AddDeviceLANInitFragment";

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    /**
     * Set to false in onDestroyView so that a sound which finishes loading after the view is gone
     * is not played.
     */
    boolean soundflag=true;
    int voiceId=0;
    /**
     * Stream id returned by play. It stays 0 when nothing has played, and onDestroyView stops
     * whatever id it holds.
     */
    int streamId=0;

    @Override
    public void initCreat() {//初始化数据
        ((HomeAcitivty)mActivity).changeStatusColor(R.color.base_blue);
        title.initTitleView(R.mipmap.arrow_left_white,mActivity.getResources().getString(R.string.initialize_device),this);

        String place_holder_1=  mActivity.getResources().getString(R.string.add_device_wifi_init);
        String replace_1=  mActivity.getResources().getString(R.string.open_mobile_client_WIFI_configuration);

        // count is the template length after %d becomes "1" but before %s is replaced. With "Step
        // %d: %s" the text is "Step 1: %s", so count is 10 and count-2 = 8 is where %s sits; this
        // marks the inserted phrase only when %s ends the template.
        int count=place_holder_1.replace("%d","1").length();
        SpannableString spannableString1=new SpannableString(place_holder_1.replace("%d","1").replace("%s",replace_1));
        // Tints the first "1" in the text as the step number, so the template must contain no
        // earlier "1".
        int start=spannableString1.toString().indexOf("1");
        spannableString1=SpanUtil.getSpannableStringColor(spannableString1.toString(), start,start+1, R.color.food_orange);
        // Colors from count-2 to the end, which covers the whole inserted phrase as long as %s
        // comes last. In the example "Step 1: Open..." that is index 8 onward.
        spannableString1=SpanUtil.getSpannableStringColor(spannableString1, count-2,spannableString1.length(), R.color.food_orange);
        tv1.setText(spannableString1);
        tv3.setText(SpanUtil.addLine(mActivity.getResources().getString(R.string.did_not_hear_voice_prompt)));

        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        soundflag=true;
        initSound();
    }

    private void initSound() {
        // load returns the sound id at once but decodes asynchronously, so playback waits for the
        // listener below.
        voiceId= SoundPoolController.getInstance().getSoundPool().load(MyApplication.getMyApplication(),
                LanguageUtil.getLanguageToCN_EN2()=="CN"?R.raw.add_wifi_device_init:R.raw.add_wifi_device_init_en,1);
        // The listener is set on the SoundPool shared through SoundPoolController, so it replaces
        // any listener installed earlier on that pool.
        SoundPoolController.getInstance().getSoundPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                // Status 0 means the load succeeded. It plays at full left and right volume,
                // priority 1, no loop and normal rate.
                if(i1==0&&soundflag){
                    streamId = soundPool.play(voiceId, 1, 1, 1, 0, 1);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        // The flag is cleared before stopping so that a late load callback cannot start a new
        // stream.
        soundflag=false;
        SoundPoolController.getInstance().getSoundPool().stop(streamId);
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_init_layout;
    }

    @Override
    public void onFastClick(View view) {

    }



    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Opens the large confirm dialog with the given title and body, passes dpwh (the two pixel
     * sizes built in onSingleClick) to setInts, and sets line spacing to 1.2.
     */
    private void showDialogBigFragment(String title,String content,int sureCloseFlags,int[] dpwh){
        SureCancleBigDialogFragment sureCancleBigDialogFragment=new SureCancleBigDialogFragment();
        SpanUtil.getSpannableStringSize(content,0,content.length(), R.dimen.font_size_14);

        sureCancleBigDialogFragment.initContent(title,content,sureCloseFlags,true);
        sureCancleBigDialogFragment.setInts(dpwh);
        sureCancleBigDialogFragment.setLineSpacing(1.2);
        // showNow adds the dialog on the child fragment manager synchronously.
        sureCancleBigDialogFragment.showNow(getChildManager(),"SureCancleDialogFragment");
    }



    public void selectSure(int pos) {

    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()){
            case R.id.tv2:
                // The next-step link makes the parent fragment open its Wi-Fi setup screen.
                getMyParentFragment().creatAddDeviceSetWifiFragment();
            break;
            case R.id.tv3:
                // The help link opens a dialog sized from the encode_set_dialog_fragment_w and
                // dp_200 dimensions, with sureCloseFlags 0.
                showDialogBigFragment(mActivity.getResources().getString(R.string.did_not_hear_voice_prompt),
                        mActivity.getResources().getString(R.string.did_not_hear_voice_prompt_explan),0,
                        new int[] {MyApplication.getInstance().getResources()
                                .getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w),MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_200)});
            break;
        }
    }

    @Override
    public void leftClick() {
        // The back arrow acts like the system back key before the base class handles the click.
        mActivity.onBackPressed();
        super.leftClick();
    }
}
