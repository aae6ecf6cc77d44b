/*
 * Shows the position of one car, passed in through start as a TransportCarList.RowsBean. onCreate
 * binds the plate label and the card through initView. initData reads the car, creates the MapView
 * and registers for map load, and onMapLoaded asks the server for the car's location by member id.
 * A successful reply is kept in location and gets a marker and the camera. Tapping the card
 * recentres on it, and tapping a marker opens CarInfoTranActivity for the same member id.
 */
package com.jalrolin.consignor.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.home.TransportCarList;
import com.jalrolin.consignor.bean.home.VehicleLocateListBean;
import com.jalrolin.consignor.utils.AMapUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.LogUtils;

/**
 * Describe:单个车辆位置
 */
public class LocationSingleCarActivity extends MyBaseActivity implements AMap.OnMapLoadedListener{


    private MapView map;
    /**
     * The bean is read back with getSerializableExtra, so it travels in the intent as
     * Serializable.
     */
    private static final String CAR = "car";
    private TextView tvPlanteNumber;
    private VehicleLocateListBean location;
    private CardView cvLocation;
    private TransportCarList.RowsBean car;

    private MapView mapView;
    private AMap aMap;
    private Bundle savedInstanceState;

    public static void start(Activity activity, TransportCarList.RowsBean car){
        Intent intent = new Intent(activity,LocationSingleCarActivity.class);
        intent.putExtra(CAR,car);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate. initData later hands it to mapView.onCreate so the map can
        // restore its state.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initMap(){
        if (aMap == null) {
            aMap = mapView.getMap();
        }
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
        initNormalTitle("车辆位置");
        tvPlanteNumber = (TextView) findViewById(R.id.tv_plante_number);
        cvLocation = (CardView) findViewById(R.id.cv_location);


    }

    @Override
    protected void initData() {
        car =  (TransportCarList.RowsBean) getIntent().getSerializableExtra(CAR);
        // A launch without a car extra leaves car null and this line throws. start always supplies
        // the extra.
        tvPlanteNumber.setText(car.getPlateNumber());

        mapView = (MapView) findViewById(R.id.map);
        // The MapView is created here and not in initView. Everything that touches mapView or
        // aMap, including onResume and initListener, therefore depends on initData having run
        // first.
        mapView.onCreate(savedInstanceState);
        initMap();
    }

    private void getLocation(){
        startProgressDialog();
        // Queries by the car's member id. Success needs both the ok flag and data, so an ok reply
        // with no data also ends in the toast branch. The progress dialog closes on every path.
        HttpMethods.getInstance().getSingleLocation(getToken(), car.getMemberId(), new CallBack<BaseResponse<VehicleLocateListBean>>() {
            @Override
            public void onNext(BaseResponse<VehicleLocateListBean> response) {
                LogUtils.e(TAG,response.toString());
                if (response.isOk()&&response.getData()!=null){
                    location = response.getData();
                    addMarker();
                }else {
                    showShortToast(response.getMsg());
                }
                stopProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                stopProgressDialog();
            }
        });
    }

    @Override
    protected void initListener() {
        // Recentres on the last loaded position at zoom 10 and tilt 30.
        cvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 位置尚未加载
                if (location == null) {
                    return;
                }
                LatLng latLng = AMapUtils.getLatLng(location.getLongitude(), location.getLatitude());
                CameraPosition cameraPosition = new CameraPosition(latLng, 10, 30, 0);
                changeCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        });
        // Every marker on this map opens the same car's info screen. Returning true consumes the
        // click, so the map's default marker behaviour does not run.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                CarInfoTranActivity.start(getActivity(),car.getMemberId());
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_single_car_location;
    }


    @Override
    public void onMapLoaded() {
        // Each time the map reports it has loaded, the location is fetched again and a marker is
        // added.
        getLocation();
    }

    //移动地图位置
    private void changeCamera(CameraUpdate update) {
        aMap.moveCamera(update);
    }

    private void addMarker(){
        // The plate number goes to AMapUtils.addMark together with the coordinates, longitude
        // before latitude. The camera then jumps to the same point.
        AMapUtils.addMark(getActivity(),aMap,location.getPlateNumber(),location.getLongitude(),location.getLatitude());
        CameraPosition cameraPosition = new CameraPosition(AMapUtils.getLatLng(location.getLongitude(), location.getLatitude()), 10, 30, 0);
        changeCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
}
