/*
 * Shows and edits the user's gender, height, weight and birth date, reading and writing each value
 * through Constants getters and setters keyed on the application context. onCreate binds the
 * views, wires the taps, then fills every label from storage. onClick sends each tap to a gender
 * toggle, the height dialog, the weight dialog or a date picker. Each accepted edit is written to
 * storage first and the label is then redrawn from storage. Weight is stored in kilograms and
 * height in meters; pounds and centimeters appear only in the UI.
 */
package com.torreren.workout.yoga;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.wh.workout.yoga.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Implements View.OnClickListener so that one onClick handles all five tappable views, which are
 * told apart by view id.
 */
public class ActivityPersonalInfo  extends AppCompatActivity implements View.OnClickListener{
    RelativeLayout layoutBirthDate,layoutHeight,layoutWeight;
    TextView tvMale,tvFemale,tvWeight,tvHeight,tvBirthDate;
    Toolbar toolbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // init must run before clickListeners, setTvBgs and the text setters, because all of them
        // dereference the view fields it assigns.
        init();
        clickListeners();
        setTvBgs();
        setheightTxt();
        setWeightTxt();

        // A stored day of 0 means no birth date has been saved, so the prompt string is shown.
        // Otherwise the label is day-month-year with the stored 1-based month, e.g. 15-3-1990.
        if(Constants.getSelectedBirthDate(getApplicationContext()) == 0){
            tvBirthDate.setText(getResources().getString(R.string.add_birth_date));
        }else {
            tvBirthDate.setText(Constants.getSelectedBirthDate(getApplicationContext())+"-"+
                    ((Constants.getSelectedBirthMonth(getApplicationContext()))+"-")+Constants.getSelectedYear(getApplicationContext()));
        }

    }

    private void clickListeners() {
        tvMale.setOnClickListener(this);
        tvFemale.setOnClickListener(this);
        layoutBirthDate.setOnClickListener(this);
        layoutHeight.setOnClickListener(this);
        layoutWeight.setOnClickListener(this);
    }

    private void init() {
        tvFemale = findViewById(R.id.tvFemale);
        toolbar =findViewById(R.id.toolbar);
        tvMale = findViewById(R.id.tvMale);
        tvWeight=findViewById(R.id.tvWeight);
        tvHeight=findViewById(R.id.tvHeight);
        tvBirthDate=findViewById(R.id.tvBirthDate);
        layoutWeight=findViewById(R.id.layoutWeight);
        layoutBirthDate=findViewById(R.id.layoutBirthDate);
        layoutHeight=findViewById(R.id.layoutHeight);

        setSupportActionBar(toolbar);
        // The action bar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getResources().getString(R.string.personal_info));
         // The toolbar's up arrow goes through onBackPressed, which finishes the screen.
         toolbar.setNavigationOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 onBackPressed();
             }
         });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvFemale:{
                // The flag is saved first and setTvBgs reads it back, so the highlight always
                // matches what is stored.
                Constants.setIsMale(getApplicationContext(),false);
                setTvBgs();
                break;
            }case R.id.tvMale:{
                Constants.setIsMale(getApplicationContext(),true);
                setTvBgs();
                break;
            }
            case R.id.layoutHeight:{
                // Height uses the generic dialog with isHeight true. Weight has its own dialog
                // because it needs kg/lb switching.
                openHeightWeightDialog(true);
                break;
            }
            case R.id.layoutWeight:{
                showWeightDialog();
                break;
            }case R.id.layoutBirthDate:{
                int mYear = Constants.getSelectedYear(getApplicationContext());
                int mMonth = Constants.getSelectedBirthMonth(getApplicationContext());
                // With nothing saved, all three parts are 0. Day 0 is raised to 1 and month 0 is
                // passed as is, so a stored 1990/3/15 opens at month index 2, day 15.
                int mDay = Constants.getSelectedBirthDate(getApplicationContext());
                // Launch Date Picker Dialog; the stored month is 1-based, the picker's is 0-based
                DatePickerDialog dpd = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The picker's 0-based month gets +1 both for display and for
                                // storage, so picking March shows and saves 3.
                                tvBirthDate.setText(dayOfMonth + "-"
                                        + (monthOfYear + 1) + "-" + year);
                                Constants.setSelectedBirthDate(getApplicationContext(),dayOfMonth);
                                Constants.setSelectedBirthMonth(getApplicationContext(),monthOfYear + 1);
                                Constants.setSelectedYear(getApplicationContext(),year);

                            }
                        }, mYear, mMonth > 0 ? mMonth - 1 : mMonth, mDay==0 ? 1:mDay);
                dpd.show();
                break;
            }

        }
    }

    private void showWeightDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_add_weight, null);
        final EditText editText =  dialogView.findViewById(R.id.edt_weight);
        final TextView btn_kg=dialogView.findViewById(R.id.btn_kg);
        final TextView btn_pound=dialogView.findViewById(R.id.btn_pound);

        // The dialog opens in the saved unit. Storage is always kg, so the prefilled value is
        // converted when pounds are selected.
        boolean checkIsKg = Constants.checkIsKg(getApplicationContext());
        float weight= Constants.getWeight(getApplicationContext());
        if (checkIsKg){
            setBgsColor(btn_kg,btn_pound);
            editText.setHint(getResources().getString(R.string.kg));
        }else {
            setBgsColor(btn_pound,btn_kg);
            editText.setHint(getResources().getString(R.string.lb));
            weight = Constants.kgToPound(weight);
        }
        editText.setText(String.valueOf(weight));
        // A one-element array lets the anonymous listeners change the unit flag. It records which
        // unit the text field currently holds.
        final boolean[] isKg = new boolean[]{checkIsKg};

        btn_kg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value is converted only when actually switching from pounds. Tapping kg
                // while already in kg leaves the text untouched, and empty text is never parsed.
                if (!isKg[0]){
                    if (!TextUtils.isEmpty(editText.getText().toString())){
                        editText.setText(String.valueOf(Constants.poundToKg(Constants.parseFloat(editText.getText().toString()))));
                    }
                }
                isKg[0] = true;
                setBgsColor(btn_kg,btn_pound);
                editText.setHint(getResources().getString(R.string.kg));
            }


        });
        btn_pound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the mirror of the kg button: a kg value is converted only when leaving
                // kg, and empty text is skipped.
                if (isKg[0]){
                    if(!TextUtils.isEmpty(editText.getText().toString())){
                        editText.setText(String.valueOf(Constants.kgToPound(Constants.parseFloat(editText.getText().toString()))));
                    }
                }
                isKg[0] = false;
                setBgsColor(btn_pound,btn_kg);
                editText.setHint(getResources().getString(R.string.lb));
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.ok), new AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    float weight =Constants.parseFloat(editText.getText().toString());
                    // Pound input is converted to kg before the range check, so the bounds always
                    // apply in kilograms. For example, 160 kg fails the upper limit of 150.
                    if (!isKg[0]){
                        weight = Constants.poundToKg(weight);
                    }
                    if (weight<=Constants.MIN_WEIGHT||weight>150) {
                        // A rejected value shows a toast and is discarded. The flow still reaches
                        // dismiss below, so nothing is stored.
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_valid_weight), Toast.LENGTH_SHORT).show();
                    }else {
                        // The unit preference is saved only together with a valid weight, so the
                        // stored flag and weight stay consistent.
                        Constants.setIsKg(getApplicationContext(), isKg[0]);
                        Constants.setWeight(getApplicationContext(),weight);
                        setWeightTxt();
                        float currentWeight = Constants.getWeight(getApplicationContext());
                        float heaviestWeight = Constants.getHeaviestWeight(getApplicationContext());
                        float lightWeight = Constants.getLightWeight(getApplicationContext());
                        Log.e("heavy1==",""+heaviestWeight);
                        Log.e("light1==",""+lightWeight);
                        // Zero counts as unset, so the first saved weight sets both records. For
                        // example, saving 70 then 65 leaves heaviest 70 and lightest 65.
                        if (heaviestWeight == 0f || currentWeight > heaviestWeight) {
                            heaviestWeight = currentWeight;
                        }

                        if (lightWeight == 0f || currentWeight < lightWeight) {
                            lightWeight = currentWeight;
                        }
                        Constants.setHeaviestWeight(getApplicationContext(),heaviestWeight);
                        Constants.setLightWeight(getApplicationContext(),lightWeight);
                    }
                }
                // Runs for saved, rejected and empty input alike.
                dialog.dismiss();
            }
        });
        builder.setView(dialogView);
        builder.show();
    }

    /**
     * tv1 gets the selected background and tv2 the bordered unselected one.
     */
    private void setBgsColor(TextView tv1,TextView tv2){
        tv1.setBackgroundResource(R.drawable.btn_bg_rect);
        tv2.setBackgroundResource(R.drawable.rect_layout_border);
    }
    public void setheightTxt(){
        // Storage holds meters, so the label converts to centimeters, e.g. 1.75 shows as 175.0 cm.
        tvHeight.setText(String.valueOf((float) Constants.meterToCm(Constants.getHeight(getApplicationContext())))+" cm ");
    }
    public void setWeightTxt(){
        String weightUnit = getResources().getString(R.string.kg);
        float _weight = Constants.getWeight(getApplicationContext());
        boolean checkIsKg = Constants.checkIsKg(getApplicationContext());
        // Conversion to pounds affects only the label; the stored kg value is left as is.
        if (!checkIsKg) {
            weightUnit = getResources().getString(R.string.lb);
            _weight=Constants.kgToPound(Constants.getWeight(getApplicationContext()));
        }
        tvWeight.setText(" "+_weight+" "+weightUnit);
    }
    /**
     * The flag chooses between height and weight mode; the only call in this class passes true.
     * There is no unit switching here: height is entered in cm.
     */
    private void openHeightWeightDialog(final boolean isHeight) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_height_weight, null);
        final EditText editText =  dialogView.findViewById(R.id.edtHeightWeight);
        if (isHeight){
            //show height
            float meters = Constants.getHeight(getApplicationContext());

            editText.setText(String.valueOf((float) Constants.meterToCm(meters)));
            editText.setHint(getResources().getString(R.string.height_in_cm));
            // Refreshes the label from storage as the dialog opens.
            setheightTxt();
        }else {
            //show weight
            editText.setHint(getResources().getString(R.string.weight_in_kg));
            setWeightTxt();
        }
        builder.setPositiveButton(getResources().getString(R.string.ok), new android.app.AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Empty input skips every write and just closes the dialog.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    float value =Constants.parseFloat(editText.getText().toString());
                    if (!isHeight) {
                        //weight
                        Constants.setWeight(getApplicationContext(),value);
                        setWeightTxt();

                    }else {
                        //height
                        if (value>=Constants.MIN_HEIGHT&&value<=Constants.MAX_HEIGHT) {
                            // The text is converted from cm to m and formatted to at most four
                            // decimals with US symbols. The decimal separator is therefore always
                            // a dot, which Float.parseFloat can read in any locale. For example,
                            // 175 becomes 1.75.
                            float meters = Float.parseFloat(new DecimalFormat(".####", new DecimalFormatSymbols(Locale.US)).format(Constants.cmToMeter(Float.parseFloat(editText.getText().toString()))));
                            Constants.setHeight(getApplicationContext(),meters);
                            setheightTxt();
                        }else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_valid_height), Toast.LENGTH_SHORT).show();
                            // An out-of-range height returns before the explicit dismiss and
                            // before any write.
                            return;
                        }
                    }
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new android.app.AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        builder.setView(dialogView);
        builder.show();
    }
    private void setTvBgs() {
        // The stored gender flag decides which label is drawn as selected.
        if (Constants.checkIsMale(getApplicationContext())){
            setSelectedTvs(tvMale,tvFemale);
        }else {
            setSelectedTvs(tvFemale,tvMale);
        }
    }
    /**
     * The selected label gets primary-colored text on white and the other gets the inverse, so
     * exactly one looks active.
     */
    private void setSelectedTvs(TextView tvTrue,TextView tvFalse){
        tvTrue.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvTrue.setBackgroundColor(getResources().getColor(R.color.white));
        tvFalse.setTextColor(getResources().getColor(R.color.white));
        tvFalse.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }
    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the default back handling.
        finish();
    }
}
