/*
 * Runs a clock-in screen with a live HH:mm clock and a blinking colon, a map centred on one
 * high-accuracy location fix, and a button that posts arrival or departure to the server.
 * initlister starts the ticker and a one-shot location request. The listener fills the shared
 * coordinate and address fields, moves the map and calls clock() when isClock is set. Picking a
 * place in ImapActivity through tvAddress overwrites the same fields and sets isPick, so the
 * button sends that place without a new fix. On success clock() stops the ticker, freezes the
 * shown time and swaps the content for the inflated result stub.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseActivity;
import io.dcloud.H5A3BA961.application.common.SnackView;
import io.dcloud.H5A3BA961.application.donet.httpdata.HttpData;
import io.dcloud.H5A3BA961.application.donet.net.utils.DateUtils;
import io.dcloud.H5A3BA961.application.entity.ClockEntity;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClockInActivity extends BaseActivity {
    /**
     * ClockInActivity_ViewBinding assigns these fields directly, so they stay package-private.
     */
    @BindView(R.id.textView14)
    TextView tvAddress;
    @BindView(R.id.textView13)
    TextView tvColon;
    @BindView(R.id.textView15)
    TextView tvClockType;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.hh)
    TextView hh;
    @BindView(R.id.mm)
    TextView mm;
    @BindView(R.id.poi)
    TextView poi;
    @BindView(R.id.clock_viewstub)
    ViewStub clock_viewstub;
    @BindView(R.id.clock_viewstub_error)
    ViewStub clock_viewstub_error;
    @BindView(R.id.v_content)
    LinearLayout v_content;
    @BindView(R.id.v_clock)
    View v_clock;

    /**
     * Taken from mMapView in onCreate; the gesture settings and startMoveLocationAndMap depend on
     * it.
     */
    AMap aMap;
    /**
     * Cached on the first camera move and reused afterwards.
     */
    Projection projection;
    /**
     * Holds the one-second clock subscription from startTime(); clock() and onDestroy()
     * unsubscribe it.
     */
    Subscription ticker;
    /**
     * Written by each successful fix and each pick in onActivityResult. clock() sends longitude,
     * latitude and stringaddress from here, the coordinates as doubles concatenated with an empty
     * string.
     */
    String stringpoi = "", stringaddress = "", longitude = "", latitude = "";
    /**
     * One map is reused for every clock() call. Each call overwrites the same five keys, so a
     * retry after a failed submit sends current values.
     */
    Map map = new HashMap();
    /**
     * isLocation keeps the clock button inactive until the first fix arrives. isClock makes the
     * next fix submit the clock-in instead of only updating the map. isPick: a place was picked
     * in ImapActivity, so the clock button sends it without a new fix.
     */
    boolean isClock = false, isLocation = false, isPick = false;
    private String id;
    private SnackView snackView;
    private Marker locationMarker;
    /**
     * Replaced in onCreate by the "tag" extra: "2" selects the arrival label and type "start", any
     * other value the departure label and type "end".
     */
    private String tag = "2";
    /**
     * One callback instance serves every camera animation; startMoveLocationAndMap sets its target
     * just before each animateCamera.
     */
    MyCancelCallback myCancelCallback = new MyCancelCallback();

    /**
     * Created and configured in initlister; the button listener and onDestroy use it afterwards.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Receives the single result of each startLocation() call, since the option asks for one
     * location per start.
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
//                aMapLocation视为空LocationManager状态改变逻辑上被认为是一个空的aMapLocation
            if (null != aMapLocation) {
                //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                if (aMapLocation.getErrorCode() == 0) {
                    // Setting isLocation unlocks the clock button; it is never set back to false,
                    // so later failures leave the button active.
                    isLocation = true;
                    startMoveLocationAndMap(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                    Log.e("success", "success success, success:" + aMapLocation.getPoiName() + ", errInfo:"
                            + aMapLocation.getTime());
                    // Every fix overwrites these fields; once a place is picked in ImapActivity
                    // the clock button no longer asks for a fix, so the picked place is sent.
                    longitude = aMapLocation.getLongitude() + "";
                    latitude = aMapLocation.getLatitude() + "";
                    stringpoi = aMapLocation.getPoiName();
                    stringaddress = aMapLocation.getAddress();
                    poi.setText(aMapLocation.getPoiName());
                    tvClockType.setVisibility(View.VISIBLE);
                    tvAddress.setText(aMapLocation.getAddress());
                    tvAddress.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    // Stopping after a success keeps the client idle until the button calls
                    // startLocation() again.
                    mLocationClient.stopLocation();
                    // The fix's own timestamp, not the current time, becomes the shown clock-in
                    // time on success. isClock is not reset here, so each later successful fix
                    // also submits.
                    if (isClock) clock(id, aMapLocation.getTime());
                } else {
                    // A ViewStub can only be inflated once per activity instance; setVisibility
                    // inflates it on the first failure and only shows it again on later ones.
                    clock_viewstub_error.setVisibility(View.VISIBLE);
                    //定位失败时，可以通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode()
                            + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_in);
        snackView = new SnackView(ClockInActivity.this);
        snackView.init(ClockInActivity.this, tvColon);
        // id is passed unchanged to work_check; tag picks the label below and the request type in
        // clock().
        id = getIntent().getStringExtra("id");
        tag = getIntent().getStringExtra("tag");
        if (tag.equals("2"))
            tvClockType.setText("到达工厂");
        else tvClockType.setText("离开工厂");
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ClockInActivity.this, ImapActivity.class);
                // onActivityResult does not check request code 3000. Any result that carries an
                // "item" is read as a picked PoiItem.
                startActivityForResult(intent, 3000);
            }
        });

        Log.d("///", "onError: " + id);
        v_clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first fix a tap only shows a hint. After that it sends the picked
                // place, or requests a new fix and the listener then sends the clock-in.
                if (!isLocation) snackView.shortShow("请等待定位成功");
                else if (isPick) clock(id, System.currentTimeMillis());
                else {
                    isClock = true;
                    // A new fix is needed because the once-location option ended the client's
                    // request after the first result.
                    mLocationClient.startLocation();
                }
            }
        });
        // The MapView gets the saved state through onCreate here, and onDestroy() forwards its
        // destroy call.
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        if (aMap == null)
            aMap = mMapView.getMap();
        // With the location button, zoom controls and all gestures off, the map moves only through
        // startMoveLocationAndMap.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setAllGesturesEnabled(false);
    }

    /**
     * Jumps the camera to latLng at zoom 15, then starts a 600 ms pan to that same point. The
     * pan's callback pins locationMarker to latLng when it ends or is cancelled.
     */
    private void startMoveLocationAndMap(LatLng latLng) {

        //将地图移动到定位点
        if (aMap != null)
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        if (projection == null)
            projection = aMap.getProjection();
        //获取定位Marker的中心点位置
        if (locationMarker != null && projection != null) {
            LatLng markerLocation = locationMarker.getPosition();
            Point screenPosition = aMap.getProjection().toScreenLocation(markerLocation);
            locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        }
        myCancelCallback.setTargetLatlng(latLng);
        aMap.animateCamera(CameraUpdateFactory
                        .changeLatLng(latLng),
                600, myCancelCallback);
    }

    /**
     * Shows a progress message and posts the clock-in with the user token and id. On status 1 it
     * freezes the clock and shows the result view. The time parameter only sets the displayed
     * result; the request's "time" field comes from the hh and mm labels.
     */
    public void clock(String id, long time) {
        snackView.doAnimmor("打卡中，请稍候");
        map.put("type", tag.equals("2") ? "start" : "end");
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("location", stringaddress);
        // Example: with the ticker showing 09 and 05, "time" is "09:05".
        map.put("time", hh.getText() + ":" + mm.getText());
        Log.d("map", "clock: " + map.toString());
        // The token falls back to "" when no UserToken is stored; the result arrives on the
        // Subscriber below.
        HttpData.getInstance().work_check(SharedPreferencesUtils.getParam(ClockInActivity.this, "UserToken", "").toString(), id, map,
                new Subscriber<ClockEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("///", "onError: " + e.getMessage());
                        // A network or parsing error dismisses with the generic submit_error text.
                        // Nothing is disabled, so the button can be tapped again.
                        snackView.dismiss(2, getResources().getString(R.string.submit_error));
                    }

                    @Override
                    public void onNext(ClockEntity o) {
                        // Status 1 is success; any other status dismisses with the server's info
                        // text as a failure.
                        if (o.getStatus() == 1) {
                            // Stopping the ticker keeps hh and mm at the clock-in time set just
                            // below instead of moving on with the current minute.
                            ticker.unsubscribe();
                            snackView.dismiss(1, o.getInfo());
                            // A five-character HH:mm result such as "14:07" splits into "14"
                            // (index 0 to 1) and "07" (from index 3), skipping the colon.
                            String date = DateUtils.getDateToString(time, "HH:mm");
                            hh.setText(date.substring(0, 2));
                            mm.setText(date.substring(3, date.length()));
                            v_content.setVisibility(View.GONE);
                            // inflate() replaces the stub with its layout and returns the new
                            // view, where the time and address are shown.
                            View view = clock_viewstub.inflate();
                            TextView tvTime = (TextView) view.findViewById(R.id.textView20);
                            TextView tvPlace = (TextView) view.findViewById(R.id.textView21);
                            tvTime.setText(hh.getText().toString() + ":" + mm.getText().toString());
                            tvPlace.setText(stringaddress);

                        } else snackView.dismiss(2, o.getInfo());
                    }
                });
    }

    /**
     * Both outcomes pin locationMarker to the target, so an interrupted pan still leaves the
     * marker on the intended point. Nothing moves while the marker or the target is null.
     */
    class MyCancelCallback implements AMap.CancelableCallback {
        LatLng targetLatlng;

        public void setTargetLatlng(LatLng latlng) {
            targetLatlng = latlng;
        }

        @Override
        public void onFinish() {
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

    /**
     * Starts the clock ticker, then builds a one-shot, high-accuracy sign-in location request with
     * caching off, so the first fix is a fresh reading, and starts it. The listener is attached
     * before startLocation because results are delivered only to it.
     */
    @Override
    public void initlister() {
        startTime();
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();

        mLocationOption.setOnceLocation(true);
//设置定位场景，目前支持三种场景（签到、运动、出行），默认无场景
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);

        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        if (mLocationClient != null) {
            mLocationClient.setLocationOption(mLocationOption);
            //  停止定位后，本地定位服务并不会被销毁
            mLocationClient.stopLocation();
            //开始定位
            mLocationClient.startLocation();
        }
        mLocationClient.startLocation();
        Log.d("", "onClick: 等待定位");

    }

    /**
     * Emits every second on a background scheduler and handles each tick on the main thread, where
     * it writes the views. The first tick comes one second after subscribing, so hh and mm show
     * their layout text until then.
     */
    public void startTime() {
        ticker = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // For 08:30 the string is "08:30", so hh gets "08" and mm gets "30".
                        String date = DateUtils.Date2String(new Date(), "HH:mm");
                        hh.setText(date.substring(0, 2));
                        mm.setText(date.substring(3, date.length()));
                        // Ticks count from 0, so tvColon is visible on even ticks and hidden on
                        // odd ones, blinking with a 2 s period.
                        if (aLong % 2 == 0) {
                            Log.d("tag", "onNext: " + DateUtils.Date2String(new Date(), "HH : mm"));
                            tvColon.setVisibility(View.VISIBLE);
                        } else tvColon.setVisibility(View.INVISIBLE);

                    }
                });
    }

    /**
     * Releases the MapView, the ticker and the location client; the client is stopped before
     * onDestroy is called on it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        ticker.unsubscribe();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry a picked place are handled. The "item" extra is expected to be a
        // PoiItem; ImapActivity sends none when no place was found.
        if (data != null && data.getParcelableExtra("item") != null) {
            Log.d("res", "onActivityResult: " + data.getParcelableExtra("item"));
            PoiItem item = data.getParcelableExtra("item");
            Log.d("res", "onActivityResult: " + item.getLatLonPoint());
            poi.setText(item.getTitle());
            stringpoi = item.getTitle();
            // tvAddress shows province, city, district and snippet, but stringaddress keeps only
            // the snippet, which is what clock() sends.
            stringaddress = item.getSnippet();
            longitude = item.getLatLonPoint().getLongitude() + "";
            latitude = item.getLatLonPoint().getLatitude() + "";
            // isPick stays set, so each later button tap sends this place at once, stamped with
            // System.currentTimeMillis().
            isPick = true;
            tvAddress.setText(item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet());
            // LatLng takes latitude first, the reverse of the longitude-then-latitude order used
            // for the strings above.
            startMoveLocationAndMap(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));

        }
    }
}
