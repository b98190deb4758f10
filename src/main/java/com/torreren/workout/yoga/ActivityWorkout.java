/*
 * Takes the user through one day's exercises for the selected plan, loaded from DataManager,
 * starting at the position passed in the intent. A ready countdown leads into each exercise. The
 * exercise then runs either on its own countdown or, when its duration is a rep count marked with
 * x, until a done, next or skip button is tapped. Ending an exercise records a completion and
 * opens a rest countdown that introduces the next one. Pause, the exit dialog and the lifecycle
 * callbacks cancel the timers, and the flagged phase is later restarted from its saved remaining
 * seconds. Speech, sound effects and background music follow preferences in Constants, and after
 * the last exercise a history row is written and the result screen opens.
 */
package com.torreren.workout.yoga;

import android.content.Intent;
import android.content.res.Configuration;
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

import com.torreren.workout.yoga.Model.ModelExercise;
import com.torreren.workout.yoga.Model.ModelExerciseDetail;
import com.torreren.workout.yoga.Model.ModelVoiceLanguage;
import com.torreren.workout.yoga.data.DataManager;
import com.bumptech.glide.Glide;
import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.wh.workout.yoga.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Runs one day's exercise list in three timed phases: a ready countdown (countDownTimer), each
 * exercise either on a timer (progress_timer) or ended by the user, and a rest countdown
 * (skiptimer) between exercises. The flags isCountDown, isExerciseTimer and isSkiptimer record
 * which timer last ticked, so pause, the exit dialog and onResume know which one to restart. Each
 * timer's onTick sets its own flag again, so clearing a flag just before restarting a timer is
 * harmless.
 */
