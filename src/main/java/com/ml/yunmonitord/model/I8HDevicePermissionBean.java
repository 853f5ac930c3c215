/*
 * Holds a device's permissions as booleans: per-channel lists for PTZ, preview and playback, and
 * single flags for settings, disk, intercom and reset. These are built from the integer permission
 * arrays of I8HPermissionBean. The NVR converter reads fixed RemoteRight positions and copies the
 * per-channel right lists, while the IPC converter takes every value from RemoteRight alone,
 * including one-entry channel lists. Both converters treat a value of 1 as granted and anything
 * else as denied.
 */
package com.ml.yunmonitord.model;

import java.util.ArrayList;
import java.util.List;

public class I8HDevicePermissionBean {
    /**
     * The lists start empty so that the converters can append to them; the single flags stay null
     * until set.
     */
    private List<Boolean> ptzPermission = new ArrayList<>();
    private Boolean setPermission;
    private List<Boolean> previewPermission = new ArrayList<>();
    private List<Boolean> playbackPermission = new ArrayList<>();
    private Boolean diskPermission;
    private Boolean intercomPermission ;
    private Boolean resetPermission;

    public List<Boolean> getPtzPermission() {
        return ptzPermission;
    }

    public void setPtzPermission(List<Boolean> ptzPermission) {
        this.ptzPermission = ptzPermission;
    }

    public Boolean getSetPermission() {
        return setPermission;
    }

    public void setSetPermission(Boolean setPermission) {
        this.setPermission = setPermission;
    }

    public List<Boolean> getPreviewPermission() {
        return previewPermission;
    }

    public void setPreviewPermission(List<Boolean> previewPermission) {
        this.previewPermission = previewPermission;
    }

    public List<Boolean> getPlaybackPermission() {
        return playbackPermission;
    }

    public void setPlaybackPermission(List<Boolean> playbackPermission) {
        this.playbackPermission = playbackPermission;
    }

    public Boolean getDiskPermission() {
        return diskPermission;
    }

    public void setDiskPermission(Boolean diskPermission) {
        this.diskPermission = diskPermission;
    }

    public Boolean getIntercomPermission() {
        return intercomPermission;
    }

    public void setIntercomPermission(Boolean intercomPermission) {
        this.intercomPermission = intercomPermission;
    }

    public Boolean getResetPermission() {
        return resetPermission;
    }

    public void setResetPermission(Boolean resetPermission) {
        this.resetPermission = resetPermission;
    }

    /**
     * Reads RemoteRight positions 1, 3, 5 and 4 for settings, disk, intercom and reset. It then
     * turns each entry of the PTZ, preview and playback right lists into one boolean, keeping
     * channel order. Example: RemoteRight [0,1,0,1,0,1] gives settings true, disk true, reset
     * false and intercom true. Any exception returns null instead of a partly filled bean, for
     * instance a RemoteRight shorter than six entries, a null list or a null entry.
     */
    public static I8HDevicePermissionBean nvrPermissionToDevicePermission(I8HPermissionBean permissionBean){
        if (permissionBean == null){
            return null;
        }
        try {
            I8HDevicePermissionBean devicePermissionBean = new I8HDevicePermissionBean();
            devicePermissionBean.setPermission = permissionBean.getRemoteRight().get(1) == 1;
            devicePermissionBean.diskPermission =  permissionBean.getRemoteRight().get(3) == 1;
            devicePermissionBean.intercomPermission = permissionBean.getRemoteRight().get(5) == 1;
            devicePermissionBean.resetPermission = permissionBean.getRemoteRight().get(4) == 1; //NVR的type是4，IPC是5
            for (Integer value:permissionBean.getNetPTZRight()){
                devicePermissionBean.ptzPermission.add(value == 1);
            }
            for (Integer value:permissionBean.getNetPreviewRight()){
                devicePermissionBean.previewPermission.add(value == 1);
            }
            for (Integer value:permissionBean.getNetPlaybackRight()){
                devicePermissionBean.playbackPermission.add(value == 1);
            }
            return devicePermissionBean;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Needs at least eight RemoteRight entries. It reads positions 3, 5 and 6 for settings, disk
     * and intercom, position 5 for reset, and positions 0, 7 and 2 for the single PTZ, preview and
     * playback entries. A shorter or null list, or a null entry, makes it return null.
     */
    public static I8HDevicePermissionBean ipcPermissionToDevicePermission(I8HPermissionBean permissionBean){
        if (permissionBean == null){
            return null;
        }
        try {
            I8HDevicePermissionBean devicePermissionBean = new I8HDevicePermissionBean();
            devicePermissionBean.setPermission = permissionBean.getRemoteRight().get(3) == 1;
            devicePermissionBean.diskPermission = permissionBean.getRemoteRight().get(5) == 1;//IPC的type是5
            devicePermissionBean.intercomPermission = permissionBean.getRemoteRight().get(6) == 1;
            devicePermissionBean.resetPermission = permissionBean.getRemoteRight().get(5) == 1;

            devicePermissionBean.ptzPermission.add(permissionBean.getRemoteRight().get(0) == 1);
            devicePermissionBean.previewPermission.add(permissionBean.getRemoteRight().get(7) == 1);
            devicePermissionBean.playbackPermission.add(permissionBean.getRemoteRight().get(2) == 1);
            return devicePermissionBean;
        } catch (Exception e) {
            return null;
        }
    }

}
