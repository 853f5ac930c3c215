/*
 * Shows on-screen display toggles for the current channel and sends changes to the parent
 * fragment. initCreat registers with LiveDataBusController, takes the channel from the parent,
 * wires the click listeners, hides one row and requests the OSD data. The 20598 reply is stored
 * through setOSD, which sets the labels and checkbox states. A checkbox click goes to
 * OnItemViewClick, which builds a JSON object and sends it with setOSDInfo. On a single-channel
 * device only the toggled keys go to channel 1. On other devices both toggles and the layout
 * fields copied from the stored bean go to the current channel, and the 20599 reply is shown as a
 * toast.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.MediaPlayShowControlAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.OSDBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;

import org.json.JSONObject;

/**
 * OnItemViewClick comes from the adapter interface, and here onSingleClick also calls it directly.
 */
public class I8HMediaPlayShowControlFragment extends BaseFragment<I8HMediaPlayFragment> implements MediaPlayShowControlAdapter.OnItemClick{
    public static final String TAG = "I8HMediaPlayShowControlFragment";
    @BindView(R.id.media_play_show_control_layout_root)
    ConstraintLayout mediaPlayShowControlLayoutRoot;
    @BindView(R.id.media_play_show_control_layout_root2)
    ConstraintLayout mediaPlayShowControlLayoutRoot2;
    @BindView(R.id.share_device_layout_cl_context3)
    ConstraintLayout shareDeviceLayoutClContext3;
    @BindView(R.id.select_name)
    TextView select_name;
    @BindView(R.id.select_is)
    CheckBox select_is;
    @BindView(R.id.select_name2)
    TextView select_name2;
    @BindView(R.id.select_is2)
    CheckBox select_is2;
    @BindView(R.id.select_name3)
    TextView select_name3;
    @BindView(R.id.select_is3)
    ImageView select_is3;