public class ActivityWorkout extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * Each view below is looked up once in init, which onCreate calls right after setContentView;
     * every listener and timer callback assumes these fields are already filled.
     */
    ImageView btnResume;
    VideoView videoViewimg;
    TextView tvExercisePos;
    ImageView btnCountComplete;
    TextView tvNext;
    TextView tvTakeRest;
    TextView tv_ready_exercise;
    FrameLayout layoutTimer;
    ImageView btn_speak;
    ImageView btn_music;
    SegmentedProgressBar segment_progress;
    LinearLayout layout_main;
    LinearLayout layout_ready;
    LinearLayout layout_ready_img;
    CircularProgressBar progressbar_ready;
    TextView tv_ready_progress;
    TextView btn_ready_skip;
    TextView tvSkipExercise;
    ImageView btn_back;
    LinearLayout layout_bottom;
    LinearLayout layout_bottom_exercise;
    TextView tv_timer;
    ImageView btn_prev;
    TextView res_time;
    TextView btn_pause;
    ImageView btn_done;
    ImageView btn_next;
    LinearLayout layout_skip;
    CircularProgressIndicator progressBar_skip;
    TextView btn_skip_timer;
    LinearLayout layout_skip_dialog;
    TextView tv_exercise_next;
    TextView tv_skip_name;
    TextView tv_skip_duration;
    VideoView img_skip;
    LinearLayout layout_dialog;
    ImageView btn_dialog_close;
    Button btn_dialog_video;
    ImageView img_dialog_main;
    TextView tv_dialog_title;
    TextView tv_dialog_des;
    RelativeLayout layout_pause;
    ImageView iv_back;
    ImageView iv_preview;
    TextView tv_exercise_name;
    TextView tv_exercise;
    TextView tv_restart;
    TextView tv_resume;
    TextView tv_quit;
    /**
     * Rows for the selected plan and day, in the order DataManager returns them; pos indexes into
     * it, and each exercise screen reads the duration and exercise_id of the entry at pos.
     */
    List<ModelExercise> exerciseList;
    /**
     * Day number from the intent, defaulting to 1; it selects the rows, goes into each completion
     * record and the history row, and is passed on to the list and result screens.
     */
    int getDay;
    DataManager dataManager;
    /**
     * Detail of the exercise on screen. onCreate, setExerciseData, setSkip, showDetailDialog and
     * showPauseDialog reload it by exercise_id, and the title, video and image helpers read it.
     */
    ModelExerciseDetail exerciseDetail;
    Animation animation_slide_in;
    Animation animation_slide_out;
    /**
     * Milliseconds of active time. performReadySkip resets it to 0, and the handler posted in
     * onResume adds 1000 each second while the screen is resumed, so a 5 minute session leaves
     * 300000.
     */
    int activity_time = 0;
    /**
     * Last exit dialog built; onResume restarts no timer while it is showing.
     */
    AlertDialog alertDialog = null;
    CountDownTimer skiptimer;
    CountDownTimer countDownTimer;
    /**
     * Full ready countdown length in seconds, read from preferences in init; it is also always the
     * maximum of the ready progress bar.
     */
    int count_down_val = 0;
    CountDownTimer progress_timer;
    TextToSpeech textToSpeech;
    Handler handler;
    /**
     * Completion sounds: done2MediaPlayer plays when an exercise timer runs out and
     * doneMediaPlayer when the done button is tapped; each is released just before it is
     * recreated.
     */
    MediaPlayer done2MediaPlayer = null;
    MediaPlayer doneMediaPlayer = null;
    boolean isCountDown = false;
    boolean isExerciseTimer = false;
    boolean isSkiptimer = false;
    int doneTapCount = 0;
    /**
     * Whole seconds left in the ready countdown at its last tick; btnResume, res_time, tv_restart,
     * the exit dialog's continue button and onResume restart the countdown from it.
     */
    int count_down_pause;
    /**
     * Whistle player created when a rest countdown ends and released in onDestroy.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Full length in seconds of the current timed exercise, parsed from its duration string in
     * setExerciseData.
     */
    int exerciseSeconds = 0;
    /**
     * Raw resource ids of the background tracks, filled in startMusicPlayer; randomSong is an
     * index into it.
     */
    private int[] songs;
    MediaPlayer musicPlayer = null;
    private int randomSong;
    int pause = 0;
    /**
     * Whole seconds left in the exercise timer at its last tick, set to 0 when an exercise starts;
     * btnResume, iv_back, dismissDetailDialog and onResume restart the timer from it.
     */
    int pause_length = 0;
    /**
     * Index into exerciseList of the current exercise, from the intent with default 0;
     * setNextExerciseData advances it and btn_prev moves it back, never below 0.
     */
    int pos = 0;
    private Random random = new Random();
    /**
     * Clock time at onCreate in the h:mm a pattern with English AM/PM markers, for example 7:05
     * PM; it is stored with the history row.
     */
    String startTime;

    /**
     * Rest length in seconds from preferences, read when a rest starts and again in onResume.
     */
    int rest_val = 0;
    /**
     * Whole seconds left in the rest countdown at its last tick; the exit dialog's continue button
     * and onResume restart the rest timer from it.
     */
    int resumeSkip = 0;
    /**
     * Seconds left in the rest countdown, set to 0 whenever a rest is set up and updated on each
     * tick.
     */
    int skip = 0;

    String videoId = "Z0bRiVhnO8Q";

    /**
     * Setup order matters. The locale is applied before setContentView so the inflated layout uses
     * it. init must run before any view is touched and before setCountDownTimer, because it reads
     * count_down_val. exerciseDetail must be loaded before setCountDownTimer reads its
     * exercise_name.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ModelVoiceLanguage modelVoiceLanguage = VoiceLanguageData.getVoiceLangByPos(
                Constants.getSelectedVoicelang(getApplicationContext()));

        setLanguage(modelVoiceLanguage.languageCode,modelVoiceLanguage.countryCode);
        setContentView(R.layout.activity_workout);

        // Both extras have defaults, day 1 and position 0, so a caller can start partway through
        // the list by passing SEND_POS.
        getDay = getIntent().getIntExtra(Constants.SEND_DAY, 1);
        pos = getIntent().getIntExtra(Constants.SEND_POS, 0);

        // This activity is the init listener, so onInit applies the locale set above once the
        // engine is ready.
        textToSpeech = new TextToSpeech(getApplicationContext(), this);
        exerciseList = new ArrayList<>();
        dataManager = DataManager.getInstance(getApplicationContext());
        // Every DataManager query in this class is wrapped in its own open and close pair.
        dataManager.open();
        exerciseList = dataManager.getAllExerciseByPlanAndDay(Constants.getSelectedPlanType(getApplicationContext()), getDay);
        dataManager.close();

        init();

        // The icons reflect the stored preferences. Music starts here only when it is not muted,
        // and startMusicPlayer checks that preference again.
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

        // The segment bar gets one segment per exercise, and the detail for the starting position
        // is loaded only when the list is non-empty.
        if (exerciseList != null && exerciseList.size() > 0) {
            segment_progress.setSegmentCount(exerciseList.size());
            dataManager.open();
            exerciseDetail = dataManager.getExerciseById(exerciseList.get(pos).exercise_id, getApplicationContext());
            dataManager.close();

        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        Date date = new Date();
        startTime = dateFormat.format(date);

        setExerciseTitle(tv_ready_exercise);
        setExerciseVideo(videoViewimg);
        setCountDownTimer(count_down_val);
        // Positions are shown 1-based, so pos 0 in a list of 8 reads as 1/8 after the exercise
        // label.
        tvExercisePos.setText(getResources().getString(R.string.exercise) + " " + (pos + 1) + "/" + exerciseList.size());
        clickListeners();
        // Segments before the starting position are marked complete, so starting at pos 2 fills
        // two segments.
        segment_progress.setCompletedSegments(pos);


        // The personalized-ads choice made on the splash screen is passed to the ad setup.
        if (ActivitySplash.personalizedAds) {
            initializeInterstialAds(true);
        } else {
            initializeInterstialAds(false);
        }

    }


    /**
     * No ad service is linked, so this does nothing, whatever the value of personalized.
     */
    private void initializeInterstialAds(boolean personalized) {

    }


    /**
     * Plays the current exercise's clip from res/raw. exercise_img is resolved by name in the raw
     * folder to a resource id and turned into an android.resource path; an empty name falls back
     * to R.raw.video. Nothing happens when exerciseDetail is null. The controller is removed so no
     * playback bar shows, and the completion listener restarts the same player so the clip loops.
     */
    private void setExerciseVideo(VideoView videoView) {
        if (exerciseDetail != null) {
            if (!TextUtils.isEmpty(exerciseDetail.exercise_img)) {
                // getIdentifier returns 0 when no raw resource has this name, and the path is then
                // built with that 0.
                int id = getResources().getIdentifier(exerciseDetail.exercise_img, "raw", getPackageName());
                String path = "android.resource://" + getPackageName() + "/" + id;
                videoView.setVideoPath(path);
            } else {
                String path = "android.resource://" + getPackageName() + "/" + R.raw.video;
                videoView.setVideoPath(path);
            }


            videoView.setMediaController(null);
            videoView.start();

            // loop the exercise video
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
        }
    }

    /**
     * Sets both the JVM default locale and the locale of the app resources. onInit later reads
     * Locale.getDefault, so speech and the layout inflated after this call follow the chosen voice
     * language.
     */
    public void setLanguage(String lang,String country) {
        Configuration configuration = getApplicationContext().getResources().getConfiguration();
        Locale myLocale = new Locale(lang,country);
        Locale.setDefault(myLocale);
        configuration.setLocale(myLocale);
        getResources().updateConfiguration(configuration, getApplicationContext().getResources().getDisplayMetrics());

    }
    /**
     * Starts the ready countdown for count_down_time seconds. First the next label is set from the
     * current exerciseDetail. exercise_name is matched exactly against the fixed table, including
     * case and trailing spaces, and a name that is not in the table is shown as stored. Any
     * earlier countdown is cancelled, so two never tick at once.
     */
    private void setCountDownTimer(int count_down_time) {


        switch (exerciseDetail.exercise_name) {
            case "Namaste":
                tvNext.setText(getResources().getString(R.string.next) + " : 双手合十");
                break;


            case "Downward Facing Dog":
                tvNext.setText(getResources().getString(R.string.next) + " : 下犬式");
                break;

            case "Locust":
                tvNext.setText(getResources().getString(R.string.next) + " : 蝗虫式");
                break;


            case "Cobra":
                tvNext.setText(getResources().getString(R.string.next) + " : 眼睛蛇式");
                break;

            case"Boat":
                tvNext.setText(getResources().getString(R.string.next) + " : 船式");
                break;

            case "Plank":
                tvNext.setText(getResources().getString(R.string.next) + " : 板式");
                break;


            case "Chair Twist Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左侧扭转式");
                break;


            case "Reverse Triangle Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左倒三角形");
                break;

            case "Reverse Triangle Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右倒三角形");
                break;

            case "Extended Side Angle Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左侧角扭转结合伸展式");
                break;


            case "Extended Side Angle Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右侧角扭转结合伸展式");
                break;

            case "Warrior II Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左战式二");
                break;


            case "Warrior I Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左战式一");
                break;

            case "Warrior II Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右战式二");
                break;

            case "Warrior I Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右战式一");
                break;

            case "One-Legged Bridge Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左单腿桥式");
                break;


            case "One-Legged Bridge Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右单腿桥式");
                break;

            case "Basic Sequence":
                tvNext.setText(getResources().getString(R.string.next) + " : 基本序列");
                break;


            case "Cat Camel":
                tvNext.setText(getResources().getString(R.string.next) + " : 猫驼式");
                break;

            case "Easy Pose":
                tvNext.setText(getResources().getString(R.string.next) + " : 静坐");
                break;

            case "Flat Back":
                tvNext.setText(getResources().getString(R.string.next) + " : 90度垂直站立");
                break;


            case "Mountain":
                tvNext.setText(getResources().getString(R.string.next) + " : 山式");
                break;

            case "Tree Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右树式");
                break;

            case "Tree Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左树式");
                break;

            case "Dance Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 右舞者式");
                break;


            case "Dance Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 左舞者式");
                break;

            case "Chair Twist Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右侧扭转式");
                break;

            case "Triangle Right ":
                tvNext.setText(getResources().getString(R.string.next) + " : 右三角式");
                break;

            case "Triangle Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左三角式");
                break;


            case "One-Legged Plank Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右腿单腿支架式");
                break;

            case "One-Legged Plank Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左腿单腿支架式");
                break;

            case"Crescent Lunge Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左弯弓箭步式");
                break;

            case "Crescent Lunge Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右弯弓箭步式");
                break;

            case "Downward Dog Leg Lift Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 下犬抬右腿向上");

                break;

            case "Gate Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左门闩式");

                break;

            case "Gate Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右门闩式");

                break;

            case "Downward Dog Leg Lift Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 下犬抬左腿向上");
                break;

            case "Bridge":
                tvNext.setText(getResources().getString(R.string.next) + " : 桥式");

                break;

            case "Seated Side Bend Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 坐立左扭转");

                break;

            case "Crescent Lunge Twist Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 新月弓箭步向左扭转");

                break;

            case "Crescent Lunge Twist Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 新月弓箭步向右扭转");

                break;

            case "Seated Spinal Twist Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 坐姿脊柱向左扭转");

                break;


            case "Seated Spinal Twist Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 坐姿脊柱向右扭转");


                break;

            case "Boat Big Toe":
                tvNext.setText(getResources().getString(R.string.next) + " : 大脚船式");

                break;

            case "Four-Libed Staff":
                tvNext.setText(getResources().getString(R.string.next) + " : 四柱式");

                break;

            case "Happy Baby":
                tvNext.setText(getResources().getString(R.string.next) + " : 开心婴儿式");

                break;

            case "Side Plank Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右侧支撑板式");

                break;

            case "Side Plank Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左侧支撑板式");

                break;


            case "Half Boat":
                tvNext.setText(getResources().getString(R.string.next) + " : 半船式");

                break;

            case "Modified Side Plank Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 单手左侧式");

                break;

            case "Modified Side Plank Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 单手右侧式");

                break;


            case "Forearm Side Plank Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左前臂侧支撑式");

                break;


            case "Forearm Side Plank Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右前臂侧支撑式");

                break;

            case "Forearm Plank":
                tvNext.setText(getResources().getString(R.string.next) + " : 平板支撑");

                break;

            case "Core Sequence l Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 单腿左旋转式一");

                break;

            case "Core Sequence l Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 单腿右旋转式一");

                break;

            case "Core Sequence ll":
                tvNext.setText(getResources().getString(R.string.next) + " : 单腿旋转式二");

                break;


            case "Core Sequence lll":
                tvNext.setText(getResources().getString(R.string.next) + " : 单腿旋转式三");

                break;


            case "Core Plank Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左平板弓腿");

                break;

            case "Core Plank Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右平板弓腿");


                break;


            case "Goddess":
                tvNext.setText(getResources().getString(R.string.next) + " : 女神式");


                break;


            case "Bound Side Angle Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左侧绑定边角式");


                break;

            case "Bound Side Angle Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右侧绑定边角式");

                break;

            case "Twisted Crescent Lunge Advanced Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 弓步左扭转");


                break;

            case "Twisted Crescent Lunge Advanced Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 弓步右扭转");


                break;

            case "Backend Sequence l":
                tvNext.setText(getResources().getString(R.string.next) + " : 站立后弯式");
                break;


            case "Low Lunge Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左下弓箭步");
                break;


            case "Low Lunge Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右下弓箭步");
                break;


            case "Neck Stretch":
                tvNext.setText(getResources().getString(R.string.next) + " : 颈部伸展");
                break;


            case "Seated Side Bend Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 坐立右扭转");
                break;


            case "Shoulder Stand":
                tvNext.setText(getResources().getString(R.string.next) + " : 肩立式");
                break;


            case "Standing Side Bend Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 站立左侧弯");
                break;


            case "Standing Side Bend Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 站立右侧弯");
                break;


            case "Standing Split Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左单腿倒立");
                break;


            case "Standing Split Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右单腿倒立");
                break;


            case "Child":
                tvNext.setText(getResources().getString(R.string.next) + " : 婴儿趴睡式");
                break;


            case "Triangle Left ":
                tvNext.setText(getResources().getString(R.string.next) + " : 左三角形式");
                break;


            case "Triangle Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右三角形式");
                break;


            case "Tiger Left ":
                tvNext.setText(getResources().getString(R.string.next) + " : 左老虎式");
                break;


            case "Tiger Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右老虎式");
                break;

            // Names outside the table, including any that differ only by case or spacing, keep
            // their stored English text.
            default:
                tvNext.setText(getResources().getString(R.string.next) + " : " + exerciseDetail.exercise_name);
                break;

        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // The maximum is always the full count_down_val, not the parameter. When resuming from
        // count_down_pause = 4 with a full length of 10, the bar starts at 4 of 10 rather than
        // full.
        progressbar_ready.setProgressMax(this.count_down_val);

        countDownTimer = new CountDownTimer(count_down_time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The flag is set again on every tick; pause, exit and onResume rely on it to tell
                // that the ready phase is running.
                isCountDown = true;
                // Integer division truncates, so a tick at 9995 ms gives 9; the guards below keep
                // a value of 0 from being spoken or shown.
                int val = (int) (millisUntilFinished / 1000);
                count_down_pause = val;
                Log.e("progress===", "" + val+"==="+millisUntilFinished);

                progressbar_ready.setProgress(val);
                String duration = String.valueOf(val);
                // Only the last three seconds are announced, one number per tick: 3, 2, 1.
                if (val <= 3&& val > 0)
                {
                    speak(duration);
                }
                if (val > 0) {

                    tv_ready_progress.setText(duration);
                }
            }

            @Override
            public void onFinish() {
                // When the countdown runs out, the pause and resume controls and the timer frame
                // are hidden. The ready skip button's click then runs performReadySkip, which
                // starts the exercise just as a manual skip does and sets those views again for
                // the exercise type.
                btn_pause.setVisibility(View.GONE);
                res_time.setVisibility(View.GONE);
                layoutTimer.setVisibility(View.GONE);
                btn_ready_skip.performClick();
            }
        }.start();
    }

    /**
     * The music and whistle players are released here; the done players are released only when
     * they are replaced.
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
     * Called from onPause, onStop and onDestroy. A shut-down engine cannot be reused, so onResume
     * builds a new one.
     */
    public void stopTTs() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }

    /**
     * Leaves the ready phase for the exercise at pos. The pause and resume controls are shown
     * first, and setExerciseData hides them again for rep exercises. activity_time restarts at 0,
     * so time spent in the ready countdown is not counted. hideReadyView cancels the countdown,
     * which it needs to exist.
     */
    public void performReadySkip() {

        btn_pause.setVisibility(View.VISIBLE);
        res_time.setVisibility(View.VISIBLE);
        isCountDown = false;
        activity_time = 0;
        hideReadyView();
        setExerciseData(pos);

    }

    /**
     * Wires every control once from onCreate. Most handlers end in setNextExerciseData,
     * setExerciseData, setSkip or one of the three timer starters, so the flag and timer rules of
     * those methods apply to each button.
     */
    private void clickListeners() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btn_ready_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performReadySkip();
            }
        });

        btnCountComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the button first means a second tap cannot run performReadySkip again.
                btnCountComplete.setVisibility(View.GONE);
                performReadySkip();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next and skip both go through setNextExerciseData, so skipping still records a
                // completion for the current exercise and then starts a rest.
                setNextExerciseData();

            }
        });

        tvSkipExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNextExerciseData();
            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous done sound is stopped and released before a new player is created,
                // so rapid taps never leave more than one done player alive.
                if (doneMediaPlayer != null) {
                    if (doneMediaPlayer.isPlaying()) {
                        doneMediaPlayer.stop();
                    }
                    doneMediaPlayer.release();
                }
                doneMediaPlayer = MediaPlayer.create(ActivityWorkout.this, R.raw.ar_done);
                doneMediaPlayer.start();
                // The counter only grows here; setNextExerciseData then records the completion and
                // moves on.
                doneTapCount++;
                setNextExerciseData();
            }
        });


        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping back skips the rest screen and records nothing; on the first exercise
                // the tap does nothing.
                if (pos > 0) {
                    pos--;
                    setExerciseData(pos);
                }
            }
        });
        btn_skip_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancelling first keeps the rest timer's onFinish, with its whistle and its own
                // setExerciseData call, from running. pos was already advanced when the rest
                // began, so the upcoming exercise starts.
                if (skiptimer != null) {
                    skiptimer.cancel();
                    setExerciseData(pos);
                }
            }
        });

        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause reuses the rest screen in pause mode: it cancels the exercise and ready
                // timers and shows btnResume instead of a rest countdown.
                setSkip(true);
            }
        });
        // This restarts the exercise from its full length in exerciseSeconds, not from the
        // remaining seconds. During the ready countdown, it continues from count_down_pause instead.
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
        // Same steps as res_time above, attached to the restart text on the pause panel.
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

        // Resume from the pause screen. The ready countdown picks up at count_down_pause;
        // otherwise the exercise timer continues from pause_length, so a 60 second exercise paused
        // with 42 seconds left resumes at 42.
        btnResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_skip.setVisibility(View.GONE);
                layout_main.setVisibility(View.VISIBLE);
                if (isCountDown) {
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
                // The resume text is clicked before the exit dialog opens, and showExitDialog then
                // cancels all three timers, whatever that click started.
                tv_resume.performClick();
                showExitDialog();
            }
        });

        // Closing the pause panel with its back arrow resumes the exercise timer from
        // pause_length; onBackPressed also sends back presses here while the panel is visible.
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
                // speak reads the mute preference on every call, so toggling here silences or
                // restores speech from the next phrase on.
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
                // Unmuting releases any existing player before a new random track starts, so only
                // one music player exists; muting releases it and leaves musicPlayer null.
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
     * Speaks only when sound is not muted and coach tips are enabled. QUEUE_FLUSH drops anything
     * still queued, so each countdown number or announcement replaces the one before it.
     * Exceptions from the engine are printed and ignored.
     */
    public void speak(String msg) {

        if (!Constants.checkIsMute(getApplicationContext()) && Constants.checkIsCoachTips(getApplicationContext())) {
            if (textToSpeech != null) {
                try {
                    textToSpeech.speak(msg, TextToSpeech.QUEUE_FLUSH, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * This resumes from pause_length only when the exercise timer was running. Cancelling the
     * timer in showDetailDialog does not clear isExerciseTimer.
     */
    public void dismissDetailDialog() {
        if (isExerciseTimer) {
            setProgressTimer(pause_length);
        }
        layout_dialog.startAnimation(animation_slide_out);
        layout_dialog.setVisibility(View.GONE);

    }

    /*--show dialog--*/
    private void showDetailDialog(boolean isImagesrc) {
        // Opening the detail panel stops the exercise timer but leaves isExerciseTimer set; that
        // flag is how dismissDetailDialog knows to restart the timer from pause_length.
        if (progress_timer != null) {
            progress_timer.cancel();
        }
        layout_dialog.setVisibility(View.VISIBLE);
        layout_dialog.startAnimation(animation_slide_in);
        dataManager.open();
        exerciseDetail = dataManager.getExerciseById(exerciseList.get(pos).exercise_id, getApplicationContext());
        dataManager.close();
        // The video button closes the panel and reopens it without the image. dismissDetailDialog
        // restarts the timer from pause_length, and showDetailDialog(false) cancels it again at
        // once, so the exercise stays on hold.
        btn_dialog_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDetailDialog();
                showDetailDialog(false);
            }
        });
        if (isImagesrc) {
            img_dialog_main.setVisibility(View.VISIBLE);
            setExerciseImage(img_dialog_main);
            btn_dialog_video.setVisibility(View.VISIBLE);
        } else {
            img_dialog_main.setVisibility(View.GONE);
            btn_dialog_video.setVisibility(View.GONE);
        }
        setExerciseTitle(tv_dialog_title);
        // An empty description leaves whatever text the view held before.
        if (!TextUtils.isEmpty(exerciseDetail.exercise_detail)) {
            tv_dialog_des.setText(exerciseDetail.exercise_detail);
        }
    }

    /**
     * Back does nothing while the detail panel is open. With the pause panel open it acts as the
     * panel's back arrow and resumes the exercise; otherwise it opens the exit dialog, which stops
     * all timers. super is not called, so back never closes the activity directly.
     */
    @Override
    public void onBackPressed() {
        if (layout_dialog.getVisibility() != View.VISIBLE) {
            if (layout_pause.getVisibility() == View.VISIBLE) {
                iv_back.performClick();
            } else {
                showExitDialog();
            }
        }
    }

    /**
     * Writes the current exercise's display title into tv, using the same table as
     * setCountDownTimer and setNextTitle but without the next prefix. A null detail or empty name
     * leaves tv unchanged. Matching is exact, so a key that ends in a space matches only a stored
     * name that ends the same way.
     */
    private void setExerciseTitle(TextView tv) {

        if (exerciseDetail != null && !TextUtils.isEmpty(exerciseDetail.exercise_name)) {
            switch (exerciseDetail.exercise_name) {
                case "Namaste":
                    tv.setText("双手合十");
                    break;


                case "Downward Facing Dog":
                    tv.setText("下犬式");
                    break;

                case "Locust":
                    tv.setText("蝗虫式");
                    break;


                case "Cobra":
                    tv.setText("眼睛蛇式");
                    break;

                case"Boat":
                    tv.setText("船式");
                    break;

                case "Plank":
                    tv.setText("板式");
                    break;


                case "Chair Twist Left":
                    tv.setText("左侧扭转式");
                    break;


                case "Reverse Triangle Left":
                    tv.setText("左倒三角形");
                    break;

                case "Reverse Triangle Right":
                    tv.setText("右倒三角形");
                    break;

                case "Extended Side Angle Left":
                    tv.setText("左侧角扭转结合伸展式");
                    break;


                case "Extended Side Angle Right":
                    tv.setText("右侧角扭转结合伸展式");
                    break;

                case "Warrior II Left":
                    tv.setText("左战式二");
                    break;


                case "Warrior I Left":
                    tv.setText("左战式一");
                    break;

                case "Warrior II Right":
                    tv.setText("右战式二");
                    break;

                case "Warrior I Right":
                    tv.setText("右战式一");
                    break;

                case "One-Legged Bridge Left":
                    tv.setText("左单腿桥式");
                    break;


                case "One-Legged Bridge Right":
                    tv.setText("右单腿桥式");
                    break;

                case "Basic Sequence":
                    tv.setText("基本序列");
                    break;


                case "Cat Camel":
                    tv.setText("猫驼式");
                    break;

                case "Easy Pose":
                    tv.setText("静坐");
                    break;

                case "Flat Back":
                    tv.setText("90度垂直站立");
                    break;


                case "Mountain":
                    tv.setText("山式");
                    break;

                case "Tree Right":
                    tv.setText("右树式");
                    break;

                case "Tree Left":
                    tv.setText("左树式");
                    break;

                case "Dance Left":
                    tv.setText("右舞者式");
                    break;


                case "Dance Right":
                    tv.setText("左舞者式");
                    break;

                case "Chair Twist Right":
                    tv.setText("右侧扭转式");
                    break;

                case "Triangle Right ":
                    tv.setText("右三角式");
                    break;

                case "Triangle Left":
                    tv.setText("左三角式");
                    break;


                case "One-Legged Plank Right":
                    tv.setText("右腿单腿支架式");
                    break;

                case "One-Legged Plank Left":
                    tv.setText("左腿单腿支架式");
                    break;

                case"Crescent Lunge Left":
                    tv.setText("左弯弓箭步式");
                    break;

                case "Crescent Lunge Right":
                    tv.setText("右弯弓箭步式");
                    break;

                case "Downward Dog Leg Lift Right":
                    tv.setText("下犬抬右腿向上");

                    break;

                case "Gate Left":
                    tv.setText("左门闩式");

                    break;

                case "Gate Right":
                    tv.setText("右门闩式");

                    break;

                case "Downward Dog Leg Lift Left":
                    tv.setText("下犬抬左腿向上");
                    break;

                case "Bridge":
                    tv.setText("桥式");

                    break;


                case "Seated Side Bend Left":
                    tv.setText("坐立左扭转");

                    break;

                case "Crescent Lunge Twist Left":
                    tv.setText("新月弓箭步向左扭转");

                    break;

                case "Crescent Lunge Twist Right":
                    tv.setText("新月弓箭步向右扭转");

                    break;

                case "Seated Spinal Twist Left":
                    tv.setText("坐姿脊柱向左扭转");

                    break;


                case "Seated Spinal Twist Right":
                    tv.setText("坐姿脊柱向右扭转");


                    break;

                case "Boat Big Toe":
                    tv.setText("大脚船式");

                    break;

                case "Four-Libed Staff":
                    tv.setText("四柱式");

                    break;

                case "Happy Baby":
                    tv.setText("开心婴儿式");

                    break;

                case "Side Plank Right":
                    tv.setText("右侧支撑板式");

                    break;

                case "Side Plank Left":
                    tv.setText("左侧支撑板式");

                    break;


                case "Half Boat":
                    tv.setText("半船式");

                    break;

                case "Modified Side Plank Left":
                    tv.setText("单手左侧式");

                    break;

                case "Modified Side Plank Right":
                    tv.setText("单手右侧式");

                    break;


                case "Forearm Side Plank Left":
                    tv.setText("左前臂侧支撑式");

                    break;


                case "Forearm Side Plank Right":
                    tv.setText("右前臂侧支撑式");

                    break;

                case "Forearm Plank":
                    tv.setText("平板支撑");

                    break;

                case "Core Sequence l Left":
                    tv.setText("单腿左旋转式一");

                    break;

                case "Core Sequence l Right":
                    tv.setText("单腿右旋转式一");

                    break;

                case "Core Sequence ll":
                    tv.setText("单腿旋转式二");

                    break;


                case "Core Sequence lll":
                    tv.setText("单腿旋转式三");

                    break;


                case "Core Plank Left":
                    tv.setText("左平板弓腿");

                    break;

                case "Core Plank Right":
                    tv.setText("右平板弓腿");


                    break;


                case "Goddess":
                    tv.setText("女神式");


                    break;


                case "Bound Side Angle Left":
                    tv.setText("左侧绑定边角式");


                    break;

                case "Bound Side Angle Right":
                    tv.setText("右侧绑定边角式");

                    break;

                case "Twisted Crescent Lunge Advanced Left":
                    tv.setText("弓步左扭转");


                    break;

                case "Twisted Crescent Lunge Advanced Right":
                    tv.setText("弓步右扭转");


                    break;

                case "Backend Sequence l":
                    tv.setText("站立后弯式");
                    break;


                case "Low Lunge Left":
                    tv.setText("左下弓箭步");
                    break;


                case "Low Lunge Right":
                    tv.setText("右下弓箭步");
                    break;


                case "Neck Stretch":
                    tv.setText("颈部伸展");
                    break;


                case "Seated Side Bend Right":
                    tv.setText("坐立右扭转");
                    break;


                case "Shoulder Stand":
                    tv.setText("肩立式");
                    break;


                case "Standing Side Bend Left":
                    tv.setText("站立左侧弯");
                    break;


                case "Standing Side Bend Right":
                    tv.setText("站立右侧弯");
                    break;


                case "Standing Split Left":
                    tv.setText("左单腿倒立");
                    break;


                case "Standing Split Right":
                    tv.setText("右单腿倒立");
                    break;


                case "Child":
                    tv.setText("婴儿趴睡式");
                    break;


                case "Triangle Left ":
                    tv.setText("左三角形式");
                    break;


                case "Triangle Right":
                    tv.setText("右三角形式");
                    break;


                case "Tiger Left ":
                    tv.setText("左老虎式");
                    break;


                case "Tiger Right":
                    tv.setText("右老虎式");
                    break;




                // Names not in the table are shown as stored.
                default:
                    tv.setText(exerciseDetail.exercise_name);
                    break;

            }
        }

    }


    /**
     * The following exercise is looked up only when one exists; at the last index nextName stays "
     * ". The label text comes from nextName through the same table as setExerciseTitle.
     */
    public void setNextTitle() {
        String nextName = " ";
        // The guard keeps pos + 1 inside the list; on the last exercise no lookup is made.
        if (pos < exerciseList.size() - 1) {
            dataManager.open();
            ModelExerciseDetail modelExerciseDetail = dataManager.getExerciseById(exerciseList.get(pos + 1).exercise_id, getApplicationContext());
            dataManager.close();
            nextName = modelExerciseDetail.exercise_name;
        }

        switch (nextName) {
            case "Namaste":
                tvNext.setText(getResources().getString(R.string.next) + " : 双手合十");
                break;


            case "Downward Facing Dog":
                tvNext.setText(getResources().getString(R.string.next) + " : 下犬式");
                break;

            case "Locust":
                tvNext.setText(getResources().getString(R.string.next) + " : 蝗虫式");
                break;


            case "Cobra":
                tvNext.setText(getResources().getString(R.string.next) + " : 眼睛蛇式");
                break;

            case"Boat":
                tvNext.setText(getResources().getString(R.string.next) + " : 船式");
                break;

            case "Plank":
                tvNext.setText(getResources().getString(R.string.next) + " : 板式");
                break;


            case "Chair Twist Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左侧扭转式");
                break;


            case "Reverse Triangle Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左倒三角形");
                break;

            case "Reverse Triangle Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右倒三角形");
                break;

            case "Extended Side Angle Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左侧角扭转结合伸展式");
                break;


            case "Extended Side Angle Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右侧角扭转结合伸展式");
                break;

            case "Warrior II Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左战式二");
                break;


            case "Warrior I Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左战式一");
                break;

            case "Warrior II Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右战式二");
                break;

            case "Warrior I Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右战式一");
                break;

            case "One-Legged Bridge Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左单腿桥式");
                break;


            case "One-Legged Bridge Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右单腿桥式");
                break;

            case "Basic Sequence":
                tvNext.setText(getResources().getString(R.string.next) + " : 基本序列");
                break;


            case "Cat Camel":
                tvNext.setText(getResources().getString(R.string.next) + " : 猫驼式");
                break;

            case "Easy Pose":
                tvNext.setText(getResources().getString(R.string.next) + " : 静坐");
                break;

            case "Flat Back":
                tvNext.setText(getResources().getString(R.string.next) + " : 90度垂直站立");
                break;


            case "Mountain":
                tvNext.setText(getResources().getString(R.string.next) + " : 山式");
                break;

            case "Tree Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右树式");
                break;

            case "Tree Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左树式");
                break;

            case "Dance Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 右舞者式");
                break;


            case "Dance Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 左舞者式");
                break;

            case "Chair Twist Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右侧扭转式");
                break;

            case "Triangle Right ":
                tvNext.setText(getResources().getString(R.string.next) + " : 右三角式");
                break;

            case "Triangle Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左三角式");
                break;


            case "One-Legged Plank Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右腿单腿支架式");
                break;

            case "One-Legged Plank Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左腿单腿支架式");
                break;

            case"Crescent Lunge Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左弯弓箭步式");
                break;

            case "Crescent Lunge Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右弯弓箭步式");
                break;

            case "Downward Dog Leg Lift Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 下犬抬右腿向上");

                break;

            case "Gate Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左门闩式");

                break;

            case "Gate Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右门闩式");

                break;

            case "Downward Dog Leg Lift Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 下犬抬左腿向上");
                break;

            case "Bridge":
                tvNext.setText(getResources().getString(R.string.next) + " : 桥式");

                break;


            case "Seated Side Bend Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 坐立左扭转");

                break;

            case "Crescent Lunge Twist Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 新月弓箭步向左扭转");

                break;

            case "Crescent Lunge Twist Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 新月弓箭步向右扭转");

                break;

            case "Seated Spinal Twist Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 坐姿脊柱向左扭转");

                break;


            case "Seated Spinal Twist Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 坐姿脊柱向右扭转");


                break;

            case "Boat Big Toe":
                tvNext.setText(getResources().getString(R.string.next) + " : 大脚船式");

                break;

            case "Four-Libed Staff":
                tvNext.setText(getResources().getString(R.string.next) + " : 四柱式");

                break;

            case "Happy Baby":
                tvNext.setText(getResources().getString(R.string.next) + " : 开心婴儿式");

                break;

            case "Side Plank Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右侧支撑板式");

                break;

            case "Side Plank Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左侧支撑板式");

                break;


            case "Half Boat":
                tvNext.setText(getResources().getString(R.string.next) + " : 半船式");

                break;

            case "Modified Side Plank Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 单手左侧式");

                break;

            case "Modified Side Plank Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 单手右侧式");

                break;


            case "Forearm Side Plank Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左前臂侧支撑式");

                break;


            case "Forearm Side Plank Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右前臂侧支撑式");

                break;

            case "Forearm Plank":
                tvNext.setText(getResources().getString(R.string.next) + " : 平板支撑");

                break;

            case "Core Sequence l Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 单腿左旋转式一");

                break;

            case "Core Sequence l Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 单腿右旋转式一");

                break;

            case "Core Sequence ll":
                tvNext.setText(getResources().getString(R.string.next) + " : 单腿旋转式二");

                break;


            case "Core Sequence lll":
                tvNext.setText(getResources().getString(R.string.next) + " : 单腿旋转式三");

                break;


            case "Core Plank Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左平板弓腿");

                break;

            case "Core Plank Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右平板弓腿");


                break;


            case "Goddess":
                tvNext.setText(getResources().getString(R.string.next) + " : 女神式");


                break;


            case "Bound Side Angle Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左侧绑定边角式");


                break;

            case "Bound Side Angle Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右侧绑定边角式");

                break;

            case "Twisted Crescent Lunge Advanced Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 弓步左扭转");


                break;

            case "Twisted Crescent Lunge Advanced Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 弓步右扭转");


                break;

            case "Backend Sequence l":
                tvNext.setText(getResources().getString(R.string.next) + " : 站立后弯式");
                break;


            case "Low Lunge Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左下弓箭步");
                break;


            case "Low Lunge Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右下弓箭步");
                break;


            case "Neck Stretch":
                tvNext.setText(getResources().getString(R.string.next) + " : 颈部伸展");
                break;


            case "Seated Side Bend Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 坐立右扭转");
                break;


            case "Shoulder Stand":
                tvNext.setText(getResources().getString(R.string.next) + " : 肩立式");
                break;


            case "Standing Side Bend Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 站立左侧弯");
                break;


            case "Standing Side Bend Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 站立右侧弯");
                break;


            case "Standing Split Left":
                tvNext.setText(getResources().getString(R.string.next) + " : 左单腿倒立");
                break;


            case "Standing Split Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右单腿倒立");
                break;


            case "Child":
                tvNext.setText(getResources().getString(R.string.next) + " : 婴儿趴睡式");
                break;


            case "Triangle Left ":
                tvNext.setText(getResources().getString(R.string.next) + " : 左三角形式");
                break;


            case "Triangle Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右三角形式");
                break;


            case "Tiger Left ":
                tvNext.setText(getResources().getString(R.string.next) + " : 左老虎式");
                break;


            case "Tiger Right":
                tvNext.setText(getResources().getString(R.string.next) + " : 右老虎式");
                break;





            // On the last exercise nextName is a single space, so the label is the next text and
            // the separator with nothing after it.
            default:
                tvNext.setText(getResources().getString(R.string.next) + " : " + nextName);
                break;
        }
    }

    /**
     * Loads a still of the current exercise with Glide as a bitmap from the raw resource named by
     * exercise_img, or Constants.DEFAULT_VIDEO_NAME when that name is empty. Nothing is loaded
     * when exerciseDetail is null. The detail and pause panels use it, while the main screen uses
     * setExerciseVideo.
     */
    private void setExerciseImage(ImageView exerciseImage) {
        String url = Constants.DEFAULT_VIDEO_NAME;

        if (exerciseDetail != null) {
            if (!TextUtils.isEmpty(exerciseDetail.exercise_img)) {
                url = exerciseDetail.exercise_img;
            }

            Glide.with(getApplicationContext()).asBitmap()
                    .load(getResources().getIdentifier(url, "raw", getPackageName()))
                    .into(exerciseImage);
        }
    }

    /**
     * Stops all three timers but leaves the phase flags as their last ticks set them, so the
     * continue button can tell which phase to restart. The dialog is kept in alertDialog so
     * onResume will not restart a timer while it is showing. Back and outside taps cannot cancel
     * it, so one of its buttons has to close it.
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

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityWorkout.this);
        LayoutInflater factory = LayoutInflater.from(ActivityWorkout.this);
        final View view = factory.inflate(R.layout.dialog_exercise_exit, null);
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        final AlertDialog exitDialog = alertDialog;

        // Closing with the X only dismisses the dialog: the timers stay stopped and the flags keep
        // their values for a later onResume.
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();

            }
        });

        TextView btn_quit = view.findViewById(R.id.btn_quit);
        btn_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quit clears isExerciseTimer so onResume cannot restart the exercise, then opens
                // the exercise list for the same day.
                exitDialog.dismiss();
                isExerciseTimer = false;
                backIntent();
            }
        });

        TextView btn_continue = view.findViewById(R.id.btn_continue);
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in this order. A running exercise goes to the pause screen through
                // btn_pause instead of continuing. The rest countdown resumes from resumeSkip, and
                // the ready countdown from count_down_pause. All flags are cleared afterwards, and
                // the restarted timer sets its own flag on its first tick.
                if (isExerciseTimer) {
                    btn_pause.performClick();
                } else if (isSkiptimer) {
                    setSkipTimer(resumeSkip);
                }
                else if (isCountDown) {
                    setCountDownTimer(count_down_pause);
                }

                isCountDown = false;
                isSkiptimer = false;
                isExerciseTimer = false;
                exitDialog.dismiss();
            }
        });

        TextView btn_snooze = view.findViewById(R.id.btn_snooze);
        btn_snooze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isExerciseTimer = false;
                // Snooze stores a time 24 hours 30 minutes ahead, so a tap at 18:00 stores 18:30
                // on the following day in Constants.format24Hour, then leaves the way quit does.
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
     * Cancels the exercise and rest timers and shuts down speech; onPause, which runs first,
     * already cancelled the ready countdown. The flags are kept for onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (progress_timer != null) {
            progress_timer.cancel();
        }

        if (skiptimer != null) {
            skiptimer.cancel();
        }

        stopTTs();
    }

    /**
     * Opens the exercise list for the same day; this activity is not finished here.
     */
    public void backIntent() {
        Intent intentlist = new Intent(getApplicationContext(), ActivityExerciseList.class);
        intentlist.putExtra(Constants.SEND_DAY, getDay);
        startActivity(intentlist);
    }

    /**
     * Starts the exercise at pos; the parameter shadows the field, and callers pass the field. It
     * first cancels the exercise timer and clears every flag and pause_length, so a stale
     * remaining time cannot be resumed. It then reloads exerciseDetail, plays its video and picks
     * the mode from the duration string. A duration containing x is a rep count, ended by done,
     * next or skip; any other duration is parsed as m:ss or as seconds and timed. The spoken cue,
     * next label and title are set last.
     */
    private void setExerciseData(int pos) {


        tvExercisePos.setText(getResources().getString(R.string.exercise) + " " + (pos + 1) + "/" + exerciseList.size());

        // The spoken cue is built piece by piece with no separators added: the start text, then
        // for example 90 and the seconds text, then the exercise name.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getResources().getString(R.string.start_exercise));

        if (progress_timer != null) {
            progress_timer.cancel();
        }

        isCountDown = false;
        isSkiptimer = false;
        isExerciseTimer = false;
        pause_length = 0;

        layout_bottom_exercise.setVisibility(View.VISIBLE);

        // Whichever screen led here, the rest or pause screen and the detail panel are hidden and
        // the main screen is shown.
        if (layout_skip.getVisibility() == View.VISIBLE) {
            layout_skip.setVisibility(View.GONE);
        }
        if (layout_dialog.getVisibility() == View.VISIBLE) {
            layout_dialog.setVisibility(View.GONE);
        }
        if (layout_main.getVisibility() == View.GONE) {
            layout_main.setVisibility(View.VISIBLE);
        }

        if (pos < exerciseList.size()) {
            dataManager.open();
            exerciseDetail = dataManager.getExerciseById(exerciseList.get(pos).exercise_id, getApplicationContext());
            dataManager.close();

        }

        setExerciseVideo(videoViewimg);

        // Rep mode, for example duration x12: the timer frame and the pause and resume controls
        // hide, the text shows x12, the done button appears, and 12 goes into the spoken cue. No
        // timer runs, so the session moves on only through a button.
        if (!TextUtils.isEmpty(exerciseList.get(pos).duration) && exerciseList.get(pos).duration.contains("x")) {
            layoutTimer.setVisibility(View.GONE);
            tv_timer.setVisibility(View.VISIBLE);

            stringBuilder.append(exerciseList.get(pos).duration.replace("x", ""));

            tv_timer.setText(exerciseList.get(pos).duration);
            btn_done.setVisibility(View.VISIBLE);
            res_time.setVisibility(View.GONE);
            btn_pause.setVisibility(View.GONE);

        } else {
            tv_timer.setVisibility(View.GONE);
            layoutTimer.setVisibility(View.VISIBLE);
            res_time.setVisibility(View.VISIBLE);
            btn_pause.setVisibility(View.VISIBLE);
            btn_done.setVisibility(View.GONE);



            String exerciseDur = exerciseList.get(pos).duration;

            // duration is either "m:ss" or plain seconds
            if (exerciseDur.contains(":")) {
                // 1:30 splits into 1 and 30, giving 1 * 60 + 30 = 90 seconds. Only the first two
                // parts are read, and a non-numeric part makes parseInt throw.
                String[] split = exerciseDur.split(":");
                int mins = Integer.parseInt(split[0]);
                int secs = Integer.parseInt(split[1]);

                int final_dur = mins * 60 + secs;
                // exerciseSeconds keeps the full length. res_time and tv_restart restart from it,
                // while the resume paths use the remaining seconds in pause_length instead.
                exerciseSeconds = final_dur;
            } else {
                // A plain value such as 45 is taken as 45 seconds.
                int final_dur =  Integer.parseInt(exerciseDur);
                exerciseSeconds = final_dur;
            }

            stringBuilder.append(exerciseSeconds + getResources().getString(R.string.second));

            // The timer starts at once from the full length, and its first tick sets
            // isExerciseTimer.
            setProgressTimer(exerciseSeconds);

        }

        // The spoken name is the stored English exercise_name, not the translated title set just
        // after.
        speak(stringBuilder.append(exerciseDetail.exercise_name).toString());
        setNextTitle();
        setExerciseTitle(tv_exercise);

    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    /**
     * Stops everything that runs in the background. Speech is shut down, all three timers are
     * cancelled, music is paused and the elapsed-time handler is cleared, so activity_time stops
     * growing while the screen is hidden. Apart from the step below, the flags keep their values
     * so onResume can restart the right phase.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopTTs();
        // A running exercise timer is moved to the pause screen via setSkip(true), which clears
        // isExerciseTimer. After returning, the user resumes with btnResume from pause_length
        // instead of it restarting on its own.
        if (isExerciseTimer) {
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
        // Removing all callbacks stops the once-a-second activity_time counter; onResume posts a
        // fresh one.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Restarts what onPause stopped. Both videos start again and a new speech engine is built. The
     * music resumes, the flagged phase timer restarts unless the exit dialog is showing, and the
     * elapsed-time counter runs again.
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

        // textToSpeech is set in onCreate, so this always replaces an instance: onCreate's on the
        // first resume, which is shut down here, or the one onPause shut down.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = new TextToSpeech(getApplicationContext(), this);
        }

        if (musicPlayer != null) {
            musicPlayer.start();
        }

        Log.e("horiz===", "--" +isCountDown+"--"+ isExerciseTimer);
        // The first matching flag wins: the ready countdown from count_down_pause, then the
        // exercise from pause_length, then the rest from resumeSkip.
        if (alertDialog == null || !alertDialog.isShowing()) {
            if (isCountDown) {
                isCountDown = false;
                setCountDownTimer(count_down_pause);
            } else if (isExerciseTimer) {
                setProgressTimer(pause_length);
            } else if (isSkiptimer) {
                // rest_val is read again from preferences, but the restarted rest timer runs for
                // resumeSkip, the seconds that were left.
                rest_val = Constants.getRestTime(getApplicationContext());
                isSkiptimer = false;
                setSkipTimer(resumeSkip);
            }
        }

        // A new handler counts elapsed time in 1000 ms steps and reschedules itself until onPause
        // removes it; a pause that falls between two steps drops the partial second.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity_time = activity_time + 1000;
                handler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    /**
     * Runs the exercise countdown for duration seconds, replacing any earlier one. duration is the
     * full length when an exercise starts or restarts, and pause_length when it resumes. The bar
     * maximum is reset to duration, so after resuming at 42 the bar treats 42 as full. Each tick
     * stores the whole seconds left in pause_length and marks the exercise phase as running.
     */
    public void setProgressTimer(int duration) {

        if (progress_timer != null) {
            progress_timer.cancel();
        }
        progressbar_ready.setProgressMax(duration);
        progress_timer = new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Constants.onTicks formats the label from the raw milliseconds, while the bar
                // uses whole seconds.
                tv_ready_progress.setText(Constants.onTicks(millisUntilFinished));

                pause++;
                pause_length = (int) (millisUntilFinished / 1000);
                isExerciseTimer = true;
                isSkiptimer = false;
                progressbar_ready.setProgress(pause_length);
            }

            @Override
            public void onFinish() {
                segment_progress.pause();


                // The previous timer-end sound is stopped and released before a new one starts.
                if (done2MediaPlayer != null) {
                    if (done2MediaPlayer.isPlaying()) {
                        done2MediaPlayer.stop();
                    }

                    done2MediaPlayer.release();
                }
                done2MediaPlayer = MediaPlayer.create(ActivityWorkout.this, R.raw.ar_done);
                done2MediaPlayer.start();

                Log.e("pos==", "--" + pos);
                // Reaching zero counts as completion: setNextExerciseData records it and moves on
                // to the rest screen or the result screen.
                setNextExerciseData();
            }
        }.start();

    }


    /**
     * Gated on both the mute and the voice-guide preferences; an IllegalStateException from
     * creating or starting the player is printed and ignored.
     */
    private void startPlayer(int id) {
        if (!Constants.checkIsMute(getApplicationContext()) && Constants.checkIsVoiceGuide(getApplicationContext())) {
            try {

                if (mediaPlayer != null) {
                    Log.e("start_player===", "true");
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), id);
                    mediaPlayer.start();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks one of four raw tracks at random and plays it when music is not muted. When a track
     * ends, the listener releases it through stopPlayer and picks again at random, which may
     * repeat the same track. It then registers itself on the new player, so playback goes on track
     * after track.
     */
    private void startMusicPlayer() {
        songs = new int[]{R.raw.yoga1, R.raw.yoga2, R.raw.yoga3, R.raw.yoga4};
        randomSong = getRandom(songs);
        if (!Constants.checkMusicIsMute(getApplicationContext())) {
            try {
                musicPlayer = MediaPlayer.create(getApplicationContext(), songs[randomSong]);
                musicPlayer.start();
                // pick another random song when the current one ends
                musicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        stopPlayer();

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
     * Returns an index from 0 to length minus 1, so for the four songs one of 0, 1, 2 or 3; an
     * empty array makes nextInt throw IllegalArgumentException.
     */
    public int getRandom(int[] array) {
        return random.nextInt(array.length);
    }

    /**
     * Releasing and nulling musicPlayer makes the null checks in onPause, onResume and onDestroy
     * skip it afterwards.
     */
    private void stopPlayer() {
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
    }


    /**
     * Finishes the exercise at pos, and every way of ending an exercise calls it: timer end, done,
     * next and skip. All flags are cleared and the exercise timer cancelled, then a completion is
     * recorded for the current row before pos changes. If another exercise follows, pos advances
     * and the rest screen starts. After the last one, a history row is written and the result
     * screen replaces the task.
     */
    private void setNextExerciseData() {
        isCountDown = false;
        isExerciseTimer = false;
        isSkiptimer = false;

        if (progress_timer != null) {
            progress_timer.cancel();
        }

        // pos + 1 segments count as done, so finishing the third exercise, pos 2, fills three
        // segments.
        segment_progress.setCompletedSegments(pos + 1);

        dataManager.open();
        // The record uses the row id, not exercise_id, together with the day and the plan type.
        dataManager.addExerciseCompleteHistory(exerciseList.get(pos).id, getDay,
                Constants.getSelectedPlanType(getApplicationContext()));
        dataManager.close();

        if (pos < exerciseList.size() - 1) {
            pos++;
            setSkip(false);
        } else {
            // Last exercise: the date is formatted as two-digit day, two-digit month and
            // four-digit year separated by slashes, with the total kcal and time read for this
            // day.
            String currentdate;
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            Date date = new Date();
            currentdate = dateFormat.format(date);
            dataManager.open();
            int totKcal = dataManager.getTotalCalCount(Constants.getSelectedPlanType(getApplicationContext()), getDay);
            String dur = dataManager.getTimeByDay(Constants.getSelectedPlanType(getApplicationContext()), getDay);
            // getTimeByDay has to return two colon-separated integers; otherwise the index or
            // parseInt throws.
            String[] timerangearray = dur.split(":");
            int day = Integer.parseInt(timerangearray[0]);
            int min = Integer.parseInt(timerangearray[1]);
            // activity_time in milliseconds and the start clock time from onCreate go into the
            // history row with the total kcal and the completed marker.
            dataManager.inserthistory(activity_time, startTime, totKcal, currentdate, Constants.getSelectedPlanType(getApplicationContext()), getDay, "YES");
            dataManager.close();

            Intent intent = new Intent(getApplicationContext(), ActivityPlanResult.class);
            intent.putExtra(Constants.SEND_DAY, getDay);
            intent.putExtra(Constants.SEND_TITLE, getResources().getString(R.string.day) + " " + getDay);
            intent.putExtra(Constants.SEND_KCAL, totKcal);
            intent.putExtra(Constants.SEND_DURATION, activity_time);
            // NEW_TASK with CLEAR_TASK starts the result screen in a fresh task and removes this
            // activity and everything under it, so back cannot return to the finished session.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }
    }


    /**
     * Both ends are inclusive: (3, 5) gives nextInt(3) + 3, which is 3, 4 or 5.
     */
    public int getRandomNumber(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }




    /**
     * Shows the rest or pause screen for the exercise at pos, which after setNextExerciseData is
     * already the next one. With pause false it starts a rest countdown of the preference length
     * and announces it. With pause true it stops the exercise and ready timers and offers
     * btnResume instead. Both modes then show the exercise's title, duration and looping clip.
     */
    private void setSkip(boolean pause) {
        layout_main.setVisibility(View.GONE);
        layout_skip.setVisibility(View.VISIBLE);



        dataManager.open();
        exerciseDetail = dataManager.getExerciseById(exerciseList.get(pos).exercise_id, getApplicationContext());
        dataManager.close();
        if (!pause) {
            // Rest mode: tvTakeRest and the skip-rest button appear, and the header shows the next
            // text with a 1-based position, so pos 3 of 8 gives 4/8.
            tvTakeRest.setVisibility(View.VISIBLE);
            skip = 0;
            rest_val = Constants.getRestTime(getApplicationContext());
            setSkipTimer(rest_val);
            progressBar_skip.setVisibility(View.VISIBLE);
            btnResume.setVisibility(View.GONE);
            tv_exercise_next.setText(getResources().getString(R.string.next) + " " + (pos + 1) + "/" + exerciseList.size());
            // The spoken cue is the take_rest text followed directly by the upcoming exercise's
            // English name.
            speak(getResources().getString(R.string.take_rest) + exerciseDetail.exercise_name);
            btn_skip_timer.setVisibility(View.VISIBLE);

        } else {
            tvTakeRest.setVisibility(View.GONE);
            btn_skip_timer.setVisibility(View.GONE);
            // Clearing isExerciseTimer keeps onResume and the exit dialog from restarting the
            // exercise, while pause_length still holds the seconds left for btnResume.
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
        // An empty duration leaves the previous text in place.
        if (!TextUtils.isEmpty(exerciseList.get(pos).duration)) {
            tv_skip_duration.setText(exerciseList.get(pos).duration);
        }

        // Only a null image name skips the clip. The prepared listener turns on looping, and the
        // URI uses the /raw/ id form, unlike the path built in setExerciseVideo.
        if (exerciseDetail.exercise_img != null) {
            img_skip.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                }
            });
            int id = getResources().getIdentifier(exerciseDetail.exercise_img, "raw", getPackageName());
            img_skip.setVideoURI(
                    Uri.parse("android.resource://"
                            + getPackageName() + "/raw/" + id));
            img_skip.start();
        }
    }

    /**
     * Runs the rest countdown for skip_val seconds, replacing any earlier one. Each tick stores
     * the seconds left in skip and resumeSkip, marks the rest phase as running and speaks 3, 2, 1
     * in the last seconds. At the end the rest screen hides, a whistle plays and the exercise at
     * pos starts. With 20, for example, the bar maximum is 20 and the seconds left fall toward 0
     * before the whistle.
     */
    public void setSkipTimer(int skip_val) {
        if (skiptimer != null) {
            skiptimer.cancel();
        }

        skip = 0;


        progressBar_skip.setMaxProgress(skip_val);

        skiptimer = new CountDownTimer(skip_val * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                int val = (int) (millisUntilFinished / 1000);
                skip = val;
                if (skip <= 3 && skip > 0)
                {
                    speak(String.valueOf(skip));
                }
                isSkiptimer = true;
                isExerciseTimer = false;
                resumeSkip = val;
                progressBar_skip.setProgress(resumeSkip, val);

            }

            @Override
            public void onFinish() {
                layout_skip.setVisibility(View.GONE);

                // The previous whistle player is released before a new one is created, so at most
                // one whistle player exists.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = MediaPlayer.create(ActivityWorkout.this, R.raw.ar_whistle);
                mediaPlayer.start();
                setExerciseData(pos);
            }
        }.start();
    }


    /**
     * exerciseDetail is reloaded for pos before the title and preview are set. Both timers stop,
     * and isExerciseTimer is cleared so onResume does not restart the exercise behind the panel.
     */
    public void showPauseDialog() {
        isExerciseTimer = false;
        dataManager.open();
        exerciseDetail = dataManager.getExerciseById(exerciseList.get(pos).exercise_id, getApplicationContext());
        dataManager.close();
        setExerciseTitle(tv_exercise_name);
        setExerciseImage(iv_preview);
        layout_pause.setVisibility(View.VISIBLE);
        layout_pause.startAnimation(animation_slide_in);
        if (progress_timer != null) {
            progress_timer.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Hides the pause panel only; callers restart whichever timer they need afterwards.
     */
    public void dismissPauseDialog() {
        Log.e("pause===","invisibkle");
        layout_pause.setVisibility(View.GONE);
    }


    /**
     * Cancels the ready countdown, so countDownTimer must already exist, which onCreate ensures.
     * The ready panel becomes INVISIBLE and keeps its layout space, and the skip exercise text
     * takes the place of the ready skip button.
     */
    private void hideReadyView() {
        countDownTimer.cancel();
        btn_ready_skip.setVisibility(View.GONE);

        tvSkipExercise.setVisibility(View.VISIBLE);
        layout_ready.setVisibility(View.INVISIBLE);
    }

    /*--Initialize All view--*/
    private void init() {
        // Every view is found by id, so this has to run after setContentView.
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
        // The ready countdown length is read here, so setCountDownTimer(count_down_val) in
        // onCreate has to come after init.
        count_down_val = Constants.getCountDownTime(getApplicationContext());
    }

    /**
     * Called for each engine built in onCreate or onResume; it applies Locale.getDefault, which
     * setLanguage set earlier. An unsupported language is only logged, and speak still passes text
     * to the engine.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = textToSpeech.setLanguage(Locale.getDefault());
            if (result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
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
     * Applies the default locale to the current engine without waiting for initialization; the
     * outcome is only logged.
     */
    private void setDefaultTTS() {
        if (textToSpeech != null) {
            int result = textToSpeech.setLanguage(Locale.getDefault());
            if (result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "The Language is not supported!");
            } else {
                Log.i("TTS", "Language Supported.");
            }
            Log.i("TTS", "Initialization success.");
        }
    }

}
