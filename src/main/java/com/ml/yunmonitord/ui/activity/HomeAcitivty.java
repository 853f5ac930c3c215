/*
 * Hosts the app's screens as fragments stacked in the single R.id.home container. At start it
 * shows either the login screen or the home page, and other code then calls its creat/enter
 * methods to push, replace or pop screens. Most screens are cached in fields and built lazily by
 * creatFragment, so a non-null field together with FragmentCheckUtil's added check decides whether
 * a new copy is pushed; FragmentNull and allFragmentNull clear those references when screens
 * leave. onActivityResult routes results from camera, gallery, crop and scanner activities either
 * to the top fragment or, by fragment name, through LiveDataBusController. Logout clears the
 * shared controllers and stored login data and returns to login. A pause timer asks the playback
 * screen to close after a minute in the background, and a floating button uploads collected logs.
 */
package com.ml.yunmonitord.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.ColorUtils;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.AlarmController;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.MediaFileBean;
import com.ml.yunmonitord.model.PushMessageBean;
import com.ml.yunmonitord.model.ServerNotifyBean;
import com.ml.yunmonitord.model.VersionBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.HomeAcitivtyPersenter;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BaseFragmentActivity;
import com.ml.yunmonitord.ui.fragment.AboutFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceChooseFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceFailFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceIpFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceLANFragment;
import com.ml.yunmonitord.ui.fragment.AlarmParticularsFragment;
import com.ml.yunmonitord.ui.fragment.AlarmPlayVideoFragment;
import com.ml.yunmonitord.ui.fragment.Card4GDetailsFragment;
import com.ml.yunmonitord.ui.fragment.Card4GDetailsFragment2;
import com.ml.yunmonitord.ui.fragment.ClearCacheFragment;
import com.ml.yunmonitord.ui.fragment.DeviceAI4DirectFragment;
import com.ml.yunmonitord.ui.fragment.DeviceAIFragment;
import com.ml.yunmonitord.ui.fragment.DeviceFirstEditNameFragment;
import com.ml.yunmonitord.ui.fragment.DeviceGroupChannelFragment;
import com.ml.yunmonitord.ui.fragment.DeviceGroupModifyFragment;
import com.ml.yunmonitord.ui.fragment.DeviceSet4DirectFragment;
import com.ml.yunmonitord.ui.fragment.DeviceSetFragment2;
import com.ml.yunmonitord.ui.fragment.FeedbackChooseFragment;
import com.ml.yunmonitord.ui.fragment.FeedbackFragment;
import com.ml.yunmonitord.ui.fragment.ForgetPasswordFragment;
import com.ml.yunmonitord.ui.fragment.HomePageFragment;
import com.ml.yunmonitord.ui.fragment.I8HDeviceFragment;
import com.ml.yunmonitord.ui.fragment.I8HMediaPlayFragment;
import com.ml.yunmonitord.ui.fragment.LadderControlChooseModelFragment;
import com.ml.yunmonitord.ui.fragment.LocatSetFragment;
import com.ml.yunmonitord.ui.fragment.LoginFragment;
import com.ml.yunmonitord.ui.fragment.MediaFileShowFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayVideo4CloudFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayVideo4DirectFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayVideoFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayVideoFragment2;
import com.ml.yunmonitord.ui.fragment.MessageCenterFragment;
import com.ml.yunmonitord.ui.fragment.MotionDetectionFragment2;
import com.ml.yunmonitord.ui.fragment.RegisterFragment;
import com.ml.yunmonitord.ui.fragment.ShareDeviceFragment;
import com.ml.yunmonitord.ui.fragment.ShareDeviceShareFragment;
import com.ml.yunmonitord.ui.fragment.ShowWebFragment;
import com.ml.yunmonitord.ui.fragment.StationLetterFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleDialogFragment;
import com.ml.yunmonitord.ui.fragment.SystemNoticeFragment;
import com.ml.yunmonitord.ui.fragment.ToolFragment;
import com.ml.yunmonitord.ui.fragment.UpdateVersionDialogFragment;
import com.ml.yunmonitord.ui.fragment.UserInfoFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.LogCatCollectUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ScreenUtil;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.SubmitLogcatView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 主Activity
 */

