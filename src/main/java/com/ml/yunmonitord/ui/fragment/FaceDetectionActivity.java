/*
 * Runs a camera screen that captures a single face and hands the image back to the caller as bytes
 * under the "photoResult" extra with RESULT_OK. The SurfaceHolder callbacks drive the camera:
 * surfaceCreated opens the front camera, surfaceChanged configures it and starts preview plus
 * hardware face detection, and surfaceDestroyed releases it. Detection results travel from
 * MyFaceDetectionListener through FaceDetectionHandler, which sets mFaceFlag and animates the
 * frame and notice views. The shutter button only fires while mFaceFlag is true. A second path
 * picks a gallery image, sends it to a crop activity that writes a timestamped file, and decodes
 * that file in onActivityResult.
 */
package com.ml.yunmonitord.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.ScreenUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
@SuppressLint("HandlerLeak")
public class FaceDetectionActivity extends FragmentActivity implements SurfaceHolder.Callback {

    /**
     * Facing selectors passed to openCamera and stored in currentCameraType, which stays -1 until
     * a camera has been requested.
     */
    private static final int BACK = 0, FRONT = 1;

    /**
     * True from a startPreview call until the preview is stopped; the shutter listener and
     * initCamera both check it.
     */
    private boolean isPreview = false;

    private SurfaceView mPreviewSV = null;
    private SurfaceHolder mSurfaceHolder = null;

    private Camera mCamera = null;
    private Camera.AutoFocusCallback mAutoFocusCallback = null;

    private int currentCameraType = -1;

    /**
     * The same array is queued with addCallbackBuffer each time preview starts, in initCamera and
     * in changeCamera.
     */
    byte[] mTempbytes = new byte[1024];    //人脸识别

    /**
     * Region cut from the rotated, view-sized picture around the frame view, set by myJpegCallback
     * before it is downscaled.
     */
    Bitmap mRectBitmap = null;

    /**
     * Written by the handler: one second ahead of now when at least one face arrives, the current
     * time when none do.
     */
    long mLastTime = 0;
    /**
     * Shutter gate: true after the handler sees exactly one face, or when the camera reports no
     * face-detection support.
     */
    boolean mFaceFlag = false;

    /**
     * The no-argument Handler constructor binds to the creating thread's Looper, which for an
     * Activity field is the main thread, so handleMessage can touch views.
     */
    FaceDetectionHandler mFaceDetectionHandler = new FaceDetectionHandler(this);
    ImageView mKuangImageView, mSwitchImageView, mPhotoImageView, mBackImageView;
    TextView mNoticeTextView;

    Animation mImageAnimation;
    Animation mTextAnimation;

    public static final int MSG_GET_FACE_SUCCEED = 1001;

