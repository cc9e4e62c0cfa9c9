/*
 * Lists apps with their icons so one can be picked for a time agreement, and supports searching by
 * name through Android's Filter. setNewData records the full list. The filter matches names
 * against that list without regard to case and publishes the result by replacing mData directly,
 * so the full list survives later searches. Tapping an item's add button hands the app to the
 * AppSelectListener.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.aijiandu.child.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择软件时间约定的应用程序
 */

public class AppointSelectAppAdapter extends BaseQuickAdapter<AppInfo,BaseViewHolder> implements Filterable{

    /**
     * Holds the list produced by the last filter run; for an empty search it is the full list
     * itself.
     */
    private List<AppInfo> displayedApps = new ArrayList<>(); // 当前显示的应用
    private AppSelectListener listener;

    /**
     * Starts empty, so filtering before setNewData yields no apps.
     */
    private List<AppInfo> allApps = new ArrayList<>();

    public AppointSelectAppAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setListener(AppSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, AppInfo item){
        // 应用图标
        ImageView appIcon = holder.getView(R.id.app_icon);
        // 应用名
        TextView appName = holder.getView(R.id.app_name);
        // 点击添加应用
        ImageView addApp = holder.getView(R.id.add_app);
        // The icon is stored as encoded image bytes and decoded on every bind; getAppIcon must not
        // be null.
        appIcon.setImageBitmap(BitmapFactory.decodeByteArray(item.getAppIcon(),0,item.getAppIcon().length));
        appName.setText(item.getAppName());
        addApp.setOnClickListener(v -> onAddClick(item,v));

    }

    private void onAddClick(AppInfo item,View v){
        // There is no null check, so a listener must be set before any add button is tapped.
        listener.onClick(item);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The constraint must not be null, since toString is called on it directly; this
                // runs on a worker thread under the Filter contract.
                String searchAppName = constraint.toString();
                if (TextUtils.isEmpty(searchAppName)) {
                    displayedApps = allApps; // 如果搜索内容为空，恢复显示所有应用
                } else {
                    // Both the query and each name are upper-cased, so "cal" matches "Calculator".
                    String filteredString = searchAppName.toUpperCase();
                    List<AppInfo> filteredList = new ArrayList<>();
                    for (AppInfo appInfo : allApps) {
                        if (appInfo.getAppName().toUpperCase().contains(filteredString)) {
                            filteredList.add(appInfo);
                        }
                    }
                    displayedApps = filteredList;
                }

                FilterResults results = new FilterResults();
                results.values = displayedApps;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the main thread, where replacing mData and redrawing the
                // list is allowed.
                mData = (List<AppInfo>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void setNewData(List<AppInfo> data) {
        super.setNewData(data);
        allApps = data;
    }

    public interface AppSelectListener{
        void onClick(AppInfo item);
    }
}
