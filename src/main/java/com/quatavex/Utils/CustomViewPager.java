/*
 * Gates ViewPager's touch handling with one flag. While the flag is set, both touch hooks return
 * false without reaching ViewPager, so drags neither steal touches from child views nor move
 * pages.
 */
package com.quatavex.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off; setCurrentItem still changes the page.
 */
public class CustomViewPager extends ViewPager {

    /**
     * False by default, so swiping works until disableScroll(true) is called.
     */
    private boolean scrollDisabled;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableScroll(boolean disable) {
        scrollDisabled = disable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // && short-circuits: while scrolling is disabled, super is never called, so ViewPager
        // records no drag state from the gesture.
        return !scrollDisabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !scrollDisabled && super.onTouchEvent(ev);
    }
}
