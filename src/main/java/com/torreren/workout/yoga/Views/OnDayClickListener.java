/*
 * Receives each tapped day from a CalendarView, wrapped in an EventDay.
 */
package com.torreren.workout.yoga.Views;

public interface OnDayClickListener {
    void onDayClick(EventDay eventDay);
}
