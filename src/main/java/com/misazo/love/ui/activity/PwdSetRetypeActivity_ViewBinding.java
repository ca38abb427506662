/*
 * Looks up the title, hint, warning and password views of a PwdSetRetypeActivity in the source
 * view, and Utils fails at bind time if any required one is absent. On unbind it nulls those four
 * fields again.
 */
package com.misazo.love.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity_ViewBinding;

public class PwdSetRetypeActivity_ViewBinding<T extends PwdSetRetypeActivity> extends BaseActivity_ViewBinding<T> {

  @UiThread
  public PwdSetRetypeActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTxt'", TextView.class);
    target.hintTxt = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'hintTxt'", TextView.class);
    target.warnTxt = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'warnTxt'", TextView.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'pwdEt'", EditText.class);
  }

  @Override
  public void unbind() {
    // Kept in a local because super.unbind() clears this.target before the fields below are reset.
    T target = this.target;
    super.unbind();

    target.titleTxt = null;
    target.hintTxt = null;
    target.warnTxt = null;
    target.pwdEt = null;
  }
}
