/*
 * Exercises the settings screen and the personal-info screen it opens. Each test checks that a
 * control writes its value through Constants or the database, and that a freshly built screen
 * reads it back. Screens are mostly reached from the home screen: next() drains Robolectric's
 * record of started activities until it finds the wanted class, and that Intent builds the next
 * screen. The dialog helpers idle the main looper before fetching the latest dialog and again
 * after pressing its positive button, because showing a dialog and handling its clicks are posted
 * to the main looper. One test tracks the TextToSpeech engines the settings screen creates across
 * its lifecycle.
 */
package com.torreren.workout.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.torreren.workout.yoga.data.DataManager;
import com.wh.workout.yoga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Set once per test instance, since JUnit builds a new instance for each test method.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Home screen, bottom item 3, then the settings screen from the Intent it sent. */
    private ActivitySetting openSettingsFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_settings).performClick();
        return Robolectric.buildActivity(ActivitySetting.class, next(ActivitySetting.class)).setup().get();
    }

    /**
     * Skips any other started Intents and throws if none names cls, so a missing start fails the
     * test.
     */
    private Intent next(Class<?> cls) {
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + cls.getSimpleName());
    }

    /**
     * Sends a press and a release at the given fraction of the bar's width, 5 px down, so the bar
     * jumps to that point; 0.3 on a 100 px bar touches x = 30.
     */
    private static void drag(View bar, float fraction) {
        float x = bar.getWidth() * fraction;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private AlertDialog latestAlert() {
        // Idling first lets a dialog whose show was posted appear before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void ok(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void countdownAndRestBarsStoreTheirValuesAndLabelsShowThem() {
        ActivitySetting s = openSettingsFromHome();
        String sec = " " + app.getString(R.string.second);
        // Both labels start at 15 seconds when nothing is stored.
        assertEquals("15" + sec, text(s, R.id.tvCountDownTime));
        assertEquals("15" + sec, text(s, R.id.tvRestTime));

        drag(s.findViewById(R.id.seekbarCountDown), 0.3f);
        drag(s.findViewById(R.id.seekbarRestTime), 0.6f);
        // The drags land at different fractions, so the stored countdown and rest times must
        // differ from each other and from the default.
        int cd = Constants.getCountDownTime(app), rt = Constants.getRestTime(app);
        assertNotEquals(15, cd);
        assertNotEquals(cd, rt);
        assertEquals(cd + sec, text(s, R.id.tvCountDownTime));
        assertEquals(rt + sec, text(s, R.id.tvRestTime));

        // A later visit reads the stored values back into bars and labels.
        ActivitySetting again = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        assertEquals(cd + sec, text(again, R.id.tvCountDownTime));
        assertEquals(rt + sec, text(again, R.id.tvRestTime));
    }

    @Test
    public void soundSwitchStoresMuteAndSoundOptionsDialogStoresItsSwitches() {
        ActivitySetting s = openSettingsFromHome();
        SwitchCompat sound = s.findViewById(R.id.switchSound);
        // Sound starts on, and each click flips the stored mute flag.
        assertTrue(sound.isChecked());
        sound.performClick();
        assertTrue(Constants.checkIsMute(app));
        sound.performClick();
        assertFalse(Constants.checkIsMute(app));

        // Sound options: mute, voice guide and coach tips, saved only by the positive button.
        s.findViewById(R.id.tv_sound_option).performClick();
        AlertDialog d = latestAlert();
        Switch mute = d.findViewById(R.id.switch_mute);
        assertEquals(app.getString(R.string.turn_off_audio), ((TextView) d.findViewById(R.id.tvAudioTxt)).getText().toString());
        // Flipping mute swaps the audio label at once, before any save.
        mute.performClick();
        assertEquals(app.getString(R.string.turn_on_audio), ((TextView) d.findViewById(R.id.tvAudioTxt)).getText().toString());
        ((Switch) d.findViewById(R.id.switch_voice_guide)).performClick();
        // Negative discards both flips: mute stays off and voice guide stays on.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(Constants.checkIsMute(app));
        assertTrue(Constants.checkIsVoiceGuide(app));

        s.findViewById(R.id.tv_sound_option).performClick();
        d = latestAlert();
        ((Switch) d.findViewById(R.id.switch_mute)).performClick();
        ((Switch) d.findViewById(R.id.switch_voice_guide)).performClick();
        ((Switch) d.findViewById(R.id.switch_coatch_tips)).performClick();
        // Positive stores all three flipped switches.
        ok(d);
        assertTrue(Constants.checkIsMute(app));
        assertFalse(Constants.checkIsVoiceGuide(app));
        assertFalse(Constants.checkIsCoachTips(app));
    }

    @Test
    public void eachResumeSpeaksThroughOneEngineAndReleasesTheOneItReplaces() {
        // create() alone already builds one engine.
        ActivityController<ActivitySetting> c = Robolectric.buildActivity(ActivitySetting.class).create();
        TextToSpeech fromCreate = ShadowTextToSpeech.getLastTextToSpeechInstance();
        c.start().resume();
        TextToSpeech resumed = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Resume builds a new engine and shuts down the one from create, leaving only the newest
        // running.
        assertNotSame(fromCreate, resumed);
        assertTrue(shadowOf(fromCreate).isShutdown());
        assertFalse(shadowOf(resumed).isShutdown());
        // A full pause, stop, restart and resume cycle repeats the swap.
        c.pause().stop().restart().start().resume();
        assertTrue(shadowOf(resumed).isShutdown());
        assertFalse(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void privacyRowStoresDisagreeAsNoConsentAndAgreeAsConsent() {
        app.getSharedPreferences("data", 0).edit().putBoolean("isAllowed", true).commit();
        ActivitySetting s = openSettingsFromHome();
        // Disagree first, then agree, each through a fresh click on the privacy row.
        for (boolean agree : new boolean[]{false, true}) {
            s.findViewById(R.id.tv_privacy).performClick();
            PrivacyPopupDialog popup = s.privacyPopupDialog;
            popup.findViewById(agree ? R.id.btn_agree : R.id.btn_disagree).performClick();
            assertFalse(popup.isShowing());
            // The default passed is the opposite of the expected value, so a missing key fails the
            // check.
            assertEquals(agree, app.getSharedPreferences("data", 0).getBoolean("isAllowed", !agree));
        }
    }

    @Test
    public void feedbackRowFromHomeMenuSettingsSendsMail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home menu item with id menu_select_level starts the settings screen.
        shadowOf(main).clickMenuItem(R.id.menu_select_level);
        ActivitySetting s = Robolectric.buildActivity(ActivitySetting.class, next(ActivitySetting.class)).setup().get();
        s.findViewById(R.id.tv_feedback).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The mailto URI carries the app name, URI-encoded, as its subject.
        assertTrue(mail.getData().toString().contains("subject=" + android.net.Uri.encode(app.getString(R.string.app_name))));
    }

    @Test
    public void choosingSecondLanguageStoresItAndScreensShowItsData() {
        ActivitySetting s = openSettingsFromHome();
        assertEquals(app.getString(R.string.txt_default), text(s, R.id.tv_selected_device_lang));
        // Plan data starts out in the default language.
        assertEquals("Morning Yoga", DataManager.getInstance(app).getAllPlanSubCat(1, app).get(0).day);

        s.findViewById(R.id.layout_select_device_language).performClick();
        AlertDialog d = latestAlert();
        // The radio buttons are reached through the child tagged 0 and its parent group, which
        // holds one button per voice language.
        RadioGroup group = (RadioGroup) d.getWindow().getDecorView().findViewWithTag(0).getParent();
        assertEquals(VoiceLanguageData.getVoiceLanguageList().size(), group.getChildCount());
        assertEquals("Italiano - IT", ((TextView) group.getChildAt(1)).getText().toString());
        group.getChildAt(1).performClick();
        // Idling lets the posted selection handling run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, Constants.getSelectedVoicelang(app));
        assertFalse(Constants.checkIsDefaultVoiceLang(app));
        // The screen as recreate() rebuilds it shows the chosen language.
        ActivitySetting recreated = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        assertEquals("Italiano - IT", text(recreated, R.id.tv_selected_device_lang));
        // Plan and main-category names now come from the Italian data.
        assertEquals("Yoga mattutino", DataManager.getInstance(app).getAllPlanSubCat(1, app).get(0).day);
        assertEquals("Prospettiva", DataManager.getInstance(app).getAllPlanMainCat(app).get(0).plan_name);
    }

    @Test
    public void deleteAllDataEmptiesHistoryWeightsAndRemindersOnlyOnOk() {
        DataManager db = DataManager.getInstance(app);
        db.open();
        // Seeds one row each in history, weights and reminders.
        db.inserthistory(60000, "10:00", 20, "01/02/2024", 1, 1, "0");
        db.addDateWeight(70f, "01/02/2024");
        db.insertReminder("08:00", "1,2,3", true);
        db.close();

        ActivitySetting s = openSettingsFromHome();
        s.findViewById(R.id.tv_delete_data).performClick();
        // Negative leaves all the data in place.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        db.open();
        assertEquals(1, db.getAllHistory().size());
        db.close();

        s.findViewById(R.id.tv_delete_data).performClick();
        AlertDialog d = latestAlert();
        ok(d);
        db.open();
        assertEquals(0, db.getAllHistory().size());
        assertEquals(0, db.getAllweightAndDate().size());
        assertEquals(0, db.getReminderData().size());
        db.close();
        // After the deletion the settings screen is started again, and next() fails if it was not.
        next(ActivitySetting.class);
    }

    @Test
    public void personalInfoStoresGenderBirthDateHeightAndWeightInBothUnits() {
        ActivitySetting s = openSettingsFromHome();
        s.findViewById(R.id.tvPersonalInfo).performClick();
        ActivityPersonalInfo p = Robolectric.buildActivity(ActivityPersonalInfo.class, next(ActivityPersonalInfo.class)).setup().get();
        assertEquals(app.getString(R.string.add_birth_date), text(p, R.id.tvBirthDate));

        p.findViewById(R.id.tvFemale).performClick();
        assertFalse(Constants.checkIsMale(app));

        p.findViewById(R.id.layoutBirthDate).performClick();
        DatePickerDialog dp = (DatePickerDialog) latestAlert();
        // updateDate takes a zero-based month, so 2 is March, which is stored and shown as 3.
        dp.updateDate(1990, 2, 5);
        ok(dp);
        assertEquals(5, Constants.getSelectedBirthDate(app));
        assertEquals(3, Constants.getSelectedBirthMonth(app));
        assertEquals(1990, Constants.getSelectedYear(app));
        assertEquals("5-3-1990", text(p, R.id.tvBirthDate));

        // Height: out of range is refused, a valid one is stored in metres and shown in cm.
        p.findViewById(R.id.layoutHeight).performClick();
        AlertDialog d = latestAlert();
        ((EditText) d.findViewById(R.id.edtHeightWeight)).setText("20");
        ok(d);
        assertEquals(0f, Constants.getHeight(app), 0f);
        p.findViewById(R.id.layoutHeight).performClick();
        d = latestAlert();
        ((EditText) d.findViewById(R.id.edtHeightWeight)).setText("."); // the field's keys allow it
        ok(d);
        assertEquals(app.getString(R.string.enter_valid_height), ShadowToast.getTextOfLatestToast());
        p.findViewById(R.id.layoutHeight).performClick();
        d = latestAlert();
        ((EditText) d.findViewById(R.id.edtHeightWeight)).setText("210");
        ok(d);
        // 210 cm is stored as 2.1 m and shown back in cm with a trailing space.
        assertEquals(2.1f, Constants.getHeight(app), 1e-6);
        assertEquals("210.0 cm ", text(p, R.id.tvHeight));

        // Weight in kg; 10 kg is refused.
        p.findViewById(R.id.layoutWeight).performClick();
        d = latestAlert();
        ((EditText) d.findViewById(R.id.edt_weight)).setText("10");
        ok(d);
        assertEquals(0f, Constants.getWeight(app), 0f);
        p.findViewById(R.id.layoutWeight).performClick();
        d = latestAlert();
        ((EditText) d.findViewById(R.id.edt_weight)).setText(".");
        // A rejected save leaves the unit at kg even though pounds was tapped.
        d.findViewById(R.id.btn_pound).performClick();
        ok(d);
        assertEquals(app.getString(R.string.enter_valid_weight), ShadowToast.getTextOfLatestToast());
        assertTrue(Constants.checkIsKg(app));
        p.findViewById(R.id.layoutWeight).performClick();
        d = latestAlert();
        ((EditText) d.findViewById(R.id.edt_weight)).setText("70");
        ok(d);
        assertEquals(70f, Constants.getWeight(app), 1e-4);
        assertEquals(" 70.0 " + app.getString(R.string.kg), text(p, R.id.tvWeight));

        // Weight in pounds: the unit switch converts the text, the store stays in kg.
        p.findViewById(R.id.layoutWeight).performClick();
        d = latestAlert();
        EditText w = d.findViewById(R.id.edt_weight);
        d.findViewById(R.id.btn_pound).performClick();
        // Switching to pounds converts the field: 70 × 2.205 = 154.35.
        assertEquals(154.35f, Float.parseFloat(w.getText().toString()), 1e-3);
        w.setText("176.4");
        // 176.4 lb ÷ 2.205 = 80 kg is stored; the earlier 70 becomes the lightest weight and 80
        // the heaviest.
        ok(d);
        assertFalse(Constants.checkIsKg(app));
        assertEquals(80f, Constants.getWeight(app), 1e-3);
        assertEquals(70f, Constants.getLightWeight(app), 1e-3);
        assertEquals(80f, Constants.getHeaviestWeight(app), 1e-3);
        assertTrue(text(p, R.id.tvWeight).endsWith(" " + app.getString(R.string.lb)));

        // Back on a fresh screen everything is read back from storage.
        ActivityPersonalInfo again = Robolectric.buildActivity(ActivityPersonalInfo.class).setup().get();
        // The birth date and height are read back from storage.
        assertEquals("5-3-1990", text(again, R.id.tvBirthDate));
        assertEquals("210.0 cm ", text(again, R.id.tvHeight));
        // The report reads the stored unit and weight.
        ActivityReport report = Robolectric.buildActivity(ActivityReport.class).setup().get();
        assertTrue(text(report, R.id.tv_current_weight).endsWith(app.getString(R.string.pound)));
    }
}
