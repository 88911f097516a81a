/*
 * Shows the finished inspection report for one order. The order id comes from the launching
 * intent, and a background GetThread fetches the order detail with the saved user token. The
 * response body goes through showRes to the handler, which parses it into orderDetailEntity and
 * fills the text views and the inspector avatar on the activity's thread. Four report rows each
 * open CheckReportActivity with the same order id, the parsed entity and an inspection_type from 0
 * to 3, and the inspector row opens InspectorActivity. orderDetailEntity holds null until the
 * handler has processed message 3, so a row clicked before then passes null as reportEntity.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseActivity;
import io.dcloud.H5A3BA961.application.entity.OrderDetailEntity;
import io.dcloud.H5A3BA961.application.entity.ResultEntity;
import io.dcloud.H5A3BA961.application.utils.JsonUtil;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;
import io.dcloud.H5A3BA961.application.common.Constent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 【已完成】检测报告
 */
public class InspectFinishReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The five LinearLayout rows are the click targets registered in initlister. The text and
     * image views below them are filled from the order detail.
     */
    @BindView(R.id.v_check_inspection_require)
    LinearLayout vInspectionRequire;
    @BindView(R.id.v_check_order_num)
    LinearLayout vOrderNum;
    @BindView(R.id.v_check_field_inspection)
    LinearLayout vFieldInspection;
    @BindView(R.id.v_check_bad_product)
    LinearLayout vBadProduct;
    @BindView(R.id.v_inspector)
    LinearLayout vInspector;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_order_client)
    TextView tvOrderClient;
    @BindView(R.id.tv_order_producers)
    TextView tvOrderProducers;
    @BindView(R.id.tv_order_address)
    TextView tvOrderAddress;
    @BindView(R.id.tv_inspection_time)
    TextView tvInspectionTime;
    @BindView(R.id.tv_summarize)
    TextView tvSummarize;
    @BindView(R.id.tv_arrive_time)
    TextView tvArriveTime;
    @BindView(R.id.tv_leave_time)
    TextView tvLeaveTime;
    @BindView(R.id.inspector_avatar)
    ImageView inspectorAvatar;
    @BindView(R.id.inspector_name)
    TextView inspectorName;

    /**
     * Shared by every onClick branch, and each click replaces it with a new intent.
     */
    Intent intent;
    /**
     * Holds -1 when the launching intent has no "orderId" extra. It forms the request path and is
     * forwarded to CheckReportActivity.
     */
    int orderId;
    /**
     * Written only by the handler on message 3.
     */
    OrderDetailEntity orderDetailEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspect_finish);
    }

    @Override
    public void initlister() {
        orderId =getIntent().getIntExtra("orderId",-1);
        vFieldInspection.setOnClickListener(this);
        vInspector.setOnClickListener(this);
        vInspectionRequire.setOnClickListener(this);
        vOrderNum.setOnClickListener(this);
        vBadProduct.setOnClickListener(this);

        // The token has to be read before the thread starts, because GetThread sends this field as
        // the authorization header. With no saved value it becomes the empty string.
        token = SharedPreferencesUtils.getParam(this,"UserToken","").toString();
        // The result arrives later through the handler, so the views keep their layout defaults
        // until then.
        new GetThread().start();

    }

    @Override
    public void onClick(View v) {

        // The four report rows differ only in inspection_type: v_check_inspection_require 0,
        // v_check_order_num 1, v_check_field_inspection 2, v_check_bad_product 3.
        switch (v.getId()){

            case R.id.v_check_inspection_require:
                intent = new Intent(InspectFinishReportActivity.this,CheckReportActivity.class);
                intent.putExtra("orderId",orderId);
                intent.putExtra("inspection_type",0);
                intent.putExtra("reportEntity",orderDetailEntity);
                startActivity(intent);
                break;
            case R.id.v_check_order_num:
                intent = new Intent(InspectFinishReportActivity.this,CheckReportActivity.class);
                intent.putExtra("orderId",orderId);
                intent.putExtra("inspection_type",1);
                intent.putExtra("reportEntity",orderDetailEntity);
                startActivity(intent);
                break;
            case R.id.v_check_field_inspection:
                intent = new Intent(InspectFinishReportActivity.this,CheckReportActivity.class);
                intent.putExtra("orderId",orderId);
                intent.putExtra("inspection_type",2);
                intent.putExtra("reportEntity",orderDetailEntity);
                startActivity(intent);
                break;
            case R.id.v_check_bad_product:
                intent = new Intent(InspectFinishReportActivity.this,CheckReportActivity.class);
                intent.putExtra("orderId",orderId);
                intent.putExtra("inspection_type",3);
                intent.putExtra("reportEntity",orderDetailEntity);
                startActivity(intent);
                break;
            // Passes no extras, because InspectorActivity reads the saved token itself.
            case R.id.v_inspector:
                intent= new Intent(InspectFinishReportActivity.this,InspectorActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * Created with the thread that builds the activity, so handleMessage runs on that thread and
     * may update views. Message 0 means a network failure, and message 3 carries the order-detail
     * JSON string in obj.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // msg.obj is not read here, so the text that showRes stores for a failure is
                    // never shown.
                    Toast.makeText(InspectFinishReportActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                        String  orderdetail= (String) msg.obj;
                        // Kept in the field so that later row clicks can pass the parsed entity
                        // on.
                        orderDetailEntity = JsonUtil.Json2T(orderdetail, OrderDetailEntity.class);
                        tvOrderClient.setText(orderDetailEntity.getContacts());
                        tvOrderProducers.setText(orderDetailEntity.getFactory_name());
                        tvInspectionTime.setText(orderDetailEntity.getInspection_time());
                        tvOrderAddress.setText(orderDetailEntity.getAddress());
                        tvSummarize.setText(orderDetailEntity.getSummary());
                        tvArriveTime.setText(orderDetailEntity.getReport_start());
                        tvLeaveTime.setText(orderDetailEntity.getReport_end());

                        // The default head image is shown while the avatar loads and again if
                        // loading fails.
                        Glide.with(InspectFinishReportActivity.this).load(orderDetailEntity.getCheck_operator_img()).apply(new RequestOptions().placeholder(R.mipmap.def_head).error(R.mipmap.def_head)).into(inspectorAvatar);
                        inspectorName.setText(orderDetailEntity.getCheck_operator_name());
                    break;

            }
        }
    };
    /**
     * Runs on GetThread. It parses the whole body as a ResultEntity: status 1 posts message 3 with
     * getInfo() as obj, and any other status posts message 0.
     */
    public void showRes(String res) {  //把服务器返回结果交给UI线程显示;//注意：网络操作是耗时的，这里我们是开启一个线程来进行操作的
        Bundle data = new Bundle();
        data.putString("res", res);
        ResultEntity resultEntity = JsonUtil.Json2T(res, ResultEntity.class);
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message msg = Message.obtain();////定义一个消息对象msg
        if (resultEntity.getStatus() == 1) {
            msg.what = 3;///一定要写，否怎Handler无法识别是哪个线程发来的消息代码是多少
            msg.obj=  resultEntity.getInfo();
        } else {
            msg.what = 0;
            msg.obj = "网路获取失败" ;
        }

        handler.sendMessage(msg);
    }


    /**
     * Set in initlister and read by GetThread when it builds the request.
     */
    String token;

    /**
     * Performs the blocking HTTP request away from the UI thread. Every outcome ends in a handler
     * message, either through showRes or directly as message 0.
     */
    class GetThread extends Thread {//定义一个线程实现HTTP操作

        @Override
        public void run() {//线程开启后先执行的方法;
            // With orderId 42 the URL is Constent.BASE_URL followed by b_orders/42/order_detail,
            // and a missing extra gives b_orders/-1/order_detail.
            String host = Constent.BASE_URL + "b_orders/" + orderId +"/order_detail";
            String result = "";
            InputStream is = null;
            HttpURLConnection conn = null;
            InputStreamReader isr = null;
            BufferedReader bufferReader = null;

            try {
                URL url = new URL(host);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("authorization", token);
                conn.setRequestMethod("GET");///设定请求方式为“GET”,默认是GET方式，这行也可以不写;
                // Only code 200 is read. Any other code, including other 2xx codes, posts message
                // 0 without reading the body.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) { //判断请求Url是否成功;
                    is = conn.getInputStream();
                    isr = new InputStreamReader(is);
                    bufferReader = new BufferedReader(isr);
                    String inputLine = "";
                    // readLine strips line endings, so each line gets "\n" appended again and the
                    // body ends with one trailing newline.
                    while ((inputLine = bufferReader.readLine()) != null) {
                        result += inputLine + "\n";
                    }
                    System.out.println("get方法取回内容：" + result); ///在控制台打印看是否成功;
                    showRes(result);///调用方法在UI线程上显示出来查询到的信息;
                } else {
                    handler.sendEmptyMessage(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Covers a malformed URL, because MalformedURLException extends IOException, as
                // well as connect and read failures; each one shows the network-error toast.
                handler.sendEmptyMessage(0);
            } finally {
                try {
                    // Closing the buffered reader also closes the reader and the stream beneath
                    // it.
                    if (bufferReader != null) bufferReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs after both success and failure, releasing the connection even when the read
                // threw.
                if (conn != null) conn.disconnect();
            }

        }
    }
}
