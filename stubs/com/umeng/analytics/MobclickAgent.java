// Stand-in for the Umeng analytics SDK's MobclickAgent (not served by any registry here): a
// plain stand-in for the analytics service; nothing is collected.
package com.umeng.analytics;

public final class MobclickAgent {

    /** How page views would be collected. */
    public enum PageMode {
        AUTO
    }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
