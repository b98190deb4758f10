/*
 * Lists the days of a workout plan as cards. The constructor first applies the voice language
 * chosen in settings. It then reads the last completed day for the plan type from history and
 * advances it by one, capped at Constants.TOTAL_DAYS, to get the current day; that card gets the
 * selected background and white text. Each bind opens the DataManager, reads the day's progress,
 * exercise count, calories, time and rest flag, then closes it. Rest days show a completed or rest
 * icon with zeroed totals; other days show a progress frame or the status icon. A card click
 * passes its day number to the listener set through setDayListeners.
 */
package com.torreren.workout.yoga.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.ActivitySetting;
import com.torreren.workout.yoga.Constants;
import com.torreren.workout.yoga.Model.ModelProgress;
import com.torreren.workout.yoga.Model.ModelVoiceLanguage;
import com.torreren.workout.yoga.VoiceLanguageData;
import com.torreren.workout.yoga.data.DataManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wh.workout.yoga.R;

import java.util.List;

public class AdapterExerciseDaysList extends RecyclerView.Adapter<AdapterExerciseDaysList.MyViewHolder> {
    Context context;
    List<Integer> dayList;
    int plan_type;
    DataManager dataManager;

   /**
    * Callback that receives the day number of a clicked card.
    */
   public interface clickInterface{
        void onDayClick(int day);
    }

    clickInterface anInterfaceObj;

    public void setDayListeners(clickInterface anInterfaceObj) {
        this.anInterfaceObj = anInterfaceObj;
    }

