/*
 * Shows one day of the selected plan as a list of exercises, with the day's total time, calories,
 * a progress arc and buttons to start, continue or restart, and opens a dialog that previews each
 * exercise with a looping video and a description. onCreate reads everything from DataManager,
 * opening and closing it around each batch of queries, then binds views through init, fills the
 * RecyclerView adapter and attaches drag support. Saved progress for the plan and day is a JSON
 * list of integers, and its length is treated as the number of finished exercises. That length
 * sets the arc percentage, decides which buttons appear and becomes the start index passed to
 * ActivityWorkout. The preview dialog keeps its current index in the shared pos field, which the
 * next and previous handlers step within the list bounds.
 */
package com.torreren.workout.yoga;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import com.torreren.workout.yoga.Adapters.AdapterExerciseList;
import com.torreren.workout.yoga.Model.ModelExercise;
import com.torreren.workout.yoga.Model.ModelExerciseDetail;
import com.torreren.workout.yoga.Model.ModelProgress;
import com.torreren.workout.yoga.Model.ModelVoiceLanguage;
import com.torreren.workout.yoga.data.DataManager;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wh.workout.yoga.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's item-click callback (exerciseItemClick) and as its OnStartDragListener, so
 * a drag started in the adapter is forwarded to mItemTouchHelper.
 */
public class ActivityExerciseList extends AppCompatActivity implements AdapterExerciseList.recItemInterface, OnStartDragListener   {

    Toolbar toolbar;
    CollapsingToolbarLayout collaps_toolbar;

    DataManager dataManager;
    List<ModelExercise> exerciseList;
    ConnectionDetector cd;
    ArcProgress arcProgress;

    RecyclerView rec_exercise_listing;
    AdapterExerciseList adapterExerciseList;
    /**
     * Day number taken from the launching intent. Together with the selected plan type it keys
     * every DataManager query here, and it is forwarded to ActivityWorkout.
     */
    int getDay;

    Button btn_start,btn_restart,btn_continue;
    TextView tvTime,tvCal;
    /**
     * Time text for the day as returned by DataManager, shown as it is in tvTime.
     */
    String time;

    /**
     * Starts empty so the size checks below work when no progress row exists. It is replaced only
     * by the Gson result, which may be null, and that is why every later use checks for null
     * first.
     */
    List<Integer> integerList = new ArrayList<>();
    TextView tv_total_workout;
    LinearLayout layout_complete;
    RelativeLayout rel_img;
    /**
     * Tracks whether the screen is in the foreground: false from onResume, true from onPause.
     */
    boolean isPaused;

