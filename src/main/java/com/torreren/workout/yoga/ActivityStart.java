/*
 * Acts as a launch entry point: it schedules the repeating reminder alarm and then hands off to
 * the splash screen. The alarm uses request code 1 like the splash, so the splash's later call
 * replaces this one rather than creating a second alarm.
 */
package com.torreren.workout.yoga;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.torreren.workout.yoga.Receiver.AlarmReceiver;

public class ActivityStart extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNotificationsReminder();
        // The activity does not finish itself after starting the splash.
        Intent newIntent = new Intent(getApplicationContext(), ActivitySplash.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(newIntent);
    }

    //starting of repeating reminder notification
    public void setNotificationsReminder() {
        AlarmManager scheduler = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(getApplicationContext(), AlarmReceiver.class);
        PendingIntent scheduledIntent = PendingIntent.getBroadcast(getApplicationContext(), 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        scheduler.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), Constants.NOTIFY_TIMER, scheduledIntent);
        ComponentName receiver = new ComponentName(getApplicationContext(), AlarmReceiver.class);
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
    /**
     * Walks the running-services list and returns true on the first entry whose class name equals
     * the given class, logging the result either way.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i ("isMyServiceRunning?", true+"");
                return true;
            }
        }
        Log.i ("isMyServiceRunning?", false+"");
        return false;
    }

}
