// Stand-in for MaterialCalendarView 2.x: com.prolificinteractive.materialcalendarview.CalendarDay, a date; the
// callers use the obfuscated getters b() = getYear, c() = getMonth (1-12), d() = getDay.
package com.prolificinteractive.materialcalendarview;

import org.threeten.bp.LocalDate;

public final class CalendarDay {
    final LocalDate date;

    CalendarDay(LocalDate date) {
        this.date = date;
    }

    public static CalendarDay today() {
        return new CalendarDay(LocalDate.now());
    }

    public int b() {
        return date.getYear();
    }

    public int c() {
        return date.getMonthValue();
    }

    public int d() {
        return date.getDayOfMonth();
    }
}
