/*
 * Lets the user pick a nearby place and returns it to the caller. The AMap location client gets
 * one fix when the map activates this location source; each fix puts a custom marker there and
 * starts a POI search within 300 meters. Results arrive 20 per page, and more pages load as the
 * list scrolls. Tapping a row stores that place and animates the camera to it, while a callback
 * keeps the marker on the target. The enter view returns the stored place with result code 3000,
 * and the floating button resets paging and locates again.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseActivity;
import io.dcloud.H5A3BA961.application.adapter.MapAdapter;
import io.dcloud.H5A3BA961.application.donet.net.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ImapActivity extends BaseActivity implements AMapLocationListener, LocationSource, PoiSearch.OnPoiSearchListener, RecyclerArrayAdapter.OnLoadMoreListener {
    AMap aMap;
    Marker marker;
    MapView mMapView;
    /**
     * Set on each successful fix; search uses it as the centre of the search circle, so no search
     * can run before the first fix.
     */
    LatLonPoint latLonPoint;
    MarkerOptions markerOption;
    FloatingActionButton button;
    /**
     * Receives every page added to the adapter and is cleared with it.
     */
    ArrayList<PoiItem> list = new ArrayList<>();
    @BindView(R.id.tv_enter)
    TextView tv_enter;
    EasyRecyclerView recyclerView;
    MapAdapter mapAdapter;
    //当前选中的POI
    PoiItem item;

    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private LatLng firstLatLng;

    //POI查询条件
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private PoiResult poiResult; // poi返回的结果
    private List<PoiItem> poiItems;// poi数据
    /**
     * search increments current before each query, so after a reset to 0 the first request asks
     * for page 1.
     */
    private int allPage = 0, current = 0;//总页数，当前页

    /**
     * The projection is fetched lazily on the first camera move and then reused.
     */
    Projection projection;

    private MyLocationStyle myLocationStyle;
    private Marker locationMarker; // 自定义定位小蓝点的Marker
    MyCancelCallback myCancelCallback = new MyCancelCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imap);
        button = (FloatingActionButton) findViewById(R.id.button);
        // Returns whatever place is stored in item. It is null until a first page with results
        // arrives or a row is tapped.
        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("item", item);
                setResult(3000, intent);
                finish();
            }
        });
        // Paging and both result holders are reset before locating again, so the next search asks
        // for page 1 and its first place is preselected.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                current = 0;
                list.clear();
                mapAdapter.clear();
                mlocationClient.startLocation();
            }
        });
        recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        mapAdapter = new MapAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapterWithProgress(mapAdapter);
        mapAdapter.setMore(R.layout.layout_load_more, this);
        mapAdapter.setNoMore(R.layout.layout_load_no_more);
        mapAdapter.setItemClicklister(new MapAdapter.OnItemClicklister() {
            @Override
            public void ItemClicklister(int pos) {
                // The click position is checked against the adapter's data size before indexing.
                if (pos < mapAdapter.getAllData().size()) {
                    item = mapAdapter.getAllData().get(pos);
                    startMoveLocationAndMap(new LatLng(mapAdapter.getAllData().get(pos).getLatLonPoint().getLatitude(), mapAdapter.getAllData().get(pos).getLatLonPoint().getLongitude()));
                }
            }
        });
        DividerDecoration itemDecoration = new DividerDecoration(getResources().getColor(R.color.grey), ScreenUtils.dipToPx(this, 1), ScreenUtils.dipToPx(this, 5), 5);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        mMapView = (MapView) findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before getMap is called.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // With setMyLocationEnabled(true), the map calls activate and deactivate on this activity,
        // and activate starts the location client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);

    }


    @Override
    public void initlister() {

    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // MapView needs each activity lifecycle event forwarded to manage its rendering and
        // resources.
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A failed search (code other than 1000) may bring no result at all.
        if (poiResult == null) return;
        // The page count is stored, and each page is appended to both the list and the adapter, so
        // results build up across loads.
        allPage = poiResult.getPageCount();
        list.addAll(poiResult.getPois());
        mapAdapter.addAll(poiResult.getPois());
        // Only the first page preselects its first place; later pages keep the place picked.
        if (current == 1 && poiResult.getPois().size() != 0)
            item = poiResult.getPois().get(0);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    public void search() {
        // Advancing before the query makes repeated load-more calls ask for pages 1, 2, 3 and so
        // on.
        current = current + 1;
        // Empty keyword, type and city leave the search to be limited only by the circle around
        // latLonPoint.
        query = new PoiSearch.Query("", "", "");
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(current);//设置查询页码

        poiSearch = new PoiSearch(this, query);
        // The circle is centred on the last fix, with a radius of 300 meters.
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 300));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();

    }

    /**
     * 监听自定义 定位地图到屏幕中心点的回调
     */
    private void startMoveLocationAndMap(LatLng latLng) {
        // The marker is first pinned to its current screen pixel position, so it holds still on
        // screen while the camera moves. The callback then puts it back on a geographic position.
        if (projection == null)
            projection = aMap.getProjection();
        if (locationMarker != null && projection != null) {
            LatLng markerLocation = locationMarker.getPosition();
            Point screenPosition = aMap.getProjection()
                    .toScreenLocation(markerLocation);
            locationMarker.setPositionByPixels(screenPosition.x,
                    screenPosition.y);
        }

        // The same callback object is reused; setting its target here means whichever animation
        // ends last decides where the marker lands.
        myCancelCallback.setTargetLatlng(latLng);
        // Moves the camera to the place over 600 ms without changing the zoom.
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng), 600,
                myCancelCallback);
    }

    private void startChangeLocation(LatLng latLng) {
        if (locationMarker != null) {
            LatLng curLatlng = locationMarker.getPosition();
            // The marker moves only when its position is unknown or differs from the target.
            if (curLatlng == null || !curLatlng.equals(latLng)) {
                locationMarker.setPosition(latLng);
            }
        }

    }

    class MyCancelCallback implements AMap.CancelableCallback {
        LatLng targetLatlng;

        public void setTargetLatlng(LatLng latLng) {
            this.targetLatlng = latLng;
        }

        @Override
        public void onFinish() {
            // Finish and cancel both place the marker on the target, so an interrupted animation
            // still leaves it there.
            if (locationMarker != null && targetLatlng != null) {
                locationMarker.setPosition(targetLatlng);
            }
        }

        @Override
        public void onCancel() {
            if (locationMarker != null && targetLatlng != null) {
                locationMarker.setPosition(targetLatlng);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Each load-more request fetches the next page around the same centre.
        search();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.d("///", "onLocationChanged: " + aMapLocation.getCountry());
        //errCode不等于0代表定位失败，此时的坐标为0，不可使用
        if (aMapLocation.getErrorCode() != 0) {
            Toast.makeText(this, R.string.clock_location_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        firstLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        // clear removes the previous fix's marker, so only one location marker exists after each
        // fix.
        if (aMap != null)
            aMap.clear();

        // The anchor at (0.5, 0.5) centres the icon on the coordinate.
        locationMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.point4)))
                .position(firstLatLng));

        latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        // The search starts before the camera moves; its results arrive later through
        // onPoiSearched.
        search();

        // Jumps to the fix at zoom level 15, then pins the marker to the screen and animates to
        // the same point.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(firstLatLng, 15));
        startMoveLocationAndMap(firstLatLng);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // The client is created once per activation, and single-fix mode ends each run after one
        // location; the floating button starts another run.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            //单次定位，高精度模式
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setInterval(2000);
            mlocationClient.setLocationOption(mLocationOption);

            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // The client is nulled after being destroyed, so the next activate builds a fresh one.
        mlocationClient = null;
    }

}
