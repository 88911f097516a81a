/*
 * Connects a UserFragment to its inflated layout. The constructor looks up fifteen views in the
 * source view by resource ID and stores each one in the matching field of the target. unbind()
 * later sets those same fields back to null. The two must run in that order, once each, and the
 * target reference is the shared state that shows whether the bindings are live.
 */
package io.dcloud.H5A3BA961.application.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.dcloud.H5A3BA961.R;

public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
  /**
   * Held only between construction and unbind(). It is null afterwards, which is how a second
   * unbind() is detected.
   */
  protected T target;

  @UiThread
  public UserFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required. If the ID is absent from source or the view is not of the given
    // class, ButterKnife throws, and the quoted field description appears in the error message.
    target.vSetting = Utils.findRequiredViewAsType(source, R.id.v_setting, "field 'vSetting'", LinearLayout.class);
    target.vRegulation = Utils.findRequiredViewAsType(source, R.id.v_regulation, "field 'vRegulation'", LinearLayout.class);
    target.vAuthentication = Utils.findRequiredViewAsType(source, R.id.v_authentication, "field 'vAuthentication'", LinearLayout.class);
    target.vQualification = Utils.findRequiredViewAsType(source, R.id.v_qualification, "field 'vQualification'", LinearLayout.class);
    target.vMessage = Utils.findRequiredViewAsType(source, R.id.v_message_center, "field 'vMessage'", LinearLayout.class);
    target.vShare = Utils.findRequiredViewAsType(source, R.id.v_share, "field 'vShare'", LinearLayout.class);
    target.vRecommend = Utils.findRequiredViewAsType(source, R.id.v_recommend_award, "field 'vRecommend'", LinearLayout.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.imgAuthentication = Utils.findRequiredViewAsType(source, R.id.img_authentication, "field 'imgAuthentication'", ImageView.class);
    target.imgQualification = Utils.findRequiredViewAsType(source, R.id.img_qualification, "field 'imgQualification'", ImageView.class);
    target.imgMessage = Utils.findRequiredViewAsType(source, R.id.img_message, "field 'imgMessage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.tvAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'tvAuthentication'", TextView.class);
    target.tvQualification = Utils.findRequiredViewAsType(source, R.id.tv_qualification, "field 'tvQualification'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or any call after the target was cleared, fails here rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every view field lets the fragment outlive its view hierarchy without keeping
    // references to the views.
    target.vSetting = null;
    target.vRegulation = null;
    target.vAuthentication = null;
    target.vQualification = null;
    target.vMessage = null;
    target.vShare = null;
    target.vRecommend = null;
    target.userAvatar = null;
    target.imgAuthentication = null;
    target.imgQualification = null;
    target.imgMessage = null;
    target.userName = null;
    target.tvAuthentication = null;
    target.tvQualification = null;
    target.tvMessage = null;

    this.target = null;
  }
}
