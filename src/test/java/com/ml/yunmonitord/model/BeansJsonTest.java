/*
 * Feeds device replies to AliyunServiceUtil.resultFromat with a numeric request code and casts the
 * result to the bean type expected for that code. Most beans are then passed through a Parcel with
 * reparcel, so the parsing and the Parcelable write and read are checked together. trans wraps a
 * payload in a TransControlv2 reply, and reply wraps a parsed bean and the sent request in the
 * Message a presenter's CallBack receives. The last two tests cover change detection with
 * DataPropertyComparUtil and how MediaPlayFragmentPersenter answers a refused OSD change.
 */
package com.ml.yunmonitord.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.util.AliyunServiceUtil;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.OSDUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The beans as the given parsers fill them from the devices' replies (AliyunServiceUtil.resultFromat)
 * and as MediaPlayFragmentPersenter reads a TransControlv2 request back. The device list page
 * (DeviceListFragmentPersenter) and UserInfoBean (LoginFragmentPersenter) are filled in the
 * controller tests.
 */
@RunWith(RobolectricTestRunner.class)
public class BeansJsonTest {

    /** A TransControlv2 reply: the device's answer as a JSON string in Payload. */
    private static String trans(String payload) {
        // Payload is added as a string, so toString escapes its inner quotes: trans("{}") gives
        // {"ResultCode":0,"Payload":"{}"}.
        JsonObject reply = new JsonObject();
        reply.addProperty("ResultCode", 0);
        reply.addProperty("Payload", payload);
        return reply.toString();
    }

    @Test
    public void plainRepliesFillTheirBeans() {
        ChannelListInfoBean list = reparcel((ChannelListInfoBean) AliyunServiceUtil.resultFromat(65586,
                "{\"ResultCode\":0,\"ChannelStatus\":[{\"Channel\":1,\"ChannelName\":\"Gate\",\"Status\":1},"
                        + "{\"Channel\":2,\"ChannelName\":\"\",\"Status\":0}]}"), ChannelListInfoBean.CREATOR);
        assertEquals(2, list.getChannelStatus().size());
        assertEquals("Gate", list.getChannelStatus().get(0).getChannelName());
        assertEquals(1, list.getChannelStatus().get(0).getStatus());
        // The second channel has an empty name and status 0, yet it is still parsed as its own
        // entry.
        assertEquals(2, list.getChannelStatus().get(1).getChannel());

        // the device spells the thresholds "DaytoNight"/"NighttoDay"
        LightConfigResultBean light = reparcel((LightConfigResultBean) AliyunServiceUtil.resultFromat(65641,
                "{\"ResultCode\":0,\"LightType\":\"IR\",\"IcrLightMode\":2,\"IcrLightAue\":60,\"SupportLights\":[\"IR\",\"White\"],"
                        + "\"DayNightMode\":{\"DayNightMode\":1,\"DaytoNightThreshold\":20,\"NighttoDayThreshold\":30,\"Delay\":5}}"),
                LightConfigResultBean.CREATOR);
        assertEquals("IR", light.getLightType());
        assertEquals(60, light.getIcrLightAue());
        assertEquals(2, light.getSupportLights().size());
        assertEquals(20, light.getDayNightMode().getDayToNightThreshold());
        assertEquals(30, light.getDayNightMode().getNightToDayThreshold());

        VoiceConfigBean voice = reparcel((VoiceConfigBean) AliyunServiceUtil.resultFromat(65922,
                "{\"ResultCode\":0,\"ResList\":\"[{\\\"Id\\\":1,\\\"Name\\\":\\\"Bell\\\"}]\"}"), VoiceConfigBean.CREATOR);
        // ResList arrives as a JSON string and stays a string in the bean; it is not parsed into
        // objects.
        assertTrue(voice.getResList().contains("\"Bell\""));

        // A reply with only ResultCode still yields a ResultBean whose code is 3.
        assertEquals(3, ((ResultBean) AliyunServiceUtil.resultFromat(65923, "{\"ResultCode\":3}")).getCode());
    }

