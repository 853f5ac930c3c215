/*
 * Presenter for a cloud-recording screen that sends requests to the Aliyun IoT service and turns
 * the replies into messages for its view. Each request method builds an AliyunIoTRequest, stores
 * it in a pooled bundle under the key "AliyunIoTRequest", and passes a Message to
 * Model.requestAliyun with this object as the callback. The reply comes back through CallBack
 * carrying the same message code, so each code picks one switch branch, which reads the original
 * request parameters back out of the bundle. The branches parse the JSON reply, cache day
 * timelines in mFileDayMap or paged file entries in mMessageMap, and then notify the view, the
 * LiveDataBus receivers or the user through a toast.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.google.gson.Gson;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.CloudFileBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.MonthBinaryUtils;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.timebar.TimeRuleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaPlayVideo4CloudFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {
    private static final String TAG = MediaPlayVideo4CloudFragmentPersenter.class.getSimpleName();

    /**
     * Last successful channel-status result, with channel names already reformatted by CallBack;
     * stays null until a reply succeeds.
     */
    private ChannelListInfoBean mChannelListInfoBean;

    /**
     * Day keys whose entries clearMap reports to "CalendarFragment" before it empties the map.
     */
    private Map<Long, Integer> hasFileDayMap = new HashMap<>();

    /**
     * Sorted timeline parts per day, keyed by MonthBinaryUtils.yearMonthDayPolymerization of the
     * day's year, month and day; filled by the 1048690 reply and read by checkHasTimePart.
     */
    private Map<Long, List<TimeRuleView.TimePart>> mFileDayMap = new HashMap<>();
    private Map<Long, Map<Integer, Integer>> timeSliceMap = new HashMap<>();

    /**
     * Reusable list that getList refills on each call, so callers share and see the same instance.
     */
    private LinkedList<CloudFileBean> list = new LinkedList<>();
    /**
     * Paged cloud files keyed by file name, so a file returned twice across pages keeps one entry
     * with the later data.
     */
    private LinkedHashMap<String, CloudFileBean> mMessageMap = new LinkedHashMap<>();

    private Integer intLock = 1;
    /**
     * Page index sent as pageStart; reset to 0 by getCloudRecordList and advanced by
     * getMoreCloudRecordList.
     */
    private int nextToken = 0;//起始行，从0开始
    /**
     * Reset to 30 for a new listing and recomputed on each further page; the paged requests send
     * their own page size.
     */
    private int maxResults = 30;//30行为一页
    private int mTotal = 0;

    @Override
    public void onCreat() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestory() {
        super.onDestory();
    }

    /**
     * Tells the calendar receiver about every day key in hasFileDayMap, then empties both day
     * maps, so checkHasTimePart returns null until days are queried again.
     */
    public void clearMap() {
        // The send loop is wrapped so that a failure while notifying cannot stop the two maps from
        // being cleared below.
        try {
            for (Map.Entry<Long, Integer> integerIntegerEntry : hasFileDayMap.entrySet()) {
                LiveDataBusController.getInstance().sendBusMessage("CalendarFragment",
                        Message.obtain(null, 65617, 0, 0, integerIntegerEntry.getKey()));
            }
        } catch (Exception e) {
        }
        hasFileDayMap.clear();
        mFileDayMap.clear();
    }

    /**
     * Returns the cached timeline for a dash-separated date, or null if that day has not been
     * loaded by queryCloudRecordList(iotId, day, recordType).
     */
    public List<TimeRuleView.TimePart> checkHasTimePart(String time) {
        int[] ttt = splitDate(time);
        // Uses the same key derivation as the 1048690 reply branch, so the date must split to the
        // same year, month and day numbers that branch derives from its beginTime.
        long key = MonthBinaryUtils.yearMonthDayPolymerization(ttt[0], ttt[1], ttt[2]);
        if (mFileDayMap.get(key) != null) {
            return mFileDayMap.get(key);
        }
        return null;
    }

    /**
     * 将日期拆分为年月日
     *
     * @param date    待拆分日期
     * @return 拆分结果
     */
    public int[] splitDate(String date) {
        // Needs at least three dash-separated integer parts; fewer parts give
        // ArrayIndexOutOfBoundsException and non-numeric parts give NumberFormatException.
        String[] tmp = date.split("-");
        int[] result = {0, 0, 0};
        // Parsing as int drops zero padding, so a part written "07" becomes 7.
        result[0] = Integer.parseInt(tmp[0]);
        result[1] = Integer.parseInt(tmp[1]);
        result[2] = Integer.parseInt(tmp[2]);
        return result;
    }

    /**
     * 获取ChannelInfo
     *
     * @param iotId 设备的IOTID
     */
    public void getChannelInfo(String iotId) {
        // The only parameter sent to "ChannelStatus" is Mode 0; the reply arrives in CallBack
        // under code 65586.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Mode", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DeviceListController.getInstance().aliyunService(65586, iotId, "ChannelStatus", jsonObject, this);
    }

    @Override
    public void CallBack(Message msg) {
        // Replies that arrive after the presenter is destroyed are dropped, so nothing is posted
        // to a view that is gone.
        if (getLifeCycleStatus() == lifeCycle.onDestory) {
            return;
        }
        switch (msg.what) {
            // Sends 65593 with arg1 -1, unlike the reply branches, which put their own message
            // code in arg1.
            case 6205:
                //超时，关闭加载框
                MessageToView(Message.obtain(null, 65593, -1, 0));
                break;
            case 65586:
                Bundle b = ((ParcelablePoolObject) msg.obj).getData();
                // Sent before the success check, so the view gets it whether the channel query
                // succeeded or failed.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    mChannelListInfoBean = b.getParcelable("success_msg");
                    if (mChannelListInfoBean != null) {
                        for (ChannelListInfoBean.ChannelStatusBean channelStatusBean : mChannelListInfoBean.getChannelStatus()) {
                            // Builds names as "CH" plus a two-digit channel number, adding the
                            // stored name in brackets if there is one; channel 3 named "Door"
                            // becomes "CH03(Door)", and unnamed channel 12 becomes "CH12".
                            channelStatusBean.setChannelName("CH" + (channelStatusBean.getChannel() < 10 ? "0" + channelStatusBean.getChannel() : channelStatusBean.getChannel())
                                    + (TextUtils.isEmpty(channelStatusBean.getChannelName()) ? "" : "(" + channelStatusBean.getChannelName() + ")"));
                        }
                    }
                    // Forwarded even when the bean is null, so the view must handle a null
                    // payload.
                    MessageToView(Message.obtain(null, 65586, 0, 0, mChannelListInfoBean));
                }
                break;
            case 1048688:
                Bundle b1 = ((ParcelablePoolObject) msg.obj).getData();
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, msg.what, msg.arg1, 0, b1.get("success_msg")));
                } else {
                    Object errorMsg = b1.get("error_msg");
                    // Casts error_msg straight to String; the later branches also check for an
                    // AliyunIoTResponse.
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) errorMsg);
                }
                break;
            case 1048689:
                Bundle b2 = ((ParcelablePoolObject) msg.obj).getData();
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    // Reply to queryRecordFileDay; the original request is read back to recover
                    // the month that was queried.
                    AliyunIoTResponse aliyunIoTResponse = b2.getParcelable("success_msg");
                    AliyunIoTRequest aliyunIoTRequest = b2.getParcelable("AliyunIoTRequest");
                    String stringData = aliyunIoTResponse.getData();
                    Log.e("wy", "==CLOUD_QUERY_MONTH_DAY=stringData=" + stringData);
                    JSONObject json = null;
                    try {
                        json = new JSONObject(stringData);
                        String recordFlags = json.getString("recordFlags");
                        // Each '1' character at index i sets bit i of tdate, so bit 0 stands for
                        // the first character. For example, "1011" gives 1 + 4 + 8 = 13.
                        char[] chars = recordFlags.toCharArray();
                        int tdate = 0;
                        for (int i = 0; i < chars.length; i++) {
                            if (Integer.parseInt(String.valueOf(chars[i])) == 1) {
                                tdate += 1 << i;
                            }
                        }
                        Log.e("wy", "==CLOUD_QUERY_MONTH_DAY=tdate=" + tdate + "=========" + recordFlags);
                        String month = (String) aliyunIoTRequest.getParams().get("month");
                        // The month string is expected as YYYYMM: the first four characters are
                        // the year and the rest the month, parsed as ints, so a zero-padded "03"
                        // becomes 3.
                        String queryYear = month.substring(0, 4);
                        String queryMonth = month.substring(4);

                        int mDay = Integer.valueOf(queryYear);
                        int mDate = Integer.valueOf(queryMonth);
                        Log.e("wy", "==CLOUD_QUERY_MONTH_DAY=queryYear=" + mDay + "=========" + queryMonth);
                        // Posts the year in arg1, the month in arg2 and the bit mask, boxed, in
                        // obj; on a JSON error the branch posts -1 in both args instead.
                        MessageToView(Message.obtain(null, msg.what, mDay, mDate, tdate));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MessageToView(Message.obtain(null, msg.what, -1, -1));
                    }
                } else {
                    Object errorMsg = b2.get("error_msg");
                    // error_msg may be a String or an AliyunIoTResponse; any other type is dropped
                    // without a toast. The same pattern repeats in the later branches.
                    if (errorMsg instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) errorMsg);
                    } else if (errorMsg instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) errorMsg).getLocalizedMsg());
                    }
                }
                break;
            case 1048690:
                Bundle b3 = ((ParcelablePoolObject) msg.obj).getData();
                Log.e("wy", "===CLOUD_QUERY_FILE=" + msg.toString());
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    // Reply to the single-day queryCloudRecordList; beginTime, iotId and
                    // recordType are taken from the original request, not from the reply.
                    AliyunIoTResponse aliyunIoTResponse = b3.getParcelable("success_msg");
                    AliyunIoTRequest aliyunIoTRequest = b3.getParcelable("AliyunIoTRequest");
                    String stringData2 = aliyunIoTResponse.getData();
                    int beginTime = (int) aliyunIoTRequest.getParams().get("beginTime");
                    String iotId = (String) aliyunIoTRequest.getParams().get("iotId");
                    int recordType = (int) aliyunIoTRequest.getParams().get("recordType");
                    Log.e("wy", "==CLOUD_QUERY_FILE=stringData=" + stringData2);
                    JSONObject json = null;
                    List<TimeRuleView.TimePart> timeParts = new ArrayList<>();
                    try {
                        json = new JSONObject(stringData2);
                        JSONArray recordFileList = json.getJSONArray("recordFileList");
                        for (int i = 0; i < recordFileList.length(); i++) {
                            JSONObject jsonObject = recordFileList.getJSONObject(i);
                            // File times are turned into epoch seconds and then into offsets from
                            // the queried day's start. A file from beginTime+3600 to
                            // beginTime+5400 becomes startTime 3600 and endTime 5400, which is one
                            // to one and a half hours into the day.
                            int startTime = (int) (TimeUtils.dayToMillisecond(jsonObject.getString("beginTime")) / 1000);
                            int endTime = (int) (TimeUtils.dayToMillisecond(jsonObject.getString("endTime")) / 1000);

                            TimeRuleView.TimePart timeData = new TimeRuleView.TimePart();
                            timeData.startTime = startTime - beginTime;
                            timeData.endTime = endTime - beginTime;
                            timeData.iotid = iotId;
                            timeData.path = jsonObject.getString("fileName");
                            timeData.type = jsonObject.getInt("recordType");
                            // A query type of 99 keeps only entries whose own type is 0; any other
                            // query type keeps every entry.
                            if (recordType == 99 && timeData.type == 0) {//查询类型为99时只保留类型0的录像
                                timeParts.add(timeData);
                            } else if (recordType != 99) {//其他查询类型全部保留
                                timeParts.add(timeData);
                            }
                        }
                        // Sorted by TimePart's own natural ordering before caching, so
                        // checkHasTimePart returns the same order the view got.
                        Collections.sort(timeParts);
                        Log.e("wy", "==CLOUD_QUERY_FILE=timeParts=" + new Gson().toJson(timeParts));

                        // Turns the request's beginTime back into a date string to rebuild the day
                        // key that checkHasTimePart derives from its own date argument.
                        int[] ttt = splitDate(TimeUtils.millisecondToDate((long) beginTime * 1000));
                        long key = MonthBinaryUtils.yearMonthDayPolymerization(ttt[0], ttt[1], ttt[2]);

                        // Replaces any earlier timeline for that day, including with an empty list
                        // when the reply has no files.
                        mFileDayMap.put(key, timeParts);

                        // On a JSON error the branch caches nothing and posts no result, so the
                        // view gets only the 65593 message sent above.
                        MessageToView(Message.obtain(null, msg.what, beginTime, 0, timeParts));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Object errorMsg = b3.get("error_msg");
                    if (errorMsg instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) errorMsg);
                    } else if (errorMsg instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) errorMsg).getLocalizedMsg());
                    }
                }
                break;
            // Both the first page (getCloudRecordList) and later pages (getMoreCloudRecordList)
            // land here; the first-page caller clears mMessageMap beforehand, so later pages add
            // to what is already there.
            case 1048691:
            case 1048692:
                Bundle b4 = ((ParcelablePoolObject) msg.obj).getData();
                Log.e("wy", "===CLOUD_QUERY_FILE_DEFAULT=" + msg.toString());
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    AliyunIoTResponse aliyunIoTResponse = b4.getParcelable("success_msg");
                    AliyunIoTRequest aliyunIoTRequest = b4.getParcelable("AliyunIoTRequest");
                    String stringData2 = aliyunIoTResponse.getData();
                    int beginTime = (int) aliyunIoTRequest.getParams().get("beginTime");
                    String iotId = (String) aliyunIoTRequest.getParams().get("iotId");
                    Log.e("wy", "==CLOUD_QUERY_FILE=stringData=" + stringData2);
                    JSONObject json = null;
                    try {
                        json = new JSONObject(stringData2);
                        JSONArray recordFileList = json.getJSONArray("recordFileList");
                        for (int i = 0; i < recordFileList.length(); i++) {
                            JSONObject jsonObject = recordFileList.getJSONObject(i);
                            CloudFileBean cloudFileBean = new CloudFileBean();
                            // Every parsed file starts with its flag set to false, and a refetched
                            // file name overwrites the earlier bean.
                            cloudFileBean.setFlag(false);
                            cloudFileBean.setStarttime(jsonObject.getString("beginTime"));
                            cloudFileBean.setStoptime(jsonObject.getString("endTime"));
                            cloudFileBean.setFilename(jsonObject.getString("fileName"));
                            cloudFileBean.setType(jsonObject.getInt("recordType"));
                            cloudFileBean.setUrl(jsonObject.getString("snapshotUrl"));
                            mMessageMap.put(cloudFileBean.getFilename(), cloudFileBean);
                        }
                        // Both manage fragments get the same 1048694 code after each page, so each
                        // can rebuild its view from getList.
                        LiveDataBusController.getInstance().sendBusMessage("CloudManageDeleteFragment",
                                Message.obtain(null, 1048694));
                        LiveDataBusController.getInstance().sendBusMessage("CloudManageDownFragment",
                                Message.obtain(null, 1048694));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Object errorMsg = b4.get("error_msg");
                    if (errorMsg instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) errorMsg);
                    } else if (errorMsg instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) errorMsg).getLocalizedMsg());
                    }
                }
                break;
            case 1048693:
                Bundle b5 = ((ParcelablePoolObject) msg.obj).getData();
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    AliyunIoTResponse aliyunIoTResponse = b5.getParcelable("success_msg");
                    AliyunIoTRequest aliyunIoTRequest = b5.getParcelable("AliyunIoTRequest");
                    String stringData2 = aliyunIoTResponse.getData();
                    String iotId = (String) aliyunIoTRequest.getParams().get("iotId");
                    Log.e("wy", "==CLOUD_DELETE_FILE=stringData=" + stringData2);
                    JSONObject json = null;
                    try {
                        json = new JSONObject(stringData2);
                        // Reply to deleteCloudRecordList; only the count the server reports as
                        // deleted is passed to the view, in obj.
                        int deletedCount = json.getInt("deletedCount");
                        MessageToView(Message.obtain(null, msg.what, 0, 0, deletedCount));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Object errorMsg = b5.get("error_msg");
                    if (errorMsg instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) errorMsg);
                    } else if (errorMsg instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) errorMsg).getLocalizedMsg());
                    }
                }
                break;
            case 1048695:
                // Unlike the other reply branches, this one sends the 65593 message only on
                // failure; a success posts progress in arg1, status in arg2 and the URL in obj.
                Bundle b6 = ((ParcelablePoolObject) msg.obj).getData();
                if (msg.arg1 == 0) {
                    AliyunIoTResponse aliyunIoTResponse = b6.getParcelable("success_msg");
                    AliyunIoTRequest aliyunIoTRequest = b6.getParcelable("AliyunIoTRequest");
                    String stringData2 = aliyunIoTResponse.getData();
                    Log.e("wy", "==CLOUD_DOWN_FILE=stringData=" + stringData2);
                    JSONObject json = null;
                    try {
                        json = new JSONObject(stringData2);
                        int progress = json.getInt("progress");
                        int status = json.getInt("status");
                        String url = json.getString("url");
                        MessageToView(Message.obtain(null, msg.what, progress, status, url));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    MessageToView(Message.obtain(null, 65593, msg.what, 0));
                    Object errorMsg = b6.get("error_msg");
                    if (errorMsg instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) errorMsg);
                    } else if (errorMsg instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) errorMsg).getLocalizedMsg());
                    }
                }
                break;
        }
    }

    /**
     * 查询指定月份存在录像文件日期列表
     *
     * @param iotId 设备的IOTID
     * @param month 查询月份 YYYYMM
     */
    public void queryRecordFileDay(String iotId, String month) {
        // The request sends a fixed timeZone of 8 whatever the device's locale; the month must be
        // YYYYMM because the reply branch slices it by position.
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle b = poolObject.getData();
        AliyunIoTRequest aliyunIoTRequest = new AliyunIoTRequest();
        aliyunIoTRequest.setPath("/vision/customer/monthrecord/query");
        aliyunIoTRequest.setAPIVersion("2.0.1");
        aliyunIoTRequest.setScheme(Scheme.HTTPS);
        aliyunIoTRequest.setAuthType("iotAuth");
        aliyunIoTRequest.getParams().put("iotId", iotId);
        aliyunIoTRequest.getParams().put("month", month);
        aliyunIoTRequest.getParams().put("timeZone", 8);//时区
        b.putParcelable("AliyunIoTRequest", aliyunIoTRequest);
        // arg1 1 on the outgoing message; the reply branches treat arg1 0 as success.
        Message msg = Message.obtain(null, 1048689, 1, 0, poolObject);
        Model.peekInstance().requestAliyun(msg, this);
        //显示加载框
        MessageToView(Message.obtain(null, 65592, 1048689, 0));
    }

    /**
     * 获取某天的录像列表，一次最多500条
     *
     * @param iotId      设备的IOTID
     * @param day        yyyy-MM-dd
     * @param recordType 录像类型
     */
    public void queryCloudRecordList(String iotId, String day, int recordType) {
        // Covers exactly 24 hours from the second at which TimeUtils.dateToMillisecond places the
        // given day, and asks for up to 500 files from page 0 in one request.
        int beginTime = (int) (TimeUtils.dateToMillisecond(day) / 1000);
        int endTime = 24 * 3600 + beginTime;
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle b = poolObject.getData();
        AliyunIoTRequest aliyunIoTRequest = new AliyunIoTRequest();
        aliyunIoTRequest.setPath("/vision/customer/record/query");
        aliyunIoTRequest.setAPIVersion("2.1.3");
        aliyunIoTRequest.setScheme(Scheme.HTTPS);
        aliyunIoTRequest.setAuthType("iotAuth");
        aliyunIoTRequest.getParams().put("iotId", iotId);
        aliyunIoTRequest.getParams().put("streamType", 0);//流类型
        aliyunIoTRequest.getParams().put("beginTime", beginTime);//开始时间戳
        aliyunIoTRequest.getParams().put("endTime", endTime);//结束时间戳
        // Echoed back in the reply, where a value of 99 makes the reply branch keep only type-0
        // entries.
        aliyunIoTRequest.getParams().put("recordType", recordType);//录像类型
        aliyunIoTRequest.getParams().put("pageStart", 0);
        aliyunIoTRequest.getParams().put("pageSize", 500);
        aliyunIoTRequest.getParams().put("needSnapshot", true);//是否需要截图
        Log.e("wy", "==queryCloudRecordList==" + day + "=====" + beginTime + "====" + endTime + "====" + recordType);
        b.putParcelable("AliyunIoTRequest", aliyunIoTRequest);
        // Uses code 1048690, so the reply is cached per day in mFileDayMap instead of going into
        // mMessageMap.
        Message msg = Message.obtain(null, 1048690, 1, 0, poolObject);
        Model.peekInstance().requestAliyun(msg, this);
        MessageToView(Message.obtain(null, 65592, 1048690, 0));
    }

    /**
     * Rebuilds from mMessageMap each time and sorts by CloudFileBean's natural ordering, so the
     * map's insertion order does not decide the result.
     */
    public List<CloudFileBean> getList() {
        list.clear();
        list.addAll(mMessageMap.values());
        Collections.sort(list);
        return list;
    }

    /**
     * 批量获取云录像文件列表
     *
     * @param iotId     设备的IOTID
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param type      录像类型
     */
    public void getCloudRecordList(String iotId, String startTime, String endTime, int type) {
        // Resets paging and clears earlier pages before the first page is requested, so a new
        // listing never mixes with a previous one.
        nextToken = 0;//起始行，从0开始
        maxResults = 30;//30行为一页
        mMessageMap.clear();
        queryCloudRecordList(iotId, startTime, endTime, type, nextToken, maxResults, 1048691);
        // A load indicator is shown only for this first page; getMoreCloudRecordList sends none.
        MessageToView(Message.obtain(null, 65592, 1048691, 0));
    }

    /**
     * 获取下一页云录像文件列表
     *
     * @param iotId     设备的IOTID
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param type      录像类型
     */
    public void getMoreCloudRecordList(String iotId, String startTime, String endTime, int type) {
        // Advances the page counter. Starting from 0, the first call gives maxResults 30*0+30 = 30
        // and nextToken 1; the next gives 30*1+30 = 60 and nextToken 2. The request itself always
        // asks for 30 rows from page nextToken.
        maxResults = maxResults * nextToken + 30;
        nextToken++;
        queryCloudRecordList(iotId, startTime, endTime, type, nextToken, 30, 1048692);
    }

    /**
     * 分页获取录像列表
     *
     * @param iotId        设备的IOTID
     * @param startTime    yyyy-MM-dd HH:mm:ss
     * @param endTime      yyyy-MM-dd HH:mm:ss
     * @param recordType   录像类型
     * @param page         当前页指定分页查询时，第一页传参0
     * @param mMaxResults  每页行数
     * @param messageWhat1 请求消息类型
     */
    public void queryCloudRecordList(String iotId, String startTime, String endTime, int recordType, int page, int mMaxResults, int messageWhat1) {
        // Both times must be full date-time strings in the format TimeUtils.dayToMillisecond
        // parses, unlike the day-only overload, and are sent as epoch seconds.
        int bTime = (int) (TimeUtils.dayToMillisecond(startTime) / 1000);
        int eTime = (int) (TimeUtils.dayToMillisecond(endTime) / 1000);
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle b = poolObject.getData();
        AliyunIoTRequest aliyunIoTRequest = new AliyunIoTRequest();
        aliyunIoTRequest.setPath("/vision/customer/record/query");
        aliyunIoTRequest.setAPIVersion("2.1.3");
        aliyunIoTRequest.setScheme(Scheme.HTTPS);
        aliyunIoTRequest.setAuthType("iotAuth");
        aliyunIoTRequest.getParams().put("iotId", iotId);
        aliyunIoTRequest.getParams().put("streamType", 0);//流类型
        aliyunIoTRequest.getParams().put("beginTime", bTime);//开始时间戳
        aliyunIoTRequest.getParams().put("endTime", eTime);//结束时间戳
        aliyunIoTRequest.getParams().put("recordType", recordType);//录像类型
        aliyunIoTRequest.getParams().put("pageStart", page);
        aliyunIoTRequest.getParams().put("pageSize", mMaxResults);
        aliyunIoTRequest.getParams().put("needSnapshot", true);//是否需要截图
        Log.e("wy", "==queryCloudRecordList==" + startTime + "=====" + bTime + "====" + eTime + "====" + recordType);
        b.putParcelable("AliyunIoTRequest", aliyunIoTRequest);
        // The caller's message code decides which CallBack branch handles the reply; this method
        // sends no load message itself.
        Message msg = Message.obtain(null, messageWhat1, 1, 0, poolObject);
        Model.peekInstance().requestAliyun(msg, this);
    }


    /**
     * 删除云录像文件
     *
     * @param iotId        设备的IOTID
     * @param fileNameList 待删除的文件名列表
     */
    public void deleteCloudRecordList(String iotId, List<String> fileNameList) {
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle b = poolObject.getData();
        AliyunIoTRequest aliyunIoTRequest = new AliyunIoTRequest();
        aliyunIoTRequest.setPath("/vision/customer/record/batchdelete");
        aliyunIoTRequest.setAPIVersion("2.0.0");
        aliyunIoTRequest.setScheme(Scheme.HTTPS);
        aliyunIoTRequest.setAuthType("iotAuth");
        aliyunIoTRequest.getParams().put("iotId", iotId);
        // The list object is placed into the params as is; the reply branch reports only the
        // server's deletedCount, not which names were removed.
        aliyunIoTRequest.getParams().put("fileNameList", fileNameList);
        b.putParcelable("AliyunIoTRequest", aliyunIoTRequest);
        Message msg = Message.obtain(null, 1048693, 1, 0, poolObject);
        Model.peekInstance().requestAliyun(msg, this);
        MessageToView(Message.obtain(null, 65592, 1048693, 0));
    }

    /**
     * 下载云录像
     *
     * @param iotId 设备的IOTID
     * @param path  fileName
     */
    public void downCloudRecord(String iotId, String path) {
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle b = poolObject.getData();
        AliyunIoTRequest aliyunIoTRequest = new AliyunIoTRequest();
        aliyunIoTRequest.setPath("/vision/customer/vod/cloudfile/get");
        aliyunIoTRequest.setAPIVersion("2.1.0");
        aliyunIoTRequest.setScheme(Scheme.HTTPS);
        aliyunIoTRequest.setAuthType("iotAuth");
        aliyunIoTRequest.getParams().put("iotId", iotId);
        aliyunIoTRequest.getParams().put("fileName", path);
        b.putParcelable("AliyunIoTRequest", aliyunIoTRequest);
        // The reply goes to branch 1048695, which posts progress, status and URL; no load
        // indicator is shown when the request is sent.
        Message msg = Message.obtain(null, 1048695, 1, 0, poolObject);
        Model.peekInstance().requestAliyun(msg, this);
    }
}
