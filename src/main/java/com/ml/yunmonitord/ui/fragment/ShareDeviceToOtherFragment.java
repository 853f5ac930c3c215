/*
 * Lets the user choose who receives a device share, either by typing an account name or by
 * scanning a share QR code, and passes the request to the parent fragment. Typed names go to the
 * parent's getIdentityFromServer, and message 65816 carries an account query result. Message 65815
 * carries a scanner result inside an Intent. Both paths store the recipient's identity id in id
 * and ask the parent to create a share rule from type and list, and message 65817 then shares the
 * devices using the stored id.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.HttpResultQueryAccount;
import com.ml.yunmonitord.model.ShareChBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.zxing.activity.CaptureActivity2;

import java.util.List;

public class ShareDeviceToOtherFragment extends BaseFragment<ShareDeviceFragment> {
    public static final String TAG = ShareDeviceToOtherFragment.class.getSimpleName();
    @BindView(R.id.share_to_other_back)
    ImageView mBackView;
    @BindView(R.id.share_to_other_et)
    EditText mEditText;
    @BindView(R.id.share_to_other_qr)
    ImageView mQRImageView;
    @BindView(R.id.share_to_other_sure)
    TextView mSureTextView;
    /**
     * Share type passed unchanged to creatShareRule2; the creator sets it through setType.
     */
    private int type;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ShareChBean> getList() {
        return list;
    }

    public void setList(List<ShareChBean> list) {
        this.list = list;
    }

    /**
     * Channels to share, passed unchanged to the parent for both rule creation and the final
     * share; it is null if setList was never called.
     */
    public List<ShareChBean> list;
    /**
     * Recipient identity id found by the QR path or the account-lookup path; while it is empty,
     * message 65817 does nothing.
     */
    String id="";

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.share_to_other_back:
                if(flagLeftClick()){
                    return;
                }
                mActivity.onBackPressed();
                break;
            case R.id.share_to_other_qr:
                startQRCode();
                break;
            case R.id.share_to_other_sure:
                // Trimmed, so input made only of spaces counts as empty and shows the prompt toast
                // instead of querying the server.
                String inputid=mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(inputid)) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.share_choose9));
                    return;
                }
                getMyParentFragment().getIdentityFromServer(inputid);
                break;
        }
    }

    @Override
    public void leftClick() {
        // Backs out only when flagLeftClick() returns false, the same check the back icon uses in
        // onSingleClick; the base leftClick runs either way.
        if(!flagLeftClick()){
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters under the same TAG used in initCreat, so the bus stops delivering to this
        // fragment once its view is gone.
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG,this,null);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        initView();
    }
    private void initView(){
        mBackView.setOnClickListener(this);
        mQRImageView.setOnClickListener(this);
        mSureTextView.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_device_to_other;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    };

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65815:
                //处理扫码得到的分享二维码
                String senStr = ((Intent) msg.obj).getExtras().getString("QRScanResult");
                Log.e("wy","===SHARER_QR===="+senStr);
                try {
                    if (!senStr.startsWith("v=")) {
                        ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.share_choose37));
                        return false;
                    }
                    String vendorStr = "";
                    String userIdStr = "";
                    String identityStr = "";
                    // Fields are taken by position, not by key: for v=A&u=7&i=9 the parts give
                    // vendor A, user 7 and identity 9. replace strips every occurrence of the
                    // prefix within its part, and any missing part stays empty.
                    String[] res = senStr.split("&");
                    Log.e("wy","===res[]===="+new Gson().toJson(res));
                    if (res.length >= 1) {
                        vendorStr = res[0];
                        vendorStr = vendorStr.replace("v=", "");
                    }
                    if (res.length >= 2) {
                        userIdStr = res[1];
                        userIdStr = userIdStr.replace("u=", "");
                    }
                    if (res.length >= 3) {
                        identityStr = res[2];
                        identityStr = identityStr.replace("i=", "");
                    }
                    // Only codes from the same vendor are accepted; the user id part is never
                    // checked, while an empty identity is rejected next.
                    if (!vendorStr.equals(StringConstantResource.APP_VENDOR)) {
                        ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.share_choose8));
                        return false;
                    }
                    if (TextUtils.isEmpty(identityStr)) {
                        ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.share_choose10));
                        return false;
                    }
                    // Stored for the share step that message 65817 performs.
                    id=identityStr;
                    getMyParentFragment().creatShareRule2(getType(),userIdStr,getList());
                    return false;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.share_choose37));
                }
                break;
            case 65816:
                //通过用户名获取身份ID
                HttpResultQueryAccount result20006 = (HttpResultQueryAccount)msg.obj;
                // A null result or a null body is ignored without any message to the user.
                if (result20006!=null&&result20006.getBody()!=null){
                    String userId = result20006.getBody().getUserId();
                    // Sharing with oneself is refused by comparing against the logged-in user's
                    // id, before any identity is stored.
                    if(userId.equals(UserInfoController.getInstance().getUserInfoBean().getUserId())){
                        ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.share_choose11));
                        break;
                    }

                    id=result20006.getBody().getIdentityId();
                    // An identity id is required; an account without one gets the same toast as a
                    // QR code missing its i= part.
                    if (!TextUtils.isEmpty(id)){
                        getMyParentFragment().creatShareRule2(getType(),userId,getList());

                    }else {
                        ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.share_choose10));
                    }
                }
                break;
            case 65830:
                // Carries a name to look up and follows the same path as the confirm button,
                // including the empty-name toast.
                String name = (String) msg.obj;
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.share_choose9));
                } else {
                    getMyParentFragment().getIdentityFromServer(name);
                }
                break;
            case 65817:
                // Shares with whichever identity was stored last, from either path.
                if(!TextUtils.isEmpty(id)){
                    getMyParentFragment().shareDevicesAndScenes(id,getList());
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startQRCode() {
        // Without camera permission, asks for it with request code 11003 only when
        // PermissionUtils.lastRequestTime() returns true; otherwise tells the user to enable it in
        // the system settings.
        if (ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (PermissionUtils.lastRequestTime()) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA},
                        11003);
            } else {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.turn_on_permissions_phone_system_settings));
            }
        } else {
            Intent intent = new Intent(mActivity, CaptureActivity2.class);
            // The request code 11006 is sent both as an extra and as the result request code, so
            // the scanner screen and the activity see the same value.
            intent.putExtra("requestCode",11006);
            mActivity.startActivityForResult(intent, 11006);
        }
    }
}
