package com.torreren.workout.yoga.Views;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A CalendarView for picking one date, today until setDate or a tap picks another. Days after the
 * maximum date can't be picked: they are greyed, taps on them are ignored and setDate refuses
 * them.
 */
public class CalendarViewHorizontal extends CalendarView {

    private Calendar maximumDate;

    public CalendarViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedDates.add(Calendar.getInstance());
        showMonth();
    }

    public void setMaximumDate(Calendar date) {
        maximumDate = (Calendar) date.clone();
        showMonth();
    }

    /**
     * Picks date and shows its month.
     */
    public void setDate(Calendar date) throws OutOfDateRangeException {
        if (!isEnabledDay(date)) {
            throw new OutOfDateRangeException("The date is after the maximum date");
        }
        selectedDates = new ArrayList<>();
        selectedDates.add((Calendar) date.clone());
        currentPage = (Calendar) date.clone();
        currentPage.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
    }

    public Calendar getSelectedDate() {
        return selectedDates.get(0);
    }

    @Override
    protected boolean isEnabledDay(Calendar day) {
        return maximumDate == null || dayOf(day) <= dayOf(maximumDate);
    }

    /**
     * A tapped day is picked first and then reported; a day past the maximum is neither.
     */
    @Override
    protected void onDayClick(Calendar day) {
        try {
            setDate(day);
        } catch (OutOfDateRangeException e) {
            return;
        }
        super.onDayClick(day);
    }
}
