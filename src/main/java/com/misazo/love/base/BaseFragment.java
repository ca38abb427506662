/*
 * Fragment base class. When its view is created, it inflates getLayoutId(), binds ButterKnife
 * fields, stores the context, and then calls load(). The startActivity overloads build explicit
 * intents from mContext, so they work only after onCreateView has run.
 */
package com.misazo.love.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * fragment 基类
 */
public abstract class BaseFragment extends Fragment {
    public Context mContext;
    protected View mView;

    /**
     * 布局资源
     */
    public abstract int getLayoutId();

    /**
     * 加载数据
     */
    public abstract void load();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root view gets no layout params from the container.
        mView = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, mView);
        // Assigned before load() so that load() can already use mContext.
        mContext = getContext();
        load();
        return mView;
    }

    public void startActivity(Class<?> clazz) {
        // Passes a null bundle, which gives an intent with no extras.
        startActivity(clazz, null);
    }

    /**
     * The value comes before the key, as in BaseActivity.
     */
    public void startActivity(Class<?> clazz, String value, String key) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(mContext, clazz);
        // A null bundle is skipped, so the intent carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
