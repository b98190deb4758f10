/*
 * Walks the app's start-up chain one activity at a time. Each started intent names the next
 * activity class, which is built and brought to the resumed state. Its visible texts are then
 * gathered by a depth-first walk of the view tree, and the main looper is polled for the intent it
 * starts. When nothing starts on its own, the next queued tap is clicked and the queue is checked
 * once more. The loop ends when neither yields an intent, and the last screen built is the one
 * drawn to the image.
 */
package com.torreren.workout.yoga;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would, with Robolectric as the host: the manifest's launcher
 * activity first, then each activity it starts in turn. Prints each screen's visible texts and
 * saves a PNG of the last one as target/start-screen.png. Run: mvn -B -ntp test -Dtest=StartApp
 * Where a screen waits for the user, -Dtap=id1,id2 clicks those views in turn, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // An unset or empty property means no taps; otherwise the ids are split on commas and used
        // in order.
        String[] taps = System.getProperty("tap", "").isEmpty() ? new String[0] : System.getProperty("tap").split(",");
        int tapped = 0;
        while (intent != null) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and becoming visible, so
            // its views exist and are shown before texts are read.
            screen = Robolectric.buildActivity(cls, intent).setup().get();
            StringBuilder texts = new StringBuilder();
            collectTexts(screen.getWindow().getDecorView(), texts);
            System.out.println("Reached " + cls.getSimpleName() + ":" + texts);
            intent = null;
            // Up to 50 rounds give a screen about five seconds to start its successor: each round
            // idles the main looper and then pauses 100 ms. The pause is wall time, so work on
            // other threads can post before the next idle.
            for (int waited = 0; intent == null && waited < 50; waited++) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(app).getNextStartedActivity();
                if (intent == null) Thread.sleep(100);
            }
            if (intent == null && tapped < taps.length) {
                System.out.println("Tapping " + taps[tapped]);
                screen.findViewById(screen.getResources().getIdentifier(taps[tapped++], "id", app.getPackageName())).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // If the tap starts nothing, intent stays null and the loop ends with this screen
                // as the last one built.
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/start-screen.png");
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
