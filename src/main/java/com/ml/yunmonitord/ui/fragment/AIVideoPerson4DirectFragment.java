/*
 * Edits one device's person-detection settings for each channel, along with the alarm linkage tied
 * to them. init clears the shared per-channel maps and asks the parent fragment for channel 1's
 * data. Replies arrive as Messages in handleMessage, which stores the detection data twice: a
 * working copy in mMap and a Gson-cloned baseline in mMap4Default. initdata then shows it, and the
 * linkage parameters are requested and bound to switches and checkboxes. Saving first copies the
 * controls into mMap with saveCHView, sends the detection data only when it differs from the
 * baseline, and then sends the linkage built by setLink. editChange switches channels and offers
 * to save pending edits first, while the static maps and mCurChannel also feed getPointMap and
 * getScaleMap.
 */
package com.ml.yunmonitord.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.AlarmVoiceBean;
import com.ml.yunmonitord.model.ChannelCheck;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.PointParam;
import com.ml.yunmonitord.model.VideoPersonBean;
import com.ml.yunmonitord.model.VoiceConfigBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.GridView4NoScroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests go out through getMyParentFragment(). In each reply handled by handleMessage, obj is an
 * I8HReplayRequsetBean and arg1 is the transport status, where 0 means a usable reply; set
 * requests also carry the device result in arg2, where 0 means success.
 */
public class AIVideoPerson4DirectFragment extends BaseFragment<DeviceAI4DirectFragment> implements View.OnClickListener {

    public static final String TAG = "AIVideoPerson4DirectFragment";

    @BindView(R.id.videohide_nvr_back)
    ImageView mBackView;
    @BindView(R.id.videohide_nvr_save)
    TextView mSaveTextView;
    @BindView(R.id.videohide_nvr_sw1)
    Switch mEnableSwitch;

    @BindView(R.id.videohide_nvr_ch_ly)
    LinearLayout mCHLayout;
    @BindView(R.id.videohide_nvr_ch)
    TextView mCHTextView;
    @BindView(R.id.videohide_nvr_ch_iv)
    ImageView mCHImageView;

    @BindView(R.id.videohide_nvr_sb)
    SeekBar mSeekBar;
    @BindView(R.id.videohide_nvr_progress)
    TextView mProgressText;
    @BindView(R.id.videohide_nvr_enabletv1)
    TextView mIsenableTextView;
    @BindView(R.id.videohide_nvr_time)
    LinearLayout mTimeLayout;
    @BindView(R.id.videohide_nvr_cover)
    View mCoverLayout;
    @BindView(R.id.videohide_nvr_cover1)
    View mCover1Layout;

    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    I8HDeviceInfo mI8HDeviceInfo;

    List<String> mCHLists=new ArrayList<>();

    /**
     * 1-based channel number whose entries in mMap and mMap4Default are being edited. It is static
     * so the static getPointMap and getScaleMap read the same channel, and init resets it to 1.
     */
    static int mCurChannel=1;
    /**
     * Channel count taken from the device info. It sets how many CHnn labels exist, hides the
     * channel picker when it is 1, and gates the voice-list request.
     */
    int mChanNum=0;
    /**
     * Working detection data keyed by channel number. saveCHView writes the controls into these
     * objects, and save sends them.
     */
    static ConcurrentHashMap<Integer,VideoPersonBean.DataDTO> mMap=new ConcurrentHashMap();
    /**
     * Baseline copies made by a Gson round trip, so they are separate objects from those in mMap.
     * isDataChange compares the two maps' entries as JSON.
     */
    static ConcurrentHashMap<Integer,VideoPersonBean.DataDTO> mMap4Default=new ConcurrentHashMap();

    /**
     * CHS: 联动
     * CHT: 聯動
     * EN: linkage
     */
    @BindView(R.id.videohide_nvr_zone_ly)
    LinearLayout mZoneTypeLayout;
    @BindView(R.id.videohide_nvr_zone_iv)
    ImageView mZoneTypeImageViewAll;
    @BindView(R.id.videohide_nvr_alarm_ly)
    LinearLayout mAlarmLayout;
    @BindView(R.id.videohide_nvr_alarm_iv)
    ImageView mAlarmImageView;
    @BindView(R.id.videohide_nvr_alarm_ly5)
    LinearLayout mAlarmLayout5;
    @BindView(R.id.videohide_nvr_alarm_gv)
    GridView4NoScroll mAlarmGridView;

    @BindView(R.id.videohide_nvr_simi_ly)
    LinearLayout mSimiLayout;
    @BindView(R.id.videohide_nvr_simi_bar_ly)
    LinearLayout mSimiLayout1;

    @BindView(R.id.videohide_nvr_simi_iv)
    ImageView mSimiImageView;

