/*
 * Shows one day of a plan: the day's time, calories, exercise count and exercises are read from
 * DataManager into a collapsing header and a RecyclerView whose rows can be reordered by dragging
 * through an ItemTouchHelper. If saved progress exists for the category and sub-category pair, a
 * JSON list of integers is decoded and its size, compared with the list size, sets the arc
 * percentage and decides whether the single start button or the continue and restart pair is
 * shown. All three buttons end in sendIntent, which hands the plan identifiers and a start
 * position to ActivityPlanWorkout and finishes this screen. Tapping a row opens a dialog that
 * loops each exercise's video and steps through the list using the shared pos field.
 */
package com.torreren.workout.yoga;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.Adapters.AdapterplanExerciseList;
import com.torreren.workout.yoga.Model.ModelExerciseDetail;
import com.torreren.workout.yoga.Model.ModelPlanExercise;
import com.torreren.workout.yoga.Model.ModelVoiceLanguage;
import com.torreren.workout.yoga.Model.ModelplanProgress;
import com.torreren.workout.yoga.data.DataManager;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wh.workout.yoga.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the adapter's row-click listener and as the drag-start listener handed to it, so both
 * row taps and drag handles call back into this activity.
 */
public class ActivityPlanExerciseList extends AppCompatActivity implements AdapterplanExerciseList.recItemInterface, OnStartDragListener {

    Toolbar toolbar;
    CollapsingToolbarLayout collaps_toolbar;
    TextView tvTime, tvCal,tv_title,tv_des, tv_total_workout, tv_current, tv_total;
    RecyclerView rec_exercise_listing;
    String time;
    Button btn_start1, btn_continue, btn_restart;
    DataManager dataManager;
    List<ModelPlanExercise> exerciseList;
    /**
     * The category and sub-category ids key every DataManager query here; the sub-category id is
     * also shown on the arc as the day number.
     */
    int getDay, getcat_id, getsub_cat_id;
    LinearLayout layout_complete;
    AdapterplanExerciseList adapterExerciseList;
    String planTitle, planImage;
    ImageView img_main,btn_close,btn_prev, btn_next;
    RelativeLayout rel_img;
    private ItemTouchHelper mItemTouchHelper;
    VideoView videoExercise;
    /**
     * Holds the decoded progress entries; its size is treated as the count of finished exercises
     * and as the index to resume from. It starts empty so the continue button works even when no
     * progress was decoded.
     */
    List<Integer> integerList = new ArrayList<>();
    ArcProgress arcProgress;
    ConnectionDetector cd;
    /**
     * Index of the exercise shown in the dialog, shared by the next and previous listeners so they
     * move from wherever the other left it.
     */
    int pos = 0;
    int progress = 0;
    /**
     * Set in onPause and cleared in onResume; the start button ignores taps while it is true.
     */
    boolean isPaused;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("get_pos==","--"+Constants.getSelectedVoicelang(getApplicationContext()));
        // The locale is applied before setContentView so the inflated layout and resource strings
        // use the chosen voice language.
        ModelVoiceLanguage vl = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        ActivitySetting.setLanguage(this, vl.languageCode, vl.countryCode);
        setContentView(R.layout.activity_plan_exercise_list);

        // Both ids default to 1 when the extras are missing.
        getcat_id = getIntent().getIntExtra(Constants.SEND_CAT_ID, 1);
        getsub_cat_id = getIntent().getIntExtra(Constants.SEND_SUBCAT_ID, 1);
        planTitle = getIntent().getStringExtra(Constants.SEND_TITLE);
        planImage = getIntent().getStringExtra(Constants.SEND_IMAGE_NAME);

        dataManager = new DataManager(getApplicationContext());
        exerciseList = new ArrayList<>();
        // The database is opened only for this batch of reads and closed right after; later
        // queries reopen it the same way.
        dataManager.open();
        time = dataManager.getplanTimeByDay(getcat_id, getsub_cat_id);
        exerciseList = dataManager.getAllplanExerciseByPlanAndDay(getcat_id, getsub_cat_id);
        int getplanNum = dataManager.getTotalplanExerciseCount(getcat_id, getsub_cat_id);
        int getKcal = dataManager.getTotalplanCalCount(getcat_id, getsub_cat_id);
        dataManager.close();


