/*
 * Binds each Picture as an image loaded from its file URI, with a checkbox set from isChecked, and
 * registers the checkbox for child clicks so the caller can toggle the selection.
 */
package com.misazo.love.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.misazo.love.R;
import com.misazo.love.bean.Picture;

import java.util.List;

public class ImagePickerAdapter extends BaseQuickAdapter<Picture, BaseViewHolder> {

    public ImagePickerAdapter(int layoutResId, @Nullable List<Picture> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Picture item) {
        SimpleDraweeView imageView = helper.getView(R.id.iv_item);
        // String.valueOf of the URI gives its file: string form, the same as toString.
        imageView.setImageURI(String.valueOf(item.getFile().toURI()));
        helper.getView(R.id.checkbox);
        helper.setChecked(R.id.checkbox, item.isChecked()).addOnClickListener(R.id.checkbox);
    }
}
