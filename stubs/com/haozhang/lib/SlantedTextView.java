// Stand-in for SlantedTextView (com.haozhang.lib.SlantedTextView): a View that draws a band across its top-left
// corner in a background colour, with the text along it.
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SlantedTextView extends View {
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    /**
     * The attrs are not read here, so XML text, colours, band length and mode have no effect,
     * unlike the library, which takes them from its styleable attributes; the band always sits on
     * the top-left corner.
     */
    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bandPaint.setColor(Color.TRANSPARENT);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public SlantedTextView setSlantedBackgroundColor(int color) {
        bandPaint.setColor(color);
        invalidate();
        return this;
    }

    public SlantedTextView setText(String text) {
        this.text = text;
        setContentDescription(text);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), band = Math.min(w, h) / 3;
        Path path = new Path();
        path.moveTo(w, 0);
        path.lineTo(0, h);
        path.lineTo(0, h - band);
        path.lineTo(w - band, 0);
        path.close();
        canvas.drawPath(path, bandPaint);
        // the band's middle line runs from (w - band / 2, 0) to (0, h - band / 2)
        float cx = (w - band / 2) / 2, cy = (h - band / 2) / 2;
        canvas.rotate(-45, cx, cy);
        textPaint.setTextSize(band * 0.6f);
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
