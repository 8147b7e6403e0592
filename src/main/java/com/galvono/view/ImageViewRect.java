/*
 * Measures with the width spec passed for both sides, so a view given an exact 300 px width is
 * also 300 px high.
 */
package com.galvono.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形的ImageView：高度等于宽度
 */
public class ImageViewRect extends ImageView {

    public ImageViewRect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
