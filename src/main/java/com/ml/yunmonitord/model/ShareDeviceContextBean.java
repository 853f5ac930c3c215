/*
 * Holds one picker row's state: contextInt holds the row's bit, and select starts false, so a new
 * row is unticked until setSelect(true) is called.
 */
package com.ml.yunmonitord.model;

/**
 * One permission row of the share-content picker: its label, its bit of the power mask and whether
 * it is ticked.
 */
public class ShareDeviceContextBean {
    private String itemName;
    private int contextInt;
    private boolean select;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getContextInt() {
        return contextInt;
    }

    public void setContextInt(int contextInt) {
        this.contextInt = contextInt;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
