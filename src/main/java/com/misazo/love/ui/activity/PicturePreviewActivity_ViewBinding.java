/*
 * Assigns the required xbanner view to the activity's banner field at construction and nulls that
 * field in unbind, after the parent binding has unbound.
 */
package com.misazo.love.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity_ViewBinding;
import com.stx.xhb.xbanner.XBanner;

public class PicturePreviewActivity_ViewBinding<T extends PicturePreviewActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public PicturePreviewActivity_ViewBinding(T activity, View source) {
    super(activity, source);

    // Construction fails if the view is missing or is not an XBanner.
    activity.banner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'banner'", XBanner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.banner = null;
  }
}
