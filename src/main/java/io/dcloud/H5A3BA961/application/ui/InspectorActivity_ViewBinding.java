/*
 * Assigns each view field of InspectorActivity from the view with the matching id in a source
 * view, including the circular avatar, and unbind sets them all to null again. Each binding
 * instance can be unbound only once.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.dcloud.H5A3BA961.R;

public class InspectorActivity_ViewBinding<T extends InspectorActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup requires the id to exist in source with the given type. The quoted field text
   * names the field in the exception raised when the view is missing or has another type.
   */
  @UiThread
  public InspectorActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.inspectorName = Utils.findRequiredViewAsType(source, R.id.inspector_name, "field 'inspectorName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'tvAuthentication'", TextView.class);
    target.tvTalentType = Utils.findRequiredViewAsType(source, R.id.tv_talent_type, "field 'tvTalentType'", TextView.class);
    target.tvWorkExperience = Utils.findRequiredViewAsType(source, R.id.tv_work_experience, "field 'tvWorkExperience'", TextView.class);
    target.tvProductExperience = Utils.findRequiredViewAsType(source, R.id.tv_product_experience, "field 'tvProductExperience'", TextView.class);
    target.tvAuthenticationPass = Utils.findRequiredViewAsType(source, R.id.tv_authentication_pass, "field 'tvAuthenticationPass'", TextView.class);
    target.tvQualificationPass = Utils.findRequiredViewAsType(source, R.id.tv_qualification_pass, "field 'tvQualificationPass'", TextView.class);
    target.imgAuthentication = Utils.findRequiredViewAsType(source, R.id.img_authentication, "field 'imgAuthentication'", ImageView.class);
    target.imgQualification = Utils.findRequiredViewAsType(source, R.id.img_qualification, "field 'imgQualification'", ImageView.class);
  }

  /**
   * Nulls the eleven fields bound in the constructor and then drops the target. Calling it again
   * finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userAvatar = null;
    target.inspectorName = null;
    target.tvPhone = null;
    target.tvAuthentication = null;
    target.tvTalentType = null;
    target.tvWorkExperience = null;
    target.tvProductExperience = null;
    target.tvAuthenticationPass = null;
    target.tvQualificationPass = null;
    target.imgAuthentication = null;
    target.imgQualification = null;

    // Clearing the reference is what makes the null check above reject a repeated unbind.
    this.target = null;
  }
}
