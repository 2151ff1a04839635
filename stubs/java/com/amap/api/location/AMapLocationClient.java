// Stand-in for the AMap location SDK's client: startLocation takes the device's last known fix
// from android.location.LocationManager and its city from android.location.Geocoder (the address's
// locality), and reports it once, on the main thread, to the listener. With no fix the location
// carries error 12 and an empty city; with no address, error 4. onDestroy/stopLocation end it.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Each call gives at most one report, posted to the main looper. AMap's client instead keeps
     * reporting at its option's interval under default options, until stopLocation or onDestroy.
     */
    public void startLocation() {
        started = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    started = false;
                    listener.onLocationChanged(locate());
                }
            }
        });
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            // Only the newest cached fix of these providers is used, however old it is, whereas
            // AMap works out a fresh position itself.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                    fix = last;
                }
            }
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix == null) {
            AMapLocation none = new AMapLocation(LocationManager.PASSIVE_PROVIDER);
            none.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "no location fix");
            return none;
        }
        AMapLocation location = new AMapLocation(fix);
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                location.setCity(addresses.get(0).getLocality());
                return location;
            }
        } catch (IOException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION, e.toString());
            return location;
        }
        location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no address for the fix");
        return location;
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
