/*
 * Generic result callback: onResponse gets the parsed value, onFailure gets a message string.
 */
package com.galvono.http;

public interface CallBack<T> {
	void onFailure(String error);
	void onResponse(T response);
}
