package com.galvono.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the Alipay H5 page whose address comes in the extra "url".
 */
public class H5AlipayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The extra "url" is required. With no extras, getExtras() returns null and this throws.
        webView.loadUrl(getIntent().getExtras().getString("url"));
    }
}
