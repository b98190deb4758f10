package com.torreren.workout.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.Model.ModelCustomExerciseRest;
import com.torreren.workout.yoga.Model.ModelExercise;
import com.torreren.workout.yoga.Model.ModelExerciseDetail;
import com.torreren.workout.yoga.Model.ModelHistory;
import com.torreren.workout.yoga.Model.ModelPlanCat;
import com.torreren.workout.yoga.Model.ModelPlanSubCat;
import com.torreren.workout.yoga.Model.ReminderModel;
import com.torreren.workout.yoga.Model.WeightDateModel;
import com.torreren.workout.yoga.data.DataManager;
import com.wh.workout.yoga.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    Application app;
    DataManager dm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DataManager.managerObj = null;
        dm = new DataManager(app);
        dm.open();
    }

    @Test
    public void planOneDayOneOpensWithItsSeededExercisesKcalAndTime() {
        List<Integer> ids = new ArrayList<>();
        for (ModelExercise e : dm.getAllExerciseByPlanAndDay(1, 1)) ids.add(e.exercise_id);
        assertEquals(List.of(2, 3, 4), ids);
        dm.close();

        // The day list sends only the day; the plan is the saved one (PLAN1 by default).
        Intent intent = new Intent(app, ActivityExerciseList.class).putExtra(Constants.SEND_DAY, 1);
        ActivityExerciseList a = Robolectric.buildActivity(ActivityExerciseList.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7 kCal", ((TextView) a.findViewById(R.id.tvCal)).getText().toString());
        assertEquals("01:40", ((TextView) a.findViewById(R.id.tvTime)).getText().toString());
        assertEquals("3 " + app.getString(R.string.exercises), ((TextView) a.findViewById(R.id.tv_total_workout)).getText().toString());
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rec_exercise_listing)).getAdapter().getItemCount());
    }

    @Test
    public void seededChallengeDaysSatisfyTheReadersAndRestDaysAreRest() {
        int restDays = 0;
        for (int plan = 1; plan <= 3; plan++) {
            for (int day = 1; day <= 30; day++) {
                List<ModelExercise> list = dm.getAllExerciseByPlanAndDay(plan, day);
                if (dm.checkIsRest(plan, day)) {
                    restDays++;
                    assertTrue(list.size() <= 1);
                    continue;
                }
                assertTrue(dm.getTimeByDay(plan, day).matches("\\d+:\\d+"));
                assertTrue(dm.getTotalCalCount(plan, day) > 0);
                for (ModelExercise e : list) {
                    assertTrue(plan + "/" + day + " " + e.duration, e.duration.matches("x\\d+|\\d+:\\d+|\\d+"));
                    ModelExerciseDetail d = dm.getExerciseById(e.exercise_id, app);
                    assertEquals(e.exercise_id, d.exercise_id);
                    assertNotEquals(d.exercise_img, 0, app.getResources().getIdentifier(d.exercise_img, "raw", app.getPackageName()));
                }
            }
        }
        assertEquals(12, restDays);
        assertTrue(dm.checkIsRest(1, 7));
        assertFalse(dm.checkIsRest(1, 1));
    }

    @Test
    public void restDayTappedOnHomeOpensRestScreen() {
        dm.close();
        app.getSharedPreferences("data", 0).edit().putBoolean("isAllowed", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onDayClick(7);
        assertEquals(ActivityRest.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.onDayClick(8);
        assertEquals(ActivityExerciseList.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void planCategoriesAndSubPlansHaveImagesExercisesAndTimes() throws Exception {
        List<ModelPlanCat> cats = dm.getAllPlanMainCat(app);
        assertEquals(4, cats.size());
        for (ModelPlanCat cat : cats) {
            List<ModelPlanSubCat> subs = dm.getAllPlanSubCat(cat.plan_id, app);
            assertTrue(subs.size() >= 1 && subs.size() <= 4);
            for (ModelPlanSubCat sub : subs) {
                app.getAssets().open("imgs/" + sub.images).close();
                assertTrue(dm.getTotalplanExerciseCount(sub.plan_id, sub.id) >= 2);
                assertTrue(dm.getplanTimeByDay(sub.plan_id, sub.id).matches("\\d+:\\d+"));
                assertTrue(dm.getTotalplanCalCount(sub.plan_id, sub.id) > 0);
            }
        }
    }

    @Test
    public void secondLanguageReadsItsSuffixedColumnsAndFallsBackForExercises() {
        assertEquals("en_US", VoiceLanguageData.getVoiceLangByPos(0).languageCode);
        assertEquals("Morning Yoga", dm.getAllPlanSubCat(1, app).get(0).day);
        String english = dm.getAllPlanMainCat(app).get(0).plan_name;

        Constants.setSelectedVoicelang(app, 1);
        assertEquals("_" + VoiceLanguageData.getVoiceLangByPos(1).languageCode, DataManager.getDbLangVal(app));
        assertEquals("Yoga mattutino", dm.getAllPlanSubCat(1, app).get(0).day);
        assertNotEquals(english, dm.getAllPlanMainCat(app).get(0).plan_name);
        // No exercise_name_<code> column: the reader falls back to the base name.
        assertEquals("Mountain", dm.getExerciseById(1, app).exercise_name);
    }

    @Test
    public void historyRoundTripsAndCountsDistinctDays() {
        dm.inserthistory(95000L, "08:00", 7, "2026-12-01", 1, 1, "false");
        dm.inserthistory(60000L, "09:00", 5, "2026-12-01", 1, 1, "false");
        dm.inserthistoryfromdate(30000L, "10:00", 3, "2026-12-02", 1, 2, "true");
        List<ModelHistory> h = dm.getAllHistory();
        assertEquals(3, h.size());
        assertEquals("95000", h.get(0).duration);
        assertEquals(7, h.get(0).kcal);
        assertEquals("true", h.get(2).is_from_date);
        assertEquals(List.of("2026-12-01", "2026-12-02"), dm.getHistoryDatesList());
        assertTrue(dm.isHistoryContain(1, 2));
        assertFalse(dm.isHistoryContain(2, 1));
        assertEquals(2, dm.getCompleteDayFromHistory(1));
        assertEquals(2, dm.getLastCompleteDayFromHistory(1));
        assertEquals(0, dm.getLastCompleteDayFromHistory(3));

        dm.addExerciseCompleteHistory(3, 1, 1);
        dm.addExerciseCompleteHistory(3, 1, 1);
        dm.addExerciseCompleteHistory(4, 1, 1);
        assertEquals("[3,4]", dm.getAllProgress(1, 1).exercise);
    }

    @Test
    public void weightKeepsOneRowPerDate() {
        dm.addDateWeight(70f, "2026-12-01");
        dm.addDateWeight(68f, "2026-12-01");
        dm.addDateWeight(69f, "2026-12-02");
        List<WeightDateModel> all = dm.getAllweightAndDate();
        assertEquals(2, all.size());
        List<WeightDateModel> day1 = dm.getweightAndDate("2026-12-01");
        assertEquals(1, day1.size());
        assertEquals(68, (int) day1.get(0).weight);
        assertTrue(dm.getweightAndDate("2026-12-03").isEmpty());
        dm.addplanDateWeight(50f, "2026-12-01");
        assertEquals(1, dm.getAllplanweightAndDate().size());
    }

    @Test
    public void remindersRoundTripSwitchAndDelete() {
        dm.insertReminder("07:30", "[1,3,5]", true);
        dm.insertReminder("19:00", "[2]", false);
        List<ReminderModel> r = dm.getReminderData();
        assertEquals(2, r.size());
        assertEquals("1", r.get(0).ison);
        assertEquals("0", r.get(1).ison);
        assertEquals("[1,3,5]", r.get(0).repeat);
        dm.updateIsON(r.get(0).id, "0");
        dm.deleteReminder(r.get(1).id);
        r = dm.getReminderData();
        assertEquals(1, r.size());
        assertEquals("0", r.get(0).ison);
        assertEquals(List.of("07:30"), dm.getReminderTimeList());
    }

    @Test
    public void customWorkoutRoundTripsAndDeleteFromTrainingTakesOnlyItsRows() {
        int w1 = (int) dm.addDailyWorkoutData("Morning", "Mon");
        int w2 = (int) dm.addDailyWorkoutData("Evening", "Tue");
        dm.addRestData(5, 30, w1);
        dm.addRestData(7, 45, w1);
        dm.addRestData(w1, 20, w2);   // an exercise whose id equals workout 1's id
        dm.addSelectedExerciseById(w1, "[5,7]");
        assertEquals("[5,7]", dm.getCustomExerciseById(w1).exercise);
        assertEquals("Morning", dm.getCustomExerciseById(w1).title);
        assertEquals("45", dm.getRestByExercise(7, w1).duration);
        dm.updateWorkoutRestData(50, 7, w1);
        assertEquals("50", dm.getRestByExercise(7, w1).duration);
        dm.close();

        Training t = Robolectric.buildActivity(Training.class).setup().get();
        RecyclerView rec = t.findViewById(R.id.rec_my_plan);
        rec.measure(0, 0);
        rec.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder row = rec.findViewHolderForAdapterPosition(0);
        assertEquals("2 " + app.getString(R.string.exercises),
                ((TextView) row.itemView.findViewById(R.id.txt_excercises)).getText().toString());
        row.itemView.findViewById(R.id.imgDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, dm.getAllDailyWorkouts().size());
        assertTrue(dm.getselectedDailyWorkouts(w1).isEmpty());
        List<ModelCustomExerciseRest> left = dm.getselectedDailyWorkouts(w2);
        assertEquals(1, left.size());
        assertEquals(w1, left.get(0).exercise_id);
    }
}
