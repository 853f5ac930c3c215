/*
 * Lists devices found by a LAN search and adds the selected ones by direct IP login, working
 * inside a parent add-device fragment. A tap on the search view clears the list and asks the
 * parent to search. Bus messages then report whether the search started, deliver each found
 * device, and report each login result. A started search arms a 15-second handler timeout. The
 * complete view runs addDevice, which checks the adapter's selection against the batch table in
 * SystemController and then shows a dialog, opens a user-name prompt or calls addDevice2. The
 * three boolean flags are shared by these paths.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.IPSearchAdapter;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.model.IPConnnectionSearchBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The type argument is the parent fragment, so getMyParentFragment can call its searchDevice,
 * searchDeviceStop, editRigthTV and leftClick methods.
 */
public class IPConnectionSearchFragment extends BaseFragment<AddDeviceIpFragment> implements IPSearchAdapter.ItemClick {

    @BindView(R.id.ip_connection_layout_rv)
    RecyclerView ipConnectionLayoutRv;
    @BindView(R.id.ip_connection_layout_tv)
    TextView ipConnectionLayoutTv;
    @BindView(R.id.ip_connection_layout_tv1)
    TextView ipConnectionLayoutTv1;

    private IPSearchAdapter ipSearchAdapter;
    /**
     * True from a successful search start until the timeout or view destruction stops it, so the
     * search is stopped only once.
     */
    boolean isSearch = false;
    /**
     * Mirrors whether every row is selected; select toggles it, and updataTV and each new search
     * reset it.
     */
    boolean isSearchAll = false;
    /**
     * Set when a search request is sent and cleared when the start result arrives, so a second tap
     * in between only shows a toast.
     */
    boolean isSearchClick = false;
    public static final String TAG = "IPConnectionSearchFragment";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ip_connection_search_layout;
    }

    @Override
    public void initCreat() {
        // Registration under TAG lets bus messages reach handleMessage; onDestroyView removes it.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        // The list field outlives the view, so it is emptied before a re-created view binds it
        // again.
        list.clear();
        isSearch = false;
        isSearchAll = false;
        ipConnectionLayoutTv1.setOnClickListener(this);
        ipConnectionLayoutTv.setOnClickListener(this);
        ipConnectionLayoutTv1.setText(R.string.complete);
        ipSearchAdapter = new IPSearchAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        ipConnectionLayoutRv.setLayoutManager(linearLayoutManager);
        ipConnectionLayoutRv.setAdapter(ipSearchAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(ipConnectionLayoutRv.getContext(),
                linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(mActivity.getDrawable(R.drawable.rectangle_ui_bg));
        ipConnectionLayoutRv.addItemDecoration(dividerItemDecoration);
        // Starts a search at once through the same path as a tap; the adapter already exists here,
        // so the list and select-all label are reset too.
        onSingleClick(ipConnectionLayoutTv);
        ipSearchAdapter.setListener(this);
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.ip_connection_layout_tv1:
                addDevice();
                break;
            case R.id.ip_connection_layout_tv:
                // A tap while a request is pending shows a toast and does not send a second
                // request.
                if (!isSearchClick) {
                    list.clear();
                    if (ipSearchAdapter != null) {
                        // Emptying the data and the selection map makes the header label go back
                        // to the select-all text.
                        ipSearchAdapter.setData(list);
                        ipSearchAdapter.cleanMap();
                        isSearchAll = false;
                        getMyParentFragment().editRigthTV(mActivity.getResources().getString(R.string.all_select));
                    }
                    getMyParentFragment().searchDevice();
                    isSearchClick = true;
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.searching));
                }
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Found devices in arrival order; the same list instance is handed to the adapter after each
     * addition.
     */
    List<IPConnnectionSearchBean> list = new ArrayList<>();
    // Stops a running search once its timeout message arrives
    Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the delayed post in handleMessage sends what 1; the isSearch check makes it do
            // nothing if the search was already stopped.
            if (msg.what == 1) {
                if (isSearch) {
                    isSearch = false;
                    ((HomeAcitivty) mActivity).cancleLoadDialog(65702);
                    getMyParentFragment().searchDeviceStop();
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Unregistering and dropping the pending timeout keep messages from reaching this fragment
        // after its view is gone. An active search is then stopped as the timeout would stop it.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        h.removeCallbacksAndMessages(null);
        if (isSearch) {
            isSearch = false;
            ((HomeAcitivty) mActivity).cancleLoadDialog(65702);
            getMyParentFragment().searchDeviceStop();
        }
        super.onDestroyView();
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 65703:
                // Each device is appended and the whole list is given to the adapter again; the
                // selection map is cleared on every arrival.
                list.add((IPConnnectionSearchBean) message.obj);
                if (ipSearchAdapter != null) {
                    ipSearchAdapter.setData(list);
                    ipSearchAdapter.cleanMap();
                }
                break;
            case 20481: {
                // arg1 0 means the search started: show the loading dialog, mark the search active
                // and post the timeout for 15 * 1000 = 15000 ms.
                if (message.arg1 == 0) {
                    ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), 65702, 15, true);
                    isSearch = true;
                    h.sendMessageDelayed(Message.obtain(null, 1), 15 * 1000);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.lan_search_failed_please_try_again));
                }
                // Cleared on either outcome so the next tap can start a search.
                isSearchClick = false;
            }
            break;
            case 20482: {
                int result = message.arg1;
            }
            break;
            // Result of adding a device
            case 20483:
            case 20488:
            case 20550: {
                ((HomeAcitivty) mActivity).cancleLoadDialog(20483);
                // On success, show a toast and tell the parent through
                // setRomveIPConnectionSearchFragment(false) and leftClick. On failure, show obj
                // when it is a String, else the generic add-failed text.
                if (message.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                    getMyParentFragment().setRomveIPConnectionSearchFragment(false);
                    getMyParentFragment().leftClick();
                } else {
                    String msg = "";
                    if (message.obj instanceof String) {
                        msg = (String) message.obj;
                    } else {
                        msg = mActivity.getResources().getString(R.string.add_device_fail);
                    }
                    ToastUtils.getToastUtils().showToast(mActivity, msg);
                }
            }
            break;
            default:
                break;
        }
        // Returns false for every message.
        return false;
    }


    /**
     * Acts on the adapter's selection map. An empty map only shows a toast. One entry is checked
     * on its own. With several, any entries lacking a user name are reported first, and otherwise
     * each one is checked and logged in.
     */
    public void addDevice() {
        if (ipSearchAdapter != null) {
            HashMap<String, IPConnnectionSearchBean> map = ipSearchAdapter.getMap();
            // Single selection: an unknown serial prefix shows dialog 1 and stops. A known prefix
            // with no user name opens the name prompt, and otherwise the device is logged in.
            if (map.size() == 1) {
                Iterator<HashMap.Entry<String, IPConnnectionSearchBean>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    HashMap.Entry<String, IPConnnectionSearchBean> next = iterator.next();
                    boolean checkIsSerialNo = checkIsSerialNo(next.getValue().getSerialNo());
                    if (!checkIsSerialNo) {
                        String serialNo = next.getValue().getSerialNo();
                        String st = mActivity.getResources().getString(R.string.no_find_batch);
                        // start is taken from the template before substitution, so it is where the
                        // four-character prefix lands. If %s is at index 6, the red span covers
                        // indexes 6 to 10.
                        int start = st.indexOf("%s");
                        String substring = "";
                        // A serial shorter than four characters shows no dialog, but the method
                        // still returns below.
                        if (!TextUtils.isEmpty(serialNo) && serialNo.length() > 3) {
                            substring = serialNo.substring(0, 4);
                            st = st.replace("%s", substring);
                            // Text after the last question mark, once the prefix is substituted,
                            // gets the smaller red font.
                            int i = st.lastIndexOf("?");
                            SpannableString spannableStringColor = SpanUtil.getSpannableStringColor(st, start, start + substring.length(), R.color.red);
                            SpanUtil.getSpannableStringSize(spannableStringColor, 0, st.length(), R.dimen.font_size_14);
                            SpanUtil.getSpannableStringSizeColor(spannableStringColor, i + 1, st.length(), R.dimen.font_size_12, R.color.red);
                            // Two pixel sizes handed to the dialog through setInts.
                            int comparison[] = {mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)};
                            creatDialog(1, spannableStringColor, comparison);
                        }
                        return;
                    } else {
                        if (TextUtils.isEmpty(next.getValue().getUsername())) {
                            creatI8HInputUserNameFragment(next.getValue());
                        } else
                            addDevice2(next.getValue());
                    }
                }
            } else if (map.size() > 1) {
                // Collects at most three selected devices that lack a user name; j counts the ones
                // added.
                ArrayList<IPConnnectionSearchBean> compareList = new ArrayList<>();
                int j = 0;
                Iterator<HashMap.Entry<String, IPConnnectionSearchBean>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    HashMap.Entry<String, IPConnnectionSearchBean> next = iterator.next();
                    if (TextUtils.isEmpty(next.getValue().getUsername()) && j < 3) {
                        compareList.add(next.getValue());
                        j++;
                    }
                }
                if (compareList.size() > 0) {
                    String st = mActivity.getResources().getString(R.string.account_name_device_not_found_add_device_separately);
                    String ip = "";
                    Iterator<IPConnnectionSearchBean> deIterator = compareList.iterator();
                    while (deIterator.hasNext()) {
                        IPConnnectionSearchBean bean = deIterator.next();
                        // Uses the first network entry's local IP, or the second's if the first is
                        // empty. IPs a and b become "a,b," in place of %s.
                        String s = bean.getNetInfos().get(0).getLocalIP();
                        if (TextUtils.isEmpty(s) && bean.getNetInfos().size() > 1) {
                            s = bean.getNetInfos().get(1).getLocalIP();
                        }
                        ip = ip + s + ",";
                    }
                    st = st.replace("%s", ip);
                    SpannableString spannableString = new SpannableString(st);
                    int comparison[] = {mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)};
                    // Dialog 2 leads to selectSure(2), which has the adapter drop rows without a
                    // user name.
                    creatDialog(2, spannableString, comparison);
                } else {
                    // Reached only when every selected device has a user name. The loop stops at
                    // the first unknown serial prefix. Devices earlier in the map's unspecified
                    // order have already been passed to addDevice2.
                    Iterator<HashMap.Entry<String, IPConnnectionSearchBean>> iterator2 = map.entrySet().iterator();
                    while (iterator2.hasNext()) {
                        HashMap.Entry<String, IPConnnectionSearchBean> next = iterator2.next();
                        boolean checkIsSerialNo = checkIsSerialNo(next.getValue().getSerialNo());
                        if (!checkIsSerialNo) {
                            String serialNo = next.getValue().getSerialNo();
                            String st = mActivity.getResources().getString(R.string.no_find_batch);
                            int start = st.indexOf("%s");
                            String substring = "";
                            if (!TextUtils.isEmpty(serialNo) && serialNo.length() > 3) {
                                substring = serialNo.substring(0, 4);
                                st = st.replace("%s", substring);
                                int i = st.lastIndexOf("?");
                                SpannableString spannableStringColor = SpanUtil.getSpannableStringColor(st, start, start + substring.length(), R.color.red);
                                SpanUtil.getSpannableStringSize(spannableStringColor, 0, st.length(), R.dimen.font_size_14);
                                SpanUtil.getSpannableStringSizeColor(spannableStringColor, i + 1, st.length(), R.dimen.font_size_12, R.color.red);
                                int comparison[] = {mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)};
                                creatDialog(1, spannableStringColor, comparison);
                            }
                            return;
                        } else {
                            if (!TextUtils.isEmpty(next.getValue().getUsername()))
                                addDevice2(next.getValue());
                        }
                    }
                }
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.select_device_bound));
            }

        }
    }

    /**
     * True only when the serial's first four characters are a key in the batch map. A null or
     * short name, or a missing batch bean, throws inside the try, so the method returns false.
     */
    public static boolean checkIsSerialNo(String name) {
        try {
            if (SystemController.getInstance().getmDeviceBatchBean().getMap().get(name.substring(0, 4)) != null)
                return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Shown as a child dialog and given the bean so the user can supply a user name.
     */
    private void creatI8HInputUserNameFragment(IPConnnectionSearchBean value) {
        I8HInputUserNameFragment i8HInputUserNameFragment = new I8HInputUserNameFragment();
        i8HInputUserNameFragment.init(value);
        i8HInputUserNameFragment.show(getChildManager(), "I8HInputUserNameFragment");
    }

    /**
     * what is 1 for the unknown-batch text and 2 for the missing-user-name text, the same ids
     * selectSure handles.
     */
    private void creatDialog(int what, SpannableString spannableStringColor, int[] comparison) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(spannableStringColor, what);
        sureCancleDialogFragment.hideCanle();
        sureCancleDialogFragment.setOutSide(true);
        sureCancleDialogFragment.setInts(comparison);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Expects at least one network entry. The IP falls back from entry 0 to entry 1. The port is
     * "80" unless the ports list has two or more entries and the second is non-null: ports [8000,
     * 9000] give "9000". The serial number serves as the device name.
     */
    public void addDevice2(IPConnnectionSearchBean value) {
        String ip = value.getNetInfos().get(0).getLocalIP();
        if (TextUtils.isEmpty(ip) && value.getNetInfos().size() > 1) {
            ip = value.getNetInfos().get(1).getLocalIP();
        }
        String port = "80";
        if (value.getPorts() != null && value.getPorts().size() >= 2) {
            Integer integer = value.getPorts().get(1);
            if (integer != null)
                port = integer.toString();
        }
        String deviceName = value.getSerialNo();
        String username = value.getUsername();
        String password = value.getPassword();
        String addDeviceIsError = checkAddDeviceIsError(ip, port, deviceName, username, password);
        if (TextUtils.isEmpty(addDeviceIsError)) {
            if (TextUtils.isEmpty(addDeviceIsError)) {
                // A false return shows a failure toast. On true, the loading dialog is keyed
                // 20483, the id the login-result case cancels.
                boolean b = IPDirectConnectionController.getInstance().loginDevice(ip, port, deviceName, username, password);
                if (!b) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                } else {
                    ((HomeAcitivty) mActivity).creatLoadDialog("", 20483);
                }
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, addDeviceIsError);
            }
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, addDeviceIsError);
        }
    }

    /**
     * Checks IP, then port, then device name, and returns the first matching message; an empty
     * string means all three are present. User name and password are not checked.
     */
    private String checkAddDeviceIsError(String ip, String port, String deviceName, String username, String password) {
        String errorMsg = "";
        if (TextUtils.isEmpty(ip)) {
            errorMsg = mActivity.getResources().getString(R.string.ip_address_no_empty);
        } else if (TextUtils.isEmpty(port)) {
            errorMsg = mActivity.getResources().getString(R.string.port_no_empty);
        } else if (TextUtils.isEmpty(deviceName)) {
            errorMsg = mActivity.getResources().getString(R.string.device_name_no_empty);
        }
        return errorMsg;
    }

    /**
     * Id 1 asks SystemController to query the batch table again under the "AddDeviceFragment" tag.
     * Id 2 calls the adapter's clearNoUserName.
     */
    public void selectSure(int id) {
        if (id == 1) {
            SystemController.getInstance().queryDeviceBatch("AddDeviceFragment");
        } else if (id == 2) {
            if (ipSearchAdapter != null) {
                ipSearchAdapter.clearNoUserName();
            }
        }
    }

    /**
     * Keeps isSearchAll and the parent's header label in step with the adapter's select-all state.
     */
    @Override
    public void updataTV() {
        if (ipSearchAdapter.getIsSelectAll()) {
            isSearchAll = true;
            getMyParentFragment().editRigthTV(mActivity.getResources().getString(R.string.all_select_no));
        } else {
            isSearchAll = false;
            getMyParentFragment().editRigthTV(mActivity.getResources().getString(R.string.all_select));

        }
    }

    /**
     * Toggles selection of every row and returns the new state; from false it selects all and
     * returns true.
     */
    public boolean select() {
        if (!isSearchAll) {
            isSearchAll = true;
            ipSearchAdapter.selectAll();
        } else {
            isSearchAll = false;
            ipSearchAdapter.cleanMap();
        }
        return isSearchAll;
    }
}
