/*
 * Drives the yoga app end to end under Robolectric for plan 1, day 1. Each test builds activities
 * from the intents the previous screen started, pulled in order by next(). It moves time forward
 * by running the main looper through idle(). It then checks both the views and the rows
 * DataManager keeps in its database. The tests share the application object and the database
 * behind DataManager, and setUp resets the shared manager so each test reads its own fresh
 * database.
 */
package com.torreren.workout.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.Model.ModelExercise;
import com.torreren.workout.yoga.data.DataManager;
import com.wh.workout.yoga.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Day 1 of plan 1 (seed: Namaste "30", Cat Camel "x10", Child "0:40"; 7 kcal), ready and rest 15 s. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

    /**
     * Set before each test. next() reads the activities started from this application through its
     * shadow.
     */
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DataManager.managerObj = null; // the shared instance must follow this test's fresh database
        // Gives every data source a track of 600000 ms with no preparation delay, so any player
        // the activities create has media info and prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // commit writes synchronously, so the flag is stored before any activity in the test reads
        // these preferences.
        app.getSharedPreferences("data", 0).edit().putBoolean("isAllowed", true).commit();
    }

    @Test
    public void dayOneFromHomePlaysEveryExerciseInOrderAndShowsResult() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView days = null;
        // Walks the whole view tree and keeps the first view with this id, in case a later view
        // reuses it.
        for (View v : all(home.getWindow().getDecorView())) {
            if (v.getId() == R.id.rec_exercise && days == null) days = (RecyclerView) v;
        }
        // Clicking the first day row starts the exercise list that the next line builds from the
        // started intent.
        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityExerciseList list = Robolectric.buildActivity(ActivityExerciseList.class, next()).setup().get();
        assertEquals("7 kCal", text(list, R.id.tvCal));
        assertEquals("01:40", text(list, R.id.tvTime));
        list.findViewById(R.id.btn_start).performClick();

        Intent start = next();
        // SEND_POS is the index to start from; 0 means the first exercise.
        assertEquals(0, start.getIntExtra(Constants.SEND_POS, -1));
        ActivityWorkout w = Robolectric.buildActivity(ActivityWorkout.class, start).setup().get();
        assertEquals("[]", progress());
        assertEquals("Exercise 1/3", text(w, R.id.tvExercisePos));
        assertEquals(View.VISIBLE, w.findViewById(R.id.layout_ready).getVisibility());

        idle(15); // ready countdown ends: exercise 1, on a 30 s timer
        assertEquals(View.VISIBLE, w.findViewById(R.id.layoutTimer).getVisibility());
        assertEquals("Next : 猫驼式", text(w, R.id.tvNext)); // the next one, Cat Camel
        // One second short of the 30 s timer, nothing is saved yet; the next second crosses the
        // boundary.
        idle(29);
        // progress() gives "[]" both for a missing row and for a stored empty list.
        assertEquals("[]", progress());
        idle(1); // timer ends: exercise 1 saved, rest before 2/3
        assertEquals("[1]", progress());
        assertEquals(View.VISIBLE, w.findViewById(R.id.layout_skip).getVisibility());
        assertEquals("Next 2/3", text(w, R.id.tv_exercise_next));

        idle(15); // rest ends: exercise 2 counts reps, ended by done
        assertEquals(View.GONE, w.findViewById(R.id.layout_skip).getVisibility());
        assertEquals("x10", text(w, R.id.tv_timer));
        assertEquals(View.VISIBLE, w.findViewById(R.id.btn_done).getVisibility());
        // A full minute passes on a rep exercise without it ending. This minute is part of the 160
        // s duration checked later.
        idle(60);
        assertEquals("[1]", progress()); // reps wait for the user
        w.findViewById(R.id.btn_done).performClick();
        assertEquals("[1,2]", progress());

        idle(15); // rest, then exercise 3 on its 0:40 timer
        assertEquals("Exercise 3/3", text(w, R.id.tvExercisePos));
        idle(40);
        assertEquals("[1,2,3]", progress());

        Intent result = next();
        assertEquals(ActivityPlanResult.class.getName(), result.getComponent().getClassName());
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK; // back cannot reach the finished workout
        assertEquals(task, result.getFlags() & task);
        // Finishing the day writes exactly one history row for plan 1, day 1, with the plan's 7
        // kcal.
        Cursor c = db().rawQuery("SELECT plan_id, day, kcal, duration FROM tbl_history", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(1, c.getInt(0));
        assertEquals(1, c.getInt(1));
        assertEquals(7, c.getInt(2));
        // 30 + 15 rest + 60 on reps + 15 rest + 40 s, the ready countdown not counted
        assertEquals(160, c.getLong(3) / 1000);
        // Finishing a day adds no row to tbl_weight_date.
        assertEquals(0, db().rawQuery("SELECT * FROM tbl_weight_date", null).getCount());

        ActivityPlanResult res = Robolectric.buildActivity(ActivityPlanResult.class, result).setup().get();
        assertEquals("7.0", text(res, R.id.tv_kcal));
        // The 160 s stored above, shown as minutes and seconds.
        assertEquals("02:40", text(res, R.id.tv_duration));
        assertEquals("Day 1!", text(res, R.id.tv_complete_day));
    }

    @Test
    public void quitMidDayThenContinueOrRestartFromTheList() {
        // Skipping the ready screen starts exercise 1 at once, without the 15 s countdown.
        ActivityWorkout w = startDay().setup().get();
        w.findViewById(R.id.btn_ready_skip).performClick();
        w.findViewById(R.id.tvSkipExercise).performClick(); // skip counts exercise 1 as done
        assertEquals("[1]", progress());
        // Back opens a quit dialog rather than leaving at once; its quit button is what returns to
        // the list.
        w.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_quit).performClick();

        Intent back = next();
        assertEquals(ActivityExerciseList.class.getName(), back.getComponent().getClassName());
        ActivityExerciseList list = Robolectric.buildActivity(ActivityExerciseList.class, back).setup().get();
        // With saved progress the list swaps the start button for the complete layout, which
        // offers continue and restart.
        assertEquals(View.GONE, list.findViewById(R.id.btn_start).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_complete).getVisibility());
        RecyclerView rows = list.findViewById(R.id.rec_exercise_listing);
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_complete).getVisibility());
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_complete).getVisibility());

        list.findViewById(R.id.btn_continue).performClick();
        // Progress "[1]" marks one exercise done, so continue starts at index 1, the second
        // exercise.
        assertEquals(1, next().getIntExtra(Constants.SEND_POS, -1));

        // Built again from the same intent, because the previous instance already launched its
        // workout.
        list = Robolectric.buildActivity(ActivityExerciseList.class, back).setup().get();
        list.findViewById(R.id.btn_restart).performClick();
        // Restart starts from index 0 and deletes every stored progress row.
        assertEquals(0, next().getIntExtra(Constants.SEND_POS, -1));
        assertEquals(0, db().rawQuery("SELECT * FROM tbl_progress", null).getCount());

        // Stored progress that decodes to null opens as a day not yet begun.
        db().execSQL("INSERT INTO tbl_progress (plan_id, day, exercise) VALUES (?, ?, ?)", new Object[]{1, 1, "null"});
        list = Robolectric.buildActivity(ActivityExerciseList.class, back).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.btn_start).getVisibility());
    }

    @Test
    public void pauseAndResumeKeepOneSecondTicker() {
        // The controller is kept so the test can drive pause and resume.
        ActivityController<ActivityWorkout> ctl = startDay().setup();
        ActivityWorkout w = ctl.get();
        w.findViewById(R.id.btn_ready_skip).performClick();
        // Runs only the tasks already due, without moving the clock, so the first exercise has
        // begun before the pauses.
        idle(0);
        for (int i = 0; i < 3; i++) {
            // If each resume started another ticker, time would run faster. activity_time of 10000
            // ms after 10 s shows a single ticker at one tick per second.
            ctl.pause().resume();
        }
        // leaving the screen mid-exercise parks it on the pause screen; resume goes on from what was left
        assertEquals(View.VISIBLE, w.findViewById(R.id.btnResume).getVisibility());
        w.findViewById(R.id.btnResume).performClick();
        idle(10);
        assertEquals(10000, w.activity_time);
        assertEquals("[]", progress());
        // 10 + 20 s reaches exercise 1's 30 s timer, so no time was lost or added across the
        // pauses.
        idle(20);
        assertEquals("[1]", progress());
    }

    @Test
    public void dragReorderIsSavedAndPreviewFollowsIt() {
        ActivityExerciseList list = startList();
        RecyclerView rv = list.findViewById(R.id.rec_exercise_listing);
        View row0 = rv.findViewHolderForAdapterPosition(0).itemView;
        View row1 = rv.findViewHolderForAdapterPosition(1).itemView;
        float x = row0.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        // Touch down 5 px inside the first row, then wait a second so the long press fires and the
        // row is picked up.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, row0.getTop() + 5, 0));
        idle(1); // long press picks the row up
        // Moves in 10 px steps down to just inside the second row's bottom, running the looper
        // after each step so the helper can swap rows mid drag.
        for (int y = row0.getTop() + 5; y <= row1.getBottom() - 5; y += 10) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            idle(0);
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, row1.getBottom() - 5, 0));
        idle(1);

        // A new list reads the order back from the database, so this checks what was saved, not
        // just what the old adapter shows.
        list = startList();
        rv = list.findViewById(R.id.rec_exercise_listing);
        assertEquals("x10", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("30", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_time)).getText().toString());

        rv.findViewHolderForAdapterPosition(0).itemView.performClick(); // preview dialog
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("猫驼式", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        // The total is the exercise count, 3.
        assertEquals("/3", ((TextView) d.findViewById(R.id.tv_total)).getText().toString());
        // Prev at the first item keeps index 1; three nexts from 1 stop at 3.
        d.findViewById(R.id.btn_prev).performClick(); // stays at the first
        assertEquals("1", ((TextView) d.findViewById(R.id.tv_current)).getText().toString());
        for (int i = 0; i < 3; i++) d.findViewById(R.id.btn_next).performClick(); // stops at the last
        assertEquals("3", ((TextView) d.findViewById(R.id.tv_current)).getText().toString());
        d.findViewById(R.id.btn_prev).performClick();
        // Prev from 3 lands on item 2, which is Namaste after the swap put Cat Camel first.
        assertEquals("双手合十", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());

        list.findViewById(R.id.btn_start).performClick();
        ActivityWorkout w = Robolectric.buildActivity(ActivityWorkout.class, next()).setup().get();
        w.findViewById(R.id.btn_ready_skip).performClick();
        assertEquals("x10", text(w, R.id.tv_timer)); // the workout plays the saved order
    }

    private ActivityExerciseList startList() {
        // Opens the day 1 list directly, skipping the home screen.
        return Robolectric.buildActivity(ActivityExerciseList.class,
                new Intent(app, ActivityExerciseList.class).putExtra(Constants.SEND_DAY, 1)).setup().get();
    }

    private ActivityController<ActivityWorkout> startDay() {
        // Returns the controller without calling setup, so the caller chooses how far to run the
        // lifecycle.
        startList().findViewById(R.id.btn_start).performClick();
        return Robolectric.buildActivity(ActivityWorkout.class, next());
    }

    private Intent next() {
        // Each call takes the next started intent off the queue, so callers must read them in the
        // order the activities started them.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    private static void idle(int seconds) {
        // Steps one second at a time so every one-second tick runs at its own time. The final idle
        // then runs whatever is due now, which is all idle(0) does.
        for (int s = 0; s < seconds; s++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SQLiteDatabase db() {
        // Opens a fresh DataManager on each call instead of using the shared instance that setUp
        // reset.
        return new DataManager(app).open();
    }

    private String progress() {
        Cursor c = db().rawQuery("SELECT exercise FROM tbl_progress WHERE plan_id=1 AND day=1", null);
        // Gives the stored exercise list for plan 1, day 1, or "[]" when there is no row.
        return c.moveToFirst() ? c.getString(0) : "[]";
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<View> all(View v) {
        // Lists the view and all its descendants depth first, each parent before its children.
        List<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void dragOverTwoRowsSavesTheOrderShown() throws Exception {
        ActivityExerciseList list = startList();
        RecyclerView rv = list.findViewById(R.id.rec_exercise_listing);
        // ItemTouchHelper adds itself to the list as an item decoration. Its private mCallback
        // field is read here so the test can call onMove directly, without touch events.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) callback.get(rv.getItemDecorationAt(0));
        // The same held holder is moved to position 1 and then 2, so one drag carries Namaste over
        // both rows.
        RecyclerView.ViewHolder held = rv.findViewHolderForAdapterPosition(0); // Namaste, moved past Cat Camel, then Child
        for (int to = 1; to <= 2; to++) {
            drag.onMove(rv, held, rv.findViewHolderForAdapterPosition(to));
            idle(0);
        }
        String[] shown = {"x10", "0:40", "30"}; // Cat Camel, Child, Namaste
        for (int i = 0; i < 3; i++) {
            assertEquals(shown[i], ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_time)).getText().toString());
        }

        // The saved order is read straight from DataManager and also from a freshly opened list,
        // and both must match the order shown after the drag.
        DataManager m = new DataManager(app);
        m.open();
        List<ModelExercise> saved = m.getAllExerciseByPlanAndDay(1, 1);
        m.close();
        rv = startList().findViewById(R.id.rec_exercise_listing);
        for (int i = 0; i < 3; i++) {
            assertEquals(shown[i], saved.get(i).duration);
            assertEquals(shown[i], ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_time)).getText().toString());
        }
    }
}
