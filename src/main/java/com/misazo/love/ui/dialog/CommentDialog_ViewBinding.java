/*
 * Binds CommentDialog's replyTxt and cancelTxt to the tv_reply and tv_cancel views, and fails
 * during construction if either is missing or is not a TextView. unbind() nulls both fields and
 * the target, and throws IllegalStateException if it is called a second time.
 */
package com.misazo.love.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.love.R;

public class CommentDialog_ViewBinding<T extends CommentDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CommentDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.replyTxt = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'replyTxt'", TextView.class);
    target.cancelTxt = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'cancelTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.replyTxt = null;
    target.cancelTxt = null;

    this.target = null;
  }
}
