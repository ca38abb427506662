/*
 * Binds VideoEditActivity's annotated fields to views from the inflated layout and routes clicks
 * on the location row to its onClick. Each lookup is required, so a missing view id fails binding.
 * unbind clears the bound fields and removes the click listener it installed.
 */
package com.misazo.love.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity_ViewBinding;

public class VideoEditActivity_ViewBinding<T extends VideoEditActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can detach the listener it set.
   */
  private View locationLayView;

  @UiThread
  public VideoEditActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentEt'", EditText.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'videoView'", JzvdStd.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lay_location, "field 'locationLay' and method 'onClick'");
    target.locationLay = Utils.castView(view, R.id.lay_location, "field 'locationLay'", LinearLayout.class);
    locationLayView = view;
    // The debouncing listener ignores rapid repeat taps before passing the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.curAddressTxt = Utils.findRequiredViewAsType(source, R.id.tv_cur_address, "field 'curAddressTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    // Target is copied to a local before super.unbind, and the local is used to clear each bound
    // field afterwards.
    T target = this.target;
    super.unbind();

    target.contentEt = null;
    target.videoView = null;
    target.recyclerView = null;
    target.locationLay = null;
    target.curAddressTxt = null;

    locationLayView.setOnClickListener(null);
    locationLayView = null;
  }
}
