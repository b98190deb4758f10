/*
 * Lets the user build one reminder from an hour, a minute and an AM/PM text view, each edited
 * through its own dialog, plus seven weekday toggles. The selected days are kept as string indices
 * in selectedTxtList; the activity's own onClick toggles entries there and setTvBgs repaints every
 * day view from that list. On Done, if any day is selected, the matching entries of
 * Constants.getReminderDaysList are turned into JSON with Gson and stored through DataManager
 * together with the time text. It then returns to ActivityReminder whether or not anything was
 * saved.
 */
package com.torreren.workout.yoga;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.torreren.workout.yoga.data.DataManager;
import com.google.gson.Gson;
import com.wh.workout.yoga.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityAddReminder extends AppCompatActivity implements View.OnClickListener {
    Button btnDone;
    /**
     * Day views in Monday-to-Sunday order; a view's position here is also its tag and its index
     * into the reminder days list.
     */
    List<TextView> txtList;

    TextView tvMon, tvTue, tvWed, tvThu, tvFri, tvSat, tvSun;
    TextView tvHour, tvMinute, tvTimeType;
    String timeTypeAm = "AM", timeTypePm = "PM";

    DataManager manager;
    /**
     * Holds indices as strings, such as "0" for the first day, because lookups use
     * String.valueOf(tag), and an Integer key would never equal a String entry.
     */
    List<String> selectedTxtList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_reminder);

        txtList = new ArrayList<>();
        selectedTxtList = new ArrayList<>();
        manager = DataManager.getInstance(getApplicationContext());

        // Has to run before the adds below; otherwise txtList would hold the fields while they are
        // still null.
        init();

        txtList.add(tvMon);
        txtList.add(tvTue);
        txtList.add(tvWed);
        txtList.add(tvThu);
        txtList.add(tvFri);
        txtList.add(tvSat);
        txtList.add(tvSun);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTxtList != null && selectedTxtList.size() > 0) {

                    // Walking txtList rather than selectedTxtList keeps the saved days in weekday
                    // order: turning the first day off and on again moves "0" to the end of
                    // selectedTxtList, but that day is still saved first.
                    List modelDays = new ArrayList<>();
                    for (int i = 0; i < txtList.size(); i++) {
                        if (selectedTxtList.contains(String.valueOf(i))) {
                            // Index i runs from 0 to 6, so the reminder days list needs at least
                            // seven entries in the same order as txtList.
                            modelDays.add(Constants.getReminderDaysList().get(i));
                        }
                    }
                    String json = new Gson().toJson(modelDays);


                    manager.open();
                    // With the default values the stored time text is "05:00 AM", joined from the
                    // three views.
                    manager.insertReminder(tvHour.getText().toString() + ":" + tvMinute.getText().toString() + " " + tvTimeType.getText().toString(), json, true);
                    manager.close();
                }
                // Also runs when no day is selected, so pressing Done with every day off leaves
                // the screen without saving anything.
                back();
            }
        });

        tvHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHourIndicatorDialog();
            }
        });

        tvMinute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMinuteIndicatorDialog();
            }
        });

        tvTimeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeTypeDialog();
            }
        });

        // These defaults match the hour picker's starting value of 5 and the AM choice.
        tvHour.setText("05");
        tvMinute.setText("00");
        tvTimeType.setText(timeTypeAm);

        // All days are selected by default; the tag holds the day index
        for (int i = 0; i < txtList.size(); i++) {
            selectedTxtList.add(String.valueOf(i));
            txtList.get(i).setTag(i);
            txtList.get(i).setOnClickListener(this);
        }
        setTvBgs();

    }

    /**
     * Uses a 12-hour range of 1 to 12, since AM/PM is chosen separately.
     */
    public void showHourIndicatorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dailogview = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);
        builder.setView(dailogview);
        final NumberPicker numberPicker = dailogview.findViewById(R.id.numberPicker);

        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(12);
        numberPicker.setValue(5);

        builder.setPositiveButton(getResources().getString(R.string.ok), new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String getSelectedHoursVal = String.valueOf(numberPicker.getValue());
                // Pads to two digits: picking 7 gives "7", which has length 1, so "07" is shown,
                // while 12 stays "12".
                if (getSelectedHoursVal.length() < 2) {
                    getSelectedHoursVal = "0" + numberPicker.getValue();
                }
                tvHour.setText(getSelectedHoursVal);
            }
        });
        // The only button is OK, so closing the dialog any other way leaves tvHour unchanged.
        builder.show();
    }

    public void showTimeTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LinearLayout linear_btns = new LinearLayout(this);
        linear_btns.setGravity(Gravity.CENTER);
        linear_btns.setPadding(10, 10, 10, 10);
        linear_btns.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        lp.setMargins(10, 10, 10, 10);

        // A one-element array lets the anonymous listeners below change the choice even though the
        // variable itself has to be final.
        final String[] selectedTimeType = {""};

        final Button button1 = new Button(this);
        button1.setText(timeTypeAm);
        button1.setTextColor(Color.WHITE);
        button1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        button1.setLayoutParams(lp);
        linear_btns.addView(button1);

        final Button button2 = new Button(this);
        button2.setText(timeTypePm);
        button2.setTextColor(Color.WHITE);
        button2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        button2.setLayoutParams(lp);
        linear_btns.addView(button2);


        String currentTimetype = tvTimeType.getText().toString().trim();
        // Seeded with the current text, so pressing OK without tapping either button keeps the
        // value that was already shown.
        selectedTimeType[0] = currentTimetype;
        // Any text other than timeTypeAm highlights the PM button.
        if (currentTimetype.equals(timeTypeAm)) {
            setSelectedButton(button1, button2);
        } else {
            setSelectedButton(button2, button1);
        }

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedButton(button1, button2);
                selectedTimeType[0] = timeTypeAm;
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedButton(button2, button1);
                selectedTimeType[0] = timeTypePm;

            }
        });


        builder.setView(linear_btns);
        // OK copies the pending choice into tvTimeType; Cancel only closes the dialog, which
        // discards the choice.
        builder.setPositiveButton(getResources().getString(R.string.ok), new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                tvTimeType.setText(selectedTimeType[0]);
                dialogInterface.dismiss();
            }
        }).setNegativeButton(getResources().getString(R.string.cancel), new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });

        builder.show();
    }

    /**
     * Gives the chosen button the primary color and the other button a fixed parsed color, so
     * exactly one of the pair stands out.
     */
    public void setSelectedButton(Button btnDark, Button btnLight) {
        int darkColor = getResources().getColor(R.color.colorPrimary);
        int lightColor = Color.parseColor("#88AFF3");

        btnDark.setBackgroundColor(darkColor);
        btnLight.setBackgroundColor(lightColor);
    }

    public void showMinuteIndicatorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogview = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);
        builder.setView(dialogview);
        final NumberPicker numberPicker = dialogview.findViewById(R.id.numberPicker);
        // Minutes span 0 to 59; the picker starts at 5 each time it opens.
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(59);
        numberPicker.setValue(5);
        builder.setPositiveButton(getResources().getString(R.string.ok), new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String getSelectedMinuteVal = String.valueOf(numberPicker.getValue());
                // Same padding as the hours: 5 becomes "05", 30 stays "30".
                if (getSelectedMinuteVal.length() < 2) {
                    getSelectedMinuteVal = "0" + numberPicker.getValue();
                }
                tvMinute.setText(getSelectedMinuteVal);
            }
        });
        builder.show();
    }


    /**
     * CLEAR_TOP removes any activities above an existing ActivityReminder in the task, and
     * finish() drops this screen as well.
     */
    private void back() {
        startActivity(new Intent(getApplicationContext(), ActivityReminder.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    private void setTvBgs() {
        for (int i = 0; i < txtList.size(); i++) {
            // mutate() gives each day view its own drawable state; without it, the color filter
            // set on one view could tint every view that shares the resource.
            Drawable square = ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_tv_rect).mutate();
            // The tag is turned into a string to match the list's entries, for example tag 2
            // becomes "2".
            int color = selectedTxtList.contains(String.valueOf(txtList.get(i).getTag())) ? Color.WHITE : Color.parseColor("#80FFFFFF");
            square.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            txtList.get(i).setBackground(square);
        }
    }

    private void init() {
        tvSun = findViewById(R.id.tvSun);
        btnDone = findViewById(R.id.btnDone);
        tvSat = findViewById(R.id.tvSat);
        tvFri = findViewById(R.id.tvFri);
        tvWed = findViewById(R.id.tvWed);
        tvThu = findViewById(R.id.tvThu);
        tvTue = findViewById(R.id.tvTue);
        tvMon = findViewById(R.id.tvMon);
        tvTimeType = findViewById(R.id.tvTimeType);
        tvMinute = findViewById(R.id.tvMinute);
        tvHour = findViewById(R.id.tvHour);
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer index set in onCreate; converting it to a string gives the key
        // form that selectedTxtList uses.
        String tag = String.valueOf(v.getTag());
        Log.e("gettag==", "--" + tag);

        if (selectedTxtList.contains(tag)) {
            // Because tag is a String, this calls remove(Object), so it deletes the matching entry
            // and not the item at that position.
            selectedTxtList.remove(tag);
        } else {
            selectedTxtList.add(tag);
        }
        // Repaints all seven views, not just the one that was tapped.
        setTvBgs();
    }
}