    /**
     * Created in onCreate after the adapter is set; onStartDrag depends on it being assigned.
     */
    private ItemTouchHelper mItemTouchHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("get_pos==", "--" + Constants.getSelectedVoicelang(getApplicationContext()));
        // The voice language is looked up by its stored position and applied before
        // setContentView, so the layout is inflated after the language change.
        ModelVoiceLanguage modelVoiceLanguage = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));

        ActivitySetting.setLanguage(ActivityExerciseList.this, modelVoiceLanguage.languageCode, modelVoiceLanguage.countryCode);

        setContentView(R.layout.activity_exercise_list);

        // Falls back to day 1 when the intent carries no day extra.
        getDay = getIntent().getIntExtra(Constants.SEND_DAY,1);


        // The database stays open only for the queries in this block and is closed again before
        // any views are touched. It is reopened later for the progress lookup.
        dataManager = new DataManager(getApplicationContext());
        exerciseList = new ArrayList<>();
        dataManager.open();

        this.time = dataManager.getTimeByDay(Constants.getSelectedPlanType(getApplicationContext()), getDay);

         exerciseList = dataManager.getAllExerciseByPlanAndDay(Constants.getSelectedPlanType(getApplicationContext()), getDay);
         int total = dataManager.getTotalExerciseCount(Constants.getSelectedPlanType(getApplicationContext()), getDay);

        int cal = dataManager.getTotalCalCount(Constants.getSelectedPlanType(getApplicationContext()), getDay);

        dataManager.close();
        // init assigns the view fields, so it must run before the setters below; calling them
        // first would hit null fields.
        init();
        this.tvTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_access_time_black_24dp), null, null, null);
        this.tvTime.setText("" + this.time);
        this.tvCal.setText(cal + " kCal");
        setAdrequest();

        // The cover image depends on the selected plan. A plan value other than the three
        // constants leaves the layout's own background in place.
        if (Constants.getSelectedPlanType(getApplicationContext()) == Constants.PLAN1) {
            this.rel_img.setBackground(getResources().getDrawable(R.drawable.cover_level_1_a));
        } else if (Constants.getSelectedPlanType(getApplicationContext()) == Constants.PLAN2) {
            this.rel_img.setBackground(getResources().getDrawable(R.drawable.cover_level_2_b));
        } else if (Constants.getSelectedPlanType(getApplicationContext()) == Constants.PLAN3) {
            this.rel_img.setBackground(getResources().getDrawable(R.drawable.cover_level_3_c));
        }

        // The collapsing layout's own title is turned off; the day title is set on the support
        // action bar that init installed.
        collaps_toolbar.setTitleEnabled(false);


        // The title is the day number followed by the localized word for day, e.g. 3 becomes "3 "
        // plus that string.
        getSupportActionBar().setTitle(getDay+" "+getResources().getString(R.string.day));

        tv_total_workout.setText(total + " " + getResources().getString(R.string.exercises));
        // The adapter gets the list loaded above and the day number. The click listener set just
        // after routes item taps back to exerciseItemClick.
        adapterExerciseList = new AdapterExerciseList(ActivityExerciseList.this, exerciseList, getDay, ActivityExerciseList.this);

        rec_exercise_listing.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false));
        rec_exercise_listing.setAdapter(adapterExerciseList);

        // The touch helper's callback wraps the adapter, and attaching it to the RecyclerView
        // enables the drag gestures that onStartDrag begins.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapterExerciseList);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rec_exercise_listing);

        adapterExerciseList.setExerciseClickListeners(ActivityExerciseList.this);

        dataManager.open();

        // Stored progress is read only when a row exists for this day and plan; otherwise
        // integerList stays the empty list.
        if (dataManager.isProgressContain(getDay, Constants.getSelectedPlanType(getApplicationContext()))) {

            dataManager.getTotalExerciseCount(Constants.getSelectedPlanType(getApplicationContext()), getDay);
            ModelProgress modelProgress = dataManager.getAllProgress(Constants.getSelectedPlanType(getApplicationContext()), getDay);

            // An empty progress string skips parsing and keeps the empty list.
            if (!TextUtils.isEmpty(modelProgress.exercise)) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type List<Integer> at
                // runtime, so Gson builds Integer elements; e.g. "[0,1,2]" gives a list of three.
                Type type = new TypeToken<List<Integer>>() {
                }.getType();
                integerList = gson.fromJson(modelProgress.exercise, type);

            }
        }
        Log.e("size==", "--" + exerciseList.size() + "---" + (integerList == null ? 0 : integerList.size()));

        arcProgress.setBottomText(getResources().getString(R.string.day) + " " + String.valueOf(getDay));
        arcProgress.setMax(100);
        // With 3 stored entries and 10 exercises, the arc gets Constants.getPercent(3, 10) on a 0
        // to 100 scale; with no entries it is set to 0.
        if (integerList != null && integerList.size() > 0) {

            arcProgress.setProgress(Constants.getPercent(integerList.size(), exerciseList.size()));

        } else {
            arcProgress.setProgress(0);
        }

        // Partially completed day: offer continue/restart instead of start
        if (integerList != null && integerList.size() > 0 && integerList.size() < exerciseList.size()) {

            // E.g. 3 of 10 done: the start button is hidden and the continue/restart pair is
            // shown.
            btn_start.setVisibility(View.GONE);
            layout_complete.setVisibility(View.VISIBLE);

        } else {
            // Covers both no progress and a fully done day. With 10 entries for 10 exercises, or
            // more, only start is shown, and it begins at index 0.
            layout_complete.setVisibility(View.GONE);
            btn_start.setVisibility(View.VISIBLE);

        }

        // Closed before the listeners are set; each handler that needs the database opens it again
        // itself.
        dataManager.close();
        // Set after the progress load, so the continue handler sees integerList as it was parsed
        // here.
        clickListeners();

    }

    //==============================================================================================
