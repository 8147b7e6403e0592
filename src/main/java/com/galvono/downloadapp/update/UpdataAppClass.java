package com.galvono.downloadapp.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.galvono.BaseActivity;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;
import com.galvono.util.ToastUtil;

/**
 * 版本更新: compares the app's version with the server's and offers the newer one
 */
public class UpdataAppClass {

    private Context context;
    private PackageInfo info;

    public UpdataAppClass(Context context) {
        this.context = context;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** the installed version's name, e.g. 1.0 */
    public String getCurrentVersionName() {
        return info.versionName;
    }

    /**
     * Asks the server for its version; a newer one is offered for download. By hand (manual) a
     * loading dialog shows, and an up-to-date app or a failure is told.
     */
    public void getHttpVersionCode(String url, final boolean manual) {
        AsyncHttpManager.postString(url, new RequestParams(), new StringHttpCallBack(context, manual) {
            @Override
            public void onSuccess(int statusCode, String content) {
                // Expects an answer shaped {"result": {version_code, version_name, url, content}}.
                final JSONObject result = JSON.parseObject(content).getJSONObject("result");
                // Compares the integer versionCode, not the name. A server 12 against an installed
                // 11 offers the update, and an equal or lower code does not. A missing
                // version_code reads 0, so no update is offered.
                if (result.getIntValue("version_code") > info.versionCode) {
                    ((BaseActivity) context).showAlertDialog(true, (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Only the positive button opens the url. The negative one just closes
                            // the dialog.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.getString("url"))));
                        }
                    }, "发现新版本 " + result.getString("version_name"), result.getString("content"), "立即更新", "以后再说");
                } else if (manual) {
                    ToastUtil.showMessage("当前已是最新版本");
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                if (manual) {
                    ToastUtil.showMessage("检查更新失败");
                }
            }
        });
    }
}
