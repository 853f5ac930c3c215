/*
 * Turns each playback call into an I8HReplayRequsetBean holding a handle, a channel and a context
 * string. It queues that bean on IPDirectConnectionController under the what code the caller
 * gives. Only the two record queries open the busy dialog (65592 with the code). No reply comes
 * back to this presenter, so closing the dialog is left to whoever receives the result.
 */
package com.ml.yunmonitord.presenter;

import android.os.Message;

import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;

/**
 * Playback of a directly connected device's recordings (MediaPlayVideo4DirectFragment): each call
 * queues one playback command on IPDirectConnectionController under the code the screen passes;
 * the results come back to the screen on the bus (tag PlayVideo4Direct).
 */
public class I8HMediaPlayVideoFragmentPresenter extends BaseFragmentPersenter {

    @Override
    public void onCreat() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * Shared builder: the handle goes into the user handle, and the context carries a date, a
     * start time or nothing.
     */
    private static I8HReplayRequsetBean<Object> request(long handle, int channel, String context) {
        I8HReplayRequsetBean<Object> bean = new I8HReplayRequsetBean<>();
        bean.setUserHandler(handle);
        bean.setChannel(channel);
        bean.setContext(context);
        return bean;
    }

    private static void send(int what, I8HReplayRequsetBean<Object> bean) {
        // Each call queues a new task; nothing here waits for it or removes earlier ones.
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, what, bean));
    }

    /** The days of date's month ("yyyy-MM-dd") the channel has recordings on (20491). */
    public void queryRecordFile4Month(long hUserId, String date, int nChannel) {
        MessageToView(Message.obtain(null, 65592, 20491, 0));
        send(20491, request(hUserId, nChannel, date));
    }

    /** The recordings of the channel on date ("yyyy-MM-dd"), as time-bar parts. */
    public void queryRecordList4IPC(long hUserId, String date, int nChannel, int type, int index, int what) {
        MessageToView(Message.obtain(null, 65592, what, 0));
        // type and index are not sent; only the handle, channel and date reach the controller.
        send(what, request(hUserId, nChannel, date));
    }

    public void queryRecordList4NVR(long hUserId, String date, int nChannel, int type, int index, int what) {
        // NVR and IPC queries build the same request.
        queryRecordList4IPC(hUserId, date, nChannel, type, index, what);
    }

    /** Plays the channel back from mTime (epoch seconds); the frames go to fragment's StreamDataCB. */
    public void startReplay4IPC(long hUserId, long mTime, int nChannel, int nStream, int nFileType, int recordFileType, String user, String pass, Object fragment, int what) {
        // The start time travels as its decimal string in the context; for example, 1000 becomes
        // "1000".
        I8HReplayRequsetBean<Object> bean = request(hUserId, nChannel, String.valueOf(mTime));
        // The fragment rides in the request data; stream, file types, user and password are not
        // sent.
        bean.setRequstData(fragment);
        send(what, bean);
    }

    public void startReplay(long hUserId, long mTime, int nChannel, int nStream, int nFileType, int recordFileType, String user, String pass, Object fragment, int what) {
        startReplay4IPC(hUserId, mTime, nChannel, nStream, nFileType, recordFileType, user, pass, fragment, what);
    }

    public void stopReplay(long hReplayHandle, int what) {
        // The replay handle takes the user-handle slot, with channel 0 and no context.
        send(what, request(hReplayHandle, 0, null));
    }

    /** The device sends at its own pace; the picture and sound speed are the layout's and the audio player's. */
    public void setSpeed(long hPlayID, int nSpeed, int what) {
    }

    /** Sound of the replay on (nPlayVoice 1) or off. */
    public void setVoice(long hPlayId, int nStartOrStop, int nChannel, int nStream, int nPlayVoice, int what) {
        // The on/off flag takes the channel slot: 1 stays 1, and any other value becomes 0.
        send(what, request(hPlayId, nPlayVoice == 1 ? 1 : 0, null));
    }

    /** Pauses (1) or resumes (2) the replay. */
    public void setPause(long hPlayId, int pause, int what) {
        // A pause of 1 goes as 1; every other value, 2 included, goes as 0.
        send(what, request(hPlayId, pause == 1 ? 1 : 0, null));
    }
}
