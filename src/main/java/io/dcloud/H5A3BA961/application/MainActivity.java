/*
 * Hosts four main pages in a tab bar over a ViewPager and keeps the shared title bar in step with
 * the page in view. A tab tap calls setCurrentItem, and the pager's page listener then sets the
 * title, shows or hides the title bar and search icon, and sets the wallet and user flags in
 * RefreshUIConstent. Setup is split between two places. onCreate handles permissions, tabs, the
 * type list and the location client. initlister handles the network receiver, a version check and
 * the search click, and onDestroy unregisters the receiver. The class also checks for a newer app
 * version, opens the customer service screen and makes back need two presses within two seconds to
 * exit.
 */
package io.dcloud.H5A3BA961.application;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.adapter.FragmentAdapter;
import io.dcloud.H5A3BA961.application.base.AppManager;
import io.dcloud.H5A3BA961.application.common.CommonUtil;
import io.dcloud.H5A3BA961.application.common.HttpInstance;
import io.dcloud.H5A3BA961.application.common.RefreshUIConstent;
import io.dcloud.H5A3BA961.application.dialog.CenterDialog;
import io.dcloud.H5A3BA961.application.donet.httpdata.HttpData;
import io.dcloud.H5A3BA961.application.entity.TypeEntity;
import io.dcloud.H5A3BA961.application.entity.VersionEntity;
import io.dcloud.H5A3BA961.application.ui.SearchActivity;
import io.dcloud.H5A3BA961.application.ui.fragment.NewOrderFragment;
import io.dcloud.H5A3BA961.application.ui.fragment.OrderFragment;
import io.dcloud.H5A3BA961.application.ui.fragment.TalkFragment;
import io.dcloud.H5A3BA961.application.ui.fragment.UserFragment;
import io.dcloud.H5A3BA961.application.ui.fragment.WalletFragment;
import io.dcloud.H5A3BA961.application.utils.NoScrollViewPager;
import io.dcloud.H5A3BA961.application.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    /**
     * Each page is built once here, and these same instances go into fragmentList and receive the
     * manual onResume calls in onPageSelected.
     */
    UserFragment userFragment = new UserFragment();
    OrderFragment orderFragment = new OrderFragment();
    NewOrderFragment newOrderFragment = new NewOrderFragment();
    TalkFragment talkFragment = new TalkFragment();
    WalletFragment walletFragment = new WalletFragment();
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.v_title)
    LinearLayout vTitle;
    @BindView(R.id.search)
    ImageView search;
    /**
     * Page order must match the tab order in tablayoutAdd, because a tab's position is used
     * directly as the pager index: 0 newOrderFragment, 1 talkFragment, 2 walletFragment, 3
     * userFragment.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Static and filled in onCreate from HttpInstance, so it holds whatever that call returned for
     * the most recently created instance.
     */
    public static List<TypeEntity.DatasBean> types;


    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always count as a first press.
     */
    private long exitTime = 0;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        int currentapiVersion = Build.VERSION.SDK_INT;//获取当前系统sdk版本
        // Runtime permission requests exist only from API 23 (M) on, and requestPermissions used
        // below is an Activity method from that level, so older devices skip the check.
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            checkPermissions();
        }
        tablayoutAdd();
        types = HttpInstance.getInstance().getType();
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();

    }




        private void tablayoutAdd() {
        //动态添加tablayout
        tablayout.addTab(tablayout.newTab().setText(R.string.order).setIcon(R.drawable.tab_select_order),true);
        tablayout.addTab(tablayout.newTab().setText(R.string.talk).setIcon(R.drawable.tab_select_talk));
        tablayout.addTab(tablayout.newTab().setText(R.string.wallet).setIcon(R.drawable.tab_select_wallet));
        tablayout.addTab(tablayout.newTab().setText(R.string.user).setIcon(R.drawable.tab_select_user));

        fragmentList.add(newOrderFragment);
        fragmentList.add(talkFragment);
        fragmentList.add(walletFragment);
        fragmentList.add(userFragment);
        // A limit of 4 keeps all four pages alive, so switching tabs never destroys or recreates a
        // fragment.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Runs when the pager's current item changes. Each branch sets the title and decides
            // whether the title bar and search icon are shown.
            @Override
            public void onPageSelected(int position) {
                Log.d("===", "onTabSelected: "+position);
                if (position==0)
                {
                    setText(getResources().getString(R.string.order));
                    vTitle.setVisibility(View.VISIBLE);
                    // The search icon is shown only on page 0, and every other branch hides it.
                    search.setVisibility(View.VISIBLE);
                }
                else if (position==1)
                {
                    setText(getResources().getString(R.string.talk));
                    vTitle.setVisibility(View.VISIBLE);
                    search.setVisibility(View.GONE);
                } else if (position==2)
                {
                    setText(getResources().getString(R.string.wallet));
                    // Kept pages stay resumed, so switching to them does not run onResume by
                    // itself. The flag is set first, and then onResume is called by hand, on the
                    // page this screen made (after a rotation the pager shows restored ones).
                    RefreshUIConstent.wallet_fragment = true;
                    if (walletFragment.isAdded()) walletFragment.onResume();
                    vTitle.setVisibility(View.VISIBLE);
                    search.setVisibility(View.GONE);
                }  else if (position==3)
                {
                     // Page 3 gets an empty title and hides the whole title bar, which onResume of
                     // this activity shows again.
                     setText(getResources().getString(R.string.empty));
                    RefreshUIConstent.user_fragment = true;
                    if (userFragment.isAdded()) userFragment.onResume();
                    vTitle.setVisibility(View.GONE);
                    search.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("===", "onTabSelected: " + tab.getText());
                // Tab position maps straight to the pager index. Selecting tab 0 also repeats the
                // version check, so each return to that tab can show the update dialog again.
                if (tab.getPosition() == 0) {
                    versionCheck();
                    viewPager.setCurrentItem(0);

                } else if (tab.getPosition() == 1) {
                    viewPager.setCurrentItem(1);
                } else if (tab.getPosition() == 2) {
                    viewPager.setCurrentItem(2);
                } else if (tab.getPosition() == 3) {
                    // The user flag is set here before switching and again in onPageSelected.
                    // setCurrentItem(3) fires onPageSelected only when page 3 is not already
                    // current.
                    RefreshUIConstent.user_fragment = true;
                    viewPager.setCurrentItem(3);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    public void checkPermissions() {
        // The request runs when either coarse location or contacts is missing. The other
        // permissions in the request are not checked first, so once those two are granted no
        // request is made.
        if ((ActivityCompat.checkSelfPermission(this, Manifest
                .permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)||(ActivityCompat.checkSelfPermission(MainActivity.this,Manifest.permission.READ_CONTACTS)!= PackageManager.PERMISSION_GRANTED)) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                // The toast depends on the contacts permission alone, for which Android reports a
                // rationale only after an earlier denial.
                Toast.makeText(this, "Please grant the permission this time", Toast.LENGTH_LONG).show();
            }
            requestAllPermissions();
        }
    }

    private void requestAllPermissions() {
        // All seven permissions go in one request with code 1, and onRequestPermissionsResult
        // below passes the results on to super.
        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS,Manifest.permission.CAMERA,Manifest.permission.CALL_PHONE,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    public void setText(String value)
    {
        // Writes the title bar text. onPageSelected calls this with a string resource for each
        // page.
        text.setText(value);
    }

    @Override
    public void initlister() {
       // The receiver registered here is removed in onDestroy. versionCheck runs once at setup, in
       // addition to the re-checks when tab 0 is selected.
       intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(netstatusreceiver, intentFilter);
        versionCheck();
        search.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Only the search icon gets this listener, so only its id is handled, and it opens
        // SearchActivity.
        switch (view.getId()) {
            case R.id.search:
                intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
        }
    }
    CenterDialog centerDialog;
    public void versionCheck() {
        // The request is asynchronous. Nothing happens on error or completion, and only onNext can
        // open the update dialog.
        HttpData.getInstance().Version(new Subscriber<VersionEntity>() {
            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {

            }



            @Override
            public void onNext(VersionEntity entity) {

                // The versions are compared part by part as numbers, e.g. "2.0.0" is newer than
                // "1.10.0". Any non-digit part makes parseInt throw NumberFormatException.
                String serverVersion = entity.getVersion();
                String appVersion = CommonUtil.getVersionName(MainActivity.this);

                Log.d("大小", "onNext: "+serverVersion+"/"+appVersion);
                // Only a positive result from compareVersions opens the update dialog, while zero
                // or a negative result leaves the screen as it is.
                if (CommonUtil.compareVersions(serverVersion, appVersion)>0)
                {
                    // Each newer-version result builds a new dialog and overwrites centerDialog,
                    // and the click listener below dismisses through that field.
                    centerDialog = new CenterDialog(MainActivity.this, R.layout.dialog_confirm, new int[]{R.id.tv_cancel, R.id.tv_confirm});
                    centerDialog.show();
                    TextView tv_message = (TextView) centerDialog.findViewById(R.id.tv_message);
                    tv_message.setText(getResources().getString(R.string.updata));
                    centerDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
                        @Override
                        public void OnCenterItemClick(CenterDialog dialog, View view) {
                            // Confirm opens the download page in a browser through ACTION_VIEW and
                            // then closes the dialog, while the other button only closes it.
                            if (view.getId() == R.id.tv_confirm) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("http://app-update.example/bdown.php"));
                                startActivity(intent);
                                centerDialog.dismiss();
                            } else
                            {

                                centerDialog.dismiss();
                            }

                        }
                    });
                }

            }
        });
    }




    public static void consultService(Context context, String sid, String title, ProductDetail productDetail) {
        // The third ConsultSource argument is null, and the product detail is attached afterwards.
        // The service screen opens under the name returned by staffName().
        ConsultSource source = new ConsultSource(sid, title, null);
        source.productDetail = productDetail;
        Unicorn.openServiceActivity(context, staffName(), source);
    }


    private static String staffName() {
        return "在线客服";
    }


    /**
     * Treats any device whose phone type is PHONE_TYPE_NONE, meaning it has no phone radio, as a
     * tablet. Any device with telephony returns false.
     */
    public static boolean isPad(Activity activity){
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(TELEPHONY_SERVICE); //电话
        if(telephony.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE){
            return true;
        }
        return false;
    }

        private IntentFilter intentFilter = new IntentFilter();
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1)
            {

            }
        }
    };

    /**
     * 网络状态检测
     */
    private BroadcastReceiver netstatusreceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            //获取联网状态的NetworkInfo对象
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            // Only the Wi-Fi network is read. When no Wi-Fi info exists, the state becomes null
            // instead of throwing.
            NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            //获取的State对象则代表着连接成功与否等状态
            NetworkInfo.State wifiStates = info != null ? info.getState() : null;

        }
    };

    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;

    //声明定位回调监听器
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null location is ignored. Error code 0 is the success case and logs the country,
            // while any other code logs the code and its error text.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    Log.e("success","success success, success:"+amapLocation.getCountry()+", errInfo:"+amapLocation.getErrorInfo());
                }else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError","location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initlister.
        unregisterReceiver(netstatusreceiver);
    }
    //双击退出程序
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //判断监听的是不是back键
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            //获取事件的Action
            int action = event.getAction();
            // Only the first key-down of a press counts, so holding back (repeat count above 0)
            // cannot act as a second press. Back key-down and key-up both return true, so back
            // never reaches the default handling that would close this screen.
            if(action == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0){
                exitApp();
            }
            return true;
        }else{
            return super.dispatchKeyEvent(event);
        }
    }
    private void exitApp() {
        // 判断2次点击事件时间
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showShort(this, getResources().getString(R.string.exit));
            exitTime = System.currentTimeMillis();
        } else {
            AppManager.getInstance().AppExit(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page 3 hides the title bar, so returning to this activity makes the bar visible again.
        if (vTitle.getVisibility()==View.GONE)
        {
            vTitle.setVisibility(View.VISIBLE);
        }
    }
}