    @BindView(R.id.videohide_nvr_alarm_ly1)
    LinearLayout mAlarmLayout1;
    @BindView(R.id.videohide_nvr_alarm_sw4)
    Switch mAlarmSwitchLight4;
    @BindView(R.id.videohide_nvr_alarm_sw2)
    Switch mAlarmSwitch2;
    @BindView(R.id.videohide_nvr_alarm_sw3)
    Switch mAlarmSwitch3;

    @BindView(R.id.videohide_nvr_alarm_ly3)
    LinearLayout mAlarmLayout3;
    @BindView(R.id.videohide_nvr_alarm_ly4)
    LinearLayout mAlarmLayout4;
    @BindView(R.id.videohide_nvr_alarm_all_ly)
    LinearLayout mAlarmAllLayout;

    @BindView(R.id.videohide_nvr_alarm_cb1)
    CheckBox m485CheckBox;
    @BindView(R.id.videohide_nvr_alarm_cb2)
    CheckBox mVideoCheckBox;//联动录像

    /**
     * Linkage parameters from the latest 20497 reply; null until that reply arrives. The switch
     * listeners edit this object directly, and setLink and the schedule button refuse to act while
     * it is null.
     */
    PersonLinkBean.DataBean mLinkConfigParam =null;
    MyAdapter mMyAdapter;

    /**
     * CHS: 音频通道号
     */
    @BindView(R.id.videohide_nvr_alarm_sound_ly)
    LinearLayout mAlarmSoundLayout;
    @BindView(R.id.videohide_nvr_alarm_sound_tv)
    TextView mAlarmSoundTextView;

    /**
     * Alarm voices parsed from the 20576 reply, kept in array order. mCurAudioNo is used as a
     * 1-based position in this list when the title is shown.
     */
    List<AlarmVoiceBean> mList=new ArrayList<>();
    /**
     * Audio number of the chosen voice. It is loaded from the linkage reply, changed by
     * editChange2 and written back into the linkage by setLink.
     */
    int mCurAudioNo=1;

    /**
     * One ChannelCheck per alarm output shown in mAlarmGridView. The flag of the entry for channel
     * n stands for bit n-1 of the AlarmOut mask.
     */
    List<ChannelCheck> mLists=new ArrayList<>();
    VoiceDialogFragment mVoiceDialogFragment=null;

