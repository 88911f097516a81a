/*
 * Shows the user's order list from HttpData.OrderListAwait and lets list rows act on an order. The
 * layout is inflated and the first load started only once per fragment instance. OrdersAdapter
 * gets the handler, so rows can post messages 0 to 3, and the complete callback, which posts to an
 * order's complete_order or service_order URL. Whenever the server answers with status 1, the list
 * is fetched again. The static UIFreshTwo flag lets other screens ask for a reload the next time
 * this fragment resumes.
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
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Subscriber;

/**
 * 待服务
 */

public class FragmentOrderTwo extends BaseFragment {

    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.swipe_container)
    RefreshLayout swipeContainer;

    /**
     * Created in initLister with orderList and hander, so the rows share this fragment's data and
     * can message the handler.
     */
    OrdersAdapter ordersAdapter;
    /**
     * The one list the adapter displays; every load clears and refills it in place, so the
     * adapter's reference stays valid.
     */
    List<OrderListEntity.InfoBean> orderList = new ArrayList<>();
    /**
     * Only ever set to 1 in this class; onNext reads it to decide whether to stop the load-more
     * indicator too.
     */
    int page = 1;
    Intent intent;
    /**
     * Holds the text of the last message 1 or 3, which is shown as a toast.
     */
    String resultString;

    /**
     * Static so other screens can request a reload; onResume reads it and clears it.
     */
    public static boolean UIFreshTwo = false;//是否刷新Fragment

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The view is kept after the first call, so a page that is recreated reuses it without
        // inflating or fetching again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_two, null, false);
            orderList();
        }
        return view;
    }

    @Override
    public void initLister() {
        ordersAdapter = new OrdersAdapter(getActivity(), orderList, hander);
        listView.setAdapter(ordersAdapter);
        // Type 1 completes the order and any other type requests on-site service; e.g. id "42",
        // type 1 posts to BASE_URL + "b_orders/42/complete_order".
        ordersAdapter.setCompleteLister(new OrdersAdapter.complete() {
            @Override
            public void completeLister(String id, int type) {
                if (type == 1) {//完成订单
                    getAsynHttp(Constent.BASE_URL + "b_orders/" + id + "/complete_order");//完成订单
                } else {
                    service(Constent.BASE_URL + "b_orders/" + id + "/service_order");//上门服务
                }
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page so onNext takes the page == 1 branch.
                page = 1;
                orderList();
            }
        });
    }


    /**
     * A Handler made with no Looper argument runs handleMessage on the looper of the thread that
     * builds the fragment, so row actions reach the views on that thread.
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
                case 1:

                    resultString = (String) msg.obj;
                    Toast.makeText(getContext(), resultString, Toast.LENGTH_SHORT).show();
                    // The sender must set Constent.notifyChangePosition to the row index first; an
                    // index outside orderList throws IndexOutOfBoundsException.
                    orderList.get(Constent.notifyChangePosition).setAssignment_state("confirm");
                    orderList.get(Constent.notifyChangePosition).setAssignment_state_name("已接单");
                    ordersAdapter.notifyDataSetChanged();
                    break;
                case 2://打开检测报告
                    // Both flags are set before the report opens, so this list and
                    // FragmentOrderThree reload in onResume when the user comes back.
                    UIFreshTwo = true;
                    FragmentOrderThree.UIFreshThree = true;
                    intent = new Intent(getContext(), InspectionReportActivity.class);
                    intent.putExtra("orderId", Constent.startOrderId);
                    getContext().startActivity(intent);

                    break;
                case 3:
                    resultString = (String) msg.obj;
                    Toast.makeText(getContext(), resultString, Toast.LENGTH_SHORT).show();
                    orderList.get(Constent.notifyChangePosition).setAssignment_state("cancel");
                    orderList.get(Constent.notifyChangePosition).setAssignment_state_name("已取消");
                    ordersAdapter.notifyDataSetChanged();
                    // After the local row is marked cancelled, a full reload replaces it with the
                    // server's state.
                    orderList();

                    break;

                case 0:
                    Toast.makeText(getContext(), getActivity().getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();

                    break;

                default:
                    break;
            }

        }
    };


    /**
     * Posts the form field goodsId with the token saved under "UserToken" as the Authorization
     * header, or an empty string if none is saved; the reply is handled as in getAsynHttp.
     */
    private void service(String url) {
        //1、创建OKHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //2、创建请求参数
        FormBody formBody = new FormBody.Builder()
                .add("goodsId", "2799")
                .build();
        Request request = new Request.Builder()
                .url(url) //请求的url
                .addHeader("Authorization", (String) SharedPreferencesUtils.getParam(MyApplication.getContext(), "UserToken", "")) //设置token
                .post(formBody)  //设置请求参数
                .build();

        //3、创建Call对象
        Call call = mOkHttpClient.newCall(request);
        //4、Call的异步请求

        call.enqueue(new okhttp3.Callback() {
            // Written on OkHttp's callback thread and read inside the Runnable on the UI thread;
            // it stays null when the response came from cache or could not be parsed.
            ResultEntity entity;

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // A response served from cache is only logged and its body is not parsed, so
                // entity stays null and run() returns without doing anything.
                if (response.cacheResponse() != null) {
                    String str = response.cacheResponse().toString();
                    Log.i("netlog", "cache---" + str);

                } else {
                    String str = response.body().string();
                    Gson gson = new Gson();
                    Log.i("netlog", "cache---" + str);

                    try {
                        // A Gson parse exception is caught and ignored, which leaves entity null.
                        entity = gson.fromJson(str, ResultEntity.class);

                    } catch (Exception e) {
                    }
                }

                // The user has left the screen: the page has no activity any more.
                if (getActivity() == null) {
                    return;
                }
                // The null check must come before this call because getActivity() returns null
                // once the fragment is detached; run() checks again because the fragment may
                // detach before the Runnable runs.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 响应无法解析或已离开页面时不处理
                        if (entity == null || getActivity() == null) {
                            return;
                        }
                        // Status 1 counts as success and refetches the whole list to show the new
                        // order state; any other status shows the server's info text.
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
     * Same request and reply handling as service, used when a row reports type 1 to complete the
     * order.
     */
    private void getAsynHttp(String url) {
        //1、创建OKHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //2、创建请求参数
        FormBody formBody = new FormBody.Builder()
                .add("goodsId", "2799")
                .build();
        Request request = new Request.Builder()
                .url(url) //请求的url
                .addHeader("Authorization", (String) SharedPreferencesUtils.getParam(MyApplication.getContext(), "UserToken", "")) //设置token
                .post(formBody)  //设置请求参数
                .build();

        //3、创建Call对象
        Call call = mOkHttpClient.newCall(request);
        //4、Call的异步请求

        call.enqueue(new okhttp3.Callback() {
            ResultEntity entity;

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                if (response.cacheResponse() != null) {
                    String str = response.cacheResponse().toString();
                    Log.i("netlog", "cache---" + str);

                } else {
                    String str = response.body().string();
                    Gson gson = new Gson();
                    Log.i("netlog", "cache---" + str);

                    try {
                        entity = gson.fromJson(str, ResultEntity.class);

                    } catch (Exception e) {
                    }
                }

                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 响应无法解析或已离开页面时不处理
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
     * 接口访问
     */
    public void orderList() {
        // The token is read through getActivity(); onNext and onError stop the refresh spinner so
        // the pull gesture can be used again.
        HttpData.getInstance().OrderListAwait(SharedPreferencesUtils.getParam(getActivity(), "UserToken", "").toString(), new Subscriber<OrderListEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The views are unbound once the pager or the screen has let the page go.
                if (swipeContainer != null) {
                    // On any error the spinner stops and the generic network error text is shown.
                    swipeContainer.setRefreshing(false);
                    Toast.makeText(getContext(), getActivity().getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(OrderListEntity entity) {
                //刷新
                if (entity.getStatus() == 1) {
                    swipeContainer.setRefreshing(false);
                    // Both branches replace the list; page only decides whether the load-more
                    // indicator is also stopped. The load-more indicator is cleared only when
                    // status is 1.
                    if (page == 1) {
                        // The list is cleared before it is refilled, so rows are never shown
                        // twice.
                        orderList.clear();
                        orderList.addAll(entity.getInfo());
                        ordersAdapter.notifyDataSetChanged();
                    } else {
                        orderList.clear();
                        orderList.addAll(entity.getInfo());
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
        // The flag is used once: reload, then clear it, so later resumes don't fetch again unless
        // another screen sets it.
        if (UIFreshTwo) {
            orderList();
            UIFreshTwo = false;
        }
    }
}
