/*
 * Lists the user's custom plans, each row with its title, a count of its selected exercises and a
 * delete button. onBindViewHolder opens the shared DataManager on each bind to reload the plan and
 * count its workouts. Row taps and delete taps both go through clickInterfaces, so neither does
 * anything until setListeners is called.
 */
package com.torreren.workout.yoga.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.Model.ModelCustomExercise;
import com.torreren.workout.yoga.Model.ModelCustomExerciseRest;
import com.torreren.workout.yoga.data.DataManager;
import com.wh.workout.yoga.R;

import java.util.List;

public class AdapterMyPlanList extends RecyclerView.Adapter<AdapterMyPlanList.MyViewHolder> {
    List<ModelCustomExercise> myPlanList;
    ModelCustomExercise customExercise;
    Activity activity;
    DataManager dataManager;
    List<ModelCustomExerciseRest> exerciseList;
    public AdapterMyPlanList(List<ModelCustomExercise> myPlanList, Activity activity) {
        this.myPlanList = myPlanList;
        this.activity = activity;
        // Uses the shared instance from getInstance rather than building a new DataManager.
        dataManager = DataManager.getInstance(activity);
    }

    clickInterfaces interfaces;

    public void setListeners(clickInterfaces clickInterfaceObj) {
        this.interfaces = clickInterfaceObj;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        View childView = LayoutInflater.from(activity).inflate(R.layout.item_main_my_plan, viewGroup, false);
        return new MyViewHolder(childView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.ttvtitle.setText(myPlanList.get(position).title);

        // customExercise and exerciseList are overwritten on every bind, so after scrolling
        // they hold only the last bound row's data.
        dataManager.open();
        // Both fields are overwritten on every bind, so after scrolling they hold only the last
        // bound row's data.
        customExercise = dataManager.getCustomExerciseById(myPlanList.get(position).id);
        exerciseList = dataManager.getselectedDailyWorkouts(customExercise.id);
        dataManager.close();

        // Example: a plan with 4 selected workouts shows "4 " followed by the exercises string
        // resource.
        holder.txt_excercises.setText(exerciseList.size() + " " + activity.getResources().getString(R.string.exercises));
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is told first, then deleteSelectedWorkout runs with the plan's id,
                // and recreate() restarts the Activity so the whole screen is built again.
                if (interfaces != null) {
                    // position is the final parameter captured when this row was bound.
                    interfaces.onDeleteClick(myPlanList.get(position));
                    dataManager.deleteSelectedWorkout(myPlanList.get(position).id);
                    notifyItemRemoved(position);
                    activity.recreate();
                }


            }
        });

    }


    @Override
    public int getItemCount() {
        return myPlanList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView ttvtitle;
        ImageView imgDelete;
        TextView txt_excercises;

        public MyViewHolder(View itemView) {
            super(itemView);
            ttvtitle = itemView.findViewById(R.id.ttvtitle);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            txt_excercises = itemView.findViewById(R.id.txt_excercises);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // Hands the tapped plan to the listener; nothing happens if setListeners was never
            // called.
            if (interfaces != null) {
                interfaces.onMyPlanClick(myPlanList.get(getAdapterPosition()));
            }
        }
    }

    public interface clickInterfaces {
        void onDeleteClick(ModelCustomExercise modelCustomExercise);

        void onMyPlanClick(ModelCustomExercise modelCustomExercise);
    }
}
