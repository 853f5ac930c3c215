/*
 * Rows are built once with init or creatTypeItemTitle, and afterwards only the right-hand text
 * changes, through setItemRightInfo; title, icon and type have no setters.
 */
package com.ml.yunmonitord.model;

/**
 * One row of the settings lists: a title, a right-hand icon (0 for none), a right-hand text and
 * the item type that the list's click handler switches on. creatTypeItemTitle makes a divider row
 * instead; init() leaves a blank row.
 */
public class TitleItemBean<T> {

    private String itemTitle;
    private int itemRightImage;
    private String itemRightInfo;
    private int itemType;
    private boolean typeItemTitle;

    /**
     * Returns a raw bean whose only set field is the divider flag; title, info and type stay null
     * or 0.
     */
    public static TitleItemBean creatTypeItemTitle() {
        TitleItemBean bean = new TitleItemBean();
        bean.typeItemTitle = true;
        return bean;
    }

    /**
     * Clears title, icon, info and type but not typeItemTitle, so a divider stays a divider.
     */
    public void init() {
        init(null, 0, null, 0);
    }

    /**
     * Leaves itemRightInfo null.
     */
    public void init(String itemTitle, int itemRightImage, int itemType) {
        init(itemTitle, itemRightImage, null, itemType);
    }

    public void init(String itemTitle, int itemRightImage, String itemRightInfo, int itemType) {
        this.itemTitle = itemTitle;
        this.itemRightImage = itemRightImage;
        this.itemRightInfo = itemRightInfo;
        this.itemType = itemType;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public int getItemRightImage() {
        return itemRightImage;
    }

    public String getItemRightInfo() {
        return itemRightInfo;
    }

    public void setItemRightInfo(String itemRightInfo) {
        this.itemRightInfo = itemRightInfo;
    }

    public int getItemType() {
        return itemType;
    }

    public boolean isTypeItemTitle() {
        return typeItemTitle;
    }
}
