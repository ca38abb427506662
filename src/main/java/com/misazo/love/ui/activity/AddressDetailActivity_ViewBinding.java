/*
 * Looks up the two text views of AddressDetailActivity by id and assigns them to its fields,
 * failing with the field name if one is missing or has another type. unbind clears the same two
 * fields after calling the base unbind.
 */
package com.misazo.love.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity_ViewBinding;

public class AddressDetailActivity_ViewBinding<T extends AddressDetailActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public AddressDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.addressNameTxt = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'addressNameTxt'", TextView.class);
    target.addressDetailTxt = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'addressDetailTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.addressNameTxt = null;
    target.addressDetailTxt = null;
  }
}
