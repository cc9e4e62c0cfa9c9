/*
 * Binds a list of time-out records to RecyclerView rows, one row per list entry.
 * onCreateViewHolder inflates the row layout and the holder caches its four text views.
 * onBindViewHolder fills those views from the record at that position, and getItemCount reports
 * the list size. The adapter keeps the list reference it was given rather than its own copy of the
 * entries.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aijiandu.child.R;
import com.fensarel.lbsguard.app.utils.TimeFormatter;
import com.fensarel.lbsguard.mvp.model.entity.TimeOutBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class TimeOutAdapter extends RecyclerView.Adapter<TimeOutAdapter.TimeOutViewHolder> {

    private List<TimeOutBean> timeOuts;

    public TimeOutAdapter(List<TimeOutBean> timeOuts, Context context) {
        this.timeOuts = timeOuts;
    }

    @Override
    public TimeOutViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.time_out_item, viewGroup, false);
        TimeOutViewHolder holder = new TimeOutViewHolder(view);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(TimeOutViewHolder holder, int i) {
        TimeOutBean bean = timeOuts.get(i);
        // Limit type 1 shows the total-usage label and 2 the single-session label; any other value
        // leaves the text view as it already was.
        if (bean.getLimitType() == 1) {
            holder.limitKindView.setText("总用时长");
        } else if (bean.getLimitType() == 2) {
            holder.limitKindView.setText("单次时长");
        }
        // The creation time is shown in local time as, for example, 2020-03-05 14:07:09; a new
        // formatter is built on every bind.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String createTimeStr = format.format(bean.getCreateTime());
        holder.createTimeView.setText(createTimeStr);

        // The time-out amount is formatted by TimeFormatter.formatClock and put after the time-out
        // label.
        String timeOut = "超时" + TimeFormatter.formatClock(bean.getTimeOut());
        holder.timeOutView.setText(timeOut);
        holder.appNameView.setText(bean.getAppName());
    }

    /**
     * Looks up the row's views once at creation, so each bind only sets text on the cached fields.
     */
    static class TimeOutViewHolder extends RecyclerView.ViewHolder {

        View root;
        TextView limitKindView;
        TextView createTimeView;
        TextView timeOutView;
        TextView appNameView;

        public TimeOutViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            limitKindView = root.findViewById(R.id.limit_kind_tv);
            createTimeView = root.findViewById(R.id.create_time);
            timeOutView = root.findViewById(R.id.time_out_tv);
            appNameView = root.findViewById(R.id.appName);
        }
    }

    @Override
    public int getItemCount() {
        return timeOuts.size();
    }
}
