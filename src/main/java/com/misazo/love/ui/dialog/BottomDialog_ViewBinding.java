/*
 * Binds BottomDialog's three TextView fields to the views with matching ids under a root view, and
 * clears them again in unbind(). Creating the binding fills the fields. unbind() nulls them and
 * drops the target, so a second unbind() throws IllegalStateException.
 */
package com.misazo.love.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.love.R;

public class BottomDialog_ViewBinding<T extends BottomDialog> implements Unbinder {
  protected T target;

  @UiThread
  public BottomDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not a
    // TextView.
    target.shootTxt = Utils.findRequiredViewAsType(source, R.id.tv_take_picture, "field 'shootTxt'", TextView.class);
    target.fromAlbumTxt = Utils.findRequiredViewAsType(source, R.id.tv_from_album, "field 'fromAlbumTxt'", TextView.class);
    target.cancelTxt = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'cancelTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shootTxt = null;
    target.fromAlbumTxt = null;
    target.cancelTxt = null;

    this.target = null;
  }
}
