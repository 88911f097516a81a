/*
 * Binds the check report screen's views to the activity's package-level fields and clears them
 * again on unbind. The constructor looks up each id under the root view, checks its class and
 * assigns it. unbind nulls the same fields in the same order and then drops the activity, so a
 * second unbind throws. Field names and ids do not always match, so the id on each line, not the
 * field name, decides which view a field receives.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.H5A3BA961.R;

/**
 * The bound fields in CheckReportActivity have no access modifier, which lets this same-package
 * class write them directly. Making one private would stop that assignment from compiling.
 */
public class CheckReportActivity_ViewBinding<T extends CheckReportActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CheckReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vInspectionPhoto = Utils.findRequiredViewAsType(source, R.id.v_inspection_photo, "field 'vInspectionPhoto'", LinearLayout.class);
    target.vBadProductsPhoto = Utils.findRequiredViewAsType(source, R.id.v_bad_products_photo, "field 'vBadProductsPhoto'", LinearLayout.class);
    target.tvClientRequire = Utils.findRequiredViewAsType(source, R.id.tv_client_require, "field 'tvClientRequire'", TextView.class);
    target.tvInspectionLevel = Utils.findRequiredViewAsType(source, R.id.tv_inspection_level, "field 'tvInspectionLevel'", TextView.class);
    target.tvQualityLevelSlight = Utils.findRequiredViewAsType(source, R.id.tv_quality_level_slight, "field 'tvQualityLevelSlight'", TextView.class);
    target.tvQualityLevelSerious = Utils.findRequiredViewAsType(source, R.id.tv_quality_level_serious, "field 'tvQualityLevelSerious'", TextView.class);
    target.tvOrderDetailNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_number, "field 'tvOrderDetailNumber'", TextView.class);
    target.tvInspectionProductsNum = Utils.findRequiredViewAsType(source, R.id.tv_inspection_products_num, "field 'tvInspectionProductsNum'", TextView.class);
    target.etProductsName = Utils.findRequiredViewAsType(source, R.id.et_products_name, "field 'etProductsName'", TextView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", TextView.class);
    target.etRealNum = Utils.findRequiredViewAsType(source, R.id.et_real_num, "field 'etRealNum'", TextView.class);
    target.etSampleNum = Utils.findRequiredViewAsType(source, R.id.et_sample_num, "field 'etSampleNum'", TextView.class);
    target.etCartonSize = Utils.findRequiredViewAsType(source, R.id.et_carton_size, "field 'etCartonSize'", TextView.class);
    target.etCartonWeight = Utils.findRequiredViewAsType(source, R.id.et_carton_weight, "field 'etCartonWeight'", TextView.class);
    target.etProductSize = Utils.findRequiredViewAsType(source, R.id.et_product_size, "field 'etProductSize'", TextView.class);
    target.etProductWeight = Utils.findRequiredViewAsType(source, R.id.et_product_weight, "field 'etProductWeight'", TextView.class);
    target.etSingleCartonNum = Utils.findRequiredViewAsType(source, R.id.et_single_carton_num, "field 'etSingleCartonNum'", TextView.class);
    target.etNumberOfInnerBoxes = Utils.findRequiredViewAsType(source, R.id.et_number_of_inner_boxes, "field 'etNumberOfInnerBoxes'", TextView.class);
    target.etBadProductsInstruction = Utils.findRequiredViewAsType(source, R.id.et_bad_products_instruction, "field 'etBadProductsInstruction'", TextView.class);
    // The suffixed ids map to shorter field names: v_inspection_require_report fills
    // vInspectionRequire, and the next three lines follow the same pattern. The quoted text in
    // each message names the field, not the id.
    target.vInspectionRequire = Utils.findRequiredViewAsType(source, R.id.v_inspection_require_report, "field 'vInspectionRequire'", LinearLayout.class);
    target.vInspectionOrderNum = Utils.findRequiredViewAsType(source, R.id.v_inspection_order_num_report, "field 'vInspectionOrderNum'", LinearLayout.class);
    target.vInspectionField = Utils.findRequiredViewAsType(source, R.id.v_inspection_field_report, "field 'vInspectionField'", LinearLayout.class);
    target.vInspectionBadProduct = Utils.findRequiredViewAsType(source, R.id.v_inspection_bad_product_report, "field 'vInspectionBadProduct'", LinearLayout.class);
    target.tvBadType = Utils.findRequiredViewAsType(source, R.id.tv_bad_type, "field 'tvBadType'", TextView.class);
    // tv_check_title feeds tvTitle, so the title text the activity sets lands in this view.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_check_title, "field 'tvTitle'", TextView.class);
    // The activity only sets the backgrounds of the rows bound from here on, yet a missing one
    // still throws, because these lookups are the required kind too.
    target.v_client_require = Utils.findRequiredViewAsType(source, R.id.v_client_require, "field 'v_client_require'", LinearLayout.class);
    target.v_inspection_level = Utils.findRequiredViewAsType(source, R.id.v_inspection_level, "field 'v_inspection_level'", LinearLayout.class);
    target.v_quality_stands = Utils.findRequiredViewAsType(source, R.id.v_quality_stands, "field 'v_quality_stands'", LinearLayout.class);
    target.v_order_products_num = Utils.findRequiredViewAsType(source, R.id.v_order_products_num, "field 'v_order_products_num'", LinearLayout.class);
    target.v_order_products_photo = Utils.findRequiredViewAsType(source, R.id.v_order_products_photo, "field 'v_order_products_photo'", LinearLayout.class);
    target.v_order_product_type = Utils.findRequiredViewAsType(source, R.id.v_order_product_type, "field 'v_order_product_type'", LinearLayout.class);
    target.v_order_appointment_member = Utils.findRequiredViewAsType(source, R.id.v_order_appointment_member, "field 'v_order_appointment_member'", LinearLayout.class);
    target.v_order_report_type = Utils.findRequiredViewAsType(source, R.id.v_order_report_type, "field 'v_order_report_type'", LinearLayout.class);
    target.v_bad_products_describe = Utils.findRequiredViewAsType(source, R.id.v_bad_products_describe, "field 'v_bad_products_describe'", LinearLayout.class);
  }

  /**
   * A subclass that overrides unbind has to call this version, or the fields bound here stay set.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call throws here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each bound field means the activity no longer holds its views after unbind, even if
    // the activity object itself lives on.
    target.vInspectionPhoto = null;
    target.vBadProductsPhoto = null;
    target.tvClientRequire = null;
    target.tvInspectionLevel = null;
    target.tvQualityLevelSlight = null;
    target.tvQualityLevelSerious = null;
    target.tvOrderDetailNumber = null;
    target.tvInspectionProductsNum = null;
    target.etProductsName = null;
    target.etNumber = null;
    target.etRealNum = null;
    target.etSampleNum = null;
    target.etCartonSize = null;
    target.etCartonWeight = null;
    target.etProductSize = null;
    target.etProductWeight = null;
    target.etSingleCartonNum = null;
    target.etNumberOfInnerBoxes = null;
    target.etBadProductsInstruction = null;
    target.vInspectionRequire = null;
    target.vInspectionOrderNum = null;
    target.vInspectionField = null;
    target.vInspectionBadProduct = null;
    target.tvBadType = null;
    target.tvTitle = null;
    target.v_client_require = null;
    target.v_inspection_level = null;
    target.v_quality_stands = null;
    target.v_order_products_num = null;
    target.v_order_products_photo = null;
    target.v_order_product_type = null;
    target.v_order_appointment_member = null;
    target.v_order_report_type = null;
    target.v_bad_products_describe = null;

    // This runs after the field clearing so that the null check above guards every later call.
    this.target = null;
  }
}
