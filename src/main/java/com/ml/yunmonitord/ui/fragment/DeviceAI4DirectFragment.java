/*
 * Shows a device's AI settings menu as a list, and hosts the AI sub-screens it opens. initCreat
 * builds the list from the device_ai_array resource and the device serial number, then asks the
 * presenter for the device's smart-ability list, which handleMessage stores in mAbilityList. A
 * click on a list item goes to OnItemViewClick, which uses the channel count, the ability list and
 * the serial number to pick a sub-screen and add it into the device_ai_layout_fl container; the
 * back key removes it again. The public get/set methods wrap presenter requests, and most of them
 * add the channel count of mI8HDeviceInfo, so setI8HDeviceInfo must run before any of them.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceAIAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.AudioBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.FaceLibBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.model.VideoPersonBean;
import com.ml.yunmonitord.model.VideohideBean;
import com.ml.yunmonitord.model.VoiceListBean;
import com.ml.yunmonitord.presenter.I8HDeviceAIFragmentPresenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.I8HPermissionUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DeviceAI4DirectFragment extends BasePresenterFragment<I8HDeviceAIFragmentPresenter> implements DeviceAIAdapter.OnItemClick {
    /**
     * Key used to register and unregister this fragment with LiveDataBusController.
     */
    public static final String TAG = "DeviceAI4DirectFragment";
    @BindView(R.id.device_ai_layout_back)
    ImageView deviceAiLayoutBack;
    @BindView(R.id.device_ai_layout_save)
    TextView deviceAiLayoutSave;
    @BindView(R.id.device_ai_layout_rl)
    RecyclerView deviceAiLayoutRl;
    DeviceAIAdapter deviceAIAdapter;
    /**
     * Operator id copied from mI8HDeviceInfo in initCreat and handed to the e-bike sub-screens. It
     * stays 0 until a device is set, and the request wrappers return early when given a user id of
     * 0.
     */
    long mUserId = 0;
    /**
     * Device whose AI settings are shown. Click routing and most request wrappers read its channel
     * count or operator id directly, so it must be set before they run.
     */
    I8HDeviceInfo mI8HDeviceInfo;
    /**
     * Ability names reported by the device. Stays null until a 20494 result with arg1 other than 1
     * arrives; OnItemViewClick treats null or empty as "not supported" on one-channel devices.
     */
    List<String> mAbilityList = null;
    /**
     * Static, so one map is shared by every instance of this fragment and outlives each of them.
     */
    public static ConcurrentHashMap<String, FaceLibBean> mFaceLibListMap = new ConcurrentHashMap<>();
    private DeviceInfoBean deviceInfoBean;

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_ai_layout;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // result of the smart ability query
            case 20494:
                // Re-enters this method with code 65593 and arg1 = 20494, so the loading dialog
                // keyed by this message id is cancelled before the result is read.
                handleMessage(Message.obtain(null, 65593,
                        msg.what, 0));
                // Only a result whose arg1 is not 1 replaces mAbilityList; with arg1 == 1 the
                // previous list, possibly null, is kept.
                if (msg.arg1 != 1) {
                    mAbilityList = ((I8HReplayRequsetBean<List<String>>) msg.obj).getResultData();
                }
                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;

            default:
                break;
        }
        return false;
    }


    @Override
    public I8HDeviceAIFragmentPresenter creatPersenter() {
        return new I8HDeviceAIFragmentPresenter();
    }

    public I8HDeviceInfo getI8HDeviceInfo() {
        return mI8HDeviceInfo;
    }

    public void setI8HDeviceInfo(I8HDeviceInfo mI8HDeviceInfo) {
        this.mI8HDeviceInfo = mI8HDeviceInfo;
    }

    @Override
    public void initCreat() {
        // Undone in onDestroyView, so each create/destroy-view cycle registers once.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        LinearLayoutManager deviceLinearLayoutManager = new LinearLayoutManager(mActivity);
        deviceAiLayoutRl.setLayoutManager(deviceLinearLayoutManager);
        deviceAIAdapter = new DeviceAIAdapter();
        deviceAiLayoutRl.setAdapter(deviceAIAdapter);

        deviceAIAdapter.setListener(this);
        deviceAiLayoutBack.setOnClickListener(this);

        // The list is built before the device check below, so setI8HDeviceInfo must already have
        // been called for the e-bike-only video-hide entry to appear.
        initItemData();
        if (mI8HDeviceInfo != null) {
            mUserId = mI8HDeviceInfo.getOperator();
            // Requests the ability list with setType 1 and message id 20494, the code under which
            // handleMessage reads the result.
            getSmartAbility(mUserId, 1, 20494);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initItemData() {
        // Only entries 0 and 2 of the array are shown; entry 1, which maps to type 593, is not
        // added. For an e-bike device the list is [entry 0 → 592, entry 2 → 596, video-hide →
        // 560].
        String[] aiParamArray = mActivity.getResources().getStringArray(R.array.device_ai_array);
        ArrayList<TitleItemBean> aiparamDatas = new ArrayList<>();
        aiparamDatas.add(creatTitleBean(aiParamArray[0], 0));
        aiparamDatas.add(creatTitleBean(aiParamArray[2], 1));
        // The video-hide item is added only when mI8HDeviceInfo is set and has an e-bike serial
        // number.
        if (mI8HDeviceInfo != null && Utils.isEbike(mI8HDeviceInfo.getSerialNo())) {
            aiparamDatas.add(creatTitleBean(getString(R.string.videohide_string1), 2));
        }
        deviceAIAdapter.setData(aiparamDatas);
    }

    /**
     * Picks the item type by comparing the label with array entries 0, 1 and 2, then the
     * video-hide string, in that order (592, 593, 596, 560). The first match wins, so a label
     * matching several would get the earliest type. A label matching none gets the no-argument
     * init.
     */
    private TitleItemBean creatTitleBean(String arrayName, int i) {
        TitleItemBean mTitleItemBean = new TitleItemBean();
        if (mActivity.getResources().getStringArray(R.array.device_ai_array)[0].equals(arrayName)) {
            mTitleItemBean.init(arrayName, R.mipmap.arrow_right_gray, 592);
        } else if (mActivity.getResources().getStringArray(R.array.device_ai_array)[1].equals(arrayName)) {
            mTitleItemBean.init(arrayName, R.mipmap.arrow_right_gray, 593);
        } else if (mActivity.getResources().getStringArray(R.array.device_ai_array)[2].equals(arrayName)) {
            mTitleItemBean.init(arrayName, R.mipmap.arrow_right_gray, 596);
        } else if (getString(R.string.videohide_string1).equals(arrayName)) {
            mTitleItemBean.init(arrayName, R.mipmap.arrow_right_gray, 560);
        } else {
            mTitleItemBean.init();
        }
        return mTitleItemBean;
    }


    @Override
    public boolean onBackPressed() {
        // Consumes the back key while a sub-screen sits in the container by removing it. Otherwise
        // it returns false so the caller handles back itself.
        if (getFragment(R.id.device_ai_layout_fl) != null) {
            removeFragment(R.id.device_ai_layout_fl);
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.device_ai_layout_back:
                // The activity's back handling runs only when flagLeftClick() returns false.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Each sub-screen is created on first use and kept in its field, so the same instance is
     * re-added every time that screen is opened.
     */
    private AIEbikeSet4DirectFragment aiEbikeSet4DirectFragment;
    AIEbikeTheirTime4DirectFragment aiEbikeTheirTime4DirectFragment;
    AIEbikeZonesetting4DirectFragment aiEbikeZonesetting4DirectFragment;
    AIPersonSet4DirectFragment aiPersonSet4DirectFragment;
    AIPersonZonesetting4DirectFragment aiPersonZonesetting4DirectFragment;
    AIPersonTheirTime4DirectFragment aiPersonTheirTime4DirectFragment;
    AIVoiceRecord4DirectAIFragment aiVoiceRecord4DirectFragment;
    private AIVideoHide4DirectFragment aiVideoHide4DirectFragment;
    private AIVideohideTheirTime4DirectFragment aiVideohideTheirTime4DirectFragment;
    private AIVideohideZonesetting4DirectFragment aiVideohideZonesetting4DirectFragment;
    private AIVideoPerson4DirectFragment aiVideoPersonFragment;
    private AIVideoPersonTheirTime4DirectFragment aiVideoPersonTheirTimeFragment;
    public AIVideoPersonZonesetting4DirectFragment aiVideoPersonZonesettingFragment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the addRegister call in initCreat.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public void OnItemViewClick(TitleItemBean itemType, int position) {
        switch (itemType.getItemType()) {
            case 592:
                if (mI8HDeviceInfo.getChanNum() == 1) {
                    boolean isPerson = false;
                    // Either of the two ability names is enough, and the loop stops at the first
                    // match.
                    if (mAbilityList != null && mAbilityList.size() > 0) {
                        for (int i = 0; i < mAbilityList.size(); i++) {
                            if (mAbilityList.get(i).equals("DetectPerson")
                                    || mAbilityList.get(i).equals("Humanoid")) {
                                isPerson = true;
                                break;
                            }
                        }
                    }
                    if(isPerson){
                        if (Utils.isEbike(mI8HDeviceInfo.getSerialNo())) {
                            creatAIVideoPersonFragment();
                        } else {
                            creatI8HPersonFragment();
                        }
                    }else {
                        ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.not_support_this_feature));
                    }
                }else {
                    creatI8HPersonFragment();
                }
                break;
            case 596:
                // When the permission check fails, the click is dropped with no message.
                if (I8HPermissionUtils.checkPermissionHasSet(mI8HDeviceInfo)) {
                    // Same pattern as the person item: one-channel devices need "EBike" in the
                    // ability list, while others go straight to the e-bike screen.
                    if (mI8HDeviceInfo.getChanNum() == 1) {
                        boolean isEBike = false;
                        if (mAbilityList != null && mAbilityList.size() > 0) {
                            for (int i = 0; i < mAbilityList.size(); i++) {
                                if (mAbilityList.get(i).equals("EBike")) {
                                    isEBike = true;
                                    break;
                                }
                            }
                        }
                        if(isEBike){
                            creatEbikeFragment();
                        }else {
                            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.not_support_this_feature));
                        }
                    }else {
                        creatEbikeFragment();
                    }
                } else {
                    return;
                }
                break;

            case 560:
                // Video-hide opens only on one-channel devices; on others the click does nothing.
                if (mI8HDeviceInfo.getChanNum() == 1) {
                    creatVideoHideFragment();
                }
                break;
            // initItemData never adds type 593, and a click on it does nothing.
            case 593:
                break;
            default:
                break;
        }
    }


    private void creatEbikeFragment() {
        // The fragmentIsAdd check keeps a second tap from adding the same instance twice. The user
        // id and device info are set just before each add.
        if (aiEbikeSet4DirectFragment == null) {
            aiEbikeSet4DirectFragment = new AIEbikeSet4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiEbikeSet4DirectFragment)) {
            aiEbikeSet4DirectFragment.setUserId(mUserId);
            aiEbikeSet4DirectFragment.setI8HDeviceInfo(mI8HDeviceInfo);
            addFragment(aiEbikeSet4DirectFragment, R.id.device_ai_layout_fl, "AIEbikeSet4DirectFragment");
        }
    }

    /**
     * Only the user id is passed to this screen, not the device info.
     */
    public void creatEbikeTheirTimeFragment() {
        if (aiEbikeTheirTime4DirectFragment == null) {
            aiEbikeTheirTime4DirectFragment = new AIEbikeTheirTime4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiEbikeTheirTime4DirectFragment)) {
            aiEbikeTheirTime4DirectFragment.setUserId(mUserId);
            addFragment(aiEbikeTheirTime4DirectFragment, R.id.device_ai_layout_fl, "AIEbikeTheirTime4DirectFragment");
        }
    }

    public void creatEbikeZoneSettingFragment() {
        if (aiEbikeZonesetting4DirectFragment == null) {
            aiEbikeZonesetting4DirectFragment = new AIEbikeZonesetting4DirectFragment();

        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiEbikeZonesetting4DirectFragment)) {
            aiEbikeZonesetting4DirectFragment.setUserId(mUserId);
            aiEbikeZonesetting4DirectFragment.setI8HDeviceInfo(mI8HDeviceInfo);
            addFragment(aiEbikeZonesetting4DirectFragment, R.id.device_ai_layout_fl, "AIEbikeZonesetting4DirectFragment");
        }
    }

    /**
     * Unlike the e-bike screen, only the device info is passed here, not the user id.
     */
    private void creatI8HPersonFragment() {
        if (aiPersonSet4DirectFragment == null) {
            aiPersonSet4DirectFragment = new AIPersonSet4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiPersonSet4DirectFragment)) {
            aiPersonSet4DirectFragment.setI8HDeviceInfo(mI8HDeviceInfo);
            addFragment(aiPersonSet4DirectFragment, R.id.device_ai_layout_fl, "AIPersonSet4DirectFragment");
        }
    }

    public void creatNVRPersonZoneSettingFragment() {
        if (aiPersonZonesetting4DirectFragment == null) {
            aiPersonZonesetting4DirectFragment = new AIPersonZonesetting4DirectFragment();

        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiPersonZonesetting4DirectFragment)) {
            aiPersonZonesetting4DirectFragment.setI8HDeviceInfo(mI8HDeviceInfo);
            addFragment(aiPersonZonesetting4DirectFragment, R.id.device_ai_layout_fl, "AIPersonZonesetting4DirectFragment");
        }
    }


    public void creatNVRPersonTheirTimeFragment() {
        if (aiPersonTheirTime4DirectFragment == null) {
            aiPersonTheirTime4DirectFragment = new AIPersonTheirTime4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiPersonTheirTime4DirectFragment)) {
            aiPersonTheirTime4DirectFragment.setI8HDeviceInfo(mI8HDeviceInfo);
            addFragment(aiPersonTheirTime4DirectFragment, R.id.device_ai_layout_fl, "AIPersonTheirTime4DirectFragment");
        }
    }

    /**
     * Added without any values passed in.
     */
    public void creatVoiceRecordFragment() {
        if (aiVoiceRecord4DirectFragment == null) {
            aiVoiceRecord4DirectFragment = new AIVoiceRecord4DirectAIFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiVoiceRecord4DirectFragment)) {
            addFragment(aiVoiceRecord4DirectFragment, R.id.device_ai_layout_fl, "AIVoiceRecord4DirectAIFragment");
        }
    }

    /**
     * The request wrappers below share one pattern. They return silently when the presenter is
     * missing or the user id is 0; otherwise they forward the arguments, and most also pass the
     * channel count read from mI8HDeviceInfo.
     */
    public void getSmartAbility(long userId, int setType, int messgae_id) {
        if (mPersenter == null) {
            return;
        }
        if (userId == 0) {
            return;
        }
        mPersenter.getSmartAbility(userId, setType, messgae_id,mI8HDeviceInfo.getChanNum());
    }

    public void getEbikeCfg(long userId, int setType, int messgae_id) {
        if (mPersenter == null) {
            return;
        }
        if (userId == 0) {
            return;
        }
        mPersenter.getEbikeCfg(userId, setType, messgae_id,mI8HDeviceInfo.getChanNum());
    }

    public void setEbikeCfg(long userId, int setType, EbikeParam.DataBean EbikeParam, int messgae_id) {
        if (mPersenter == null) {
            return;
        }

        if (userId == 0) {
            return;
        }
        mPersenter.setEbikeCfg(userId, setType, EbikeParam, messgae_id,mI8HDeviceInfo.getChanNum());
    }


    public void getDetectLinkPara(long userId, int setType, int ch, int messgae_id) {
        if (mPersenter == null) {
            return;
        }
        if (userId == 0) {
            return;
        }
        mPersenter.getDetectLinkPara(userId, setType, ch, messgae_id,mI8HDeviceInfo.getChanNum());
    }

    public void setDetectLinkPara(long userId, int ch, PersonLinkBean.DataBean dataBean, int messgae_id) {
        if (mPersenter == null) {
            return;
        }
        if (userId == 0) {
            return;
        }
        mPersenter.setDetectLinkPara(userId, ch, dataBean, messgae_id,mI8HDeviceInfo.getChanNum());
    }


    /**
     * The audio calls pass no channel count, so they do not read mI8HDeviceInfo.
     */
    public void getAudioPara(long userId, int setType, int messgae_id) {
        if (mPersenter == null) {
            return;
        }
        if (userId == 0) {
            return;
        }
        mPersenter.getAudioPara(userId, setType, messgae_id);
    }

    public void setAudioPara(long userId, int ch, AudioBean.DataBean dataBean, int messgae_id) {
        if (mPersenter == null) {
            return;
        }
        if (userId == 0) {
            return;
        }
        mPersenter.setAudioPara(userId, ch, dataBean, messgae_id);
    }

    public void getPersonCfg(long userId, int ch, int messgae_id) {
        if (mPersenter == null) {
            return;
        }
        if (userId == 0) {
            return;
        }
        mPersenter.getPersonCfg(userId, ch, messgae_id,mI8HDeviceInfo.getChanNum());
    }


    public void setPersonCfg(long userId, int ch, PersonBean.DataBean dataBean, int messgae_id) {
        if (mPersenter == null) {
            return;
        }
        if (userId == 0) {
            return;
        }
        mPersenter.setPersonCfg(userId, ch, dataBean, messgae_id,mI8HDeviceInfo.getChanNum());
    }


    /**
     * Reads the operator id from mI8HDeviceInfo instead of taking a parameter, and returns early
     * if the device info or presenter is missing. The message id is fixed at 20576.
     */
    public void getAIVoiceConfig(int ch) {
        if (mI8HDeviceInfo == null) {
            return;
        }
        if (mPersenter == null) {
            return;
        }
        mPersenter.getAIVoiceConfig(mI8HDeviceInfo.getOperator(), ch, 20576);
    }


    /**
     * Same checks as the getter, with fixed message id 20577 and the whole voice list sent in one
     * call.
     */
    public void setAIVoiceConfig(List<VoiceListBean> voiceListBeans) {
        if (mI8HDeviceInfo == null) {
            return;
        }
        if (mPersenter == null) {
            return;
        }
        mPersenter.setAIVoiceConfig(mI8HDeviceInfo.getOperator(), voiceListBeans, 20577);
    }


    /**
     * Sends code 65592, with arg1 as the dialog key, through the presenter's MessageToView;
     * handleMessage maps that code to creatLoadDialog. Without a presenter nothing happens.
     */
    public void showProgressBar(int arg1) {
        if (mPersenter != null) {
            Message msg = Message.obtain(null, 65592, arg1, 0);
            mPersenter.MessageToView(msg);
        }
    }

    /**
     * The matching hide call: code 65593 leads to cancleLoadDialog for the same arg1 key.
     */
    public void dissProgressBar(int arg1) {
        if (mPersenter != null) {
            Message msg = Message.obtain(null, 65593, arg1, 0);
            mPersenter.MessageToView(msg);
        }
    }

    /**
     * Returns the empty string, never null, when the device bean or its property bean is missing.
     */
    public String getDeviceType() {
        if (deviceInfoBean != null) {
            return deviceInfoBean.getmDevicePropertyBean() != null ? deviceInfoBean.getmDevicePropertyBean().getDevType() : "";
        }
        return "";
    }

    /**
     * The video-hide screen receives the device info, while its follow-on screens below receive a
     * data bean instead.
     */
    private void creatVideoHideFragment() {
        if (aiVideoHide4DirectFragment == null) {
            aiVideoHide4DirectFragment = new AIVideoHide4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiVideoHide4DirectFragment)) {
            aiVideoHide4DirectFragment.setI8HDeviceInfo(mI8HDeviceInfo);
            addFragment(aiVideoHide4DirectFragment, R.id.device_ai_layout_fl, "AIVideoHide4DirectFragment");
        }
    }

    /**
     * The bean is handed over only when the fragment is not already added; otherwise this call
     * does nothing.
     */
    public void creatVideoHideTheirTimeFragment(VideohideBean.DataDTO bean) {
        if (aiVideohideTheirTime4DirectFragment == null) {
            aiVideohideTheirTime4DirectFragment = new AIVideohideTheirTime4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiVideohideTheirTime4DirectFragment)) {
            aiVideohideTheirTime4DirectFragment.setData(bean);
            addFragment(aiVideohideTheirTime4DirectFragment, R.id.device_ai_layout_fl, "AIVideohideTheirTime4DirectFragment");
        }
    }

    public void creatVideoHideZonesettingFragment(VideohideBean.DataDTO bean) {
        if (aiVideohideZonesetting4DirectFragment == null) {
            aiVideohideZonesetting4DirectFragment = new AIVideohideZonesetting4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiVideohideZonesetting4DirectFragment)) {
            aiVideohideZonesetting4DirectFragment.setData(bean);
            addFragment(aiVideohideZonesetting4DirectFragment, R.id.device_ai_layout_fl, "AIVideohideZonesetting4DirectFragment");
        }
    }
    /**
     * Builds the read request. For example, type 2 and channel 0 give Type 0, Dev 1, Ch 0, Command
     * "frmVideoHidePara" and Data {NewSemantics 1, AlarmTimeType 1}. With type 1 or lower the
     * Command key is left out.
     */
    public void getVideohideBean(int type, int channel) {
        if (mPersenter != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                JSONObject dataJson = new JSONObject();
                dataJson.put("NewSemantics", 1);
                dataJson.put("AlarmTimeType", 1);
                jsonObject.put("Type", 0);
                jsonObject.put("Dev", 1);
                jsonObject.put("Ch", channel);
                if(type>1)jsonObject.put("Command", "frmVideoHidePara");
                jsonObject.put("Data", dataJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String jsonStr = jsonObject.toString();
            Log.e("wy","=getVideohideBean="+jsonStr);
            // Sent through the presenter's transData with code 1048849 and the operator id of
            // mI8HDeviceInfo, which must be non-null here.
            mPersenter.transData(mI8HDeviceInfo.getOperator(), channel, 1048849, type, jsonStr);

        }
    }

    /**
     * Builds the write request with Type 1 and the caller's bean as Data, serialised by Gson from
     * a HashMap, so key order follows the map rather than insertion.
     */
    public void setVideohideBean(VideohideBean.DataDTO data, int type, int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> jsonObject1 = new HashMap<>();
            jsonObject1.put("Type", 1);
            jsonObject1.put("Dev", 1);
            jsonObject1.put("Ch", channel);
            if(type>1) jsonObject1.put("Command","frmVideoHidePara");
            // These setters change the caller's bean, so its AlarmTimeType and NewSemantics are
            // still 1 after the call returns.
            data.setAlarmTimeType(1);
            data.setNewSemantics(1);
            jsonObject1.put("Data", data);
            String jsonStr = gson.toJson(jsonObject1);
            Log.e("wy","setVideohideBean====="+jsonStr);
            // Write requests use code 1048850, beside 1048849 for the read.
            mPersenter.transData(mI8HDeviceInfo.getOperator(), channel, 1048850, type, jsonStr);

        }
    }

    /**
     * Unlike most other screens, no user id or device info is set on it before it is added.
     */
    private void creatAIVideoPersonFragment() {
        if(aiVideoPersonFragment==null){
            aiVideoPersonFragment = new AIVideoPerson4DirectFragment();
        }
        if(!FragmentCheckUtil.fragmentIsAdd(aiVideoPersonFragment)){
            addFragment(aiVideoPersonFragment, R.id.device_ai_layout_fl, "AIVideoPerson4DirectFragment");
        }
    }

    /**
     * The link-config bean is set only when the fragment is not yet added.
     */
    public void creatAIVideoPersonTimeFragment(PersonLinkBean.DataBean bean) {
        if(aiVideoPersonTheirTimeFragment==null){
            aiVideoPersonTheirTimeFragment = new AIVideoPersonTheirTime4DirectFragment();
        }
        if(!FragmentCheckUtil.fragmentIsAdd(aiVideoPersonTheirTimeFragment)){
            aiVideoPersonTheirTimeFragment.setLinkConfigParam(bean);
            addFragment(aiVideoPersonTheirTimeFragment, R.id.device_ai_layout_fl, "AIVideoPersonTheirTime4DirectFragment");
        }
    }

    public void creatVideoPersonZonesettingFragment() {
        if(aiVideoPersonZonesettingFragment==null){
            aiVideoPersonZonesettingFragment = new AIVideoPersonZonesetting4DirectFragment();
        }
        if(!FragmentCheckUtil.fragmentIsAdd(aiVideoPersonZonesettingFragment)){

            addFragment(aiVideoPersonZonesettingFragment, R.id.device_ai_layout_fl, "AIVideoPersonZonesetting4DirectFragment");
        }
    }

    /**
     * Same request shape as getVideohideBean, with Command "frmHumanoidPara" when type > 1 and
     * transData code 1048851.
     */
    public void getVideoPersonBean(int type, int channel) {
        if (mPersenter != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                JSONObject dataJson = new JSONObject();
                dataJson.put("NewSemantics", 1);
                dataJson.put("AlarmTimeType", 1);
                jsonObject.put("Type", 0);
                jsonObject.put("Dev", 1);
                jsonObject.put("Ch", channel);
                if(type>1)jsonObject.put("Command", "frmHumanoidPara");
                jsonObject.put("Data", dataJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String jsonStr = jsonObject.toString();
            Log.e("wy","=getVideoPersonBean="+jsonStr);
            mPersenter.transData(mI8HDeviceInfo.getOperator(), channel, 1048851, type, jsonStr);
        }
    }

    /**
     * Same as setVideohideBean with Command "frmHumanoidPara" and code 1048852. The bean's
     * AlarmTimeType and NewSemantics are not forced to 1 here, so they are sent as the caller left
     * them.
     */
    public void setVideoPersonBean(VideoPersonBean.DataDTO data, int type, int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> jsonObject1 = new HashMap<>();
            jsonObject1.put("Type", 1);
            jsonObject1.put("Dev", 1);
            jsonObject1.put("Ch", channel);
            if(type>1) jsonObject1.put("Command","frmHumanoidPara");
            jsonObject1.put("Data", data);
            String jsonStr = gson.toJson(jsonObject1);
            Log.e("wy","setVideoPersonBean====="+jsonStr);
            mPersenter.transData(mI8HDeviceInfo.getOperator(), channel, 1048852, type, jsonStr);
        }

    }
}