    /**
     * Dispatches on the reply code held in msg.what. Each reply branch first closes the loading
     * dialog by handling a 65593 message whose arg1 is the reply's own code. Always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // arg1 is passed through as the dialog key that cancleLoadDialog receives in the next
            // case.
            case 65592:
                ((HomeAcitivty)mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data),msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty)mActivity).cancleLoadDialog(msg.arg1);
                break;
            // Reply to the detection-data request for mCurChannel.
            case 1048851:
                handleMessage(Message.obtain(null,65593,msg.what,0));
                if (msg.arg1==0){
                    VideoPersonBean personBean=(VideoPersonBean)((I8HReplayRequsetBean)msg.obj).getResultData();
                    if (personBean!=null&&personBean.getData()!=null){
                        // The JSON round trip makes the baseline a separate object tree. If it
                        // shared objects with the working copy, edits would change both sides and
                        // isDataChange would never see a difference.
                        String json=new Gson().toJson(personBean.getData());
                        VideoPersonBean.DataDTO data2=new Gson().fromJson(json, VideoPersonBean.DataDTO.class);

                        if (mMap.get(mCurChannel)!=null){
                            mMap.replace(mCurChannel,personBean.getData());
                            mMap4Default.replace(mCurChannel,data2);
                        }else{
                            mMap.put(mCurChannel,personBean.getData());
                            mMap4Default.put(mCurChannel,data2);
                        }
                        // initdata must run after the maps are filled, because it reads mMap for
                        // mCurChannel.
                        initdata();

                        // Linkage parameters are requested only once detection data exists; their
                        // reply comes back as 20497.
                        getMyParentFragment().getDetectLinkPara(mI8HDeviceInfo.getOperator(),mCurChannel,14,20497);

                    }else{
                        // No usable data: the enable switch is locked off and both covers are
                        // shown with their click listeners cleared, so nothing under them can be
                        // edited.
                        mEnableSwitch.setClickable(false);
                        mEnableSwitch.setEnabled(false);
                        mEnableSwitch.setChecked(false);
                        mIsenableTextView.setText(getString(R.string.forbidden));
                        mCover1Layout.setVisibility(View.VISIBLE);
                        mCover1Layout.setOnClickListener(null);
                        mCoverLayout.setVisibility(View.VISIBLE);
                        mCoverLayout.setOnClickListener(null);
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
                    }
                    Log.e("wy","personBean=="+new Gson().toJson(personBean));
                }else{
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 1048852:
                handleMessage(Message.obtain(null,65593,msg.what,0));
                // Only arg1 and arg2 both equal to zero counts as a successful save.
                if (msg.arg1==0){
                    if (msg.arg2==0){
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.smart_string_person)+MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                    }else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.smart_string_person)+MyApplication.getInstance().getString(R.string.set_failed));
                    }
                }else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;

            // Reply to the linkage request made after the detection data arrived.
            case 20497:
                Log.e("wy","I8H_AI_GET_LINK_PARA=="+new Gson().toJson(msg.obj));
                handleMessage(Message.obtain(null,65593,msg.what,0));
                if (msg.arg1==0){
                    PersonLinkBean personLinkBean=(PersonLinkBean)((I8HReplayRequsetBean)msg.obj).getResultData();
                    if (personLinkBean!=null&&personLinkBean.getData()!=null){
                        mLinkConfigParam =personLinkBean.getData();

                        // EnableAudio equal to 1 turns the audio switch on; any other value shows
                        // it off.
                        mAlarmSwitch3.setChecked(mLinkConfigParam.getEnableAudio()==1);

                        // AlarmOut is a bitmask of alarm outputs. For example, 1 turns on switch 2
                        // with output 1 checked, and 0 leaves switch 2 off.
                        int recordNo= mLinkConfigParam.getAlarmOut();

                        if(recordNo>0){
                            mAlarmSwitch2.setChecked(true);

                        }else{
                            mAlarmSwitch2.setChecked(false);
                        }

                        // A negative AlarmOut leaves mLists as init2 built it, with four unchecked
                        // entries. Zero or above rebuilds it as a single entry for output 1, taken
                        // from bit 0.
                        if (recordNo>=0){
                            mLists.clear();
                            for (int i = 0; i < 1; i++) {
                                ChannelCheck bean=new ChannelCheck();
                                boolean flag1=(((recordNo>>i)&1)==1);
                                bean.setChannel(i+1);
                                bean.setFlag(flag1);
                                mLists.add(bean);
                            }
                        }

                        // mAlarmLayout4 holds the output grid and is visible only while switch 2
                        // is on.
                        if (mAlarmSwitch2.isChecked()){
                            mAlarmLayout4.setVisibility(View.VISIBLE);
                        }else{
                            mAlarmLayout4.setVisibility(View.GONE);
                        }

                        // A new adapter is created on each reply so the grid shows the rebuilt
                        // mLists.
                        mMyAdapter = new MyAdapter(MyApplication.getInstance());
                        mAlarmGridView.setAdapter(mMyAdapter);

                        // Listeners are attached only after the switches reflect the reply. A
                        // listener already attached would run on the setChecked calls above.
                        mAlarmSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            }
                        });

                        // Toggling switch 2 sets or clears the flag of every output in mLists at
                        // once.
                        mAlarmSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked){
                                    mAlarmLayout4.setVisibility(View.VISIBLE);

                                    for (int i = 0; i < mLists.size(); i++) {
                                        mLists.get(i).setFlag(true);
                                    }

                                }else{
                                    mAlarmLayout4.setVisibility(View.GONE);

                                    for (int i = 0; i < mLists.size(); i++) {
                                        mLists.get(i).setFlag(false);
                                    }
                                }
                            }
                        });
                        // handleType is a bit field: bit 9 (value 512) drives mAlarmSwitchLight4
                        // and bit 5 (value 32) drives mVideoCheckBox. For example, 544 = 512 + 32
                        // checks both, while 32 checks only the video box.
                        int handleType=mLinkConfigParam.getHandleType();
                        boolean b4 =(((handleType>>9)&1)==1);
                        if(b4){
                            mAlarmSwitchLight4.setChecked(true);
                        }else{
                            mAlarmSwitchLight4.setChecked(false);
                        }

                        mCurAudioNo=mLinkConfigParam.getAudioNo();
                        // Rs485 can be null in the reply, in which case the checkbox keeps its
                        // current state.
                        if (mLinkConfigParam.getRs485()!=null){
                            m485CheckBox.setChecked(mLinkConfigParam.getRs485()==1);
                        }

                        boolean cloudRecord2=(((handleType>>5)&1)==1);
                        mVideoCheckBox.setChecked(cloudRecord2);

                        // This listener adds or subtracts 512 rather than setting bit 9 directly.
                        // That is correct only while the bit matches the switch's previous state,
                        // as it does right after loading: 32 becomes 544 when switched on, then 32
                        // again when switched off.
                        mAlarmSwitchLight4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked){
                                    mLinkConfigParam.setHandleType(mLinkConfigParam.getHandleType()+512);
                                }else{
                                    mLinkConfigParam.setHandleType(mLinkConfigParam.getHandleType()-512);
                                }
                            }
                        });

                        // Same scheme for bit 5 using 32: a handleType of 512 becomes 544 when
                        // checked.
                        mVideoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked){
                                    mLinkConfigParam.setHandleType(mLinkConfigParam.getHandleType()+32);
                                }else{
                                    mLinkConfigParam.setHandleType(mLinkConfigParam.getHandleType()-32);
                                }
                            }
                        });

                        // The voice list is requested only for single-channel devices.
                        if (mChanNum==1){
                            getMyParentFragment().getAIVoiceConfig(1);
                        }


                    }else{
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.data_error));
                    }
                }else{
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            // Reply to setLink's request, checked the same way as the detection save.
            case 20498:
                handleMessage(Message.obtain(null,65593,msg.what,0));
                if (msg.arg1==0){
                    if (msg.arg2==0){
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                    }else{
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.set_failed));
                    }
                }else{
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            // Reply carrying the alarm voice list as a JSON array string in resList.
            case 20576:
                handleMessage(Message.obtain(null,65593,msg.what,0));
                if (msg.arg1==0){
                    if (msg.obj!=null){
                        VoiceConfigBean voiceConfigBean=(VoiceConfigBean)((I8HReplayRequsetBean)msg.obj).getResultData();
                        if (voiceConfigBean!=null&&voiceConfigBean.getResultCode()==0){
                            String voiceJson=voiceConfigBean.getResList();
                            if (!TextUtils.isEmpty(voiceJson)){
                                try {
                                    JSONArray array=new JSONArray(voiceJson);

                                    mList.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object=array.getJSONObject(i);
                                        // Each element needs a numeric Id and a string Name. If a
                                        // key is missing, an exception is thrown and the catch
                                        // below drops the remaining elements, keeping those
                                        // already added.
                                        int key=object.getInt("Id");
                                        AlarmVoiceBean bean=new AlarmVoiceBean();

                                        // Id 8 is always kept and given a local title. Other Ids
                                        // are dropped when their Name is empty.
                                        if (key!=8){
                                            bean.setTitle(object.getString("Name"));
                                            bean.setAudioNo(key);
                                            if (!TextUtils.isEmpty(bean.getTitle())){
                                                mList.add(bean);
                                            }
                                        }else{
                                            bean.setTitle(getString(R.string.voice_string23));
                                            bean.setAudioNo(8);
                                            mList.add(bean);
                                        }

                                    }

                                    if (mList!=null&&mList.size()>0){

                                        // mCurAudioNo is used as a position, not matched against
                                        // the Ids. For example, audio number 3 shows the title of
                                        // mList.get(2), and a number past the list size leaves the
                                        // label unchanged.
                                        if (mCurAudioNo<=mList.size()){
                                            mAlarmSoundTextView.setText(mList.get(mCurAudioNo-1).getTitle());
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }else{
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.data_error));
                        }
                    }

                }else{
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
        }
        return false;
    }

    /**
     * Shows mLists as labelled checkboxes in the output grid. Each checkbox writes its state
     * straight back into its ChannelCheck, which setLink reads on save.
     */
    public class MyAdapter extends BaseAdapter {
        Context mContext =null;
        LayoutInflater mLayoutInflater =null;
        public MyAdapter(Context context) {
            mContext =context;
            mLayoutInflater =LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mLists.size();
        }

