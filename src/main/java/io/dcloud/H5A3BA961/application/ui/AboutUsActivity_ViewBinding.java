/*
 * Connects AboutUsActivity's five bound fields to the views found by id under source, and clears
 * them in unbind. findRequiredViewAsType fails when an id is missing or holds a different widget
 * class, so the layout and field types must agree. unbind works only once: target is nulled at the
 * end, so a second call throws.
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

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Assigns straight into the activity's package-private fields, which works only because both
    // classes share a package.
    target.vWechat = Utils.findRequiredViewAsType(source, R.id.v_wechat, "field 'vWechat'", LinearLayout.class);
    target.vCompanyIntroduce = Utils.findRequiredViewAsType(source, R.id.v_company_introduce, "field 'vCompanyIntroduce'", LinearLayout.class);
    target.vConnectUs = Utils.findRequiredViewAsType(source, R.id.v_connect_us, "field 'vConnectUs'", LinearLayout.class);
    target.vFeedback = Utils.findRequiredViewAsType(source, R.id.v_feedback, "field 'vFeedback'", LinearLayout.class);
    target.Phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'Phone_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vWechat = null;
    target.vCompanyIntroduce = null;
    target.vConnectUs = null;
    target.vFeedback = null;
    target.Phone_number = null;

    // Clearing target last is what makes a repeated unbind hit the null check above.
    this.target = null;
  }
}
