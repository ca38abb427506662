/*
 * Binds VoiceDialog's four view fields by id and routes clicks on the ring, send, delete and hide
 * views to the dialog's single onClick, which switches on the view id. The hide view gets a click
 * listener but no field. unbind clears the fields and removes every click listener, using its own
 * saved view references because the dialog's fields are already null by then.
 */
package com.misazo.love.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.love.R;
import com.misazo.love.ui.widget.app.RoundProgress;

public class VoiceDialog_ViewBinding<T extends VoiceDialog> implements Unbinder {
  protected T target;

  private View rProgressView;

  private View sendView;

  private View delView;

  private View hideView;

  @UiThread
  public VoiceDialog_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.r_progress, "field 'rProgress' and method 'onClick'");
    target.rProgress = Utils.castView(view, R.id.r_progress, "field 'rProgress'", RoundProgress.class);
    rProgressView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, then passes the
    // clicked view on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.countDownTxt = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'countDownTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'sendTxt' and method 'onClick'");
    target.sendTxt = Utils.castView(view, R.id.tv_send, "field 'sendTxt'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'delTxt' and method 'onClick'");
    target.delTxt = Utils.castView(view, R.id.tv_del, "field 'delTxt'", TextView.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The hide button is looked up only to attach its click handler; VoiceDialog has no field for
    // it.
    view = Utils.findRequiredView(source, R.id.iv_hide_dialog, "method 'onClick'");
    hideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is cleared on the first call, so unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rProgress = null;
    target.countDownTxt = null;
    target.sendTxt = null;
    target.delTxt = null;

    // Listeners are removed through the saved views, because the hide view cannot be reached
    // through any field on the dialog.
    rProgressView.setOnClickListener(null);
    rProgressView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    delView.setOnClickListener(null);
    delView = null;
    hideView.setOnClickListener(null);
    hideView = null;
  }
}
