/*
 * Wires ConnectApplyActivity's fields to views of the source layout in the constructor and undoes
 * this in unbind. The views that get click listeners are also kept in fields here so unbind can
 * detach those listeners. agreeBtn is only looked up; its click comes from the layout. Each
 * findRequired call throws if the id is missing, naming the field or method in its message.
 */
package com.misazo.love.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.misazo.love.R;
import com.misazo.love.base.BaseActivity_ViewBinding;

/**
 * Binds ConnectApplyActivity's views on ac_apply; btn_refuse and tv_recover also route their clicks
 * to onClick. btn_agree calls agree through the layout.
 */
public class ConnectApplyActivity_ViewBinding<T extends ConnectApplyActivity> extends BaseActivity_ViewBinding<T> {
  private View refuseBtnView;

  private View recoverView;

  @UiThread
  public ConnectApplyActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.agreeBtn = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'agreeBtn'", Button.class);
    // btn_refuse is found once as a plain View so the listener can be attached, then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.btn_refuse, "field 'refuseBtn' and method 'onClick'");
    target.refuseBtn = Utils.castView(view, R.id.btn_refuse, "field 'refuseBtn'", Button.class);
    refuseBtnView = view;
    // The debouncing listener ignores a second tap that comes before it re-enables, so a fast
    // double tap does not send two refuse requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hintTxt = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'hintTxt'", TextView.class);
    target.noDataTxt = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'noDataTxt'", TextView.class);
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarImg'", SimpleDraweeView.class);
    target.avatarGif = Utils.findRequiredViewAsType(source, R.id.iv_avatar_gif, "field 'avatarGif'", SimpleDraweeView.class);
    target.avatarLay = Utils.findRequiredViewAsType(source, R.id.lay_avatar, "field 'avatarLay'", RelativeLayout.class);
    // tv_recover has no field in the activity, so only recoverView keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.tv_recover, "method 'onClick'");
    recoverView = view;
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

    target.agreeBtn = null;
    target.refuseBtn = null;
    target.hintTxt = null;
    target.noDataTxt = null;
    target.avatarImg = null;
    target.avatarGif = null;
    target.avatarLay = null;

    // Detaching the listeners and dropping the view references stops clicks from reaching the
    // activity after unbind.
    refuseBtnView.setOnClickListener(null);
    refuseBtnView = null;
    recoverView.setOnClickListener(null);
    recoverView = null;
  }
}
