// Stand-in for AMap search's PoiSearch (not the library): searchPOIAsyn asks
// android.location.Geocoder for addresses around the bound's centre (pages are 1-based; page n
// is results (n-1)*size .. n*size-1; page 0 counts as page 1), keeps those containing the keyword
// (if any), and delivers onPoiSearched(result, 1000) on the main thread. On failure (no bound, no
// Geocoder, I/O error) it delivers an empty result with code 1900. The result is never null.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20, pageNum = 1;

        /** Type and city narrow nothing here. */
        public Query(String keyword, String type, String city) { this.keyword = keyword; }

        public void setPageSize(int size) { pageSize = Math.max(1, size); }

        public void setPageNum(int num) { pageNum = num; }
    }

    public static class SearchBound {
        private final LatLonPoint center;

        /** The Geocoder, not the radius (metres), decides what lies near the centre. */
        public SearchBound(LatLonPoint center, int radiusInMeters) { this.center = center; }
    }

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setBound(SearchBound bound) { this.bound = bound; }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    public void searchPOIAsyn() {
        final Handler main = new Handler(Looper.getMainLooper());
        final int page = Math.max(1, query.pageNum), size = query.pageSize;
        final SearchBound b = bound;
        new Thread(() -> {
            ArrayList<PoiItem> items = new ArrayList<>();
            int code = 1000, pageCount = 0;
            try {
                if (b == null || b.center == null || !Geocoder.isPresent()) throw new IllegalStateException();
                LatLonPoint c = b.center;
                List<Address> found = new Geocoder(context).getFromLocation(c.getLatitude(), c.getLongitude(), page * size);
                List<PoiItem> all = new ArrayList<>();
                for (Address a : found != null ? found : new ArrayList<Address>()) {
                    String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                    String title = a.getFeatureName() != null ? a.getFeatureName() : line;
                    String kw = query.keyword;
                    if (kw != null && !kw.isEmpty() && !(title + " " + line).contains(kw)) continue;
                    PoiItem p = new PoiItem(a.hasLatitude() && a.hasLongitude()
                            ? new LatLonPoint(a.getLatitude(), a.getLongitude()) : c, title, line != null ? line : "");
                    p.setProvinceName(a.getAdminArea());
                    p.setCityName(a.getLocality());
                    p.setAdName(a.getSubLocality());
                    all.add(p);
                }
                int from = (page - 1) * size;
                if (from < all.size()) items.addAll(all.subList(from, Math.min(all.size(), from + size)));
                // A full page may have a successor; a short one is the last.
                pageCount = items.size() == size ? page + 1 : (items.isEmpty() ? page - 1 : page);
            } catch (Exception e) {
                code = 1900;
            }
            final PoiResult result = new PoiResult(items, pageCount);
            final int resultCode = code;
            main.post(() -> { if (listener != null) listener.onPoiSearched(result, resultCode); });
        }, "PoiSearch").start();
    }
}
