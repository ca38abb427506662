/*
 * Connects the take-picture, video and close views of a SelectModeActivity to its onClick. Each
 * listener is a DebouncingOnClickListener, so quick repeat taps are dropped. All three views are
 * required, so a missing one fails at bind time. Each view is kept so unbind can detach its
 * listener.
 */
package com.misazo.love.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity_ViewBinding;

public class SelectModeActivity_ViewBinding<T extends SelectModeActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These three views are held only so unbind can remove their listeners and then drop the
   * references.
   */
  private View takePictureView;
  private View videoView;
  private View closeView;

  @UiThread
  public SelectModeActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.tv_take_picture, "method 'onClick'");
    takePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "method 'onClick'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Each listener is set to null before its view reference is dropped, so none of the views
    // calls into the activity after unbind.
    super.unbind();
    takePictureView.setOnClickListener(null);
    takePictureView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
