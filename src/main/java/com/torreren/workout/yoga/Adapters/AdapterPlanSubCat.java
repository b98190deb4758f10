/*
 * Shows a category's sub-plans as cards with an image, a title and a length in minutes, at most
 * Constants.MAX_VISIBLE_PLAN_DATA of them, and reports the tapped sub-plan through clickInterface.
 * Titles come from each sub-plan's day text, which is mapped to a fixed Chinese label. English and
 * Italian names of the same plan map to the same label, and any other text is shown as stored. The
 * dataManager field is first set in onCreateViewHolder and is then used by onBindViewHolder, which
 * opens and closes it around a count query on every bind.
 */
package com.torreren.workout.yoga.Adapters;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.Constants;
import com.torreren.workout.yoga.Model.ModelPlanCat;
import com.torreren.workout.yoga.Model.ModelPlanSubCat;
import com.torreren.workout.yoga.data.DataManager;
import com.bumptech.glide.Glide;
import com.wh.workout.yoga.R;

import java.util.List;

public class AdapterPlanSubCat extends RecyclerView.Adapter<AdapterPlanSubCat.MyViewHolder> {

    List<ModelPlanCat> catList;
    List<ModelPlanSubCat> subCatList;
    Activity activity;
    DataManager dataManager;
    clickInterface anInterface;
    int total_exercise;

    public AdapterPlanSubCat(List<ModelPlanCat> planCats, List<ModelPlanSubCat> modelPlanSubCats, Activity activity) {
        subCatList = modelPlanSubCats;
        catList = planCats;
        this.activity = activity;
    }

    public void setListeners(clickInterface anInterface) {
        this.anInterface = anInterface;
    }


    @NonNull
    @Override
    public AdapterPlanSubCat.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_plan_sub_cat, parent, false);
        // Each new holder replaces the shared dataManager field with a new instance, and binding
        // uses whichever one was made last.
        dataManager = new DataManager(activity);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // With no image name, no load is started and the ImageView is left as it is.
        if(!TextUtils.isEmpty(subCatList.get(position).images))
        {
            Log.e("image_path" , subCatList.get(position).images+"---"+position);
            // The parsed Uri is turned back into text by the string concatenation, so Glide
            // receives Constants.ASSET_IMG_PATH followed directly by the image name, with no
            // separator added.
            Glide.with(activity)
                    .load(Uri.parse(Constants.ASSET_IMG_PATH) + subCatList.get(position).images)
                    .into(holder.imgPlanExercise);
        }
        Log.e("===========", "---" + position);

        Log.e("===========", "---" + subCatList.get(position).day);
        // A switch on a String throws NullPointerException when day is null, so every sub-plan
        // needs a day value. Matching is exact and case-sensitive: "Morning Yoga" and "Yoga
        // mattutino" get the same label, while "morning yoga" falls to the default.
        switch (subCatList.get(position).day){
            case "Yoga per la schiena":
                holder.tvPlanTitle.setText("背部瑜伽");
                break;
            case "Slow Flow":
                holder.tvPlanTitle.setText("慢节奏锻炼");
                break;
            case "Power Flow":
                holder.tvPlanTitle.setText("力量锻炼");
                break;
            case "Yoga per principianti":
                holder.tvPlanTitle.setText("瑜伽初学者");
                break;
            case "Twist Detox":
                holder.tvPlanTitle.setText("排毒");
                break;
            case "Morning Yoga":
                holder.tvPlanTitle.setText("瑜伽晨练");
                break;
            case "Yoga For Back":
                holder.tvPlanTitle.setText("背部瑜伽");
                break;
            case "Slow Stretch":
                holder.tvPlanTitle.setText("缓慢拉伸");
                break;
            case "Inner Peace":
                holder.tvPlanTitle.setText("内心的平静");
                break;
            case "Flexible Flow":
                holder.tvPlanTitle.setText("柔性锻炼");
                break;
            case "Energy Booster":
                holder.tvPlanTitle.setText("能量之球");
                break;
            case "Beginner Yoga":
                holder.tvPlanTitle.setText("瑜伽初学者");
                break;
            case "Stretching lento":
                holder.tvPlanTitle.setText("缓慢拉伸");
                break;
            case "Booster energetico":
                holder.tvPlanTitle.setText("能量之球");
                break;
            case "Yoga mattutino":
                holder.tvPlanTitle.setText("瑜伽晨练");
                break;
            case "Flusso flessibile":
                holder.tvPlanTitle.setText("柔性锻炼");
                break;
            case "Flusso lento":
                holder.tvPlanTitle.setText("慢节奏锻炼");
                break;
            case "Pace interiore":
                holder.tvPlanTitle.setText("内心的平静");
                break;
            case "Flusso di potenza":
                holder.tvPlanTitle.setText("力量锻炼");
                break;
            default:
                holder.tvPlanTitle.setText(subCatList.get(position).day);
                break;
        }
        Log.e("=========","tvPlanTitle:"+subCatList.get(position).day);
        // For example, a duration of 20 shows as "20 " followed by the minutes string.
        holder.txt_duration.setText(subCatList.get(position).duration+" "+activity.getResources().getString(R.string.minutes));
        dataManager.open();
        // The count is taken per card from its plan_id and id, and total_exercise keeps only the
        // value for the card bound last.
        total_exercise = dataManager.getTotalplanExerciseCount(subCatList.get(position).plan_id,subCatList.get(position).id);
        dataManager.close();
        Log.e("total" , ""+total_exercise);
    }

    @Override
    public int getItemCount() {

        // Longer lists are cut to their first MAX_VISIBLE_PLAN_DATA entries; shorter ones show in
        // full, and an empty list shows nothing.
        if (subCatList.size() > Constants.MAX_VISIBLE_PLAN_DATA) {
            return Constants.MAX_VISIBLE_PLAN_DATA;
        } else return subCatList.size();

    }

    /**
     * Package-private, so only classes in this package, such as AdapterPlanMainCat, can implement
     * it.
     */
    interface clickInterface {
        void onSubPlanClick(ModelPlanSubCat models);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgPlanExercise;
        TextView tvPlanType, tvPlanWeeks, tvPlanTitle,txt_duration,txt_excercises;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            imgPlanExercise = itemView.findViewById(R.id.imgPlanExercise);
            tvPlanWeeks = itemView.findViewById(R.id.tvPlanWeeks);
            tvPlanTitle = itemView.findViewById(R.id.tvPlanTitle);
            txt_duration=itemView.findViewById(R.id.txt_duration);
            txt_excercises=itemView.findViewById(R.id.txt_excercises);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (anInterface != null) {
                anInterface.onSubPlanClick(subCatList.get(getAdapterPosition()));
            }
        }
    }
}
