/*
 * Binds the ZXingView of BGAQRCodeActivity by id. It fails with the field name if the view is
 * missing or has another type, and the field is nulled after the base unbind.
 */
package com.misazo.love.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity_ViewBinding;

public class BGAQRCodeActivity_ViewBinding<T extends BGAQRCodeActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public BGAQRCodeActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.zxingview = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'zxingview'", ZXingView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.zxingview = null;
  }
}
