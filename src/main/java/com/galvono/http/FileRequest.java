/*
 * Builds multipart image uploads and plain GET downloads on per-call copies of the shared OkHttp
 * client, each with a 20-second read timeout. Both upload methods compress the image to bytes and
 * add every params entry as a text form field. They then post a runnable to mHandler, which
 * enqueues the call unless it was cancelled first. The JSON reply is parsed into a BaseBean and
 * handed to the ProgressListener on OkHttp's callback thread. downFile writes the response bytes
 * into an Image folder under the external cache and reports through mDelivery. mCall holds the
 * most recently started call, the only one cancelCall can stop.
 */
package com.galvono.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.galvono.bean.BaseBean;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Get或Post请求
 *
 */
public class FileRequest extends HttpRequest {

    /**
     * Overwritten by each upload or download, so once a newer request starts, earlier calls can no
     * longer be cancelled through this object.
     */
    private Call mCall;

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * this object, and that thread must have one.
     */
    protected final Handler mHandler = new Handler();

    public FileRequest(Context activity){
        super(activity);
    }

    //   ---------------------↓↓↓↓↓↓↓↓↓↓↓请求封装↓↓↓↓↓↓↓↓↓↓↓---------------------


    public void uploadFile(String url,String key,File path,HashMap<String, String> params , ProgressListener progressListener){
        // key falls back to "path" when empty. The extension after the last dot picks the media
        // type, so photo.png gives image/png. A name with no dot uses the whole name, so photo
        // gives image/photo.
        String fileType = null;
        String fileName = null;
        MultipartBuilder mMultipartBuilder = null;
        final RequestBody requestBody;
        if (TextUtils.isEmpty(key))
            key = "path";
        if (path != null) {
            fileName = path.getName();
            fileType = fileName.substring(fileName.lastIndexOf(".")+1, fileName.length());
            // The result is discarded, so the part keeps the full file name.
            fileName.substring(0, Math.max(fileName.lastIndexOf("."), 0));
            // The file is compressed by ImageFactory with a limit of 500, so the bytes sent are
            // not the file's bytes on disk.
            byte[] mData = ImageFactory.compressionImageSize(path, 500);
            requestBody = RequestBody.create(MediaType.parse("image/" + fileType), mData);
            mMultipartBuilder = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart(key, fileName, requestBody);
        }
        // With no file, a plain builder is used and its type stays the builder default (mixed),
        // not FORM. If params is also empty, build() throws because a multipart body needs at
        // least one part.
        if (mMultipartBuilder == null) {
            mMultipartBuilder = new MultipartBuilder();
        }

        // params must be non-null; its entries are added after the file part, in the map's
        // iteration order.
        Set<String> keys = params.keySet();
        for (String k : keys) {
            mMultipartBuilder.addFormDataPart(k, params.get(k));
        }
        // build() runs here for the log and again below for the request, producing two separate
        // body objects.
        Log.d("FileRequest", "builder.build():" + mMultipartBuilder.build());

        final Request newrequest = new Request.Builder()
                .url(url)
                .post(mMultipartBuilder.build())
                .build();

        // clone() gives a copy, so the 20-second read timeout does not change the shared client
        // used elsewhere.
        OkHttpClient mOkHttpClient = OkHttpUtil.getInstance().getOkHttpClient().clone();
        mOkHttpClient.setReadTimeout(20000, TimeUnit.MILLISECONDS);
        // Each runnable keeps its own call, since a later upload replaces mCall before it runs.
        final Call call = mCall = mOkHttpClient.newCall(newrequest);

        // Enqueueing is deferred to mHandler's thread. A cancelCall made before this runnable runs
        // means the request is never sent and the listener is never called.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // Network errors, and a call cancelled after enqueue, arrive here as
                            // code -1 with the generic message, on OkHttp's worker thread rather
                            // than through mDelivery.
                            progressListener.onCallBack(new BaseBean(-1, genericError));
                        }

