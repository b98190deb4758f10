/*
 * Lets the user pick one of three training plans, using the stored voice language as the screen's
 * locale. onCreate reads whether the screen was opened as part of first-run setup, and that flag
 * decides whether the close button shows and what back does. Picking a plan saves the choice and
 * restarts the app from ActivitySplash in a fresh task.
 */
package com.torreren.workout.yoga;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.torreren.workout.yoga.Model.ModelVoiceLanguage;
import com.wh.workout.yoga.R;

public class ActivitySelectTrainingPlan extends AppCompatActivity {

    /**
     * Read from the FROM_FIRST extra and defaults to false. It is read again in onBackPressed, so
     * it must be set before any back press can arrive.
     */
    boolean isFromFirst = false;
    ImageView imgPlan1,imgPlan2, imgPlan3, imgClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("get_pos==", "--" + Constants.getSelectedVoicelang(getApplicationContext()));
        // Applies the locale before setContentView, so the layout is inflated after the language
        // change.
        ModelVoiceLanguage modelVoiceLanguage = VoiceLanguageData.getVoiceLangByPos( Constants.getSelectedVoicelang( getApplicationContext() ) );
        ActivitySetting.setLanguage( this, modelVoiceLanguage.languageCode, modelVoiceLanguage.countryCode );

        setContentView(R.layout.activity_select_training_plan);

        Intent intent = getIntent();
        isFromFirst = intent.getBooleanExtra(Constants.FROM_FIRST, false);

        // Must run before the visibility check and clickListeners, because the image fields stay
        // null until it assigns them.
        init();

        if (isFromFirst) {
            // During first-run setup there is no close button, so the only ways out are choosing a
            // plan or pressing system back.
            imgClose.setVisibility( View.GONE );
        }
        else {
            imgClose.setVisibility( View.VISIBLE );
        }

        clickListeners();
    }

    private void clickListeners() {

        imgClose.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        } );

        imgPlan1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTrainingPlan( Constants.PLAN1 );
            }
        } );

        imgPlan2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTrainingPlan( Constants.PLAN2 );
            }
        } );

        imgPlan3.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTrainingPlan( Constants.PLAN3 );
            }
        } );
    }

    private void selectTrainingPlan( int plan ) {
        // Clears the first-run flag before saving the plan, so the next launch skips this setup
        // path.
        Constants.setIsFirst( getApplicationContext(), false );
        Constants.setSelectPlanType( getApplicationContext(), plan );
        Intent intent = new Intent( getApplicationContext(),ActivitySplash.class );
        // NEW_TASK with CLEAR_TASK removes every activity already in the task, so the splash
        // becomes the only screen and back cannot return here.
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        startActivity( intent );
    }

    private void init() {
        imgClose = findViewById( R.id.img_close );
        imgPlan1 = findViewById( R.id.img_plan1 );
        imgPlan2 = findViewById( R.id.img_plan2 );
        imgPlan3 = findViewById( R.id.img_plan3 );
    }

    @Override
    public void onBackPressed() {
        if (isFromFirst) {
            // Opened during setup, back closes every activity in the task instead of exposing an
            // unfinished setup flow.
            finishAffinity();
        }
        else {
            finish();
        }
    }
}
