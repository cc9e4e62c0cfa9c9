/*
 * Lists daily step records in a RecyclerView, one row per StepBean, showing the day and its step
 * count. A null list counts as empty, and each row caches its two text views in WalkViewHolder.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aijiandu.child.R;
import com.fensarel.lbsguard.app.net.bean.StepBean;

import java.util.List;

public class WalkRecordAdapter extends RecyclerView.Adapter<WalkRecordAdapter.WalkViewHolder> {

    private List<StepBean> steps;

    public WalkRecordAdapter(List<StepBean> steps, Context context){
        this.steps=steps;
    }

    @Override
    public int getItemCount() {
        if(steps!=null) {
            return steps.size();
        }
        else {
            return 0;
        }
    }

    static class WalkViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView date;
        TextView count;
        public WalkViewHolder(View itemView){
            super(itemView);
            this.itemView=itemView;
            date=itemView.findViewById(R.id.walk_date);
            count=itemView.findViewById(R.id.walk_count);
        }
    }

    @Override
    public WalkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.walk_record_item, parent, false);
        final WalkRecordAdapter.WalkViewHolder holder = new WalkViewHolder(itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return holder;
    }


    @Override
    public void onBindViewHolder(WalkViewHolder holder, int position) {
        StepBean currentWalk= steps.get(position);
        // The creation day is a number packed as year, month and day digits in the form YYYYMMDD.
        // Dividing by 10000 leaves the year, the middle two digits give the month and the last two
        // give the day, each printed without zero padding.
        long year=currentWalk.getCreateDay()/10000;
        long month=(currentWalk.getCreateDay()%10000)/100;
        long day=currentWalk.getCreateDay()%100;
        holder.date.setText(year+"年"+month+"月"+day+"日");
        // Concatenating with an empty string converts the step count into a String for setText.
        holder.count.setText(""+currentWalk.getWalkNum());
    }
}
