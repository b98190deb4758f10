/*
 * Checks the workout result screen: its share button, its back path and the rating dialog that
 * opens with it. Each test opens the screen through open(), which passes 12 kcal, 125000 ms and
 * the title "Day 4" as extras; setUp first drops the shared DataManager instance. The rating test
 * relies on state that carries over between opens within one test. A cancelled feedback form lets
 * the dialog show again, while a rating that opens the store page stops it from showing later.
 */
package com.torreren.workout.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.torreren.workout.yoga.data.DataManager;
import com.wh.workout.yoga.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared so that each test builds a DataManager for its own application.
        DataManager.managerObj = null;
    }

    private ActivityPlanResult open() {
        Intent intent = new Intent(app, ActivityPlanResult.class)
                .putExtra(Constants.SEND_KCAL, 12).putExtra(Constants.SEND_DURATION, 125000)
                .putExtra(Constants.SEND_TITLE, "Day 4");
        // setup() runs through resume, and by then the rating dialog is already showing.
        return Robolectric.buildActivity(ActivityPlanResult.class, intent).setup().get();
    }

    private static void rate(Dialog dialog, float stars) {
        RatingBar bar = dialog.findViewById(R.id.dialog_rating_rating_bar);
        // Calls the listener directly with fromUser set to true, as a user's touch on the bar
        // would report it.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
    }

    @Test
    public void shareSendsTheAppLink() {
        open().findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The started Intent is a chooser; the share Intent sits in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text contains the package name, so the link points at this app.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
    }

    @Test
    public void backGoesDownToTrainingAndClosesTheResult() {
        ActivityPlanResult result = open();
        result.onBackPressed();
        Intent training = shadowOf(app).getNextStartedActivity();
        assertEquals(Training.class.getName(), training.getComponent().getClassName());
        assertTrue((training.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(result.isFinishing());
    }

    @Test
    public void lowRatingOpensFeedbackFormAndHighRatingOpensStoreOnce() {
        open();
        // The dialog appears from opening the screen alone, without any click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Two stars hides the rating layout and shows the feedback form.
        rate(dialog, 2);
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_rating_layout_rating).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_rating_layout_feedback).getVisibility());
        ((EditText) dialog.findViewById(R.id.dialog_rating_feedback)).setText("slower please");
        dialog.findViewById(R.id.dialog_rating_button_feedback_cancel).performClick();
        assertFalse(dialog.isShowing());

        // Cancelling the form asks again on the next result; a good rating opens the store page.
        open();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        // Cleared so that the next started activity read below is the one the rating opens.
        shadowOf(app).clearNextStartedActivities();
        rate(again, 4);
        assertFalse(again.isShowing());
        assertTrue(shadowOf(app).getNextStartedActivity().getData().toString().startsWith("market://details?id="));

        // After rating, the dialog is not shown again.
        ShadowDialog.reset();
        open();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
