/*
 * ViewPager whose swipe handling can be switched off with a flag.
 */
package com.ralnelin.nxreader.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止左右滑动的 ViewPager
 */
public class ReaderViewPager extends ViewPager {
    private boolean scrollable = true;

    public ReaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param scrollable false 时不响应滑动，只能通过 setCurrentItem 切换页面
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false without calling super means the pager neither consumes nor reacts to the
        // touch.
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets child views still receive touches while paging is disabled.
        return scrollable && super.onInterceptTouchEvent(ev);
    }
}
