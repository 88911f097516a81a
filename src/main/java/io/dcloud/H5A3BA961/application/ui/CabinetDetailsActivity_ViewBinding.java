/*
 * Connects the cabinet details screen's views to fields on its activity, then disconnects them.
 * The constructor looks up each view by resource id under the given root view, checks it has the
 * expected class, and stores it in the matching activity field. unbind sets those same fields back
 * to null and drops the activity reference, so it can succeed only once per binding.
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
 * Typed on T rather than the activity itself so that a subclass of the activity can be passed in
 * and have the same fields filled.
 */
public class CabinetDetailsActivity_ViewBinding<T extends CabinetDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CabinetDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvWeituofang = Utils.findRequiredViewAsType(source, R.id.tv_weituofang, "field 'tvWeituofang'", TextView.class);
    target.vWeituofang = Utils.findRequiredViewAsType(source, R.id.v_weituofang, "field 'vWeituofang'", LinearLayout.class);
    target.tvProducer = Utils.findRequiredViewAsType(source, R.id.tv_producer, "field 'tvProducer'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.vCountry = Utils.findRequiredViewAsType(source, R.id.v_country, "field 'vCountry'", LinearLayout.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", TextView.class);
    target.tvQuerenyang = Utils.findRequiredViewAsType(source, R.id.tv_querenyang, "field 'tvQuerenyang'", TextView.class);
    target.vQuerenyang = Utils.findRequiredViewAsType(source, R.id.v_querenyang, "field 'vQuerenyang'", LinearLayout.class);
    target.tvChoucha = Utils.findRequiredViewAsType(source, R.id.tv_choucha, "field 'tvChoucha'", TextView.class);
    target.vChoucha = Utils.findRequiredViewAsType(source, R.id.v_choucha, "field 'vChoucha'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.vDate = Utils.findRequiredViewAsType(source, R.id.v_date, "field 'vDate'", LinearLayout.class);
    target.tvReportType = Utils.findRequiredViewAsType(source, R.id.tv_report_type, "field 'tvReportType'", TextView.class);
    target.vReportType = Utils.findRequiredViewAsType(source, R.id.v_report_type, "field 'vReportType'", LinearLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call fails here rather than quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvWeituofang = null;
    target.vWeituofang = null;
    target.tvProducer = null;
    target.tvCountry = null;
    target.vCountry = null;
    target.etCount = null;
    target.tvQuerenyang = null;
    target.vQuerenyang = null;
    target.tvChoucha = null;
    target.vChoucha = null;
    target.tvDate = null;
    target.vDate = null;
    target.tvReportType = null;
    target.vReportType = null;
    target.etRemark = null;

    // Clearing the reference last is what makes the check above trip on any later call.
    this.target = null;
  }
}
