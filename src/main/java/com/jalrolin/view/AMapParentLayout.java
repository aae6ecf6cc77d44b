/*
 * Blocks the direct parent from intercepting touches for any gesture that starts inside this
 * layout, and lifts that block when the gesture ends, so a map child keeps drags that a scrolling
 * container would otherwise take.
 */
package com.jalrolin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.LinearLayout;

/** Wraps a map so that scrolling parents do not take its drag gestures away. */
public class AMapParentLayout extends LinearLayout {

    public AMapParentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                parent.requestDisallowInterceptTouchEvent(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Released on up or cancel so the parent can scroll again on the next gesture.
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
