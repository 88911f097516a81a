// Stand-in for AMap location's AMapLocationClientOption (not the library): the client makes one
// fix per startLocation, which is what the app asks for (setOnceLocation(true)); these settings
// have no effect here.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    public enum AMapLocationPurpose { SignIn }

    public AMapLocationClientOption setOnceLocation(boolean once) { return this; }
    public AMapLocationClientOption setInterval(long ms) { return this; }
    public AMapLocationClientOption setLocationCacheEnable(boolean enable) { return this; }
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { return this; }
    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) { return this; }
}
