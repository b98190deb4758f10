/*
 * Runs one guided workout day: it loads the day's exercises from DataManager, plays a ready
 * count-down, then takes the user through each exercise with rest screens in between, and at the
 * end writes history and opens the result screen. Control goes from onCreate to setCountDownTimer,
 * then to performReadySkip and setExerciseData. A timed exercise runs setProgressTimer and a
 * repetition exercise waits for btn_done. Both lead to setNextExerciseData, then setSkip(false)
 * and setSkipTimer, and back to setExerciseData for the next position. The shared field pos, the
 * three timer flags and the seconds-left fields (count_down_pause, pause_length, resumeSkip) let
 * onResume, the pause screen and the exit dialog restart the timer that was interrupted. Spoken
 * cues go through a TextToSpeech engine that is recreated on each resume, and background music
 * cycles through random tracks.
 */
package com.torreren.workout.yoga;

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

import com.torreren.workout.yoga.Model.ModelExerciseDetail;
import com.torreren.workout.yoga.Model.ModelPlanExercise;
import com.torreren.workout.yoga.Model.ModelVoiceLanguage;
import com.torreren.workout.yoga.data.DataManager;
import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.wh.workout.yoga.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

/**
 * Registered as the TextToSpeech init listener, so each engine created here reports its startup
 * result to onInit.
 */
public class ActivityPlanWorkout extends AppCompatActivity implements TextToSpeech.OnInitListener {
    ImageView btnResume, btnCountComplete,btn_music;
    TextView tvNext, tvTakeRest, btn_ready_skip;
    TextView tv_ready_exercise;
    ImageView btn_speak;
    FrameLayout layoutTimer;
    SegmentedProgressBar segment_progress;
    String planTitle, planImage;
    ImageView iv_back;
    CircularProgressBar progressbar_ready;
    LinearLayout layout_main;
    Handler handler;
    LinearLayout layout_skip,layout_ready,layout_ready_img;
    RelativeLayout layout_pause;
    LinearLayout layout_skip_dialog;
    LinearLayout layout_bottom, layout_bottom_exercise;
    /**
     * Received from the launching intent and passed on unchanged to both the result screen and the
     * plan list screen.
     */
    String getoldtime;
    LinearLayout layout_dialog;
    Animation animation_slide_in, animation_slide_out;
    /**
     * Whole seconds left in the ready count-down, rewritten on every tick so onResume, btnResume,
     * res_time, tv_restart and the exit dialog can restart the count-down from where it stopped.
     */
    int count_down_pause;
    private int[] songs;
    private int randomSong;
    /**
     * Background music player; it is replaced by a new random track on each completion and set to
     * null by stopPlayer, so null means no music is loaded.
     */
    MediaPlayer musicPlayer = null;
    TextView tvSkipExercise;
    DataManager dataManager;
    List<ModelPlanExercise> exerciseList;
    ModelExerciseDetail exerciseDetail;
    TextView tv_exercise_next, tv_restart, tv_resume, tv_quit;
    VideoView img_skip;
    Button btn_dialog_video;
    /**
     * startTime is formatted as "h:mm a" once in onCreate and saved with the history rows when the
     * last exercise completes.
     */
    String startTime,videoId="Z0bRiVhnO8Q";
    TextToSpeech textToSpeech;
    CircularProgressIndicator progressBar_skip;
    TextView btn_skip_timer,tv_ready_progress;
    TextView tv_skip_name, tv_skip_duration;
    TextView tv_exercise_name, tv_exercise, tv_dialog_title, tv_dialog_des;
    ImageView btn_done, btn_prev;
    TextView res_time, btn_pause,tvExercisePos;
    /**
     * countDownTimer is the ready count-down, progress_timer the timed-exercise countdown and
     * skiptimer the rest countdown; each setter cancels its previous instance before starting a
     * new one.
     */
    CountDownTimer countDownTimer, progress_timer, skiptimer;
    VideoView videoViewimg;
    ImageView img_dialog_main, iv_preview,btn_dialog_close,btn_next;
    /**
     * Players for the completion sound, one for timer-finished exercises and one for the done
     * button; each is released and recreated on the next use.
     */
    MediaPlayer done2MediaPlayer = null,doneMediaPlayer = null;
    MediaPlayer mediaPlayer;
    /**
     * Elapsed workout time in milliseconds, raised by 1000 each second by the Handler loop started
     * in onResume and stopped in onPause, then saved as the workout duration.
     */
    int activity_time = 0;
    /**
     * Record which timer was running last: each is set true by its own timer's onTick and cleared
     * in setExerciseData and setNextExerciseData, and onResume uses them to decide what to
     * restart.
     */
    boolean isCountDown = false, isExerciseTimer = false, isSkiptimer = false;
    /**
     * Holds the exit dialog; while it is showing, onResume does not restart any timer, so the user
     * must pick an option first.
     */
    AlertDialog alertDialog = null;
    int getcat_id, get_sub_cat_id, doneTapCount = 0;
    /**
     * Full length in seconds of the current timed exercise, parsed from its duration text in
     * setExerciseData.
     */
    int exerciseSeconds = 0;
    /**
     * count_down_val is the ready count-down length from settings, pos the index into
     * exerciseList, pause_length the seconds left in the exercise timer, rest_val the rest length
     * from settings, and resumeSkip and skip the seconds left in the rest timer.
     */
    int count_down_val = 0, pause = 0, pause_length = 0, pos = 0, rest_val = 0, resumeSkip = 0, skip = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The voice language is applied before setContentView, so the layout inflated next and
        // later getString calls resolve in that locale, and onInit later reads the same default
        // locale for speech.
        ModelVoiceLanguage modelVoiceLanguage = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        setLanguage(modelVoiceLanguage.languageCode, modelVoiceLanguage.countryCode);

        setContentView(R.layout.activity_plan_workout);
        // Category and sub-category ids default to 1 when the intent lacks them; together they
        // select the plan day whose exercises are loaded below.
        getcat_id = getIntent().getIntExtra(Constants.SEND_CAT_ID, 1);
        get_sub_cat_id = getIntent().getIntExtra(Constants.SEND_SUBCAT_ID, 1);
        planTitle = getIntent().getStringExtra(Constants.SEND_TITLE);
        planImage = getIntent().getStringExtra(Constants.SEND_IMAGE_NAME);
        getoldtime = getIntent().getStringExtra(Constants.SEND_TIME);

        Log.e("check", planTitle + "-------------" + planImage);

        // The starting position comes from the intent, so the workout can begin at any exercise;
        // earlier ones are shown as completed segments.
        pos = getIntent().getIntExtra(Constants.SEND_POS, 0);
        // The speech engine starts asynchronously and reports to onInit, so cues spoken before
        // that callback may not be heard.
        textToSpeech = new TextToSpeech(getApplicationContext(), this);
        exerciseList = new ArrayList<>();
        dataManager = DataManager.getInstance(getApplicationContext());
        dataManager.open();
        // The database is opened and closed around each group of queries in this class rather than
        // held open.
        exerciseList = dataManager.getAllplanExerciseByPlanAndDay(getcat_id, get_sub_cat_id);
        dataManager.close();
        // init also loads count_down_val, which the count-down started below depends on.
        init();

        if (Constants.checkIsMute(getApplicationContext())) {
            btn_speak.setImageResource(R.drawable.ic_volume_off_black_24dp);
        } else {
            btn_speak.setImageResource(R.drawable.ic_sound_round);
        }

        if (Constants.checkMusicIsMute(getApplicationContext())) {
            btn_music.setImageResource(R.drawable.ic_baseline_music_off_24);
        } else {
            startMusicPlayer();
            btn_music.setImageResource(R.drawable.ic_baseline_music_note_24);
        }


