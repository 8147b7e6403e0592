/*
 * Reads and writes strings in the private "config" preferences file; writes use apply, so they
 * take effect in memory at once and reach disk in the background.
 */
package com.galvono.util;

import android.content.Context;

/**
 * The app's settings (the chosen city and the like).
 */
public class PrefUtils {
    private static final String NAME = "config";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