        @Override
        public Object getItem(int position) {
            return mLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ChannelCheck channelCheck=mLists.get(position);
            // A new row is inflated on every call, so each checkbox listener is bound only to the
            // entry for this position.
            convertView=mLayoutInflater.inflate(R.layout.item_push_set,parent,false);
            ViewHolder holder=new ViewHolder();
            holder.tv=(TextView)convertView.findViewById(R.id.item_push_set_tv);
            holder.cb=(CheckBox)convertView.findViewById(R.id.item_push_set_cb);
            convertView.setTag(holder);
            // The label is the ai_config_string7 text followed by the 1-based output number.
            holder.tv.setText(getString(R.string.ai_config_string7)+channelCheck.getChannel());
            holder.cb.setChecked(channelCheck.isFlag());
            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        channelCheck.setFlag(true);
                    }else{
                        channelCheck.setFlag(false);
                    }
                    // channelCheck is already the element at this position, so the list keeps its
                    // size and order.
                    mLists.set(position,channelCheck);
                }
            });
            return convertView;
        }
        private class ViewHolder{
            TextView tv;
            CheckBox cb;
        }
    }

    @Override
    public void initCreat() {
        // This registration under TAG is paired with removeRegister in onDestroyView.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        init();
    }

    /**
     * Resets state for a fresh view. The static maps are cleared first so data from an earlier
     * instance cannot show, then listeners, channel labels and output defaults are set before the
     * first request goes out.
     */
    public void init(){
        mMap.clear();
        mMap4Default.clear();

        // mChanNum and the operator passed with linkage requests both come from this device info.
        mI8HDeviceInfo=getMyParentFragment().getI8HDeviceInfo();
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mTimeLayout.setOnClickListener(this);
        mCHLayout.setOnClickListener(this);


        // The switch only shows or hides the cover over the settings; its value reaches the data
        // in saveCHView.
        mEnableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mIsenableTextView.setText(getString(R.string.start_using));
                    mCover1Layout.setVisibility(View.GONE);
                }else{
                    mIsenableTextView.setText(getString(R.string.forbidden));
                    mCover1Layout.setVisibility(View.VISIBLE);
                    mCover1Layout.setOnClickListener(null);
                }
            }
        });

        // The text mirrors the bar, and saveCHView parses the text, not the bar, as the similarity
        // to save.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mProgressText.setText(progress+"");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mCurChannel=1;
        mChanNum=mI8HDeviceInfo.getChanNum();
        mCHLists.clear();
        // Labels are zero-padded below ten: i=0 gives "CH01", i=8 gives "CH09" and i=9 gives
        // "CH10". editChange strips these prefixes back to numbers.
        for (int i = 0; i < mChanNum; i++) {
            if (i<9){
                mCHLists.add("CH0"+(i+1));
            }else{
                mCHLists.add("CH"+(i+1));
            }
        }
        if (mCHLists.size()>0){
            mCHTextView.setText(mCHLists.get(0));
        }

        if (mChanNum==1){
            mCHLayout.setVisibility(View.GONE);
            mCHImageView.setVisibility(View.GONE);
        }else{
            mCHLayout.setVisibility(View.VISIBLE);
            mCHImageView.setVisibility(View.VISIBLE);
        }


        init2();

        // Starts the load chain for channel 1; the reply arrives as 1048851.
        getMyParentFragment().getVideoPersonBean(1,1);
    }

    /**
     * Shows mMap's entry for mCurChannel. With no entry it locks the screen as an empty reply
     * does. With an entry it unlocks the enable switch, shows mCover1Layout only when the entry is
     * disabled, and hides mCoverLayout.
     */
    public void initdata(){
        if (mMap.get(mCurChannel)==null){
            mCover1Layout.setVisibility(View.VISIBLE);
            mCover1Layout.setOnClickListener(null);
            mCoverLayout.setVisibility(View.VISIBLE);
            mCoverLayout.setOnClickListener(null);
            mEnableSwitch.setClickable(false);
            mEnableSwitch.setEnabled(false);
            mEnableSwitch.setChecked(false);

            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),getString(R.string.smart_string_save_no_data));
        }else{
            if (mMap.get(mCurChannel)!=null){
                mEnableSwitch.setClickable(true);
                mEnableSwitch.setEnabled(true);

                VideoPersonBean.DataDTO data=mMap.get(mCurChannel);

                if (data.getEnable()==1){
                    mEnableSwitch.setChecked(true);
                    mIsenableTextView.setText(getString(R.string.start_using));
                    mCover1Layout.setVisibility(View.GONE);

                    mCoverLayout.setVisibility(View.GONE);

                }else{
                    mEnableSwitch.setChecked(false);
                    mIsenableTextView.setText(getString(R.string.forbidden));
                    mCover1Layout.setVisibility(View.VISIBLE);
                    mCover1Layout.setOnClickListener(null);

                    mCoverLayout.setVisibility(View.GONE);

                }

                // Similarity may be null, and then the bar and text keep their previous values.
                // Above 100 the text shows the raw value but the bar stops at 100: 120 gives text
                // "120" and bar 100.
                if (data.getSimilarity()!=null){
                    int similarity=data.getSimilarity();
                    mProgressText.setText(""+similarity);
                    if (similarity>100){
                        mSeekBar.setProgress(100);
                    }else{
                        mSeekBar.setProgress(similarity);
                    }
                }
            }
        }
    }

    /**
     * Copies the enable switch and the similarity text into mMap's entry for mCurChannel. It
     * returns false when the channel has no data (after locking the screen) or when similarity
     * exceeds 100. isShowTip controls only the no-data toast, and callers about to save must stop
     * on false.
     */
    public boolean saveCHView(boolean isShowTip){
        if (mMap.get(mCurChannel)==null){
            mCover1Layout.setVisibility(View.VISIBLE);
            mCover1Layout.setOnClickListener(null);
            mCoverLayout.setVisibility(View.VISIBLE);
            mCoverLayout.setOnClickListener(null);
            mEnableSwitch.setClickable(false);
            mEnableSwitch.setEnabled(false);
            mEnableSwitch.setChecked(false);

            if (isShowTip){
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),getString(R.string.smart_nvr_ch_not_support)+getString(R.string.alarm_ivs_ebike));
            }
            return false;
        }

        // Empty or non-integer text gives a similarity of 0.
        String progress=mProgressText.getText().toString().trim();
        int similarity=0;
        if (!TextUtils.isEmpty(progress)&&Utils.isInteger(progress)){
            similarity=Integer.valueOf(progress);

        }

        if (similarity>100){
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),getString(R.string.videohide_string3));
            return false;
        }

        VideoPersonBean.DataDTO data=mMap.get(mCurChannel);

        data.setEnable(mEnableSwitch.isChecked()?1:0);
        data.setSimilarity(similarity);

        mMap.replace(mCurChannel,data);

        return true;
    }

    /**
     * Sends the channel's detection data only when it differs from the baseline. The baseline is
     * replaced with a fresh copy before sending, so from then on isDataChange reports no change
     * for this channel whatever the 1048852 reply says.
     */
    public void save(){
        if (mMap.get(mCurChannel)==null){
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),getString(R.string.smart_nvr_ch_not_support)+getString(R.string.alarm_ivs_ebike));
            return;
        }

        if (!isDataChange()){
            return;
        }

        VideoPersonBean.DataDTO data=mMap.get(mCurChannel);

        String json=new Gson().toJson(data);
        VideoPersonBean.DataDTO data2=new Gson().fromJson(json, VideoPersonBean.DataDTO.class);
        mMap4Default.replace(mCurChannel,data2);

        getMyParentFragment().setVideoPersonBean(data,1,1);
    }

    /**
     * Folds the output checks, voice, RS485 and audio controls into mLinkConfigParam and sends it
     * for mCurChannel, with the reply handled as 20498.
     */
    public void setLink(){
        if (mLinkConfigParam ==null){
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.data_error));
            return;
        }
        int recordNo=0;
        // Builds a bitmask of checked outputs, where channel n adds 1 << (n-1). With channels 1
        // and 3 checked, recordNo = 1 + 4 = 5.
        for (int i = 0; i < mLists.size(); i++) {
            int temp=mLists.get(i).getChannel();
            if (mLists.get(i).isFlag()){
                recordNo+=(1<<(temp-1));
            }
        }

        if (mAlarmSwitch2.isChecked()){
            // A negative AlarmOut from the device is left untouched whether the switch is on or
            // off.
            if ( mLinkConfigParam.getAlarmOut()>=0){
                mLinkConfigParam.setAlarmOut(recordNo);
            }
        }else{
            if (mLinkConfigParam.getAlarmOut()>=0){
                mLinkConfigParam.setAlarmOut(0);
            }
        }

        mLinkConfigParam.setAudioNo(mCurAudioNo);

        mLinkConfigParam.setRs485(m485CheckBox.isChecked()?1:0);

        mLinkConfigParam.setEnableAudio(mAlarmSwitch3.isChecked()?1:0);
        // Both values are fixed on every save, whatever the device sent.
        mLinkConfigParam.setDetectLinkType(14);
        mLinkConfigParam.setAlarmTimeType(1);

        Log.e("wy","data======="+new Gson().toJson(mLinkConfigParam));
        getMyParentFragment().setDetectLinkPara(mI8HDeviceInfo.getOperator(),mCurChannel, mLinkConfigParam,20498);

    }

    /**
     * Converts each region's counterPoint list of [x, y] pairs into fractions, dividing x by 704
     * and y by 576, keyed by 1-based region index. Regions with fewer than two entries are left
     * out, so keys can skip numbers. The map is empty when the channel has no data or no regions.
     */
    public static Map<Integer,List<PointParam>> getPointMap(){
        Map<Integer,List<PointParam>> map=new HashMap<>();
        if (mMap.get(mCurChannel)==null){
            return map;
        }
        if (mMap.get(mCurChannel).getHumanoidParam()==null){
            //初始数据
            return map;
        }

        List<VideoPersonBean.DataDTO.HumanoidParamDTO> lists= mMap.get(mCurChannel).getHumanoidParam();

        if (lists==null||lists.size()==0){
            //初始数据
            return map;
        }

        for (int i = 0; i < lists.size(); i++) {
            List<List<Integer>> pointParams=lists.get(i).getCounterPoint();
            if (pointParams!=null&&pointParams.size()>1){
                List<PointParam> pointParamsTemp=new ArrayList<>();
                // Index 0 is skipped: points start at index 1, and the index-1 point is appended
                // again at the end, so the list starts and ends on the same point. For example,
                // [p0, [352,288], [704,0]] gives (0.5,0.5), (1.0,0.0), (0.5,0.5).
                for (int j = 1; j < pointParams.size(); j++) {
                    pointParamsTemp.add(new PointParam(pointParams.get(j).get(0)/704.f,pointParams.get(j).get(1)/576.f));
                }

                pointParamsTemp.add(new PointParam(pointParams.get(1).get(0)/704.f,pointParams.get(1).get(1)/576.f));

                map.put(i+1,pointParamsTemp);
            }

        }

        return map;
    }

    /**
     * Maps the 1-based region index to its scale and skips null scales. For example, scales [5,
     * null, 7] give {1:5, 3:7}, and a channel with no data or no regions gives an empty map.
     */
    public static Map<Integer,Integer> getScaleMap(){
        Map<Integer,Integer> map=new HashMap<>();
        if (mMap.get(mCurChannel)==null){
            return map;
        }
        if (mMap.get(mCurChannel).getHumanoidParam()==null){
            //初始数据
            return map;
        }

        List<VideoPersonBean.DataDTO.HumanoidParamDTO> lists= mMap.get(mCurChannel).getHumanoidParam();

        if (lists==null||lists.size()==0){
            //初始数据
            return map;
        }

        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getScale()!=null){
                map.put(i+1,lists.get(i).getScale());
            }

        }
        return map;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_videoperson_layout;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.videohide_nvr_back:
                if (flagLeftClick()) return;
                mActivity.onBackPressed();
                break;
            case R.id.videohide_nvr_save:
                // Order matters: saveCHView moves the controls into mMap before save compares it
                // with the baseline. setLink runs even when save sent nothing because the
                // detection data was unchanged.
                if (!saveCHView(true)){
                    return;
                }
                save();
                setLink();
                break;
            case R.id.videohide_nvr_ch_ly:
                chooseChannelFragment(view.getId(),getString(R.string.channel_name),mCHLists);

                break;
            case R.id.videohide_nvr_time:
                // The schedule screen works on mLinkConfigParam, so it needs the linkage reply
                // first.
                if (mLinkConfigParam ==null){
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.data_error));
                    return;
                }
                getMyParentFragment().creatAIVideoPersonTimeFragment(mLinkConfigParam);
                break;
            case R.id.videohide_nvr_zone_ly:
                if (mMap.get(mCurChannel)==null){
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.data_error));
                    return;
                }
                // Copies the current edits into mMap without a toast before opening zone setup, so
                // they are kept while that screen is open. The static getPointMap and getScaleMap
                // read this same entry.
                saveCHView(false);
                getMyParentFragment().creatVideoPersonZonesettingFragment();
                break;
            case R.id.videohide_nvr_alarm_ly:
                // The linkage and similarity panels act as an accordion: opening one closes the
                // other, and each arrow icon follows its panel's state.
                if (mAlarmAllLayout.getVisibility() == View.VISIBLE){
                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                }else{
                    mAlarmAllLayout.setVisibility(View.VISIBLE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_up_gray);

                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                }

                break;
            case R.id.videohide_nvr_simi_ly:
                if (mSimiLayout1.getVisibility() == View.VISIBLE){
                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                }else{
                    mSimiLayout1.setVisibility(View.VISIBLE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_up_gray);

                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                }

                break;
            case R.id.videohide_nvr_alarm_sound_ly:
                chooseVoiceFragment(mList);
                break;

        }
    }

    /**
     * One dialog instance is reused and shown only when it is not already showing. editChange
     * handles only results carrying the channel layout's id, which is the id passed here.
     */
    private void chooseChannelFragment(int viewId,String title, List<String> list){
        if (mChannelEncodeSetDialogFragment==null){
            mChannelEncodeSetDialogFragment =new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)){
            mChannelEncodeSetDialogFragment.initData(viewId,title,list);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * Switches mCurChannel to the channel named by value, e.g. "CH03" gives 3 and "CH12" gives 12.
     * Before switching it locks the screen and copies pending edits into mMap. If the current
     * channel differs from its baseline, the user is asked whether to save first; otherwise it
     * switches at once. Every path hides both panels and turns the enable switch off.
     */
    public void editChange(String value, int viewId, int position){
        if (viewId==R.id.videohide_nvr_ch_ly){
            String temp="";
            // A value without a "CH" prefix leaves temp empty, and Integer.parseInt then throws
            // NumberFormatException.
            if (value.startsWith("CH0")){
                temp=value.replace("CH0","");
            }else if (value.startsWith("CH")){
                temp=value.replace("CH","");
            }
            Log.e("wy","temp====="+temp);
            mCover1Layout.setVisibility(View.VISIBLE);
            mCover1Layout.setOnClickListener(null);
            mCoverLayout.setVisibility(View.VISIBLE);
            mCoverLayout.setOnClickListener(null);

            mEnableSwitch.setClickable(false);
            mEnableSwitch.setEnabled(false);

            saveCHView(false);

            if (mMap.get(mCurChannel)!=null&&isDataChange()){
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setIcon(R.mipmap.attention);
                builder.setTitle(MyApplication.getInstance().getString(R.string.reminder));
                builder.setMessage(MyApplication.getInstance().getString(R.string.smart_string_save_this));
                // A copy is needed because temp is reassigned above, so the anonymous listeners
                // cannot capture it directly.
                String finalTemp = temp;
                builder.setPositiveButton(MyApplication.getInstance().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // save runs while mCurChannel still names the old channel, so the old
                        // channel's data is what gets sent.
                        save();
                        mCHTextView.setText(value);

                        // Turning the switch off runs its listener, which shows mCover1Layout.
                        mEnableSwitch.setChecked(false);
                        mCurChannel= Integer.parseInt(finalTemp);

                        mAlarmAllLayout.setVisibility(View.GONE);
                        mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);

                        mSimiLayout1.setVisibility(View.GONE);
                        mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);

                    }
                });
                builder.setNegativeButton(MyApplication.getInstance().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCHTextView.setText(value);

                        mEnableSwitch.setChecked(false);
                        mCurChannel= Integer.parseInt(finalTemp);

                        mAlarmAllLayout.setVisibility(View.GONE);
                        mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);

                        mSimiLayout1.setVisibility(View.GONE);
                        mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);

                        dialog.dismiss();
                    }
                });
                builder.show();

            }else{
                mCHTextView.setText(value);
                mEnableSwitch.setChecked(false);
                mCurChannel= Integer.parseInt(temp);

                mAlarmAllLayout.setVisibility(View.GONE);
                mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);

                mSimiLayout1.setVisibility(View.GONE);
                mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);

            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the TAG entry added in initCreat so the bus no longer holds this fragment.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    /**
     * Returns true only when both the working entry and the baseline exist for mCurChannel and
     * their Gson JSON differs. A missing entry on either side counts as unchanged.
     */
    public boolean isDataChange(){
        VideoPersonBean.DataDTO data=mMap.get(mCurChannel);
        VideoPersonBean.DataDTO data2=mMap4Default.get(mCurChannel);

        String str1=new Gson().toJson(data);
        String str2=new Gson().toJson(data2);
        Log.e("wy","11=="+str1+"========"+str2);
        if (data!=null&&data2!=null&&!str1.equals(str2)){
            return true;
        }
        return false;
    }

    /**
     * Routes the panel headers and rows to onClick. It also seeds mLists with four unchecked
     * outputs (channels 1 to 4), which are used until a linkage reply with AlarmOut of zero or
     * above replaces them.
     */
    public void init2(){
        /**
         * CHS: 联动
         * CHT: 聯動
         * EN: Linkage
         */
        mAlarmLayout.setOnClickListener(this);
        mAlarmAllLayout.setOnClickListener(this);
        mAlarmLayout1.setOnClickListener(this);
        mAlarmLayout3.setOnClickListener(this);
        mAlarmLayout4.setOnClickListener(this);

        mSimiLayout.setOnClickListener(this);
        mSimiLayout1.setOnClickListener(this);

        mZoneTypeLayout.setOnClickListener(this);
        mAlarmSoundLayout.setOnClickListener(this);

        mLists.clear();
        for (int i = 0; i < 4; i++) {
            ChannelCheck bean=new ChannelCheck();
            bean.setChannel(i+1);
            bean.setFlag(false);
            mLists.add(bean);
        }
    }

    /**
     * A new dialog is created on every call and given the current voice list.
     */
    private void chooseVoiceFragment(List<AlarmVoiceBean> list){
        mVoiceDialogFragment=null;
        mVoiceDialogFragment=new VoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mVoiceDialogFragment)){
            mVoiceDialogFragment.initData(list);
            mVoiceDialogFragment.show(getChildManager(), "VoiceDialogFragment");
        }
    }

    /**
     * Records the chosen voice. mCurAudioNo reaches the device only through setLink on the next
     * save.
     */
    public void editChange2(AlarmVoiceBean bean){
        mAlarmSoundTextView.setText(bean.getTitle());
        mCurAudioNo=bean.getAudioNo();
        // audio number 8 is the custom recorded voice
        if (bean.getAudioNo() == 8 ){
            getMyParentFragment().creatVoiceRecordFragment();
        }
    }
}
