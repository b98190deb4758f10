package com.torreren.workout.yoga.Views;

import java.util.Calendar;

/**
 * The day a calendar reports when it is tapped.
 */
public class EventDay {
    private Calendar mDay;

    public EventDay(Calendar day) {
        mDay = day;
    }

    public Calendar getCalendar() {
        return mDay;
    }
}
