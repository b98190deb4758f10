/*
 * Drives the report screen and its dialogs under Robolectric. Each test seeds workout history and
 * dated weights through DataManager, then checks what the labels, the week strip, the history
 * screen and the stored preferences show. setUp drops the shared DataManager instance and records
 * today's date in the dd/MM/yyyy form that the seed helpers and the database lookups both use.
 * Dialog helpers open a dialog by clicking its trigger and fetch it as the latest shown
 * AlertDialog. They save through the positive button followed by a main-looper idle, so assertions
 * after a save see the stored result. tapDay pages the calendar back up to two months to reach a
 * day.
 */
package com.torreren.workout.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.Model.WeightDateModel;
import com.torreren.workout.yoga.Views.CalendarGridView;
import com.torreren.workout.yoga.Views.CalendarViewHorizontal;
import com.torreren.workout.yoga.Views.OutOfDateRangeException;
import com.torreren.workout.yoga.data.DataManager;
import com.wh.workout.yoga.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * Single format for every date string written to or looked up in the database; the seed rows
     * and the later lookups only match because both use this pattern.
     */
    private final SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    private Application app;
    private DataManager dm;
    private Calendar today;
    private String todayStr;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DataManager.managerObj = null; // the shared instance would keep the last test's database
        dm = DataManager.getInstance(app);
        today = Calendar.getInstance();
        // todayStr is the key under which today's weight and history rows are stored, and the key
        // the dialogs and the history screen match against.
        todayStr = fmt.format(today.getTime());
    }

    /**
     * Returns the date n days before now in fmt form, for example n = 2 gives the day before
     * yesterday; a fresh Calendar is used so the shared today field is left unchanged.
     */
    private String daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -n);
        return fmt.format(c.getTime());
    }

    /** A finished plan workout (as ActivityPlanWorkout stores it) and a finished 30-day workout. */
    private void seedHistory() {
        // Writes are bracketed by open and close, as every database use in these tests is.
        dm.open();
        // Arguments as used here are the duration in ms, the start time, kcal, the date, two
        // numbers and a flag; 65000 ms and 7 kcal feed the report totals and the first history
        // row.
        dm.inserthistory(65000, "09:00", 7, daysAgo(2), 2, 5, "NO");
        // This row for today carries the flag "YES", which the history list shows as a titled
        // challenge day.
        dm.inserthistory(125000, "08:00", 12, todayStr, 1, 3, "YES");
        dm.close();
    }

    private ActivityReport openReport() {
        // setup() runs create, start and resume, so the labels are already filled when get()
        // returns.
        return Robolectric.buildActivity(ActivityReport.class,
                new Intent(app, ActivityReport.class)).setup().get();
    }

    /**
     * Looks the view up from the decor view, so ids anywhere in the activity's window are found.
     */
    private String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void reportShowsTotalsWeekTicksAndWeightsFromHome() {
        app.getSharedPreferences("data", 0).edit().putBoolean("isAllowed", true).commit();
        seedHistory();
        dm.open();
        dm.addDateWeight(700, daysAgo(1)); // the dated dialog takes it; the report skips it
        dm.addDateWeight(80, "01/01/" + today.get(Calendar.YEAR));
        dm.addDateWeight(72, todayStr);
        dm.close();

        // The report is reached the way a user reaches it: the home toolbar's image button is
        // clicked and the Intent it starts is replayed.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked; the assertion below proves that the
        // next started activity is the report.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) { // the report icon
                toolbar.getChildAt(i).performClick();
            }
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityReport.class.getName(), next.getComponent().getClassName());
        // Built from the captured Intent, so any extras the home screen added reach the report.
        ActivityReport report = Robolectric.buildActivity(ActivityReport.class, next).setup().get();

        // Kcal total from the two seeded workouts: 7 + 12 = 19.
        assertEquals("19", text(report, R.id.tv_kcal));
        assertEquals("2", text(report, R.id.tv_total_workout));
        // Durations add up to 65000 + 125000 = 190000 ms = 190 s, which is shown as minutes and
        // seconds, 03:10.
        assertEquals("03:10", text(report, R.id.tv_total_duration));
        // Heaviest is the 80 stored for 1 January and lightest is today's 72.
        assertEquals("80" + app.getString(R.string.kilogram), text(report, R.id.tv_heaviest_weight));
        assertEquals("72" + app.getString(R.string.kilogram), text(report, R.id.tv_lightest_weight));

        RecyclerView week = report.findViewById(R.id.rec_history);
        // The strip holds one cell per weekday.
        assertEquals(7, week.getAdapter().getItemCount());
        // DAY_OF_WEEK counts from Sunday = 1, so subtracting 1 gives today's position in a strip
        // that starts on Sunday; a Wednesday (4) sits at position 3.
        View todayCell = week.findViewHolderForAdapterPosition(today.get(Calendar.DAY_OF_WEEK) - 1).itemView;
        assertEquals(String.format("%02d", today.get(Calendar.DAY_OF_MONTH)), text(todayCell, R.id.tv_date));
        // Today's cell shows the img_today marker.
        assertEquals(View.VISIBLE, todayCell.findViewById(R.id.img_today).getVisibility());

        // With the Italian voice language the locale's week starts on Monday; the strip still
        // shows this week from Sunday.
        Constants.setSelectedVoicelang(app, 1);
        // A fresh report is opened so the week strip is rebuilt under the new voice-language
        // setting.
        week = openReport().findViewById(R.id.rec_history);
        todayCell = week.findViewHolderForAdapterPosition(today.get(Calendar.DAY_OF_WEEK) - 1).itemView;
        assertEquals(String.format("%02d", today.get(Calendar.DAY_OF_MONTH)), text(todayCell, R.id.tv_date));
    }

    /**
     * Clicks the BMI edit button and returns the dialog it shows.
     */
    private AlertDialog openBmiDialog(ActivityReport report) {
        report.findViewById(R.id.btn_edt_bmi).performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private void save(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog posts the button's click
    }

    @Test
    public void heightWeightDialogStoresUnitsHeightWeightAndBmi() {
        ActivityReport report = openReport();
        AlertDialog dialog = openBmiDialog(report);
        // The default unit is feet/inches; decimal inches, which the save takes, convert to cm.
        ((EditText) dialog.findViewById(R.id.edt_feet)).setText("5");
        ((EditText) dialog.findViewById(R.id.edt_in)).setText("7.5");
        // Switching to cm converts the entered 5 ft 7.5 in: 67.5 in × 2.54 = 171.45 cm, shown as
        // 171.
        dialog.findViewById(R.id.btn_cm).performClick();
        assertEquals("171", ((EditText) dialog.findViewById(R.id.edt_cm)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edt_kg)).setText("70");
        ((EditText) dialog.findViewById(R.id.edt_cm)).setText("175");
        // The values saved are 70 kg and the overwritten 175 cm.
        save(dialog);

        // Stored as 70 kg and 1.75 m, with the kg flag set and the inch flag cleared.
        assertEquals(70f, Constants.getWeight(app), 0f);
        assertEquals(1.75f, Constants.getHeight(app), 0f);
        assertTrue(Constants.checkIsKg(app));
        assertTrue(!Constants.checkIsInch(app));
        // BMI = 70 / 1.75² = 70 / 3.0625 ≈ 22.857. The label shows it with two decimals as 22.86
        // in the healthy band, and the static seek bar takes the whole part, 22.
        assertEquals(22.857f, Constants.getBmi(app), 0.001f);
        assertEquals("22.86", text(report, R.id.tv_bmi));
        assertEquals(app.getString(R.string.healthy_weight), text(report, R.id.tv_bmi_type));
        assertEquals(22, ActivityReport.seekBar_bmi.getProgress());
        assertEquals("175.0 cm", text(report, R.id.tv_height));
        // The save also writes today's weight into the dated weight table.
        dm.open();
        List<WeightDateModel> stored = dm.getweightAndDate(todayStr);
        dm.close();
        assertEquals(70, stored.get(0).weight);

        // A weight over 150 kg is refused and nothing changes.
        dialog = openBmiDialog(report);
        ((EditText) dialog.findViewById(R.id.edt_kg)).setText("200");
        // The refusal shows the enter_valid_weight toast and leaves the stored 70.
        save(dialog);
        assertEquals(app.getString(R.string.enter_valid_weight), ShadowToast.getTextOfLatestToast());
        assertEquals(70f, Constants.getWeight(app), 0f);
        dialog = openBmiDialog(report);
        ((EditText) dialog.findViewById(R.id.edt_kg)).setText(".");
        save(dialog);
        assertEquals(70f, Constants.getWeight(app), 0f);

        // Feet and inches with a heavier weight: stored in meters, BMI category obesity.
        dialog = openBmiDialog(report);
        // btn_in selects feet and inches, so the height is read from edt_feet and edt_in instead
        // of edt_cm.
        dialog.findViewById(R.id.btn_in).performClick();
        ((EditText) dialog.findViewById(R.id.edt_kg)).setText("100");
        ((EditText) dialog.findViewById(R.id.edt_feet)).setText("5");
        ((EditText) dialog.findViewById(R.id.edt_in)).setText("7");
        save(dialog);
        assertTrue(Constants.checkIsInch(app));
        // 5 ft 7 in is 67 in, about 1.70 m; the zero delta pins the exact float the save stores.
        assertEquals(1.7017f, Constants.getHeight(app), 0f);
        // An inch-based height is shown back in feet and inches.
        assertEquals("5 FT 7 IN", text(report, R.id.tv_height));
        // 100 / 1.7017² ≈ 34.5, which falls in the obesity category.
        assertEquals(app.getString(R.string.obesity), text(report, R.id.tv_bmi_type));
        assertEquals("100" + app.getString(R.string.kilogram), text(report, R.id.tv_heaviest_weight));
        // today's entry was replaced, so the stored weights hold 100 alone
        assertEquals("100" + app.getString(R.string.kilogram), text(report, R.id.tv_lightest_weight));
    }

    /** Clicks the grid cell of day (moving the calendar's page to its month first). */
    private void tapDay(CalendarViewHorizontal cal, Calendar day) {
        // Scans the page on screen, then up to two earlier months. Days are compared by their fmt
        // text, so the time of day is ignored, and a day missing from all three pages fails the
        // test.
        CalendarGridView grid = cal.findViewById(R.id.calendar_grid);
        for (int page = 0; page < 3; page++) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                Calendar c = (Calendar) grid.getAdapter().getItem(i);
                if (fmt.format(c.getTime()).equals(fmt.format(day.getTime()))) {
                    // performItemClick goes through the grid's item-click listener, as a tap
                    // would.
                    grid.performItemClick(null, i, i);
                    return;
                }
            }
            // After paging back, the grid is looked up again before the next scan.
            cal.findViewById(R.id.btn_calendar_previous).performClick();
            grid = cal.findViewById(R.id.calendar_grid);
        }
        fail("day not found");
    }

    @Test
    public void addWeightForPastDateThroughCalendarAndRefuseFuture() {
        dm.open();
        // Today's stored 80 kg is what the add-weight dialog fills in.
        dm.addDateWeight(80, todayStr);
        dm.close();
        ActivityReport report = openReport();
        report.findViewById(R.id.img_add_weight).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        CalendarViewHorizontal cal = dialog.findViewById(R.id.cal_hori);
        EditText weight = dialog.findViewById(R.id.edt_hor_weight);
        assertEquals("80", weight.getText().toString()); // today's stored weight

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        try {
            // setDate refuses a day after today by throwing OutOfDateRangeException.
            cal.setDate(tomorrow);
            fail("future date accepted");
        } catch (OutOfDateRangeException expected) {
        }
        // Tapping tomorrow's cell leaves the selection on today.
        tapDay(cal, tomorrow);
        assertEquals(todayStr, fmt.format(cal.getSelectedDate().getTime()));

        Calendar past = Calendar.getInstance();
        // 40 days back lies at most two months before the current one, so it falls within the
        // three pages tapDay scans.
        past.add(Calendar.DATE, -40);
        String pastStr = fmt.format(past.getTime());
        tapDay(cal, past);
        assertEquals(pastStr, fmt.format(cal.getSelectedDate().getTime()));
        weight.setText("60");
        save(dialog);

        dm.open();
        // The past weight is stored under its own date, and today's 80 is untouched.
        assertEquals(60, dm.getweightAndDate(pastStr).get(0).weight);
        assertEquals(80, dm.getweightAndDate(todayStr).get(0).weight);
        dm.close();
        assertEquals(0f, Constants.getWeight(app), 0f); // a past date leaves the current weight
        // Lightest and heaviest now span the 60 on the past date and the 80 for today.
        assertEquals("60" + app.getString(R.string.kilogram), text(report, R.id.tv_lightest_weight));
        assertEquals("80" + app.getString(R.string.kilogram), text(report, R.id.tv_heaviest_weight));

        // Correcting the past date's weight replaces it, also in the lightest label.
        tapDay(cal, past);
        weight.setText("65");
        save(dialog);
        dm.open();
        // Saving the same date again still leaves a single row, so the lightest label moves from
        // 60 to 65.
        assertEquals(1, dm.getweightAndDate(pastStr).size());
        dm.close();
        assertEquals("65" + app.getString(R.string.kilogram), text(report, R.id.tv_lightest_weight));
    }

    @Test
    public void historyMarksWorkoutDatesAndListsSessionsWithTitles() {
        seedHistory();
        ActivityReport report = openReport();
        // The history row on the report starts ActivityHistory, which is then built from the
        // captured Intent.
        report.findViewById(R.id.layout_history).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityHistory.class.getName(), next.getComponent().getClassName());
        ActivityHistory history = Robolectric.buildActivity(ActivityHistory.class, next).setup().get();

        CalendarGridView grid = history.findViewById(R.id.calendar_grid);
        // A cell counts as marked when its background is a ColorDrawable in colorPrimary.
        int primary = app.getColor(R.color.colorPrimary);
        int marked = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            String day = fmt.format(((Calendar) grid.getAdapter().getItem(i)).getTime());
            View cell = grid.getAdapter().getView(i, null, grid);
            boolean isMarked = cell.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) cell.getBackground()).getColor() == primary;
            // Every cell must be marked exactly when its date is one of the two seeded workout
            // days; the day string serves as the failure message.
            assertEquals(day, day.equals(todayStr) || day.equals(daysAgo(2)), isMarked);
            if (isMarked) marked++;
        }
        // Today is always on the shown page, so at least one marked cell is expected.
        assertTrue(marked >= 1);

        RecyclerView list = history.findViewById(R.id.rec_main);
        // One list row per seeded workout.
        assertEquals(2, list.getAdapter().getItemCount());
        View plan = list.findViewHolderForAdapterPosition(0).itemView;
        // The row flagged "NO" shows the title "Slow Stretch", 65000 ms as 01:05, and 7 kcal.
        assertEquals("Slow Stretch", text(plan, R.id.tv_exercise));
        assertEquals("01:05", text(plan, R.id.tv_duration));
        assertEquals("7", text(plan, R.id.tv_cal));
        View challenge = list.findViewHolderForAdapterPosition(1).itemView;
        // The row flagged "YES" shows the title of training 1 followed by its sixth argument, 3.
        assertEquals(MainActivity.getModelTrainingById(1, history).title + " - 3", text(challenge, R.id.tv_exercise));
        // Its date uses the device locale's "MMM dd" form, and its time is the stored start time.
        assertEquals(new SimpleDateFormat("MMM dd", Locale.getDefault()).format(today.getTime()), text(challenge, R.id.tv_date));
        assertEquals("08:00", text(challenge, R.id.tv_time));

        // Back goes down to the report and closes the history screen.
        history.onBackPressed();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityReport.class.getName(), back.getComponent().getClassName());
        // With FLAG_ACTIVITY_CLEAR_TOP, a report already on the stack is brought forward instead
        // of a second copy being stacked.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(history.isFinishing());
    }

    @Test
    public void addWeightDialogReadsTheFieldInTheHighlightedUnit() {
        // A weight three days back gives the dialog a past date with stored data to load.
        dm.open();
        dm.addDateWeight(72, daysAgo(3));
        dm.close();
        ActivityReport report = openReport();
        report.findViewById(R.id.img_add_weight).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // 1. lb tapped on the empty field: 154.35 lb is today's 70 kg, and lb stays the unit.
        dialog.findViewById(R.id.btn_hor_pound).performClick();
        ((EditText) dialog.findViewById(R.id.edt_hor_weight)).setText("154.35");
        // 154.35 lb ÷ 2.205 = 70 kg, so the weight is stored in kg while the unit flag turns to
        // pounds; the label shows the entered figure with the pound suffix.
        save(dialog);
        assertFalse(Constants.checkIsKg(app));
        assertEquals(70f, Constants.getWeight(app), 0.001f);
        assertEquals("154.35" + app.getString(R.string.pound), text(report, R.id.tv_current_weight));

        // Opened again on today: today's weight is shown in lb with lb highlighted.
        report = openReport();
        report.findViewById(R.id.img_add_weight).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText weight = dialog.findViewById(R.id.edt_hor_weight);
        TextView kg = dialog.findViewById(R.id.btn_hor_kg);
        assertEquals("154.35", weight.getText().toString());
        // White text marks the highlighted unit button.
        assertEquals(Color.WHITE, ((TextView) dialog.findViewById(R.id.btn_hor_pound)).getCurrentTextColor());

        // 2. A date with a stored weight fills it in with kg highlighted; 3. tapping kg again keeps it.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DATE, -3);
        tapDay((CalendarViewHorizontal) dialog.findViewById(R.id.cal_hori), past);
        // Tapping the date three days back loads its stored 72 and moves the highlight to kg.
        assertEquals("72", weight.getText().toString());
        assertEquals(Color.WHITE, kg.getCurrentTextColor());
        // Clicking kg while it is already highlighted does not convert the field.
        kg.performClick();
        assertEquals("72", weight.getText().toString());
        save(dialog);
        dm.open();
        assertEquals(72, dm.getweightAndDate(daysAgo(3)).get(0).weight);
        // Today's 70 kg stays as it was stored.
        assertEquals(70, dm.getweightAndDate(todayStr).get(0).weight);
        dm.close();
        // The last save was made in kg, so the unit flag is back on kg.
        assertTrue(Constants.checkIsKg(app));

        // 4. Pounds chosen in the height/weight dialog after the report opened: the next add-weight
        // dialog shows today's weight in pounds, so saving it unchanged keeps 70 kg.
        report = openReport();
        AlertDialog bmi = openBmiDialog(report);
        // Pounds is chosen and a height is given in cm, with the weight field left as shown.
        bmi.findViewById(R.id.btn_pound).performClick();
        bmi.findViewById(R.id.btn_cm).performClick();
        ((EditText) bmi.findViewById(R.id.edt_cm)).setText("175");
        save(bmi);
        assertFalse(Constants.checkIsKg(app));
        report.findViewById(R.id.img_add_weight).performClick();
        // Saved without edits, the pound figure the add-weight dialog shows converts back to the
        // same 70 kg.
        save((AlertDialog) ShadowAlertDialog.getLatestDialog());
        dm.open();
        assertEquals(70, dm.getweightAndDate(todayStr).get(0).weight);
        dm.close();
    }
}
