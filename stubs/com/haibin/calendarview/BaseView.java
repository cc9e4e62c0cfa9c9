// Stand-in for haibin CalendarView 3.x: com.haibin.calendarview.BaseView, the base of the month and week views. It
// draws its days in rows of 7 cells through the subclass hooks and hands a tapped day to the CalendarView. The
// protected members keep the obfuscated names the app's views use: w/v = mItemWidth/mItemHeight, x = mTextBaseLine,
// paints h = mCurMonthTextPaint, n = mSchemePaint, o = mSelectedPaint, p = mSchemeTextPaint, q = mSelectTextPaint,
// r = mCurDayTextPaint, and d() = onPreviewHook.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    protected Paint h = textPaint(0xFF333333), n = new Paint(Paint.ANTI_ALIAS_FLAG), o = new Paint(Paint.ANTI_ALIAS_FLAG),
            p = textPaint(Color.WHITE), q = textPaint(0xFF333333), r = textPaint(Color.RED);
    protected int w, v;
    protected float x;
    CalendarView calendarView;
    List<Calendar> items = new ArrayList<>();

    public BaseView(Context context) {
        super(context);
        o.setColor(0x5063CCFD);
        v = (int) (56 * getResources().getDisplayMetrics().density);
        Paint.FontMetrics metrics = h.getFontMetrics();
        x = v / 2f - metrics.descent + (metrics.descent - metrics.ascent) / 2;
    }

    private Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getContext().getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    protected void d() {
    }

    /** Draws one day at the cell (x, y) through the hooks of the subclass. */
    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(items.size() / 7 * v, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        w = getWidth() / 7;
        if (w == 0 || items.isEmpty()) {
            return;
        }
        d();
        for (int i = 0; i < items.size(); i++) {
            Calendar day = items.get(i);
            Calendar scheme = calendarView.scheme(day);
            if (scheme != null) {
                n.setColor(scheme.schemeColor);
            }
            drawDay(canvas, day, i % 7 * w, i / 7 * v, scheme != null, calendarView.isSelected(day));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && w > 0) {
            int i = (int) (event.getY() / v) * 7 + (int) (event.getX() / w);
            if (i >= 0 && i < items.size()) {
                calendarView.onDayClick(items.get(i));
            }
            performClick();
        }
        return true;
    }
}
