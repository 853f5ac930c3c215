/*
 * Shows how much storage five categories use (the app cache, the temporary download folder, the
 * current user's local images and videos, and logcat files) and lets the user clear each one after
 * a confirmation dialog. initCreat fills every size label once and makes each row's
 * ConstraintLayout clickable. onSingleClick passes the clicked row id to CreatDialog, which hands
 * it to a SureCancleDialogFragment. clearSure takes that same id, deletes the matching files and
 * rewrites the row's label, so the five row view ids are the key shared by the click, dialog and
 * clear steps.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.CacheUtil;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.LogCatCollectUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.io.File;

/**
 * 清理缓存
 */
public class ClearCacheFragment extends BaseFragment {

    public static final String TAG = "ClearCacheFragment";
    /**
     * Each row pairs a clickable ConstraintLayout with the TextView on its right that shows the
     * row's size. These fields are set by ClearCacheFragment_ViewBinding and nulled again by its
     * unbind.
     */
    @BindView(R.id.clear_cache_layout_title)
    TitleView clearCacheLayoutTitle;
    @BindView(R.id.clear_cache_layout_im_cache_tv_right)
    TextView clearCacheLayoutImCacheTvRight;
    @BindView(R.id.clear_cache_layout_im_cache)
    ConstraintLayout clearCacheLayoutImCache;
    @BindView(R.id.clear_cache_layout_download_file_tv_right)
    TextView clearCacheLayoutDownloadFileTvRight;
    @BindView(R.id.clear_cache_layout_download_file)
    ConstraintLayout clearCacheLayoutDownloadFile;
    @BindView(R.id.clear_cache_layout_local_im_cache_tv_right)
    TextView clearCacheLayoutLocalImCacheTvRight;
    @BindView(R.id.clear_cache_layout_local_im_cache)
    ConstraintLayout clearCacheLayoutLocalImCache;
    @BindView(R.id.clear_cache_layout_local_video_cache_tv_right)
    TextView clearCacheLayoutLocalVideoCacheTvRight;
    @BindView(R.id.clear_cache_layout_local_video_cache)
    ConstraintLayout clearCacheLayoutLocalVideoCache;
    @BindView(R.id.clear_cache_layout_log_file_tv_right)
    TextView clearCacheLayoutLogFileTvRight;
    @BindView(R.id.clear_cache_layout_log_file)
    ConstraintLayout clearCacheLayoutLogFile;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clear_cache_layout;
    }

    @Override
    public void initCreat() {
        // The fragment itself is passed to the title view as its listener.
        clearCacheLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.cache_clear), this);
        clearCacheLayoutTitle.setLayoutBg(R.color.white);
        clearCacheLayoutTitle.setTitleColor(R.color.font_base_color);

        // The fragment listens to all five rows, and these layouts' ids are the cases handled in
        // onSingleClick, CreatDialog and clearSure.
        clearCacheLayoutImCache.setOnClickListener(this);
        clearCacheLayoutDownloadFile.setOnClickListener(this);
        clearCacheLayoutLocalImCache.setOnClickListener(this);
        clearCacheLayoutLocalVideoCache.setOnClickListener(this);
        clearCacheLayoutLogFile.setOnClickListener(this);

        // Sizes are measured synchronously here, so each label shows the state when the screen is
        // created; after that only clearSure rewrites them.
        String imCache = CacheUtil.getCacheSize(mActivity);//缓存
        clearCacheLayoutImCacheTvRight.setText(imCache);
        String localImCache = getImageCache();//本地图片
        clearCacheLayoutLocalImCacheTvRight.setText(localImCache);
        // clearSure deletes and re-measures this folder with the same arguments, so the label
        // stays comparable.
        String downloadCache = CacheUtil.getCacheSize(FileUtils.getFileStoragePathTemp(), "");//文件下载
        clearCacheLayoutDownloadFileTvRight.setText(downloadCache);
        String localVideoCache = getVideoCache();
        clearCacheLayoutLocalVideoCacheTvRight.setText(localVideoCache);
        clearCacheLayoutImCacheTvRight.setText(CacheUtil.getCacheSize(mActivity));//缓存
        String logFileCache = getLogcatCache();//logcat
        clearCacheLayoutLogFileTvRight.setText(logFileCache);
    }

    /**
     * Adds the video-type bytes in the user's own folder to the video-type files in the shared
     * direct-storage folder selected by the user id (or "0" when there is no user info bean), then
     * formats the total. An exception while scanning returns the default "0.0MB".
     */
    private String getVideoCache() {
        String size = "0.0MB";
        String storagePathUid = FileUtils.getFileStoragePathUid(UserInfoController.getInstance().getUserInfoBean().getUserId());//根据用户名区分文件夹
        try {
            long sizeUid = CacheUtil.getFolderSize(new File(storagePathUid), CacheUtil.videoType());
            sizeUid += CacheUtil.getFolderSizeHasName(new File(FileUtils.getFileStoragePath4Direct()), CacheUtil.videoType(), UserInfoController.getInstance().getUserInfoBean() == null ? "0" : UserInfoController.getInstance().getUserInfoBean().getUserId());
            size = CacheUtil.getFormatSize(sizeUid);
            return size;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Totals everything in the logcat folder plus the text-type files in the app's internal files
     * directory that are selected by the name "log", then formats the sum. An exception returns
     * "0.0MB".
     */
    private String getLogcatCache() {
        String size = "0.0MB";
        try {
            long sizeUid = CacheUtil.getFolderSize(new File(FileUtils.getFileLogcat()));
            sizeUid += CacheUtil.getFolderSizeHasName(MyApplication.getMyApplication().getFilesDir(), CacheUtil.txtType(), "log");
            size = CacheUtil.getFormatSize(sizeUid);
            return size;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Computes the same sum as getVideoCache, but with the image type filter over the user folder
     * and the direct-storage folder.
     */
    private String getImageCache() {
        String size = "0.0MB";
        String storagePathUid = FileUtils.getFileStoragePathUid(UserInfoController.getInstance().getUserInfoBean().getUserId());//根据用户名区分文件夹；
        try {
            long sizeUid = CacheUtil.getFolderSize(new File(storagePathUid), CacheUtil.imageType());
            sizeUid += CacheUtil.getFolderSizeHasName(new File(FileUtils.getFileStoragePath4Direct()), CacheUtil.imageType(), UserInfoController.getInstance().getUserInfoBean() == null ? "0" : UserInfoController.getInstance().getUserInfoBean().getUserId());
            size = CacheUtil.getFormatSize(sizeUid);
            return size;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * Left empty, so fast repeated clicks trigger nothing here.
     */
    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void onSingleClick(View view) {
        // The first four rows go straight to the confirmation dialog, while the log row is checked
        // first.
        switch (view.getId()) {
            case R.id.clear_cache_layout_im_cache://缓存
            case R.id.clear_cache_layout_download_file://下载文件
            case R.id.clear_cache_layout_local_im_cache://本地图片
            case R.id.clear_cache_layout_local_video_cache://本地视频
                CreatDialog(view.getId());
                break;
            case R.id.clear_cache_layout_log_file://Logcat日志
                // Log files can be cleared only while LogCatCollectUtil's logcat flag is off.
                // Otherwise a toast asks the user to turn off debug mode, and no dialog opens.
                if (!LogCatCollectUtil.getInstance().getLogcatFlag()) {
                    CreatDialog(view.getId());
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.turn_off_debug_mode));

                }
               break;
        }
    }

    /**
     * Picks the dialog text from the row id and passes the id along with it, so the confirmed id
     * can later select the matching case in clearSure. An id outside the five rows gets empty
     * text.
     */
    private void CreatDialog(int id) {
        String content = "";
        if (id == R.id.clear_cache_layout_im_cache) {
            content = mActivity.getString(R.string.clear_local_picture_cache);
        } else if (id == R.id.clear_cache_layout_download_file) {
            content = mActivity.getString(R.string.clear_local_file_downloads);
        } else if (id == R.id.clear_cache_layout_local_im_cache) {
            content = mActivity.getString(R.string.clear_local_pictures);
        } else if (id == R.id.clear_cache_layout_local_video_cache) {
            content = mActivity.getString(R.string.clear_local_video);
        } else if (id == R.id.clear_cache_layout_log_file) {
            content = mActivity.getString(R.string.clear_logcat_file);
        }

        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(content, id);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    @Override
    public void leftClick() {
        // flagLeftClick decides whether the activity goes back; only a false result triggers
        // onBackPressed, and the base leftClick runs in both cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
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
     * Performs the deletion for a confirmed row id and then re-measures where shown below. Ids
     * outside the five cases do nothing.
     */
    public void clearSure(int i) {
        switch (i) {
            case R.id.clear_cache_layout_im_cache://缓存
                CacheUtil.clearImageAllCache(mActivity);
                break;
            case R.id.clear_cache_layout_download_file://下载文件
                // Empties the temporary download folder and reads its size back with the same
                // arguments that initCreat uses.
                CacheUtil.deleteFolderFile(FileUtils.getFileStoragePathTemp(), "");
                String cacheSize = CacheUtil.getCacheSize(FileUtils.getFileStoragePathTemp(), "");
                clearCacheLayoutDownloadFileTvRight.setText(cacheSize);
                break;
            case R.id.clear_cache_layout_local_im_cache://本地图片
                // Images are removed both from the user's folder and from the direct-storage
                // folder selected by the user id (or "0" without user info); the new label is
                // measured from the user's folder.
                CacheUtil.deleteFolderFile(FileUtils.getFileStoragePathUid(UserInfoController.getInstance().getUserInfoBean().getUserId()), CacheUtil.imageType());//根据用户名区分文件夹；
                CacheUtil.deleteFolderFile(FileUtils.getFileStoragePath4Direct(), CacheUtil.imageType(), UserInfoController.getInstance().getUserInfoBean() == null ? "0" : UserInfoController.getInstance().getUserInfoBean().getUserId());
                String localCacheSize = CacheUtil.getCacheSize(FileUtils.getFileStoragePathUid(UserInfoController.getInstance().getUserInfoBean().getUserId()), CacheUtil.imageType());//根据用户名区分文件夹；
                clearCacheLayoutLocalImCacheTvRight.setText(localCacheSize);
                // Posts a message with what code 1048663 on the LiveDataBus under the key
                // "MediaFileFragment" so that receiver learns media was deleted. The video case
                // sends the same message.
                Message message = Message.obtain(null, 1048663);
                LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", message);
                break;
            case R.id.clear_cache_layout_local_video_cache://本地视频
                // Video deletion filters on the ".mp4" suffix in both folders.
                CacheUtil.deleteFolderFile(FileUtils.getFileStoragePathUid(UserInfoController.getInstance().getUserInfoBean().getUserId()), ".mp4");//根据用户名区分文件夹；
                CacheUtil.deleteFolderFile(FileUtils.getFileStoragePath4Direct(), ".mp4", UserInfoController.getInstance().getUserInfoBean() == null ? "0" : UserInfoController.getInstance().getUserInfoBean().getUserId());
                String localVideoCacheSize = CacheUtil.getCacheSize(FileUtils.getFileStoragePathUid(UserInfoController.getInstance().getUserInfoBean().getUserId()), ".mp4");//根据用户名区分文件夹；
                Message message1 = Message.obtain(null, 1048663);
                LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", message1);

                clearCacheLayoutLocalVideoCacheTvRight.setText(localVideoCacheSize);
                break;

            case R.id.clear_cache_layout_log_file://Logcat日志
                // After LogCatCollectUtil deletes the logs, getLogcatCache recomputes the total
                // from the same two sources that initCreat measured.
                LogCatCollectUtil.getInstance().clearLogcatFile();
                String logFileCache = getLogcatCache();
                clearCacheLayoutLogFileTvRight.setText(logFileCache);

                break;
        }
    }
}
