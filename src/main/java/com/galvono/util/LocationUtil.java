/*
 * Starts a high-accuracy AMap location request as soon as it is built, then reports through the
 * given Handler. It sends what 2 when no usable fix arrives, what 3 with Latitude and Longitude
 * strings, and what 1 with the cloud items found around that point. Updates stop at the first
 * location callback, so each instance reports one fix. The cloud search is started from that
 * callback, and its result arrives later.
 */
package com.galvono.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;

public class LocationUtil implements AMapLocationListener, CloudSearch.OnCloudSearchListener
{

	private Handler handler;
	private Context context;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption = null;
	
	/*****
	 * 构造函数，传一个handler实现异步获取地址位置
	 * @param mHandler
	 */
	public LocationUtil(Context context,Handler mHandler)
	{
		this.context = context;
		this.handler = mHandler;
		// Location starts during construction, so the handler must be ready for messages before
		// this object is created.
		getLocation();
	}
	
	/*****
	 * 初始化定位参数并开始定位
	 */
	public void getLocation() 
	{
		// 初始化定位
		mLocationOption = new AMapLocationClientOption();

		// A new client is created on each call and stored in the field that both callbacks use to
		// stop updates.
		mlocationClient = new AMapLocationClient(context);

		// 初始化AMapLocationClientOption对象
		mLocationOption = new AMapLocationClientOption();

		// 设置定位监听
		mlocationClient.setLocationListener(this);

		// 设置为高精度定位模式
		mLocationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

		// 设置定位参数
		mlocationClient.setLocationOption(mLocationOption);

		// 开始定位
		mlocationClient.startLocation();
		
	}

	@Override
	public void onLocationChanged(AMapLocation location) 
	{
		if (location != null) 
		{
			Log.e("location", location.getAltitude()+"************"+location.getLatitude());
			mlocationClient.stopLocation();
			Message msg = new Message();
			// A fix counts as failed when altitude and latitude are both exactly 0; longitude
			// plays no part in this test.
			if(location.getAltitude() == 0  && location.getLatitude() == 0)
			{
				msg.what = 2;
				handler.sendMessage(msg);
				
			}else
			{
				msg.what = 3;
				Bundle bundle = new Bundle();
				bundle.putString("Latitude", location.getLatitude()+"");
				bundle.putString("Longitude", location.getLongitude()+"");
				msg.setData(bundle);
				
				// The search is started before the what 3 message is sent, and its result comes
				// back through onCloudSearched.
				searchData(location.getLatitude(), location.getLongitude());
				handler.sendMessage(msg);
			}
		}
		else
		{
			
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		
			
		}
			
	}
	
	private void searchData( double latitude, double longitude){
		CloudSearch mCloudSearch = new CloudSearch(context);
		mCloudSearch.setOnCloudSearchListener(this);
		
		// Searches a circle of radius 5000 around the fix.
		CloudSearch.SearchBound bound = new CloudSearch.SearchBound(new LatLonPoint(latitude, longitude), 5000);
		try {
			CloudSearch.Query mQuery = new CloudSearch.Query("YOUR_CLOUD_TABLE_ID", "", bound);
			mCloudSearch.searchCloudAsyn(mQuery);// 异步搜索
		} catch (AMapException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onCloudSearched(CloudResult cloudResult, int resultCode) 
	{
		Log.e("cloudResult", cloudResult+"");
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
		}
		
		// A what 1 message follows for any non-null cloudResult, whatever resultCode is.
		if (cloudResult != null) 
		{
			mlocationClient.stopLocation();
			ArrayList<CloudItem> cloudList = cloudResult.getClouds();
			
			Bundle b = new Bundle();
			b.putParcelableArrayList("location", cloudList);
			Message msg = new Message();
			msg.what = 1;
			msg.setData(b);
			// handleMessage is called directly, so the handler's code runs inside this callback
			// instead of the message being queued.
			handler.handleMessage(msg);
		}
		
		
	}

	@Override
	public void onCloudItemDetailSearched(CloudItemDetail arg0, int arg1)
	{
		
	}
	
	
}
