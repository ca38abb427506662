/*
 * Binds the password-check screen. It assigns the warning text, the new-user link and the password
 * field to the activity, and sends debounced taps on the link to onNewUserClick. unbind clears all
 * three fields and removes that listener.
 */
package com.misazo.love.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity_ViewBinding;

public class PwdCheckActivity_ViewBinding<T extends PwdCheckActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The new-user link, kept so unbind can detach its listener; the constructor's local of the same
   * name shadows it.
   */
  private View view;

  @UiThread
  public PwdCheckActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.warnTxt = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'warnTxt'", TextView.class);
    // Looked up once for both the field and the click handler, so the description names both.
    View view = Utils.findRequiredView(source, R.id.tv_new, "field 'newUserTxt' and method 'onNewUserClick'");
    target.newUserTxt = Utils.castView(view, R.id.tv_new, "field 'newUserTxt'", TextView.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewUserClick(p0);
      }
    });
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'pwdEt'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.warnTxt = null;
    target.newUserTxt = null;
    target.pwdEt = null;

    view.setOnClickListener(null);
    view = null;
  }
}
