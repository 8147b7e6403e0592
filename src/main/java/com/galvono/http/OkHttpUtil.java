/*
 * A lazily created singleton holding one OkHttpClient with a 10-second connect timeout, one Gson,
 * and a Handler on the main looper. Callers share connections and can post results back to the UI
 * thread through getDelivery.
 */
package com.galvono.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * The one OkHttp client, Gson and main-thread handler that the requests share.
 */
public class OkHttpUtil {
    private static OkHttpUtil instance;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler delivery = new Handler(Looper.getMainLooper());

    private OkHttpUtil() {
        okHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
    }

    /**
     * Synchronized so that two threads calling it first at the same time still get one instance.
     */
    public static synchronized OkHttpUtil getInstance() {
        if (instance == null) {
            instance = new OkHttpUtil();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Gson getGson() {
        return gson;
    }

    public Handler getDelivery() {
        return delivery;
    }
}
