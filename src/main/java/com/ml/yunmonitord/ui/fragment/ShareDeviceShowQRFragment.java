/*
 * Builds a shareable QR image for a device share and lets the user save and share it. setQrKey
 * turns a share key into the QR payload. initCreat reads the remaining share count from a parent
 * ShareDeviceFragment and computes a deadline 30 minutes ahead. It draws a caption bitmap from
 * both, encodes the payload, stacks the caption under the code and shows the result. The right
 * title button writes the image to a timestamped PNG and hands it to the share utilities.
 * handleMessage with what 12 deletes that file. The fragment registers with LiveDataBusController
 * in initCreat and unregisters in onDestroyView.
 */
package com.ml.yunmonitord.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.zxing.WriterException;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.BitmapThumbnailUtil;
import com.ml.yunmonitord.util.CacheUtil;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.ShareFileUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.zxing.encoding.EncodingHandler;

import java.util.Calendar;

public class ShareDeviceShowQRFragment extends BaseFragment {

    public static final String TAG = "ShareDeviceShowQRFragment";

    @BindView(R.id.share_device_show_qr_layout_title)
    TitleView shareDeviceShowQrLayoutTitle;

    @BindView(R.id.share_device_show_qr_layout_qrimage)
    ImageView shareDeviceShowQrLayoutQrimage;
    //剩余分享用户数
    private String mSurplusShareCount = "";
    /**
     * The QR image with its caption. It is null until encoding succeeds, and rigthClick checks it
     * before saving.
     */
    private Bitmap qrCode;
    /**
     * The PNG written by the last share. It is reset in initCreat and set in creatImage, and
     * handleMessage deletes the file it names.
     */
    private String path;
    private String leftSharedNum;

    /**
     * The parameter name written in front of the share key in the payload.
     */
    public static final String qrkey = "qrKey=";
    private String shareDeadline = "";

    /**
     * The QR payload. It stays empty until setQrKey is called.
     */
    String qrKey = "";

