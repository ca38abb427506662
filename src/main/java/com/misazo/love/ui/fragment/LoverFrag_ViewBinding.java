/*
 * Butter Knife binding for LoverFrag. The constructor finds six views, stores them in the
 * fragment's fields and sends clicks on btn_send and iv_voice to the fragment's onClick. unbind
 * nulls the fields, detaches both click listeners and then drops the target. Calling unbind a
 * second time throws.
 */
package com.misazo.love.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.love.R;
import com.misazo.love.ui.widget.app.FloatView;

/**
 * Binds LoverFrag's views; btn_send and iv_voice also route their clicks to onClick.
 */
public class LoverFrag_ViewBinding<T extends LoverFrag> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here, so unbind can detach their listeners.
   */
  private View sendBtnView;

  private View voiceImgView;

  @UiThread
  public LoverFrag_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentEt'", EditText.class);
    // The view is found once and then used twice: it is cast into the field, and it receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'sendBtn' and method 'onClick'");
    target.sendBtn = Utils.castView(view, R.id.btn_send, "field 'sendBtn'", Button.class);
    sendBtnView = view;
    // Butter Knife's DebouncingOnClickListener drops rapid repeated clicks before they reach
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.floatView = Utils.findRequiredViewAsType(source, R.id.float_view, "field 'floatView'", FloatView.class);
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'voiceImg' and method 'onClick'");
    target.voiceImg = Utils.castView(view, R.id.iv_voice, "field 'voiceImg'", ImageView.class);
    voiceImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.voiceStrTxt = Utils.findRequiredViewAsType(source, R.id.tv_voice_str, "field 'voiceStrTxt'", TextView.class);
    target.boxLay = Utils.findRequiredViewAsType(source, R.id.lay_box, "field 'boxLay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentEt = null;
    target.sendBtn = null;
    target.floatView = null;
    target.voiceImg = null;
    target.voiceStrTxt = null;
    target.boxLay = null;

    // Both listeners hold the final target, so they are removed to stop the views from keeping the
    // fragment alive.
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    voiceImgView.setOnClickListener(null);
    voiceImgView = null;

    this.target = null;
  }
}
