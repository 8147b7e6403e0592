/*
 * Static helpers for a network check, dp-to-px conversion, an empty-collection test and a
 * mobile-number check.
 */
package com.galvono.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Collection;

/**
 * Small checks and conversions the screens share.
 */
public class Tools {

    public static boolean checkNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, which is reported as not connected.
        return info != null && info.isConnected();
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 1.5 gives
        // 15.5, so 15, and 3 dp gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** a mainland mobile number: 11 digits starting with 1 */
    public static boolean isMobile(String mobile) {
        // matches tests the whole string, so "13800000000" passes while a 12-digit number or a
        // "+86" prefix fails.
        return mobile != null && mobile.matches("1\\d{10}");
    }
}
