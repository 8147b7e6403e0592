package com.galvono.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galvono.R;

/**
 * The choice of how to pay, shown at the bottom of the screen; the caller's listener handles
 * the chosen option (zhonghe: WeChat).
 */
public class PayPopWindow extends PopupWindow {

    public PayPopWindow(Activity context, Object data, Object extra, View parent, String price, String title,
                        View.OnClickListener listener) {
        // Focusable, so the back key closes the popup.
        super(LayoutInflater.from(context).inflate(R.layout.pop_pay, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Only the zhonghe option gets the caller's listener.
        getContentView().findViewById(R.id.zhonghe).setOnClickListener(listener);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Outside taps dismiss the popup; this needs the background set above.
        setOutsideTouchable(true);
    }
}
