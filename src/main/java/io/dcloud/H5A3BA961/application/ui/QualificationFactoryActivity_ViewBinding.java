/*
 * Connects the views of a qualification form layout to fields of a QualificationFactoryActivity,
 * and later releases them. The constructor looks up each view by id under a source view, checks
 * its type and stores it on the target. unbind sets those same fields to null and then drops the
 * target reference. The two methods must stay in step: a field added to the constructor needs a
 * matching clear in unbind. A binding can be cleared only once, because a second unbind finds no
 * target and throws.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.H5A3BA961.R;

/**
 * Because T is bounded by QualificationFactoryActivity, one binding class serves that activity and
 * any subclass of it.
 */
public class QualificationFactoryActivity_ViewBinding<T extends QualificationFactoryActivity> implements Unbinder {
  /**
   * Holds the activity until unbind runs; a null value is what marks the binding as already
   * cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread, after the layout holding all these ids is in place under source.
   * Each lookup throws if its id is missing or the view is not of the given class, and the quoted
   * field name is used in that error, so layout and field types must agree.
   */
  @UiThread
  public QualificationFactoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etChineseName = Utils.findRequiredViewAsType(source, R.id.et_chinese_name, "field 'etChineseName'", EditText.class);
    target.etEnglishName = Utils.findRequiredViewAsType(source, R.id.et_english_name, "field 'etEnglishName'", EditText.class);
    target.etDepartment = Utils.findRequiredViewAsType(source, R.id.et_department, "field 'etDepartment'", EditText.class);
    target.vProductType = Utils.findRequiredViewAsType(source, R.id.v_product_type, "field 'vProductType'", LinearLayout.class);
    target.tvProductType = Utils.findRequiredViewAsType(source, R.id.tv_product_type, "field 'tvProductType'", TextView.class);
    target.vFactoryInspectionReport = Utils.findRequiredViewAsType(source, R.id.v_factory_inspection_report, "field 'vFactoryInspectionReport'", LinearLayout.class);
    target.tvFactoryInspectionReport = Utils.findRequiredViewAsType(source, R.id.tv_factory_inspection_report, "field 'tvFactoryInspectionReport'", TextView.class);
    target.vExpired = Utils.findRequiredViewAsType(source, R.id.v_expired, "field 'vExpired'", LinearLayout.class);
    target.tvExpired = Utils.findRequiredViewAsType(source, R.id.tv_expired, "field 'tvExpired'", TextView.class);
    target.vMarket = Utils.findRequiredViewAsType(source, R.id.v_market, "field 'vMarket'", LinearLayout.class);
    target.tvMarket = Utils.findRequiredViewAsType(source, R.id.tv_market, "field 'tvMarket'", TextView.class);
    target.vCustomer = Utils.findRequiredViewAsType(source, R.id.v_customer, "field 'vCustomer'", LinearLayout.class);
    target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
    // The field names differ from the layout ids here (arrow1 is bound from right_arrow1), so
    // renaming either side needs both places updated.
    target.arrow1 = Utils.findRequiredViewAsType(source, R.id.right_arrow1, "field 'arrow1'", ImageView.class);
    target.arrow2 = Utils.findRequiredViewAsType(source, R.id.right_arrow2, "field 'arrow2'", ImageView.class);
    target.arrow3 = Utils.findRequiredViewAsType(source, R.id.right_arrow3, "field 'arrow3'", ImageView.class);
    target.arrow4 = Utils.findRequiredViewAsType(source, R.id.right_arrow4, "field 'arrow4'", ImageView.class);
    target.imgBusinessLicence = Utils.findRequiredViewAsType(source, R.id.img_business_licence, "field 'imgBusinessLicence'", ImageView.class);
    target.imgReport1 = Utils.findRequiredViewAsType(source, R.id.img_report1, "field 'imgReport1'", ImageView.class);
    target.imgReport2 = Utils.findRequiredViewAsType(source, R.id.img_report2, "field 'imgReport2'", ImageView.class);
    target.vExternalFactory = Utils.findRequiredViewAsType(source, R.id.v_external_factory, "field 'vExternalFactory'", LinearLayout.class);
    target.imgProductReport1 = Utils.findRequiredViewAsType(source, R.id.img_product_report1, "field 'imgProductReport1'", ImageView.class);
    target.imgProductReport2 = Utils.findRequiredViewAsType(source, R.id.img_product_report2, "field 'imgProductReport2'", ImageView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tv_notice_ = Utils.findRequiredViewAsType(source, R.id.tv_notice_, "field 'tv_notice_'", TextView.class);
  }

  /**
   * CallSuper means a subclass that overrides unbind must still call this version, or these fields
   * stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already dropped and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every view field lets the activity stop holding references to views of a layout
    // that is going away.
    target.etChineseName = null;
    target.etEnglishName = null;
    target.etDepartment = null;
    target.vProductType = null;
    target.tvProductType = null;
    target.vFactoryInspectionReport = null;
    target.tvFactoryInspectionReport = null;
    target.vExpired = null;
    target.tvExpired = null;
    target.vMarket = null;
    target.tvMarket = null;
    target.vCustomer = null;
    target.tvCustomer = null;
    target.arrow1 = null;
    target.arrow2 = null;
    target.arrow3 = null;
    target.arrow4 = null;
    target.imgBusinessLicence = null;
    target.imgReport1 = null;
    target.imgReport2 = null;
    target.vExternalFactory = null;
    target.imgProductReport1 = null;
    target.imgProductReport2 = null;
    target.btnSubmit = null;
    target.tv_notice_ = null;

    // Dropping the target last is what makes a later unbind hit the check above.
    this.target = null;
  }
}
