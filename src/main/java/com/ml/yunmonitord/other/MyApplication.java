/*
 * Performs the app's one-time startup in the main process. onCreate exits early in any other
 * process, creates the database and records the instance. It runs the full setup right away when
 * the stored first-time flag is true; otherwise init() runs the same setup later, and isInit keeps
 * it to one run. The setup gives ToastUtils the context, starts crash reporting, configures the
 * Aliyun IoT SDK with push keys and a token-expiry listener, builds the controller singletons,
 * registers the network receiver and starts analytics. It also migrates old files on Android Q and
 * later and initialises native video recording. Static getters expose the instance to code that
 * has no Context.
 */
package com.ml.yunmonitord.other;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.alink.linksdk.tools.ThreadTools;
import com.aliyun.iot.aep.sdk.IoTSmart;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.listener.IoTTokenInvalidListener;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.AlarmController;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.DownLoadController;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.PayController;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.controller.ShareController;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.util.CrashReportBuglyUtil;
import com.ml.yunmonitord.util.FileAndroidQUtil;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.LogCatCollectUtil;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.p2p.cloudclientsdk.VideoRecordAPI;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.List;

public class MyApplication extends AApplication {

    public static String TAG = "MyApplication";
    /**
     * Set once the full setup has run, either in onCreate's first-time branch or in init(), so
     * init() does nothing after that.
     */
    private boolean isInit = false;

    private NetworkConnectChangedReceiver networkConnectChangedReceiver;

