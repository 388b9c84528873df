/*
 * ViewPager whose swipe handling is off while noScroll is set, and whose one-argument
 * setCurrentItem always jumps without the page animation.
 */
package com.obrelor.smarthome.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoSmothViewPager extends ViewPager {

    /**
     * Starts true, so swiping stays off until setNoScroll(false).
     */
    private boolean noScroll = true;


    public NoSmothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        //取消切换页面动画
        super.setCurrentItem(item, false);
    }

    /**
     * Returning false here and in onTouchEvent leaves touches to the child pages and the parent,
     * so the pager never starts a drag.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }


    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
