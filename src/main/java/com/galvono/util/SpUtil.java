/*
 * Stores the logged-in user as Gson JSON under one key in the private "user" preferences file and
 * reads it back as UserBean.Result; MyApplication.app must be set before any call.
 */
package com.galvono.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvono.Application.MyApplication;
import com.galvono.bean.UserBean;
import com.google.gson.Gson;

/**
 * Keeps the logged-in user's info across starts.
 */
public class SpUtil {
    private static final String KEY = "userInfo";

    private static SharedPreferences prefs() {
        return MyApplication.app.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static void putEntityPreferences(UserBean.Result result) {
        prefs().edit().putString(KEY, new Gson().toJson(result)).apply();
    }

    /** the kept user info, or null */
    public static UserBean.Result getEntityPreferences() {
        // With nothing stored, Gson receives null and returns null, so a missing user comes back
        // as null.
        return new Gson().fromJson(prefs().getString(KEY, null), UserBean.Result.class);
    }

    public static void cleanData() {
        // Clears the whole "user" file, not only the user key.
        prefs().edit().clear().apply();
    }
}
