/*
 * Shows a QR code holding the Wi-Fi SSID, password and region number taken from the parent
 * fragment, and plays a voice prompt in the UI language. initCreat builds the JSON payload,
 * encodes it as a bitmap and derives an upper-case token from the password; the next button passes
 * that token to the parent and opens the loading screen. The shared SoundPool plays the prompt
 * only while soundflag is true, and onDestroyView stops it and asks the parent to clear message
 * 0x100A8. QRTimeOut reports an expired code in a single-button dialog, and selectSure leads back.
 */
package com.ml.yunmonitord.ui.fragment;

import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.SoundPoolController;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.SHA256withRSAUtils;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.zxing.encoding.EncodingHandler;

import org.json.JSONObject;

public class AddDeviceLANQRFragment extends BaseFragment<AddDeviceChooseAddTypeFragment> {
    public static final String TAG = "AddDeviceLANQRFragment";

    @BindView(R.id.add_deicce_lan_qr_layout_title)
    TitleView adddeviceLanTitle;
    @BindView(R.id.add_deicce_lan_qr_layout_tv)
    TextView adddeviceLanTv;
    @BindView(R.id.add_deicce_lan_qr_layout_im)
    ImageView addDeviceMethodQr;
    @BindView(R.id.next)
    TextView next;

    /**
     * Set in initCreat, and still null if anything in the QR try block throws before it is
     * assigned.
     */
    private String token;
    private Bitmap qrCode;
    boolean soundflag=true;
    int voiceId=0;
    /**
     * Stream id from play, 0 until something plays. It is stopped in onDestroyView.
     */
    int streamId=0;
    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void initCreat() {
        adddeviceLanTitle.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.scan_qr_code), this);
        String ssid=getMyParentFragment().getSSID();
        String password=getMyParentFragment().getPassword();
        getMyParentFragment().getBssid();

        adddeviceLanTv.setText(mActivity.getResources().getString(R.string.when_you_hear_received_wifi_password_click_next));
        adddeviceLanTv.setOnClickListener(this);
        // QR content: {"s": ssid, "p": password, "r": short region id}
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("s",ssid);
            jsonObject.put("p",password);
            int regionNumber=0;
            try{
                // The region id arrives as a string; if it is missing or not numeric, the payload
                // keeps 0.
                regionNumber=Integer.parseInt(IoTSmart.getShortRegionId());
            }catch (Exception e){}
            jsonObject.put("r",regionNumber);
            // Encodes the JSON text into a QR bitmap with size argument 1000 and shows it.
            qrCode=EncodingHandler.createQRCode(jsonObject.toString(),1000);
            addDeviceMethodQr.setImageBitmap(qrCode);
            // The token is built from the product key, device id and password, upper-cased by
            // creatToken.
            token=creatToken("123456789abc",ssid,"ccbbaa",password);
        } catch (Exception e) {
            // Any failure skips the remaining steps in the block, but the sound and the next
            // button are still set up below.
            e.printStackTrace();
        }
        soundflag=true;
        initSound();
        next.setOnClickListener(this);
    }

    private void initSound() {
        // The load is asynchronous; playback happens in the listener once decoding finishes.
        voiceId= SoundPoolController.getInstance().getSoundPool().load(MyApplication.getMyApplication(),
                LanguageUtil.getLanguageToCN_EN2()=="CN"?R.raw.audio1:R.raw.audio1_en,1);
        // Set on the shared pool, so it replaces any listener installed earlier on it.
        SoundPoolController.getInstance().getSoundPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                // Status 0 means the sound loaded. It plays at full volume, priority 1, no loop
                // and normal rate.
                if(i1==0&&soundflag){
                    streamId = soundPool.play(voiceId, 1, 1, 1, 0, 1);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_lan_qr_layout;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onDestroyView() {
        // The flag is cleared first so that a late load callback cannot start playback after the
        // stop.
        soundflag=false;
        SoundPoolController.getInstance().getSoundPool().stop(streamId);
        // Asks the parent to clear message 0x100A8 as this screen goes away.
        getMyParentFragment().cleanMessage(0x100A8);
        super.onDestroyView();
    }

    @Override
    public void leftClick() {
        mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public void onSingleClick(View view) {
        if(view.getId()==R.id.next){
            // The token is handed over before the parent switches to the loading screen.
            getMyParentFragment().getPKDNtoTaken(token);
            getMyParentFragment().creatAddDeviceLoadFragment();
        }
    }

    private void showDialogBigFragment(String title,String content,int sureCloseFlags){
        SureCancleBigDialogFragment sureCancleBigDialogFragment=new SureCancleBigDialogFragment();
        SpanUtil.getSpannableStringSize(content,0,content.length(), R.dimen.font_size_18);
        sureCancleBigDialogFragment.initContent(title,content,sureCloseFlags,true);
        sureCancleBigDialogFragment.showNow(getChildManager(),"SureCancleDialogFragment");
    }


    /**
     * Gets the value from SHA256withRSAUtils.token using productKey, deviceId and password, then
     * upper-cases it.
     */
    private String creatToken(String productKey, String deviceName, String deviceId,String password){
        String token = SHA256withRSAUtils.token(productKey,deviceId,password);
        return token.toUpperCase();
    }

    /**
     * Shows the expired-code message with sureCloseFlags 0.
     */
    public void QRTimeOut() {
        showDialogFragment(mActivity.getResources().getString(R.string.device_scan_code_timeout_qr_code_has_expired),0);
    }

    public void showDialogFragment(String content, int sureCloseFlags){
        SureCancleDialogFragment sureCancleDialogFragment=new SureCancleDialogFragment();
        // Only the confirm button is shown.
        sureCancleDialogFragment.hideCanle();
        sureCancleDialogFragment.initContent(content,sureCloseFlags,true);
        sureCancleDialogFragment.showNow(getChildManager(),"SureCancleDialogFragment");
    }

    /**
     * Any pos leads back the same way as the title arrow.
     */
    public void selectSure(int pos) {
        leftClick();
    }
}
