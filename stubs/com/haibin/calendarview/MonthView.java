// Stand-in for haibin CalendarView 3.x: com.haibin.calendarview.MonthView, the 6-week grid of a month. Hooks under
// the obfuscated names the app's view overrides: b(x, y) = onLoopStart, a(canvas, day, x, y, hasScheme) =
// onDrawSelected (true: draw the mark too), a(canvas, day, x, y) = onDrawScheme, a(canvas, day, x, y, hasScheme,
// isSelected) = onDrawText.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    protected void b(int x, int y) {
    }

    protected abstract boolean a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void a(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        b(x, y);
        if (hasScheme) {
            if (!isSelected || a(canvas, calendar, x, y, true)) {
                a(canvas, calendar, x, y);
            }
        } else if (isSelected) {
            a(canvas, calendar, x, y, false);
        }
        a(canvas, calendar, x, y, hasScheme, isSelected);
    }
}
