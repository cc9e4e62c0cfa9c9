// Stand-in for haibin CalendarView 3.x: com.haibin.calendarview.WeekView, one week row. Hooks under the obfuscated
// names the app's view overrides: a(canvas, day, x, hasScheme) = onDrawSelected (true: draw the mark too),
// a(canvas, day, x) = onDrawScheme, a(canvas, day, x, hasScheme, isSelected) = onDrawText.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    protected abstract boolean a(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void a(Canvas canvas, Calendar calendar, int x);

    protected abstract void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        if (hasScheme) {
            if (!isSelected || a(canvas, calendar, x, true)) {
                a(canvas, calendar, x);
            }
        } else if (isSelected) {
            a(canvas, calendar, x, false);
        }
        a(canvas, calendar, x, hasScheme, isSelected);
    }
}
