package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.aijiandu.child.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class SimpleMonthView extends MonthView {
    /**
     * This is never assigned here, so drawBitmap gets a null paint, which Canvas accepts.
     */
    private Paint bitmapPaint;
    private int circleRadius;
    private Bitmap checkBitmap;

    public SimpleMonthView(Context context) {
        super(context);
    }

    /**
     * 初始化画笔和里面的参数
     */
    @Override
    protected void onPreviewHook() {
        // Integer division runs first. With a minimum of 45, that gives 45 / 5 = 9, then 9 * 2 =
        // 18.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
        // Decoded once per call and stretched to exactly the cell size, ignoring aspect ratio.
        checkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.check);
        checkBitmap = scaleBitmap(checkBitmap, mItemWidth, mItemHeight);
    }

    @Override
    protected void onLoopStart(int x, int y) {

    }

    /**
     * 绘制选中日期的圆形背景
     *
     * @return 始终返回false
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The centre uses integer halves of the cell size, offset by the cell origin.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, circleRadius, mSelectedPaint);
        return false;
    }


    /**
     * 绘制标记日期的勾选图片
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        if (calendar.isCurrentMonth()) {
            // Drawn with its top-left corner at (x, y), not centred.
            canvas.drawBitmap(checkBitmap, x, y, bitmapPaint);
        }
    }

    /**
     * 绘制日历的文本
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // The baseline is the text baseline plus the row offset y.
        float baselineY = mTextBaseLine + y;
        // Selection wins over scheme. Unselected days draw text only in the current month,
        // using the same paint choice in both branches.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            if (calendar.isCurrentMonth()) {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                        calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
            }
        } else if (calendar.isCurrentMonth()) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
        }
    }

    /**
     * Stretches to the exact size without keeping the aspect ratio. A 64x64 image scaled to 120x90
     * uses factors 1.875 and 1.40625. A source with zero width or height divides to infinity.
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
