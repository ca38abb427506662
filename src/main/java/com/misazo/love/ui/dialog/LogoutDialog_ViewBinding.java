/*
 * Binds LogoutDialog's title, content and two buttons by id, and releases them in unbind(), which
 * throws if the bindings are already cleared.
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

public class LogoutDialog_ViewBinding<T extends LogoutDialog> implements Unbinder {
  protected T target;

  @UiThread
  public LogoutDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTxt'", TextView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTxt'", TextView.class);
    // confirmBtn takes btn_left and cancelBtn takes btn_right. These are the same ids CommonDialog
    // uses for its left and right buttons, so the confirm action sits on the left.
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'confirmBtn'", Button.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'cancelBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTxt = null;
    target.contentTxt = null;
    target.confirmBtn = null;
    target.cancelBtn = null;

    this.target = null;
  }
}