    int mCurChannel = 1;
    /**
     * This stays null until a 20598 reply carries data. While it is null, OnItemViewClick sends
     * nothing.
     */
    OSDBean osd;

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG,this,null);
        mCurChannel=getMyParentFragment().getCurChannel();
        mediaPlayShowControlLayoutRoot.setOnClickListener(this);
        select_is3.setOnClickListener(this);

        select_is2.setOnClickListener(this);
        select_is.setOnClickListener(this);
        // This row is hidden at start, and no code in this class shows it again.
        shareDeviceLayoutClContext3.setVisibility(View.GONE);
        // handleMessage expects the reply to this request under 20598, carrying an OSDBean.
        getMyParentFragment().getOSDInfo(mCurChannel);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.media_play_show_control_layout_root:
                // This panel closes through the activity's back handling, unlike the flip panel,
                // which uses the parent's.
                mActivity.onBackPressed();
                break;

            case R.id.select_is:
                // The CheckBox toggles before its click reaches here, so isChecked() already
                // returns the new state.
                OnItemViewClick(0,select_is.isChecked());
                break;
            case R.id.select_is2:
                OnItemViewClick(1,select_is2.isChecked());
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 20598:
                // This closes the loading dialog keyed by the reply code 20598 before the result
                // is read.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if(msg.arg1 == 0){
                    I8HReplayRequsetBean i8HReplayRequsetBean=(I8HReplayRequsetBean)msg.obj;
                    OSDBean osdBean= (OSDBean) i8HReplayRequsetBean.getResultData();
                    if(osdBean != null){
                        setOSD(osdBean);
                    }else{
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.data_error));
                    }
                }else{
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 20599:
                handleMessage(Message.obtain(null,65593,msg.what,0));
                if(msg.arg1 == 0){
                    I8HReplayRequsetBean i8HReplayRequsetBean=(I8HReplayRequsetBean)msg.obj;
                    // The result is unboxed, so the reply must carry a non-null Boolean.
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
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_show_control_layout;
    }


    /**
     * The bean is kept so that later clicks can copy its position and format fields into the set
     * request.
     */
    public void setOSD(OSDBean osd) {
        this.osd=osd;
         initOSD(osd);
    }

    private void initOSD(OSDBean osdBean) {
        // On null both checkboxes are cleared and the image turns gray. The labels keep their
        // layout text.
        if(osdBean == null){
            select_is.setChecked(false);
            select_is2.setChecked(false);
            select_is3.setBackgroundResource(R.mipmap.checkbox_gray);
            return;
        }

        // The device_show_control array needs at least three entries, or these reads throw.
        String[] names=mActivity.getResources().getStringArray(R.array.device_show_control);
        select_name.setText(names[0]);
        select_name2.setText(names[1]);
        select_name3.setText(names[2]);

        // A reply missing IsShowChanName leaves the channel-name checkbox unchecked.
        if(osdBean.getIsShowChanName() == null || osdBean.getIsShowChanName().intValue() == 0){
            select_is.setChecked(false);
        }else{
            select_is.setChecked(true);
        }

        // A single-channel device checks the second box when either IsShowOSD or IsDisplayWeek is
        // 1. Other devices read only IsDisplayWeek. Example: IsShowOSD 1 with IsDisplayWeek 0 is
        // checked on one channel and unchecked on several. mDeviceInfoBean on the parent must be
        // non-null here.
        if((getMyParentFragment().mDeviceInfoBean.getChanNum()) == 1){
            if( (osdBean.getIsShowOSD() != null && osdBean.getIsShowOSD().intValue() == 1) ||
                    (osdBean.getIsDisplayWeek() != null && osdBean.getIsDisplayWeek().intValue() == 1) ){
                select_is2.setChecked(true);
            }else{
                select_is2.setChecked(false);
            }
        }else{
            if(osdBean.getIsDisplayWeek() != null && osdBean.getIsDisplayWeek().intValue() == 1){
                select_is2.setChecked(true);
            }else{
                select_is2.setChecked(false);
            }
        }


    }

    @Override
    public void OnItemViewClick(int pos,boolean checked) {
        try{
            JSONObject jsonObject=new JSONObject();
            if(pos == 0){
                jsonObject.put("IsShowChanName", select_is.isChecked()?1:0);
            }else if(pos == 1){
                jsonObject.put("IsShowOSD",select_is2.isChecked()?1:0);
                jsonObject.put("IsDisplayWeek",select_is2.isChecked()?1:0);
            }
            // The JSON is built before this test, but nothing is sent until an OSD reply has been
            // stored.
            if(osd == null){
                return;
            }

            // Single-channel devices always send to channel 1, whatever mCurChannel holds, and
            // only with the toggled keys.
            if((getMyParentFragment().mDeviceInfoBean.getChanNum()) == 1){
                getMyParentFragment().setOSDInfo(1,jsonObject);
            }else{
                // The other toggle is added so that the request carries both checkbox states.
                if(pos == 0){
                    jsonObject.put("IsDisplayWeek",select_is2.isChecked()?1:0);
                }else{
                    jsonObject.put("IsShowChanName",select_is.isChecked()?1:0);
                }
                jsonObject.put("ChanName",osd.getChanName());
                jsonObject.put("ChanNameTopLeftW",osd.getChanNameTopLeftW());
                jsonObject.put("ChanNameTopLeftH",osd.getChanNameTopLeftH());
                jsonObject.put("OSDTopLeftW",osd.getOSDTopLeftW());
                jsonObject.put("OSDTopLeftH",osd.getOSDTopLeftH());
                jsonObject.put("OSDType",osd.getOSDType());
                jsonObject.put("OSDHourType",osd.getOSDHourType());
                jsonObject.put("ChanNameTopLeftX",0);
                jsonObject.put("ChanNameTopLeftY",0);
                jsonObject.put("OSDTopLeftX",osd.getOSDTopLeftX());
                jsonObject.put("OSDTopLeftY",0);
                getMyParentFragment().setOSDInfo(mCurChannel,jsonObject);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
