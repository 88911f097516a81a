/*
 * Binds seventeen view fields of AuthenticationActivity to views looked up by id under source, and
 * nulls the same seventeen in unbind. Each lookup casts to the declared widget class, so an id
 * that is missing from the layout or holds another widget type fails inside the constructor. The
 * constructor is marked @UiThread. unbind works once: it clears target last, so a second call
 * throws IllegalStateException.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.dcloud.H5A3BA961.R;

public class AuthenticationActivity_ViewBinding<T extends AuthenticationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AuthenticationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The field name and id differ here (rg versus RadioGroup1); the string argument names the
    // field, so a failed lookup reports 'rg'.
    target.rg = Utils.findRequiredViewAsType(source, R.id.RadioGroup1, "field 'rg'", RadioGroup.class);
    // Typed as the hdodenhof CircleImageView, so the layout must use that class rather than a
    // plain ImageView.
    target.user_avatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'user_avatar'", CircleImageView.class);
    target.id_photoF = Utils.findRequiredViewAsType(source, R.id.id_photoF, "field 'id_photoF'", ImageView.class);
    target.id_photoB = Utils.findRequiredViewAsType(source, R.id.id_photoB, "field 'id_photoB'", ImageView.class);
    target.vCountry = Utils.findRequiredViewAsType(source, R.id.v_country, "field 'vCountry'", LinearLayout.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    // vCountry, tv_country and country are three separate views; vCountry and country are both
    // LinearLayouts, so swapping their ids would still pass the type check.
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", LinearLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIDCard = Utils.findRequiredViewAsType(source, R.id.et_ID_card, "field 'etIDCard'", EditText.class);
    target.rlRg = Utils.findRequiredViewAsType(source, R.id.rl_rg, "field 'rlRg'", RelativeLayout.class);
    target.tv_notice_ = Utils.findRequiredViewAsType(source, R.id.tv_notice_, "field 'tv_notice_'", TextView.class);
    target.RadioButton1 = Utils.findRequiredViewAsType(source, R.id.RadioButton1, "field 'RadioButton1'", RadioButton.class);
    target.RadioButton2 = Utils.findRequiredViewAsType(source, R.id.RadioButton2, "field 'RadioButton2'", RadioButton.class);
    // The field is tvGenter but the id is tv_gender, so renaming either side means editing this
    // line as well.
    target.tvGenter = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field set in the constructor; a field added above must also be nulled here, or
    // the activity keeps a view reference after unbind.
    target.tvAddress = null;
    target.rg = null;
    target.user_avatar = null;
    target.id_photoF = null;
    target.id_photoB = null;
    target.vCountry = null;
    target.tv_country = null;
    target.country = null;
    target.btnSubmit = null;
    target.etUserName = null;
    target.etName = null;
    target.etIDCard = null;
    target.rlRg = null;
    target.tv_notice_ = null;
    target.RadioButton1 = null;
    target.RadioButton2 = null;
    target.tvGenter = null;

    this.target = null;
  }
}
