/*
 * Base of the response handlers given to AsyncHttpManager. When built with showDialog and an
 * Activity context, it creates a loading dialog, shows it in onStart unless the activity is
 * finishing, and dismisses it in onFinish if it is showing. Subclasses must supply onFailure,
 * which takes the body as text.
 */
package com.galvono.http;

import android.app.Activity;
import android.content.Context;

import com.galvono.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Answer handler of AsyncHttpManager's calls; shows the loading dialog while the call runs when asked to.
 */
public abstract class BaseHttpCallBack extends AsyncHttpResponseHandler {
    private LoadingDialog dialog;
    private Activity activity;

    public BaseHttpCallBack(Context context, boolean showDialog) {
        // A non-Activity context or a false flag leaves dialog null, so onStart and onFinish do
        // nothing.
        if (showDialog && context instanceof Activity) {
            activity = (Activity) context;
            dialog = new LoadingDialog.Builder(context).creates();
        }
    }

    public abstract void onFailure(int statusCode, Throwable error, String content);

    @Override
    public void onStart() {
        // No dialog is shown over an activity that is already finishing.
        if (dialog != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
