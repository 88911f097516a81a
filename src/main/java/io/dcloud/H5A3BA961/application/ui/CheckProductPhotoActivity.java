/*
 * Shows an order's products in a list through a picture adapter. The order arrives as a serialized
 * intent extra. initlister takes the order's product list and hands it to the adapter that fills
 * the bound list view.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.Base2Activity;
import io.dcloud.H5A3BA961.application.adapter.CheckOrderPicAdapter;
import io.dcloud.H5A3BA961.application.entity.OrderDetailEntity;
import io.dcloud.H5A3BA961.application.entity.OrderDetailProductEntity;
import io.dcloud.H5A3BA961.application.utils.MyListView;

import java.util.ArrayList;
import java.util.List;

public class CheckProductPhotoActivity extends Base2Activity implements View.OnClickListener{
    public static boolean refreshUI=false;
    @BindView(R.id.list_view)
    MyListView listView;


    Intent intent;
    OrderDetailEntity orderDetailEntity;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    int orderId;

    String resultStr;

    int  photo_type;
    /**
     * Starts empty and is replaced in initlister by the order's own product list, which is the
     * same reference handed to the adapter.
     */
    List<OrderDetailProductEntity> listEntity = new ArrayList<>();
    Boolean isCheck;
    CheckOrderPicAdapter checkPicAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_photo_check);
    }

    @Override
    public void initlister() {
        // Assumes the intent carries this extra; without it the cast yields null and the next line
        // throws.
        orderDetailEntity=(OrderDetailEntity)getIntent().getSerializableExtra("orderDetailEntity");
        listEntity=orderDetailEntity.getProducts();

        isCheck=true;

        checkPicAdapter = new CheckOrderPicAdapter(this,listEntity);
        listView.setAdapter(checkPicAdapter);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }
}
