/*
 * Pages a list of prebuilt views in a ViewPager. instantiateItem adds the view at a position and
 * returns it as the page key, destroyItem removes it, and isViewFromObject matches by identity. No
 * state is saved or restored. Every item reports POSITION_NONE, so notifyDataSetChanged rebuilds
 * all pages, for example after setData.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    public List<View> pages;
    
    /**
     * The activity parameter is not stored.
     */
    public ViewPagerAdapter(Activity context, List<View> pages) {
        this.pages = pages;  
    }

    /**
     * Only replaces the list; the pager picks it up after notifyDataSetChanged.
     */
    public void setData(List<View> pages){
        this.pages = pages;
    }
      
    @Override  
    public void destroyItem(View container, int position, Object object) {
        // The destroyed page view is detached from the pager.
        ((ViewPager) container).removeView((View) object);
    }
  
    @Override  
    public void finishUpdate(View container) {
    }

    @Override  
    public int getCount() {
        return pages.size();
    }
      
    /**
     * Each view may appear in the list once and must have no other parent, since addView rejects a
     * view that already has a parent.
     */
    @Override   
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position));
        return pages.get(position);
    }
  
    @Override  
    public boolean isViewFromObject(View container, Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return container == object;
    }
  
    @Override  
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
  
    @Override  
    public Parcelable saveState() {
        // Returning null means nothing is kept across configuration changes.
        return null; 
    }

    @Override  
    public void startUpdate(View container) { 
    }
    @Override
    public int getItemPosition(Object object) {
        // Forces the pager to drop and re-add every page on each data change instead of keeping
        // existing ones.
        return POSITION_NONE;
    }
  
}
