package com.torreren.workout.yoga;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torreren.workout.yoga.Model.ModelVoiceLanguage;
import com.torreren.workout.yoga.data.DataManager;
import com.wh.workout.yoga.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Rest day of the selected plan, opened from the home day list with SEND_DAY. Finishing it stores
 * a history row for that day, so home counts the day as done and highlights the next one.
 */
public class ActivityRest extends AppCompatActivity {

    int getDay;
    long startMillis;
    String startTime;
    TextView tv_rest_day;
    Button btn_finish_rest;
    DataManager dataManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModelVoiceLanguage mod = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        ActivitySetting.setLanguage(ActivityRest.this, mod.languageCode, mod.countryCode);
        setContentView(R.layout.activity_rest);

        getDay = getIntent().getIntExtra(Constants.SEND_DAY, 0);
        dataManager = new DataManager(getApplicationContext());
        // English formats, like ActivityWorkout, so the history readers can parse them whatever
        // the chosen language.
        startMillis = System.currentTimeMillis();
        startTime = new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(new Date(startMillis));

        tv_rest_day = findViewById(R.id.tv_rest_day);
        btn_finish_rest = findViewById(R.id.btn_finish_rest);
        tv_rest_day.setText(getResources().getString(R.string.day) + " " + getDay);

        btn_finish_rest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Duration is stored in milliseconds; a rest day burns no kcal.
                String date = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
                dataManager.open();
                dataManager.inserthistory(System.currentTimeMillis() - startMillis, startTime, 0, date,
                        Constants.getSelectedPlanType(getApplicationContext()), getDay, "YES");
                dataManager.close();

                // The home screen below is replaced by a new one that reads the history again, so
                // the day shows as done.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
