/*
 * Shows a launch screen with the version text, schedules the repeating reminder alarm and enables
 * its receiver. After a three-second wait it opens either the training-plan picker, on first run,
 * or MainActivity. The next screen starts in a new, cleared task, and Back on the splash closes
 * the whole task.
 */
package com.torreren.workout.yoga;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torreren.workout.yoga.Receiver.AlarmReceiver;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.wh.workout.yoga.R;

public class ActivitySplash extends AppCompatActivity {
    private TextView cur_version;
    public static boolean personalizedAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        QMUIStatusBarHelper.translucent(this);
        cur_version = findViewById(R.id.version);
        cur_version.setText(getResources().getString(R.string.current_version) + " " + getResources().getString(R.string.version_number));
        setNotificationsReminder();
        // The wait runs off the UI thread so the splash can draw. An interrupted sleep, or a splash
        // already finished by Back, skips the transition.
        Thread td = new Thread(new Runnable() {

            @Override
            public void run() {
                //code here to run in new background thread

                try {
                    //Take some time
                    Thread.sleep(3000);

                    // isFinishing stops the transition when the splash was closed during the wait,
                    // so no screen opens after the user has left.
                    if (!isFinishing()) continueIntent();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        td.start();

    }

    @Override
    public void onBackPressed() {

        // Finishes this activity and every activity below it with the same affinity, instead of
        // just popping the splash.
        finishAffinity();
    }

    //Continue intent Method
    private void continueIntent() {
        Intent newIntent = new Intent(getApplicationContext(), MainActivity.class);
        // The first-run check swaps the target for the training-plan picker and adds FROM_FIRST so
        // that screen knows it was reached from launch.
        if (Constants.checkIsFirst(getApplicationContext())) {
            newIntent = new Intent(getApplicationContext(), ActivitySelectTrainingPlan.class);
            newIntent.putExtra(Constants.FROM_FIRST, true);
        }
        // CLEAR_TASK together with NEW_TASK discards the splash and everything under it, so Back
        // from the next screen does not return here.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(newIntent);


    }

    //starting of repeating reminder notification
    public void setNotificationsReminder() {
        // Fires AlarmReceiver from now on, every NOTIFY_TIMER milliseconds, waking the device.
        // Request code 1 with FLAG_UPDATE_CURRENT reuses the same PendingIntent, so each launch
        // replaces the alarm rather than adding another. The receiver is then enabled explicitly
        // without killing the app.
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

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