    /**
     * Day number to highlight; for example, a last completed day of 3 becomes 4, while a value
     * already equal to TOTAL_DAYS is left unchanged.
     */
    int lastDay=0;
    public AdapterExerciseDaysList(Activity context, List<Integer> dayList, int plan_type) {

        Log.e("get_pos==","--"+Constants.getSelectedVoicelang(context));
        // Looks up the voice language at the position stored in settings and passes its language
        // and country codes to ActivitySetting.setLanguage before the adapter stores the context.
        ModelVoiceLanguage model = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(context));
        ActivitySetting.setLanguage(context,model.languageCode,model.countryCode);
        this.context = context;
        this.dayList = dayList;
        this.plan_type = plan_type;
        Log.e("type===","--"+plan_type);
        dataManager = new DataManager(context);
        dataManager.open();
        // The DataManager is opened only around this history query and closed right after it.
        lastDay = dataManager.getLastCompleteDayFromHistory(plan_type);
        dataManager.close();
        if(lastDay<Constants.TOTAL_DAYS){
            lastDay++;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_days, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Drawable deSelectedBackground = ContextCompat.getDrawable(context, R.drawable.lw_bg_item_level_list_normal);
        Drawable selecedDrawable = Constants.getSelecedDrawable(context,plan_type);
        Drawable drawable=null;
        int color=0;
        Log.e("lastday===","---"+String.valueOf(dayList.get(position)));
        // lastDay is an int, so the Integer from dayList is unboxed and compared by value.
        if(lastDay==dayList.get(position)){
            drawable = selecedDrawable;
            color= Color.WHITE;
            holder.tv_title.setTextColor(Color.WHITE);
            holder.iv_status.setImageResource(R.drawable.ic_right);
            // The rotation comes from a locale-dependent integer resource, so the arrow can be
            // mirrored per locale; the other branch resets it to 0 for recycled holders.
            holder.iv_status.setRotationY(context.getResources().getInteger(R.integer.locale_mirror_flip));
        }else{
            drawable = deSelectedBackground;
            color= Color.BLACK;
            drawable.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            holder.tv_title.setTextColor(Color.BLACK);
            holder.iv_status.setImageResource(R.drawable.ic_day_completed);
            holder.iv_status.setRotationY(0);
        }

        // mutate() gives this row its own copy, so the color filter below does not tint other
        // users of the same drawable resource.
        Drawable drawableExercise = ContextCompat.getDrawable(context, R.drawable.ic_dumbell).mutate();
        setColorsDrawable(drawableExercise, color, holder.tvExerciseCount);

        Drawable drawableCal = ContextCompat.getDrawable(context, R.drawable.ic_flame).mutate();
        setColorsDrawable(drawableCal, color, holder.tvCal);

        Drawable drawableAccess = ContextCompat.getDrawable(context, R.drawable.ic_access_time_black_24dp).mutate();
        setColorsDrawable(drawableAccess, color, holder.tvTime);

        holder.ly_root.setBackground(drawable);

        holder.tv_title.setText(String.valueOf(dayList.get(position)) + " " + context.getResources().getString(R.string.day));
        //for showing progress.
        // Progress, totals and the rest flag are read from the database on every bind.
        dataManager.open();
        ModelProgress model = dataManager.getAllProgress(plan_type,dayList.get(position));
        int totalExercise = dataManager.getTotalExerciseCount(plan_type,dayList.get(position));
        int total_kcal=dataManager.getTotalCalCount(plan_type,dayList.get(position));
        String totalTime = dataManager.getTimeByDay(plan_type,dayList.get(position));

        boolean isRestDay = dataManager.checkIsRest(plan_type,dayList.get(position));
        dataManager.close();

        //rest icon hidden by default
        holder.iv_rest.setVisibility(View.GONE);

        Log.e("model===", ""+model.exercise);

        if(isRestDay){
            //it is rest day
            dataManager.open();
            // On a rest day, a history entry for that day is what marks it as completed.
            boolean isHistoryExist = dataManager.isHistoryContain(plan_type,dayList.get(position));
            dataManager.close();
            if(isHistoryExist){
                //show completed
                holder.frame_progress.setVisibility(View.GONE) ;
                holder.iv_status.setVisibility(View.VISIBLE);
            }else{
                //show rest day
                holder.frame_progress.setVisibility(View.GONE) ;
                holder.iv_status.setVisibility(View.GONE);
                holder.iv_rest.setVisibility(View.VISIBLE);
            }
            // Rest days always display zero exercises, zero kCal and "00:00", whatever the stored
            // totals are.
            totalExercise=0;
            total_kcal=0;totalTime="00:00";
        }else {
            //if not a rest day
            int length=0;
            // The progress record stores done exercises as a JSON array of strings; for example
            // ["a","b"] gives a length of 2, while a null record or empty text leaves the length
            // at 0.
            if (model!=null && !TextUtils.isEmpty(model.exercise)) {
                List<String> historyList = new Gson().fromJson(model.exercise, new TypeToken<List<String>>() {}.getType());
                if(historyList !=null && historyList.size()>0) {
                    length = historyList.size();
                }
            }

               // The progress frame appears only on a non-current day whose stored count differs
               // from its total; for example, a total of 10 with 4 done shows progress, and 10
               // done shows the status icon.
               if(lastDay!=dayList.get(position) && totalExercise != length){
                   //show progress
                   holder.frame_progress.setVisibility(View.VISIBLE);
                   holder.iv_status.setVisibility(View.GONE);
               }else {
                   //show status icon
                   holder.frame_progress.setVisibility(View.GONE) ;
                   holder.iv_status.setVisibility(View.VISIBLE);
               }
        }

        holder.tvExerciseCount.setText(String.valueOf(totalExercise) + " " + context.getResources().getString(R.string.exercises));
        holder.tvCal.setText(String.valueOf(total_kcal)+" "+"kCal");
        holder.tvTime.setText(totalTime);
    }

    /**
     * Tints the icon and the text with the same color and places the icon at the start of the
     * TextView, sized to its intrinsic bounds.
     */
    public void setColorsDrawable(Drawable drawable, int color, TextView textView) {
        Log.e("color==", "--" + color);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        textView.setTextColor(color);
    }


    @Override
    public int getItemCount() {
        return dayList.size();
    }


    /**
     * Holds one day card's views; the whole card is the click target.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title, tvExerciseCount, tvCal, tvTime;
        ImageView iv_rest;
        FrameLayout frame_progress;
        ImageView ivUncomplete;
        ImageView iv_status;
        LinearLayout ly_root;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tvTime);
            ivUncomplete = itemView.findViewById(R.id.ivUncomplete);
            frame_progress = itemView.findViewById(R.id.frame_progress);
            iv_rest = itemView.findViewById(R.id.iv_rest);
            iv_status = itemView.findViewById(R.id.iv_status);
            tvCal = itemView.findViewById(R.id.tvCal);
            ly_root = itemView.findViewById(R.id.ly_root);
            tvExerciseCount = itemView.findViewById(R.id.tvExerciseCount);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a registered listener a click is ignored.
            if(anInterfaceObj !=null){
                anInterfaceObj.onDayClick(dayList.get(getAdapterPosition())); //item click is handled here
            }
        }
    }
}
