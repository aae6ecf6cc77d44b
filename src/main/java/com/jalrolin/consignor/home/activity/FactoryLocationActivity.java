/*
 * Shows one factory's location on an AMap map. start packs the title, name, address and
 * coordinates as string extras, and initData reads them back to fill the title and address line.
 * Once the map reports it has loaded, addMarker parses the coordinates, drops a marker and moves
 * the camera there. The MapView receives the activity's lifecycle callbacks, so it must exist from
 * onCreate onward.
 */
package com.jalrolin.consignor.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.consignor.R;

public class FactoryLocationActivity extends  MyBaseActivity implements AMap.OnMapLoadedListener{

    private static final String TITLE = "title";
    private static final String FACTORY_NAME = "factory_name";
    private MapView mapView;

    private TextView tvAddress;
    private AMap aMap;
    private String title;
    private String factoryName;
    private String longtitude;
    private String latitude;

    private static final String ADDRESS = "address";
    private static final String LONGTITUDE = "longtitude";
    private static final String LATITUDE = "latitude";

    /**
     * All five values travel as strings. Latitude and longitude are parsed only when the map
     * loads, so bad coordinates surface then and not when the screen is started.
     */
    public static void start(Activity activity,String title,String factoryName,String address,String longtitude,String latitude){
        Intent intent = new Intent(activity,FactoryLocationActivity.class);
        intent.putExtra(TITLE,title);
        intent.putExtra(FACTORY_NAME,factoryName);
        intent.putExtra(ADDRESS,address);
        intent.putExtra(LONGTITUDE,longtitude);
        intent.putExtra(LATITUDE,latitude);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = (MapView) findViewById(R.id.map);
        // findViewById runs after super.onCreate returns, so the layout from getLayoutId must
        // already be set by then. The saved bundle lets the map restore its own state.
        mapView.onCreate(savedInstanceState);
        initMap();
        initView();
    }

    private void initMap(){
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Registering this activity as the load listener defers addMarker until the map is ready.
        // initData must have filled the coordinate fields by that point.
        aMap.setOnMapLoadedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    @Override
    protected void initView() {
        tvAddress = (TextView) findViewById(R.id.tv_address);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra(TITLE);
        factoryName = getIntent().getStringExtra(FACTORY_NAME);
        longtitude = getIntent().getStringExtra(LONGTITUDE);
        latitude = getIntent().getStringExtra(LATITUDE);

        String address = getIntent().getStringExtra(ADDRESS);
        // getStringExtra returns null for a missing extra, and the concatenation then shows the
        // text null. tvAddress must already be bound by initView.
        tvAddress.setText("地址:" + address);
        initNormalTitle(title);

    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_factory_location;
    }

    @Override
    public void onMapLoaded() {
        addMarker();
    }

    //移动地图位置
    private void changeCamera(CameraUpdate update) {
        aMap.moveCamera(update);
    }


    private void addMarker(){
        // Both extras must be decimal strings; parseDouble throws NullPointerException on null and
        // NumberFormatException on non-numeric text.
        double lat = Double.parseDouble(latitude);
        double lng = Double.parseDouble(longtitude);

        LatLng latLng = new LatLng(lat,lng);
        //自定义图标和位置
        MarkerOptions markerOptions = new MarkerOptions();
        // With an anchor of 0.5 across and 1 down, the icon's horizontal centre and bottom edge
        // rest on the coordinate, so the icon stands above the point instead of being centred on
        // it.
        markerOptions.anchor(0.5f,1f);//设置锚点
        markerOptions.position(new LatLng(lat,lng));//设置marker经纬度
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.utils_icon_location_red));
        //添加到地图
        aMap.addMarker(markerOptions);

        // The arguments are target, zoom 12, tilt 30 degrees and bearing 0, which gives a
        // north-up, slightly tilted view. moveCamera jumps there without animating.
        CameraPosition cameraPosition = new CameraPosition(latLng,12,30,0);
        changeCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }


}
