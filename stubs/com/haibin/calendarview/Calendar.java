// Stand-in for haibin CalendarView 3.x: com.haibin.calendarview.Calendar, one day of the calendar with its mark
// (scheme); the callers use the obfuscated setters a/b/c/d(int) = setYear/setMonth/setDay/setSchemeColor,
// b(String) = setScheme and getters c() = getDay, d() = isCurrentMonth, e() = isCurrentDay. toString() is yyyyMMdd,
// the key of CalendarView.setSchemeDate.
package com.haibin.calendarview;

import java.util.Locale;

public class Calendar {
    int year, month, day, schemeColor;
    /** 0 = Sunday ... 6 = Saturday */
    int week;
    String scheme;
    boolean currentMonth, currentDay;

    public void a(int year) {
        this.year = year;
    }

    public void b(int month) {
        this.month = month;
    }

    public void c(int day) {
        this.day = day;
    }

    public void d(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public void b(String scheme) {
        this.scheme = scheme;
    }

    public int c() {
        return day;
    }

    public boolean d() {
        return currentMonth;
    }

    public boolean e() {
        return currentDay;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%d%02d%02d", year, month, day);
    }
}
