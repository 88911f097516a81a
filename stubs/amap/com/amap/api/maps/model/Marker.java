// Stand-in for AMap's Marker (not the library): a point drawn by MapView, either at a LatLng
// (moves with the camera) or, after setPositionByPixels, fixed at a screen point.
package com.amap.api.maps.model;

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.Projection;

public class Marker {
    private final MarkerOptions options;
    private final View mapView;
    private final Projection projection;
    private LatLng position;
    private Point pixel;

    /** Made by AMap.addMarker. */
    public Marker(MarkerOptions options, View mapView, Projection projection) {
        this.options = options;
        this.mapView = mapView;
        this.projection = projection;
        this.position = options.getPosition();
    }

    public MarkerOptions getOptions() { return options; }

    public LatLng getPosition() {
        return pixel != null ? projection.fromScreenLocation(pixel) : position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
        pixel = null;
        mapView.invalidate();
    }

    public void setPositionByPixels(int x, int y) {
        pixel = new Point(x, y);
        mapView.invalidate();
    }
}
