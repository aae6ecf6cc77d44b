/*
 * Lets the user pin a location on an AMap map, starting from a place name and a city, and posts
 * the choice on EventBus. Once the map has loaded, a city-limited POI search runs for the name;
 * with no result it retries with the city name as keyword, and if that also fails the user drags
 * the map. isAutoChangeMap marks programmatic camera moves, so only user drags start a 200-metre
 * reverse geocode that refills the list. isFactory tells the first search callback from the
 * second. 确定 posts the checked list item, or else a point built from the last settled camera
 * centre.
 */
package com.jalrolin.consignor.pulishOrder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.MyPoiItem;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.pulishOrder.adapter.ChoiceLocationAdapter;
import com.jalrolin.consignor.utils.AMapUtils;
import com.jalrolin.consignor.utils.BaseAdapterUtils;
import com.jalrolin.toast.SmartToast;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.LogUtils;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.view.AMapParentLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChoiceTargetLocationActivity extends MyBaseActivity{

    private static final String KEY_WORD = "key_word";
    private static final String CITY_NAME = "city_name";
    private AMapParentLayout amapParent;
    private MapView mapView;

    private String keyWord;
    private String cityName;

    private AMap aMap;

    private GeocodeSearch geocoderSearch;

    /**
     * True until the first POI callback clears it; that callback belongs to the place-name search,
     * and any later one to the city-name retry.
     */
    private boolean isFactory = true;//判断是开始 定位工厂位置  ，还是  切换，定位地图

    /**
     * Set true just before a programmatic camera move, so its onCameraChangeFinish skips the
     * reverse lookup; that callback resets it to false, so the next settle, a drag, triggers one.
     */
    private boolean isAutoChangeMap = true;//是否为自动更改地图，isAutoChangeMap为true为 自动切换地图

    /**
     * Last settled camera position; 确定 falls back to its centre when no list item is checked, and
     * refuses while it is still null.
     */
    private CameraPosition cameraPosition;

    private ChoiceLocationAdapter mAdapter;

    /**
     * Cleared on each user drag; moveToTarget reads it, so it must be set before that call.
     */
    private MyPoiItem choicePoi = null;//选择的条目


    private Bundle savedInstanceState;

    private PoiSearch.Query query;

    /**
     * Checks both inputs before launching; an empty name or city shows a toast and opens no
     * screen.
     */
    public static void start(Activity activity, String keyWord, String cityName){
        if (StringUtils.isEmpty(keyWord)){
            SmartToast.show("请填写工厂名称");
            return;
        }
        if (StringUtils.isEmpty(cityName)){
            SmartToast.show("请选择城市名称");
            return;
        }

        Intent intent = new Intent(activity,ChoiceTargetLocationActivity.class);
        intent.putExtra(KEY_WORD,keyWord);
        intent.putExtra(CITY_NAME,cityName);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        // mapView is only assigned in initView, so mapView.onCreate below relies on super.onCreate
        // having run initView; the bundle is kept before that call.
        super.onCreate(savedInstanceState);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);

    }

    private void initMap(){
        // Settings and the camera listener are applied once per map instance, while the load
        // listener is set on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            // The user can pan and zoom but not tilt by gesture; changeCamera still sets a
            // 30-degree tilt itself.
            uiSettings.setTiltGesturesEnabled(false);

            //照相机事件
            aMap.setOnCameraChangeListener(new MyOnCameraChangeListener());
        }
        aMap.setOnMapLoadedListener(new MyOnMapLoadedListener());
    }
    /**
     * 地图加载回调
     */
    class MyOnMapLoadedListener implements AMap.OnMapLoadedListener{

        /**
         * Both the search and the geocoder start only after the map has loaded;
         * searchLocationAddress uses geocoderSearch, so reverse lookups depend on this having run.
         */
        @Override
        public void onMapLoaded() {
            LogUtils.e(TAG,"地图加载完成");
            qureAddrByWord(keyWord,cityName);
            initSearchAddress();
        }
    }

    /**
     * 当地图onResume()生命周期时，mMapView.onResume() 以重绘地图
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
    /**
     * 当地图onPause()生命周期时，mMapView.onPause() 暂停地图的绘制
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
    /**
     * 当地图执行onSaveInstanceState()时，mMapView.onSaveInstanceState(outState)保存地图当前的状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mapView.onDestroy();
    }

    @Override
    protected void initView() {
        FitTitleUtils.getInstance().initTitle(getActivity(),getRootView(),true,"选择地址", R.color.maincolorPrimary, true, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleConfirm();
            }
        });
        amapParent = (AMapParentLayout) findViewById(R.id.amap_parent);

        mapView = (MapView) findViewById(R.id.map);

        initRecyclerView();



    }

    /**
     * 头部确认按钮的相应
     */
    private void titleConfirm(){

        // The adapter's checked item wins; with none, a PoiItem with empty id, title and snippet
        // is made from the camera centre; with neither, a toast asks for a drag and the screen
        // stays open.
        MyPoiItem checked = null;
        if (mAdapter != null){
            checked = mAdapter.getChecked();
        }


        if (checked == null){
            if (cameraPosition == null){
                showShortToast("请拖动地图选择位置");
                return;
            }else {
                PoiItem poiItem = new PoiItem("",new LatLonPoint(cameraPosition.target.latitude,cameraPosition.target.longitude),"","");
                checked = new MyPoiItem(poiItem);
            }
        }

        showShortToast("位置选取成功");
        // The event is still posted after finish(), since finish() only schedules the close.
        finish();
        EventBus.getDefault().post(checked);
    }

    @Override
    protected void initData() {
        // The dialog stays up until a search callback stops it: after a place-name hit, or after
        // the city-name retry whatever its result.
        startProgressDialog();
        keyWord = getIntent().getStringExtra(KEY_WORD);
        cityName = getIntent().getStringExtra(CITY_NAME);


        // initMap only registers the load listener; the search itself waits for onMapLoaded.
        initMap();

        initAdapter();

    }



    /**
     * 初始化列表
     */
    private void initAdapter(){
        mAdapter = new ChoiceLocationAdapter();
        // No load-more listener is passed, and loadMoreEnd below marks the list as having no
        // further pages.
        BaseAdapterUtils.initRecylerAdapter(mAdapter,rvList,null,new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.e(TAG,"条目点击");
                // A tap checks the row and centres the map on it without a reverse lookup, because
                // moveToTarget marks the move as automatic.
                choicePoi = (MyPoiItem) adapter.getItem(position);
                mAdapter.changeCheck(position);
                moveToTarget();
            }
        });
        mAdapter.loadMoreEnd();
        mAdapter.closeLoadAnimation();
    }
    /**
     * 移动地图到目标地址
     */
    private void moveToTarget(){
        // Must be set before animateCamera, so the coming onCameraChangeFinish counts as automatic
        // and keeps choicePoi.
        isAutoChangeMap = true;
        aMap.clear();
        changeCamera(choicePoi.getPoiItem().getLatLonPoint().getLatitude(),choicePoi.getPoiItem().getLatLonPoint().getLongitude());
    }


    /**
     * 根据工厂地址查询地址信息
     * @param cityName
     */
    public void qureAddrByWord(String keyWord,String cityName) {
        // Empty type string, restricted to cityName by setCityLimit; the first page (0) of up to
        // 30 results goes to MyOnPoiSearchListener.
        query = new PoiSearch.Query(keyWord, "", cityName);
        query.setPageSize(30);
        query.setPageNum(0);
        query.setCityLimit(true);
        PoiSearch poiSearch = new PoiSearch(this, query);

        poiSearch.setOnPoiSearchListener(new MyOnPoiSearchListener());
        poiSearch.searchPOIAsyn();

    }

    /**
     * POI 搜索回调
     */
    class MyOnPoiSearchListener implements PoiSearch.OnPoiSearchListener{

        @Override
        public void onPoiSearched(PoiResult result, int rCode) {

            // Worked case: the name finds nothing, so the first callback clears isFactory and
            // calls searchByFactoryNameFail, which searches again with the city name; that second
            // callback lands in the else branch, fills the list or asks for a drag, and stops the
            // dialog.
            if (isFactory){
                isFactory = false;
                // 1000 is AMap's success code; any other code counts as a failed search.
                if (rCode == 1000){
                    ArrayList<PoiItem> pois = result.getPois();
                    if (pois == null || pois.size() <= 0){
                        searchByFactoryNameFail();
                    }else {
                        searchSuccess(pois);
                        // A fresh camera listener replaces the current one; the listener holds no
                        // state of its own.
                        aMap.setOnCameraChangeListener(new MyOnCameraChangeListener());
                        stopProgressDialog();
                    }
                }else {
                    searchByFactoryNameFail();
                }
            }else {
                if (rCode == 1000){
                    ArrayList<PoiItem> pois = result.getPois();
                    if (pois == null || pois.size() <= 0){
                        searchByCityNameFail();
                    }else {
                        searchSuccess(pois);
                        aMap.setOnCameraChangeListener(new MyOnCameraChangeListener());
                    }
                }else {
                    searchByCityNameFail();
                }
                stopProgressDialog();
            }

        }

        private void searchSuccess(ArrayList<PoiItem> pois) {
            List<MyPoiItem> myPoiItems = poiToMyPoi(pois);
            // Callers only get here with at least one POI, so index 0 exists; it becomes the
            // checked row, the chosen item and the map target.
            myPoiItems.get(0).setCheck(true);
            setListData(mAdapter,true,Page.PageSize10,myPoiItems);
            choicePoi = myPoiItems.get(0);
            moveToTarget();
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
        //搜索失败  用城市名搜索
        private void searchByFactoryNameFail(){
            // Cleared here so a later drag can run a reverse lookup; a successful retry sets it
            // again through moveToTarget.
            isAutoChangeMap = false;
            showShortToast("未搜索到该工厂位置信息");
            // Same query path with the city name as both keyword and city; isFactory is already
            // false, so this result takes the city branch.
            qureAddrByWord(cityName,cityName);
        }
        private void searchByCityNameFail(){
            // With the flag false, the next settled camera position, normally a drag, starts a
            // reverse lookup.
            isAutoChangeMap = false;
            aMap.setOnCameraChangeListener(new MyOnCameraChangeListener());
            showShortToast("地址搜索失败,请拖动地图手动选择。");
        }
    }


    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_choice_target_location;
    }

    @Override
    protected void initListener() {

    }



    class MyOnCameraChangeListener implements AMap.OnCameraChangeListener{

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            LogUtils.e(TAG,"*************onCameraChange***********");
         }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {

            // Stored on every settle, automatic or not, so 确定 has the latest centre to fall back
            // on.
            ChoiceTargetLocationActivity.this.cameraPosition = cameraPosition;

            LogUtils.e(TAG,"*************onCameraChangeFinish***********");


            // Only a user move clears the chosen item and looks up POIs around the new centre.
            if (!isAutoChangeMap){
                choicePoi = null;
                LogUtils.e(TAG,"拖拽地图 回调，开始检索周边信息");
                LatLng latLng = cameraPosition.target;
                searchLocationAddress(latLng);
            }
            // Reset after every settle, so one moveToTarget suppresses exactly one lookup.
            isAutoChangeMap = false;


        }
    }

    private void initSearchAddress(){
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new MyOnGeocodeSearchListener());
    }

    class MyOnGeocodeSearchListener implements GeocodeSearch.OnGeocodeSearchListener{

        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
            // The list is replaced with POIs around the dragged centre; unlike searchSuccess, none
            // is pre-checked. A failed search (no result) leaves none, so 确定 takes the map centre.
            List<PoiItem> pois = rCode == 1000 && regeocodeResult != null ? regeocodeResult.getRegeocodeAddress().getPois() : null;
            List<MyPoiItem> myPoiItems = poiToMyPoi(pois);
            setListData(mAdapter,true,Page.PageSize10,myPoiItems);
        }
        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

        }
    }


    /**
     * 将指定位置切换到地图中心
     * @param lat
     * @param lng
     */
    private void changeCamera(double lat,double lng){
        CameraUpdate update;
        // The CameraPosition takes the target, zoom 15, tilt 30 degrees and bearing 0;
        // AMapUtils.getLatLng is given longitude first, the reverse of this method's parameter
        // order.
        update = CameraUpdateFactory.newCameraPosition(new CameraPosition(AMapUtils.getLatLng(lng,lat), 15, 30, 0));
        aMap.animateCamera(update);
    }



    /**
     * poi 转换 自定义poi
     * @param infoList
     * @return
     */
    public List<MyPoiItem> poiToMyPoi(List<PoiItem> infoList){
        // Null input yields an empty list, never null; otherwise each PoiItem is wrapped in the
        // same order.
        List<MyPoiItem> myPoiItemList = new ArrayList<>();
        if (infoList != null){
            for (PoiItem poiItem : infoList){
                LogUtils.e(TAG,poiItem.getSnippet());
                MyPoiItem myPoiItem = new MyPoiItem(poiItem);
                myPoiItemList.add(myPoiItem);
            }
        }
        return myPoiItemList;
    }

    private void searchLocationAddress(LatLng latLng){
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude,latLng.longitude);
        // Reverse geocode within 200 metres of the point, in AMap's own coordinate system; the
        // result arrives in MyOnGeocodeSearchListener.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200,GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(regeocodeQuery);
    }
}
