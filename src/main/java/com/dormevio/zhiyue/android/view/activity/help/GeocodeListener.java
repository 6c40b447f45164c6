/*
 * Receives reverse-geocoding results started by LocationListener and writes a readable place name
 * into the activity's address field. It reaches the activity through the location listener it was
 * built with. Forward geocode results are left unhandled.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.text.TextUtils;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;

class GeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {

    final LocationListener locationListener;

    GeocodeListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        // Only a result code of 0 is acted on; any other code, or a null result or null address,
        // leaves address and locationState unchanged.
        if (code == 0) {
            if (result != null && result.getRegeocodeAddress() != null) {
                RegeocodeAddress regeocodeResult = result.getRegeocodeAddress();
                // Picks the most specific name available: the building, else the neighborhood,
                // else the full formatted address. For example, an empty building with a
                // neighborhood set stores the neighborhood.
                if (TextUtils.isEmpty(regeocodeResult.getBuilding())) {
                    String neighbor = regeocodeResult.getNeighborhood();
                    if (TextUtils.isEmpty(neighbor)) {
                        locationListener.activity.address = regeocodeResult.getFormatAddress();
                    } else {
                        locationListener.activity.address = neighbor;
                    }
                } else {
                    locationListener.activity.address = result.getRegeocodeAddress().getBuilding();
                }
                // locationState is reset to 0 only after an address has been stored.
                locationListener.activity.locationState = 0;
            }
        }
    }

}
