/*
 * Shows the exercises a user can pick for a custom workout, each row with a name, an image from
 * raw resources, a tick box and a duration stepped up and down by 5. Whether a row counts as
 * selected is read from the static ActivitySelectExercise.selectedIdslist, which this adapter
 * reads but never changes. Ticking and unticking are only reported to the host through
 * clickInterfaces, so setListeners must be called for them to have any effect. Durations of
 * selected rows are stored through DataManager under exercise id and workout id, while unselected
 * rows keep theirs in memory.
 */
package com.torreren.workout.yoga.Adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.ActivitySelectExercise;
import com.torreren.workout.yoga.Constants;
import com.torreren.workout.yoga.Model.ModelExerciseDetail;
import com.torreren.workout.yoga.data.DataManager;
import com.bumptech.glide.Glide;
import com.wh.workout.yoga.R;

import java.util.List;

public class AdapterPagerCat extends RecyclerView.Adapter<AdapterPagerCat.MyViewHolder> {
    private Context context;
    private List<ModelExerciseDetail> exerciseList;
    private clickInterfaces objClick;
    private DataManager dataManager;
    private int workoutId;
    /**
     * Durations chosen for rows, held as text and keyed by exercise_id, so a value stepped before
     * ticking survives scrolling and rebinding; it lives only as long as this adapter.
     */
    private SparseArray<String> durations = new SparseArray<>();

    public AdapterPagerCat(List<ModelExerciseDetail> exerciseList, Context context, int workout_id) {
        this.exerciseList = exerciseList;
        this.workoutId = workout_id;
        this.context = context;
        dataManager = DataManager.getInstance(context);
    }

