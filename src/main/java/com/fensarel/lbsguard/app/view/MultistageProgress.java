/*
 * setProgressData swaps the arrays and invalidates, and onDraw lays segments left to right, each
 * as wide as the inner width times its weight over the sum. The defaults, a single weight of 10,
 * give one full-width grey segment.
 */
package com.fensarel.lbsguard.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One horizontal bar of segments, each as wide as its share of the weights and drawn in its colour;
 * a single grey segment until data is set.
 */
public class MultistageProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] weights = {10};
    private int[] colors = {Color.parseColor("#e0e0e0")};

    public MultistageProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The arrays are kept as given, not copied, so later changes to them show at the next draw;
     * colors needs at least as many entries as weights.
     */
    public void setProgressData(float[] weights, int[] colors) {
        this.weights = weights;
        this.colors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (float weight : weights) {
            total += weight;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float left = getPaddingLeft();
        for (int i = 0; i < weights.length; i++) {
            // Weights 1 and 3 over 200 px of inner width give segments of 50 and 150 px.
            float right = left + width * weights[i] / total;
            paint.setColor(colors[i]);
            canvas.drawRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom(), paint);
            left = right;
        }
    }
}
