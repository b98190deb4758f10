/*
 * Follows the launch path. The manifest's launcher must be ActivityStart, whose setup schedules a
 * repeating wake-up alarm and starts ActivitySplash. The splash then shows the version label, and
 * pressing back during its wait must leave no further activity started.
 */
package com.torreren.workout.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.bugly.Bugly;
import com.wh.workout.yoga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSchedulesReminderAndOpensSplashWithVersion() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ActivityStart.class.getName(), launch.getComponent().getClassName());

        Robolectric.buildActivity(ActivityStart.class, launch).setup();
        // The alarm manager's shadow hands back a scheduled alarm, or null when none was set.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // An interval equal to the reminder constant shows the alarm was set as repeating.
        assertEquals(Constants.NOTIFY_TIMER, alarm.getIntervalMs());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivitySplash.class.getName(), next.getComponent().getClassName());

        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, next).setup().get();
        TextView version = splash.findViewById(R.id.version);
        // The label is the two strings joined by a single space.
        assertEquals(app.getString(R.string.current_version) + " " + app.getString(R.string.version_number), version.getText().toString());
        // The application handed crash reporting a real context.
        assertNotNull(Bugly.applicationContext);

        // Back during the splash leaves the app, and its wait then opens nothing.
        splash.onBackPressed();
        // The pause is real time rather than looper time. Idling afterwards runs whatever the
        // splash's wait posted to the main thread, so a start made after back would show up here.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
