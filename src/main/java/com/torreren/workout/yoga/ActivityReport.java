/*
 * Shows a report screen with workout totals from stored history, a grid for the current week, a
 * scatter chart of logged weights across every day of the current year, the current, heaviest and
 * lightest weight, the height, and the BMI with its category on a coloured bar. Most state is
 * static: the data manager, the chart, the labels and the seek bar. The static refresh methods can
 * therefore run from dialog callbacks, but only after onCreate has set manager and init has bound
 * the views. Two dialogs edit data, one for weight and height and one for a weight on a day picked
 * from a calendar. Each save writes through DataManager, reloads the chart with
 * setScatterChartData and the extremes with setdata, and then lets setweightData format the
 * labels. Weights are stored in kilograms and heights in meters, while pounds, feet and inches
 * appear only in input fields and labels.
 */
package com.torreren.workout.yoga;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.Adapters.AdapteReportWeekHistory;
import com.torreren.workout.yoga.Model.ModelHistory;
import com.torreren.workout.yoga.Model.ModelVoiceLanguage;
import com.torreren.workout.yoga.Model.WeightDateModel;
import com.torreren.workout.yoga.Views.CalendarViewHorizontal;
import com.torreren.workout.yoga.Views.CustomSeekBar;
import com.torreren.workout.yoga.Views.EventDay;
import com.torreren.workout.yoga.Views.OnDayClickListener;
import com.torreren.workout.yoga.Views.OutOfDateRangeException;
import com.torreren.workout.yoga.Views.ProgressItem;
import com.torreren.workout.yoga.data.DataManager;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.wh.workout.yoga.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ActivityReport extends BaseActivity {

    /**
     * Shared by all the static methods and set in onCreate. Each use wraps its database calls in
     * open() and close().
     */
    public static DataManager manager;
    /**
     * Bound in init; setScatterChartData clears it and fills it again.
     */
    public static ScatterChart scatterChart;
    /**
     * Whole-number weights from the last setdata run, each at most 500. The list is cleared and
     * refilled on every run and is read by smallest and largest.
     */
    public static ArrayList<Integer> entries_weight = new ArrayList<>();
    /**
     * The lightest and heaviest values in entries_weight, or 0 when it is empty. setweightData
     * shows these as the lightest and heaviest labels.
     */
    static int small, large;
    static Integer small_weight1, large__weight1;
    /**
     * Bound in init. The static setters write to them directly, so none of those setters may run
     * before init.
     */
    public static TextView tv_current_weight, tv_heaviest_weight, tv_lightest_weight, tv_bmi, tv_bmi_type, tv_height;
    public static TextView tv_kcal, tv_total_workout, tv_total_duration, tv_records;
    static List<Integer> integerList;
    Toolbar toolbar;
    /**
     * Labels passed to the BMI bar together with the six segments built in initDataToSeekbar.
     */
    public String[] stringList = {"15", "16", "18.5", "25", "30", "35", "40"};
    /**
     * Widths of the six BMI bar segments in BMI units, which add up to totalSpan (15 + 3.5 + 6.5 +
     * 5 + 5 + 5 = 40). Their running ends are 15, 18.5, 25, 30, 35 and 40.
     */
    public float first = 15, second = 3.5F, third = 6.5F, fourth = 5, fifth = 5, sixth = 5, totalSpan = 40;
    private ProgressItem mProgressItem;


    /**
     * Multiplies by 100, writes the untruncated value to the height label and returns it
     * truncated, so 1.75 m shows "175.0 cm" and returns 175. Because of the label write, every
     * caller also changes what the report shows.
     */
    public static int meterToCm(float meters) {

        float result = meters * 100;
        tv_height.setText("" + result + " cm");

        return (int) result;
    }

    /**
     * Chooses the unit from the saved setting. In inch mode it passes null fields with
     * isEdtVisible false, so only the height label is written.
     */
    public static void setHeightText(Context context) {

        if (Constants.checkIsInch(context)) {
            meterToInchAndFeet(Constants.getHeight(context), null, null, false);
        } else {
            meterToCm(Constants.getHeight(context));
        }

    }

    /**
     * Divides by 100, so 175 cm gives 1.75 m.
     */
    public static float cmToMeter(float cm) {
        return cm / 100;
    }

    /**
     * Shows the stored BMI without recomputing it. The value is formatted with at most two
     * decimals and US symbols, so the separator is a dot in every locale. For example 22.857 shows
     * as "22.86", sets the bar progress to the truncated 22 and falls in the healthy category.
     */
    public static void setBmiData(Context context) {
        float bmi = Constants.getBmi(context);
        tv_bmi.setText("" + new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(Constants.getBmi(context)));
        seekBar_bmi.setProgress((int) bmi);
        // The checks run from the top, so each lower bound is inclusive: exactly 25.0 counts as
        // overweight and exactly 18.5 as healthy. A NaN BMI matches no branch and leaves the
        // category label as it was.
        if (bmi >= 30.0) {
            tv_bmi_type.setText(context.getResources().getString(R.string.obesity));
        } else if (bmi >= 25.0) {
            tv_bmi_type.setText(context.getResources().getString(R.string.over_weight));
        } else if (bmi >= 18.5 && bmi < 25.0) {
            tv_bmi_type.setText(context.getResources().getString(R.string.healthy_weight));
        } else if (bmi < 18.5) {
            tv_bmi_type.setText(context.getResources().getString(R.string.under_weight));
        }

    }

    /**
     * Weight in kilograms divided by the square of the height in meters, so 70 kg and 1.75 m give
     * 70 / 3.0625 ≈ 22.86. The result is stored and the BMI labels are refreshed. A zero height
     * makes the float division yield Infinity (NaN if the weight is zero too), and that value is
     * stored as is.
     */
    public static void calculateBMI(Context context) {

        float weight = Constants.getWeight(context);
        float height = Constants.getHeight(context);
        float bmi = weight / (height * height);
        Log.e("bmi==", bmi + "");
        Constants.setBmi(context, bmi);
        setBmiData(context);

    }

    /**
     * The current weight comes from settings, while the heaviest and lightest labels show large
     * and small from the last setdata run, so setdata must run first for them to be current. In kg
     * mode values get up to two decimals. In pound mode the kgToPound result is concatenated
     * directly, so 70 kg shows as 154.35 followed by the pound suffix.
     */
    public static void setweightData(Context context) {

        DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));

        float current_weight = Constants.getWeight(context);
        float heaviest_weight = Constants.getHeaviestWeight(context);
        float lightest_weight = Constants.getLightWeight(context);

        Log.e("current_weight===", "-" + current_weight);
        Log.e("checl_", "" + small + "-----" + large);

        if (Constants.checkIsKg(context)) {
            tv_current_weight.setText("" + df.format(current_weight) + context.getResources().getString(R.string.kilogram));

            tv_heaviest_weight.setText("" + df.format(large) + context.getResources().getString(R.string.kilogram));
            tv_lightest_weight.setText("" + df.format(small) + context.getResources().getString(R.string.kilogram));
        } else {

            tv_current_weight.setText("" + kgToPound(current_weight) + context.getResources().getString(R.string.pound));
            tv_heaviest_weight.setText("" + kgToPound(large) + context.getResources().getString(R.string.pound));
            tv_lightest_weight.setText("" + kgToPound(small) + context.getResources().getString(R.string.pound));

        }

    }

    /**
     * Uses 2.205 pounds per kilogram, so 70 kg gives 154.35. poundToKg divides by the same factor,
     * so a round trip gives back the input up to float rounding.
     */
    public static float kgToPound(float kg) {
        return (float) (2.205 * kg);

    }

    public static float poundToKg(float pound) {
        return (float) (pound / 2.205);
    }


    /**
     * Adds feet divided by 3.281 to inches divided by 39.37. The parts need not be normalised: 5
     * ft 9 in and 0 ft 69 in both give about 1.75 m.
     */
    public static float feetAndInchToMeter(float feet, float inch) {


        return (float) (feet / 3.281) + (float) (inch / 39.37);

    }

    /**
     * Splits meters into whole feet plus the remaining inches. For example 1.75 m is about 68.9
     * in, which is 5 ft with 8.9 in left and shows as "5 FT 9 IN". When isEdtVisible is false the
     * two fields are not touched and may be null, but tv_height is written in every case.
     */
    public static void meterToInchAndFeet(float meter, EditText edt_feet, EditText edt_in, boolean isEdtVisible) {

        float inches = (float) (meter * 39.37);
        float foot = inches / 12;
        int wholeFeet = (int) foot;
        Log.e("meter==", meter + "=====" + foot);
        float decimal = foot - wholeFeet;
        Log.e("m1==", "" + foot);
        Log.e("m2==", "" + wholeFeet);
        Log.e("m3==", "" + decimal);
        Log.e("m5==", "" + (int) decimal);

        float restInches = decimal * 12;
        Log.e("m4==", "" + restInches);
        // A remainder that rounds to 12 inches is one more foot.
        if (restInches >= 11.5f) {
            // For 1.82 m the remainder is about 11.65 in, so the result becomes 6 ft 0 in rather
            // than a displayed 5 ft 12 in.
            wholeFeet++;
            restInches = 0;
        }

        if (isEdtVisible) {

            edt_feet.setText("" + wholeFeet);
            // The "##" pattern rounds to whole inches.
            edt_in.setText("" + ((new DecimalFormat("##", new DecimalFormatSymbols(Locale.US)).format(restInches))));
        }

        tv_height.setText(wholeFeet + " FT " + (new DecimalFormat("##", new DecimalFormatSymbols(Locale.US)).format(restInches)) + " IN");

    }

    /**
     * Builds and shows a dialog that edits weight and height in the saved units. The unit buttons
     * convert the visible field into the other unit and swap which fields are visible. At save
     * time the visible field decides which unit is stored as the preference. A valid save stores
     * the settings, logs today's weight and refreshes the report's static views.
     */
    public static void setBMIdialog(final Activity activity) {

        final Context context = activity.getApplicationContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater layoutInflater = LayoutInflater.from(activity.getApplicationContext());
        View dailogview = layoutInflater.inflate(R.layout.dialog_add_weight, null);
        builder.setView(dailogview);
        builder.setCancelable(true);
        final EditText edt_weight = dailogview.findViewById(R.id.edt_weight);//pound
        final EditText edt_cm = dailogview.findViewById(R.id.edt_cm);
        final EditText edt_kg = dailogview.findViewById(R.id.edt_kg);
        final EditText edt_feet = dailogview.findViewById(R.id.edt_feet);
        final EditText edt_in = dailogview.findViewById(R.id.edt_in);
        final TextView btn_kg = dailogview.findViewById(R.id.btn_kg);
        final TextView btn_pound = dailogview.findViewById(R.id.btn_pound);
        final TextView btn_cm = dailogview.findViewById(R.id.btn_cm);
        final TextView btn_in = dailogview.findViewById(R.id.btn_in);

        LinearLayout layoutHeight = dailogview.findViewById(R.id.layoutHeight);
        TextView tvHeight = dailogview.findViewById(R.id.tvHeight);

        layoutHeight.setVisibility(View.VISIBLE);
        tvHeight.setVisibility(View.VISIBLE);

        // Weight is stored in kilograms, so in pound mode the field shows the converted value, for
        // example 154.35 for 70 kg.
        if (Constants.checkIsKg(context)) {
            edt_kg.setVisibility(View.VISIBLE);
            edt_weight.setVisibility(View.GONE);
            edt_kg.setText("" + new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US)).format(Constants.getWeight(context)));
            setbgandcolor(context, btn_kg, btn_pound);

        } else {
            edt_weight.setVisibility(View.VISIBLE);
            edt_kg.setVisibility(View.GONE);
            edt_weight.setText("" + new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US)).format(kgToPound(Constants.getWeight(context))));
            setbgandcolor(context, btn_pound, btn_kg);
        }

        // Both branches also rewrite the report's height label as a side effect of the conversion.
        // In the cm branch the field receives the truncated whole number of centimeters.
        if (Constants.checkIsInch(context)) {

            edt_cm.setVisibility(View.GONE);
            edt_in.setVisibility(View.VISIBLE);
            edt_feet.setVisibility(View.VISIBLE);

            meterToInchAndFeet(Constants.getHeight(context), edt_feet, edt_in, true);

            setbgandcolor(context, btn_in, btn_cm);

        } else {
            setbgandcolor(context, btn_cm, btn_in);
            edt_in.setVisibility(View.GONE);
            edt_feet.setVisibility(View.GONE);
            edt_cm.setVisibility(View.VISIBLE);
            edt_cm.setText("" + meterToCm(Constants.getHeight(context)));

        }


        // Converts the pound field into the kg field. An empty pound field counts as 0 and shows
        // "0".
        btn_kg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setbgandcolor(context, btn_kg, btn_pound);
                edt_weight.setVisibility(View.GONE);
                edt_kg.setVisibility(View.VISIBLE);
                float pound = 0;
                if (!TextUtils.isEmpty(edt_weight.getText().toString())) {
                    pound = Constants.parseFloat(edt_weight.getText().toString());
                }
                float kg = poundToKg(pound);
                edt_kg.setText("" + new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US)).format(kg));
            }
        });

        // Mirror of the kg button: the kg field is converted into pounds, and an empty field
        // counts as 0.
        btn_pound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setbgandcolor(context, btn_pound, btn_kg);
                edt_weight.setVisibility(View.VISIBLE);
                edt_kg.setVisibility(View.GONE);
                float kg = 0;
                if (!TextUtils.isEmpty(edt_kg.getText().toString())) {
                    kg = Constants.parseFloat(edt_kg.getText().toString());
                }
                float pound = kgToPound(kg);
                edt_weight.setText("" + new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US)).format(pound));


            }
        });


        btn_cm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setbgandcolor(context, btn_cm, btn_in);
                edt_in.setVisibility(View.GONE);
                edt_feet.setVisibility(View.GONE);
                edt_cm.setVisibility(View.VISIBLE);

                // Decimal feet and inches convert too, as the save accepts decimal inches.
                float feet =
                        !TextUtils.isEmpty(edt_feet.getText().toString()) ? Constants.parseFloat(edt_feet.getText().toString()) : 0f;
                float inch =
                        !TextUtils.isEmpty(edt_in.getText().toString()) ? Constants.parseFloat(edt_in.getText().toString()) : 0f;

                // 5 ft 9 in gives about 1.7525 m, which meterToCm truncates to 175 cm.
                float meter = feetAndInchToMeter(feet, inch);

                int cm = meterToCm(meter);

                edt_cm.setText("" + cm);


            }
        });

        btn_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setbgandcolor(context, btn_in, btn_cm);

                edt_feet.setVisibility(View.VISIBLE);
                edt_in.setVisibility(View.VISIBLE);
                edt_cm.setVisibility(View.GONE);

                // An empty cm field counts as 0 and fills both feet and inches with "0".
                float cm =
                        !TextUtils.isEmpty(edt_cm.getText().toString()) ? Constants.parseFloat(edt_cm.getText().toString()) : 0f;

                float res = cmToMeter(cm);
                meterToInchAndFeet(res, edt_feet, edt_in, true);
            }
        });

        // Weight is validated and saved before height. An invalid value shows a toast and returns
        // before the date log and the BMI refresh, but a weight already saved earlier in the same
        // click stays saved.
        builder.setPositiveButton(activity.getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // An empty field skips the weight update without stopping the save.
                if (edt_kg.getVisibility() == View.VISIBLE) {

                    if (!TextUtils.isEmpty(edt_kg.getText().toString())) {
                        float weight = Constants.parseFloat(edt_kg.getText().toString());
                        // The accepted range is above MIN_WEIGHT and at most 150 kg.
                        if (weight > Constants.MIN_WEIGHT && weight <= 150) {
                            Constants.setIsKg(context, true);
                            Constants.setWeight(context, weight);
                        } else {

                            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.enter_valid_weight), Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }

                } else {

                    if (!TextUtils.isEmpty(edt_weight.getText().toString())) {
                        // Pounds are converted before the check, so the same 150 kg ceiling
                        // applies, which is 330.75 lb.
                        float weight = poundToKg(Constants.parseFloat(edt_weight.getText().toString()));
                        if (weight > Constants.MIN_WEIGHT && weight <= 150) {
                            Constants.setIsKg(context, false);
                            Constants.setWeight(context, weight);
                        } else {
                            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.enter_valid_weight), Toast.LENGTH_SHORT).show();
                            return;
                        }


                    }

                }

                if (edt_cm.getVisibility() == View.VISIBLE) {

                    if (!TextUtils.isEmpty(edt_cm.getText().toString())) {

                        float result = Constants.parseFloat(edt_cm.getText().toString());
                        // The range is checked on the raw centimeter entry, before it is converted
                        // to meters.
                        if (result < Constants.MIN_HEIGHT || result > Constants.MAX_HEIGHT) {
                            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.enter_valid_height), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        Constants.setIsInch(context, false);
                        // Stored in meters rounded to four decimals by formatting and then parsing
                        // back, so 175 cm becomes 1.75.
                        Constants.setHeight(context, Float.parseFloat(new DecimalFormat(".####", new DecimalFormatSymbols(Locale.US)).format(cmToMeter(Float.parseFloat(edt_cm.getText().toString())))));
                    }

                } else {

                    // Feet and inches must both be filled in. Otherwise the height is left
                    // unchanged and the save continues.
                    if (!TextUtils.isEmpty(edt_feet.getText().toString()) && !TextUtils.isEmpty(edt_in.getText().toString())) {
                        // Feet must parse as an integer, so "5.5" fails here, while inches may be
                        // decimal.
                        boolean checkNumberic = isNumeric(edt_feet.getText().toString());

                        if (checkNumberic) {
                            float foot = Float.parseFloat(edt_feet.getText().toString());
                            int res;
                            // res is 1 above 8 feet, 0 at exactly 8 feet and -1 below.
                            if (foot > 8) {
                                res = 1;
                            } else if (foot == 8) {
                                res = 0;
                            } else {
                                res = -1;
                            }

                            // at 8 feet no extra inches are allowed
                            if ((res == 0 && !(Constants.parseFloat(edt_in.getText().toString()) <= 0))
                                    || !(Constants.parseFloat(edt_in.getText().toString()) <= 12) || !(foot >= 1) || res > 0
                            ) {
                                // Reached for more than 12 inches, less than 1 foot, more than 8
                                // feet, or 8 feet with any inches. So 1 to 7 feet with up to 12
                                // inches passes, as does exactly 8 feet 0 inches.
                                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.enter_valid_height), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Constants.setIsInch(context, true);
                            Constants.setHeight(context, Float.parseFloat(new DecimalFormat(".####", new DecimalFormatSymbols(Locale.US)).format(feetAndInchToMeter(Float.parseFloat(edt_feet.getText().toString()), Constants.parseFloat(edt_in.getText().toString())))));

                        } else {
                            // This path shows the toast without returning, so the save continues
                            // with the previously stored height.
                            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.enter_valid_height), Toast.LENGTH_SHORT).show();
                        }

                    }

                }

                // Today's date is logged with the stored current weight, whether or not the weight
                // field was changed.
                float current_weight = Constants.getWeight(context);

                Calendar calendar = Calendar.getInstance();
                manager.open();
                // Uses the same dd/MM/yyyy pattern as the chart's date labels, so indexOf in
                // setScatterChartData can find this entry.
                String currentdate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(calendar.getTime());
                manager.addDateWeight(current_weight, currentdate);
                Log.e("setdate==", "" + currentdate);
                manager.close();
                // The chart and the extremes are reloaded before setweightData runs below, because
                // it reads small and large.
                ActivityReport.setScatterChartData();
                ActivityReport.setdata();
                Log.e("current1==", "" + current_weight);
                float heaviest = Constants.getHeaviestWeight(context);
                float lightest = Constants.getLightWeight(context);
                Log.e("heavy1==", "" + heaviest);
                Log.e("light1==", "" + lightest);

                // A stored 0 means no extreme has been recorded yet, so the first save sets both
                // heaviest and lightest to the current weight.
                if (heaviest == 0)
                    heaviest = current_weight;
                else if (current_weight > heaviest)
                    heaviest = current_weight;

                if (lightest == 0)
                    lightest = current_weight;
                else if (current_weight < lightest)
                    lightest = current_weight;

                // Runs after both the weight and the height settings are written, so the BMI uses
                // the new values.
                calculateBMI(context);
                Constants.setHeaviestWeight(context, heaviest);
                Constants.setLightWeight(context, lightest);
                setweightData(context);
                setHeightText(context);
                dialog.dismiss();
            }
        });


        edt_in.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        builder.setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The unit buttons write the report's height label; on close it shows the stored height
        // again.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setHeightText(context);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }


    /**
     * True only for strings Integer.parseInt accepts. "5" and "+5" pass, while "5.0", " 5" and the
     * empty string fail.
     */
    public static boolean isNumeric(String string) {

        try {
            Integer.parseInt(string);
            return true;
        } catch (NumberFormatException e) {

            return false;
        }

    }

    /**
     * Marks btn1 as the selected unit with a left-to-right gradient from colorPrimary to
     * colorPrimaryDark and white text. Marks btn2 as unselected with btn_bg_rect and black text. A
     * new gradient is built on each call, so the selected buttons of different dialogs do not
     * share one drawable.
     */
    public static void setbgandcolor(Context context, TextView btn1, TextView btn2) {

        GradientDrawable gradientDrawable = new GradientDrawable();
        int color = context.getResources().getColor(R.color.colorPrimary);
        int color1 = context.getResources().getColor(R.color.colorPrimaryDark);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gradientDrawable.setColors(new int[]{color, color1});
        ContextCompat.getDrawable(context, R.drawable.btn_bg_rect);
        btn1.setBackground(gradientDrawable);
        btn1.setTextColor(Color.WHITE);

        btn2.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_rect));
        btn2.setTextColor(Color.BLACK);


    }


    /**
     * The order of calls matters. manager is set before setdata reads the database, setdata fills
     * small and large before init's setweightData shows them, and init binds scatterChart before
     * setScatterChartData uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ModelVoiceLanguage obj = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        ActivitySetting.setLanguage(ActivityReport.this, obj.languageCode, obj.countryCode);

        LayoutInflater.from(this).inflate(R.layout.activity_report, frameContainer);
        // Menu item at index 2 of the bottom navigation stands for this screen.
        navigationBottom.getMenu().getItem(2).setChecked(true);
        manager = DataManager.getInstance(getApplicationContext());
        setdata();
        init();
        setScatterChartData();
        // Only builds the add-weight dialog. Each tap on img_add_weight builds it again, so it
        // opens on today in the unit stored then, and shows it.
        showAddDateTimeDialog();
        setTitle(getResources().getString(R.string.report));
    }

    /**
     * Rebuilds the chart from every stored weight. The x labels are each day of the current year
     * from getDateOfYear, and each weight of at most 500 becomes an Entry at the index of its date
     * string. A date outside the current year is not in that list, so indexOf returns -1 for it.
     */
    public static void setScatterChartData() {

        scatterChart.clear();
        ArrayList<String> dates = getDateOfYear();
        ArrayList<Entry> entries = new ArrayList<>();
        manager.open();
        List<WeightDateModel> modellist = manager.getAllweightAndDate();
        integerList = new ArrayList<>();
        manager.close();
        if (modellist != null && modellist.size() > 0) {

            for (int i = 0; i < modellist.size(); i++) {
                if (modellist.get(i).weight <= 500) {
                    entries.add(new Entry(modellist.get(i).weight, dates.indexOf(modellist.get(i).date)));
                }
            }
        }

        ScatterDataSet setone = new ScatterDataSet(entries, "");
        scatterChart.setData(new ScatterData(dates, setone));

        Legend legend = scatterChart.getLegend();
        legend.setEnabled(false);
        scatterChart.getAxisRight().setDrawLabels(false);
        scatterChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        scatterChart.setDescription("");
        setone.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        setone.setScatterShapeSize(10f);
        setone.setColors(ColorTemplate.COLORFUL_COLORS);
    }

    /**
     * Linear scan that needs a non-empty entries_weight, because get(0) throws on an empty list.
     * setdata checks the size before calling it and largest.
     */
    static int smallest() {
        int min = entries_weight.get(0);
        for (int i = 1; i < entries_weight.size(); i++)
            if (entries_weight.get(i) < min) {
                min = entries_weight.get(i);

            }


        return min;
    }

    static int largest() {
        int max = entries_weight.get(0);
        for (int i = 1; i < entries_weight.size(); i++)
            if (entries_weight.get(i) > max) {
                max = entries_weight.get(i);

            }

        return max;
    }

    public static int getSmallest(Integer a, int i) {

        List<Integer> list = Arrays.asList(a);
        Collections.sort(list);
        return list.get(0);
    }

    /**
     * Sorts a list view backed by the array, so the caller's array is reordered, and returns the
     * i-th smallest element. With i equal to the length this is the largest, so {70, 65, 80} with
     * i = 3 gives 80. i must be from 1 to a.length.
     */
    public static int getLargest(Integer a[], int i) {

        List<Integer> list = Arrays.asList(a);
        Collections.sort(list);
        return list.get(i - 1);
    }


    /**
     * Reloads every stored weight and sets small and large from them for setweightData. Weights
     * above 500 are skipped; with none left both reset to 0.
     */
    public static void setdata() {

        ArrayList<String> dates = getDateOfYear();
        ArrayList<Entry> entries = new ArrayList<>();
        manager.open();
        List<WeightDateModel> modellist = manager.getAllweightAndDate();
        integerList = new ArrayList<>();
        manager.close();
        // Cleared first, so each call reloads the weights rather than appending to the previous
        // ones.
        entries_weight.clear();
        if (modellist != null && modellist.size() > 0) {

            for (int i = 0; i < modellist.size(); i++) {

                if (modellist.get(i).weight <= 500) {
                    entries.add(new Entry(modellist.get(i).weight, dates.indexOf(modellist.get(i).date)));
                    entries_weight.add(modellist.get(i).weight);
                    small_weight1 = modellist.get(i).weight;
                    large__weight1 = modellist.get(i).weight;
                }
            }
        }

        if (entries_weight.size() > 0) {
            small = smallest();
            large = largest();
        } else {
            small = 0;
            large = 0;
        }

    }

    /**
     * Does not call super, so pressing back or the toolbar arrow starts MainActivity with a new
     * intent instead of finishing this screen.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(getApplicationContext(), MainActivity.class));

    }

    /**
     * The weight-by-date dialog built by showAddDateTimeDialog. The add button rebuilds it right
     * before showing it.
     */
    AlertDialog alertDialog;
    /**
     * Today's date as dd/MM/yyyy, set each time the dialog is built. A save on this date also
     * updates the current weight.
     */
    String currentdat = null;

    /**
     * Builds the weight-by-date dialog without showing it. It has a horizontal calendar, a weight
     * field and kg and pound buttons. On opening, today's stored weight is filled in if one
     * exists, and picking a day loads that day's weight. Save stores the entered weight in
     * kilograms under the selected day and refreshes the report.
     */
    public void showAddDateTimeDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityReport.this);
        builder.setCancelable(true);
        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        View dailogview = layoutInflater.inflate(R.layout.dialog_weight_date, null);
        builder.setView(dailogview);
        TextView btn_pound = dailogview.findViewById(R.id.btn_hor_pound);
        final TextView btn_kg = dailogview.findViewById(R.id.btn_hor_kg);
        final EditText edt_weight = dailogview.findViewById(R.id.edt_hor_weight);
        final CalendarViewHorizontal cal_hori = dailogview.findViewById(R.id.cal_hori);
        cal_hori.setHeaderColor(R.color.white);
        cal_hori.setHeaderLabelColor(R.color.black);

        final Calendar date = Calendar.getInstance();
        currentdat = new SimpleDateFormat("dd/MM/yyyy").format(date.getTime());

        // Today is set as both the maximum date and the first selected date.
        cal_hori.setMaximumDate(date);

        try {
            cal_hori.setDate(date);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }

        manager.open();
        // Looks entries up by the same dd/MM/yyyy string they are stored under, and only the first
        // match is shown.
        List<WeightDateModel> modellist = manager.getweightAndDate(currentdat);
        manager.close();
        if (modellist != null && modellist.size() > 0) {

            // Stored weights are kg; today's is shown in the saved unit, whose button is highlighted.
            if (Constants.checkIsKg(getApplicationContext())) {
                edt_weight.setText("" + modellist.get(0).weight);
                setbgandcolor(getApplicationContext(), btn_kg, btn_pound);
            } else {
                edt_weight.setText("" + kgToPound(modellist.get(0).weight));
                setbgandcolor(getApplicationContext(), btn_pound, btn_kg);
            }

        }
        cal_hori.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {

                Log.e("onclick==", "true");
                // A stored weight is shown raw in kilograms and the unit switches to kg, which is
                // saved as the preference. A day without an entry leaves the field and the unit as
                // they were.
                Calendar clickedDayCalendar = eventDay.getCalendar();

                manager.open();
                String clicked = new SimpleDateFormat("dd/MM/yyyy").format(clickedDayCalendar.getTime());
                List<WeightDateModel> modellist1 = manager.getweightAndDate(clicked);
                manager.close();

                if (modellist1 != null && modellist1.size() > 0) {
                    edt_weight.setText("" + modellist1.get(0).weight);
                    setbgandcolor(ActivityReport.this.getApplicationContext(), btn_kg, btn_pound);
                    Constants.setIsKg(getApplicationContext(), true);

                }


            }
        });
        btn_pound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Converts the shown value in place when the unit changes and saves the unit choice
                // immediately, even if the dialog is later cancelled.
                setbgandcolor(getApplicationContext(), btn_pound, btn_kg);

                // Checking the saved unit first stops a second tap from converting twice. 70
                // becomes 154.35 once, and on the next tap the unit is already pounds.
                if (!TextUtils.isEmpty(edt_weight.getText().toString()) && Constants.checkIsKg(getApplicationContext())) {
                    float pound = kgToPound(Constants.parseFloat(edt_weight.getText().toString()));
                    edt_weight.setText("" + pound);
                }
                Constants.setIsKg(getApplicationContext(), false);
            }
        });

        btn_kg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setbgandcolor(getApplicationContext(), btn_kg, btn_pound);

                // Converts back only when the saved unit is pounds, so repeated taps on kg leave
                // the value alone.
                if (!TextUtils.isEmpty(edt_weight.getText().toString()) && !Constants.checkIsKg(getApplicationContext())) {
                    float kg = poundToKg(Constants.parseFloat(edt_weight.getText().toString()));
                    edt_weight.setText("" + kg);
                }
                Constants.setIsKg(getApplicationContext(), true);
            }
        });
        builder.setPositiveButton(getApplicationContext().getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // An empty field closes the dialog without saving. The MIN_WEIGHT check uses the
                // number in the chosen unit before conversion, and this dialog has no upper limit.
                if (!TextUtils.isEmpty(edt_weight.getText().toString())) {
                    float weight = Constants.parseFloat(edt_weight.getText().toString());
                    if (weight > Constants.MIN_WEIGHT) {
                        // Entries are stored in kilograms, so a pound entry is converted first.
                        float kg = weight;
                        if (!Constants.checkIsKg(getApplicationContext())) {
                            kg = poundToKg(weight);
                        }

                        try {

                            manager.open();
                            // The key is the calendar's selected day in the same dd/MM/yyyy form
                            // that the lookups and chart labels use.
                            String datestr = new SimpleDateFormat("dd/MM/yyyy").format(cal_hori.getSelectedDate().getTime());
                            manager.addDateWeight(kg, datestr);
                            Log.e("setdate==", "" + datestr);
                            manager.close();
                            Log.e("getorcurrent===", datestr + "====" + currentdat);
                            // Saving an entry for today also replaces the current weight.
                            if (datestr.equals(currentdat)) {
                                Constants.setWeight(getApplicationContext(), kg);
                            }

                            // Reloads the chart and the extremes first, then reformats the weight
                            // labels, which read small and large.
                            ActivityReport.setScatterChartData();
                            ActivityReport.setdata();
                            ActivityReport.setweightData(getApplicationContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(ActivityReport.this, getResources().getString(R.string.enter_valid_weight), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog = builder.create();
    }

    /**
     * Binds the views into the static fields and wires up the buttons. It then fills the weight,
     * height and BMI labels, the totals from workout history and the grid for the current week.
     * The BMI bar is set up before setBmiData sets its progress.
     */
    public void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        scatterChart = findViewById(R.id.scatter_chart);
        layout_history = findViewById(R.id.layout_history);
        btn_edt_bmi = findViewById(R.id.btn_edt_bmi);
        btn_edt_height = findViewById(R.id.btn_edt_height);
        img_add_weight = findViewById(R.id.img_add_weight);
        seekBar_bmi = findViewById(R.id.seekBar_bmi);
        // Disabled, so the bar only displays the BMI and cannot be dragged.
        seekBar_bmi.setEnabled(false);
        initDataToSeekbar();
        // The BMI button and the height button both open the same weight-and-height dialog.
        btn_edt_bmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBMIdialog(ActivityReport.this);
            }
        });
        btn_edt_height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBMIdialog(ActivityReport.this);
            }
        });
        layout_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                historyClick();
            }
        });
        tv_kcal = findViewById(R.id.tv_kcal);
        tv_total_workout = findViewById(R.id.tv_total_workout);
        tv_total_duration = findViewById(R.id.tv_total_duration);
        tv_records = findViewById(R.id.tv_records);
        tv_bmi = findViewById(R.id.tv_bmi);
        tv_bmi_type = findViewById(R.id.tv_bmi_type);
        tv_current_weight = findViewById(R.id.tv_current_weight);
        tv_heaviest_weight = findViewById(R.id.tv_heaviest_weight);
        tv_height = findViewById(R.id.tv_height);
        tv_lightest_weight = findViewById(R.id.tv_lightest_weight);
        setweightData(getApplicationContext());
        setHeightText(getApplicationContext());
        setBmiData(getApplicationContext());

        tv_records.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                historyClick();


            }
        });
        // Builds the dialog again on each tap, so it opens on today with fresh data and the saved
        // unit. The one built in onCreate is replaced.
        img_add_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddDateTimeDialog();
                alertDialog.show();
            }
        });
        rec_history = findViewById(R.id.rec_history);
        // Seven columns, one for each day of the week.
        rec_history.setLayoutManager(new GridLayoutManager(getApplicationContext(), 7));
        manager.open();
        historyModelList = manager.getAllHistory();
        manager.close();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        // With no history the three totals keep the text from the layout.
        if (historyModelList != null && historyModelList.size() > 0) {

            long total_duration = 0;
            int total_cout = 0;
            int total_kcal = 0;

            // Durations are millisecond counts stored as strings, and a non-numeric one throws
            // NumberFormatException here. The workout count is simply the number of history rows.
            for (ModelHistory history : historyModelList) {
                total_duration = total_duration + Long.parseLong(history.duration);
                total_cout = historyModelList.size();
                total_kcal = total_kcal + history.kcal;
            }
            // Splits the total into minutes and leftover seconds, so 125000 ms gives 2 minutes and
            // 125 - 120 = 5 seconds. Minutes are not carried into hours, so 90 minutes stays 90.
            int totalMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(total_duration);
            String minutes = Constants.placeZeroIfNeede(totalMinutes);
            String second = Constants.placeZeroIfNeede((int) (TimeUnit.MILLISECONDS.toSeconds(total_duration) -
                    (TimeUnit.MINUTES.toSeconds(totalMinutes))));

            tv_total_duration.setText(minutes + ":" + second);
            tv_total_workout.setText("" + total_cout);
            tv_kcal.setText("" + total_kcal);

        }

        Calendar calendar = Calendar.getInstance();
        // Moves to this week's Sunday and then six days on, giving the seven dates the week grid
        // shows. The week starts on Sunday whatever the locale's first day of week.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // If today is a Wednesday, start is the Sunday three days earlier and end is the Saturday
        // three days later.
        String start = formatter.format(calendar.getTime());
        calendar.add(Calendar.DATE, 6);
        String end = formatter.format(calendar.getTime());

        List<String> dateslist = Constants.getDates(start, end);
        Log.e("starrt or end==", start + " == end 1==" + end);

        weekHistory = new AdapteReportWeekHistory(dateslist, getApplicationContext());
        rec_history.setAdapter(weekHistory);

    }


    /**
     * Lists every day of the current year in order as dd/MM/yyyy strings, 365 or 366 of them. The
     * chart uses the list as x labels and list positions as x indices. For each month it walks
     * from the 1st to the last day given by calculateMonthEndDate, inclusive.
     */
    public static ArrayList<String> getDateOfYear() {
        int year = Integer.parseInt(new SimpleDateFormat("yyyy")
                .format(Calendar.getInstance().getTime()));
        Log.e("year==", year + "");
        SimpleDateFormat cmonth = new SimpleDateFormat("MM");

        ArrayList<Date> dates = new ArrayList<>();
        ArrayList<String> dates_y = new ArrayList<>();
        int ii = 0;
        while (ii < 12) {
            ii++;
            Log.e("months==", "" + ii);
            Date startDate = calculateMonthEndDate(ii, year);
            SimpleDateFormat fromDate = new SimpleDateFormat("dd/MM/yyyy");

            String getdate = new SimpleDateFormat("dd/MM/yyyy").format(startDate);
            Date getmAt = null;
            Date lat = null;
            try {
                // The dd/MM/yyyy pattern also accepts a single-digit day and month when parsing,
                // so this gives midnight on the 1st of month ii.
                getmAt = fromDate.parse("1" + "/" + ii + "/" + year);
                lat = fromDate.parse(getdate);
            } catch (ParseException e) {
                e.printStackTrace();
                Calendar start = Calendar.getInstance();
                start.setTime(getmAt);
                Calendar end = Calendar.getInstance();
                end.setTime(lat);
                for (Date date = start.getTime(); !start.after(end); start.add(Calendar.DATE, 1), date = start.getTime()) {
                }
                start = Calendar.getInstance();
                Calendar end1 = Calendar.getInstance();
                end1.getActualMinimum(Calendar.DATE);
            }

            Calendar start = Calendar.getInstance();
            start.setTime(getmAt);
            Calendar end = Calendar.getInstance();
            end.setTime(lat);
            // The end is also midnight on the last day, so !start.after(end) includes that day;
            // February of a leap year yields 29 strings.
            for (Date date = start.getTime(); !start.after(end); start.add(Calendar.DATE, 1), date = start.getTime()) {
                dates.add(date);
                dates_y.add(fromDate.format(date.getTime()));
                Log.e("datess==", "" + fromDate.format(date.getTime()));

            }
            start = Calendar.getInstance();
            Calendar end1 = Calendar.getInstance();
            end1.getActualMinimum(Calendar.DATE);
        }

        Log.e("xdatessize==", "" + dates_y.size());
        return dates_y;

    }

    List<ModelHistory> historyModelList;
    AdapteReportWeekHistory weekHistory;

    RecyclerView rec_history;
    TextView img_add_weight;
    public static CustomSeekBar seekBar_bmi;
    TextView btn_edt_bmi, btn_edt_height;
    LinearLayout layout_main, layout_history;

    /**
     * month runs from 1 to 12 and indexes days directly, so index 0 is not used. February's 28
     * gets one more day in leap years by GregorianCalendar's rule. The constructor takes a
     * zero-based month, and the result is midnight on the month's last day.
     */
    public static Date calculateMonthEndDate(int month, int year) {
        int days[] = {29, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int day = days[month];
        GregorianCalendar g = new GregorianCalendar();
        // The number for February should be 2 and not 1
        if ((g.isLeapYear(year)) && (month == 2)) {
            day = day + 1;
        }
        return new Date(new java.util.GregorianCalendar(year, month - 1, day).getTime().getTime());
    }

    private ArrayList<ProgressItem> progressItemList;

    /**
     * Turns the six widths into percentages of totalSpan: 15/40 = 37.5%, 3.5/40 = 8.75%, 6.5/40 =
     * 16.25%, then 12.5% for each of the last three, 100% in all. Each percentage gets its own
     * colour resource, and the list is passed to the bar together with stringList.
     */
    public void initDataToSeekbar() {
        progressItemList = new ArrayList<ProgressItem>();
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (first / totalSpan) * 100;
        Log.i("Mainactivity", "" + mProgressItem.progressItemPercentage);
        mProgressItem.color = R.color.color1;
        progressItemList.add(mProgressItem);
        // second
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (second / totalSpan) * 100;
        mProgressItem.color = R.color.color2;
        progressItemList.add(mProgressItem);
        // third
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (third / totalSpan) * 100;
        mProgressItem.color = R.color.color3;
        progressItemList.add(mProgressItem);
        // fourth
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (fourth / totalSpan) * 100;
        mProgressItem.color = R.color.color4;
        progressItemList.add(mProgressItem);
        // fifth
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (fifth / totalSpan) * 100;
        mProgressItem.color = R.color.color5;
        progressItemList.add(mProgressItem);
        // sixth
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (sixth / totalSpan) * 100;
        mProgressItem.color = R.color.color6;
        progressItemList.add(mProgressItem);

        seekBar_bmi.initData(progressItemList, stringList);
        seekBar_bmi.invalidate();
    }

    /**
     * Opens the history screen; both the history layout and the records label call it.
     */
    private void historyClick() {
        startActivity(new Intent(getApplicationContext(), ActivityHistory.class));
    }


}
