/*
 * Binds the views of QualificationActivity for Butter Knife. The constructor looks each view up by
 * id inside source and stores it into the matching field of target; unbind clears the same fields
 * and then drops target. findRequiredViewAsType throws when an id is absent or its view is of
 * another class, naming the quoted field in the message, so layout and fields must stay in step.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.H5A3BA961.R;

/**
 * The type parameter lets the binding fill the fields of any QualificationActivity subclass.
 */
public class QualificationActivity_ViewBinding<T extends QualificationActivity> implements Unbinder {
  /**
   * Held until unbind; null means the bindings were cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread, as the annotation states, since it reads the view tree.
   */
  @UiThread
  public QualificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rg1 = Utils.findRequiredViewAsType(source, R.id.rg1, "field 'rg1'", RadioGroup.class);
    target.vOnceServed = Utils.findRequiredViewAsType(source, R.id.v_once_served, "field 'vOnceServed'", LinearLayout.class);
    target.tvOnceServed = Utils.findRequiredViewAsType(source, R.id.tv_once_served, "field 'tvOnceServed'", TextView.class);
    target.vWorkExperience = Utils.findRequiredViewAsType(source, R.id.v_work_experience, "field 'vWorkExperience'", LinearLayout.class);
    target.tvWorkExperience = Utils.findRequiredViewAsType(source, R.id.tv_work_experience, "field 'tvWorkExperience'", TextView.class);
    target.vLanguage = Utils.findRequiredViewAsType(source, R.id.v_language, "field 'vLanguage'", LinearLayout.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    target.vProductExperience = Utils.findRequiredViewAsType(source, R.id.v_product_experience, "field 'vProductExperience'", LinearLayout.class);
    target.tvProductExperience = Utils.findRequiredViewAsType(source, R.id.tv_product_experience, "field 'tvProductExperience'", TextView.class);
    target.img_certification = Utils.findRequiredViewAsType(source, R.id.img_certification, "field 'img_certification'", ImageView.class);
    // The ids right_arrow1 to right_arrow4 feed the fields arrow1 to arrow4.
    target.arrow1 = Utils.findRequiredViewAsType(source, R.id.right_arrow1, "field 'arrow1'", ImageView.class);
    target.arrow2 = Utils.findRequiredViewAsType(source, R.id.right_arrow2, "field 'arrow2'", ImageView.class);
    target.arrow3 = Utils.findRequiredViewAsType(source, R.id.right_arrow3, "field 'arrow3'", ImageView.class);
    target.arrow4 = Utils.findRequiredViewAsType(source, R.id.right_arrow4, "field 'arrow4'", ImageView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tvJobStatus = Utils.findRequiredViewAsType(source, R.id.tv_job_status, "field 'tvJobStatus'", TextView.class);
    target.tv_notice_ = Utils.findRequiredViewAsType(source, R.id.tv_notice_, "field 'tv_notice_'", TextView.class);
    target.rbtn_select1 = Utils.findRequiredViewAsType(source, R.id.rbtn_select1, "field 'rbtn_select1'", RadioButton.class);
    target.rbtn_select2 = Utils.findRequiredViewAsType(source, R.id.rbtn_select2, "field 'rbtn_select2'", RadioButton.class);
    target.rbtn_select3 = Utils.findRequiredViewAsType(source, R.id.rbtn_select3, "field 'rbtn_select3'", RadioButton.class);
    target.rlRg = Utils.findRequiredViewAsType(source, R.id.rl_rg, "field 'rlRg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rg1 = null;
    target.vOnceServed = null;
    target.tvOnceServed = null;
    target.vWorkExperience = null;
    target.tvWorkExperience = null;
    target.vLanguage = null;
    target.tvLanguage = null;
    target.vProductExperience = null;
    target.tvProductExperience = null;
    target.img_certification = null;
    target.arrow1 = null;
    target.arrow2 = null;
    target.arrow3 = null;
    target.arrow4 = null;
    target.btnSubmit = null;
    target.tvJobStatus = null;
    target.tv_notice_ = null;
    target.rbtn_select1 = null;
    target.rbtn_select2 = null;
    target.rbtn_select3 = null;
    target.rlRg = null;

    // Dropping the reference keeps the binding from holding on to the activity.
    this.target = null;
  }
}
