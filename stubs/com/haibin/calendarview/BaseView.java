// Stand-in for haibin CalendarView 3.x: com.haibin.calendarview.BaseView, the base of the month and week views. It
// draws its days in rows of 7 cells through the subclass hooks and hands a tapped day to the CalendarView.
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
    /**
     * These colours are fixed in this stub, unlike the library, which takes them from the
     * CalendarView's XML attributes.
     */
    protected Paint mCurMonthTextPaint = textPaint(0xFF333333), mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG), mSchemeTextPaint = textPaint(Color.WHITE),
            mSelectTextPaint = textPaint(0xFF333333), mCurDayTextPaint = textPaint(Color.RED);
    protected int mItemWidth, mItemHeight;
    protected float mTextBaseLine;
    CalendarView calendarView;
    List<Calendar> items = new ArrayList<>();

    public BaseView(Context context) {
        super(context);
        mSelectedPaint.setColor(0x5063CCFD);
        // The row height is fixed at 56dp in this stub, unlike the library, where the
        // calendar_height attribute sets it.
        mItemHeight = (int) (56 * getResources().getDisplayMetrics().density);
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.descent - metrics.ascent) / 2;
    }

    private Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getContext().getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    protected void onPreviewHook() {
    }

    /** Draws one day at the cell (x, y) through the hooks of the subclass. */
    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(items.size() / 7 * mItemHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        if (mItemWidth == 0 || items.isEmpty()) {
            return;
        }
        onPreviewHook();
        for (int i = 0; i < items.size(); i++) {
            Calendar day = items.get(i);
            Calendar scheme = calendarView.scheme(day);
            if (scheme != null) {
                mSchemePaint.setColor(scheme.schemeColor);
            }
            drawDay(canvas, day, i % 7 * mItemWidth, i / 7 * mItemHeight, scheme != null, calendarView.isSelected(day));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0) {
            int i = (int) (event.getY() / mItemHeight) * 7 + (int) (event.getX() / mItemWidth);
            if (i >= 0 && i < items.size()) {
                calendarView.onDayClick(items.get(i));
            }
            performClick();
        }
        return true;
    }
}
