/*
 * Tool screen with a back button, a log collection toggle and a row that scans a QR code to
 * recover a device password. startQRCode checks camera permission and opens CaptureActivity with
 * request code 11005. The result reaches handleMessage as a Message carrying the Intent, whose
 * JSON payload is parsed into FindDevPwd. A model of 1 shows the password in a centered popup
 * built by initTextWindow and showTextWindow; any other model sends email, phone, self-test value
 * and password to the presenter's findDevicePsw.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.FindDevPwd;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.presenter.MyFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AndroidDes3Util;
import com.ml.yunmonitord.util.LogCatCollectUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ScreenUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.zxing.activity.CaptureActivity;

public class ToolFragment extends BasePresenterFragment<MyFragmentPersenter> implements View.OnClickListener {
    public static final String TAG =ToolFragment.class.getSimpleName();
    @BindView(R.id.tool_back)
    ImageView toolBack;
    @BindView(R.id.tool_save)
    TextView toolSave;
    @BindView(R.id.tool_find_dev_psw_ly)
    LinearLayout toolFindDevPswLy;
    @BindView(R.id.select)
    ImageView select;

    @BindView(R.id.line)
    View mLineView;

    PopupWindow mTextWindow;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tool_layout;
    }

    @Override
    public void initCreat() {
        toolBack.setOnClickListener(this);
        toolFindDevPswLy.setOnClickListener(this);
        // The checkbox icon mirrors the flag held by the LogCatCollectUtil singleton, so it shows
        // the current setting each time the view is built.
        if(getLogcatFlag()){
            select.setImageResource(R.mipmap.check_select_true);
        }else {
            select.setImageResource(R.mipmap.check_select_false);
        }
        select.setOnClickListener(this);

        // The password recovery row and its divider are hidden only when the running app's package
        // name equals this one value, and shown for any other package.
        if(MyApplication.getInstance().getPackageName().equals("com.enzhi.fslink"))
        {
            toolFindDevPswLy.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
        }
        else
        {
            toolFindDevPswLy.setVisibility(View.VISIBLE);
            mLineView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public MyFragmentPersenter creatPersenter() {
        return new MyFragmentPersenter();
    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.tool_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.tool_find_dev_psw_ly: {
                startQRCode();
            }
            break;
            case R.id.select:
                // Toggles the shared logcat flag. Turning it off also tells the host to hide the
                // log view, which needs the host to be a HomeAcitivty; turning it on shows a
                // notice dialog instead.
                if(getLogcatFlag()){
                    setLogcatFlag(false);
                    ((HomeAcitivty)mActivity).hideLogcat();
                    select.setImageResource(R.mipmap.check_select_false);
                }else {
                    setLogcatFlag(true);
                    select.setImageResource(R.mipmap.check_select_true);
                    creatDialog(view.getId(), MyApplication.getInstance().getString(R.string.logcat_start_when_reset));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 11005 is the request code startQRCode gives CaptureActivity; msg.obj holds the
            // result Intent, whose extras carry the scanned text under QRScanResult.
            case 11005: {
                Intent result = (Intent) msg.obj;
                String scanResultTemp = result.getExtras().getString("QRScanResult");
                FindDevPwd temp = null;
                try {
                    // An empty scan or a payload that Gson maps to null ends handling without a
                    // message; malformed JSON throws and reaches the catch, which shows the parse
                    // error toast.
                    if (TextUtils.isEmpty(scanResultTemp)) {
                        break;
                    }
                    temp = new Gson().fromJson(scanResultTemp, FindDevPwd.class);
                    if (null == temp) {
                        break;
                    }
                    String temp_password = "";
                    if (!TextUtils.isEmpty(temp.getTemp_password()))
                        temp_password = Utils.decodePwd(temp.getTemp_password());
                    // A missing model counts as 0, so only an explicit model of 1 shows the
                    // password locally; every other value goes to the presenter.
                    int model = null == temp.getModel() ? 0 : temp.getModel();
                    if (model == 1) {
                        if (null != mTextWindow)
                            mTextWindow.dismiss();
                        initTextWindow(MyApplication.getInstance(), "", temp_password);
                        if (!mTextWindow.isShowing()) {
                            showTextWindow(toolBack);
                        } else {
                            mTextWindow.dismiss();
                        }
                    } else {
                        String phone = "";
                        if (!TextUtils.isEmpty(temp.getPhone()))
                            phone = temp.getPhone();

                        String email = "";
                        if (!TextUtils.isEmpty(temp.getEmail()))
                            email = Utils.decodePwd(temp.getEmail());

                        // At least one contact is needed; with neither phone nor email nothing is
                        // sent and the user is prompted for one.
                        if ((TextUtils.isEmpty(phone) && TextUtils.isEmpty(email))) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.tool_please_input_email));
                            break;
                        }
                        // test_self defaults to "1"; a non-numeric value makes Integer.valueOf
                        // throw, and the catch reports it as a parse error.
                        String test_self = "1";
                        if (!TextUtils.isEmpty(temp.getTest_self()))
                            test_self = temp.getTest_self();
                        // The decoded temporary password goes through AndroidDes3Util.encode2
                        // before it is handed to the presenter.
                        String desPwd = AndroidDes3Util.encode2(temp_password);
                        int test_self1 = Integer.valueOf(test_self);
                        if (null != mPersenter) {
                            mPersenter.findDevicePsw(email, phone, test_self1, desPwd);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.parse_qr_error));
                }
            }
            break;
        }
        return false;
    }

    private void startQRCode() {
        boolean allPermission = true;
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            allPermission = false;
        }
        if (!allPermission) {
            // When PermissionUtils.lastRequestTime() is false, a toast points the user to system
            // settings instead of asking again. Otherwise CAMERA is requested with code 11003 and
            // the scanner is not opened in this call.
            boolean lastRequestTime = PermissionUtils.lastRequestTime();
            if (!lastRequestTime) {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.turn_on_permissions_phone_system_settings));
                return;
            }
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 11003);
        } else {
            // The code is sent both as an extra and as the result request code; it has to stay
            // 11005 to match the case in handleMessage.
            Intent intent = new Intent(mActivity, CaptureActivity.class);
            intent.putExtra("requestCode", 11005);
            mActivity.startActivityForResult(intent, 11005);
        }
    }

    /**
     * Builds a new PopupWindow into mTextWindow showing title and info, sized from the screen with
     * integer division: a 1920 by 1080 screen gives 1920*7/24 = 560 px high and 1080*3/4 = 810 px
     * wide. Tapping pup_showinfo_rl dismisses it. The window is not shown here; call
     * showTextWindow afterwards.
     */
    public void initTextWindow(Context contexts, String title, String info) {

        LayoutInflater inflater = (LayoutInflater) MyApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView =
                inflater.inflate(R.layout.pup_showinfo, null);
        int h = ScreenUtil.getSrceenHeightv2(contexts) * 7 / 24;
        int w = ScreenUtil.getSrceenWidth(contexts) * 3 / 4;

        mTextWindow = new PopupWindow(contentView, w, h);

        //通过PopuWindow的方法控制内部布局
        mTextWindow.setFocusable(true);
        mTextWindow.setOutsideTouchable(true);

        TextView tv1 = (TextView) contentView.findViewById(R.id.pup_showinfo_tv1);
        TextView tv2 = (TextView) contentView.findViewById(R.id.pup_showinfo_tv2);
        RelativeLayout rl = (RelativeLayout) contentView.findViewById(R.id.pup_showinfo_rl);

        tv1.setText(title);

        tv2.setText(info);

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTextWindow.dismiss();
            }
        });
    }


    /**
     * Centers mTextWindow over the anchor's window. A null anchor, or one not yet attached,
     * returns without showing, because showAtLocation needs an attached anchor. initTextWindow
     * must run first.
     */
    public void showTextWindow(View contentView) {
        if (null == contentView){
            return;
        }
        if (!contentView.isAttachedToWindow()){
            return;
        }
        mTextWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Shows a dialog with its cancel button hidden, passing the view id as closeType and attaching
     * it through the child fragment manager.
     */
    private void creatDialog(int closeType, String content) {
        SureCancleDialogFragment temp = new SureCancleDialogFragment();
        temp.initContent(content, closeType, true);
        temp.hideCanle();
        temp.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Both helpers delegate to the LogCatCollectUtil singleton, so the flag is shared beyond this
     * fragment.
     */
    private boolean getLogcatFlag(){
        return LogCatCollectUtil.getInstance().getLogcatFlag();
    }
    private void setLogcatFlag(Boolean tag){
        LogCatCollectUtil.getInstance().setLogcatFlag(tag);
    }
}
