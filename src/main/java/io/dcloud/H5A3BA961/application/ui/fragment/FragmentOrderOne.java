/*
 * Shows a pull-to-refresh list of orders. The list is fetched through HttpData.OrderList with the
 * saved user token and reloaded on every resume and on each pull. The adapter receives both the
 * shared orderList and the handler, and reports row actions back through a completeLister
 * callback. Depending on the action type, one of two authenticated OkHttp POSTs is sent, and a
 * reply status of 1 reloads the list. Handler messages change a row's assignment state, show a
 * message, or open the inspection report screen, and OkHttp replies reach the views on the main
 * thread through runOnUiThread.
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
import io.dcloud.H5A3BA961.application.ui.InspectionReportActivity;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Subscriber;

public class FragmentOrderOne extends BaseFragment {

    @BindView(R.id.swipe_container)
    RefreshLayout swipeContainer;
    @BindView(R.id.listview)
    ListView listView;
    /**
     * Created in initLister. orderList's reply and the handler both call notifyDataSetChanged on
     * it, so initLister must have run before either of them gets a reply or message.
     */
    OrdersAdapter ordersAdapter;
    /**
     * This is the list object passed to the adapter's constructor. It is only cleared and refilled
     * in place, never reassigned.
     */
    List<OrderListEntity.InfoBean> orderList = new ArrayList<>();
    String resultString;
    /**
     * Read only by orderList's reply to choose its branch. Pull-to-refresh sets it back to 1.
     */
    int page = 1;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is kept, so later calls return the same view instead of inflating
        // again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_one, null, false);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on every resume, including the first one, so returning from another screen shows
        // the current orders.
        orderList();
    }

    @Override
    public void initLister() {
        ordersAdapter = new OrdersAdapter(getActivity(), orderList, hander);
        listView.setAdapter(ordersAdapter);
        // The adapter calls this with an order id and a type. For id "42" and type 1 the request
        // goes to BASE_URL + "b_orders/42/complete_order" through getAsynHttp. Any other type goes
        // to ".../b_orders/42/service_order" through service.
        ordersAdapter.setCompleteLister(new OrdersAdapter.complete() {
            @Override
            public void completeLister(String id, int type) {
                if (type == 1) {
                    getAsynHttp(Constent.BASE_URL + "b_orders/" + id + "/complete_order");
                } else {
                    service(Constent.BASE_URL + "b_orders/" + id + "/service_order");
                }
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                orderList();
            }
        });
    }



    /**
     * Sends an authenticated form POST to url. If the reply parses with status 1, the list is
     * reloaded; otherwise the server's info text is shown. The token comes from the "UserToken"
     * preference, and the header value is an empty string if none was saved. A new OkHttpClient is
     * built for each call.
     */
    private void service(String url) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("goodsId", "2799")
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", (String) SharedPreferencesUtils.getParam(MyApplication.getContext(), "UserToken", ""))
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            private ResultEntity entity;

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response served from the cache is only logged. entity stays null, so the
                // runnable below returns without doing anything.
                if (response.cacheResponse() != null) {
                    String str = response.cacheResponse().toString();
                    Log.i("wangshu", "cache---" + str);

                } else {

                    // string() consumes the body, so str is read once and then both logged and
                    // parsed.
                    String str = response.body().string();

                    Gson gson = new Gson();
                    Log.i("wangshu", "cache---" + str);

                    // Any parse exception is swallowed, which leaves entity null.
                    try {
                        entity = gson.fromJson(str, ResultEntity.class);

                    } catch (Exception e) {
                    }
                }
                // The user has left the screen: the page has no activity any more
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

    /**
     * Follows the same flow as service and is used for type 1 completions; the only difference
     * between the two is the url each caller passes in.
     */
    private void getAsynHttp(String url) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("goodsId", "2799")
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", (String) SharedPreferencesUtils.getParam(MyApplication.getContext(), "UserToken", ""))
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            private ResultEntity entity;

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null) {
                    String str = response.cacheResponse().toString();
                    Log.i("wangshu", "cache---" + str);

                } else {

                    String str = response.body().string();

                    Gson gson = new Gson();
                    Log.i("wangshu", "cache---" + str);

                    try {
                        entity = gson.fromJson(str, ResultEntity.class);

                    } catch (Exception e) {
                    }
                }
                // The user has left the screen: the page has no activity any more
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

    Intent intent;
    /**
     * Built with the field initializers, so it is bound to the Looper of the thread that creates
     * the fragment. It is passed to the adapter in initLister and acts on msg.what.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply came after the user left the screen
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // msg.obj must be a String, since it is cast and shown as is.
                    resultString = (String) msg.obj;
                    Toast.makeText(getContext(), resultString, Toast.LENGTH_SHORT).show();
                    // Constent.notifyChangePosition must be a valid index into orderList, or get
                    // throws. With position 2, the third order is marked "confirm" and then the
                    // whole list is requested again.
                    orderList.get(Constent.notifyChangePosition).setAssignment_state("confirm");
                    orderList();
                    break;
                case 2:
                    // The order id comes from Constent.startOrderId, not from the message.
                    intent = new Intent(getContext(), InspectionReportActivity.class);
                    intent.putExtra("orderId", Constent.startOrderId);
                    getContext().startActivity(intent);
                    break;
                case 3:
                    resultString = (String) msg.obj;
                    Toast.makeText(getContext(), resultString, Toast.LENGTH_SHORT).show();
                    // The list is not reloaded here. Only this row's state changes, and the
                    // adapter redraws.
                    orderList.get(Constent.notifyChangePosition).setAssignment_state("cancel");
                    ordersAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Requests the order list with the saved token. Results and failures come back through the
     * Subscriber's callbacks.
     */
    public void orderList() {
        HttpData.getInstance().OrderList(SharedPreferencesUtils.getParam(getActivity(), "UserToken", "").toString(), new Subscriber<OrderListEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("Throwable", "onError: " + e.getMessage());
                // The views are unbound once the pager or the screen has let the page go
                if (swipeContainer != null) {
                    swipeContainer.setRefreshing(false);
                    Toast.makeText(getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(OrderListEntity entity) {
                // Status 1 stops the refresh spinner and replaces the whole list with entity's
                // info, so three orders in the reply leave exactly three rows. Both page branches
                // do this, and the second one also ends the layout's loading state.
                if (entity.getStatus() == 1) {
                    swipeContainer.setRefreshing(false);
                    if (page == 1) {
                        orderList.clear();
                        orderList.addAll(entity.getInfo());
                        ordersAdapter.notifyDataSetChanged();
                    }else {
                        orderList.clear();
                        orderList.addAll(entity.getInfo());
                        ordersAdapter.notifyDataSetChanged();
                        swipeContainer.setLoading(false);
                    }
                } else if (swipeContainer != null) {
                    swipeContainer.setRefreshing(false);
                    Toast.makeText(getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
