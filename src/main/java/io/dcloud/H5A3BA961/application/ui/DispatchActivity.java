/*
 * Shows one inspection order. initlister maps the ordersType and confirmButtonType extras to label
 * strings at once, then runs GetOrderDetailRunnable through ThreadUtil. That runnable hands the
 * order_detail info JSON back through handler, which parses it into an OrderDetailEntity and fills
 * the text views. The type and state labels appear immediately, while the order fields appear only
 * once the reply comes back.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseActivity;
import io.dcloud.H5A3BA961.application.donet.runnable.GetOrderDetailRunnable;
import io.dcloud.H5A3BA961.application.entity.OrderDetailEntity;
import io.dcloud.H5A3BA961.application.utils.JsonUtil;
import io.dcloud.H5A3BA961.application.utils.ThreadUtil;

/**
 * Detail of one inspection order, opened from an order row. The type and state come from the
 * extras; the order itself is loaded from b_orders/{orderId}/order_detail.
 */
public class DispatchActivity extends BaseActivity {
    @BindView(R.id.tv_dispatch_type)
    TextView tvType;
    @BindView(R.id.tv_dispatch_state)
    TextView tvState;
    @BindView(R.id.tv_dispatch_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_dispatch_contacts)
    TextView tvContacts;
    @BindView(R.id.tv_dispatch_factory_name)
    TextView tvFactoryName;
    @BindView(R.id.tv_dispatch_inspection_time)
    TextView tvInspectionTime;
    @BindView(R.id.tv_dispatch_address)
    TextView tvAddress;
    @BindView(R.id.tv_dispatch_entrust_type)
    TextView tvEntrustType;
    @BindView(R.id.tv_dispatch_inspection_level)
    TextView tvInspectionLevel;
    @BindView(R.id.tv_dispatch_products_no)
    TextView tvProductsNo;
    @BindView(R.id.tv_dispatch_quantity)
    TextView tvQuantity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch);
    }

    @Override
    public void initlister() {
        // assignment_state of the order: await, confirm, service, cancel or complete.
        String confirmButtonType = getIntent().getStringExtra("confirmButtonType");
        // Defaults to -1 when the extra is absent. The request is then made with whatever value
        // results.
        int orderId = getIntent().getIntExtra("orderId", -1);
        String ordersType = getIntent().getStringExtra("ordersType");

        // Known Chinese type names get localized labels. Any other value is shown as given, and
        // null leaves the view empty.
        if ("验货".equals(ordersType)) {
            tvType.setText(R.string.Inspection);
        } else if ("监柜".equals(ordersType)) {
            tvType.setText(R.string.Loading_supervision);
        } else {
            tvType.setText(ordersType);
        }

        // Only four states are matched by name. Anything else shows Completed, including complete
        // itself, a missing extra and an unknown value.
        if ("await".equals(confirmButtonType)) {
            tvState.setText(R.string.Arranging);
        } else if ("confirm".equals(confirmButtonType)) {
            tvState.setText(R.string.dispatch_accepted);
        } else if ("service".equals(confirmButtonType)) {
            tvState.setText(R.string.In_service);
        } else if ("cancel".equals(confirmButtonType)) {
            tvState.setText(R.string.Canceled);
        } else {
            tvState.setText(R.string.Completed);
        }

        // The id is sent as text, so 42 becomes "42". handler already exists here, because field
        // initializers run during construction, before any lifecycle call.
        ThreadUtil.execute(new GetOrderDetailRunnable(this, orderId + "", handler));
    }

    /**
     * Created on the main thread with the activity; the runnable posts the order's info JSON as
     * message 5.
     */
    Handler handler = new Handler() {
        // The Handler was created on the main thread, so it delivers messages there and the
        // TextViews can be set directly.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 5 is handled. Other what values are ignored.
            switch (msg.what) {
                case 5:
                    // The cast requires msg.obj to be the info JSON as a String.
                    OrderDetailEntity entity = JsonUtil.Json2T((String) msg.obj, OrderDetailEntity.class);
                    tvOrderNo.setText(entity.getOrder_no());
                    tvContacts.setText(entity.getContacts());
                    tvFactoryName.setText(entity.getFactory_name());
                    tvInspectionTime.setText(entity.getInspection_time());
                    tvAddress.setText(entity.getAddress());
                    tvEntrustType.setText(entity.getEntrust_type());
                    tvInspectionLevel.setText(entity.getInspection_level());
                    tvProductsNo.setText(entity.getProducts_no());
                    // Quantity is the only count shown. The entity's report fields are parsed but
                    // not displayed on this screen.
                    tvQuantity.setText(entity.getQuantity());
                    break;
            }
        }
    };
}
