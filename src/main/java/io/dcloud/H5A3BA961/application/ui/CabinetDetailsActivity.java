/*
 * Shows one order's details. initlister takes orderId from the Intent and asks getAsynHttp to
 * fetch baseUrl + id + "/order_detail" with OkHttp, sending the saved UserToken as the
 * authorization header. A network response body is parsed by Gson into MonitorimgEntity, held in a
 * field of the callback, then copied into the text views on the UI thread, but only when its
 * status is 1. Failures, cached responses, parse errors and other statuses leave the views as the
 * layout set them.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseActivity;
import io.dcloud.H5A3BA961.application.base.MyApplication;
import io.dcloud.H5A3BA961.application.entity.MonitorimgEntity;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;
import io.dcloud.H5A3BA961.application.common.Constent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CabinetDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_weituofang)
    TextView tvWeituofang;
    @BindView(R.id.tv_producer)
    TextView tvProducer;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.et_count)
    TextView etCount;
    @BindView(R.id.tv_querenyang)
    TextView tvQuerenyang;
    @BindView(R.id.tv_choucha)
    TextView tvChoucha;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_report_type)
    TextView tvReportType;
    @BindView(R.id.et_remark)
    TextView etRemark;
    @BindView(R.id.v_weituofang)
    LinearLayout vWeituofang;
    @BindView(R.id.v_date)
    LinearLayout vDate;
    @BindView(R.id.v_report_type)
    LinearLayout vReportType;
    @BindView(R.id.v_querenyang)
    LinearLayout vQuerenyang;
    @BindView(R.id.v_choucha)
    LinearLayout vChoucha;
    @BindView(R.id.v_country)
    LinearLayout vCountry;
    /**
     * Built at construction from Constent.BASE_URL; the trailing slash lets initlister append just
     * the id and path.
     */
    String baseUrl=Constent.BASE_URL + "b_orders/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cabinet_details);

    }

    @Override
    public void initlister() {
        String oid = getIntent().getStringExtra("orderId");
        // A missing orderId is concatenated as the text "null", giving
        // .../b_orders/null/order_detail.
        getAsynHttp(baseUrl+oid+"/order_detail");

    }
    private void getAsynHttp(String url) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("authorization", (String) SharedPreferencesUtils.getParam(MyApplication.getContext(), "UserToken", ""))
                .build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue runs the callbacks on an OkHttp background thread, which is why views are
        // touched only inside runOnUiThread.
        call.enqueue(new Callback() {
            MonitorimgEntity entity;
            // A network failure does nothing, so the views keep their layout contents.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // When cacheResponse() is non-null only it is logged; the body is not read, entity
                // stays null and the UI step changes nothing.
                if (response.cacheResponse()!= null){
                    String str = response.cacheResponse().toString();
                    Log.i("cabinet","cache---" + str);
                }else {
                    String str = response.body().string();
                    Log.i("cabinet","cache---" + str);
                    Gson gson=new Gson();
                    try {
                        // A parse exception is swallowed and leaves entity null, so the UI step
                        // below skips.
                        entity = gson.fromJson(str, MonitorimgEntity.class);
                    }catch (Exception e){

                    }
                }
                // runOnUiThread() 方法里实现 UI 的操作。
                CabinetDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //UI操作
                        if(entity!=null){
                            // Only status 1 fills the views; any other status leaves them
                            // untouched.
                            if (entity.getStatus()==1){
                                tvWeituofang.setText(entity.getInfo().getClient_name());
                                tvProducer.setText(entity.getInfo().getFactory_name());
                                tvCountry.setText(entity.getInfo().getExport_country());
                                // Appending "" makes a String, so setText takes text; an int
                                // passed directly would pick the resource-id overload.
                                etCount.setText(entity.getInfo().getContainer_amount()+"");
                                // The boolean is shown as 是 (yes) or 否 (no); the next line maps
                                // large_cargo the same way.
                                tvQuerenyang.setText(entity.getInfo().isApproval_sample()?"是":"否");
                                tvChoucha.setText(entity.getInfo().isLarge_cargo()?"是":"否");
                                tvDate.setText(entity.getInfo().getSupervision_time());
                                tvReportType.setText(entity.getInfo().getReport_type_name());
                                    etRemark.setText(entity.getInfo().getRemark());
                            }

                        }
                    }
                });
            }
        });


    }
}
