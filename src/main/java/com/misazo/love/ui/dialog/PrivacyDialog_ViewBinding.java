/*
 * Connects PrivacyDialog's three view fields to views found by id in the inflated layout, and sets
 * them back to null on unbind.
 */
package com.misazo.love.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.love.R;

public class PrivacyDialog_ViewBinding<T extends PrivacyDialog> implements Unbinder {
  protected T target;

  @UiThread
  public PrivacyDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of the wrong type, and
    // names the field in its error message.
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTxt'", TextView.class);
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'leftBtn'", Button.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'rightBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is cleared on the first unbind, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTxt = null;
    target.leftBtn = null;
    target.rightBtn = null;
  }
}
