/*
 * Application class that, in attachBaseContext before onCreate runs, installs MultiDex,
 * initialises UMConfigure with the SpUtil channel, sets automatic page collection for
 * MobclickAgent, and then starts Bugly.
 */
package com.torreren.workout.yoga;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.tencent.bugly.Bugly;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class ExampleApplication extends MultiDexApplication {

  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);

    MultiDex.install(this);

    UMConfigure.init(
            base,
            "YOUR_UMENG_APP_KEY",
            SpUtil.CHANNEL,
            0,
            null);

    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);



    Bugly.init(base, "YOUR_BUGLY_APP_ID", false);

  }

  @Override
  public void onCreate() {
    super.onCreate();
  }
}
