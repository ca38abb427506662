/*
 * Connects UserCenterActivity's three bound views by id; a missing view or one of the wrong type
 * fails with a message naming the field. Each view is both a field and a click source routed to
 * the activity's onClick through debouncing listeners, which drop rapid repeat taps. The views are
 * kept in this object's fields so unbind can clear the activity's references and then remove the
 * listeners.
 */
package com.misazo.love.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.misazo.love.R;
import com.misazo.love.base.BaseActivity_ViewBinding;

public class UserCenterActivity_ViewBinding<T extends UserCenterActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Holds the iv_avatar view so unbind can detach its click listener.
   */
  private View view2131230866;

  /**
   * Holds the btn_change_avatar view for the same reason.
   */
  private View view2131230775;

  /**
   * Holds the tv_logout view for the same reason.
   */
  private View view2131231069;

  @UiThread
  public UserCenterActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Each view is found once and cast for the activity field, and the same instance gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'avatarImg' and method 'onClick'");
    target.avatarImg = Utils.castView(view, R.id.iv_avatar, "field 'avatarImg'", SimpleDraweeView.class);
    view2131230866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_avatar, "field 'changeAvatarBtn' and method 'onClick'");
    target.changeAvatarBtn = Utils.castView(view, R.id.btn_change_avatar, "field 'changeAvatarBtn'", Button.class);
    view2131230775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'logoutTxt' and method 'onClick'");
    target.logoutTxt = Utils.castView(view, R.id.tv_logout, "field 'logoutTxt'", TextView.class);
    view2131231069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind, and the three field resets use that
    // local.
    T target = this.target;
    super.unbind();

    target.avatarImg = null;
    target.changeAvatarBtn = null;
    target.logoutTxt = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    view2131230866.setOnClickListener(null);
    view2131230866 = null;
    view2131230775.setOnClickListener(null);
    view2131230775 = null;
    view2131231069.setOnClickListener(null);
    view2131231069 = null;
  }
}
