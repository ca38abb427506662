/*
 * Assigns ReportDialog's report and cancel text views by id when binding and sets both fields to
 * null on unbind. A missing or mistyped view throws during binding.
 */
package com.misazo.love.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.love.R;

public class ReportDialog_ViewBinding<T extends ReportDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ReportDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.reportTxt = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'reportTxt'", TextView.class);
    target.cancelTxt = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'cancelTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is cleared on the first call, so a second unbind fails fast with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportTxt = null;
    target.cancelTxt = null;
  }
}
