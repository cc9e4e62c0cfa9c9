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
    protected void d() {
        // Integer division runs first. With a minimum of 45, that gives 45 / 5 = 9, then 9 * 2 =
        // 18.
        circleRadius = Math.min(w, v) / 5 * 2;
        n.setStyle(Paint.Style.STROKE);
        // Decoded once per call and stretched to exactly w by v, ignoring aspect ratio.
        checkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.check);
        checkBitmap = scaleBitmap(checkBitmap, w, v);
    }

    @Override
    protected void b(int w, int v) {

    }

    /**
     * 绘制选中日期的圆形背景
     *
     * @return 始终返回false
     */
    @Override
    protected boolean a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The centre uses integer halves of w and v, offset by the cell origin.
        canvas.drawCircle(x + w / 2, y + v / 2, circleRadius, o);
        return false;
    }


    /**
     * 绘制标记日期的勾选图片
     */
    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + w / 2;
        int cy = y + v / 2;
        if (calendar.d()) {
            // Drawn with its top-left corner at (x, y), not centred.
            canvas.drawBitmap(checkBitmap, x, y, bitmapPaint);
        }
    }

    /**
     * 绘制日历的文本
     */
    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + w / 2;
        // The field x is distinct from the parameter x. The baseline is that field plus the row
        // offset y.
        float baselineY = this.x + y;
        // Selection wins over scheme. Unselected days draw text only when calendar.d() is true,
        // using the same paint choice in both branches.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.c()), cx, baselineY, q);
        } else if (hasScheme) {
            if (calendar.d()) {
                canvas.drawText(String.valueOf(calendar.c()), cx, baselineY,
                        calendar.e() ? r : h);
            }
        } else if (calendar.d()) {
            canvas.drawText(String.valueOf(calendar.c()), cx, baselineY,
                    calendar.e() ? r : h);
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
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

}
