/*
 * Shows the workout history. On creation it hands the saved voice language's language and country
 * codes to ActivitySetting.setLanguage. It then loads all history entries from DataManager into a
 * vertical RecyclerView and marks each date that has history on a CalendarView. DataManager is
 * opened and closed around every query. Back, including the toolbar arrow, leads to the report
 * screen.
 */
package com.torreren.workout.yoga;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.Adapters.AdapterSubHistoryRec;
import com.torreren.workout.yoga.Model.ModelHistory;
import com.torreren.workout.yoga.Model.ModelVoiceLanguage;
import com.torreren.workout.yoga.Views.CalendarView;
import com.torreren.workout.yoga.data.DataManager;
import com.wh.workout.yoga.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityHistory extends AppCompatActivity {

    Toolbar toolbar;
    DataManager manager;
    RecyclerView rec_main;

    CalendarView calendarView;
    AdapterSubHistoryRec historyRecAdapter;
    List<ModelHistory> historyModelList;
    List<ModelHistory> historyModelplanList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("get_pos==", "--" + Constants.getSelectedVoicelang(getApplicationContext()));
        // This runs before setContentView, so the layout is inflated only after the language call.
        ModelVoiceLanguage modelVoiceLanguage = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        ActivitySetting.setLanguage(this, modelVoiceLanguage.languageCode, modelVoiceLanguage.countryCode);

        setContentView(R.layout.activity_history);

        manager = DataManager.getInstance(getApplicationContext());
        manager.open();
        // The list is read once here and handed to the adapter in init; nothing in this screen
        // reloads it later.
        historyModelList = manager.getAllHistory();
        manager.close();

        Log.e("historysize===", "" + historyModelList.size());

        // This has to be bound before init, which styles the calendar and sets its listeners.
        calendarView = findViewById(R.id.calendarView);


        init();

    }

    /**
     * Back always returns to the report screen, clearing what lies above it, and closes this one;
     * the toolbar's up arrow uses this too.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), ActivityReport.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void init() {

        rec_main = findViewById(R.id.rec_main);
        // Both calls take color resource ids, not resolved color values.
        calendarView.setHeaderColor(R.color.transparent);
        calendarView.setHeaderLabelColor(R.color.colorPrimary);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.history));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rec_main.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        historyRecAdapter = new AdapterSubHistoryRec(ActivityHistory.this, historyModelList);
        rec_main.setAdapter(historyRecAdapter);

        calendarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the touch unconsumed, so the calendar still receives it
                // through its own handling.
                return false;
            }
        });

        calendarView.setOnDayClickListener(null);
        setDatesLists();

    }

    // Marks every date that has a history entry on the calendar
    public void setDatesLists(){

        manager.open();
        // Each date comes back as text and is parsed below.
        List<String> dateList = manager.getHistoryDatesList();
        manager.close();

        List<Calendar> dates = new ArrayList<>();
        if (dateList != null && dateList.size() > 0) {

            for (int i=0;i<dateList.size();i++) {

                try {
                    Calendar cal = Calendar.getInstance();
                    Log.e("date==",  ""+ dateList.get(i));
                    // Every string must match dd/MM/yyyy; an entry that fails to parse is printed
                    // and skipped, and the other dates are still marked.
                    cal.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(dateList.get(i)));
                    dates.add(cal);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }


            // This only happens when the list is non-empty, so a null or empty list leaves the
            // calendar's selection as it was.
            calendarView.setSelectedDates(dates);
        }

        Log.e("calsize==", ""+ dates.size());
    }
}
