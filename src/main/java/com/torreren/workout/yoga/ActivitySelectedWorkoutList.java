/*
 * Shows and edits one custom workout whose id comes in through the intent. onCreate loads the
 * workout, parses its exercise field as a JSON array of exercise ids, and resolves each id into a
 * detail record, keeping the same order. The resulting list feeds a drag-to-reorder RecyclerView
 * and a paged exercise dialog. Tapping a row first stores that row's ids in fields, and only then
 * does the popup's edit or delete action read them. Edits and deletes write through DataManager
 * and then call recreate(), so the screen is rebuilt from the stored data.
 */
package com.torreren.workout.yoga;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.Adapters.AdapterSelectedReclist;
import com.torreren.workout.yoga.Model.ModelCustomExercise;
import com.torreren.workout.yoga.Model.ModelCustomExerciseRest;
import com.torreren.workout.yoga.Model.ModelExerciseDetail;
import com.torreren.workout.yoga.data.DataManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wh.workout.yoga.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivitySelectedWorkoutList extends AppCompatActivity implements AdapterSelectedReclist.clickInterface,
        PopupMenu.OnMenuItemClickListener, OnStartDragListener {

    /**
     * Index of the exercise currently shown in the exercise dialog. The dialog's next and previous
     * buttons move it.
     */
    int pos = 0;
    Button btnStart;
    TextView tvDesc, tvTitleWorkout, tvCurrent, tvTotal, tvTitle, tvDes;
    DataManager manager;
    List<Integer> integerList;
    /**
     * The fields id and exerciseId are set by onRecItemClick, and the popup handlers read them
     * later. getId is the workout id from the intent, and every save is keyed on it.
     */
    int id, exerciseId, getId;
    ModelCustomExercise exercise;
    VideoView videoExercise;
    AdapterSelectedReclist selectedReclist;
    RecyclerView recWorkoutsList;
    List<ModelExerciseDetail> dailyExerciseList;
    String listIds, workoutIdText;
    ConnectionDetector cd;
    Toolbar toolbar;
    /**
     * Set in onPause and cleared in onResume. The start button ignores taps while it is true.
     */
    boolean isPaused;
    ImageView btnClose, btnNext, btnPrev;
    private ItemTouchHelper mItemTouchHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_workout_list);
        dailyExerciseList = new ArrayList<>();
        Intent i = getIntent();
        getId = i.getIntExtra(Constants.SELECT_EDT_ID, 0);
        Log.e("getid", "" + getId);
        integerList = new ArrayList<>();
        manager = DataManager.getInstance(getApplicationContext());
        exercise = manager.getCustomExerciseById(getId);
        Log.e("lisat", "" + exercise.exercise);
        // The exercise ids are stored as JSON text, for example "[4,9,2]". They are parsed into
        // integerList just below.
        listIds = exercise.exercise;
        workoutIdText = String.valueOf(exercise.id);
        Log.e("check_selectedfirst", "" + workoutIdText);
        Log.e("check_sub_selectedfirst", "" + listIds);
        Gson gson = new Gson();
        //Defining the Type
        Type listType = new TypeToken<List<Integer>>() {
        }.getType();
        //Converting JSON to a List
        integerList = gson.fromJson(listIds, listType);
        // Gson returns null for null input, so a null or empty id list leaves dailyExerciseList
        // empty and the start button shows a toast instead of starting.
        if (integerList != null && integerList.size() > 0) {
            for (int i1 = 0; i1 < integerList.size(); i1++) {
                // Keeps the detail list in the same order as integerList, so index p in both lists
                // refers to the same exercise.
                dailyExerciseList.add(manager.getExerciseDetailById(integerList.get(i1)));
            }
        }

        Log.e("daily_list", "" + dailyExerciseList.size());
        // Must run before the views are filled in just below, because the TextViews, button and
        // RecyclerView are null until init assigns them.
        init();

        tvTitleWorkout.setText(getResources().getString(R.string.workout) + " : " + exercise.title);
        // Html.fromHtml treats a plain newline as whitespace, so both real newlines and the
        // literal two-character backslash-n text are turned into <br/> tags.
        tvDesc.setText(Html.fromHtml(exercise.description.replace("\n", "<br/>").replace("\\n", "<br/>")));

        selectedReclist = new AdapterSelectedReclist(dailyExerciseList, integerList, getId, getApplicationContext(), this);
        recWorkoutsList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recWorkoutsList.setAdapter(selectedReclist);
        selectedReclist.setListeners(this);

        // The callback wraps the adapter. onStartDrag later passes a view holder to
        // mItemTouchHelper to begin a manual drag.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(selectedReclist);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recWorkoutsList);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops a tap that arrives after this screen has paused, for example a second
                // quick tap once ActivityCustomWorkout is already starting.
                if (isPaused) return; // Ignore clicks while paused

                if (integerList != null && integerList.size() > 0) {
                    Log.e("getid", "" + getId);
                    Intent i_start = new Intent(getApplicationContext(), ActivityCustomWorkout.class);
                    // Passes only the workout id. No exercise list is put in the intent.
                    i_start.putExtra(Constants.SELECT_EDT_ID, getId);
                    startActivity(i_start);
                } else {
                    Toast.makeText(ActivitySelectedWorkoutList.this, getResources().getString(R.string.no_exercise), Toast.LENGTH_SHORT).show();
                }


            }
        });
        setTitle(getResources().getString(R.string.custom_workout));
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_add, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the start button each time the screen becomes visible again.
        isPaused = false;
        if (ActivitySplash.personalizedAds)
            initializeInterstialAds( true );
        else
            initializeInterstialAds( false );

        // Banner setup is attempted only when ActivityExerciseList reports an internet connection.
        // Interstitial setup above runs either way.
        if (ActivityExerciseList.isInternetAvailable( getApplicationContext() )) {
            if (ActivitySplash.personalizedAds)
                initializeBannerAds( true );
            else
                initializeBannerAds( false );
        } 
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionAdd) {
            Intent i_start = new Intent(getApplicationContext(), ActivitySelectExercise.class);
            // Opens exercise selection for the same workout, keyed by getId.
            i_start.putExtra(Constants.SELECT_EDT_ID, getId);
            startActivity(i_start);

        }
        return super.onOptionsItemSelected(item);
    }

    private void init() {
        tvTitleWorkout = findViewById(R.id.tv_title_workout);
        tvDesc = findViewById(R.id.tv_desc);
        btnStart = findViewById(R.id.btn_start);
        recWorkoutsList = findViewById(R.id.rec_workouts_list);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Does not throw, because setSupportActionBar on the previous line has just installed the
        // toolbar as the action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With CLEAR_TOP, if Training is already in the back stack, the activities above it are
        // closed instead of a second copy being stacked. This screen then finishes.
        startActivity(new Intent(getApplicationContext(),Training.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void onRecItemClick(View view, int exerciseId, int id) {
        // Stores the tapped row's ids before opening the popup, because showEditDialog and
        // showDeleteDialog read these fields rather than taking parameters.
        this.id = id;
        this.exerciseId = exerciseId;
        showPopUp(view);
    }

    @Override
    public void onDialogShow(View view, int position) {
        showExerciseDialog(position);
    }

    public void showExerciseDialog(int position) {
        this.pos = position;
        // The dialog views are stored in activity fields, so setDialogData can update them. Each
        // call replaces them with the new dialog's views.
        final Dialog dialog = new Dialog(ActivitySelectedWorkoutList.this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exercise);
        dialog.setCanceledOnTouchOutside(true);
        btnClose = dialog.findViewById(R.id.btn_close);
        videoExercise = dialog.findViewById(R.id.videoExercise);
        btnPrev = dialog.findViewById(R.id.btn_prev);
        btnNext = dialog.findViewById(R.id.btn_next);
        tvTitle = dialog.findViewById(R.id.tv_title);
        tvDes = dialog.findViewById(R.id.tv_des);
        tvCurrent = dialog.findViewById(R.id.tv_current);
        tvTotal = dialog.findViewById(R.id.tv_total);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        setDialogData(pos);
        tvDes.setMovementMethod(new ScrollingMovementMethod());

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the last index. With three exercises, pos 2 stays at 2 when next is
                // tapped, and pos 0 stays at 0 when previous is tapped.
                if (pos < dailyExerciseList.size() - 1) {
                    pos = pos + 1;
                    setDialogData(pos);
                }
            }
        });
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pos > 0) {
                    pos = pos - 1;
                    setDialogData(pos);
                }
            }
        });
        dialog.show();
    }

    public void setDialogData(final int p) {
        final ModelExerciseDetail model = dailyExerciseList.get(p);
        tvTitle.setText(model.exercise_name);
        tvDes.setText(Html.fromHtml(model.exercise_detail.replace("\n", "<br/>").replace("\\n", "<br/>")));
        Log.e("check_image", "" + model.exercise_img);
        if (!TextUtils.isEmpty(model.exercise_img)) {
            // Looks up a raw resource whose name is the stored image string and plays it through
            // an android.resource URI. An empty name plays R.raw.video instead.
            int rawId = getResources().getIdentifier(model.exercise_img, "raw", getPackageName());
            videoExercise.setVideoPath("android.resource://" + getPackageName() + "/" + rawId);
        } else {
            videoExercise.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.video);
        }
        videoExercise.setMediaController(null);
        videoExercise.start();
        // Restarting on completion makes the clip loop for as long as the dialog is open.
        videoExercise.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
        // The counter is one-based. At p = 0 with five exercises it reads "1" followed by "/5".
        tvCurrent.setText(String.format("%d",p+1));
        tvTotal.setText(String.format("/%d",dailyExerciseList.size()));
    }

    private void showPopUp(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.inflate(R.menu.menu_selected_workout);
        popup.setOnMenuItemClickListener(this);
        // Hides the rest item, so only the edit and delete actions can be reached from this popup.
        popup.getMenu().findItem(R.id.iv_rest).setVisible(false);
        popup.show();
    }

    public void showEditDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySelectedWorkoutList.this);
        final View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_add_workout, null);
        builder.setView(view);
        final EditText editText = view.findViewById(R.id.edt_rest);
        LinearLayout lnr_button = view.findViewById(R.id.lnrBtn);
        // The shared add-workout layout is reduced to its single duration field by hiding the
        // button row and two other sections.
        lnr_button.setVisibility(View.GONE);
        LinearLayout lnr_layout = view.findViewById(R.id.layout_1);
        lnr_layout.setVisibility(View.GONE);
        LinearLayout lnr_layout_3 = view.findViewById(R.id.layout_3);
        lnr_layout_3.setVisibility(View.GONE);
        // Loads the current rest record for the row id saved by onRecItemClick and prefills its
        // duration when one is stored.
        ModelCustomExerciseRest model = manager.getRestByRestIds(id);
        editText.setHint(getResources().getString(R.string.txt_second));
        if (!TextUtils.isEmpty(model.duration))
            editText.setText(model.duration);

        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Empty input returns without saving. The builder button still closes the dialog.
                // Digits past nine may not fit an int, so such input is refused like zero.
                if (TextUtils.isEmpty(editText.getText().toString()))
                    return;
                else if (editText.length() < 10 && Integer.parseInt(editText.getText().toString()) > 0) {
                    // Saves the seconds under the same row id. recreate() then rebuilds the
                    // activity so the list is read from storage again.
                    manager.updateRestData(id, Integer.parseInt(editText.getText().toString()));
                    dialogInterface.dismiss();
                    recreate();
                } else
                    Toast.makeText(ActivitySelectedWorkoutList.this, getResources().getString(R.string.valid_time), Toast.LENGTH_SHORT).show();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    public void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySelectedWorkoutList.this);
        builder.setMessage(getResources().getString(R.string.delete_workout));
        builder.setPositiveButton(getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Boxing selects remove(Object), which deletes the first element equal to the id.
                // remove(int) would treat the id as a position. If the id appears twice, only its
                // first entry is removed.
                integerList.remove(Integer.valueOf(exerciseId));
                String idsJson = new Gson().toJson(integerList);
                // Deletes the row's rest record, then saves the shortened id array under the
                // workout id. recreate() reloads the screen from that stored list.
                manager.deleteRestDataById(id);
                manager.addSelectedExerciseById(getId, idsJson);
                recreate();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.iv_delete:
                showDeleteDialog();
                break;
            case R.id.iv_edit:
                showEditDialog();
                break;
        }
        return false;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts dragging the given view holder with the helper attached in onCreate.
        mItemTouchHelper.startDrag(viewHolder);
    }

    private void initializeInterstialAds( boolean personalization) {

    }


    private void initializeBannerAds(boolean personalization) {

    }
}
