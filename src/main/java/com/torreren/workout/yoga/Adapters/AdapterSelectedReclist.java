/*
 * Shows the exercises chosen for one routine as rows with a name, a rest time and a thumbnail, and
 * saves the new order to the database whenever a row is dragged. Each bind reads the row's
 * exercise from exerciseList and its id from exerciseIds, then asks DataManager for that
 * exercise's rest record within workoutId. Clicks reach the host through clickInterface only after
 * setListeners has been called. onItemMove, the ItemTouchHelperAdapter drag hook, swaps both
 * lists, moves the row on screen and then writes the full id order.
 */
package com.torreren.workout.yoga.Adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.Constants;
import com.torreren.workout.yoga.Model.ModelCustomExerciseRest;
import com.torreren.workout.yoga.Model.ModelExerciseDetail;
import com.torreren.workout.yoga.data.DataManager;
import com.torreren.workout.yoga.ItemTouchHelperAdapter;
import com.torreren.workout.yoga.OnStartDragListener;
import com.bumptech.glide.Glide;
import com.wh.workout.yoga.R;

import java.util.Collections;
import java.util.List;

/**
 * Shows the exercises picked for routine workoutId. exerciseList and exerciseIds are parallel: index i
 * in both is the same exercise, so they must always be the same length and reordered together.
 */
public class AdapterSelectedReclist extends RecyclerView.Adapter<AdapterSelectedReclist.MyViewHolder> implements ItemTouchHelperAdapter {

    private List<ModelExerciseDetail> exerciseList;
    private Context context;
    private clickInterface anInterface;
    private OnStartDragListener mDragStartListener;
    private int workoutId;
    private List<Integer> exerciseIds;
    private DataManager manager;
    /**
     * Overwritten on every bind, so it holds the record of whichever row was bound last, not of
     * any particular row.
     */
    ModelCustomExerciseRest exerciseRest;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgExercise, imgMore;
        TextView tvExercise, tvRestTime;

        public MyViewHolder(View view) {
            super(view);
            imgExercise = view.findViewById(R.id.img_exercise);
            imgMore = view.findViewById(R.id.img_more);
            tvExercise = view.findViewById(R.id.tv_exercise);
            tvRestTime = view.findViewById(R.id.tv_rest_time);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (anInterface != null) {
                // getAdapterPosition is read at click time, so the position reflects any drags
                // since the bind, and it is passed on unchecked.
                anInterface.onDialogShow(v, getAdapterPosition());
            }
        }
    }

    public AdapterSelectedReclist(List<ModelExerciseDetail> exerciseList,
                                  List<Integer> exerciseIds,
                                  int workoutId,
                                  Context context, OnStartDragListener mDragStartListener) {
        this.exerciseList = exerciseList;
        this.exerciseIds = exerciseIds;
        this.context = context;
        this.workoutId = workoutId;
        this.mDragStartListener = mDragStartListener;
        // One DataManager serves the adapter's whole lifetime; onItemMove opens and closes it
        // around each write.
        manager = new DataManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_selected_rec_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ModelExerciseDetail exercise = exerciseList.get(position);
        // The rest record is looked up from the database on every bind, keyed by this row's
        // exercise id and workoutId.
        exerciseRest = manager.getRestByExercise(exerciseIds.get(position), workoutId);
        // Html.fromHtml ignores plain newlines, so both real newline characters and literal
        // backslash-n sequences in the "sec" string become <br/> tags; only the string resource is
        // rewritten, not the duration. A duration of 30 with a one-line "sec" shows "30 sec".
        holder.tvRestTime.setText(Html.fromHtml(exerciseRest.duration + " " + context.getResources().getString(R.string.sec).replace("\n", "<br/>").replace("\\n", "<br/>")));
        holder.tvExercise.setText(Html.fromHtml(exercise.exercise_name.replace("\n", "<br/>").replace("\\n", "<br/>")));
        // TextUtils.isEmpty treats null and "" the same way, so either value falls back to
        // DEFAULT_VIDEO_NAME.
        String video_url = Constants.DEFAULT_VIDEO_NAME;

        if (!TextUtils.isEmpty(exercise.exercise_img)) {
            video_url = exercise.exercise_img;
        }
        // The name is resolved to a res/raw resource id through getIdentifier, which returns 0
        // when no resource has that name, and asBitmap loads it as a still image.
        Glide.with(context)
                .asBitmap()
                .load(context.getResources().getIdentifier(video_url, "raw", context.getPackageName()))
                .into(holder.imgExercise);

        // Holds this row's rest record for the click handler, because the exerciseRest field is
        // replaced on the next bind.
        final ModelCustomExerciseRest finalExerciseRest = exerciseRest;
        holder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (anInterface != null) {
                    // The exercise id is read by the current position at click time, so it follows
                    // drags, while the rest record id is the one captured when the row was bound.
                    anInterface.onRecItemClick(v, exerciseIds.get(holder.getAdapterPosition()), finalExerciseRest.id);
                }
            }
        });
    }

    public void setListeners(clickInterface anInterface) {
        this.anInterface = anInterface;
    }

    @Override
    public int getItemCount() {
        return exerciseList.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Both lists are swapped together so that index i still names the same exercise in each.
        // Dragging from 0 to 1 turns ids [5, 8, 3] into [8, 5, 3].
        Collections.swap(exerciseList, fromPosition, toPosition);
        Collections.swap(exerciseIds, fromPosition, toPosition);
        // notifyItemMoved moves the existing row view rather than rebinding the whole list.
        notifyItemMoved(fromPosition, toPosition);
        // persist the new exercise order
        manager.open();
        // Each drag step writes the whole current id order for workoutId, not just the two swapped
        // entries.
        manager.swapExerciseData(workoutId, exerciseIds);
        manager.close();
    }

    @Override
    public void onItemDismiss(int position) {
    }

    public interface clickInterface {
        /**
         * In the adapter's call, pos receives the exercise id and id receives the rest record's
         * id.
         */
        void onRecItemClick(View view, int pos, int id);

        void onDialogShow(View view, int pos);
    }

}
