/*
 * Connects StartActivity's bound fields to views found by id in the source view. A missing view or
 * one of the wrong type fails with a message naming the field. Taps on tv_pass and tv_agreement
 * are routed to the activity's onClick through debouncing listeners, which drop rapid repeat
 * clicks. The two clickable views are kept so unbind can detach their listeners after clearing the
 * activity's fields.
 */
package com.misazo.love.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity_ViewBinding;

public class StartActivity_ViewBinding<T extends StartActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Holds the tv_pass view so unbind can remove its click listener.
   */
  private View view2131231073;

  /**
   * Holds the tv_agreement view for the same purpose; it has no field on the activity.
   */
  private View view2131231055;

  @UiThread
  public StartActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.vv_start_video, "field 'videoView'", VideoView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    // tv_pass is looked up once as a plain View, then cast for the field and reused for the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_pass, "field 'passTxt' and method 'onClick'");
    target.passTxt = Utils.castView(view, R.id.tv_pass, "field 'passTxt'", TextView.class);
    view2131231073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dishLay = Utils.findRequiredViewAsType(source, R.id.lay_dish, "field 'dishLay'", RelativeLayout.class);
    target.videoBgLay = Utils.findRequiredViewAsType(source, R.id.lay_video_bg, "field 'videoBgLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    view2131231055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind, and the field resets below use that
    // local.
    T target = this.target;
    super.unbind();

    target.videoView = null;
    target.checkBox = null;
    target.passTxt = null;
    target.dishLay = null;
    target.videoBgLay = null;

    view2131231073.setOnClickListener(null);
    view2131231073 = null;
    view2131231055.setOnClickListener(null);
    view2131231055 = null;
  }
}
