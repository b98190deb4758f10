/*
 * Runs one custom workout as a timed session. onCreate loads the workout named by the intent id,
 * rewrites its stored rows so each exercise keeps its own duration in the saved order, then starts
 * a ready countdown on the first exercise. When the countdown ends, performReadySkip hands over to
 * setExerciseData, which either starts a progress timer for the exercise or, for durations written
 * with an x, waits for the done button. setNextExerciseData then moves pos on and setSkip shows a
 * rest screen whose timer leads back to setExerciseData; after the last exercise a completion
 * dialog opens. Three CountDownTimer fields share the flags isCountDown, isExerciseTimer and
 * isSkiptimer and the remainders count_down_pause, pause_length and resumeSkip, which the pause
 * screen, the exit dialog, onPause and onResume read to continue the right timer.
 */
package com.torreren.workout.yoga;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torreren.workout.yoga.Model.ModelCustomExercise;
import com.torreren.workout.yoga.Model.ModelCustomExerciseRest;
import com.torreren.workout.yoga.Model.ModelExerciseDetail;
import com.torreren.workout.yoga.Model.ModelVoiceLanguage;
import com.torreren.workout.yoga.data.DataManager;
import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.wh.workout.yoga.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Implements TextToSpeech.OnInitListener so that onInit is called back for the engine created in
 * onCreate and for the new engine created on each onResume.
 */
public class ActivityCustomWorkout extends AppCompatActivity implements TextToSpeech.OnInitListener {
    FrameLayout layoutTimer;
    VideoView videoViewimg;
    /**
     * Milliseconds counted by the one-second ticker that onResume posts. performReadySkip sets it
     * back to 0 when an exercise begins.
     */
    int activity_time = 0;
    /**
     * Holds the exit dialog from showExitDialog. While it is showing, onResume restarts no timer,
     * so the session waits for one of the dialog's buttons.
     */
    AlertDialog alertDialog = null;
    /**
     * Read from settings in init. It stays 0 until init has run.
     */
    int count_down_val = 0;
    Handler handler;
    /**
     * Each field is released and recreated every time its done sound plays, so each field holds at
     * most one live player; onDestroy releases whatever is left.
     */
    MediaPlayer done2MediaPlayer = null, doneMediaPlayer = null;
    /**
     * Record which of the three timers ticked last. Each timer's onTick sets its own flag,
     * transitions between screens clear them, and onPause, onResume, dismissDetailDialog and the
     * exit dialog's continue button read them to decide what to restart.
     */
    boolean isCountDown = false, isExerciseTimer = false, isSkiptimer = false;
    /**
     * Counts taps on the done button since setExerciseData last reset it to 0; the done listener
     * advances on every tap except the second.
     */
    int doneTapCount = 0;
    MediaPlayer mediaPlayer = null;
    /**
     * Full length in seconds of the current timed exercise, computed in setExerciseData.
     */
    int exerciseSeconds = 0;
    MediaPlayer musicPlayer = null;
    /**
     * pause_length is the remaining seconds of the exercise timer, used to resume it. pos is the
     * zero-based index into exerciseList of the current exercise; it comes from the SEND_POS extra
     * and defaults to 0.
     */
    int pause = 0, pause_length = 0, pos = 0;
    /**
     * Shared source for the random choice of background track in getRandom.
     */
    private Random random = new Random();
    /**
     * Rest length in seconds, read from Constants.getRestTime each time a rest screen opens.
     */
    int rest_val = 0;
    /**
     * Remaining seconds of the rest timer, written on each tick; onResume and the exit dialog's
     * continue button restart the rest timer from it.
     */
    int resumeSkip = 0;
    TextToSpeech textToSpeech;
    /**
     * Also holds the remaining rest seconds; it is set to 0 whenever a new rest timer is created,
     * before its first tick.
     */
    int skip = 0;
    /**
     * Wall-clock time at which onCreate ran, formatted as hour, minute and am/pm.
     */
    String startTime;
    String videoId = "Z0bRiVhnO8Q";

    LinearLayout layout_main, layout_ready, layout_ready_img, layout_bottom_exercise;
    CircularProgressBar progressbar_ready;
    CircularProgressIndicator progressBar_skip;
    ImageView btn_back, btn_prev, btn_done, btn_next, btn_dialog_close, btn_music, btn_speak, btnCountComplete, btnResume;
    TextView tvTakeRest, tv_ready_progress, btn_ready_skip, btn_pause, tv_skip_name,
            tv_skip_duration, tv_exercise_next, res_time, tvExercisePos, btn_skip_timer;
    Button btn_dialog_video;
    VideoView img_skip;
    LinearLayout layout_skip, layout_bottom, layout_skip_dialog, layout_dialog;
    SegmentedProgressBar segment_progress;
    TextView tvNext, tvSkipExercise;
    TextView tv_timer, tv_dialog_title, tv_dialog_des, tv_exercise_name, tv_ready_exercise;
    RelativeLayout layout_pause;
    ImageView iv_back, iv_preview;
    TextView tv_restart, tv_resume, tv_quit, tv_exercise;
    ImageView img_dialog_main;
    /**
     * Both are loaded in onCreate; dismissDetailDialog plays the slide-out animation on the detail
     * panel.
     */
    Animation animation_slide_out, animation_slide_in;
    DataManager dataManager;
    ModelExerciseDetail exerciseDetail;
    /**
     * Custom workout id from the SELECT_EDT_ID extra; showCompleteDialog passes it again when the
     * workout is repeated.
     */
    int workoutId;
    ModelCustomExercise customWorkout;
    /**
     * Created empty in onCreate; only its size is written to the log.
     */
    List<ModelExerciseDetail> dailyExerciseList;
    /**
     * The workout's rows re-read after the reorder in onCreate. Each row supplies exercise_id and
     * a duration string, and pos indexes into this list throughout.
     */
    List<ModelCustomExerciseRest> exerciseList;
    /**
     * Snapshot of the workout's rows read before the reorder loop rewrites them.
     */
    List<ModelCustomExerciseRest> storedRows;
    /**
     * countDownTimer drives the ready countdown, progress_timer the timed exercise and skiptimer
     * the rest between exercises. Each setter cancels the previous instance before creating a new
     * one, so each field has at most one live timer.
     */
    CountDownTimer skiptimer, countDownTimer, progress_timer;
    /**
     * Remaining seconds of the ready countdown, recorded on each tick so the countdown can be
     * restarted from where it stopped.
     */
    int count_down_pause;
    /**
     * Text forms of the custom workout's exercise list, duration list and id. The id text is
     * parsed back to an int for each database query.
     */
    String exerciseIdsJson, durationsJson, workoutIdText,planTitle,planImage;
    /**
     * Integer lists parsed from the JSON texts. The reorder loop takes durations from the stored
     * rows, not from the durations list.
     */
    List<Integer> exerciseIds, durations;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The voice language from settings is applied before setContentView, so the layout and
        // every later getString use that locale's resources. The same locale becomes the default
        // that onInit hands to the speech engine.
        ModelVoiceLanguage voiceLang = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        setLanguage(voiceLang.languageCode, voiceLang.countryCode);

        setContentView(R.layout.activity_plan_workout);
        // Falls back to id 1 when the extra is missing.
        workoutId = getIntent().getIntExtra(Constants.SELECT_EDT_ID, 1);
        Log.e("selected", workoutId+"");
        planTitle = getIntent().getStringExtra(Constants.SEND_TITLE);
        planImage = getIntent().getStringExtra(Constants.SEND_IMAGE_NAME);

        // Lets the session start mid-workout. The value is used directly as an index into
        // exerciseList, so it has to be smaller than the number of rows.
        pos = getIntent().getIntExtra(Constants.SEND_POS, 0);
        // Speech is not ready until onInit runs. Prompts spoken before then go through the same
        // speak path.
        textToSpeech = new TextToSpeech(getApplicationContext(), this);
        dailyExerciseList = new ArrayList<>();
        dataManager = DataManager.getInstance(getApplicationContext());
        // The database stays open for the lookups and rewrites below and is closed once
        // exerciseList has been re-read.
        dataManager.open();
        customWorkout = dataManager.getCustomExerciseById(workoutId);
        // If the field is null, String.valueOf yields the text null, which Gson parses to a null
        // list; the null check before the reorder loop covers that case.
        exerciseIdsJson = String.valueOf(customWorkout.exercise);
        durationsJson = String.valueOf(customWorkout.duration);
        workoutIdText = String.valueOf(customWorkout.id);

        Log.e("check_sub", exerciseIdsJson+"============sub_cat======="+workoutIdText);
        exerciseIds = new ArrayList<>();
        durations = new ArrayList<>();
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type List<Integer>, which erasure
        // would otherwise lose, so Gson builds Integer elements. For example the text [5,2,9]
        // becomes the list 5, 2, 9.
        Type listType = new TypeToken<List<Integer>>() {
        }.getType();
        exerciseIds = gson.fromJson(exerciseIdsJson, listType);
        durations = gson.fromJson(durationsJson, listType);
        // These are the stored rows of this custom workout, in list order. The loop rewrites row j
        // to use exercise id exerciseIds[j] with the duration stored for that exercise, so a
        // duration follows its exercise after a reorder. There must be at
        // least as many rows as ids, otherwise get(j) throws IndexOutOfBoundsException.
        storedRows = dataManager.getselectedDailyWorkouts(Integer.parseInt(workoutIdText));
        if (exerciseIds != null && exerciseIds.size() > 0) {
            for (int j = 0; j < exerciseIds.size(); j++) {
                Log.e("exchange id", "" + storedRows.get(j).id+"fffffff===="+exerciseIds.get(j));
                String duration = storedRows.get(j).duration;
                // Worked example: rows (id 10, exercise 2, "30") and (id 11, exercise 5, "x12"),
                // ids [5, 2]. For j = 0 the start value is "30", the scan finds exercise 5 and
                // takes "x12", so row 10 becomes exercise 5 with "x12". For j = 1 the start value
                // is "x12", the scan finds exercise 2 and takes "30", so row 11 becomes exercise 2
                // with "30". The scan reads the snapshot taken before any update. An id with no
                // matching row keeps row j's own duration, and when several rows match, the last
                // one wins.
                for (ModelCustomExerciseRest row : storedRows) {
                    if (row.exercise_id == exerciseIds.get(j)) {
                        duration = row.duration;
                    }
                }
                dataManager.updateRestDataid( storedRows.get(j).id,exerciseIds.get(j),duration);
            }
        }
        // Re-read after the rewrite so that exerciseList follows the new order and durations.
        exerciseList = dataManager.getselectedDailyWorkouts(Integer.parseInt(workoutIdText));
        dataManager.close();

        Log.e("daily_list_custom", "" + dailyExerciseList.size());
        Log.e("list", "" + exerciseList.size());
        dataManager.close();

        // init binds the views used by every line below, so it runs before them.
        init();
        // The speaker icon reflects the stored mute setting at start; btn_speak's listener keeps
        // the icon and the setting in step afterwards.
        if (Constants.checkIsMute(getApplicationContext())) {
            btn_speak.setImageResource(R.drawable.ic_volume_off_black_24dp);
        } else {
            btn_speak.setImageResource(R.drawable.ic_sound_round);
        }

