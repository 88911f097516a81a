// Stand-in for AMap location's AMapLocationListener (not the library).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
