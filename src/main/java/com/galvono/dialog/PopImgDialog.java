/*
 * Wraps one ImageView in a focusable, wrap-content popup; callers set a bitmap and then show it.
 */
package com.galvono.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * A popup that shows one picture; a touch outside closes it.
 */
public class PopImgDialog extends PopupWindow {

    public PopImgDialog(Activity activity) {
        super(new ImageView(activity), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is what lets a PopupWindow close on an outside touch on older
        // Android versions.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    /**
     * Casts the content view made in the constructor, so it relies on that view staying an
     * ImageView.
     */
    public void setBitmap(Bitmap bitmap) {
        ((ImageView) getContentView()).setImageBitmap(bitmap);
    }
}
