/*
 * Binds rows of app usage statistics: a fixed icon, the app name, a formatted duration and a
 * coloured progress bar. formatDuration turns a time in milliseconds into text with hours, minutes
 * and seconds. addProgressStyles fills a ten-entry list of bar drawables on first use, and each
 * row picks its style from that list by its id.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aijiandu.child.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.UsingStatisticsBean;

import java.util.ArrayList;

/**
* APP使用统计
 * */
public class UsingStatisticsAdapter extends BaseQuickAdapter<UsingStatisticsBean, BaseViewHolder> {

    private Context context;
    private ArrayList<Integer> progressStyles = new ArrayList<>();
    public UsingStatisticsAdapter(Context context ){
        super(R.layout.using_stastics_item);
        this.context=context;
    }

    /**
     * 给使用统计的布局文件填充数据
     * */
    @Override
    protected void convert(BaseViewHolder helper,UsingStatisticsBean item){
        ImageView iconImage = helper.getView(R.id.icon_image);
        TextView appName = helper.getView(R.id.appName);
        TextView usingTime = helper.getView(R.id.using_time);
        ProgressBar percentHBar = helper.getView(R.id.percent_bar);
        iconImage.setImageResource(R.drawable.android_flat);
        appName.setText(item.getAppName());
        usingTime.setText(formatDuration(item.getTime()));

        // A zero percent is shown as 1, so the bar still draws a sliver.
        if (item.getPercent() != 0) {
            percentHBar.setProgress(item.getPercent());
        } else {
            percentHBar.setProgress(1);
        }
        addProgressStyles();
        // Ids 0 to 8 get their own style. Id 9 and above share the last style, at index 9.
        if (item.getId() < 9) {
            percentHBar.setProgressDrawable(mContext.getResources().getDrawable(progressStyles.get(item.getId())));
        } else {
            percentHBar.setProgressDrawable(mContext.getResources().getDrawable(progressStyles.get(9)));
        }
    }

    /**
     * 格式化 时间
     *
     * @param duration 时间
     */
    private String formatDuration(long duration) {
        // The input is in milliseconds. For 3725000 it gives 3725 seconds, so h is 1, m is 2 and s
        // is 5, which prints as 1 hour, 02 minutes, 05 seconds.
        long second_time = duration / 1000;
        // Times longer than a day keep only the remainder within the day.
        if (second_time > 86400) {
            second_time = second_time % 86400;
        }
        long s = second_time % 60;
        duration = second_time / 60;
        String msg = "";
        long m = duration % 60;
        duration = duration / 60;
        long h = duration;
        if (h != 0) {
            msg = h + "时";
        }
        // Minutes are zero-padded below 10 and are left out only when both hours and minutes are
        // zero. So 65000 ms gives 01 minutes 05 seconds, and 5000 ms gives just 05 seconds.
        if (m > 9) {
            msg += m + "分";
        } else if (m != 0 || h != 0) {
            msg = msg + "0" + m + "分";
        }
        if (s > 9) {
            msg += s + "秒";
        } else {
            msg = msg + "0" + s + "秒";
        }

        return msg;
    }

    /**
     * 添加柱状图颜色
     */
    private void addProgressStyles() {
        // The list is filled only once. Later binds return here, so it stays at ten entries.
        if (!progressStyles.isEmpty()) {
            return;
        }
        progressStyles.add(R.drawable.progressbar_stytle_0);
        progressStyles.add(R.drawable.progressbar_stytle_1);
        progressStyles.add(R.drawable.progressbar_stytle_2);
        progressStyles.add(R.drawable.progressbar_stytle_3);
        progressStyles.add(R.drawable.progressbar_stytle_4);
        progressStyles.add(R.drawable.progressbar_stytle_5);
        progressStyles.add(R.drawable.progressbar_stytle_6);
        progressStyles.add(R.drawable.progressbar_stytle_7);
        progressStyles.add(R.drawable.progressbar_stytle_8);
        progressStyles.add(R.drawable.progressbar_stytle_9);
    }
}
