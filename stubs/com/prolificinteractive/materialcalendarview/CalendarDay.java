// Stand-in for MaterialCalendarView 2.x: com.prolificinteractive.materialcalendarview.CalendarDay, a date; months
// count from 1.
package com.prolificinteractive.materialcalendarview;

import org.threeten.bp.LocalDate;

/**
 * Lacks the library's equals and hashCode, so two days of one date compare unequal.
 */
public final class CalendarDay {
    final LocalDate date;

    CalendarDay(LocalDate date) {
        this.date = date;
    }

    public static CalendarDay today() {
        return new CalendarDay(LocalDate.now());
    }

    public int getYear() {
        return date.getYear();
    }

    public int getMonth() {
        return date.getMonthValue();
    }

    public int getDay() {
        return date.getDayOfMonth();
    }
}
