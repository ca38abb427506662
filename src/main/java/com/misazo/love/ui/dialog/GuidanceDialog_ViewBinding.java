/*
 * Routes taps on the iv_guidance view to GuidanceDialog.onClick through a debouncing listener. The
 * view is kept in view2131230875 so that unbind() can detach the listener. unbind() then drops the
 * target and throws if it is called a second time.
 */
package com.misazo.love.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.love.R;

public class GuidanceDialog_ViewBinding<T extends GuidanceDialog> implements Unbinder {
  protected T target;

  private View view2131230875;

  @UiThread
  public GuidanceDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws right away if the layout has no iv_guidance view.
    view = Utils.findRequiredView(source, R.id.iv_guidance, "method 'onClick'");
    view2131230875 = view;
    // The debouncing wrapper ignores rapid repeat taps while an earlier tap is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    view2131230875.setOnClickListener(null);
    view2131230875 = null;

    this.target = null;
  }
}
