package com.ml.yunmonitord.model;

import java.util.List;

/**
 * One device row of the group channel picker: the device's shown name, its channels and whether
 * any of them is in the group.
 */
public class DeviceGroupListInfo {
    String name;
    List<DeviceGroupGridInfo> gridInfoList;
    boolean isCheck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DeviceGroupGridInfo> getGridInfoList() {
        return gridInfoList;
    }

    public void setGridInfoList(List<DeviceGroupGridInfo> gridInfoList) {
        this.gridInfoList = gridInfoList;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
