/*
 * Binds SquareDetailDialog's contentTxt and sends taps on tv_collect and tv_close to its onClick
 * through debouncing listeners. The two click views are kept in view2131231059 and view2131231058
 * so that unbind() can detach their listeners. unbind() also nulls contentTxt and the target, and
 * a second call throws IllegalStateException.
 */
package com.misazo.love.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.love.R;

public class SquareDetailDialog_ViewBinding<T extends SquareDetailDialog> implements Unbinder {
  protected T target;

  private View view2131231059;

  private View view2131231058;

  @UiThread
  public SquareDetailDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_collect, "method 'onClick'");
    view2131231059 = view;
    // Both listeners forward to the same onClick, which tells the two views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    view2131231058 = view;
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

    target.contentTxt = null;

    // Removing the listeners stops a late tap from calling onClick on a dialog whose bound field
    // is already null.
    view2131231059.setOnClickListener(null);
    view2131231059 = null;
    view2131231058.setOnClickListener(null);
    view2131231058 = null;

    this.target = null;
  }
}
