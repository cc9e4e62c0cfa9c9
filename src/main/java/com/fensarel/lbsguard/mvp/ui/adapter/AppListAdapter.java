/*
 * Shows a list of apps with their usage limits in a RecyclerView, one row per AppBean from the
 * list passed in. The adapter holds that list directly, so item count and binding both read it,
 * and the caller must notify the adapter after changing it. onCreateViewHolder inflates a row and
 * caches its views in AppViewHolder. onBindViewHolder then fills in the icon, the name, the limit
 * kind and an hours-and-minutes limit text.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aijiandu.child.R;
import com.bumptech.glide.Glide;
import com.fensarel.lbsguard.app.net.bean.AppBean;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    private List<AppBean> apps;
    private Context context;
    public AppListAdapter(List<AppBean> apps,Context context){
        this.apps=apps;
        this.context=context;
    }
    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Looks up the row's four views once, when the holder is created, so that binding a recycled
     * row does not search the layout again.
     */
    static class AppViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView icon;
        TextView name;
        TextView limitKind;
        TextView timeDescription;
        public AppViewHolder(View itemView){
            super(itemView);
            this.itemView=itemView;
            icon=itemView.findViewById(R.id.icon_image);
            name=itemView.findViewById(R.id.appName);
            limitKind=itemView.findViewById(R.id.limit_kind);
            timeDescription=itemView.findViewById(R.id.time_description);
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item, parent, false);
        final AppViewHolder holder = new AppViewHolder(itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position when the click happens rather than capturing it at creation,
                // because a recycled holder may now show a different row.
                int position = holder.getAdapterPosition();
                AppBean app = apps.get(position);

            }
        });
        return holder;
    }


    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        AppBean currentApp=apps.get(position);
        // An absent or empty icon URL falls back to a bundled drawable. Otherwise Glide loads the
        // URL into the icon view.
        if(currentApp.getAppIcon()==null||currentApp.getAppIcon().isEmpty()){
            holder.name.setText(currentApp.getAppName());
            holder.icon.setImageResource(R.drawable.android_flat);
        }
        else {
            holder.name.setText(currentApp.getAppName());
            Glide.with(context).load(currentApp.getAppIcon()).into(holder.icon);
        }
        String timeText="";
        // The duration is treated as seconds. For 5400, hours is 1 and mins is 30. With zero hours
        // only the minutes are shown, so 1500 gives 25 minutes.
        long hours=currentApp.getDuration()/60/60;
        long mins=currentApp.getDuration()/60%60;
        if(hours!=0) {
            timeText=timeText+"使用时长不超过："+ hours+ "小时"+mins+"分钟";
        }else{
            timeText=timeText+"使用时长不超过："+mins+"分钟";
        }
        // 1：总时长限制，2：单次时长限制
        if(currentApp.getLimitType()==1) {
            holder.limitKind.setText("总用时长");
            holder.timeDescription.setText("限制该应用的总"+timeText);
        }
        else{
            if(currentApp.getLimitType()==2){
                holder.limitKind.setText("单次时长");
            }
            holder.timeDescription.setText("限制该应用的单次"+timeText);
        }
    }
}
