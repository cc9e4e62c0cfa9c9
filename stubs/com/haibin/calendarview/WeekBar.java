// Stand-in for haibin CalendarView 3.x: com.haibin.calendarview.WeekBar, the row of weekday labels above the month
// (a horizontal LinearLayout that a subclass fills). Obfuscated hooks: a(day, weekStart, isClick) = onDateSelected,
// a(weekStart) = onWeekStartChange, a(day, weekStart) = getViewIndexByCalendar.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
    }

    protected void a(Calendar calendar, int weekStart, boolean isClick) {
    }

    protected void a(int weekStart) {
    }

    /** weekStart 1 = Sunday, 2 = Monday, 7 = Saturday. */
    protected int a(Calendar calendar, int weekStart) {
        return (calendar.week - weekStart + 8) % 7;
    }
}
