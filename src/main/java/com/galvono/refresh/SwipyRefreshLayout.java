/*
 * Extends SwipeRefreshLayout so that one listener gets both a pull-down refresh and a pull-up
 * load. The stock pull-down is forwarded as onRefresh with TOP's ordinal. The pull-up is detected
 * in dispatchTouchEvent by comparing the down and up positions, and reported as onLoad with
 * BOTTOM's ordinal. setDirection limits which of the two can fire.
 */
package com.galvono.refresh;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 下拉刷新（顶部）和上拉加载（内容到底后向上拉），方向由SwipyRefreshLayoutDirection决定
 */
public class SwipyRefreshLayout extends SwipeRefreshLayout {
    private SwipyRefreshLayoutDirection mDirection = SwipyRefreshLayoutDirection.BOTH;
    private OnRefreshListener mListener;
    private float mDownY;

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        mDirection = direction;
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        // Stored so dispatchTouchEvent can call onLoad; the wrapper below passes only the top
        // direction to onRefresh.
        mListener = listener;
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SwipyRefreshLayoutDirection.TOP.ordinal());
            }
        });
    }

    // 只允许上拉时，顶部不下拉
    @Override
    public boolean canChildScrollUp() {
        // Reporting that the child can scroll up keeps the base class from starting a pull-down,
        // which is how BOTTOM turns refresh off.
        return mDirection == SwipyRefreshLayoutDirection.BOTTOM || super.canChildScrollUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The pull-up is watched only when the direction is not TOP, a listener is set and no
        // refresh is running, so a second load can't start mid-refresh.
        if (mDirection != SwipyRefreshLayoutDirection.TOP && mListener != null && !isRefreshing()) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDownY - ev.getY() > getHeight() / 6
                    && !ViewCompat.canScrollVertically(getChildAt(getChildCount() - 1), 1)) {
                // Fires when the finger rose by more than a sixth of the layout's height between
                // down and up and the last child can't scroll further down. On a 1200 px layout
                // the threshold is 200 px, so a 250 px upward swipe at the list end triggers a
                // load and a 150 px one does not. The spinner is turned on here, and the
                // listener's code must turn it off.
                setRefreshing(true);
                mListener.onLoad(SwipyRefreshLayoutDirection.BOTTOM.ordinal());
            }
        }
        // The event always reaches the base class, so normal scrolling and pull-down still work.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh(int direction);

        void onLoad(int direction);
    }
}
