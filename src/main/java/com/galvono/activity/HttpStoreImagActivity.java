/*
 * Shows a goods item's detail content in a WebView. The goods id arrives as a string extra, is
 * parsed to an Integer, and is appended to the detail-body request URL that the WebView loads. The
 * back image only finishes the activity. The WebView starts with JavaScript off and pinch zoom on,
 * with its on-screen zoom buttons hidden.
 */
package com.galvono.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.galvono.BaseActivity;
import com.galvono.R;

import java.util.ArrayList;

public class HttpStoreImagActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "StoreImageReadActivity";
	private ImageView mback;
	private WebView goodsContentWebView;

	private Context context;
	/**
	 * Stays null when the "goods_id" extra is absent, and the loaded URL then ends in the text
	 * "null".
	 */
	private Integer goods_id;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_http_store_image);
		context = this;

		// The dialog cannot be dismissed by tapping outside it; it is configured here and kept in
		// a field.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setTitle("提示\u02be");
		progressDialog.setMessage("正在加载中");

		initView();
	}

	private void initView() {
		// 接收传过来的商品id
		Bundle bundle = this.getIntent().getExtras();
		// Only a non-null extra is parsed, e.g. "78" gives 78; Integer.valueOf throws
		// NumberFormatException for text that is not a decimal integer.
		if(bundle.getString("goods_id") != null){
			goods_id = Integer.valueOf(bundle.getString("goods_id"));
		}
		mback = (ImageView) findViewById(R.id.goods_back);
		mback.setOnClickListener(this);

		goodsContentWebView = (WebView) findViewById(R.id.goods_content_webview);

		WebSettings setting = goodsContentWebView.getSettings();

		// An initial scale of 100 makes the page start at 100 percent.
		goodsContentWebView.setInitialScale(100);
		setting.setDisplayZoomControls(false);
		setting.setJavaScriptEnabled(false);
		// Built-in zoom provides pinch-to-zoom, while the earlier setDisplayZoomControls(false)
		// keeps the zoom buttons off the screen.
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);

		Integer version = Integer.valueOf(Build.VERSION.SDK_INT);
		boolean test = false;
		if(test){

			String str = "<body><h1>Aaaaa</h1><img src=\"http://img.mall.example/data/upload/shop/store/goods/78/78_05174012647697290_1280.jpg\"><br/><a href=\"www.baidu.com\">baidu</a><br/></body>";
			goodsContentWebView.loadDataWithBaseURL("about:blank", str, "text/html", "utf-8", null);
		}else{
			
			String goods_details = "http://wap.mall.example/wap/tmpl/product_info.html?goods_id="+goods_id;
			// With goods_id 78 this becomes ".../op=goods_body&goods_id=78".
			String url = "https://api.mall.example/act=goods&op=goods_body&goods_id="+goods_id;
			goodsContentWebView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back image is handled; any other id falls through to the empty default.
		switch (v.getId()) {
		case R.id.goods_back:
			finish();
			break;
		default:
			break;
		}
	}
	private void addElementsClickListener() {
		String js = "javascript:(function(){var refs = document.getElementsByTagName(\"a\"); for(var i=0;i<refs.length;i++)  {    refs[i].onclick = function()      {          window.listener.onAHref(this.href);      }  };var imgs = document.getElementsByTagName(\"img\"); for(var i=0;i<imgs.length;i++)  {    window.listener.addImage(imgs[i].src);      imgs[i].onclick = function()      {          window.listener.openImage(this.src);      }  }})()";
		goodsContentWebView.loadUrl(js);
	}
	
	public class JavascriptObject {
		private Context context;
		private ArrayList<String> images = new ArrayList<String>();

		public JavascriptObject(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void onAHref(String hrefUrl) {
			Toast.makeText(context, hrefUrl + "", Toast.LENGTH_LONG).show();
		}

		@JavascriptInterface
		public void addImage(String imgUrl) {
			images.add(imgUrl);
		}
	}
}
