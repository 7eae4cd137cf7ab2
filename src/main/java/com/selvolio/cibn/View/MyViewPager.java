/*
 * Puts touch dragging, touch interception and key paging behind one flag. While the flag is false,
 * every override returns false without running the pager's own handling.
 */
package com.selvolio.cibn.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping and D-pad paging can be turned off (off by default); setCurrentItem
 * always works.
 */
public class MyViewPager extends ViewPager {

    private boolean pagingEnabled = false;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The && short-circuits, so with paging off the pager never sees the touch and reports it
        // as unconsumed.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves touches to the child pages instead of letting the pager
        // start a drag.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // Arrow-key paging runs through executeKeyEvent, so returning false leaves the key
        // unhandled by the pager.
        return pagingEnabled && super.executeKeyEvent(event);
    }
}
