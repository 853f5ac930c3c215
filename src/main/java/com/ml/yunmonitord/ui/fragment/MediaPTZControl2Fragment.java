/*
 * Builds a PTZ control panel with two tabs, one for pan-tilt, iris, focus and zoom and one for a
 * grid of preset points, and forwards every command to the parent MediaPlayFragment through
 * getMyParentFragment(). Hold buttons send a command on touch-down and stop command 100 on
 * release, while the click path sends a command and then a stop 300 ms later through the handler.
 * Preset-list and result replies arrive in handleMessage; the list gets an extra entry numbered
 * 266 and feeds Ptz2Adapter. Delete and rename store the chosen preset in mCurPresetBean, and the
 * dialog callbacks read it later.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.itheima.wheelpicker.WheelPicker;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.Ptz2Adapter;
import com.ml.yunmonitord.model.PTZ2Bean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.CacheUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.RemoteControlView2;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 播放回放--PTZ控制 固定预置点
 */
public class MediaPTZControl2Fragment extends BaseFragment<MediaPlayFragment> implements RemoteControlView2.RemoteListener, WheelPicker.OnItemSelectedListener, View.OnTouchListener {

    public static final String TAG = "MediaPTZControl2Fragment";

    @BindView(R.id.ptz_yuntai)
    TextView mPtzTextView;
    @BindView(R.id.ptz_yzd)
    TextView mYZDTextView;
    @BindView(R.id.ptz_diaphragm_add)
    TextView mDiaphragmAdd;
    @BindView(R.id.ptz_diaphragm_romve)
    TextView mDiaphragmRomve;
    @BindView(R.id.ptz_focus_add)
    TextView mFocusAdd;
    @BindView(R.id.ptz_focus_romve)
    TextView mFocusRomve;
    @BindView(R.id.ptz_zoom_add)
    TextView mZoomAdd;
    @BindView(R.id.ptz_zoom_romve)
    TextView mZoomRomve;
    @BindView(R.id.ptz_root2)
    LinearLayout mLayoutRoot2;
    @BindView(R.id.ptz_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.ptz_yuntai_rv)
    RemoteControlView2 mRemotecontrolview;
    @BindView(R.id.ptz_yuntai_speed)
    TextView mSpeedTextView;
    @BindView(R.id.ptz_yuntai_sb)
    SeekBar mSpeedSeekbar;
    @BindView(R.id.ptz_yuntai_ly)
    LinearLayout mYuntaiLayout;
    @BindView(R.id.ptz_yzd_rl)
    RelativeLayout mYZDLayout;
    @BindView(R.id.ptz_yzd_set_ly)
    LinearLayout mSetLinearLayout;
    @BindView(R.id.ptz_yzd_gv)
    GridView mGridView;
    @BindView(R.id.ptz_yzd_rename)
    TextView mRenameTextView;
    @BindView(R.id.ptz_yzd_delete)
    TextView mDeleteTextView;
    @BindView(R.id.ptz_yzd_complete)
    TextView mCompleteTextView;
    @BindView(R.id.ptz_yzd_bottom)
    LinearLayout mBottomLinearLayout;


    /**
     * Created on the first preset-list reply and null until then, which is why every preset-tab
     * handler checks it for null.
     */
    Ptz2Adapter mPtz2Adapter;
    /**
     * Upper bound of the speed seek bar, applied as its max in initCreat.
     */
    final int MAX_SEEK_BAR = 10;//最大云台速度
    final int MIN_SEEK_BAR = 1;//最小云台速度
    /**
     * Speed sent with iris, focus and pan-tilt commands; setMinSeekBarCount keeps it at 1 or more,
     * and the zoom commands use a fixed 2 instead.
     */
    int ptzSpeed = 2;//当前PTZ速度
    /**
     * View id from the last ACTION_DOWN, which tells ACTION_UP/CANCEL which button to restore and
     * stop; it is 0 before any press.
     */
    int nowTouch = 0;//当前触摸按钮 ID


    public int getPtzSpeed() {
        return ptzSpeed;
    }

    /**
     * Replaced by each preset-list reply and then given the extra 266 entry, so a size above 1
     * means at least one real preset is present.
     */
    List<PTZ2Bean.DataDTO.PresetListDTO> mList = new ArrayList<>();//预置点列表
    /**
     * Preset chosen for delete or rename, set before the dialog opens; selectSure, editChange2 and
     * the delete-success branch read it and need it non-null.
     */
    PTZ2Bean.DataDTO.PresetListDTO mCurPresetBean = null;//当前修改 预置点

