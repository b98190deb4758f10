/*
 * Robolectric tests of daily reminders, from the list and add screens through to the notification.
 * A stored reminder holds a "hh:mm a" time, a JSON list of short weekday names and an on flag. The
 * alarm that ActivityStart schedules posts a notification for a reminder that is on, matches the
 * current minute and lists today. It also posts one for a snooze time that matches the current
 * minute, and then clears that time. seed() and stored() write and read rows through DataManager,
 * and fireAlarm() sends the scheduled alarm and returns what was posted. Each test runs against
 * the wall clock, so setUp waits for the early part of a minute and works out today and one other
 * weekday.
 */
package com.torreren.workout.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torreren.workout.yoga.Model.ReminderModel;
import com.torreren.workout.yoga.data.DataManager;
import com.wh.workout.yoga.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * Monday-first order; the list screen shows days in this order, and otherDay is picked by
     * index from it.
     */
    private static final List<String> DAYS = Arrays.asList("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun");
    private Application app;
    private String today, otherDay;

    @Before
    public void setUp() throws InterruptedException {
        // The helpers below go through DataManager.getInstance, so the static field is cleared
        // before any of them runs.
        DataManager.managerObj = null;
        app = RuntimeEnvironment.getApplication();
        // Keep each test inside one clock minute: the receiver matches on the minute.
        while (Calendar.getInstance().get(Calendar.SECOND) > 50) Thread.sleep(500);
        // Pattern "E" in English gives the short name, such as "Mon", in the same form as DAYS.
        today = new SimpleDateFormat("E", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        // Three days on, wrapping: Fri at index 4 gives (4 + 3) % 7 = 0, Mon, and the result can
        // never equal today.
        otherDay = DAYS.get((DAYS.indexOf(today) + 3) % 7);
    }

    private String now() {
        // Twelve-hour time with its marker, such as "07:05 PM": hour at 0-2, minute at 3-5, marker
        // from 6.
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }

    private List<ReminderModel> stored() {
        DataManager m = DataManager.getInstance(app);
        m.open();
        List<ReminderModel> list = m.getReminderData();
        m.close();
        return list;
    }

    private void seed(String time, String ison, String... days) {
        DataManager m = DataManager.getInstance(app);
        m.open();
        // Days are stored as a Gson JSON array, e.g. ["Mon"].
        m.insertReminder(time, new Gson().toJson(Arrays.asList(days)), true);
        // The reminder is inserted on and then switched off by id, taking the last listed row as
        // the one just inserted.
        if (ison.equals("0")) m.updateIsON(m.getReminderData().get(m.getReminderData().size() - 1).id, "0");
        m.close();
    }

    /** Fires the alarm that the launcher schedules, as AlarmManager would, and returns what is posted. */
    private List<Notification> fireAlarm() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // Cleared first, so only notifications from this firing are returned.
        nm.cancelAll();
        // Starting the launcher screen is what schedules the alarm.
        Robolectric.buildActivity(ActivityStart.class).setup();
        AlarmManager am = (AlarmManager) app.getSystemService(Application.ALARM_SERVICE);
        // Sending the alarm's PendingIntent delivers what AlarmManager would, and idling then runs
        // the receiver on the main looper.
        shadowOf(am).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(nm).getAllNotifications();
    }

    private static View findByText(View v, String text) {
        // Depth-first search for the first TextView whose text equals the given string; returns
        // null if there is none.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findByText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void pick(View field, int value) {
        // Tapping a time field opens a NumberPicker dialog, whose value is set and then confirmed.
        field.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.numberPicker)).setValue(value);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reminderAddedOnScreenIsListedAndNotifiesAtItsTimeOnItsDays() throws Exception {
        ActivityReminder list = Robolectric.buildActivity(ActivityReminder.class).setup().get();
        // The add button starts the add screen, which is built here from that intent.
        list.findViewById(R.id.btnAddReminder).performClick();
        Intent toAdd = shadowOf(app).getNextStartedActivity();
        ActivityAddReminder add = Robolectric.buildActivity(ActivityAddReminder.class, toAdd).setup().get();

        String time = now();
        // Hour and minute come from now(): "07:05 PM" picks 7, then 5, and the marker text "PM" is
        // tapped in the type dialog.
        pick(add.findViewById(R.id.tvHour), Integer.parseInt(time.substring(0, 2)));
        pick(add.findViewById(R.id.tvMinute), Integer.parseInt(time.substring(3, 5)));
        add.findViewById(R.id.tvTimeType).performClick();
        AlertDialog typeDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findByText(typeDialog.getWindow().getDecorView(), time.substring(6)).performClick();
        typeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // All seven days start selected: untick all but today and one other day.
        int[] ids = {R.id.tvMon, R.id.tvTue, R.id.tvWed, R.id.tvThu, R.id.tvFri, R.id.tvSat, R.id.tvSun};
        for (int i = 0; i < 7; i++) {
            if (!DAYS.get(i).equals(today) && !DAYS.get(i).equals(otherDay)) add.findViewById(ids[i]).performClick();
        }
        // Done saves the reminder and returns to the list screen.
        add.findViewById(R.id.btnDone).performClick();

        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityReminder.class.getName(), back.getComponent().getClassName());
        ActivityReminder shown = Robolectric.buildActivity(ActivityReminder.class, back).setup().get();
        RecyclerView rec = shown.findViewById(R.id.rec_reminder);
        assertEquals(1, rec.getChildCount());
        View row = rec.getChildAt(0);
        assertEquals(time, ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        // The list shows days in Monday-first order whatever order they were ticked in, so the
        // expected pair is sorted by DAYS index.
        String first = DAYS.indexOf(today) < DAYS.indexOf(otherDay) ? today : otherDay;
        String second = first.equals(today) ? otherDay : today;
        assertEquals(first + "," + second, ((TextView) row.findViewById(R.id.tv_days)).getText().toString());
        assertTrue(((Switch) row.findViewById(R.id.switch_ison)).isChecked());
        // The list's own formatter gives the same text as now(), which also shows the minute has
        // not moved on.
        assertEquals(time, ActivityReminder.simpleTimeFormat.format(Calendar.getInstance().getTime()));

        // The reminder is on, set to this minute and lists today, so exactly one notification
        // appears: its title is the reminder label plus the time, and its text is the reminder
        // message.
        List<Notification> posted = fireAlarm();
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.daily_reminder) + " " + time,
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.reminder_msg),
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void switchingOffIsStoredAndSilencesTheAlarmUntilSwitchedOn() throws Exception {
        seed(now(), "1", today);
        ActivityReminder list = Robolectric.buildActivity(ActivityReminder.class).setup().get();
        Switch sw = ((RecyclerView) list.findViewById(R.id.rec_reminder)).getChildAt(0).findViewById(R.id.switch_ison);

        // The switch writes "0" straight to storage, and a reminder that is off posts nothing.
        sw.performClick();
        assertEquals("0", stored().get(0).ison);
        assertTrue(fireAlarm().isEmpty());

        // Switching back on writes "1", and the same minute's alarm posts again.
        sw.performClick();
        assertEquals("1", stored().get(0).ison);
        assertEquals(1, fireAlarm().size());
    }

    @Test
    public void swipingARowDeletesThatReminder() {
        seed("06:00 AM", "1", "Mon");
        seed("07:30 PM", "1", "Tue");
        ActivityReminder list = Robolectric.buildActivity(ActivityReminder.class).setup().get();
        RecyclerView rec = list.findViewById(R.id.rec_reminder);
        // The second row, the 07:30 PM reminder, is the one swiped right.
        View row = rec.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down near the left edge, then ten moves of a twelfth of the width each, 10 ms apart,
        // then up at ten twelfths across.
        rec.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int i = 1; i <= 10; i++) {
            rec.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 5 + i * rec.getWidth() / 12f, y, 0));
        }
        rec.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 5 + rec.getWidth() * 10 / 12f, y, 0));
        // Five seconds of main-looper time let the swipe animation finish and the delete run.
        for (int i = 0; i < 5; i++) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        List<ReminderModel> left = stored();
        assertEquals(1, left.size());
        assertEquals("06:00 AM", left.get(0).time);
    }

    @Test
    public void alarmStaysSilentOffItsDaysAtOtherTimesAndWhenOff() throws Exception {
        // Each reminder misses on one count: the right minute but another day, today but switched
        // off, or today at another hour.
        seed(now(), "1", otherDay);
        seed(now(), "0", today);
        // The other hour is "10:00 AM" when now starts with "11" and "11:00 PM" otherwise, so the
        // hour never equals that of now().
        seed(now().startsWith("11") ? "10:00 AM" : "11:00 PM", "1", today);
        assertTrue(fireAlarm().isEmpty());
    }

    @Test
    public void secondReminderAtTheSameTimeFiresOnItsOwnDay() throws Exception {
        seed(now(), "1", otherDay);
        // The first row matches the minute but not the day; the second must still be checked, and
        // it fires.
        seed(now(), "1", today);
        assertEquals(1, fireAlarm().size());
    }

    @Test
    public void snoozeTimeNotifiesOnceAndIsCleared() throws Exception {
        // The snooze time is in the 24-hour format and set to this minute.
        Constants.setSnoozTime(app, Constants.format24Hour.format(Calendar.getInstance().getTime()));
        List<Notification> posted = fireAlarm();
        assertEquals(1, posted.size());
        // With no reminder time involved, the title is the label followed by two spaces.
        assertEquals(app.getString(R.string.daily_reminder) + "  ",
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Firing clears the snooze, so the next firing posts nothing.
        assertNull(Constants.getSnoozTime(app));
        assertTrue(fireAlarm().isEmpty());

        // A snooze 30 minutes ahead neither fires nor is cleared.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MINUTE, 30);
        String due = Constants.format24Hour.format(later.getTime());
        Constants.setSnoozTime(app, due);
        assertTrue(fireAlarm().isEmpty());
        assertEquals(due, Constants.getSnoozTime(app));
    }

    @Test
    public void scrollingALongListChangesNoSwitch() {
        // Nine rows, "01:30 PM" to "09:30 PM", all on and all on Monday.
        for (int i = 1; i <= 9; i++) seed("0" + i + ":30 PM", "1", "Mon");
        ActivityReminder list = Robolectric.buildActivity(ActivityReminder.class).setup().get();
        RecyclerView rec = list.findViewById(R.id.rec_reminder);
        // Fewer than nine children fit, so scrolling must reuse row views.
        assertTrue(rec.getChildCount() < 9);
        // Only the second row is switched off, before scrolling to the end and back.
        rec.getChildAt(1).findViewById(R.id.switch_ison).performClick();
        rec.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        rec.scrollBy(0, -10000);
        shadowOf(Looper.getMainLooper()).idle();

        List<ReminderModel> rows = stored();
        // Storage shows only row 1 off, so reusing views changed no other row's flag.
        for (int i = 0; i < 9; i++) assertEquals(i == 1 ? "0" : "1", rows.get(i).ison);
        for (int i = 0; i < rec.getChildCount(); i++) {
            View row = rec.getChildAt(i);
            // Each visible switch shows the state of the row at its adapter position.
            assertEquals(rec.getChildAdapterPosition(row) != 1, ((Switch) row.findViewById(R.id.switch_ison)).isChecked());
        }
    }
}
