/*
 * Drives the training screens end to end under Robolectric, building each activity from the intent
 * the previous one started. Those intents are read from the shadow application's started-activity
 * queue, so tests clear or consume it before the click they check. Within a test the database
 * persists, so progress written by a workout changes what a later exercise list shows. setUp drops
 * the shared DataManager so no test reuses another's.
 */
package com.torreren.workout.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.data.DataHelper;
import com.torreren.workout.yoga.data.DataManager;
import com.wh.workout.yoga.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    /**
     * Set afresh before every test from Robolectric's application.
     */
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The shared DataManager would still point at the previous test's app and database.
        DataManager.managerObj = null;
        // Every media source reports a 600000 ms length and zero preparation delay, so media
        // players can prepare in tests.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @Test
    public void bottomNavOpensTrainingWithSeededCategoriesAndSubPlans() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Anything the main screen started during setup is dropped, so the next entry read is the
        // one the nav click starts.
        shadowOf(app).clearNextStartedActivities();
        main.navigationBottom.findViewById(R.id.nav_training).performClick();
        Intent toTraining = shadowOf(app).getNextStartedActivity();
        assertEquals(Training.class.getName(), toTraining.getComponent().getClassName());

        Training t = Robolectric.buildActivity(Training.class, toTraining).setup().get();
        idle();
        // Item 1 of the bottom menu is the training entry, and it must be checked on this screen.
        assertTrue(t.navigationBottom.getMenu().getItem(1).isChecked());
        RecyclerView cats = t.findViewById(R.id.rec_plan_cat);
        assertEquals(4, cats.getAdapter().getItemCount());
        // The first four rows carry the adapter's own fixed titles; each row lists its sub-plans.
        String[] titles = {"前瞻", "要素", "专注", "开拓"};
        // Cards per category row, in the same order as the titles.
        int[] subCounts = {3, 3, 2, 2};
        for (int i = 0; i < 4; i++) {
            // A view holder is found only for a row the RecyclerView has bound and laid out;
            // otherwise this returns null.
            View row = cats.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], text(row, R.id.tvCatName));
            RecyclerView.Adapter<?> subs = ((RecyclerView) row.findViewById(R.id.recSubCat)).getAdapter();
            assertEquals(subCounts[i], subs.getItemCount());
            // The cards' exercise count query leaves no database open.
            DataManager cards = ReflectionHelpers.getField(subs, "dataManager");
            assertFalse(ReflectionHelpers.<SQLiteDatabase>getField(cards, "database").isOpen());
        }
        // Row 2 is the third category; position 0 is its first card.
        View card = subCard(t, 2, 0);
        assertEquals("内心的平静", text(card, R.id.tvPlanTitle));
        assertEquals("2 Minutes", text(card, R.id.txt_duration));

        card.performClick();
        Intent toList = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityPlanExerciseList.class.getName(), toList.getComponent().getClassName());
        // The card passes category 3, sub-plan 7, its title and its image file name on to the
        // list.
        assertEquals(3, toList.getIntExtra(Constants.SEND_CAT_ID, 0));
        assertEquals(7, toList.getIntExtra(Constants.SEND_SUBCAT_ID, 0));
        assertEquals("Inner Peace", toList.getStringExtra(Constants.SEND_TITLE));
        assertEquals("inner_peace.png", toList.getStringExtra(Constants.SEND_IMAGE_NAME));
    }

    @Test
    public void subPlanListStartsWorkoutThatPlaysToResultAndWritesHistory() throws Exception {
        // Row 2, card 0 is the same sub-plan as above: category 3, sub-plan 7.
        ActivityPlanExerciseList list = openList(2, 0);
        // The list stays on screen until start is pressed.
        assertFalse(list.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The time is the exercises' 30 + 30 + 40 = 100 s, shown as 01:40; the ready phase and
        // rests are not counted.
        assertEquals("01:40", text(list, R.id.tvTime));
        assertEquals("5 kCal", text(list, R.id.tvCal));
        assertEquals("3 Exercises", text(list, R.id.tv_total_workout));
        RecyclerView rows = list.findViewById(R.id.rec_exercise_listing);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_complete).getVisibility());

        list.findViewById(R.id.btn_start1).performClick();
        Intent toWorkout = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityPlanWorkout.class.getName(), toWorkout.getComponent().getClassName());
        assertEquals(0, toWorkout.getIntExtra(Constants.SEND_POS, -1));
        assertTrue(list.isFinishing());

        ActivityPlanWorkout w = Robolectric.buildActivity(ActivityPlanWorkout.class, toWorkout).setup().get();
        assertEquals("Exercise 1/3", text(w, R.id.tvExercisePos));
        // 15 s ready, 30 s, 15 s rest, 30 s, 15 s rest, 40 s: nothing is pressed.
        play(16); // Namaste is playing; Mountain follows
        assertEquals(app.getString(R.string.next) + " : 山式", text(w, R.id.tvNext));
        // The whole schedule is 15 + 30 + 15 + 30 + 15 + 40 = 145 s, so 16 + 184 = 200 s leaves
        // room. play returns as soon as the result screen is started.
        Intent toResult = play(184);
        assertEquals(ActivityPlanResult.class.getName(), toResult.getComponent().getClassName());
        assertEquals(3, toResult.getIntExtra(Constants.SEND_CAT_ID, 0));
        // Both flags must be set, so the result screen replaces the task and back cannot reach the
        // finished workout.
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(task, toResult.getFlags() & task);
        int duration = toResult.getIntExtra(Constants.SEND_DURATION, 0);
        // The window centres on 130000 ms, the 145 s schedule less the 15 s ready phase, with 5 s
        // of slack either way.
        assertTrue("duration " + duration, duration >= 125000 && duration <= 135000);
        assertEquals(5, toResult.getIntExtra(Constants.SEND_KCAL, 0));

        // A new helper opens the same database file the workout wrote to.
        SQLiteDatabase db = new DataHelper(app).getReadableDatabase();
        // There is exactly one history row. Its plan_id holds category 3, its day holds sub-plan
        // 7, and its duration matches the intent's value.
        try (Cursor c = db.rawQuery("SELECT plan_id, day, kcal, duration FROM tbl_plan_history", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(3, c.getInt(0));
            assertEquals(7, c.getInt(1));
            assertEquals(5, c.getInt(2));
            assertEquals(duration, c.getInt(3));
        }
        try (Cursor c = db.rawQuery("SELECT exercise FROM tbl_plan_progress WHERE plan_id=3 AND day=7", null)) {
            c.moveToFirst();
            // Progress stores completed exercises as one comma-separated string; three entries
            // mean all three were marked done.
            assertEquals(3, c.getString(0).split(",").length);
        }
        db.close();

        ActivityPlanResult result = Robolectric.buildActivity(ActivityPlanResult.class, toResult).setup().get();
        assertEquals("5.0", text(result, R.id.tv_kcal));
        assertEquals("Inner Peace!", text(result, R.id.tv_complete_day));
        // The expected text is minutes and seconds from milliseconds; for example, 130000 ms gives
        // 02:10.
        assertEquals(String.format("%02d:%02d", duration / 60000, duration / 1000 % 60), text(result, R.id.tv_duration));
        result.findViewById(R.id.btn_save).performClick();
        assertEquals(Training.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void repsExerciseWaitsForDoneAndRestCanBeSkipped() {
        // "Yoga For Back" opens with x10 and x8.
        ActivityPlanExerciseList list = openList(1, 0);
        list.findViewById(R.id.btn_start1).performClick();
        ActivityPlanWorkout w = Robolectric.buildActivity(ActivityPlanWorkout.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Skipping the ready phase shows the first exercise at once.
        w.findViewById(R.id.btn_ready_skip).performClick();
        assertEquals("x10", text(w, R.id.tv_timer));
        assertEquals(View.VISIBLE, w.findViewById(R.id.btn_done).getVisibility());
        // A reps exercise shows its count in the timer text and a Done button instead of the
        // countdown.
        assertEquals(View.GONE, w.findViewById(R.id.layoutTimer).getVisibility());
        // Two minutes of looper time pass without a press. The position stays at 1/4, so a reps
        // exercise does not advance on its own in that time.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        assertEquals("Exercise 1/4", text(w, R.id.tvExercisePos));

        w.findViewById(R.id.btn_done).performClick();
        // Done opens the rest panel with its skip button.
        assertEquals(View.VISIBLE, w.findViewById(R.id.layout_skip).getVisibility());
        assertEquals("Next 2/4", text(w, R.id.tv_exercise_next));
        // Skipping the rest moves straight to the second exercise and its x8 count.
        w.findViewById(R.id.btn_skip_timer).performClick();
        assertEquals("Exercise 2/4", text(w, R.id.tvExercisePos));
        assertEquals("x8", text(w, R.id.tv_timer));
    }

    @Test
    public void leavingMidPlanOffersContinueFromNextExerciseOrRestart() {
        ActivityPlanExerciseList list = openList(2, 0);
        list.findViewById(R.id.btn_start1).performClick();
        ActivityPlanWorkout w = Robolectric.buildActivity(ActivityPlanWorkout.class, shadowOf(app).getNextStartedActivity()).setup().get();
        w.findViewById(R.id.btn_ready_skip).performClick();
        // The first exercise is skipped, then back leaves mid-plan. The skip counts the first
        // exercise as done, as the ticks below show.
        w.findViewById(R.id.tvSkipExercise).performClick();
        w.findViewById(R.id.btn_back).performClick();
        assertTrue(w.isFinishing());

        ActivityPlanExerciseList again = openList(2, 0);
        // With progress stored, the list swaps its start button for the panel holding continue and
        // restart.
        assertEquals(View.GONE, again.findViewById(R.id.btn_start1).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_complete).getVisibility());
        RecyclerView rows = again.findViewById(R.id.rec_exercise_listing);
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_complete).getVisibility());
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_complete).getVisibility());

        again.findViewById(R.id.btn_continue).performClick();
        Intent resume = shadowOf(app).getNextStartedActivity();
        // Continue resumes at position 1, the first exercise not yet done.
        assertEquals(1, resume.getIntExtra(Constants.SEND_POS, -1));
        ActivityPlanWorkout w2 = Robolectric.buildActivity(ActivityPlanWorkout.class, resume).setup().get();
        assertEquals("Exercise 2/3", text(w2, R.id.tvExercisePos));

        // Each openList builds a new Training screen and list, so progress is read afresh from the
        // database.
        ActivityPlanExerciseList third = openList(2, 0);
        third.findViewById(R.id.btn_restart).performClick();
        // Restart sends position 0 and clears the stored progress, so the next list shows start
        // again.
        assertEquals(0, shadowOf(app).getNextStartedActivity().getIntExtra(Constants.SEND_POS, -1));
        ActivityPlanExerciseList fresh = openList(2, 0);
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.btn_start1).getVisibility());
        assertEquals(View.GONE, fresh.findViewById(R.id.layout_complete).getVisibility());
    }

    @Test
    public void customWorkoutIsCreatedOpenedAndDeletedFromTraining() {
        // The controller is kept so the screen can be recreated later and reload its lists.
        ActivityController<Training> ctl = Robolectric.buildActivity(Training.class, new Intent(app, Training.class)).setup();
        Training t = ctl.get();
        t.findViewById(R.id.tv_add_workout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_2).getVisibility());
        // An empty name stores nothing and keeps the form open.
        dialog.findViewById(R.id.btn_save).performClick();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        ((EditText) dialog.findViewById(R.id.edt_workout_name)).setText("Evening");
        ((EditText) dialog.findViewById(R.id.edt_workout_desc)).setText("calm");
        dialog.findViewById(R.id.btn_save).performClick();
        assertFalse(dialog.isShowing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivitySelectedWorkoutList.class.getName(), opened.getComponent().getClassName());
        // The new workout's id comes in the intent; 0 is only the fallback when the extra is
        // missing.
        int id = opened.getIntExtra(Constants.SELECT_EDT_ID, 0);
        assertEquals("Evening", new DataManager(app).getCustomExerciseById(id).title);

        // Recreating rebuilds Training, which reloads its custom plans from the database.
        ctl.recreate();
        t = ctl.get();
        idle();
        RecyclerView mine = t.findViewById(R.id.rec_my_plan);
        assertEquals(1, mine.getAdapter().getItemCount());
        View row = mine.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Evening", text(row, R.id.ttvtitle));
        assertEquals("0 Exercises", text(row, R.id.txt_excercises));
        row.performClick();
        assertEquals(id, shadowOf(app).getNextStartedActivity().getIntExtra(Constants.SELECT_EDT_ID, 0));

        DataManager dm = new DataManager(app);
        dm.addRestData(5, 30, id); // an exercise row of this workout goes with it
        row.findViewById(R.id.imgDelete).performClick();
        idle();
        // A separate DataManager confirms the delete removed both the workout and its exercise
        // row.
        assertTrue(dm.getAllDailyWorkouts().isEmpty());
        assertTrue(dm.getselectedDailyWorkouts(id).isEmpty());
        mine = ctl.get().findViewById(R.id.rec_my_plan);
        assertEquals(0, mine.getAdapter().getItemCount());
    }

    /**
     * Builds a fresh Training screen, clears the started-activity queue, and clicks the card at
     * catRow and subPos. The exercise list is then built from the intent that click starts.
     */
    private ActivityPlanExerciseList openList(int catRow, int subPos) {
        Training t = Robolectric.buildActivity(Training.class, new Intent(app, Training.class)).setup().get();
        idle();
        shadowOf(app).clearNextStartedActivities();
        subCard(t, catRow, subPos).performClick();
        ActivityPlanExerciseList list = Robolectric.buildActivity(ActivityPlanExerciseList.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Idling after setup lets the list's posted work finish before callers read its views.
        idle();
        return list;
    }

    /**
     * Advances main-looper time one second at a time for up to the given seconds. It returns the
     * first started activity as soon as one appears, taking it off the queue; null means none
     * started in that span.
     */
    private Intent play(int seconds) {
        for (int i = 0; i < seconds; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    /**
     * Finds the card at subPos inside the nested list of category row catRow; both rows must
     * already be bound and laid out.
     */
    private View subCard(Training t, int catRow, int subPos) {
        RecyclerView cats = t.findViewById(R.id.rec_plan_cat);
        RecyclerView subs = cats.findViewHolderForAdapterPosition(catRow).itemView.findViewById(R.id.recSubCat);
        return subs.findViewHolderForAdapterPosition(subPos).itemView;
    }

    /**
     * Runs the main-looper tasks due now without moving the clock forward, unlike play.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Accepts a View or an Activity to search; the view found must be a TextView.
     */
    private static String text(Object parent, int id) {
        View v = parent instanceof View ? ((View) parent).findViewById(id) : ((android.app.Activity) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
