/*
 * Shows a panel for choosing the image flip mode of the current channel and sends each choice to
 * the parent fragment. initCreat registers the fragment with LiveDataBusController, takes the
 * channel from the parent and stores a placeholder bean whose minor mode is -1. It then asks the
 * parent for the channel's mirror and flip state. The 20608 reply replaces the placeholder and
 * highlights the reported mode. Until that reply arrives, the mode buttons only show a data error
 * toast. A mode click moves the highlight, writes the new mode into the same bean and sends it
 * with setMirrorFlip, and the 20609 reply is shown as a success or failure toast.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.MirrorFlipbean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;

/**
 * 描述：图像翻转   翻转模式：0为默认模式；1为镜像模式；2为翻转模式；3为翻转+镜像（180度）模式。
 */
public class I8HMediaPlayPictureFlipFragment extends BaseFragment<I8HMediaPlayFragment> {
    /**
     * The same TAG is passed to addRegister and to removeRegister, so both calls refer to one
     * registration.
     */
    public static final String TAG = "I8HMediaPlayPictureFlipFragment";
    @BindView(R.id.media_play_pic_flip_layout_root)
    ConstraintLayout mediaPlayPicFlipLayoutRoot;
    @BindView(R.id.media_play_pic_flip_layout_root2)
    ConstraintLayout mediaPlayPicFlipLayoutRoot2;
    @BindView(R.id.media_play_layout_item_none)
    TextView mediaPlayPicFlipLayoutNone;
    @BindView(R.id.media_play_layout_item_horizontal)
    TextView mediaPlayPicFlipLayoutHorizontal;
    @BindView(R.id.media_play_layout_item_vertical)
    TextView mediaPlayPicFlipLayoutVertical;
    @BindView(R.id.media_play_layout_item_180)
    TextView mediaPlayPicFlipLayout180;

    /**
     * Stays non-null until a 20608 reply with null result data replaces it. After that, a click on
     * a mode button only shows the data error toast.
     */
    MirrorFlipbean mMirrorFlipbean = null;
    /**
     * The value 1 holds only until initCreat copies the parent's channel. Every get and set
     * request in this class passes this field.
     */
    int mCurChannel =1;

