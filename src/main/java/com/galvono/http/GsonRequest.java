/*
 * Sends form-encoded POST requests on the shared OkHttp client and parses the JSON reply with
 * Gson. Both function overloads check connectivity first. They then turn params into form fields,
 * add user_id through appendHeader, enqueue the call and log the URL with its fields. Replies go
 * back through sendSuccessCallback or sendFailedCallback, so the CallBack runs on the mDelivery
 * handler's thread. The no-network case is the exception: it calls onFailure directly on the
 * caller's thread. One overload parses into any given class, the other into BaseBean.
 */
package com.galvono.http;

import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.galvono.bean.BaseBean;
import com.galvono.util.Tools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

public class GsonRequest extends HttpRequest {

    //   ---------------------↓↓↓↓↓↓↓↓↓↓↓请求封装↓↓↓↓↓↓↓↓↓↓↓---------------------
    private Class mClazz;
    private StateCallBack mCallBack;
    private Context mContext;
    public GsonRequest(Context activity) {
        super(activity);
        mContext = activity;
    }

    public GsonRequest(Context activity,Class clazz,StateCallBack callBack) {
        this(activity);
        mClazz = clazz;
        mCallBack = callBack;
    }

    /**
     * An empty reply, which Gson parses to null, is replaced by clazz.newInstance(). clazz
     * therefore needs an accessible no-argument constructor, or the caller gets dataError.
     */
    public  <T> void function(String url,HashMap<String,String> params,final Class<T> clazz,final CallBack<T> callBack){
        try {
            if (!Tools.checkNetworkState(mActivity)){
                callBack.onFailure(noInternet);
                return;
            }else {
                FormEncodingBuilder encodingBuilder = new FormEncodingBuilder();
                // A null params map is treated as empty, so the body may hold only user_id or
                // nothing.
                if (params == null)
                    params = new HashMap<>();
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    encodingBuilder.add(key, params.get(key));
                }
                    appendHeader(encodingBuilder);

                Request request = new Request.Builder()
                        .url(url)
                        .post(encodingBuilder.build())
                        .build();
                // The reply is handled later on OkHttp's thread. The outer try covers only the
                // setup, for example an invalid url rejected by Request.Builder, which is reported
                // as dataError.
                mOkHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        e.printStackTrace();
                        sendFailedCallback(callBack, genericError);
                    }

                    @Override
                    public void onResponse(Response response) {
                        String jsondata = null;
                        try {
                            jsondata = response.body().string();
                            Log.e("body:",jsondata);
                            Logger.json(jsondata);

                            T result = mGson.fromJson(jsondata, clazz);
                            if (result == null)
                                result = clazz.newInstance();
                            sendSuccessCallback(callBack, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (jsondata != null)
                                Log.e("GsonRequest", jsondata);
                            sendFailedCallback(callBack, dataError);
                        }
                    }
                });
                // Called after the body was built, because printlnUrl drains the builder's buffer.
                printlnUrl(url, encodingBuilder);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendFailedCallback(callBack, dataError);
        }
    }

    /**
     * Same flow as the generic overload but fixed to BaseBean. The connectivity check is skipped
     * when mActivity is null, and setup exceptions are not caught here.
     */
    public  void function(String url,HashMap<String,String> params,final CallBack<BaseBean> callBack) {
        if (mActivity != null && !Tools.checkNetworkState(mActivity)) {
            callBack.onFailure(noInternet);
            return;
        } else {
            FormEncodingBuilder encodingBuilder = new FormEncodingBuilder();
            if (params == null)
                params = new HashMap<>();
            Set<String> keys = params.keySet();
            for (String key : keys) {
                encodingBuilder.add(key, params.get(key));
            }
            appendHeader(encodingBuilder);
            Request request = new Request.Builder()
                    .url(url)
                    .post(encodingBuilder.build())
                    .build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    sendFailedCallback(callBack, genericError);
                }

                @Override
                public void onResponse(Response response) {
                    try {
                        // The body is read once into a string, then rewrapped twice with the same
                        // content type, because a response body can be consumed only once.
                        MediaType contentType = response.body().contentType();
                        String body = response.body().string();
                        Log.e("body:",body);
                        Response logCopy = response.newBuilder()
                                .body(ResponseBody.create(contentType, body))
                                .build();
                        Logger.json(logCopy.body().string());
                        Response parseCopy = response.newBuilder()
                                .body(ResponseBody.create(contentType, body))
                                .build();
                        BaseBean result = mGson.fromJson(parseCopy.body().string(), BaseBean.class);
                        // An empty reply gives a default BaseBean and is delivered as a success,
                        // not a failure.
                        if (result == null)
                            result = new BaseBean();
                        sendSuccessCallback(callBack, result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("Errordata", "" + url);
                        sendFailedCallback(callBack, dataError);
                    }
                }
            });
            printlnUrl(url, encodingBuilder);
        }
    }
}
