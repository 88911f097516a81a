/*
 * Connects NewOrderFragment's seventeen annotated view fields to the views in its layout, and is
 * what ButterKnife.bind(this, rootView) there returns as its Unbinder. The constructor looks each
 * id up in the source view and stores the result on the target, so after it finishes every field
 * points at a live view. unbind reverses this by nulling the same fields and then its own target,
 * so it can succeed only once per binding.
 */
package io.dcloud.H5A3BA961.application.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.H5A3BA961.R;

public class NewOrderFragment_ViewBinding<T extends NewOrderFragment> implements Unbinder {
  /**
   * Kept so unbind can clear the same fields; a null value marks the binding as already cleared.
   */
  protected T target;

  @UiThread
  public NewOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view is not of the
    // given class, and the quoted field name is used to describe that failure.
    target.id_tab_first_ll_top = Utils.findRequiredViewAsType(source, R.id.id_tab_first_ll_top, "field 'id_tab_first_ll_top'", RelativeLayout.class);
    target.id_tab_second_ll_top = Utils.findRequiredViewAsType(source, R.id.id_tab_second_ll_top, "field 'id_tab_second_ll_top'", RelativeLayout.class);
    target.id_tab_third_ll_top = Utils.findRequiredViewAsType(source, R.id.id_tab_third_ll_top, "field 'id_tab_third_ll_top'", RelativeLayout.class);
    target.id_tab_fourth_ll_top = Utils.findRequiredViewAsType(source, R.id.id_tab_fourth_ll_top, "field 'id_tab_fourth_ll_top'", RelativeLayout.class);
    target.id_tab_fifth_ll_top = Utils.findRequiredViewAsType(source, R.id.id_tab_fifth_ll_top, "field 'id_tab_fifth_ll_top'", RelativeLayout.class);
    target.mTabFirstTv = Utils.findRequiredViewAsType(source, R.id.id_first_tv_top, "field 'mTabFirstTv'", TextView.class);
    target.mTabSecondTv = Utils.findRequiredViewAsType(source, R.id.id_second_tv_top, "field 'mTabSecondTv'", TextView.class);
    target.mTabThirdTv = Utils.findRequiredViewAsType(source, R.id.id_third_tv_top, "field 'mTabThirdTv'", TextView.class);
    target.mTabFourthTv = Utils.findRequiredViewAsType(source, R.id.id_fourth_tv_top, "field 'mTabFourthTv'", TextView.class);
    target.mTabFifthTv = Utils.findRequiredViewAsType(source, R.id.id_fifth_tv_top, "field 'mTabFifthTv'", TextView.class);
    // The indicator strips are typed as plain View, so no cast is needed and the lookup without a
    // type is enough.
    target.id_first_v_top = Utils.findRequiredView(source, R.id.id_first_v_top, "field 'id_first_v_top'");
    target.id_second_v_top = Utils.findRequiredView(source, R.id.id_second_v_top, "field 'id_second_v_top'");
    target.id_third_v_top = Utils.findRequiredView(source, R.id.id_third_v_top, "field 'id_third_v_top'");
    target.id_fourth_v_top = Utils.findRequiredView(source, R.id.id_fourth_v_top, "field 'id_fourth_v_top'");
    target.id_fifth_v_top = Utils.findRequiredView(source, R.id.id_fifth_v_top, "field 'id_fifth_v_top'");
    target.mTabLineIv = Utils.findRequiredViewAsType(source, R.id.id_tab_line_iv, "field 'mTabLineIv'", ImageView.class);
    target.mPageVp = Utils.findRequiredViewAsType(source, R.id.id_view_page, "field 'mPageVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call on the same binding stops here instead of nulling fields of a fragment that
    // may have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.id_tab_first_ll_top = null;
    target.id_tab_second_ll_top = null;
    target.id_tab_third_ll_top = null;
    target.id_tab_fourth_ll_top = null;
    target.id_tab_fifth_ll_top = null;
    target.mTabFirstTv = null;
    target.mTabSecondTv = null;
    target.mTabThirdTv = null;
    target.mTabFourthTv = null;
    target.mTabFifthTv = null;
    target.id_first_v_top = null;
    target.id_second_v_top = null;
    target.id_third_v_top = null;
    target.id_fourth_v_top = null;
    target.id_fifth_v_top = null;
    target.mTabLineIv = null;
    target.mPageVp = null;

    // Dropping the target both releases the fragment and arms the guard above for any later call.
    this.target = null;
  }
}