        // Music starts here only when the music setting is not muted. The music button's listener
        // starts and stops it later.
        if (Constants.checkMusicIsMute(getApplicationContext())) {
            btn_music.setImageResource(R.drawable.ic_baseline_music_off_24);
        } else {
            startMusicPlayer();
            btn_music.setImageResource(R.drawable.ic_baseline_music_note_24);
        }
        animation_slide_in = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_in_right);
        animation_slide_out = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_out_right);

        // The rest of onCreate expects at least one row. setCountDownTimer reads
        // exerciseDetail.exercise_name, and the position label reads exerciseList.size().
        if (exerciseList != null && exerciseList.size() > 0) {
            // The bar gets one segment per exercise.
            segment_progress.setSegmentCount(exerciseList.size());

            dataManager.open();
            // Loads the detail for the starting exercise; the ready screen, the countdown label
            // and the video all read exerciseDetail.
            exerciseDetail = dataManager.getExerciseById(exerciseList.get(pos).exercise_id, getApplicationContext());
            dataManager.close();
        }

        // Formatted with an English locale, so the am/pm marker does not follow the default locale
        // that setLanguage changed.
        startTime = new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(new Date());
        // The ready screen shows the starting exercise's name and its looping clip.
        setExerciseTitle(tv_ready_exercise);
        setExerciseVideo(videoViewimg);

        // Starts the ready countdown from count_down_val. That value is set in init, so init
        // must run before this call.
        setCountDownTimer(count_down_val);

        // For pos 2 and ten rows the numbers in the label read 3/10.
        tvExercisePos.setText(getResources().getString(R.string.exercise) + " " + (pos + 1) + "/" + exerciseList.size());

        clickListeners();

        // Marks the segments before pos as done; with pos 0 none are marked.
        segment_progress.setCompletedSegments(pos);
    }

    /**
     * Binds every view field by id and reads the countdown length. It has to run after
     * setContentView, because findViewById needs the inflated layout, and before clickListeners
     * and any other use of these fields.
     */
    private void init() {
        btnResume = findViewById(R.id.btnResume);
        videoViewimg = findViewById(R.id.videoViewimg);
        tvExercisePos = findViewById(R.id.tvExercisePos);
        btnCountComplete = findViewById(R.id.btnCountComplete);
        tvNext = findViewById(R.id.tvNext);
        tvTakeRest = findViewById(R.id.tvTakeRest);
        tv_ready_exercise = findViewById(R.id.tv_ready_exercise);
        layoutTimer = findViewById(R.id.layoutTimer);

        btn_speak = findViewById(R.id.btn_speak);
        btn_music = findViewById(R.id.btn_music);
        segment_progress = findViewById(R.id.segment_progress);
        layout_main = findViewById(R.id.layout_main);
        layout_ready = findViewById(R.id.layout_ready);
        layout_ready_img = findViewById(R.id.layout_ready_img);
        progressbar_ready = findViewById(R.id.progressbar_ready);
        tv_ready_progress = findViewById(R.id.tv_ready_progress);
        btn_ready_skip = findViewById(R.id.btn_ready_skip);
        tvSkipExercise = findViewById(R.id.tvSkipExercise);
        btn_back = findViewById(R.id.btn_back);
        layout_bottom = findViewById(R.id.layout_bottom);
        layout_bottom_exercise = findViewById(R.id.layout_bottom_exercise);
        tv_timer = findViewById(R.id.tv_timer);
        btn_prev = findViewById(R.id.btn_prev);
        res_time = findViewById(R.id.res_time);
        btn_pause = findViewById(R.id.btn_pause);
        btn_done = findViewById(R.id.btn_done);
        btn_next = findViewById(R.id.btn_next);
        layout_skip = findViewById(R.id.layout_skip);
        progressBar_skip = findViewById(R.id.progressBar_skip);
        btn_skip_timer = findViewById(R.id.btn_skip_timer);
        layout_skip_dialog = findViewById(R.id.layout_skip_dialog);
        tv_exercise_next = findViewById(R.id.tv_exercise_next);
        tv_skip_name = findViewById(R.id.tv_skip_name);
        tv_skip_duration = findViewById(R.id.tv_skip_duration);
        img_skip = findViewById(R.id.img_skip);
        layout_dialog = findViewById(R.id.layout_dialog);
        btn_dialog_close = findViewById(R.id.btn_dialog_close);

        btn_dialog_video = findViewById(R.id.btn_dialog_video);
        img_dialog_main = findViewById(R.id.img_dialog_main);
        tv_dialog_title = findViewById(R.id.tv_dialog_title);
        tv_dialog_des = findViewById(R.id.tv_dialog_des);
        layout_pause = findViewById(R.id.layout_pause);
        iv_back = findViewById(R.id.iv_back);
        iv_preview = findViewById(R.id.iv_preview);
        tv_exercise_name = findViewById(R.id.tv_exercise_name);
        tv_exercise = findViewById(R.id.tv_exercise);
        tv_restart = findViewById(R.id.tv_restart);
        tv_resume = findViewById(R.id.tv_resume);
        tv_quit = findViewById(R.id.tv_quit);

        // Seconds for the ready countdown. setCountDownTimer also uses this value as the progress
        // maximum, so a countdown resumed from fewer seconds shows a partly filled ring.
        count_down_val = Constants.getCountDownTime(getApplicationContext());
    }

    /**
     * Ends the ready phase and shows exercise pos. It is reached from the skip button, from
     * btnCountComplete, and from the countdown's onFinish through a simulated click, so all three
     * take the same path.
     */
    public void performReadySkip() {
        btn_pause.setVisibility(View.VISIBLE);
        res_time.setVisibility(View.VISIBLE);
        isCountDown = false;
        // Restarts the elapsed-time counter at the start of the exercise.
        activity_time = 0;
        hideReadyView();
        setExerciseData(pos);
    }

    /**
     * Cancels the ready countdown so that it cannot fire onFinish and start the exercise a second
     * time. countDownTimer is created in onCreate, so it is set by the time any caller runs.
     */
    private void hideReadyView() {
        countDownTimer.cancel();
        btn_ready_skip.setVisibility(View.GONE);
        tvSkipExercise.setVisibility(View.VISIBLE);
        layout_ready.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs the timed exercise for duration seconds. Each tick shows the remaining time and stores
     * it in pause_length, and the finish plays the done sound and advances. The remainder comes
     * from truncating division, so 12 400 ms left gives 12. Callers pass either exerciseSeconds to
     * start over or pause_length to resume.
     */
    public void setProgressTimer(int duration) {
        // Cancelling first keeps two timers from running on the same exercise, which would
        // otherwise both reach onFinish and advance pos twice.
        if (progress_timer != null) {
            progress_timer.cancel();
        }
        progressbar_ready.setProgressMax(duration);
        progress_timer = new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long leftTimeInMilliseconds) {
                tv_ready_progress.setText(Constants.onTicks(leftTimeInMilliseconds));
                pause += 1;
                pause_length = (int) (leftTimeInMilliseconds / 1000);
                // Marks the exercise timer as the active one on each tick, so onPause, onResume
                // and the exit dialog know which timer to continue.
                isExerciseTimer = true;
                isSkiptimer = false;
                progressbar_ready.setProgress(pause_length);
            }

            @Override
            public void onFinish() {
                segment_progress.pause();

                // Any earlier done sound is stopped and released before a new player is created,
                // so only one instance of this sound is held.
                if (done2MediaPlayer != null) {
                    if (done2MediaPlayer.isPlaying()) {
                        done2MediaPlayer.stop();
                    }
                    done2MediaPlayer.release();
                }

                done2MediaPlayer = MediaPlayer.create(ActivityCustomWorkout.this, R.raw.ar_done);
                done2MediaPlayer.start();
                Log.e("pos==", "--" + pos);

                // Moves on to the rest screen for the next exercise, or to the completion dialog
                // after the last one.
                setNextExerciseData();
            }
        }.start();
    }

    /**
     * Leaves the current exercise: it clears the three timer flags, stops the exercise timer,
     * marks one more segment done, then either shows the rest screen for pos + 1 or opens the
     * completion dialog. It is called from the timer's finish and from the next, skip and done
     * controls.
     */
    private void setNextExerciseData() {
        isCountDown = false;
        isExerciseTimer = false;
        isSkiptimer = false;
        // Needed because the buttons call this while the exercise timer may still be running; a
        // timer left running would finish later and advance a second time.
        if (progress_timer != null) {
            progress_timer.cancel();
        }
        segment_progress.setCompletedSegments(pos + 1);
        dataManager.open();
        dataManager.close();
        // With five rows, pos 3 moves to 4 and opens the rest screen; pos 4 is the last index, so
        // the completion dialog opens instead.
        if (pos < exerciseList.size() - 1) {
            pos++;
            setSkip(false);
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            String currentdate = dateFormat.format(new Date());
            dataManager.open();
            dataManager.close();

            showCompleteDialog();
        }
    }

    /**
     * Runs the rest timer for totalTime seconds. It speaks the last three seconds and, on finish,
     * blows the whistle and starts exercise pos, which setNextExerciseData has already moved
     * forward. The exit dialog and onResume call it with resumeSkip to continue a rest that was
     * interrupted.
     */
    public void setSkipTimer(int totalTime) {
        if (skiptimer != null) {
            skiptimer.cancel();
        }
        skip = 0;
        progressBar_skip.setMaxProgress(totalTime);

        skiptimer = new CountDownTimer(totalTime * 1000, 1000) {
            @Override
            public void onTick(long leftTimeInMilliseconds) {
                int val = (int) (leftTimeInMilliseconds / 1000);
                skip = val;
                // Speaks 3, 2 and 1 only; the tick for 0 stays silent.
                if (val <= 3 && val > 0) {
                    speak(String.valueOf(val));
                }

                isSkiptimer = true;
                isExerciseTimer = false;
                // Kept so that a rest interrupted by pausing the activity or by the exit dialog
                // can restart from the seconds that were left.
                resumeSkip = val;
                progressBar_skip.setProgress(resumeSkip, val);
            }

            @Override
            public void onFinish() {
                layout_skip.setVisibility(View.GONE);
                // The previous whistle player is released before being replaced.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = MediaPlayer.create(ActivityCustomWorkout.this, R.raw.ar_whistle);
                mediaPlayer.start();
                setExerciseData(pos);
            }
        }.start();
    }

    /**
     * Shows the overlay for exercise pos in one of two modes. With isPaused false it is the rest
     * screen: a rest timer, a spoken announcement of the next exercise and a skip control. With
     * isPaused true it is the pause screen: the exercise and countdown timers are cancelled and
     * btnResume is shown. Both modes show the exercise name, its duration text and its looping
     * clip.
     */
    private void setSkip(boolean isPaused) {
        layout_main.setVisibility(View.GONE);
        layout_skip.setVisibility(View.VISIBLE);

        dataManager.open();
        // In rest mode pos has already been advanced, so this is the upcoming exercise; in pause
        // mode it is the current one.
        exerciseDetail = dataManager.getExerciseById(exerciseList.get(pos).exercise_id, getApplicationContext());
        dataManager.close();

        if (!isPaused) {
            tvTakeRest.setVisibility(View.VISIBLE);
            skip = 0;
            // Read on each rest, so a change to the rest setting applies from the next rest
            // onward.
            rest_val = Constants.getRestTime(getApplicationContext());
            setSkipTimer(rest_val);
            progressBar_skip.setVisibility(View.VISIBLE);
            btnResume.setVisibility(View.GONE);
            // Shows the position of the upcoming exercise, for example 4/10 after the next label.
            tv_exercise_next.setText(getResources().getString(R.string.next) + " " + (pos + 1) + "/" + exerciseList.size());

            StringBuilder tts = new StringBuilder();
            tts.append(getResources().getString(R.string.take_rest));
            // Exact, case-sensitive lookup from the stored English name to a fixed replacement
            // string; a name not listed is used unchanged. Trailing spaces count, so "Triangle
            // Right " and "Triangle Right" are separate cases with different outputs. The same
            // table appears in setExerciseData, setNextTitle, setCountDownTimer and
            // setExerciseTitle, so a new name needs adding in all five places to be shown and
            // spoken alike.
            switch (exerciseDetail.exercise_name) {
                case "One-Legged Plank Left":
                    tts.append("\u5de6\u817f\u5355\u817f\u652f\u67b6\u5f0f");
                    break;
                case "Reverse Triangle Left":
                    tts.append("\u5de6\u5012\u4e09\u89d2\u5f62");
                    break;
                case "Locust":
                    tts.append("\u8757\u866b\u5f0f");
                    break;
                case "One-Legged Plank Right":
                    tts.append("\u53f3\u817f\u5355\u817f\u652f\u67b6\u5f0f");
                    break;
                case "Standing Split Left":
                    tts.append("\u5de6\u5355\u817f\u5012\u7acb");
                    break;
                case "Low Lunge Left":
                    tts.append("\u5de6\u4e0b\u5f13\u7bad\u6b65");
                    break;
                case "Downward Dog Leg Lift Left":
                    tts.append("\u4e0b\u72ac\u62ac\u5de6\u817f\u5411\u4e0a");
                    break;
                case "Seated Side Bend Left":
                    tts.append("\u5750\u7acb\u5de6\u626d\u8f6c");
                    break;
                case "Boat Big Toe":
                    tts.append("\u5927\u811a\u8239\u5f0f");
                    break;
                case "Backend Sequence l":
                    tts.append("\u7ad9\u7acb\u540e\u5f2f\u5f0f");
                    break;
                case "Chair Twist Right":
                    tts.append("\u53f3\u4fa7\u626d\u8f6c\u5f0f");
                    break;
                case "Warrior I Left":
                    tts.append("\u5de6\u6218\u5f0f\u4e00");
                    break;
                case "Core Sequence l Right":
                    tts.append("\u5355\u817f\u53f3\u65cb\u8f6c\u5f0f\u4e00");
                    break;
                case "Core Sequence l Left":
                    tts.append("\u5355\u817f\u5de6\u65cb\u8f6c\u5f0f\u4e00");
                    break;
                case "Namaste":
                    tts.append("\u53cc\u624b\u5408\u5341");
                    break;
                case "Triangle Right ":
                    tts.append("\u53f3\u4e09\u89d2\u5f0f");
                    break;
                case "Triangle Left":
                    tts.append("\u5de6\u4e09\u89d2\u5f0f");
                    break;
                case "Core Sequence ll":
                    tts.append("\u5355\u817f\u65cb\u8f6c\u5f0f\u4e8c");
                    break;
                case "Dance Left":
                    tts.append("\u53f3\u821e\u8005\u5f0f");
                    break;
                case "Crescent Lunge Left":
                    tts.append("\u5de6\u5f2f\u5f13\u7bad\u6b65\u5f0f");
                    break;
                case "Extended Side Angle Left":
                    tts.append("\u5de6\u4fa7\u89d2\u626d\u8f6c\u7ed3\u5408\u4f38\u5c55\u5f0f");
                    break;
                case "Modified Side Plank Left":
                    tts.append("\u5355\u624b\u5de6\u4fa7\u5f0f");
                    break;
                case "Standing Side Bend Left":
                    tts.append("\u7ad9\u7acb\u5de6\u4fa7\u5f2f");
                    break;
                case "Bound Side Angle Right":
                    tts.append("\u53f3\u4fa7\u7ed1\u5b9a\u8fb9\u89d2\u5f0f");
                    break;
                case "Standing Split Right":
                    tts.append("\u53f3\u5355\u817f\u5012\u7acb");
                    break;
                case "Low Lunge Right":
                    tts.append("\u53f3\u4e0b\u5f13\u7bad\u6b65");
                    break;
                case "Easy Pose":
                    tts.append("\u9759\u5750");
                    break;
                case "Forearm Side Plank Left":
                    tts.append("\u5de6\u524d\u81c2\u4fa7\u652f\u6491\u5f0f");
                    break;
                case "Seated Spinal Twist Right":
                    tts.append("\u5750\u59ff\u810a\u67f1\u5411\u53f3\u626d\u8f6c");
                    break;
                case "Bound Side Angle Left":
                    tts.append("\u5de6\u4fa7\u7ed1\u5b9a\u8fb9\u89d2\u5f0f");
                    break;
                case "Twisted Crescent Lunge Advanced Left":
                    tts.append("\u5f13\u6b65\u5de6\u626d\u8f6c");
                    break;
                case "Downward Dog Leg Lift Right":
                    tts.append("\u4e0b\u72ac\u62ac\u53f3\u817f\u5411\u4e0a");
                    break;
                case "Mountain":
                    tts.append("\u5c71\u5f0f");
                    break;
                case "Extended Side Angle Right":
                    tts.append("\u53f3\u4fa7\u89d2\u626d\u8f6c\u7ed3\u5408\u4f38\u5c55\u5f0f");
                    break;
                case "One-Legged Bridge Right":
                    tts.append("\u53f3\u5355\u817f\u6865\u5f0f");
                    break;
                case "Boat":
                    tts.append("\u8239\u5f0f");
                    break;
                case "Core Plank Left":
                    tts.append("\u5de6\u5e73\u677f\u5f13\u817f");
                    break;
                case "Child":
                    tts.append("\u5a74\u513f\u8db4\u7761\u5f0f");
                    break;
                case "Cobra":
                    tts.append("\u773c\u775b\u86c7\u5f0f");
                    break;
                case "Plank":
                    tts.append("\u677f\u5f0f");
                    break;
                case "Side Plank Right":
                    tts.append("\u53f3\u4fa7\u652f\u6491\u677f\u5f0f");
                    break;
                case "Downward Facing Dog":
                    tts.append("\u4e0b\u72ac\u5f0f");
                    break;
                case "Half Boat":
                    tts.append("\u534a\u8239\u5f0f");
                    break;
                case "Crescent Lunge Twist Right":
                    tts.append("\u65b0\u6708\u5f13\u7bad\u6b65\u5411\u53f3\u626d\u8f6c");
                    break;
                case "Warrior I Right":
                    tts.append("\u53f3\u6218\u5f0f\u4e00");
                    break;
                case "Core Sequence lll":
                    tts.append("\u5355\u817f\u65cb\u8f6c\u5f0f\u4e09");
                    break;
                case "Dance Right":
                    tts.append("\u5de6\u821e\u8005\u5f0f");
                    break;
                case "Gate Right":
                    tts.append("\u53f3\u95e8\u95e9\u5f0f");
                    break;
                case "Forearm Side Plank Right":
                    tts.append("\u53f3\u524d\u81c2\u4fa7\u652f\u6491\u5f0f");
                    break;
                case "Gate Left":
                    tts.append("\u5de6\u95e8\u95e9\u5f0f");
                    break;
                case "Twisted Crescent Lunge Advanced Right":
                    tts.append("\u5f13\u6b65\u53f3\u626d\u8f6c");
                    break;
                case "Seated Spinal Twist Left":
                    tts.append("\u5750\u59ff\u810a\u67f1\u5411\u5de6\u626d\u8f6c");
                    break;
                case "Flat Back":
                    tts.append("90\u5ea6\u5782\u76f4\u7ad9\u7acb");
                    break;
                case "Chair Twist Left":
                    tts.append("\u5de6\u4fa7\u626d\u8f6c\u5f0f");
                    break;
                case "Crescent Lunge Right":
                    tts.append("\u53f3\u5f2f\u5f13\u7bad\u6b65\u5f0f");
                    break;
                case "Crescent Lunge Twist Left":
                    tts.append("\u65b0\u6708\u5f13\u7bad\u6b65\u5411\u5de6\u626d\u8f6c");
                    break;
                case "Modified Side Plank Right":
                    tts.append("\u5355\u624b\u53f3\u4fa7\u5f0f");
                    break;
                case "Standing Side Bend Right":
                    tts.append("\u7ad9\u7acb\u53f3\u4fa7\u5f2f");
                    break;
                case "Shoulder Stand":
                    tts.append("\u80a9\u7acb\u5f0f");
                    break;
                case "Tree Right":
                    tts.append("\u53f3\u6811\u5f0f");
                    break;
                case "Happy Baby":
                    tts.append("\u5f00\u5fc3\u5a74\u513f\u5f0f");
                    break;
                case "Side Plank Left":
                    tts.append("\u5de6\u4fa7\u652f\u6491\u677f\u5f0f");
                    break;
                case "One-Legged Bridge Left":
                    tts.append("\u5de6\u5355\u817f\u6865\u5f0f");
                    break;
                case "Warrior II Left":
                    tts.append("\u5de6\u6218\u5f0f\u4e8c");
                    break;
                case "Cat Camel":
                    tts.append("\u732b\u9a7c\u5f0f");
                    break;
                case "Core Plank Right":
                    tts.append("\u53f3\u5e73\u677f\u5f13\u817f");
                    break;
                case "Seated Side Bend Right":
                    tts.append("\u5750\u7acb\u53f3\u626d\u8f6c");
                    break;
                case "Reverse Triangle Right":
                    tts.append("\u53f3\u5012\u4e09\u89d2\u5f62");
                    break;
                case "Forearm Plank":
                    tts.append("\u5e73\u677f\u652f\u6491");
                    break;
                case "Goddess":
                    tts.append("\u5973\u795e\u5f0f");
                    break;
                case "Triangle Left ":
                    tts.append("\u5de6\u4e09\u89d2\u5f62\u5f0f");
                    break;
                case "Triangle Right":
                    tts.append("\u53f3\u4e09\u89d2\u5f62\u5f0f");
                    break;
                case "Tree Left":
                    tts.append("\u5de6\u6811\u5f0f");
                    break;
                case "Neck Stretch":
                    tts.append("\u9888\u90e8\u4f38\u5c55");
                    break;
                case "Basic Sequence":
                    tts.append("\u57fa\u672c\u5e8f\u5217");
                    break;
                case "Bridge":
                    tts.append("\u6865\u5f0f");
                    break;
                case "Warrior II Right":
                    tts.append("\u53f3\u6218\u5f0f\u4e8c");
                    break;
                case "Four-Libed Staff":
                    tts.append("\u56db\u67f1\u5f0f");
                    break;
                case "Tiger Left ":
                    tts.append("\u5de6\u8001\u864e\u5f0f");
                    break;
                case "Tiger Right":
                    tts.append("\u53f3\u8001\u864e\u5f0f");
                    break;
                default:
                    tts.append(exerciseDetail.exercise_name);
                    break;
            }
            // speak uses QUEUE_FLUSH, so this announcement cuts off anything still being spoken.
            speak(tts.toString());
            btn_skip_timer.setVisibility(View.VISIBLE);
        } else {
            tvTakeRest.setVisibility(View.GONE);
            btn_skip_timer.setVisibility(View.GONE);
            // Clearing the flag stops onResume from restarting the exercise timer behind the pause
            // screen; the user continues through btnResume, which resumes from pause_length.
            isExerciseTimer = false;
            if (progress_timer != null) {
                progress_timer.cancel();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // The paused view shows only the position, without the next label.
            tv_exercise_next.setText((pos + 1) + "/" + exerciseList.size());
            btnResume.setVisibility(View.VISIBLE);
            progressBar_skip.setVisibility(View.GONE);
        }
        setExerciseTitle(tv_skip_name);
        // An empty duration leaves the text from the previously shown exercise in place.
        if (!TextUtils.isEmpty(exerciseList.get(pos).duration)) {
            tv_skip_duration.setText(exerciseList.get(pos).duration);
        }
        // The clip is looked up by name among the raw resources; getIdentifier returns 0 when no
        // resource has that name.
        if (exerciseDetail.exercise_img != null) {
            img_skip.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Set on prepare so the clip repeats for as long as the overlay stays up.
                    mediaPlayer.setLooping(true);
                }
            });
            img_skip.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/raw/" + getResources().getIdentifier(exerciseDetail.exercise_img, "raw", getPackageName())));
            img_skip.start();
        }
    }

    /**
     * Shows exercise position and starts it. It stops the exercise timer, clears the flags, hides
     * the rest and detail overlays, reloads the detail, then chooses between rep mode and timed
     * mode from the duration text, builds one spoken prompt and updates the next and title labels.
     * Every caller in this class passes pos.
     */
    private void setExerciseData(int position) {
        doneTapCount = 0;
        tvExercisePos.setText(getResources().getString(R.string.exercise) + " " + (position + 1) + "/" + exerciseList.size());

        StringBuilder tts = new StringBuilder();
        tts.append(getResources().getString(R.string.start_exercise));
        // The prev and skip controls call this while a timer may be running, so the old timer is
        // stopped before a new one can start.
        if (progress_timer != null) {
            progress_timer.cancel();
        }
        isCountDown = false;
        isSkiptimer = false;
        isExerciseTimer = false;
        // Cleared so that a remainder from the previous exercise cannot be resumed into this one.
        pause_length = 0;
        layout_bottom_exercise.setVisibility(View.VISIBLE);
        if (layout_skip.getVisibility() == View.VISIBLE) {
            layout_skip.setVisibility(View.GONE);
        }
        if (layout_dialog.getVisibility() == View.VISIBLE) {
            layout_dialog.setVisibility(View.GONE);
        }
        if (layout_main.getVisibility() == View.GONE) {
            layout_main.setVisibility(View.VISIBLE);
        }
        // The detail is reloaded only for an index inside the list; otherwise exerciseDetail keeps
        // its previous value.
        if (position < exerciseList.size()) {
            dataManager.open();
            exerciseDetail = dataManager.getExerciseById(exerciseList.get(position).exercise_id, getApplicationContext());
            dataManager.close();
        }

        setExerciseVideo(videoViewimg);
        // A duration containing x, such as "x12", means a rep count. The count is shown as text,
        // the done button replaces the pause and restart controls, and no timer runs; the prompt
        // gets "12" appended.
        if (!(TextUtils.isEmpty(exerciseList.get(position).duration)) && (exerciseList.get(position).duration.contains("x"))) {
            layoutTimer.setVisibility(View.GONE);
            tv_timer.setVisibility(View.VISIBLE);
            tts.append(exerciseList.get(position).duration.replace("x", ""));

            tv_timer.setText(exerciseList.get(position).duration);
            btn_done.setVisibility(View.VISIBLE);
            res_time.setVisibility(View.GONE);
            btn_pause.setVisibility(View.GONE);
        } else {
            tv_timer.setVisibility(View.GONE);
            layoutTimer.setVisibility(View.VISIBLE);
            res_time.setVisibility(View.VISIBLE);
            btn_pause.setVisibility(View.VISIBLE);
            btn_done.setVisibility(View.GONE);

            // The stored duration is treated as seconds. The value "30" becomes "00:30", splitting
            // gives 00 and 30, and exerciseSeconds is 0 * 60 + 30 = 30. A part that is not a
            // number makes parseInt throw NumberFormatException.
            String gettime = "00"+":"+dataManager.getRestByExercise(exerciseList.get(position).exercise_id,Integer.parseInt(workoutIdText)).duration;
            Log.e("gettime", ""+gettime);

            if (gettime.contains(":")) {
                String[] getmin = gettime.split(":");
                exerciseSeconds = Integer.parseInt(getmin[0]) * 60 + Integer.parseInt(getmin[1]);
            } else {
                exerciseSeconds = Integer.parseInt(gettime);
            }
            // Appends the seconds and the localized word for second to the prompt.
            tts.append(exerciseSeconds + getResources().getString(R.string.second));

            // exerciseSeconds is kept as the full length. The restart buttons use it to start over;
            // the resume paths use pause_length.
            setProgressTimer(exerciseSeconds);
        }

        // Same name table as in setSkip; here the translated name follows the start prompt and the
        // duration.
        switch (exerciseDetail.exercise_name) {
            case "One-Legged Plank Left":
                tts.append("\u5de6\u817f\u5355\u817f\u652f\u67b6\u5f0f");
                break;
            case "Reverse Triangle Left":
                tts.append("\u5de6\u5012\u4e09\u89d2\u5f62");
                break;
            case "Locust":
                tts.append("\u8757\u866b\u5f0f");
                break;
            case "One-Legged Plank Right":
                tts.append("\u53f3\u817f\u5355\u817f\u652f\u67b6\u5f0f");
                break;
            case "Standing Split Left":
                tts.append("\u5de6\u5355\u817f\u5012\u7acb");
                break;
            case "Low Lunge Left":
                tts.append("\u5de6\u4e0b\u5f13\u7bad\u6b65");
                break;
            case "Downward Dog Leg Lift Left":
                tts.append("\u4e0b\u72ac\u62ac\u5de6\u817f\u5411\u4e0a");
                break;
            case "Seated Side Bend Left":
                tts.append("\u5750\u7acb\u5de6\u626d\u8f6c");
                break;
            case "Boat Big Toe":
                tts.append("\u5927\u811a\u8239\u5f0f");
                break;
            case "Backend Sequence l":
                tts.append("\u7ad9\u7acb\u540e\u5f2f\u5f0f");
                break;
            case "Chair Twist Right":
                tts.append("\u53f3\u4fa7\u626d\u8f6c\u5f0f");
                break;
            case "Warrior I Left":
                tts.append("\u5de6\u6218\u5f0f\u4e00");
                break;
            case "Core Sequence l Right":
                tts.append("\u5355\u817f\u53f3\u65cb\u8f6c\u5f0f\u4e00");
                break;
            case "Core Sequence l Left":
                tts.append("\u5355\u817f\u5de6\u65cb\u8f6c\u5f0f\u4e00");
                break;
            case "Namaste":
                tts.append("\u53cc\u624b\u5408\u5341");
                break;
            case "Triangle Right ":
                tts.append("\u53f3\u4e09\u89d2\u5f0f");
                break;
            case "Triangle Left":
                tts.append("\u5de6\u4e09\u89d2\u5f0f");
                break;
            case "Core Sequence ll":
                tts.append("\u5355\u817f\u65cb\u8f6c\u5f0f\u4e8c");
                break;
            case "Dance Left":
                tts.append("\u53f3\u821e\u8005\u5f0f");
                break;
            case "Crescent Lunge Left":
                tts.append("\u5de6\u5f2f\u5f13\u7bad\u6b65\u5f0f");
                break;
            case "Extended Side Angle Left":
                tts.append("\u5de6\u4fa7\u89d2\u626d\u8f6c\u7ed3\u5408\u4f38\u5c55\u5f0f");
                break;
            case "Modified Side Plank Left":
                tts.append("\u5355\u624b\u5de6\u4fa7\u5f0f");
                break;
            case "Standing Side Bend Left":
                tts.append("\u7ad9\u7acb\u5de6\u4fa7\u5f2f");
                break;
            case "Bound Side Angle Right":
                tts.append("\u53f3\u4fa7\u7ed1\u5b9a\u8fb9\u89d2\u5f0f");
                break;
            case "Standing Split Right":
                tts.append("\u53f3\u5355\u817f\u5012\u7acb");
                break;
            case "Low Lunge Right":
                tts.append("\u53f3\u4e0b\u5f13\u7bad\u6b65");
                break;
            case "Easy Pose":
                tts.append("\u9759\u5750");
                break;
            case "Forearm Side Plank Left":
                tts.append("\u5de6\u524d\u81c2\u4fa7\u652f\u6491\u5f0f");
                break;
            case "Seated Spinal Twist Right":
                tts.append("\u5750\u59ff\u810a\u67f1\u5411\u53f3\u626d\u8f6c");
                break;
            case "Bound Side Angle Left":
                tts.append("\u5de6\u4fa7\u7ed1\u5b9a\u8fb9\u89d2\u5f0f");
                break;
            case "Twisted Crescent Lunge Advanced Left":
                tts.append("\u5f13\u6b65\u5de6\u626d\u8f6c");
                break;
            case "Downward Dog Leg Lift Right":
                tts.append("\u4e0b\u72ac\u62ac\u53f3\u817f\u5411\u4e0a");
                break;
            case "Mountain":
                tts.append("\u5c71\u5f0f");
                break;
            case "Extended Side Angle Right":
                tts.append("\u53f3\u4fa7\u89d2\u626d\u8f6c\u7ed3\u5408\u4f38\u5c55\u5f0f");
                break;
            case "One-Legged Bridge Right":
                tts.append("\u53f3\u5355\u817f\u6865\u5f0f");
                break;
            case "Boat":
                tts.append("\u8239\u5f0f");
                break;
            case "Core Plank Left":
                tts.append("\u5de6\u5e73\u677f\u5f13\u817f");
                break;
            case "Child":
                tts.append("\u5a74\u513f\u8db4\u7761\u5f0f");
                break;
            case "Cobra":
                tts.append("\u773c\u775b\u86c7\u5f0f");
                break;
            case "Plank":
                tts.append("\u677f\u5f0f");
                break;
            case "Side Plank Right":
                tts.append("\u53f3\u4fa7\u652f\u6491\u677f\u5f0f");
                break;
            case "Downward Facing Dog":
                tts.append("\u4e0b\u72ac\u5f0f");
                break;
            case "Half Boat":
                tts.append("\u534a\u8239\u5f0f");
                break;
            case "Crescent Lunge Twist Right":
                tts.append("\u65b0\u6708\u5f13\u7bad\u6b65\u5411\u53f3\u626d\u8f6c");
                break;
            case "Warrior I Right":
                tts.append("\u53f3\u6218\u5f0f\u4e00");
                break;
            case "Core Sequence lll":
                tts.append("\u5355\u817f\u65cb\u8f6c\u5f0f\u4e09");
                break;
            case "Dance Right":
                tts.append("\u5de6\u821e\u8005\u5f0f");
                break;
            case "Gate Right":
                tts.append("\u53f3\u95e8\u95e9\u5f0f");
                break;
            case "Forearm Side Plank Right":
                tts.append("\u53f3\u524d\u81c2\u4fa7\u652f\u6491\u5f0f");
                break;
            case "Gate Left":
                tts.append("\u5de6\u95e8\u95e9\u5f0f");
                break;
            case "Twisted Crescent Lunge Advanced Right":
                tts.append("\u5f13\u6b65\u53f3\u626d\u8f6c");
                break;
            case "Seated Spinal Twist Left":
                tts.append("\u5750\u59ff\u810a\u67f1\u5411\u5de6\u626d\u8f6c");
                break;
            case "Flat Back":
                tts.append("90\u5ea6\u5782\u76f4\u7ad9\u7acb");
                break;
            case "Chair Twist Left":
                tts.append("\u5de6\u4fa7\u626d\u8f6c\u5f0f");
                break;
            case "Crescent Lunge Right":
                tts.append("\u53f3\u5f2f\u5f13\u7bad\u6b65\u5f0f");
                break;
            case "Crescent Lunge Twist Left":
                tts.append("\u65b0\u6708\u5f13\u7bad\u6b65\u5411\u5de6\u626d\u8f6c");
                break;
            case "Modified Side Plank Right":
                tts.append("\u5355\u624b\u53f3\u4fa7\u5f0f");
                break;
            case "Standing Side Bend Right":
                tts.append("\u7ad9\u7acb\u53f3\u4fa7\u5f2f");
                break;
            case "Shoulder Stand":
                tts.append("\u80a9\u7acb\u5f0f");
                break;
            case "Tree Right":
                tts.append("\u53f3\u6811\u5f0f");
                break;
            case "Happy Baby":
                tts.append("\u5f00\u5fc3\u5a74\u513f\u5f0f");
                break;
            case "Side Plank Left":
                tts.append("\u5de6\u4fa7\u652f\u6491\u677f\u5f0f");
                break;
            case "One-Legged Bridge Left":
                tts.append("\u5de6\u5355\u817f\u6865\u5f0f");
                break;
            case "Warrior II Left":
                tts.append("\u5de6\u6218\u5f0f\u4e8c");
                break;
            case "Cat Camel":
                tts.append("\u732b\u9a7c\u5f0f");
                break;
            case "Core Plank Right":
                tts.append("\u53f3\u5e73\u677f\u5f13\u817f");
                break;
            case "Seated Side Bend Right":
                tts.append("\u5750\u7acb\u53f3\u626d\u8f6c");
                break;
            case "Reverse Triangle Right":
                tts.append("\u53f3\u5012\u4e09\u89d2\u5f62");
                break;
            case "Forearm Plank":
                tts.append("\u5e73\u677f\u652f\u6491");
                break;
            case "Goddess":
                tts.append("\u5973\u795e\u5f0f");
                break;
            case "Triangle Left ":
                tts.append("\u5de6\u4e09\u89d2\u5f62\u5f0f");
                break;
            case "Triangle Right":
                tts.append("\u53f3\u4e09\u89d2\u5f62\u5f0f");
                break;
            case "Tree Left":
                tts.append("\u5de6\u6811\u5f0f");
                break;
            case "Neck Stretch":
                tts.append("\u9888\u90e8\u4f38\u5c55");
                break;
            case "Basic Sequence":
                tts.append("\u57fa\u672c\u5e8f\u5217");
                break;
            case "Bridge":
                tts.append("\u6865\u5f0f");
                break;
            case "Warrior II Right":
                tts.append("\u53f3\u6218\u5f0f\u4e8c");
                break;
            case "Four-Libed Staff":
                tts.append("\u56db\u67f1\u5f0f");
                break;
            case "Tiger Left ":
                tts.append("\u5de6\u8001\u864e\u5f0f");
                break;
            case "Tiger Right":
                tts.append("\u53f3\u8001\u864e\u5f0f");
                break;
            default:
                tts.append(exerciseDetail.exercise_name);
                break;
        }

        // Flushes any queued speech, such as the last rest count, so the start prompt is heard
        // right away.
        speak(tts.toString());
        // setNextTitle reads pos rather than position; the two are equal because every caller
        // passes pos.
        setNextTitle();
        setExerciseTitle(tv_exercise);
    }

    /**
     * Labels tvNext with the exercise after pos. On the last exercise there is no next one, so it
     * shows the current name; with five rows and pos 4 the label repeats exercise 4's name.
     */
    public void setNextTitle() {
        String nextName = exerciseDetail.exercise_name;
        if (pos < exerciseList.size() - 1) {
            dataManager.open();
            // Opens the database just for this one lookup of the following row's exercise.
            ModelExerciseDetail exerciseDetail_next = dataManager.getExerciseById(exerciseList.get(pos + 1).exercise_id, getApplicationContext());
            dataManager.close();

            nextName = exerciseDetail_next.exercise_name;
        }

        // Same name table as in setSkip, applied to the next exercise's name with the next prefix.
        switch (nextName) {
            case "One-Legged Plank Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u817f\u5355\u817f\u652f\u67b6\u5f0f");
                break;
            case "Reverse Triangle Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u5012\u4e09\u89d2\u5f62");
                break;
            case "Locust":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u8757\u866b\u5f0f");
                break;
            case "One-Legged Plank Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u817f\u5355\u817f\u652f\u67b6\u5f0f");
                break;
            case "Standing Split Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u5355\u817f\u5012\u7acb");
                break;
            case "Low Lunge Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u4e0b\u5f13\u7bad\u6b65");
                break;
            case "Downward Dog Leg Lift Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u4e0b\u72ac\u62ac\u5de6\u817f\u5411\u4e0a");
                break;
            case "Seated Side Bend Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5750\u7acb\u5de6\u626d\u8f6c");
                break;
            case "Boat Big Toe":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5927\u811a\u8239\u5f0f");
                break;
            case "Backend Sequence l":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u7ad9\u7acb\u540e\u5f2f\u5f0f");
                break;
            case "Chair Twist Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u4fa7\u626d\u8f6c\u5f0f");
                break;
            case "Warrior I Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u6218\u5f0f\u4e00");
                break;
            case "Core Sequence l Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5355\u817f\u53f3\u65cb\u8f6c\u5f0f\u4e00");
                break;
            case "Core Sequence l Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5355\u817f\u5de6\u65cb\u8f6c\u5f0f\u4e00");
                break;
            case "Namaste":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u53cc\u624b\u5408\u5341");
                break;
            case "Triangle Right ":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u4e09\u89d2\u5f0f");
                break;
            case "Triangle Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u4e09\u89d2\u5f0f");
                break;
            case "Core Sequence ll":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5355\u817f\u65cb\u8f6c\u5f0f\u4e8c");
                break;
            case "Dance Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u821e\u8005\u5f0f");
                break;
            case "Crescent Lunge Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u5f2f\u5f13\u7bad\u6b65\u5f0f");
                break;
            case "Extended Side Angle Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u4fa7\u89d2\u626d\u8f6c\u7ed3\u5408\u4f38\u5c55\u5f0f");
                break;
            case "Modified Side Plank Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5355\u624b\u5de6\u4fa7\u5f0f");
                break;
            case "Standing Side Bend Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u7ad9\u7acb\u5de6\u4fa7\u5f2f");
                break;
            case "Bound Side Angle Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u4fa7\u7ed1\u5b9a\u8fb9\u89d2\u5f0f");
                break;
            case "Standing Split Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u5355\u817f\u5012\u7acb");
                break;
            case "Low Lunge Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u4e0b\u5f13\u7bad\u6b65");
                break;
            case "Easy Pose":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u9759\u5750");
                break;
            case "Forearm Side Plank Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u524d\u81c2\u4fa7\u652f\u6491\u5f0f");
                break;
            case "Seated Spinal Twist Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5750\u59ff\u810a\u67f1\u5411\u53f3\u626d\u8f6c");
                break;
            case "Bound Side Angle Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u4fa7\u7ed1\u5b9a\u8fb9\u89d2\u5f0f");
                break;
            case "Twisted Crescent Lunge Advanced Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5f13\u6b65\u5de6\u626d\u8f6c");
                break;
            case "Downward Dog Leg Lift Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u4e0b\u72ac\u62ac\u53f3\u817f\u5411\u4e0a");
                break;
            case "Mountain":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5c71\u5f0f");
                break;
            case "Extended Side Angle Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u4fa7\u89d2\u626d\u8f6c\u7ed3\u5408\u4f38\u5c55\u5f0f");
                break;
            case "One-Legged Bridge Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u5355\u817f\u6865\u5f0f");
                break;
            case "Boat":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u8239\u5f0f");
                break;
            case "Core Plank Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u5e73\u677f\u5f13\u817f");
                break;
            case "Child":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5a74\u513f\u8db4\u7761\u5f0f");
                break;
            case "Cobra":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u773c\u775b\u86c7\u5f0f");
                break;
            case "Plank":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u677f\u5f0f");
                break;
            case "Side Plank Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u4fa7\u652f\u6491\u677f\u5f0f");
                break;
            case "Downward Facing Dog":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u4e0b\u72ac\u5f0f");
                break;
            case "Half Boat":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u534a\u8239\u5f0f");
                break;
            case "Crescent Lunge Twist Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u65b0\u6708\u5f13\u7bad\u6b65\u5411\u53f3\u626d\u8f6c");
                break;
            case "Warrior I Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u6218\u5f0f\u4e00");
                break;
            case "Core Sequence lll":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5355\u817f\u65cb\u8f6c\u5f0f\u4e09");
                break;
            case "Dance Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u821e\u8005\u5f0f");
                break;
            case "Gate Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u95e8\u95e9\u5f0f");
                break;
            case "Forearm Side Plank Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u524d\u81c2\u4fa7\u652f\u6491\u5f0f");
                break;
            case "Gate Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u95e8\u95e9\u5f0f");
                break;
            case "Twisted Crescent Lunge Advanced Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5f13\u6b65\u53f3\u626d\u8f6c");
                break;
            case "Seated Spinal Twist Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5750\u59ff\u810a\u67f1\u5411\u5de6\u626d\u8f6c");
                break;
            case "Flat Back":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "90\u5ea6\u5782\u76f4\u7ad9\u7acb");
                break;
            case "Chair Twist Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u4fa7\u626d\u8f6c\u5f0f");
                break;
            case "Crescent Lunge Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u5f2f\u5f13\u7bad\u6b65\u5f0f");
                break;
            case "Crescent Lunge Twist Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u65b0\u6708\u5f13\u7bad\u6b65\u5411\u5de6\u626d\u8f6c");
                break;
            case "Modified Side Plank Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5355\u624b\u53f3\u4fa7\u5f0f");
                break;
            case "Standing Side Bend Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u7ad9\u7acb\u53f3\u4fa7\u5f2f");
                break;
            case "Shoulder Stand":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u80a9\u7acb\u5f0f");
                break;
            case "Tree Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u6811\u5f0f");
                break;
            case "Happy Baby":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5f00\u5fc3\u5a74\u513f\u5f0f");
                break;
            case "Side Plank Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u4fa7\u652f\u6491\u677f\u5f0f");
                break;
            case "One-Legged Bridge Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u5355\u817f\u6865\u5f0f");
                break;
            case "Warrior II Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u6218\u5f0f\u4e8c");
                break;
            case "Cat Camel":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u732b\u9a7c\u5f0f");
                break;
            case "Core Plank Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u5e73\u677f\u5f13\u817f");
                break;
            case "Seated Side Bend Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5750\u7acb\u53f3\u626d\u8f6c");
                break;
            case "Reverse Triangle Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u5012\u4e09\u89d2\u5f62");
                break;
            case "Forearm Plank":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5e73\u677f\u652f\u6491");
                break;
            case "Goddess":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5973\u795e\u5f0f");
                break;
            case "Triangle Left ":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u4e09\u89d2\u5f62\u5f0f");
                break;
            case "Triangle Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u4e09\u89d2\u5f62\u5f0f");
                break;
            case "Tree Left":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u6811\u5f0f");
                break;
            case "Neck Stretch":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u9888\u90e8\u4f38\u5c55");
                break;
            case "Basic Sequence":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u57fa\u672c\u5e8f\u5217");
                break;
            case "Bridge":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u6865\u5f0f");
                break;
            case "Warrior II Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u6218\u5f0f\u4e8c");
                break;
            case "Four-Libed Staff":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u56db\u67f1\u5f0f");
                break;
            case "Tiger Left ":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u8001\u864e\u5f0f");
                break;
            case "Tiger Right":
                tvNext.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u8001\u864e\u5f0f");
                break;
            default:
                tvNext.setText(getResources().getString(R.string.next) + " : " + nextName);
                break;
        }
    }

    /**
     * Wires every control. It must run after init, since every field used here is bound there.
     */
    private void clickListeners() {
        // Routes the on-screen back arrow through the activity's back handling.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_ready_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performReadySkip();
            }
        });
        // Hides itself and then takes the same path as the skip button.
        btnCountComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCountComplete.setVisibility(View.GONE);
                performReadySkip();
            }
        });
        // Both the next arrow and the skip text leave the exercise early through the same method
        // that the timer's finish uses.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextExerciseData();
            }
        });

        tvSkipExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextExerciseData();
            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doneMediaPlayer != null) {
                    if (doneMediaPlayer.isPlaying()) {
                        doneMediaPlayer.stop();
                    }
                    doneMediaPlayer.release();
                }
                doneMediaPlayer = MediaPlayer.create(ActivityCustomWorkout.this, R.raw.ar_done);
                doneMediaPlayer.start();
                // Counts taps since setExerciseData reset the count. The first tap advances, the
                // second only plays the sound, and taps after that advance again.
                doneTapCount++;
                if (doneTapCount != 2) {
                    setNextExerciseData();
                }
            }
        });

        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes straight back to the previous exercise with no rest screen; at pos 0 the
                // tap does nothing.
                if (pos > 0) {
                    pos--;
                    setExerciseData(pos);
                }
            }
        });
        btn_skip_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the rest only when a rest timer exists; cancelling it keeps its onFinish
                // from starting the exercise a second time.
                if (skiptimer != null) {
                    skiptimer.cancel();
                    setExerciseData(pos);
                }
            }
        });

        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the pause screen, which cancels the exercise and countdown timers.
                setSkip(true);
            }
        });
        // Restarts the exercise timer from its full length exerciseSeconds, not from the
        // remainder. A countdown in progress is restarted from where it stopped.
        res_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPauseDialog();
                if (isCountDown) {
                    isCountDown = false;
                    setCountDownTimer(count_down_pause);
                } else {
                    setProgressTimer(exerciseSeconds);
                }
            }
        });

        // Behaves like the restart timer button: the countdown restarts from its remainder and an
        // exercise from its full length.
        tv_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPauseDialog();
                if (isCountDown) {
                    isCountDown = false;
                    setCountDownTimer(count_down_pause);
                } else {
                    setProgressTimer(exerciseSeconds);
                }
            }
        });

        // Leaves the pause screen and continues from the remainder, unlike the restart controls. A
        // countdown continues from count_down_pause and an exercise from pause_length.
        btnResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_skip.setVisibility(View.GONE);
                layout_main.setVisibility(View.VISIBLE);
                if (isCountDown) {
                    // Cleared before restarting; the new countdown's first tick sets it again.
                    isCountDown = false;
                    setCountDownTimer(count_down_pause);
                } else {
                    setProgressTimer(pause_length);
                }
            }
        });

        tv_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_resume.performClick();
                // showExitDialog cancels all three timers before it shows the dialog.
                showExitDialog();
            }
        });

        // Closes the pause overlay and continues the exercise timer from its remainder.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPauseDialog();
                setProgressTimer(pause_length);
            }
        });

        btn_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the stored setting is flipped; speak reads it on every call, so the change
                // applies to the next prompt.
                if (Constants.checkIsMute(getApplicationContext())) {
                    btn_speak.setImageResource(R.drawable.ic_volume_up_black_24dp);
                    Constants.setIsMute(getApplicationContext(), false);
                } else {
                    Constants.setIsMute(getApplicationContext(), true);
                    btn_speak.setImageResource(R.drawable.ic_volume_off_black_24dp);
                }
            }
        });

        btn_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On unmute, any existing player is released before a new one starts, so two
                // tracks never play together.
                if (Constants.checkMusicIsMute(getApplicationContext())) {
                    btn_music.setImageResource(R.drawable.ic_baseline_music_note_24);
                    Constants.setMusicIsMute(getApplicationContext(), false);
                    stopPlayer();
                    startMusicPlayer();
                } else {
                    Constants.setMusicIsMute(getApplicationContext(), true);
                    btn_music.setImageResource(R.drawable.ic_baseline_music_off_24);
                    stopPlayer();
                }
            }
        });

        btn_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDetailDialog();
            }
        });
    }

    public void dismissPauseDialog() {
        Log.e("pause===", "invisibkle");
        layout_pause.setVisibility(View.GONE);
    }

    /**
     * Closes the exercise detail panel. The exercise timer is restarted from its remainder only if
     * it was the active timer.
     */
    public void dismissDetailDialog() {
        if (isExerciseTimer) {
            setProgressTimer(pause_length);
        }
        layout_dialog.startAnimation(animation_slide_out);
        layout_dialog.setVisibility(View.GONE);
    }


    /**
     * Labels tvNext with the current exercise's name and runs the ready countdown for
     * count_down_time seconds. Each tick stores the remainder in count_down_pause, shows it and
     * speaks the last three seconds; the finish simulates a tap on the skip button, which calls
     * performReadySkip. With a 10-second setting resumed from 4, the ring starts at 4 of 10.
     */
    private void setCountDownTimer(int count_down_time) {
        // tvNext is reused to show which exercise the countdown leads into.
        TextView tts2 = tvNext;
        // Same name table as in setSkip, applied to the exercise that starts when the countdown
        // ends.
        switch (exerciseDetail.exercise_name) {
            case "One-Legged Plank Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u817f\u5355\u817f\u652f\u67b6\u5f0f");
                break;
            case "Reverse Triangle Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u5012\u4e09\u89d2\u5f62");
                break;
            case "Locust":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u8757\u866b\u5f0f");
                break;
            case "One-Legged Plank Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u817f\u5355\u817f\u652f\u67b6\u5f0f");
                break;
            case "Standing Split Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u5355\u817f\u5012\u7acb");
                break;
            case "Low Lunge Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u4e0b\u5f13\u7bad\u6b65");
                break;
            case "Downward Dog Leg Lift Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u4e0b\u72ac\u62ac\u5de6\u817f\u5411\u4e0a");
                break;
            case "Seated Side Bend Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5750\u7acb\u5de6\u626d\u8f6c");
                break;
            case "Boat Big Toe":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5927\u811a\u8239\u5f0f");
                break;
            case "Backend Sequence l":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u7ad9\u7acb\u540e\u5f2f\u5f0f");
                break;
            case "Chair Twist Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u4fa7\u626d\u8f6c\u5f0f");
                break;
            case "Warrior I Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u6218\u5f0f\u4e00");
                break;
            case "Core Sequence l Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5355\u817f\u53f3\u65cb\u8f6c\u5f0f\u4e00");
                break;
            case "Core Sequence l Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5355\u817f\u5de6\u65cb\u8f6c\u5f0f\u4e00");
                break;
            case "Namaste":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u53cc\u624b\u5408\u5341");
                break;
            case "Triangle Right ":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u4e09\u89d2\u5f0f");
                break;
            case "Triangle Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u4e09\u89d2\u5f0f");
                break;
            case "Core Sequence ll":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5355\u817f\u65cb\u8f6c\u5f0f\u4e8c");
                break;
            case "Dance Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u821e\u8005\u5f0f");
                break;
            case "Crescent Lunge Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u5f2f\u5f13\u7bad\u6b65\u5f0f");
                break;
            case "Extended Side Angle Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u4fa7\u89d2\u626d\u8f6c\u7ed3\u5408\u4f38\u5c55\u5f0f");
                break;
            case "Modified Side Plank Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5355\u624b\u5de6\u4fa7\u5f0f");
                break;
            case "Standing Side Bend Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u7ad9\u7acb\u5de6\u4fa7\u5f2f");
                break;
            case "Bound Side Angle Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u4fa7\u7ed1\u5b9a\u8fb9\u89d2\u5f0f");
                break;
            case "Standing Split Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u5355\u817f\u5012\u7acb");
                break;
            case "Low Lunge Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u4e0b\u5f13\u7bad\u6b65");
                break;
            case "Easy Pose":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u9759\u5750");
                break;
            case "Forearm Side Plank Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u524d\u81c2\u4fa7\u652f\u6491\u5f0f");
                break;
            case "Seated Spinal Twist Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5750\u59ff\u810a\u67f1\u5411\u53f3\u626d\u8f6c");
                break;
            case "Bound Side Angle Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u4fa7\u7ed1\u5b9a\u8fb9\u89d2\u5f0f");
                break;
            case "Twisted Crescent Lunge Advanced Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5f13\u6b65\u5de6\u626d\u8f6c");
                break;
            case "Downward Dog Leg Lift Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u4e0b\u72ac\u62ac\u53f3\u817f\u5411\u4e0a");
                break;
            case "Mountain":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5c71\u5f0f");
                break;
            case "Extended Side Angle Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u4fa7\u89d2\u626d\u8f6c\u7ed3\u5408\u4f38\u5c55\u5f0f");
                break;
            case "One-Legged Bridge Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u5355\u817f\u6865\u5f0f");
                break;
            case "Boat":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u8239\u5f0f");
                break;
            case "Core Plank Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u5e73\u677f\u5f13\u817f");
                break;
            case "Child":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5a74\u513f\u8db4\u7761\u5f0f");
                break;
            case "Cobra":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u773c\u775b\u86c7\u5f0f");
                break;
            case "Plank":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u677f\u5f0f");
                break;
            case "Side Plank Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u4fa7\u652f\u6491\u677f\u5f0f");
                break;
            case "Downward Facing Dog":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u4e0b\u72ac\u5f0f");
                break;
            case "Half Boat":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u534a\u8239\u5f0f");
                break;
            case "Crescent Lunge Twist Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u65b0\u6708\u5f13\u7bad\u6b65\u5411\u53f3\u626d\u8f6c");
                break;
            case "Warrior I Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u6218\u5f0f\u4e00");
                break;
            case "Core Sequence lll":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5355\u817f\u65cb\u8f6c\u5f0f\u4e09");
                break;
            case "Dance Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u821e\u8005\u5f0f");
                break;
            case "Gate Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u95e8\u95e9\u5f0f");
                break;
            case "Forearm Side Plank Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u524d\u81c2\u4fa7\u652f\u6491\u5f0f");
                break;
            case "Gate Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u95e8\u95e9\u5f0f");
                break;
            case "Twisted Crescent Lunge Advanced Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5f13\u6b65\u53f3\u626d\u8f6c");
                break;
            case "Seated Spinal Twist Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5750\u59ff\u810a\u67f1\u5411\u5de6\u626d\u8f6c");
                break;
            case "Flat Back":
                tts2.setText(getResources().getString(R.string.next) + " : " + "90\u5ea6\u5782\u76f4\u7ad9\u7acb");
                break;
            case "Chair Twist Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u4fa7\u626d\u8f6c\u5f0f");
                break;
            case "Crescent Lunge Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u5f2f\u5f13\u7bad\u6b65\u5f0f");
                break;
            case "Crescent Lunge Twist Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u65b0\u6708\u5f13\u7bad\u6b65\u5411\u5de6\u626d\u8f6c");
                break;
            case "Modified Side Plank Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5355\u624b\u53f3\u4fa7\u5f0f");
                break;
            case "Standing Side Bend Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u7ad9\u7acb\u53f3\u4fa7\u5f2f");
                break;
            case "Shoulder Stand":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u80a9\u7acb\u5f0f");
                break;
            case "Tree Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u6811\u5f0f");
                break;
            case "Happy Baby":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5f00\u5fc3\u5a74\u513f\u5f0f");
                break;
            case "Side Plank Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u4fa7\u652f\u6491\u677f\u5f0f");
                break;
            case "One-Legged Bridge Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u5355\u817f\u6865\u5f0f");
                break;
            case "Warrior II Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u6218\u5f0f\u4e8c");
                break;
            case "Cat Camel":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u732b\u9a7c\u5f0f");
                break;
            case "Core Plank Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u5e73\u677f\u5f13\u817f");
                break;
            case "Seated Side Bend Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5750\u7acb\u53f3\u626d\u8f6c");
                break;
            case "Reverse Triangle Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u5012\u4e09\u89d2\u5f62");
                break;
            case "Forearm Plank":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5e73\u677f\u652f\u6491");
                break;
            case "Goddess":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5973\u795e\u5f0f");
                break;
            case "Triangle Left ":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u4e09\u89d2\u5f62\u5f0f");
                break;
            case "Triangle Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u4e09\u89d2\u5f62\u5f0f");
                break;
            case "Tree Left":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u6811\u5f0f");
                break;
            case "Neck Stretch":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u9888\u90e8\u4f38\u5c55");
                break;
            case "Basic Sequence":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u57fa\u672c\u5e8f\u5217");
                break;
            case "Bridge":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u6865\u5f0f");
                break;
            case "Warrior II Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u6218\u5f0f\u4e8c");
                break;
            case "Four-Libed Staff":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u56db\u67f1\u5f0f");
                break;
            case "Tiger Left ":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u5de6\u8001\u864e\u5f0f");
                break;
            case "Tiger Right":
                tts2.setText(getResources().getString(R.string.next) + " : " + "\u53f3\u8001\u864e\u5f0f");
                break;
            default:
                tts2.setText(getResources().getString(R.string.next) + " : " + exerciseDetail.exercise_name);
                break;
        }
        // Cancelled first so that only one countdown can call the skip button when it finishes.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        progressbar_ready.setProgressMax(count_down_val);

        countDownTimer = new CountDownTimer(count_down_time * 1000, 1000) {
            @Override
            public void onTick(long leftTimeInMilliseconds) {
                // Set on each tick, so the flag turns true only once the first tick has run.
                isCountDown = true;
                int val = (int) (leftTimeInMilliseconds / 1000);
                count_down_pause = val;
                Log.e("progress===", val + "===" + leftTimeInMilliseconds);
                progressbar_ready.setProgress(val);
                String count_down_text = String.valueOf(val);
                if (val <= 3 && val > 0) {
                    speak(count_down_text);
                }
                // The tick for 0 does not change the text, so the text still reads 1 when the
                // countdown finishes.
                if (val > 0) {
                    tv_ready_progress.setText(count_down_text);
                }
            }

            @Override
            public void onFinish() {
                btn_pause.setVisibility(View.GONE);
                res_time.setVisibility(View.GONE);
                layoutTimer.setVisibility(View.GONE);
                // performClick takes the same listener path as a real tap, so the automatic and
                // manual starts stay identical.
                btn_ready_skip.performClick();
            }
        }.start();
    }

    /**
     * Stops all three timers, keeping their flags and remainders, and shows an exit dialog that
     * cannot be dismissed by back or by an outside touch. Close only dismisses the dialog. Quit
     * and snooze go to the training screen. Continue restarts whichever timer was active.
     */
    public void showExitDialog() {
        if (progress_timer != null) {
            progress_timer.cancel();
        }
        if (skiptimer != null) {
            skiptimer.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exercise_exit, null);
        dialog.setView(dialogView);
        alertDialog = dialog.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        // The listeners capture this final copy, so each one dismisses its own dialog even if the
        // alertDialog field is later replaced.
        final AlertDialog exitDialog = alertDialog;
        ImageView iv_close = dialogView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        TextView btn_quit = dialogView.findViewById(R.id.btn_quit);
        btn_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                isExerciseTimer = false;
                backIntent();
            }
        });

        TextView btn_continue = dialogView.findViewById(R.id.btn_continue);
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An active exercise is not resumed directly; it opens the pause screen, and the
                // user continues from there. A rest restarts from resumeSkip and a countdown from
                // count_down_pause.
                if (isExerciseTimer) {
                    btn_pause.performClick();
                } else if (isSkiptimer) {
                    setSkipTimer(resumeSkip);
                } else if (isCountDown) {
                    setCountDownTimer(count_down_pause);
                }
                // The flags are cleared after the restart; the restarted timer's first tick sets
                // its own flag again, because ticks arrive later on the main thread.
                isCountDown = false;
                isSkiptimer = false;
                isExerciseTimer = false;
                exitDialog.dismiss();
            }
        });

        TextView btn_snooze = dialogView.findViewById(R.id.btn_snooze);
        btn_snooze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores a time 24 hours and 30 minutes ahead, so a tap at 08:00 records 08:30 on
                // the next day, in the Constants.format24Hour format.
                isExerciseTimer = false;
                Calendar calendar1;
                calendar1 = Calendar.getInstance();
                calendar1.add(Calendar.HOUR_OF_DAY, 24);
                calendar1.add(Calendar.MINUTE, 30);
                Constants.setSnoozTime(getApplicationContext(), Constants.format24Hour.format(calendar1.getTime()));
                exitDialog.dismiss();
                backIntent();
            }
        });
    }


    /**
     * Opens the training screen; this activity is not finished here.
     */
    public void backIntent() {
        startActivity(new Intent(getApplicationContext(), Training.class));
    }

    /**
     * Speaks only when voice is not muted, coach tips are on and an engine exists. QUEUE_FLUSH
     * drops any speech still queued, and exceptions from the engine are only printed.
     */
    public void speak(String text) {
        if (!Constants.checkIsMute(getApplicationContext())) {
            if (Constants.checkIsCoachTips(getApplicationContext())) {
                if (textToSpeech != null) {
                    try {
                        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Plays the current exercise's clip without controls and restarts it on completion so that it
     * loops. An empty image name falls back to the default clip; a null exerciseDetail leaves the
     * view untouched.
     */
    private void setExerciseVideo(final VideoView videoView) {
        if (exerciseDetail != null) {
            if (!TextUtils.isEmpty(exerciseDetail.exercise_img)) {
                // Looks the clip up by name among the raw resources; getIdentifier returns 0 when
                // there is no match.
                int videoResId = getResources().getIdentifier(exerciseDetail.exercise_img, "raw", getPackageName());
                videoView.setVideoPath("android.resource://" + getPackageName() + "/" + videoResId);
            } else {
                // fallback clip referenced by its raw resource id
                videoView.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.video);
            }
            videoView.setMediaController(null);

            videoView.start();

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.start();
                }
            });
        }
    }


    /**
     * Builds the locale from the two codes, makes it the JVM default, which onInit passes to the
     * speech engine, and updates the resource configuration so that getString returns that
     * locale's strings.
     */
    public void setLanguage(String lang, String countryCode) {
        Configuration config = getApplicationContext().getResources().getConfiguration();
        Locale locale = new Locale(lang, countryCode);
        Locale.setDefault(locale);
        config.setLocale(locale);
        getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
    }

    /**
     * Writes the current exercise's name into textView through the name table. A null detail or an
     * empty name leaves the view's text unchanged.
     */
    private void setExerciseTitle(TextView textView) {
        if (exerciseDetail != null) {
            if (!TextUtils.isEmpty(exerciseDetail.exercise_name)) {
                // Same name table as in setSkip, used here for on-screen titles only.
                switch (exerciseDetail.exercise_name) {
                    case "One-Legged Plank Left":
                        textView.setText("\u5de6\u817f\u5355\u817f\u652f\u67b6\u5f0f");
                        break;
                    case "Reverse Triangle Left":
                        textView.setText("\u5de6\u5012\u4e09\u89d2\u5f62");
                        break;
                    case "Locust":
                        textView.setText("\u8757\u866b\u5f0f");
                        break;
                    case "One-Legged Plank Right":
                        textView.setText("\u53f3\u817f\u5355\u817f\u652f\u67b6\u5f0f");
                        break;
                    case "Standing Split Left":
                        textView.setText("\u5de6\u5355\u817f\u5012\u7acb");
                        break;
                    case "Low Lunge Left":
                        textView.setText("\u5de6\u4e0b\u5f13\u7bad\u6b65");
                        break;
                    case "Downward Dog Leg Lift Left":
                        textView.setText("\u4e0b\u72ac\u62ac\u5de6\u817f\u5411\u4e0a");
                        break;
                    case "Seated Side Bend Left":
                        textView.setText("\u5750\u7acb\u5de6\u626d\u8f6c");
                        break;
                    case "Boat Big Toe":
                        textView.setText("\u5927\u811a\u8239\u5f0f");
                        break;
                    case "Backend Sequence l":
                        textView.setText("\u7ad9\u7acb\u540e\u5f2f\u5f0f");
                        break;
                    case "Chair Twist Right":
                        textView.setText("\u53f3\u4fa7\u626d\u8f6c\u5f0f");
                        break;
                    case "Warrior I Left":
                        textView.setText("\u5de6\u6218\u5f0f\u4e00");
                        break;
                    case "Core Sequence l Right":
                        textView.setText("\u5355\u817f\u53f3\u65cb\u8f6c\u5f0f\u4e00");
                        break;
                    case "Core Sequence l Left":
                        textView.setText("\u5355\u817f\u5de6\u65cb\u8f6c\u5f0f\u4e00");
                        break;
                    case "Namaste":
                        textView.setText("\u53cc\u624b\u5408\u5341");
                        break;
                    case "Triangle Right ":
                        textView.setText("\u53f3\u4e09\u89d2\u5f0f");
                        break;
                    case "Triangle Left":
                        textView.setText("\u5de6\u4e09\u89d2\u5f0f");
                        break;
                    case "Core Sequence ll":
                        textView.setText("\u5355\u817f\u65cb\u8f6c\u5f0f\u4e8c");
                        break;
                    case "Dance Left":
                        textView.setText("\u53f3\u821e\u8005\u5f0f");
                        break;
                    case "Crescent Lunge Left":
                        textView.setText("\u5de6\u5f2f\u5f13\u7bad\u6b65\u5f0f");
                        break;
                    case "Extended Side Angle Left":
                        textView.setText("\u5de6\u4fa7\u89d2\u626d\u8f6c\u7ed3\u5408\u4f38\u5c55\u5f0f");
                        break;
                    case "Modified Side Plank Left":
                        textView.setText("\u5355\u624b\u5de6\u4fa7\u5f0f");
                        break;
                    case "Standing Side Bend Left":
                        textView.setText("\u7ad9\u7acb\u5de6\u4fa7\u5f2f");
                        break;
                    case "Bound Side Angle Right":
                        textView.setText("\u53f3\u4fa7\u7ed1\u5b9a\u8fb9\u89d2\u5f0f");
                        break;
                    case "Standing Split Right":
                        textView.setText("\u53f3\u5355\u817f\u5012\u7acb");
                        break;
                    case "Low Lunge Right":
                        textView.setText("\u53f3\u4e0b\u5f13\u7bad\u6b65");
                        break;
                    case "Easy Pose":
                        textView.setText("\u9759\u5750");
                        break;
                    case "Forearm Side Plank Left":
                        textView.setText("\u5de6\u524d\u81c2\u4fa7\u652f\u6491\u5f0f");
                        break;
                    case "Seated Spinal Twist Right":
                        textView.setText("\u5750\u59ff\u810a\u67f1\u5411\u53f3\u626d\u8f6c");
                        break;
                    case "Bound Side Angle Left":
                        textView.setText("\u5de6\u4fa7\u7ed1\u5b9a\u8fb9\u89d2\u5f0f");
                        break;
                    case "Twisted Crescent Lunge Advanced Left":
                        textView.setText("\u5f13\u6b65\u5de6\u626d\u8f6c");
                        break;
                    case "Downward Dog Leg Lift Right":
                        textView.setText("\u4e0b\u72ac\u62ac\u53f3\u817f\u5411\u4e0a");
                        break;
                    case "Mountain":
                        textView.setText("\u5c71\u5f0f");
                        break;
                    case "Extended Side Angle Right":
                        textView.setText("\u53f3\u4fa7\u89d2\u626d\u8f6c\u7ed3\u5408\u4f38\u5c55\u5f0f");
                        break;
                    case "One-Legged Bridge Right":
                        textView.setText("\u53f3\u5355\u817f\u6865\u5f0f");
                        break;
                    case "Boat":
                        textView.setText("\u8239\u5f0f");
                        break;
                    case "Core Plank Left":
                        textView.setText("\u5de6\u5e73\u677f\u5f13\u817f");
                        break;
                    case "Child":
                        textView.setText("\u5a74\u513f\u8db4\u7761\u5f0f");
                        break;
                    case "Cobra":
                        textView.setText("\u773c\u775b\u86c7\u5f0f");
                        break;
                    case "Plank":
                        textView.setText("\u677f\u5f0f");
                        break;
                    case "Side Plank Right":
                        textView.setText("\u53f3\u4fa7\u652f\u6491\u677f\u5f0f");
                        break;
                    case "Downward Facing Dog":
                        textView.setText("\u4e0b\u72ac\u5f0f");
                        break;
                    case "Half Boat":
                        textView.setText("\u534a\u8239\u5f0f");
                        break;
                    case "Crescent Lunge Twist Right":
                        textView.setText("\u65b0\u6708\u5f13\u7bad\u6b65\u5411\u53f3\u626d\u8f6c");
                        break;
                    case "Warrior I Right":
                        textView.setText("\u53f3\u6218\u5f0f\u4e00");
                        break;
                    case "Core Sequence lll":
                        textView.setText("\u5355\u817f\u65cb\u8f6c\u5f0f\u4e09");
                        break;
                    case "Dance Right":
                        textView.setText("\u5de6\u821e\u8005\u5f0f");
                        break;
                    case "Gate Right":
                        textView.setText("\u53f3\u95e8\u95e9\u5f0f");
                        break;
                    case "Forearm Side Plank Right":
                        textView.setText("\u53f3\u524d\u81c2\u4fa7\u652f\u6491\u5f0f");
                        break;
                    case "Gate Left":
                        textView.setText("\u5de6\u95e8\u95e9\u5f0f");
                        break;
                    case "Twisted Crescent Lunge Advanced Right":
                        textView.setText("\u5f13\u6b65\u53f3\u626d\u8f6c");
                        break;
                    case "Seated Spinal Twist Left":
                        textView.setText("\u5750\u59ff\u810a\u67f1\u5411\u5de6\u626d\u8f6c");
                        break;
                    case "Flat Back":
                        textView.setText("90\u5ea6\u5782\u76f4\u7ad9\u7acb");
                        break;
                    case "Chair Twist Left":
                        textView.setText("\u5de6\u4fa7\u626d\u8f6c\u5f0f");
                        break;
                    case "Crescent Lunge Right":
                        textView.setText("\u53f3\u5f2f\u5f13\u7bad\u6b65\u5f0f");
                        break;
                    case "Crescent Lunge Twist Left":
                        textView.setText("\u65b0\u6708\u5f13\u7bad\u6b65\u5411\u5de6\u626d\u8f6c");
                        break;
                    case "Modified Side Plank Right":
                        textView.setText("\u5355\u624b\u53f3\u4fa7\u5f0f");
                        break;
                    case "Standing Side Bend Right":
                        textView.setText("\u7ad9\u7acb\u53f3\u4fa7\u5f2f");
                        break;
                    case "Shoulder Stand":
                        textView.setText("\u80a9\u7acb\u5f0f");
                        break;
                    case "Tree Right":
                        textView.setText("\u53f3\u6811\u5f0f");
                        break;
                    case "Happy Baby":
                        textView.setText("\u5f00\u5fc3\u5a74\u513f\u5f0f");
                        break;
                    case "Side Plank Left":
                        textView.setText("\u5de6\u4fa7\u652f\u6491\u677f\u5f0f");
                        break;
                    case "One-Legged Bridge Left":
                        textView.setText("\u5de6\u5355\u817f\u6865\u5f0f");
                        break;
                    case "Warrior II Left":
                        textView.setText("\u5de6\u6218\u5f0f\u4e8c");
                        break;
                    case "Cat Camel":
                        textView.setText("\u732b\u9a7c\u5f0f");
                        break;
                    case "Core Plank Right":
                        textView.setText("\u53f3\u5e73\u677f\u5f13\u817f");
                        break;
                    case "Seated Side Bend Right":
                        textView.setText("\u5750\u7acb\u53f3\u626d\u8f6c");
                        break;
                    case "Reverse Triangle Right":
                        textView.setText("\u53f3\u5012\u4e09\u89d2\u5f62");
                        break;
                    case "Forearm Plank":
                        textView.setText("\u5e73\u677f\u652f\u6491");
                        break;
                    case "Goddess":
                        textView.setText("\u5973\u795e\u5f0f");
                        break;
                    case "Triangle Left ":
                        textView.setText("\u5de6\u4e09\u89d2\u5f62\u5f0f");
                        break;
                    case "Triangle Right":
                        textView.setText("\u53f3\u4e09\u89d2\u5f62\u5f0f");
                        break;
                    case "Tree Left":
                        textView.setText("\u5de6\u6811\u5f0f");
                        break;
                    case "Neck Stretch":
                        textView.setText("\u9888\u90e8\u4f38\u5c55");
                        break;
                    case "Basic Sequence":
                        textView.setText("\u57fa\u672c\u5e8f\u5217");
                        break;
                    case "Bridge":
                        textView.setText("\u6865\u5f0f");
                        break;
                    case "Warrior II Right":
                        textView.setText("\u53f3\u6218\u5f0f\u4e8c");
                        break;
                    case "Four-Libed Staff":
                        textView.setText("\u56db\u67f1\u5f0f");
                        break;
                    case "Tiger Left ":
                        textView.setText("\u5de6\u8001\u864e\u5f0f");
                        break;
                    case "Tiger Right":
                        textView.setText("\u53f3\u8001\u864e\u5f0f");
                        break;
                    default:
                        textView.setText(exerciseDetail.exercise_name);
                        break;
                }

            }
        }
    }

    /**
     * The engine language is the default locale set in setLanguage. An unsupported language is
     * only logged; later speak calls are still made.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = textToSpeech.setLanguage(Locale.getDefault());
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "The Language is not supported!");
            } else {
                Log.i("TTS", "Language Supported.");
            }
            Log.i("TTS", "Initialization success.");
        } else {
            Log.i("TTS", "Initialization failed.");
        }
    }

    /**
     * Shows a dialog that cannot be cancelled. Repeat starts this activity again for the same
     * workout and finishes the current one; finish just closes it.
     */
    public void showCompleteDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.complete_workout));
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.finish_workout));
        builder.setPositiveButton(getResources().getString(R.string.repeat), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(getApplicationContext(), ActivityCustomWorkout.class);
                // Only the workout id is passed, so the new session starts at pos 0 through the
                // default value and has no title or image extras.
                intent.putExtra(Constants.SELECT_EDT_ID,workoutId);
                startActivity(intent);
                dialogInterface.dismiss();
                finish();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.finish), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        });
        builder.show();
    }

    /**
     * Restarts the clips, speech and music, resumes the timer marked by the flags unless the exit
     * dialog is showing, and starts a new one-second ticker.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (videoViewimg != null) {
            videoViewimg.start();
        }
        if (img_skip != null) {
            img_skip.start();
        }
        // A new engine is created because onPause shut the previous one down, and a shut-down
        // instance cannot speak again. The first resume shuts down the one onCreate made.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = new TextToSpeech(getApplicationContext(), this);
        }

        if (musicPlayer != null) {
            musicPlayer.start();
        }
        Log.e("horiz===", "--" + isCountDown + "--" + isExerciseTimer);
        // While the exit dialog is up, no timer is restarted; the dialog's continue button takes
        // care of that.
        if (alertDialog == null || !alertDialog.isShowing()) {
            if (isCountDown) {
                // Checked in order: countdown, then exercise, then rest. Each flag is cleared
                // before its timer restarts, and that timer's first tick sets it again.
                isCountDown = false;
                setCountDownTimer(count_down_pause);
            } else if (isExerciseTimer) {
                setProgressTimer(pause_length);
            } else if (isSkiptimer) {
                // The rest setting is re-read, but the timer resumes from resumeSkip rather than
                // the full rest length.
                rest_val = Constants.getRestTime(getApplicationContext());
                isSkiptimer = false;
                setSkipTimer(resumeSkip);
            }
        }
        // A fresh handler is created on each resume, and onPause removes the callbacks of the
        // previous one, so only one ticker runs at a time.
        handler = new Handler();
        int delay = 1000; //milliseconds

        handler.postDelayed(new Runnable() {
            public void run() {
                activity_time = activity_time + 1000;
                // The runnable reposts itself, so it keeps adding 1000 ms every second until
                // onPause removes it.
                handler.postDelayed(this, delay);
            }
        }, delay);
    }

    private int[] songs;

    /**
     * Picks one of the four tracks at random and plays it unless music is muted. On completion the
     * listener releases the player, picks a track again, which can be the same one, and attaches
     * itself to the new player so the chain continues.
     */
    private void startMusicPlayer() {
        songs = new int[]{
                R.raw.yoga1,
                R.raw.yoga2,
                R.raw.yoga3,
                R.raw.yoga4
        };
        randomSong = getRandom(songs);

        if (!Constants.checkMusicIsMute(getApplicationContext())) {
            try {
                // An IllegalStateException from creating or starting the player is printed and
                // music stays off.
                musicPlayer = MediaPlayer.create(getApplicationContext(), songs[randomSong]);

                musicPlayer.start();

                musicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        stopPlayer();

                        randomSong = getRandom(songs);
                        musicPlayer = MediaPlayer.create(getApplicationContext(), songs[randomSong]);

                        musicPlayer.start();
                        // Re-attaches the same listener to the new player; without this, playback
                        // would stop after the second track.
                        musicPlayer.setOnCompletionListener(this);
                    }
                });
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private int randomSong;

    /**
     * Returns an index from 0 to array.length - 1; for the four tracks, one of 0, 1, 2 or 3. An
     * empty array makes nextInt throw IllegalArgumentException.
     */
    public int getRandom(int[] array) {
        return random.nextInt(array.length);
    }

    /**
     * Releases the music player and clears the field, so later null checks skip the released
     * instance.
     */
    private void stopPlayer() {
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    /**
     * Releases the music, whistle and done-sound players and shuts down speech.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        // Releases the whistle and both done-sound players that are still held.
        for (MediaPlayer player : new MediaPlayer[]{mediaPlayer, doneMediaPlayer, done2MediaPlayer}) {
            if (player != null) {
                player.release();
            }
        }

        stopTTs();
    }

    /**
     * stop drops any speech in progress before shutdown releases the engine. It is called from
     * both onPause and onDestroy, and onResume creates a replacement engine.
     */
    public void stopTTs() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }

    /**
     * A running exercise is turned into the pause screen first. setSkip(true) clears
     * isExerciseTimer, so onResume will not restart that timer and the user continues through
     * btnResume. The remaining timers are then cancelled, keeping their flags and remainders for
     * onResume. Music is paused rather than released, so onResume can start it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopTTs();
        if (isExerciseTimer) {
            // Goes through the pause button, so the exercise timer is cancelled and the pause
            // screen is shown before the remaining timers are stopped.
            btn_pause.performClick();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (progress_timer != null) {
            progress_timer.cancel();
        }
        if (skiptimer != null) {
            skiptimer.cancel();
        }

        if (musicPlayer != null) {
            musicPlayer.pause();
        }
        // onResume starts a new activity-time ticker, so stop the current one
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


}
