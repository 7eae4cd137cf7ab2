/*
 * Wraps one boolean flag, read through getScrollViewPager, which stays false until
 * setScrollViewPager changes it.
 */
package com.selvolio.cibn.bean.busbean;

/**
 * 答题界面是否可以左右滑动
 */
public class ShowViewPager {

    private boolean isScrollViewPager;

    public boolean getScrollViewPager() {
        return isScrollViewPager;
    }

    public void setScrollViewPager(boolean scrollViewPager) {
        isScrollViewPager = scrollViewPager;
    }
}