    /**
     * Posted when the listener gets a null array; handleMessage has no case for it and does
     * nothing.
     */
    public static final int MSG_GET_FACE_FAILED = 1002;
    /**
     * The gallery click passes the literal 2, which matches this code, so its result lands in that
     * branch of onActivityResult.
     */
    private static final int PHOTO_REQUEST_GALLERY = 2; // 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3; // 结果
    ImageView mGalaryButton;
    private File mOutImageFile;
    private String mPicPath;
    /**
     * Static and shared by every instance; createImageFile overwrites it with the file URI of the
     * newest file, and gotoCrop uses it as the crop output on Android Q and later.
     */
    public static Uri uri;
    /**
     * Set only in startPhotoZoom, for one manufacturer string, as the crop output location.
     */
    Uri mUri4Xiaomi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before init, since every findViewById there would otherwise
        // return null.
        setContentView(R.layout.fragment_ai_facelib_photo_layout);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wires views and registers this activity as the surface callback; the camera is not opened
     * here but in surfaceCreated.
     */
    private void init() {
        //预览SurfaceView
        mPreviewSV = (SurfaceView) findViewById(R.id.face_previewSV);
        mPreviewSV.setZOrderOnTop(false);
        mSurfaceHolder = mPreviewSV.getHolder();
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        mSurfaceHolder.addCallback(this);
        // Push-buffer type was required by the legacy Camera preview on old platform levels; newer
        // levels ignore this deprecated call.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Passed to autoFocus in initCamera; the focus result is ignored.
        mAutoFocusCallback = new Camera.AutoFocusCallback() {
            public void onAutoFocus(boolean success, Camera camera) {
            }
        };

        //红框
        mKuangImageView = (ImageView) findViewById(R.id.face_kuang);
        //摄像头切换
        mSwitchImageView = (ImageView) findViewById(R.id.face_switch);
        // changeCamera releases the old Camera, which drops its face listener, so detection is
        // restarted; any exception, including a missing camera of the other facing, is printed and
        // swallowed.
        mSwitchImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    changeCamera();
                    //继续人脸识别
                    startFaceDetection();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //拍照
        mPhotoImageView = (ImageView) findViewById(R.id.face_photo);
        mPhotoImageView.setOnClickListener(new PhotoOnClickListener());
        //返回
        mBackImageView = (ImageView) findViewById(R.id.face_back);
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        //提示
        mNoticeTextView = (TextView) findViewById(R.id.face_notice);
        //相册
        mGalaryButton = findViewById(R.id.face_album);
        // Lets the user pick any image; the returned URI is then sent to gotoCrop.
        mGalaryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                FaceDetectionActivity.this.startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * Scans every camera and remembers the last index seen for each facing, so with several front
     * cameras the highest index wins. Example: back at 0 and front at 1, openCamera(FRONT) opens
     * 1. currentCameraType is updated even when null is returned.
     */
    private Camera openCamera(int type) {
        int frontIndex = -1;
        int backIndex = -1;
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int cameraIndex = 0; cameraIndex < cameraCount; cameraIndex++) {
            Camera.getCameraInfo(cameraIndex, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontIndex = cameraIndex;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backIndex = cameraIndex;
            }
        }

        currentCameraType = type;
        if (type == FRONT && frontIndex != -1) {
            return Camera.open(frontIndex);
        } else if (type == BACK && backIndex != -1) {
            return Camera.open(backIndex);
        }
        return null;
    }

    /**
     * Clears the preview callback, stops and releases the held camera before opening the other
     * facing, then toggles FRONT to BACK or BACK to FRONT. Preview is restarted here without
     * reapplying parameters, and isPreview is left as it was.
     */
    private void changeCamera() throws Exception {
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        if (currentCameraType == FRONT) {
            mCamera = openCamera(BACK);
        } else if (currentCameraType == BACK) {
            mCamera = openCamera(FRONT);
        }

        mySetDisplayOrientation(this);
        mCamera.addCallbackBuffer(mTempbytes);
        mCamera.setPreviewDisplay(mPreviewSV.getHolder());
        mCamera.startPreview();
    }

