/*
 * Drives a screen for drawing human-shape detection zones over a live direct-connection video
 * stream. onResume starts the play layout's decoder thread and a real-play session, and
 * StreamDataCB then feeds frames of type 2 into that layout. The user picks a detect type from 1
 * to 4, draws lines on MyDrawView and sets a target value with the seek bar. getMap stores the
 * lines and the value per detect type in mCountWireMap and mTargetMap, and save copies them into
 * the HumanoidParam list of the current channel's bean in AIVideoPerson4DirectFragment's static
 * mMap. handleMessage turns the 1048852 reply into a closed loading dialog and a toast.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.VideoPersonBean;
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// 人形侦测（直连）区域设置
public class AIVideoPersonZonesetting4DirectFragment extends BaseFragment<DeviceAI4DirectFragment> implements View.OnClickListener{

    /**
     * Registration key for LiveDataBusController: the same value must be used in initCreat and
     * onDestroyView so the unregister matches the register.
     */
    public static final String TAG = "AIVideoPersonZonesetting4DirectFragment";



    /**
     * Decodes and shows the live stream; its thread is started in onResume and stopped in onPause,
     * and it only receives packets from StreamDataCB.
     */
    @BindView(R.id.zonesetting_view)
    PlayLayout4Direct mVideoPlayUtil;



    @BindView(R.id.zonesetting_back)
    ImageView mBackView;
    @BindView(R.id.zonesetting_sb)
    SeekBar mSeekBar;
    @BindView(R.id.zonesetting_target_tv)
    TextView mTargetTextView;
    @BindView(R.id.zonesetting_ly1)
    LinearLayout mDetectLayout;
    @BindView(R.id.zonesetting_tv1)
    TextView mDetectTextView;
    @BindView(R.id.zonesetting_ly2)
    RelativeLayout mDrawLayout;
    @BindView(R.id.zonesetting_tv2)
    TextView mDrawTextView;
    @BindView(R.id.zonesetting_ly3)
    RelativeLayout mClearLayout;
    @BindView(R.id.zonesetting_ly4)
    RelativeLayout mCloseLayout;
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

    /**
     * Overlay the user draws on; it also holds the current detect type, the scale number and the
     * drawn point lists that getMap reads.
     */
    @BindView(R.id.zonesetting_drawview)
    MyDrawView mMyDrawView;
    @BindView(R.id.zonesetting_viewly)
    LinearLayout mViewLayout;

    // 横屏布局
    @BindView(R.id.zonesetting_landly)
    LinearLayout mLandLayout;
    // 横屏的查看控件
    @BindView(R.id.zonesetting_ly1_land)
    LinearLayout mDetectLayout4Land;
    @BindView(R.id.zonesetting_tv1_land)
    TextView mDetectTextView4Land;
    @BindView(R.id.zonesetting_ly2_land)
    RelativeLayout mDrawLayout4Land;
    @BindView(R.id.zonesetting_ly3_land)
    RelativeLayout mClearLayout4Land;
    @BindView(R.id.zonesetting_ly4_land)
    RelativeLayout mCloseLayout4Land;

    // 竖屏
    @BindView(R.id.zonesetting_porly)
    LinearLayout mPorLayout;

    // 侦测类型
    List<String> mDetectTypeLists = new ArrayList<>();



    /**
     * Created lazily on first use and then reused for every later detect-type choice.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;


    // 对比目标
    ConcurrentHashMap<Integer,Integer> mTargetMap = new ConcurrentHashMap<>();
    // 侦测区域
    ConcurrentHashMap<Integer, List<List<Float>>> mCountWireMap = new ConcurrentHashMap<>();


    /**
     * Taken from the parent fragment in init, which runs from onViewStateRestored, so it is
     * already set when onResume opens the stream.
     */
    I8HDeviceInfo mI8HDeviceInfo;
    /**
     * Handle returned by startRealPlay and handed back to stopRealPlay; it stays 0 until the first
     * onResume.
     */
    long mReplayId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_videoperson_zonesetting_direct_layout;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Returns false for every message, handled or not.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what){
            // 显示加载框
            case 65592:
            {
                // arg1 carries the dialog duration passed straight to the activity.
                int duration = message.arg1;
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data),duration);
            }
            break;
            // 取消加载框
            case 65593:
            {
                int flag = message.arg1;
                ((HomeAcitivty) mActivity).cancleLoadDialog(flag);
            }
            break;
            // 区域设置结果
            case 1048852:
            {
                // Closes the loading dialog through the 65593 case above, passing this message's
                // what (1048852) as the flag for cancleLoadDialog.
                handleMessage(Message.obtain(null,65593,message.what,0));
                // arg1 of 0 means a reply was received and arg2 then tells success (0) or failure;
                // any other arg1 shows the generic error text instead.
                if(message.arg1 == 0){
                    if(message.arg2 == 0){
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                                MyApplication.getInstance().getString(R.string.smart_string_zoneset) +
                                        MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                    }
                    else{
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                                MyApplication.getInstance().getString(R.string.smart_string_zoneset) +
                                        MyApplication.getInstance().getString(R.string.set_failed));
                    }
                }
                else{
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                            MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
            }
            break;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The decoder thread is started before the stream so the first packets arriving in
        // StreamDataCB already have a running consumer.
        startDecoderThread();
        // Passing this makes the fragment the receiver of StreamDataCB for the session.
        mReplayId = IPDirectConnectionController.getInstance().startRealPlay(mI8HDeviceInfo.getOperator(),
                mI8HDeviceInfo.getUserName(),mI8HDeviceInfo.getPassWord(),1,this
        );
    }

    @Override
    public void onPause() {

        super.onPause();
        // Teardown runs in the reverse order: decoding stops first, then the session identified by
        // mReplayId is closed.
        stopDecoderThread();
        IPDirectConnectionController.getInstance().stopRealPlay(mReplayId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG,this,null);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Rebuilding listeners and values here means every recreated view, for example after a
        // rotation, is wired up again.
        init();
    }


    /**
     * 初始化
     */
    public void init(){
        mI8HDeviceInfo = getMyParentFragment().getI8HDeviceInfo();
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


        // Fills the choices "1" to "4"; save uses each type number minus one as the index into the
        // HumanoidParam list.
        mDetectTypeLists.clear();
        for(int i = 1; i < 5; i++){
            mDetectTypeLists.add(i +"");
        }
        // The label follows the thumb continuously, but the draw view's scale only changes when
        // the user lets go.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTargetTextView.setText("(" + progress + ")");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mMyDrawView.setScaleNum(seekBar.getProgress());
            }
        });

        // The screen always opens on detect type 1 with the shared point map from
        // AIVideoPerson4DirectFragment.
        mMyDrawView.setDetectType(1);
        mMyDrawView.setForDetectAbsentFlag(true);
        mMyDrawView.setPointMap(AIVideoPerson4DirectFragment.getPointMap());
        // A type with no saved scale starts at 0; for example, a scale map of {1: 30} puts the bar
        // at 30 and the label at "(30)".
        if(AIVideoPerson4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType()) == null){
            mSeekBar.setProgress(0);
            mTargetTextView.setText("(" + mSeekBar.getProgress() + ")");
        }
        else{
            mSeekBar.setProgress(AIVideoPerson4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType()));
            mTargetTextView.setText("(" + mSeekBar.getProgress() + ")");
        }
        mNotice1TextView.setText(getString(R.string.smart_string_notice1));
        mNotice2TextView.setText(getString(R.string.smart_string_notice2));
        mNotice3TextView.setText(getString(R.string.smart_string_notice3));
        mNotice4TextView.setText("");
        // setProgress does not call onStopTrackingTouch, so the scale has to be pushed to the draw
        // view here.
        mMyDrawView.setScaleNum(mSeekBar.getProgress());
    }


    /**
     * 获取数据
     */
    public boolean getMap(){
        // Both orientations read the same seek bar; only the label holding the detect type differs
        // between them.
        int orientation = getResources().getConfiguration().orientation;

        String targetThan = "";
        String detectType = "";
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            targetThan = mSeekBar.getProgress() + "";
            detectType = mDetectTextView.getText().toString();
        }
        else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            targetThan = mSeekBar.getProgress() + "";
            detectType = mDetectTextView4Land.getText().toString();
        }
        // If the orientation is neither portrait nor landscape, targetThan stays empty and the
        // method returns false without storing anything.
        if(TextUtils.isEmpty(targetThan)){
            return false;
        }
        else {
            if (!Utils.isInteger(targetThan)) {
                return false;
            } else {
                // Values above 10000 are refused, so the caller shows the invalid-value toast and
                // does not save.
                if(Integer.valueOf(targetThan) > 10000){
                    return false;
                }
            }
        }

        // Expects the visible label to hold one of the type numbers set by editChange, since it is
        // parsed as an integer.
        mMyDrawView.setDetectType(Integer.valueOf(detectType));

        List<List<Float>> pointLines = new ArrayList<>();

        // Lines are only stored when something was drawn, so an empty drawing keeps the lines
        // stored earlier for that type.
        if(mMyDrawView.getEbikeList() != null && mMyDrawView.getEbikeList().size() > 0){
            pointLines.addAll(mMyDrawView.getEbikeList());
        }
        if(pointLines.size() > 0){
            // replace and put end in the same state here: the type's entry holds the new line
            // list.
            if(mCountWireMap.get(mMyDrawView.getDetectType()) != null){
                mCountWireMap.replace(mMyDrawView.getDetectType(),pointLines);
            }
            else{
                mCountWireMap.put(mMyDrawView.getDetectType(), pointLines);
            }
        }

        // The target value is stored every time; for example, type 2 with the bar at 45 gives
        // mTargetMap {2: 45}.
        if(mTargetMap.get(mMyDrawView.getDetectType()) != null){
            mTargetMap.replace(mMyDrawView.getDetectType(),Integer.valueOf(targetThan));
        }
        else{
            mTargetMap.put(mMyDrawView.getDetectType(),Integer.valueOf(targetThan));
        }
        return true;
    }

    /**
     * 擦除
     */
    public void remove(){

        // Without a bean for the current channel there is nothing to edit, so only an error toast
        // is shown.
        if(AIVideoPerson4DirectFragment.mMap.get(AIVideoPerson4DirectFragment.mCurChannel) == null){
            ToastUtils.getToastUtils().
                    showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
            return;
        }

        List<VideoPersonBean.DataDTO.HumanoidParamDTO> humanoidParamDTOList =
                AIVideoPerson4DirectFragment.mMap.get(AIVideoPerson4DirectFragment.mCurChannel).getHumanoidParam();
        // The type's counter points are replaced by the fixed one-entry list [[0, 20]] instead of
        // being left as they were.
        List<List<Integer>> point = new ArrayList<>();
        List<Integer> point1 = new ArrayList<>();
        point1.add(0);
        point1.add(20 );
        point.add(point1);
        humanoidParamDTOList.get(mMyDrawView.getDetectType() - 1).setCounterPoint(point);
        // Dropping the pending lines keeps a later save from writing the erased zone back.
        mCountWireMap.remove(mMyDrawView.getDetectType());
        AIVideoPerson4DirectFragment.mMap.get(AIVideoPerson4DirectFragment.mCurChannel).setHumanoidParam(humanoidParamDTOList);
    }
    /**
     * 保存
     */
    public void save(){
        // Uses the same guard as remove: no bean for the current channel means only an error
        // toast.
        if(AIVideoPerson4DirectFragment.mMap.get(AIVideoPerson4DirectFragment.mCurChannel) == null){
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
            return;
        }

        List<VideoPersonBean.DataDTO.HumanoidParamDTO> humanoidParamDTOList =
                AIVideoPerson4DirectFragment.mMap.get(AIVideoPerson4DirectFragment.mCurChannel).getHumanoidParam();
        // Every stored type is written, not just the one shown, because the maps are not cleared
        // after saving.
        for (Map.Entry<Integer,List<List<Float>>> entry : mCountWireMap.entrySet()){
            List<List<Float>> allWire = entry.getValue();
            List<List<Integer>> wireI = new ArrayList<>();
            for(int i = 0; i < allWire.size(); i++){
                List<Float> w = allWire.get(i);
                List<Integer> w2 = new ArrayList<>();
                for(int j = 0; j < w.size(); j++){
                    // Casting to int truncates each coordinate, so 12.7 becomes 12.
                    w2.add((int)w.get(j).floatValue());
                }
                wireI.add(i,w2);
            }
            // 获取line 坐标
            humanoidParamDTOList.get(entry.getKey() - 1).setCounterPoint(wireI);
        }

        // 获取对比目标
        for(Map.Entry<Integer,Integer> entry : mTargetMap.entrySet()){
            // Each stored target value becomes the scale of its type's parameter entry, using the
            // same k - 1 index.
            humanoidParamDTOList.get(entry.getKey() - 1).setScale(entry.getValue());
        }
        AIVideoPerson4DirectFragment.mMap.get(AIVideoPerson4DirectFragment.mCurChannel).setHumanoidParam(humanoidParamDTOList);
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = getResources().getConfiguration().orientation;
        // Portrait shows the portrait controls and a fixed 900 px video area, with the draw view
        // as wide as the screen.
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            mLandLayout.setVisibility(View.GONE);
            mPorLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams viewParams = mViewLayout.getLayoutParams();
            viewParams.width = ScreenUtil.getSrceenWidth(MyApplication.getInstance());
            viewParams.height = 900;
            mViewLayout.setLayoutParams(viewParams);
            mMyDrawView.setWH(ScreenUtil.getSrceenWidth(MyApplication.getInstance()), 900);
        }
        else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            mLandLayout.setVisibility(View.VISIBLE);
            mPorLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams viewParams = mViewLayout.getLayoutParams();
            viewParams.width = ScreenUtil.getSrceenWidth(MyApplication.getInstance());
            viewParams.height = ScreenUtil.getSrceenHeightv2(MyApplication.getInstance()) - 150;
            mViewLayout.setLayoutParams(viewParams);
            mMyDrawView.setWH(ScreenUtil.getSrceenWidth(MyApplication.getInstance()) * 4 / 5, ScreenUtil.getSrceenHeightv2(MyApplication.getInstance()) - 150);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zonesetting_back:
                // Navigation back happens only when flagLeftClick returns false.
                if(!flagLeftClick()){
                    mActivity.onBackPressed();
                }
                break;
            case R.id.zonesetting_ly2:
            case R.id.zonesetting_ly2_land:
                // 画线
                if(mMyDrawView.mStartDrawFlag){
                    mMyDrawView.mStartDrawFlag = false;
                    mDrawTextView.setText(getString(R.string.smart_string_startdraw));
                }
                else{
                    mMyDrawView.startDraw();
                    mDrawTextView.setText(getString(R.string.string_stopdraw));
                }
                break;
            case R.id.zonesetting_ly3:
            case R.id.zonesetting_ly3_land:
                // 擦拭
                mMyDrawView.onClear();
                remove();
                break;
            case R.id.zonesetting_ly4:
            case R.id.zonesetting_ly4_land:
                // 闭合
                mMyDrawView.closeLine();
                mMyDrawView.mStartDrawFlag = false;
                mDrawTextView.setText(getString(R.string.smart_string_startdraw));
                break;
            case R.id.zonesetting_save:
                // 保存
            {
                   // Validation and the copy into the maps must succeed before save writes the
                   // bean and hands it to the parent.
                   if(!getMap()){
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                                getString(R.string.dev_wifi_config_string_is_invailb)+getString(R.string.smart_string_targetthan));
                        return;
                    }
                    save();
                    getMyParentFragment().setVideoPersonBean(AIVideoPerson4DirectFragment.mMap.get(AIVideoPerson4DirectFragment.mCurChannel),1,1);
                }
                break;
            case R.id.zonesetting_ly1:
            case R.id.zonesetting_ly1_land:
                // 编辑
                if(!getMap()){
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                            getString(R.string.dev_wifi_config_string_is_invailb)+getString(R.string.smart_string_targetthan));
                    return;
                }
                save();
                chooseChannelFragment(R.id.zonesetting_ly1, getString(R.string.smart_string_nondetectionzone),
                        mDetectTypeLists);

                break;
        }
    }

    /**
     * 弹框选择侦测类型
     */
    private void chooseChannelFragment(int id,String title,List<String> detectTypeList){
        if(mChannelEncodeSetDialogFragment == null){
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        // Skips showing the dialog if it is already visible, so repeated taps do not stack copies.
        if(!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)){
            mChannelEncodeSetDialogFragment.initData(id, title,detectTypeList);
            mChannelEncodeSetDialogFragment.show(getChildManager(),"ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * Applies a newly chosen detect type: both labels change, drawing stops, the unsaved points
     * are cleared, and the point map and scale for that type are loaded again.
     */
    public void editChange(String detectTypeC, int count){
        mDetectTextView.setText(detectTypeC);
        mDetectTextView4Land.setText(detectTypeC);
        mMyDrawView.setDetectType(Integer.valueOf(mDetectTextView.getText().toString()));
        mMyDrawView.mStartDrawFlag = false;
        mMyDrawView.mPointLists.clear();
        mDrawTextView.setText(getString(R.string.smart_string_startdraw));

        mMyDrawView.setPointMap(AIVideoPerson4DirectFragment.getPointMap());
        // Same rule as in init: a type with no saved scale starts the bar at 0.
        if(AIVideoPerson4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType()) == null){
            mSeekBar.setProgress(0);
            mTargetTextView.setText("(" + mSeekBar.getProgress() + ")");
        }
        else{
            mSeekBar.setProgress(AIVideoPerson4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType()));
            mTargetTextView.setText("(" + mSeekBar.getProgress() + ")");
        }

        int orientation = getResources().getConfiguration().orientation;
        String targetThan = "";
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            targetThan = mSeekBar.getProgress() + "";

        }
        else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            targetThan = mSeekBar.getProgress() + "";
        }
        // Falls back to 0 when the orientation is neither portrait nor landscape and targetThan
        // was left empty.
        targetThan = TextUtils.isEmpty(targetThan) ? "0" : targetThan;
        mMyDrawView.setScaleNum(Integer.valueOf(targetThan));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters with the same TAG that initCreat used to register.
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
    }

    /**
     * 开启线程
     */
    public void startDecoderThread()
    {
       mVideoPlayUtil.startThread();
    }

    /**
     * 结束线程
     */
    public void stopDecoderThread()
    {
        mVideoPlayUtil.stopThread();
    }



    // 实时流数据回调
    public void StreamDataCB(long handle, int dataSize, int frameType, byte[] data, int dataLen, Object userObject) {

        // A packet is built for every callback, but only frames of type 2 reach the decoder; type
        // 3 is only logged and every other type is dropped.
        RealPlayPacket packet = new RealPlayPacket();
        packet.setBody(data, dataLen);
        if (frameType == 2) {
            mVideoPlayUtil.inputPacket(packet);
        } else if (frameType == 3) {

            Log.i("wy","==yppppppppp="+dataLen);
        }
    }

}
