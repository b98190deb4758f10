/*
 * Shows the summary after a plan workout: the day, calories, duration in milliseconds and title
 * arrive as intent extras, the duration is formatted as minutes and seconds, and a rating dialog
 * is built and shown during init. The save button and the back key both go through back(), which
 * returns to Training, and the share button passes this activity to Constants.shareApp.
 */
package com.torreren.workout.yoga;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torreren.workout.yoga.Model.ModelVoiceLanguage;
import com.wh.workout.yoga.R;

import java.util.concurrent.TimeUnit;

public class ActivityPlanResult extends AppCompatActivity {

    TextView btn_save,tv_kcal,tv_duration,tv_complete_day;
    int getDays;
    /**
     * Stored as a float though read with getIntExtra, so the text shows a decimal part, for
     * example 45 shows as 45.0.
     */
    float getKcal;
    int getDuration;
    String planTitle;
    RelativeLayout btn_share;
    String getoldtime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("get_pos==", "--" + Constants.getSelectedVoicelang(getApplicationContext()));
        ModelVoiceLanguage vl = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        ActivitySetting.setLanguage(this, vl.languageCode, vl.countryCode);
        setContentView(R.layout.activity_plan_result);

        // The day defaults to 1 and the calorie count and duration to 0 when the extras are
        // missing.
        getDays = getIntent().getIntExtra(Constants.SEND_DAY, 1);
        getKcal = getIntent().getIntExtra(Constants.SEND_KCAL, 0);
        getoldtime = getIntent().getStringExtra(Constants.SEND_TIME);
        planTitle = getIntent().getStringExtra(Constants.SEND_TITLE);
        getDuration = getIntent().getIntExtra(Constants.SEND_DURATION, 0);

        init();

        // Whole minutes come first, then the seconds left over: 125000 ms gives 2 minutes and 125
        // - 120 = 5 seconds, each passed through Constants.placeZeroIfNeede before joining with a
        // colon.
        int getMin =  (int) TimeUnit.MILLISECONDS.toMinutes(getDuration);
        String min = Constants.placeZeroIfNeede(getMin);
        String sec = Constants.placeZeroIfNeede((int) (TimeUnit.MILLISECONDS.toSeconds(getDuration) - TimeUnit.MINUTES.toSeconds(getMin)));
        tv_duration.setText(min + ":" + sec);

        tv_kcal.setText(String.valueOf(getKcal));
        tv_complete_day.setText(planTitle + "!");

        setClickListeners();

    }

    /**
     * Builds an ACTION_SEND email with the feedback address, a fixed subject and a body listing
     * the OS release, app version name, brand, model and manufacturer, then opens a chooser. The
     * try catches a failed package lookup or a failed start and only logs the message.
     */
    private void sendFeedback() {
        Intent email = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL takes an array of recipient addresses.
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.mail_feedback_email)});
        email.putExtra(Intent.EXTRA_CC, "");

        try {

            final String appPackageName = getPackageName();
            String versionName = getPackageManager().getPackageInfo(appPackageName, 0).versionName;
            email.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Workout");
            email.putExtra(Intent.EXTRA_TEXT, "\n\n----------------------------------\n Device OS: Android " + "\n Device OS version: " +
                    Build.VERSION.RELEASE + "\n App Version: " + versionName + "\n Device Brand: " + Build.BRAND +
                    "\n Device Model: " + Build.MODEL + "\n Device Manufacturer: " + Build.MANUFACTURER);
            // The message/rfc822 type asks the chooser for apps that handle email.
            email.setType("message/rfc822");
            startActivity(Intent.createChooser(email, "Choose an Email client :"));

        } catch (Exception e) {

            Log.d("OpenFeedback", e.getMessage());

        }
    }



    private void setClickListeners() {

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.shareApp(ActivityPlanResult.this);
            }
        });

    }

    /**
     * Returns to Training, clearing what lies above it, and finishes this activity, so the result
     * screen leaves the back stack.
     */
    public void back() {
        startActivity(new Intent(getApplicationContext(), Training.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Replaces the backgrounds of both views with drawables read through the given context's
     * resources.
     */
    private void setbgandcolor(Context context, TextView tv, TextView tv_label){
            tv.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_rect));
            tv_label.setBackground(context.getResources().getDrawable(R.drawable.rect_layout_border));
    }


    private void init() {
        tv_complete_day = findViewById(R.id.tv_complete_day);
        tv_kcal = findViewById(R.id.tv_kcal);
        tv_duration = findViewById(R.id.tv_duration);
        btn_save = findViewById(R.id.btn_save);
        btn_share =  findViewById(R.id.btn_share);

        // The rating dialog is built and shown inside init, so it comes up each time this activity
        // is created; its text is taken from string resources so it follows the locale set in
        // onCreate.
        new RatingDialog.Builder(this).threshold(3)
                .session(1)
                .title(getResources().getString(R.string.review_expirience))
                .positiveButtonText(getResources().getString(R.string.review_notnow))
                .negativeButtonText(getResources().getString(R.string.review_dontshow))
                .formTitle(getResources().getString(R.string.review_feedback))
                .formHint(getResources().getString(R.string.review_improve))
                .formSubmitText(getResources().getString(R.string.review_send))
                .formCancelText(getResources().getString(R.string.review_cancel))
                .onRatingBarFormSubmit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                    }
                }).build().show();
    }
}
