/*
 * Binds the face-detection screen's views onto its activity. The constructor looks up each
 * required view by id and assigns it to the matching target field. It also sends taps on the close
 * icon to target.onClick through a debouncing listener. unbind undoes this by nulling those fields
 * and detaching the listener, so it belongs after the constructor and runs once.
 */
package com.misazo.love.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.aip.face.PreviewView;
import com.misazo.love.R;
import com.misazo.love.base.BaseActivity_ViewBinding;
import com.misazo.love.ui.widget.face.FaceRoundView;

public class FaceDetectActivity_ViewBinding<T extends FaceDetectActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Holds the close icon so unbind can remove its click listener; the constructor's local of the
   * same name shadows it, which is why this.view is set explicitly.
   */
  private View view;

  @UiThread
  public FaceDetectActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mSuccessView = Utils.findRequiredViewAsType(source, R.id.success_image, "field 'mSuccessView'", ImageView.class);
    target.cameraBgView = Utils.findRequiredViewAsType(source, R.id.camera_bg_layout, "field 'cameraBgView'", FrameLayout.class);
    target.previewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'previewView'", PreviewView.class);
    target.rectView = Utils.findRequiredViewAsType(source, R.id.rect_view, "field 'rectView'", FaceRoundView.class);
    // Looked up once and used for both the closeImg field and the click handler, so the
    // description names both.
    View view = Utils.findRequiredView(source, R.id.iv_close, "field 'closeImg' and method 'onClick'");
    target.closeImg = Utils.castView(view, R.id.iv_close, "field 'closeImg'", ImageView.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hintTxt = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'hintTxt'", TextView.class);
    target.waitHintTxt = Utils.findRequiredViewAsType(source, R.id.tv_wait_hint, "field 'waitHintTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mSuccessView = null;
    target.cameraBgView = null;
    target.previewView = null;
    target.rectView = null;
    target.closeImg = null;
    target.hintTxt = null;
    target.waitHintTxt = null;

    // Detaching the listener drops the anonymous class, which captures target, so the view no
    // longer points back to the activity.
    view.setOnClickListener(null);
    view = null;
  }
}
