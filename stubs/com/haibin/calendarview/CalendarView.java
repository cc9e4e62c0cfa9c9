// Stand-in for haibin CalendarView 3.x: com.haibin.calendarview.CalendarView. It builds the week bar, month view and
// week view named by the res-auto attributes week_bar_view, month_view and week_view (class names) and shows the
// week bar over one month at a time, weeks starting on Sunday; the week view stays hidden as it does outside a
// CalendarLayout. Days in the map given to setSchemeDate are drawn marked; today starts selected and a tap selects a
// day unless the intercept listener takes it. clearSingleSelect leaves no day selected.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    /**
     * Weeks always start on Sunday in this stub, unlike the library, where an attribute picks
     * Sunday, Monday or Saturday.
     */
    private static final int WEEK_START_SUNDAY = 1;

    private final WeekBar weekBar;
    private final MonthView monthView;
    private final WeekView weekView;
    private final Calendar today;
    private int year, month;
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        weekBar = create(context, attrs, "week_bar_view");
        monthView = create(context, attrs, "month_view");
        weekView = create(context, attrs, "week_view");
        monthView.calendarView = weekView.calendarView = this;
        weekView.setVisibility(GONE);
        addView(weekBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(monthView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(weekView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = days(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH), 1, 0).get(0);
        today.currentDay = true;
        selected = today;
        show(today.year, today.month);
        weekBar.onWeekStartChange(WEEK_START_SUNDAY);
        weekBar.onDateSelected(today, WEEK_START_SUNDAY, false);
    }

    @SuppressWarnings("unchecked")
    private <V> V create(Context context, AttributeSet attrs, String attr) {
        try {
            // All three attributes are required in this stub, and a missing one throws, unlike the
            // library, which falls back to its default week bar, month view and week view.
            return (V) Class.forName(attrs.getAttributeValue(RES_AUTO, attr)).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(attr, e);
        }
    }

    /** count days from the week start (Sunday) on or before y-m-d; currentMonth compares with the shown month. */
    private List<Calendar> days(int y, int m, int d, int count, int shownMonth) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d);
        c.add(java.util.Calendar.DAY_OF_MONTH, count == 1 ? 0 : 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> list = new ArrayList<>();
        for (int i = 0; i < count; i++, c.add(java.util.Calendar.DAY_OF_MONTH, 1)) {
            Calendar day = new Calendar();
            day.setYear(c.get(java.util.Calendar.YEAR));
            day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            day.week = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
            day.currentMonth = day.month == shownMonth;
            day.currentDay = today != null && day.toString().equals(today.toString());
            list.add(day);
        }
        return list;
    }

    private void show(int y, int m) {
        boolean changed = y != year || m != month;
        year = y;
        month = m;
        monthView.items = days(y, m, 1, 42, m);
        Calendar week = selected != null ? selected : today;
        weekView.items = days(week.year, week.month, week.day, 7, m);
        monthView.requestLayout();
        monthView.invalidate();
        weekView.invalidate();
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(y, m);
        }
    }

    Calendar scheme(Calendar day) {
        return schemes.get(day.toString());
    }

    boolean isSelected(Calendar day) {
        return selected != null && day.toString().equals(selected.toString());
    }

    void onDayClick(Calendar day) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(day)) {
            interceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        selected = day;
        weekBar.onDateSelected(day, WEEK_START_SUNDAY, true);
        show(day.year, day.month);
    }

    public int getCurYear() {
        return today.year;
    }

    public int getCurMonth() {
        return today.month;
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = new HashMap<>(schemeDates);
        monthView.invalidate();
        weekView.invalidate();
    }

    public void scrollToNext() {
        show(month == 12 ? year + 1 : year, month % 12 + 1);
    }

    public void scrollToPre() {
        show(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
    }

    public void clearSingleSelect() {
        selected = null;
        monthView.invalidate();
        weekView.invalidate();
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}
