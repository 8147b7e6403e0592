/*
 * Sends form posts through one static AsyncHttpClient shared by all callers, with its timeout set
 * once when the class loads. postString only forwards to post, so the two behave the same.
 */
package com.galvono.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Form posts through one shared AsyncHttpClient.
 */
public class AsyncHttpManager {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        // 15 * 1000 ms is 15 seconds, applied to the shared client and so to every call.
        client.setTimeout(15 * 1000);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(url, params, handler);
    }

    public static void postString(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        post(url, params, handler);
    }
}
