/*
 * A single child screen for editing the user's nickname or password, chosen by the edit type set
 * before creation. init shows the panel for that type and sets the title. The title bar's right
 * button validates the input and passes it to the parent UserInfoFragment, which does the request.
 * Typed text is cleared whenever view state is restored, and focus is dropped on pause.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

public class EditUserInfoChildFragment extends BaseFragment<UserInfoFragment> implements View.OnClickListener {

    public static final String TAG = "EditUserInfoChildFragment";
    public static final int TYPE_EDIT_NICKNAME = 1;
    public static final int TYPE_EDIT_PASSWORD = 2;
    public static final int TYPE_EDIT_ADDRESS = 3;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.edit_user_nickname_cl)
    ConstraintLayout editUserNicknameCl;
    @BindView(R.id.edit_user_address_cl)
    ConstraintLayout editUserAddressCl;
    @BindView(R.id.edit_user_password_cl)
    ConstraintLayout editUserPasswordCl;
    @BindView(R.id.edit_user_oldpassword)
    EditText editUserOldpassword;
    @BindView(R.id.edit_user_newpassword)
    EditText editUserNewpassword;
    @BindView(R.id.edit_user_sure_newpassword)
    EditText editUserSureNewpassword;
    @BindView(R.id.edit_user_nickname)
    EditText editUserNickname;
    @BindView(R.id.edit_user_addre)
    EditText editUserAddre;

    /**
     * Read by init and editSure. Set it through setEditType before the view is created, because
     * init runs only once, from initCreat.
     */
    private int nowEditType = TYPE_EDIT_NICKNAME;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_user_info_child_layout;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void initCreat() {
        title.setLayoutBg(R.color.white);
        title.setTitleColor(R.color.font_base_color);
        init();

    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public void onFastClick(View view) {

    }

    public void setEditType(int type) {
        this.nowEditType = type;
    }

    @Override
    public void leftClick() {
        // Navigates back only when flagLeftClick returns false.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        editUserOldpassword.getText().clear();
        editUserNewpassword.getText().clear();
        editUserSureNewpassword.getText().clear();
        editUserNickname.getText().clear();
        editUserAddre.getText().clear();
    }

    private void init() {
        // An unknown type falls to default and is reset to nickname editing. Editing continues
        // consistently from then on; for example, type 7 behaves exactly like TYPE_EDIT_NICKNAME.
        switch (nowEditType) {
            case TYPE_EDIT_NICKNAME:
                title.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.edit_nickname), mActivity.getResources().getString(R.string.complete), this);
                editUserNicknameCl.setVisibility(View.VISIBLE);
                editUserPasswordCl.setVisibility(View.GONE);
                editUserAddressCl.setVisibility(View.GONE);
                break;
            case TYPE_EDIT_PASSWORD:
                title.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.edit_password), mActivity.getResources().getString(R.string.complete), this);
                editUserNicknameCl.setVisibility(View.GONE);
                editUserPasswordCl.setVisibility(View.VISIBLE);
                editUserAddressCl.setVisibility(View.GONE);
                break;
            case TYPE_EDIT_ADDRESS:
                break;
            default:
                nowEditType = TYPE_EDIT_NICKNAME;
                title.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.edit_nickname), mActivity.getResources().getString(R.string.complete), this);
                editUserNicknameCl.setVisibility(View.VISIBLE);
                editUserPasswordCl.setVisibility(View.GONE);
                editUserAddressCl.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        editSure();
    }

    private void editSure() {
        switch (nowEditType) {
            case TYPE_EDIT_NICKNAME:
                // Removes every space, not only leading and trailing ones. For example, " a b "
                // becomes "ab" before checking and sending.
                String nickname = editUserNickname.getText().toString().replace(" ", "");
                if (checkNickname(nickname)) {
                    requestNickName(nickname);
                }
                break;
            case TYPE_EDIT_PASSWORD:
                String oldPass = editUserOldpassword.getText().toString();
                String newPass = editUserNewpassword.getText().toString();
                String repeatPass = editUserSureNewpassword.getText().toString();
                // Only the new password is passed on; requestPassword forwards newPass alone to
                // the parent.
                if (checkPassword(oldPass, newPass, repeatPass)) {
                    requestPassword(oldPass, newPass);
                }
                break;
            default:
                break;
        }
    }

    private void request(String userName, int type) {


    }


    private void requestAddress(String addressNow) {

    }

    private void requestNickName(String nickName) {
        getMyParentFragment().requestNickName(nickName);
    }

    private void requestPassword(String oldPass, String newPass) {
        getMyParentFragment().requestPassword(newPass);
    }

    private boolean checkPassword(String oldPass, String newPass, String repeatPass) {
        // Accepts lengths 6 through 16 inclusive. For example, "abcde" (5) is rejected and a
        // 16-character password passes on to the match check.
        if (newPass.length() < 6 || newPass.length() > 16) {
            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.password_in_6_to_16));
            return false;
        } else if (!newPass.equals(repeatPass)) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.new_password_not_match));
            return false;
        }
        return true;
    }

    private boolean checkNickname(String nickname) {
        UserInfoBean userInfoBean = UserInfoController.getInstance().getUserInfoBean();
        // Checked before the empty check. Entering the current nickname is rejected even when the
        // stored user info is the only reference; without user info or a stored nickname this
        // check is skipped.
        if (userInfoBean != null && userInfoBean.getUserNick() != null && userInfoBean.getUserNick().equals(nickname)) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.old_and_new_nicknames_match));
            return false;
        }

        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_enter_a_new_nickname));
            return false;
        } else if (nickname.length() > mActivity.getResources().getInteger(R.integer.nickname_max_length)) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.nickname_cannot_be_longer_than_20));
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        editUserOldpassword.clearFocus();
        editUserNewpassword.clearFocus();
        editUserSureNewpassword.clearFocus();
        editUserNickname.clearFocus();
        editUserAddre.clearFocus();
    }
}
