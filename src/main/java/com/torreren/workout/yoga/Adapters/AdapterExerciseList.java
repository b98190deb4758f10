/*
 * Shows the exercises of one plan in a RecyclerView, each row with a localized title, its
 * duration, a preview image and a completion mark, and lets rows be reordered by dragging. The
 * constructor reads the plan's saved progress into completedIds once. onBindViewHolder then
 * fetches each row's exercise details through DataManager and checks the row id against that list.
 * onItemMove swaps two rows in the list, in the database and in their ids, so each position keeps
 * its id. Taps reach the recItemInterface set through setExerciseClickListeners.
 */
package com.torreren.workout.yoga.Adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.Constants;
import com.torreren.workout.yoga.ItemTouchHelperAdapter;
import com.torreren.workout.yoga.Model.ModelExercise;
import com.torreren.workout.yoga.Model.ModelExerciseDetail;
import com.torreren.workout.yoga.Model.ModelProgress;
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

public class AdapterExerciseList extends RecyclerView.Adapter<AdapterExerciseList.MyViewHolder>implements ItemTouchHelperAdapter {
    /**
     * Held by reference, so the reordering done in onItemMove also changes the list the caller
     * passed in; every position used below indexes straight into it.
     */
    List<ModelExercise> exerciseList;
    Activity context;
    recItemInterface anInterfaceObj;
    /**
     * Opened before each query and closed right after it in the constructor, onItemMove and
     * onBindViewHolder, so no connection is kept between calls.
     */
    DataManager dataManager;
    /**
     * Starts empty, so rows show no completion mark unless progress was read; the Gson read in the
     * constructor may replace it with null.
     */
    List<Integer> completedIds = new ArrayList<>();
    static final String HLS_STREAMING_SAMPLE="http://media.example/video/upload/w_300,h_150,c_crop,q_70/sample.mp4";

    OnStartDragListener mDragStartListener;

