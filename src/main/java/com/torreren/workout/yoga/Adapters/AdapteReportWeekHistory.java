/*
 * Shows one cell per date string in weekList, with the day-of-month number and the first letter of
 * the weekday. The constructor loads every history record once through DataManager and keeps only
 * their date strings. Each bind then checks whether the cell's date is among those strings: a
 * match shows a check icon and a blue date. Dates are matched by plain string equality against the
 * dd/MM/yyyy form, so weekList entries must use that exact form to match history or today.
 */
package com.torreren.workout.yoga.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.yoga.Model.ModelHistory;
import com.torreren.workout.yoga.data.DataManager;
import com.wh.workout.yoga.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AdapteReportWeekHistory extends RecyclerView.Adapter<AdapteReportWeekHistory.MyViewHolder> {
    List<String> weekList;
    Context context;
    DataManager manager;
    List<ModelHistory> historyModelList = new ArrayList<>();
    /**
     * Dates of all history records, filled only in the constructor, so history saved later is not
     * reflected until a new adapter is built.
     */
    List<String> historyDate = new ArrayList<>();
    public AdapteReportWeekHistory(List<String> weekList, Context context) {
        this.weekList = weekList;
        this.context = context;
        manager = DataManager.getInstance(context);
        // The DataManager is opened just for this query and closed right after it.
        manager.open();
        historyModelList = manager.getAllHistory();
        manager.close();

        // A null or empty history leaves historyDate empty, so every cell falls to the unchecked
        // branch.
        if (historyModelList != null && historyModelList.size() > 0) {
            for (int i = 0; i < historyModelList.size(); i++) {
                historyDate.add(historyModelList.get(i).date);
            }
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_history_rec, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Converts the dd/MM/yyyy string to its two-digit day of month.
        String strDate = AdapterSubHistoryRec.formateDateFromstring("dd/MM/yyyy", "dd", weekList.get(position));
        // Today is formatted with the same pattern as the weekList entries so it can be compared
        // by string equality below.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());
        holder.tv_date.setText(strDate);
        // The "E" pattern yields the short weekday name and charAt(0) keeps its first letter, for
        // example "Mon" becomes "M".
        holder.tv_day.setText(AdapterSubHistoryRec.formateDateFromstring("dd/MM/yyyy", "E", weekList.get(position)).charAt(0)+"");
        holder.img.setVisibility(View.VISIBLE);
        holder.img_today.setVisibility(View.GONE);

        Log.e("historysize==", historyModelList.size() + "");
        if (today.equals(weekList.get(position))) {
            holder.tv_date.setTextColor(context.getResources().getColor(R.color.td_main_blue));
        }

        // A date that appears in history swaps the default image for the check icon and colors the
        // date blue.
        if (historyDate != null && historyDate.contains(weekList.get(position))) {
            holder.img.setVisibility(View.GONE);
            holder.img_today.setVisibility(View.VISIBLE);
            holder.img_today.setImageResource(R.drawable.ic_check_black_24dp);
            Log.e("hismatch1=", "true");
            holder.tv_date.setTextColor(context.getResources().getColor(R.color.td_main_blue));
        } else {
            holder.img.setVisibility(View.VISIBLE);
            holder.img_today.setVisibility(View.GONE);
            // Both images and the color are set in every branch because holders are recycled and
            // would otherwise keep the previous cell's state; only today stays blue here.
            holder.tv_date.setTextColor(context.getResources().getColor(today.equals(weekList.get(position)) ? R.color.td_main_blue : R.color.black));
            Log.e("hismatch1==", "false");
        }
    }

    @Override
    public int getItemCount() {
        return weekList.size();
    }

    /**
     * Caches the four views of item_report_history_rec so they are looked up once per inflated
     * row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date, tv_day;
        ImageView img;
        ImageView img_today;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_day = itemView.findViewById(R.id.tv_day);
            img = itemView.findViewById(R.id.img);
            img_today = itemView.findViewById(R.id.img_today);

        }
    }
}