    /**
     * Resets speed and touch state, wires the listeners, seeds the seek bar and finally asks the
     * parent for presets, whose reply handleMessage handles under 1048722.
     */
    @Override
    public void initCreat() {
        //默认速度
        ptzSpeed = 2;
        nowTouch = 0;
        //云台点击事件
        mPtzTextView.setOnClickListener(this);
        //预置点点击事件
        mYZDTextView.setOnClickListener(this);

        //光圈、聚焦、变焦
        mDiaphragmAdd.setOnTouchListener(this);
        // Touch listeners give hold behaviour: the command starts on press and stops on release.
        mDiaphragmRomve.setOnTouchListener(this);
        mFocusAdd.setOnTouchListener(this);
        mFocusRomve.setOnTouchListener(this);
        mZoomAdd.setOnTouchListener(this);
        mZoomRomve.setOnTouchListener(this);

        //光圈、聚焦、变焦点击
        mDiaphragmAdd.setOnClickListener(this);
        mDiaphragmRomve.setOnClickListener(this);
        mFocusAdd.setOnClickListener(this);
        mFocusRomve.setOnClickListener(this);
        mZoomAdd.setOnClickListener(this);
        mZoomRomve.setOnClickListener(this);
        //云台控制
        mRemotecontrolview.setRemoteListener(this);
        //点击空白区域
        mLayoutRoot.setOnClickListener(this);

        mSpeedSeekbar.setMax(MAX_SEEK_BAR);
        mSpeedSeekbar.setProgress(ptzSpeed);
        // Syncs ptzSpeed and the label with the starting progress, so the label shows "2".
        setMinSeekBarCount(mSpeedSeekbar);


        mSetLinearLayout.setOnClickListener(this);
        mRenameTextView.setOnClickListener(this);
        mDeleteTextView.setOnClickListener(this);
        mCompleteTextView.setOnClickListener(this);
        // Both the progress change and the end of tracking re-read the progress, so ptzSpeed
        // follows the thumb while dragging.
        mSpeedSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                setMinSeekBarCount(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setMinSeekBarCount(seekBar);
            }
        });

        getMyParentFragment().getPreset();

    }

    /**
     * Copies the progress into ptzSpeed and raises 0 to 1, because the bar itself can reach 0:
     * progress 0 gives speed 1 and label "1", progress 7 gives 7.
     */
    void setMinSeekBarCount(SeekBar seekBar) {
        ptzSpeed = seekBar.getProgress();
        if (ptzSpeed <= 0) {
            ptzSpeed = 1;
        }
        mSpeedTextView.setText(ptzSpeed + "");
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onItemSelected(WheelPicker picker, Object o, int i) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_ptz_control_layout3;
    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * Dispatches on view id: iris, focus and zoom send one command then a delayed stop, the tab
     * buttons swap panels, the set, complete, delete and rename buttons drive the preset edit
     * mode, and the root area calls the parent's back handling.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.ptz_diaphragm_add://光圈+
                setCmd(109, ptzSpeed, 1);
                sendStopCmd();

                break;
            case R.id.ptz_diaphragm_romve://光圈-
                setCmd(110, ptzSpeed, 1);
                sendStopCmd();

                break;
            case R.id.ptz_focus_add://聚焦+
                setCmd(111, ptzSpeed, 1);
                sendStopCmd();

                break;
            case R.id.ptz_focus_romve://聚焦-
                setCmd(112, ptzSpeed, 1);
                sendStopCmd();

                break;
            case R.id.ptz_zoom_add:
                // Zoom always uses speed 2, not the seek-bar speed.
                setCmd(113, 2, 1);
                sendStopCmd();

                break;
            case R.id.ptz_zoom_romve:
                setCmd(114, 2, 1);
                sendStopCmd();
                break;
            case R.id.ptz_yuntai:

                // Acts only when the panel is hidden, so tapping the tab that is already active
                // changes nothing.
                if (mYuntaiLayout.getVisibility() == View.GONE) {
                    mYuntaiLayout.setVisibility(View.VISIBLE);
                    mYZDLayout.setVisibility(View.GONE);
                    mYZDTextView.setTextColor(mActivity.getResources().getColor(R.color.font_base_color));
                    mPtzTextView.setTextColor(mActivity.getResources().getColor(R.color.base_blue));


                }
                break;
            case R.id.ptz_yzd://预置点
                if (mYZDLayout.getVisibility() == View.GONE) {
                    mYuntaiLayout.setVisibility(View.GONE);
                    mYZDLayout.setVisibility(View.VISIBLE);
                    mPtzTextView.setTextColor(mActivity.getResources().getColor(R.color.font_base_color));
                    mYZDTextView.setTextColor(mActivity.getResources().getColor(R.color.base_blue));

                    // Entering the preset tab resets the adapter to normal mode; there is no
                    // adapter yet if no list has arrived.
                    if (mPtz2Adapter != null){
                        mPtz2Adapter.setSetFlag(false);//正常模式
                    }
                }
                break;
            case R.id.ptz_yzd_set_ly://设置
                // Toggles edit mode: leaving it clears every check and hides the bottom bar, and
                // notifyDataSetChanged redraws the grid in the new mode.
                if (mPtz2Adapter != null) {
                    boolean flag = mPtz2Adapter.isSetFlag();
                    if (!flag){//当前正常模式、进入编辑
                        mBottomLinearLayout.setVisibility(View.VISIBLE);
                    }else {//当前编辑模式、退出编辑
                        clearFlag();
                        mBottomLinearLayout.setVisibility(View.GONE);
                    }

                    mPtz2Adapter.setSetFlag(!flag);//修改编辑模式

                    mPtz2Adapter.notifyDataSetChanged();
                }
                break;
            case R.id.ptz_yzd_complete:
                // Always leaves edit mode, whatever the current state.
                if (mPtz2Adapter != null) {
                    mPtz2Adapter.setSetFlag(false);//正常模式
                    mPtz2Adapter.notifyDataSetChanged();
                    mBottomLinearLayout.setVisibility(View.GONE);
                    clearFlag();
                }
                break;
            case R.id.ptz_yzd_delete:

                // Takes the last checked entry other than 266; the size check skips the loop when
                // the list is empty or holds only the extra entry, and with no match a toast shows
                // and no dialog opens.
                PTZ2Bean.DataDTO.PresetListDTO presetIdDto = null;
                //选择其中一个 、排除 266
                if (mList != null && mList.size() > 1) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isCheck() && mList.get(i).getNo() != 266) {
                            presetIdDto = mList.get(i);
                        }
                    }
                }
                if (presetIdDto == null) {
                    ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.ptz_select_one));
                    return;
                }
                mCurPresetBean = presetIdDto;
                // Passes the delete button id as the dialog type, which is the value selectSure
                // tests for.
                creatDialog(v.getId(),getString(R.string.ptz_is_delete));
                break;
            case R.id.ptz_yzd_rename:
                // Same selection rule as delete: last checked entry, 266 excluded.
                PTZ2Bean.DataDTO.PresetListDTO presetIdDto0 = null;
                //选择其中一个 、排除 266
                if (mList != null && mList.size() > 1) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isCheck() && mList.get(i).getNo() != 266) {
                            presetIdDto0 = mList.get(i);
                        }
                    }
                }
                if (presetIdDto0 == null) {
                    ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.ptz_select_one));
                    return;
                }
                mCurPresetBean = presetIdDto0;
                // Opens the rename dialog prefilled with the preset's current title.
                creatEditDialog(getString(R.string.ptz_modify_title), mCurPresetBean.getTitle(),0);
                break;
            case R.id.ptz_root:
                getMyParentFragment().onBackPressed();//关闭云台
                break;

        }
    }

    /**
     * Unchecks every entry, the 266 entry included; used whenever edit mode is left.
     */
    public void clearFlag() {
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setCheck(false);
            }
        }
    }

    /**
     * Drops any pending stop before scheduling a new one, so quick clicks give a single stop 300
     * ms after the last: clicks at 0 and 200 ms stop at 500 ms.
     */
    private void sendStopCmd() {
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 300);
    }

    /**
     * Handles three reply codes (preset list, save, delete) and returns false in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1048722://预置点列表
                PTZ2Bean bean = (PTZ2Bean) msg.obj;
                // A non-zero header code shows an error toast and leaves the list untouched; a
                // missing header is treated as success.
                if (bean != null) {
                    if (bean.getHeader() != null) {
                        if (bean.getHeader().getCode() != 0) {
                            ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.data_error));
                            return false;
                        }
                    }
                    if (bean.getData() != null && bean.getData().getPresetList() != null) {

                        // The reply list becomes mList, and then the 266 entry is appended at its
                        // end.
                        mList = bean.getData().getPresetList();

                        //为方便操作、放置一个266的
                        PTZ2Bean.DataDTO.PresetListDTO presetIdDto = new PTZ2Bean.DataDTO.PresetListDTO();
                        presetIdDto.setCheck(false);
                        presetIdDto.setNo(266);
                        presetIdDto.setTitle("266");

                        mList.add(presetIdDto);

                        // The first reply builds the adapter with the parent's device info in
                        // normal mode; later replies refresh it and set it on the grid again.
                        if (mPtz2Adapter == null) {
                            mPtz2Adapter = new Ptz2Adapter(mActivity, mList, getMyParentFragment().getDeviceInfoBean());
                            mGridView.setAdapter(mPtz2Adapter);
                            mPtz2Adapter.setSetFlag(false);//正常模式
                        } else {
                            mPtz2Adapter.refresh(mList);
                            mGridView.setAdapter(mPtz2Adapter);
                        }

                        // The listener is set again on every load. A save tap ignores the tapped
                        // entry and stores at the number from getPoint, a call tap recalls the
                        // tapped number, and a long press only shows the bottom bar.
                        mPtz2Adapter.setClickListener(new Ptz2Adapter.Ptz2AdapterOnclick() {
                            @Override
                            public void ListViewAdapterClick(PTZ2Bean.DataDTO.PresetListDTO bean, View view, int position) {
                                //保存预置点
                                getMyParentFragment().setPreset2(getPoint());
                            }

                            @Override
                            public void ListViewAdapterCallClick(PTZ2Bean.DataDTO.PresetListDTO bean, View view, int position) {
                                //调用预置点
                                getMyParentFragment().callPreset(bean.getNo());
                            }

                            @Override
                            public void ListViewAdapterLongClick(PTZ2Bean.DataDTO.PresetListDTO bean, View view, int position) {
                                //长按
                                mBottomLinearLayout.setVisibility(View.VISIBLE);
                            }

                        });

                    }

                }
                break;
            case 1048724://保存操作
                ResultBean bean2 = (ResultBean) msg.obj;
                // Code 0 shows a success toast and reloads the list; any other code is dropped
                // without a message.
                if (bean2 != null ) {//0：成功；其他：失败
                    if (bean2.getCode() == 0) {
                        ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.SET_SUCCESS));
                        getMyParentFragment().getPreset();
                    }

                }

                break;
            case 1048726://删除操作

                ResultBean bean3 = (ResultBean) msg.obj;
                if (bean3 != null ) {//0：成功；其他：失败
                    // On success, removes the .jpg files under the adapter's local capture path
                    // for the deleted number, then reloads; this needs the adapter and
                    // mCurPresetBean set by the delete button.
                    if (bean3.getCode() == 0) {
                        ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.delete_success));
                        CacheUtil.deleteFolderFile(mPtz2Adapter.getLocalCaptureURL(mCurPresetBean.getNo()), ".jpg");
                        getMyParentFragment().getPreset();
                    }

                }
                break;

        }
        return false;
    }

    /**
     * Uses ptzSpeed and flag 1 in place of the speed and flag the view supplies.
     */
    @Override
    public void onRemoteListener(int command, int speed, int flag) {

        setCmd(command, ptzSpeed, 1);
    }

    //云台控制指令
    public void setCmd(int cmd, int speed, int flag) {
        getMyParentFragment().onRemoteListener(cmd, speed, flag);
    }

    //预置点操作
    public void setCmdPresetPoint(int cmd, int speed, int flag) {
        getMyParentFragment().onRemoteListenerPresetPoint(cmd, speed, flag);
    }

    /**
     * 延时发送停止指令的Handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setCmd(100, 0, 0);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending delayed stop so it is not sent after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                // One listener serves all six buttons, so the id is kept for the matching release.
                nowTouch = v.getId();
                switch (nowTouch) {
                    case R.id.ptz_diaphragm_add://光圈+
                        mDiaphragmAdd.setBackgroundResource(R.drawable.shape_tag_bg_right_pressed);
                        setCmd(109, ptzSpeed, 1);
                        break;
                    case R.id.ptz_diaphragm_romve://光圈-
                        mDiaphragmRomve.setBackgroundResource(R.drawable.shape_tag_bg_left_pressed);
                        setCmd(110, ptzSpeed, 1);
                        break;
                    case R.id.ptz_focus_add://聚焦+
                        mFocusAdd.setBackgroundResource(R.drawable.shape_tag_bg_right_pressed);
                        setCmd(111, ptzSpeed, 1);

                        break;
                    case R.id.ptz_focus_romve://聚焦-
                        mFocusRomve.setBackgroundResource(R.drawable.shape_tag_bg_left_pressed);
                        setCmd(112, ptzSpeed, 1);

                        break;
                    case R.id.ptz_zoom_add://变倍+
                        mZoomAdd.setBackgroundResource(R.drawable.shape_tag_bg_right_pressed);
                        // Zoom uses fixed speed 2 on hold as well.
                        setCmd(113, 2, 1);

                        break;
                    case R.id.ptz_zoom_romve://变倍-
                        mZoomRomve.setBackgroundResource(R.drawable.shape_tag_bg_left_pressed);
                        setCmd(114, 2, 1);
                        break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP://松开
                // nowTouch is not reset after release, so it still names the last pressed button.
                switch (nowTouch) {
                    case R.id.ptz_diaphragm_add://光圈+
                        mDiaphragmAdd.setBackgroundResource(R.drawable.shape_tag_bg_right);
                        setCmd(100, 0, 0);
                        break;
                    case R.id.ptz_diaphragm_romve://光圈-
                        mDiaphragmRomve.setBackgroundResource(R.drawable.shape_tag_bg_left);
                        setCmd(100, 0, 0);
                        break;
                    case R.id.ptz_focus_add://聚焦+
                        mFocusAdd.setBackgroundResource(R.drawable.shape_tag_bg_right);
                        setCmd(100, 0, 0);
                        break;
                    case R.id.ptz_focus_romve://聚焦-
                        mFocusRomve.setBackgroundResource(R.drawable.shape_tag_bg_left);
                        setCmd(100, 0, 0);
                        break;
                    case R.id.ptz_zoom_add://变倍+
                        mZoomAdd.setBackgroundResource(R.drawable.shape_tag_bg_right);
                        setCmd(100, 0, 0);
                        break;
                    case R.id.ptz_zoom_romve://变倍-
                        mZoomRomve.setBackgroundResource(R.drawable.shape_tag_bg_left);
                        setCmd(100, 0, 0);
                        break;
                }
                break;
        }
        return true;
    }

    //删除确认对话框
    private void creatDialog(int type,String content){
        // Stores the content and type with initContent and shows the dialog in the child fragment
        // manager.
        SureCancleDialogFragment dialog = new SureCancleDialogFragment();
        dialog.initContent(content,type);
        dialog.show(getChildManager(), "SureCancleDialogFragment");
    }


    public void selectSure(int type){//删除选择 确认
        // Acts only for the delete type and asks the parent to delete mCurPresetBean's number; a
        // successful reply leads to branch 1048726.
        if (type == R.id.ptz_yzd_delete ){

            getMyParentFragment().deletePreset(mCurPresetBean.getNo());
        }
    }

    //修改预置点名称对话框
    private void creatEditDialog(String title,String content,int type){
        // Prefills the dialog with the current title and shows it in the child fragment manager.
        SureCancleEditDialogFragment dialog = new SureCancleEditDialogFragment<Object>();
        dialog.initData(title, content,type,"","",0);
        dialog.show(getChildManager(), "SureCancleEditDialogFragment");
    }
    //EditDialogFragment 确定
    public void editChange2(String value, int type) {
        // Names longer than 10 characters get a warning toast and are not sent; otherwise the
        // parent sets mCurPresetBean's number to the new name with flag 1.
        if (value.length() > 10){
            ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.ptz_string3));
            return;
        }
        //设置点名称
        getMyParentFragment().setPreset(mCurPresetBean.getNo(),value,1);
    }

    //保存时候、取得一个点号 1-16个预置点、266除外
    public int getPoint(){
        // Finds the lowest number from 1 to 16 no real preset uses: with numbers 1, 2, 4 and 266,
        // the set in use is [1,2,4], the free list starts [3,5,...], and the result is 3.
        int pointNum = 1;

        List<Integer> list = new ArrayList<>();
        list.clear();
        for (int i = 1; i < 17; i++){
            list.add(i);
        }

        List<Integer> list2 = new ArrayList<>();
        list2.clear();
        for (int i = 0; i < mList.size(); i++){//添加有的
            // The extra 266 entry is skipped, so it never counts as in use.
            if (mList.get(i).getNo() != 266)
                list2.add(mList.get(i).getNo());
        }

        List<Integer> list3 = new ArrayList<>();
        list3.clear();
        for (int a:list){//添加没有的
            if (list2.contains(a)){

            }else {
                list3.add(a);
            }
        }
        //如果点位不存在，则返回最小没有存在的点位
        //如果全部存在了，则返回1
        if (list3.size() > 0){
            pointNum = list3.get(0);
        }else {
            pointNum = 1;
        }
        return pointNum;
    }

}
