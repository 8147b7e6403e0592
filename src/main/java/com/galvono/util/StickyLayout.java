package com.galvono.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child (the header) folds away when the content below is pushed up,
 * and unfolds when the content, given up by the listener (scrolled to its top), is pulled down.
 */
public class StickyLayout extends LinearLayout {

    public interface OnGiveUpTouchEventListener {
        boolean giveUpTouchEvent(MotionEvent event);
    }

    private OnGiveUpTouchEventListener listener;
    private int headerHeight = -1; // the header's unfolded height
    private float lastY;
    private final int touchSlop;

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener l) {
        listener = l;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The header's current height: 0 when folded, headerHeight when fully open.
        int height = getChildAt(0).getHeight();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            // Taken on the first down only, so the header must be laid out open by then.
            if (headerHeight < 0) {
                headerHeight = height;
            }
            // A down is never taken, so children still get their taps.
            return false;
        }
        float dy = event.getY() - lastY;
        // Taken only past the touch slop: an upward drag while the header shows, or a downward
        // drag while it is partly or fully folded and the listener gives the event up.
        return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(dy) > touchSlop
                && (dy < 0 && height > 0 || dy > 0 && height < headerHeight && listener != null && listener.giveUpTouchEvent(event));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            View header = getChildAt(0);
            // The header follows the finger, kept between 0 and headerHeight: at 150 high, a 40 px
            // drag up makes it 110.
            header.getLayoutParams().height = Math.max(0, Math.min(headerHeight, header.getHeight() + (int) (event.getY() - lastY)));
            header.requestLayout();
        }
        // lastY is updated on every event, so each move adds only its own step.
        lastY = event.getY();
        return true;
    }
}
