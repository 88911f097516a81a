// Stand-in for AMap's MapView (not the library): a plain view with no tiles; it draws a blank
// map background, the markers of its AMap at their projected points, the my-location dot and the
// camera's coordinates. The camera survives onSaveInstanceState/onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.Locale;

public class MapView extends FrameLayout {
    private static final String KEY = "amap_stand_in_camera";
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
    }

    public AMap getMap() { return map; }

    public void onCreate(Bundle savedInstanceState) {
        double[] cam = savedInstanceState != null ? savedInstanceState.getDoubleArray(KEY) : null;
        if (cam != null && cam.length == 3) {
            map.target = new LatLng(cam[0], cam[1]);
            map.zoom = (float) cam[2];
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDoubleArray(KEY, new double[]{map.target.latitude, map.target.longitude, map.zoom});
    }

    public void onResume() { invalidate(); }

    /**
     * Does nothing in this stub, whereas the AMap MapView pauses its map rendering here.
     */
    public void onPause() { }

    /** Stops any camera animation, deactivates the location source and drops the markers. */
    public void onDestroy() { map.destroy(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density;
        Projection proj = map.getProjection();
        for (Marker m : map.markers) {
            LatLng pos = m.getPosition();
            if (pos == null) continue;
            Point p = proj.toScreenLocation(pos);
            MarkerOptions o = m.getOptions();
            Bitmap b = o.getIcon() != null ? o.getIcon().getBitmap() : null;
            if (b != null) {
                canvas.drawBitmap(b, p.x - b.getWidth() * o.getAnchorU(), p.y - b.getHeight() * o.getAnchorV(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, 6 * d, paint);
            }
        }
        if (map.myLocation != null) {
            Point p = proj.toScreenLocation(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            paint.setColor(0xFF2F80ED);
            canvas.drawCircle(p.x, p.y, 5 * d, paint);
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(11 * d);
        canvas.drawText(String.format(Locale.US, "%.5f, %.5f  z%.0f", map.target.latitude, map.target.longitude, map.zoom),
                4 * d, getHeight() - 4 * d, paint);
    }
}
