/*
 * Sends a recorded alarm voice to the parent settings screen. Only the save button is overridden:
 * the recording is read from g711File, Base64-encoded, wrapped as a one-entry voice list and
 * handed to the parent as JSON.
 */
package com.ml.yunmonitord.ui.fragment;

import android.util.Base64;
import android.view.View;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.VoiceListBean;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the user's own alarm voice for a cloud camera, as AIVoiceRecord4DirectAIFragment does
 * for a direct device (hold to record up to 20 s, listen); save sends the G711 recording as voice
 * 8 of the device's voice list (AudioAlarmConfig, reply 65923).
 */
public class AIVoiceRecord4AIFragment extends AIVoiceRecord4DirectAIFragment {

    @Override
    public void onSingleClick(View v) {
        if (v.getId() != R.id.voice_record_save) {
            super.onSingleClick(v);
            return;
        }
        // Null when nothing was recorded or the file is gone; then a toast is shown and nothing is
        // sent.
        byte[] voice = g711File == null || !g711File.exists() ? null : FileUtils.getFileV5(g711File);
        if (voice == null) {
            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.voice_string28));
            return;
        }
        VoiceListBean voiceListBean = new VoiceListBean();
        voiceListBean.setId(8);
        // NO_WRAP keeps the Base64 text on one line, so it sits in the JSON as a single string.
        voiceListBean.setAudioDataUrl(Base64.encodeToString(voice, Base64.NO_WRAP));
        voiceListBean.setTimes(3);
        voiceListBean.setName(getString(R.string.voice_string23));
        voiceListBean.setType(0);
        // The parent takes a JSON array, so even one voice goes in a list; the cast needs this
        // fragment to be a child of DeviceSetFragment2.
        List<VoiceListBean> list = new ArrayList<>();
        list.add(voiceListBean);
        ((DeviceSetFragment2) getParentFragment()).setAIVoiceConfig(65923, new Gson().toJson(list));
    }
}