        animation_slide_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
        animation_slide_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_right);

        // One progress segment per exercise; exerciseDetail is loaded only when the list has
        // entries.
        if (exerciseList != null && exerciseList.size() > 0) {
            segment_progress.setSegmentCount(exerciseList.size());
            dataManager.open();
            exerciseDetail = dataManager.getExerciseById(exerciseList.get(pos).exercise_id, getApplicationContext());
            dataManager.close();
        }
        // Example: a workout begun at 7:05 in the evening is stored as "7:05 PM", because
        // Locale.ENGLISH fixes the AM/PM marker.
        startTime = new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(new Date());

        // The ready screen shows the current exercise's title and looping video while the
        // count-down of count_down_val seconds runs.
        setExerciseTitle(tv_ready_exercise);
        setExerciseVideo(videoViewimg);
        setCountDownTimer(count_down_val);
        tvExercisePos.setText(getResources().getString(R.string.exercise) + " " + (pos + 1) + "/" + exerciseList.size());

        clickListeners();
        // Marks the pos exercises before the starting one as done, e.g. pos 3 fills the first
        // three segments.
        segment_progress.setCompletedSegments(pos);
    }
    /**
     * Binds every view field from the layout and reads the count-down length; the rest of onCreate
     * needs these fields set first.
     */
    private void init(){
        btnResume = findViewById(R.id.btnResume);
        videoViewimg=findViewById(R.id.videoViewimg);
        tvExercisePos=findViewById(R.id.tvExercisePos);
        btnCountComplete=findViewById(R.id.btnCountComplete);
        tvNext=findViewById(R.id.tvNext);
        tvTakeRest=findViewById(R.id.tvTakeRest);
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

        // The ready count-down length comes from stored settings, not from the intent.
        count_down_val = Constants.getCountDownTime(getApplicationContext());
    }

    /**
     * Ends the ready phase, reached by btn_ready_skip, btnCountComplete or the count-down
     * finishing. activity_time is reset here so the saved duration is counted from the first
     * exercise, not from the ready screen.
     */
    public void performReadySkip() {
        btn_pause.setVisibility(View.VISIBLE);
        res_time.setVisibility(View.VISIBLE);

        isCountDown = false;
        activity_time = 0;

        hideReadyView();
        setExerciseData(pos);
    }

    private void hideReadyView() {
        // countDownTimer is set by setCountDownTimer in onCreate before clickListeners attaches
        // the listeners that lead here, so it is non-null by then.
        countDownTimer.cancel();
        btn_ready_skip.setVisibility(View.GONE);
        tvSkipExercise.setVisibility(View.VISIBLE);
        layout_ready.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoViewimg != null) {
            videoViewimg.start();
        }
        if (img_skip != null) {
            img_skip.start();
        }

        if (textToSpeech != null) {
            // onPause shuts the speech engine down, so a fresh instance is needed to speak after
            // returning. The field is non-null from onCreate on, so this runs on every resume, and
            // the first resume shuts down the instance onCreate made.
            textToSpeech.shutdown();
            textToSpeech = new TextToSpeech(getApplicationContext(), this);
        }
        if (musicPlayer != null) {
            musicPlayer.start();
        }
        Log.e("horiz===", "--" + isCountDown + "--" + isExerciseTimer);
        // The flags are tested in order, so only one timer restarts. Example: paused with 7
        // seconds left in the ready count-down, isCountDown is still true and a new 7-second
        // count-down starts.
        if (alertDialog == null || !alertDialog.isShowing()) {
            if (isCountDown) {
                isCountDown = false;
                setCountDownTimer(count_down_pause);
            } else if (isExerciseTimer) {
                setProgressTimer(pause_length);
            } else if (isSkiptimer) {
                rest_val = Constants.getRestTime(getApplicationContext());
                isSkiptimer = false;
                setSkipTimer(resumeSkip);
            }
        }
        // A new Handler loop posts itself every second to add 1000 ms to activity_time, and
        // onPause removes its callbacks so two loops do not run at once.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity_time += 1000;
                handler.postDelayed(this, 1000);
            }
        }, 1000);
    }



    /**
     * Counts the timed exercise down from duration seconds with a 1-second tick, cancelling any
     * earlier exercise timer first. It is used for a fresh start with exerciseSeconds and for
     * resuming with pause_length.
     */
    public void setProgressTimer(int duration) {

        if (progress_timer != null) {
            progress_timer.cancel();
        }

        // The ring's maximum is the duration passed in, so after a resume with pause_length the
        // ring is scaled to the remaining seconds, not to the full exercise.
        progressbar_ready.setProgressMax(duration);

        progress_timer = new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_ready_progress.setText(Constants.onTicks(millisUntilFinished));
                pause++;
                // Integer division drops the fraction, e.g. 12,400 ms left gives pause_length 12,
                // which is what a later resume restarts from.
                pause_length = (int) (millisUntilFinished / 1000);
                isExerciseTimer = true;
                isSkiptimer = false;
                progressbar_ready.setProgress(pause_length);

            }

            @Override
            public void onFinish() {
                // When the time runs out, the previous completion player is stopped if needed and
                // released before a new one is made, then the workout moves on exactly as if the
                // user had tapped next.
                segment_progress.pause();
                if (done2MediaPlayer != null) {
                    if (done2MediaPlayer.isPlaying()) {
                        done2MediaPlayer.stop();
                    }
                    done2MediaPlayer.release();
                }
                done2MediaPlayer = MediaPlayer.create(ActivityPlanWorkout.this, R.raw.ar_done);
                done2MediaPlayer.start();
                Log.e("pos==", "--" + pos);
                setNextExerciseData();
            }
        }.start();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    /**
     * Picks one of four bundled tracks at random and plays it unless music is muted. The
     * completion listener releases the finished player, makes a player for another random pick and
     * registers itself on it again, so tracks keep following one another until stopPlayer or a
     * mute breaks the chain.
     */
    private void startMusicPlayer() {
        songs = new int[]{R.raw.yoga1, R.raw.yoga2, R.raw.yoga3, R.raw.yoga4};
        randomSong = getRandom(songs);
        if (!Constants.checkMusicIsMute(getApplicationContext())) {
            try {
                musicPlayer = MediaPlayer.create(getApplicationContext(), songs[randomSong]);
                musicPlayer.start();
                musicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopPlayer();

                        // The new pick can equal the track that just ended, because each pick is
                        // independent.
                        randomSong = getRandom(songs);
                        musicPlayer = MediaPlayer.create(getApplicationContext(), songs[randomSong]);
                        musicPlayer.start();
                        musicPlayer.setOnCompletionListener(this);
                    }
                });
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One Random instance is shared by every track choice.
     */
    private Random random = new Random();

    /**
     * Returns an index from 0 to array.length - 1, here 0 to 3 for the four tracks.
     */
    public int getRandom(int[] array) {
        return random.nextInt(array.length);
    }

    /**
     * Releasing and nulling the field lets onResume, onPause and onDestroy tell by a null check
     * that no music is loaded.
     */
    private void stopPlayer() {
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    /**
     * The music and whistle players and the speech engine are released here because nothing else
     * holds them after the activity goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        stopTTs();
    }

    /**
     * Stops any speech in progress and then shuts the engine down; onResume creates a new engine
     * before speech is needed again.
     */
    public void stopTTs() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTTs();
        // Pausing here goes through setSkip(true), which shows the pause screen and clears
        // isExerciseTimer. onResume therefore does not restart the exercise timer, and the user
        // continues it with btnResume from pause_length.
        if (isExerciseTimer) {
            btn_pause.performClick();
        }
        // The timers are cancelled but the flags keep their values, so onResume knows which one to
        // restart and from how many seconds.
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
            // Paused rather than released, so onResume can continue the same track with start().
            musicPlayer.pause();
        }

        // onResume starts a new activity-time ticker, so stop the current one
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Finishes the current exercise: it clears the timer flags, stops the exercise timer and
     * records the exercise as complete in two history tables. It then goes to the rest screen for
     * the next exercise or, after the last one, saves the workout totals and opens the result
     * screen. The next, skip and done controls and the exercise timer's finish all come through
     * here, so each of them counts the exercise as completed.
     */
    private void setNextExerciseData() {
        isCountDown = false;
        isExerciseTimer = false;
        isSkiptimer = false;

        if (progress_timer != null) {
            progress_timer.cancel();
        }
        // pos + 1 segments are filled because the exercise at pos is now finished.
        segment_progress.setCompletedSegments(pos + 1);
        dataManager.open();
        dataManager.addExerciseplanCompleteHistory(exerciseList.get(pos).id, get_sub_cat_id, getcat_id);

        dataManager.addExerciseCompleteHistory(exerciseList.get(pos).id, get_sub_cat_id, getcat_id);

        dataManager.close();

        // Example with 10 exercises: at pos 8 the position becomes 9 and the rest screen starts;
        // at pos 9 the workout ends.
        if (pos < exerciseList.size() - 1) {
            pos++;
            setSkip(false);
        } else {


            // The day is stored as "dd/MM/yyyy" with the English locale.
            SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            String currentdate = s.format(new Date());
            Log.e("currentdateandtime", currentdate + "");
            dataManager.open();
            // Calories are a total for the whole plan day looked up from the database, not a sum
            // of the exercises actually done.
            int kcal_count = dataManager.getTotalplanCalCount(getcat_id, get_sub_cat_id);
            String newtime = dataManager.getplanTimeByDay(getcat_id, get_sub_cat_id);
            dataManager.getTimeByDay(getcat_id, get_sub_cat_id);

            String[] separated = newtime.split(":");

            // The same duration in milliseconds, start time, calories and date go into both the
            // plan history and the general history, and the calories are also stored against the
            // date.
            dataManager.insertplanhistory(activity_time, startTime, kcal_count, currentdate,getcat_id, get_sub_cat_id);
            dataManager.inserthistory(activity_time, startTime, kcal_count, currentdate,getcat_id, get_sub_cat_id,"NO");
            dataManager.addplanDateWeight(kcal_count, currentdate);
            dataManager.close();


            Intent intent = new Intent(getApplicationContext(), ActivityPlanResult.class);
            intent.putExtra(Constants.SEND_CAT_ID, getcat_id);
            intent.putExtra(Constants.SEND_SUBCAT_ID, get_sub_cat_id);
            intent.putExtra(Constants.SEND_TITLE, planTitle);
            intent.putExtra(Constants.SEND_KCAL, kcal_count);
            intent.putExtra(Constants.SEND_DURATION, activity_time);
            intent.putExtra(Constants.SEND_TIME, getoldtime);
            // Clearing the task removes this workout from the back stack, so going back from the
            // result screen does not return to it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }


    }

    /**
     * Runs the rest countdown of duration seconds, cancelling any earlier rest timer first. At 3,
     * 2 and 1 seconds left it speaks the number, and every tick stores the seconds left in
     * resumeSkip for a later resume.
     */
    public void setSkipTimer(int duration) {

        if (skiptimer != null) {
            skiptimer.cancel();
        }
        skip = 0;
        progressBar_skip.setMaxProgress(duration);

        skiptimer = new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                skip = (int) (millisUntilFinished / 1000);
                if (skip <= 3 && skip > 0) {
                    speak(String.valueOf(skip));
                }

                isSkiptimer = true;
                isExerciseTimer = false;
                resumeSkip = skip;
                // Both arguments are the same seconds-left value.
                progressBar_skip.setProgress(resumeSkip, skip);
            }

            @Override
            public void onFinish() {
                // When the rest ends, the rest screen is hidden, the whistle player is released
                // and replaced, and the exercise at pos starts; pos was already advanced by
                // setNextExerciseData.
                layout_skip.setVisibility(View.GONE);
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = MediaPlayer.create(ActivityPlanWorkout.this, R.raw.ar_whistle);
                mediaPlayer.start();

                setExerciseData(pos);
            }
        }.start();
    }

    /**
     * Shows the rest or pause screen over the workout. With false it starts the rest timer for the
     * upcoming exercise; with true it stops the exercise and count-down timers and offers
     * btnResume. In both cases it reloads exerciseDetail for pos and shows that exercise's name,
     * duration and video.
     */
    private void setSkip(boolean isPause) {
        layout_main.setVisibility(View.GONE);
        layout_skip.setVisibility(View.VISIBLE);

        dataManager.open();
        exerciseDetail = dataManager.getExerciseById(exerciseList.get(pos).exercise_id, getApplicationContext());
        dataManager.close();

        // Rest mode: the header reads "next" plus the position, e.g. pos 4 of 10 shows next 5/10,
        // and the coach says the rest phrase followed by the upcoming exercise name.
        if (!isPause) {
            tvTakeRest.setVisibility(View.VISIBLE);
            skip = 0;
            rest_val = Constants.getRestTime(getApplicationContext());
            setSkipTimer(rest_val);
            progressBar_skip.setVisibility(View.VISIBLE);
            btnResume.setVisibility(View.GONE);
            tv_exercise_next.setText(getResources().getString(R.string.next) + " " + (pos + 1) + "/" + exerciseList.size());
            speak(getResources().getString(R.string.take_rest) + exerciseDetail.exercise_name);

            btn_skip_timer.setVisibility(View.VISIBLE);
        } else {
            tvTakeRest.setVisibility(View.GONE);
            btn_skip_timer.setVisibility(View.GONE);
            isExerciseTimer = false;
            if (progress_timer != null) {
                progress_timer.cancel();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            tv_exercise_next.setText(pos + 1 + "/" + exerciseList.size());
            btnResume.setVisibility(View.VISIBLE);
            progressBar_skip.setVisibility(View.GONE);


        }
        setExerciseTitle(tv_skip_name);
        // The duration text is shown as stored, e.g. "x12" or "0:30"; an empty duration leaves the
        // earlier text in place.
        if (!TextUtils.isEmpty(exerciseList.get(pos).duration)) {
            tv_skip_duration.setText(exerciseList.get(pos).duration);
        }


        if (exerciseDetail.exercise_img != null) {
            // The prepared listener turns on looping, so the preview video repeats for the whole
            // rest or pause.
            img_skip.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                }
            });

            // The video is found by resource name in the raw folder and played through an
            // android.resource URI built from the package name and the resolved id.
            int id = getResources().getIdentifier(exerciseDetail.exercise_img, "raw", getPackageName());
            img_skip.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + "raw" + "/" + id));
            img_skip.start();

        }
    }

    /**
     * Starts the exercise at position: it resets the flags and pause_length, hides the rest and
     * detail overlays, shows the main screen and loads that exercise's detail and video. It then
     * sets up either a repetition exercise with the done button or a timed one with the exercise
     * timer, and speaks the start cue. It is reached after the ready phase, after a rest, and from
     * btn_prev and btn_skip_timer.
     */
    private void setExerciseData(int position) {
        tvExercisePos.setText(getResources().getString(R.string.exercise) + " " + (position + 1) + "/" + exerciseList.size());
        String tts=getResources().getString(R.string.start_exercise);
        if (progress_timer != null) {
            progress_timer.cancel();
        }
        isCountDown = false;
        isSkiptimer = false;
        isExerciseTimer = false;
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


        // The bounds check keeps the detail lookup inside the list; the lines below still read
        // exerciseList.get(position).
        if (position < exerciseList.size()) {
            dataManager.open();
            exerciseDetail = dataManager.getExerciseById(exerciseList.get(position).exercise_id, getApplicationContext());
            dataManager.close();
        }

        setExerciseVideo(videoViewimg);


        // repetition-based exercises ("x" in duration) are confirmed with the done button, others run a timer
        if (!TextUtils.isEmpty(exerciseList.get(position).duration) && exerciseList.get(position).duration.contains("x")) {
            layoutTimer.setVisibility(View.GONE);
            tv_timer.setVisibility(View.VISIBLE);

            // Example: a duration of "x12" adds "12" to the spoken cue while the timer text shows
            // "x12".
            tts = tts + exerciseList.get(position).duration.replace("x","");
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
            String duration = exerciseList.get(position).duration;
            // Timed durations are either "m:ss" or plain seconds: "1:30" gives 1 * 60 + 30 = 90
            // and "45" gives 45.
            if (duration.contains(":")) {
                String[] split1 = duration.split(":");
                exerciseSeconds = Integer.parseInt(split1[0]) * 60 + Integer.parseInt(split1[1]);
            } else {
                exerciseSeconds = Integer.parseInt(duration);
            }
            // exerciseSeconds keeps the full length of the current timed exercise, which res_time
            // and tv_restart use to start it over from the beginning.
            tts =tts + exerciseSeconds +getResources().getString(R.string.second);
            setProgressTimer(exerciseSeconds);
        }

        // The cue is built as start phrase, then count or seconds, then name, e.g. start phrase +
        // "90" + seconds word + exercise name, and is spoken once.
        tts=tts+ exerciseDetail.exercise_name;
        speak(tts);

        // The next-exercise label is refreshed only after exerciseDetail holds the exercise at
        // position, because setNextTitle falls back to that name on the last exercise.
        setNextTitle();
        setExerciseTitle(tv_exercise);
    }

    /**
     * The label is chosen from nextName, the next exercise's name. A switch on a String compares with
     * equals, so a case matches only the exact name, including trailing spaces as in "Triangle
     * Right ". Any name not listed is shown as it is.
     */
    public void setNextTitle() {
        String nextName = exerciseDetail.exercise_name;

        // On the last exercise nothing follows, so the label shows the current exercise's own
        // name.
        if (pos < exerciseList.size() - 1) {

            dataManager.open();
            ModelExerciseDetail nextexercise = dataManager.getExerciseById(exerciseList.get(pos + 1).exercise_id, getApplicationContext());
            dataManager.close();

            nextName = nextexercise.exercise_name;

        }
        TextView textView = tvNext;
        // A listed English name gets its fixed label after "next :"; the same table is repeated in
        // setCountDownTimer and, without the prefix, in setExerciseTitle, so a new name has to be
        // added in all three.
        switch (nextName) {
            case "One-Legged Plank Left":
                textView.setText(getResources().getString(R.string.next) + " : 左腿单腿支架式");
                break;
            case "Reverse Triangle Left":
                textView.setText(getResources().getString(R.string.next) + " : 左倒三角形");
                break;
            case "Locust":
                textView.setText(getResources().getString(R.string.next) + " : 蝗虫式");
                break;
            case "One-Legged Plank Right":
                textView.setText(getResources().getString(R.string.next) + " : 右腿单腿支架式");
                break;
            case "Standing Split Left":
                textView.setText(getResources().getString(R.string.next) + " : 左单腿倒立");
                break;
            case "Low Lunge Left":
                textView.setText(getResources().getString(R.string.next) + " : 左下弓箭步");
                break;
            case "Downward Dog Leg Lift Left":
                textView.setText(getResources().getString(R.string.next) + " : 下犬抬左腿向上");
                break;
            case "Seated Side Bend Left":
                textView.setText(getResources().getString(R.string.next) + " : 坐立左扭转");
                break;
            case "Boat Big Toe":
                textView.setText(getResources().getString(R.string.next) + " : 大脚船式");
                break;
            case "Backend Sequence l":
                textView.setText(getResources().getString(R.string.next) + " : 站立后弯式");
                break;
            case "Chair Twist Right":
                textView.setText(getResources().getString(R.string.next) + " : 右侧扭转式");
                break;
            case "Warrior I Left":
                textView.setText(getResources().getString(R.string.next) + " : 左战式一");
                break;
            case "Core Sequence l Right":
                textView.setText(getResources().getString(R.string.next) + " : 单腿右旋转式一");
                break;
            case "Core Sequence l Left":
                textView.setText(getResources().getString(R.string.next) + " : 单腿左旋转式一");
                break;
            case "Namaste":
                textView.setText(getResources().getString(R.string.next) + " : 双手合十");
                break;
            case "Triangle Right ":
                textView.setText(getResources().getString(R.string.next) + " : 右三角式");
                break;
            case "Triangle Left":
                textView.setText(getResources().getString(R.string.next) + " : 左三角式");
                break;
            case "Core Sequence ll":
                textView.setText(getResources().getString(R.string.next) + " : 单腿旋转式二");
                break;
            case "Dance Left":
                textView.setText(getResources().getString(R.string.next) + " : 右舞者式");
                break;
            case "Crescent Lunge Left":
                textView.setText(getResources().getString(R.string.next) + " : 左弯弓箭步式");
                break;
            case "Extended Side Angle Left":
                textView.setText(getResources().getString(R.string.next) + " : 左侧角扭转结合伸展式");
                break;
            case "Modified Side Plank Left":
                textView.setText(getResources().getString(R.string.next) + " : 单手左侧式");
                break;
            case "Standing Side Bend Left":
                textView.setText(getResources().getString(R.string.next) + " : 站立左侧弯");
                break;
            case "Bound Side Angle Right":
                textView.setText(getResources().getString(R.string.next) + " : 右侧绑定边角式");
                break;
            case "Standing Split Right":
                textView.setText(getResources().getString(R.string.next) + " : 右单腿倒立");
                break;
            case "Low Lunge Right":
                textView.setText(getResources().getString(R.string.next) + " : 右下弓箭步");
                break;
            case "Easy Pose":
                textView.setText(getResources().getString(R.string.next) + " : 静坐");
                break;
            case "Forearm Side Plank Left":
                textView.setText(getResources().getString(R.string.next) + " : 左前臂侧支撑式");
                break;
            case "Seated Spinal Twist Right":
                textView.setText(getResources().getString(R.string.next) + " : 坐姿脊柱向右扭转");
                break;
            case "Bound Side Angle Left":
                textView.setText(getResources().getString(R.string.next) + " : 左侧绑定边角式");
                break;
            case "Twisted Crescent Lunge Advanced Left":
                textView.setText(getResources().getString(R.string.next) + " : 弓步左扭转");
                break;
            case "Downward Dog Leg Lift Right":
                textView.setText(getResources().getString(R.string.next) + " : 下犬抬右腿向上");
                break;
            case "Mountain":
                textView.setText(getResources().getString(R.string.next) + " : 山式");
                break;
            case "Extended Side Angle Right":
                textView.setText(getResources().getString(R.string.next) + " : 右侧角扭转结合伸展式");
                break;
            case "One-Legged Bridge Right":
                textView.setText(getResources().getString(R.string.next) + " : 右单腿桥式");
                break;
            case "Boat":
                textView.setText(getResources().getString(R.string.next) + " : 船式");
                break;
            case "Core Plank Left":
                textView.setText(getResources().getString(R.string.next) + " : 左平板弓腿");
                break;
            case "Child":
                textView.setText(getResources().getString(R.string.next) + " : 婴儿趴睡式");
                break;
            case "Cobra":
                textView.setText(getResources().getString(R.string.next) + " : 眼睛蛇式");
                break;
            case "Plank":
                textView.setText(getResources().getString(R.string.next) + " : 板式");
                break;
            case "Side Plank Right":
                textView.setText(getResources().getString(R.string.next) + " : 右侧支撑板式");
                break;
            case "Downward Facing Dog":
                textView.setText(getResources().getString(R.string.next) + " : 下犬式");
                break;
            case "Half Boat":
                textView.setText(getResources().getString(R.string.next) + " : 半船式");
                break;
            case "Crescent Lunge Twist Right":
                textView.setText(getResources().getString(R.string.next) + " : 新月弓箭步向右扭转");
                break;
            case "Warrior I Right":
                textView.setText(getResources().getString(R.string.next) + " : 右战式一");
                break;
            case "Core Sequence lll":
                textView.setText(getResources().getString(R.string.next) + " : 单腿旋转式三");
                break;
            case "Dance Right":
                textView.setText(getResources().getString(R.string.next) + " : 左舞者式");
                break;
            case "Gate Right":
                textView.setText(getResources().getString(R.string.next) + " : 右门闩式");
                break;
            case "Forearm Side Plank Right":
                textView.setText(getResources().getString(R.string.next) + " : 右前臂侧支撑式");
                break;
            case "Gate Left":
                textView.setText(getResources().getString(R.string.next) + " : 左门闩式");
                break;
            case "Twisted Crescent Lunge Advanced Right":
                textView.setText(getResources().getString(R.string.next) + " : 弓步右扭转");
                break;
            case "Seated Spinal Twist Left":
                textView.setText(getResources().getString(R.string.next) + " : 坐姿脊柱向左扭转");
                break;
            case "Flat Back":
                textView.setText(getResources().getString(R.string.next) + " : 90度垂直站立");
                break;
            case "Chair Twist Left":
                textView.setText(getResources().getString(R.string.next) + " : 左侧扭转式");
                break;
            case "Crescent Lunge Right":
                textView.setText(getResources().getString(R.string.next) + " : 右弯弓箭步式");
                break;
            case "Crescent Lunge Twist Left":
                textView.setText(getResources().getString(R.string.next) + " : 新月弓箭步向左扭转");
                break;
            case "Modified Side Plank Right":
                textView.setText(getResources().getString(R.string.next) + " : 单手右侧式");
                break;
            case "Standing Side Bend Right":
                textView.setText(getResources().getString(R.string.next) + " : 站立右侧弯");
                break;
            case "Shoulder Stand":
                textView.setText(getResources().getString(R.string.next) + " : 肩立式");
                break;
            case "Tree Right":
                textView.setText(getResources().getString(R.string.next) + " : 右树式");
                break;
            case "Happy Baby":
                textView.setText(getResources().getString(R.string.next) + " : 开心婴儿式");
                break;
            case "Side Plank Left":
                textView.setText(getResources().getString(R.string.next) + " : 左侧支撑板式");
                break;
            case "One-Legged Bridge Left":
                textView.setText(getResources().getString(R.string.next) + " : 左单腿桥式");
                break;
            case "Warrior II Left":
                textView.setText(getResources().getString(R.string.next) + " : 左战式二");
                break;
            case "Cat Camel":
                textView.setText(getResources().getString(R.string.next) + " : 猫驼式");
                break;
            case "Core Plank Right":
                textView.setText(getResources().getString(R.string.next) + " : 右平板弓腿");
                break;
            case "Seated Side Bend Right":
                textView.setText(getResources().getString(R.string.next) + " : 坐立右扭转");
                break;
            case "Reverse Triangle Right":
                textView.setText(getResources().getString(R.string.next) + " : 右倒三角形");
                break;
            case "Forearm Plank":
                textView.setText(getResources().getString(R.string.next) + " : 平板支撑");
                break;
            case "Goddess":
                textView.setText(getResources().getString(R.string.next) + " : 女神式");
                break;
            case "Triangle Left ":
                textView.setText(getResources().getString(R.string.next) + " : 左三角形式");
                break;
            case "Triangle Right":
                textView.setText(getResources().getString(R.string.next) + " : 右三角形式");
                break;
            case "Tree Left":
                textView.setText(getResources().getString(R.string.next) + " : 左树式");
                break;
            case "Neck Stretch":
                textView.setText(getResources().getString(R.string.next) + " : 颈部伸展");
                break;
            case "Basic Sequence":
                textView.setText(getResources().getString(R.string.next) + " : 基本序列");
                break;
            case "Bridge":
                textView.setText(getResources().getString(R.string.next) + " : 桥式");
                break;
            case "Warrior II Right":
                textView.setText(getResources().getString(R.string.next) + " : 右战式二");
                break;
            case "Four-Libed Staff":
                textView.setText(getResources().getString(R.string.next) + " : 四柱式");
                break;
            case "Tiger Left ":
                textView.setText(getResources().getString(R.string.next) + " : 左老虎式");
                break;
            case "Tiger Right":
                textView.setText(getResources().getString(R.string.next) + " : 右老虎式");
                break;
            default:
                textView.setText(getResources().getString(R.string.next) + " : " + nextName);
                break;
        }
    }

    ImageView btn_back;

    TextView tv_timer;

    /**
     * Attaches every click handler; onCreate calls it after the first count-down has been created.
     */
    private void clickListeners() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through the activity's normal back handling.
                onBackPressed();
            }
        });


        btn_ready_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performReadySkip();
            }
        });
        // Hides the complete button and then ends the ready phase just as the ready skip button
        // does.
        btnCountComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCountComplete.setVisibility(View.GONE);
                performReadySkip();
            }
        });


        // Skipping to the next exercise goes through setNextExerciseData, so the skipped exercise
        // is still recorded as completed.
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

                // Ends a repetition exercise: the previous done player is stopped if playing and
                // released, a new one plays the done sound, the tap is counted and the workout
                // advances.
                if (doneMediaPlayer != null) {
                    if (doneMediaPlayer.isPlaying()) {
                        doneMediaPlayer.stop();
                    }
                    doneMediaPlayer.release();
                }
                doneMediaPlayer = MediaPlayer.create(ActivityPlanWorkout.this, R.raw.ar_done);
                doneMediaPlayer.start();
                doneTapCount++;
                setNextExerciseData();
            }
        });
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the first exercise nothing happens; otherwise the previous exercise restarts
                // from the beginning with no history written.
                if (pos > 0) {
                    pos--;
                    setExerciseData(pos);
                }
            }
        });


        btn_skip_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rest is skipped only if a rest timer has been created, and then the exercise
                // at pos starts at once.
                if (skiptimer != null) {
                    skiptimer.cancel();

                    setExerciseData(pos);

                }
            }
        });
        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause button opens the pause screen, which cancels the running exercise
                // timer and clears isExerciseTimer.
                setSkip(true);
            }
        });

        res_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the ready count-down was running it restarts from the seconds left; otherwise
                // the exercise starts over from its full length.
                dismissPauseDialog();
                if (isCountDown) {
                    isCountDown = false;
                    setCountDownTimer(count_down_pause);
                } else {
                    setProgressTimer(exerciseSeconds);
                }

            }
        });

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
        btnResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the pause screen and shows the workout view again before the timer
                // restarts.
                layout_skip.setVisibility(View.GONE);
                layout_main.setVisibility(View.VISIBLE);

                if (isCountDown) {
                    isCountDown = false;
                    setCountDownTimer(count_down_pause);
                } else {
                    // This continues from the seconds left, whereas res_time and tv_restart start
                    // over from exerciseSeconds.
                    setProgressTimer(pause_length);
                }
            }
        });

        tv_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the exit dialog, which cancels every timer while it is open.
                tv_resume.performClick();
                showExitDialog();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the pause overlay and restarts the exercise timer from the seconds that
                // were left.
                dismissPauseDialog();
                setProgressTimer(pause_length);
            }
        });

        btn_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored voice mute setting and its icon; speak reads the setting on
                // each call, so the change applies from the next cue.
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
                // Unmuting releases any old player and starts a fresh random track; muting
                // releases the player completely instead of pausing it.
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

    /**
     * Hides the pause overlay only; the caller decides which timer to restart.
     */
    public void dismissPauseDialog() {
        Log.e("pause===", "invisibkle");
        layout_pause.setVisibility(View.GONE);
    }

    /**
     * Closes the exercise detail overlay. If the exercise timer was marked running, it restarts
     * from pause_length before the slide-out animation plays.
     */
    public void dismissDetailDialog() {

        if (isExerciseTimer) {
            setProgressTimer(pause_length);
        }
        layout_dialog.startAnimation(animation_slide_out);
        layout_dialog.setVisibility(View.GONE);
    }

    /**
     * Runs the ready count-down for duration seconds. It first labels tvNext with the current
     * exercise's name using the same name table as setNextTitle, then replaces any earlier
     * count-down. When time runs out it hides the timer controls and triggers the ready skip
     * button, which starts the first exercise.
     */
    private void setCountDownTimer(int duration) {
        TextView textView = this.tvNext;
        // exerciseDetail here is the exercise the ready screen is about to start, so the label
        // names the current exercise, not the one after it.
        switch (this.exerciseDetail.exercise_name) {
            case "One-Legged Plank Left":
                textView.setText(getResources().getString(R.string.next) + " : 左腿单腿支架式");
                break;
            case "Reverse Triangle Left":
                textView.setText(getResources().getString(R.string.next) + " : 左倒三角形");
                break;
            case "Locust":
                textView.setText(getResources().getString(R.string.next) + " : 蝗虫式");
                break;
            case "One-Legged Plank Right":
                textView.setText(getResources().getString(R.string.next) + " : 右腿单腿支架式");
                break;
            case "Standing Split Left":
                textView.setText(getResources().getString(R.string.next) + " : 左单腿倒立");
                break;
            case "Low Lunge Left":
                textView.setText(getResources().getString(R.string.next) + " : 左下弓箭步");
                break;
            case "Downward Dog Leg Lift Left":
                textView.setText(getResources().getString(R.string.next) + " : 下犬抬左腿向上");
                break;
            case "Seated Side Bend Left":
                textView.setText(getResources().getString(R.string.next) + " : 坐立左扭转");
                break;
            case "Boat Big Toe":
                textView.setText(getResources().getString(R.string.next) + " : 大脚船式");
                break;
            case "Backend Sequence l":
                textView.setText(getResources().getString(R.string.next) + " : 站立后弯式");
                break;
            case "Chair Twist Right":
                textView.setText(getResources().getString(R.string.next) + " : 右侧扭转式");
                break;
            case "Warrior I Left":
                textView.setText(getResources().getString(R.string.next) + " : 左战式一");
                break;
            case "Core Sequence l Right":
                textView.setText(getResources().getString(R.string.next) + " : 单腿右旋转式一");
                break;
            case "Core Sequence l Left":
                textView.setText(getResources().getString(R.string.next) + " : 单腿左旋转式一");
                break;
            case "Namaste":
                textView.setText(getResources().getString(R.string.next) + " : 双手合十");
                break;
            case "Triangle Right ":
                textView.setText(getResources().getString(R.string.next) + " : 右三角式");
                break;
            case "Triangle Left":
                textView.setText(getResources().getString(R.string.next) + " : 左三角式");
                break;
            case "Core Sequence ll":
                textView.setText(getResources().getString(R.string.next) + " : 单腿旋转式二");
                break;
            case "Dance Left":
                textView.setText(getResources().getString(R.string.next) + " : 右舞者式");
                break;
            case "Crescent Lunge Left":
                textView.setText(getResources().getString(R.string.next) + " : 左弯弓箭步式");
                break;
            case "Extended Side Angle Left":
                textView.setText(getResources().getString(R.string.next) + " : 左侧角扭转结合伸展式");
                break;
            case "Modified Side Plank Left":
                textView.setText(getResources().getString(R.string.next) + " : 单手左侧式");
                break;
            case "Standing Side Bend Left":
                textView.setText(getResources().getString(R.string.next) + " : 站立左侧弯");
                break;
            case "Bound Side Angle Right":
                textView.setText(getResources().getString(R.string.next) + " : 右侧绑定边角式");
                break;
            case "Standing Split Right":
                textView.setText(getResources().getString(R.string.next) + " : 右单腿倒立");
                break;
            case "Low Lunge Right":
                textView.setText(getResources().getString(R.string.next) + " : 右下弓箭步");
                break;
            case "Easy Pose":
                textView.setText(getResources().getString(R.string.next) + " : 静坐");
                break;
            case "Forearm Side Plank Left":
                textView.setText(getResources().getString(R.string.next) + " : 左前臂侧支撑式");
                break;
            case "Seated Spinal Twist Right":
                textView.setText(getResources().getString(R.string.next) + " : 坐姿脊柱向右扭转");
                break;
            case "Bound Side Angle Left":
                textView.setText(getResources().getString(R.string.next) + " : 左侧绑定边角式");
                break;
            case "Twisted Crescent Lunge Advanced Left":
                textView.setText(getResources().getString(R.string.next) + " : 弓步左扭转");
                break;
            case "Downward Dog Leg Lift Right":
                textView.setText(getResources().getString(R.string.next) + " : 下犬抬右腿向上");
                break;
            case "Mountain":
                textView.setText(getResources().getString(R.string.next) + " : 山式");
                break;
            case "Extended Side Angle Right":
                textView.setText(getResources().getString(R.string.next) + " : 右侧角扭转结合伸展式");
                break;
            case "One-Legged Bridge Right":
                textView.setText(getResources().getString(R.string.next) + " : 右单腿桥式");
                break;
            case "Boat":
                textView.setText(getResources().getString(R.string.next) + " : 船式");
                break;
            case "Core Plank Left":
                textView.setText(getResources().getString(R.string.next) + " : 左平板弓腿");
                break;
            case "Child":
                textView.setText(getResources().getString(R.string.next) + " : 婴儿趴睡式");
                break;
            case "Cobra":
                textView.setText(getResources().getString(R.string.next) + " : 眼睛蛇式");
                break;
            case "Plank":
                textView.setText(getResources().getString(R.string.next) + " : 板式");
                break;
            case "Side Plank Right":
                textView.setText(getResources().getString(R.string.next) + " : 右侧支撑板式");
                break;
            case "Downward Facing Dog":
                textView.setText(getResources().getString(R.string.next) + " : 下犬式");
                break;
            case "Half Boat":
                textView.setText(getResources().getString(R.string.next) + " : 半船式");
                break;
            case "Crescent Lunge Twist Right":
                textView.setText(getResources().getString(R.string.next) + " : 新月弓箭步向右扭转");
                break;
            case "Warrior I Right":
                textView.setText(getResources().getString(R.string.next) + " : 右战式一");
                break;
            case "Core Sequence lll":
                textView.setText(getResources().getString(R.string.next) + " : 单腿旋转式三");
                break;
            case "Dance Right":
                textView.setText(getResources().getString(R.string.next) + " : 左舞者式");
                break;
            case "Gate Right":
                textView.setText(getResources().getString(R.string.next) + " : 右门闩式");
                break;
            case "Forearm Side Plank Right":
                textView.setText(getResources().getString(R.string.next) + " : 右前臂侧支撑式");
                break;
            case "Gate Left":
                textView.setText(getResources().getString(R.string.next) + " : 左门闩式");
                break;
            case "Twisted Crescent Lunge Advanced Right":
                textView.setText(getResources().getString(R.string.next) + " : 弓步右扭转");
                break;
            case "Seated Spinal Twist Left":
                textView.setText(getResources().getString(R.string.next) + " : 坐姿脊柱向左扭转");
                break;
            case "Flat Back":
                textView.setText(getResources().getString(R.string.next) + " : 90度垂直站立");
                break;
            case "Chair Twist Left":
                textView.setText(getResources().getString(R.string.next) + " : 左侧扭转式");
                break;
            case "Crescent Lunge Right":
                textView.setText(getResources().getString(R.string.next) + " : 右弯弓箭步式");
                break;
            case "Crescent Lunge Twist Left":
                textView.setText(getResources().getString(R.string.next) + " : 新月弓箭步向左扭转");
                break;
            case "Modified Side Plank Right":
                textView.setText(getResources().getString(R.string.next) + " : 单手右侧式");
                break;
            case "Standing Side Bend Right":
                textView.setText(getResources().getString(R.string.next) + " : 站立右侧弯");
                break;
            case "Shoulder Stand":
                textView.setText(getResources().getString(R.string.next) + " : 肩立式");
                break;
            case "Tree Right":
                textView.setText(getResources().getString(R.string.next) + " : 右树式");
                break;
            case "Happy Baby":
                textView.setText(getResources().getString(R.string.next) + " : 开心婴儿式");
                break;
            case "Side Plank Left":
                textView.setText(getResources().getString(R.string.next) + " : 左侧支撑板式");
                break;
            case "One-Legged Bridge Left":
                textView.setText(getResources().getString(R.string.next) + " : 左单腿桥式");
                break;
            case "Warrior II Left":
                textView.setText(getResources().getString(R.string.next) + " : 左战式二");
                break;
            case "Cat Camel":
                textView.setText(getResources().getString(R.string.next) + " : 猫驼式");
                break;
            case "Core Plank Right":
                textView.setText(getResources().getString(R.string.next) + " : 右平板弓腿");
                break;
            case "Seated Side Bend Right":
                textView.setText(getResources().getString(R.string.next) + " : 坐立右扭转");
                break;
            case "Reverse Triangle Right":
                textView.setText(getResources().getString(R.string.next) + " : 右倒三角形");
                break;
            case "Forearm Plank":
                textView.setText(getResources().getString(R.string.next) + " : 平板支撑");
                break;
            case "Goddess":
                textView.setText(getResources().getString(R.string.next) + " : 女神式");
                break;
            case "Triangle Left ":
                textView.setText(getResources().getString(R.string.next) + " : 左三角形式");
                break;
            case "Triangle Right":
                textView.setText(getResources().getString(R.string.next) + " : 右三角形式");
                break;
            case "Tree Left":
                textView.setText(getResources().getString(R.string.next) + " : 左树式");
                break;
            case "Neck Stretch":
                textView.setText(getResources().getString(R.string.next) + " : 颈部伸展");
                break;
            case "Basic Sequence":
                textView.setText(getResources().getString(R.string.next) + " : 基本序列");
                break;
            case "Bridge":
                textView.setText(getResources().getString(R.string.next) + " : 桥式");
                break;
            case "Warrior II Right":
                textView.setText(getResources().getString(R.string.next) + " : 右战式二");
                break;
            case "Four-Libed Staff":
                textView.setText(getResources().getString(R.string.next) + " : 四柱式");
                break;
            case "Tiger Left ":
                textView.setText(getResources().getString(R.string.next) + " : 左老虎式");
                break;
            case "Tiger Right":
                textView.setText(getResources().getString(R.string.next) + " : 右老虎式");
                break;
            default:
                textView.setText(getResources().getString(R.string.next) + " : " + this.exerciseDetail.exercise_name);
                break;
        }
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // The ring's maximum stays the full count_down_val even when resuming with fewer seconds.
        // Example: a count-down of 10 resumed with 4 seconds left shows the ring at 4 of 10,
        // continuing where it stopped.
        this.progressbar_ready.setProgressMax(this.count_down_val);
        this.countDownTimer = new CountDownTimer(duration * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Set on every tick, so the flag becomes true again after the exit dialog's
                // continue clears it.
                isCountDown = true;
                int i = (int) (millisUntilFinished / 1000);
                count_down_pause = i;
                Log.e("progress===", i + "===" + millisUntilFinished);
                progressbar_ready.setProgress(i);
                String val = String.valueOf(count_down_pause);

                // Only 3, 2 and 1 are spoken; each new number flushes the one before it from the
                // speech queue.
                if (count_down_pause <= 3 && count_down_pause > 0) {
                    speak(val);
                }

                // At 0 seconds the text is not updated, so it keeps showing the last number until
                // the exercise starts.
                if (i > 0) {
                    tv_ready_progress.setText(val);
                }
            }

            public void onFinish() {
                btn_pause.setVisibility(View.GONE);
                res_time.setVisibility(View.GONE);
                layoutTimer.setVisibility(View.GONE);
                // Going through the button's click runs performReadySkip, which shows btn_pause
                // and res_time again before setExerciseData sets them for the exercise type.
                btn_ready_skip.performClick();
            }
        }.start();
    }

    /**
     * Opens the exit dialog after cancelling all three timers. The flags are left as they were so
     * that continue can tell which timer to restart.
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


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogLayout = inflater.inflate(R.layout.dialog_exercise_exit, null);
        builder.setView(dialogLayout);
        alertDialog = builder.create();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        // The dialog cannot be cancelled by the back key or an outside touch, so one of its four
        // controls has to be used.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        AlertDialog exitDialog = alertDialog;


        ImageView close = dialogLayout.findViewById(R.id.iv_close);
        TextView btn_quit = dialogLayout.findViewById(R.id.btn_quit);

        TextView btn_continue = dialogLayout.findViewById(R.id.btn_continue);
        TextView btn_snooze = dialogLayout.findViewById(R.id.btn_snooze);

        // Close only dismisses the dialog; the cancelled timers stay stopped.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });


        // Quitting clears the exercise flag and opens the plan list screen; no history is written
        // for the unfinished workout.
        btn_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                isExerciseTimer = false;
                backIntent();
            }
        });

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A running exercise goes to the pause screen rather than resuming at once, while
                // a rest or ready count-down restarts from its seconds left. The flags cleared
                // below are set again by the restarted timer's next tick.
                if (isExerciseTimer) {
                    btn_pause.performClick();
                } else if (isSkiptimer) {
                    setSkipTimer(resumeSkip);
                } else if (isCountDown) {
                    setCountDownTimer(count_down_pause);
                }

                isCountDown = false;
                isSkiptimer = false;
                isExerciseTimer = false;
                exitDialog.dismiss();
            }
        });


        btn_snooze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isExerciseTimer = false;

                // The snooze time is now plus 24 hours and 30 minutes, e.g. 18:00 today becomes
                // 18:30 tomorrow, saved through Constants.format24Hour before leaving.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.HOUR_OF_DAY, 24);
                calendar.add(Calendar.MINUTE, 30);
                Constants.setSnoozTime(getApplicationContext(), Constants.format24Hour.format(calendar.getTime()));
                exitDialog.dismiss();
                backIntent();

            }
        });


    }


    /**
     * Opens the plan list screen with the same category, sub-category, title, image and time
     * extras this screen was given.
     */
    public void backIntent() {
        Intent back = new Intent(getApplicationContext(), ActivityPlanExerciseList.class);
        back.putExtra(Constants.SEND_CAT_ID, getcat_id);
        back.putExtra(Constants.SEND_SUBCAT_ID, get_sub_cat_id);
        back.putExtra(Constants.SEND_TITLE, planTitle);
        back.putExtra(Constants.SEND_IMAGE_NAME, planImage);
        back.putExtra(Constants.SEND_TIME, getoldtime);
        startActivity(back);

    }


    /**
     * Speaks only when voice is not muted and coach tips are enabled. QUEUE_FLUSH drops any speech
     * still in progress, so a new cue replaces the old one instead of waiting behind it. Failures
     * from the engine are caught and logged.
     */
    public void speak(String data) {
        if (!Constants.checkIsMute(getApplicationContext()) && Constants.checkIsCoachTips(getApplicationContext())) {
            if (textToSpeech != null) {
                try {
                    textToSpeech.speak(data, TextToSpeech.QUEUE_FLUSH,
                            null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Loads the exercise's raw video by name, or the bundled default video when the name is empty,
     * and restarts playback on completion so it loops. Nothing happens while exerciseDetail is
     * null.
     */
    private void setExerciseVideo(VideoView videoView) {
        if (exerciseDetail != null) {
            if (!TextUtils.isEmpty(exerciseDetail.exercise_img)) {
                // getIdentifier returns 0 when no raw resource has that name.
                int id = getResources().getIdentifier(exerciseDetail.exercise_img, "raw", getPackageName());
                videoView.setVideoPath("android.resource://" + getPackageName() + "/" + id);

            } else {
                videoView.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.video);
            }
            videoView.setMediaController(null);
            videoView.start();
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.start();
                }
            });
        }
    }


    /**
     * Makes the chosen language the process default and updates this activity's resources with it;
     * onInit later reads Locale.getDefault, so speech uses the same language.
     */
    public void setLanguage(String languageCode, String countryCode) {
        Configuration config = getApplicationContext().getResources().getConfiguration();
        Locale locale = new Locale(languageCode, countryCode);
        Locale.setDefault(locale);
        config.setLocale(locale);
        getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
    }

    private void requestNewInterstitial() {
    }

    /**
     * Writes the display title for the current exercise into the given view: a listed English name
     * gets its fixed label and any other name is shown as it is. A null or empty name leaves the
     * view unchanged.
     */
    private void setExerciseTitle(TextView textView) {
        if (this.exerciseDetail != null && !TextUtils.isEmpty(this.exerciseDetail.exercise_name)) {
            // A String switch matches the exact name, so "Triangle Right " with a trailing space
            // and "Triangle Right" are separate cases with separate labels.
            switch (this.exerciseDetail.exercise_name) {
                case "One-Legged Plank Left":
                    textView.setText("左腿单腿支架式");
                    return;
                case "Reverse Triangle Left":
                    textView.setText("左倒三角形");
                    return;
                case "Locust":
                    textView.setText("蝗虫式");
                    return;
                case "One-Legged Plank Right":
                    textView.setText("右腿单腿支架式");
                    return;
                case "Standing Split Left":
                    textView.setText("左单腿倒立");
                    return;
                case "Low Lunge Left":
                    textView.setText("左下弓箭步");
                    return;
                case "Downward Dog Leg Lift Left":
                    textView.setText("下犬抬左腿向上");
                    return;
                case "Seated Side Bend Left":
                    textView.setText("坐立左扭转");
                    return;
                case "Boat Big Toe":
                    textView.setText("大脚船式");
                    return;
                case "Backend Sequence l":
                    textView.setText("站立后弯式");
                    return;
                case "Chair Twist Right":
                    textView.setText("右侧扭转式");
                    return;
                case "Warrior I Left":
                    textView.setText("左战式一");
                    return;
                case "Core Sequence l Right":
                    textView.setText("单腿右旋转式一");
                    return;
                case "Core Sequence l Left":
                    textView.setText("单腿左旋转式一");
                    return;
                case "Namaste":
                    textView.setText("双手合十");
                    return;
                case "Triangle Right ":
                    textView.setText("右三角式");
                    return;
                case "Triangle Left":
                    textView.setText("左三角式");
                    return;
                case "Core Sequence ll":
                    textView.setText("单腿旋转式二");
                    return;
                case "Dance Left":
                    textView.setText("右舞者式");
                    return;
                case "Crescent Lunge Left":
                    textView.setText("左弯弓箭步式");
                    return;
                case "Extended Side Angle Left":
                    textView.setText("左侧角扭转结合伸展式");
                    return;
                case "Modified Side Plank Left":
                    textView.setText("单手左侧式");
                    return;
                case "Standing Side Bend Left":
                    textView.setText("站立左侧弯");
                    return;
                case "Bound Side Angle Right":
                    textView.setText("右侧绑定边角式");
                    return;
                case "Standing Split Right":
                    textView.setText("右单腿倒立");
                    return;
                case "Low Lunge Right":
                    textView.setText("右下弓箭步");
                    return;
                case "Easy Pose":
                    textView.setText("静坐");
                    return;
                case "Forearm Side Plank Left":
                    textView.setText("左前臂侧支撑式");
                    return;
                case "Seated Spinal Twist Right":
                    textView.setText("坐姿脊柱向右扭转");
                    return;
                case "Bound Side Angle Left":
                    textView.setText("左侧绑定边角式");
                    return;
                case "Twisted Crescent Lunge Advanced Left":
                    textView.setText("弓步左扭转");
                    return;
                case "Downward Dog Leg Lift Right":
                    textView.setText("下犬抬右腿向上");
                    return;
                case "Mountain":
                    textView.setText("山式");
                    return;
                case "Extended Side Angle Right":
                    textView.setText("右侧角扭转结合伸展式");
                    return;
                case "One-Legged Bridge Right":
                    textView.setText("右单腿桥式");
                    return;
                case "Boat":
                    textView.setText("船式");
                    return;
                case "Core Plank Left":
                    textView.setText("左平板弓腿");
                    return;
                case "Child":
                    textView.setText("婴儿趴睡式");
                    return;
                case "Cobra":
                    textView.setText("眼睛蛇式");
                    return;
                case "Plank":
                    textView.setText("板式");
                    return;
                case "Side Plank Right":
                    textView.setText("右侧支撑板式");
                    return;
                case "Downward Facing Dog":
                    textView.setText("下犬式");
                    return;
                case "Half Boat":
                    textView.setText("半船式");
                    return;
                case "Crescent Lunge Twist Right":
                    textView.setText("新月弓箭步向右扭转");
                    return;
                case "Warrior I Right":
                    textView.setText("右战式一");
                    return;
                case "Core Sequence lll":
                    textView.setText("单腿旋转式三");
                    return;
                case "Dance Right":
                    textView.setText("左舞者式");
                    return;
                case "Gate Right":
                    textView.setText("右门闩式");
                    return;
                case "Forearm Side Plank Right":
                    textView.setText("右前臂侧支撑式");
                    return;
                case "Gate Left":
                    textView.setText("左门闩式");
                    return;
                case "Twisted Crescent Lunge Advanced Right":
                    textView.setText("弓步右扭转");
                    return;
                case "Seated Spinal Twist Left":
                    textView.setText("坐姿脊柱向左扭转");
                    return;
                case "Flat Back":
                    textView.setText("90度垂直站立");
                    return;
                case "Chair Twist Left":
                    textView.setText("左侧扭转式");
                    return;
                case "Crescent Lunge Right":
                    textView.setText("右弯弓箭步式");
                    return;
                case "Crescent Lunge Twist Left":
                    textView.setText("新月弓箭步向左扭转");
                    return;
                case "Modified Side Plank Right":
                    textView.setText("单手右侧式");
                    return;
                case "Standing Side Bend Right":
                    textView.setText("站立右侧弯");
                    return;
                case "Shoulder Stand":
                    textView.setText("肩立式");
                    return;
                case "Tree Right":
                    textView.setText("右树式");
                    return;
                case "Happy Baby":
                    textView.setText("开心婴儿式");
                    return;
                case "Side Plank Left":
                    textView.setText("左侧支撑板式");
                    return;
                case "One-Legged Bridge Left":
                    textView.setText("左单腿桥式");
                    return;
                case "Warrior II Left":
                    textView.setText("左战式二");
                    return;
                case "Cat Camel":
                    textView.setText("猫驼式");
                    return;
                case "Core Plank Right":
                    textView.setText("右平板弓腿");
                    return;
                case "Seated Side Bend Right":
                    textView.setText("坐立右扭转");
                    return;
                case "Reverse Triangle Right":
                    textView.setText("右倒三角形");
                    return;
                case "Forearm Plank":
                    textView.setText("平板支撑");
                    return;
                case "Goddess":
                    textView.setText("女神式");
                    return;
                case "Triangle Left ":
                    textView.setText("左三角形式");
                    return;
                case "Triangle Right":
                    textView.setText("右三角形式");
                    return;
                case "Tree Left":
                    textView.setText("左树式");
                    return;
                case "Neck Stretch":
                    textView.setText("颈部伸展");
                    return;
                case "Basic Sequence":
                    textView.setText("基本序列");
                    return;
                case "Bridge":
                    textView.setText("桥式");
                    return;
                case "Warrior II Right":
                    textView.setText("右战式二");
                    return;
                case "Four-Libed Staff":
                    textView.setText("四柱式");
                    return;
                case "Tiger Left ":
                    textView.setText("左老虎式");
                    return;
                case "Tiger Right":
                    textView.setText("右老虎式");
                    return;
                default:
                    textView.setText(this.exerciseDetail.exercise_name);
                    return;
            }
        }
    }

    /**
     * Called once for each TextToSpeech instance created in onCreate or onResume.
     */
    @Override
    public void onInit(int status){
        if (status == TextToSpeech.SUCCESS) {

            // The speech language is the default locale set by setLanguage; an unsupported result
            // is only logged, and speak still calls the engine afterwards.
            int result = textToSpeech.setLanguage(Locale.getDefault());
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "The Language is not supported!");
            } else {
                Log.i("TTS", "Language Supported.");
            }
            Log.i("TTS", "Initialization success.");
        } else {
            Log.i("TTS", "Initialization failed.");
        }

    }
}