    @NonNull
    @Override
    public AdapterPagerCat.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_cat_pager_select, parent, false);
        return new MyViewHolder(v);
    }

    public void setListeners(clickInterfaces objClick) {
        this.objClick = objClick;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterPagerCat.MyViewHolder myViewHolder, final int position) {


        ModelExerciseDetail exercise = exerciseList.get(position);
        // Names may hold real line breaks or the two characters backslash and n; both become <br/>
        // before HTML parsing, so a name with either kind of break shows on two lines.
        myViewHolder.tv_name.setText(Html.fromHtml(exercise.exercise_name.replace("\n", "<br/>").replace("\\n", "<br/>")));
        myViewHolder.tvDurationType.setText(context.getResources().getString(R.string.txt_s));
        String image_name = Constants.DEFAULT_VIDEO_NAME;
        if (!TextUtils.isEmpty(exercise.exercise_img)) {
            image_name = exercise.exercise_img;
        }

        // getIdentifier finds the raw resource by its name at run time; an exercise with no image
        // name falls back to Constants.DEFAULT_VIDEO_NAME.
        int imageResource = context.getResources().getIdentifier(image_name, "raw", context.getPackageName());
        Glide.with(context).asBitmap().load(imageResource).into(myViewHolder.img_exercise);

        // isChecked already holds the new state when the click arrives. A tick is reported only
        // when a listener is set and the label parses to a number above 0, so an empty,
        // non-numeric or zero label reports nothing. An untick reports a delete whatever the label
        // says.
        myViewHolder.checkExercise.setOnClickListener(v -> {
            try {
                if (myViewHolder.checkExercise.isChecked()) {
                    if (objClick != null) {
                        if (!TextUtils.isEmpty(myViewHolder.tv_duration.getText().toString())) {
                            int duration = Integer.parseInt(myViewHolder.tv_duration.getText().toString());
                            if (duration > 0) {
                                // The duration passed is the one on screen, so a value stepped to
                                // 40 before ticking is what the host receives.
                                objClick.onAddClick(myViewHolder.itemView, exerciseList.get(position).exercise_id, duration);
                            }
                        }
                    }
                } else {
                    if (objClick != null)
                        objClick.onDeleteClick(exerciseList.get(position).exercise_id);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        });



        myViewHolder.btnAddRest.setOnClickListener(v -> {
            // Each tap adds 5, so 30 becomes 35. Storage is written only if the exercise is
            // already selected; otherwise only the label and the row's kept duration change.
            int totalduration = Integer.parseInt(myViewHolder.tv_duration.getText().toString()) + 5;
            myViewHolder.tv_duration.setText(String.valueOf(totalduration));
            durations.put(exerciseList.get(position).exercise_id, String.valueOf(totalduration));
            if (ActivitySelectExercise.selectedIdslist.contains(exerciseList.get(position).exercise_id))
            {
                // Overwrites the stored rest for this exercise in this workout; the rebind that
                // follows makes every selected row read its label back from storage.
                dataManager.updateWorkoutRestData(totalduration , exerciseList.get(position).exercise_id , workoutId);
                notifyDataSetChanged();
            }
        });

        myViewHolder.btnRemoveRest.setOnClickListener(v -> {
            // The label never goes below 5: 15 becomes 10, 10 becomes 5, and at 5 a tap changes
            // nothing.
            int totalduration = Integer.parseInt(myViewHolder.tv_duration.getText().toString());
            if (totalduration > 5) {
                totalduration = totalduration - 5;
                myViewHolder.tv_duration.setText(String.valueOf(totalduration));
                durations.put(exerciseList.get(position).exercise_id, String.valueOf(totalduration));
                if (ActivitySelectExercise.selectedIdslist.contains(exerciseList.get(position).exercise_id))
                {
                    dataManager.updateWorkoutRestData(totalduration , exerciseList.get(position).exercise_id , workoutId);
                    notifyDataSetChanged();
                }
            }
        });

        // Selected rows show their stored duration and a tick. The else branch clears the tick and
        // shows the row's kept duration (30 until stepped) so a reused holder does not keep an
        // earlier row's state. setChecked does not fire the click listener, so binding never adds
        // or deletes.
        if (ActivitySelectExercise.selectedIdslist != null
                && ActivitySelectExercise.selectedIdslist.contains(exerciseList.get(position).exercise_id)) {
            // The stored duration text is read fresh on each bind, so it expects getRestByExercise
            // to find a record for every id in the selected list.
            myViewHolder.tv_duration.setText(dataManager.getRestByExercise(exerciseList.get(position).exercise_id, workoutId).duration);
            myViewHolder.checkExercise.setChecked(true);
        } else {
            myViewHolder.tv_duration.setText(durations.get(exerciseList.get(position).exercise_id, context.getResources().getString(R.string.default_duration)));
            myViewHolder.checkExercise.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return exerciseList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name;
        ImageView img_exercise, btnAddRest, btnRemoveRest;
        CheckBox checkExercise;
        TextView tvDurationType, tv_duration;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDurationType = itemView.findViewById(R.id.tvDurationType);
            checkExercise = itemView.findViewById(R.id.checkExercise);
            btnAddRest = itemView.findViewById(R.id.btnAddRest);
            btnRemoveRest = itemView.findViewById(R.id.btnRemoveRest);

            img_exercise = itemView.findViewById(R.id.img_exercise);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_duration = itemView.findViewById(R.id.tv_duration);

            itemView.setOnClickListener(this);
        }

        /**
         * A tap on the row reports the exercise at the holder's current adapter position, not the
         * position it was bound at.
         */
        @Override
        public void onClick(View v) {
            if (objClick != null) {
                objClick.onItemClick(v, exerciseList.get(getAdapterPosition()).exercise_id);
            }
        }
    }

    /**
     * Host callbacks: onItemClick for a row tap, onAddClick when a row is ticked with a positive
     * duration, onDeleteClick when it is unticked.
     */
    public interface clickInterfaces {
        void onItemClick(View v, int exercise_id);

        void onAddClick(View v, int exercise_id, int duration);

        void onDeleteClick(int exercise_id);
    }
}
