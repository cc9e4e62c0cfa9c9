// Stand-in for haibin CalendarView 3.x: com.haibin.calendarview.WeekBar, the row of weekday labels above the month
// (a horizontal LinearLayout that a subclass fills).
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
    }

    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    protected void onWeekStartChange(int weekStart) {
    }

    /** weekStart 1 = Sunday, 2 = Monday, 7 = Saturday. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        return (calendar.week - weekStart + 8) % 7;
    }
}
