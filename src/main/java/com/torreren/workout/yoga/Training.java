/*
 * Builds the training screen in onCreate: it applies the saved voice language, inflates its layout
 * into the base frame, then fills two vertical lists from one DataManager, first the plan
 * categories and then the user's custom workouts, closing the manager after each read. Tapping a
 * sub-plan starts ActivityPlanExerciseList with its ids, title and image. Tapping a custom
 * workout, or saving a new one from the add dialog, goes through openWorkout to
 * ActivitySelectedWorkoutList with the workout id.
 */
package com.torreren.workout.yoga;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.Adapters.AdapterMyPlanList;
import com.torreren.workout.yoga.Adapters.AdapterPlanMainCat;
import com.torreren.workout.yoga.Model.ModelCustomExercise;
import com.torreren.workout.yoga.Model.ModelPlanCat;
import com.torreren.workout.yoga.Model.ModelPlanSubCat;
import com.torreren.workout.yoga.Model.ModelVoiceLanguage;
import com.torreren.workout.yoga.data.DataManager;
import com.wh.workout.yoga.R;

import java.util.List;

/**
 * Training hub inside BaseActivity (bottom item 1): the plan categories with their sub-plans, and
 * the user's own workouts, which can be added here. Everything loads in onCreate, so the recreate
 * that AdapterMyPlanList does after a delete reloads the list.
 */
public class Training extends BaseActivity {

    RecyclerView rec_plan_cat, rec_my_plan;
    TextView tv_add_workout;
    DataManager dataManager;
    List<ModelPlanCat> planCatList;
    List<ModelCustomExercise> myPlanList;
    AdapterPlanMainCat adapterPlanMainCat;
    AdapterMyPlanList adapterMyPlanList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored setting is a position in VoiceLanguageData's list; its language and country
        // codes are applied before anything is inflated.
        ModelVoiceLanguage vl = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        ActivitySetting.setLanguage(Training.this, vl.languageCode, vl.countryCode);

        // The layout becomes a child of the base activity's frameContainer, and bottom item 1 is
        // checked to show this screen as current.
        getLayoutInflater().inflate(R.layout.activity_training, frameContainer);
        navigationBottom.getMenu().getItem(1).setChecked(true);
        dataManager = new DataManager(getApplicationContext());

        // Order matters: setPlanData and setMyPlanData use the RecyclerViews looked up in init,
        // and would throw on null views if they ran first.
        init();
        setPlanData();
        setMyPlanData();
    }

    private void init() {
        rec_plan_cat = findViewById(R.id.rec_plan_cat);
        rec_my_plan = findViewById(R.id.rec_my_plan);
        tv_add_workout = findViewById(R.id.tv_add_workout);

        tv_add_workout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddWorkoutDialog();
            }
        });
    }

    /**
     * A chosen sub-plan opens its exercise list; its plan_id and id are the cat and sub-cat ids
     * the plan tables are keyed by.
     */
    private void setPlanData() {
        // One read fills the whole category list. The manager is closed at once, and the same
        // object is used again by setMyPlanData and the add dialog.
        planCatList = dataManager.getAllPlanMainCat(getApplicationContext());
        dataManager.close();

        adapterPlanMainCat = new AdapterPlanMainCat(planCatList, Training.this);
        rec_plan_cat.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rec_plan_cat.setAdapter(adapterPlanMainCat);
        adapterPlanMainCat.setListeners(new AdapterPlanMainCat.clickInterfaceMain() {
            @Override
            public void onSubPlanSelect(ModelPlanSubCat subCat) {
                Intent intent = new Intent(getApplicationContext(), ActivityPlanExerciseList.class);
                intent.putExtra(Constants.SEND_CAT_ID, subCat.plan_id);
                intent.putExtra(Constants.SEND_SUBCAT_ID, subCat.id);
                intent.putExtra(Constants.SEND_TITLE, subCat.day);
                intent.putExtra(Constants.SEND_IMAGE_NAME, subCat.images);
                startActivity(intent);
            }
        });
    }

    private void setMyPlanData() {
        // Rows come from the stored custom workouts; each row's id is the key later passed to
        // openWorkout.
        myPlanList = dataManager.getAllDailyWorkouts();
        dataManager.close();

        adapterMyPlanList = new AdapterMyPlanList(myPlanList, Training.this);
        rec_my_plan.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rec_my_plan.setAdapter(adapterMyPlanList);
        adapterMyPlanList.setListeners(new AdapterMyPlanList.clickInterfaces() {
            @Override
            public void onDeleteClick(ModelCustomExercise modelCustomExercise) {
                // The adapter deletes the row and recreates this screen itself.
            }

            @Override
            public void onMyPlanClick(ModelCustomExercise modelCustomExercise) {
                openWorkout(modelCustomExercise.id);
            }
        });
    }

    /**
     * SELECT_EDT_ID carries the custom workout's row id, which is also what the save button passes
     * right after inserting.
     */
    public void openWorkout(int id) {
        Intent intent = new Intent(getApplicationContext(), ActivitySelectedWorkoutList.class);
        intent.putExtra(Constants.SELECT_EDT_ID, id);
        startActivity(intent);
    }

    /**
     * The form's rest row (layout_2) belongs to ActivitySelectedWorkoutList's rest dialog and is
     * hidden here. An empty name saves nothing; the new workout opens once stored.
     */
    public void showAddWorkoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Training.this);
        // Inflated with no parent; the dialog built below becomes the view's only container.
        final View view = LayoutInflater.from(Training.this).inflate(R.layout.dialog_add_workout, null);
        builder.setView(view);
        // The dialog is created before the buttons are wired, so both listeners can dismiss this
        // same instance.
        final AlertDialog dialog = builder.create();

        LinearLayout lnr_layout_2 = view.findViewById(R.id.layout_2);
        lnr_layout_2.setVisibility(View.GONE);
        final EditText edt_name = view.findViewById(R.id.edt_workout_name);
        final EditText edt_desc = view.findViewById(R.id.edt_workout_desc);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_save = view.findViewById(R.id.btn_save);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length name is refused. A name made of spaces is saved, and the
                // description may be empty.
                if (TextUtils.isEmpty(edt_name.getText().toString()))
                    return;
                // The insert returns the new row id as a long; it is narrowed to int, the type
                // that openWorkout and the intent extra use.
                int id = (int) dataManager.addDailyWorkoutData(edt_name.getText().toString(), edt_desc.getText().toString());
                dataManager.close();
                // The form is dismissed before the list screen starts, so it is gone when the user
                // comes back.
                dialog.dismiss();
                openWorkout(id);
            }
        });

        dialog.show();
    }
}
