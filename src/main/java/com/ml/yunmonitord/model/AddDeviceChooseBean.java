/*
 * A plain holder for one list row: two texts, an icon and the type that a click dispatches on, all
 * set through setters.
 */
package com.ml.yunmonitord.model;

/**
 * One row of the add-device lists: a device type (AddDeviceChooseFragment) or a way to add it
 * (AddDeviceChooseAddTypeFragment). type is what the click acts on.
 */
public class AddDeviceChooseBean {

    /**
     * Fields stay null or 0 until set, and nothing here checks them.
     */
    private String title;
    private String context;
    private int icon;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
