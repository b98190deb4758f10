/*
 * Edits the exercise list of one custom workout. The upper vertical list shows every exercise and
 * the lower horizontal strip shows the chosen ids. selectedIdslist is loaded in onCreate from the
 * workout's stored JSON and shared by reference with the strip's adapter. The add, untick and
 * remove callbacks change it together with DataManager's duration rows, then refresh both
 * adapters. Saving is reached by the Save button, Back or the toolbar arrow. It writes the list
 * back as JSON and returns to ActivitySelectedWorkoutList with the same workout id.
 */
package com.torreren.workout.yoga;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.Adapters.AdapterPagerCat;
import com.torreren.workout.yoga.Adapters.AdapterSelectedCustomWorkouts;
import com.torreren.workout.yoga.Model.ModelCustomExercise;
import com.torreren.workout.yoga.Model.ModelExerciseDetail;
import com.torreren.workout.yoga.data.DataManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wh.workout.yoga.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Fills one custom workout, chosen by SELECT_EDT_ID. Each tick adds the exercise id to
 * selectedIdslist and one duration row for it; each untick or remove deletes both. The rows and
 * the ids are kept in the same order. Saving stores the ids as a JSON array in exercise.exercise.
 */
public class ActivitySelectExercise extends AppCompatActivity implements AdapterPagerCat.clickInterfaces,
        AdapterSelectedCustomWorkouts.clickInterface {

    /**
     * Static, so it outlives this activity, but onCreate replaces it with the stored list each
     * time the screen opens.
     */
    public static List<Integer> selectedIdslist = new ArrayList<>();
    /**
     * Custom workout id from the intent; it keys both the stored id list and the duration rows.
     */
    int getId;
    DataManager manager;
    ModelCustomExercise exercise;
    List<ModelExerciseDetail> exerciseList;
    AdapterPagerCat adapterPagerCat;
    AdapterSelectedCustomWorkouts adapterSelected;
    RecyclerView recExerciseList, recSelectedList;
    Button btnSave;
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_exercise);
        getId = getIntent().getIntExtra(Constants.SELECT_EDT_ID, 0);
        manager = DataManager.getInstance(getApplicationContext());
        exercise = manager.getCustomExerciseById(getId);
        // A TypeToken is needed because List<Integer> loses its element type at runtime; for
        // example "[3,7]" is read back as the list [3, 7].
        Type listType = new TypeToken<List<Integer>>() {
        }.getType();
        // Gson returns null for a workout with no exercises yet.
        List<Integer> storedIds = new Gson().fromJson(exercise.exercise, listType);
        selectedIdslist = storedIds != null ? storedIds : new ArrayList<Integer>();
        // Every exercise, shown in the upper list; getId lets that adapter tell which ones belong
        // to this workout.
        exerciseList = manager.getAllExercise();

        init();

        adapterPagerCat = new AdapterPagerCat(exerciseList, ActivitySelectExercise.this, getId);
        adapterPagerCat.setListeners(this);
        recExerciseList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recExerciseList.setAdapter(adapterPagerCat);

        // The adapter shares selectedIdslist, so a notify after each change shows the new list.
        adapterSelected = new AdapterSelectedCustomWorkouts(selectedIdslist, ActivitySelectExercise.this);
        adapterSelected.setlisteners(this);
        // Horizontal strip of the chosen exercises, in the order they were ticked.
        recSelectedList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        recSelectedList.setAdapter(adapterSelected);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveExercise();
            }
        });
    }

    private void init() {
        recExerciseList = findViewById(R.id.rec_exercise_list);
        recSelectedList = findViewById(R.id.rec_selected_list);
        btnSave = findViewById(R.id.btn_save);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull makes a missing action bar fail here; the next line relies on the same
        // check.
        Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.add_exercise));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow goes through onBackPressed, so it saves as well.
                onBackPressed();
            }
        });
    }

    /**
     * The duration rows are written as soon as an exercise is ticked or removed, so leaving the
     * screen saves the id list too and the two stay matched.
     */
    @Override
    public void onBackPressed() {
        saveExercise();
    }

    private void saveExercise() {
        // Writes the current ids as a JSON array, e.g. [3, 7] becomes "[3,7]", replacing the
        // stored value for this workout.
        manager.addSelectedExerciseById(getId, new Gson().toJson(selectedIdslist));
        Intent i_back = new Intent(getApplicationContext(), ActivitySelectedWorkoutList.class);
        i_back.putExtra(Constants.SELECT_EDT_ID, getId);
        // CLEAR_TOP removes any screens above an existing ActivitySelectedWorkoutList, so it
        // receives the workout id again.
        i_back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i_back);
        finish();
    }

    private void removeExercise(int exercise_id) {
        // Looks up the duration row for this exercise within this workout and deletes it by its
        // own id.
        manager.deleteRestDataById(manager.getRestByExercise(exercise_id, getId).id);
        // Integer.valueOf makes this remove(Object), which deletes the first element equal to the
        // id; with a plain int, removing 7 from [3, 7] would instead mean index 7.
        selectedIdslist.remove(Integer.valueOf(exercise_id));
        // Both lists show the selection, so both adapters are refreshed.
        adapterSelected.notifyDataSetChanged();
        adapterPagerCat.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View v, int exercise_id) {
        ModelExerciseDetail model = manager.getExerciseDetailById(exercise_id);
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySelectExercise.this);
        builder.setTitle(model.exercise_name);
        // Html.fromHtml ignores plain line breaks, so real newlines and literal backslash-n
        // sequences both become <br/>.
        builder.setMessage(Html.fromHtml(model.exercise_detail.replace("\n", "<br/>").replace("\\n", "<br/>")));
        // A null listener makes OK simply close the dialog.
        builder.setPositiveButton(getResources().getString(R.string.ok), null);
        builder.show();
    }

    @Override
    public void onAddClick(View v, int exercise_id, int duration) {
        // The id is appended first, then its duration row is added, keeping ids and rows in the
        // same order.
        selectedIdslist.add(exercise_id);
        manager.addRestData(exercise_id, duration, getId);
        adapterSelected.notifyDataSetChanged();
        adapterPagerCat.notifyDataSetChanged();
    }

    @Override
    public void onDeleteClick(int exercise_id) {
        // The untick in the upper list and the remove in the strip share one removal path.
        removeExercise(exercise_id);
    }

    @Override
    public void onRecDeleteClick(View v, int exercise_id) {
        removeExercise(exercise_id);
    }
}
