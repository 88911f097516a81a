/*
 * Connects TalkFragment's single containerId field to its CustomImgContainer view in the layout,
 * and clears it again on unbind. The constructor looks up the required id in the source view and
 * stores the cast view on the target. unbind nulls that field and the target, so calling it twice
 * throws.
 */
package io.dcloud.H5A3BA961.application.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.utils.CustomImgContainer;

public class TalkFragment_ViewBinding<T extends TalkFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TalkFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if R.id.containerId is missing from the layout or is not a CustomImgContainer.
    target.containerId = Utils.findRequiredViewAsType(source, R.id.containerId, "field 'containerId'", CustomImgContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.containerId = null;

    this.target = null;
  }
}
