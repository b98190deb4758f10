/*
 * Application class that calls MultiDex.install when the base context is attached, so classes in
 * secondary dex files can load.
 */
package com.torreren.workout.yoga;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class MyApp extends MultiDexApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(MyApp.this);
    }
}
