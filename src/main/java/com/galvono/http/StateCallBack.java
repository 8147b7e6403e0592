/*
 * Callback pair: onResponse with a typed result and a message, and onFailure with two strings.
 */
package com.galvono.http;

public interface StateCallBack<T> {

	public void onResponse(T t, String msg);
	public void onFailure(String msg, String attach);
}
