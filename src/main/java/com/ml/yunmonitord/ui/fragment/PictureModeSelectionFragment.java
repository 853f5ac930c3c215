/*
 * Offers three actions: take a photo, choose from the album, or cancel. Each is forwarded to a
 * PictureModeCallBack that the caller supplies through setPictureModeCallBack. onSingleClick
 * handles taps on the three text views. The photo and album actions first go through
 * PermissionUtils, using the permission arrays held in fields, and call the callback only when
 * that call returns true.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.PermissionUtils;

/**
 * 拍照还是从相册获取
 */
public class PictureModeSelectionFragment extends BaseFragment implements View.OnClickListener, PermissionUtils.PermissionGrant {
    public static final String TAG=PictureModeSelectionFragment.class.getSimpleName();
    @BindView(R.id.cancle)
    TextView cancle;
    @BindView(R.id.photo_album)
    TextView photoAlbum;
    @BindView(R.id.take_picture)
    TextView takePicture;
    /**
     * Null until setPictureModeCallBack is called. Every branch that invokes it checks it first.
     */
    PictureModeCallBack callBack;
    /**
     * Camera plus read and write storage, used by the take-picture branch. The array below holds
     * storage only and is used by the album branch.
     */
    String[] permissionRead_Write_Camera = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String[] permissionRead_Write = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Implemented by the caller, with one method for each of the three buttons.
     */
    public interface PictureModeCallBack {
        void takePicture();

        void photoAlbum();

        void cancle();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.cancle:
                if (callBack != null) {
                    callBack.cancle();
                }
                break;
            case R.id.photo_album:
                // The album callback runs only when a callback exists and the permission call
                // returns true. Otherwise the two storage permissions are requested with the same
                // request codes.
                if (callBack != null && PermissionUtils.requestMultiPermissions(mActivity, new int[]{6, 7}, this)) {
                    callBack.photoAlbum();
                }else {
                    PermissionUtils.requestMultiPermissions(mActivity, permissionRead_Write, new int[]{6, 7},this);

                }
                break;
            case R.id.take_picture:
                if (callBack != null) {
                    // The camera action is attempted only when a callback is set. If the
                    // permission call returns false, nothing more happens in this branch.
                    if (PermissionUtils.requestMultiPermissions(mActivity, permissionRead_Write_Camera, new int[]{3, 6, 7}, this)) {
                        callBack.takePicture();
                    }
                }
                break;
        }
    }

    public void setPictureModeCallBack(PictureModeCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void initCreat() {
        cancle.setOnClickListener(this);
        takePicture.setOnClickListener(this);
        photoAlbum.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pic_mode_select_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Empty, so a grant reported through this method starts no action by itself.
     */
    @Override
    public void onPermissionGranted(int REQUEST_CODE) {

    }
}
