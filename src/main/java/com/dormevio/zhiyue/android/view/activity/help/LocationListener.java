/*
 * Reacts to a location fix by dismissing the activity's loading dialog and storing the coordinates
 * as "lat,lng". It then starts an asynchronous reverse-geocode, and GeocodeListener later writes
 * the result back as the activity's address. The status and provider callbacks do nothing.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.dormevio.zhiyue.android.utils.LocationHelper;

class LocationListener implements LocationHelper.LocationCallback {

    final HelpTougaoActivity activity;

    LocationListener(HelpTougaoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLocationChanged(AMapLocation location) {
        activity.loadingDialog.dismiss();
        // Coordinates are joined with a comma, so 31.2 and 121.5 give "31.2,121.5". This field is
        // set before the address lookup finishes, so it can hold a position whose address is not
        // yet known.
        activity.location = location.getLatitude() + "," + location.getLongitude();
        // 地址转化
        //逆地址编码查询条件：逆地址编码查询的查询点的经纬度
        LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
        //逆地址编码查询条件：逆地址编码查询的查询点的经纬度，以及搜索半径，单位：米。
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100, GeocodeSearch.AMAP);
        GeocodeSearch search = new GeocodeSearch(activity);
        // 设置逆地址编码监听
        search.setOnGeocodeSearchListener(new GeocodeListener(this));
        search.getFromLocationAsyn(query);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