    @Override
    public void initCreat() {
        // This is paired with removeRegister in onDestroyView, and it runs before the
        // getMirrorFlip request at the end of this method.
        LiveDataBusController.getInstance().addRegister(TAG,this,null);
        mCurChannel=getMyParentFragment().getCurChannel();
        mMirrorFlipbean=new MirrorFlipbean();
        // -1 means that no mode has been reported yet. Each mode click tests for this value before
        // it sends anything.
        mMirrorFlipbean.setMinorMode(-1);
        // mediaPlayPicFlipLayoutRoot2 is bound but gets no listener, so only the outer root and
        // the four mode buttons react to clicks.
        mediaPlayPicFlipLayoutRoot.setOnClickListener(this);
        mediaPlayPicFlipLayoutNone.setOnClickListener(this);
        mediaPlayPicFlipLayoutHorizontal.setOnClickListener(this);
        mediaPlayPicFlipLayoutVertical.setOnClickListener(this);
        mediaPlayPicFlipLayout180.setOnClickListener(this);
        // handleMessage expects the reply to this request under 20608, carrying a MirrorFlipbean.
        getMyParentFragment().getMirrorFlip(mCurChannel);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unconsumed.
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.media_play_pic_flip_layout_root:
                // The outer root closes the panel through the parent's back handling and not the
                // activity's.
                getMyParentFragment().onBackPressed();
                break;
            case R.id.media_play_layout_item_none:
                // Only a mode the device has reported may be changed. The old mode is read before
                // it is overwritten, so the previous button can be reset to the light background.
                if(mMirrorFlipbean != null && mMirrorFlipbean.getMinorMode() != -1){
                    selectChange(0,mMirrorFlipbean.getMinorMode());
                    mMirrorFlipbean.setMinorMode(0);
                    getMyParentFragment().setMirrorFlip(mCurChannel,mMirrorFlipbean);
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.data_error));
                }
                break;
                // This is the same pattern for mode 1. If the reported mode is 2,
                // selectChange(1,2) turns horizontal blue and vertical light, and then the bean is
                // sent with mode 1. The highlight and the bean change before the device answers,
                // and a 20609 failure only shows a toast.
                case R.id.media_play_layout_item_horizontal:
                    if(mMirrorFlipbean != null && mMirrorFlipbean.getMinorMode() != -1){
                        selectChange(1,mMirrorFlipbean.getMinorMode());
                        mMirrorFlipbean.setMinorMode(1);
                        getMyParentFragment().setMirrorFlip(mCurChannel,mMirrorFlipbean);
                    }else{
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.data_error));
                    }
                break;
            case R.id.media_play_layout_item_vertical:
                if(mMirrorFlipbean != null && mMirrorFlipbean.getMinorMode() != -1){
                    selectChange(2,mMirrorFlipbean.getMinorMode());
                    mMirrorFlipbean.setMinorMode(2);
                    getMyParentFragment().setMirrorFlip(mCurChannel,mMirrorFlipbean);
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.data_error));
                }
            break;
            // Mode 3 uses the 180 button. selectChange also maps reported modes 4 and 5 to this
            // button.
            case R.id.media_play_layout_item_180:
                if(mMirrorFlipbean != null && mMirrorFlipbean.getMinorMode() != -1){
                    selectChange(3,mMirrorFlipbean.getMinorMode());
                    mMirrorFlipbean.setMinorMode(3);
                    getMyParentFragment().setMirrorFlip(mCurChannel,mMirrorFlipbean);
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.data_error));
                }
            break;



        }
    }

    @Override
    public void onFastClick(View v) {

    }


    /**翻转模式：0为默认模式；1为镜像模式；2为翻转模式；3为翻转+镜像（180度）模式。
     */
    void selectChange(int curSel,int oldSel){
        switch (curSel)
        {
            case 0:
                mediaPlayPicFlipLayoutNone.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                break;

            case 1://镜像
                mediaPlayPicFlipLayoutHorizontal.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                break;

            case 2://翻转

                mediaPlayPicFlipLayoutVertical.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                break;
            case 3:
            case 4:
            case 5:
                mediaPlayPicFlipLayout180.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                break;

        }

        switch (oldSel)
        {
            case 0:
                mediaPlayPicFlipLayoutNone.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
                break;

            case 1://镜像
                mediaPlayPicFlipLayoutHorizontal.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
                break;

            case 2://翻转

                mediaPlayPicFlipLayoutVertical.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
                break;
            case 3:
            case 4:
            case 5:
                mediaPlayPicFlipLayout180.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 65592 opens the loading dialog, keyed by arg1.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            // 65593 closes the loading dialog whose key is in arg1.
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 20608:
                // This re-dispatches 65593 with arg1 set to 20608. That closes the dialog keyed by
                // this reply's code before the result is read.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // An arg1 of 0 is taken as a good reply. Any other value shows the request error
                // toast and leaves the bean as it was.
                if(msg.arg1 == 0){
                    I8HReplayRequsetBean i8HReplayRequsetBean=(I8HReplayRequsetBean)msg.obj;
                    // The stored bean is replaced even when the result is null, which then blocks
                    // further mode clicks.
                    mMirrorFlipbean= (MirrorFlipbean) i8HReplayRequsetBean.getResultData();
                    if(mMirrorFlipbean != null){
                        // Passing -1 as the old mode highlights only the reported one.
                        selectChange(mMirrorFlipbean.getMinorMode(),-1);
                    }else{
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.data_error));
                    }
                }else{
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 20609:
                handleMessage(Message.obtain(null,65593,msg.what,0));
                if(msg.arg1 == 0){
                    I8HReplayRequsetBean i8HReplayRequsetBean=(I8HReplayRequsetBean)msg.obj;
                    // The result is unboxed as a Boolean, so the reply must carry a non-null
                    // Boolean.
                    boolean ok= (Boolean) i8HReplayRequsetBean.getResultData();
                    if(ok){
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                    }else{
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.set_failed));
                    }
                }else{
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
        }
        // Every branch, including unknown codes, returns false.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_pic_flip_layout;
    }
}
