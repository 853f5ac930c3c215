/*
 * Shows a live video stream from a directly connected device and lets the user draw a counting
 * line and set a numeric target for each of four detect types. The draw view holds the line being
 * drawn. getMap copies that line and the scale from the visible controls into mCountWireMap and
 * mTargetMap, keyed by detect type. save() then writes both maps into the detect parameters for
 * the current channel held in AIEbikeSet4DirectFragment.mEbikeMap. The save button runs getMap,
 * then save, then hands the channel's parameters to the parent fragment with message 0x00005010,
 * and the reply is handled in handleMessage. onResume starts decoding and real play, onPause stops
 * both, and StreamDataCB feeds video packets in between.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.model.RealPlayPacket;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ScreenUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.MyDrawView;
import com.ml.yunmonitord.view.PlayLayout4Direct;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AIEbikeZonesetting4DirectFragment extends BaseFragment<DeviceAI4DirectFragment> implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_ebike_zonesetting_direct_layout;
    }

    public static final String TAG="AIEbikeZonesetting4DirectFragment";
    @BindView(R.id.zonesetting_back)
    ImageView mBackView;
    @BindView(R.id.zonesetting_porly)
    LinearLayout mPorLayout;
    @BindView(R.id.zonesetting_landly)
    LinearLayout mLandLayout;
    @BindView(R.id.zonesetting_viewly)
    LinearLayout mViewLayout;

    @BindView(R.id.zonesetting_ly1) LinearLayout mDetectLayout;
    @BindView(R.id.zonesetting_tv1) TextView mDetectTextView;

    @BindView(R.id.zonesetting_ly1_land) LinearLayout mDetectLayout4Land;
    @BindView(R.id.zonesetting_tv1_land) TextView mDetectTextView4Land;
    @BindView(R.id.zonesetting_et1)
    EditText mScaleEditText;
    @BindView(R.id.zonesetting_et1_land)
    EditText mScaleEditText4Land;
    @BindView(R.id.zonesetting_sb)
    SeekBar mSeekBar;
    @BindView(R.id.zonesetting_target_tv)
    TextView mTargetTextView;
    @BindView(R.id.zonesetting_ly2)
    RelativeLayout mDrawLayout;
    @BindView(R.id.zonesetting_tv2)
    TextView mDrawTextView;

    @BindView(R.id.zonesetting_ly2_land)
    RelativeLayout mDrawLayout4Land;
    @BindView(R.id.zonesetting_ly3)
    RelativeLayout mClearLayout;

    @BindView(R.id.zonesetting_ly3_land)
    RelativeLayout mClearLayout4Land;
    @BindView(R.id.zonesetting_ly4)
    RelativeLayout mCloseLayout;

    @BindView(R.id.zonesetting_ly4_land)
    RelativeLayout mCloseLayout4Land;
    @BindView(R.id.zonesetting_tv4)
    TextView mCloseTextView;
    @BindView(R.id.zonesetting_save)
    TextView mSaveTextView;
    @BindView(R.id.zonesetting_notice1)
    TextView mNotice1TextView;
    @BindView(R.id.zonesetting_notice2)
    TextView mNotice2TextView;
    @BindView(R.id.zonesetting_notice3)
    TextView mNotice3TextView;
    @BindView(R.id.zonesetting_notice4)
    TextView mNotice4TextView;
    @BindView(R.id.zonesetting_drawview)
    MyDrawView mMyDrawView;
    @BindView(R.id.zonesetting_view)
    PlayLayout4Direct mVideoPlayUtil;


    /**
     * Created on first use by chooseChannelFragment and reused for every later detect-type choice.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    /**
     * Choices offered in the detect-type dialog, rebuilt by init() as "1" to "4"; these are the
     * same numbers used as keys in the two maps below.
     */
    List<String> mDetectTypeLists = new ArrayList<>();

    /**
     * Time of the last scale update accepted by either text watcher, used to skip updates arriving
     * less than 100 ms apart.
     */
    long mCurTime=0;

    /**
     * Detect type to target scale, filled by getMap and copied into the detect parameters by
     * save().
     */
    ConcurrentHashMap<Integer,Integer> mTargetMap=new ConcurrentHashMap<>();

    /**
     * Detect type to the drawn line as a list of coordinate lists, filled or cleared by getMap and
     * copied by save(); a type with no entry keeps its stored line.
     */
    ConcurrentHashMap<Integer,List<List<Float>>> mCountWireMap=new ConcurrentHashMap<>();

    /**
     * Handle returned by startRealPlay in onResume and passed back to stopRealPlay in onPause.
     */
    long mReplayId=0;//播放id


    /**
     * Session id passed to startRealPlay and setEbikeCfg; it must be set by the caller before the
     * fragment resumes.
     */
    long mUserId=0;
    public long getUserId() {
        return mUserId;
    }


    public void setUserId(long mUserId) {
        this.mUserId = mUserId;
    }

    /**
     * Supplies the user name and password for startRealPlay, so it must be set before onResume
     * runs.
     */
    I8HDeviceInfo mI8HDeviceInfo;
    public I8HDeviceInfo getI8HDeviceInfo() {
        return mI8HDeviceInfo;
    }

    public void setI8HDeviceInfo(I8HDeviceInfo mI8HDeviceInfo) {
        this.mI8HDeviceInfo = mI8HDeviceInfo;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Reply to the setEbikeCfg request sent by the save button; arg1 reports the transport
            // result and arg2 the device result.
            case 0x00005010:
                 //取消设置对话框
                handleMessage(Message.obtain(null,0x00010039,msg.what,0));
                // A nonzero arg1 shows the network error toast; otherwise arg2 chooses between the
                // success and failure toasts.
                if (msg.arg1 == 0) {
                    // 设置成功和失败
                    if( msg.arg2 == 0 ){
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.smart_string_zoneset) + MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                    }else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.smart_string_zoneset) + MyApplication.getInstance().getString(R.string.set_failed));
                    }
                }else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;


            case 0x00010038://loading对话框
                ((HomeAcitivty)mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data),msg.arg1);
                break;
            case 0x00010039:
                ((HomeAcitivty)mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The decoder thread is started before real play is requested, and onPause stops it before
        // real play is stopped.
        startDecoderThread();
        mReplayId = IPDirectConnectionController.getInstance().startRealPlay(mUserId,mI8HDeviceInfo.getUserName(),mI8HDeviceInfo.getPassWord(), AIEbikeSet4DirectFragment.mCurChannel,this);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopDecoderThread();
        IPDirectConnectionController.getInstance().stopRealPlay(mReplayId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void initCreat() {
        // Registers under the simple class name; onDestroyView removes the same registration.
        LiveDataBusController.getInstance().addRegister(this.getClass().getSimpleName(),this,null);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Both scale fields are emptied before init() refills them from the stored scale of detect
        // type 1.
        mScaleEditText.getText().clear();
        mScaleEditText4Land.getText().clear();
        init();
    }

    public void init() {

        mVideoPlayUtil.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mDetectLayout.setOnClickListener(this);
        mDrawLayout.setOnClickListener(this);
        mClearLayout.setOnClickListener(this);
        mCloseLayout.setOnClickListener(this);

        mDetectLayout4Land.setOnClickListener(this);
        mDrawLayout4Land.setOnClickListener(this);
        mClearLayout4Land.setOnClickListener(this);
        mCloseLayout4Land.setOnClickListener(this);

        // Cleared first so repeated calls to init() leave exactly four choices.
        mDetectTypeLists.clear();
        for (int i=1;i<5;i++)
            mDetectTypeLists.add(""+i);



        mScaleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty and non-numeric text is ignored, so a half-typed value never reaches the
                // draw view.
                if (TextUtils.isEmpty(s.toString()))
                    return;
                if (!Utils.isInteger(s.toString()))
                    return;
                // A value starting with "00" is rewritten as "0". setText fires this watcher again
                // with the new text.
                if (s.toString().startsWith("00")) {
                    mScaleEditText.setText("0");
                }
                // Updates arriving within 100 ms of the last accepted one are dropped, including
                // the nested call caused by the setText just above.
                if (System.currentTimeMillis()-mCurTime<100)
                    return;
                // Values above 10000 are clamped. For example, typing "12000" becomes "10000", and
                // that is the value passed on.
                if (Integer.valueOf(s.toString())>10000) {
                    mScaleEditText.setText("10000");
                }
                mCurTime = System.currentTimeMillis();
                // Reads the field again rather than s, so any clamped or rewritten text is what
                // reaches the draw view.
                mMyDrawView.setScaleNum(Integer.valueOf(mScaleEditText.getText().toString()));
            }
        });
        // Same rules as the portrait watcher, applied to the landscape scale field and sharing the
        // same mCurTime.
        mScaleEditText4Land.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString()))
                    return;
                if (!Utils.isInteger(s.toString()))
                    return;
                if (s.toString().startsWith("00")) {
                    mScaleEditText4Land.setText("0");
                }
                if (System.currentTimeMillis()-mCurTime<100)
                    return;
                if (Integer.valueOf(s.toString())>10000) {
                    mScaleEditText4Land.setText("10000");
                }
                mCurTime = System.currentTimeMillis();
                mMyDrawView.setScaleNum(Integer.valueOf(mScaleEditText4Land.getText().toString()));
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                {

                    // Only the portrait field mirrors the progress. Its text watcher then passes
                    // the value to the draw view, subject to the 100 ms throttle.
                    mScaleEditText.setText(progress + "");
                    mTargetTextView.setText("(" + progress + ")");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Passes the final progress when the drag ends, so the draw view gets the value
                // even if the watcher dropped it.
                mMyDrawView.setScaleNum(seekBar.getProgress());
            }
        });
        // Opens on detect type 1, with its stored points and scale loaded from
        // AIEbikeSet4DirectFragment.
        mMyDrawView.setDetectType(1);
        mMyDrawView.setForDetectAbsentFlag(true);
        mMyDrawView.setPointMap(AIEbikeSet4DirectFragment.getPointMap());
        mScaleEditText.setText(""+String.valueOf(AIEbikeSet4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType())));
        mScaleEditText4Land.setText(""+String.valueOf(AIEbikeSet4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType())));
        // With no stored scale for the type, the seek bar and target label fall back to 0.
        if (AIEbikeSet4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType()) == null) {
            mSeekBar.setProgress(0);
            mTargetTextView.setText("(" + mSeekBar.getProgress() + ")");
        } else {
            mSeekBar.setProgress(AIEbikeSet4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType()));
            mTargetTextView.setText("(" + mSeekBar.getProgress() + ")");
        }
        mNotice1TextView.setText(getString(R.string.smart_string_notice1));
        mNotice2TextView.setText(getString(R.string.smart_string_notice2));
        mNotice3TextView.setText(getString(R.string.smart_string_notice3));
        mNotice4TextView.setText("");
        if (TextUtils.isEmpty(mScaleEditText.getText().toString())) {
            mScaleEditText.setText("0");
        }
        // The draw view takes its scale from the seek bar, which at this point holds the stored
        // scale or 0.
        mMyDrawView.setScaleNum(mSeekBar.getProgress());
    }

    /**
     * Reads the scale and detect type from the controls of the current orientation and caches them
     * with the drawn line. Returns false, changing nothing, when the scale is empty, not an
     * integer or above 10000. Any orientation other than portrait or landscape leaves the scale
     * empty, so the result is false.
     */
    public boolean getMap(){
        boolean ret=true;
        int orientation=getResources().getConfiguration().orientation;
        String scale="";
        String detectType="";
        if (orientation== Configuration.ORIENTATION_PORTRAIT) {
            scale=mScaleEditText.getText().toString();
            // The seek bar progress is used only when the edit text holds no number, in both
            // orientations.
            if (!Utils.isInteger(scale)) scale=""+mSeekBar.getProgress();
            detectType=mDetectTextView.getText().toString();
        }else if (orientation==Configuration.ORIENTATION_LANDSCAPE){
            // Same as portrait, but reads the landscape field and label; the seek bar is shared by
            // both layouts.
            scale = mScaleEditText4Land.getText().toString();
            if (!Utils.isInteger(scale)) scale=""+mSeekBar.getProgress();
            detectType=mDetectTextView4Land.getText().toString();
        }
        if (TextUtils.isEmpty(scale)) {
            return false;
        }
        if (!Utils.isInteger(scale)) {
            return false;
        }
        // For example, "10000" passes this check, while "10001" returns false and the caller shows
        // an invalid-value toast.
        if (Integer.valueOf(scale)>10000)
            return false;
        // The detect label is parsed with Integer.valueOf, so it must hold an integer string such
        // as one of the dialog choices 1 to 4.
        mMyDrawView.setDetectType(Integer.valueOf(detectType));

        // Copies the drawn line into a new outer list, so later changes to the draw view's own
        // list do not alter the cache.
        List<List<Float>> lists=new ArrayList<>();
        if (mMyDrawView.getEbikeList()!=null&&mMyDrawView.getEbikeList().size()>0)
            lists.addAll(mMyDrawView.getEbikeList());
        // An empty drawing drops any cached polyline for this type, so save() does not rewrite it.
        // Resetting the stored line is done separately by remove().
        if (lists.size()>0) {
            if (mCountWireMap.get(mMyDrawView.getDetectType())!=null)
                mCountWireMap.replace(mMyDrawView.getDetectType(),lists);
            else
                mCountWireMap.put(mMyDrawView.getDetectType(),lists);
        } else {
            mCountWireMap.remove(mMyDrawView.getDetectType());
        }
        // Keyed by detect type, so each type keeps only its most recent scale.
        if (mTargetMap.get(mMyDrawView.getDetectType())!=null)
            mTargetMap.replace(mMyDrawView.getDetectType(),Integer.valueOf(scale));
        else
            mTargetMap.put(mMyDrawView.getDetectType(),Integer.valueOf(scale));
        return ret;
    }

    /**
     * Resets the stored line of the current detect type to the single point (0, 20) in the
     * channel's parameters. Shows a data-error toast and changes nothing when the channel has no
     * parameters. The detect type is used as a 1-based index, so type 1 writes the first
     * DetectParamBean.
     */
    public void remove() {
        if ( AIEbikeSet4DirectFragment.mEbikeMap.get(AIEbikeSet4DirectFragment.mCurChannel) == null ){
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
            return ;
        }
        List<EbikeParam.DataBean.DetectParamBean> detectParams = AIEbikeSet4DirectFragment.mEbikeMap.get(AIEbikeSet4DirectFragment.mCurChannel).getDetectParam( );
        List<List<Integer>> points = new ArrayList<>();
        List<Integer> point = new ArrayList<>();
        point.add(0);
        point.add(20);
        points.add(point);
        detectParams.get(mMyDrawView.getDetectType()-1).setCounterPoint(points);
        AIEbikeSet4DirectFragment.mEbikeMap.get(AIEbikeSet4DirectFragment.mCurChannel).setDetectParam(detectParams);
    }
    /**
     * Copies every cached line and scale into the current channel's detect parameters; nothing is
     * sent to the device here. Call getMap first so the current type's edits are cached. Types
     * without cache entries keep their existing values.
     */
    public void save() {
        if (AIEbikeSet4DirectFragment.mEbikeMap.get(AIEbikeSet4DirectFragment.mCurChannel) == null) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
            return ;
        }
        List<EbikeParam.DataBean.DetectParamBean> detectParams = AIEbikeSet4DirectFragment.mEbikeMap.get(AIEbikeSet4DirectFragment.mCurChannel).getDetectParam( );
        Iterator<Map.Entry<Integer, List<List<Float>>>> entrys = mCountWireMap.entrySet().iterator();
        while (entrys.hasNext()) {
            Map.Entry<Integer, List<List<Float>>> entry = entrys.next();
            List<List<Float>> list = entry.getValue();

            List<List<Integer>> lists=new ArrayList<>();
            for (int i=0;i<list.size();i++) {
                List<Float> floats=list.get(i);
                List<Integer> list1=new ArrayList<>();
                for (int j=0;j<floats.size();j++) {
                    // Each coordinate is cut to an int by a cast, dropping the fraction; for
                    // example, 123.9f is stored as 123.
                    list1.add((int) floats.get(j).floatValue());
                }
                lists.add(i, list1) ;
            }
            // Map keys are detect types from 1, so key 3 updates the third DetectParamBean.
            detectParams.get(entry.getKey() - 1).setCounterPoint(lists);
        }
        Iterator<Map.Entry<Integer, Integer>> entrys2 = mTargetMap.entrySet().iterator();
        while (entrys2.hasNext()) {
            Map.Entry<Integer, Integer> entry = entrys2.next();
            detectParams.get(entry.getKey() - 1).setScale(entry.getValue());
        }
        AIEbikeSet4DirectFragment.mEbikeMap.get(AIEbikeSet4DirectFragment.mCurChannel).setDetectParam(detectParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation=getResources().getConfiguration().orientation;
        // Portrait shows the portrait controls and gives the video area the full screen width and
        // a height of 900 pixels; the draw view gets the same size.
        if (orientation==Configuration.ORIENTATION_PORTRAIT) {
            mLandLayout.setVisibility(View.GONE);
            mPorLayout.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams=mViewLayout.getLayoutParams();
            layoutParams.width=ScreenUtil.getSrceenWidth(MyApplication.getInstance());
            layoutParams.height=900;
            mViewLayout.setLayoutParams(layoutParams);

            mMyDrawView.setWH(ScreenUtil.getSrceenWidth(MyApplication.getInstance()),900);
        }else  if (orientation==Configuration.ORIENTATION_LANDSCAPE){
            mLandLayout.setVisibility(View.VISIBLE);
            mPorLayout.setVisibility(View.GONE);

            // Landscape gives the video area the full width and the screen height less 150 pixels.
            // The draw view gets four fifths of that width, leaving room beside it.
            ViewGroup.LayoutParams layoutParams=mViewLayout.getLayoutParams();
            layoutParams.width=ScreenUtil.getSrceenWidth(MyApplication.getInstance());
            layoutParams.height=ScreenUtil.getSrceenHeightv2(MyApplication.getInstance())-150;
            mViewLayout.setLayoutParams(layoutParams);

            mMyDrawView.setWH((ScreenUtil.getSrceenWidth(MyApplication.getInstance())*4/5),ScreenUtil.getSrceenHeightv2(MyApplication.getInstance())-150);
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zonesetting_back:
                // Goes back only when flagLeftClick returns false.
                if (!flagLeftClick()){
                    mActivity.onBackPressed();
                }
                break;
            case R.id.zonesetting_ly1:
            case R.id.zonesetting_ly1_land:
                // Before the type dialog opens, the current type's line and scale are validated,
                // cached and saved into the channel parameters, so switching types does not lose
                // them.
                if (!getMap()) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.dev_wifi_config_string_is_invailb) + getString(R.string.smart_string_targetthan));
                    return ;
                }
                save();
                chooseChannelFragment(v.getId(), getString(R.string.smart_string_nondetectionzone), mDetectTypeLists);
                break;
            case R.id.zonesetting_ly2:
            case R.id.zonesetting_ly2_land:
                // Toggles drawing; only the portrait label is updated with the new state.
                if (mMyDrawView.mStartDrawFlag) {
                    mMyDrawView.mStartDrawFlag = false;
                    mDrawTextView.setText(getString(R.string.smart_string_startdraw));
                } else {
                    mMyDrawView.startDraw();
                    mDrawTextView.setText(getString(R.string.string_stopdraw));
                }
                break;
            case R.id.zonesetting_ly3:
            case R.id.zonesetting_ly3_land:
                // Clears the drawing, then resets the stored line of the current type through
                // remove().
                mMyDrawView.onClear();
                    remove();
                break;
            case R.id.zonesetting_ly4:
            case R.id.zonesetting_ly4_land:
                // Ends the current line and leaves drawing mode.
                mMyDrawView.closeLine();
                mMyDrawView.mStartDrawFlag = false;
                mDrawTextView.setText(getString(R.string.smart_string_startdraw));
                break;
            case R.id.zonesetting_save:
                if (!getMap()) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.dev_wifi_config_string_is_invailb) + getString(R.string.smart_string_targetthan));
                    return ;
                }
                // The reply to setEbikeCfg comes back as message 0x00005010, which closes the
                // loading dialog and shows the result toast.
                save();
                getMyParentFragment().setEbikeCfg(mUserId,AIEbikeSet4DirectFragment.mCurChannel, AIEbikeSet4DirectFragment.mEbikeMap.get(AIEbikeSet4DirectFragment.mCurChannel),0x00005010);
                break;

        }
    }
    private void chooseChannelFragment(int id, String title, List<String> lists){
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        // Does not show the dialog again while it is already showing; otherwise it reloads its
        // data and shows it on the child fragment manager.
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(id, title, lists);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * Switches to the detect type named by s. It updates both labels, leaves drawing mode, drops
     * any unfinished points and reloads the stored points and scale for the new type. which is not
     * used.
     */
    public void editChange(String s, int which) {
            mDetectTextView.setText(s);
            mDetectTextView4Land.setText(s);

            // The new type is parsed back from the label, so s must be an integer string.
            mMyDrawView.setDetectType(Integer.valueOf(mDetectTextView.getText().toString()));
            mMyDrawView.mStartDrawFlag = false;
            mMyDrawView.mPointLists.clear();
            mDrawTextView.setText(getString(R.string.smart_string_startdraw));
            mMyDrawView.setPointMap(AIEbikeSet4DirectFragment.getPointMap());
            mScaleEditText.setText(""+String.valueOf(AIEbikeSet4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType())));
            mScaleEditText4Land.setText(""+String.valueOf(AIEbikeSet4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType())));
            if (AIEbikeSet4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType()) == null) {
                mSeekBar.setProgress(0);
                mTargetTextView.setText("(" + mSeekBar.getProgress() + ")");
            } else {
                mSeekBar.setProgress(AIEbikeSet4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType()));
                mTargetTextView.setText("(" + mSeekBar.getProgress() + ")");
            }
            // The scale passed to the draw view always comes from the seek bar progress, which was
            // just set from the stored scale or 0. The edit-text value read first is replaced.
            int orientation=getResources().getConfiguration().orientation;
            String scale="";
            if (orientation==Configuration.ORIENTATION_PORTRAIT) {
                scale=mScaleEditText.getText().toString();
                scale=""+mSeekBar.getProgress();
            }else if (orientation==Configuration.ORIENTATION_LANDSCAPE){
                scale=mScaleEditText4Land.getText().toString();
                scale=""+mSeekBar.getProgress();
            }
            if (TextUtils.isEmpty(scale))
                scale="0";
            mMyDrawView.setScaleNum(Integer.valueOf(scale));
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration made in initCreat, using the same simple class name.
        LiveDataBusController.getInstance().removeRegister(this.getClass().getSimpleName(),this,null);

    }

    /**
     * 开始解码
     */
    public void startDecoderThread() {
        // Starts the play layout's decoding thread, which consumes the packets queued by
        // StreamDataCB.
        mVideoPlayUtil.startThread();
    }

    /**
     * 停止解码
     */
    public void stopDecoderThread() {
        mVideoPlayUtil.stopThread();
    }


    /**
     * Receives stream data from real play and wraps each buffer in a RealPlayPacket. Type 2 is
     * queued for decoding in the play layout, and type 3 only has its length logged. Any other
     * type is dropped.
     */
    public void StreamDataCB(long res, int cannelid, int type, byte[] data, int len, Object user) {

        RealPlayPacket realPlayPacket = new RealPlayPacket();
        realPlayPacket.setBody(data, len);
        if (type == 2) {
            mVideoPlayUtil.inputPacket(realPlayPacket);
        } else if (type == 3) {
            Log.i("wy", "==yppppppppp="+len);
        }
    }
}
