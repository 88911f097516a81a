// Stand-in for AMap's Projection (not the library): Web-Mercator conversion between LatLng and
// MapView pixels for the map's current camera (256 dp tiles, so 256 * 2^zoom dp per world).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {
    private final AMap map;

    Projection(AMap map) { this.map = map; }

    private double worldSize() { return 256 * Math.pow(2, map.zoom) * map.view.getResources().getDisplayMetrics().density; }

    private static double x(double lng) { return (lng + 180) / 360; }

    private static double y(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    /**
     * Ignores camera bearing and tilt, which the AMap projection takes into account; this stub's
     * camera has neither.
     */
    public Point toScreenLocation(LatLng p) {
        double w = worldSize();
        return new Point((int) Math.round((x(p.longitude) - x(map.target.longitude)) * w + map.view.getWidth() / 2.0),
                (int) Math.round((y(p.latitude) - y(map.target.latitude)) * w + map.view.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(Point p) {
        double w = worldSize();
        double fx = x(map.target.longitude) + (p.x - map.view.getWidth() / 2.0) / w;
        double fy = y(map.target.latitude) + (p.y - map.view.getHeight() / 2.0) / w;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * fy)))), fx * 360 - 180);
    }
}
