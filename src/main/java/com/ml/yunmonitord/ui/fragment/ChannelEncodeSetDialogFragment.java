/*
 * A reusable list picker. A caller stores a type code, a title and a list of strings with
 * initData, then shows the dialog, and initCreat fills a vertical RecyclerView with that list.
 * When an item is tapped, onItemClick takes the fragment that owns the dialog, tests it against a
 * fixed chain of screen classes and forwards the picked string to that screen's editChange,
 * together with the stored type, the tapped position or both, depending on the screen. The dialog
 * then dismisses itself whether or not any screen matched. A touch outside closes it without
 * sending anything back.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.ChannelEncodeAdapter;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

import java.util.List;

/**
 * Shared by many settings screens, which it tells apart only by the parent class check in
 * onItemClick and by the type code each one stores.
 */
public class ChannelEncodeSetDialogFragment extends BaseDialogFragment implements ChannelEncodeAdapter.ItemClick {

    public static final String TAG = "ChannelEncodeSetDialogFragment";

    @BindView(R.id.channel_encode_layout_title)   TextView channelEncodeLayoutTitle;
    @BindView(R.id.channel_encode_layout_rv)      RecyclerView channelEncodeLayoutRv;

    /**
     * Code chosen by the caller and echoed back unchanged to editChange; the channel child-info
     * screen passes 550.
     */
    private int mType;
    private String mTitle;
    /**
     * Built in initCreat with this dialog as its click listener, which is how onItemClick gets
     * called.
     */
    private ChannelEncodeAdapter channelEncodeAdapter;

