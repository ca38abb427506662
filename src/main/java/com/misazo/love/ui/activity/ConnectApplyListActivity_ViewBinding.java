/*
 * Butter Knife binding for ConnectApplyListActivity. The constructor finds recycle_view in the
 * source view, casts it and stores it in the activity's recyclerView field. unbind clears that
 * field after the base binding has cleared its own fields.
 */
package com.misazo.love.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity_ViewBinding;

/**
 * Binds the applicant list of ConnectApplyListActivity; recycle_view is required.
 */
public class ConnectApplyListActivity_ViewBinding<T extends ConnectApplyListActivity> extends BaseActivity_ViewBinding<T> {

  @UiThread
  public ConnectApplyListActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // target is read before super.unbind, so recyclerView can still be cleared after the base
    // binding has run.
    T target = this.target;
    super.unbind();

    target.recyclerView = null;
  }
}
