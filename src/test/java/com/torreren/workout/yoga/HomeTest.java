/*
 * Robolectric tests that walk the app from the splash screen into the home screen and its menus,
 * checking what each tap starts and what it stores. The splash picks its next screen on a
 * background thread, so next() alternately idles the main looper and sleeps until a started
 * activity appears. open() then checks that intent's target before building the screen. Home holds
 * two ViewPagers, one of plan covers and one of per-plan day lists, and page() and dayRow() reach
 * into them to read a cover or a day row. State passes between screens through the app's
 * preferences and the database, which the tests read back with Constants or DataManager.
 */
package com.torreren.workout.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torreren.workout.yoga.Model.ModelHistory;
import com.torreren.workout.yoga.data.DataManager;
import com.wh.workout.yoga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit builds a new test instance per test, so this reads the application Robolectric set up
     * for the current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The next screen the app starts, waiting out the splash's background thread. */
    private Intent next() throws InterruptedException {
        // At most 80 rounds of 100 ms, about eight seconds, before the test fails.
        for (int i = 0; i < 80; i++) {
            // Runs whatever is queued on the main thread before each check, since a screen start
            // may be posted there.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each started
            // screen is returned only once.
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) return intent;
            // Real time passes here so the splash's thread can make progress between checks.
            Thread.sleep(100);
        }
        throw new AssertionError("no screen started");
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // A wrong screen fails here on the class name rather than later on a missing view.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; the idle then runs anything
        // those steps posted.
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The intent the splash sends once the first run is behind the user. */
    private Intent homeIntentFromSplash() throws InterruptedException {
        // With the first-run flag cleared the splash goes to home; the first test shows that
        // otherwise it opens plan selection.
        Constants.setIsFirst(app, false);
        Robolectric.buildActivity(ActivitySplash.class).setup();
        return next();
    }

    /** The page a ViewPager shows at the given position. */
    private static View page(ViewPager pager, int pos) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // A ViewPager keeps its pages in no fixed child order, so each child's position is
            // worked out from its left edge relative to the scroll, in page widths. Example:
            // current item 1, width 1080, scroll 1080 and child left 0 give 1 + round(-1080 /
            // 1080) = 0.
            if (pager.getCurrentItem() + Math.round((float) (child.getLeft() - pager.getScrollX()) / pager.getWidth()) == pos) return child;
        }
        throw new AssertionError("no page " + pos);
    }

    private static String text(View root, int id) {
        // Throws if the view is missing or is not a TextView, which fails the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of a day in the day list of the given plan page, scrolled into view. */
    private static View dayRow(MainActivity home, int planPos, int day) {
        // Day N sits at adapter position N - 1 in the list on the given plan page.
        RecyclerView list = page(home.findViewById(R.id.pager_list), planPos).findViewById(R.id.rec_exercise);
        list.scrollToPosition(day - 1);
        // Measuring and laying out at the list's own size applies the scroll now, so the holder
        // for an off-screen day is bound before it is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View row = list.findViewHolderForAdapterPosition(day - 1).itemView;
        // Confirms the row is the day asked for, e.g. "7 Day" for day 7.
        assertEquals(day + " Day", text(row, R.id.tv_title));
        return row;
    }

    @Test
    public void firstRunChoosesPlanThenHomeShowsThreePlansAndThirtyDays() throws Exception {
        // This test sets no first-run flag, so the splash sends the user to plan selection with
        // FROM_FIRST set.
        Robolectric.buildActivity(ActivitySplash.class).setup();
        Intent first = next();
        assertTrue(first.getBooleanExtra(Constants.FROM_FIRST, false));
        ActivitySelectTrainingPlan select = open(ActivitySelectTrainingPlan.class, first);
        // On the first run plan selection hides its close button; opened from the menu, it shows
        // it.
        assertEquals(View.GONE, select.findViewById(R.id.img_close).getVisibility());
        // Choosing the second plan both stores it and clears the first-run flag.
        select.findViewById(R.id.img_plan2).performClick();
        assertEquals(Constants.PLAN2, Constants.getSelectedPlanType(app));
        assertFalse(Constants.checkIsFirst(app));

        // Clearing the task needs a new task, so no earlier screen stays below.
        Intent splash = next();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // The splash runs again, now past the first run, and forwards to home with the same task
        // flags.
        open(ActivitySplash.class, splash);
        Intent toHome = next();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, toHome.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        MainActivity home = open(MainActivity.class, toHome);
        ViewPager covers = home.findViewById(R.id.pager_main);
        ViewPager lists = home.findViewById(R.id.pager_list);
        // Three plan covers, and both pagers start on position 1, matching the second plan chosen
        // above.
        assertEquals(3, covers.getAdapter().getCount());
        assertEquals(1, covers.getCurrentItem());
        assertEquals(1, lists.getCurrentItem());
        String[] titles = {app.getString(R.string.lose_belly_fat), app.getString(R.string.rock_hard_abs), app.getString(R.string.six_pack_abs)};
        for (int pos = 0; pos < 3; pos++) {
            // Switching without animation and then idling leaves the requested cover laid out for
            // page() to find.
            covers.setCurrentItem(pos, false);
            shadowOf(Looper.getMainLooper()).idle();
            View cover = page(covers, pos);
            assertEquals(titles[pos], text(cover, R.id.tv_title_main));
            // With no history yet, every plan shows all 30 days left at 0%.
            assertEquals("30 days left", text(cover, R.id.tv_days_left));
            assertEquals("0%", text(cover, R.id.tv_days_perc));
        }
        RecyclerView days = page(lists, 2).findViewById(R.id.rec_exercise);
        // The third plan lists 30 days, and dayRow on day 30 shows that the last row binds too.
        assertEquals(30, days.getAdapter().getItemCount());
        dayRow(home, 2, 30);
    }

    @Test
    public void restDayOpensRestScreenAndFinishingCountsItDone() throws Exception {
        // No plan is chosen here; the rest screen below records Constants.PLAN1, the plan of the
        // first cover.
        Intent homeIntent = homeIntentFromSplash();
        MainActivity home = open(MainActivity.class, homeIntent);
        View cover = page(home.findViewById(R.id.pager_main), 0);
        assertEquals("30 days left", text(cover, R.id.tv_days_left));

        // A training day opens the exercise list for that day number.
        dayRow(home, 0, 1).performClick();
        Intent workDay = next();
        assertEquals(ActivityExerciseList.class.getName(), workDay.getComponent().getClassName());
        assertEquals(1, workDay.getIntExtra(Constants.SEND_DAY, 0));

        // Day 7 of the first plan is a rest day: its rest icon shows and it lists zero exercises.
        View restRow = dayRow(home, 0, 7);
        assertEquals(View.VISIBLE, restRow.findViewById(R.id.iv_rest).getVisibility());
        assertEquals("0 " + app.getString(R.string.exercises), text(restRow, R.id.tvExerciseCount));
        restRow.performClick();
        ActivityRest rest = open(ActivityRest.class, next());
        assertEquals(app.getString(R.string.day) + " 7", text(rest.getWindow().getDecorView(), R.id.tv_rest_day));
        // Finishing the rest day closes the screen and writes one history row.
        rest.findViewById(R.id.btn_finish_rest).performClick();
        assertTrue(rest.isFinishing());

        // A separate manager is opened and closed just to read what the rest screen stored.
        DataManager dm = new DataManager(app);
        dm.open();
        List<ModelHistory> history = dm.getAllHistory();
        dm.close();
        assertEquals(1, history.size());
        ModelHistory done = history.get(0);
        assertEquals(Constants.PLAN1, done.plan_id);
        assertEquals(7, done.day);
        // The row has kcal 0, the flag "YES" and today's date in dd/MM/yyyy.
        assertEquals(0, done.kcal);
        assertEquals("YES", done.is_from_date);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date()), done.date);
        long millis = Long.parseLong(done.duration);
        // Duration is kept as milliseconds in text; the rest screen was closed at once, so it must
        // be under a minute.
        assertTrue(millis >= 0 && millis < 60_000);

        // Finishing the rest day also starts home again, which must now reflect the new row.
        MainActivity back = open(MainActivity.class, next());
        cover = page(back.findViewById(R.id.pager_main), 0);
        // One of 30 days is done: 29 are left, 1/30 = 3.33% shows as "3%", and the progress bar
        // counts days, so it reads 1.
        assertEquals("29 days left", text(cover, R.id.tv_days_left));
        assertEquals("3%", text(cover, R.id.tv_days_perc));
        assertEquals(1, ((ProgressBar) cover.findViewById(R.id.progress_day_remain)).getProgress());
        // The second plan's cover is untouched by a first-plan row.
        assertEquals("30 days left", text(page(back.findViewById(R.id.pager_main), 1), R.id.tv_days_left));
        restRow = dayRow(back, 0, 7);
        // A completed rest day swaps its rest icon for the status icon.
        assertEquals(View.GONE, restRow.findViewById(R.id.iv_rest).getVisibility());
        assertEquals(View.VISIBLE, restRow.findViewById(R.id.iv_status).getVisibility());
        // Day 8, right after the completed day, has a white title, while day 1, not done, stays
        // black.
        assertEquals(Color.WHITE, ((TextView) dayRow(back, 0, 8).findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) dayRow(back, 0, 1).findViewById(R.id.tv_title)).getCurrentTextColor());
    }

    @Test
    public void privacyPopupButtonsStoreTheAnswerAndStopAsking() throws Exception {
        Intent homeIntent = homeIntentFromSplash();
        // Clearing the "data" preferences makes home treat the privacy question as never answered.
        app.getSharedPreferences("data", 0).edit().clear().commit();
        // Disagree stores the refusal, so the popup asks again; agree stores consent.
        for (String button : new String[]{"disagree", "agree"}) {
            open(MainActivity.class, homeIntent);
            PrivacyPopupDialog popup = (PrivacyPopupDialog) ShadowDialog.getLatestDialog();
            // The popup appears by itself and cannot be dismissed by cancelling.
            assertTrue(popup.isShowing());
            assertFalse(shadowOf(popup).isCancelable());
            // A finger down and up at the button's centre, delivered to the popup's window.
            View pressed = popup.findViewById(button.equals("agree") ? R.id.btn_agree : R.id.btn_disagree);
            int[] at = new int[2];
            pressed.getLocationInWindow(at);
            // The button's centre in window coordinates: a button at (40, 600) sized 200 by 80 is
            // pressed at (140, 640).
            float x = at[0] + pressed.getWidth() / 2f, y = at[1] + pressed.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            // A real down and up through the decor view reaches the button the way a finger would,
            // instead of calling performClick.
            popup.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            popup.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(popup.isShowing());
            // The read defaults to true, so the disagree pass holds only when false was written
            // under isAllowed.
            assertEquals(button.equals("agree"), app.getSharedPreferences("data", 0).getBoolean("isAllowed", true));
        }
        // After agreeing, opening home again must show no further dialog, so the count of shown
        // dialogs stays the same.
        int shown = ShadowDialog.getShownDialogs().size();
        open(MainActivity.class, homeIntent);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void pagingAndTappingCoversSavesThePlanAndMovesTheDayList() throws Exception {
        // Saving the third plan first puts both pagers on position 2 when home opens.
        Constants.setSelectPlanType(app, Constants.PLAN3);
        MainActivity home = open(MainActivity.class, homeIntentFromSplash());
        ViewPager covers = home.findViewById(R.id.pager_main);
        ViewPager lists = home.findViewById(R.id.pager_list);
        assertEquals(2, covers.getCurrentItem());
        assertEquals(2, lists.getCurrentItem());

        // Tapping a side cover selects it, moves the day list along and stores that cover's plan.
        page(covers, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, covers.getCurrentItem());
        assertEquals(1, lists.getCurrentItem());
        assertEquals(Constants.PLAN2, Constants.getSelectedPlanType(app));

        // Paging without a tap has the same effect: plan 1 is stored and the day list follows to
        // position 0.
        covers.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Constants.PLAN1, Constants.getSelectedPlanType(app));
        assertEquals(0, lists.getCurrentItem());
    }

    @Test
    public void toolbarMenuAndBottomNavigationOpenTheirScreens() throws Exception {
        Intent homeIntent = homeIntentFromSplash();
        MainActivity home = open(MainActivity.class, homeIntent);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar; the screen this starts is the report.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertEquals(ActivityReport.class.getName(), next().getComponent().getClassName());

        // Each menu action must report that it was handled and start its screen, taken from the
        // queue in turn.
        Menu menu = toolbar.getMenu();
        assertTrue(menu.performIdentifierAction(R.id.menu_select_level, 0));
        assertEquals(ActivitySetting.class.getName(), next().getComponent().getClassName());
        assertTrue(menu.performIdentifierAction(R.id.menuReminder, 0));
        assertEquals(ActivityReminder.class.getName(), next().getComponent().getClassName());
        assertTrue(menu.performIdentifierAction(R.id.menu_select_plan, 0));
        ActivitySelectTrainingPlan select = open(ActivitySelectTrainingPlan.class, next());
        // Opened from the menu, plan selection shows its close button, and close just finishes the
        // screen.
        assertEquals(View.VISIBLE, select.findViewById(R.id.img_close).getVisibility());
        select.findViewById(R.id.img_close).performClick();
        assertTrue(select.isFinishing());

        DataManager dm = new DataManager(app);
        dm.open();
        // One history row is written first so the reset has something to clear.
        dm.inserthistory(1000, "9:00 AM", 5, "01/01/2026", Constants.PLAN1, 1, "YES");
        dm.close();
        assertTrue(menu.performIdentifierAction(R.id.menu_reset, 0));
        AlertDialog reset = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the reset dialog empties history and starts home again.
        reset.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dm.open();
        assertEquals(0, dm.getAllHistory().size());
        dm.close();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        // The queue is empty here, so each intent taken below comes from the one selection just
        // made.
        assertNull(shadowOf(app).getNextStartedActivity());
        BottomNavigationView nav = home.findViewById(R.id.navigationBottom);
        int[] ids = {R.id.nav_home, R.id.nav_training, R.id.nav_report, R.id.nav_settings};
        Class<?>[] screens = {null, Training.class, ActivityReport.class, ActivitySetting.class};
        // Home is the screen already shown, so selecting it starts nothing; each other item starts
        // its own screen.
        for (int i = 0; i < 4; i++) {
            assertEquals(ids[i], nav.getMenu().getItem(i).getItemId());
            nav.setSelectedItemId(ids[i]);
            Intent opened = shadowOf(app).getNextStartedActivity();
            if (screens[i] == null) assertNull(opened);
            else assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
    }
}