    /**
     * Element 0 is the width from encode_set_dialog_fragment_w and element 1 the height from
     * dp_315, both in pixels.
     */
    @Override
    public int[] getDialogWH() {
        int[] wh =new int[2];
        wh[0] = mActivity.getResources().getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w);
        wh[1] = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315);
        return wh;
    }

    @Override
    public int getLayoutId() {
        return R.layout.channel_encode_set_dialog_layout;
    }

    /**
     * Holds the caller's own reference with no copy, so the adapter shows the caller's list
     * object.
     */
    private List<String> list;

    /**
     * Must run before the dialog's view is built, because initCreat reads all three fields;
     * ChannelChildInfoNVRFragment calls it just before show. Calling it again on a reused instance
     * replaces the earlier values.
     */
    public void initData(int type, String title, List<String> list) {
        mType = type;
        this.list = list;
        mTitle = title;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Moves the list back to its first item after state is restored; the null check covers a
        // call made before the view field is bound.
        if (channelEncodeLayoutRv!=null){
            channelEncodeLayoutRv.scrollToPosition(0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because a DialogFragment's style has to be in place before its dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.LoadWindowEditDialogStyle);
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void initCreat() {
        // A touch outside closes the dialog without going through onItemClick, so the parent's
        // editChange is not called.
        getDialog().setCanceledOnTouchOutside(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        channelEncodeLayoutRv.setLayoutManager(linearLayoutManager);
        // A new adapter is made on each initCreat call, so a reused instance shows the list from
        // its latest initData.
        channelEncodeAdapter  = new ChannelEncodeAdapter();
        channelEncodeLayoutRv.setAdapter(channelEncodeAdapter);
        channelEncodeAdapter.setData(list);
        channelEncodeAdapter.setListener(this);
        channelEncodeLayoutTitle.setText(mTitle);
    }

    @Override
    public void onItemClick(String value,int position) {
        // A DialogFragment has a parent fragment only when it was shown through a fragment's child
        // fragment manager; with none, every instanceof test fails and the dialog simply
        // dismisses.
        Fragment mFragment = getParentFragment();
        // Branches are tested from top to bottom and the first match wins, so a class listed after
        // one of its superclasses would never reach its own branch. The encode and video channel
        // screens here receive the value and the type code.
        if (mFragment instanceof ChannelEncodeSetFragment){
            ChannelEncodeSetFragment channelEncodeSetFragment = (ChannelEncodeSetFragment)mFragment;
            channelEncodeSetFragment.editChange(value,mType);
        }else if (mFragment instanceof ChannelEncodeSetNVRFragment){
            ChannelEncodeSetNVRFragment channelEncodeSetNVRFragment = (ChannelEncodeSetNVRFragment)mFragment;
            channelEncodeSetNVRFragment.editChange(value,mType);
        }else if (mFragment instanceof ChannelVideoSetNVRFragment){
            ChannelVideoSetNVRFragment channelEncodeSetNVRFragment = (ChannelVideoSetNVRFragment)mFragment;
            channelEncodeSetNVRFragment.editChange(value,mType);
        }else if (mFragment instanceof ChannelChildInfoNVRFragment){
            ChannelChildInfoNVRFragment channelEncodeSetNVRFragment = (ChannelChildInfoNVRFragment)mFragment;
            channelEncodeSetNVRFragment.editChange(value,mType);
        }else if (mFragment instanceof ChannelVideoSetFragment){
            ChannelVideoSetFragment channelVideoSetFragment =(ChannelVideoSetFragment)mFragment;
            channelVideoSetFragment.editChange(value,mType);
        }else if (mFragment instanceof LocatSetFragment){
            // LocatSetFragment is the first screen that also receives the position of the tapped
            // item, alongside the type.
            LocatSetFragment locatSetFragment =(LocatSetFragment)mFragment;
            locatSetFragment.editChange(value,mType,position);
        }else if (mFragment instanceof AIPersonLinkConfigFragment){
            AIPersonLinkConfigFragment aiPersonLinkConfigFragment =(AIPersonLinkConfigFragment)mFragment;
            aiPersonLinkConfigFragment.editChange(value,mType,position);
        }else if (mFragment instanceof AIPersonZonesettingFragment){
            // The AI zone and schedule screens from here on mostly receive only the value and the
            // position; mType is not passed to them.
            AIPersonZonesettingFragment aiPersonZonesettingFragment =(AIPersonZonesettingFragment)mFragment;
            aiPersonZonesettingFragment.editChange(value,position);
        }else if (mFragment instanceof AIPersonTheirTimeFragment){
            AIPersonTheirTimeFragment aiPersonTheirTimeFragment =(AIPersonTheirTimeFragment)mFragment;
            aiPersonTheirTimeFragment.editChange(value,position);
        }else if (mFragment instanceof AIEbikeSetFragment){
            AIEbikeSetFragment aiPersonTheirTimeFragment =(AIEbikeSetFragment)mFragment;
            aiPersonTheirTimeFragment.editChange(value,position);
        }else if (mFragment instanceof AIEbikeTheirTimeFragment){
            AIEbikeTheirTimeFragment aiEbikeTheirTimeFragment =(AIEbikeTheirTimeFragment)mFragment;
            aiEbikeTheirTimeFragment.editChange(value,position);
        }else if (mFragment instanceof AIEbikeZonesettingFragment){
            AIEbikeZonesettingFragment aiEbikeZonesettingFragment =(AIEbikeZonesettingFragment)mFragment;
            aiEbikeZonesettingFragment.editChange(value,position);
        } else if (mFragment instanceof AIPersonSet4NVRFragment){
            AIPersonSet4NVRFragment aiPersonThreeFragment =(AIPersonSet4NVRFragment)mFragment;
            aiPersonThreeFragment.editChange(value,position);
        } else if (mFragment instanceof AIPersonZonesetting4NVRFragment){
            AIPersonZonesetting4NVRFragment aiPersonZonesettingFragment4NVRFragment =(AIPersonZonesetting4NVRFragment)mFragment;
            aiPersonZonesettingFragment4NVRFragment.editChange(value,position);
        } else if (mFragment instanceof AIPersonTheirTime4NVRFragment){
            AIPersonTheirTime4NVRFragment aiPersonTheirTimeFragment4NVRFragment =(AIPersonTheirTime4NVRFragment)mFragment;
            aiPersonTheirTimeFragment4NVRFragment.editChange(value,position);
        }else if (mFragment instanceof AIEbikeSet4NVRFragment){
            // Among the 4NVR screens only AIEbikeSet4NVRFragment also gets mType.
            AIEbikeSet4NVRFragment aiPersonTheirTimeFragment =(AIEbikeSet4NVRFragment)mFragment;
            aiPersonTheirTimeFragment.editChange(value,mType,position);
        }else if (mFragment instanceof AIEbikeZonesetting4NVRFragment){
            AIEbikeZonesetting4NVRFragment aiEbikeZonesetting4NVRFragment =(AIEbikeZonesetting4NVRFragment)mFragment;
            aiEbikeZonesetting4NVRFragment.editChange(value,position);
        }else if (mFragment instanceof AIEbikeTheirTime4NVRFragment){
            AIEbikeTheirTime4NVRFragment aiEbikeTheirTime4NVRFragment =(AIEbikeTheirTime4NVRFragment)mFragment;
            aiEbikeTheirTime4NVRFragment.editChange(value,position);
        }  else if (mFragment instanceof AIFaceLibConfigFragment){
            ((AIFaceLibConfigFragment) mFragment).editChange(value,position);
        } else if (mFragment instanceof AIFaceLibAddFragment){
            ((AIFaceLibAddFragment) mFragment).editChange(value,position);
        } else if (mFragment instanceof AIFaceLibAlterFragment){
            ((AIFaceLibAlterFragment) mFragment).editChange(value,position);
        } else if (mFragment instanceof AIFaceLibInfo2Fragment){
            ((AIFaceLibInfo2Fragment) mFragment).editChange(value,position);
        } else if (mFragment instanceof AIFaceLibUploadFragment){
            ((AIFaceLibUploadFragment) mFragment).editChange(value,position);
        } else if (mFragment instanceof AIFaceLibConfig4HVRFragment){
            ((AIFaceLibConfig4HVRFragment) mFragment).editChange(value,position);
        } else if (mFragment instanceof AIFaceLibAdd4HVRFragment){
            ((AIFaceLibAdd4HVRFragment) mFragment).editChange(value,position);
        } else if (mFragment instanceof AIFaceLibAlter4HVRFragment){
            ((AIFaceLibAlter4HVRFragment) mFragment).editChange(value,position);
        } else if (mFragment instanceof AIFaceLibUpload4HVRFragment){
            // Of the face-library screens only AIFaceLibUpload4HVRFragment receives mType as well;
            // the others get the value and the position.
            AIFaceLibUpload4HVRFragment fragment = ((AIFaceLibUpload4HVRFragment) mFragment);
            fragment.editChange(value,mType,position);
        } else if (mFragment instanceof AIFaceLibInfo4HVRFragment){
            ((AIFaceLibInfo4HVRFragment) mFragment).editChange(value,position);
        } else if (mFragment instanceof AIFaceLibInfo2Detail4HVRFragment){
            ((AIFaceLibInfo2Detail4HVRFragment) mFragment).editChange(value,position);
        } else if (mFragment instanceof AIVoiceTimeFragment){
            ((AIVoiceTimeFragment) mFragment).editChange(value,position);
        }else if (mFragment instanceof  AIEbikeSet4DirectFragment){
            // The Direct e-bike settings screen gets both type and position, while its schedule
            // and zone screens and the Direct person screens get only the position.
            AIEbikeSet4DirectFragment ebike=(AIEbikeSet4DirectFragment) mFragment;
            ebike.editChange(value,mType,position);
        }else if (mFragment instanceof AIEbikeTheirTime4DirectFragment){
            AIEbikeTheirTime4DirectFragment ebikeTime=(AIEbikeTheirTime4DirectFragment) mFragment;
            ebikeTime.editChange(value,position);
        }else if(mFragment instanceof AIEbikeZonesetting4DirectFragment){
            AIEbikeZonesetting4DirectFragment aiEbikeZone=(AIEbikeZonesetting4DirectFragment)mFragment;
            aiEbikeZone.editChange(value,position);
        }else if (mFragment instanceof AIPersonSet4DirectFragment){
            AIPersonSet4DirectFragment person=(AIPersonSet4DirectFragment)mFragment;
            person.editChange(value,position);
        }else if(mFragment instanceof AIPersonTheirTime4DirectFragment){
            AIPersonTheirTime4DirectFragment persontheirTime=(AIPersonTheirTime4DirectFragment)mFragment;
            persontheirTime.editChange(value,position);
        }else if(mFragment instanceof AIPersonZonesetting4DirectFragment){
            AIPersonZonesetting4DirectFragment personzone=(AIPersonZonesetting4DirectFragment)mFragment;
            personzone.editChange(value,position);
        }else if(mFragment instanceof NetWorkInfo4DirectFragment){
            // Network info screens take all three arguments, while the Direct time, voice, channel
            // encode, channel video and child-info screens take the value and the type.
            NetWorkInfo4DirectFragment netWorkInfo=(NetWorkInfo4DirectFragment)mFragment;
            netWorkInfo.editChange(value,mType,position);
        }else if(mFragment instanceof DeviceTimeSet4DirectFragment){
            DeviceTimeSet4DirectFragment deviceTimeSet4DirectFragment=(DeviceTimeSet4DirectFragment)mFragment;
            deviceTimeSet4DirectFragment.editChange(value,mType);
        }else if(mFragment instanceof AIVoiceTime4DirectFragment){
            AIVoiceTime4DirectFragment aiVoiceTime4DirectFragment=(AIVoiceTime4DirectFragment)mFragment;
            aiVoiceTime4DirectFragment.editChange(value,mType);
        }else if(mFragment instanceof ChannelEncodeSet4DirectFragment){
            ChannelEncodeSet4DirectFragment channelEncodeSet4DirectFragment=(ChannelEncodeSet4DirectFragment)mFragment;
            channelEncodeSet4DirectFragment.editChange(value,mType);
        }else if(mFragment instanceof ChannelVideoSet4DirectFragment){
            ChannelVideoSet4DirectFragment channelVideoSet4DirectFragment=(ChannelVideoSet4DirectFragment)mFragment;
            channelVideoSet4DirectFragment.editChange(value,mType);
        }else if(mFragment instanceof ChannelChildInfoNVR4DirectFragment){
            ChannelChildInfoNVR4DirectFragment channelChildInfoNVR4DirectFragment=(ChannelChildInfoNVR4DirectFragment)mFragment;
            channelChildInfoNVR4DirectFragment.editChange(value,mType);
        }else if(mFragment instanceof NetWorkInfoFragment){
            NetWorkInfoFragment netWorkInfoFragment=(NetWorkInfoFragment)mFragment;
            netWorkInfoFragment.editChange(value,mType,position);
        }else if(mFragment instanceof DevicePushSetFragment2){
            // Push, time-and-DST and motion detection screens get the value and the type, with no
            // position.
            DevicePushSetFragment2 devicePushSetFragment  = (DevicePushSetFragment2)mFragment;
            devicePushSetFragment.editChange(value,mType);
        }else if(mFragment instanceof DeviceTimeAndDstSetFragment){
            DeviceTimeAndDstSetFragment devicePushSetFragment  = (DeviceTimeAndDstSetFragment)mFragment;
            devicePushSetFragment.editChange(value,mType);
        }else if(mFragment instanceof MotionDetectionFragment){
            MotionDetectionFragment devicePushSetFragment  = (MotionDetectionFragment)mFragment;
            devicePushSetFragment.editChange(value,mType);
        }else if(mFragment instanceof MotionDetectionFragment2){
            MotionDetectionFragment2 devicePushSetFragment  = (MotionDetectionFragment2)mFragment;
            devicePushSetFragment.editChange(value,mType);
        }else if(mFragment instanceof MotionDetectionTimeFragment){
            MotionDetectionTimeFragment devicePushSetFragment  = (MotionDetectionTimeFragment)mFragment;
            devicePushSetFragment.editChange(value,mType);
        }else if(mFragment instanceof OSDConfigFragment){
            // OSD, alarm recording, sound and video schedule screens get the value and the
            // position.
            OSDConfigFragment osdConfigFragment= (OSDConfigFragment)mFragment;
            osdConfigFragment.editChange(value,position);
        }else if(mFragment instanceof AlarmConfigRecordFragment){
            AlarmConfigRecordFragment osdConfigFragment= (AlarmConfigRecordFragment)mFragment;
            osdConfigFragment.editChange(value,position);
        }else if(mFragment instanceof SoundConfiguration4NVRFragment){
            SoundConfiguration4NVRFragment fragment= (SoundConfiguration4NVRFragment)mFragment;
            fragment.editChange(value,position);
        }else if(mFragment instanceof AIVideohideTheirTimeFragment){
            AIVideohideTheirTimeFragment fragment= (AIVideohideTheirTimeFragment)mFragment;
            fragment.editChange(value,position);
        }else if(mFragment instanceof AIVideoPersonTheirTimeFragment){
            AIVideoPersonTheirTimeFragment fragment= (AIVideoPersonTheirTimeFragment)mFragment;
            fragment.editChange(value,position);
        }else if(mFragment instanceof AIVideoPersonZonesettingFragment){
            AIVideoPersonZonesettingFragment fragment= (AIVideoPersonZonesettingFragment)mFragment;
            fragment.editChange(value,position);
        }else if(mFragment instanceof AIVideohideTheirTime4DirectFragment){
            AIVideohideTheirTime4DirectFragment fragment= (AIVideohideTheirTime4DirectFragment)mFragment;
            fragment.editChange(value,position);
        }else if(mFragment instanceof AIVideoPersonTheirTime4DirectFragment){
            AIVideoPersonTheirTime4DirectFragment fragment= (AIVideoPersonTheirTime4DirectFragment)mFragment;
            fragment.editChange(value,position);
        }else if(mFragment instanceof AIVideoHideFragment){
            ((AIVideoHideFragment) mFragment).editChange(value,mType,position);
        }else if(mFragment instanceof AIVideoPersonFragment){
            ((AIVideoPersonFragment) mFragment).editChange(value,mType,position);
        }else if(mFragment instanceof AIVideoPersonZonesetting4DirectFragment){
            // The two branches just above, for AIVideoHideFragment and AIVideoPersonFragment, pass
            // the type and the position as well.
            AIVideoPersonZonesetting4DirectFragment fragment= (AIVideoPersonZonesetting4DirectFragment)mFragment;
            fragment.editChange(value,position);
        }
        // Runs after every tap, even when no branch matched. The state-loss variant avoids the
        // IllegalStateException that dismiss would raise once the activity has saved its state.
        dismissAllowingStateLoss();
    }


}
