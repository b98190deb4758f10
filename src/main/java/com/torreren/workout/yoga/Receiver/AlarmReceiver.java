/*
 * Decides, on each broadcast, which reminder notifications to post. Reminder rows and their time
 * strings are read from DataManager while it is open. A stored snooze time that equals the current
 * 24-hour time is then cleared and posted once. After that, each stored time equal to the current
 * time is checked against its reminder's on flag and repeat days before posting. All matching is
 * exact string equality, so a broadcast at any non-matching time posts nothing.
 */
package com.torreren.workout.yoga.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torreren.workout.yoga.ActivityReminder;
import com.torreren.workout.yoga.Constants;
import com.torreren.workout.yoga.Model.ReminderModel;
import com.torreren.workout.yoga.data.DataManager;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AlarmReceiver extends BroadcastReceiver {
    String TAG = "AlarmReceiver";
    DataManager manager;
    List<ReminderModel> reminderModels = new ArrayList<>();
    List<String> timeList = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        manager = DataManager.getInstance(context);
        manager.open();
        reminderModels = manager.getReminderData();
        timeList = manager.getReminderTimeList();
        manager.close();
        String getTime = Constants.getSnoozTime(context);
        if (getTime != null) {
            Calendar cal = Calendar.getInstance();
            String localTime = Constants.format24Hour.format(cal.getTime());
            if (localTime.equals(Constants.getSnoozTime(context))) {
                // The snooze is cleared before posting so it fires only once; its time argument is
                // a single space, so the title shows no clock time.
                Constants.setSnoozTime(context, null);
                NotificationScheduler.showNotification(context, ActivityReminder.DAILY_REMINDER_REQUEST_CODE, " ");

            }
        }
        Calendar cal = Calendar.getInstance();
        String currentTime = ActivityReminder.simpleTimeFormat.format(cal.getTime());

        Gson gson = new Gson();

        // Locale.ENGLISH yields abbreviations such as "Mon" whatever the device language, so they
        // can match the stored repeat entries.
        String currentWeekday = new SimpleDateFormat("E", Locale.ENGLISH).format(cal.getTime());


        // Every reminder at this time is checked.
        for (int index = 0; index < timeList.size(); index++) {
            // Index i of timeList is paired with index i of reminderModels, so the two lists must
            // share one order, and reminderModels must be at least as long.
            if (timeList.get(index).equals(currentTime)) {
                if (reminderModels.get(index).ison.equals("1")) {
                    // repeat holds a JSON array; for example, ["Mon","Fri"] posts on a Friday but
                    // not on a Tuesday.
                    List<String> repeatList = gson.fromJson(reminderModels.get(index).repeat, ArrayList.class);
                    if (repeatList.contains(currentWeekday)) {
                        NotificationScheduler.showNotification(context, reminderModels.get(index).id, currentTime);

                    }
                }

            }
        }


    }

    /**
     * Maps seven fixed Hebrew strings to Sun through Sat; any other input comes back unchanged,
     * and a null input throws NullPointerException.
     */
    public String convertToEng(String enter) {
        if (enter.equals("ראש")) {
            enter = "Sun";
        }
        if (enter.equals("שני")) {
            enter = "Mon";
        }
        if (enter.equals("שלי")) {
            enter = "Tue";
        }
        if (enter.equals("רבי")) {
            enter = "Wed";
        }
        if (enter.equals("חמי")) {
            enter = "Thu";
        }
        if (enter.equals("שיש")) {
            enter = "Fri";
        }
        if (enter.equals("שבת")) {
            enter = "Sat";
        }
        return enter;
    }
}
