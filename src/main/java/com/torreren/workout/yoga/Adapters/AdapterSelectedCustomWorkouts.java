/*
 * Shows the exercises chosen for a custom workout, given only a list of exercise ids, each row
 * with a name, an image from raw resources and a remove button. Every bind looks up the full
 * exercise through DataManager.getExerciseDetailById. A remove tap only reports the id through
 * clickInterface, and the adapter never changes the list itself.
 */
package com.torreren.workout.yoga.Adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.Constants;
import com.torreren.workout.yoga.Model.ModelExerciseDetail;
import com.torreren.workout.yoga.data.DataManager;
import com.bumptech.glide.Glide;
import com.wh.workout.yoga.R;

import java.util.List;

public class AdapterSelectedCustomWorkouts extends RecyclerView.Adapter<AdapterSelectedCustomWorkouts.MyViewHolder> {

    private List<Integer> selectedIdsList;
    private clickInterface anInterface;
    private Activity activity;
    private DataManager dataManager;

    public AdapterSelectedCustomWorkouts(List<Integer> idsList, Activity activity) {
        selectedIdsList = idsList;
        this.activity = activity;
        dataManager = new DataManager(activity);
    }

    public void setlisteners(clickInterface anInterface) {
        this.anInterface = anInterface;
    }


    @NonNull
    @Override
    public AdapterSelectedCustomWorkouts.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_selected_custom_exercise, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // The detail is fetched by the id at this position each time the row binds, so it reflects
        // storage at bind time.
        ModelExerciseDetail exerciseDetail = dataManager.getExerciseDetailById(selectedIdsList.get(position));
        holder.tvTitle.setText(exerciseDetail.exercise_name);

        String image_name = Constants.DEFAULT_VIDEO_NAME;
        if (!TextUtils.isEmpty(exerciseDetail.exercise_img)) {
            image_name = exerciseDetail.exercise_img;
        }
        // As in the exercise picker, an empty image name falls back to
        // Constants.DEFAULT_VIDEO_NAME before the raw resource is looked up by name.
        int imageResource = activity.getResources().getIdentifier(image_name, "raw", activity.getPackageName());
        Glide.with(activity)
                .asBitmap().load(imageResource).into(holder.imgExercise);

        holder.imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (anInterface != null) {
                    // The id reported is the one at the position the row was bound at; the host
                    // must remove it and refresh the list for the row to go away.
                    anInterface.onRecDeleteClick(v, selectedIdsList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectedIdsList.size();
    }

    public interface clickInterface {
        void onRecDeleteClick(View v, int exercise_id);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgExercise, imgRemove;
        TextView tvTitle;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            imgExercise = itemView.findViewById(R.id.img_exercise);
            imgRemove = itemView.findViewById(R.id.imgRemove);
        }
    }
}
