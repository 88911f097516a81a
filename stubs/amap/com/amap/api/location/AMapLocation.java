// Stand-in for AMap location's AMapLocation (not the library): an android.location.Location plus
// an error code (0 = success) with its text, and the address found for the fix.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";
    String poiName, address, country;

    public AMapLocation(String provider) { super(provider); }

    public AMapLocation(Location fix) { super(fix); }

    public int getErrorCode() { return errorCode; }

    public String getErrorInfo() { return errorInfo; }

    public String getPoiName() { return poiName; }

    public String getAddress() { return address; }

    public String getCountry() { return country; }
}
