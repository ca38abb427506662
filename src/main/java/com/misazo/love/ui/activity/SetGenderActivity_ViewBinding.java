/*
 * Binds the man, woman and submit views of a SetGenderActivity both as typed fields and as click
 * sources for its onClick. The DebouncingOnClickListener wrapper drops rapid repeat taps. Each
 * view is also kept in a field of its own. On unbind, the activity's fields are cleared first and
 * then those listeners are detached.
 */
package com.misazo.love.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity_ViewBinding;

public class SetGenderActivity_ViewBinding<T extends SetGenderActivity> extends BaseActivity_ViewBinding<T> {

  /**
   * Holds the view found for iv_im_man so unbind can clear its listener.
   */
  private View view2131230877;

  /**
   * Holds the view found for iv_im_woman, for the same purpose.
   */
  private View view2131230878;

  /**
   * Holds the view found for btn_submit, for the same purpose.
   */
  private View view2131230783;

  @UiThread
  public SetGenderActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // One lookup serves both the field and the listener. castView checks the type and names the
    // field in any error.
    view = Utils.findRequiredView(source, R.id.iv_im_man, "field 'imManImg' and method 'onClick'");
    target.imManImg = Utils.castView(view, R.id.iv_im_man, "field 'imManImg'", ImageView.class);
    view2131230877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_im_woman, "field 'imWomanImg' and method 'onClick'");
    target.imWomanImg = Utils.castView(view, R.id.iv_im_woman, "field 'imWomanImg'", ImageView.class);
    view2131230878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.btn_submit, "field 'submitBtn'", Button.class);
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied before super.unbind() clears this.target, so the activity's fields can still be
    // reset.
    T target = this.target;
    super.unbind();

    target.imManImg = null;
    target.imWomanImg = null;
    target.submitBtn = null;

    view2131230877.setOnClickListener(null);
    view2131230877 = null;
    view2131230878.setOnClickListener(null);
    view2131230878 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
  }
}
