/*
 * Connects DiaryFrag's annotated fields and click handlers to the views inside a source view, and
 * undoes that on unbind. The constructor looks up each required view by id and stores it in the
 * target's field. It also routes clicks on btn_comment and go_send_btn to target.onClick. unbind
 * nulls the same fields, detaches both listeners and drops the target.
 */
package com.misazo.love.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.love.R;

public class DiaryFrag_ViewBinding<T extends DiaryFrag> implements Unbinder {
  protected T target;

  /**
   * Both click views are kept so that unbind can remove their listeners.
   */
  private View btnCommentView;

  private View goSendBtnView;

  @UiThread
  public DiaryFrag_ViewBinding(final T target, View source) {
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.commentLay = Utils.findRequiredViewAsType(source, R.id.lay_comment, "field 'commentLay'", LinearLayout.class);
    View view;
    // btn_comment is both a field and a click source, so it is looked up once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'commentBtn' and method 'onClick'");
    target.commentBtn = Utils.castView(view, R.id.btn_comment, "field 'commentBtn'", Button.class);
    btnCommentView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'commentEt'", EditText.class);
    target.placeholderLay = Utils.findRequiredViewAsType(source, R.id.lay_placeholder, "field 'placeholderLay'", LinearLayout.class);
    // go_send_btn has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.go_send_btn, "method 'onClick'");
    goSendBtnView = view;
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
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.swipeRefresh = null;
    target.recyclerView = null;
    target.commentLay = null;
    target.commentBtn = null;
    target.commentEt = null;
    target.placeholderLay = null;

    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    goSendBtnView.setOnClickListener(null);
    goSendBtnView = null;

    this.target = null;
  }
}