    /**
     * Registers one receiver for Wi-Fi network state, Wi-Fi on/off, general connectivity and
     * supplicant changes; it is called from initController, so it happens once per setup run.
     */
    private void registerNetworkConnectChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //添加对密码错误或连接状态改变的广播的监听
        intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);

        networkConnectChangedReceiver = new NetworkConnectChangedReceiver();
        this.registerReceiver(networkConnectChangedReceiver, intentFilter);
    }

    private Thread thread;
    Context mApplicationContext;
    static MyApplication mMyApplication;
    /**
     * True only when VideoRecordAPI.Init returned 0 during setup; false before setup and after any
     * other return code.
     */
    public static boolean mVideoRecordInitFlag;

    /**
     * Returns the field set in onCreate rather than the framework's context, so it is null until
     * onCreate reaches its main-process branch; every setup step that calls it must run after that
     * assignment.
     */
    @Override
    public Context getApplicationContext() {
        return mApplicationContext;
    }

    public static MyApplication getMyApplication() {
        return mMyApplication;
    }

    /** Set when the application object is made, so DB, made early in onCreate, has its context. */
    private static MyApplication sInstance;

    public MyApplication() {
        sInstance = this;
    }

    public static MyApplication getInstance() {
        return sInstance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // getProcessName returns null when the process list is unavailable or the pid is not in
        // it; TextUtils.isEmpty treats null as empty, so that case returns here too.
        String processName = getProcessName(this, android.os.Process.myPid());
        if (TextUtils.isEmpty(processName) || !processName.equals(this.getPackageName())) {
            //如果进程名不存在或者不是本应用程序进程名，直接return，退出onCreate，防止其它进程启动创建多次启动APP
            return;
        }

        DB.getInstance();//创建数据库
        if (!this.getPackageName().equals(ThreadTools.getProcessName(
                this, android.os.Process.myPid()))) {
            return;
        }//判断这个onCreate是否运行在主进程中

        mApplicationContext = this;
        mMyApplication = this;
        //判断是否是第一次进入以及初始化
        boolean firstTime = PreferenceController.getFirstTime(PreferenceController.getSharedPreferences(" first_time0413"));
        if (firstTime) {
            // Set first so a later init() call skips the same steps.
            isInit = true;
            ToastUtils.getToastUtils().addContext(this);

            // getApplicationContext() here returns mApplicationContext, which was assigned just
            // above, so this call must stay after that assignment.
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
            FileUtils.getFileStoragePath();
            //阿里初始化
            initAliyunSDK();
            //请求初始化
            initController();

            initUmeng();


            // On Android Q and later, if the old folder under shared external storage still
            // exists, FileAndroidQUtil moves its files; any exception is swallowed so startup goes
            // on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    File oldFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + StringConstantResource.LOCAL_FILE_ADDRESS);
                    if (oldFile.exists()) {
                        //迁移数据
                        FileAndroidQUtil.migrationFile();
                    }
                } catch (Exception e) {
                }
            }


            //视频录制初始化
            mVideoRecordInitFlag = false;

            Log.e("wy", "VideoRecordAPI 1111");
            // Both storage paths go to the native recorder; a return of 0 sets the flag, and any
            // other value leaves it false and is only logged.
            int initState = VideoRecordAPI.Init(FileUtils.getFileStoragePath(), FileUtils.getFileStoragePath4Direct());
            if (initState == 0) {
                Log.e("wy", "VideoRecordAPI cssssssssssssssssssss");
                mVideoRecordInitFlag = true;
            }
            Log.e("wy", "VideoRecordAPI 2222====" + initState);
        }
    }


    /**
     * Built with the no-argument Handler constructor while the application object is constructed
     * on the main thread, so it runs on the main looper. Each message runs logFD, which posts the
     * next one, so once a first message arrives the file-descriptor listing repeats every 5000 ms
     * with no stop.
     */
    Handler logFdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            logFD();
        }
    };

    private void logFD() {
        Utils.listFd();
        logFdHandler.sendEmptyMessageDelayed(0, 5000);
    }


    /**
     * 初始化友盟
     */
    private void initUmeng() {
        // Initialises Umeng as a phone device with the app name as channel and no push secret,
        // then turns on automatic page tracking.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY"
                , MyApplication.getInstance().getResources().getString(R.string.app_name), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * 初始化请求
     */
    private void initController() {
        // Each getInstance call builds its controller singleton, in this order, if it does not
        // exist yet; the network receiver, logcat collection and region check follow.
        DeviceListController.getInstance();
        UserInfoController.getInstance();
        SystemController.getInstance();
        AlarmController.getInstance();
        DownLoadController.getInstance();
        ShareController.getInstance();
        Card4GController.getInstance();
        PayController.getInstance();
        IPDirectConnectionController.getInstance();
        registerNetworkConnectChangeReceiver();
        logcatInit();

        // Uses mApplicationContext, so it needs onCreate to have run its main-process branch
        // first.
        Utils.setIsChina(mApplicationContext);
    }

    private void logcatInit() {
        try {
            // Collection starts only when the boolean "logcat" in the app's preferences file is
            // true; any exception while reading or starting is ignored.
            boolean sharedPreferencesDataBool = SharedPreferencesUtils.getSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "logcat");
            if (sharedPreferencesDataBool) {
                LogCatCollectUtil.getInstance().startLogCatCollect();

            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs the same setup as onCreate's first-time branch when that has not run yet; a second
     * call, or a call after the first-time branch, does nothing.
     */
    public void init() {
        if (!isInit) {
            isInit = true;
            ToastUtils.getToastUtils().addContext(this);

            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
            FileUtils.getFileStoragePath();
            //阿里初始化
            initAliyunSDK();
            //请求初始化
            initController();

            initUmeng();


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    File oldFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + StringConstantResource.LOCAL_FILE_ADDRESS);
                    if (oldFile.exists()) {
                        //迁移数据
                        FileAndroidQUtil.migrationFile();
                    }
                } catch (Exception e) {
                }
            }

            mVideoRecordInitFlag = false;
            int initState = VideoRecordAPI.Init(FileUtils.getFileStoragePath(), FileUtils.getFileStoragePath4Direct());
            if (initState == 0) {
                mVideoRecordInitFlag = true;
            }
        }
    }


    /**
     * Scans the running app processes for the given pid and returns its name; it returns null when
     * the system gives no list or no entry matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 阿里的初始化
     */
    private void initAliyunSDK() {
        // Production environment, region type 0 and debug logging; mApplicationContext is this
        // object, so the cast to AApplication holds.
        final IoTSmart.InitConfig config = new IoTSmart.InitConfig()
                .setProductEnv("production")
                .setRegionType(0)
                .setDebug(true);
        IoTSmart.init((AApplication) mApplicationContext, config);

        //产品追加分类
        IoTSmart.setProductScope("product_scope_all");

        //设置国际化语言
        IoTSmart.setLanguage(LanguageUtil.getLanguageToAliyun(LanguageUtil.getLanguage()));

        //注册push相关信息.
        IoTSmart.PushConfig pushConfig = new IoTSmart.PushConfig();
        // The FCM and vendor push IDs and keys come from string resources and are attached to the
        // same config object.
        pushConfig.fcmApplicationId = getResources().getString(R.string.FCM_APPLICATIONID);
        pushConfig.fcmSendId = getResources().getString(R.string.FCM_SENDID);
        pushConfig.xiaomiAppId = getResources().getString(R.string.XIAOMI_APPID);
        pushConfig.xiaomiAppkey = getResources().getString(R.string.XIAOMI_APPKEY);
        pushConfig.oppoAppKey = getResources().getString(R.string.OPPO_APPKEY);
        pushConfig.oppoAppSecret = getResources().getString(R.string.OPPOAPP_SECRET);
        config.setPushConfig(pushConfig);

        //设置登录过期的监听
        IoTCredentialManageImpl.getInstance((AApplication) mApplicationContext).setIotTokenInvalidListener(new IoTTokenInvalidListener() {
            @Override
            public void onIoTTokenInvalid() {
                Log.e(TAG, "onIoTTokenInvalid");
                if (UserInfoController.getInstance().getUserInfoBean() != null) {
                    CrashReportBuglyUtil.crashReport("onIoTTokenInvalid");
                    Handler mainThread = new Handler(Looper.getMainLooper());
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.aliyun_401_error));
                        }
                    });
                    LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 1009));
                }
            }
        });
    }

    /**
     * Acts only when the current language maps to zh-TW: true switches the SDK to zh-CN and false
     * switches it back to zh-TW. For example, with a Taiwan locale changeTW_TR(true) sets zh-CN,
     * while any other locale leaves the SDK language unchanged.
     */
    public void changeTW_TR(boolean tw_tr) {
        if ("zh-TW".equals(LanguageUtil.getLanguageToAliyun(LanguageUtil.getLanguage()))) {
            if (tw_tr) {
                IoTSmart.setLanguage("zh-CN");
            } else {
                IoTSmart.setLanguage("zh-TW");
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the native video recorder that VideoRecordAPI.Init set up.
        VideoRecordAPI.Uninit();
    }

    /**
     * Set on the first startThread call, so later calls do nothing.
     */
    boolean flag = false;

    /**
     * Starts thread at most once; if thread is null on the first call, flag is still set, so no
     * later call can start it.
     */
    public void startThread() {
        if (!flag) {
            flag = true;
            if (thread != null) {
                thread.start();
            }
        }

    }
}
