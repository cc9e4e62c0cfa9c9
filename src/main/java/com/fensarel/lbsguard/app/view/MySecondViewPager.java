/*
 * ViewPager that leaves horizontal drags to a 2D map view, so the map pans instead of the pages
 * turning.
 */
package com.fensarel.lbsguard.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 *================================================
 * <p>
 * 解决地图、ViewPager手势冲突的问题
 *
 * ================================================
 */
public class MySecondViewPager extends ViewPager {

    public MySecondViewPager(Context context) {
        super(context);
    }

    public MySecondViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // ViewPager asks canScroll before it takes over a drag, and returning true makes it yield.
        // The exact class-name match does not cover subclasses of that map view.
        if (v.getClass().getName().equals("com.amap.api.maps2d.MapView")){
            return true;
        }
        return super.canScroll(v,checkV,dx,x,y);
    }
}
