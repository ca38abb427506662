/*
 * Butter Knife binding for GiftDialog. It stores the iv_gift_gif view, typed as a Fresco
 * SimpleDraweeView, in giftGif, and clears that field on unbind.
 */
package com.misazo.love.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.misazo.love.R;

/**
 * Binds the gift animation view of GiftDialog; iv_gift_gif must be a SimpleDraweeView.
 */
public class GiftDialog_ViewBinding<T extends GiftDialog> implements Unbinder {
  protected T target;

  @UiThread
  public GiftDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.giftGif = Utils.findRequiredViewAsType(source, R.id.iv_gift_gif, "field 'giftGif'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.giftGif = null;

    // Clearing target marks the binding as used up and drops its reference to the dialog.
    this.target = null;
  }
}
