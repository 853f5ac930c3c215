/*
 * Runs the camera preview as a QR scanner. The camera opens once the preview surface exists, or on
 * resume if the surface survived a pause, and each preview frame goes through decode. The first
 * successful read sets finished, releases the camera and returns the text. The finished flag and
 * the nullable camera field are the shared state. Every path that stops scanning goes through
 * closeCamera, which can safely be called repeatedly.
 */
package com.ml.yunmonitord.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

import java.util.EnumMap;
import java.util.Map;

/**
 * The QR scanner screens start for a result (request codes 11002, 11004, 11005, 11013): each
 * camera preview frame is decoded with zxing, and the first code read is returned as the
 * "QRScanResult" extra of a RESULT_OK Intent. Back returns RESULT_CANCELED.
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        Camera.PreviewCallback, TitleView.titleClick {

    public static final String QR_SCAN_RESULT = "QRScanResult";

    private Camera camera;
    /**
     * Set once a code is read; from then on decode does nothing and onResume does not reopen the
     * camera.
     */
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_layout);
        ((TitleView) findViewById(R.id.capture_title)).initTitleView(R.mipmap.arrow_left_white,
                getResources().getString(R.string.scan_qr_code), this);
        ((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() takes the first back-facing camera. The 90-degree display turn makes
            // the landscape sensor image upright on a portrait screen, while the frames given to
            // onPreviewFrame stay unrotated.
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // No camera, or it is taken: nothing to scan with, back still leaves.
            closeCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    @Override
    protected void onPause() {
        // Released on pause so the camera is free for other apps; onResume opens it again.
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        // surfaceCreated is not called again when the surface outlives a pause, so the camera is
        // reopened here by hand. This happens only while nothing has been scanned and the surface
        // can still take a preview.
        if (camera == null && !finished && holder.getSurface() != null && holder.getSurface().isValid()) {
            surfaceCreated(holder);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is removed first so that no frame reaches decode after release. Nulling
            // the field makes later calls no-ops and lets onResume tell that the camera is closed.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The preview size is read from the camera on every frame. The default preview format is
        // NV21, whose first width*height bytes are the luminance plane that
        // PlanarYUVLuminanceSource reads.
        Camera.Size size = camera.getParameters().getPreviewSize();
        decodeFrame(data, size.width, size.height);
    }

    /**
     * Decodes one NV21/YUV preview frame (its luminance plane comes first); true when a QR code
     * was read and returned.
     */
    public boolean decodeFrame(byte[] yuv, int width, int height) {
        // The whole frame is used, with no crop and no mirroring.
        return decode(new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false));
    }

    /**
     * Decodes a still picture; true when a QR code was read and returned.
     */
    public boolean decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies the pixels row by row with a stride of width, the layout RGBLuminanceSource
        // expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    private boolean decode(LuminanceSource source) {
        // After a result, every further call returns false at once, so handleDecode runs at most
        // once.
        if (finished) {
            return false;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        // TRY_HARDER spends more time per frame looking for a code, and a new reader is made on
        // every call.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            // Any exception, such as no code found or a bad checksum, lands in the catch and the
            // frame is simply skipped.
            handleDecode(result.getText());
            return true;
        } catch (Exception e) {
            // No code in this frame: wait for the next one.
            return false;
        }
    }

    private void handleDecode(String text) {
        // finished is set first so no later call gets past the guard in decode. setResult must
        // come before finish() for the caller to receive the text.
        finished = true;
        closeCamera();
        Intent intent = new Intent();
        intent.putExtra(QR_SCAN_RESULT, text);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void leftClick() {
        // The title's left arrow behaves like the back key.
        onBackPressed();
    }

    @Override
    public void centerTvClick() {
    }

    @Override
    public void rigthClick() {
    }
}
