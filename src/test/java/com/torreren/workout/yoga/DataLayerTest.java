/*
 * Robolectric tests that drive DataManager directly against the app's database, with no screen
 * involved. Before each test the static managerObj is cleared, then a new manager is built on the
 * test application and opened. Each test writes its own rows and reads them back through that same
 * manager. The tests cover history rows and the day counts worked out from them, the per-exercise
 * progress list, custom duration rows and their swap, and stored plan weights.
 */
package com.torreren.workout.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torreren.workout.yoga.Model.ModelCustomExerciseRest;
import com.torreren.workout.yoga.Model.ModelHistory;
import com.torreren.workout.yoga.data.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    Application app;
    DataManager dm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Reset before building the manager, so this test does not start from a value an earlier
        // test left in this static field.
        DataManager.managerObj = null;
        dm = new DataManager(app);
        dm.open();
    }

    @Test
    public void historyRoundTripsAndCountsDistinctDays() {
        // The fifth and sixth arguments are plan and day, as the isHistoryContain checks below
        // bear out: plan 1 gets day 1 twice and day 2 once.
        dm.inserthistory(95000L, "08:00", 7, "2026-12-01", 1, 1, "false");
        dm.inserthistory(60000L, "09:00", 5, "2026-12-01", 1, 1, "false");
        dm.inserthistoryfromdate(30000L, "10:00", 3, "2026-12-02", 1, 2, "true");
        List<ModelHistory> h = dm.getAllHistory();
        assertEquals(3, h.size());
        assertEquals("95000", h.get(0).duration);
        assertEquals(7, h.get(0).kcal);
        assertEquals("true", h.get(2).is_from_date);
        // Three rows share two dates, so each date is listed once, in the order first inserted.
        assertEquals(List.of("2026-12-01", "2026-12-02"), dm.getHistoryDatesList());
        assertTrue(dm.isHistoryContain(1, 2));
        assertFalse(dm.isHistoryContain(2, 1));
        // Plan 1 has day 1 and day 2 done, so both counts come to 2; plan 3 has no rows and yields
        // 0.
        assertEquals(2, dm.getCompleteDayFromHistory(1));
        assertEquals(2, dm.getLastCompleteDayFromHistory(1));
        assertEquals(0, dm.getLastCompleteDayFromHistory(3));

        // Exercise 3 is recorded twice, yet the stored array text lists it once.
        dm.addExerciseCompleteHistory(3, 1, 1);
        dm.addExerciseCompleteHistory(3, 1, 1);
        dm.addExerciseCompleteHistory(4, 1, 1);
        assertEquals("[3,4]", dm.getAllProgress(1, 1).exercise);
    }

    @Test
    public void customDurationRowsAreListedAndSwapped() {
        dm.addRestData(5, 30, 1);
        dm.addRestData(8, 45, 1);
        List<ModelCustomExerciseRest> rows = dm.getselectedDailyWorkouts(1);
        // Only the plan 1 row for exercise 5 comes back, with its seconds held as text.
        List<ModelCustomExerciseRest> five = dm.getRestByExerciselist(5, 1);
        assertEquals(1, five.size());
        assertEquals("30", five.get(0).duration);

        // The rows keep their ids and trade their exercise and seconds.
        dm.swapselectedData(rows.get(0).id, rows.get(1).id);
        List<ModelCustomExerciseRest> swapped = dm.getselectedDailyWorkouts(1);
        assertEquals(rows.get(0).id, swapped.get(0).id);
        assertEquals(8, swapped.get(0).exercise_id);
        assertEquals("45", swapped.get(0).duration);
        assertEquals(5, swapped.get(1).exercise_id);
        assertEquals("30", swapped.get(1).duration);
    }

    @Test
    public void planWeightKeepsItsFraction() {
        // A delta of zero requires the .5 fraction to come back unrounded.
        dm.addplanDateWeight(62.5f, "01/12/2026");
        assertEquals(62.5f, dm.getAllplanweightAndDate().get(0).weight, 0f);
    }
}
