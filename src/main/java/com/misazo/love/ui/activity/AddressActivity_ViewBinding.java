/*
 * Finds the refresh layout and the recycler view of AddressActivity in the inflated layout and
 * assigns them to its fields. Utils.findRequiredViewAsType fails with the quoted field name if an
 * id is missing or has the wrong type. unbind nulls both fields after the base binding is undone.
 */
package com.misazo.love.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity_ViewBinding;

public class AddressActivity_ViewBinding<T extends AddressActivity> extends BaseActivity_ViewBinding<T> {

  @UiThread
  public AddressActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.swipeRefresh = null;
    target.recyclerView = null;
  }
}
