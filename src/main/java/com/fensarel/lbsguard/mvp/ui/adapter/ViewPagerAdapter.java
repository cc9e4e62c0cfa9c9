/*
 * Serves a fixed list of prebuilt page views to a ViewPager. It adds a page's view to the
 * container when the pager asks for it and removes that view when the pager drops it.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public ViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        if(pages!=null) {
            return pages.size();
        }
        else {
            return 0;
        }
    }

    @Override
    public void destroyItem(ViewGroup container,int position,Object object){
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container,int position){
        container.addView(pages.get(position),0);
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view,Object object){
        return view==object;
    }
}