// CHECK FOR INTERNET CONNECTION
//==============================================================================================

    public static boolean isInternetAvailable(Context ctx) {
        // Reports true only when there is an active network and it says it is connected; no active
        // network (null) gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;

        // The interstitial setup is rerun on every resume, with the personalized flag taken from
        // ActivitySplash.personalizedAds at that moment.
        if(ActivitySplash.personalizedAds){
            initializeInterstialAds(true);
        }else{
            initializeInterstialAds(false);
        }
    }

    private void setAdrequest() {
    }

   private void initializeBannerAds(boolean per) {
    }

    /**
     * pos is the exercise index ActivityWorkout should begin at. The day is sent with it, the
     * NEW_TASK and CLEAR_TOP flags are added, and this screen is finished after the launch.
     */
    public void sendIntent(int pos) {

        Intent intent = new Intent(getApplicationContext(), ActivityWorkout.class);
        intent.putExtra(Constants.SEND_DAY, getDay);
        intent.putExtra(Constants.SEND_POS, pos);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * Start always begins at index 0. Restart clears saved progress first. Continue resumes after
     * the stored entries.
     */
    private void clickListeners() {

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent(0);
            }
        });
        btn_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stored progress for this plan and day is deleted before the workout
                // launches, so it starts at index 0 with no saved entries.
                dataManager.open();
                dataManager.deleteProgress(Constants.getSelectedPlanType(getApplicationContext()), getDay);
                dataManager.close();
                sendIntent(0);


            }
        });
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resume index equals the number of stored entries; e.g. 3 stored gives index
                // 3, the fourth exercise. A null or empty list gives 0.
                int pos = 0;
                if (integerList != null && integerList.size() > 0) {

                    pos = integerList.size();
                }

                sendIntent(pos);


            }
        });
    }

    /**
     * Looks up views in the content view, so it must run after setContentView.
     */
    private void init() {

        toolbar = findViewById(R.id.toolbar);
        // The toolbar has to be installed as the action bar before getSupportActionBar is used, or
        // that call returns null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The toolbar's up arrow goes through onBackPressed, so it gets the same
                // MainActivity launch as the back key.
                onBackPressed();

            }
        });

        arcProgress = findViewById(R.id.arcProgress);
        collaps_toolbar = findViewById(R.id.collaps_toolbar);
        tvTime = findViewById(R.id.tvTime);
        tvCal = findViewById(R.id.tvCal);
        tv_total_workout = findViewById(R.id.tv_total_workout);

        rec_exercise_listing = findViewById(R.id.rec_exercise_listing);

        btn_start = findViewById(R.id.btn_start);
        btn_continue = findViewById(R.id.btn_continue);
        btn_restart = findViewById(R.id.btn_restart);
        layout_complete = findViewById(R.id.layout_complete);
        rel_img = findViewById(R.id.rel_img);

    }

    @Override
    public void exerciseItemClick(ModelExercise modelExercise, int pos) {
        showExerciseDialog(pos);

    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent(getApplicationContext(),MainActivity.class);
        startActivity(intent);

    }

    /**
     * Builds a new dialog on every call and rebinds the shared view fields to its views, so
     * setDialogData always writes into the most recently built dialog. The starting index is
     * copied into the pos field, which the next and previous handlers then update in place.
     */
    public void showExerciseDialog(final int pos) {

        this.pos = pos;
        final Dialog dialog = new Dialog(ActivityExerciseList.this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exercise);
        // Tapping outside the dialog closes it, just as the close button does.
        dialog.setCanceledOnTouchOutside(true);

        btn_close = dialog.findViewById(R.id.btn_close);
        videoExercise = dialog.findViewById(R.id.videoExercise);
        btn_prev = dialog.findViewById(R.id.btn_prev);
        btn_next = dialog.findViewById(R.id.btn_next);
        tv_title = dialog.findViewById(R.id.tv_title);
        tv_des = dialog.findViewById(R.id.tv_des);
        tv_current = dialog.findViewById(R.id.tv_current);
        tv_total = dialog.findViewById(R.id.tv_total);
        // Lets a long description scroll inside its TextView instead of being cut off.
        tv_des.setMovementMethod(new ScrollingMovementMethod());

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        // The first exercise is loaded before the dialog is shown.
        setDialogData(this.pos);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops at the last index; e.g. with 10 exercises, a tap at pos 9 does nothing.
                if (ActivityExerciseList.this.pos < exerciseList.size() - 1) {


                    ActivityExerciseList.this.pos = ActivityExerciseList.this.pos + 1;
                    setDialogData(ActivityExerciseList.this.pos);

                }

            }
        });
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops at index 0, so a tap on the first exercise does nothing.
                if (ActivityExerciseList.this.pos > 0) {
                    ActivityExerciseList.this.pos = ActivityExerciseList.this.pos - 1;
                    setDialogData(ActivityExerciseList.this.pos);

                }
            }
        });

        dialog.show();
    }

    /**
     * Opens the database for a single lookup by the exercise_id of the list entry at pos, which
     * must lie in 0..size-1 or the list get throws. When no detail comes back, the title,
     * description and video keep their previous content, but the counter below still updates.
     */
    public void setDialogData(int pos) {

        dataManager.open();
        ModelExerciseDetail modelExerciseDetail = dataManager.getExerciseById(exerciseList.get(pos).exercise_id, getApplicationContext());
        dataManager.close();

        if(modelExerciseDetail!=null ){

            // Localized titles for known exercise names
            switch (modelExerciseDetail.exercise_name)
            {
                // String switch cases compare with equals, so a label matches only the exact
                // stored name, including case and any trailing space.
                case "Backend Sequence l":
                    tv_title.setText("站立后弯式");
                    break;
                case "Basic Sequence":
                    tv_title.setText("基本序列");
                    break;
                case "Bound Side Angle Left":
                    tv_title.setText("左侧绑定边角式");
                    break;
                case "Boat":
                    tv_title.setText("船式");
                    break;
                case "Bound Side Angle Right":
                    tv_title.setText("右侧绑定边角式");
                    break;
                case "Boat Big Toe":
                    tv_title.setText("大脚船式");
                    break;
                case "Bridge":
                    tv_title.setText("桥式");
                    break;
                case "Cat Camel":
                    tv_title.setText("猫驼式");
                    break;
                case "Cobra":
                    tv_title.setText("眼睛蛇式");
                    break;
                case "Chair Twist Left":
                    tv_title.setText("左侧扭转式");
                    break;
                case "Child":
                    tv_title.setText("婴儿趴睡式");
                    break;
                case "Chair Twist Right":
                    tv_title.setText("右侧扭转式");
                    break;
                case "Core Sequence l Left":
                    tv_title.setText("单腿左旋转式一");
                    break;
                case "Crescent Lunge Left":
                    tv_title.setText("左弯弓箭步式");
                    break;
                case "Core Plank Left":
                    tv_title.setText("左平板弓腿");
                    break;
                case "Core Sequence l Right":
                    tv_title.setText("单腿右旋转式一");
                    break;

                case "Core Plank Right":
                    tv_title.setText("右平板弓腿");
                    break;

                case "Crescent Lunge Right":
                    tv_title.setText("右弯弓箭步式");
                    break;
                case "Core Sequence ll":
                    tv_title.setText("单腿旋转式二");
                    break;

                case "Core Sequence lll":
                    tv_title.setText("单腿旋转式三");
                    break;

                case "Crescent Lunge Twist Left":
                    tv_title.setText("新月弓箭步向左扭转");
                    break;
                case "Crescent Lunge Twist Right":
                    tv_title.setText("新月弓箭步向右扭转");
                    break;
                case "Dance Right":
                    tv_title.setText("左舞者式");
                    break;
                case "Dance Left":
                    tv_title.setText("右舞者式");
                    break;

                case "Extended Side Angle Left":
                    tv_title.setText("左侧角扭转结合伸展式");
                    break;

                case "Extended Side Angle Right":
                    tv_title.setText("右侧角扭转结合伸展式");
                    break;
                case "Four-Libed Staff":
                    tv_title.setText("四柱式");
                    break;
                case "Forearm Side Plank Right":
                    tv_title.setText("右前臂侧支撑式");
                    break;
                case "Forearm Side Plank Left":
                    tv_title.setText("左前臂侧支撑式");
                    break;
                case "Flat Back":
                    tv_title.setText("90度垂直站立");
                    break;
                case "Forearm Plank":
                    tv_title.setText("平板支撑");
                    break;
                case "Gate Left":
                    tv_title.setText("左门闩式");
                    break;
                case "Gate Right":
                    tv_title.setText("右门闩式");
                    break;
                case "Goddess":
                    tv_title.setText("女神式");
                    break;

                case "Happy Baby":
                    tv_title.setText("开心婴儿式");
                    break;
                case "Half Boat":
                    tv_title.setText("半船式");
                    break;
                case "Locust":
                    tv_title.setText("蝗虫式");
                    break;
                case "Low Lunge Left":
                    tv_title.setText("左下弓箭步");
                    break;
                case "Low Lunge Right":
                    tv_title.setText("右下弓箭步");
                    break;
                case "Modified Side Plank Left":
                    tv_title.setText("单手左侧式");
                    break;
                case "Modified Side Plank Right":
                    tv_title.setText("单手右侧式");
                    break;
                case "Mountain":
                    tv_title.setText("山式");
                    break;
                case "Neck Stretch":
                    tv_title.setText("颈部伸展");
                    break;
                case "Namaste":
                    tv_title.setText("双手合十");
                    break;
                case "Easy Pose":
                    tv_title.setText("静坐");
                    break;
                case "One-Legged Bridge Left":
                    tv_title.setText("左单腿桥式");
                    break;
                case "One-Legged Bridge Right":
                    tv_title.setText("右单腿桥式");
                    break;
                case "One-Legged Plank Left":
                    tv_title.setText("左腿单腿支架式");
                    break;
                case "One-Legged Plank Right":
                    tv_title.setText("右腿单腿支架式");
                    break;
                case "Plank":
                    tv_title.setText("板式");
                    break;
                case "Reverse Triangle Left":
                    tv_title.setText("左倒三角形");
                    break;
                case "Reverse Triangle Right":
                    tv_title.setText("右倒三角形");
                    break;

                case "Side Plank Left":
                    tv_title.setText("左侧支撑板式");
                    break;
                case "Side Plank Right":
                    tv_title.setText("右侧支撑板式");
                    break;

                case "Standing Side Bend Left":
                    tv_title.setText("站立左侧弯");
                    break;
                case "Standing Side Bend Right":
                    tv_title.setText("站立右侧弯");
                    break;

                case "Standing Split Left":
                    tv_title.setText("左单腿倒立");
                    break;
                case "Standing Split Right":
                    tv_title.setText("右单腿倒立");
                    break;
                case "Seated Side Bend Left":
                    tv_title.setText("坐立左扭转");
                    break;
                case "Seated Side Bend Right":
                    tv_title.setText("坐立右扭转");
                    break;
                case "Seated Spinal Twist Right":
                    tv_title.setText("坐姿脊柱向右扭转");
                    break;

                case "Shoulder Stand":
                    tv_title.setText("肩立式");
                    break;
                case "Seated Spinal Twist Left":
                    tv_title.setText("坐姿脊柱向左扭转");
                    break;
                case "Triangle Left":
                    tv_title.setText("左三角式");
                    break;
                case "Triangle Right":
                    tv_title.setText("右三角形式");
                    break;
                case "Triangle Left ":
                    tv_title.setText("左三角形式");
                    break;
                case "Triangle Right ":
                    tv_title.setText("右三角式");
                    break;
                case "Tree Left":
                    tv_title.setText("左树式");
                    break;
                case "Tree Right":
                    tv_title.setText("右树式");
                    break;
                case "Tiger Left ":
                    tv_title.setText("左老虎式");
                    break;
                case "Tiger Right":
                    tv_title.setText("右老虎式");
                    break;
                case "Twisted Crescent Lunge Advanced Right":
                    tv_title.setText("弓步右扭转");
                    break;
                case "Twisted Crescent Lunge Advanced Left":
                    tv_title.setText("弓步左扭转");
                    break;
                case "Warrior I Left":
                    tv_title.setText("左战式一");
                    break;
                case "Warrior I Right":
                    tv_title.setText("右战式一");
                    break;
                case "Warrior II Left":
                    tv_title.setText("左战式二");
                    break;
                case "Warrior II Right":
                    tv_title.setText("右战式二");
                    break;
                case "Downward Dog Leg Lift Left":
                    tv_title.setText("下犬抬左腿向上");
                    break;

                case "Downward Dog Leg Lift Right":
                    tv_title.setText("下犬抬右腿向上");
                    break;

                case "Downward Facing Dog":
                    tv_title.setText("下犬式");
                    break;
                default:
                    // Names without a case entry are shown unchanged.
                    tv_title.setText(modelExerciseDetail.exercise_name);
            }

            // When the detail is empty, the TextView is left as it was.
            if (!TextUtils.isEmpty(modelExerciseDetail.exercise_detail)) {
                tv_des.setText(modelExerciseDetail.exercise_detail);
            }

            if (!TextUtils.isEmpty(modelExerciseDetail.exercise_img)) {
                // The raw resource is looked up by the stored name. getIdentifier returns 0 when
                // no resource matches, and that 0 then ends the video path.
                int id = getResources().getIdentifier(modelExerciseDetail.exercise_img, "raw", getPackageName());
                videoExercise.setVideoPath("android.resource://" + getPackageName() + "/" + id);

            } else {
                // With no name stored, the bundled R.raw.video is played instead.
                videoExercise.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.video);

            }

            // Passing null removes any playback controls from the video view.
            videoExercise.setMediaController(null);
            videoExercise.start();
            // Loop the exercise video
            videoExercise.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.start();
                }
            });

        }



        // The counter is one-based; e.g. pos 0 of 10 exercises shows "1" and "/10".
        tv_current.setText("" + (pos + 1));
        tv_total.setText("/" + exerciseList.size());

    }

    /**
     * These fields are reassigned each time showExerciseDialog builds a dialog, and setDialogData
     * writes through them.
     */
    ImageView btn_close;
    VideoView videoExercise;

    ImageView btn_prev, btn_next;
    TextView tv_current, tv_total, tv_title, tv_des;

    /**
     * Current index in the preview dialog, kept separate from the start index passed to
     * sendIntent.
     */
    int pos = 0;
    int progress = 0;

    private void initializeInterstialAds(boolean per) {
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

        // Hands the view holder chosen by the adapter to the touch helper, which starts the drag
        // at once.
        mItemTouchHelper.startDrag(viewHolder);    }

    @Override
    public void onPause() {
        // The flag is set before the superclass pause runs.
        isPaused = true;

        super.onPause();
    }
}
