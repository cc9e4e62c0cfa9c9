package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.aijiandu.child.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

/**
 * 周视图 周历
 */

public class SimpleWeekView extends WeekView {
    private int circleRadius;
    /**
     * This is never assigned, so the check bitmap is drawn with a null paint.
     */
    private Paint bitmapPaint;
    private Bitmap checkBitmap;

    public SimpleWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Same integer rounding as the month view. With a minimum of 45, the radius is 18.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
        checkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.check);
        checkBitmap = scaleBitmap(checkBitmap, mItemWidth, mItemHeight);
    }

    /**
     * 绘制选中日期的圆形背景
     *
     * @return 始终返回false
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // The vertical centre is half the cell height with no row offset, unlike the month view.
        int cy = mItemHeight / 2;
        canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
        return false;
    }

    /**
     * 绘制日历的文本，
     * 使用isSelected判断是否是点击的日历，
     * 使用hasScheme判断是否是有日程信息的日历
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // The baseline is the text baseline alone, with no vertical offset.
        float baselineY = mTextBaseLine;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            // Scheme days fall back to the scheme text paint instead of the month's. Selected days
            // always use the selected text paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ?
                            mCurDayTextPaint : mSchemeTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
        }
    }

    /**
     * 绘制标记日期的勾选图片
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // Drawn at (x, 0) for every call, with no current-month check, unlike the month view.
        canvas.drawBitmap(checkBitmap, x, 0, bitmapPaint);
    }

    /**
     * Same stretching as SimpleMonthView.scaleBitmap. A source with zero width or height divides
     * to infinity.
     */
    public Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

}
