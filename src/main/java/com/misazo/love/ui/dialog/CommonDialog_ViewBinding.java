/*
 * Binds CommonDialog's title and content TextViews and its left and right Buttons by id when the
 * binding is created, and nulls all four plus the target in unbind(). A missing id or a wrong view
 * type throws during construction. Calling unbind() twice throws IllegalStateException, and
 * subclasses that override unbind() must call this one.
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

public class CommonDialog_ViewBinding<T extends CommonDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CommonDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTxt'", TextView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTxt'", TextView.class);
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'leftBtn'", Button.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'rightBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTxt = null;
    target.contentTxt = null;
    target.leftBtn = null;
    target.rightBtn = null;

    this.target = null;
  }
}
