/*
 * Receives payment results from the payment SDK and turns them into app-level reactions. onCreate
 * and onNewIntent both pass the launching intent to the SDK, which calls back onResp on this
 * activity. For a pay response with a success, failure or cancel code, onResp sets the
 * application's shared flag to "0" and shows a toast. On success, it first opens PayFiniActivity
 * if the flag was "1". Every response is then rebroadcast locally under ACTION with its error code
 * and text, and the activity finishes.
 */
package com.galvono.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galvono.Application.MyApplication;
import com.galvono.activity.PayFiniActivity;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	public static final String ACTION = "ACTION_WX_PAY";
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		String appid = "YOUR_WX_PAY_APP_ID";
		api = WXAPIFactory.createWXAPI(this, appid);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replacing the stored intent keeps getIntent in step with the newest result, and api must
		// already have been set by onCreate.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		int code = resp.getType();
		if (code == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				MyApplication application = (MyApplication) context.getApplicationContext();
				if (application.getFlag().equals("1")) {
					Intent intent = new Intent(this, PayFiniActivity.class);
					startActivity(intent);
				}
				application.setFlag("0");
				Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();

			} else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
				((MyApplication) context.getApplicationContext()).setFlag("0");
				Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				((MyApplication) context.getApplicationContext()).setFlag("0");
				Toast.makeText(context, "取消支付", Toast.LENGTH_SHORT).show();
			}
		}

		// Sent for every response type and code, so local listeners registered for ACTION also
		// hear about cancels and other response types.
		Intent intent = new Intent(ACTION);
		intent.putExtra("errCode", resp.errCode);
		intent.putExtra("errStr", resp.errStr);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		finish();
	}

	private IWXAPI api;
}
