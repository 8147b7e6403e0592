/*
 * Refresh directions with fixed int codes; getFromInt maps 0, 1 and 2 back to their constants and
 * returns BOTH for any other value.
 */
package com.galvono.refresh;

/**
 * 取决于下拉操作的开始contentView的顶部或底部contentView
 * 
 */
public enum SwipyRefreshLayoutDirection {
    TOP(0), BOTTOM(1), BOTH(2);

    private int mValue;

    SwipyRefreshLayoutDirection(int value) {
        mValue = value;
    }

    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection direction : SwipyRefreshLayoutDirection.values()) {
            if (direction.mValue == value) {
                return direction;
            }
        }
        return BOTH;
    }
}
