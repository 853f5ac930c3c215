/*
 * Drives the home screen's version checks: it asks UserInfoController for version data with itself
 * as the callback, and CallBack decides from the reply whether an update applies. It reports the
 * result to the view as what 69638, with arg2 1 for an update and -1 otherwise. compreVersion
 * compares the installed versionCode with the server's version, then asks appStoreUpdate whether
 * the user's region store offers it. The last VersionBean received is kept in versionBean, which
 * getVersion reuses to answer share-link requests on the "AppShareFragment" bus without a new
 * request.
 */
package com.ml.yunmonitord.presenter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.ComprehensiveBean;
import com.ml.yunmonitord.model.VersionBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.util.ToastUtils;

/**
 * @Describe: 首页代理类
 */
public class HomeAcitivtyPersenter extends BaseActivityPersenter implements HttpResultCallBack {
    @Override
    public void onCreat() {
    }

    @Override
    public void onDestory() {
        // Cancels HTTP work registered with this presenter as its callback.
        Model.peekInstance().cancelHttp(this);
    }


    @Override
    public void CallBack(Message message) {
        // Each reply carries its ParcelablePoolObject; its Bundle holds the "showtoast" flag set
        // for the request along with the result.
        ParcelablePoolObject poolObject = (ParcelablePoolObject) message.obj;
        Bundle bundle=poolObject.getData();
        switch (message.what){
            case 69638:
                switch (message.arg1){
                    case 0:
                        versionBean = (VersionBean) bundle.getParcelable("success_msg");
                        boolean showtoast = bundle.getBoolean("showtoast");
                        // arg2 is 1 when compreVersion finds a newer version offered in the
                        // region's store and -1 otherwise; the bean goes to the view either way.
                        MessageToView(Message.obtain(null, 69638,message.arg1,compreVersion(versionBean,showtoast)?1:-1,versionBean));
                        break;
                    default:
                        // Errors show a toast only when showtoast is set; code 1018 shows the
                        // up-to-date text instead of the server message, and error_msg is shown
                        // only if it is a String or an AliyunIoTResponse.
                        if(bundle.getBoolean("showtoast")){
                            Object localizedMsg = bundle.get("error_msg");
                            int mErrorCode = bundle.getInt("error_code");
                            if(mErrorCode==1018){
                                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.YOU_ARE_UP_TO_DATE));
                            }else{
                                if(localizedMsg instanceof  String){
                                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) localizedMsg);
                                }else if(localizedMsg instanceof  AliyunIoTResponse){
                                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) localizedMsg).getLocalizedMsg());
                                }
                            }
                        }
                        // The view gets 69638 with the error arg1 and no bean, whether or not a
                        // toast was shown.
                        MessageToView(Message.obtain(null, 69638,message.arg1,0));
                        break;
                }
                break;
            case 69651:
                switch (message.arg1){
                    case 0:
                        ComprehensiveBean check_version = (ComprehensiveBean)bundle.getParcelable("success_msg");
                        // A combined reply: the version info is kept and judged as in 69638, while
                        // the notify info goes to SystemController.
                        versionBean=check_version.getVersionInfo();
                        SystemController.getInstance().setServerNotifyBean(check_version.getNotifyInfo());
                        boolean showtoast = bundle.getBoolean("showtoast");
                        // Reported as 69638, not 69651, so the view handles both kinds of reply
                        // the same way.
                        MessageToView(Message.obtain(null, 69638,message.arg1,compreVersion(versionBean,showtoast)?1:-1,versionBean));
                        break;
                    default:
                        if(bundle.getBoolean("showtoast")){
                            Object localizedMsg = bundle.get("error_msg");
                            int mErrorCode = bundle.getInt("error_code");
                            if(mErrorCode==1018){
                                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.YOU_ARE_UP_TO_DATE));
                            }else{
                                if(localizedMsg instanceof  String){
                                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) localizedMsg);
                                }else if(localizedMsg instanceof  AliyunIoTResponse){
                                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) localizedMsg).getLocalizedMsg());
                                }
                            }
                        }
                        MessageToView(Message.obtain(null, 69638,message.arg1,0));
                        break;
                }
                break;
            case 65622:
                switch (message.arg1){
                    case 0:
                        versionBean = (VersionBean) bundle.getParcelable("success_msg");
                        // A fetched link also replaces the cached versionBean, so later getVersion
                        // calls answer from it; a failure sends 65622 with arg1 1 and no uri.
                        LiveDataBusController.getInstance().sendBusMessage("AppShareFragment", Message.obtain(null, 65622, 0, 0,versionBean.getUri()));
                        break;
                    default:
                        LiveDataBusController.getInstance().sendBusMessage("AppShareFragment", Message.obtain(null, 65622, 1, 0));
                        break;
                }
                break;
        }
    }

    /**
     * Set by the success paths of 69638, 69651 and 65622 and never cleared in this class.
     */
    private VersionBean versionBean;
    /**
     * 比较版本号
     * @param versionBean
     * @return 当前市场下是否有新版本
     */
    private boolean compreVersion(VersionBean versionBean,boolean showToast){
        boolean flag=false;
        PackageManager manager = MyApplication.getInstance().getPackageManager();
        try {
            // The installed versionCode is read for the package named by LOCAL_FILE_ADDRESS and
            // compared with the server's version string parsed as an int. Installed 20 and server
            // "21" pass this check, and appStoreUpdate then decides.
            PackageInfo info = manager.getPackageInfo(StringConstantResource.LOCAL_FILE_ADDRESS,0);
            if(versionBean.getVersion()!=null){
               if(info.versionCode<Integer.parseInt(versionBean.getVersion())){//当前有更新版本
                   if(appStoreUpdate(versionBean)){//当前市场下有更新
                       flag=true;
                   }
               }
            }
            // With showToast set, any outcome other than an update shows the up-to-date toast. An
            // exception, such as a non-numeric version string, skips this toast, is printed, and
            // the method returns false.
            if(!flag&&showToast){
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.YOU_ARE_UP_TO_DATE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
    /**
     * 检查是否是应该收到更新
     * @param versionBean
     * @return 当前地区的市场是否提供更新
     */
    private boolean appStoreUpdate(VersionBean versionBean) {
        boolean flag=false;
        // appStore is a bit mask: bit 1 counts for language "CN", bit 2 for every other language,
        // including null. appStore 2 with "CN" gives 2&1 = 0, so no update; appStore 3 offers it
        // in both.
        if("CN".equals(versionBean.getLanguage())){//区分国内地区
            if((versionBean.getAppStore()&1)>0){
                flag=true;
            }
        }else{//区分国外地区
            if((versionBean.getAppStore()&2)>0){
                flag=true;
            }
        }
        return flag;
    }


    /**
     * 检测版本更新
     */
    public void checkUpdataVersion(String currentVersion, String language, boolean shouShowToas){
        // Delegates with this as the callback, so the outcome arrives through CallBack.
        UserInfoController.getInstance().checkUpdataVersion2(currentVersion,language,shouShowToas,this);
    }

    /**
     * app新版本分享链接获取
     */
    public void getVersion() {
        // A cached bean answers at once on the bus. Otherwise the download link is requested with
        // false as the third argument, and when CallBack gets it as 65622 it caches the bean and
        // sends the same bus message.
        if(versionBean!=null){
            LiveDataBusController.getInstance().sendBusMessage("AppShareFragment", Message.obtain(null, 65622, 0, 0,versionBean.getUri()));
        }else {
            UserInfoController.getInstance().getAppDownLoadLink(StringConstantResource.PACKAGE_NAME, StringConstantResource.AILYUN_CN,false, this);
        }
    }

    @Override
    public void onPause() {
    }
    @Override
    public void onResume() {

    }
}
