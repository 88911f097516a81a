// Stand-in for AMap's AMap (not the library): keeps the camera (target, zoom) and the markers
// that MapView draws; animateCamera really animates and then calls onFinish (onCancel when a
// newer camera move interrupts it); setMyLocationEnabled(true) activates the LocationSource set
// before it.
package com.amap.api.maps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    final MapView view;
    final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    LatLng target = new LatLng(0, 0);
    float zoom = 3;
    Location myLocation;
    private LocationSource locationSource;
    private boolean sourceActive;
    private ValueAnimator animator;

    AMap(MapView view) { this.view = view; }

    public UiSettings getUiSettings() { return uiSettings; }

    public Projection getProjection() { return projection; }

    public void moveCamera(CameraUpdate update) {
        stopAnimation();
        apply(update.target, Float.isNaN(update.zoom) ? zoom : update.zoom);
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        stopAnimation();
        final LatLng from = target, to = update.target != null ? update.target : target;
        final float fromZoom = zoom, toZoom = Float.isNaN(update.zoom) ? zoom : update.zoom;
        final ValueAnimator a = animator = ValueAnimator.ofFloat(0f, 1f).setDuration(Math.max(0, durationMs));
        a.addUpdateListener(v -> {
            float f = (float) v.getAnimatedValue();
            apply(new LatLng(from.latitude + (to.latitude - from.latitude) * f,
                    from.longitude + (to.longitude - from.longitude) * f), fromZoom + (toZoom - fromZoom) * f);
        });
        a.addListener(new AnimatorListenerAdapter() {
            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) { cancelled = true; }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == a) animator = null;
                if (!cancelled) apply(to, toZoom);
                if (callback != null) {
                    if (cancelled) callback.onCancel();
                    else callback.onFinish();
                }
            }
        });
        a.start();
    }

    private void stopAnimation() {
        if (animator != null) animator.cancel();
        animator = null;
    }

    private void apply(LatLng t, float z) {
        if (t != null) target = t;
        zoom = Math.max(3, Math.min(20, z));
        view.invalidate();
    }

    public void setLocationSource(LocationSource source) { locationSource = source; }

    public void setMyLocationEnabled(boolean enabled) {
        // With no LocationSource set, this stub returns and leaves my-location off, whereas the
        // AMap SDK then shows the location dot from its own built-in positioning.
        if (enabled == sourceActive || locationSource == null) return;
        sourceActive = enabled;
        if (enabled) {
            locationSource.activate(location -> {
                myLocation = location;
                view.invalidate();
            });
        } else {
            myLocation = null;
            locationSource.deactivate();
            view.invalidate();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options, view, projection);
        markers.add(m);
        view.invalidate();
        return m;
    }

    /** Removes all markers (my-location dot stays). */
    public void clear() {
        markers.clear();
        view.invalidate();
    }

    void destroy() {
        stopAnimation();
        setMyLocationEnabled(false);
        markers.clear();
    }
}
