/*
 * Holds static app ID and secret strings for the wxapi package.
 */
package com.galvono.wxapi;

public class WXKeys {
	public static final String AppID = "YOUR_WX_APP_ID";
	public static final String AppSecret = "YOUR_WX_APP_SECRET";

}
