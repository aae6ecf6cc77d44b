/*
 * Shows every located vehicle of one carrier as map markers and as a list. initView sets the
 * title, calls initRecyclerView and creates the MapView. initData reads the carrier id, obtains
 * the AMap, listens for map load and attaches the list adapter; initListener opens
 * CarInfoTranActivity for a tapped marker. The location request starts only in onMapLoaded, and
 * its reply builds markerList and fills the adapter; tapping a row moves the camera to that
 * vehicle. An empty result shows a no-data dialog and hides the card.
 */
package com.jalrolin.consignor.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;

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
import com.jalrolin.consignor.bean.home.CarLocationBean;
import com.jalrolin.consignor.bean.home.VehicleLocateListBean;
import com.jalrolin.consignor.home.adapter.CarLocationListAdapter;
import com.jalrolin.consignor.utils.AMapUtils;
import com.jalrolin.consignor.utils.BaseAdapterUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.view.MyDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:所有位置(没有则不展示)
 */
public class LocationAllActivity extends MyBaseActivity implements AMap.OnMapLoadedListener{
    /**
     * Intent key shared by start and initData for the carrier id that the location request sends.
     */
    private static final String DEMIND_CARRIER_ID = "demind_carrier_id";
    private MapView map;
    private CarLocationListAdapter adapter;
    private CarLocationBean locationData;
    private CardView cardView;
    private String demindCarrierId;

    private MapView mapView;
    private AMap aMap;
    /**
     * Rebuilt on every successful reply. Each marker carries its vehicle's member id as its
     * object, which the marker click handler reads.
     */
    private List<Marker> markerList;
    private Bundle savedInstanceState;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Stored before super.onCreate so the field is already set if initView runs during that
        // call. initView passes it to mapView.onCreate so the map can restore its state.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initView() {
        initNormalTitle("车辆位置");
        map = findViewById(R.id.map);
        initRecyclerView();
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        cardView = (CardView) findViewById(R.id.card_view);


    }



    @Override
    protected void initData() {
        demindCarrierId = getIntent().getStringExtra(DEMIND_CARRIER_ID);


        // initMap needs mapView, which initView assigns, so initView must run first. The aMap
        // obtained here is also the one initListener uses.
        initMap();

        adapter = new CarLocationListAdapter();

        BaseAdapterUtils.initRecylerAdapter(adapter, rvList, null, new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                VehicleLocateListBean vehicleLocateListBean = (VehicleLocateListBean) adapter.getItem(position);
                // Tapping a row recentres on that vehicle at zoom 10 and tilt 30 without touching
                // the markers. AMapUtils.getLatLng takes longitude first.
                LatLng latLng = AMapUtils.getLatLng(vehicleLocateListBean.getLongitude(), vehicleLocateListBean.getLatitude());
                CameraPosition cameraPosition = new CameraPosition(latLng, 10, 30, 0);
                changeCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        });
    }

    private void getLocationList() {
        startProgressDialog();
        // The token and carrier id select the vehicles. The progress dialog is closed on every
        // path: an ok reply, an error reply and a thrown error.
        HttpMethods.getInstance().getLocationList(getToken(),demindCarrierId, new CallBack<BaseResponse<CarLocationBean>>() {
            @Override
            public void onNext(BaseResponse<CarLocationBean> response) {
                if (response.isOk()){
                    // A reply without data is taken as an empty list.
                    locationData = response.getData() != null ? response.getData() : new CarLocationBean();
                    // An empty or missing list shows the dialog and hides the card, but still
                    // falls through: addAllMark then resets markerList and the adapter receives
                    // that empty or null list.
                    if (locationData.getVehicleLocateList()==null||locationData.getVehicleLocateList().size()==0){
                        showNoDataHint();
                        cardView.setVisibility(View.GONE);
                    }
                    addAllMark();
                    adapter.setNewData(locationData.getVehicleLocateList());
                }else {
                    // A failed reply leaves the earlier markers and rows as they were and only
                    // shows the server message.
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

    private void showNoDataHint() {
        MyDialog.remindDisenableCancel(getActivity(), "暂时没有车辆位置数据", new MyDialog.NormalOkInterface() {
            @Override
            public void OkCallBack(Object o) {
            }
        });
        cardView.setVisibility(View.GONE);
    }

    /**
     * 在地图上添加全部marker
     */
    private void addAllMark(){
        // The list is replaced before the empty check, so a reply with no vehicles leaves
        // markerList empty instead of holding older markers.
        markerList = new ArrayList<>();
        if(locationData.getVehicleLocateList()==null||locationData.getVehicleLocateList().size()==0){
            return;
        }
        for(VehicleLocateListBean locateBean:locationData.getVehicleLocateList()){
            Marker marker = AMapUtils.addMark(getActivity(), aMap, locateBean.getPlateNumber(), locateBean.getLongitude(), locateBean.getLatitude());
            // onMarkerClick casts this object back to String to find the member id.
            marker.setObject(locateBean.getMemberId());
            markerList.add(marker);
        }
        AMapUtils.showAllMarkr(aMap,markerList);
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
    protected void initListener() {
        // aMap must already be assigned by initMap in initData, or this call throws a
        // NullPointerException. Returning true marks the click as handled, so the map's default
        // marker behaviour does not run and only the info screen for that member id opens.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                String memberId = (String) marker.getObject();
                CarInfoTranActivity.start(getActivity(),memberId);
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_all_location;
    }
    public static void start(Activity activity,String demindCarrierId){
        Intent intent = new Intent(activity,LocationAllActivity.class);
        intent.putExtra(DEMIND_CARRIER_ID,demindCarrierId);
        activity.startActivity(intent);
    };


    @Override
    public void onMapLoaded() {
        // Locations are requested only after the map has loaded, so markers and camera moves act
        // on a ready map. Each load event starts a new request.
        getLocationList();
    }

    //移动地图位置
    private void changeCamera(CameraUpdate update) {
        aMap.moveCamera(update);
    }
}
