package com.torreren.workout.yoga.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wh.workout.yoga.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Month calendar: a header with the month and previous/next arrows, the weekday initials and a
 * CalendarGridView of six weeks. Days given to setSelectedDates are marked. A tapped day is
 * passed to the OnDayClickListener as an EventDay.
 */
public class CalendarView extends LinearLayout {

    /**
     * The first day of the month on show.
     */
    protected Calendar currentPage = Calendar.getInstance();
    protected List<Calendar> selectedDates = new ArrayList<>();
    private OnDayClickListener onDayClickListener;
    private LinearLayout header;
    private TextView tv_month, btn_previous, btn_next;
    private CalendarGridView gridView;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.calendar_view, this);
        header = findViewById(R.id.calendar_header);
        tv_month = findViewById(R.id.tv_calendar_month);
        btn_previous = findViewById(R.id.btn_calendar_previous);
        btn_next = findViewById(R.id.btn_calendar_next);
        gridView = findViewById(R.id.calendar_grid);

        // The columns start on the locale's first day of the week, like the grid's days.
        LinearLayout weekDays = findViewById(R.id.calendar_week_days);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            TextView tv_name = new TextView(context);
            tv_name.setGravity(Gravity.CENTER);
            tv_name.setTextColor(Color.GRAY);
            tv_name.setText(names[(currentPage.getFirstDayOfWeek() - 1 + i) % 7 + 1]);
            weekDays.addView(tv_name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage.add(Calendar.MONTH, -1);
                showMonth();
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage.add(Calendar.MONTH, 1);
                showMonth();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onDayClick((Calendar) parent.getItemAtPosition(position));
            }
        });

        currentPage.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
    }

    /**
     * color is a colour resource id, as are the label colours.
     */
    public void setHeaderColor(int color) {
        header.setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    public void setHeaderLabelColor(int color) {
        int labelColor = ContextCompat.getColor(getContext(), color);
        tv_month.setTextColor(labelColor);
        btn_previous.setTextColor(labelColor);
        btn_next.setTextColor(labelColor);
    }

    /**
     * A null listener leaves taps unreported.
     */
    public void setOnDayClickListener(OnDayClickListener listener) {
        onDayClickListener = listener;
    }

    public void setSelectedDates(List<Calendar> dates) {
        selectedDates = new ArrayList<>(dates);
        showMonth();
    }

    protected void onDayClick(Calendar day) {
        if (onDayClickListener != null) {
            onDayClickListener.onDayClick(new EventDay(day));
        }
    }

    /**
     * Whether a day can be picked; every day can here.
     */
    protected boolean isEnabledDay(Calendar day) {
        return true;
    }

    /**
     * The date without its time of day, as a number that grows with the date.
     */
    protected static int dayOf(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Fills the grid with six weeks, starting on the week that holds the 1st of currentPage.
     */
    protected void showMonth() {
        tv_month.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(currentPage.getTime()));
        Calendar day = (Calendar) currentPage.clone();
        day.add(Calendar.DATE, -((7 + day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek()) % 7));
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            days.add((Calendar) day.clone());
            day.add(Calendar.DATE, 1);
        }
        gridView.setAdapter(new DayAdapter(getContext(), days));
    }

    private class DayAdapter extends ArrayAdapter<Calendar> {

        DayAdapter(Context context, List<Calendar> days) {
            super(context, 0, days);
        }

        @Override
        public boolean isEnabled(int position) {
            return isEnabledDay(getItem(position));
        }

        /**
         * Marked days are white on colorPrimary; days of other months and days that can't be
         * picked are light grey; today is bold.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv_day = convertView != null ? (TextView) convertView : new TextView(getContext());
            Calendar day = getItem(position);
            tv_day.setGravity(Gravity.CENTER);
            tv_day.setMinHeight((int) (40 * getResources().getDisplayMetrics().density));
            tv_day.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            tv_day.setTypeface(null, dayOf(day) == dayOf(Calendar.getInstance()) ? Typeface.BOLD : Typeface.NORMAL);

            boolean marked = false;
            for (Calendar date : selectedDates) {
                if (dayOf(date) == dayOf(day)) {
                    marked = true;
                }
            }
            if (marked) {
                tv_day.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                tv_day.setTextColor(Color.WHITE);
            } else {
                tv_day.setBackgroundColor(Color.TRANSPARENT);
                tv_day.setTextColor(day.get(Calendar.MONTH) != currentPage.get(Calendar.MONTH) || !isEnabledDay(day)
                        ? Color.LTGRAY : Color.BLACK);
            }
            return tv_day;
        }
    }
}