    /**
     * Reads saved progress once, so completion marks reflect the database as it was when the
     * adapter was built. completedIds stays empty when there is no progress row or its exercise
     * text is empty.
     */
    public AdapterExerciseList(Activity context, List<ModelExercise> exerciseList, int plan_id, OnStartDragListener dragStartListener) {
        this.exerciseList = exerciseList;
        this.context = context;
        mDragStartListener=dragStartListener;

        // The adapter builds a DataManager of its own from the Activity and keeps it for every
        // later query.
        dataManager = new DataManager(context);
        dataManager.open();
        // The selected plan type is read from Constants for both the existence check and the
        // fetch, so both look at the same progress row.
        if (dataManager.isProgressContain(plan_id, Constants.getSelectedPlanType(context))) {
            ModelProgress progress = dataManager.getAllProgress(Constants.getSelectedPlanType(context), plan_id);
            if (!TextUtils.isEmpty(progress.exercise)) {
                Type ty = new TypeToken<List<Integer>>() {
                }.getType();
                // Stored as a JSON array of row ids, e.g. "[3,7]" marks the rows whose id is 3 or
                // 7 as complete. Gson returns null for the JSON literal null, which is why
                // onBindViewHolder checks completedIds for null.
                completedIds = new Gson().fromJson(progress.exercise, ty);
            }
        }
        dataManager.close();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Collections.swap(exerciseList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        dataManager.open();
        // After Collections.swap, fromPosition holds the item that came from toPosition, so these
        // are the ids of the two items in their new places. Example: A (id 3) at 0 and B (id 7) at
        // 1, moved 0 to 1, gives the list B, A and swapData(7, 3).
        dataManager.swapData(exerciseList.get(fromPosition).id,exerciseList.get(toPosition).id );
        dataManager.close();
        // The rows keep their ids, so each item takes the id of the row that now holds it.
        int id = exerciseList.get(fromPosition).id;
        exerciseList.get(fromPosition).id = exerciseList.get(toPosition).id;
        exerciseList.get(toPosition).id = id;

    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Until this is called anInterfaceObj is null and row taps are ignored.
     */
    public void setExerciseClickListeners(recItemInterface anInterface) {
        this.anInterfaceObj = anInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing false leaves attaching to the RecyclerView, while viewGroup still supplies the
        // layout parameters for the inflated row.
        View childView = LayoutInflater.from(context).inflate(R.layout.item_exercise_level, viewGroup, false);
        return new MyViewHolder(childView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The database is opened, read and closed on every bind, so each row scrolled into view
        // costs one lookup by the row's exercise_id.
        dataManager.open();
        ModelExerciseDetail modelExerciseDetail = dataManager.getExerciseById(exerciseList.get(position).exercise_id, context);
        dataManager.close();
        Log.e("========",modelExerciseDetail.exercise_name);
        // Chinese display titles for known exercise names
        switch (modelExerciseDetail.exercise_name) {
            case "One-Legged Bridge Left":
                holder.tv_title.setText("左单腿桥式");
                break;
            case "Plank":
                holder.tv_title.setText("板式");
                break;
            case "Side Plank Left":
                holder.tv_title.setText("左侧支撑板式");
                break;
            case "Chair Twist Right":
                holder.tv_title.setText("右侧扭转式");
                break;
            case "Basic Sequence":
                holder.tv_title.setText("基本序列");
                break;
            case "Tree Right":
                holder.tv_title.setText("右树式");
                break;
            case "Downward Dog Leg Lift Right":
                holder.tv_title.setText("下犬抬右腿向上");
                break;
            case "Reverse Triangle Left":
                holder.tv_title.setText("左倒三角形");
                break;
            case "Backend Sequence l":
                holder.tv_title.setText("站立后弯式");
                break;
            case "Seated Side Bend Right":
                holder.tv_title.setText("坐立右扭转");
                break;
            case "Bound Side Angle Left":
                holder.tv_title.setText("左侧绑定边角式");
                break;
            case "Extended Side Angle Right":
                holder.tv_title.setText("右侧角扭转结合伸展式");
                break;
            case "Seated Spinal Twist Right":
                holder.tv_title.setText("坐姿脊柱向右扭转");
                break;
            case "Downward Dog Leg Lift Left":
                holder.tv_title.setText("下犬抬左腿向上");
                break;
            case "Tiger Left ":
                holder.tv_title.setText("左老虎式");
                break;
            case "Easy Pose":
                holder.tv_title.setText("静坐");
                break;
            case "Side Plank Right":
                holder.tv_title.setText("右侧支撑板式");
                break;
            case "Core Sequence l Right":
                holder.tv_title.setText("单腿右旋转式一");
                break;
            case "Core Sequence ll":
                holder.tv_title.setText("单腿旋转式二");
                break;
            case "Standing Split Left":
                holder.tv_title.setText("左单腿倒立");
                break;
            case "Flat Back":
                holder.tv_title.setText("90度垂直站立");
                break;
            case "Triangle Right ":
                holder.tv_title.setText("右三角式");
                break;
            case "Neck Stretch":
                holder.tv_title.setText("颈部伸展");
                break;
            case "Mountain":
                holder.tv_title.setText("山式");
                break;
            case "Happy Baby":
                holder.tv_title.setText("开心婴儿式");
                break;
            case "Bridge":
                holder.tv_title.setText("桥式");
                break;
            case "Reverse Triangle Right":
                holder.tv_title.setText("右倒三角形");
                break;
            case "Chair Twist Left":
                holder.tv_title.setText("左侧扭转式");
                break;
            case "Modified Side Plank Right":
                holder.tv_title.setText("单手右侧式");
                break;
            case "Crescent Lunge Twist Right":
                holder.tv_title.setText("新月弓箭步向右扭转");
                break;
            case "Shoulder Stand":
                holder.tv_title.setText("肩立式");
                break;
            case "Twisted Crescent Lunge Advanced Left":
                holder.tv_title.setText("弓步左扭转");
                break;
            case "Core Plank Right":
                holder.tv_title.setText("右平板弓腿");
                break;
            case "Tiger Right":
                holder.tv_title.setText("右老虎式");
                break;
            case "Dance Left":
                holder.tv_title.setText("右舞者式");
                break;
            case "Seated Side Bend Left":
                holder.tv_title.setText("坐立左扭转");
                break;
            case "Standing Side Bend Left":
                holder.tv_title.setText("站立左侧弯");
                break;
            case "Downward Facing Dog":
                holder.tv_title.setText("下犬式");
                break;
            case "One-Legged Plank Right":
                holder.tv_title.setText("右腿单腿支架式");
                break;
            case "Four-Libed Staff":
                holder.tv_title.setText("四柱式");
                break;
            case "Namaste":
                holder.tv_title.setText("双手合十");
                break;
            case "Crescent Lunge Right":
                holder.tv_title.setText("右弯弓箭步式");
                break;
            case "Low Lunge Right":
                holder.tv_title.setText("右下弓箭步");
                break;
            case "Low Lunge Left":
                holder.tv_title.setText("左下弓箭步");
                break;
            case "Extended Side Angle Left":
                holder.tv_title.setText("左侧角扭转结合伸展式");
                break;
            case "Locust":
                holder.tv_title.setText("蝗虫式");
                break;
            case "Boat Big Toe":
                holder.tv_title.setText("大脚船式");
                break;
            case "Cobra":
                holder.tv_title.setText("眼睛蛇式");
                break;
            case "Gate Right":
                holder.tv_title.setText("右门闩式");
                break;
            case "Boat":
                holder.tv_title.setText("船式");
                break;
            case "Half Boat":
                holder.tv_title.setText("半船式");
                break;
            case "Cat Camel":
                holder.tv_title.setText("猫驼式");
                break;
            case "Warrior II Right":
                holder.tv_title.setText("右战式二");
                break;
            case "Forearm Side Plank Left":
                holder.tv_title.setText("左前臂侧支撑式");
                break;
            case "Standing Split Right":
                holder.tv_title.setText("右单腿倒立");
                break;
            case "Core Plank Left":
                holder.tv_title.setText("左平板弓腿");
                break;
            case "Triangle Right":
                holder.tv_title.setText("右三角形式");
                break;
            case "Triangle Left ":
                holder.tv_title.setText("左三角形式");
                break;
            case "Core Sequence lll":
                holder.tv_title.setText("单腿旋转式三");
                break;
            case "Crescent Lunge Left":
                holder.tv_title.setText("左弯弓箭步式");
                break;
            case "Twisted Crescent Lunge Advanced Right":
                holder.tv_title.setText("弓步右扭转");
                break;
            case "Crescent Lunge Twist Left":
                holder.tv_title.setText("新月弓箭步向左扭转");
                break;
            case "Warrior II Left":
                holder.tv_title.setText("左战式二");
                break;
            case "Warrior I Left":
                holder.tv_title.setText("左战式一");
                break;
            case "One-Legged Plank Left":
                holder.tv_title.setText("左腿单腿支架式");
                break;
            case "Tree Left":
                holder.tv_title.setText("左树式");
                break;
            case "Bound Side Angle Right":
                holder.tv_title.setText("右侧绑定边角式");
                break;
            case "Core Sequence l Left":
                holder.tv_title.setText("单腿左旋转式一");
                break;
            case "Warrior I Right":
                holder.tv_title.setText("右战式一");
                break;
            case "Goddess":
                holder.tv_title.setText("女神式");
                break;
            case "Dance Right":
                holder.tv_title.setText("左舞者式");
                break;
            case "Standing Side Bend Right":
                holder.tv_title.setText("站立右侧弯");
                break;
            case "Child":
                holder.tv_title.setText("婴儿趴睡式");
                break;
            case "Triangle Left":
                holder.tv_title.setText("左三角式");
                break;
            case "Modified Side Plank Left":
                holder.tv_title.setText("单手左侧式");
                break;
            case "Forearm Plank":
                holder.tv_title.setText("平板支撑");
                break;
            case "Seated Spinal Twist Left":
                holder.tv_title.setText("坐姿脊柱向左扭转");
                break;
            case "Forearm Side Plank Right":
                holder.tv_title.setText("右前臂侧支撑式");
                break;
            case "Gate Left":
                holder.tv_title.setText("左门闩式");
                break;
            case "One-Legged Bridge Right":
                holder.tv_title.setText("右单腿桥式");
                break;
            default:
                holder.tv_title.setText(modelExerciseDetail.exercise_name);
                break;

        }
        // The duration comes from the plan row, not from the exercise details fetched above.
        holder.tv_time.setText(exerciseList.get(position).duration);



        // Example: an exercise whose exercise_img is null or empty uses
        // Constants.DEFAULT_VIDEO_NAME as the resource name instead.
        String imgPath = Constants.DEFAULT_VIDEO_NAME;
        if (!TextUtils.isEmpty(modelExerciseDetail.exercise_img)) {
            imgPath = modelExerciseDetail.exercise_img;
        }
        // Looks the name up among this package's res/raw resources; getIdentifier returns 0 when
        // no such resource exists.
        int resID = context.getResources().getIdentifier(imgPath, "raw", context.getPackageName());

        // with(context) ties the load to the Activity's lifecycle, and asBitmap makes Glide decode
        // the raw resource into a still image for the row.
        Glide.with(context).
                asBitmap()
                .load(resID)
                .into(holder.img_exercise);

        // Visibility is set in every branch because holders are recycled; leaving out a GONE case
        // would keep a mark shown from a row bound earlier.
        if (completedIds != null) {
            if (completedIds.contains(exerciseList.get(position).id)) {
                holder.img_complete.setVisibility(View.VISIBLE);
            } else {
                holder.img_complete.setVisibility(View.GONE);
            }
        } else {
            holder.img_complete.setVisibility(View.GONE);
        }

    }

    /**
     * Copies the stream into a file named abc.mp4, resolved against the process working directory,
     * and returns that File, or null when a read or write throws IOException.
     */
    private File createFileFromInputStream(InputStream inputStream) {


        try {
            File f = new File("abc.mp4");
            OutputStream outputStream = new FileOutputStream(f);
            byte[] buffer = new byte[1024];
            int length = 0;

            // read returns -1 at the end of the stream, which ends the loop, and each pass writes
            // only the length bytes just read; for example a 2500-byte stream is written as 1024,
            // 1024 and 452.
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

    /**
     * Looks up the row's views once at creation so that binding only sets their contents.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_time, tv_title;
        ImageView img_exercise;
        ImageView img_complete;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_title);
            img_exercise = itemView.findViewById(R.id.img_exercise);
            img_complete = itemView.findViewById(R.id.img_complete);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives NO_POSITION while a row is being removed or is not yet laid
            // out; the check keeps exerciseList.get from receiving -1.
            if (anInterfaceObj != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                anInterfaceObj.exerciseItemClick(exerciseList.get(getAdapterPosition()), getAdapterPosition());

            }
        }
    }

    /**
     * Callback for row taps, given the tapped row's model and its adapter position at the moment
     * of the tap.
     */
    public interface recItemInterface {
        void exerciseItemClick(ModelExercise modelExercise, int pos);
    }
}
