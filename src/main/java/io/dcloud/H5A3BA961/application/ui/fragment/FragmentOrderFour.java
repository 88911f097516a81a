/*
 * Lists completed orders in a pull-to-refresh list and lets the user act on single rows. initView
 * inflates the page once and requests the list. initLister builds an OrdersAdapter over orderList
 * with the Handler and a completion callback, and hooks pull-to-refresh to a reload. The callback
 * POSTs to the order's complete_order or service_order url and reloads when the reply has status
 * 1. onResume also reloads whenever the static UIFreshFour flag is set and then clears it; every
 * reload reply needs ordersAdapter and swipeContainer, which only initLister sets up.
 */
package io.dcloud.H5A3BA961.application.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseFragment;
import io.dcloud.H5A3BA961.application.adapter.OrdersAdapter;
import io.dcloud.H5A3BA961.application.base.MyApplication;
import io.dcloud.H5A3BA961.application.common.Constent;
import io.dcloud.H5A3BA961.application.donet.httpdata.HttpData;
import io.dcloud.H5A3BA961.application.entity.OrderListEntity;
import io.dcloud.H5A3BA961.application.entity.ResultEntity;
import io.dcloud.H5A3BA961.application.ui.InspectFinishReportActivity;
import io.dcloud.H5A3BA961.application.utils.RefreshLayout;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Subscriber;

