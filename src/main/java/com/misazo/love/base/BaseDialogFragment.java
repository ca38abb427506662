/*
 * Dialog base class that inflates the subclass layout, binds ButterKnife fields to it, and calls
 * load() before the view is handed back to the framework. Because of this order, load() can use
 * bound views and mView.
 */
package com.misazo.love.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseDialogFragment extends DialogFragment{

    protected View mView;

    /**
     * 布局资源
     */
    protected abstract int contentView();

    /**
     * 加载
     */
    protected abstract void load();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the framework adds
        // the view itself.
        mView = inflater.inflate(contentView(), container, false);
        ButterKnife.bind(this,mView);
        load();
        return mView;
    }
}
