// Stand-in for the Umeng analytics SDK's MobclickAgent (not served by any registry here): a
// plain record of the page collection mode that ExampleApplication sets. Nothing is collected.
package com.umeng.analytics;

/** Keeps the page collection mode last set. */
public final class MobclickAgent {

    /** How page views would be collected. */
    public enum PageMode {
        AUTO
    }

    private static PageMode pageMode;

    private MobclickAgent() {
    }

    public static synchronized void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static synchronized PageMode getPageCollectionMode() {
        return pageMode;
    }
}
