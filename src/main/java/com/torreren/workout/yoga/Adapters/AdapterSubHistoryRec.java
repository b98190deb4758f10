/*
 * Shows past workout sessions as rows with duration, calories, date, start time and a title. Each
 * bind turns the stored millisecond duration into minutes and seconds, reloads the plan's
 * sub-categories through DataManager, and chooses the title according to is_from_date.
 * formateDateFromstring reformats the stored dd/MM/yyyy date into an abbreviated month and day.
 */
package com.torreren.workout.yoga.Adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.Constants;
import com.torreren.workout.yoga.MainActivity;
import com.torreren.workout.yoga.Model.ModelHistory;
import com.torreren.workout.yoga.Model.ModelPlanSubCat;
import com.torreren.workout.yoga.Model.ModelTrainingPlan;
import com.torreren.workout.yoga.data.DataManager;
import com.wh.workout.yoga.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AdapterSubHistoryRec extends RecyclerView.Adapter<AdapterSubHistoryRec.MyViewHolder> {

    Activity context;
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads the
     * caller's list directly.
     */
    List<ModelHistory> modelList = new ArrayList<>();
    DataManager dataManager;
    /**
     * Replaced on every bind with the sub-categories of the plan in the row being bound.
     */
    List<ModelPlanSubCat> modelPlanSubCats = new ArrayList<>();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_cal, tv_date, tv_exercise, tv_duration, tv_time;

        public MyViewHolder(View view) {
            super(view);
            tv_cal = view.findViewById(R.id.tv_cal);
            tv_date = view.findViewById(R.id.tv_date);
            tv_exercise = view.findViewById(R.id.tv_exercise);
            tv_duration = view.findViewById(R.id.tv_duration);
            tv_time = view.findViewById(R.id.tv_time);

        }
    }


    public AdapterSubHistoryRec(Activity context, List<ModelHistory> modelList) {
        this.context = context;
        this.modelList = modelList;

        dataManager = new DataManager(context);

    }

    /**
     * Both formats use the default locale, so month names follow the device language. If parsing
     * throws ParseException, it is logged and the method returns "".
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        Date parsed = null;
        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.getDefault());
        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);
        } catch (ParseException e) {
            Log.e("Constraints", "ParseException - dateFormat");
        }
        return outputDate;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.rec_sub_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Long.parseLong throws NumberFormatException if duration is not a whole number of
        // milliseconds. For "125000", min is 2 and sec is 125 - 120 = 5, and both go through
        // placeZeroIfNeede before being joined with ":".
        int min = (int) TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(modelList.get(position).duration));
        String minutes = Constants.placeZeroIfNeede(min);
        int sec = (int) (TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(modelList.get(position).duration)) - TimeUnit.MINUTES.toSeconds(min));
        String seconds = Constants.placeZeroIfNeede(sec);
        holder.tv_duration.setText(minutes + ":" + seconds);

        modelPlanSubCats = dataManager.getAllPlanSubCat(modelList.get(position).plan_id, context);
        ModelTrainingPlan modelTrainingPlanObj = MainActivity.getModelTrainingById(modelList.get(position).plan_id, context);
        // The check is case-sensitive, so only the exact string "YES" selects the plan title plus
        // day text.
        if (modelList.get(position).is_from_date.equals("YES")) {
            holder.tv_exercise.setText(modelTrainingPlanObj.title + " - " + modelList.get(position).day);
        } else {
            // A plan session stores its sub-plan's id as day; the title is that sub-plan's day label.
            for (ModelPlanSubCat subCat : modelPlanSubCats) {
                // When no sub-plan id matches, tv_exercise is not set here and keeps whatever text
                // the view already had.
                if (subCat.id == modelList.get(position).day) {
                    holder.tv_exercise.setText("" + subCat.day);
                }
            }
        }
        holder.tv_cal.setText("" + modelList.get(position).kcal);

        // For "MMM dd" the day is always two digits, and an unparseable stored date leaves the
        // label empty.
        String date = formateDateFromstring("dd/MM/yyyy", "MMM dd", modelList.get(position).date);

        holder.tv_date.setText("" + date);
        holder.tv_time.setText("" + modelList.get(position).start_time);
    }


    @Override
    public int getItemCount() {
        return modelList.size();
    }
}
