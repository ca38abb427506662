/*
 * Looks up the required recycle_view by id and assigns it to the activity's recyclerView field at
 * construction; unbind clears that field after the parent binding unbinds.
 */
package com.misazo.love.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity_ViewBinding;

public class ImagePickerActivity_ViewBinding<T extends ImagePickerActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ImagePickerActivity_ViewBinding(T activity, View source) {
    super(activity, source);

    // Construction fails if the layout lacks this id or the view is not a RecyclerView.
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.recyclerView = null;
  }
}
