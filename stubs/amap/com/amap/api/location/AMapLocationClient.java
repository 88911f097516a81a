// Stand-in for AMap location's AMapLocationClient (not the library): startLocation takes the
// newest last-known fix of the gps, network and passive providers (android.location.LocationManager),
// looks its address up with android.location.Geocoder, and delivers an AMapLocation to the
// listener on the main thread. Error codes: 0 success; 12 no location permission; 13 no fix known.
// One fix per startLocation (see AMapLocationClientOption). A startLocation while a request is
// running is ignored; stopLocation drops a running request.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private int generation;
    private boolean running;

    public AMapLocationClient(Context context) { this.context = context.getApplicationContext(); }

    public void setLocationOption(AMapLocationClientOption option) { }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void startLocation() {
        if (running) return;
        running = true;
        final int gen = ++generation;
        new Thread(() -> {
            AMapLocation result = locate();
            main.post(() -> {
                if (gen != generation) return;
                running = false;
                if (listener != null) listener.onLocationChanged(result);
            });
        }, "AMapLocationClient").start();
    }

    public void stopLocation() {
        generation++;
        running = false;
    }

    public void onDestroy() { stopLocation(); }

    /** Runs off the main thread: last known fix plus a Geocoder address. */
    private AMapLocation locate() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        boolean denied = false;
        for (String p : PROVIDERS) {
            try {
                Location l = lm == null ? null : lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (SecurityException e) {
                denied = true;
            } catch (IllegalArgumentException ignored) { // provider not present
            }
        }
        if (best == null) {
            AMapLocation err = new AMapLocation("");
            err.errorCode = denied ? 12 : 13;
            err.errorInfo = denied ? "no location permission" : "no location fix available";
            return err;
        }
        AMapLocation loc = new AMapLocation(best);
        try {
            List<Address> found = Geocoder.isPresent()
                    ? new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1) : null;
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                loc.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getFeatureName();
                loc.poiName = a.getFeatureName() != null ? a.getFeatureName() : loc.address;
                loc.country = a.getCountryName();
            }
        } catch (Exception ignored) { // no address; the fix itself is still good
        }
        return loc;
    }
}