    @Test
    public void payloadRepliesFillTheirBeans() {
        OSDBean osd = reparcel((OSDBean) AliyunServiceUtil.resultFromat(65673,
                trans("{\"Data\":{\"OSD\":{\"IsShowChanName\":1,\"IsDisplayWeek\":0,\"ChanName\":\"Gate\",\"OSDType\":2}}}")),
                OSDBean.CREATOR);
        // The OSD fields are Integer objects, so an absent key can stay null, as checked for
        // IsShowOSD.
        assertEquals(1, osd.getIsShowChanName().intValue());
        assertEquals(0, osd.getIsDisplayWeek().intValue());
        assertNull("a key the device left out stays null", osd.getIsShowOSD());
        assertEquals("Gate", osd.getChanName());
        assertEquals(2, osd.getOSDType().intValue());

        // This bean is checked without reparcel, only through its parsed list.
        CruiseListBean cruises = (CruiseListBean) AliyunServiceUtil.resultFromat(65689, trans("{\"Data\":{\"Cruise\":["
                + "{\"PresetNo\":3,\"CaptureURL\":\"c3\"},{\"PresetNo\":1,\"CaptureURL\":\"\"},{\"PresetNo\":2,\"CaptureURL\":\"c2\"}]}}"));
        List<CruiseListBean.CruiseBean> cruise = cruises.getCruise();
        Collections.sort(cruise); // as MediaPTZControlFragment does, to find the next free point
        // Sorting orders by PresetNo, so presets 3, 1, 2 become 1, 2, 3, and index 2 holds preset
        // 3 with "c3".
        assertEquals(1, cruise.get(0).getPresetNo());
        assertEquals("c3", cruise.get(2).getCaptureURL());

        PersonLinkBean link = reparcel((PersonLinkBean) AliyunServiceUtil.resultFromat(65926,
                trans("{\"Data\":{\"AudioNo\":3,\"AlarmTime\":[[[60,120]]]}}")), PersonLinkBean.CREATOR);
        assertEquals(3, link.getData().getAudioNo().intValue());
        // AlarmOut is absent from the payload and must stay null instead of defaulting to 0.
        assertNull(link.getData().getAlarmOut());
        // AlarmTime nests three lists: [[[60,120]]] read with get(0).get(0).get(1) gives 120.
        assertEquals(120, link.getData().getAlarmTime().get(0).get(0).get(1).intValue());

        AlarmGetBean alarm = reparcel((AlarmGetBean) AliyunServiceUtil.resultFromat(66561,
                trans("{\"Data\":{\"arming_status\":1}}")), AlarmGetBean.CREATOR);
        assertEquals(1, alarm.getData().getArming_status());
    }

    @Test
    public void personLinkEditIsSeenAgainstItsCopy() {
        PersonLinkBean.DataBean link = ((PersonLinkBean) AliyunServiceUtil.resultFromat(65926, trans(
                "{\"Data\":{\"DetectLinkType\":21,\"EnableAudio\":0,\"AudioNo\":1,\"AlarmOut\":0,\"HandleType\":512,"
                        + "\"AlarmTime\":[[[0,86399]]],\"AlarmTimeType\":1}}"))).getData();
        PersonLinkBean.DataBean copy = DataPropertyComparUtil.copyData(link, PersonLinkBean.DataBean.class);
        // moreConsistent returns false for an unchanged copy and true once one field differs, as
        // the next lines show.
        assertFalse(DataPropertyComparUtil.moreConsistent(link, copy));
        link.setEnableAudio(1);
        assertTrue(DataPropertyComparUtil.moreConsistent(link, copy));
    }

    @Test
    public void osdSetRefusedByTheDeviceRollsTheShownValueBack() {
        final List<Message> view = new ArrayList<>();
        MediaPlayFragmentPersenter presenter = new MediaPlayFragmentPersenter();
        // Each message is copied with Message.obtain(msg), because the original may be recycled
        // after delivery and could then no longer be read.
        presenter.attachView(msg -> view.add(Message.obtain(msg)));
        // The current OSD is loaded first, with the channel name shown and set to "Gate".
        presenter.CallBack(reply(65673, AliyunServiceUtil.resultFromat(65673,
                trans("{\"Data\":{\"OSD\":{\"IsShowChanName\":1,\"ChanName\":\"Gate\"}}}")), null));
        // Runs the messages posted to the main looper so they reach the view list.
        shadowOf(Looper.getMainLooper()).idle();
        // Only messages posted after this point are searched, so the initial OSD message above
        // cannot satisfy the check.
        int before = view.size();

        // the screen asked to hide the channel name; the device answers Result 1 (refused)
        JsonObject hide = new JsonObject();
        hide.addProperty("IsShowChanName", 0);
        // Builds the request the screen would send, so the presenter can see which field the
        // refused change touched.
        String request = new Gson().toJson(OSDUtil.creatTransControlV2Bean(hide));
        // The refusal arrives with the sent request attached, under the reply's own code.
        presenter.CallBack(reply(65674, AliyunServiceUtil.resultFromat(65674, trans("{\"Result\":1}")), request));
        shadowOf(Looper.getMainLooper()).idle();

        OSDBean shown = null;
        // Keeps the last OSDBean posted under the OSD code after the refusal; it must carry the
        // earlier values.
        for (Message m : view.subList(before, view.size())) if (m.what == 65673 && m.obj instanceof OSDBean) shown = (OSDBean) m.obj;
        assertEquals("Gate", shown.getChanName());
        assertEquals(1, shown.getIsShowChanName().intValue());
    }

    /** A successful reply as DeviceListController hands it to the presenter. */
    private static Message reply(int what, android.os.Parcelable result, String request) {
        ParcelablePoolObject pool = new ParcelablePoolObject();
        pool.getData().putParcelable("success_msg", result);
        pool.getData().putString("ailyunServiceRequest", request);
        return Message.obtain(null, what, 0, 0, pool);
    }

    private static <T extends android.os.Parcelable> T reparcel(T bean, android.os.Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            bean.writeToParcel(parcel, 0);
            // The write leaves the position at the end, so it is reset to 0 before reading;
            // without this, createFromParcel would read nothing.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            // Recycles the Parcel in finally so it is returned even when writing or reading
            // throws.
            parcel.recycle();
        }
    }
}
