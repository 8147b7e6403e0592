/*
 * Shows a page in a WebView whose path is fetched from the server. onCreate binds the views, and
 * initData sets the toolbar title from the TITLE extra and configures the WebView. requestNetWork
 * then asks the rental endpoint for a relative URL and loads it appended to the base address. The
 * back key steps through the WebView's history before closing the screen.
 */
package com.galvono.activity.mine;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.bean.BaseBean;
import com.galvono.constant.Constants;
import com.galvono.http.CallBack;
import com.galvono.util.ToastUtil;

import java.util.HashMap;

public class AcWebView extends BaseActivity {

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.web_view)
    WebView mWvContent;
    /**
     * Starts as the base address and is replaced once a successful response supplies the path;
     * nothing is loaded until then.
     */
    String url = "https://server.example/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_web_view);
        ButterKnife.bind(this);
        initData();

        // Runs after initData so that the WebView settings and clients are in place before loadUrl
        // is called.
        requestNetWork();
    }

    public void requestNetWork() {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        mGsonRequest.function("https://server.example/api/users/rental", params, BaseBean.class, new CallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean userBean) {
                disMissLoading();
                if (userBean.getCode() == Constants.SUCCESSCODE) {

                    // For example, if getUrl returns "page/1", the loaded address is the base
                    // followed by "page/1". A non-success code only shows the server message and
                    // leaves the WebView empty.
                    url = "https://server.example/" + userBean.getUrl();
                    mWvContent.loadUrl(url);
                } else {
                    ToastUtil.showMessage(userBean.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                disMissLoading();
                ToastUtil.showMessage(error);
            }
        });
    }

    private void initData() {
        // The caller supplies the toolbar title through the TITLE extra.
        String title = getIntent().getStringExtra("TITLE");
        mToolbarTitle.setText(title);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWvContent.getSettings().setJavaScriptEnabled(true);
        // setMixedContentMode exists only from LOLLIPOP onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWvContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

        });
        mWvContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        // 设置setWebChromeClient对象
        mWvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }


        });
    }

    @Override
    public void onBackPressed() {
        if (mWvContent.canGoBack()) {
            mWvContent.goBack();
        } else {
            mWvContent.loadUrl("about:blank");
            finish();
        }
    }

}
