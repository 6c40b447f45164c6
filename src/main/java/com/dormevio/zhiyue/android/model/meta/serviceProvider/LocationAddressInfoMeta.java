package com.dormevio.zhiyue.android.model.meta.serviceProvider;

/**
 * A place picked on the map: its name and coordinates.
 */
public class LocationAddressInfoMeta {
    String name;
    double lat;
    double lng;

    public LocationAddressInfoMeta(String name, double lat, double lng) {
        this.name = name;
        this.lat = lat;
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
