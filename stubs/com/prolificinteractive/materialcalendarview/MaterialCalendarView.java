// Stand-in for MaterialCalendarView 2.x: com.prolificinteractive.materialcalendarview.MaterialCalendarView, a month
// grid: a title between previous/next arrows, weekday labels (weeks start on Sunday) and the days of the month; a
// tap on a day not before the minimum date selects it and tells the OnDateSelectedListener.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.threeten.bp.LocalDate;

import java.text.DateFormatSymbols;

public class MaterialCalendarView extends LinearLayout {
    private final TextView title;
    private final LinearLayout grid;
    private LocalDate shown;
    private CalendarDay selected, minimum;
    private OnDateSelectedListener listener;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = row();
        // The arrows here never disable; the real view disables an arrow that would leave the
        // minimum or maximum month.
        header.addView(cell("<", v -> showMonth(shown.minusMonths(1))));
        header.addView(title = cell("", null));
        header.addView(cell(">", v -> showMonth(shown.plusMonths(1))));
        addView(header);
        LinearLayout labels = row();
        String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        // Labels always start on Sunday here, while the real view starts the week on the locale's
        // first day unless set.
        for (int i = 1; i <= 7; i++) {
            labels.addView(cell(weekdays[i], null));
        }
        addView(labels);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        showMonth(LocalDate.now().withDayOfMonth(1));
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text, View.OnClickListener onClick) {
        TextView cell = new TextView(getContext());
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        cell.setOnClickListener(onClick);
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    private void showMonth(LocalDate first) {
        shown = first;
        // The title is year-month with a numeric month here; the real view shows the month name
        // and year.
        title.setText(first.getYear() + "-" + first.getMonthValue());
        grid.removeAllViews();
        LocalDate next = first.plusMonths(1);
        for (LocalDate day = first.minusDays(first.getDayOfWeek().getValue() % 7); day.isBefore(next); ) {
            LinearLayout week = row();
            for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
                CalendarDay date = new CalendarDay(day);
                boolean enabled = !day.isBefore(first) && day.isBefore(next) && (minimum == null || !day.isBefore(minimum.date));
                TextView cell = cell(day.getMonthValue() == first.getMonthValue() ? String.valueOf(day.getDayOfMonth()) : "",
                        enabled ? v -> select(date) : null);
                cell.setAlpha(enabled ? 1f : 0.3f);
                // A fixed translucent colour marks the selected day here; the real view uses the
                // theme's accent colour by default.
                cell.setBackgroundColor(selected != null && selected.date.equals(day) ? 0x5063CCFD : 0);
                week.addView(cell);
            }
            grid.addView(week);
        }
    }

    private void select(CalendarDay date) {
        selected = date;
        showMonth(shown);
        if (listener != null) {
            listener.onDateSelected(this, date, true);
        }
    }

    public CalendarDay getSelectedDate() {
        return selected;
    }

    public void setSelectedDate(LocalDate date) {
        selected = date == null ? null : new CalendarDay(date);
        showMonth(shown);
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public State state() {
        return new State();
    }

    public class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {
        private CalendarDay minimumDate;

        public StateBuilder setMinimumDate(CalendarDay minimumDate) {
            this.minimumDate = minimumDate;
            return this;
        }

        public void commit() {
            minimum = minimumDate;
            showMonth(shown);
        }
    }
}
