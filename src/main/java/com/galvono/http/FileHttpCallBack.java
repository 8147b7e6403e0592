/*
 * Turns the byte-array results of BaseHttpCallBack into simpler callbacks. A successful body
 * becomes an InputStream for the abstract stream onSuccess. A failed body becomes text for the
 * abstract three-argument onFailure. A null stream or a conversion exception is reported through
 * onFailure instead of onSuccess.
 */
package com.galvono.http;

import android.content.Context;

import com.galvono.util.InputStreamUtils;

import java.io.InputStream;

import org.apache.http.Header;

/**
 * 将返回的字节数组转换为流
 */
public abstract class FileHttpCallBack extends BaseHttpCallBack
{

	public FileHttpCallBack(Context mContext,boolean showDialog)
	{
		super(mContext,showDialog);
	}
	public abstract void onSuccess(int statusCode, InputStream inputStream);
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
		// The response text, or "" when there is no body.
		onFailure(statusCode, throwable, InputStreamUtils.byteTOString(bytes));	
	}
	
	public abstract void onFailure(int statusCode, Throwable throwable, String responseContent);

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		// The try also wraps the subclass's onSuccess, so an exception thrown there is reported as
		// a byte[]-to-stream conversion failure.
		try {
			InputStream inputStream= InputStreamUtils.byteTOInputStream(bytes);
			if (inputStream!=null) {
				onSuccess(statusCode, inputStream);
			}else {
				this.onFailure(statusCode, new NullPointerException(),"IO流，空指针异常");
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.onFailure(statusCode, e,"byte[] to InputStream  转化异常");
		}
	};
	
	
	
	

}
