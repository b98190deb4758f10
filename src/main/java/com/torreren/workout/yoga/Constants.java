/*
 * Static helpers and key names shared across the app, most of which read or write one
 * SharedPreferences file, MY_PREFS, in private mode. Each getter supplies its own default when a
 * key has never been written, and each setter uses apply(), so the new value is visible in memory
 * at once and reaches disk later. Setters and getters must use the same key constant, because a
 * value stored under one key is never seen under another. The rest are plain conversions between
 * metric and imperial units, date and timer formatting, a day-by-day date range, a share chooser,
 * and lookups from a plan number or device language to a drawable or list position.
 */
package com.torreren.workout.yoga;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.torreren.workout.yoga.Model.ModelVoiceLanguage;
import com.umeng.umzid.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Constants {
    /**
     * The HH:mm pattern gives a 24-hour clock, so a quarter past seven in the evening formats as
     * 19:15; it uses the default locale and time zone.
     */
    public static SimpleDateFormat format24Hour = new SimpleDateFormat("HH:mm");
    /**
     * Keeps up to four fraction digits and drops trailing zeros, so 72.50 gives "72.5" and
     * 1.234567 gives "1.2346"; US symbols make the separator '.' in every locale.
     */
    public static DecimalFormat decimalNumberFormat = new DecimalFormat("##.####", new DecimalFormatSymbols(Locale.US));

    /**
     * getSelectedPlanType falls back to PLAN1, and getSelecedDrawable maps these three values to
     * cover images.
     */
    public static int PLAN1 = 1, PLAN2 = 2, PLAN3 = 3;
    /**
     * The one preference file name that every getter and setter below opens.
     */
    public static String MY_PREFS = "six_pack_workout_prefs_new";
    /**
     * Keys for the plan number and the three parts of the birth date, which getBirthDate joins
     * together.
     */
    public static String SELECTED_PLAN_TYPE = "selectedPlanType";
    public static String YEAR = "year";
    public static String BIRTH_MONTH = "birth_month";
    public static String BIRTH_DATE = "birth_date";
    public static String SELECTED_VOICE_LANG = "selected_lang_voice";


    /**
     * Boolean flag keys; each matching check method sets its own default for when the key is
     * absent.
     */
    public static String IS_FIRST = "isFirstApp";
    public static String FROM_FIRST = "isFromFirst";
    public static String IS_IN = "isIn";
    public static String IS_KG = "isKg";
    public static String IS_MALE = "is_male";
    public static String IS_MUTE = "is_mute";
    public static String IS_VOICE_GUIDE = "is_voice";
    public static String IS_COACH_TIPS = "is_coach";
    public static String IS_DEFAULT_VLANG = "is_default_voice_language";

    /**
     * Float keys for body values; their getters return 0 when nothing has been stored.
     */
    public static String WEIGHT = "weight";
    public static String HEIGHT = "height";
    public static String W_LIGHTEST = "w_lightest";
    public static String W_HEAVIEST = "w_heavy";
    public static String BMI = "bmi";
    public static String W_CURRENT = "w_current";
    /**
     * Stored as a String, and getSnoozTime returns null until it is set.
     */
    public static String SNOOZ_TIME = "snooz_time";
    public static String FROM_SETTING = "from_setting";
    public static String SEND_NAV_ID = "sendNavId";

    /**
     * Int keys whose getters fall back to 15 when unset.
     */
    public static String COUNTDOWN_TIME = "countdown_time";
    public static String REST_TIME = "rest_time";
    public static String IS_MUSIC_MUTE = "is_music_mute";


    public static String SEND_CAT_ID = "send_cat_id";
    public static String SEND_SUBCAT_ID = "send_subcat_id";

    public static String SEND_TITLE = "send_image";
    public static String SEND_IMAGE_NAME = "send_image1";
    public static String SEND_DURATION = "send_duration";
    public static String SEND_KCAL = "send_kcal";
    public static String DURATION_REPS = "x";
    public static String SEND_POS = "send_pos";
    public static String SEND_TIME = "send_time";
    public static String SEND_DAY = "send_day";

    /**
     * The gifs/ and imgs/ folder paths end with a slash, so a file name can be appended directly.
     */
    public static String ASSET1_PATH = "file:///android_asset/";
    public static String ASSET_PATH = ASSET1_PATH + "gifs/";
    public static String ASSET_IMG_PATH = ASSET1_PATH + "imgs/";

    public static int TOTAL_DAYS = 30;
    public static int MAX_VISIBLE_PLAN_DATA = 4;

    public static int MIN_HEIGHT = 30;
    public static int MAX_HEIGHT = 245;
    public static int MAX_WEIGHT = 180;
    public static int MIN_WEIGHT = 10;
    public static int NOTIFY_TIMER = 1000;
    public static String DEFAULT_VIDEO_NAME = "video";


    /**
     * Each part is divided as a double, so the int arguments never go through integer division; 5
     * ft 10 in gives 1.5239 + 0.2540, about 1.778 m.
     */
    public static float feetAndInchToMeter(int ft, int inc) {
        return (float) (ft / 3.281) + (float) (inc / 39.37);
    }

    /**
     * Multiplies by 2.205 pounds per kilogram, so 70 kg gives 154.35 lb.
     */
    public static float kgToPound(float value) {
        return (float) (value * 2.205);
    }

    /**
     * The inverse of kgToPound: 154.35 lb gives back 70 kg, give or take float rounding.
     */
    public static float poundToKg(float value) {
        return (float) (value / 2.205);
    }

    /**
     * Uses integer arithmetic, so the result is truncated: 1 of 3 gives 33. A val2 of 0 throws
     * ArithmeticException.
     */
    public static int getPercent(int val1, int val2) {
        return val1 * 100 / val2;
    }

    /**
     * getDates parses its input with this pattern.
     */
    static String DATE_FORMAT = "dd/MM/yyyy";
    static String SELECT_EDT_ID = "selected_id";

    /**
     * Returns every calendar day from the first date to the second, both included, each formatted
     * as dd/MM/yyyy. A start on the 30th of a 31-day month with an end on the 2nd of the next
     * month gives four entries. A start later than the end gives an empty list.
     */
    public static List<String> getDates(String dateString1, String dateString2) {
        ArrayList<Date> dates = new ArrayList<Date>();
        ArrayList<String> dates1 = new ArrayList<String>();
        Date date1 = null;
        Date date2 = null;

        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        final SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");

        try {
            // SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls over
            // into the next month instead of failing.
            date1 = sdf.parse(dateString1);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        try {
            date2 = sdf.parse(dateString2);
        } catch (ParseException e) {
            // an unparsable end date is left null
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        // The test is !after rather than before, so a cursor equal to the end date is still added,
        // which makes the range inclusive.
        while (!cal1.after(cal2)) {
            dates.add(cal1.getTime());
            dates1.add(sdf1.format(cal1.getTime()));
            Log.e("datess==", "" + sdf1.format(cal1.getTime()));
            // Calendar carries the day over into the next month and year, so the loop crosses
            // those boundaries without extra handling.
            cal1.add(Calendar.DATE, 1);
        }
        return dates1;
    }

    /**
     * Sends plain text made of the app_name string and a Google Play listing address built from
     * this package name. Wrapping the intent in a chooser makes the user pick the target app each
     * time.
     */
    public static void shareApp(Activity activity) {

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(i, "Share to"));

    }

    /**
     * Weekday labels with Monday first. A new list is built on every call, so callers may change
     * it freely.
     */
    public static List<String> getReminderDaysList() {
        List<String> temDataList = new ArrayList<>();
        temDataList.add("Mon");
        temDataList.add("Tue");
        temDataList.add("Wed");
        temDataList.add("Thu");
        temDataList.add("Fri");
        temDataList.add("Sat");
        temDataList.add("Sun");
        return temDataList;

    }

    /**
     * Index 0 to 2 holds the icons for levels 1 to 3, in that order.
     */
    public static List<Integer> getLevelTypeImageList() {
        List<Integer> temDataList = new ArrayList<>();
        temDataList.add(com.wh.workout.yoga.R.drawable.ic_level_1);
        temDataList.add(com.wh.workout.yoga.R.drawable.ic_level_2);
        temDataList.add(com.wh.workout.yoga.R.drawable.ic_level_3);

        return temDataList;
    }

    /**
     * Formats a remaining time in milliseconds as mm:ss, so 75000 gives "01:15". The GMT zone
     * stops the device offset from shifting the minutes. Any hours are dropped, so 3,661,000 ms
     * shows "01:01".
     */
    public static String onTicks(long millisUntilFinished) {

        SimpleDateFormat dm = new SimpleDateFormat("mm:ss");
        dm.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dm.format(new Date(millisUntilFinished));


    }

    /**
     * Returns true when no gender has been saved yet.
     */
    public static boolean checkIsMale(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constants.MY_PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(Constants.IS_MALE, true);

    }

    /**
     * Sound counts as not muted until setIsMute stores true.
     */
    public static boolean checkIsMute(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constants.MY_PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(Constants.IS_MUTE, false);

    }

    public static boolean checkMusicIsMute(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constants.MY_PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(Constants.IS_MUSIC_MUTE, false);

    }

    /**
     * Voice guidance and, in checkIsDefaultVoiceLang and checkIsCoachTips, the other two flags
     * below count as on when unset.
     */
    public static boolean checkIsVoiceGuide(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constants.MY_PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(Constants.IS_VOICE_GUIDE, true);

    }

    public static boolean checkIsDefaultVoiceLang(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constants.MY_PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(Constants.IS_DEFAULT_VLANG, true);

    }


    public static boolean checkIsCoachTips(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constants.MY_PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(Constants.IS_COACH_TIPS, true);

    }

    /**
     * Like every setter here, writes one key and commits with apply(), so a check made right
     * afterwards already sees the new value.
     */
    public static void setIsMute(Context context, boolean isMute) {

        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_MUTE, isMute);
        editor.apply();
    }

    public static void setMusicIsMute(Context context, boolean isMute) {

        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_MUSIC_MUTE, isMute);
        editor.apply();
    }

    /**
     * Stores the given flag under IS_DEFAULT_VLANG.
     */
    public static void setIsDefaultVlang(Context context, boolean isDefault) {

        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_DEFAULT_VLANG, isDefault);
        editor.apply();
    }


    public static void setIsVoiceGuide(Context context, boolean isVoiceGuide) {

        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_VOICE_GUIDE, isVoiceGuide);
        editor.apply();
    }

    public static void setIsCoachTips(Context context, boolean isCoachTip) {

        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_COACH_TIPS, isCoachTip);
        editor.apply();
    }


    /**
     * Returns true when nothing is stored, so inches are the unit until setIsInch(false) is
     * called.
     */
    public static boolean checkIsInch(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constants.MY_PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(Constants.IS_IN, true);

    }

    /**
     * Returns 0 for a weight that was never saved. The unit is whatever the caller stored, as
     * checkIsKg does not take part here.
     */
    public static float getWeight(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constants.MY_PREFS, Context.MODE_PRIVATE);
        return prefs.getFloat(Constants.WEIGHT, 0);

    }

    public static void setWeight(Context context, float weight) {

        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putFloat(WEIGHT, weight);
        editor.apply();
    }

    /**
     * The lightest and heaviest values are only stored and read here; nothing in this class
     * compares them with the current weight.
     */
    public static float getLightWeight(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constants.MY_PREFS, Context.MODE_PRIVATE);
        return prefs.getFloat(Constants.W_LIGHTEST, 0);

    }

    public static void setLightWeight(Context context, float weight) {

        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putFloat(W_LIGHTEST, weight);
        editor.apply();
    }

    public static float getHeaviestWeight(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constants.MY_PREFS, Context.MODE_PRIVATE);
        return prefs.getFloat(Constants.W_HEAVIEST, 0);

    }

    public static void setHeaviestWeight(Context context, float weight) {

        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putFloat(W_HEAVIEST, weight);
        editor.apply();
    }

    /**
     * Returns a stored BMI and does not compute one from height and weight.
     */
    public static float getBmi(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constants.MY_PREFS, Context.MODE_PRIVATE);
        return prefs.getFloat(Constants.BMI, 0);

    }

    public static void setBmi(Context context, float bmi) {

        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putFloat(BMI, bmi);
        editor.apply();
    }

    /**
     * Turns metres into inches (×39.37), then splits them into whole feet and leftover inches and
     * writes both into the two fields. For 1.778 m: 70.0 in, m1 = 5.833, m2 = 5, m3 = 0.833, f =
     * 10.0, which shows 5 and 10.
     */
    public static void meterToInchAndFeet(float value, EditText ft, EditText in) {


        float f = 0, m1 = 0, m3 = 0;
        int m2 = 0;
        // Only the whole part of m1 counts as feet; the fraction m3 is turned back into inches by
        // multiplying by 12.
        double inch = 39.37 * value;
        m1 = (float) inch / 12;
        m2 = (int) m1;
        Log.e("meter==", "" + value + "=====" + m1);

        m3 = m1 - m2;


        Log.e("m1==", "" + m1);
        Log.e("m2==", "" + m2);
        Log.e("m3==", "" + m3);
        Log.e("m5==", "" + (int) m3);


        f = 12 * (m3);
        // A remainder that rounds to 12 inches is one more foot.
        if (f >= 11.5f) {
            m2++;
            f = 0;
        }

        Log.e("m4==", "" + f);


        ft.setText("" + m2);
        // The "##" pattern rounds the inch value to whole inches.
        DecimalFormat decimalNumberFormat = new DecimalFormat("##", new DecimalFormatSymbols(Locale.US));

        in.setText("" + (decimalNumberFormat.format(f)));
    }

    /**
     * Returns 0 when no height has been saved.
     */
    public static float getHeight(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constants.MY_PREFS, Context.MODE_PRIVATE);
        return prefs.getFloat(Constants.HEIGHT, 0);

    }

    public static void setHeight(Context context, float height) {

        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putFloat(HEIGHT, height);
        editor.apply();
    }

    public static void setIsInch(Context context, boolean isInch) {

        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_IN, isInch);
        editor.apply();
    }


    /**
     * Kilograms are the unit until setIsKg(false) is stored.
     */
    public static boolean checkIsKg(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constants.MY_PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(Constants.IS_KG, true);

    }

    public static void setIsKg(Context context, boolean isKg) {


        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_KG, isKg);
        editor.apply();
    }

    public static void setIsMale(Context context, boolean isMale) {


        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_MALE, isMale);
        editor.apply();
    }

    /**
     * A plain division by 100, so 178 cm gives 1.78 m.
     */
    public static float cmToMeter(float cm) {
        return cm / 100;

    }

    /**
     * Reads a typed number; text that is no number, such as a lone ".", reads as 0.
     */
    public static float parseFloat(String text) {
        // Float.parseFloat also accepts surrounding spaces and forms such as "1e2" or "NaN". A
        // null argument throws NullPointerException, which this catch does not handle.
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    /**
     * Returns true until setIsFirst(false) has been written.
     */
    public static boolean checkIsFirst(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constants.MY_PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(Constants.IS_FIRST, true);

    }


    public static void setIsFirst(Context context, boolean isFirst) {


        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_FIRST, isFirst);
        editor.apply();
    }


    public static void setSnoozTime(Context context, String snoozTime) {


        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putString(SNOOZ_TIME, snoozTime);
        editor.apply();
    }

    /**
     * Returns null until setSnoozTime has stored a value.
     */
    public static String getSnoozTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constants.MY_PREFS, Context.MODE_PRIVATE);
        return prefs.getString(Constants.SNOOZ_TIME, null);

    }

    public static void setSelectPlanType(Context context, int selectedPlan) {


        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putInt(SELECTED_PLAN_TYPE, selectedPlan);
        editor.apply();
    }


    /**
     * Pads a number to two digits, so 7 gives "07" and 12 stays "12". Any number below 10 gets the
     * prefix, so -5 gives "0-5".
     */
    public static String placeZeroIfNeede(int number) {
        return (number >= 10) ? Integer.toString(number) : String.format("0%s", Integer.toString(number));
    }

    /**
     * Truncates toward zero, so 1.789 m gives 178; float noise below 0.1 mm is rounded off first,
     * so 2.1 m (held as 2.0999999) gives 210.
     */
    public static int meterToCm(float m) {
        float cm = m * 100;
        // Math.round on a float returns an int, so the division by 100 is integer division, and
        // that is what truncates toward zero.
        return Math.round(cm * 100) / 100;

    }

    /**
     * The countdown and rest values read back through getCountDownTime and getRestTime, which
     * default to 15.
     */
    public static void setCountDownTime(Context context, int countDownTime) {


        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putInt(COUNTDOWN_TIME, countDownTime);
        editor.apply();
    }

    public static void setRestTime(Context context, int restTime) {


        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putInt(REST_TIME, restTime);
        editor.apply();
    }

    /**
     * The year, month and day are stored under separate keys; getBirthDate reads all three back.
     */
    public static void setSelectedYear(Context context, int year) {


        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putInt(YEAR, year);
        editor.apply();
    }


    public static void setSelectedBirthMonth(Context context, int month) {


        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putInt(BIRTH_MONTH, month);
        editor.apply();
    }



    public static void setSelectedBirthDate(Context context, int birthDate) {


        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putInt(BIRTH_DATE, birthDate);
        editor.apply();
    }

    public static void setSelectedVoicelang(Context context, int selectedVoiceLangPosition) {


        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putInt(SELECTED_VOICE_LANG, selectedVoiceLangPosition);
        editor.apply();
    }


    /**
     * Returns PLAN1 when no plan has been chosen yet.
     */
    public static int getSelectedPlanType(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constants.MY_PREFS, Context.MODE_PRIVATE);
        return prefs.getInt(Constants.SELECTED_PLAN_TYPE, PLAN1);

    }

    /**
     * When no year is stored, the default is the current year at the moment of the call, so it can
     * change from one run to the next.
     */
    public static int getSelectedYear(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constants.MY_PREFS, Context.MODE_PRIVATE);
        return prefs.getInt(Constants.YEAR, Calendar.getInstance().get(Calendar.YEAR));

    }


    /**
     * The month defaults to 1 and, in getSelectedBirthDate, the day defaults to 0.
     */
    public static int getSelectedBirthMonth(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constants.MY_PREFS, Context.MODE_PRIVATE);
        return prefs.getInt(Constants.BIRTH_MONTH, 1);

    }

    public static int getSelectedBirthDate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constants.MY_PREFS, Context.MODE_PRIVATE);
        return prefs.getInt(Constants.BIRTH_DATE, 0);

    }

    /**
     * Joins year, month and day with hyphens and no zero padding, so month 3 and day 7 come out as
     * year-3-7. With nothing stored, the result is the current year followed by -1-0.
     */
    public static String getBirthDate(Context context) {


        return getSelectedYear(context) + "-" + getSelectedBirthMonth(context) + "-" + getSelectedBirthDate(context);

    }


    /**
     * When unset, the default comes from getDefaultLang, which is computed again on each call from
     * the current device locale.
     */
    public static int getSelectedVoicelang(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constants.MY_PREFS, Context.MODE_PRIVATE);
        return prefs.getInt(Constants.SELECTED_VOICE_LANG, getDefaultLang());

    }

    public static int getCountDownTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constants.MY_PREFS, Context.MODE_PRIVATE);
        return prefs.getInt(Constants.COUNTDOWN_TIME, 15);
    }

    public static int getRestTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constants.MY_PREFS, Context.MODE_PRIVATE);
        return prefs.getInt(Constants.REST_TIME, 15);
    }


    /**
     * Gets the device locale's lowercase language code and returns its position in
     * VoiceLanguageData's list, or 0 when it is not there. The stored SELECTED_VOICE_LANG value is
     * such a position, so reordering that list changes which language a saved value points to.
     */
    public static int getDefaultLang() {
        String languagePref = Locale.getDefault().getLanguage();
        Log.e("getlang===", "===" + languagePref);
        List<String> codeList = new ArrayList<>();
        List<ModelVoiceLanguage> voiceLanguageList = VoiceLanguageData.getVoiceLanguageList();
        for (int i = 0; i < voiceLanguageList.size(); i++) {
            codeList.add(voiceLanguageList.get(i).languageCode);
        }
        // indexOf returns the first match, so if a code appears twice, the earlier entry wins.
        if (codeList.contains(languagePref)) {
            return codeList.indexOf(languagePref);
        }
        return 0;
    }


    static int TTS_TIME = 1500;

    /**
     * Maps PLAN1, PLAN2 and PLAN3 to their cover drawables. Any other plan value keeps the
     * cover_level_1 image loaded first.
     */
    public static Drawable getSelecedDrawable(Context context, int plan) {

        Drawable drawable = ContextCompat.getDrawable(context, com.wh.workout.yoga.R.drawable.cover_level_1);
        Log.e("plan_selected==", "--" + plan);
        if (plan == Constants.PLAN1) {
            drawable = ContextCompat.getDrawable(context, com.wh.workout.yoga.R.drawable.cover_level_1);
        } else if (plan == Constants.PLAN2) {
            drawable = ContextCompat.getDrawable(context, com.wh.workout.yoga.R.drawable.cover_level_2);
        } else if (plan == Constants.PLAN3) {
            drawable = ContextCompat.getDrawable(context, com.wh.workout.yoga.R.drawable.cover_level_3);
        }
        return drawable;


    }


}
