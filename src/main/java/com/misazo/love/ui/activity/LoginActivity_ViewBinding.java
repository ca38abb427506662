/*
 * Binds the login screen. It assigns the two required text fields to the activity and sends taps
 * on the login button and the agreement link to the activity's shared onClick. Each tap goes
 * through a debouncing listener that filters rapid repeat taps. Both clickable views are kept so
 * unbind can detach their listeners and drop them along with the field values.
 */
package com.misazo.love.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
  private View loginView;
  private View agreementView;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    super(target, source);

    // One local is reused for both clickable lookups; each result is saved to its own field before
    // the local is reassigned.
    View view;
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'accountEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'pwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.accountEt = null;
    target.pwdEt = null;

    loginView.setOnClickListener(null);
    loginView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
