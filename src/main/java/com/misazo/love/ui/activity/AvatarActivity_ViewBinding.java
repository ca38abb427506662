package com.misazo.love.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.misazo.love.R;
import com.misazo.love.base.BaseActivity_ViewBinding;

/**
 * Binds the avatar view of AvatarActivity and wires its clicks to onClick. The view is kept in a
 * field so that unbind can later remove the listener.
 */
public class AvatarActivity_ViewBinding<T extends AvatarActivity> extends BaseActivity_ViewBinding<T> {
  private View view7f080089;

  @UiThread
  public AvatarActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // One lookup serves both the field and the click listener. castView then checks that the view
    // is a SimpleDraweeView.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'avatarImg' and method 'onClick'");
    target.avatarImg = Utils.castView(view, R.id.img_avatar, "field 'avatarImg'", SimpleDraweeView.class);
    view7f080089 = view;
    // Clicks go through ButterKnife's debouncing listener, which drops a repeat click that arrives
    // before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.avatarImg = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // captured target.
    view7f080089.setOnClickListener(null);
    view7f080089 = null;
  }
}
