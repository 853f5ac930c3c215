/*
 * Implements a reusable title bar that inflates its layout into itself, binds the child views and
 * sends clicks on the left image, title text, right text, right image and edit field to one
 * titleClick callback. Most initTitleView overloads fill in default icons and visibilities and
 * funnel into one of two full versions (int or String left icon), which load icons with Glide, set
 * visibilities, attach any stored TextWatcher and store the callback. A TextWatcher given through
 * setEditTextWatcher only takes effect if it is set before one of those full versions runs. The
 * background and title color setters compare the application_id string and act differently for one
 * build.
 */
package com.ml.yunmonitord.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.Utils;

public class TitleView extends FrameLayout implements View.OnClickListener {


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_tv)
    TextView titleRightTv;
    @BindView(R.id.title_right_im)
    ImageView titleRightIm;
    @BindView(R.id.title_left_im)
    ImageView titleLeftIm;
    @BindView(R.id.title_ly)
    ConstraintLayout titleLy;
    @BindView(R.id.title_et)
    EditText titleEt;
    @BindView(R.id.title_et_ly)
    ConstraintLayout titleEtLy;

    /**
     * 清除掉焦点,
     */
    public void cancleFocusEditText() {
        // Making the field non-focusable drops its focus; a later click on it goes through
        // onClick, which makes it focusable again and requests focus.
        if (titleEt != null) {
            titleEt.setFocusable(false);
        }
    }

    public void setTitleViewGravity(int gravity) {
        this.titleTv.setGravity(gravity);
    }


    /**
     * Writes the size into the existing layout params and sets them back so the new size is
     * applied; values are pixels or LayoutParams constants such as MATCH_PARENT.
     */
    public void resetRightImSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = titleRightIm.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        this.titleRightIm.setLayoutParams(layoutParams);
    }

    /**
     * 设置背景颜色
     *
     * @param bcColor
     */
    public void setLayoutBg(int bcColor) {
     // When application_id equals this package name the background is left unchanged; otherwise
     // bcColor is read as a color resource id, not a color value.
     if (!MyApplication.getInstance().getString(R.string.application_id).equals("com.enz.startupsprov2")){
         titleLy.setBackgroundColor(context.getResources().getColor(bcColor));
     }

    }



    /**
     * @param hint      ed 的hint内容
     * @param hintColor ed 的hint颜色
     */
    public void setHint(String hint, int hintColor) {
        titleEt.setHint(hint);
        // hintColor is a color resource id resolved through the stored context.
        titleEt.setHintTextColor(context.getResources().getColor(hintColor));
    }


    /**
     * Only stored here; it is added to titleEt on each call of the nine-argument initTitleView
     * versions, so it must be set before calling one of them.
     */
    TextWatcher mTextWatcher;

    public void setEditTextWatcher(TextWatcher textListener) {

        mTextWatcher = textListener;
    }

    public EditText getTitleEditText() {
        return titleEt;
    }

    public void setTitleRightTVShow(boolean isShow) {
        if (titleRightTv != null) {
            // GONE rather than INVISIBLE, so the hidden text takes no space in the bar.
            titleRightTv.setVisibility((isShow ? View.VISIBLE : View.GONE));
        }
    }

    public void setTitleRightTV(String text) {
        if (titleRightTv != null) {
            titleRightTv.setVisibility(View.VISIBLE);
            titleRightTv.setText(text);
        }
    }


    /**
     * All four constructors call init, so views are inflated and bound whichever constructor the
     * framework or caller uses.
     */
    public TitleView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Used for Glide loads and resource lookups, and cast to Activity in onClick to query the
     * keyboard.
     */
    Context context;
    /**
     * Null until an initTitleView call stores it; onClick ignores every click while it is null.
     */
    titleClick click;

    void init(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated layout to this FrameLayout, so
        // ButterKnife binds the child views found under it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.title_view_layout, this);
        ButterKnife.bind(this, inflate);
        // All five clickable children share this listener; onClick tells them apart by view id.
        titleRightIm.setOnClickListener(this);
        titleLeftIm.setOnClickListener(this);
        titleTv.setOnClickListener(this);
        titleRightTv.setOnClickListener(this);
        titleEt.setOnClickListener(this);
    }

    /**
     * 取消对应图片的阴影
     *
     * @param left
     */
    public void cancleForeground(boolean left) {
        // Clears only the left image, passing false for the right.
        cancleForeground(left, false);
    }

    /**
     * 取消对应图片的阴影
     */
    public void cancleForeground(boolean left, boolean right) {
        // View.setForeground exists from API 23 (M); on older versions nothing is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (left) {
                titleLeftIm.setForeground(null);
            }
            if (right) {
                titleRightIm.setForeground(null);
            }
        }
    }

    /**
     * 只修改title 的名称
     *
     * @param titleName
     */
    public void olnyModificationTitleName(String titleName) {
        titleTv.setText(titleName);
    }

    public void initTitleView(int leftIcon, String title, titleClick click) {
        initTitleView(leftIcon, title, View.VISIBLE, View.VISIBLE, false, click);
    }

    /**
     * 设置标题颜色
     *
     * @param titleColor
     */
    public void setTitleColor(int titleColor) {
        if (titleTv != null) {
            // For that one build the title is always white, whatever titleColor is passed.
            if (!MyApplication.getInstance().getString(R.string.application_id).equals("com.enz.startupsprov2")){
                titleTv.setTextColor(context.getResources().getColor(titleColor));
            }else {
                titleTv.setTextColor(context.getResources().getColor(R.color.white));
            }

        }
    }

    public void initTitleView(int leftIcon, String title, int leftLays, int titleLays, boolean leftCircle, titleClick click) {
        // Example: initTitleView(icon, "Home", click) arrives here with VISIBLE, VISIBLE, false,
        // then continues with right icon 0 and INVISIBLE, and the eight-argument version adds edit
        // layout GONE.
        initTitleView(leftIcon, 0, title, leftLays, View.INVISIBLE, titleLays, leftCircle, click);
    }

    public void initTitleView(int leftIcon, String title, int rightIcon, boolean leftCircle, titleClick click) {
        initTitleView(leftIcon, rightIcon, title, View.VISIBLE, View.VISIBLE, View.VISIBLE, leftCircle, click);
    }


    public void initTitleView(String leftIcon, String title, int rightIcon, boolean leftCircle, titleClick click) {
        initTitleView(leftIcon, rightIcon, title, View.VISIBLE, View.VISIBLE, View.VISIBLE, leftCircle, click);
    }

    public void initTitleView(String leftIcon, String title, int leftLays, int titleLays, boolean leftCircle, titleClick click) {
        initTitleView(leftIcon, 0, title, leftLays, View.INVISIBLE, titleLays, leftCircle, click);
    }

    public void initTitleView(int leftIcon, int rightIcon, String title,
                              int leftLays, int rightLays, int titleLays, int EditLays,
                              boolean leftCircle, titleClick click) {
        // Only this int-icon version hides the right text; the String-icon version leaves it in
        // its previous state.
        titleRightTv.setVisibility(View.GONE);
        if (leftLays == View.VISIBLE) {
            // Glide loads the drawable resource id; CircleCrop crops it into a circle before it is
            // shown.
            if (leftCircle) {
                Glide.with(context).load(leftIcon).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(titleLeftIm);
            } else {
                Glide.with(context).load(leftIcon).into(titleLeftIm);
            }
            titleLeftIm.setVisibility(leftLays);
        } else {
            titleLeftIm.setVisibility(leftLays);
        }
        // The right icon is only loaded when it will be shown; for INVISIBLE or GONE no load
        // happens and just the visibility changes.
        if (rightLays == View.VISIBLE) {
            Glide.with(context).load(rightIcon).into(titleRightIm);
            titleRightIm.setVisibility(rightLays);
        } else {
            titleRightIm.setVisibility(rightLays);
        }
        if (titleLays == View.VISIBLE) {
            titleTv.setText(title);
            titleTv.setVisibility(titleLays);
            // Hiding the edit layout here is overridden by the next step, so EditLays alone
            // decides its final state; VISIBLE title with VISIBLE EditLays shows both.
            titleEtLy.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(titleLays);
        }

        titleEtLy.setVisibility(EditLays);
        if (mTextWatcher != null) {
            titleEt.addTextChangedListener(mTextWatcher);
        }
        // Storing the callback last means clicks reach it only after the view is configured.
        this.click = click;
    }

    /**
     * Text-on-the-right layout: the right image is INVISIBLE so it keeps its space, the edit field
     * is hidden, and no TextWatcher is attached.
     */
    public void initTitleView(int leftIcon, String title, String rightText, titleClick click) {
        titleLeftIm.setVisibility(View.VISIBLE);
        Glide.with(context).load(leftIcon).into(titleLeftIm);
        titleRightIm.setVisibility(View.INVISIBLE);

        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
        titleEtLy.setVisibility(View.GONE);
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setText(rightText);
        titleEt.setVisibility(View.GONE);

        this.click = click;
    }

    public void initTitleView(int leftIcon, String title, String rightText, int rightTextColor, titleClick click) {
        titleLeftIm.setVisibility(View.VISIBLE);
        Glide.with(context).load(leftIcon).into(titleLeftIm);
        titleRightIm.setVisibility(View.INVISIBLE);

        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
        titleEtLy.setVisibility(View.GONE);
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setText(rightText);
        // rightTextColor is used as a color value directly, unlike setTitleColor, which takes a
        // resource id.
        titleRightTv.setTextColor(rightTextColor);
        titleEt.setVisibility(View.GONE);

        this.click = click;
    }


    public void initTitleView(int leftIcon, int rightIcon, String title,
                              int leftLays, int rightLays, int titleLays,
                              boolean leftCircle, titleClick click) {
        initTitleView(leftIcon, rightIcon, title, leftLays, rightLays, titleLays, View.GONE, leftCircle, click);
    }

    public void initTitleView(String leftIcon, int rightIcon, String title,
                              int leftLays, int rightLays, int titleLays,
                              boolean leftCircle, titleClick click) {
        initTitleView(leftIcon, rightIcon, title, leftLays, rightLays, titleLays, View.GONE, leftCircle, click);

    }

    public void initTitleView(String leftIcon, int rightIcon, String title,
                              int leftLays, int rightLays, int titleLays, int EditLays,
                              boolean leftCircle, titleClick click) {
        // Same steps as the int version, but the left icon is a string source for Glide to load
        // instead of a resource id.
        if (leftLays == View.VISIBLE) {
            if (leftCircle) {
                Glide.with(context).load(leftIcon).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(titleLeftIm);
            } else {
                Glide.with(context).load(leftIcon).into(titleLeftIm);
            }
            titleLeftIm.setVisibility(leftLays);
        } else {
            titleLeftIm.setVisibility(leftLays);
        }
        if (rightLays == View.VISIBLE) {
            Glide.with(context).load(rightIcon).into(titleRightIm);
            titleRightIm.setVisibility(rightLays);
        } else {
            titleRightIm.setVisibility(rightLays);
        }
        if (titleLays == View.VISIBLE) {
            titleTv.setText(title);
            titleTv.setVisibility(titleLays);
            titleEtLy.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(titleLays);
        }
        titleEtLy.setVisibility(EditLays);
        if (mTextWatcher != null) {
            titleEt.addTextChangedListener(mTextWatcher);
        }
        this.click = click;
    }

    @Override
    public void onClick(View v) {
        // Clicks before any initTitleView call are dropped.
        if (click == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.title_left_im:
                click.leftClick();
                break;
            case R.id.title_tv:
                click.centerTvClick();
                break;
            case R.id.title_et:
                // Only acts when the field lacks focus: it undoes cancleFocusEditText, requests
                // focus and opens the keyboard if it is not already shown.
                if (!titleEt.hasFocus()) {
                    titleEt.setFocusable(true);
                    titleEt.setFocusableInTouchMode(true);
                    titleEt.requestFocus();
                    try {
                        // The cast throws ClassCastException when the view was built with a
                        // non-Activity context; the catch leaves the keyboard as it is.
                        if (!Utils.isShowKeyboard((Activity) context)) {
                            Utils.ShowKeyboard();
                        }
                    } catch (ClassCastException e) {
                        // context is not an Activity; keyboard is left as is
                    }
                }
                break;
            // Right text and right image share one callback, so a caller cannot tell them apart.
            case R.id.title_right_tv:
            case R.id.title_right_im:
                click.rigthClick();
                break;
        }
    }


    /**
     * Callback for the three click targets; the edit field is handled inside this view and has no
     * method here.
     */
    public interface titleClick {
        void leftClick();

        void centerTvClick();

        void rigthClick();
    }
}
