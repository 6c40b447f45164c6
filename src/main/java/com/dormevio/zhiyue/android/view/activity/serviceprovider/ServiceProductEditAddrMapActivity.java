/*
 * Builds an address pick from a typed name and the phone's location. On Android 6 and later,
 * onCreate asks for fine location when it is not held. It requests one GPS fix either at once or
 * when the grant arrives, and the fix is stored in a field. When the done button is pressed, the
 * typed name and the fix, or failing that a last known location, make the result. The screen
 * closes only when both are present.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.LocationAddressInfoMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.json.JsonUtils;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * Picks an address: the place's name as the user types it, at the phone's current location.
 * Returns {@code LOCATION_ADDRESS_INFO}, the JSON of a {@link LocationAddressInfoMeta}. The location
 * permission is asked for at the start; once it is held, a fresh fix is taken.
 */
public class ServiceProductEditAddrMapActivity extends ZhiyueActivity {
    static final int REQUEST_LOCATION = 1;
    EditText nameEdit;
    /**
     * Null until the GPS fix arrives, and it can still be null when done is pressed.
     */
    Location fix;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ServiceProductEditAddrMapActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_pick);
        nameEdit = findViewById(R.id.et_address_name);
        findViewById(R.id.btn_address_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        // Below Android 6 the permission is granted at install, so the fix is requested at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        } else {
            requestFix();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result from a cancelled request, requests no fix. done then falls
        // back to the last known location, which also needs the permission.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestFix();
        }
    }

    private void requestFix() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // A null looper delivers the fix on the calling thread's looper, which here is the
            // main thread.
            manager.requestSingleUpdate(LocationManager.GPS_PROVIDER, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Only the latest fix is kept; it is read when done runs.
                    fix = location;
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
            }, null);
        } catch (RuntimeException e) {
            // no GPS on this phone: the last known location is used
        }
    }

    void done() {
        String name = nameEdit.getText().toString().trim();
        // A fresh fix is preferred; without one, the last known GPS or network location is tried.
        Location location = fix != null ? fix : lastLocation();
        // The name is checked first, so a blank name shows its toast even when no location is
        // available.
        if (StringUtils.isBlank(name)) {
            ToastUtils.show(this, "请填写地址");
        } else if (location == null) {
            ToastUtils.show(this, "无法获取当前位置");
        } else {
            LocationAddressInfoMeta place = new LocationAddressInfoMeta(name, location.getLatitude(), location.getLongitude());
            // The place goes back as a JSON string under LOCATION_ADDRESS_INFO with RESULT_OK.
            // Leaving the screen any other way keeps the default canceled result.
            setResult(RESULT_OK, new Intent().putExtra("LOCATION_ADDRESS_INFO", JsonUtils.toJson(place)));
            finish();
        }
    }

    private Location lastLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // GPS is tried first, and a null from it falls back to the network provider, which can
            // also return null.
            return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            // Without the location permission these reads throw, and returning null makes done
            // report that there is no location.
            return null;
        }
    }
}
