/*
 * Static helpers that turn coordinates into AMap markers and camera moves. Both addMark overloads
 * build a MarkerOptions anchored at the bottom centre and add it to the given map: one draws an
 * inflated plate-number label as the icon, the other draws a fixed drawable and attaches the
 * PoiItem to the marker. getLatLng takes longitude first but builds LatLng latitude first.
 * showAllMarkr and showAllPoint fit the camera to a bounding box around the given positions, with
 * padding.
 */
package com.jalrolin.consignor.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.jalrolin.consignor.R;
import com.jalrolin.utils.UiUtil;

import java.util.List;

/**
 * 地图公共处理类
 */

public class AMapUtils {
    /**
     * 添加标记点
     */
    public static Marker addMark(Activity activity, AMap aMap, String plateNumber, String longitude, String latitude) {
        View view = View.inflate(activity, R.layout.main_layout_location_mark, null);
        TextView tv_plate_number = view.findViewById(R.id.tv_plante_number);
        tv_plate_number.setText(plateNumber);
        // Double.parseDouble throws NumberFormatException on non-numeric text and
        // NullPointerException on null, so both coordinate strings must hold numbers.
        double lat = Double.parseDouble(latitude);
        double lng = Double.parseDouble(longitude);
        LatLng latLng = new LatLng(lat, lng);
        // The label view, with its plate number already set, is passed to
        // UiUtil.convertViewToBitmap, and the result becomes the marker icon.
        Bitmap bitmap = UiUtil.convertViewToBitmap(view);
        MarkerOptions markerOptions = new MarkerOptions();
        // With an anchor of (0.5, 1), the bottom edge of the icon sits on the coordinate, so the
        // icon appears above the point.
        markerOptions.anchor(0.5f, 1f);//设置标记点的中心点位置
        markerOptions.position(new LatLng(lat, lng));
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        return aMap.addMarker(markerOptions);
    }

    /**
     * 添加标记点
     */
    public static Marker addMark(Activity activity, AMap aMap, PoiItem poi) {
        LatLonPoint latLonPoint = poi.getLatLonPoint();
        double lat = latLonPoint.getLatitude();
        double lng = latLonPoint.getLongitude();
        LatLng latLng = new LatLng(lat, lng);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.anchor(0.5f, 1f);//设置标记点的中心点位置
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(activity.getResources(), R.drawable.main_icon_location_gree)));
        Marker marker= aMap.addMarker(markerOptions);
        // The PoiItem is stored on the marker, so code holding only the Marker can read it back
        // with getObject().
        marker.setObject(poi);
        return marker;
    }

    /**
     * 由经度、纬度字符串生成坐标点
     */
    public static LatLng getLatLng(String lng, String lat) {
        // The parameters come longitude first, but LatLng takes latitude first, so the order is
        // swapped here.
        double latitude = Double.parseDouble(lat);
        double longitude = Double.parseDouble(lng);
        LatLng latLng = new LatLng(latitude, longitude);
        return latLng;
    }

    /**
     * @param longitude 经度
     * @param latitude 纬度
     */
    public static LatLng getLatLng(double longitude, double latitude) {
        return new LatLng(latitude, longitude);
    }

    /**
     * 显示所有的marker
     */
    public static void showAllMarkr(AMap aMap, List<Marker> markerList) {
        // The bounds grow to cover each marker position, and the camera then animates to them with
        // 15 pixels of padding.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < markerList.size(); i++) {
            builder.include(markerList.get(i).getPosition());
        }
        //动画效果
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 15));
    }


    /**
     * 显示所有的点
     * 如果点没有全部显示，就需要缩放地图
     */
    public static void showAllPoint(AMap aMap, List<LatLng> markerList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < markerList.size(); i++) {
            builder.include(markerList.get(i));
        }
        //动画效果
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 80));//根据经纬度显示范围自适应显示范围
    }
}
