// Stand-in for the Umeng analytics SDK's UMConfigure (not served by any registry here): a plain
// record of the analytics set-up that ExampleApplication makes. Nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

/** Keeps the values given to init and whether init has run. */
public final class UMConfigure {

    private static boolean initialized;
    private static String appKey;
    private static String channel;
    private static int deviceType;
    private static String pushSecret;

    private UMConfigure() {
    }

    /**
     * Records the set-up. The context is not kept or used, so a null one (as an Application's
     * getApplicationContext() gives inside attachBaseContext) is accepted.
     */
    public static synchronized void init(Context context, String appKey, String channel,
                                         int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
        initialized = true;
    }

    public static synchronized boolean isInit() {
        return initialized;
    }

    public static synchronized String getAppKey() {
        return appKey;
    }

    public static synchronized String getChannel() {
        return channel;
    }

    public static synchronized int getDeviceType() {
        return deviceType;
    }

    public static synchronized String getPushSecret() {
        return pushSecret;
    }
}
