/*
 * Lists saved reminders with their repeat days, time, a sun or moon icon and an on/off switch.
 * Flipping a switch updates the reminder's ison in the in-memory list and in storage through
 * DataManager, which is opened and closed around each write.
 */
package com.torreren.workout.yoga.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.Model.ReminderModel;
import com.torreren.workout.yoga.data.DataManager;
import com.wh.workout.yoga.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterReminder extends RecyclerView.Adapter<AdapterReminder.MyViewHolder> {
    /**
     * Replaced by the list passed to the constructor, so the adapter and its caller work on the
     * same list object.
     */
    List<ReminderModel> reminderModels = new ArrayList<>();
    Context context;
    deleteinter deleteinterObj;
    DataManager manager;

    public AdapterReminder(List<ReminderModel> reminderModels, Context context) {
        this.reminderModels = reminderModels;
        this.context = context;
        manager = DataManager.getInstance(context);
    }

    public void setInteface(deleteinter deleteinterObj) {
        this.deleteinterObj = deleteinterObj;
    }

    @NonNull
    @Override
    public AdapterReminder.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_reminder, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterReminder.MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // repeat must not be null; after cleaning, ["Mon","Tue"] becomes Mon,Tue and is shown as
        // it is.
        String days = reminderModels.get(position).repeat;
        //strip brackets, quotes, '|' and '$' from the stored days string
        days = days.replaceAll("[\\]\\[\"|\"$]", "");
        holder.tv_days.setText(days);
        Log.e("ison==", "" + reminderModels.get(position).ison);
        String time = reminderModels.get(position).time;
        holder.tv_time.setText(time);

        // The icon depends only on whether the time text contains AM: "07:30 AM" gets the sun,
        // while "07:30 PM" or any time without AM gets the moon.
        if (time.contains("AM")) {
            holder.imgShift.setImageResource(R.drawable.ic_sun);
        } else {
            holder.imgShift.setImageResource(R.drawable.ic_moon_outline);
        }

        // Only the exact value "1" counts as on; any other value shows the switch off. ison must
        // not be null. The recycled row's listener is dropped first, so binding writes nothing.
        holder.switch_ison.setOnCheckedChangeListener(null);
        if (reminderModels.get(position).ison.equals("1")) {
            holder.switch_ison.setChecked(true);
        } else {
            holder.switch_ison.setChecked(false);
        }

        holder.switch_ison.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The model is updated first, so a later bind of this row shows the new state
                // without reloading from storage.
                reminderModels.get(position).ison = isChecked ? "1" : "0";
                manager.open();

                if (isChecked) {
                    // The write goes by the reminder's id, not by its position in the list.
                    manager.updateIsON(reminderModels.get(position).id, "1");
                } else {
                    manager.updateIsON(reminderModels.get(position).id, "0");
                }

                manager.close();

            }
        });

    }

    @Override
    public int getItemCount() {
        return reminderModels.size();
    }

    /**
     * Callback registered through setInteface, taking a list position.
     */
    public interface deleteinter {
        void onDoDelete(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_days, tv_time;
        Switch switch_ison;
        ImageView imgShift;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgShift = itemView.findViewById(R.id.imgShift);
            tv_days = itemView.findViewById(R.id.tv_days);
            tv_time = itemView.findViewById(R.id.tv_time);
            switch_ison = itemView.findViewById(R.id.switch_ison);
        }
    }
}
