/*
 * A PopupWindow whose dissmiss method simply calls dismiss.
 */
package com.galvono.activity;

import android.widget.PopupWindow;

/**
 * 弹出窗口，dissmiss() 关闭它
 */
public class CustomPopWindow extends PopupWindow {

    public void dissmiss() {
        dismiss();
    }
}
