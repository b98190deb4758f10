/*
 * Lists plan categories, each row showing a title and a horizontal list of that category's
 * sub-plans, which are read from the database every time the row is bound. A tap in a nested list
 * travels from AdapterPlanSubCat through a forwarding listener set here to the clickInterfaceMain
 * given to setListeners.
 */
package com.torreren.workout.yoga.Adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.Model.ModelPlanCat;
import com.torreren.workout.yoga.Model.ModelPlanSubCat;
import com.torreren.workout.yoga.data.DataManager;
import com.wh.workout.yoga.R;

import java.util.List;

public class AdapterPlanMainCat extends RecyclerView.Adapter<AdapterPlanMainCat.MyViewHolder> {

    List<ModelPlanCat> catList;
    Activity activity;
    DataManager dataManager;
    clickInterfaceMain anInterface;

    public AdapterPlanMainCat(List<ModelPlanCat> planCats, Activity activity) {
        catList = planCats;
        this.activity = activity;
        dataManager = new DataManager(activity);
    }

    public void setListeners(clickInterfaceMain anInterface) {
        this.anInterface = anInterface;
    }


    @NonNull
    @Override
    public AdapterPlanMainCat.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_plan_main_cat, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        List<ModelPlanSubCat> subCatList;
        holder.tvCatName.setText(catList.get(position).plan_name);
        // The first four rows get fixed labels whatever their plan_name holds, so the label
        // follows the row's position in catList, not its plan id. From the fifth row on, the
        // stored plan_name is shown.
        switch (position){
            case 0:
                holder.tvCatName.setText("前瞻");
                break;
            case 1:
                holder.tvCatName.setText("要素");
                break;
            case 2:
                holder.tvCatName.setText("专注");
                break;
            case 3:
                holder.tvCatName.setText("开拓");
                break;
            default:
                holder.tvCatName.setText(catList.get(position).plan_name);
                break;
        }
        Log.e("=======","plan_name:"+catList.get(position).plan_name);
        // A new DataManager is made on each bind and opened only around the one sub-plan query,
        // then closed again.
        dataManager = new DataManager(activity);
        dataManager.open();
        subCatList = dataManager.getAllPlanSubCat(catList.get(position).plan_id, activity);
        dataManager.close();
        // The nested adapter and its click forwarding are set up only when the category has at
        // least one sub-plan; otherwise a recycled row drops the adapter it showed before.
        if (subCatList != null && subCatList.size() > 0) {
            holder.recSubCat.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // A fresh nested adapter is built on every bind and given the whole category list
            // along with this category's sub-plans.
            AdapterPlanSubCat subCatAdapter = new AdapterPlanSubCat(catList, subCatList, activity);
            holder.recSubCat.setAdapter(subCatAdapter);

            subCatAdapter.setListeners(new AdapterPlanSubCat.clickInterface() {
                @Override
                public void onSubPlanClick(ModelPlanSubCat subCat) {
                    // anInterface is read when the tap happens, not when the row was bound, so a
                    // listener set later still receives taps.
                    if (anInterface != null) {
                        anInterface.onSubPlanSelect(subCat);
                    }
                }
            });
        } else {
            holder.recSubCat.setAdapter(null);
        }
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getItemCount() {
        return catList.size();
    }

    /**
     * Single callback the host implements to receive the sub-plan tapped in any category row.
     */
    public interface clickInterfaceMain {
        void onSubPlanSelect(ModelPlanSubCat subCat);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvCatName, tvMore;
        RecyclerView recSubCat;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvCatName = itemView.findViewById(R.id.tvCatName);
            recSubCat = itemView.findViewById(R.id.recSubCat);
            tvMore = itemView.findViewById(R.id.tvMore);
        }
    }
}
