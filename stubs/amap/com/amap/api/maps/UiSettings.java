// Stand-in for AMap's UiSettings (not the library): this map draws no buttons and takes no
// gestures, so the settings have no effect.
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) { }

    public void setZoomControlsEnabled(boolean enabled) { }

    public void setAllGesturesEnabled(boolean enabled) { }
}
