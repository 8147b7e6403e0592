/*
 * Item decoration for a grid of spanCount columns. getItemOffsets gives each item insets that add
 * up to equal column widths and equal gaps, and onDraw paints those inset areas around each child
 * in the given color. With includeEdge the outer edges also get spacing; without it, only the gaps
 * between items do. The column comes from the adapter position, so each item is taken to fill one
 * span.
 */
package com.galvono.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：spanCount 列之间留 spacing 宽的间隔并涂上 color，includeEdge 时四周也留间隔
 */
public class RecyclerViewGridDivider extends RecyclerView.ItemDecoration {
    private boolean includeEdge;
    private int spanCount;
    private int spacing;
    private Paint mPaint = new Paint();

    public RecyclerViewGridDivider(boolean includeEdge, int spanCount, int spacing, int color) {
        this.includeEdge = includeEdge;
        this.spanCount = spanCount;
        this.spacing = spacing;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns 0 to 2 get left/right of 30/10, 20/20 and
            // 10/30. Every gap is then 30, the outer edges are 30, and each item loses 40 px of
            // width.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets top spacing, and every item gets bottom spacing, so each row
            // is spaced once.
            outRect.top = position < spanCount ? spacing : 0;
            outRect.bottom = spacing;
        } else {
            // With the same numbers and no edges, columns get 0/20, 10/10 and 20/0. Gaps are still
            // 30, there is no outer margin, and each item loses 20 px of width.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Every row except the first gets top spacing, so no space lies above the first row or
            // below the last.
            outRect.top = position >= spanCount ? spacing : 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            int l = lm.getDecoratedLeft(v), t = lm.getDecoratedTop(v), r = lm.getDecoratedRight(v), b = lm.getDecoratedBottom(v);
            // The four rects fill the band between each child's bounds and its decorated bounds: a
            // left strip, a right strip, then top and bottom strips over the child's width.
            c.drawRect(l, t, v.getLeft(), b, mPaint);
            c.drawRect(v.getRight(), t, r, b, mPaint);
            c.drawRect(v.getLeft(), t, v.getRight(), v.getTop(), mPaint);
            c.drawRect(v.getLeft(), v.getBottom(), v.getRight(), b, mPaint);
        }
    }
}
