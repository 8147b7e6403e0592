/*
 * Shows a list screen fed by a POST to the Hhenvoy list endpoint, next to an AMap 2D map that
 * follows the device. onCreate finds the views, wires the MapView with this class as its
 * LocationSource, requests the list and starts a location client; onResume requests the list
 * again. The response becomes HuHuaBean.HhevoyListBean items for a fresh HuHuaShiZheAdapter, and
 * on failure a retry layout replaces the content. Goods-detail, cart, favorite and order-check
 * helpers share the number quantity and a GoodsDetailsConcreteBean kept as the add-to-cart view's
 * tag.
 */
package com.galvono.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.adapter.HuHuaShiZheAdapter;
import com.galvono.bean.GoodsDetailsBean;
import com.galvono.bean.GoodsDetailsConcreteBean;
import com.galvono.bean.HomeBeanAdv;
import com.galvono.bean.HuHuaBean;
import com.galvono.bean.StoreInfoBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;
import com.galvono.view.CaseGridView;
import com.galvono.view.HomeViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class HuHuaShiZheActivity extends BaseActivity implements View.OnClickListener, LocationSource, AMapLocationListener {
	private static final String TAG = "HuHuaShiZheActivity";

	/**
	 * Static, so the network callbacks reach it as HuHuaShiZheActivity.context; it is reassigned
	 * on each onCreate and points at the latest created instance.
	 */
	public static Context context;
	private ListView mListView;
	private HuHuaShiZheAdapter mAdapter;

	private LinearLayout ll_subtract;
	private String goods_id = "";
	/**
	 * Purchase quantity. The minus button keeps it at 1 or more, and it is reset to 1 after a
	 * successful cart add or an order hand-off.
	 */
	private int number = 1;
	private GoodsDetailsBean goodsDetailsBean;
	private GoodsDetailsConcreteBean goodsDetailsConcreteBean;
	private TextView tv_number;
	private TextView tv_act_number;
	private TextView tv_act_details;
	private TextView tv_act_number1;
	private TextView text_goods_name_title;
	private TextView text_goods_price;
	private TextView text_goods_market_price;
	private TextView textyunbeofei;
	private TextView text_goods_sail_num;
	private TextView text_goods_kucun;
	private TextView tv_store_name;
	private TextView tv_phone;
	private LinearLayout ll_actnum;
	private LinearLayout ll_actnum2;
	private LinearLayout ll_actnum1;
	private TextView tv_act_money;
	private TextView tv_act_money2;
	private TextView tv_act_number2;
	private TextView tv_act_money1;
	private LinearLayout ll_plush;
	private LinearLayout ll_layout;
	private HomeViewPager homeViewPager;
	private JSONArray image;
	private RelativeLayout goods_tuwen;
	private CaseGridView caseGridView;
	private TextView tv_activity;
	private ImageView goods_details_back;
	private ImageView image_goods_shoucang;
	private LinearLayout getHttp_notfull;
	private RelativeLayout mLingetHttpUrl;
	private TextView tv_no_off;
	private TextView now_pos;
	private TextView text_ruzhu;
	private MapView mapView;
	private AMap aMap;

	private HuHuaShiZheAdapter huHuaShiZheAdapter;

	/**
	 * Replaced wholesale on each successful list response, never appended to.
	 */
	private List<HuHuaBean.HhevoyListBean> mList = new ArrayList<>();
	private TextView ziying_dianou;

	private AMapLocationClient mLocationClient = null;
	private AMapLocationClientOption mLocationOption = null;
	private OnLocationChangedListener mListener = null;
	/**
	 * Set to false after the first successful fix, so zooming, centering and the address toast
	 * happen once per activity instance.
	 */
	private boolean isFirstLoc = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hu_hua_shi_zhe);

		context = this;
		initView();
		// initView must run first because it looks up mapView. getMap is called only after the
		// MapView has received onCreate. The location source is set before the my-location layer
		// is enabled, and enabling that layer leads the map to call activate with its listener.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		aMap.setLocationSource(this);
		aMap.setMyLocationEnabled(true);
		initDate();
		initLoc();
	}

	/**
	 * Retry path. With an active, connected network it repeats the list request. Otherwise it
	 * keeps the content hidden, shows the retry layout again and toasts a timeout message.
	 */
	private void initHttp() {
		ConnectivityManager manger = (ConnectivityManager) HuHuaShiZheActivity.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = manger.getActiveNetworkInfo();
		if (networkinfo != null && networkinfo.isConnected()) {
			initDate();
		} else {
			getHttp_notfull.setVisibility(View.GONE);
			mLingetHttpUrl.setVisibility(View.VISIBLE);
			Toast.makeText(context, "网络连接超时，请稍候再试",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void initView() {
		mLingetHttpUrl = (RelativeLayout) findViewById(R.id.gethttp_url_double);
		mLingetHttpUrl.setOnClickListener(this);
		getHttp_notfull = (LinearLayout) findViewById(R.id.getHttp_notfull);
		goods_details_back = (ImageView) findViewById(R.id.goods_details_back);
		ll_layout = (LinearLayout) findViewById(R.id.ll_viewpger);
		goods_details_back.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.ym_zuhetaocan);
		now_pos = (TextView) findViewById(R.id.now_pos);
		mapView = (MapView) findViewById(R.id.map);
		text_ruzhu = (TextView) findViewById(R.id.text_ruzhu);
		text_ruzhu.setOnClickListener(this);
	}


	// 展示数据
	private void initDate() {

		RequestParams params = new RequestParams();

		String goods_info_url = "https://api.mall.example/api/Hhenvoy/hhenvoyList";

		AsyncHttpManager.post(goods_info_url, params, new StringHttpCallBack(context, true) {

			@Override
			public void onSuccess(int statusCode, String response) {
				JSONObject jsonRootObj = JSON.parseObject(response);
				try {

					// getInteger returns an Integer, so a response without "code" unboxes null and
					// lands in the catch, as does a missing "hhevoyList"; the catch only prints
					// the stack trace.
					if (jsonRootObj.getInteger("code") == 200) {
						JSONArray jsonArray = jsonRootObj.getJSONArray("hhevoyList");

						mList = JSON.parseArray(jsonArray.toJSONString(), HuHuaBean.HhevoyListBean.class);
						// A new adapter is built for each response rather than refreshing the old
						// one.
						huHuaShiZheAdapter = new HuHuaShiZheAdapter(HuHuaShiZheActivity.context, mList);
						mListView.setAdapter(huHuaShiZheAdapter);

					} else {

						Toast.makeText(HuHuaShiZheActivity.context, "暂无数据", Toast.LENGTH_LONG).show();

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after both branches and after a caught exception, so the content layout
				// becomes visible whenever the server answered at all.
				getHttp_notfull.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				Toast.makeText(HuHuaShiZheActivity.context, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
				// Failure hides the content and shows the retry layout, whose click goes through
				// initHttp.
				getHttp_notfull.setVisibility(View.GONE);
				mLingetHttpUrl.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Builds one HomeBeanAdv item per image URL, in array order, and appends the pager view to
	 * ll_layout. Each call adds another view, and homeViewPager must already be assigned.
	 */
	private void addViewPager(JSONArray image1) {
		HomeBeanAdv homeBeanAdv = new HomeBeanAdv();
		List<HomeBeanAdv.Item> list = new ArrayList<HomeBeanAdv.Item>(image1.size());
		for (int i = 0; i < image1.size(); i++) {
			HomeBeanAdv.Item item = homeBeanAdv.new Item();
			item.setImage(image1.getString(i).toString());
			list.add(item);
		}
		homeBeanAdv.setItem(list);
		ll_layout.addView(homeViewPager.setValue(homeBeanAdv, null));
	}

	private void storedata(StoreInfoBean obj) {
		tv_store_name.setText(obj.getStore_name());
		// The store id travels with the name view as its tag, so click handling can read it back
		// later.
		tv_store_name.setTag(obj.getStore_id());
		tv_phone.setText(obj.getStore_phone());
	}

	private void goodsdetailsdata(GoodsDetailsConcreteBean obj) {
		text_goods_price.setText("\u00A5" + obj.getGoods_price());
		text_goods_market_price.setText("\u00A5" + obj.getGoods_marketprice());
		// setFlags replaces the paint's flags instead of adding to them, so only strike-through
		// remains set on the market price.
		text_goods_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		textyunbeofei.setText("\u00A5" + obj.getGoods_freight());
		text_goods_sail_num.setText(obj.getGoods_salenum() + "");
		// Stock is shown with the unit suffix, e.g. 12 becomes "12件".
		text_goods_kucun.setText(obj.getGoods_storage() + "" + "件");
		tv_act_details.setText(obj.getGoods_name());
		text_goods_name_title.setText(obj.getGoods_jingle());
		// Caches the whole bean on the add-to-cart view. addShopar and checkGoodsMessage read it
		// back from this tag, so this method must run before either of them.
		findViewById(R.id.text_jiarugouwucar).setTag(obj);

	}

	// 点击事件
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.gethttp_url_double:
			// The retry layout hides itself first and reappears only if initHttp finds no network
			// or the request fails again.
			mLingetHttpUrl.setVisibility(View.GONE);
			initHttp();
			break;
		case R.id.goods_details_back:
			HuHuaShiZheActivity.this.finish();
			break;

		case R.id.button1:
			Intent intent2 = new Intent(HuHuaShiZheActivity.context, HttpStoreImagActivity.class);
			Bundle bundle2 = new Bundle();
			// goods_id is already a String; HttpStoreImagActivity parses this extra back into an
			// Integer.
			bundle2.putString("goods_id", String.valueOf(goods_id));
			intent2.putExtras(bundle2);
			startActivity(intent2);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

			break;
		case R.id.ll_subtract:
			// Lower bound of 1: at 3 a tap gives 2, and at 1 nothing changes.
			if (number > 1) {
				number--;
				tv_number.setText(number + "");
			}
			break;
		case R.id.ll_plush:
			number++;
			tv_number.setText(number + "");
			break;
		case R.id.text_jiarugouwucar:
			if (isLogin()) {
				addShopar(arg0);
			} else {
				ToastString("您尚未登录，请登录");
			}
			break;
		case R.id.text_ruzhu:
			// RuZhuActivity opens only when loginAlert returns false.
			if(!loginAlert()){
				Intent intent = new Intent(this, RuZhuActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	// 收藏
	private void ShouCang() {
		RequestParams params = new RequestParams();

		// Needs a logged-in user, because the key comes from MyApplication.getLoginUser.
		params.put("key", MyApplication.getLoginUser().getKey());
		params.put("goods_id", goods_id);
		params.put("fav_type", "goods");

		String goods_info_url = "https://api.mall.example/act=member_favorites&op=favorites_add";
		AsyncHttpManager.postString(goods_info_url, params, new StringHttpCallBack(context, true) {

			@Override
			public void onSuccess(int statusCode, String response) {
				JSONObject jsonRootObj = JSON.parseObject(response);
				// getInteger is unboxed into an int here, so a body without "code" throws inside
				// the callback.
				int code = jsonRootObj.getInteger("code");
				if (code == 200) {
					// A 200 swaps the favorite icon to its highlighted resource; any other code
					// only shows a toast.
					image_goods_shoucang.setBackgroundResource(R.mipmap.goods_shoucangyello);
				} else {
					ToastString("网络错误，请稍后再试");
				}
			}

			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				ToastString("网络错误，请稍后再试");
			}
		});
	}

	private void ToastString(String s) {
		Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
	}

	public void addShopar(View view) {
		// Reads the bean that goodsdetailsdata stored as this view's tag; until that method has
		// run, the tag holds no bean.
		final GoodsDetailsConcreteBean bean = (GoodsDetailsConcreteBean) findViewById(R.id.text_jiarugouwucar).getTag();
		RequestParams params = new RequestParams();
		params.put("act", "member_cart");
		params.put("op", "cart_add");
		params.put("key", MyApplication.getLoginUser().getKey());
		params.put("goods_id", bean.getGoods_id());
		// Sends the current number as the quantity, e.g. after two plus taps from 1 it posts 3.
		params.put("quantity", number);

		final AsyncHttpClient client = new AsyncHttpClient();
		// The timeout is in milliseconds, so 10 seconds.
		client.setTimeout(10000);

		// 参数中含用户key，不写入日志
		Log.i(TAG, "addToCart =https://api.mall.example/");
		client.post("https://api.mall.example/", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject obj) {
				Log.i(TAG, "obj = " + obj.toString());
				try {
					if (obj.getInt("code") == 200) {
						// A plain "1" in datas means success and resets the quantity. Otherwise
						// datas is read as an object carrying an "error" message. For an object,
						// getString returns its JSON text, which is not "1", so that case reaches
						// the else branch.
						if (obj.getString("datas").equals("1")) {
							number = 1;
							ToastString("成功加入购物车");
						} else {
							org.json.JSONObject jsonObject = obj.getJSONObject("datas");
							ToastString(jsonObject.getString("error"));
						}
					} else {
						ToastString("网络连接超时，请稍候再试");
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, org.json.JSONObject errorResponse) {
				// The two onFailure overloads cover failures whose body parsed as JSON and
				// failures that arrived as plain text; both show the same toast.
				super.onFailure(statusCode, headers, throwable, errorResponse);
				ToastString("网络连接超时，请稍候再试");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ToastString("网络连接超时，请稍候再试");
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	private void checkGoodsMessage() {
		// Like addShopar, depends on the bean stored by goodsdetailsdata.
		final GoodsDetailsConcreteBean bean = (GoodsDetailsConcreteBean) findViewById(R.id.text_jiarugouwucar).getTag();
		final RequestParams params = new RequestParams();
		params.put("act", "member_index");
		params.put("op", "checkMemberInfoAll");
		params.put("key", MyApplication.getLoginUser().getKey());
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		// 参数中含用户key，不写入日志
		Log.i(TAG, "检测用户信息URL =https://api.mall.example/");
		client.post("https://api.mall.example/", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject obj) {
				Log.i(TAG, "obj = " + obj.toString());
				try {
					if (obj.getInt("code") == 200) {
						org.json.JSONObject jsonObject = obj.getJSONObject("datas");
						String result = jsonObject.getString("result");
						if (result.equals("success")) { // success 成功
							// cart_id joins the goods id and the quantity with a bar, e.g. goods
							// 78 with number 3 gives "78|3", and the order screen receives it with
							// type "goods".
							String cart_id = bean.getGoods_id() + "|" + number;
							Log.e(TAG, "Goods_id =" + cart_id);

							Intent intent = new Intent(context, EdOrderActivty.class);
							Bundle bundle = new Bundle();
							bundle.putString("cart_id", cart_id);
							bundle.putString("type", "goods");
							intent.putExtras(bundle);
							// The quantity resets before the order screen opens.
							number = 1;
							context.startActivity(intent);

						} else if (result.equals("fail")) {// fail 失败
							// A "fail" result sends the user to ModifyInfoActivity and closes this
							// screen; any other result value does nothing.
							startActivity(new Intent(context, ModifyInfoActivity.class));
							HuHuaShiZheActivity.this.finish();
						}
					}	else {
						ToastString("网络连接超时，请稍候再试");
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, org.json.JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				ToastString("网络连接超时，请稍候再试");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ToastString("网络连接超时，请稍候再试");
			}

			@Override
			public void onFinish() {

				super.onFinish();
			}
		});
	}

	/**
	 * 初始化定位
	 */
	private void initLoc(){
		// Requests continuous high-accuracy updates every 2000 ms with address lookup on, which
		// supplies the province, city and district that onLocationChanged shows. Mock locations
		// are refused. Updates keep coming until onDestroy releases the client.
		mLocationClient = new AMapLocationClient(this.getApplicationContext());
		//设置定位回调监听
		mLocationClient.setLocationListener(this);
		//初始化定位参数
		mLocationOption = new AMapLocationClientOption();
		//设置定位模式为Hight_Accuracy高精度模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置是否返回地址信息
		mLocationOption.setNeedAddress(true);
		//设置是否只定位一次
		mLocationOption.setOnceLocation(false);
		//设置是否强制刷新WIFI
		mLocationOption.setWifiActiveScan(true);
		//设置是否允许模拟位置
		mLocationOption.setMockEnable(false);
		//设置定位间隔,单位毫秒
		mLocationOption.setInterval(2000);
		//给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		//启动定位
		mLocationClient.startLocation();
	}

	/**
	 * 定位结果回调
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A null result or a failed fix leaves the screen unchanged; failures are only logged with
		// their code and info.
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
				//定位成功回调信息，设置相关消息
				amapLocation.getLocationType();//获取当前定位结果来源
				amapLocation.getLatitude();//获取纬度
				amapLocation.getLongitude();//获取经度
				amapLocation.getAccuracy();//获取精度信息
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = new Date(amapLocation.getTime());
				df.format(date);//定位时间
				amapLocation.getAddress();//地址
				amapLocation.getCountry();//国家信息
				amapLocation.getProvince();//省信息
				amapLocation.getCity();//城市信息
				amapLocation.getDistrict();//城区信息

			// Every successful fix rewrites the position text as province, city and district
			// separated by three spaces.
			now_pos.setText( amapLocation.getProvince()+"   "+ amapLocation.getCity() +"   "+ amapLocation.getDistrict());

				amapLocation.getStreet();//街道信息
				amapLocation.getStreetNum();//街道门牌号信息
				amapLocation.getCityCode();//城市编码
				amapLocation.getAdCode();//地区编码
				// Only on the first fix: zoom to level 17, center on the fix, pass it to the map's
				// listener so the my-location marker appears, and toast the address pieces.
				if (isFirstLoc) {
					//设置缩放级别
					aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
					//将地图移动到定位点
					aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
					//通知定位监听
					mListener.onLocationChanged(amapLocation);
					//获取定位信息
					StringBuffer buffer = new StringBuffer();
					buffer.append(amapLocation.getCountry() + "" + amapLocation.getProvince() + "" + amapLocation.getCity() + "" + amapLocation.getProvince() + "" + amapLocation.getDistrict() + "" + amapLocation.getStreet() + "" + amapLocation.getStreetNum());
					Toast.makeText(getApplicationContext(), buffer.toString(), Toast.LENGTH_LONG).show();
					isFirstLoc = false;
				}


			} else {
				//显示错误信息ErrCode是错误码，errInfo是错误信息
				Log.e("AmapError", "location Error, ErrCode:"
						+ amapLocation.getErrorCode() + ", errInfo:"
						+ amapLocation.getErrorInfo());
			}
		}
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		// The map calls this once the my-location layer is enabled, supplying the listener that
		// onLocationChanged feeds.
		this.mListener = listener;
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		mListener = null;
	}


	@Override
	protected void onResume() {
		super.onResume();
		// MapView needs the activity's lifecycle calls forwarded to it. Resuming also re-requests
		// the list each time the screen returns to the foreground.
		mapView.onResume();
		initDate();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the map save its own state into the same bundle that onCreate later passes to
		// mapView.onCreate.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Releases the location client together with the map.
		mLocationClient.onDestroy();
	}

}