                        @Override
                        public void onResponse(Response response) {
                            try {
                                // string() reads the body to the end and closes it, so it can be
                                // read only once.
                                String jsonData = response.body().string();
                                Log.d("FileRequest", jsonData);
                                Logger.json(jsonData);
                                // Malformed JSON throws JsonSyntaxException, which the catch below
                                // turns into a data error.
                                BaseBean mContent = mGson.fromJson(jsonData, BaseBean.class);
                                // An empty body parses to null and is reported as a data error.
                                if (mContent == null)
                                    mContent = new BaseBean(-1, dataError);
                                progressListener.onCallBack(mContent);
                            } catch (IOException | JsonSyntaxException e) {
                                e.printStackTrace();
                                progressListener.onCallBack(new BaseBean(-1, dataError));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Same flow as the file upload, but the bitmap is always sent under the field "file" as
     * file.jpg with type image/jpg. The reply also carries the upload size. There is no empty-key
     * fallback, and a file part always exists, so the builder is always FORM.
     */
    public void uploadFile(String url,Bitmap bitmap,HashMap<String, String> params , ProgressListener progressListener){
        String key = "file";
        byte[] mData = ImageFactory.compressionImageSize(bitmap, 500);

        final RequestBody requestBody;

        requestBody = RequestBody.create(MediaType.parse("image/jpg"), mData);
        MultipartBuilder mMultipartBuilder = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart(key, "file"+".jpg", requestBody);
        // params must be non-null; each entry becomes a text field after the image part.
        Set<String> keys = params.keySet();
        for (String k : keys) {
            mMultipartBuilder.addFormDataPart(k, params.get(k));
        }

        final Request newrequest = new Request.Builder()
                .url(url)
                .post(mMultipartBuilder.build())
                .build();


        OkHttpClient mOkHttpClient = OkHttpUtil.getInstance().getOkHttpClient().clone();
        mOkHttpClient.setReadTimeout(20000, TimeUnit.MILLISECONDS);
        final Call call = mCall = mOkHttpClient.newCall(newrequest);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    call.enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            progressListener.onCallBack(new BaseBean(-1, genericError));
                        }

                        @Override
                        public void onResponse(Response response) {
                            try {
                                // The body can be consumed only once, so it is read into a string.
                                // That string is wrapped in two fresh bodies with the original
                                // content type, one for logging and one for parsing.
                                MediaType contentType = response.body().contentType();
                                String body = response.body().string();
                                Response logCopy = response.newBuilder()
                                        .body(ResponseBody.create(contentType, body))
                                        .build();
                                Logger.json(logCopy.body().string());
                                Response parseCopy = response.newBuilder()
                                        .body(ResponseBody.create(contentType, body))
                                        .build();
                                BaseBean mContent = mGson.fromJson(parseCopy.body().string(), BaseBean.class);
                                // An empty body parses to null and is reported as a data error.
                                if (mContent == null)
                                    mContent = new BaseBean(-1, dataError);
                                // Reports the compressed upload size in bytes to the listener.
                                mContent.setSize(mData.length);
                                progressListener.onCallBack(mContent);
                            } catch (IOException | JsonSyntaxException e) {
                                e.printStackTrace();
                                progressListener.onCallBack(new BaseBean(-1, dataError));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 把Bitmap转Byte
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        // PNG is lossless, so Android ignores the quality value 50 and the bytes are full quality.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 50, baos);
        return baos.toByteArray();
    }



    /**
     * 取消当前请求
     */
    public void cancelCall(){
        // Only the call stored last is cancelled. Cancelling an enqueued call makes OkHttp report
        // it through its onFailure path, which the callbacks here map to the generic error.
        if(mCall != null)
            mCall.cancel();
    }


    /**
     * Unlike the uploads, this enqueues at once with no handler step or cancel check. Both
     * outcomes are posted through mDelivery to the CallBack.
     */
    public void downFile(final String url, final CallBack<File> callBack) {
        Request newrequest = new Request.Builder()
                .url(url)
                .build();
        OkHttpClient mOkHttpClient = OkHttpUtil.getInstance().getOkHttpClient().clone();
        mOkHttpClient.setReadTimeout(20000, TimeUnit.MILLISECONDS);
        mCall = mOkHttpClient.newCall(newrequest);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(genericError);
                    }
                });
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // bytes() loads the whole body into memory before anything is written.
                    byte[] bytes = response.body().bytes();
                    // The name is the text after the last '/', so a URL ending in /img/photo.png
                    // gives photo.png, and any query string stays in the name. A URL ending in '/'
                    // gives an empty name, which points at the Image directory itself, so opening
                    // it fails and dataError is reported.
                    String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
                    final File file = new File(getExternalImageDir(), fileName);
                    // An existing file with the same name is overwritten.
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(bytes);
                    fos.flush();
                    fos.close();
                    // The callback gets the File only after its bytes are flushed and the stream
                    // is closed.
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(file);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(dataError);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取外部存储器图片缓存路径
     */
    private String getExternalImageDir()
    {
        // getExternalCacheDir returns null when external storage is unavailable. The fallback then
        // builds a path by hand under the external storage root and tries to create it.
        File externalCacheDir = mActivity.getExternalCacheDir();
        if(externalCacheDir == null)
        {
            String cacheDirStr = android.os.Environment.getExternalStorageDirectory().getPath()
                    + "/" + "Android" + "/" + "data"
                    + "/" + mActivity.getPackageName()
                    + "/" + "cache" + "/"
                    + java.io.File.separator ;
            externalCacheDir = new File(cacheDirStr);
            // mkdirs also returns false when the directory already exists, so this log does not by
            // itself mean creation failed.
            if(!externalCacheDir.mkdirs()) // true 创建目录 false 不创建目录
            {
                Log.i(TAG, "未知错误");
            }
        }
        Log.i(TAG, "externalCacheDir:" + externalCacheDir.getAbsolutePath());
        // Files go into an Image subfolder, created if absent. The returned path ends with a
        // separator.
        File imageCacheDir = new File(externalCacheDir + "/Image" + File.separator);

        if(!imageCacheDir.exists())
        {
            imageCacheDir.mkdirs();
        }
        Log.i(TAG, "imageDir:" + imageCacheDir.getAbsolutePath());
        return imageCacheDir.getAbsolutePath() + File.separator;

    }

}
