/*
 * Static helpers that share no state except isChina, which setIsChina fills and other code reads
 * afterwards. Keyboard helpers go through the input method service, and the text checks are
 * regular expressions or character scans. The channel helpers all rely on channelOf, which reads
 * the trailing digits of a sub-device name, so naming, sorting and share filtering agree on one
 * channel number. Share filtering asks DeviceListController for an NVR's children and, for devices
 * shared with the user, for its share rule; owned devices pass through unfiltered.
 */
package com.ml.yunmonitord.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareChBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: keyboard, text checks, NVR channels and shares.
 */
public class Utils {
    /**
     * Captures the run of digits at the very end of a name: "cam_12" gives 12, while "cam12x"
     * gives no match.
     */
    private static final Pattern TRAILING_NUMBER = Pattern.compile("(\\d+)$");
    /** whether the phone is in mainland China, set at start */
    public static boolean isChina;

    /**
     * PNG is lossless, so the quality argument 100 has no effect; the whole encoded image is held
     * in memory.
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Looked up on each call rather than cached, so any context works, including the application
     * context.
     */
    private static InputMethodManager inputManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void HideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies the window's token, so the keyboard
        // is hidden either way.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        inputManager(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void KeyBoardCancle(Activity activity) {
        HideKeyboard(activity);
    }

    public static void hideSoftKeyboard(Activity activity, List<View> views) {
        // Each view supplies its own window token, so views in different windows are each covered.
        for (View view : views) {
            inputManager(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Opens the keyboard for the view that has the focus. */
    public static void ShowKeyboard() {
        // Uses the application context from ToastUtils, so no activity is needed; toggleSoftInput
        // switches the keyboard's current state rather than only opening it.
        inputManager(ToastUtils.appContext()).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /** True when the keyboard covers more than a quarter of the activity's window. */
    public static boolean isShowKeyboard(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // The part of the window below the visible frame is taken as the keyboard: a 2000 px
        // window whose visible frame ends at 1200 gives 800, which exceeds 500, so the result is
        // true.
        return root.getHeight() - visible.bottom > root.getHeight() / 4;
    }

    /** True when the account is neither an e-mail address nor a phone number. */
    public static boolean checkAccountCompliance(String account) {
        return account == null || !(account.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+") || account.matches("\\+?\\d{5,15}"));
    }

    /** The digits of a text, e.g. "30 s" gives "30". */
    public static String getNumbers(String text) {
        // Every non-digit is removed, so "1a2b" gives "12" and text without digits gives an empty
        // string; null text throws.
        return text.replaceAll("\\D", "");
    }

    public static boolean isInteger(String text) {
        // Allows only an optional minus sign followed by digits: "-12" passes, while "+3", "1.0"
        // and "" do not. No range check is made, so the text may exceed an int.
        return text != null && text.matches("-?\\d+");
    }

    /** True when the text holds an emoji or another character outside the basic plane. */
    public static boolean isEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A surrogate marks any character outside the basic plane; the range 0x2600 to 0x27BF
            // adds symbols that lie inside it.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOPenGPS(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being enabled counts as location being on.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * A package counts as installed when the package manager knows it; NameNotFoundException means
     * it is absent.
     */
    private static boolean installed(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isQQClientAvailable(Context context) {
        return installed(context, "com.tencent.mobileqq");
    }

    public static boolean isWeixinAvilible(Context context) {
        return installed(context, "com.tencent.mm");
    }

    public static boolean isSamsung() {
        // The comparison ignores case, so "Samsung" and "SAMSUNG" both match.
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Logs how many files the app has open. */
    public static void listFd() {
        // Each entry of /proc/self/fd is one open descriptor; -1 is logged when the directory
        // can't be listed.
        File[] fds = new File("/proc/self/fd").listFiles();
        Log.d("Utils", "open fd: " + (fds == null ? -1 : fds.length));
    }

    /** Mainland China by the SIM's network, else by the phone's region. */
    public static void setIsChina(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony != null ? telephony.getNetworkCountryIso() : null;
        // The network country is empty without a SIM or network, so the locale's region is used
        // instead.
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // isChina stays false until this runs, so it must be called before the field is read.
        isChina = "cn".equalsIgnoreCase(country);
    }

    /** Serial numbers of e-bike ladder controls begin with "EB". */
    public static boolean isEbike(String serialNo) {
        // Locale.US keeps the upper-casing independent of the phone's language.
        return serialNo != null && serialNo.toUpperCase(Locale.US).startsWith("EB");
    }

    /** Whether the device offers cloud storage: it is on, or the server names a cloud plan for it. */
    public static boolean isSupportCloud(DeviceInfoBean bean) {
        // A null bean gives false.
        return bean != null && (bean.getDevicecloud() == 1 || !TextUtils.isEmpty(bean.getCloud()));
    }

    /** 0 for the main stream, 1 for the sub stream, by their shown names. */
    public static int streamTypeToInt(String streamType) {
        // Any other text, null included, counts as the sub stream.
        return ToastUtils.appContext().getString(R.string.stream_type_main).equals(streamType) ? 0 : 1;
    }

    /** The page in traditional Chinese for phones set to it. */
    public static String userAgreementAndPrivacyCN_TW(String url) {
        if ("zh".equals(LanguageUtil.getLanguage()) && !LanguageUtil.getSimplifiedChinese()) {
            // The parameter joins existing ones with "&": "a?x=1" becomes "a?x=1&lang=zh-TW", and
            // "a" becomes "a?lang=zh-TW".
            return url + (url.contains("?") ? "&" : "?") + "lang=zh-TW";
        }
        return url;
    }

    /** The texts a device shows encoded in its password-recovery QR code (Base64 of UTF-8). */
    public static String decodePwd(String encoded) {
        // Invalid Base64 gives an empty string instead of an exception.
        try {
            return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** An NVR channel's sub-device name ends with its channel number: "..._3" is shown "CH03". */
    public static String childDeviceInfoBeanName(String deviceName) {
        int channel = channelOf(deviceName);
        // Names without trailing digits are returned unchanged; a single digit gets a leading
        // zero, so 3 gives "CH03" and 12 gives "CH12".
        return channel < 0 ? deviceName : (channel > 9 ? "CH" : "CH0") + channel;
    }

    /** The channels of an NVR in channel order. */
    public static List<DeviceInfoBean> childDeviceInfoBeanSort(List<DeviceInfoBean> children) {
        // Null gives a new empty list; otherwise a copy is sorted, so the caller's list keeps its
        // order.
        if (children == null) {
            return new ArrayList<>();
        }
        List<DeviceInfoBean> sorted = new ArrayList<>(children);
        Collections.sort(sorted, new Comparator<DeviceInfoBean>() {
            @Override
            public int compare(DeviceInfoBean a, DeviceInfoBean b) {
                // Children without a trailing number get -1 and come first; Collections.sort is
                // stable, so children with equal channels keep their order.
                return Integer.compare(channelOf(a.getDeviceName()), channelOf(b.getDeviceName()));
            }
        });
        return sorted;
    }

    private static int channelOf(String deviceName) {
        Matcher matcher = TRAILING_NUMBER.matcher(deviceName == null ? "" : deviceName);
        // A trailing number too long for an int makes parseInt throw NumberFormatException.
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
    }

    /** The "CHnn" names of the channels the user may watch (lists match channels by them): all of an own device's. */
    public static List<String> getShareList(DeviceInfoBean device) {
        List<String> names = new ArrayList<>();
        // Children are fetched only for owned devices; for shared ones, own stays null and the
        // loop runs over an empty list.
        List<DeviceInfoBean> own = device != null && device.getOwned() == 1 ? DeviceListController.getInstance().getChildDeviceInfoBean(device.getDeviceId()) : null;
        for (DeviceInfoBean child : own == null ? new ArrayList<DeviceInfoBean>() : own) {
            // %02d matches childDeviceInfoBeanName's form for channels below 100; a child with no
            // channel number gives "CH-1".
            names.add(String.format(Locale.US, "CH%02d", channelOf(child.getDeviceName())));
        }
        // sharedChannels is empty for owned devices, so only one of the two loops ever adds names.
        for (ShareChBean channel : sharedChannels(device)) {
            names.add(String.format(Locale.US, "CH%02d", channel.getCh()));
        }
        return names;
    }

    private static List<ShareChBean> sharedChannels(DeviceInfoBean device) {
        // Null and owned devices have no share rule to apply.
        if (device == null || device.getOwned() == 1) {
            return new ArrayList<>();
        }
        ShareRuleHasPowerBean rule = DeviceListController.getInstance().getShareRule(device);
        // A missing rule or list gives an empty list, so a shared device without a rule yields no
        // channels.
        return rule == null || rule.sharelist == null ? new ArrayList<ShareChBean>() : rule.sharelist;
    }

    /** "CHnn" names narrowed to the channels shared with the user; all of them for own devices. */
    public static List<String> filterChList(List<String> chList, DeviceInfoBean device) {
        if (device == null || device.getOwned() == 1) {
            // The same list object is returned, not a copy.
            return chList;
        }
        List<String> kept = new ArrayList<>();
        for (String name : chList) {
            for (ShareChBean channel : sharedChannels(device)) {
                // Names are matched by their trailing number, so "CH03" keeps channel 3; the break
                // stops a name being added twice, and chList's order is kept.
                if (channelOf(name) == channel.getCh()) {
                    kept.add(name);
                    break;
                }
            }
        }
        return kept;
    }

    /** An NVR's channels narrowed to those shared with the user; all of them for own devices. */
    public static ArrayList<DeviceInfoBean> filterChildList(ArrayList<DeviceInfoBean> children, DeviceInfoBean device) {
        if (children == null || device == null || device.getOwned() == 1) {
            // Null children come back as null, and owned devices get the same list object back.
            return children;
        }
        ArrayList<DeviceInfoBean> kept = new ArrayList<>();
        for (DeviceInfoBean child : children) {
            for (ShareChBean channel : sharedChannels(device)) {
                // Children are matched by device id against the share entry's iot id, not by
                // channel number.
                if (child.getDeviceId().equals(channel.getIotId())) {
                    kept.add(child);
                    break;
                }
            }
        }
        return kept;
    }
}
