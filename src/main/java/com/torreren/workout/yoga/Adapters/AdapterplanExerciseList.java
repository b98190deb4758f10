/*
 * Lists the exercises of one plan day with name, duration, thumbnail and a completed mark, and
 * saves drag reordering to the database. The constructor reads the day's progress record once and
 * decodes its exercise field, a JSON integer array, into completedIds. Rows whose plan-exercise id
 * appears there show img_complete. Each bind fetches the exercise detail by exercise_id, opening
 * and closing DataManager around that call. Row taps reach the host through recItemInterface once
 * setExerciseClickListeners has been called.
 */
package com.torreren.workout.yoga.Adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.Constants;
import com.torreren.workout.yoga.ItemTouchHelperAdapter;
import com.torreren.workout.yoga.Model.ModelExerciseDetail;
import com.torreren.workout.yoga.Model.ModelPlanExercise;
import com.torreren.workout.yoga.Model.ModelplanProgress;
import com.torreren.workout.yoga.OnStartDragListener;
import com.torreren.workout.yoga.data.DataManager;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wh.workout.yoga.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdapterplanExerciseList extends RecyclerView.Adapter<AdapterplanExerciseList.MyViewHolder> implements ItemTouchHelperAdapter {

    Activity context;
    DataManager dataManager;
    List<ModelPlanExercise> exerciseList;
    OnStartDragListener mDragStartListener;
    recItemInterface anInterfaceObj;
    /**
     * Stays empty when the day has no progress record or its exercise field is empty, so no row is
     * marked. Gson returns null for the JSON text "null", which is why the bind checks for null.
     */
    List<Integer> completedIds = new ArrayList<>();
    static final String HLS_STREAMING_SAMPLE = "http://res.cloudinary.com/example-account/video/upload/w_300,h_150,c_crop,q_70/v1481795675/3_yqeudi.mp4";

    public interface recItemInterface {
        void exerciseItemClick(ModelPlanExercise exercise, int pos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title, tv_time;
        ImageView img_exercise, img_complete;

        public MyViewHolder(View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
            tv_title = view.findViewById(R.id.tv_title);
            img_exercise = view.findViewById(R.id.img_exercise);
            img_complete = view.findViewById(R.id.img_complete);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (anInterfaceObj != null) {
                // Sends both the item at the current position and the position itself, both read
                // at click time, so they reflect earlier drags.
                anInterfaceObj.exerciseItemClick(exerciseList.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // After the swap, fromPosition holds the item that was at toPosition, so swapplanData
        // receives the two moved items' ids in their new order. For ids [11, 12], dragging 0 to 1
        // gives [12, 11] and the call swapplanData(12, 11).
        Collections.swap(exerciseList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        dataManager.open();
        dataManager.swapplanData(exerciseList.get(fromPosition).id, exerciseList.get(toPosition).id);
        dataManager.close();
    }

    @Override
    public void onItemDismiss(int position) {
    }

    public void setExerciseClickListeners(recItemInterface anInterfaceObj) {
        this.anInterfaceObj = anInterfaceObj;
    }

    /**
     * planId and dayId are used only here and are not stored, so completedIds reflects progress at
     * construction time and is not refreshed afterwards.
     */
    public AdapterplanExerciseList(Activity context, List<ModelPlanExercise> exerciseList, int planId, int dayId, OnStartDragListener mDragStartListener) {
        this.exerciseList = exerciseList;
        this.context = context;
        this.mDragStartListener = mDragStartListener;


        dataManager = new DataManager(context);
        dataManager.open();
        // load the ids of the exercises already completed for this day
        if (dataManager.isProgressplanContain(dayId, planId)) {
            ModelplanProgress modelProgressObj = dataManager.getAllplanProgress(planId, dayId);
            if (!TextUtils.isEmpty(modelProgressObj.exercise)) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<Integer>>() {
                }.getType();
                completedIds = gson.fromJson(modelProgressObj.exercise, listType);
            }
        }
        dataManager.close();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_exercise_level, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        dataManager.open();
        ModelExerciseDetail modelObj = dataManager.getExerciseById(exerciseList.get(position).exercise_id, context);
        dataManager.close();
        holder.tv_title.setText(modelObj.exercise_name);
        // The duration string is shown exactly as stored, without any formatting.
        holder.tv_time.setText(exerciseList.get(position).duration);

        String video_url = Constants.DEFAULT_VIDEO_NAME;

        if (!TextUtils.isEmpty(modelObj.exercise_img)) {
            video_url = modelObj.exercise_img;
        }

        Glide.with(context)
                .asBitmap()
                .load(context.getResources().getIdentifier(video_url, "raw", context.getPackageName()))
                .into(holder.img_exercise);
        // Matching uses the plan-exercise row id, not exercise_id, against the completed ids.
        if (completedIds != null && completedIds.contains(exerciseList.get(position).id)) {
            holder.img_complete.setVisibility(View.VISIBLE);
        } else {
            holder.img_complete.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the stream in 1024-byte chunks into a file named abc.mp4, resolved against the
     * process working directory. The loop ends when read returns 0 or -1, and the method returns
     * null if any IOException occurs.
     */
    private File createFileFromInputStream(InputStream inputStream) {
        try {
            File f = new File("abc.mp4");
            OutputStream outputStream = new FileOutputStream(f);
            byte buffer[] = new byte[1024];
            int length = 0;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.close();
            inputStream.close();
            return f;
        } catch (IOException e) {
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return exerciseList.size();
    }
}
