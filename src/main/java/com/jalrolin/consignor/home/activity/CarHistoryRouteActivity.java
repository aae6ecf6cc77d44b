/*
 * Fetches the recorded positions of one vehicle, for the id passed in the intent, and draws them
 * on an AMap map as a single textured line framed on its points. initData opens a progress dialog,
 * and each outcome closes it: empty data, a non-ok reply, the drawn line, or the end or failure of
 * a trace. The class also holds a track-correction path: startTrace sends the points to
 * LBSTraceClient under one line id. The TraceListener callbacks then record progress, distance and
 * wait time on the matching TraceOverlay in mOverlayList. The MapView gets the activity's
 * lifecycle calls forwarded to it.
 */
package com.jalrolin.consignor.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.amap.api.trace.TraceOverlay;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.home.HistoryLocationBean;
import com.jalrolin.consignor.utils.AMapUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class CarHistoryRouteActivity extends MyBaseActivity implements TraceListener {

    private static final String DEMIND_VEHICLE_ID = "DEMIND_VEHICLE_ID";
    private AMap aMap;
    private MapView mapView;
    private LBSTraceClient mTraceClient;
    /**
     * Passed unchanged to queryProcessedTrace as the coordinate type of the input points.
     */
    private int mCoordinateType = 1;
    /**
     * One overlay per trace line id, so a repeated startTrace for the same id reuses the stored
     * overlay instead of querying again.
     */
    private ConcurrentMap<Integer, TraceOverlay> mOverlayList = new ConcurrentHashMap<Integer, TraceOverlay>();
    private String demindVehicleId;
    /**
     * Raw points in server order, kept after drawing so onFinished can frame the map on them
     * again.
     */
    private List<LatLng> latLngList;
    /**
     * The only line id used, so at most one overlay is ever stored.
     */
    private int mSequenceLineID = 1000;
    private Polyline polyline;

    public static void start(Activity activity, String demindVehicleId) {
        Intent i = new Intent(activity, CarHistoryRouteActivity.class);
        i.putExtra(DEMIND_VEHICLE_ID, demindVehicleId);
        activity.startActivity(i);
    }

    /**
     * Held until initView, which hands it to mapView.onCreate.
     */
    private Bundle savedInstanceState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate because initView reads it and may run inside that call.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_car_history_route;
    }

    @Override
    protected void initView() {
        initNormalTitle("历史路线");
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        startProgressDialog();
        demindVehicleId = getIntent().getStringExtra(DEMIND_VEHICLE_ID);
        // The map, its starting zoom of 15 and the trace client are set up only once, while aMap
        // is still null.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            mTraceClient = LBSTraceClient.getInstance(this.getApplicationContext());  //初始化轨迹纠偏类
        }
        getNetData(true);
    }


    @Override
    protected void getNetData(boolean isRefresh) {
        super.getNetData(isRefresh);
        HttpMethods.getInstance().getCarHistoryRoute(getToken(), demindVehicleId, new CallBack<BaseResponse<List<HistoryLocationBean>>>() {
            @Override
            public void onNext(BaseResponse<List<HistoryLocationBean>> result) {
                if (result.isOk()) {
                    // A null or empty list ends the wait with a toast and draws nothing.
                    if (result.getData() != null && result.getData().size() > 0) {
                        initLocationData(result.getData());
                    } else {
                        stopProgressDialog();
                        showShortToast("未查到历史路线");
                    }
                } else {
                    stopProgressDialog();
                    showShortToast(result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                error(e);
            }
        });
    }

    /**
     * Parses each record's string fields with parseDouble, parseFloat and parseLong, so a null or
     * non-numeric value throws. For each record it builds a TraceLocation with speed, bearing and
     * time and a LatLng, both in server order. It then draws the LatLng list.
     */
    private void initLocationData(List<HistoryLocationBean> locationData) {
        List<TraceLocation> tl = new ArrayList<>();
        latLngList = new ArrayList<>();
        for (HistoryLocationBean bean : locationData) {
            double lat = Double.parseDouble(bean.getLatitude());
            double lng = Double.parseDouble(bean.getLongitude());
            TraceLocation tli = new TraceLocation();
            tli.setLatitude(lat);
            tli.setLongitude(lng);
            tli.setSpeed(Float.parseFloat(bean.getSpeed()));
            tli.setBearing(Float.parseFloat(bean.getBearing()));
            tli.setTime(Long.parseLong(bean.getLocationTime()));
            tl.add(tli);

            LatLng latLng = new LatLng(lat, lng);
            latLngList.add(latLng);
        }
        drawLine(latLngList);
    }


    //------------------线路相关操作--ts-----------------------

    /**
     * 开始纠偏
     */
    private void startTrace(List<TraceLocation> originList, List<LatLng> latlngList) {
        if (mOverlayList.containsKey(mSequenceLineID)) {                             // 如果已经纠偏过，则复用
            TraceOverlay traceOverlay = mOverlayList.get(mSequenceLineID);
            traceOverlay.zoopToSpan();
            String showString = "";
            // Status 4 gives the "already started" toast; distance and wait time are logged only
            // for statuses 1 and 2.
            int status = traceOverlay.getTraceStatus();
            if (status == 1) {
                showString = "该线路轨迹纠偏进行中...";
                setDistanceWaitInfo(traceOverlay);
            } else if (status == 2) {
                setDistanceWaitInfo(traceOverlay);
                showString = "该线路轨迹已完成";
            } else if (status == 3) {
                showString = "该线路轨迹失败";
            } else if (status == 4) {
                showString = "该线路轨迹纠偏已经开始";
            }
            showShortToast(showString);
        } else {
            // First request for this id: the empty overlay is stored before the query so the
            // callbacks, which look it up by line id, find it.
            TraceOverlay mTraceOverlay = new TraceOverlay(aMap);
            mOverlayList.put(mSequenceLineID, mTraceOverlay);
            LogUtils.e(TAG, "原始数据组数=" + originList.size());
            mTraceClient.queryProcessedTrace(mSequenceLineID, originList, mCoordinateType, this);
        }
    }

    /**
     * 记录距离、等待时间
     */
    private void setDistanceWaitInfo(TraceOverlay overlay) {
        // Both values stay -1 when no overlay is given; the figures are only logged.
        int distance = -1;
        int waitTime = -1;
        if (overlay != null) {
            distance = overlay.getDistance();
            waitTime = overlay.getWaitTime();
        }

        LogUtils.e(TAG, "distance=" + distance + "   waittime=" + waitTime);
    }

    private void drawLine(List<LatLng> list) {
        PolylineOptions options = new PolylineOptions();
        options.addAll(list);
        options.setDottedLine(false);
        options.visible(true);
        // Width 40 with a texture loaded from the app's assets; tracelinetexture.png must be
        // present there for fromAsset to load it.
        options.width(40);
        options.setCustomTexture(BitmapDescriptorFactory
                .fromAsset("tracelinetexture.png"));
        aMap.addPolyline(options);
        AMapUtils.showAllPoint(aMap, list);
        // The dialog closes only after the line has been added and showAllPoint has been given
        // every drawn point.
        stopProgressDialog();
    }


    //------------------线路相关操作--te-----------------------


    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each lifecycle call from its host activity; onPause, onSaveInstanceState
        // and onDestroy below forward theirs the same way.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Status 3 marks failure, 1 in progress and 2 finished, matching the toasts in startTrace.
     */
    @Override
    public void onRequestFailed(int lineID, String errorInfo) {
        // Shows the same toast as the empty-data case; the stored overlay, if any, is marked
        // failed and its values are logged.
        showShortToast("未查到历史路线");
        stopProgressDialog();
        LogUtils.e(TAG, "纠偏失败=" + errorInfo);
        if (mOverlayList.containsKey(lineID)) {
            TraceOverlay overlay = mOverlayList.get(lineID);
            overlay.setTraceStatus(3);
            setDistanceWaitInfo(overlay);
        }
    }

    @Override
    public void onTraceProcessing(int lineID, int index, List<LatLng> segmentList) {
        Log.d(TAG, "onTraceProcessing");
        // Null segments are skipped; otherwise each corrected segment is appended to this line's
        // overlay, and the overlay is marked as in progress.
        if (segmentList == null) {
            return;
        }
        LogUtils.e(TAG, "第" + index + "次纠偏数据组数=" + segmentList.size());
        if (mOverlayList.containsKey(lineID)) {
            TraceOverlay overlay = mOverlayList.get(lineID);
            overlay.setTraceStatus(1);
            overlay.add(segmentList);
        }
    }

    @Override
    public void onFinished(int lineID, List<LatLng> linepoints, int distance, int waitTime) {
        // Stores the final distance and wait time on the overlay and zooms to it, then calls
        // showAllPoint on the raw latLngList, which runs last.
        stopProgressDialog();
        LogUtils.e(TAG, "纠偏完成");
        if (mOverlayList.containsKey(lineID)) {
            TraceOverlay overlay = mOverlayList.get(lineID);
            overlay.setTraceStatus(2);
            overlay.setDistance(distance);
            overlay.setWaitTime(waitTime);
            setDistanceWaitInfo(overlay);
            overlay.zoopToSpan();
            AMapUtils.showAllPoint(aMap, latLngList);
        }
    }


    @Override
    protected void initListener() {

    }
}
