package com.galvono.util;

import android.widget.Toast;

import com.galvono.Application.MyApplication;

/**
 * Short toasts from anywhere in the app.
 */
public class ToastUtil {
    public static void showMessage(String msg) {
        // The application context lets this run without an Activity.
        Toast.makeText(MyApplication.app, msg, Toast.LENGTH_SHORT).show();
    }
}
