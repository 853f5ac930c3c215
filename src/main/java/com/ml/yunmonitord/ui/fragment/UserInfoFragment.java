/*
 * Profile screen that reads the signed-in user from UserInfoController and redraws whenever its
 * handler reports a save or a refresh. A click opens one child screen at a time in user_info_fl,
 * or a confirm dialog for cancelling the account. The public methods requestNickName,
 * requestPassword and selectSure, and the PictureModeCallBack methods, forward their input to the
 * presenter or launch a picker. A picked image comes back through handleMessage as an Intent, is
 * written to a jpg by savePicture and is then uploaded. Registration with LiveDataBusController in
 * initCreat is paired with removal in onDestroyView under the same TAG.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.presenter.UserInfoFragmentPresenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.GlideUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Profile screen: avatar (camera or album, uploaded then saved), nickname and password (edited on
 * EditUserInfoChildFragment), account transfer, and cancelling the account after a confirmation.
 * Child screens are stacked over it in user_info_fl; back closes the top one first.
 */
public class UserInfoFragment extends BasePresenterFragment<UserInfoFragmentPresenter> implements PictureModeSelectionFragment.PictureModeCallBack {
    public static final String TAG = "UserInfoFragment";

    @BindView(R.id.user_info_title)
    TitleView userInfoTitle;
    @BindView(R.id.user_info_avatar_cl)
    LinearLayout userInfoAvatarCl;
    @BindView(R.id.user_info_avatar)
    ImageView userInfoAvatar;
    @BindView(R.id.user_info_nickname_cl)
    LinearLayout userInfoNicknameCl;
    @BindView(R.id.user_info_nickname)
    TextView userInfoNickname;
    @BindView(R.id.user_info_account)
    TextView userInfoAccount;
    @BindView(R.id.user_info_password)
    TextView userInfoPassword;
    @BindView(R.id.user_info_transfer)
    TextView userInfoTransfer;
    @BindView(R.id.user_info_cancle_account)
    TextView userInfoCancleAccount;

    @Override
    public UserInfoFragmentPresenter creatPersenter() {
        return new UserInfoFragmentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_info_layout;
    }

    @Override
    public void initCreat() {
        // Registered under TAG before anything else; the matching removal is in onDestroyView.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        userInfoTitle.setLayoutBg(R.color.white);
        userInfoTitle.setTitleColor(R.color.font_base_color);
        userInfoTitle.initTitleView(R.mipmap.arrow_left, "", this);
        userInfoAvatarCl.setOnClickListener(this);
        userInfoNicknameCl.setOnClickListener(this);
        userInfoPassword.setOnClickListener(this);
        userInfoTransfer.setOnClickListener(this);
        userInfoCancleAccount.setOnClickListener(this);
        // Draws whatever the controller already holds; later updates arrive through handleMessage.
        showUserInfo();
    }

    private void showUserInfo() {
        UserInfoBean userInfoBean = UserInfoController.getInstance().getUserInfoBean();
        // Returns early when there is no user or once the bound views are gone, so a message
        // arriving after the view is destroyed does nothing.
        if (userInfoBean == null || userInfoNickname == null) {
            return;
        }
        userInfoAccount.setText(userInfoBean.getAccount());
        // A null nickname falls back to the account, but an empty string is shown as it is.
        userInfoNickname.setText(userInfoBean.getUserNick() == null ? userInfoBean.getAccount() : userInfoBean.getUserNick());
        // With no avatar URL, the image view keeps whatever it already showed.
        if (!TextUtils.isEmpty(userInfoBean.getUserAvatarUrl())) {
            GlideUtils.loadImage(this, userInfoBean.getUserAvatarUrl(),
                    GlideUtils.optionsAddDefultErrorImage(GlideUtils.creatRequestCircleCropOptions(),
                            R.mipmap.default_user_im, R.mipmap.default_user_im), userInfoAvatar);
        }
    }

