/*
 * Wires HomeActivity's layout to its fields and click handler. The constructor looks up each view
 * by id and casts it into singleBtn, qrCodeImg and dotImg. It gives btn_single, iv_heart and
 * btn_share debouncing listeners that all call onClick. unbind undoes this, clearing the fields
 * and listeners and dropping its own view references.
 */
package com.misazo.love.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity_ViewBinding;

public class HomeActivity_ViewBinding<T extends HomeActivity> extends BaseActivity_ViewBinding<T> {
  private View singleBtnView;

  private View heartView;

  private View shareView;

  @UiThread
  public HomeActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Required lookups fail with the given description if the layout lacks the id; btn_single is
    // both a field and a click source.
    view = Utils.findRequiredView(source, R.id.btn_single, "field 'singleBtn' and method 'onClick'");
    target.singleBtn = Utils.castView(view, R.id.btn_single, "field 'singleBtn'", Button.class);
    singleBtnView = view;
    // The debouncing listener ignores further taps until the first click has been handled, so
    // rapid taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.qrCodeImg = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'qrCodeImg'", ImageView.class);
    target.dotImg = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'dotImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_heart, "method 'onClick'");
    heartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    shareView = view;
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

    target.singleBtn = null;
    target.qrCodeImg = null;
    target.dotImg = null;

    // The three views are kept only so their listeners can be removed here.
    singleBtnView.setOnClickListener(null);
    singleBtnView = null;
    heartView.setOnClickListener(null);
    heartView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
