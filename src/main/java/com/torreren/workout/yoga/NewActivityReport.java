/*
 * Report screen that totals every stored workout history entry and marks workout dates on a
 * calendar. onCreate reads all history through the shared DataManager. init then wires the
 * toolbar, the calendar and the three total labels, and only after that does the loop sum count,
 * duration and calories into them. setDatesLists reads a separate list of date strings and marks
 * each parsable one on the calendar. Back navigation starts MainActivity.
 */
package com.torreren.workout.yoga;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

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
import java.util.concurrent.TimeUnit;

public class NewActivityReport extends BaseActivity {

    CalendarView calendarView;
    Toolbar toolbar;
    List<ModelHistory> historyModelList;
    DataManager manager;
    TextView tv_total_workout,tv_total_duration,tv_kcal;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("get_pos==","--"+Constants.getSelectedVoicelang(getApplicationContext()));
        ModelVoiceLanguage mod=VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        ActivitySetting.setLanguage(NewActivityReport.this,mod.languageCode,mod.countryCode);

        getLayoutInflater().inflate(R.layout.activity_new_report, frameContainer);

        // Marks the third bottom navigation item as the current screen.
        navigationBottom.getMenu().getItem(2).setChecked(true);



        // Uses the shared DataManager instance, opened only for this read and closed right after.
        manager = DataManager.getInstance(getApplicationContext());
        manager.open();
        historyModelList=manager.getAllHistory();
        manager.close();

        Log.e("historysize===",""+historyModelList.size());

        calendarView = findViewById(R.id.calendarView);

        // init must run before the totals below, because it assigns the three TextView fields they
        // write to.
        init();

        if(historyModelList!=null && historyModelList.size()>0) {

            int total_workout = 0,total_kcal=0;
            long total_duration=0;
            for (ModelHistory model : historyModelList) {

                // Each duration is a string of milliseconds; a non-numeric value throws
                // NumberFormatException and stops onCreate.
                total_duration += Long.parseLong(model.duration);
                // Set on every pass to the list size, so it equals the number of history rows.
                total_workout = historyModelList.size();
                total_kcal=total_kcal+model.kcal;



            }

            // Minutes are not capped at 60. For example, 3,725,000 ms gives 62 minutes and 3725 -
            // 3720 = 5 seconds, and both values then pass through Constants.placeZeroIfNeede.
            int iMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(total_duration);
            String string_min = Constants.placeZeroIfNeede(iMinutes);

            int iSeconds = (int) (TimeUnit.MILLISECONDS.toSeconds(total_duration) - TimeUnit.MINUTES.toSeconds(iMinutes));
            String string_sec = Constants.placeZeroIfNeede(iSeconds);

            tv_total_duration.setText(string_min + ":" + string_sec);
            tv_total_workout.setText(""+total_workout);
            tv_kcal.setText(""+total_kcal);

        }



    }


    private void init() {

        calendarView.setHeaderColor(R.color.transparent);
        calendarView.setHeaderLabelColor(R.color.colorPrimary);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.report));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Returning false leaves every touch to the calendar's own handling.
        calendarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        calendarView.setOnDayClickListener(null);

        setDatesLists();

        tv_kcal=findViewById(R.id.tv_kcal);
        tv_total_workout=findViewById(R.id.tv_total_workout);
        tv_total_duration=findViewById(R.id.tv_total_duration);


    }

    /**
     * Starts MainActivity instead of calling super, so this activity is not finished here. The
     * toolbar's up button also routes through this method.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(getApplicationContext(),MainActivity.class));
    }

    /**
     * Parses each stored date as day/month/year into a Calendar. Strings that fail to parse are
     * logged and skipped, and the calendar is updated only when at least one date string exists.
     */
    public void setDatesLists(){


        manager.open();
        List<String> datelist = manager.getHistoryDatesList();
        manager.close();

        List<Calendar> scheduledDates=new ArrayList<>();
        if(datelist!=null && datelist.size()>0){
            for (int i = 0; i < datelist.size(); i++) {

                try {
                    Calendar cal = Calendar.getInstance();
                    Log.e("date==",""+datelist.get(i));
                    cal.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(datelist.get(i)));

                    scheduledDates.add(cal);


                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            calendarView.setSelectedDates(scheduledDates);

        }



        Log.e("calsize==",""+scheduledDates.size());




    }


}
