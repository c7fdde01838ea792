/*
 * Turns drag gestures into a scroll position clamped between 0 and the largest position the
 * subclass reports. The subclass draws the content and reports the range, and scrollPositionX and
 * scrollPositionY are shared with it. Each move event shifts the position by the finger's travel,
 * then onScrollRangeChanged clamps it and redraws.
 */
package com.lanrobex.office.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view whose content can be larger than itself and is dragged to scroll. Subclasses give the
 * largest scroll position on each axis and call onScrollRangeChanged when it changes.
 */
public abstract class AbstractScrollView extends View {
    protected int scrollPositionX;
    protected int scrollPositionY;
    private float lastX;
    private float lastY;

    public AbstractScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract int getOffsetX();

    public abstract int getOffsetY();

    /**
     * Keeps the scroll position inside the range and redraws.
     */
    protected void onScrollRangeChanged() {
        // max after min makes 0 win when the range is negative, as when the content is smaller
        // than the view; with range 300, position 500 becomes 300 and -40 becomes 0.
        scrollPositionX = Math.max(0, Math.min(scrollPositionX, getOffsetX()));
        scrollPositionY = Math.max(0, Math.min(scrollPositionY, getOffsetY()));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Returning true on ACTION_DOWN is what makes Android deliver the later
                // ACTION_MOVE events to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Finger moving left from x 200 to 150 adds 50, so the content follows the finger;
                // the int cast drops fractions on each event.
                scrollPositionX += (int) (lastX - event.getX());
                scrollPositionY += (int) (lastY - event.getY());
                // Updated on every move, so each delta is measured from the previous event, not
                // from the first touch.
                lastX = event.getX();
                lastY = event.getY();
                onScrollRangeChanged();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
