/*
 * ViewPager driven by vertical swipes. Each touch event has its X and Y swapped, scaled to the
 * view's size, before the base class sees it, so a vertical drag reads as a horizontal one.
 * AlphaTransformer then undoes the horizontal slide, moves pages vertically and fades them.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 可以使ViewPager的滑动翻转90度的自定义ViewPager
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        this(context, null);
    }

    //不同于常规的直接继承ViewPager，需要自定义一个PageTransformer
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new AlphaTransformer());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //交换X和Y坐标后判断是否拦截触摸事件
        final boolean intercept = super.onInterceptTouchEvent(swapXY(ev));
        //让触摸事件分发不受影响
        swapXY(ev);
        // ev was swapped back above, so the caller's event again holds its real coordinates.
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //交换X和Y坐标后处理触摸事件
        return super.onTouchEvent(swapXY(ev));
    }

    /**
     * Moves each coordinate to the other axis in proportion. On a 1080x1920 view, a touch at (0,
     * 1920) becomes (1080, 0). The event is edited in place and returned, so applying the swap
     * twice restores the original point.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        float swappedX = (ev.getY() / height) * width;
        float swappedY = (ev.getX() / width) * height;
        ev.setLocation(swappedX, swappedY);
        return ev;
    }

    //自定义一个透明度翻页动画，实现PageTransformer
    public class AlphaTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            float alpha;
            // Fades linearly with distance from centre: position 0.25 or -0.25 gives alpha 0.75,
            // and anything at or beyond ±1 gives 0 (exactly 1 gives 1 - 1 = 0).
            if (0 <= position && position <= 1) {
                alpha = 1 - position;
            } else if (-1 < position && position < 0) {
                alpha = position + 1;
            } else {
                alpha = 0;
            }
            view.setAlpha(alpha);
            // Offsetting by -position widths cancels the pager's horizontal placement, and
            // translationY moves the page by position heights, so position 1 sits one full height
            // below.
            view.setTranslationX(view.getWidth() * -position);
            float yPosition = position * view.getHeight();
            view.setTranslationY(yPosition);
        }
    }
}