    /**
     * Computes the display rotation for the legacy Camera API. Front cameras are mirrored, so the
     * sum is subtracted from 360: orientation 270 with display rotation 90 gives (270+90)%360 = 0,
     * then (360-0)%360 = 0. A back camera with orientation 90 at rotation 0 gives (90-0+360)%360 =
     * 90.
     */
    private void mySetDisplayOrientation(Activity activity) {
        int rotatation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        // info ends up holding the last camera's data
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, info);
        }
        switch (rotatation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }

        int result;

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        mCamera.setDisplayOrientation(result);
    }

    /**
     * Runs after surfaceCreated and on every size change; if opening failed, initCamera does
     * nothing and detection is skipped because mCamera is null.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        initCamera();
        if (mCamera != null) {
            startFaceDetection();
        }
    }

    /**
     * Opens the front camera and binds it to the surface only; preview starts later in
     * surfaceChanged. On IOException the camera is released and nulled so later callbacks skip it.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        mCamera = openCamera(FRONT);
        if (mCamera == null) {
            return;
        }
        mySetDisplayOrientation(this);

        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
        } catch (IOException e) {
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
            e.printStackTrace();
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            // The preview callback is cleared before stopping and releasing, so no frame is
            // delivered to a released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            isPreview = false;
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Stops a running preview first, because preview size should not change while previewing, then
     * picks the first entry of each supported size list, whose order is device-defined. autoFocus
     * is called only after startPreview, as the legacy API requires a running preview for it.
     */
    public void initCamera() {
        if (isPreview) {
            mCamera.stopPreview();
        }
        if (mCamera != null) {
            Camera.Parameters parameter = mCamera.getParameters();
            parameter.setPictureFormat(ImageFormat.JPEG);
            List<Camera.Size> pictureSizes = parameter.getSupportedPictureSizes();
            List<Camera.Size> previewSizes = parameter.getSupportedPreviewSizes();
            for (int i = 0; i < pictureSizes.size(); i++) {
                Camera.Size size = pictureSizes.get(i);
            }
            for (int i = 0; i < previewSizes.size(); i++) {
                Camera.Size size = previewSizes.get(i);
            }

            parameter.setPictureSize(pictureSizes.get(0).width, pictureSizes.get(0).height);
            parameter.setPreviewSize(previewSizes.get(0).width, previewSizes.get(0).height);
            mCamera.setParameters(parameter);
            mCamera.addCallbackBuffer(mTempbytes);
            mCamera.startPreview();
            mCamera.autoFocus(mAutoFocusCallback);
            isPreview = true;
        }
    }

    /**
     * Restarts preview without reconfiguring; called at the end of the JPEG callback, since taking
     * a picture stops preview.
     */
    public void initPre() {
        mCamera.startPreview();
        isPreview = true;
    }

    //Flicker image
    private void setFlickerAnimation(ImageView iv) {
        // Alpha 1 to 0 over 500 ms, reversing forever, gives a one-second blink cycle; the
        // Animation is kept in a field so startFaceDetection and the handler can cancel it.
        mImageAnimation = new AlphaAnimation(1, 0);
        mImageAnimation.setDuration(500);
        mImageAnimation.setInterpolator(new LinearInterpolator());
        mImageAnimation.setRepeatCount(Animation.INFINITE);
        mImageAnimation.setRepeatMode(Animation.REVERSE);
        iv.startAnimation(mImageAnimation);
    }

    //Flick notice
    private void setTextAnimation(TextView tv) {
        mTextAnimation = new AlphaAnimation(1, 0);
        mTextAnimation.setDuration(500);
        mTextAnimation.setInterpolator(new LinearInterpolator());
        mTextAnimation.setRepeatCount(Animation.INFINITE);
        mTextAnimation.setRepeatMode(Animation.REVERSE);
        tv.startAnimation(mTextAnimation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on back, yet still passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) this.finish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 选择图片返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the two-step chain: gallery pick, then crop. resultCode is never checked; a
        // cancelled request normally returns null data and exits early, and those early returns
        // skip the superclass call.
        switch (requestCode) {

            case PHOTO_REQUEST_GALLERY: // 从相册中选择
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                Log.e("wy", "===data1==" + uri);
                if (uri != null) {
                    gotoCrop(uri, PHOTO_REQUEST_CUT);
                }
                break;
            case PHOTO_REQUEST_CUT: // 裁剪之后的
                if (data == null) {
                    return;
                }
                // The crop result is read from imageCropFile, created in gotoCrop, not from the
                // returned intent; a decode failure shows a toast and keeps the activity open.
                if (imageCropFile != null && imageCropFile.getAbsolutePath() != null) {
                    Bitmap _bitmap = BitmapFactory.decodeFile(imageCropFile.getAbsolutePath());
                    if (_bitmap == null) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.identification_of_failure));
                        return;
                    }
                    Intent intent = new Intent();
                    // Same extra key as the camera path, so the caller handles both results alike.
                    intent.putExtra("photoResult", Utils.Bitmap2Bytes(_bitmap));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.identification_of_failure));
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setCropPhoto() {
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            Uri imageUri = FileProvider.getUriForFile(this, StringConstantResource.LOCAL_FILE_ADDRESS + ".fileprovider", mOutImageFile);
            startPhotoZoom(imageUri);
        } else {
            Uri imageUri = Uri.fromFile(mOutImageFile);
            startPhotoZoom(imageUri);
        }

    }

    /**
     * 剪切图片
     */
    private void startPhotoZoom(Uri uri) {

        // Builds a crop request for a 200x200 output. On N and above, read and write URI grants
        // are added. For one manufacturer string the result goes to a fixed external file through
        // EXTRA_OUTPUT; others get the bitmap back through "return-data".
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.putExtra("noFaceDetection", false);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // 设置裁剪
        intent.putExtra("crop", "true");
        if (Build.MODEL.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);// 裁剪框比例

        }
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);// 输出图片大小
        if (Build.MANUFACTURER.contains("Xiaomi")) {
            String url = Environment.getExternalStorageDirectory().getPath() + "/tt.jpg";// 随意
            mUri4Xiaomi = Uri.parse("file:///" + url);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri4Xiaomi);
        } else {
            intent.putExtra("return-data", true);
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG
                .toString());
        startActivityForResult(intent, PHOTO_REQUEST_CUT);

    }

    File imageCropFile = null;

    /**
     * The destination file is created first and the crop is abandoned if that fails. On Q and
     * above the static uri is used, which createImageFile has just set to the same file, so both
     * branches point the crop output at imageCropFile, and "return-data" false leaves
     * onActivityResult to read that file.
     */
    private void gotoCrop(Uri uri, int REQCODE) {
        imageCropFile = createImageFile(this, true);
        if (imageCropFile == null) return;
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.putExtra("noFaceDetection", false);
        }
        intent.putExtra("crop", "true");
        if (Build.MANUFACTURER.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);// 裁剪框比例
        }
        intent.putExtra("outputX", 200); // 输出图片大小
        intent.putExtra("outputY", 200); // 输出图片大小
        intent.putExtra("scale ", true); // 支持缩放
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.setDataAndType(uri, "image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FaceDetectionActivity.uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageCropFile));
        }
        startActivityForResult(intent, REQCODE);

    }

    /**
     * Names the file from a second-resolution timestamp, e.g. IMG_<yyyyMMdd_HHmmss>_CROP.jpg, so
     * two calls in the same second yield the same path. Only the directory is created, not the
     * file, and the static uri is updated as a side effect. Returns null only if an exception is
     * thrown.
     */
    public static File createImageFile(Context context, boolean isCrop) {
        File image;
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = isCrop ? "IMG_" + timeStamp + "_CROP.jpg" : "IMG_" + timeStamp + ".jpg";
            String path = FileUtils.getFileStoragePath() + File.separator + "capture";
            File storageDir = new File(path);
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            image = new File(path + "/" + imageFileName);
            uri = Uri.fromFile(image);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return image;

    }

    /**
     * Requires a non-null mCamera. Clears animations, notice and frame before starting detection.
     * When the camera reports zero detectable faces, mFaceFlag is set true so the shutter still
     * works without detection.
     */
    public void startFaceDetection() {
        if (mImageAnimation != null) {
            mImageAnimation.cancel();
            mImageAnimation.reset();
        }
        if (mTextAnimation != null) {
            mTextAnimation.cancel();
            mTextAnimation.reset();
        }
        mNoticeTextView.setVisibility(View.INVISIBLE);
        mKuangImageView.setBackgroundResource(R.drawable.back_null);
        if (mCamera.getParameters().getMaxNumDetectedFaces() > 0) {
            mCamera.setFaceDetectionListener(new MyFaceDetectionListener(this, mFaceDetectionHandler));
            mCamera.startFaceDetection();
        } else {
            mFaceFlag = true;
        }
    }

    /**
     * Runs on the camera's event thread and forwards each result to the handler so view updates
     * happen on the main thread; the faces array is passed through msg.obj without copying.
     */
    public class MyFaceDetectionListener implements Camera.FaceDetectionListener {

        private Context c;
        private Handler h;

        public MyFaceDetectionListener(Context context, Handler handler) {
            c = context;
            h = handler;
        }

        public void onFaceDetection(Camera.Face[] faces, Camera camera) {
            if (faces != null) {
                Message m = new Message();
                m.what = MSG_GET_FACE_SUCCEED;
                m.obj = faces;
                h.sendMessage(m);
            } else {
                h.obtainMessage(MSG_GET_FACE_FAILED).sendToTarget();
            }
        }
    }

    /**
     * Non-static inner class, so it reads and writes the activity's fields directly. More than one
     * face clears mFaceFlag and blinks the one-face notice; exactly one face hides the notice and
     * sets the flag; both cases blink the red frame. An empty array clears the flag and resets the
     * frame.
     */
    private class FaceDetectionHandler extends Handler {
        private final WeakReference<FaceDetectionActivity> faceDetectionActivity;

        public FaceDetectionHandler(FaceDetectionActivity fda) {
            faceDetectionActivity = new WeakReference<FaceDetectionActivity>(fda);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GET_FACE_SUCCEED:
                    Camera.Face[] faces = (Camera.Face[]) msg.obj;
                    if (faces != null && faces.length > 0) {
                        if (faces.length > 1) {
                            mFaceFlag = false;

                            mNoticeTextView.setVisibility(View.VISIBLE);
                            mNoticeTextView.setText(getString(R.string.face_one_face));
                            setTextAnimation(mNoticeTextView);
                        } else {
                            if (mTextAnimation != null) {
                                mTextAnimation.cancel();
                                mTextAnimation.reset();
                            }
                            mNoticeTextView.setVisibility(View.INVISIBLE);
                            mFaceFlag = true;
                        }
                        mKuangImageView.setBackgroundResource(R.drawable.background_red);
                        setFlickerAnimation(mKuangImageView);
                        mLastTime = System.currentTimeMillis() + 1000;
                    } else {
                        mFaceFlag = false;
                        mLastTime = System.currentTimeMillis();
                        if (mImageAnimation != null) {
                            mImageAnimation.cancel();
                            mImageAnimation.reset();
                        }
                        mNoticeTextView.setVisibility(View.INVISIBLE);
                        mKuangImageView.setBackgroundResource(R.drawable.back_null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    Camera.ShutterCallback myShutterCallback = new Camera.ShutterCallback() {
        public void onShutter() {
        }
    };
    Camera.PictureCallback myRawCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
        }
    };
    /**
     * Decodes the JPEG and stops preview, then rotates 90 degrees for the back camera, or rotates
     * -90 and mirrors horizontally for the front. The result is scaled to the preview view and
     * cropped around the frame at x = (screenWidth - frameWidth)/2, y = (previewHeight -
     * frameHeight)/4, size (frameWidth+20) x (frameHeight+100). Example: screen 1080, preview
     * 1080x1920, frame 600x600 gives x 240, y 330, 620x700. That region must fit inside the scaled
     * bitmap or createBitmap throws.
     */
    Camera.PictureCallback myJpegCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
            Bitmap pic = null;
            if (data != null) {
                pic = BitmapFactory.decodeByteArray(data, 0, data.length);
                mCamera.stopPreview();
                isPreview = false;
            }

            Matrix matrix = new Matrix();
            if (currentCameraType == BACK) {
                matrix.postRotate(90);
            } else {
                matrix.postRotate(-90);
                matrix.postScale(-1, 1);
            }
            Bitmap tempbitmap = Bitmap.createBitmap(pic, 0, 0, pic.getWidth(), pic.getHeight(), matrix, false);

            tempbitmap = Bitmap.createScaledBitmap(tempbitmap, mPreviewSV.getWidth(), mPreviewSV.getHeight(), true);
            mRectBitmap = Bitmap.createBitmap(tempbitmap, (ScreenUtil.getSrceenWidth(FaceDetectionActivity.this) - mKuangImageView.getWidth()) / 2, (mPreviewSV.getHeight() - mKuangImageView.getHeight()) / 4, mKuangImageView.getWidth() + 20, mKuangImageView.getHeight() + 100);

            // Draws the crop into a bitmap a quarter of its size; the example above ends at
            // 155x175.
            Bitmap outBitmap = Bitmap.createBitmap(mRectBitmap.getWidth() / 4, mRectBitmap.getHeight() / 4, Bitmap.Config.ARGB_8888);
            Canvas cs = new Canvas(outBitmap);
            Rect rectF = new Rect(0, 0, mRectBitmap.getWidth() / 4, mRectBitmap.getHeight() / 4);
            cs.drawBitmap(mRectBitmap, null, rectF, null);
            if (outBitmap != null) {
                Intent intent = new Intent();
                intent.putExtra("photoResult", Utils.Bitmap2Bytes(outBitmap));
                setResult(Activity.RESULT_OK, intent);
                finish();
                // Preview restarts after finish and runs until surfaceDestroyed releases the
                // camera.
                initPre();
            } else {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.face_photo_first));
            }
        }
    };

    /**
     * Fires only while preview runs, a camera is held and mFaceFlag is true; otherwise a toast
     * asks for one face. The raw callback is null, and the frame animation is cleared right away,
     * before the JPEG arrives.
     */
    public class PhotoOnClickListener implements View.OnClickListener {
        public void onClick(View v) {
            if (isPreview && mCamera != null) {
                if (!mFaceFlag) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.face_one_face_in));
                    return;
                }

                try {

                    mCamera.takePicture(myShutterCallback, null, myJpegCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mImageAnimation != null) {
                    mImageAnimation.cancel();
                    mImageAnimation.reset();
                }
                mKuangImageView.setBackgroundResource(R.drawable.back_null);
            }
        }
    }
}
