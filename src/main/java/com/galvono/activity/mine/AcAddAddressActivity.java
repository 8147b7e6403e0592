/*
 * Collects consignee, phone, area and street fields, checks them and posts them to one of two
 * server endpoints. onCreate binds the views and configures the province-city-district picker,
 * then initData fills the form from the intent extras, picks the endpoint and hooks up the
 * buttons. The three area names are shared state: they start as fixed defaults, are overwritten by
 * an edited address and by each picker selection, and are sent as they stand by submitData.
 * Tapping tv_success runs textIsEmpty and submits only when it returns false; a success code
 * returns result 3 and closes the screen.
 */
package com.galvono.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.bean.BaseBean;
import com.galvono.bean.UserBean;
import com.galvono.constant.Constants;
import com.galvono.http.CallBack;
import com.galvono.util.ToastUtil;
import com.galvono.util.Tools;

import java.util.HashMap;

/**
 * Creates a new shipping address, or edits one when the intent carries a "UserAddress" extra; the
 * screen's mode is decided by which URL ends up being used.
 */
public class AcAddAddressActivity extends BaseActivity {

	@Bind(R.id.toolbar_title)
	TextView mToolbarTitle;
	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.edt_true_name)
	EditText mEdtTrueName;
	@Bind(R.id.edt_mob_phone)
	EditText mEdtMobPhone;
	@Bind(R.id.tv_area_info)
	TextView mTvAreaInfo;
	@Bind(R.id.tv_address)
	EditText mTvAddress;
	@Bind(R.id.tv_selected)
	ImageView mTvSelected;
	@Bind(R.id.rl_set_default)
	RelativeLayout mRlSetDefault;
	@Bind(R.id.rl_select_city)
	RelativeLayout mRlselectCity;
	@Bind(R.id.tv_success)
	TextView mTvSuccess;

	/**
	 * onCreate calls init(this) on the picker before any config or listener is set on it.
	 */
	CityPickerView mPicker=new CityPickerView();
	private Bundle mExtras;
	private BaseBean.Addresslist mData;

	/**
	 * The three area names the picker opens on and that submitData sends if the user never picks;
	 * edit mode replaces them with the saved address, and onSelected with each pick.
	 */
	private String defaultprovince="陕西省";
	private String defaultcity="西安市";
	private String defaultdistrict="长安区";
	/**
	 * Doubles as the mode flag: initData switches it to addr_update in edit mode, and submitData
	 * compares against that value to decide whether to send address_id.
	 */
	private String URL="https://shop.example/api/users/addAddress";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ac_add_address);
		// mPicker gets its context before initCitys configures it; initData needs the bound views,
		// so it runs after ButterKnife.bind.
		mPicker.init(this);
		ButterKnife.bind(this);
		initCitys();
		initData();
	}


	private void initData() {
		mExtras=getIntent().getExtras();
		// Edit mode: the address list hands its row over as "UserAddress" (a new address comes
		// with only a "Title").
		if(mExtras!=null&&mExtras.containsKey("UserAddress")){
			mData = (BaseBean.Addresslist)mExtras.getSerializable("UserAddress");
			mEdtTrueName.setText(mData.getConsignee());
			mEdtMobPhone.setText(mData.getMobile());
			mTvAddress.setText(mData.getAddress());
			// The default flag is carried as the selected state of tv_selected: "1" selects it,
			// any other value clears it.
			mTvSelected.setSelected(mData.getIs_default().equals("1"));

			defaultprovince = mData.getProvince_name();
			defaultcity = mData.getCity_name();
			defaultdistrict = mData.getDistrict_name();
			// Shown as province-city-district, e.g. a saved address in 陕西省, 西安市, 长安区 reads
			// 陕西省-西安市-长安区.
			mTvAreaInfo.setText(defaultprovince+"-"+defaultcity+"-"+defaultdistrict);

			mToolbarTitle.setText("编辑地址");
			URL= "https://shop.example/api/users/addr_update";
		}else {
			mToolbarTitle.setText("新建地址");
		}

		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRlSetDefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the flag, so two taps leave it as it was; submitData reads it as
				// is_default.
				mTvSelected.setSelected(!mTvSelected.isSelected());
			}
		});
		mRlselectCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// hideWindow closes the soft keyboard before the picker opens, so the picker is
				// not covered.
				hideWindow(mRlselectCity);
				mPicker.showCityPicker();
			}
		});
		mTvSuccess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isEmpty=textIsEmpty();
				// textIsEmpty shows its own message, so a failed check just returns here without
				// posting.
				if(!isEmpty)
					submitData();
			}
		});
	}

	private void initCitys(){
		//添加自定义的配置
		CityConfig cityConfig = new CityConfig.Builder()
				.title("选择城市")//标题
				.titleTextSize(18)//标题文字大小
				.titleTextColor("#45a54c")//标题文字颜色
				.titleBackgroundColor("#E9E9E9")//标题栏背景色
				.confirTextColor("#45a54c")//确认按钮文字颜色
				.confirmText("确定")//确认按钮文字
				.confirmTextSize(16)//确认按钮文字大小
				.cancelTextColor("#45a54c")//取消按钮文字颜色
				.cancelText("取消")//取消按钮文字
				.cancelTextSize(16)//取消按钮文字大小
				.showBackground(true)//是否显示半透明背景
				.visibleItemsCount(7)//显示item的数量
				.province(defaultprovince)//默认显示的省份
				.city(defaultcity)//默认显示省份下面的城市
				.district(defaultdistrict)//默认显示省市下面的区县数据
				.provinceCyclic(true)//省份滚轮是否可以循环滚动
				.cityCyclic(true)//城市滚轮是否可以循环滚动
				.districtCyclic(true)//区县滚轮是否循环滚动
				.drawShadows(false)//滚轮不显示模糊效果
				.setLineColor("#45a54c")//中间横线的颜色
				.setLineHeigh(2)//中间横线的高度
				.setShowGAT(true)//是否展示港澳台数据
				.build();

		//设置自定义的三级联动配置
		mPicker.setConfig(cityConfig);

		//添加监听
		mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
			@Override
			public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
				//省份
				if (province != null) {
					// A null part leaves the earlier name in place, e.g. a null district keeps 长安区
					// from the defaults while the province and city change.
					defaultprovince = province.getName();
				}

				//城市
				if (city != null) {
					defaultcity = city.getName();
				}

				//地区
				if (district != null) {
					defaultdistrict = district.getName();
				}

				mTvAreaInfo.setText(defaultprovince+"-"+defaultcity+"-"+defaultdistrict);

			}

			// Cancelling changes nothing, so the area text and the three names keep their last
			// values.
			@Override
			public void onCancel() {

			}
		});
	}

	public boolean textIsEmpty(){
		// Checks run in order and stop at the first failure, which alone is toasted: with both
		// name and phone blank only the consignee message appears. Returns true when a field is
		// missing or invalid, false when all pass.
		boolean flag = false;
		if (TextUtils.isEmpty(mEdtTrueName.getText().toString().trim())) {
			flag = true;
			ToastUtil.showMessage("请填写收货人");
		} else if (TextUtils.isEmpty(mEdtMobPhone.getText().toString().trim())) {
			flag = true;
			ToastUtil.showMessage("请填写手机号");
		}else if (!Tools.isMobile(mEdtMobPhone.getText().toString().trim())) {
			flag = true;
			ToastUtil.showMessage("请填写正确的手机号");
		}else if(TextUtils.isEmpty(mTvAreaInfo.getText().toString().trim())){
			flag = true;
			ToastUtil.showMessage("请选择省市区");
		}else if(TextUtils.isEmpty(mTvAddress.getText().toString().trim())){
			flag = true;
			ToastUtil.showMessage("请填写详细地址");
		}
		return flag;
	}

	public void submitData(){

		HashMap<String, String> params = new HashMap<>();
		// mData is set whenever URL equals addr_update, since only the edit branch of initData
		// assigns that value.
		if(URL.equals("https://shop.example/api/users/addr_update")){
			params.put("address_id",mData.getAddress_id());
		}
		params.put("consignee", mEdtTrueName.getText().toString().trim());
		params.put("mobile", mEdtMobPhone.getText().toString().trim());
		params.put("province_name", defaultprovince);
		params.put("city_name", defaultcity);
		params.put("district_name", defaultdistrict);
		params.put("address", mTvAddress.getText().toString().trim());
		// All text values are trimmed, matching what textIsEmpty checked.
		params.put("is_default",mTvSelected.isSelected()? "1":"0");

		showLoadingDialog();
		mGsonRequest.function(URL, params, UserBean.class, new CallBack<UserBean>() {
			@Override
			public void onResponse(UserBean userBean) {
				disMissLoading();
				if (userBean.getCode() == Constants.SUCCESSCODE) {
					// Result 3 with an Intent makes the address list reload.
					setResult(3, getIntent());
					finish();
				}
				// The server message is toasted on success as well as on failure codes; a failure
				// code keeps the form open for correction.
				ToastUtil.showMessage(userBean.getMsg());
			}

			@Override
			public void onFailure(String error) {
				disMissLoading();
				ToastUtil.showMessage(error);
			}
		});
	}
}
