package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {
    int lastX = 0;
    int lastY = 0;

    public MyRecyclerView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On every DOWN, the parent is stopped from intercepting, and the gesture starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // A vertical move of up to 500 raw pixels since the last event keeps the parent
                // out, and a larger one lets it intercept.
                if(Math.abs(y- lastY)<=500){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }else{
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = x;
                lastY = y;
                break;

        }
        return super.dispatchTouchEvent(ev);
    }

}