    private void addChild(BaseFragment fragment, String tag) {
        // Only one child is allowed at a time: while user_info_fl holds a fragment, further clicks
        // add nothing.
        if (getFragment(R.id.user_info_fl) == null) {
            addFragment(fragment, R.id.user_info_fl, tag);
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.user_info_avatar_cl:
                PictureModeSelectionFragment pictureModeSelectionFragment = new PictureModeSelectionFragment();
                pictureModeSelectionFragment.setPictureModeCallBack(this);
                addChild(pictureModeSelectionFragment, PictureModeSelectionFragment.TAG);
                break;
            case R.id.user_info_nickname_cl:
            case R.id.user_info_password:
                EditUserInfoChildFragment editUserInfoChildFragment = new EditUserInfoChildFragment();
                // Both rows open the same editor; the clicked id picks password mode or nickname
                // mode.
                editUserInfoChildFragment.setEditType(v.getId() == R.id.user_info_password
                        ? EditUserInfoChildFragment.TYPE_EDIT_PASSWORD : EditUserInfoChildFragment.TYPE_EDIT_NICKNAME);
                addChild(editUserInfoChildFragment, EditUserInfoChildFragment.TAG);
                break;
            case R.id.user_info_transfer:
                addChild(new AccountTransferFragment(), AccountTransferFragment.TAG);
                break;
            case R.id.user_info_cancle_account:
                SureCancleDialogFragment dialog = new SureCancleDialogFragment();
                // The item id doubles as the dialog's type, which selectSure checks before acting.
                dialog.initContent(userInfoCancleAccount.getText().toString(), R.id.user_info_cancle_account);
                dialog.show(getChildManager(), "SureCancleDialogFragment");
                break;
        }
    }

    public void requestNickName(String nickName) {
        // Only the nickname argument carries a value; the other five are empty strings.
        mPersenter.editUserInfo(65607, nickName, "", "", "", "", "");
    }

    public void requestPassword(String password) {
        mPersenter.editPasssword(password);
    }

    public void selectSure(int type) {
        // Any other type is ignored.
        if (type == R.id.user_info_cancle_account) {
            mPersenter.cancleAccount();
        }
    }

    @Override
    public void takePicture() {
        // The chooser is removed first so user_info_fl is free for the next child.
        removeFragment(R.id.user_info_fl);
        // Started from the activity, so the result goes to the activity's onActivityResult and not
        // this fragment. The camera and the album share code 566, and savePicture tells them apart
        // by what the intent carries.
        mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 566);
    }

    @Override
    public void photoAlbum() {
        removeFragment(R.id.user_info_fl);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, 566);
    }

    @Override
    public void cancle() {
        removeFragment(R.id.user_info_fl);
    }

    /**
     * The picture from the camera (a bitmap in the "data" extra) or the album (a content uri),
     * saved as a jpg to upload; null when it can't be read.
     */
    private String savePicture(Intent data) {
        // A timestamp in the name gives each pick its own file, for example avatar_<millis>.jpg in
        // the user image folder.
        String path = FileUtils.getFileStoragePathUserImage() + "avatar_" + System.currentTimeMillis() + ".jpg";
        try (OutputStream out = new FileOutputStream(path)) {
            Uri uri = data.getData();
            // An album pick carries a content uri, and its bytes are copied in 8 KB chunks without
            // re-encoding.
            if (uri != null) {
                try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            } else {
                // Without a uri, the bitmap in the camera's extra is compressed to JPEG at quality
                // 90.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return path;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog("", msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            // a nickname or avatar saved (obj 0), or the password changed (arg1 0): close the editor
            case 65563:
            case 65604:
                // 65563 counts as success only when obj is the Integer 0 (a Long 0 would not
                // match); 65604 counts as success when arg1 is 0.
                if (msg.what == 65563 ? Integer.valueOf(0).equals(msg.obj) : msg.arg1 == 0) {
                    // Only the editor is closed; any other child, such as the transfer screen,
                    // stays.
                    if (getFragment(R.id.user_info_fl) instanceof EditUserInfoChildFragment) {
                        removeFragment(R.id.user_info_fl);
                    }
                    showUserInfo();
                }
                break;
            case 69633:
                showUserInfo();
                break;
            case 566:
                Intent data = (Intent) msg.obj;
                // A null intent goes straight to the failure toast.
                String path = data == null ? null : savePicture(data);
                if (path == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.upload_file_fail));
                } else {
                    // For a camera picture the uri is null, since only the album intent carries
                    // one.
                    mPersenter.uploadFile("", path, data.getData());
                }
                break;
        }
        // Returns false whichever message came in.
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return removeFragment(R.id.user_info_fl);
    }

    @Override
    public void leftClick() {
        // The activity's back handling runs only when flagLeftClick returns false.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from initCreat with the same TAG and owner.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public void onFastClick(View v) {
    }
}
