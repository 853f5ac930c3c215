// Stand-in for Umeng's MobclickAgent (the real SDK reports to its maker's servers and fails JDK 17
// verification; see README). It only keeps the page collection mode.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {
        AUTO,
        MANUAL
    }

    private static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
