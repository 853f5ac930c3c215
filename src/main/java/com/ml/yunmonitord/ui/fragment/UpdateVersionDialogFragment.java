/*
 * Upgrade prompt driven by a VersionBean, which has to be set with setUpdataVersionBean before the
 * dialog is shown. The bean's force flag, together with a comparison of the installed versionCode
 * against its upgrade version, decides whether cancel and the back key can close the dialog.
 * Confirming first secures storage read and write permission. It then calls goToGooglePlayBrowser,
 * lets VersionUpdataUtils choose a route, or downloads the package through AliyunDownApkFile.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.VersionBean;
import com.ml.yunmonitord.other.AliyunDownApkFile;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.VersionUpdataUtils;

public class UpdateVersionDialogFragment extends BaseDialogFragment implements PermissionUtils.PermissionGrant {
    public static final String TAG=UpdateVersionDialogFragment.class.getSimpleName();
    @BindView(R.id.updata_version_title)
    TextView updataVersionTitle;
    @BindView(R.id.updata_version_log)
    TextView updataVersionLog;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.updata_version_cancle)
    TextView updataVersionCancle;
    @BindView(R.id.updata_version_sure)
    TextView updataVersionSure;

    VersionBean bean;

    private String[] permissionRead_Write =
            {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

    public void setUpdataVersionBean(VersionBean bean) {
        this.bean = bean;
    }

    @Override
    public int[] getDialogWH() {
        Resources resources = mActivity.getResources();
        int[] wh = new int[2];
        // Width and height come from the dp_280 and dp_230 dimension resources, converted to
        // pixels for the current density.
        wh[0] = resources.getDimensionPixelSize(R.dimen.dp_280);
        wh[1] = resources.getDimensionPixelSize(R.dimen.dp_230);
        return wh;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // With force == 1, or the installed build below the upgrade version, every key event is
        // consumed, so back cannot close the dialog.
        if (null != bean && (bean.getForce() == 1 || checkRecentlyMandatoryUpgradeVersion())) {
            return true;
        } else {
            return super.onKey(dialog, keyCode, event);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_update_version_layout;
    }

    @Override
    public void initCreat() {
        // Outside taps never dismiss the dialog. This is set before the null check, so it holds
        // even without a bean; with no bean the log text and click listeners are left unset.
        getDialog().setCanceledOnTouchOutside(false);
        if (null == bean)
            return;

        updataVersionLog.setText(spliLog(bean.getLogs()));
        // Cancel and its divider appear only when the update is neither forced nor required by
        // version, which matches the back key rule in onKey.
        if (bean.getForce() != 1 && !checkRecentlyMandatoryUpgradeVersion()) {
            updataVersionCancle.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        } else {
            updataVersionCancle.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }

        updataVersionSure.setOnClickListener(this);
        updataVersionCancle.setOnClickListener(this);
    }


    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.updata_version_sure: {

                // When either storage permission shows no rationale and requestMultiPermissions
                // with codes 6 and 7 reports them missing, requestMultiResult is called. The
                // update goes ahead only if the following check returns true.
                if ((!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionRead_Write[0])
                        ||
                        !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionRead_Write[1])
                )
                        &&
                        !PermissionUtils.requestMultiPermissions(mActivity, new int[]{
                                6,
                                7
                        }, this)) {
                    PermissionUtils.requestMultiResult(mActivity, permissionRead_Write, new int[]{
                            6,
                            7
                    }, this);
                }
                if (PermissionUtils.requestMultiPermissions(mActivity, new int[]{
                        6,
                        7
                }, this)) {
                    // UPDATA_FOR_GOOGLE takes precedence over the bean. Otherwise, upgrade 2 lets
                    // VersionUpdataUtils.updata pick: state 5 shows a toast, state 4 downloads the
                    // package, and any other state does nothing here.
                    if (StringConstantResource.UPDATA_FOR_GOOGLE) {
                        VersionUpdataUtils.goToGooglePlayBrowser(mActivity);
                    } else if (bean.getUpgrade() == 2) {
                        int updataState = VersionUpdataUtils.updata(mActivity);
                        if (updataState == 5) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.download_latest_package_google_app_market), 5000);
                        } else if (updataState == 4) {
                            AliyunDownApkFile.getInstance().DownApk(bean, null);
                        }
                    } else {
                        AliyunDownApkFile.getInstance().DownApk(bean, null);
                    }
                    // Only the version comparison keeps the dialog open after the update starts;
                    // force 1 on its own still dismisses it.
                    if (!checkRecentlyMandatoryUpgradeVersion()) {
                        dismissAllowingStateLoss();
                    }
                }


            }
            break;
            case R.id.updata_version_cancle: {
                dismissAllowingStateLoss();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    /**
     * True when the installed versionCode is below the bean's upgrade version, for example 120
     * against 125. Any exception, including one from a null bean or a missing package, yields
     * false.
     */
    private boolean checkRecentlyMandatoryUpgradeVersion() {
        try {
            PackageManager manager = MyApplication.getInstance().getPackageManager();
            PackageInfo info = manager.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            if (info.versionCode < bean.getUpgradeVersion())
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Turns the semicolon-separated log into lines, each followed by \r\n, so "a;b" gives
     * "a\r\nb\r\n". Split drops trailing empty pieces, and a null log leaves the result empty.
     */
    private String spliLog(String log) {
        String resultLog = "";
        try {
            String[] logs = log.split(";");
            for (String l : logs) {
                resultLog = resultLog+l+"\r\n";
            }
        } catch (Exception e) {
        }
        return resultLog;
    }
}
