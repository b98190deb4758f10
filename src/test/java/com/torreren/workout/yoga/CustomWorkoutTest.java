/*
 * Drives the custom-workout flow under Robolectric, checking both what the screens show and what
 * DataManager stores. The helpers chain the screens. createWorkout saves a workout from Training's
 * dialog and returns the list screen's Intent. addThree ticks three exercises on
 * ActivitySelectExercise and returns the next list Intent. next pops each started activity in
 * order after idling the main looper. Tests share state through the DataManager singleton, which
 * setUp resets, and through the static ActivitySelectExercise.selectedIdslist. Activities are
 * rebuilt from an Intent whenever stored data must be read afresh.
 */
package com.torreren.workout.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.Model.ModelCustomExercise;
import com.torreren.workout.yoga.Model.ModelCustomExerciseRest;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CustomWorkoutTest {

    private Application app;
    private DataManager dm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DataManager.managerObj = null; // the singleton would keep the previous test's database
        // A fresh instance after the reset, used for all direct reads and writes below.
        dm = DataManager.getInstance(app);
        // Every media source reports a 100 ms length and no preparation delay, so playback in the
        // tested screens can prepare without real audio.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * Idling runs queued work such as pending activity starts. getNextStartedActivity then removes
     * one Intent from the queue, so each call checks the next start. If nothing was started, the
     * Intent is null and the class check fails.
     */
    private Intent next(Class<?> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Measuring and laying out at a fixed 480 × 4000 px makes the RecyclerView bind its view
     * holders; the tall height keeps every row used here laid out. A position that was not laid
     * out gives null and fails.
     */
    private static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Training's add dialog stores a workout and opens its (empty) list; returns that list's Intent. */
    private Intent createWorkout(String name) {
        Training training = Robolectric.buildActivity(Training.class).setup().get();
        training.findViewById(R.id.tv_add_workout).performClick();
        // The latest dialog is the add-workout form that the click above opened.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.edt_workout_name)).setText(name);
        ((EditText) d.findViewById(R.id.edt_workout_desc)).setText("my own");
        // Saving inserts the workout and starts the list screen through openWorkout.
        d.findViewById(R.id.btn_save).performClick();
        return next(ActivitySelectedWorkoutList.class);
    }

    /** Opens the add screen from the list's menu, ticks catalogue rows 0..2 with 30, 35 and 25 s, saves. */
    private Intent addThree(Intent listIntent) {
        ActivitySelectedWorkoutList list = Robolectric.buildActivity(ActivitySelectedWorkoutList.class, listIntent).setup().get();
        // The add action starts ActivitySelectExercise, whose Intent next then checks and hands
        // over.
        shadowOf(list).clickMenuItem(R.id.actionAdd);
        ActivitySelectExercise sel = Robolectric.buildActivity(ActivitySelectExercise.class, next(ActivitySelectExercise.class)).setup().get();
        RecyclerView cat = sel.findViewById(R.id.rec_exercise_list);
        row(cat, 0).findViewById(R.id.checkExercise).performClick();
        // Stepping comes before ticking: row 1 goes from the default 30 up to 35 s and row 2 from
        // 30 down to 25 s, and the ticks keep those values.
        row(cat, 1).findViewById(R.id.btnAddRest).performClick();
        row(cat, 1).findViewById(R.id.checkExercise).performClick();
        row(cat, 2).findViewById(R.id.btnRemoveRest).performClick();
        row(cat, 2).findViewById(R.id.checkExercise).performClick();
        // Saving returns to the list screen, and the tests use that Intent from here on.
        sel.findViewById(R.id.btn_save).performClick();
        return next(ActivitySelectedWorkoutList.class);
    }

    /** AlertDialog buttons reach their listener through the main looper. */
    private static void positive(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int workoutId(Intent i) {
        // -1 marks an Intent without the extra.
        return i.getIntExtra(Constants.SELECT_EDT_ID, -1);
    }

    private String name(int exerciseId) {
        return dm.getExerciseDetailById(exerciseId).exercise_name;
    }

    @Test
    public void newWorkoutIsFilledAndListedWithRestSecondsWithoutAutoStart() {
        // The tests take catalogue rows 0 to 2 to hold exercise ids 1 to 3, so the stored JSON
        // order follows the ticks.
        Intent listIntent = addThree(createWorkout("Morning"));
        int id = workoutId(listIntent);
        assertEquals("[1,2,3]", dm.getCustomExerciseById(id).exercise);
        // One duration row is stored per chosen exercise.
        assertEquals(3, dm.getselectedDailyWorkouts(id).size());

        ActivityController<ActivitySelectedWorkoutList> c = Robolectric.buildActivity(ActivitySelectedWorkoutList.class, listIntent).setup();
        ActivitySelectedWorkoutList list = c.get();
        // The title joins the workout string and the name with " : ".
        assertEquals(app.getString(R.string.workout) + " : Morning", text(list.getWindow().getDecorView(), R.id.tv_title_workout));
        RecyclerView rv = list.findViewById(R.id.rec_workouts_list);
        assertEquals(3, rv.getAdapter().getItemCount());
        String[] secs = {"30", "35", "25"};
        for (int p = 0; p < 3; p++) {
            // Row p shows exercise p + 1 and the seconds chosen for it on the add screen.
            assertEquals(name(p + 1), text(row(rv, p), R.id.tv_exercise));
            assertEquals(secs[p] + " " + app.getString(R.string.sec), text(row(rv, p), R.id.tv_rest_time));
        }
        // Returning to the list starts nothing.
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void reorderEditDeleteThenPlayToEndDialog() {
        Intent listIntent = addThree(createWorkout("Evening"));
        int id = workoutId(listIntent);
        ActivitySelectedWorkoutList list = Robolectric.buildActivity(ActivitySelectedWorkoutList.class, listIntent).setup().get();
        RecyclerView rv = list.findViewById(R.id.rec_workouts_list);

        // Drag row 0 (30 s) below row 1 (35 s) through the app's touch-helper callback.
        new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) rv.getAdapter())
                .onMove(rv, rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(1));
        // The move is stored at once: ids 1 and 2 swap places in the JSON array.
        assertEquals("[2,1,3]", dm.getCustomExerciseById(id).exercise);

        // Edit the rest of the row now first (exercise 2) from 35 to 20.
        row(rv, 0).findViewById(R.id.img_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The rest item is hidden in this popup.
        assertFalse(popup.getMenu().findItem(R.id.iv_rest).isVisible());
        // The menu callback is invoked directly with the chosen item rather than through a popup
        // click.
        list.onMenuItemClick(popup.getMenu().findItem(R.id.iv_edit));
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        // The edit field starts with the stored 35 s of exercise 2, which moved with it to row 0.
        assertEquals("35", ((EditText) edit.findViewById(R.id.edt_rest)).getText().toString());
        ((EditText) edit.findViewById(R.id.edt_rest)).setText("20");
        positive(edit);
        // The new value is keyed by exercise and workout, not by row position.
        assertEquals("20", dm.getRestByExercise(2, id).duration);

        // Delete the last row (exercise 3).
        list = Robolectric.buildActivity(ActivitySelectedWorkoutList.class, listIntent).setup().get();
        rv = list.findViewById(R.id.rec_workouts_list);
        // The rebuilt screen reads the stored data again and shows the edited 20 s on row 0.
        assertEquals("20 " + app.getString(R.string.sec), text(row(rv, 0), R.id.tv_rest_time));
        row(rv, 2).findViewById(R.id.img_more).performClick();
        // Delete asks for confirmation first; the positive button then removes exercise 3.
        list.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.iv_delete));
        positive(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("[2,1]", dm.getCustomExerciseById(id).exercise);
        // Its duration row goes along with the id.
        assertEquals(2, dm.getselectedDailyWorkouts(id).size());

        // Play: Start opens ActivityCustomWorkout for this workout.
        list = Robolectric.buildActivity(ActivitySelectedWorkoutList.class, listIntent).setup().get();
        // Start hands this workout's id to ActivityCustomWorkout.
        list.findViewById(R.id.btn_start).performClick();
        Intent play = next(ActivityCustomWorkout.class);
        assertEquals(id, workoutId(play));
        ActivityCustomWorkout w = Robolectric.buildActivity(ActivityCustomWorkout.class, play).setup().get();
        TextView clock = w.findViewById(R.id.tv_ready_progress);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15_500)); // ready countdown
        // The counter is 1-based over the two remaining exercises.
        assertEquals(app.getString(R.string.exercise) + " 1/2", text(w.getWindow().getDecorView(), R.id.tvExercisePos));
        assertEquals("00:20", clock.getText().toString()); // exercise 2 runs its own 20 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20 + 15)); // exercise, rest
        assertEquals(app.getString(R.string.exercise) + " 2/2", text(w.getWindow().getDecorView(), R.id.tvExercisePos));
        assertEquals("00:30", clock.getText().toString()); // exercise 1 keeps its 30 s
        // Playing leaves both stored durations as they were set: 20 for exercise 2 and 30 for
        // exercise 1.
        assertEquals("20", dm.getRestByExercise(2, id).duration);
        assertEquals("30", dm.getRestByExercise(1, id).duration);
        // Once the last 30 s exercise ends, the finish dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(end.isShowing());
        assertEquals(app.getString(R.string.finish_workout), shadowOf(end).getMessage().toString());
    }

    @Test
    public void reopeningAddScreenSeedsTicksAndUntickOrStripRemoveDropsRows() {
        Intent listIntent = addThree(createWorkout("Noon"));
        int id = workoutId(listIntent);
        Intent selIntent = new Intent(app, ActivitySelectExercise.class).putExtra(Constants.SELECT_EDT_ID, id);
        ActivitySelectExercise sel = Robolectric.buildActivity(ActivitySelectExercise.class, selIntent).setup().get();
        // The static selection list is seeded from the stored JSON order.
        assertEquals(Arrays.asList(1, 2, 3), ActivitySelectExercise.selectedIdslist);
        RecyclerView cat = sel.findViewById(R.id.rec_exercise_list);
        RecyclerView strip = sel.findViewById(R.id.rec_selected_list);
        assertTrue(((CheckBox) row(cat, 1).findViewById(R.id.checkExercise)).isChecked());
        // Row 1 shows its stored 35 s, not the default.
        assertEquals("35", text(row(cat, 1), R.id.tv_duration));
        // The selected strip lists the picks in order, so its third row is exercise 3.
        assertEquals(name(3), text(row(strip, 2), R.id.tv_title));

        // Stepping a selected exercise's seconds stores them; 5 is the floor.
        for (int k = 0; k < 6; k++) row(cat, 2).findViewById(R.id.btnRemoveRest).performClick();
        // From 25 the six taps give 20, 15, 10, 5, 5 and 5. Each value is stored at once because
        // exercise 3 is selected.
        assertEquals("5", dm.getRestByExercise(3, id).duration);

        row(cat, 0).findViewById(R.id.checkExercise).performClick(); // untick exercise 1
        row(strip, 0).findViewById(R.id.imgRemove).performClick();   // strip now starts with 2
        row(cat, 3).findViewById(R.id.checkExercise).performClick(); // add exercise 4
        sel.onBackPressed(); // leaving saves as well
        // Back starts the list screen again.
        assertEquals(ActivitySelectedWorkoutList.class.getName(), next(ActivitySelectedWorkoutList.class).getComponent().getClassName());
        // Unticking 1 leaves [2,3], removing the strip's first row drops 2, and ticking 4 appends
        // it, giving [3,4].
        assertEquals("[3,4]", dm.getCustomExerciseById(id).exercise);
        assertEquals(2, dm.getselectedDailyWorkouts(id).size());
        assertEquals("5", dm.getRestByExercise(3, id).duration);
        // The newly added exercise 4 gets the default 30 s, while exercise 3 keeps its stepped 5.
        assertEquals("30", dm.getRestByExercise(4, id).duration);
    }

    @Test
    public void emptyStartZeroRestAndDeleteAfterDrag() {
        Intent listIntent = createWorkout("Empty");
        ActivitySelectedWorkoutList list = Robolectric.buildActivity(ActivitySelectedWorkoutList.class, listIntent).setup().get();
        // Starting a workout that has no exercises only shows a toast, and no activity is started.
        list.findViewById(R.id.btn_start).performClick();
        assertEquals(app.getString(R.string.no_exercise), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Adding three exercises to this same workout gives a new list Intent with the same id.
        listIntent = addThree(listIntent);
        int id = workoutId(listIntent);
        list = Robolectric.buildActivity(ActivitySelectedWorkoutList.class, listIntent).setup().get();
        RecyclerView rv = list.findViewById(R.id.rec_workouts_list);
        row(rv, 0).findViewById(R.id.img_more).performClick();
        MenuItem edit = ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.iv_edit);
        list.onMenuItemClick(edit);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.edt_rest)).setText("0");
        // A rest of 0 is refused with the valid_time toast, and the stored 30 s stays.
        positive(d);
        assertEquals(app.getString(R.string.valid_time), ShadowToast.getTextOfLatestToast());
        assertEquals("30", dm.getRestByExercise(1, id).duration);

        // Delete straight after a drag: the moved row must delete its own exercise.
        list = Robolectric.buildActivity(ActivitySelectedWorkoutList.class, listIntent).setup().get();
        rv = list.findViewById(R.id.rec_workouts_list);
        // Lays the list out so view holders exist for the drag below.
        row(rv, 0);
        new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) rv.getAdapter())
                .onMove(rv, rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(1));
        // After the drag, row 0 holds exercise 2, so deleting it must leave [1,3].
        row(rv, 0).findViewById(R.id.img_more).performClick();
        list.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.iv_delete));
        positive(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("[1,3]", dm.getCustomExerciseById(id).exercise);
        // The rest lookup for the deleted pair returns a row with no duration.
        assertNull(dm.getRestByExercise(2, id).duration);
        // Exercise 1's rest is untouched by the delete.
        assertEquals("30", dm.getRestByExercise(1, id).duration);
    }

    @Test
    public void steppedSecondsStayOnTheirUntickedRowAfterRefresh() {
        Intent listIntent = createWorkout("Dusk");
        int id = workoutId(listIntent);
        ActivitySelectedWorkoutList list = Robolectric.buildActivity(ActivitySelectedWorkoutList.class, listIntent).setup().get();
        shadowOf(list).clickMenuItem(R.id.actionAdd);
        ActivitySelectExercise sel = Robolectric.buildActivity(ActivitySelectExercise.class, next(ActivitySelectExercise.class)).setup().get();
        RecyclerView cat = sel.findViewById(R.id.rec_exercise_list);
        row(cat, 1).findViewById(R.id.btnRemoveRest).performClick(); // unticked row 1: 25
        row(cat, 0).findViewById(R.id.checkExercise).performClick(); // ticking refreshes the list
        for (int p = 0; p < cat.getAdapter().getItemCount(); p++) {
            // Only row 1 keeps its stepped 25 after the refresh; the exercise name serves as the
            // failure message.
            assertEquals(name(p + 1), p == 1 ? "25" : "30", text(row(cat, p), R.id.tv_duration));
        }
        // Ticking row 1 stores the 25 shown on it.
        row(cat, 1).findViewById(R.id.checkExercise).performClick();
        assertEquals("30", dm.getRestByExercise(1, id).duration);
        assertEquals("25", dm.getRestByExercise(2, id).duration);
    }

    @Test
    public void everyDoneAdvancesAndResumingKeepsOneTicker() {
        int id = workoutId(addThree(createWorkout("Reps")));
        // "x10" is the reps form of a duration, so each exercise waits for Done instead of
        // counting down.
        for (ModelCustomExerciseRest r : dm.getselectedDailyWorkouts(id)) dm.updateRestDataid(r.id, r.exercise_id, "x10");
        ActivityController<ActivityCustomWorkout> c = Robolectric.buildActivity(ActivityCustomWorkout.class,
                new Intent(app, ActivityCustomWorkout.class).putExtra(Constants.SELECT_EDT_ID, id)).setup();
        ActivityCustomWorkout w = c.get();
        // Skipping the ready countdown starts exercise 1 at once.
        w.findViewById(R.id.btn_ready_skip).performClick();
        // Three pause and resume cycles must not add extra tickers.
        for (int i = 0; i < 3; i++) c.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // activity_time is in milliseconds. 10 s of idling counted once gives 10000, and a second
        // ticker would double it.
        assertEquals(10000, w.activity_time);
        for (int n = 2; n <= 3; n++) { // each done ends the counted exercise
            w.findViewById(R.id.btn_done).performClick();
            // The rest timer that follows Done is skipped to reach the next exercise.
            w.findViewById(R.id.btn_skip_timer).performClick();
            // The counter reads n of 3 after each Done.
            assertEquals(app.getString(R.string.exercise) + " " + n + "/3", text(w.getWindow().getDecorView(), R.id.tvExercisePos));
        }
    }
}