        // init must run before the lines below, since it binds every view used here and installs
        // the toolbar that getSupportActionBar needs to return non-null.
        init();
        tvTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_access_time_black_24dp), null, null, null);
        tvTime.setText(time + "");
        tvCal.setText(getKcal + " kCal");

        collaps_toolbar.setTitleEnabled(false);
        Objects.requireNonNull(getSupportActionBar()).setTitle(planTitle + "");
        tv_total_workout.setText(getplanNum + " " + getResources().getString(R.string.exercises));


        adapterExerciseList = new AdapterplanExerciseList(ActivityPlanExerciseList.this, exerciseList, getcat_id, getsub_cat_id, this);
        rec_exercise_listing.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rec_exercise_listing.setAdapter(adapterExerciseList);

        // The callback wraps the adapter so moves act on it; drags begin when the adapter calls
        // onStartDrag.
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(adapterExerciseList);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rec_exercise_listing);
        adapterExerciseList.setExerciseClickListeners(this);

        dataManager.open();
        // This check takes the sub-category id first, while the other progress queries take the
        // category id first.
        if (dataManager.isProgressplanContain(getsub_cat_id, getcat_id)) {
            int getexerNum = dataManager.getTotalplanExerciseCount(getcat_id, getsub_cat_id);
            ModelplanProgress modelProgress = dataManager.getAllplanProgress(getcat_id, getsub_cat_id);

            // An empty stored string leaves integerList as the empty list it started as. Gson can
            // return null for a JSON null, which is why the checks below test for null.
            if(!TextUtils.isEmpty(modelProgress.exercise)){
                integerList = new Gson().fromJson(modelProgress.exercise, new TypeToken<List<Integer>>() {
                }.getType());
            }

            Log.e("size==","--"+exerciseList.size()+"---"+(integerList == null ? 0 : integerList.size()));
            arcProgress.setBottomText(getsub_cat_id + " " + getResources().getString(R.string.day));
            // The arc runs 0 to 100 and its value comes from Constants.getPercent with the done
            // count and the list size.
            arcProgress.setMax(100);
            if (integerList != null && integerList.size() > 0) {
                arcProgress.setProgress(Constants.getPercent(integerList.size(), exerciseList.size()));
            }else {
                arcProgress.setProgress(0);
            }

            // Only partial progress shows continue and restart: 4 entries for 10 exercises does,
            // while 0 entries or 10 of 10 shows start. Without a progress record neither branch
            // runs and the layout's own visibility stays.
            if (integerList != null && integerList.size() > 0 && integerList.size() < exerciseList.size()) {
                btn_start1.setVisibility(View.GONE);
                layout_complete.setVisibility(View.VISIBLE);
            } else {
                layout_complete.setVisibility(View.GONE);
                btn_start1.setVisibility(View.VISIBLE);
            }
        }
        dataManager.close();

        clickListeners();

    }

    private void clickListeners() {
        btn_start1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the button stops a second tap from launching another workout before
                // finish takes effect.
                if (!isPaused) {
                    sendIntent(0);
                    btn_start1.setEnabled(false);
                }
            }
        });

        btn_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restart deletes the stored progress first, so the workout screen begins at index
                // 0 with nothing recorded.
                dataManager.open();
                dataManager.deleteplanProgress(getcat_id, getsub_cat_id);
                dataManager.close();
                sendIntent(0);
            }
        });

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continue resumes at the index equal to the number of finished entries: 4 entries
                // start at position 4, the fifth exercise.
                int getpos = 0;
                if (integerList != null && integerList.size() > 0) {
                    getpos = integerList.size();
                }
                sendIntent(getpos);
            }
        });

    }

    /**
     * Passes everything the workout screen needs to rebuild the day, plus the start index.
     * Finishing here means back from the workout does not return to this list.
     */
    public void sendIntent(int pos) {
        Intent intent = new Intent(getApplicationContext(), ActivityPlanWorkout.class);
        intent.putExtra(Constants.SEND_CAT_ID, getcat_id);
        intent.putExtra(Constants.SEND_SUBCAT_ID, getsub_cat_id);
        intent.putExtra(Constants.SEND_TIME, time);
        intent.putExtra(Constants.SEND_TITLE, planTitle);
        intent.putExtra(Constants.SEND_IMAGE_NAME, planImage);
        intent.putExtra(Constants.SEND_POS, pos);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        arcProgress = findViewById(R.id.arcProgress);
        collaps_toolbar = findViewById(R.id.collaps_toolbar);
        tvTime = findViewById(R.id.tvTime);
        tvCal = findViewById(R.id.tvCal);
        tv_total_workout = findViewById(R.id.tv_total_workout);
        rec_exercise_listing = findViewById(R.id.rec_exercise_listing);
        btn_start1 = findViewById(R.id.btn_start1);
        btn_continue = findViewById(R.id.btn_continue);
        btn_restart = findViewById(R.id.btn_restart);
        layout_complete = findViewById(R.id.layout_complete);
        rel_img = findViewById(R.id.rel_img);
        img_main = findViewById(R.id.img_main);

        // The parsed asset Uri is turned back into a string and the image name is appended before
        // Glide loads it.
        Glide.with(getApplicationContext()).load(Uri.parse(Constants.ASSET_IMG_PATH) + planImage).into(img_main);
    }

    @Override
    public void exerciseItemClick(ModelPlanExercise model, int pos) {
        showExerciseDialog(pos);
    }

    /**
     * The dialog's views are stored in fields each time a dialog opens, so setDialogData always
     * writes into the most recently opened dialog.
     */
    public void showExerciseDialog(int pos) {
        this.pos = pos;
        final Dialog mDialog = new Dialog(ActivityPlanExerciseList.this, R.style.AlertDialogCustom);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_exercise);
        mDialog.setCanceledOnTouchOutside(true);
        btn_close = mDialog.findViewById(R.id.btn_close);
        videoExercise = mDialog.findViewById(R.id.videoExercise);
        btn_prev =  mDialog.findViewById(R.id.btn_prev);
        btn_next =  mDialog.findViewById(R.id.btn_next);
        tv_title = mDialog.findViewById(R.id.tv_title);
        tv_des = mDialog.findViewById(R.id.tv_des);
        tv_current =  mDialog.findViewById(R.id.tv_current);
        tv_total =  mDialog.findViewById(R.id.tv_total);
        tv_des.setMovementMethod(new ScrollingMovementMethod());


        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        setDialogData(this.pos);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next stops at the last index and previous at 0, so pos always stays a valid list
                // index.
                if (ActivityPlanExerciseList.this.pos < exerciseList.size() - 1) {
                    ActivityPlanExerciseList.this.pos = ActivityPlanExerciseList.this.pos + 1;
                    setDialogData(ActivityPlanExerciseList.this.pos);
                }
            }
        });

        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityPlanExerciseList.this.pos > 0) {
                    ActivityPlanExerciseList.this.pos = ActivityPlanExerciseList.this.pos - 1;
                    setDialogData(ActivityPlanExerciseList.this.pos);
                }
            }
        });


        mDialog.show();
    }


    /**
     * Loads the exercise by its id for the given index. Title, description and video change only
     * when a detail is found, and the description only when it is non-empty; otherwise the earlier
     * text stays while the counter still moves.
     */
    public void setDialogData(int pos) {

        dataManager.open();
        ModelExerciseDetail exerciseDetail = dataManager.getExerciseById(exerciseList.get(pos).exercise_id, getApplicationContext());
        dataManager.close();

        if (exerciseDetail != null) {
            tv_title.setText(exerciseDetail.exercise_name);

            if (!TextUtils.isEmpty(exerciseDetail.exercise_detail))
                tv_des.setText(exerciseDetail.exercise_detail);

            if (!TextUtils.isEmpty(exerciseDetail.exercise_img)) {
                // getIdentifier resolves the stored name to a raw resource id, returning 0 when no
                // raw resource has that name.
                int rawId = getResources().getIdentifier(exerciseDetail.exercise_img,
                        "raw", getPackageName());
                videoExercise.setVideoPath("android.resource://" + getPackageName() + "/" + rawId);
            } else {
                videoExercise.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.video);
            }

            videoExercise.setMediaController(null);
            videoExercise.start();

            // Restarting the player on completion makes the clip loop until the dialog is closed.
            videoExercise.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
        }

        // The counter is one-based: pos 0 in a list of 12 shows 1 and /12.
        tv_current.setText((pos + 1) + "");
        tv_total.setText("/" + exerciseList.size());

    }

    /**
     * Called by the adapter when a row's drag handle is touched, handing the holder to the
     * ItemTouchHelper to start the drag.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onBackPressed() {
        // Returns to Training, clearing what lies above it, and finishes this activity.
        startActivity(new Intent(getApplicationContext(), Training.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag here lets the start button respond again after the activity returns to
        // the front.
        isPaused = false;
        if (ActivitySplash.personalizedAds) {
            initializeInterstialAds(true);
        }else {
            initializeInterstialAds(false);
        }

        // The banner step runs only when the internet check passes, while the interstitial step
        // runs on every resume; both get the personalized-ads flag from ActivitySplash.
        if (ActivityExerciseList.isInternetAvailable(getApplicationContext())) {
            if (ActivitySplash.personalizedAds) {
                initializeBannerAds(true);
            }else {
                initializeBannerAds(false);
            }
        }

    }

    @Override
    public void onPause() {
        isPaused = true;
        super.onPause();
    }

    private void initializeInterstialAds(boolean personalizedAds) {
    }

    private void initializeBannerAds(boolean personalizedAds) {
    }
}
