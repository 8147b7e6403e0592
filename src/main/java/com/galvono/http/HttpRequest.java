/*
 * Base for the request classes. It takes the shared OkHttp client, Gson instance and delivery
 * handler from the OkHttpUtil singleton and resolves three localized error messages. It also
 * offers helpers that add common form fields, log a request URL and post callbacks onto the
 * delivery handler. Subclasses enqueue calls on mOkHttpClient and route every outcome through the
 * send helpers.
 */
package com.galvono.http;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.galvono.Application.MyApplication;
import com.galvono.R;

import java.lang.reflect.Field;
import java.nio.charset.Charset;

import okio.Buffer;

public abstract class HttpRequest {

    protected Context mActivity;

    protected final String TAG = getClass().getSimpleName();

    protected final Gson mGson;

    protected final OkHttpClient mOkHttpClient;

    protected final Handler mDelivery;

    protected String noInternet,genericError,dataError;

	public static final String CITY = "CITY";
    /**
     *构造函数
     * @param activity activity
     */
    protected HttpRequest(Context activity) {

        // The context must be non-null, since the error strings below are read from it.
        mActivity = activity;
        OkHttpUtil mOkHttpUtil = OkHttpUtil.getInstance();
        mDelivery = mOkHttpUtil.getDelivery();
        mOkHttpClient = mOkHttpUtil.getOkHttpClient();
        mGson = mOkHttpUtil.getGson();

        //错误字符串
        noInternet = mActivity.getString(R.string.no_internet);
        genericError = mActivity.getString(R.string.generic_error);
        dataError = mActivity.getString(R.string.server_data_error);
    }

    /**
     * Adds page_number with the fixed value 10, then user_id when available.
     */
    protected void appendPageHeader(FormEncodingBuilder encodingBuilder){
        encodingBuilder.add("page_number", "10");
        appendHeader(encodingBuilder);
    }
    protected void appendHeader(FormEncodingBuilder encodingBuilder){
        // user_id is sent only when MyApplication holds user info; otherwise the request goes
        // without it.
        if (MyApplication.getUserInfo() != null) {
            encodingBuilder.add("user_id", String.valueOf(MyApplication.getUserInfo().getUser_id()));
        }
    }
    /**
     * 打印URL参数
     */
    protected void printlnUrl(String url,FormEncodingBuilder encodingBuilder){
        try {
            if(encodingBuilder == null){
                Log.e("URL",url);
                return;
            }
            // Reads the builder's private content buffer by reflection; any failure, such as a
            // missing field, is only printed.
            Field f1 = FormEncodingBuilder.class.getDeclaredField("content");
            f1.setAccessible(true);
            Buffer content = (Buffer) f1.get(encodingBuilder);
            // readString drains the buffer, so this must run after build() and only once. Fields
            // a=1 and user_id=5 log as url&a=1&user_id=5.
            Log.e("URL",url+"&" + content.readString(Charset.forName("UTF-8")));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 在主线程回调失败
     */
    protected void sendFailedCallback(final CallBack callBack, final String Error){
        // Posting runs onFailure later on the delivery handler's thread instead of the OkHttp
        // worker thread.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(Error);
            }
        });
    }

    /**
     * 在主线程回调成功
     */
    protected void sendSuccessCallback(final CallBack callBack, final Object obj){
        // CallBack is raw here, so obj reaches onResponse unchecked, and a wrong type fails only
        // inside the callback.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callBack.onResponse(obj);
            }
        });
    }

    /**
     * Passes type through unchanged alongside the message.
     */
    protected void sendFailedStateCallBack(final StateCallBack callBack, final String msg, final String type){
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(msg,type);
            }
        });
    }

    /**
     * Passes type through unchanged alongside the result.
     */
    protected void sendSuccessStateCallBack(final StateCallBack callBack, final Object obj, final String type){
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callBack.onResponse(obj, type);
            }
        });
    }

}