    public void setQrKey(String qrKey) {
        // Builds "<vendor key>=<vendor>&qrKey=<key>" from two string resources and the given key.
        // Each call replaces the earlier payload instead of adding to it.
        this.qrKey = MyApplication.getInstance().getString(R.string.app_vendor_string) + "=" + MyApplication.getInstance().getString(R.string.app_vendor);
        this.qrKey += "&"+qrkey + qrKey;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_device_show_qr_layout;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void initCreat() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof ShareDeviceFragment) {
            mSurplusShareCount = ((ShareDeviceFragment) fragment).getSurplusShareCount();
            if (!TextUtils.isEmpty(mSurplusShareCount)) {
                // The count must be two integers joined by "/". For "3/10" the remaining number is
                // 10 - 3 = 7. Any other format throws while parsing.
                String[] array = mSurplusShareCount.split("/");
                leftSharedNum = String.valueOf(Integer.parseInt(array[1]) - Integer.parseInt(array[0]));
            } else {
                // With no count from the parent, the caption falls back to 32.
                leftSharedNum = "32";
            }
        }
        // Clears any earlier path so a later delete message cannot remove a file from a previous
        // share.
        path = null;
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        shareDeviceShowQrLayoutTitle.setTitleColor(R.color.font_base_color);
        shareDeviceShowQrLayoutTitle.setLayoutBg(R.color.white);
        shareDeviceShowQrLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.share_qr), mActivity.getResources().getString(R.string.share), this);
        if (!qrKey.equals(qrkey)) {
            try {
                //获取当前时间
                Calendar calendar = Calendar.getInstance();
                int nowYear = calendar.get(Calendar.YEAR);
                // Calendar months start at 0, so one is added to get the month number from 1.
                int nowMonth = calendar.get(Calendar.MONTH) + 1;
                int nowDay = calendar.get(Calendar.DATE);
                int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
                int nowMinute = calendar.get(Calendar.MINUTE);
                //设置成对应的 年 月
                calendar.set(Calendar.YEAR, nowYear);
                // Sets the calendar back to the current year and month (0-based again) so
                // getActualMaximum returns the number of days in this month.
                calendar.set(Calendar.MONTH, nowMonth - 1);
                //获取本月份最大天数
                int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                // Worked case: at 14:20 the deadline is day, 14 hours, 50 minutes of the same day,
                // with no carry.
                if (nowMinute + 30 < 60) {
                    shareDeadline = nowDay + mActivity.getResources().getString(R.string.day) + nowHour + mActivity.getResources().getString(R.string.hour) + (nowMinute + 30) + mActivity.getResources().getString(R.string.minute2);
                } else {
                    if (nowMinute + 30 >= 60) {
                        // Worked case: at 23:45 the minute becomes 15 and the hour 24. The hour
                        // then wraps to 0 on the next day, and past the month's last day the day
                        // becomes 1. Only day, hour and minute are written into the text.
                        nowMinute = nowMinute + 30 - 60;
                        nowHour = nowHour + 1;
                    }
                    if (nowHour >= 24) {
                        nowDay = nowDay + 1;
                        nowHour = 0;
                        if (nowDay > maxDay) {
                            nowMonth = nowMonth + 1;
                            nowDay = 1;
                        }
                    }
                    shareDeadline = nowDay + mActivity.getResources().getString(R.string.day) + nowHour + mActivity.getResources().getString(R.string.hour) + nowMinute + mActivity.getResources().getString(R.string.minute2);
                }
                // The caption is the share_qrCode_str resource, with "*a" replaced by the deadline
                // and "*b" by the remaining share count.
                Bitmap bitmap1 = getNewBitMap(mActivity.getResources().getString(R.string.share_qrCode_str).replace("*a", shareDeadline + "").replace("*b", leftSharedNum + ""));
                // A WriterException from encoding skips the display and shows the failure toast.
                qrCode = EncodingHandler.createQRCode(qrKey, 1000);
                // Replaces the bare code with the code-plus-caption image, which is what is shown
                // and later saved.
                qrCode = addBitmap(qrCode, bitmap1);
                shareDeviceShowQrLayoutQrimage.setImageBitmap(qrCode);
            } catch (WriterException e) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.creat_qr_fail));
            }
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.creat_qr_fail));
        }

    }


    @Override
    public void onDestroyView() {
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        super.onDestroyView();
    }

    @Override
    public void rigthClick() {
        // Only a QR image that was built can be saved. Otherwise a data-error toast is shown.
        super.rigthClick();
        if (qrCode != null) {
            creatImage(qrCode);
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
        }
    }

    private void creatImage(Bitmap bitmap) {
        // The name is the current time in milliseconds, so each share writes a new file in the
        // user image folder.
        path = FileUtils.getFileStoragePathUserImage() + System.currentTimeMillis() + ".png";
        boolean iscreat = BitmapThumbnailUtil.createImageFileForQR(bitmap, path);
        if (iscreat) {
            // From Android Q on, the file is shared through shareFileToCopy, and on older versions
            // through shareFile.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ShareFileUtils.shareFileToCopy(mActivity, path, ShareFileUtils.FileType.FILE_IMAGE);
            } else {
                ShareFileUtils.shareFile(mActivity, path, ShareFileUtils.FileType.FILE_IMAGE);
            }

        } else {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
        }
    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 12) {
            // The file is deleted only if a share has written one since initCreat. The media store
            // is then updated for the same path so the deleted image no longer shows in the
            // gallery.
            if (!TextUtils.isEmpty(path)) {
                CacheUtil.deleteFile(path);
                CacheUtil.updateMediaStore(mActivity, path);
            }
        }
        return false;
    }

    /**
     * 将两个Bitmap合并成一张图
     */
    private Bitmap addBitmap(Bitmap first, Bitmap second) {
        // The canvas is 60 px wider than the wider image and 30 px taller than both images
        // together. For two 1000×1000 and 1000×210 images: 1060×1240. Both images are centred at x
        // = 530 - 500 = 30. The second starts 10 px below the first, which leaves 20 px empty at
        // the bottom.
        int width = Math.max(first.getWidth(), second.getWidth()) + 60;//让生成的图片适应宽度
        int height = first.getHeight() + second.getHeight() + 30;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(first, width / 2 - first.getWidth() / 2, 0, null);
        canvas.drawBitmap(second, width / 2 - second.getWidth() / 2, first.getHeight() + 10, null);
        return result;
    }

    //根据文字，生成bitmap
    public Bitmap getNewBitMap(String text) {
        //根据文字生成图片
        Bitmap bitmap1 = Bitmap.createBitmap(1000, 210, Bitmap.Config.ARGB_8888);
        // Draws the text onto a transparent 1000×210 bitmap. A StaticLayout 992 px wide wraps and
        // centres it, using the dp_16 text size and the paint's default black.
        Canvas canvas = new Canvas(bitmap1);
        canvas.drawBitmap(bitmap1, 0, 0, null);
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(mActivity.getResources().getDimension(R.dimen.dp_16));
        StaticLayout myStaticLayout = new StaticLayout(text, textPaint, bitmap1.getWidth() - 8, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        //文字在画布上的起始位置
        canvas.translate(6, 20);
        myStaticLayout.draw(canvas);
        return bitmap1;
    }

}
