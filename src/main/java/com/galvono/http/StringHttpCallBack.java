/*
 * Adapts the byte-array HTTP callbacks of BaseHttpCallBack to string callbacks. Each body is
 * converted with InputStreamUtils.byteTOString, logged, and passed to the subclass's abstract
 * onSuccess or onFailure.
 */
package com.galvono.http;

import android.content.Context;
import android.util.Log;

import com.galvono.util.InputStreamUtils;

import org.apache.http.Header;

public abstract class StringHttpCallBack extends BaseHttpCallBack{
	public StringHttpCallBack(Context ctx,boolean dialog) {
		super(ctx,dialog);
		
	}
	
	public abstract void onSuccess(int statusCode, String json);
	@Override
    public abstract void onFailure(int statusCode, Throwable error, String content);
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] error, Throwable throwable) {
		// Any exception from the conversion or from the subclass handler is printed and swallowed,
		// so nothing reaches the caller.
		try {
			
			String result = InputStreamUtils.byteTOString(error);
			Log.e("onFailure", result); 
			this.onFailure(statusCode, throwable, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		try {
			String result = InputStreamUtils.byteTOString(bytes);
			Log.e("onSuccess", result); 
			this.onSuccess(statusCode, result);	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
