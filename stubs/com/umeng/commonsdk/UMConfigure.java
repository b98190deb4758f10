// Stand-in for the Umeng analytics SDK's UMConfigure (not served by any registry here): a plain
// stand-in for the analytics service that ExampleApplication sets up. Nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    private UMConfigure() {
    }

    /** The analytics service is not part of this build, so set-up has nothing to start. */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