public class HomeAcitivty extends BaseFragmentActivity<HomeAcitivtyPersenter> implements
        PermissionUtils.PermissionGrant, HttpResultCallBack {
    /**
     * Same text as the key that registerLiveData and unregisterLiveData pass to
     * LiveDataBusController, although those calls repeat it as a literal instead of using this
     * constant.
     */
    public static final String TAG = "HomeAcitivty";
    /**
     * Cached screen instances. creatFragment and the creat/enter methods reuse a non-null one
     * instead of building a new fragment. FragmentNull and allFragmentNull set them back to null
     * after a screen leaves, so the next visit builds a fresh instance rather than reusing a
     * detached one.
     */
    private HomePageFragment mHomePageFragment;
    private RegisterFragment mRegisterFragment;
    private ForgetPasswordFragment mForgetPasswordFragment;
    private AboutFragment aboutFragment;
    private LoginFragment mLoginFragment;
    private MediaPlayFragment mMediaPlayFragment;
    private MediaPlayVideoFragment mMediaPlayVideoFragment;
    private MediaPlayVideoFragment2 mediaPlayVideoFragment2;
    private AddDeviceFragment mAddDeviceFragment;
    private AddDeviceFailFragment mAddDeviceFailFragment;
    private ShareDeviceFragment mShareDeviceFragment;
    private ShareDeviceShareFragment mShareDeviceShareFragment;
    DeviceSetFragment2 mDeviceSetFragment2;
    private UserInfoFragment mUserInfoFragment;
    private ShowWebFragment mShowWebFragment;
    private FeedbackFragment mFeedbackFragment;
    private ClearCacheFragment mClearCacheFragment;
    private MediaFileShowFragment mMediaFileShowFragment;
    private LocatSetFragment mLocatSetFragment;
    private AlarmParticularsFragment mAlarmParticularsFragment;
    private AlarmPlayVideoFragment alarmPlayVideoFragment;
    private DeviceAIFragment mDeviceAIFragment;
    private ToolFragment mToolFragment;
    private MessageCenterFragment mMessageCenterFragment;
    private AddDeviceLANFragment mAddDeviceLANFragment;
    private Card4GDetailsFragment mCard4GDetailsFragment;
    private FeedbackChooseFragment mFeedbackChooseFragment;
    private Card4GDetailsFragment2 mCard4GDetailsFragment2;
    private I8HMediaPlayFragment mI8HMediaPlayFragment;
    private DeviceGroupChannelFragment mDeviceGroupChannelFragment;
    private DeviceGroupModifyFragment mDeviceGroupModifyFragment;
    private StationLetterFragment mStationLetterFragment;
    private DeviceFirstEditNameFragment mDeviceFirstEditNameFragment;
    private MediaPlayVideo4DirectFragment mMediaPlayVideo4DirectFragment;
    private DeviceSet4DirectFragment mDeviceSet4DirectFragment;
    private DeviceAI4DirectFragment mDeviceAI4DirectFragment;
    private MediaPlayVideo4CloudFragment mediaPlayVideo4CloudFragment;
    private LadderControlChooseModelFragment mLadderControlChooseModelFragment;
    private AddDeviceChooseFragment addDeviceChooseFragment;
    private I8HDeviceFragment i8HDeviceFragment, mI8HDeviceFragment;
    private AddDeviceIpFragment mAddDeviceIpFragment;

    /**
     * Measured once in initCreat through ScreenUtil; until that runs, getSrceenWidth returns 0.
     */
    private int srceenWidth;

    public int getSrceenWidth() {
        return srceenWidth;
    }

    /**
     * Like the width, this stays 0 until initCreat has stored the measured height.
     */
    public int getSrceenHeight() {
        return srceenHeight;
    }

    private int srceenHeight;

    /**
     * Registers this activity under the name "HomeAcitivty" so LiveDataBusController can address
     * it by that name. unregisterLiveData must pass the same name and owner so the registration is
     * removed again.
     */
    @Override
    public void registerLiveData() {
        LiveDataBusController.getInstance().addRegister("HomeAcitivty", this, null);

    }

    @Override
    public void unregisterLiveData() {
        LiveDataBusController.getInstance().removeRegister("HomeAcitivty", this, null);
    }

    /**
     * The keep-screen-on window flag stays set until stopScreenLight clears it, so every call here
     * needs a matching call there.
     */
    public void keepScreenLight() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void stopScreenLight() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Base-class creation runs first so the window exists before changeStatusColor changes its
     * flags and colour.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusColor(R.color.base_blue);
        hasSystemNotify();
    }


    /**
     * ColorUtils gives relative luminance from 0 for black to 1 for white. White therefore gives
     * 1.0 and returns true, pure black gives 0 and returns false, and 0.5 is the split point.
     */
    private boolean isLightColor(@ColorInt int color) {
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    /**
     * The argument is a colour resource id, not a colour value; it is resolved with
     * getResources().getColor. When the resolved colour is light, the status bar switches to dark
     * icons so they stay readable.
     */
    public void changeStatusColor(int color) {
        // One particular application id ignores the requested colour and always uses base_blue;
        // every other build uses the argument.
        if (!MyApplication.getInstance().getString(R.string.application_id).equals("com.enz.startupsprov2")) {
            // The system-bar-backgrounds flag must be on and the translucent-status flag off,
            // otherwise setStatusBarColor has no visible effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(color));
            // setSystemUiVisibility replaces all decor-view UI flags. The light-bar case therefore
            // sets only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, and the dark case with 0 also clears any
            // other visibility flags set earlier.
            if (isLightColor(getResources().getColor(color))) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        } else {
            // Same sequence as above, but with base_blue fixed instead of the passed colour.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.base_blue));
            if (isLightColor(getResources().getColor(R.color.base_blue))) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }

    }

    /**
     * Dispatches results from external activities by request code. Some results go straight to the
     * fragment on top of R.id.home through its handleMessage, wrapped in a Message whose what is a
     * code and whose obj is the result Intent. Others are sent by fragment name through
     * LiveDataBusController, so the receiver does not have to be on top.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11002 and 11004 share one path, but the what passed on depends on the top fragment:
        // HomePageFragment receives 11004, and both add-device fragments receive 11002, whichever
        // code came in. A result other than RESULT_OK is dropped.
        if (requestCode == 11002 || requestCode == 11004) {
            if (resultCode == RESULT_OK) {
                Fragment fragment = getFragment(R.id.home);
                if (fragment instanceof HomePageFragment) {
                    ((HomePageFragment) fragment).handleMessage(Message.obtain(null, 11004, data));
                } else if (fragment instanceof AddDeviceFragment) {
                    ((AddDeviceFragment) fragment).handleMessage(Message.obtain(null, 11002, data));
                } else if (fragment instanceof AddDeviceChooseFragment) {
                    ((AddDeviceChooseFragment) fragment).handleMessage(Message.obtain(null, 11002, data));
                }
            }
        }
        // This is a separate if, not an else-if, so the chain below is still checked after the
        // 11002/11004 block; because the codes differ, only one branch acts. For 11013,
        // AddDeviceFragment is given 11002, while AddDeviceChooseFragment keeps 11013.
        if (requestCode == 11013) {
            if (resultCode == RESULT_OK) {
                Fragment fragment = getFragment(R.id.home);
                if (fragment instanceof AddDeviceFragment) {
                    ((AddDeviceFragment) fragment).handleMessage(Message.obtain(null, 11002, data));
                } else if (fragment instanceof AddDeviceChooseFragment) {
                    ((AddDeviceChooseFragment) fragment).handleMessage(Message.obtain(null, 11013, data));
                }
            }
        } else if (requestCode == 566) {
            if (resultCode == RESULT_OK) {
                Fragment fragment = getFragment(R.id.home);
                // The result reaches the user-info screen only when it is on top; with any other
                // top fragment it is discarded.
                if (fragment instanceof UserInfoFragment) {
                    ((UserInfoFragment) fragment).handleMessage(Message.obtain(null, 566, data));
                }
            }
        } else if (requestCode == 12) {
            // Request 12 is forwarded whatever the resultCode is, to both named fragments at once,
            // as what 12 with no Intent attached.
            ArrayList<String> fragmentList = new ArrayList<>();
            fragmentList.add("ShareDeviceShowQRFragment");
            fragmentList.add("AppShareFragment");
            LiveDataBusController.getInstance().sendBusMessage(fragmentList, Message.obtain(null, 12));
        } else if (requestCode == 11005) {
            if (resultCode == RESULT_OK) {
                // 11005 goes to the tool screen or the device settings screen, whichever is on
                // top, with the Intent as obj.
                Fragment fragment = getFragment(R.id.home);
                if (fragment instanceof ToolFragment) {
                    ((ToolFragment) fragment).handleMessage(Message.obtain(null, 11005, data));
                } else if (fragment instanceof DeviceSetFragment2) {
                    ((DeviceSetFragment2) fragment).handleMessage(Message.obtain(null, 11005, data));
                }
            }
        } else if (requestCode == 11006) {
            if (resultCode == RESULT_OK) {
                // The request code becomes message what 65815 on the bus, and the Intent travels
                // as obj.
                LiveDataBusController.getInstance().sendBusMessage("ShareDeviceToOtherFragment", Message.obtain(null, 65815, data));
            }
        } else if (requestCode == 11007) {
            if (resultCode == RESULT_OK) {
                // Sent to two fragment names with the same payload and what 65890, so the Intent
                // reaches either upload screen.
                LiveDataBusController.getInstance().sendBusMessage("AIFaceLibUploadFragment", Message.obtain(null, 65890, data));
                LiveDataBusController.getInstance().sendBusMessage("AIFaceLibUpload4HVRFragment", Message.obtain(null, 65890, data));
            }
        } else if (requestCode == 11009) {
            // 11009 is the picker's return. A null Intent stops here; otherwise the picked image
            // Uri goes to gotoCrop, whose result comes back as 11011.
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            if (uri != null) {
                gotoCrop(uri, 11011);
            }
        } else if (requestCode == 11011) {
            if (data == null) {
                return;
            }
            // gotoCrop set imageCropFile just before launching the crop activity. If it is still
            // null, the user only sees the failure toast. The cropped image is read from that
            // file, not from the Intent.
            if (imageCropFile != null && imageCropFile.getAbsolutePath() != null) {
                // decodeFile returns null when the cropper wrote nothing or the file is not a
                // decodable image; that case gets the same failure toast.
                Bitmap bitmap = BitmapFactory.decodeFile(imageCropFile.getAbsolutePath());
                if (bitmap == null) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.identification_of_failure));
                    return;
                }
                // Each send encodes the bitmap again with Utils.Bitmap2Bytes, so each of the two
                // receivers gets its own byte array under what 65891.
                LiveDataBusController.getInstance().sendBusMessage("AIFaceLibUploadFragment", Message.obtain(null, 65891, Utils.Bitmap2Bytes(bitmap)));
                LiveDataBusController.getInstance().sendBusMessage("AIFaceLibUpload4HVRFragment", Message.obtain(null, 65891, Utils.Bitmap2Bytes(bitmap)));
            } else {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.identification_of_failure));
            }
        } else if (requestCode == 11008) {
            if (resultCode == RESULT_OK) {
                // Codes 11008, 11010 and 11012 mirror 11007, 11009 and 11011 for the two
                // face-library detail screens, using the same message codes 65890 for the Intent
                // and 65891 for the image bytes.
                LiveDataBusController.getInstance().sendBusMessage("AIFaceLibInfo2DetailFragment", Message.obtain(null, 65890, data));
                LiveDataBusController.getInstance().sendBusMessage("AIFaceLibInfo2Detail4HVRFragment", Message.obtain(null, 65890, data));
            }
        } else if (requestCode == 11010) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            if (uri != null) {
                // The crop result for this path comes back as 11012 and is handled just below.
                gotoCrop(uri, 11012);
            }
        } else if (requestCode == 11012) {
            if (data == null) {
                return;
            }
            // Same file check and decode as for 11011, but the bytes go to the detail screens.
            if (imageCropFile != null && imageCropFile.getAbsolutePath() != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(imageCropFile.getAbsolutePath());
                if (bitmap == null) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.identification_of_failure));
                    return;
                }
                LiveDataBusController.getInstance().sendBusMessage("AIFaceLibInfo2DetailFragment", Message.obtain(null, 65891, Utils.Bitmap2Bytes(bitmap)));
                LiveDataBusController.getInstance().sendBusMessage("AIFaceLibInfo2Detail4HVRFragment", Message.obtain(null, 65891, Utils.Bitmap2Bytes(bitmap)));
            } else {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.identification_of_failure));
            }
        }
    }

    private void setCropPhoto(File fileUri, int anInt) {
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(HomeAcitivty.this, StringConstantResource.LOCAL_FILE_ADDRESS + ".fileprovider", fileUri);
        } else {
            imageUri = Uri.fromFile(fileUri);
        }
        startPhotoZoom(imageUri, anInt);
    }

    /**
     * Starts the system crop action on uri, asking for a 200 by 200 JPEG; the result comes back
     * under code. From API 24 the read and write grant flags let the cropper open a content Uri
     * that it could not access otherwise.
     */
    private void startPhotoZoom(Uri uri, int code) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.putExtra("noFaceDetection", false);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        // One manufacturer string gets an aspect ratio of 9998:9999, which is close to square but
        // not exactly; every other device gets 1:1.
        if (Build.MANUFACTURER.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        // On one manufacturer the crop is written to tt.jpg at the external-storage root through
        // EXTRA_OUTPUT, and that Uri is kept in the field below. On all other devices the bitmap
        // is requested inline through return-data.
        if (Build.MANUFACTURER.contains("Xiaomi")) {
            this.mUri4Xiaomi = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/tt.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri4Xiaomi);
        }else{
            intent.putExtra("return-data", true);
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, code);
    }

    /**
     * Output Uri recorded by startPhotoZoom on its manufacturer-specific branch.
     */
    Uri mUri4Xiaomi;

    /**
     * Destination of the crop started by gotoCrop. The 11011 and 11012 results read the image back
     * from this file, so it must stay set between the launch and the result.
     */
    File imageCropFile;

    /**
     * Creates a new timestamped _CROP file, then asks the system crop activity to crop uri into it
     * at 200 by 200 JPEG. return-data is false, so the result is read from the file and not from
     * the Intent. If createImageFile returns null, nothing is launched and no result ever arrives.
     */
    private void gotoCrop(Uri uri, int code) {
        imageCropFile = createImageFile(this, true);
        if (imageCropFile != null) {
            /*剪裁一步移交给系统*/
            Intent intent = new Intent("com.android.camera.action.CROP");
            // setFlags replaces all intent flags with the read grant, which lets the cropper open
            // the source content Uri.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra("noFaceDetection", false);
            }
            intent.putExtra("crop", "true");
            if (Build.MANUFACTURER.contains("HUAWEI")) {
                intent.putExtra("aspectX", 9998);
                intent.putExtra("aspectY", 9999);
            } else {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale ", true);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.setDataAndType(uri, "image/*");
            // From Android Q the output is the static uri that createImageFile has just set for
            // this same file, so both branches point at imageCropFile; they differ only in where
            // that reference comes from.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, HomeAcitivty.uri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageCropFile));
            }
            startActivityForResult(intent, code);
        }
    }


    /**
     * Static and shared by every caller of createImageFile. Each successful call overwrites it
     * with the Uri of the file just named, so it is only meaningful right after that call.
     */
    public static Uri uri;

    /**
     * Builds a File path under FileUtils.getFileStoragePath()/capture named from the current
     * second, in the form IMG_yyyyMMdd_HHmmss_CROP.jpg for crops or without _CROP otherwise; the
     * file itself is not created. Two calls within the same second give the same name. It returns
     * null only when an exception is thrown, and in that case the static uri keeps its previous
     * value.
     */
    public static File createImageFile(Context context, boolean isCrop) {
        File file;
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String name = "";
            if (isCrop) {
                name = "IMG_" + timeStamp + "_CROP.jpg";
            } else {
                name = "IMG_" + timeStamp + ".jpg";
            }
            // The capture folder is created on first use, so later calls find it existing and skip
            // mkdirs.
            String path = FileUtils.getFileStoragePath() + File.separator + "capture";
            File mCaptureFolder = new File(path);
            if (!mCaptureFolder.exists()) {
                mCaptureFolder.mkdirs();
            }
            file = new File(path + "/" + name);
            uri = Uri.fromFile(file);
        } catch (Exception e) {
            file = null;
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Floating log-submit button. Its status, one of NONE, SUBMITING or RESETSUB as used here,
     * decides what a confirmed tap does, and CallBack advances it as upload results arrive.
     */
    private SubmitLogcatView submitLogcat;

    /**
     * Chooses the first screen, records the screen size and wires the log-submit button. exitLogin
     * is reset, and both the login and home fragments are built in advance so either one can be
     * shown.
     */
    @Override
    public void initCreat() {
        exitLogin = false;
        mLoginFragment = new LoginFragment();
        mHomePageFragment = new HomePageFragment();
        int showFragmentTag = 12289;
        Bundle bundle = getIntent().getExtras();
        // A launch from an alarm notification opens the home page (12293) if UserInfoController
        // holds a user, and the login screen (12289) if not. Any other launch uses the tag extra,
        // and falls back to 12289 when that extra is missing.
        if (bundle != null && "alarm_notification".equals(bundle.getString("NotificationBuilder"))) {
            showFragmentTag = UserInfoController.getInstance().getUserInfoBean() != null ? 12293 : 12289;
        } else {
            showFragmentTag = getIntent().getIntExtra("home.activiyt.show.fragment.tag", 12289);
        }
        showFragmentFormTAG(showFragmentTag);
        srceenWidth = ScreenUtil.getSrceenWidth(this);
        srceenHeight = ScreenUtil.getSrceenHeight(this);
        submitLogcat = findViewById(R.id.submit_logcat);
        // The button is shown only while LogCatCollectUtil is collecting logs; CallBack hides it
        // again after a successful upload.
        if (LogCatCollectUtil.getInstance().getLogcatFlag()) {
            submitLogcat.setVisibility(View.VISIBLE);
        } else {
            submitLogcat.setVisibility(View.GONE);
        }
        submitLogcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap first asks for confirmation; the cancel button only closes the dialog.
                ShowLoadWindowUtil.showMsgCS(HomeAcitivty.this, getResources().getString(R.string.reminder), getResources().getString(R.string.whether_submit_log), false, getResources().getString(R.string.cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowLoadWindowUtil.dismiss();
                    }
                }, getResources().getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NONE starts a new upload, RESETSUB retries with the path saved after the
                        // last failure, and any other status only shows a busy toast. A second tap
                        // therefore cannot start a parallel upload.
                        if (submitLogcat.getStatus() == SubmitLogcatView.SubStatus.NONE) {
                            // A return value of 0 means the upload started. Any other value is
                            // appended to the failure text and leaves the button at NONE, so the
                            // next tap starts over.
                            int ret = LogCatCollectUtil.getInstance().uploadLogCat(HomeAcitivty.this);
                            if (ret == 0) {
                                submitLogcat.setStatus(SubmitLogcatView.SubStatus.SUBMITING);
                            } else {
                                ToastUtils.getToastUtils().showToast(HomeAcitivty.this, getResources().getString(R.string.submit_log_fail) + ret);
                                submitLogcat.setStatus(SubmitLogcatView.SubStatus.NONE);
                            }
                        } else if (submitLogcat.getStatus() == SubmitLogcatView.SubStatus.RESETSUB) {
                            String url = submitLogcat.getResetSubmitLogUrl();
                            int ret = LogCatCollectUtil.getInstance().uploadLogCat(url, HomeAcitivty.this);
                            if (ret == 0) {
                                submitLogcat.setStatus(SubmitLogcatView.SubStatus.SUBMITING);
                            } else {
                                ToastUtils.getToastUtils().showToast(HomeAcitivty.this, getResources().getString(R.string.submit_log_fail) + ret);
                                submitLogcat.setStatus(SubmitLogcatView.SubStatus.NONE);
                            }
                        } else {
                            ToastUtils.getToastUtils().showToast(HomeAcitivty.this, getResources().getString(R.string.submit_loging));
                        }
                        // The dialog is closed on every path, after the status has been updated.
                        ShowLoadWindowUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Replaces the whole R.id.home content with the login screen (12289) or the home page (12293);
     * any other tag falls back to login. Because this is a replace and not an add, the screens
     * underneath are discarded. Nothing happens if the chosen fragment is already added.
     */
    private void showFragmentFormTAG(int showFragmentTag) {
        BaseFragment fragment = null;
        String TAGStr = "";
        switch (showFragmentTag) {
            case 12289:
                if (mLoginFragment == null) {
                    mLoginFragment = new LoginFragment();
                }
                fragment = mLoginFragment;
                TAGStr = "LoginFragment";
                break;
            case 12293:
                if (mHomePageFragment == null) {
                    mHomePageFragment = new HomePageFragment();
                }
                fragment = mHomePageFragment;
                TAGStr = "HomePageFragment";
                break;
            default:
                if (mLoginFragment == null) {
                    mLoginFragment = new LoginFragment();
                }
                fragment = mLoginFragment;
                TAGStr = "LoginFragment";
                break;
        }
        if (!FragmentCheckUtil.fragmentIsAdd(fragment)) {
            replaceFragment(fragment, R.id.home, TAGStr);
        }
    }

    /**
     * Double-back-to-exit window. The first back press on a root screen sets this flag and posts a
     * message to the handler below, which clears the flag 2000 ms later; a second press inside
     * that window logs out and exits.
     */
    boolean isExitFlag = false;
    /**
     * Created with the no-argument constructor, so it is bound to the thread that builds the
     * activity, which is the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExitFlag = false;
        }

    };

    /**
     * Back handling depends on the top screen. The login screen and the home page use double-press
     * exit; any other screen is given the chance to consume the press and is otherwise popped.
     * With an empty container, the default behaviour applies.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getFragment(R.id.home);
        if (fragment != null) {
            if (fragment instanceof LoginFragment) {
                if (isExitFlag) {
                    // A progress dialog keyed 574 is shown while logout runs. Both callbacks end
                    // the process with System.exit(0), so the app closes whether or not logout
                    // succeeds.
                    creatLoadDialog("", 574);
                    LoginBusiness.logout(new ILogoutCallback() {
                        @Override
                        public void onLogoutSuccess() {
                            cancleLoadDialog(574);
                            System.exit(0);
                        }

                        @Override
                        public void onLogoutFailed(int i, String s) {
                            cancleLoadDialog(574);
                            System.exit(0);
                        }
                    });
                } else {
                    // The first press only arms the window and shows the press-again hint.
                    isExitFlag = true;
                    handler.sendEmptyMessageDelayed(0, 2000);
                    ToastUtils.getToastUtils().showToast(MyApplication.getMyApplication(), getResources().getString(R.string.press_again_exit));
                }

            } else if (fragment instanceof HomePageFragment) {
                // The home page may consume back itself; the double-press exit logic runs only
                // when it returns false.
                if (!((BaseFragment) fragment).onBackPressed()) {
                    if (isExitFlag) {
                        // Same logout-then-exit sequence as on the login screen; success and
                        // failure both terminate the process.
                        LoginBusiness.logout(new ILogoutCallback() {
                            @Override
                            public void onLogoutSuccess() {
                                cancleLoadDialog(574);
                                System.exit(0);
                            }

                            @Override
                            public void onLogoutFailed(int i, String s) {
                                cancleLoadDialog(574);
                                System.exit(0);
                            }
                        });
                    } else {
                        isExitFlag = true;
                        handler.sendEmptyMessageDelayed(0, 2000);
                        ToastUtils.getToastUtils().showToast(MyApplication.getMyApplication(), getResources().getString(R.string.press_again_exit));
                    }

                }
            } else {
                // A top BaseFragment that handles back itself stops here. Otherwise the screen is
                // popped, and a top fragment that is not a BaseFragment is always popped.
                if (!(fragment instanceof BaseFragment) || !((BaseFragment) fragment).onBackPressed()) {
                    if (fragment instanceof MediaPlayFragment) {
                        // When setDelayedExit returns true, the live-view screen is left in place
                        // and handles leaving later itself.
                        if (((MediaPlayFragment) fragment).setDelayedExit()) {
                            return;
                        }
                    }
                    // When a video or settings screen that sits over a live-view screen is left,
                    // that live view is asked to show its smart view again before the pop.
                    if (fragment instanceof MediaPlayVideoFragment) {
                        if (FragmentCheckUtil.fragmentIsAdd(mMediaPlayFragment)) {
                            mMediaPlayFragment.ShowSmartView();
                        }
                    }
                    if (fragment instanceof MediaPlayVideo4DirectFragment) {
                        if (FragmentCheckUtil.fragmentIsAdd(mI8HMediaPlayFragment)) {
                            mI8HMediaPlayFragment.ShowSmartView();
                        }
                    }
                    if (fragment instanceof DeviceSetFragment2) {
                        if (FragmentCheckUtil.fragmentIsAdd(mMediaPlayFragment)) {
                            mMediaPlayFragment.ShowSmartView();
                        }
                    }
                    // After removal, the cached field for that type is cleared so the next visit
                    // builds a new instance instead of reusing the popped one.
                    removeFragment(R.id.home);
                    FragmentNull(fragment);
                }
            }
        } else {
            // With no fragment in the container, the default back behaviour finishes the activity.
            super.onBackPressed();
        }
    }

    /**
     * The view id is read and discarded, so single clicks have no effect in this activity.
     */
    @Override
    public void onSingleClick(View v) {
        v.getId();
    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * Reacts to app-wide message codes and returns false in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 1009 forces a logout without a progress dialog, but only when no logout is already
            // running, a user is logged in and the login screen is not on top. Landscape is
            // switched back to portrait first.
            case 1009:
                if (!exitLogin) {
                    if (UserInfoController.getInstance().getUserInfoBean() != null) {
                        if (!(getFragment(R.id.home) instanceof LoginFragment)) {
                            cancleLoadDialog();
                            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                screenCrientation(false);
                            }
                            exitLogin(1009, false);
                        }
                    }
                }
                break;
            case 1010://退出登陆
                // The local cleanup of logout runs without calling LoginBusiness: shared
                // controllers are cleared, the container is emptied, cached screens are dropped,
                // login is shown and the in-progress flag is reset.
                Card4GController.getInstance().clean();
                DeviceListController.getInstance().clean();
                UserInfoController.getInstance().clean();
                SystemController.getInstance().clean();
                AlarmController.getInstance().clean();
                IPDirectConnectionController.getInstance().clean();
                removeListFragment(R.id.home);
                allFragmentNull();
                showFragmentFormTAG(12289);
                exitLogin = false;
                break;
            // 65632 closes the add-device screen, but only when it is the top fragment; otherwise
            // the message is ignored.
            case 65632:
                Fragment curfragment = getFragment(R.id.home);
                if (curfragment != null) {
                    if (curfragment instanceof AddDeviceFragment) {
                        removeFragment(R.id.home);
                    }
                }
                break;
            case 65633:
                hasSystemNotify();
                break;
            // 1024 shows a single-button dialog with the whole server-maintenance text in red at
            // font_size_18.
            case 1024:
                String serverMaintenanceStr = getResources().getString(R.string.server_maintenance_world);
                SpannableString spannableString = SpanUtil.getSpannableStringSizeColor(serverMaintenanceStr, 0, serverMaintenanceStr.length(), R.dimen.font_size_18, R.color.red);
                creatDialog(0, spannableString);
                break;
            // 65631 pushes the add-device screen through addFragmentForTAG, which skips the push
            // if that screen is already added.
            case 65631:
                addFragmentForTAG(12295);
                break;
            // 69638 with arg1 equal to 0 shows any pending server notice; when arg2 is also 1, it
            // opens the update dialog for the VersionBean in obj. A non-zero arg1 is ignored.
            case 69638:
                if (msg.arg1 == 0) {
                    showSysMsg();
                    if (msg.arg2 == 1) {
                        showUpdataVersion((VersionBean) msg.obj);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Set the first time the server notice is shown and never reset in this class, so the notice
     * appears at most once per activity instance.
     */
    private boolean isShowSystem = false;

    /**
     * Requires SystemController to hold a ServerNotifyBean. showNow commits synchronously, so the
     * dialog is attached before this method returns.
     */
    private void showSysMsg() {
        ServerNotifyBean serverNotifyBean = SystemController.getInstance().getServerNotifyBean();
        if (!isShowSystem && serverNotifyBean != null) {
            isShowSystem = true;
            SystemNoticeFragment systemNoticeFragment = new SystemNoticeFragment();
            systemNoticeFragment.setData(serverNotifyBean);
            systemNoticeFragment.setTransparentBg(true);
            systemNoticeFragment.showNow(getSupportFragmentManager(), "SystemNoticeFragment");
        }
    }


    /**
     * Confirmation dialog with the cancel button hidden, which leaves only the confirm action;
     * code is handed to initContent with the content.
     */
    private void creatDialog(int code, SpannableString content) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(content, code, true);
        sureCancleDialogFragment.hideCanle();
        sureCancleDialogFragment.show(getSupportFragmentManager(), "SureCancleDialogFragment");
    }

    /**
     * Kept across calls so that a second update check while the dialog is visible does not open
     * another copy.
     */
    private UpdateVersionDialogFragment updateVersionDialogFragment;

    /**
     * Reuses one dialog instance and only fills and shows it when FragmentCheckUtil reports that
     * it is not already showing.
     */
    private void showUpdataVersion(VersionBean versionBean) {
        if (updateVersionDialogFragment == null) {
            updateVersionDialogFragment = new UpdateVersionDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(updateVersionDialogFragment)) {
            updateVersionDialogFragment.setUpdataVersionBean(versionBean);
            updateVersionDialogFragment.setTransparentBg(true);
            updateVersionDialogFragment.showNow(getSupportFragmentManager(), "UpdateVersionDialogFragment");
        }
    }

    /**
     * This layout supplies the R.id.home container and the submit_logcat view that the rest of the
     * class depends on.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_home_layout;
    }

    /**
     * Presenter type behind mPersenter, which checkUpdataVersion and getAppDownLoadLink call.
     */
    @Override
    public HomeAcitivtyPersenter creatPersenter() {
        return new HomeAcitivtyPersenter();
    }

    /**
     * Pushes one of five screens on top of the current one and keeps the screens underneath. An
     * unlisted tag leaves fragment null, so nothing happens. The tags go through creatFragment, so
     * a cached instance is reused and not added a second time while it is showing.
     */
    public void addFragmentForTAG(int fragmentTAG) {
        BaseFragment fragment = null;
        String tag = "";
        switch (fragmentTAG) {
            case 12295:
                fragment = creatFragment(fragmentTAG);
                tag = "AddDeviceFragment";
                break;
            case 12291:
                fragment = creatFragment(fragmentTAG);
                tag = "RegisterFragment";
                break;
            case 12292:
                fragment = creatFragment(fragmentTAG);
                tag = "ForgetPasswordFragment";
                break;
            case 12312:
                fragment = creatFragment(fragmentTAG);
                tag = "AddDeviceLANFragment";
                break;
            case 12317:
                fragment = creatFragment(fragmentTAG);
                tag = "DeviceGroupChannelFragment";
                break;
        }
        if (fragment != null && !TextUtils.isEmpty(tag)) {
            if (!FragmentCheckUtil.fragmentIsAdd(fragment)) {
                addFragment(fragment, R.id.home, tag);
            }
        }
    }


    /**
     * Swaps the top screen for the home page, register or forget-password, then clears the cached
     * field of the outgoing screen. For example, replacing login with the home page (12293) sets
     * mLoginFragment, mRegisterFragment and mForgetPasswordFragment to null through FragmentNull.
     */
    public void replaceFragmentForTAG(int fragmentTAG) {
        BaseFragment fragment = null;
        String tag = "";
        switch (fragmentTAG) {
            case 12293:
                fragment = creatFragment(fragmentTAG);
                tag = "HomePageFragment";
                break;
            case 12291:
                fragment = creatFragment(fragmentTAG);
                tag = "RegisterFragment";
                break;
            case 12292:
                fragment = creatFragment(fragmentTAG);
                tag = "ForgetPasswordFragment";
                break;
        }
        if (fragment != null && !TextUtils.isEmpty(tag)) {
            if (!FragmentCheckUtil.fragmentIsAdd(fragment)) {
                // Read before replaceFragment runs, so FragmentNull receives the outgoing screen
                // and not the new one.
                Fragment nowFragment = getFragment(R.id.home);
                replaceFragment(fragment, R.id.home, tag);
                FragmentNull(nowFragment);
            }
        }
    }

    /**
     * Drops the cached reference that matches the type of a screen that has left. Types not listed
     * keep their cached instance, which is reused on the next visit. Leaving login also drops the
     * register and forget-password references.
     */
    private void FragmentNull(Fragment fragment) {
        if (fragment instanceof LoginFragment) {
            mLoginFragment = null;
            if (mRegisterFragment != null) {
                mRegisterFragment = null;
            }
            if (mForgetPasswordFragment != null) {
                mForgetPasswordFragment = null;
            }
        } else if (fragment instanceof AddDeviceFragment) {
            mAddDeviceFragment = null;
            if (mAddDeviceFailFragment != null) {
                mAddDeviceFragment = null;
            }
        } else if (fragment instanceof MediaPlayFragment) {
            mMediaPlayFragment = null;
        } else if (fragment instanceof I8HMediaPlayFragment) {
            mI8HMediaPlayFragment = null;
        } else if (fragment instanceof MediaPlayVideo4DirectFragment) {
            mMediaPlayVideo4DirectFragment = null;
        } else if (fragment instanceof ClearCacheFragment) {
            mClearCacheFragment = null;
        } else if (fragment instanceof AboutFragment) {
            aboutFragment = null;
        } else if (fragment instanceof FeedbackFragment) {
            mFeedbackFragment = null;
        } else if (fragment instanceof UserInfoFragment) {
            mUserInfoFragment = null;
        } else if (fragment instanceof ShowWebFragment) {
            mShowWebFragment = null;
        }
    }


    /**
     * Lazy factory keyed by tag. It returns the cached fragment for the tag, first creating it and
     * storing it in its field when the field is null, and returns null for unlisted tags. Most
     * callers ignore the return value and read the field directly afterwards.
     */
    BaseFragment creatFragment(int fragment) {
        BaseFragment baseFragment = null;
        switch (fragment) {
            case 12293:
                if (mHomePageFragment == null) {
                    mHomePageFragment = new HomePageFragment();
                }
                baseFragment = mHomePageFragment;
                break;
            case 12292:
                if (mForgetPasswordFragment == null) {
                    mForgetPasswordFragment = new ForgetPasswordFragment();
                }
                baseFragment = mForgetPasswordFragment;
                break;
            case 12291:
                if (mRegisterFragment == null) {
                    mRegisterFragment = new RegisterFragment();
                }
                baseFragment = mRegisterFragment;
                break;
            case 12294:
                if (mMediaPlayFragment == null) {
                    mMediaPlayFragment = new MediaPlayFragment();
                }
                baseFragment = mMediaPlayFragment;
                break;
            case 12295:
                if (mAddDeviceFragment == null) {
                    mAddDeviceFragment = new AddDeviceFragment();
                }
                baseFragment = mAddDeviceFragment;
                break;
            case 12296:
                if (mAddDeviceFailFragment == null) {
                    mAddDeviceFailFragment = new AddDeviceFailFragment();
                }
                baseFragment = mAddDeviceFailFragment;
                break;
            case 12297:
                if (mMediaPlayVideoFragment == null) {
                    mMediaPlayVideoFragment = new MediaPlayVideoFragment();
                }
                baseFragment = mMediaPlayVideoFragment;
                break;
            case 12298:
                if (mShareDeviceFragment == null) {
                    mShareDeviceFragment = new ShareDeviceFragment();
                }
                baseFragment = mShareDeviceFragment;
                break;
            case 12299:
                if (mShareDeviceShareFragment == null) {
                    mShareDeviceShareFragment = new ShareDeviceShareFragment();
                }
                baseFragment = mShareDeviceShareFragment;
                break;
            case 12300:
                if (mDeviceSetFragment2 == null) {
                    mDeviceSetFragment2 = new DeviceSetFragment2();
                }
                baseFragment = mDeviceSetFragment2;
                break;
            case 12301:
                if (mUserInfoFragment == null) {
                    mUserInfoFragment = new UserInfoFragment();
                }
                baseFragment = mUserInfoFragment;
                break;
            case 12302:
                if (aboutFragment == null) {
                    aboutFragment = new AboutFragment();
                }
                baseFragment = aboutFragment;
                break;
            case 12303:
                if (mShowWebFragment == null) {
                    mShowWebFragment = new ShowWebFragment();
                }
                baseFragment = mShowWebFragment;
                break;
            case 12304:
                if (mFeedbackFragment == null) {
                    mFeedbackFragment = new FeedbackFragment();
                }
                baseFragment = mFeedbackFragment;
                break;
            case 12305:
                if (mClearCacheFragment == null) {
                    mClearCacheFragment = new ClearCacheFragment();
                }
                baseFragment = mClearCacheFragment;
                break;
            case 12306:
                // The media-file viewer is built fresh on every call instead of being reused.
                mMediaFileShowFragment = new MediaFileShowFragment();
                baseFragment = mMediaFileShowFragment;
                break;
            case 12307:
                if (mLocatSetFragment == null) {
                    mLocatSetFragment = new LocatSetFragment();
                }
                baseFragment = mLocatSetFragment;
                break;
            case 12308:
                if (mAlarmParticularsFragment == null) {
                    mAlarmParticularsFragment = new AlarmParticularsFragment();
                }
                baseFragment = mAlarmParticularsFragment;
                break;
            case 12309:
                if (mDeviceAIFragment == null) {
                    mDeviceAIFragment = new DeviceAIFragment();
                }
                baseFragment = mDeviceAIFragment;
                break;
            case 12310:
                if (mToolFragment == null) {
                    mToolFragment = new ToolFragment();
                }
                baseFragment = mToolFragment;
                break;
            case 12311:
                if (mMessageCenterFragment == null) {
                    mMessageCenterFragment = new MessageCenterFragment();
                }
                baseFragment = mMessageCenterFragment;
                break;
            case 12312:
                if (mAddDeviceLANFragment == null) {
                    mAddDeviceLANFragment = new AddDeviceLANFragment();
                }
                // The LAN screen is reset to not-from-add-device each time it is fetched here;
                // enterAddDeviceLAN is the path that sets the flag to another value.
                mAddDeviceLANFragment.setFromAddDevice(false);
                baseFragment = mAddDeviceLANFragment;
                break;
            case 12313:
                if (mCard4GDetailsFragment == null) {
                    mCard4GDetailsFragment = new Card4GDetailsFragment();
                }
                baseFragment = mCard4GDetailsFragment;
                break;
            case 12314://用户反馈选择
                if (mFeedbackChooseFragment == null) {
                    mFeedbackChooseFragment = new FeedbackChooseFragment();
                }
                baseFragment = mFeedbackFragment;
                break;
            case 12315:
                if (mCard4GDetailsFragment2 == null) {
                    mCard4GDetailsFragment2 = new Card4GDetailsFragment2();
                }
                baseFragment = mCard4GDetailsFragment2;
                break;
            case 12316:
                if (mI8HMediaPlayFragment == null) {
                    mI8HMediaPlayFragment = new I8HMediaPlayFragment();
                }
                baseFragment = mI8HMediaPlayFragment;
                break;
            case 12317:
                if (mDeviceGroupChannelFragment == null) {
                    mDeviceGroupChannelFragment = new DeviceGroupChannelFragment();
                }
                baseFragment = mDeviceGroupChannelFragment;
                break;
            case 12318:
                if (mStationLetterFragment == null) {
                    mStationLetterFragment = new StationLetterFragment();
                }
                baseFragment = mStationLetterFragment;
                break;
            case 12319:
                if (mDeviceFirstEditNameFragment == null) {
                    mDeviceFirstEditNameFragment = new DeviceFirstEditNameFragment();
                }
                baseFragment = mDeviceFirstEditNameFragment;
                break;
        }
        return baseFragment;
    }

    /**
     * Convenience overload that defaults the ladder-control model to HORIZONTAL.
     */
    public boolean enterMediaPlayVideo(DeviceInfoBean deviceInfoBean, ArrayList<DeviceInfoBean> deviceInfoBeans, String playType, int deviceGroupType) {
        return enterMediaPlayVideo(deviceInfoBean, deviceInfoBeans, playType, deviceGroupType, DeviceUtils.LadderControlModel.HORIZONTAL);
    }

    /**
     * Configures and pushes the video playback screen. It returns true only when the screen was
     * pushed, and false when it is already added, so callers can tell whether a new screen
     * appeared.
     */
    public boolean enterMediaPlayVideo(DeviceInfoBean deviceInfoBean, ArrayList<DeviceInfoBean> deviceInfoBeans,
                                       String playType, int deviceGroupType, DeviceUtils.LadderControlModel ladderControlSusHorModel) {
        creatFragment(12297);
        if (mMediaPlayVideoFragment != null && !FragmentCheckUtil.fragmentIsAdd(mMediaPlayVideoFragment)) {
            mMediaPlayVideoFragment.initDevice(deviceInfoBean, deviceInfoBeans, playType);
            mMediaPlayVideoFragment.setDeviceGroupType(deviceGroupType);
            mMediaPlayVideoFragment.setLadderControlModel(ladderControlSusHorModel);
            addFragment(mMediaPlayVideoFragment, R.id.home, "MediaPlayVideoFragment");
            return true;
        }
        return false;
    }

    /**
     * Convenience overload that defaults the ladder-control model to HORIZONTAL.
     */
    public void enterMediaPlay(DeviceInfoBean deviceInfoBean, int deviceGroupType) {
        enterMediaPlay(deviceInfoBean, deviceGroupType, DeviceUtils.LadderControlModel.HORIZONTAL);
    }

    /**
     * A null device is passed on as an empty id rather than failing. Setup happens only on a new
     * push, so a live view that is already added keeps its previous device.
     */
    public void enterMediaPlay(DeviceInfoBean deviceInfoBean, int deviceGroupType, DeviceUtils.LadderControlModel ladderControlSusHorModel) {
        creatFragment(12294);
        if (mMediaPlayFragment != null && !FragmentCheckUtil.fragmentIsAdd(mMediaPlayFragment)) {
            mMediaPlayFragment.setDevice(deviceInfoBean == null ? "" : deviceInfoBean.getDeviceId());
            mMediaPlayFragment.setLadderControlModel(ladderControlSusHorModel);
            mMediaPlayFragment.setDeviceGroupType(deviceGroupType);
            addFragment(mMediaPlayFragment, R.id.home, "MediaPlayFragment");
        }
    }

    /**
     * Reuses one chooser instance; init receives the caller's object and serial string before each
     * push.
     */
    public void creatLadderControlChooseModelFragment(Object o, String sn) {
        if (mLadderControlChooseModelFragment == null) {
            mLadderControlChooseModelFragment = new LadderControlChooseModelFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mLadderControlChooseModelFragment)) {
            mLadderControlChooseModelFragment.init(o, sn);
            addFragment(mLadderControlChooseModelFragment, R.id.home, "LadderControlChooseModelFragment");
        }

    }

    /**
     * Pushes the failure screen with the response to display, always as type 12290.
     */
    public void creatAddDeviceFail(AliyunIoTResponse aliyunIoTResponse) {
        creatFragment(12296);
        if (mAddDeviceFailFragment != null && !FragmentCheckUtil.fragmentIsAdd(mAddDeviceFailFragment)) {
            mAddDeviceFailFragment.setErrorMsg(aliyunIoTResponse);
            mAddDeviceFailFragment.setType(12290);
            addFragment(mAddDeviceFailFragment, R.id.home, "AddDeviceFailFragment");
        }
    }

    /**
     * Toggles only FLAG_FULLSCREEN in the window attributes and leaves the other flags as they
     * were; setAttributes applies the change.
     */
    public void changeStatusBar(boolean isFull) {
        if (isFull) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
        }
    }

    /**
     * true locks the screen to landscape and false locks it to portrait; neither restores
     * sensor-driven rotation.
     */
    public void screenCrientation(boolean isLinandPor) {
        if (isLinandPor) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Removes the registration screen if it is on top, then signs in with the new credentials
     * through the existing login screen. If mLoginFragment has already been cleared, no sign-in
     * happens.
     */
    public void registerSuccessLogin(String userName, String password) {
        Fragment fragment = getFragment(R.id.home);
        if (fragment instanceof RegisterFragment) {
            removeFragment((BaseFragment) fragment);
        }
        if (mLoginFragment != null) {
            mLoginFragment.login(userName, password);
        }
    }

    /**
     * The device is set only on a new push; a share screen that is already added keeps its earlier
     * device.
     */
    public void creatShareFragment(DeviceInfoBean deviceInfoBean) {
        creatFragment(12298);
        if (mShareDeviceFragment != null && !FragmentCheckUtil.fragmentIsAdd(mShareDeviceFragment)) {
            mShareDeviceFragment.setDeviceInfoBean(deviceInfoBean);
            addFragment(mShareDeviceFragment, R.id.home, "ShareDeviceFragment");
        }
    }

    /**
     * Same rule as creatShareFragment: setup and push happen only when the screen is not already
     * added.
     */
    public void creatSharerFragment(DeviceInfoBean deviceInfoBean) {
        creatFragment(12299);
        if (mShareDeviceShareFragment != null && !FragmentCheckUtil.fragmentIsAdd(mShareDeviceShareFragment)) {
            mShareDeviceShareFragment.setDeviceInfoBean(deviceInfoBean);
            addFragment(mShareDeviceShareFragment, R.id.home, "ShareDeviceShareFragment");
        }
    }

    public void creatDeviceSetFragment2(DeviceInfoBean deviceInfoBean, int type) {
        creatFragment(12300);
        if (mDeviceSetFragment2 != null && !FragmentCheckUtil.fragmentIsAdd(mDeviceSetFragment2)) {
            mDeviceSetFragment2.setDeviceInfoBean(deviceInfoBean);
            mDeviceSetFragment2.setFrom(type);
            addFragment(mDeviceSetFragment2, R.id.home, "DeviceSetFragment2");
        }
    }

    /**
     * Builds a new instance on every call, without the already-added check that the other entry
     * points use.
     */
    public void creatMotionDetectionFragment(DeviceInfoBean deviceInfoBean) {
        MotionDetectionFragment2 motionDetectionFragment2 = new MotionDetectionFragment2();
        motionDetectionFragment2.setDeviceInfoBean(deviceInfoBean);
        addFragment(motionDetectionFragment2, R.id.home, "MotionDetectionFragment2");
    }

    /**
     * The AI settings screen is reused from its cache and receives the device only when it is
     * newly pushed.
     */
    public void creatDeviceAIFragment(DeviceInfoBean deviceInfoBean) {
        creatFragment(12309);
        if (mDeviceAIFragment != null && !FragmentCheckUtil.fragmentIsAdd(mDeviceAIFragment)) {
            mDeviceAIFragment.setDeviceInfoBean(deviceInfoBean);
            addFragment(mDeviceAIFragment, R.id.home, "DeviceAIFragment");
        }
    }

    public void creatUserInfoFragment() {
        creatFragment(12301);
        if (mUserInfoFragment != null && !FragmentCheckUtil.fragmentIsAdd
                (mUserInfoFragment)) {
            addFragment(mUserInfoFragment, R.id.home, "UserInfoFragment");
        }
    }

    //获取当前显示的fragment
    public Fragment getCurFragmentById() {
        return getSupportFragmentManager().findFragmentById(R.id.home);
    }

    /**
     * creatFragment fills aboutFragment first, so the added check never sees a null field.
     */
    public void creatAboutFragment() {
        creatFragment(12302);
        if (!FragmentCheckUtil.fragmentIsAdd(aboutFragment)) {
            addFragment(aboutFragment, R.id.home, "AboutFragment");
        }
    }

    public void creatToolFragment() {
        creatFragment(12310);
        if (!FragmentCheckUtil.fragmentIsAdd(mToolFragment)) {
            addFragment(mToolFragment, R.id.home, "ToolFragment");
        }
    }

    /**
     * The message list is refreshed each time the screen is newly pushed, but not when it is
     * already showing.
     */
    public void creatMessageCenterFragment() {
        creatFragment(12311);
        if (!FragmentCheckUtil.fragmentIsAdd(mMessageCenterFragment)) {
            addFragment(mMessageCenterFragment, R.id.home, "MessageCenterFragment");
            mMessageCenterFragment.onRefresh();
        }
    }

    /**
     * Opens WebActivity rather than a fragment, passing type 1, the localized help title and the
     * given URL in the extras.
     */
    public void creatHelpFragment(String helpUrl) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("title", getResources().getString(R.string.help));
        bundle.putString("url", helpUrl);
        intent.putExtras(bundle);
        intent.setClass(this, WebActivity.class);
        startActivity(intent);
    }

    public void creatFeedbackFragment() {
        creatFragment(12304);
        if (!FragmentCheckUtil.fragmentIsAdd(mFeedbackFragment)) {
            addFragment(mFeedbackFragment, R.id.home, "FeedbackFragment");
        }
    }

    public void creatFeedbackChooseFragment() {
        creatFragment(12314);
        if (!FragmentCheckUtil.fragmentIsAdd(mFeedbackChooseFragment)) {
            addFragment(mFeedbackChooseFragment, R.id.home, "FeedbackChooseFragment");
        }
    }

    public void creatSystemNotificationFragment() {
        creatFragment(12318);
        if (!FragmentCheckUtil.fragmentIsAdd(mStationLetterFragment)) {
            addFragment(mStationLetterFragment, R.id.home, "StationLetterFragment");
        }
    }

    public void creatCacheFragment() {
        creatFragment(12305);
        if (!FragmentCheckUtil.fragmentIsAdd(mClearCacheFragment)) {
            addFragment(mClearCacheFragment, R.id.home, "ClearCacheFragment");
        }
    }

    public void creatLocatFragment() {
        creatFragment(12307);
        if (!FragmentCheckUtil.fragmentIsAdd(mLocatSetFragment)) {
            addFragment(mLocatSetFragment, R.id.home, LocatSetFragment.TAG);
        }
    }


    /**
     * The alarm detail receives the push message only on a new push; a detail screen that is
     * already showing keeps its previous message.
     */
    public void creatAlarmParticularsFragment(PushMessageBean pushMessageBean) {
        creatFragment(12308);
        if (!FragmentCheckUtil.fragmentIsAdd(mAlarmParticularsFragment)) {
            mAlarmParticularsFragment.setPushMessageBean(pushMessageBean);
            addFragment(mAlarmParticularsFragment, R.id.home, "AlarmParticularsFragment");
        }
    }

    /**
     * creatFragment(12306) always builds a new viewer, so the added check is made on a fresh
     * instance before it is filled and pushed.
     */
    public void createMediaFileShowFragment(String path, int mediaType, String deviceID) {
        creatFragment(12306);
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaFileShowFragment)) {
            mMediaFileShowFragment.setDataPath(path, mediaType, deviceID);
            addFragment(mMediaFileShowFragment, R.id.home, "ClearCacheFragment");
        }
    }

    /**
     * Same as createMediaFileShowFragment, but with a list of files and a start index, postion,
     * into that list.
     */
    public void createMediaFileShowFragmentList(List<MediaFileBean> mediaFileBeanList,
                                                int mediaType, String deviceID, int postion) {
        creatFragment(12306);
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaFileShowFragment)) {
            mMediaFileShowFragment.setDataPathList(mediaFileBeanList, mediaType, deviceID, postion);
            addFragment(mMediaFileShowFragment, R.id.home, "ClearCacheFragment");
        }
    }

    /**
     * Requests fresh 4G card data for the device before the screen is shown. deviceInfoBean must
     * not be null, because its id is read first.
     */
    public void creatCard4GFragment(DeviceInfoBean deviceInfoBean) {
        Card4GController.getInstance().getCardInfo(deviceInfoBean.getDeviceId());//刷新请求4G数据
        creatFragment(12313);
        if (!FragmentCheckUtil.fragmentIsAdd(mCard4GDetailsFragment)) {
            mCard4GDetailsFragment.setDeviceInfoBean(deviceInfoBean);
            addFragment(mCard4GDetailsFragment, R.id.home, "Card4GDetailsFragment");
        }
    }

    /**
     * Clears the cached references of the main screens after logout so the next session creates
     * new ones. Other cached fields, such as the tool or message-center screens, stay set.
     */
    void allFragmentNull() {
        mHomePageFragment = null;

        mRegisterFragment = null;

        mForgetPasswordFragment = null;
        mMediaPlayFragment = null;
        mAddDeviceFragment = null;
        mAddDeviceFailFragment = null;
        mMediaPlayVideoFragment = null;
        mShareDeviceFragment = null;
        mShareDeviceShareFragment = null;
        mDeviceAIFragment = null;
    }

    private boolean exitLogin = false;//是否正在退出登陆操作

    /**
     * Logout with a progress dialog keyed by code.
     */
    public void exitLogin(int code) {
        exitLogin(code, true);
    }

    /**
     * Marks a logout as running so that message 1009 does not start another, then logs out through
     * LoginBusiness. Success and failure both end in local cleanup: controllers cleared, container
     * emptied, saved login ids, auto-login flag and stored password removed, cached screens
     * dropped and the login screen shown. The flag is cleared in both callbacks.
     */
    public void exitLogin(int code, boolean isShowProgressWindowUtil) {
        exitLogin = true;
        if (isShowProgressWindowUtil) {
            creatLoadDialog("", code);
        }

        LoginBusiness.logout(new ILogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                exitLogin = false;
                if (isShowProgressWindowUtil) {
                    cancleLoadDialog(code);
                }
                Card4GController.getInstance().clean();
                DeviceListController.getInstance().clean();
                UserInfoController.getInstance().clean();
                SystemController.getInstance().clean();
                AlarmController.getInstance().clean();
                IPDirectConnectionController.getInstance().clean();
                removeListFragment(R.id.home);
                // Removing the saved ids, the auto-login key and the stored password stops the
                // next launch from signing in automatically with the old account.
                PreferenceController.removeTidUid(PreferenceController.getSharedPreferences("user_login"));
                SharedPreferencesUtils.removeSharedPreferencesKey(StringConstantResource.SHAREDPREFERENCES_NAME, "automatic_login");//移除自动登陆
                SharedPreferencesUtils.removeSharedPreferencesKey("user_password", "password");
                allFragmentNull();
                showFragmentFormTAG(12289);
            }

            @Override
            public void onLogoutFailed(int i, String s) {
                exitLogin = false;
                if (isShowProgressWindowUtil) {
                    cancleLoadDialog(code);
                }
                Card4GController.getInstance().clean();
                DeviceListController.getInstance().clean();
                UserInfoController.getInstance().clean();
                IPDirectConnectionController.getInstance().clean();
                SystemController.getInstance().clean();
                removeListFragment(R.id.home);
                PreferenceController.removeTidUid(PreferenceController.getSharedPreferences("user_login"));
                SharedPreferencesUtils.removeSharedPreferencesKey(StringConstantResource.SHAREDPREFERENCES_NAME, "automatic_login");//移除自动登陆
                SharedPreferencesUtils.removeSharedPreferencesKey("user_password", "password");
                allFragmentNull();
                showFragmentFormTAG(12289);
            }
        });
    }

    private String[] permissionRead_Write = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Guards checkVersionForChangeState so that the silent update check runs at most once per
     * activity instance.
     */
    private boolean isCheckVersion = false;

    public void checkUpdataVersion(String typeName, String areaCode) {
        checkUpdataVersion(typeName, areaCode, true);
    }

    /**
     * isTip goes to the presenter unchanged. The two-argument overload passes true, and
     * checkVersionForChangeState passes false.
     */
    public void checkUpdataVersion(String typeName, String areaCode, boolean isTip) {
        mPersenter.checkUpdataVersion(typeName, areaCode, isTip);
    }

    public void checkVersionForChangeState() {
        if (!isCheckVersion) {
            checkUpdataVersion(StringConstantResource.PACKAGE_NAME, StringConstantResource.AILYUN_CN, false);
            isCheckVersion = true;
        }
    }

    public void getAppDownLoadLink() {
        mPersenter.getVersion();
    }

    /**
     * Required by PermissionUtils.PermissionGrant; a granted permission needs no follow-up here.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
    }

    /**
     * Returning within a minute cancels the pending close. If the close has already fired,
     * mDelayCloseVideo is only reset; the video is not restarted here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mDelayClosehandler.removeCallbacksAndMessages(null);
        if (mDelayCloseVideo) {
            mDelayCloseVideo = false;
        }
    }

    /**
     * Arms a 60000 ms timer. If the activity stays paused that long, mDelayClosehandler tells
     * MediaPlayFragment over the bus to close its video. Earlier pending messages are removed
     * first, so only one timer is active at a time.
     */
    @Override
    public void onPause() {
        super.onPause();
        mDelayClosehandler.removeCallbacksAndMessages(null);
        mDelayClosehandler.sendEmptyMessageDelayed(0, 60000 * 1);
    }

    /**
     * Removes the pending close so the handler does not post to the bus after the activity is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mDelayClosehandler.removeCallbacksAndMessages(null);
    }

    public void select() {
        finish();
    }

    /**
     * Reports the current split count. It returns the live-view screens' own value when one of
     * them is on top and added, 1 for the single video screen, and 4 in every other case,
     * including a live-view screen on top that FragmentCheckUtil reports as not added.
     */
    public int getMediaPlayFragmentNowScreenSpil() {
        if (getFragment(R.id.home) instanceof MediaPlayFragment) {
            if (FragmentCheckUtil.fragmentIsAdd(mMediaPlayFragment)) {
                return mMediaPlayFragment.getNowScreenSpil();
            }
        }
        if (getFragment(R.id.home) instanceof MediaPlayVideoFragment) {
            return 1;
        }
        if (getFragment(R.id.home) instanceof I8HMediaPlayFragment) {
            if (FragmentCheckUtil.fragmentIsAdd(mI8HMediaPlayFragment)) {
                return mI8HMediaPlayFragment.getNowScreenSpil();
            }
        }
        return 4;
    }


    /**
     * Acts only when the LAN search screen is on top; it then pushes the add-device screen above
     * it, leaving the LAN screen underneath.
     */
    public void replaceAddDeviceAndAddDeviceLan() {
        if (mAddDeviceFragment == null) {
            mAddDeviceFragment = new AddDeviceFragment();
        }
        Fragment fragment = getFragment(R.id.home);
        if (fragment != null) {
            if (fragment instanceof AddDeviceLANFragment) {
                if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceFragment)) {
                    addFragment(mAddDeviceFragment, R.id.home, "AddDeviceFragment");
                }
            }
        }
    }

    /**
     * Same rule as the method above, but it pushes the IP add screen over the LAN search screen.
     */
    public void replaceAddDeviceIpAndAddDeviceLan() {
        if (mAddDeviceIpFragment == null) {
            mAddDeviceIpFragment = new AddDeviceIpFragment();
        }
        Fragment fragment = getFragment(R.id.home);
        if (fragment != null) {
            if (fragment instanceof AddDeviceLANFragment) {
                if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceIpFragment)) {
                    addFragment(mAddDeviceIpFragment, R.id.home, "AddDeviceIpFragment");
                }
            }
        }
    }

    /**
     * Pushes the IP add screen whatever is on top, reusing the cached instance.
     */
    public void addDeviceIpAndAddDeviceLan() {
        if (mAddDeviceIpFragment == null) {
            mAddDeviceIpFragment = new AddDeviceIpFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceIpFragment)) {
            addFragment(mAddDeviceIpFragment, R.id.home, "AddDeviceIpFragment");
        }
    }

    /**
     * The device list is cached in mI8HDeviceFragment and pushed only if it is not already added.
     */
    public void addI8HDeviceListFragment() {
        if (mI8HDeviceFragment == null) {
            mI8HDeviceFragment = new I8HDeviceFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mI8HDeviceFragment)) {
            addFragment(mI8HDeviceFragment, R.id.home, "I8HDeviceFragment");
        }
    }

    public void creatI8HMediaPlayFragment(I8HDeviceInfo i8HDeviceInfo) {
        creatI8HMediaPlayFragment(i8HDeviceInfo, DeviceUtils.LadderControlModel.HORIZONTAL);
    }

    /**
     * Setup happens only on a new push; a live view that is already added keeps its device and
     * model.
     */
    public void creatI8HMediaPlayFragment(I8HDeviceInfo i8HDeviceInfo, DeviceUtils.LadderControlModel ladderControlSusHorModel) {
        creatFragment(12316);
        if (!FragmentCheckUtil.fragmentIsAdd(mI8HMediaPlayFragment)) {
            mI8HMediaPlayFragment.setDevice(i8HDeviceInfo);
            mI8HMediaPlayFragment.setLadderControlModel(ladderControlSusHorModel);
            addFragment(mI8HMediaPlayFragment, R.id.home, "I8HMediaPlayFragment");
        }
    }

    /**
     * Requires a fragment already in the container; with an empty container nothing is shown.
     * groupId is passed to setGroupName.
     */
    public void enterGroupChannelFragment(int type,
                                          DeviceGroupInfo.BodyBean deviceGroupInfo, String groupId) {
        if (mDeviceGroupChannelFragment == null) {
            mDeviceGroupChannelFragment = new DeviceGroupChannelFragment();
        }
        Fragment fragment = getFragment(R.id.home);
        if (fragment != null) {
            if (!FragmentCheckUtil.fragmentIsAdd(mDeviceGroupChannelFragment)) {
                mDeviceGroupChannelFragment.setFrom(type);
                mDeviceGroupChannelFragment.setDeviceGroupInfo(deviceGroupInfo);
                mDeviceGroupChannelFragment.setGroupName(groupId);
                addFragment(mDeviceGroupChannelFragment, R.id.home, "DeviceGroupChannelFragment");
            }
        }
    }

    public void enterGroupModifyFragment(DeviceGroupInfo.BodyBean deviceGroupInfo) {
        if (mDeviceGroupModifyFragment == null) {
            mDeviceGroupModifyFragment = new DeviceGroupModifyFragment();
        }
        Fragment fragment = getFragment(R.id.home);
        if (fragment != null) {
            if (!FragmentCheckUtil.fragmentIsAdd(mDeviceGroupModifyFragment)) {
                mDeviceGroupModifyFragment.setDeviceGroupInfo(deviceGroupInfo);
                addFragment(mDeviceGroupModifyFragment, R.id.home, "DeviceGroupModifyFragment");
            }
        }
    }

    /**
     * Forwards the data only while the home page is added; otherwise the update is discarded.
     */
    public void refreshDeviceGroupList(DeviceGroupInfo deviceGroupInfo) {
        if (FragmentCheckUtil.fragmentIsAdd(mHomePageFragment)) {
            mHomePageFragment.refreshDeviceGroupList(deviceGroupInfo);
        }
    }

    /**
     * Pops the top two screens one at a time. Each pass reads the new top, and a null top is
     * passed on to removeFragment unchanged.
     */
    public void removeListFragment() {
        for (int i = 0; i < 2; i++) {
            Fragment fragment = getFragment(R.id.home);
            removeFragment((BaseFragment) fragment);
        }

    }

    /**
     * Builds a new direct-connection playback screen on every call and pushes it with the channel
     * and ladder model, provided the container is not empty.
     */
    public void enterI8HReplayFragment(I8HDeviceInfo i8HDeviceInfo, int channel, DeviceUtils.LadderControlModel ladderControlSusHorModel) {
        mMediaPlayVideo4DirectFragment = new MediaPlayVideo4DirectFragment();
        Fragment fragment = getFragment(R.id.home);
        if (fragment != null) {
            if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayVideo4DirectFragment)) {
                mMediaPlayVideo4DirectFragment.setI8HDeviceInfo(i8HDeviceInfo);
                mMediaPlayVideo4DirectFragment.setCurChannel(channel);
                mMediaPlayVideo4DirectFragment.setLadderControlModel(ladderControlSusHorModel);
                addFragment(mMediaPlayVideo4DirectFragment, R.id.home, "PlayVideo4Direct");
            }
        }
    }

    /**
     * Reuses the cached direct-connection AI screen, which receives the device only when it is
     * newly pushed.
     */
    public void enterI8HDeviceAIFragment(I8HDeviceInfo i8HDeviceInfo) {
        if (mDeviceAI4DirectFragment == null) {
            mDeviceAI4DirectFragment = new DeviceAI4DirectFragment();
        }
        Fragment fragment = getFragment(R.id.home);
        if (fragment != null) {
            if (!FragmentCheckUtil.fragmentIsAdd(mDeviceAI4DirectFragment)) {
                mDeviceAI4DirectFragment.setI8HDeviceInfo(i8HDeviceInfo);
                addFragment(mDeviceAI4DirectFragment, R.id.home, "DeviceAI4DirectFragment");
            }
        }
    }

    /**
     * Same reuse rule as the AI screen above, but for the direct-connection settings screen.
     */
    public void enterI8HDeviceSetFragment(I8HDeviceInfo i8HDeviceInfo) {
        if (mDeviceSet4DirectFragment == null) {
            mDeviceSet4DirectFragment = new DeviceSet4DirectFragment();
        }
        Fragment fragment = getFragment(R.id.home);
        if (fragment != null) {
            if (!FragmentCheckUtil.fragmentIsAdd(mDeviceSet4DirectFragment)) {
                mDeviceSet4DirectFragment.setI8HDeviceInfo(i8HDeviceInfo);
                addFragment(mDeviceSet4DirectFragment, R.id.home, "DeviceSet4DirectFragment");
            }
        }
    }

    /**
     * The cast holds because creatFragment(12319) returns mDeviceFirstEditNameFragment;
     * creatFragment also assigns that field itself.
     */
    public void creatFristEditName(AliyunDeviceBean aliyunDeviceBean) {
        if (mDeviceFirstEditNameFragment == null) {
            mDeviceFirstEditNameFragment = (DeviceFirstEditNameFragment) creatFragment(12319);
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDeviceFirstEditNameFragment)) {
            mDeviceFirstEditNameFragment.setAliyunDeviceBean(aliyunDeviceBean);
            addFragment(mDeviceFirstEditNameFragment, R.id.home, "DeviceFirstEditNameFragment");
        }
    }

    /**
     * Builds a new cloud playback screen on every call and configures it with the device list,
     * play type, group type and cloud type before the push.
     */
    public void enterMediaPlayVideo4Cloud(DeviceInfoBean deviceInfoBean, List<DeviceInfoBean> deviceInfoBeans,
                                          String playType, int deviceGroupType, int cloudType) {
        mediaPlayVideo4CloudFragment = new MediaPlayVideo4CloudFragment();
        Fragment fragment = getFragment(R.id.home);
        if (fragment != null) {
            if (!FragmentCheckUtil.fragmentIsAdd(mediaPlayVideo4CloudFragment)) {
                mediaPlayVideo4CloudFragment.initDevice(deviceInfoBean, deviceInfoBeans, playType);
                mediaPlayVideo4CloudFragment.setDeviceGroupType(deviceGroupType);
                mediaPlayVideo4CloudFragment.setCloudType(cloudType);
                addFragment(mediaPlayVideo4CloudFragment, R.id.home, "MediaPlayVideo4Cloud");
            }
        }
    }

    /**
     * Builds a new MediaPlayVideoFragment2 on every call, initialised with the device, the device
     * list and the play type.
     */
    public void enterMediaPlayVideo2(DeviceInfoBean deviceInfoBean, ArrayList<DeviceInfoBean> deviceInfoBeans,
                                     String playType, int deviceGroupType, int screen) {
        mediaPlayVideoFragment2 = new MediaPlayVideoFragment2();
        Fragment fragment = getFragment(R.id.home);
        if (fragment != null) {
            if (!FragmentCheckUtil.fragmentIsAdd(mediaPlayVideoFragment2)) {
                mediaPlayVideoFragment2.initDevice(deviceInfoBean, deviceInfoBeans, playType);
                addFragment(mediaPlayVideoFragment2, R.id.home, "MediaPlayVideoFragment2");
            }
        }
    }

    /**
     * Same as the five-argument enterMediaPlayVideo, plus a start time for playback; it returns
     * false when the screen is already added.
     */
    public boolean enterMediaPlayVideo3(DeviceInfoBean deviceInfoBean, ArrayList<DeviceInfoBean> deviceInfoBeans,
                                        String playType, int deviceGroupType, long startTime, DeviceUtils.LadderControlModel ladderControlSusHorModel) {
        creatFragment(12297);
        if (mMediaPlayVideoFragment != null && !FragmentCheckUtil.fragmentIsAdd(mMediaPlayVideoFragment)) {
            mMediaPlayVideoFragment.initDevice(deviceInfoBean, deviceInfoBeans, playType);
            mMediaPlayVideoFragment.setDeviceGroupType(deviceGroupType);
            mMediaPlayVideoFragment.setStartTime(startTime);
            mMediaPlayVideoFragment.setLadderControlModel(ladderControlSusHorModel);
            addFragment(mMediaPlayVideoFragment, R.id.home, "MediaPlayVideoFragment");
            return true;
        }
        return false;
    }

    /**
     * time is in milliseconds and is converted to seconds by integer division, so 1500 becomes 1
     * and 999 becomes 0.
     */
    public boolean enterMediaPlayVideo(String alarmId, long time) {
        if (alarmPlayVideoFragment == null) {
            alarmPlayVideoFragment = new AlarmPlayVideoFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(alarmPlayVideoFragment)) {
            alarmPlayVideoFragment.setInit(alarmId, time / 1000);
            addFragment(alarmPlayVideoFragment, R.id.home, "AlarmPlayVideo");
            return true;
        }
        return false;
    }

    /**
     * Always builds a new LAN screen and sets isFromAddDevice on it.
     */
    public void enterAddDeviceLAN(boolean isFromAddDevice) {
        mAddDeviceLANFragment = new AddDeviceLANFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceLANFragment)) {
            mAddDeviceLANFragment.setFromAddDevice(isFromAddDevice);
            addFragment(mAddDeviceLANFragment, R.id.home, "AddDeviceLANFragment");
        }
    }

    /**
     * Pops up to size screens from container id, stopping early at the home page or at an empty
     * container, so the home page is never removed. For example, size 3 on a stack of home, A and
     * B removes B and A and then stops at home. An id of 0 does nothing. Every popped screen must
     * be a BaseFragment for the cast to succeed.
     */
    public void removeListFragment2(int id, int size) {
        Fragment fragment = null;
        if (id == 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            fragment = getFragment(id);
            if (fragment != null) {
                if (fragment instanceof HomePageFragment) {
                    break;
                } else {
                    removeFragment((BaseFragment) fragment);
                }
            } else {
                break;
            }
        }
    }

    /**
     * Set by the delayed-close handler after a minute in the background; onResume clears it.
     */
    private boolean mDelayCloseVideo = false;
    /**
     * Any message posted to this handler sends 65623 to MediaPlayFragment over the bus. Only
     * onPause posts here, and onResume and onDestroy cancel it.
     */
    Handler mDelayClosehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mDelayCloseVideo = true;
            LiveDataBusController.getInstance().sendBusMessage("MediaPlayFragment", Message.obtain(null, 65623));
        }
    };


    /**
     * Receives log-upload results and progress. 65718 carries the result in arg1, where 0 means
     * success, and the log path in the parcel under logcat_url; 65719 carries the percentage in
     * arg2.
     */
    @Override
    public void CallBack(Message msg) {
        switch (msg.what) {
            case 65718:
                ParcelablePoolObject parcelablePoolObject = (ParcelablePoolObject) msg.obj;
                String url = parcelablePoolObject.getData().getString("logcat_url");
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(this, getResources().getString(R.string.log_submission_successful));
                    submitLogcat.setStatus(SubmitLogcatView.SubStatus.NONE);
                    // Visibility and text changes go through runOnUiThread, so they are applied on
                    // the main thread even if CallBack runs on another thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitLogcat.setVisibility(View.GONE);
                        }
                    });
                    // Collection is switched off and the uploaded files are deleted only after
                    // success. After a failure they are kept for the RESETSUB retry.
                    LogCatCollectUtil.getInstance().setLogcatFlag(false);
                    FileUtils.deleteFolderFile(url);
                } else {
                    ToastUtils.getToastUtils().showToast(this, getResources().getString(R.string.log_submission_fail));
                    // The saved path lets the next confirmed tap retry the same upload.
                    submitLogcat.setStatus(SubmitLogcatView.SubStatus.RESETSUB);
                    submitLogcat.setResetSubmitLogUrl(url);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitLogcat.setText(R.string.submit_log);

                        }
                    });

                }

                break;
            case 65719:
                // Progress is shown only during an upload; for example, arg2 of 42 shows 42%.
                if (submitLogcat.getStatus() == SubmitLogcatView.SubStatus.SUBMITING) {
                    submitLogcat.setText(msg.arg2 + "%");
                }
                break;
        }
    }

    /**
     * Hides the button without changing the collection flag or the upload status.
     */
    public void hideLogcat() {
        submitLogcat.setVisibility(View.GONE);
    }

    private void hasSystemNotify() {
    }

    /**
     * Uses -1 as the from value.
     */
    public void addAddDeviceChooseFragment() {
        addAddDeviceChooseFragment(-1);
    }

    /**
     * Always builds a new chooser and replaces the previous reference before the push.
     */
    public void addAddDeviceChooseFragment(int from) {
        addDeviceChooseFragment = new AddDeviceChooseFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(addDeviceChooseFragment)) {
            addDeviceChooseFragment.setOpenSubInterface(from);
            addFragment(addDeviceChooseFragment, R.id.home, "AddDeviceChooseFragment");
        }
    }

    /**
     * The chooser is added before the add-device screen is removed by tag, so the container is
     * never empty between the two steps.
     */
    public void addAddDeviceChooseFragmentFromAddDeviceFragment(int from) {
        addAddDeviceChooseFragment(from);
        removeFragment("AddDeviceFragment");
    }
}
