/*
 * Answers rights checks for a directly connected device from its permission bean. Each check first
 * requires the rights to have been read, then tests one right through allowed, which shows a toast
 * on refusal. Channel rights are boolean lists indexed by the channel's place in the device's
 * channel list, or hold a single entry that covers all channels.
 */
package com.ml.yunmonitord.util;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.I8HDeviceInfo;

import java.util.List;

/**
 * What the signed-in account of a directly connected device may do, from the rights the device
 * reported at login. A refused right is told to the user.
 */
public class I8HPermissionUtils {

    /** True once the device's rights have been read. */
    public static boolean checkPermissionIsOk(I8HDeviceInfo device) {
        // No toast here, so while the rights are still unknown callers get false with no message.
        return device != null && device.getPermissionType() == I8HDeviceInfo.I8HPermissionType.OK_PERMISSION
                && device.getPermissionBean() != null;
    }

    public static boolean checkPermissionHasSet(I8HDeviceInfo device) {
        // Because of the short-circuit, allowed and its toast run only after the rights have been
        // read.
        return checkPermissionIsOk(device) && allowed(device.getPermissionBean().getSetPermission());
    }

    public static boolean checkPermissionHasReset(I8HDeviceInfo device) {
        return checkPermissionIsOk(device) && allowed(device.getPermissionBean().getResetPermission());
    }

    public static boolean checkPermissionHasDisk(I8HDeviceInfo device) {
        return checkPermissionIsOk(device) && allowed(device.getPermissionBean().getDiskPermission());
    }

    public static boolean checkPermissionHasIntercom(I8HDeviceInfo device) {
        return checkPermissionIsOk(device) && allowed(device.getPermissionBean().getIntercomPermission());
    }

    /** Preview of any channel. */
    public static boolean checkPermissionHasPreview(I8HDeviceInfo device) {
        // contains(true) asks whether any channel may be previewed; the list must not be null.
        return checkPermissionIsOk(device) && allowed(device.getPermissionBean().getPreviewPermission().contains(true));
    }

    public static boolean checkPermissionHasPTZ(I8HDeviceInfo device, int channel) {
        return checkPermissionIsOk(device) && allowed(forChannel(device, device.getPermissionBean().getPtzPermission(), channel));
    }

    public static boolean checkPermissionHasPlayback(I8HDeviceInfo device, int channel) {
        return checkPermissionIsOk(device) && allowed(forChannel(device, device.getPermissionBean().getPlaybackPermission(), channel));
    }

    /** Place of a channel number in the device's channel list, -1 when it is not there. */
    public static int getChannelIndex(List<Integer> channelList, int channel) {
        // indexOf compares by equals, so the boxed channel number matches an equal Integer in the
        // list.
        return channelList == null ? -1 : channelList.indexOf(channel);
    }

    /** A single entry (an IPC) covers every channel; an NVR has one entry per listed channel. */
    private static boolean forChannel(I8HDeviceInfo device, List<Boolean> rights, int channel) {
        if (rights == null || rights.isEmpty()) {
            return false;
        }
        // For example, channel list [1, 2, 4] with rights [true, false, true] gives index 2 for
        // channel 4, so it is allowed. Channel 3 gives -1 and is refused. With rights [false],
        // every channel is refused.
        int index = rights.size() == 1 ? 0 : getChannelIndex(device.getChannelList(), channel);
        // The bounds check covers a channel list longer than the rights list; a null entry counts
        // as refused.
        return index >= 0 && index < rights.size() && Boolean.TRUE.equals(rights.get(index));
    }

    private static boolean allowed(Boolean right) {
        // Null and false both refuse, and every refusal shows the toast, so callers need not show
        // a message of their own.
        if (Boolean.TRUE.equals(right)) {
            return true;
        }
        // This also runs when forChannel finds no usable entry, because its false comes through
        // here.
        ToastUtils.getToastUtils().showToast(ToastUtils.appContext(), ToastUtils.appContext().getString(R.string.no_have_this_right));
        return false;
    }
}
