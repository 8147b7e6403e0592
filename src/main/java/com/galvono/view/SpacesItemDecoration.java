/*
 * Gives every item half of space on each side, so neighbours end up space apart and the outer
 * edges get half. Odd values lose a pixel: 9 gives 4 per side and gaps of 8.
 */
package com.galvono.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项间距：每项四周各留 space 的一半
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
