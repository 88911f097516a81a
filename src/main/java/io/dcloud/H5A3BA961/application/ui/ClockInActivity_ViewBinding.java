/*
 * Binds ClockInActivity's annotated view fields to views found under a source view, and clears
 * them again on unbind. The constructor looks up each id and writes the result straight into the
 * activity's fields. unbind() nulls those fields and then drops the stored target.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

import io.dcloud.H5A3BA961.R;

public class ClockInActivity_ViewBinding<T extends ClockInActivity> implements Unbinder {
  /**
   * Kept until unbind() so that the same activity's fields can be cleared.
   */
  protected T target;

  @UiThread
  public ClockInActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing under source or the
    // view has another type.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'tvAddress'", TextView.class);
    target.tvColon = Utils.findRequiredViewAsType(source, R.id.textView13, "field 'tvColon'", TextView.class);
    target.tvClockType = Utils.findRequiredViewAsType(source, R.id.textView15, "field 'tvClockType'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.hh = Utils.findRequiredViewAsType(source, R.id.hh, "field 'hh'", TextView.class);
    target.mm = Utils.findRequiredViewAsType(source, R.id.mm, "field 'mm'", TextView.class);
    target.poi = Utils.findRequiredViewAsType(source, R.id.poi, "field 'poi'", TextView.class);
    target.clock_viewstub = Utils.findRequiredViewAsType(source, R.id.clock_viewstub, "field 'clock_viewstub'", ViewStub.class);
    target.clock_viewstub_error = Utils.findRequiredViewAsType(source, R.id.clock_viewstub_error, "field 'clock_viewstub_error'", ViewStub.class);
    target.v_content = Utils.findRequiredViewAsType(source, R.id.v_content, "field 'v_content'", LinearLayout.class);
    // v_clock is a plain View, so it is looked up without a type cast.
    target.v_clock = Utils.findRequiredView(source, R.id.v_clock, "field 'v_clock'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAddress = null;
    target.tvColon = null;
    target.tvClockType = null;
    target.mMapView = null;
    target.hh = null;
    target.mm = null;
    target.poi = null;
    target.clock_viewstub = null;
    target.clock_viewstub_error = null;
    target.v_content = null;
    target.v_clock = null;

    this.target = null;
  }
}
