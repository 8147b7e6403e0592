/*
 * Shows a contact screen with a map and marker, plus address, phone and email text taken from a
 * server response. onCreate binds the views, passes the saved state to the map view, and then runs
 * initData. initData sets up the toolbar, starts the request, adds the marker, configures the map
 * controls and positions the camera. A successful reply fills the text views and moves the camera
 * to the returned coordinate. The lifecycle overrides pass each activity event on to the map view.
 */
package com.galvono.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.bean.BaseBean;
import com.galvono.constant.Constants;
import com.galvono.http.CallBack;
import com.galvono.util.ToastUtil;

import java.util.HashMap;

public class AcContactUs extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.map_view)
    MapView mMapView;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.tv_address_info)
    TextView mTvAddressInfo;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.tv_email)
    TextView mTvEmail;
    private AMap mMap;
    private UiSettings mUiSettings;

    /**
     * This is the starting camera and marker position; onResponse replaces it with the server's
     * latitude and longitude.
     */
    private LatLng mLatLng = new LatLng(34.257812, 108.768223);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_contact_us);
        ButterKnife.bind(this);
        // The map view gets the saved bundle here, before initData calls getMap on it.
        mMapView.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        mToolbarTitle.setText("联系我们");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        requestNetWork();
        mMap = mMapView.getMap();
        // The marker is added once, at the value mLatLng holds at this point, and cannot be
        // dragged.
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(mLatLng);
        markerOption.draggable(false);// 设置Marker不可拖动
        markerOption.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.location));
        mMap.addMarker(markerOption);
        setUiSettings();
        moveCamera();
    }

    /**
     * Centres on mLatLng and then applies zoom 12 as a second update, which keeps that centre; it
     * runs at setup and again after a successful reply.
     */
    public void moveCamera() {
        //位置
        mMap.moveCamera(CameraUpdateFactory.changeLatLng(mLatLng));
        mMap.moveCamera(CameraUpdateFactory.zoomTo(12));
    }

    /**
     * Hides the compass and the my-location button and layer, shows zoom buttons at right centre
     * and a scale bar, and moves the logo to bottom centre.
     */
    private void setUiSettings() {
        mUiSettings = mMap.getUiSettings();

        mUiSettings.setCompassEnabled(false);//隐藏指南针
        mUiSettings.setZoomControlsEnabled(true);//显示缩放按钮
        mUiSettings.setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_CENTER);

        mUiSettings.setMyLocationButtonEnabled(false);
        mMap.setMyLocationEnabled(false);
    }

    //请求网络获取联系方式
    public void requestNetWork() {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        mGsonRequest.function("https://app.example/api/users/contact", params, BaseBean.class, new CallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean userBean) {
                disMissLoading();
                // Only a code equal to SUCCESSCODE fills the views; any other code shows the
                // server's message in a toast.
                if (userBean.getCode() == Constants.SUCCESSCODE) {
                    BaseBean.Contactlist data = userBean.getContactlist();
                    mTvAddressInfo.setText(data.getAddress());
                    mTvPhone.setText(data.getMobile());
                    mTvEmail.setText(data.getEmail());
                    // Rebuilds the position from the reply so that moveCamera centres on it.
                    mLatLng = new LatLng(data.getLatitude(), data.getLongitude());
                    moveCamera();
                } else {
                    ToastUtil.showMessage(userBean.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                // Both callbacks dismiss the loading dialog opened in requestNetWork before
                // showing anything.
                disMissLoading();
                ToastUtil.showMessage(error);
            }
        });
    }

    /**
     * Each lifecycle override calls super and then forwards the same event to mMapView, so the map
     * resumes, pauses, saves state and is destroyed together with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

}
