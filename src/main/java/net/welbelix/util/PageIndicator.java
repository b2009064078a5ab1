package net.welbelix.util;

import android.support.v4.view.ViewPager;

/**
 * Extends OnPageChangeListener, so an implementation can be registered as the listener of the very
 * pager it is bound to.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/** 
     * 绑定ViewPager 
     * @param view 
     */  
    void setViewPager(ViewPager view);  
  
    /** 
     * 绑定ViewPager并设置当前页 
     * @param view 
     * @param initialPosition 
     */  
    void setViewPager(ViewPager view, int initialPosition);  
  
    /** 
     * 设置当前页 
     * @param item 
     */  
    void setCurrentItem(int item);  
  
    /** 
     * 设置自定义的页面切换监听器 
     * @param listener 
     */  
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);  
  
    /** 
     * 当数据变更时应该调用这个方法 
     */  
    void notifyDataSetChanged();  
}
