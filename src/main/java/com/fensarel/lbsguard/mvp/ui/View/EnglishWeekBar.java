/*
 * Week header row for the calendar view that shows English day labels from a string array and
 * highlights the selected date's column. currentIndex remembers the highlighted child so the next
 * selection can clear it. onWeekStartChange rotates every label to match the start of the week.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.aijiandu.child.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;

/**
 * 英文星期栏,支持其他语言自行扩展
 */
public class EnglishWeekBar extends WeekBar {

    /**
     * Starts at 0, so the first onDateSelected clears child 0 before selecting the new column.
     */
    private int currentIndex;

    public EnglishWeekBar(Context context) {
        super(context);
        //星期栏布局加载
        LayoutInflater.from(context).inflate(R.layout.english_week_bar, this, true);
        //设置整体背景色
        setBackgroundColor(Color.WHITE);
        //左右各设置了10dp的padding
        int padding = dp2px(context, 10);
        // Horizontal padding only, 10dp each side converted by dp2px.
        setPadding(padding,0,padding,0);
    }

    //重写库中已经提供的功能方法,进行英文的定制
    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        //取消上次选中的View
        getChildAt(currentIndex).setSelected(false);
        //选中新的
        int selectIndex = getViewIndexByCalendar(calendar, weekStart);
        // getViewIndexByCalendar maps the date to its column for the given weekStart.
        getChildAt(selectIndex).setSelected(true);
        currentIndex = selectIndex;

    }

    @Override
    protected void onWeekStartChange(int weekStart) {
        //根据周的开始样式更新文字
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(getWeekLabel(i,weekStart));
        }
    }

    //获取一周起始日的样式字符串
    private String getWeekLabel(int i,int weekStart){
        // Read on every call. The array needs seven entries, in the order used when weekStart is
        // 1.
        String[] weeks=getContext().getResources().getStringArray(R.array.english_week_string_array);
        // weekStart 1 keeps the order. 2 shifts forward, so i=0 gives weeks[1] and i=6 gives
        // weeks[0]. Any other value shifts back, so i=0 gives weeks[6] and i=1 gives weeks[0].
        if (weekStart==1){
            return weeks[i];
        }else if (weekStart==2){
            return weeks[(i==6?0:i+1)];
        }else {
            return weeks[(i==0?6:i-1)];
        }

    }

    /**
     * dp2px
     */
    private static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5 +
        // 0.5 = 28px.
        return (int) (dpValue * scale + 0.5f);
    }

}
