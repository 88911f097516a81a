/*
 * Assigns each view field of InspectFinishReportActivity from the view with the matching id in a
 * source view, and unbind sets them all to null again. Each binding instance can be unbound only
 * once.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.H5A3BA961.R;

public class InspectFinishReportActivity_ViewBinding<T extends InspectFinishReportActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup requires the id to exist in source with the given type. The quoted field text
   * names the field in the exception raised when the view is missing or has another type, so a
   * layout missing any of these ids fails here.
   */
  @UiThread
  public InspectFinishReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vInspectionRequire = Utils.findRequiredViewAsType(source, R.id.v_check_inspection_require, "field 'vInspectionRequire'", LinearLayout.class);
    target.vOrderNum = Utils.findRequiredViewAsType(source, R.id.v_check_order_num, "field 'vOrderNum'", LinearLayout.class);
    target.vFieldInspection = Utils.findRequiredViewAsType(source, R.id.v_check_field_inspection, "field 'vFieldInspection'", LinearLayout.class);
    target.vBadProduct = Utils.findRequiredViewAsType(source, R.id.v_check_bad_product, "field 'vBadProduct'", LinearLayout.class);
    target.vInspector = Utils.findRequiredViewAsType(source, R.id.v_inspector, "field 'vInspector'", LinearLayout.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvOrderClient = Utils.findRequiredViewAsType(source, R.id.tv_order_client, "field 'tvOrderClient'", TextView.class);
    target.tvOrderProducers = Utils.findRequiredViewAsType(source, R.id.tv_order_producers, "field 'tvOrderProducers'", TextView.class);
    target.tvOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'tvOrderAddress'", TextView.class);
    target.tvInspectionTime = Utils.findRequiredViewAsType(source, R.id.tv_inspection_time, "field 'tvInspectionTime'", TextView.class);
    target.tvSummarize = Utils.findRequiredViewAsType(source, R.id.tv_summarize, "field 'tvSummarize'", TextView.class);
    target.tvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time, "field 'tvArriveTime'", TextView.class);
    target.tvLeaveTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_time, "field 'tvLeaveTime'", TextView.class);
    target.inspectorAvatar = Utils.findRequiredViewAsType(source, R.id.inspector_avatar, "field 'inspectorAvatar'", ImageView.class);
    target.inspectorName = Utils.findRequiredViewAsType(source, R.id.inspector_name, "field 'inspectorName'", TextView.class);
  }

  /**
   * Nulls every field bound in the constructor, including tvSubmit, and then drops the target. A
   * second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vInspectionRequire = null;
    target.vOrderNum = null;
    target.vFieldInspection = null;
    target.vBadProduct = null;
    target.vInspector = null;
    target.tvSubmit = null;
    target.tvOrderClient = null;
    target.tvOrderProducers = null;
    target.tvOrderAddress = null;
    target.tvInspectionTime = null;
    target.tvSummarize = null;
    target.tvArriveTime = null;
    target.tvLeaveTime = null;
    target.inspectorAvatar = null;
    target.inspectorName = null;

    // Clearing the reference is what lets the null check above reject a repeated unbind.
    this.target = null;
  }
}
