/*
 * ViewPager that wraps both touch entry points in a try/catch, so an IllegalArgumentException from
 * the base class's touch handling is printed and swallowed instead of propagating.
 */
package com.brinedor.wallpaper.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        boolean result = false;
        try {
            // When the exception is caught, the event is reported as not handled (false).
            result = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean result = false;
        try {
            // A failed intercept likewise returns false, so the pager does not take the gesture
            // from its children.
            result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;
    }
}
