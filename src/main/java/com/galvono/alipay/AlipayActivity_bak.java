/*
 * Runs one Alipay payment from data passed in the launching intent. onCreate stores the name,
 * description, price, a JSON string and a request code. pay builds a quoted key=value order
 * string, mostly from fields of the JSON's data object, attaches a server-supplied signature and a
 * sign type, and runs PayTask on a new thread. The raw result comes back through mHandler on the
 * main thread, which shows a toast for each status and, on success, sets the request code as the
 * result and closes.
 */
package com.galvono.alipay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayActivity_bak extends FragmentActivity {
	
	/**
	 * 支付宝支付业务：入参支付参数JSON
	 */
	private String mJson;
	
	/**
	 * 支付宝支付业务：入参商品名称
	 */
	private String mGoodname;
	
	/**
	 * 支付宝支付业务：入参商品描述
	 */
	private String mDesc;
	
	/**
	 * 支付宝支付业务：入参商品价格
	 */
	private String mMoney;
	
	/**
	 * 支付宝支付返回码
	 */
	private int mAlipayNoteCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
     	Intent intent = getIntent();
        mGoodname = intent.getStringExtra("name");
        mDesc = intent.getStringExtra("desc");
        mMoney = intent.getStringExtra("money");
        mJson = intent.getStringExtra("json");
        // If the requestcode extra is missing, the value is -1, which equals Activity.RESULT_OK,
        // so a successful payment then returns RESULT_OK to the caller.
        mAlipayNoteCode = intent.getIntExtra("requestcode",-1);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true below consumes every key press. Only the back key acts: it returns result
		// code 1888 and closes the screen without paying.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1888);
			finish();
		}
		return true;
	}

	/**
	 * 
	 * 功能: sdk支付<br/>
	 * 
	 * @param v
	 */
	public void pay(View v) {
		// The order string and signature are built first on the calling thread; only the PayTask
		// call runs in the background.
		String orderInfo = getOrderInfo(mGoodname, mDesc, mMoney);
		String sign = sign(orderInfo);
		try {
			/**
			 * 仅需对sign 做URL编码
			 */
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this catch is not expected
			// to run.
			e.printStackTrace();
		}

		/**
		 * 完整的符合支付宝参数规范的订单信息
		 */
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();

		// With an encoded signature abc, payInfo is the order string followed by
		// &sign="abc"&sign_type="RSA".
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(AlipayActivity_bak.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);

				// The result string is handed to mHandler, which was created on the main thread.
				// That way the toasts and finish in handleMessage run there rather than on the pay
				// thread.
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * get the sdk version. 获取SDK版本号
	 * 
	 */
	public void getSDKVersion() {
		// Creates a PayTask only to read its version string and show it in a short toast.
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 打开H5支付页面
	 */
	public void h5Pay(View v) {
		// Opens H5AlipayActivity with a fixed page address in the url extra; nothing from the
		// order JSON is passed.
		Intent intent = new Intent(this, H5AlipayActivity.class);
		Bundle extras = new Bundle();
		String url = "http://m.taobao.com";
		extras.putString("url", url);
		intent.putExtras(extras);
		startActivity(intent);
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private String getOrderInfo(String subject, String body, String price) {

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + getPid() + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + getSeller() + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + getOutTradeNo() + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + getPrice()+ "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + getNotifyUrl() + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		// 默认30分钟，一旦超时，该笔交易就会自动被关闭。
		// 取值范围：1m～15d。
		// m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
		// 该参数数值不接受小数点，如1.5h，可转换为90m。
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&return_url=\"m.alipay.com\"";

		// The result is a chain of key="value" pairs joined by &, such as
		// partner="P"&seller_id="S". partner, seller_id, out_trade_no, total_fee and notify_url
		// come from the JSON through the getters, subject and body come from the intent extras,
		// and the rest are constants.
		return orderInfo;
	}

	/**
	 * 
	 * 功能: 获取合作者身份ID<br/>
	 * 
	 * @return
	 */
	private String getPid(){
		// Each of these getters parses mJson again and reads one key from its data object. On a
		// parse error or a missing key, the exception is printed and null is returned, which then
		// appears as the text null inside the quotes.
		JSONObject json;
		String pid = null;
		try {
			json= new JSONObject(mJson);
			pid = json.getJSONObject("data").getString("pid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pid;
	}

	/**
	 * 
	 * 功能: 获取签约卖家支付宝账号<br/>
	 * 
	 * @return
	 */
	private String getSeller(){
		JSONObject json;
		String email = null;
		try {
		json= new JSONObject(mJson);
		   email = json.getJSONObject("data").getString("seller");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return email;
	}

	/**
	 * 
	 * 功能: 获取服务器异步通知页面路径<br/>
	 *
	 * @return
	 */
	private String getNotifyUrl(){
		JSONObject json;
		String notifyurl = null;
		try {
			json= new JSONObject(mJson);
			notifyurl = json.getJSONObject("data").getString("notifyurl");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return notifyurl;
	}

	/**
	 * 
	 * 功能: 获取商品金额<br/>
	 *
	 * @return
	 */
	private String getPrice(){
		JSONObject json;
		String price = null;
		try {
			json= new JSONObject(mJson);
			price = json.getJSONObject("data").getString("money");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return price;
	}
	
	/**
	 * 
	 * 功能: 获取商户网站唯一订单号<br/>
	 *
	 * @return
	 */
	private String getOutTradeNo(){
		JSONObject json;
		String key = null;
		try {
			json= new JSONObject(mJson);
			key = json.getJSONObject("data").getString("ordercode");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return key;
	}
	
	/**
	 * 取服务端下发的订单签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	private String sign(String content) {
		// Returns the data.pkcs8 value from mJson as the signature, with the same null-on-error
		// behaviour as the other getters.
		JSONObject json;
		String pkcs8 = null;
		try {
			json= new JSONObject(mJson);
			pkcs8 = json.getJSONObject("data").getString("pkcs8");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pkcs8;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		// Appended after the signature as the last pair of payInfo.
		return "sign_type=\"RSA\"";
	}

	/**
	 * Tags the message posted by the pay thread so handleMessage can recognise it.
	 */
	private static final int SDK_PAY_FLAG = 1;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// Only status 9000 sets a result and finishes. Every other status, including 8000,
				// just shows a toast and leaves this screen open.
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(AlipayActivity_bak.this, "支付成功", Toast.LENGTH_SHORT).show();
					setResult(mAlipayNoteCode);
					AlipayActivity_bak.this.finish();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(AlipayActivity_bak.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else if ("4000".equals(resultStatus)) {
					Toast.makeText(AlipayActivity_bak.this, "支付失败，检查支付金额等关键数据", Toast.LENGTH_SHORT).show();
				} else if ("6001".equals(resultStatus)) {
					Toast.makeText(AlipayActivity_bak.this, "支付取消", Toast.LENGTH_SHORT).show();
				} else if ("6002".equals(resultStatus)) {
					Toast.makeText(AlipayActivity_bak.this, "网络异常", Toast.LENGTH_SHORT).show();
				} else if ("6004".equals(resultStatus)) {
					Toast.makeText(AlipayActivity_bak.this, "请联系客服确认支付结果", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(AlipayActivity_bak.this, "支付有错误", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
			}
		};
	};
}