public class FragmentOrderFour extends BaseFragment {
    @BindView(R.id.listview)
    ListView listView;
    OrdersAdapter ordersAdapter;
    Intent intent;
    String resultString;
    /**
     * Static, so any code can ask for a reload on this page's next onResume by setting it to true.
     * It starts true, so on the first resume the list is requested again right after initView has
     * already requested it.
     */
    public static boolean UIFreshFour=true;
    /**
     * Filled only by orderList, through clear and addAll on this same object. OrdersAdapter
     * receives it in initLister and is told to redraw after each change.
     */
    List<OrderListEntity.InfoBean> orderList = new ArrayList<>();
    /**
     * Set to 1 by pull-to-refresh. orderList branches on it, and only the non-1 branch ends the
     * refresh layout's load state.
     */
    int page = 1;
    @BindView(R.id.swipe_container)
    RefreshLayout swipeContainer;
    /**
     * Handles codes in msg.what. 0 toasts the network error. 1 and 3 toast msg.obj as a String and
     * set the row's assignment state to confirm or cancel. 2 starts InspectFinishReportActivity.
     * Unknown codes fall through and do nothing.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply came after the user left the screen.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(getContext(), getActivity().getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    resultString = (String) msg.obj;
                    Toast.makeText(getContext(), resultString, Toast.LENGTH_SHORT).show();
                    // The row index comes from the static Constent.notifyChangePosition, which
                    // this class never sets. It must be below orderList.size(), or get throws.
                    orderList.get(Constent.notifyChangePosition).setAssignment_state("confirm");
                    ordersAdapter.notifyDataSetChanged();

                    break;
                case 3:
                    resultString = (String) msg.obj;
                    Toast.makeText(getContext(), resultString, Toast.LENGTH_SHORT).show();
                    orderList.get(Constent.notifyChangePosition).setAssignment_state("cancel");
                    ordersAdapter.notifyDataSetChanged();

                    break;
                case 2:
                    intent = new Intent(getContext(), InspectFinishReportActivity.class);
                    getContext().startActivity(intent);

                    break;
            }
        }
    };

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Only the first call inflates and sends the list request. After that the stored view is
        // returned as it is.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_four, null, false);

            orderList();

        }

        return view;
    }
    /**
     * POSTs goodsId with the stored token in the Authorization header through OkHttp's background
     * queue. A parsed status-1 reply reloads the list, while any other status toasts the server's
     * info text. onFailure is empty, so network errors leave the screen as it was.
     */
    private void service(String url) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("goodsId","2799")
                .build();

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", (String) SharedPreferencesUtils.getParam(MyApplication.getContext(),"UserToken", ""))
                .post(formBody)
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            // Lives on the callback so the UI-thread Runnable can see the parsed reply. It stays
            // null for cached or unparsable responses.
            ResultEntity entity;

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cached responses are logged but not parsed, so the Runnable below returns
                // without doing anything.
                if (response.cacheResponse() != null) {
                    String str = response.cacheResponse().toString();
                    Log.i("httpdemo", "cache---" + str);
                } else {
                    String str = response.body().string();
                    Gson gson = new Gson();

                    Log.i("httpdemo", "cache---" + str);
                    try {
                        // Parse errors are caught and dropped, leaving entity null.
                        entity = gson.fromJson(str, ResultEntity.class);

                    } catch (Exception e) {


                    }

                }
                // The user has left the screen: the page has no activity any more.
                if (getActivity() == null) {
                    return;
                }
                // Toasts and list changes must run on the main thread, while this callback runs on
                // OkHttp's worker thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No parsed result (cached or unreadable response), or the screen was left meanwhile
                        if (entity == null || getActivity() == null) {
                            return;
                        }
                        if (entity.getStatus() == 1) {

                            orderList();
                        } else {
                            Toast.makeText(getActivity(), entity.getInfo(), Toast.LENGTH_SHORT).show();

                        }

                    }
                });
            }

        });


    }

    /**
     * Sends the same form and header as service and handles the reply identically. The caller
     * picks the endpoint only through url.
     */
    private void getAsynHttp(String url) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("goodsId","2799")
                .build();

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", (String) SharedPreferencesUtils.getParam(MyApplication.getContext(),"UserToken", ""))
                .post(formBody)
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            ResultEntity entity;

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null) {
                    String str = response.cacheResponse().toString();
                    Log.i("httpdemo", "cache---" + str);
                } else {
                    String str = response.body().string();
                    Gson gson = new Gson();

                    Log.i("httpdemo", "cache---" + str);
                    try {
                        entity = gson.fromJson(str, ResultEntity.class);

                    } catch (Exception e) {


                    }

                }
                // Replies that arrive after the fragment has been detached are dropped here.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No parsed result (cached or unreadable response), or the screen was left meanwhile
                        if (entity == null || getActivity() == null) {
                            return;
                        }
                        if (entity.getStatus() == 1) {

                            orderList();
                        } else {
                            Toast.makeText(getActivity(), entity.getInfo(), Toast.LENGTH_SHORT).show();

                        }

                    }
                });
            }

        });


    }

    @Override
    public void initLister() {
        ordersAdapter = new OrdersAdapter( getActivity(), orderList, hander);
        listView.setAdapter(ordersAdapter);
        // For id 7 and type 1 the request goes to Constent.BASE_URL + "b_orders/7/complete_order".
        // For type 0 it goes to "b_orders/7/service_order" instead.
        ordersAdapter.setCompleteLister(new OrdersAdapter.complete() {
            @Override
            public void completeLister(String id,int type ) {
                //1是调用complete_order 其他调用service_order
                if(type==1){
                    getAsynHttp(Constent.BASE_URL + "b_orders/" + id + "/complete_order");
                }
                else{
                    service(Constent.BASE_URL + "b_orders/" + id + "/service_order");
                }
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // page is set back to 1 first, so the reload takes orderList's first branch.
                page = 1;
                orderList();
            }
        });

    }
    /**
     * Asks HttpData for the completed orders with the stored token. A status-1 reply stops the
     * spinner and replaces the list's contents. Any other status, or an error, stops the spinner
     * and shows the network-error toast, and is skipped when swipeContainer is no longer bound.
     */
    public void orderList() {
        //已完成的订单
        HttpData.getInstance().OrderListComplete(SharedPreferencesUtils.getParam(getActivity(), "UserToken", "").toString(), new Subscriber<OrderListEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The views are unbound once the pager or the screen has let the page go.
                if (swipeContainer != null) {
                    swipeContainer.setRefreshing(false);
                    Toast.makeText(getContext(), getActivity().getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(OrderListEntity orderListEntity) {
                if (orderListEntity.getStatus() == 1) {

                    swipeContainer.setRefreshing(false);
                    // Both branches swap in the full reply. Only the else branch also ends the
                    // refresh layout's load state with setLoading(false).
                    if (page == 1) {
                        orderList.clear();
                        orderList.addAll(orderListEntity.getInfo());
                        ordersAdapter.notifyDataSetChanged();
                    } else {
                        orderList.clear();
                        orderList.addAll(orderListEntity.getInfo());
                        ordersAdapter.notifyDataSetChanged();
                        swipeContainer.setLoading(false);
                    }
                } else if (swipeContainer != null) {
                    swipeContainer.setRefreshing(false);
                    Toast.makeText(getContext(), getActivity().getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the reload, so later resumes skip the request until something
        // sets it true again.
        if(UIFreshFour){
            orderList();
            UIFreshFour=false;
        }

    }


}
