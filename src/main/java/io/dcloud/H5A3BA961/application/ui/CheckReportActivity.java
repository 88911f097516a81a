/*
 * Displays an inspection report built from an order detail passed in the launching intent.
 * initlister copies the entity's values into bound views and turns the bad-level code into a
 * severity label. It also uses the inspection type to pick the title and the one report section to
 * reveal, and hooks up two photo rows. Tapping either row opens the product photo screen for the
 * same order, and only the photo type sent differs. orderId is set in initlister, so it must run
 * before onClick can forward a real value.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseActivity;
import io.dcloud.H5A3BA961.application.entity.OrderDetailEntity;

public class CheckReportActivity extends BaseActivity implements View.OnClickListener{

    /**
     * initlister only sets the background of the row containers declared from here through
     * v_bad_products_describe to white.
     */
    @BindView(R.id.v_order_products_num)
    LinearLayout v_order_products_num;
    @BindView(R.id.v_order_appointment_member)
    LinearLayout v_order_appointment_member;
    @BindView(R.id.v_order_report_type)
    LinearLayout v_order_report_type;
    @BindView(R.id.v_order_products_photo)
    LinearLayout v_order_products_photo;
    @BindView(R.id.v_order_product_type)
    LinearLayout v_order_product_type;
    @BindView(R.id.v_quality_stands)
    LinearLayout v_quality_stands;
    @BindView(R.id.v_client_require)
    LinearLayout v_client_require;
    @BindView(R.id.v_inspection_level)
    LinearLayout v_inspection_level;
    @BindView(R.id.v_bad_products_describe)
    LinearLayout v_bad_products_describe;

    /**
     * These are the two rows that respond to taps, because initlister registers this activity as
     * their click listener.
     */
    @BindView(R.id.v_bad_products_photo)
    LinearLayout vBadProductsPhoto;
    @BindView(R.id.v_inspection_photo)
    LinearLayout vInspectionPhoto;

    @BindView(R.id.tv_client_require)
    TextView tvClientRequire;
    @BindView(R.id.tv_inspection_level)
    TextView tvInspectionLevel;
    @BindView(R.id.tv_quality_level_slight)
    TextView tvQualityLevelSlight;
    @BindView(R.id.tv_quality_level_serious)
    TextView tvQualityLevelSerious;

    @BindView(R.id.tv_order_detail_number)
    TextView tvOrderDetailNumber;
    @BindView(R.id.tv_inspection_products_num)
    TextView tvInspectionProductsNum;
    @BindView(R.id.et_products_name)
    TextView etProductsName;
    @BindView(R.id.et_number)
    TextView etNumber;
    @BindView(R.id.et_real_num)
    TextView etRealNum;
    @BindView(R.id.et_sample_num)
    TextView etSampleNum;

    @BindView(R.id.et_carton_size)
    TextView etCartonSize;
    @BindView(R.id.et_carton_weight)
    TextView etCartonWeight;
    @BindView(R.id.et_product_size)
    TextView etProductSize;
    @BindView(R.id.et_product_weight)
    TextView etProductWeight;
    @BindView(R.id.et_single_carton_num)
    TextView etSingleCartonNum;
    @BindView(R.id.et_number_of_inner_boxes)
    TextView etNumberOfInnerBoxes;
    @BindView(R.id.et_bad_products_instruction)
    TextView etBadProductsInstruction;

    //验货要求
    @BindView(R.id.v_inspection_require_report)
    LinearLayout vInspectionRequire;
    //验货订单
    @BindView(R.id.v_inspection_order_num_report)
    LinearLayout vInspectionOrderNum;
    //外出稽查
    @BindView(R.id.v_inspection_field_report)
    LinearLayout vInspectionField;
    //其他--不良品
    @BindView(R.id.v_inspection_bad_product_report)
    LinearLayout vInspectionBadProduct;
    //不良品类型
    @BindView(R.id.tv_bad_type)
    TextView tvBadType;

    /**
     * Bound to the tv_check_title id, and its text is chosen by the type branch in initlister.
     */
    @BindView(R.id.tv_check_title)
    TextView tvTitle;
    //标题类型
    int type;

    /**
     * Reused for every photo-row tap, and each tap overwrites it with a fresh intent.
     */
    Intent intent;

    OrderDetailEntity orderDetailEntity;

    /**
     * Forwarded unchanged to the photo screen, and -1 if the launching intent supplied none.
     */
    int orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_report);
    }

    @Override
    public void initlister() {
        // All three extras are read before any view is filled. The entity is dereferenced right
        // away, so a launch without reportEntity fails on the next line.
        type=getIntent().getIntExtra("inspection_type",-1);
        orderId=getIntent().getIntExtra("orderId",-1);
        orderDetailEntity=(OrderDetailEntity)getIntent().getSerializableExtra("reportEntity");

        tvClientRequire.setText(orderDetailEntity.getEntrust_type());
        tvInspectionLevel.setText(orderDetailEntity.getInspection_level());
        // The label resource and the raw value are joined directly, so any spacing between them
        // has to come from the string resource itself.
        tvQualityLevelSlight.setText(getResources().getString(R.string.Minor) +orderDetailEntity.getQuality_slight());
        tvQualityLevelSerious.setText(getResources().getString(R.string.Major) +orderDetailEntity.getQuality_serious());
        tvOrderDetailNumber.setText(orderDetailEntity.getOrder_no());
        tvInspectionProductsNum.setText(orderDetailEntity.getProducts_no());
        etProductsName.setText(orderDetailEntity.getProd_name());
        etNumber.setText(orderDetailEntity.getQuantity());
        etRealNum.setText(orderDetailEntity.getReal_quantity());
        etSampleNum.setText(orderDetailEntity.getSample_quantity());

        etCartonSize.setText(orderDetailEntity.getBox_size());
        etCartonWeight.setText(orderDetailEntity.getBox_weight());
        etProductSize.setText(orderDetailEntity.getProd_size());
        etProductWeight.setText(orderDetailEntity.getProd_weight());
        etSingleCartonNum.setText(orderDetailEntity.getOuter_quantity());
        etNumberOfInnerBoxes.setText(orderDetailEntity.getInner_quantity());
        etBadProductsInstruction.setText(orderDetailEntity.getIssue_desc());
        // Comparing with the literal on the left means a null bad level does not throw. "1" gives
        // Minor, "2" gives Major, and anything else, including null or "3", shows the Critical
        // string.
        if ("1".equals(orderDetailEntity.getBad_level())){
            tvBadType.setText(getResources().getString(R.string.Minor));
        }else if ("2".equals(orderDetailEntity.getBad_level())){
            tvBadType.setText(getResources().getString(R.string.Major));
        }else {
            tvBadType.setText(getResources().getString(R.string.Critical));
        }

        // Exactly one of the four section containers is made visible, and the others keep whatever
        // visibility the layout gives them. For example, type 2 sets the field_inspection title
        // and shows vInspectionField. Type -1 or 5 lands in the else branch, with the
        // R.string.Critical title and the bad-product section.
        if (type==0){
            tvTitle.setText(getResources().getString(R.string.inspection_report));
            vInspectionRequire.setVisibility(View.VISIBLE);
        }
        else if (type==1){
            tvTitle.setText(getResources().getString(R.string.Order_No));
            vInspectionOrderNum.setVisibility(View.VISIBLE);
        }
        else if (type==2){
            tvTitle.setText(getResources().getString(R.string.field_inspection));
            vInspectionField.setVisibility(View.VISIBLE);

        }
        else {
            tvTitle.setText(getResources().getString(R.string.Critical));
            vInspectionBadProduct.setVisibility(View.VISIBLE);

        }

        // Only these two rows get this activity as their listener here, so onClick handles just
        // their ids.
        vInspectionPhoto.setOnClickListener(this);
        vBadProductsPhoto.setOnClickListener(this);
        v_client_require.setBackgroundColor(getResources().getColor(R.color.white));
        v_inspection_level.setBackgroundColor(getResources().getColor(R.color.white));
        v_quality_stands.setBackgroundColor(getResources().getColor(R.color.white));
        v_order_products_num.setBackgroundColor(getResources().getColor(R.color.white));
        v_order_products_photo.setBackgroundColor(getResources().getColor(R.color.white));
        v_order_product_type.setBackgroundColor(getResources().getColor(R.color.white));
        v_order_appointment_member.setBackgroundColor(getResources().getColor(R.color.white));
        v_order_report_type.setBackgroundColor(getResources().getColor(R.color.white));
        v_bad_products_describe.setBackgroundColor(getResources().getColor(R.color.white));
        vBadProductsPhoto.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_inspection_photo:
                // This sends photo_type 0, and the bad-products row below sends 1. orderId and
                // isCheck are the same in both cases.
                intent = new Intent(this, ProductPhotoActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("photo_type", 0);
                intent.putExtra("isCheck",true);
                startActivity(intent);
                break;
            case R.id.v_bad_products_photo:
                intent = new Intent(this, ProductPhotoActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("photo_type", 1);
                intent.putExtra("isCheck",true);
                startActivity(intent);
                break;
        }
    }
}
