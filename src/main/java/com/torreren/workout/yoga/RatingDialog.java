/*
 * A Dialog built through its Builder, which carries every text, the star threshold, the session
 * count and the feedback listener. show() first consults a private SharedPreferences file that
 * holds a never flag and a call counter. It reaches super.show() only when the counter hits the
 * session number. Inside the dialog, a user-set rating either opens the store or swaps to the
 * feedback layout. The never flag is set by a good rating, the negative button or a submitted
 * form, which stops all later show() calls.
 */
package com.torreren.workout.yoga;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.wh.workout.yoga.R;

/**
 * Asks the user to rate the app with stars. A rating of at least the threshold opens the app's
 * store page; a lower one swaps the stars for a feedback form whose text goes to the form
 * listener. The positive button only closes the dialog, the negative one stops it from showing
 * again. It is shown on every session-th call to show().
 */
public class RatingDialog extends Dialog {

    /**
     * Name of the preferences file that holds the two keys below.
     */
    private static final String PREFS = "RatingDialog";
    private static final String SHOW_NEVER = "show_never";
    private static final String SESSION_COUNT = "session_count";

    /**
     * Source of every text, the threshold, the session count, the listener and the activity.
     */
    private final Builder builder;
    private final SharedPreferences preferences;

    /**
     * Private, so instances come only from Builder.build().
     */
    private RatingDialog(Activity activity, Builder builder) {
        super(activity, R.style.AlertDialogCustom);
        this.builder = builder;
        // Read in show() and written by showNever() and the counter updates.
        this.preferences = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this line has to stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating);

        final LinearLayout layoutRating = findViewById(R.id.dialog_rating_layout_rating);
        final LinearLayout layoutFeedback = findViewById(R.id.dialog_rating_layout_feedback);
        TextView tvTitle = findViewById(R.id.dialog_rating_title);
        RatingBar ratingBar = findViewById(R.id.dialog_rating_rating_bar);
        TextView btnPositive = findViewById(R.id.dialog_rating_button_positive);
        TextView btnNegative = findViewById(R.id.dialog_rating_button_negative);
        TextView tvFeedbackTitle = findViewById(R.id.dialog_rating_feedback_title);
        final EditText etFeedback = findViewById(R.id.dialog_rating_feedback);
        TextView btnSubmit = findViewById(R.id.dialog_rating_button_feedback_submit);
        TextView btnCancel = findViewById(R.id.dialog_rating_button_feedback_cancel);

        // Builder texts are applied as given; none has a default in Builder.
        tvTitle.setText(builder.title);
        btnPositive.setText(builder.positiveText);
        btnNegative.setText(builder.negativeText);
        tvFeedbackTitle.setText(builder.formTitle);
        etFeedback.setHint(builder.formHint);
        btnSubmit.setText(builder.formSubmitText);
        btnCancel.setText(builder.formCancelText);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // Ignores rating changes that did not come from the user's touch.
                if (!fromUser) {
                    return;
                }
                // Compares stars to the threshold: with threshold 4, 4 or 5 stars open the store,
                // 3 shows the form.
                if (rating >= builder.threshold) {
                    // A good rating goes to the store page, and the user is not asked again.
                    showNever();
                    openStore();
                    dismiss();
                } else {
                    // The stars are hidden and the form shown in the same dialog.
                    layoutRating.setVisibility(View.GONE);
                    layoutFeedback.setVisibility(View.VISIBLE);
                }
            }
        });

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes; the never flag stays unset, so later show() calls keep counting.
                dismiss();
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the never flag, so no later show() displays the dialog.
                showNever();
                dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the listener runs, so feedback is asked for at most once.
                showNever();
                if (builder.formListener != null) {
                    // The listener is optional; without one the text is dropped and the dialog
                    // still closes.
                    builder.formListener.onFormSubmitted(etFeedback.getText().toString());
                }
                dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the form leaves the flag unset, so the dialog can show again.
                dismiss();
            }
        });
    }

    /**
     * Counts this call as a session and shows the dialog when the count reaches the builder's
     * session number, unless the user has already rated, sent feedback or chosen never.
     */
    @Override
    public void show() {
        // Once never is set, the counter is not touched either.
        if (preferences.getBoolean(SHOW_NEVER, false)) {
            return;
        }
        // With session 3, the first two calls store 1 and 2; the third reaches 3, resets the
        // counter to 0 and shows, so the cycle repeats.
        int count = preferences.getInt(SESSION_COUNT, 0) + 1;
        if (count >= builder.session) {
            // The reset comes before showing, so the next cycle starts from zero.
            preferences.edit().putInt(SESSION_COUNT, 0).apply();
            super.show();
        } else {
            preferences.edit().putInt(SESSION_COUNT, count).apply();
        }
    }

    private void showNever() {
        preferences.edit().putBoolean(SHOW_NEVER, true).apply();
    }

    private void openStore() {
        String appPackageName = builder.activity.getPackageName();
        try {
            // The market: scheme is handled by an installed store app; without one startActivity
            // throws.
            builder.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            // Without a store app the error is only logged; the dialog is still dismissed by the
            // caller.
            Log.e("err==", "" + e.getMessage());
        }
    }

    public static class Builder {

        /**
         * Used both for its package name and to start the store intent.
         */
        private final Activity activity;
        /**
         * Default 1: any rating of at least one star counts as good.
         */
        private int threshold = 1;
        /**
         * Default 1: every show() call displays the dialog.
         */
        private int session = 1;
        private String title;
        private String positiveText;
        private String negativeText;
        private String formTitle;
        private String formHint;
        private String formSubmitText;
        private String formCancelText;
        private RatingDialogFormListener formListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Lowest star count that counts as a good rating. */
        public Builder threshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        /** The dialog shows on every session-th show() call. */
        public Builder session(int session) {
            this.session = session;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder positiveButtonText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeButtonText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder formTitle(String formTitle) {
            this.formTitle = formTitle;
            return this;
        }

        public Builder formHint(String formHint) {
            this.formHint = formHint;
            return this;
        }

        public Builder formSubmitText(String formSubmitText) {
            this.formSubmitText = formSubmitText;
            return this;
        }

        public Builder formCancelText(String formCancelText) {
            this.formCancelText = formCancelText;
            return this;
        }

        public Builder onRatingBarFormSubmit(RatingDialogFormListener formListener) {
            this.formListener = formListener;
            return this;
        }

        public RatingDialog build() {
            // The builder itself is kept by the dialog, so it should not be changed after build().
            return new RatingDialog(activity, this);
        }

        /**
         * Receives the text of the feedback form when it is sent.
         */
        public interface RatingDialogFormListener {
            /**
             * Receives the form's text as typed; it may be empty.
             */
            void onFormSubmitted(String feedback);
        }
    }
}
